/*
 * Parses a fixed binary layout from one shared Iterator<Byte>: the DataFile constructor reads
 * twelve Group records, then Chunk, Duo, Quad, Pack, Trailer, Header, Rim and Spacer, and the
 * nested constructors pull their own fields and sub-records from the same iterator through
 * IntReader. The iterator position is the only state they share, so the order of every read
 * decides where the next field starts, including reads whose results are discarded. Entry, Link,
 * Link2 and Pixel read a selector integer and choose from it which nested layout follows. All
 * nested types extend the empty Section, which is the common type of the payload and target
 * fields.
 */
package unnamed;

import java.util.Iterator;

/**
 * Reading happens entirely in the constructor; there is no separate parse step, and the public
 * fields hold the records that are kept.
 */
public class DataFile {
	/**
	 * Filled in index order 0 to 11 by the constructor; the length 12 must match the number of
	 * Group reads there.
	 */
	public Group[] groups = new Group[12];
	public Chunk chunk;
	public Quad quad;
	public Pack pack;
	public Trailer trailer;
	public Header header;

	/**
	 * Records are read in file order: the twelve groups, then chunk, a Duo that is read and
	 * dropped, quad, pack, trailer, header, and last a Rim and a Spacer that are also dropped.
	 */
	public DataFile(Iterator<Byte> bytes) {
		groups[0] = new Group(bytes);
		groups[1] = new Group(bytes);
		groups[2] = new Group(bytes);
		groups[3] = new Group(bytes);
		groups[4] = new Group(bytes);
		groups[5] = new Group(bytes);
		groups[6] = new Group(bytes);
		groups[7] = new Group(bytes);
		groups[8] = new Group(bytes);
		groups[9] = new Group(bytes);
		groups[10] = new Group(bytes);
		groups[11] = new Group(bytes);
		chunk = new Chunk(bytes);
		// The Duo is built just to move the iterator past its integer and two Units; dropping this
		// line would shift every later record.
		new Duo(bytes);
		quad = new Quad(bytes);
		pack = new Pack(bytes);
		trailer = new Trailer(bytes);
		header = new Header(bytes);
		// Rim and Spacer are read just to consume their data; nothing is read after them, so any
		// bytes left in the iterator stay unread.
		new Rim(bytes);
		new Spacer(bytes);
	}

	/**
	 * Has no state; it lets Entry.payload, Link.target and Pixel.target hold any record type. The
	 * records are inner classes, so creating one needs an enclosing DataFile instance, which the
	 * constructors here supply implicitly.
	 */
	public class Section {
	}
	/**
	 * Reads an id, then readIntArray with 5, 2 and 2, then an aligned block read with 6 that is
	 * discarded. Atlas, Layer, Wedge, Slice, Plane and Rail read the same sequence; Patch stops
	 * before the aligned block.
	 */
	public class Table extends Section {
		public int id;
		public int[] sizes;
		public int[] offsets;
		public int[] lengths;
		
		public Table(Iterator<Byte> bytes) {
			super();
			this.id = IntReader.readInt(bytes);
			this.sizes = IntReader.readIntArray(bytes, 5);
			this.offsets = IntReader.readIntArray(bytes, 2);
			this.lengths = IntReader.readIntArray(bytes, 2);
			// Discarded, but the read must stay so that the owning Entry's weight and checksum
			// start at the right place.
			int[] ignored2 = IntReader.readIntArrayAligned(bytes, 6);
		}
	}
	/**
	 * Same read order as Grid: readIntMatrixAligned with 6 and 6 (dropped here), an aligned array
	 * read with 6, then one readInt32 value.
	 */
	public class Run extends Section {
		public int[] values;
		public int count;

		public Run(Iterator<Byte> bytes) {
			super();
			int[][] ignored1 = IntReader.readIntMatrixAligned(bytes, 6, 6);
			this.values = IntReader.readIntArrayAligned(bytes, 6);
			this.count = IntReader.readInt32(bytes);
		}
	}
	/**
	 * Two values from readIntArray followed by a single readInt.
	 */
	public class Index extends Section {
		public int[] keys;
		public int value;

		public Index(Iterator<Byte> bytes) {
			super();
			this.keys = IntReader.readIntArray(bytes, 2);
			this.value = IntReader.readInt(bytes);
		}
	}
	/**
	 * Reads index, a skipped aligned block of 20, then width, height and count, followed by eight
	 * Entry records. count is stored but does not control how many entries are read; that number
	 * is fixed at eight.
	 */
	public class Group extends Section {
		public int index;
		/**
		 * Length 8 matches the eight Entry reads in the constructor.
		 */
		public Entry[] entries = new Entry[8];
		public int width;
		public int height;
		public int count;

		public Group(Iterator<Byte> bytes) {
			super();
			this.index = IntReader.readInt(bytes);
			// Consumed and dropped between index and width; it sets where width starts.
			int[] ignored1 = IntReader.readIntArrayAligned(bytes, 20);
			this.width = IntReader.readInt(bytes);
			this.height = IntReader.readInt(bytes);
			this.count = IntReader.readInt(bytes);
			this.entries[0] = new Entry(bytes);
			this.entries[1] = new Entry(bytes);
			this.entries[2] = new Entry(bytes);
			this.entries[3] = new Entry(bytes);
			this.entries[4] = new Entry(bytes);
			this.entries[5] = new Entry(bytes);
			this.entries[6] = new Entry(bytes);
			this.entries[7] = new Entry(bytes);
		}
	}
	/**
	 * One readInt followed by five readInt32 calls, of which the fourth is dropped; Sprite and
	 * Cell use this same order, and so does Rect2 under other field names.
	 */
	public class Vector extends Section {
		public int first;
		public int second;
		public int third;
		public int fourth;
		public int fifth;

