package unnamed;

/**
 * Enumeration class describing data types.
 */
public enum DataType2 {


    /**
     * 8-bit unsigned integer.
     */
    UINT8,

    /**
     * 8-bit signed integer
     */
    INT8,

    /**
     * Scaling type value.
     */
    SCALING,

    /**
     * 16-bit unsigned integer.
     */
    UINT16,

    /**
     * 16-bit signed integer.
     */
    INT16,

    /**
     * 16-bit float.
     */
    FLOAT16,

    /**
     * 32-bit signed integer value.
     */
    INT32,

    /**
     * 32-bit float.
     */
    FLOAT32,
}
