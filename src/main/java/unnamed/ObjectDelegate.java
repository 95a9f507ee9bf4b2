/*
 * Interface adding nothing to the Ice _ObjectDel delegate contract.
 */
package unnamed;

import Ice._ObjectDel;

public interface ObjectDelegate extends _ObjectDel
{
}
