/*
 * Lists each day of a month as a single text cell that shows the weekday and date. Days outside
 * the range from rangeStart to rangeEnd are drawn in light grey. One GregorianCalendar is pointed
 * at the month by setModel and moved to each day in getView, so the two methods share its state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selletra.z41.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Provides the views required by {@link GridView} for Date module
 */

class DateGridAdapter extends BaseAdapter {

	/**
	 * Shared mutable state: getView changes its day of month on every call.
	 */
	private GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar
			.getInstance();
	private YearMonth model;
	private int dayCount;
	private SimpleDate rangeStart;
	private SimpleDate rangeEnd;
	private Context context;

	public DateGridAdapter(Context context, YearMonth model,
						   SimpleDate rangeStart, SimpleDate rangeEnd) {
		// setModel runs before context and the range are assigned, which is allowed because it
		// only uses the model and the calendar.
		this.setModel(model);
		this.context = context;
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
	}

	public void setRangeEnd(SimpleDate end) {
		this.rangeEnd = end;
	}

	public void setModel(YearMonth model) {
		this.model = model;
		calendar.set(this.model.getYear(), this.model.getMonth(), 1);
		// The count becomes the actual length of the month that Calendar reads from getMonth, for
		// example 28 in a non-leap February.
		this.dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public void setRangeStart(SimpleDate start) {
		this.rangeStart = start;
	}

	@Override
	public int getCount() {
		return dayCount;
	}

	@Override
	public Object getItem(int position) {
		// Items are 1-based day numbers: position 0 is day 1.
		return position + 1;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// A new view is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(context).inflate(
				R.layout.z41calendar_day_layout, null);

		final TextView textView = (TextView) view
				.findViewById(androidx.media.R.id.text);

		calendar.set(Calendar.DAY_OF_MONTH, pos + 1);
		// Shows the weekday, month, day and year, joined by commas, in the device's default
		// locale.
		final SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM, d, yyyy",
				Locale.getDefault());
		final String currentDispStr = formatter.format(calendar.getTime());

		textView.setText(currentDispStr);

		final boolean isDayInRange = model.atDay(pos + 1).isInRange(rangeStart, rangeEnd);
		textView.setTextColor(isDayInRange ? Color.BLACK : Color.LTGRAY);

		return view;
	}
}
