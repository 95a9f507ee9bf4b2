/*
 * Parses a fixed binary layout from one shared byte iterator into a tree of nodes with public
 * fields. Each constructor reads its values in statement order, so every node starts exactly where
 * the previous one stopped. The top-level constructor reads six PartGroups, then a Block, Layer,
 * Channel and Header, then two Spacers, an Epilogue and a Footer. Every PartGroup holds eight
 * Slots. Each Slot reads a type index that picks which of forty-one body layouts follows, so the
 * total length depends on the data. Values that are read but not stored still advance the
 * iterator, and they must stay in place.
 */
package unnamed;

import java.util.Iterator;

public class TableSet {

    /**
     * Six of these open the stream. Each one's length varies because each of its eight Slots picks
     * its own body layout.
     */
    public static class PartGroup extends Node {
        public int id;
        public int[] codes;
        public int weight;
        public int offset;
        public int mode;
        public Slot[] parts = new Slot[8];

        /**
         * The statement order is the byte order: id, the array with count 20, weight, offset,
         * mode, then the slots. Moving any read shifts every value after it.
         */
        public PartGroup(Iterator<Byte> bytes) {
            id = IntReader.readInt(bytes);
            codes = IntReader.readIntArrayAligned(bytes, 20);
            weight = IntReader.readInt(bytes);
            offset = IntReader.readInt(bytes);
            mode = IntReader.readInt(bytes);
            // Slots are read in index order, and each may consume a different number of bytes.
            parts[0] = new Slot(bytes);
            parts[1] = new Slot(bytes);
            parts[2] = new Slot(bytes);
            parts[3] = new Slot(bytes);
            parts[4] = new Slot(bytes);
            parts[5] = new Slot(bytes);
            parts[6] = new Slot(bytes);
            parts[7] = new Slot(bytes);
        }
    }

    /**
     * Body for type index 23. It has the same read sequence as Window2: three readInt, one dropped
     * readInt, then two readInt32.
     */
    public static class Window extends Node {
        public int start, end, step, gain, limit;

        public Window(Iterator<Byte> bytes) {
            start = IntReader.readInt(bytes);
            end = IntReader.readInt(bytes);
            step = IntReader.readInt(bytes);
            // Read only to move past the value. Removing it would shift gain and limit by one
            // value.
            IntReader.readInt(bytes);
            gain = IntReader.readInt32(bytes);
            limit = IntReader.readInt32(bytes);
        }
    }

    /**
     * Fixed-size slot used by Block. count is read separately, and the array read always passes
     * 20, not count.
     */
    public static class Cell extends Node {
        public int count;
        public int[] cells;

        public Cell(Iterator<Byte> bytes) {
            count = IntReader.readInt(bytes);
            cells = IntReader.readIntArrayAligned(bytes, 20);
        }
    }

    /**
     * Read once, after Channel. Several values between table and matrix are dropped. Lookup,
     * Reserved and Sync are then read in that order, and only the Lookup is kept, as tail.
     */
    public static class Header extends Node {
        public int[] table;
        public int first, second;
        public int[][] matrix;
        public Lookup tail;

        public Header(Iterator<Byte> bytes) {
            table = IntReader.readIntArrayAligned(bytes, 21);
            // These three dropped reads use readInt, readInt32, readInt in that order. The mix
            // must match the stream.
            IntReader.readInt(bytes);
            IntReader.readInt32(bytes);
            IntReader.readInt(bytes);
            first = IntReader.readInt(bytes);
            second = IntReader.readInt(bytes);
            // Three more values dropped between second and matrix.
            IntReader.readInt(bytes);
            IntReader.readInt(bytes);
            IntReader.readInt(bytes);
            matrix = IntReader.readIntMatrixAligned(bytes, 3, 20);
            tail = new Lookup(bytes);
            // Built only to consume bytes; both objects are discarded.
            new Reserved(bytes);
            new Sync(bytes);
        }
    }