		public Vector(Iterator<Byte> bytes) {
			super();
			this.first = IntReader.readInt(bytes);
			this.second = IntReader.readInt32(bytes);
			this.third = IntReader.readInt32(bytes);
			// Read and discarded, so fourth holds the fifth value read and fifth holds the sixth.
			int ignored1 = IntReader.readInt32(bytes);
			this.fourth = IntReader.readInt32(bytes);
			this.fifth = IntReader.readInt32(bytes);
		}
	}
	/**
	 * Same read order as Ring: one readInt32, a readIntArray of 6 and an aligned array read with
	 * 6, all kept.
	 */
	public class Loop extends Section {
		public int value;
		public int[] values;
		public int[] alignedValues;

		public Loop(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt32(bytes);
			this.values = IntReader.readIntArray(bytes, 6);
			this.alignedValues = IntReader.readIntArrayAligned(bytes, 6);
		}
	}
	/**
	 * One readInt; Note, Bolt, Stub, Count, Rank, Hue, Tag and Ident read the same single value.
	 */
	public class Token extends Section {
		public int value;

		public Token(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt(bytes);
		}
	}
	/**
	 * kind is read before the optional block and flags after it, so where flags sits in the stream
	 * depends on kind.
	 */
	public class Link2 extends Section {
		public int kind;
		public int flags;

		public Link2(Iterator<Byte> bytes) {
			super();
			// The switch below indexes SceneFormat.values() with kind, so a negative kind or one
			// past the last constant throws ArrayIndexOutOfBoundsException; default is reached
			// just for valid constants with ordinal 2 or more.
			this.kind = IntReader.readInt(bytes);
			// The kind decides which block is skipped; other kinds skip nothing.
			switch (SceneFormat.values()[this.kind].ordinal()) {
			case 0:
				new Wide(bytes);
				break;
			case 1:
				new Gap(bytes);
				break;
			default:
				break;
			}
			this.flags = IntReader.readInt(bytes);
		}
	}
	/**
	 * Five Byte4 records, then nine aligned blocks read with 20, all dropped. Reads go through the
	 * parameter byts; the field bytes is a Byte4 array and cannot be passed to the constructors.
	 */
	public class Octet extends Section {
		public Byte4[] bytes = new Byte4[5];

		public Octet(Iterator<Byte> byts) {
			super();
			this.bytes[0] = new Byte4(byts);
			this.bytes[1] = new Byte4(byts);
			this.bytes[2] = new Byte4(byts);
			this.bytes[3] = new Byte4(byts);
			this.bytes[4] = new Byte4(byts);
			// The nine discarded reads move the iterator past data the parse does not keep; Header
			// reads its Hook right after them.
			int[] ignored1 = IntReader.readIntArrayAligned(byts, 20);
			int[] ignored2 = IntReader.readIntArrayAligned(byts, 20);
			int[] ignored3 = IntReader.readIntArrayAligned(byts, 20);
			int[] ignored4 = IntReader.readIntArrayAligned(byts, 20);
			int[] ignored5 = IntReader.readIntArrayAligned(byts, 20);
			int[] ignored6 = IntReader.readIntArrayAligned(byts, 20);
			int[] ignored7 = IntReader.readIntArrayAligned(byts, 20);
			int[] ignored8 = IntReader.readIntArrayAligned(byts, 20);
			int[] ignored9 = IntReader.readIntArrayAligned(byts, 20);
		}
	}
	/**
	 * Skips one integer and keeps two Units; DataFile reads one Duo and does not store it.
	 */
	public class Duo extends Section {
		public Unit[] units = new Unit[2];

		public Duo(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt(bytes);
			this.units[0] = new Unit(bytes);
			this.units[1] = new Unit(bytes);
		}
	}
	/**
	 * A single readInt32, as in Depth, Level, Key, Trace and Lead; Trace and Lead drop the value.
	 */
	public class Shift extends Section {
		public int value;

		public Shift(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt32(bytes);
		}
	}
	public class Bolt extends Section {
		public int value;

		public Bolt(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt(bytes);
		}
	}
	/**
	 * start then end, both readInt; Span, Anchor, Edge, Offset and Pair read the same two values.
	 */
	public class Range extends Section {
		public int start;
		public int end;

		public Range(Iterator<Byte> bytes) {
			super();
			this.start = IntReader.readInt(bytes);
			this.end = IntReader.readInt(bytes);
		}
	}
	public class Stub extends Section {
		public int value;

		public Stub(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt(bytes);
		}
	}
	/**
	 * Read by Header and discarded: one integer, aligned blocks read with 4, 4 and 48, and a
	 * closing integer.
	 */
	public class Trail extends Section {

		public Trail(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt(bytes);
			int[] ignored2 = IntReader.readIntArrayAligned(bytes, 4);
			int[] ignored3 = IntReader.readIntArrayAligned(bytes, 4);
			int[] ignored4 = IntReader.readIntArrayAligned(bytes, 48);
			int ignored5 = IntReader.readInt(bytes);
		}
	}
	/**
	 * One integer and an aligned block of 20, both dropped; Quartet reads four of these in a row.
	 */
	public class Spot extends Section {

		public Spot(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt(bytes);
			int[] ignored2 = IntReader.readIntArrayAligned(bytes, 20);
		}
	}
	public class Trace extends Section {

		public Trace(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt32(bytes);
		}
	}
	/**
	 * Two readInt values, both discarded; Octet reads five of these.
	 */
	public class Byte4 extends Section {

