/*
 * Builds the view for one calendar month. It inflates the month layout, fills a header row with
 * the given weekday names in the theme's title colour, and hands the day grid to the base class.
 * The base class supplies the day adapter and the touch listener, so setGridView must run before
 * getGridView is used. The height adjustment is scheduled once the grid is wired up.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.selletra.z41.R;

public class CalendarMonthView extends CalendarView {

  /**
   * Labels for the header grid, one cell each, shown in the order given.
   */
  private final String[] weekdays;

  public CalendarMonthView(Context context,
              YearMonth month,
              boolean readOnly,
              String[] weekdays,
              SimpleDate selectedDate) {
    super(context, month, readOnly, selectedDate);
    this.weekdays = weekdays;
  }

  @Override public View createView() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.z41calendar_month_view, null);

    GridView gridViewWeekdays = (GridView) view.findViewById(R.id.weekdays_container);
    // Fetched once and captured by the anonymous adapter below, which is why it is final.
    final IconThemeManager.ColorSet colors = IconThemeManager.getInstance().getColorSet(IconThemeManager.ThemeSection.GENERAL);

    ArrayAdapter<String> weekdaysAdapter = new ArrayAdapter<String>(getContext(),
            R.layout.z41calendar_weekday_textview, weekdays) {

          // The int parameter is the list position that ArrayAdapter passes in; the default row is
          // reused and only the colour of its weekday text changes.
          @Override
          public View getView(int resourceId, View convertView, ViewGroup parent) {
            View view = super.getView(resourceId, convertView, parent);
            TextView tvWeekday = (TextView) view.findViewById(R.id.tvWeekday);
            tvWeekday.setTextColor(colors.title);

            return view;
          }
        };

    gridViewWeekdays.setAdapter(weekdaysAdapter);

    GridView gridViewDays = (GridView) view.findViewById(R.id.month_container);
    // Registers the day grid with the base class first, so the getGridView calls below return it.
    setGridView(gridViewDays);
    getGridView().setAdapter(getAdapter());
    getGridView().setOnTouchListener(getTouchListener());
    scheduleHeightAdjust();

    return view;
  }
}
