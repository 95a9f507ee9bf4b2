/*
 * Serializable bean for one paired panel. The stored columns go through plain getters and setters,
 * while busy, wan, wlan, alarm and needsName carry list state only. The key starts as a random
 * UUID string for every new object and is replaced when a stored row is loaded. markAccess and
 * needsRegeneration are the only methods with logic.
 */
package unnamed;

import android.os.Build;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * A paired panel: the row of the PAIRING table (id, name, note, Z41 id, pairing code, last access
 * and key), plus the state the device list shows, which is not stored.
 */
public class ConnectionKey implements Serializable {

    /**
     * The LAST_USAGE column is TEXT and the list is ordered by it as a string, so the format sorts
     * by time.
     */
    private static final String ACCESS_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private String id;
    private String name;
    private String note;
    private String z41Id;
    private String pairingCode;
    private String lastAccess;
    /**
     * Pre-shared key (PSK column), sent with the pairing request and used as the LAN secret. A
     * new pairing gets a fresh random key; rows read from the database overwrite it.
     */
    private String key = UUID.randomUUID().toString();

    private boolean busy;
    private boolean wan;
    private boolean wlan;
    private boolean alarm;
    private boolean needsName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getZ41Id() {
        return z41Id;
    }

    public void setZ41Id(String z41Id) {
        this.z41Id = z41Id;
    }

    public String getPairingCode() {
        return pairingCode;
    }

    public void setPairingCode(String pairingCode) {
        this.pairingCode = pairingCode;
    }

    public String getLastAccess() {
        return lastAccess;
    }

    public void setLastAccess(String lastAccess) {
        this.lastAccess = lastAccess;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The phone's model, as DeviceActivity shows it in the device field of a new pairing. The
     * PAIRING table does not store it, so it is read from the phone the app runs on.
     */
    public String getDeviceModel() {
        // Built from android.os.Build on each call, so every pairing on the same phone reports the
        // same value.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Sets the last access to now; the caller stores the pairing afterwards.
     */
    public void markAccess() {
        // Locale.US keeps ASCII digits whatever the phone's locale, so the zero-padded fields
        // still compare as strings in time order.
        lastAccess = new SimpleDateFormat(ACCESS_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Pairings stored before the PSK column existed have an empty key and must be paired again.
     */
    public boolean needsRegeneration() {
        // Only null and the empty string count as missing. A freshly built object never needs
        // regeneration, because its key is a new UUID until a database row overwrites it.
        return key == null || key.isEmpty();
    }

    /**
     * The pairing record holds no such setting, so no panel drops its connection when its screen
     * pauses: the connection stays open and MainActivity reuses the running panel screen.
     */
    public boolean isAutoDisconnect() {
        return false;
    }

    /**
     * True while a status request, a discovery or a launch for this panel is running.
     */
    public boolean isBusy() {
        return busy;
    }

    public void setLoading(boolean busy) {
        // The only writer of busy, under a different name than its getter isBusy.
        this.busy = busy;
    }

    /**
     * Reachable through the cloud service.
     */
    public boolean isWan() {
        return wan;
    }

    public void setWan(boolean wan) {
        this.wan = wan;
    }

    /**
     * Answered the LAN discovery.
     */
    public boolean isWlan() {
        return wlan;
    }

    public void setWlan(boolean wlan) {
        this.wlan = wlan;
    }

    public boolean hasAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    /**
     * Set for a LAN panel that answered but has no pairing code yet.
     */
    public void setNeedsName(boolean needsName) {
        this.needsName = needsName;
    }

    /**
     * For logs; leaves out the key.
     */
    @Override
    public String toString() {
        // Besides the key, the note, the pairing code and all list flags are left out as well.
        return "ConnectionKey [id=" + id + ", name=" + name + ", z41Id=" + z41Id + ", lastAccess=" + lastAccess + "]";
    }
}