		public Byte4(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt(bytes);
			int ignored2 = IntReader.readInt(bytes);
		}
	}
	public class Level extends Section {
		public int value;

		public Level(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt32(bytes);
		}
	}
	/**
	 * Same as Table without the trailing aligned block, so an Entry carrying a Patch consumes less
	 * than one carrying a Table; merging the two classes would shift that entry's weight and
	 * checksum.
	 */
	public class Patch extends Section {
		public int id;
		public int[] sizes;
		public int[] offsets;
		public int[] lengths;

		public Patch(Iterator<Byte> bytes) {
			super();
			this.id = IntReader.readInt(bytes);
			this.sizes = IntReader.readIntArray(bytes, 5);
			this.offsets = IntReader.readIntArray(bytes, 2);
			this.lengths = IntReader.readIntArray(bytes, 2);
		}
	}
	/**
	 * Two readInt32 values; Link builds one as its target when the StorageMode ordinal is 1.
	 */
	public class Ticket extends Section {
		public int first;
		public int second;

		public Ticket(Iterator<Byte> bytes) {
			super();
			this.first = IntReader.readInt32(bytes);
			this.second = IntReader.readInt32(bytes);
		}
	}
	public class Atlas extends Section {
		public int id;
		public int[] sizes;
		public int[] offsets;
		public int[] lengths;

		public Atlas(Iterator<Byte> bytes) {
			super();
			this.id = IntReader.readInt(bytes);
			this.sizes = IntReader.readIntArray(bytes, 5);
			this.offsets = IntReader.readIntArray(bytes, 2);
			this.lengths = IntReader.readIntArray(bytes, 2);
			int[] ignored2 = IntReader.readIntArrayAligned(bytes, 6);
		}
	}
	/**
	 * The aligned array comes first and the plain array second, the reverse of the Table-like
	 * records.
	 */
	public class Stripe extends Section {
		public int[] ids;
		public int[] counts;

		public Stripe(Iterator<Byte> bytes) {
			super();
			this.ids = IntReader.readIntArrayAligned(bytes, 2);
			this.counts = IntReader.readIntArray(bytes, 2);
		}
	}
	/**
	 * One kept value followed by a discarded aligned block of 20; Duo, Quad, Pack and Chunk are
	 * built from these.
	 */
	public class Unit extends Section {
		public int value;

		public Unit(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt(bytes);
			int[] ignored2 = IntReader.readIntArrayAligned(bytes, 20);
		}
	}
	public class Cell extends Section {
		public int first;
		public int second;
		public int third;
		public int fourth;
		public int fifth;

		public Cell(Iterator<Byte> bytes) {
			super();
			this.first = IntReader.readInt(bytes);
			this.second = IntReader.readInt32(bytes);
			this.third = IntReader.readInt32(bytes);
			int ignored1 = IntReader.readInt32(bytes);
			this.fourth = IntReader.readInt32(bytes);
			this.fifth = IntReader.readInt32(bytes);
		}
	}
	/**
	 * Reads kind, aligned bits of 20, size, two extras and typeIndex, then a payload whose layout
	 * depends on typeIndex, then weight and checksum. size is stored but is not used to bound or
	 * skip the payload; the payload's length comes entirely from the chosen constructor.
	 */
	public class Entry extends Section {
		public int kind;
		public int[] bits;
		public int size;
		public int[] extra;
		public int typeIndex;
		public Section payload;
		public int weight;
		public int checksum;

		public Entry(Iterator<Byte> bytes) {
			super();
			this.kind = IntReader.readInt(bytes);
			this.bits = IntReader.readIntArrayAligned(bytes, 20);
			this.size = IntReader.readInt(bytes);
			this.extra = IntReader.readIntArray(bytes, 2);
			this.typeIndex = IntReader.readInt(bytes);
			// The type index selects the layout of the payload that follows.
			Section section;
			// values()[typeIndex].ordinal() equals typeIndex, so case n means typeIndex n:
			// typeIndex 9 builds a Table and 47 a Range. A negative typeIndex or one not below the
			// number of DataPointType constants throws ArrayIndexOutOfBoundsException.
			switch (DataPointType.values()[this.typeIndex].ordinal()) {
			case 0: section = new Chain(bytes); break;
			case 1: section = new Flag(bytes); break;
			case 2: section = new Ring(bytes); break;
			case 3: section = new Run(bytes); break;
			case 4: section = new Plane(bytes); break;
			case 5: section = new Slice(bytes); break;
			case 6: section = new Patch(bytes); break;
			case 7: section = new Wedge(bytes); break;
			case 8: section = new Atlas(bytes); break;
			case 9: section = new Table(bytes); break;
			case 10: section = new Bolt(bytes); break;
			case 11: section = new Shift(bytes); break;
			case 12: section = new Hue(bytes); break;
			case 13: section = new Depth(bytes); break;
			case 14: section = new Level(bytes); break;
			case 15: section = new Rank(bytes); break;
			case 16: section = new Key(bytes); break;
			case 17: section = new Ratio(bytes); break;
			case 18: section = new Index(bytes); break;
			case 19: section = new Tab(bytes); break;
			case 20: section = new Loop(bytes); break;
			case 21: section = new Grid(bytes); break;
			case 22: section = new Vector(bytes); break;
			case 23: section = new Lane(bytes); break;
			case 24: section = new Cell(bytes); break;
			case 25: section = new Rect2(bytes); break;
			case 26: section = new Beam(bytes); break;
			case 27: section = new Sprite(bytes); break;
			case 28: section = new Stripe(bytes); break;
			case 29: section = new Edge(bytes); break;
			case 30: section = new Color2(bytes); break;
			case 31: section = new Frame(bytes); break;
			case 32: section = new Scale(bytes); break;
			case 33: section = new Anchor(bytes); break;
			case 34: section = new Offset(bytes); break;
			case 35: section = new Tag(bytes); break;
			case 36: section = new Note(bytes); break;
			case 37: section = new Probe(bytes); break;
			case 38: section = new Gate(bytes); break;
			case 39: section = new Link2(bytes); break;
			case 40: section = new Mode(bytes); break;
			case 41: section = new Mask(bytes); break;
			case 42: section = new Sample(bytes); break;
			case 43: section = new Trace(bytes); break;
			case 44: section = new Reserve(bytes); break;
			case 45: section = new Rail(bytes); break;
			case 46: section = new Layer(bytes); break;
			case 47: section = new Range(bytes); break;
			case 48: section = new Span(bytes); break;
			case 49: section = new Pixel(bytes); break;
			case 50: section = new Link(bytes); break;
			case 51: section = new Count(bytes); break;
			case 52: section = new Token(bytes); break;
			case 53: section = new Lead(bytes); break;
			case 54: section = new Ident(bytes); break;
			// Reached just for a DataPointType constant with ordinal above 54: payload stays null
			// and nothing is read for it, so weight is taken from where a payload would have
			// started.
			default: section = null; break;
			}
			this.payload = section;
			// Read after the payload, so its position depends on which payload layout was chosen.
			this.weight = IntReader.readInt(bytes);
			this.checksum = IntReader.readInt(bytes);
		}
	}
	/**
	 * Opens like Group (index, skipped aligned 20, width, height) but has no count and reads eight
	 * Units instead of Entries.
	 */
	public class Chunk extends Section {
		public Unit[] units = new Unit[8];
		public int index;
		public int width;
		public int height;

