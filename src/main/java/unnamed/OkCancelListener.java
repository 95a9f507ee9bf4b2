package unnamed;

import com.selletra.z41.gui.buttons.Z41Button;

/**
 * Listener for one dialog button. The OK action runs acceptAndClose, and every other action just
 * dismisses the dialog.
 */
class OkCancelListener implements Z41Button.ShortLongListener {

    final DailyTimerDialog popup;
    final DailyTimerDialog.DialogAction action;

    OkCancelListener(DailyTimerDialog dialog, DailyTimerDialog.DialogAction act) {
        popup = dialog;
        action = act;
    }

    @Override
    public void onShortPress() {
        if (action == DailyTimerDialog.DialogAction.OK) {
            popup.acceptAndClose();
        } else {
            popup.dismiss();
        }
    }

    @Override
    public void onLongPressStart() {
    }

    @Override
    public void onLongPressEnd() {
    }

    @Override
    public void onRepeat() {
    }
}
