/*
 * Ice servant skeleton that writes and reads an empty slice for its own state and routes requests
 * by operation name. __dispatch looks the name up in operationNames and calls the matching static
 * handler. The setObject and setProperty handlers unmarshal their arguments, pass them to
 * onObjectReceived and onPropertyReceived on the RemoteObject, and then write empty results.
 * typeIds answers ice_id, ice_ids and ice_isA.
 */
package unnamed;

import Ice.DispatchStatus;

import java.util.Arrays;

/**
 * Servant base for type id "::Z41::Base". It turns incoming requests into calls on the servant's
 * RemoteObjectOperations, found by operation name.
 */
public abstract class BaseServant extends Ice.ObjectImpl implements RemoteObject
{
    public static final long serialVersionUID = 0L;

    public BaseServant()
    {
    }

    @Override
    protected void __writeImpl(Ice.OutputStream __os_)
    {
        // The class has no data members, so it writes only a slice header: its type id, -1 as the
        // compact id, and true marking this as the last slice.
        __os_.startSlice(BaseServant.typeIds[1], -1, true);
        __os_.endSlice();
    }

    @Override
    protected void __writeImpl(IceInternal.BasicStream __os_)
    {
        __os_.startWriteSlice(BaseServant.typeIds[1], -1, true);
        __os_.endWriteSlice();
    }

    @Override
    protected void __readImpl(Ice.InputStream __is_)
    {
        __is_.startSlice();
        __is_.endSlice();
    }

    @Override
    protected void __readImpl(IceInternal.BasicStream __is_)
    {
        __is_.startReadSlice();
        __is_.endReadSlice();
    }

    /**
     * Kept in sorted order because ice_isA finds entries by binary search; "::Ice::Object" sorts
     * before "::Z41::Base".
     */
    public static final String[] typeIds =
    {
        "::Ice::Object",
        "::Z41::Base"
    };

    @Override
    public String ice_id()
    {
        return BaseServant.typeIds[1];
    }

    @Override
    public String[] ice_ids()
    {
        return BaseServant.typeIds;
    }

    @Override
    public String ice_id(Ice.Current __current)
    {
        return BaseServant.typeIds[1];
    }

    @Override
    public String[] ice_ids(Ice.Current __current)
    {
        return BaseServant.typeIds;
    }

    @Override
    public boolean ice_isA(String s)
    {
        // Matches only the two exact strings in typeIds, so any other type id gives false.
        return java.util.Arrays.binarySearch(BaseServant.typeIds, s) >= 0;
    }

    @Override
    public boolean ice_isA(String s, Ice.Current __current)
    {
        return java.util.Arrays.binarySearch(BaseServant.typeIds, s) >= 0;
    }

    // Sorted, since the dispatcher looks operations up by binary search
    private static final String[] operationNames =
    {
        "ice_id",
        "ice_ids",
        "ice_isA",
        "ice_ping",
        "setObject",
        "setProperty"
    };

    /**
     * The int id is read before the byte sequence, matching the order the arguments arrive in.
     */
    public static DispatchStatus ___setObject(RemoteObject __srv, IceInternal.Incoming __in, Ice.Current __current)
    {
        // Checks the call's mode against Normal before any argument is read.
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream ___is = __in.startReadParams();
        int id = ___is.readInt();
        byte[] ___progressChunk = ___is.readByteSeq();
        __in.endReadParams();
        __srv.onObjectReceived(id, ___progressChunk, __current);
        __in.__writeEmptyParams();
        return DispatchStatus.DispatchOK;
    }

    public static DispatchStatus ___setProperty(RemoteObject __srv, IceInternal.Incoming __in, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream ___is = __in.startReadParams();
        final Ice.ObjectHolderBase ___configObject = new ItemHolder();
        ___is.readObject(___configObject);
        // readPendingObjects completes the class-instance read started above, and the holder's
        // value is used only after it.
        ___is.readPendingObjects();
        __in.endReadParams();
        PropertyObject configObject = (PropertyObject) ___configObject.value;
        __srv.onPropertyReceived(configObject, __current);
        __in.__writeEmptyParams();
        return DispatchStatus.DispatchOK;
    }

    @Override
    public DispatchStatus __dispatch(IceInternal.Incoming in, Ice.Current __current)
    {
        // pos is the index in the sorted operationNames array; for example "setProperty" gives 5
        // and reaches ___setProperty. An unknown name gives a negative value and the exception
        // below.
        int pos = Arrays.binarySearch(BaseServant.operationNames, __current.operation);
        if(pos < 0)
            throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);

        switch(pos)
        {
        case 0:
        {
            return ___ice_id(this, in, __current);
        }
        case 1:
        {
            return ___ice_ids(this, in, __current);
        }
        case 2:
        {
            return ___ice_isA(this, in, __current);
        }
        case 3:
        {
            return ___ice_ping(this, in, __current);
        }
        case 4:
        {
            return ___setObject(this, in, __current);
        }
        case 5:
        {
            return ___setProperty(this, in, __current);
        }
        }

        // Each of the six possible indexes returns above, so this throw only gives every path
        // through the method an end.
        throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
    }

}
