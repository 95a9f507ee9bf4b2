/*
 * Handles a dialog button's short press: the OK button first tells the owning dialog's listener
 * that the dialog was accepted and then closes it, while any other button only closes it. Long
 * presses and repeats do nothing.
 */
package unnamed;

import com.selletra.z41.gui.buttons.Z41Button;

class ButtonActionListener implements Z41Button.ShortLongListener {
    final WeeklyTimerDialog owner;
    final WeeklyTimerDialog.DialogButton action;

    ButtonActionListener(WeeklyTimerDialog owner, WeeklyTimerDialog.DialogButton action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onLongPressEnd() {
    }

    @Override
    public void onLongPressStart() {
    }

    @Override
    public void onShortPress() {
        // The accept callback runs before close(), so the listener is told of acceptance before
        // any closing happens.
        if (this.action == WeeklyTimerDialog.DialogButton.OK) {
            this.owner.dialogListener.onDialogAccepted();
            this.owner.close();
        } else {
            this.owner.close();
        }
    }

    @Override
    public void onRepeat() {
    }
}