    /**
     * Body for type index 33: two readInt values, the same sequence as Dimensions.
     */
    public static class Span extends Node {
        public int first, second;

        public Span(Iterator<Byte> bytes) {
            first = IntReader.readInt(bytes);
            second = IntReader.readInt(bytes);
        }
    }

    /**
     * Body for type index 21. It has the same read sequence as Matrix6: a 6 by 6 aligned matrix,
     * an aligned array of 6, then one readInt32.
     */
    public static class Grid extends Node {
        public int[][] matrix;
        public int[] vector;
        public int count;

        public Grid(Iterator<Byte> bytes) {
            matrix = IntReader.readIntMatrixAligned(bytes, 6, 6);
            vector = IntReader.readIntArrayAligned(bytes, 6);
            count = IntReader.readInt32(bytes);
        }
    }

    /**
     * Keeps nothing. Consumes two readInt then two readInt32 at the end of a Header.
     */
    public static class Sync extends Node {
        public Sync(Iterator<Byte> bytes) {
            IntReader.readInt(bytes);
            IntReader.readInt(bytes);
            IntReader.readInt32(bytes);
            IntReader.readInt32(bytes);
        }
    }

    /**
     * Keeps nothing. Consumes one value, aligned arrays with counts 4, 4 and 48, then one more
     * value.
     */
    public static class Reserved extends Node {
        public Reserved(Iterator<Byte> bytes) {
            IntReader.readInt(bytes);
            IntReader.readIntArrayAligned(bytes, 4);
            IntReader.readIntArrayAligned(bytes, 4);
            IntReader.readIntArrayAligned(bytes, 48);
            IntReader.readInt(bytes);
        }
    }

    /**
     * Fixed at six entries, all filled by the constructor.
     */
    public final PartGroup[] groups = new PartGroup[6];
    public Block block;
    public Layer layer;
    public Channel channel;
    public Header header;
    /**
     * Both entries are filled by the constructor, but Spacer stores none of what it reads.
     */
    public final Spacer[] pads = new Spacer[2];

    /**
     * The order of these statements is the order of the parts in the stream and must not change.
     */
    public TableSet(Iterator<Byte> bytes) {
        groups[0] = new PartGroup(bytes);
        groups[1] = new PartGroup(bytes);
        groups[2] = new PartGroup(bytes);
        groups[3] = new PartGroup(bytes);
        groups[4] = new PartGroup(bytes);
        groups[5] = new PartGroup(bytes);
        block = new Block(bytes);
        layer = new Layer(bytes);
        channel = new Channel(bytes);
        header = new Header(bytes);
        pads[0] = new Spacer(bytes);
        pads[1] = new Spacer(bytes);
        // Epilogue and Footer are built only to advance the iterator past the last bytes.
        new Epilogue(bytes);
        new Footer(bytes);
    }

    /**
     * Body for type index 11: one readInt32, the same as Delay, Offset and Step.
     */
    public static class Index extends Node {
        public int index;

        public Index(Iterator<Byte> bytes) {
            index = IntReader.readInt32(bytes);
        }
    }

    /**
     * Body for type index 5: one readInt.
     */
    public static class Depth extends Node {
        public int depth;

        public Depth(Iterator<Byte> bytes) {
            depth = IntReader.readInt(bytes);
        }
    }

    /**
     * Body for type index 4: one readInt.
     */
    public static class Level extends Node {
        public int level;

        public Level(Iterator<Byte> bytes) {
            level = IntReader.readInt(bytes);
        }
    }

    /**
     * Body for type index 6. Its single field is also named level, with the same one-readInt
     * layout as Level.
     */
    public static class Counter extends Node {
        public int level;

        public Counter(Iterator<Byte> bytes) {
            level = IntReader.readInt(bytes);
        }
    }

    /**
     * Body for type index 31: four readInt values in field order.
     */
    public static class Quad extends Node {
        public int alpha, beta, gamma, delta;

