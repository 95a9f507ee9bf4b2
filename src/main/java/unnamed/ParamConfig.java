/*
 * Parses one fixed-layout configuration image from a shared Iterator<Byte> into a tree of nested
 * record objects. The outer constructor hands the same iterator to each section constructor in a
 * fixed sequence, and each nested constructor reads its own fields and children from it, so the
 * stream position is the only state passed between them. Sections that are kept go into public
 * fields, while many others are built only to consume their bytes. Some records pick the layout of
 * what follows from an integer they have just read, and throw when that integer has no matching
 * arm.
 */
package unnamed;

import java.util.Iterator;

/**
 * Holds only the sections the parser keeps. Every field is filled once by the constructor, and the
 * iterator is not stored, so reading more of the stream afterwards is up to the caller. Every
 * record type is a non-static inner class, so each instance needs an enclosing ParamConfig and is
 * normally created from inside this constructor.
 */
public class ParamConfig {
    /**
     * Twelve channel blocks, stored at the index matching the order in which they were read from
     * the stream.
     */
    public ChannelBlock[] channels;
    public EightBlockO0 header;
    public SixBlockK0 sectionC;
    public FourBlockL0 sectionD;
    public ReadsB0 sectionF;
    public ListingR0 listing;
    public TwentyBlockV0 sectionG;

    /**
     * Consumes the whole image in one pass, and the statement order is the section order in the
     * stream. Moving or dropping any line, including the bare new calls whose results are
     * discarded, shifts every later read so that all following fields come from the wrong bytes.
     * With 12 channel blocks of 8 entries each, 96 FunctionEntry records are parsed before the
     * header is reached. An exception from any nested reader leaves this constructor, so the
     * caller never gets a partly built ParamConfig.
     */
    public ParamConfig(Iterator<Byte> it) {
        channels = new ChannelBlock[12];
        channels[0] = new ChannelBlock(it);
        channels[1] = new ChannelBlock(it);
        channels[2] = new ChannelBlock(it);
        channels[3] = new ChannelBlock(it);
        channels[4] = new ChannelBlock(it);
        channels[5] = new ChannelBlock(it);
        channels[6] = new ChannelBlock(it);
        channels[7] = new ChannelBlock(it);
        channels[8] = new ChannelBlock(it);
        channels[9] = new ChannelBlock(it);
        channels[10] = new ChannelBlock(it);
        channels[11] = new ChannelBlock(it);
        header = new EightBlockO0(it);
        sectionC = new SixBlockK0(it);
        sectionD = new FourBlockL0(it);
        // Six more records shaped like sectionC's items, but with no leading int, are read here
        // and thrown away. The instance exists only so the iterator moves past them.
        new EntryTableSix(it);
        sectionF = new ReadsB0(it);
        listing = new ListingR0(it);
        // SkipT0, SkipK0 and SkipSequenceL0 keep no fields. They are built only to move past their
        // bytes, so that sectionG begins at its first field.
        new SkipT0(it);
        new SkipK0(it);
        new SkipSequenceL0(it);
        sectionG = new TwentyBlockV0(it);
        // The trailing block is parsed but not kept. Its bytes are still consumed, so any later
        // read from the same iterator starts after it.
        new SevenBlockT0(it);
    }

    /**
     * One channel, made of a short header of kept ints followed by eight function entries.
     */
    public class ChannelBlock extends RecordBase {
        public FunctionEntry[] functions;
        public int count;
        public int first;
        public int second;
        public int third;

        /**
         * count is read first, but exactly eight FunctionEntry records are always read and kept,
         * so count does not bound the functions array. The aligned array of twenty values between
         * count and first is read and discarded only to skip its bytes.
         */
        public ChannelBlock(Iterator<Byte> it) {
            functions = new FunctionEntry[8];
            count = IntReader.readInt(it);
            IntReader.readIntArrayAligned(it, 20);
            first = IntReader.readInt(it);
            second = IntReader.readInt(it);
            third = IntReader.readInt(it);
            functions[0] = new FunctionEntry(it);
            functions[1] = new FunctionEntry(it);
            functions[2] = new FunctionEntry(it);
            functions[3] = new FunctionEntry(it);
            functions[4] = new FunctionEntry(it);
            functions[5] = new FunctionEntry(it);
            functions[6] = new FunctionEntry(it);
            functions[7] = new FunctionEntry(it);
        }
    }

    /**
     * One function slot: fixed fields, then a parameter record chosen by type, then two trailing
     * ints. params is typed as RecordBase, so a caller must check its runtime class, or type,
     * before using its fields.
     */
    public class FunctionEntry extends RecordBase {
        public int code;
        public int[] label;
        public int mode;
        public int[] extraVector;
        public int type;
        public RecordBase params;
        public int first;
        public int second;

