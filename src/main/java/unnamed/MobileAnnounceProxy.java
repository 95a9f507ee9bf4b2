/*
 * Client-side Ice proxy for the "::Announcement::MobileAnnounce" type that marshals calls to the
 * remote "connect" and "request" operations and unmarshals their replies. Each operation is split
 * in two: connectAsync or requestAsync writes the parameters into an OutgoingAsync and invokes it,
 * and endConnect or endRequest must later be given that same AsyncResult to wait for and read the
 * return value. The static casts wrap a plain ObjectPrx in this class through __copyFrom.
 */
package unnamed;

import Ice.AsyncResult;
import Ice.FormatType;
import Ice.Instrumentation.Observer;
import Ice.LocalException;
import Ice.ObjectPrx;
import Ice.ObjectPrxHelperBase;
import Ice.OperationMode;
import Ice.UnknownUserException;
import Ice.UserException;
import IceInternal.BasicStream;
import IceInternal.OutgoingAsync;

public final class MobileAnnounceProxy extends ObjectPrxHelperBase implements AnnounceProxy {
    public static final long serialVersionUID = 0;
    /**
     * Element 0 is the type id that checkedCast asks the remote object about through ice_isA.
     */
    public static final String[] typeIds = {"::Announcement::MobileAnnounce", "::Ice::Object"};

    /**
     * Returns obj unchanged when it already implements AnnounceProxy; otherwise it makes a remote
     * ice_isA call and wraps obj only if the server confirms the type, so a null obj or a refused
     * check yields null.
     */
    public static AnnounceProxy checkedCast(ObjectPrx obj) {
        AnnounceProxy d = null;
        if (obj != null) {
            if (obj instanceof AnnounceProxy) {
                d = (AnnounceProxy) obj;
            } else if (obj.ice_isA(typeIds[0])) {
                MobileAnnounceProxy i = new MobileAnnounceProxy();
                i.__copyFrom(obj);
                d = i;
            }
        }
        return d;
    }

    @Override
    public AsyncResult connectAsync(String panelGuid, String fingerPrint, ConnectionRequest remote, AbstractProxyCallback __cb) {
        // Both operations return a value, so a proxy that cannot receive a reply is rejected
        // before any request is built.
        __checkAsyncTwowayOnly("connect");
        OutgoingAsync __result = new OutgoingAsync(this, "connect", __cb);
        try {
            __result.prepare("connect", OperationMode.Normal, null, false, false);
            // Parameters must be written in the order the server reads them: panelGuid,
            // fingerPrint, then the remote proxy.
            BasicStream __os = __result.startWriteParams(FormatType.DefaultFormat);
            __os.writeString(panelGuid);
            __os.writeString(fingerPrint);
            __os.writeProxy(remote);
            __result.endWriteParams();
            __result.invoke();
        } catch (LocalException ex) {
            __result.abort(ex);
        }
        return __result;
    }

    @Override
    public AsyncResult requestAsync(String what, String params, LoadCompletion __cb) {
        __checkAsyncTwowayOnly("request");
        OutgoingAsync __result = new OutgoingAsync(this, "request", __cb);
        try {
            __result.prepare("request", OperationMode.Normal, null, false, false);
            BasicStream __os = __result.startWriteParams(FormatType.DefaultFormat);
            __os.writeString(what);
            __os.writeString(params);
            __result.endWriteParams();
            __result.invoke();
        } catch (LocalException ex) {
            __result.abort(ex);
        }
        return __result;
    }

    /**
     * Makes no remote call: any non-null proxy is wrapped whatever its real type, so a mismatch
     * shows up only when an operation is invoked.
     */
    public static AnnounceProxy uncheckedCast(ObjectPrx obj) {
        AnnounceProxy d = null;
        if (obj != null) {
            if (obj instanceof AnnounceProxy) {
                d = (AnnounceProxy) obj;
            } else {
                MobileAnnounceProxy i = new MobileAnnounceProxy();
                i.__copyFrom(obj);
                d = i;
            }
        }
        return d;
    }

    @Override
    public String endRequest(AsyncResult __result) {
        // Checks that the AsyncResult was produced by this proxy for the "request" operation
        // before waiting on it.
        OutgoingAsync __og = OutgoingAsync.check(__result, this, "request");
        // Blocks until the reply arrives; false means the server answered with a user exception
        // instead of a result.
        boolean __ok = __og.__wait();
        try {
            if (!__ok) {
                try {
                    if (false) {
                        throw (UserException) null;
                    }
                    __og.throwUserException();
                } catch (UserException ex) {
                    // Any user exception from the reply reaches the caller as an
                    // UnknownUserException carrying the exception's name.
                    throw new UnknownUserException(ex.ice_name(), ex);
                }
            }
            // The reply holds a single string; endReadParams must follow the read to close the
            // parameter block.
            String __ret = __og.startReadParams().readString();
            __og.endReadParams();
            return __ret;
        } catch (LocalException ex1) {
            // Ice 3.6 keeps the call's observer to itself, so local exceptions are only thrown again.
            Observer __observer = null;
            if (__observer != null) {
                __observer.failed(ex1.ice_name());
            }
            throw ex1;
        }
    }

    @Override
    public MobileProxy endConnect(AsyncResult __result) {
        OutgoingAsync __og = OutgoingAsync.check(__result, this, "connect");
        boolean __ok = __og.__wait();
        try {
            if (!__ok) {
                try {
                    if (false) {
                        throw (UserException) null;
                    }
                    __og.throwUserException();
                } catch (UserException ex) {
                    throw new UnknownUserException(ex.ice_name(), ex);
                }
            }
            BasicStream __is = __og.startReadParams();
            // The reply holds one proxy, decoded by PanelPrxHelper.__read and returned as a
            // MobileProxy.
            MobileProxy __ret = PanelPrxHelper.__read(__is);
            __og.endReadParams();
            return __ret;
        } catch (LocalException ex1) {
            Observer __observer = null;
            if (__observer != null) {
                __observer.failed(ex1.ice_name());
            }
            throw ex1;
        }
    }
}
