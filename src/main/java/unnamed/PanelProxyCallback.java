/*
 * Handles the result of a panel proxy request for its owning PanelProxy: a non-null proxy is
 * stored and reported as connected and finished, while a null proxy or an Ice exception reports an
 * error code, then a failed finish.
 */
package unnamed;

import Ice.LocalException;

class PanelProxyCallback extends AbstractProxyCallback {
  final PanelProxy owner;
  PanelProxyCallback(final PanelProxy owner) {
    this.owner = owner;
  }

  @Override
  public void onProxy(final MobileProxy proxy) {
    if (proxy != null) {
      // Stored before the listener is called, so onPanelConnected can already use it.
      owner.panelPrx = (MobileProxy) proxy.ice_collocationOptimized(false);
      ((ErrorHandler) owner.listener).onPanelConnected(owner);
      ((ErrorHandler) owner.listener).onFinished(true);
    } else {
      ((ErrorHandler) owner.listener).reportError(ErrorCode.ICE_ERROR_COMMUNICATORDESTROYED);
      ((ErrorHandler) owner.listener).onFinished(false);
    }
  }

  @Override
  public void exception(final LocalException ex) {
    ((ErrorHandler) owner.listener).reportError(ErrorCode.ICE_ERROR_GET_PANEL_PROXY);
    ((ErrorHandler) owner.listener).onFinished(false);
  }
}
