/*
 * Abstract base for device families. One current family is held in a static field: setInstance and
 * clearInstance write it, and getInstance reads it. Each concrete family supplies the formatting,
 * page-layout and security hooks, and may overwrite the public page-position fields, which start
 * with a nine-page layout. toString dumps those fields together with the communicator for logging.
 */
package unnamed;

import com.selletra.z41.gui.PageFragment;
import com.selletra.app.gui.box.base.Z41Box;

import java.util.ArrayList;

/**
 * Base class of the device families; holds the current instance and the page layout.
 */
public abstract class DeviceFamily {

    /**
     * volatile, so a family stored by setInstance on one thread is seen by getInstance on any
     * other thread. It stays null until set and again after clearInstance.
     */
    protected static volatile DeviceFamily instance = null;

    /**
     * With these defaults the pages are indexed 0 to 8. Indexes 0 to 5 come before
     * profilePosition, matching the six control pages, then profile at 6, config at 7 and menu at
     * 8, which is totalPages - 1.
     */
    public int totalPages = 9;
    public int controlPages = 6;

    public int page1Position = 0;
    public int profilePosition = 6;
    public int configPosition = 7;
    public int menuPosition = 8;
    public int maxTextLength = 20;

    public String labelOne = "";
    public String labelTwo = "";

    public CommManager communicator;

    public String familyName;

    protected DeviceFamily() {
        new ArrayList<>();
    }

    /**
     * Replaces any current family without a check. Callers such as PasswordBox.onButtonPressed
     * call getInstance() and use the result directly, so a family must be set before they run.
     */
    public static void setInstance(DeviceFamily aux) {
        instance = aux;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Returns null when no family has been set or after clearInstance.
     */
    public static DeviceFamily getInstance() {
        return instance == null ? null : instance;
    }

    public abstract float getFloatValue(DataPoint dp, int protocolType, int communicatorFamily);

    public abstract void updateFooterButton(PageFragment pageFragment);

    public abstract void setButtonLabels(PageFragment pageFragment, String... strings);

    public abstract boolean hasSecurity();

    public abstract boolean isPasswordRequired();

    public abstract boolean isReady();

    /** No family here turns the dimmer's long action on. */
    public boolean supportsDimmerLongAction() {
        return false;
    }

    public abstract String formatValue(float value, String unit);

    public abstract String formatLabel(String label);

    public abstract String formatEnergy(float value, int format, String unit);

    public abstract String formatTime();

    public abstract String formatTimeRange();

    public abstract String formatEmptyDate();

    /**
     * Abstract, so each family decides the layout for a position. The caller passes totalPages
     * explicitly rather than relying on the field.
     */
    public abstract int getPageLayout(int position, int totalPages, boolean rotateTimer);

    public abstract int clampLevel(int value, int trigger);

    public abstract void setCenterWeight(Z41Box pageBox, int center, int toGone, boolean reversedRight);

    public abstract boolean supportsSecurity();

    /** No family here shows the disabled climate modes. */
    public boolean showDisabledModes() {
        return false;
    }

    public abstract String formatPower(float value, int decimals, String unit);

    public abstract String formatFlow(float value, int decimals, String unit);

    public abstract int indexOf(int index, int[] array);

    /** Sets the page positions; getInstance of each family runs it first. */
    public abstract void initDefaults();

    /** Sets familyName; getInstance of each family runs it after initDefaults. */
    public abstract void initTitle();

    /**
     * Uses the runtime class, so each concrete family reports its own simple name, not
     * DeviceFamily.
     */
    public String getFamilyClassName() {
        return getClass().getSimpleName();
    }

    public boolean isTimeZoneValid() {
        return Platform.hasTimeZone();
    }

    @Override
    public String toString() {
        // The printed keys differ from the field names: totalPages appears as numberOfTotalPages
        // and maxTextLength as maxTextLengthInBytes. Log searches must use the printed keys.
        return Log2.builder("Z41Family{class=")
                .append(getFamilyClassName())
                .append(", z41CommRef=").append(communicator)
                .append(", numberOfTotalPages=").append(totalPages)
                .append(", numberOfControlPages=").append(controlPages)
                .append(", page1Position=").append(page1Position)
                .append(", pageProfilePosition=").append(profilePosition)
                .append(", pageConfigPosition=").append(configPosition)
                .append(", pageMenuPosition=").append(menuPosition)
                .append(", maxTextLengthInBytes=").append(maxTextLength)
                .append('}').toString();
    }
}
