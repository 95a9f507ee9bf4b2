/*
 * Builds the pages of a configured screen from a parsed TableSet and sizes the entries of an
 * object table, held in context, for the boxes on those pages. The constructor first copies the
 * static OBJ_SIZES defaults into the table. It then overrides the sizes for each kind 1 slot of
 * each group whose id is 1, by box type, and finally calls initialize, which reads the header
 * strings and preloads every page through getPage. getPage builds pages on first request and
 * caches them, creating boxes through Log2 factories and binding them to object numbers from
 * objectIndex. Property objects gathered in pageViews go to the button bar in one batch from
 * initialize, and after ready is set, straight from getPage.
 */
package unnamed;

import com.selletra.z41.gui.PageFragment;
import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.DualLabelBox;
import com.selletra.app.gui.box.base.IconStatusBox;
import com.selletra.app.gui.box.base.ImageStatusBox;
import com.selletra.app.gui.box.base.LabelStatusBox;
import com.selletra.app.gui.box.base.Z41Box;

import java.util.Arrays;

/**
 * Relies on context, buttonBar, pages, pageViews, settingsStore and the string and number fields
 * filled by loadData, none of which are declared here. After construction, callers reach pages
 * through the public getPage.
 */
public class ConfiguredScreen extends BasePageController {

    // Fields
    // ---------------------------------------------------------------------------------------------

    private static final DataPoint.ObjectSize [] OBJ_SIZES;

