/*
 * Declares two actuator kinds, bin and scene, as plain constants.
 */
package unnamed;

public enum  ActuatorKind {
    bin,
    scene
    }
