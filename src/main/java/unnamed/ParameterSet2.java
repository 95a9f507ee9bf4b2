/*
 * Turns a stream of bytes into a tree of record objects by calling record constructors in a fixed
 * sequence, each taking its values through IntReader's static readers. Values are either kept in
 * public fields or read and thrown away. Where the layout branches, a tag int is read first and
 * used to index an enum's values() array. The resulting ordinal picks the payload constructor, so
 * the number of bytes read depends on the data. Descriptor, SizedArrays, ConsumptionRule and
 * WeeklyTimer do this. Every record is a non-static inner class, so it can only be created with an
 * enclosing ParameterSet2 instance.
 */
package unnamed;

import java.util.Iterator;

/**
 * Parses one parameter image from a single byte iterator. Every nested type reads its fields
 * straight from that shared iterator, so the layout is defined only by the order of the read
 * calls. Nothing carries a length or offset: one read too many or too few shifts every later
 * field.
 */
public class ParameterSet2 {
    /**
     * The length 12 matches the twelve Block reads below; changing the count means changing both.
     */
    public Block[] blocks = new Block[12];
    /**
     * These six fields hold, in read order, the tables that follow the blocks. The records read
     * between them (ReservedN0, Reserved3b, Reserved3, ReservedL4 and Table7) get no field.
     */
    public Table8Header head;
    public SlotTableChannel slots;
    /**
     * table and tables are different types. Table4Slots holds four SlotEntry records with no
     * leading int, while Table4 holds a dropped leading int and four Slot7 records.
     */
    public Table4Slots table;
    public Hdr20 hdr;
    public Header header;
    public Table4 tables;

    /**
     * Reads the whole set in one pass and leaves the iterator just past Table7. An exception from
     * any nested read escapes this constructor, so a partly filled set is never returned. Twelve
     * blocks of eight descriptors mean 12 x 8 = 96 tag-selected payloads are read before the first
     * table.
     */
    public ParameterSet2(Iterator<Byte> reader) {
        // The blocks array already exists here because field initializers run before the
        // constructor body. Each Block is created with this ParameterSet2 as its enclosing
        // instance.
        blocks[0] = new Block(reader);
        blocks[1] = new Block(reader);
        blocks[2] = new Block(reader);
        blocks[3] = new Block(reader);
        blocks[4] = new Block(reader);
        blocks[5] = new Block(reader);
        blocks[6] = new Block(reader);
        blocks[7] = new Block(reader);
        blocks[8] = new Block(reader);
        blocks[9] = new Block(reader);
        blocks[10] = new Block(reader);
        blocks[11] = new Block(reader);
        // The slot tables after the blocks read 8, 6 and 4 SlotEntry records into head, slots and
        // table. The unstored ReservedN0 then reads 6 more.
        head = new Table8Header(reader);
        slots = new SlotTableChannel(reader);
        table = new Table4Slots(reader);
        // This record is built but not stored. Building it is what moves the iterator past its
        // bytes; dropping the call would misalign hdr, header and everything after.
        new ReservedN0(reader);
        // hdr skips an aligned 20-array and keeps only the int that follows it.
        hdr = new Hdr20(reader);
        // Header nests ShapeI and Table12, which it keeps. It also reads eight further records
        // only to move past them before control returns here.
        header = new Header(reader);
        // These three records and Table7 below are read only to move past their bytes. Each must
        // stay in its position.
        new Reserved3b(reader);
        // Reserved3 reads two readInt values and an aligned 4-array. ReservedL4 reads 3 x 15 + 4 x
        // 20 = 125 aligned elements.
        new Reserved3(reader);
        new ReservedL4(reader);
        // tables keeps four Slot7 entries, and each exposes a single int.
        tables = new Table4(reader);
        // Nothing after Table7 is read. The constructor does not check whether the iterator still
        // holds bytes.
        new Table7(reader);
    }

    /**
     * The tail record kept by Header: one int, a skipped aligned 21-array, then twelve Bytes20
     * entries.
     */
    public class Table12 extends Node {
        public int value;
        /**
         * Bytes20 keeps no data. Every slot gets a field-less object, and the array only shows
         * that twelve aligned 20-arrays were consumed.
         */
        public Bytes20[] entries = new Bytes20[12];

        public Table12(Iterator<Byte> reader) {
            value = IntReader.readInt(reader);
            // This skipped array has 21 elements, not the 20 a Bytes20 reads, so a Bytes20 cannot
            // replace it.
            IntReader.readIntArrayAligned(reader, 21);
            // Twelve entries of 20 elements each move past 240 aligned elements after the
            // 21-element skip.
            entries[0] = new Bytes20(reader);
            entries[1] = new Bytes20(reader);
            entries[2] = new Bytes20(reader);
            entries[3] = new Bytes20(reader);
            entries[4] = new Bytes20(reader);
            entries[5] = new Bytes20(reader);
            entries[6] = new Bytes20(reader);
            entries[7] = new Bytes20(reader);
            entries[8] = new Bytes20(reader);
            entries[9] = new Bytes20(reader);
            entries[10] = new Bytes20(reader);
            entries[11] = new Bytes20(reader);
        }
    }

    /**
     * Payload for tag 31. Four readInt values are kept and two readInt32 values are then consumed.
     */
    public class RecordD extends Node {
        public int first;
        public int second;
        public int third;
        public int fourth;

        public RecordD(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readInt(reader);
            third = IntReader.readInt(reader);
            fourth = IntReader.readInt(reader);
            // These two readInt32 values are not stored, but reading them puts the iterator where
            // Descriptor.seventh begins.
            IntReader.readInt32(reader);
            IntReader.readInt32(reader);
        }
    }

    /**
     * Holds nothing; it only moves past one aligned 20-element array.
     */
    public class Bytes20 extends Node {
        public Bytes20(Iterator<Byte> reader) {
            IntReader.readIntArrayAligned(reader, 20);
        }
    }

    /**
     * Payload for tag 25. The fourth read is dropped, so the field fourth holds the fifth value
     * read and fifth holds the sixth.
     */
    public class RecordX extends Node {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public RecordX(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readInt32(reader);
            third = IntReader.readInt32(reader);
            IntReader.readInt32(reader);
            fourth = IntReader.readInt32(reader);
            fifth = IntReader.readInt32(reader);
        }
    }