        public FunctionEntry(Iterator<Byte> it) {
            code = IntReader.readInt(it);
            label = IntReader.readIntArrayAligned(it, 20);
            mode = IntReader.readInt(it);
            extraVector = IntReader.readIntArray(it, 2);
            // type sets how many bytes come before first and second. Because
            // values()[type].ordinal() equals type, the switch branches on the raw integer. For
            // example, 39 builds a WeeklyTimerH0, which then reads a selector of its own. A
            // negative type, or one not below FunctionType.values().length, throws
            // ArrayIndexOutOfBoundsException before any arm runs. The default arm is reached only
            // when FunctionType has more than 57 constants.
            type = IntReader.readInt(it);
            // the parameter block layout depends on the function type
            params = switch (FunctionType.values()[type].ordinal()) {
                case 0 -> new ArrayK(it);
                case 1 -> new SkipL(it);
                case 2 -> new WordArrayTriple(it);
                case 3 -> new ArrayPairN(it);
                case 4 -> new TypedRecordV(it);
                case 5 -> new TypedRecordS(it);
                case 6 -> new TypedRecordT(it);
                case 7 -> new TypedRecordU(it);
                case 8 -> new TypedRecordQ(it);
                case 9 -> new TypedRecordO(it);
                case 10 -> new ScalarE(it);
                case 11 -> new SingleUnsignedL(it);
                case 12 -> new SingleIntH(it);
                case 13 -> new SingleUnsignedI(it);
                case 14 -> new SingleUnsignedK(it);
                case 15 -> new SingleIntG(it);
                case 16 -> new SingleUnsignedF(it);
                case 17 -> new UnsignedIntPairJ(it);
                case 18 -> new ArrayIntM(it);
                case 19 -> new SkipN(it);
                case 20 -> new TripleP(it);
                case 21 -> new ArrayUnsignedQ(it);
                case 22 -> new FiveFieldY(it);
                case 23 -> new FiveFieldT(it);
                case 24 -> new FiveFieldU(it);
                case 25 -> new FiveFieldX(it);
                case 26 -> new FiveFieldS(it);
                case 27 -> new FiveFieldR(it);
                case 28 -> new PairArrayV(it);
                case 29 -> new PairIntW(it);
                case 30 -> new PairIntO(it);
                case 31 -> new SixFieldD(it);
                case 32 -> new ArrayIntC(it);
                case 33 -> new PairIntB(it);
                case 34 -> new PairIntE(it);
                case 35 -> new SingleIntE0(it);
                case 36 -> new SingleIntC0(it);
                case 37 -> new SkipRecordH(it);
                case 38 -> new TripleFieldG(it);
                case 39 -> new WeeklyTimerH0(it);
                case 40 -> new CountedBlockD(it);
                case 41 -> new ThreeFieldA(it);
                case 42 -> new NineFieldI(it);
                case 43 -> new UnsignedG0(it);
                case 44 -> new ReadOnlyZ(it);
                case 45 -> new TypedRecordR(it);
                case 46 -> new TypedRecordP(it);
                case 47 -> new SingleIntD(it);
                case 48 -> new SingleIntB(it);
                case 49 -> new ConsumptionRecordF(it);
                case 50 -> new DualTriggerZ(it);
                case 51 -> new SingleIntF(it);
                case 52 -> new SingleIntY(it);
                case 53 -> new WordSkip(it);
                case 54 -> new SingleIntA(it);
                case 55 -> new SingleIntW(it);
                case 56 -> new SkipX(it);
                default -> throw new RuntimeException("No PARAMETERS_BOX_CFG_U found.");
            };
            // first and second follow the parameter block, whose size depends on the arm that ran.
            // Reading them before the switch would take them from the parameter bytes.
            first = IntReader.readInt(it);
            second = IntReader.readInt(it);
        }
    }

    /**
     * Header section: count and two kept ints, then always eight SkipRecordM0 items, whatever
     * count holds.
     */
    public class EightBlockO0 extends RecordBase {
        public SkipRecordM0[] items;
        public int count;
        public int first;
        public int second;

        public EightBlockO0(Iterator<Byte> it) {
            items = new SkipRecordM0[8];
            count = IntReader.readInt(it);
            // Twenty aligned values between count and first are skipped. This matches
            // ChannelBlock's prefix, minus its third int.
            IntReader.readIntArrayAligned(it, 20);
            first = IntReader.readInt(it);
            second = IntReader.readInt(it);
            items[0] = new SkipRecordM0(it);
            items[1] = new SkipRecordM0(it);
            items[2] = new SkipRecordM0(it);
            items[3] = new SkipRecordM0(it);
            items[4] = new SkipRecordM0(it);
            items[5] = new SkipRecordM0(it);
            items[6] = new SkipRecordM0(it);
            items[7] = new SkipRecordM0(it);
        }
    }

    /**
     * Consumes one readInt value and two readInt32 values and keeps none of them, so its only
     * effect is the new iterator position.
     */
    public class SkipT0 extends RecordBase {
        public SkipT0(Iterator<Byte> it) {
            IntReader.readInt(it);
            IntReader.readInt32(it);
            IntReader.readInt32(it);
        }
    }

    /**
     * Consumes two ints and an aligned array of four values and keeps nothing.
     */
    public class SkipK0 extends RecordBase {
        public SkipK0(Iterator<Byte> it) {
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readIntArrayAligned(it, 4);
        }
    }

    /**
     * Skips seven aligned arrays: three of fifteen values, then four of twenty.
     */
    public class SkipSequenceL0 extends RecordBase {
        public SkipSequenceL0(Iterator<Byte> it) {
            IntReader.readIntArrayAligned(it, 15);
            IntReader.readIntArrayAligned(it, 15);
            IntReader.readIntArrayAligned(it, 15);
            IntReader.readIntArrayAligned(it, 20);
            IntReader.readIntArrayAligned(it, 20);
            IntReader.readIntArrayAligned(it, 20);
            IntReader.readIntArrayAligned(it, 20);
        }
    }

    /**
     * Composite section in the middle of the image. It keeps two ints, a profile and a
     * twelve-entry table, and between them it reads many records that are built only to consume
     * their bytes.
     */
    public class ListingR0 extends RecordBase {
        public int first;
        public int second;
        public ProfileI0 profile;
        public TwelveBlockJ0 table;

        /**
         * Three values are read and dropped before first, so first and second are the fourth and
         * fifth reads. The three reads after second and the skip constructors after profile must
         * stay in this order, because table and the later groups are found only by how many bytes
         * came before them.
         */
        public ListingR0(Iterator<Byte> it) {
            IntReader.readInt(it);
            IntReader.readInt32(it);
            IntReader.readInt(it);
            first = IntReader.readInt(it);
            second = IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readInt32(it);
            IntReader.readInt(it);
            profile = new ProfileI0(it);
            new ArraySequenceSkip(it);
            new SequenceR0(it);
            table = new TwelveBlockJ0(it);
            new SkipGroup(it);
            new SevenFieldSkip(it);
            new FourBlockQ0(it);
            new PairSkipE0(it);
            new FiveWordJ0(it);
            new IntWordArraySkip(it);
        }
    }

    public class TwelveBlockJ0 extends RecordBase {
        public FixedSkipC0[] channels;
        public int count;

