/*
 * Part of the stand-in panel (see Server): the panel's parameter image, the byte image getParams
 * returns, made from a short text description of pages and boxes, in the layout of the reader the
 * app picks by the panel's protocol version (ErrorHandler.chooseController; LAYOUTS). Values are
 * big-endian, every field 4 bytes, texts a skipped word plus bytes padded to 4. Tests build and
 * parse the same image.
 *
 * Description, one item a line ('#' starts a comment; other lines are left to their reader, but
 * the Server's "panel" line gives the version=, which build(description) and boxes(description)
 * take):
 *   page <0..11> [layout=0|1] [prot=0..2] [icon=n] [title=word]
 *   box <0..7> <type> "<title>" [field=value[,value...]]...
 *   security [mode=0..3] [minutes=n]
 * A box belongs to the last page line. Its fields are those of its type in TYPES (or the layout's
 * own form of them, BODIES), plus icons (the two icon ids of the box), prot and part (box and part
 * protection, where the layout has them). The security line gives the first chain's general
 * security record its protect-again mode (Z41GuiMain.ProtectAgainMode ordinal: 0 time, 1 page, 2
 * both, 3 none, the default) and minutes. A page's title goes in its page record; the Server also
 * gives it in the panel's texts (langs), where the 55-kind builders take it.
 *
 * One writer for every layout: preamble, control pages (page record, 8 box records, each a head,
 * the kind's body and the layout's trailer ints), then what follows the pages. For the first chain
 * (ConfigParser) that tail is the config page, dialogs, menu and general settings written below;
 * for the others it is zeros up to the reader's all-zero size (config page, dialogs and menu
 * disabled, general settings 0, which their readers and builders take). A box type whose kind the
 * layout's reader lacks is refused with an IllegalArgumentException, as is a version no reader
 * serves.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DataPoint.ObjectSize;
import unnamed.ObjectType2;

public final class ParamImage {

    /**
     * The readers' layouts: versions (a pattern), reader, preamble bytes, control pages, page
     * record bytes (48: the title split in two after the four ints), ints after each box, kinds,
     * body family (BODIES), first object of the control pages, objects a box, all-zero image size
     * (0: the first chain's tail below), the panel's general and special objects (ObjectTables),
     * its system time object (a copy of its clock, beside the time and date objects 0 and 1).
     */
    private static final Object[][] LAYOUTS = {
        {"3\\.[013]", "ParameterSet", 24, 6, 40, 0, 42, "G1", 8, 3, 3684, ObjectTables.SIX_PAGES, 252},
        {"PRO-(0\\.1|1\\.[01])", "Container2", 8, 12, 48, 0, 50, "G2", 8, 8, 9004, ObjectTables.PRO, 934},
        {"PRO-2\\.[0-3]", "MapData", 8, 12, 40, 0, 50, "G2", 8, 8, 8888, ObjectTables.PRO, 934},
        {"PRO-3\\.[01]", "ConfigParser", 8, 12, 40, 2, 55, "G3", 26, 8, 0, ObjectTables.PRO3, 964},
        {"PRO-3\\.4", "DeviceParameters", 8, 12, 40, 2, 55, "G3b", 26, 8, 7988, ObjectTables.PRO3, 964},
        {"PRO-3\\.[56]", "DataFile", 0, 12, 40, 2, 55, "G3b", 26, 8, 7976, ObjectTables.PRO3, 964},
        {"COM-.*", "ParameterSet2", 0, 12, 40, 2, 57, "G4", 26, 8, 9504, ObjectTables.COM, 977},
    };

    /**
     * The panels' object tables, as each generation's firmware numbers its objects: the general
     * objects (time and date first), then, after the control pages' objects (the boxes' own), the
     * special ones; "size*count", sizes as DataPoint.ObjectSize names. The PRO-3 table numbers its
     * special objects as the builders' AppObjectId does (backlight mode and twelve warning icons,
     * NTC calibration 961, system time 964, 971 objects in all).
     */
    private static final class ObjectTables {
        static final String SIX_PAGES = "3BYTE*2 1BYTE 2BYTE*2 1BIT*3 2BYTE*2 1BYTE 1BIT*6 1BYTE 2BYTE 1BIT 2BYTE*4 1BIT*7 "
                + "1BYTE*2 1BIT*2 2BYTE*2 1BYTE 1BIT*6 1BYTE 2BYTE 1BIT 2BYTE*4 1BIT*7 1BYTE*2 1BIT*2 2BYTE 4BYTE 2BYTE*3 "
                + "4BYTE 2BYTE*3 4BYTE 2BYTE*3 4BYTE 2BYTE*3 4BYTE 2BYTE*3 4BYTE 2BYTE*2 1BYTE*4 1BIT 1BYTE*3 2BYTE 1BIT*3 "
                + "1BYTE*6 14BYTE*2 2BYTE 1BYTE 3BYTE 1BYTE";
        static final String PRO = "3BYTE*2 1BYTE 2BYTE*2 1BIT*3 2BYTE*2 1BYTE 1BIT*6 1BYTE 2BYTE 1BIT 2BYTE*4 1BIT*7 1BYTE*2 "
                + "1BIT*2 2BYTE*2 1BYTE 1BIT*6 1BYTE 2BYTE 1BIT 2BYTE*4 1BIT*7 1BYTE*2 1BIT*3 2BYTE 1BYTE 2BYTE 1BIT 1BYTE 1BIT "
                + "2BYTE 1BYTE 2BYTE 1BIT 1BYTE*4 1BIT*2 1BYTE*2 1BIT*3 2BYTE*2 1BIT*4 1BYTE*2 1BIT*3 1BYTE*2 1BIT*3 1BYTE*2 "
                + "1BIT*3 1BYTE 1BIT*2 1BYTE*2 1BIT*3 2BYTE*2 1BIT*4 1BYTE*2 1BIT*3 1BYTE*2 1BIT*3 1BYTE*2 1BIT*3 2BYTE 1BIT*3 "
                + "2BYTE 1BIT*4 1BYTE*3 2BYTE 1BIT*3 1BYTE*12 14BYTE*2 2BYTE 1BYTE 3BYTE 1BYTE";
        static final String PRO3 = "3BYTE*2 1BYTE*2 2BYTE*2 1BYTE 2BYTE 1BIT*12 14BYTE*4 1BYTE*2 2BYTE*2 1BIT 2BYTE 1BYTE "
                + "2BYTE 1BIT 1BYTE 1BIT 2BYTE 1BYTE 2BYTE 1BIT 1BYTE*4 1BIT*2 1BYTE*2 1BIT*3 2BYTE*2 1BIT*4 1BYTE*2 1BIT*3 "
                + "1BYTE*2 1BIT*3 1BYTE*2 1BIT*3 1BYTE 1BIT*2 1BYTE*2 1BIT*3 2BYTE*2 1BIT*4 1BYTE*2 1BIT*3 1BYTE*2 1BIT*3 "
                + "1BYTE*2 1BIT*3 1BYTE 1BIT*3 1BYTE 1BIT*3 1BYTE 2BYTE*2 1BYTE 1BIT*6 1BYTE 2BYTE 1BIT 2BYTE*4 1BIT*5 1BYTE*2 "
                + "1BIT*6 2BYTE*2 1BYTE 1BIT*6 1BYTE 2BYTE 1BIT 2BYTE*4 1BIT*5 1BYTE*2 1BIT*11 1BYTE*13 14BYTE*8 2BYTE "
                + "1BYTE*2 3BYTE 1BYTE*3 2BYTE*2 4BYTE";
        static final String COM = "3BYTE*2 1BYTE*2 2BYTE*2 1BYTE 2BYTE 1BIT*9 14BYTE*4 1BIT 1BYTE*4 1BIT 1BYTE*2 14BYTE "
                + "1BIT*2 1BYTE 1BIT*81 1BYTE*2 2BYTE*3 1BYTE 1BIT*6 1BYTE 2BYTE 1BIT 2BYTE*4 1BIT*5 1BYTE*2 1BIT*6 2BYTE*3 "
                + "1BYTE 1BIT*6 1BYTE 2BYTE 1BIT 2BYTE*4 1BIT*5 1BYTE*2 1BIT*8 2BYTE 1BIT*4 1BYTE*15 14BYTE*8 2BYTE 1BYTE*2 "
                + "3BYTE 1BYTE*3 2BYTE*2 4BYTE 1BYTE*20 1BIT 3BYTE*2 1BIT*20 1BYTE*4";
    }

    /**
     * Box types: name, box kind (the same number in every generation), category (0 indicator, 1
     * one button, 2 two buttons, 3 climate, 4 special), its objects as offsets from the box's first
     * object ("=n" is the shared object n; none for the calendar, which shows the panel's date
     * object), their size, and the body fields in ConfigParser's stream
     * order ("name=default", "name:n" is a text of n bytes, a default of several values is that
     * many ints).
     */
    private static final Object[][] TYPES = {
        {"indicator", ObjectType2.indBinIco, 0, "0", ObjectSize.OBJ_SIZE_1BIT, "icons=0,0"},
        {"value", ObjectType2.indU8, 0, "0", ObjectSize.OBJ_SIZE_1BYTE, "log=0 zoom=1,1,1,1,1,0,0,0,0 unit:6"},
        {"toggle", ObjectType2.b1Bin, 1, "0 1", ObjectSize.OBJ_SIZE_1BIT, "action=0"},
        {"scene", ObjectType2.b1Scene, 1, "=2", ObjectSize.OBJ_SIZE_1BYTE, "scene=1 action=0"},
        {"switch", ObjectType2.b2BinIco, 2, "0 1", ObjectSize.OBJ_SIZE_1BIT, "icons=0,0 config=0"},
        {"shutter", ObjectType2.b2Shutter, 2, "0 1 2", ObjectSize.OBJ_SIZE_1BIT, "direction=0 stop=0"},
        {"dimmer", ObjectType2.b2Dimmer, 2, "0 1 2", ObjectSize.OBJ_SIZE_1BYTE, "config=0 step=1"},
        {"setpoint", ObjectType2.climaSetpoint, 3, "0 1", ObjectSize.OBJ_SIZE_2BYTE,
                "adjust=0 layout=0 low=5 high=30 step=1 bigstep=5"},
        {"rgb", ObjectType2.rgb, 4, "0 1 2 3", ObjectSize.OBJ_SIZE_1BYTE, "objects=0"},
        {"alarm", ObjectType2.alarm, 4, "0 1", ObjectSize.OBJ_SIZE_1BIT, "x=0 periodic=0 y=0"},
        {"power", ObjectType2.consum, 4, "0 2 4 5 6 7", ObjectSize.OBJ_SIZE_4BYTE,
                "type=0 zoom=1,1,1,1,1,0,0,0,0 energylabel=0 energyunit=0 powerunit=0 cost=0 co2=0 currency:6"},
        {"energy", ObjectType2.energy, 4, "0 2 4 5 6 7", ObjectSize.OBJ_SIZE_4BYTE, "x=0 a=0 b=0 c=0 currency:6"},
        {"chrono", ObjectType2.chronoThermostat, 4, "0", ObjectSize.OBJ_SIZE_1BIT, "x=0 y=0 mode=0"},
        {"calendar", ObjectType2.calendar, 4, "", ObjectSize.OBJ_SIZE_1BIT, "x=0,0,0,0,0,0,0,0"},
    };

    /**
     * Where a body family differs from TYPES: "type: its body fields" (G3 and G4 are as TYPES),
     * and "type objects: offsets" where the family's builder binds other objects (the six-page
     * energy box: its monitor's shared objects, power, cost, energy and CO2, of monitor 0).
     */
    private static final Map<String, Map<String, String>> BODIES = new HashMap<>();

    static {
        String[][] bodies = {
            {"G1", "toggle objects: 1", "rgb objects: 0 1 2", "value: log=0", "shutter: direction=0", "setpoint: layout=0 adjust=0 low=5 high=30",
                "chrono: x=0 y=0", "energy objects: =206 =209 =207 =208 1 2"},
            {"G2", "toggle objects: 1", "value: log=0 zoom=1,1,1,1,1,0,0,0,0", "shutter: direction=0", "setpoint: layout=0 adjust=0 low=5 high=30",
                "chrono: x=0 y=0"},
            {"G3"},
            {"G3b", "dimmer: config=0 step=1 x=0"},
            {"G4"},
        };
        for (String[] family : bodies) {
            Map<String, String> forms = new HashMap<>();
            for (int i = 1; i < family.length; i++) {
                forms.put(family[i].replaceAll(":.*", ""), family[i].replaceAll("^[^:]*:\\s*", ""));
            }
            BODIES.put(family[0], forms);
        }
    }

    /** One box of a description. */
    public static final class Box {
        public final int page, index, kind, category;
        public final String type, title;
        /** The box's objects, in the order of its type. */
        public final int[] objects;
        public final ObjectSize size;
        final Map<String, String> fields;
        final String body;

        Box(int page, int index, Object[] type, Object[] layout, String title, Map<String, String> fields) {
            this.page = page;
            this.index = index;
            this.type = (String) type[0];
            this.kind = ((ObjectType2) type[1]).ordinal();
            this.category = (Integer) type[2];
            this.title = title;
            this.size = (ObjectSize) type[4];
            this.fields = fields;
            if (kind >= (Integer) layout[6]) {
                throw new IllegalArgumentException("box type " + this.type + " (kind " + kind + ") is not in " + layout[1]);
            }
            Map<String, String> forms = BODIES.get((String) layout[7]);
            body = forms.getOrDefault(this.type, (String) type[5]);
            String offsetList = forms.getOrDefault(this.type + " objects", (String) type[3]);
            String[] offsets = offsetList.isEmpty() ? new String[0] : offsetList.split(" ");
            int first = (Integer) layout[8], perBox = (Integer) layout[9];
            objects = new int[offsets.length];
            for (int i = 0; i < offsets.length; i++) {
                // A box's own objects are counted from the layout's first control object, perBox
                // to a box across pages: in G3 (first 26, 8 per box), page 1 box 2 offset 6 gives
                // 26 + (1·8 + 2)·8 + 6 = 112. An offset written "=n" names object n on any page.
                objects[i] = offsets[i].startsWith("=") ? Integer.parseInt(offsets[i].substring(1))
                        : first + (page * 8 + index) * perBox + Integer.parseInt(offsets[i]);
            }
        }
    }

    private static final Pattern BOX = Pattern.compile("box\\s+(\\d+)\\s+(\\w+)\\s+\"([^\"]*)\"(.*)");

    private ParamImage() {
    }

    /** The layout the app reads for a protocol version, or null for a version it has no reader for. */
    private static Object[] layout(String version) {
        for (Object[] layout : LAYOUTS) {
            if (version != null && version.matches((String) layout[0])) {
                return layout;
            }
        }
        return null;
    }

    /** Whether the app has a reader for the version. */
    public static boolean reads(String version) {
        return layout(version) != null;
    }

    private static Object[] layoutOf(String version) {
        Object[] layout = layout(version);
        if (layout == null) {
            throw new IllegalArgumentException("no reader for version " + version);
        }
        return layout;
    }

    /** The version= of the description's panel line. */
    static String version(String description) {
        Matcher m = Pattern.compile("(?m)^panel\\s.*\\sversion=(\\S+)").matcher(description);
        if (!m.find()) {
            throw new IllegalArgumentException("no panel line with a version");
        }
        return m.group(1);
    }

    /** Enabled pages of the description, each with its page fields. */
    static Map<Integer, Map<String, String>> pages(String description) {
        Map<Integer, Map<String, String>> pages = new HashMap<>();
        for (String line : description.split("\n")) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].equals("page")) {
                pages.put(Integer.parseInt(words[1]), fields(words.length > 2 ? words[2] : ""));
            }
        }
        return pages;
    }

    /** The panel's general and special objects with their sizes, by id, in the table of its version. */
    public static Map<Integer, ObjectSize> objects(String description) {
        Object[] layout = layoutOf(version(description));
        Map<Integer, ObjectSize> objects = new HashMap<>();
        int id = 0;
        for (String run : ((String) layout[11]).split(" ")) {
            String[] sizeCount = run.split("\\*");
            for (int i = 0; i < (sizeCount.length > 1 ? Integer.parseInt(sizeCount[1]) : 1); i++) {
                if (id == (Integer) layout[8]) {
                    // The control pages' ids are skipped when numbering reaches the first control
                    // object: for PRO-3 (first 26, 12 pages, 8 per box) the table's 27th entry
                    // gets 26 + 768 = 794, not 26.
                    id += (Integer) layout[3] * 8 * (Integer) layout[9];    // the control pages' objects
                }
                objects.put(id++, ObjectSize.valueOf("OBJ_SIZE_" + sizeCount[0]));
            }
        }
        return objects;
    }

    /** The panel's system time object, which shows its clock as the time object 0 does. */
    public static int systemTime(String description) {
        return (Integer) layoutOf(version(description))[12];
    }

    /** The boxes of a panel's description, in its order, numbered for its version. */
    public static List<Box> boxes(String description) {
        return boxes(description, version(description));
    }

    /** The boxes of the description, in its order, with their objects as the version's builder numbers them. */
    private static List<Box> boxes(String description, String version) {
        Object[] layout = layoutOf(version);
        List<Box> boxes = new ArrayList<>();
        int page = -1;
        for (String line : description.split("\n")) {
            line = line.replaceAll("#.*", "").trim();
            Matcher m = BOX.matcher(line);
            if (line.startsWith("page")) {
                page = Integer.parseInt(line.split("\\s+")[1]);
            } else if (m.matches()) {
                boxes.add(new Box(page, Integer.parseInt(m.group(1)), type(m.group(2)), layout, m.group(3), fields(m.group(4))));
            } else if (line.startsWith("box")) {
                throw new IllegalArgumentException("bad box line: " + line);
            }
        }
        return boxes;
    }

    /** The parameter image of a panel's description, in the layout of its version. */
    public static byte[] build(String description) {
        return build(description, version(description));
    }

    /** The parameter image of the description in the layout the app reads for the version. */
    private static byte[] build(String description, String version) {
        Object[] layout = layoutOf(version);
        int pages = (Integer) layout[3], header = (Integer) layout[4], trailer = (Integer) layout[5];
        Map<Integer, Map<String, String>> described = pages(description);
        Box[][] slots = new Box[pages][8];
        for (Box box : boxes(description, version)) {
            slots[box.page][box.index] = box;
        }
        Out out = new Out();
        out.zeros((Integer) layout[2]);                     // preamble, not read by the builders
        for (int p = 0; p < pages; p++) {                   // control pages
            Map<String, String> page = described.get(p);
            String title = page != null ? page.getOrDefault("title", "") : "";
            out.ints(page != null ? 1 : 0);
            if (header == 48) {                             // layout, protection, icon, title in two halves
                out.ints(num(page, "layout"), num(page, "prot"), num(page, "icon"));
                byte[] t = Arrays.copyOf(title.getBytes(StandardCharsets.UTF_8), 20);
                out.text(Arrays.copyOfRange(t, 0, 10), 10).text(Arrays.copyOfRange(t, 10, 20), 10);
            } else {
                out.text(title, 20).ints(num(page, "layout"), num(page, "prot"), num(page, "icon"));
            }
            for (Box box : slots[p]) {
                Map<String, String> f = box != null ? box.fields : new HashMap<>();
                String[] icons = f.getOrDefault("icons", "0,0").split(",");
                // An empty slot is always written with fixed values: disabled, empty title,
                // category, icons and kind 0, and a body of two zero ints.
                out.ints(box != null ? 1 : 0).text(box != null ? box.title : "", 20);
                out.ints(box != null ? box.category : 0, Integer.parseInt(icons[0]), Integer.parseInt(icons[1]));
                out.ints(box != null ? box.kind : 0);
                // A field written "name:n" becomes a text of n bytes; any other field takes its
                // described value or its default, split on commas, with one int per value, so
                // zoom's default writes nine ints.
                for (String field : (box != null ? box.body : "icons=0,0").split(" ")) {
                    String[] nd = field.split("[=:]");
                    if (field.contains(":")) {
                        out.text(f.getOrDefault(nd[0], ""), Integer.parseInt(nd[1]));
                    } else {
                        for (String v : f.getOrDefault(nd[0], nd[1]).split(",")) {
                            out.ints(Integer.parseInt(v));
                        }
                    }
                }
                if (trailer == 2) {
                    out.ints(num(f, "prot"), num(f, "part"));
                }
            }
        }
        if ((Integer) layout[10] > 0) {                     // the rest zeros, up to the reader's size
            // The tail is counted from an image whose boxes are all empty: 44 head bytes, 8 body
            // bytes and 4 bytes per trailer int for each box. For PRO-3.4 that is 40 + 8·(44 + 8 +
            // 8) = 520 bytes a page, so 7988 − 8 − 12·520 = 1740 zero bytes follow.
            int empty = header + 8 * (44 + 8 + 4 * trailer);
            return out.zeros((Integer) layout[10] - (Integer) layout[2] - pages * empty).toByteArray();
        }
        out.ints(1).text("", 20).ints(0, 0);                // config page, its 8 boxes shown
        for (int i = 0; i < 8; i++) {
            out.ints(1).text("", 20);
        }
        out.ints(0).ints(0).text("", 20).ints(0).text("", 20);  // device dialog
        for (int i = 0; i < 8; i++) {                       // program and profile dialogs
            out.ints(1).text("", 20);
        }
        out.text("", 20).ints(0);                           // menu page
        out.ints(0, 0, 0, 1, 1, 0, 0, 0);                   // general: show time, internal temperature
        Matcher line = Pattern.compile("(?m)^security(.*)").matcher(description);
        Map<String, String> security = fields(line.find() ? line.group(1) : "");
        // Only mode (default 3) and minutes come from the description's security line; the int
        // before them is always 0, and the texts after them are always empty.
        out.ints(0, Integer.parseInt(security.getOrDefault("mode", "3")), num(security, "minutes"));
        out.text("", 8).text("", 120);                      // security: one password, its protect-again
        out.zeros(76 + 36);                                 // ethernet, welcome
        out.ints(1).zeros(316);                             // calendar, week starts on day 1
        out.zeros(56 + 28 + 116 + 8 + 256 + 32);            // backlight .. NTP
        out.zeros(12 + 16 + 4);                             // screen saver, lock, reserved
        return out.toByteArray();
    }

    private static Object[] type(String name) {
        for (Object[] type : TYPES) {
            if (type[0].equals(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException("unknown box type " + name);
    }

    private static Map<String, String> fields(String text) {
        Map<String, String> fields = new HashMap<>();
        // Words without '=' are skipped and a repeated name keeps its last value, so "prot=1
        // prot=2" gives 2; everything after the first '=' is the value.
        for (String field : text.trim().split("\\s+")) {
            if (field.contains("=")) {
                fields.put(field.substring(0, field.indexOf('=')), field.substring(field.indexOf('=') + 1));
            }
        }
        return fields;
    }

    private static int num(Map<String, String> fields, String name) {
        return fields == null ? 0 : Integer.parseInt(fields.getOrDefault(name, "0"));
    }

    /** The image's items: 4-byte big-endian ints and padded texts. */
    private static final class Out extends ByteArrayOutputStream {
        Out ints(int... values) {
            for (int v : values) {
                write(v >>> 24);
                write(v >>> 16);
                write(v >>> 8);
                write(v);
            }
            return this;
        }

        Out text(String s, int n) {
            return text(s.getBytes(StandardCharsets.UTF_8), n);
        }

        Out text(byte[] b, int n) {
            ints(0);
            write(b, 0, Math.min(b.length, n));
            // Each text is a zero word, then at most n bytes, then zeros up to n and on to a
            // multiple of 4: n = 6 takes 4 + 6 + 2 = 12 bytes, n = 20 takes 24, and longer input
            // is cut at n bytes.
            return zeros(n - Math.min(b.length, n) + (4 - n % 4) % 4);
        }

        Out zeros(int n) {
            write(new byte[n], 0, n);
            return this;
        }
    }
}
