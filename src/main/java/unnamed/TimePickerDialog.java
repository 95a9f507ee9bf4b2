/*
 * An Android dialog for picking a date and time with plus and minus buttons for each field.
 * onCreateView inflates the view once, maps every field and step to a button, wires their
 * listeners, registers for theme changes and then shows the calendar. Every step goes through
 * step(), which wraps the field, clamps the day to the month and keeps the result between MIN_DATE
 * and MAX_DATE. The setters take the month 1-based and the year as two digits. The int fields
 * mirror the calendar after each accepted change, and changed records whether any step happened
 * since clearChanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class TimePickerDialog extends BaseDialog implements EventBus.EventListener
{
    private static final String arrowUpIcon;
    private static final String arrowDownIcon;
    private static final String acceptIcon;
    private static final String cancelIcon;
    public static final TimeField[] TIME_FIELDS;
    public static final Step[] STEPS;
    public static final DialogButton[] DIALOG_BUTTONS;
    /**
     * The upper bound, exclusive: step accepts a candidate only if it is strictly before this
     * instant.
     */
    static final Calendar MAX_DATE;
    /**
     * The lower bound, inclusive; it also supplies the starting field values in the constructor.
     */
    static final Calendar MIN_DATE;
    private RelativeLayout container;
    private TextView titleView;
    private TextView[] separators;
    /**
     * Holds the displayed value. step replaces it with a clone, and only when the candidate is in
     * range.
     */
    Calendar calendar;
    /**
     * Set by every step, even one the range check rejects; only clearChanged resets it.
     */
    boolean changed;
    private final Map<TimeField, Map<Step, Z41Button>> stepButtons;
    private final Map<TimeField, TextView> valueViews;
    private final Map<DialogButton, Z41Button> actionButtons;
    /**
     * These mirror the calendar in Calendar's own conventions: the month runs 0-11 and the year
     * has four digits.
     */
    int hour;
    int minute;
    int day;
    int month;
    int year;
    private String title;
    
    /**
     * The int fields start at MIN_DATE but the calendar starts at the current time. The calendar
     * takes the fields only when updateCalendar runs, either from onCreateView or from a setter.
     */
    public TimePickerDialog() {
        super();
        this.hour = TimePickerDialog.MIN_DATE.get(11);
        this.minute = TimePickerDialog.MIN_DATE.get(12);
        this.day = TimePickerDialog.MIN_DATE.get(5);
        this.month = TimePickerDialog.MIN_DATE.get(2);
        this.year = TimePickerDialog.MIN_DATE.get(1);
        this.title = "";
        this.calendar = GregorianCalendar.getInstance();
        this.changed = false;
        this.stepButtons = new HashMap<TimeField, Map<Step, Z41Button>>();
        this.valueViews = new HashMap<TimeField, TextView>();
        this.actionButtons = new HashMap<DialogButton, Z41Button>();
    }
    
    static void finish(final TimePickerDialog dialog) {
        dialog.dialogListener.onDialogAccepted();
        dialog.close();
    }
    
    /**
     * Dereferences every value view and separator, so it must run only after onCreateView has
     * built them.
     */
    private void applyTheme() {
        final IconThemeManager.ColorSet colorSet = IconThemeManager.getInstance().getColorSet(IconThemeManager.ThemeSection.GENERAL_PLOT);
        this.container.setBackgroundColor(colorSet.background);
        for (final TimeField timeField : TimePickerDialog.TIME_FIELDS) {
            final TextView textView = this.valueViews.get(timeField);
            textView.setTextColor(colorSet.title);
            ViewUtils.setTextSizeScaled(textView, R.dimen.z41textsize_medium);
        }
        for (final TextView separator : this.separators) {
            separator.setTextColor(colorSet.title);
            ViewUtils.setTextSizeScaled(separator, R.dimen.z41textsize_medium);
        }
        this.titleView.setTextColor(colorSet.title);
    }
    
    /**
     * Writes the int fields into the calendar with seconds and milliseconds zeroed, then redraws.
     * GregorianCalendar is lenient by default, so an out-of-range value rolls over instead of
     * failing: day 31 with a 30-day month lands on the 1st of the next month.
     */
    private void updateCalendar() {
        this.calendar.set(1, this.year);
        this.calendar.set(2, this.month);
        this.calendar.set(5, this.day);
        this.calendar.set(11, this.hour);
        this.calendar.set(12, this.minute);
        this.calendar.set(13, 0);
        this.calendar.set(14, 0);
        this.refreshValues();
    }
    
    /**
     * Reads from the calendar, not the int fields, and skips fields whose view isn't built yet, so
     * setters can safely run before onCreateView.
     */
    final void refreshValues() {
        for (final TimeField timeField : TimePickerDialog.TIME_FIELDS) {
            final TextView textView = this.valueViews.get(timeField);
            if (textView == null) {
                continue;
            }
            String text = null;
            switch (timeField) {
                case HOUR: {
                    text = String.format("%02d", this.calendar.get(11));
                    break;
                }
                case MINUTE: {
                    text = String.format("%02d", this.calendar.get(12));
                    break;
                }
                case DAY: {
                    text = String.format("%02d", this.calendar.get(5));
                    break;
                }
                case MONTH: {
                    // Calendar months run 0-11, so one is added for display: month 0 shows as 01.
                    text = String.format("%02d", this.calendar.get(2) + 1);
                    break;
                }
                case YEAR: {
                    // %02d only pads, so a four-digit year shows in full.
                    text = String.format("%02d", this.calendar.get(1));
                    break;
                }
            }
            textView.setText(text);
        }
    }
    
    private Z41Button getStepButton(final TimeField timeField, final Step step) {
        return this.stepButtons.get(timeField).get(step);
    }
    
    /**
     * Builds the view tree only on the first call; later calls return the cached rootView as it
     * is.
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.z41dialog_time, (ViewGroup)null);
            this.container = (RelativeLayout)this.rootView.findViewById(R.id.z41dialogtime_main_container);
            this.titleView = (TextView)this.rootView.findViewById(R.id.z41dialogtime_title);
            ViewUtils.setTextSizeScaled(this.titleView, R.dimen.z41textsize_large);
            (this.separators = new TextView[3])[0] = (TextView)this.rootView.findViewById(R.id.z41dialogtime_separator_one);
            this.separators[1] = (TextView)this.rootView.findViewById(R.id.z41dialogtime_separator_two);
            this.separators[2] = (TextView)this.rootView.findViewById(R.id.z41dialogtime_separator_three);
            this.updateTitle();
            for (final DialogButton dialogButton : TimePickerDialog.DIALOG_BUTTONS) {
                // Only OK and CANCEL exist, so any button other than OK gets the cancel view.
                final Z41Button z41Button = (Z41Button)((dialogButton == DialogButton.OK) ? this.rootView.findViewById(R.id.z41dialogtime_action_ok) : this.rootView.findViewById(R.id.z41dialogtime_action_cancel));
                z41Button.setOnDialog(true);
                z41Button.setTimeLongPress(0);
                this.actionButtons.put(dialogButton, z41Button);
            }
            for (final TimeField timeField : TimePickerDialog.TIME_FIELDS) {
                this.stepButtons.put(timeField, new HashMap<Step, Z41Button>());
                TextView textView = null;
                switch (timeField) {
                    case HOUR: {
                        textView = (TextView)this.rootView.findViewById(R.id.z41dialogtime_hour);
                        break;
                    }
                    case MINUTE: {
                        textView = (TextView)this.rootView.findViewById(R.id.z41dialogtime_minute);
                        break;
                    }
                    case DAY: {
                        textView = (TextView)this.rootView.findViewById(R.id.z41dialogtime_day);
                        break;
                    }
                    case MONTH: {
                        textView = (TextView)this.rootView.findViewById(R.id.z41dialogtime_month);
                        break;
                    }
                    case YEAR: {
                        textView = (TextView)this.rootView.findViewById(R.id.z41dialogtime_year);
                        break;
                    }
                }
                this.valueViews.put(timeField, textView);
            }
            for (final TimeField timeField2 : TimePickerDialog.TIME_FIELDS) {
                for (final Step step : TimePickerDialog.STEPS) {
                    Z41Button z41Button2 = null;
                    // The repeat interval defaults to 100 for minute and year. Hour and day use
                    // 200 and month uses 300, and all of them have a long-press time of 500.
                    int timeRepeat = 100;
                    switch (timeField2) {
                        case HOUR: {
                            z41Button2 = (Z41Button)((step == Step.MINUS) ? this.rootView.findViewById(R.id.z41dialogtime_hour_minus) : this.rootView.findViewById(R.id.z41dialogtime_hour_plus));
                            z41Button2.setTimeLongPress(500);
                            timeRepeat = 200;
                            break;
                        }
                        case MINUTE: {
                            z41Button2 = (Z41Button)((step == Step.MINUS) ? this.rootView.findViewById(R.id.z41dialogtime_minute_minus) : this.rootView.findViewById(R.id.z41dialogtime_minute_plus));
                            z41Button2.setTimeLongPress(500);
                            break;
                        }
                        case DAY: {
                            z41Button2 = (Z41Button)((step == Step.MINUS) ? this.rootView.findViewById(R.id.z41dialogtime_day_minus) : this.rootView.findViewById(R.id.z41dialogtime_day_plus));
                            z41Button2.setTimeLongPress(500);
                            timeRepeat = 200;
                            break;
                        }
                        case MONTH: {
                            z41Button2 = (Z41Button)((step == Step.MINUS) ? this.rootView.findViewById(R.id.z41dialogtime_month_minus) : this.rootView.findViewById(R.id.z41dialogtime_month_plus));
                            z41Button2.setTimeLongPress(500);
                            timeRepeat = 300;
                            break;
                        }
                        case YEAR: {
                            z41Button2 = (Z41Button)((step == Step.MINUS) ? this.rootView.findViewById(R.id.z41dialogtime_year_minus) : this.rootView.findViewById(R.id.z41dialogtime_year_plus));
                            z41Button2.setTimeLongPress(500);
                            break;
                        }
                    }
                    z41Button2.setTimeRepeat(timeRepeat);
                    z41Button2.setOnDialog(true);
                    this.stepButtons.get(timeField2).put(step, z41Button2);
                }
            }
            new BaseDialog.DialogLayoutIds(new Integer[] { R.id.z41dialog_line_separator_one, R.id.z41dialog_line_separator_two });
            for (final TimeField timeField3 : TimePickerDialog.TIME_FIELDS) {
                for (final Step step2 : TimePickerDialog.STEPS) {
                    this.getStepButton(timeField3, step2).setShortLongAction(new StepButtonListener3(this, timeField3, step2));
                }
            }
            for (final DialogButton dialogButton2 : TimePickerDialog.DIALOG_BUTTONS) {
                this.actionButtons.get(dialogButton2).setShortLongAction(new ConfirmButtonListener(this, dialogButton2));
            }
            for (final TimeField timeField4 : TimePickerDialog.TIME_FIELDS) {
                for (final Step step3 : TimePickerDialog.STEPS) {
                    this.getStepButton(timeField4, step3).setIcon((step3 == Step.MINUS) ? TimePickerDialog.arrowDownIcon : TimePickerDialog.arrowUpIcon);
                }
            }
            // Views, listeners and icons must all be in place before the theme and values are
            // applied below.
            for (final DialogButton dialogButton3 : TimePickerDialog.DIALOG_BUTTONS) {
                this.actionButtons.get(dialogButton3).setIcon((dialogButton3 == DialogButton.OK) ? TimePickerDialog.acceptIcon : TimePickerDialog.cancelIcon);
            }
            EventBus.register(this, EventBus.EventType.CHANGE_THEME);
            this.applyTheme();
            // Pushes the int fields into the calendar and shows them, including any values set
            // through the setters before the view existed.
            this.updateCalendar();
            // Hands every step button to addButton first, in enum order, and then both action
            // buttons.
            for (final TimeField key : TimeField.values()) {
                for (final Step key2 : Step.values()) {
                    this.addButton(this.stepButtons.get(key).get(key2));
                }
            }
            final DialogButton[] buttons = DialogButton.values();
            for (int count = buttons.length, index = 0; index < count; ++index) {
                this.addButton(this.actionButtons.get(buttons[index]));
            }
        }
        return this.rootView;
    }
    
    /**
     * Applies one step of delta to a copy of the calendar and adopts the copy only if it falls in
     * [MIN_DATE, MAX_DATE). Hour, minute, day and month wrap within their own range rather than
     * carrying into the next field: minute 59 plus 1 becomes 0 and the hour stays the same.
     */
    static void step(final TimePickerDialog dialog, final TimeField timeField, final int delta) {
        dialog.changed = true;
        int hour = dialog.calendar.get(11);
        int minute = dialog.calendar.get(12);
        int day = dialog.calendar.get(5);
        int month = dialog.calendar.get(2);
        int year = dialog.calendar.get(1);
        int changedField;
        switch (timeField) {
            case HOUR: {
                hour += delta;
                changedField = 11;
                // A value past either end jumps to the opposite end whatever the size of delta:
                // hour 22 with delta 3 gives 25, which becomes 0, not 1.
                if (hour > 23) {
                    hour = 0;
                } else if (hour < 0) {
                    hour = 23;
                }
                break;
            }
            case MINUTE: {
                minute += delta;
                changedField = 12;
                if (minute > 59) {
                    minute = 0;
                } else if (minute < 0) {
                    minute = 59;
                }
                break;
            }
            case DAY: {
                day += delta;
                // The day wraps at the length of the month currently shown: in a 30-day month, day
                // 30 plus 1 gives 31, which exceeds 30 and becomes 1.
                final int maxDay = dialog.calendar.getActualMaximum(5);
                if (day > maxDay) {
                    day = 1;
                } else if (day < 1) {
                    day = maxDay;
                }
                changedField = 5;
                break;
            }
            case MONTH: {
                month += delta;
                if (month > 11) {
                    month = 0;
                } else if (month < 0) {
                    month = 11;
                }
                changedField = 2;
                break;
            }
            case YEAR: {
                // The year is bounded by the years of MAX_DATE and MIN_DATE, passed as the upper
                // and then the lower limit.
                year = UiThread.stepValue(year, delta, TimePickerDialog.MAX_DATE.get(1), TimePickerDialog.MIN_DATE.get(1), false, true);
                changedField = 1;
                break;
            }
            default: {
                changedField = -1;
                break;
            }
        }
        // Each field case sets a positive Calendar constant, so only the default case skips the
        // update.
        if (changedField > 0) {
            // Clamp the day to the length of the target month
            int daysInMonth;
            // The day is clamped here, before the calendar sees it, because lenient set would
            // otherwise roll an overlong day into the next month. For example, stepping the month
            // from 0 to 1 with day 31 in a non-leap year gives day 28. Months 3, 5, 8 and 10 are
            // the 30-day months, counted from 0.
            if (month == 1) {
                daysInMonth = new GregorianCalendar().isLeapYear(year) ? 29 : 28;
            } else if (month == 3 || month == 5 || month == 8 || month == 10) {
                daysInMonth = 30;
            } else {
                daysInMonth = 31;
            }
            final int clampedDay = day > daysInMonth ? daysInMonth : day;
            // Works on a clone, so a rejected step leaves the shown calendar as it was.
            final Calendar candidate = (Calendar)dialog.calendar.clone();
            candidate.set(1, year);
            candidate.set(2, month);
            candidate.set(5, clampedDay);
            candidate.set(11, hour);
            candidate.set(12, minute);
            // Wrap the year around when stepping past the upper limit
            if (candidate.after(TimePickerDialog.MAX_DATE) && candidate.get(1) >= TimePickerDialog.MAX_DATE.get(1)) {
                candidate.set(1, delta > 0 ? TimePickerDialog.MIN_DATE.get(1) : TimePickerDialog.MAX_DATE.get(1) - 1);
            }
            // MIN_DATE is inclusive and MAX_DATE exclusive. An out-of-range candidate is dropped
            // and the display keeps its old value, although changed is already set.
            if ((candidate.equals(TimePickerDialog.MIN_DATE) || candidate.after(TimePickerDialog.MIN_DATE)) && candidate.before(TimePickerDialog.MAX_DATE)) {
                dialog.calendar = (Calendar)candidate.clone();
                // The fields are read back from the adopted calendar, so the ints match exactly
                // what is displayed.
                dialog.hour = dialog.calendar.get(11);
                dialog.minute = dialog.calendar.get(12);
                dialog.day = dialog.calendar.get(5);
                dialog.month = dialog.calendar.get(2);
                dialog.year = dialog.calendar.get(1);
            }
        }
    }
    
    @Override
    protected View getContentView() {
        return this.container;
    }
    
    /**
     * Stores the title even before the view exists; updateTitle applies it when onCreateView runs.
     */
    @Override
    public void setTitle(final String s) {
        this.title = s;
        if (this.titleView != null) {
            this.titleView.setText((CharSequence)this.title);
        }
    }
    
    private void updateTitle() {
        if (this.titleView != null) {
            this.titleView.setText((CharSequence)this.title);
        }
    }
    
    public void setMinute(final int n) {
        this.minute = n;
        this.updateCalendar();
    }
    
    public void setHour(final int n) {
        this.hour = n;
        this.updateCalendar();
    }
    
    public void setDay(final int n) {
        this.day = n;
        this.updateCalendar();
    }
    
    public void setMonth(final int n) {
        // Takes the month 1-based and stores it 0-based, so 12 becomes 11.
        this.month = n - 1;
        this.updateCalendar();
    }
    
    public void setYear(final int n) {
        // A two-digit year pivoting at 90: 0-89 map to 2000-2089, and 90 upward map to 1990
        // onward. For example, 25 gives 2025 and 95 gives 1995; values of 100 or more are not
        // rejected.
        this.year = ((n < 90) ? (2000 + n) : (1900 + n));
        this.updateCalendar();
    }
    
    public int getMinute() {
        return this.minute;
    }
    
    public int getHour() {
        return this.hour;
    }
    
    public int getDay() {
        return this.day;
    }
    
    /**
     * Gives the month 1-based, as setMonth takes it, by adding one to the stored 0-based value.
     */
    public int getMonth() {
        // Gives the month 1-based, as setMonth takes it.
        return this.month + 1;
    }
    
    /**
     * Inverse of setYear: 1999 gives 99 and 2005 gives 5.
     */
    public int getShortYear() {
        final int fullYear = this.year;
        return this.year - ((fullYear < 2000) ? 1900 : 2000);
    }
    
    public boolean isChanged() {
        return this.changed;
    }
    
    public void clearChanged() {
        this.changed = false;
    }
    
    @Override
    public void update(final Observable observable, final Object o) {
        // Only an event whose type has ordinal 0 triggers a repaint; other events and non-event
        // arguments are ignored.
        if (o instanceof EventBus.Event && ((EventBus.Event) o).type.ordinal() == 0) {
            this.applyTheme();
        }
    }
    
    static {
        arrowUpIcon = Icon.ARROW_UP.toString();
        arrowDownIcon = Icon.ARROW_DOWN.toString();
        acceptIcon = Icon.ACCEPT.toString();
        cancelIcon = Icon.CANCEL.toString();
        TIME_FIELDS = TimeField.values();
        STEPS = Step.values();
        DIALOG_BUTTONS = DialogButton.values();
        // The field numbers used throughout are java.util.Calendar constants: 1 YEAR, 2 MONTH, 5
        // DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND and 14 MILLISECOND.
        MAX_DATE = GregorianCalendar.getInstance();
        MIN_DATE = GregorianCalendar.getInstance();
        // MIN_DATE is set to the first instant of its year. Both bounds keep the default time zone
        // and locale from getInstance.
        TimePickerDialog.MIN_DATE.set(1, 1990);
        TimePickerDialog.MIN_DATE.set(2, 0);
        TimePickerDialog.MIN_DATE.set(5, 1);
        TimePickerDialog.MIN_DATE.set(11, 0);
        TimePickerDialog.MIN_DATE.set(12, 0);
        TimePickerDialog.MIN_DATE.set(13, 0);
        TimePickerDialog.MIN_DATE.set(14, 0);
        TimePickerDialog.MAX_DATE.set(1, 2038);
        TimePickerDialog.MAX_DATE.set(2, 0);
        TimePickerDialog.MAX_DATE.set(5, 19);
        TimePickerDialog.MAX_DATE.set(11, 3);
        TimePickerDialog.MAX_DATE.set(12, 14);
        TimePickerDialog.MAX_DATE.set(13, 0);
        TimePickerDialog.MAX_DATE.set(14, 0);
    }
    
    enum DialogButton
    {
        OK, 
        CANCEL;
    }
    
    /**
     * The declaration order sets the order of TIME_FIELDS, so it also orders the loops in
     * onCreateView and refreshValues.
     */
    enum TimeField
    {
        HOUR, 
        MINUTE, 
        DAY, 
        MONTH, 
        YEAR;
    }
    
    public enum Step
    {
        MINUS, 
        PLUS;
    }
}
