/*
 * Parses one fixed-layout record from a byte iterator into a tree of plain objects whose public
 * int fields and arrays follow the order of the stream. The PackedData constructor discards a
 * leading two-value read, then builds six Block records, a PatchSet, a SpriteSet, a Prefix and a
 * Footer, each constructor pulling its own values from the same iterator f in turn. Every other
 * nested class is an inner class extending the empty Node2 type. Operation is the one place where
 * the layout branches: its kind value chooses which of 43 body records to read next. Nothing seeks
 * or looks back, so the order of reads in every constructor is the format itself.
 */
package unnamed;

import java.util.Iterator;

/**
 * Holds the top-level records, all filled in by the constructor; nothing here validates or
 * re-reads them after parsing.
 */
public class PackedData {

    /**
     * Always exactly six Blocks, filled in stream order; the length is fixed by the constructor
     * rather than by any count read from f.
     */
    public Block[] blocks = new Block[6];
    public PatchSet patchSet;
    public SpriteSet spriteSet;
    public Prefix prefix;
    public Footer footer;

    /**
     * Consumes f strictly in order, so the statement order below must match the byte order; moving
     * one line would shift every later read. The nested records are inner classes, so they can
     * only be created with an enclosing PackedData, here this.
     */
    public PackedData(Iterator<Byte> f) {
        // The result is discarded; the call stays so that Block 0 starts after these two values.
        IntReader.readIntArray(f,2);
        blocks[0] = new Block(f);
        blocks[1] = new Block(f);
        blocks[2] = new Block(f);
        blocks[3] = new Block(f);
        blocks[4] = new Block(f);
        blocks[5] = new Block(f);
        // PatchSet must come before SpriteSet. Slot and Seed read the same sequence, so swapping
        // the two lines would still parse but would put each set's data in the other field.
        patchSet = new PatchSet(f);
        spriteSet = new SpriteSet(f);
        prefix = new Prefix(f);
        // Footer itself reads a Table, a Trailer and a Tail, so it consumes the closing part of
        // the record.
        footer = new Footer(f);
    }

    /**
     * Two readInt values in stream order; nothing here relates startIndex to endIndex.
     */
    public class Span extends PackedData.Node2 {
        public int startIndex;
        public int endIndex;

        public Span(Iterator<Byte> f) {
            super();
            startIndex = IntReader.readInt(f);
            endIndex = IntReader.readInt(f);
        }
    }


    /**
     * Keeps none of its values; its only effect is to move f past this section, which is why
     * Footer creates it without storing it.
     */
    public class Trailer extends PackedData.Node2 {

        public Trailer(Iterator<Byte> f) {
            super();
            IntReader.readInt(f);
            IntReader.readIntArrayAligned(f, 4);
            IntReader.readIntArrayAligned(f, 4);
            IntReader.readIntArrayAligned(f, 48);
            IntReader.readInt(f);
        }
    }


    public class Count extends PackedData.Node2 {
        public int count;

        public Count(Iterator<Byte> f) {
            super();
            count = IntReader.readInt(f);
        }
    }


    /**
     * Reads the same sequence as Cluster: an aligned matrix read with arguments 6, 6, an aligned
     * array with argument 6, then one readInt32 value.
     */
    public class Matrix extends PackedData.Node2 {
        public int[][] matrix;
        public int[] vector;
        public int total;

        public Matrix(Iterator<Byte> f) {
            super();
            matrix = IntReader.readIntMatrixAligned(f,6, 6);
            vector = IntReader.readIntArrayAligned(f, 6);
            total = IntReader.readInt32(f);
        }
    }


    /**
     * A header of id, weights, flags, size and kind, followed by exactly eight Operation records
     * whose lengths can differ because each reads its own body.
     */
    public class Block extends PackedData.Node2 {
        public int id;
        public int[] weights;
        /**
         * Always eight entries, filled rules[0] to rules[7]; the count does not come from size,
         * flags or kind.
         */
        public Operation[] rules = new Operation[8];
        public int flags;
        public int size;
        public int kind;

        public Block(Iterator<Byte> f) {
            super();
            id = IntReader.readInt(f);
            weights = IntReader.readIntArrayAligned(f, 20);
            flags = IntReader.readInt(f);
            size = IntReader.readInt(f);
            kind = IntReader.readInt(f);
            // Each Operation reads a body chosen by its kind, so rule n starts wherever the body
            // of rule n-1 ended; the rules cannot be skipped or read out of order.
            rules[0] = new Operation(f);
            rules[1] = new Operation(f);
            rules[2] = new Operation(f);
            rules[3] = new Operation(f);
            rules[4] = new Operation(f);
            rules[5] = new Operation(f);
            rules[6] = new Operation(f);
            rules[7] = new Operation(f);
        }
    }


