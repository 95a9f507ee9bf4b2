/*
 * Periodically asks each registered Ice connection to check itself, driven by the owner's timer.
 * Connections are added and removed under the object lock, scheduleMonitor arms a repeating timer
 * task, and runTimerTask snapshots the set before calling monitor(now) on each. close nulls the
 * owner and the set so later ticks do nothing, and the finalizer asserts that close ran.
 */
package unnamed;

import Ice.ConnectionI;

import java.util.HashSet;
import java.util.Set;

public final class ConnectionMonitor implements TimerCallback 
{
    private SelectorHost _owner;
    private Set<ConnectionI> _connections;
    private final int _interval;
    private int _scheduledInterval;
    
    ConnectionMonitor(SelectorHost owner, int interval) 
    {
        this._connections = new HashSet<ConnectionI>();
        this._owner = owner;
        this._interval = interval;
        this._scheduledInterval = 0;
    }
    
    public synchronized void close() 
    {
        this._owner = null;
        this._connections = null;
    }
    
    public void scheduleMonitor(final int time) 
    {
        if (time <= 0) {
            return;
        }
        int interval = this._interval;
        // With no fixed interval, one tenth of the given time in seconds is clamped to 5..300: 60
        // gives 6, 20 gives 5, 5000 gives 300.
        if (interval == 0) {
            interval = Math.min(300, Math.max(5, time / 10));
        }
        else if (this._scheduledInterval == interval) {
            return;
        }
        synchronized (this) {
            // The schedule only moves to a shorter interval; a longer request keeps the current
            // timer.
            if (this._scheduledInterval == 0 || this._scheduledInterval > interval) {
                this._scheduledInterval = interval;
                this._owner.timer().cancel(this);
                // The timer takes milliseconds.
                this._owner.timer().scheduleRepeated(this, interval * 1000);
            }
        }
    }
    
    public synchronized void addConnection(final ConnectionI connectionI) 
    {
        this._connections.add(connectionI);
    }
    
    public synchronized void removeConnection(final ConnectionI connectionI) 
    {
        this._connections.remove(connectionI);
    }
    
    @Override
    protected synchronized void finalize() throws Throwable 
    {
        try {
            Debug.finalizerAssert(this._owner == null);
            Debug.finalizerAssert(this._connections == null);
        }
        catch (final Exception ex) {}
        finally {
            super.finalize();
        }
    }
    
    @Override
    public void runTimerTask() 
    {
        final Set<ConnectionI> set = new HashSet<ConnectionI>();
        synchronized (this) {
            if (this._owner == null) {
                return;
            }
            set.clear();
            // Copying lets the monitor calls run without holding the lock, so add and remove can
            // proceed during the pass.
            set.addAll(this._connections);
        }

        final long now = Debug.currentTime();
        for (ConnectionI connection : set) {
            try {
                connection.monitor(now);
            }
            catch (final Exception ex) {
                // A failing connection is logged and the pass goes on, unless close ran in the
                // meantime.
                synchronized (this) {
                    if (this._owner == null) {
                        return;
                    }
                    final String string = "exception in connection monitor:\n" + Debug.stackTrace(ex);
                    this._owner.initializationData().logger.error(string);
                }
            }
        }
    }
}
