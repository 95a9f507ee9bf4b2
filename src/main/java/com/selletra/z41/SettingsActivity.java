/*
 * Settings screen that rewrites its preferences to match stored state and reacts to their changes,
 * with password handling inherited from PreferenceActivityWithPassword. refreshPreferences walks
 * the tree through updatePreference, which hides or enables the code-user and IP entries according
 * to the secret option and fills in summaries. The change listener, registered in onResume and
 * dropped in onPause, refreshes the tree again and starts the password dialogs. Ten volume-key
 * presses turn the secret option on, and static snapshots of the IP and code user let
 * hasSettingsChanged report each change once.
 */
package com.selletra.z41;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.icing.j;
import com.selletra.z41.auth.NewPasswordDialog;
import com.selletra.z41.auth.RequirePasswordDialog;
import com.selletra.z41.base.PreferenceActivityWithPassword;

import unnamed.AppIndexing;
import unnamed.AppPrefs;
import unnamed.GoogleApiClient;
import unnamed.IndexAction;
import unnamed.Log2;
import unnamed.PrefKeys;
import unnamed.ServiceConfig;
import unnamed.UiThread;
import unnamed.ViewUtils;

@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivityWithPassword implements SharedPreferences.OnSharedPreferenceChangeListener, NewPasswordDialog.NewPasswordListener {

	/**
	 * Snapshots of AppPrefs.getIp() and getCodeUser(); hasSettingsChanged compares against them
	 * and updates them.
	 */
	private static String cachedCode;
	private static String cachedMode;

	/**
	 * When false, the favorite entry is shown with an empty title and summary.
	 */
	public static boolean showFavoriteInfo;
	private GoogleApiClient apiClient;

	/**
	 * Set while a password dialog flow is running; onSharedPreferenceChanged ignores changes while
	 * this or passwordPending is true.
	 */
	public static boolean blockedByPassword = false;
	private NewPasswordDialog passwordController;

	static {
		cachedCode = AppPrefs.getIp();
		cachedMode = AppPrefs.getCodeUser();
		showFavoriteInfo = false;
	}

	@SuppressWarnings("deprecation")
	private void updatePreference (final Preference preference) {
		if (preference instanceof PreferenceCategory) {
			final PreferenceCategory categoryPreference = (PreferenceCategory)preference;
			// Recurses into categories so that entries nested in them are updated too.
			for (int i = 0; i < categoryPreference.getPreferenceCount(); ++i) {
				updatePreference(categoryPreference.getPreference(i));
			}
		}
		else {
			// Code user and IP options are only available with the secret option
			if(!AppPrefs.isSecretOption()) {
				if(preference.getKey().equals(PrefKeys.CODE_USER.getKey()) || preference.getKey().equals(PrefKeys.IP.getKey())){
					getPreferenceScreen().removePreference(preference);
					return;
				}
			}
			else {
				if(preference.getKey().equals(PrefKeys.CODE_USER.getKey())) {
					preference.setEnabled(AppPrefs.isSecretOption());
				}
				else if (preference.getKey().equals(PrefKeys.IP.getKey())) {
					preference.setEnabled(AppPrefs.isSecretOption());
				}
			}

			if (preference instanceof EditTextPreference) {
				final EditTextPreference textPreference = (EditTextPreference)preference;

				if(preference.getKey().equals(PrefKeys.FAVORITE_Z41.getKey())){
					String favorite = MainActivity.favoriteName;
					// An empty favorite name is shown as the FAVORITE_NONE text; the entry is not
					// selectable, so it only displays information.
					if(favorite.equals("")) favorite = UiThread.getString(R.string.FAVORITE_NONE);

					String favoriteTitle = favorite+"\n \n"+UiThread.getString(R.string.FAVORITE_INSTRUCTIONS);

					preference.setSelectable(false);

					if(showFavoriteInfo){
						textPreference.setTitle(UiThread.getString(R.string.FAVORITE_TITLE));
						preference.setSummary(favoriteTitle);
					}
					else {
						textPreference.setTitle("");
						preference.setSummary("");
					}

				} else {
					// Other text entries show their current value as the summary.
					preference.setSummary(textPreference.getText());
				}
				if(AppPrefs.isSecretOption() && preference.getKey().equals(PrefKeys.IP.getKey())) {
					// With the secret option on, the IP entry is editable only while the code user
					// equals the CUSTOM service key.
					preference.setEnabled(AppPrefs.getCodeUser().equals(ServiceConfig.CUSTOM.getKey()));
				}
			}
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onSharedPreferenceChanged (final SharedPreferences prefs, final String key) {
		boolean pressShouldBeBlocked;
		try {
			// Returns early while a password flow is pending, so that writes made by the dialogs
			// do not start another round; an exception here falls back to not blocking.
			pressShouldBeBlocked = PreferenceActivityWithPassword.passwordPending || blockedByPassword;
		} catch (Exception e) {
			Log2.error("PW: pressShouldBeBlocked: Exception controlling #9752_3: ", e);
			pressShouldBeBlocked = false;
		}
		if (pressShouldBeBlocked) {
			return;
		}
		refreshPreferences();

		if (PrefKeys.PASSWORD_ENABLED.getKey().equals(key)) {
			setBlockedByPassword(true);

			// The preference already holds its new value. Unchecked means the password is being
			// removed, so a RequirePasswordDialog with the remove flag asks for it first; checked
			// opens NewPasswordDialog to choose one.
			if (!AppPrefs.isPasswordEnabled()) {
				final RequirePasswordDialog passDialog = new RequirePasswordDialog();
				final Bundle args = new Bundle();
				args.putBoolean("remove", true);
				passDialog.setArguments(args);
				passDialog.show(getFragmentManager(), RequirePasswordDialog.TAG);

			} else {
				AppPrefs.blockApp(0);
				passwordController = new NewPasswordDialog(this);
				passwordController.showDialog();
			}

			// Stops listening until onResume registers again, so the dialogs' own preference
			// writes do not reenter this handler.
			getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		}
		else if (PrefKeys.IP.getKey().equals(key)) {
			AppPrefs.setGcmTokenSent(false);

		}

	}

	@Override
	public void onCancelled () {
		// Reverts the toggle, clears the stored password and recreates the screen so the checkbox
		// shows the reverted state.
		setBlockedByPassword(false);
		AppPrefs.setPasswordEnabled(false);
		AppPrefs.prefs.edit().putString(PrefKeys.PASSWORD_VALUE.getKey(), "").commit();
		recreate();
	}

	@Override
	public void onPasswordSet(String newPassword) {
		setBlockedByPassword(false);
		AppPrefs.setPasswordEnabled(true);
		AppPrefs.prefs.edit().putString(PrefKeys.PASSWORD_VALUE.getKey(), newPassword).commit();
		onBackPressed();
	}

	public static void setBlockedByPassword(boolean isBlocked){
		blockedByPassword = isBlocked;
	}

	public static boolean hasSettingsChanged () {
		// Reports each change once. For example, if the IP goes from A to B, the first call sees B
		// differ from A, stores B and returns true, and the next call returns false.
		final boolean changed = !cachedCode.equals(AppPrefs.getIp()) || !cachedMode.equals(AppPrefs.getCodeUser());
		if (changed) {
			cachedCode = AppPrefs.getIp();
			cachedMode = AppPrefs.getCodeUser();
			return true;
		}
		return false;
	}

	/*
	 * Manage key events
	 */
	private int pressCount = 0;

	private void onVolumeKeyPressed() {
		// The count lives in this instance, so recreate starts it again from zero; presses of
		// either volume key add up, and the tenth turns the secret option on.
		pressCount++;
		if (pressCount == 10) {
			pressCount = 0;
			AppPrefs.setSecretOption(true);
			recreate();
			refreshPreferences();
		}
	}

	@Override
	public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
		final int action = event.getAction();
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (action == KeyEvent.ACTION_DOWN) {
					onVolumeKeyPressed();
				}
				// Both volume keys are consumed for down and up actions, so on this screen they
				// only feed the counter.
				return true;
			case KeyEvent.KEYCODE_VOLUME_UP:
				if (action == KeyEvent.ACTION_DOWN) {
					onVolumeKeyPressed();
				}
				return true;
			default:
				return super.dispatchKeyEvent(event);
		}
	}

	/*
	 *	MENU AND ACTION METHODS
	 *
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void onCreate (final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(MainActivity.isEmulator()){
			AppPrefs.setSecretOption(true);
		}

		addPreferencesFromResource(R.xml.pref_general);
		ViewUtils.setActionBarOptions(getActionBarCompat(), true, true);

		AppContext.setContext(this);

		refreshPreferences();

		// The snapshot is retaken on each creation, so hasSettingsChanged compares against the
		// values present when this screen opened.
		cachedCode = AppPrefs.getIp();
		cachedMode = AppPrefs.getCodeUser();

		GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
		apiClientBuilder.a(AppIndexing.api);

		apiClient = apiClientBuilder.a();

	}

	@Override
	public boolean onOptionsItemSelected (final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onPause () {
		super.onPause();
		setBlockedByPassword(false);

		if(passwordController != null){
			passwordController.close();
			passwordController = null;
		}

		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

		refreshPasswordState();
		// Leaving the screen while a password is still pending ends the whole process.
		if(PreferenceActivityWithPassword.passwordPending){
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onResume () {
		AppContext.setContext(this);

		refreshPasswordState();
		super.onResume();

		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	private void refreshPreferences () {
		// Walks from the last index to the first because updatePreference may remove entries: with
		// three entries, removing index 2 leaves indices 0 and 1 valid for the next steps.
		for (int i = getPreferenceScreen().getPreferenceCount(); i > 0; --i) {
			updatePreference(getPreferenceScreen().getPreference(i - 1));
		}
	}

	@Override
	public final void onPasswordResult (boolean correctResult, boolean isCancelPassword) {
		super.onPasswordResult(correctResult, isCancelPassword);

		// A correct password entered to cancel reverts the password setting; when nothing is
		// pending, no password is enabled and this was not a cancel, the screen closes.
		if (correctResult && isCancelPassword) {
			onCancelled();
		}

		if (!passwordPending && !AppPrefs.isPasswordEnabled() && !isCancelPassword) {
			onBackPressed();
		}
	}

	public void refreshPasswordState(){
		// Recreate when the stored password and the enabled flag disagree
		final boolean isRecreateActivity = (AppPrefs.getPasswordValue().equals("") && AppPrefs.isPasswordEnabled()
				|| !AppPrefs.getPasswordValue().equals("") && !AppPrefs.isPasswordEnabled());

		// Makes the enabled flag follow whether a password is stored. When the two disagreed, for
		// example an empty value with the flag on, the flag is switched off and the screen is
		// recreated.
		if (AppPrefs.getPasswordValue().equals("")) {
			AppPrefs.setPasswordEnabled(false);
		}
		else {
			AppPrefs.setPasswordEnabled(true);
		}

		if (isRecreateActivity) {
			recreate();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		apiClient.a();
		IndexAction viewAction = IndexAction.newAction("http://schema.org/ViewAction", "Settings Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://app.example/http/host/path"));

		j indexApi = (j)AppIndexing.indexApi;
		GoogleApiClient client = apiClient;

		indexApi.b(client, viewAction);
	}

	@Override
	public void onStop() {
		super.onStop();
		IndexAction viewAction = IndexAction.newAction("http://schema.org/ViewAction", "Settings Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://app.example/http/host/path"));

		j indexApi = (j)AppIndexing.indexApi;
		GoogleApiClient client = apiClient;

		indexApi.a(client, viewAction);

		apiClient.b();
	}

}
