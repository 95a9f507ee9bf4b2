/*
 * Decodes a fixed binary configuration layout from a byte iterator into a tree of inner record
 * objects. The ConfigParser constructor is the only entry point: it builds the top-level records
 * in a fixed order, and each record's constructor pulls its own values from the same iterator
 * through IntReader and builds its nested records in turn. The shared state is therefore the
 * iterator's position, and every constructor depends on all earlier reads having consumed exactly
 * their share. Values kept in public fields are what callers see; reads whose results are ignored
 * only move past data. Several records pick the layout of their next part from a tag read just
 * before it, and throw a RuntimeException when the tag names a case they do not handle.
 */
package unnamed;

import java.util.Iterator;

/**
 * All record types are non-static inner classes, so each can only be created through an enclosing
 * ConfigParser instance; the constructor below supplies that instance implicitly as it reads.
 */
public class ConfigParser {

    /**
     * Sized to match the twelve constructor calls below; if the two counts differ, trailing
     * entries stay null or an ArrayIndexOutOfBoundsException is thrown.
     */
    public Block[] blocks = new Block[12];
    public Header header;
    public PortSet ports;
    public BankSet banks;
    public Settings settings;
    public Section section;

    /**
     * Consumes the stream strictly in the order written: reordering, adding or removing any call
     * shifts every later read, so later records would decode from the wrong position. Records
     * built without being stored (Duo, Prefix, Trailer, Footer) are read only to move past them.
     * Nothing checks afterwards that the iterator is exhausted, so bytes after the Footer are left
     * unread. Any exception from a nested constructor aborts the whole parse, and no partially
     * built parser is returned.
     */
    public ConfigParser(Iterator<Byte> iterator) {

        // Two leading values come before the first block; they are read and dropped.
        IntReader.readIntArray(iterator, 2);

        blocks[0] = new Block(iterator);
        blocks[1] = new Block(iterator);
        blocks[2] = new Block(iterator);
        blocks[3] = new Block(iterator);
        blocks[4] = new Block(iterator);
        blocks[5] = new Block(iterator);
        blocks[6] = new Block(iterator);
        blocks[7] = new Block(iterator);
        blocks[8] = new Block(iterator);
        blocks[9] = new Block(iterator);
        blocks[10] = new Block(iterator);
        blocks[11] = new Block(iterator);

        header = new Header(iterator);

        // Duo lies between the header and the ports and must be consumed here even though the
        // object is not kept.
        new Duo(iterator);

        ports = new PortSet(iterator);
        banks = new BankSet(iterator);

        settings = new Settings(iterator);

        section = new Section(iterator);

        new Prefix(iterator);
        new Trailer(iterator);
        new Footer(iterator);
    }

    /**
     * Empty common base whose only role is to let fields such as Slot.body, Trigger.source,
     * Trigger.send and Consumption.body hold whichever variant the tag selected; callers have to
     * look at the stored tag to know which subclass to cast to.
     */
    public class Parameter {

    }

    /**
     * Every value is read and discarded; Stamp is only built inside Group, right after Sign.
     */
    public class Stamp extends Parameter {

