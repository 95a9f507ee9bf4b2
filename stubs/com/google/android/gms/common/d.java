/*
 * Stands in for com.google.android.gms.common.d, the obfuscated GooglePlayServicesUtil of the Play
 * services library the app was built with; served play-services-base has the class only under its
 * real name. b(errorCode) is isUserResolvableError, answered by the served GoogleApiAvailability.
 */
package com.google.android.gms.common;

public class d {

    public static boolean b(int errorCode) {
        return GoogleApiAvailability.getInstance().isUserResolvableError(errorCode);
    }
}