        public Quad(Iterator<Byte> bytes) {
            alpha = IntReader.readInt(bytes);
            beta = IntReader.readInt(bytes);
            gamma = IntReader.readInt(bytes);
            delta = IntReader.readInt(bytes);
        }
    }

    /**
     * Body for type index 14: one readInt32.
     */
    public static class Delay extends Node {
        public int delay;

        public Delay(Iterator<Byte> bytes) {
            delay = IntReader.readInt32(bytes);
        }
    }

    /**
     * Body for type index 22. It reads kind with readInt, then five readInt32, dropping the fourth
     * value. Envelope, Timing and Gate use the same sequence.
     */
    public static class Rate extends Node {
        public int kind, left, right, extra, span;

        public Rate(Iterator<Byte> bytes) {
            this.kind = IntReader.readInt(bytes);
            this.left = IntReader.readInt32(bytes);
            this.right = IntReader.readInt32(bytes);
            IntReader.readInt32(bytes);
            this.extra = IntReader.readInt32(bytes);
            this.span = IntReader.readInt32(bytes);
        }
    }

    /**
     * Body for type index 40. tag sits between two readInt32 values that are dropped.
     */
    public static class Marker extends Node {
        public int tag;

        public Marker(Iterator<Byte> bytes) {
            IntReader.readInt32(bytes);
            tag = IntReader.readInt(bytes);
            IntReader.readInt32(bytes);
        }
    }

    /**
     * Body for type index 7: one readInt.
     */
    public static class Gain extends Node {
        public int gain;

        public Gain(Iterator<Byte> bytes) {
            gain = IntReader.readInt(bytes);
        }
    }

    /**
     * Body for type index 8: one readInt.
     */
    public static class Limit extends Node {
        public int limit;

        public Limit(Iterator<Byte> bytes) {
            limit = IntReader.readInt(bytes);
        }
    }

    /**
     * Body for type index 3, with the same sequence as Grid.
     */
    public static class Matrix6 extends Node {
        public int[][] matrix;
        public int[] vector;
        public int count;

        public Matrix6(Iterator<Byte> bytes) {
            matrix = IntReader.readIntMatrixAligned(bytes, 6, 6);
            vector = IntReader.readIntArrayAligned(bytes, 6);
            count = IntReader.readInt32(bytes);
        }
    }

    /**
     * Body for type index 18. It uses a non-aligned array of count 2, like Mask, followed by one
     * readInt.
     */
    public static class Curve extends Node {
        public int[] slots;
        public int count;

        public Curve(Iterator<Byte> bytes) {
            slots = IntReader.readIntArray(bytes, 2);
            count = IntReader.readInt(bytes);
        }
    }

    /**
     * Body for type index 13: one readInt32.
     */
    public static class Offset extends Node {
        public int offset;

        public Offset(Iterator<Byte> bytes) {
            offset = IntReader.readInt32(bytes);
        }
    }

    /**
     * Body for type index 37. Unlike Rate, kind uses readInt32 and the next three use readInt,
     * followed by an aligned array of 6.
     */
    public static class Sampler extends Node {
        public int kind, left, right, extra;
        public int[] span;

        public Sampler(Iterator<Byte> bytes) {
            kind = IntReader.readInt32(bytes);
            left = IntReader.readInt(bytes);
            right = IntReader.readInt(bytes);
            extra = IntReader.readInt(bytes);
            span = IntReader.readIntArrayAligned(bytes, 6);
        }
    }

    /**
     * Body for type index 10: one readInt.
     */
    public static class Phase extends Node {
        public int code;

        public Phase(Iterator<Byte> bytes) {
            code = IntReader.readInt(bytes);
        }
    }

    /**
     * Body for type index 0: a non-aligned array read with count 2.
     */
    public static class Mask extends Node {
        public int[] mask;

        public Mask(Iterator<Byte> bytes) {
            mask = IntReader.readIntArray(bytes, 2);
        }
    }

    /**
     * Body for type index 9: one readInt, then an aligned array of 6.
     */
    public static class Bucket extends Node {
        public int index;
        public int[] values;

