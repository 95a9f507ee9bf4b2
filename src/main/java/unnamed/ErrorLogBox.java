/*
 * Shows a single button that opens an error-log popup and requests the log from the property
 * table. A short press disables the button, prepares the dialog with an empty log, posts it for
 * display and sends a new PropertyLErrorLog request. The first PropertyLErrorLog that arrives in
 * an event afterwards is placed in the dialog, and closing the dialog re-enables the button.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.z41.comm.properties.kvp.PropertyLErrorLog;
import com.selletra.z41.gui.Icon;
import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.Observable;

@SuppressLint("ViewConstructor")
public class ErrorLogBox extends ButtonControlBox implements BaseDialog.DialogListener {
    private ErrorLogDialog errorDialog;
    private static final String label = Icon.FORBIDDEN.toString();

    public ErrorLogBox() {
        initViews();
        completeButtonAlias = buttons[Z41Box.DEFAULT_BUTTON_SLOT.ordinal()];
        setSlotShortLongAction(Z41Box.DEFAULT_BUTTON_SLOT, buttonListener);
        completeButtonAlias.setTimeLongPress(0);
        setBtnIcon(label);
    }

    private Z41Button.ShortLongListener buttonListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            // The button stays disabled until onDialogClosed() enables it again.
            setCompleteButtonClickable(false);
            // Created once and reused; the title, listener and property table are set only at
            // creation.
            if (errorDialog == null) {
                errorDialog = new ErrorLogDialog();
                errorDialog.setTitle(title);
                errorDialog.setListener(ErrorLogBox.this);
                errorDialog.setPropertyTable(propTable);
            }
            // Clearing the log lets update() accept the next reply.
            errorDialog.setErrorLog((PropertyLErrorLog)null);
            EventBus.post(EventBus.EventType.OPEN_POPUP, null, errorDialog);

            PropertyLErrorLog p = new PropertyLErrorLog();
            propTable.sendImmediate(p);
        }

        @Override
        public void onLongPressStart() {

        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onLongPressEnd() {

        }
    };

    @Override
    public void initLockedLayer() {
        // Property events delivered after this registration reach update().
        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
        EventBus.register(this, EventBus.EventType.SET_PROPERTY);
    }

    @Override public void onDialogClosed() {
        // Undoes the disable done on a short press.
        setCompleteButtonClickable(true);
        setBtnIcon(label);
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        if (data instanceof EventBus.Event) {
            EventBus.Event eventMessage = (EventBus.Event) data;
            // Only events whose type ordinal is 3 are inspected.
            if (eventMessage.type.ordinal() == 3) {
                Object propList = eventMessage.data.value;
                if (propList != null && propList instanceof PropertyLErrorLog) {
                    PropertyLErrorLog newProp = (PropertyLErrorLog) propList;
                    // Only a dialog still waiting with a null log is filled, so later replies are
                    // ignored until the next press.
                    if (errorDialog != null && errorDialog.getErrorLog() == null) {
                        errorDialog.setErrorLog(newProp);
                    }
                }
            }
        } else {
            Object args[] = {
                    data.getClass()
            };
        }
    }

    @Override
    public void onDialogAccepted() {
    }
}
