/*
 * Parses a fixed binary layout from a byte iterator into a tree of nested objects, with each
 * constructor pulling its own fields from the shared Iterator<Byte> through IntReader in a set
 * order. Container2's constructor is the entry point: it reads two values it does not keep, then
 * builds its sections one after another, and each nested constructor builds its children before
 * returning, so the iterator position is the only state passed between them. Most of the layout is
 * fixed, but Cel, Variant, Dispatch and Frame first read a type number and pick which child to
 * build from an enum ordinal, so their byte length varies. Many values and whole child objects are
 * read only to move past them and are not stored.
 */
package unnamed;

import java.util.Iterator;

/**
 * Root of the parsed tree; all other types are non-static inner classes, so they can only be built
 * through a Container2 instance, which the constructor below supplies implicitly as this.
 */
public class Container2 {
    /**
     * Twelve Bank sections, read first after the two leading values and stored in read order.
     */
    public Bank[] headers;
    public Banner[] tables;
    public Group[] groups;
    /**
     * Two Layer sections; each Layer keeps three Block2 objects and reads past a Spacer and a
     * Lattice.
     */
    public Layer[] blocks;
    public Trailer[] records;
    public Preamble header;
    public Halves trailer;
    public Quarters palette;
    public Bundle2 index;
    public Transform meta;
    /**
     * Last single section before the Banner pair; its SeriesSet ends with twelve Series.
     */
    public Root footer;

    /**
     * The iterator must sit at the first byte of the layout. Reads are strictly sequential, so
     * moving, adding or removing any call here shifts every later field onto the wrong bytes. If
     * IntReader throws partway through, no Container2 is returned. What happens when bytes run out
     * is up to IntReader.
     */
    public Container2(Iterator<Byte> iterator) {
        // Each array is sized to exactly the number of entries the code below fills, so no slot
        // stays null after a completed parse.
        this.headers = new Bank[12];
        this.tables = new Banner[2];
        this.groups = new Group[2];
        this.blocks = new Layer[2];
        this.records = new Trailer[2];
        // These two values are consumed but not kept; the call must stay so the first Bank starts
        // at the right position.
        int[] _ignored0 = IntReader.readIntArray(iterator, 2);
        // Each Bank holds eight Cels with type-dependent payloads, so the start of each later Bank
        // depends on the payload types read in the earlier ones.
        this.headers[0] = new Bank(iterator);
        this.headers[1] = new Bank(iterator);
        this.headers[2] = new Bank(iterator);
        this.headers[3] = new Bank(iterator);
        this.headers[4] = new Bank(iterator);
        this.headers[5] = new Bank(iterator);
        this.headers[6] = new Bank(iterator);
        this.headers[7] = new Bank(iterator);
        this.headers[8] = new Bank(iterator);
        this.headers[9] = new Bank(iterator);
        this.headers[10] = new Bank(iterator);
        this.headers[11] = new Bank(iterator);
        // The six single sections are read in this fixed order right after the twelfth Bank.
        this.header = new Preamble(iterator);
        this.trailer = new Halves(iterator);
        this.palette = new Quarters(iterator);
        this.index = new Bundle2(iterator);
        this.meta = new Transform(iterator);
        this.footer = new Root(iterator);
        // Both Banner reads consume a long fixed run of values, and neither keeps any of them.
        this.tables[0] = new Banner(iterator);
        this.tables[1] = new Banner(iterator);
        // Prefix and Footer are built only to advance the iterator past their bytes; the objects
        // are dropped at once.
        new Prefix(iterator);
        new Footer(iterator);
        // Each Group reads two Frames whose length depends on their kind, then a Cluster.
        this.groups[0] = new Group(iterator);
        this.groups[1] = new Group(iterator);
        this.blocks[0] = new Layer(iterator);
        this.blocks[1] = new Layer(iterator);
        // The two Trailer objects are the last reads; any bytes after them are left in the
        // iterator.
        this.records[0] = new Trailer(iterator);
        this.records[1] = new Trailer(iterator);
    }

    /**
     * One of the twelve header sections: four scalars, two lanes, then eight Cels.
     */
    public class Bank extends Node {
        public int[][] lanes;
        public Cel[] cels;
        public int id;
        public int width;
        public int height;
        public int depth;

        public Bank(Iterator<Byte> iterator) {
            // The inner 10-element rows allocated here are replaced by the arrays IntReader
            // returns below, so the row lengths come from the reader, not from this allocation.
            this.lanes = new int[2][10];
            this.cels = new Cel[8];

            // The order is id, width, height, depth; swapping any two would silently exchange
            // their values.
            this.id = IntReader.readInt(iterator);
            this.width = IntReader.readInt(iterator);
            this.height = IntReader.readInt(iterator);
            this.depth = IntReader.readInt(iterator);
            int[] lane0 = IntReader.readIntArrayAligned(iterator, 10);
            this.lanes[0] = lane0;
            int[] lane1 = IntReader.readIntArrayAligned(iterator, 10);
            this.lanes[1] = lane1;
            // Cels fill the array in index order, and each one's length depends on its type field,
            // so cels[1] starts wherever cels[0]'s payload ended.
            this.cels[0] = new Cel(iterator);
            this.cels[1] = new Cel(iterator);
            this.cels[2] = new Cel(iterator);
            this.cels[3] = new Cel(iterator);
            this.cels[4] = new Cel(iterator);
            this.cels[5] = new Cel(iterator);
            this.cels[6] = new Cel(iterator);
            this.cels[7] = new Cel(iterator);
        }
    }

    /**
     * Empty common supertype that lets Cel, Variant and Dispatch store whichever child their
     * switch builds in one Node-typed field.
     */
    public class Node {
    }

    /**
     * Cel payload for ordinal 0: one readIntArray call of 2.
     */
    public class Row extends Node {
        public int[] cells;

        public Row(Iterator<Byte> iterator) {
            int[] values = IntReader.readIntArray(iterator, 2);
            this.cells = values;
        }
    }

