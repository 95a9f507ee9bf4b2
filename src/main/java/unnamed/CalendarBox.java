/*
 * Shows a calendar button that, on a short press, opens a CalendarPopup and asks the panel for
 * this box's schedule calendar property. The reply comes back as a SET_PROPERTY event through
 * update, which hands it to the waiting popup when its page and box numbers match this box. When
 * the dialog is accepted, the popup's property is sent back through propTable. When it closes, the
 * button is unlocked and the popup dropped, so the next press builds a fresh one from the current
 * month names, weekday letters and first weekday.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.z41.comm.properties.kvp.PropertyLScheduleCalendar;
import com.selletra.z41.gui.Icon;
import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.Arrays;
import java.util.Observable;

/**
 * Calendar Gui Element
 */
@SuppressLint("ViewConstructor")
public class CalendarBox extends ButtonControlBox implements BaseDialog.DialogListener {

    /**
     * Holds a WeekdayOption ordinal, so Monday is 0 and Sunday is 1; setFirstDayOfWeek stores any
     * int without a range check.
     */
    private int firstDayOfWeek = WeekdayOption.Z41_BOX_CALENDAR_FIRST_WEEKDAY_MONDAY.ordinal();
    /**
     * Seven letters, starting with Monday to match the default first weekday.
     */
    private String[] weekdayLetters = new String[] {"M", "T", "W", "T", "F", "S", "S"};
    /**
     * Index 0 is January; setMonthName overwrites entries in place, so the array itself is never
     * replaced.
     */
    private final String[] monthNames = new String[] {"January", "February", "March", "April", "May", "June", "July",
            "August","September", "October", "November", "December"};

    /**
     * Null until the first short press, and null again after onDialogClosed.
     */
    private CalendarPopup popup;

    /**
     * Opens the popup only when no other popup is showing, and locks the button until onDialogClosed.
     * The popup takes the current settings only when it is built. Its property is then cleared and
     * requested again, and the reply arrives through update.
     */
    private void updateMainBorder() {
        if (!BaseDialog.popupVisible) {
            setCompleteButtonClickable(false);
            if (popup == null) {
                popup = new CalendarPopup(CalendarBox.this);
                popup.setFirstDayOfWeek(firstDayOfWeek);
                popup.setMonthNames(monthNames);
                popup.setWeekdayLetters(weekdayLetters);
                popup.setCurrentDate(getCurrentDate());
            }
            popup.setProperty(null);
            EventBus.post(EventBus.EventType.OPEN_POPUP, null, popup);

            // The request carries this box's page and box numbers, which update later compares
            // against the reply.
            PropertyLScheduleCalendar scheduleCalendar = new PropertyLScheduleCalendar(pageNumber, boxNumber);
            propTable.sendImmediate(scheduleCalendar);
        }
    }

    @Override
    public void onDialogAccepted() {
        // Nothing is sent when getProperty returns null, e.g. while no matching reply has reached
        // the popup since it was opened.
        PropertyLScheduleCalendar o = popup.getProperty();
        String message = "sendObject: property: " + o;
        if (o != null) {
            propTable.sendWithMode(o, 0);
        }
    }

    private final Z41Button.ShortLongListener shortLongListener = new Z41Button.ShortLongListener() {

        @Override
        public void onLongPressStart() {
        }

        @Override
        public void onShortPress() {
            updateMainBorder();
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onLongPressEnd() {
        }
    };

    @Override
    public void initLockedLayer() {
        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
        // This registration is what routes the panel's reply into update.
        EventBus.register(this, EventBus.EventType.SET_PROPERTY);
    }

    public CalendarBox() {
        initViews();

        setBtnIcon(Icon.CALENDAR.toString());

        // react to short presses only, without long press or repeat delays
        setSlotShortLongAction(Z41Box.DEFAULT_BUTTON_SLOT, shortLongListener);
        // The button array is indexed by slot ordinal.
        Z41Button complete = buttons[Z41Box.DEFAULT_BUTTON_SLOT.ordinal()];
        complete.setTimeLongPress(0);
        complete.setTimeRepeat(0);
    }

    @Override
    public void onDialogClosed() {
        setCompleteButtonClickable(true);
        // Dropping the popup forces the next press to build a new one with the settings current at
        // that time.
        popup = null;
    }

    public void setMonthName(int month, String name) {
        name = TextLocalizer.translate(name);
        // Month is a 0-based index from 0 to 11; any other value throws
        // ArrayIndexOutOfBoundsException.
        monthNames[month] = name;
    }

    public void setFirstDayOfWeek(int firstDay) {
        firstDayOfWeek = firstDay;
    }

    public void setWeekdayLetter(String[] weekdayLetter) {
        // Copies exactly seven entries: a longer array is cut after the seventh, and a shorter one
        // is padded with nulls, e.g. five letters leave the last two entries null.
        this.weekdayLetters = Arrays.copyOfRange(weekdayLetter, 0, 7);
        Log2.builder("setWeekdayLetter: length: ").append(weekdayLetters.length)
                .append(", toString: ").append(Arrays.toString(weekdayLetters)).toString();
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);

        if (data instanceof EventBus.Event) {
            EventBus.Event msg = (EventBus.Event) data;
            switch (msg.type) {
                case SET_PROPERTY:
                    Object value = msg.data.value;
                    if (value != null && value instanceof PropertyLScheduleCalendar) {
                        PropertyLScheduleCalendar p = (PropertyLScheduleCalendar)value;
                        // Replies for other boxes are ignored.
                        if (p.boxId.page == this.pageNumber && p.boxId.box == this.boxNumber) {
                            // Only a popup that is still waiting takes the value, so the first
                            // matching reply after opening wins and later ones are ignored.
                            if (popup != null && popup.getProperty() == null) {
                                String message = "CF: update: setting property to: " + p;
                                popup.setProperty((PropertyLScheduleCalendar)value);
                            }
                        }
                    }
                    break;
            }
        } else {
            (new Object[1])[0] = data.getClass();
        }
    }

    public enum WeekdayOption {
        Z41_BOX_CALENDAR_FIRST_WEEKDAY_MONDAY,
        Z41_BOX_CALENDAR_FIRST_WEEKDAY_SUNDAY,
        Z41_BOX_CALENDAR_FIRST_WEEKDAY_MAX
    }
}
