/*
 * Holds one ErrorHandler for the whole app, along with static connection state. startConnection
 * queues its listener under the waiting lock. The first caller closes the old connections, sets
 * connecting and starts a worker thread, and later callers only join the queue. The worker opens
 * LAN or WAN and sets the readiness flags in CommManager and ready on the manager. Still under the
 * lock, it then clears connecting, copies the queue and notifies every listener on the main
 * thread.
 */
package unnamed;

import com.selletra.z41.gui.Z41GuiMain;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the comm manager (ErrorHandler). It opens the connection a listener asks for,
 * the WAN session (SessionManager) or the LAN communication (LanCommunication), on a thread of its
 * own, and tells the listener through notifyCommInit or notifyCommError, on the main thread, how
 * that went.
 */
public class CommManager2 {

    private static ErrorHandler manager = null;
    /**
     * Changed only under the waiting lock; isConnecting reads it without the lock.
     */
    private static boolean connecting = false;
    /** The listeners of the connection that is opening, told when it has opened or failed. */
    private static final List<CommListener> waiting = new ArrayList<>();

    /**
     * The comm manager, made on first use. The listener becomes the one told of the connection,
     * and also of the panel and of the pairing results when it listens to those.
     */
    public static synchronized ErrorHandler getInstance(CommListener listener) {
        // synchronized, so two threads asking at the same time share one manager.
        if (manager == null) {
            manager = new ErrorHandler();
        }
        manager.setBaseCallback(listener);
        // settings and profile are only overwritten by a listener of the matching type; a plain
        // CommListener leaves the earlier ones in place.
        if (listener instanceof PanelClickListener) {
            manager.settings = (PanelClickListener) listener;
        }
        if (listener instanceof EventHandler) {
            manager.profile = (EventHandler) listener;
        }
        return manager;
    }

    /**
     * Drops any open connection and opens a new one, over LAN or through the WAN session. While a
     * connection is opening, a start keeps it and its listener is told too when it opens.
     */
    public static void startConnection(final CommListener listener, final boolean lan) {
        final ErrorHandler commManager = getInstance(listener);
        synchronized (waiting) {
            // Added before the check, so a caller arriving mid-connection is still told the
            // outcome; the same listener added twice is told twice.
            waiting.add(listener);
            if (connecting) {
                return;
            }
            // Old connections are closed inside the lock, before connecting is set, so no other
            // start can slip in between.
            closeConnections();
            connecting = true;
        }
        new Thread() {
            @Override
            public void run() {
                boolean opened;
                try {
                    if (lan) {
                        // On LAN the connection counts as open once a communicator exists after
                        // pinging has started; on WAN it is the result of the session's connect.
                        LanCommunication communication = new LanCommunication(ServiceConfig.BROADCAST_LAN, commManager);
                        communication.startPinging();
                        CommunicatorManager.ensureCommunicator();
                        opened = CommunicatorManager.getCommunicator() != null;
                        CommManager.isWlanReady = opened;
                    } else {
                        opened = new SessionManager(ServiceConfig.getInstance(), commManager).connect();
                        CommManager.isWanReady = opened;
                    }
                } catch (RuntimeException e) {
                    // A RuntimeException counts as a failed attempt, so the listeners are still
                    // told, of an error.
                    Log2.error("CommManager2: the connection could not be opened: ", e);
                    opened = false;
                }
                commManager.ready = opened;
                final List<CommListener> told;
                synchronized (waiting) {
                    connecting = false;
                    // Copied and cleared under the lock, so a start after this point begins a new
                    // attempt, and its listener is not mixed into this one's notifications.
                    told = new ArrayList<>(waiting);
                    waiting.clear();
                }
                final boolean result = opened;
                // Listeners are called on the main thread; result is a final copy of opened that
                // the runnable can capture.
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        for (CommListener waiter : told) {
                            if (result) {
                                waiter.notifyCommInit();
                            } else {
                                // The error code says which transport failed.
                                waiter.notifyCommError(lan ? CommListener.CommError.CONNECTION_ERROR_LAN : CommListener.CommError.CONNECTION_ERROR);
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Starts the comm manager's listening for DataPoint frames.
     */
    public static void start() {
        if (manager != null) {
            manager.start();
        }
    }

    /**
     * Closes the connections and stops the comm manager's listening.
     */
    public static void stop() {
        closeConnections();
        if (manager != null) {
            // Only sets the flag; the manager object is kept, so a later start() calls the same
            // instance.
            manager.stopRequested = true;
        }
    }

    private static void closeConnections() {
        if (manager != null) {
            manager.ready = false;
        }
        CommManager.isWanReady = false;
        CommManager.isWlanReady = false;
        // Destroys the WAN session and every cached controller, whichever transport was in use.
        SessionManager.destroyInstance();
        ControllerCache.removeAllControllers();
    }

    /**
     * Closes the controller of one panel.
     */
    public static void disconnect(ConnectionKey key) {
        ControllerCache.removeController(key);
    }

    public static boolean isConnected() {
        // True when either transport is up.
        return CommManager.isWanReady || CommManager.isWlanReady;
    }

    public static boolean isConnecting() {
        return connecting;
    }

    public static boolean isWanReady() {
        return CommManager.isWanReady;
    }

    public static boolean isWlanReady() {
        return CommManager.isWlanReady;
    }

    /**
     * A ping thread ended: the connection it kept is gone.
     */
    public static void onPingerStopped() {
        // Both transports are marked down, whichever one the pinger kept.
        CommManager.isWanReady = false;
        CommManager.isWlanReady = false;
        if (manager != null) {
            manager.ready = false;
        }
    }

    /**
     * Whether the running panel GUI shows the panel with this Z41 id.
     */
    public static boolean isActivePanel(String z41Id) {
        // False whenever the GUI is not running, no manager exists or the manager has no panel key
        // yet.
        return Z41GuiMain.active && manager != null && manager.panelKey != null && manager.panelKey.getZ41Id().equals(z41Id);
    }
}