		public Chunk(Iterator<Byte> bytes) {
			super();
			this.index = IntReader.readInt(bytes);
			int[] ignored1 = IntReader.readIntArrayAligned(bytes, 20);
			this.width = IntReader.readInt(bytes);
			this.height = IntReader.readInt(bytes);
			this.units[0] = new Unit(bytes);
			this.units[1] = new Unit(bytes);
			this.units[2] = new Unit(bytes);
			this.units[3] = new Unit(bytes);
			this.units[4] = new Unit(bytes);
			this.units[5] = new Unit(bytes);
			this.units[6] = new Unit(bytes);
			this.units[7] = new Unit(bytes);
		}
	}
	/**
	 * Two values read and dropped; Header reads a Cue between Quartet and Octet.
	 */
	public class Cue extends Section {

		public Cue(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt(bytes);
			int ignored2 = IntReader.readInt32(bytes);
		}
	}
	/**
	 * kind selects the target: ordinal 0 reads a Stub, 1 a Ticket, and any other valid kind leaves
	 * target null without reading; flags and extra follow the target.
	 */
	public class Link extends Section {
		public int kind;
		public Section target;
		public int flags;
		public int extra;

		public Link(Iterator<Byte> bytes) {
			super();
			this.kind = IntReader.readInt(bytes);
			// The ordinal equals kind. A kind outside StorageMode throws here, before anything is
			// read for target.
			int ordinal = StorageMode.values()[this.kind].ordinal();
			// Example: kind 1 reads two readInt32 values into a Ticket before flags; kind 0 reads
			// one readInt into a Stub.
			this.target = ordinal != 0 ? ordinal != 1 ? null : new Ticket(bytes) : new Stub(bytes);
			this.flags = IntReader.readInt(bytes);
			this.extra = IntReader.readInt32(bytes);
		}
	}
	/**
	 * An integer, four Spots and a closing integer, all discarded; Header reads one Quartet.
	 */
	public class Quartet extends Section {
		public Spot[] spots = new Spot[4];

		public Quartet(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt(bytes);
			this.spots[0] = new Spot(bytes);
			this.spots[1] = new Spot(bytes);
			this.spots[2] = new Spot(bytes);
			this.spots[3] = new Spot(bytes);
			int ignored2 = IntReader.readInt(bytes);
		}
	}
	/**
	 * Four readInt edges, then x and y through readInt32.
	 */
	public class Frame extends Section {
		public int left;
		public int top;
		public int right;
		public int bottom;
		public int x;
		public int y;

		public Frame(Iterator<Byte> bytes) {
			super();
			this.left = IntReader.readInt(bytes);
			this.top = IntReader.readInt(bytes);
			this.right = IntReader.readInt(bytes);
			this.bottom = IntReader.readInt(bytes);
			this.x = IntReader.readInt32(bytes);
			this.y = IntReader.readInt32(bytes);
		}
	}
	/**
	 * A single aligned block of 20, dropped; Bank holds twelve of these objects although they keep
	 * no data.
	 */
	public class Filler extends Section {

		public Filler(Iterator<Byte> bytes) {
			super();
			int[] ignored1 = IntReader.readIntArrayAligned(bytes, 20);
		}
	}
	/**
	 * Eight values in the order readInt, readInt, readInt32, readInt32, readInt, readInt32,
	 * readInt32, readInt, all discarded; the exact mix of calls must match the data.
	 */
	public class Reserve extends Section {