        /**
         * count is followed by an aligned array of twenty-one values, one more than the twenty
         * used in the other block prefixes. Then exactly twelve FixedSkipC0 entries are read,
         * regardless of count.
         */
        public TwelveBlockJ0(Iterator<Byte> it) {
            channels = new FixedSkipC0[12];
            count = IntReader.readInt(it);
            IntReader.readIntArrayAligned(it, 21);
            channels[0] = new FixedSkipC0(it);
            channels[1] = new FixedSkipC0(it);
            channels[2] = new FixedSkipC0(it);
            channels[3] = new FixedSkipC0(it);
            channels[4] = new FixedSkipC0(it);
            channels[5] = new FixedSkipC0(it);
            channels[6] = new FixedSkipC0(it);
            channels[7] = new FixedSkipC0(it);
            channels[8] = new FixedSkipC0(it);
            channels[9] = new FixedSkipC0(it);
            channels[10] = new FixedSkipC0(it);
            channels[11] = new FixedSkipC0(it);
        }
    }

    /**
     * Keeps nothing. Each of the twelve instances in TwelveBlockJ0 just skips one aligned array of
     * twenty values.
     */
    public class FixedSkipC0 extends RecordBase {
        public FixedSkipC0(Iterator<Byte> it) {
            IntReader.readIntArrayAligned(it, 20);
        }
    }

    /**
     * Twenty ChannelU0 records after one skipped leading int. Of each record, only its value is
     * kept.
     */
    public class TwentyBlockV0 extends RecordBase {
        public ChannelU0[] items;

        public TwentyBlockV0(Iterator<Byte> it) {
            items = new ChannelU0[20];
            IntReader.readInt(it);
            items[0] = new ChannelU0(it);
            items[1] = new ChannelU0(it);
            items[2] = new ChannelU0(it);
            items[3] = new ChannelU0(it);
            items[4] = new ChannelU0(it);
            items[5] = new ChannelU0(it);
            items[6] = new ChannelU0(it);
            items[7] = new ChannelU0(it);
            items[8] = new ChannelU0(it);
            items[9] = new ChannelU0(it);
            items[10] = new ChannelU0(it);
            items[11] = new ChannelU0(it);
            items[12] = new ChannelU0(it);
            items[13] = new ChannelU0(it);
            items[14] = new ChannelU0(it);
            items[15] = new ChannelU0(it);
            items[16] = new ChannelU0(it);
            items[17] = new ChannelU0(it);
            items[18] = new ChannelU0(it);
            items[19] = new ChannelU0(it);
        }
    }

    /**
     * Only the third read is stored: the int that follows the first aligned array of twenty. All
     * the reads after it, down to the last three ints, are needed so that the next ChannelU0
     * starts at its own first field.
     */
    public class ChannelU0 extends RecordBase {
        public int value;

        public ChannelU0(Iterator<Byte> it) {
            IntReader.readInt(it);
            IntReader.readIntArrayAligned(it, 20);
            value = IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readIntArrayAligned(it, 15);
            IntReader.readIntArrayAligned(it, 10);
            IntReader.readIntArrayAligned(it, 10);
            IntReader.readIntArrayAligned(it, 10);
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readIntArray(it, 3);
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readInt(it);
        }
    }

    /**
     * Last section of the image. ParamConfig parses it but does not store it.
     */
    public class SevenBlockT0 extends RecordBase {
        public FixedSkipS0[] items;

        public SevenBlockT0(Iterator<Byte> it) {
            items = new FixedSkipS0[7];
            IntReader.readInt(it);
            IntReader.readIntArrayAligned(it, 20);
            IntReader.readIntArrayAligned(it, 20);
            IntReader.readIntArrayAligned(it, 20);
            IntReader.readIntArrayAligned(it, 10);
            IntReader.readInt(it);
            // entries are stored out of index order
            items[0] = new FixedSkipS0(it);
            items[5] = new FixedSkipS0(it);
            items[6] = new FixedSkipS0(it);
            items[1] = new FixedSkipS0(it);
            items[2] = new FixedSkipS0(it);
            items[3] = new FixedSkipS0(it);
            items[4] = new FixedSkipS0(it);
        }
    }

    /**
     * Skips two ints, then aligned arrays of twenty, ten and fifteen values, in that order.
     */
    public class FixedSkipS0 extends RecordBase {
        public FixedSkipS0(Iterator<Byte> it) {
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readIntArrayAligned(it, 20);
            IntReader.readIntArrayAligned(it, 10);
            IntReader.readIntArrayAligned(it, 15);
        }
    }

    /**
     * A skipped int comes both before and after the four items. Dropping either read misplaces
     * PairSkipE0, which ListingR0 reads next.
     */
    public class FourBlockQ0 extends RecordBase {
        public SkipRecordP0[] items;

        public FourBlockQ0(Iterator<Byte> it) {
            items = new SkipRecordP0[4];
            IntReader.readInt(it);
            items[0] = new SkipRecordP0(it);
            items[1] = new SkipRecordP0(it);
            items[2] = new SkipRecordP0(it);
            items[3] = new SkipRecordP0(it);
            IntReader.readInt(it);
        }
    }

    /**
     * One int and twenty aligned values, both discarded.
     */
    public class SkipRecordP0 extends RecordBase {
        public SkipRecordP0(Iterator<Byte> it) {
            IntReader.readInt(it);
            IntReader.readIntArrayAligned(it, 20);
        }
    }

    /**
     * Four SkipRecordM0 with no count or prefix, so the first item begins at the iterator's
     * current position.
     */
    public class FourBlockL0 extends RecordBase {
        public SkipRecordM0[] items;

        public FourBlockL0(Iterator<Byte> it) {
            items = new SkipRecordM0[4];
            items[0] = new SkipRecordM0(it);
            items[1] = new SkipRecordM0(it);
            items[2] = new SkipRecordM0(it);
            items[3] = new SkipRecordM0(it);
        }
    }

    /**
     * Common item shape for header, sectionC, sectionD and EntryTableSix: one kept int, then
     * twenty skipped aligned values. ParamConfig reads 24 of these in all (8 + 6 + 4 + 6).
     */
    public class SkipRecordM0 extends RecordBase {
        public int value;

