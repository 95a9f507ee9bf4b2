/*
 * Finishes an Ice two-way call: __completed reads the byte array through the issuing MobileProxy
 * and passes it to onResult; a LocalException goes to exception() instead and onResult is skipped.
 */
package unnamed;

import Ice.AsyncResult;
import Ice.LocalException;
import IceInternal.TwowayCallback;

public abstract class ByteArrayCallback extends TwowayCallback {
    public abstract void onResult(byte[] data);

    @Override
    public final void __completed(AsyncResult __result) {
        MobileProxy __proxy = (MobileProxy) __result.getProxy();
        byte[] __ret = null;

        try {
            __ret = __proxy.readParams(__result);
        } catch (LocalException ex) {
            this.exception(ex);
            return;
        }

        this.onResult(__ret);
    }
}
