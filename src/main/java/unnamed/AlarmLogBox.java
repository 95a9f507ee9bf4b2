/*
 * A box with a single button that posts the alarm log popup to the event bus. The dialog is
 * created on the first press and reused afterwards. The box registers itself as the dialog's
 * listener, so the button comes back when the popup closes.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.buttons.Z41Button;

/**
 * Config box whose button opens the panel's alarm log (AlarmLogDialog).
 */
@SuppressLint("ViewConstructor")
public class AlarmLogBox extends ButtonControlBox implements BaseDialog.DialogListener {
    /**
     * Built on the first short press and kept for later presses, so the title and the property
     * table are taken at that moment.
     */
    private AlarmLogDialog logDialog;

    public AlarmLogBox() {
        initViews();
        // Keeps a reference to the button in the default slot, the one the listener below is
        // attached to.
        completeButtonAlias = buttons[Z41Box.DEFAULT_BUTTON_SLOT.ordinal()];
        setSlotShortLongAction(Z41Box.DEFAULT_BUTTON_SLOT, buttonListener);
        completeButtonAlias.setTimeLongPress(0);
        setBtnIcon(Icon.DANGER.toString());
    }

    private Z41Button.ShortLongListener buttonListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            // The button stays disabled until onDialogClosed() enables it again.
            setCompleteButtonClickable(false);
            if (logDialog == null) {
                logDialog = new AlarmLogDialog();
                logDialog.setTitle(title);
                logDialog.setListener(AlarmLogBox.this);
                logDialog.setCallback(propTable);
            }
            // The box does not show the dialog itself: OPEN_POPUP hands the same dialog instance
            // to the bus each time.
            EventBus.post(EventBus.EventType.OPEN_POPUP, null, logDialog);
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
    public void onDialogClosed() {
        setCompleteButtonClickable(true);
    }
}