        public SkipRecordM0(Iterator<Byte> it) {
            value = IntReader.readInt(it);
            IntReader.readIntArrayAligned(it, 20);
        }
    }

    /**
     * One leading int is skipped before the six items. EntryTableSix reads the same six items
     * without that int, so the two classes consume different byte counts and cannot be swapped.
     */
    public class SixBlockK0 extends RecordBase {
        public SkipRecordM0[] items;

        public SixBlockK0(Iterator<Byte> it) {
            items = new SkipRecordM0[6];
            IntReader.readInt(it);
            items[0] = new SkipRecordM0(it);
            items[1] = new SkipRecordM0(it);
            items[2] = new SkipRecordM0(it);
            items[3] = new SkipRecordM0(it);
            items[4] = new SkipRecordM0(it);
            items[5] = new SkipRecordM0(it);
        }
    }

    /**
     * Reverse of SkipRecordM0: the twenty aligned values come first and are skipped, then the kept
     * int is read.
     */
    public class ReadsB0 extends RecordBase {
        public int value;

        public ReadsB0(Iterator<Byte> it) {
            IntReader.readIntArrayAligned(it, 20);
            value = IntReader.readInt(it);
        }
    }

    /**
     * Six SkipRecordM0 with no prefix. ParamConfig discards the instance after construction, so
     * entries is never reachable from the result.
     */
    public class EntryTableSix extends RecordBase {
        public SkipRecordM0[] entries;

        public EntryTableSix(Iterator<Byte> it) {
            entries = new SkipRecordM0[6];
            entries[0] = new SkipRecordM0(it);
            entries[1] = new SkipRecordM0(it);
            entries[2] = new SkipRecordM0(it);
            entries[3] = new SkipRecordM0(it);
            entries[4] = new SkipRecordM0(it);
            entries[5] = new SkipRecordM0(it);
        }
    }

    /**
     * Five PairSkipW0 of two ints each, followed by nine skipped aligned arrays of twenty values.
     * This is the second-to-last record read by ListingR0.
     */
    public class FiveWordJ0 extends RecordBase {
        public PairSkipW0[] items;

        public FiveWordJ0(Iterator<Byte> it) {
            items = new PairSkipW0[5];
            items[0] = new PairSkipW0(it);
            items[1] = new PairSkipW0(it);
            items[2] = new PairSkipW0(it);
            items[3] = new PairSkipW0(it);
            items[4] = new PairSkipW0(it);
            IntReader.readIntArrayAligned(it, 20);
            IntReader.readIntArrayAligned(it, 20);
            IntReader.readIntArrayAligned(it, 20);
            IntReader.readIntArrayAligned(it, 20);
            IntReader.readIntArrayAligned(it, 20);
            IntReader.readIntArrayAligned(it, 20);
            IntReader.readIntArrayAligned(it, 20);
            IntReader.readIntArrayAligned(it, 20);
            IntReader.readIntArrayAligned(it, 20);
        }
    }

    /**
     * Unlike the other records, it does not extend RecordBase, so it cannot be stored in a
     * RecordBase field. It only consumes two ints.
     */
    public class PairSkipW0 {
        public PairSkipW0(Iterator<Byte> it) {
            IntReader.readInt(it);
            IntReader.readInt(it);
        }
    }

    /**
     * third is read with readInt32, while first and second use readInt. A two-by-four aligned
     * matrix is skipped before the six-by-twenty matrix that is kept. Removing that skip would
     * fill matrix from the wrong bytes.
     */
    public class ProfileI0 extends RecordBase {
        public int first;
        public int second;
        public int third;
        public int[][] matrix;

        public ProfileI0(Iterator<Byte> it) {
            first = IntReader.readInt(it);
            second = IntReader.readInt(it);
            third = IntReader.readInt32(it);
            IntReader.readIntMatrixAligned(it, 2, 4);
            matrix = IntReader.readIntMatrixAligned(it, 6, 20);
        }
    }

    /**
     * Skips a leading int, three arrays of fifteen values, arrays of thirty-one and forty-eight
     * values, and a trailing int.
     */
    public class ArraySequenceSkip extends RecordBase {
        public ArraySequenceSkip(Iterator<Byte> it) {
            IntReader.readInt(it);
            IntReader.readIntArrayAligned(it, 15);
            IntReader.readIntArrayAligned(it, 15);
            IntReader.readIntArrayAligned(it, 15);
            IntReader.readIntArrayAligned(it, 31);
            IntReader.readIntArrayAligned(it, 48);
            IntReader.readInt(it);
        }
    }

    /**
     * The nested PairSkipS0 sits between the fifth and sixth reads, so it must be built at exactly
     * this point in the sequence.
     */
    public class SequenceR0 extends RecordBase {
        public SequenceR0(Iterator<Byte> it) {
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readInt32(it);
            new PairSkipS0(it);
            IntReader.readInt(it);
            IntReader.readInt32(it);
        }

    }

    /**
     * Reads readInt32 and then readInt, the same sequence as WordIntSkip, and keeps neither value.
     */
    public class PairSkipS0 extends RecordBase {
        public PairSkipS0(Iterator<Byte> it) {
            IntReader.readInt32(it);
            IntReader.readInt(it);
        }
    }

    /**
     * Consumes a WordIntSkip and then an ElevenFieldSkip. Reversing them changes which reader
     * meets which bytes.
     */
    public class SkipGroup extends RecordBase {
        public SkipGroup(Iterator<Byte> it) {
            new WordIntSkip(it);
            new ElevenFieldSkip(it);
        }
    }

    /**
     * Discards one readInt32 value and then one readInt value.
     */
    public class WordIntSkip extends RecordBase {
        public WordIntSkip(Iterator<Byte> it) {
            IntReader.readInt32(it);
            IntReader.readInt(it);
        }
    }

    /**
     * Eleven reads, including a two-value aligned array in the middle. None of them is kept.
     */
    public class ElevenFieldSkip extends RecordBase {
        public ElevenFieldSkip(Iterator<Byte> it) {
            IntReader.readInt(it);
            IntReader.readInt32(it);
            IntReader.readInt32(it);
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readIntArrayAligned(it, 2);
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readInt32(it);
            IntReader.readInt32(it);
        }
    }

