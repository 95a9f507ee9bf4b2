/*
 * Ice completion callback for the pairing token call: on completion it casts the proxy, ends the
 * call to get the PairingResult and passes it to onResult. Subclasses supply only onResult,
 * because __completed is final.
 */
package unnamed;

import Ice.AsyncResult;
import Ice.LocalException;
import IceInternal.TwowayCallback;

/**
 * Callback of MobilePairing.sendTokenWithResult: hands the decoded PairingResult to onResult.
 */
public abstract class PairingCallback extends TwowayCallback {

    @Override
    public final void __completed(AsyncResult result) {
        MobilePairingPrx proxy = (MobilePairingPrx) result.getProxy();
        PairingResult ret;
        try {
            // A LocalException goes to exception(), and onResult is then not called.
            ret = proxy.endSendTokenWithResult(result);
        } catch (LocalException e) {
            exception(e);
            return;
        }
        onResult(ret);
    }

    public abstract void onResult(PairingResult result);
}
