/*
 * Button box that guards a page change behind a password dialog. A short press goes to
 * onButtonPressed, which either posts CHANGE_PAGE directly or calls updateMainBorder.
 * updateMainBorder builds the SecurityDialog on first use, requests the stored passwords through
 * propTable, disables the button and opens the popup. The stored passwords come back as a
 * SET_PROPERTY event through update and setProperty, which hands them to the dialog. The dialog
 * calls back through SecurityDialog.Listener to re-enable the button, change the page after
 * validation, or store a new password. initLockedLayer must have registered for SET_PROPERTY, or
 * the passwords never reach the dialog.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Box that manages the Password system.
 */
@SuppressLint("ViewConstructor")
public class PasswordBox extends ButtonControlBox implements SecurityDialog.Listener {

    private SecurityDialog passwordDialog;
    private PasswordSettings settings;
    /**
     * Integer.MAX_VALUE means no target page. Every CHANGE_PAGE post checks for it first.
     */
    private int pageToChange = Integer.MAX_VALUE;
    /**
     * Filled by setLabels or setLabelsMultilang. Handed to the dialog when updateMainBorder first
     * creates it.
     */
    private final Map<PasswordField, String> labels = new HashMap<>();
    boolean[] pressedDigits = {false, false, false, false, false, false, false, false};
    /**
     * While DISABLED, a press goes straight to the page without any dialog.
     */
    private SecurityLevel security = SecurityLevel.DISABLED;
    /**
     * Like security, this reaches the dialog only when updateMainBorder creates it. Later changes
     * do not affect an existing dialog.
     */
    private boolean twoPasswordSecurity2 = false;

    /**
     * ShortLongListener for the button of this PasswordBox
     */
    private Z41Button.ShortLongListener buttonListener = new Z41Button.ShortLongListener() {
        @Override
        public void onLongPressStart() {

        }

        @Override
        public void onShortPress() {
            // Only the short press acts. The long-press and repeat callbacks are left empty.
            onButtonPressed();
        }

        @Override
        public void onLongPressEnd() {

        }

        @Override
        public void onRepeat() {

        }
    };

    public PasswordBox() {
        setHasBorder(false);
        initViews();
        // Binds buttonListener to the default slot, so presses on that button reach
        // onButtonPressed.
        setSlotShortLongAction(Z41Box.DEFAULT_BUTTON_SLOT, buttonListener);
        completeButtonAlias = buttons[Z41Box.DEFAULT_BUTTON_SLOT.ordinal()];
        completeButtonAlias.setTimeLongPress(0);
        completeButtonAlias.setOnDialog(true);
    }

    public enum PasswordField {
        PASS1,
        PASS2,
        ERROR,
        NEW_PASS,
        NEW_PASS_REPEAT,
        UPDATE
    }

    public enum SecurityLevel {
        DISABLED,
        LEVEL_1,
        LEVEL_2
    }

    /**
     * Only the first four entries of each password array are joined, so the arrays need at least
     * four ints. For example, {1,2,3,4} becomes "1234". If the dialog does not exist yet, the
     * values are dropped. updateMainBorder creates the dialog before getData, so the reply to its
     * own request finds a dialog.
     */
    private void setProperty(PropertyBase property) {
        if (property instanceof PasswordSettings) {
            settings = (PasswordSettings) property;
            int[] password1 = settings.getPassword(PasswordSettings.PasswordSlot.PASSWORD_1);
            int[] password2 = settings.getPassword(PasswordSettings.PasswordSlot.PASSWORD_2);

            String pass1 = Log2.builder("").append(password1[0]).append(password1[1]).append(password1[2]).append(password1[3]).toString();
            String pass2 = Log2.builder("").append(password2[0]).append(password2[1]).append(password2[2]).append(password2[3]).toString();

            if (passwordDialog != null) {
                passwordDialog.setPasswords(pass1, pass2);
            }
        } else if (property instanceof AlarmData) {
            AlarmData alarm = (AlarmData) property;
            // Alarms are acted on only when they concern the page this box switches to. The box
            // number and active flag are posted to the UI thread.
            if (pageToChange == alarm.getPageNumber()) {
                Object[] alarmArgs = {alarm.getPageNumber(), alarm.getBoxNumber(), alarm.isActive(), alarm.isEnabled()};
                UiThread.post(new ButtonStateRunnable(PasswordBox.this, alarm.getBoxNumber(), alarm.isActive()));
            }
        }
    }

    @Override
    public void onPasswordValidated() {
        // The button disabled in updateMainBorder is re-enabled here and in onDialogClosed and
        // onPasswordUpdated. onDialogAccepted leaves it alone.
        setCompleteButtonClickable(true);
        if (pageToChange != Integer.MAX_VALUE) {
            EventBus.post(EventBus.EventType.CHANGE_PAGE, null, pageToChange);
        }
    }

    @Override
    public void onDialogAccepted() {
        //Do nothing
    }

    @Override
    public void onDialogClosed() {
        setCompleteButtonClickable(true);
    }

    @Override
    public void initLockedLayer() {
        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
        EventBus.register(this, EventBus.EventType.SET_PROPERTY);
    }

