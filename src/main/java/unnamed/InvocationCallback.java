/*
 * Callback pair reporting an invocation's failure or its completion status.
 */
package unnamed;

import Ice.LocalException;

public interface InvocationCallback {
    void onFailed(LocalException ex, boolean synchronous);

    void onFinished(boolean ok);
}
