/*
 * Closes its BoxesDialog on a short press and ignores repeat and long-press events. BoxesDialog
 * gives each of its buttons a new instance.
 */
package unnamed;

import com.selletra.z41.gui.buttons.Z41Button;

class DialogActionListener implements Z41Button.ShortLongListener {
	final BoxesDialog dialog;

	DialogActionListener(BoxesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onShortPress() {
		dialog.close();
	}

	@Override
	public void onRepeat() {
	}

	@Override
	public void onLongPressStart() {
	}

	@Override
	public void onLongPressEnd() {
	}
}
