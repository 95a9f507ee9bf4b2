/*
 * Empty final class joining the _ObjectDelD base with the DeviceProxy interface.
 */
package unnamed;

import Ice._ObjectDelD;

public final class ProxyDelegate extends _ObjectDelD implements DeviceProxy {
}
