/*
 * Turns a PackedData configuration into cached PageFragment pages of boxes, and gives every box
 * the object numbers it reads and writes in the shared context table. Object numbers follow the
 * ObjectIndex layout: eight single numbers first, then three consecutive numbers per control-page
 * box at 8 + 24 × page + 3 × box, then thermostat, energy, RGBW white and special ranges up to
 * 254. The constructor copies the static size table into the context, overrides the slot sizes of
 * each enabled box by its type, then calls applyObjectsAndWarnings. That call builds every page
 * through getPage and sends the queued pageViews to buttonBar in one batch. Box types are matched
 * by DeviceConstant ordinal, so the declaration order of that enum is part of what this code
 * relies on.
 */
package unnamed;

import com.selletra.z41.gui.PageFragment;
import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.DualLabelBox;
import com.selletra.app.gui.box.base.Z41Box;

/**
 * Builds the device's pages and boxes from PackedData and binds each box to object numbers in the
 * context. The constructor sizes every object first, then builds all pages through
 * applyObjectsAndWarnings.
 */
public class ParameterPageProvider extends BasePageController {
    /**
     * Default size of every object number, indexed by that number; its 254 entries equal
     * APP_OBJECT_MAX.index(), so each number in the ObjectIndex layout has an entry. It is filled
     * once by the static block at the end of the class, and the constructor copies it into context
     * before applying box-specific sizes.
     */
    private static final DataPoint.ObjectSize[] objectSizes;
    /**
     * Reverse lookup from a raw box-type value stored in the configuration to its DeviceConstant;
     * valid raw values run from 0 to PARAMETERS_BOX_TYPE_MAX.value minus one. Slots that no
     * constant claims hold PARAMETERS_BOX_TYPE_MAX as a fallback, so getBoxType never returns
     * null.
     */
    private final DeviceConstant[] boxTypesByValue = new DeviceConstant[DeviceConstant.PARAMETERS_BOX_TYPE_MAX.value];
    /**
     * False while the constructor builds pages, so getPage leaves queued pageViews for
     * applyObjectsAndWarnings to send together; set to true afterwards, from which point each page
     * built on demand sends its own queued views at once.
     */
    protected boolean initialized = false;
    /**
     * Configuration that every builder reads; assigned in the constructor before any sizing or
     * page build, and read again by getObjectNumber for the RGBW white channel and the energy
     * objects.
     */
    protected PackedData config;

