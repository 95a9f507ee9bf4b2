/*
 * Identifies a socket endpoint by address, name, mode and token, and opens a new SocketConnection
 * for it through connect(). The hash is computed once in the constructor from the host address
 * text, port, name, mode and token. equals stops at the first difference, checking token, then
 * mode, then name, then ChannelFactory.compare on the address. toString delegates to
 * ChannelFactory.describe.
 */
package unnamed;

import java.net.InetSocketAddress;

final class ConnectionKey2 implements Connectable {
    private SelectorHost owner;
    private InetSocketAddress address;
    private String name;
    private int mode;
    private String token;
    private int hash;

    ConnectionKey2(SelectorHost owner, InetSocketAddress address, String name, int mode, String token) {
        this.owner = owner;
        this.address = address;
        this.name = name;
        this.mode = mode;
        this.token = token;
        this.hash = 5381;
        // getAddress() returns null for an unresolved InetSocketAddress, so the address must be
        // resolved or this line throws NullPointerException.
        this.hash = HashUtil.combine(this.hash, this.address.getAddress().getHostAddress());
        this.hash = HashUtil.combine(this.hash, this.address.getPort());
        this.hash = HashUtil.combine(this.hash, this.name);
        this.hash = HashUtil.combine(this.hash, mode);
        this.hash = HashUtil.combine(this.hash, this.token);
    }

    @Override
    public Transport connect() {
        return new SocketConnection(this.owner, this.address, this.name, this.mode);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectionKey2)) {
            return false;
        } else if (this == o) {
            return true;
        } else {
            ConnectionKey2 other = (ConnectionKey2)o;
            return !this.token.equals(other.token) ? false : (this.mode != other.mode ? false : (this.name.compareTo(other.name) != 0 ? false : ChannelFactory.compare(this.address, other.address) == 0));
        }
    }

    @Override
    public int hashCode() {
        return this.hash;
    }

    @Override
    public String toString() {
        return ChannelFactory.describe(this.address);
    }
}
