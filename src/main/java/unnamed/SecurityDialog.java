/*
 * Shows a four-digit keypad dialog that either validates a typed password against level-one and
 * level-two passwords or walks through changing a password in old, new and repeat steps. Digit
 * keys feed appendDigit, which grows input and shows it masked, and submit interprets input
 * according to mode and step. The level must be set before submit runs, since the validity check
 * reads level.ordinal(). Errors and the end of an update disable every key and schedule a task
 * that closes the dialog after two seconds.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Clase para el dialogo del teclado de seguridad. Incluye lógica para:
 * - Introducir y validar contraseña.
 * - Cambiar contraseña (botón custom: OLD -> NEW -> REPEAT).
 * - Mostrar mensajes y errores.
 */
public class SecurityDialog extends BaseDialog implements EventBus.EventListener {
    /**
     * Prefix that logDebug puts before each message.
     */
    private static final String TAG = SecurityDialog.class.getSimpleName();
    /**
     * Cached constant list used by the two setup loops in onCreateView.
     */
    private static final KeypadButton buttonValues[] = KeypadButton.values();

    // layout
    private View rootView;
    private RelativeLayout mainLayout;
    private TextView passwordView;

    // datos
    private Level level;
    /**
     * When true, the level-two password is also accepted at level one, and ENTER mode can pick
     * level-two protection.
     */
    private boolean twoLevel;
    /**
     * Filled by setPasswords; a null entry never matches, because input.equals(null) is false.
     */
    private final Map<Level, String> securityPasswords = new HashMap<Level, String>();
    /**
     * Prompt, error and update texts keyed by field; a missing key makes the view show null text.
     */
    private final Map<PasswordBox.PasswordField, String> messages = new HashMap<PasswordBox.PasswordField, String>();
    /**
     * Buffers for the update flow; reset stores an empty string in every slot, so reads after a
     * reset give an empty string rather than null.
     */
    private final Map<PasswordSlot, String> passwordEntries = new HashMap<PasswordSlot, String>();
    /**
     * Digits typed so far; appendDigit stops it at four characters.
     */
    String input = "";
    /**
     * Filled in onCreateView; reset and setButtonsClickable look up keys here, so they need the
     * view to have been created first.
     */
    final Map<KeypadButton, Z41Button> buttons = new HashMap<KeypadButton, Z41Button>();

    // estados
    Mode mode = Mode.ENTER;
    /**
     * Only read in UPDATE mode; reset returns it to the first step.
     */
    private Step step = Step._1OLD;

    // listener
    private Listener listener;

    // accesos usados por los listeners de los botones
    static void clearInput(SecurityDialog dialog) {
        // An empty input makes updateMask fall back to updatePrompt, so the prompt text reappears.
        dialog.input = "";
        dialog.updateMask();
    }

    /**
     * The custom key stays hidden until reset shows it again; step is left as reset set it, at the
     * old-password step.
     */
    static void enterUpdateMode(SecurityDialog dialog) {
        dialog.buttons.get(KeypadButton.CUSTOM).setVisibility(View.INVISIBLE);
        dialog.mode = Mode.UPDATE;
    }

    static void addDigit(SecurityDialog dialog, int digit) {
        dialog.appendDigit(digit);
    }

    static void log(SecurityDialog dialog, String str) {
        dialog.logDebug(str);
    }

