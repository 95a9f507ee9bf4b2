/*
 * Returns text unchanged; key is never read, so any key, null included, works.
 */
package unnamed;

/**
 * Decoder of the app's hidden strings (AssetPaths). It has the signature its caller needs and
 * decodes nothing: the text comes back as it was given.
 */
public class StringDecoder {

    public static String decode(String text, byte[] key) {
        return text;
    }
}
