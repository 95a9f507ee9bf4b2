/*
 * Turns the outcome of one remote call into event-bus posts and hides the shared loading dialog.
 * `response` parses the JSON reply into an `APIBaseResponse`, posts `API_REQUEST_SUCCESS` carrying
 * `parentId` so the owning request can recognise its own reply, then posts the parsed response
 * under `successKey` when one is set. `error`, which `exception` also reaches, stops
 * `CommManager2`, closes the GUI unless errors are configured to keep it, and posts the error code
 * under `errorKey` when one is set.
 */
package com.selletra.z41.comm.api.base;

import Ice.LocalException;

import com.selletra.z41.gui.Z41GuiMain;

import unnamed.CommManager2;
import unnamed.ErrorCode;
import unnamed.ErrorHandler;
import unnamed.EventBus;
import unnamed.EventBus.EventType;
import com.google.gson.Gson;
import unnamed.LoadCompletion;

public class APIBaseListener extends LoadCompletion {

	protected Class<APIBaseResponse>  responseClass = APIBaseResponse.class;
	/**
	 * Id of the request that owns this listener, set by `APIBaseRequest` at construction or by
	 * `initFromPool`; it is the payload of the success event.
	 */
	protected String parentId;
    protected EventType successKey = null;
    protected EventType errorKey = null;

    public APIBaseListener(EventType successKey) {
        this(successKey, null);
    }

    public APIBaseListener(EventType successKey, EventType errorKey) {
        super();
        this.successKey = successKey;
        this.errorKey = errorKey;
    }

    protected void closeLoadingDialog() {
        APILoading.stop();
    }

	public void error(ErrorCode ec) {
		String message = "APIBaseListener error on error: " + ec;

        if (!ErrorHandler.keepGuiOnError) {
            Z41GuiMain.disconnectAndClose();
        }
        CommManager2.stop();

        if (errorKey != null) {
            EventBus.post(errorKey, null, ec);
        }

        closeLoadingDialog();
	}

	@Override
	public void exception(LocalException exception) {
		// Every Ice local exception is reported with the same undefined error code.
		error(ErrorCode.ICE_ERROR_UNDEFINED);
	}

	protected void launchSuccess() {
		EventBus.post(EventType.API_REQUEST_SUCCESS, null, parentId);
	}

	@Override
	public void response(String response) {
		APIBaseResponse res = new Gson().fromJson(response, responseClass);
		String message = "APIBaseListener response: " + res + ", successKey: " + successKey;

        // Posted before and independently of `successKey`, and whether or not the parsed `success`
        // flag is true, so the owning request always hears of a reply.
        launchSuccess();

        if (successKey != null) {
            EventBus.post(successKey, null, res);
        }

        closeLoadingDialog();
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

}
