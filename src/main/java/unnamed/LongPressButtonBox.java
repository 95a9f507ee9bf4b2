/*
 * Box with left and right buttons that write a one-byte command to the control data point on each
 * press. Every slot has a delay: a short press writes delay minus one, and a long press also sets
 * bit 0x80, before the write is scheduled through objTable. The constructor allocates one config
 * per ButtonSlot, and updateMainBorder fills each with delay 1, wires the listeners, and turns off
 * long-press time and sound. setButtonConfig later changes a slot's delay and enables a 3 s long
 * press only in EXECUTE_AND_SAVE mode.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.DualLabelBox;
import com.selletra.app.gui.box.base.Z41Box.ButtonSlot;
import com.selletra.z41.gui.buttons.Z41Button;

@SuppressLint("ViewConstructor")
public class LongPressButtonBox extends DualLabelBox {

    private static class ButtonConfig {
        public int delay;
    }

    private final ButtonConfig[] buttonConfigs;

    /**
     * Only a short press and the start of a long press send a value; the end of a long press and
     * repeats do nothing.
     */
    private Z41Button.ShortLongListener leftListener = new Z41Button.ShortLongListener() {
        @Override
        public void onLongPressEnd() {  }

        @Override
        public void onRepeat() {    }

        @Override
        public void onShortPress() {
            updateButtonValue(ButtonSlot.LEFT, false);
        }

        @Override
        public void onLongPressStart()  {
            updateButtonValue(ButtonSlot.LEFT, true);
        }
    };

    private Z41Button.ShortLongListener rightListener = new Z41Button.ShortLongListener() {
        @Override
        public void onLongPressEnd()    {   }

        @Override
        public void onRepeat()  {   }

        @Override
        public void onShortPress()  {
            updateButtonValue(ButtonSlot.RIGHT, false);
        }

        @Override
        public void onLongPressStart()  {
            updateButtonValue(ButtonSlot.RIGHT, true);
        }
    };

    /**
     * Updates the value of the button indicated with @slot.
     *
     * @param slot button to update
     * @param longPress long press if {@code true}
     */
    public void updateButtonValue(ButtonSlot slot, boolean longPress) {

        // Example: delay 5 gives 4, or 132 (0x84) on a long press; the default delay 1 gives 0, or
        // 128.
        int data = buttonConfigs[slot.ordinal()].delay - 1;
        if (longPress) {
            data |= 0x80; // 128
        }

        // Nothing is written while no object table is attached or the control object is missing.
        if (objTable != null) {
            final DataPoint point = objTable.getObject(this.objControl);
            if (point != null) {
                point.setUInt8(data);
                objTable.scheduleWrite(point, true, 2000);
            }
        }
    }

    public LongPressButtonBox() {
        // Sized by the number of ButtonSlot constants; updateMainBorder, called next, fills every
        // entry before setButtonConfig can reach it.
        buttonConfigs = new ButtonConfig[ButtonSlot.values().length];
        updateMainBorder();
    }

    public void setButtonConfig(ButtonSlot slot, int stepTime, ExecuteMode mode) {
        this.buttonConfigs[slot.ordinal()].delay = stepTime;

        int longPressTime = 0;
        // Any other mode leaves long press disabled at 0, the same value updateMainBorder sets.
        if (mode == ExecuteMode.EXECUTE_AND_SAVE) {
            longPressTime = 3000; // 3s
        }

        final Z41Button button = this.buttons[slot.ordinal()];
        if (button != null) {
            button.setTimeLongPress(longPressTime);
        }
    }

    protected void updateMainBorder() {
        initViews();

        // Fresh configs are created here, so every delay is reset to 1 whenever this method runs
        // again.
        for (int i = 0; i < buttonConfigs.length; ++i) {
            buttonConfigs[i] = new ButtonConfig();
            buttonConfigs[i].delay = 1;
        }

        setSlotShortLongAction(ButtonSlot.LEFT, leftListener);
        setSlotShortLongAction(ButtonSlot.RIGHT, rightListener);

        for (Z41Button button : buttons) {
            if (button != null) {
                button.setTimeLongPress(0);
                button.setHasSound(false);
            }
        }
    }
}