    public void updateMainBorder() {

        if (passwordDialog == null) {
            passwordDialog = new SecurityDialog();
            passwordDialog.setListener(this);
            passwordDialog.setMessages(labels);
            // The ordinal is the level number: DISABLED 0, LEVEL_1 1, LEVEL_2 2.
            passwordDialog.setLevel(security.ordinal());
            passwordDialog.setTwoLevel(twoPasswordSecurity2);
        }

        // Sends an empty PasswordSettings as a request. The stored values arrive later through
        // update as SET_PROPERTY.
        getData();

        setCompleteButtonClickable(false);

        EventBus.post(EventBus.EventType.OPEN_POPUP, null, passwordDialog);
    }

    public void onButtonPressed() {

        // The dialog is skipped when security is off, or when the family requires a password and
        // the box protection status is inactive. getInstance is reached only when security is on,
        // so a family must be set by then.
        if (security == SecurityLevel.DISABLED ||
                (DeviceFamily.getInstance().isPasswordRequired() &&
                        getBoxProtectionStatus() == Z41Box.ProtectionStatus.BOX_PROTECTION_STATUS_INACTIVE.ordinal())) {
            if (pageToChange != Integer.MAX_VALUE) {
                EventBus.post(EventBus.EventType.CHANGE_PAGE, null, pageToChange);
            }
        } else {
            updateMainBorder();
        }

    }

    @Override
    public void onPasswordUpdated() {
        setCompleteButtonClickable(true);
        // Each character must be a decimal digit, or Integer.valueOf throws NumberFormatException.
        // For example, "4711" becomes {4,7,1,1}.
        String newPassword = passwordDialog.getNewPassword();
        char[] array = newPassword.toCharArray();
        int[] data = new int[array.length];

        int i = 0;
        for (char character : array) {
            data[i++] = Integer.valueOf(String.valueOf(character));
        }

        (new Object[1])[0] = Arrays.toString(data);
        // The slot index is security.ordinal() - 1: LEVEL_1 picks the first PasswordSlot constant
        // and LEVEL_2 the second. This relies on the dialog being opened only while security is
        // not DISABLED. It also relies on settings having arrived through SET_PROPERTY first.
        settings.setPassword(data, PasswordSettings.PasswordSlot.values()[security.ordinal() - 1]);

        propTable.sendWithMode(settings, 0);
    }

    /**
     * Sets the security level of this PasswordBox
     *
     * @param level SecurityLevel to set
     */
    public void setSecurity(SecurityLevel level) {
        // Only a non-disabled level turns the icon on. This method never turns it off;
        // applyProtectionStatus does that.
        security = level;
        if (security != SecurityLevel.DISABLED) {
            buttons[Z41Box.DEFAULT_BUTTON_SLOT.ordinal()].setBottomLeftIcon(true);
        }
    }

    private void getData() {
        PasswordSettings data = new PasswordSettings();
        propTable.sendProperty(data);
    }

    @Override
    public void applyProtectionStatus(Z41Box.ProtectionStatus status) {
        protectionStatus = status.ordinal();

        Z41Button button = buttons[Z41Box.DEFAULT_BUTTON_SLOT.ordinal()];
        if (button == null) {
            return;
        }

        // The icon shows only when the protection level is above disabled and the status is
        // active. Any other combination hides it.
        if (protectionLevel <= Z41Box.ProtectionLevel.BOX_PROTECTION_DISABLED.ordinal() ||
                protectionStatus != Z41Box.ProtectionStatus.BOX_PROTECTION_STATUS_ACTIVE.ordinal()) {
            button.setBottomLeftIcon(false);
        } else {
            button.setBottomLeftIcon(true);
        }
    }

    public SecurityLevel getSecurity() {
        return security;
    }

    /**
     * Row i becomes the label of the i-th PasswordField in declaration order. More than six rows
     * throw ArrayIndexOutOfBoundsException, and fewer rows leave the remaining fields unset.
     */
    public void setLabels(int[][] labelRawPointer) {
        final PasswordField[] fields = PasswordField.values();
        for (int i = 0; i < labelRawPointer.length; ++i) {
            labels.put(fields[i], BasePageController.intsToUtf8(labelRawPointer[i]));
        }
    }

    /**
     * Same mapping as setLabels, with strings already decoded. For example, three strings fill
     * PASS1, PASS2 and ERROR.
     */
    public void setLabelsMultilang(String... labelStrings) {
        final PasswordField[] fields = PasswordField.values();
        for (int i = 0; i < labelStrings.length; ++i) {
            labels.put(fields[i], labelStrings[i]);
        }
    }

    public void setPageToChange(int pageToChange) {
        this.pageToChange = pageToChange;
    }

    @Override
    public void setTwoPasswordSecurity(boolean twoPasswordSecurity) {
        this.twoPasswordSecurity2 = twoPasswordSecurity;
    }

    /**
     * Only SET_PROPERTY is handled here. The superclass receives every event first.
     */
    @Override
    public void update(Observable observable, Object o) {
        super.update(observable, o);
        if (o instanceof EventBus.Event) {
            EventBus.Event event = (EventBus.Event) o;
            switch (event.type) {
                case SET_PROPERTY:
                    setProperty((PropertyBase) event.data.value);
                    break;
                default:
                    break;
            }
        }
    }
}
