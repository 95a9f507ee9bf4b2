/*
 * Part of the stand-in panel (see Server): the panel's parameter image, the byte image getParams
 * returns, made from a short text description of pages and boxes, in the layout the first firmware
 * chain reads (StreamBuffer -> ConfigParser -> ParameterPageSet; values big-endian, every field 4
 * bytes, texts as a skipped word plus bytes padded to 4). Tests build and parse the same image.
 *
 * Description, one item a line ('#' starts a comment; other lines, such as the Server's "panel"
 * lines, are left to their reader):
 *   page <0..11> [layout=0|1] [prot=0..2] [icon=n] [title=word]
 *   box <0..7> <type> "<title>" [field=value[,value...]]...
 * A box belongs to the last page line. Its fields are those of its type in TYPES, plus icons
 * (the two icon ids of the box), prot and part (box and part protection). A page's title is
 * not in the image: the Server gives it in the panel's texts (langs).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DataPoint.ObjectSize;
import unnamed.ObjectType2;

public final class ParamImage {

    /** First object of box b on page p is 26 + p * 64 + b * 8 (8 objects a box, 8 boxes a page). */
    public static final int FIRST_OBJECT = 26;

    /**
     * Box types: name, box kind, category (0 indicator, 1 one button, 2 two buttons, 3 climate,
     * 4 special), its objects as offsets from the box's first object ("=n" is the shared object
     * n), their size, and the body fields in stream order ("name=default", "name:n" is a text of
     * n bytes, a default of several values is that many ints).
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
        {"power", ObjectType2.consum, 4, "0 2 4 5 6 7", ObjectSize.OBJ_SIZE_4BYTE,
                "type=0 zoom=1,1,1,1,1,0,0,0,0 energylabel=0 energyunit=0 powerunit=0 cost=0 co2=0 currency:6"},
    };

    /** One box of a description. */
    public static final class Box {
        public final int page, index, kind, category;
        public final String type, title;
        /** The box's objects, in the order of its type. */
        public final int[] objects;
        public final ObjectSize size;
        final Map<String, String> fields;

        Box(int page, int index, Object[] type, String title, Map<String, String> fields) {
            this.page = page;
            this.index = index;
            this.type = (String) type[0];
            this.kind = ((ObjectType2) type[1]).ordinal();
            this.category = (Integer) type[2];
            this.title = title;
            this.size = (ObjectSize) type[4];
            this.fields = fields;
            String[] offsets = ((String) type[3]).split(" ");
            objects = new int[offsets.length];
            for (int i = 0; i < offsets.length; i++) {
                objects[i] = offsets[i].startsWith("=") ? Integer.parseInt(offsets[i].substring(1))
                        : FIRST_OBJECT + page * 64 + index * 8 + Integer.parseInt(offsets[i]);
            }
        }
    }

    private static final Pattern BOX = Pattern.compile("box\\s+(\\d+)\\s+(\\w+)\\s+\"([^\"]*)\"(.*)");

    private ParamImage() {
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

    /** The boxes of the description, in its order. */
    public static List<Box> boxes(String description) {
        List<Box> boxes = new ArrayList<>();
        int page = -1;
        for (String line : description.split("\n")) {
            line = line.replaceAll("#.*", "").trim();
            Matcher m = BOX.matcher(line);
            if (line.startsWith("page")) {
                page = Integer.parseInt(line.split("\\s+")[1]);
            } else if (m.matches()) {
                boxes.add(new Box(page, Integer.parseInt(m.group(1)), type(m.group(2)), m.group(3), fields(m.group(4))));
            } else if (line.startsWith("box")) {
                throw new IllegalArgumentException("bad box line: " + line);
            }
        }
        return boxes;
    }

    /** The parameter image of the description. */
    public static byte[] build(String description) {
        Map<Integer, Map<String, String>> pages = pages(description);
        Box[][] slots = new Box[12][8];
        for (Box box : boxes(description)) {
            slots[box.page][box.index] = box;
        }
        Out out = new Out();
        out.ints(0, 0);                                     // header, not read
        for (int p = 0; p < 12; p++) {                      // control pages
            Map<String, String> page = pages.get(p);
            out.ints(page != null ? 1 : 0).text("", 20);
            out.ints(num(page, "layout"), num(page, "prot"), num(page, "icon"));
            for (Box box : slots[p]) {
                Map<String, String> f = box != null ? box.fields : new HashMap<>();
                String[] icons = f.getOrDefault("icons", "0,0").split(",");
                out.ints(box != null ? 1 : 0).text(box != null ? box.title : "", 20);
                out.ints(box != null ? box.category : 0, Integer.parseInt(icons[0]), Integer.parseInt(icons[1]));
                out.ints(box != null ? box.kind : 0);
                for (String field : (box != null ? (String) type(box.type)[5] : "icons=0,0").split(" ")) {
                    String[] nd = field.split("[=:]");
                    if (field.contains(":")) {
                        out.text(f.getOrDefault(nd[0], ""), Integer.parseInt(nd[1]));
                    } else {
                        for (String v : f.getOrDefault(nd[0], nd[1]).split(",")) {
                            out.ints(Integer.parseInt(v));
                        }
                    }
                }
                out.ints(num(f, "prot"), num(f, "part"));
            }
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
        out.ints(0, 0, 0).text("", 8).text("", 120);        // security: one password, no protect-again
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
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            ints(0);
            write(b, 0, Math.min(b.length, n));
            return zeros(n - Math.min(b.length, n) + (4 - n % 4) % 4);
        }

        Out zeros(int n) {
            write(new byte[n], 0, n);
            return this;
        }
    }
}
