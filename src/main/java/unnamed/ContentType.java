/*
 * Names two content kinds, bin and scene, as enum constants.
 */
package unnamed;

public enum  ContentType {

    bin,

    scene
}
