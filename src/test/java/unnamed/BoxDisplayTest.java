package unnamed;

import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.app.gui.box.base.Z41Box.ButtonSlot;
import com.selletra.z41.gui.buttons.Z41Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What a box shows of the values the panel pushes, and the scaling and units it writes in. */
@RunWith(RobolectricTestRunner.class)
public class BoxDisplayTest extends PanelPageTestBase {

    private static final DataPoint.ObjectSize BYTE = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
    private static final DataPoint.ObjectSize WORD = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
    private static final DataPoint.ObjectSize LONG = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;

    private static boolean shows(Z41Box box, String start) {
        return views(box, TextView.class).stream().anyMatch(t -> t.getText().toString().startsWith(start));
    }

    private void push(int id, DataPoint.ObjectSize size, ByteBuffer bytes) {
        DataPoint p = point(id, size);
        p.copyFrom(bytes, 14);
        push(p);
    }

    private static ByteBuffer bytes(int... values) {
        ByteBuffer b = ByteBuffer.allocate(14);
        for (int i = 0; i < values.length; i++) {
            b.put(i, (byte) values[i]);
        }
        return b;
    }

    private static ByteBuffer float16(float value) {
        DataPoint p = new DataPoint();
        p.setFloatValue(value);
        return p.getBytes();
    }

    private void pushFloat16(int id, float value) {
        push(id, WORD, float16(value));
    }

    @Test
    public void valueBoxShowsEachNumberTypeFromItsObjectSize() {
        // type, the unit key its builder case gives, object size, the pushed bytes, the number shown
        Object[][] cases = {
            {DataType2.UINT8, "indU8.unit", BYTE, bytes(200), "200 "},
            {DataType2.INT8, "indI8.unit", BYTE, bytes(0xF6), "-10 "},
            {DataType2.SCALING, null, BYTE, bytes(128), "50 %"},
            {DataType2.UINT16, "indU16.unit", WORD, bytes(0xFF, 0xFF), "65535 "},
            {DataType2.INT16, "indI16.unit", WORD, bytes(0xFE, 0xD4), "-300 "},
            {DataType2.FLOAT16, "indF16.floatUnit", WORD, float16(21.5f), "21.50 "},
            {DataType2.INT32, "indI32.unit", LONG, ByteBuffer.allocate(14).putInt(0, -70000), "-70000 "},
            {DataType2.FLOAT32, "indF32.floatUnit", LONG, ByteBuffer.allocate(14).putFloat(0, 1500.5f), "1.50 k "},
        };
        for (int n = 0; n < cases.length; n++) {
            objects.setAttribute(id(0, n, 0), (DataPoint.ObjectSize) cases[n][2]);
            ValueBox box = Log2.createValueBox(0, n);
            box.setNumberType((DataType2) cases[n][0]);
            box.setbLog(false);
            box.setUnits(cases[n][1] == null ? "%" : String.format("pg[0].box[%s].uConfig.%s", n, cases[n][1]));
            box.setObjStatus(id(0, n, 0));
            place(box);
            push(id(0, n, 0), (DataPoint.ObjectSize) cases[n][2], (ByteBuffer) cases[n][3]);
            assertTrue(cases[n][0] + " shows " + cases[n][4], shows(box, (String) cases[n][4]));
            if (cases[n][0] == DataType2.FLOAT16) {
                pushFloat16(id(0, n, 0), 0);
                assertTrue("a float16 zero shows 0", shows(box, "0 "));
            }
        }
    }

    /** A setpoint as built for PARAMETERS_BOX_TYPE_CLIMA_SETPOINT, absolute: limits 5..30 °C, step 1, fast x5, firmware 3.1.1. */
    private TemperatureBox setpoint(int n, int scale) {
        objects.setAttribute(id(1, n, 0), WORD);
        objects.setAttribute(id(1, n, 1), WORD);
        TemperatureBox box = Log2.createTemperatureBox(1, n);
        box.setObjControl(id(1, n, 1));
        box.setObjStatus(id(1, n, 0));
        objects.setObjectFlag(box.getObjControl(), true);
        box.setPro31(true);
        box.setRangeAndSteps(TemperatureBox.ButtonLayout.LEFT_DEC_RIGHT_INC, 5, 30, 1, 5);
        // the builder gives no scale (°C/°F) object; the box's own unit switch is driven through it
        box.setObjScaleTemp(scale);
        return place(box);
    }

    @Test
    public void setpointStepsWithinItsLimitsInCelsiusAndFahrenheit() throws InterruptedException {
        // (a value pushed within 2 s of the box's own write is not taken, so each case has its box)
        int scale = id(1, 7, 0);
        TemperatureBox high = setpoint(0, Integer.MAX_VALUE), low = setpoint(1, Integer.MAX_VALUE), fahrenheit = setpoint(2, scale);
        pushFloat16(id(1, 0, 0), 29.5f);
        pushFloat16(id(1, 1, 0), 5.5f);
        DataPoint on = point(scale, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
        on.setBoolean(true);
        push(on);
        pushFloat16(id(1, 2, 0), 29.9f);
        assertTrue(shows(high, "29.5"));
        // measured in a narrow, tall cell, a button keeps within the width it is allowed
        Z41Button right = side(high, ButtonSlot.RIGHT);
        right.measure(MeasureSpec.makeMeasureSpec(40, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY));
        assertTrue(right.getMeasuredWidth() <= 40);
        assertTrue("29.9 °C in half °F", shows(fahrenheit, "86.0"));

        tap(side(high, ButtonSlot.RIGHT));
        assertEquals(30.0f, value(id(1, 0, 0)).getFloat16(), 0.001f);
        tap(side(high, ButtonSlot.RIGHT));
        assertEquals("held at the upper limit", 30.0f, value(id(1, 0, 0)).getFloat16(), 0.001f);
        longPress(side(high, ButtonSlot.LEFT));
        assertEquals("fast step", 27.5f, value(id(1, 0, 0)).getFloat16(), 0.001f);
        tap(side(low, ButtonSlot.LEFT));
        tap(side(low, ButtonSlot.LEFT));
        assertEquals("held at the lower limit", 5.0f, value(id(1, 1, 0)).getFloat16(), 0.001f);

        // in Fahrenheit it steps half °F within the limits in °F, and writes °C
        tap(side(fahrenheit, ButtonSlot.RIGHT));
        assertEquals("held at 86 °F", 30.0f, value(id(1, 2, 0)).getFloat16(), 0.01f);
        tap(side(fahrenheit, ButtonSlot.LEFT));
        assertEquals("85.5 °F", (85.5f - 32) * 5 / 9, value(id(1, 2, 0)).getFloat16(), 0.01f);

        // the base (control) object is committed a second after the last step
        long deadline = System.currentTimeMillis() + 10000;
        while (value(id(1, 1, 1)).getFloat16() != 5.0f && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(5.0f, value(id(1, 1, 1)).getFloat16(), 0.001f);
    }
}
