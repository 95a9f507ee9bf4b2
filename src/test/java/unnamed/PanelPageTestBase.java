/*
 * Each test gets a fresh FragmentActivity whose content is a LinearLayout, an ObjectCache sized to
 * 970 objects, a PropertyManager and a bus listener that shows popups and records page changes.
 * Boxes added through place get both tables and go onto the page; the touch helpers send
 * MotionEvents to a button's inner view and idle the main looper so the results are visible at
 * once. push writes a value into the object table only after any expiry timer of the box's own
 * write to that object has gone. After each test every listener that was recorded and every button
 * on the page is removed from all event types, and the object cache and device family are cleared,
 * so no state passes to the next test.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.AppContext;
import com.selletra.z41.gui.buttons.Z41Button;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

/**
 * Boxes of a panel page as the first chain's builder (ParameterPageSet) makes them, on a plain
 * activity. Z41GuiMain and ParameterPageSet can't run here: both need the comm manager, whose
 * constructor reads the device id from the database that the empty hidden name stops. So the
 * object table the boxes write to has no comm manager behind it: a write is checked in the table
 * (what sendData hands to the panel), a pushed value is put in the table as the comm manager does
 * (markFlushed), and properties the boxes send stop in the property manager.
 */
public abstract class PanelPageTestBase {

    protected FragmentActivity activity;
    protected ObjectCache objects;
    protected PropertyManager properties;
    /** Page changes asked through the bus. */
    protected final List<Object> pageChanges = new ArrayList<>();
    /**
     * The root that holds every placed box; closePage searches it for buttons.
     */
    private LinearLayout page;
    /**
     * Every listener kept here is removed from every event type in closePage.
     */
    private final List<EventBus.EventListener> listeners = new ArrayList<>();

    /** Shows an OPEN_POPUP dialog as Z41GuiMain does, and notes CHANGE_PAGE requests. */
    private final EventBus.EventListener screen = new EventBus.EventListener() {
        @Override
        public void update(Observable observable, Object data) {
            EventBus.Event event = (EventBus.Event) data;
            // The listener is registered only for OPEN_POPUP and CHANGE_PAGE, so every other event
            // reaching it is a page change.
            if (event.type == EventBus.EventType.OPEN_POPUP) {
                BaseDialog dialog = (BaseDialog) event.data.value;
                // The dialog is shown under getDialogTag, the tag the tests later use to find it.
                dialog.show(activity.getSupportFragmentManager(), dialog.getDialogTag());
            } else {
                pageChanges.add(event.data.value);
            }
        }
    };

    @Before
    public void openPage() {
        // Robolectric's media player plays the raw sounds only when told what they hold
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppContext.setContext(activity);
        // the family ErrorHandler.chooseController installs for the first chain (PRO-3.0/3.1)
        DeviceFamily.setInstance(ConfigRegistry.getRegistryInstance());
        page = new LinearLayout(activity);
        activity.setContentView(page);
        // A new table for each test; ids such as id(2, 3, 0) = 178 must lie below the size given
        // to resize.
        objects = new ObjectCache();
        objects.resize(970);
        properties = new PropertyManager(null);
        // Added to the list so closePage removes it from the bus again.
        listen(properties);
        listen(screen);
        EventBus.register(screen, EventBus.EventType.OPEN_POPUP);
        EventBus.register(screen, EventBus.EventType.CHANGE_PAGE);
    }

    @After
    public void closePage() {
        // The page's buttons are EventBus listeners as well, so they are gathered at teardown and
        // removed with the rest.
        listeners.addAll(views(page, Z41Button.class));
        for (EventBus.EventListener listener : listeners) {
            // Which types each listener registered for is not recorded, so every type is
            // unregistered.
            for (EventBus.EventType type : EventBus.EventType.values()) {
                EventBus.unregister(listener, type);
            }
        }
        ObjectCache.clearAll();
        DeviceFamily.clearInstance();
    }

