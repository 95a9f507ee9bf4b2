package unnamed;

import Ice._ObjectDelM;

/**
 * Declares no members; it joins the _ObjectDelM base with the ProxyDelegate type.
 */
public final class ProxyDelegateM extends _ObjectDelM implements ProxyDelegate
{
}
