/*
 * Builds the "setPushToken" request. Its payload holds the device's push token and a sandbox flag.
 * All instances share one listener bound to API_SEND_PUSH_TOKEN. The payload is filled either by
 * the token constructor or by the no-arg constructor followed by setCustomData with JSON.
 */
package com.selletra.z41.comm.api;

import com.selletra.z41.comm.api.base.APIBaseListener;
import com.selletra.z41.comm.api.base.APIBaseRequest;

import unnamed.Log2;
import com.google.gson.Gson;
import unnamed.EventBus;

public class APIPushToken extends APIBaseRequest {
    public static final String VERSION_API = "1.0";
    public static final String OP_NAME = "setPushToken";

    private static final APIBaseListener listener = new APIBaseListener(EventBus.EventType.API_SEND_PUSH_TOKEN);

    public static class APIPushTokenData extends APIBaseRequestCustomData {
        public static final String VERSION_API = "1.0";

        public String tokenPush = "";
        /**
         * No code here sets sandbox to true; only JSON passed to setCustomData can.
         */
        public boolean sandbox = false;

        public APIPushTokenData() {
            Log2.builder("APIPushTokenData init: mobileId: ").append(this.mobileId).toString();
        }

        /**
         * this() runs the logging no-arg constructor first, and only then is the token stored.
         */
        public APIPushTokenData(String token) {
            this();
            this.tokenPush = token;

            Log2.builder("APIPushTokenData init: mobileId: ").append(this.mobileId).append(", tokenPush: ")
                    .append(this.tokenPush).append(", sandbox: ").append(this.sandbox).toString();
        }
    }

    /**
     * Leaves data as the base class sets it. setCustomData supplies the payload later.
     */
    public APIPushToken() {
        super(VERSION_API, OP_NAME, listener);
    }

    public APIPushToken(String token) {
        this();
        this.data = new APIBaseRequestData(VERSION_API, new APIPushTokenData(token));

        Log2.builder("APIPushToken init: tokenPush: ", token, ", data: ").append(this.data).toString();
    }

    @Override
    public void setCustomData(String versionApi, String data) {
        // Fields absent from the JSON keep their defaults: an empty token and sandbox false.
        this.data = new APIBaseRequestData(versionApi, new Gson().fromJson(data, APIPushTokenData.class));
    }
}
