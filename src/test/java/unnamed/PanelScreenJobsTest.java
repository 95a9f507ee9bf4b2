/*
 * Drives the panel app's screen under Robolectric against the panel that Server describes, with a
 * site text that adds page titles and puts level-1 protection on page 1. Each test calls open()
 * and then acts in one of two ways: through the UI (taps, long presses, fragment lookups), or as
 * the panel itself through panelCall, panelSets and the panel's properties map. It then polls with
 * await until the other side shows the change. The main looper is idled after UI steps so that
 * posted fragment transactions and view updates have run before any view is read. The theme test
 * restores theme ONE in a finally block, because IconThemeManager is a single shared instance.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.R;
import com.selletra.z41.gui.comp.AlarmEntry;
import com.selletra.z41.gui.PageFragment;
import com.selletra.z41.gui.Z41GuiMain;
import com.selletra.z41.gui.buttons.Z41Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.PanelPageTestBase.side;
import static unnamed.PanelPageTestBase.tap;
import static unnamed.PanelPageTestBase.views;

/**
 * Jobs of the panel screen through the running Z41GuiMain against the stand-in panel (language,
 * alarm pop-ups; the config and profile page, clock and error log).
 */
@RunWith(RobolectricTestRunner.class)
public class PanelScreenJobsTest extends PanelConnectionTestBase {

    /** The stand-in's site with page titles, and page 1 protected at level 1. */
    private static final String SITE = Server.SITE.replace("page 0", "page 0 title=Living")
            .replace("page 1", "page 1 title=Blinds prot=1");

    /**
     * Set by the FINISH_INIT_PROPERTIES listener that open() registers; only the alarm test waits
     * on it.
     */
    private final AtomicBoolean propertiesLoaded = new AtomicBoolean();

    public PanelScreenJobsTest() {
        // Each panel test class passes its own three numbers to the base class, beside its site
        // text.
        super(SITE, 34064, 34063, 34062);
    }

    private void showPage(int page) {
        // The page change goes through the event bus rather than a tap, and the idle lets the
        // fragment swap run before the caller checks the result.
        EventBus.post(EventBus.EventType.CHANGE_PAGE, null, page);
        ShadowLooper.idleMainLooper();
    }

