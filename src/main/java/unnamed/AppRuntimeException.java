package unnamed;

/**
 * This is unchecked, so callers do not need to declare it.
 */
public class AppRuntimeException extends java.lang.RuntimeException {
    /**
     * The fixed value keeps serialized instances compatible. Changing it makes existing serialized
     * forms fail to deserialize.
     */
    static final long serialVersionUID = -4086729973971783390L;

    /**
     * Constructs a new {@code AppRuntimeException}.
     *
     * @param message the detail message.
     */
    public AppRuntimeException(String message) {
        super(message);
    }

    /**
     * Constructs a new {@code AppRuntimeException}
     * with the specified detail message and cause.
     *
     * @param message the detail message.
     * @param cause   the cause.
     */
    public AppRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new {@code AppRuntimeException} with the
     * specified cause.
     *
     * @param cause the cause.
     */
    public AppRuntimeException(Throwable cause) {
        super(cause);
    }
}
