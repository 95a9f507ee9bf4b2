/*
 * Decodes a parameter image from a byte iterator into a tree of nested records. The outer
 * constructor reads twelve SectionEntry blocks, then a header, three slot groups, settings, a
 * scene block and a footer, in one fixed sequence. Each nested class takes the same iterator and
 * consumes its values through IntReader calls in constructor order, so the iterator position is
 * the only state passed from record to record. ChannelEntry, WeeklyTimer, ConsumptionEntry and
 * TriggerChain read a kind value and pick the next record's class from it, so later offsets depend
 * on earlier data. Many values are consumed without being stored, so public fields expose only
 * part of the image.
 */
package unnamed;

import java.util.Iterator;

// Decodes a parameter image record by record; every record reads its fields from the iterator in order.
public class ProjectConfig2 {
    /**
     * Holds the HeaderSection decoded right after the twelve section entries, so its bytes start
     * where sections[11] stopped.
     */
    public HeaderSection header;
    /**
     * The field initializer allocates the array before the constructor body runs, so the twelve
     * assignments always find it present; index i holds the i-th SectionEntry in image order.
     */
    public SectionEntry[] sections = new SectionEntry[12];
    /**
     * Decoded right after header; one leading value is read and dropped before its six SlotEntry
     * records.
     */
    public TimerGroup timers;
    /**
     * Four SlotEntry records read immediately after timers.
     */
    public ListGroup lists;
    /**
     * Decoded after a TriggerGroup that is read but not stored, so its start lies past those six
     * slots.
     */
    public SettingsBlock settings;
    /**
     * Of the SceneBlock's contents, only fieldA, fieldB, fieldC and fieldD are kept.
     */
    public SceneBlock scene;
    /**
     * The last record consumed; any bytes still in the iterator after it are left unread by this
     * class.
     */
    public FooterBlock footer;

    /**
     * Consumes the image strictly in statement order, and moving any line shifts every later
     * record onto the wrong bytes. The nested records are non-static inner classes, so each one
     * created here is bound to this instance. If any record throws, for example on an unknown kind
     * in a ChannelEntry, the constructor ends abruptly, the caller gets no object, and the
     * iterator stays advanced past whatever was already read.
     */
    public ProjectConfig2(Iterator<Byte> iterator) {
        // Each of the twelve sections holds eight ChannelEntry slots, so this run decodes 12 × 8 =
        // 96 channel entries, each with its own kind-dependent body, before the header is reached.
        this.sections[0] = new SectionEntry(iterator);
        this.sections[1] = new SectionEntry(iterator);
        this.sections[2] = new SectionEntry(iterator);
        this.sections[3] = new SectionEntry(iterator);
        this.sections[4] = new SectionEntry(iterator);
        this.sections[5] = new SectionEntry(iterator);
        this.sections[6] = new SectionEntry(iterator);
        this.sections[7] = new SectionEntry(iterator);
        this.sections[8] = new SectionEntry(iterator);
        this.sections[9] = new SectionEntry(iterator);
        this.sections[10] = new SectionEntry(iterator);
        this.sections[11] = new SectionEntry(iterator);
        this.header = new HeaderSection(iterator);
        this.timers = new TimerGroup(iterator);
        this.lists = new ListGroup(iterator);
        // TriggerGroup is built only to move the iterator past its six SlotEntry records; no
        // reference to it is kept.
        new TriggerGroup(iterator);
        this.settings = new SettingsBlock(iterator);
        this.scene = new SceneBlock(iterator);
        // ExtraRecordP and ShortRecord are also read and dropped; they sit between the scene block
        // and the footer and must stay in this order.
        new ExtraRecordP(iterator);
        new ShortRecord(iterator);
        this.footer = new FooterBlock(iterator);
    }

    /**
     * One of the twelve leading sections: an id, a block requested with 20 that is skipped, three
     * scalars, then eight ChannelEntry records.
     */
    public class SectionEntry extends ParamNode {
        public int idA;
        /**
         * Filled in slot order 0 to 7 after the scalars, so slots[0] begins right after the bytes
         * of fieldD.
         */
        public ChannelEntry[] slots = new ChannelEntry[8];
        public int fieldB;
        public int fieldC;
        public int fieldD;

        public SectionEntry(Iterator<Byte> iterator) {
            super();
            this.idA = IntReader.readInt(iterator);
            // The result is discarded, but the call must still run so that fieldB is read from the
            // bytes after this block.
            IntReader.readIntArrayAligned(iterator, 20);
            this.fieldB = IntReader.readInt(iterator);
            this.fieldC = IntReader.readInt(iterator);
            this.fieldD = IntReader.readInt(iterator);
            // Each ChannelEntry has a length set by its kind, so slot n+1 starts wherever the body
            // of slot n ended.
            this.slots[0] = new ChannelEntry(iterator);
            this.slots[1] = new ChannelEntry(iterator);
            this.slots[2] = new ChannelEntry(iterator);
            this.slots[3] = new ChannelEntry(iterator);
            this.slots[4] = new ChannelEntry(iterator);
            this.slots[5] = new ChannelEntry(iterator);
            this.slots[6] = new ChannelEntry(iterator);
            this.slots[7] = new ChannelEntry(iterator);
        }
    }

    /**
     * Channel record made of a fixed prefix, a body whose class is picked from kind, and two
     * trailing scalars. The body is stored as the common ParamNode type, so callers must check its
     * runtime class before reading its fields.
     */
    public class ChannelEntry extends ParamNode {
        public int typeId;
        public int[] paramsB;
        public int fieldC;
        public int[] paramsD;
        public int kind;
        public ParamNode body;
        public int fieldG;
        public int fieldH;

