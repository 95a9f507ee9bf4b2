/*
 * setCurrentDate, setFirstDayOfWeek, setMonthNames and setWeekdayLetters must run before the view
 * is built, because onCreateView reads them for the grid, the title and the month cursor.
 * setProperty may come before or after that and replaces the marked dates. onDateChanged from the
 * grid toggles one date in selectedDates and redraws. The arrow buttons move the MonthCursor, and
 * showMonth swaps the grid's month and the title. OK copies selectedDates into the property and
 * calls onDialogAccepted.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selletra.z41.R;
import com.selletra.z41.comm.properties.kvp.PropertyLScheduleCalendar;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.buttons.Z41Button;
import com.selletra.z41.gui.buttons.Z41CalButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Popup of the calendar box: one month grid (CalendarMonthView) with the scheduled dates of the
 * property marked. Each day the user touches or drags over is toggled, the arrows step the month,
 * and OK writes the dates back into the property before the listener sends it.
 */
public class CalendarPopup extends BaseDialog implements DateListener {

    /**
     * The object last given to setProperty. OK writes the edited dates into this same object, so
     * the listener can read them back through getProperty.
     */
    private PropertyLScheduleCalendar property;
    /**
     * The dates the grid marks; month 0-based as in SimpleDate.
     */
    private final List<SimpleDate> selectedDates = new ArrayList<>();

    private boolean sundayFirst = false;
    private String[] monthNames;
    private String[] weekdayLetters;
    /**
     * Framed in the grid; its month is the one shown first.
     */
    private SimpleDate currentDate;
    /**
     * Starts at the month of currentDate and is moved one month at a time by the arrow buttons.
     */
    private MonthCursor monthCursor;

    private RelativeLayout container;
    private TextView titleView;
    private CalendarMonthView monthView;

    public CalendarPopup(DialogListener listener) {
        setListener(listener);
    }

