package com.selletra.z41;

import android.content.DialogInterface;
import android.content.Intent;

import com.selletra.z41.comm.api.base.APIPool;
import com.selletra.z41.db.OpenDatabase;
import com.selletra.z41.db.Z41DataHandler;
import com.selletra.z41.gui.Z41GuiMain;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.Server;
import unnamed.AppPrefs;
import unnamed.CommManager2;
import unnamed.CommunicatorManager;
import unnamed.ConnectionKey;
import unnamed.PrefKeys;
import unnamed.ServiceConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screen tests that run from the point after the database open (OpenDatabase: the app's
 * schema in memory, the hidden name stays empty) against the stand-in on 127.0.0.1, reached
 * through the app's custom-mode settings.
 */
public abstract class StandInTestBase extends ScreenTestBase {

    /**
     * Three distinct local ports handed to the Server; only WAN_PORT goes into the app's IP
     * preference.
     */
    protected static final int WAN_PORT = 29064, LAN_PORT = 29063, UDP_PORT = 29062;

    protected Server cloud;

    /**
     * Overridable, so a subclass can run the same tests against another site of the Server.
     */
    protected String site() {
        return Server.SITE;
    }

    /**
     * Runs after ScreenTestBase.freshStart, so it writes into preferences that were just emptied
     * and installs its database after the old handler was dropped.
     */
    @Before
    public void openDatabaseAndStandIn() throws Exception {
        OpenDatabase.open();
        // With the custom service chosen, the IP preference sends the app's cloud requests to the
        // Server.
        AppPrefs.prefs.edit().putString(PrefKeys.CODE_USER.getKey(), ServiceConfig.CUSTOM.getKey())
                .putString(PrefKeys.IP.getKey(), "127.0.0.1:" + WAN_PORT).commit();
        cloud = new Server(site(), WAN_PORT, LAN_PORT, UDP_PORT, "stubs/standin/standin.p12");
        cloud.start();
    }

    @After
    public void stopStandIn() {
        // The app's pool, connections and managers are shut down first and the Server stops last.
        APIPool.cleanAll();
        Z41GuiMain.disconnectAndClose();
        CommManager2.stop();
        CommunicatorManager.reset();
        cloud.stop();
    }

    protected static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        // Wall-clock deadline of 10 s. Each pass idles the main looper before checking, so replies
        // posted there are handled first, then sleeps 50 ms. A condition already true returns
        // without sleeping; past the deadline assertTrue fails with the given text.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue(what + " within 10 s", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }

    /** The panels the stand-in holds as paired with this app (the device id in its database). */
    protected Map<String, String> paired() {
        // The Server's private map from a mobile device id to that device's pairings; this app's
        // id comes from the database, so open() must have run. A device the Server has no entry
        // for gives an empty map.
        Map<String, Map<String, String>> pairings = ReflectionHelpers.getField(cloud, "pairings");
        return pairings.getOrDefault(Z41DataHandler.getInstance().getSelfId(), Collections.emptyMap());
    }

    /** How many cloud requests of this kind the app keeps until they succeed. */
    protected static long pooled(Class<?> kind) {
        Set<?> pool = ReflectionHelpers.getStaticField(APIPool.class, "requests");
        // The pool is a static set the app's request threads share; the stream runs inside
        // synchronized(pool) so the count is taken while the test holds the set's lock.
        synchronized (pool) {
            return pool.stream().filter(kind::isInstance).count();
        }
    }

    /** The add-device form sent with this code and the fields it fills itself. */
    protected DeviceActivity addDevice(String code) {
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        // Only the code is typed; pressing save makes the screen fill the rest and send its
        // request, so callers then wait with finishedOk.
        device.codeEdit.setText(code);
        shadowOf(device).clickMenuItem(R.id.menu_save);
        return device;
    }

    protected static void finishedOk(DeviceActivity device) throws InterruptedException {
        // The screen must finish within waitUntil's limit and then report RESULT_OK.
        waitUntil("the device screen closes", device::isFinishing);
        assertEquals(DeviceActivity.RESULT_OK, shadowOf(device).getResultCode());
    }

    /** The device list after the terms, from the database, once its status refresh is answered. */
    protected MainActivity listFromDatabase() throws InterruptedException {
        // This is the version that accepting the terms stores, so MainActivity loads the list from
        // the database instead of sending the user to the terms.
        AppPrefs.prefs.edit().putString(PrefKeys.LEGAL_CONDITION_VERSION.getKey(), "1.2.2").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ready once no pairing is busy, that is, each status request has been answered.
        waitUntil("the status refresh", () -> main.panels.stream().noneMatch(ConnectionKey::isBusy));
        return main;
    }

    /** The device screen the list opens from a row's info icon. */
    protected DeviceActivity openFromList(MainActivity main, String name) {
        // The info icon starts DeviceActivity for a result; Robolectric only records that start,
        // so its intent is used to build the screen.
        row(main, name).findViewById(R.id.ivDeviceInfo).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
    }

    protected static void confirmDelete(DeviceActivity device) {
        device.deleteButton.performClick();
        // The positive button of the latest dialog confirms the delete; idle then runs the work it
        // posts to the main looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