        public Stamp(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 2);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
        }
    }

    /**
     * Keeps the first and third values; the readInt32 between them is skipped. Slot selects this
     * for dailyTimer.
     */
    public class Limit extends Parameter {
        public int min;
        public int max;

        public Limit(Iterator<Byte> iterator) {
            min = IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            max = IntReader.readInt(iterator);
        }
    }

    /**
     * Both values are discarded; used only by Group, where it must come before Stamp.
     */
    public class Sign extends Parameter {
        public Sign(Iterator<Byte> iterator) {
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Single readInt kept; Slot selects this for ind14BytesTxt.
     */
    public class Flag extends Parameter {
        public int value;

        public Flag(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
        }
    }

    /**
     * A single readInt32 that is discarded; Slot selects this for video, so the body object
     * carries no data.
     */
    public class Ident extends Parameter {
        public Ident(Iterator<Byte> iterator) {
            IntReader.readInt32(iterator);
        }
    }

    /**
     * Slot selects this for b1F16; the value comes from readInt32, not readInt.
     */
    public class Ref extends Parameter {
        public int value;

        public Ref(Iterator<Byte> iterator) {
            value = IntReader.readInt32(iterator);
        }
    }

    public class Phase extends Parameter {
        public int value;

        public Phase(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
        }
    }

    /**
     * Two readInt values in start, end order; Slot selects this for climaSpecial.
     */
    public class Range extends Parameter {
        public int start;
        public int end;

        public Range(Iterator<Byte> iterator) {
            start = IntReader.readInt(iterator);
            end = IntReader.readInt(iterator);
        }
    }

    /**
     * Two readInt32 values, unlike Pair, which reads the same two fields with readInt; Trigger
     * uses Couple as the source for the scene kind.
     */
    public class Couple extends Parameter {
        public int first;
        public int second;

        public Couple(Iterator<Byte> iterator) {
            first = IntReader.readInt32(iterator);
            second = IntReader.readInt32(iterator);
        }
    }

    /**
     * Consumption uses this as the body for gasWaterCfg.
     */
    public class Pair extends Parameter {
        public int first;
        public int second;

        public Pair(Iterator<Byte> iterator) {
            first = IntReader.readInt(iterator);
            second = IntReader.readInt(iterator);
        }
    }

    /**
     * Reads two tagged parts in sequence: a kind tag and its source, then a send tag and its
     * payload. Each tag is an index into an enum's values(), so the numbering follows the
     * declaration order of that enum's constants; reordering them changes which layout is read. A
     * negative tag, or one at or past the constant count, throws ArrayIndexOutOfBoundsException
     * before the switch runs. An in-range constant that has no case reaches the default and
     * throws.
     */
    public class Trigger extends Parameter {
        public int kind;
        public Parameter source;
        public int sendKind;
        public Parameter send;

        public Trigger(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            // bin reads a one-value Step and scene reads a two-value Couple, so how far the
            // iterator advances depends on this tag.
            switch (ResourceKind2.values()[kind]) {
                case bin:
                    source = new Step(iterator);
                    break;
                case scene:
                    source = new Couple(iterator);
                    break;
                default:
                    throw new RuntimeException(
                            "No PARAMETERS_MACRO_TRIGGER_CFG_U found.");
            }
            // Indexed into ControlMode, a different enum from the one used for kind, so the two
            // tags are checked against different constant lists.
            sendKind = IntReader.readInt(iterator);
            switch (ControlMode.values()[sendKind]) {
                case bin:
                    send = new Shift(iterator);
                    break;
                case scene:
                    send = new Coefficient(iterator);
                    break;
                // disabled has the same one-value layout as scene, so both build a
                // Coefficient; the difference survives only in sendKind.
                case disabled:
                    send = new Coefficient(iterator);
                    break;
                default:
                    throw new RuntimeException(
                            "No PARAMETERS_MACRO_SEND_CFG_U found.");
            }
        }
    }

    /**
     * A single readInt32, the same layout as Coefficient; only sendKind tells the two apart.
     */
    public class Shift extends Parameter {
        public int value;

        public Shift(Iterator<Byte> iterator) {
            value = IntReader.readInt32(iterator);
        }
    }

    public class Coefficient extends Parameter {
        public int value;

        public Coefficient(Iterator<Byte> iterator) {
            value = IntReader.readInt32(iterator);
        }
    }

    /**
     * A single readInt; Trigger uses it as the source for bin.
     */
    public class Step extends Parameter {
        public int value;

        public Step(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
        }
    }

    /**
     * One kept value followed by a discarded 20-entry aligned array. Unit is the repeated element
     * of Header (8), PortSet (4), BankSet (4) and Duo (2), so a change here moves every later read
     * in all four.
     */
    public class Unit extends Parameter {
        public int value;

        public Unit(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 20);
        }
    }

    /**
     * The 2 by 6 matrix comes before the kept value and is discarded; swapping the two reads would
     * take the value from the wrong position.
     */
    public class Shadow extends Parameter {
        public int value;

        public Shadow(Iterator<Byte> iterator) {
            IntReader.readIntMatrixAligned(iterator, 2, 6);
            value = IntReader.readInt(iterator);
        }
    }

    /**
     * Single readInt kept; Slot selects this for b1I8. Rank, Counter, Offset, Level, Latch, Phase
     * and Ratio share this one-value layout.
     */
    public class Serial extends Parameter {
        public int value;

        public Serial(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
        }
    }

    public class Rank extends Parameter {
        public int value;

        public Rank(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
        }
    }

    /**
     * A single readInt32; Slot selects this for b1U8.
     */
    public class Tally extends Parameter {
        public int value;

        public Tally(Iterator<Byte> iterator) {
            value = IntReader.readInt32(iterator);
        }
    }

    /**
     * Every value is discarded, so the Route body stored for the energy tag carries no data.
     */
    public class Route extends Parameter {

        public Route(Iterator<Byte> iterator) {
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }

    }

    /**
     * The fourth read is skipped, so the fields named fourth and fifth hold the fifth and sixth
     * reads, which use readInt32. Tuning has exactly this layout.
     */
    public class Mode extends Parameter {

        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public Mode(Iterator<Byte> iterator) {
            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);
            this.third = IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            this.fourth = IntReader.readInt32(iterator);
            this.fifth = IntReader.readInt32(iterator);
        }

    }

    /**
     * A value, a nested Table, then a skipped 6-entry aligned array. Strip, Channel, Lane, Ramp,
     * Rail and Stripe read the same layout. Branch matches only up to the Table and reads no
     * trailing array.
     */
    public class Bridge extends Parameter {
        public int value;
        public Table table;

        public Bridge(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
            this.table = new Table(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Two readInt values; Axis and Twin read the same layout.
     */
    public class Pulse extends Parameter {

        public int first;
        public int second;

        public Pulse(Iterator<Byte> iterator) {
            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);
        }
    }

    public class Ratio extends Parameter {

        public int value;

        public Ratio(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
        }
    }

    public class Bias extends Parameter {

        public int value;

        public Bias(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
        }
    }

    /**
     * A single readInt32; Slot selects this for logicFunction.
     */
    public class Depth extends Parameter {
        public int value;

        public Depth(Iterator<Byte> iterator) {
            value = IntReader.readInt32(iterator);
        }
    }

    /**
     * A 2-entry plain array followed by a readInt count; Slot selects this for b2BinIco.
     */
    public class Pattern extends Parameter {

        public int[] values;
        public int count;

        public Pattern(Iterator<Byte> iterator) {

            this.values = IntReader.readIntArray(iterator, 2);
            this.count = IntReader.readInt(iterator);
        }
    }

    /**
     * keys use the aligned reader and values use the plain one, so the two arrays come from
     * different readers even though both ask for 2 entries.
     */
    public class Relay extends Parameter {

        public int[] keys;
        public int[] values;

        public Relay(Iterator<Byte> iterator) {

            this.keys = IntReader.readIntArrayAligned(iterator, 2);
            this.values = IntReader.readIntArray(iterator, 2);
        }
    }

    public class Stripe extends Parameter {
        public int value;
        public Table table;

        public Stripe(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
            this.table = new Table(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * A 2 by 20 matrix read and discarded; WeeklyTimer builds this for the bin mode.
     */
    public class Rule extends Parameter {

        public Rule(Iterator<Byte> iterator) {
            IntReader.readIntMatrixAligned(iterator, 2, 20);
        }
    }

    /**
     * A single readInt32 that is discarded; the last record the constructor reads.
     */
    public class Footer extends Parameter {

        public Footer(Iterator<Byte> iterator) {
            IntReader.readInt32(iterator);
        }
    }

    /**
     * Four Units in a row; BankSet has the identical layout, and the constructor reads PortSet
     * first.
     */
    public class PortSet extends Parameter {

        public Unit[] units = new Unit[4];

        public PortSet(Iterator<Byte> iterator) {
            units[0] = new Unit(iterator);
            units[1] = new Unit(iterator);
            units[2] = new Unit(iterator);
            units[3] = new Unit(iterator);
        }
    }

    /**
     * The readInt32 value comes before the readInt size.
     */
    public class Span extends Parameter {

        public int value;
        public int size;

        public Span(Iterator<Byte> iterator) {
            this.value = IntReader.readInt32(iterator);
            this.size = IntReader.readInt(iterator);
        }
    }

    /**
     * Reads a 6 by 6 matrix, a 6-entry aligned array and a readInt32 count, the same order as
     * Grid, but it drops the matrix where Grid keeps it.
     */
    public class Spread extends Parameter {

        public int count;
        public int[] levels;

        public Spread(Iterator<Byte> iterator) {
            IntReader.readIntMatrixAligned(iterator, 6, 6);
            this.levels = IntReader.readIntArrayAligned(iterator, 6);
            this.count = IntReader.readInt32(iterator);
        }

    }

    /**
     * A 2 by 6 matrix read and discarded; Slot selects this for indBinTxt.
     */
    public class Chain extends Parameter {
        public Chain(Iterator<Byte> iterator) {
            IntReader.readIntMatrixAligned(iterator, 2, 6);
        }
    }

    /**
     * Two values and a 4-entry aligned array, all discarded, read between Prefix and Footer.
     */
    public class Trailer extends Parameter {

        public Trailer(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 4);
        }
    }

    /**
     * Three values discarded; read just after Section.
     */
    public class Prefix extends Parameter {
        public Prefix(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
        }
    }

    /**
     * One leading value is dropped before the two Units.
     */
    public class Duo extends Parameter {

        public Unit[] units = new Unit[2];

        public Duo(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            units[0] = new Unit(iterator);
            units[1] = new Unit(iterator);
        }
    }

    /**
     * Five Cells followed by nine discarded 20-entry aligned arrays. Only cells is kept, and
     * Section does not store the Bank it builds, so everything read here is effectively skipped.
     */
    public class Bank extends Parameter {

        public Cell[] cells = new Cell[5];

        public Bank(Iterator<Byte> iterator) {
            cells[0] = new Cell(iterator);
            cells[1] = new Cell(iterator);
            cells[2] = new Cell(iterator);
            cells[3] = new Cell(iterator);
            cells[4] = new Cell(iterator);

            IntReader.readIntArrayAligned(iterator, 20);
            IntReader.readIntArrayAligned(iterator, 20);
            IntReader.readIntArrayAligned(iterator, 20);
            IntReader.readIntArrayAligned(iterator, 20);
            IntReader.readIntArrayAligned(iterator, 20);
            IntReader.readIntArrayAligned(iterator, 20);
            IntReader.readIntArrayAligned(iterator, 20);
            IntReader.readIntArrayAligned(iterator, 20);
            IntReader.readIntArrayAligned(iterator, 20);
        }
    }

    public class BankSet extends Parameter {

        public Unit[] units = new Unit[4];

        public BankSet(Iterator<Byte> iterator) {
            units[0] = new Unit(iterator);
            units[1] = new Unit(iterator);
            units[2] = new Unit(iterator);
            units[3] = new Unit(iterator);
        }
    }

    /**
     * The skipped 20-entry array comes before the kept value.
     */
    public class Settings extends Parameter {
        public int value;

        public Settings(Iterator<Byte> iterator) {
            IntReader.readIntArrayAligned(iterator, 20);
            value = IntReader.readInt(iterator);
        }
    }

    /**
     * Does not extend Parameter, so it cannot be stored where a Parameter is expected; it is only
     * used inside Bank, and both of its values are discarded.
     */
    public class Cell {
        public Cell(Iterator<Byte> iterator) {

            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Reads a run of single values, then ten nested records in fixed order. Only first, second,
     * matrix and routing are kept. Sample and Setup are consumed between Matrix and Routing, and
     * Group through Anchor after it. Every one of them must stay in place to keep the later reads
     * lined up.
     */
    public class Section extends Parameter {
        public int first;
        public int second;
        public Matrix matrix;

        public Routing routing;

        public Section(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);

            IntReader.readInt(iterator);

            // These are the fourth and fifth values of the section, after a readInt, a readInt32
            // and another readInt.
            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);

            IntReader.readInt(iterator);

            IntReader.readInt32(iterator);

            IntReader.readInt(iterator);

            this.matrix = new Matrix(iterator);

            // Sample and Setup are discarded, but they must be consumed here so that Routing
            // starts at the right position.
            new Sample(iterator);

            new Setup(iterator);

            this.routing = new Routing(iterator);

            new Group(iterator);

            new Probe(iterator);

            new Cluster(iterator);

            new Guard(iterator);

            // Built only to advance past its five Cells and nine arrays.
            new Bank(iterator);

            new Anchor(iterator);
        }
    }

    /**
     * Two values and a 20-entry aligned array, all discarded; the last part of Section.
     */
    public class Anchor extends Parameter {
        public Anchor(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readIntArrayAligned(iterator, 20);
        }
    }

    /**
     * A readInt and a readInt32, both discarded.
     */
    public class Guard extends Parameter {
        public Guard(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
        }
    }

    /**
     * One dropped value, then four Tags stored in tags; Section discards the Cluster itself.
     */
    public class Cluster extends Parameter {

        public Tag[] tags = new Tag[4];

        public Cluster(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);

            tags[0] = new Tag(iterator);
            tags[1] = new Tag(iterator);
            tags[2] = new Tag(iterator);
            tags[3] = new Tag(iterator);
        }

    }

    /**
     * One value and a 20-entry aligned array, both discarded.
     */
    public class Tag extends Parameter {

        public Tag(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 20);
        }

    }

    /**
     * Seven values discarded; the second is read with readInt32 and the rest with readInt.
     */
    public class Probe extends Parameter {

        public Probe(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
        }

    }

    /**
     * Used only inside Setup, between its readInt32 and its last readInt.
     */
    public class Sub extends Parameter {

        public Sub(Iterator<Byte> iterator) {
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
        }

    }

    /**
     * Sign must come before Stamp, since both read from the same position in turn.
     */
    public class Group extends Parameter {

        public Group(Iterator<Byte> iterator) {
            new Sign(iterator);
            new Stamp(iterator);
        }

    }

    /**
     * Four readInt values and a readInt32, then an embedded Sub, then a readInt and a readInt32,
     * all discarded.
     */
    public class Setup extends Parameter {

        public Setup(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            new Sub(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
        }

    }

    /**
     * A kept value, a discarded 21-entry aligned array, then twelve Padding entries.
     */
    public class Routing extends Parameter {

        /**
         * Sized to match the twelve Padding constructions below.
         */
        public Padding[] entries = new Padding[12];

        public int value;

        public Routing(Iterator<Byte> iterator) {

            this.value = IntReader.readInt(iterator);

            IntReader.readIntArrayAligned(iterator, 21);

            entries[0] = new Padding(iterator);
            entries[1] = new Padding(iterator);
            entries[2] = new Padding(iterator);
            entries[3] = new Padding(iterator);
            entries[4] = new Padding(iterator);
            entries[5] = new Padding(iterator);
            entries[6] = new Padding(iterator);
            entries[7] = new Padding(iterator);
            entries[8] = new Padding(iterator);
            entries[9] = new Padding(iterator);
            entries[10] = new Padding(iterator);
            entries[11] = new Padding(iterator);
        }

    }

    /**
     * Exists only to consume one 20-entry aligned array; Routing stores twelve of these.
     */
    public class Padding extends Parameter {

        public Padding(Iterator<Byte> iterator) {
            IntReader.readIntArrayAligned(iterator, 20);
        }

    }

    /**
     * A value, two 4-entry arrays, a 48-entry array and a final value, all discarded.
     */
    public class Sample extends Parameter {

        public Sample(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 4);
            IntReader.readIntArrayAligned(iterator, 4);
            IntReader.readIntArrayAligned(iterator, 48);
            IntReader.readInt(iterator);
        }

    }

    /**
     * first and second come from readInt and third from readInt32; a 2 by 4 matrix is skipped
     * before cells.
     */
    public class Matrix extends Parameter {

        public int first;
        public int second;
        public int third;

        public int[][] cells;

        public Matrix(Iterator<Byte> iterator) {

            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);
            this.third = IntReader.readInt32(iterator);
            IntReader.readIntMatrixAligned(iterator, 2, 4);
            // cells holds whatever the reader returns for 6 rows of 20 aligned entries.
            this.cells = IntReader.readIntMatrixAligned(iterator, 6, 20);
        }
    }

    /**
     * A kept value, a skipped 20-entry array, two more kept values, then eight Units.
     */
    public class Header extends Parameter {

        public int value;
        public int second;
        public int third;

        public Unit[] units = new Unit[8];

        public Header(Iterator<Byte> iterator) {

            this.value = IntReader.readInt(iterator);

            IntReader.readIntArrayAligned(iterator, 20);

            this.second = IntReader.readInt(iterator);
            this.third = IntReader.readInt(iterator);

            units[0] = new Unit(iterator);
            units[1] = new Unit(iterator);
            units[2] = new Unit(iterator);
            units[3] = new Unit(iterator);
            units[4] = new Unit(iterator);
            units[5] = new Unit(iterator);
            units[6] = new Unit(iterator);
            units[7] = new Unit(iterator);
        }
    }

    /**
     * An id, a skipped 20-entry array, three kept values, then eight Slots. Each Slot's length
     * depends on its tag, so a Block's total size is known only after all eight slots are decoded;
     * the constructor cannot skip a block without parsing it.
     */
    public class Block extends Parameter {

        public Slot[] slots = new Slot[8];
        public int id;
        public int lengthCode;
        public int flags;
        public int count;


        public Block(Iterator<Byte> iterator) {

            this.id = IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 20);
            this.lengthCode = IntReader.readInt(iterator);
            this.flags = IntReader.readInt(iterator);
            this.count = IntReader.readInt(iterator);

            slots[0] = new Slot(iterator);
            slots[1] = new Slot(iterator);
            slots[2] = new Slot(iterator);
            slots[3] = new Slot(iterator);
            slots[4] = new Slot(iterator);
            slots[5] = new Slot(iterator);
            slots[6] = new Slot(iterator);
            slots[7] = new Slot(iterator);
        }
    }

    /**
     * A fixed prefix (position, widths, scale, modes, kind), a body whose layout kind selects,
     * then two trailing values. Because extra and tail are read after the body, a body class that
     * reads more or less than the real data shifts them and every later slot and block.
     */
    public class Slot extends Parameter {

        public int position;
        public int[] widths;
        public int scale;
        public int[] modes;
        public int kind;
        public Parameter body;
        public int extra;
        public int tail;

        public Slot(Iterator<Byte> iterator) {
            this.position = IntReader.readInt(iterator);
            this.widths = IntReader.readIntArrayAligned(iterator, 20);
            this.scale = IntReader.readInt(iterator);
            this.modes = IntReader.readIntArray(iterator, 2);
            // kind is an index into ObjectType2.values(), so the enum's declaration order defines
            // the tag numbering. A value outside 0 to count minus 1 throws
            // ArrayIndexOutOfBoundsException before any case is tried.
            this.kind = IntReader.readInt(iterator);
            // the layout of the body depends on the kind read just before it
            switch (ObjectType2.values()[kind]) {
                case indBinIco:
                    body = new Filter(iterator);
                    break;
                case indBinTxt:
                    body = new Chain(iterator);
                    break;
                case indEnumIco:
                    body = new Sequence(iterator);
                    break;
                case indEnumTxt:
                    body = new Spread(iterator);
                    break;
                case indU8:
                    body = new Strip(iterator);
                    break;
                case indI8:
                    body = new Stripe(iterator);
                    break;
                case indScale:
                    body = new Branch(iterator);
                    break;
                case indU16:
                    body = new Rail(iterator);
                    break;
                case indI16:
                    body = new Ramp(iterator);
                    break;
                case indF16:
                    body = new Lane(iterator);
                    break;
                case b1Bin:
                    body = new Rank(iterator);
                    break;
                case b1U8:
                    body = new Tally(iterator);
                    break;
                case b1I8:
                    body = new Serial(iterator);
                    break;
                case b1Scale:
                    body = new Tick(iterator);
                    break;
                case b1U16:
                    body = new Index(iterator);
                    break;
                case b1I16:
                    body = new Bias(iterator);
                    break;
                case b1F16:
                    body = new Ref(iterator);
                    break;
                case b1Scene:
                    body = new Span(iterator);
                    break;
                case b2BinIco:
                    body = new Pattern(iterator);
                    break;
                case b2BinTxt:
                    body = new Shadow(iterator);
                    break;
                case b2EnumIco:
                    body = new Bundle(iterator);
                    break;
                case b2EnumTxt:
                    body = new Grid(iterator);
                    break;
                case b2U8:
                    body = new Meter(iterator);
                    break;
                case b2I8:
                    body = new Mode(iterator);
                    break;
                case b2Scale:
                    body = new Weight(iterator);
                    break;
                case b2U16:
                    body = new Gain(iterator);
                    break;
                case b2I16:
                    body = new Tuning(iterator);
                    break;
                case b2F16:
                    body = new Cadence(iterator);
                    break;
                case b2Scene:
                    body = new Relay(iterator);
                    break;
                case b2Shutter:
                    body = new Axis(iterator);
                    break;
                case b2Dimmer:
                    body = new Pulse(iterator);
                    break;
                case climaSetpoint:
                    body = new Profile(iterator);
                    break;
                case climaMode:
                    body = new Window(iterator);
                    break;
                case climaFan:
                    body = new Twin(iterator);
                    break;
                case climaSpecial:
                    body = new Range(iterator);
                    break;
                case rgb:
                    body = new Phase(iterator);
                    break;
                case rgbw:
                    body = new Latch(iterator);
                    break;
                case energy:
                    body = new Route(iterator);
                    break;
                case dailyTimer:
                    body = new Limit(iterator);
                    break;
                case weeklyTimer:
                    body = new WeeklyTimer(iterator);
                    break;
                case alarm:
                    body = new Marker(iterator);
                    break;
                case chronoThermostat:
                    body = new Key(iterator);
                    break;
                case fan:
                    body = new Detail(iterator);
                    break;
                case video:
                    body = new Ident(iterator);
                    break;
                case calendar:
                    body = new Gate(iterator);
                    break;
                case indI32:
                    body = new Channel(iterator);
                    break;
                case indF32:
                    body = new Bridge(iterator);
                    break;
                case rgbDimmer:
                    body = new Offset(iterator);
                    break;
                case rgbwDimmer:
                    body = new Ratio(iterator);
                    break;
                case consum:
                    body = new Consumption(iterator);
                    break;
                case macro:
                    body = new Trigger(iterator);
                    break;
                case scheduler:
                    body = new Level(iterator);
                    break;
                case logicFunction:
                    body = new Depth(iterator);
                    break;
                case ind14BytesTxt:
                    body = new Flag(iterator);
                    break;
                case pageAccess:
                    body = new Counter(iterator);
                    break;
                // Reached for an in-range ObjectType2 constant that has no case here; the
                // exception ends the whole parse.
                default:
                    throw new RuntimeException("No PARAMETERS_BOX_CFG_U found.");
            }
            // Read after the body, so their positions depend on the body's size for the selected
            // kind.
            this.extra = IntReader.readInt(iterator);
            this.tail = IntReader.readInt(iterator);
        }
    }

    /**
     * A readInt32 value, a 6-entry plain array, then a 6-entry aligned array; Bundle reads the
     * same layout.
     */
    public class Sequence extends Parameter {
        public int value;
        public int[] steps;
        public int[] offsets;

        public Sequence(Iterator<Byte> iterator) {
            value = IntReader.readInt32(iterator);
            steps = IntReader.readIntArray(iterator, 6);
            offsets = IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * A kind tag, then a Table that is read and dropped before the switch. The tag therefore
     * chooses the layout of the part after the Table, not the part right after the tag. Two kept
     * values and a skipped 6-entry array follow the body.
     */
    public class Consumption extends Parameter {
        public int kind;
        public Parameter body;
        public int first;
        public int second;

        public Consumption(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            new Table(iterator);
            // ConfigKind bounds apply as in the other tagged records: energyCfg reads a
            // three-value Score, gasWaterCfg a two-value Pair, and any other constant throws.
            switch (ConfigKind.values()[kind]) {
                case energyCfg:
                    body = new Score(iterator);
                    break;
                case gasWaterCfg:
                    body = new Pair(iterator);
                    break;
                default:
                    throw new RuntimeException("No PARAMETERS_CONSUMPTION_CFG_U found.");
            }

            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Three readInt values; Consumption uses this as the body for energyCfg.
     */
    public class Score extends Parameter {

        public int first;
        public int second;
        public int third;

        public Score(Iterator<Byte> iterator) {
            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);
            this.third = IntReader.readInt(iterator);
        }
    }

    public class Latch extends Parameter {
        public int value;

        public Latch(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
        }
    }

    /**
     * Nine values kept in order; only the second is read with readInt32. Slot selects this for
     * fan.
     */
    public class Detail extends Parameter {


        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;
        public int sixth;
        public int seventh;
        public int eighth;
        public int ninth;

        public Detail(Iterator<Byte> iterator) {

            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt32(iterator);
            this.third = IntReader.readInt(iterator);
            this.fourth = IntReader.readInt(iterator);
            this.fifth = IntReader.readInt(iterator);
            this.sixth = IntReader.readInt(iterator);
            this.seventh = IntReader.readInt(iterator);
            this.eighth = IntReader.readInt(iterator);
            this.ninth = IntReader.readInt(iterator);
        }

    }

    /**
     * Two leading values are dropped, and only the third is kept.
     */
    public class Key extends Parameter {
        public int value;

        public Key(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            value = IntReader.readInt(iterator);
        }
    }

    /**
     * The kept value sits between two discarded readInt32 reads.
     */
    public class Marker extends Parameter {

        public int value;

        public Marker(Iterator<Byte> iterator) {
            IntReader.readInt32(iterator);
            this.value = IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
        }

    }

    /**
     * A mode tag, a Rule or Schedule that is read and discarded, then a kept period.
     */
    public class WeeklyTimer extends Parameter {

        public int kind;

        public int period;

        public WeeklyTimer(Iterator<Byte> iterator) {

            this.kind = IntReader.readInt(iterator);
            // Same bounds rule: kind must index an OutputMode constant, and only bin and scene
            // are handled.
            switch (OutputMode.values()[kind]) {
                case bin:
                    new Rule(iterator);
                    break;
                case scene:
                    new Schedule(iterator);
                    break;
                default:
                    throw new RuntimeException("No PARAMETERS_WEEKLY_TIMER_CFG_SCENE_T found.");
            }

            // Read after the variant, so which value lands in period depends on the variant having
            // consumed exactly its own data.
            this.period = IntReader.readInt(iterator);
        }

    }

    /**
     * A readInt32 and a 20-entry aligned array, both discarded; WeeklyTimer builds this for the
     * scene mode.
     */
    public class Schedule extends Parameter {

        public Schedule(Iterator<Byte> iterator) {
            IntReader.readInt32(iterator);
            IntReader.readIntArrayAligned(iterator, 20);
        }

    }

    /**
     * The same layout as Mode: the fourth read is skipped, and fourth and fifth come from the
     * later readInt32 reads.
     */
    public class Tuning extends Parameter {

        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public Tuning(Iterator<Byte> iterator) {
            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);
            this.third = IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            this.fourth = IntReader.readInt32(iterator);
            this.fifth = IntReader.readInt32(iterator);
        }
    }

    /**
     * Unlike Mode and Tuning, no read is skipped: the first four values come from readInt and the
     * last two from readInt32. Slot selects this for climaSetpoint.
     */
    public class Profile extends Parameter {

        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;
        public int sixth;

        public Profile(Iterator<Byte> iterator) {

            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);
            this.third = IntReader.readInt(iterator);
            this.fourth = IntReader.readInt(iterator);
            this.fifth = IntReader.readInt32(iterator);
            this.sixth = IntReader.readInt32(iterator);
        }
    }

    /**
     * A single readInt32; Tick reads the same layout for a different tag.
     */
    public class Index extends Parameter {
        public int value;

        public Index(Iterator<Byte> iterator) {
            value = IntReader.readInt32(iterator);
        }
    }

    public class Tick extends Parameter {
        public int value;

        public Tick(Iterator<Byte> iterator) {
            value = IntReader.readInt32(iterator);
        }
    }

    /**
     * A 2-entry plain array; Slot selects this for indBinIco.
     */
    public class Filter extends Parameter {
        public int[] values;

        public Filter(Iterator<Byte> iterator) {
            values = IntReader.readIntArray(iterator, 2);
        }
    }

    /**
     * Keeps the 6 by 6 matrix that Spread reads and drops, then reads the labels array and a
     * readInt32 count.
     */
    public class Grid extends Parameter {
        public int[][] cells;
        public int[] labels;
        public int count;

        public Grid(Iterator<Byte> iterator) {
            cells = IntReader.readIntMatrixAligned(iterator, 6, 6);
            labels = IntReader.readIntArrayAligned(iterator, 6);
            count = IntReader.readInt32(iterator);
        }
    }

    public class Counter extends Parameter {
        public int value;

        public Counter(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
        }
    }

    public class Offset extends Parameter {
        public int value;

        public Offset(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
        }
    }

    public class Level extends Parameter {
        public int value;

        public Level(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
        }
    }

    public class Axis extends Parameter {
        public int first;
        public int second;

        public Axis(Iterator<Byte> iterator) {
            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);
        }
    }

    public class Twin extends Parameter {

        public int first, second;

        public Twin(Iterator<Byte> iterator) {
            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);
        }

    }

    /**
     * A value followed by a 5-entry plain array; Slot selects this for climaMode.
     */
    public class Window extends Parameter {

        public int value;
        public int[] ranges;

        public Window(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
            this.ranges = IntReader.readIntArray(iterator, 5);
        }

    }

    /**
     * A readInt value, then five readInt32 reads with the third dropped. Gain, Weight and Cadence
     * read the same layout under other tags.
     */
    public class Meter extends Parameter {

        public int value;

        public int low;
        public int high;
        public int step;
        public int limit;

        public Meter(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);

            this.low = IntReader.readInt32(iterator);
            this.high = IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            this.step = IntReader.readInt32(iterator);
            this.limit = IntReader.readInt32(iterator);
        }

    }

    public class Gain extends Parameter {

        public int level;
        public int low;
        public int high;
        public int step;
        public int limit;

        public Gain(Iterator<Byte> iterator) {
            this.level = IntReader.readInt(iterator);
            this.low = IntReader.readInt32(iterator);
            this.high = IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            this.step = IntReader.readInt32(iterator);
            this.limit = IntReader.readInt32(iterator);
        }
    }

    public class Weight extends Parameter {

        public int level;
        public int low;
        public int high;
        public int step;
        public int limit;

        public Weight(Iterator<Byte> iterator) {
            this.level = IntReader.readInt(iterator);
            this.low = IntReader.readInt32(iterator);
            this.high = IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            this.step = IntReader.readInt32(iterator);
            this.limit = IntReader.readInt32(iterator);
        }
    }

    public class Cadence extends Parameter {

        public int level;
        public int low;
        public int high;
        public int step;
        public int limit;

        public Cadence(Iterator<Byte> iterator) {
            this.level = IntReader.readInt(iterator);
            this.low = IntReader.readInt32(iterator);
            this.high = IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            this.step = IntReader.readInt32(iterator);
            this.limit = IntReader.readInt32(iterator);
        }
    }

    /**
     * Three plain arrays of 5, 2 and 2 entries. Table is embedded in Bridge, Stripe, Strip,
     * Channel, Lane, Ramp, Rail, Branch and Consumption, so changing its layout shifts the reads
     * in all of them.
     */
    public class Table extends Parameter {
        public int[] widths;
        public int[] heights;
        public int[] offsets;

        public Table(Iterator<Byte> iterator) {
            widths = IntReader.readIntArray(iterator, 5);
            heights = IntReader.readIntArray(iterator, 2);
            offsets = IntReader.readIntArray(iterator, 2);
        }

    }

    public class Strip extends Parameter {
        public int value;
        public Table table;

        public Strip(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
            this.table = new Table(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }

    }

    public class Channel extends Parameter {
        public int value;
        public Table table;

        public Channel(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
            this.table = new Table(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }

    }

    public class Lane extends Parameter {
        public int value;
        public Table table;

        public Lane(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
            this.table = new Table(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }

    }

    public class Ramp extends Parameter {
        public int value;
        public Table table;

        public Ramp(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
            this.table = new Table(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }

    }

    public class Rail extends Parameter {
        public int value;
        public Table table;

        public Rail(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
            this.table = new Table(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }

    }

    public class Bundle extends Parameter {
        public int value;
        public int[] steps;
        public int[] offsets;

        public Bundle(Iterator<Byte> iterator) {
            this.value = IntReader.readInt32(iterator);
            this.steps = IntReader.readIntArray(iterator, 6);
            this.offsets = IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * A value and a Table with no trailing array, so it reads less than the otherwise similar
     * Strip family; Slot selects it for indScale.
     */
    public class Branch extends Parameter {
        public int value;
        public Table table;

        public Branch(Iterator<Byte> iterator) {
            this.value = IntReader.readInt(iterator);
            this.table = new Table(iterator);
        }
    }

    /**
     * Eight values, all discarded, so the Gate body stored for the calendar tag carries no data.
     */
    public class Gate extends Parameter {

        public Gate(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
        }

    }

}
