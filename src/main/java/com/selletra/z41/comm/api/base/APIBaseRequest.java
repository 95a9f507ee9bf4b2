/*
 * Represents one server operation that serializes itself and its data with Gson and sends both
 * through the Ice communication layer, with an `APIBaseListener` receiving the reply. `send`
 * builds `opJson` from the non-transient fields and `dataJson` from `data`. `executed` then
 * reports a missing network, sends at once on a live connection, or starts a connection and sends
 * from `notifyCommInit`. Each request subscribes to `API_REQUEST_SUCCESS` when built. The listener
 * posts that event with the request id, and `update` drops the subscription after the first event,
 * taking pooled requests out of `APIPool` when they match.
 */
package com.selletra.z41.comm.api.base;

import android.os.Build;

import com.selletra.z41.AppContext;
import com.selletra.z41.MainActivity;
import com.selletra.z41.R;
import com.selletra.z41.db.Z41DataHandler;
import com.selletra.z41.utils.net.NetworkUtils;

import java.util.Locale;
import java.util.Observable;
import java.util.UUID;

import unnamed.CommListener;
import unnamed.CommManager;
import unnamed.CommManager2;
import unnamed.CommunicatorManager;
import unnamed.DialogManager;
import unnamed.ErrorCode;
import unnamed.EventBus;
import unnamed.EventBus.Event;
import unnamed.EventBus.EventListener;
import unnamed.EventBus.EventType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class APIBaseRequest implements CommListener, EventListener {
	protected String versionApi = "1.0";
    /**
     * A new random id per instance; it identifies the request in success events, in pool database
     * keys and in `equals`.
     */
    protected String id = UUID.randomUUID().toString();
	protected String op;
	/**
	 * Transient fields are skipped by Gson, so `opJson` and `toString` carry only `versionApi`,
	 * `id`, `op` and `device`.
	 */
	protected transient APIBaseRequestData data;
	protected RequestDevice device;
	protected transient String opJson;
	protected transient String dataJson;
	protected transient APIBaseListener listener;
	protected transient boolean gui = false;
	protected transient boolean pool = false;

	protected APIBaseRequest(String versionApi, String op, APIBaseListener listener) {
		this.versionApi = versionApi;
		this.op = op;
		device = new RequestDevice();
		this.listener = listener;

		// Giving the listener this id makes the success event it posts carry the id back to
		// `onRequestSuccess`.
		if (this.listener != null) {
			this.listener.setParentId(id);
		}

		subscribeEvents();
	}

	public void enablePool() {
		this.pool = true;
	}

	@Override
	public boolean equals(Object o) {
        // Two requests are equal when they have the same runtime class, `id` and `op`; `hashCode`
        // uses the same two strings, so the pool's `HashSet` treats a reloaded copy with the same
        // id as the same request.
        boolean r = true;
        if (this == o) {
            r = true;
        } else if (o == null || getClass() != o.getClass()) {
            r = false;
        } else {
            final APIBaseRequest s = (APIBaseRequest) o;
            if (!id.equals(s.id) || !op.equals(s.op)) {
                r = false;
            }
        }
        return r;
    }

	protected void executed() {
		if (gui) {
			APILoading.start();
		}

		// The network check comes first, so without internet the listener gets
		// `ICE_ERROR_NO_INTERNET_CONNECTION` and no connection is attempted.
		if (NetworkUtils.hasNoInternet()) { //No hay internet
			manageNetworkError();
		} else if (CommManager2.isConnected() && CommunicatorManager.getCommunicator() != null) { //Ya estamos conectados
			sendRequest(CommManager2.getInstance(this), opJson, dataJson, listener);
		} else {
			// The connection outcome returns through `notifyCommInit` or `notifyCommError`; both
			// rely on `opJson` and `dataJson` already set by `send`.
			initIceConnection();
		}
	}

	@Override
	public int hashCode() {
		int r = id.hashCode();
		r = 31 * r + op.hashCode();
		return r;
	}

	/**
	 * `json` is the stored data JSON and must have `versionApi` and `data` members; a missing
	 * member throws here, which `APIPool.loadFromDatabase` catches.
	 */
	public void initFromPool(String id, String json) {
		String message = "initFromPool: id: " + id + ", json: " + json;

		if (this.listener != null) {
			this.listener.setParentId(id);
		}

		pool = true;
		JsonObject o = new Gson().fromJson(json, JsonObject.class);
		setCustomData(o.get("versionApi").getAsString(), o.get("data").toString());
	}

	public void initIceConnection() {
		if (gui) {
			APILoading.start();
		}

		//Trigger connection
		CommManager2.startConnection(this, false);
	}

	protected void manageGenericError(CommListener.CommError e) {
		String message = "manageGenericError: " + e;
		if (gui) {
			new DialogManager().showDialog(R.string.COMM_ERROR_ALERT_MSG, e.getErrorMessageId());
		}
		if (listener != null) {
			listener.error(ErrorCode.ICE_ERROR_UNDEFINED);
		}
	}

	protected void manageNetworkError() {
		if (gui) {
			new DialogManager().showDialog(R.string.COMM_ERROR_ALERT_MSG, CommError.UNREACHABLE.getErrorMessageId());
		}
		if (listener != null) {
			listener.error(ErrorCode.ICE_ERROR_NO_INTERNET_CONNECTION);
		}
	}

	@Override
	public void notifyCommError(CommError error) {
		Object[] logArgs = {error.toString()};
		// `APILoading.stop` does nothing when no dialog is shown, so the later stop in the
		// listener's `error` is harmless.
		APILoading.stop();

		// Internet is checked again so the listener sees the no-connection code rather than the
		// generic one when the link dropped.
		if (NetworkUtils.hasNoInternet()) { //No hay internet
			manageNetworkError();
		} else { //Otro problema
			manageGenericError(error);
		}

	}

	@Override
	public void notifyCommInit() {
		sendRequest(CommManager2.getInstance(this), opJson, dataJson, listener);
	}

	protected void onRequestSuccess(String uuid) {
		String message = "API onRequestSuccess: pool: " + pool + ", : uuid: " + uuid + ", id: " + id;

		// A pooled request removes itself when the success carries its own id; pooled
		// `setPushToken`, `syncListPairing`, `getPanelStatus` and `deletePairing` requests remove
		// themselves on any success event they receive.
		if (pool) {
			if (uuid.equals(id)
					|| op.equals("setPushToken") || op.equals("syncListPairing") || op.equals("getPanelStatus")
					|| op.equals("deletePairing")) { // Es nuestra llamada exitosa
				//Eliminar la peticion
				APIPool.remove(this);
			}
		}
	}

	public void send() {
		opJson = new Gson().toJson(this);
		dataJson = new Gson().toJson(data);

		Object[] logArgs = {opJson, dataJson};

		executed();
	}

	public void sendOnGui() {
		gui = true;
		send();
	}

	protected void sendRequest(CommManager c, String opJson, String dataJson, APIBaseListener responseListener) {
		String message = "sendRequest: " + opJson;
		// With no manager or one that is not ready, nothing is sent and the listener gets no
		// callback.
		if (c != null && c.isReady()) {
			c.sendMessageWithCallback(opJson, dataJson, responseListener);
		}
	}

	/**
	 * Hook for subclasses to rebuild their data from a pooled entry; the base class ignores it.
	 */
	protected void setCustomData(String versionApi, String dataJson) {
		//Override
	}

	public void subscribeEvents() {
		EventBus.register(this, EventType.API_REQUEST_SUCCESS);
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	public void unsubscribeEvents() {
		EventBus.unregister(this, EventType.API_REQUEST_SUCCESS);
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof Event) {
			Event ev = (Event)data;

			switch(ev.type) {
			case API_REQUEST_SUCCESS:

				// Only a String payload is taken as a request id.
				if (ev.data.value != null &&
						String.class.isAssignableFrom(ev.data.value.getClass())
						) {
					onRequestSuccess((String)ev.data.value);
				}
				try {
					MainActivity.suppressErrorAlert = false;
				} catch(Exception e) {
					String message = "update: Controlled exception setting appJustInstalled=false (#10792). " + e;
				}
				break;
			default:
				break;
			}

			// Runs after any event, so each subscription handles only the first event it receives;
			// `APIPool` subscribes again before each pooled send.
			unsubscribeEvents();
		}
	}

	public static class APIBaseRequestCustomData {
		/**
		 * Read from the data handler each time a custom-data object is created.
		 */
		public String mobileId = Z41DataHandler.getInstance().getSelfId();
	}
	
	/**
	 * Serialized as `dataJson`, giving an object with `versionApi` and `data` members, the same
	 * two members `initFromPool` reads back.
	 */
	public static class APIBaseRequestData {
		protected String versionApi = "1.0";
		protected APIBaseRequestCustomData data;
		
		public APIBaseRequestData(String versionApi, APIBaseRequestCustomData data) {
			super();
			this.versionApi = versionApi;
			this.data = data;
		}
		
		@Override
		public String toString() {
			return new Gson().toJson(this);
		}
	}
	
	/**
	 * Field values are taken when the request is constructed and are sent inside `opJson` as the
	 * `device` member.
	 */
	public static class RequestDevice {
		public final String os = "android";
		public final String osVersion = String.valueOf(Build.VERSION.SDK_INT);
		public final String osLang = Locale.getDefault().getLanguage();
		public final String versionApp = AppContext.getVersionName();
		public final String platform = AppContext.getScreenType();
		
		@Override
		public String toString() {
			return new Gson().toJson(this);
		}
	}
}
