/*
 * Stands in for com.google.android.gms.internal.icing.j, the obfuscated AppIndexApi of
 * play-services-appindexing, which is not served: b(client, action) is start and a(client, action)
 * is end. Both calls are accepted and do nothing more.
 */
package com.google.android.gms.internal.icing;

import unnamed.GoogleApiClient;
import unnamed.IndexAction;

public class j {

    /** end */
    public void a(GoogleApiClient client, IndexAction action) {
    }

    /** start */
    public void b(GoogleApiClient client, IndexAction action) {
    }
}
