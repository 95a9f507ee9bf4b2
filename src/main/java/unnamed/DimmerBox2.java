package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.TextStatusBox;
import com.selletra.app.gui.box.base.Z41Box.ButtonSlot;
import com.selletra.z41.gui.buttons.Z41Button;

/**
 * DimmerBox2
 * <p>
 * <p>
 * A DimmerBox2 can be used to control a simple dimmer.
 * <p>
 * - A short press on a button switches the light on or off<br>
 * - A long press on a button increases or decreases the intensity
 * <p>
 * Which button increases and which decreases is given by the button configuration.<br>
 * The DimmerBox2 does not keep a record of the actual intensity of the light or if the light is on or off.<br>
 * It is in charge of sending just telegrams to decrease or increase the intensity, and to switch the light on and off.
 */
@SuppressLint("ViewConstructor")
public class DimmerBox2 extends TextStatusBox {
    /**
     * Stays null until setBtnConf is called, because updateMainBorder assigns the default.
     */
    private SliderDirection btnConf; // which button increases and which decreases
    private int objDimmer = Integer.MAX_VALUE; // Dimmer object
    private int dimmStep = 1; // Dimming step speed

    //region Left button
    private Z41Button.ShortLongListener leftListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            // Reads the field once so the null check and the write use the same reference.
            ObjectCache table = objTable;
            if (table == null) return;

            DataPoint control = table.getObject(objControl);
            if (control == null) return;

            // The increase button sends true and the decrease button sends false.
            control.setBoolean(isIncrementButton(ButtonSlot.LEFT));
            table.scheduleWrite(control, true, 2000);
        }

        @Override
        public void onLongPressStart() {
            ObjectCache table = objTable;
            if (table == null) return;

            DataPoint control = table.getObject(objDimmer);
            if (control == null) return;

            // Start dimming in the direction (increase/decrease) given by the button configuration
            int data = dimmStep;
            if (isIncrementButton(ButtonSlot.LEFT)) {
                // Bit 3 marks the increase direction and the low three bits hold the step. For
                // example, step 4 gives 12 when increasing and 4 when decreasing.
                data |= 8;
            }

            control.setUInt8(data);
            table.scheduleWrite(control, true, 2000);
        }

        // Nothing is sent while held. Only press start and release send a telegram.
        @Override
        public void onRepeat() {
        }

        @Override
        public void onLongPressEnd() {
            ObjectCache table = objTable;
            if (table == null) return;

            DataPoint control = table.getObject(objDimmer);
            if (control == null) return;

            // A zero step with the same direction bit ends the dimming that onLongPressStart
            // began. That is 8 when increasing and 0 when decreasing.
            int data = 0;
            if (isIncrementButton(ButtonSlot.LEFT)) {
                data |= 8;
            }

            control.setUInt8(data);
            table.scheduleWrite(control, true, 2000);
        }
    };
    //endregion

    //region Right button
    private Z41Button.ShortLongListener rightListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            ObjectCache table = objTable;
            if (table == null) return;

            DataPoint control = table.getObject(objControl);
            if (control == null) return;

            control.setBoolean(isIncrementButton(ButtonSlot.RIGHT));
            table.scheduleWrite(control, true, 2000);
        }

        @Override
        public void onLongPressStart() {
            ObjectCache table = objTable;
            if (table == null) return;

            DataPoint control = table.getObject(objDimmer);
            if (control == null) return;

            // Start dimming in the direction (increase/decrease) given by the button configuration
            int data = dimmStep;
            if (isIncrementButton(ButtonSlot.RIGHT)) {
                data |= 8;
            }

            control.setUInt8(data);
            table.scheduleWrite(control, true, 2000);
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onLongPressEnd() {
            ObjectCache table = objTable;
            if (table == null) return;

            DataPoint control = table.getObject(objDimmer);
            if (control == null) return;

            int data = 0;
            if (isIncrementButton(ButtonSlot.RIGHT)) {
                data |= 8;
            }

            control.setUInt8(data);
            table.scheduleWrite(control, true, 2000);
        }
    };
    //endregion


    public DimmerBox2() {
        super();
        updateMainBorder();
    }

    //region Helper functions

    /**
     * Helper function to check if a given button slot is configured to increase.
     *
     * @param slot button slot to check
     * @return {@code true} if the given {@code slot} is set to increase
     */
    private boolean isIncrementButton(ButtonSlot slot) {
        // If btnConf is null, neither slot increments, so both buttons decrease.
        return btnConf == SliderDirection.LEFT_DEC_RIGHT_INC && slot == ButtonSlot.RIGHT ||
                btnConf == SliderDirection.LEFT_INC_RIGHT_DEC && slot == ButtonSlot.LEFT;
    }
    //endregion

    //region Events and layout

    @Override
    protected void onEvent(DataPoint dp) {
        // Null events are ignored and the text is left unchanged.
        if (dp == null) return;

        setTextIndicator(dp.getPercent() + " %");
    }

    protected void updateMainBorder() {
        // Calling this again resets btnConf to the default and overrides any setBtnConf value.
        initViews();

        // Default button configuration
        btnConf = SliderDirection.LEFT_DEC_RIGHT_INC;

        // Short / Long press management
        setSlotShortLongAction(ButtonSlot.LEFT, leftListener);
        setSlotShortLongAction(ButtonSlot.RIGHT, rightListener);

        // Common Z41Buttons setup
        for (Z41Button b : buttons) {
            if (b == null) continue;

            // A press must last 500 ms to count as long.
            b.setTimeLongPress(500);
            b.setHasSound(false);
        }
    }

    //endregion

    //region Getters / Setters

    public int getObjDimmer() {
        return objDimmer;
    }

    public void setBtnConf(SliderDirection conf) {
        btnConf = conf;
    }

    public void setDimmStep(int step) {
        // Clamped to 1..7 so the step fits the low three bits and never touches direction bit 8.
        // For example, 0 becomes 1 and 10 becomes 7.
        if (step < 1) {
            step = 1;
        } else if (step > 7) {
            step = 7;
        }
        dimmStep = step;
    }

    public void setObjDimmer(int obj) {
        objDimmer = obj;
    }
    //endregion
}
