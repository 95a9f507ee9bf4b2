/*
 * Builds the "deletePairing" request, whose payload names one paired z41Id. All instances share
 * one static listener bound to the API_DELETE_PAIRING event. The payload is filled in one of two
 * ways: the String constructor builds it directly, or the no-arg constructor is used and
 * setCustomData then supplies it as JSON.
 */
package com.selletra.z41.comm.api;

import com.selletra.z41.comm.api.base.APIBaseListener;
import com.selletra.z41.comm.api.base.APIBaseRequest;

import unnamed.Log2;
import com.google.gson.Gson;
import unnamed.EventBus;

public class APIDeletePairing extends APIBaseRequest {
    public static final String VERSION_API = "1.0";
    public static final String OP_NAME = "deletePairing";

    /**
     * Static, so every APIDeletePairing instance reports through this same listener.
     */
    private static final APIBaseListener listener = new APIBaseListener(EventBus.EventType.API_DELETE_PAIRING);

    public static class APIDeletePairingData extends APIBaseRequestCustomData {
        public static final String VERSION_API = "1.0";
        public String z41Id = "";

        public APIDeletePairingData() {
        }

        /**
         * cloudName becomes z41Id. The no-arg constructor leaves z41Id as the empty string.
         */
        public APIDeletePairingData(String cloudName) {
            this();
            this.z41Id = cloudName;

            Log2.builder("APIDeletePairingData init: mobileId: ").append(this.mobileId).append(", z41Id: ")
                    .append(this.z41Id).toString();
        }
    }

    public APIDeletePairing() {
        super(VERSION_API, OP_NAME, listener);
    }

    public APIDeletePairing(String cloudName) {
        this();
        // this() has already run the base constructor, so this assignment replaces any data the
        // base set.
        this.data = new APIBaseRequestData(VERSION_API, new APIDeletePairingData(cloudName));

        Log2.builder("APIDeletePairing init: data: ").append(this.data).toString();
    }

    /**
     * Gson fills the fields present in the JSON, so a missing z41Id keeps its default of "". The
     * version comes from the argument, not from VERSION_API.
     */
    @Override
    public void setCustomData(String versionApi, String data) {
        this.data = new APIBaseRequestData(versionApi, new Gson().fromJson(data, APIDeletePairingData.class));
    }
}
