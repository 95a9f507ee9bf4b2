/*
 * Builds the "syncListPairing" request. Its payload is the set of z41Ids that Z41DataHandler
 * reports at construction time. All instances share one listener bound to API_SYNC_PAIRING.
 */
package com.selletra.z41.comm.api;

import com.selletra.z41.comm.api.base.APIBaseListener;
import com.selletra.z41.comm.api.base.APIBaseRequest;
import com.selletra.z41.db.Z41DataHandler;

import java.util.Set;

import unnamed.Log2;
import com.google.gson.Gson;
import unnamed.EventBus;

public class APISyncPairing extends APIBaseRequest {
    public static final String VERSION_API = "1.0";
    public static final String OP_NAME = "syncListPairing";

    private static final APIBaseListener listener = new APIBaseListener(EventBus.EventType.API_SYNC_PAIRING);

    public static class APIPanelsStatusData extends APIBaseRequestCustomData {
        public static final String VERSION_API = "1.0";

        /**
         * Field initializers run before the constructor body, so the set is already read when it
         * is logged. The set is read again for every new payload.
         */
        public Set<String> z41Pairing = Z41DataHandler.getInstance().getZ41Ids();

        public APIPanelsStatusData() {
            Log2.builder("APIPanelsStatusData init: mobileId: ").append(this.mobileId)
                    .append(", z41Pairing: ").append(this.z41Pairing).toString();
        }
    }

    public APISyncPairing() {
        super(VERSION_API, OP_NAME, listener);
        this.data = new APIBaseRequestData(VERSION_API, new APIPanelsStatusData());
    }

    @Override
    public void setCustomData(String versionApi, String data) {
        // Gson creates the object through the no-arg constructor, so the handler's set is read
        // first. A z41Pairing value in the JSON then replaces it.
        this.data = new APIBaseRequestData(versionApi, new Gson().fromJson(data, APIPanelsStatusData.class));
    }
}
