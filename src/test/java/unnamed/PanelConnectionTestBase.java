/*
 * Base for tests that drive the app's connection manager, CommManager2, against a local Server the
 * way the app's activities do. startServer snapshots the static EventBus listeners, sets the app
 * context, stores the manager's uuid in the database, points the custom-mode preferences at the
 * cloud port and starts the server. stopServer closes the GUI, stops manager and server, releases
 * the page controller and trims the bus back to the snapshot. Tests call connectAndPair, load and
 * launch in that order, or open for all three, each step waiting on told, the queue the Listener
 * fills with the manager's reports; reflection helpers read and call into the server's panel.
 */
package unnamed;

import android.content.Intent;

import com.selletra.z41.AppContext;
import com.selletra.z41.db.OpenDatabase;
import com.selletra.z41.gui.Z41GuiMain;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The stand-in on 127.0.0.1 and the connection manager driven as MainActivity and DeviceActivity
 * drive it: connect, pair, load a panel and start its GUI. Each test class gives its own site and
 * ports.
 */
public abstract class PanelConnectionTestBase {

    /**
     * Key store path handed to every Server the base starts.
     */
    protected static final String KEYSTORE = "stubs/standin/standin.p12";

    private final String site;
    protected final int cloud, lan, udp;
    /** What the manager tells its listener, in order. */
    protected final BlockingQueue<Object> told = new LinkedBlockingQueue<>();
    /**
     * One listener serves as both of the app's listener roles and is passed to every CommManager2
     * call, so all reports reach told.
     */
    protected final Listener listener = new Listener();
    protected Server server;
    /** The bus's listeners before the test: the boxes and managers a test makes stay registered. */
    private final Map<EventBus.EventType, List<EventBus.EventListener>> busBefore = new EnumMap<>(EventBus.EventType.class);

    protected PanelConnectionTestBase(String site, int cloud, int lan, int udp) {
        this.site = site;
        this.cloud = cloud;
        this.lan = lan;
        this.udp = udp;
    }

    /** The bus's listeners by type: the live lists. */
    @SuppressWarnings("unchecked")
    public static Map<EventBus.EventType, List<EventBus.EventListener>> bus() throws ReflectiveOperationException {
        // Reads EventBus's private static map; the lists are the bus's own, so changing them
        // changes delivery.
        Field listeners = EventBus.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return (Map<EventBus.EventType, List<EventBus.EventListener>>) listeners.get(null);
    }

    /** The app's listener roles, as MainActivity (PanelClickListener) and DeviceActivity (EventHandler). */
    protected class Listener implements PanelClickListener, EventHandler {
        /**
         * Each report becomes one told entry: "init", the CommError, "launch", and from pairing
         * either the PairingId or the failing status.
         */
        @Override public void notifyCommInit() { told.add("init"); }
        @Override public void notifyCommError(CommError error) { told.add(error); }
        @Override public void onLaunchRequested() { told.add("launch"); }
        /** As MainActivity.onPropertySet: the property manager caches what the bus carries. */
        @Override public void onPropertySet(PropertyBase property) { EventBus.post(EventBus.EventType.SET_PROPERTY, null, property); }
        /**
         * connectAndPair casts the next entry to PairingId, so a failed pairing surfaces there as
         * a ClassCastException.
         */
        @Override public void handle(ResultStatus status, PairingId id) { told.add(status == ResultStatus.SUCCESS ? id : status); }
    }

