/*
 * Stands in for com.google.android.gms.iid.a, the obfuscated InstanceID of play-services-iid,
 * which is not served: a(context, extras) is InstanceID.getInstance, a(authorizedEntity, scope,
 * options) is getToken. The token is made on this machine: random on the first request for an
 * entity and scope, then kept in the app's preferences, so the app instance keeps it.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.security.SecureRandom;

public class a {
    private static a instance;

    private final SharedPreferences tokens;

    private a(Context context) {
        tokens = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    /** The one instance of the app; extras are not used. */
    public static synchronized a a(Context context, Bundle extras) {
        if (instance == null) {
            instance = new a(context.getApplicationContext());
        }
        return instance;
    }

    /** The token of this app instance for the entity (the sender id) and scope. */
    public synchronized String a(String authorizedEntity, String scope, Bundle options) {
        String key = authorizedEntity + "|" + scope;
        // The token is made and kept only in local preferences, with no network call and no
        // IOException; the library's getToken fetches tokens from Google's servers and can throw
        // IOException.
        String token = tokens.getString(key, null);
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            tokens.edit().putString(key, token).apply();
        }
        return token;
    }
}