    // Sizes of the application objects, indexed by object number
    static {
        // There are 254 entries, one per object number below APP_OBJECT_MAX.index(). They cover
        // eight general objects (0..7), 144 control-page objects (8..151), two thermostat blocks
        // of 27 (152..205), 24 energy objects (206..229), four RGBW objects (230..233) and twenty
        // special objects (234..253).
        final DataPoint.ObjectSize [] sizes = new DataPoint.ObjectSize [254];
        // Objects 0 and 1, APP_OBJECT_GN_HORA and APP_OBJECT_GN_FECHA by AppObject.index, are
        // three bytes wide. Object 2, APP_OBJECT_GN_ESCENAS, is one byte; objectIndex hands it to
        // execute and long-press boxes.
        Arrays.fill (sizes, 0, 2, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
        sizes [2] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        Arrays.fill (sizes, 3, 5, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
        Arrays.fill (sizes, 5, 8, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
        // Entries 8..151 are the defaults for the control-page block. The constructor overwrites
        // the entries of each configured box and leaves the rest at two bytes. Entries 152 and 153
        // open the first thermostat block, which runs to 178.
        Arrays.fill (sizes, 8, 154, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
        sizes [154] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        Arrays.fill (sizes, 155, 161, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
        sizes [161] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        sizes [162] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        sizes [163] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        Arrays.fill (sizes, 164, 168, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
        Arrays.fill (sizes, 168, 175, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
        Arrays.fill (sizes, 175, 177, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
        Arrays.fill (sizes, 177, 179, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
        Arrays.fill (sizes, 179, 181, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
        sizes [181] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        Arrays.fill (sizes, 182, 188, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
        sizes [188] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        sizes [189] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        sizes [190] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        Arrays.fill (sizes, 191, 195, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
        Arrays.fill (sizes, 195, 202, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
        Arrays.fill (sizes, 202, 204, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
        Arrays.fill (sizes, 204, 206, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
        sizes [206] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        // Inside the energy block 206..229 the sizes repeat in six groups of four, with a
        // four-byte entry second in each group (207, 211, 215, 219, 223, 227). The block length of
        // 24 equals the size of APP_OBJECT_ENERGY_OFFSET.
        sizes [207] = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;
        Arrays.fill (sizes, 208, 211, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
        sizes [211] = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;
        Arrays.fill (sizes, 212, 215, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
        sizes [215] = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;
        Arrays.fill (sizes, 216, 219, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
        sizes [219] = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;
        Arrays.fill (sizes, 220, 223, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
        sizes [223] = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;
        Arrays.fill (sizes, 224, 227, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
        sizes [227] = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;
        Arrays.fill (sizes, 228, 230, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
        // Entries 230..233 are the four RGBW objects. objectIndex returns one of them as a box's
        // white channel, so that channel is one byte wide whatever the constructor does to the
        // box's own objects.
        Arrays.fill (sizes, 230, 234, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
        // From 234 on, each entry is one special object in AppObject order. 234 is
        // APP_SPECIAL_OBJECT_GET_PARAMS, and 235..237 are the contrast, brightness and melody
        // objects bound by the profile boxes.
        sizes [234] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        Arrays.fill (sizes, 235, 238, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
        sizes [238] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        // 238 is the two-byte special temperature object. 239..241 end with
        // APP_SPECIAL_OBJECT_PROG_LED, which the configuration page's switch box shows.
        Arrays.fill (sizes, 239, 242, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
        // 242..247 are the six alarm-page warning icon states at one byte each. 248..249 are the
        // two setpoint-save objects at fourteen bytes each.
        Arrays.fill (sizes, 242, 248, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
        Arrays.fill (sizes, 248, 250, DataPoint.ObjectSize.OBJ_SIZE_14BYTE);
        // 250 is the NTC calibration object used by the configuration page, 251 the self test, 252
        // APP_SPECIAL_OBJECT_TIME (the minY object set in loadData) and 253 the network state.
        sizes [250] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        sizes [251] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        sizes [252] = DataPoint.ObjectSize.OBJ_SIZE_3BYTE;
        sizes [253] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        // The fills cover 0..253 without gaps, so no entry is null when the constructor copies
        // them into the object table.
        OBJ_SIZES = sizes;
    }

    /**
     * Stays false for the whole constructor, including the preload of every page in initialize, so
     * during that time getPage only collects pageViews. Once it is true, each newly built page
     * sends what it added at once.
     */
    protected boolean ready = false;

    /**
     * Maps a slot's typeIndex to its box type constant. Unset entries hold
     * PARAMETERS_BOX_TYPE_MAX, whose value is also the length of this array.
     */
    private final ParameterValue Box_types [] = new ParameterValue [ParameterValue.PARAMETERS_BOX_TYPE_MAX.value] ;

    /**
     * groups feed the control pages and the object table, block the configuration page, layer the
     * profile page, channel the menu page, and header the strings read in loadData.
     */
    protected      TableSet  config;

    /**
     * The order of steps matters. The box type table must be filled before the object loop calls
     * getBoxType, the sizes must be in place before initialize builds pages that flag objects, and
     * ready is raised only after that preload.
     */
    public ConfiguredScreen (final TableSet info, final ObjectCache table, final PropertyManager buttonBar) {
        super (table, buttonBar);

        // The sentinel prefill means a type number that no constant claims still resolves to
        // PARAMETERS_BOX_TYPE_MAX rather than null.
        for (int n = 0; n < Box_types.length; n++) {
            Box_types [n] = ParameterValue.PARAMETERS_BOX_TYPE_MAX;
        }

        // Each constant whose name starts with PARAMETERS_BOX_TYPE_ is stored at the index equal
        // to its value. PARAMETERS_BOX_TYPE_MAX fails the bound check because its value equals the
        // length. If two constants share a value, the later one in declaration order wins.
        for (final ParameterValue param : ParameterValue.values()) {
            if (param.toString().startsWith("PARAMETERS_BOX_TYPE_")) {
                if (param.value < Box_types.length) {
                    Box_types [param.value] = param;
                }
            }
        }

        // Must be set before the loop below and before initialize, since both read config.
        this.config = info;

        // Initialize the object table
        this.context.resize(OBJ_SIZES.length);
        // Copies the static defaults into this instance's table. The per-box overrides below then
        // write only into context and leave OBJ_SIZES unchanged.
        for (int n = 0; n < OBJ_SIZES.length; n++) {
            this.context.setAttribute(n, OBJ_SIZES [n]);
        }

        // Process boxes to populate object table
        for (int i = 0; i < config.groups.length; i++) {
            // Group i supplies control page i and part j its box j, the same page and box numbers
            // that objectIndex later reads from each box.
            final TableSet.PartGroup cat = config.groups [i];
            // Only groups with id 1 reserve objects. Boxes of disabled groups keep the defaults
            // from OBJ_SIZES.
            if (cat.id == 1) {
                for (int j = 0; j < cat.parts.length; j++) {
                    final TableSet.Slot row = cat.parts [j];
                    // Only slots of kind 1 hold a box; getPage applies the same test before
                    // building one.
                    if (row.kind == 1) {
                        ParameterValue boxType = getBoxType (row.typeIndex);

                        // Each box owns BoxObj.values().length objects, which is three, and each
                        // page eight boxes, so the base is 8 + 24 * i + 3 * j. Group 1, part 2
                        // gives 8 + 24 + 6 = 38, the same base objectIndex computes for that box.
                        int objectOrdinal = AppObject.APP_OBJECT_CP_OFFSET.index() + (i * 8 * BoxObj.values ().length) + (j * BoxObj.values ().length);
                        // Cases are box type ordinals
                        switch (boxType.ordinal ()) {
                            // Two one-bit objects: base is the state and base + 1 the control.
                            // getPage builds these ordinals as binary image and text indicators
                            // (284, 285), a toggle (294), switch and on/off boxes (302, 303),
                            // timers (322, 323) and the alarm indicator (324).
                            case 284:
                            case 285:
                            case 294:
                            case 302:
                            case 303:
                            case 322:
                            case 323:
                            case 324:
                                this.context.setAttribute (objectOrdinal, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                                this.context.setAttribute (objectOrdinal + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                                break;

                            // Two one-byte objects, state and control. In getPage these are the
                            // enum and value indicators (286..290), numeric controls (295..297),
                            // the value and enum text selectors (304, 305), the UINT8, INT8 and
                            // SCALING sliders (306..308) and the climate control box (318).
                            case 286:
                            case 287:
                            case 288:
                            case 289:
                            case 290:
                            case 295:
                            case 296:
                            case 297:
                            case 304:
                            case 305:
                            case 306:
                            case 307:
                            case 308:
                            case 318:
                                this.context.setAttribute (objectOrdinal, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                                this.context.setAttribute (objectOrdinal + 1, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                                break;

                            // Two two-byte objects for 16-bit data. These are value indicators
                            // 291..293, numeric controls 298..300 and sliders 309..311, which
                            // getPage types as UINT16, INT16 and FLOAT16.
                            case 291:
                            case 292:
                            case 293:
                            case 298:
                            case 299:
                            case 300:
                            case 309:
                            case 310:
                            case 311:
                                this.context.setAttribute (objectOrdinal + 1, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
                                this.context.setAttribute (objectOrdinal, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
                                break;

                            // Shutter box: base is the one-byte state, base + 1 the one-bit
                            // control and base + 2 the one-bit stop object, which are the offsets
                            // objectIndex gives a ShutterBox.
                            case 313:
                                this.context.setAttribute (objectOrdinal, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                                this.context.setAttribute (objectOrdinal + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                                this.context.setAttribute (objectOrdinal + 2, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                                break;

                            // DimmerBox2: one-byte state at base, one-bit control at base + 1 and
                            // a four-bit object at base + 2, which objectIndex returns for
                            // OBJ_TYPE_CONTROL_4_BITS.
                            case 314:
                                this.context.setAttribute (objectOrdinal, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                                this.context.setAttribute (objectOrdinal + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                                this.context.setAttribute (objectOrdinal + 2, DataPoint.ObjectSize.OBJ_SIZE_4BIT);
                                break;

                            // Temperature box: the state at base is two bytes in both cases. The
                            // control at base + 1 drops to one bit only when beta equals the
                            // relative binary climate value; otherwise it stays two bytes.
                            // row.body must be a Quad or the cast throws, as with every cast of
                            // row.body below.
                            case 315:
                            {
                                final TableSet.Quad body = (TableSet.Quad) row.body;
                                this.context.setAttribute (objectOrdinal, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
                                if (body.beta == ParameterValue.PARAMETERS_CLIMATE_TEMP_RELATIVE_BINARY.value) {
                                    this.context.setAttribute (objectOrdinal + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                                }
                                else {
                                    this.context.setAttribute (objectOrdinal + 1, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
                                }
                                break;
                            }

                            // Mode selector: the hot/cold setting uses two one-bit objects and any
                            // other setting two one-byte objects. getPage reads the same
                            // body.index as the ModeSelectorBox.ConfigType ordinal.
                            case 316:
                            {
                                final TableSet.Sweep body = (TableSet.Sweep) row.body;

                                if (body.index == ParameterValue.PARAMETERS_CLIMATE_MODE_HOT_COLD.value) {
                                    this.context.setAttribute (objectOrdinal, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                                    this.context.setAttribute (objectOrdinal + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                                }
                                else {
                                    this.context.setAttribute (objectOrdinal, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                                    this.context.setAttribute (objectOrdinal + 1, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                                }
                                break;
                            }

                            // Fan speed box: one-byte state at base and one-bit control at base +
                            // 1.
                            case 317:
                                this.context.setAttribute (objectOrdinal, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                                this.context.setAttribute (objectOrdinal + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                                break;

                            // RGB box: with individual objects, the red, green and blue channels
                            // take base..base + 2 at one byte each. Otherwise only base is
                            // resized, to three bytes, and getPage binds and flags only red, which
                            // objectIndex places at base.
                            case 319:
                            {
                                final TableSet.Ratio level = (TableSet.Ratio) row.body;
                                final boolean bSeparateRGB_objects = level.ratio == ParameterValue.RGB_OBJECT_TYPE_INDIVIDUAL.value;

                                if (bSeparateRGB_objects) {
                                    this.context.setAttribute (objectOrdinal,       DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                                    this.context.setAttribute (objectOrdinal + 1,   DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                                    this.context.setAttribute (objectOrdinal + 2,   DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                                }
                                else {
                                    this.context.setAttribute (objectOrdinal,       DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
                                }
                                break;
                            }

                            // The RGBW box uses the same layout. The white channel is not sized
                            // here: objectIndex puts it at APP_OBJECT_RGBW_OFFSET plus spread
                            // (230..233), which OBJ_SIZES already makes one byte.
                            case 320:
                            {
                                final TableSet.Bias bias = (TableSet.Bias) row.body;
                                final boolean bSeparateRGBW_objects = bias.bias == ParameterValue.RGB_OBJECT_TYPE_INDIVIDUAL.value;

                                if (bSeparateRGBW_objects) {
                                    this.context.setAttribute (objectOrdinal,       DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                                    this.context.setAttribute (objectOrdinal + 1,   DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                                    this.context.setAttribute (objectOrdinal + 2,   DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                                }
                                else {
                                    this.context.setAttribute (objectOrdinal,       DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
                                }
                                break;
                            }

                            // Energy box: only request (base + 1) and reset (base + 2) become one
                            // bit, and base keeps its default. The power, energy, CO2 and cost
                            // objects sit in the energy block 206..229, sized by OBJ_SIZES.
                            case 321:
                                this.context.setAttribute (objectOrdinal + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                                this.context.setAttribute (objectOrdinal + 2, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                                break;

                            // Ordinals 301 and 312, the execute and long-press boxes, end up here
                            // along with any unlisted type. objectIndex sends their control to
                            // APP_OBJECT_GN_ESCENAS, so they resize nothing in the page block.
                            default:
                                // There are no defined objects
                                break;
                        }
                    }
                }
            }
        }

        // Reads the strings and preloads every page. This needs the object table above fully
        // sized, because building boxes flags objects in it.
        initialize();

        ready = true;
    }

    /**
     * Returns the cached page at index, or builds it on first request. Indexes below controlPages
     * build control pages from config.groups, and the configuration, profile and menu positions of
     * DeviceFamily select the other builders. A null result comes from a disabled group, block or
     * layer, or from an index that matches no branch; it is not cached, so a later call tries
     * again. A configuration value used out of range as an enum ordinal or array index throws out
     * of this method, and during the preload out of the constructor.
     */
    @Override
    public PageFragment getPage (final int index) {
        PageFragment page = pages [index] ;
        if (page == null) {
            final DeviceFamily deviceFamily = DeviceFamily.getInstance ();

            if (index < deviceFamily.controlPages) {
                String msg = "getPageAtIndex: index: " + index + " - numberOfControlPages";

                // Control Page
                final TableSet.PartGroup cat = config.groups [index];

                msg = "createControlPage: index: " + index + ", title: " + intsToUtf8(cat.codes) + ", enabled: " + cat.id;

                // A disabled group gives no page, so createMenuPage's compact count, which looks
                // only at built and enabled pages, does not include it.
                if (cat.id != 1)
                    page = null;
                else {
                    page = new PageFragment();
                    page.setEnabled (true);

                    page.setCompactLayout (cat.weight == ParameterValue.PARAMETERS_PAGE_LAYOUT_FLOATING.value);

                    // Determine if this is a compact page (no empty boxes)
                    final boolean compactPage = Log2.isCompactPage (cat.codes, page);

                    if (compactPage) {
                        int numberOfBoxes = 0;
                        for (int j = 0; j < ParameterValue.PARAMETERS_BOX_MAX.value; j++) {
                            if (cat.id == 1) numberOfBoxes++;
                        }
                        page.setPageBoxes (numberOfBoxes);
                    }
                    else
                        page.setPageBoxes (ParameterValue.PARAMETERS_BOX_MAX.value);

                    // Walks PARAMETERS_BOX_MAX slots, so cat.parts must hold at least that many
                    // entries. Box j keeps the slot number j that objectIndex and the
                    // constructor's object layout rely on.
                    for (int j = 0 ; j < ParameterValue.PARAMETERS_BOX_MAX.value; j++) {
                        if (cat.parts [j].kind == 1) {
                            final TableSet.Slot row = config.groups [index].parts [j] ;
                            // row.flag picks the box family: one-button, two-button, climate,
                            // indicator or special. The box type from typeIndex then picks the
                            // concrete box, and a type that is not among a family's cases yields
                            // no box.
                            final int category = row.flag;
                            Z41Box objBox;
                            if (category == ParameterValue.PARAMETERS_BOX_CATEGORY_1_BUTTON_CONTROL.value) {
                                ButtonControlBox buttonBox;
                                switch (getBoxType (row.typeIndex).ordinal ()) {
                                    case 294: {
                                        final ToggleButtonBox toggleBox = Log2.createToggleBox (index, j);
                                        buttonBox = toggleBox;
                                        objBox = buttonBox;
                                        // The action is the ToggleAction whose ordinal is the
                                        // Phase code. Control and status both ask for
                                        // OBJ_TYPE_CONTROL, so a single object, base + 1, serves
                                        // both roles.
                                        toggleBox.setAction (ToggleButtonBox.ToggleAction.values() [((TableSet.Phase) row.body).code]);
                                        toggleBox.setObjControl (this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL));
                                        toggleBox.setObjStatus (this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL));
                                        break;
                                    }

                                    case 295: {
                                        final NumericControlBox numericBox = Log2.createNumericControlBox (index, j);
                                        buttonBox = numericBox;
                                        objBox = buttonBox;
                                        // Each numeric box holds one preset value. Its data type
                                        // follows the box type: UINT8, INT8, SCALING, UINT16,
                                        // INT16 or FLOAT16 for ordinals 295..300. Only the control
                                        // object is bound.
                                        numericBox.setValue (DataType2.UINT8, ((TableSet.Index) row.body).index);
                                        buttonBox.setObjControl (this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL));
                                        break;
                                    }

                                    case 296: {
                                        final NumericControlBox numericBox = Log2.createNumericControlBox (index, j);
                                        buttonBox = numericBox;
                                        objBox = buttonBox;
                                        numericBox.setValue (DataType2.INT8, ((TableSet.Tone) row.body).tone);
                                        buttonBox.setObjControl (this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL));
                                        break;
                                    }

                                    case 297: {
                                        final NumericControlBox numericBox = Log2.createNumericControlBox (index, j);
                                        buttonBox = numericBox;
                                        objBox = buttonBox;
                                        numericBox.setValue (DataType2.SCALING, ((TableSet.Offset) row.body).offset);
                                        buttonBox.setObjControl (this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL));
                                        break;
                                    }

                                    case 298: {
                                        final NumericControlBox numericBox = Log2.createNumericControlBox (index, j);
                                        buttonBox = numericBox;
                                        objBox = buttonBox;
                                        numericBox.setValue (DataType2.UINT16, ((TableSet.Delay) row.body).delay);
                                        buttonBox.setObjControl (this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL));
                                        break;
                                    }

                                    case 299: {
                                        final NumericControlBox numericBox = Log2.createNumericControlBox (index, j);
                                        buttonBox = numericBox;
                                        objBox = buttonBox;
                                        numericBox.setValue (DataType2.INT16, ((TableSet.Hold) row.body).hold);
                                        buttonBox.setObjControl (this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL));
                                        break;
                                    }

                                    case 300: {
                                        final NumericControlBox numericBox = Log2.createNumericControlBox (index, j);
                                        buttonBox = numericBox;
                                        objBox = buttonBox;
                                        // The FLOAT16 case stores the step after
                                        // DataPoint.decodeFloat16; the other numeric cases pass
                                        // the raw field.
                                        numericBox.setValue (DataType2.FLOAT16, DataPoint.decodeFloat16 (((TableSet.Step) row.body).step));
                                        buttonBox.setObjControl (this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL));
                                        break;
                                    }

                                    case 301: {
                                        final ExecuteBox executeBox = Log2.createExecuteBox (index, j);
                                        buttonBox = executeBox;
                                        objBox = buttonBox;
                                        final TableSet.Pair body = (TableSet.Pair) row.body;
                                        // body.shift is an ExecuteMode ordinal. objectIndex maps
                                        // any ExecuteBox to APP_OBJECT_GN_ESCENAS, so this control
                                        // is object 2, the same object long-press boxes use.
                                        executeBox.configure (body.rate, ExecuteMode.values() [body.shift]);
                                        buttonBox.setObjControl (this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL));
                                        break;
                                    }

                                    default:
                                        buttonBox = null;
                                        objBox = null;
                                        break;
                                }

                                // Each box built above takes its icon from row.bits[0] and has its
                                // control object flagged. For the toggle, that object is also its
                                // status.
                                if (objBox != null) {
                                    buttonBox.setBtnIcon(IconThemeManager.getInstance().getIconFileName(row.bits [0]));
                                    context.setObjectFlag(buttonBox.getObjControl(), true);
                                }
                            }
                            else if (category == ParameterValue.PARAMETERS_BOX_CATEGORY_2_BUTTON_CONTROL.value) {
                                DualLabelBox dualBox;
                                // Two-button boxes bind control at base + 1 and, except for the
                                // long-press box, status at base. Each case flags the control
                                // object.
                                switch (getBoxType (row.typeIndex).ordinal ()) {
                                    case 302: {
                                        final SwitchBox w = Log2.createSwitchBox (index, j);
                                        dualBox = w;
                                        final TableSet.Curve body = (TableSet.Curve) row.body;
                                        // The OnOffType comes from body.count's ordinal, and the
                                        // off and on indicator icons from slots[0] and slots[1].
                                        w.setBtnConf (OnOffType.values() [body.count]);
                                        w.setLabel (IndicatorState.OFF, IconThemeManager.getInstance ().getIconFileName (body.slots [0]));
                                        w.setLabel (IndicatorState.ON, IconThemeManager.getInstance ().getIconFileName (body.slots [1]));
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        w.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        break;
                                    }

                                    case 303: {
                                        final OnOffBox w = Log2.createOnOffBox (index, j);
                                        dualBox = w;
                                        final TableSet.Ramp body = (TableSet.Ramp) row.body;
                                        // The on/off box shows text, not icons: grid[0] is the off
                                        // text and grid[1] the on text, both decoded with
                                        // intsToUtf8.
                                        String strOff = intsToUtf8 (body.grid [0]);
                                        String strOn  = intsToUtf8 (body.grid [1]);
                                        w.setOnOffType (OnOffType.values() [body.total]);
                                        w.setIndicatorTexts (strOff, strOn);
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        w.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        break;
                                    }

                                    case 304: {
                                        final ValueSelectorBox w = Log2.createValueSelectorBox (index, j);
                                        dualBox = w;
                                        final TableSet.Trace body = (TableSet.Trace) row.body;
                                        final int[] optionValues = body.downs;
                                        final int[] optionIcons = body.ups;
                                        final int count = body.index;
                                        String[] icons = new String [count];
                                        int[] values = new int [count];
                                        // body.index must not exceed the lengths of body.downs
                                        // and body.ups. The copies are sized exactly to count.
                                        for (int n = 0; n < body.index; n++) {
                                            icons [n] = IconThemeManager.getInstance ().getIconFileName (optionIcons [n]);
                                            values [n] = optionValues [n];
                                        }
                                        // Option i pairs the icon of ups[i] with the value
                                        // downs[i]. A count of 0 passes two empty arrays.
                                        w.setOptions (icons, values);
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        w.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        break;
                                    }

                                    case 305: {
                                        final EnumTextButtonBox w = Log2.createEnumTextButtonBox (index, j);
                                        dualBox = w;
                                        final TableSet.Grid body = (TableSet.Grid) row.body;
                                        final int[][] optionTexts = body.matrix;
                                        final int[] optionValues = body.vector;
                                        final int count = body.count;
                                        String[] texts = new String [count];
                                        int[] values = new int [count];
                                        // Option texts are matrix rows decoded with intsToUtf8 and
                                        // paired with vector values. count must not exceed either
                                        // array.
                                        for (int n = 0; n < body.count; n++) {
                                            texts [n] = intsToUtf8 (optionTexts [n]);
                                            values [n] = optionValues [n];
                                        }
                                        w.setOptions (texts, values);
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        w.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        break;
                                    }

                                    case 306: {
                                        final ZDimmerHelper w = Log2.createZDimmerHelper (index, j);
                                        dualBox = w;
                                        final TableSet.Rate body = (TableSet.Rate) row.body;
                                        // The six slider cases share one shape: a SliderDirection
                                        // ordinal, small and large steps, and a min/max range
                                        // typed per box. The Window case reads start, gain, limit,
                                        // end and step where the others read kind, extra, span,
                                        // left and right.
                                        w.setBtnConf (SliderDirection.values() [body.kind]);
                                        w.setSteps (body.extra, body.span);
                                        w.setRange (DataType2.UINT8, body.left, body.right);
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        w.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        break;
                                    }

                                    case 307: {
                                        final ZDimmerHelper w = Log2.createZDimmerHelper (index, j);
                                        dualBox = w;
                                        final TableSet.Window body = (TableSet.Window) row.body;
                                        w.setBtnConf (SliderDirection.values() [body.start]);
                                        w.setSteps (body.gain, body.limit);
                                        w.setRange (DataType2.INT8, body.end, body.step);
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        w.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        break;
                                    }

                                    case 308: {
                                        final ZDimmerHelper w = Log2.createZDimmerHelper (index, j);
                                        dualBox = w;
                                        final TableSet.Envelope body = (TableSet.Envelope) row.body;
                                        w.setBtnConf (SliderDirection.values() [body.kind]);
                                        w.setSteps (body.extra, body.span);
                                        w.setRange (DataType2.SCALING, body.left, body.right);
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        w.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        break;
                                    }

                                    case 309: {
                                        final ZDimmerHelper w = Log2.createZDimmerHelper (index, j);
                                        dualBox = w;
                                        final TableSet.Timing body = (TableSet.Timing) row.body;
                                        w.setBtnConf (SliderDirection.values() [body.kind]);
                                        w.setSteps (body.extra, body.span);
                                        w.setRange (DataType2.UINT16, body.left, body.right);
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        w.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        break;
                                    }

                                    case 310: {
                                        final ZDimmerHelper w = Log2.createZDimmerHelper (index, j);
                                        dualBox = w;
                                        final TableSet.Window2 body = (TableSet.Window2) row.body;
                                        w.setBtnConf (SliderDirection.values() [body.kind]);
                                        w.setSteps (body.extra, body.span);
                                        w.setRange (DataType2.INT16, body.left, body.right);
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        w.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        break;
                                    }

                                    case 311: {
                                        final ZDimmerHelper w = Log2.createZDimmerHelper (index, j);
                                        dualBox = w;
                                        final TableSet.Gate body = (TableSet.Gate) row.body;
                                        w.setBtnConf (SliderDirection.values() [body.kind]);
                                        w.setRange (DataType2.FLOAT16, body.left, body.right);
                                        w.setSteps (body.extra, body.span);
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        w.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        break;
                                    }

                                    case 312: {
                                        final LongPressButtonBox w = Log2.createLongPressButtonBox (index, j);
                                        final TableSet.Pulse body = (TableSet.Pulse) row.body;
                                        // Left and right each take pre[k] and the ExecuteMode
                                        // whose ordinal is post[k]. No status is bound, and the
                                        // control resolves to APP_OBJECT_GN_ESCENAS, as it does
                                        // for ExecuteBox.
                                        w.setButtonConfig (Z41Box.ButtonSlot.LEFT, body.pre [0], ExecuteMode.values() [body.post [0]]);
                                        w.setButtonConfig (Z41Box.ButtonSlot.RIGHT, body.pre [1], ExecuteMode.values() [body.post [1]]);
                                        w.setObjControl (this.objectIndex(w, ObjType.OBJ_TYPE_CONTROL));
                                        dualBox = w;
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        break;
                                    }

                                    case 313: {
                                        final ShutterBox shutterBox = Log2.createShutterBox (index, j);
                                        dualBox = shutterBox;
                                        final TableSet.Flags body = (TableSet.Flags) row.body;
                                        // The SliderDirection ordinal comes from body.index. Both
                                        // the stop object (base + 2) and the control (base + 1)
                                        // are flagged.
                                        shutterBox.setIncDecType (SliderDirection.values() [body.index]);
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        shutterBox.setObjStop (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL_STOP_SHUTTER));
                                        shutterBox.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        context.setObjectFlag (shutterBox.getObjStop(), true);
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        break;
                                    }

                                    case 314: {
                                        // width gives the SliderDirection ordinal and height the
                                        // dimming step. The control (base + 1) and the four-bit
                                        // object (base + 2) are flagged; the status (base) is not.
                                        final DimmerBox2 dimmerBox = Log2.createDimmerBox2 (index, j);
                                        dualBox = dimmerBox;
                                        final TableSet.Dimensions body = (TableSet.Dimensions) row.body;
                                        dimmerBox.setBtnConf (SliderDirection.values() [body.width]);
                                        dimmerBox.setDimmStep (body.height);
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        dimmerBox.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        dimmerBox.setObjDimmer (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL_4_BITS));
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        context.setObjectFlag (dimmerBox.getObjDimmer(), true);
                                        break;
                                    }

                                    default:
                                        dualBox = null;
                                        break;
                                }
                                // Each two-button box built above gets its two label icons from
                                // row.bits[0] and row.bits[1], after its own setup.
                                objBox = dualBox;
                                if (objBox != null) {
                                    dualBox.setLabels (IconThemeManager.getInstance ().getIconFileName (row.bits [0]), IconThemeManager.getInstance ().getIconFileName (row.bits [1]));
                                }
                            } else if (category == ParameterValue.PARAMETERS_BOX_CATEGORY_CLIMATE.value) {
                                DualLabelBox dualBox;
                                switch (getBoxType (row.typeIndex).ordinal ()) {
                                    case 315: {
                                        // Control is base + 1 and status is base; this case flags
                                        // no object.
                                        final TemperatureBox temperatureBox = Log2.createTemperatureBox (index, j);
                                        dualBox = temperatureBox;
                                        final TableSet.Quad body = (TableSet.Quad) row.body;
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        temperatureBox.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        // beta is an AdjustMode ordinal (the adjust modes of
                                        // TemperatureBox), so it must lie within that enum. The
                                        // ordinal of the chosen mode decides how gamma and delta
                                        // are read below.
                                        TemperatureBox.AdjustMode currentMode = TemperatureBox.AdjustMode.values() [body.beta];
                                        TemperatureBox.ButtonLayout layout = TemperatureBox.ButtonLayout.values() [body.alpha];
                                        switch (currentMode.ordinal ()) {
                                            case 0:
                                                temperatureBox.setRange (layout, body.gamma, body.delta);
                                                break;
                                            case 1: {
                                                // Relative value is stored as a signed byte
                                                int i8 = body.gamma;
                                                // A negative gamma is taken as the unsigned value of
                                                // the same byte: -2 becomes 254, while 5 stays 5.
                                                // That value becomes the step.
                                                if (i8 < 0) i8 += 256;
                                                Object[] logArgs = { body.gamma, i8 };
                                                temperatureBox.setStepValue (layout, i8);
                                                break;
                                            }
                                            case 2:
                                                // Mode 2 passes gamma and delta unchanged to
                                                // setRawRange. Ordinals above 2 set neither a range
                                                // nor a step.
                                                temperatureBox.setRawRange (layout, body.gamma, body.delta);
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    }

                                    case 316: {
                                        // body.index is the ModeSelectorBox.ConfigType ordinal.
                                        // NORMAL binds its objects, sets cool and hot labels and
                                        // leaves early; any other setting goes on to the extended
                                        // setup below.
                                        final TableSet.Sweep body = (TableSet.Sweep) row.body;
                                        Object[] logArgs = { "PARAMETERS_BOX_TYPE_CLIMA_MODE", body.index, index, j };
                                        final ModeSelectorBox.ConfigType configType = ModeSelectorBox.ConfigType.values() [body.index];
                                        Object[] modeLogArgs = new Object [1];
                                        ModeSelectorBox modeBox;

                                        if (configType == ModeSelectorBox.ConfigType.NORMAL) {
                                            modeLogArgs [0] = "PARAMETERS_BOX_TYPE_CLIMA_MODE";
                                            modeBox = Log2.createModeSelectorBox (index, j, configType);
                                            dualBox = modeBox;
                                            dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                            modeBox.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                            dualBox.setLabels (Log2.modeIconLoader (modeBox, context, true).load (ParameterValue.PARAMETERS_ICON_MODE_COOL.value),
                                                    IconThemeManager.getInstance ().getIconFileName (ParameterValue.PARAMETERS_ICON_MODE_HOT.value));
                                            break;
                                        }

                                        modeLogArgs [0] = "PARAMETERS_BOX_TYPE_CLIMA_MODE";
                                        modeBox = Log2.createModeSelectorBox (index, j, configType);
                                        dualBox = modeBox;
                                        Boolean [] enabledModes = new Boolean [ParameterValue.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value];

                                        // body.ids must hold at least
                                        // PARAMETERS_CLIMATE_EXTENDED_MODE_MAX entries. A slot
                                        // equal to 1 enables its mode, and any other value
                                        // disables it.
                                        for (int i3 = 0; i3 < ParameterValue.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value; i3++) {
                                            enabledModes [i3] = (body.ids [i3] == 1);
                                        }
                                        // Each of the five modes reads its slot at the matching
                                        // extended mode parameter value, so those values must be
                                        // below PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.
                                        modeBox.setModeEnabled (ModeSelectorBox.Mode.AUTO, enabledModes [ParameterValue.PARAMETERS_CLIMATE_EXTENDED_MODE_AUTO.value]);
                                        modeBox.setModeEnabled (ModeSelectorBox.Mode.COOL, enabledModes [ParameterValue.PARAMETERS_CLIMATE_EXTENDED_MODE_COOL.value]);
                                        modeBox.setModeEnabled (ModeSelectorBox.Mode.DRY, enabledModes [ParameterValue.PARAMETERS_CLIMATE_EXTENDED_MODE_DRY.value]);
                                        modeBox.setModeEnabled (ModeSelectorBox.Mode.FAN, enabledModes [ParameterValue.PARAMETERS_CLIMATE_EXTENDED_MODE_FAN.value]);
                                        modeBox.setModeEnabled (ModeSelectorBox.Mode.HEAT, enabledModes [ParameterValue.PARAMETERS_CLIMATE_EXTENDED_MODE_HEAT.value]);
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        modeBox.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        break;
                                    }

                                    case 317: {
                                        // FanConfig and FanMode come from the ordinals in
                                        // body.first and body.second.
                                        final FanSpeedBox fanBox = Log2.createFanSpeedBox (index, j);
                                        dualBox = fanBox;
                                        final TableSet.Span body = (TableSet.Span) row.body;
                                        fanBox.setFanCfg (FanSpeedBox.FanConfig.values() [body.first]);
                                        fanBox.setMode (FanSpeedBox.FanMode.values() [body.second]);
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        fanBox.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        break;
                                    }

                                    case 318: {
                                        // Protection is on only when the Scale value is 1.
                                        final ClimateControlBox protectionBox = Log2.createClimateControlBox (index, j);
                                        dualBox = protectionBox;
                                        protectionBox.setProtection (((TableSet.Scale) row.body).scale == 1);
                                        dualBox.setObjControl (this.objectIndex(dualBox, ObjType.OBJ_TYPE_CONTROL));
                                        protectionBox.setObjStatus (this.objectIndex(dualBox, ObjType.OBJ_TYPE_STATE));
                                        context.setObjectFlag (dualBox.getObjControl (), true);
                                        break;
                                    }

                                    default:
                                        dualBox = null;
                                        break;
                                }

                                objBox = dualBox;
                                if (objBox != null) {
                                    dualBox.setLabels (IconThemeManager.getInstance ().getIconFileName (row.bits [0]), IconThemeManager.getInstance ().getIconFileName (row.bits [1]));
                                }
                            }
                            else if (category == ParameterValue.PARAMETERS_BOX_CATEGORY_INDICATOR.value) {
                                // Indicator boxes bind only a status object, at base, and flag
                                // none.
                                switch (getBoxType (row.typeIndex).ordinal ()) {
                                    case 284: {
                                        final BinaryImageBox indicatorBox = Log2.createBinaryImageBox (index, j);
                                        final IconStatusBox statusBox = indicatorBox;
                                        final TableSet.Mask body = (TableSet.Mask) row.body;
                                        // Unlike the control families, indicators resolve icons
                                        // through settingsStore rather than IconThemeManager.
                                        // mask[0] and mask[1] are the two images.
                                        indicatorBox.setImages (settingsStore.getIconFileName (body.mask [0]), settingsStore.getIconFileName (body.mask [1]));
                                        objBox = statusBox;
                                        statusBox.setObjStatus (this.objectIndex (objBox, ObjType.OBJ_TYPE_STATE));
                                        break;
                                    }

                                    case 285: {
                                        final TextIndicatorBox emptyBox = Log2.createTextIndicatorBox (index, j);
                                        final TextIndicatorBox statusBox = emptyBox;
                                        final TableSet.Table2 body = (TableSet.Table2) row.body;
                                        emptyBox.setTexts (intsToUtf8 (body.table [0]), intsToUtf8 (body.table [1]));
                                        objBox = statusBox;
                                        statusBox.setObjStatus (this.objectIndex (objBox, ObjType.OBJ_TYPE_STATE));
                                        break;
                                    }

                                    case 286: {
                                        final IndicatorImageView indicatorBox = Log2.createEnumImageIndicatorBox (index, j);
                                        final IndicatorImageView statusBox = indicatorBox;
                                        final TableSet.Shift body = (TableSet.Shift) row.body;
                                        // Both arrays are fixed at the VALUE_MAX ordinal in size.
                                        // body.shift must not exceed that. Entries past count stay
                                        // 0 in values and null in icons.
                                        int[] values = new int [ValueSelectorBox.OptionCount.VALUE_MAX.ordinal ()];
                                        String[] icons = new String [ValueSelectorBox.OptionCount.VALUE_MAX.ordinal ()];
                                        for (int n = 0; n < body.shift; n++) {
                                            values [n] = body.down [n];
                                            icons [n] = IconThemeManager.getInstance ().getIconFileName (body.up [n]);
                                        }
                                        indicatorBox.setOptions (icons, values);
                                        objBox = statusBox;
                                        statusBox.setObjStatus (this.objectIndex (objBox, ObjType.OBJ_TYPE_STATE));
                                        break;
                                    }

                                    case 287: {
                                        final EnumTextButtonBox indicatorBox = Log2.createEnumTextButtonBox (index, j);
                                        final EnumTextButtonBox statusBox = indicatorBox;
                                        final TableSet.Matrix6 body = (TableSet.Matrix6) row.body;
                                        int[] values = new int [ValueSelectorBox.OptionCount.VALUE_MAX.ordinal ()];
                                        String[] texts = new String [ValueSelectorBox.OptionCount.VALUE_MAX.ordinal ()];
                                        for (int n = 0; n < body.count; n++) {
                                            values [n] = body.vector [n];
                                            texts [n] = intsToUtf8 (body.matrix [n]);
                                        }
                                        indicatorBox.setOptions (texts, values);
                                        objBox = statusBox;
                                        statusBox.setObjStatus (this.objectIndex (objBox, ObjType.OBJ_TYPE_STATE));
                                        break;
                                    }

                                    case 288: {
                                        final ValueBox valueBox = Log2.createValueBox (index, j);
                                        final LabelStatusBox objLabeler = valueBox;
                                        // Each value box binds the date object APP_OBJECT_GN_FECHA
                                        // (1) and the time object minY. loadData sets minY before
                                        // the preload, so these boxes depend on it having run.
                                        objLabeler.setObjectDate (AppObject.APP_OBJECT_GN_FECHA.index ());
                                        objLabeler.setObjectTime (minY);
                                        final TableSet.Level body = (TableSet.Level) row.body;
                                        valueBox.setNumberType (DataType2.UINT8);
                                        // The number type follows the box type: UINT8, INT8,
                                        // SCALING, UINT16, INT16 or FLOAT16 for 288..293. A body
                                        // field equal to 1 turns on setbLog. The units are % for
                                        // the scaling box, the body's text for the FLOAT16 box and
                                        // empty for the rest.
                                        valueBox.setbLog (body.level == 1);
                                        valueBox.setUnits ("");
                                        objBox = objLabeler;
                                        objLabeler.setObjStatus (this.objectIndex (objBox, ObjType.OBJ_TYPE_STATE));
                                        break;
                                    }

                                    case 289: {
                                        final ValueBox valueBox = Log2.createValueBox (index, j);
                                        final LabelStatusBox objLabeler = valueBox;
                                        objLabeler.setObjectDate (AppObject.APP_OBJECT_GN_FECHA.index ());
                                        objLabeler.setObjectTime (minY);
                                        final TableSet.Depth body = (TableSet.Depth) row.body;
                                        valueBox.setNumberType (DataType2.INT8);
                                        valueBox.setbLog (body.depth == 1);
                                        valueBox.setUnits ("");
                                        objBox = objLabeler;
                                        objLabeler.setObjStatus (this.objectIndex (objBox, ObjType.OBJ_TYPE_STATE));
                                        break;
                                    }

                                    case 290: {
                                        final ValueBox valueBox = Log2.createValueBox (index, j);
                                        final LabelStatusBox objLabeler = valueBox;
                                        objLabeler.setObjectDate (AppObject.APP_OBJECT_GN_FECHA.index ());
                                        objLabeler.setObjectTime (minY);
                                        final TableSet.Counter body = (TableSet.Counter) row.body;
                                        valueBox.setNumberType (DataType2.SCALING);
                                        valueBox.setbLog (body.level == 1);
                                        valueBox.setUnits ("%");
                                        objBox = objLabeler;
                                        objLabeler.setObjStatus (this.objectIndex (objBox, ObjType.OBJ_TYPE_STATE));
                                        break;
                                    }

                                    case 291: {
                                        final ValueBox valueBox = Log2.createValueBox (index, j);
                                        final LabelStatusBox objLabeler = valueBox;
                                        objLabeler.setObjectDate (AppObject.APP_OBJECT_GN_FECHA.index ());
                                        objLabeler.setObjectTime (minY);
                                        final TableSet.Gain body = (TableSet.Gain) row.body;
                                        valueBox.setNumberType (DataType2.UINT16);
                                        valueBox.setbLog (body.gain == 1);
                                        valueBox.setUnits ("");
                                        objBox = objLabeler;
                                        objLabeler.setObjStatus (this.objectIndex (objBox, ObjType.OBJ_TYPE_STATE));
                                        break;
                                    }

                                    case 292: {
                                        final ValueBox valueBox = Log2.createValueBox (index, j);
                                        final LabelStatusBox objLabeler = valueBox;
                                        objLabeler.setObjectDate (AppObject.APP_OBJECT_GN_FECHA.index ());
                                        objLabeler.setObjectTime (minY);
                                        final TableSet.Limit body = (TableSet.Limit) row.body;
                                        valueBox.setNumberType (DataType2.INT16);
                                        valueBox.setbLog (body.limit == 1);
                                        valueBox.setUnits ("");
                                        objBox = objLabeler;
                                        objLabeler.setObjStatus (this.objectIndex (objBox, ObjType.OBJ_TYPE_STATE));
                                        break;
                                    }

                                    case 293: {
                                        final ValueBox valueBox = Log2.createValueBox (index, j);
                                        final LabelStatusBox objLabeler = valueBox;
                                        objLabeler.setObjectDate (AppObject.APP_OBJECT_GN_FECHA.index ());
                                        objLabeler.setObjectTime (minY);
                                        final TableSet.Bucket body = (TableSet.Bucket) row.body;
                                        valueBox.setNumberType (DataType2.FLOAT16);
                                        valueBox.setbLog (body.index == 1);
                                        valueBox.setUnits (intsToUtf8 (body.values));
                                        objBox = objLabeler;
                                        objLabeler.setObjStatus (this.objectIndex (objBox, ObjType.OBJ_TYPE_STATE));
                                        break;
                                    }

                                    default:
                                        objBox = null;
                                        break;
                                }
                            }
                            else if (category == ParameterValue.PARAMETERS_BOX_CATEGORY_SPECIAL.value) {
                                // Special boxes may own objects outside the page block and queue
                                // property objects in pageViews for the button bar. Each box built
                                // here gets its title from row.params.
                                switch (getBoxType (row.typeIndex).ordinal ()) {
                                    case 319: {
                                        final DimmerBox colorBox = Log2.createDimmerBox (index, j);
                                        objBox = colorBox;
                                        final TableSet.Ratio body3 = (TableSet.Ratio) row.body;
                                        colorBox.setColorType (DimmerBox.ObjectMode.values() [body3.ratio]);
                                        colorBox.setBoxType (DimmerBox.ColorType.RGB);

                                        // Channels resolve as base for red, base + 1 for green and
                                        // base + 2 for blue. For page 1, box 2, inside the
                                        // control-page range, that is 38, 39 and 40.
                                        final int objectOrdinal1 = this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL_CH_R);
                                        final int objectOrdinal2 = this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL_CH_G);
                                        final int objectOrdinal3 = this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL_CH_B);
                                        colorBox.setObjRed (objectOrdinal1);
                                        // With individual objects all three channels are bound and
                                        // flagged; otherwise only red is, matching the single
                                        // three-byte object the constructor sized at base.
                                        if (body3.ratio == ParameterValue.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                                            colorBox.setObjGreen (objectOrdinal2);
                                            colorBox.setObjBlue (objectOrdinal3);
                                            context.setObjectFlag (objectOrdinal1, true);
                                            context.setObjectFlag (objectOrdinal2, true);
                                            context.setObjectFlag (objectOrdinal3, true);
                                        }
                                        else
                                            context.setObjectFlag (objectOrdinal1, true);

                                        colorBox.setLabels (settingsStore.getIconFileName (row.bits [0]), settingsStore.getIconFileName (row.bits [1]));
                                        // The queued ColorBoxData reaches the button bar from
                                        // initialize during construction, or from getPage
                                        // afterwards.
                                        pageViews.add (new ColorBoxData (index, j));
                                        break;
                                    }

                                    case 320:
                                    {
                                        final DimmerBox colorBox = Log2.createDimmerBox (index, j);
                                        objBox = colorBox;
                                        final TableSet.Bias body3 = (TableSet.Bias) row.body;
                                        colorBox.setColorType (DimmerBox.ObjectMode.values() [body3.bias]);
                                        colorBox.setBoxType (DimmerBox.ColorType.RGBW);

                                        final int objectOrdinal1 = this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL_CH_R);
                                        final int objectOrdinal2 = this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL_CH_G);
                                        final int objectOrdinal3 = this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL_CH_B);
                                        final int objectOrdinal4 = this.objectIndex(objBox, ObjType.OBJ_TYPE_CONTROL_CH_W);
                                        colorBox.setObjRed (objectOrdinal1);
                                        if (body3.bias == ParameterValue.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                                            colorBox.setObjGreen (objectOrdinal2);
                                            colorBox.setObjBlue (objectOrdinal3);
                                            context.setObjectFlag (objectOrdinal1, true);
                                            context.setObjectFlag (objectOrdinal2, true);
                                            context.setObjectFlag (objectOrdinal3, true);
                                        }
                                        else
                                            context.setObjectFlag (objectOrdinal1, true);

                                        // The white object is flagged and bound in both modes. It
                                        // is APP_OBJECT_RGBW_OFFSET plus the Bias spread.
                                        context.setObjectFlag (objectOrdinal4, true);
                                        colorBox.setObjWhite (objectOrdinal4);

                                        colorBox.setLabels (settingsStore.getIconFileName (row.bits [0]), settingsStore.getIconFileName (row.bits [1]));

                                        pageViews.add (new ColorBoxData (index, j));
                                        break;
                                    }

                                    case 321: {
                                        // Shows the date and time objects and binds six more.
                                        // Power, CO2, cost and energy fall in the energy block
                                        // chosen by the Sampler kind, request at base + 1 and
                                        // reset at base + 2.
                                        final EnergyBox energyBox = Log2.createEnergyBox (index, j);
                                        objBox = energyBox;
                                        objBox.setObjectDate (AppObject.APP_OBJECT_GN_FECHA.index ());
                                        objBox.setObjectTime (minY);
                                        energyBox.setObjStatus (this.objectIndex (objBox, ObjType.OBJ_TYPE_ENERGY_POWER));
                                        energyBox.setObjRequest (this.objectIndex (objBox, ObjType.OBJ_TYPE_ENERGY_REQUEST));
                                        energyBox.setObjReboot (this.objectIndex (objBox, ObjType.OBJ_TYPE_ENERGY_RESET));
                                        energyBox.setObjCO2 (this.objectIndex (objBox, ObjType.OBJ_TYPE_ENERGY_CO2));
                                        energyBox.setObjCost (this.objectIndex (objBox, ObjType.OBJ_TYPE_ENERGY_MONEY));
                                        energyBox.setObjEnergy (this.objectIndex (objBox, ObjType.OBJ_TYPE_ENERGY_ENERGY));
                                        final TableSet.Sampler body = (TableSet.Sampler) row.body;
                                        // The currency symbol comes from span, and each of the
                                        // three label flags is on when its field equals 1.
                                        energyBox.setCurrencySymbol (intsToUtf8 (body.span));
                                        energyBox.setHasLabelCO2 (body.extra == 1);
                                        energyBox.setHasLabelCost (body.right == 1);
                                        energyBox.setHasLabelEnergyOrVolume (body.left == 1);
                                        break;
                                    }

                                    case 322: {
                                        TimerBox objTimer = Log2.createTimerBox (index, j);
                                        objBox = objTimer;
                                        // Scene-timer mode is on when the Trigger value is 1. The
                                        // queued TimerProperty goes to the button bar the same way
                                        // as ColorBoxData.
                                        objTimer.setSceneTimer (((TableSet.Trigger) row.body).value == 1);
                                        objTimer.setObjStatus (this.objectIndex (objBox, ObjType.OBJ_TYPE_STATE));
                                        pageViews.add (new TimerProperty (index, j));
                                        break;
                                    }

                                    case 323: {
                                        WeeklyTimerBox objSceneTimer = Log2.createWeeklyTimerBox (index, j);
                                        objBox = objSceneTimer;
                                        objSceneTimer.setSceneTimer (((TableSet.Fade) row.body).fade == 1);
                                        objSceneTimer.setObjStatus (this.objectIndex (objBox, ObjType.OBJ_TYPE_STATE));
                                        // The weekday letters and the off, on and scene strings
                                        // are the fields loadData fills from config.header, so
                                        // this case relies on loadData running first.
                                        objSceneTimer.setWeekdayLetter (labels);
                                        objSceneTimer.setTimeOffStr (title);
                                        objSceneTimer.setTimeOnStr (subtitle);
                                        objSceneTimer.setTimeSceneStr (header);
                                        pageViews.add (new TimerProperty (index, j));
                                        break;
                                    }

                                    case 324: {
                                        final AlarmIndicator periodicBox = Log2.createAlarmIndicator (index, j);
                                        objBox = periodicBox;
                                        // The periodic box's single control object is flagged and
                                        // bound. Its AlarmData is queued for the button
                                        // bar.
                                        final int objectOrdinal = this.objectIndex (objBox, ObjType.OBJ_TYPE_CONTROL);
                                        context.setObjectFlag (objectOrdinal, true);
                                        periodicBox.setObjControl (objectOrdinal);
                                        pageViews.add (new AlarmData (index, j, false, false));
                                        periodicBox.setPeriodic (((TableSet.Marker) row.body).tag == 1);
                                        break;
                                    }

                                    default:
                                        objBox = null;
                                        break;
                                }

                                if (objBox != null)
                                    objBox.setTitle (intsToUtf8 (row.params));
                            }
                            else {
                                // A category that no branch handles builds no box, and slot j
                                // stays empty.
                                String msg1 = "getBoxWithConfig: pageNumber: " + index
                                        + ", boxNumber: " + j
                                        + ", cat: OTHER!!!! value: " + category;
                                objBox = null;
                            }
                            if (objBox != null)
                                objBox.setTitle (intsToUtf8 (row.params));
                            // Each built box is wired to the object table and the button bar
                            // before being placed in slot j.
                            if (objBox != null) {
                                objBox.setObjTable (this.context);
                                objBox.setPropTable (this.buttonBar);
                                page.setBox (j, objBox);
                            }
                        }
                    }
                }
            } else if (index == deviceFamily.configPosition) {
                // The configuration page exists only when the block's id is 1. Its boxes come from
                // getBox, one per block slot.
                String msg = "getPageAtIndex: index: " + index + " - pageConfigPosition";

                final TableSet.Block block = this.config.block;
                if (block.id != 1) {
                    page = null;
                } else {
                    page = new PageFragment();
                    page.setCompactLayout(block.weight == ParameterValue.PARAMETERS_PAGE_LAYOUT_FLOATING.value);

                    final boolean compactPage = Log2.isCompactPage(block.samples, page);

                    if (compactPage) {
                        int numberOfBoxes = 0;
                        for (int j = 0; j < ParameterValue.PARAMETERS_CONFIG_BOX_MAX.value; j++) {
                            if (block.id == 1)
                                numberOfBoxes++;
                        }
                        page.setPageBoxes(numberOfBoxes);
                    } else
                        page.setPageBoxes(ParameterValue.PARAMETERS_CONFIG_BOX_MAX.value);

                    // Process configuration boxes
                    for (int j = 0; j < block.slots.length; j++) {
                        // getBox returns null for slots at or above PARAMETERS_CONFIG_BOX_MAX or
                        // with a count other than 1, and that position stays empty.
                        Z41Box box = getBox(j);
                        if (box != null) {
                            box.setObjTable(this.context);
                            box.setPropTable(this.buttonBar);
                            page.setBox(j, box);
                        }
                    }
                }

            } else if (index == deviceFamily.profilePosition) {
                String msg = "getPageAtIndex: index: " + index + " - pageProfilePosition";
                // createProfilePage returns null when the layer is disabled, so nothing is cached
                // in that case.
                page = this.createProfilePage();
            } else if (index == deviceFamily.menuPosition) {
                String msg = "getPageAtIndex: index: " + index + " - pageMenuPosition";
                // The menu page counts built pages below menuPosition, so its compact count covers
                // only pages that were requested before it.
                page = this.createMenuPage();
            }

            // Only non-null pages are numbered and cached.
            if (page != null) {
                page.setPageNumber(index);
                pages[index] = page;

                // Before ready, property objects build up in pageViews for initialize to send in
                // one batch. After it, each new page sends what it added and empties the list.
                if (ready && this.buttonBar != null && this.pageViews.size() > 0) {
                    buttonBar.sendProperties (
                            this.pageViews.toArray (new PropertyBase [this.pageViews.size()])
                                );
                    this.pageViews.clear ();
                }
            }
        }

        return page;
    }

    /**
     * Maps a box and an object role to an object number. For control pages it starts at 8 + 24 *
     * page + 3 * box, adds 1 for OBJ_TYPE_CONTROL and 0 for OBJ_TYPE_STATE, then lets the box
     * class choose a further offset or a fixed object outside the block. A page outside
     * page1Position..controlPages gives 0. The energy and white-channel roles read
     * config.groups[page].parts[box], so the box must carry the numbers it was created with.
     */
    private int objectIndex (Z41Box box, ObjType ot) {
        int pageNumber = box.getPageNumber();
        int boxNumber = box.getBoxNumber();
        DeviceFamily deviceFamily = DeviceFamily.getInstance();
        int index;

        if ((pageNumber >= deviceFamily.page1Position) && (pageNumber <= deviceFamily.controlPages)) {
            // For example, page 2, box 5 gives 8 + 48 + 15 = 71.
            index = AppObject.APP_OBJECT_CP_OFFSET.index () + pageNumber * 8 * BoxObj.values ().length + boxNumber * BoxObj.values ().length;

            if (ot == ObjType.OBJ_TYPE_CONTROL) {
                index += BoxObj.BOX_OBJ_2.ordinal();
            } else if (ot == ObjType.OBJ_TYPE_STATE) {
                index += BoxObj.BOX_OBJ_1.ordinal();
            } else if (ot == ObjType.OBJ_TYPE_ALARM_ICON) {
                // The alarm icon role returns the bare base and skips every adjustment below.
                return index;
            }

            // Execute and long-press boxes share one object, APP_OBJECT_GN_ESCENAS (2), whatever
            // role is asked for.
            if (box instanceof LongPressButtonBox || box instanceof ExecuteBox) index = AppObject.APP_OBJECT_GN_ESCENAS.index ();
            else {
                BoxObj extra;
                if (box instanceof ShutterBox) {
                    // For shutters, control and state keep the offset chosen above. Only the stop
                    // role, which has added nothing yet, moves to base + 2.
                    if (ot != ObjType.OBJ_TYPE_CONTROL_STOP_SHUTTER) return index;
                    extra = BoxObj.BOX_OBJ_3;
                } else if (box instanceof DimmerBox2) {
                    // DimmerBox2 works the same way: the four-bit role becomes base + 2, and other
                    // roles keep their offset.
                    if (ot != ObjType.OBJ_TYPE_CONTROL_4_BITS) return index;
                    extra = BoxObj.BOX_OBJ_3;
                } else if (box instanceof DimmerBox) {
                    // Channel roles added nothing above, so red is base, green base + 1 and blue
                    // base + 2. Any role other than the four channels returns the offset from
                    // above.
                    if (ot == ObjType.OBJ_TYPE_CONTROL_CH_R) {
                        extra = BoxObj.BOX_OBJ_1;
                    } else if (ot == ObjType.OBJ_TYPE_CONTROL_CH_G) {
                        extra = BoxObj.BOX_OBJ_2;
                    } else if (ot == ObjType.OBJ_TYPE_CONTROL_CH_B) {
                        extra = BoxObj.BOX_OBJ_3;
                    } else {
                        if (ot == ObjType.OBJ_TYPE_CONTROL_CH_W) {
                            // The white channel lies outside the control page block, in the four
                            // RGBW objects. spread selects one and must be 0..3 to stay within
                            // 230..233. If the slot body is not a Bias, the base index is returned
                            // instead.
                            final TableSet.Node section = config.groups [pageNumber].parts [boxNumber].body;

                            if (section instanceof TableSet.Bias) {
                                final TableSet.Bias body = (TableSet.Bias) section;
                                // For example, a spread of 2 gives 230 + 2 = 232.
                                return AppObject.APP_OBJECT_RGBW_OFFSET.index() + body.spread;
                            }
                        }
                        return index;
                    }
                } else {
                    // Boxes of any other class return the offset computed above; the energy
                    // handling below applies only to EnergyBox.
                    if (!(box instanceof EnergyBox)) return index;

                    // Power, energy, CO2 and cost are the four ObjType values from
                    // OBJ_TYPE_ENERGY_POWER to OBJ_TYPE_ENERGY_MONEY by ordinal, so these
                    // constants must stay next to each other in ObjType.
                    if ((ot.ordinal () >= ObjType.OBJ_TYPE_ENERGY_POWER.ordinal()) && (ot.ordinal() <= ObjType.OBJ_TYPE_ENERGY_MONEY.ordinal())) {
                        final TableSet.Node section = config.groups [pageNumber].parts [boxNumber].body;

                        if (section instanceof TableSet.Sampler) {
                            final TableSet.Sampler body = (TableSet.Sampler) section;
                            ParameterValue u;

                            // Starts at APP_OBJECT_ENERGY_OFFSET (206), moves by one
                            // PARAMETERS_ENERGY_OBJ_MAX-sized group per Sampler kind, then adds
                            // the role's parameter value. The energy block holds 24 objects, so
                            // the result must stay below 230.
                            index = AppObject.APP_OBJECT_ENERGY_OFFSET.index() + ParameterValue.PARAMETERS_ENERGY_OBJ_MAX.value * body.kind;
                            switch (ot) {
                                case OBJ_TYPE_ENERGY_POWER:
                                    u = ParameterValue.PARAMETERS_ENERGY_OBJ_POWER;
                                    break;
                                case OBJ_TYPE_ENERGY_ENERGY:
                                    u = ParameterValue.PARAMETERS_ENERGY_OBJ_ENERGY;
                                    break;
                                case OBJ_TYPE_ENERGY_CO2:
                                    u = ParameterValue.PARAMETERS_ENERGY_OBJ_CO2;
                                    break;
                                case OBJ_TYPE_ENERGY_MONEY:
                                    u = ParameterValue.PARAMETERS_ENERGY_OBJ_COST;
                                    break;
                                default:
                                    return index;
                            }
                            index += u.value;
                        }
                        // If the slot body is not a Sampler, these four roles get the base object of
                        // the box.
                        return index;
                    }

                    // Request and reset follow the page-block layout at base + 1 and base + 2, the
                    // one-bit objects the constructor sized for this box type.
                    if (ot == ObjType.OBJ_TYPE_ENERGY_REQUEST) {
                        extra = BoxObj.BOX_OBJ_2;
                    } else if (ot == ObjType.OBJ_TYPE_ENERGY_RESET) {
                        extra = BoxObj.BOX_OBJ_3;
                    } else {
                        return index;
                    }
                }
                // Adds the offset chosen by the shutter, dimmer or energy branch. index still
                // holds the bare base here because those roles added nothing above.
                index += extra.ordinal();
            }
        } else {
            index = 0;
        }
        return index;
    }

    /**
     * Builds configuration box index when the block slot's count is 1. Each supported index gets a
     * fixed box bound to fixed special objects, and an index matching none of the parameter values
     * yields null. Several of these boxes are created disabled.
     */
    private Z41Box getBox (int index) {
        final TableSet.Block block = this.config.block;

        String ip = "";
        String versions;
        TextRecord deviceInfo;

        // Device info from the button bar supplies the IP text (third field) and a version string
        // made of the second field, a slash and the first field. Without a button bar or device
        // info, both are empty.
        if (buttonBar != null && (deviceInfo = (TextRecord) Log2.findDeviceInfo (buttonBar)) != null) {
            ip = deviceInfo.getThird ();
            versions = deviceInfo.getSecond() + "/" + deviceInfo.getFirst();
        } else {
            versions = "";
        }

        Z41Box box = null;
        // Indexes at or above PARAMETERS_CONFIG_BOX_MAX return null without reading the slot, so
        // block.slots may be longer than that.
        if (index < ParameterValue.PARAMETERS_CONFIG_BOX_MAX.value) {
            final TableSet.Cell boxData = block.slots [index];
            if (boxData.count == 1) {
                if (index == ParameterValue.PARAMETERS_CONFIG_BOX_ALARMLOG.value) {
                    box = new AlarmLogBox ();
                }
                else if (index == ParameterValue.PARAMETERS_CONFIG_BOX_APPVERSION.value) {
                    box = new TextIndicatorBox ();
                    ((TextIndicatorBox) box).setTextIndicator (versions);
                }
                else if (index == ParameterValue.PARAMETERS_CONFIG_BOX_IPADDR.value) {
                    box = new TextIndicatorBox ();
                    ((TextIndicatorBox) box).setTextIndicator (ip);
                }
                else if (index == ParameterValue.PARAMETERS_CONFIG_BOX_NTC_CALIBRATION.value) {
                    // NTC calibration slider: a FLOAT16 range from encodeFloat16(-1000) to
                    // encodeFloat16(1000), steps of 10 and 100, with status and control both on
                    // APP_SPECIAL_OBJECT_NTC_CALIBRATION (250).
                    box = new ZDimmerHelper ();
                    ((ZDimmerHelper) box).setBtnConf (SliderDirection.LEFT_DEC_RIGHT_INC);
                    ((ZDimmerHelper) box).setLabels (settingsStore.getIconFileName (ParameterValue.PARAMETERS_ICON_TEMP_DECREASE.value), settingsStore.getIconFileName (ParameterValue.PARAMETERS_ICON_TEMP_INCREASE.value));
                    ((ZDimmerHelper) box).setRange (DataType2.FLOAT16, DataPoint.encodeFloat16 (-1000), DataPoint.encodeFloat16 (1000));
                    ((ZDimmerHelper) box).setSteps (10, 100);
                    ((ZDimmerHelper) box).setObjStatus (AppObject.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index ());
                    ((ZDimmerHelper) box).setObjControl (AppObject.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index ());
                }
                else if (index == ParameterValue.PARAMETERS_CONFIG_BOX_PAIRING.value) {
                    box = new ToggleButtonBox ();
                    ((ToggleButtonBox) box).setBtnIcon (settingsStore.getIconFileName (ParameterValue.PARAMETERS_ICON_INFO_PHONE.value));
                    box.setEnabled (false);
                }
                else if (index == ParameterValue.PARAMETERS_CONFIG_BOX_PROGBTN.value) {
                    // The PROGBTN switch only shows status, APP_SPECIAL_OBJECT_PROG_LED (241), and
                    // is disabled; no control object is bound.
                    box = new SwitchBox ();
                    ((SwitchBox) box).setLabels (settingsStore.getIconFileName (ParameterValue.PARAMETERS_ICON_OFF_1.value), settingsStore.getIconFileName (ParameterValue.PARAMETERS_ICON_ON_1.value));
                    ((SwitchBox) box).setLabel (IndicatorState.OFF, settingsStore.getIconFileName (ParameterValue.PARAMETERS_ICON_OFF_1.value));
                    ((SwitchBox) box).setLabel (IndicatorState.ON, settingsStore.getIconFileName (ParameterValue.PARAMETERS_ICON_ON_1.value));
                    ((SwitchBox) box).setObjStatus (AppObject.APP_SPECIAL_OBJECT_PROG_LED.index ());
                    box.setEnabled (false);
                }
                else if (index == ParameterValue.PARAMETERS_CONFIG_BOX_RESET.value) {
                    box = new ToggleButtonBox ();
                    ((ToggleButtonBox) box).setBtnIcon (settingsStore.getIconFileName (ParameterValue.PARAMETERS_ICON_RESTART.value));
                    box.setEnabled (false);
                }
                else if (index == ParameterValue.PARAMETERS_CONFIG_BOX_TIME.value) {
                    // The time box reads date object 1, the time object minX (0) and, as its
                    // special time object, minY (252).
                    box = new TimeSettingBox ();
                    box.setObjectDate (AppObject.APP_OBJECT_GN_FECHA.index ());
                    box.setObjectTime (minX);
                    ((TimeSettingBox) box).setObjectTimeSpecial (minY);
                }

                // The title comes from the slot's cells.
                if (box != null)
                    box.setTitle (BasePageController.intsToUtf8 (boxData.cells));
            }
        }
        return box;
    }

    /**
     * Builds profile box index 0..3 when that layer slot's frameId is 1. The brightness and
     * contrast sliders run 0..100 in SCALING with steps of 1 and 10 and bind status and control to
     * one special object each. The melody selector offers four icons mapped to values 0..3. These
     * three boxes start disabled.
     */
    private Z41Box createProfileBox(int index) {
        final TableSet.Layer layer =  config.layer;
        Z41Box box = null;

        // Only the first four slots are considered, so any further entries in layer.slots give
        // null.
        if (index < 4) {
            final TableSet.Frame frame = layer.slots[index];
            if (frame.frameId == 1) {
               if (index == ParameterValue.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value) {
                    box = new ZDimmerHelper();
                    ((ZDimmerHelper) box).setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
                    ((ZDimmerHelper) box).setLabels(settingsStore.getIconFileName(ParameterValue.PARAMETERS_ICON_BRIGHTNESS_DOWN.value), settingsStore.getIconFileName(ParameterValue.PARAMETERS_ICON_BRIGHTNESS_UP.value));
                    ((ZDimmerHelper) box).setRange(DataType2.SCALING, 0, 100);
                    ((ZDimmerHelper) box).setSteps(1, 10);
                    ((ZDimmerHelper) box).setObjStatus(AppObject.APP_SPECIAL_OBJECT_BRIGHTNESS.index());
                    ((ZDimmerHelper) box).setObjControl(AppObject.APP_SPECIAL_OBJECT_BRIGHTNESS.index());
                    box.setEnabled(false);
                } else if (index == ParameterValue.PARAMETERS_PROFILE_BOX_CONTRAST.value) {
                    box = new ZDimmerHelper();
                    ((ZDimmerHelper) box).setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
                    ((ZDimmerHelper) box).setLabels(settingsStore.getIconFileName(ParameterValue.PARAMETERS_ICON_CONTRAST_DOWN.value), settingsStore.getIconFileName(ParameterValue.PARAMETERS_ICON_CONTRAST_UP.value));
                    ((ZDimmerHelper) box).setRange(DataType2.SCALING, 0, 100);
                    ((ZDimmerHelper) box).setSteps(1, 10);
                    ((ZDimmerHelper) box).setObjStatus(AppObject.APP_SPECIAL_OBJECT_CONTRAST.index());
                    ((ZDimmerHelper) box).setObjControl(AppObject.APP_SPECIAL_OBJECT_CONTRAST.index());
                    box.setEnabled(false);
                } else if (index == ParameterValue.PARAMETERS_PROFILE_BOX_MELODY.value) {
                    box = new ValueSelectorBox();
                    ((ValueSelectorBox) box).setLabels(settingsStore.getIconFileName(ParameterValue.PARAMETERS_ICON_ARROW_LEFT.value), settingsStore.getIconFileName(ParameterValue.PARAMETERS_ICON_ARROW_RIGHT.value));
                    ((ValueSelectorBox) box).setOptions(new String[] {
                                    settingsStore.getIconFileName(ParameterValue.PARAMETERS_ICON_MELODY_1.value),
                                    settingsStore.getIconFileName(ParameterValue.PARAMETERS_ICON_MELODY_2.value),
                                    settingsStore.getIconFileName(ParameterValue.PARAMETERS_ICON_MELODY_3.value),
                                    settingsStore.getIconFileName(ParameterValue.PARAMETERS_ICON_SOUND_STOP.value)
                                },
                            new int[]{
                                    0, 1, 2, 3
                            });
                    ((ValueSelectorBox) box).setObjControl(AppObject.APP_SPECIAL_OBJECT_MELODY.index());
                    ((ValueSelectorBox) box).setObjStatus(AppObject.APP_SPECIAL_OBJECT_MELODY.index());
                    box.setEnabled(false);
                } else if (index == ParameterValue.PARAMETERS_PROFILE_BOX_THEME.value) {
                    box = new ThemeSelectorBox();
                    // The theme box is the one profile box left enabled: this branch runs only
                    // when that same slot's frameId is 1, so the test is true.
                    box.setEnabled(config.layer.slots [ParameterValue.PARAMETERS_PROFILE_BOX_THEME.value].frameId == 1);
                }
                if (box != null)
                    box.setTitle (intsToUtf8 (frame.samples));
            }
        }

        return box;
    }

    /**
     * Builds the menu page of PasswordBoxes. There is one entry per enabled group, leading to that
     * control page, then one for the profile page and one for the configuration page when each is
     * enabled. Each box takes its security icon from Log2.securityIcons at a configured offset,
     * plus the shared dialog labels and the two-password flag from loadData.
     */
    private PageFragment createMenuPage () {
        final PageFragment page = new PageFragment ();

        final TableSet.Channel channel = this.config.channel;

        page.setCompactLayout (channel.total == ParameterValue.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
        final boolean compactPage = Log2.isCompactPage(channel.slots, page);
        if (compactPage) {
            int numberOfBoxes = 0;
            // Counts already built, enabled pages from page1Position up to menuPosition; pages not
            // yet requested are not counted.
            for (int i = DeviceFamily.getInstance().page1Position; i < DeviceFamily.getInstance().menuPosition; i++) {
                PageFragment objPage = pages [i] ;
                if ((objPage != null) && (objPage.isEnabled())) numberOfBoxes++;
            }
            page.setPageBoxes(numberOfBoxes);
        }
        else {
            // Without compact layout, one position is reserved for every page of the device.
            page.setPageBoxes(DeviceFamily.getInstance().totalPages);
        }

        int addIcon = -1;   // page position used in compact layout mode
        // In compact layout entries are packed, with addIcon counting enabled groups from 0. For
        // example, with groups 0 and 2 enabled and both profile and configuration on, the entries
        // take positions 0, 1, 2 and 3. Otherwise an entry sits at its group index, or at the
        // profile or configuration page position.
        for (int groupIndex = 0; groupIndex < this.config.groups.length; groupIndex++) {
            final TableSet.PartGroup groupParts = this.config.groups [groupIndex] ;

            if (groupParts.id == 1) {
                addIcon++;
                PasswordBox passwordBox = new PasswordBox ();
                passwordBox.setTitle (intsToUtf8 (groupParts.codes));
                // offset must be a valid index into the array that securityIcons returns.
                passwordBox.setSecurity (Log2.securityIcons (settingsStore, groupParts.mode, passwordBox) [groupParts.offset]);
                passwordBox.setPageToChange (groupIndex);
                passwordBox.setPropTable (this.buttonBar);
                passwordBox.setLabels (this.config.header.tail.pairs);
                passwordBox.setTwoPasswordSecurity (flag);
                int position = (page.isCompactLayout()) ? addIcon : groupIndex;
                String msg = "createMenuPage: controlPage: index: " + position;
                page.setBox (position, passwordBox);
            }
        }
        // The profile entry takes the next packed position and advances addIcon. The configuration
        // entry below uses addIcon + 1 without advancing it, so when the profile is disabled it
        // lands right after the last group.
        if (this.config.layer.id == 1) {
            int position = 0;
            if (page.isCompactLayout()) addIcon++;
            position = (page.isCompactLayout() ? addIcon : DeviceFamily.getInstance().profilePosition);
            PasswordBox passwordBox = new PasswordBox ();
            passwordBox.setTitle (intsToUtf8 (this.config.layer.samples));
            passwordBox.setSecurity (Log2.securityIcons (settingsStore, ParameterValue.PARAMETERS_ICON_THEMES.value, passwordBox) [this.config.layer.offset]);
            passwordBox.setPageToChange (DeviceFamily.getInstance().profilePosition);
            passwordBox.setPropTable (this.buttonBar);
            passwordBox.setLabels (this.config.header.tail.pairs);
            passwordBox.setTwoPasswordSecurity (flag);
            page.setBox (position, passwordBox);
        }
        if (this.config.block.id == 1) {
            int position = 0;
            position = (page.isCompactLayout() ? addIcon + 1 : DeviceFamily.getInstance().configPosition);
            PasswordBox passwordBox = new PasswordBox ();
            passwordBox.setTitle (intsToUtf8 (this.config.block.samples));
            passwordBox.setSecurity (Log2.securityIcons (settingsStore, ParameterValue.PARAMETERS_ICON_SETUP.value, passwordBox) [this.config.block.offset]);
            passwordBox.setPageToChange (DeviceFamily.getInstance().configPosition);
            passwordBox.setPropTable (this.buttonBar);
            passwordBox.setLabels (this.config.header.tail.pairs);
            passwordBox.setTwoPasswordSecurity (flag);
            page.setBox (position, passwordBox);
        }
        return page;
    }

    /**
     * Returns null when the layer is disabled. Otherwise it builds an enabled page and fills it
     * from createProfileBox for each layer slot, wiring each box to the object table and the
     * button bar.
     */
    private PageFragment createProfilePage() {
        final TableSet.Layer layer = config.layer;
        PageFragment page = null;

        if (layer.id == 1) {
            page = new PageFragment ();
            page.setEnabled (true);
            page.setCompactLayout (layer.weight == ParameterValue.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
            boolean compactPage = Log2.isCompactPage(layer.samples, page);
            // Compact pages reserve PARAMETERS_BOX_MAX positions; others reserve THEME value + 1,
            // one per profile box up to the theme box.
            if (compactPage) {
                for (int i = 0; i <= ParameterValue.PARAMETERS_PROFILE_BOX_THEME.value; i++) {
                    int enabledFlag = layer.id;
                }
                page.setPageBoxes(ParameterValue.PARAMETERS_BOX_MAX.value);
            }
            else
                page.setPageBoxes(ParameterValue.PARAMETERS_PROFILE_BOX_THEME.value + 1);
            // An exception while building boxes is logged and not rethrown, and the page is still
            // returned with the boxes placed before it.
            try {
                for (int i = 0; i < layer.slots.length; i++) {
                    Z41Box box = createProfileBox(i);
                    if (box != null) {
                        box.setObjTable(context);
                        box.setPropTable(this.buttonBar);
                        page.setBox(i, box);
                    }
                }
            } catch (Exception ex) {
                // Add a trace to help in the error resolution.
                Log2.error("==> Exception creating profile page. See code associated to #11106 to get possible causes.", ex);
            }
        }
        return page;
    }

    /**
     * Resolves a slot's typeIndex to its box type. Values at or above the table length give
     * PARAMETERS_BOX_TYPE_MAX; negative values are not checked and throw.
     */
    protected ParameterValue getBoxType (final int type) {
        return type < Box_types.length ? Box_types [type] : ParameterValue.PARAMETERS_BOX_TYPE_MAX;
    }

    /**
     * Runs loadData, which also preloads every page. It then sends the collected pageViews to the
     * button bar as one array and applies the theme from any ThemeSetting among them.
     */
    public void initialize () {
        loadData ();

        if (this.buttonBar != null && this.pageViews.size() > 0) {
            buttonBar.sendProperties (
                    this.pageViews.toArray (new PropertyBase [this.pageViews.size()])
            );
        }
        // The theme is applied after the properties are sent. ThemeSetting.getTheme() must be a
        // valid ThemeFile ordinal.
        for (PropertyBase prop : pageViews) {
            if (prop instanceof ThemeSetting) {
                IconThemeManager.getInstance().setTheme (
                        IconThemeManager.ThemeFile.values ()[ ((ThemeSetting) prop).getTheme () ]
                );
            }
        }

    }

    /**
     * Fills the header strings and flags used by the page builders and queues ThemeSetting and
     * PasswordSettings. It also sets the time and temperature object numbers, copies device info
     * into DeviceFamily and finally builds every page. The strings and object numbers must be set
     * before that preload, since the timer, value and menu boxes read them.
     */
    protected void loadData() {
        // Clock indicators strings. Important in order.
        title       = BasePageController.intsToUtf8(config.header.matrix[ParameterValue.PARAMETERS_TIMER_STR_OFF.value]);
        subtitle    = BasePageController.intsToUtf8(config.header.matrix[ParameterValue.PARAMETERS_TIMER_STR_ON.value]);
        header      = BasePageController.intsToUtf8(config.header.matrix[ParameterValue.PARAMETERS_TIMER_STR_SCENE.value]);

        // The lookahead (?!^) splits between every pair of characters, so "abc" gives a, b and c
        // with no empty first element. An empty text gives one empty string.
        labels      = BasePageController.intsToUtf8(config.header.table).split("(?!^)");     // Split into single characters.

        // Security strings
        footer      = BasePageController.intsToUtf8(config.header.tail.pairs [ParameterValue.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_1.value]);
        hint        = BasePageController.intsToUtf8(config.header.tail.pairs [ParameterValue.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_2.value]);
        caption     = BasePageController.intsToUtf8(config.header.tail.pairs [ParameterValue.APP_SECURITY_DIALOG_TEXT_ERROR.value]);
        message     = BasePageController.intsToUtf8(config.header.tail.pairs [ParameterValue.APP_SECURITY_DIALOG_TEXT_NEW_1.value]);
        tooltip     = BasePageController.intsToUtf8(config.header.tail.pairs [ParameterValue.APP_SECURITY_DIALOG_TEXT_NEW_2.value]);
        description = BasePageController.intsToUtf8(config.header.tail.pairs [ParameterValue.APP_SECURITY_DIALOG_TEXT_UPDATED.value]);
        // Two-password security for each menu PasswordBox is on when the tail id is 1.
        flag        = config.header.tail.id == 1;

        pageViews.add (new ThemeSetting());
        pageViews.add (new PasswordSettings());

        enabled     = config.header.first == 1;

        // minX is APP_OBJECT_GN_HORA (0) and minY is APP_SPECIAL_OBJECT_TIME (252). Value, energy
        // and time boxes bind these as their time objects.
        minX = AppObject.APP_OBJECT_GN_HORA.index();
        minY = AppObject.APP_SPECIAL_OBJECT_TIME.index();

        // Integer.MAX_VALUE stands for no temperature object; the internal or external setting
        // selects object 3 or 4.
        maxX = Integer.MAX_VALUE;
        if (config.header.second == ParameterValue.PARAMETERS_SHOW_TEMP_INTERNAL.value) {
            maxX = AppObject.APP_OBJECT_GN_TEMPERATURA_REAL.index ();
        }
        else if (config.header.second == ParameterValue.PARAMETERS_SHOW_TEMP_EXTERNAL.value) {
            maxX = AppObject.APP_OBJECT_GN_EXTERNAL_TEMP.index ();
        }

        // The first and second fields go into DeviceFamily's labels; getBox later builds its
        // version text from the same two fields.
        if (buttonBar != null) {
            TextRecord deviceInfo = (TextRecord) Log2.findDeviceInfo(buttonBar);
            if (deviceInfo != null) {
                DeviceFamily.getInstance().labelOne = deviceInfo.getFirst();
                DeviceFamily.getInstance().labelTwo = deviceInfo.getSecond ();
                String msg = "loadData: Setting Family APVersion to: " + DeviceFamily.getInstance().labelOne;
                msg = "loadData: Setting Family IMXVersion to: " + DeviceFamily.getInstance().labelTwo;
            }
        }

        // Pre-load all pages in the terminal
        DeviceFamily deviceFamily = DeviceFamily.getInstance ();
        int startPosition = deviceFamily.menuPosition;
        // Builds pages 0 to totalPages - 1 in index order. ready is still false, so their
        // pageViews wait for initialize.
        for (int i = 0; i < deviceFamily.totalPages; i++) {
            getPage (i);
        }
    }

    /**
     * Lays out the object numbers: each constant reserves size objects, starting where the
     * previous one ends. Inserting, removing or resizing a constant shifts every later index, and
     * OBJ_SIZES has to match.
     */
    public enum AppObject {
        APP_OBJECT_GN_HORA (1),
        APP_OBJECT_GN_FECHA (1),
        APP_OBJECT_GN_ESCENAS (1),
        APP_OBJECT_GN_TEMPERATURA_REAL (1),
        APP_OBJECT_GN_EXTERNAL_TEMP (1),
        APP_OBJECT_GN_ILUMINACION (1),
        APP_OBJECT_GN_BLOQUEO (1),
        APP_OBJECT_GN_WELCOME (1),

        /**
         * Three objects per box for 48 boxes, which is 144 objects at 8..151. With objectIndex's
         * stride of eight boxes per page, that covers six pages.
         */
        APP_OBJECT_CP_OFFSET (ConfiguredScreen.BoxObj.values ().length * 48),         // Offset for control pages

        APP_OBJECT_THERMOSTAT_1_OFFSET (9 * 3),
        APP_OBJECT_THERMOSTAT_2_OFFSET (9 * 3),
        /**
         * The four energy roles (ObjType ordinals 9..12) times six give 24 objects, at 206..229.
         */
        APP_OBJECT_ENERGY_OFFSET ((ConfiguredScreen.ObjType.OBJ_TYPE_ENERGY_MONEY.ordinal() - ConfiguredScreen.ObjType.OBJ_TYPE_ENERGY_POWER.ordinal() + 1) * 6),

        /**
         * Four objects at 230..233, one of which a Bias spread selects for a white channel.
         */
        APP_OBJECT_RGBW_OFFSET (4),

        APP_SPECIAL_OBJECT_GET_PARAMS (1),
        APP_SPECIAL_OBJECT_CONTRAST (1),
        APP_SPECIAL_OBJECT_BRIGHTNESS (1),
        APP_SPECIAL_OBJECT_MELODY (1),
        APP_SPECIAL_OBJECT_TEMPERATURE (1),
        APP_SPECIAL_OBJECT_QUIT_IMX_APP (1),
        APP_SPECIAL_OBJECT_RESET_HC08 (1),
        APP_SPECIAL_OBJECT_PROG_LED (1),

        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_1 (1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_2 (1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_3 (1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_4 (1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_5 (1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_6 (1),

        APP_SPECIAL_OBJECT_SETPOINT_SAVE_1 (1),
        APP_SPECIAL_OBJECT_SETPOINT_SAVE_2 (1),

        APP_SPECIAL_OBJECT_NTC_CALIBRATION (1),
        APP_SPECIAL_OBJECT_SELF_TEST (1),
        APP_SPECIAL_OBJECT_TIME (1),
        APP_SPECIAL_OBJECT_NETWORK_STATE (1),

        /**
         * APP_OBJECT_MAX.index() is 254, the length of OBJ_SIZES.
         */
        APP_OBJECT_MAX (1);

        public int size;

        AppObject(int size) {
            this.size = size;
        }

        // Index of the first object: sum of the sizes of all previous entries
        public int index() {
            // A recursive sum: APP_OBJECT_GN_FECHA gives 0 + 1 = 1, APP_OBJECT_CP_OFFSET gives 8
            // and APP_OBJECT_THERMOSTAT_1_OFFSET gives 8 + 144 = 152. Each call walks back to
            // ordinal 0, so the cost grows with the ordinal.
            return (this.ordinal() == 0) ? 0 : AppObject.values()[this.ordinal() - 1].index() + AppObject.values()[this.ordinal() - 1].size;
        }
    }

    /**
     * Offsets of the three objects each page-block box owns. The number of constants sets the box
     * stride, so adding one changes every control-page object number.
     */
    enum BoxObj {
        BOX_OBJ_1,
        BOX_OBJ_2,
        BOX_OBJ_3
    }

    /**
     * Object roles that a box can request from objectIndex. The order of the energy roles matters:
     * POWER through MONEY must stay contiguous for objectIndex's range test and for the size of
     * APP_OBJECT_ENERGY_OFFSET.
     */
    enum ObjType {
        OBJ_TYPE_CONTROL,
        OBJ_TYPE_CONTROL_4_BITS,
        OBJ_TYPE_CONTROL_STOP_SHUTTER,
        OBJ_TYPE_CONTROL_CH_R,
        OBJ_TYPE_CONTROL_CH_G,
        OBJ_TYPE_CONTROL_CH_B,
        OBJ_TYPE_CONTROL_CH_W,
        OBJ_TYPE_STATE,
        OBJ_TYPE_ALARM_ICON,
        OBJ_TYPE_ENERGY_POWER,
        OBJ_TYPE_ENERGY_ENERGY,
        OBJ_TYPE_ENERGY_CO2,
        OBJ_TYPE_ENERGY_MONEY,
        OBJ_TYPE_ENERGY_REQUEST,
        OBJ_TYPE_ENERGY_RESET
    }
}