    public class Index extends PackedData.Node2 {
        public int index;

        public Index(Iterator<Byte> f) {
            super();
            index = IntReader.readInt32(f);
        }
    }


    /**
     * Also a body record (case 1). Its single matrix read uses the same call, with arguments 2, 6,
     * that Mask starts with.
     */
    public class Grid extends PackedData.Node2 {
        public int[][] grid;

        public Grid(Iterator<Byte> f) {
            super();
            grid = IntReader.readIntMatrixAligned(f,2, 6);
        }
    }


    public class Level extends PackedData.Node2 {
        public int level;

        public Level(Iterator<Byte> f) {
            super();
            level = IntReader.readInt(f);
        }
    }


    /**
     * Only the middle value is kept; the readInt32 before and after it are discarded but still
     * advance f.
     */
    public class Header extends PackedData.Node2 {
        public int value;

        public Header(Iterator<Byte> f) {
            super();
            IntReader.readInt32(f);
            value = IntReader.readInt(f);
            IntReader.readInt32(f);
        }
    }


    public class Code extends PackedData.Node2 {
        public int code;

        public Code(Iterator<Byte> f) {
            super();
            code = IntReader.readInt32(f);
        }
    }


    /**
     * The fourth read is dropped, so offset and length come from the fifth and sixth reads. Shape
     * reads the identical sequence.
     */
    public class Geometry extends PackedData.Node2 {
        public int width;
        public int height;
        public int depth;
        public int offset;
        public int length;

        public Geometry(Iterator<Byte> f) {
            super();
            width = IntReader.readInt(f);
            height = IntReader.readInt(f);
            depth = IntReader.readInt(f);
            IntReader.readInt(f);
            offset = IntReader.readInt32(f);
            length = IntReader.readInt32(f);
        }
    }


    public class Tag extends PackedData.Node2 {
        public int tag;

        public Tag(Iterator<Byte> f) {
            super();
            tag = IntReader.readInt(f);
        }
    }


    public class Mode extends PackedData.Node2 {
        public int mode;

        public Mode(Iterator<Byte> f) {
            super();
            mode = IntReader.readInt32(f);
        }
    }


    public class Scale extends PackedData.Node2 {
        public int scale;

        public Scale(Iterator<Byte> f) {
            super();
            scale = IntReader.readInt(f);
        }
    }


    /**
     * readInt32 first, then readInt; Extent uses the same two readers in the opposite order, so
     * the order of these calls is part of the layout.
     */
    public class Pair extends PackedData.Node2 {
        public int first;
        public int second;

        public Pair(Iterator<Byte> f) {
            super();
            first = IntReader.readInt32(f);
            second = IntReader.readInt(f);
        }
    }


    /**
     * Same read sequence as Config, Volume and Window: one readInt, then five readInt32 values,
     * the third of which is discarded between limit and left.
     */
    public class Profile extends PackedData.Node2 {
        public int base;
        public int step;
        public int limit;
        public int left;
        public int right;

        public Profile(Iterator<Byte> f) {
            super();
            base = IntReader.readInt(f);
            step = IntReader.readInt32(f);
            limit = IntReader.readInt32(f);
            IntReader.readInt32(f);
            left = IntReader.readInt32(f);
            right = IntReader.readInt32(f);
        }
    }


    /**
     * version, then a matrix read with arguments 2, 4 that is discarded, then the matrix kept in
     * table, read with arguments 6, 20.
     */
    public class Table extends PackedData.Node2 {
        public int version;
        public int[][] table;

        public Table(Iterator<Byte> f) {
            super();
            version = IntReader.readInt(f);
            IntReader.readIntMatrixAligned(f,2, 4);
            table = IntReader.readIntMatrixAligned(f,6, 20);
        }
    }


    /**
     * Keeps the first value and discards the readInt32 after it; Link reads the same sequence.
     */
    public class Offset extends PackedData.Node2 {
        public int index;

        public Offset(Iterator<Byte> f) {
            super();
            index = IntReader.readInt(f);
            IntReader.readInt32(f);
        }
    }