    /**
     * One descriptor: fixed header fields, a tag in fifth that picks the payload type, then two
     * trailing ints. The payload class must read exactly its own bytes. Otherwise seventh and
     * eighth come from the wrong position and the next descriptor is misaligned.
     */
    public class Descriptor extends Node {
        public int first;
        public int[] second;
        public int third;
        public int[] fourth;
        /**
         * fifth is the raw payload tag, stored as read. Callers can inspect the tag directly
         * instead of testing sixth's runtime class.
         */
        public int fifth;

        /**
         * After a normal return sixth is never null, because every case builds a payload and the
         * default throws.
         */
        public Node sixth;
        /**
         * seventh and eighth are read after the payload, so they are the only Descriptor fields
         * whose byte position depends on the tag.
         */
        public int seventh;

        public int eighth;

        public Descriptor(Iterator<Byte> reader) {
            // The five reads up to and including fifth do not depend on data: readInt, an aligned
            // 20-array, readInt, a plain 2-array, readInt.
            first = IntReader.readInt(reader);
            second = IntReader.readIntArrayAligned(reader, 20);
            third = IntReader.readInt(reader);
            fourth = IntReader.readIntArray(reader, 2);
            fifth = IntReader.readInt(reader);

            // values()[fifth].ordinal() equals fifth, so this switches on the raw tag. A negative
            // tag, or one past the last ChannelFunction constant, throws
            // ArrayIndexOutOfBoundsException at the array index before the default branch runs.
            // The default message is produced only for constants beyond 56. Case numbers are
            // ordinals, so inserting or reordering ChannelFunction constants changes which layout
            // is read for a given tag.
            sixth = switch (ChannelFunction.values()[fifth].ordinal()) {
                // Tags 0 and 18 both start with a plain 2-element readIntArray. ArrayK keeps only
                // that array, and FunctionRecord18 adds a trailing readInt.
                case 0 -> new ArrayK(reader);
                case 1 -> new MatrixL(reader);
                case 2 -> new MatrixM(reader);
                case 3 -> new FunctionRecord3(reader);
                // Tags 4, 5, 7, 8, 9, 45 and 46 all read one layout: an int, a TripleArrays and an
                // aligned 6-array. Tag 6 reads the same without the trailing array. Separate
                // classes keep the tag recoverable from the payload type.
                case 4 -> new SizedArrayRecordV(reader);
                case 5 -> new SizedArrayRecord(reader);
                case 6 -> new SizedArrayRecordT(reader);
                case 7 -> new SizedArrayRecordU(reader);
                case 8 -> new FunctionRecord8(reader);
                case 9 -> new FunctionRecord9(reader);
                // Tags 10, 12, 15, 35, 36, 47, 48, 51, 52, 54, 55 and 56 each read a single
                // readInt. Tags 11, 13, 14, 16, 43 and 53 each read a single readInt32.
                case 10 -> new IntValueEe(reader);
                case 11 -> new RecordL2(reader);
                case 12 -> new IntValueH(reader);
                case 13 -> new FunctionValue13(reader);
                case 14 -> new FunctionValue14(reader);
                case 15 -> new FunctionValue15(reader);
                case 16 -> new FunctionValue16(reader);
                case 17 -> new FunctionRecord17(reader);
                case 18 -> new FunctionRecord18(reader);
                case 19 -> new PairN(reader);
                // Tags 2 and 20 share one layout. Tag 21 reads the same bytes as tag 3 but keeps
                // the 6x6 matrix that FunctionRecord3 drops.
                case 20 -> new MatrixP(reader);
                case 21 -> new MatrixRecord(reader);
                case 22 -> new RecordY(reader);
                // Tags 23 and 26 share one layout: four readInt calls, the fourth dropped, then
                // two readInt32.
                case 23 -> new RecordT(reader);
                case 24 -> new FunctionRecord24(reader);
                // Tags 22, 24, 25 and 27 share one layout: one readInt, then five readInt32, the
                // third dropped.
                case 25 -> new RecordX(reader);
                case 26 -> new RecordS(reader);
                case 27 -> new FunctionRecord27(reader);
                // Tags 29, 30, 33 and 34 each read two readInt values and keep both. Tag 28
                // instead reads an aligned 2-array followed by a plain 2-array.
                case 28 -> new PairV(reader);
                case 29 -> new FunctionRecord29(reader);
                case 30 -> new PairO(reader);
                case 31 -> new RecordD(reader);
                case 32 -> new FunctionRecord32(reader);
                case 33 -> new FunctionRecord33(reader);
                case 34 -> new FunctionRecord34(reader);
                case 35 -> new FunctionValue35(reader);
                case 36 -> new IntValueC(reader);
                case 37 -> new FunctionRecord37(reader);
                case 38 -> new FunctionRecord38(reader);
                // Tag 39 carries its own nested tag and payload; see WeeklyTimer.
                case 39 -> new WeeklyTimer(reader);
                case 40 -> new FunctionValue40(reader);
                case 41 -> new PairA(reader);
                case 42 -> new RecordI(reader);
                case 43 -> new SingleG(reader);
                case 44 -> new RecordZ(reader);
                case 45 -> new SizedArrayRecordR(reader);
                case 46 -> new SizedArrayRecordP(reader);
                case 47 -> new FunctionValue47(reader);
                case 48 -> new FunctionValue48(reader);
                // Tags 49 and 50 carry nested tags of their own, so their length depends on values
                // read inside them.
                case 49 -> new ConsumptionRule(reader);
                case 50 -> new SizedArrays(reader);
                case 51 -> new FunctionValue51(reader);
                case 52 -> new IntValueY(reader);
                case 53 -> new SingleJ(reader);
                case 54 -> new FunctionValue54(reader);
                case 55 -> new IntValueW(reader);
                case 56 -> new Reserved1(reader);
                // Throwing here ends the whole ParameterSet2 constructor. The iterator is left
                // just past this descriptor's tag.
                default -> throw new RuntimeException("No PARAMETERS_BOX_CFG_U found.");
            };
            // Example: for tag 0, ArrayK's plain 2-array lies between fifth and seventh. For tag
            // 3, an aligned 6x6 matrix, an aligned 6-array and a readInt32 lie there.
            seventh = IntReader.readInt(reader);
            eighth = IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 44. It makes eight reads and keeps none: two readInt, two readInt32, one
     * readInt, two readInt32, one readInt.
     */
    public class RecordZ extends Node {
        public RecordZ(Iterator<Byte> reader) {
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readInt32(reader);
            IntReader.readInt32(reader);
            IntReader.readInt(reader);
            IntReader.readInt32(reader);
            IntReader.readInt32(reader);
            IntReader.readInt(reader);
        }
    }

    /**
     * Payload for SizedArrays tag 0: one readInt, kept in value.
     */
    public class IntValueZ extends Node {
        public int value;

        public IntValueZ(Iterator<Byte> reader) {
            value = IntReader.readInt(reader);
        }
    }

    /**
     * Two tag-selected payloads in a row. The second tag is read only after the first payload, so
     * its position depends on which payload the first tag picked.
     */
    public class SizedArrays extends Node {
        /**
         * first and third are the two tags. second and fourth are the payloads they selected.
         */
        public int first;
        public Node second;
        public int third;
        public Node fourth;

        public SizedArrays(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            // Tags 0 and 1 are accepted. Any other ContentType constant reaches the default, and a
            // tag outside ContentType throws at the array index.
            second = switch (ContentType.values()[first].ordinal()) {
                // Example: with first = 0, third comes right after one readInt. With first = 1,
                // third comes after PairA0's two readInt32 values.
                case 0 -> new IntValueZ(reader);
                case 1 -> new PairA0(reader);
                default -> throw new RuntimeException("No PARAMETERS_MACRO_TRIGGER_CFG_U found.");
            };

            // The second tag comes after the first payload, so it moves when that payload's length
            // changes.
            third = IntReader.readInt(reader);
            // Modes 1 and 2 share the same layout
            fourth = switch (ViewMode.values()[third].ordinal()) {
                // All three accepted modes read one readInt32, so the bytes consumed do not depend
                // on third. Only fourth's class varies.
                case 0 -> new IntValueX0(reader);
                case 1 -> new IntValueYy(reader);
                // Mode 2 builds the same class as mode 1, so the two can be told apart only by
                // third, not by fourth's type.
                case 2 -> new IntValueYy(reader);
                default -> throw new RuntimeException("No PARAMETERS_MACRO_SEND_CFG_U found.");
            };
        }
    }

    /**
     * Only first, second, third and fourth are kept. All other reads and records here are read
     * only to move past them, in wire order.
     */
    public class Header extends Node {
        /**
         * first and second are the fourth and fifth values Header reads. third is a ShapeI and
         * fourth is the Table12 tail.
         */
        public int first;
        public int second;
        public ShapeI third;
        public Table12 fourth;

        public Header(Iterator<Byte> reader) {
            // These three reads come before first and second and are discarded.
            IntReader.readInt(reader);
            IntReader.readInt32(reader);
            IntReader.readInt(reader);
            first = IntReader.readInt(reader);
            second = IntReader.readInt(reader);
            // These three reads separate second from the ShapeI record and are discarded.
            IntReader.readInt(reader);
            IntReader.readInt32(reader);
            IntReader.readInt(reader);
            third = new ShapeI(reader);
            // Reserved15a and Preamble2 sit between ShapeI and Table12, and both are discarded
            // after reading.
            new Reserved15a(reader);
            new Preamble2(reader);
            // Table12 sits between Preamble2 and ReservedBC. Moving it would shift every record
            // after it.
            fourth = new Table12(reader);
            // The six records from ReservedBC to ReservedD0 only advance the iterator. Table4P0
            // and Table5 build entry arrays, but those objects are not kept.
            new ReservedBC(reader);
            new RecordSeven(reader);
            new Table4P0(reader);
            new ReservedE0(reader);
            new Table5(reader);
            new ReservedD0(reader);
        }
    }

    /**
     * Payload for tag 23. The fourth readInt is dropped, so the field fourth holds the first
     * readInt32 and fifth holds the second.
     */
    public class RecordT extends Node {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public RecordT(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readInt(reader);
            third = IntReader.readInt(reader);
            IntReader.readInt(reader);
            fourth = IntReader.readInt32(reader);
            fifth = IntReader.readInt32(reader);
        }
    }

    /**
     * Payload for tag 5. first and second are kept. The trailing aligned 6-array is consumed and
     * discarded.
     */
    public class SizedArrayRecord extends Node {
        public int first;
        public TripleArrays second;

        public SizedArrayRecord(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = new TripleArrays(reader);
            IntReader.readIntArrayAligned(reader, 6);
        }
    }

    /**
     * Payload for tag 8. It makes exactly the same reads as SizedArrayRecord.
     */
    public class FunctionRecord8 extends Node {
        public int first;
        public TripleArrays second;

        public FunctionRecord8(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = new TripleArrays(reader);
            IntReader.readIntArrayAligned(reader, 6);
        }
    }

    /**
     * Payload for tag 9. It makes exactly the same reads as SizedArrayRecord.
     */
    public class FunctionRecord9 extends Node {
        public int first;
        public TripleArrays second;

        public FunctionRecord9(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = new TripleArrays(reader);
            IntReader.readIntArrayAligned(reader, 6);
        }
    }

    /**
     * Three arrays of 5, 2 and 2 elements read in that order. Several payload types embed it, so
     * changing it changes all of them.
     */
    public class TripleArrays extends Node {
        public int[] first;
        public int[] second;
        public int[] third;

        public TripleArrays(Iterator<Byte> reader) {
            // Each TripleArrays reads 5 + 2 + 2 = 9 elements, all with plain readIntArray rather
            // than the aligned reader.
            first = IntReader.readIntArray(reader, 5);
            second = IntReader.readIntArray(reader, 2);
            third = IntReader.readIntArray(reader, 2);
        }
    }

    /**
     * Payload for tag 11: one readInt32.
     */
    public class RecordL2 extends Node {
        public int first;

        public RecordL2(Iterator<Byte> reader) {
            first = IntReader.readInt32(reader);
        }
    }

    /**
     * Read inside Header after Table4P0. ReservedD0 starts with the same two reads and adds an
     * aligned 20-array.
     */
    public class ReservedE0 extends Node {
        public ReservedE0(Iterator<Byte> reader) {
            IntReader.readInt(reader);
            IntReader.readInt32(reader);
        }
    }

    /**
     * Payload for tag 30: two readInt values, both kept.
     */
    public class PairO extends Node {
        public int first;
        public int second;

        public PairO(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readInt(reader);
        }
    }

    /**
     * The tag is read first, but a TripleArrays block lies between the tag and the payload it
     * selects. That block must be read before the switch runs.
     */
    public class ConsumptionRule extends Node {
        /**
         * first is the tag. second holds RecordP0 (three ints) for tag 0 or PairM (two ints) for
         * tag 1.
         */
        public int first;
        public Node second;
        public int third;
        public int fourth;

        public ConsumptionRule(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            // This block is read only to move past it; it sits between the tag and its payload.
            new TripleArrays(reader);

            // Tags 0 and 1 select the payload. Other ConfigType3 constants hit the default, and
            // out-of-range tags throw at the array index.
            second = switch (ConfigType3.values()[first].ordinal()) {
                case 0 -> new RecordP0(reader);
                case 1 -> new PairM(reader);
                default -> throw new RuntimeException("No PARAMETERS_CONSUMPTION_CFG_U found.");
            };
            // These two ints and the aligned 6-array follow the selected payload, so their
            // position depends on the tag.
            third = IntReader.readInt(reader);
            fourth = IntReader.readInt(reader);
            // This closing aligned 6-array gives ConsumptionRule the same outer shape as the
            // SizedArrayRecord family: int, TripleArrays, ..., aligned 6-array. The tagged payload
            // and two ints are inserted before the array.
            IntReader.readIntArrayAligned(reader, 6);
        }
    }

    /**
     * A header of one int, three aligned 20-arrays, one aligned 10-array and one int, then seven
     * Slot records.
     */
    public class Table7 extends Node {
        /**
         * After construction every index 0 to 6 is filled, although not in read order.
         */
        public Slot[] slots = new Slot[7];

        public Table7(Iterator<Byte> reader) {
            // The header is 1 + 3 x 20 + 10 + 1 values, none of them kept.
            IntReader.readInt(reader);
            IntReader.readIntArrayAligned(reader, 20);
            IntReader.readIntArrayAligned(reader, 20);
            IntReader.readIntArrayAligned(reader, 20);
            IntReader.readIntArrayAligned(reader, 10);
            IntReader.readInt(reader);
            // Slots are stored out of index order
            slots[0] = new Slot(reader);
            // The second Slot read goes to index 5 and the third to index 6. The fourth Slot read
            // fills index 1, and the rest continue upward to index 4.
            slots[5] = new Slot(reader);
            slots[6] = new Slot(reader);
            slots[1] = new Slot(reader);
            slots[2] = new Slot(reader);
            slots[3] = new Slot(reader);
            slots[4] = new Slot(reader);
        }
    }

    /**
     * Keeps no fields. It reads two ints and aligned arrays of 20, 10 and 15 elements.
     */
    public class Slot extends Node {
        public Slot(Iterator<Byte> reader) {
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            // Each Slot consumes 20 + 10 + 15 = 45 aligned elements, so Table7's seven Slots
            // consume 315 in total.
            IntReader.readIntArrayAligned(reader, 20);
            IntReader.readIntArrayAligned(reader, 10);
            IntReader.readIntArrayAligned(reader, 15);
        }
    }

    /**
     * A leading int, then four Slot7 entries.
     */
    public class Table4 extends Node {
        public Slot7[] entries = new Slot7[4];

        public Table4(Iterator<Byte> reader) {
            // The leading int is dropped, so only the four Slot7.value ints survive from this
            // table.
            IntReader.readInt(reader);
            entries[0] = new Slot7(reader);
            entries[1] = new Slot7(reader);
            entries[2] = new Slot7(reader);
            entries[3] = new Slot7(reader);
        }
    }

    /**
     * Read by ParameterSet2 between Reserved3 and Table4. It reads three aligned 15-arrays, then
     * four aligned 20-arrays.
     */
    public class ReservedL4 extends Node {
        public ReservedL4(Iterator<Byte> reader) {
            IntReader.readIntArrayAligned(reader, 15);
            IntReader.readIntArrayAligned(reader, 15);
            IntReader.readIntArrayAligned(reader, 15);
            IntReader.readIntArrayAligned(reader, 20);
            IntReader.readIntArrayAligned(reader, 20);
            IntReader.readIntArrayAligned(reader, 20);
            IntReader.readIntArrayAligned(reader, 20);
        }
    }

    /**
     * Six SlotEntry records. Same shape as SlotTableChannel but with no leading int.
     */
    public class ReservedN0 extends Node {
        public SlotEntry[] slots = new SlotEntry[6];

        public ReservedN0(Iterator<Byte> reader) {
            slots[0] = new SlotEntry(reader);
            slots[1] = new SlotEntry(reader);
            slots[2] = new SlotEntry(reader);
            slots[3] = new SlotEntry(reader);
            slots[4] = new SlotEntry(reader);
            slots[5] = new SlotEntry(reader);
        }
    }

    /**
     * Payload for tag 4. It makes the same reads as SizedArrayRecord.
     */
    public class SizedArrayRecordV extends Node {
        public int first;
        public TripleArrays second;

        public SizedArrayRecordV(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = new TripleArrays(reader);
            IntReader.readIntArrayAligned(reader, 6);
        }
    }

    /**
     * Reads two ints and keeps neither; used only as Table5 entries.
     */
    public class DoubleInt {
        /**
         * Unlike the other records, DoubleInt does not extend Node. Table5's array is typed
         * DoubleInt[], so it needs no common base.
         */
        public DoubleInt(Iterator<Byte> reader) {
            IntReader.readInt(reader);
            IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 36: one readInt.
     */
    public class IntValueC extends Node {
        public int value;

        public IntValueC(Iterator<Byte> reader) {
            value = IntReader.readInt(reader);
        }
    }

    /**
     * ConsumptionRule payload for tag 1: two readInt values, both kept.
     */
    public class PairM extends Node {
        public int first;
        public int second;

        public PairM(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 24. It makes the same reads as RecordX, and the fourth read is dropped.
     */
    public class FunctionRecord24 extends Node {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public FunctionRecord24(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readInt32(reader);
            third = IntReader.readInt32(reader);
            IntReader.readInt32(reader);
            fourth = IntReader.readInt32(reader);
            fifth = IntReader.readInt32(reader);
        }
    }

    /**
     * Drops the 6x6 matrix and keeps only the aligned 6-array and the trailing int. MatrixRecord
     * reads the same bytes and keeps all three.
     */
    public class FunctionRecord3 extends Node {
        public int[] first;
        public int second;

        public FunctionRecord3(Iterator<Byte> reader) {
            // The matrix's return value is discarded, but all 6 x 6 = 36 aligned elements are
            // still consumed.
            IntReader.readIntMatrixAligned(reader, 6, 6);
            first = IntReader.readIntArrayAligned(reader, 6);
            second = IntReader.readInt32(reader);
        }
    }

    /**
     * WeeklyTimer payload for tag 1: one readInt32, then an aligned 20-array, neither kept.
     */
    public class ReservedO0 extends Node {
        public ReservedO0(Iterator<Byte> reader) {
            IntReader.readInt32(reader);
            IntReader.readIntArrayAligned(reader, 20);
        }
    }

    /**
     * Payload for tag 27. It makes the same reads as RecordX, and the fourth read is dropped.
     */
    public class FunctionRecord27 extends Node {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public FunctionRecord27(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readInt32(reader);
            third = IntReader.readInt32(reader);
            IntReader.readInt32(reader);
            fourth = IntReader.readInt32(reader);
            fifth = IntReader.readInt32(reader);
        }
    }

    /**
     * Embedded once inside Preamble2. It makes the same two reads as PairBb: readInt32, then
     * readInt.
     */
    public class Preamble2Entry extends Node {
        public Preamble2Entry(Iterator<Byte> reader) {
            IntReader.readInt32(reader);
            IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 32: one readInt, then a plain 5-element array, both kept.
     */
    public class FunctionRecord32 extends Node {
        public int first;
        public int[] second;

        public FunctionRecord32(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readIntArray(reader, 5);
        }
    }

    public class FunctionValue15 extends Node {
        public int value;

        public FunctionValue15(Iterator<Byte> reader) {
            value = IntReader.readInt(reader);
        }
    }

    /**
     * The last record Header reads: readInt, readInt32, then an aligned 20-array.
     */
    public class ReservedD0 extends Node {
        public ReservedD0(Iterator<Byte> reader) {
            IntReader.readInt(reader);
            IntReader.readInt32(reader);
            IntReader.readIntArrayAligned(reader, 20);
        }
    }

    /**
     * Payload for tag 18: a plain 2-array, then a readInt.
     */
    public class FunctionRecord18 extends Node {
        public int[] first;
        public int second;

        public FunctionRecord18(Iterator<Byte> reader) {
            first = IntReader.readIntArray(reader, 2);
            second = IntReader.readInt(reader);
        }
    }

    /**
     * Table4P0 reads four of these. Each makes the same reads as SlotEntry, but ReservedP0 keeps
     * nothing.
     */
    public class ReservedP0 extends Node {
        public ReservedP0(Iterator<Byte> reader) {
            IntReader.readInt(reader);
            IntReader.readIntArrayAligned(reader, 20);
        }
    }

    /**
     * Payload for tag 37. It reads a readInt32, three readInt and an aligned 6-array, and keeps
     * none of them.
     */
    public class FunctionRecord37 extends Node {
        public FunctionRecord37(Iterator<Byte> reader) {
            IntReader.readInt32(reader);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readIntArrayAligned(reader, 6);
        }
    }

    /**
     * ConsumptionRule payload for tag 0: three readInt values, all kept.
     */
    public class RecordP0 extends Node {
        public int first;
        public int second;
        public int third;

        public RecordP0(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readInt(reader);
            third = IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 33: two readInt values, both kept.
     */
    public class FunctionRecord33 extends Node {
        public int first;
        public int second;

        public FunctionRecord33(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readInt(reader);
        }
    }

    /**
     * An int, three aligned 15-arrays, aligned arrays of 31 and 48, and a closing int, all
     * discarded.
     */
    public class Reserved15a extends Node {
        public Reserved15a(Iterator<Byte> reader) {
            IntReader.readInt(reader);
            // The arrays here total 15 x 3 + 31 + 48 = 124 aligned elements between the two ints.
            IntReader.readIntArrayAligned(reader, 15);
            IntReader.readIntArrayAligned(reader, 15);
            IntReader.readIntArrayAligned(reader, 15);
            IntReader.readIntArrayAligned(reader, 31);
            IntReader.readIntArrayAligned(reader, 48);
            IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 29: two readInt values, both kept.
     */
    public class FunctionRecord29 extends Node {
        public int first;
        public int second;

        public FunctionRecord29(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readInt(reader);
        }
    }

    /**
     * SizedArrays payload for ViewMode 0: one readInt32.
     */
    public class IntValueX0 extends Node {
        public int value;

        public IntValueX0(Iterator<Byte> reader) {
            value = IntReader.readInt32(reader);
        }
    }

    public class MatrixRecord extends Node {
        public int[][] first;
        public int[] second;
        public int third;

        public MatrixRecord(Iterator<Byte> reader) {
            // Payload for tag 21. It keeps the 36-element matrix, the aligned 6-array and the
            // readInt32 in the order FunctionRecord3 reads them.
            first = IntReader.readIntMatrixAligned(reader, 6, 6);
            second = IntReader.readIntArrayAligned(reader, 6);
            third = IntReader.readInt32(reader);
        }
    }

    /**
     * SizedArrays payload for tag 1: two readInt32 values, both kept.
     */
    public class PairA0 extends Node {
        public int first;
        public int second;

        public PairA0(Iterator<Byte> reader) {
            first = IntReader.readInt32(reader);
            second = IntReader.readInt32(reader);
        }
    }

    /**
     * Five DoubleInt pairs, then nine aligned 20-arrays, all discarded.
     */
    public class Table5 extends Node {
        public DoubleInt[] entries = new DoubleInt[5];

        public Table5(Iterator<Byte> reader) {
            entries[0] = new DoubleInt(reader);
            entries[1] = new DoubleInt(reader);
            entries[2] = new DoubleInt(reader);
            entries[3] = new DoubleInt(reader);
            entries[4] = new DoubleInt(reader);
            // The five DoubleInt entries read 10 ints. These nine arrays add 9 x 20 = 180 aligned
            // elements.
            IntReader.readIntArrayAligned(reader, 20);
            IntReader.readIntArrayAligned(reader, 20);
            IntReader.readIntArrayAligned(reader, 20);
            IntReader.readIntArrayAligned(reader, 20);
            IntReader.readIntArrayAligned(reader, 20);
            IntReader.readIntArrayAligned(reader, 20);
            IntReader.readIntArrayAligned(reader, 20);
            IntReader.readIntArrayAligned(reader, 20);
            IntReader.readIntArrayAligned(reader, 20);
        }
    }

    /**
     * Payload for tag 1: an aligned 2x6 matrix of 12 elements, discarded. PairN reads the same
     * matrix plus one int.
     */
    public class MatrixL extends Node {
        public MatrixL(Iterator<Byte> reader) {
            IntReader.readIntMatrixAligned(reader, 2, 6);
        }
    }

    /**
     * Payload for tag 43: one readInt32, not kept.
     */
    public class SingleG extends Node {
        public SingleG(Iterator<Byte> reader) {
            IntReader.readInt32(reader);
        }
    }

    /**
     * Payload for tag 16: one readInt32.
     */
    public class FunctionValue16 extends Node {
        public int value;

        public FunctionValue16(Iterator<Byte> reader) {
            value = IntReader.readInt32(reader);
        }
    }

    /**
     * Payload for tag 45. It makes the same reads as SizedArrayRecord.
     */
    public class SizedArrayRecordR extends Node {
        public int first;
        public TripleArrays second;

        public SizedArrayRecordR(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = new TripleArrays(reader);
            IntReader.readIntArrayAligned(reader, 6);
        }
    }

    /**
     * Payload for tag 26. Its reads match RecordT, including the dropped fourth readInt.
     */
    public class RecordS extends Node {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public RecordS(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readInt(reader);
            third = IntReader.readInt(reader);
            IntReader.readInt(reader);
            fourth = IntReader.readInt32(reader);
            fifth = IntReader.readInt32(reader);
        }
    }

    /**
     * Payload for tag 52: one readInt.
     */
    public class IntValueY extends Node {
        public int value;

        public IntValueY(Iterator<Byte> reader) {
            value = IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 10: one readInt.
     */
    public class IntValueEe extends Node {
        public int value;

        public IntValueEe(Iterator<Byte> reader) {
            value = IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 22. It makes the same reads as RecordX, and fourth holds the fifth value
     * read.
     */
    public class RecordY extends Node {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public RecordY(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readInt32(reader);
            third = IntReader.readInt32(reader);
            IntReader.readInt32(reader);
            fourth = IntReader.readInt32(reader);
            fifth = IntReader.readInt32(reader);
        }
    }

    /**
     * The 2x4 matrix is skipped; the 6x20 matrix that follows is kept in fourth.
     */
    public class ShapeI extends Node {
        public int first;
        public int second;
        public int third;
        public int[][] fourth;

        public ShapeI(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readInt(reader);
            third = IntReader.readInt32(reader);
            // The skipped matrix is 2 x 4 = 8 aligned elements. The kept matrix is 6 x 20 = 120.
            IntReader.readIntMatrixAligned(reader, 2, 4);
            fourth = IntReader.readIntMatrixAligned(reader, 6, 20);
        }
    }

    /**
     * Read by ParameterSet2 after Reserved3b: two readInt values and an aligned 4-array.
     */
    public class Reserved3 extends Node {
        public Reserved3(Iterator<Byte> reader) {
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readIntArrayAligned(reader, 4);
        }
    }

    public class SizedArrayRecordT extends Node {
        public int first;
        public TripleArrays second;

        /**
         * Payload for tag 6. With no trailing array, Descriptor.seventh is read directly after the
         * TripleArrays.
         */
        public SizedArrayRecordT(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = new TripleArrays(reader);
        }
    }

    /**
     * Payload for tag 53: one readInt32, not kept.
     */
    public class SingleJ extends Node {
        public SingleJ(Iterator<Byte> reader) {
            IntReader.readInt32(reader);
        }
    }

    public class RecordI extends Node {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;
        public int sixth;
        public int seventh;
        public int eighth;
        public int ninth;

        /**
         * second is the only readInt32 among nine reads. Changing its reader would shift the seven
         * fields after it.
         */
        public RecordI(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readInt32(reader);
            third = IntReader.readInt(reader);
            fourth = IntReader.readInt(reader);
            fifth = IntReader.readInt(reader);
            sixth = IntReader.readInt(reader);
            seventh = IntReader.readInt(reader);
            eighth = IntReader.readInt(reader);
            ninth = IntReader.readInt(reader);
        }
    }

    /**
     * WeeklyTimer payload for tag 0: an aligned 2x20 matrix of 40 elements, discarded.
     */
    public class ReservedN2 extends Node {
        public ReservedN2(Iterator<Byte> reader) {
            IntReader.readIntMatrixAligned(reader, 2, 20);
        }
    }

    /**
     * Payload for tag 12: one readInt.
     */
    public class IntValueH extends Node {
        public int value;

        public IntValueH(Iterator<Byte> reader) {
            value = IntReader.readInt(reader);
        }
    }

    /**
     * Read inside Header after ReservedBC. It makes seven reads and keeps none: readInt,
     * readInt32, then five readInt.
     */
    public class RecordSeven extends Node {
        public RecordSeven(Iterator<Byte> reader) {
            IntReader.readInt(reader);
            IntReader.readInt32(reader);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 56, the last case Descriptor handles: one readInt.
     */
    public class Reserved1 extends Node {
        public Reserved1(Iterator<Byte> reader) {
            IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 55: one readInt.
     */
    public class IntValueW extends Node {
        public int value;

        public IntValueW(Iterator<Byte> reader) {
            value = IntReader.readInt(reader);
        }
    }

    /**
     * The first int selects the payload. The payload is not kept but must still be built so the
     * iterator is past it when second is read.
     */
    public class WeeklyTimer extends Node {
        public int first;
        public int second;

        public WeeklyTimer(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            // Only tags 0 and 1 are accepted; the same array-index rule as in Descriptor applies.
            switch (BoxKind.values()[first].ordinal()) {
                case 0 -> new ReservedN2(reader);
                case 1 -> new ReservedO0(reader);
                default -> throw new RuntimeException("No PARAMETERS_WEEKLY_TIMER_CFG_SCENE_T found.");
            }
            // second follows either 40 aligned matrix elements for tag 0, or a readInt32 and 20
            // aligned elements for tag 1.
            second = IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 2. second comes from readIntArray and third from readIntArrayAligned, in
     * that order.
     */
    public class MatrixM extends Node {
        public int first;
        public int[] second;
        public int[] third;

        public MatrixM(Iterator<Byte> reader) {
            first = IntReader.readInt32(reader);
            second = IntReader.readIntArray(reader, 6);
            third = IntReader.readIntArrayAligned(reader, 6);
        }
    }

    /**
     * Supplies ParameterSet2.hdr. It skips an aligned 20-array, then keeps one readInt.
     */
    public class Hdr20 extends Node {
        public int value;

        public Hdr20(Iterator<Byte> reader) {
            IntReader.readIntArrayAligned(reader, 20);
            value = IntReader.readInt(reader);
        }
    }

    /**
     * The first half of ReservedBC: a readInt32, then a readInt.
     */
    public class PairBb extends Node {
        public PairBb(Iterator<Byte> reader) {
            IntReader.readInt32(reader);
            IntReader.readInt(reader);
        }
    }

    /**
     * SizedArrays payload for ViewMode 1 and 2: one readInt32.
     */
    public class IntValueYy extends Node {
        public int value;

        public IntValueYy(Iterator<Byte> reader) {
            value = IntReader.readInt32(reader);
        }
    }

    /**
     * Payload for tag 0: a plain 2-element array.
     */
    public class ArrayK extends Node {
        public int[] value;

        public ArrayK(Iterator<Byte> reader) {
            value = IntReader.readIntArray(reader, 2);
        }
    }

    /**
     * Payload for tag 28. The aligned 2-array comes first, then the plain 2-array.
     */
    public class PairV extends Node {
        public int[] first;
        public int[] second;

        public PairV(Iterator<Byte> reader) {
            first = IntReader.readIntArrayAligned(reader, 2);
            second = IntReader.readIntArray(reader, 2);
        }
    }

    /**
     * Only value, the third of sixteen reads, is kept.
     */
    public class Slot7 extends Node {
        public int value;

        public Slot7(Iterator<Byte> reader) {
            // Each Slot7 consumes 20 + 15 + 3 x 10 = 65 aligned elements, a plain 3-array and ten
            // single readInt values, value among them.
            IntReader.readInt(reader);
            IntReader.readIntArrayAligned(reader, 20);
            value = IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readIntArrayAligned(reader, 15);
            IntReader.readIntArrayAligned(reader, 10);
            IntReader.readIntArrayAligned(reader, 10);
            IntReader.readIntArrayAligned(reader, 10);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readIntArray(reader, 3);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 46. It makes the same reads as SizedArrayRecord.
     */
    public class SizedArrayRecordP extends Node {
        public int first;
        public TripleArrays second;

        public SizedArrayRecordP(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = new TripleArrays(reader);
            IntReader.readIntArrayAligned(reader, 6);
        }
    }

    /**
     * Payload for tag 20. It makes the same reads as MatrixM.
     */
    public class MatrixP extends Node {
        public int first;
        public int[] second;
        public int[] third;

        public MatrixP(Iterator<Byte> reader) {
            first = IntReader.readInt32(reader);
            second = IntReader.readIntArray(reader, 6);
            third = IntReader.readIntArrayAligned(reader, 6);
        }
    }

    /**
     * The 2x6 matrix is skipped and only the trailing int is kept.
     */
    public class PairN extends Node {
        public int value;

        public PairN(Iterator<Byte> reader) {
            IntReader.readIntMatrixAligned(reader, 2, 6);
            value = IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 7. It makes the same reads as SizedArrayRecord.
     */
    public class SizedArrayRecordU extends Node {
        public int first;
        public TripleArrays second;

        public SizedArrayRecordU(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = new TripleArrays(reader);
            IntReader.readIntArrayAligned(reader, 6);
        }
    }

    /**
     * value is the third read; the first two ints are dropped.
     */
    public class PairA extends Node {
        public int value;

        public PairA(Iterator<Byte> reader) {
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            value = IntReader.readInt(reader);
        }
    }

    /**
     * Read inside Header after RecordSeven. Its leading int is dropped and four ReservedP0 records
     * follow.
     */
    public class Table4P0 extends Node {
        public ReservedP0[] entries = new ReservedP0[4];

        public Table4P0(Iterator<Byte> reader) {
            IntReader.readInt(reader);
            entries[0] = new ReservedP0(reader);
            entries[1] = new ReservedP0(reader);
            entries[2] = new ReservedP0(reader);
            entries[3] = new ReservedP0(reader);
        }
    }

    /**
     * The first record ParameterSet2 reads after Header: a readInt, then two readInt32.
     */
    public class Reserved3b extends Node {
        public Reserved3b(Iterator<Byte> reader) {
            IntReader.readInt(reader);
            IntReader.readInt32(reader);
            IntReader.readInt32(reader);
        }
    }

    /**
     * Three ints around a skipped aligned 20-array, then eight SlotEntry records.
     */
    public class Table8Header extends Node {
        /**
         * slots is declared first but filled last, after first, the skipped array, second and
         * third.
         */
        public SlotEntry[] slots = new SlotEntry[8];
        public int first;
        public int second;
        public int third;

        public Table8Header(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            IntReader.readIntArrayAligned(reader, 20);
            second = IntReader.readInt(reader);
            third = IntReader.readInt(reader);
            slots[0] = new SlotEntry(reader);
            slots[1] = new SlotEntry(reader);
            slots[2] = new SlotEntry(reader);
            slots[3] = new SlotEntry(reader);
            slots[4] = new SlotEntry(reader);
            slots[5] = new SlotEntry(reader);
            slots[6] = new SlotEntry(reader);
            slots[7] = new SlotEntry(reader);
        }
    }

    /**
     * One leading int, then six SlotEntry records.
     */
    public class SlotTableChannel extends Node {
        /**
         * Supplies ParameterSet2.slots. The leading int is read but not kept.
         */
        public SlotEntry[] slots = new SlotEntry[6];

        public SlotTableChannel(Iterator<Byte> reader) {
            IntReader.readInt(reader);
            slots[0] = new SlotEntry(reader);
            slots[1] = new SlotEntry(reader);
            slots[2] = new SlotEntry(reader);
            slots[3] = new SlotEntry(reader);
            slots[4] = new SlotEntry(reader);
            slots[5] = new SlotEntry(reader);
        }
    }

    /**
     * Four SlotEntry records with no leading int.
     */
    public class Table4Slots extends Node {
        /**
         * Supplies ParameterSet2.table.
         */
        public SlotEntry[] slots = new SlotEntry[4];

        public Table4Slots(Iterator<Byte> reader) {
            slots[0] = new SlotEntry(reader);
            slots[1] = new SlotEntry(reader);
            slots[2] = new SlotEntry(reader);
            slots[3] = new SlotEntry(reader);
        }
    }

    /**
     * An int followed by a skipped aligned 20-array. The top-level tables hold 8 + 6 + 6 + 4 = 24
     * of these.
     */
    public class SlotEntry extends Node {
        /**
         * first is the only kept value. The aligned 20-array after it is consumed and dropped.
         */
        public int first;

        public SlotEntry(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            IntReader.readIntArrayAligned(reader, 20);
        }
    }

    /**
     * One block: an int, a skipped aligned 20-array, three ints, then exactly eight descriptors
     * read back to back. Each descriptor's length depends on its tag, so blocks vary in size.
     */
    public class Block extends Node {
        /**
         * The four header ints are kept. The skipped aligned 20-array sits between first and
         * second.
         */
        public int first;
        public int second;
        public int third;
        public int fourth;
        public Descriptor[] descriptors = new Descriptor[8];

        public Block(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            IntReader.readIntArrayAligned(reader, 20);
            second = IntReader.readInt(reader);
            third = IntReader.readInt(reader);
            fourth = IntReader.readInt(reader);
            // Descriptors fill indexes 0 to 7 in read order, unlike Table7's slots.
            descriptors[0] = new Descriptor(reader);
            descriptors[1] = new Descriptor(reader);
            descriptors[2] = new Descriptor(reader);
            descriptors[3] = new Descriptor(reader);
            descriptors[4] = new Descriptor(reader);
            descriptors[5] = new Descriptor(reader);
            descriptors[6] = new Descriptor(reader);
            descriptors[7] = new Descriptor(reader);
        }
    }

    /**
     * Payload for tag 54: one readInt.
     */
    public class FunctionValue54 extends Node {
        public int value;

        public FunctionValue54(Iterator<Byte> reader) {
            value = IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 47: one readInt.
     */
    public class FunctionValue47 extends Node {
        public int value;

        public FunctionValue47(Iterator<Byte> reader) {
            value = IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 51: one readInt.
     */
    public class FunctionValue51 extends Node {
        public int value;

        public FunctionValue51(Iterator<Byte> reader) {
            value = IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 14: one readInt32.
     */
    public class FunctionValue14 extends Node {
        public int value;

        public FunctionValue14(Iterator<Byte> reader) {
            value = IntReader.readInt32(reader);
        }
    }

    /**
     * A PairBb then a ReservedRecord, both read only to move past them.
     */
    public class ReservedBC extends Node {
        public ReservedBC(Iterator<Byte> reader) {
            new PairBb(reader);
            new ReservedRecord(reader);
        }
    }

    /**
     * Payload for tag 48: one readInt.
     */
    public class FunctionValue48 extends Node {
        public int value;

        public FunctionValue48(Iterator<Byte> reader) {
            value = IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 35: one readInt.
     */
    public class FunctionValue35 extends Node {
        public int value;

        public FunctionValue35(Iterator<Byte> reader) {
            value = IntReader.readInt(reader);
        }
    }

    /**
     * value is the middle of three reads; the readInt32 on each side is dropped.
     */
    public class FunctionValue40 extends Node {
        public int value;

        public FunctionValue40(Iterator<Byte> reader) {
            IntReader.readInt32(reader);
            value = IntReader.readInt(reader);
            IntReader.readInt32(reader);
        }
    }

    /**
     * The second half of ReservedBC. It makes eleven reads and keeps none: readInt, two readInt32,
     * three readInt, an aligned 2-array, two readInt, two readInt32.
     */
    public class ReservedRecord extends Node {
        public ReservedRecord(Iterator<Byte> reader) {
            IntReader.readInt(reader);
            IntReader.readInt32(reader);
            IntReader.readInt32(reader);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readIntArrayAligned(reader, 2);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readInt32(reader);
            IntReader.readInt32(reader);
        }
    }

    /**
     * Payload for tag 34: two readInt values, both kept.
     */
    public class FunctionRecord34 extends Node {
        public int first;
        public int second;

        public FunctionRecord34(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            second = IntReader.readInt(reader);
        }
    }

    /**
     * Payload for tag 13: one readInt32.
     */
    public class FunctionValue13 extends Node {
        public int value;

        public FunctionValue13(Iterator<Byte> reader) {
            value = IntReader.readInt32(reader);
        }
    }

    /**
     * Payload for tag 17: a readInt32, then a readInt, both kept.
     */
    public class FunctionRecord17 extends Node {
        public int first;
        public int second;

        public FunctionRecord17(Iterator<Byte> reader) {
            first = IntReader.readInt32(reader);
            second = IntReader.readInt(reader);
        }
    }

    /**
     * The middle readInt32 is dropped, so second is the third value read.
     */
    public class FunctionRecord38 extends Node {
        public int first;
        public int second;

        public FunctionRecord38(Iterator<Byte> reader) {
            first = IntReader.readInt(reader);
            IntReader.readInt32(reader);
            second = IntReader.readInt(reader);
        }
    }

    /**
     * Four ints, a readInt32 and a Preamble2Entry, then an int and a readInt32, all discarded.
     */
    public class Preamble2 extends Node {
        public Preamble2(Iterator<Byte> reader) {
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readInt(reader);
            IntReader.readInt32(reader);
            new Preamble2Entry(reader);
            IntReader.readInt(reader);
            IntReader.readInt32(reader);
        }
    }

    /**
     * Empty base type that lets Descriptor.sixth and the SizedArrays and ConsumptionRule fields
     * hold any payload. Callers tell payloads apart by their runtime class.
     */
    public class Node {
    }
}
