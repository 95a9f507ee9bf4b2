/*
 * Client-side Ice proxy for a remote panel object. Each begin-style method marshals its arguments
 * into an OutgoingAsync, starts the request and returns it as an AsyncResult. Each matching read
 * or end method takes that AsyncResult back, blocks until the reply arrives and unmarshals the
 * return value. OutgoingAsync.check ties a read method to one operation name and to this proxy.
 * Local failures while sending are stored on the result through abort rather than thrown, and user
 * exceptions in a reply come back wrapped in UnknownUserException.
 */
package unnamed;

import Ice.AsyncResult;
import Ice.FormatType;
import Ice.Instrumentation.Observer;
import Ice.LocalException;
import Ice.ObjectHolderBase;
import Ice.ObjectPrx;
import Ice.ObjectPrxHelperBase;
import Ice.OperationMode;
import Ice.UnknownUserException;
import Ice.UserException;
import IceInternal.OutgoingAsync;

public final class PanelPrxHelper extends ObjectPrxHelperBase implements MobileProxy
{
    /**
     * Unlike the getters, this has no __checkAsyncTwowayOnly guard, so it can be started on a
     * oneway proxy; it sends no arguments, only an empty parameter block.
     */
    @Override
    public AsyncResult deleteAlarmLog(final OnewayCallbackBase __cb)
    {
        OutgoingAsync __result = new OutgoingAsync(this, "deleteAlarmLog", __cb);
        try
        {
            // prepare must run before any parameters are written; it sets the operation name and
            // Normal mode and passes no per-call context.
            __result.prepare("deleteAlarmLog", OperationMode.Normal, null, false, false);
            __result.writeEmptyParams();
            __result.invoke();
        }
        catch(LocalException __ex)
        {
            // A LocalException raised while preparing or sending is recorded on the result instead
            // of propagating, so the failure reaches the caller through the callback and the
            // result rather than as a throw here.
            __result.abort(__ex);
        }
        return __result;
    }