    private void listen(EventBus.EventListener listener) {
        listeners.add(listener);
    }

    /** Object id of a control-page box's object, as ParameterPageSet.objectIdFor gives it. */
    static int id(int page, int box, int offset) {
        // 64 ids per page and 8 per box after a base of 26: page 2, box 3, offset 0 gives 26 + 128
        // + 24 = 178.
        return 26 + page * 64 + box * 8 + offset;
    }

    /** Gives the box its tables, as the builder does last, and puts it on the page. */
    protected <T extends Z41Box> T place(T box) {
        // Both tables are set before the box is added to the page; a box that listens to the bus
        // is recorded so closePage removes it.
        box.setObjTable(objects);
        box.setPropTable(properties);
        if (box instanceof EventBus.EventListener) {
            listen((EventBus.EventListener) box);
        }
        page.addView(box);
        // Idling runs the work posted while the box is attached, before the caller inspects it.
        ShadowLooper.idleMainLooper();
        return box;
    }

    /** A value the panel pushed, as the comm manager puts it in the object table. */
    protected void push(DataPoint value) {
        // The value goes into the table only once no expiry timer of the box's own write to this
        // object is left.
        awaitExpiry(value.index);
        objects.markFlushed(value);
        ShadowLooper.idleMainLooper();
    }

    /** The panel's echo comes after the expiry timer of a box's own write, which runs on its own thread. */
    private static void awaitExpiry(int index) {
        try {
            java.lang.reflect.Field slots = ObjectCache.class.getDeclaredField("scheduledTimers");
            slots.setAccessible(true);
            long end = System.currentTimeMillis() + 5000;
            // The timer list is copied before each check, because the timer thread changes it; a
            // null slot counts as still pending. After 5 s the loop stops without failing.
            while (System.currentTimeMillis() < end && new ArrayList<>((List<?>) slots.get(null)).stream().anyMatch(slot -> {
                try {
                    if (slot == null) {
                        return true;
                    }
                    java.lang.reflect.Field id = slot.getClass().getDeclaredField("id");
                    id.setAccessible(true);
                    return id.getInt(slot) == index;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            })) {
                // Polls every 5 ms on the real clock.
                Thread.sleep(5);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    protected DataPoint value(int id) {
        return objects.getObject(id);
    }

    protected static void touch(Z41Button button, int action) {
        dispatch(button, action);
        ShadowLooper.idleMainLooper();
    }

    private static void dispatch(Z41Button button, int action) {
        // A single event at time 0 and point (1, 1); it is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 1, 0);
        // Sent to the button's inner view from getButton, not to the Z41Button itself.
        button.getButton().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Down and up with nothing run between them, so the press stays short on the wall clock. */
    protected static void tap(Z41Button button) {
        // Nothing is idled between down and up, so no delayed long-press work can run.
        dispatch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
    }

    /** Holds the button past its long-press time (the release measures it on the wall clock). */
    protected static void hold(Z41Button button) throws InterruptedException {
        touch(button, MotionEvent.ACTION_DOWN);
        // The real sleep satisfies the release's wall-clock check; idling the looper for the same
        // span runs work the press posted with a delay.
        Thread.sleep(button.getTimeLongPress() + 50);
        ShadowLooper.idleMainLooper(button.getTimeLongPress() + 50, TimeUnit.MILLISECONDS);
    }

    protected static void longPress(Z41Button button) throws InterruptedException {
        hold(button);
        touch(button, MotionEvent.ACTION_UP);
    }

    protected static Z41Button side(Z41Box box, Z41Box.ButtonSlot slot) {
        // The slot's ordinal indexes box.buttons.
        return box.buttons[slot.ordinal()];
    }

    /** The views of a type under root, in layout order. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        // Depth-first in child order, root first, so the list follows layout order.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    protected static DataPoint point(int id, DataPoint.ObjectSize size) {
        return new DataPoint(id, size);
    }
}
