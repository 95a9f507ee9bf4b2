/*
 * Ice servant interface with one operation receiving a reply proxy and the call context.
 */
package unnamed;

import Ice.Current;
import Ice.ObjectPrx;

public interface ReplyHandler extends Ice.Object
{
    void reply(ObjectPrx reply, Current current);
}
