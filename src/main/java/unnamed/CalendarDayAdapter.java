/*
 * Feeds a list or grid twelve rows. Each row is a recycled or newly inflated day layout whose text
 * shows the current month index and the label at that row, such as "3, Mon" for monthIndex 3 and
 * labels[0] "Mon".
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selletra.z41.R;

public class CalendarDayAdapter extends BaseAdapter {

    private ParentHost host;
    public String[] labels;
    private int monthIndex;

    public CalendarDayAdapter(ParentHost host, int monthIndex, String[] days) {
        this.host = host;
        this.monthIndex = monthIndex;
        this.labels = days;
    }

    public Context getContext() {
        return host.getContext();
    }

    public void setMonthIndex(int index) {
        // Only views built after this call show the new index, because nothing here asks the
        // widget to redraw.
        monthIndex = index;
    }

    @Override
    public int getCount() {
        // Fixed at twelve whatever labels holds, so labels needs twelve entries or getView throws.
        return 12;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(host.getContext())
                    .inflate(R.layout.z41calendar_day_layout, parent, false);
        }

        ((TextView) convertView.findViewById(androidx.media.R.id.text)).setText(String.format("%s, %s", monthIndex, labels[position]));
        return convertView;
    }
}
