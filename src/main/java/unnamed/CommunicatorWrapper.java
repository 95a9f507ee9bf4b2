/*
 * Pairs an Ice communicator with a SelectorHost that SelectorHostFactory builds from it at
 * construction. The wrapper answers questions about class lookup, publishing, encoding, the
 * connection manager, the endpoint, security and retries by reading them from that host. Only
 * getCommunicator returns the wrapped communicator directly, so every other result depends on what
 * the factory returned.
 */
package unnamed;

import Ice.Communicator;
import Ice.EncodingVersion;

public class CommunicatorWrapper implements CommunicatorAccess {
    private Communicator communicator;
    private SelectorHost delegate;

    public CommunicatorWrapper(Communicator communicator) {
        this.communicator = communicator;
        this.delegate = SelectorHostFactory.create(communicator);
    }

    public Communicator getCommunicator() {
        return communicator;
    }

    public Class<?> findClass(String name) {
        return delegate.findClass(name);
    }

    public void publish(Publication evt) {
        delegate.getPublisher().publish(evt);
    }

    public EncodingVersion getEncodingVersion() {
        return delegate.getEncoding().version;
    }

    public String getEncodingName() {
        return delegate.getEncoding().name;
    }

    public ConnectionManager getConnectionManager() {
        return delegate.getConnectionManager();
    }

    public String getHostName() {
        return delegate.getEndpoint().host;
    }

    public int getPort() {
        return delegate.getEndpoint().port;
    }

    public boolean isSecure() {
        return delegate.isSecure();
    }

    public int getMaxRetries() {
        return delegate.getMaxRetries();
    }
}