    @Override
    public CommObject[] readObjectTable(AsyncResult __iresult)
    {
        // The result must come from getObjectTable on this proxy, although this method has a
        // different name. check rejects a result from any other operation or proxy.
        OutgoingAsync __og = OutgoingAsync.check(__iresult, this, "getObjectTable");
        // __wait blocks until the reply is in and returns false when the server answered with a
        // user exception instead of a normal result.
        boolean __ok = __og.__wait();
        try
        {
            if(!__ok)
            {
                try
                {
                    // Rethrows the reply's user exception; the catch turns every user exception
                    // into an UnknownUserException carrying its type id.
                    __og.throwUserException();
                }
                catch(UserException __ex)
                {
                    throw new UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __og.startReadParams();
            CommObject[] __ret;
            // Reads the element count and checks that at least 12 bytes per element remain before
            // allocating, so a corrupt count fails early; for example a count of 5 needs 60
            // remaining bytes.
            int __sz3 = __is.readAndCheckSeqSize(12);
            __ret = new CommObject[__sz3];
            for(int __i4 = 0; __i4 < __sz3; __i4++)
            {
                // Each element is a fresh CommObject filled field by field from the stream, in
                // sequence order.
                __ret[__i4] = new CommObject();
                __ret[__i4].readFrom(__is);
            }
            // Closes the reply encapsulation only after every element has been read.
            __og.endReadParams();
            return __ret;
        }
        catch(LocalException __ex)
        {
            // Ice 3.6 keeps the call's instrumentation observer to itself, so there is none to
            // report to here and decoding failures are rethrown unchanged.
            Observer __observer = null;
            if(__observer != null)
            {
                __observer.failed(__ex.ice_name());
            }
            throw __ex;
        }
    }

    @Override
    public PropertyObject[] readProperties(AsyncResult __iresult)
    {
        OutgoingAsync __og = OutgoingAsync.check(__iresult, this, "getProperties");
        boolean __ok = __og.__wait();
        try
        {
            if(!__ok)
            {
                try
                {
                    __og.throwUserException();
                }
                catch(UserException __ex)
                {
                    throw new UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __og.startReadParams();
            // The minimum size here is one byte per element, so a count of 3 requires only 3
            // remaining bytes.
            int __len = __is.readAndCheckSeqSize(1);
            // The static type id lets SequencePatcher check that each decoded instance is a
            // PropertyObject before storing it in the array.
            String __type = PropertyObject.ice_staticId();
            PropertyObject[] __ret = new PropertyObject[__len];
            for(int __i = 0; __i < __len; __i++)
            {
                // Instances can be encoded after the sequence itself, so readObject registers a
                // patcher that fills slot i when that instance is decoded, not necessarily now.
                __is.readObject(new IceInternal.SequencePatcher(__ret, PropertyObject.class, __type, __i));
            }
            // Decodes the instances still outstanding, which fills the remaining array slots;
            // returning before this could leave null entries.
            __is.readPendingObjects();
            __og.endReadParams();
            return __ret;
        }
        catch(LocalException __ex)
        {
            Observer __observer = null;
            if(__observer != null)
            {
                __observer.failed(__ex.ice_name());
            }
            throw __ex;
        }
    }

    @Override
    public byte[] readParams(AsyncResult __iresult)
    {
        OutgoingAsync __og = OutgoingAsync.check(__iresult, this, "getParams");
        boolean __ok = __og.__wait();
        try
        {
            if(!__ok)
            {
                try
                {
                    __og.throwUserException();
                }
                catch(UserException __ex)
                {
                    throw new UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __og.startReadParams();
            byte[] __ret;
            // The byte sequence is read as one length-prefixed block and returned as is.
            __ret = __is.readByteSeq();
            __og.endReadParams();
            return __ret;
        }
        catch(LocalException __ex)
        {
            Observer __observer = null;
            if(__observer != null)
            {
                __observer.failed(__ex.ice_name());
            }
            throw __ex;
        }
    }

    /**
     * Like deleteAlarmLog it skips the twoway check; BoxId marshals itself through writeTo between
     * startWriteParams and endWriteParams, which frame the parameter encapsulation.
     */
    @Override
    public AsyncResult deleteDataHistory(final BoxId id, final OnewayCallbackAdapter __cb)
    {
        OutgoingAsync __result = new OutgoingAsync(this, "deleteDataHistory", __cb);
        try
        {
            __result.prepare("deleteDataHistory", OperationMode.Normal, null, false, false);
            IceInternal.BasicStream __os = __result.startWriteParams(FormatType.DefaultFormat);
            id.writeTo(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(LocalException __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    @Override
    public AsyncResult getAlarmLog(final ResponseCallback __cb)
    {
        // Rejects a proxy that is not twoway, since the alarm log comes back in the reply that
        // readAlarmLog decodes.
        __checkAsyncTwowayOnly("getAlarmLog");
        OutgoingAsync __result = new OutgoingAsync(this, "getAlarmLog", __cb);
        try
        {
            __result.prepare("getAlarmLog", OperationMode.Normal, null, false, false);
            __result.writeEmptyParams();
            __result.invoke();
        }
        catch(LocalException __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    @Override
    public AsyncResult getDataHistory(final BoxId id, final ResultCallback __cb)
    {
        // The BoxId is the only argument; readDataHistory later decodes the reply as four strings.
        __checkAsyncTwowayOnly("getDataHistory");
        OutgoingAsync __result = new OutgoingAsync(this, "getDataHistory", __cb);
        try
        {
            __result.prepare("getDataHistory", OperationMode.Normal, null, false, false);
            IceInternal.BasicStream __os = __result.startWriteParams(FormatType.DefaultFormat);
            id.writeTo(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(LocalException __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    @Override
    public AsyncResult getObjectTable(final ProxyCallback __cb)
    {
        // Its reply is decoded by readObjectTable, which checks the result against this operation
        // name.
        __checkAsyncTwowayOnly("getObjectTable");
        OutgoingAsync __result = new OutgoingAsync(this, "getObjectTable", __cb);
        try
        {
            __result.prepare("getObjectTable", OperationMode.Normal, null, false, false);
            __result.writeEmptyParams();
            __result.invoke();
        }
        catch(LocalException __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    @Override
    public AsyncResult getParams(final ByteArrayCallback __cb)
    {
        // Paired with readParams, which returns the reply as a raw byte array.
        __checkAsyncTwowayOnly("getParams");
        OutgoingAsync __result = new OutgoingAsync(this, "getParams", __cb);
        try
        {
            __result.prepare("getParams", OperationMode.Normal, null, false, false);
            __result.writeEmptyParams();
            __result.invoke();
        }
        catch(LocalException __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    @Override
    public AsyncResult getProperties(final PropertyObject[] ids, final ProxyCallback2 __cb)
    {
        __checkAsyncTwowayOnly("getProperties");
        OutgoingAsync __result = new OutgoingAsync(this, "getProperties", __cb);
        try
        {
            __result.prepare("getProperties", OperationMode.Normal, null, false, false);
            IceInternal.BasicStream __os = __result.startWriteParams(FormatType.DefaultFormat);
            // A null array is sent as an empty sequence, so the server sees null and zero elements
            // alike.
            if(ids == null)
            {
                __os.writeSize(0);
            }
            else
            {
                __os.writeSize(ids.length);
                for(int __i4 = 0; __i4 < ids.length; __i4++)
                {
                    // writeObject writes a reference per element; the instance bodies are emitted
                    // by writePendingObjects, which must run before endWriteParams closes the
                    // encapsulation.
                    __os.writeObject(ids[__i4]);
                }
            }
            __os.writePendingObjects();
            __result.endWriteParams();
            __result.invoke();
        }
        catch(LocalException __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    @Override
    public AsyncResult getProperty(final PropertyObject id, final PropertyCallback __cb)
    {
        __checkAsyncTwowayOnly("getProperty");
        OutgoingAsync __result = new OutgoingAsync(this, "getProperty", __cb);
        try
        {
            __result.prepare("getProperty", OperationMode.Normal, null, false, false);
            IceInternal.BasicStream __os = __result.startWriteParams(FormatType.DefaultFormat);
            // The single argument is a class instance, so it also needs writePendingObjects before
            // the encapsulation is closed; end_getProperty reads the reply.
            __os.writeObject(id);
            __os.writePendingObjects();
            __result.endWriteParams();
            __result.invoke();
        }
        catch(LocalException __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * No twoway check, so this can also go out as a oneway request; the int key is written before
     * the bytes and the server reads them in that order.
     */
    @Override
    public AsyncResult setObject(final int key, final byte[] data, final SetObjectCallback __cb)
    {
        OutgoingAsync __result = new OutgoingAsync(this, "setObject", __cb);
        try
        {
            __result.prepare("setObject", OperationMode.Normal, null, false, false);
            IceInternal.BasicStream __os = __result.startWriteParams(FormatType.DefaultFormat);
            __os.writeInt(key);
            __os.writeByteSeq(data);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(LocalException __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    @Override
    public AsyncResult setProperty(final PropertyObject id, final AbstractOnewayCallback __cb)
    {
        // Sends one PropertyObject instance and expects no result to decode; like the other
        // setters it is not limited to twoway proxies.
        OutgoingAsync __result = new OutgoingAsync(this, "setProperty", __cb);
        try
        {
            __result.prepare("setProperty", OperationMode.Normal, null, false, false);
            IceInternal.BasicStream __os = __result.startWriteParams(FormatType.DefaultFormat);
            __os.writeObject(id);
            __os.writePendingObjects();
            __result.endWriteParams();
            __result.invoke();
        }
        catch(LocalException __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    @Override
    public DataHistoryResult readDataHistory(AsyncResult __iresult)
    {
        // Requires a getDataHistory result; the strings fill firstValue through fourthValue in
        // reply order, so reordering these reads would shift values between fields.
        OutgoingAsync __og = OutgoingAsync.check(__iresult, this, "getDataHistory");
        boolean __ok = __og.__wait();
        try
        {
            if(!__ok)
            {
                try
                {
                    __og.throwUserException();
                }
                catch(UserException __ex)
                {
                    throw new UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __og.startReadParams();
            DataHistoryResult __ret = new DataHistoryResult();
            __ret.firstValue = __is.readString();
            __ret.secondValue = __is.readString();
            __ret.thirdValue = __is.readString();
            __ret.fourthValue = __is.readString();
            __og.endReadParams();
            return __ret;
        }
        catch(LocalException __ex)
        {
            Observer __observer = null;
            if(__observer != null)
            {
                __observer.failed(__ex.ice_name());
            }
            throw __ex;
        }
    }

    /**
     * Reads a proxy from a stream and rebinds it as a PanelPrxHelper by copying its reference,
     * with no remote type check; a nil proxy gives null.
     */
    public static MobileProxy __read(IceInternal.BasicStream __is)
    {
        ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            PanelPrxHelper result = new PanelPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
    private static final String[] __ids =
    {
        "::Ice::Object",
        "::Z41::Base",
        "::Z41::Z41Panel"
    };

    @Override
    public String readAlarmLog(AsyncResult __iresult)
    {
        // Requires a getAlarmLog result; the reply holds a single string.
        OutgoingAsync __og = OutgoingAsync.check(__iresult, this, "getAlarmLog");
        boolean __ok = __og.__wait();
        try
        {
            if(!__ok)
            {
                try
                {
                    __og.throwUserException();
                }
                catch(UserException __ex)
                {
                    throw new UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __og.startReadParams();
            String __ret;
            __ret = __is.readString();
            __og.endReadParams();
            return __ret;
        }
        catch(LocalException __ex)
        {
            Observer __observer = null;
            if(__observer != null)
            {
                __observer.failed(__ex.ice_name());
            }
            throw __ex;
        }
    }

    @Override
    public PropertyObject end_getProperty(AsyncResult __iresult)
    {
        // Requires a getProperty result on this proxy; the reply is one PropertyObject instance.
        OutgoingAsync __og = OutgoingAsync.check(__iresult, this, "getProperty");
        boolean __ok = __og.__wait();
        try
        {
            if(!__ok)
            {
                try
                {
                    __og.throwUserException();
                }
                catch(UserException __ex)
                {
                    throw new UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __og.startReadParams();
            // The holder receives the instance when it is patched, which can happen during
            // readPendingObjects, so value is read only after that call.
            ObjectHolderBase __ret = new ItemHolder();
            __is.readObject(__ret);
            __is.readPendingObjects();
            __og.endReadParams();
            // The cast fails if the decoded instance is of another class.
            return (PropertyObject) __ret.value;
        }
        catch(LocalException __ex)
        {
            Observer __observer = null;
            if(__observer != null)
            {
                __observer.failed(__ex.ice_name());
            }
            throw __ex;
        }
    }
}
