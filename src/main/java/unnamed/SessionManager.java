/*
 * Owns the router session and its keep-alive thread. The constructor configures the shared
 * communicator and makes itself the static instance. connect() then opens a session through the
 * default router and starts the pinger. destroy() stops the pinger, releases the dependent
 * singletons and destroys the session on a helper thread, waiting about one second. Failures in
 * connect() other than NullPointerException clear the static instance and return false.
 */
package unnamed;

import Ice.Communicator;
import Ice.RouterPrx;

import com.selletra.z41.MainActivity;

/**
 * Clase responsable de la creación y destrucción de la sesión con el servidor
 */

public class SessionManager {
    /**
     * Provide static access to call SessionManager instance.
     */
    private static SessionManager instance = null;

    /** Callback to be used for errors */
    private ErrorSink callback = null;
    /** Ice session reference */
    private Glacier2.RouterPrx session = null;
    /** Ice communication ping thread */
    private PingThread pinger = null;

    /**
     * Constructor for SessionManager
     * @param config Service configuration
     * @param callback The callback for errors
     */
    public SessionManager(ServiceConfig config, ErrorSink callback) {
        this.callback = callback;
        CommunicatorManager.configure(config, callback);
        // The newest manager replaces any earlier one as the static instance, and the earlier one
        // is not destroyed here.
        instance = this;
    }

    public static void destroyInstance() {
        if (instance != null) {
            instance.destroy();
        }
    }

    /**
     * @return the singleton instance
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            throw new NullPointerException("The session should be created at this point.");
        }
        return instance;
    }

    /**
     * After the connection has been set up, this encapsulates the steps to open a
     * Selletra Session.
     * @return true if the process is correct, false if not.
     */
    public synchronized boolean connect() {
        try {
            CommunicatorManager.ensureCommunicator();
            RouterPrx communicator = CommunicatorManager.getCommunicator().getDefaultRouter();
            // The pinger starts only after createSession succeeds, because startPinger() reads the
            // session timeout from this proxy.
            session = Glacier2.RouterPrxHelper.checkedCast(communicator);

            // Open the session with empty credentials.
            session.createSession("", "");
            startPinger();
        } catch(NullPointerException npe) {
            MainActivity.restartApp();
            throw npe;
        } catch (Throwable ex) {
            instance = null;
            return false;
        }
        return true; // Retornar que todo ha ido bien.
    }

    /**
     * Destruye la sesión
     */
    public void destroy() {
        try {
            if (pinger != null) {
                pinger.requestStop();
                pinger = null;
            }

            // Dependent singletons are released before the session goes away, so a later
            // getOrCreate() builds a fresh AnnounceSession.
            AnnounceSession.release();
            PairingManager.clearInstance();
            AnnounceClient.reset();
            ControllerCache.removeAllControllers();

            ErrorHandler.lanWithWanFailure = MainActivity.launching;
            destroySession();
        } catch (Throwable t) {
            ((ErrorHandler) callback).reportError(ErrorCode.ICE_ERROR_COMMUNICATORDESTROYED);
        } finally {
            // These are cleared even if teardown threw, so getInstance() fails from then on.
            session = null;
            instance = null;
        }
    }

    /**
     * @return a Ice communicator (Session)
     */
    public Communicator getCommunicator() {
        return CommunicatorManager.getCommunicator();
    }

    /**
     * @return a Selletra Session
     */
    public Glacier2.RouterPrx getSession() {
        return session;
    }

    /**
     * @return the error callback
     */
    public ErrorSink getCallback() {
        return callback;
    }

    public void reportCreateError() {
        ((ErrorHandler) callback).reportError(ErrorCode.ICE_ERROR_CREATE_GLACIER_SESSION);
    }

    public void reset () {
        ((ErrorHandler) callback).reset();
    }

    /**********************************
     * Thread pinger
     * Mensaje ICE de ping
     ************************************/
    private class PingThread extends Thread {
        private int initialDelay;
        private int internLoop;
        private boolean stopRequested;
        public PingThread(int timeToWait, int timeLoop) {
            initialDelay = timeToWait*1000;
            internLoop = timeLoop*1000;
            stopRequested = false;
        }

        public void requestStop() {
            stopRequested = true;
        }

        public void interrupt() {
            super.interrupt();
            stopRequested = true;
        }

        public void run() {
            int sleeptime = initialDelay;
            try {
                while(true) {
                    // The stop flag is checked only after each sleep, so a stop request takes
                    // effect up to one interval later.
                    sleep(sleeptime);
                    if (stopRequested) {
                        return;
                    }
                    sleeptime = internLoop;
                    if (session != null) {
                        session.refreshSession();
                        ControllerCache.refreshControllers(false);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt reports a ping error, and the finally block still notifies
                // CommManager2 if reporting throws.
                try {
                    ((ErrorHandler) callback).reportError(ErrorCode.ICE_ERROR_PING);
                } finally {
                    ErrorHandler.lanWithWanFailure = MainActivity.launching;
                    CommManager2.onPingerStopped();
                }
                return;
            } catch (Throwable t) {
                // Any other failure just ends the ping loop.
            }
            // Reached only after a failure other than an interrupt, because a requested stop
            // returns earlier and skips this notification.
            ErrorHandler.lanWithWanFailure = MainActivity.launching;
            CommManager2.onPingerStopped();
        }
    }

    private void startPinger() {
        // PingThread treats these values as seconds. For example, a timeout of 60 gives a first
        // refresh after 6 s and then one every 10 s, and a timeout under 6 yields an interval of
        // 0.
        int timeout = (int) session.getSessionTimeout();
        int timeToWait = timeout / 10;
        int interval = timeout/6;
        if (pinger != null) {
            // An earlier pinger is asked to stop before being replaced, and it exits at its next
            // wake-up.
            pinger.requestStop();
            pinger = null;
        }
        pinger = new PingThread(timeToWait, interval);
        pinger.start();
    }

    private void destroySession() {
        // Destruction runs on its own thread, so a hung remote call cannot hold destroy() past the
        // wait below.
        Thread destroyer = new Thread() {
            public void run() {
                try {
                    if (session != null) {
                        session.destroySession();
                    }
                } catch (Throwable ex) {
                    ErrorHandler.lanWithWanFailure = MainActivity.launching;
                    String sDateLog = "No se ha podido destruir la session (CommManagerIce.z41PorLanYFalloEnWan es " + ErrorHandler.lanWithWanFailure + "):";
                    // The error is reported only when the flag just copied from
                    // MainActivity.launching is false.
                    if (!ErrorHandler.lanWithWanFailure) {
                        ((ErrorHandler) callback).reportError(ErrorCode.ICE_ERROR_COMMUNICATORDESTROYED);
                    }
                } finally {
                    session = null;
                }
            }
        };

        destroyer.start();

        // Polls up to 10 times at 100 ms, about one second in all, then interrupts the destroyer
        // if it is still running.
        int tries = 10;
        while(tries-- > 0 && destroyer.isAlive()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }

        if (destroyer.isAlive()) {
            destroyer.interrupt();
        }
    }
}