    private int shownPage() {
        ShadowLooper.idleMainLooper();
        // The page number is parsed from the fragment tag fragment_N, so fragment_3 gives 3; with
        // no fragment in the container, getTag throws a NullPointerException.
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.z41_main_container);
        return Integer.parseInt(shown.getTag().substring("fragment_".length()));
    }

    private String barTitle() {
        return ((TextView) screen.findViewById(R.id.main_bar_title)).getText().toString();
    }

    /** The menu page's link to a control page. */
    private PasswordBox link(int page) {
        // Scans the menu page for the PasswordBox whose box number equals the page number, so
        // link(0) is the menu's box 0; if there is no match, the test fails with an
        // AssertionError.
        for (Z41Box box : screen.getPage(DeviceFamily.getInstance().menuPosition).getBoxes()) {
            if (box instanceof PasswordBox && box.getBoxNumber() == page) {
                return (PasswordBox) box;
            }
        }
        throw new AssertionError("no link to page " + page);
    }

    private <T extends BaseDialog> T shown(Class<T> type) {
        ShadowLooper.idleMainLooper();
        // Dialogs are looked up by a tag equal to the class's simple name, and the assertion also
        // requires the fragment to be added, not only found.
        T dialog = type.cast(screen.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
        assertTrue(type.getSimpleName() + " open", dialog != null && dialog.isAdded());
        return dialog;
    }

    /** The panel receives a property as from a mobile, and pushes it to the app. */
    private void panelReceives(PropertyObject property) throws ReflectiveOperationException {
        // Invokes the panel's onPropertyReceived reflectively with a null Ice.Current, so the push
        // path runs with no call context.
        panelCall("onPropertyReceived", new Class<?>[] {PropertyObject.class, Ice.Current.class}, property, null);
    }

    private PropertyObject panelProperty(Class<? extends PropertyObject> type, String name) {
        // Returns the first value in the panel's properties map that is of the given type and,
        // when a name is given, has that name. With a non-null name the match is cast to
        // KvpProperty, so only KvpProperty types fit that case. Returns null when nothing matches.
        for (Object p : ((Map<?, ?>) panel("properties")).values()) {
            if (type.isInstance(p) && (name == null || name.equals(((KvpProperty) p).name))) {
                return (PropertyObject) p;
            }
        }
        return null;
    }

    /** A clock as the dialog shows it, from KNX time (day << 5 | hour, minute, second) and date (day, month, year). */
    private static String clock(byte[] time, byte[] date) {
        // Masking with 0x1F keeps the low five bits, which hold the hour: time byte 0x6E (3 << 5 |
        // 14) gives 14. Every field prints with two digits, so minute 7, day 5 and month 3 read
        // "14:07 05/03".
        return String.format("%02d:%02d %02d/%02d", time[0] & 0x1F, time[1], date[0], date[1]);
    }

    private static String text(BaseDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private static boolean showsText(View root, String text) {
        // True when any TextView under root shows exactly this text.
        return views(root, TextView.class).stream().anyMatch(v -> text.equals(v.getText().toString()));
    }

    @Override
    protected void open() throws InterruptedException {
        // Registered before the base class opens, so a FINISH_INIT_PROPERTIES event posted during
        // connection is not missed.
        EventBus.register((o, e) -> propertiesLoaded.set(true), EventBus.EventType.FINISH_INIT_PROPERTIES);
        super.open();
    }

    @Test
    public void theLanguageObjectReloadsThePanelsTextsAndRetitlesPagesAndBoxes() throws Exception {
        open();
        showPage(0);
        assertEquals("Living", barTitle());
        Z41Box light = screen.getPage(0).getBox(0);
        assertEquals("Light", light.getTitle());

        // the panel's texts in its other language
        JsonObject texts = new JsonObject(), langs = new JsonObject();
        // The dictionary keys address panel labels: pg[0].uTitleLabel[0].string is page 0's title,
        // and pg[0].box[0].titleLabel is the title of its box 0.
        texts.addProperty("pg[0].uTitleLabel[0].string", "Salon");
        texts.addProperty("pg[0].box[0].titleLabel", "Luz");
        langs.addProperty("version", 1);
        langs.addProperty("messageType", "langs");
        langs.add("dictionary", texts);
        // The dictionary reaches the panel as the langs KVP property, wrapped with version and
        // messageType fields.
        panelCall("store", new Class<?>[] {PropertyObject.class}, new KvpProperty(ModuleKind.KVP, "langs", langs.toString()));
        // the installation switches the language (the first change after the load is skipped)
        int language = ParameterPageSet.AppObjectId.APP_OBJECT_GN_LANGUAGE.index();
        panelSets(language, (byte) 1);
        panelSets(language, (byte) 2);
        // The box title is polled because the reload follows the panel's push asynchronously. The
        // bar title and the menu link are checked only after the box has changed.
        await("the box retitled", () -> "Luz".equals(light.getTitle()));
        assertEquals("Salon", barTitle());
        assertEquals("Salon", link(0).getTitle());
        // a text the new language lacks is left empty (scene box 2 of page 0)
        assertEquals("", screen.getPage(0).getBox(2).getTitle());
    }

    @Test
    public void anAlarmFromThePanelShowsItsPopUpForThreeSeconds() throws Exception {
        open();
        View popup = screen.findViewById(R.id.z41alarm_popup);
        // Waits for the app's property load, so the alarm pushed next arrives after it and the
        // pop-up is known to start hidden.
        await("the panel's properties loaded", propertiesLoaded::get);
        assertEquals(View.GONE, popup.getVisibility());

        // the panel's alarm of page 0 box 0 starts: "page/box" with the danger icon
        panelReceives(new PropertyAlarm(ModuleKind.Alarm, new BoxId(0, 0), true, true));
        // The pop-up text is "page title/box title": Living for page 0 and Light for its box 0.
        await("the pop-up shown", () -> popup.getVisibility() == View.VISIBLE && showsText(popup, "Living/Light"));
        // it hides after 3 s
        await("the pop-up hidden", () -> popup.getVisibility() == View.GONE);

        // an alarm disabled on the panel shows as off, one that stopped as OK: each in turn
        panelReceives(new PropertyAlarm(ModuleKind.Alarm, new BoxId(1, 1), true, false));
        // Read from these pushes, a false first flag means the alarm stopped and a false second
        // flag means it is disabled.
        panelReceives(new PropertyAlarm(ModuleKind.Alarm, new BoxId(0, 1), false, true));
        // Both alarms are queued: the disabled one shows first, and the stopped one appears only
        // after that pop-up has gone.
        await("the disabled alarm shown", () -> popup.getVisibility() == View.VISIBLE && showsText(popup, "Blinds/Setpoint"));
        await("the stopped alarm shown next", () -> popup.getVisibility() == View.VISIBLE && showsText(popup, "Living/Temp"));
    }

    @Test
    public void theErrorLogDialogShowsThePanelsEntriesNewestFirstAndItsDeleteEmptiesThePanelsLog() throws Exception {
        open();
        int config = DeviceFamily.getInstance().configPosition;
        showPage(config);
        ErrorLogBox box = null;
        // Keeps the last ErrorLogBox on the config page; if there is none, box stays null and the
        // next assertion reports it.
        for (Z41Box b : screen.getPage(config).getBoxes()) {
            box = b instanceof ErrorLogBox ? (ErrorLogBox) b : box;
        }
        assertNotNull("the config page's error log box", box);
        // The box's default side button opens ErrorLogDialog.
        tap(side(box, Z41Box.DEFAULT_BUTTON_SLOT));
        ErrorLogDialog log = shown(ErrorLogDialog.class);
        ListView list = log.getView().findViewById(R.id.z41dialog_alarmlog_list);
        // The adapter is set only once the panel's log arrives, so both its presence and its count
        // of two are polled.
        await("the panel's log shown", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // the stand-in's description gives its error log, oldest first
        assertEquals("2026-12-01 08:05 E13 bus voltage restored", ((AlarmEntry) list.getAdapter().getItem(0)).getText());
        // Item 0 is the panel's later entry and item 1 the earlier, so the list reverses the
        // panel's order.
        assertEquals("2026-12-01 08:00 E12 bus voltage low", ((AlarmEntry) list.getAdapter().getItem(1)).getText());

        // a long press on delete sends the log back without entries
        Z41Button delete = log.getView().findViewById(R.id.z41dialog_alarmlog_delete);
        // hold keeps the delete button pressed long enough for a long press, then ACTION_UP
        // releases it.
        PanelPageTestBase.hold(delete);
        PanelPageTestBase.touch(delete, MotionEvent.ACTION_UP);
        // The panel's log KVP value3 must then carry an empty entries array, and the dialog's list
        // must empty as well.
        await("the panel's log emptied", () -> ((KvpProperty) panelProperty(KvpProperty.class, "log")).value3.contains("\"entries\":[]"));
        await("the list empty", () -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void theConfigPagesBoxesShowThePanelsSettingsAndWriteTheirObjectsAndTheme() throws Exception {
        open();
        int config = DeviceFamily.getInstance().configPosition;
        // the menu's config button opens the config page, which the panel leaves unprotected
        assertEquals(DeviceFamily.getInstance().menuPosition, shownPage());
        // The menu's security button leads straight to the config page, with no keypad in between.
        tap(screen.getPage(DeviceFamily.getInstance().menuPosition).securityButton);
        assertEquals(config, shownPage());
        PageFragment page = screen.getPage(config);

        // device info: the panel's address and firmware version in the program group's dialog
        tap(side(page.getBox(DeviceParameterValue.PARAMETERS_CONFIG_BOX_PROGRAM.value), Z41Box.DEFAULT_BUTTON_SLOT));
        BoxesDialog info = shown(BoxesDialog.class);
        assertTrue("address", showsText(info.getView(), "127.0.0.1"));
        assertTrue("version", views(info.getView(), TextView.class).stream().anyMatch(v -> v.getText().toString().startsWith("3.1.1/")));
        info.dismiss();

        // clock: the dialog shows the panel's clock (its system time and date objects, which the clock
        // may move on meanwhile); OK writes the time and date objects, three bytes each
        int time = ParameterPageSet.AppObjectId.APP_OBJECT_GN_HORA.index(), date = ParameterPageSet.AppObjectId.APP_OBJECT_GN_FECHA.index();
        int systemTime = ParameterPageSet.AppObjectId.APP_SPECIAL_TIME.index();
        String before = clock(panelObject(systemTime), panelObject(date));
        tap(side(page.getBox(DeviceParameterValue.PARAMETERS_CONFIG_BOX_TIME.value), Z41Box.DEFAULT_BUTTON_SLOT));
        TimePickerDialog clock = shown(TimePickerDialog.class);
        // Builds "HH:MM DD/MM" from the dialog's four fields in clock()'s format, so it can be
        // compared as a string.
        String shown = String.join(":", text(clock, R.id.z41dialogtime_hour), text(clock, R.id.z41dialogtime_minute)) + " "
                + String.join("/", text(clock, R.id.z41dialogtime_day), text(clock, R.id.z41dialogtime_month));
        // Both readings of the panel clock are accepted, because it may tick to the next minute
        // between the first reading and the dialog opening.
        assertTrue(shown, shown.equals(before) || shown.equals(clock(panelObject(systemTime), panelObject(date))));
        tap((Z41Button) clock.getView().findViewById(R.id.z41dialogtime_hour_plus));
        tap((Z41Button) clock.getView().findViewById(R.id.z41dialogtime_minute_minus));
        tap((Z41Button) clock.getView().findViewById(R.id.z41dialogtime_day_plus));
        // Expected bytes after hour plus, minute minus and day plus: byte 0 holds the hour alone,
        // with no day bits, then the minute, then 0 seconds. The date holds the day, the month
        // read from the dialog text and the two-digit year.
        byte[] setTime = {(byte) clock.getHour(), (byte) clock.getMinute(), 0};
        byte[] setDate = {(byte) clock.getDay(), (byte) Integer.parseInt(text(clock, R.id.z41dialogtime_month)), (byte) clock.getShortYear()};
        tap((Z41Button) clock.getView().findViewById(R.id.z41dialogtime_action_ok));
        // Both objects are polled together, since OK writes them separately.
        await("the panel's time and date written", () -> Arrays.equals(setTime, panelObject(time)) && Arrays.equals(setDate, panelObject(date)));

        // NTC calibration: + writes its object
        int ntc = ParameterPageSet.AppObjectId.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index();
        tap(side(page.getBox(DeviceParameterValue.PARAMETERS_CONFIG_BOX_NTC_CALIBRATION.value), Z41Box.ButtonSlot.RIGHT));
        // Only checks that the object now exists on the panel, not which value was written.
        await("the panel's calibration written", () -> panelObject(ntc) != null);

        // profile: brightness shows the panel's value; the theme box's right key sends the next theme
        GroupBox profile = (GroupBox) page.getBox(DeviceParameterValue.PARAMETERS_CONFIG_BOX_PROFILE.value);
        tap(side(profile, Z41Box.DEFAULT_BUTTON_SLOT));
        shown(BoxesDialog.class);
        // Brightness is set on the panel while the dialog is open, so the box must update from the
        // push; the test expects 128 to read "50 %".
        panelSets(ParameterPageSet.AppObjectId.APP_OBJECT_GN_BRIGHTNESS.index(), (byte) 128);
        await("brightness shown", () -> showsText(profile.boxes[0], "50 %"));
        try {
            // boxes[3] of the profile group is the theme box. Its right key must send theme index
            // 1, the one after ONE, and the app must switch to ThemeFile index 1 as well.
            tap(side(profile.boxes[3], Z41Box.ButtonSlot.RIGHT));
            await("the panel's theme set", () -> {
                PropertyTheme theme = (PropertyTheme) panelProperty(PropertyTheme.class, null);
                return theme != null && theme.value4 == 1;
            });
            assertEquals(IconThemeManager.ThemeFile.values()[1], IconThemeManager.getInstance().getTheme());
        } finally {
            // The first theme is restored even when an assertion fails, so later tests start from
            // it.
            IconThemeManager.getInstance().setTheme(IconThemeManager.ThemeFile.ONE);
        }
    }
}