    public class Bounds extends PackedData.Node2 {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public Bounds(Iterator<Byte> f) {
            super();
            left = IntReader.readInt(f);
            top = IntReader.readInt(f);
            right = IntReader.readInt(f);
            bottom = IntReader.readInt(f);
        }
    }


    /**
     * One readInt and five readInt32 values, the fourth value read being discarded; Volume, Window
     * and Profile read the same sequence.
     */
    public class Config extends PackedData.Node2 {
        public int first;
        public int second;
        public int third;
        public int offset;
        public int length;

        public Config(Iterator<Byte> f) {
            super();
            first = IntReader.readInt(f);
            second = IntReader.readInt32(f);
            third = IntReader.readInt32(f);
            IntReader.readInt32(f);
            offset = IntReader.readInt32(f);
            length = IntReader.readInt32(f);
        }
    }


    /**
     * One rule entry: a fixed header of id, params, type, args and kind, followed by a body whose
     * layout depends on kind.
     */
    public class Operation extends PackedData.Node2 {
        public int id;
        public int[] params;
        public int type;
        public int[] args;
        public int kind;
        /**
         * Typed as Node2 so any of the body records fits; callers must check its runtime class
         * before reaching its fields.
         */
        public Node2 body;

        public Operation(Iterator<Byte> f) {
            super();
            id = IntReader.readInt(f);
            params = IntReader.readIntArrayAligned(f, 20);
            type = IntReader.readInt(f);
            args = IntReader.readIntArray(f,2);
            // kind is the last header value and must be read before the switch, since it decides
            // how the bytes after it are read.
            kind = IntReader.readInt(f);
            // The kind selects which body layout follows in the stream
            switch (EntryKind.values()[kind].ordinal()) {
                case 0:
                    body = new Spread(f);
                    break;
                case 1:
                    body = new Grid(f);
                    break;
                case 2:
                    body = new Branch(f);
                    break;
                case 3:
                    // Cluster reads the same sequence as Matrix at case 21, so after parsing the
                    // two differ only in kind and in the class of body.
                    body = new Cluster(f);
                    break;
                case 4:
                    body = new Anchor(f);
                    break;
                case 5:
                    body = new Gain(f);
                    break;
                case 6:
                    body = new Limit(f);
                    break;
                case 7:
                    body = new Rank(f);
                    break;
                case 8:
                    body = new Phase(f);
                    break;
                case 9:
                    body = new Lookup(f);
                    break;
                case 10:
                    body = new Scale(f);
                    break;
                case 11:
                    body = new Ratio(f);
                    break;
                case 12:
                    body = new Step(f);
                    break;
                case 13:
                    body = new Mode(f);
                    break;
                case 14:
                    body = new Index(f);
                    break;
                case 15:
                    body = new Delay(f);
                    break;
                case 16:
                    body = new Code(f);
                    break;
                case 17:
                    body = new Pair(f);
                    break;
                case 18:
                    body = new Tap(f);
                    break;
                case 19:
                    body = new Mask(f);
                    break;
                case 20:
                    // Bank reads the same sequence as Branch at case 2; again only kind and the
                    // class of body tell them apart.
                    body = new Bank(f);
                    break;
                case 21:
                    body = new Matrix(f);
                    break;
                case 22:
                    body = new Profile(f);
                    break;
                case 23:
                    body = new Shape(f);
                    break;
                case 24:
                    body = new Window(f);
                    break;
                case 25:
                    body = new Config(f);
                    break;
                case 26:
                    body = new Geometry(f);
                    break;
                case 27:
                    body = new Volume(f);
                    break;
                case 28:
                    body = new Stride(f);
                    break;
                case 29:
                    body = new Count(f);
                    break;
                case 30:
                    body = new Weight(f);
                    break;
                case 31:
                    body = new Bounds(f);
                    break;
                case 32:
                    body = new Cue(f);
                    break;
                case 33:
                    body = new Span(f);
                    break;
                case 34:
                    body = new Tag(f);
                    break;
                case 35:
                    body = new Level(f);
                    break;
                case 36:
                    body = new Extent(f);
                    break;
                case 37:
                    body = new Cell(f);
                    break;
                case 38:
                    body = new Offset(f);
                    break;
                case 39:
                    body = new Link(f);
                    break;
                case 40:
                    body = new Header(f);
                    break;
                case 41:
                    body = new Marker(f);
                    break;
                case 42:
                    // Stub is the last listed case, 42, so cases 0 to 42 cover 43 kinds; a Stub
                    // body stores no fields, only the fact that its values were consumed.
                    body = new Stub(f);
                    break;
                // Reached only if EntryKind has more than 43 constants. Body is then null and
                // no body bytes are consumed, so callers of body must handle null.
                default:
                    body = null;
                    break;
            }
        }
    }


