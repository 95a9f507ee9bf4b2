/*
 * Shows one month as a ListView of days, with an adapter that shares the widget's month model and
 * primary/secondary range bounds; the setters pass each change to both the base widget and the
 * adapter. The list is inflated once, the first time createView is called, and later calls return
 * that same view. A tap is reported to the listener only when the tapped day falls within the
 * range.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selletra.z41.R;

/**
 * Shows the days of a month as a list; clicking a day within the allowed range selects it.
 */
public class CalendarMonthListView extends BaseWidget {

    private DateGridAdapter adapter;
    private ListView monthListView;
    private Context context;


    public CalendarMonthListView(Context context, YearMonth presenter) {
        super(presenter);
        this.context = context;
        // The adapter starts with whatever model and bounds the base widget holds after
        // super(presenter).
        adapter = new DateGridAdapter(context, getPresenter(), getPrimary(), getSecondary());
    }

    @Override
    public void setPresenter(YearMonth presenter) {
        adapter.setModel(presenter);
        super.setPresenter(presenter);
    }

    @Override
    public void setSecondary(SimpleDate secondary) {
        super.setSecondary(secondary);
        adapter.setRangeEnd(secondary);
    }

    @Override
    public void setPrimary(SimpleDate primary) {
        super.setPrimary(primary);
        adapter.setRangeStart(primary);
    }

    @Override
    public View createView() {
        if (monthListView == null) {
            monthListView = (ListView) LayoutInflater.from(context).inflate(R.layout.z41calendar_month_list_view, null);
            monthListView.setAdapter(adapter);
            monthListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // List positions start at 0 while days start at 1, so position 14 maps to day
                    // 15.
                    SimpleDate date = getPresenter().atDay(position + 1);
                    if (date.isInRange(getPrimary(), getSecondary())) {
                        notifyListener(date);
                    }


                }
            });
        }
        return monthListView;
    }

    @Override
    public void refresh() {
        // Before createView has run there is no list, so refresh does nothing.
        if (monthListView != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
