/*
 * Handles a short press on a time-picker dialog button: the OK kind calls TimePickerDialog.finish
 * on the owner, and any other kind closes the owner; long-press and repeat events do nothing.
 */
package unnamed;

import com.selletra.z41.gui.buttons.Z41Button;

class ConfirmButtonListener implements Z41Button.ShortLongListener {

    /** Class which owns the short/long listener **/
    final TimePickerDialog owner;

    /** OK or Cancel? **/
    final TimePickerDialog.DialogButton kind;

    ConfirmButtonListener(TimePickerDialog owner, TimePickerDialog.DialogButton confirmButtonsListener) {
        this.owner = owner;
        this.kind = confirmButtonsListener;
    }

    @Override
    public void onShortPress() {
        if(kind == TimePickerDialog.DialogButton.OK) {
            TimePickerDialog.finish(owner);
        } else {
            owner.close();
        }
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
}