		public Reserve(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt(bytes);
			int ignored2 = IntReader.readInt(bytes);
			int ignored3 = IntReader.readInt32(bytes);
			int ignored4 = IntReader.readInt32(bytes);
			int ignored5 = IntReader.readInt(bytes);
			int ignored6 = IntReader.readInt32(bytes);
			int ignored7 = IntReader.readInt32(bytes);
			int ignored8 = IntReader.readInt(bytes);
		}
	}
	public class Sprite extends Section {
		public int first;
		public int second;
		public int third;
		public int fourth;
		public int fifth;

		public Sprite(Iterator<Byte> bytes) {
			super();
			this.first = IntReader.readInt(bytes);
			this.second = IntReader.readInt32(bytes);
			this.third = IntReader.readInt32(bytes);
			int ignored1 = IntReader.readInt32(bytes);
			this.fourth = IntReader.readInt32(bytes);
			this.fifth = IntReader.readInt32(bytes);
		}
	}
	public class Anchor extends Section {
		public int first;
		public int second;

		public Anchor(Iterator<Byte> bytes) {
			super();
			this.first = IntReader.readInt(bytes);
			this.second = IntReader.readInt(bytes);
		}
	}
	/**
	 * Same read order as Run, but the matrix is kept here as cells.
	 */
	public class Grid extends Section {
		public int[][] cells;
		public int[] rows;
		public int columns;

		public Grid(Iterator<Byte> bytes) {
			super();
			this.cells = IntReader.readIntMatrixAligned(bytes, 6, 6);
			this.rows = IntReader.readIntArrayAligned(bytes, 6);
			this.columns = IntReader.readInt32(bytes);
		}
	}
	public class Pair extends Section {
		public int first;
		public int second;

		public Pair(Iterator<Byte> bytes) {
			super();
			this.first = IntReader.readInt(bytes);
			this.second = IntReader.readInt(bytes);
		}
	}
	/**
	 * Three readInt values in red, green, blue order.
	 */
	public class Color2 extends Section {
		public int red;
		public int green;
		public int blue;

		public Color2(Iterator<Byte> bytes) {
			super();
			this.red = IntReader.readInt(bytes);
			this.green = IntReader.readInt(bytes);
			this.blue = IntReader.readInt(bytes);
		}
	}
	/**
	 * Four Units; Pack has the same layout, and DataFile reads Quad right before Pack.
	 */
	public class Quad extends Section {
		public Unit[] units = new Unit[4];

		public Quad(Iterator<Byte> bytes) {
			super();
			this.units[0] = new Unit(bytes);
			this.units[1] = new Unit(bytes);
			this.units[2] = new Unit(bytes);
			this.units[3] = new Unit(bytes);
		}
	}
	/**
	 * format is read first but takes effect just after three discarded arrays; then ordinal 0
	 * reads a Triple, 1 a Pair and any other valid format nothing, followed by width, height and a
	 * dropped aligned block read with 6.
	 */
	public class Pixel extends Section {
		public int format;
		public Section target;
		public int width;
		public int height;

		public Pixel(Iterator<Byte> bytes) {
			super();
			this.format = IntReader.readInt(bytes);
			int[] ignored1 = IntReader.readIntArray(bytes, 5);
			int[] ignored2 = IntReader.readIntArray(bytes, 2);
			int[] ignored3 = IntReader.readIntArray(bytes, 2);
			// The ordinal equals format. A format outside ConfigType4 throws here, after the three
			// discarded arrays have already been consumed.
			int ordinal = ConfigType4.values()[this.format].ordinal();
			this.target = ordinal != 0 ? ordinal != 1 ? null : new Pair(bytes) : new Triple(bytes);
			this.width = IntReader.readInt(bytes);
			this.height = IntReader.readInt(bytes);
			int[] ignored6 = IntReader.readIntArrayAligned(bytes, 6);
		}
	}
	public class Note extends Section {
		public int value;

		public Note(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt(bytes);
		}
	}
	public class Edge extends Section {
		public int first;
		public int second;

		public Edge(Iterator<Byte> bytes) {
			super();
			this.first = IntReader.readInt(bytes);
			this.second = IntReader.readInt(bytes);
		}
	}
	/**
	 * A readInt32, three readInt and an aligned block read with 6, all dropped.
	 */
	public class Probe extends Section {

		public Probe(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt32(bytes);
			int ignored2 = IntReader.readInt(bytes);
			int ignored3 = IntReader.readInt(bytes);
			int ignored4 = IntReader.readInt(bytes);
			int[] ignored5 = IntReader.readIntArrayAligned(bytes, 6);
		}
	}
	public class Lead extends Section {

		public Lead(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt32(bytes);
		}
	}
	public class Pack extends Section {
		public Unit[] units = new Unit[4];

		public Pack(Iterator<Byte> bytes) {
			super();
			this.units[0] = new Unit(bytes);
			this.units[1] = new Unit(bytes);
			this.units[2] = new Unit(bytes);
			this.units[3] = new Unit(bytes);
		}
	}
	public class Depth extends Section {
		public int value;

		public Depth(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt32(bytes);
		}
	}
	/**
	 * The last record Header reads: one readInt, one readInt32 and an aligned block read with 25,
	 * all dropped.
	 */
	public class Hook extends Section {

		public Hook(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt(bytes);
			int ignored2 = IntReader.readInt32(bytes);
			int[] ignored3 = IntReader.readIntArrayAligned(bytes, 25);
		}
	}
	public class Count extends Section {
		public int value;

		public Count(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt(bytes);
		}
	}
	/**
	 * Nine values; second is the one read through readInt32, the other eight through readInt.
	 */
	public class Sample extends Section {
		public int first;
		public int second;
		public int third;
		public int fourth;
		public int fifth;
		public int sixth;
		public int seventh;
		public int eighth;
		public int ninth;

