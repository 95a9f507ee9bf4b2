/*
 * Final subclass of AppRuntimeException with no added state; each constructor passes its message,
 * cause or both to the matching superclass constructor.
 */
package unnamed;

public final class ExceptionWrapper extends AppRuntimeException {

    private static final long serialVersionUID = 1L;

    public ExceptionWrapper(final String message) {
        super(message);
    }

    public ExceptionWrapper(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ExceptionWrapper(final Throwable cause) {
        super(cause);
    }

}
