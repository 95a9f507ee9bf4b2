/*
 * Completion of the asynchronous connect call: the reply is read from the AsyncResult, and the
 * panel proxy is passed to the subclass.
 */
package unnamed;

import Ice.AsyncResult;
import Ice.LocalException;
import IceInternal.TwowayCallback;

/**
 * Callback of MobileAnnounce.connect: hands the panel proxy of the reply to onProxy.
 */
public abstract class AbstractProxyCallback extends TwowayCallback {

    @Override
    public final void __completed(AsyncResult result) {
        // The proxy that started the call must finish it, so this callback only works with
        // AnnounceProxy.connectAsync; any other proxy fails the cast.
        AnnounceProxy proxy = (AnnounceProxy) result.getProxy();
        MobileProxy panel;
        try {
            // A LocalException goes to exception(), and onProxy is then not called.
            panel = proxy.endConnect(result);
        } catch (LocalException e) {
            exception(e);
            return;
        }
        onProxy(panel);
    }

    public abstract void onProxy(MobileProxy proxy);
}
