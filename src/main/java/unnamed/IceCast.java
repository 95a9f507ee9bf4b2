/*
 * Implements the PageLoaderPrx calls as blocking two-way Ice invocations. Each call checks that
 * the proxy is two-way, opens an OutgoingAsync, writes its arguments and invokes. It then waits in
 * readReply, reads the results in wire order and closes them with endReadParams. An Ice exception
 * while sending aborts the request instead of leaving the method at once.
 */
package unnamed;

import Ice.FormatType;
import Ice.ObjectPrx;
import Ice.ObjectPrxHelperBase;
import Ice.OperationMode;
import Ice.UnknownUserException;
import Ice.UserException;
import IceInternal.BasicStream;
import IceInternal.OutgoingAsync;

/**
 * Proxy helper of the panel's LAN access object, whose proxy comes with the discovery reply. load
 * sends getChallenge and beginLoad sends connect; both wait for the reply.
 */
public final class IceCast extends ObjectPrxHelperBase implements PageLoaderPrx
{
    public static final long serialVersionUID = 0L;

    /**
     * Wraps without asking the remote side for its type; null stays null.
     */
    public static PageLoaderPrx uncheckedCast(ObjectPrx proxy)
    {
        // uncheckedCastImpl wraps the given proxy in an IceCast with no remote type check.
        return uncheckedCastImpl(proxy, PageLoaderPrx.class, IceCast.class);
    }

    @Override
    public String load(String login)
    {
        // A oneway or datagram proxy throws here, since the call must wait for a reply.
        __checkTwowayOnly("getChallenge");
        OutgoingAsync __result = new OutgoingAsync(this, "getChallenge", null);
        try
        {
            __result.prepare("getChallenge", OperationMode.Normal, null, false, true);
            BasicStream __os = __result.startWriteParams(FormatType.DefaultFormat);
            __os.writeString(login);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // abort records the failure on the request, so it is thrown from readReply rather than
            // here.
            __result.abort(__ex);
        }
        String __ret = readReply(__result).readString();
        __result.endReadParams();
        return __ret;
    }

    @Override
    public ConnectionResult beginLoad(String response, ConnectionRequest mobile)
    {
        __checkTwowayOnly("connect");
        OutgoingAsync __result = new OutgoingAsync(this, "connect", null);
        try
        {
            __result.prepare("connect", OperationMode.Normal, null, false, true);
            BasicStream __os = __result.startWriteParams(FormatType.DefaultFormat);
            __os.writeString(response);
            __os.writeProxy(mobile);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        BasicStream __is = readReply(__result);
        // Read in wire order: status, panel proxy, token.
        ConnectionResult __ret = new ConnectionResult();
        __ret.status = ConnectionInfoHelper.__read(__is);
        __ret.proxy = PanelPrxHelper.__read(__is);
        __ret.token = __is.readString();
        __result.endReadParams();
        return __ret;
    }

    /**
     * Waits for the reply and opens its parameters. Local failures are thrown from here; a user
     * exception, as none is declared, becomes UnknownUserException.
     */
    private static BasicStream readReply(OutgoingAsync __result)
    {
        // __wait returns false only when the reply holds a user exception.
        if(!__result.__wait())
        {
            try
            {
                __result.throwUserException();
            }
            catch(UserException __ex)
            {
                throw new UnknownUserException(__ex.ice_name(), __ex);
            }
        }
        // On success the caller reads the results and must then call endReadParams.
        return __result.startReadParams();
    }
}
