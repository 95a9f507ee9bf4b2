/*
 * Shows the label paired with a status byte and lets left and right buttons cycle through
 * configured byte values. labels and values are parallel arrays: the constructor leaves seven
 * blank entries, and setOptions replaces them. indexOfValue maps a byte to its slot. onEvent uses
 * that slot to pick the indicator text, and moveSelection uses it to find the next value to write
 * into the control and status objects of objTable.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.ImageStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

@SuppressLint("ViewConstructor")
public class ValueSelectorBox extends ImageStatusBox {

    /**
     * Sized by the OptionCount constants, seven, until setOptions replaces both arrays.
     */
    protected String[] labels = new String[OptionCount.values().length];
    protected int[] values = new int[OptionCount.values().length];

    public ValueSelectorBox() {
        // The listener fields are initialized before this body runs, so they exist when
        // updateMainBorder registers them.
        updateMainBorder();
    }

    @Override
    protected void onEvent(DataPoint point) {
        if (point == null) {
            return;
        }

        int iOption = indexOfValue(point.getUInt8());
        // A status byte with no configured value shows an empty indicator.
        setImageIndicator(iOption < Integer.MAX_VALUE ? labels[iOption] : "");
    }

    public void setOptions(String[] labels, int[] values) {
        // Keeps only as many pairs as the shorter array holds: three labels and two values give
        // two options.
        int iLength = labels.length;
        if (values.length < iLength) {
            iLength = values.length;
        }

        this.labels = new String[iLength];
        this.values = new int[iLength];

        for (int i = 0; i < iLength; i++) {
            this.labels[i] = String.valueOf(labels[i]);
            this.values[i] = values[i];
        }
    }

    protected int indexOfValue(int value) {
        int i = 0;

        int iLength = values.length;
        while (i < iLength) {
            // The first match wins when values repeats; Integer.MAX_VALUE marks no match.
            if (value == values[i]) {
                return i;
            }

            i++;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Short press, long-press start and each repeat step one option left; release does nothing.
     */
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
        public void onLongPressEnd() { }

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
        public void onLongPressEnd() { }

        @Override
        public void onRepeat() {
            moveSelection(Z41Box.ButtonSlot.RIGHT);
        }
    };

    protected void updateMainBorder() {
        initViews();

        int valueCount = labels.length;
        for (int i = 0; i < valueCount; i++) {
            labels[i] = "";
            values[i] = 0;
        }

        setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, leftListener);
        setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, rightListener);

        for (Z41Button button : buttons) {
            if (button != null) {
                // Long-press threshold and repeat interval, as passed to every non-null button.
                button.setTimeLongPress(500);
                button.setTimeRepeat(300);
            }
        }
    }

    protected void moveSelection(Z41Box.ButtonSlot direction) {
        ObjectCache cache = this.objTable;
        if (cache == null) {
            return;
        }

        DataPoint status = cache.getObject(objStatus);
        DataPoint control = cache.getObject(objControl);
        if (status == null || control == null) {
            return;
        }

        int currentValue = indexOfValue(status.getUInt8());
        int valueCount = values.length;

        //current value is not configured
		if(currentValue == Integer.MAX_VALUE) {
		    // An unknown current value starts from the end: left lands on the last option, right
		    // on the first.
		    currentValue = (direction == Z41Box.ButtonSlot.LEFT) ? valueCount : -1;
        }

		int newValue = (direction == Z41Box.ButtonSlot.LEFT) ? currentValue - 1 : currentValue + 1;
		// Wraps around: with values {10, 20, 30} and current 30 at index 2, right gives 3, which
		// wraps to 0 and writes 10.
		if (newValue >= valueCount) {
		    newValue = 0;
        } else if (newValue < 0) {
			newValue = valueCount - 1;
		}

        // Needs at least one configured value; with none the index is -1 or 0 and reading values
        // fails.
        int touchValue = values[newValue];
        control.setUInt8(touchValue);
		cache.scheduleCommit(control, 1000);

        status.setUInt8(touchValue);
        cache.scheduleWrite(status, true, 2000);
    }

    public enum OptionCount {
        VALUE_1,
        VALUE_2,
        VALUE_3,
        VALUE_4,
        VALUE_5,
        VALUE_6,
        VALUE_MAX
    }
}
