/*
 * Final class joining Ice's _ObjectDelM base with ObjectPrx2, adding no members.
 */
package unnamed;

import Ice._ObjectDelM;

public final class ObjectDelegateImpl extends _ObjectDelM implements ObjectPrx2
{
}
