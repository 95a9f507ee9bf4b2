/*
 * A page box with one action: a short press of the left button writes a boolean to the status data
 * point and schedules the write. The right button is disabled. The constructor runs initViews
 * before updateMainBorder, which indexes the buttons array and attaches the listener.
 */
package unnamed;

import com.selletra.z41.gui.Icon;
import com.selletra.app.gui.box.base.ImageStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

public class TriggerPage extends ImageStatusBox {

    protected int trigger = 0; // 0: LOGIC_FUNCTION_TRIGGER_0_STOP_1_START, 1: LOGIC_FUNCTION_TRIGGER_0_START_1_STOP


    protected enum TriggerMode {
        LOGIC_FUNCTION_TRIGGER_0_STOP_1_START,
        LOGIC_FUNCTION_TRIGGER_0_START_1_STOP
    }

    private final Z41Button.ShortLongListener buttonListener = new Z41Button.ShortLongListener() {
        @Override
        public void onRepeat() {}

        @Override
        public void onShortPress() {
            sendAction();
        }
        @Override
        public void onLongPressStart() {}
        @Override
        public void onLongPressEnd() {}
    };

    protected void sendAction() {
        Log2.builder("sendAction: objTable == null? ").append(objTable == null).toString();
        if(objTable == null) return;
        Log2.builder("sendAction: objStatus: ").append(objStatus).toString();
        DataPoint obj = objTable.getObject(objStatus);
        Log2.builder("sendAction: obj == null? ").append(obj == null).toString();
        if(obj != null){
            // Trigger 0 writes true, and any other value, including 1, writes false.
            boolean v = trigger == TriggerMode.LOGIC_FUNCTION_TRIGGER_0_STOP_1_START.ordinal();
            obj.setBoolean(v);
            objTable.scheduleWrite(obj, true, 2000);
        }
    }

    public TriggerPage() {
        super();
        initViews();
        updateMainBorder();
    }

    @Override
    protected void onEvent(DataPoint dp){
        if(objTable == null) return;
    }

    protected void updateMainBorder(){
        // The right button is shown disabled and also stops taking clicks.
        buttons[Z41Box.ButtonSlot.RIGHT.ordinal()].setEnableButton(false);
        buttons[Z41Box.ButtonSlot.RIGHT.ordinal()].setClickable(false);
        // Set onPress action
        buttons[Z41Box.ButtonSlot.LEFT.ordinal()].setTimeLongPress(0);
        // Button icons
        setLabels(Icon.PLAY.toString(), Icon.CONFIGURATION.toString());
        // Of the listener's callbacks only onShortPress acts; repeat and long-press events are
        // ignored.
        setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, buttonListener);
    }

    public void seteTrigger(int eTrigger) {
        // Any int is accepted, and only 0 makes sendAction write true.
        this.trigger = eTrigger;
    }
}
