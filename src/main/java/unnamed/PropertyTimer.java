/*
 * Ice-marshalled timer property that holds a box range, start and end times, two flags, start and
 * end hour and minute, and a duration. Each write method emits these fields as one slice in a
 * fixed order and then delegates to PropertyObject for the base slice; each read method consumes
 * them in the same order. There is a matching write and read pair for each of two stream APIs,
 * Ice.OutputStream/InputStream and IceInternal.BasicStream. The static factory creates blank
 * instances, which the read methods then fill.
 */
package unnamed;

import Ice.Current;
import Ice.InputStream;
import Ice.ObjectFactory;
import Ice.OutputStream;

import java.util.Arrays;

public class PropertyTimer extends PropertyObject
{
    public PropertyTimer()
    {
    }

    public PropertyTimer(ModuleKind type, BoxId range, StartTime start, EndTime end, boolean active, int hour, int minute,
                         boolean enabled, int endHour, int endMinute, int duration)
    {
        super(type);
        this.range = range;
        this.start = start;
        this.end = end;
        this.active = active;
        this.hour = hour;
        this.minute = minute;
        this.enabled = enabled;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.duration = duration;
    }

    public static ObjectFactory getFactory()
    {
        return factory;
    }

    public static String ice_staticId()
    {
        // Index 2 holds this class's own type id; the lower entries are its base types.
        return typeIds[2];
    }

    @Override
    protected void __writeImpl(OutputStream __os)
    {
        // The slice is tagged with this class's id and written most-derived first, so the
        // base-class data follows after endSlice.
        __os.startSlice(ice_staticId(), -1, false);
        // The field order here must match the reads in __readImpl exactly, because the stream
        // carries no field names.
        __os.writeInt(range.group);
        __os.writeInt(range.index);
        start.ice_write(__os);
        end.ice_write(__os);
        __os.writeBool(active);
        __os.writeInt(hour);
        __os.writeInt(minute);
        __os.writeBool(enabled);
        __os.writeInt(endHour);
        __os.writeInt(endMinute);
        __os.writeInt(duration);
        __os.endSlice();
        super.__writeImpl(__os);
    }

    @Override
    protected void __writeImpl(IceInternal.BasicStream __os)
    {
        __os.startWriteSlice(ice_staticId(), -1, false);
        __os.writeInt(range.group);
        __os.writeInt(range.index);
        start.__write(__os);
        end.__write(__os);
        __os.writeBool(active);
        __os.writeInt(hour);
        __os.writeInt(minute);
        __os.writeBool(enabled);
        __os.writeInt(endHour);
        __os.writeInt(endMinute);
        __os.writeInt(duration);
        __os.endWriteSlice();
        super.__writeImpl(__os);
    }

    @Override
    protected void __readImpl(InputStream __is)
    {
        __is.startSlice();
        // A fresh BoxId is created on each read, so range is replaced rather than reused.
        range = new BoxId();
        range.readFrom(__is);
        start = StartTime.ice_read(__is);
        end = EndTime.ice_read(__is);
        active = __is.readBool();
        hour = __is.readInt();
        minute = __is.readInt();
        enabled = __is.readBool();
        endHour = __is.readInt();
        endMinute = __is.readInt();
        duration = __is.readInt();
        __is.endSlice();
        super.__readImpl(__is);
    }

    @Override
    protected void __readImpl(IceInternal.BasicStream __is)
    {
        // Mirrors the InputStream read above, using BasicStream's slice calls instead.
        __is.startReadSlice();
        range = new BoxId();
        range.readFrom(__is);
        start = StartTime.__read(__is);
        end = EndTime.__read(__is);
        active = __is.readBool();
        hour = __is.readInt();
        minute = __is.readInt();
        enabled = __is.readBool();
        endHour = __is.readInt();
        endMinute = __is.readInt();
        duration = __is.readInt();
        __is.endReadSlice();
        super.__readImpl(__is);
    }

    @Override
    public String ice_id()
    {
        return typeIds[2];
    }

    @Override
    public String ice_id(Current __current)
    {
        return typeIds[2];
    }

    @Override
    public String[] ice_ids()
    {
        return typeIds;
    }

    @Override
    public String[] ice_ids(Current __current)
    {
        return typeIds;
    }

    @Override
    public boolean ice_isA(String s)
    {
        // binarySearch needs typeIds to be sorted. The three ids are in ascending string order, so
        // a hit means s is one of them; for example, "::Z41::Property" returns true.
        return Arrays.binarySearch(typeIds, s) >= 0;
    }

    @Override
    public boolean ice_isA(String s, Current __current)
    {
        return Arrays.binarySearch(typeIds, s) >= 0;
    }

    public static final long serialVersionUID = -1490573611830881256L;

    public BoxId range;
    public StartTime start;
    public EndTime end;
    public boolean active;
    public int hour;
    public int minute;
    public boolean enabled;
    public int endHour;
    public int endMinute;
    public int duration;
    private static ObjectFactory factory = new ObjectFactoryImpl();
    /**
     * Must stay sorted for the binary search in ice_isA, with this class's id at index 2 for
     * ice_id and ice_staticId.
     */
    public static final String[] typeIds =
            {
                    "::Ice::Object",
                    "::Z41::Property",
                    "::Z41::PropertyTimer"
            };

    private static class ObjectFactoryImpl implements ObjectFactory
    {
        @Override
        public Ice.Object create(String type)
        {
            // Returns a blank timer whatever type id is asked for; its fields stay null or zero
            // until __readImpl fills them.
            return new PropertyTimer();
        }

        @Override
        public void destroy()
        {
        }
    }
}