    /**
     * index, then an aligned array read with argument 6.
     */
    public class Lookup extends PackedData.Node2 {
        public int index;
        public int[] map;

        public Lookup(Iterator<Byte> f) {
            super();
            index = IntReader.readInt(f);
            map = IntReader.readIntArrayAligned(f, 6);
        }
    }


    /**
     * Many reads here are discarded; only ids, count, rate, matrix and header are kept.
     */
    public class Footer extends PackedData.Node2 {
        public int[] ids;
        public int count;
        public int rate;
        public int[][] matrix;
        public Table header;

        public Footer(Iterator<Byte> f) {
            super();
            ids = IntReader.readIntArrayAligned(f, 21);
            // These discarded reads mix readInt and readInt32, so their exact order must be kept
            // for matrix to start at the right place.
            IntReader.readInt(f);
            IntReader.readInt32(f);
            IntReader.readInt(f);
            count = IntReader.readInt(f);
            rate = IntReader.readInt(f);
            IntReader.readInt(f);
            IntReader.readInt(f);
            IntReader.readInt(f);
            matrix = IntReader.readIntMatrixAligned(f,3, 20);
            IntReader.readInt32(f);
            // The Table kept here is stored under the name header.
            header = new Table(f);
            // Neither this Trailer nor the Tail below is stored; they are created only for the
            // values they consume.
            new Trailer(f);
            new Tail(f);
        }
    }


    /**
     * Same read sequence as Geometry: three kept readInt values, one discarded readInt, then two
     * readInt32 values.
     */
    public class Shape extends PackedData.Node2 {
        public int first;
        public int second;
        public int third;
        public int offset;
        public int length;

        public Shape(Iterator<Byte> f) {
            super();
            first = IntReader.readInt(f);
            second = IntReader.readInt(f);
            third = IntReader.readInt(f);
            IntReader.readInt(f);
            offset = IntReader.readInt32(f);
            length = IntReader.readInt32(f);
        }
    }


    public class Gain extends PackedData.Node2 {
        public int gain;

        public Gain(Iterator<Byte> f) {
            super();
            gain = IntReader.readInt(f);
        }
    }


    public class Limit extends PackedData.Node2 {
        public int limit;

        public Limit(Iterator<Byte> f) {
            super();
            limit = IntReader.readInt(f);
        }
    }


    /**
     * Two readInt then two readInt32 values, all discarded; created only by Footer to consume the
     * end of f.
     */
    public class Tail extends PackedData.Node2 {

        public Tail(Iterator<Byte> f) {
            super();
            IntReader.readInt(f);
            IntReader.readInt(f);
            IntReader.readInt32(f);
            IntReader.readInt32(f);
        }
    }


    public class Ratio extends PackedData.Node2 {
        public int ratio;

        public Ratio(Iterator<Byte> f) {
            super();
            ratio = IntReader.readInt32(f);
        }
    }


    /**
     * Two readInt values, weight before bias.
     */
    public class Weight extends PackedData.Node2 {
        public int weight;
        public int bias;

        public Weight(Iterator<Byte> f) {
            super();
            weight = IntReader.readInt(f);
            bias = IntReader.readInt(f);
        }
    }


    /**
     * index, then an aligned array read with argument 20; Seed reads the same sequence, and
     * PatchSet holds eight of these.
     */
    public class Slot extends PackedData.Node2 {
        public int index;
        public int[] levels;

        public Slot(Iterator<Byte> f) {
            super();
            index = IntReader.readInt(f);
            levels = IntReader.readIntArrayAligned(f, 20);
        }
    }


    public class Anchor extends PackedData.Node2 {
        public int anchor;

        public Anchor(Iterator<Byte> f) {
            super();
            anchor = IntReader.readInt(f);
        }
    }


    /**
     * Consumes nine values and keeps none: one readInt, one readInt32, then seven readInt.
     */
    public class Stub extends PackedData.Node2 {