        public Bucket(Iterator<Byte> bytes) {
            index = IntReader.readInt(bytes);
            values = IntReader.readIntArrayAligned(bytes, 6);
        }
    }

    /**
     * Body for type index 2. up uses the plain array read and down the aligned one, both with
     * count 6, the same as Trace.
     */
    public static class Shift extends Node {
        public int shift;
        public int[] up;
        public int[] down;

        public Shift(Iterator<Byte> bytes) {
            shift = IntReader.readInt32(bytes);
            up = IntReader.readIntArray(bytes, 6);
            down = IntReader.readIntArrayAligned(bytes, 6);
        }
    }

    /**
     * Body for type index 12: one readInt.
     */
    public static class Tone extends Node {
        public int tone;

        public Tone(Iterator<Byte> bytes) {
            tone = IntReader.readInt(bytes);
        }
    }

    /**
     * Body for type index 38. A trailing readInt32 is dropped, the same sequence as Fade.
     */
    public static class Trigger extends Node {
        public int value;

        public Trigger(Iterator<Byte> bytes) {
            value = IntReader.readInt(bytes);
            IntReader.readInt32(bytes);
        }
    }

    /**
     * Body for type index 20, with the same sequence as Shift.
     */
    public static class Trace extends Node {
        public int index;
        public int[] ups;
        public int[] downs;

        public Trace(Iterator<Byte> bytes) {
            this.index = IntReader.readInt32(bytes);
            this.ups = IntReader.readIntArray(bytes, 6);
            this.downs = IntReader.readIntArrayAligned(bytes, 6);
        }
    }

    /**
     * Body for type index 15: one readInt.
     */
    public static class Hold extends Node {
        public int hold;

        public Hold(Iterator<Byte> bytes) {
            hold = IntReader.readInt(bytes);
        }
    }

    /**
     * Body for type index 29. Its single readInt is stored in a field named index.
     */
    public static class Flags extends Node {
        public int index;

        public Flags(Iterator<Byte> bytes) {
            index = IntReader.readInt(bytes);
        }
    }

    /**
     * Body for type index 16: one readInt32.
     */
    public static class Step extends Node {
        public int step;

        public Step(Iterator<Byte> bytes) {
            step = IntReader.readInt32(bytes);
        }
    }

    /**
     * Body for type index 24, with the same sequence as Rate.
     */
    public static class Envelope extends Node {
        public int kind, left, right, extra, span;

        public Envelope(Iterator<Byte> bytes) {
            kind = IntReader.readInt(bytes);
            left = IntReader.readInt32(bytes);
            right = IntReader.readInt32(bytes);
            IntReader.readInt32(bytes);
            extra = IntReader.readInt32(bytes);
            span = IntReader.readInt32(bytes);
        }
    }

    /**
     * Body for type index 32: one readInt, then a non-aligned array of count 5.
     */
    public static class Sweep extends Node {
        public int index;
        public int[] ids;

        public Sweep(Iterator<Byte> bytes) {
            index = IntReader.readInt(bytes);
            ids = IntReader.readIntArray(bytes, 5);
        }
    }

    /**
     * Body for type index 28. The aligned array comes before the plain one, both with count 2.
     */
    public static class Pulse extends Node {
        public int[] pre;
        public int[] post;

        public Pulse(Iterator<Byte> bytes) {
            pre = IntReader.readIntArrayAligned(bytes, 2);
            post = IntReader.readIntArray(bytes, 2);
        }
    }

    /**
     * Body for type index 25, with the same sequence as Rate.
     */
    public static class Timing extends Node {
        public int kind, left, right, extra, span;

        public Timing(Iterator<Byte> bytes) {
            kind = IntReader.readInt(bytes);
            left = IntReader.readInt32(bytes);
            right = IntReader.readInt32(bytes);
            IntReader.readInt32(bytes);
            extra = IntReader.readInt32(bytes);
            span = IntReader.readInt32(bytes);
        }
    }

