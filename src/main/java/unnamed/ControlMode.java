/*
 * Lists three modes, bin, scene and disabled, with no data or behaviour.
 */
package unnamed;

public enum ControlMode {
  bin,
  scene,
  disabled
}
