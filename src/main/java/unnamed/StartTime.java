/*
 * Two-value enum sent over Ice streams as its ordinal, DAILY as 0 and WEEKLY as 1. The public and
 * the internal stream methods write and read the same form, and every read goes through
 * __validate.
 */
package unnamed;

import Ice.InputStream;
import Ice.MarshalException;
import Ice.OutputStream;

import java.io.Serializable;

/**
 * First enum of PropertyTimer. Its place in the slice is that of the timer type in the app's
 * TimerProperty (after the box, before the daily type), whose constants it takes in that order.
 * The wire value is the ordinal.
 */
public enum StartTime implements Serializable
{
    DAILY,
    WEEKLY;

    public void ice_write(OutputStream __os)
    {
        // 1 is the highest enumerator value.
        __os.writeEnum(ordinal(), 1);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(ordinal(), 1);
    }

    public static StartTime ice_read(InputStream __is)
    {
        return __validate(__is.readEnum(1));
    }

    public static StartTime __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(1));
    }

    private static StartTime __validate(int __v)
    {
        // A read of 2 or -1 throws MarshalException rather than returning null, because
        // values().length is 2 here.
        if(__v < 0 || __v >= values().length)
        {
            throw new MarshalException("enumerator value " + __v + " is out of range");
        }
        return values()[__v];
    }
}
