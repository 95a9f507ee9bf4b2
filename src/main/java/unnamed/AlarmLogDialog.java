/*
 * Shows an alarm log as a list in a dialog with back, delete, scroll-up and scroll-down buttons.
 * The constructor subscribes to the SET_DATA_ALARM_LOG and CHANGE_THEME events, and update reacts
 * to them by posting work through UiThread. onCreateView builds the views only once and keeps
 * rootView across calls, but it clears the list on every call. It then either binds an adapter
 * right away or, when a PropertyManager callback is set, calls that callback's notifyStop. Log
 * text that arrives in an event is split into entries, reversed and bound as a new
 * AlarmLogAdapter.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selletra.z41.R;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Observable;

public class AlarmLogDialog extends BaseDialog implements EventBus.EventListener {

    enum DialogButton {
        OK(com.selletra.z41.gui.Icon.ARROW_LEFT.toString()),
        DELETE(com.selletra.z41.gui.Icon.TRASH.toString()),
        UP(com.selletra.z41.gui.Icon.ARROW_UP.toString()),
        DOWN(com.selletra.z41.gui.Icon.ARROW_DOWN.toString());

        public final String icon;

        DialogButton(final String icon) {
            this.icon = icon;
        }
    }

    protected PropertyManager callback;

    protected View rootView;
    protected ListView itemList;
    protected RelativeLayout contentLayout;

    /**
     * Holds the entries the list shows; parseItems replaces its contents, and bindAdapter hands
     * this same list to each new adapter.
     */
    protected ArrayList<com.selletra.z41.gui.comp.AlarmEntry> items = new ArrayList<>();
    protected String titleText;

    protected TextView titleView;
    /**
     * Only setupButton fills this map, so getButton returns null for a button that has not been
     * set up; the setupButton calls must come before any bindClick or addButton.
     */
    protected HashMap<DialogButton, Z41Button> buttonMap = new HashMap<>();

    protected Boolean refreshNeeded = false;


    public AlarmLogDialog() {
        registerEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // rootView is kept while this dialog object lives, so inflation, button setup and listener
        // binding run once; later calls only reset the list below.
        if (rootView == null) {
            // Create root view
            rootView = inflater.inflate(R.layout.z41dialog_alarmlog, container);

            contentLayout = (RelativeLayout) rootView.findViewById(R.id.z41DialogAlarmLogMain);

            // Get list buttons
            setupButton(DialogButton.OK, R.id.z41dialog_alarmlog_ok, 0, 0);
            // The two numbers go to setTimeLongPress and setTimeRepeat: DELETE gets 1000 and 0,
            // while UP and DOWN below get 500 and 300.
            setupButton(DialogButton.DELETE, R.id.z41dialog_alarmlog_delete, 1000, 0);
            setupButton(DialogButton.UP, R.id.z41dialog_alarmlog_up, 500, 300);
            setupButton(DialogButton.DOWN, R.id.z41dialog_alarmlog_down, 500, 300);

            // Get views
            titleView = (TextView) rootView.findViewById(R.id.z41dialog_alarmlog_title);
            itemList = (ListView) rootView.findViewById(R.id.z41dialog_alarmlog_list);

            new BaseDialog.DialogLayoutIds(
                    R.id.z41dialog_line_separator_one,
                    R.id.z41dialog_line_separator_two);

            // BACK button

            UiThread.bindClick(getButton(DialogButton.OK),
                    new BackClickListener(this),
                    null,
                    null,
                    null);

            // DELETE button
            UiThread.bindClick(getButton(DialogButton.DELETE),
                    null,
                    new DeleteClickListener(this),
                    null,
                    new DeleteLongClickListener(this));


            // UP button
            final ScrollUpListener plh = new ScrollUpListener(this);
            // The same listener object fills the first three listener slots of bindClick, and the
            // last slot stays null.
            UiThread.bindClick(getButton(DialogButton.UP), plh, plh, plh, null);

            // DOWN button
            final ListScroller lsl = new ListScroller(this);
            UiThread.bindClick(getButton(DialogButton.DOWN), lsl, lsl, lsl, null);

            // titleText must be set through setTitle before the views are first created; a later
            // setTitle only updates the field and not this TextView.
            titleView.setText(titleText);

            UiThread.post(new IconRefresher(this));


            // Hands the four buttons to the base dialog in enum order: OK, DELETE, UP, DOWN.
            for (DialogButton button: DialogButton.values()) {
                addButton(getButton(button));
            }
        }

        // Prepare list view adapter
        items.clear();
        // Dropping the old adapter and items here means a reopened dialog shows an empty list
        // until new log data is bound.
        itemList.setAdapter(null);

        refreshView();

        refreshNeeded = false;

        setSizeRatio(1f, 0.7f);

        return rootView;
    }

    @Override
    protected View getContentView() {
        return contentLayout;
    }

    public void setResultHandler(ObjectCache handler) {
    }

    protected Z41Button getButton(DialogButton button) {
        return buttonMap.get(button);
    }

    protected void setupButton(
            final DialogButton button,
            final int viewId,
            final int timeLongPress,
            final int timeRepeat
    ) {
        Z41Button btn = (Z41Button) rootView.findViewById(viewId);
        btn.setTimeLongPress(timeLongPress);
        btn.setTimeRepeat(timeRepeat);
        btn.setOnDialog(true);
        btn.setIcon(button.icon);

        buttonMap.put(button, btn);
    }

    public void setCallback(final PropertyManager callback) {
        this.callback = callback;
    }

    @Override
    public void setTitle(final String title) {
        this.titleText = title;
    }

    @Override
    public void update(final Observable observable, final Object data) {
        if (data instanceof EventBus.Event) {
            EventBus.Event event = (EventBus.Event) data;
            // Cases are chosen by the ordinal of event.type: ordinal 9 carries log text, ordinal 0
            // only posts an icon refresh, and any other ordinal is ignored.
            switch (event.type.ordinal()) {
                case 9: {
                    // Parsing and binding the adapter are both posted to the UI
                    // thread.
                    final String response = event.data.value.toString();
                    UiThread.post(new Runnable() {
                        @Override
                        public void run() {
                            parseItems(response);
                            bindAdapter();
                        }
                    });
                    break;
                }
                case 0:
                    UiThread.post(new IconRefresher(this));
                    break;
            }
        }
    }

    /**
     * Each non-empty line becomes one AlarmEntry, and the list is then reversed so the last line
     * comes first; for example "a\n\nb" gives the entries b then a. An empty response leaves the
     * list empty.
     */
    protected void parseItems(final String response) {
        items.clear();
        for (final String line : response.split("\n")) {
            if (TextUtils.isEmpty(line)) continue;

            com.selletra.z41.gui.comp.AlarmEntry item = new com.selletra.z41.gui.comp.AlarmEntry(line);
            items.add(item);
        }

        Collections.reverse(items);
    }

    /**
     * With no callback, the current items are bound at once, even when the list is empty; with a
     * callback, only notifyStop is called and no adapter is bound here.
     */
    protected void refreshView() {
        if (this.callback == null) {
            bindAdapter();
        } else {
            this.callback.notifyStop();
        }
    }

    /**
     * Does nothing without a callback; otherwise it calls notifyStart, then refreshView, which
     * calls notifyStop because a callback is set, and then sets refreshNeeded.
     */
    protected void requestRefresh() {
        if (this.callback != null) {
            callback.notifyStart();
            refreshView();
            refreshNeeded = true;
        }
    }

    /**
     * Builds a new adapter over the same items list on every call, using the application context
     * from AppContext rather than the dialog's own context.
     */
    protected void bindAdapter() {
        itemList.setAdapter(new com.selletra.z41.gui.comp.AlarmLogAdapter(com.selletra.z41.AppContext.getContext(), items));
    }

    public void registerEvents() {
        EventBus.register(this, EventBus.EventType.SET_DATA_ALARM_LOG);
        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
    }
}
