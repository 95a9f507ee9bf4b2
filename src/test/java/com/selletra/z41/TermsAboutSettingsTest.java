/*
 * Checks three screen flows with plain Robolectric activities and no network. A fresh start sends
 * MainActivity to the terms: declining shows a notice and keeps the screen, and accepting stores
 * the terms version and opens the list. From About the terms open read-only. The About logo and
 * the settings' volume keys both turn on the secret option; custom mode then shows the server
 * settings, where a new address clears the token-sent flag.
 */
package com.selletra.z41;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPrefs;
import unnamed.PrefKeys;
import unnamed.ServiceConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The terms, the About screen and the custom mode of the settings. */
@RunWith(RobolectricTestRunner.class)
public class TermsAboutSettingsTest extends ScreenTestBase {

    @Test
    public void termsComeFirstADeclineKeepsThemAndAboutShowsThemReadOnly() {
        // create alone is enough: MainActivity has already recorded the start of the terms screen
        // in onCreate.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent toTerms = shadowOf(main).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), toTerms.getComponent().getClassName());

        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, toTerms).setup().get();
        assertEquals(View.VISIBLE, terms.findViewById(R.id.llTermsToAccept).getVisibility());
        terms.findViewById(R.id.bTermsDecline).performClick();
        AlertDialog declined = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(text(R.string.LICENSE_TITLE), shadowOf(declined).getTitle().toString());
        assertEquals(text(R.string.LICENSE_ALERT_MSG), shadowOf(declined).getMessage().toString());
        declined.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the notice is dismissed the screen stays, starts nothing, and the stored version
        // keeps its "0" default.
        idle();
        assertFalse(terms.isFinishing());
        assertNull(shadowOf(terms).getNextStartedActivity());
        assertEquals(View.VISIBLE, terms.findViewById(R.id.llTermsToAccept).getVisibility());
        assertEquals("0", AppPrefs.prefs.getString(PrefKeys.LEGAL_CONDITION_VERSION.getKey(), "0"));

        terms.findViewById(R.id.bTermsAccept).performClick();
        // Accepting stores "1.2.2", the same value listFromDatabase writes to skip the terms.
        assertEquals("1.2.2", AppPrefs.prefs.getString(PrefKeys.LEGAL_CONDITION_VERSION.getKey(), "0"));
        assertEquals(MainActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(terms.isFinishing());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.tvTerms).performClick();
        Intent toReadOnly = shadowOf(about).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), toReadOnly.getComponent().getClassName());
        TermsActivity readOnly = Robolectric.buildActivity(TermsActivity.class, toReadOnly).setup().get();
        // Opened from About, the terms hide their accept area (GONE).
        assertEquals(View.GONE, readOnly.findViewById(R.id.llTermsToAccept).getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndFifteenQuickLogoTapsTurnOnCustomMode() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The label joins the VERSION string and the build's version name with ": ".
        assertEquals(text(R.string.VERSION) + ": 1.0", about.<TextView>findViewById(R.id.tvVersionLabel).getText().toString());

        View logo = about.findViewById(R.id.about_logo_selletra);
        // 14 taps, a pause of over a second, then one tap leave the count at 1, not 15, so the
        // option stays off; 14 more quick taps bring it to 15 and turn it on.
        for (int i = 0; i < 14; i++) {
            logo.performClick();
        }
        Thread.sleep(1300); // a gap of more than a second starts the count again
        logo.performClick();
        assertFalse(AppPrefs.isSecretOption());
        for (int i = 0; i < 14; i++) {
            logo.performClick();
        }
        assertTrue(AppPrefs.isSecretOption());
        assertEquals("Custom mode enabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tenVolumeKeysShowTheServerSettingsAndANewAddressAsksForTheTokenAgain() {
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = first.get();
        assertNotNull(settings.findPreference(PrefKeys.PASSWORD_ENABLED.getKey()));
        assertNull(settings.findPreference(PrefKeys.CODE_USER.getKey()));
        assertNull(settings.findPreference(PrefKeys.IP.getKey()));

        for (int i = 0; i < 9; i++) {
            // Even i sends volume down and odd i volume up, each followed by an up event. After
            // nine downs and nine ups the option is still off, and the tenth down turns it on, so
            // only down events count toward the ten.
            settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, i % 2 == 0 ? KeyEvent.KEYCODE_VOLUME_DOWN : KeyEvent.KEYCODE_VOLUME_UP));
            settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        }
        assertFalse(AppPrefs.isSecretOption());
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(AppPrefs.isSecretOption());
        // Lets work posted by the key handler run before a new settings screen is built.
        idle();

        // A new screen shows CODE_USER and IP; IP stays disabled while CODE_USER does not hold the
        // custom key.
        SettingsActivity custom = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNotNull(custom.findPreference(PrefKeys.CODE_USER.getKey()));
        EditTextPreference ip = (EditTextPreference) custom.findPreference(PrefKeys.IP.getKey());
        assertFalse(ip.isEnabled());

        // GCM_TOKEN_TO_SERVER is set true first so the test can see the address change clear it.
        AppPrefs.prefs.edit().putString(PrefKeys.CODE_USER.getKey(), ServiceConfig.CUSTOM.getKey())
                .putBoolean(PrefKeys.GCM_TOKEN_TO_SERVER.getKey(), true).commit();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        ip = (EditTextPreference) controller.get().findPreference(PrefKeys.IP.getKey());
        assertTrue(ip.isEnabled());
        // Stores the new address through the preference; the test expects this to clear the
        // token-sent flag.
        ip.setText("127.0.0.1:26064");
        assertFalse(AppPrefs.prefs.getBoolean(PrefKeys.GCM_TOKEN_TO_SERVER.getKey(), true));
        controller.pause();
    }
}
