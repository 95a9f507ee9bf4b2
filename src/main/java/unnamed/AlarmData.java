/*
 * A plain value holder, filled once by the constructor and read through getters; its PropertyBase
 * type is always ALARM.
 */
package unnamed;

/**
 * The alarm record of one alarm box (the app side of PropertyAlarm): the page and box it belongs
 * to, whether the alarm is active (triggered) and whether it is enabled.
 */
public class AlarmData extends PropertyBase {

    protected int pageNumber;
    protected int boxNumber;
    /**
     * The constructor accepts any combination of active and enabled, and nothing here ties one to
     * the other.
     */
    protected boolean active;
    protected boolean enabled;

    public AlarmData(int pageNumber, int boxNumber, boolean active, boolean enabled) {
        super(PropertyType.ALARM);
        this.pageNumber = pageNumber;
        this.boxNumber = boxNumber;
        this.active = active;
        this.enabled = enabled;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getBoxNumber() {
        return boxNumber;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
