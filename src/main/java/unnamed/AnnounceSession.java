/*
 * Builds one shared announce proxy from the session's Ice communicator and hands it out until
 * release() discards it. getOrCreate() constructs the single instance on its first call, resolving
 * the endpoint from a communicator property and narrowing it to a two-way, secure proxy. Later
 * calls return that instance and ignore their argument. release() clears it, so the next
 * getOrCreate() builds a fresh one.
 */
package unnamed;

import Ice.Communicator;
import Ice.ObjectPrx;

/**
 * <p>
 * Controlador de la interfaz de anuncio.
 * </p>
 *
 */

public class AnnounceSession {
	private SessionManager service;
    private ErrorSink callback;
    private AnnounceProxy announceProxy = null;
    private static AnnounceSession instance;

    private AnnounceSession(SessionManager service) {
		if(service == null) {
			throw new NullPointerException("The ServiceSession is null");
		}
		this.service = service;
        this.callback = service.getCallback();

        if(announceProxy == null) {
            try {
                Communicator comm = this.service.getCommunicator();
                ObjectPrx base = comm.propertyToProxy("Selletra.Announce.Server");
                announceProxy = MobileAnnounceProxy.checkedCast(base);
                announceProxy = MobileAnnounceProxy.uncheckedCast(announceProxy.ice_twoway());
                announceProxy = MobileAnnounceProxy.uncheckedCast(announceProxy.ice_secure(true));
            } catch (Exception ex) {
                // A failure while resolving the proxy is reported only when a callback exists, and
                // the proxy may then be left null.
                if (callback != null) {
                    ((ErrorHandler) callback).reportError(ErrorCode.ICE_ERROR_UNDEFINED);
                }
            }
        }
	}

    public static synchronized AnnounceSession getOrCreate(SessionManager service) {
        if (instance == null) {
            instance = new AnnounceSession(service);
        }

        return instance;
    }

    public static void release() {
	    if (instance != null) {
	        instance.callback = null;
	        instance.service = null;
	        instance.announceProxy = null;
	        instance = null;
        }
    }


    public AnnounceProxy getAnnounceProxy() {
        return announceProxy;
    }
}
