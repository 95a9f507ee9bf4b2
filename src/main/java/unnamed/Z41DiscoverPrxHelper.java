/*
 * Casts an Ice proxy to ServiceProxy without asking the remote object about its type: null stays
 * null, an existing ServiceProxy is returned as is, and anything else is wrapped in a new helper
 * copied from it.
 */
package unnamed;

import Ice.ObjectPrx;
import Ice.ObjectPrxHelperBase;

public final class Z41DiscoverPrxHelper extends ObjectPrxHelperBase implements ServiceProxy
{
    public static final long serialVersionUID = 0L;

    static
    {
        String[] ids =
        {
            "::Ice::Object",
            "::Z41::Z41Discover"
        };
    }

    public static ServiceProxy uncheckedCast(ObjectPrx b)
    {
        ServiceProxy r = null;
        if(b != null)
        {
            if(b instanceof ServiceProxy)
            {
                r = (ServiceProxy)b;
            }
            else
            {
                Z41DiscoverPrxHelper h = new Z41DiscoverPrxHelper();
                h.__copyFrom(b);
                r = h;
            }
        }
        return r;
    }
}
