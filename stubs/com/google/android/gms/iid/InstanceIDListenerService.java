/*
 * Stands in for com.google.android.gms.iid.InstanceIDListenerService of play-services-iid, which
 * is not served. A plain Android service; onTokenRefresh is called when the instance's tokens
 * must be fetched again.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    /** Nothing binds to it. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
