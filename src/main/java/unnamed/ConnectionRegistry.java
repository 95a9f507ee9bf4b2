/*
 * Collects connections under the instance lock and hands them off in batches.
 */
package unnamed;

import Ice.ConnectionI;
import Ice.Instrumentation.Observer;

import java.util.ArrayList;
import java.util.List;

public class ConnectionRegistry {
    private List<ConnectionI> connections = new ArrayList<>();

    /**
     * Swaps in a fresh list so the caller owns the returned batch; returns null rather than an
     * empty list when nothing was added since the last drain.
     */
    public synchronized List<ConnectionI> drainConnections() {
        if (connections.isEmpty()) {
            return null;
        }
        List<ConnectionI> t = connections;
        connections = new ArrayList<>();
        return t;
    }

    /**
     * The observer, when one is given, is detached after the connection is queued.
     */
    public synchronized void addConnection(ConnectionI connection, Observer observer) {
        connections.add(connection);
        if (observer != null) {
            observer.detach();
        }
    }
}