    /**
     * Steps run in a fixed order: build the type lookup, copy default sizes, override box slot
     * sizes, then build pages. Sizing comes before applyObjectsAndWarnings, so the context already
     * holds its final sizes when the builders hand it to each box through setObjTable.
     */
    public ParameterPageProvider(PackedData data, ObjectCache cache, PropertyManager manager) {
        super(cache, manager);

        // Prefills every slot with the fallback constant, so raw values that no
        // PARAMETERS_BOX_TYPE_ constant claims still resolve to a non-null type.
        for (int i = 0; i < boxTypesByValue.length; i++) {
            boxTypesByValue[i] = DeviceConstant.PARAMETERS_BOX_TYPE_MAX;
        }

        // Only constants whose names start with PARAMETERS_BOX_TYPE_ are mapped, keyed by their
        // value. If two such constants share a value, the one declared later wins; values at or
        // above the array length are skipped and stay unreachable through getBoxType.
        for (DeviceConstant constant : DeviceConstant.values()) {
            if (!constant.toString().startsWith("PARAMETERS_BOX_TYPE_")) {
                continue;
            }

            int index = constant.value;
            if (index < boxTypesByValue.length) {
                boxTypesByValue[index] = constant;
            }
        }

        this.config = data;
        // The context is resized to the full object count before any setAttribute call, because
        // every later index, including the per-box overrides below, must already exist.
        this.context.resize(objectSizes.length);
        for (int i = 0; i < objectSizes.length; i++) {
            this.context.setAttribute(i, objectSizes[i]);
        }

        // Only enabled blocks (id 1) and, inside them, enabled rules get per-box sizes; slots of
        // disabled pages and boxes keep the defaults from objectSizes.
        for (int pageIndex = 0; pageIndex < this.config.blocks.length; pageIndex++) {
            PackedData.Block pageConfig = this.config.blocks[pageIndex];
            if (pageConfig.id != 1) {
                continue;
            }

            for (int boxIndex = 0; boxIndex < pageConfig.rules.length; boxIndex++) {
                if (pageConfig.rules[boxIndex].id != 1) {
                    continue;
                }

                // The raw kind goes through the reverse lookup; a negative kind throws
                // ArrayIndexOutOfBoundsException there, and an unknown one yields the fallback
                // constant, which falls to default below.
                DeviceConstant boxType = this.getBoxType(pageConfig.rules[boxIndex].kind);
                // First of the box's three slots, computed exactly as in getObjectNumber, so both
                // must change together. With CP_OFFSET at 8 and three slots per box, a page spans
                // 24 numbers: page 1, box 2 gives 8 + 24 + 6 = 38, so the slots are 38, 39 and 40.
                int objectIndex = ObjectIndex.APP_OBJECT_CP_OFFSET.index()
                        + pageIndex * 8 * BoxObjectSlot.values().length
                        + BoxObjectSlot.values().length * boxIndex;

                // The second and third slots match BOX_OBJ_2 and BOX_OBJ_3; getObjectNumber puts
                // the state object in the first slot and the control object in the second, so each
                // case below sizes state first and control second.
                int nextIndex = objectIndex + 1;
                int thirdIndex = objectIndex + 2;

                // sizes of the box objects depend on the box type ordinal
                switch (boxType.ordinal()) {
                    // Case labels are DeviceConstant ordinals, not raw kind values. Ordinals 733,
                    // 746 and 759, which createControlPage builds, are not listed: the first two
                    // have their control number moved to APP_OBJECT_GN_ESCENAS by getObjectNumber,
                    // and the third keeps the static sizes for its state slot.
                    case 717:
                    case 718:
                    case 727:
                    case 735:
                    case 736:
                    case 753:
                    case 754:
                    case 758:
                        // State and control are both one bit; the third slot keeps its default
                        // size.
                        this.context.setAttribute(objectIndex, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                        this.context.setAttribute(nextIndex, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                        break;
                    case 719:
                    case 720:
                    case 721:
                    case 722:
                    case 723:
                    case 728:
                    case 729:
                    case 730:
                    case 737:
                    case 738:
                    case 739:
                    case 740:
                    case 742:
                    case 749:
                        // State and control are both one byte, matching the UINT8, INT8 and
                        // SCALING boxes and indicators built for these ordinals.
                        this.context.setAttribute(objectIndex, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                        this.context.setAttribute(nextIndex, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                        break;
                    case 724:
                    case 725:
                    case 726:
                    case 731:
                    case 732:
                    case 734:
                    case 741:
                    case 743:
                    case 744:
                        // State and control are both two bytes, matching the UINT16, INT16 and
                        // FLOAT16 boxes; the two calls touch different indices, so their order
                        // does not matter.
                        this.context.setAttribute(nextIndex, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
                        this.context.setAttribute(objectIndex, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
                        break;
                    case 745:
                        // Shutter layout: one-byte state, one-bit control, and a one-bit stop
                        // object in the third slot, which getObjectNumber reaches through
                        // OBJ_TYPE_CONTROL_STOP_SHUTTER.
                        this.context.setAttribute(objectIndex, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                        this.context.setAttribute(nextIndex, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                        this.context.setAttribute(thirdIndex, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                        break;
                    case 747: {
                        // Box data must be TemperatureData for this type, or the cast throws. A
                        // relative binary index makes the second object 1 bit; any other index
                        // keeps it 2 bytes. createControlPage reads the same data.top to pick
                        // the adjust mode.
                        PackedData.Bounds temperatureData = (PackedData.Bounds) pageConfig.rules[boxIndex].body;
                        this.context.setAttribute(objectIndex, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
                        if (temperatureData.top == DeviceConstant.PARAMETERS_CLIMATE_TEMP_RELATIVE_BINARY.value) {
                            this.context.setAttribute(nextIndex, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                        } else {
                            this.context.setAttribute(nextIndex, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
                        }
                        break;
                    }
                    case 748:
                        // Dimmer layout: one-byte state, one-bit control, and a four-bit dimming
                        // object in the third slot, which getObjectNumber reaches through
                        // OBJ_TYPE_CONTROL_4_BITS.
                        this.context.setAttribute(objectIndex, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                        this.context.setAttribute(nextIndex, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                        this.context.setAttribute(thirdIndex, DataPoint.ObjectSize.OBJ_SIZE_4BIT);
                        break;
                    case 750:
                        // The body must be Level or the cast throws. In individual mode the red,
                        // green and blue channels take one byte each in slots one to three;
                        // otherwise one three-byte object fills the first slot and the other two
                        // keep their defaults, matching how createControlPage binds channels for
                        // ordinal 750.
                        if (((PackedData.Level) pageConfig.rules[boxIndex].body).level
                                == DeviceConstant.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                            this.context.setAttribute(objectIndex, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                            this.context.setAttribute(nextIndex, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                            this.context.setAttribute(thirdIndex, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                        } else {
                            this.context.setAttribute(objectIndex, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
                        }
                        break;
                    case 751:
                        // The body must be Cue. When its index equals the hot/cold mode value,
                        // state and control are one bit each; any other index makes both one byte.
                        if (((PackedData.Cue) pageConfig.rules[boxIndex].body).index
                                == DeviceConstant.PARAMETERS_CLIMATE_MODE_HOT_COLD.value) {
                            this.context.setAttribute(objectIndex, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                            this.context.setAttribute(nextIndex, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                        } else {
                            this.context.setAttribute(objectIndex, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                            this.context.setAttribute(nextIndex, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                        }
                        break;
                    case 752:
                        // Fan speed layout: one-byte state and one-bit control; the third slot
                        // keeps its default size.
                        this.context.setAttribute(objectIndex, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                        this.context.setAttribute(nextIndex, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                        break;
                    case 755:
                        // Same rule as ordinal 750, keyed on Extent.min. The white channel sits
                        // outside the box block in the RGBW range, whose default sizes in
                        // objectSizes (230 to 233) are one byte each, so it needs no override
                        // here.
                        if (((PackedData.Extent) pageConfig.rules[boxIndex].body).min
                                == DeviceConstant.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                            this.context.setAttribute(objectIndex, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                            this.context.setAttribute(nextIndex, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                            this.context.setAttribute(thirdIndex, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                        } else {
                            this.context.setAttribute(objectIndex, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
                        }
                        break;
                    case 756:
                        // Only the second and third slots change: they hold the energy request and
                        // reset objects. Power, energy, CO2 and cost live in the energy range and
                        // keep their default sizes; the first slot keeps its default too.
                        this.context.setAttribute(nextIndex, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                        this.context.setAttribute(thirdIndex, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                        break;
                    default:
                        break;
                }
            }
        }

        // Runs while initialized is still false, so pages built here leave their queued views for
        // one combined send inside this call.
        applyObjectsAndWarnings();
        // From here on, getPage sends the views queued by each page it builds on demand, rather
        // than leaving them for a batch.
        initialized = true;

    }

    @Override
    public PageFragment getPage(int pageNumber) {

        PageFragment page = pages[pageNumber];

        if (page == null) {
            DeviceFamily device = DeviceFamily.getInstance();

            // Positions are tested in this order, so numbers below controlPages always go to a
            // control page, and a config, profile or menu position placed below controlPages would
            // never reach its own builder.
            if (pageNumber < device.controlPages) {
                String logMessage = "getPageAtIndex: index: " + pageNumber + " - numberOfControlPages";
                page = createControlPage(pageNumber);
            } else if (pageNumber == device.configPosition) {
                String logMessage = "getPageAtIndex: index: " + pageNumber + " - pageConfigPosition";
                page = createConfigPage();
            } else if (pageNumber == device.profilePosition) {
                String logMessage = "getPageAtIndex: index: " + pageNumber + " - pageProfilePosition";
                page = createProfilePage();
            } else if (pageNumber == device.menuPosition) {
                String logMessage = "getPageAtIndex: index: " + pageNumber + " - pageMenuPosition";
                page = createMenuPage();
            }

            if (page != null) {
                // The page number is stored before the page is cached; its boxes already received
                // page and box numbers from the Log2 factories, which getObjectNumber reads back.
                page.setPageNumber(pageNumber);
                pages[pageNumber] = page;

                // After construction, views queued by this page's builder (ColorBoxData,
                // TimerProperty, AlarmData) are sent at once and the queue is cleared; during
                // construction they stay queued for applyObjectsAndWarnings.
                if (initialized && buttonBar != null) {
                    if (pageViews.size() > 0) {
                        buttonBar.sendProperties(pageViews.toArray(new PropertyBase[pageViews.size()]));
                        pageViews.clear();
                    }
                }
            }
        }

        return page;

    }

    /**
     * Builds all pages through loadSettings, sends everything queued in pageViews in one call, and
     * then applies the icon theme. Views are sent only when buttonBar is set; otherwise they
     * remain in the list.
     */
    public void applyObjectsAndWarnings() {
        loadSettings();

        if (buttonBar != null) {
            if (pageViews.size() > 0) {
                buttonBar.sendProperties(pageViews.toArray(new PropertyBase[pageViews.size()]));
            }
        }

        // setting.getTheme() must be a valid ordinal of IconThemeManager.ThemeFile, or values()[...]
        // throws.
        for (PropertyBase prop : pageViews) {
            // Each ThemeSetting found in the queue sets the global theme, so with several of them
            // queued the last one in list order decides the result.
            if (prop instanceof ThemeSetting) {
                ThemeSetting setting = (ThemeSetting) prop;

                IconThemeManager theme = IconThemeManager.getInstance();
                theme.setTheme(IconThemeManager.ThemeFile.values()[setting.getTheme()]);
            }
        }

    }

    /**
     * Copies texts, flags and object numbers from config.general into fields, queues ThemeSetting
     * and PasswordSettings, then builds every page in index order. The fields must be set first,
     * because the page builders read minY, minX, weekdayLetters, the timer
     * texts and flag. Build order matters too: in dynamic mode the menu page counts only enabled
     * pages already cached in pages[].
     */
    protected void loadSettings() {
        // The three timer texts come from footer.matrix by timer index: footer gets the off text,
        // hint the on text and caption the scene text. Case 754 in createControlPage hands them to
        // the weekly timer box in that role, so they must be set before pages are built.
        footer = BasePageController.intsToUtf8(config.footer.matrix[DeviceConstant.PARAMETERS_TIMER_STR_OFF.value]);
        hint = BasePageController.intsToUtf8(config.footer.matrix[DeviceConstant.PARAMETERS_TIMER_STR_ON.value]);
        caption = BasePageController.intsToUtf8(config.footer.matrix[DeviceConstant.PARAMETERS_TIMER_STR_SCENE.value]);
        // The regex splits at every position except the start, so each character becomes its own
        // string: "abc" gives ["a", "b", "c"], and an empty string gives a one-element array
        // holding "". Case 754 passes the result to setWeekdayLetter.
        labels = BasePageController.intsToUtf8(config.footer.ids).split("(?!^)");
        // Six dialog texts are copied from footer.header.table, each read at its own security
        // dialog index; the table must be long enough for every one of these indices.
        message = BasePageController.intsToUtf8(config.footer.header.table[DeviceConstant.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_1.value]);
        tooltip = BasePageController.intsToUtf8(config.footer.header.table[DeviceConstant.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_2.value]);
        description = BasePageController.intsToUtf8(config.footer.header.table[DeviceConstant.APP_SECURITY_DIALOG_TEXT_ERROR.value]);
        header = BasePageController.intsToUtf8(config.footer.header.table[DeviceConstant.APP_SECURITY_DIALOG_TEXT_NEW_1.value]);
        subtitle = BasePageController.intsToUtf8(config.footer.header.table[DeviceConstant.APP_SECURITY_DIALOG_TEXT_NEW_2.value]);
        title = BasePageController.intsToUtf8(config.footer.header.table[DeviceConstant.APP_SECURITY_DIALOG_TEXT_UPDATED.value]);

        // Two-password mode is on only when the header version is exactly 1; createMenuPage passes
        // this to every PasswordBox it builds.
        flag = (config.footer.header.version == 1);

        // These two views are queued before any page is built, so they lead the batch that
        // applyObjectsAndWarnings sends.
        pageViews.add(new ThemeSetting());
        pageViews.add(new PasswordSettings());

        // visible is true only when footer.count is exactly 1.
        visible = (config.footer.count == 1);

        // minX is 0, the number of APP_OBJECT_GN_HORA, and minY is 252, the number of
        // APP_SPECIAL_OBJECT_TIME. The config time box reads both, while value, energy and other
        // boxes take minY as their time object.
        minX = ObjectIndex.APP_OBJECT_GN_HORA.index();
        minY = ObjectIndex.APP_SPECIAL_OBJECT_TIME.index();
        // maxX defaults to Integer.MAX_VALUE. A rate equal to the internal-temperature value
        // selects 3 (APP_OBJECT_GN_TEMPERATURA_REAL), the external value selects 4
        // (APP_OBJECT_GN_EXTERNAL_TEMP), and any other rate keeps the maximum.
        maxX = 2147483647;
        if (config.footer.rate == DeviceConstant.PARAMETERS_SHOW_TEMP_INTERNAL.value) {
            maxX = ObjectIndex.APP_OBJECT_GN_TEMPERATURA_REAL.index();
        } else if (config.footer.rate == DeviceConstant.PARAMETERS_SHOW_TEMP_EXTERNAL.value) {
            maxX = ObjectIndex.APP_OBJECT_GN_EXTERNAL_TEMP.index();
        }

        if (buttonBar != null) {
            // Device info is looked up through buttonBar and may be absent. When present, its
            // first and second entries go into the DeviceFamily singleton as labelOne and
            // labelTwo; createConfigBox reads the same record again for its IP and version texts.
            TextRecord extra = (TextRecord) Log2.findDeviceInfo(buttonBar);
            if (extra != null) {
                DeviceFamily fam = DeviceFamily.getInstance();
                fam.labelOne = extra.getFirst();
                DeviceFamily.getInstance().labelTwo = extra.getSecond();
                Log2.builder("loadData: Setting Family APVersion to: ").append(DeviceFamily.getInstance().labelOne).toString();
                String imxMessage = "loadData: Setting Family IMXVersion to: " + DeviceFamily.getInstance().labelTwo;
            }
        }

        DeviceFamily device = DeviceFamily.getInstance();
        int menuPosition = device.menuPosition;
        // Every page from 0 to totalPages - 1 is built in index order and cached through getPage.
        // Because control pages come first, their enabled state is already cached when the menu
        // page counts them.
        for (int pageNumber = 0; pageNumber < device.totalPages; pageNumber++) {
            this.getPage(pageNumber);
        }

    }


    /**
     * Returns null when the block is disabled. The page number indexes config.blocks directly, so
     * block i is control page i. For each box position, the rule's type picks a category,
     * getBoxType(kind) picks the box class, a Log2 factory creates the box with its page and box
     * numbers, and getObjectNumber turns those numbers into object numbers.
     */
    private PageFragment createControlPage(int pageNumber) {
        PageFragment page = null;
        PackedData.Block pageConfig = this.config.blocks[pageNumber];

        Log2.builder("createControlPage: index: ", pageNumber, ", title: ").append(BasePageController.intsToUtf8(pageConfig.weights)).append(", enabled: ").append(pageConfig.id).toString();
        if (pageConfig.id == 1) {
            page = new PageFragment();
            page.setEnabled(true);
            // Floating layout makes the page compact; Log2.isCompactPage, given the title data and
            // the page, then decides whether the enabled-box count or the full PARAMETERS_BOX_MAX
            // is used as the page size.
            page.setCompactLayout(pageConfig.flags == DeviceConstant.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
            if (Log2.isCompactPage(pageConfig.weights, page)) {
                int enabledBoxes = 0;
                for (int i = 0; i < DeviceConstant.PARAMETERS_BOX_MAX.value; i++) {
                    if (pageConfig.id == 1) enabledBoxes++;
                }
                page.setPageBoxes(enabledBoxes);
            } else {
                page.setPageBoxes(DeviceConstant.PARAMETERS_BOX_MAX.value);
            }

            // The rules array must have at least PARAMETERS_BOX_MAX entries. A disabled rule
            // leaves its position empty, and so does any type that no case handles.
            for (int boxNumber = 0; boxNumber < DeviceConstant.PARAMETERS_BOX_MAX.value; boxNumber++) {

                if (pageConfig.rules[boxNumber].id == 1) {

                    Z41Box box = null;
                    // Single-button category. Each case reads its own body subclass, and a body of
                    // another class makes the cast throw ClassCastException. After the switch,
                    // every box gets its icon from args[0] and its control object flagged.
                    if (pageConfig.rules[boxNumber].type == DeviceConstant.PARAMETERS_BOX_CATEGORY_1_BUTTON_CONTROL.value) {
                        // box 1 button command
                        PackedData.Operation boxConfig = this.config.blocks[pageNumber].rules[boxNumber];

                        switch (getBoxType(boxConfig.kind).ordinal()) {
                            case 727: {
                                ToggleButtonBox toggleBox = Log2.createToggleBox(pageNumber, boxNumber);
                                box = toggleBox;
                                // scale must be a valid ToggleAction ordinal, or values()[...]
                                // throws.
                                toggleBox.setAction(ToggleButtonBox.ToggleAction.values()[((PackedData.Scale) boxConfig.body).scale]);
                                toggleBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                toggleBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                break;
                            }
                            case 728: {
                                // Numeric command boxes send one fixed value of the type named
                                // here. Cases 728 to 730 use UINT8, INT8 and SCALING, which the
                                // constructor sizes at one byte; 731, 732 and 734 use UINT16,
                                // INT16 and FLOAT16, sized at two bytes.
                                NumericControlBox numberBox = Log2.createNumericControlBox(pageNumber, boxNumber);
                                box = numberBox;
                                numberBox.setValue(DataType2.UINT8, ((PackedData.Ratio) boxConfig.body).ratio);
                                numberBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                break;
                            }
                            case 729: {
                                NumericControlBox numberBox = Log2.createNumericControlBox(pageNumber, boxNumber);
                                box = numberBox;
                                numberBox.setValue(DataType2.INT8, ((PackedData.Step) boxConfig.body).step);
                                numberBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                break;
                            }
                            case 730: {
                                NumericControlBox numberBox = Log2.createNumericControlBox(pageNumber, boxNumber);
                                box = numberBox;
                                numberBox.setValue(DataType2.SCALING, ((PackedData.Mode) boxConfig.body).mode);
                                numberBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                break;
                            }
                            case 731: {
                                NumericControlBox numberBox = Log2.createNumericControlBox(pageNumber, boxNumber);
                                box = numberBox;
                                numberBox.setValue(DataType2.UINT16, ((PackedData.Index) boxConfig.body).index);
                                numberBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                break;
                            }
                            case 732: {
                                NumericControlBox numberBox = Log2.createNumericControlBox(pageNumber, boxNumber);
                                box = numberBox;
                                numberBox.setValue(DataType2.INT16, ((PackedData.Delay) boxConfig.body).delay);
                                numberBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                break;
                            }
                            case 733: {
                                ExecuteBox executeBox = Log2.createExecuteBox(pageNumber, boxNumber);
                                box = executeBox;
                                // The Pair's first value and an ExecuteMode taken from its second
                                // value configure the box. getObjectNumber moves the control
                                // number of an ExecuteBox to APP_OBJECT_GN_ESCENAS, 2, whatever
                                // the box position.
                                executeBox.configure(((PackedData.Pair) boxConfig.body).first, ExecuteMode.values()[((PackedData.Pair) boxConfig.body).second]);
                                executeBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                break;
                            }
                            case 734: {
                                NumericControlBox numberBox = Log2.createNumericControlBox(pageNumber, boxNumber);
                                box = numberBox;
                                // The stored integer is converted with DataPoint.encodeFloat16
                                // before it is used as the FLOAT16 value.
                                numberBox.setValue(DataType2.FLOAT16, DataPoint.encodeFloat16(((PackedData.Code) boxConfig.body).code));
                                numberBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                break;
                            }
                            default:
                                box = null;
                                break;
                        }
                        if (box != null) {
                            ((ButtonControlBox) box).setBtnIcon(IconThemeManager.getInstance().getIconFileName(boxConfig.args[0]));
                            context.setObjectFlag(((ButtonControlBox) box).getObjControl(), true);
                        }

                    } else if (pageConfig.rules[boxNumber].type == DeviceConstant.PARAMETERS_BOX_CATEGORY_2_BUTTON_CONTROL.value) {
                        // box 2 button commands

                        PackedData.Operation boxConfig = this.config.blocks[pageNumber].rules[boxNumber];
                        switch (getBoxType(boxConfig.kind).ordinal()) {
                            case 735: {
                                // Two-button category. Each case binds state to the first slot and
                                // control to the second, flags the control object itself, and the
                                // shared code after the switch sets the left and right labels from
                                // args[0] and args[1].
                                OnOffBox offBox = Log2.createOnOffBox(pageNumber, boxNumber);
                                box = offBox;
                                PackedData.Mask onOffData = (PackedData.Mask) boxConfig.body;
                                // The two indicator texts come from matrix[0] and matrix[1], and
                                // count must be a valid OnOffType ordinal.
                                String firstText = BasePageController.intsToUtf8(onOffData.matrix[0]);
                                String secondText = BasePageController.intsToUtf8(onOffData.matrix[1]);
                                offBox.setOnOffType(OnOffType.values()[onOffData.count]);
                                offBox.setIndicatorTexts(firstText, secondText);
                                offBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                offBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(offBox.getObjControl(), true);
                                break;
                            }
                            case 736: {
                                SwitchBox switchBox = Log2.createSwitchBox(pageNumber, boxNumber);
                                box = switchBox;
                                PackedData.Tap switchData = (PackedData.Tap) boxConfig.body;
                                // count picks the button configuration; taps[0] is the OFF icon
                                // and taps[1] the ON icon.
                                switchBox.setBtnConf(OnOffType.values()[switchData.count]);
                                switchBox.setLabel(IndicatorState.OFF, IconThemeManager.getInstance().getIconFileName(switchData.taps[0]));
                                switchBox.setLabel(IndicatorState.ON, IconThemeManager.getInstance().getIconFileName(switchData.taps[1]));
                                switchBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                switchBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(switchBox.getObjControl(), true);
                                break;
                            }
                            case 737: {
                                EnumTextButtonBox optionBox = Log2.createEnumTextButtonBox(pageNumber, boxNumber);
                                box = optionBox;
                                PackedData.Matrix selectorData = (PackedData.Matrix) boxConfig.body;
                                int[][] texts = selectorData.matrix;
                                int[] values = selectorData.vector;
                                // Only the first total entries are copied, so matrix and vector
                                // need at least that many entries; a total of 0 gives empty option
                                // arrays.
                                int maxIndex = selectorData.total;
                                String[] tempTexts = new String[maxIndex];
                                int[] tempValues = new int[maxIndex];
                                for (int index = 0; index < selectorData.total; index++) {
                                    tempTexts[index] = BasePageController.intsToUtf8(texts[index]);
                                    tempValues[index] = values[index];
                                }
                                optionBox.setOptions(tempTexts, tempValues);
                                optionBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                optionBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(optionBox.getObjControl(), true);
                                break;
                            }
                            case 738: {
                                ValueSelectorBox selectorBox = Log2.createValueSelectorBox(pageNumber, boxNumber);
                                box = selectorBox;
                                PackedData.Bank listData = (PackedData.Bank) boxConfig.body;
                                int[] values = listData.right;
                                int[] icons = listData.left;
                                // Like case 737, but head sets the count and each option shows an
                                // icon file name looked up from left[], paired with the value at
                                // the same position in right[].
                                int max = listData.head;
                                String[] tempTexts = new String[max];
                                int[] tempValues = new int[max];
                                for (int index = 0; index < listData.head; index++) {
                                    tempTexts[index] = IconThemeManager.getInstance().getIconFileName(icons[index]);
                                    tempValues[index] = values[index];
                                }
                                selectorBox.setOptions(tempTexts, tempValues);
                                selectorBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                selectorBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(selectorBox.getObjControl(), true);
                                break;
                            }
                            case 739: {
                                ZDimmerHelper intBox = Log2.createZDimmerHelper(pageNumber, boxNumber);
                                box = intBox;
                                PackedData.Shape adjustData = (PackedData.Shape) boxConfig.body;
                                // Sliders 739 to 744 share one pattern: a direction from one
                                // field, the two step sizes, then a range of the named type from
                                // two fields. Field names differ per body class. Value types are
                                // INT8, UINT8, UINT16, SCALING, FLOAT16 and INT16, matching the
                                // one- and two-byte sizes the constructor gives these ordinals.
                                intBox.setBtnConf(SliderDirection.values()[adjustData.first]);
                                intBox.setSteps(adjustData.offset, adjustData.length);
                                intBox.setRange(DataType2.INT8, adjustData.second, adjustData.third);
                                intBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                intBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(intBox.getObjControl(), true);
                                break;
                            }
                            case 740: {
                                ZDimmerHelper uint8box = Log2.createZDimmerHelper(pageNumber, boxNumber);
                                box = uint8box;
                                PackedData.Profile adjustData = (PackedData.Profile) boxConfig.body;
                                uint8box.setBtnConf(SliderDirection.values()[adjustData.base]);
                                uint8box.setSteps(adjustData.left, adjustData.right);
                                uint8box.setRange(DataType2.UINT8, adjustData.step, adjustData.limit);
                                uint8box.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                uint8box.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(uint8box.getObjControl(), true);
                                break;
                            }
                            case 741: {
                                ZDimmerHelper uint16Box = Log2.createZDimmerHelper(pageNumber, boxNumber);
                                box = uint16Box;
                                PackedData.Config adjustData = (PackedData.Config) boxConfig.body;
                                uint16Box.setBtnConf(SliderDirection.values()[adjustData.first]);
                                uint16Box.setSteps(adjustData.offset, adjustData.length);
                                uint16Box.setRange(DataType2.UINT16, adjustData.second, adjustData.third);
                                uint16Box.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                uint16Box.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(uint16Box.getObjControl(), true);
                                break;
                            }
                            case 742: {
                                ZDimmerHelper percentBox = Log2.createZDimmerHelper(pageNumber, boxNumber);
                                box = percentBox;
                                PackedData.Window adjustData = (PackedData.Window) boxConfig.body;
                                percentBox.setBtnConf(SliderDirection.values()[adjustData.start]);
                                percentBox.setSteps(adjustData.pad, adjustData.tail);
                                percentBox.setRange(DataType2.SCALING, adjustData.mid, adjustData.end);
                                percentBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                percentBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(percentBox.getObjControl(), true);
                                break;
                            }
                            case 743: {
                                ZDimmerHelper f16Box = Log2.createZDimmerHelper(pageNumber, boxNumber);
                                box = f16Box;
                                PackedData.Volume adjustData = (PackedData.Volume) boxConfig.body;
                                f16Box.setBtnConf(SliderDirection.values()[adjustData.first]);
                                f16Box.setRange(DataType2.FLOAT16, adjustData.second, adjustData.third);
                                f16Box.setSteps(adjustData.offset, adjustData.length);
                                f16Box.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                f16Box.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(f16Box.getObjControl(), true);
                                break;
                            }
                            case 744: {
                                ZDimmerHelper int16Box = Log2.createZDimmerHelper(pageNumber, boxNumber);
                                box = int16Box;
                                PackedData.Geometry adjustData = (PackedData.Geometry) boxConfig.body;
                                int16Box.setBtnConf(SliderDirection.values()[adjustData.width]);
                                int16Box.setSteps(adjustData.offset, adjustData.length);
                                int16Box.setRange(DataType2.INT16, adjustData.height, adjustData.depth);
                                int16Box.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                int16Box.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(int16Box.getObjControl(), true);
                                break;
                            }
                            case 745: {
                                ShutterBox incDecBox = Log2.createShutterBox(pageNumber, boxNumber);
                                box = incDecBox;
                                // Page 0, box 1 has its block at 11, so its state is 11, its
                                // control 12 and its stop object 13. Both control and stop are
                                // flagged, because the box writes to both.
                                incDecBox.setIncDecType(SliderDirection.values()[((PackedData.Count) boxConfig.body).count]);
                                incDecBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                incDecBox.setObjStop(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL_STOP_SHUTTER));
                                incDecBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(incDecBox.getObjStop(), true);
                                context.setObjectFlag(incDecBox.getObjControl(), true);
                                break;
                            }
                            case 746: {
                                LongPressButtonBox longPressBox = Log2.createLongPressButtonBox(pageNumber, boxNumber);
                                PackedData.Stride longPressData = (PackedData.Stride) boxConfig.body;
                                // order[] and shift[] need two entries each, for the left and
                                // right buttons, and each shift must be a valid ExecuteMode
                                // ordinal. The control number then becomes APP_OBJECT_GN_ESCENAS,
                                // as for ExecuteBox.
                                longPressBox.setButtonConfig(Z41Box.ButtonSlot.LEFT, longPressData.order[0], ExecuteMode.values()[longPressData.shift[0]]);
                                longPressBox.setButtonConfig(Z41Box.ButtonSlot.RIGHT, longPressData.order[1], ExecuteMode.values()[longPressData.shift[1]]);
                                longPressBox.setObjControl(getObjectNumber(longPressBox, ObjectType.OBJ_TYPE_CONTROL));
                                box = longPressBox;
                                context.setObjectFlag(longPressBox.getObjControl(), true);
                                break;
                            }
                            case 748: {
                                DimmerBox2 dimmerBox = Log2.createDimmerBox2(pageNumber, boxNumber);
                                box = dimmerBox;
                                PackedData.Weight dimmerData = (PackedData.Weight) boxConfig.body;
                                // weight picks the slider direction and bias the dimming step. The
                                // box binds its state to slot one, control to slot two and the
                                // four-bit dimmer to slot three, then flags control and dimmer.
                                dimmerBox.setBtnConf(SliderDirection.values()[dimmerData.weight]);
                                dimmerBox.setDimmStep(dimmerData.bias);
                                dimmerBox.setObjControl(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL));
                                dimmerBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                dimmerBox.setObjDimmer(getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL_4_BITS));
                                context.setObjectFlag(dimmerBox.getObjControl(), true);
                                context.setObjectFlag(dimmerBox.getObjDimmer(), true);
                                break;
                            }
                            default:
                                box = null;
                                break;
                        }

                        // The cast needs every box class in this category to extend DualLabelBox.
                        if (box != null) {
                            ((DualLabelBox) box).setLabels(
                                    IconThemeManager.getInstance().getIconFileName(boxConfig.args[0]),
                                    IconThemeManager.getInstance().getIconFileName(boxConfig.args[1]));
                        }
                    } else if (pageConfig.rules[boxNumber].type == DeviceConstant.PARAMETERS_BOX_CATEGORY_CLIMATE.value) {
                        // thermostat

                        PackedData.Operation boxConfig = this.config.blocks[pageNumber].rules[boxNumber];
                        switch (getBoxType(boxConfig.kind).ordinal()) {
                            case 751: {
                                // Climate mode box: Cue.index must be a valid ConfigType ordinal.
                                // NORMAL gets two fixed icons, cool loaded through
                                // Log2.modeIconLoader and hot from the theme manager; any other
                                // type gets per-mode enable switches.
                                PackedData.Cue modeData = (PackedData.Cue) boxConfig.body;
                                Object[] logArgs = {"PARAMETERS_BOX_TYPE_CLIMA_MODE", modeData.index, pageNumber, boxNumber};
                                ModeSelectorBox.ConfigType configType = ModeSelectorBox.ConfigType.values()[modeData.index];
                                if (configType == ModeSelectorBox.ConfigType.NORMAL) {
                                    ModeSelectorBox modeBoxNormal = Log2.createModeSelectorBox(pageNumber, boxNumber, configType);
                                    modeBoxNormal.setObjControl(getObjectNumber(modeBoxNormal, ObjectType.OBJ_TYPE_CONTROL));
                                    modeBoxNormal.setObjStatus(getObjectNumber(modeBoxNormal, ObjectType.OBJ_TYPE_STATE));
                                    modeBoxNormal.setLabels(
                                            Log2.modeIconLoader(modeBoxNormal, context, true).load(DeviceConstant.PARAMETERS_ICON_MODE_COOL.value),
                                            IconThemeManager.getInstance().getIconFileName(DeviceConstant.PARAMETERS_ICON_MODE_HOT.value));
                                    box = modeBoxNormal;
                                } else {
                                    ModeSelectorBox modeBox = Log2.createModeSelectorBox(pageNumber, boxNumber, configType);
                                    // A mode is enabled only when its levels entry is exactly 1;
                                    // levels needs at least PARAMETERS_CLIMATE_EXTENDED_MODE_MAX
                                    // entries, and the five mode indices below must fall inside
                                    // that count.
                                    Boolean[] enabled = new Boolean[DeviceConstant.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value];
                                    for (int i = 0; i < DeviceConstant.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value; i++) {
                                        enabled[i] = modeData.levels[i] == 1;
                                    }
                                    modeBox.setModeEnabled(ModeSelectorBox.Mode.AUTO, enabled[DeviceConstant.PARAMETERS_CLIMATE_EXTENDED_MODE_AUTO.value]);
                                    modeBox.setModeEnabled(ModeSelectorBox.Mode.COOL, enabled[DeviceConstant.PARAMETERS_CLIMATE_EXTENDED_MODE_COOL.value]);
                                    modeBox.setModeEnabled(ModeSelectorBox.Mode.DRY, enabled[DeviceConstant.PARAMETERS_CLIMATE_EXTENDED_MODE_DRY.value]);
                                    modeBox.setModeEnabled(ModeSelectorBox.Mode.FAN, enabled[DeviceConstant.PARAMETERS_CLIMATE_EXTENDED_MODE_FAN.value]);
                                    modeBox.setModeEnabled(ModeSelectorBox.Mode.HEAT, enabled[DeviceConstant.PARAMETERS_CLIMATE_EXTENDED_MODE_HEAT.value]);
                                    modeBox.setObjControl(getObjectNumber(modeBox, ObjectType.OBJ_TYPE_CONTROL));
                                    modeBox.setObjStatus(getObjectNumber(modeBox, ObjectType.OBJ_TYPE_STATE));
                                    context.setObjectFlag(modeBox.getObjControl(), true);
                                    box = modeBox;
                                }
                                break;
                            }
                            case 747: {
                                // Temperature box: control is slot two and state slot one of the
                                // box block; the body must be Bounds.
                                TemperatureBox temperatureBox = Log2.createTemperatureBox(pageNumber, boxNumber);
                                PackedData.Bounds data = (PackedData.Bounds) boxConfig.body;

                                temperatureBox.setObjControl(getObjectNumber(temperatureBox, ObjectType.OBJ_TYPE_CONTROL));
                                temperatureBox.setObjStatus(getObjectNumber(temperatureBox, ObjectType.OBJ_TYPE_STATE));

                                // data.top picks the adjust mode and must be within
                                // TemperatureBox.AdjustMode. It is the same index that makes the
                                // second object 1 bit or 2 bytes in the constructor.
                                TemperatureBox.AdjustMode adjustMode = TemperatureBox.AdjustMode.values()[data.top];
                                // data.left must be a valid ButtonLayout ordinal.
                                TemperatureBox.ButtonLayout buttonLayout = TemperatureBox.ButtonLayout.values()[data.left];

                                // Adjust mode 0 sets a range from right and bottom, mode 1 a
                                // single step from right, and mode 2 a raw range from the same two
                                // fields; any other ordinal leaves the box without a range or
                                // step.
                                switch (adjustMode.ordinal()) {
                                    case 0:
                                        temperatureBox.setRange(buttonLayout, data.right, data.bottom);
                                        break;
                                    case 1: {
                                        // the step is stored as a signed byte
                                        int step = data.right;
                                        // Adds 256 once to negatives: a stored -6 becomes 250,
                                        // while 20 stays 20.
                                        if (step < 0) {
                                            step += 256;
                                        }
                                        Object[] stepLogArgs = {data.right, step};
                                        temperatureBox.setStepValue(buttonLayout, step);
                                        break;
                                    }
                                    case 2:
                                        temperatureBox.setRawRange(buttonLayout, data.right, data.bottom);
                                        break;
                                    default:
                                        break;
                                }
                                box = temperatureBox;
                                break;
                            }
                            case 749: {
                                ClimateControlBox protectionBox = Log2.createClimateControlBox(pageNumber, boxNumber);
                                // Protection is on only when the Tag value is exactly 1.
                                protectionBox.setProtection(((PackedData.Tag) boxConfig.body).tag == 1);
                                box = protectionBox;
                                protectionBox.setObjControl(getObjectNumber(protectionBox, ObjectType.OBJ_TYPE_CONTROL));
                                protectionBox.setObjStatus(getObjectNumber(protectionBox, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(protectionBox.getObjControl(), true);
                                break;
                            }
                            case 752: {
                                FanSpeedBox fanBox = Log2.createFanSpeedBox(pageNumber, boxNumber);
                                box = fanBox;
                                PackedData.Span fanData = (PackedData.Span) boxConfig.body;
                                // startIndex must be a valid FanConfig ordinal and endIndex a
                                // valid FanMode ordinal.
                                fanBox.setFanCfg(FanSpeedBox.FanConfig.values()[fanData.startIndex]);
                                fanBox.setMode(FanSpeedBox.FanMode.values()[fanData.endIndex]);
                                fanBox.setObjControl(getObjectNumber(fanBox, ObjectType.OBJ_TYPE_CONTROL));
                                fanBox.setObjStatus(getObjectNumber(fanBox, ObjectType.OBJ_TYPE_STATE));
                                context.setObjectFlag(fanBox.getObjControl(), true);
                                break;
                            }
                            default:
                                box = null;
                                break;
                        }

                        // Climate boxes get the same left and right labels from args[0] and
                        // args[1] as the two-button category.
                        if (box != null) {
                            ((DualLabelBox) box).setLabels(
                                    IconThemeManager.getInstance().getIconFileName(boxConfig.args[0]),
                                    IconThemeManager.getInstance().getIconFileName(boxConfig.args[1]));
                        }
                    } else if (pageConfig.rules[boxNumber].type == DeviceConstant.PARAMETERS_BOX_CATEGORY_INDICATOR.value) {
                        // status indicator

                        PackedData.Operation boxConfig = this.config.blocks[pageNumber].rules[boxNumber];
                        // Indicator category: each box binds only a state object in slot one and
                        // flags nothing, since it only displays values; it gets no labels, only
                        // the title set after the chain.
                        switch (getBoxType(boxConfig.kind).ordinal()) {
                            case 717: {
                                BinaryImageBox imageBox = Log2.createBinaryImageBox(pageNumber, boxNumber);
                                PackedData.Spread imageData = (PackedData.Spread) boxConfig.body;
                                // Images come from the settingsStore icon lookup, bits[0] for the
                                // first image and bits[1] for the second.
                                imageBox.setImages(settingsStore.getIconFileName(imageData.bits[0]), settingsStore.getIconFileName(imageData.bits[1]));
                                box = imageBox;
                                imageBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            case 718: {
                                TextIndicatorBox textBox = Log2.createTextIndicatorBox(pageNumber, boxNumber);
                                PackedData.Grid textData = (PackedData.Grid) boxConfig.body;
                                textBox.setTexts(BasePageController.intsToUtf8(textData.grid[0]), BasePageController.intsToUtf8(textData.grid[1]));
                                box = textBox;
                                textBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            case 719: {
                                IndicatorImageView listBox = Log2.createEnumImageIndicatorBox(pageNumber, boxNumber);
                                PackedData.Branch listData = (PackedData.Branch) boxConfig.body;
                                // The arrays always have VALUE_MAX-ordinal entries, whatever head
                                // is. Entries past head stay 0 and null, and a head larger than
                                // that length throws ArrayIndexOutOfBoundsException.
                                int[] listValues = new int[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
                                String[] listTexts = new String[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
                                for (int i = 0; i < listData.head; i++) {
                                    listValues[i] = listData.right[i];
                                    listTexts[i] = IconThemeManager.getInstance().getIconFileName(listData.left[i]);
                                }
                                listBox.setOptions(listTexts, listValues);
                                box = listBox;
                                listBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            case 720: {
                                EnumTextButtonBox textValBox = Log2.createEnumTextButtonBox(pageNumber, boxNumber);
                                PackedData.Cluster textValueData = (PackedData.Cluster) boxConfig.body;
                                // Same fixed-length rule as case 719, with total as the count and
                                // texts decoded from matrix rows.
                                int[] textValues = new int[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
                                String[] texts = new String[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
                                for (int i = 0; i < textValueData.total; i++) {
                                    textValues[i] = textValueData.vector[i];
                                    texts[i] = BasePageController.intsToUtf8(textValueData.matrix[i]);
                                }
                                textValBox.setOptions(texts, textValues);
                                box = textValBox;
                                textValBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            case 721: {
                                ValueBox valueBox = Log2.createValueBox(pageNumber, boxNumber);
                                // Value indicators 721 to 726 share a date object
                                // (APP_OBJECT_GN_FECHA, 1) and minY as their time object, which
                                // loadSettings has already set to 252. They differ in number type,
                                // in the body field that switches logging on at 1, and in units.
                                valueBox.setObjectDate(ObjectIndex.APP_OBJECT_GN_FECHA.index());
                                valueBox.setObjectTime(this.minY);
                                PackedData.Anchor indicatorData = (PackedData.Anchor) boxConfig.body;
                                valueBox.setNumberType(DataType2.UINT8);
                                valueBox.setbLog(indicatorData.anchor == 1);
                                valueBox.setUnits("");
                                box = valueBox;
                                valueBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            case 722: {
                                ValueBox valueBox = Log2.createValueBox(pageNumber, boxNumber);
                                valueBox.setObjectDate(ObjectIndex.APP_OBJECT_GN_FECHA.index());
                                valueBox.setObjectTime(this.minY);
                                PackedData.Gain indicatorData = (PackedData.Gain) boxConfig.body;
                                valueBox.setNumberType(DataType2.INT8);
                                valueBox.setbLog(indicatorData.gain == 1);
                                valueBox.setUnits("");
                                box = valueBox;
                                valueBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            case 723: {
                                ValueBox valueBox = Log2.createValueBox(pageNumber, boxNumber);
                                valueBox.setObjectDate(ObjectIndex.APP_OBJECT_GN_FECHA.index());
                                valueBox.setObjectTime(this.minY);
                                PackedData.Limit indicatorData = (PackedData.Limit) boxConfig.body;
                                valueBox.setNumberType(DataType2.SCALING);
                                valueBox.setbLog(indicatorData.limit == 1);
                                valueBox.setUnits("%");
                                box = valueBox;
                                valueBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            case 724: {
                                ValueBox valueBox = Log2.createValueBox(pageNumber, boxNumber);
                                valueBox.setObjectDate(ObjectIndex.APP_OBJECT_GN_FECHA.index());
                                valueBox.setObjectTime(this.minY);
                                PackedData.Rank indicatorData = (PackedData.Rank) boxConfig.body;
                                valueBox.setNumberType(DataType2.UINT16);
                                valueBox.setbLog(indicatorData.rank == 1);
                                valueBox.setUnits("");
                                box = valueBox;
                                valueBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            case 725: {
                                ValueBox valueBox = Log2.createValueBox(pageNumber, boxNumber);
                                valueBox.setObjectDate(ObjectIndex.APP_OBJECT_GN_FECHA.index());
                                valueBox.setObjectTime(this.minY);
                                PackedData.Phase indicatorData = (PackedData.Phase) boxConfig.body;
                                valueBox.setNumberType(DataType2.INT16);
                                valueBox.setbLog(indicatorData.phase == 1);
                                valueBox.setUnits("");
                                box = valueBox;
                                valueBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            case 726: {
                                ValueBox valueBox = Log2.createValueBox(pageNumber, boxNumber);
                                valueBox.setObjectDate(ObjectIndex.APP_OBJECT_GN_FECHA.index());
                                valueBox.setObjectTime(this.minY);
                                PackedData.Lookup indicatorData = (PackedData.Lookup) boxConfig.body;
                                valueBox.setNumberType(DataType2.FLOAT16);
                                valueBox.setbLog(indicatorData.index == 1);
                                // Only the FLOAT16 indicator takes its unit text from the
                                // configuration; 723 uses "%" and the others use an empty unit.
                                valueBox.setUnits(BasePageController.intsToUtf8(indicatorData.map));
                                box = valueBox;
                                valueBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            default:
                                box = null;
                                break;
                        }
                    } else if (pageConfig.rules[boxNumber].type == DeviceConstant.PARAMETERS_BOX_CATEGORY_SPECIAL.value) {
                        // special box RGB RGBW Timer SceneTimer

                        PackedData.Operation boxConfig = this.config.blocks[pageNumber].rules[boxNumber];
                        // Special category: color, timer, energy, alarm and chrono boxes. Several
                        // cases queue a view in pageViews for buttonBar, and each built box takes
                        // its title from params.
                        switch (getBoxType(boxConfig.kind).ordinal()) {
                            case 750: {
                                DimmerBox colorBox = Log2.createDimmerBox(pageNumber, boxNumber);
                                box = colorBox;
                                PackedData.Level colorConfig = (PackedData.Level) boxConfig.body;
                                // level must be a valid ObjectMode ordinal. Red is always bound;
                                // green and blue are bound and flagged only in individual mode,
                                // matching the three one-byte objects the constructor sizes in
                                // that mode.
                                colorBox.setColorType(DimmerBox.ObjectMode.values()[colorConfig.level]);
                                colorBox.setBoxType(DimmerBox.ColorType.RGB);

                                int RObjId = getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL_CH_R);
                                int GObjId = getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL_CH_G);
                                int BObjId = getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL_CH_B);
                                colorBox.setObjRed(RObjId);
                                if (colorConfig.level == DeviceConstant.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                                    colorBox.setObjGreen(GObjId);
                                    colorBox.setObjBlue(BObjId);
                                    context.setObjectFlag(RObjId, true);
                                    context.setObjectFlag(GObjId, true);
                                    context.setObjectFlag(BObjId, true);
                                } else {
                                    context.setObjectFlag(RObjId, true);
                                }
                                colorBox.setLabels(settingsStore.getIconFileName(boxConfig.args[0]), settingsStore.getIconFileName(boxConfig.args[1]));

                                // Queued for buttonBar; it is sent either in the construction
                                // batch or right after this page is built on demand.
                                ColorBoxData colorData = new ColorBoxData(pageNumber, boxNumber);
                                pageViews.add(colorData);
                                break;
                            }
                            case 753: {
                                TimerBox timerBox = Log2.createTimerBox(pageNumber, boxNumber);
                                box = timerBox;
                                // The timer is a scene timer only when Offset.index is exactly 1;
                                // it binds only a state object and queues a TimerProperty.
                                timerBox.setSceneTimer(((PackedData.Offset) boxConfig.body).index == 1);
                                timerBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));

                                TimerProperty timerProp = new TimerProperty(pageNumber, boxNumber);
                                pageViews.add(timerProp);
                                break;
                            }
                            case 754: {
                                WeeklyTimerBox sceneTimerBox = Log2.createWeeklyTimerBox(pageNumber, boxNumber);
                                box = sceneTimerBox;
                                sceneTimerBox.setSceneTimer(((PackedData.Link) boxConfig.body).target == 1);
                                sceneTimerBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));

                                // Weekday letters and the off, on and scene texts come from fields
                                // that loadSettings fills before it builds any page.
                                sceneTimerBox.setWeekdayLetter(this.labels);
                                sceneTimerBox.setTimeOffStr(this.footer);
                                sceneTimerBox.setTimeOnStr(this.hint);
                                sceneTimerBox.setTimeSceneStr(this.caption);

                                TimerProperty timerProp2 = new TimerProperty(pageNumber, boxNumber);
                                pageViews.add(timerProp2);
                                break;
                            }
                            case 755: {
                                DimmerBox colorBox = Log2.createDimmerBox(pageNumber, boxNumber);
                                box = colorBox;
                                PackedData.Extent rgbwConfig = (PackedData.Extent) boxConfig.body;
                                colorBox.setColorType(DimmerBox.ObjectMode.values()[rgbwConfig.min]);
                                colorBox.setBoxType(DimmerBox.ColorType.RGBW);

                                int RObjId = getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL_CH_R);
                                int GObjId = getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL_CH_G);
                                int BObjId = getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL_CH_B);
                                // The white number comes from getObjectNumber's RGBW branch,
                                // outside the box block; unlike green and blue, it is bound and
                                // flagged in both modes.
                                int W_ObjId = getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL_CH_W);
                                colorBox.setObjRed(RObjId);
                                if (rgbwConfig.min == DeviceConstant.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
                                    colorBox.setObjGreen(GObjId);
                                    colorBox.setObjBlue(BObjId);
                                    context.setObjectFlag(RObjId, true);
                                    context.setObjectFlag(GObjId, true);
                                    context.setObjectFlag(BObjId, true);
                                } else {
                                    context.setObjectFlag(RObjId, true);
                                }
                                context.setObjectFlag(W_ObjId, true);
                                colorBox.setObjWhite(W_ObjId);
                                colorBox.setLabels(settingsStore.getIconFileName(boxConfig.args[0]), settingsStore.getIconFileName(boxConfig.args[1]));

                                ColorBoxData colorData = new ColorBoxData(pageNumber, boxNumber);
                                pageViews.add(colorData);
                                break;
                            }
                            case 756: {
                                EnergyBox energyTypesBox = Log2.createEnergyBox(pageNumber, boxNumber);
                                box = energyTypesBox;
                                // Energy box: date and time objects as for value indicators.
                                // Power, energy, CO2 and cost numbers come from the energy range
                                // selected by Cell.x, while request and reset use slots two and
                                // three of the box block.
                                box.setObjectDate(ObjectIndex.APP_OBJECT_GN_FECHA.index());
                                box.setObjectTime(this.minY);
                                energyTypesBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_ENERGY_POWER));
                                energyTypesBox.setObjRequest(getObjectNumber(box, ObjectType.OBJ_TYPE_ENERGY_REQUEST));
                                energyTypesBox.setObjReboot(getObjectNumber(box, ObjectType.OBJ_TYPE_ENERGY_RESET));
                                energyTypesBox.setObjCO2(getObjectNumber(box, ObjectType.OBJ_TYPE_ENERGY_CO2));
                                energyTypesBox.setObjCost(getObjectNumber(box, ObjectType.OBJ_TYPE_ENERGY_MONEY));
                                energyTypesBox.setObjEnergy(getObjectNumber(box, ObjectType.OBJ_TYPE_ENERGY_ENERGY));
                                PackedData.Cell energyData = (PackedData.Cell) boxConfig.body;
                                // The currency symbol is decoded from cells; the CO2, cost and
                                // energy-or-volume labels are shown only when w, z and y are
                                // exactly 1.
                                energyTypesBox.setCurrencySymbol(BasePageController.intsToUtf8(energyData.cells));
                                energyTypesBox.setHasLabelCO2(energyData.w == 1);
                                energyTypesBox.setHasLabelCost(energyData.z == 1);
                                energyTypesBox.setHasLabelEnergyOrVolume(energyData.y == 1);
                                break;
                            }
                            case 758: {
                                AlarmIndicator alarmIndicator = Log2.createAlarmIndicator(pageNumber, boxNumber);
                                box = alarmIndicator;
                                // The alarm box writes slot two, which is flagged. It queues an
                                // AlarmData view built with both flags false, and is periodic only
                                // when Header.value is 1.
                                int alarmObject = getObjectNumber(box, ObjectType.OBJ_TYPE_CONTROL);
                                this.context.setObjectFlag(alarmObject, true);
                                alarmIndicator.setObjControl(alarmObject);
                                AlarmData alarmData = new AlarmData(pageNumber, boxNumber, false, false);
                                pageViews.add(alarmData);
                                alarmIndicator.setPeriodic(((PackedData.Header) boxConfig.body).value == 1);
                                break;
                            }
                            case 759: {
                                // Binds only a state object, in slot one; the constructor does not
                                // resize this ordinal's slots, so the default sizes from
                                // objectSizes apply.
                                ChronoThermostatBox statusBox = Log2.createChronoThermostatBox(pageNumber, boxNumber);
                                box = statusBox;
                                statusBox.setObjStatus(getObjectNumber(box, ObjectType.OBJ_TYPE_STATE));
                                break;
                            }
                            default:
                                box = null;
                                break;
                        }

                        if (box != null) {
                            box.setTitle(BasePageController.intsToUtf8(boxConfig.params));
                        }
                    } else {
                        // An unknown category is logged and its position left empty.
                        int category = pageConfig.rules[boxNumber].type;
                        Log2.builder("getBoxWithConfig: pageNumber: ", pageNumber, ", boxNumber: ", boxNumber, ", cat: OTHER!!!! value: ").append(category).toString();
                        box = null;
                    }
                    if (box != null) {
                        box.setTitle(BasePageController.intsToUtf8(pageConfig.rules[boxNumber].params));
                    }
                    if (box != null) {

                        // Every built box shares the same context and buttonBar, so the object
                        // flags set above and the queued properties refer to the same tables the
                        // boxes use.
                        box.setObjTable(context);
                        box.setPropTable(buttonBar);

                        page.setBox(boxNumber, box);
                    }
                }
            }
        }
        return page;
    }

    /**
     * Returns null unless the patch set is enabled. Box positions equal patch indices, and
     * positions that createConfigBox rejects stay empty.
     */
    private PageFragment createConfigPage() {
        PageFragment page = null;
        PackedData.PatchSet config = this.config.patchSet;

        if (config.id == 1) {
            page = new PageFragment();
            page.setCompactLayout(config.size == DeviceConstant.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
            if (Log2.isCompactPage(config.vector, page)) {
                int enabledBoxes = 0;
                for (int i = 0; i < DeviceConstant.PARAMETERS_CONFIG_BOX_MAX.value; i++) {
                    if (config.id == 1) enabledBoxes++;
                }
                page.setPageBoxes(enabledBoxes);
            } else {
                page.setPageBoxes(DeviceConstant.PARAMETERS_CONFIG_BOX_MAX.value);
            }

            for (int boxNumber = 0; boxNumber < config.patches.length; boxNumber++) {
                Z41Box box = createConfigBox(boxNumber);

                if (box != null) {
                    box.setObjTable(context);
                    box.setPropTable(buttonBar);

                    page.setBox(boxNumber, box);
                }
            }
        }
        return page;
    }

    /**
     * Always returns a page, unlike the other builders. It holds one PasswordBox per enabled
     * control page, then entries for the profile and config pages when those are enabled.
     */
    private PageFragment createMenuPage() {
        PageFragment page = new PageFragment();
        PackedData.Prefix config = this.config.prefix;

        page.setCompactLayout(config.count == DeviceConstant.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
        // In compact mode the box count is the number of enabled pages cached from page1Position
        // up to menuPosition, so only pages built earlier count. Otherwise room is reserved for
        // totalPages boxes.
        if (Log2.isCompactPage(config.table, page)) {
            int enabledBoxes = 0;
            for (int i = DeviceFamily.getInstance().page1Position; i < DeviceFamily.getInstance().menuPosition; i++) {
                PageFragment pg = pages[i];
                if (pg != null && pg.isEnabled()) enabledBoxes++;
            }
            page.setPageBoxes(enabledBoxes);
        } else {
            page.setPageBoxes(DeviceFamily.getInstance().totalPages);
        }

        // boxIndex counts every block and optionIndex only enabled ones; starting both at -1 makes
        // the first increment yield 0.
        int boxIndex = -1;
        int optionIndex = -1;

        for (int i = 0; i < this.config.blocks.length; i++) {
            PackedData.Block pageConfig = this.config.blocks[i];
            boxIndex++;

            if (pageConfig.id == 1) {
                optionIndex++;

                PasswordBox passwordBox = new PasswordBox();
                passwordBox.setTitle(BasePageController.intsToUtf8(pageConfig.weights));
                // kind selects the icon set returned by Log2.securityIcons and size picks one
                // entry; size must be a valid index of that array.
                passwordBox.setSecurity(Log2.securityIcons(settingsStore, pageConfig.kind, passwordBox)[pageConfig.size]);
                // The target page is the block index, the same number under which
                // createControlPage builds that block's page.
                passwordBox.setPageToChange(boxIndex);
                passwordBox.setPropTable(buttonBar);
                passwordBox.setLabels(this.config.footer.header.table);
                passwordBox.setTwoPasswordSecurity(flag);

                // With blocks enabled, disabled, enabled, a compact menu places their boxes at 0
                // and 1, while a non-compact menu places them at 0 and 2, mirroring page numbers.
                int boxNumber = page.isCompactLayout() ? optionIndex : boxIndex;
                String text = "createMenuPage: controlPage: index: " + boxNumber;
                page.setBox(boxNumber, passwordBox);
            }
        }

        if (this.config.spriteSet.id == 1) {
            // In compact mode the profile entry takes the next free slot and keeps it in
            // optionIndex, so the config entry lands right after it. With two enabled control
            // pages, optionIndex is 1, profile goes to 2 and config to 3; without profile, config
            // goes to 2.
            optionIndex = page.isCompactLayout() ? optionIndex + 1 : DeviceFamily.getInstance().profilePosition;
            PasswordBox passwordBox = new PasswordBox();
            passwordBox.setTitle(BasePageController.intsToUtf8(this.config.spriteSet.vector));
            passwordBox.setSecurity(Log2.securityIcons(settingsStore, DeviceConstant.PARAMETERS_ICON_THEMES.value, passwordBox)[this.config.spriteSet.count]);
            passwordBox.setPageToChange(DeviceFamily.getInstance().profilePosition);
            passwordBox.setPropTable(buttonBar);
            passwordBox.setLabels(this.config.footer.header.table);
            passwordBox.setTwoPasswordSecurity(flag);

            page.setBox(optionIndex, passwordBox);
        }

        if (this.config.patchSet.id == 1) {
            int boxNumber = page.isCompactLayout() ? optionIndex + 1 : DeviceFamily.getInstance().configPosition;
            PasswordBox passwordBox = new PasswordBox();
            passwordBox.setTitle(BasePageController.intsToUtf8(this.config.patchSet.vector));
            passwordBox.setSecurity(Log2.securityIcons(settingsStore, DeviceConstant.PARAMETERS_ICON_SETUP.value, passwordBox)[this.config.patchSet.count]);
            passwordBox.setPageToChange(DeviceFamily.getInstance().configPosition);
            passwordBox.setPropTable(buttonBar);
            passwordBox.setLabels(this.config.footer.header.table);
            passwordBox.setTwoPasswordSecurity(flag);

            page.setBox(boxNumber, passwordBox);
        }

        return page;
    }

    /**
     * Returns null unless the sprite set is enabled. Any exception while building boxes is logged,
     * and the page is returned holding only the boxes placed before the failure.
     */
    private PageFragment createProfilePage() {
        PageFragment page = null;
        PackedData.SpriteSet config = this.config.spriteSet;

        if (config.id == 1) {
            page = new PageFragment();
            page.setEnabled(true);
            page.setCompactLayout(config.size == DeviceConstant.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
            if (Log2.isCompactPage(config.vector, page)) {
                for (int i = 0; i <= DeviceConstant.PARAMETERS_PROFILE_BOX_THEME.value; i++) {
                    int enabled = config.id;
                }
                page.setPageBoxes(DeviceConstant.PARAMETERS_BOX_MAX.value);
            } else {
                page.setPageBoxes(DeviceConstant.PARAMETERS_PROFILE_BOX_THEME.value + 1);
            }
            try {
                for (int boxNumber = 0; boxNumber < config.sprites.length; boxNumber++) {
                    Z41Box box = createProfileBox(boxNumber);

                    if (box != null) {
                        box.setObjTable(context);
                        box.setPropTable(buttonBar);

                        page.setBox(boxNumber, box);
                    }
                }
            } catch (Exception e) {
                Log2.error("==> Exception creating profile page. See code associated to #11106 to get possible causes.", e);
            }
        }
        return page;
    }

    /**
     * Only positions 0 to 3 with a sprite index of 1 produce a box. These boxes are built
     * directly, not through the Log2 factories, and bind fixed special object numbers for both
     * status and control, so each one displays the same value it writes.
     */
    private Z41Box createProfileBox(int boxNumber) {
        Z41Box box = null;
        PackedData.SpriteSet config = this.config.spriteSet;

        if (boxNumber < 4 && config.sprites[boxNumber].index == 1) {
            if (boxNumber == DeviceConstant.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value) {
                ZDimmerHelper brightnessBox = new ZDimmerHelper();
                brightnessBox.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
                brightnessBox.setLabels(
                        settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_BRIGHTNESS_DOWN.value),
                        settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_BRIGHTNESS_UP.value)
                );
                // Brightness and contrast use a SCALING range from 0 to 100 with steps 1 and 10,
                // and start disabled.
                brightnessBox.setRange(DataType2.SCALING, 0, 100);
                brightnessBox.setSteps(1, 10);
                brightnessBox.setObjStatus(ObjectIndex.APP_SPECIAL_OBJECT_BRIGHTNESS.index());
                brightnessBox.setObjControl(ObjectIndex.APP_SPECIAL_OBJECT_BRIGHTNESS.index());
                brightnessBox.setEnabled(false);
                box = brightnessBox;
            } else if (boxNumber == DeviceConstant.PARAMETERS_PROFILE_BOX_CONTRAST.value) {
                ZDimmerHelper contrastBox = new ZDimmerHelper();
                contrastBox.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
                contrastBox.setLabels(
                        settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_CONTRAST_DOWN.value),
                        settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_CONTRAST_UP.value)
                );
                contrastBox.setRange(DataType2.SCALING, 0, 100);
                contrastBox.setSteps(1, 10);
                contrastBox.setObjStatus(ObjectIndex.APP_SPECIAL_OBJECT_CONTRAST.index());
                contrastBox.setObjControl(ObjectIndex.APP_SPECIAL_OBJECT_CONTRAST.index());
                contrastBox.setEnabled(false);
                box = contrastBox;
            } else if (boxNumber == DeviceConstant.PARAMETERS_PROFILE_BOX_MELODY.value) {
                ValueSelectorBox melodyBox = new ValueSelectorBox();
                melodyBox.setLabels(
                        this.settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_ARROW_LEFT.value),
                        this.settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_ARROW_RIGHT.value)
                );
                // Option values 0 to 3 pair with the four icons in order: three melodies, then
                // stop.
                melodyBox.setOptions(
                        new String[]{this.settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_MELODY_1.value),
                                this.settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_MELODY_2.value),
                                this.settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_MELODY_3.value),
                                this.settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_SOUND_STOP.value)
                        }, new int[]{0, 1, 2, 3});
                melodyBox.setObjControl(ObjectIndex.APP_SPECIAL_OBJECT_MELODY.index());
                melodyBox.setObjStatus(ObjectIndex.APP_SPECIAL_OBJECT_MELODY.index());
                melodyBox.setEnabled(false);
                box = melodyBox;
            } else if (boxNumber == DeviceConstant.PARAMETERS_PROFILE_BOX_THEME.value) {
                ThemeSelectorBox themeBox = new ThemeSelectorBox();
                // The outer test already required this sprite's index to be 1, so this evaluates
                // to true here.
                themeBox.setEnabled(this.config.spriteSet.sprites[DeviceConstant.PARAMETERS_PROFILE_BOX_THEME.value].index == 1);
                box = themeBox;
            }
            if (box != null) {
                box.setTitle(BasePageController.intsToUtf8(config.sprites[boxNumber].levels));
            }
        }
        return box;

    }

    /**
     * Device info is looked up on every call. When there is none, or no buttonBar, the IP and
     * version texts stay empty. Otherwise the version joins the second and first entries with a
     * slash: "B" and "A" give "B/A".
     */
    private Z41Box createConfigBox(int boxNumber) {
        Z41Box box = null;
        PackedData.PatchSet config = this.config.patchSet;
        String ipAddress = "";
        String appVersion = "";

        TextRecord extra;
        if (buttonBar != null && (extra = (TextRecord) Log2.findDeviceInfo(buttonBar)) != null) {
            ipAddress = extra.getThird();
            appVersion = extra.getSecond() + "/" + extra.getFirst();
        }
        // Returns null for positions at or above PARAMETERS_CONFIG_BOX_MAX and for disabled
        // patches, which leaves gaps on the config page.
        if (boxNumber < DeviceConstant.PARAMETERS_CONFIG_BOX_MAX.value && config.patches[boxNumber].index == 1) {
            if (boxNumber == DeviceConstant.PARAMETERS_CONFIG_BOX_RESET.value) {
                ToggleButtonBox resetBox = new ToggleButtonBox();
                // Reset and pairing are icon-only toggles with no object numbers, and both start
                // disabled.
                resetBox.setBtnIcon(this.settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_RESTART.value));
                resetBox.setEnabled(false);
                box = resetBox;
            } else if (boxNumber == DeviceConstant.PARAMETERS_CONFIG_BOX_PAIRING.value) {
                ToggleButtonBox pairingBox = new ToggleButtonBox();
                pairingBox.setBtnIcon(this.settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_INFO_PHONE.value));
                pairingBox.setEnabled(false);
                box = pairingBox;
            } else if (boxNumber == DeviceConstant.PARAMETERS_CONFIG_BOX_PROGBTN.value) {
                // The programming switch shows APP_SPECIAL_OBJECT_PROG_LED (241) as status and has
                // no control object; its off and on icons are set both as labels and as indicator
                // images.
                SwitchBox progBox = new SwitchBox();
                progBox.setLabels(this.settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_OFF_1.value), this.settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_ON_1.value));
                progBox.setLabel(IndicatorState.OFF, this.settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_OFF_1.value));
                progBox.setLabel(IndicatorState.ON, this.settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_ON_1.value));
                progBox.setObjStatus(ObjectIndex.APP_SPECIAL_OBJECT_PROG_LED.index());
                progBox.setEnabled(false);
                box = progBox;
            } else if (boxNumber == DeviceConstant.PARAMETERS_CONFIG_BOX_IPADDR.value) {
                TextIndicatorBox ipBox = new TextIndicatorBox();
                ipBox.setTextIndicator(ipAddress);
                box = ipBox;
            } else if (boxNumber == DeviceConstant.PARAMETERS_CONFIG_BOX_APPVERSION.value) {
                TextIndicatorBox versionBox = new TextIndicatorBox();
                versionBox.setTextIndicator(appVersion);
                box = versionBox;
            } else if (boxNumber == DeviceConstant.PARAMETERS_CONFIG_BOX_NTC_CALIBRATION.value) {
                ZDimmerHelper calibrationBox = new ZDimmerHelper();
                calibrationBox.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
                calibrationBox.setLabels(
                        this.settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_TEMP_DECREASE.value),
                        this.settingsStore.getIconFileName(DeviceConstant.PARAMETERS_ICON_TEMP_INCREASE.value)
                );
                // NTC calibration is a FLOAT16 slider whose bounds are -1000 and 1000 encoded with
                // DataPoint.encodeFloat16, with steps 10 and 100. Status and control are both
                // APP_SPECIAL_OBJECT_NTC_CALIBRATION (250), and unlike the other config boxes it
                // stays enabled.
                calibrationBox.setRange(DataType2.FLOAT16,
                        DataPoint.encodeFloat16(-1000),
                        DataPoint.encodeFloat16(1000)
                );

                calibrationBox.setSteps(10, 100);
                calibrationBox.setObjStatus(ObjectIndex.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index());
                calibrationBox.setObjControl(ObjectIndex.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index());
                box = calibrationBox;
            } else if (boxNumber == DeviceConstant.PARAMETERS_CONFIG_BOX_TIME.value) {
                TimeSettingBox timeBox = new TimeSettingBox();
                timeBox.setObjectDate(ObjectIndex.APP_OBJECT_GN_FECHA.index());
                // minX and minY are set in loadSettings before any page is
                // built.
                timeBox.setObjectTime(minX);
                timeBox.setObjectTimeSpecial(minY);
                box = timeBox;
            } else if (boxNumber == DeviceConstant.PARAMETERS_CONFIG_BOX_ALARMLOG.value) {
                // The alarm log box gets only its title from the patch.
                AlarmLogBox logBox = new AlarmLogBox();
                box = logBox;
            }
            if (box != null) {
                box.setTitle(BasePageController.intsToUtf8(config.patches[boxNumber].levels));
            }
        }
        return box;
    }

    protected DeviceConstant getBoxType(int type) {
        // Raw values at or above the table length yield the fallback constant; a negative value
        // throws ArrayIndexOutOfBoundsException, so callers must pass non-negative kinds.
        return type < this.boxTypesByValue.length ? this.boxTypesByValue[type] : DeviceConstant.PARAMETERS_BOX_TYPE_MAX;
    }

    /**
     * Reads page and box numbers back from the box, so it only works for boxes made by the Log2
     * factories. Outside the control-page range it returns 0, the number of APP_OBJECT_GN_HORA.
     * Inside it, control is slot two and state slot one: page 1, box 2 gives state 38 and control
     * 39. Other types start from the block base and are adjusted by box class below.
     */
    private int getObjectNumber(Z41Box box, ObjectType type) {
        int objectIndex = 0;
        int pageNumber = box.getPageNumber();
        int boxNumber = box.getBoxNumber();

        DeviceFamily device = DeviceFamily.getInstance();
        // Both ends of the range are inclusive.
        if (pageNumber >= device.page1Position && pageNumber <= device.controlPages) {

            objectIndex = ObjectIndex.APP_OBJECT_CP_OFFSET.index()
                    + pageNumber * 8 * BoxObjectSlot.values().length
                    + BoxObjectSlot.values().length * boxNumber;

            if (type == ObjectType.OBJ_TYPE_CONTROL) {
                objectIndex += BoxObjectSlot.BOX_OBJ_2.ordinal();
            } else if (type == ObjectType.OBJ_TYPE_STATE) {
                objectIndex += BoxObjectSlot.BOX_OBJ_1.ordinal();
            } else if (type == ObjectType.OBJ_TYPE_ALARM_ICON) {
                // The alarm icon number is the block base itself, returned before any box-class
                // adjustment.
                return objectIndex;
            }

            // These two classes always get APP_OBJECT_GN_ESCENAS (2), whatever type is asked for
            // or number computed above.
            if (box instanceof LongPressButtonBox || box instanceof ExecuteBox) {
                objectIndex = ObjectIndex.APP_OBJECT_GN_ESCENAS.index();
            } else if (box instanceof ShutterBox) {
                // The stop object is base + 2; a control request keeps base + 1 from above.
                if (type == ObjectType.OBJ_TYPE_CONTROL_STOP_SHUTTER) {
                    objectIndex += BoxObjectSlot.BOX_OBJ_3.ordinal();
                }
            } else if (box instanceof DimmerBox2) {
                if (type == ObjectType.OBJ_TYPE_CONTROL_4_BITS) {
                    objectIndex += BoxObjectSlot.BOX_OBJ_3.ordinal();
                }
            } else if (box instanceof DimmerBox) {
                // The channel types match none of the first three tests, so they start from the
                // base: red is base + 0, green base + 1 and blue base + 2.
                if (type == ObjectType.OBJ_TYPE_CONTROL_CH_R) {
                    objectIndex += BoxObjectSlot.BOX_OBJ_1.ordinal();
                } else if (type == ObjectType.OBJ_TYPE_CONTROL_CH_G) {
                    objectIndex += BoxObjectSlot.BOX_OBJ_2.ordinal();
                } else if (type == ObjectType.OBJ_TYPE_CONTROL_CH_B) {
                    objectIndex += BoxObjectSlot.BOX_OBJ_3.ordinal();
                } else if (type == ObjectType.OBJ_TYPE_CONTROL_CH_W) {
                    // White lives outside the box block, at 230 + data.max, where 230 is
                    // APP_OBJECT_RGBW_OFFSET.index() with four numbers reserved. If the box data
                    // is not Extent, the base number is returned unchanged.
                    PackedData.Node2 boxData = this.config.blocks[pageNumber].rules[boxNumber].body;
                    if (boxData instanceof PackedData.Extent) {
                        PackedData.Extent data = (PackedData.Extent) boxData;
                        objectIndex = ObjectIndex.APP_OBJECT_RGBW_OFFSET.index() + data.max;
                    }
                }
            } else if (box instanceof EnergyBox) {
                // The range test relies on OBJ_TYPE_ENERGY_POWER to OBJ_TYPE_ENERGY_MONEY being
                // consecutive in ObjectType. The number is 206 + x ×
                // PARAMETERS_ENERGY_OBJ_MAX.value plus the per-type offset; if the body is not a
                // Cell, the block base is returned unchanged.
                if (type.ordinal() >= ObjectType.OBJ_TYPE_ENERGY_POWER.ordinal() && type.ordinal() <= ObjectType.OBJ_TYPE_ENERGY_MONEY.ordinal()) {
                    PackedData.Node2 boxData = this.config.blocks[pageNumber].rules[boxNumber].body;
                    if (boxData instanceof PackedData.Cell) {
                        PackedData.Cell data = (PackedData.Cell) boxData;
                        objectIndex = ObjectIndex.APP_OBJECT_ENERGY_OFFSET.index() + data.x * DeviceConstant.PARAMETERS_ENERGY_OBJ_MAX.value;
                        switch (type) {
                            case OBJ_TYPE_ENERGY_POWER:
                                objectIndex += DeviceConstant.PARAMETERS_ENERGY_OBJ_POWER.value;
                                break;
                            case OBJ_TYPE_ENERGY_ENERGY:
                                objectIndex += DeviceConstant.PARAMETERS_ENERGY_OBJ_ENERGY.value;
                                break;
                            case OBJ_TYPE_ENERGY_CO2:
                                objectIndex += DeviceConstant.PARAMETERS_ENERGY_OBJ_CO2.value;
                                break;
                            case OBJ_TYPE_ENERGY_MONEY:
                                objectIndex += DeviceConstant.PARAMETERS_ENERGY_OBJ_COST.value;
                                break;
                            default:
                                break;
                        }
                    }
                } else if (type == ObjectType.OBJ_TYPE_ENERGY_REQUEST) {
                    // Request and reset stay inside the box block, at base + 1 and base + 2, the
                    // two slots the constructor sizes for ordinal 756.
                    objectIndex += BoxObjectSlot.BOX_OBJ_2.ordinal();
                } else if (type == ObjectType.OBJ_TYPE_ENERGY_RESET) {
                    objectIndex += BoxObjectSlot.BOX_OBJ_3.ordinal();
                }
            }
        }
        return objectIndex;

    }

    /**
     * Kinds of object a box can ask getObjectNumber for. The energy entries from POWER to MONEY
     * must stay consecutive, because the range test there and the size of
     * APP_OBJECT_ENERGY_OFFSET, (12 - 9 + 1) × 6 = 24, both use their ordinals.
     */
    enum ObjectType {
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

    /**
     * Three slots per box; each ordinal is a slot's offset within the box block, and
     * values().length is the block stride. Adding a slot changes every box number and the size of
     * APP_OBJECT_CP_OFFSET.
     */
    enum BoxObjectSlot {
        BOX_OBJ_1,
        BOX_OBJ_2,
        BOX_OBJ_3
    }

    /**
     * Each entry reserves size consecutive object numbers, and its number is the sum of all
     * earlier sizes. Resulting numbers include GN_HORA 0, GN_FECHA 1, GN_ESCENAS 2, CP_OFFSET 8,
     * THERMOSTAT_1 152, THERMOSTAT_2 179, ENERGY 206, RGBW 230, PROG_LED 241, NTC_CALIBRATION 250,
     * TIME 252 and MAX 254. Inserting or resizing an entry shifts every later number and must be
     * matched in objectSizes.
     */
    public enum ObjectIndex {
        APP_OBJECT_GN_HORA(1),
        APP_OBJECT_GN_FECHA(1),
        APP_OBJECT_GN_ESCENAS(1),
        APP_OBJECT_GN_TEMPERATURA_REAL(1),
        APP_OBJECT_GN_EXTERNAL_TEMP(1),
        APP_OBJECT_GN_ILUMINACION(1),
        APP_OBJECT_GN_BLOQUEO(1),
        APP_OBJECT_GN_WELCOME(1),
        /**
         * 3 × 48 = 144 numbers; at 24 per page, that covers six pages of eight boxes.
         */
        APP_OBJECT_CP_OFFSET(BoxObjectSlot.values().length * 48),
        APP_OBJECT_THERMOSTAT_1_OFFSET(0x1b),
        APP_OBJECT_THERMOSTAT_2_OFFSET(0x1b),
        /**
         * (12 - 9 + 1) × 6 = 24 numbers: four energy object kinds for six possible Cell.x values.
         */
        APP_OBJECT_ENERGY_OFFSET((ObjectType.OBJ_TYPE_ENERGY_MONEY.ordinal() - ObjectType.OBJ_TYPE_ENERGY_POWER.ordinal() + 1) * 6),
        APP_OBJECT_RGBW_OFFSET(4),
        APP_SPECIAL_OBJECT_GET_PARAMS(1),
        APP_SPECIAL_OBJECT_CONTRAST(1),
        APP_SPECIAL_OBJECT_BRIGHTNESS(1),
        APP_SPECIAL_OBJECT_MELODY(1),
        APP_SPECIAL_OBJECT_TEMPERATURE(1),
        APP_SPECIAL_OBJECT_QUIT_IMX_APP(1),
        APP_SPECIAL_OBJECT_RESET_HC08(1),
        APP_SPECIAL_OBJECT_PROG_LED(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_1(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_2(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_3(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_4(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_5(1),
        APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_6(1),
        APP_SPECIAL_OBJECT_SETPOINT_SAVE_1(1),
        APP_SPECIAL_OBJECT_SETPOINT_SAVE_2(1),
        APP_SPECIAL_OBJECT_NTC_CALIBRATION(1),
        APP_SPECIAL_OBJECT_SELF_TEST(1),
        APP_SPECIAL_OBJECT_TIME(1),
        APP_SPECIAL_OBJECT_NETWORK_STATE(1),
        APP_OBJECT_MAX(1);

        /**
         * Public and mutable; changing it at runtime moves the number of every later entry,
         * because index() recomputes from sizes on each call.
         */
        public int size;

        private ObjectIndex(int objectSize) {
            size = objectSize;
        }

        // index is the sum of the sizes of all preceding entries
        public int index() {
            // Recursion goes back to ordinal 0 on every call: RGBW_OFFSET is ENERGY_OFFSET's 206
            // plus its size 24, giving 230.
            if (this.ordinal() == 0) return 0;
            ObjectIndex previous = values()[this.ordinal() - 1];
            return previous.index() + previous.size;
        }
    }

    static {
        // Length 254 equals APP_OBJECT_MAX.index(), one entry per object number. Entries 8 to 151
        // cover the box slots and are the ones the constructor overrides for enabled boxes; the
        // rest stay as listed here.
        DataPoint.ObjectSize[] temp = new DataPoint.ObjectSize[254];

        temp[0] = DataPoint.ObjectSize.OBJ_SIZE_3BYTE;
        temp[1] = DataPoint.ObjectSize.OBJ_SIZE_3BYTE;
        temp[2] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[3] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[4] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[5] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[6] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[7] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;

        temp[8] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[9] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[10] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[11] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[12] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[13] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[14] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[15] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[16] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[17] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[18] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[19] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[20] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[21] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[22] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[23] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[24] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[25] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[26] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[27] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[28] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[29] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[30] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[31] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[32] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[33] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[34] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[35] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[36] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[37] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[38] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[39] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[40] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[41] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[42] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[43] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[44] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[45] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[46] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[47] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;

        temp[48] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[49] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[50] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[51] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[52] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[53] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[54] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[55] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[56] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[57] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[58] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[59] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[60] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[61] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[62] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[63] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[64] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[65] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[66] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[67] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[68] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[69] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[70] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[71] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[72] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[73] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[74] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[75] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[76] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[77] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[78] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[79] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;

        temp[80] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[81] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[82] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[83] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[84] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[85] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[86] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[87] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[88] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[89] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[90] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[91] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[92] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[93] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[94] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[95] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[96] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[97] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[98] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[99] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[100] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[101] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[102] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[103] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[104] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[105] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[106] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[107] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[108] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[109] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[110] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[111] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;

        temp[112] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[113] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[114] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[115] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[116] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[117] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[118] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[119] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[120] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[121] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[122] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[123] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[124] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[125] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[126] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[127] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[128] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[129] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[130] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[131] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[132] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[133] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[134] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[135] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[136] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[137] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[138] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[139] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[140] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[141] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[142] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[143] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;

        temp[144] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[145] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[146] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[147] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[148] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[149] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[150] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[151] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[152] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[153] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[154] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[155] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[156] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[157] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[158] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[159] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[160] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[161] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;

        temp[162] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[163] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[164] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[165] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[166] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[167] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;

        temp[168] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[169] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[170] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[171] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[172] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[173] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[174] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;

        temp[175] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[176] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[177] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[178] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[179] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[180] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;

        temp[181] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[182] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[183] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[184] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[185] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[186] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[187] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;

        temp[188] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[189] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[190] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[191] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[192] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[193] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[194] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[195] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[196] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[197] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[198] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[199] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[200] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[201] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[202] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[203] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[204] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[205] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[206] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[207] = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;
        temp[208] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[209] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[210] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[211] = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;
        temp[212] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[213] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[214] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[215] = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;
        temp[216] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[217] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[218] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[219] = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;
        temp[220] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[221] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[222] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[223] = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;
        temp[224] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[225] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[226] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[227] = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;
        temp[228] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[229] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[230] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[231] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[232] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[233] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[234] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[235] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[236] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[237] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[238] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[239] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[240] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[241] = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
        temp[242] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[243] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[244] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[245] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[246] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[247] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[248] = DataPoint.ObjectSize.OBJ_SIZE_14BYTE;
        temp[249] = DataPoint.ObjectSize.OBJ_SIZE_14BYTE;
        temp[250] = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
        temp[251] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
        temp[252] = DataPoint.ObjectSize.OBJ_SIZE_3BYTE;
        temp[253] = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;

        // Assigned once, when the class is loaded; the constructor only reads it.
        objectSizes = temp;
    }

}
