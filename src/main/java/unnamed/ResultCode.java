/*
 * Maps three outcomes to the wire integers 0, 1 and 2 and moves them through Ice streams. The
 * writers emit the numeric value with 2 as the largest enumerator. The readers pass the decoded
 * int through __validate(), which turns an unknown value into MarshalException, while the public
 * valueOf(int) just returns null for it.
 */
package unnamed;

import Ice.InputStream;
import Ice.MarshalException;
import Ice.OutputStream;

import java.io.Serializable;

/**
 * The enumerator values.
 **/
public enum ResultCode implements Serializable
{
    /**
     * Operation successful.
     **/
    SUCCESS(0),

    /**
     * Error.
     **/
    ERROR(1),

    EXPIRED(2);

    public void __write(IceInternal.BasicStream __os)
    {
        __os.writeEnum(__value, 2);
    }

    public int value()
    {
        return __value;
    }

    /**
     * This overloads the built-in valueOf(String), so a call with a name still does the by-name
     * lookup.
     */
    public static ResultCode valueOf(int __v)
    {
        switch(__v)
        {
        case 0:
            return SUCCESS;
        case 1:
            return ERROR;
        case 2:
            return EXPIRED;
        }
        return null;
    }

    public static ResultCode __read(IceInternal.BasicStream __is)
    {
        return __validate(__is.readEnum(2));
    }

    private ResultCode(int __v)
    {
        __value = __v;
    }

    public void ice_write(OutputStream __os)
    {
        __os.writeEnum(__value, 2);
    }

    private static ResultCode __validate(int __v)
    {
        ResultCode result = ResultCode.valueOf(__v);
        if(result == null)
        {
            throw new MarshalException("enumerator value " + __v + " is out of range");
        }
        return result;
    }

    public static ResultCode ice_read(InputStream __is)
    {
        return __validate(__is.readEnum(2));
    }

    private final int __value;
}