		public Sample(Iterator<Byte> bytes) {
			super();
			this.first = IntReader.readInt(bytes);
			this.second = IntReader.readInt32(bytes);
			this.third = IntReader.readInt(bytes);
			this.fourth = IntReader.readInt(bytes);
			this.fifth = IntReader.readInt(bytes);
			this.sixth = IntReader.readInt(bytes);
			this.seventh = IntReader.readInt(bytes);
			this.eighth = IntReader.readInt(bytes);
			this.ninth = IntReader.readInt(bytes);
		}
	}
	/**
	 * First of the two records inside Dual: four readInt32 and one readInt in mixed order, all
	 * dropped.
	 */
	public class Bead extends Section {

		public Bead(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt32(bytes);
			int ignored2 = IntReader.readInt(bytes);
			int ignored3 = IntReader.readInt32(bytes);
			int ignored4 = IntReader.readInt32(bytes);
			int ignored5 = IntReader.readInt32(bytes);
		}
	}
	/**
	 * Nine leading integers, of which version, flags and length (the fourth, fifth and ninth
	 * reads) are kept, then zones, a Trail, a Guard, table, and Dual, Mark, Quartet, Cue, Octet
	 * and Hook. zones and table are the only nested records stored; the rest are built to advance
	 * the iterator and then left as unused locals.
	 */
	public class Header extends Section {
		public int version;
		public int flags;
		public int length;
		public Matrix zones;
		public Bank table;

		public Header(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt(bytes);
			int ignored2 = IntReader.readInt32(bytes);
			int ignored3 = IntReader.readInt(bytes);
			this.version = IntReader.readInt(bytes);
			this.flags = IntReader.readInt(bytes);
			int ignored6 = IntReader.readInt(bytes);
			int ignored7 = IntReader.readInt32(bytes);
			int ignored8 = IntReader.readInt(bytes);
			this.length = IntReader.readInt(bytes);
			// The nested records are parsed in exactly this order; moving any of these
			// constructions would make it read another record's bytes.
			this.zones = new Matrix(bytes);
			Trail trail = new Trail(bytes);
			Guard guard = new Guard(bytes);
			this.table = new Bank(bytes);
			Dual dual = new Dual(bytes);
			Mark mark = new Mark(bytes);
			Quartet quartet = new Quartet(bytes);
			Cue cue = new Cue(bytes);
			Octet octet = new Octet(bytes);
			Hook hook = new Hook(bytes);
		}
	}
	/**
	 * index, a dropped aligned block read with 21, then twelve Fillers of 20 each.
	 */
	public class Bank extends Section {
		public int index;
		/**
		 * Length 12 matches the twelve Filler reads below.
		 */
		public Filler[] filler = new Filler[12];

		public Bank(Iterator<Byte> bytes) {
			super();
			this.index = IntReader.readInt(bytes);
			int[] ignored2 = IntReader.readIntArrayAligned(bytes, 21);
			this.filler[0] = new Filler(bytes);
			this.filler[1] = new Filler(bytes);
			this.filler[2] = new Filler(bytes);
			this.filler[3] = new Filler(bytes);
			this.filler[4] = new Filler(bytes);
			this.filler[5] = new Filler(bytes);
			this.filler[6] = new Filler(bytes);
			this.filler[7] = new Filler(bytes);
			this.filler[8] = new Filler(bytes);
			this.filler[9] = new Filler(bytes);
			this.filler[10] = new Filler(bytes);
			this.filler[11] = new Filler(bytes);
		}
	}
	public class Layer extends Section {
		public int id;
		public int[] sizes;
		public int[] offsets;
		public int[] lengths;

		public Layer(Iterator<Byte> bytes) {
			super();
			this.id = IntReader.readInt(bytes);
			this.sizes = IntReader.readIntArray(bytes, 5);
			this.offsets = IntReader.readIntArray(bytes, 2);
			this.lengths = IntReader.readIntArray(bytes, 2);
			int[] ignored2 = IntReader.readIntArrayAligned(bytes, 6);
		}
	}
	/**
	 * One readIntMatrixAligned with 2 and 20, dropped; Link2 reads it when kind is 0.
	 */
	public class Wide extends Section {

		public Wide(Iterator<Byte> bytes) {
			super();
			int[][] ignored1 = IntReader.readIntMatrixAligned(bytes, 2, 20);
		}
	}
	public class Span extends Section {
		public int first;
		public int last;

		public Span(Iterator<Byte> bytes) {
			super();
			this.first = IntReader.readInt(bytes);
			this.last = IntReader.readInt(bytes);
		}
	}
	/**
	 * Three header values, a dropped matrix read with 2 and 4, then cells from a matrix read with
	 * 6 and 20.
	 */
	public class Matrix extends Section {
		public int first;
		public int second;
		public int third;
		public int[][] cells;

		public Matrix(Iterator<Byte> bytes) {
			super();
			this.first = IntReader.readInt(bytes);
			this.second = IntReader.readInt(bytes);
			this.third = IntReader.readInt32(bytes);
			int[][] ignored1 = IntReader.readIntMatrixAligned(bytes, 2, 4);
			this.cells = IntReader.readIntMatrixAligned(bytes, 6, 20);
		}
	}
	public class Wedge extends Section {
		public int id;
		public int[] sizes;
		public int[] offsets;
		public int[] lengths;

		public Wedge(Iterator<Byte> bytes) {
			super();
			this.id = IntReader.readInt(bytes);
			this.sizes = IntReader.readIntArray(bytes, 5);
			this.offsets = IntReader.readIntArray(bytes, 2);
			this.lengths = IntReader.readIntArray(bytes, 2);
			int[] ignored2 = IntReader.readIntArrayAligned(bytes, 6);
		}
	}
	/**
	 * Two integers and an aligned block read with 4, all dropped; the last record DataFile reads.
	 */
	public class Spacer extends Section {

