/*
 * Steps one field of a TimePickerDialog by +1 for PLUS or -1 otherwise and refreshes the display.
 * This happens on a short press, at the start of a long press and on each repeat while held;
 * releasing does nothing.
 */
package unnamed;

import com.selletra.z41.gui.buttons.Z41Button;

/**
 * Listener for Plus and Minus on the widget
 */
class StepButtonListener3 implements Z41Button.ShortLongListener {

    /** Class which owns the short/long listener **/
    final TimePickerDialog owner;

    /** Field to work on **/
    final TimePickerDialog.TimeField target;

    /** Direction of the step **/
    final TimePickerDialog.Step direction;

    StepButtonListener3(TimePickerDialog owner, TimePickerDialog.TimeField target, TimePickerDialog.Step plus) {
        this.owner = owner;
        this.target = target;
        this.direction = plus;
    }

    @Override
    public void onShortPress() {
        // refreshValues follows every step so that the shown values match the changed field.
        TimePickerDialog.step(owner, target, direction == TimePickerDialog.Step.PLUS ? 1 : -1);
        owner.refreshValues();
    }

    @Override
    public void onLongPressStart() {
        // Stepping here too makes a hold take effect at once, before the first repeat.
        TimePickerDialog.step(owner, target, direction == TimePickerDialog.Step.PLUS ? 1 : -1);
        owner.refreshValues();
    }

    @Override
    public void onRepeat() {
        TimePickerDialog.step(owner, target, direction == TimePickerDialog.Step.PLUS ? 1 : -1);
        owner.refreshValues();
    }

    @Override
    public void onLongPressEnd() {

    }
}
