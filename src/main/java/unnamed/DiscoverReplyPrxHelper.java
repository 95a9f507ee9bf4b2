package unnamed;

import Ice.ObjectPrx;
import Ice.ObjectPrxHelperBase;
import Ice._ObjectDelD;
import Ice._ObjectDelM;

/**
 * Proxy helper for the Z41DiscoverReply interface.
 */
public final class DiscoverReplyPrxHelper extends ObjectPrxHelperBase implements DiscoverReplyPrx
{
    @Override
    protected _ObjectDelD __createDelegateD()
    {
        return new DiscoverReplyDelD();
    }

    @Override
    protected _ObjectDelM __createDelegateM()
    {
        return new DiscoverReplyDelM();
    }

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
    public static void sendTo(Stream __os, DiscoverReplyPrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * Performs no remote type check. Null stays null, and an existing DiscoverReplyPrx is returned
     * as is. Any other proxy is copied into a new helper.
     */
    public static DiscoverReplyPrx uncheckedCast(ObjectPrx proxy)
    {
        if (proxy == null)
        {
            return null;
        }
        if (proxy instanceof DiscoverReplyPrx)
        {
            return (DiscoverReplyPrx)proxy;
        }
        else
        {
            DiscoverReplyPrxHelper helper = new DiscoverReplyPrxHelper();
            helper.__copyFrom(proxy);
            return helper;
        }
    }
}