    /**
     * Seven reads, of which only the second uses readInt32. None is kept.
     */
    public class SevenFieldSkip extends RecordBase {
        public SevenFieldSkip(Iterator<Byte> it) {
            IntReader.readInt(it);
            IntReader.readInt32(it);
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readInt(it);
        }
    }

    /**
     * Last record read by ListingR0. After it, ParamConfig continues with SkipT0.
     */
    public class IntWordArraySkip extends RecordBase {
        public IntWordArraySkip(Iterator<Byte> it) {
            IntReader.readInt(it);
            IntReader.readInt32(it);
            IntReader.readIntArrayAligned(it, 20);
        }
    }

    /**
     * Discards one readInt value followed by one readInt32 value.
     */
    public class PairSkipE0 extends RecordBase {
        public PairSkipE0(Iterator<Byte> it) {
            IntReader.readInt(it);
            IntReader.readInt32(it);
        }

    }

    /**
     * Layout that ConsumptionRecordF builds when its kind is 0: three ints kept in stream order.
     */
    public class TripleIntP0 extends RecordBase {
        public int first;
        public int second;
        public int third;

        public TripleIntP0(Iterator<Byte> it) {
            first = IntReader.readInt(it);
            second = IntReader.readInt(it);
            third = IntReader.readInt(it);
        }
    }

    /**
     * Built by FunctionEntry when type is 39. Its own kind picks the middle part: 0 skips a
     * two-by-twenty aligned matrix through SkipN0, and 1 skips a readInt32 plus twenty aligned
     * values through SkipRecordO0. Any other kind throws, either from BoxKind.values() or from the
     * default arm, and in that case value is never read.
     */
    public class WeeklyTimerH0 extends RecordBase {
        public int kind;
        public int value;

        public WeeklyTimerH0(Iterator<Byte> it) {
            kind = IntReader.readInt(it);
            switch (BoxKind.values()[kind].ordinal()) {
                case 0:
                    new SkipN0(it);
                    break;
                case 1:
                    new SkipRecordO0(it);
                    break;
                default:
                    throw new RuntimeException(
                            "No PARAMETERS_WEEKLY_TIMER_CFG_SCENE_T found.");
            }
            // value follows the chosen middle part, so its offset depends on kind.
            value = IntReader.readInt(it);
        }
    }

    /**
     * Middle part of WeeklyTimerH0 for kind 1: one readInt32 value and twenty aligned values, none
     * kept.
     */
    public class SkipRecordO0 extends RecordBase {
        public SkipRecordO0(Iterator<Byte> it) {
            IntReader.readInt32(it);
            IntReader.readIntArrayAligned(it, 20);
        }
    }

    /**
     * Built for type 27. The readInt32 value between third and fourth is discarded, so fourth
     * comes from the fifth read and fifth from the sixth.
     */
    public class FiveFieldR extends RecordBase {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public FiveFieldR(Iterator<Byte> it) {
            first = IntReader.readInt(it);
            second = IntReader.readInt32(it);
            third = IntReader.readInt32(it);
            IntReader.readInt32(it);
            fourth = IntReader.readInt32(it);
            fifth = IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 25. It uses the same read sequence as FiveFieldR, FiveFieldY and FiveFieldU.
     */
    public class FiveFieldX extends RecordBase {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public FiveFieldX(Iterator<Byte> it) {
            first = IntReader.readInt(it);
            second = IntReader.readInt32(it);
            third = IntReader.readInt32(it);
            IntReader.readInt32(it);
            fourth = IntReader.readInt32(it);
            fifth = IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 42. Only second is read with readInt32; the other eight fields use readInt.
     */
    public class NineFieldI extends RecordBase {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;
        public int sixth;
        public int seventh;
        public int eighth;
        public int ninth;