    /**
     * Cel payload for ordinal 1: a 2 by 6 matrix from readIntMatrixAligned; Slab reads the same
     * matrix and then adds a count.
     */
    public class Grid extends Node {
        public int[][] cells;

        public Grid(Iterator<Byte> iterator) {
            int[][] values = IntReader.readIntMatrixAligned(iterator, 2, 6);
            this.cells = values;
        }
    }

    /**
     * Cel payload for ordinal 2. Its read sequence (readInt32, readIntArray of 6,
     * readIntArrayAligned of 6) is identical to Channel's, so the two differ only in field names.
     */
    public class Edge extends Node {
        public int kind;
        public int[] ids;
        public int[] weights;

        public Edge(Iterator<Byte> iterator) {
            this.kind = IntReader.readInt32(iterator);
            int[] idValues = IntReader.readIntArray(iterator, 6);
            this.ids = idValues;
            int[] weightValues = IntReader.readIntArrayAligned(iterator, 6);
            this.weights = weightValues;
        }
    }

    /**
     * Cel payload for ordinal 21, with the same read sequence as Matrix: a 6 by 6 aligned matrix,
     * 6 aligned values, then one readInt32.
     */
    public class Sheet extends Node {
        public int[][] cells;
        public int[] ids;
        public int count;

        public Sheet(Iterator<Byte> iterator) {
            int[][] cellValues = IntReader.readIntMatrixAligned(iterator, 6, 6);
            this.cells = cellValues;
            int[] idValues = IntReader.readIntArrayAligned(iterator, 6);
            this.ids = idValues;
            this.count = IntReader.readInt32(iterator);
        }
    }

    /**
     * Slot, Chunk, Anchor, Reference and Cell all read one readInt followed by a Stride, so their
     * bytes look the same and only the Cel type number tells them apart.
     */
    public class Slot extends Node {
        public int id;
        public Stride stride;

        public Slot(Iterator<Byte> iterator) {
            this.id = IntReader.readInt(iterator);

            this.stride = new Stride(iterator);
        }
    }

    public class Chunk extends Node {
        public int id;
        public Stride stride;

        public Chunk(Iterator<Byte> iterator) {
            this.id = IntReader.readInt(iterator);

            this.stride = new Stride(iterator);
        }
    }

    public class Anchor extends Node {
        public int id;
        public Stride stride;

        public Anchor(Iterator<Byte> iterator) {
            this.id = IntReader.readInt(iterator);

            this.stride = new Stride(iterator);
        }
    }

    public class Reference extends Node {
        public int id;
        public Stride target;

        public Reference(Iterator<Byte> iterator) {
            this.id = IntReader.readInt(iterator);

            this.target = new Stride(iterator);
        }
    }

    public class Cell extends Node {
        public int kind;
        public Stride stride;

        public Cell(Iterator<Byte> iterator) {
            this.kind = IntReader.readInt(iterator);

            this.stride = new Stride(iterator);
        }
    }

    /**
     * Adds 6 aligned values after the id and Stride; Shape and Glyph use exactly the same read
     * sequence.
     */
    public class Sprite extends Node {
        public int id;
        public Stride origin;
        public int[] offsets;

        public Sprite(Iterator<Byte> iterator) {
            this.id = IntReader.readInt(iterator);

            this.origin = new Stride(iterator);
            int[] offsetValues = IntReader.readIntArrayAligned(iterator, 6);
            this.offsets = offsetValues;
        }
    }

    /**
     * Single-value nodes: Mark, Scalar, Value2, Index, Flag, Level, Marker2, Option and Choice
     * read with readInt, while Code, Unit, Value and Short read with readInt32.
     */
    public class Mark extends Node {
        public int value;

        public Mark(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
        }
    }

    public class Code extends Node {
        public int value;

        public Code(Iterator<Byte> iterator) {
            this.value = IntReader.readInt32(iterator);
        }
    }

    public class Unit extends Node {
        public int value;

        public Unit(Iterator<Byte> iterator) {
            this.value = IntReader.readInt32(iterator);
        }
    }

    public class Value extends Node {
        public int value;

        public Value(Iterator<Byte> iterator) {
            this.value = IntReader.readInt32(iterator);
        }
    }

    public class Scalar extends Node {
        public int value;

        public Scalar(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
        }
    }

    /**
     * Inside Container2 the simple name Short refers to this inner class, not java.lang.Short;
     * code here that needs the boxed type must write java.lang.Short.
     */
    public class Short extends Node {
        public int value;

        public Short(Iterator<Byte> iterator) {
            this.value = IntReader.readInt32(iterator);
        }
    }

    /**
     * The readInt32 comes before the readInt; reversing them would change how many bytes each
     * field takes if the two methods differ.
     */
    public class Pair extends Node {
        public int first;
        public int second;

        public Pair(Iterator<Byte> iterator) {
            this.first = IntReader.readInt32(iterator);

            this.second = IntReader.readInt(iterator);
        }
    }

    /**
     * Reads two values into entries and then a count; it is Row's layout followed by one readInt.
     */
    public class Strip extends Node {
        public int[] entries;
        public int count;

        public Strip(Iterator<Byte> iterator) {
            int[] values = IntReader.readIntArray(iterator, 2);
            this.entries = values;
            this.count = IntReader.readInt(iterator);
        }
    }

    public class Slab extends Node {
        public int[][] grid;
        public int count;

        public Slab(Iterator<Byte> iterator) {
            int[][] values = IntReader.readIntMatrixAligned(iterator, 2, 6);
            this.grid = values;

            this.count = IntReader.readInt(iterator);
        }
    }

    /**
     * Cel payload for ordinal 20; see Edge for the identical read sequence.
     */
    public class Channel extends Node {
        public int size;
        public int[] ids;
        public int[] weights;

