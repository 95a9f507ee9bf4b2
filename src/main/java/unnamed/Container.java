/*
 * Parses one fixed binary layout from a shared byte iterator into a tree of nested record objects
 * rooted at Container. Container's constructor reads twelve Sections and then a fixed run of
 * blocks. Each nested constructor pulls its own values through IntReader in the order written, so
 * the sequence of constructor calls is itself the byte layout. Several records are built only to
 * move past their bytes and are not stored. Entry, SwitchRecord, AltRecord and ConditionalRecord
 * read an integer and use it to pick which record type parses the bytes that follow. Every nested
 * class is an inner class extending the empty Base, which gives the tag-chosen bodies one common
 * field type.
 */
package unnamed;

import java.util.Iterator;

/**
 * There is no separate parse step: constructing a Container reads the whole layout from the
 * iterator. The nested classes are non-static inner classes, so they can only be created through a
 * Container instance.
 */
public class Container {
  /**
   * Filled in stream order, so index 0 holds the first Section read and index 11 the last.
   */
  public Section[] sections; /*[12]*/
  public Preamble preamble;
  public ShortTable shortTable;
  public ShortTable4 shortTable4;
  public LabeledValue labeledValue;
  public Body body;
  public TableIndex tableIndex;

  /**
   * The iterator must sit at the start of the layout. Every child below receives the same
   * iterator, so moving, adding or removing any statement shifts every later field onto different
   * bytes.
   */
  public Container(final Iterator<Byte> b) {
    this.sections = new Section[12];
    this.sections[0] = new Section(b);
    this.sections[1] = new Section(b);
    this.sections[2] = new Section(b);
    this.sections[3] = new Section(b);
    this.sections[4] = new Section(b);
    this.sections[5] = new Section(b);
    this.sections[6] = new Section(b);
    this.sections[7] = new Section(b);
    this.sections[8] = new Section(b);
    this.sections[9] = new Section(b);
    this.sections[10] = new Section(b);
    this.sections[11] = new Section(b);
    // The Preamble begins straight after the twelfth Section's last Entry, so a Section or Entry
    // that reads too much or too little misaligns everything from here on.
    this.preamble = new Preamble(b);
    this.shortTable = new ShortTable(b);
    this.shortTable4 = new ShortTable4(b);
    // ShortTable6 is parsed only to advance past its six ShortValues; the object is not kept.
    new ShortTable6(b);
    this.labeledValue = new LabeledValue(b);
    this.body = new Body(b);
    // ControlRecord, PrefixRecord and PaddedBlock are likewise read and dropped; of the last four
    // blocks only tableIndex is stored.
    new ControlRecord(b);
    new PrefixRecord(b);
    new PaddedBlock(b);
    this.tableIndex = new TableIndex(b);
    // FooterBlock is the last read this constructor makes; anything left in the iterator after it
    // stays unread.
    new FooterBlock(b);
  }

  /**
   * Passes over two scalars, padded arrays requested with lengths 20, 20, 20 and 10, and one more
   * scalar, then reads seven FooterEntry records; none of the header values is kept.
   */
  public class FooterBlock extends Base {
    public FooterEntry[] entries; /*[7]*/

    public FooterBlock(final Iterator<Byte> b) {
      super();
      this.entries = new FooterEntry[7];
      IntReader.readInt(b);
      IntReader.readInt32(b);
      IntReader.readIntArrayAligned(b, 20);
      IntReader.readIntArrayAligned(b, 20);
      IntReader.readIntArrayAligned(b, 20);
      IntReader.readIntArrayAligned(b, 10);
      IntReader.readInt(b);
      this.entries[0] = new FooterEntry(b);
      this.entries[1] = new FooterEntry(b);
      this.entries[2] = new FooterEntry(b);
      this.entries[3] = new FooterEntry(b);
      this.entries[4] = new FooterEntry(b);
      this.entries[5] = new FooterEntry(b);
      this.entries[6] = new FooterEntry(b);
    }
  }

  public class FlagRecord extends Base {
    public int flag;

    public FlagRecord(final Iterator<Byte> b) {
      super();
      this.flag = IntReader.readInt(b);
    }
  }

  public class CountRecord extends Base {
    public int count;

    public CountRecord(final Iterator<Byte> b) {
      super();
      this.count = IntReader.readInt(b);
    }
  }

  /**
   * One of Container's twelve leading sections: an id, a discarded 20-element padded array, three
   * scalars kept as first, second and third, then eight Entry records, each of which may carry a
   * tag-selected body.
   */
  public class Section extends Base {
    public Entry[] entries; /*[8]*/
    public int id;
    public int first;
    public int second;
    public int third;

    public Section(final Iterator<Byte> b) {
      super();
      this.entries = new Entry[8];
      this.id = IntReader.readInt(b);
      IntReader.readIntArrayAligned(b, 20);
      this.first = IntReader.readInt(b);
      this.second = IntReader.readInt(b);
      this.third = IntReader.readInt(b);
      this.entries[0] = new Entry(b);
      this.entries[1] = new Entry(b);
      this.entries[2] = new Entry(b);
      this.entries[3] = new Entry(b);
      this.entries[4] = new Entry(b);
      this.entries[5] = new Entry(b);
      this.entries[6] = new Entry(b);
      this.entries[7] = new Entry(b);
    }
  }

  public class LevelRecord extends Base {
    public int level;

