/*
 * Shows the panel's error log in the alarm log dialog's list, newest entry first. setErrorLog
 * keeps the log and posts a rebuild of items to the UI thread, and it rebinds the adapter only
 * once itemList exists. refreshView replays the kept log for a view made after the reply arrived.
 * requestRefresh empties the log's entries, sends the emptied log to the panel through the
 * property table and shows the empty list. It does nothing until both the log and the table are
 * set.
 */
package unnamed;

import com.selletra.z41.comm.properties.kvp.PropertyLErrorLog;
import com.selletra.z41.gui.comp.AlarmEntry;

/**
 * The alarm log dialog showing the panel's error log instead: the entries of the PropertyLErrorLog
 * that ErrorLogBox hands over, newest first. Holding delete sends the log back without entries.
 */
public class ErrorLogDialog extends AlarmLogDialog {

    private PropertyLErrorLog errorLog;
    private PropertyManager propertyTable;

    /**
     * Alarm log replies are not for this dialog, so only theme changes are followed.
     */
    @Override
    public void registerEvents() {
        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
    }

    public void setPropertyTable(PropertyManager propertyTable) {
        this.propertyTable = propertyTable;
    }

    public PropertyLErrorLog getErrorLog() {
        return errorLog;
    }

    /**
     * null empties the list until the next log arrives.
     */
    public void setErrorLog(final PropertyLErrorLog errorLog) {
        this.errorLog = errorLog;
        // The list is refilled on the UI thread, where the bound adapter reads it.
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                items.clear();
                if (errorLog != null) {
                    // Walking the array backwards puts its last entry at the top of the list; an
                    // empty array leaves the list empty.
                    for (int i = errorLog.entries.length - 1; i >= 0; i--) {
                        AlarmEntry entry = new AlarmEntry(errorLog.entries[i]);
                        // Every entry gets state NONE, so error lines carry no alarm state.
                        entry.setState(AlarmEntry.AlarmState.NONE);
                        items.add(entry);
                    }
                }
                if (itemList != null) {
                    bindAdapter();
                }
            }
        });
    }

    /**
     * The view shows the log kept so far: the panel's reply can come before the view is made.
     */
    @Override
    protected void refreshView() {
        setErrorLog(errorLog);
    }

    @Override
    protected void requestRefresh() {
        if (errorLog != null && propertyTable != null) {
            errorLog.removeEntries();
            propertyTable.sendWithMode(errorLog, 0);
            setErrorLog(errorLog);
        }
    }
}
