/*
 * Gives each Robolectric screen test a known starting point and helpers for the device list.
 * Before each test it copies the event bus's listeners, empties the preferences and resets the
 * screens' static flags, the database handle and the comm manager. After each test it drops every
 * bus listener added since that copy. deviceList builds a MainActivity and fills its panels and
 * adapter by hand. row, icon and shown then read the list through that adapter, so they need an
 * adapter that deviceList or the activity's own load has set.
 */
package com.selletra.z41;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selletra.z41.base.FragmentActivityWithPassword;
import com.selletra.z41.base.ListActivityWithPassword;
import com.selletra.z41.base.PreferenceActivityWithPassword;
import com.selletra.z41.db.Z41DataHandler;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPrefs;
import unnamed.CommManager2;
import unnamed.ConnectionKey;
import unnamed.DeviceListAdapter;
import unnamed.EventBus;
import unnamed.PanelConnectionTestBase;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the screen tests. Robolectric keeps the app's static state from test to test
 * (and from class to class): AppPrefs.prefs stays bound to the first Application, so every test
 * reads and writes the app's preferences through AppPrefs.prefs and starts from empty ones, and
 * the static flags of the screens are put back to their state at a fresh start, with no database
 * handle and no comm manager (tests of other classes may have left theirs).
 */
public abstract class ScreenTestBase {

    /**
     * The Robolectric application of the current test, set in freshStart; text() and the
     * subclasses' service and notification checks go through it.
     */
    protected Application app;

    /** The bus's listeners before the test. */
    private final Map<EventBus.EventType, List<EventBus.EventListener>> busBefore = new EnumMap<>(EventBus.EventType.class);

    @Before
    public void freshStart() throws ReflectiveOperationException {
        // Each listener list is copied because the bus's lists change during the test; keeping the
        // same list objects would let the snapshot grow with them, and closeLists would then
        // remove nothing.
        for (Map.Entry<EventBus.EventType, List<EventBus.EventListener>> e : PanelConnectionTestBase.bus().entrySet()) {
            busBefore.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        AppContext.enabled = false;
        // commit writes synchronously, so the clear is done before any screen reads a preference.
        AppPrefs.prefs.edit().clear().commit();
        ReflectionHelpers.setStaticField(TermsActivity.class, "termsAccepted", true);
        // The handler and manager left by another test or class are dropped; StandInTestBase
        // installs a new database only after this has run.
        ReflectionHelpers.setStaticField(Z41DataHandler.class, "instance", null);
        ReflectionHelpers.setStaticField(CommManager2.class, "manager", null);
        FragmentActivityWithPassword.passwordPending = false;
        ListActivityWithPassword.skipLock = false;
        ListActivityWithPassword.showingPassword = false;
        ListActivityWithPassword.passwordInProgress = false;
        ListActivityWithPassword.resumedUnlocked = false;
        PreferenceActivityWithPassword.passwordPending = false;
        PreferenceActivityWithPassword.clearRemoveRequest();
        SettingsActivity.blockedByPassword = false;
        MainActivity.favoriteId = "";
        MainActivity.favoriteName = "";
        MainActivity.favoriteDefaultMode = false;
    }

    /**
     * The screens and services of this test stop listening, so events of later tests don't reach
     * them (a device list answers any cloud reply by sending the queued requests again).
     */
    @After
    public void closeLists() throws ReflectiveOperationException {
        for (Map.Entry<EventBus.EventType, List<EventBus.EventListener>> e : PanelConnectionTestBase.bus().entrySet()) {
            // retainAll keeps only listeners that were in the snapshot, so everything added during
            // the test goes and earlier listeners stay; a type with no snapshot entry loses all
            // its listeners.
            e.getValue().retainAll(busBefore.getOrDefault(e.getKey(), new ArrayList<>()));
        }
    }

    protected String text(int id) {
        // Resolves an app string resource so tests compare shown text against the app's own
        // wording.
        return app.getString(id);
    }

    protected static void idle() {
        // Runs every task queued on the paused main looper, so UI work and callbacks posted there
        // finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ConnectionKey key(String z41Id, String name, String lastAccess) {
        ConnectionKey key = new ConnectionKey();
        // The id is the last character of z41Id, e.g. "Z41-0002" gives id "2" and key
        // "psk-Z41-0002"; two z41Ids with the same last character get the same id, and an empty
        // z41Id makes substring throw.
        key.setId(z41Id.substring(z41Id.length() - 1));
        key.setZ41Id(z41Id);
        key.setName(name);
        key.setNote("");
        key.setPairingCode("123456");
        key.setKey("psk-" + z41Id);
        key.setLastAccess(lastAccess);
        return key;
    }

    /**
     * The device list showing these pairings. The list comes from the database, whose hidden
     * name stops it, so MainActivity is started while the terms are still pending (its onCreate
     * then leaves the list alone) and the list is filled as MainActivity.loadPanels does with
     * what the database would have returned.
     */
    protected MainActivity deviceList(ConnectionKey... keys) {
        // setup runs create, start and resume; the terms screen MainActivity starts here is
        // dropped, so a test's started-activity checks see only its own starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        // setup's resume may change this flag; it goes back to the value freshStart gave it.
        ListActivityWithPassword.resumedUnlocked = false;
        // A modifiable copy, because Arrays.asList is a fixed-size view of the varargs array and
        // code adding or removing pairings works on this list.
        main.panels = new ArrayList<>(Arrays.asList(keys));
        main.panelAdapter = new DeviceListAdapter(main, main.panels);
        main.<ListView>findViewById(android.R.id.list).setAdapter(main.panelAdapter);
        // Rebuilds the options menu for the new pairings; idle then runs it together with the
        // list's redraw.
        main.invalidateOptionsMenu();
        idle();
        return main;
    }

    /** The list's row of the pairing with this name, as the list draws it. */
    protected static View row(MainActivity main, String name) {
        ListView list = main.findViewById(android.R.id.list);
        // Matches by name through the adapter, so the first match wins when names repeat.
        for (int i = 0; i < main.panelAdapter.getCount(); i++) {
            if (main.panelAdapter.getItem(i).getName().equals(name)) {
                // With a null convertView the adapter builds a fresh row, not the view on screen,
                // so it shows the adapter's current state.
                return main.panelAdapter.getView(i, null, list);
            }
        }
        // A missing name fails the test here instead of returning null to the caller.
        throw new AssertionError("no row " + name);
    }

    protected static Drawable icon(MainActivity main, String name) {
        // Tests compare this drawable by identity, e.g. against DeviceListAdapter.alarmIcon.
        return row(main, name).<ImageView>findViewById(R.id.ivDeviceStatus).getDrawable();
    }

    /** The pairings in the order the list shows them. */
    protected static List<String> shown(MainActivity main) {
        List<String> names = new ArrayList<>();
        // Names are read by adapter position, from 0 to getCount() - 1.
        for (int i = 0; i < main.panelAdapter.getCount(); i++) {
            names.add(main.panelAdapter.getItem(i).getName());
        }
        return names;
    }
}
