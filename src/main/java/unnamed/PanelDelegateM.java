/*
 * An empty final class that combines _ObjectDelM with ObjectPrx3.
 */
package unnamed;

import Ice._ObjectDelM;

public final class PanelDelegateM
        extends _ObjectDelM
        implements ObjectPrx3
{
}
