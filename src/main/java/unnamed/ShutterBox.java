/*
 * Shutter box whose two side buttons each write one boolean datapoint through objTable. The side
 * pressed and incDecType decide the value. The length of the press decides whether the stop object
 * or objControl receives it. Status events show the datapoint's percent as the centre text.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.TextStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

/**
 * Shutter or blind: the center shows the position from the 1-byte status object. A long press
 * moves up or down (1-bit control object, 0 up and 1 down). A short press sends stop/step on the
 * 1-bit stop object when the stop button is on, otherwise it moves as well.
 */
@SuppressLint("ViewConstructor")
public class ShutterBox extends TextStatusBox {

    /**
     * Stays Integer.MAX_VALUE until setObjStop is called, and short presses with the stop button
     * on look up that index.
     */
    private int objStop = Integer.MAX_VALUE;
    private SliderDirection incDecType = SliderDirection.LEFT_DEC_RIGHT_INC;
    private boolean stopButton = true;

    public ShutterBox() {
        initViews();
        // leftListener and rightListener are field initializers, and those run before this
        // constructor body, so both are already set here.
        setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, leftListener);
        setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, rightListener);
        for (Z41Button button : buttons) {
            if (button != null) {
                button.setTimeLongPress(500);
                button.setTimeRepeat(0);
            }
        }
    }

    private Z41Button.ShortLongListener leftListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            press(Z41Box.ButtonSlot.LEFT, false);
        }

        @Override
        public void onLongPressStart() {
            press(Z41Box.ButtonSlot.LEFT, true);
        }

        // Nothing is written when the hold ends, so a long press sends one move command and no
        // stop.
        @Override
        public void onLongPressEnd() {
        }

        @Override
        public void onRepeat() {
        }
    };

    private Z41Button.ShortLongListener rightListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            press(Z41Box.ButtonSlot.RIGHT, false);
        }

        @Override
        public void onLongPressStart() {
            press(Z41Box.ButtonSlot.RIGHT, true);
        }

        @Override
        public void onLongPressEnd() {
        }

        @Override
        public void onRepeat() {
        }
    };

    /**
     * The increasing side moves down (1), the decreasing side up (0).
     */
    private void press(Z41Box.ButtonSlot side, boolean longPress) {
        if (objTable == null) {
            return;
        }
        // With LEFT_DEC_RIGHT_INC, RIGHT gives true == true, which is down, and LEFT gives true ==
        // false, which is up. With the other direction the two sides swap.
        boolean down = (incDecType == SliderDirection.LEFT_DEC_RIGHT_INC) == (side == Z41Box.ButtonSlot.RIGHT);
        // The stop object receives the same down value a move would, so the value written there
        // still reflects the side that was pressed.
        DataPoint dp = objTable.getObject(!longPress && stopButton ? objStop : objControl);
        if (dp != null) {
            dp.setBoolean(down);
            objTable.scheduleWrite(dp, true, 1);
        }
    }

    @Override
    protected void onEvent(DataPoint dp) {
        if (dp != null) {
            // A percent of 40 is shown as "40 %".
            setTextIndicator(dp.getPercent() + " %");
        }
    }

    public void setIncDecType(SliderDirection incDecType) {
        this.incDecType = incDecType;
    }

    public void setObjStop(int objStop) {
        this.objStop = objStop;
    }

    public int getObjStop() {
        return objStop;
    }

    public void setStopButton(boolean stopButton) {
        this.stopButton = stopButton;
    }
}
