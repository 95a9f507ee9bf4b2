/*
 * Static feature switches for this build. Each method ignores any argument and returns a constant,
 * so a branch guarded by one of them is taken on every run or on none.
 */
package unnamed;

/**
 * What this build of the app offers. The answers are fixed for the build, not per panel.
 */
public final class Platform {

    /**
     * Private, so the class is only ever used through its static methods and no instance exists.
     */
    private Platform() {
    }

    /**
     * The panel's time zone can be shown and edited. PageBuilder asks this through
     * DeviceFamily.isTimeZoneValid(); the later page builders pass true in the same places.
     */
    public static boolean hasTimeZone() {
        return true;
    }

    /**
     * Chrono and timer boxes register a PropertyLCustomTimer, which PropertyManager keeps up to
     * date.
     */
    public static boolean supportsCustomTimer() {
        return true;
    }

    /**
     * Phone models whose LAN discovery is skipped (APIMulticastSend). The code names no such
     * model, so every model keeps LAN.
     */
    public static boolean isLanUnsupported(String model) {
        return false;
    }

    /**
     * Empty dates and times are drawn as dashes ("--:--") rather than left blank.
     */
    public static boolean showEmptyMarks() {
        return true;
    }
}
