/*
 * Robolectric tests place panel boxes on the base class's plain activity, post properties on the
 * EventBus, tap buttons with the base's touch helpers, then look up the opened dialog in the
 * activity's fragment manager and read its state. The timer test checks that a timer box keeps
 * only the TimerProperty of its own page and box, and that the dialog's OK shows the new value on
 * the box. The keypad test checks an unprotected link, a wrong code and the three-step password
 * change. Every helper idles the main looper before asserting, so posted work has run.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.R;
import com.selletra.z41.gui.buttons.Z41Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The daily timer dialog and the keypad of protected pages. */
@RunWith(RobolectricTestRunner.class)
public class PanelDialogsTest extends PanelPageTestBase {

    /**
     * True when root or any TextView under it shows exactly this text; contentEquals compares the
     * CharSequence, so styled text matches too.
     */
    private static boolean shows(View root, String text) {
        return views(root, TextView.class).stream().anyMatch(t -> text.contentEquals(t.getText()));
    }

    /** The box's own full-size button (the one that is not a side button). */
    private static Z41Button completeButton(Z41Box box) {
        List<Z41Button> sides = Arrays.asList(box.buttons);
        // Side buttons are the ones in box.buttons; the first other Z41Button in layout order is
        // taken, and get() throws if the box has none.
        return views(box, Z41Button.class).stream().filter(b -> !sides.contains(b)).findFirst().get();
    }

    private <T extends BaseDialog> T shown(Class<T> type) {
        // Idling first lets the fragment transaction started by the OPEN_POPUP listener commit;
        // the lookup expects the dialog's tag to be its simple class name.
        ShadowLooper.idleMainLooper();
        T dialog = type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
        assertNotNull(type.getSimpleName() + " open", dialog);
        return dialog;
    }

    private static void tap(BaseDialog dialog, int id) {
        // findViewById gives null when the id is not in this dialog's view, so the id must belong
        // to the dialog's layout.
        tap((Z41Button) dialog.getView().findViewById(id));
    }

    @Test
    public void dailyTimerShowsThePanelsTimerAndItsDialogSetsANewOne() {
        // PARAMETERS_BOX_TYPE_DAILY_TIMER (binary), whose TimerProperty the page asks when built
        TimerBox timer = Log2.createTimerBox(2, 3);
        timer.setSceneTimer(false);
        timer.setObjStatus(id(2, 3, 0));
        timer.modeIndex = TimerBox.ToggleMode.Z41_TIMER_OBJ_0_DISABLE_1_ENABLE.ordinal();
        place(timer);
        // A property for box (2, 4) is posted first, so the assertion at the end shows the box
        // ignores timers of other boxes.
        TimerProperty other = new TimerProperty(2, 4);
        other.setDailyType(TimerProperty.DailyType.REPEAT);
        other.setTimeOn(true, 9, 0);
        TimerProperty reply = new TimerProperty(2, 3);
        reply.setDailyType(TimerProperty.DailyType.ONCE);
        reply.setTimeOn(true, 7, 5);
        // Both properties reach the box through the bus; after idling, the box shows 7:05 (hour
        // unpadded, minutes two digits) and not 9:00.
        EventBus.post(EventBus.EventType.SET_PROPERTY, null, other);
        EventBus.post(EventBus.EventType.SET_PROPERTY, null, reply);
        ShadowLooper.idleMainLooper();
        assertTrue(shows(timer, "7:05"));
        assertFalse("another box's timer", shows(timer, "9:00"));

        // The full-size button posts OPEN_POPUP, which the base's listener turns into a shown
        // DailyTimerDialog.
        tap(completeButton(timer));
        DailyTimerDialog dialog = shown(DailyTimerDialog.class);
        assertEquals(DailyTimerDialog.TimerMode.ONCE, dialog.getTimerMode());
        assertEquals(7, dialog.getHour());
        assertEquals(5, dialog.getMinutes());
        assertTrue(dialog.isValueOn());
        // next mode is the countdown, which starts at 0:10; the value is set off
        tap(dialog, R.id.z41dialog_dailytimer_timerType_right);
        tap(dialog, R.id.z41dialog_dailytimer_timerValue_off);
        assertEquals(DailyTimerDialog.TimerMode.COUNTDOWN, dialog.getTimerMode());
        // OK closes the dialog and the box then shows the countdown's 0:10 with a leading minus.
        tap(dialog, R.id.z41dialog_okcancel_action_ok);
        ShadowLooper.idleMainLooper();
        assertFalse("closed", dialog.isAdded());
        assertTrue(shows(timer, "-0:10"));
    }

