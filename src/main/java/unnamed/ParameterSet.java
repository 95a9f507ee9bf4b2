/*
 * Parses a fixed binary parameter layout from a byte iterator into a tree of public records. The
 * ParameterSet constructor reads its sections in a set order from one shared Iterator<Byte>. Each
 * nested record constructor then reads its own fields from that same iterator through IntReader,
 * so the order of statements in every constructor is the layout of the stream. Most parts have a
 * fixed shape; the variable part is SubEntry, whose type value chooses one of 42 record classes.
 * Every record is an inner class extending the empty AddressUtil, which gives SubEntry.record a
 * single common type.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Root of the parsed tree. When the constructor returns, the shared iterator has moved past the
 * trailer, so a caller can go on reading whatever follows from the same iterator.
 */
public class ParameterSet {
   /**
    * Length six matches the six explicit SectionC reads in the constructor, which fill indexes 0
    * to 5; changing one count means changing the other.
    */
   public SectionC[] arrayC = new SectionC[6];
   /**
    * The first six values in the stream, read before any section.
    */
   public int[] intArrayA;
   public SectionB sectionB;
   public SectionA sectionA;
   public VectorRecord vectorRecord;
   public TailSection tailSection;

   /**
    * Reads, in order: six ints, six SectionC blocks, SectionB, SectionA, VectorRecord,
    * TailSection, then a trailer that is discarded. The statement order, not the field order, is
    * the stream order: SectionB comes before SectionA here although the fields declare them the
    * other way round.
    */
   public ParameterSet(Iterator<Byte> iterator) {
      this.intArrayA = IntReader.readIntArray(iterator, 6);
      Log2
            .builder("PARAMETERS_T: ")
            .append(Arrays.toString(this.intArrayA))
            .toString();
      // Each SectionC holds eight SubEntry records, so these six calls read 48 SubEntry records.
      // Each entry carries a payload chosen by its type, so how many bytes these calls use depends
      // on the data.
      this.arrayC[0] = new SectionC(iterator);
      this.arrayC[1] = new SectionC(iterator);
      this.arrayC[2] = new SectionC(iterator);
      this.arrayC[3] = new SectionC(iterator);
      this.arrayC[4] = new SectionC(iterator);
      this.arrayC[5] = new SectionC(iterator);
      // B is read before A because that is their order in the stream.
      this.sectionB = new SectionB(iterator);
      this.sectionA = new SectionA(iterator);
      this.vectorRecord = new VectorRecord(iterator);
      this.tailSection = new TailSection(iterator);
      // The trailer is read only to advance the iterator.
      new TrailerRecord(iterator);
   }

   /**
    * Empty base type shared by every record below. It adds nothing except a common type for
    * SubEntry.record. Because it is a non-static inner class, it and all its subclasses can only
    * be constructed with an enclosing ParameterSet instance.
    */
   public class AddressUtil {
   }

   /**
    * Payload for SubEntry type 18: a two-element array read with readIntArray, then one readInt.
    */
   public class ArrayPairRecord extends AddressUtil {
      public int[] elements;
      public int length;

