/*
 * Two constants, bin and scene, with no fields or behaviour of their own.
 */
package unnamed;

public enum SceneFormat {
    bin,
    scene
}
