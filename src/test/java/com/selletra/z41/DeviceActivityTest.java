/*
 * Drives DeviceActivity under Robolectric on top of the pairing database and the local cloud
 * server of StandInTestBase. Pairings are inserted into or read from Z41DataHandler directly, and
 * menu_save is clicked as a user would. Asynchronous answers are awaited with waitUntil, which
 * polls a condition. Each test checks both the screen (field errors, visibility, finishing) and
 * the stored state: the database, the panel side through paired() and the request pool through
 * pooled().
 */
package com.selletra.z41;

import android.view.View;
import android.widget.EditText;

import com.selletra.z41.comm.api.APIDeletePairing;
import com.selletra.z41.db.Z41DataHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.ConnectionKey;
import unnamed.PrefKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding, editing and deleting a device, from the database on, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest extends StandInTestBase {

    /**
     * Expected error for an empty required field: the single-field message, then the field's label
     * in single quotes.
     */
    private String fieldError(int labelId) {
        return text(R.string.EDIT_FIELD_SINGLE) + " '" + text(labelId) + "'";
    }

    /**
     * Expected error for a refused pairing: the pairing alert name, a colon and the given message.
     */
    private String pairingError(int messageId) {
        return text(R.string.PAIRING_ALERT_NAME) + ": " + text(messageId);
    }

    @Test
    public void aNewPairingNeedsItsFieldsAndAFreeName() {
        // A stored pairing named with the default prefix and 1 makes the new screen offer the
        // prefix with 2, as asserted below.
        String stored = text(R.string.DEVICE_NAME_VALUE) + "1";
        Z41DataHandler.getInstance().insertPairing(key("Z41-0001", stored, "2024-01-01 10:00:00"));
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        // With no pairing passed in, the screen is in add mode: delete, last access and product
        // name are hidden, and the pairing-code row is shown.
        assertEquals(View.GONE, device.findViewById(R.id.bDeviceDelete).getVisibility());
        assertEquals(View.GONE, device.findViewById(R.id.llDeviceLastAccess).getVisibility());
        assertEquals(View.GONE, device.findViewById(R.id.llDeviceProductName).getVisibility());
        assertEquals(View.VISIBLE, device.findViewById(R.id.llDeviceCode).getVisibility());
        EditText name = device.findViewById(R.id.etDeviceName);
        EditText phone = device.findViewById(R.id.etDeviceDevice);
        EditText code = device.findViewById(R.id.etDeviceCode);
        assertEquals(text(R.string.DEVICE_NAME_VALUE) + "2", name.getText().toString());

        // A name of only a space counts as empty. Each round then fills one field and empties the
        // next, so the error moves to the empty field and the earlier error is cleared.
        name.setText(" ");
        phone.setText("Acme X1");
        code.setText("123456");
        shadowOf(device).clickMenuItem(R.id.menu_save);
        assertEquals(fieldError(R.string.EDIT_NAME), String.valueOf(name.getError()));
        name.setText("Home");
        phone.setText("");
        shadowOf(device).clickMenuItem(R.id.menu_save);
        assertNull(name.getError());
        assertEquals(fieldError(R.string.EDIT_DEVNAME), String.valueOf(phone.getError()));
        phone.setText("Acme X1");
        code.setText("");
        shadowOf(device).clickMenuItem(R.id.menu_save);
        assertNull(phone.getError());
        assertEquals(fieldError(R.string.EDIT_PAIRINGCODE), String.valueOf(code.getError()));

        // the name of a stored pairing is refused before anything is sent
        name.setText(stored);
        code.setText("123456");
        shadowOf(device).clickMenuItem(R.id.menu_save);
        assertEquals(text(R.string.EDIT_ALERT_NAME), String.valueOf(name.getError()));
        // No pendingPairing means nothing was sent, and the screen stays open for another name.
        assertNull(device.pendingPairing);
        assertFalse(device.isFinishing());
    }

    @Test
    public void thePairingServiceRefusesAWrongOrExpiredCodeAndAnAcceptedPairingIsStored() throws Exception {
        // The server refuses 111111 as wrong and 654321 as expired, as the errors below show;
        // 123456 is accepted.
        DeviceActivity device = addDevice("111111");
        EditText code = device.codeEdit;
        waitUntil("the answer to a wrong code", () -> code.getError() != null);
        assertEquals(pairingError(R.string.PAIRING_ALERT_ERROR), String.valueOf(code.getError()));
        code.setText("654321");
        shadowOf(device).clickMenuItem(R.id.menu_save);
        waitUntil("the answer to an expired code", () -> code.getError() != null);
        assertEquals(pairingError(R.string.PAIRING_ALERT_ERROR_EXPIRED), String.valueOf(code.getError()));
        // Refused codes leave nothing in the database.
        assertTrue(Z41DataHandler.getInstance().listPairings().isEmpty());

        code.setText("123456");
        shadowOf(device).clickMenuItem(R.id.menu_save);
        finishedOk(device);
        List<ConnectionKey> stored = Z41DataHandler.getInstance().listPairings();
        assertEquals(1, stored.size());
        ConnectionKey pairing = stored.get(0);
        // The pairing is stored with the default name and 1, the panel id, the typed code and a
        // non-empty key equal to the key the panel side holds for Z41-0001.
        assertEquals(text(R.string.DEVICE_NAME_VALUE) + "1", pairing.getName());
        assertEquals("Z41-0001", pairing.getZ41Id());
        assertEquals("123456", pairing.getPairingCode());
        assertFalse(pairing.getKey().isEmpty());
        assertEquals("the key the panel holds", pairing.getKey(), paired().get("Z41-0001"));
    }

    @Test
    public void anEditIsStoredAndOnlyTheLastPairingOfAPanelIsDeletedInTheCloud() throws Exception {
        String first = text(R.string.DEVICE_NAME_VALUE) + "1", second = text(R.string.DEVICE_NAME_VALUE) + "2";
        // Both adds use the accepted code, so both pairings belong to panel Z41-0001.
        finishedOk(addDevice("123456"));
        finishedOk(addDevice("123456"));
        MainActivity main = listFromDatabase();

        DeviceActivity edit = openFromList(main, first);
        assertEquals(first, edit.nameEdit.getText().toString());
        edit.nameEdit.setText("Hall");
        edit.noteEdit.setText("by the door");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        finishedOk(edit);
        // The edit's result is handed to the list by hand; waiting until no panel is busy lets the
        // list finish its refresh before its rows are read.
        shadowOf(main).receiveResult(edit.getIntent(), DeviceActivity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitUntil("the list's refresh", () -> main.panels.stream().noneMatch(ConnectionKey::isBusy));
        // Compared as sets, so the order of the two rows does not matter here.
        assertEquals(new HashSet<>(Arrays.asList("Hall", second)), new HashSet<>(shown(main)));
        ConnectionKey hall = main.panels.get(shown(main).indexOf("Hall"));
        assertEquals("by the door", hall.getNote());
        assertEquals("Z41-0001", hall.getZ41Id());

        // another pairing of the panel is left: nothing goes to the cloud
        confirmDelete(openFromList(main, "Hall"));
        List<ConnectionKey> stored = Z41DataHandler.getInstance().listPairings();
        assertEquals(1, stored.size());
        assertEquals(second, stored.get(0).getName());
        // The empty delete pool and the panel side still holding Z41-0001 show that the cloud was
        // not asked.
        assertEquals(0, pooled(APIDeletePairing.class));
        assertTrue(paired().containsKey("Z41-0001"));

        // the last one: the cloud forgets the pairing
        confirmDelete(openFromList(main, second));
        assertTrue(Z41DataHandler.getInstance().listPairings().isEmpty());
        // The wait ends only when the panel side has dropped the pairing and the delete request
        // has left the pool.
        waitUntil("the delete request answered", () -> !paired().containsKey("Z41-0001") && pooled(APIDeletePairing.class) == 0);
    }

    @Test
    public void deletingAPairingOfAnotherPanelKeepsTheFavorite() throws Exception {
        ConnectionKey attic = key("Z41-0001", "Attic", "2024-03-01 10:00:00");
        attic.setId("3");
        for (ConnectionKey pairing : Arrays.asList(key("Z41-0001", "Home", "2024-01-01 10:00:00"),
                key("Z41-0002", "Office", "2024-02-01 10:00:00"), attic)) {
            assertTrue(Z41DataHandler.getInstance().insertPairing(pairing));
        }
        MainActivity main = listFromDatabase();
        // A long press on the name makes Office's panel the favorite, which needs more than one
        // pairing in the list.
        row(main, "Office").findViewById(R.id.tvDeviceName).performLongClick();
        assertEquals("Z41-0002", MainActivity.favoriteId);

        confirmDelete(openFromList(main, "Home"));
        // Home shares its panel with Attic, so deleting it leaves two pairings, and the favorite
        // of another panel stays both in memory and in the preferences.
        assertEquals(2, Z41DataHandler.getInstance().countPairings());
        assertEquals("Z41-0002", MainActivity.favoriteId);
        assertEquals("Z41-0002", AppPrefs.prefs.getString(PrefKeys.FAVORITE_Z41.getKey(), ""));
    }
}
