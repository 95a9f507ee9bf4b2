/*
 * Names the app's default SharedPreferences entries and the fallback value for each. getKey
 * returns the constant's name(), so renaming a constant changes its stored key and leaves values
 * saved under the old name unread.
 */
package unnamed;

/**
 * Keys of the app's default SharedPreferences. The key is the constant's name; the default is the
 * value read when the preference was never written.
 */
public enum PrefKeys {
    /** Z41 id of the favorite panel. */
    FAVORITE_Z41(""),
    /** Accepted version of the terms; TermsActivity reads it with its own default "0". */
    LEGAL_CONDITION_VERSION("0"),
    /** Key of the selected server entry (ServiceConfig). */
    CODE_USER(""),
    /** Server address used in custom mode. */
    IP(""),
    PASSWORD_ENABLED(false),
    /** The app password, "" when none is set. */
    PASSWORD_VALUE(""),
    /** Failed password attempts. */
    LOCKED(0),
    /** End of the lockout, in epoch seconds; AppPrefs.getBlockDate reads it with the current time as default. */
    APP_BLOCK_DATE(null),
    GCM_TOKEN(""),
    /** Whether GCM_TOKEN was accepted by the server. */
    GCM_TOKEN_TO_SERVER(false),
    /** Hidden server settings unlocked (custom mode). */
    SECRET_OPTION(false),
    ORDER_ALPHABETICALLY(false);

    /**
     * Typed as Object because the defaults mix strings, booleans, an integer and null, so a reader
     * must cast the result to the type it stores under that key.
     */
    private final Object defaultValue;

    PrefKeys(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * The key is exactly the enum name, e.g. "PASSWORD_VALUE", with no prefix added.
     */
    public String getKey() {
        return name();
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
