/*
 * Declares no members; combines Ice's _ObjectDelM behaviour with the DeviceProxy type.
 */
package unnamed;

import Ice._ObjectDelM;

public final class ObjectDelegate3 extends _ObjectDelM implements DeviceProxy {

}
