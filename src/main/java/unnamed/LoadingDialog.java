/*
 * Shows and hides one indeterminate, non-cancelable loading dialog, with every dialog operation
 * posted through UiThread. The dialog field is read when the posted task runs, not when show or
 * dismiss is called. Any failure inside the posted tasks is swallowed.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.selletra.z41.R;

public class LoadingDialog {

	private final Context context;
	private ProgressDialog dialog;

	public LoadingDialog(Activity activity) {
		this.context = activity;
	}

	public void dismiss() {
		(new Object[1])[0] = dialog != null;
		UiThread.post(new Runnable() {
			@Override
			public void run() {
				try {
					// Both dismiss and cancel are called; the field keeps the old dialog, which
					// the next show replaces because it is no longer showing.
					if (dialog != null){
						dialog.dismiss();
						dialog.cancel();
					}
				} catch (Throwable e) {
				}
			}
		});
	}

	public void show() {
		Object[] args = new Object[1];
		ProgressDialog current = dialog;
		args[0] = current == null || !current.isShowing();
		UiThread.post(new Runnable() {
			@Override
			public void run() {
				try {
					// Rechecked on the UI thread because the dialog may have changed since
					// posting; a showing dialog is kept and a hidden or missing one is replaced.
					if (dialog == null || !dialog.isShowing()) {
						dialog = new ProgressDialog(context);
						dialog.setIndeterminate(true);
						dialog.setCancelable(false);
						dialog.setMessage(UiThread.getString(R.string.LOADING));
						dialog.show();
						(new Object[1])[0] = dialog.isShowing();
					}
				} catch (Throwable t) {
				}
			}
		});
	}

}
