package unnamed;

import com.selletra.z41.comm.properties.kvp.PropertyLMultilanguage;

public class TextLocalizer {
    private static PropertyLMultilanguage multilangProps;

    /**
     * Translates the given key to the appropriate language and cuts the result to the
     * maximum text length in bytes, without splitting a character.
     * <p>
     * Keys of the known sections that have no translation become an empty string.
     *
     * @param keyTag the key to translate
     * @return the translated and shortened string
     */
    public static String translate( String keyTag) {
        int tempMax;

        // Without properties, or before the family is ready, the key itself is used as the text.
        // It is still shortened.
        if (multilangProps != null && DeviceFamily.getInstance().isReady()) {
            String str = multilangProps.get(keyTag);

            if (str == null) {
                // Untranslated keys in the listed sections become empty. Any other untranslated
                // key is shown as its own text.
                if (!UiThread.isEmpty(keyTag) && (keyTag.startsWith("pg[") || keyTag.startsWith("config.box[") || keyTag.startsWith("config.uTitleLabel[")
                        || keyTag.startsWith("general.calendar") || keyTag.startsWith("general.security") || keyTag.startsWith("general.texts")
                        || keyTag.startsWith("general.ethernet") || keyTag.startsWith("menu.uTitleLabel[")
                        || keyTag.startsWith("program.box[") || keyTag.startsWith("device.box[")
                        || keyTag.startsWith("intercomCfg.") || keyTag.startsWith("voipCfg.")
                        || keyTag.startsWith("intercom."))) {
                    keyTag = "";
                }
            } else {
                keyTag = str;
            }
        }

        tempMax = DeviceFamily.getInstance().maxTextLength;

        if (!UiThread.isEmpty(keyTag)) {
            int actualConcat = 0;
            // The default charset on Android is UTF-8, which the lead-byte checks below rely on.
            byte[] chars = keyTag.getBytes();

            if (chars.length < tempMax) {
                tempMax = chars.length;
            }

            // The lead byte gives the UTF-8 sequence length; four-byte sequences take two chars
            for (int j = 0; j < tempMax; ) {
                int charCount;
                if ((chars[j] & 0b10000000) == 0b00000000) {
                    j += 1;
                    charCount = 1;
                } else if ((chars[j] & 0b11100000) == 0b11000000) {
                    j += 2;
                    charCount = 1;
                } else if ((chars[j] & 0b11110000) == 0b11100000) {
                    j += 3;
                    charCount = 1;
                } else {
                    j += 4;
                    charCount = 2;
                }

                // A sequence that would cross the limit is dropped whole. With a limit of 4, "aé€"
                // needs 1+2+3 bytes, so the result is "aé".
                if (j <= tempMax) {
                    actualConcat += charCount;
                }
            }

            // The cut uses the count of Java chars, not bytes.
            keyTag = keyTag.substring(0, actualConcat);
        }

        return keyTag;
    }

    /**
     * Returns the pretty-printed JSON representation of the multi-language properties.
     *
     * @return the pretty-printed JSON representation of the multi-language properties
     */
    public static String toJson() {
        // This throws NullPointerException if setProperties has not been called.
        return multilangProps.toJSONPretty();
    }

    /**
     * Translates a formatted key to the appropriate language.
     *
     * @param keyFormat the format of the key to translate
     * @param objects the arguments to format the key
     * @return the translated string
     */
    public static String translateFormat(String keyFormat, Object... objects) {

        return translate(String.format(keyFormat, objects));
    }

    /**
     * Sets the multi-language properties.
     *
     * @param mlProps the multi-language properties to set
     */
    public static void setProperties(PropertyLMultilanguage mlProps) {
        multilangProps = mlProps;
    }
}
