/*
 * Stands in for com.google.android.gms.appindexing.AppIndex of play-services-appindexing, which is
 * not served: api is AppIndex.API, the api a client is built with, and indexApi is
 * AppIndex.AppIndexApi, whose calls are accepted and do nothing more.
 */
package unnamed;

import com.google.android.gms.internal.icing.j;

public final class AppIndexing {

    /**
     * A string, where AppIndex.API is an Api.
     */
    public static final String api = "AppIndex.API";

    public static final Object indexApi = new j();
}
