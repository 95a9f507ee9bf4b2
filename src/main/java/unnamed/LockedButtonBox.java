/*
 * A DualLabelBox whose constructor first builds its views and then makes every non-null button in
 * the inherited buttons collection unclickable.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.z41.gui.buttons.Z41Button;

@SuppressLint("ViewConstructor")
public class LockedButtonBox extends com.selletra.app.gui.box.base.DualLabelBox {

    public LockedButtonBox() {
        super();
        initViews();
        updateMainBorder();
    }

    protected void updateMainBorder() {
        for (Z41Button button : buttons) {
            if (button != null) {
                button.setClickable(false);
            }
        }
    }
}
