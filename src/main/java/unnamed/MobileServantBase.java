/*
 * An Ice servant skeleton for the type id "::Z41::Z41Mobile". Its class slices carry no data
 * members. Incoming operations are dispatched by a binary search over a sorted name table: the
 * built-in Ice operations go to ObjectImpl, and setObject and setProperty go to BaseServant.
 */
package unnamed;

import Ice.Current;
import Ice.DispatchStatus;
import Ice.ObjectImpl;
import Ice.OperationNotExistException;

public abstract class MobileServantBase extends Ice.ObjectImpl implements AnnouncementService
{
    public static final long serialVersionUID = 0L;

    @Override
    protected void __writeImpl(Ice.OutputStream __os)
    {
        // Writes an empty slice tagged with the most-derived type id and no compact id; the true
        // marks it as the last slice.
        __os.startSlice(__ids[2], -1, true);
        __os.endSlice();
    }

    @Override
    protected void __writeImpl(IceInternal.BasicStream __os)
    {
        __os.startWriteSlice(__ids[2], -1, true);
        __os.endWriteSlice();
    }


    @Override
    protected void __readImpl(Ice.InputStream __is)
    {
        __is.startSlice();
        __is.endSlice();
    }

    @Override
    protected void __readImpl(IceInternal.BasicStream __is)
    {
        __is.startReadSlice();
        __is.endReadSlice();
    }

    /**
     * Must stay sorted, because ice_isA searches it with a binary search; index 2 is the
     * most-derived id that ice_id returns.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::Z41::Base",
        "::Z41::Z41Mobile"
    };

    @Override
    public String ice_id()
    {
        return __ids[2];
    }

    @Override
    public String ice_id(Ice.Current __current)
    {
        return __ids[2];
    }

    @Override
    public boolean ice_isA(String s)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    @Override
    public boolean ice_isA(String s, Ice.Current __current)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    @Override
    public String[] ice_ids()
    {
        return __ids;
    }

    @Override
    public String[] ice_ids(Ice.Current __current)
    {
        return __ids;
    }

    // sorted, looked up with a binary search
    private static final String[] __all =
    {
        "ice_id",
        "ice_ids",
        "ice_isA",
        "ice_ping",
        "setObject",
        "setProperty"
    };

    @Override
    public DispatchStatus __dispatch(IceInternal.Incoming in, Current __current)
    {
        // The found position selects the case below, so adding an operation means inserting its
        // name in sorted order and renumbering the cases; "setObject", for example, is at position
        // 4.
        int pos = java.util.Arrays.binarySearch(__all, __current.operation);
        if(pos < 0)
        {
            throw new OperationNotExistException(__current.id, __current.facet,
                                                 __current.operation);
        }

        switch(pos)
        {
            case 0:
            {
                return ObjectImpl.___ice_id(this, in, __current);
            }
            case 1:
            {
                return ObjectImpl.___ice_ids(this, in, __current);
            }
            case 2:
            {
                return ObjectImpl.___ice_isA(this, in, __current);
            }
            case 3:
            {
                return ObjectImpl.___ice_ping(this, in, __current);
            }
            case 4:
            {
                return BaseServant.___setObject(this, in, __current);
            }
            case 5:
            {
                return BaseServant.___setProperty(this, in, __current);
            }
        }

        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
    }
}
