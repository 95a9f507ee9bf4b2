package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;

import standin.ParamImage;
import standin.Server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

/**
 * The parameter image the stand-in panel serves (PRO-3.1, first chain), read by the chain's reader
 * (ConfigParser, which StreamBuffer.processBytes builds), and the reader's own checks on a short
 * image and on a box kind past ObjectType2.
 */
@RunWith(RobolectricTestRunner.class)
public class ParamImageReaderTest {

    private static final String PANEL = Server.panelDescriptions(Server.SITE).get("Z41-0001");

    @SuppressWarnings("unchecked")
    private static Iterator<Byte> bytes(byte[] image) {
        return new AbstractPageController.ByteArrayIterator(image);
    }

    @Test
    public void theStandInImageReadsAsItsDescribedPagesAndBoxes() {
        Iterator<Byte> it = bytes(ParamImage.build(PANEL));
        ConfigParser config = new ConfigParser(it);
        assertFalse("the whole image is read", it.hasNext());

        for (ParamImage.Box box : ParamImage.boxes(PANEL)) {
            String where = "page " + box.page + " box " + box.index;
            assertEquals(where, 1, config.blocks[box.page].id);
            ConfigParser.Slot slot = config.blocks[box.page].slots[box.index];
            assertEquals(where, 1, slot.position);
            assertEquals(where, ObjectType2.values()[box.kind], ObjectType2.values()[slot.kind]);
            assertEquals(where, box.category, slot.scale);
            assertEquals(where, box.title, BasePageController.intsToUtf8(slot.widths).replace("\u0000", ""));
        }
        assertEquals("a page the panel does not describe is off", 0, config.blocks[2].id);
        assertEquals("an empty slot", 0, config.blocks[1].slots[2].position);
        assertArrayEquals("switch icons", new int[] {1, 2}, config.blocks[0].slots[0].modes);
        assertArrayEquals("switch body icons", new int[] {1, 2}, ((ConfigParser.Pattern) config.blocks[0].slots[0].body).values);
        assertEquals("scene number", 5, ((ConfigParser.Span) config.blocks[0].slots[2].body).value);
        ConfigParser.Profile setpoint = (ConfigParser.Profile) config.blocks[1].slots[1].body;
        assertEquals("setpoint low", 5, setpoint.third);
        assertEquals("setpoint high", 30, setpoint.fourth);
    }

    @Test
    public void aShortImageOrAnUnknownBoxKindStopsTheReader() {
        StreamBuffer buffer = new StreamBuffer();
        byte[] image = ParamImage.build(PANEL);

        // past the end the iterator gives null, which the reader cannot take as a byte
        assertThrows(NullPointerException.class, () -> buffer.processBytes(bytes(Arrays.copyOf(image, image.length - 4))));

        // kind of page 0 box 0: after the two header ints, the page record (40 bytes) and the
        // slot's position, title, category and icons (40 bytes)
        byte[] wrongKind = image.clone();
        ByteBuffer.wrap(wrongKind).putInt(8 + 40 + 40, ObjectType2.values().length);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> buffer.processBytes(bytes(wrongKind)));

        buffer.processBytes(bytes(image));
    }
}
