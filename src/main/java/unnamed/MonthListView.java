/*
 * Cell whose view is a list of month names built from the cell value. createView inflates the list
 * layout and builds a CalendarDayAdapter from the model, the value and the default locale's month
 * names. A click at position p is reported to the model as YearMonth(value, p). setValue passes
 * the new value to the adapter before storing it, and onValueChanged asks the adapter to refresh;
 * both do nothing with the adapter until createView has run.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selletra.z41.R;

import java.text.DateFormatSymbols;

public class MonthListView extends ValueCell {

    private ListView listView = null;
    private CalendarDayAdapter adapter;

    @Override
    public View createView() {
        LayoutInflater inflater = LayoutInflater.from( getModel().getContext() );
        listView = (ListView) inflater.inflate(R.layout.z41calendar_month_list_view, null);
        // Clicks are dropped if the model is null at click time; the list position is passed
        // unchanged as the month.
        listView.setOnItemClickListener( new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getModel() != null) {
                    getModel().onDateSelected( new YearMonth( getValue(), position ) );
                }
            }
        });
        adapter = new CalendarDayAdapter( getModel(), getValue(), DateFormatSymbols.getInstance().getMonths() );
        listView.setAdapter( adapter );

        return listView;
    }

    public MonthListView(int value) {
        // Passes null as the first argument to ValueCell along with the initial value.
        super( null, value );
    }

    @Override
    public void setValue( int value ) {
        // The adapter is told first so it already holds the new index when the base class stores
        // the value.
        if( adapter != null ) {
            adapter.setMonthIndex( value );
        }
        super.setValue( value );
    }

    @Override
    public void onValueChanged() {
        if( adapter != null ) {
            adapter.notifyDataSetChanged();
        }
    }
}