		public Spacer(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt(bytes);
			int ignored2 = IntReader.readInt(bytes);
			int[] ignored3 = IntReader.readIntArrayAligned(bytes, 4);
		}
	}
	/**
	 * Five integers, a nested Step, then two more, all dropped; the Step comes after the readInt32
	 * and before the final readInt.
	 */
	public class Guard extends Section {

		public Guard(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt(bytes);
			int ignored2 = IntReader.readInt(bytes);
			int ignored3 = IntReader.readInt(bytes);
			int ignored4 = IntReader.readInt(bytes);
			int ignored5 = IntReader.readInt32(bytes);
			Step step = new Step(bytes);
			int ignored7 = IntReader.readInt(bytes);
			int ignored8 = IntReader.readInt32(bytes);
		}
	}
	/**
	 * mode and limit are separated by a discarded readInt32.
	 */
	public class Gate extends Section {
		public int mode;
		public int limit;

		public Gate(Iterator<Byte> bytes) {
			super();
			this.mode = IntReader.readInt(bytes);
			int ignored2 = IntReader.readInt32(bytes);
			this.limit = IntReader.readInt(bytes);
		}
	}
	/**
	 * Read by Link2 when kind is 1: a readInt32 and an aligned block of 20, both dropped.
	 */
	public class Gap extends Section {

		public Gap(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt32(bytes);
			int[] ignored2 = IntReader.readIntArrayAligned(bytes, 20);
		}
	}
	public class Offset extends Section {
		public int base;
		public int delta;

		public Offset(Iterator<Byte> bytes) {
			super();
			this.base = IntReader.readInt(bytes);
			this.delta = IntReader.readInt(bytes);
		}
	}
	public class Rank extends Section {
		public int value;

		public Rank(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt(bytes);
		}
	}
	public class Slice extends Section {
		public int id;
		public int[] sizes;
		public int[] offsets;
		public int[] lengths;

		public Slice(Iterator<Byte> bytes) {
			super();
			this.id = IntReader.readInt(bytes);
			this.sizes = IntReader.readIntArray(bytes, 5);
			this.offsets = IntReader.readIntArray(bytes, 2);
			this.lengths = IntReader.readIntArray(bytes, 2);
			int[] ignored2 = IntReader.readIntArrayAligned(bytes, 6);
		}
	}
	/**
	 * Bead then Bias, both dropped; Header reads a Dual right after table.
	 */
	public class Dual extends Section {

		public Dual(Iterator<Byte> bytes) {
			super();
			Bead bead = new Bead(bytes);
			Bias bias = new Bias(bytes);
		}
	}
	/**
	 * One value followed by a readIntArray of 5.
	 */
	public class Scale extends Section {
		public int value;
		public int[] steps;

		public Scale(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt(bytes);
			this.steps = IntReader.readIntArray(bytes, 5);
		}
	}
	/**
	 * readInt32 then readInt, dropped; read inside Guard.
	 */
	public class Step extends Section {

		public Step(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt32(bytes);
			int ignored2 = IntReader.readInt(bytes);
		}
	}
	public class Key extends Section {
		public int value;

		public Key(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt32(bytes);
		}
	}
	/**
	 * Same read order as Vector: the fourth read is dropped, so bottom holds the fifth value read
	 * and flags the sixth.
	 */
	public class Rect2 extends Section {
		public int left;
		public int top;
		public int right;
		public int bottom;
		public int flags;

		public Rect2(Iterator<Byte> bytes) {
			super();
			this.left = IntReader.readInt(bytes);
			this.top = IntReader.readInt32(bytes);
			this.right = IntReader.readInt32(bytes);
			int ignored1 = IntReader.readInt32(bytes);
			this.bottom = IntReader.readInt32(bytes);
			this.flags = IntReader.readInt32(bytes);
		}
	}
	/**
	 * A matrix read with 2 and 6 and dropped, so a Flag payload keeps nothing; Tab reads the same
	 * matrix followed by one kept integer.
	 */
	public class Flag extends Section {

		public Flag(Iterator<Byte> bytes) {
			super();
			int[][] ignored1 = IntReader.readIntMatrixAligned(bytes, 2, 6);
		}
	}
	/**
	 * value sits between two discarded readInt32 reads.
	 */
	public class Mode extends Section {
		public int value;

		public Mode(Iterator<Byte> bytes) {
			super();
			int ignored2 = IntReader.readInt32(bytes);
			this.value = IntReader.readInt(bytes);
			int ignored4 = IntReader.readInt32(bytes);
		}
	}
	/**
	 * Seven values, the second through readInt32, all dropped.
	 */
	public class Mark extends Section {

		public Mark(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt(bytes);
			int ignored2 = IntReader.readInt32(bytes);
			int ignored3 = IntReader.readInt(bytes);
			int ignored4 = IntReader.readInt(bytes);
			int ignored5 = IntReader.readInt(bytes);
			int ignored6 = IntReader.readInt(bytes);
			int ignored7 = IntReader.readInt(bytes);
		}
	}
	/**
	 * Two discarded readInt values come before the kept one.
	 */
	public class Mask extends Section {
		public int value;

		public Mask(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt(bytes);
			int ignored2 = IntReader.readInt(bytes);
			this.value = IntReader.readInt(bytes);
		}
	}
	public class Hue extends Section {
		public int value;

