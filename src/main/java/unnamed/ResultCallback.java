package unnamed;

import Ice.AsyncResult;
import Ice.LocalException;
import Ice.TwowayCallback;

public abstract class ResultCallback extends TwowayCallback {

    @Override
    public final void __completed(AsyncResult r) {
        // The proxy must be a MobileProxy, or this throws ClassCastException.
        MobileProxy proxy = (MobileProxy) r.getProxy();
        ProxyResult result = null;
        try {
            result = proxy.unwrap(r);
        } catch (LocalException ex) {
            exception(ex);
            return;
        }
        onResult(result);
    }

    public abstract void onResult(ProxyResult r);
}
