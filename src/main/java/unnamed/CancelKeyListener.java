/*
 * Dialog key listener that makes the back key cancel: it plays a tap sound and dismisses the given
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {

	final BaseDialog dismisser;

	CancelKeyListener(BaseDialog dismisser) {
		this.dismisser = dismisser;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiThread.playSound(UiThread.SoundType.TAP_BUTTON);
			dismisser.dismiss();
			// Returning true consumes the back event so default handling doesn't also run; other
			// keys return false.
			return true;
		}
		return false;
	}

}
