package unnamed;

import com.selletra.z41.AppContext;
import com.selletra.z41.comm.api.APIPanelsStatus;
import com.selletra.z41.comm.api.base.APIBaseListener;
import com.selletra.z41.comm.api.base.APIBaseResponse;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import Ice.Current;
import Ice.LocalException;
import standin.ParamImage;
import standin.Server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The cloud session, pairing by code, the JSON status API and the panel's LAN access, against the
 * stand-in on 127.0.0.1, through the layers under the comm manager: the comm manager, PanelProxy
 * and PairingManager read the device id from the database, whose hidden name stops them.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelAccessTest {

    private static final int CLOUD = 24064, LAN = 24063, UDP = 24062;
    private static final String MOBILE = "mobile_t1", KEY = "psk1";
    private static final String PANEL = Server.panelDescriptions(Server.SITE).get("Z41-0001");

    private final BlockingQueue<Object> received = new LinkedBlockingQueue<>();
    private final List<ErrorCode> errors = new ArrayList<>();
    private final ErrorSink sink = new ErrorSink() {
        @Override public void reportError(ErrorCode error) { errors.add(error); }
        @Override public void reconnect() { }
    };
    private Server server;

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        AppPrefs.prefs.edit().putString(PrefKeys.CODE_USER.getKey(), ServiceConfig.CUSTOM.getKey())
                .putString(PrefKeys.IP.getKey(), "127.0.0.1:" + CLOUD).commit();
        server = new Server(Server.SITE, CLOUD, LAN, UDP, "stubs/standin/standin.p12");
        server.start();
    }

    @After
    public void tearDown() {
        SessionManager.destroyInstance();
        AnnounceClient.reset();
        CommunicatorManager.reset();
        server.stop();
    }

    private Object next() throws InterruptedException {
        Object o = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("no reply within 10 s", o);
        return o;
    }

    /** A router session from the custom-mode settings, as CommManager2.startConnection opens it. */
    private void openSession() {
        assertTrue(new SessionManager(ServiceConfig.getInstance(), sink).connect());
    }

    /** PairingManager.pair's call, with the message DeviceActivity sends (name, 50 spaces, key). */
    private String pair(String code) throws InterruptedException {
        MobilePairingPrx pairing = MobilePairingPrxHelper.checkedCast(
                CommunicatorManager.getCommunicator().propertyToProxy("Selletra.Pairing.Server"));
        char[] spaces = new char[50];
        Arrays.fill(spaces, ' ');
        pairing.sendTokenWithResult(MOBILE, code, "Phone" + new String(spaces) + KEY, new PairingCallback() {
            @Override public void onResult(PairingResult result) {
                // as PairingManager: only a success carries the panel's id and code
                received.add(result.code + (result.code != ResultCode.SUCCESS ? "" : " " + result.payload.deviceId + " " + result.payload.pairingCode));
            }
            @Override public void exception(LocalException e) { received.add(e); }
        });
        return String.valueOf(next());
    }

    @Test
    public void pairingByCodeOverTheRouterSession() throws Exception {
        openSession();
        assertEquals("SUCCESS Z41-0001 123456", pair("123456"));
        assertEquals("ERROR", pair("111111"));
        assertEquals("EXPIRED", pair("654321"));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void panelStatusArrivesAsTheApiEvent() throws Exception {
        openSession();
        pair("123456");
        EventBus.EventListener listener = (Observable o, Object event) -> received.add(((EventBus.Event) event).data.value);
        EventBus.register(listener, EventBus.EventType.API_GET_PANELS_STATUS);
        try {
            // the request as APIPanelsStatus serialises it (its mobile id comes from the database)
            AnnounceClient.getInstance(SessionManager.getInstance()).send(
                    "{\"versionApi\":\"1.0\",\"id\":\"1\",\"op\":\"" + APIPanelsStatus.OP_NAME + "\"}",
                    "{\"versionApi\":\"1.0\",\"data\":{\"mobileId\":\"" + MOBILE + "\"}}",
                    new APIBaseListener(EventBus.EventType.API_GET_PANELS_STATUS, EventBus.EventType.API_GET_PANELS_STATUS_ERROR));
            APIBaseResponse response = (APIBaseResponse) next();
            assertTrue(response.success);
            // read as MainActivity reads it
            Gson gson = new Gson();
            List<APIPanelsStatus.Z41Status> list = gson.fromJson(gson.toJson(response.data), APIPanelsStatus.APIPanelsStatusResponseData.class).listZ41Status;
            assertEquals(1, list.size());
            assertEquals("Z41-0001", list.get(0).z41Id);
            assertEquals(APIPanelsStatus.Z41Status.CONNECTED, list.get(0).status);
        } finally {
            EventBus.unregister(listener, EventBus.EventType.API_GET_PANELS_STATUS);
        }
    }

    @Test
    public void theLanChallengeOpensThePanelWhichServesItsImageObjectsPropertiesAndPushes() throws Exception {
        openSession();
        pair("123456");
        // the LAN communication as CommManager2.startConnection(listener, true) opens it, after
        // closing the WAN session
        SessionManager.destroyInstance();
        new LanCommunication(ServiceConfig.BROADCAST_LAN, sink).startPinging();
        CommunicatorManager.ensureCommunicator();
        Ice.Communicator ice = CommunicatorManager.getCommunicator();
        PageLoaderPrx access = IceCast.uncheckedCast(ice.stringToProxy("LanAccess/Z41-0001:tcp -h 127.0.0.1 -p " + LAN));

        // the answer ControllerCache gives: its hash of the challenge and the pairing key
        Method answer = ControllerCache.class.getDeclaredMethod("sha256Hex", String.class, String.class);
        answer.setAccessible(true);
        ConnectionResult refused = access.beginLoad((String) answer.invoke(null, access.load("123456"), "other"), null);
        assertEquals(ConnectionInfoHelper.REFUSED, refused.status);
        assertNull(refused.proxy);

        // the app's servant for the panel's pushes, on its own adapter as PanelProxy's LAN variant
        Ice.ObjectAdapter adapter = ice.createObjectAdapterWithEndpoints("Selletra.Mobile", "ssl -h 127.0.0.1 -t 2000");
        ConnectionRequest mobile = ConnectionRequestHelper.uncheckedCast(adapter.add(new MobileServantBase() {
            @Override public void onObjectReceived(int key, byte[] data, Current c) { received.add(key + "=" + Arrays.toString(data)); }
            @Override public void onPropertyReceived(PropertyObject property, Current c) { received.add(property); }
        }, new Ice.Identity(MOBILE, "Selletra.Mobile")));
        adapter.activate();
        ConnectionResult result = access.beginLoad((String) answer.invoke(null, access.load("123456"), KEY), mobile);
        assertEquals(ConnectionInfoHelper.OK, result.status);
        MobileProxy panel = (MobileProxy) result.proxy.ice_collocationOptimized(false);
        ice.addObjectFactory(PropertyInfo.getFactory(), "::Z41::PropertyInfo");
        ice.addObjectFactory(KvpProperty.getFactory(), "::Z41::PropertyKVP");

        panel.getParams(new ByteArrayCallback() {
            @Override public void onResult(byte[] data) { received.add(data); }
            @Override public void exception(LocalException e) { received.add(e); }
        });
        assertArrayEquals(ParamImage.build(PANEL), (byte[]) next());

        panel.getObjectTable(new ProxyCallback() {
            @Override public void onResult(CommObject[] r) { received.add(r); }
            @Override public void exception(LocalException e) { received.add(e); }
        });
        TreeSet<Integer> ids = new TreeSet<>(), expected = new TreeSet<>();
        for (CommObject o : (CommObject[]) next()) {
            ids.add(o.id);
        }
        for (ParamImage.Box box : ParamImage.boxes(PANEL)) {
            for (int id : box.objects) {
                expected.add(id);
            }
        }
        assertEquals(expected, ids);

        // the info property (the init property; its description is the firmware version the
        // manager chooses the reader by) and the multilanguage texts
        panel.getProperties(new PropertyObject[] {new PropertyInfo(ModuleKind.Info, "", "", "", ""),
                new KvpProperty(ModuleKind.KVP, "langs", "")}, new ProxyCallback2() {
            @Override public void onResult(PropertyObject[] properties) { received.add(properties); }
            @Override public void exception(LocalException e) { received.add(e); }
        });
        PropertyObject[] properties = (PropertyObject[]) next();
        assertEquals(CommManager.ProtocolVersion2.pro_v31.versionString, ((PropertyInfo) properties[0]).description);
        assertTrue(((KvpProperty) properties[1]).value3.contains("\"pg[0].box[0].titleLabel\":\"Light\""));

        // the switch of page 0 box 0: control object 27; the panel pushes it and its state object 26
        panel.setObject(27, new byte[] {1}, new SetObjectCallback() {
            @Override public void response() { }
            @Override public void exception(LocalException e) { received.add(e); }
        });
        List<Object> pushes = Arrays.asList(next(), next());
        assertTrue(pushes.toString(), pushes.contains("27=[1]") && pushes.contains("26=[1]"));
        assertFalse(errors.contains(ErrorCode.ICE_ERROR_GET_PANEL_PROXY_LAN));
    }

    @Test
    public void noSessionWithoutTheCloudServer() {
        server.stop();
        assertFalse(new SessionManager(ServiceConfig.getInstance(), sink).connect());
    }
}
