/*
 * Checks the weekly timer, calendar and page-link boxes on a running main screen connected to the
 * panel through PanelConnectionTestBase. Each test calls open() first, then adds its box with
 * place or finds it on a page. It drives the box by taps, EventBus posts and panelCall, which
 * calls the panel-side callbacks. Results are read from the box's texts, from the dialog found by
 * shown, or from the panel's "properties" map. That map is polled with await because the writes
 * arrive on the connection's thread.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.app.gui.box.base.Z41TimeBox;
import com.selletra.z41.R;
import com.selletra.z41.gui.Z41GuiMain;
import com.selletra.z41.gui.buttons.Z41Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.PanelPageTestBase.side;
import static unnamed.PanelPageTestBase.tap;
import static unnamed.PanelPageTestBase.views;

/**
 * The boxes whose job is a panel property (weekly timer, calendar) and the page link, on the
 * running Z41GuiMain against the stand-in panel. Each box is made and configured as
 * ParameterPageSet.createSpecialBox does and gets the tables of the connection manager.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleBoxesPanelTest extends PanelConnectionTestBase {


    public ScheduleBoxesPanelTest() {
        super(Server.SITE, 33064, 33063, 33062);
    }

    /** The box gets the manager's tables, as the builder does, and shows on the screen. */
    private <T extends Z41Box> T place(T box) {
        // The box gets dataSender as its object table and bridge as its property table. The main
        // looper is then idled, so the box is attached and laid out before a test taps it.
        ErrorHandler manager = CommManager2.getInstance(listener);
        box.setObjTable(manager.dataSender);
        box.setPropTable(manager.bridge);
        screen.addContentView(box, new ViewGroup.LayoutParams(300, 300));
        ShadowLooper.idleMainLooper();
        return box;
    }

    /**
     * Dialogs are looked up by a tag equal to their simple class name. The main looper is idled
     * first so that the fragment transaction has been committed.
     */
    private <T extends BaseDialog> T shown(Class<T> type) {
        ShadowLooper.idleMainLooper();
        T dialog = type.cast(screen.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
        assertTrue(type.getSimpleName() + " open", dialog != null && dialog.isAdded());
        return dialog;
    }

    /**
     * The box's only Z41Button that is not one of its side buttons.
     */
    private static Z41Button completeButton(Z41Box box) {
        List<Z41Button> sides = Arrays.asList(box.buttons);
        return views(box, Z41Button.class).stream().filter(b -> !sides.contains(b)).findFirst().get();
    }

    /**
     * Whole-text match, unlike the prefix match in the other box tests.
     */
    private static boolean shows(Z41Box box, String text) {
        return views(box, TextView.class).stream().anyMatch(t -> text.contentEquals(t.getText()));
    }

    /** A weekly timer of page 0 box 3 as the panel holds it. */
    private static PropertyTimer panelTimer(int onHour, int onMinute, int offHour, int offMinute, int days) {
        // The start type comes from the WEEKLY ordinal and the end is disabled. days is a bitmask,
        // and panelTimer(…, 1 << 1 | 1 << 5) = 34 gives Tuesday and Saturday.
        return new PropertyTimer(ModuleKind.Timer, new BoxId(0, 3), StartTime.values()[TimerProperty.TimerType.WEEKLY.ordinal()],
                EndTime.DISABLED, true, onHour, onMinute, true, offHour, offMinute, days);
    }

    /**
     * On at 7:05 and off at 22:30, on the given days only.
     */
    private static TimerProperty weekly(int page, int box, TimerProperty.Weekday... days) {
        TimerProperty t = new TimerProperty(page, box);
        t.setTimerType(TimerProperty.TimerType.WEEKLY);
        t.setTimeOn(true, 7, 5);
        t.setTimeOff(true, 22, 30);
        for (TimerProperty.Weekday d : days) {
            t.setWeekday(d, true);
        }
        return t;
    }

    @Test
    public void weeklyTimerShowsThePanelsTimerAndItsDialogSendsTheWeek() throws Exception {
        open();
        // PARAMETERS_BOX_TYPE_WEEKLY_TIMER, binary, on a panel whose week starts on Sunday
        WeeklyTimerBox timer = Log2.createWeeklyTimerBox(0, 3);
        timer.setSceneTimer(false);
        timer.setObjStatus(26 + 3 * 8);
        // The week starts on Sunday, so column 0 is Sunday and its letter is "D".
        timer.setFirstDayOfWeek(CalendarBox.WeekdayOption.Z41_BOX_CALENDAR_FIRST_WEEKDAY_SUNDAY.ordinal());
        timer.setWeekdayLetter(new String[] {"D", "L", "M", "X", "J", "V", "S"});
        timer.setTimeOffStr("Off");
        timer.setTimeOnStr("On");
        timer.timerStatus = WeeklyTimerBox.TimerMode.Z41_TIMER_OBJ_0_DISABLE_1_ENABLE.ordinal();
        place(timer);

        // The timer for box 4 is posted first and must not reach box 3. Box 3's Monday and Sunday
        // then show as "D L" in the first two columns.
        EventBus.post(EventBus.EventType.SET_PROPERTY, null, weekly(0, 4, TimerProperty.Weekday.FRIDAY));
        EventBus.post(EventBus.EventType.SET_PROPERTY, null, weekly(0, 3, TimerProperty.Weekday.MONDAY, TimerProperty.Weekday.SUNDAY));
        await("the timer shown", () -> shows(timer, "7:05    22:30") && shows(timer, "D L - - - - -"));

        tap(completeButton(timer));
        WeeklyTimerDialog dialog = shown(WeeklyTimerDialog.class);
        WeeklyTimerDialog.Weekday[] columns = WeeklyTimerDialog.Weekday.values();
        // With Sunday first, columns 0 and 1 are Sunday and Monday, and column 2 (Tuesday) is
        // unchecked.
        assertTrue("Sunday first", dialog.isDayChecked(columns[0]));
        assertTrue(dialog.isDayChecked(columns[1]));
        assertFalse(dialog.isDayChecked(columns[2]));
        WeeklyTimerDialog.TimeSetting on = dialog.getSlotSettings(WeeklyTimerDialog.TimeSlot.TIME_ON);
        assertEquals(Arrays.asList(true, 7, 5), Arrays.asList(on.enabled, on.hour, on.minutes));

        // a timer the panel pushes (on the connection's thread) while the dialog is open shows in it,
        // its times and its days, the last column too: Tuesday and Saturday, bits 1 and 5
        panelCall("onPropertyReceived", new Class<?>[] {PropertyObject.class, Ice.Current.class}, panelTimer(5, 5, 20, 20, 1 << 1 | 1 << 5), null);
        // Bits 1 and 5 are Tuesday and Saturday, which land in columns 2 and 6 of a Sunday-first
        // week, while Sunday clears.
        await("the pushed week in the dialog", () -> !dialog.isDayChecked(columns[0]) && dialog.isDayChecked(columns[2]) && dialog.isDayChecked(columns[6]));
        on = dialog.getSlotSettings(WeeklyTimerDialog.TimeSlot.TIME_ON);
        WeeklyTimerDialog.TimeSetting offTime = dialog.getSlotSettings(WeeklyTimerDialog.TimeSlot.TIME_OFF);
        assertEquals(Arrays.asList(5, 5, 20, 20), Arrays.asList(on.hour, on.minutes, offTime.hour, offTime.minutes));

        // The time boxes are collected before OK closes the dialog. The check then asserts that
        // none of them is still registered for CHANGE_THEME.
        List<Z41TimeBox> times = views(dialog.getView(), Z41TimeBox.class);
        tap((Z41Button) dialog.getView().findViewById(R.id.z41dialog_okcancel_action_ok));
        assertTrue("the closed dialog's time boxes leave the bus", Collections.disjoint(bus().get(EventBus.EventType.CHANGE_THEME), times));
        // the panel gets what the dialog shows (Tuesday and Saturday: bits 1 and 5, on at 5:05) and
        // sends it back to the box
        await("the panel's timer", () -> ((Map<?, ?>) panel("properties")).values().stream().anyMatch(p -> p instanceof PropertyTimer
                && ((PropertyTimer) p).range.group == 0 && ((PropertyTimer) p).range.index == 3
                && ((PropertyTimer) p).duration == (1 << 1 | 1 << 5) && ((PropertyTimer) p).hour == 5));
        // Tuesday's letter M in column 2 and Saturday's S in column 6.
        await("the new week shown", () -> shows(timer, "- - M - - - S"));
        // later pushes arrive
        panelCall("onPropertyReceived", new Class<?>[] {PropertyObject.class, Ice.Current.class}, panelTimer(7, 30, 22, 15, 1 << 1), null);
        await("the later push shown", () -> shows(timer, "7:30    22:15"));

        // the status object: 0 disables the timer in this mode (the forbidden icon shows)
        DataPoint off = new DataPoint(26 + 3 * 8, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
        // The new point is written straight to the table by a bus post and not pushed by the
        // panel. Idling lets the box react before its forbidden icon is checked.
        EventBus.post(EventBus.EventType.TABLE_WRITE_OBJ, null, off);
        ShadowLooper.idleMainLooper();
        assertEquals(android.view.View.VISIBLE, timer.findViewById(R.id.llForbiddenIconContainer).getVisibility());
    }

    @Test
    public void calendarPopupShowsThePanelsDaysAndOkSendsThePickedOnes() throws Exception {
        open();
        // the stand-in's calendar box (page 1 box 4), with the panel's weekday letters
        EventBus.post(EventBus.EventType.CHANGE_PAGE, null, 1);
        ShadowLooper.idleMainLooper();
        CalendarBox calendar = (CalendarBox) screen.getPage(1).getBox(4);

        tap(side(calendar, Z41Box.DEFAULT_BUTTON_SLOT));
        CalendarPopup popup = shown(CalendarPopup.class);
        ListAdapter weekdays = ((GridView) popup.getView().findViewById(R.id.weekdays_container)).getAdapter();
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < weekdays.getCount(); i++) {
            letters.append(weekdays.getItem(i));
        }
        // The grid's items are concatenated in order, so a Sunday-first week reads "SMTWTFS".
        assertEquals("the panel's week starts on Sunday", "SMTWTFS", letters.toString());
        // the box asks the panel for its schedule; the reply (none yet) comes back for this box
        await("the panel's schedule", () -> popup.getProperty() != null);
        assertEquals(4, popup.getProperty().boxId.box);
        assertTrue(popup.getProperty().getSelectedDates().isEmpty());

        // two days picked in the grid, one of them picked twice (off again), then OK
        popup.onDateChanged(2026, 0, 6);
        popup.onDateChanged(2026, 11, 24);
        popup.onDateChanged(2026, 0, 7);
        popup.onDateChanged(2026, 0, 7);
        tap((Z41Button) popup.getView().findViewById(R.id.z41dialog_okcancel_action_ok));
        ShadowLooper.idleMainLooper();
        assertFalse("closed", popup.isAdded());
        await("the panel's calendar", () -> ((Map<?, ?>) panel("properties")).values().stream().anyMatch(p -> p instanceof KvpProperty
                && PropertyLScheduleCalendarName.equals(((KvpProperty) p).name) && ((KvpProperty) p).value3.contains("2026")));
        String json = ((Map<?, ?>) panel("properties")).values().stream().filter(p -> p instanceof KvpProperty
                && PropertyLScheduleCalendarName.equals(((KvpProperty) p).name)).map(p -> ((KvpProperty) p).value3).findFirst().get();
        com.google.gson.JsonObject sent = JsonParser.parseString(json).getAsJsonObject();
        assertEquals(4, sent.getAsJsonObject("boxId").get("box").getAsInt());
        assertEquals(1, sent.getAsJsonObject("boxId").get("page").getAsInt());
        // months go 1-based to the panel: January 6 and December 24
        assertTrue(json, json.replace(" ", "").contains("\"month\":1,\"days\":[6]") && json.replace(" ", "").contains("\"month\":12,\"days\":[24]"));

        // the next opening shows the panel's days
        tap(side(calendar, Z41Box.DEFAULT_BUTTON_SLOT));
        CalendarPopup again = shown(CalendarPopup.class);
        // On the next opening, the popup gets the schedule back from the panel, with the dates in
        // the order January 6, then December 24.
        await("the days shown", () -> again.getProperty() != null && again.getProperty().getSelectedDates()
                .equals(Arrays.asList(new SimpleDate(2026, 0, 6), new SimpleDate(2026, 11, 24))));
    }

    @Test
    public void aFingerDraggedOverDaysMarksEachAndOkSendsThem() throws Exception {
        open();
        EventBus.post(EventBus.EventType.CHANGE_PAGE, null, 1);
        ShadowLooper.idleMainLooper();
        tap(side(screen.getPage(1).getBox(4), Z41Box.DEFAULT_BUTTON_SLOT));
        CalendarPopup popup = shown(CalendarPopup.class);
        await("the panel's schedule", () -> popup.getProperty() != null);
        GridView grid = popup.getView().findViewById(R.id.month_container);
        CalendarGridAdapter month = (CalendarGridAdapter) grid.getAdapter();

        // down on the third row's first day, along the row over two days, then down a row
        int[] cells = {14, 15, 16, 23};
        // The loop runs once more than there are cells. Step 0 is DOWN on cell 14; steps 1 to 3
        // MOVE over cells 15, 16 and 23; step 4 is UP on cell 23 again, because Math.min clamps
        // the index. Each event is at the cell's centre with event time i.
        for (int i = 0; i <= cells.length; i++) {
            android.view.View cell = grid.getChildAt(cells[Math.min(i, cells.length - 1)]);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < cells.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            MotionEvent event = MotionEvent.obtain(0, i, action, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
            grid.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
        tap((Z41Button) popup.getView().findViewById(R.id.z41dialog_okcancel_action_ok));
        ShadowLooper.idleMainLooper();
        assertFalse("closed", popup.isAdded());
        StringBuilder days = new StringBuilder();
        for (int cell : cells) {
            // Cell c is at row c / 7 and column c % 7, so 14 is (2, 0) and 23 is (3, 2). The
            // expected day numbers are read from the month helper at those places.
            days.append(days.length() == 0 ? "" : ",").append(month.getMonthHelper().getDayAt(cell / 7, cell % 7));
        }
        // The displayed month is 0-based and is sent 1-based, hence the + 1.
        String picked = "\"month\":" + (month.getMonth().getMonth() + 1) + ",\"days\":[" + days + "]";
        await("the panel's calendar with " + picked, () -> ((Map<?, ?>) panel("properties")).values().stream().anyMatch(p -> p instanceof KvpProperty
                && PropertyLScheduleCalendarName.equals(((KvpProperty) p).name) && ((KvpProperty) p).value3.replace(" ", "").contains(picked)));
    }

    private static final String PropertyLScheduleCalendarName = com.selletra.z41.comm.properties.kvp.PropertyLScheduleCalendar.KVP_KEY;

    @Test
    public void pageLinkOpensItsTargetPageThroughTheMenuLink() throws Exception {
        open();
        EventBus.post(EventBus.EventType.CHANGE_PAGE, null, 0);
        ShadowLooper.idleMainLooper();
        // Targets are 1-based: target 1 is page 0, this link's own page, and target 2 is page 1.
        PageTargetBox self = new PageTargetBox();
        self.setPageNumber(0);
        self.setBoxNumber(4);
        self.setTargetPage(1);
        place(self);
        PageTargetBox link = new PageTargetBox();
        link.setPageNumber(0);
        link.setBoxNumber(5);
        link.setTargetPage(2);
        place(link);

        tap(side(self, Z41Box.DEFAULT_BUTTON_SLOT));
        assertEquals("a link to its own page does nothing", "fragment_0", shownPage());
        tap(side(link, Z41Box.DEFAULT_BUTTON_SLOT));
        // the configured page is 1-based: 2 is page 1
        assertEquals("fragment_1", shownPage());
    }

    private String shownPage() {
        ShadowLooper.idleMainLooper();
        // The shown page is the tag of the fragment in the main container.
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.z41_main_container);
        return shown == null ? null : shown.getTag();
    }
}
