/*
 * Lists eight data type constants; declaration order fixes each ordinal.
 */
package unnamed;

// Data Type
public enum DataType {
    binary,
    eShutter,
    dimmer,
    scene,
    v1byte,
    vScaling,
    v2byte,
    vFloat
}