        public Stub(Iterator<Byte> f) {
            super();
            IntReader.readInt(f);
            IntReader.readInt32(f);
            IntReader.readInt(f);
            IntReader.readInt(f);
            IntReader.readInt(f);
            IntReader.readInt(f);
            IntReader.readInt(f);
            IntReader.readInt(f);
            IntReader.readInt(f);
        }
    }


    public class Step extends PackedData.Node2 {
        public int step;

        public Step(Iterator<Byte> f) {
            super();
            step = IntReader.readInt(f);
        }
    }


    /**
     * Keeps the first value and discards the readInt32 after it, like Offset.
     */
    public class Link extends PackedData.Node2 {
        public int target;

        public Link(Iterator<Byte> f) {
            super();
            target = IntReader.readInt(f);
            IntReader.readInt32(f);
        }
    }


    /**
     * readInt then readInt32, the reverse of Pair.
     */
    public class Extent extends PackedData.Node2 {
        public int min;
        public int max;

        public Extent(Iterator<Byte> f) {
            super();
            min = IntReader.readInt(f);
            max = IntReader.readInt32(f);
        }
    }


    /**
     * head from readInt32, then a plain and an aligned array read, both with argument 6; Bank
     * reads the identical sequence.
     */
    public class Branch extends PackedData.Node2 {
        public int head;
        public int[] left;
        public int[] right;

        public Branch(Iterator<Byte> f) {
            super();
            head = IntReader.readInt32(f);
            left = IntReader.readIntArray(f, 6);
            right = IntReader.readIntArrayAligned(f,6);
        }
    }


    /**
     * Read after SpriteSet and before Footer: an aligned array with argument 20, then one readInt.
     */
    public class Prefix extends PackedData.Node2 {
        public int[] table;
        public int count;

        public Prefix(Iterator<Byte> f) {
            super();
            table = IntReader.readIntArrayAligned(f, 20);
            count = IntReader.readInt(f);
        }
    }


    /**
     * Same read sequence as Config; the value read between end and pad is discarded.
     */
    public class Window extends PackedData.Node2 {
        public int start;
        public int mid;
        public int end;
        public int pad;
        public int tail;

        public Window(Iterator<Byte> f) {
            super();
            start = IntReader.readInt(f);
            mid = IntReader.readInt32(f);
            end = IntReader.readInt32(f);
            IntReader.readInt32(f);
            pad = IntReader.readInt32(f);
            tail = IntReader.readInt32(f);
        }
    }


    public class Phase extends PackedData.Node2 {
        public int phase;

        public Phase(Iterator<Byte> f) {
            super();
            phase = IntReader.readInt(f);
        }
    }


    /**
     * Same read sequence as Matrix.
     */
    public class Cluster extends PackedData.Node2 {
        public int[][] matrix;
        public int[] vector;
        public int total;

        public Cluster(Iterator<Byte> f) {
            super();
            matrix = IntReader.readIntMatrixAligned(f,6, 6);
            vector = IntReader.readIntArrayAligned(f, 6);
            total = IntReader.readInt32(f);
        }
    }


    /**
     * The body for kind 0; a single plain array read with argument 2, the same call Tap starts
     * with.
     */
    public class Spread extends PackedData.Node2 {
        public int[] bits;

        public Spread(Iterator<Byte> f) {
            super();
            bits = IntReader.readIntArray(f,2);
        }
    }


    /**
     * Here the aligned read comes before the plain one, the opposite order to Branch and Bank.
     */
    public class Stride extends PackedData.Node2 {
        public int[] order;
        public int[] shift;

        public Stride(Iterator<Byte> f) {
            super();
            order = IntReader.readIntArrayAligned(f, 2);
            shift = IntReader.readIntArray(f,2);
        }
    }


    /**
     * Same read sequence as Slot; SpriteSet holds eight of these.
     */
    public class Seed extends PackedData.Node2 {
        public int index;
        public int[] levels;

        public Seed(Iterator<Byte> f) {
            super();
            index = IntReader.readInt(f);
            levels = IntReader.readIntArrayAligned(f, 20);
        }
    }


    /**
     * Same read sequence as Config.
     */
    public class Volume extends PackedData.Node2 {
        public int first;
        public int second;
        public int third;
        public int offset;
        public int length;

        public Volume(Iterator<Byte> f) {
            super();
            first = IntReader.readInt(f);
            second = IntReader.readInt32(f);
            third = IntReader.readInt32(f);
            IntReader.readInt32(f);
            offset = IntReader.readInt32(f);
            length = IntReader.readInt32(f);
        }
    }


