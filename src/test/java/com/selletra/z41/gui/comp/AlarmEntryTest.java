/*
 * Checks how AlarmEntry picks its icon from a log line: OK wins over ON, ON gives DANGER, OFF
 * gives ACCEPT.
 */
package com.selletra.z41.gui.comp;

import com.selletra.z41.gui.Icon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** An alarm log line takes its state from the first marker, in the order OK, ON, OFF. */
@RunWith(RobolectricTestRunner.class)
public class AlarmEntryTest {

    @Test
    public void stateComesFromTheFirstMarkerInOrder() {
        assertEquals(Icon.OK.toString(), new AlarmEntry("12:00 Smoke ON OK").getIcon());
        assertEquals(Icon.DANGER.toString(), new AlarmEntry("12:00 Smoke ON").getIcon());
        assertEquals(Icon.ACCEPT.toString(), new AlarmEntry("12:00 Smoke OFF").getIcon());
        // A line with no marker also gives DANGER.
        assertEquals(Icon.DANGER.toString(), new AlarmEntry("12:00 Smoke").getIcon());
    }
}
