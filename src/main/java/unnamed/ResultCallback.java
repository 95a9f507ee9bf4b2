/*
 * Completion handler for an asynchronous readDataHistory call: it reads the result from the
 * MobileProxy, sends an Ice LocalException to exception, and otherwise passes the result to
 * onResult.
 */
package unnamed;

import Ice.AsyncResult;
import Ice.LocalException;
import IceInternal.TwowayCallback;

public abstract class ResultCallback extends TwowayCallback {

    @Override
    public final void __completed(AsyncResult r) {
        MobileProxy proxy = (MobileProxy) r.getProxy();
        DataHistoryResult result = null;
        try {
            result = proxy.readDataHistory(r);
        } catch (LocalException ex) {
            exception(ex);
            return;
        }
        onResult(result);
    }

    public abstract void onResult(DataHistoryResult r);
}
