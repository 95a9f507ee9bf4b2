/*
 * Exercises the app password through real activities under Robolectric, with the stored
 * preferences as shared state. setPassword writes the value and the enabled flag. The prompt is
 * found by RequirePasswordDialog's tag after pending transactions run, and typing into its field
 * is enough for the entry to be checked, with no button pressed. Outcomes are read back from
 * AppPrefs (attempt counter, stored password) and from FragmentActivityWithPassword's static
 * passwordPending flag.
 */
package com.selletra.z41;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.preference.CheckBoxPreference;
import android.widget.EditText;
import android.widget.TextView;

import com.selletra.z41.auth.RequirePasswordDialog;
import com.selletra.z41.base.FragmentActivityWithPassword;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import unnamed.AppPrefs;
import unnamed.PrefKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app password: the prompt on return, wrong tries, the lockout, setting and removing it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends ScreenTestBase {

    private void setPassword(String password) {
        // commit writes at once, so the activity built next already finds the password enabled.
        AppPrefs.prefs.edit().putString(PrefKeys.PASSWORD_VALUE.getKey(), password)
                .putBoolean(PrefKeys.PASSWORD_ENABLED.getKey(), true).commit();
    }

    private static DialogFragment prompt(android.app.Activity activity) {
        // Fragment transactions run later; idling the looper and executing them makes a just-shown
        // prompt findable, and null means no prompt is showing.
        idle();
        activity.getFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(RequirePasswordDialog.TAG);
    }

    private static EditText typeInto(DialogFragment prompt, String password) {
        EditText field = prompt.getDialog().findViewById(R.id.password);
        field.setText(password);
        return field;
    }

    /** A screen with a password, left and shown again. */
    private AboutActivity returnToAbout() {
        // The first show asks for nothing; pausing and resuming is what brings up the prompt.
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        assertNull(prompt(about.get()));
        about.pause().resume();
        return about.get();
    }

    @Test
    public void returningAsksForThePasswordAndAWrongOneCountsAttempts() {
        setPassword("1234");
        AboutActivity about = returnToAbout();
        typeInto(prompt(about), "9999");
        // One wrong entry sets the counter to 1 and opens a new prompt whose error gives 4 retries
        // left.
        assertEquals(1, AppPrefs.getLocked());
        DialogFragment again = prompt(about);
        assertNotNull(again);
        EditText field = again.getDialog().findViewById(R.id.password);
        assertEquals(text(R.string.DIALOG_LOCKED_RETRIES) + ": 4", String.valueOf(field.getError()));
        assertTrue(FragmentActivityWithPassword.passwordPending);

        typeInto(again, "1234");
        // The right password closes the prompt without opening another.
        assertNull(prompt(about));
        // the keyboard's show, a second after the prompt opened, finds the prompt gone
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The counter is back at 0 and passwordPending is cleared once the right password is
        // accepted.
        assertEquals(0, AppPrefs.getLocked());
        assertFalse(FragmentActivityWithPassword.passwordPending);
    }

    @Test
    public void fiveWrongTriesLockTheAppUntilTheCountdownEnds() throws Exception {
        setPassword("1234");
        AboutActivity about = returnToAbout();
        // blockMax wrong entries in a row, each typed into the new prompt left by the previous
        // one.
        for (int i = 0; i < AppPrefs.blockMax; i++) {
            typeInto(prompt(about), "0000");
        }
        assertNull(prompt(about));
        AlertDialog lockout = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(lockout.isShowing());
        assertEquals(text(R.string.PASSWORD_TITLE_ERROR), shadowOf(lockout).getTitle().toString());
        String message = shadowOf(lockout).getMessage().toString();
        // The message must read the many-attempts text, 59 or 60, the seconds text and a period;
        // both numbers pass because the countdown may have ticked once before it is read.
        assertTrue(message, message.matches(text(R.string.PASSWORD_ERROR_MANY_ATTEMPS) + " (59|60) " + text(R.string.PASSWORD_ERROR_SECONDS) + "\\."));
        // Not cancelable, so the lockout cannot be dismissed early.
        assertFalse(shadowOf(lockout).isCancelable());

        // A minute passes: the stored end of the lockout is reached and the countdown is at 1 s.
        AppPrefs.prefs.edit().putLong(PrefKeys.APP_BLOCK_DATE.getKey(), System.currentTimeMillis() / 1000 - 1).commit();
        idle();
        // The stored end is one second in the past, in epoch seconds, and the controller's private
        // static countdown is set to 1 by reflection, so the next tick ends the lockout without
        // waiting a real minute.
        ReflectionHelpers.setStaticField(Class.forName("com.selletra.z41.auth.LockoutController"), "secondsRemaining", 1L);
        long deadline = System.currentTimeMillis() + 10000;
        // Up to ten seconds of polling, idling the looper so the countdown's ticks can run.
        while (lockout.isShowing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(lockout.isShowing());
        assertEquals(0, AppPrefs.getLocked());
        // After the lockout the counter is 0 and a prompt is shown again.
        assertNotNull(prompt(about));
    }

    @Test
    public void settingsSetThePasswordTypedTwiceAndRemoveItWithThePassword() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        // Checking the box opens the dialog for a new password.
        AppPrefs.setPasswordEnabled(true);
        ((CheckBoxPreference) settings.findPreference(PrefKeys.PASSWORD_ENABLED.getKey())).setChecked(true);
        AlertDialog newPassword = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(text(R.string.PASSWORD_TITLE), shadowOf(newPassword).getTitle().toString());
        EditText first = newPassword.findViewById(R.id.password1);
        EditText second = newPassword.findViewById(R.id.password2);
        TextView error = newPassword.findViewById(R.id.tvTextError);
        // A two-character password gets the length error when the positive button is pressed.
        first.setText("12");
        second.setText("1234");
        newPassword.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(text(R.string.PASSWORD_ERROR_LEN), error.getText().toString());
        // After that press, a mismatch is reported while typing, and nothing is stored yet.
        first.setText("1234");
        second.setText("5678");
        assertEquals(text(R.string.PASSWORD_ERROR_RETYPE), error.getText().toString());
        assertEquals("", AppPrefs.getPasswordValue());
        // Once both fields match, the password is stored and enabled, the dialog closes and
        // settings finish, all without another click.
        second.setText("1234");
        assertEquals("1234", AppPrefs.getPasswordValue());
        assertTrue(AppPrefs.isPasswordEnabled());
        assertFalse(newPassword.isShowing());
        assertTrue(settings.isFinishing());

        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings = controller.get();
        // Unchecking the box asks for the current password through the same prompt, with its
        // arguments flagged remove.
        AppPrefs.setPasswordEnabled(false);
        ((CheckBoxPreference) settings.findPreference(PrefKeys.PASSWORD_ENABLED.getKey())).setChecked(false);
        DialogFragment remove = prompt(settings);
        assertTrue(remove.getArguments().getBoolean("remove"));
        // The right password clears both the stored value and the enabled flag.
        typeInto(remove, "1234");
        idle();
        assertEquals("", AppPrefs.getPasswordValue());
        assertFalse(AppPrefs.isPasswordEnabled());
    }
}
