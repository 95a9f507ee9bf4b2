/*
 * Robolectric tests that build each special box by hand, place it on the base class's page, then
 * drive it through pushed object values, taps on its button slots and EventBus posts. The
 * assertions read back the objects the taps wrote and look for the icons and texts in the box's
 * view tree. Each box's objects get a size before the box is placed, so a bound object already has
 * its size when the first value is pushed or written. Icons are matched by identity against the
 * drawables IconThemeManager returns. Posts whose effect shows in the UI are followed by idling
 * the main looper before any assertion.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.app.gui.box.base.Z41Box.ButtonSlot;
import com.selletra.z41.comm.properties.kvp.PropertyLCustomTimer;
import com.selletra.z41.gui.Icon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The special boxes of a control page as ParameterPageSet.createSpecialBox and its indicator cases
 * configure them: chronothermostat, scheduler enable, macro, logic trigger, alarm, energy
 * and the text indicators.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleBoxesTest extends PanelPageTestBase {

    /**
     * The one-bit size used for every state, enable, trigger and control object below; pushBit
     * always builds its point with it.
     */
    private static final DataPoint.ObjectSize BIT = DataPoint.ObjectSize.OBJ_SIZE_1BIT;

    /**
     * Looks the drawable up by the enum constant's toString; showsImage compares with ==, so the
     * tests rely on IconThemeManager returning the same Drawable instance each time for a name.
     */
    private static Drawable icon(Icon icon) {
        return IconThemeManager.getInstance().getIconDrawable(icon.toString());
    }

    private static boolean showsImage(View root, Drawable drawable) {
        // Identity, not equality: true only when some ImageView under root holds that exact
        // drawable object.
        return views(root, ImageView.class).stream().anyMatch(v -> v.getDrawable() == drawable);
    }

    private static boolean shows(View root, String text) {
        // contentEquals lets a TextView's CharSequence match the plain string, but the match is
        // exact, so "1.50k " below must include its trailing space.
        return views(root, TextView.class).stream().anyMatch(t -> text.contentEquals(t.getText()));
    }

    /**
     * Used only to build assertion messages: the texts of all TextViews under root, in the order
     * views returns them.
     */
    private static java.util.List<String> texts(View root) {
        java.util.List<String> t = new java.util.ArrayList<>();
        views(root, TextView.class).forEach(v -> t.add(v.getText().toString()));
        return t;
    }

    /**
     * Sets the value on a fresh one-bit point for id and pushes it, so the box's display can be
     * checked against that value.
     */
    private void pushBit(int id, boolean value) {
        DataPoint p = point(id, BIT);
        p.setBoolean(value);
        push(p);
    }

    /**
     * Every caller passes a 14-byte buffer, matching the 14 given to copyFrom; for the 4-byte
     * energy value only the first four bytes carry data.
     */
    private void pushBytes(int id, DataPoint.ObjectSize size, ByteBuffer bytes) {
        DataPoint p = point(id, size);
        p.copyFrom(bytes, 14);
        push(p);
    }

    @Test
    public void chronothermostatShowsItsStateObjectAndKeepsOnlyItsOwnSchedule() {
        ChronoThermostatBox chrono = Log2.createChronoThermostatBox(1, 2);
        chrono.setObjStatus(id(1, 2, 0));
        chrono.setFirstDayOfWeek(CalendarBox.WeekdayOption.Z41_BOX_CALENDAR_FIRST_WEEKDAY_MONDAY.ordinal());
        chrono.setWeekdayLetter(new String[] {"L", "M", "X", "J", "V", "S", "D"});
        chrono.mode = 0;
        place(chrono);

        // The status bit alone decides between the ON and OFF icons.
        pushBit(id(1, 2, 0), true);
        assertTrue(showsImage(chrono, icon(Icon.ON)));
        pushBit(id(1, 2, 0), false);
        assertTrue(showsImage(chrono, icon(Icon.OFF)));

        // The properties for page 1 box 3 and page 2 box 2 are posted before and after the box's
        // own one (page 1 box 2, the numbers it was created with). assertSame then shows that the
        // box keeps that exact instance and that neither foreign property replaces it.
        PropertyLCustomTimer other = new PropertyLCustomTimer(1, 3);
        PropertyLCustomTimer own = new PropertyLCustomTimer(1, 2);
        own.maxSetpoint = 28;
        EventBus.post(EventBus.EventType.SET_PROPERTY, null, other);
        EventBus.post(EventBus.EventType.SET_PROPERTY, null, own);
        EventBus.post(EventBus.EventType.SET_PROPERTY, null, new PropertyLCustomTimer(2, 2));
        assertSame(own, chrono.schedule);
    }

    /** PARAMETERS_BOX_TYPE_SCHEDULER: a PlannerObjectBox on the state object, in one of its two enable modes. */
    private PlannerObjectBox scheduler(int n, int mode) {
        // Sized before the box is placed, as in every helper here, so the box binds a one-bit
        // object.
        objects.setAttribute(id(0, n, 0), BIT);
        PlannerObjectBox box = new PlannerObjectBox();
        box.setPageNumber(0);
        box.setBoxNumber(n);
        box.setObjStatus(id(0, n, 0));
        // Mode 0 or 1 picks which state value shows the box as disabled; the test below traces
        // both.
        box.seteEnableVal(mode);
        return place(box);
    }

    @Test
    public void schedulerTogglesItsEnableObjectAndShowsForbiddenByItsMode() {
        PlannerObjectBox normal = scheduler(0, 0);
        PlannerObjectBox inverted = scheduler(1, 1);

        // Left taps toggle the state object: false, then true, then false again.
        tap(side(normal, ButtonSlot.LEFT));
        assertTrue(value(id(0, 0, 0)).getBoolean());
        tap(side(normal, ButtonSlot.LEFT));
        assertFalse(value(id(0, 0, 0)).getBoolean());
        tap(side(normal, ButtonSlot.RIGHT));
        assertFalse("the right button does nothing", value(id(0, 0, 0)).getBoolean());

        // mode 0: 0 disables (forbidden shown); mode 1: 1 disables
        pushBit(id(0, 0, 0), false);
        // Both boxes get the same bit value, so only the mode can make their icons differ.
        pushBit(id(0, 1, 0), false);
        assertTrue(showsImage(normal, icon(Icon.FORBIDDEN)));
        assertFalse(showsImage(inverted, icon(Icon.FORBIDDEN)));
        // Flipping both bits to true swaps which box shows FORBIDDEN, so the icon depends on value
        // and mode together.
        pushBit(id(0, 0, 0), true);
        pushBit(id(0, 1, 0), true);
        assertFalse(showsImage(normal, icon(Icon.FORBIDDEN)));
        assertTrue(showsImage(inverted, icon(Icon.FORBIDDEN)));
    }

    /** PARAMETERS_BOX_TYPE_MACRO: control is the box's first object, status its seventh (base + 6). */
    private MacroControlBox macro(int n, int triggerType, int binTrigger) {
        objects.setAttribute(id(0, n, 0), BIT);
        // Status sits at offset 6 of the same box and control at offset 0, so what a tap writes
        // and what the box shows are different objects.
        objects.setAttribute(id(0, n, 6), BIT);
        MacroControlBox box = new MacroControlBox();
        box.setPageNumber(0);
        box.setBoxNumber(n);
        box.setObjStatus(id(0, n, 6));
        box.setObjControl(id(0, n, 0));
        box.setObjControlScene(ParameterPageSet.AppObjectId.APP_OBJECT_GN_ESCENAS_RECEIVE.index());
        // The test below uses trigger types 0, 1 and 2 as start by bit, scene and disabled;
        // binTrigger picks whether 1 or 0 starts the macro.
        box.seteTriggerType(triggerType);
        box.seteBinTrigger(binTrigger);
        return place(box);
    }

    @Test
    public void macroPlaysAndStopsByItsTriggerAndShowsThePushedStatus() {
        MacroControlBox startOn1 = macro(0, 0, 0);
        MacroControlBox startOn0 = macro(1, 0, 1);
        MacroControlBox scene = macro(2, 1, 0);
        MacroControlBox disabled = macro(3, 2, 0);

        // stopped: a press starts the macro (1, or 0 where 0 starts it)
        tap(side(startOn1, ButtonSlot.LEFT));
        assertTrue(value(id(0, 0, 0)).getBoolean());
        // The control bit is set to true first, so that a start written as false is visible;
        // otherwise the assertion would pass even if nothing had been written.
        objects.getObject(id(0, 1, 0)).setBoolean(true);
        tap(side(startOn0, ButtonSlot.LEFT));
        assertFalse(value(id(0, 1, 0)).getBoolean());
        // The scene-triggered box also writes true to its control bit when it starts.
        tap(side(scene, ButtonSlot.LEFT));
        assertTrue(value(id(0, 2, 0)).getBoolean());
        tap(side(disabled, ButtonSlot.LEFT));
        assertFalse("a disabled trigger sends nothing", value(id(0, 3, 0)).getBoolean());

        // the panel says it plays: the box shows stop, and a press stops it
        for (int n = 0; n < 3; n++) {
            // Only the first three boxes get a playing status; the disabled box keeps its stopped
            // one.
            pushBit(id(0, n, 6), true);
        }
        assertTrue(showsImage(side(startOn1, ButtonSlot.LEFT), icon(Icon.STOP)));
        // While the status says playing, each press writes the opposite of that box's start value:
        // startOn1 writes false, startOn0 true, scene false.
        tap(side(startOn1, ButtonSlot.LEFT));
        assertFalse(value(id(0, 0, 0)).getBoolean());
        tap(side(startOn0, ButtonSlot.LEFT));
        assertTrue(value(id(0, 1, 0)).getBoolean());
        tap(side(scene, ButtonSlot.LEFT));
        assertFalse(value(id(0, 2, 0)).getBoolean());
        // Putting the status back to false brings back the PLAY icon even though the last tap
        // wrote a stop, so the icon follows the status object and not the last tap.
        pushBit(id(0, 0, 6), false);
        assertTrue(showsImage(side(startOn1, ButtonSlot.LEFT), icon(Icon.PLAY)));
    }

    @Test
    public void logicTriggerWritesItsTriggerValue() {
        TriggerPage[] boxes = new TriggerPage[2];
        for (int n = 0; n < 2; n++) {
            objects.setAttribute(id(0, n, 0), BIT);
            boxes[n] = new TriggerPage();
            boxes[n].setPageNumber(0);
            boxes[n].setBoxNumber(n);
            boxes[n].setObjStatus(id(0, n, 0));
            // Box n gets trigger value n, so box 0 uses trigger 0 and box 1 uses trigger 1.
            boxes[n].seteTrigger(n);
            place(boxes[n]);
        }
        // Box 1's object starts true so that its tap writing false can be seen; box 0's starts
        // false and its tap writes true.
        objects.getObject(id(0, 1, 0)).setBoolean(true);
        tap(side(boxes[0], ButtonSlot.LEFT));
        tap(side(boxes[1], ButtonSlot.LEFT));
        assertTrue("0 stops, 1 starts", value(id(0, 0, 0)).getBoolean());
        assertFalse("0 starts, 1 stops", value(id(0, 1, 0)).getBoolean());
        tap(side(boxes[0], ButtonSlot.LEFT));
        assertTrue("a trigger, not a toggle", value(id(0, 0, 0)).getBoolean());
    }

    private void toggle(int page, int box, boolean active, boolean enabled) {
        // AlarmData carries page, box, active and enabled; the test shows that a box reacts only
        // to data for its own page and box.
        EventBus.post(EventBus.EventType.ALARM_TOGGLE, null, new AlarmData(page, box, active, enabled));
    }

    private static void blink(boolean on) {
        // After the blink phase is posted, the main looper is idled so that the work the post
        // queued has run before the next assertion.
        EventBus.post(EventBus.EventType.BLINK_ALARM, null, on);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void alarmAcknowledgesOnItsControlObjectAndShowsItsAlarmState() {
        objects.setAttribute(id(2, 1, 1), BIT);
        AlarmIndicator alarm = Log2.createAlarmIndicator(2, 1);
        alarm.setObjControl(id(2, 1, 1));
        objects.setObjectFlag(id(2, 1, 1), true);
        alarm.setPeriodic(false);
        place(alarm);

        // Acknowledging uses the RIGHT slot and writes true to the control object, which was given
        // its one-bit size and its flag before the box was placed.
        tap(side(alarm, ButtonSlot.RIGHT));
        assertTrue(value(id(2, 1, 1)).getBoolean());

        // enabled and not active: the icon blinks with the panel-wide blink
        toggle(2, 1, false, true);
        blink(true);
        assertTrue(showsImage(alarm, icon(Icon.DANGER)));
        blink(false);
        assertFalse(showsImage(alarm, icon(Icon.DANGER)));
        // active: danger stays; another box's alarm changes nothing here
        toggle(2, 1, true, true);
        // Box 2 on the same page turns its alarm off; box 1 must keep showing DANGER.
        toggle(2, 2, false, false);
        // A SET_PROPERTY post with a Boolean payload, unlike the PropertyLCustomTimer ones above;
        // the assertion checks that it leaves the active alarm's icon in place.
        EventBus.post(EventBus.EventType.SET_PROPERTY, null, false);
        ShadowLooper.idleMainLooper();
        assertTrue(showsImage(alarm, icon(Icon.DANGER)));
        // The same blink(false) that hid the icon while the alarm was enabled and inactive now
        // leaves it shown.
        blink(false);
        assertTrue("an active alarm does not blink", showsImage(alarm, icon(Icon.DANGER)));
        // disabled: nothing shown
        toggle(2, 1, true, false);
        // Disabled while still active: after the next post and idle, no DANGER icon shows,
        // whatever the active flag says.
        EventBus.post(EventBus.EventType.SET_PROPERTY, null, true);
        ShadowLooper.idleMainLooper();
        assertFalse(showsImage(alarm, icon(Icon.DANGER)));
    }

    /** PARAMETERS_BOX_TYPE_ENERGY / CONSUMPTION with objects at the offsets objectIdFor gives an EnergyBox. */
    private EnergyBox energy(int n, int type, int flowOrPowerUnit) {
        // Only the status object gets a size; the request, reboot, CO2, cost and energy ids are
        // bound without one.
        objects.setAttribute(id(1, n, 0), DataPoint.ObjectSize.OBJ_SIZE_4BYTE);
        EnergyBox box = Log2.createEnergyBox(1, n);
        box.setObjStatus(id(1, n, 0));
        box.setObjRequest(id(1, n, 6));
        box.setObjReboot(id(1, n, 7));
        box.setObjCO2(id(1, n, 5));
        box.setObjCost(id(1, n, 2));
        box.setObjEnergy(id(1, n, 4));
        // The test below uses type 0 with power units and type 1 with a flow unit.
        box.setEnergyType(type);
        box.setHasLabelCost(true);
        box.setHasLabelCO2(false);
        box.setHasLabelEnergyOrVolume(true);
        box.setEnergyOrVolumeUnit(0);
        box.setInstantPowerOrFlowUnit(flowOrPowerUnit);
        box.setCurrencySymbol(String.format("pg[1].box[%s].uConfig.consum.currencySymbol", n));
        box.setTitle("Power " + n);
        return place(box);
    }

    @Test
    public void energyShowsThePushedPowerOrFlowInItsUnitAndOpensItsGraph() {
        EnergyBox watts = energy(0, 0, EnergyUnits.PowerUnit.Z41_POWER_UNIT_W.ordinal());
        EnergyBox kilowatts = energy(1, 0, EnergyUnits.PowerUnit.Z41_POWER_UNIT_KW.ordinal());
        EnergyBox litres = energy(2, 1, EnergyUnits.FlowUnit.Z41_FLOW_UNIT_L_H.ordinal());
        for (int n = 0; n < 3; n++) {
            // The same 1500.0 float goes to all three status objects, in bytes 0 to 3, big-endian
            // as ByteBuffer writes by default.
            pushBytes(id(1, n, 0), DataPoint.ObjectSize.OBJ_SIZE_4BYTE, ByteBuffer.allocate(14).putFloat(0, 1500f));
        }
        // the configured unit decides the SI prefix: W and m3/s get one, kW and l/h print the number
        assertTrue(texts(watts).toString(), shows(watts, "1.50k "));
        assertTrue(texts(kilowatts).toString(), shows(kilowatts, "1500.00"));
        assertTrue(texts(litres).toString(), shows(litres, "1500.00"));
        // Picks the first Z41Button under the box that is not one of its slot buttons; if there is
        // none, Optional.get throws NoSuchElementException.
        tap(views(watts, com.selletra.z41.gui.buttons.Z41Button.class).stream()
                .filter(b -> !java.util.Arrays.asList(watts.buttons).contains(b)).findFirst().get());
        // The dialog is looked up through the fragment manager by its simple class name as tag, so
        // the looper is idled first to let the tap's work run.
        ShadowLooper.idleMainLooper();
        GraphDialog graph = (GraphDialog) activity.getSupportFragmentManager().findFragmentByTag(GraphDialog.class.getSimpleName());
        assertNotNull("the energy graph open", graph);
        assertEquals(GraphDialog.DisplayMode.ENERGY, graph.displayMode);
    }

    @Test
    public void textIndicatorsShowTheirTextForThePushedValue() {
        // PARAMETERS_BOX_TYPE_IND_BIN_TXT: two texts by the state bit
        TextIndicatorBox door = Log2.createTextIndicatorBox(0, 0);
        // The first text is shown for false and the second for true, as the pushes below show.
        door.setTexts("Closed", "Open");
        door.setObjStatus(id(0, 0, 0));
        place(door);
        pushBit(id(0, 0, 0), true);
        assertTrue(shows(door, "Open"));
        pushBit(id(0, 0, 0), false);
        assertTrue(shows(door, "Closed"));

        // PARAMETERS_BOX_TYPE_IND_14_BYTES_TXT: the DPT 16 text up to its first zero
        objects.setAttribute(id(0, 1, 4), DataPoint.ObjectSize.OBJ_SIZE_14BYTE);
        StateIconBox text = Log2.createStateIconBox(0, 1);
        text.setObjStatus(id(0, 1, 4));
        place(text);
        // allocate fills the buffer with zeros, so the 12 characters of "Washing done" are
        // followed by two zero bytes where the text ends.
        ByteBuffer bytes = ByteBuffer.allocate(14);
        bytes.put("Washing done".getBytes(StandardCharsets.US_ASCII));
        pushBytes(id(0, 1, 4), DataPoint.ObjectSize.OBJ_SIZE_14BYTE, bytes);
        assertTrue(shows(text, "Washing done"));
        bytes = ByteBuffer.allocate(14);
        // Fourteen characters fill the buffer and leave no zero byte, so the whole text must still
        // show.
        bytes.put("ABCDEFGHIJKLMN".getBytes(StandardCharsets.US_ASCII));
        pushBytes(id(0, 1, 4), DataPoint.ObjectSize.OBJ_SIZE_14BYTE, bytes);
        assertTrue("all 14 characters", shows(text, "ABCDEFGHIJKLMN"));
    }
}
