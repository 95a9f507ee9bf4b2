/*
 * Enumerates eight parameter kinds; ordinals follow declaration order, with binary as 0.
 */
package unnamed;

public enum ParamType {
  binary,
  eShutter,
  dimmer,
  scene,
  v1byte,
  vScaling,
  v2byte,
  vFloat
}
