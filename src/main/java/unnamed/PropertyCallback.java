/*
 * Completes an asynchronous Ice getProperty call: the result's proxy is cast to MobileProxy and
 * the call is ended there. The PropertyObject then goes to onProperty, or a LocalException goes to
 * exception.
 */
package unnamed;

import Ice.AsyncResult;
import Ice.LocalException;
import IceInternal.TwowayCallback;

public abstract class PropertyCallback extends TwowayCallback {
    public PropertyCallback() {
    }

    @Override
    public final void __completed(AsyncResult __result) {
        MobileProxy __proxy = (MobileProxy)__result.getProxy();

        PropertyObject __ret;
        try {
            __ret = __proxy.end_getProperty(__result);
        } catch (LocalException e) {
            exception(e);
            return;
        }

        onProperty(__ret);
    }

    public abstract void onProperty(PropertyObject property);
}