        public ChannelEntry(Iterator<Byte> iterator) {
            super();
            this.typeId = IntReader.readInt(iterator);
            // Unlike the block of the same size in SectionEntry, this one is kept, in paramsB.
            this.paramsB = IntReader.readIntArrayAligned(iterator, 20);
            this.fieldC = IntReader.readInt(iterator);
            // Uses readIntArray rather than the aligned variant used for paramsB; which variant
            // each field uses is part of the layout this decoder expects.
            this.paramsD = IntReader.readIntArray(iterator, 2);
            // kind is also the index into DatapointType4.values(). It must be read before the
            // switch, because the switch consumes the body's bytes.
            this.kind = IntReader.readInt(iterator);
            // The layout of the payload depends on the kind read just before it.
            ParamNode param = switch (DatapointType4.values()[this.kind].ordinal()) {
                case 0 -> new ArrayK(iterator);
                case 1 -> new BitParam(iterator);
                case 2 -> new ListRecord(iterator);
                case 3 -> new MatrixRecord(iterator);
                case 4 -> new ChainV(iterator);
                case 5 -> new ChainEntry(iterator);
                case 6 -> new ChainEntryT(iterator);
                case 7 -> new ChainU(iterator);
                case 8 -> new ChainEntryB(iterator);
                case 9 -> new TriggerEntry(iterator);
                case 10 -> new ValueE(iterator);
                case 11 -> new SignedParam(iterator);
                case 12 -> new ValueH(iterator);
                case 13 -> new ThresholdParam(iterator);
                case 14 -> new ToggleParam(iterator);
                case 15 -> new ValueParamG(iterator);
                case 16 -> new UnsignedParamF(iterator);
                case 17 -> new LimitPairParam(iterator);
                case 18 -> new ArrayPairRecord(iterator);
                case 19 -> new PrefixParam(iterator);
                case 20 -> new ListP(iterator);
                case 21 -> new MatrixParam(iterator);
                case 22 -> new FiveFieldY(iterator);
                case 23 -> new FiveFieldBRecord(iterator);
                case 24 -> new FiveFieldC(iterator);
                case 25 -> new FiveFieldRecord(iterator);
                case 26 -> new FiveFieldS(iterator);
                case 27 -> new FiveFieldD(iterator);
                case 28 -> new ArrayPairV(iterator);
                case 29 -> new PairW(iterator);
                case 30 -> new PairParamB(iterator);
                case 31 -> new QuadRecord(iterator);
                case 32 -> new ArrayParam(iterator);
                case 33 -> new PairRecordB(iterator);
                case 34 -> new PairParam(iterator);
                case 35 -> new DelayParam(iterator);
                case 36 -> new OffsetB(iterator);
                case 37 -> new HeaderRecord(iterator);
                case 38 -> new GainRecord(iterator);
                case 39 -> new WeeklyTimer(iterator);
                case 40 -> new FlagRecord(iterator);
                case 41 -> new TripleA(iterator);
                case 42 -> new NineFieldRecord(iterator);
                case 43 -> new UnsignedOnly(iterator);
                case 44 -> new ZeroRecord(iterator);
                case 45 -> new ChainEntryR(iterator);
                case 46 -> new ChainP(iterator);
                case 47 -> new RatioParam(iterator);
                case 48 -> new OffsetParam(iterator);
                case 49 -> new ConsumptionEntry(iterator);
                case 50 -> new TriggerChain(iterator);
                case 51 -> new LevelParam(iterator);
                case 52 -> new ValueX(iterator);
                case 53 -> new SingleByteRecord(iterator);
                case 54 -> new CounterParam(iterator);
                case 55 -> new ValueW(iterator);
                // Reached only if DatapointType4 has a constant with an ordinal above 55; the
                // message is fixed text and carries neither the kind nor an offset.
                default ->
                        throw new RuntimeException("No PARAMETERS_BOX_CFG_U found.");
            };
            this.body = param;
            // fieldG and fieldH are read only after the body, so their position moves with the
            // body's length: a single-value body puts them far earlier than a MatrixParam body
            // does.
            this.fieldG = IntReader.readInt(iterator);
            this.fieldH = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 0: one readIntArray call with 2, kept whole in values.
     */
    public class ArrayK extends ParamNode {
        public int[] values;

        public ArrayK(Iterator<Byte> iterator) {
            super();
            this.values = IntReader.readIntArray(iterator, 2);
        }
    }

    /**
     * Body for kind 33. It reads two readInt values in the same sequence as PairParam, PairParamB
     * and PairW, so these four types differ only in their class.
     */
    public class PairRecordB extends ParamNode {
        public int first;
        public int second;

        public PairRecordB(Iterator<Byte> iterator) {
            super();
            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 34: two readInt values read in field order.
     */
    public class PairParam extends ParamNode {
        public int first;
        public int second;

        public PairParam(Iterator<Byte> iterator) {
            super();
            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 28. The aligned read comes first and the plain one second, the reverse of the
     * order of array calls in ListRecord.
     */
    public class ArrayPairV extends ParamNode {
        public int[] listA;
        public int[] listB;

        public ArrayPairV(Iterator<Byte> iterator) {
            super();
            this.listA = IntReader.readIntArrayAligned(iterator, 2);
            this.listB = IntReader.readIntArray(iterator, 2);
        }
    }

    /**
     * Body for kind 27. Six reads fill five fields because the fourth value is discarded, so
     * fieldD holds the fifth read and fieldE the sixth. FiveFieldC, FiveFieldY and FiveFieldRecord
     * use the same readInt-then-five-readInt32 sequence.
     */
    public class FiveFieldD extends ParamNode {
        public int fieldA;
        public int fieldB;
        public int fieldC;
        public int fieldD;
        public int fieldE;

        public FiveFieldD(Iterator<Byte> iterator) {
            super();
            this.fieldA = IntReader.readInt(iterator);
            this.fieldB = IntReader.readInt32(iterator);
            this.fieldC = IntReader.readInt32(iterator);
            // Consumed only to reach fieldD; without this call fieldD and fieldE would each be
            // read one position early.
            IntReader.readInt32(iterator);
            this.fieldD = IntReader.readInt32(iterator);
            this.fieldE = IntReader.readInt32(iterator);
        }
    }

    /**
     * Body for kind 26. Like FiveFieldBRecord, it takes four readInt values, drops the fourth,
     * then reads two readInt32 values; it differs from FiveFieldD in reading fieldB and fieldC
     * with readInt.
     */
    public class FiveFieldS extends ParamNode {
        public int fieldA;
        public int fieldB;
        public int fieldC;
        public int fieldD;
        public int fieldE;

        public FiveFieldS(Iterator<Byte> iterator) {
            super();
            this.fieldA = IntReader.readInt(iterator);
            this.fieldB = IntReader.readInt(iterator);
            this.fieldC = IntReader.readInt(iterator);
            // Dropped to step past the fourth value before the two readInt32 fields.
            IntReader.readInt(iterator);
            this.fieldD = IntReader.readInt32(iterator);
            this.fieldE = IntReader.readInt32(iterator);
        }
    }

    /**
     * Body for kind 24, with the same read sequence as FiveFieldD.
     */
    public class FiveFieldC extends ParamNode {
        public int fieldA;
        public int fieldB;
        public int fieldC;
        public int fieldD;
        public int fieldE;

        public FiveFieldC(Iterator<Byte> iterator) {
            super();
            this.fieldA = IntReader.readInt(iterator);
            this.fieldB = IntReader.readInt32(iterator);
            this.fieldC = IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            this.fieldD = IntReader.readInt32(iterator);
            this.fieldE = IntReader.readInt32(iterator);
        }
    }

    /**
     * Body for kind 23, with the same read sequence as FiveFieldS.
     */
    public class FiveFieldBRecord extends ParamNode {
        public int fieldA;
        public int fieldB;
        public int fieldC;
        public int fieldD;
        public int fieldE;

        public FiveFieldBRecord(Iterator<Byte> iterator) {
            super();
            this.fieldA = IntReader.readInt(iterator);
            this.fieldB = IntReader.readInt(iterator);
            this.fieldC = IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            this.fieldD = IntReader.readInt32(iterator);
            this.fieldE = IntReader.readInt32(iterator);
        }
    }

    /**
     * Body for kind 22, with the same read sequence as FiveFieldD.
     */
    public class FiveFieldY extends ParamNode {
        public int fieldA;
        public int fieldB;
        public int fieldC;
        public int fieldD;
        public int fieldE;

        public FiveFieldY(Iterator<Byte> iterator) {
            super();
            this.fieldA = IntReader.readInt(iterator);
            this.fieldB = IntReader.readInt32(iterator);
            this.fieldC = IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            this.fieldD = IntReader.readInt32(iterator);
            this.fieldE = IntReader.readInt32(iterator);
        }
    }

    /**
     * Body for kind 25, with the same read sequence as FiveFieldD.
     */
    public class FiveFieldRecord extends ParamNode {
        public int fieldA;
        public int fieldB;
        public int fieldC;
        public int fieldD;
        public int fieldE;

        public FiveFieldRecord(Iterator<Byte> iterator) {
            super();
            this.fieldA = IntReader.readInt(iterator);
            this.fieldB = IntReader.readInt32(iterator);
            this.fieldC = IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            this.fieldD = IntReader.readInt32(iterator);
            this.fieldE = IntReader.readInt32(iterator);
        }
    }

    /**
     * Body for kind 21: an aligned matrix requested with 6 and 6, an aligned array requested with
     * 6, and a readInt32 count. MatrixRecord reads the same three parts but keeps only the last
     * two.
     */
    public class MatrixParam extends ParamNode {
        public int[][] matrix;
        public int[] listB;
        public int countC;

        public MatrixParam(Iterator<Byte> iterator) {
            super();
            this.matrix = IntReader.readIntMatrixAligned(iterator, 6, 6);
            this.listB = IntReader.readIntArrayAligned(iterator, 6);
            this.countC = IntReader.readInt32(iterator);
        }
    }

    /**
     * Body for kind 20. It uses the same call sequence as ListRecord (kind 2) and stores the
     * readInt32 value as modeA.
     */
    public class ListP extends ParamNode {
        public int modeA;
        public int[] listB;
        public int[] listC;

        public ListP(Iterator<Byte> iterator) {
            super();
            this.modeA = IntReader.readInt32(iterator);
            this.listB = IntReader.readIntArray(iterator, 6);
            this.listC = IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Body for kind 19. The matrix requested with 2 and 6 is read and dropped, so prefix is the
     * value after it; BitParam (kind 1) reads only that matrix.
     */
    public class PrefixParam extends ParamNode {
        public int prefix;

        public PrefixParam(Iterator<Byte> iterator) {
            super();
            IntReader.readIntMatrixAligned(iterator, 2, 6);
            this.prefix = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 18: the single array call of ArrayK followed by one readInt count.
     */
    public class ArrayPairRecord extends ParamNode {
        public int[] listA;
        public int countB;

        public ArrayPairRecord(Iterator<Byte> iterator) {
            super();
            this.listA = IntReader.readIntArray(iterator, 2);
            this.countB = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 17: limit uses readInt32 and value uses readInt, in that order.
     */
    public class LimitPairParam extends ParamNode {
        public int limit;
        public int value;

        public LimitPairParam(Iterator<Byte> iterator) {
            super();
            this.limit = IntReader.readInt32(iterator);
            this.value = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 16: one readInt32 value. ToggleParam, ThresholdParam and SignedParam read the
     * same single readInt32.
     */
    public class UnsignedParamF extends ParamNode {
        public int value;

        public UnsignedParamF(Iterator<Byte> iterator) {
            super();
            this.value = IntReader.readInt32(iterator);
        }
    }

    /**
     * Body for kind 15: one readInt value, like ValueH, ValueE, ValueX, ValueW, LevelParam,
     * RatioParam, OffsetParam, CounterParam, DelayParam and OffsetB.
     */
    public class ValueParamG extends ParamNode {
        public int value;

        public ValueParamG(Iterator<Byte> iterator) {
            super();
            this.value = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 14. flag is the readInt32 result stored as is, with no bit testing here.
     */
    public class ToggleParam extends ParamNode {
        public int flag;

        public ToggleParam(Iterator<Byte> iterator) {
            super();
            this.flag = IntReader.readInt32(iterator);
        }
    }

    /**
     * Body for kind 13. The threshold is stored as read, with no range check.
     */
    public class ThresholdParam extends ParamNode {
        public int threshold;

        public ThresholdParam(Iterator<Byte> iterator) {
            super();
            this.threshold = IntReader.readInt32(iterator);
        }
    }

    /**
     * Body for kind 12, read with readInt.
     */
    public class ValueH extends ParamNode {
        public int value;

        public ValueH(Iterator<Byte> iterator) {
            super();
            this.value = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 11, storing the readInt32 result unchanged.
     */
    public class SignedParam extends ParamNode {
        public int value;

        public SignedParam(Iterator<Byte> iterator) {
            super();
            this.value = IntReader.readInt32(iterator);
        }
    }

    /**
     * Body for kind 10, read with readInt.
     */
    public class ValueE extends ParamNode {
        public int value;

        public ValueE(Iterator<Byte> iterator) {
            super();
            this.value = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 9: a kind value, a RangeTable, then an aligned block requested with 6 that is
     * dropped. ChainV, ChainEntry, ChainU, ChainEntryB, ChainEntryR and ChainP follow the same
     * sequence; ChainEntryT omits the trailing block.
     */
    public class TriggerEntry extends ParamNode {
        /**
         * Stored as read. Unlike ChannelEntry.kind, it does not choose what follows, so a
         * RangeTable is always read next.
         */
        public int kind;
        public RangeTable payload;

        public TriggerEntry(Iterator<Byte> iterator) {
            super();
            this.kind = IntReader.readInt(iterator);
            this.payload = new RangeTable(iterator);
            // Consumed to reach the end of the record. The result is not kept, but removing the
            // call would shift fieldG of the enclosing ChannelEntry.
            IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Three plain int arrays requested with 5, 2 and 2, read in field order. The chain bodies
     * embed it, and ConsumptionEntry reads it without storing it.
     */
    public class RangeTable extends ParamNode {
        public int[] first;
        public int[] second;
        public int[] third;

        public RangeTable(Iterator<Byte> iterator) {
            super();
            this.first = IntReader.readIntArray(iterator, 5);
            this.second = IntReader.readIntArray(iterator, 2);
            this.third = IntReader.readIntArray(iterator, 2);
        }
    }

    /**
     * Body for kind 7, with the same sequence as TriggerEntry.
     */
    public class ChainU extends ParamNode {
        public int kind;
        public RangeTable payload;

        public ChainU(Iterator<Byte> iterator) {
            super();
            this.kind = IntReader.readInt(iterator);
            this.payload = new RangeTable(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Body for kind 4, with the same sequence as TriggerEntry.
     */
    public class ChainV extends ParamNode {
        public int kind;
        public RangeTable payload;

        public ChainV(Iterator<Byte> iterator) {
            super();
            this.kind = IntReader.readInt(iterator);
            this.payload = new RangeTable(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Body for kind 46, with the same sequence as TriggerEntry.
     */
    public class ChainP extends ParamNode {
        public int kind;
        public RangeTable payload;

        public ChainP(Iterator<Byte> iterator) {
            super();
            this.kind = IntReader.readInt(iterator);
            this.payload = new RangeTable(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Body for kind 5, with the same sequence as TriggerEntry.
     */
    public class ChainEntry extends ParamNode {
        public int kind;
        public RangeTable payload;

        public ChainEntry(Iterator<Byte> iterator) {
            super();
            this.kind = IntReader.readInt(iterator);
            this.payload = new RangeTable(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Body for kind 6. It ends right after its RangeTable, with no trailing aligned block, so it
     * is shorter than the other chain bodies.
     */
    public class ChainEntryT extends ParamNode {
        public int kind;
        public RangeTable payload;

        public ChainEntryT(Iterator<Byte> iterator) {
            super();
            this.kind = IntReader.readInt(iterator);
            this.payload = new RangeTable(iterator);
        }
    }

    /**
     * Body for kind 8, with the same sequence as TriggerEntry.
     */
    public class ChainEntryB extends ParamNode {
        public int kind;
        public RangeTable payload;

        public ChainEntryB(Iterator<Byte> iterator) {
            super();
            this.kind = IntReader.readInt(iterator);
            this.payload = new RangeTable(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Body for kind 45, with the same sequence as TriggerEntry.
     */
    public class ChainEntryR extends ParamNode {
        public int kind;
        public RangeTable payload;

        public ChainEntryR(Iterator<Byte> iterator) {
            super();
            this.kind = IntReader.readInt(iterator);
            this.payload = new RangeTable(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Body for kind 44: eight reads in a fixed readInt/readInt32 pattern, none stored, so it only
     * advances the iterator.
     */
    public class ZeroRecord extends ParamNode {
        public ZeroRecord(Iterator<Byte> iterator) {
            super();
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

    /**
     * Body for kind 43: one readInt32 that is dropped. SingleByteRecord (kind 53) has the same
     * sequence.
     */
    public class UnsignedOnly extends ParamNode {
        public UnsignedOnly(Iterator<Byte> iterator) {
            super();
            IntReader.readInt32(iterator);
        }
    }

    /**
     * Body for kind 42: nine values, all read with readInt except fieldB, which uses readInt32.
     */
    public class NineFieldRecord extends ParamNode {
        public int fieldA;
        public int fieldB;
        public int fieldC;
        public int fieldD;
        public int fieldE;
        public int fieldF;
        public int fieldG;
        public int fieldH;
        public int fieldI;

        public NineFieldRecord(Iterator<Byte> iterator) {
            super();
            this.fieldA = IntReader.readInt(iterator);
            this.fieldB = IntReader.readInt32(iterator);
            this.fieldC = IntReader.readInt(iterator);
            this.fieldD = IntReader.readInt(iterator);
            this.fieldE = IntReader.readInt(iterator);
            this.fieldF = IntReader.readInt(iterator);
            this.fieldG = IntReader.readInt(iterator);
            this.fieldH = IntReader.readInt(iterator);
            this.fieldI = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 41: three readInt values, of which only the third is stored, in value.
     */
    public class TripleA extends ParamNode {
        public int value;

        public TripleA(Iterator<Byte> iterator) {
            super();
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            this.value = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 40: the kept readInt value sits between two readInt32 values that are dropped.
     */
    public class FlagRecord extends ParamNode {
        public int value;

        public FlagRecord(Iterator<Byte> iterator) {
            super();
            IntReader.readInt32(iterator);
            this.value = IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
        }
    }

    /**
     * Body for kind 39. modeA selects a nested record through ActuatorKind, and fieldB is read
     * only after that record, so its position depends on modeA.
     */
    public class WeeklyTimer extends ParamNode {
        public int modeA;
        public int fieldB;

        public WeeklyTimer(Iterator<Byte> iterator) {
            super();
            this.modeA = IntReader.readInt(iterator);
            // The scene part is consumed but not kept.
            switch (ActuatorKind.values()[this.modeA].ordinal()) {
                case 0 -> new BitPair(iterator);
                case 1 -> new SceneRecord(iterator);
                default ->
                        throw new RuntimeException("No PARAMETERS_WEEKLY_TIMER_CFG_SCENE_T found.");
            }
            this.fieldB = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 38: gain, a readInt32 value that is dropped, then level.
     */
    public class GainRecord extends ParamNode {
        public int gain;
        public int level;

        public GainRecord(Iterator<Byte> iterator) {
            super();
            this.gain = IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            this.level = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 37: one readInt32, three readInt values and an aligned block requested with 6,
     * all consumed without being stored.
     */
    public class HeaderRecord extends ParamNode {
        public HeaderRecord(Iterator<Byte> iterator) {
            super();
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Body for kind 32. countA is read before the array but is not used as its length; the array
     * call always passes 5.
     */
    public class ArrayParam extends ParamNode {
        public int countA;
        public int[] arrayB;

        public ArrayParam(Iterator<Byte> iterator) {
            super();
            this.countA = IntReader.readInt(iterator);
            this.arrayB = IntReader.readIntArray(iterator, 5);
        }
    }

    /**
     * Body for kind 31: four kept readInt values, followed by two readInt32 values that are
     * dropped.
     */
    public class QuadRecord extends ParamNode {
        public int first;
        public int second;
        public int third;
        public int fourth;

        public QuadRecord(Iterator<Byte> iterator) {
            super();
            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);
            this.third = IntReader.readInt(iterator);
            this.fourth = IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
        }
    }

    /**
     * Body for kind 30: two readInt values in field order.
     */
    public class PairParamB extends ParamNode {
        public int first;
        public int second;

        public PairParamB(Iterator<Byte> iterator) {
            super();
            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 29: two readInt values in field order.
     */
    public class PairW extends ParamNode {
        public int first;
        public int second;

        public PairW(Iterator<Byte> iterator) {
            super();
            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 1. It consumes one aligned matrix requested with 2 and 6 and keeps nothing.
     */
    public class BitParam extends ParamNode {
        public BitParam(Iterator<Byte> iterator) {
            super();
            IntReader.readIntMatrixAligned(iterator, 2, 6);
        }
    }

    /**
     * Body for kind 49: a kind, a RangeTable that is read and dropped, a body picked through
     * ConfigKind, two scalars, and an aligned block requested with 6 that is dropped.
     */
    public class ConsumptionEntry extends ParamNode {
        public int kind;
        public ParamNode body;
        public int fieldC;
        public int fieldD;

        public ConsumptionEntry(Iterator<Byte> iterator) {
            super();
            this.kind = IntReader.readInt(iterator);
            // Read before the switch even though it is not stored, because the body's bytes follow
            // it.
            new RangeTable(iterator);
            // Only ordinals 0 and 1 are decoded; values() throws for a kind outside
            // ConfigKind, and other valid constants hit the default.
            this.body = switch (ConfigKind.values()[this.kind].ordinal()) {
                case 0 -> new TripleRecord(iterator);
                case 1 -> new PairParamC(iterator);
                default ->
                        throw new RuntimeException("No PARAMETERS_CONSUMPTION_CFG_U found.");
            };
            // fieldC and fieldD follow the body, so their offset depends on which body was chosen:
            // TripleRecord reads three readInt values and PairParamC reads two.
            this.fieldC = IntReader.readInt(iterator);
            this.fieldD = IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * The body ConsumptionEntry decodes for ConfigKind ordinal 1: two readInt values.
     */
    public class PairParamC extends ParamNode {
        public int fieldA;
        public int fieldB;

        public PairParamC(Iterator<Byte> iterator) {
            super();
            this.fieldA = IntReader.readInt(iterator);
            this.fieldB = IntReader.readInt(iterator);
        }
    }

    /**
     * The body ConsumptionEntry decodes for ConfigKind ordinal 0: three readInt values in field
     * order.
     */
    public class TripleRecord extends ParamNode {
        public int first;
        public int second;
        public int third;

        public TripleRecord(Iterator<Byte> iterator) {
            super();
            this.first = IntReader.readInt(iterator);
            this.second = IntReader.readInt(iterator);
            this.third = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 52, read with readInt.
     */
    public class ValueX extends ParamNode {
        public int value;

        public ValueX(Iterator<Byte> iterator) {
            super();
            this.value = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 50, with two chained selections. kindA picks the first record through
     * ActuatorKind; then kindC, read after that record, picks the second through ControlMode.
     */
    public class TriggerChain extends ParamNode {
        public int kindA;
        public ParamNode first;
        public int kindC;
        public ParamNode second;

        public TriggerChain(Iterator<Byte> iterator) {
            super();
            this.kindA = IntReader.readInt(iterator);
            // kindA ordinal 0 gives a ValueParam of one readInt, and ordinal 1 a PairX of two
            // readInt32 values; this choice moves the point where kindC is read.
            this.first = switch (ActuatorKind.values()[this.kindA].ordinal()) {
                case 0 -> new ValueParam(iterator);
                case 1 -> new PairX(iterator);
                default ->
                        throw new RuntimeException("No PARAMETERS_MACRO_TRIGGER_CFG_U found.");
            };
            this.kindC = IntReader.readInt(iterator);
            // Ordinals 1 and 2 both decode UnsignedV, and ordinal 0 decodes UnsignedParam, which
            // also reads one readInt32. All three valid cases therefore consume the same calls and
            // differ only in the class stored.
            this.second = switch (ControlMode.values()[this.kindC].ordinal()) {
                case 0 -> new UnsignedParam(iterator);
                case 1 -> new UnsignedV(iterator);
                case 2 -> new UnsignedV(iterator);
                default ->
                        throw new RuntimeException("No PARAMETERS_MACRO_SEND_CFG_U found.");
            };
        }
    }

    /**
     * Two readInt32 values; TriggerChain uses it when kindA is ordinal 1.
     */
    public class PairX extends ParamNode {
        public int first;
        public int second;

        public PairX(Iterator<Byte> iterator) {
            super();
            this.first = IntReader.readInt32(iterator);
            this.second = IntReader.readInt32(iterator);
        }
    }

    /**
     * TriggerChain uses it for ControlMode ordinal 0: one readInt32 value.
     */
    public class UnsignedParam extends ParamNode {
        public int value;

        public UnsignedParam(Iterator<Byte> iterator) {
            super();
            this.value = IntReader.readInt32(iterator);
        }
    }

    /**
     * TriggerChain uses it for ControlMode ordinals 1 and 2.
     */
    public class UnsignedV extends ParamNode {
        public int value;

        public UnsignedV(Iterator<Byte> iterator) {
            super();
            this.value = IntReader.readInt32(iterator);
        }
    }

    /**
     * TriggerChain uses it for ActuatorKind ordinal 0: one readInt value.
     */
    public class ValueParam extends ParamNode {
        public int value;

        public ValueParam(Iterator<Byte> iterator) {
            super();
            this.value = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 51, read with readInt.
     */
    public class LevelParam extends ParamNode {
        public int level;

        public LevelParam(Iterator<Byte> iterator) {
            super();
            this.level = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 47, read with readInt.
     */
    public class RatioParam extends ParamNode {
        public int ratio;

        public RatioParam(Iterator<Byte> iterator) {
            super();
            this.ratio = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 48, read with readInt.
     */
    public class OffsetParam extends ParamNode {
        public int offset;

        public OffsetParam(Iterator<Byte> iterator) {
            super();
            this.offset = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 54, read with readInt.
     */
    public class CounterParam extends ParamNode {
        public int counter;

        public CounterParam(Iterator<Byte> iterator) {
            super();
            this.counter = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 53: it reads one readInt32 and keeps nothing.
     */
    public class SingleByteRecord extends ParamNode {
        public SingleByteRecord(Iterator<Byte> iterator) {
            super();
            IntReader.readInt32(iterator);
        }
    }

    /**
     * Body for kind 55, the highest kind the ChannelEntry switch lists.
     */
    public class ValueW extends ParamNode {
        public int value;

        public ValueW(Iterator<Byte> iterator) {
            super();
            this.value = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 35, read with readInt.
     */
    public class DelayParam extends ParamNode {
        public int delay;

        public DelayParam(Iterator<Byte> iterator) {
            super();
            this.delay = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 36, read with readInt.
     */
    public class OffsetB extends ParamNode {
        public int offset;

        public OffsetB(Iterator<Byte> iterator) {
            super();
            this.offset = IntReader.readInt(iterator);
        }
    }

    /**
     * Body for kind 2: value from readInt32, then the plain array and the aligned array, each
     * requested with 6.
     */
    public class ListRecord extends ParamNode {
        public int value;
        public int[] listA;
        public int[] listB;

        public ListRecord(Iterator<Byte> iterator) {
            super();
            this.value = IntReader.readInt32(iterator);
            this.listA = IntReader.readIntArray(iterator, 6);
            this.listB = IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Body for kind 3. The matrix requested with 6 and 6 is dropped, so listA and countB come from
     * the bytes after it.
     */
    public class MatrixRecord extends ParamNode {
        public int[] listA;
        public int countB;

        public MatrixRecord(Iterator<Byte> iterator) {
            super();
            IntReader.readIntMatrixAligned(iterator, 6, 6);
            this.listA = IntReader.readIntArrayAligned(iterator, 6);
            this.countB = IntReader.readInt32(iterator);
        }
    }

    /**
     * Read once, after the sections. It has the prefix shape of SectionEntry without fieldD,
     * followed by eight SlotEntry records instead of ChannelEntry records, so it has no
     * kind-dependent length.
     */
    public class HeaderSection extends ParamNode {
        public int idA;
        public SlotEntry[] slots = new SlotEntry[8];
        public int fieldB;
        public int fieldC;

        public HeaderSection(Iterator<Byte> iterator) {
            super();
            this.idA = IntReader.readInt(iterator);
            // Skipped block; fieldB comes from the bytes after it.
            IntReader.readIntArrayAligned(iterator, 20);
            this.fieldB = IntReader.readInt(iterator);
            this.fieldC = IntReader.readInt(iterator);
            this.slots[0] = new SlotEntry(iterator);
            this.slots[1] = new SlotEntry(iterator);
            this.slots[2] = new SlotEntry(iterator);
            this.slots[3] = new SlotEntry(iterator);
            this.slots[4] = new SlotEntry(iterator);
            this.slots[5] = new SlotEntry(iterator);
            this.slots[6] = new SlotEntry(iterator);
            this.slots[7] = new SlotEntry(iterator);
        }
    }

    /**
     * Fixed-length record shared by HeaderSection and the three slot groups: one kept readInt
     * value, then an aligned block requested with 20 that is dropped. There are 8 + 6 + 4 + 6 = 24
     * of them at top level, so any change here shifts everything after the header.
     */
    public class SlotEntry extends ParamNode {
        public int value;

        public SlotEntry(Iterator<Byte> iterator) {
            super();
            this.value = IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 20);
        }
    }

    /**
     * Differs from TriggerGroup only by the readInt value dropped before its six slots.
     */
    public class TimerGroup extends ParamNode {
        public SlotEntry[] slots = new SlotEntry[6];

        public TimerGroup(Iterator<Byte> iterator) {
            super();
            // Dropped leading value; without this call, slots[0] would start one value early.
            IntReader.readInt(iterator);
            this.slots[0] = new SlotEntry(iterator);
            this.slots[1] = new SlotEntry(iterator);
            this.slots[2] = new SlotEntry(iterator);
            this.slots[3] = new SlotEntry(iterator);
            this.slots[4] = new SlotEntry(iterator);
            this.slots[5] = new SlotEntry(iterator);
        }
    }

    /**
     * Four SlotEntry records with no leading value.
     */
    public class ListGroup extends ParamNode {
        public SlotEntry[] slots = new SlotEntry[4];

        public ListGroup(Iterator<Byte> iterator) {
            super();
            this.slots[0] = new SlotEntry(iterator);
            this.slots[1] = new SlotEntry(iterator);
            this.slots[2] = new SlotEntry(iterator);
            this.slots[3] = new SlotEntry(iterator);
        }
    }

    /**
     * Six SlotEntry records. The outer constructor decodes it but keeps no reference, so its slots
     * are never reachable afterwards.
     */
    public class TriggerGroup extends ParamNode {
        public SlotEntry[] slots = new SlotEntry[6];

        public TriggerGroup(Iterator<Byte> iterator) {
            super();
            this.slots[0] = new SlotEntry(iterator);
            this.slots[1] = new SlotEntry(iterator);
            this.slots[2] = new SlotEntry(iterator);
            this.slots[3] = new SlotEntry(iterator);
            this.slots[4] = new SlotEntry(iterator);
            this.slots[5] = new SlotEntry(iterator);
        }
    }

    /**
     * An aligned block requested with 20 that is dropped, followed by the one kept value, so value
     * is the last thing read in this record.
     */
    public class SettingsBlock extends ParamNode {
        public int value;

        public SettingsBlock(Iterator<Byte> iterator) {
            super();
            IntReader.readIntArrayAligned(iterator, 20);
            this.value = IntReader.readInt(iterator);
        }
    }

    /**
     * Eight leading scalars, of which only the fourth and fifth are stored, then ten subrecords in
     * fixed order. Only TableRecord and ZoneGroup are kept, in fieldC and fieldD.
     */
    public class SceneBlock extends ParamNode {
        public int fieldA;
        public int fieldB;
        public TableRecord fieldC;
        public ZoneGroup fieldD;

        public SceneBlock(Iterator<Byte> iterator) {
            super();
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            this.fieldA = IntReader.readInt(iterator);
            this.fieldB = IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            this.fieldC = new TableRecord(iterator);
            // TimerRecord and MacroRecord are consumed only to reach ZoneGroup; their values are
            // not kept.
            new TimerRecord(iterator);
            new MacroRecord(iterator);
            this.fieldD = new ZoneGroup(iterator);
            // From here to TailRecord, every subrecord is read and discarded. Their order must
            // still match the image so that the records the outer constructor reads after this
            // block line up.
            new PairNode(iterator);
            new SevenRecord(iterator);
            new MultiLabelRecord(iterator);
            new PadRecord(iterator);
            new TagGroup(iterator);
            new TailRecord(iterator);
        }
    }

    /**
     * WeeklyTimer selects it for ActuatorKind ordinal 1: one readInt32, then an aligned block
     * requested with 20, neither kept.
     */
    public class SceneRecord extends ParamNode {
        public SceneRecord(Iterator<Byte> iterator) {
            super();
            IntReader.readInt32(iterator);
            IntReader.readIntArrayAligned(iterator, 20);
        }
    }

    /**
     * WeeklyTimer selects it for ActuatorKind ordinal 0. It consumes an aligned matrix requested
     * with 2 and 20.
     */
    public class BitPair extends ParamNode {
        public BitPair(Iterator<Byte> iterator) {
            super();
            IntReader.readIntMatrixAligned(iterator, 2, 20);
        }
    }

    /**
     * Seven reads, all dropped; only the second uses readInt32.
     */
    public class SevenRecord extends ParamNode {
        public SevenRecord(Iterator<Byte> iterator) {
            super();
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
     * One dropped leading value, then four LabelRecord instances stored in labels, though the
     * enclosing SceneBlock does not keep this record.
     */
    public class MultiLabelRecord extends ParamNode {
        public LabelRecord[] labels = new LabelRecord[4];

        public MultiLabelRecord(Iterator<Byte> iterator) {
            super();
            IntReader.readInt(iterator);
            this.labels[0] = new LabelRecord(iterator);
            this.labels[1] = new LabelRecord(iterator);
            this.labels[2] = new LabelRecord(iterator);
            this.labels[3] = new LabelRecord(iterator);
        }
    }

    /**
     * Same call sequence as SlotEntry, but nothing is stored.
     */
    public class LabelRecord extends ParamNode {
        public LabelRecord(Iterator<Byte> iterator) {
            super();
            IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 20);
        }
    }

    /**
     * Five TagRecord entries followed by nine aligned blocks, each requested with 20 and all
     * dropped, after the tags array is filled.
     */
    public class TagGroup extends ParamNode {
        public TagRecord[] tags = new TagRecord[5];

        public TagGroup(Iterator<Byte> iterator) {
            super();
            this.tags[0] = new TagRecord(iterator);
            this.tags[1] = new TagRecord(iterator);
            this.tags[2] = new TagRecord(iterator);
            this.tags[3] = new TagRecord(iterator);
            this.tags[4] = new TagRecord(iterator);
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

    /**
     * Does not extend ParamNode, so it cannot be assigned to a ParamNode field such as
     * ChannelEntry.body; it reads two readInt values.
     */
    public class TagRecord {
        public TagRecord(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Three kept scalars, an aligned matrix requested with 2 and 4 that is dropped, then the kept
     * matrix requested with 6 and 20.
     */
    public class TableRecord extends ParamNode {
        public int fieldA;
        public int fieldB;
        public int fieldC;
        public int[][] table;

        public TableRecord(Iterator<Byte> iterator) {
            super();
            this.fieldA = IntReader.readInt(iterator);
            this.fieldB = IntReader.readInt(iterator);
            this.fieldC = IntReader.readInt32(iterator);
            // Dropped so that table starts after it.
            IntReader.readIntMatrixAligned(iterator, 2, 4);
            this.table = IntReader.readIntMatrixAligned(iterator, 6, 20);
        }
    }

    /**
     * A fixed sequence of one readInt, five aligned blocks requested with 15, 15, 15, 31 and 48,
     * and a final readInt; nothing is kept.
     */
    public class TimerRecord extends ParamNode {
        public TimerRecord(Iterator<Byte> iterator) {
            super();
            IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 15);
            IntReader.readIntArrayAligned(iterator, 15);
            IntReader.readIntArrayAligned(iterator, 15);
            IntReader.readIntArrayAligned(iterator, 31);
            IntReader.readIntArrayAligned(iterator, 48);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Embeds a TrailRecord after its fifth read, so the two reads that follow start after the
     * TrailRecord's bytes.
     */
    public class MacroRecord extends ParamNode {
        public MacroRecord(Iterator<Byte> iterator) {
            super();
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            new TrailRecord(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
        }
    }

    /**
     * readInt then readInt32, both dropped, the reverse order of TrailRecord and PairB.
     */
    public class PadRecord extends ParamNode {
        public PadRecord(Iterator<Byte> iterator) {
            super();
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
        }
    }

    /**
     * The last SceneBlock subrecord: the two reads of PadRecord, plus an aligned block requested
     * with 20.
     */
    public class TailRecord extends ParamNode {
        public TailRecord(Iterator<Byte> iterator) {
            super();
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readIntArrayAligned(iterator, 20);
        }
    }

    /**
     * Read inside MacroRecord, with the same call sequence as PairB.
     */
    public class TrailRecord extends ParamNode {
        public TrailRecord(Iterator<Byte> iterator) {
            super();
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Consumes a PairB followed by a ReservedRecord and stores neither.
     */
    public class PairNode extends ParamNode {
        public PairNode(Iterator<Byte> iterator) {
            super();
            new PairB(iterator);
            new ReservedRecord(iterator);
        }
    }

    public class PairB extends ParamNode {
        public PairB(Iterator<Byte> iterator) {
            super();
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Eleven dropped reads mixing readInt, readInt32 and an aligned block requested with 2; the
     * exact call order sets how far the iterator moves.
     */
    public class ReservedRecord extends ParamNode {
        public ReservedRecord(Iterator<Byte> iterator) {
            super();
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
     * idA is read first even though slots is declared first: declaration order has no effect, only
     * the constructor's call order does. After idA, an aligned block requested with 21 is dropped,
     * then twelve PaddingRecord slots are read.
     */
    public class ZoneGroup extends ParamNode {
        public PaddingRecord[] slots = new PaddingRecord[12];
        public int idA;

        public ZoneGroup(Iterator<Byte> iterator) {
            super();
            this.idA = IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 21);
            this.slots[0] = new PaddingRecord(iterator);
            this.slots[1] = new PaddingRecord(iterator);
            this.slots[2] = new PaddingRecord(iterator);
            this.slots[3] = new PaddingRecord(iterator);
            this.slots[4] = new PaddingRecord(iterator);
            this.slots[5] = new PaddingRecord(iterator);
            this.slots[6] = new PaddingRecord(iterator);
            this.slots[7] = new PaddingRecord(iterator);
            this.slots[8] = new PaddingRecord(iterator);
            this.slots[9] = new PaddingRecord(iterator);
            this.slots[10] = new PaddingRecord(iterator);
            this.slots[11] = new PaddingRecord(iterator);
        }
    }

    /**
     * Consumes one aligned block requested with 20 and keeps nothing, so the ZoneGroup slots hold
     * no decoded values.
     */
    public class PaddingRecord extends ParamNode {
        public PaddingRecord(Iterator<Byte> iterator) {
            super();
            IntReader.readIntArrayAligned(iterator, 20);
        }
    }

    /**
     * The outer constructor reads it after SceneBlock and drops it: one readInt, then two
     * readInt32 values.
     */
    public class ExtraRecordP extends ParamNode {
        public ExtraRecordP(Iterator<Byte> iterator) {
            super();
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
        }
    }

    /**
     * A dropped record read just before FooterBlock: two readInt values and an aligned block
     * requested with 4.
     */
    public class ShortRecord extends ParamNode {
        public ShortRecord(Iterator<Byte> iterator) {
            super();
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 4);
        }
    }

    /**
     * Five dropped aligned blocks requested with 20, 20, 15, 15 and 15, then four ChannelRecord
     * slots; it is the last record the outer constructor reads.
     */
    public class FooterBlock extends ParamNode {
        public ChannelRecord[] slots = new ChannelRecord[4];

        public FooterBlock(Iterator<Byte> iterator) {
            super();
            IntReader.readIntArrayAligned(iterator, 20);
            IntReader.readIntArrayAligned(iterator, 20);
            IntReader.readIntArrayAligned(iterator, 15);
            IntReader.readIntArrayAligned(iterator, 15);
            IntReader.readIntArrayAligned(iterator, 15);
            this.slots[0] = new ChannelRecord(iterator);
            this.slots[1] = new ChannelRecord(iterator);
            this.slots[2] = new ChannelRecord(iterator);
            this.slots[3] = new ChannelRecord(iterator);
        }
    }

    /**
     * A long fixed sequence of which only channelId is kept. channelId is the second readInt call,
     * taken right after the aligned block requested with 20.
     */
    public class ChannelRecord extends ParamNode {
        public int channelId;

        public ChannelRecord(Iterator<Byte> iterator) {
            super();
            IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 20);
            this.channelId = IntReader.readInt(iterator);
            // Everything from here to the end is consumed without being stored, but it still sets
            // where the next ChannelRecord starts.
            IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 15);
            IntReader.readIntArrayAligned(iterator, 10);
            IntReader.readIntArrayAligned(iterator, 10);
            IntReader.readIntArrayAligned(iterator, 10);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readIntArray(iterator, 3);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Empty common supertype that gives the kind switches one result type, so ChannelEntry.body,
     * ConsumptionEntry.body and the two TriggerChain fields can hold any record their switches
     * produce.
     */
    public class ParamNode {
    }
}
