/*
 * Checks the result code of c.d for the shared app context and starts the token registration
 * service. checkPlayServices returns true only when that code is zero; for any other code it
 * either posts a dialog to the UI thread or logs an error, and returns false without waiting for
 * the dialog. resetAndRegister clears the sent flag before starting the service, so the service
 * resends the saved token even when it has not changed.
 */
package com.selletra.z41.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.c;
import com.google.android.gms.common.d;
import com.selletra.z41.AppContext;
import com.selletra.z41.MainActivity;

import unnamed.Log2;
import unnamed.AppPrefs;
import unnamed.UiThread;

public class GcmHelper {

    public static boolean checkPlayServices() {
        final Context context = AppContext.getContext();
        final int errorCode = c.d(context);

        String logMessage = new StringBuilder().append("checkPlayServices: ").append(errorCode).toString();

        if (errorCode != 0) {
            // When d.b accepts the code, the dialog work is queued on the UI thread and this
            // method still returns false at once.
            if (d.b(errorCode)) {
                UiThread.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The cast throws if the app context is not an Activity; the empty
                            // catch swallows that and any other failure, so no dialog appears and
                            // nothing is logged.
                            c.a(errorCode, (Activity) context, 9000, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Cancelling the dialog starts MainActivity from the same
                                    // context.
                                    Intent goMainToolbar = new Intent(context, MainActivity.class);
                                    context.startActivity(goMainToolbar);
                                }
                            }).show();
                        } catch (Throwable e) {
                        }
                    }
                });
            } else {
                Log.e("a", "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    public static void resetAndRegister() {
        // Clearing the flag first makes the service's needUpdate check true even when the token is
        // unchanged.
        AppPrefs.setGcmTokenSent(false);
        startRegistrationService();
    }

    public static void startRegistrationService() {
        try {
            final Intent intent = new Intent(AppContext.getContext(), GcmRegisterIntentService.class);
            AppContext.getContext().startService(intent);
        } catch (Exception e) {
            Log2.printException("[ZLOG] (Possible tgkill error?) EXCEP: ", e, System.out);
        }
    }
}