    /**
     * The view is built once; the box builds a new popup for every opening, so the theme is read
     * here only.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // rootView survives because BaseDialog.onDestroyView only detaches it, so a second
        // onCreateView returns it without reading the setters again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.z41dialog_calendar, null);
            this.container = (RelativeLayout) rootView.findViewById(R.id.z41dialog_calendar_main_container);
            titleView = (TextView) rootView.findViewById(R.id.z41dialog_calendar_title);
            ViewUtils.setTextSizeScaled(titleView, R.dimen.z41textsize_large);

            // The letters come Monday-first; a Sunday-first grid starts with the last one.
            String[] weekdays = weekdayLetters;
            if (sundayFirst) {
                weekdays = new String[7];
                weekdays[0] = weekdayLetters[6];
                // Example: {M,T,W,T,F,S,S} becomes {S,M,T,W,T,F,S}; the caller's array is left
                // unchanged.
                System.arraycopy(weekdayLetters, 0, weekdays, 1, 6);
            }
            // Needs setCurrentDate to have run, since monthCursor and currentDate both come from
            // it.
            monthView = new CalendarMonthView(getActivity(), monthCursor.getCurrent(), sundayFirst, weekdays, currentDate);
            // The grid adapter frames only the current date, so scheduled days get the selected
            // button background on top of it.
            monthView.setAdapter2(new CalendarGridAdapter(getActivity(), monthCursor.getCurrent(), null, null, sundayFirst, currentDate) {
                @Override
                public View getView(int pos, View convertView, ViewGroup parent) {
                    View view = super.getView(pos, convertView, parent);
                    // pos indexes a grid seven columns wide: pos / 7 is the week row and pos % 7
                    // the column, so pos 16 is row 2, column 2. Days shown from neighbouring
                    // months are never marked, and false is passed too, so a recycled cell loses
                    // an old mark.
                    boolean scheduled = getMonthHelper().isWithinCurrentMonth(pos / 7, pos % 7)
                            && selectedDates.contains(getMonth().atDay(getMonthHelper().getDayAt(pos / 7, pos % 7)));
                    ((Z41CalButton) view).setBackground(scheduled);
                    return view;
                }
            });
            monthView.setListener(this);
            ((LinearLayout) rootView.findViewById(R.id.z41dialog_calendar_month)).addView(monthView.createView());

            Z41Button prev = setupButton(R.id.z41dialog_calendar_month_prev, Icon.LEFT.toString(), new Runnable() {
                @Override
                public void run() {
                    showMonth(monthCursor.previous());
                }
            });
            Z41Button next = setupButton(R.id.z41dialog_calendar_month_next, Icon.RIGHT.toString(), new Runnable() {
                @Override
                public void run() {
                    showMonth(monthCursor.next());
                }
            });
            Z41Button cancel = setupButton(R.id.z41dialog_okcancel_action_cancel, Icon.CANCEL.toString(), new Runnable() {
                @Override
                public void run() {
                    close();
                }
            });
            Z41Button ok = setupButton(R.id.z41dialog_okcancel_action_ok, Icon.ACCEPT.toString(), new Runnable() {
                @Override
                public void run() {
                    // Without the requested property there is nothing to write into; the box
                    // then sends nothing.
                    if (property != null) {
                        property.setSelectedDates(selectedDates);
                    }
                    // dialogListener is not checked for null here, so the listener given to the
                    // constructor must be set; it is called even when there was no property to
                    // write.
                    dialogListener.onDialogAccepted();
                    close();
                }
            });

            // Registers the two separators so BaseDialog.onStart colours them each time the popup
            // is shown.
            new DialogLayoutIds(R.id.z41dialog_line_separator_one, R.id.z41dialog_line_separator_two);

            IconThemeManager.ColorSet colorSet = IconThemeManager.getInstance().getColorSet(IconThemeManager.ThemeSection.GENERAL);
            this.container.setBackgroundColor(colorSet.background);
            titleView.setTextColor(colorSet.title);

            showMonth(monthCursor.getCurrent());

            // The buttons are registered only after their setup, so BaseDialog enables them in
            // onStart and disables them on dismiss.
            addButton(prev);
            addButton(next);
            addButton(cancel);
            addButton(ok);
        }

        return rootView;
    }

    private Z41Button setupButton(int id, String icon, Runnable shortPress) {
        Z41Button button = (Z41Button) rootView.findViewById(id);
        button.setOnDialog(true);
        button.setTimeLongPress(0);
        button.setIcon(icon);
        UiThread.bindClick(button, shortPress, null, null, null);
        return button;
    }

    private void showMonth(YearMonth month) {
        monthView.setPresenter(month);
        // month.getMonth() is 0-based, like the monthNames array. Example: month 0 of year Y shows
        // monthNames[0], a space and Y.
        titleView.setText(monthNames[month.getMonth()] + " " + month.getYear());
    }

    /**
     * A day reported by the grid is added, or removed when it is already scheduled.
     */
    @Override
    public void onDateChanged(int year, int month, int day) {
        SimpleDate date = new SimpleDate(year, month, day);
        // remove reports whether the date was there, so one call toggles it: a scheduled date is
        // dropped, and any other date is appended. Touching the same day twice leaves it unmarked.
        if (!selectedDates.remove(date)) {
            selectedDates.add(date);
        }
        // Redraws the grid so the adapter's getView reads selectedDates again.
        monthView.refresh();
    }

    @Override
    protected View getContentView() {
        return container;
    }

    /**
     * A CalendarBox.WeekdayOption ordinal.
     */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        // Any other ordinal, Monday's included, gives a grid that starts on Monday.
        sundayFirst = firstDayOfWeek == CalendarBox.WeekdayOption.Z41_BOX_CALENDAR_FIRST_WEEKDAY_SUNDAY.ordinal();
    }

    /**
     * Indexed 0 to 11 from January.
     */
    public void setMonthNames(String[] monthNames) {
        this.monthNames = monthNames;
    }

    /**
     * Seven letters in Monday-first order.
     */
    public void setWeekdayLetters(String[] weekdayLetters) {
        this.weekdayLetters = weekdayLetters;
    }

    public void setCurrentDate(Calendar date) {
        // Calendar.MONTH also counts January as 0, so the month needs no shift.
        currentDate = new SimpleDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        monthCursor = new MonthCursor(YearMonth.from(currentDate));
    }

    /**
     * The reply may come from another thread, so the marks are replaced on the UI thread. null
     * clears them until the next reply.
     */
    public void setProperty(final PropertyLScheduleCalendar property) {
        // Assigned at once rather than on the UI thread, so getProperty returns the new object
        // straight away while the marks follow later.
        this.property = property;
        UiThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectedDates.clear();
                if (property != null) {
                    selectedDates.addAll(property.getSelectedDates());
                }
                // Before onCreateView, monthView is null: the dates are only stored, and the grid
                // shows them when it is first built.
                if (monthView != null) {
                    monthView.refresh();
                }
            }
        });
    }

    public PropertyLScheduleCalendar getProperty() {
        return property;
    }
}
