/*
 * Proxy interface that adds nothing to Ice's ObjectPrx.
 */
package unnamed;

import Ice.ObjectPrx;

public interface ServiceProxy extends ObjectPrx
{
}
