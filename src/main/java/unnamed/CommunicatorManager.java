package unnamed;

import Ice.Communicator;
import Ice.InitializationData;
import Ice.LocalException;
import Ice.Util;

import com.selletra.z41.AppContext;

import java.io.IOException;
import java.io.InputStream;

/**
 * Owner of the app's Ice communicator. The WAN session (configure) and the LAN communication
 * (initialize) set it up for their kind of connection; ensureCommunicator builds it with the
 * properties of the last set-up, and it is kept until reset.
 */
public class CommunicatorManager {

    private static Communicator communicator = null;
    private static ServiceConfig config = null;
    private static ErrorSink listener = null;
    private static boolean lan = false;

    /**
     * WAN: every call goes through the router of the service, where the announce and pairing
     * servers are reached. A communicator built for the LAN has no router, so it is dropped.
     */
    public static synchronized void configure(ServiceConfig serviceConfig, ErrorSink errorSink) {
        if (lan) {
            reset();
        }
        config = serviceConfig;
        listener = errorSink;
        lan = false;
    }

    /**
     * LAN: the panels are reached directly, at the proxies their discovery replies give.
     */
    public static synchronized void initialize(ServiceConfig serviceConfig, ErrorSink errorSink) {
        config = serviceConfig;
        listener = errorSink;
        lan = true;
    }

    public static synchronized void ensureCommunicator() {
        if (communicator != null) {
            return;
        }
        InitializationData initData = new InitializationData();
        initData.properties = Util.createProperties();
        initData.properties.setProperty("Ice.IPv6", "0");
        initData.properties.setProperty("Ice.ACM.Client.Timeout", "0");
        initData.properties.setProperty("Ice.RetryIntervals", "-1");
        initData.properties.setProperty("Ice.Default.EncodingVersion", "1.0");
        initData.properties.setProperty("Ice.Default.CollocationOptimized", "0");
        initData.properties.setProperty("Ice.Plugin.IceSSL", "IceSSL.PluginFactory");
        initData.properties.setProperty("IceSSL.CheckCertName", "1");
        initData.properties.setProperty("IceSSL.VerifyPeer", "1");
        initData.properties.setProperty("IceSSL.KeystoreType", "BKS");
        initData.properties.setProperty("Ice.InitPlugins", "0");
        if (!lan) {
            String endpoint = ":ssl -h " + config.getUrl() + " -p " + config.getPort();
            initData.properties.setProperty("Ice.Default.Router", "Glacier2/router" + endpoint);
            initData.properties.setProperty("Selletra.Announce.Server", "MobileAnnounce");
            initData.properties.setProperty("Selletra.Pairing.Server", "MobilePairing");
        }

        InputStream keystore = null;
        try {
            // the same keystore the discovery communicator gives its IceSSL plugin
            keystore = AppContext.getAssets().open("mobile_cert_bks.bks");
        } catch (IOException e) {
        }

        try {
            communicator = Util.initialize(initData);
            ((IceSSL.Plugin) communicator.getPluginManager().getPlugin("IceSSL")).setKeystoreStream(keystore);
            communicator.getPluginManager().initializePlugins();
        } catch (LocalException e) {
            Log2.error("CommunicatorManager: the communicator could not be built: ", e);
            reset();
            if (listener != null) {
                listener.reportError(ErrorCode.ICE_ERROR_UNDEFINED);
            }
        }
    }

    /**
     * The communicator, or null before ensureCommunicator and after reset.
     */
    public static Communicator getCommunicator() {
        return communicator;
    }

    public static synchronized void reset() {
        if (communicator != null) {
            try {
                communicator.destroy();
            } catch (LocalException e) {
            }
            communicator = null;
        }
    }
}
