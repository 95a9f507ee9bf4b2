/*
 * Calls come in async pairs: each xxxAsync starts a remote call with a callback, and the matching
 * endXxx reads its result from the AsyncResult, as AbstractProxyCallback does for connect.
 */
package unnamed;

import Ice.AsyncResult;
import Ice.ObjectPrx;

/**
 * Client proxy interface of "::Announcement::MobileAnnounce", implemented by MobileAnnounceProxy.
 */
public interface AnnounceProxy extends ObjectPrx {

    AsyncResult connectAsync(String panelGuid, String fingerPrint, ConnectionRequest remote, AbstractProxyCallback __cb);

    MobileProxy endConnect(AsyncResult __result);

    AsyncResult requestAsync(String what, String params, LoadCompletion __cb);

    String endRequest(AsyncResult __result);
}
