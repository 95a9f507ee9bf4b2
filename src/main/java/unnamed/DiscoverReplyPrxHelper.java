package unnamed;

import Ice.ObjectPrx;
import Ice.ObjectPrxHelperBase;

/**
 * Proxy helper for the Z41DiscoverReply interface.
 */
public final class DiscoverReplyPrxHelper extends ObjectPrxHelperBase implements ObjectServicePrx
{
    public static final long serialVersionUID = 0L;

    static
    {
        String[] ids =
        {
            "::Ice::Object",
            "::Z41::Z41DiscoverReply"
        };
    }

    /**
     * Writes the proxy into the given stream.
     */
    public static void sendTo(IceInternal.BasicStream __os, ObjectServicePrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * Performs no remote type check. Null stays null, and an existing ObjectServicePrx is returned
     * as is. Any other proxy is copied into a new helper.
     */
    public static ObjectServicePrx uncheckedCast(ObjectPrx proxy)
    {
        if (proxy == null)
        {
            return null;
        }
        if (proxy instanceof ObjectServicePrx)
        {
            return (ObjectServicePrx)proxy;
        }
        else
        {
            DiscoverReplyPrxHelper helper = new DiscoverReplyPrxHelper();
            helper.__copyFrom(proxy);
            return helper;
        }
    }
}