        public Channel(Iterator<Byte> iterator) {
            this.size = IntReader.readInt32(iterator);

            int[] idValues = IntReader.readIntArray(iterator, 6);
            this.ids = idValues;
            int[] weightValues = IntReader.readIntArrayAligned(iterator, 6);
            this.weights = weightValues;
        }
    }

    /**
     * Cel payload for ordinal 3, for example type 3 reads a 6 by 6 aligned matrix, 6 aligned
     * values and one readInt32 scale.
     */
    public class Matrix extends Node {
        public int[][] weights;
        public int[] bias;
        public int scale;

        public Matrix(Iterator<Byte> iterator) {
            int[][] weightValues = IntReader.readIntMatrixAligned(iterator, 6, 6);
            this.weights = weightValues;
            int[] biasValues = IntReader.readIntArrayAligned(iterator, 6);
            this.bias = biasValues;

            this.scale = IntReader.readInt32(iterator);
        }
    }

    /**
     * Built only inside Layer, which drops the result, so none of its values reach the tree; it
     * still must be read in full for Block2 to start correctly.
     */
    public class Lattice extends Node {
        public Cluster2[][] cells;

        public Lattice(Iterator<Byte> iterator) {
            this.cells = new Cluster2[2][2];

            // Nine header values in the fixed order int, int, int, int32, int32, int, int, int,
            // int32, all consumed and discarded.
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt(iterator);
            int _ignored2 = IntReader.readInt(iterator);
            int _ignored3 = IntReader.readInt32(iterator);
            int _ignored4 = IntReader.readInt32(iterator);
            int _ignored5 = IntReader.readInt(iterator);
            int _ignored6 = IntReader.readInt(iterator);
            int _ignored7 = IntReader.readInt(iterator);
            int _ignored8 = IntReader.readInt32(iterator);
            // The four Cluster2 objects are read row-major: [0][0], [0][1], [1][0], [1][1].
            this.cells[0][0] = new Cluster2(iterator);
            this.cells[0][1] = new Cluster2(iterator);
            this.cells[1][0] = new Cluster2(iterator);
            this.cells[1][1] = new Cluster2(iterator);
            // A trailing Pad of eight values closes the Lattice.
            new Pad(iterator);
        }
    }

    /**
     * Variant body for ResourceKind ordinal 0: a 2 by 20 aligned table.
     */
    public class Lookup extends Node {
        public int[][] table;

        public Lookup(Iterator<Byte> iterator) {
            int[][] values = IntReader.readIntMatrixAligned(iterator, 2, 20);
            this.table = values;
        }
    }

    /**
     * Variant body for ordinal 1: one readInt32 that is skipped, then 20 aligned colors.
     */
    public class Palette extends Node {
        public int[] colors;

        public Palette(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt32(iterator);

            int[] colorValues = IntReader.readIntArrayAligned(iterator, 20);
            this.colors = colorValues;
        }
    }

    /**
     * Reads four values (two readInt, two readInt32) only to skip them; Root uses it between Block
     * and SeriesSet.
     */
    public class Gap extends Node {
        public Gap(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt(iterator);
            int _ignored2 = IntReader.readInt32(iterator);
            int _ignored3 = IntReader.readInt32(iterator);
        }
    }

    /**
     * One index followed by 20 aligned values; Preamble, Halves, Quarters and Bundle2 are all
     * built from Tiles.
     */
    public class Tile extends Node {
        public int index;
        public int[] data;

        public Tile(Iterator<Byte> iterator) {
            this.index = IntReader.readInt(iterator);

            int[] values = IntReader.readIntArrayAligned(iterator, 20);
            this.data = values;
        }
    }

    /**
     * Reads three unaligned arrays in a row, 5 steps, 2 origin and 2 extent values, so each Stride
     * consumes nine readIntArray elements.
     */
    public class Stride extends Node {
        public int[] steps;
        public int[] origin;
        public int[] extent;

        public Stride(Iterator<Byte> iterator) {
            int[] stepValues = IntReader.readIntArray(iterator, 5);
            this.steps = stepValues;
            int[] originValues = IntReader.readIntArray(iterator, 2);
            this.origin = originValues;
            int[] extentValues = IntReader.readIntArray(iterator, 2);
            this.extent = extentValues;
        }
    }

    /**
     * Same lane layout as the start of Bank, but with only one scalar, count, before the two
     * aligned lanes of 10.
     */
    public class Transform extends Node {
        public int[][] lanes;
        public int count;

        public Transform(Iterator<Byte> iterator) {
            this.lanes = new int[2][10];

            this.count = IntReader.readInt(iterator);
            int[] lane0 = IntReader.readIntArrayAligned(iterator, 10);
            this.lanes[0] = lane0;
            int[] lane1 = IntReader.readIntArrayAligned(iterator, 10);
            this.lanes[1] = lane1;
        }
    }

    /**
     * Reads two Tiles and then one trailing readInt that is consumed and not kept.
     */
    public class Halves extends Node {
        public Tile[] tiles;

        public Halves(Iterator<Byte> iterator) {
            this.tiles = new Tile[2];

            this.tiles[0] = new Tile(iterator);
            this.tiles[1] = new Tile(iterator);
            int _ignored0 = IntReader.readInt(iterator);
        }
    }

    /**
     * The kept value sits between two readInt32 calls, and both of those must still be read.
     */
    public class Counter extends Node {
        public int value;

        public Counter(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt32(iterator);

            this.value = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt32(iterator);
        }
    }

    /**
     * Reads kind, x and y with readInt; it is Dispatch's body for ConfigType2 ordinal 0.
     */
    public class Vertex extends Node {
        public int kind;
        public int x;
        public int y;

        public Vertex(Iterator<Byte> iterator) {
            this.kind = IntReader.readInt(iterator);

            this.x = IntReader.readInt(iterator);
            this.y = IntReader.readInt(iterator);
        }
    }

    public class Value2 extends Node {
        public int value;

        public Value2(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
        }
    }