    /**
     * index, then a plain array read with argument 5, unlike Slot and Seed, which use an aligned
     * read with argument 20.
     */
    public class Cue extends PackedData.Node2 {
        public int index;
        public int[] levels;

        public Cue(Iterator<Byte> f) {
            super();
            index = IntReader.readInt(f);
            levels = IntReader.readIntArray(f, 5);
        }
    }


    /**
     * Same read sequence as Branch.
     */
    public class Bank extends PackedData.Node2 {
        public int head;
        public int[] left;
        public int[] right;

        public Bank(Iterator<Byte> f) {
            super();
            head = IntReader.readInt32(f);
            left = IntReader.readIntArray(f, 6);
            right = IntReader.readIntArrayAligned(f,6);
        }
    }


    public class Delay extends PackedData.Node2 {
        public int delay;

        public Delay(Iterator<Byte> f) {
            super();
            delay = IntReader.readInt(f);
        }
    }


    /**
     * The same matrix read as Grid, followed by one readInt.
     */
    public class Mask extends PackedData.Node2 {
        public int[][] matrix;
        public int count;

        public Mask(Iterator<Byte> f) {
            super();
            matrix = IntReader.readIntMatrixAligned(f,2, 6);
            count = IntReader.readInt(f);
        }
    }


    /**
     * The same array read as Spread, followed by one readInt.
     */
    public class Tap extends PackedData.Node2 {
        public int[] taps;
        public int count;

        public Tap(Iterator<Byte> f) {
            super();
            taps = IntReader.readIntArray(f,2);
            count = IntReader.readInt(f);
        }
    }


    public class Rank extends PackedData.Node2 {
        public int rank;

        public Rank(Iterator<Byte> f) {
            super();
            rank = IntReader.readInt(f);
        }
    }


    /**
     * Two readInt values, both discarded.
     */
    public class Marker extends PackedData.Node2 {

        public Marker(Iterator<Byte> f) {
            super();
            IntReader.readInt(f);
            IntReader.readInt(f);
        }
    }


    /**
     * x from readInt32, then y, z and w from readInt, then an aligned array read with argument 6.
     */
    public class Cell extends PackedData.Node2 {
        public int x;
        public int y;
        public int z;
        public int w;
        public int[] cells;

        public Cell(Iterator<Byte> f) {
            super();
            x = IntReader.readInt32(f);
            y = IntReader.readInt(f);
            z = IntReader.readInt(f);
            w = IntReader.readInt(f);
            cells = IntReader.readIntArrayAligned(f, 6);
        }
    }


    /**
     * id, vector, size and count, then always eight Seed records; count is stored but does not
     * limit how many are read.
     */
    public class SpriteSet extends PackedData.Node2 {
        public int id;
        public int[] vector;
        public Seed[] sprites = new Seed[8];
        public int size;
        public int count;

        public SpriteSet(Iterator<Byte> f) {
            super();
            id = IntReader.readInt(f);
            vector = IntReader.readIntArrayAligned(f, 20);
            size = IntReader.readInt(f);
            count = IntReader.readInt(f);
            sprites[0] = new Seed(f);
            sprites[1] = new Seed(f);
            sprites[2] = new Seed(f);
            sprites[3] = new Seed(f);
            sprites[4] = new Seed(f);
            sprites[5] = new Seed(f);
            sprites[6] = new Seed(f);
            sprites[7] = new Seed(f);
        }
    }


    /**
     * Same layout as SpriteSet, but with eight Slot records.
     */
    public class PatchSet extends PackedData.Node2 {
        public int id;
        public int[] vector;
        public Slot[] patches = new Slot[8];
        public int size;
        public int count;

        public PatchSet(Iterator<Byte> f) {
            super();
            id = IntReader.readInt(f);
            vector = IntReader.readIntArrayAligned(f, 20);
            size = IntReader.readInt(f);
            count = IntReader.readInt(f);
            patches[0] = new Slot(f);
            patches[1] = new Slot(f);
            patches[2] = new Slot(f);
            patches[3] = new Slot(f);
            patches[4] = new Slot(f);
            patches[5] = new Slot(f);
            patches[6] = new Slot(f);
            patches[7] = new Slot(f);
        }
    }


    /**
     * Empty common supertype for every record, which lets Operation.body hold any of them; as an
     * inner class it can only be created alongside a PackedData instance.
     */
    public class Node2 {

    }


}
