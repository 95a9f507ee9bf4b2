/*
 * Checks which panel objects a press on each kind of box writes. Each test declares the sizes of
 * the objects a box uses, builds the box with Log2, points it at its objects, and adds it to the
 * page with place. It then drives the box's side buttons with tap, longPress, hold or a raw touch
 * and reads the written value back with value. The boxes in one test use different box numbers in
 * id, so their objects stay apart and one box's writes never show in another's checks.
 */
package unnamed;

import android.view.MotionEvent;
import android.widget.TextView;

import com.selletra.app.gui.box.base.Z41Box.ButtonSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A press on a box writes the panel objects its type and configuration say. */
@RunWith(RobolectricTestRunner.class)
public class BoxWritesTest extends PanelPageTestBase {

    private static final DataPoint.ObjectSize BIT = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
    private static final DataPoint.ObjectSize BYTE = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;

    /** A one-button box as built for PARAMETERS_BOX_TYPE_B1_BIN, with or without its two state icons. */
    private ToggleButtonBox toggleBox(int n, ToggleButtonBox.ToggleAction action, boolean icons) {
        // Both objects are given a size before the box refers to them.
        objects.setAttribute(id(0, n, 0), BIT);
        objects.setAttribute(id(0, n, 1), BIT);
        ToggleButtonBox box = Log2.createToggleBox(0, n);
        box.setAction(action);
        box.setObjControl(id(0, n, 1));
        box.setObjStatus(id(0, n, 0));
        // With icons, the box's icon starts in the state the status object holds now.
        if (icons) {
            box.setOffStateImage(IconThemeManager.getInstance().getIconFileName(4));
            box.setOnStateImage(IconThemeManager.getInstance().getIconFileName(5));
            box.updateIcon(objects.getObject(box.getObjStatus()).getBoolean());
        }
        box.setBtnIcon(IconThemeManager.getInstance().getIconFileName(4));
        // Every box in this file sets this flag on each object it writes to.
        objects.setObjectFlag(box.getObjControl(), true);
        return place(box);
    }

    @Test
    public void toggleButtonWritesByItsAction() throws InterruptedException {
        // One box per action, on boxes 0 to 3, so each action's results are read from its own
        // control object.
        ToggleButtonBox toggle = toggleBox(0, ToggleButtonBox.ToggleAction.TOGGLE, true);
        ToggleButtonBox send1 = toggleBox(1, ToggleButtonBox.ToggleAction.SEND_1, false);
        ToggleButtonBox shortLong = toggleBox(2, ToggleButtonBox.ToggleAction.S0_L1, false);
        ToggleButtonBox holdRelease = toggleBox(3, ToggleButtonBox.ToggleAction.H0_R1, false);

        // with its two icons the box toggles from the state object, and writes both
        tap(side(toggle, ButtonSlot.LEFT));
        // A TOGGLE tap writes the new state to the control object and to the status object as
        // well. The second tap flips both back.
        assertTrue(value(id(0, 0, 1)).getBoolean());
        assertTrue(value(id(0, 0, 0)).getBoolean());
        tap(side(toggle, ButtonSlot.LEFT));
        assertFalse(value(id(0, 0, 1)).getBoolean());
        assertFalse(value(id(0, 0, 0)).getBoolean());

        tap(side(send1, ButtonSlot.LEFT));
        tap(side(send1, ButtonSlot.LEFT));
        // SEND_1 writes 1 on every tap, so the second tap leaves it at 1 instead of toggling it.
        assertTrue(value(id(0, 1, 1)).getBoolean());

        longPress(side(shortLong, ButtonSlot.LEFT));
        assertTrue(value(id(0, 2, 1)).getBoolean());
        tap(side(shortLong, ButtonSlot.LEFT));
        assertFalse(value(id(0, 2, 1)).getBoolean());

        // The control object is pushed as 1 first, so the 0 that the press writes can be told
        // apart from the starting value.
        DataPoint one = point(id(0, 3, 1), BIT);
        one.setBoolean(true);
        push(one);
        touch(side(holdRelease, ButtonSlot.LEFT), MotionEvent.ACTION_DOWN);
        assertFalse(value(id(0, 3, 1)).getBoolean());
        touch(side(holdRelease, ButtonSlot.LEFT), MotionEvent.ACTION_UP);
        assertTrue(value(id(0, 3, 1)).getBoolean());
    }

