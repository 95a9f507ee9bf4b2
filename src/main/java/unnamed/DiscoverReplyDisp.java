/*
 * Ice server-side skeleton for an interface whose one own operation, reply, takes an object proxy.
 * __dispatch looks the requested operation name up in the sorted __all table and routes it either
 * to the built-in ice_* handlers or to ___reply. ___reply unmarshals the proxy and calls the
 * concrete servant's reply(ObjectPrx, Current). The class has no data members, so its slice read
 * and write code handles only an empty slice tagged with its type id.
 */
package unnamed;

import Ice.Current;
import Ice.DispatchStatus;
import Ice.InputStream;
import Ice.ObjectImpl;
import Ice.ObjectPrx;
import Ice.OperationMode;
import Ice.OperationNotExistException;
import Ice.OutputStream;

import java.util.Arrays;

public abstract class DiscoverReplyDisp extends ObjectImpl implements ReplyHandler {

    /**
     * Kept sorted because ice_isA uses Arrays.binarySearch on it. ice_staticId and ice_id depend
     * on this interface's id staying at index 1.
     */
    public static final String[] __ids = {
            "::Ice::Object",
            "::Z41::Z41DiscoverReply"
    };

    public static final long serialVersionUID = 0L;
    /**
     * Must stay sorted, because __dispatch binary-searches it and maps each position to a case.
     * Adding an operation means inserting its name in order and renumbering the switch.
     */
    private static final String[] __all = {
            "ice_id",
            "ice_ids",
            "ice_isA",
            "ice_ping",
            "reply"
    };

    public final void reply(ObjectPrx instance_) {
        // Local call with no Current: the implementation receives null for it.
        reply(instance_, null);
    }

    public static DispatchStatus ___reply(ReplyHandler obj, IceInternal.Incoming inS, Current current_) {
        // Checks the caller's mode against Normal before any parameter is read.
        __checkMode(OperationMode.Normal, current_.mode);
        IceInternal.BasicStream inStream = inS.startReadParams();
        ObjectPrx instance_;
        instance_ = inStream.readProxy();
        // The parameter encapsulation is closed before the servant runs. Afterwards the reply is
        // written with no out-parameters.
        inS.endReadParams();
        obj.reply(instance_, current_);
        inS.__writeEmptyParams();
        return DispatchStatus.DispatchOK;
    }

    public static String ice_staticId() {
        return __ids[1];
    }

    public DispatchStatus __dispatch(IceInternal.Incoming in, Current current) {
        int pos = Arrays.binarySearch(__all, current.operation);
        if (pos < 0) {
            throw new OperationNotExistException(current.id, current.facet, current.operation);
        }

        switch (pos) {
            case 0:
                return ___ice_id(this, in, current);
            case 1:
                return ___ice_ids(this, in, current);
            case 2:
                return ___ice_isA(this, in, current);
            case 3:
                return ___ice_ping(this, in, current);
            case 4:
                return ___reply(this, in, current);
        }

        throw new OperationNotExistException(current.id, current.facet, current.operation);
    }

    protected void __readImpl(InputStream istr) {
        istr.startSlice();
        istr.endSlice();
    }

    protected void __readImpl(IceInternal.BasicStream istr) {
        istr.startReadSlice();
        istr.endReadSlice();
    }

    protected void __writeImpl(OutputStream ostr) {
        ostr.startSlice(ice_staticId(), -1, true);
        ostr.endSlice();
    }

    protected void __writeImpl(IceInternal.BasicStream ostr) {
        ostr.startWriteSlice(ice_staticId(), -1, true);
        ostr.endWriteSlice();
    }

    protected void ice_copyStateFrom(Ice.Object __obj)
            throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    public String ice_id() {
        return __ids[1];
    }

    public String ice_id(Current current) {
        return __ids[1];
    }

    public String[] ice_ids() {
        return __ids;
    }

    public String[] ice_ids(Current current) {
        return __ids;
    }

    public boolean ice_isA(String s) {
        return Arrays.binarySearch(__ids, s) >= 0;
    }

    public boolean ice_isA(String s, Current current) {
        return Arrays.binarySearch(__ids, s) >= 0;
    }
}
