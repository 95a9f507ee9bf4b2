/*
 * Button box whose buttons are made unclickable right after its views are built.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.z41.gui.buttons.Z41Button;

/**
 * A {@link ButtonControlBox} with no buttons enabled.
 */
@SuppressLint("ViewConstructor")
public class DisabledButtonsBox extends ButtonControlBox {
	public DisabledButtonsBox() {
		super();
		// initViews must run first so that buttons is filled before updateMainBorder disables it.
		initViews();
		updateMainBorder();
	}

	protected void updateMainBorder() {
		// Null slots in buttons are skipped.
		for (Z41Button button : buttons) {
			if (null != button) {
				button.setClickable(false);
			}
		}
	}
}
