/*
 * Enum of the four connect statuses, with an Ice reader that maps the wire value to a constant by
 * ordinal.
 */
package unnamed;

import Ice.MarshalException;
import IceInternal.BasicStream;

/**
 * Status of the LAN access object's connect. Only the order is known (PanelProxy.connectLan): 0
 * means the panel proxy came back, 1 to 3 that the request was refused or failed. The wire value
 * is the ordinal.
 */
public enum ConnectionInfoHelper {
    OK,
    REFUSED,
    DENIED,
    FAILED;

    public static ConnectionInfoHelper __read(BasicStream __is) {
        // 3 is the highest enumerator value.
        int __v = __is.readEnum(3);
        // A decoded value outside 0..3 becomes a MarshalException instead of an array index error.
        if (__v < 0 || __v >= values().length) {
            throw new MarshalException("enumerator value " + __v + " is out of range");
        }
        return values()[__v];
    }
}