    /**
     * Body for type index 36: readInt then readInt32, both kept.
     */
    public static class Bias extends Node {
        public int bias;
        public int spread;

        public Bias(Iterator<Byte> bytes) {
            bias = IntReader.readInt(bytes);
            spread = IntReader.readInt32(bytes);
        }
    }

    /**
     * Body for type index 26. Unlike Rate, left and right use readInt and the dropped fourth value
     * is a readInt.
     */
    public static class Window2 extends Node {
        public int kind, left, right, extra, span;

        public Window2(Iterator<Byte> bytes) {
            kind = IntReader.readInt(bytes);
            left = IntReader.readInt(bytes);
            right = IntReader.readInt(bytes);
            IntReader.readInt(bytes);
            extra = IntReader.readInt32(bytes);
            span = IntReader.readInt32(bytes);
        }
    }

    /**
     * Body for type index 1: one aligned 2 by 6 matrix.
     */
    public static class Table2 extends Node {
        public int[][] table;

        public Table2(Iterator<Byte> bytes) {
            table = IntReader.readIntMatrixAligned(bytes, 2, 6);
        }
    }

    /**
     * Body for type index 17. Example: typeIndex 17 reads a readInt32 into rate and then a readInt
     * into shift.
     */
    public static class Pair extends Node {
        public int rate, shift;

        public Pair(Iterator<Byte> bytes) {
            this.rate = IntReader.readInt32(bytes);
            this.shift = IntReader.readInt(bytes);
        }
    }

    /**
     * Body for type index 30: two readInt values.
     */
    public static class Dimensions extends Node {
        public int width, height;

        public Dimensions(Iterator<Byte> bytes) {
            width = IntReader.readInt(bytes);
            height = IntReader.readInt(bytes);
        }
    }

    /**
     * Body for type index 19: the Table2 matrix followed by one readInt.
     */
    public static class Ramp extends Node {
        public int[][] grid;
        public int total;

        public Ramp(Iterator<Byte> bytes) {
            this.grid = IntReader.readIntMatrixAligned(bytes, 2, 6);
            this.total = IntReader.readInt(bytes);
        }
    }

    /**
     * Body for type index 27, with the same sequence as Rate.
     */
    public static class Gate extends Node {
        public int kind, left, right, extra, span;

        public Gate(Iterator<Byte> bytes) {
            this.kind = IntReader.readInt(bytes);
            this.left = IntReader.readInt32(bytes);
            this.right = IntReader.readInt32(bytes);
            IntReader.readInt32(bytes);
            this.extra = IntReader.readInt32(bytes);
            this.span = IntReader.readInt32(bytes);
        }
    }

    /**
     * Body for type index 34: one readInt.
     */
    public static class Scale extends Node {
        public int scale;

        public Scale(Iterator<Byte> bytes) {
            this.scale = IntReader.readInt(bytes);
        }
    }

    /**
     * Not a slot body. It is read only as the tail of Header.
     */
    public static class Lookup extends Node {
        public int id;
        public int[][] pairs;

        public Lookup(Iterator<Byte> bytes) {
            id = IntReader.readInt(bytes);
            // A 2 by 4 aligned matrix read between id and pairs and dropped.
            IntReader.readIntMatrixAligned(bytes, 2, 4);
            pairs = IntReader.readIntMatrixAligned(bytes, 6, 20);
        }
    }

    /**
     * Body for type index 39, with the same sequence as Trigger.
     */
    public static class Fade extends Node {
        public int fade;

        public Fade(Iterator<Byte> bytes) {
            this.fade = IntReader.readInt(bytes);
            IntReader.readInt32(bytes);
        }
    }

    /**
     * Follows the six PartGroups. It has the same leading values as PartGroup without mode, and
     * eight fixed-size Cells instead of typed Slots.
     */
    public static class Block extends Node {
        public int id;
        public int[] samples;
        public int weight;
        public int offset;
        public final Cell[] slots = new Cell[8];