    @Before
    public void startServer() throws Exception {
        // Copies each list, since the live ones grow during the test.
        for (Map.Entry<EventBus.EventType, List<EventBus.EventListener>> e : bus().entrySet()) {
            busBefore.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        AppContext.setContext(RuntimeEnvironment.getApplication());
        // the app's database keeps the device id of the comm manager, which lives as long as the
        // process (tests of other classes may have made it)
        OpenDatabase.open().setSelfId(CommManager2.getInstance(listener).uuid);
        // Set before the server starts and before any connection, so the manager's session goes to
        // this class's cloud port.
        AppPrefs.prefs.edit().putString(PrefKeys.CODE_USER.getKey(), ServiceConfig.CUSTOM.getKey())
                .putString(PrefKeys.IP.getKey(), "127.0.0.1:" + cloud).commit();
        server = new Server(site, cloud, lan, udp, KEYSTORE);
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        Z41GuiMain.disconnectAndClose();
        CommManager2.stop();
        CommunicatorManager.reset();
        server.stop();
        // the process's shared state as the test found it: pages and objects, family, bus
        AbstractPageController controller = CommManager2.getInstance(listener).getGui();
        if (controller != null) {
            controller.release();
        }
        DeviceFamily.clearInstance();
        for (Map.Entry<EventBus.EventType, List<EventBus.EventListener>> e : bus().entrySet()) {
            // Keeps only the listeners present before the test, dropping those added during it.
            e.getValue().retainAll(busBefore.get(e.getKey()));
        }
    }

    /** The stand-in's panel Z41-0001. */
    protected Object panel() throws ReflectiveOperationException {
        // The server's private panel map, looked up by id; null if the site defines no such panel.
        Field panels = Server.class.getDeclaredField("panels");
        panels.setAccessible(true);
        return ((Map<?, ?>) panels.get(server)).get("Z41-0001");
    }

    /** A field of the stand-in's panel (its objects, properties, history). */
    protected Object panel(String field) {
        try {
            Field f = panel().getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(panel());
        } catch (ReflectiveOperationException e) {
            // Reflection failures become assertion failures so callers need not declare them.
            throw new AssertionError(e);
        }
    }

    /** The value of an object of the stand-in's panel; null for one it lacks. */
    protected byte[] panelObject(int id) {
        CommObject o = (CommObject) ((Map<?, ?>) panel("objects")).get(id);
        return o == null ? null : o.payload;
    }

    /** Calls a method of the stand-in's panel, as its installation or a mobile would (onPropertyReceived: a property). */
    protected Object panelCall(String name, Class<?>[] types, Object... args) throws ReflectiveOperationException {
        // getDeclaredMethod needs the exact parameter types and finds only methods declared on the
        // panel's own class.
        java.lang.reflect.Method method = panel().getClass().getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(panel(), args);
    }

    /** The installation sets an object on the panel, which pushes it (and logs a box's first object). */
    protected void panelSets(int id, byte... value) throws ReflectiveOperationException {
        // The values travel as one byte[] argument, matching the (int, byte[]) signature.
        panelCall("set", new Class<?>[] {int.class, byte[].class}, id, value);
    }

    /** The next thing the manager tells, on the main thread (run here) or on its own. */
    protected Object next() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        Object o = null;
        while (o == null && System.currentTimeMillis() < deadline) {
            // Idling the main looper first runs reports the manager posted to the main thread; the
            // 20 ms poll catches those from its own threads, until 10 s pass.
            ShadowLooper.idleMainLooper();
            o = told.poll(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull("nothing told within 10 s", o);
        return o;
    }

    /** The panel screen open() launched. */
    protected Z41GuiMain screen;

    /** MainActivity's steps for a tapped panel: connect, pair, load, launch; the menu page shows. */
    protected void open() throws InterruptedException {
        // Robolectric's media player plays the raw sounds (the buttons' tap sound) only when told what they hold
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // 123456 is the pairing code of the sites the test classes use.
        ConnectionKey key = connectAndPair("123456");
        load(key);
        // get() is the activity that setup() created, started and resumed.
        screen = launch(key).get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls a condition every 20 ms, idling the main looper before each check so main-thread work
     * can change it; fails once 10 s have passed without it holding.
     */
    protected static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue(what + " within 10 s", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** MainActivity's WAN start, then DeviceActivity's pairing: the key the panel accepts. */
    protected ConnectionKey connectAndPair(String code) throws InterruptedException {
        CommManager2.startConnection(listener, false);
        // The manager must report "init" before a pairing request can be sent.
        assertEquals("init", next());
        // The new key's own key string goes into the pairing message; the panel's reply fills in
        // its id and pairing code.
        ConnectionKey key = new ConnectionKey();
        char[] spaces = new char[50];
        Arrays.fill(spaces, ' ');
        CommManager2.getInstance(listener).sendPairingRequest(code, "Phone" + new String(spaces) + key.getKey());
        PairingId id = (PairingId) next();
        key.setZ41Id(id.deviceId);
        key.setPairingCode(id.pairingCode);
        return key;
    }

    /** MainActivity.notifyCommInit's step for a tapped panel: the manager loads it. */
    protected ErrorHandler load(ConnectionKey key) throws InterruptedException {
        // The same manager instance the listener was given to.
        ErrorHandler manager = CommManager2.getInstance(listener);
        manager.initialize(key);
        // Loading is finished when the manager asks for a launch.
        assertEquals("launch", next());
        return manager;
    }

    /** MainActivity.launchPanel: the panel GUI for the loaded panel. */
    protected static ActivityController<Z41GuiMain> launch(ConnectionKey key) {
        // setup() runs the activity's create, start and resume; the extras name the loaded panel
        // and the device name used in pairing.
        return Robolectric.buildActivity(Z41GuiMain.class, new Intent(RuntimeEnvironment.getApplication(), Z41GuiMain.class)
                .putExtra("Z41_ID", key.getZ41Id()).putExtra("Z41_NAME", "Phone")).setup();
    }
}
