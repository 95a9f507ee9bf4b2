/*
 * Box that toggles a boolean data point with its left button and shows a forbidden icon when that
 * value counts as disabled under the current enableMode. The constructor sets up the buttons,
 * onEvent sets the icon from a DataPoint, and toggleEnable writes the inverted value back through
 * objTable.
 */
package unnamed;

import com.selletra.app.gui.box.base.ImageStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.buttons.Z41Button;

public class PlannerObjectBox extends ImageStatusBox {

    //Estados de la caja para mostrar los iconos adecuados
    protected int enableMode = 0;

    protected enum EnableMode {
        Z41_PLANNER_OBJ_0_DISABLE_1_ENABLE,
        Z41_PLANNER_OBJ_0_ENABLE_1_DISABLE;
    }
    ;

    /* -------------------------------
     * -  BUTTONS
     * -------------------------------
     */
    private final Z41Button.ShortLongListener toggleListener = new Z41Button.ShortLongListener() {

        @Override
        public void onShortPress() {
            toggleEnable();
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
    };

    public PlannerObjectBox() {
        initViews();
        updateMainBorder();
    }

    /* -------------------------------
     * -  EVENTS
     * -------------------------------
     */
    @Override
    protected void onEvent(DataPoint obj) {
        if (objTable == null) return;
        // Shows FORBIDDEN when enableMode is 0 and the value is false, or 1 and the value is true;
        // otherwise the empty string clears it. With enableMode 2 the icon never appears.
        setImageIndicator((enableMode == EnableMode.Z41_PLANNER_OBJ_0_DISABLE_1_ENABLE.ordinal()
                && !obj.getBoolean())
                || (enableMode == EnableMode.Z41_PLANNER_OBJ_0_ENABLE_1_DISABLE.ordinal()
                && obj.getBoolean()) ?
                Icon.FORBIDDEN.toString() : "");
    }
    /**
     * Disables the right button, sets the labels and makes a short press on the
     * left button toggle the enable state.
     */
    protected void updateMainBorder() {
        // The right slot only displays; the left slot takes the toggle, with a long-press time of
        // 0.
        Z41Button enableBtn = buttons[Z41Box.ButtonSlot.RIGHT.ordinal()];
        enableBtn.setEnableButton(false);
        enableBtn.setClickable(false);
        buttons[Z41Box.ButtonSlot.LEFT.ordinal()].setTimeLongPress(0);
        setLabels(Icon.TURN_ON_THREE.toString(), Icon.CALENDAR.toString());

        setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, toggleListener);
    }

    protected void toggleEnable() {
        Log2.builder("toggleEnable: objTable == null? ").append(objTable == null);
        if (objTable == null) return;
        Log2.builder("toggleEnable: objStatus: ").append(objStatus);
        // objStatus selects which object in objTable is toggled; if none is found, nothing
        // changes.
        DataPoint obj = objTable.getObject(objStatus);
        Log2.builder("toggleEnable: obj == null? ").append(obj == null);
        if (obj != null) {
            obj.setBoolean(!obj.getBoolean());
            objTable.scheduleWrite(obj, true, 2000);
        }
    }

    /**
     * Expects 0 or 1, the EnableMode ordinals; with any other value onEvent never shows the icon.
     */
    public void seteEnableVal(int value) {
        this.enableMode = value;
    }


}
