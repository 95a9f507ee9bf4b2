/*
 * Stands in for com.google.android.gms.gcm.GcmReceiver of play-services-gcm, which is not served:
 * the receiver the manifest declares for the GCM broadcasts. No GCM service sends them on this
 * machine, so a broadcast that comes is accepted and dropped.
 */
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmReceiver extends BroadcastReceiver {

    /**
     * Ignores every intent; the library's receiver hands GCM messages on to the app's listener
     * service.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
