/*
 * Text selector over a list of labels with matching byte values: onEvent shows the label whose
 * value equals the status object, and both side buttons call moveSelection, which finds the
 * current option from the status object, steps one place with wrap-around, then schedules the
 * control commit and writes the status object. Because the status object is written at once, a
 * held button keeps stepping from the value it just chose.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.TextStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

/**
 * Text selector: the center shows the text of the option matching the status object, and the
 * left and right buttons step to the previous or next option, as ValueSelectorBox does with icons.
 */
@SuppressLint("ViewConstructor")
public class EnumTextButtonBox extends TextStatusBox {

    /**
     * Parallel arrays: labels[i] is shown for values[i], and setOptions keeps both the same
     * length.
     */
    protected String[] labels = new String[0];
    protected int[] values = new int[0];
    /**
     * Text key shown now, kept so refreshTexts can translate it again.
     */
    private String currentText = "";

    public EnumTextButtonBox() {
        initViews();
        setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, leftListener);
        setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, rightListener);
        // Slots without a button are null and are skipped.
        for (Z41Button button : buttons) {
            if (button != null) {
                // Holding a button steps once at long-press start and then on every repeat, with
                // the times given here.
                button.setTimeLongPress(500);
                button.setTimeRepeat(300);
            }
        }
    }

    private Z41Button.ShortLongListener leftListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            moveSelection(Z41Box.ButtonSlot.LEFT);
        }

        @Override
        public void onLongPressStart() {
            moveSelection(Z41Box.ButtonSlot.LEFT);
        }

        @Override
        public void onLongPressEnd() {
        }

        @Override
        public void onRepeat() {
            moveSelection(Z41Box.ButtonSlot.LEFT);
        }
    };

    private Z41Button.ShortLongListener rightListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            moveSelection(Z41Box.ButtonSlot.RIGHT);
        }

        @Override
        public void onLongPressStart() {
            moveSelection(Z41Box.ButtonSlot.RIGHT);
        }

        @Override
        public void onLongPressEnd() {
        }

        @Override
        public void onRepeat() {
            moveSelection(Z41Box.ButtonSlot.RIGHT);
        }
    };

    @Override
    protected void onEvent(DataPoint point) {
        if (point == null) {
            return;
        }
        // The status object is read as an unsigned byte; a value that is in no option leaves the
        // indicator empty.
        int index = indexOfValue(point.getUInt8());
        currentText = index < Integer.MAX_VALUE ? labels[index] : "";
        setTextIndicator(currentText);
    }

    /**
     * Keeps only the first min(labels, values) pairs.
     */
    public void setOptions(String[] labels, int[] values) {
        // Example: three labels and two values give two options, and the third label is dropped.
        int length = Math.min(labels.length, values.length);
        this.labels = new String[length];
        this.values = new int[length];
        for (int i = 0; i < length; i++) {
            // String.valueOf turns a null label into the text "null" instead of keeping null.
            this.labels[i] = String.valueOf(labels[i]);
            this.values[i] = values[i];
        }
    }

    /**
     * Shows the current text again in the current language.
     */
    public void refreshTexts() {
        setTextIndicator(currentText);
    }

    /**
     * Integer.MAX_VALUE when no option has that value.
     */
    protected int indexOfValue(int value) {
        // The first option with a matching value wins when values repeat.
        for (int i = 0; i < values.length; i++) {
            if (value == values[i]) {
                return i;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Steps from the option of the status object, wrapping at both ends; an unknown value starts
     * from the last option on LEFT and the first on RIGHT. The control object is committed and
     * the status object written with the new value.
     */
    protected void moveSelection(Z41Box.ButtonSlot direction) {
        // Without an object table or options there is nothing to step through, so a press does
        // nothing.
        if (objTable == null || values.length == 0) {
            return;
        }
        DataPoint status = objTable.getObject(objStatus);
        DataPoint control = objTable.getObject(objControl);
        if (status == null || control == null) {
            return;
        }
        int current = indexOfValue(status.getUInt8());
        if (current == Integer.MAX_VALUE) {
            // The start points are chosen so the step below lands on an end: LEFT from
            // values.length gives the last index, RIGHT from -1 gives 0.
            current = (direction == Z41Box.ButtonSlot.LEFT) ? values.length : -1;
        }
        int next = (direction == Z41Box.ButtonSlot.LEFT) ? current - 1 : current + 1;
        // Example with three options: RIGHT from index 2 gives 3, which wraps to 0; LEFT from
        // index 0 gives -1, which wraps to 2.
        if (next >= values.length) {
            next = 0;
        } else if (next < 0) {
            next = values.length - 1;
        }
        // The control object carries the choice to the panel through a commit scheduled with 1000.
        control.setUInt8(values[next]);
        objTable.scheduleCommit(control, 1000);
        // moveSelection reads the status object, so writing it now lets the next press or repeat
        // step from this value rather than from the panel's last report.
        status.setUInt8(values[next]);
        objTable.scheduleWrite(status, true, 2000);
    }
}
