/*
 * Holds a fixed set of named asset paths, each wrapped in an AssetPath that decodes its stored
 * string once, during class initialization, with StringDecoder and an empty key. Callers read only
 * the decoded form, as TermsActivity does for termsAssetPath when it opens its text asset.
 */
package com.selletra.z41;

import unnamed.StringDecoder;

public class AssetPaths {

    /**
     * Immutable pair of the stored string and its decoded form, both computed in the constructor.
     */
    public static class AssetPath {
        private static final byte[] EMPTY_KEY = new byte[]{};

        private final String path;
        private final String decodedPath;

        public AssetPath (String path) {
            // A null or empty input skips the decoder entirely, and both fields are set to empty
            // strings.
            final boolean isEncodedString = (path != null && !path.isEmpty());
            this.path = isEncodedString ? path : "";
            // Decoding happens once here; getDecodedPath returns this cached result without
            // decoding again.
            this.decodedPath = isEncodedString ? StringDecoder.decode(path, EMPTY_KEY) : "";
        }

        public String getDecodedPath () {
            return decodedPath;
        }

    }

    /**
     * Each slot constant builds its AssetPath during the static initialization of AssetPaths.
     */
    public static final AssetPath assetPathSlot1 = new AssetPath("");

    public static final AssetPath assetPathSlot2 = new AssetPath("");

    public static final AssetPath assetPathSlot3 = new AssetPath("");

    public static final AssetPath assetPathSlot4 = new AssetPath("");

    public static final AssetPath assetPathSlot5 = new AssetPath("");

    public static final AssetPath termsAssetPath = new AssetPath("");

    public static final AssetPath assetPathSlot7 = new AssetPath("");

    public static final AssetPath assetPathSlot8 = new AssetPath("");

    public static final AssetPath assetPathSlot9 = new AssetPath("");

    public static final AssetPath assetPathSlot10 = new AssetPath("");

    public static final AssetPath assetPathSlot11 = new AssetPath("");

    public static final AssetPath assetPathSlot12 = new AssetPath("");

    public static final AssetPath assetPathSlot13 = new AssetPath("");

    public static final AssetPath assetPathSlot14 = new AssetPath("");

    public static final AssetPath assetPathSlot15 = new AssetPath("");

    public static final AssetPath assetPathSlot16 = new AssetPath("");

    public static final AssetPath assetPathSlot17 = new AssetPath("");

    public static final AssetPath assetPathSlot18 = new AssetPath("");

    public static final AssetPath assetPathSlot19 = new AssetPath("");

    public static final AssetPath assetPathSlot20 = new AssetPath("");

    public static final AssetPath assetPathSlot21 = new AssetPath("");

    public static final AssetPath assetPathSlot22 = new AssetPath("");

    public static final AssetPath assetPathSlot23 = new AssetPath("");

    public static final AssetPath assetPathSlot24 = new AssetPath("");

    public static final AssetPath assetPathSlot25 = new AssetPath("");

}
