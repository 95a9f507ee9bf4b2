/*
 * Holds a name and value string pair as an Ice class and marshals it for both the public Ice
 * streams and IceInternal.BasicStream. Each write path emits this class's slice, name then value3,
 * before delegating to the superclass. Each read path consumes the fields in the same order, so
 * the two must change together. A shared factory produces empty instances for the unmarshaller to
 * fill.
 */
package unnamed;

import Ice.InputStream;
import Ice.OutputStream;

/**
 * KVP Class format to be received
 *
 */
public class KvpProperty extends PropertyObject
{
    public KvpProperty()
    {
        super();
    }

    public KvpProperty(
        ModuleKind type,
        String name,
        String value)
    {
        // type is stored by the superclass, which writes its own slice after this one.
        super(type);
        this.name = name;
        this.value3 = value;
    }

    public String name;

    public String value3;

    public static final long serialVersionUID = 4359173650946139712L;

    @Override
    protected void
    __writeImpl(OutputStream __os)
    {
        __os.startSlice(ice_staticId(), -1, false);
        __os.writeString(name);
        __os.writeString(value3);
        __os.endSlice();
        super.__writeImpl(__os);
    }

    @Override
    protected void
    __writeImpl(IceInternal.BasicStream __os)
    {
        __os.startWriteSlice(ice_staticId(), -1, false);
        __os.writeString(name);
        __os.writeString(value3);
        __os.endWriteSlice();
        super.__writeImpl(__os);
    }

    @Override
    protected void
    __readImpl(InputStream __is)
    {
        // Must read in exactly the order __writeImpl wrote, or every later field shifts.
        __is.startSlice();
        name = __is.readString();
        value3 = __is.readString();
        __is.endSlice();
        super.__readImpl(__is);
    }

    @Override
    protected void
    __readImpl(IceInternal.BasicStream __is)
    {
        __is.startReadSlice();
        name = __is.readString();
        value3 = __is.readString();
        __is.endReadSlice();
        super.__readImpl(__is);
    }

    public static Ice.ObjectFactory
    getFactory()
    {
        return factory;
    }

    private static class KvpPropertyFactory implements Ice.ObjectFactory
    {
        @Override
        public Ice.Object
        create(String type)
        {
            // Returns an empty object whatever type id is passed; the fields come from __readImpl.
            return new KvpProperty();
        }

        @Override
        public void
        destroy()
        {
        }
    }

    private static Ice.ObjectFactory factory = new KvpPropertyFactory();

    public static String
    ice_staticId()
    {
        return __ids[2];
    }

    @Override
    public String
    ice_id()
    {
        return __ids[2];
    }

    @Override
    public String
    ice_id(Ice.Current __current)
    {
        return __ids[2];
    }

    @Override
    public String[]
    ice_ids()
    {
        return __ids;
    }

    @Override
    public String[]
    ice_ids(Ice.Current __current)
    {
        return __ids;
    }

    @Override
    public boolean
    ice_isA(String s)
    {
        // binarySearch needs __ids sorted; the three ids are in ascending order, and any new id
        // must keep that order.
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    @Override
    public boolean
    ice_isA(String s, Ice.Current __current)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public static final String[] __ids =
    {
        "::Ice::Object",
        "::Z41::Property",
        "::Z41::PropertyKVP"
    };
}
