/*
 * Checks scene, selector, numeric adjust, HVAC mode, fan and special-mode boxes, each set up with
 * the calls the page builder makes for its box type. Every test creates boxes on its own page,
 * binds status (+0) and control (+1) objects with objectsOf, and finishes two-button boxes with
 * twoButtons. It then pushes panel values with push and presses sides. A press writes the status
 * object at once and commits the control object later on a timer thread, so control values are
 * read back through await. What the box displays is checked by drawable identity (showsIcon) or
 * exact text (showsText).
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.app.gui.box.base.Z41Box.ButtonSlot;
import com.selletra.z41.comm.properties.kvp.PropertyLMultilanguage;
import com.selletra.z41.gui.Icon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * Scene, selector, value adjust and climate boxes, configured as ParameterPageSet configures them
 * for their box type: a press writes the objects the box type says, a pushed value
 * changes what the box shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ClimateSceneBoxesTest extends PanelPageTestBase {

    private static final DataPoint.ObjectSize BIT = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
    private static final DataPoint.ObjectSize BYTE = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
    private static final DataPoint.ObjectSize WORD = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
    /** APP_OBJECT_GN_ESCENAS_SEND: the one object every scene box sends to (objectIdFor). */
    private static final int SCENES = 2;

    /**
     * Clears the localizer dictionary set in the selector test, so its texts do not carry over
     * into later tests.
     */
    @After
    public void dropTexts() {
        TextLocalizer.setProperties(null);
    }

    private static String icon(int id) {
        return IconThemeManager.getInstance().getIconFileName(id);
    }

    /** Status (+0) and control (+1) objects of a box with their sizes, as the builder's size switch sets them. */
    private void objectsOf(int page, int n, DataPoint.ObjectSize status, DataPoint.ObjectSize control) {
        objects.setAttribute(id(page, n, 0), status);
        objects.setAttribute(id(page, n, 1), control);
    }

    /** The builder's last steps for a two-button box: objects, forced control, side icons. */
    private <T extends com.selletra.app.gui.box.base.DualLabelBox> T twoButtons(T box, int page, int n, boolean forced) {
        box.setObjControl(id(page, n, 1));
        if (forced) {
            objects.setObjectFlag(box.getObjControl(), true);
        }
        box.setLabels(icon(7), icon(8));
        return box;
    }

    /**
     * Fills a zeroed 14-byte buffer with absolute puts. The object size then decides how many of
     * those bytes the point uses.
     */
    private void push(int id, DataPoint.ObjectSize size, int... bytes) {
        java.nio.ByteBuffer data = java.nio.ByteBuffer.allocate(14);
        for (int i = 0; i < bytes.length; i++) {
            data.put(i, (byte) bytes[i]);
        }
        DataPoint p = point(id, size);
        p.copyFrom(data, 14);
        push(p);
    }

    /** A control object is committed on a timer thread after the box's own delay. */
    private DataPoint await(int id, Predicate<DataPoint> done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.test(value(id)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return value(id);
    }

    /**
     * Checks that the name gives a different drawable from the empty name, then matches ImageViews
     * by instance identity, not by equality.
     */
    private static boolean showsIcon(Z41Box box, String name) {
        Drawable shown = IconThemeManager.getInstance().getIconDrawable(name);
        assertNotSame(name + " is an icon of the set", IconThemeManager.getInstance().getIconDrawable(""), shown);
        return views(box, ImageView.class).stream().anyMatch(v -> v.getDrawable() == shown);
    }

    private static boolean showsText(Z41Box box, String text) {
        return views(box, TextView.class).stream().anyMatch(t -> text.contentEquals(t.getText()));
    }

    @Test
    public void sceneBoxesSendTheirSceneAndSaveItOnALongPressByTheirAction() throws InterruptedException {
        // Every scene box writes to the single SCENES object, so each assertion reads the most
        // recent write.
        objects.setAttribute(SCENES, BYTE);
        // B1_SCENE: scene 5, run and save
        ExecuteBox scene = Log2.createExecuteBox(0, 0);
        scene.configure(5, ExecuteMode.EXECUTE_AND_SAVE);
        scene.setObjControl(SCENES);
        scene.setBtnIcon(icon(4));
        objects.setObjectFlag(SCENES, true);
        place(scene);
        // B2_SCENE: left scene 2 run only, right scene 7 run and save
        LongPressButtonBox pair = Log2.createLongPressButtonBox(0, 1);
        pair.setButtonConfig(ButtonSlot.LEFT, 2, ExecuteMode.EXECUTE);
        pair.setButtonConfig(ButtonSlot.RIGHT, 7, ExecuteMode.EXECUTE_AND_SAVE);
        pair.setObjControl(SCENES);
        pair.setLabels(icon(7), icon(8));
        place(pair);

        tap(side(scene, Z41Box.DEFAULT_BUTTON_SLOT));
        // Scene 5 is sent as 5 − 1 = 4. A long press on a run-and-save scene adds 0x80, giving
        // 0x84.
        assertEquals(4, value(SCENES).getUInt8());
        longPress(side(scene, Z41Box.DEFAULT_BUTTON_SLOT));
        assertEquals("save flag", 0x84, value(SCENES).getUInt8());

        // a run-only button has no long press: held, it still runs its scene
        touch(side(pair, ButtonSlot.LEFT), android.view.MotionEvent.ACTION_DOWN);
        // Holding a run-only button for 600 ms still sends scene 2 as 1 on release, because the
        // button has no long-press action.
        Thread.sleep(600);
        touch(side(pair, ButtonSlot.LEFT), android.view.MotionEvent.ACTION_UP);
        assertEquals(1, value(SCENES).getUInt8());
        tap(side(pair, ButtonSlot.RIGHT));
        // Scene 7 is sent as 6, and its long press sends 0x80 | 6 = 0x86.
        assertEquals(6, value(SCENES).getUInt8());
        longPress(side(pair, ButtonSlot.RIGHT));
        assertEquals(0x86, value(SCENES).getUInt8());
    }

    @Test
    public void selectorsStepThroughTheirOptionsAndShowTheSelectedOne() throws InterruptedException {
        // B2_ENUM_ICO: icons 4, 5, 7 for the values 10, 20, 30
        objectsOf(0, 0, BYTE, BYTE);
        ValueSelectorBox icons = Log2.createValueSelectorBox(0, 0);
        // Option values must line up with the icons by index: 10 is icon 4, 20 is icon 5, 30 is
        // icon 11.
        icons.setOptions(new String[]{icon(4), icon(5), icon(11)}, new int[]{10, 20, 30});
        icons.setObjStatus(id(0, 0, 0));
        place(twoButtons(icons, 0, 0, true));
        // B2_ENUM_TXT: text keys of the options, with the panel's texts for them
        objectsOf(0, 1, BYTE, BYTE);
        EnumTextButtonBox texts = Log2.createEnumTextButtonBox(0, 1);
        String[] keys = new String[3];
        PropertyLMultilanguage langs = new PropertyLMultilanguage();
        langs.dictionary = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            // Each option key gets the text "speed i", so the option at index i is shown as "speed
            // i".
            keys[i] = String.format("pg[%s].box[%s].uConfig.b2EnumTxt.text[%s]", 0, 1, i);
            langs.dictionary.put(keys[i], "speed " + i);
        }
        TextLocalizer.setProperties(langs);
        texts.setOptions(keys, new int[]{1, 2, 3});
        texts.setObjStatus(id(0, 1, 0));
        place(twoButtons(texts, 0, 1, true));

        // a state that is no option: left takes the last, right the first
        tap(side(icons, ButtonSlot.LEFT));
        // From the status that matches no option, left gives the last option (30). From 30, right
        // wraps to the first (10).
        assertEquals(30, value(id(0, 0, 0)).getUInt8());
        assertTrue(showsIcon(icons, icon(11)));
        tap(side(icons, ButtonSlot.RIGHT));
        assertEquals("wraps", 10, value(id(0, 0, 0)).getUInt8());
        // held: a step when the long press starts, one more on each repeat (300 ms)
        touch(side(icons, ButtonSlot.RIGHT), android.view.MotionEvent.ACTION_DOWN);
        // A real sleep lets the long-press timer run, and idling the main looper for the same 850
        // ms delivers the repeats. Starting at 10, one step at the long-press start and one repeat
        // reach 30.
        Thread.sleep(850);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(850, java.util.concurrent.TimeUnit.MILLISECONDS);
        touch(side(icons, ButtonSlot.RIGHT), android.view.MotionEvent.ACTION_UP);
        assertEquals(30, value(id(0, 0, 0)).getUInt8());
        assertEquals("control committed", 30, await(id(0, 0, 1), p -> p.getUInt8() == 30).getUInt8());

        // Status 2 is the option at index 1, so the box shows "speed 1". Right moves on to 3,
        // shown as "speed 2", then wraps back to 1.
        push(id(0, 1, 0), BYTE, 2);
        assertTrue(showsText(texts, "speed 1"));
        tap(side(texts, ButtonSlot.RIGHT));
        assertEquals(3, value(id(0, 1, 0)).getUInt8());
        assertTrue(showsText(texts, "speed 2"));
        tap(side(texts, ButtonSlot.RIGHT));
        assertEquals("wraps", 1, value(id(0, 1, 0)).getUInt8());
        assertEquals(1, await(id(0, 1, 1), p -> p.getUInt8() == 1).getUInt8());
    }

    /** A B2 numeric box as built for PARAMETERS_BOX_TYPE_B2_U8..B2_F16. */
    private ZDimmerHelper adjust(int n, SliderDirection direction, DataType2 type, int low, int high, int step, int bigStep) {
        // 16-bit types get 2-byte objects and every other type gets 1-byte objects, for both
        // status and control.
        DataPoint.ObjectSize size = type == DataType2.UINT16 || type == DataType2.INT16 || type == DataType2.FLOAT16 ? WORD : BYTE;
        objectsOf(1, n, size, size);
        ZDimmerHelper box = Log2.createZDimmerHelper(1, n);
        box.setBtnConf(direction);
        box.setSteps(step, bigStep);
        box.setRange(type, low, high);
        box.setObjStatus(id(1, n, 0));
        return place(twoButtons(box, 1, n, true));
    }

    @Test
    public void valueAdjustStepsWithinItsRangeInItsNumberType() throws InterruptedException {
        ZDimmerHelper u8 = adjust(0, SliderDirection.LEFT_DEC_RIGHT_INC, DataType2.UINT8, 10, 100, 5, 20);
        ZDimmerHelper i8 = adjust(1, SliderDirection.LEFT_INC_RIGHT_DEC, DataType2.INT8, -20, 20, 5, 10);
        ZDimmerHelper percent = adjust(2, SliderDirection.LEFT_DEC_RIGHT_INC, DataType2.SCALING, 0, 100, 10, 30);
        // float16 limits come encoded, values and steps in hundredths: 25.00 .. 30.00, step 0.50
        ZDimmerHelper float16 = adjust(3, SliderDirection.LEFT_DEC_RIGHT_INC, DataType2.FLOAT16,
                DataPoint.encodeFloat16(2500), DataPoint.encodeFloat16(3000), 50, 200);

        push(id(1, 0, 0), BYTE, 95);
        assertTrue(showsText(u8, "95"));
        // 95 + 5 is capped at the 100 maximum, and the next tap stays at 100.
        tap(side(u8, ButtonSlot.RIGHT));
        assertEquals(100, value(id(1, 0, 0)).getUInt8());
        tap(side(u8, ButtonSlot.RIGHT));
        assertEquals("held at the maximum", 100, value(id(1, 0, 0)).getUInt8());
        // held: the repeat takes the big step
        touch(side(u8, ButtonSlot.LEFT), android.view.MotionEvent.ACTION_DOWN);
        Thread.sleep(850);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(850, java.util.concurrent.TimeUnit.MILLISECONDS);
        touch(side(u8, ButtonSlot.LEFT), android.view.MotionEvent.ACTION_UP);
        // The hold moves 100 down by one big step of 20, to 80.
        assertEquals(80, value(id(1, 0, 0)).getUInt8());
        assertTrue(showsText(u8, "80"));
        assertEquals("control committed", 80, await(id(1, 0, 1), p -> p.getUInt8() == 80).getUInt8());

        push(id(1, 1, 0), BYTE, 0xF6);
        assertTrue(showsText(i8, "-10"));
        // LEFT_INC_RIGHT_DEC makes left increase: −10 + 5 = −5. Four right taps go −10, −15, −20,
        // then stay clamped at −20.
        tap(side(i8, ButtonSlot.LEFT));
        assertEquals("left increases", -5, value(id(1, 1, 0)).getFirstSignedByte());
        tap(side(i8, ButtonSlot.RIGHT));
        tap(side(i8, ButtonSlot.RIGHT));
        tap(side(i8, ButtonSlot.RIGHT));
        tap(side(i8, ButtonSlot.RIGHT));
        assertEquals("held at the minimum", -20, value(id(1, 1, 0)).getFirstSignedByte());

        push(id(1, 2, 0), BYTE, 128);
        assertTrue(showsText(percent, "50 %"));
        tap(side(percent, ButtonSlot.RIGHT));
        // 50 % + 10 = 60 %, written to the bus as 60·255/100 = 153.
        assertEquals(60, value(id(1, 2, 0)).getPercent());
        assertEquals("60 % on the bus", 153, value(id(1, 2, 0)).getUInt8());

        DataPoint warm = point(id(1, 3, 0), WORD);
        warm.setFloatValue(25.3f);
        push(warm);
        assertTrue(showsText(float16, "25.30"));
        tap(side(float16, ButtonSlot.RIGHT));
        // 25.3 + 0.5 = 25.8. Two left taps give 25.3, then 24.8, which is clamped to the 25.00
        // minimum.
        assertEquals(25.8f, value(id(1, 3, 0)).getFloat16(), 0.01f);
        tap(side(float16, ButtonSlot.LEFT));
        tap(side(float16, ButtonSlot.LEFT));
        assertEquals("held at 25.00", 25.0f, value(id(1, 3, 0)).getFloat16(), 0.01f);
    }

    @Test
    public void hvacModeStepsThroughTheEnabledModesOrSwitchesHeatCool() throws InterruptedException {
        // CLIMA_MODE extended: auto, heat and dry enabled, cool and fan not
        objectsOf(2, 0, BYTE, BYTE);
        ModeSelectorBox extended = Log2.createModeSelectorBox(2, 0, ModeSelectorBox.ConfigType.EXTENDED);
        extended.setModeEnabled(ModeSelectorBox.Mode.AUTO, true);
        extended.setModeEnabled(ModeSelectorBox.Mode.COOL, false);
        extended.setModeEnabled(ModeSelectorBox.Mode.DRY, true);
        extended.setModeEnabled(ModeSelectorBox.Mode.FAN, false);
        extended.setModeEnabled(ModeSelectorBox.Mode.HEAT, true);
        extended.setObjStatus(id(2, 0, 0));
        place(twoButtons(extended, 2, 0, true));
        // CLIMA_MODE heat/cool: two 1-bit objects, not forced
        objectsOf(2, 1, BIT, BIT);
        ModeSelectorBox normal = Log2.createModeSelectorBox(2, 1, ModeSelectorBox.ConfigType.NORMAL);
        normal.setObjStatus(id(2, 1, 0));
        place(twoButtons(normal, 2, 1, false));

        // a disabled mode (cool, 3) is not shown, and the next press goes to the first enabled mode
        push(id(2, 0, 0), BYTE, 3);
        assertFalse(showsIcon(extended, Icon.MODE_COOL.toString()));
        int[] right = {0, 1, 14, 0};
        for (int mode : right) {
            tap(side(extended, ButtonSlot.RIGHT));
            assertEquals(mode, value(id(2, 0, 0)).getUInt8());
        }
        assertTrue(showsIcon(extended, Icon.MODE_AUTO.toString()));
        tap(side(extended, ButtonSlot.LEFT));
        // Left from auto (0) wraps backwards to the last enabled mode, dry (14).
        assertEquals("back from auto to dry", 14, value(id(2, 0, 0)).getUInt8());
        assertEquals("control committed", 14, await(id(2, 0, 1), p -> p.getUInt8() == 14).getUInt8());

        push(id(2, 1, 0), BIT, 1);
        assertTrue(showsIcon(normal, Icon.MODE_HEAT.toString()));
        // The heat/cool box writes the same boolean to status and control at once: left writes
        // cool (false) and right writes heat (true).
        tap(side(normal, ButtonSlot.LEFT));
        assertFalse(value(id(2, 1, 0)).getBoolean());
        assertFalse(value(id(2, 1, 1)).getBoolean());
        assertTrue(showsIcon(normal, Icon.MODE_COOL.toString()));
        tap(side(normal, ButtonSlot.RIGHT));
        assertTrue(value(id(2, 1, 0)).getBoolean());
        assertTrue(value(id(2, 1, 1)).getBoolean());
    }

    @Test
    public void fanStepsItsLevelAndTogglesAutoThroughItsAutoObject() throws InterruptedException {
        // FAN (fan-coil): scaling levels 1..3, auto on its own object, switched by a long press
        int status = id(3, 0, 0), control = id(3, 0, 1);
        ClimaFanBox fan = Log2.createClimaFanBox(3, 0);
        // ClimaFanBox is set up through public fields, so setAction must run after action and the
        // other fields are assigned.
        fan.setObjTable(objects);
        fan.action = ClimaFanBox.FanAction.Z41BOXCLIMAFANPRO20_ACTION_L0_R1;
        fan.maxLevel = 3;
        fan.fanType = ClimaFanBox.FanType.Z41BOXCLIMAFANPRO20_FAN_TYPE_SCALING;
        fan.cycleEnabled = false;
        fan.autoEnabled = true;
        fan.autoDedicObject = true;
        fan.autoValue = ClimaFanBox.AutoValue.Z41BOXCLIMAFANPRO20_AUTO_VAL_0_MANUAL_1_AUTO;
        fan.autoLPActivation = true;
        fan.minLevelLocked = false;
        fan.setObjControl(control);
        fan.setObjStatus(status);
        objects.setAttribute(control, BYTE);
        objects.setObjectFlag(control, true);
        // the box's third object: 8 objects a box, page 3's base
        fan.autoObjectId = Log2.objectIndex(8, 0, id(3, 0, 0), 2);
        objects.setAttribute(fan.autoObjectId, BIT);
        fan.setAction(fan.action);
        fan.setLabels(icon(7), icon(8));
        place(fan);
        // CLIMA_FAN: auto, min, med, max on one 1-bit control object (binary)
        objectsOf(3, 1, BYTE, BIT);
        FanSpeedBox speed = Log2.createFanSpeedBox(3, 1);
        speed.setFanCfg(FanSpeedBox.FanConfig.AUTO_MIN_MED_MAX);
        speed.setMode(FanSpeedBox.FanMode.BINARY);
        speed.setObjStatus(id(3, 1, 0));
        speed.setFanRange(FanSpeedBox.FanRange.STANDARD);
        place(twoButtons(speed, 3, 1, true));

        // With 3 levels, level n is n·255/3: 85 is level 1, 170 is level 2, 255 is level 3.
        push(status, BYTE, 85);
        assertTrue(showsIcon(fan, "ventilacion_1_3.png"));
        // autoLPActivation makes a long press toggle auto on the auto object. Turning auto off
        // writes the current level, 85, to control again.
        longPress(side(fan, ButtonSlot.RIGHT));
        assertTrue("auto on", value(fan.autoObjectId).getBoolean());
        assertTrue(showsIcon(fan, "ventilacion_1_3_auto.png"));
        longPress(side(fan, ButtonSlot.RIGHT));
        assertFalse("auto off", value(fan.autoObjectId).getBoolean());
        assertEquals("leaving auto sends the level again", 85, value(control).getUInt8());
        // Three right taps go 85 → 170 → 255 and then stay at the top level.
        tap(side(fan, ButtonSlot.RIGHT));
        tap(side(fan, ButtonSlot.RIGHT));
        tap(side(fan, ButtonSlot.RIGHT));
        assertEquals("held at the top level", 255, value(status).getUInt8());
        tap(side(fan, ButtonSlot.LEFT));
        assertEquals(170, value(status).getUInt8());
        assertTrue(showsIcon(fan, "ventilacion_2_3.png"));
        assertEquals("control committed", 170, await(control, p -> p.getUInt8() == 170).getUInt8());

        // level 0 is the auto level of a fan without an auto object
        push(id(3, 1, 0), BYTE, 0);
        assertTrue(showsIcon(speed, "ventilacion_0_3_auto.png"));
        push(id(3, 1, 0), BYTE, 255);
        assertTrue(showsIcon(speed, "ventilacion_3_3.png"));
        tap(side(speed, ButtonSlot.RIGHT));
        assertTrue(value(id(3, 1, 1)).getBoolean());
        tap(side(speed, ButtonSlot.LEFT));
        assertFalse(value(id(3, 1, 1)).getBoolean());
    }

    @Test
    public void specialModeStepsThroughComfortStandbyEconomyAndTheConfiguredExtras() throws InterruptedException {
        // CLIMA_SPECIAL_MODE: one box with building protection, one with auto
        objectsOf(4, 0, BYTE, BYTE);
        ClimateControlBox protection = Log2.createClimateControlBox(4, 0);
        protection.setProtection(true);
        protection.setAutoMode(false);
        protection.setObjStatus(id(4, 0, 0));
        place(twoButtons(protection, 4, 0, true));
        objectsOf(4, 1, BYTE, BYTE);
        ClimateControlBox auto = Log2.createClimateControlBox(4, 1);
        auto.setProtection(false);
        auto.setAutoMode(true);
        auto.setObjStatus(id(4, 1, 0));
        place(twoButtons(auto, 4, 1, true));

        // Status 3 (economy) is shown with the NIGHT icon. With protection enabled, right moves to
        // 4 and then wraps to comfort (1). Left from comfort wraps back to 4.
        push(id(4, 0, 0), BYTE, 3);
        assertTrue(showsIcon(protection, Icon.NIGHT.toString()));
        tap(side(protection, ButtonSlot.RIGHT));
        assertEquals("economy to protection", 4, value(id(4, 0, 0)).getUInt8());
        assertTrue(showsIcon(protection, Icon.BUILDINGS_PROTECTION.toString()));
        tap(side(protection, ButtonSlot.RIGHT));
        assertEquals("wraps to comfort", 1, value(id(4, 0, 0)).getUInt8());
        tap(side(protection, ButtonSlot.LEFT));
        assertEquals(4, value(id(4, 0, 0)).getUInt8());
        assertEquals("control committed", 4, await(id(4, 0, 1), p -> p.getUInt8() == 4).getUInt8());

        // protection is no mode of this box: the next press goes to its first mode, auto
        push(id(4, 1, 0), BYTE, 4);
        tap(side(auto, ButtonSlot.RIGHT));
        assertEquals(0, value(id(4, 1, 0)).getUInt8());
        assertTrue(showsIcon(auto, Icon.MODE_AUTO.toString()));
        tap(side(auto, ButtonSlot.LEFT));
        assertEquals("wraps past protection to economy", 3, value(id(4, 1, 0)).getUInt8());
    }
}
