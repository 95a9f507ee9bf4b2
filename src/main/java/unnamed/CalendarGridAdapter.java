/*
 * Supplies the day cells for a month grid of 6 rows by 7 columns and uses MonthDisplayHelper to
 * turn each position into a day number. Cells outside the month, or outside the range from
 * rangeStart to rangeEnd, are disabled and made invisible. The selected day gets a border.
 * setMonth rebuilds the helper, while the range setters only store their values, which take effect
 * on the next getView.
 */
package unnamed;

import android.content.Context;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selletra.z41.R;
import com.selletra.z41.gui.buttons.Z41CalButton;

import java.util.Calendar;

/**
 * Provides the views required by {link GridView} for Month module
 *
 */

public class CalendarGridAdapter extends BaseAdapter{

	private MonthDisplayHelper monthHelper;
	private SimpleDate rangeStart;
	private SimpleDate rangeEnd;
	private int cellCount;
	private SimpleDate selected;
	private YearMonth month;
	public final boolean sundayFirst;
	private final Context context;

	public CalendarGridAdapter(Context context, YearMonth month,
			SimpleDate rangeStart, SimpleDate rangeEnd, boolean sundayFirst, SimpleDate selected) {
		this.context = context;
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
		this.sundayFirst = sundayFirst;
		this.selected = selected;
		this.setMonth(month);
	}

	/**
	 * Returns the month display helper of the current month.
	 * @return Returns the month display helper
	 */
	public MonthDisplayHelper getMonthHelper() {
		return monthHelper;
	}

	public void setRangeEnd(SimpleDate end) {
		this.rangeEnd = end;
	}

	public void setMonth(YearMonth month) {
		this.month = month;
		// The week start decides which weekday sits in column 0. sundayFirst is final, so it is
		// fixed at construction.
		final int start = sundayFirst ? Calendar.SUNDAY : Calendar.MONDAY;
		monthHelper = new MonthDisplayHelper(this.month.getYear(), this.month.getMonth(), start);

		// Always 42 cells, which is enough for any month. A 31-day month that starts in the last
		// column fills 1 + ceil(30 / 7) = 6 rows.
		this.cellCount = 6 * 7;
	}

	public YearMonth getMonth() {
		return month;
	}

	public void setRangeStart(SimpleDate start) {
		this.rangeStart = start;
	}

	@Override
	public int getCount() {
		return cellCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.z41calendar_day_layout,
					null);
		}

		// Positions run row by row, so position 9 is row 1, column 2.
		final int col = pos % 7;
		final int row = pos / 7;
		// Cells before and after the month get day numbers from the neighbouring months, which is
		// why isWithinCurrentMonth is checked next.
		final int dayNumber = monthHelper.getDayAt(row, col);

		final TextView textView = (TextView) view.findViewById(androidx.media.R.id.text);
		textView.setText(String.valueOf(dayNumber));

		boolean isWithinCurrentMonth = monthHelper.isWithinCurrentMonth(row, col);
		// The && stops atDay from ever receiving a neighbouring month's day number.
		boolean isDayInRange = isWithinCurrentMonth && month.atDay(dayNumber).isInRange(rangeStart, rangeEnd);
		
		view.setEnabled(isDayInRange);
		// INVISIBLE keeps the cell's space, so the remaining days stay in their weekday columns.
		view.setVisibility(isDayInRange ? View.VISIBLE : View.INVISIBLE);

		// Recycled views keep their earlier border, so every path here sets or hides it
		// explicitly. Any exception while comparing with the selected date hides the border.
		try {
			if (selected != null && month.getYear() == (selected.getYear())
					&& month.getMonth() == (selected.getMonth())) {
				if (dayNumber == selected.getDay()) {
					((Z41CalButton) view).setBorder();
				} else {
					((Z41CalButton) view).hideBorder();
				}
			} else {
				((Z41CalButton) view).hideBorder();
			}
		}catch (Exception e){
			((Z41CalButton) view).hideBorder();
		}

		return view;
	}
}
