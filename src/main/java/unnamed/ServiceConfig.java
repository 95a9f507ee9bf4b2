/*
 * Picks the server host and port by matching the CODE_USER preference against each constant's
 * name. The fixed entries read their values from asset paths. CUSTOM splits the IP preference at
 * its last colon.
 */
package unnamed;

import com.selletra.z41.AssetPaths;

/**
 * The servers the app talks to. The CODE_USER preference names the entry in use by its key; the
 * custom entry takes its address from the IP preference, as host or host:port.
 */
public enum ServiceConfig {
    /** The cloud service, used while CODE_USER names no other entry. */
    DEFAULT(AssetPaths.assetPathSlot15),
    /** The address the LAN discovery is sent to. */
    BROADCAST_LAN(AssetPaths.assetPathSlot14),
    /** The server set in the hidden settings (custom mode). */
    CUSTOM(null);

    /**
     * Null for CUSTOM, but never read for it, because getUrl branches before reaching it.
     */
    private final AssetPaths.AssetPath url;

    ServiceConfig(AssetPaths.AssetPath url) {
        this.url = url;
    }

    /**
     * The entry whose key the CODE_USER preference holds.
     */
    public static ServiceConfig getInstance() {
        for (ServiceConfig config : values()) {
            // The match is on name(), so renaming a constant changes which stored value selects
            // it. An unmatched value falls back to DEFAULT.
            if (config.getKey().equals(AppPrefs.getCodeUser())) {
                return config;
            }
        }
        return DEFAULT;
    }

    public String getKey() {
        return name();
    }

    /**
     * The host of the server.
     */
    public String getUrl() {
        if (this == CUSTOM) {
            String ip = AppPrefs.getIp();
            int colon = ip.lastIndexOf(':');
            return colon < 0 ? ip : ip.substring(0, colon);
        }
        return url.getDecodedPath();
    }

    /**
     * The port of the server: the one given after the custom host, else the service port.
     */
    public String getPort() {
        if (this == CUSTOM) {
            String ip = AppPrefs.getIp();
            int colon = ip.lastIndexOf(':');
            if (colon >= 0) {
                return ip.substring(colon + 1);
            }
        }
        // The fixed entries, and a CUSTOM address with no colon, all share this port.
        return AssetPaths.assetPathSlot18.getDecodedPath();
    }
}
