/*
 * Keeps at most one shared, indeterminate, cancelable loading dialog. `start` shows one only when
 * none is held, and `stop` dismisses and forgets it, so repeated calls of either are harmless.
 */
package com.selletra.z41.comm.api.base;

import android.app.ProgressDialog;

import com.selletra.z41.AppContext;
import com.selletra.z41.R;

import unnamed.UiThread;

public class APILoading {
	protected static ProgressDialog dialog;
	
	public static void start() {
		if (dialog == null) {
			dialog = new ProgressDialog(AppContext.getContext());
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.setMessage(UiThread.getString(R.string.LOADING));
			dialog.show();
		}
	}
	
	public static void stop() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