    @Test
    public void shutterAndDimmerWriteMoveStopAndDimSteps() throws InterruptedException {
        // Position is one byte; the move and stop objects are one bit each.
        objects.setAttribute(id(1, 0, 0), BYTE);
        objects.setAttribute(id(1, 0, 1), BIT);
        objects.setAttribute(id(1, 0, 2), BIT);
        ShutterBox blind = Log2.createShutterBox(1, 0);
        blind.setIncDecType(SliderDirection.LEFT_DEC_RIGHT_INC);
        blind.setObjControl(id(1, 0, 1));
        blind.setObjStop(id(1, 0, 2));
        blind.setObjStatus(id(1, 0, 0));
        objects.setObjectFlag(blind.getObjStop(), true);
        objects.setObjectFlag(blind.getObjControl(), true);
        blind.setStopButton(true);
        place(blind);

        objects.setAttribute(id(1, 1, 0), BYTE);
        objects.setAttribute(id(1, 1, 1), BIT);
        objects.setAttribute(id(1, 1, 2), DataPoint.ObjectSize.OBJ_SIZE_4BIT);
        DimmerBox2 dimmer = Log2.createDimmerBox2(1, 1);
        dimmer.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
        // Dim step 3 on a 4-bit dim object: bit 8 sets the direction up and the low bits carry the
        // step.
        dimmer.setDimmStep(3);
        dimmer.setObjControl(id(1, 1, 1));
        dimmer.setObjStatus(id(1, 1, 0));
        dimmer.setObjDimmer(id(1, 1, 2));
        objects.setObjectFlag(dimmer.getObjControl(), true);
        objects.setObjectFlag(dimmer.getObjDimmer(), true);
        place(dimmer);

        // shutter: a short press is step/stop, a long one moves; right is down (1), left up (0)
        tap(side(blind, ButtonSlot.RIGHT));
        assertTrue(value(id(1, 0, 2)).getBoolean());
        longPress(side(blind, ButtonSlot.RIGHT));
        assertTrue(value(id(1, 0, 1)).getBoolean());
        longPress(side(blind, ButtonSlot.LEFT));
        assertFalse(value(id(1, 0, 1)).getBoolean());
        tap(side(blind, ButtonSlot.LEFT));
        assertFalse(value(id(1, 0, 2)).getBoolean());
        blind.setStopButton(false);
        tap(side(blind, ButtonSlot.RIGHT));
        assertTrue(value(id(1, 0, 1)).getBoolean());

        // dimmer: short press switches, holding dims up (8 | step) or down (step), release stops
        tap(side(dimmer, ButtonSlot.RIGHT));
        assertTrue(value(id(1, 1, 1)).getBoolean());
        tap(side(dimmer, ButtonSlot.LEFT));
        assertFalse(value(id(1, 1, 1)).getBoolean());
        hold(side(dimmer, ButtonSlot.RIGHT));
        // A hold to the right writes 8 | 3 = 11, and its release writes 8, that is up with step 0.
        // A hold to the left writes 3 and its release writes 0.
        assertEquals(8 | 3, value(id(1, 1, 2)).getUInt8());
        touch(side(dimmer, ButtonSlot.RIGHT), MotionEvent.ACTION_UP);
        assertEquals(8, value(id(1, 1, 2)).getUInt8());
        hold(side(dimmer, ButtonSlot.LEFT));
        assertEquals(3, value(id(1, 1, 2)).getUInt8());
        touch(side(dimmer, ButtonSlot.LEFT), MotionEvent.ACTION_UP);
        assertEquals(0, value(id(1, 1, 2)).getUInt8());
        // a parent that takes the gesture over cancels it: the dim stops, as on release
        hold(side(dimmer, ButtonSlot.RIGHT));
        touch(side(dimmer, ButtonSlot.RIGHT), MotionEvent.ACTION_CANCEL);
        assertEquals(8, value(id(1, 1, 2)).getUInt8());
        // The switch object still holds the 0 from the left tap, so none of the holds wrote it.
        assertFalse("a dim is not a switch", value(id(1, 1, 1)).getBoolean());

        // the panel pushes the position, the box shows it in percent
        DataPoint half = point(id(1, 0, 0), BYTE);
        // 128 of 255 is about 50.2 %, shown as "50 %".
        half.setUInt8(128);
        push(half);
        assertTrue(views(blind, TextView.class).stream().anyMatch(t -> "50 %".contentEquals(t.getText())));
    }
}
