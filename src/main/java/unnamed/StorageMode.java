/*
 * Two storage modes; the lowercase constants are also their name() strings.
 */
package unnamed;

public enum StorageMode {
    bin, scene
}
