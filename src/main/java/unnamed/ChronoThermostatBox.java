/*
 * Once its locked layer is set up, the box listens on the event bus for SET_PROPERTY and keeps the
 * last custom timer whose page and box numbers match its own, so several boxes can share the bus.
 * The status object only drives the on/off icon. mode, firstDayOfWeek and weekdayLetters are only
 * stored here.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.ImageStatusBox;
import com.selletra.z41.comm.properties.kvp.PropertyLCustomTimer;
import com.selletra.z41.gui.Icon;

import java.util.Arrays;
import java.util.Observable;

/**
 * Chronothermostat box: shows whether the chronothermostat of its status object is on, and keeps
 * the weekly schedule (PropertyLCustomTimer "chronothermostat") the panel sends for this box,
 * with the week layout (first day, weekday letters) and the configured mode.
 */
@SuppressLint("ViewConstructor")
public class ChronoThermostatBox extends ImageStatusBox {

    public int mode;
    /**
     * Stays null until a matching timer arrives, and is replaced by every later matching
     * SET_PROPERTY.
     */
    public PropertyLCustomTimer schedule;
    /**
     * A CalendarBox.WeekdayOption ordinal; the week starts on Monday unless it is set otherwise.
     */
    private int firstDayOfWeek = CalendarBox.WeekdayOption.Z41_BOX_CALENDAR_FIRST_WEEKDAY_MONDAY.ordinal();
    private String[] weekdayLetters = {"M", "T", "W", "T", "F", "S", "S"};

    public ChronoThermostatBox() {
        initViews();
    }

    @Override
    public void initLockedLayer() {
        super.initLockedLayer();
        EventBus.register(this, EventBus.EventType.SET_PROPERTY);
    }

    @Override
    protected void onEvent(DataPoint dp) {
        if (dp != null) {
            // true shows ON and false shows OFF; a null point leaves the icon as it was.
            setImageIndicator(dp.getBoolean() ? Icon.ON.toString() : Icon.OFF.toString());
        }
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    /**
     * Only the first seven letters are kept.
     */
    public void setWeekdayLetter(String[] weekdayLetters) {
        // copyOfRange cuts a longer array to seven entries and pads a shorter one with null.
        this.weekdayLetters = Arrays.copyOfRange(weekdayLetters, 0, 7);
    }

    @Override
    public void update(Observable observable, Object arg) {
        super.update(observable, arg);
        if (arg instanceof EventBus.Event && ((EventBus.Event) arg).type == EventBus.EventType.SET_PROPERTY) {
            Object value = ((EventBus.Event) arg).data.value;
            if (value instanceof PropertyLCustomTimer) {
                PropertyLCustomTimer timer = (PropertyLCustomTimer) value;
                // Timers for other boxes arrive on the same event and are ignored here.
                if (timer.boxId.page == pageNumber && timer.boxId.box == boxNumber) {
                    schedule = timer;
                }
            }
        }
    }
}
