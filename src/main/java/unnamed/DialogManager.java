/*
 * Tracks alert dialogs by integer id and shows them on the UI thread of the current activity.
 * Showing is gated by an enabled flag, and dismissal removes entries from the map one id at a
 * time.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;

import com.selletra.z41.AppContext;

import java.util.HashMap;
import java.util.Map;

public class DialogManager {

	@SuppressLint("UseSparseArrays")
	Map<Integer, AlertDialog> dialogs = new HashMap<Integer, AlertDialog>();
	private boolean cancelable = true;
	Runnable callback;
	boolean ready = true;
	private boolean enabled = true;

	public DialogManager() {
	}

	/**
	 * cancelable is captured at call time, so a later setCancelable does not change a show already
	 * posted; nothing is posted when disabled, or when there is no activity or it is finishing.
	 */
	public void showDialog(final int id, final int message) {
		final boolean cancelable = this.cancelable;
		if (enabled && AppContext.getActivity() != null && !AppContext.getActivity().isFinishing())
			AppContext.getActivity().runOnUiThread(new ShowDialogRunnable(this, id, cancelable, message));
	}

	/**
	 * The id is removed even when no dialog is stored, and any failure during dismissal is
	 * swallowed.
	 */
	private void dismissDialog(int id) {
		try {
			AlertDialog dialog = dialogs.get(id);
			if (dialog != null)
				dialog.dismiss();
			dialogs.remove(id);
		} catch (Throwable t) {
		}
	}

	// Lets the dialog runnable dismiss a single dialog.
	static void access$1000(DialogManager manager, int id) {
		manager.dismissDialog(id);
	}

	public void dismissAll() {
		// Keys are copied to an array first because dismissDialog removes entries; removing while
		// iterating the key set would throw ConcurrentModificationException.
		Integer[] ids = dialogs.keySet().toArray(new Integer[dialogs.size()]);
		for (Integer i : ids) {
			dismissDialog(i);
		}
	}

	public void setCallback(Runnable callback) {
		this.callback = callback;
	}

	public void setEnabled(boolean v) {
		enabled = v;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

}
