/*
 * Holds Ice wire constants: the four magic bytes, three prebuilt message headers, the supported
 * protocol 1.0 and the encodings 1.0 and 1.1. The check methods throw when a version has another
 * major or a newer minor, while the getCompatible methods cap a version to the supported one and
 * leave older or other-major versions untouched.
 */
package unnamed;

import Ice.EncodingVersion;
import Ice.ProtocolVersion;
import Ice.UnsupportedEncodingException;
import Ice.UnsupportedProtocolException;

public final class ProtocolConstants 
{
    public static final byte[] MAGIC = { (byte)'I', (byte)'c', (byte)'e', (byte)'P' };
    /**
     * HEADER_1_0 and HEADER_1_0_FULL are 18 bytes and differ only at index 8 (0 versus 1);
     * HEADER_1_0_SHORT is 14 bytes with 2 there.
     */
    public static final byte[] HEADER_1_0 = { MAGIC[0],
					      MAGIC[1],
					      MAGIC[2],
					      MAGIC[3],
					      (byte)1,
					      (byte)0,
					      (byte)1,
					      (byte)0,
					      (byte)0,
					      (byte)0,
					      (byte)0, (byte)0, (byte)0, (byte)0,
					      (byte)0, (byte)0, (byte)0, (byte)0 };
    public static final byte[] HEADER_1_0_FULL = { MAGIC[0],
						   MAGIC[1],
						   MAGIC[2],
						   MAGIC[3],
						   (byte)1,
						   (byte)0,
						   (byte)1,
						   (byte)0,
						   (byte)1,
						   (byte)0,
						   (byte)0, (byte)0, (byte)0, (byte)0,
						   (byte)0, (byte)0, (byte)0, (byte)0 };
    public static final byte[] HEADER_1_0_SHORT = { MAGIC[0],
						    MAGIC[1],
						    MAGIC[2],
						    MAGIC[3],
						    (byte)1,
						    (byte)0,
						    (byte)1,
						    (byte)0,
						    (byte)2,
						    (byte)0,
						    (byte)0, (byte)0, (byte)0, (byte)0,
						    };
    
    public static final ProtocolVersion PROTOCOL_1_0 = new ProtocolVersion((byte)1, (byte)0);
    public static final EncodingVersion ENCODING_1_0 = new EncodingVersion((byte)1, (byte)0);
    public static final EncodingVersion ENCODING_1_1 = new EncodingVersion((byte)1, (byte)1);

    public static void checkSupportedEncoding(EncodingVersion v)
    {
        // Encodings 1.0 and 1.1 pass; 1.2 and 2.0 throw.
        if(v.major != ENCODING_1_1.major || v.minor > ENCODING_1_1.minor)
        {
            throw new UnsupportedEncodingException("", v, ENCODING_1_1);
        }
    }

    public static void checkSupportedProtocol(ProtocolVersion v)
    {
        if(v.major != PROTOCOL_1_0.major || v.minor > PROTOCOL_1_0.minor)
        {
            throw new UnsupportedProtocolException("", v, PROTOCOL_1_0);
        }
    }

    public static boolean isEncodingCompatible(EncodingVersion sender, EncodingVersion receiver)
    {
        // The receiver must share the major and have at least the sender's minor: sender 1.0 fits
        // receiver 1.1, not the reverse.
        return sender.major == receiver.major && sender.minor <= receiver.minor;
    }

    public static ProtocolVersion getCompatibleProtocol(ProtocolVersion v)
    {
        // Same rule as getCompatibleEncoding: only a 1.x version with minor 0 or higher is capped
        // to 1.0.
        if(v.major != PROTOCOL_1_0.major)
        {
            return v;
        }
        else if(v.minor < PROTOCOL_1_0.minor)
        {
            return v;
        }
        else
        {
            return PROTOCOL_1_0;
        }
    }

    public static void checkEncoding1_0(EncodingVersion v)
    {
        if(v.major != ENCODING_1_0.major || v.minor > ENCODING_1_0.minor)
        {
            throw new UnsupportedEncodingException("", v, ENCODING_1_0);
        }
    }

    public static EncodingVersion getCompatibleEncoding(EncodingVersion v)
    {
        // E.g. 1.3 becomes 1.1, while 1.0 and 2.0 come back unchanged.
        if(v.major != ENCODING_1_1.major)
        {
            return v;
        }
        else if(v.minor < ENCODING_1_1.minor)
        {
            return v;
        }
        else
        {
            return ENCODING_1_1;
        }
    }
}
