/*
 * Static helpers shared by the page builders: string and log-line assembly, exception logging, a
 * few page and box setup steps that return what the caller's next step needs, and one factory per
 * box class. Every box factory goes through place, so each new box already has its page and box
 * numbers, which the object id mapping reads later. Factories take no configuration apart from the
 * mode selector's set, so the caller fills type-specific fields afterwards. The class holds no
 * state besides the log tag.
 */
package unnamed;

import android.util.Log;

import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.PageFragment;

import java.io.PrintStream;

/**
 * Log and string helpers: log lines are built with builder (the caller appends to it), plain
 * strings with concat, and caught exceptions are logged with error or printed with
 * printException.
 */
public class Log2 {

    private static final String TAG = "Z41";

    /**
     * A new StringBuilder holding the parts in order, e.g. builder("box ", 3, ": ") holds
     * "box 3: ". A null part is written as "null".
     */
    public static StringBuilder builder(Object... parts) {
        // The parts are appended in array order. A call with no parts returns an empty builder,
        // and the caller may keep appending to the returned builder.
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    /**
     * The parts joined into one string, e.g. concat("fragment_", 2) gives "fragment_2".
     */
    public static String concat(Object... parts) {
        return builder(parts).toString();
    }

    /**
     * The object index of one object slot of a box: the box's first object lies objectsPerBox
     * times box after pageOffset, and slot counts from there.
     */
    public static int objectIndex(int objectsPerBox, int box, int pageOffset, int slot) {
        // Worked: 8 objects per box, box 2, pageOffset 90 (page 1 gives 64 + 26) and slot 2 give
        // 16 + 90 + 2 = 108, the fan box's auto object.
        return box * objectsPerBox + pageOffset + slot;
    }

    /**
     * Writes the message and the exception with its stack trace to the Android log.
     */
    public static void error(String message, Throwable e) {
        // The throwable is passed as Log.e's third argument, so its stack trace is logged along
        // with the message.
        Log.e(TAG, message, e);
    }

    /**
     * Prints the message followed by the exception, then its stack trace, to the given stream.
     */
    public static void printException(String message, Throwable e, PrintStream out) {
        // Message and exception are joined with no separator, so the message carries its own
        // trailing space or colon; the exception part is its toString().
        out.println(message + e);
        e.printStackTrace(out);
    }

    /*
     * Steps the page builders share.
     */

    /** Gives icon file names by icon id, as IconThemeManager.getIconFileName does. */
    public interface IconLoader {
        String load(int id);
    }

    /** Gives the page its title key and tells whether it uses the compact layout. */
    public static boolean usesCompactLayout(PageFragment page, String titleKey) {
        page.setTitleKey(titleKey);
        return page.isCompactLayout();
    }

    /** Gives the page the title held as UTF-8 code units and tells whether it is compact. */
    public static boolean isCompactPage(int[] title, PageFragment page) {
        page.setTitle(BasePageController.intsToUtf8(title));
        return page.isCompactLayout();
    }

    /**
     * Gives the password box the icon of iconId and returns the security levels, which the
     * caller indexes with the page's protection level.
     */
    public static PasswordBox.SecurityLevel[] securityIcons(IconThemeManager icons, int iconId, PasswordBox box) {
        box.setBtnIcon(icons.getIconFileName(iconId));
        // values() returns a fresh copy of the constants on every call, so the caller may index or
        // keep it freely.
        return PasswordBox.SecurityLevel.values();
    }

    /** The panel's text record (address and versions) cached in the property manager, or null. */
    public static PropertyBase findDeviceInfo(PropertyManager properties) {
        return properties.findMatching(new TextRecord());
    }

    /**
     * Flags the mode box's control object in the object table and returns the theme's icon
     * loader for the mode icons.
     */
    public static IconLoader modeIconLoader(ModeSelectorBox box, ObjectCache context, boolean flag) {
        // The returned loader is a method reference bound to the singleton obtained at this call,
        // so later load calls go to that instance.
        context.setObjectFlag(box.getObjControl(), flag);
        return IconThemeManager.getInstance()::getIconFileName;
    }

    /**
     * Gives the toggle box its off-state image, icon offIconId of the theme, and returns the
     * theme's icon loader for the on-state image.
     */
    public static IconLoader stateImageLoader(IconThemeManager icons, int offIconId, ToggleButtonBox box) {
        // The off image is set at once. The caller uses the returned loader for the on image,
        // which resolves through the same icons instance passed in, not through the singleton.
        box.setOffStateImage(icons.getIconFileName(offIconId));
        return icons::getIconFileName;
    }

    /*
     * Box factories of the page builders: each builds its box, then gives it the page and box
     * numbers it sits at.
     */

    private static <T extends Z41Box> T place(T box, int page, int boxNumber) {
        // Shared by every factory below: it sets the two numbers objectIdFor reads and returns the
        // same box typed as the caller's class, so each factory can return it unchanged.
        box.setPageNumber(page);
        box.setBoxNumber(boxNumber);
        return box;
    }

    public static PageFragment createPage(int page) {
        // Only the page number is set; layout, title and box count are left to the caller.
        PageFragment fragment = new PageFragment();
        fragment.setPageNumber(page);
        return fragment;
    }

    public static ToggleButtonBox createToggleBox(int page, int box) {
        return place(new ToggleButtonBox(), page, box);
    }

    public static NumericControlBox createNumericControlBox(int page, int box) {
        return place(new NumericControlBox(), page, box);
    }

    public static ExecuteBox createExecuteBox(int page, int box) {
        return place(new ExecuteBox(), page, box);
    }

    public static SwitchBox createSwitchBox(int page, int box) {
        return place(new SwitchBox(), page, box);
    }

    public static OnOffBox createOnOffBox(int page, int box) {
        return place(new OnOffBox(), page, box);
    }

    public static ValueSelectorBox createValueSelectorBox(int page, int box) {
        return place(new ValueSelectorBox(), page, box);
    }

    public static EnumTextButtonBox createEnumTextButtonBox(int page, int box) {
        return place(new EnumTextButtonBox(), page, box);
    }

    public static ZDimmerHelper createZDimmerHelper(int page, int box) {
        return place(new ZDimmerHelper(), page, box);
    }

    public static LongPressButtonBox createLongPressButtonBox(int page, int box) {
        return place(new LongPressButtonBox(), page, box);
    }

    public static ShutterBox createShutterBox(int page, int box) {
        return place(new ShutterBox(), page, box);
    }

    public static DimmerBox2 createDimmerBox2(int page, int box) {
        return place(new DimmerBox2(), page, box);
    }

    public static ClimaFanBox createClimaFanBox(int page, int box) {
        return place(new ClimaFanBox(), page, box);
    }

    public static TemperatureBox createTemperatureBox(int page, int box) {
        return place(new TemperatureBox(), page, box);
    }

    public static ModeSelectorBox createModeSelectorBox(int page, int box, ModeSelectorBox.ConfigType type) {
        ModeSelectorBox modeBox = place(new ModeSelectorBox(), page, box);
        // Unlike the other factories this one also takes configuration: the mode set is applied
        // after the box already has its numbers.
        modeBox.seteConfig(type);
        return modeBox;
    }

    public static FanSpeedBox createFanSpeedBox(int page, int box) {
        return place(new FanSpeedBox(), page, box);
    }

    public static ClimateControlBox createClimateControlBox(int page, int box) {
        return place(new ClimateControlBox(), page, box);
    }

    public static ValueBox createValueBox(int page, int box) {
        return place(new ValueBox(), page, box);
    }

    public static StateIconBox createStateIconBox(int page, int box) {
        return place(new StateIconBox(), page, box);
    }

    public static BinaryImageBox createBinaryImageBox(int page, int box) {
        return place(new BinaryImageBox(), page, box);
    }

    public static TextIndicatorBox createTextIndicatorBox(int page, int box) {
        return place(new TextIndicatorBox(), page, box);
    }

    public static IndicatorImageView createEnumImageIndicatorBox(int page, int box) {
        // The enum-image factory returns an IndicatorImageView, placed like every other box.
        return place(new IndicatorImageView(), page, box);
    }

    public static DimmerBox createDimmerBox(int page, int box) {
        return place(new DimmerBox(), page, box);
    }

    public static EnergyBox createEnergyBox(int page, int box) {
        return place(new EnergyBox(), page, box);
    }

    public static TimerBox createTimerBox(int page, int box) {
        return place(new TimerBox(), page, box);
    }

    public static WeeklyTimerBox createWeeklyTimerBox(int page, int box) {
        return place(new WeeklyTimerBox(), page, box);
    }

    public static AlarmIndicator createAlarmIndicator(int page, int box) {
        return place(new AlarmIndicator(), page, box);
    }

    public static ChronoThermostatBox createChronoThermostatBox(int page, int box) {
        return place(new ChronoThermostatBox(), page, box);
    }

    public static DisabledButtonsBox createDisabledButtonsBox(int page, int box) {
        return place(new DisabledButtonsBox(), page, box);
    }
}
