/*
 * Checks MainActivity's device list with pairings that are built in memory, added through the
 * pairing screen, or delivered as cloud replies. Tests that need sockets start a Server on fixed
 * local ports. The @After method stops the discovery thread, then the Ice communicator, then the
 * server, each only if the test created it. Asynchronous work is advanced with idle() and awaited
 * with waitUntil or deadline loops, so the assertions see the list after its adapter has redrawn.
 */
package com.selletra.z41;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.selletra.z41.comm.api.APIDeletePairing;
import com.selletra.z41.comm.api.APIMulticastSend;
import com.selletra.z41.comm.api.APIPushToken;
import com.selletra.z41.comm.api.APISyncPairing;
import com.selletra.z41.comm.api.base.APIPool;
import com.selletra.z41.comm.api.base.APIBaseListener;
import com.selletra.z41.db.Z41DataHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import Ice.Communicator;
import Ice.InitializationData;
import Ice.ObjectAdapter;
import standin.Server;
import unnamed.AppPrefs;
import unnamed.CommListener;
import unnamed.ConnectionKey;
import unnamed.DeviceListAdapter;
import unnamed.EventBus;
import unnamed.PrefKeys;
import unnamed.Z41DiscoverPrxHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device list: the stored pairings with the cloud's status, sort order and its menu, the
 * favorite by long press, status icons; a connectivity change.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest extends StandInTestBase {

    /**
     * Ports given to the Server; the app's discovery proxy sends to UDP on 127.0.0.1.
     */
    private static final int CLOUD = 26064, LAN = 26063, UDP = 26062;

    private Server server;
    private Communicator ice;
    private APIMulticastSend discovery;

    @After
    public void stopServer() {
        // These fields stay null unless the test set them up, so tests without sockets skip this
        // teardown.
        if (discovery != null) {
            discovery.stopThread();
        }
        if (ice != null) {
            ice.destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    /** The second panel's code still valid, the panel offline. */
    @Override
    protected String site() {
        // Plain text replace on Server.SITE; if that exact substring is not there, the site text
        // is left unchanged.
        return Server.SITE.replace("code=654321 valid=0 seen=5", "code=654321 valid=86400 seen=30");
    }

    private String banner(MainActivity main) {
        // idle lets pending main-thread work such as the banner update run before the text is
        // read.
        idle();
        return main.<TextView>findViewById(R.id.z41dialog_info_banner_row_text).getText().toString();
    }

    @Test
    public void panelsSortByLastUseOrByNameAndTheSortMenuNeedsThreePanels() {
        MainActivity two = deviceList(key("Z41-0001", "Home", "2024-01-01 10:00:00"), key("Z41-0002", "Office", "2024-02-01 10:00:00"));
        // With two panels, neither sort item is visible; the sort menu appears from three panels
        // on.
        assertFalse(two.optionsMenu.findItem(R.id.menu_order_alphabetically).isVisible());
        assertFalse(two.optionsMenu.findItem(R.id.menu_order_last_used).isVisible());

        MainActivity main = deviceList(key("Z41-0001", "Kitchen", "2024-03-01 10:00:00"),
                key("Z41-0002", "attic", "2024-01-01 10:00:00"), key("Z41-0003", "Garage", "2024-02-01 10:00:00"));
        // The default order is by last use, newest first.
        assertEquals(Arrays.asList("Kitchen", "Garage", "attic"), shown(main));
        assertTrue(main.optionsMenu.findItem(R.id.menu_order_alphabetically).isVisible());
        assertFalse(main.optionsMenu.findItem(R.id.menu_order_last_used).isVisible());

        shadowOf(main).clickMenuItem(R.id.menu_order_alphabetically);
        // Sorting by name ignores case, so attic comes before Garage; afterwards the menu offers
        // only the other order.
        assertEquals(Arrays.asList("attic", "Garage", "Kitchen"), shown(main));
        assertFalse(main.optionsMenu.findItem(R.id.menu_order_alphabetically).isVisible());
        assertTrue(main.optionsMenu.findItem(R.id.menu_order_last_used).isVisible());
        shadowOf(main).clickMenuItem(R.id.menu_order_last_used);
        assertEquals(Arrays.asList("Kitchen", "Garage", "attic"), shown(main));

        // commit stores the preference at once, and a list built afterwards opens sorted by name
        // with the last-used item offered.
        AppPrefs.prefs.edit().putBoolean(PrefKeys.ORDER_ALPHABETICALLY.getKey(), true).commit();
        MainActivity byName = deviceList(key("Z41-0001", "Kitchen", "2024-03-01 10:00:00"),
                key("Z41-0002", "attic", "2024-01-01 10:00:00"), key("Z41-0003", "Garage", "2024-02-01 10:00:00"));
        assertEquals(Arrays.asList("attic", "Garage", "Kitchen"), shown(byName));
        assertTrue(byName.optionsMenu.findItem(R.id.menu_order_last_used).isVisible());
    }

    @Test
    public void aLongPressMarksOrUnmarksTheFavoriteOnlyAmongSeveralPanels() {
        MainActivity single = deviceList(key("Z41-0001", "Home", "2024-01-01 10:00:00"));
        // The long press is consumed, but with a single panel no favorite is set, in memory or in
        // the preferences.
        assertTrue(row(single, "Home").findViewById(R.id.tvDeviceName).performLongClick());
        assertEquals("", MainActivity.favoriteId);
        assertEquals("", AppPrefs.prefs.getString(PrefKeys.FAVORITE_Z41.getKey(), ""));

        MainActivity main = deviceList(key("Z41-0001", "Home", "2024-01-01 10:00:00"), key("Z41-0002", "Office", "2024-02-01 10:00:00"));
        row(main, "Office").findViewById(R.id.tvDeviceName).performLongClick();
        assertEquals("Z41-0002", MainActivity.favoriteId);
        assertEquals("Office", MainActivity.favoriteName);
        assertEquals("Z41-0002", AppPrefs.prefs.getString(PrefKeys.FAVORITE_Z41.getKey(), ""));
        assertEquals(text(R.string.FAVORITE_SELECTION_MSG), banner(main));
        View office = row(main, "Office");
        // The favorite row gets a light green background and a bold name, while other rows stay
        // white.
        assertEquals(Color.rgb(231, 249, 217), ((ColorDrawable) office.getBackground()).getColor());
        assertEquals(Typeface.BOLD, office.<TextView>findViewById(R.id.tvDeviceName).getTypeface().getStyle());
        assertEquals(Color.WHITE, ((ColorDrawable) row(main, "Home").getBackground()).getColor());

        // A second long press clears the favorite; reading with the default "-" shows that the
        // stored value is an empty string, not a missing key.
        row(main, "Office").findViewById(R.id.tvDeviceName).performLongClick();
        assertEquals("", MainActivity.favoriteId);
        assertEquals("", AppPrefs.prefs.getString(PrefKeys.FAVORITE_Z41.getKey(), "-"));
        assertEquals(text(R.string.FAVORITE_UNSELECTION_MSG), banner(main));
        assertEquals(Color.WHITE, ((ColorDrawable) row(main, "Office").getBackground()).getColor());
    }

    @Test
    public void aPairingToRenewIsNamedInItsNoticeWhateverTheName() {
        // $ and backslash are special in regex replacement strings; the expected text is built
        // with String.replace, which keeps them literal, so the notice must show the name
        // unchanged.
        ConnectionKey old = key("Z41-0001", "Flat $1 \\ top", "2024-01-01 10:00:00");
        // An empty key is what makes this pairing one to renew when its row is tapped.
        old.setKey("");
        MainActivity main = deviceList(old);
        row(main, "Flat $1 \\ top").findViewById(R.id.tvDeviceName).performClick();
        assertEquals(text(R.string.REGEN_PAIRING_NOTIFICATION).replace("{{ Z41_id }}", "Flat $1 \\ top"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusRepliesAndLanRepliesSetTheIconsAlarmFirst() throws Exception {
        // A Server on local ports, using the certificate bundle at the given path; stopServer
        // stops it.
        server = new Server(Server.SITE, CLOUD, LAN, UDP, "stubs/standin/standin.p12");
        server.start();
        MainActivity main = deviceList(key("Z41-0001", "Home", "2024-04-01 10:00:00"), key("Z41-0002", "Garden", "2024-03-01 10:00:00"),
                key("Z41-0003", "Office", "2024-02-01 10:00:00"), key("Z41-0004", "Shop", "2024-01-01 10:00:00"));
        for (ConnectionKey key : main.panels) {
            key.setLoading(true); // as refreshStatus marks them before asking
        }
        assertEquals(View.VISIBLE, row(main, "Home").findViewById(R.id.pbDeviceProgress).getVisibility());

        // The reply to getPanelStatus, as the cloud service sends it
        new APIBaseListener(EventBus.EventType.API_GET_PANELS_STATUS).response("{\"versionApi\":\"1.0\",\"success\":true,\"data\":{\"listZ41Status\":["
                + "{\"z41Id\":\"Z41-0001\",\"status\":\"connected\"},{\"z41Id\":\"Z41-0002\",\"status\":\"alarm\"},"
                + "{\"z41Id\":\"Z41-0003\",\"status\":\"offline\"},{\"z41Id\":\"Z41-0004\",\"status\":\"recently_seen\"}]}}");
        // The JSON goes straight to the listener; after idle the progress bar is hidden, connected
        // and recently_seen both map to the online icon, alarm to the alarm icon and offline to
        // the offline icon.
        idle();
        assertEquals(View.GONE, row(main, "Home").findViewById(R.id.pbDeviceProgress).getVisibility());
        assertSame(DeviceListAdapter.onlineIcon, icon(main, "Home"));
        assertSame(DeviceListAdapter.alarmIcon, icon(main, "Garden"));
        assertSame(DeviceListAdapter.offlineIcon, icon(main, "Office"));
        assertSame(DeviceListAdapter.onlineIcon, icon(main, "Shop"));

        // LAN discovery from the point after the hidden multicast address: the app's lookup
        // datagrams go to the stand-in panel, which answers to the app's reply servants over TCP.
        InitializationData init = new InitializationData();
        // Ice client settings: encoding 1.0, IPv4 only, and the reply adapter on TCP at localhost
        // with a 2000 ms timeout, where the panels' answers arrive.
        init.properties = Ice.Util.createProperties();
        init.properties.setProperty("Ice.Default.EncodingVersion", "1.0");
        init.properties.setProperty("Ice.IPv6", "0");
        init.properties.setProperty("TSK_Ice.DiscoverReply.Endpoints", "tcp -h 127.0.0.1 -t 2000");
        ice = Ice.Util.initialize(init);
        ObjectAdapter replies = ice.createObjectAdapter("TSK_Ice.DiscoverReply");
        // The proxy is turned into a datagram proxy for UDP, and uncheckedCast is used because a
        // datagram proxy cannot answer the remote type check.
        discovery = new APIMulticastSend(Z41DiscoverPrxHelper.uncheckedCast(ice.stringToProxy("Z41Discover:udp -h 127.0.0.1 -p " + UDP).ice_datagram()),
                main.panels, "127.0.0.1", UDP, replies);
        discovery.start();
        // Up to ten seconds for both answering panels to be flagged as reachable on the LAN,
        // idling the looper between checks so the list picks up the flags.
        long deadline = System.currentTimeMillis() + 10000;
        while (!(main.findPanelById("Z41-0001").isWlan() && main.findPanelById("Z41-0002").isWlan()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            idle();
        }
        idle();
        // Home's LAN answer turns its icon to online-LAN, Garden keeps the alarm icon although it
        // also answered, and Office, which did not answer, stays offline.
        assertSame(DeviceListAdapter.onlineLanIcon, icon(main, "Home"));
        assertSame(DeviceListAdapter.alarmIcon, icon(main, "Garden"));
        assertSame(DeviceListAdapter.offlineIcon, icon(main, "Office"));
    }

    @Test
    public void theListShowsTheStoredPairingsWithTheCloudsStatus() throws Exception {
        String name = text(R.string.DEVICE_NAME_VALUE);
        // The second add uses the code that site() keeps valid, so both pairings are stored; the
        // cloud then reports the first panel online and the second offline.
        finishedOk(addDevice("123456"));
        finishedOk(addDevice("654321"));
        MainActivity main = listFromDatabase();
        assertEquals(new HashSet<>(Arrays.asList(name + "1", name + "2")), new HashSet<>(shown(main)));
        assertSame(DeviceListAdapter.onlineIcon, icon(main, name + "1"));
        assertSame(DeviceListAdapter.offlineIcon, icon(main, name + "2"));
    }

    @Test
    public void requestsMadeWhileAnotherRequestsReplyArrivesLeaveThePoolOnTheirOwnReplies() throws Exception {
        finishedOk(addDevice("123456"));
        listFromDatabase();
        // two requests made back to back, and another request's success heard before they are pooled
        APIPushToken token = new APIPushToken("token-2");
        APISyncPairing sync = new APISyncPairing();
        EventBus.post(EventBus.EventType.API_REQUEST_SUCCESS, null, "another request");
        APIPool.send(token);
        APIPool.send(sync);
        waitUntil("both answered and out of the pool", () -> pooled(APIPushToken.class) + pooled(APISyncPairing.class) == 0);
    }

    @Test
    public void aCloudRequestQueuedOfflineIsReplayedWhenTheNetworkComesBack() throws Exception {
        finishedOk(addDevice("123456"));
        finishedOk(addDevice("654321"));
        MainActivity main = listFromDatabase();
        // The list registers its network receiver at run time; this check comes before the
        // receiver is called directly below.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.getBroadcastReceiver() == main.networkReceiver));
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored later.
        NetworkInfo up = network.getActiveNetworkInfo();
        // a cloud error reached the list, which stops the replay of queued requests
        main.notifyCommError(CommListener.CommError.CONNECTION_ERROR);

        // without network, the first panel's last pairing deleted and a push token set: both wait
        shadowOf(network).setActiveNetworkInfo(null);
        confirmDelete(openFromList(main, text(R.string.DEVICE_NAME_VALUE) + "1"));
        APIPool.send(new APIPushToken("token-1"));
        // Both requests wait in the pool, and the panel side still has Z41-0001, so nothing has
        // been sent.
        assertEquals(1, pooled(APIDeletePairing.class));
        assertEquals(1, pooled(APIPushToken.class));
        assertTrue(paired().containsKey("Z41-0001"));

        shadowOf(network).setActiveNetworkInfo(up);
        // On API 24+ only the receiver registered at run time gets this broadcast (Robolectric
        // would also deliver it to the manifest's), so it is handed to that one.
        main.networkReceiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The server's private map of push tokens, keyed by the app's own id, is read by
        // reflection to see token-1 arrive.
        Map<String, String> tokens = ReflectionHelpers.getField(cloud, "pushTokens");
        // Waits for three things: the pairing gone from the panel side, token-1 stored for this
        // app, and both request types out of the pool.
        waitUntil("both queued requests answered", () -> !paired().containsKey("Z41-0001")
                && "token-1".equals(tokens.get(Z41DataHandler.getInstance().getSelfId())) && pooled(APIDeletePairing.class) + pooled(APIPushToken.class) == 0);
        // The second panel's pairing was never deleted.
        assertTrue(paired().containsKey("Z41-0002"));
    }
}