		public Hue(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt(bytes);
		}
	}
	/**
	 * numer through readInt32 and denom through readInt; no division happens here, so a zero denom
	 * is stored as read.
	 */
	public class Ratio extends Section {
		public int numer;
		public int denom;

		public Ratio(Iterator<Byte> bytes) {
			super();
			this.numer = IntReader.readInt32(bytes);
			this.denom = IntReader.readInt(bytes);
		}
	}
	public class Tag extends Section {
		public int value;

		public Tag(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt(bytes);
		}
	}
	public class Tab extends Section {
		public int value;

		public Tab(Iterator<Byte> bytes) {
			super();
			int[][] ignored1 = IntReader.readIntMatrixAligned(bytes, 2, 6);
			this.value = IntReader.readInt(bytes);
		}
	}
	/**
	 * readInt then two readInt32, dropped; DataFile reads it right after header.
	 */
	public class Rim extends Section {

		public Rim(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt(bytes);
			int ignored2 = IntReader.readInt32(bytes);
			int ignored3 = IntReader.readInt32(bytes);
		}
	}
	/**
	 * Two values from readIntArray; Entry builds it for typeIndex 0.
	 */
	public class Chain extends Section {
		public int[] ids;

		public Chain(Iterator<Byte> bytes) {
			super();
			this.ids = IntReader.readIntArray(bytes, 2);
		}
	}
	public class Ident extends Section {
		public int value;

		public Ident(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt(bytes);
		}
	}
	public class Plane extends Section {
		public int id;
		public int[] sizes;
		public int[] offsets;
		public int[] lengths;

		public Plane(Iterator<Byte> bytes) {
			super();
			this.id = IntReader.readInt(bytes);
			this.sizes = IntReader.readIntArray(bytes, 5);
			this.offsets = IntReader.readIntArray(bytes, 2);
			this.lengths = IntReader.readIntArray(bytes, 2);
			int[] ignored2 = IntReader.readIntArrayAligned(bytes, 6);
		}
	}
	public class Rail extends Section {
		public int id;
		public int[] sizes;
		public int[] offsets;
		public int[] lengths;

		public Rail(Iterator<Byte> bytes) {
			super();
			this.id = IntReader.readInt(bytes);
			this.sizes = IntReader.readIntArray(bytes, 5);
			this.offsets = IntReader.readIntArray(bytes, 2);
			this.lengths = IntReader.readIntArray(bytes, 2);
			int[] ignored2 = IntReader.readIntArrayAligned(bytes, 6);
		}
	}
	/**
	 * Three kept readInt values, a dropped readInt, then two readInt32; Lane reads in the same
	 * order.
	 */
	public class Beam extends Section {
		public int first;
		public int second;
		public int third;
		public int fourth;
		public int fifth;

		public Beam(Iterator<Byte> bytes) {
			super();
			this.first = IntReader.readInt(bytes);
			this.second = IntReader.readInt(bytes);
			this.third = IntReader.readInt(bytes);
			int ignored1 = IntReader.readInt(bytes);
			this.fourth = IntReader.readInt32(bytes);
			this.fifth = IntReader.readInt32(bytes);
		}
	}
	/**
	 * Eleven dropped reads, with an aligned block of 2 as the seventh; the second half of Dual.
	 */
	public class Bias extends Section {

		public Bias(Iterator<Byte> bytes) {
			super();
			int ignored1 = IntReader.readInt(bytes);
			int ignored2 = IntReader.readInt32(bytes);
			int ignored3 = IntReader.readInt32(bytes);
			int ignored4 = IntReader.readInt(bytes);
			int ignored5 = IntReader.readInt(bytes);
			int ignored6 = IntReader.readInt(bytes);
			int[] ignored7 = IntReader.readIntArrayAligned(bytes, 2);
			int ignored8 = IntReader.readInt(bytes);
			int ignored9 = IntReader.readInt(bytes);
			int ignored10 = IntReader.readInt32(bytes);
			int ignored11 = IntReader.readInt32(bytes);
		}
	}
	public class Lane extends Section {
		public int first;
		public int second;
		public int third;
		public int fourth;
		public int fifth;

		public Lane(Iterator<Byte> bytes) {
			super();
			this.first = IntReader.readInt(bytes);
			this.second = IntReader.readInt(bytes);
			this.third = IntReader.readInt(bytes);
			int ignored1 = IntReader.readInt(bytes);
			this.fourth = IntReader.readInt32(bytes);
			this.fifth = IntReader.readInt32(bytes);
		}
	}
	public class Ring extends Section {
		public int value;
		public int[] values;
		public int[] alignedValues;

		public Ring(Iterator<Byte> bytes) {
			super();
			this.value = IntReader.readInt32(bytes);
			this.values = IntReader.readIntArray(bytes, 6);
			this.alignedValues = IntReader.readIntArrayAligned(bytes, 6);
		}
	}
	/**
	 * Three readInt values; Pixel builds it as target when the format ordinal is 0.
	 */
	public class Triple extends Section {
		public int first;
		public int second;
		public int third;

		public Triple(Iterator<Byte> bytes) {
			super();
			this.first = IntReader.readInt(bytes);
			this.second = IntReader.readInt(bytes);
			this.third = IntReader.readInt(bytes);
		}
	}
	/**
	 * A dropped aligned block of 20, then one kept value; DataFile reads it just before header.
	 */
	public class Trailer extends Section {
		public int value;

		public Trailer(Iterator<Byte> bytes) {
			super();
			int[] ignored1 = IntReader.readIntArrayAligned(bytes, 20);
			this.value = IntReader.readInt(bytes);
		}
	}
}