    /**
     * The only place that uses readInt8; the first value and everything after it are dropped,
     * ending with 6 aligned values.
     */
    public class Header extends Node {
        public Header(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt8(iterator);
            int _ignored1 = IntReader.readInt(iterator);
            int _ignored2 = IntReader.readInt(iterator);
            int _ignored3 = IntReader.readInt(iterator);
            int[] _ignored4 = IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Two values, readInt then readInt32, consumed and dropped; Bit has the same read sequence.
     */
    public class Cue extends Node {
        public Cue(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt32(iterator);
        }
    }

    /**
     * Step, Stamp and Padding each read two readInt values and keep neither.
     */
    public class Step extends Node {
        public Step(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt(iterator);
        }
    }

    public class Bit extends Node {
        public Bit(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt32(iterator);
        }
    }

    public class Stamp extends Node {
        public Stamp(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt(iterator);
        }
    }

    /**
     * Between mode and pixels a 2 by 4 aligned matrix is read and dropped, so pixels is the 6 by
     * 20 matrix that follows it.
     */
    public class Canvas extends Node {
        public int mode;
        public int[][] pixels;

        public Canvas(Iterator<Byte> iterator) {
            this.mode = IntReader.readInt(iterator);

            int[][] _ignored0 = IntReader.readIntMatrixAligned(iterator, 2, 4);
            this.pixels = IntReader.readIntMatrixAligned(iterator, 6, 20);
        }
    }

    /**
     * Eight values in the order int, int, int32, int32, int, int, int32, int, all consumed and not
     * kept.
     */
    public class Pad extends Node {
        public Pad(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt(iterator);
            int _ignored2 = IntReader.readInt32(iterator);
            int _ignored3 = IntReader.readInt32(iterator);
            int _ignored4 = IntReader.readInt(iterator);
            int _ignored5 = IntReader.readInt(iterator);
            int _ignored6 = IntReader.readInt32(iterator);
            int _ignored7 = IntReader.readInt(iterator);
        }
    }

    /**
     * kind indexes ResourceKind.values(). A value below zero or at or above the number of constants throws
     * ArrayIndexOutOfBoundsException before any body bytes are read. Within range, the ordinal
     * equals kind, so the switch is effectively on kind.
     */
    public class Variant extends Node {
        /**
         * Read before the body and used to choose it; kept so callers can tell which type body
         * holds.
         */
        public int kind;
        public Node body;

        public Variant(Iterator<Byte> iterator) {
            this.kind = IntReader.readInt(iterator);

            Node node;
            switch (ResourceKind.values()[this.kind].ordinal()) {
            case 0:
                node = new Lookup(iterator);
                break;
            case 1:
                node = new Palette(iterator);
                break;
            default:
                node = null;
            }
            // For any in-range kind other than 0 or 1, body is null and no further bytes are read.
            this.body = node;
        }
    }

    /**
     * Cel payload for ObjectType ordinal 49.
     */
    public class Dispatch extends Node {
        public int kind;
        public Node body;
        public int x;
        public int y;
        public int[] extra;

        /**
         * Reads kind, then a Stride that is discarded, then the body chosen by the ConfigType2 ordinal,
         * then x, y and 6 aligned values. The trailing reads happen whatever the body is.
         */
        public Dispatch(Iterator<Byte> iterator) {
            this.kind = IntReader.readInt(iterator);

            // The Stride must be read even though it is not stored, because the kind switch and x
            // come after its nine values.
            Stride _ignored6 = new Stride(iterator);
            Node node;
            // kind outside the range of ConfigType2.values() throws before the body or x is read.
            switch (ConfigType2.values()[this.kind].ordinal()) {
            case 0:
                node = new Vertex(iterator);
                break;
            case 1:
                node = new Range(iterator);
                break;
            default:
                node = null;
            }
            // body is null for in-range ordinals other than 0 and 1, and x, y and the extra values
            // are then read straight after the Stride.
            this.body = node;
            this.x = IntReader.readInt(iterator);

            this.y = IntReader.readInt(iterator);

            int[] extraValues = IntReader.readIntArrayAligned(iterator, 6);
            this.extra = extraValues;
        }
    }

    /**
     * Only kind is kept; the body and the two Cues are consumed but not stored.
     */
    public class Frame extends Node {
        public int kind;

        public Frame(Iterator<Byte> iterator) {
            this.kind = IntReader.readInt(iterator);

            // The variant part is read and discarded; ordinal 1 carries no data.
            Node node;
            // Example: kind 0 reads a Step (two readInt), kind 1 reads nothing here, kind 3 reads
            // a Bit; any in-range ordinal above 3 also yields null with no extra reads.
            switch (DataType.values()[this.kind].ordinal()) {
            case 0:
                node = new Step(iterator);
                break;
            case 2:
                node = new Padding(iterator);
                break;
            case 3:
                node = new Bit(iterator);
                break;
            default:
                node = null;
            }
            // Both Cues are read after the variant part whatever the kind was, adding a readInt
            // and a readInt32 each.
            new Cue(iterator);
            new Cue(iterator);
        }
    }

    /**
     * Cel payload for ordinal 23. Its read sequence (three readInt, one skipped readInt, then
     * height and flags by readInt32) matches Rect2's exactly.
     */
    public class Bounds extends Node {
        public int x;
        public int y;
        public int width;
        public int height;
        public int flags;

        public Bounds(Iterator<Byte> iterator) {
            this.x = IntReader.readInt(iterator);

            this.y = IntReader.readInt(iterator);

            this.width = IntReader.readInt(iterator);

            int _ignored0 = IntReader.readInt(iterator);
            this.height = IntReader.readInt32(iterator);

            this.flags = IntReader.readInt32(iterator);
        }
    }

    /**
     * Dispatch body for ConfigType2 ordinal 1: start then end, each by readInt; Tie and Corner
     * read the same two values.
     */
    public class Range extends Node {
        public int start;
        public int end;

        public Range(Iterator<Byte> iterator) {
            this.start = IntReader.readInt(iterator);

            this.end = IntReader.readInt(iterator);
        }
    }

    /**
     * Four leading values, three Skips, a Pad and a Sync are all consumed and dropped before the
     * two kept Cluster2 objects, which themselves keep no fields.
     */
    public class Block2 extends Node {
        public Cluster2[] items;

        public Block2(Iterator<Byte> iterator) {
            this.items = new Cluster2[2];

            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt(iterator);
            int _ignored2 = IntReader.readInt32(iterator);
            int _ignored3 = IntReader.readInt(iterator);
            new Skip(iterator);
            new Skip(iterator);
            new Pad(iterator);
            new Sync(iterator);
            new Skip(iterator);
            this.items[0] = new Cluster2(iterator);
            this.items[1] = new Cluster2(iterator);
        }
    }

    /**
     * A readInt32 followed by a readInt; used by Block2 and Cluster2 only to advance the iterator.
     */
    public class Skip extends Node {
        public Skip(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt32(iterator);
            int _ignored1 = IntReader.readInt(iterator);
        }
    }

    /**
     * Three readInt values read at the start of each Cluster and discarded.
     */
    public class Seed extends Node {
        public Seed(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt(iterator);
            int _ignored2 = IntReader.readInt(iterator);
        }
    }

    /**
     * Cel payload for ordinal 42: nine fields, all by readInt except size, which uses readInt32.
     */
    public class Profile extends Node {
        public int id;
        public int size;
        public int kind;
        public int width;
        public int height;
        public int depth;
        public int count;
        public int flags;
        public int mode;

        public Profile(Iterator<Byte> iterator) {
            this.id = IntReader.readInt(iterator);

            this.size = IntReader.readInt32(iterator);

            this.kind = IntReader.readInt(iterator);

            this.width = IntReader.readInt(iterator);

            this.height = IntReader.readInt(iterator);

            this.depth = IntReader.readInt(iterator);

            this.count = IntReader.readInt(iterator);

            this.flags = IntReader.readInt(iterator);

            this.mode = IntReader.readInt(iterator);
        }
    }

    /**
     * Seven values in the order int32, int, int32, int, int, int, int32; Container2 stores two of
     * these objects, but they carry no fields.
     */
    public class Trailer extends Node {
        public Trailer(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt32(iterator);
            int _ignored1 = IntReader.readInt(iterator);
            int _ignored2 = IntReader.readInt32(iterator);
            int _ignored3 = IntReader.readInt(iterator);
            int _ignored4 = IntReader.readInt(iterator);
            int _ignored5 = IntReader.readInt(iterator);
            int _ignored6 = IntReader.readInt32(iterator);
        }
    }

    public class Padding extends Node {
        public Padding(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt(iterator);
        }
    }

    /**
     * Mirrors Bank's opening with three scalars and two aligned lanes of 10, but follows them with
     * eight Tiles instead of eight Cels, so it has a fixed length.
     */
    public class Preamble extends Node {
        public int[][] lanes;
        public Tile[] tiles;
        public int id;
        public int width;
        public int height;

        public Preamble(Iterator<Byte> iterator) {
            // As in Bank, the preallocated lane rows are overwritten by the arrays the reader
            // returns.
            this.lanes = new int[2][10];
            this.tiles = new Tile[8];

            this.id = IntReader.readInt(iterator);
            this.width = IntReader.readInt(iterator);
            this.height = IntReader.readInt(iterator);
            int[] lane0 = IntReader.readIntArrayAligned(iterator, 10);
            this.lanes[0] = lane0;
            int[] lane1 = IntReader.readIntArrayAligned(iterator, 10);
            this.lanes[1] = lane1;
            this.tiles[0] = new Tile(iterator);
            this.tiles[1] = new Tile(iterator);
            this.tiles[2] = new Tile(iterator);
            this.tiles[3] = new Tile(iterator);
            this.tiles[4] = new Tile(iterator);
            this.tiles[5] = new Tile(iterator);
            this.tiles[6] = new Tile(iterator);
            this.tiles[7] = new Tile(iterator);
        }
    }

    /**
     * Two leading values are dropped, then two Frames of variable length, then a Cluster that is
     * read and not kept.
     */
    public class Group extends Node {
        public Frame[] frames;

        public Group(Iterator<Byte> iterator) {
            this.frames = new Frame[2];

            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt32(iterator);
            this.frames[0] = new Frame(iterator);
            this.frames[1] = new Frame(iterator);
            new Cluster(iterator);
        }
    }

    /**
     * Cel payload for ordinal 31: four readInt values in the order left, top, right, bottom.
     */
    public class Quad extends Node {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public Quad(Iterator<Byte> iterator) {
            this.left = IntReader.readInt(iterator);

            this.top = IntReader.readInt(iterator);

            this.right = IntReader.readInt(iterator);

            this.bottom = IntReader.readInt(iterator);
        }
    }

    /**
     * The one place whose length depends on data: the type number read last picks one of fifty
     * payload layouts.
     */
    public class Cel extends Node {
        public int id;
        public int[] data;
        public int kind;
        public int[] extra;
        public int type;
        public Node payload;

        public Cel(Iterator<Byte> iterator) {
            // The fixed prefix comes before the switch: id, 20 aligned data values, kind, 2 extra
            // values, then type.
            this.id = IntReader.readInt(iterator);

            int[] dataValues = IntReader.readIntArrayAligned(iterator, 20);
            this.data = dataValues;
            this.kind = IntReader.readInt(iterator);

            int[] extraValues = IntReader.readIntArray(iterator, 2);
            this.extra = extraValues;
            this.type = IntReader.readInt(iterator);

            // The payload layout is selected by the ObjectType ordinal.
            Node node;
            // Example: type 9 reads a Sprite (an id, a Stride of nine values and 6 aligned
            // values), while type 39 reads a Variant that reads its own kind and picks a second
            // body. A type outside the range of ObjectType.values() throws before any payload byte
            // is read.
            switch (ObjectType.values()[this.type].ordinal()) {
            case 0:
                node = new Row(iterator);
                break;
            case 1:
                node = new Grid(iterator);
                break;
            case 2:
                node = new Edge(iterator);
                break;
            case 3:
                node = new Matrix(iterator);
                break;
            case 4:
                node = new Slot(iterator);
                break;
            case 5:
                node = new Chunk(iterator);
                break;
            case 6:
                node = new Anchor(iterator);
                break;
            case 7:
                node = new Reference(iterator);
                break;
            case 8:
                node = new Cell(iterator);
                break;
            case 9:
                node = new Sprite(iterator);
                break;
            case 10:
                node = new Index(iterator);
                break;
            case 11:
                node = new Unit(iterator);
                break;
            case 12:
                node = new Scalar(iterator);
                break;
            case 13:
                node = new Value(iterator);
                break;
            case 14:
                node = new Code(iterator);
                break;
            case 15:
                node = new Mark(iterator);
                break;
            case 16:
                node = new Short(iterator);
                break;
            case 17:
                node = new Pair(iterator);
                break;
            case 18:
                node = new Strip(iterator);
                break;
            case 19:
                node = new Slab(iterator);
                break;
            case 20:
                node = new Channel(iterator);
                break;
            case 21:
                node = new Sheet(iterator);
                break;
            case 22:
                node = new Geometry(iterator);
                break;
            case 23:
                node = new Bounds(iterator);
                break;
            case 24:
                node = new Box(iterator);
                break;
            case 25:
                node = new Lattice2(iterator);
                break;
            case 26:
                node = new Rect2(iterator);
                break;
            case 27:
                node = new Window(iterator);
                break;
            case 28:
                node = new Twin(iterator);
                break;
            case 29:
                node = new Flag(iterator);
                break;
            case 30:
                node = new Corner(iterator);
                break;
            case 31:
                node = new Quad(iterator);
                break;
            case 32:
                node = new Span(iterator);
                break;
            case 33:
                node = new Tie(iterator);
                break;
            case 34:
                node = new Level(iterator);
                break;
            case 35:
                node = new Marker2(iterator);
                break;
            case 36:
                node = new Value2(iterator);
                break;
            case 37:
                node = new Header(iterator);
                break;
            case 38:
                node = new Marker(iterator);
                break;
            case 39:
                node = new Variant(iterator);
                break;
            case 40:
                node = new Counter(iterator);
                break;
            case 41:
                node = new Stamp(iterator);
                break;
            case 42:
                node = new Profile(iterator);
                break;
            case 43:
                node = new Tag(iterator);
                break;
            case 44:
                node = new Meta(iterator);
                break;
            case 45:
                node = new Shape(iterator);
                break;
            case 46:
                node = new Glyph(iterator);
                break;
            case 47:
                node = new Option(iterator);
                break;
            case 48:
                node = new Choice(iterator);
                break;
            case 49:
                node = new Dispatch(iterator);
                break;
            default:
                node = null;
            }
            // payload is null only when the type's ordinal has no case above, and then the next
            // Cel starts immediately after type.
            this.payload = node;
        }
    }

    /**
     * A readInt and two readInt32 calls, read once by Container2 between the Banners and the
     * Groups and then dropped.
     */
    public class Prefix extends Node {
        public Prefix(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt32(iterator);
            int _ignored2 = IntReader.readInt32(iterator);
        }
    }

    /**
     * Two readInt values and 4 aligned values, all discarded.
     */
    public class Footer extends Node {
        public Footer(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt(iterator);
            int[] _ignored2 = IntReader.readIntArrayAligned(iterator, 4);
        }
    }

    public class Tag extends Node {
        public Tag(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt32(iterator);
        }
    }

    /**
     * Twenty-nine reads in a fixed order, mixing single values, an unaligned 4 by 2 matrix, a
     * 2-element array, and aligned arrays and matrices of size 2; none are kept, but each call
     * must stay in place for Prefix to start at the right byte.
     */
    public class Banner extends Node {
        public Banner(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt(iterator);
            int _ignored2 = IntReader.readInt(iterator);
            int _ignored3 = IntReader.readInt(iterator);
            int _ignored4 = IntReader.readInt32(iterator);
            int _ignored5 = IntReader.readInt(iterator);
            int _ignored6 = IntReader.readInt32(iterator);
            int _ignored7 = IntReader.readInt(iterator);
            int _ignored8 = IntReader.readInt(iterator);
            int _ignored9 = IntReader.readInt(iterator);
            int _ignored10 = IntReader.readInt32(iterator);
            int _ignored11 = IntReader.readInt(iterator);
            int _ignored12 = IntReader.readInt(iterator);
            int _ignored13 = IntReader.readInt(iterator);
            int _ignored14 = IntReader.readInt(iterator);
            int[][] _ignored15 = IntReader.readIntMatrix(iterator, 4, 2);
            int _ignored16 = IntReader.readInt(iterator);
            int _ignored17 = IntReader.readInt(iterator);
            int _ignored18 = IntReader.readInt(iterator);
            int[] _ignored19 = IntReader.readIntArray(iterator, 2);
            int _ignored20 = IntReader.readInt(iterator);
            int[] _ignored21 = IntReader.readIntArrayAligned(iterator, 2);
            int[][] _ignored22 = IntReader.readIntMatrixAligned(iterator, 2, 2);
            int[][] _ignored23 = IntReader.readIntMatrixAligned(iterator, 2, 2);
            int[] _ignored24 = IntReader.readIntArrayAligned(iterator, 2);
            int[] _ignored25 = IntReader.readIntArrayAligned(iterator, 2);
            int[][] _ignored26 = IntReader.readIntMatrixAligned(iterator, 2, 2);
            int[] _ignored27 = IntReader.readIntArrayAligned(iterator, 2);
            int[] _ignored28 = IntReader.readIntArrayAligned(iterator, 2);
        }
    }

    public class Index extends Node {
        public int value;

        public Index(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
        }
    }

    public class Meta extends Node {
        public Meta(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt(iterator);
            int _ignored2 = IntReader.readInt32(iterator);
            int _ignored3 = IntReader.readInt32(iterator);
            int _ignored4 = IntReader.readInt(iterator);
            int _ignored5 = IntReader.readInt32(iterator);
            int _ignored6 = IntReader.readInt32(iterator);
            int _ignored7 = IntReader.readInt(iterator);
        }
    }

    /**
     * Cel payload for ordinal 38: keeps the first readInt and drops the readInt32 after it.
     */
    public class Marker extends Node {
        public int value;

        public Marker(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
            int _ignored0 = IntReader.readInt32(iterator);
        }
    }

    public class Tie extends Node {
        public int left;
        public int right;

        public Tie(Iterator<Byte> iterator) {
            this.left = IntReader.readInt(iterator);

            this.right = IntReader.readInt(iterator);
        }
    }

    /**
     * Cel payload for ordinal 32: a start value and then an unaligned array of 5, the same length
     * as Stride's steps.
     */
    public class Span extends Node {
        public int start;
        public int[] lengths;

        public Span(Iterator<Byte> iterator) {
            this.start = IntReader.readInt(iterator);

            int[] lengthValues = IntReader.readIntArray(iterator, 5);
            this.lengths = lengthValues;
        }
    }

    public class Flag extends Node {
        public int value;

        public Flag(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
        }
    }

    /**
     * Each Layer reads a Spacer and a whole Lattice (nine values, four Cluster2 and a Pad), then
     * keeps three Block2 objects.
     */
    public class Layer extends Node {
        public Block2[] blocks;

        public Layer(Iterator<Byte> iterator) {
            this.blocks = new Block2[3];

            new Spacer(iterator);
            new Lattice(iterator);
            this.blocks[0] = new Block2(iterator);
            this.blocks[1] = new Block2(iterator);
            this.blocks[2] = new Block2(iterator);
        }
    }

    /**
     * Cel payload for ordinal 27. Box and Lattice2 follow exactly the same read sequence: one
     * readInt, two readInt32, one skipped readInt32, then two readInt32.
     */
    public class Window extends Node {
        public int id;
        public int x;
        public int y;
        public int width;
        public int height;

        public Window(Iterator<Byte> iterator) {
            this.id = IntReader.readInt(iterator);

            this.x = IntReader.readInt32(iterator);

            this.y = IntReader.readInt32(iterator);

            int _ignored0 = IntReader.readInt32(iterator);
            this.width = IntReader.readInt32(iterator);

            this.height = IntReader.readInt32(iterator);
        }
    }

    public class Level extends Node {
        public int value;

        public Level(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
        }
    }

    public class Marker2 extends Node {
        public int value;

        public Marker2(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
        }
    }

    public class Option extends Node {
        public int value;

        public Option(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
        }
    }

    public class Choice extends Node {
        public int value;

        public Choice(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
        }
    }

    /**
     * Read order is Seed, two values, the two upper Cues, the two lower Cues, then three trailing
     * values; only Group builds it, and Group drops it.
     */
    public class Cluster extends Node {
        public Cue[] upper;
        public Cue[] lower;

        public Cluster(Iterator<Byte> iterator) {
            this.upper = new Cue[2];
            this.lower = new Cue[2];

            new Seed(iterator);
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt(iterator);
            this.upper[0] = new Cue(iterator);
            this.upper[1] = new Cue(iterator);
            this.lower[0] = new Cue(iterator);
            this.lower[1] = new Cue(iterator);
            int _ignored2 = IntReader.readInt(iterator);
            int _ignored3 = IntReader.readInt32(iterator);
            int _ignored4 = IntReader.readInt(iterator);
        }
    }

    /**
     * Read by Root and discarded: a value, two aligned arrays of 4, an aligned array of 48 and one
     * final value.
     */
    public class Block extends Node {
        public Block(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int[] _ignored1 = IntReader.readIntArrayAligned(iterator, 4);
            int[] _ignored2 = IntReader.readIntArrayAligned(iterator, 4);
            int[] _ignored3 = IntReader.readIntArrayAligned(iterator, 48);
            int _ignored4 = IntReader.readInt(iterator);
        }
    }

    /**
     * Cel payload for ordinal 22. It differs from Bounds in that y and width are read with
     * readInt32 and the skipped value is a readInt32.
     */
    public class Geometry extends Node {
        public int x;
        public int y;
        public int width;
        public int height;
        public int flags;

        public Geometry(Iterator<Byte> iterator) {
            this.x = IntReader.readInt(iterator);

            this.y = IntReader.readInt32(iterator);

            this.width = IntReader.readInt32(iterator);

            int _ignored0 = IntReader.readInt32(iterator);
            this.height = IntReader.readInt32(iterator);

            this.flags = IntReader.readInt32(iterator);
        }
    }

    public class Box extends Node {
        public int kind;
        public int x;
        public int y;
        public int width;
        public int height;

        public Box(Iterator<Byte> iterator) {
            this.kind = IntReader.readInt(iterator);

            this.x = IntReader.readInt32(iterator);

            this.y = IntReader.readInt32(iterator);

            int _ignored0 = IntReader.readInt32(iterator);
            this.width = IntReader.readInt32(iterator);

            this.height = IntReader.readInt32(iterator);
        }
    }

    public class Corner extends Node {
        public int row;
        public int column;

        public Corner(Iterator<Byte> iterator) {
            this.row = IntReader.readInt(iterator);

            this.column = IntReader.readInt(iterator);
        }
    }

    public class Shape extends Node {
        public int id;
        public Stride stride;
        public int[] extra;

        public Shape(Iterator<Byte> iterator) {
            this.id = IntReader.readInt(iterator);

            this.stride = new Stride(iterator);
            int[] extraValues = IntReader.readIntArrayAligned(iterator, 6);
            this.extra = extraValues;
        }
    }

    public class Glyph extends Node {
        public int id;
        public Stride stride;
        public int[] extra;

        public Glyph(Iterator<Byte> iterator) {
            this.id = IntReader.readInt(iterator);

            this.stride = new Stride(iterator);
            int[] extraValues = IntReader.readIntArrayAligned(iterator, 6);
            this.extra = extraValues;
        }
    }

    /**
     * The aligned read comes before the unaligned one; swapping primary and secondary would change
     * which reader handles which bytes.
     */
    public class Twin extends Node {
        public int[] primary;
        public int[] secondary;

        public Twin(Iterator<Byte> iterator) {
            this.primary = IntReader.readIntArrayAligned(iterator, 2);
            this.secondary = IntReader.readIntArray(iterator, 2);
        }
    }

    public class Rect2 extends Node {
        public int left;
        public int top;
        public int right;
        public int width;
        public int height;

        public Rect2(Iterator<Byte> iterator) {
            this.left = IntReader.readInt(iterator);

            this.top = IntReader.readInt(iterator);

            this.right = IntReader.readInt(iterator);

            int _ignored0 = IntReader.readInt(iterator);
            this.width = IntReader.readInt32(iterator);

            this.height = IntReader.readInt32(iterator);
        }
    }

    /**
     * Cel payload for ordinal 25; see Window for its identical read sequence.
     */
    public class Lattice2 extends Node {
        public int id;
        public int x;
        public int y;
        public int width;
        public int height;

        public Lattice2(Iterator<Byte> iterator) {
            this.id = IntReader.readInt(iterator);

            this.x = IntReader.readInt32(iterator);

            this.y = IntReader.readInt32(iterator);

            int _ignored0 = IntReader.readInt32(iterator);
            this.width = IntReader.readInt32(iterator);

            this.height = IntReader.readInt32(iterator);
        }
    }

    /**
     * Four values (int, int32, int32, int) read at the start of each Layer and dropped.
     */
    public class Spacer extends Node {
        public Spacer(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt32(iterator);
            int _ignored2 = IntReader.readInt32(iterator);
            int _ignored3 = IntReader.readInt(iterator);
        }
    }

    /**
     * readInt, readInt32, readInt, consumed inside Block2 between the Pad and the last Skip.
     */
    public class Sync extends Node {
        public Sync(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt32(iterator);
            int _ignored2 = IntReader.readInt(iterator);
        }
    }

    /**
     * Bundle2 and Quarters each read four Tiles back to back and are identical in layout.
     */
    public class Bundle2 extends Node {
        public Tile[] tiles;

        public Bundle2(Iterator<Byte> iterator) {
            this.tiles = new Tile[4];

            this.tiles[0] = new Tile(iterator);
            this.tiles[1] = new Tile(iterator);
            this.tiles[2] = new Tile(iterator);
            this.tiles[3] = new Tile(iterator);
        }
    }

    public class Quarters extends Node {
        public Tile[] tiles;

        public Quarters(Iterator<Byte> iterator) {
            this.tiles = new Tile[4];

            this.tiles[0] = new Tile(iterator);
            this.tiles[1] = new Tile(iterator);
            this.tiles[2] = new Tile(iterator);
            this.tiles[3] = new Tile(iterator);
        }
    }

    public class Series extends Node {
        public int[] values;

        public Series(Iterator<Byte> iterator) {
            this.values = IntReader.readIntArrayAligned(iterator, 20);
        }
    }

    /**
     * Reads an id, then 21 aligned values, then twelve Series of 20 aligned values each, filled in
     * index order.
     */
    public class SeriesSet extends Node {
        public Series[] series;
        public int id;
        public int[] values;

        public SeriesSet(Iterator<Byte> iterator) {
            this.series = new Series[12];

            this.id = IntReader.readInt(iterator);
            this.values = IntReader.readIntArrayAligned(iterator, 21);
            this.series[0] = new Series(iterator);
            this.series[1] = new Series(iterator);
            this.series[2] = new Series(iterator);
            this.series[3] = new Series(iterator);
            this.series[4] = new Series(iterator);
            this.series[5] = new Series(iterator);
            this.series[6] = new Series(iterator);
            this.series[7] = new Series(iterator);
            this.series[8] = new Series(iterator);
            this.series[9] = new Series(iterator);
            this.series[10] = new Series(iterator);
            this.series[11] = new Series(iterator);
        }
    }

    /**
     * Of the nine leading scalars, only the fourth (id), fifth (count) and ninth (flags) are kept.
     * After them come Canvas (kept), Block and Gap (both read and dropped), then SeriesSet.
     */
    public class Root extends Node {
        public int id;
        public int count;
        public int flags;
        public Canvas canvas;
        public SeriesSet seriesSet;

        public Root(Iterator<Byte> iterator) {
            int _ignored0 = IntReader.readInt(iterator);
            int _ignored1 = IntReader.readInt32(iterator);
            int _ignored2 = IntReader.readInt(iterator);
            this.id = IntReader.readInt(iterator);
            this.count = IntReader.readInt(iterator);
            int _ignored3 = IntReader.readInt(iterator);
            int _ignored4 = IntReader.readInt(iterator);
            int _ignored5 = IntReader.readInt32(iterator);
            this.flags = IntReader.readInt(iterator);
            this.canvas = new Canvas(iterator);
            new Block(iterator);
            new Gap(iterator);
            this.seriesSet = new SeriesSet(iterator);
        }
    }

    /**
     * Keeps no fields: reads an unaligned array of 4, an aligned array of 4, one value and two
     * Skips, which is why Block2.items and Lattice.cells hold only empty objects.
     */
    public class Cluster2 extends Node {
        public Cluster2(Iterator<Byte> iterator) {
            int[] _ignored0 = IntReader.readIntArray(iterator, 4);
            int[] _ignored1 = IntReader.readIntArrayAligned(iterator, 4);
            int _ignored2 = IntReader.readInt(iterator);
            new Skip(iterator);
            new Skip(iterator);
        }
    }

}