    public LevelRecord(final Iterator<Byte> b) {
      super();
      this.level = IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 14. It makes the same single readInt32 call as Value (ordinal 13), but
   * being a separate class lets a caller tell the two tags apart from the body's type alone.
   */
  public class ValueRecord extends Base {
    public int value;

    public ValueRecord(final Iterator<Byte> b) {
      super();
      this.value = IntReader.readInt32(b);
    }
  }

  /**
   * Built only from Body, where the object is discarded; it consumes a SeqRecord followed by a
   * Record11, in that order, and keeps neither.
   */
  public class PairRecord extends Base {
    public PairRecord(final Iterator<Byte> b) {
      super();
      new SeqRecord(b);
      new Record11(b);
    }
  }

  public class OffsetRecord extends Base {
    public int offset;

    public OffsetRecord(final Iterator<Byte> b) {
      super();
      this.offset = IntReader.readInt(b);
    }
  }

  public class IndexRecord extends Base {
    public int index;

    public IndexRecord(final Iterator<Byte> b) {
      super();
      this.index = IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 40: keeps only the middle readInt value and passes over the readInt32
   * reads on either side of it.
   */
  public class TripleRecord extends Base {
    public int value;

    public TripleRecord(final Iterator<Byte> b) {
      super();
      IntReader.readInt32(b);
      this.value = IntReader.readInt(b);
      IntReader.readInt32(b);
    }
  }

  /**
   * Eleven reads whose results are all dropped; the exact mix of readInt, readInt32 and the
   * 2-element padded array must stay as listed to keep later fields aligned.
   */
  public class Record11 extends Base {
    public Record11(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
      IntReader.readInt32(b);
      IntReader.readInt32(b);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readIntArrayAligned(b, 2);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt32(b);
      IntReader.readInt32(b);
    }
  }

  public class PairValues extends Base {
    public int first;
    public int second;

    public PairValues(final Iterator<Byte> b) {
      super();
      this.first = IntReader.readInt(b);
      this.second = IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 13, a single readInt32 value.
   */
  public class Value extends Base {
    public int value;

    public Value(final Iterator<Byte> b) {
      super();
      this.value = IntReader.readInt32(b);
    }
  }

  /**
   * Body for tag ordinal 17; index comes from readInt32 and size from readInt, the reverse of the
   * usual order.
   */
  public class IndexPair extends Base {
    public int index;
    public int size;

    public IndexPair(final Iterator<Byte> b) {
      super();
      this.index = IntReader.readInt32(b);
      this.size = IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 38: a readInt32 value sits between start and end and is read and
   * discarded.
   */
  public class SpanRecord extends Base {
    public int start;
    public int end;

    public SpanRecord(final Iterator<Byte> b) {
      super();
      this.start = IntReader.readInt(b);
      IntReader.readInt32(b);
      this.end = IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 31: four readInt values followed by two readInt32 values, all kept.
   */
  public class SixValues extends Base {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;

    public SixValues(final Iterator<Byte> b) {
      super();
      this.first = IntReader.readInt(b);
      this.second = IntReader.readInt(b);
      this.third = IntReader.readInt(b);
      this.fourth = IntReader.readInt(b);
      this.fifth = IntReader.readInt32(b);
      this.sixth = IntReader.readInt32(b);
    }
  }

  /**
   * Each one moves the iterator past a single 20-element padded array and keeps nothing; Tables
   * reads twelve of these in a row.
   */
  public class PaddingRecord extends Base {
    public PaddingRecord(final Iterator<Byte> b) {
      super();
      IntReader.readIntArrayAligned(b, 20);
    }
  }

  /**
   * Body for tag ordinal 25. The fourth read is skipped, so fourth holds the fifth value read and
   * fifth holds the sixth; FiveValues22, FiveValues24 and FiveValues27 read the same way.
   */
  public class FiveValues extends Base {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;

    public FiveValues(final Iterator<Byte> b) {
      super();
      this.first = IntReader.readInt(b);
      this.second = IntReader.readInt32(b);
      this.third = IntReader.readInt32(b);
      IntReader.readInt32(b);
      this.fourth = IntReader.readInt32(b);
      this.fifth = IntReader.readInt32(b);
    }
  }

  /**
   * Eight of these make up each Section. Layout: id, a 20-element padded array kept as ranges,
   * count, a 2-element array kept as pairs, the tag, a body whose type depends on the tag, then
   * size and trailer.
   */
  public class Entry extends Base {
    public int id;
    public int[] ranges; /*[20]*/
    public int count;
    public int[] pairs; /*[2]*/
    public int tag;
    /**
     * Null when the tag's DatapointType constant has ordinal 57 or above; otherwise an instance of
     * the class named for that ordinal in the switch below.
     */
    public Base body;
    public int size;
    public int trailer;

    public Entry(final Iterator<Byte> b) {
      super();
      this.id = IntReader.readInt(b);
      this.ranges = IntReader.readIntArrayAligned(b, 20);
      this.count = IntReader.readInt(b);
      this.pairs = IntReader.readIntArray(b, 2);
      // Since values()[i].ordinal() is always i, the switch effectively branches on the raw tag. A
      // negative tag, or one at or past the number of DatapointType constants, throws
      // ArrayIndexOutOfBoundsException before any body bytes are read.
      this.tag = IntReader.readInt(b);
      // the tag's ordinal selects the layout of the body
      switch (DatapointType.values()[this.tag].ordinal()) {
      // Each case from 0 to 56 names one body class. Several classes share a layout yet stay
      // separate types; for example, cases 4, 5, 7, 8, 9, 45 and 46 all read an id, arrays of 5, 2
      // and 2, then a padded 6-element array.
      case 0: this.body = new PairArray(b); break;
      case 1: this.body = new SkipTwo(b); break;
      case 2: this.body = new TaggedArrays2(b); break;
      case 3: this.body = new MatrixRecord(b); break;
      case 4: this.body = new PaddedArrays4(b); break;
      case 5: this.body = new PaddedArrays5(b); break;
      case 6: this.body = new ArraysRecord(b); break;
      case 7: this.body = new PaddedArrays7(b); break;
      case 8: this.body = new PaddedArrays8(b); break;
      case 9: this.body = new PaddedArrays9(b); break;
      case 10: this.body = new StateRecord(b); break;
      case 11: this.body = new BoundRecord(b); break;
      case 12: this.body = new ModeRecord(b); break;
      case 13: this.body = new Value(b); break;
      case 14: this.body = new ValueRecord(b); break;
      case 15: this.body = new ShortRecord(b); break;
      case 16: this.body = new FactorRecord(b); break;
      case 17: this.body = new IndexPair(b); break;
      case 18: this.body = new ArrayPair(b); break;
      case 19: this.body = new SkippedValue(b); break;
      case 20: this.body = new TaggedArrays20(b); break;
      case 21: this.body = new MatrixTrio(b); break;
      case 22: this.body = new FiveValues22(b); break;
      case 23: this.body = new SplitValues23(b); break;
      case 24: this.body = new FiveValues24(b); break;
      case 25: this.body = new FiveValues(b); break;
      case 26: this.body = new SplitValues26(b); break;
      case 27: this.body = new FiveValues27(b); break;
      case 28: this.body = new MixedPair(b); break;
      case 29: this.body = new LinkPair(b); break;
      case 30: this.body = new PairOffset(b); break;
      case 31: this.body = new SixValues(b); break;
      case 32: this.body = new ArrayRecord(b); break;
      case 33: this.body = new BoundsPair(b); break;
      case 34: this.body = new PairValues(b); break;
      case 35: this.body = new IndexRecord(b); break;
      case 36: this.body = new CodeRecord(b); break;
      case 37: this.body = new PaddedHeader(b); break;
      case 38: this.body = new SpanRecord(b); break;
      case 39: this.body = new ConditionalRecord(b); break;
      case 40: this.body = new TripleRecord(b); break;
      case 41: this.body = new ThirdValue(b); break;
      case 42: this.body = new NineValues(b); break;
      case 43: this.body = new SkipOne(b); break;
      case 44: this.body = new ZeroRecord(b); break;
      case 45: this.body = new PaddedArrays45(b); break;
      case 46: this.body = new PaddedArrays46(b); break;
      case 47: this.body = new CountRecord(b); break;
      case 48: this.body = new OffsetRecord(b); break;
      case 49: this.body = new AltRecord(b); break;
      case 50: this.body = new SwitchRecord(b); break;
      case 51: this.body = new LevelRecord(b); break;
      case 52: this.body = new LengthRecord(b); break;
      case 53: this.body = new SkipMarker(b); break;
      case 54: this.body = new FlagRecord(b); break;
      case 55: this.body = new SelectorRecord(b); break;
      case 56: this.body = new SkipValue(b); break;
      // A constant with ordinal 57 or more reads nothing here, so size and trailer are taken
      // straight from the values after the tag.
      default: this.body = null; break;
      }
      // size and trailer follow every body, so a body class that reads a different number of
      // values than the stream holds misplaces these two and every later Entry.
      this.size = IntReader.readInt(b);
      this.trailer = IntReader.readInt(b);
    }
  }

  /**
   * Body of SwitchRecord when the kind is ConfigType ordinal 0.
   */
  public class TypeRecord extends Base {
    public int type;

    public TypeRecord(final Iterator<Byte> b) {
      super();
      this.type = IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 9. The trailing padded 6-element array is read but not stored; that extra
   * read is the only thing separating this layout from ArraysRecord (tag 6).
   */
  public class PaddedArrays9 extends Base {
    public int id;
    public int[] first; /*[5]*/
    public int[] second; /*[2]*/
    public int[] third; /*[2]*/

    public PaddedArrays9(final Iterator<Byte> b) {
      super();
      this.id = IntReader.readInt(b);
      this.first = IntReader.readIntArray(b, 5);
      this.second = IntReader.readIntArray(b, 2);
      this.third = IntReader.readIntArray(b, 2);
      IntReader.readIntArrayAligned(b, 6);
    }
  }

  /**
   * Main content block of Container. Of its eight opening scalars only the fourth and fifth are
   * kept, as version and flags; then come Header and a run of blocks of which only Tables is
   * stored.
   */
  public class Body extends Base {
    public int version;
    public int flags;
    public Header header;
    public Tables tables;

    public Body(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
      IntReader.readInt32(b);
      IntReader.readInt(b);
      this.version = IntReader.readInt(b);
      this.flags = IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt32(b);
      IntReader.readInt(b);
      // From here on the order is the layout: Header, DescriptorBlock, Trailer, Tables, then six
      // blocks that are read only to be passed over.
      this.header = new Header(b);
      new DescriptorBlock(b);
      new Trailer(b);
      this.tables = new Tables(b);
      new PairRecord(b);
      new SettingsRecord(b);
      new SmallTable(b);
      new AlignRecord(b);
      new MarkerTable(b);
      new TailRecord(b);
    }
  }

  /**
   * Body for tag ordinal 23. The first four reads use readInt and the fourth is dropped, so fourth
   * and fifth hold the fifth and sixth values read, both from readInt32; SplitValues26 reads the
   * same way.
   */
  public class SplitValues23 extends Base {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;

    public SplitValues23(final Iterator<Byte> b) {
      super();
      this.first = IntReader.readInt(b);
      this.second = IntReader.readInt(b);
      this.third = IntReader.readInt(b);
      IntReader.readInt(b);
      this.fourth = IntReader.readInt32(b);
      this.fifth = IntReader.readInt32(b);
    }
  }

  public class PaddedArrays5 extends Base {
    public int id;
    public int[] first; /*[5]*/
    public int[] second; /*[2]*/
    public int[] third; /*[2]*/

    public PaddedArrays5(final Iterator<Byte> b) {
      super();
      this.id = IntReader.readInt(b);
      this.first = IntReader.readIntArray(b, 5);
      this.second = IntReader.readIntArray(b, 2);
      this.third = IntReader.readIntArray(b, 2);
      IntReader.readIntArrayAligned(b, 6);
    }
  }

  /**
   * Body for tag ordinal 44: eight reads, all discarded, so the body object keeps no values.
   */
  public class ZeroRecord extends Base {
    public ZeroRecord(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt32(b);
      IntReader.readInt32(b);
      IntReader.readInt(b);
      IntReader.readInt32(b);
      IntReader.readInt32(b);
      IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 50. The kind selects TypeRecord for ConfigType ordinal 0 or WordPair for
   * ordinal 1; any other ordinal leaves body null, and a kind outside the ConfigType range throws
   * ArrayIndexOutOfBoundsException from values().
   */
  public class SwitchRecord extends Base {
    public int kind;
    public Base body;
    public int size;
    public int count;

    public SwitchRecord(final Iterator<Byte> b) {
      super();
      this.kind = IntReader.readInt(b);
      switch (ConfigType.values()[this.kind].ordinal()) {
      case 0: this.body = new TypeRecord(b); break;
      case 1: this.body = new WordPair(b); break;
      default: this.body = null; break;
      }
      // size and count are read whether or not a body was built, so with a null body they come
      // directly after kind.
      this.size = IntReader.readInt(b);
      this.count = IntReader.readInt32(b);
    }
  }

  /**
   * Read from Body straight after DescriptorBlock; the PairMark sits between the fifth and sixth
   * reads and must stay there for the two final reads to line up.
   */
  public class Trailer extends Base {
    public Trailer(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt32(b);
      new PairMark(b);
      IntReader.readInt(b);
      IntReader.readInt32(b);
    }
  }

  /**
   * Body for tag ordinal 11, one readInt32 value.
   */
  public class BoundRecord extends Base {
    public int limit;

    public BoundRecord(final Iterator<Byte> b) {
      super();
      this.limit = IntReader.readInt32(b);
    }
  }

  /**
   * Built only from Body, between SmallTable and MarkerTable; both reads are dropped.
   */
  public class AlignRecord extends Base {
    public AlignRecord(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
      IntReader.readInt32(b);
    }
  }

  /**
   * Body for tag ordinal 30: two readInt values kept as offset and length.
   */
  public class PairOffset extends Base {
    public int offset;
    public int length;

    public PairOffset(final Iterator<Byte> b) {
      super();
      this.offset = IntReader.readInt(b);
      this.length = IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 49. Unlike the other selectors, three arrays of 5, 2 and 2 elements sit
   * between kind and the selected body and are discarded, and a padded 6-element array follows
   * count.
   */
  public class AltRecord extends Base {
    public int kind;
    public Base body;
    public int size;
    public int count;

    public AltRecord(final Iterator<Byte> b) {
      super();
      this.kind = IntReader.readInt(b);
      IntReader.readIntArray(b, 5);
      IntReader.readIntArray(b, 2);
      IntReader.readIntArray(b, 2);
      // SceneKind ordinal 0 reads three values and ordinal 1 reads two; any other ordinal reads
      // nothing, so size and count then come right after the three arrays.
      switch (SceneKind.values()[this.kind].ordinal()) {
      case 0: this.body = new TripleValues(b); break;
      case 1: this.body = new DimensionPair(b); break;
      default: this.body = null; break;
      }
      this.size = IntReader.readInt(b);
      this.count = IntReader.readInt(b);
      IntReader.readIntArrayAligned(b, 6);
    }
  }

  /**
   * Last stored block of Container: two discarded scalars, then twenty FrameRecords, each of which
   * keeps only one value.
   */
  public class TableIndex extends Base {
    public FrameRecord[] frames; /*[20]*/

    public TableIndex(final Iterator<Byte> b) {
      super();
      this.frames = new FrameRecord[20];
      IntReader.readInt(b);
      IntReader.readInt32(b);
      this.frames[0] = new FrameRecord(b);
      this.frames[1] = new FrameRecord(b);
      this.frames[2] = new FrameRecord(b);
      this.frames[3] = new FrameRecord(b);
      this.frames[4] = new FrameRecord(b);
      this.frames[5] = new FrameRecord(b);
      this.frames[6] = new FrameRecord(b);
      this.frames[7] = new FrameRecord(b);
      this.frames[8] = new FrameRecord(b);
      this.frames[9] = new FrameRecord(b);
      this.frames[10] = new FrameRecord(b);
      this.frames[11] = new FrameRecord(b);
      this.frames[12] = new FrameRecord(b);
      this.frames[13] = new FrameRecord(b);
      this.frames[14] = new FrameRecord(b);
      this.frames[15] = new FrameRecord(b);
      this.frames[16] = new FrameRecord(b);
      this.frames[17] = new FrameRecord(b);
      this.frames[18] = new FrameRecord(b);
      this.frames[19] = new FrameRecord(b);
    }
  }

  /**
   * Keeps one scalar and skips the 20-element padded array after it; Preamble, ShortTable,
   * ShortTable4 and ShortTable6 are all built from this record.
   */
  public class ShortValue extends Base {
    public int value;

    public ShortValue(final Iterator<Byte> b) {
      super();
      this.value = IntReader.readInt(b);
      IntReader.readIntArrayAligned(b, 20);
    }
  }

  /**
   * Body for tag ordinal 4, same layout as the other PaddedArrays classes.
   */
  public class PaddedArrays4 extends Base {
    public int id;
    public int[] first; /*[5]*/
    public int[] second; /*[2]*/
    public int[] third; /*[2]*/

    public PaddedArrays4(final Iterator<Byte> b) {
      super();
      this.id = IntReader.readInt(b);
      this.first = IntReader.readIntArray(b, 5);
      this.second = IntReader.readIntArray(b, 2);
      this.third = IntReader.readIntArray(b, 2);
      IntReader.readIntArrayAligned(b, 6);
    }
  }

  /**
   * Two reads, both dropped; MarkerTable reads five of these before its padded arrays.
   */
  public class MarkerRecord extends Base {
    public MarkerRecord(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
      IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 36, a single readInt value.
   */
  public class CodeRecord extends Base {
    public int code;

    public CodeRecord(final Iterator<Byte> b) {
      super();
      this.code = IntReader.readInt(b);
    }
  }

  /**
   * Body of AltRecord when the kind is SceneKind ordinal 1.
   */
  public class DimensionPair extends Base {
    public int first;
    public int second;

    public DimensionPair(final Iterator<Byte> b) {
      super();
      this.first = IntReader.readInt(b);
      this.second = IntReader.readInt(b);
    }
  }

  /**
   * The count read first does not control the loop: exactly twelve PaddingRecords are read
   * whatever its value. A 21-element padded array is passed over between count and the records.
   */
  public class Tables extends Base {
    public PaddingRecord[] records; /*[12]*/
    public int count;

    public Tables(final Iterator<Byte> b) {
      super();
      this.records = new PaddingRecord[12];
      this.count = IntReader.readInt(b);
      IntReader.readIntArrayAligned(b, 21);
      this.records[0] = new PaddingRecord(b);
      this.records[1] = new PaddingRecord(b);
      this.records[2] = new PaddingRecord(b);
      this.records[3] = new PaddingRecord(b);
      this.records[4] = new PaddingRecord(b);
      this.records[5] = new PaddingRecord(b);
      this.records[6] = new PaddingRecord(b);
      this.records[7] = new PaddingRecord(b);
      this.records[8] = new PaddingRecord(b);
      this.records[9] = new PaddingRecord(b);
      this.records[10] = new PaddingRecord(b);
      this.records[11] = new PaddingRecord(b);
    }
  }

  /**
   * Body for tag ordinal 24; same read order as FiveValues, with the fourth read dropped.
   */
  public class FiveValues24 extends Base {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;

    public FiveValues24(final Iterator<Byte> b) {
      super();
      this.first = IntReader.readInt(b);
      this.second = IntReader.readInt32(b);
      this.third = IntReader.readInt32(b);
      IntReader.readInt32(b);
      this.fourth = IntReader.readInt32(b);
      this.fifth = IntReader.readInt32(b);
    }
  }

  /**
   * Body for tag ordinal 8, same layout as the other PaddedArrays classes.
   */
  public class PaddedArrays8 extends Base {
    public int id;
    public int[] first; /*[5]*/
    public int[] second; /*[2]*/
    public int[] third; /*[2]*/

    public PaddedArrays8(final Iterator<Byte> b) {
      super();
      this.id = IntReader.readInt(b);
      this.first = IntReader.readIntArray(b, 5);
      this.second = IntReader.readIntArray(b, 2);
      this.third = IntReader.readIntArray(b, 2);
      IntReader.readIntArrayAligned(b, 6);
    }
  }

  /**
   * Body for tag ordinal 3. The 6 by 6 padded matrix is read and discarded, so only the following
   * 6-element array and the readInt32 count are kept; MatrixTrio (tag 21) reads the same values
   * but keeps the matrix.
   */
  public class MatrixRecord extends Base {
    public int[] items; /*[6]*/
    public int count;

    public MatrixRecord(final Iterator<Byte> b) {
      super();
      IntReader.readIntMatrixAligned(b, 6, 6);
      this.items = IntReader.readIntArrayAligned(b, 6);
      this.count = IntReader.readInt32(b);
    }
  }

  /**
   * Read by ConditionalRecord for ContentType2 ordinal 1 and discarded there; a readInt32 value
   * followed by a 20-element padded array.
   */
  public class SkipRecord extends Base {
    public SkipRecord(final Iterator<Byte> b) {
      super();
      IntReader.readInt32(b);
      IntReader.readIntArrayAligned(b, 20);
    }
  }

  /**
   * Body for tag ordinal 27; same read order as FiveValues, with the fourth read dropped.
   */
  public class FiveValues27 extends Base {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;

    public FiveValues27(final Iterator<Byte> b) {
      super();
      this.first = IntReader.readInt(b);
      this.second = IntReader.readInt32(b);
      this.third = IntReader.readInt32(b);
      IntReader.readInt32(b);
      this.fourth = IntReader.readInt32(b);
      this.fifth = IntReader.readInt32(b);
    }
  }

  /**
   * Sits inside Trailer; a readInt32 then a readInt, both discarded.
   */
  public class PairMark extends Base {
    public PairMark(final Iterator<Byte> b) {
      super();
      IntReader.readInt32(b);
      IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 32: a code and then a 5-element array from readIntArray rather than the
   * aligned variant.
   */
  public class ArrayRecord extends Base {
    public int code;
    public int[] values; /*[5]*/

    public ArrayRecord(final Iterator<Byte> b) {
      super();
      this.code = IntReader.readInt(b);
      this.values = IntReader.readIntArray(b, 5);
    }
  }

  /**
   * Body for tag ordinal 15, a single readInt value.
   */
  public class ShortRecord extends Base {
    public int value;

    public ShortRecord(final Iterator<Byte> b) {
      super();
      this.value = IntReader.readInt(b);
    }
  }

  /**
   * Final block of Body, so Body ends once this 25-element padded array has been read.
   */
  public class TailRecord extends Base {
    public TailRecord(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
      IntReader.readInt32(b);
      IntReader.readIntArrayAligned(b, 25);
    }
  }

  /**
   * Body for tag ordinal 18: a 2-element array first, then a count.
   */
  public class ArrayPair extends Base {
    public int[] pairs; /*[2]*/
    public int count;

    public ArrayPair(final Iterator<Byte> b) {
      super();
      this.pairs = IntReader.readIntArray(b, 2);
      this.count = IntReader.readInt(b);
    }
  }

  /**
   * A scalar and a 20-element padded array, both dropped; SmallTable reads four in a row.
   */
  public class SkipBlock extends Base {
    public SkipBlock(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
      IntReader.readIntArrayAligned(b, 20);
    }
  }

  /**
   * A leading scalar is skipped before the six ShortValues; ShortTable6 has the same six entries
   * without that scalar, so the two cannot be swapped.
   */
  public class ShortTable extends Base {
    public ShortValue[] values; /*[6]*/

    public ShortTable(final Iterator<Byte> b) {
      super();
      this.values = new ShortValue[6];
      IntReader.readInt(b);
      this.values[0] = new ShortValue(b);
      this.values[1] = new ShortValue(b);
      this.values[2] = new ShortValue(b);
      this.values[3] = new ShortValue(b);
      this.values[4] = new ShortValue(b);
      this.values[5] = new ShortValue(b);
    }
  }

  /**
   * Body for tag ordinal 37: five reads, all discarded, so the body keeps no values.
   */
  public class PaddedHeader extends Base {
    public PaddedHeader(final Iterator<Byte> b) {
      super();
      IntReader.readInt32(b);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readIntArrayAligned(b, 6);
    }
  }

  /**
   * Body of AltRecord when the kind is SceneKind ordinal 0: three readInt values.
   */
  public class TripleValues extends Base {
    public int first;
    public int second;
    public int third;

    public TripleValues(final Iterator<Byte> b) {
      super();
      this.first = IntReader.readInt(b);
      this.second = IntReader.readInt(b);
      this.third = IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 33: two readInt values.
   */
  public class BoundsPair extends Base {
    public int first;
    public int second;

    public BoundsPair(final Iterator<Byte> b) {
      super();
      this.first = IntReader.readInt(b);
      this.second = IntReader.readInt(b);
    }
  }

  /**
   * Passes over a scalar, five padded arrays of 15, 15, 15, 31 and 48 elements, and a closing
   * scalar, keeping nothing.
   */
  public class DescriptorBlock extends Base {
    public DescriptorBlock(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
      IntReader.readIntArrayAligned(b, 15);
      IntReader.readIntArrayAligned(b, 15);
      IntReader.readIntArrayAligned(b, 15);
      IntReader.readIntArrayAligned(b, 31);
      IntReader.readIntArrayAligned(b, 48);
      IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 29: two readInt values.
   */
  public class LinkPair extends Base {
    public int first;
    public int second;

    public LinkPair(final Iterator<Byte> b) {
      super();
      this.first = IntReader.readInt(b);
      this.second = IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 21: the same reads as MatrixRecord, but all three parts are kept.
   */
  public class MatrixTrio extends Base {
    public int[][] matrix; /*[6][6]*/
    public int[] vector; /*[6]*/
    public int scalar;

    public MatrixTrio(final Iterator<Byte> b) {
      super();
      this.matrix = IntReader.readIntMatrixAligned(b, 6, 6);
      this.vector = IntReader.readIntArrayAligned(b, 6);
      this.scalar = IntReader.readInt32(b);
    }
  }

  /**
   * Body of SwitchRecord when the kind is ConfigType ordinal 1: two readInt32 values.
   */
  public class WordPair extends Base {
    public int first;
    public int second;

    public WordPair(final Iterator<Byte> b) {
      super();
      this.first = IntReader.readInt32(b);
      this.second = IntReader.readInt32(b);
    }
  }

  /**
   * Five MarkerRecords first, then nine padded 20-element arrays that are passed over without
   * being kept.
   */
  public class MarkerTable extends Base {
    public MarkerRecord[] markers; /*[5]*/

    public MarkerTable(final Iterator<Byte> b) {
      super();
      this.markers = new MarkerRecord[5];
      this.markers[0] = new MarkerRecord(b);
      this.markers[1] = new MarkerRecord(b);
      this.markers[2] = new MarkerRecord(b);
      this.markers[3] = new MarkerRecord(b);
      this.markers[4] = new MarkerRecord(b);
      IntReader.readIntArrayAligned(b, 20);
      IntReader.readIntArrayAligned(b, 20);
      IntReader.readIntArrayAligned(b, 20);
      IntReader.readIntArrayAligned(b, 20);
      IntReader.readIntArrayAligned(b, 20);
      IntReader.readIntArrayAligned(b, 20);
      IntReader.readIntArrayAligned(b, 20);
      IntReader.readIntArrayAligned(b, 20);
      IntReader.readIntArrayAligned(b, 20);
    }
  }

  /**
   * Body for tag ordinal 1: a 2 by 6 padded matrix read and dropped. SkippedValue (tag 19) reads
   * the same matrix and then keeps one more value.
   */
  public class SkipTwo extends Base {
    public SkipTwo(final Iterator<Byte> b) {
      super();
      IntReader.readIntMatrixAligned(b, 2, 6);
    }
  }

  /**
   * Body for tag ordinal 43; SkipMarker (tag 53) makes the same single readInt32 call.
   */
  public class SkipOne extends Base {
    public SkipOne(final Iterator<Byte> b) {
      super();
      IntReader.readInt32(b);
    }
  }

  /**
   * Body for tag ordinal 16, a single readInt32 value.
   */
  public class FactorRecord extends Base {
    public int factor;

    public FactorRecord(final Iterator<Byte> b) {
      super();
      this.factor = IntReader.readInt32(b);
    }
  }

  /**
   * Body for tag ordinal 45, same layout as the other PaddedArrays classes.
   */
  public class PaddedArrays45 extends Base {
    public int id;
    public int[] first; /*[5]*/
    public int[] second; /*[2]*/
    public int[] third; /*[2]*/

    public PaddedArrays45(final Iterator<Byte> b) {
      super();
      this.id = IntReader.readInt(b);
      this.first = IntReader.readIntArray(b, 5);
      this.second = IntReader.readIntArray(b, 2);
      this.third = IntReader.readIntArray(b, 2);
      IntReader.readIntArrayAligned(b, 6);
    }
  }

  /**
   * Body for tag ordinal 26; same read order as SplitValues23.
   */
  public class SplitValues26 extends Base {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;

    public SplitValues26(final Iterator<Byte> b) {
      super();
      this.first = IntReader.readInt(b);
      this.second = IntReader.readInt(b);
      this.third = IntReader.readInt(b);
      IntReader.readInt(b);
      this.fourth = IntReader.readInt32(b);
      this.fifth = IntReader.readInt32(b);
    }
  }

  /**
   * Body for tag ordinal 56, the highest ordinal the switch handles; one readInt, discarded.
   */
  public class SkipValue extends Base {
    public SkipValue(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 52, a single readInt value.
   */
  public class LengthRecord extends Base {
    public int length;

    public LengthRecord(final Iterator<Byte> b) {
      super();
      this.length = IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 10, a single readInt value.
   */
  public class StateRecord extends Base {
    public int state;

    public StateRecord(final Iterator<Byte> b) {
      super();
      this.state = IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 22; same read order as FiveValues, with the fourth read dropped.
   */
  public class FiveValues22 extends Base {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;

    public FiveValues22(final Iterator<Byte> b) {
      super();
      this.first = IntReader.readInt(b);
      this.second = IntReader.readInt32(b);
      this.third = IntReader.readInt32(b);
      IntReader.readInt32(b);
      this.fourth = IntReader.readInt32(b);
      this.fifth = IntReader.readInt32(b);
    }
  }

  /**
   * width and height come from readInt and mode from readInt32; a 2 by 4 padded matrix is then
   * passed over before the 6 by 20 table is kept.
   */
  public class Header extends Base {
    public int width;
    public int height;
    public int mode;
    public int[][] table; /*[6][20]*/

    public Header(final Iterator<Byte> b) {
      super();
      this.width = IntReader.readInt(b);
      this.height = IntReader.readInt(b);
      this.mode = IntReader.readInt32(b);
      IntReader.readIntMatrixAligned(b, 2, 4);
      this.table = IntReader.readIntMatrixAligned(b, 6, 20);
    }
  }

  /**
   * Container-level block between ControlRecord and PaddedBlock: two scalars and a 4-element
   * padded array, all dropped.
   */
  public class PrefixRecord extends Base {
    public PrefixRecord(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readIntArrayAligned(b, 4);
    }
  }

  /**
   * Body for tag ordinal 6: the PaddedArrays layout without the trailing padded 6-element array.
   */
  public class ArraysRecord extends Base {
    public int id;
    public int[] first; /*[5]*/
    public int[] second; /*[2]*/
    public int[] third; /*[2]*/

    public ArraysRecord(final Iterator<Byte> b) {
      super();
      this.id = IntReader.readInt(b);
      this.first = IntReader.readIntArray(b, 5);
      this.second = IntReader.readIntArray(b, 2);
      this.third = IntReader.readIntArray(b, 2);
    }
  }

  /**
   * Body for tag ordinal 53, one discarded readInt32.
   */
  public class SkipMarker extends Base {
    public SkipMarker(final Iterator<Byte> b) {
      super();
      IntReader.readInt32(b);
    }
  }

  /**
   * Four ShortValues with no leading scalar, read straight after ShortTable.
   */
  public class ShortTable4 extends Base {
    public ShortValue[] values; /*[4]*/

    public ShortTable4(final Iterator<Byte> b) {
      super();
      this.values = new ShortValue[4];
      this.values[0] = new ShortValue(b);
      this.values[1] = new ShortValue(b);
      this.values[2] = new ShortValue(b);
      this.values[3] = new ShortValue(b);
    }
  }

  /**
   * Two scalars and padded arrays of 20, 10 and 15 elements, none kept; FooterBlock reads seven in
   * a row.
   */
  public class FooterEntry extends Base {
    public FooterEntry(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readIntArrayAligned(b, 20);
      IntReader.readIntArrayAligned(b, 10);
      IntReader.readIntArrayAligned(b, 15);
    }
  }

  /**
   * Body for tag ordinal 42: nine values all kept, with only the second read through readInt32.
   */
  public class NineValues extends Base {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;
    public int seventh;
    public int eighth;
    public int ninth;

    public NineValues(final Iterator<Byte> b) {
      super();
      this.first = IntReader.readInt(b);
      this.second = IntReader.readInt32(b);
      this.third = IntReader.readInt(b);
      this.fourth = IntReader.readInt(b);
      this.fifth = IntReader.readInt(b);
      this.sixth = IntReader.readInt(b);
      this.seventh = IntReader.readInt(b);
      this.eighth = IntReader.readInt(b);
      this.ninth = IntReader.readInt(b);
    }
  }

  /**
   * Read by ConditionalRecord for ContentType2 ordinal 0: a 2 by 20 padded matrix, discarded.
   */
  public class SkipTable extends Base {
    public SkipTable(final Iterator<Byte> b) {
      super();
      IntReader.readIntMatrixAligned(b, 2, 20);
    }
  }

  /**
   * Body for tag ordinal 12, a single readInt value.
   */
  public class ModeRecord extends Base {
    public int mode;

    public ModeRecord(final Iterator<Byte> b) {
      super();
      this.mode = IntReader.readInt(b);
    }
  }

  /**
   * Built only from Body, after PairRecord: seven reads, with only the second using readInt32, all
   * dropped.
   */
  public class SettingsRecord extends Base {
    public SettingsRecord(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
      IntReader.readInt32(b);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt(b);
    }
  }

  /**
   * Container-level block after Body: a readInt and two readInt32 values, all dropped.
   */
  public class ControlRecord extends Base {
    public ControlRecord(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
      IntReader.readInt32(b);
      IntReader.readInt32(b);
    }
  }

  /**
   * Body for tag ordinal 55, a single readInt value.
   */
  public class SelectorRecord extends Base {
    public int selector;

    public SelectorRecord(final Iterator<Byte> b) {
      super();
      this.selector = IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 39: a kind, an optional skipped block, then one kept value.
   */
  public class ConditionalRecord extends Base {
    public int kind;
    public int value;

    public ConditionalRecord(final Iterator<Byte> b) {
      super();
      // kind must be a valid ContentType2 index or the lookup below throws
      // ArrayIndexOutOfBoundsException.
      this.kind = IntReader.readInt(b);
      // the skipped block's layout depends on the kind; its content is not kept
      switch (ContentType2.values()[this.kind].ordinal()) {
      case 0: new SkipTable(b); break;
      case 1: new SkipRecord(b); break;
      // For any other ordinal no block is read, so value comes from the read right after kind.
      default: break;
      }
      this.value = IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 2: a readInt32 tag, a plain 6-element array, then an aligned 6-element
   * array; TaggedArrays20 (tag 20) reads identically.
   */
  public class TaggedArrays2 extends Base {
    public int tag;
    public int[] first; /*[6]*/
    public int[] second; /*[6]*/

    public TaggedArrays2(final Iterator<Byte> b) {
      super();
      this.tag = IntReader.readInt32(b);
      this.first = IntReader.readIntArray(b, 6);
      this.second = IntReader.readIntArrayAligned(b, 6);
    }
  }

  /**
   * The value comes after a skipped 20-element padded array, the reverse of ShortValue's order.
   */
  public class LabeledValue extends Base {
    public int value;

    public LabeledValue(final Iterator<Byte> b) {
      super();
      IntReader.readIntArrayAligned(b, 20);
      this.value = IntReader.readInt(b);
    }
  }

  /**
   * First half of PairRecord: five reads, all discarded, with only the second using readInt.
   */
  public class SeqRecord extends Base {
    public SeqRecord(final Iterator<Byte> b) {
      super();
      IntReader.readInt32(b);
      IntReader.readInt(b);
      IntReader.readInt32(b);
      IntReader.readInt32(b);
      IntReader.readInt32(b);
    }
  }

  /**
   * Seven padded arrays of 15, 15, 15, 20, 20, 20 and 20 elements, read and dropped.
   */
  public class PaddedBlock extends Base {
    public PaddedBlock(final Iterator<Byte> b) {
      super();
      IntReader.readIntArrayAligned(b, 15);
      IntReader.readIntArrayAligned(b, 15);
      IntReader.readIntArrayAligned(b, 15);
      IntReader.readIntArrayAligned(b, 20);
      IntReader.readIntArrayAligned(b, 20);
      IntReader.readIntArrayAligned(b, 20);
      IntReader.readIntArrayAligned(b, 20);
    }
  }

  /**
   * Six ShortValues with no leading scalar; Container builds this and discards it.
   */
  public class ShortTable6 extends Base {
    public ShortValue[] values; /*[6]*/

    public ShortTable6(final Iterator<Byte> b) {
      super();
      this.values = new ShortValue[6];
      this.values[0] = new ShortValue(b);
      this.values[1] = new ShortValue(b);
      this.values[2] = new ShortValue(b);
      this.values[3] = new ShortValue(b);
      this.values[4] = new ShortValue(b);
      this.values[5] = new ShortValue(b);
    }
  }

  /**
   * Body for tag ordinal 0: a 2-element array.
   */
  public class PairArray extends Base {
    public int[] values; /*[2]*/

    public PairArray(final Iterator<Byte> b) {
      super();
      this.values = IntReader.readIntArray(b, 2);
    }
  }

  /**
   * Body for tag ordinal 28. The aligned read comes first and the plain read second; swapping them
   * would change the bytes each array gets.
   */
  public class MixedPair extends Base {
    public int[] left; /*[2]*/
    public int[] right; /*[2]*/

    public MixedPair(final Iterator<Byte> b) {
      super();
      this.left = IntReader.readIntArrayAligned(b, 2);
      this.right = IntReader.readIntArray(b, 2);
    }
  }

  /**
   * Of its eighteen reads only the third, the scalar right after the first 20-element padded
   * array, is kept as value.
   */
  public class FrameRecord extends Base {
    public int value;

    public FrameRecord(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
      IntReader.readIntArrayAligned(b, 20);
      this.value = IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readIntArrayAligned(b, 15);
      IntReader.readIntArrayAligned(b, 10);
      IntReader.readIntArrayAligned(b, 10);
      IntReader.readIntArrayAligned(b, 10);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readIntArray(b, 3);
      IntReader.readInt(b);
      IntReader.readInt(b);
      IntReader.readInt32(b);
    }
  }

  /**
   * Body for tag ordinal 46, same layout as the other PaddedArrays classes.
   */
  public class PaddedArrays46 extends Base {
    public int id;
    public int[] first; /*[5]*/
    public int[] second; /*[2]*/
    public int[] third; /*[2]*/

    public PaddedArrays46(final Iterator<Byte> b) {
      super();
      this.id = IntReader.readInt(b);
      this.first = IntReader.readIntArray(b, 5);
      this.second = IntReader.readIntArray(b, 2);
      this.third = IntReader.readIntArray(b, 2);
      IntReader.readIntArrayAligned(b, 6);
    }
  }

  /**
   * Body for tag ordinal 20, same reads as TaggedArrays2.
   */
  public class TaggedArrays20 extends Base {
    public int tag;
    public int[] first; /*[6]*/
    public int[] second; /*[6]*/

    public TaggedArrays20(final Iterator<Byte> b) {
      super();
      this.tag = IntReader.readInt32(b);
      this.first = IntReader.readIntArray(b, 6);
      this.second = IntReader.readIntArrayAligned(b, 6);
    }
  }

  /**
   * Body for tag ordinal 19: the same 2 by 6 padded matrix as SkipTwo, followed by one kept value.
   */
  public class SkippedValue extends Base {
    public int value;

    public SkippedValue(final Iterator<Byte> b) {
      super();
      IntReader.readIntMatrixAligned(b, 2, 6);
      this.value = IntReader.readInt(b);
    }
  }

  /**
   * Body for tag ordinal 7, same layout as the other PaddedArrays classes.
   */
  public class PaddedArrays7 extends Base {
    public int id;
    public int[] first; /*[5]*/
    public int[] second; /*[2]*/
    public int[] third; /*[2]*/

    public PaddedArrays7(final Iterator<Byte> b) {
      super();
      this.id = IntReader.readInt(b);
      this.first = IntReader.readIntArray(b, 5);
      this.second = IntReader.readIntArray(b, 2);
      this.third = IntReader.readIntArray(b, 2);
      IntReader.readIntArrayAligned(b, 6);
    }
  }

  /**
   * Body for tag ordinal 41: three readInt values, of which only the third is kept.
   */
  public class ThirdValue extends Base {
    public int value;

    public ThirdValue(final Iterator<Byte> b) {
      super();
      IntReader.readInt(b);
      IntReader.readInt(b);
      this.value = IntReader.readInt(b);
    }
  }

  /**
   * Built only from Body: a scalar, four SkipBlocks and a closing scalar, none kept by Body.
   */
  public class SmallTable extends Base {
    public SkipBlock[] blocks; /*[4]*/

    public SmallTable(final Iterator<Byte> b) {
      super();
      this.blocks = new SkipBlock[4];
      IntReader.readInt(b);
      this.blocks[0] = new SkipBlock(b);
      this.blocks[1] = new SkipBlock(b);
      this.blocks[2] = new SkipBlock(b);
      this.blocks[3] = new SkipBlock(b);
      IntReader.readInt(b);
    }
  }

  /**
   * Read straight after the twelve Sections: a tag, a skipped 20-element padded array, width and
   * height, then eight ShortValues.
   */
  public class Preamble extends Base {
    public ShortValue[] values; /*[8]*/
    public int tag;
    public int width;
    public int height;

    public Preamble(final Iterator<Byte> b) {
      super();
      this.values = new ShortValue[8];
      this.tag = IntReader.readInt(b);
      IntReader.readIntArrayAligned(b, 20);
      this.width = IntReader.readInt(b);
      this.height = IntReader.readInt(b);
      this.values[0] = new ShortValue(b);
      this.values[1] = new ShortValue(b);
      this.values[2] = new ShortValue(b);
      this.values[3] = new ShortValue(b);
      this.values[4] = new ShortValue(b);
      this.values[5] = new ShortValue(b);
      this.values[6] = new ShortValue(b);
      this.values[7] = new ShortValue(b);
    }
  }

  /**
   * Empty common supertype. It lets Entry, SwitchRecord and AltRecord hold any selected body in
   * one field, and a caller must cast to the concrete class chosen by the tag to read that body's
   * values.
   */
  public class Base {
  }
}
