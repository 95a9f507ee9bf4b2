/*
 * Sends a pairing code and message, together with this device's id from Z41DataHandler, to a
 * remote pairing proxy and reports the outcome to the session's callback. The constructor runs on
 * the first getInstance, reads the callback and the device id, and builds a two-way, secure proxy.
 * pair sends the request asynchronously and maps the result to onPairingResult or reportError on
 * the listener. clearInstance drops every reference so that the next getInstance builds a new
 * manager.
 */
package unnamed;

import Ice.LocalException;

import com.selletra.z41.db.Z41DataHandler;

/**
 * Process-wide singleton that sends pairing codes to the proxy configured by the
 * "Selletra.Pairing.Server" property.
 */
public class PairingManager {
    private SessionManager session = null;

    private MobilePairingPrx pairingServer = null;
    private ErrorSink listener = null;
    private String deviceId;

    private static PairingManager instance = null;

    // Constructor
    private PairingManager(SessionManager station) {
        if (station == null) {
            throw new NullPointerException("The ServiceSession is null");
        }

        // Get service session and error listener
        session = station;
        // listener is cast to ErrorHandler everywhere it is used, so the session's callback must
        // be an ErrorHandler.
        listener = session.getCallback();

        // Initialize manager
        Z41DataHandler databaseManager = Z41DataHandler.getInstance();
        deviceId = databaseManager.getSelfId();

        // pairingServer is always null at this point, so the proxy lookup always runs.
        if (pairingServer == null) {
            Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = session;

            arrayOfObject = new Object[1];
            arrayOfObject[0] = session.getCommunicator();

            arrayOfObject = new Object[1];
            arrayOfObject[0] = session.getCommunicator().propertyToProxy("Selletra.Pairing.Server");
            try {
                Ice.ObjectPrx object = session.getCommunicator().propertyToProxy("Selletra.Pairing.Server");
                // checkedCast asks the remote object whether it has the MobilePairing type and
                // gives null if it does not. The next call then throws, the catch reports
                // ICE_ERROR_UNDEFINED, and pairingServer stays null.
                pairingServer = MobilePairingPrxHelper.checkedCast(object);
                // ice_twoway and ice_secure each return a new proxy of the base type, so
                // uncheckedCast restores the MobilePairingPrx type without another remote call.
                pairingServer = MobilePairingPrxHelper.uncheckedCast(pairingServer.ice_twoway());
                pairingServer = MobilePairingPrxHelper.uncheckedCast(pairingServer.ice_secure(true));
            } catch (Exception e) {
                ((ErrorHandler) this.listener).reportError(ErrorCode.ICE_ERROR_UNDEFINED);
            }
        }
    }

    // Get method singleton
    public synchronized static PairingManager getInstance(SessionManager session) {
        // The session argument is used only when no instance exists; later calls return the
        // existing manager whatever session they pass. A null session on the first call throws
        // from the constructor.
        if (instance == null) {
            instance = new PairingManager(session);
        }
        return instance;
    }

    // Release singleton
    public static void clearInstance() {
        // Nulls the fields before dropping the instance, so a caller still holding the old manager
        // can no longer reach the session, listener or proxy.
        if (instance == null) return;
        instance.listener = null;
        instance.session = null;
        instance.pairingServer = null;
        instance = null;
    }

    // Pairing method
    public void pair(final String pairingCode, final String pairingMessage) {
        Object[] arrayOfObject = {
                pairingCode, pairingMessage
        };
        try {
            // If the constructor left pairingServer null, this call throws and the catch below
            // reports ICE_ERROR_PAIRING.
            pairingServer.sendTokenWithResult(deviceId, pairingCode,
                    pairingMessage, new PairingCallback() {
                        @Override
                        public void onResult(PairingResult response) {
                            // The branch is chosen by the ordinal of response.code. Ordinal 0 is
                            // success and passes the payload, 1 and 2 pass ERROR and EXPIRED with
                            // no payload, and any other ordinal is reported as ICE_ERROR_PAIRING.
                            switch (response.code.ordinal()) {
                                case 0:
                                    Object[] arrayOfObject = {
                                            response.code.toString(), response.payload.deviceId
                                            , response.payload.pairingCode
                                    };
                                    ((ErrorHandler) listener).onPairingResult(ResultStatus.SUCCESS, response.payload);

                                    break;
                                case 1:
                                    arrayOfObject = new Object[1];
                                    arrayOfObject[0] = response.code.toString();
                                    ((ErrorHandler) listener).onPairingResult(ResultStatus.ERROR, null);
                                    break;
                                case 2:
                                    arrayOfObject = new Object[1];
                                    arrayOfObject[0] = response.code.toString();
                                    ((ErrorHandler) listener).onPairingResult(ResultStatus.EXPIRED, null);
                                    break;
                                default:
                                    arrayOfObject = new Object[1];
                                    arrayOfObject[0] = response.code.toString();
                                    ((ErrorHandler) listener).reportError(ErrorCode.ICE_ERROR_PAIRING);
                                    break;
                            }
                        }

                        // A failure of the asynchronous call is reported with the same code as an
                        // unknown result.
                        @Override
                        public void exception(LocalException ex) {
                            ((ErrorHandler) listener).reportError(ErrorCode.ICE_ERROR_PAIRING);
                        }

                    });
        } catch (Exception ex) {
            ((ErrorHandler) listener).reportError(ErrorCode.ICE_ERROR_PAIRING);
        }
    }
}
