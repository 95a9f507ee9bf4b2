/*
 * Three modes; reordering them changes their ordinal values.
 */
package unnamed;

public enum ModeType {
    bin,
    scene,
    disabled
}
