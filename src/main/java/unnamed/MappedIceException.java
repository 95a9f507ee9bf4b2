package unnamed;

import Ice.FacetNotExistException;
import Ice.LocalException;
import Ice.ObjectNotExistException;
import Ice.OperationNotExistException;
import Ice.UnknownException;
import Ice.UnknownLocalException;
import Ice.UnknownUserException;
import Ice.UserException;

/**
 * Wraps a local ICE exception together with a retry flag.
 */
public class MappedIceException extends Exception {

    /**
     * Only wrap() creates instances here, and it always passes false for retryable.
     */
    private LocalException localException;
    private boolean retryable;

    public MappedIceException(LocalException ex, boolean retryable) {
        localException = ex;
        this.retryable = retryable;
    }

    /**
     * Converts a Throwable into a local ICE exception and throws it wrapped.
     *
     * @param throwable Source throwable
     */
    public static void wrap(Throwable throwable) {
        // This method never returns normally. Every path ends in a MappedIceException, which
        // escapes unchecked through throwUnchecked.
        try {
            if (throwable instanceof UserException) {
                throw new MappedIceException(new UnknownUserException(((UserException) throwable).ice_name()), false);
            } else if (throwable instanceof LocalException) {  // A local exception

                // These four types are passed on unchanged. Any other local exception becomes an
                // UnknownLocalException that keeps its ice_name and cause.
                if ((throwable instanceof UnknownException)
                        || (throwable instanceof ObjectNotExistException)
                        || (throwable instanceof OperationNotExistException)
                        || (throwable instanceof FacetNotExistException)) {
                    throw new MappedIceException((LocalException) throwable, false);
                } else {
                    throw new MappedIceException(new UnknownLocalException(((LocalException) throwable).ice_name(), throwable), false);
                }
            } else {
                // Neither a UserException nor a LocalException, so the text of the
                // UnknownException is Ex.toString(throwable).
                throw new MappedIceException(new UnknownException(IceInternal.Ex.toString(throwable), throwable), false);
            }
        } catch (MappedIceException ex) {
            // Thrown on without a checked-exception declaration on this method
            throw MappedIceException.<RuntimeException>throwUnchecked(ex);
        }
    }

    public LocalException getLocalException() {
        return localException;
    }

    public boolean isRetryable() {
        return retryable;
    }

    /**
     * T is inferred as RuntimeException at the call site. The cast is erased, so a checked
     * exception leaves without a throws clause. The return type lets callers write "throw".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
