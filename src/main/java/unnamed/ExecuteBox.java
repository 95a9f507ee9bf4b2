/*
 * A one-button box that writes a command number into a data point and schedules it to be written.
 * A short press always sends the plain command. A long press sends it flagged for saving, but only
 * in EXECUTE_AND_SAVE mode. configure sets the command, the mode and the button timing.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

/**
 * Box with one button that sends a command number. In EXECUTE_AND_SAVE mode a long press
 * sends the command flagged for saving.
 */
@SuppressLint("ViewConstructor")
public class ExecuteBox
        extends ButtonControlBox
{
    /**
     * One-based index as given to configure; sendCommand subtracts one before sending.
     */
    private int commandBase;
    private ExecuteMode mode;

    /**
     * Field initializers run before this body, so holdListener is already set when it is wired to
     * the slot here; mode stays null until the configure call at the end.
     */
    public ExecuteBox() {
        // Init views
        initViews();

        setSlotShortLongAction(Z41Box.DEFAULT_BUTTON_SLOT, holdListener);
        buttons[Z41Box.DEFAULT_BUTTON_SLOT.ordinal()].setHasSound(false);

        // Configure default values
        configure(1, ExecuteMode.EXECUTE);
    }

    private Z41Button.ShortLongListener holdListener = new Z41Button.ShortLongListener()
    {
        @Override
        public void onShortPress() {
            sendCommand(false);
        }

        @Override
        public void onLongPressStart() {
            // In plain EXECUTE mode a long press does nothing, and holdListener never sends from
            // onRepeat.
            if(mode == ExecuteMode.EXECUTE_AND_SAVE) {
                sendCommand(true);
            }
        }

        @Override
        public void onLongPressEnd() {
        }

        @Override
        public void onRepeat() {
        }
    };

    /**
     * Example: commandBase 5 sends 4, or 4 | 0x80 = 132 when save is true. Nothing is sent if
     * objTable is null or holds no object for objControl.
     */
    public void sendCommand(boolean save) {
        int command = commandBase - 1;
        if(save) {
            // high bit flags the command for saving
            command |= 0x80;
        }
        if(objTable!=null) {
            DataPoint commandObj = objTable.getObject(objControl);
            if(commandObj != null){
                commandObj.setUInt8(command);
                objTable.scheduleWrite(commandObj,true, 2000);
            }
        }
    }

    /**
     * Runs once from the constructor and can run again later. Each call replaces the mode and the
     * command and sets the same long-press and repeat times on the default button.
     */
    public void configure(int commandIndex, ExecuteMode mode) {
        this.mode = mode;
        this.commandBase = commandIndex;
        buttons[Z41Box.DEFAULT_BUTTON_SLOT.ordinal()].setTimeLongPress(3000);
        buttons[Z41Box.DEFAULT_BUTTON_SLOT.ordinal()].setTimeRepeat(0);
    }
}
