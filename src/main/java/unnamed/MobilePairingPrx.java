/*
 * Ice proxy interface for pairing: a begin call that takes three strings and a callback, and an
 * end call that returns a PairingResult.
 */
package unnamed;

import Ice.AsyncResult;
import Ice.ObjectPrx;

public interface MobilePairingPrx extends ObjectPrx {

    public AsyncResult sendTokenWithResult(String deviceId, String pin, String token, PairingCallback callback);

    public PairingResult endSendTokenWithResult(AsyncResult result);
}
