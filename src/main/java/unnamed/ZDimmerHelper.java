/*
 * Turns presses of the box's two side buttons into bounded value changes. Each button's
 * StepButtonListener calls step, which reads the status object, adds or subtracts a step, clamps
 * the sum to the range and writes it to both the control and the status object. The type set by
 * setRange picks how readValue and writeValue convert between a data point and a plain int.
 * onEvent uses the same conversion to build the center text, so setRange and setSteps take effect
 * on the next press or event.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.TextStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

/**
 * Value adjust box: the center shows the value of the status object, and the two buttons step it
 * down or up (by step on a short press, by bigStep while held) within the range. The new value is
 * committed to the control object and written to the status object.
 */
@SuppressLint("ViewConstructor")
public class ZDimmerHelper extends TextStatusBox implements StepButtonListener.StepHandler {

    /**
     * The UINT8 default matches the default range of 0 to 255.
     */
    private DataType2 valueType = DataType2.UINT8;
    /**
     * FLOAT16 values, limits and steps are kept multiplied by 100.
     */
    private int min = 0;
    private int max = 255;
    /**
     * step is used for a short press and bigStep while a button is held; neither is checked for
     * sign or zero.
     */
    private int step = 1;
    private int bigStep = 10;

    public ZDimmerHelper() {
        initViews();
        // Any direction other than LEFT_INC_RIGHT_DEC makes the left button decrease, so this
        // default has left stepping down and right stepping up.
        setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
        // Empty slots are skipped; every present button gets the same long-press time of 500 and
        // repeat time of 300.
        for (Z41Button button : buttons) {
            if (button != null) {
                button.setTimeLongPress(500);
                button.setTimeRepeat(300);
            }
        }
    }

    public void setBtnConf(SliderDirection direction) {
        // The two flags are always opposite, so one button raises the value and the other lowers
        // it.
        boolean leftIncreases = direction == SliderDirection.LEFT_INC_RIGHT_DEC;
        setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, new StepButtonListener(this, leftIncreases));
        setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, new StepButtonListener(this, !leftIncreases));
    }

    public void setSteps(int step, int bigStep) {
        this.step = step;
        this.bigStep = bigStep;
    }

    /**
     * FLOAT16 limits come encoded as 16-bit floats (DataPoint.encodeFloat16).
     */
    public void setRange(DataType2 type, int min, int max) {
        this.valueType = type;
        // Only FLOAT16 limits are decoded; for every other type, min and max are compared directly
        // with what readValue returns.
        if (type == DataType2.FLOAT16) {
            min = DataPoint.decodeFloat16(min);
            max = DataPoint.decodeFloat16(max);
        }
        this.min = min;
        this.max = max;
    }

    @Override
    public void step(int delta, boolean fast) {
        if (objTable == null) {
            return;
        }
        DataPoint status = objTable.getObject(objStatus);
        DataPoint control = objTable.getObject(objControl);
        if (status == null || control == null) {
            return;
        }
        int amount = fast ? bigStep : step;
        // Only the sign of delta counts, and a delta of 0 adds the step. Example: UINT8 at 250
        // with a held button and bigStep 10 gives 260, clamped to 255; at 0, a short press down
        // gives -1, clamped to 0.
        int value = readValue(status) + (delta < 0 ? -amount : amount);
        if (value > max) {
            value = max;
        } else if (value < min) {
            value = min;
        }
        // The control object is written and its commit scheduled first; then the status object
        // gets the same value, and it is the object the next step reads from.
        writeValue(control, value);
        objTable.scheduleCommit(control, 1000);
        writeValue(status, value);
        objTable.scheduleWrite(status, true, 2000);
    }

    @Override
    protected void onEvent(DataPoint dp) {
        if (dp == null) {
            return;
        }
        // Same conversion as step, so the text follows the last type given to setRange. Example:
        // SCALING 42 shows "42 %", and a FLOAT16 reading of 21.5 arrives as 2150 and is formatted
        // as 21.5 with two decimals.
        int value = readValue(dp);
        switch (valueType) {
            case SCALING:
                setTextIndicator(value + " %");
                break;
            case FLOAT16:
                setTextIndicator(ViewUtils.formatDecimal(value / 100f, 2));
                break;
            default:
                setTextIndicator(String.valueOf(value));
                break;
        }
    }

    /**
     * FLOAT16 is scaled by 100 and then rounded, so 21.456 becomes 2146; UINT8 and any type
     * without its own case read one unsigned byte.
     */
    private int readValue(DataPoint dp) {
        switch (valueType) {
            case INT8:
                return dp.getFirstSignedByte();
            case SCALING:
                return dp.getPercent();
            case UINT16:
                return dp.getUInt16();
            case INT16:
                return dp.getInt16();
            case FLOAT16:
                return Math.round(dp.getFloat16() * 100);
            default:
                return dp.getUInt8();
        }
    }

    /**
     * Mirrors readValue: FLOAT16 is passed on still scaled by 100, and types without their own
     * case are written as one unsigned byte.
     */
    private void writeValue(DataPoint dp, int value) {
        switch (valueType) {
            case INT8:
                dp.setInt8(value);
                break;
            case SCALING:
                dp.setPercentage(value);
                break;
            case UINT16:
                dp.setUInt16(value);
                break;
            case INT16:
                dp.setInt16(value);
                break;
            case FLOAT16:
                dp.setFloatValueScaled(value);
                break;
            default:
                dp.setUInt8(value);
                break;
        }
    }
}