    /**
     * In every branch except the finish step, input shorter than four digits is ignored, so submit
     * can be called freely while typing.
     */
    final void submit() {
        switch (mode) {
            case ENTER: {
                if (input.length() != 4) return;

                // Picks which protection to apply, separately from validity. With twoLevel true,
                // passwords "1111"/"2222", level ONE and input "2222", the first test fails and
                // the second chooses level 2.
                Z41Box.ProtectionLevel protectionLevel = Z41Box.ProtectionLevel.BOX_PROTECTION_DISABLED;
                if (input != null) {
                    try {
                        if ((!twoLevel || level == Level.ONE) &&
                            input.equals(securityPasswords.get(Level.ONE))) {
                            protectionLevel = Z41Box.ProtectionLevel.BOX_PROTECTION_LEVEL_1;
                        }
                        else if (twoLevel && input.equals(securityPasswords.get(Level.TWO))) {
                            protectionLevel = Z41Box.ProtectionLevel.BOX_PROTECTION_LEVEL_2;
                        }
                    }
                    catch (Exception e) {
                        Log2.error("Error. getPasswordLevel excep: ", e);
                    }
                }

                // Whether the entry is accepted depends only on isPasswordValid2; protectionLevel
                // only decides what gets applied.
                if (isPasswordValid2()) {
                    // reset re-enables the keys, so they are disabled only after it to block
                    // further presses while closing.
                    reset();
                    setButtonsClickable(false);
                    final Z41Box.ProtectionLevel newLevel;
                    if (protectionLevel == Z41Box.ProtectionLevel.BOX_PROTECTION_DISABLED) {
                        // Reached when the entry is valid but no branch above matched, e.g. level
                        // TWO with twoLevel false and the level-two password typed. Level ONE
                        // (ordinal 0) picks index 1 and TWO picks index 2, so the protection enum
                        // must keep that order.
                        newLevel = Z41Box.ProtectionLevel.values()[level.ordinal() + 1];
                    }
                    else {
                        newLevel = protectionLevel;
                    }
                    // Protection is applied before the listener is told and the dialog closes;
                    // listener must have been set or this step throws.
                    DeviceFamily.getInstance().communicator.getGui().getGui().applyProtection(false, newLevel);
                    listener.onPasswordValidated();
                    close();
                }
                else {
                    showError();
                }
                break;
            }

            case UPDATE: {
                switch (step) {
                    case _1OLD: {
                        if (input.length() != 4) return;
                        if (isPasswordValid2()) {
                            // The old password gets the same check as ENTER mode before the flow
                            // moves on.
                            passwordEntries.put(PasswordSlot.ORIGINAL, input);
                            input = "";
                            step = Step._2NEW;
                            updatePrompt();
                        }
                        else {
                            showError();
                        }
                        break;
                    }

                    case _2NEW: {
                        if (input.length() != 4) return;
                        // The new password is checked only for length.
                        passwordEntries.put(PasswordSlot.NEW, input);
                        input = "";
                        step = Step._3REPEAT;
                        updatePrompt();
                        break;
                    }

                    case _3REPEAT: {
                        if (input.length() != 4) return;
                        passwordEntries.put(PasswordSlot.REPEAT, input);
                        input = "";
                        // On a match, submit calls itself so the finish step runs without another
                        // key press; that step has no length check, since input is already empty.
                        if (passwordEntries.get(PasswordSlot.NEW).equals(passwordEntries.get(PasswordSlot.REPEAT))) {
                            step = Step._4FINISH;
                            submit();
                        }
                        else {
                            // On a mismatch only the repeat is asked again; the stored new
                            // password is kept.
                            input = "";
                            step = Step._3REPEAT;
                            updatePrompt();
                        }
                        break;
                    }

                    // Shows the update message, locks the keypad and schedules the close, as
                    // showError does on failure.
                    case _4FINISH: {
                        updatePrompt();
                        listener.onPasswordUpdated();
                        passwordView.setText(messages.get(PasswordBox.PasswordField.UPDATE));
                        setButtonsClickable(false);
                        scheduleErrorReset();
                        break;
                    }
                }
                break;
            }
        }
    }

    private void updatePrompt() {
        // Every UPDATE step below either replaces this text or returns.
        String str = "ERROR_EMPTY1";

        // ENTER mode and the old-password step both show the level prompt; later steps show their
        // own messages.
        if (mode == Mode.UPDATE) {
            switch (step) {
                case _1OLD: {
                    showPassPrompt();
                    return;
                }
                case _2NEW: {
                    str = messages.get(PasswordBox.PasswordField.NEW_PASS);
                    break;
                }
                case _3REPEAT: {
                    str = messages.get(PasswordBox.PasswordField.NEW_PASS_REPEAT);
                    break;
                }
                case _4FINISH: {
                    str = messages.get(PasswordBox.PasswordField.UPDATE);
                    break;
                }
            }
        }
        else {
            showPassPrompt();
            return;
        }
        showText(str);
    }

    /**
     * The keypad stays locked until the scheduled task closes the dialog.
     */
    private void showError() {
        passwordView.setText(messages.get(PasswordBox.PasswordField.ERROR));
        setButtonsClickable(false);
        scheduleErrorReset();
    }

