/*
 * Builds an OK-only AlertDialog on the current activity, taking its title and message from string
 * resource ids, then stores it in manager.dialogs under id and shows it. DialogManager.access$1000
 * is called with the id before building and again when OK is pressed, followed by manager.callback
 * if one is set.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.selletra.z41.AppContext;

class ShowDialogRunnable implements Runnable {
	final DialogManager manager;
	final int id;
	final boolean cancelable;
	final int message;

	ShowDialogRunnable(DialogManager manager, int id, boolean cancelable, int message) {
		this.manager = manager;
		this.id = id;
		this.cancelable = cancelable;
		this.message = message;
	}

	@Override
	public void run() {
		DialogManager.access$1000(manager, id);
		AlertDialog dialog = new AlertDialog.Builder(AppContext.getActivity())
				.setTitle(id)
				.setMessage(message)
				.setCancelable(cancelable)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						DialogManager.access$1000(manager, id);
						// The callback is read when OK is pressed, not when the dialog is built,
						// so a callback assigned afterwards is the one that runs.
						if (manager.callback != null) manager.callback.run();
					}
				})
				.create();
		manager.dialogs.put(id, dialog);
		dialog.show();
	}
}
