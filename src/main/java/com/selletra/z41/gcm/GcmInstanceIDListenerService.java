/*
 * When the token is refreshed, starts GcmRegisterIntentService to fetch and resend it; a failure
 * to start the service is only printed to standard output.
 */
package com.selletra.z41.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

import unnamed.Log2;

public class GcmInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        try {
            Intent intent = new Intent(this, GcmRegisterIntentService.class);
            startService(intent);
        } catch (Exception e) {
            Log2.printException("[ZLOG] (Possible tgkill error?) EXCEP: ", e, System.out);
        }
    }
}