    /**
     * Views and listeners are built once and kept in rootView; dim and reset run on every call, so
     * each showing starts in ENTER mode with an empty input.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.z41dialog_security, null);
            mainLayout = (RelativeLayout) rootView.findViewById(R.id.z41dialogsec_main);

            for (KeypadButton key : buttonValues) {
                // buttons
                Z41Button button = (Z41Button) rootView.findViewById(key.value);
                button.setOnDialog(true);
                button.setIcon(key.iconName);
                button.setTimeLongPress(0);
                buttons.put(key, button);
            }

            // password view
            passwordView = (TextView) rootView.findViewById(R.id.z41dialogsec_pass);

            // register for global events
            EventBus.register(this, EventBus.EventType.CHANGE_THEME);

            // Digit keys pass key.ordinal() as their digit, which holds because ZERO to NINE are
            // declared first and in order, e.g. SEVEN has ordinal 7.
            for (KeypadButton key : buttonValues) {
                Z41Button button = buttons.get(key);
                Z41Button.ShortLongListener action = null;
                switch (key) {
                    case ZERO:
                    case ONE:
                    case TWO:
                    case THREE:
                    case FOUR:
                    case FIVE:
                    case SIX:
                    case SEVEN:
                    case EIGHT:
                    case NINE: {
                        action = new PressListener(this, key.ordinal());
                        break;
                    }
                    case CUSTOM: {
                        action = new CustomButtonListener(this);
                        break;
                    }
                    case CANCEL: {
                        action = new CancelButtonListener(this);
                        break;
                    }
                }
                if (action != null) {
                    button.setShortLongAction(action);
                }
            }
            // Runs after mainLayout and passwordView are found, since it colours both.
            applyTheme();
            for (KeypadButton key : KeypadButton.values()) {
                Z41Button button = buttons.get(key);
                addButton(button);
            }
        }
        // Dims the background behind the dialog to 0.6 on every creation.
        setDimAmount(0.6f);
        reset();
        return rootView;
    }

    /**
     * A fifth digit is dropped: "1234" stays "1234", though the press is still logged.
     */
    private void appendDigit(int digit) {
        logDebug("Added value: '" + digit + "'");
        if (input.length() < 4) {
            input += digit;
            updateMask();
        }
    }

    private void logDebug(String str) {
        String msg = TAG + ": " + str;
    }

    private void showText(String text) {
        passwordView.setText(text);
        logDebug(text);
    }

    /**
     * Covers every key, CANCEL included, so nothing can be pressed while an error or the update
     * message is shown.
     */
    private void setButtonsClickable(boolean clickable) {
        for (KeypadButton key : KeypadButton.values()) {
            buttons.get(key).setClickable(clickable);
        }
    }

    /**
     * Each call creates its own Timer; ResetTask runs close on that timer's background thread
     * after 2000 ms.
     */
    private void scheduleErrorReset() {
        final Timer timer = new Timer();
        timer.schedule(new ResetTask(this), 2000);
    }

    /**
     * Level ONE accepts the level-one password, or the level-two password when twoLevel is set;
     * level TWO accepts only the level-two password. E.g. level ONE, twoLevel false and the
     * level-two password typed gives false.
     */
    private boolean isPasswordValid2() {
        String msg = "SC: isPasswordValid(). levelSec: " + level.ordinal() + " twoLevelSecurity: " +
            twoLevel + " secPassword.get(SECURITY.TWO): " + securityPasswords.get(Level.TWO);

        return level == Level.ONE &&
               (input.equals(securityPasswords.get(Level.ONE)) ||
                twoLevel && input.equals(securityPasswords.get(Level.TWO)))
               ||
               level == Level.TWO && input.equals(securityPasswords.get(Level.TWO));
    }

    /**
     * Returns the dialog to ENTER mode at the old-password step, with empty buffers, the custom
     * key visible and every key enabled.
     */
    private void reset() {
        showPassPrompt();
        // reset buffers
        for (PasswordSlot slot : PasswordSlot.values()) {
            passwordEntries.put(slot, "");
        }
        input = "";

        buttons.get(KeypadButton.CUSTOM).setVisibility(View.VISIBLE);
        mode = Mode.ENTER;
        step = Step._1OLD;
        setButtonsClickable(true);
    }

    private void showPassPrompt() {
        // Any level other than ONE, including an unset one, shows the level-two prompt.
        final PasswordBox.PasswordField pass = (level == Level.ONE) ? PasswordBox.PasswordField.PASS1 : PasswordBox.PasswordField.PASS2;
        showText(messages.get(pass));
    }

