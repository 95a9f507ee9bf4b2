/*
 * Checks the static EventBus with one listener that records each delivered event as "type=value"
 * in received: only events of a registered type reach it, unregistering stops them, and the single
 * expected entry shows that a duplicate registration still yields one delivery.
 */
package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    private final List<Object> received = new ArrayList<>();
    private final EventBus.EventListener listener = new EventBus.EventListener() {
        @Override
        public void update(Observable observable, Object data) {
            EventBus.Event event = (EventBus.Event) data;
            received.add(event.type + "=" + event.data.value);
        }
    };

    @Test
    public void deliversOnlyTheRegisteredTypeUntilUnregistered() {
        EventBus.register(listener, EventBus.EventType.CHANGE_PAGE);
        EventBus.register(listener, EventBus.EventType.CHANGE_PAGE);
        EventBus.post(EventBus.EventType.CHANGE_PAGE, this, 3);
        // A type the listener never registered for, so nothing may be recorded.
        EventBus.post(EventBus.EventType.CHANGE_THEME, this, 1);
        EventBus.unregister(listener, EventBus.EventType.CHANGE_PAGE);
        EventBus.post(EventBus.EventType.CHANGE_PAGE, this, 4);
        assertEquals(List.of("CHANGE_PAGE=3"), received);
    }
}
