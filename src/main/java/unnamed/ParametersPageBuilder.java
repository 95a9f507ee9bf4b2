/*
 * Builds the pages of boxes shown by the parameters application from a ParamConfig, and ties each
 * box to indices in the shared object table held in context. The constructor gives every object
 * index a default size from a fixed table and resizes the objects of active boxes by box type. It
 * then sets up the language observer and, through finishSetup and initGlobals, builds every page
 * once via getPage. getPage builds a page on first request and caches it in pages: control pages
 * come from createControlPage and createBox, the config page from configBox and createProfileBox,
 * and the menu page holds one password box per active control page. objectIndexFor turns a box and
 * an object role into a table index with the same page and box stride the constructor uses, so the
 * sizes and the box wiring must stay in step. Property records queued in pageViews while building
 * are sent to buttonBar once setup ends, and reloadTexts later pushes fresh localized texts into
 * every cached page.
 */
package unnamed;

import static unnamed.DataPoint.ObjectSize.OBJ_SIZE_14BYTE;
import static unnamed.DataPoint.ObjectSize.OBJ_SIZE_1BIT;
import static unnamed.DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
import static unnamed.DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
import static unnamed.DataPoint.ObjectSize.OBJ_SIZE_3BYTE;
import static unnamed.DataPoint.ObjectSize.OBJ_SIZE_4BIT;
import static unnamed.DataPoint.ObjectSize.OBJ_SIZE_4BYTE;

import com.selletra.z41.comm.properties.kvp.PropertyLCustomTimer;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.PageFragment;
import com.selletra.z41.gui.Z41GuiMain;
import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.DualLabelBox;
import com.selletra.app.gui.box.base.IconStatusBox;
import com.selletra.app.gui.box.base.ImageStatusBox;
import com.selletra.app.gui.box.base.LabelStatusBox;
import com.selletra.app.gui.box.base.TextStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41ButtonSecurity;

import java.util.Arrays;

import unnamed.DataPoint.ObjectSize;
import unnamed.ParamConfig.FunctionEntry;
import unnamed.ParamConfig.ChannelBlock;
import unnamed.ParamConfig.EightBlockO0;
import unnamed.ParamConfig.ListingR0;
import unnamed.ParamConfig.ProfileI0;
import unnamed.ParamConfig.TripleArrayBlock;

/**
 * This class provides specific implementations of the PageBuilder for the parameters application
 */
public class ParametersPageBuilder extends BasePageController {

    // Number of objects by box
    private static final int BOX_SLOT_COUNT = BoxObjectSlot.values().length;

    /**
     * Default size per app object index, 1031 entries to match AppObjectId.APP_OBJECT_MAX.index().
     * The constructor copies it into context, then overwrites the entries of active
     * control page boxes.
     */
    private static final ObjectSize[] objectSizes;

    static {
        // Builds the default size of each object index. The statements below assign every index
        // from 0 to 1030, so no entry is still null when the constructor copies the table into
        // context.
        ObjectSize[] sizes = new ObjectSize[1031];
        sizes[0] = OBJ_SIZE_3BYTE;        //APP_OBJECT_GN_HORA
        sizes[1] = OBJ_SIZE_3BYTE;        //APP_OBJECT_GN_FECHA
        sizes[2] = OBJ_SIZE_1BYTE;        //APP_OBJECT_GN_ESCENAS_SEND
        sizes[3] = OBJ_SIZE_1BYTE;        //APP_OBJECT_GN_ESCENAS_RECEIVE
        sizes[4] = OBJ_SIZE_2BYTE;        //APP_OBJECT_GN_TEMPERATURA_REAL
        sizes[5] = OBJ_SIZE_2BYTE;        //APP_OBJECT_GN_EXTERNAL_TEMP
        sizes[6] = OBJ_SIZE_1BYTE;        //APP_OBJECT_GN_LANGUAGE
        sizes[7] = OBJ_SIZE_2BYTE;        //APP_OBJECT_GN_LANGUAGE_ISO_CODE
        // Arrays.fill excludes its upper bound, so this run covers indices 8 to 16 and the next
        // run starts exactly at 17. Every range in this block follows the same half-open rule.
        Arrays.fill(sizes, 8, 17, OBJ_SIZE_1BIT);     //APP_OBJECT_GN_ILUMINACION .. APP_OBJECT_GN_WELCOME_COND_5
        Arrays.fill(sizes, 17, 21, OBJ_SIZE_14BYTE);  //APP_OBJECT_GN_WELCOME_GRETTING .. APP_OBJECT_GN_WELCOME_GRETTING_LINE_3
        sizes[21] = OBJ_SIZE_1BIT;        //APP_OBJECT_GN_WELCOME_GRETTING_LINE_4
        Arrays.fill(sizes, 22, 30, OBJ_SIZE_1BYTE);   //APP_OBJECT_GN_BRIGHTNESS ..
        sizes[30] = OBJ_SIZE_14BYTE;
        sizes[31] = OBJ_SIZE_2BYTE;
        // Repeated groups of eight objects
        for (int i = 32; i < 792; i += 8) {
            // Each pass sizes indices i to i + 7; from 32 up to 784 that is 95 passes, ending at
            // 791. The slot pattern is two 1-bit, four 1-byte, one 14-byte and one 2-byte object.
            // For example index 100 lies 68 past 32, and 68 mod 8 = 4, so it gets OBJ_SIZE_1BYTE;
            // index 38 is slot 6 and gets OBJ_SIZE_14BYTE.
            sizes[i] = OBJ_SIZE_1BIT;
            sizes[i + 1] = OBJ_SIZE_1BIT;
            Arrays.fill(sizes, i + 2, i + 6, OBJ_SIZE_1BYTE);
            sizes[i + 6] = OBJ_SIZE_14BYTE;
            sizes[i + 7] = OBJ_SIZE_2BYTE;
        }
        // Past the repeated region the sizes follow no stride; they are set one by one or in runs
        // up to index 1030. These positions must follow the AppObjectId indices, for example 977
        // (APP_SPECIAL_TIME) is 3 bytes and 974 (NTC calibration) is 2 bytes.
        Arrays.fill(sizes, 792, 795, OBJ_SIZE_1BIT);
        sizes[795] = OBJ_SIZE_1BYTE;
        sizes[796] = OBJ_SIZE_1BYTE;
        sizes[797] = OBJ_SIZE_14BYTE;
        sizes[798] = OBJ_SIZE_1BIT;
        sizes[799] = OBJ_SIZE_1BIT;
        sizes[800] = OBJ_SIZE_1BYTE;
        Arrays.fill(sizes, 801, 882, OBJ_SIZE_1BIT);
        sizes[882] = OBJ_SIZE_1BYTE;
        sizes[883] = OBJ_SIZE_1BYTE;
        Arrays.fill(sizes, 884, 887, OBJ_SIZE_2BYTE);
        sizes[887] = OBJ_SIZE_1BYTE;
        Arrays.fill(sizes, 888, 894, OBJ_SIZE_1BIT);
        sizes[894] = OBJ_SIZE_1BYTE;
        sizes[895] = OBJ_SIZE_2BYTE;
        sizes[896] = OBJ_SIZE_1BIT;
        Arrays.fill(sizes, 897, 901, OBJ_SIZE_2BYTE);
        Arrays.fill(sizes, 901, 906, OBJ_SIZE_1BIT);
        sizes[906] = OBJ_SIZE_1BYTE;
        sizes[907] = OBJ_SIZE_1BYTE;
        Arrays.fill(sizes, 908, 914, OBJ_SIZE_1BIT);
        Arrays.fill(sizes, 914, 917, OBJ_SIZE_2BYTE);
        sizes[917] = OBJ_SIZE_1BYTE;
        Arrays.fill(sizes, 918, 924, OBJ_SIZE_1BIT);
        sizes[924] = OBJ_SIZE_1BYTE;
        sizes[925] = OBJ_SIZE_2BYTE;
        sizes[926] = OBJ_SIZE_1BIT;
        Arrays.fill(sizes, 927, 931, OBJ_SIZE_2BYTE);
        Arrays.fill(sizes, 931, 936, OBJ_SIZE_1BIT);
        sizes[936] = OBJ_SIZE_1BYTE;
        sizes[937] = OBJ_SIZE_1BYTE;
        Arrays.fill(sizes, 938, 946, OBJ_SIZE_1BIT);
        sizes[946] = OBJ_SIZE_2BYTE;
        Arrays.fill(sizes, 947, 951, OBJ_SIZE_1BIT);
        Arrays.fill(sizes, 951, 966, OBJ_SIZE_1BYTE);
        Arrays.fill(sizes, 966, 974, OBJ_SIZE_14BYTE);
        sizes[974] = OBJ_SIZE_2BYTE;
        sizes[975] = OBJ_SIZE_1BYTE;
        sizes[976] = OBJ_SIZE_1BYTE;
        sizes[977] = OBJ_SIZE_3BYTE;
        Arrays.fill(sizes, 978, 981, OBJ_SIZE_1BYTE);
        sizes[981] = OBJ_SIZE_2BYTE;
        sizes[982] = OBJ_SIZE_2BYTE;
        sizes[983] = OBJ_SIZE_4BYTE;
        Arrays.fill(sizes, 984, 1004, OBJ_SIZE_1BYTE);
        sizes[1004] = OBJ_SIZE_1BIT;
        sizes[1005] = OBJ_SIZE_3BYTE;
        sizes[1006] = OBJ_SIZE_3BYTE;
        Arrays.fill(sizes, 1007, 1027, OBJ_SIZE_1BIT);
        Arrays.fill(sizes, 1027, 1031, OBJ_SIZE_1BYTE);
        // Assigned only after every slot is filled, so the static field never refers to a partly
        // built table.
        objectSizes = sizes;
    }

    /**
     * Constructor
     *
     * @param settings
     * @param objectTable
     * @param propTable
     */
    public ParametersPageBuilder(ParamConfig settings, ObjectCache objectTable, PropertyManager propTable) {
        // Fields used but not declared in this class, such as context, buttonBar, pages, pageViews
        // and the label fields, belong to BasePageController and are ready once this call returns.
        super(objectTable, propTable);
        int i;
        // Registers this builder for SET_PROPERTY events before any page or object size exists.
        EventBus.register(this, EventBus.EventType.SET_PROPERTY);
        // 1. Initialize box type table
        for (i = 0; i < boxTypeTable.length; i++) {
            // Every box-type code starts mapped to PARAMETERS_BOX_TYPE_MAX, the same value
            // getBoxType returns for codes beyond the table, so codes no constant claims behave
            // like out-of-range ones.
            boxTypeTable[i] = ConfigValue.PARAMETERS_BOX_TYPE_MAX;
        }
        // override values with correct ones
        for (ConfigValue val : ConfigValue.values()) {
            // Matched by name, so any ConfigValue constant with this prefix becomes a box type;
            // its value is the code stored in FunctionEntry.ConfigData.
            if (val.toString().startsWith("PARAMETERS_BOX_TYPE_")) {
                // Values at or beyond the table length are skipped, so such constants can never
                // come back from getBoxType. If two constants share a value, the one declared
                // later wins because values() runs in declaration order.
                if (val.value < boxTypeTable.length) {
                    boxTypeTable[val.value] = val;
                }
            }
        }
        // 2. Initialize variables
        this.settings = settings;
        // ConfigButtonPolicy receives the same settings object the page builders read, before any
        // page exists.
        ConfigButtonPolicy.setSettings(settings);
        // 3. Initialize objects
        context.resize(objectSizes.length);
        for (i = 0; i < objectSizes.length; i++) {
            // Copies the default for every index, including those of inactive pages and boxes,
            // which keep these sizes since the loop below only touches active boxes.
            context.setAttribute(i, objectSizes[i]);
        }

        // 3.1 Object sizes of the active boxes
        for (int p = 0; p < this.settings.channels.length; p++) {
            // Only a channel with count 1 is an active page. createControlPage applies the same
            // test, so sizes are changed only for pages that will actually be built.
            ChannelBlock ch = this.settings.channels[p];
            if (ch.count == 1) {
                for (int b = 0; b < ch.functions.length; b++) {
                    // A function with code 1 is an active box, the same test createControlPage
                    // uses before building it; any other code leaves the box's eight slots at
                    // their defaults.
                    FunctionEntry box = ch.functions[b];
                    if (box.code == 1) {
                        ConfigValue boxType = getBoxType(box.type);
                        // Each page spans 8 boxes of BOX_SLOT_COUNT objects, with eight slots that
                        // is 64 indices per page, counted from APP_OBJECT_CP_OFFSET.index(), which
                        // is 26. Page 1 therefore starts at 26 + 64 = 90.
                        int pageOffset = p * 8 * BoxObjectSlot.values().length + AppObjectId.APP_OBJECT_CP_OFFSET.index();
                        // obj0 is the box's first slot: box 2 on page 1 gives 8 × 2 + 90 = 106,
                        // the same base objectIndexFor computes for that box, so obj1 is its
                        // control slot and obj2 its third slot.
                        int obj0 = BoxObjectSlot.values().length * b + pageOffset;
                        int obj1 = obj0 + 1;
                        int obj2 = obj0 + 2;
                        // The cases are ConfigValue ordinals, the same ones createControlPage and
                        // createBox switch on, so each case here sizes the slots that those
                        // builders wire for the matching box.
                        switch (boxType.ordinal()) {
                            // Two 1-bit objects. Ordinal 270 is built as a toggle box, 278 as a
                            // switch box and 279 as an on/off box, whose status sits at obj0 and
                            // control at obj1 through objectIndexFor.
                            case 260:
                            case 261:
                            case 270:
                            case 278:
                            case 279:
                            case 298:
                            case 299:
                            case 300:
                                context.setAttribute(obj0, OBJ_SIZE_1BIT);
                                context.setAttribute(obj1, OBJ_SIZE_1BIT);
                                break;
                            // Two 1-byte objects for the 8-bit types: 264 to 266 are the UINT8,
                            // INT8 and SCALING value indicators, 271 to 273 the matching numeric
                            // boxes and 280 to 284 the selectors and 8-bit adjusters.
                            case 262:
                            case 263:
                            case 264:
                            case 265:
                            case 266:
                            case 271:
                            case 272:
                            case 273:
                            case 280:
                            case 281:
                            case 282:
                            case 283:
                            case 284:
                            case 294:
                                context.setAttribute(obj0, OBJ_SIZE_1BYTE);
                                context.setAttribute(obj1, OBJ_SIZE_1BYTE);
                                break;
                            // Two 2-byte objects for the 16-bit types: 267 to 269 are the UINT16,
                            // INT16 and FLOAT16 value indicators, 274 to 276 the matching numeric
                            // boxes and 285 to 287 the matching adjusters.
                            case 267:
                            case 268:
                            case 269:
                            case 274:
                            case 275:
                            case 276:
                            case 285:
                            case 286:
                            case 287:
                                context.setAttribute(obj1, OBJ_SIZE_2BYTE);
                                context.setAttribute(obj0, OBJ_SIZE_2BYTE);
                                break;
                            // Shutter box: 1-byte status at obj0, 1-bit control at obj1 and 1-bit
                            // stop at obj2, the slots objectIndexFor gives OBJ_TYPE_STATE,
                            // OBJ_TYPE_CONTROL and OBJ_TYPE_CONTROL_STOP_SHUTTER.
                            case 289:
                                context.setAttribute(obj0, OBJ_SIZE_1BYTE);
                                context.setAttribute(obj1, OBJ_SIZE_1BIT);
                                context.setAttribute(obj2, OBJ_SIZE_1BIT);
                                break;
                            // Dimmer box: 1-byte status, 1-bit control and a 4-bit step object at
                            // obj2, the slot objectIndexFor gives OBJ_TYPE_CONTROL_4_BITS on a
                            // DimmerBox2.
                            case 290:
                                context.setAttribute(obj0, OBJ_SIZE_1BYTE);
                                context.setAttribute(obj1, OBJ_SIZE_1BIT);
                                context.setAttribute(obj2, OBJ_SIZE_4BIT);
                                break;
                            case 291: {
                                // The cast expects the params of a type 291 box to be a SixFieldD,
                                // as createControlPage also does; any other record class throws
                                // ClassCastException here, during construction.
                                ParamConfig.SixFieldD temperature = (ParamConfig.SixFieldD) ch.functions[b].params;
                                context.setAttribute(obj0, OBJ_SIZE_2BYTE);
                                // Only a width equal to the value of
                                // PARAMETERS_CLIMATE_TEMP_RELATIVE_BINARY makes the control object
                                // a single bit; any other width keeps it two bytes, like the
                                // status object.
                                if (temperature.width == ConfigValue.PARAMETERS_CLIMATE_TEMP_RELATIVE_BINARY.value) {
                                    context.setAttribute(obj1, OBJ_SIZE_1BIT);
                                } else {
                                    context.setAttribute(obj1, OBJ_SIZE_2BYTE);
                                }
                                break;
                            }
                            case 292:
                                // Mode selector: the hot/cold setting uses 1-bit status and
                                // control objects; any other setting uses 1-byte objects.
                                if (((ParamConfig.ArrayIntC) ch.functions[b].params).value
                                        == ConfigValue.PARAMETERS_CLIMATE_MODE_HOT_COLD.value) {
                                    context.setAttribute(obj0, OBJ_SIZE_1BIT);
                                    context.setAttribute(obj1, OBJ_SIZE_1BIT);
                                } else {
                                    context.setAttribute(obj0, OBJ_SIZE_1BYTE);
                                    context.setAttribute(obj1, OBJ_SIZE_1BYTE);
                                }
                                break;
                            case 293:
                                // Fan speed box: 1-byte status at obj0 and 1-bit control at obj1.
                                context.setAttribute(obj0, OBJ_SIZE_1BYTE);
                                context.setAttribute(obj1, OBJ_SIZE_1BIT);
                                break;
                            case 295:
                                // RGB box: individual mode uses three 1-byte objects for red,
                                // green and blue at obj0 to obj2; any other mode keeps one 3-byte
                                // object at obj0, the red slot createBox wires and flags in both
                                // modes.
                                if (((ParamConfig.SingleIntE0) ch.functions[b].params).value
                                        == ConfigValue.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                                    context.setAttribute(obj0, OBJ_SIZE_1BYTE);
                                    context.setAttribute(obj1, OBJ_SIZE_1BYTE);
                                    context.setAttribute(obj2, OBJ_SIZE_1BYTE);
                                } else {
                                    context.setAttribute(obj0, OBJ_SIZE_3BYTE);
                                }
                                break;
                            case 296:
                                // RGBW box, sized like the RGB case; in the combined mode only
                                // obj0 changes and the other slots keep their table defaults.
                                if (((ParamConfig.SingleIntC0) ch.functions[b].params).value
                                        == ConfigValue.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                                    context.setAttribute(obj0, OBJ_SIZE_1BYTE);
                                    context.setAttribute(obj1, OBJ_SIZE_1BYTE);
                                    context.setAttribute(obj2, OBJ_SIZE_1BYTE);
                                } else {
                                    context.setAttribute(obj0, OBJ_SIZE_3BYTE);
                                }
                                break;
                            case 307:
                                // RGBI box, sized like the RGB case; the intensity object
                                // createBox places at obj0 + 3 keeps its table default.
                                if (((ParamConfig.SingleIntD) ch.functions[b].params).value
                                        == ConfigValue.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                                    context.setAttribute(obj0, OBJ_SIZE_1BYTE);
                                    context.setAttribute(obj1, OBJ_SIZE_1BYTE);
                                    context.setAttribute(obj2, OBJ_SIZE_1BYTE);
                                } else {
                                    context.setAttribute(obj0, OBJ_SIZE_3BYTE);
                                }
                                break;
                            case 308:
                                // RGBWI box, sized like the RGBW case.
                                if (((ParamConfig.SingleIntB) ch.functions[b].params).value
                                        == ConfigValue.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                                    context.setAttribute(obj0, OBJ_SIZE_1BYTE);
                                    context.setAttribute(obj1, OBJ_SIZE_1BYTE);
                                    context.setAttribute(obj2, OBJ_SIZE_1BYTE);
                                } else {
                                    context.setAttribute(obj0, OBJ_SIZE_3BYTE);
                                }
                                break;
                            case 297:
                            case 309:
                                // Only the request and reset objects are resized; the others keep their
                                // table defaults.
                                context.setAttribute(obj0 + 6, OBJ_SIZE_1BIT);
                                // obj0 + 6 and obj0 + 7 are the slots objectIndexFor returns for
                                // OBJ_TYPE_ENERGY_REQUEST and OBJ_TYPE_ENERGY_RESET on an
                                // EnergyBox.
                                context.setAttribute(obj0 + 7, OBJ_SIZE_1BIT);
                                break;
                            case 313:
                                // State icon box: its first slot is made 14 bytes wide.
                                context.setAttribute(obj0, OBJ_SIZE_14BYTE);
                                break;
                            // Types with no case here keep table defaults; the climate fan (302)
                            // sets its control and automatic objects itself when createControlPage
                            // builds it.
                            default:
                                break;
                        }
                    }
                }
            }
        }
        // The order matters: pages are built inside finishSetup while initialized is still false,
        // so getPage leaves every queued pageViews record for finishSetup to send in one batch.
        initLanguage();
        finishSetup();
        // Set last; from here on each page built for the first time by getPage sends and clears
        // the queued pageViews itself.
        initialized = true;
    }

