/*
 * Carries four strings, name, value2, unit and description, as an Ice class marshalled through
 * both the public Ice streams and IceInternal.BasicStream. Every write path writes those four, in
 * that order, inside this class's slice and then hands the stream to the superclass. Every read
 * path must take them back in the same order. PropertyFactory hands out blank instances that
 * unmarshalling then fills.
 */
package unnamed;

import Ice.InputStream;
import Ice.OutputStream;

/**
 * Basic property information
 *
 */
public class PropertyInfo extends PropertyObject
{
    public PropertyInfo()
    {
        super();
    }

    public PropertyInfo(
        ModuleKind type,
        String name,
        String value,
        String unit,
        String description)
    {
        // Only type goes to the superclass; the four strings are kept here.
        super(type);
        this.name = name;
        this.value2 = value;
        this.unit = unit;
        this.description = description;
    }

    public String name;

    public String value2;

    public String unit;

    public String description;

    public static final long serialVersionUID = 2312784518725235716L;

    @Override
    protected void
    __writeImpl(OutputStream __os)
    {
        // Writes under ice_staticId(), the last entry of __ids.
        __os.startSlice(ice_staticId(), -1, false);
        __os.writeString(name);
        __os.writeString(value2);
        __os.writeString(unit);
        __os.writeString(description);
        __os.endSlice();
        super.__writeImpl(__os);
    }

    @Override
    protected void
    __writeImpl(IceInternal.BasicStream __os)
    {
        __os.startWriteSlice(ice_staticId(), -1, false);
        __os.writeString(name);
        __os.writeString(value2);
        __os.writeString(unit);
        __os.writeString(description);
        __os.endWriteSlice();
        super.__writeImpl(__os);
    }

    @Override
    protected void
    __readImpl(InputStream __is)
    {
        // Field order here mirrors __writeImpl, so reordering one side breaks reading.
        __is.startSlice();
        name = __is.readString();
        value2 = __is.readString();
        unit = __is.readString();
        description = __is.readString();
        __is.endSlice();
        super.__readImpl(__is);
    }

    @Override
    protected void
    __readImpl(IceInternal.BasicStream __is)
    {
        __is.startReadSlice();
        name = __is.readString();
        value2 = __is.readString();
        unit = __is.readString();
        description = __is.readString();
        __is.endReadSlice();
        super.__readImpl(__is);
    }

    public static Ice.ObjectFactory
    getFactory()
    {
        return factory;
    }

    private static class PropertyFactory implements Ice.ObjectFactory
    {
        @Override
        public Ice.Object
        create(String type)
        {
            // Ignores the type argument and always builds a blank PropertyInfo.
            return new PropertyInfo();
        }

        @Override
        public void
        destroy()
        {
        }
    }

    /**
     * One factory instance is shared by all callers of getFactory.
     */
    private static Ice.ObjectFactory factory = new PropertyFactory();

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
        // binarySearch relies on __ids being sorted, as its three entries are now; any added id
        // must keep that order.
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    @Override
    public boolean
    ice_isA(String s, Ice.Current __current)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    /**
     * Index 2, the most derived id, is what ice_id and ice_staticId return.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::Z41::Property",
        "::Z41::PropertyInfo"
    };
}
