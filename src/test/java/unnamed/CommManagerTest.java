/*
 * Drives the connection manager in the order the activities use: connect and pair, load a panel's
 * parameter image, launch its pages, and handle errors, all against a local server on three fixed
 * ports. The base class supplies the connection steps, and each error the manager reports comes
 * back through the listener queue read by next(). The page checks reduce both the description and
 * the built pages to sorted sets of strings, so they compare without depending on order. The
 * server is started with SITE, and the error test replaces it with one that reports an unknown
 * firmware.
 */
package unnamed;

import com.selletra.z41.comm.api.base.Z41DiscoverReplyI;
import com.selletra.z41.gui.PageFragment;
import com.selletra.z41.gui.Z41GuiMain;
import com.selletra.app.gui.box.base.Z41Box;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import standin.ParamImage;
import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The connection manager (CommManager2, ErrorHandler) against the stand-in on 127.0.0.1, driven as
 * MainActivity and DeviceActivity drive it: connect, pair, load the panel, show its pages, write
 * a value and get the panel's push, and lose the connection.
 */
@RunWith(RobolectricTestRunner.class)
public class CommManagerTest extends PanelConnectionTestBase {

    /**
     * The ports the local server listens on, passed both to the base class and to any Server a
     * test starts later.
     */
    private static final int CLOUD = 27064, LAN = 27063, UDP = 27062;
    /** The stand-in's site, with the second panel's code still valid and the panel online. */
    private static final String SITE = Server.SITE.replace("code=654321 valid=0 seen=5", "code=654321 valid=86400");
    /** The box class the first chain's builder makes for each box type of a description. */
    private static final Map<String, Class<?>> KINDS = Map.of("switch", SwitchBox.class, "value", ValueBox.class,
            "scene", ExecuteBox.class, "shutter", ShutterBox.class, "setpoint", TemperatureBox.class,
            "power", EnergyBox.class, "dimmer", DimmerBox2.class, "calendar", CalendarBox.class, "chrono", ChronoThermostatBox.class,
            "energy", EnergyBox.class);

    public CommManagerTest() {
        super(SITE, CLOUD, LAN, UDP);
    }

    /**
     * A TreeSet drops duplicates and sorts, so this set compares equal to boundObjects' set
     * whatever the order in the description.
     */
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
        // Walks up to Object so that obj fields declared in base box classes are included.
        // setAccessible is needed because they may be private.
        for (Class<?> c = box.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                // The name must be "obj" followed by a capital letter, and Integer.MAX_VALUE marks
                // a role with no object bound.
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
        launch(key);
        String description = Server.panelDescriptions(SITE).get(key.getZ41Id());
        Set<String> shown = new TreeSet<>(), described = new TreeSet<>();
        for (ParamImage.Box box : ParamImage.boxes(description)) {
            // Each entry is "page/index Kind title {objects}", built the same way as the shown
            // entries so the two sets can be compared directly.
            described.add(box.page + "/" + box.index + " " + KINDS.get(box.type).getSimpleName() + " " + box.title + " " + objects(box.objects));
        }
        for (PageFragment page : BasePageController.pages) {
            // Only control pages are compared. Pages numbered controlPages and above are skipped,
            // as are empty page and box slots.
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

    @Test
    public void aWanConnectionLoadsThePanelAndItsPagesShow() throws Exception {
        ConnectionKey key = connectAndPair("123456");
        assertEquals("Z41-0001", key.getZ41Id());
        ErrorHandler manager = load(key);

        // the object table in the cache, the info property (the firmware) in the property manager
        for (ParamImage.Box box : ParamImage.boxes(Server.panelDescriptions(SITE).get(key.getZ41Id()))) {
            for (int id : box.objects) {
                // Every object of every box must be in the manager's cache with the size the
                // description gives.
                assertEquals(box.title + " object " + id, box.size, manager.dataSender.getObject(id).getSize());
            }
        }
        // The record found for an empty TextRecord query is the info property, and its fourth
        // field must hold the v3.1 version string.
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
    public void anUnknownFirmwareAndALostConnectionAreTheErrorsMainActivityShows() throws Exception {
        load(connectAndPair("123456"));
        // the panel and the cloud go away; the pinger's round pings the panel controllers
        server.stop();
        // With the server stopped, the ping round fails and the listener receives
        // CONNECTION_ERROR.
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
    public void aServerOutOfReachIsToldOnTheMainThread() throws Exception {
        // a first start with nothing listening at the settings' address
        AppPrefs.prefs.edit().putString(PrefKeys.IP.getKey(), "127.0.0.1:1").commit();
        Thread main = Thread.currentThread();
        BlockingQueue<Object> errors = new LinkedBlockingQueue<>();
        CommManager2.startConnection(new CommListener() {
            @Override public void notifyCommInit() { errors.add("init"); }
            // An error delivered off the main thread is queued as a string instead, so the
            // assertEquals below fails for it.
            @Override public void notifyCommError(CommError error) { errors.add(Thread.currentThread() == main ? error : "off the main thread"); }
        }, false);
        await("the error told", () -> !errors.isEmpty());
        assertEquals(CommListener.CommError.CONNECTION_ERROR, errors.poll());
    }

    @Test
    public void theLanChallengeRefusesAWrongKeyAndOpensThePairedPanel() throws Exception {
        ConnectionKey key = connectAndPair("123456");
        // MainActivity.onDeviceClick for a panel found on the LAN
        CommManager2.startConnection(listener, true);
        assertEquals("init", next());
        // The stranger copies only the panel id and pairing code. Apart from those, it is a fresh
        // key without the rest of what connectAndPair filled into key.
        ConnectionKey stranger = new ConnectionKey();
        stranger.setZ41Id(key.getZ41Id());
        stranger.setPairingCode(key.getPairingCode());
        for (ConnectionKey k : new ConnectionKey[] {stranger, key}) {
            k.setWlan(true);
            // the panel's discovery reply (the discovery address is a hidden value)
            new Z41DiscoverReplyI(k).reply(CommunicatorManager.getCommunicator()
                    .stringToProxy("LanAccess/" + k.getZ41Id() + ":tcp -h 127.0.0.1 -p " + LAN), null);
        }
        // The stranger is refused with CONNECTION_ERROR_LAN. The paired key then loads over the
        // LAN, and the manager reports pro_v31.
        CommManager2.getInstance(listener).initialize(stranger);
        assertEquals(CommListener.CommError.CONNECTION_ERROR_LAN, next());
        ErrorHandler manager = load(key);
        assertTrue(CommManager2.isWlanReady());
        assertEquals(CommManager.ProtocolVersion2.pro_v31, manager.version);
    }
}
