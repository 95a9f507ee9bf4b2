package unnamed;

import com.selletra.z41.AppContext;
import com.selletra.z41.comm.api.base.Z41DiscoverReplyI;
import com.selletra.z41.db.OpenDatabase;
import com.selletra.z41.gui.PageFragment;
import com.selletra.z41.gui.Z41GuiMain;
import com.selletra.app.gui.box.base.Z41Box;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.ParamImage;
import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The connection manager (CommManager2, ErrorHandler) against the stand-in on 127.0.0.1, driven as
 * MainActivity and DeviceActivity drive it: connect, pair, load the panel, show its pages, write
 * a value and get the panel's push, and lose the connection.
 */
@RunWith(RobolectricTestRunner.class)
public class CommManagerTest {

    private static final int CLOUD = 27064, LAN = 27063, UDP = 27062;
    private static final String KEYSTORE = "stubs/standin/standin.p12";
    /** The stand-in's site, with the second panel's code still valid and the panel online. */
    private static final String SITE = Server.SITE.replace("code=654321 valid=0 seen=5", "code=654321 valid=86400");
    /** The box class the first chain's builder makes for each box type of a description. */
    private static final Map<String, Class<?>> KINDS = Map.of("switch", SwitchBox.class, "value", ValueBox.class,
            "scene", ExecuteBox.class, "shutter", ShutterBox.class, "setpoint", TemperatureBox.class,
            "power", EnergyBox.class, "dimmer", DimmerBox2.class);

    /** What the manager tells its listener, in order. */
    private final BlockingQueue<Object> told = new LinkedBlockingQueue<>();
    private final Listener listener = new Listener();
    private Server server;
    /** The bus's listeners before the test: the boxes and managers a test makes stay registered. */
    private final Map<EventBus.EventType, List<EventBus.EventListener>> busBefore = new EnumMap<>(EventBus.EventType.class);

    @SuppressWarnings("unchecked")
    private static Map<EventBus.EventType, List<EventBus.EventListener>> bus() throws ReflectiveOperationException {
        Field listeners = EventBus.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return (Map<EventBus.EventType, List<EventBus.EventListener>>) listeners.get(null);
    }

    /** The app's listener roles, as MainActivity (PanelClickListener) and DeviceActivity (EventHandler). */
    private class Listener implements PanelClickListener, EventHandler {
        @Override public void notifyCommInit() { told.add("init"); }
        @Override public void notifyCommError(CommError error) { told.add(error); }
        @Override public void onLaunchRequested() { told.add("launch"); }
        /** As MainActivity.onPropertySet: the property manager caches what the bus carries. */
        @Override public void onPropertySet(PropertyBase property) { EventBus.post(EventBus.EventType.SET_PROPERTY, null, property); }
        @Override public void handle(ResultStatus status, PairingId id) { told.add(status == ResultStatus.SUCCESS ? id : status); }
    }

    @Before
    public void setUp() throws Exception {
        for (Map.Entry<EventBus.EventType, List<EventBus.EventListener>> e : bus().entrySet()) {
            busBefore.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        AppContext.setContext(RuntimeEnvironment.getApplication());
        // the app's database keeps the device id of the comm manager, which lives as long as the
        // process (tests of other classes may have made it)
        OpenDatabase.open().setSelfId(CommManager2.getInstance(listener).uuid);
        AppPrefs.prefs.edit().putString(PrefKeys.CODE_USER.getKey(), ServiceConfig.CUSTOM.getKey())
                .putString(PrefKeys.IP.getKey(), "127.0.0.1:" + CLOUD).commit();
        server = new Server(SITE, CLOUD, LAN, UDP, KEYSTORE);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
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
            e.getValue().retainAll(busBefore.get(e.getKey()));
        }
    }

    private Object next() throws InterruptedException {
        Object o = told.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing told within 10 s", o);
        return o;
    }

    /** MainActivity's WAN start, then DeviceActivity's pairing: the key the panel accepts. */
    private ConnectionKey connectAndPair(String code) throws InterruptedException {
        CommManager2.startConnection(listener, false);
        assertEquals("init", next());
        ConnectionKey key = new ConnectionKey();
        char[] spaces = new char[50];
        Arrays.fill(spaces, ' ');
        CommManager2.getInstance(listener).sendPairingRequest(code, "Phone" + new String(spaces) + key.getKey());
        PairingId id = (PairingId) next();
        key.setZ41Id(id.deviceId);
        key.setPairingCode(id.pairingCode);
        return key;
    }

    private static Set<Integer> objects(int[] ids) {
        Set<Integer> set = new TreeSet<>();
        for (int id : ids) {
            set.add(id);
        }
        return set;
    }

