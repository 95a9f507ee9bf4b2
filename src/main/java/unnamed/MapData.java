/*
 * Parses a fixed binary layout from one Iterator<Byte> into a tree of nested record objects. The
 * MapData constructor is the entry point: it builds each top-level record in a set order, and each
 * record's constructor reads its own values through IntReader and then builds its children. That
 * one iterator is the cursor every call shares and advances. Nothing seeks or checks position, so
 * the order and number of reads in every constructor decide where the next record begins. Many
 * records are built only to move past bytes, and a few read a kind or type value that picks,
 * through an enum's constant list, which payload layout follows.
 */
package unnamed;

import java.util.Iterator;

/**
 * Root of the parsed tree. Every record class below is an inner (non-static) class, so each one
 * needs an enclosing MapData instance; inside this constructor that instance is this, and code
 * outside must write mapData.new X(iterator).
 */
public class MapData {
    /**
     * Declared first but filled only after all twelve major sections, so the order of these fields
     * says nothing about stream order.
     */
    public HeaderSection headerSection;
    /**
     * Filled last of the three slot groups, after dualSlotGroup1 and quadSlotsAlt1, even though it
     * is declared before them.
     */
    public QuadSlots quadSlotGroup;
    public DualSlots dualSlotGroup1;
    public QuadSlotsAlt quadSlotsAlt1;
    public TailValues tailValues;
    public MainSection mainSection;
    /**
     * Each fixed-size array is filled by exactly one constructor call per element. Growing an
     * array without adding a read leaves null slots. Adding a read without growing the array
     * throws ArrayIndexOutOfBoundsException.
     */
    public BankRecord[] bankRecords = new BankRecord[2];
    public MapGroup[] mapGroups = new MapGroup[2];
    public ResourceGroup[] resourceGroups = new ResourceGroup[2];
    public MixedSkip[] mixedSkipGroups = new MixedSkip[2];
    /**
     * Twelve major sections come first in the stream, straight after the leading two-value array.
     */
    public MajorSection[] majorSections = new MajorSection[12];

    /**
     * Reads strictly from top to bottom. No exception is caught here, so a failure in any nested
     * read escapes the constructor and no MapData is produced. Bytes after the second MixedSkip
     * stay in the iterator for the caller.
     */
    public MapData(Iterator<Byte> iterator){
        // The returned array is not kept; this call only moves the cursor past the leading values.
        IntReader.readIntArray(iterator, 2);
        majorSections[0] = new MajorSection(iterator);
        majorSections[1] = new MajorSection(iterator);
        majorSections[2] = new MajorSection(iterator);
        majorSections[3] = new MajorSection(iterator);
        majorSections[4] = new MajorSection(iterator);
        majorSections[5] = new MajorSection(iterator);
        majorSections[6] = new MajorSection(iterator);
        majorSections[7] = new MajorSection(iterator);
        majorSections[8] = new MajorSection(iterator);
        majorSections[9] = new MajorSection(iterator);
        majorSections[10] = new MajorSection(iterator);
        majorSections[11] = new MajorSection(iterator);
        // The slot groups are read in the order dual, alternate quad, quad. Swapping any two of
        // these calls would shift every later read onto the wrong bytes.
        headerSection = new HeaderSection(iterator);
        dualSlotGroup1 = new DualSlots(iterator);
        quadSlotsAlt1 = new QuadSlotsAlt(iterator);
        quadSlotGroup = new QuadSlots(iterator);
        tailValues = new TailValues(iterator);
        mainSection = new MainSection(iterator);

        // BankRecord declares no fields, so these two array slots mark positions in the sequence
        // but carry no parsed values.
        bankRecords[0] = new BankRecord(iterator);
        bankRecords[1] = new BankRecord(iterator);

        // parsed only to advance the iterator
        new TriSkipRecord(iterator);
        new ShortSkip(iterator);

        // A MapGroup's length depends on the kinds of its two ConditionalRecords, so where the
        // resource groups start depends on data read here.
        mapGroups[0] = new MapGroup(iterator);
        mapGroups[1] = new MapGroup(iterator);

        // Each ResourceGroup first passes a SkipBlock and a NestedRecord, then keeps three
        // EntryGroups.
        resourceGroups[0] = new ResourceGroup(iterator);
        resourceGroups[1] = new ResourceGroup(iterator);
        // The last records read; nothing follows them in this constructor.
        mixedSkipGroups[0] = new MixedSkip(iterator);
        mixedSkipGroups[1] = new MixedSkip(iterator);
    }

    // Base type of every record read from the byte stream.
    public class MapRecord {
    }

    /**
     * Chosen by SubRecord when type is 13. It reads one value through readInt32, while SingleField
     * and IdValue read theirs through readInt.
     */
    public class SizeValue extends MapRecord {
        public int value;

