/*
 * Ice codec of the second enum of a timer property: writing sends the ordinal with 3 as the
 * largest value, and both read paths pass the decoded int through __validate before it is mapped
 * back by ordinal, so the four constants must keep their order.
 */
package unnamed;

import Ice.InputStream;
import Ice.MarshalException;
import Ice.OutputStream;

import java.io.Serializable;

/**
 * Second enum of PropertyTimer. Its place in the slice is that of the daily type in the app's
 * TimerProperty (after the timer type, before the on time), whose constants it takes in that order.
 * The wire value is the ordinal.
 */
public enum EndTime implements Serializable
{
    DISABLED,
    REPEAT,
    ONCE,
    COUNTDOWN;

    public void ice_write(OutputStream __os)
    {
        // 3 is the highest enumerator value.
        __os.writeEnum(ordinal(), 3);
    }

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(ordinal(), 3);
    }

    public static EndTime ice_read(InputStream __is)
    {
        return __validate(__is.readEnum(3));
    }

    public static EndTime __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(3));
    }

    private static EndTime __validate(int __v)
    {
        // Example: a stream value of 4 or -1 raises MarshalException instead of an array index
        // error, while 2 yields ONCE.
        if(__v < 0 || __v >= values().length)
        {
            throw new MarshalException("enumerator value " + __v + " is out of range");
        }
        return values()[__v];
    }
}
