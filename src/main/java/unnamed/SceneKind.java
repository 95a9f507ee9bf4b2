/*
 * Declares two constants, bin and scene, with an empty private constructor.
 */
package unnamed;

public enum SceneKind {
    bin,
    scene

    ;
    private SceneKind() {

    }
}
