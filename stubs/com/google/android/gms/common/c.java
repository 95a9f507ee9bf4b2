/*
 * Stands in for com.google.android.gms.common.c, the obfuscated GoogleApiAvailability of the Play
 * services library the app was built with; served play-services-base has the class only under its
 * real name. d(context) is isGooglePlayServicesAvailable and answers as a device with Play
 * services does (SUCCESS); a(...) is getErrorDialog, made by the served GoogleApiAvailability.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {

    public static int d(Context context) {
        // Always SUCCESS here; the library's check returns an error code when Play services are
        // missing or out of date.
        return ConnectionResult.SUCCESS;
    }

    public static Dialog a(int errorCode, Activity activity, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode, cancelListener);
    }
}