    /*
     * getPage
     */
    private PageFragment createControlPage(int pageNumber) {
        Log2.builder("createControlPage: index: ", pageNumber, ", total:  ")
                .append(DeviceFamily.getInstance().totalPages).toString();

        // pageNumber indexes settings.channels directly, so it must be below the channel count;
        // getPage only passes numbers below controlPages.
        ChannelBlock pageConfig = settings.channels[pageNumber];
        // Stays null for an inactive channel; getPage then caches nothing, so the page is tried
        // again on the next request.
        PageFragment pg = null;

        if (pageConfig.count == 1) {
            pg = new PageFragment();
            pg.setPageNumber(pageNumber);
            pg.setEnabled(true);
            // The compact flag follows the page's first field being
            // PARAMETERS_PAGE_LAYOUT_FLOATING, and is set before Log2.usesCompactLayout is asked
            // with the page and its title key.
            pg.setCompactLayout(pageConfig.first == ConfigValue.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
            if (Log2.usesCompactLayout(pg, pageTitleKey(pageNumber))) {
                int numBoxes = 0;
                for (int i = 0; i < ConfigValue.PARAMETERS_BOX_MAX.value; i++) {
                    if (pageConfig.count == 1) {
                        numBoxes++;
                    }
                }
                pg.setPageBoxes(numBoxes);
            } else {
                // Otherwise the page reserves PARAMETERS_BOX_MAX places, one per possible box, so
                // a box's number is also its place.
                pg.setPageBoxes(ConfigValue.PARAMETERS_BOX_MAX.value);
            }
            // Boxes are visited by index up to PARAMETERS_BOX_MAX, so functions must hold at least
            // that many entries; an inactive box (code other than 1) leaves its place empty.
            for (int box = 0; box < ConfigValue.PARAMETERS_BOX_MAX.value; box++) {
                if (pageConfig.functions[box].code == 1) {
                    Z41Box boxView = null;
                    FunctionEntry boxConfig = settings.channels[pageNumber].functions[box];
                    // The mode field picks the box category; inside each category the box type
                    // then picks the concrete box through its own switch.
                    if (boxConfig.mode == ConfigValue.PARAMETERS_BOX_CATEGORY_1_BUTTON_CONTROL.value) {
                        // Button control boxes
                        FunctionEntry config = settings.channels[pageNumber].functions[box];
                        ButtonControlBox buttonBox = null;
                        // Each case creates the box, casts params to the record class that type
                        // uses and assigns objects; a record of another class throws
                        // ClassCastException.
                        switch (getBoxType(config.type).ordinal()) {
                            case 270: {
                                ToggleButtonBox button = Log2.createToggleBox(pageNumber, box);
                                buttonBox = button;
                                boxView = button;
                                //Object type
                                int position = ((ParamConfig.ScalarE) config.params).value;

                                // The ScalarE value indexes ToggleAction directly; a value outside
                                // its constants throws ArrayIndexOutOfBoundsException.
                                button.setAction(ToggleButtonBox.ToggleAction.values()[position]);
                                // Objects
                                button.setObjControl(objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL));
                                // Control lands on the box's second slot and status on its first,
                                // for example 107 and 106 for box 2 on page 1.
                                button.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                // With two or more extra entries, entries 0 and 1 feed the
                                // on-state image loader, and the icon is set from the status
                                // object's current boolean when context already holds that object.
                                if (config.extraVector.length > 1) {
                                    // On/Off images
                                    button.setOnStateImage(
                                            Log2.stateImageLoader(IconThemeManager.getInstance(), config.extraVector[0], button)
                                                    .load(config.extraVector[1]));
                                    DataPoint btObject = context.getObject(button.getObjStatus());
                                    if (btObject != null) {
                                        button.updateIcon(btObject.getBoolean());
                                    }
                                } else {
                                    // One mode image (do not use On/Off images)
                                    button.setBtnIcon(IconThemeManager.getInstance().getIconFileName(config.extraVector[0]));
                                }
                                break;
                            }
                            case 271: {
                                // Numeric boxes 271 to 276 differ only in data type and params
                                // class; each gets a control object and no status object.
                                NumericControlBox p1 = Log2.createNumericControlBox(pageNumber, box);
                                buttonBox = p1;
                                boxView = p1;
                                // The configured value is passed as stored, together with its data
                                // type.
                                p1.setValue(DataType2.UINT8, ((ParamConfig.SingleUnsignedL) config.params).value);
                                buttonBox.setObjControl(objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL));
                                break;
                            }
                            case 272: {
                                NumericControlBox p2 = Log2.createNumericControlBox(pageNumber, box);
                                buttonBox = p2;
                                boxView = p2;
                                p2.setValue(DataType2.INT8, ((ParamConfig.SingleIntH) config.params).value);
                                buttonBox.setObjControl(objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL));
                                break;
                            }
                            case 273: {
                                NumericControlBox p3 = Log2.createNumericControlBox(pageNumber, box);
                                buttonBox = p3;
                                boxView = p3;
                                p3.setValue(DataType2.SCALING, ((ParamConfig.SingleUnsignedI) config.params).value);
                                buttonBox.setObjControl(objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL));
                                break;
                            }
                            case 274: {
                                NumericControlBox p4 = Log2.createNumericControlBox(pageNumber, box);
                                buttonBox = p4;
                                boxView = p4;
                                p4.setValue(DataType2.UINT16, ((ParamConfig.SingleUnsignedK) config.params).value);
                                buttonBox.setObjControl(objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL));
                                break;
                            }
                            case 275: {
                                NumericControlBox p5 = Log2.createNumericControlBox(pageNumber, box);
                                buttonBox = p5;
                                boxView = p5;
                                p5.setValue(DataType2.INT16, ((ParamConfig.SingleIntG) config.params).value);
                                buttonBox.setObjControl(objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL));
                                break;
                            }
                            case 276: {
                                NumericControlBox p6 = Log2.createNumericControlBox(pageNumber, box);
                                buttonBox = p6;
                                boxView = p6;
                                // The FLOAT16 value is held encoded in the config and goes through
                                // DataPoint.decodeFloat16 first, unlike the integer cases, which
                                // pass their value as stored.
                                p6.setValue(DataType2.FLOAT16,
                                        DataPoint.decodeFloat16(((ParamConfig.SingleUnsignedF) config.params).value));
                                buttonBox.setObjControl(objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL));
                                break;
                            }
                            case 277: {
                                ExecuteBox triggerBox = Log2.createExecuteBox(pageNumber, box);
                                buttonBox = triggerBox;
                                boxView = triggerBox;
                                // kind and size of the UnsignedIntPairJ record configure the box,
                                // size as an index into ExecuteMode. Its control object resolves
                                // to APP_OBJECT_GN_ESCENAS_SEND (index 2), because objectIndexFor
                                // sends execute boxes there like long-press boxes.
                                triggerBox.configure(((ParamConfig.UnsignedIntPairJ) config.params).kind,
                                        ExecuteMode.values()[((ParamConfig.UnsignedIntPairJ) config.params).size]);
                                buttonBox.setObjControl(objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL));
                                break;
                            }
                            default:
                                break;
                        }
                        // Each case sets boxView and buttonBox together, so testing boxView also
                        // guards buttonBox; an unknown type leaves both null and the place empty.
                        if (boxView != null) {
                            //Set icon
                            buttonBox.setBtnIcon(IconThemeManager.getInstance().getIconFileName(config.extraVector[0]));
                            // Every button box built above gets extraVector[0] as its icon and its
                            // control object flagged in context.
                            context.setObjectFlag(buttonBox.getObjControl(), true);
                        }
                    } else if (boxConfig.mode == ConfigValue.PARAMETERS_BOX_CATEGORY_2_BUTTON_CONTROL.value) {
                        // 2 button control boxes
                        FunctionEntry config = settings.channels[pageNumber].functions[box];
                        DualLabelBox dualBox = null;
                        // Each case sets dualBox and boxView to the same box; the code after the
                        // switch then applies the two labels from extraVector to whichever box was
                        // made.
                        switch (getBoxType(config.type).ordinal()) {

                            //switch with icons
                            case 278: {
                                SwitchBox btnEx = Log2.createSwitchBox(pageNumber, box);
                                ImageStatusBox statusBox = btnEx;
                                dualBox = statusBox;
                                boxView = btnEx;
                                ParamConfig.ArrayIntM opt = (ParamConfig.ArrayIntM) config.params;
                                //switch type
                                btnEx.setBtnConf(OnOffType.values()[opt.count]);
                                btnEx.setLabel(IndicatorState.OFF, IconThemeManager.getInstance().getIconFileName(opt.values[0]));
                                btnEx.setLabel(IndicatorState.ON, IconThemeManager.getInstance().getIconFileName(opt.values[1]));
                                // Objects
                                dualBox.setObjControl(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
                                statusBox.setObjStatus(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(dualBox.getObjControl(), true);
                                break;
                            }
                            //On/Off
                            case 279: {
                                OnOffBox onOff = Log2.createOnOffBox(pageNumber, box);
                                TextStatusBox onOffBox = onOff;
                                dualBox = onOffBox;
                                boxView = onOff;
                                ParamConfig.SkipN onOffOpt = (ParamConfig.SkipN) config.params;
                                // Texts are passed as resource keys built from page and box; page
                                // 1, box 2 gives pg[1].box[2].uConfig.b2BinTxt.text[0] and
                                // text[1].
                                String textRes0 = String.format("pg[%s].box[%s].uConfig.b2BinTxt.text[0]", pageNumber, box);
                                String textRes1 = String.format("pg[%s].box[%s].uConfig.b2BinTxt.text[1]", pageNumber, box);
                                // Text
                                onOff.setOnOffType(OnOffType.values()[onOffOpt.value]);
                                onOff.setIndicatorTexts(textRes0, textRes1);
                                // Objects
                                dualBox.setObjControl(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
                                onOffBox.setObjStatus(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(dualBox.getObjControl(), true);
                                break;
                            }
                            //SELECTOR VALUE
                            case 280: {
                                ValueSelectorBox si2b = Log2.createValueSelectorBox(pageNumber, box);
                                ImageStatusBox statusBox = si2b;
                                dualBox = statusBox;
                                boxView = si2b;
                                ParamConfig.TripleP selector = (ParamConfig.TripleP) config.params;
                                // kind gives the number of options, first holds the icon ids and
                                // second the values, so both arrays need at least kind entries.
                                int[] values = selector.second;
                                int[] images = selector.first;
                                int count = selector.kind;
                                String[] entries = new String[count];
                                int[] entryValues = new int[count];
                                // Each option pairs the icon file of images[j] with the value at
                                // the same position.
                                for (int j = 0; j < selector.kind; j++) {
                                    entries[j] = IconThemeManager.getInstance().getIconFileName(images[j]);
                                    entryValues[j] = values[j];
                                }
                                si2b.setOptions(entries, entryValues);
                                // Objects
                                dualBox.setObjControl(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
                                statusBox.setObjStatus(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(dualBox.getObjControl(), true);
                                break;
                            }
                            //SELECTOR ENUM 8bit
                            case 281: {
                                EnumTextButtonBox si2h = Log2.createEnumTextButtonBox(pageNumber, box);
                                TextStatusBox statusBox = si2h;
                                dualBox = statusBox;
                                boxView = si2h;
                                // Options are text keys per position, for example option 3 of box
                                // 0 on page 2 is pg[2].box[0].uConfig.b2EnumTxt.text[3], and
                                // vector holds the value of each option.
                                ParamConfig.ArrayUnsignedQ selector = (ParamConfig.ArrayUnsignedQ) config.params;
                                int[] values = selector.vector;
                                int count = selector.count;
                                String[] enumEntries = new String[count];
                                int[] enumValues = new int[count];
                                for (int j = 0; j < selector.count; j++) {
                                    enumEntries[j] = String.format("pg[%s].box[%s].uConfig.b2EnumTxt.text[%s]", pageNumber, box, j);
                                    enumValues[j] = values[j];
                                }
                                // Values
                                si2h.setOptions(enumEntries, enumValues);
                                // Objects
                                dualBox.setObjControl(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
                                statusBox.setObjStatus(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(dualBox.getObjControl(), true);
                                break;
                            }

                            //Adjusters, Increase and decrease button
                            case 282: {
                                // Adjusters 282 to 287 share one layout: first picks the button
                                // direction, second and third set the range, fourth and fifth the
                                // two step sizes; only the params class and data type change.
                                ZDimmerHelper adj4c = Log2.createZDimmerHelper(pageNumber, box);
                                dualBox = adj4c;
                                boxView = adj4c;
                                ParamConfig.FiveFieldY cfgU = (ParamConfig.FiveFieldY) config.params;
                                // first indexes SliderDirection; a value outside its constants
                                // throws.
                                adj4c.setBtnConf(SliderDirection.values()[cfgU.first]);  //Decrease/Increase
                                adj4c.setSteps(cfgU.fourth, cfgU.fifth);
                                adj4c.setRange(DataType2.UINT8, cfgU.second, cfgU.third);
                                dualBox.setObjControl(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
                                adj4c.setObjStatus(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(dualBox.getObjControl(), true);
                                break;
                            }
                            case 283: {
                                ZDimmerHelper adj4e = Log2.createZDimmerHelper(pageNumber, box);
                                dualBox = adj4e;
                                boxView = adj4e;
                                ParamConfig.FiveFieldT cfgI = (ParamConfig.FiveFieldT) config.params;
                                adj4e.setBtnConf(SliderDirection.values()[cfgI.first]);  //Decrease/Increase
                                adj4e.setSteps(cfgI.fourth, cfgI.fifth);
                                adj4e.setRange(DataType2.INT8, cfgI.second, cfgI.third);
                                dualBox.setObjControl(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
                                adj4e.setObjStatus(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(dualBox.getObjControl(), true);
                                break;
                            }
                            case 284: {
                                ZDimmerHelper adj4g = Log2.createZDimmerHelper(pageNumber, box);
                                dualBox = adj4g;
                                boxView = adj4g;
                                ParamConfig.FiveFieldU cfgP = (ParamConfig.FiveFieldU) config.params;
                                adj4g.setBtnConf(SliderDirection.values()[cfgP.first]); //Decrease/Increase
                                adj4g.setSteps(cfgP.fourth, cfgP.fifth);
                                adj4g.setRange(DataType2.SCALING, cfgP.second, cfgP.third);
                                dualBox.setObjControl(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
                                adj4g.setObjStatus(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(dualBox.getObjControl(), true);
                                break;
                            }
                            case 285: {
                                ZDimmerHelper adj4h = Log2.createZDimmerHelper(pageNumber, box);
                                dualBox = adj4h;
                                boxView = adj4h;
                                ParamConfig.FiveFieldX cfg2H = (ParamConfig.FiveFieldX) config.params;
                                adj4h.setBtnConf(SliderDirection.values()[cfg2H.first]);  //Decrease/Increase
                                adj4h.setSteps(cfg2H.fourth, cfg2H.fifth);
                                adj4h.setRange(DataType2.UINT16, cfg2H.second, cfg2H.third);
                                dualBox.setObjControl(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
                                adj4h.setObjStatus(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(dualBox.getObjControl(), true);
                                break;
                            }
                            case 286: {
                                ZDimmerHelper adj4k = Log2.createZDimmerHelper(pageNumber, box);
                                dualBox = adj4k;
                                boxView = adj4k;
                                ParamConfig.FiveFieldS cfg2I = (ParamConfig.FiveFieldS) config.params;
                                adj4k.setBtnConf(SliderDirection.values()[cfg2I.first]);  //Decrease/Increase
                                adj4k.setSteps(cfg2I.fourth, cfg2I.fifth);
                                adj4k.setRange(DataType2.INT16, cfg2I.second, cfg2I.third);
                                dualBox.setObjControl(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
                                adj4k.setObjStatus(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(dualBox.getObjControl(), true);
                                break;
                            }
                            case 287: {
                                ZDimmerHelper adj4s = Log2.createZDimmerHelper(pageNumber, box);
                                dualBox = adj4s;
                                boxView = adj4s;
                                ParamConfig.FiveFieldR cfg2L = (ParamConfig.FiveFieldR) config.params;
                                adj4s.setBtnConf(SliderDirection.values()[cfg2L.first]);
                                adj4s.setRange(DataType2.FLOAT16, cfg2L.second, cfg2L.third);
                                adj4s.setSteps(cfg2L.fourth, cfg2L.fifth);
                                dualBox.setObjControl(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
                                adj4s.setObjStatus(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(dualBox.getObjControl(), true);
                                break;
                            }
                            //Longpress
                            case 288: {
                                // Left and right buttons each take a value from first and an
                                // ExecuteMode from second, so both arrays need two entries. The
                                // control object resolves to APP_OBJECT_GN_ESCENAS_SEND, and this
                                // box gets no status object.
                                LongPressButtonBox longPress = Log2.createLongPressButtonBox(pageNumber, box);
                                ParamConfig.PairArrayV buttonArrayConfig = (ParamConfig.PairArrayV) config.params;
                                longPress.setButtonConfig(Z41Box.ButtonSlot.LEFT,
                                        buttonArrayConfig.first[0],
                                        ExecuteMode.values()[buttonArrayConfig.second[0]]);
                                longPress.setButtonConfig(Z41Box.ButtonSlot.RIGHT,
                                        buttonArrayConfig.first[1],
                                        ExecuteMode.values()[buttonArrayConfig.second[1]]);
                                longPress.setObjControl(objectIndexFor(longPress, ObjectType.OBJ_TYPE_CONTROL));
                                dualBox = longPress;
                                context.setObjectFlag(dualBox.getObjControl(), true);
                                boxView = dualBox;
                                break;
                            }
                            case 289: {
                                ShutterBox shut = Log2.createShutterBox(pageNumber, box);
                                ParamConfig.PairIntW shutConfig = (ParamConfig.PairIntW) config.params;
                                // first of the PairIntW record indexes SliderDirection for the
                                // up/down buttons.
                                shut.setIncDecType(SliderDirection.values()[shutConfig.first]);
                                // Set objects
                                shut.setObjControl(objectIndexFor(shut, ObjectType.OBJ_TYPE_CONTROL));
                                // The stop object is the box's third slot, since objectIndexFor
                                // only moves a ShutterBox past its base for
                                // OBJ_TYPE_CONTROL_STOP_SHUTTER.
                                shut.setObjStop(objectIndexFor(shut, ObjectType.OBJ_TYPE_CONTROL_STOP_SHUTTER));
                                // Status
                                shut.setObjStatus(objectIndexFor(shut, ObjectType.OBJ_TYPE_STATE));
                                //Init object values
                                context.setObjectFlag(shut.getObjStop(), true);             //STOP
                                // Both the stop and control objects are flagged, the status object
                                // is not.
                                context.setObjectFlag(shut.getObjControl(), true);          //CONTROL
                                // Configure status grid
                                shut.setStopButton(shutConfig.second == 0);
                                dualBox = shut;
                                boxView = dualBox;
                                break;
                            }
                            case 290: {
                                DimmerBox2 dimn = Log2.createDimmerBox2(pageNumber, box);
                                dualBox = dimn;
                                ParamConfig.PairIntO opt2a = (ParamConfig.PairIntO) config.params;
                                dimn.setBtnConf(SliderDirection.values()[opt2a.first]); //Up/Down
                                // second is passed as the dimming step.
                                dimn.setDimmStep(opt2a.second);

                                // Objects
                                dualBox.setObjControl(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
                                dimn.setObjStatus(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_STATE));
                                // The 4-bit object sits on the third slot, the one the constructor
                                // sizes OBJ_SIZE_4BIT for type 290.
                                dimn.setObjDimmer(objectIndexFor(dualBox, ObjectType.OBJ_TYPE_CONTROL_4_BITS));
                                // Initialize objects
                                context.setObjectFlag(dualBox.getObjControl(), true);//CONTROL
                                // Control and 4-bit objects are flagged; the status object is not.
                                context.setObjectFlag(dimn.getObjDimmer(), true);
                                boxView = dualBox;
                                break;
                            }
                            default:
                                break;

                        }
                        // Both extraVector entries are read, so a two-button box needs at least
                        // two; the long-press, shutter and dimmer boxes get these labels too.
                        if (boxView != null) {
                            //Set icon
                            dualBox.setLabels(IconThemeManager.getInstance().getIconFileName(config.extraVector[0]),
                                    IconThemeManager.getInstance().getIconFileName(config.extraVector[1]));
                        }
                    } else if (boxConfig.mode == ConfigValue.PARAMETERS_BOX_CATEGORY_CLIMATE.value) {
                        // Climate Boxes
                        FunctionEntry config = settings.channels[pageNumber].functions[box];
                        DualLabelBox climateBox = null;
                        // Climate boxes, labelled after the switch from two extraVector entries
                        // like the two-button boxes.
                        switch (getBoxType(config.type).ordinal()) {
                            case 291: {
                                TemperatureBox temp = Log2.createTemperatureBox(pageNumber, box);
                                climateBox = temp;
                                boxView = temp;
                                ParamConfig.SixFieldD opt3a = (ParamConfig.SixFieldD) config.params;
                                // Objects
                                temp.setObjControl(objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL));
                                // Control on the second slot and status on the first, as for other
                                // boxes.
                                temp.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                // Set temp adjust type
                                TemperatureBox.AdjustMode adjType =
                                        TemperatureBox.AdjustMode.values()[opt3a.width];
                                // Format
                                TemperatureBox.ButtonLayout options = TemperatureBox.ButtonLayout.values()[opt3a.height];
                                // adjType comes from the array returned by
                                // Log2.temperatureAdjustTypes, indexed by inputType. Ordinal 0 is
                                // absolute, 1 relative binary and 2 relative adjustable; any other
                                // sets nothing.
                                switch (adjType.ordinal()) {
                                    // The adjust mode is AdjustMode.values()[width] and the layout
                                    // ButtonLayout.values()[height]; a width or height outside
                                    // those enums throws. Ordinals 0 and 2 both pass offsetX,
                                    // offsetY, duration and delay, to setRangeAndSteps and
                                    // setRawRangeAndSteps respectively.
                                    case 0:
                                        temp.setRangeAndSteps(options, opt3a.offsetX, opt3a.offsetY, opt3a.duration, opt3a.delay);
                                        break;
                                    case 1: {
                                        Object[] t1 = new Object[]{opt3a.offsetX, opt3a.offsetY};
                                        int step = opt3a.offsetX;
                                        // Ordinal 1 uses only offsetX as a step, read as an
                                        // unsigned byte: -6 becomes 250, while 5 stays 5.
                                        if (step < 0) {
                                            step += 256;  //Signed
                                        }
                                        Object[] t2 = new Object[]{opt3a.offsetX, step};
                                        temp.setStepValue(options, step);
                                        break;
                                    }
                                    case 2:
                                        temp.setRawRangeAndSteps(options, opt3a.offsetX, opt3a.offsetY, opt3a.duration, opt3a.delay);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                            case 292: {
                                ParamConfig.ArrayIntC copt3b = (ParamConfig.ArrayIntC) config.params;
                                // value of the ArrayIntC record indexes ConfigType; NORMAL builds
                                // a two-mode selector with cool and hot images, any other type an
                                // extended selector with switchable modes.
                                ModeSelectorBox.ConfigType modeType = ModeSelectorBox.ConfigType.values()[copt3b.value];
                                if (modeType == ModeSelectorBox.ConfigType.NORMAL) {
                                    ModeSelectorBox modes = Log2.createModeSelectorBox(pageNumber, box, modeType);
                                    climateBox = modes;
                                    boxView = modes;
                                    // Objects
                                    modes.setObjControl(objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL));
                                    modes.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                    // Mode images
                                    modes.setLabels(Log2.modeIconLoader(modes, context, true)
                                                    .load(ConfigValue.PARAMETERS_ICON_MODE_COOL.value),
                                            IconThemeManager.getInstance().getIconFileName(ConfigValue.PARAMETERS_ICON_MODE_HOT.value));
                                } else {
                                    ModeSelectorBox modes = Log2.createModeSelectorBox(pageNumber, box, modeType);
                                    // Mode selection
                                    Boolean[] selectedModes = new Boolean[ConfigValue.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value];

                                    // values[m] equal to 1 enables mode m, so values needs at
                                    // least PARAMETERS_CLIMATE_EXTENDED_MODE_MAX entries; each
                                    // call below reads the flag at its mode's configured position.
                                    for (int m = 0; m < ConfigValue.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value; m++) {
                                        selectedModes[m] = copt3b.values[m] == 1;
                                    }
                                    modes.setModeEnabled(ModeSelectorBox.Mode.AUTO, selectedModes[ConfigValue.PARAMETERS_CLIMATE_EXTENDED_MODE_AUTO.value]);
                                    modes.setModeEnabled(ModeSelectorBox.Mode.COOL, selectedModes[ConfigValue.PARAMETERS_CLIMATE_EXTENDED_MODE_COOL.value]);
                                    modes.setModeEnabled(ModeSelectorBox.Mode.DRY, selectedModes[ConfigValue.PARAMETERS_CLIMATE_EXTENDED_MODE_DRY.value]);
                                    modes.setModeEnabled(ModeSelectorBox.Mode.FAN, selectedModes[ConfigValue.PARAMETERS_CLIMATE_EXTENDED_MODE_FAN.value]);
                                    modes.setModeEnabled(ModeSelectorBox.Mode.HEAT, selectedModes[ConfigValue.PARAMETERS_CLIMATE_EXTENDED_MODE_HEAT.value]);
                                    // Objects
                                    modes.setObjControl(objectIndexFor(modes, ObjectType.OBJ_TYPE_CONTROL));
                                    modes.setObjStatus(objectIndexFor(modes, ObjectType.OBJ_TYPE_STATE));
                                    // Initialize objects
                                    context.setObjectFlag(modes.getObjControl(), true);
                                    climateBox = modes;
                                    boxView = climateBox;
                                }
                                break;
                            }
                            case 293: {
                                FanSpeedBox fanLevel = Log2.createFanSpeedBox(pageNumber, box);
                                climateBox = fanLevel;
                                boxView = fanLevel;
                                ParamConfig.PairIntB fanConfig = (ParamConfig.PairIntB) config.params;
                                // first indexes FanConfig and second FanMode; the fan range is
                                // always STANDARD.
                                fanLevel.setFanCfg(FanSpeedBox.FanConfig.values()[fanConfig.first]);
                                fanLevel.setMode(FanSpeedBox.FanMode.values()[fanConfig.second]);
                                // Objects
                                fanLevel.setObjControl(objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL));
                                fanLevel.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                fanLevel.setFanRange(FanSpeedBox.FanRange.STANDARD);
                                // Initialize objects
                                context.setObjectFlag(climateBox.getObjControl(), true);
                                break;
                            }
                            case 294: {
                                ClimateControlBox protection = Log2.createClimateControlBox(pageNumber, box);
                                climateBox = protection;
                                boxView = protection;
                                ParamConfig.PairIntE opt3e = (ParamConfig.PairIntE) config.params;
                                // Protection and auto mode are on only when first, respectively
                                // second, equals 1.
                                protection.setProtection(opt3e.first == 1);
                                protection.setAutoMode(opt3e.second == 1);
                                // Objects
                                protection.setObjControl(objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL));
                                protection.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                // Initialize objects
                                context.setObjectFlag(climateBox.getObjControl(), true);
                                break;
                            }
                            case 302: {
                                ClimaFanBox fan = Log2.createClimaFanBox(pageNumber, box);
                                climateBox = fan;
                                boxView = fan;
                                boxView.setObjTable(context);

                                ParamConfig.NineFieldI opt3d = (ParamConfig.NineFieldI) config.params;
                                // The nine NineFieldI fields map one to one onto fan settings:
                                // first, third and seventh index enums, second is the maximum
                                // level, and the rest are flags that are on only when equal to 1.
                                fan.action = ClimaFanBox.FanAction.values()[opt3d.first];
                                fan.maxLevel = opt3d.second;
                                fan.fanType = ClimaFanBox.FanType.values()[opt3d.third];
                                fan.cycleEnabled = opt3d.fourth == 1;
                                fan.autoEnabled = opt3d.fifth == 1;
                                fan.autoDedicObject = opt3d.sixth == 1;
                                fan.autoValue = ClimaFanBox.AutoValue.values()[opt3d.seventh];
                                fan.autoLPActivation = opt3d.eighth == 1;
                                fan.minLevelLocked = opt3d.ninth == 1;

                                // Objects
                                fan.setObjControl(objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL));
                                fan.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));

                                // The control size is set here, since the constructor has no case
                                // for this type: the first FanType constant gets a 1-bit control
                                // object, any other type a 1-byte one.
                                ObjectSize datatype = (fan.fanType == ClimaFanBox.FanType.values()[0] ? OBJ_SIZE_1BIT : OBJ_SIZE_1BYTE);
                                context.setAttribute(fan.getObjControl(), datatype);
                                context.setObjectFlag(fan.getObjControl(), true);

                                // Same page offset as the constructor, 64 indices per page from
                                // index 26, passed with the slot count, the box number and 2 to
                                // Log2.objectIndex.
                                int offset = pageNumber * 8 * BoxObjectSlot.values().length + AppObjectId.APP_OBJECT_CP_OFFSET.index();
                                fan.autoObjectId = Log2.objectIndex(BoxObjectSlot.values().length, box, offset, 2);
                                // The automatic-mode object is set to one bit whatever the default
                                // table held.
                                context.setAttribute(fan.autoObjectId, OBJ_SIZE_1BIT);
                                // setAction runs last, after every fan field above has been
                                // assigned.
                                fan.setAction(fan.action);
                                break;
                            }
                            default:
                                break;
                        }
                        if (boxView != null) {
                            //Set icon
                            climateBox.setLabels(IconThemeManager.getInstance().getIconFileName(config.extraVector[0]),
                                    IconThemeManager.getInstance().getIconFileName(config.extraVector[1]));
                        }
                    } else if (boxConfig.mode == ConfigValue.PARAMETERS_BOX_CATEGORY_INDICATOR.value) {
                        // Indicator boxes
                        FunctionEntry config = settings.channels[pageNumber].functions[box];
                        // Indicator boxes only show a state: each gets a status object, none gets
                        // a control object or a flag in context.
                        switch (getBoxType(config.type).ordinal()) {
                            // Binary with images
                            case 260: {
                                BinaryImageBox img3a = Log2.createBinaryImageBox(pageNumber, box);
                                IconStatusBox iconBox = img3a;
                                boxView = img3a;
                                ParamConfig.ArrayK opt4a = (ParamConfig.ArrayK) config.params;
                                // These icon names come from settingsStore rather than
                                // IconThemeManager; values[0] and values[1] are the two image ids.
                                img3a.setImages(settingsStore.getIconFileName(opt4a.values[0]),
                                        settingsStore.getIconFileName(opt4a.values[1]));
                                // Objects
                                iconBox.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            // Binary with text
                            case 261: {
                                TextIndicatorBox txt4d = Log2.createTextIndicatorBox(pageNumber, box);
                                TextIndicatorBox labelBox = txt4d;
                                boxView = txt4d;
                                ParamConfig.SkipL opt4d = (ParamConfig.SkipL) config.params;
                                // Two text keys for the two states, built from page and box like
                                // the other indicator texts.
                                String txtRsc0 = String.format("pg[%s].box[%s].uConfig.indBinTxt.text[0]", pageNumber, box);
                                String txtRsc1 = String.format("pg[%s].box[%s].uConfig.indBinTxt.text[1]", pageNumber, box);
                                txt4d.setTexts(txtRsc0, txtRsc1);
                                // Objects
                                labelBox.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            // Enumeration with images
                            case 262: {
                                IndicatorImageView iEnum4a = Log2.createEnumImageIndicatorBox(pageNumber, box);
                                IndicatorImageView iconBox = iEnum4a;
                                boxView = iEnum4a;
                                ParamConfig.WordArrayTriple opt4ea = (ParamConfig.WordArrayTriple) config.params;
                                // Both arrays are sized by the ordinal of VALUE_MAX and only the
                                // first kind entries are filled; the rest stay 0 and null, and a
                                // kind above that size throws.
                                int iconPositions[] = new int[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
                                String images[] = new String[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
                                for (int i = 0; i < opt4ea.kind; i++) {
                                    iconPositions[i] = opt4ea.second[i];
                                    images[i] = IconThemeManager.getInstance().getIconFileName(opt4ea.first[i]);
                                }
                                // Set values
                                iEnum4a.setOptions(images, iconPositions);
                                // Objects
                                iconBox.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            // Enumeration with text
                            case 263: {
                                EnumTextButtonBox iEnum4b = Log2.createEnumTextButtonBox(pageNumber, box);
                                EnumTextButtonBox labelBox = iEnum4b;
                                boxView = iEnum4b;
                                ParamConfig.ArrayPairN opt4eb = (ParamConfig.ArrayPairN) config.params;
                                // Sized and filled like the image case, with count entries of text
                                // keys and ids.
                                int iconPositions1[] = new int[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
                                String txtRsc[] = new String[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
                                for (int i = 0; i < opt4eb.count; i++) {
                                    iconPositions1[i] = opt4eb.ids[i];
                                    txtRsc[i] = String.format("pg[%s].box[%s].uConfig.indEnumTxt.text[%s]", pageNumber, box, i);
                                }
                                // Set values
                                iEnum4b.setOptions(txtRsc, iconPositions1);
                                // Objects
                                labelBox.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            // Number values
                            case 264: {
                                // Value indicators 264 to 269, 305 and 306 share one layout: date
                                // object maxY and time object minY, then number type, a log flag
                                // from kind == 1, units, objects and the range flags.
                                ValueBox iVal5a = Log2.createValueBox(pageNumber, box);
                                boxView = iVal5a;
                                // maxY holds the date object (index 1) and minY the special time
                                // object (index 977); initGlobals sets both before it builds any
                                // page.
                                boxView.setObjectDate(maxY);
                                boxView.setObjectTime(minY);
                                ParamConfig.TypedRecordV opt5a = (ParamConfig.TypedRecordV) config.params;
                                // Set values
                                iVal5a.setNumberType(DataType2.UINT8);
                                iVal5a.setbLog(opt5a.kind == 1);
                                // Set objects
                                iVal5a.setObjUpdate(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                String u8Unit = String.format("pg[%s].box[%s].uConfig.indU8.unit", pageNumber, box);
                                iVal5a.setUnits(u8Unit);
                                iVal5a.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                // payload carries the enable and color flags read by
                                // setIndicatorRange.
                                setIndicatorRange(iVal5a, opt5a.payload);
                                break;
                            }
                            case 265: {
                                ValueBox iVal5b = Log2.createValueBox(pageNumber, box);
                                boxView = iVal5b;
                                boxView.setObjectDate(maxY);
                                boxView.setObjectTime(minY);
                                ParamConfig.TypedRecordS opt5b = (ParamConfig.TypedRecordS) config.params;
                                // Set values
                                iVal5b.setNumberType(DataType2.INT8);
                                iVal5b.setbLog(opt5b.kind == 1);
                                // Set objects
                                iVal5b.setObjUpdate(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                iVal5b.setUnits(String.format("pg[%s].box[%s].uConfig.indI8.unit", pageNumber, box));
                                iVal5b.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                setIndicatorRange(iVal5b, opt5b.payload);
                                break;
                            }
                            case 266: {
                                ValueBox iVal5c = Log2.createValueBox(pageNumber, box);
                                boxView = iVal5c;
                                boxView.setObjectDate(maxY);
                                boxView.setObjectTime(minY);
                                ParamConfig.TypedRecordT opt5c = (ParamConfig.TypedRecordT) config.params;
                                // Set values
                                iVal5c.setNumberType(DataType2.SCALING);
                                iVal5c.setbLog(opt5c.kind == 1);
                                // Set objects
                                iVal5c.setObjUpdate(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                // The SCALING indicator uses a literal percent sign as its unit
                                // instead of a resource key.
                                iVal5c.setUnits("%");
                                iVal5c.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                setIndicatorRange(iVal5c, opt5c.payload);
                                break;
                            }
                            case 267: {
                                ValueBox iVal5d = Log2.createValueBox(pageNumber, box);
                                boxView = iVal5d;
                                boxView.setObjectDate(maxY);
                                boxView.setObjectTime(minY);
                                ParamConfig.TypedRecordU opt5d = (ParamConfig.TypedRecordU) config.params;
                                // Set values
                                iVal5d.setNumberType(DataType2.UINT16);
                                iVal5d.setbLog(opt5d.kind == 1);
                                // Set objects
                                iVal5d.setObjUpdate(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                String u16Unit = String.format("pg[%s].box[%s].uConfig.indU16.unit", pageNumber, box);
                                iVal5d.setUnits(u16Unit);
                                iVal5d.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                setIndicatorRange(iVal5d, opt5d.payload);
                                break;
                            }
                            case 268: {
                                ValueBox iVal5e = Log2.createValueBox(pageNumber, box);
                                boxView = iVal5e;
                                boxView.setObjectDate(maxY);
                                boxView.setObjectTime(minY);
                                ParamConfig.TypedRecordQ opt5e = (ParamConfig.TypedRecordQ) config.params;
                                // Set values
                                iVal5e.setNumberType(DataType2.INT16);
                                iVal5e.setbLog(opt5e.kind == 1);
                                // Set objects
                                iVal5e.setObjUpdate(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                String i16Unit = String.format("pg[%s].box[%s].uConfig.indI16.unit", pageNumber, box);
                                iVal5e.setUnits(i16Unit);
                                iVal5e.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                setIndicatorRange(iVal5e, opt5e.payload);
                                break;
                            }
                            case 269: {
                                ValueBox iVal5g = Log2.createValueBox(pageNumber, box);
                                boxView = iVal5g;
                                boxView.setObjectDate(maxY);
                                boxView.setObjectTime(minY);
                                ParamConfig.TypedRecordO opt5g = (ParamConfig.TypedRecordO) config.params;
                                // Set values
                                iVal5g.setNumberType(DataType2.FLOAT16);
                                iVal5g.setbLog(opt5g.kind == 1);
                                // Set objects
                                iVal5g.setObjUpdate(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                String f16Unit = String.format("pg[%s].box[%s].uConfig.indF16.floatUnit", pageNumber, box);
                                iVal5g.setUnits(f16Unit);
                                iVal5g.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                setIndicatorRange(iVal5g, opt5g.payload);
                                break;
                            }
                            case 305: {
                                ValueBox iVal5f = Log2.createValueBox(pageNumber, box);
                                boxView = iVal5f;
                                boxView.setObjectDate(maxY);
                                boxView.setObjectTime(minY);
                                ParamConfig.TypedRecordR opt5f = (ParamConfig.TypedRecordR) config.params;
                                // Set values
                                iVal5f.setNumberType(DataType2.INT32);
                                iVal5f.setbLog(opt5f.kind == 1);
                                // Set objects
                                iVal5f.setObjUpdate(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                String i32Unit = String.format("pg[%s].box[%s].uConfig.indI32.unit", pageNumber, box);
                                iVal5f.setUnits(i32Unit);
                                iVal5f.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                setIndicatorRange(iVal5f, opt5f.payload);
                                break;
                            }
                            case 306: {
                                ValueBox iVal5h = Log2.createValueBox(pageNumber, box);
                                boxView = iVal5h;
                                boxView.setObjectDate(maxY);
                                boxView.setObjectTime(minY);
                                ParamConfig.TypedRecordP opt5h = (ParamConfig.TypedRecordP) config.params;
                                // Set values
                                iVal5h.setNumberType(DataType2.FLOAT32);
                                iVal5h.setbLog(opt5h.kind == 1);
                                // Set objects
                                iVal5h.setObjUpdate(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                String f32Unit = String.format("pg[%s].box[%s].uConfig.indF32.floatUnit", pageNumber, box);
                                iVal5h.setUnits(f32Unit);
                                iVal5h.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                setIndicatorRange(iVal5h, opt5h.payload);
                                break;
                            }
                            // objectIndexFor gives a StateIconBox's status the fifth slot, base +
                            // 4, unlike the first slot other boxes get.
                            case 313: {
                                StateIconBox indicator = Log2.createStateIconBox(pageNumber, box);
                                boxView = indicator;
                                // Set objects
                                indicator.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            default:
                                break;
                        }
                    } else if (boxConfig.mode == ConfigValue.PARAMETERS_BOX_CATEGORY_SPECIAL.value) {
                        // Special function boxes
                        boxView = createBox(pageNumber, box);
                    } else {
                        // OTHER !!!!!
                        Log2.builder("getBoxWithConfig: pageNumber: ", pageNumber, ", boxNumber: ", box,
                                ", cat: OTHER!!!! value: ").append(boxConfig.mode).toString();
                    }

                    // Shared setup for any box built above: title from the label's int codes,
                    // two-password mode when the profile's first field is 1, localized security
                    // texts, and protection levels indexed by the function's first and second
                    // fields, which throw if outside their enums.
                    if (boxView != null) {
                        boxView.setTitle(intsToUtf8(boxConfig.label));
                        boxView.setTwoPasswordSecurity(settings.listing.profile.first == 1);
                        boxView.setBSLabelsMultilang(footer, hint, caption, message, tooltip, description);
                        boxView.setBoxProtectionLevel(Z41Box.ProtectionLevel.values()[settings.channels[pageNumber].functions[box].first]); //box level protection
                        boxView.setPartProtected(Z41Box.PartProtection.values()[settings.channels[pageNumber].functions[box].second]); //part box level protection
                    }

                    // Object and property tables are attached before the box is placed on the
                    // page.
                    if (boxView != null) {
                        boxView.setObjTable(context);
                        boxView.setPropTable(buttonBar);
                        pg.setBox(box, boxView);
                    }
                }
            }
        }
        // Null when the channel is inactive.
        return pg;
    }

    /**
     * Returns the cached page or builds it on first request: control pages below controlPages,
     * then the config and menu positions; any other number gives null and nothing is cached.
     */
    @Override
    public PageFragment getPage(int pageNumber) {
        // pages is indexed by page number, so pageNumber must lie inside its bounds.
        PageFragment pg = pages[pageNumber];
        DeviceFamily config = DeviceFamily.getInstance();
        if (pg == null) {
            // Tested first, so a number below controlPages always builds a control page even if it
            // equals configPosition or menuPosition.
            if (pageNumber < config.controlPages) {
                // Control pages
                pg = createControlPage(pageNumber);
            } else if (pageNumber == config.configPosition) {
                // Config page
                EightBlockO0 pageConfig = settings.header;
                // An inactive header (count other than 1) gives no config page, and the null is
                // not cached.
                if (pageConfig.count == 1) {
                    pg = Log2.createPage(pageNumber);
                    pg.setCompactLayout(pageConfig.first == ConfigValue.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
                    if (Log2.usesCompactLayout(pg, pageTitleKey(pageNumber))) {
                        int numBoxes = 0;
                        for (int i = 0; i < ConfigValue.PARAMETERS_CONFIG_BOX_MAX.value; i++) {
                            if (pageConfig.count == 1) {
                                numBoxes++;
                            }
                        }
                        pg.setPageBoxes(numBoxes);
                    } else {
                        pg.setPageBoxes(ConfigValue.PARAMETERS_CONFIG_BOX_MAX.value);
                    }
                    // One place per header item; configBox returns null for items that are off or
                    // numbers it doesn't know, leaving that place empty.
                    for (int box = 0; box < pageConfig.items.length; box++) {
                        Z41Box boxView = configBox(box);
                        if (boxView != null) {
                            boxView.setBoxNumber(box);
                            boxView.setObjTable(context);
                            boxView.setPropTable(this.buttonBar);
                            pg.setBox(box, boxView);
                        }
                    }
                } else {
                    pg = null;
                }

            } else if (pageNumber == config.menuPosition) {
                // Menu page
                pg = Log2.createPage(pageNumber);
                // The menu's layout value comes from sectionF rather than from a channel.
                pg.setCompactLayout(settings.sectionF.value == ConfigValue.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
                if (Log2.usesCompactLayout(pg, pageTitleKey(pageNumber))) {
                    int numPages = 0;
                    // In compact layout the menu counts control pages already cached and enabled.
                    // That relies on those pages being built first, which initGlobals gives by
                    // building pages in ascending order, since the menu only comes here at or
                    // above controlPages.
                    for (int i = DeviceFamily.getInstance().page1Position; i < DeviceFamily.getInstance().controlPages; i++) {
                        PageFragment pageElement = pages[i];
                        if (pageElement != null && pageElement.isEnabled()) {
                            numPages++;
                        }
                    }
                    pg.setPageBoxes(numPages);

                } else {
                    // Otherwise the menu reserves one place per control page, controlPages in all.
                    pg.setPageBoxes(DeviceFamily.getInstance().controlPages);
                }
                // pageToChange counts every control page from page1Position, iconPosition only
                // active ones. With page1Position 0 and pages 0 and 2 active, page 2 gets
                // pageToChange 2 and iconPosition 1, so it sits at place 1 when the compact flag
                // is set and place 2 otherwise.
                int pageToChange = -1;
                int iconPosition = -1;
                for (int i = DeviceFamily.getInstance().page1Position; i < DeviceFamily.getInstance().controlPages; i++) {
                    ChannelBlock pageConfig = settings.channels[i];
                    pageToChange++;
                    if (pageConfig.count == 1) {
                        iconPosition++;
                        // One password box per active control page; its box number is the page
                        // index and its title the key of that page.
                        PasswordBox pwdBox = new PasswordBox();
                        pwdBox.setTitleByKey(pageTitleKey(i));
                        pwdBox.setBoxNumber(i);
                        // The channel's second field indexes both the array from
                        // Log2.securityIcons and PasswordBox.SecurityLevel, and also the
                        // protection level below.
                        pwdBox.setSecurity(Log2.securityIcons(settingsStore, pageConfig.third,
                                pwdBox)[pageConfig.second]);
                        pwdBox.setSecurity(PasswordBox.SecurityLevel.values()[pageConfig.second]);
                        pwdBox.setPageToChange(pageToChange);
                        pwdBox.setPropTable(this.buttonBar);
                        pwdBox.setLabelsMultilang(footer, hint, caption, message, tooltip, description);
                        // flag comes from loadLabels, which initGlobals runs before any page is
                        // built.
                        pwdBox.setTwoPasswordSecurity(flag);
                        pg.setBox((pg.isCompactLayout()) ? iconPosition : pageToChange, pwdBox);
                        pwdBox.setBoxProtectionLevel(Z41Box.ProtectionLevel.values()[pageConfig.second]); //page level protection
                    }
                }
                // Z41ButtonSecurity gets the property table only when the config header is active.
                if (settings.header.count == 1) {
                    Z41ButtonSecurity.setPropTable(this.buttonBar);
                }
            }

            if (pg != null) {
                pages[pageNumber] = pg;
                // While initialized is false, during construction, records stay queued for
                // finishSetup; afterwards each newly built page sends all queued pageViews and
                // clears the list.
                if (initialized && this.buttonBar != null && this.pageViews.size() > 0) {
                    this.buttonBar.sendProperties(
                            (PropertyBase[]) pageViews.toArray(new PropertyBase[pageViews.size()]));
                    this.pageViews.clear();
                }
            }
        }
        return pg;
    }

    /**
     * Re-reads localized labels and pushes them into every cached page and box; pages not yet
     * built are skipped, and they read the fresh label fields when built later.
     */
    @Override
    public void reloadTexts() {
        // Labels are reloaded first, because every call below passes the updated fields.
        loadLabels();
        for (PageFragment thePage : pages) {
            if (thePage != null) {
                thePage.loadTitle();
                DeviceFamily.getInstance().setButtonLabels(thePage, footer, hint, caption, message, tooltip, description);
                for (Z41Box theBox : thePage.getBoxes()) {
                    if (theBox != null) {
                        // Menu boxes refresh their own titles; the others get setTitleByKey with a
                        // key rebuilt from page and box numbers, e.g. config.box[3].titleLabel on
                        // the config page or pg[1].box[2].titleLabel on a control page.
                        if (thePage.getPageNumber() == DeviceFamily.getInstance().menuPosition) {
                            theBox.refreshTitleText();
                        } else {
                            theBox.setTitleByKey(thePage.getPageNumber() == DeviceFamily.getInstance().configPosition ?
                                    String.format("config.box[%s].titleLabel", theBox.getBoxNumber()) :
                                    String.format("pg[%s].box[%s].titleLabel", thePage.getPageNumber(), theBox.getBoxNumber()));
                        }
                    }
                    if (theBox != null) {
                        // Only the first matching type gets its extra refresh; a group box
                        // refreshes the titles of the boxes it holds.
                        if (theBox instanceof PasswordBox) {
                            ((PasswordBox) theBox).setLabelsMultilang(footer, hint, caption, message, tooltip, description);
                        } else if (theBox instanceof WeeklyTimerBox) {
                            ((WeeklyTimerBox) theBox).setWeekdayLetter(labels);
                        } else if (theBox instanceof CalendarBox) {
                            ((CalendarBox) theBox).setWeekdayLetter(labels);
                        } else if (theBox instanceof ChronoThermostatBox) {
                            ((ChronoThermostatBox) theBox).setWeekdayLetter(labels);
                        } else if (theBox instanceof TextIndicatorBox) {
                            ((TextIndicatorBox) theBox).refreshTexts();
                        } else if (theBox instanceof EnumTextButtonBox) {
                            ((EnumTextButtonBox) theBox).refreshTexts();
                        } else if (theBox instanceof GroupBox) {
                            for (Z41Box currentBox : ((GroupBox) theBox).boxes) {
                                if (currentBox != null) {
                                    currentBox.refreshTitleText();
                                }
                            }
                        }
                        // Every box, whatever its type, then gets the security dialog texts.
                        theBox.setBSLabelsMultilang(footer, hint, caption, message, tooltip, description);
                    }
                }
            }
        }
    }

    /**
     * Object roles a box asks objectIndexFor to resolve; the role together with the box's class
     * picks one of the box's eight slots or a global object.
     */
    enum ObjectType {
        OBJ_TYPE_CONTROL,
        OBJ_TYPE_CONTROL_4_BITS,
        OBJ_TYPE_CONTROL_STOP_SHUTTER,
        OBJ_TYPE_CONTROL_RGB_R,
        OBJ_TYPE_CONTROL_RGB_G,
        OBJ_TYPE_CONTROL_RGB_B,
        OBJ_TYPE_CONTROL_RGB_W,
        OBJ_TYPE_STATE,
        /**
         * Resolves to the box's first slot, with no slot added and whatever the box class.
         */
        OBJ_TYPE_ALARM_ICON,
        // Indicators To Energy
        OBJ_TYPE_ENERGY_POWER,
        OBJ_TYPE_ENERGY_ENERGY,
        OBJ_TYPE_ENERGY_CO2,
        OBJ_TYPE_ENERGY_MONEY,
        OBJ_TYPE_ENERGY_REQUEST,
        OBJ_TYPE_ENERGY_RESET,
        // Chronothermostat
        OBJ_TYPE_CHRONOTHERMOSTAT_ONOFF,
        /**
         * Resolves to the third slot, only on a ClimaFanBox.
         */
        OBJ_TYPE_FAN_AUTO,
        // Calendar bit
        OBJ_TYPE_CALENDAR_1_BIT,
        // Calendar byte
        OBJ_TYPE_CALENDAR_1_BYTE,
        // Color + Intensity
        OBJ_TYPE_CONTROL_RGB_INTENSITY,
        /**
         * Resolves to the seventh slot for any box on a control page, checked before the box's
         * class.
         */
        OBJ_TYPE_MACRO_STATUS,
        OBJ_TYPE_MAX
    }

    /**
     * Eight object slots reserved for every box; its size is BOX_SLOT_COUNT and the stride between
     * boxes, so adding a constant moves every page and box index.
     */
    enum BoxObjectSlot {
        BOX_OBJ_1,
        BOX_OBJ_2,
        BOX_OBJ_3,
        BOX_OBJ_4,
        BOX_OBJ_5,
        BOX_OBJ_6,
        BOX_OBJ_7,
        BOX_OBJ_8
    }

    /**
     * App objects
     */
    public enum AppObjectId {
        /**
         * With size 1 each, constants up to APP_OBJECT_GN_THEME get an index equal to their
         * ordinal: HORA 0, FECHA 1, ESCENAS_SEND 2, LANGUAGE 6, BRIGHTNESS 22, THEME 25. Inserting
         * a constant shifts every later index, and the hard-coded objectSizes table no longer
         * lines up.
         */
        APP_OBJECT_GN_HORA,
        APP_OBJECT_GN_FECHA,
        APP_OBJECT_GN_ESCENAS_SEND,
        APP_OBJECT_GN_ESCENAS_RECEIVE,
        APP_OBJECT_GN_TEMPERATURA_REAL,
        APP_OBJECT_GN_EXTERNAL_TEMP,
        APP_OBJECT_GN_LANGUAGE,
        APP_OBJECT_GN_LANGUAGE_ISO_CODE,
        APP_OBJECT_GN_ILUMINACION,
        APP_OBJECT_GN_BACKLIGHT_MODE,
        APP_OBJECT_GN_BLOQUEO,
        APP_OBJECT_GN_WELCOME,
        APP_OBJECT_GN_WELCOME_COND_1,
        APP_OBJECT_GN_WELCOME_COND_2,
        APP_OBJECT_GN_WELCOME_COND_3,
        APP_OBJECT_GN_WELCOME_COND_4,
        APP_OBJECT_GN_WELCOME_COND_5,
        APP_OBJECT_GN_WELCOME_GRETTING,
        APP_OBJECT_GN_WELCOME_GRETTING_LINE_1,
        APP_OBJECT_GN_WELCOME_GRETTING_LINE_2,
        APP_OBJECT_GN_WELCOME_GRETTING_LINE_3,
        APP_OBJECT_GN_WELCOME_GRETTING_LINE_4,
        APP_OBJECT_GN_BRIGHTNESS,
        APP_OBJECT_GN_CONTRAST,
        APP_OBJECT_GN_MELODY,
        APP_OBJECT_GN_THEME,

        /**
         * First control page object, index 26; each page takes 64 indices from here.
         */
        APP_OBJECT_CP_OFFSET,
        /**
         * Its size 8 × 96 = 768 is added to the previous index, so this constant's own index is 26
         * + 768 = 794, leaving 26 to 793 for 12 pages of 64 objects. A size moves the constant
         * that carries it, not the next one.
         */
        APP_OBJECT_VOIP_T_OFFSET(ParametersPageBuilder.BOX_SLOT_COUNT * 96),
        /**
         * Index 796; the next constant, with size 85, lands at 881.
         */
        APP_OBJECT_INTERCOM_OBJECT_OFFSET(2),
        APP_OBJECT_INTERNAL_CALLS_OBJECT_OFFSET(85),
        APP_OBJECT_THERMOSTAT_SCENE_INPUT(2),
        APP_OBJECT_THERMOSTAT_1_OFFSET,

        APP_OBJECT_THERMOSTAT_2_OFFSET(30),
        APP_OBJECT_LAST_THERMOSTAT_2_OBJECT(29),

        /**
         * Index 944, after the thermostat blocks of 30 and 29.
         */
        APP_OBJECT_HEARTBEAT,

        /**
         * Special objects previous to menu page
         */
        APP_SPECIAL_OBJECT_GET_PARAMS,
        APP_SPECIAL_OBJECT_TEMPERATURE,
        APP_SPECIAL_OBJECT_QUIT_IMX_APP,
        APP_SPECIAL_OBJECT_RESET_HC08,
        /**
         * Index 949; the config page's program LED switch and objectIndexFor's device box both use
         * it.
         */
        APP_SPECIAL_OBJECT_PROG_LED,
        APP_SPECIAL_OBJECT_BACKLIGHT_MODE,
        APP_SPECIAL_OBJECT_OSPEC_BRIGHTNESS,
        APP_SPECIAL_OBJECT_OSPEC_CONTRAST,
        APP_SPECIAL_OBJECT_OSPEC_MELODY,
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_1,
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_2,
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_3,
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_4,
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_5,
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_6,
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_7,
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_8,
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_9,
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_10,
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_11,
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_12,
        APP_SPECIAL_OBJECT_TH_SAVE_01,
        APP_SPECIAL_OBJECT_TH_SAVE_02,
        APP_SPECIAL_OBJECT_TH_SAVE_03,
        APP_SPECIAL_OBJECT_TH_SAVE_04,
        APP_SPECIAL_OBJECT_TH_SAVE_10,
        APP_SPECIAL_OBJECT_TH_SAVE_11,
        APP_SPECIAL_OBJECT_TH_SAVE_12,
        APP_SPECIAL_OBJECT_TH_SAVE_13,
        /**
         * Index 974, used as both status and control of the calibration adjuster.
         */
        APP_SPECIAL_OBJECT_NTC_CALIBRATION,
        APP_SPECIAL_OBJECT_SELF_TEST,
        APP_SPECIAL_OBJECT_SECURITY,
        /**
         * Index 977; initGlobals stores it in minY, the time object read by value, energy and time
         * setting boxes.
         */
        APP_SPECIAL_TIME,
        APP_SPECIAL_NETWORK_STATE,
        APP_SPECIAL_BOX_1,
        APP_SPECIAL_BOX_2,
        APP_SPECIAL_BOX_3,
        APP_SPECIAL_BOX_4,
        APP_SPECIAL_BOX_5,

        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_1,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_2,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_3,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_4,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_5,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_6,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_7,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_8,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_9,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_10,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_11,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_12,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_13,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_14,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_15,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_16,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_17,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_18,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_19,
        APP_SPECIAL_OBJECT_INTERCOM_CALL_VOL_20,
        APP_SPECIAL_OBJECT_INTERCOM_MIC_MUTE,
        APP_SPECIAL_OBJECT_INTERCOM_COUNTDOWN,
        APP_SPECIAL_OBJECT_INTERCOM_COUNTDOWN_BKUP,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_1,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_2,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_3,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_4,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_5,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_6,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_7,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_8,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_9,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_10,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_11,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_12,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_13,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_14,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_15,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_16,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_17,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_18,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_19,
        APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_20,
        APP_SPECIAL_OBJECT_INTCALL_CALL_VOL,
        APP_SPECIAL_OBJECT_INTCALL_MIC_MUTE,
        APP_SPECIAL_OBJECT_INTCALL_COUNTDOWN,
        APP_SPECIAL_OBJECT_INTCALL_COUNTDOWN_BKUP,
        /**
         * Marks the end of the objects; its index bounds the object table.
         */
        APP_OBJECT_MAX;

        /**
         * Number of indices added to the previous constant's index to give this one's; 1 unless
         * the constructor receives a count.
         */
        public int size;

        AppObjectId() {
            size = 1;
        }

        AppObjectId(int size) {
            this.size = size;
        }

        /**
         * Logs the index of APP_OBJECT_MAX, then each constant's name and index, plus one when
         * DeviceIncluded is true.
         */
        public static void toDebug(boolean DeviceIncluded) {
            //debug information
            Log2.builder("APP_OBJECT_E: APP_OBJECT_MAX: ").append(APP_OBJECT_MAX.index()).toString();

            for (AppObjectId o : AppObjectId.values()) {
                Log2.builder("APP_OBJECT_E: ").append(o.name()).append(" - ")
                        .append(o.index() + (DeviceIncluded ? 1 : 0)).toString();
            }
        }

        // Index of the object: index of the previous one plus the size of this one
        public int index() {
            // Recursive: each call walks back to ordinal 0, so cost grows with the ordinal and no
            // result is cached. Since every size up to APP_OBJECT_CP_OFFSET is 1, that constant's
            // index is 26.
            if (this.ordinal() == 0) {
                return 0;
            } else {
                return AppObjectId.values()[this.ordinal() - 1].index() + size;
            }
        }

    }

    /**
     * Maps a box-type code from FunctionEntry.type to its ConfigValue; filled in the constructor
     * and read through getBoxType.
     */
    private final ConfigValue[] boxTypeTable = new ConfigValue[ConfigValue.PARAMETERS_BOX_TYPE_MAX.value];

    /**
     * Configuration read by every builder method; set in the constructor before any page is built.
     */
    protected ParamConfig settings;

    /**
     * Created by initLanguage during construction.
     */
    protected LanguageChangeObserver languageTable;

    /**
     * False while the constructor builds pages; getPage only flushes pageViews once it is true.
     */
    protected boolean initialized = false;


    /**
     * Builds every page through initGlobals, then sends the queued property records to buttonBar
     * in one batch and sets the theme from each ThemeSetting found, so the last one wins.
     */
    public void finishSetup() {

        // initGlobals queues the theme and password records and builds every page, so pageViews is
        // complete when the batch below is sent.
        initGlobals();

        // Without a buttonBar, or with nothing queued, nothing is sent, but the theme loop still
        // runs.
        if (buttonBar != null && pageViews.size() > 0) {
            buttonBar.sendProperties((PropertyBase[]) pageViews.toArray(new PropertyBase[pageViews.size()]));
        }
        //Apply theme
        for (PropertyBase objectX : pageViews) {
            // A theme index outside ThemeFile throws.
            if (objectX instanceof ThemeSetting) {
                ThemeSetting settingsObjectX = ((ThemeSetting) objectX);
                // getThemeIndex is an ordinal into IconThemeManager.ThemeFile.
                IconThemeManager.getInstance().setTheme(IconThemeManager.ThemeFile.values()[settingsObjectX.getTheme()]);
            }
        }
    }

    /**
     * Links a language observer over context and buttonBar to object 6 (language) and object 7
     * (ISO code), the indices index() gives those constants, then calls notifyLanguage once.
     */
    protected void initLanguage() {
        languageTable = new LanguageChangeObserver(context,
                buttonBar);
        // language object
        languageTable.setLangObjectId(AppObjectId.APP_OBJECT_GN_LANGUAGE.index());
        // language iso code object
        languageTable.setSecondObjectId(AppObjectId.APP_OBJECT_GN_LANGUAGE_ISO_CODE.index());
        languageTable.notifyLanguage();
    }

    /**
     * Loads labels, queues the theme and password records, applies the auto-protection settings,
     * picks the clock and temperature objects, reads device labels and finally builds every page.
     * The builders read the fields set here, so the getPage loop must stay last.
     */
    protected void initGlobals() {
        loadLabels();
        pageViews.add(new ThemeSetting());
        pageViews.add(new PasswordSettings());
        //Communications
        Z41GuiMain communicator = DeviceFamily.getInstance().communicator.getGui().getGui();
        // The profile's second field indexes ProtectAgainMode, a value outside it throws; the
        // third field gives the minutes.
        Z41GuiMain.ProtectAgainMode[] protectModes = Z41GuiMain.ProtectAgainMode.values();
        ListingR0 general = settings.listing;
        ProfileI0 security = general.profile;
        // Autoprotection mode
        communicator.protectAgainMode = protectModes[security.second];
        communicator.protectAgainMinutes = security.third;
        //X layout
        enabled = general.first == 1;
        // Get app object id for time object
        minX = AppObjectId.APP_OBJECT_GN_HORA.index();
        // minX, minY and maxY become 0 (time), 977 (special time) and 1 (date); value, energy,
        // calendar and time setting boxes read them by these names.
        minY = AppObjectId.APP_SPECIAL_TIME.index();
        maxY = AppObjectId.APP_OBJECT_GN_FECHA.index();

        //init clock
        maxX = Integer.MAX_VALUE;
        // Get configured temperature object
        if (settings.listing.second == ConfigValue.PARAMETERS_SHOW_TEMP_INTERNAL.value) {
            // Internal temperature object, index 4; the external one below is index 5. With
            // neither setting maxX keeps Integer.MAX_VALUE, beyond every object in the table.
            maxX = AppObjectId.APP_OBJECT_GN_TEMPERATURA_REAL.index();
        } else if (settings.listing.second == ConfigValue.PARAMETERS_SHOW_TEMP_EXTERNAL.value) {
            maxX = AppObjectId.APP_OBJECT_GN_EXTERNAL_TEMP.index();
        }
        // Initialize device labels
        if (buttonBar != null) {
            // labelOne takes the device info's third field and labelTwo its second; nothing
            // changes when there is no buttonBar or no device info.
            TextRecord deviceInfo = (TextRecord) Log2.findDeviceInfo(buttonBar);
            if (deviceInfo != null) {
                DeviceFamily.getInstance().labelOne = deviceInfo.getThird();
                DeviceFamily.getInstance().labelTwo = deviceInfo.getSecond();
            }
        }
        // Initialize every page
        DeviceFamily theDevice = DeviceFamily.getInstance();
        // Builds pages 0 to totalPages - 1 in order, so control pages are cached before the menu
        // page counts them; during construction initialized is still false here.
        for (int i = 0; i < theDevice.totalPages; i++) {
            getPage(i);
        }
    }

    /**
     * Reads the weekday letters, the six security dialog texts and the two-password flag; called
     * by initGlobals and again by reloadTexts. The weekday string is split before every character
     * except the first, so MTWTFSS yields seven one-letter labels.
     */
    protected void loadLabels() {
        //Labels
        labels = TextLocalizer.translate("general.calendar.weekdays").split("(?!^)");
        // Each security text uses the same key pattern with a different ConfigValue as index.
        footer = TextLocalizer.translateFormat("general.security.label[%s]", Integer.valueOf(ConfigValue.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_1.value));
        hint = TextLocalizer.translateFormat("general.security.label[%s]", Integer.valueOf(ConfigValue.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_2.value));
        caption = TextLocalizer.translateFormat("general.security.label[%s]", Integer.valueOf(ConfigValue.APP_SECURITY_DIALOG_TEXT_ERROR.value));
        message = TextLocalizer.translateFormat("general.security.label[%s]", Integer.valueOf(ConfigValue.APP_SECURITY_DIALOG_TEXT_NEW_1.value));
        tooltip = TextLocalizer.translateFormat("general.security.label[%s]", Integer.valueOf(ConfigValue.APP_SECURITY_DIALOG_TEXT_NEW_2.value));
        description = TextLocalizer.translateFormat("general.security.label[%s]", Integer.valueOf(ConfigValue.APP_SECURITY_DIALOG_TEXT_UPDATED.value));
        // flag mirrors the profile's first field, the same test createControlPage uses for
        // two-password security.
        flag = settings.listing.profile.first == 1;
    }

    /**
     * Maps a page number to its title resource key: pg[n] for control pages, fixed menu and config
     * keys, and a dash for anything else. Page 3 gives pg[3].uTitleLabel[0].string.
     */
    private String pageTitleKey(int pageNumber) {
        String key;
        if (pageNumber < DeviceFamily.getInstance().controlPages) {
            key = String.format("pg[%s].uTitleLabel[0].string", pageNumber);
        } else if (pageNumber == DeviceFamily.getInstance().menuPosition) {
            key = String.format("menu.uTitleLabel[%s].string", 0);
        } else if (pageNumber == DeviceFamily.getInstance().configPosition) {
            key = String.format("config.uTitleLabel[%s].string", 0);
        } else {
            Object[] logArgs = new Object[]{pageNumber};
            key = "-";
        }
        return key;
    }

    /**
     * Resolves a box's object role to an index in context. On control pages the base is 26 + 64 ×
     * page + 8 × box; CONTROL adds one, STATE nothing, and the box's class can move other roles to
     * later slots. The box must already carry its page and box numbers.
     */
    private int objectIndexFor(Z41Box box, ObjectType type) {
        int pageNumber = box.getPageNumber();
        int boxNumber = box.getBoxNumber();
        DeviceFamily config = DeviceFamily.getInstance();
        // Stays 0 for pages that are neither control pages nor the config page.
        int objectIndex = 0;
        AppObjectId offset;
        if (pageNumber >= config.page1Position &&
                pageNumber < config.controlPages) {
            // Page 1, box 2 gives base 26 + 64 + 16 = 106; CONTROL then yields 107 unless the box
            // class sends the role elsewhere.
            int pageOffset = pageNumber * 8 * BoxObjectSlot.values().length + AppObjectId.APP_OBJECT_CP_OFFSET.index();
            objectIndex = boxNumber * BoxObjectSlot.values().length + pageOffset;
            // OBJECTS FOR A BOX
            if (type == ObjectType.OBJ_TYPE_CONTROL) {
                // CONTROL and STATE go on to the class checks with the slot already added, so a
                // class that returns early returns this adjusted index.
                objectIndex = BoxObjectSlot.BOX_OBJ_2.ordinal() + objectIndex;
            } else if (type == ObjectType.OBJ_TYPE_STATE) {
                objectIndex = BoxObjectSlot.BOX_OBJ_1.ordinal() + objectIndex;
            } else if (type == ObjectType.OBJ_TYPE_ALARM_ICON) {
                // ALARM_ICON and MACRO_STATUS return at once, whatever the box class.
                return objectIndex;
            } else if (type == ObjectType.OBJ_TYPE_MACRO_STATUS) {
                return BoxObjectSlot.BOX_OBJ_7.ordinal() + objectIndex;
            }

            // OTHER BOXES
            if (box instanceof LongPressButtonBox || box instanceof ExecuteBox) {
                // Long-press and execute boxes skip the slots: any role except ALARM_ICON and
                // MACRO_STATUS resolves to APP_OBJECT_GN_ESCENAS_SEND, index 2, through the
                // assignment after the branches.
                offset = AppObjectId.APP_OBJECT_GN_ESCENAS_SEND;
            } else {
                BoxObjectSlot slot;
                // Each class below adds a slot only for its own roles; any other role returns the
                // index computed above.
                if (box instanceof ShutterBox) {
                    if (type != ObjectType.OBJ_TYPE_CONTROL_STOP_SHUTTER) {
                        return objectIndex;
                    }
                    // Stop object on the third slot: base + 2, e.g. 108 for box 2 on page 1.
                    slot = BoxObjectSlot.BOX_OBJ_3;
                } else if (box instanceof DimmerBox2) {
                    if (type != ObjectType.OBJ_TYPE_CONTROL_4_BITS) {
                        return objectIndex;
                    }
                    slot = BoxObjectSlot.BOX_OBJ_3;
                } else if (box instanceof DimmerBox) {
                    // DimmerBox colors take slots from the base: red 0, green 1, blue and white
                    // share 2, intensity 3.
                    if (type == ObjectType.OBJ_TYPE_CONTROL_RGB_R) {
                        slot = BoxObjectSlot.BOX_OBJ_1;
                    } else if (type == ObjectType.OBJ_TYPE_CONTROL_RGB_G) {
                        slot = BoxObjectSlot.BOX_OBJ_2;
                    } else if (type == ObjectType.OBJ_TYPE_CONTROL_RGB_B || type == ObjectType.OBJ_TYPE_CONTROL_RGB_W) {
                        slot = BoxObjectSlot.BOX_OBJ_3;
                    } else if (type == ObjectType.OBJ_TYPE_CONTROL_RGB_INTENSITY) {
                        slot = BoxObjectSlot.BOX_OBJ_4;
                    } else {
                        return objectIndex;
                    }
                } else if (box instanceof EnergyBox) {
                    // POWER to MONEY are consecutive constants, so this range test admits exactly
                    // those four roles.
                    if ((type.ordinal() >= ObjectType.OBJ_TYPE_ENERGY_POWER.ordinal())
                            && (type.ordinal() <= ObjectType.OBJ_TYPE_ENERGY_MONEY.ordinal())) {
                        // Power on slot 0, money 2, energy 4, CO2 5, then request 6 and reset 7
                        // below; the constructor sizes slots 6 and 7 for energy box types.
                        switch (type) {
                            case OBJ_TYPE_ENERGY_POWER:
                                slot = BoxObjectSlot.BOX_OBJ_1;
                                break;
                            case OBJ_TYPE_ENERGY_ENERGY:
                                slot = BoxObjectSlot.BOX_OBJ_5;
                                break;
                            case OBJ_TYPE_ENERGY_CO2:
                                slot = BoxObjectSlot.BOX_OBJ_6;
                                break;
                            case OBJ_TYPE_ENERGY_MONEY:
                                slot = BoxObjectSlot.BOX_OBJ_3;
                                break;
                            default:
                                return objectIndex;
                        }
                    } else if (type == ObjectType.OBJ_TYPE_ENERGY_REQUEST) {
                        slot = BoxObjectSlot.BOX_OBJ_7;
                    } else if (type == ObjectType.OBJ_TYPE_ENERGY_RESET) {
                        slot = BoxObjectSlot.BOX_OBJ_8;
                    } else {
                        return objectIndex;
                    }
                } else if (box instanceof ChronoThermostatBox) {
                    if (type != ObjectType.OBJ_TYPE_CHRONOTHERMOSTAT_ONOFF) {
                        return objectIndex;
                    }
                    slot = BoxObjectSlot.BOX_OBJ_3;
                } else if (box instanceof ClimaFanBox) {
                    if (type != ObjectType.OBJ_TYPE_FAN_AUTO) {
                        return objectIndex;
                    }
                    slot = BoxObjectSlot.BOX_OBJ_3;
                } else {
                    // Fallback for other classes: only a StateIconBox's STATE role moves, to the
                    // fifth slot, base + 4.
                    if (!(box instanceof StateIconBox) || type != ObjectType.OBJ_TYPE_STATE) {
                        return objectIndex;
                    }
                    slot = BoxObjectSlot.BOX_OBJ_5;
                }
                // Slot ordinals count from 0, so BOX_OBJ_3 adds 2 and BOX_OBJ_8 adds 7.
                return objectIndex + slot.ordinal();
            }
        } else {
            // Pages other than control pages and the config page get index 0.
            if (pageNumber != config.configPosition) {
                return objectIndex;
            }
            // CONFIGURATION PAGE
            if ((boxNumber == ConfigValue.PARAMETERS_CONFIG_BOX_DEVICE.value) &&
                    (box instanceof ImageStatusBox)) {
                // LED PROGRAM
                objectIndex = AppObjectId.APP_SPECIAL_OBJECT_PROG_LED.index();
            }
            // On the config page only the brightness, contrast and melody numbers map to global
            // objects 22, 23 and 24; the device box holding an ImageStatusBox gets program LED
            // object 949, and any other box 0.
            if (boxNumber == ConfigValue.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value) {
                // BRIGHTNESS
                offset = AppObjectId.APP_OBJECT_GN_BRIGHTNESS;
            } else if (boxNumber == ConfigValue.PARAMETERS_PROFILE_BOX_CONTRAST.value) {
                // CONTRAST
                offset = AppObjectId.APP_OBJECT_GN_CONTRAST;
            } else {
                if (boxNumber != ConfigValue.PARAMETERS_PROFILE_BOX_MELODY.value) {
                    return objectIndex;
                }
                offset = AppObjectId.APP_OBJECT_GN_MELODY;
            }
        }
        // Reached only by long-press and execute boxes on control pages and by the three profile
        // numbers on the config page.
        objectIndex = offset.index();
        return objectIndex;
    }

    /**
     * Looks up the ConfigValue for a box-type code. Codes at or above the table length give
     * PARAMETERS_BOX_TYPE_MAX, as do codes no PARAMETERS_BOX_TYPE_ constant claimed; a negative
     * code indexes out of bounds.
     */
    protected ConfigValue getBoxType(int configByte) {
        ConfigValue defaultType = ConfigValue.PARAMETERS_BOX_TYPE_MAX;
        return configByte < boxTypeTable.length ? boxTypeTable[configByte] : defaultType;
    }

    // Create box form box config
    private Z41Box createBox(int pageNumber, int boxNumber) {
        // Builds special-category boxes by type; returns null for types with no case and for
        // intercom boxes of an unknown kind, so no box is placed. Titles come from the label codes
        // once a box exists.
        Z41Box boxView;
        FunctionEntry config = settings.channels[pageNumber].functions[boxNumber];
        switch (getBoxType(config.type).ordinal()) {

            case 295: {
                // RGB box: red is always wired and flagged; green and blue only in individual
                // mode, matching the three 1-byte objects the constructor sizes for that mode.
                DimmerBox rgb = Log2.createDimmerBox(pageNumber, boxNumber);
                boxView = rgb;
                ParamConfig.SingleIntE0 opt6 = (ParamConfig.SingleIntE0) config.params;
                // value of the SingleIntE0 record indexes ObjectMode and is also compared with
                // RGB_OBJECT_TYPE_INDIVIDUAL below.
                rgb.setColorType(DimmerBox.ObjectMode.values()[opt6.value]);
                rgb.setBoxType(DimmerBox.ColorType.RGB);
                rgb.setbColorArrow(true);
                rgb.setLabels(settingsStore.getIconFileName(config.extraVector[0]),
                        settingsStore.getIconFileName(config.extraVector[1]));

                int ctrlobjectR = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
                int ctrlobjectG = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
                int ctrlobjectB = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_B);

                rgb.setObjRed(ctrlobjectR);
                context.setObjectFlag(ctrlobjectR, true);
                if (opt6.value == ConfigValue.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                    rgb.setObjGreen(ctrlobjectG);
                    rgb.setObjBlue(ctrlobjectB);
                    context.setObjectFlag(ctrlobjectG, true);
                    context.setObjectFlag(ctrlobjectB, true);
                }
                // A ColorBoxData record is queued for the next flush of pageViews.
                pageViews.add(new ColorBoxData(pageNumber, boxNumber));
                break;
            }
            case 296: {
                DimmerBox rgbw = Log2.createDimmerBox(pageNumber, boxNumber);
                boxView = rgbw;
                ParamConfig.SingleIntC0 opt6B = (ParamConfig.SingleIntC0) config.params;
                rgbw.setColorType(DimmerBox.ObjectMode.values()[opt6B.value]);
                rgbw.setBoxType(DimmerBox.ColorType.RGBW);
                rgbw.setbColorArrow(true);
                rgbw.setLabels(settingsStore.getIconFileName(config.extraVector[0]),
                        settingsStore.getIconFileName(config.extraVector[1]));

                int ctrlobjectR1 = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
                int ctrlobjectG1 = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
                int ctrlobjectB1 = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_B);
                int ctrlobjectW1 = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_W);

                rgbw.setObjRed(ctrlobjectR1);
                context.setObjectFlag(ctrlobjectR1, true);
                // RGBW: individual mode wires green and blue; any other mode wires white instead,
                // on the third slot blue would use.
                if (opt6B.value == ConfigValue.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                    rgbw.setObjGreen(ctrlobjectG1);
                    rgbw.setObjBlue(ctrlobjectB1);
                    context.setObjectFlag(ctrlobjectG1, true);
                    context.setObjectFlag(ctrlobjectB1, true);
                } else {
                    context.setObjectFlag(ctrlobjectW1, true);
                    rgbw.setObjWhite(ctrlobjectW1);
                }
                pageViews.add(new ColorBoxData(pageNumber, boxNumber));
                break;
            }
            case 297:
            case 309: {
                // Energy boxes always get their six objects; consumption details follow only when
                // params is a ConsumptionRecordF.
                EnergyBox energyBox = Log2.createEnergyBox(pageNumber, boxNumber);
                boxView = energyBox;
                // Date object maxY and time object minY, as for the value indicators.
                boxView.setObjectDate(maxY);
                boxView.setObjectTime(minY);
                // Objects
                energyBox.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_ENERGY_POWER));
                energyBox.setObjRequest(objectIndexFor(boxView, ObjectType.OBJ_TYPE_ENERGY_REQUEST));
                energyBox.setObjReboot(objectIndexFor(boxView, ObjectType.OBJ_TYPE_ENERGY_RESET));
                energyBox.setObjCO2(objectIndexFor(boxView, ObjectType.OBJ_TYPE_ENERGY_CO2));
                energyBox.setObjCost(objectIndexFor(boxView, ObjectType.OBJ_TYPE_ENERGY_MONEY));
                energyBox.setObjEnergy(objectIndexFor(boxView, ObjectType.OBJ_TYPE_ENERGY_ENERGY));
                // an energy box's record has no consumption settings: the box keeps its objects alone
                if (!(config.params instanceof ParamConfig.ConsumptionRecordF)) {
                    break;
                }
                ParamConfig.ConsumptionRecordF energyConfig = (ParamConfig.ConsumptionRecordF) config.params;
                // kind selects the consumption type; the cost and CO2 labels show when count,
                // respectively limit, equals 1.
                energyBox.setEnergyType(energyConfig.kind);
                energyBox.setHasLabelCost(energyConfig.count == 1);
                energyBox.setHasLabelCO2(energyConfig.limit == 1);
                int energyType = energyConfig.kind;
                // The power type reads a TripleIntP0 target and gas/water a PairIntM0 target; any
                // other kind leaves the units unset.
                if (energyType == ConfigValue.PARAMETERS_CONSUMPTION_POWER.value) {
                    ParamConfig.TripleIntP0 power = (ParamConfig.TripleIntP0) energyConfig.target;
                    energyBox.setHasLabelEnergyOrVolume(power.first == 1);
                    energyBox.setEnergyOrVolumeUnit(power.second);
                    energyBox.setInstantPowerOrFlowUnit(power.third);
                } else if (energyType == ConfigValue.PARAMETERS_CONSUMPTION_GAS_WATER.value) {
                    ParamConfig.PairIntM0 gasWater = (ParamConfig.PairIntM0) energyConfig.target;
                    energyBox.setHasLabelEnergyOrVolume(gasWater.first == 1);
                    // Gas and water always get 0 as the energy or volume unit, while flow units
                    // come from the record.
                    energyBox.setEnergyOrVolumeUnit(0);
                    energyBox.setInstantPowerOrFlowUnit(gasWater.second);
                }
                // The currency symbol is a resource key such as
                // pg[1].box[2].uConfig.consum.currencySymbol.
                energyBox.setCurrencySymbol(String.format("pg[%s].box[%s].uConfig.consum.currencySymbol",
                        pageNumber, boxNumber));
                break;
            }
            case 298: {
                // Scene index, Shortcuts, Scene control
                TimerBox panelBox = Log2.createTimerBox(pageNumber, boxNumber);
                boxView = panelBox;
                ParamConfig.TripleFieldG opt7 = (ParamConfig.TripleFieldG) config.params;
                // first == 1 makes the timer a scene timer; second is stored as modeIndex.
                panelBox.setSceneTimer(opt7.first == 1);
                // Objects
                panelBox.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                panelBox.modeIndex = opt7.second;
                pageViews.add(new TimerProperty(pageNumber, boxNumber));
                break;
            }
            case 299: {
                WeeklyTimerBox weeklyTimerBox = Log2.createWeeklyTimerBox(pageNumber, boxNumber);
                boxView = weeklyTimerBox;
                ParamConfig.WeeklyTimerH0 label = (ParamConfig.WeeklyTimerH0) config.params;
                weeklyTimerBox.setSceneTimer(label.kind == 1);
                weeklyTimerBox.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                // title, subtitle and header are the defaults; the bit and scene kinds below
                // replace them with box-specific resource keys.
                weeklyTimerBox.setTimeOffStr(title);
                weeklyTimerBox.setTimeOnStr(subtitle);
                weeklyTimerBox.setTimeSceneStr(header);
                // The first day of the week comes from the listing table's count, as for the
                // calendar and chronothermostat.
                weeklyTimerBox.setFirstDayOfWeek(settings.listing.table.count);
                weeklyTimerBox.setWeekdayLetter(labels);

                if (label.kind == ConfigValue.PARAMETERS_WEEKLY_TIMER_BIT.value) {
                    // Bit timers get off and on keys, e.g.
                    // pg[1].box[2].uConfig.weeklyTimer.uCfg.bin.txt[n] with n the off or on string
                    // index.
                    String textOff = String.format("pg[%s].box[%s].uConfig.weeklyTimer.uCfg.bin.txt[%s]",
                            pageNumber,
                            boxNumber,
                            ConfigValue.PARAMETERS_TIMER_STR_BIN_OFF.value);

                    String textOn = String.format("pg[%s].box[%s].uConfig.weeklyTimer.uCfg.bin.txt[%s]",
                            pageNumber,
                            boxNumber,
                            ConfigValue.PARAMETERS_TIMER_STR_BIN_ON.value);
                    weeklyTimerBox.setTimeOffStr(textOff);
                    weeklyTimerBox.setTimeOnStr(textOn);
                } else if (label.kind == ConfigValue.PARAMETERS_WEEKLY_TIMER_SCENE.value) {
                    String textScene = String.format("pg[%s].box[%s].uConfig.weeklyTimer.uCfg.scene.txt",
                            pageNumber,
                            boxNumber);
                    weeklyTimerBox.setTimeSceneStr(textScene);
                }
                // value of the WeeklyTimerH0 record becomes the timer status.
                weeklyTimerBox.timerStatus = label.value;
                pageViews.add(new TimerProperty(pageNumber, boxNumber));
                break;
            }
            case 300: {
                AlarmIndicator alarmIndicator = Log2.createAlarmIndicator(pageNumber, boxNumber);
                boxView = alarmIndicator;
                // Alarm indicators use the control slot, base + 1, flagged in context; an
                // AlarmData record with both flags false is queued.
                int objectIndex = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL);
                context.setObjectFlag(objectIndex, true);
                alarmIndicator.setObjControl(objectIndex);
                AlarmData alarmData = new AlarmData(pageNumber, boxNumber, false, false);
                pageViews.add(alarmData);
                ParamConfig.CountedBlockD data = (ParamConfig.CountedBlockD) (config.params);
                // The indicator is periodic only when value equals 1.
                alarmIndicator.setPeriodic(data.value == 1);
                break;
            }
            case 301: {
                ChronoThermostatBox termBox = Log2.createChronoThermostatBox(pageNumber, boxNumber);
                boxView = termBox;
                ParamConfig.ThreeFieldA opt = (ParamConfig.ThreeFieldA) config.params;
                // Objects
                termBox.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                termBox.setFirstDayOfWeek(settings.listing.table.count);
                termBox.setWeekdayLetter(labels);
                termBox.mode = opt.value;

                // The custom timer record is queued only when the platform supports it.
                if (Platform.supportsCustomTimer()) {
                    pageViews.add(new PropertyLCustomTimer(pageNumber, boxNumber));
                }
                break;
            }
            case 304: {
                // Calendar, macro, planner, trigger and page-target boxes are created with new, so
                // page and box numbers are set here before objectIndexFor reads them.
                CalendarBox calendarBox = new CalendarBox();
                boxView = calendarBox;
                boxView.setPageNumber(pageNumber);
                boxView.setBoxNumber(boxNumber);
                boxView.setObjectDate(maxY);
                calendarBox.setFirstDayOfWeek(settings.listing.table.count);
                calendarBox.setWeekdayLetter(labels);
                // Month keys run from monthString[0] to monthString[11].
                for (int month = 0; month < 12; month++) {
                    calendarBox.setMonthName(month, String.format("general.calendar.monthString[%s].string", month));
                }
                calendarBox.setBtnIcon(settingsStore.getIconFileName(config.extraVector[0]));
                break;
            }
            case 307: { //RGBI
                DimmerBox rgbi = Log2.createDimmerBox(pageNumber, boxNumber);
                boxView = rgbi;
                ParamConfig.SingleIntD opt6D = (ParamConfig.SingleIntD) config.params;
                rgbi.setColorType(DimmerBox.ObjectMode.values()[opt6D.value]);
                rgbi.setBoxType(DimmerBox.ColorType.RGB);
                rgbi.setbColorArrow(true);
                rgbi.setLabels(settingsStore.getIconFileName(config.extraVector[0]),
                        settingsStore.getIconFileName(config.extraVector[1]));

                int ctrlobjectR4 = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
                int ctrlobjectG4 = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
                int ctrlobjectB4 = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_B);
                rgbi.setObjRed(ctrlobjectR4);

                context.setObjectFlag(ctrlobjectR4, true);
                if (opt6D.value == ConfigValue.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                    rgbi.setObjGreen(ctrlobjectG4);
                    rgbi.setObjBlue(ctrlobjectB4);
                    context.setObjectFlag(ctrlobjectG4, true);
                    context.setObjectFlag(ctrlobjectB4, true);
                }

                // Intensity takes the fourth slot, base + 3, in both modes, and the long-press
                // command is fixed to DimStep.KNX_DPT_DIM_STEP_100.
                int ctrlobjectI = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_INTENSITY);
                rgbi.setObjIntensity(ctrlobjectI);
                context.setObjectFlag(ctrlobjectI, true);
                rgbi.setLongPressCommand(DimmerBox.DimStep.KNX_DPT_DIM_STEP_100);
                pageViews.add(new ColorBoxData(pageNumber, boxNumber));
                break;
            }
            case 308: { //RGBWI
                DimmerBox rgbwi = Log2.createDimmerBox(pageNumber, boxNumber);
                boxView = rgbwi;
                ParamConfig.SingleIntB opt6BD = (ParamConfig.SingleIntB) config.params;
                rgbwi.setColorType(DimmerBox.ObjectMode.values()[opt6BD.value]);
                rgbwi.setBoxType(DimmerBox.ColorType.RGBW);
                rgbwi.setbColorArrow(true);
                rgbwi.setLabels(settingsStore.getIconFileName(config.extraVector[0]),
                        settingsStore.getIconFileName(config.extraVector[1]));

                int ctrlobjectR5 = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
                int ctrlobjectG5 = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
                int ctrlobjectB5 = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_B);
                int ctrlobjectW5 = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_W);

                rgbwi.setObjRed(ctrlobjectR5);

                context.setObjectFlag(ctrlobjectR5, true);
                // Same individual/white split as the RGBW case.
                if (opt6BD.value == ConfigValue.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                    rgbwi.setObjGreen(ctrlobjectG5);
                    rgbwi.setObjBlue(ctrlobjectB5);
                    context.setObjectFlag(ctrlobjectG5, true);
                    context.setObjectFlag(ctrlobjectB5, true);
                } else {
                    context.setObjectFlag(ctrlobjectW5, true);
                    rgbwi.setObjWhite(ctrlobjectW5);
                }

                int ctrlobjectI1 = objectIndexFor(boxView, ObjectType.OBJ_TYPE_CONTROL_RGB_INTENSITY);
                rgbwi.setObjIntensity(ctrlobjectI1);
                context.setObjectFlag(ctrlobjectI1, true);
                rgbwi.setLongPressCommand(DimmerBox.DimStep.KNX_DPT_DIM_STEP_100);
                pageViews.add(new ColorBoxData(pageNumber, boxNumber));
                break;
            }
            case 310: {
                MacroControlBox macroControlBox = new MacroControlBox();
                boxView = macroControlBox;
                boxView.setPageNumber(pageNumber);
                boxView.setBoxNumber(boxNumber);

                // Status uses the seventh slot (base + 6) and control the first (base + 0); scene
                // control goes to the global APP_OBJECT_GN_ESCENAS_RECEIVE, index 3.
                macroControlBox.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_MACRO_STATUS));
                macroControlBox.setObjControl(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                macroControlBox.setObjControlScene(AppObjectId.APP_OBJECT_GN_ESCENAS_RECEIVE.index());

                ParamConfig.DualTriggerZ macroSettings = (ParamConfig.DualTriggerZ) config.params;
                macroControlBox.seteTriggerType(macroSettings.trigger_kind);
                // The trigger record's class decides what applies: a SingleIntZ0 sets the binary
                // trigger, a PairUnsignedA0 the play and stop scenes; the failed cast is caught,
                // so only the matching calls take effect.
                try {
                    macroControlBox.seteBinTrigger(((ParamConfig.SingleIntZ0) macroSettings.trigger).value);
                } catch (ClassCastException e) {
                    // Trigger is not binary
                }
                try {
                    macroControlBox.setPlayTriggerScene(((ParamConfig.PairUnsignedA0) macroSettings.trigger).first);
                    macroControlBox.setStopTriggerScene(((ParamConfig.PairUnsignedA0) macroSettings.trigger).second);
                } catch (ClassCastException e) {
                    // Trigger is not a scene
                }
                macroControlBox.seteStartedType(macroSettings.sendKind);
                // The started value reads the record class of the bin or scene kind; any other
                // kind uses 0.
                if (macroSettings.sendKind == ConfigValue.PARAMETERS_MACRO_OBJECT_BIN.value) {
                    macroControlBox.seteStarted(((ParamConfig.SingleUnsignedX0) macroSettings.send).value);
                } else if (macroSettings.sendKind == ConfigValue.PARAMETERS_MACRO_OBJECT_SCENE.value) {
                    macroControlBox.seteStarted(((ParamConfig.SingleUnsignedY0) macroSettings.send).value);
                } else {
                    macroControlBox.seteStarted(0);
                }
                break;
            }
            case 311: {
                PlannerObjectBox autoEnableBox = new PlannerObjectBox();
                boxView = autoEnableBox;
                boxView.setPageNumber(pageNumber);
                boxView.setBoxNumber(boxNumber);

                ParamConfig.SingleIntF enableVal = (ParamConfig.SingleIntF) config.params;
                // Status on the box's first slot; the enable value comes from the SingleIntF
                // record.
                autoEnableBox.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                autoEnableBox.seteEnableVal(enableVal.value);
                break;
            }
            case 312: {
                TriggerPage triggerPage = new TriggerPage();
                boxView = triggerPage;
                boxView.setPageNumber(pageNumber);
                boxView.setBoxNumber(boxNumber);

                ParamConfig.SingleIntY triggerVal = (ParamConfig.SingleIntY) config.params;
                // Status on the box's first slot; the trigger value comes from the SingleIntY
                // record.
                triggerPage.setObjStatus(objectIndexFor(boxView, ObjectType.OBJ_TYPE_STATE));
                triggerPage.seteTrigger(triggerVal.value);
                break;
            }
            case 314: {
                PageTargetBox pageTargetBox = new PageTargetBox();
                ButtonControlBox buttonBox = pageTargetBox;
                boxView = buttonBox;
                boxView.setPageNumber(pageNumber);
                boxView.setBoxNumber(boxNumber);

                ParamConfig.SingleIntA pagePanel = (ParamConfig.SingleIntA) config.params;
                buttonBox.setBtnIcon(settingsStore.getIconFileName(config.extraVector[0]));
                // value of the SingleIntA record is the page the box targets.
                pageTargetBox.setTargetPage(pagePanel.value);
                break;
            }
            case 315: {
                // The intercom id indexes settings.sectionG.items, and that entry's value picks
                // the box: private gives a locked box with two labels, community a button box, any
                // other type none.
                int intercomId = ((ParamConfig.SingleIntW) config.params).value;
                int type = settings.sectionG.items[intercomId].value;

                if (type == ConfigValue.PARAMETERS_INTERCOM_TYPE_PRIVATE.value) {
                    LockedButtonBox lockedButtonBox = new LockedButtonBox();
                    boxView = lockedButtonBox;
                    boxView.setPageNumber(pageNumber);
                    boxView.setBoxNumber(boxNumber);
                    lockedButtonBox.setLabels(settingsStore.getIconFileName(config.extraVector[0]),
                            settingsStore.getIconFileName(config.extraVector[1]));
                    // Both intercom boxes are created disabled.
                    boxView.setEnabled(false);
                } else if (type == ConfigValue.PARAMETERS_INTERCOM_TYPE_COMMUNITY.value) {
                    ButtonControlBox disabledButtonsBox = new DisabledButtonsBox();
                    boxView = disabledButtonsBox;
                    boxView.setPageNumber(pageNumber);
                    boxView.setBoxNumber(boxNumber);
                    disabledButtonsBox.setBtnIcon(settingsStore.getIconFileName(config.extraVector[0]));
                    boxView.setEnabled(false);
                } else {
                    boxView = null;
                }
                break;
            }
            case 316: {
                ParamConfig.SkipX intercomConfig = (ParamConfig.SkipX) config.params;
                // A disabled toggle with one icon; buttonBox and boxView refer to the same box.
                ToggleButtonBox toggleButtonBox = Log2.createToggleBox(pageNumber, boxNumber);
                ButtonControlBox buttonBox = toggleButtonBox;
                boxView = buttonBox;
                buttonBox.setBtnIcon(settingsStore.getIconFileName(config.extraVector[0]));
                boxView.setEnabled(false);
                break;
            }
            default:
                boxView = null;
                break;
        }
        // The title is set only when a box was made.
        if (boxView != null) {
            boxView.setTitle(intsToUtf8(config.label));
        }
        return boxView;

    }

    /**
     * Configure indicator ranges: numbers and color range
     *
     * @param box
     * @param config
     */
    private void setIndicatorRange(ValueBox box, TripleArrayBlock config) {
        // Configure numbers
        int ranges = ConfigValue.PARAMETERS_ZOOM_LEVEL_MAX.value;
        // Covers PARAMETERS_ZOOM_LEVEL_MAX ranges: first needs that many entries, second and third
        // that many minus three. If the maximum is 5, index 4 reads second[1] and third[1].
        for (int i = 0; i < ranges; i++) {
            // Show/hide ranges
            box.setEnabledFlag(i, config.first[i] == 1);
            // color range
            if (i < 3) {
                // Enable/disable status color: level 1, 2 and 3
                box.setBottomFlag(i, false);
                // The first three levels never show a status color, whatever the config holds.
                box.setFlag(i, false);
            } else {
                // Enable/disable status color: level 4 and 5
                box.setBottomFlag(i, config.second[i - 3] == 1);
                box.setFlag(i, config.third[i - 3] == 1);
            }
        }
    }

    /**
     * Builds the config-page box for one header item, or null when the item is off (value other
     * than 1) or its number matches no known box. Device info from buttonBar supplies the CPU and
     * version texts.
     */
    private Z41Box configBox(int boxNumber) {
        EightBlockO0 config = settings.header;
        PropertyManager prop = buttonBar;
        TextRecord prop1;
        String cpu;
        String tft;
        // Both texts are empty when there is no buttonBar or no device info; otherwise tft joins
        // the second field and the formatted third with a slash.
        if (prop != null && (prop1 = (TextRecord) Log2.findDeviceInfo(prop)) != null) {
            cpu = prop1.getFirst();
            tft = prop1.getSecond() + "/" + DeviceFamily.getInstance().formatLabel(prop1.getThird());
        } else {
            tft = "";
            cpu = "";
        }
        Z41Box boxView = null;
        // Create the boxes for the active menu settings
        if (config.items[boxNumber].value == 1) {
            if (boxNumber == ConfigValue.PARAMETERS_CONFIG_BOX_TIME.value) {
                TimeSettingBox timeBox = new TimeSettingBox();
                boxView = timeBox;
                //Objects
                timeBox.setObjectDate(maxY);
                // Date object maxY (index 1), time minX (index 0) and special time minY (index
                // 977).
                timeBox.setObjectTime(minX);
                timeBox.setObjectTimeSpecial(minY);
            } else if (boxNumber == ConfigValue.PARAMETERS_CONFIG_BOX_DEVICE.value) {
                // The device box is a dialog group of four: program-LED switch, restart toggle and
                // two text indicators; the casts below follow this array order.
                Z41Box[] array = new Z41Box[]{new SwitchBox(), new ToggleButtonBox(), new TextIndicatorBox(), new TextIndicatorBox()};
                SwitchBox progLedButton = (SwitchBox) array[0];
                /**prog_led_button**/
                progLedButton.setLabels(settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_OFF_1.value), settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_ON_1.value));
                progLedButton.setLabel(IndicatorState.OFF, settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_OFF_1.value));
                progLedButton.setLabel(IndicatorState.ON, settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_ON_1.value));
                progLedButton.setObjStatus(AppObjectId.APP_SPECIAL_OBJECT_PROG_LED.index());
                // Both buttons are disabled; the switch's status is object 949.
                progLedButton.setEnabled(false);
                progLedButton.setTitleByKey("device.box[0].titleLabel");

                /**f5_button **/
                ToggleButtonBox f5Button = (ToggleButtonBox) array[1];
                f5Button.setBtnIcon(settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_RESTART.value));
                f5Button.setEnabled(false);
                f5Button.setTitleByKey("device.box[1].titleLabel");

                TextIndicatorBox CPU = (TextIndicatorBox) array[2];
                // Each text shows only when its sectionC flag is 1, otherwise an empty string.
                CPU.setTextIndicator(this.settings.sectionC.items[ConfigValue.PARAMETERS_DIALOG_DEVICE_BOX_IP_ADDRESS.value].value != 1 ? "" : cpu);
                CPU.setTitleByKey("device.box[" + ConfigValue.PARAMETERS_DIALOG_DEVICE_BOX_IP_ADDRESS.value + "].titleLabel");
                TextIndicatorBox TFT = (TextIndicatorBox) array[3];
                TFT.setTextIndicator(this.settings.sectionC.items[ConfigValue.PARAMETERS_DIALOG_DEVICE_BOX_VERSION.value].value != 1 ? "" : tft);
                TFT.setTitleByKey("device.box[" + ConfigValue.PARAMETERS_DIALOG_DEVICE_BOX_VERSION.value + "].titleLabel");

                GroupBox statusPopup = new GroupBox(array);
                // The group's button icon is the string form of the TOOL icon.
                String wrapperTitle = Icon.TOOL.toString();
                statusPopup.setBtnIcon(wrapperTitle);
                boxView = statusPopup;
                boxView.setOnDialog(true); //Is dialog
            } else if (boxNumber == ConfigValue.PARAMETERS_CONFIG_BOX_ALARMLOG.value) {
                // Alarm and error logs open as dialogs and get no objects here.
                boxView = new AlarmLogBox();
                boxView.setOnDialog(true);
            } else if (boxNumber == ConfigValue.PARAMETERS_CONFIG_BOX_PROFILE.value) {
                // Group:
                // 1. brightness
                // 2. contrast
                // 3. melody
                // 4. theme
                Z41Box[] boxes = new Z41Box[]{
                        createProfileBox(ConfigValue.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value),
                        createProfileBox(ConfigValue.PARAMETERS_PROFILE_BOX_CONTRAST.value),
                        createProfileBox(ConfigValue.PARAMETERS_PROFILE_BOX_MELODY.value),
                        createProfileBox(ConfigValue.PARAMETERS_PROFILE_BOX_THEME.value)};
                ((ZDimmerHelper) boxes[0]).setOnDialog(true);
                ((ZDimmerHelper) boxes[1]).setOnDialog(true);
                ((ValueSelectorBox) boxes[2]).setOnDialog(true);
                ((ThemeSelectorBox) boxes[3]).setOnDialog(true);
                // The casts above rely on createProfileBox returning two ZDimmerHelper instances, a
                // ValueSelectorBox used as a ValueSelectorBox and a ThemeSelectorBox for these
                // numbers. A null from it would throw.
                GroupBox groupView = new GroupBox(boxes);
                // The profile group uses the themes icon and opens as a dialog itself.
                groupView.setBtnIcon(settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_THEMES.value));
                boxView = groupView;
                boxView.setOnDialog(true);

            } else if (boxNumber == ConfigValue.PARAMETERS_CONFIG_BOX_ERRORLOG.value) {
                boxView = new ErrorLogBox();
                boxView.setOnDialog(true);
            } else if (boxNumber == ConfigValue.PARAMETERS_CONFIG_BOX_VOIP.value) {
                ToggleButtonBox voip = new ToggleButtonBox();
                boxView = voip;
                voip.setBtnIcon(settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_DENY_CALL_2.value));
                // VOIP and pairing boxes are disabled toggles with a single icon.
                boxView.setEnabled(false);
            } else if (boxNumber == ConfigValue.PARAMETERS_CONFIG_BOX_NTC_CALIBRATION.value) {
                ZDimmerHelper ncalibration = new ZDimmerHelper();
                boxView = ncalibration;
                ncalibration.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
                ncalibration.setLabels(settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_TEMP_DECREASE.value),
                        settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_TEMP_INCREASE.value));
                // The calibration range is passed as half-float encodings of -500 and 500, with
                // steps 10 and 100.
                ncalibration.setRange(DataType2.FLOAT16,
                        DataPoint.encodeFloat16(-500),
                        DataPoint.encodeFloat16(500));
                ncalibration.setSteps(10, 100);
                ncalibration.setObjStatus(AppObjectId.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index());
                // Status and control share one object.
                ncalibration.setObjControl(AppObjectId.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index());
                boxView.setOnDialog(true);
            } else if (boxNumber == ConfigValue.PARAMETERS_CONFIG_BOX_PAIRING.value) {
                ToggleButtonBox pairingBox = new ToggleButtonBox();
                boxView = pairingBox;
                pairingBox.setBtnIcon(settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_INFO_PHONE.value));
                boxView.setEnabled(false);
            }
        }
        if (boxView != null) {
            // Every config box built gets a title key, e.g. config.box[2].titleLabel.
            boxView.setTitleByKey(String.format("config.box[%s].titleLabel", boxNumber));
        }
        return boxView;
    }

    /**
     * Builds one profile setting box by number: brightness, contrast, melody or theme; any other
     * number returns null. Every box built is placed on profilePosition and given a title key and
     * the object table.
     */
    private Z41Box createProfileBox(int boxNumber) {
        DualLabelBox pbox = null;
        if (boxNumber == ConfigValue.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value) {
            ZDimmerHelper brightnessBox = new ZDimmerHelper();
            pbox = brightnessBox;
            brightnessBox.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC); //Dec/Inc
            pbox.setLabels(settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_BRIGHTNESS_DOWN.value),
                    settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_BRIGHTNESS_UP.value));
            // Brightness and contrast are SCALING from 0 to 100 with steps 1 and 10; both start
            // disabled and use their OSPEC objects for status and control.
            brightnessBox.setRange(DataType2.SCALING, 0, 100);
            brightnessBox.setSteps(1, 10);
            brightnessBox.setObjStatus(AppObjectId.APP_SPECIAL_OBJECT_OSPEC_BRIGHTNESS.index());
            pbox.setObjControl(AppObjectId.APP_SPECIAL_OBJECT_OSPEC_BRIGHTNESS.index());
            pbox.setEnabled(false);

        } else if (boxNumber == ConfigValue.PARAMETERS_PROFILE_BOX_CONTRAST.value) {
            ZDimmerHelper contrastBox = new ZDimmerHelper();
            pbox = contrastBox;
            contrastBox.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC); //Dec/Inc
            pbox.setLabels(settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_CONTRAST_DOWN.value),
                    settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_CONTRAST_UP.value));
            contrastBox.setRange(DataType2.SCALING, 0, 100);
            contrastBox.setSteps(1, 10);
            contrastBox.setObjStatus(AppObjectId.APP_SPECIAL_OBJECT_OSPEC_CONTRAST.index());
            pbox.setObjControl(AppObjectId.APP_SPECIAL_OBJECT_OSPEC_CONTRAST.index());
            pbox.setEnabled(false);
        } else if (boxNumber == ConfigValue.PARAMETERS_PROFILE_BOX_MELODY.value) {
            ValueSelectorBox melodyBox = new ValueSelectorBox();
            pbox = melodyBox;
            pbox.setLabels(settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_ARROW_LEFT.value),
                    settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_ARROW_RIGHT.value));
            String[] icons = new String[]{
                    settingsStore.getIconFileName(ConfigValue.PARAMETERS_ICON_SOUND_STOP.value),
                    "ventilacion_1_3.png",
                    "ventilacion_2_3.png",
                    "ventilacion_3_3.png"
            };

            // Four options spread evenly over 0 to 255, 85 apart; the first uses the sound-stop
            // icon and the other three fixed file names.
            int V0 = 0;
            int V1 = 85;
            int V2 = 170;
            int V3 = 255;
            melodyBox.setOptions(icons, new int[]{V0, V1, V2, V3});
            // Control and status share the melody object, index 953.
            pbox.setObjControl(AppObjectId.APP_SPECIAL_OBJECT_OSPEC_MELODY.index());
            melodyBox.setObjStatus(AppObjectId.APP_SPECIAL_OBJECT_OSPEC_MELODY.index());
            pbox.setEnabled(false);
        } else if (boxNumber == ConfigValue.PARAMETERS_PROFILE_BOX_THEME.value) {
            /**
             * Theme selection
             */
            pbox = new ThemeSelectorBox();
            // The theme box is enabled only when its sectionD flag is 1, and gets the property
            // table itself.
            pbox.setEnabled(this.settings.sectionD.items[ConfigValue.PARAMETERS_DIALOG_PROFILE_BOX_THEME.value].value == 1);
            pbox.setPropTable(buttonBar);
        }
        if (pbox != null) {
            // Page number is profilePosition and box number the profile number, used in the key
            // profile.box[n].titleLabel.
            pbox.setPageNumber(DeviceFamily.getInstance().profilePosition);
            pbox.setBoxNumber(boxNumber);
            pbox.setTitleByKey(String.format("profile.box[%s].titleLabel", boxNumber));
            pbox.setObjTable(context);
        }
        return pbox;
    }
}
