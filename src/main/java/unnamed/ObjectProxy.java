/*
 * Ice object proxy type for this package; adds no members.
 */
package unnamed;

import Ice.ObjectPrx;

public interface ObjectProxy extends ObjectPrx {
}
