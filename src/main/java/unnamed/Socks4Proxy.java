/*
 * Performs the SOCKS4 exchange for a proxied connection. The host and port given to the public
 * constructor are resolved by resolveProxy into a new instance that holds the address; the
 * unresolved instance returns null from getAddress. writeConnectRequest fills the buffer with the
 * 9-byte connect request, writeGreeting sizes it for the 8-byte reply, and readReply checks that
 * reply before shrinking the buffer.
 */
package unnamed;

import Ice.ConnectFailedException;
import Ice.EndpointSelectionType;
import Ice.FeatureNotSupportedException;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteOrder;

public final class Socks4Proxy implements ProxyChannel {

    private String host;
    private int port;
    private InetSocketAddress address;

    public Socks4Proxy(String host, int port) {
        this.host = host;
        this.port = port;
    }

    private Socks4Proxy(InetSocketAddress address) {
        this.address = address;
    }

    public InetSocketAddress getAddress() {
        return this.address;
    }

    public void writeConnectRequest(InetSocketAddress address, ByteWriterBuffer buffer) {
        InetAddress inetAddress = address.getAddress();
        // An unresolved InetSocketAddress has no InetAddress, and SOCKS4 carries only a 4-byte
        // IPv4 address, so both cases are refused.
        if(inetAddress == null) {
            throw new FeatureNotSupportedException("SOCKS4 does not support domain names");
        } else if(!(inetAddress instanceof Inet4Address)) {
            throw new FeatureNotSupportedException("SOCKS4 only supports IPv4 addresses");
        } else {
            // 1 version byte (4), 1 command byte (1, connect), 2 port bytes, 4 address bytes and 1
            // terminating zero give 9 bytes.
            buffer.setLength(9, false);
            ByteOrder order = buffer.buffer.order();
            // The port must go out with the most significant byte first, for example 8080 as 0x1F
            // 0x90; the caller's byte order is saved here and restored at the end.
            buffer.buffer.order(ByteOrder.BIG_ENDIAN);
            ((Buffer) buffer.buffer).position(0);
            buffer.buffer.put((byte)4);
            buffer.buffer.put((byte)1);
            buffer.buffer.putShort((short)address.getPort());
            buffer.buffer.put(inetAddress.getAddress());
            buffer.buffer.put((byte)0);
            ((Buffer) buffer.buffer).position(0);
            ((Buffer) buffer.buffer).limit(buffer.getLength());
            buffer.buffer.order(order);
        }
    }

    public void writeGreeting(ByteWriterBuffer buffer) {
        // The reply is 8 bytes long, and readReply examines only the first two.
        buffer.setLength(8, true);
        ((Buffer) buffer.buffer).position(0);
    }

    public ProxyChannel resolveProxy() {
        // Uses only the first resolved address.
        return new Socks4Proxy((InetSocketAddress) ChannelFactory.getAddresses(this.host, this.port, 0, EndpointSelectionType.Random, false).get(0));
    }

    public void readReply(ByteWriterBuffer buffer) {
        ((Buffer) buffer.buffer).position(0);
        byte version = buffer.buffer.get();
        byte reply = buffer.buffer.get();
        // A SOCKS4 reply starts with version 0, and code 90 means the request was granted;
        // anything else fails the connect.
        if(version != 0 || reply != 90) {
            throw new ConnectFailedException();
        }
        buffer.shrink();
    }

    public void finishRead(ByteWriterBuffer buffer) {
        buffer.shrink();
    }

}
