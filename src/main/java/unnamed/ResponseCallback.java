/*
 * Completion callback for an asynchronous alarm-log read. It takes the result string from the
 * proxy and passes it to response. A LocalException goes to exception instead, and response is
 * skipped. The proxy on the result must be a MobileProxy, or the cast fails.
 */
package unnamed;

import Ice.AsyncResult;
import Ice.LocalException;
import IceInternal.TwowayCallback;

public abstract class ResponseCallback extends TwowayCallback {
    @Override
    public final void __completed(AsyncResult r) {
        MobileProxy mobileProxy = (MobileProxy) r.getProxy();
        String result;
        try {
            result = mobileProxy.readAlarmLog(r);
        } catch (LocalException e) {
            exception(e);
            return;
        }
        response(result);
    }

    public abstract void response(String str);
}