        public Block(Iterator<Byte> bytes) {
            this.id = IntReader.readInt(bytes);
            this.samples = IntReader.readIntArrayAligned(bytes, 20);
            this.weight = IntReader.readInt(bytes);
            this.offset = IntReader.readInt(bytes);
            this.slots[0] = new Cell(bytes);
            this.slots[1] = new Cell(bytes);
            this.slots[2] = new Cell(bytes);
            this.slots[3] = new Cell(bytes);
            this.slots[4] = new Cell(bytes);
            this.slots[5] = new Cell(bytes);
            this.slots[6] = new Cell(bytes);
            this.slots[7] = new Cell(bytes);
        }
    }

    /**
     * Same read sequence as Block, but its eight slots are Frames.
     */
    public static class Layer extends Node {
        public int id;
        public int[] samples;
        public int weight;
        public int offset;
        public final Frame[] slots = new Frame[8];

        public Layer(Iterator<Byte> bytes) {
            this.id = IntReader.readInt(bytes);
            this.samples = IntReader.readIntArrayAligned(bytes, 20);
            this.weight = IntReader.readInt(bytes);
            this.offset = IntReader.readInt(bytes);
            this.slots[0] = new Frame(bytes);
            this.slots[1] = new Frame(bytes);
            this.slots[2] = new Frame(bytes);
            this.slots[3] = new Frame(bytes);
            this.slots[4] = new Frame(bytes);
            this.slots[5] = new Frame(bytes);
            this.slots[6] = new Frame(bytes);
            this.slots[7] = new Frame(bytes);
        }
    }

    /**
     * Same read sequence as Cell: one readInt, then an aligned array of 20.
     */
    public static class Frame extends Node {
        public int frameId;
        public int[] samples;

        public Frame(Iterator<Byte> bytes) {
            frameId = IntReader.readInt(bytes);
            samples = IntReader.readIntArrayAligned(bytes, 20);
        }
    }

    /**
     * The aligned array of 20 comes before the readInt here, the reverse of Cell.
     */
    public static class Channel extends Node {
        public int[] slots;
        public int total;

        public Channel(Iterator<Byte> bytes) {
            slots = IntReader.readIntArrayAligned(bytes, 20);
            total = IntReader.readInt(bytes);
        }
    }

    /**
     * Fixed prefix (kind, params, flag, bits, typeIndex) followed by a body whose layout depends
     * on typeIndex.
     */
    public static class Slot extends Node {
        public int kind;
        public int[] params;
        public int flag;
        public int[] bits;
        public int typeIndex;
        public Node body;

        public Slot(Iterator<Byte> bytes) {
            kind = IntReader.readInt(bytes);
            params = IntReader.readIntArrayAligned(bytes, 20);
            flag = IntReader.readInt(bytes);
            bits = IntReader.readIntArray(bytes, 2);
            typeIndex = IntReader.readInt(bytes);

            // Stays null if the ordinal matches no case. Then body is null and no further bytes
            // are read for this slot.
            Node type = null;

            // the layout of the body is chosen by typeIndex
            switch (DatapointType2.values()[typeIndex].ordinal()) {
                case 0: type = new Mask(bytes); break;
                case 1: type = new Table2(bytes); break;
                case 2: type = new Shift(bytes); break;
                case 3: type = new Matrix6(bytes); break;
                case 4: type = new Level(bytes); break;
                case 5: type = new Depth(bytes); break;
                case 6: type = new Counter(bytes); break;
                case 7: type = new Gain(bytes); break;
                case 8: type = new Limit(bytes); break;
                case 9: type = new Bucket(bytes); break;
                case 10: type = new Phase(bytes); break;
                case 11: type = new Index(bytes); break;
                case 12: type = new Tone(bytes); break;
                case 13: type = new Offset(bytes); break;
                case 14: type = new Delay(bytes); break;
                case 15: type = new Hold(bytes); break;
                case 16: type = new Step(bytes); break;
                case 17: type = new Pair(bytes); break;
                case 18: type = new Curve(bytes); break;
                case 19: type = new Ramp(bytes); break;
                case 20: type = new Trace(bytes); break;
                case 21: type = new Grid(bytes); break;
                case 22: type = new Rate(bytes); break;
                case 23: type = new Window(bytes); break;
                case 24: type = new Envelope(bytes); break;
                case 25: type = new Timing(bytes); break;
                case 26: type = new Window2(bytes); break;
                case 27: type = new Gate(bytes); break;
                case 28: type = new Pulse(bytes); break;
                case 29: type = new Flags(bytes); break;
                case 30: type = new Dimensions(bytes); break;
                case 31: type = new Quad(bytes); break;
                case 32: type = new Sweep(bytes); break;
                case 33: type = new Span(bytes); break;
                case 34: type = new Scale(bytes); break;
                case 35: type = new Ratio(bytes); break;
                case 36: type = new Bias(bytes); break;
                case 37: type = new Sampler(bytes); break;
                case 38: type = new Trigger(bytes); break;
                case 39: type = new Fade(bytes); break;
                case 40: type = new Marker(bytes); break;
            }

            // Stored as the shared Node type; callers must check the runtime class to read its
            // fields.
            body = type;
        }
    }

