/*
 * Marker interface extending Ice's _ObjectDel; declares no operations.
 */
package unnamed;

import Ice._ObjectDel;

public interface MobilePairingDel extends _ObjectDel {
}