    /** A menu-page box of ParameterPageSet: the link to a control page, protected at a level. */
    private PasswordBox pageLink(int page, PasswordBox.SecurityLevel level) {
        // The box number and the page it changes to are the same number here.
        PasswordBox box = new PasswordBox();
        box.setBoxNumber(page);
        box.setSecurity(level);
        box.setPageToChange(page);
        box.setLabelsMultilang("Code 1", "Code 2", "Wrong code", "New code", "Repeat", "Changed");
        box.setTwoPasswordSecurity(false);
        // The protection level is mapped by ordinal, so SecurityLevel and ProtectionLevel must
        // list their levels in the same order.
        box.setBoxProtectionLevel(Z41Box.ProtectionLevel.values()[level.ordinal()]);
        return place(box);
    }

    /** A tap on a protected page's link opens the keypad, which asks the panel's passwords. */
    private SecurityDialog openKeypad(PasswordBox link, PasswordSettings passwords) {
        // The keypad is opened first and the passwords are posted after, so the open keypad
        // receives them; it then edits this same instance, as the assertions on passwords at the
        // end show.
        tap(side(link, Z41Box.DEFAULT_BUTTON_SLOT));
        SecurityDialog keypad = shown(SecurityDialog.class);
        EventBus.post(EventBus.EventType.SET_PROPERTY, null, passwords);
        assertTrue(shows(keypad.getView(), "Code 1"));
        return keypad;
    }

    @Test
    public void keypadRejectsAWrongCodeAndChangesThePassword() {
        // Page 3 is not protected: its tap changes page at once and the bus listener records 3.
        PasswordBox open = pageLink(3, PasswordBox.SecurityLevel.DISABLED);
        PasswordBox locked = pageLink(2, PasswordBox.SecurityLevel.LEVEL_1);
        PasswordBox alsoLocked = pageLink(4, PasswordBox.SecurityLevel.LEVEL_1);
        PasswordSettings passwords = new PasswordSettings();
        passwords.setPassword(new int[] {1, 2, 3, 4}, PasswordSettings.PasswordSlot.PASSWORD_1);
        passwords.setPassword(new int[] {5, 6, 7, 8}, PasswordSettings.PasswordSlot.PASSWORD_2);

        tap(side(open, Z41Box.DEFAULT_BUTTON_SLOT));
        assertEquals(Arrays.asList((Object) 3), pageChanges);

        SecurityDialog keypad = openKeypad(locked, passwords);
        // 9999 matches neither slot, so the keypad shows its wrong-code label and pageChanges
        // keeps its single entry.
        type(keypad, 9, 9, 9, 9);
        assertTrue(shows(keypad.getView(), "Wrong code"));
        assertEquals("no page change", 1, pageChanges.size());
        // Dismissed before the next link is tapped, so only one SecurityDialog is found under its
        // tag.
        keypad.dismiss();

        // the custom key changes the level's password (old, new, repeat) in the settings the box sends
        keypad = openKeypad(alsoLocked, passwords);
        // After the custom key the keypad takes the old code (1234, the level-1 slot), then the
        // new one twice; only PASSWORD_1 changes and PASSWORD_2 stays 5678.
        tap(keypad, SecurityDialog.KeypadButton.CUSTOM.value);
        type(keypad, 1, 2, 3, 4);
        assertTrue(shows(keypad.getView(), "New code"));
        type(keypad, 4, 3, 2, 1);
        assertTrue(shows(keypad.getView(), "Repeat"));
        type(keypad, 4, 3, 2, 1);
        assertTrue(shows(keypad.getView(), "Changed"));
        assertArrayEquals(new int[] {4, 3, 2, 1}, passwords.getPassword(PasswordSettings.PasswordSlot.PASSWORD_1));
        assertArrayEquals(new int[] {5, 6, 7, 8}, passwords.getPassword(PasswordSettings.PasswordSlot.PASSWORD_2));
    }

    private static void type(SecurityDialog keypad, int... digits) {
        for (int d : digits) {
            // A digit is mapped to the KeypadButton of the same ordinal, so the enum's first ten
            // constants must be the digits 0 to 9 in order.
            tap(keypad, SecurityDialog.KeypadButton.values()[d].value);
        }
    }
}
