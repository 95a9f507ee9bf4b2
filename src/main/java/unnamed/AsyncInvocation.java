/*
 * Sends one asynchronous Ice request through a proxy's request handler and records whether it went
 * out synchronously. The constructor hands the communicator, instance, operation and callback to
 * InvocationResult and then attaches an observer. invoke() checks the reference's protocol,
 * obtains a delegate and passes this object to the handler. Local failures go to the proxy's
 * exception handling along with the delegate and the observer.
 */
package unnamed;

import Ice.LocalException;
import Ice.ObjectPrx;
import Ice.ObjectPrxHelperBase;
import Ice._ObjectDel;

public class AsyncInvocation extends InvocationResult {
    private ObjectPrxHelperBase proxy;

    public void invoke() {
        ProtocolConstants.checkSupportedProtocol(proxy.__reference().getProtocol());

        // Declared outside the try so the catch can pass whichever delegate was obtained, or null
        // if __getDelegate itself failed.
        _ObjectDel delegate = null;
        try {
            delegate = proxy.__getDelegate(false);

            final int status = delegate.__getRequestHandler()
                    .sendAsyncRequest(this);

            // bit 1: sent synchronously, bit 2: the sent callback must be invoked
            if ((status & 1) > 0) {
                _sentSynchronously = true;
                // The sent callback is run here only when the send was also synchronous.
                if ((status & 2) > 0) {
                    __sentInternal();
                }
            }
        } catch (LocalException ex) {
            proxy.__handleException(delegate, ex, null, -1, _observer);
        }
    }

    public AsyncInvocation(ObjectPrx proxy, String operation, AsyncCallback callback) {
        // The proxy is cast again inside the super call because the field cannot be set before the
        // base constructor runs.
        super(proxy.ice_getCommunicator(), ((ObjectPrxHelperBase) proxy).__reference().getInstance(), operation, callback);
        this.proxy = (ObjectPrxHelperBase) proxy;
        // Created after super(), so invoke's failure path receives whatever ObserverFactory
        // returned for this proxy and operation.
        _observer = ObserverFactory.observe(proxy, operation);
    }

    @Override
    public ObjectPrx getProxy() {
        return proxy;
    }
}
