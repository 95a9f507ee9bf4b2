/*
 * Stands in for the GoogleApiClient of the Play services library the app was built with, whose
 * calls are obfuscated there: Builder.a(api) is addApi, Builder.a() is build, a() is connect and
 * b() is disconnect. The served play-services-base GoogleApiClient (real names) is not used: its
 * build() needs a working Api.Client for each api, and its connect() runs the Play services
 * availability check, which this machine does not pass. The one api the app adds is app indexing
 * (AppIndexing), which is not served either. Connecting and disconnecting are accepted and do
 * nothing more.
 */
package unnamed;

import android.content.Context;

public class GoogleApiClient {

    /** connect */
    public void a() {
    }

    /** disconnect */
    public void b() {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        /** addApi */
        public Builder a(Object api) {
            // The api is dropped, unlike addApi, which records it.
            return this;
        }

        /** build */
        public GoogleApiClient a() {
            // Builds even with no api added, where build throws.
            return new GoogleApiClient();
        }
    }
}
