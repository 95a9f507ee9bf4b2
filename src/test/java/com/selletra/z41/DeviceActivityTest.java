package com.selletra.z41;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ResultStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a device (J12). The pre-filled unique name, the duplicate-name check and storing the
 * pairing need the database, and the pairing request needs the device id from it: the test
 * covers the form and the answers of the pairing service from the point after those.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest extends ScreenTestBase {

    private String fieldError(int labelId) {
        return text(R.string.EDIT_FIELD_SINGLE) + " '" + text(labelId) + "'";
    }

    @Test
    public void aNewPairingNeedsItsFieldsAndShowsTheWrongAndExpiredCodeAnswers() {
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        assertEquals(View.GONE, device.findViewById(R.id.bDeviceDelete).getVisibility());
        assertEquals(View.GONE, device.findViewById(R.id.llDeviceLastAccess).getVisibility());
        assertEquals(View.GONE, device.findViewById(R.id.llDeviceProductName).getVisibility());
        assertEquals(View.VISIBLE, device.findViewById(R.id.llDeviceCode).getVisibility());
        EditText name = device.findViewById(R.id.etDeviceName);
        EditText phone = device.findViewById(R.id.etDeviceDevice);
        EditText code = device.findViewById(R.id.etDeviceCode);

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

        // The pairing service's answers to a wrong code and to an expired one
        device.handle(ResultStatus.ERROR, null);
        idle();
        assertEquals(text(R.string.PAIRING_ALERT_NAME) + ": " + text(R.string.PAIRING_ALERT_ERROR), String.valueOf(code.getError()));
        device.handle(ResultStatus.EXPIRED, null);
        idle();
        assertEquals(text(R.string.PAIRING_ALERT_NAME) + ": " + text(R.string.PAIRING_ALERT_ERROR_EXPIRED), String.valueOf(code.getError()));
    }
}
