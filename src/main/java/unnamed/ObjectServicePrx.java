/*
 * Marker proxy type that adds no operations to Ice's ObjectPrx.
 */
package unnamed;

import Ice.ObjectPrx;

public interface ObjectServicePrx extends ObjectPrx
{
}