        public SizeValue(Iterator<Byte> iterator) {
            value = IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen by SubRecord when type is 10; holds the single readInt result.
     */
    public class SingleField extends MapRecord {
        public int value;

        public SingleField(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
        }
    }

    /**
     * Chosen by SubRecord when type is 12; its layout is the same single readInt as SingleField.
     */
    public class IdValue extends MapRecord {
        public int id;

        public IdValue(Iterator<Byte> iterator) {
            id = IntReader.readInt(iterator);
        }
    }
    /**
     * Reads eight leading scalars and keeps only the fourth and fifth, as kind and count. Then
     * come a WideTable, a GroupRecord and a QuadSkip, which are built only for their reads, and
     * last the LargeSection.
     */
    public class MainSection extends MapRecord {
        public int kind;
        public int count;
        public WideTable table;
        public LargeSection section;

        public MainSection(Iterator<Byte> iterator) {
            // Not kept. The readInt/readInt32 mix of these eight reads must match the stream
            // exactly, or kind and count would come from the wrong bytes.
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            kind = IntReader.readInt(iterator);
            count = IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            table = new WideTable(iterator);
            // These two objects are built and dropped; they exist only to advance the shared
            // iterator before the LargeSection.
            new GroupRecord(iterator);
            new QuadSkip(iterator);
            section = new LargeSection(iterator);
        }
    }
    /**
     * Reads kind, then two aligned matrices. The one requested with arguments 2 and 4 is not kept;
     * the one requested with 6 and 20 is kept as rows.
     */
    public class WideTable extends MapRecord {
        public int kind;
        public int[][] rows;

        public WideTable(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            IntReader.readIntMatrixAligned(iterator, 2, 4);
            rows = IntReader.readIntMatrixAligned(iterator, 6, 20);
        }
    }

    /**
     * Reads a scalar, three aligned arrays with counts 4, 4 and 48, and a closing scalar, and
     * stores none of them.
     */
    public class GroupRecord extends MapRecord {
        public GroupRecord(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 4);
            IntReader.readIntArrayAligned(iterator, 4);
            IntReader.readIntArrayAligned(iterator, 48);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Skips two readInt values followed by two readInt32 values.
     */
    public class QuadSkip extends MapRecord {
        public QuadSkip(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
        }
    }

    /**
     * Reads kind and an aligned array with count 21, then twelve DataBlocks in index order.
     */
    public class LargeSection extends MapRecord {
        public int kind;
        public int[] weirdValues;
        /**
         * Sized to match the twelve DataBlock constructions below.
         */
        public DataBlock[] blocks = new DataBlock[12];

        public LargeSection(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            weirdValues = IntReader.readIntArrayAligned(iterator, 21);
            blocks[0] = new DataBlock(iterator);
            blocks[1] = new DataBlock(iterator);
            blocks[2] = new DataBlock(iterator);
            blocks[3] = new DataBlock(iterator);
            blocks[4] = new DataBlock(iterator);
            blocks[5] = new DataBlock(iterator);
            blocks[6] = new DataBlock(iterator);
            blocks[7] = new DataBlock(iterator);
            blocks[8] = new DataBlock(iterator);
            blocks[9] = new DataBlock(iterator);
            blocks[10] = new DataBlock(iterator);
            blocks[11] = new DataBlock(iterator);
        }
    }

    /**
     * A bare aligned array with count 20, the same array shape that SlotRecord, TailValues and the
     * section headers read.
     */
    public class DataBlock extends MapRecord {
        public int[] values;

        public DataBlock(Iterator<Byte> iterator) {
            values = IntReader.readIntArrayAligned(iterator, 20);
        }
    }

    /**
     * Shares its opening with MajorSection (kind, 20-count aligned array, size, flags). It differs
     * by having no extra value and by holding eight SlotRecords instead of SubRecords, so the two
     * classes cannot stand in for each other.
     */
    public class HeaderSection extends MapRecord {
        public int kind;
        public int[] values;
        public int size;
        public int flags;
        public SlotRecord[] entries = new SlotRecord[8];

        public HeaderSection(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            values = IntReader.readIntArrayAligned(iterator, 20);
            size = IntReader.readInt(iterator);
            flags = IntReader.readInt(iterator);
            entries[0] = new SlotRecord(iterator);
            entries[1] = new SlotRecord(iterator);
            entries[2] = new SlotRecord(iterator);
            entries[3] = new SlotRecord(iterator);
            entries[4] = new SlotRecord(iterator);
            entries[5] = new SlotRecord(iterator);
            entries[6] = new SlotRecord(iterator);
            entries[7] = new SlotRecord(iterator);
        }
    }

    /**
     * An id followed by an aligned 20-count array. TailValues reads the same two kinds of value in
     * the reverse order.
     */
    public class SlotRecord extends MapRecord {
        public int id;
        public int[] slots;

        public SlotRecord(Iterator<Byte> iterator) {
            id = IntReader.readInt(iterator);
            slots = IntReader.readIntArrayAligned(iterator, 20);
        }
    }

    /**
     * A leading scalar that is not kept, then two SlotRecords. QuadSlots and QuadSlotsAlt have no
     * such leading value.
     */
    public class DualSlots extends MapRecord {
        public SlotRecord[] slots = new SlotRecord[2];

        public DualSlots(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            slots[0] = new SlotRecord(iterator);
            slots[1] = new SlotRecord(iterator);
        }
    }

    /**
     * Four SlotRecords with no prefix. QuadSlotsAlt reads exactly the same way; the two classes
     * only decide which MapData field gets the result.
     */
    public class QuadSlots extends MapRecord {
        public SlotRecord[] slots = new SlotRecord[4];

        public QuadSlots(Iterator<Byte> iterator) {
            slots[0] = new SlotRecord(iterator);
            slots[1] = new SlotRecord(iterator);
            slots[2] = new SlotRecord(iterator);
            slots[3] = new SlotRecord(iterator);
        }
    }

    /**
     * The array comes before count here, the opposite of SlotRecord's id-then-array order.
     */
    public class TailValues extends MapRecord {
        public int[] values;
        public int count;

        public TailValues(Iterator<Byte> iterator) {
            values = IntReader.readIntArrayAligned(iterator, 20);
            count = IntReader.readInt(iterator);
        }
    }

    /**
     * Same layout as QuadSlots. In the stream it comes after DualSlots and before QuadSlots.
     */
    public class QuadSlotsAlt extends MapRecord {
        public SlotRecord[] slots = new SlotRecord[4];

        public QuadSlotsAlt(Iterator<Byte> iterator) {
            slots[0] = new SlotRecord(iterator);
            slots[1] = new SlotRecord(iterator);
            slots[2] = new SlotRecord(iterator);
            slots[3] = new SlotRecord(iterator);
        }
    }

    /**
     * Keeps nothing. It passes fifteen scalars that mix readInt and readInt32, a readIntMatrix,
     * three scalars, a plain two-value array, one scalar, and then eight aligned arrays and
     * matrices, each sized with the argument 2.
     */
    public class BankRecord extends MapRecord {
        public BankRecord(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            // The only readIntMatrix call in this class tree; every other matrix is read through
            // readIntMatrixAligned.
            IntReader.readIntMatrix(iterator, 4, 2);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readIntArray(iterator, 2);
            IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 2);
            IntReader.readIntMatrixAligned(iterator, 2, 2);
            IntReader.readIntMatrixAligned(iterator, 2, 2);
            IntReader.readIntArrayAligned(iterator, 2);
            IntReader.readIntArrayAligned(iterator, 2);
            IntReader.readIntMatrixAligned(iterator, 2, 2);
            IntReader.readIntArrayAligned(iterator, 2);
            IntReader.readIntArrayAligned(iterator, 2);
        }
    }

    /**
     * Reads readInt, readInt32, readInt32. TriSkip, used inside EntryGroup, differs in ending with
     * readInt, so the two are not interchangeable.
     */
    public class TriSkipRecord extends MapRecord {
        public TriSkipRecord(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
        }
    }

    /**
     * Two scalars and an aligned array with count 4, read only to move the cursor to the first
     * MapGroup.
     */
    public class ShortSkip extends MapRecord {
        public ShortSkip(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readIntArrayAligned(iterator, 4);
        }
    }

    /**
     * Skips two scalars, keeps two ConditionalRecords, then passes a MultiGroup. Each
     * ConditionalRecord's length depends on its kind, so the MultiGroup's start depends on both
     * kinds. For example, kinds 0 and 1 add a ReservedBlock before the first record's PairSkips
     * and nothing extra to the second.
     */
    public class MapGroup extends MapRecord {
        public ConditionalRecord[] sections = new ConditionalRecord[2];

        public MapGroup(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            sections[0] = new ConditionalRecord(iterator);
            sections[1] = new ConditionalRecord(iterator);
            new MultiGroup(iterator);
        }
    }

    /**
     * Built inside MapGroup and then dropped. It passes a TripleSkip and two scalars, fills first
     * and second with two PairSkips each in that order, then reads three closing scalars.
     */
    public class MultiGroup extends MapRecord {
        public PairSkip[] first = new PairSkip[2];
        public PairSkip[] second = new PairSkip[2];

        public MultiGroup(Iterator<Byte> iterator) {
            new TripleSkip(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            first[0] = new PairSkip(iterator);
            first[1] = new PairSkip(iterator);
            second[0] = new PairSkip(iterator);
            second[1] = new PairSkip(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Three readInt values, the opening of MultiGroup.
     */
    public class TripleSkip extends MapRecord {
        public TripleSkip(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
        }
    }

    /**
     * readInt then readInt32. TrailingSkip reads the same two readers in the reverse order.
     */
    public class PairSkip extends MapRecord {
        public PairSkip(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen by SubRecord when type is 43; a single readInt32 that is not kept.
     */
    public class SingleSkip extends MapRecord {
        public SingleSkip(Iterator<Byte> iterator) {
            IntReader.readInt32(iterator);
        }
    }

    /**
     * A kind-dependent block sits between kind and two PairSkips that are always read. For
     * example, kind 2 reads DualSkip and then the PairSkips, while kind 1 goes straight to the
     * PairSkips.
     */
    public class ConditionalRecord extends MapRecord {
        public int kind;
        public ConditionalRecord(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            // values() lists constants in declaration order, so the ordinal of values()[kind]
            // equals kind, and each case number is the raw kind. A kind that is negative or not
            // below the number of ConfigType2 constants throws ArrayIndexOutOfBoundsException
            // before the rest of the record is read.
            switch (ConfigType2.values()[kind].ordinal()) {
                case 0:
                    new ReservedBlock(iterator);
                    break;

                case 2:
                    new DualSkip(iterator);
                    break;

                case 3:
                    new SmallSkip(iterator);
                    break;

                // Kind 1 and any other valid kind without a case add no reads here.
                default:
                    break;
            }

            // The two trailing PairSkips are read for every accepted kind, after any kind-specific
            // block.
            new PairSkip(iterator);
            new PairSkip(iterator);
        }
    }
    /**
     * Used for kind 0. Its two readInt calls are the same as DualSkip's; only the case that builds
     * it differs.
     */
    public class ReservedBlock extends MapRecord {
        public ReservedBlock(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Used for kind 2: two readInt values, not kept.
     */
    public class DualSkip extends MapRecord {
        public DualSkip(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Used for kind 3. Its readInt then readInt32 order is the same as PairSkip's.
     */
    public class SmallSkip extends MapRecord {
        public SmallSkip(Iterator<Byte> iterator) {
           IntReader.readInt(iterator);
           IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen by SubRecord when type is 4. TypedRecord2, BoxedRecord and KeyRecord have the same
     * kind-plus-TripleArrays layout, and LinkedRecord differs only in naming its first value id.
     */
    public class TypedRecord extends MapRecord {
        public int kind;
        public TripleArrays arrays;

        public TypedRecord(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            arrays = new TripleArrays(iterator);
        }
    }

    /**
     * Three plain arrays read with counts 5, 2 and 2 in that order. Several payloads embed it, and
     * EventRecord reads one without keeping it.
     */
    public class TripleArrays extends MapRecord {
        public int[] sizes;
        public int[] ids;
        public int[] flags;

        public TripleArrays(Iterator<Byte> iterator) {
            sizes = IntReader.readIntArray(iterator, 5);
            ids = IntReader.readIntArray(iterator, 2);
            flags = IntReader.readIntArray(iterator, 2);
        }
    }

    /**
     * A SkipBlock and a NestedRecord are built only for their reads. Then three EntryGroups are
     * stored in read order.
     */
    public class ResourceGroup extends MapRecord {
        public EntryGroup[] groups = new EntryGroup[3];

        public ResourceGroup(Iterator<Byte> iterator) {
            new SkipBlock(iterator);
            new NestedRecord(iterator);
            groups[0] = new EntryGroup(iterator);
            groups[1] = new EntryGroup(iterator);
            groups[2] = new EntryGroup(iterator);
        }
    }

    /**
     * Four scalars: readInt, two readInt32, readInt.
     */
    public class SkipBlock extends MapRecord {
        public SkipBlock(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Nine leading scalars, then four NamedRecords filled row by row as [0][0], [0][1], [1][0],
     * [1][1], then a TailBlock. Changing the fill order would not change what is read, but it
     * would move records between cells.
     */
    public class NestedRecord extends MapRecord {
        public NamedRecord[][] cells = new NamedRecord[2][2];

        public NestedRecord(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            cells[0][0] = new NamedRecord(iterator);
            cells[0][1] = new NamedRecord(iterator);
            cells[1][0] = new NamedRecord(iterator);
            cells[1][1] = new NamedRecord(iterator);
            new TailBlock(iterator);
        }
    }

    /**
     * Eight scalars mixing readInt and readInt32; read here and again inside every EntryGroup.
     */
    public class TailBlock extends MapRecord {
        public TailBlock(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Passes a plain 4-count array, an aligned 4-count array, a scalar and two TrailingSkips. It
     * stores no fields, so the NamedRecord objects kept in NestedRecord and EntryGroup carry no
     * values.
     */
    public class NamedRecord extends MapRecord {
        public NamedRecord(Iterator<Byte> iterator) {
            IntReader.readIntArray(iterator, 4);
            IntReader.readIntArrayAligned(iterator, 4);
            IntReader.readInt(iterator);
            new TrailingSkip(iterator);
            new TrailingSkip(iterator);
        }
    }

    /**
     * readInt32 then readInt, the reverse of PairSkip.
     */
    public class TrailingSkip extends MapRecord {
        public TrailingSkip(Iterator<Byte> iterator) {
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Passes four scalars, two TrailingSkips, a TailBlock, a TriSkip and one more TrailingSkip
     * before the two NamedRecords kept in entries.
     */
    public class EntryGroup extends MapRecord {
        public NamedRecord[] entries = new NamedRecord[2];

        public EntryGroup(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            new TrailingSkip(iterator);
            new TrailingSkip(iterator);
            new TailBlock(iterator);
            new TriSkip(iterator);
            new TrailingSkip(iterator);
            entries[0] = new NamedRecord(iterator);
            entries[1] = new NamedRecord(iterator);
        }
    }

    /**
     * readInt, readInt32, readInt; compare TriSkipRecord, which ends with readInt32.
     */
    public class TriSkip extends MapRecord {
        public TriSkip(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Seven scalars, beginning and ending with readInt32, none kept.
     */
    public class MixedSkip extends MapRecord {
        public MixedSkip(Iterator<Byte> iterator) {
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
        }
    }

    /**
     * Like HeaderSection, but with an extra scalar after flags and eight SubRecords, whose sizes
     * vary with each one's type.
     */
    public class MajorSection extends MapRecord{
        public int kind;
        public int[] values;
        public int size;
        public int flags;
        public int extra;
        /**
         * Sized to match the eight SubRecord constructions below.
         */
        public SubRecord[] subRecords = new SubRecord[8];

        public MajorSection(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            values = IntReader.readIntArrayAligned(iterator, 20);
            size = IntReader.readInt(iterator);
            flags = IntReader.readInt(iterator);
            extra = IntReader.readInt(iterator);
            subRecords[0] = new SubRecord(iterator);
            subRecords[1] = new SubRecord(iterator);
            subRecords[2] = new SubRecord(iterator);
            subRecords[3] = new SubRecord(iterator);
            subRecords[4] = new SubRecord(iterator);
            subRecords[5] = new SubRecord(iterator);
            subRecords[6] = new SubRecord(iterator);
            subRecords[7] = new SubRecord(iterator);
        }
    }

    /**
     * A fixed prefix (kind, 20-count aligned array, size, plain two-value flags array, type)
     * followed by a payload whose class and length are chosen by type.
     */
    public class SubRecord extends MapRecord {
        public int kind;
        public int[] values;
        public int size;
        public int[] flags;
        public int type;
        /**
         * Holds one of many MapRecord subclasses, so callers need an instanceof check or the type
         * field before reading it. It is null when type has no case.
         */
        public MapRecord payload;

        public SubRecord(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            values = IntReader.readIntArrayAligned(iterator, 20);
            size = IntReader.readInt(iterator);
            flags = IntReader.readIntArray(iterator, 2);
            // type must index ExtendedComponentType.values(). Because a constant's ordinal equals
            // its index, case N handles type N. For example, type 13 builds SizeValue, which reads
            // one readInt32. A negative or too-large type throws, while a valid type above 49
            // leaves payload null and reads nothing more.
            type = IntReader.readInt(iterator);
            // the type value selects the layout of the payload that follows
            switch (ExtendedComponentType.values()[type].ordinal()) {
                case 0:
                    payload = new SimpleArray(iterator);
                    break;
                case 1:
                    payload = new GridRecord(iterator);
                    break;
                case 2:
                    payload = new OffsetRecord(iterator);
                    break;
                case 3:
                    payload = new MatrixRecord(iterator);
                    break;
                case 4:
                    payload = new TypedRecord(iterator);
                    break;
                case 5:
                    payload = new TypedRecord2(iterator);
                    break;
                case 6:
                    payload = new BoxedRecord(iterator);
                    break;
                case 7:
                    payload = new KeyRecord(iterator);
                    break;
                case 8:
                    payload = new LinkedRecord(iterator);
                    break;
                case 9:
                    payload = new BoxRecord(iterator);
                    break;
                case 10:
                    payload = new SingleField(iterator);
                    break;
                case 11:
                    payload = new WideValue(iterator);
                    break;
                case 12:
                    payload = new IdValue(iterator);
                    break;
                case 13:
                    payload = new SizeValue(iterator);
                    break;
                case 14:
                    payload = new UnsignedValue(iterator);
                    break;
                case 15:
                    payload = new ByteValue(iterator);
                    break;
                case 16:
                    payload = new WordValue(iterator);
                    break;
                case 17:
                    payload = new MixedPair(iterator);
                    break;
                case 18:
                    payload = new IndexedRecord(iterator);
                    break;
                case 19:
                    payload = new IndexedTable(iterator);
                    break;
                case 20:
                    payload = new OffsetArray(iterator);
                    break;
                case 21:
                    payload = new MatrixIndex(iterator);
                    break;
                case 22:
                    payload = new StatsRecord(iterator);
                    break;
                case 23:
                    payload = new BasicStats(iterator);
                    break;
                case 24:
                    payload = new ComplexStats(iterator);
                    break;
                case 25:
                    payload = new StatRecord(iterator);
                    break;
                case 26:
                    payload = new ExtendedStats(iterator);
                    break;
                case 27:
                    payload = new CoreStats(iterator);
                    break;
                case 28:
                    payload = new PairArray(iterator);
                    break;
                case 29:
                    payload = new ScalarValue(iterator);
                    break;
                case 30:
                    payload = new ValuePair(iterator);
                    break;
                case 31:
                    payload = new QuadRecord(iterator);
                    break;
                case 32:
                    payload = new SizedArray(iterator);
                    break;
                case 33:
                    payload = new PairRecord(iterator);
                    break;
                case 34:
                    payload = new SingleValue(iterator);
                    break;
                case 35:
                    payload = new IdOnly(iterator);
                    break;
                case 36:
                    payload = new CountValue(iterator);
                    break;
                case 37:
                    payload = new ColorRecord(iterator);
                    break;
                case 38:
                    payload = new TimedRecord(iterator);
                    break;
                // Type 39 builds VariantRecord, which switches again on a kind of its own, so this
                // payload's length depends on two values.
                case 39:
                    payload = new VariantRecord(iterator);
                    break;
                case 40:
                    payload = new WrappedValue(iterator);
                    break;
                case 41:
                    payload = new DoubleSkip(iterator);
                    break;
                case 42:
                    payload = new NineFieldRecord(iterator);
                    break;
                case 43:
                    payload = new SingleSkip(iterator);
                    break;
                case 44:
                    payload = new MiscRecord(iterator);
                    break;
                case 45:
                    payload = new ChildRecord(iterator);
                    break;
                case 46:
                    payload = new CountedRecord(iterator);
                    break;
                case 47:
                    payload = new FlagValue(iterator);
                    break;
                case 48:
                    payload = new ShortValue(iterator);
                    break;
                // Type 49 builds EventRecord, the other payload that contains a nested kind
                // switch.
                case 49:
                    payload = new EventRecord(iterator);
                    break;
                // No bytes are consumed in this branch, so the next SubRecord begins directly
                // after type.
                default:
                    payload = null;
                    break;
            }
        }
    }


    /**
     * Chosen when type is 5; same layout as TypedRecord.
     */
    public class TypedRecord2 extends MapRecord {
        public int kind;
        public TripleArrays set1;

        public TypedRecord2(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            set1 = new TripleArrays(iterator);
        }
    }

    /**
     * Chosen when type is 44: eight scalars mixing readInt and readInt32, none kept.
     */
    public class MiscRecord extends MapRecord {
        public MiscRecord(Iterator<Byte> iterator) {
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
     * Chosen when type is 22. After kind, five readInt32 values; the third is not kept, and the
     * other four become min, max, step and count. CoreStats, ComplexStats and StatRecord read the
     * same way.
     */
    public class StatsRecord extends MapRecord {
        public int kind;
        public int min;
        public int max;
        public int step;
        public int count;

        public StatsRecord(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            min = IntReader.readInt32(iterator);
            max = IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            step = IntReader.readInt32(iterator);
            count = IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen when type is 27; same reads as StatsRecord.
     */
    public class CoreStats extends MapRecord {
        public int kind;
        public int min;
        public int max;
        public int step;
        public int count;

        public CoreStats(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            min = IntReader.readInt32(iterator);
            max = IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            step = IntReader.readInt32(iterator);
            count = IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen when type is 6: kind plus TripleArrays.
     */
    public class BoxedRecord extends MapRecord {
        public int kind;
        public TripleArrays setThing;

        public BoxedRecord(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            setThing = new TripleArrays(iterator);
        }
    }

    /**
     * Chosen when type is 7; same layout as BoxedRecord.
     */
    public class KeyRecord extends MapRecord {
        public int kind;
        public TripleArrays setThing;

        public KeyRecord(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            setThing = new TripleArrays(iterator);
        }
    }

    /**
     * Chosen when type is 8. The first value is stored as id rather than kind; the reads are the
     * same as KeyRecord's.
     */
    public class LinkedRecord extends MapRecord {
        public int id;
        public TripleArrays setThing;

        public LinkedRecord(Iterator<Byte> iterator) {
            id = IntReader.readInt(iterator);
            setThing = new TripleArrays(iterator);
        }
    }

    /**
     * Chosen when type is 0: a plain two-value array.
     */
    public class SimpleArray extends MapRecord {
        public int[] something;

        public SimpleArray(Iterator<Byte> iterator) {
            something = IntReader.readIntArray(iterator, 2);
        }
    }

    /**
     * Chosen when type is 1: an aligned matrix requested with arguments 2 and 6. IndexedTable
     * reads the same matrix and then adds a count.
     */
    public class GridRecord extends MapRecord {
        public int[][] grid;

        public GridRecord(Iterator<Byte> iterator) {
            grid = IntReader.readIntMatrixAligned(iterator, 2, 6);
        }
    }

    /**
     * Chosen when type is 18: a plain two-value array, then count.
     */
    public class IndexedRecord extends MapRecord {
        public int[] something;
        public int count;

        public IndexedRecord(Iterator<Byte> iterator) {
            something = IntReader.readIntArray(iterator, 2);
            count = IntReader.readInt(iterator);
        }
    }

    /**
     * Chosen when type is 2: a readInt32 offset, a plain 6-count array, then an aligned 6-count
     * array. OffsetArray has the same layout.
     */
    public class OffsetRecord extends MapRecord {
        public int offset;
        public int[] sizes;
        public int[] gaps;

        public OffsetRecord(Iterator<Byte> iterator) {
            offset = IntReader.readInt32(iterator);
            sizes = IntReader.readIntArray(iterator, 6);
            gaps = IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Chosen when type is 3. It has the same layout as MatrixIndex: an aligned 6-by-6 matrix, an
     * aligned 6-count array, and total read through readInt32.
     */
    public class MatrixRecord extends MapRecord {
        public int[][] grid;
        public int[] list;
        public int total;

        public MatrixRecord(Iterator<Byte> iterator) {
            grid = IntReader.readIntMatrixAligned(iterator, 6, 6);
            list = IntReader.readIntArrayAligned(iterator, 6);
            total = IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen when type is 21; same reads as MatrixRecord.
     */
    public class MatrixIndex extends MapRecord {
        public int[][] grid;
        public int[] list;
        public int total;

        public MatrixIndex(Iterator<Byte> iterator) {
            grid = IntReader.readIntMatrixAligned(iterator, 6, 6);
            list = IntReader.readIntArrayAligned(iterator, 6);
            total = IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen when type is 23. min, max and the value that is not kept are read through readInt
     * here, while step and count use readInt32. ExtendedStats has the same split.
     */
    public class BasicStats extends MapRecord {
        public int kind;
        public int min;
        public int max;
        public int step;
        public int count;

        public BasicStats(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            min = IntReader.readInt(iterator);
            max = IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            step = IntReader.readInt32(iterator);
            count = IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen when type is 24; same reads as StatsRecord.
     */
    public class ComplexStats extends MapRecord {
        public int kind;
        public int min;
        public int max;
        public int step;
        public int count;

        public ComplexStats(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            min = IntReader.readInt32(iterator);
            max = IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            step = IntReader.readInt32(iterator);
            count = IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen when type is 25; same reads as StatsRecord.
     */
    public class StatRecord extends MapRecord {
        public int kind;
        public int min;
        public int max;
        public int step;
        public int count;

        public StatRecord(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            min = IntReader.readInt32(iterator);
            max = IntReader.readInt32(iterator);
            IntReader.readInt32(iterator);
            step = IntReader.readInt32(iterator);
            count = IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen when type is 26; same reads as BasicStats.
     */
    public class ExtendedStats extends MapRecord {
        public int kind;
        public int min;
        public int max;
        public int step;
        public int count;

        public ExtendedStats(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            min = IntReader.readInt(iterator);
            max = IntReader.readInt(iterator);
            IntReader.readInt(iterator);
            step = IntReader.readInt32(iterator);
            count = IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen when type is 28. The aligned array comes first and the plain array second.
     */
    public class PairArray extends MapRecord {
        public int[] first;
        public int[] second;
        public PairArray(Iterator<Byte> iterator) {
            first = IntReader.readIntArrayAligned(iterator, 2);
            second = IntReader.readIntArray(iterator, 2);
        }
    }

    /**
     * Chosen when type is 20; same layout as OffsetRecord, with the first value stored as base.
     */
    public class OffsetArray extends MapRecord {
        public int base;
        public int[] sizes;
        public int[] gaps;

        public OffsetArray(Iterator<Byte> iterator) {
            base = IntReader.readInt32(iterator);
            sizes = IntReader.readIntArray(iterator, 6);
            gaps = IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Chosen when type is 15: one readInt.
     */
    public class ByteValue extends MapRecord {
        public int value;

        public ByteValue(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
        }
    }

    /**
     * Chosen when type is 37. It is the only readInt8 call here, followed by three readInt values
     * and an aligned 6-count array, all dropped.
     */
    public class ColorRecord extends MapRecord {
        public ColorRecord(Iterator<Byte> iterator) {
             IntReader.readInt8(iterator);
             IntReader.readInt(iterator);
             IntReader.readInt(iterator);
             IntReader.readInt(iterator);
             IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Chosen when type is 39. Kind indexes ResourceKind.values(), so an out-of-range kind throws.
     * Kind 0 reads a TableRecord and kind 1 a ListRecord. Any other valid kind leaves payload null
     * and reads nothing after kind.
     */
    public class VariantRecord extends MapRecord {
        public int kind;
        public MapRecord payload;

        public VariantRecord(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            switch (ResourceKind.values()[kind].ordinal()) {
                case 0: {
                    payload = new TableRecord(iterator);
                    break;
                }
                case 1: {
                    payload = new ListRecord(iterator);
                    break;
                }
                default: {
                    payload = null;
                    break;
                }
            }
        }
    }

    /**
     * An aligned matrix requested with arguments 2 and 20.
     */
    public class TableRecord extends MapRecord {
        public int[][] table;

        public TableRecord(Iterator<Byte> iterator) {
            table = IntReader.readIntMatrixAligned(iterator, 2, 20);
        }
    }

    /**
     * A readInt32 that is not kept, then an aligned 20-count array.
     */
    public class ListRecord extends MapRecord {
        public int[] items;

        public ListRecord(Iterator<Byte> iterator) {
            IntReader.readInt32(iterator);
            items = IntReader.readIntArrayAligned(iterator, 20);
        }
    }


    /**
     * Chosen when type is 49. Kind is read first, but a TripleArrays is passed before the
     * kind-selected payload. first, second and extra follow whatever the kind. For example, kind 1
     * reads TripleArrays, two CoordRecord values, first, second, then extra.
     */
    public class EventRecord extends MapRecord {
        public int kind;
        public MapRecord payload;
        public int first;
        public int second;
        public int[] extra;

        public EventRecord(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            new TripleArrays(iterator);
            // Indexing ParamType.values() by kind throws for a negative or too-large kind. Valid
            // kinds above 1 read no payload but still read the three trailing fields.
            switch (ParamType.values()[kind].ordinal()) {
                case 0:
                    payload = new TripleRecord(iterator);
                    break;
                case 1:
                    payload = new CoordRecord(iterator);
                    break;
                default:
                    payload = null;
                    break;
            }
            first = IntReader.readInt(iterator);
            second = IntReader.readInt(iterator);
            extra = IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Built for EventRecord kind 0: three readInt values.
     */
    public class TripleRecord extends MapRecord {
        public int first;
        public int second;
        public int third;

        public TripleRecord(Iterator<Byte> iterator) {
            first = IntReader.readInt(iterator);
            second = IntReader.readInt(iterator);
            third = IntReader.readInt(iterator);
        }
    }

    /**
     * Built for EventRecord kind 1: two readInt values stored as x and y.
     */
    public class CoordRecord extends MapRecord {
        public int x;
        public int y;

        public CoordRecord(Iterator<Byte> iterator) {
            x = IntReader.readInt(iterator);
            y = IntReader.readInt(iterator);
        }
    }

    /**
     * Chosen when type is 38: time is kept and the readInt32 after it is not.
     */
    public class TimedRecord extends MapRecord {
        public int time;
        public TimedRecord(Iterator<Byte> iterator) {
            time = IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen when type is 40. The kept value sits between two readInt32 values that are not
     * stored.
     */
    public class WrappedValue extends MapRecord {
        public int value;
        public WrappedValue(Iterator<Byte> iterator) {
            IntReader.readInt32(iterator);
            value = IntReader.readInt(iterator);
            IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen when type is 34: one readInt.
     */
    public class SingleValue extends MapRecord {
        public int value;

        public SingleValue(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
        }
    }

    /**
     * Chosen when type is 35: one readInt stored as id.
     */
    public class IdOnly extends MapRecord {
        public int id;

        public IdOnly(Iterator<Byte> iterator) {
            id = IntReader.readInt(iterator);
        }
    }

    /**
     * Chosen when type is 36: one readInt stored as count.
     */
    public class CountValue extends MapRecord {
        public int count;

        public CountValue(Iterator<Byte> iterator) {
            count = IntReader.readInt(iterator);
        }
    }

    /**
     * Chosen when type is 30. Two readInt values; PairRecord reads the same way.
     */
    public class ValuePair extends MapRecord {
        public int first;
        public int second;

        public ValuePair(Iterator<Byte> iterator) {
            first = IntReader.readInt(iterator);
            second = IntReader.readInt(iterator);
        }
    }

    /**
     * Chosen when type is 19. The matrix is read before count even though count is declared first.
     */
    public class IndexedTable extends MapRecord {
        public int count;
        public int[][] rows;

        public IndexedTable(Iterator<Byte> iterator) {
            rows = IntReader.readIntMatrixAligned(iterator, 2, 6);
            count = IntReader.readInt(iterator);
        }
    }


    /**
     * Chosen when type is 9: kind, TripleArrays, then an aligned 6-count array. ChildRecord and
     * CountedRecord read the same way.
     */
    public class BoxRecord extends MapRecord {
        public int kind;
        public TripleArrays setThing;
        public int[] counts;

        public BoxRecord(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            setThing = new TripleArrays(iterator);
            counts = IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Chosen when type is 45; same layout as BoxRecord.
     */
    public class ChildRecord extends MapRecord {
        public int kind;
        public TripleArrays setThing;
        public int[] counts;

        public ChildRecord(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            setThing = new TripleArrays(iterator);
            counts = IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Chosen when type is 46; same layout as BoxRecord.
     */
    public class CountedRecord extends MapRecord {
        public int kind;
        public TripleArrays setThing;
        public int[] counts;

        public CountedRecord(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            setThing = new TripleArrays(iterator);
            counts = IntReader.readIntArrayAligned(iterator, 6);
        }
    }

    /**
     * Chosen when type is 41: two readInt values, not kept.
     */
    public class DoubleSkip extends MapRecord {
        public DoubleSkip(Iterator<Byte> iterator) {
            IntReader.readInt(iterator);
            IntReader.readInt(iterator);
        }
    }

    /**
     * Chosen when type is 47: one readInt.
     */
    public class FlagValue extends MapRecord {
        public int value;

        public FlagValue(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
        }
    }

    /**
     * Chosen when type is 48: one readInt.
     */
    public class ShortValue extends MapRecord {
        public int value;

        public ShortValue(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
        }
    }

    /**
     * Chosen when type is 14: one readInt32, the same as WordValue, WideValue and SizeValue.
     */
    public class UnsignedValue extends MapRecord {
        public int value;

        public UnsignedValue(Iterator<Byte> iterator) {
            value = IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen when type is 16: one readInt32.
     */
    public class WordValue extends MapRecord {
        public int value;

        public WordValue(Iterator<Byte> iterator) {
            value = IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen when type is 11: one readInt32.
     */
    public class WideValue extends MapRecord {
        public int value;

        public WideValue(Iterator<Byte> iterator) {
            value = IntReader.readInt32(iterator);
        }
    }

    /**
     * Chosen when type is 17: first through readInt32, second through readInt.
     */
    public class MixedPair extends MapRecord {
        public int first;
        public int second;

        public MixedPair(Iterator<Byte> iterator) {
            first = IntReader.readInt32(iterator);
            second = IntReader.readInt(iterator);
        }
    }

    /**
     * Chosen when type is 31: four readInt values in field order.
     */
    public class QuadRecord extends MapRecord {
        public int first;
        public int second;
        public int third;
        public int fourth;

        public QuadRecord(Iterator<Byte> iterator) {
            first = IntReader.readInt(iterator);
            second = IntReader.readInt(iterator);
            third = IntReader.readInt(iterator);
            fourth = IntReader.readInt(iterator);
        }
    }

    /**
     * Chosen when type is 33; same reads as ValuePair.
     */
    public class PairRecord extends MapRecord {
        public int first;
        public int second;

        public PairRecord(Iterator<Byte> iterator) {
            first = IntReader.readInt(iterator);
            second = IntReader.readInt(iterator);
        }
    }

    /**
     * Chosen when type is 42. Nine values in field order; only size, the second, is read through
     * readInt32.
     */
    public class NineFieldRecord extends MapRecord {
        public int kind;
        public int size;
        public int left;
        public int right;
        public int top;
        public int bottom;
        public int depth;
        public int width;
        public int height;

        public NineFieldRecord(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            size = IntReader.readInt32(iterator);
            left = IntReader.readInt(iterator);
            right = IntReader.readInt(iterator);
            top = IntReader.readInt(iterator);
            bottom = IntReader.readInt(iterator);
            depth = IntReader.readInt(iterator);
            width = IntReader.readInt(iterator);
            height = IntReader.readInt(iterator);
        }
    }

    /**
     * Chosen when type is 32: kind, then a plain 5-count array, the same array shape that opens
     * TripleArrays.
     */
    public class SizedArray extends MapRecord {
        public int kind;

        public int[] values;

        public SizedArray(Iterator<Byte> iterator) {
            kind = IntReader.readInt(iterator);
            values = IntReader.readIntArray(iterator, 5);
        }
    }

    /**
     * Chosen when type is 29: one readInt.
     */
    public class ScalarValue extends MapRecord {
        public int value;

        public ScalarValue(Iterator<Byte> iterator) {
            value = IntReader.readInt(iterator);
        }
    }

}
