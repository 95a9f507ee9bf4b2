/*
 * Keeps a single Ice proxy to the announce server and sends requests through it. getInstance
 * builds the one instance from a SessionManager, and reset discards it so the next getInstance
 * builds a new one. The constructor resolves the proxy from a communicator property, and send
 * resolves it again if it is still null. Failures are reported to the session's ErrorSink as
 * ICE_ERROR_UNDEFINED, but only when a listener exists and APIPool allows pending requests.
 */
package unnamed;

import com.selletra.z41.MainActivity;
import com.selletra.z41.comm.api.base.APIPool;

public class AnnounceClient {

    private AnnounceProxy server;
    private SessionManager api;
    private ErrorSink listener;
    private static AnnounceClient instance;

    /**
     * With a null SessionManager the app is restarted instead, and api, listener and server all
     * stay null.
     */
    private AnnounceClient(SessionManager currentApi) {
        if (currentApi != null) {
            api = currentApi;
            listener = api.getCallback();
            connect();
        }
        else {
            MainActivity.restartApp();
        }
    }

    /**
     * The argument is used only by the first call; later calls return the existing instance and
     * ignore it, until reset clears it.
     */
    public static synchronized AnnounceClient getInstance(SessionManager currentApi) {
        if (null == instance) {
            instance = new AnnounceClient(currentApi);
        }
        return instance;
    }

    private void connect()
    {
        try
        {
            server = MobileAnnounceProxy.checkedCast(api.getCommunicator().propertyToProxy("Selletra.Announce.Server"));
            // Each ice_ call returns a new proxy rather than changing the current one, so the
            // result has to be reassigned; uncheckedCast is enough because checkedCast already
            // verified the type.
            server = MobileAnnounceProxy.uncheckedCast(server.ice_twoway());
            server = MobileAnnounceProxy.uncheckedCast(server.ice_secure(true));
        }
        catch (Throwable e)
        {
            if (listener != null && APIPool.isEnablePendingRequest())
            {
                listener.reportError(ErrorCode.ICE_ERROR_UNDEFINED);
            }
        }
    }

    /**
     * Clears the fields of the old instance as well as the static reference, so code that still
     * holds that object cannot send through its stale proxy.
     */
    public static void reset() {
        if (null != instance) {
            instance.listener = null;
            instance.api = null;
            instance.server = null;
        }
        instance = null;
    }

    /**
     * Sends the given values to the announce server, connecting first if needed.
     */
    public void send(String token, String id, LoadCompletion completion)
    {
        // Resolves the proxy lazily when the constructor's attempt left it null.
        if (server == null) connect();
        try
        {
            server.requestAsync(token, id, completion);
        }
        catch (Throwable e)
        {
            if (listener != null && APIPool.isEnablePendingRequest())
            {
                listener.reportError(ErrorCode.ICE_ERROR_UNDEFINED);
            }
        }
    }
}
