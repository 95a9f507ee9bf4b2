/*
 * Shows one button that opens a popup of child boxes. A short press disables the button, builds
 * the BoxesDialog once with this box as its child provider and close listener, sets its title and
 * posts OPEN_POPUP with the dialog as value. The dialog reads the children through
 * getNumberOfChildBoxes and getChildBox, and onDialogClosed makes the button clickable again.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

/**
 * Box whose button opens a BoxesDialog holding its child boxes (device info, program info,
 * profile settings).
 */
@SuppressLint("ViewConstructor")
public class GroupBox extends ButtonControlBox implements BoxesDialog.ChildBoxProvider, BaseDialog.DialogListener {
    public final Z41Box[] boxes;
    private BoxesDialog boxesDialog;

    public GroupBox(Z41Box[] boxes) {
        this.boxes = boxes;
        initViews();
        completeButtonAlias = buttons[Z41Box.DEFAULT_BUTTON_SLOT.ordinal()];
        setSlotShortLongAction(Z41Box.DEFAULT_BUTTON_SLOT, buttonListener);
        completeButtonAlias.setTimeLongPress(0);
    }

    private Z41Button.ShortLongListener buttonListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            // The button stays disabled until onDialogClosed() enables it again.
            setCompleteButtonClickable(false);
            // The dialog is built on the first press and reused, so later presses reopen the same
            // instance with the current title.
            if (boxesDialog == null) {
                boxesDialog = new BoxesDialog();
                boxesDialog.setBoxProvider(GroupBox.this);
                boxesDialog.setListener(GroupBox.this);
            }
            boxesDialog.setTitle(title);
            EventBus.post(EventBus.EventType.OPEN_POPUP, null, boxesDialog);
        }

        @Override
        public void onLongPressStart() {
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onLongPressEnd() {
        }
    };

    @Override
    public int getNumberOfChildBoxes() {
        return boxes.length;
    }

    @Override
    public Z41Box getChildBox(int index) {
        // An index past the end gives null instead of throwing; a negative index still throws
        // ArrayIndexOutOfBoundsException.
        return index < boxes.length ? boxes[index] : null;
    }

    @Override
    public void onDialogClosed() {
        setCompleteButtonClickable(true);
    }
}
