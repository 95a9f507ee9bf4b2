/*
 * Joins Ice's _ObjectDelM delegate with ConfigProxy, adding no members.
 */
package unnamed;

import Ice._ObjectDelM;

public final class PropertyProxyDelegate extends _ObjectDelM implements ConfigProxy {
}
