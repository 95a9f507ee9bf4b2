/*
 * An empty final class that combines _ObjectDelD with ObjectPrx2.
 */
package unnamed;

import Ice._ObjectDelD;

public final class PanelDelegateD
        extends _ObjectDelD
        implements ObjectPrx2
{
}