    /**
     * Keeps nothing. Consumes readInt then two readInt32 near the end of the stream.
     */
    public static class Epilogue extends Node {
        public Epilogue(Iterator<Byte> bytes) {
            IntReader.readInt(bytes);
            IntReader.readInt32(bytes);
            IntReader.readInt32(bytes);
        }
    }

    /**
     * Keeps nothing. Consumes two readInt and an aligned array of 4, the last part read by the
     * top-level constructor.
     */
    public static class Footer extends Node {
        public Footer(Iterator<Byte> bytes) {
            IntReader.readInt(bytes);
            IntReader.readInt(bytes);
            IntReader.readIntArrayAligned(bytes, 4);
        }
    }

    /**
     * Read twice after Header. Every value is discarded, but the exact mix of readInt, readInt32,
     * plain and aligned reads fixes where Epilogue starts.
     */
    public static class Spacer extends Node {
        public Spacer(Iterator<Byte> bytes) {
            IntReader.readInt(bytes);
            IntReader.readInt(bytes);
            IntReader.readInt(bytes);
            IntReader.readInt(bytes);

            IntReader.readInt32(bytes);

            IntReader.readInt(bytes);
            IntReader.readInt32(bytes);

            IntReader.readInt(bytes);
            IntReader.readInt(bytes);
            IntReader.readInt(bytes);

            IntReader.readInt32(bytes);

            IntReader.readInt(bytes);
            IntReader.readInt(bytes);
            IntReader.readInt(bytes);

            IntReader.readInt(bytes);

            // The only non-aligned matrix read in the stream, with 4 and 2 as its size arguments.
            IntReader.readIntMatrix(bytes, 4, 2);

            IntReader.readInt(bytes);
            IntReader.readInt(bytes);
            IntReader.readInt(bytes);

            // Plain array with count 2, then a run of aligned reads with sizes of 2.
            IntReader.readIntArray(bytes, 2);

            IntReader.readInt(bytes);
            IntReader.readIntArrayAligned(bytes, 2);
            IntReader.readIntMatrixAligned(bytes, 2, 2);
            IntReader.readIntMatrixAligned(bytes, 2, 2);
            IntReader.readIntArrayAligned(bytes, 2);
            IntReader.readIntArrayAligned(bytes, 2);
            IntReader.readIntMatrixAligned(bytes, 2, 2);
            IntReader.readIntArrayAligned(bytes, 2);
            IntReader.readIntArrayAligned(bytes, 2);
        }
    }

    /**
     * Body for type index 35: one readInt.
     */
    public static class Ratio extends Node {
        public int ratio;

        public Ratio(Iterator<Byte> bytes) {
            ratio = IntReader.readInt(bytes);
        }
    }

    /**
     * Empty common supertype. It lets Slot.body hold any body variant and carries no data itself.
     */
    public static class Node {}
}
