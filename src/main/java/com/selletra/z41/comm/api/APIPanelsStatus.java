/*
 * Builds the "getPanelStatus" request. Its payload is only the base custom data, such as mobileId.
 * The shared listener maps replies to a success event and an error event. The nested response
 * classes mirror the reply JSON: a list of entries, each pairing a z41Id with a status string.
 */
package com.selletra.z41.comm.api;

import com.selletra.z41.comm.api.base.APIBaseListener;
import com.selletra.z41.comm.api.base.APIBaseRequest;

import java.util.List;

import unnamed.Log2;
import com.google.gson.Gson;
import unnamed.EventBus;

public class APIPanelsStatus extends APIBaseRequest {
    public static final String VERSION_API = "1.0";
    public static final String OP_NAME = "getPanelStatus";

    private static final APIBaseListener listener =
            new APIBaseListener(EventBus.EventType.API_GET_PANELS_STATUS, EventBus.EventType.API_GET_PANELS_STATUS_ERROR);

    public static class APIPanelsStatusData extends APIBaseRequestCustomData {
        public static final String VERSION_API = "1.0";

        public APIPanelsStatusData() {
            Log2.builder("APIPanelsStatusData init: mobileId: ").append(this.mobileId).toString();
        }
    }

    /**
     * The four constants name the expected status values. Nothing here checks status against them,
     * so any string from the reply is kept as is.
     */
    public static class Z41Status {
        public static final String CONNECTED = "connected";
        public static final String RECENTLY_SEEN = "recently_seen";
        public static final String OFFLINE = "offline";
        public static final String ALARM = "alarm";

        public String z41Id;
        public String status;

        @Override
        public String toString() {
            // Gson leaves out the static constants. With its default settings, null fields are
            // left out too.
            return new Gson().toJson(this);
        }
    }

    public static class APIPanelsStatusResponseData {
        public List<Z41Status> listZ41Status;

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    public APIPanelsStatus() {
        super(VERSION_API, OP_NAME, listener);
        // The payload is always built here, so even the no-arg instance carries data.
        this.data = new APIBaseRequestData(VERSION_API, new APIPanelsStatusData());
    }

    @Override
    public void setCustomData(String versionApi, String data) {
        // Replaces that payload with one parsed from JSON, using the given version.
        this.data = new APIBaseRequestData(versionApi, new Gson().fromJson(data, APIPanelsStatusData.class));
    }
}
