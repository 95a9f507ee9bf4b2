/*
 * Ice proxy helper for ConnectionRequest. Only the unchecked cast is offered, so wrapping a proxy
 * makes no remote type check.
 */
package unnamed;

import Ice.ObjectPrx;
import Ice.ObjectPrxHelperBase;

/**
 * Proxy helper of ConnectionRequest.
 */
public final class ConnectionRequestHelper extends ObjectPrxHelperBase implements ConnectionRequest {
    public static final long serialVersionUID = 0L;

    /**
     * Wraps without asking the remote side for its type; null stays null.
     */
    public static ConnectionRequest uncheckedCast(ObjectPrx proxy) {
        return uncheckedCastImpl(proxy, ConnectionRequest.class, ConnectionRequestHelper.class);
    }
}