    /**
     * One "* " per digit, so "12" shows "* * "; an empty input shows the mode's prompt instead of
     * a blank line.
     */
    final void updateMask() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = input.length(); i < len; i++) {
            sb.append("* ");
        }
        showText(sb.toString());
        if (sb.length() == 0) {
            updatePrompt();
        }
    }

    /**
     * Background colour comes from the general section, the password field's colours from the
     * numpad section.
     */
    private void applyTheme() {
        final IconThemeManager.ColorSet generalColors = IconThemeManager.getInstance().getColorSet(IconThemeManager.ThemeSection.GENERAL);
        final IconThemeManager.ColorSet numpadColors = IconThemeManager.getInstance().getColorSet(IconThemeManager.ThemeSection.NUMPAD);

        mainLayout.setBackgroundColor(generalColors.background);
        passwordView.setBackgroundColor(numpadColors.accent);
        passwordView.setTextColor(numpadColors.value);
        ViewUtils.setTextSizeScaled(passwordView, R.dimen.z41textsize_large);
    }

    /**
     * Establecer el nivel de seguridad a cambiar o validar.
     *
     * @param level 1 o 2.
     */
    public void setLevel(int level) {
        // 1 maps to ONE and 2 to TWO; any other value throws ArrayIndexOutOfBoundsException.
        this.level = Level.values()[level - 1];
        logDebug("LevelSec in Dialog: " + this.level.name());
    }

    /**
     * Establecer las contraseñas, para poder consultar.
     *
     * @param password1 Contraseña nivel1.
     * @param password2 Contraseña nivel2.
     */
    public void setPasswords(String password1, String password2) {
        securityPasswords.put(Level.ONE, password1);
        securityPasswords.put(Level.TWO, password2);
    }

    /**
     * Mensajes que deben mostrarse para cada estado.
     *
     * @param map Mapa de PasswordField->cadena de texto.
     */
    public void setMessages(Map<PasswordBox.PasswordField, String> map) {
        // Entries are copied, so later changes to the caller's map are not seen here.
        messages.clear();
        messages.putAll(map);
    }

    /**
     * Listener para eventos de interacción con el dialog.
     *
     * @param listener Instancia de Listener.
     */
    public void setListener(Listener listener) {
        // The base class keeps its own reference; the typed field is the one used for validation
        // and update callbacks.
        this.dialogListener = listener;
        this.listener = listener;
    }

    /**
     * Establecer si se utiliza el nivel 2 o no.
     *
     * @param twoLevelSecurity true/false.
     */
    public void setTwoLevel(boolean twoLevelSecurity) {
        this.twoLevel = twoLevelSecurity;
        logDebug("SEC TwoLevelSecurity: " + twoLevelSecurity);
    }

    @Override
    protected View getContentView() {
        // Null until onCreateView has run.
        return mainLayout;
    }

    /**
     * @return La nueva contraseña introducida.
     */
    public String getNewPassword() {
        // Null before the first reset and an empty string after one; after a finished update it
        // keeps the new password until the next reset.
        return passwordEntries.get(PasswordSlot.NEW);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Re-reads the theme colours so the open dialog is recoloured without rebuilding its
        // views.
        if (arg instanceof EventBus.Event && ((EventBus.Event) arg).type.ordinal() == 0) {
            applyTheme();
        }
    }

    // estados posibles para la contraseña
    private enum Level { ONE, TWO }

    // estados posibles para el modo del dialogo
    private enum Mode { ENTER, UPDATE }

    // estados posibles para el paso actual en el modo actualizacion
    private enum Step { _1OLD, _2NEW, _3REPEAT, _4FINISH }

    // buffers para guardar las contraseñas existentes y nuevas
    private enum PasswordSlot { ORIGINAL, NEW, REPEAT }

    // TimerTask que llama a close() del dialogo
    static class ResetTask extends TimerTask {
        /**
         * Holds the dialog so the timer can close it later.
         */
        private final SecurityDialog dialog;

        ResetTask(SecurityDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            dialog.close();
        }
    }

    // id's y nombres de los botones del teclado numerico
    enum KeypadButton {
        /**
         * Declaration order matters: onCreateView uses the ordinal of each digit key as the digit
         * it types.
         */
        ZERO(R.id.z41dialogsec_zero, Icon.NUMBER_0.toString()),
        ONE(R.id.z41dialogsec_one, Icon.NUMBER_1.toString()),
        TWO(R.id.z41dialogsec_two, Icon.NUMBER_2.toString()),
        THREE(R.id.z41dialogsec_three, Icon.NUMBER_3.toString()),
        FOUR(R.id.z41dialogsec_four, Icon.NUMBER_4.toString()),
        FIVE(R.id.z41dialogsec_five, Icon.NUMBER_5.toString()),
        SIX(R.id.z41dialogsec_six, Icon.NUMBER_6.toString()),
        SEVEN(R.id.z41dialogsec_seven, Icon.NUMBER_7.toString()),
        EIGHT(R.id.z41dialogsec_eight, Icon.NUMBER_8.toString()),
        NINE(R.id.z41dialogsec_nine, Icon.NUMBER_9.toString()),
        CUSTOM(R.id.z41dialogsec_custom, Icon.CONFIGURATION.toString()),
        CANCEL(R.id.z41dialogsec_cancel, Icon.CANCEL.toString());

        /**
         * Layout view id looked up in onCreateView; iconName is passed to the button's setIcon.
         */
        public final int value;
        public final String iconName;

        KeypadButton(int value, String iconName) {
            this.value = value;
            this.iconName = iconName;
        }
    }

    // listener para eventos en el dialogo
    public interface Listener extends BaseDialog.DialogListener {
        // report password updated
        void onPasswordUpdated();

        // report successful validation
        void onPasswordValidated();
    }
}
