package unnamed;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Controller cache
 */
public class ControllerCache {
    /**
     * Keys are the panels' ConnectionKey objects, compared by identity. Values are weak
     * references, so this map does not keep a controller alive.
     */
    private static HashMap<ConnectionKey, WeakReference<PanelProxy>> controllers = new HashMap<>();
    private static HashMap<ConnectionKey, PageLoaderPrx> configs = new HashMap<>();

    /**
     * Creates and caches a controller only when the map has no live entry for config. Returns null when
     * creation fails, and the error is reported to the LAN listener or the session callback.
     */
    public static PanelProxy getController(ConnectionKey config) {
        WeakReference<PanelProxy> controller = controllers.get(config);
        PanelProxy cached = (controller == null) ? null : controller.get();
        if (cached == null) {
            PanelProxy z41Controller = null;
            if (config.isWlan()) {
                Log2.builder("createZ41Controller via WLAN").append(getConfig(config).toString()).toString();
                try {
                    // The LAN challenge answer is the SHA-256 hex of the value loaded for the
                    // challenge id, combined with the secret.
                    String sha256Hex = sha256Hex(getConfig(config).load(config.getPairingCode()), config.getKey());
                    z41Controller = new PanelProxy(LanCommunication.getInstance(), config.getZ41Id());
                    // The controller is cached before connecting, so the entry stays even if
                    // connectLan throws.
                    controllers.put(config, new WeakReference<>(z41Controller));
                    z41Controller.connectLan(getConfig(config), sha256Hex);
                } catch (Exception e) {
                    e.printStackTrace();
                    if(LanCommunication.getInstance() != null)
                        LanCommunication.getInstance().getListener().reportError(ErrorCode.ICE_ERROR_GET_PANEL_PROXY_LAN);
                }
            } else {
                try {
                    z41Controller = new PanelProxy(SessionManager.getInstance(), config.getZ41Id());
                    controllers.put(config, new WeakReference<>(z41Controller));
                } catch (Exception e) {
                    e.printStackTrace();
                    SessionManager.getInstance().getCallback().reportError(ErrorCode.ICE_ERROR_GET_PANEL_PROXY);
                }
            }
            // After a failed creation this wraps null, so the caller gets null.
            controller = new WeakReference<>(z41Controller);
        }
        return (cached != null) ? cached : controller.get();
    }

    /**
     * Disposes and unmaps only while the controller is still reachable; otherwise the map entry is
     * left in place.
     */
    public static void removeController(ConnectionKey config) {
        if (config != null) {
            (new Object[1])[0] = config.getId();
            WeakReference<PanelProxy> reference = controllers.get(config);
            PanelProxy controller = (reference == null) ? null : reference.get();

            if (controller != null) {
                controller.dispose();
                controllers.remove(config);
                (new Object[1])[0] = config.getId();
            }

        }
    }

    /**
     * Hashes original followed by original2 twice, encoded as UTF-8. The 32-byte digest yields 64
     * lowercase hex characters.
     */
    private static String sha256Hex(String original, String original2) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update((original + original2 + original2).getBytes("UTF-8"));

        StringBuilder sb = new StringBuilder("");
        for (byte b : digest.digest()) {
            // %02x on a Byte prints its unsigned value, so -1 becomes "ff" and 10 becomes "0a".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static void clearConfigs() {
        configs.clear();
    }

    /**
     * A LAN config needs its proxy registered here before getController uses it.
     */
    public static void setConfig(ConnectionKey config, PageLoaderPrx configPrx) {
        configs.put(config, configPrx);
    }

    /**
     * Pings every cached controller whose LAN flag matches; none is made here. The first failure,
     * including a collected controller, ends the loop for the remaining ones.
     */
    public static void refreshControllers(boolean lan) {
        try {
            for (ConnectionKey config2 : controllers.keySet()) {
                if (config2.isWlan() == lan) {
                    controllers.get(config2).get().pingPanel();
                }
            }
        } catch (Throwable tbl) {
            // errors while pinging are ignored
        }
    }

    private static PageLoaderPrx getConfig(ConnectionKey config) {
        return configs.get(config);
    }

    public static void removeAllControllers() {
        // iterate over a copy, removeController modifies the map
        for (ConnectionKey config : new ArrayList<>(controllers.keySet())) {
            removeController(config);
        }
    }
}
