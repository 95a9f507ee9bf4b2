/*
 * Loads theme colours and image assets for the UI from the app's assets. A single lazily created
 * instance reads an iconSet.xml asset once to map numeric icon ids to file names. setTheme parses
 * a theme XML under the themes folder and fills one ColorSet per ThemeSection. It also chooses the
 * icon set, records the up and down button image names, and then posts a CHANGE_THEME event.
 * Static helpers load button drawables from the buttons folder, and instance helpers load icons
 * from the current icon set's folder, with caching variants keyed by full asset path. Empty names
 * and failed asset opens yield a shared empty drawable instead of an exception.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.selletra.z41.AppContext;
import com.selletra.z41.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class IconThemeManager {
    /**
     * Asset folder prefix for button images, built from "buttons", a separator, the XHDPI size
     * name "150x150" and a trailing separator, so the getters only append a bare file name.
     */
    private static final String buttonsPath = Log2.builder("buttons").append(File.separator).append(ButtonDensity.XHDPI).append(File.separator).toString();
    /**
     * Asset path of the XML that maps numeric icon ids to icon file names; the constructor reads
     * it once.
     */
    private static final String iconSetPath = Log2.concat(Log2.builder("icons"), File.separator, "iconSet.xml");
    
    /**
     * Shared placeholder that the drawable getters return for empty names and failed opens, so a
     * missing asset never reaches callers as an IOException.
     */
    private static final Drawable emptyDrawable = UiThread.getDrawable(R.drawable.empty);
    /**
     * Button drawables keyed by full asset path; this class only adds entries, so a button image
     * is decoded once and then reused.
     */
    private static final Map<String, Drawable> drawableCache = new HashMap<String, Drawable>();
    /**
     * Icon drawables keyed by a path that includes the icon set folder, so switching sets loads
     * new images instead of returning ones from the old set.
     */
    private static final Map<String, Drawable> iconCache = new HashMap<String, Drawable>();

    /**
     * Icon id to file name map; it is static but filled by the constructor, and it stays empty if
     * the XML could not be read or resources were unavailable.
     */
    private static final SparseArray<String> ICON_FILE_NAMES;

    private static IconThemeManager instance;

    
    /**
     * Icon sets; toString gives the folder under icons that icon paths use, and the value compared
     * with a theme's icon_menu_bar path.
     */
    public enum IconSet {
        ONE ("set1"),
        TWO ("set2");

        private final String iconset;

        private IconSet (String iconset) {
            this.iconset = iconset;
        }
        
        @Override
        public String toString() {
            return iconset;
        }
    }
    
    /**
     * Screen areas that each get their own ColorSet: the ordinal indexes colorSets and xmlId is
     * compared with a theme element's type attribute. GENERAL has an empty xmlId and is filled
     * from the page, menubar and box elements instead.
     */
    public enum ThemeSection {
        GENERAL (""),
        WEEKLY_TIMER ("dialog_timers"), 
        DAILY_TIMER ("dialog_dailyTimer"), 
        CHRONOTHERMOSTAT ("dialog_chrono"), 
        ENERGY ("dialog_energy"), 
        GENERAL_PLOT ("dialog_plot"), 
        NUMPAD ("dialog_security"), 
        TIME_DATE ("dialog_timedate"), 
        ALARM_LOG ("dialog_alarmlog"),
        RGB ("dialog_rgb"),
        PAIRING ("dialog_pairing");
        
        public String xmlId;
        
        private ThemeSection (String xmlId) {
            this.xmlId = xmlId;
        }
    }

    /**
     * Theme XML files; toString gives the file name that setTheme opens under the themes folder.
     */
    @SuppressWarnings("WeakerAccess")
    public enum ThemeFile {
        ONE ("theme1.xml"),
        TWO ("theme2.xml"),
        THREE ("theme3.xml"),
        FOUR ("theme4.xml"),
        FIVE ("theme5.xml"),
        SIX ("theme6.xml"),
        SEVEN ("theme7.xml"),
        EIGHT ("theme8.xml");

        private final String theme;

        private ThemeFile (String theme) {
            this.theme = theme;
        }

        @Override
        public String toString() {
            return this.theme;
        }
    }
    
    /**
     * Button size folders; HDPI and XHDPI map to the same "150x150" folder, and this class builds
     * paths only with XHDPI.
     */
    public enum ButtonDensity {

        LDPI("24x24"),
        MDPI("32x32"),
        HDPI("150x150"),
        XHDPI("150x150");
        
        private final String button;
        
        private ButtonDensity(String button) {
            this.button = button;
        }
        
        @Override
        public String toString() {
            return button;
        }
    }
    
    /**
     * Theme last passed to setTheme, stored even when its file fails to parse; ONE until then.
     */
    private ThemeFile theme = ThemeFile.ONE;
    
    /**
     * Cached copies of values(), which builds a new array on every call; setTheme loops over these
     * for each theme element.
     */
    private static final ThemeSection[] sections;
    private static final IconSet[] iconSets;

    /**
     * Current icon set, replaced by setTheme only when a theme names a known set; it picks the
     * folder for getIconDrawable and loadIconDrawable.
     */
    public IconSet iconSet = IconSet.ONE;
    /**
     * Up and down button image names from the theme's button_38x38 element; null until a theme
     * containing one has been applied.
     */
    private String upFile, downFile;
    
    static {
    	sections = ThemeSection.values();
        iconSets = IconSet.values();
    	
    	ICON_FILE_NAMES = new SparseArray<String>();
    }
    
    /**
     * Colours for one ThemeSection as packed ARGB ints. Values from parseColor are opaque through
     * Color.rgb, while fields no theme has set stay 0, which is fully transparent.
     */
    public static class ColorSet {
        
        public int background,
                   frame,
                   line,
                   title,
                   value,
                   accent; // menu bar title or window background
    }
    
    
    /**
     * One ColorSet per ThemeSection, indexed by ordinal; setTheme overwrites these objects in
     * place, so a set fetched earlier shows the new colours.
     */
    private ColorSet[] colorSets;
     
    /**
     * Runs once through getInstance: it creates an empty ColorSet for each section, then reads the
     * icon XML, mapping the parsed integer ID of each direct child element of the root to its
     * filename attribute.
     */
    private IconThemeManager() {
        
        colorSets = new ColorSet[sections.length];
        
        for (int i = 0; i < colorSets.length; i++)
            colorSets[i] = new ColorSet();

        try {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // Without resources the asset read is skipped and the id map stays empty.
            if (AppContext.getResources() != null) {

                InputStream is = AppContext.getAssets().open(iconSetPath);
                Document doc = db.parse(is);
                Element rootElement = doc.getDocumentElement();
                NodeList nodeList = rootElement.getChildNodes();
                for (int i = 0, len = nodeList.getLength(); i < len; i++) {
                    Node item = nodeList.item(i);
                    
                    // Text nodes and elements without an ID are skipped; a repeated ID replaces
                    // the earlier file name.
                    if (item instanceof Element && item.getAttributes().getNamedItem("ID") != null) {
                        Integer id = Integer.parseInt(item.getAttributes().getNamedItem("ID").getNodeValue());
                        String fileName = item.getAttributes().getNamedItem("filename").getNodeValue();
                        ICON_FILE_NAMES.put(id, fileName);
                    }    
                }
                closeQuietly(is);
            }
            
        } catch (ParserConfigurationException e) {
            
        } catch (SAXException e) {
            
        } catch (IOException e) {
            
        }
    }
    
    /**
     * Looks up a colour value through getResourceAttribute and reads its first six characters as
     * hex RR GG BB; for "ff8000" that gives r 255, g 128, b 0, an opaque orange. Characters after
     * the sixth are ignored.
     */
    private static int parseColor(Node parent, String id, String attribute) {
        
        String colorStr = getResourceAttribute(parent, id, attribute);
        int r, g, b;
        String cr, cg, cb;

        // A value shorter than six characters, including the empty string returned when the
        // resource is missing, sets all three parts to "00", so the colour is opaque black even if
        // some digits were present.
        try {
            cr = colorStr.substring(0, 2);
            cg = colorStr.substring(2, 4);
            cb = colorStr.substring(4, 6);
        } catch (IndexOutOfBoundsException e) {
            cr = cg = cb = "00";
        }
        
        r = Integer.parseInt(cr, 16);
        g = Integer.parseInt(cg, 16);
        b = Integer.parseInt(cb, 16);
        
        return Color.rgb(r, g, b);
    }
    
    /**
     * Decodes an asset into a Drawable; the IOException from opening a missing asset propagates to
     * the caller, and the getters below turn it into emptyDrawable.
     */
    public static Drawable loadDrawable(String fileName) throws IOException {
        final InputStream in = AppContext.getAssets().open(fileName);
        Drawable drawable = Drawable.createFromStream(in, null);
        closeQuietly(in);
        return drawable;
    }

    /**
     * Returns a button image from the buttons folder, loading it on first use and serving the
     * cached object afterwards.
     */
    public static Drawable getDrawable(String buttonName) {
        if (UiThread.isEmpty(buttonName))
            return emptyDrawable;

        final String path = Log2.concat(new StringBuilder(), buttonsPath, buttonName);

        try {
            Map<String, Drawable> cache = drawableCache;
            Drawable drawable = cache.get(path);
            // Failed opens are not cached, so a missing file is tried again on each call.
            if (drawable == null)
                cache.put(path, drawable = loadDrawable(path));
            return drawable;
        }
        catch (IOException err) {
            return emptyDrawable;
        }
    }

    /**
     * Same lookup as getDrawable, but it decodes a new Drawable on every call and leaves the cache
     * untouched, giving each caller a separate object.
     */
    public static Drawable getDrawableUncached(String buttonName) {
        if (UiThread.isEmpty(buttonName))
            return emptyDrawable;

        final String path = Log2.concat(new StringBuilder(), buttonsPath, buttonName);

        try {
            return loadDrawable(path);
        }
        catch (IOException err) {
            return emptyDrawable;
        }
    }

    /**
     * Returns an icon from the current set's folder, for example icons/set1/name with the default
     * set, caching by that path; an empty name and the text "null" in any letter case both give
     * emptyDrawable.
     */
    public Drawable getIconDrawable(String iconName) {
        if (UiThread.isEmpty(iconName) || "null".equalsIgnoreCase(iconName))
            return emptyDrawable;
        
        try {
            String assetFile = "icons" + File.separator + iconSet + File.separator + iconName;
            Map<String, Drawable> cache = iconCache;
            Drawable drawable = cache.get(assetFile);
            if (drawable == null)
                cache.put(assetFile, drawable = loadDrawable(assetFile));
            return drawable;
        }
        catch (IOException err) {
            String message = "HC: getIconDrawable: exception: " + err;
            return emptyDrawable;
        }
    }

    /**
     * Loads the icon from the same folder as getIconDrawable without caching; unlike it, a name of
     * "null" is not filtered out and is looked up as a file.
     */
    public Drawable loadIconDrawable(String iconName) {
        if (UiThread.isEmpty(iconName))
            return emptyDrawable;

        final String path = Log2.concat(Log2.builder("icons").append(File.separator).append(iconSet), File.separator, iconName);

        try {
            return loadDrawable(path);
        }
        catch (IOException err) {
            String message = "Error getting icon drawable not cached: " + path;
            return emptyDrawable;
        }
    }

    /**
     * Applies a theme file. It parses the file and, for each direct child element of its first
     * guiResources element, dispatches on the type attribute to fill colours, choose the icon set
     * or record the button files. Sections that the file leaves out keep their previous colours.
     */
    public void setTheme(ThemeFile filename) {

        this.theme = filename;
        
        DocumentBuilder db;
        
        try {
            
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            db = dbf.newDocumentBuilder();
            
            // The file is opened from the themes asset folder by the enum's file name, for example
            // themes/theme1.xml for ONE.
            Document doc = db.parse(AppContext.getAssets().open("themes" + File.separator + this.theme));
            Element rootElement = doc.getDocumentElement();
            // getElementsByTagName searches all descendants, so the first guiResources anywhere
            // under the root is used; without one nothing is updated, but the event is still
            // posted.
            Element node = (Element) rootElement.getElementsByTagName("guiResources").item(0);

            if (node != null) {
                NodeList nodeList = node.getChildNodes();
                
                for (int i = 0, len = nodeList.getLength(); i < len; i++) {
                    Node item = nodeList.item(i);
                    
                    if (item instanceof Element) {
                    
                        final String type = item.getAttributes().getNamedItem("type").getNodeValue();

                        // page, menubar and box all write to the GENERAL set, covering its
                        // background, accent, title, value and frame but not line.
                        if (type.equals("page")) {
                            
                            colorSets[ThemeSection.GENERAL.ordinal()].background = parseColor(item, "bg", "bgColor");
                            
                        } else if (type.equals("menubar")) {
                            
                            colorSets[ThemeSection.GENERAL.ordinal()].accent = parseColor(item, "title", "fgColor");
                            
                        } else if (type.equals("box")) {
                            
                            colorSets[ThemeSection.GENERAL.ordinal()].title = parseColor(item, "title", "fgColor");
                            
                            colorSets[ThemeSection.GENERAL.ordinal()].value = parseColor(item, "value", "fgColor");
                            colorSets[ThemeSection.GENERAL.ordinal()].frame = parseColor(item, "frame", "fgColor");
                            
                        } else if (type.equals("icon_menu_bar")) {
                            
                            // An icon path that matches no IconSet name leaves iconSet unchanged;
                            // the break keeps the first match.
                            String nodeContent = getResourceAttribute(item, "icons", "path");
                            for (IconSet set : iconSets) {
                                if (set.toString().equals(nodeContent)) {
                                    iconSet = set;
                                    break;
                                }
                            }
                        } else if (type.equals("button_38x38")) {

                            // The theme names .bin files; the first match of the pattern ".bin" is
                            // replaced with ".png", so getButtonFile returns an image name.
                            upFile = getResourceAttribute(item, "up", "file").replaceFirst(".bin", ".png");
                            downFile = getResourceAttribute(item, "down", "file").replaceFirst(".bin", ".png");
                            
                        } else {
                            // Any other type is compared with every section's xmlId; the switch
                            // relies on fall-through, so all cases listed before a break share
                            // that block.
                            for (ThemeSection sc : sections) {
                                if (type.equals(sc.xmlId)) {
                                    
                                    int index = sc.ordinal();
                                    
                                    switch(sc) {
                                        
                                    // These six sections take background, frame, line, title and
                                    // value.
                                    case WEEKLY_TIMER:

                                    case DAILY_TIMER:
                            
                                    case CHRONOTHERMOSTAT:

                                    case ENERGY:

                                    case GENERAL_PLOT:
                                    
                                    case PAIRING:
                                        
                                        colorSets[index].background = parseColor(item, "bg", "bgColor");
                                       
                                        colorSets[index].frame = parseColor(item, "frame", "fgColor");
                                        
                                        colorSets[index].line = parseColor(item, "line", "fgColor");
                                        
                                        colorSets[index].title = parseColor(item, "title", "fgColor");
                                        
                                        colorSets[index].value = parseColor(item, "value", "fgColor");
                                        
                                        break;
                                        
                                    // The numeric pad gets no frame or line; its accent comes from
                                    // the window resource's bgColor.
                                    case NUMPAD:
                                        
                                        colorSets[index].background = parseColor(item, "bg", "bgColor");
                                        
                                        colorSets[index].accent = parseColor(item, "window", "bgColor");
                                        
                                        colorSets[index].title = parseColor(item, "title", "fgColor");
                                        
                                        colorSets[index].value = parseColor(item, "value", "fgColor");
                                        
                                        break;

                                    // These three take background, line, title and value but no
                                    // frame.
                                    case TIME_DATE:
                                        
                                    case ALARM_LOG:
                                        
                                    case RGB:
                                        
                                        colorSets[index].background = parseColor(item, "bg", "bgColor");
                                        
                                        colorSets[index].line = parseColor(item, "line", "fgColor");
                                        
                                        colorSets[index].title = parseColor(item, "title", "fgColor");
                                        
                                        colorSets[index].value = parseColor(item, "value", "fgColor");
                                        
                                        break;

                                    // GENERAL ends up here when a type attribute is the empty
                                    // string, and nothing is written.
                                    default:
                                        
                                        break;
                                    }    
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (ParserConfigurationException e) {
            
        }
        catch (SAXException e) {
            
        }
        catch (IOException e) {
            
        }

        // the views recolour on the UI thread, whichever thread sets the theme
        EventBus.postToActivity(EventBus.EventType.CHANGE_THEME, null, null);
    }
    
    public ThemeFile getTheme() {
        return theme;
    }
    
    /**
     * Finds the first resources element at any depth below parent and scans only its direct child
     * elements for one whose id matches and that also has the requested attribute. An element with
     * the right id but without that attribute is passed over. Returns the attribute's value, or an
     * empty string when parent is not an Element or nothing matches.
     */
    private static String getResourceAttribute(Node parent, String id, String attribute) {
        if (parent instanceof Element) {
            Element rootElement = (Element) parent;
            Element node = (Element) rootElement.getElementsByTagName("resources").item(0);
            if (node != null) {
                NodeList nodeList = node.getChildNodes();
                for(int k = 0, maxk = nodeList.getLength(); k < maxk; k++) {
                    Node child = nodeList.item(k);
                    if(child instanceof Element) {
                        Element item3 = (Element) child;
                        if(item3.hasAttribute("id") && item3.hasAttribute(attribute) && item3.getAttributes().getNamedItem("id").getNodeValue().equals(id)) {
                            return item3.getAttributes().getNamedItem(attribute).getNodeValue();
                        }
                    }
                }
            }
        }
        return "";
    }
    
    /**
     * Closes a stream and ignores any failure, so a close error cannot replace a result already
     * read.
     */
    private static void closeQuietly(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Returns the file name that the icon XML mapped to an id, or null for an id it did not list.
     */
    public String getIconFileName(int id) {
        return ICON_FILE_NAMES != null ? ICON_FILE_NAMES.get(id) : null;
    }

    /**
     * Creates the instance on the first call under the class lock; the second null check stops two
     * threads that both passed the first check from each running the constructor.
     */
    public static IconThemeManager getInstance() {
        if (instance == null) {
            synchronized (IconThemeManager.class) {
                if (instance == null) {
                    instance = new IconThemeManager ();
                }
            }
        }
        return instance;
    }
    
    /**
     * Returns the down image name when pressed and the up one otherwise; both are null until a
     * theme with button_38x38 is applied.
     */
    public String getButtonFile(boolean pressed) {
        return pressed ? downFile: upFile;
    }
    
    /**
     * Returns the live ColorSet for a section; colorSets has one entry per ThemeSection, so every
     * section's ordinal is in range.
     */
    public ColorSet getColorSet(ThemeSection section) {
        
        if (section.ordinal() < colorSets.length)
            return colorSets[section.ordinal()];
        
        return null;
    }
    
}