      public ArrayPairRecord(Iterator<Byte> iterator) {
         this.elements = IntReader.readIntArray(iterator, 2);
         this.length = IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 32: one readInt, then a five-element readIntArray.
    */
   public class ArrayValueRecord extends AddressUtil {
      public int prefix;
      public int[] third;

      public ArrayValueRecord(Iterator<Byte> iterator) {
         this.prefix = IntReader.readInt(iterator);
         this.third = IntReader.readIntArray(iterator, 5);
      }
   }

   /**
    * Payload for SubEntry type 10: a single readInt.
    */
   public class BaseRecord extends AddressUtil {
      public int base;

      public BaseRecord(Iterator<Byte> iterator) {
         this.base = IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 39.
    */
   public class BaseRecord2 extends AddressUtil {
      public int base;

      public BaseRecord2(Iterator<Byte> iterator) {
         this.base = IntReader.readInt(iterator);
         // The readInt32 result is dropped, but the call must stay to move the iterator past that
         // value.
         IntReader.readInt32(iterator);
      }
   }

   /**
    * Payload for SubEntry type 0: a two-element readIntArray.
    */
   public class BitArrayRecord extends AddressUtil {
      public int[] prefix;

      public BitArrayRecord(Iterator<Byte> iterator) {
         this.prefix = IntReader.readIntArray(iterator, 2);
      }
   }

   /**
    * Child of SectionB: one readInt, then an aligned array of 20. ChannelRecord reads the same
    * sequence.
    */
   public class BlockRecord extends AddressUtil {
      public int size;
      public int[] elements;

      public BlockRecord(Iterator<Byte> iterator) {
         this.size = IntReader.readInt(iterator);
         this.elements = IntReader.readIntArrayAligned(iterator, 20);
      }
   }

   /**
    * Read only at the end of TailSection. It keeps nothing, and its four calls exist solely to
    * advance the iterator.
    */
   public class ByteRecord extends AddressUtil {
      public ByteRecord(Iterator<Byte> iterator) {
         IntReader.readInt(iterator);
         IntReader.readInt(iterator);
         IntReader.readInt32(iterator);
         IntReader.readInt32(iterator);
      }
   }

   /**
    * Child of SectionA, with the same reads as BlockRecord: one readInt, then an aligned array of
    * 20.
    */
   public class ChannelRecord extends AddressUtil {
      public int prefix;
      public int[] elements;

      public ChannelRecord(Iterator<Byte> iterator) {
         this.prefix = IntReader.readInt(iterator);
         this.elements = IntReader.readIntArrayAligned(iterator, 20);
      }
   }

   /**
    * Payload for SubEntry type 16: a single readInt32.
    */
   public class CodeRecord extends AddressUtil {
      public int code;

      public CodeRecord(Iterator<Byte> iterator) {
         this.code = IntReader.readInt32(iterator);
      }
   }

   /**
    * Payload for SubEntry type 4: a single readInt.
    */
   public class CountRecord extends AddressUtil {
      public int count;

      public CountRecord(Iterator<Byte> iterator) {
         this.count = IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 41. It keeps nothing but consumes two readInt values, so the next
    * SubEntry starts after them.
    */
   public class DoubleSkipRecord extends AddressUtil {
      public DoubleSkipRecord(Iterator<Byte> iterator) {
         IntReader.readInt(iterator);
         IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 30: two readInt values kept in stream order.
    */
   public class DualRecord extends AddressUtil {
      public int first;
      public int second;

      public DualRecord(Iterator<Byte> iterator) {
         this.first = IntReader.readInt(iterator);
         this.second = IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 26. It reads three readInt values, drops a fourth readInt, then
    * keeps two readInt32 values.
    */
   public class FiveFieldRecord extends AddressUtil {
      public int start;
      public int end;
      public int step;
      public int flags;
      public int mask;

      public FiveFieldRecord(Iterator<Byte> iterator) {
         this.start = IntReader.readInt(iterator);
         this.end = IntReader.readInt(iterator);
         this.step = IntReader.readInt(iterator);
         // Skipped value; it still has to be read so that flags and mask line up.
         IntReader.readInt(iterator);
         this.flags = IntReader.readInt32(iterator);
         this.mask = IntReader.readInt32(iterator);
      }
   }

   /**
    * Payload for SubEntry type 25. It has the same read sequence as FiveValueRecord,
    * SixValueRecord and SixFieldRecord, so these classes differ only in the type code that selects
    * them.
    */
   public class FiveValueBRecord extends AddressUtil {
      public int first;
      public int second;
      public int third;
      public int fourth;
      public int fifth;

      public FiveValueBRecord(Iterator<Byte> iterator) {
         this.first = IntReader.readInt(iterator);
         this.second = IntReader.readInt32(iterator);
         this.third = IntReader.readInt32(iterator);
         // The fourth value read is dropped, so field fourth holds the fifth value read from the
         // stream.
         IntReader.readInt32(iterator);
         this.fourth = IntReader.readInt32(iterator);
         this.fifth = IntReader.readInt32(iterator);
      }
   }

   /**
    * Payload for SubEntry type 24: one readInt, then five readInt32 values, of which the third is
    * dropped.
    */
   public class FiveValueRecord extends AddressUtil {
      public int first;
      public int second;
      public int third;
      public int fourth;
      public int fifth;

      public FiveValueRecord(Iterator<Byte> iterator) {
         this.first = IntReader.readInt(iterator);
         this.second = IntReader.readInt32(iterator);
         this.third = IntReader.readInt32(iterator);
         IntReader.readInt32(iterator);
         this.fourth = IntReader.readInt32(iterator);
         this.fifth = IntReader.readInt32(iterator);
      }
   }

   /**
    * Payload for SubEntry type 40. It keeps only the middle readInt, between two readInt32 values
    * that are dropped.
    */
   public class FlagRecord extends AddressUtil {
      public int flag;

      public FlagRecord(Iterator<Byte> iterator) {
         IntReader.readInt32(iterator);
         this.flag = IntReader.readInt(iterator);
         IntReader.readInt32(iterator);
      }
   }

   /**
    * Payload for SubEntry type 5: a single readInt.
    */
   public class IndexRecord extends AddressUtil {
      public int index;

      public IndexRecord(Iterator<Byte> iterator) {
         this.index = IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 29: a single readInt.
    */
   public class IntRecord extends AddressUtil {
      public int value;

      public IntRecord(Iterator<Byte> iterator) {
         this.value = IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 6: a single readInt.
    */
   public class KindRecord extends AddressUtil {
      public int kind;

      public KindRecord(Iterator<Byte> iterator) {
         this.kind = IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 13: a single readInt32, not a readInt.
    */
   public class LengthRecord extends AddressUtil {
      public int length;

      public LengthRecord(Iterator<Byte> iterator) {
         this.length = IntReader.readInt32(iterator);
      }
   }

   /**
    * Payload for SubEntry type 8: a single readInt.
    */
   public class LevelRecord extends AddressUtil {
      public int level;

      public LevelRecord(Iterator<Byte> iterator) {
         this.level = IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 19: an aligned matrix read with dimensions 2 and 6, followed by one
    * readInt. PairTable reads the same matrix but without the trailing value.
    */
   public class MatrixPairRecord extends AddressUtil {
      public int[][] matrix;
      public int tag;

      public MatrixPairRecord(Iterator<Byte> iterator) {
         this.matrix = IntReader.readIntMatrixAligned(iterator, 2, 6);
         this.tag = IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 21: an aligned matrix with dimensions 6 and 6, an aligned array of
    * six, then one readInt32. MatrixTriRecord, type 3, has the identical sequence.
    */
   public class MatrixRecord extends AddressUtil {
      public int[][] matrix;
      public int[] vector;
      public int scalar;

      public MatrixRecord(Iterator<Byte> iterator) {
         this.matrix = IntReader.readIntMatrixAligned(iterator, 6, 6);
         this.vector = IntReader.readIntArrayAligned(iterator, 6);
         this.scalar = IntReader.readInt32(iterator);
      }
   }

   /**
    * Payload for SubEntry type 3. Its reads match MatrixRecord exactly.
    */
   public class MatrixTriRecord extends AddressUtil {
      public int[][] matrix;
      public int[] vector;
      public int scalar;

      public MatrixTriRecord(Iterator<Byte> iterator) {
         this.matrix = IntReader.readIntMatrixAligned(iterator, 6, 6);
         this.vector = IntReader.readIntArrayAligned(iterator, 6);
         this.scalar = IntReader.readInt32(iterator);
      }
   }

   /**
    * Payload for SubEntry type 37. It starts with a readInt32 header, then three readInt values
    * and an aligned array of six.
    */
   public class MultiRecord extends AddressUtil {
      public int header;
      public int first;
      public int second;
      public int third;
      public int[] values;

      public MultiRecord(Iterator<Byte> iterator) {
         this.header = IntReader.readInt32(iterator);
         this.first = IntReader.readInt(iterator);
         this.second = IntReader.readInt(iterator);
         this.third = IntReader.readInt(iterator);
         this.values = IntReader.readIntArrayAligned(iterator, 6);
      }
   }

   /**
    * Payload for SubEntry type 12: a single readInt.
    */
   public class OffsetRecord extends AddressUtil {
      public int offset;

      public OffsetRecord(Iterator<Byte> iterator) {
         this.offset = IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 17. The readInt32 comes before the readInt, so value precedes
    * prefix in the stream.
    */
   public class PairRecordA extends AddressUtil {
      public int value;
      public int prefix;

      public PairRecordA(Iterator<Byte> iterator) {
         this.value = IntReader.readInt32(iterator);
         this.prefix = IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 1: only an aligned matrix with dimensions 2 and 6.
    */
   public class PairTable extends AddressUtil {
      public int[][] pairs;

      public PairTable(Iterator<Byte> iterator) {
         this.pairs = IntReader.readIntMatrixAligned(iterator, 2, 6);
      }
   }

   /**
    * Payload for SubEntry type 33: two readInt values.
    */
   public class PairValueRecord extends AddressUtil {
      public int first;
      public int second;

      public PairValueRecord(Iterator<Byte> iterator) {
         this.first = IntReader.readInt(iterator);
         this.second = IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 14: a single readInt32.
    */
   public class PrefixRecord extends AddressUtil {
      public int prefix;

      public PrefixRecord(Iterator<Byte> iterator) {
         this.prefix = IntReader.readInt32(iterator);
      }
   }

   /**
    * Payload for SubEntry type 31: four readInt values, all kept.
    */
   public class QuadRecord extends AddressUtil {
      public int first;
      public int second;
      public int third;
      public int fourth;

      public QuadRecord(Iterator<Byte> iterator) {
         this.first = IntReader.readInt(iterator);
         this.second = IntReader.readInt(iterator);
         this.third = IntReader.readInt(iterator);
         this.fourth = IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 23. It has five fields: three readInt values kept, one readInt
    * dropped, then two readInt32 values.
    */
   public class QuadValueRecord extends AddressUtil {
      public int first;
      public int second;
      public int third;
      public int fourth;
      public int fifth;

      public QuadValueRecord(Iterator<Byte> iterator) {
         this.first = IntReader.readInt(iterator);
         this.second = IntReader.readInt(iterator);
         this.third = IntReader.readInt(iterator);
         IntReader.readInt(iterator);
         this.fourth = IntReader.readInt32(iterator);
         this.fifth = IntReader.readInt32(iterator);
      }
   }

   /**
    * Its header has the same shape as SectionB's: a readInt, an aligned array of 20, and two
    * readInt values. Eight ChannelRecord children follow.
    */
   public class SectionA extends AddressUtil {
      /**
       * Fixed at eight to match the eight explicit reads in the constructor.
       */
      public ChannelRecord[] subsections = new ChannelRecord[8];
      public int tag;
      public int[] values;
      public int first;
      public int second;

      public SectionA(Iterator<Byte> iterator) {
         this.tag = IntReader.readInt(iterator);
         this.values = IntReader.readIntArrayAligned(iterator, 20);
         this.first = IntReader.readInt(iterator);
         this.second = IntReader.readInt(iterator);
         this.subsections[0] = new ChannelRecord(iterator);
         this.subsections[1] = new ChannelRecord(iterator);
         this.subsections[2] = new ChannelRecord(iterator);
         this.subsections[3] = new ChannelRecord(iterator);
         this.subsections[4] = new ChannelRecord(iterator);
         this.subsections[5] = new ChannelRecord(iterator);
         this.subsections[6] = new ChannelRecord(iterator);
         this.subsections[7] = new ChannelRecord(iterator);
      }
   }

   /**
    * Same header reads as SectionA, followed by eight BlockRecord children instead of
    * ChannelRecord.
    */
   public class SectionB extends AddressUtil {
      /**
       * Length eight matches the explicit reads into indexes 0 to 7.
       */
      public BlockRecord[] blocks = new BlockRecord[8];
      public int tag;
      public int[] values;
      public int first;
      public int second;

      public SectionB(Iterator<Byte> iterator) {
         this.tag = IntReader.readInt(iterator);
         this.values = IntReader.readIntArrayAligned(iterator, 20);
         this.first = IntReader.readInt(iterator);
         this.second = IntReader.readInt(iterator);
         this.blocks[0] = new BlockRecord(iterator);
         this.blocks[1] = new BlockRecord(iterator);
         this.blocks[2] = new BlockRecord(iterator);
         this.blocks[3] = new BlockRecord(iterator);
         this.blocks[4] = new BlockRecord(iterator);
         this.blocks[5] = new BlockRecord(iterator);
         this.blocks[6] = new BlockRecord(iterator);
         this.blocks[7] = new BlockRecord(iterator);
      }
   }

   /**
    * Its header has one more readInt than SectionA or SectionB, held in third. Eight SubEntry
    * records follow, each with a variable-size payload.
    */
   public class SectionC extends AddressUtil {
      /**
       * Eight slots, each filled in the constructor.
       */
      public SubEntry[] entries = new SubEntry[8];
      public int tag;
      public int[] values;
      public int first;
      public int second;
      public int third;

      public SectionC(Iterator<Byte> iterator) {
         this.tag = IntReader.readInt(iterator);
         this.values = IntReader.readIntArrayAligned(iterator, 20);
         this.first = IntReader.readInt(iterator);
         this.second = IntReader.readInt(iterator);
         this.third = IntReader.readInt(iterator);
         this.entries[0] = new SubEntry(iterator);
         this.entries[1] = new SubEntry(iterator);
         this.entries[2] = new SubEntry(iterator);
         this.entries[3] = new SubEntry(iterator);
         this.entries[4] = new SubEntry(iterator);
         this.entries[5] = new SubEntry(iterator);
         this.entries[6] = new SubEntry(iterator);
         this.entries[7] = new SubEntry(iterator);
      }
   }

   /**
    * Payload for SubEntry type 15: a single readInt.
    */
   public class ScalarRecord extends AddressUtil {
      public int scalar;

      public ScalarRecord(Iterator<Byte> iterator) {
         this.scalar = IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 7: a single readInt.
    */
   public class SingleRecord extends AddressUtil {
      public int prefix;

      public SingleRecord(Iterator<Byte> iterator) {
         this.prefix = IntReader.readInt(iterator);
      }
   }

   /**
    * Payload for SubEntry type 27. It has the same read sequence as FiveValueRecord, with the
    * third readInt32 dropped.
    */
   public class SixFieldRecord extends AddressUtil {
      public int first;
      public int second;
      public int third;
      public int fourth;
      public int fifth;

      public SixFieldRecord(Iterator<Byte> iterator) {
         this.first = IntReader.readInt(iterator);
         this.second = IntReader.readInt32(iterator);
         this.third = IntReader.readInt32(iterator);
         IntReader.readInt32(iterator);
         this.fourth = IntReader.readInt32(iterator);
         this.fifth = IntReader.readInt32(iterator);
      }
   }

   /**
    * Payload for SubEntry type 22. It has the same reads as SixFieldRecord, so v4 is the fifth
    * value read.
    */
   public class SixValueRecord extends AddressUtil {
      public int v1;
      public int v2;
      public int v3;
      public int v4;
      public int v5;

      public SixValueRecord(Iterator<Byte> iterator) {
         this.v1 = IntReader.readInt(iterator);
         this.v2 = IntReader.readInt32(iterator);
         this.v3 = IntReader.readInt32(iterator);
         IntReader.readInt32(iterator);
         this.v4 = IntReader.readInt32(iterator);
         this.v5 = IntReader.readInt32(iterator);
      }
   }

   /**
    * Payload for SubEntry type 38. It keeps one readInt and drops the readInt32 that follows.
    */
   public class SkipRecord extends AddressUtil {
      public int value;

      public SkipRecord(Iterator<Byte> iterator) {
         this.value = IntReader.readInt(iterator);
         IntReader.readInt32(iterator);
      }
   }

   /**
    * Payload for SubEntry type 34: a single readInt.
    */
   public class ShortRecord extends AddressUtil {
      public int value;

      public ShortRecord(Iterator<Byte> iterator) {
         this.value = IntReader.readInt(iterator);
      }
   }

   /**
    * Read only inside TailSection, right after its last dropped readInt32.
    */
   public class SpanRecord extends AddressUtil {
      public int size;
      public int[][] table;

      public SpanRecord(Iterator<Byte> iterator) {
         this.size = IntReader.readInt(iterator);
         // A matrix with dimensions 2 and 4 is read and thrown away so that table starts at the
         // correct position.
         IntReader.readIntMatrixAligned(iterator, 2, 4);
         this.table = IntReader.readIntMatrixAligned(iterator, 6, 20);
      }
   }

   /**
    * One entry of a SectionC. It has a fixed header: a readInt tag, an aligned array of 20, a
    * readInt, a two-element readIntArray and a readInt type. A payload whose layout depends on
    * type follows.
    */
   public class SubEntry extends AddressUtil {
      public int tag;
      public int[] values;
      public int value;
      public int[] pair;
      public int type;
      public AddressUtil record;

      public SubEntry(Iterator<Byte> iterator) {
         this.tag = IntReader.readInt(iterator);
         this.values = IntReader.readIntArrayAligned(iterator, 20);
         this.value = IntReader.readInt(iterator);
         this.pair = IntReader.readIntArray(iterator, 2);
         this.type = IntReader.readInt(iterator);
         // ComponentType.values()[type].ordinal() equals type for any valid index, so the cases
         // below are the raw type values. For example, type 21 makes the next reads a
         // MatrixRecord. A negative type, or one not below the number of ComponentType constants,
         // throws ArrayIndexOutOfBoundsException before any payload is read.
         AddressUtil addressUtil;
         // The type index selects which record layout follows in the stream.
         switch (ComponentType.values()[this.type].ordinal()) {
            case 0:
               addressUtil = new BitArrayRecord(iterator);
               break;
            case 1:
               addressUtil = new PairTable(iterator);
               break;
            case 2:
               addressUtil = new TripleFieldRecord(iterator);
               break;
            case 3:
               addressUtil = new MatrixTriRecord(iterator);
               break;
            case 4:
               addressUtil = new CountRecord(iterator);
               break;
            case 5:
               addressUtil = new IndexRecord(iterator);
               break;
            case 6:
               addressUtil = new KindRecord(iterator);
               break;
            case 7:
               addressUtil = new SingleRecord(iterator);
               break;
            case 8:
               addressUtil = new LevelRecord(iterator);
               break;
            case 9:
               addressUtil = new TableRecord(iterator);
               break;
            case 10:
               addressUtil = new BaseRecord(iterator);
               break;
            case 11:
               addressUtil = new UnitRecord(iterator);
               break;
            case 12:
               addressUtil = new OffsetRecord(iterator);
               break;
            case 13:
               addressUtil = new LengthRecord(iterator);
               break;
            case 14:
               addressUtil = new PrefixRecord(iterator);
               break;
            case 15:
               addressUtil = new ScalarRecord(iterator);
               break;
            case 16:
               addressUtil = new CodeRecord(iterator);
               break;
            case 17:
               addressUtil = new PairRecordA(iterator);
               break;
            case 18:
               addressUtil = new ArrayPairRecord(iterator);
               break;
            case 19:
               addressUtil = new MatrixPairRecord(iterator);
               break;
            case 20:
               addressUtil = new TripleArrayRecord(iterator);
               break;
            case 21:
               addressUtil = new MatrixRecord(iterator);
               break;
            case 22:
               addressUtil = new SixValueRecord(iterator);
               break;
            case 23:
               addressUtil = new QuadValueRecord(iterator);
               break;
            case 24:
               addressUtil = new FiveValueRecord(iterator);
               break;
            case 25:
               addressUtil = new FiveValueBRecord(iterator);
               break;
            case 26:
               addressUtil = new FiveFieldRecord(iterator);
               break;
            case 27:
               addressUtil = new SixFieldRecord(iterator);
               break;
            case 28:
               addressUtil = new TwoArrayRecord(iterator);
               break;
            case 29:
               addressUtil = new IntRecord(iterator);
               break;
            case 30:
               addressUtil = new DualRecord(iterator);
               break;
            case 31:
               addressUtil = new QuadRecord(iterator);
               break;
            case 32:
               addressUtil = new ArrayValueRecord(iterator);
               break;
            case 33:
               addressUtil = new PairValueRecord(iterator);
               break;
            case 34:
               addressUtil = new ShortRecord(iterator);
               break;
            case 35:
               addressUtil = new ValueRecord(iterator);
               break;
            case 36:
               addressUtil = new TwoValueRecord(iterator);
               break;
            case 37:
               addressUtil = new MultiRecord(iterator);
               break;
            case 38:
               addressUtil = new SkipRecord(iterator);
               break;
            case 39:
               addressUtil = new BaseRecord2(iterator);
               break;
            case 40:
               addressUtil = new FlagRecord(iterator);
               break;
            case 41:
               addressUtil = new DoubleSkipRecord(iterator);
               break;
            // A type that is a valid constant index but above 41 leaves record null and reads no
            // payload bytes, so the next SubEntry begins straight after type.
            default:
               addressUtil = null;
         }

         // Consumers must check record for null and test its runtime class to reach the payload
         // fields; type gives the same choice as a number.
         this.record = addressUtil;
      }
   }

   /**
    * Payload for SubEntry type 9: one readInt, then an aligned array of six.
    */
   public class TableRecord extends AddressUtil {
      public int size;
      public int[] elements;

      public TableRecord(Iterator<Byte> iterator) {
         this.size = IntReader.readInt(iterator);
         this.elements = IntReader.readIntArrayAligned(iterator, 6);
      }
   }

   /**
    * Last large section of ParameterSet, read just after VectorRecord. It ends by reading
    * SpanRecord, TokenRecord and ByteRecord in that order.
    */
   public class TailSection extends AddressUtil {
      public int[] values;
      public int first;
      public int second;
      public int[][] table;
      public SpanRecord spanRecord;

      /**
       * Several calls below keep no result but are still needed, because each one moves the
       * iterator. Removing or reordering one would shift values, first, second, table and every
       * later record.
       */
      public TailSection(Iterator<Byte> iterator) {
         // An aligned array of 21, the only one of that length; the sections above use 20.
         this.values = IntReader.readIntArrayAligned(iterator, 21);
         IntReader.readInt(iterator);
         IntReader.readInt32(iterator);
         IntReader.readInt(iterator);
         // After three dropped values (readInt, readInt32, readInt), the next two readInt values
         // are kept.
         this.first = IntReader.readInt(iterator);
         this.second = IntReader.readInt(iterator);
         IntReader.readInt(iterator);
         IntReader.readInt(iterator);
         IntReader.readInt(iterator);
         // Three more readInt values are dropped before this aligned table with dimensions 3 and
         // 20.
         this.table = IntReader.readIntMatrixAligned(iterator, 3, 20);
         IntReader.readInt32(iterator);
         this.spanRecord = new SpanRecord(iterator);
         // Token and byte records are built only for their reads; neither object is kept.
         new TokenRecord(iterator);
         new ByteRecord(iterator);
      }
   }

   /**
    * Read only from TailSection. It drops everything: a readInt, aligned arrays of 4, 4 and 48,
    * then a final readInt.
    */
   public class TokenRecord extends AddressUtil {
      public TokenRecord(Iterator<Byte> iterator) {
         IntReader.readInt(iterator);
         IntReader.readIntArrayAligned(iterator, 4);
         IntReader.readIntArrayAligned(iterator, 4);
         IntReader.readIntArrayAligned(iterator, 48);
         IntReader.readInt(iterator);
      }
   }

   /**
    * The stream's closing record, read only by the ParameterSet constructor: two readInt values,
    * then an aligned array of four.
    */
   public class TrailerRecord extends AddressUtil {
      public TrailerRecord(Iterator<Byte> iterator) {
         IntReader.readInt(iterator);
         IntReader.readInt(iterator);
         IntReader.readIntArrayAligned(iterator, 4);
      }
   }

   /**
    * Payload for SubEntry type 20. Its reads match TripleFieldRecord, type 2: a readInt32, a plain
    * six-element array, then an aligned six-element array.
    */
   public class TripleArrayRecord extends AddressUtil {
      public int first;
      public int[] prefix;
      public int[] third;

      public TripleArrayRecord(Iterator<Byte> iterator) {
         this.first = IntReader.readInt32(iterator);
         this.prefix = IntReader.readIntArray(iterator, 6);
         this.third = IntReader.readIntArrayAligned(iterator, 6);
      }
   }

   /**
    * Payload for SubEntry type 2, with the same sequence as TripleArrayRecord.
    */
   public class TripleFieldRecord extends AddressUtil {
      public int first;
      public int[] prefix;
      public int[] third;

      public TripleFieldRecord(Iterator<Byte> iterator) {
         this.first = IntReader.readInt32(iterator);
         this.prefix = IntReader.readIntArray(iterator, 6);
         this.third = IntReader.readIntArrayAligned(iterator, 6);
      }
   }

   /**
    * Payload for SubEntry type 28. The aligned read comes first and the plain readIntArray second,
    * the reverse of TripleFieldRecord's order.
    */
   public class TwoArrayRecord extends AddressUtil {
      public int[] first;
      public int[] second;

      public TwoArrayRecord(Iterator<Byte> iterator) {
         this.first = IntReader.readIntArrayAligned(iterator, 2);
         this.second = IntReader.readIntArray(iterator, 2);
      }
   }

   /**
    * Payload for SubEntry type 36: one readInt, then one readInt32.
    */
   public class TwoValueRecord extends AddressUtil {
      public int first;
      public int second;

      public TwoValueRecord(Iterator<Byte> iterator) {
         this.first = IntReader.readInt(iterator);
         this.second = IntReader.readInt32(iterator);
      }
   }

   /**
    * Payload for SubEntry type 11: a single readInt32.
    */
   public class UnitRecord extends AddressUtil {
      public int unit;

      public UnitRecord(Iterator<Byte> iterator) {
         this.unit = IntReader.readInt32(iterator);
      }
   }

   /**
    * Payload for SubEntry type 35: a single readInt.
    */
   public class ValueRecord extends AddressUtil {
      public int value;

      public ValueRecord(Iterator<Byte> iterator) {
         this.value = IntReader.readInt(iterator);
      }
   }

   /**
    * Read between SectionA and TailSection: an aligned array of 20 followed by one readInt.
    */
   public class VectorRecord extends AddressUtil {
      public int[] values;
      public int count;

      public VectorRecord(Iterator<Byte> iterator) {
         this.values = IntReader.readIntArrayAligned(iterator, 20);
         this.count = IntReader.readInt(iterator);
      }
   }
}
