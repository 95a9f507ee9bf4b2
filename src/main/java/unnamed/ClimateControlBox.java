/*
 * Both side buttons call stepMode. It reads the current mode code from the status object, finds
 * its place among the enabled modes and moves one step either way. The new code is committed to
 * the control object after a delay and also put into the status object. onEvent maps whatever code
 * the status object carries to that mode's icon.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.ImageStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Special climate mode box: the buttons step through comfort, standby and economy, plus building
 * protection and auto when configured, and write the 1-byte KNX HVAC mode; the center shows the
 * icon of the mode in the status object.
 */
@SuppressLint("ViewConstructor")
public class ClimateControlBox extends ImageStatusBox {

    /**
     * value is the KNX HVAC mode code (DPT 20.102).
     */
    public enum SpecialMode {
        /**
         * The declaration order is the stepping order, with disabled modes skipped.
         */
        AUTO(0, Icon.MODE_AUTO.toString()),
        COMFORT(1, Icon.COMFORT.toString()),
        STANDBY(2, Icon.LEAVE_HOME.toString()),
        ECONOMY(3, Icon.NIGHT.toString()),
        PROTECTION(4, Icon.BUILDINGS_PROTECTION.toString());

        public final int value;
        public final String icon;

        SpecialMode(int value, String icon) {
            this.value = value;
            this.icon = icon;
        }
    }

    /**
     * Both are off by default, so only comfort, standby and economy are offered until
     * setProtection or setAutoMode turn the others on.
     */
    private boolean protection = false;
    private boolean autoMode = false;

    public ClimateControlBox() {
        initViews();
        setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, leftListener);
        setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, rightListener);
        for (Z41Button button : buttons) {
            if (button != null) {
                button.setTimeLongPress(0);
            }
        }
    }

    private Z41Button.ShortLongListener leftListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            stepMode(false);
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

    private Z41Button.ShortLongListener rightListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            stepMode(true);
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

    public void setProtection(boolean protection) {
        this.protection = protection;
    }

    public void setAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
    }

    private List<SpecialMode> enabledModes() {
        List<SpecialMode> modes = new ArrayList<>();
        for (SpecialMode mode : SpecialMode.values()) {
            if ((mode != SpecialMode.AUTO || autoMode) && (mode != SpecialMode.PROTECTION || protection)) {
                modes.add(mode);
            }
        }
        return modes;
    }

    /**
     * Wraps at both ends; a status value that is no enabled mode starts from the first mode.
     */
    private void stepMode(boolean next) {
        // Without the object table or either object, nothing is written and the press is ignored.
        if (objTable == null) {
            return;
        }
        DataPoint status = objTable.getObject(objStatus);
        DataPoint control = objTable.getObject(objControl);
        if (status == null || control == null) {
            return;
        }
        List<SpecialMode> modes = enabledModes();
        int index = 0;
        for (int i = 0; i < modes.size(); i++) {
            if (modes.get(i).value == status.getUInt8()) {
                // Adding modes.size() keeps the index from going negative when stepping back from
                // 0. Example with the three default modes (comfort 1, standby 2, economy 3):
                // status 1 with left gives (0 - 1 + 3) % 3 = 2, economy, and status 3 with right
                // gives (2 + 1 + 3) % 3 = 0, comfort.
                index = (i + (next ? 1 : -1) + modes.size()) % modes.size();
                break;
            }
        }
        int value = modes.get(index).value;
        control.setUInt8(value);
        objTable.scheduleCommit(control, 1000);
        // The status copy changes here at once, so a second press before the panel replies steps
        // on from the value just chosen.
        status.setUInt8(value);
        objTable.scheduleWrite(status, true, 2000);
    }

    @Override
    protected void onEvent(DataPoint dp) {
        if (dp == null) {
            return;
        }
        // A code that matches no mode (anything outside 0 to 4) leaves icon empty.
        String icon = "";
        for (SpecialMode mode : SpecialMode.values()) {
            // Every mode is checked here, disabled ones included, so a protection status still
            // shows its icon even though stepping cannot select it.
            if (mode.value == dp.getUInt8()) {
                icon = mode.icon;
            }
        }
        setImageIndicator(icon);
    }
}
