/*
 * Routes events from posters to listeners kept per event type, in a static EnumMap that the static
 * block fills once with an empty copy-on-write list for every type. register and unregister edit
 * one type's list. post wraps the value in an Event and calls each listener's update in list order
 * on the caller's thread. postToActivity runs that same post on the current activity's UI thread.
 * No event is stored, so a listener registered after a post never receives it.
 */
package unnamed;

import android.app.Activity;

import com.selletra.z41.AppContext;

import java.util.EnumMap;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide publish/subscribe hub between the comm layer, the activities, the pages and the boxes.
 * Listeners register per event type and receive every event of that type through
 * update(Observable, Object), on the thread that posts it.
 */
public final class EventBus {

    /**
     * Many listeners switch on ordinal() instead of the constant, so the order is fixed:
     * CHANGE_THEME 0, CHANGE_PAGE 1, TABLE_WRITE_OBJ 2, SET_PROPERTY 3, OPEN_POPUP 5,
     * SET_DATA_ALARM_LOG 9, START_INIT_PROPERTIES 10, FINISH_INIT_PROPERTIES 11, PUSH_ALARM 13 and
     * API_DELETE_PAIRING 22 (DeviceActivity). Insert new constants only at the end.
     */
    public enum EventType {
        CHANGE_THEME,
        CHANGE_PAGE,
        TABLE_WRITE_OBJ,
        SET_PROPERTY,
        ON_PAUSE,
        OPEN_POPUP,
        ON_RESUME,
        ALARM_TOGGLE,
        BLINK_ALARM,
        SET_DATA_ALARM_LOG,
        START_INIT_PROPERTIES,
        FINISH_INIT_PROPERTIES,
        SET_DATA_LOG_HISTORY,
        PUSH_ALARM,
        API_REQUEST_SUCCESS,
        API_GET_PANELS_STATUS,
        API_GET_PANELS_STATUS_ERROR,
        API_DISCOVER_LAN_PANEL,
        API_SEND_PUSH_TOKEN,
        API_SYNC_PAIRING,
        // No code names the two types at ordinals 20 and 21; they keep API_DELETE_PAIRING at 22.
        RESERVED_20,
        RESERVED_21,
        API_DELETE_PAIRING
    }

    /**
     * What a listener receives: the type and the posted value.
     */
    public static final class Event {
        public final EventType type;
        public final EventData data;

        Event(EventType type, Object value) {
            this.type = type;
            this.data = new EventData(value);
        }

        @Override
        public String toString() {
            return type + ": " + data.value;
        }
    }

    /**
     * Holds the posted value, which may be null.
     */
    public static final class EventData {
        public final Object value;

        EventData(Object value) {
            this.value = value;
        }
    }

    /**
     * Boxes, pages, dialogs and activities implement this to receive events. update() gets null
     * as the Observable and the Event as the argument.
     */
    public interface EventListener extends Observer {
    }

    /**
     * Only the static block puts entries, so get(type) finds a list for every constant. The
     * copy-on-write lists let one thread register while another iterates.
     */
    private static final Map<EventType, CopyOnWriteArrayList<EventListener>> listeners = new EnumMap<>(EventType.class);

    static {
        for (EventType type : EventType.values()) {
            listeners.put(type, new CopyOnWriteArrayList<EventListener>());
        }
    }

    private EventBus() {
    }

    /**
     * A listener registered twice for one type still gets each event once.
     */
    public static void register(EventListener listener, EventType type) {
        // addIfAbsent compares with equals, so registering the same listener again for the same
        // type changes nothing.
        listeners.get(type).addIfAbsent(listener);
    }

    public static void unregister(EventListener listener, EventType type) {
        // Removing a listener that was never registered leaves the list unchanged.
        listeners.get(type).remove(listener);
    }

    public static void post(EventType type) {
        // With no sender or value, listeners receive an Event whose data.value is null.
        post(type, null, null);
    }

    /**
     * Delivers at once on the calling thread. The sender only marks who posted; listeners get the
     * type and the value. A listener that unregisters during delivery still gets this event.
     */
    public static void post(EventType type, Object sender, Object value) {
        Event event = new Event(type, value);
        // The loop walks a snapshot of the list, so a listener added inside update() is first
        // called on the next event of this type.
        for (EventListener listener : listeners.get(type)) {
            listener.update(null, event);
        }
    }

    /**
     * Delivers on the UI thread of the current activity.
     */
    public static void postToActivity(final EventType type, final Object sender, final Object value) {
        // The post runs when the UI thread reaches the Runnable, so this method returns before any
        // listener is called. The captured type, sender and value are final for that reason.
        Activity activity = AppContext.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                post(type, sender, value);
            }
        });
    }
}
