/*
 * Eight module kinds sent through Ice streams as enums, using their ordinals. Writing sends
 * value() with 7 as the largest value. Reading takes an int with the same limit, and __validate
 * turns it back into a constant or throws MarshalException.
 */
package unnamed;

import Ice.InputStream;
import Ice.MarshalException;
import Ice.OutputStream;

import java.io.Serializable;

public enum ModuleKind implements Serializable
{
    Theme,
    Timer,
    Password,
    ColorP,
    Info,
    Alarm,
    KVP,
    CustomTimer;

    public int value()
    {
        // The wire value is the ordinal, so reordering or inserting constants changes what is
        // encoded.
        return ordinal();
    }

    public static ModuleKind valueOf(int val)
    {
        // Returns null for any int outside 0 to 7 instead of throwing. It overloads the built-in
        // valueOf(String).
        switch(val)
        {
        case 0:
            return Theme;
        case 1:
            return Timer;
        case 2:
            return Password;
        case 3:
            return ColorP;
        case 4:
            return Info;
        case 5:
            return Alarm;
        case 6:
            return KVP;
        case 7:
            return CustomTimer;
        }
        return null;
    }

    public void ice_write(OutputStream _os_v)
    {
        // 7 is the largest ordinal, and Ice uses it to choose how wide the encoded value is.
        _os_v.writeEnum(value(), 7);
    }

    public static ModuleKind __read(IceInternal.BasicStream iceP_e)
    {
        return __validate(iceP_e.readEnum(7));
    }

    public void __write(IceInternal.BasicStream iceP_v)
    {
        iceP_v.writeEnum(value(), 7);
    }
    
    public static ModuleKind ice_read(InputStream _is_v)
    {
        return __validate(_is_v.readEnum(7));
    }
    
    private static ModuleKind __validate(int val)
    {
        final ModuleKind v = valueOf(val);
        if(v != null)
        {
            return v;
        }
		else
		{
			// For example, reading 8 ends here with "enumerator value 8 is out of range".
			throw new MarshalException("enumerator value " + val + " is out of range");
		}
    }
}
