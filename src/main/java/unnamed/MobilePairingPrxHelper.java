/*
 * Ice proxy implementation for the "::Pairing::MobilePairing" type. checkedCast asks the server
 * whether the target supports that type and returns null if it does not, while uncheckedCast wraps
 * any proxy without asking. sendTokenWithResult marshals three strings and invokes asynchronously
 * with a callback. endSendTokenWithResult then waits for that call and unmarshals a ResultCode
 * followed by a PairingId.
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
import IceInternal.OutgoingAsync;

public final class MobilePairingPrxHelper extends ObjectPrxHelperBase implements MobilePairingPrx {

    /**
     * Index 1 is the type id that checkedCast verifies with ice_isA.
     */
    public static final String[] __ids = {"::Ice::Object", "::Pairing::MobilePairing"};
    public static final long serialVersionUID = 0L;

    public static MobilePairingPrx checkedCast(ObjectPrx proxy) {
        if ((proxy != null)) {
            if (proxy instanceof MobilePairingPrx) {
                return (MobilePairingPrx) proxy;
            }

            // ice_isA is a remote round trip, so checkedCast can block and can throw Ice
            // exceptions.
            if ((proxy.ice_isA(__ids[1]))) {
                MobilePairingPrxHelper proxyHelper = new MobilePairingPrxHelper();
                proxyHelper.__copyFrom(proxy);
                return proxyHelper;
            }
        }
        return null;
    }

    @Override
    public PairingResult endSendTokenWithResult(AsyncResult __iresult) {
        // This must equal the name used by the begin call, or check rejects the result.
        final String __op = "sendTokenWithResult";

        OutgoingAsync __og = OutgoingAsync.check(__iresult, MobilePairingPrxHelper.this, __op);
        // Blocks until the reply arrives; false means the server raised a user exception.
        boolean __ok = __og.__wait();
        try {
            if (!__ok) {
                try {
                    __og.throwUserException();
                } catch (UserException __ex) {
                    // Any user exception the server raises is wrapped as UnknownUserException.
                    throw new UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __og.startReadParams();
            PairingResult __ret;
            __ret = new PairingResult();
            // The read order, code first and then payload, must match the server's marshalling
            // order exactly.
            __ret.code = ResultCode.__read(__is);
            __ret.payload = new PairingId();
            __ret.payload.readFrom(__is);
            __og.endReadParams();
            return __ret;
        } catch (LocalException __ex) {
            // Ice 3.6 keeps the call's observer to itself, so local failures are only rethrown.
            Observer __obsv = null;
            if (__obsv != null) {
                __obsv.failed(__ex.ice_name());
            }
            throw __ex;
        }
    }

    @Override
    public AsyncResult sendTokenWithResult(String deviceId, String pin, String url, final PairingCallback __cb) {
        // Rejects proxies that are not two-way, because this call needs a reply.
        __checkAsyncTwowayOnly("sendTokenWithResult");
        OutgoingAsync __result = new OutgoingAsync(MobilePairingPrxHelper.this, "sendTokenWithResult", __cb);
        try {
            __result.prepare("sendTokenWithResult", OperationMode.Normal, null, false, false);

            IceInternal.BasicStream __os = __result.startWriteParams(FormatType.DefaultFormat);

            // Write order deviceId, pin, then the third string, matching the operation's parameter
            // order on the server.
            __os.writeString(deviceId);
            __os.writeString(pin);
            __os.writeString(url);

            __result.endWriteParams();
            __result.invoke();
        } catch (LocalException __ex) {
            // Local failures while sending are stored in the result rather than thrown, so they
            // surface from the end call or the callback.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Makes no remote check, so a proxy of the wrong type fails only when an operation is invoked.
     */
    public static MobilePairingPrx uncheckedCast(ObjectPrx proxy) {
        MobilePairingPrx ret;

        if ((proxy != null)) {

            if ((proxy instanceof MobilePairingPrx)) {
                ret = (MobilePairingPrx) proxy;
            } else {
                MobilePairingPrxHelper proxyHelper = new MobilePairingPrxHelper();
                proxyHelper.__copyFrom(proxy);
                ret = proxyHelper;
            }
        } else {
            ret = null;
        }

        return ret;
    }
}
