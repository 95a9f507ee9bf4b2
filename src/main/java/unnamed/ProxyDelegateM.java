package unnamed;

import Ice._ObjectDelM;

/**
 * Declares no members; it joins the _ObjectDelM base with the DeviceProxy type, as ProxyDelegate
 * joins _ObjectDelD with it.
 */
public final class ProxyDelegateM extends _ObjectDelM implements DeviceProxy
{
}