        public NineFieldI(Iterator<Byte> it) {
            first = IntReader.readInt(it);
            second = IntReader.readInt32(it);
            third = IntReader.readInt(it);
            fourth = IntReader.readInt(it);
            fifth = IntReader.readInt(it);
            sixth = IntReader.readInt(it);
            seventh = IntReader.readInt(it);
            eighth = IntReader.readInt(it);
            ninth = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 22. It uses the same reads as FiveFieldR: one readInt, then five readInt32
     * with the fourth discarded.
     */
    public class FiveFieldY extends RecordBase {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public FiveFieldY(Iterator<Byte> it) {
            first = IntReader.readInt(it);
            second = IntReader.readInt32(it);
            third = IntReader.readInt32(it);
            IntReader.readInt32(it);
            fourth = IntReader.readInt32(it);
            fifth = IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 26. Unlike FiveFieldR, second, third and the skipped value use readInt, and
     * only fourth and fifth use readInt32. FiveFieldT shares this sequence.
     */
    public class FiveFieldS extends RecordBase {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public FiveFieldS(Iterator<Byte> it) {
            first = IntReader.readInt(it);
            second = IntReader.readInt(it);
            third = IntReader.readInt(it);
            IntReader.readInt(it);
            fourth = IntReader.readInt32(it);
            fifth = IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 23, with the same read sequence as FiveFieldS.
     */
    public class FiveFieldT extends RecordBase {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public FiveFieldT(Iterator<Byte> it) {
            first = IntReader.readInt(it);
            second = IntReader.readInt(it);
            third = IntReader.readInt(it);
            IntReader.readInt(it);
            fourth = IntReader.readInt32(it);
            fifth = IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 24, with the same read sequence as FiveFieldR.
     */
    public class FiveFieldU extends RecordBase {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public FiveFieldU(Iterator<Byte> it) {
            first = IntReader.readInt(it);
            second = IntReader.readInt32(it);
            third = IntReader.readInt32(it);
            IntReader.readInt32(it);
            fourth = IntReader.readInt32(it);
            fifth = IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 49. kind is read before a TripleArrayBlock that is discarded, yet kind still
     * selects the record after it. For kind 1 the order is: kind, 5 + 2 + 2 array values, two ints
     * into PairIntM0, count, limit, then six skipped aligned values.
     */
    public class ConsumptionRecordF extends RecordBase {
        public int kind;
        public RecordBase target;
        public int count;
        public int limit;

        public ConsumptionRecordF(Iterator<Byte> it) {
            kind = IntReader.readInt(it);
            new TripleArrayBlock(it);
            // Same index rule as in FunctionEntry: 0 yields TripleIntP0 and 1 yields PairIntM0. A
            // kind outside ConfigType3.values() throws before the default arm is reached.
            target = switch (ConfigType3.values()[kind].ordinal()) {
                case 0 -> new TripleIntP0(it);
                case 1 -> new PairIntM0(it);
                default -> throw new RuntimeException(
                        "No PARAMETERS_CONSUMPTION_CFG_U found.");
            };
            count = IntReader.readInt(it);
            limit = IntReader.readInt(it);
            IntReader.readIntArrayAligned(it, 6);
        }
    }

    /**
     * Built for type 9: kind, a kept TripleArrayBlock, then six skipped aligned values.
     */
    public class TypedRecordO extends RecordBase {
        public int kind;
        public TripleArrayBlock payload;

        public TypedRecordO(Iterator<Byte> it) {
            kind = IntReader.readInt(it);
            payload = new TripleArrayBlock(it);
            IntReader.readIntArrayAligned(it, 6);
        }
    }

    /**
     * Built for type 50. It reads two selector-and-payload pairs in turn. sendKind is read only
     * after the trigger payload, so its position depends on trigger_kind.
     */
    public class DualTriggerZ extends RecordBase {
        public int trigger_kind;
        public RecordBase trigger;
        public int sendKind;
        public RecordBase send;

        public DualTriggerZ(Iterator<Byte> it) {
            trigger_kind = IntReader.readInt(it);
            // Index rule as in FunctionEntry: 0 builds SingleIntZ0 (one readInt) and 1 builds
            // PairUnsignedA0 (two readInt32). A trigger_kind outside ContentType.values() throws
            // before send is touched.
            trigger = switch (ContentType.values()[trigger_kind].ordinal()) {
                case 0 -> new SingleIntZ0(it);
                case 1 -> new PairUnsignedA0(it);
                default -> throw new RuntimeException(
                        "No PARAMETERS_MACRO_TRIGGER_CFG_U found.");
            };
            sendKind = IntReader.readInt(it);
            // Send kinds 1 and 2 both build SingleUnsignedY0. Kind 0 uses SingleUnsignedX0, which
            // also does a single readInt32, so all three arms consume the same reads.
            send = switch (CacheMode.values()[sendKind].ordinal()) {
                case 0 -> new SingleUnsignedX0(it);
                case 1 -> new SingleUnsignedY0(it);
                case 2 -> new SingleUnsignedY0(it);
                default -> throw new RuntimeException(
                        "No PARAMETERS_MACRO_SEND_CFG_U found.");
            };
        }
    }

    /**
     * Built for type 56. It consumes one int and keeps nothing.
     */
    public class SkipX extends RecordBase {
        public SkipX(Iterator<Byte> it) {
            IntReader.readInt(it);
        }
    }

    /**
     * Built for type 19. A two-by-six aligned matrix is skipped, then one int is kept. SkipL, used
     * for type 1, is the same without the trailing int.
     */
    public class SkipN extends RecordBase {
        public int value;

        public SkipN(Iterator<Byte> it) {
            IntReader.readIntMatrixAligned(it, 2, 6);
            value = IntReader.readInt(it);
        }
    }

    /**
     * Middle part of WeeklyTimerH0 for kind 0: a skipped two-by-twenty aligned matrix.
     */
    public class SkipN0 extends RecordBase {
        public SkipN0(Iterator<Byte> it) {
            IntReader.readIntMatrixAligned(it, 2, 20);
        }
    }

    /**
     * Built for type 1. It only skips a two-by-six aligned matrix.
     */
    public class SkipL extends RecordBase {
        public SkipL(Iterator<Byte> it) {
            IntReader.readIntMatrixAligned(it, 2, 6);
        }
    }

    /**
     * Built for type 3. It follows the same read sequence as ArrayUnsignedQ (type 21), but
     * discards the six-by-six matrix instead of keeping it.
     */
    public class ArrayPairN extends RecordBase {
        public int[] ids;
        public int count;

        public ArrayPairN(Iterator<Byte> it) {
            IntReader.readIntMatrixAligned(it, 6, 6);
            ids = IntReader.readIntArrayAligned(it, 6);
            count = IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 44. Eight reads mixing readInt and readInt32, none of them kept.
     */
    public class ReadOnlyZ extends RecordBase {
        public ReadOnlyZ(Iterator<Byte> it) {
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readInt32(it);
            IntReader.readInt32(it);
            IntReader.readInt(it);
            IntReader.readInt32(it);
            IntReader.readInt32(it);
            IntReader.readInt(it);
        }
    }

    /**
     * Built for type 21: a six-by-six aligned matrix, six aligned values, then one readInt32
     * count, all kept.
     */
    public class ArrayUnsignedQ extends RecordBase {
        public int[][] matrix;
        public int[] vector;
        public int count;

        public ArrayUnsignedQ(Iterator<Byte> it) {
            matrix = IntReader.readIntMatrixAligned(it, 6, 6);
            vector = IntReader.readIntArrayAligned(it, 6);
            count = IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 18: two values through readIntArray, then one int.
     */
    public class ArrayIntM extends RecordBase {
        public int[] values;
        public int count;

        public ArrayIntM(Iterator<Byte> it) {
            values = IntReader.readIntArray(it, 2);
            count = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 28. first uses readIntArrayAligned and second uses readIntArray, each for a
     * length of two.
     */
    public class PairArrayV extends RecordBase {
        public int[] first;
        public int[] second;

        public PairArrayV(Iterator<Byte> it) {
            first = IntReader.readIntArrayAligned(it, 2);
            second = IntReader.readIntArray(it, 2);
        }
    }

    /**
     * Built for type 0. It keeps two values read with readIntArray.
     */
    public class ArrayK extends RecordBase {
        public int[] values;

        public ArrayK(Iterator<Byte> it) {
            values = IntReader.readIntArray(it, 2);
        }
    }

    /**
     * Built for type 32: one int, then five values through readIntArray.
     */
    public class ArrayIntC extends RecordBase {
        public int value;
        public int[] values;

        public ArrayIntC(Iterator<Byte> it) {
            value = IntReader.readInt(it);
            values = IntReader.readIntArray(it, 5);
        }
    }

    /**
     * Shared payload of three arrays (five, two and two values) read with readIntArray. The
     * TypedRecord classes keep it; ConsumptionRecordF reads one and drops it.
     */
    public class TripleArrayBlock extends RecordBase {
        public int[] first;
        public int[] second;
        public int[] third;

        public TripleArrayBlock(Iterator<Byte> it) {
            first = IntReader.readIntArray(it, 5);
            second = IntReader.readIntArray(it, 2);
            third = IntReader.readIntArray(it, 2);
        }
    }

    /**
     * Built for type 38. The middle readInt32 is discarded, so second is the third read.
     */
    public class TripleFieldG extends RecordBase {
        public int first;
        public int second;

        public TripleFieldG(Iterator<Byte> it) {
            first = IntReader.readInt(it);
            IntReader.readInt32(it);
            second = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 31. Four readInt fields are followed by two readInt32 fields.
     */
    public class SixFieldD extends RecordBase {
        public int width;
        public int height;
        public int offsetX;
        public int offsetY;
        public int duration;
        public int delay;

        public SixFieldD(Iterator<Byte> it) {
            width = IntReader.readInt(it);
            height = IntReader.readInt(it);
            offsetX = IntReader.readInt(it);
            offsetY = IntReader.readInt(it);
            duration = IntReader.readInt32(it);
            delay = IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 17. kind is read with readInt32 before size is read with readInt.
     */
    public class UnsignedIntPairJ extends RecordBase {
        public int kind;
        public int size;

        public UnsignedIntPairJ(Iterator<Byte> it) {
            kind = IntReader.readInt32(it);
            size = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 20. It has the same reads as WordArrayTriple (type 2): one readInt32, six
     * plain values, then six aligned values.
     */
    public class TripleP extends RecordBase {
        public int kind;
        public int[] first;
        public int[] second;

        public TripleP(Iterator<Byte> it) {
            kind = IntReader.readInt32(it);
            first = IntReader.readIntArray(it, 6);
            second = IntReader.readIntArrayAligned(it, 6);
        }
    }

    /**
     * Built for type 2, with a layout identical to TripleP.
     */
    public class WordArrayTriple extends RecordBase {
        public int kind;
        public int[] first;
        public int[] second;

        public WordArrayTriple(Iterator<Byte> it) {
            kind = IntReader.readInt32(it);
            first = IntReader.readIntArray(it, 6);
            second = IntReader.readIntArrayAligned(it, 6);
        }
    }

    /**
     * Trigger payload of DualTriggerZ for trigger_kind 1: two readInt32 values.
     */
    public class PairUnsignedA0 extends RecordBase {
        public int first;
        public int second;

        public PairUnsignedA0(Iterator<Byte> it) {
            first = IntReader.readInt32(it);
            second = IntReader.readInt32(it);
        }
    }

    /**
     * Trigger payload of DualTriggerZ for trigger_kind 0: one readInt value.
     */
    public class SingleIntZ0 extends RecordBase {
        public int value;

        public SingleIntZ0(Iterator<Byte> it) {
            value = IntReader.readInt(it);
        }
    }

    /**
     * Send payload of DualTriggerZ for sendKind 0: one readInt32 value.
     */
    public class SingleUnsignedX0 extends RecordBase {
        public int value;

        public SingleUnsignedX0(Iterator<Byte> it) {
            value = IntReader.readInt32(it);
        }
    }

    /**
     * Send payload of DualTriggerZ for sendKind 1 or 2: one readInt32 value.
     */
    public class SingleUnsignedY0 extends RecordBase {
        public int value;

        public SingleUnsignedY0(Iterator<Byte> it) {
            value = IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 14: one readInt32 value.
     */
    public class SingleUnsignedK extends RecordBase {
        public int value;

        public SingleUnsignedK(Iterator<Byte> it) {
            value = IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 16: one readInt32 value.
     */
    public class SingleUnsignedF extends RecordBase {
        public int value;

        public SingleUnsignedF(Iterator<Byte> it) {
            value = IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 11: one readInt32 value.
     */
    public class SingleUnsignedL extends RecordBase {
        public int value;

        public SingleUnsignedL(Iterator<Byte> it) {
            value = IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 13: one readInt32 value.
     */
    public class SingleUnsignedI extends RecordBase {
        public int value;

        public SingleUnsignedI(Iterator<Byte> it) {
            value = IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 46: kind, a kept TripleArrayBlock, then six skipped aligned values.
     */
    public class TypedRecordP extends RecordBase {
        public int kind;
        public TripleArrayBlock payload;

        public TypedRecordP(Iterator<Byte> it) {
            kind = IntReader.readInt(it);
            payload = new TripleArrayBlock(it);
            IntReader.readIntArrayAligned(it, 6);
        }
    }

    /**
     * Built for type 8, with the same layout as TypedRecordP.
     */
    public class TypedRecordQ extends RecordBase {
        public int kind;
        public TripleArrayBlock payload;

        public TypedRecordQ(Iterator<Byte> it) {
            kind = IntReader.readInt(it);
            payload = new TripleArrayBlock(it);
            IntReader.readIntArrayAligned(it, 6);
        }
    }

    /**
     * Built for type 45, with the same layout as TypedRecordP.
     */
    public class TypedRecordR extends RecordBase {
        public int kind;
        public TripleArrayBlock payload;

        public TypedRecordR(Iterator<Byte> it) {
            kind = IntReader.readInt(it);
            payload = new TripleArrayBlock(it);
            IntReader.readIntArrayAligned(it, 6);
        }
    }

    /**
     * Built for type 5, with the same layout as TypedRecordP.
     */
    public class TypedRecordS extends RecordBase {
        public int kind;
        public TripleArrayBlock payload;

        public TypedRecordS(Iterator<Byte> it) {
            kind = IntReader.readInt(it);
            payload = new TripleArrayBlock(it);
            IntReader.readIntArrayAligned(it, 6);
        }
    }

    /**
     * Built for type 6. Unlike the other TypedRecord classes, it reads no trailing aligned array
     * of six after the payload.
     */
    public class TypedRecordT extends RecordBase {
        public int kind;
        public TripleArrayBlock payload;

        public TypedRecordT(Iterator<Byte> it) {
            kind = IntReader.readInt(it);
            payload = new TripleArrayBlock(it);
        }
    }

    /**
     * Built for type 7, with the same layout as TypedRecordP.
     */
    public class TypedRecordU extends RecordBase {
        public int kind;
        public TripleArrayBlock payload;

        public TypedRecordU(Iterator<Byte> it) {
            kind = IntReader.readInt(it);
            payload = new TripleArrayBlock(it);
            IntReader.readIntArrayAligned(it, 6);
        }
    }

    /**
     * Built for type 4, with the same layout as TypedRecordP.
     */
    public class TypedRecordV extends RecordBase {
        public int kind;
        public TripleArrayBlock payload;

        public TypedRecordV(Iterator<Byte> it) {
            kind = IntReader.readInt(it);
            payload = new TripleArrayBlock(it);
            IntReader.readIntArrayAligned(it, 6);
        }
    }

    /**
     * Built for type 54: one readInt value.
     */
    public class SingleIntA extends RecordBase {
        public int value;

        public SingleIntA(Iterator<Byte> it) {
            value = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 48: one readInt value.
     */
    public class SingleIntB extends RecordBase {
        public int value;

        public SingleIntB(Iterator<Byte> it) {
            value = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 36: one readInt value.
     */
    public class SingleIntC0 extends RecordBase {
        public int value;

        public SingleIntC0(Iterator<Byte> it) {
            value = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 47: one readInt value.
     */
    public class SingleIntD extends RecordBase {
        public int value;

        public SingleIntD(Iterator<Byte> it) {
            value = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 35: one readInt value.
     */
    public class SingleIntE0 extends RecordBase {
        public int value;

        public SingleIntE0(Iterator<Byte> it) {
            value = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 51: one readInt value.
     */
    public class SingleIntF extends RecordBase {
        public int value;

        public SingleIntF(Iterator<Byte> it) {
            value = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 15: one readInt value.
     */
    public class SingleIntG extends RecordBase {
        public int value;

        public SingleIntG(Iterator<Byte> it) {
            value = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 55: one readInt value.
     */
    public class SingleIntW extends RecordBase {
        public int value;

        public SingleIntW(Iterator<Byte> it) {
            value = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 12: one readInt value.
     */
    public class SingleIntH extends RecordBase {
        public int value;

        public SingleIntH(Iterator<Byte> it) {
            value = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 52: one readInt value.
     */
    public class SingleIntY extends RecordBase {
        public int value;

        public SingleIntY(Iterator<Byte> it) {
            value = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 10: one readInt value.
     */
    public class ScalarE extends RecordBase {
        public int value;

        public ScalarE(Iterator<Byte> it) {
            value = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 33: two readInt values in order.
     */
    public class PairIntB extends RecordBase {
        public int first;
        public int second;

        public PairIntB(Iterator<Byte> it) {
            first = IntReader.readInt(it);
            second = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 34: two readInt values in order.
     */
    public class PairIntE extends RecordBase {
        public int first;
        public int second;

        public PairIntE(Iterator<Byte> it) {
            first = IntReader.readInt(it);
            second = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 40. It keeps only the readInt value that sits between two discarded readInt32
     * values.
     */
    public class CountedBlockD extends RecordBase {
        public int value;

        public CountedBlockD(Iterator<Byte> it) {
            IntReader.readInt32(it);
            value = IntReader.readInt(it);
            IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 30: two readInt values in order.
     */
    public class PairIntO extends RecordBase {
        public int first;
        public int second;

        public PairIntO(Iterator<Byte> it) {
            first = IntReader.readInt(it);
            second = IntReader.readInt(it);
        }
    }

    /**
     * Target that ConsumptionRecordF builds when its kind is 1: two readInt values.
     */
    public class PairIntM0 extends RecordBase {
        public int first;
        public int second;

        public PairIntM0(Iterator<Byte> it) {
            first = IntReader.readInt(it);
            second = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 29: two readInt values in order.
     */
    public class PairIntW extends RecordBase {
        public int first;
        public int second;

        public PairIntW(Iterator<Byte> it) {
            first = IntReader.readInt(it);
            second = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 43. It discards one readInt32 value.
     */
    public class UnsignedG0 extends RecordBase {
        public UnsignedG0(Iterator<Byte> it) {
            IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 53. It discards one readInt32 value, as UnsignedG0 does.
     */
    public class WordSkip extends RecordBase {
        public WordSkip(Iterator<Byte> it) {
            IntReader.readInt32(it);
        }
    }

    /**
     * Built for type 41. Two ints are discarded, and value is the third read.
     */
    public class ThreeFieldA extends RecordBase {
        public int value;

        public ThreeFieldA(Iterator<Byte> it) {
            IntReader.readInt(it);
            IntReader.readInt(it);
            value = IntReader.readInt(it);
        }
    }

    /**
     * Built for type 37: a readInt32, three readInt values and six aligned values, none kept.
     */
    public class SkipRecordH extends RecordBase {
        public SkipRecordH(Iterator<Byte> it) {
            IntReader.readInt32(it);
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readInt(it);
            IntReader.readIntArrayAligned(it, 6);
        }
    }

    /**
     * Empty common supertype that lets FunctionEntry.params, ConsumptionRecordF.target, and
     * DualTriggerZ's trigger and send hold any of their selected layouts. It adds no state or
     * behavior.
     */
    public class RecordBase {
    }
}