    /** The object numbers a box is bound to: the set ones of its int fields obj<Role>. */
    private static Set<Integer> boundObjects(Z41Box box) throws IllegalAccessException {
        Set<Integer> ids = new TreeSet<>();
        for (Class<?> c = box.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                if (f.getType() == int.class && f.getName().matches("obj[A-Z]\\w*") && f.getInt(box) != Integer.MAX_VALUE) {
                    ids.add(f.getInt(box));
                }
            }
        }
        return ids;
    }

    /**
     * MainActivity.onLaunchRequested starts the panel GUI, which takes the pages the manager's
     * controller builds from the parameter image: they hold the boxes the panel's description
     * gives, with their kinds, titles and object numbers.
     */
    private static void assertPagesShow(ConnectionKey key) throws IllegalAccessException {
        Robolectric.buildActivity(Z41GuiMain.class, new Intent(RuntimeEnvironment.getApplication(), Z41GuiMain.class)
                .putExtra("Z41_ID", key.getZ41Id()).putExtra("Z41_NAME", "Phone")).setup();
        String description = Server.panelDescriptions(SITE).get(key.getZ41Id());
        Set<String> shown = new TreeSet<>(), described = new TreeSet<>();
        for (ParamImage.Box box : ParamImage.boxes(description)) {
            described.add(box.page + "/" + box.index + " " + KINDS.get(box.type).getSimpleName() + " " + box.title + " " + objects(box.objects));
        }
        for (PageFragment page : BasePageController.pages) {
            if (page != null && page.getPageNumber() < DeviceFamily.getInstance().controlPages) {
                for (Z41Box box : page.getBoxes()) {
                    if (box != null) {
                        shown.add(page.getPageNumber() + "/" + box.getBoxNumber() + " " + box.getClass().getSimpleName() + " " + box.getTitle() + " " + boundObjects(box));
                    }
                }
            }
        }
        assertEquals(key.getZ41Id(), described, shown);
    }

    /** MainActivity.notifyCommInit's step for a tapped panel: the manager loads it. */
    private ErrorHandler load(ConnectionKey key) throws InterruptedException {
        ErrorHandler manager = CommManager2.getInstance(listener);
        manager.initialize(key);
        assertEquals("launch", next());
        return manager;
    }

    @Test
    public void aWanConnectionLoadsThePanelAndItsPagesShow() throws Exception {
        ConnectionKey key = connectAndPair("123456");
        assertEquals("Z41-0001", key.getZ41Id());
        ErrorHandler manager = load(key);

        // the object table in the cache, the info property (the firmware) in the property manager
        for (ParamImage.Box box : ParamImage.boxes(Server.panelDescriptions(SITE).get(key.getZ41Id()))) {
            for (int id : box.objects) {
                assertEquals(box.title + " object " + id, box.size, manager.dataSender.getObject(id).getSize());
            }
        }
        TextRecord info = (TextRecord) manager.bridge.findMatching(new TextRecord());
        assertEquals(CommManager.ProtocolVersion2.pro_v31.versionString, info.fourth);

        assertPagesShow(key);

        // back in the device list, the other panel is opened: its own pages show
        Z41GuiMain.disconnectAndClose();
        ConnectionKey other = connectAndPair("654321");
        load(other);
        assertPagesShow(other);
    }

    @Test
    public void aValueWrittenThroughTheAppComesBackAsThePanelsPush() throws Exception {
        ErrorHandler manager = load(connectAndPair("123456"));
        BlockingQueue<DataPoint> written = new LinkedBlockingQueue<>();
        EventBus.EventListener bus = (Observable o, Object event) -> written.add((DataPoint) ((EventBus.Event) event).data.value);
        EventBus.register(bus, EventBus.EventType.TABLE_WRITE_OBJ);
        try {
            // as the switch of page 0 box 0 writes its control object 27; the panel sets its
            // state object 26 and pushes both
            DataPoint control = manager.dataSender.getObject(27);
            control.setBoolean(true);
            manager.dataSender.scheduleWrite(control, true, 1);
            long deadline = System.currentTimeMillis() + 10000;
            DataPoint state = null;
            while (state == null || state.getIndex() != 26) {
                state = written.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                assertNotNull("no push of the state object within 10 s", state);
            }
            assertTrue(state.getBoolean());
            assertTrue(manager.dataSender.getObject(26).getBoolean());
        } finally {
            EventBus.unregister(bus, EventBus.EventType.TABLE_WRITE_OBJ);
        }
    }

    @Test
    public void anUnknownFirmwareAndALostConnectionAreTheErrorsMainActivityShows() throws Exception {
        load(connectAndPair("123456"));
        // the panel and the cloud go away; the pinger's round pings the panel controllers
        server.stop();
        ControllerCache.refreshControllers(false);
        assertEquals(CommListener.CommError.CONNECTION_ERROR, next());

        // a panel whose firmware version the app has no reader for
        server = new Server(SITE.replace("version=PRO-3.1 firmware=3.1.1", "version=PRO-9.9 firmware=3.1.1"),
                CLOUD, LAN, UDP, KEYSTORE);
        server.start();
        CommManager2.getInstance(listener).initialize(connectAndPair("123456"));
        assertEquals(CommListener.CommError.Z41_VERSION, next());
    }

    @Test
    public void theLanChallengeRefusesAWrongKeyAndOpensThePairedPanel() throws Exception {
        ConnectionKey key = connectAndPair("123456");
        // MainActivity.onDeviceClick for a panel found on the LAN
        CommManager2.startConnection(listener, true);
        assertEquals("init", next());
        ConnectionKey stranger = new ConnectionKey();
        stranger.setZ41Id(key.getZ41Id());
        stranger.setPairingCode(key.getPairingCode());
        for (ConnectionKey k : new ConnectionKey[] {stranger, key}) {
            k.setWlan(true);
            // the panel's discovery reply (the discovery address is a hidden value)
            new Z41DiscoverReplyI(k).reply(CommunicatorManager.getCommunicator()
                    .stringToProxy("LanAccess/" + k.getZ41Id() + ":tcp -h 127.0.0.1 -p " + LAN), null);
        }
        CommManager2.getInstance(listener).initialize(stranger);
        assertEquals(CommListener.CommError.CONNECTION_ERROR_LAN, next());
        ErrorHandler manager = load(key);
        assertTrue(CommManager2.isWlanReady());
        assertEquals(CommManager.ProtocolVersion2.pro_v31, manager.version);
    }
}
