/*
 * Keeps app settings in the default SharedPreferences, read and written through typed static
 * accessors keyed by PrefKeys, each getter falling back to that key's default value. The store is
 * opened once when the class loads, so AppContext must already supply a context by then. Writes
 * that use commit are persisted before they return, while setGcmTokenSent uses apply, which
 * returns at once.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selletra.z41.AppContext;
import com.selletra.z41.R;

import java.util.Calendar;
import java.util.TimeZone;

public class AppPrefs {

    /**
     * Read from resources once, when the class loads.
     */
    public static final int blockMax = UiThread.getInteger(R.integer.pref_block_max);

    public final static SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());

    public static void blockApp(int blocked) {
        // block app for one minute
        prefs.edit().putInt(PrefKeys.LOCKED.getKey(), blocked).commit();
        // getTimeInMillis gives epoch milliseconds whatever the zone; it is divided down to
        // seconds and 60 is added, so 5,000 ms gives 65.
        long bloqueoLong = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() / 1000
                + 60;
        prefs.edit().putLong(PrefKeys.APP_BLOCK_DATE.getKey(), bloqueoLong).commit();
    }

    public static long getBlockDate() {
        // With no stored date, the default is the current second, so an unset block time equals
        // the time of the call.
        return prefs.getLong(PrefKeys.APP_BLOCK_DATE.getKey(), Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis()/1000);
    }

    public static void setFavorite(String item) {
        prefs.edit().putString(PrefKeys.FAVORITE_Z41.getKey(), item).commit();
    }

    public static void setGcmTokenSent(boolean sent) {
        prefs.edit().putBoolean(PrefKeys.GCM_TOKEN_TO_SERVER.getKey(), sent).apply();
    }

    public static String getGcmToken() {
        return prefs.getString(PrefKeys.GCM_TOKEN.getKey(), (String) PrefKeys.GCM_TOKEN.getDefaultValue());
    }

    public static void setPasswordEnabled(boolean enabled) {
        prefs.edit().putBoolean(PrefKeys.PASSWORD_ENABLED.getKey(), enabled).commit();
    }

    public static String getIp() {
        return prefs.getString(PrefKeys.IP.getKey(), (String) PrefKeys.IP.getDefaultValue());
    }

    public static void setSecretOption(boolean secretOption) {
        prefs.edit().putBoolean(PrefKeys.SECRET_OPTION.getKey(), secretOption).commit();
    }

    public static int getLocked() {
        // The casts assume each PrefKeys default has the matching boxed type.
        return prefs.getInt(PrefKeys.LOCKED.getKey(), (int) PrefKeys.LOCKED.getDefaultValue());
    }

    public static String getPasswordValue() {
        return prefs.getString(PrefKeys.PASSWORD_VALUE.getKey(), (String) PrefKeys.PASSWORD_VALUE.getDefaultValue());
    }

    public static String getCodeUser() {
        return prefs.getString(PrefKeys.CODE_USER.getKey(), (String) PrefKeys.CODE_USER.getDefaultValue());
    }

    public static boolean isOrderAlphabetically() {
        return prefs.getBoolean(PrefKeys.ORDER_ALPHABETICALLY.getKey(), (boolean) PrefKeys.ORDER_ALPHABETICALLY.getDefaultValue());
    }

    public static boolean isPasswordEnabled() {
        return prefs.getBoolean(PrefKeys.PASSWORD_ENABLED.getKey(), (boolean) PrefKeys.PASSWORD_ENABLED.getDefaultValue());
    }

    public static boolean isSecretOption() {
        return prefs.getBoolean(PrefKeys.SECRET_OPTION.getKey(), (boolean) PrefKeys.SECRET_OPTION.getDefaultValue());
    }
}
