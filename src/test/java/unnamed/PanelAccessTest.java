/*
 * Tests the router session, pairing by code and the JSON status request against a local Server,
 * with no comm manager involved: setUp points the custom-mode preferences at the server's cloud
 * port and starts it, and each test opens a SessionManager session before pairing or sending.
 * Replies from pairing callbacks or from the EventBus go into the blocking queue received, which
 * next() drains with a 10 s limit, so they are checked in arrival order on the test thread. Errors
 * the session reports land in errors, and tearDown resets the singletons so each test starts with
 * a fresh session and communicator.
 */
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import Ice.LocalException;
import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The cloud session, pairing by code and the JSON status API, against the stand-in on 127.0.0.1,
 * through the layers under the comm manager (the panel's LAN access, through the comm manager, is
 * in CommManagerTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PanelAccessTest {

    /**
     * The server's cloud, LAN and UDP ports; the cloud one is what the session dials through the
     * IP preference.
     */
    private static final int CLOUD = 24064, LAN = 24063, UDP = 24062;
    /**
     * MOBILE is the mobile id sent in the pairing and in the status request, KEY the tail of the
     * pairing message.
     */
    private static final String MOBILE = "mobile_t1", KEY = "psk1";

    private final BlockingQueue<Object> received = new LinkedBlockingQueue<>();
    private final List<ErrorCode> errors = new ArrayList<>();
    /**
     * Collects reported errors; reconnect requests are ignored, so a failure stays visible to the
     * test.
     */
    private final ErrorSink sink = new ErrorSink() {
        @Override public void reportError(ErrorCode error) { errors.add(error); }
        @Override public void reconnect() { }
    };
    private Server server;

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        // Custom mode makes the session use the IP preference, pointed here at the server's cloud
        // port.
        AppPrefs.prefs.edit().putString(PrefKeys.CODE_USER.getKey(), ServiceConfig.CUSTOM.getKey())
                .putString(PrefKeys.IP.getKey(), "127.0.0.1:" + CLOUD).commit();
        server = new Server(Server.SITE, CLOUD, LAN, UDP, "stubs/standin/standin.p12");
        server.start();
    }

    @After
    public void tearDown() {
        // Clears the process-wide session, announce client and communicator, which would otherwise
        // carry over into the next test.
        SessionManager.destroyInstance();
        AnnounceClient.reset();
        CommunicatorManager.reset();
        server.stop();
    }

    private Object next() throws InterruptedException {
        // poll returns null on timeout, which the assertion turns into a failure.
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
            // A transport failure is queued too, so pair returns its text and the assertion shows
            // it instead of waiting forever.
            @Override public void exception(LocalException e) { received.add(e); }
        });
        // String.valueOf covers both the result string and a queued exception.
        return String.valueOf(next());
    }

    @Test
    public void pairingByCodeOverTheRouterSession() throws Exception {
        openSession();
        // Per the server's site, 123456 pairs and returns the panel's id and code; the other two
        // codes fail with ERROR and EXPIRED.
        assertEquals("SUCCESS Z41-0001 123456", pair("123456"));
        assertEquals("ERROR", pair("111111"));
        assertEquals("EXPIRED", pair("654321"));
        // None of the pairings made the session report an error.
        assertTrue(errors.isEmpty());
    }

    @Test
    public void panelStatusArrivesAsTheApiEvent() throws Exception {
        openSession();
        pair("123456");
        // Queues the event's data value, the APIBaseResponse the status request produces.
        EventBus.EventListener listener = (Observable o, Object event) -> received.add(((EventBus.Event) event).data.value);
        // Registered before sending, so a fast reply is not missed.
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
            // Round-trips response.data through JSON to read it as the typed response data class.
            List<APIPanelsStatus.Z41Status> list = gson.fromJson(gson.toJson(response.data), APIPanelsStatus.APIPanelsStatusResponseData.class).listZ41Status;
            assertEquals(1, list.size());
            assertEquals("Z41-0001", list.get(0).z41Id);
            assertEquals(APIPanelsStatus.Z41Status.CONNECTED, list.get(0).status);
        } finally {
            // The bus is static, so the listener must leave it even when an assertion failed.
            EventBus.unregister(listener, EventBus.EventType.API_GET_PANELS_STATUS);
        }
    }

    @Test
    public void noSessionWithoutTheCloudServer() {
        // With the server stopped before the session starts, connect must report failure.
        server.stop();
        assertFalse(new SessionManager(ServiceConfig.getInstance(), sink).connect());
    }
}
