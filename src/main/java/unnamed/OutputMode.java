/*
 * Names the two output modes, bin and scene; declaration order fixes each ordinal.
 */
package unnamed;

public enum OutputMode {
    bin, scene
}
