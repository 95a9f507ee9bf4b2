/*
 * Turns the parsed device configuration into cached page fragments and boxes, and prepares the
 * communication objects those boxes read and write. The constructor indexes box types, copies the
 * static size table into the object cache, narrows sizes per configured slot, starts the language
 * observer and calls initialize, which runs preparePages and then sends all queued properties at
 * once. getPage hands an index to createControlPage, to the config page built from createConfigBox
 * and createProfileBox, or to the menu page, caching any non-null result. objectIdFor, the
 * constructor's size switch and AppObjectId.index share one id layout, so a change to one must be
 * mirrored in the others.
 */
package unnamed;

import com.selletra.z41.comm.properties.kvp.PropertyLCustomTimer;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.PageFragment;
import com.selletra.z41.gui.Z41GuiMain;
import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.DualLabelBox;
import com.selletra.app.gui.box.base.ImageStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41ButtonSecurity;

import java.util.Arrays;

/**
 * Builds and caches the control, menu and config pages from the parsed configuration. Object ids
 * for control-page boxes are derived from the page and box index (see objectIdFor), and their
 * sizes are fixed in the constructor before any page is built.
 */
public class ParameterPageFactory
  extends BasePageController
{
  /**
   * This is not a compile-time constant, so it is set during this class's static initialization.
   * AppObjectId reads it to size INPUT_1_BINARY_OFFSET. Anything that first touches AppObjectId
   * from this class's static code before this line would see 0 here and shift every later id.
   */
  private static final int boxObjectCount = BoxObjectType.values().length;
  /**
   * Shared by all instances and filled once by the static block below: the index is an object id
   * and the entry its default size. The constructor copies every entry into the context and then
   * overrides some ids there per configured slot; this array is not written after static
   * initialization.
   */
  private static final DataPoint.ObjectSize[] objectSizes = new DataPoint.ObjectSize[970];
  /**
   * Maps a raw slot type number to its DeviceParameter constant. Its length is the sentinel's own
   * value, so raw numbers from 0 up to that value minus 1 can be mapped, and anything larger goes
   * to the sentinel through boxType.
   */
  private final DeviceParameter[] boxTypes = new DeviceParameter[DeviceParameter.PARAMETERS_BOX_TYPE_MAX.value];
  /**
   * Parsed configuration read by every builder. It is assigned in the constructor before the
   * per-slot size loop and before any page is built, and the page code indexes its arrays without
   * bounds checks.
   */
  protected DeviceParameters config;
  /**
   * False until the constructor has built every page; getPage flushes pageViews only once it is
   * true.
   */
  protected boolean ready = false;
  /**
   * Created in initLanguageObserver with the object cache and property manager, then given the
   * language and ISO-code object ids.
   */
  protected LanguageChangeObserver langTable;

  // Default sizes of the general, control page and special communication objects
  static
  {
    DataPoint.ObjectSize bit1 = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
    DataPoint.ObjectSize byte1 = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
    DataPoint.ObjectSize byte2 = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
    DataPoint.ObjectSize byte3 = DataPoint.ObjectSize.OBJ_SIZE_3BYTE;
    DataPoint.ObjectSize byte4 = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;
    DataPoint.ObjectSize byte14 = DataPoint.ObjectSize.OBJ_SIZE_14BYTE;
    // The fill ranges are half-open and abut exactly, so every index from 0 to 969 receives a size
    // before the constructor passes them to the context. An object id of 970 or more needs a
    // longer array as well as an entry here.
    objectSizes[0] = byte3;
    objectSizes[1] = byte3;
    objectSizes[2] = byte1;
    objectSizes[3] = byte1;
    objectSizes[4] = byte2;
    objectSizes[5] = byte2;
    objectSizes[6] = byte1;
    objectSizes[7] = byte2;
    Arrays.fill(objectSizes, 8, 20, bit1);
    Arrays.fill(objectSizes, 20, 24, byte14);
    Arrays.fill(objectSizes, 24, 28, byte1);
    // Ids 28 to 795 default to 2 bytes. This covers most of the control-page range 26 to 793 that
    // AppObjectId.index reserves, so a box slot keeps 2-byte objects unless its type has a case in
    // the constructor switch or its page builder sets a size. Ids 24 to 27 are 1 byte from the
    // fill above.
    Arrays.fill(objectSizes, 28, 796, byte2);
    objectSizes[796] = bit1;
    objectSizes[797] = byte2;
    objectSizes[798] = byte1;
    objectSizes[799] = byte2;
    objectSizes[800] = bit1;
    objectSizes[801] = byte1;
    objectSizes[802] = bit1;
    objectSizes[803] = byte2;
    objectSizes[804] = byte1;
    objectSizes[805] = byte2;
    objectSizes[806] = bit1;
    Arrays.fill(objectSizes, 807, 811, byte1);
    Arrays.fill(objectSizes, 811, 813, bit1);
    Arrays.fill(objectSizes, 813, 815, byte1);
    Arrays.fill(objectSizes, 815, 818, bit1);
    Arrays.fill(objectSizes, 818, 820, byte2);
    Arrays.fill(objectSizes, 820, 824, bit1);
    Arrays.fill(objectSizes, 824, 826, byte1);
    Arrays.fill(objectSizes, 826, 829, bit1);
    Arrays.fill(objectSizes, 829, 831, byte1);
    Arrays.fill(objectSizes, 831, 834, bit1);
    Arrays.fill(objectSizes, 834, 836, byte1);
    Arrays.fill(objectSizes, 836, 839, bit1);
    objectSizes[839] = byte1;
    Arrays.fill(objectSizes, 840, 842, bit1);
    Arrays.fill(objectSizes, 842, 844, byte1);
    Arrays.fill(objectSizes, 844, 847, bit1);
    Arrays.fill(objectSizes, 847, 849, byte2);
    Arrays.fill(objectSizes, 849, 853, bit1);
    Arrays.fill(objectSizes, 853, 855, byte1);
    Arrays.fill(objectSizes, 855, 858, bit1);
    Arrays.fill(objectSizes, 858, 860, byte1);
    Arrays.fill(objectSizes, 860, 863, bit1);
    Arrays.fill(objectSizes, 863, 865, byte1);
    Arrays.fill(objectSizes, 865, 868, bit1);
    objectSizes[868] = byte1;
    Arrays.fill(objectSizes, 869, 872, bit1);
    objectSizes[872] = byte1;
    Arrays.fill(objectSizes, 873, 876, bit1);
    objectSizes[876] = byte1;
    Arrays.fill(objectSizes, 877, 879, byte2);
    objectSizes[879] = byte1;
    Arrays.fill(objectSizes, 880, 886, bit1);
    objectSizes[886] = byte1;
    objectSizes[887] = byte2;
    objectSizes[888] = bit1;
    Arrays.fill(objectSizes, 889, 893, byte2);
    Arrays.fill(objectSizes, 893, 898, bit1);
    Arrays.fill(objectSizes, 898, 900, byte1);
    Arrays.fill(objectSizes, 900, 906, bit1);
    Arrays.fill(objectSizes, 906, 908, byte2);
    objectSizes[908] = byte1;
    Arrays.fill(objectSizes, 909, 915, bit1);
    objectSizes[915] = byte1;
    objectSizes[916] = byte2;
    objectSizes[917] = bit1;
    Arrays.fill(objectSizes, 918, 922, byte2);
    Arrays.fill(objectSizes, 922, 927, bit1);
    Arrays.fill(objectSizes, 927, 929, byte1);
    Arrays.fill(objectSizes, 929, 940, bit1);
    Arrays.fill(objectSizes, 940, 952, byte1);
    Arrays.fill(objectSizes, 952, 960, byte14);
    objectSizes[960] = byte2;
    Arrays.fill(objectSizes, 961, 963, byte1);
    objectSizes[963] = byte3;
    Arrays.fill(objectSizes, 964, 967, byte1);
    Arrays.fill(objectSizes, 967, 969, byte2);
    // 969 is the last index and the only 4-byte default.
    objectSizes[969] = byte4;
  }
  
  /**
   * Steps run in this order: box types are indexed, the config is kept, object sizes reach
   * the context, and only then does initialize() build the pages. ready stays false until every
   * page exists. That keeps getPage from flushing pageViews during construction, and initialize()
   * sends them in one batch.
   */
  public ParameterPageFactory(DeviceParameters paramDeviceParameters, ObjectCache paramObjectCache, PropertyManager paramPropertyManager)
  {
    super(paramObjectCache, paramPropertyManager);
    EventBus.register(this, EventBus.EventType.SET_PROPERTY);
    // Every entry starts as the PARAMETERS_BOX_TYPE_MAX sentinel, so boxType never returns null
    // for an unmapped number, and the ordinal() calls on its result cannot dereference null.
    for (int i = 0; i < boxTypes.length; i++) {
      boxTypes[i] = DeviceParameter.PARAMETERS_BOX_TYPE_MAX;
    }
    for (DeviceParameter localDeviceParameter : DeviceParameter.values())
    {
      // Constants are matched by name prefix and stored at their value. A value at or beyond the
      // array length, which includes the sentinel itself, is skipped. When two constants share a
      // value, the later one in declaration order wins.
      if (localDeviceParameter.toString().startsWith("PARAMETERS_BOX_TYPE_"))
      {
        int m = localDeviceParameter.value;
        if (m < boxTypes.length) {
          boxTypes[m] = localDeviceParameter;
        }
      }
    }
    config = paramDeviceParameters;
    // The object count is the table length, 970, and every id gets its default size first. The
    // per-slot loop below runs afterwards, so the sizes it writes are the last ones set for those
    // ids.
    context.resize(objectSizes.length);
    for (int k = 0; k < objectSizes.length; k++) {
      context.setAttribute(k, objectSizes[k]);
    }
    // Object sizes of the boxes configured on the control pages
    for (int k = 0; k < config.pages.length; k++)
    {
      // k is the page index and n the box index, the same pair createControlPage uses. The loop
      // walks every block in config.pages, not only those below controlPages.
      DeviceParameters.PageParams block = config.pages[k];
      // Disabled pages and slots whose id is not 1 are skipped, so their objects keep the static
      // default sizes.
      if (block.enabled == 1) {
        for (int n = 0; n < block.boxes.length; n++) {
          if (block.boxes[n].id == 1)
          {
            DeviceParameter localDeviceParameter = boxType(block.boxes[n].type);
            // Each page reserves 8 boxes of boxObjectCount objects, the same layout objectIdFor
            // uses. Worked, with 8 objects per box: page 1, box 2 starts at 26 + 1 * 64 + 2 * 8 =
            // 106. A slot index of 8 or more would land in the next page's ids.
            int m = AppObjectId.APP_OBJECT_CP_OFFSET.index() + BoxObjectType.values().length * 8 * k + BoxObjectType.values().length * n;
            // The case labels are ordinals of DeviceParameter, not its value fields.
            // Inserting or reordering constants in that enum moves every branch here and in
            // createControlPage and createSpecialBox. Types without a case keep the default size
            // from the static table.
            switch (localDeviceParameter.ordinal())
            {
            case 236: 
            case 237: 
            case 246: 
            case 254: 
            case 255: 
            case 274: 
            case 275: 
            case 276: 
              // Two 1-bit objects at base and base + 1. objectIdFor gives STATE at base + 0 and
              // CONTROL at base + 1, so these are the status and control ids; ordinal 246 is the
              // toggle button createControlPage builds and 254 the switch box.
              context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
              context.setAttribute(m + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
              break;
            case 238: 
            case 239: 
            case 240: 
            case 241: 
            case 242: 
            case 247: 
            case 248: 
            case 249: 
            case 256: 
            case 257: 
            case 258: 
            case 259: 
            case 260: 
            case 270: 
              // Two 1-byte objects at base and base + 1. These ordinals include the UINT8, INT8
              // and scaling numeric buttons (247 to 249), the value and enum selectors (256, 257),
              // the UINT8, INT8 and scaling step boxes (258 to 260) and the matching indicators
              // (240 to 242), as built in createControlPage.
              context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
              context.setAttribute(m + 1, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
              break;
            case 243: 
            case 244: 
            case 245: 
            case 250: 
            case 251: 
            case 252: 
            case 261: 
            case 262: 
            case 263: 
              // Both objects of the slot become 2 bytes; the order of the two calls has no effect.
              // These ordinals are the 16-bit types: UINT16, INT16 and FLOAT16 indicators (243 to
              // 245), numeric buttons (250 to 252) and step boxes (261 to 263).
              context.setAttribute(m + 1, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
              context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
              break;
            case 265: 
              // Ordinal 265 is the shutter box: 1-byte state at base, 1-bit control at base + 1
              // and 1-bit stop at base + 2, the three ids objectIdFor returns for a ShutterBox.
              context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
              context.setAttribute(m + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
              context.setAttribute(m + 2, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
              break;
            case 266: 
              // Ordinal 266 is DimmerBox2: 1-byte state at base, 1-bit control at base + 1 and a
              // 4-bit object at base + 2, the id objectIdFor returns for OBJ_TYPE_CONTROL_4_BITS.
              context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
              context.setAttribute(m + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
              context.setAttribute(m + 2, DataPoint.ObjectSize.OBJ_SIZE_4BIT);
              break;
            case 267: 
            {
              // Ordinal 267 is the temperature box. ext1 is cast to TimerParams, so a slot of this
              // type carrying another record class throws ClassCastException during construction.
              DeviceParameters.TimerParams temperatureConfig = (DeviceParameters.TimerParams)block.boxes[n].ext1;
              context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
              // The status id at base stays 2 bytes in both modes; only base + 1, the control id,
              // becomes 1 bit in relative binary mode.
              if (temperatureConfig.first == DeviceParameter.PARAMETERS_CLIMATE_TEMP_RELATIVE_BINARY.value) {
                context.setAttribute(m + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
              } else {
                context.setAttribute(m + 1, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
              }
              break;
            }
            case 268: 
              // Ordinal 268 is the mode selector. The hot/cold set uses two 1-bit objects for
              // status and control, every other set two 1-byte objects; the same record field, id,
              // picks the ConfigType ordinal in createControlPage.
              if (((DeviceParameters.RangeParams)block.boxes[n].ext1).id == DeviceParameter.PARAMETERS_CLIMATE_MODE_HOT_COLD.value)
              {
                context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
                context.setAttribute(m + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
              }
              else
              {
                context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                context.setAttribute(m + 1, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
              }
              break;
            case 269: 
              // Ordinal 269 is the fan speed box: 1-byte status at base and 1-bit control at base
              // + 1.
              context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
              context.setAttribute(m + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
              break;
            case 271: 
              // Ordinals 271 and 272 are the RGB and RGBW colour boxes. Individual objects give
              // three 1-byte ids at base, base + 1 and base + 2, which objectIdFor returns for
              // red, green and blue; one combined object is a single 3-byte id at base, the red
              // id.
              if (((DeviceParameters.ValueParams)block.boxes[n].ext1).value == DeviceParameter.RGB_OBJECT_TYPE_INDIVIDUAL.value)
              {
                context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                context.setAttribute(m + 1, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                context.setAttribute(m + 2, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
              }
              else
              {
                context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
              }
              break;
            case 272: 
              // In the combined case the RGBW box also wires white at base + 2, which is not sized
              // here and keeps its default from the static table.
              if (((DeviceParameters.ValueBParams)block.boxes[n].ext1).value == DeviceParameter.RGB_OBJECT_TYPE_INDIVIDUAL.value)
              {
                context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                context.setAttribute(m + 1, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                context.setAttribute(m + 2, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
              }
              else
              {
                context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
              }
              break;
            case 283: 
              // Ordinals 283 and 284 follow the same rule, read from the pair record's first
              // field. Their intensity object at base + 3 is not sized in this switch and keeps
              // its default.
              if (((DeviceParameters.PairParams)block.boxes[n].ext1).first == DeviceParameter.RGB_OBJECT_TYPE_INDIVIDUAL.value)
              {
                context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                context.setAttribute(m + 1, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                context.setAttribute(m + 2, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
              }
              else
              {
                context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
              }
              break;
            case 284: 
              if (((DeviceParameters.PairBParams)block.boxes[n].ext1).first == DeviceParameter.RGB_OBJECT_TYPE_INDIVIDUAL.value)
              {
                context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                context.setAttribute(m + 1, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
                context.setAttribute(m + 2, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
              }
              else
              {
                context.setAttribute(m, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
              }
              break;
            case 273: 
            case 285: 
              // Ordinals 273 and 285 are energy boxes. Only base + 6 and base + 7, the ids
              // objectIdFor gives for request and reset, become 1 bit; power, cost, energy and CO2
              // keep their defaults.
              context.setAttribute(m + 6, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
              context.setAttribute(m + 7, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
              break;
            case 289: 
              // Ordinal 289 is the state icon box, whose status objectIdFor places at base + 4;
              // BOX_OBJ_5 has ordinal 4, so that id becomes 14 bytes.
              context.setAttribute(m + BoxObjectType.BOX_OBJ_5.ordinal(), DataPoint.ObjectSize.OBJ_SIZE_14BYTE);
              break;
            default: 
              break;
            }
          }
        }
      }
    }
    // The language observer is created and notified before any page exists. ready is still false,
    // so every getPage call made by initialize leaves the queue for initialize's single send.
    initLanguageObserver();
    initialize();
    // From now on each page getPage builds sends its own queued properties as soon as it is
    // cached.
    ready = true;
  }
  
  /**
   * Builds control page paramInt from config.pages. An inactive block yields null, which getPage
   * does not cache, so that page is rebuilt and yields null on every request. Each active slot
   * becomes one box chosen first by category, then by type ordinal; an unknown pair leaves the
   * slot empty. Every config integer passed to values()[...] must be a valid ordinal of that enum,
   * or the lookup throws ArrayIndexOutOfBoundsException.
   */
  private PageFragment createControlPage(int paramInt)
  {
    Log2.builder("createControlPage: index: ", paramInt, ", total:  ").append(DeviceFamily.getInstance().totalPages).toString();
    // paramInt indexes config.pages directly, so it must be below config.pages.length; getPage
    // calls this only for indexes below controlPages.
    DeviceParameters.PageParams localBlock1 = config.pages[paramInt];
    PageFragment page;
    if (localBlock1.enabled == 1)
    {
      page = new PageFragment();
      // Only control pages call setEnabled(true); the menu page later counts built pages whose
      // isEnabled is true.
      page.setPageNumber(paramInt);
      page.setEnabled(true);
      // option1 chooses the layout: the floating value gives the compact layout, any other value
      // the fixed grid.
      page.setCompactLayout(localBlock1.option1 == DeviceParameter.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
      page.setTitleKey(pageTitleKey(paramInt));
      if (page.isCompactLayout())
      {
        int count = 0;
        for (int i2 = 0; i2 < DeviceParameter.PARAMETERS_BOX_MAX.value; i2++) {
          if (localBlock1.enabled == 1) {
            count++;
          }
        }
        page.setPageBoxes(count);
      }
      else
      {
        // The fixed grid reserves PARAMETERS_BOX_MAX positions, and each box below is placed at
        // its own slot index n, so inactive slots leave gaps.
        page.setPageBoxes(DeviceParameter.PARAMETERS_BOX_MAX.value);
      }
      // This loop runs PARAMETERS_BOX_MAX.value times regardless of block.boxes.length, so each
      // block must carry at least that many slots.
      for (int n = 0; n < DeviceParameter.PARAMETERS_BOX_MAX.value; n++)
      {
        // Slots whose id is not 1 are skipped and their position stays empty; the constructor
        // applies the same test before sizing.
        if (localBlock1.boxes[n].id != 1) {
          continue;
        }
        DeviceParameters.BoxParams slot = config.pages[paramInt].boxes[n];
        // flags selects the category branch and type the box within it. A category matching none
        // of the five branches reaches the final else and leaves the slot empty.
        int category = slot.flags;
        Z41Box box;
        if (category == DeviceParameter.PARAMETERS_BOX_CATEGORY_1_BUTTON_CONTROL.value)
        {
          ButtonControlBox buttonBox;
          // Cases are DeviceParameter ordinals returned by boxType. An ordinal without a case
          // reaches default, which leaves both variables null so the shared step below is skipped.
          switch (boxType(slot.type).ordinal())
          {
          case 246: 
          {
            ToggleButtonBox toggleBox = Log2.createToggleBox(paramInt, n);
            buttonBox = toggleBox;
            box = buttonBox;
            int action = ((DeviceParameters.IdParams)slot.ext1).value;
            toggleBox.setAction(ToggleButtonBox.ToggleAction.values()[action]);
            // Toggle control is base + 1 and status base + 0, both derived from the page and box
            // numbers Log2.createToggleBox already set.
            toggleBox.setObjControl(objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL));
            toggleBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            // With two icons, the box gets an on/off image pair and its icon is synced from the
            // current status value. The status object may be absent from the context, and a null
            // lookup leaves the icon as loaded. The shared step after the switch still sets
            // icons[0] as the button icon for this box too.
            if (slot.options.length > 1)
            {
              toggleBox.setOffStateImage(IconThemeManager.getInstance().getIconFileName(slot.options[0]));
              toggleBox.setOnStateImage(IconThemeManager.getInstance().getIconFileName(slot.options[1]));
              DataPoint status = context.getObject(toggleBox.getObjStatus());
              if (status != null) {
                toggleBox.updateIcon(status.getBoolean());
              }
              break;
            }
            // With one icon it becomes the button icon here, and the shared step after the switch
            // sets the same options[0] icon again.
            toggleBox.setBtnIcon(IconThemeManager.getInstance().getIconFileName(slot.options[0]));
            break;
          }
          case 247: 
          {
            // Cases 247 to 252 each build a NumericControlBox and differ only in the record class
            // cast from ext1 and the data type its value is written as: UINT8, INT8, SCALING,
            // UINT16, INT16 and FLOAT16 in that order. Each gets only a control id; no status
            // object is set.
            NumericControlBox executeBox = Log2.createNumericControlBox(paramInt, n);
            buttonBox = executeBox;
            box = buttonBox;
            executeBox.setValue(DataType2.UINT8, ((DeviceParameters.StepCountParams)slot.ext1).value);
            buttonBox.setObjControl(objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL));
            break;
          }
          case 248: 
          {
            NumericControlBox executeBox = Log2.createNumericControlBox(paramInt, n);
            buttonBox = executeBox;
            box = buttonBox;
            executeBox.setValue(DataType2.INT8, ((DeviceParameters.CountParams)slot.ext1).value);
            buttonBox.setObjControl(objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL));
            break;
          }
          case 249: 
          {
            NumericControlBox executeBox = Log2.createNumericControlBox(paramInt, n);
            buttonBox = executeBox;
            box = buttonBox;
            executeBox.setValue(DataType2.SCALING, ((DeviceParameters.OffsetParams)slot.ext1).value);
            buttonBox.setObjControl(objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL));
            break;
          }
          case 250: 
          {
            NumericControlBox executeBox = Log2.createNumericControlBox(paramInt, n);
            buttonBox = executeBox;
            box = buttonBox;
            executeBox.setValue(DataType2.UINT16, ((DeviceParameters.LimitParams)slot.ext1).value);
            buttonBox.setObjControl(objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL));
            break;
          }
          case 251: 
          {
            NumericControlBox executeBox = Log2.createNumericControlBox(paramInt, n);
            buttonBox = executeBox;
            box = buttonBox;
            executeBox.setValue(DataType2.INT16, ((DeviceParameters.HoldParams)slot.ext1).value);
            buttonBox.setObjControl(objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL));
            break;
          }
          case 252: 
          {
            NumericControlBox executeBox = Log2.createNumericControlBox(paramInt, n);
            buttonBox = executeBox;
            box = buttonBox;
            // Only the float value is decoded from its 16-bit encoding before it is handed over;
            // the integer types pass the raw config value.
            executeBox.setValue(DataType2.FLOAT16, DataPoint.decodeFloat16(((DeviceParameters.CodeParams)slot.ext1).value));
            buttonBox.setObjControl(objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL));
            break;
          }
          case 253: 
          {
            ExecuteBox sceneBox = Log2.createExecuteBox(paramInt, n);
            buttonBox = sceneBox;
            box = buttonBox;
            // Scene boxes get the shared scene-send object as their control id, not a per-box id;
            // see objectIdFor.
            sceneBox.configure(((DeviceParameters.MaskParams)slot.ext1).first, ExecuteMode.values()[((DeviceParameters.MaskParams)slot.ext1).second]);
            buttonBox.setObjControl(objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL));
            break;
          }
          default: 
            buttonBox = null;
            box = null;
            break;
          }
          // In this branch, only the control object of each box is flagged.
          if (box != null)
          {
            // Every box built in this branch needs slot.options[0], or the lookup index is out of
            // range.
            buttonBox.setBtnIcon(IconThemeManager.getInstance().getIconFileName(slot.options[0]));
            context.setObjectFlag(buttonBox.getObjControl(), true);
          }
        }
        else if (category == DeviceParameter.PARAMETERS_BOX_CATEGORY_2_BUTTON_CONTROL.value)
        {
          DualLabelBox dualBox;
          switch (boxType(slot.type).ordinal())
          {
          case 254: 
          {
            SwitchBox imageBox = Log2.createSwitchBox(paramInt, n);
            dualBox = imageBox;
            DeviceParameters.IndexedPairParams imageConfig = (DeviceParameters.IndexedPairParams)slot.ext1;
            // index must be 0 or 1, an OnOffType ordinal. values[0] becomes the OFF label and
            // values[1] the ON label, stored at those IndicatorState ordinals.
            imageBox.setBtnConf(OnOffType.values()[imageConfig.index]);
            imageBox.setLabel(IndicatorState.OFF, IconThemeManager.getInstance().getIconFileName(imageConfig.values[0]));
            imageBox.setLabel(IndicatorState.ON, IconThemeManager.getInstance().getIconFileName(imageConfig.values[1]));
            dualBox.setObjControl(objectIdFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
            // Each case of this branch sets control and, where the box has one, status, then flags
            // the control object before the shared label step.
            imageBox.setObjStatus(objectIdFor(dualBox, ObjectType.OBJ_TYPE_STATE));
            context.setObjectFlag(dualBox.getObjControl(), true);
            box = dualBox;
            break;
          }
          case 255: 
          {
            OnOffBox onOffBox = Log2.createOnOffBox(paramInt, n);
            dualBox = onOffBox;
            DeviceParameters.ModeParams textConfig = (DeviceParameters.ModeParams)slot.ext1;
            // These are localisation keys, not texts. Worked: page 2, box 5 gives
            // pg[2].box[5].uConfig.b2BinTxt.text[0] for off and text[1] for on.
            String offText = String.format("pg[%s].box[%s].uConfig.b2BinTxt.text[0]", Integer.valueOf(paramInt), Integer.valueOf(n));
            String onText = String.format("pg[%s].box[%s].uConfig.b2BinTxt.text[1]", Integer.valueOf(paramInt), Integer.valueOf(n));
            // value picks the OnOffType layout; the two texts are the localisation keys built
            // above.
            onOffBox.setOnOffType(OnOffType.values()[textConfig.value]);
            onOffBox.setIndicatorTexts(offText, onText);
            dualBox.setObjControl(objectIdFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
            onOffBox.setObjStatus(objectIdFor(dualBox, ObjectType.OBJ_TYPE_STATE));
            context.setObjectFlag(dualBox.getObjControl(), true);
            box = dualBox;
            break;
          }
          case 256: 
          {
            ValueSelectorBox selectorBox = Log2.createValueSelectorBox(paramInt, n);
            dualBox = selectorBox;
            DeviceParameters.RouteParams selectorConfig = (DeviceParameters.RouteParams)slot.ext1;
            // alignedValues supplies the number sent for each option and values the icon ids; id
            // is the option count.
            int[] values = selectorConfig.alignedValues;
            int[] icons = selectorConfig.values;
            int count = selectorConfig.id;
            String[] options = new String[count];
            int[] arrayOfInt = new int[count];
            // Exactly count entries are copied, so values and icons must each hold at least count
            // items. A count of 0 yields empty option arrays.
            for (int i3 = 0; i3 < selectorConfig.id; i3++)
            {
              options[i3] = IconThemeManager.getInstance().getIconFileName(icons[i3]);
              arrayOfInt[i3] = values[i3];
            }
            // The two arrays stay index-aligned, so option i stands for arrayOfInt[i].
            selectorBox.setOptions(options, arrayOfInt);
            dualBox.setObjControl(objectIdFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
            selectorBox.setObjStatus(objectIdFor(dualBox, ObjectType.OBJ_TYPE_STATE));
            context.setObjectFlag(dualBox.getObjControl(), true);
            box = dualBox;
            break;
          }
          case 257: 
          {
            EnumTextButtonBox enumBox = Log2.createEnumTextButtonBox(paramInt, n);
            dualBox = enumBox;
            DeviceParameters.MatrixParams selectorConfig = (DeviceParameters.MatrixParams)slot.ext1;
            int[][] texts = selectorConfig.matrix;
            int[] values = selectorConfig.values;
            // count options are built, so values must hold at least that many numbers.
            int count = selectorConfig.count;
            String[] options = new String[count];
            int[] arrayOfInt = new int[count];
            for (int i3 = 0; i3 < selectorConfig.count; i3++)
            {
              // Each option is a key carrying its own index. Worked: the fourth option on page 0,
              // box 1 is pg[0].box[1].uConfig.b2EnumTxt.text[3].
              options[i3] = String.format("pg[%s].box[%s].uConfig.b2EnumTxt.text[%s]", Integer.valueOf(paramInt), Integer.valueOf(n), Integer.valueOf(i3));
              arrayOfInt[i3] = values[i3];
            }
            enumBox.setOptions(options, arrayOfInt);
            dualBox.setObjControl(objectIdFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
            enumBox.setObjStatus(objectIdFor(dualBox, ObjectType.OBJ_TYPE_STATE));
            context.setObjectFlag(dualBox.getObjControl(), true);
            box = dualBox;
            break;
          }
          case 258: 
          {
            ZDimmerHelper stepBox = Log2.createZDimmerHelper(paramInt, n);
            dualBox = stepBox;
            DeviceParameters.ItemParams stepConfig = (DeviceParameters.ItemParams)slot.ext1;
            // Cases 258 to 263 build the same stepping box and differ only in record class and
            // data type (UINT8, INT8, SCALING, UINT16, INT16, FLOAT16). first is a SliderDirection
            // ordinal, second and third the range ends passed to setRange, and fourth and fifth
            // the two step sizes.
            stepBox.setBtnConf(SliderDirection.values()[stepConfig.first]);
            stepBox.setSteps(stepConfig.fourth, stepConfig.fifth);
            stepBox.setRange(DataType2.UINT8, stepConfig.second, stepConfig.third);
            dualBox.setObjControl(objectIdFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
            stepBox.setObjStatus(objectIdFor(dualBox, ObjectType.OBJ_TYPE_STATE));
            context.setObjectFlag(dualBox.getObjControl(), true);
            box = dualBox;
            break;
          }
          case 259: 
          {
            ZDimmerHelper stepBox = Log2.createZDimmerHelper(paramInt, n);
            dualBox = stepBox;
            DeviceParameters.OptionParams stepConfig = (DeviceParameters.OptionParams)slot.ext1;
            stepBox.setBtnConf(SliderDirection.values()[stepConfig.first]);
            stepBox.setSteps(stepConfig.fourth, stepConfig.fifth);
            stepBox.setRange(DataType2.INT8, stepConfig.second, stepConfig.third);
            dualBox.setObjControl(objectIdFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
            stepBox.setObjStatus(objectIdFor(dualBox, ObjectType.OBJ_TYPE_STATE));
            context.setObjectFlag(dualBox.getObjControl(), true);
            box = dualBox;
            break;
          }
          case 260: 
          {
            ZDimmerHelper stepBox = Log2.createZDimmerHelper(paramInt, n);
            dualBox = stepBox;
            DeviceParameters.ListParams stepConfig = (DeviceParameters.ListParams)slot.ext1;
            stepBox.setBtnConf(SliderDirection.values()[stepConfig.first]);
            stepBox.setSteps(stepConfig.fourth, stepConfig.fifth);
            stepBox.setRange(DataType2.SCALING, stepConfig.second, stepConfig.third);
            dualBox.setObjControl(objectIdFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
            stepBox.setObjStatus(objectIdFor(dualBox, ObjectType.OBJ_TYPE_STATE));
            context.setObjectFlag(dualBox.getObjControl(), true);
            box = dualBox;
            break;
          }
          case 261: 
          {
            ZDimmerHelper stepBox = Log2.createZDimmerHelper(paramInt, n);
            dualBox = stepBox;
            DeviceParameters.LabelParams stepConfig = (DeviceParameters.LabelParams)slot.ext1;
            stepBox.setBtnConf(SliderDirection.values()[stepConfig.first]);
            stepBox.setSteps(stepConfig.fourth, stepConfig.fifth);
            stepBox.setRange(DataType2.UINT16, stepConfig.second, stepConfig.third);
            dualBox.setObjControl(objectIdFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
            stepBox.setObjStatus(objectIdFor(dualBox, ObjectType.OBJ_TYPE_STATE));
            context.setObjectFlag(dualBox.getObjControl(), true);
            box = dualBox;
            break;
          }
          case 262: 
          {
            ZDimmerHelper stepBox = Log2.createZDimmerHelper(paramInt, n);
            dualBox = stepBox;
            DeviceParameters.SourceParams stepConfig = (DeviceParameters.SourceParams)slot.ext1;
            stepBox.setBtnConf(SliderDirection.values()[stepConfig.first]);
            stepBox.setSteps(stepConfig.fourth, stepConfig.fifth);
            stepBox.setRange(DataType2.INT16, stepConfig.second, stepConfig.third);
            dualBox.setObjControl(objectIdFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
            stepBox.setObjStatus(objectIdFor(dualBox, ObjectType.OBJ_TYPE_STATE));
            context.setObjectFlag(dualBox.getObjControl(), true);
            box = dualBox;
            break;
          }
          case 263: 
          {
            ZDimmerHelper stepBox = Log2.createZDimmerHelper(paramInt, n);
            dualBox = stepBox;
            DeviceParameters.TargetParams stepConfig = (DeviceParameters.TargetParams)slot.ext1;
            stepBox.setBtnConf(SliderDirection.values()[stepConfig.first]);
            stepBox.setRange(DataType2.FLOAT16, stepConfig.second, stepConfig.third);
            stepBox.setSteps(stepConfig.fourth, stepConfig.fifth);
            dualBox.setObjControl(objectIdFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
            stepBox.setObjStatus(objectIdFor(dualBox, ObjectType.OBJ_TYPE_STATE));
            context.setObjectFlag(dualBox.getObjControl(), true);
            box = dualBox;
            break;
          }
          case 264: 
          {
            LongPressButtonBox sceneBox = Log2.createLongPressButtonBox(paramInt, n);
            DeviceParameters.WordParams sceneConfig = (DeviceParameters.WordParams)slot.ext1;
            // The left and right buttons each carry their own scene and action, but both use the
            // single shared scene-send object.
            sceneBox.setButtonConfig(Z41Box.ButtonSlot.LEFT, sceneConfig.firstValues[0], ExecuteMode.values()[sceneConfig.secondValues[0]]);
            sceneBox.setButtonConfig(Z41Box.ButtonSlot.RIGHT, sceneConfig.firstValues[1], ExecuteMode.values()[sceneConfig.secondValues[1]]);
            // A LongPressButtonBox resolves CONTROL to the shared scene-send object, so the flag
            // set below marks that one object for every such box; no status object is set.
            sceneBox.setObjControl(objectIdFor(sceneBox, ObjectType.OBJ_TYPE_CONTROL));
            dualBox = sceneBox;
            context.setObjectFlag(dualBox.getObjControl(), true);
            box = dualBox;
            break;
          }
          case 265: 
          {
            ShutterBox shutterBox = Log2.createShutterBox(paramInt, n);
            DeviceParameters.ButtonParams shutterConfig = (DeviceParameters.ButtonParams)slot.ext1;
            // first is the SliderDirection ordinal for the two buttons.
            shutterBox.setIncDecType(SliderDirection.values()[shutterConfig.first]);
            shutterBox.setObjControl(objectIdFor(shutterBox, ObjectType.OBJ_TYPE_CONTROL));
            // The stop id is base + 2 under objectIdFor's shutter rule, and both stop and control
            // are flagged. A stopMode of 0 passes true to setStopButton; any other value passes
            // false.
            shutterBox.setObjStop(objectIdFor(shutterBox, ObjectType.OBJ_TYPE_CONTROL_STOP_SHUTTER));
            shutterBox.setObjStatus(objectIdFor(shutterBox, ObjectType.OBJ_TYPE_STATE));
            context.setObjectFlag(shutterBox.getObjStop(), true);
            context.setObjectFlag(shutterBox.getObjControl(), true);
            shutterBox.setStopButton(shutterConfig.second == 0);
            dualBox = shutterBox;
            box = dualBox;
            break;
          }
          case 266: 
          {
            DimmerBox2 dimmerBox = Log2.createDimmerBox2(paramInt, n);
            dualBox = dimmerBox;
            DeviceParameters.RepeatParams dimmerConfig = (DeviceParameters.RepeatParams)slot.ext1;
            // first is the SliderDirection ordinal and second the dimming step. Besides control,
            // the 4-bit object at base + 2 is flagged too.
            dimmerBox.setBtnConf(SliderDirection.values()[dimmerConfig.first]);
            dimmerBox.setDimmStep(dimmerConfig.second);
            dualBox.setObjControl(objectIdFor(dualBox, ObjectType.OBJ_TYPE_CONTROL));
            dimmerBox.setObjStatus(objectIdFor(dualBox, ObjectType.OBJ_TYPE_STATE));
            dimmerBox.setObjDimmer(objectIdFor(dualBox, ObjectType.OBJ_TYPE_CONTROL_4_BITS));
            context.setObjectFlag(dualBox.getObjControl(), true);
            context.setObjectFlag(dimmerBox.getObjDimmer(), true);
            box = dualBox;
            break;
          }
          default: 
            dualBox = null;
            box = null;
            break;
          }
          // This shared step calls setLabels on every box built in this branch with slot.options[0]
          // and [1], so these slots need at least two icons.
          if (box != null) {
            dualBox.setLabels(IconThemeManager.getInstance().getIconFileName(slot.options[0]), IconThemeManager.getInstance().getIconFileName(slot.options[1]));
          }
        }
        else if (category == DeviceParameter.PARAMETERS_BOX_CATEGORY_CLIMATE.value)
        {
          DualLabelBox climateBox;
          switch (boxType(slot.type).ordinal())
          {
          case 278: 
          {
            ClimaFanBox fanBox = Log2.createClimaFanBox(paramInt, n);
            climateBox = fanBox;
            box = climateBox;
            // Only this case hands the box its object table inside the switch, before the fan
            // fields are set; the common step after the switch sets the same table again.
            box.setObjTable(context);
            DeviceParameters.SensorParams fanConfig = (DeviceParameters.SensorParams)slot.ext1;
            // Each fanConfig field fills one box field: first, third and seventh are ordinals of
            // FanAction, FanType and AutoValue, second is the top level, and the other five are
            // flags that are true only for a stored 1.
            fanBox.action = ClimaFanBox.FanAction.values()[fanConfig.first];
            fanBox.maxLevel = fanConfig.second;
            fanBox.fanType = ClimaFanBox.FanType.values()[fanConfig.third];
            fanBox.cycleEnabled = (fanConfig.fourth == 1);
            fanBox.autoEnabled = (fanConfig.fifth == 1);
            fanBox.autoDedicObject = (fanConfig.sixth == 1);
            fanBox.autoValue = ClimaFanBox.AutoValue.values()[fanConfig.seventh];
            fanBox.autoLPActivation = (fanConfig.eighth == 1);
            fanBox.minLevelLocked = (fanConfig.ninth == 1);
            fanBox.setObjControl(objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL));
            fanBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            // The constructor's size switch has no case for this type, so the level and auto
            // object sizes are set here at page-build time. The level object is 1 bit when fanType
            // is the first FanType constant and 1 byte otherwise; the auto object is always 1 bit.
            DataPoint.ObjectSize levelSize = fanBox.fanType == ClimaFanBox.FanType.values()[0] ? DataPoint.ObjectSize.OBJ_SIZE_1BIT : DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
            context.setAttribute(fanBox.getObjControl(), levelSize);
            context.setObjectFlag(fanBox.getObjControl(), true);
            int index = AppObjectId.APP_OBJECT_CP_OFFSET.index();
            int pageBase = paramInt * 8 * BoxObjectType.values().length + index;
            // Worked for page 1, box 2 with 8 objects per box: pageBase is 64 + 26 = 90 and the
            // auto id is 2 * 8 + 90 + 2 = 108, the same id objectIdFor gives FAN_AUTO (base 106
            // plus BOX_OBJ_3's ordinal 2).
            fanBox.autoObjectId = Log2.objectIndex(BoxObjectType.values().length, n, pageBase, 2);
            context.setAttribute(fanBox.autoObjectId, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
            // setAction runs last, after every field above, and passes back the action already
            // stored.
            fanBox.setAction(fanBox.action);
            break;
          }
          case 267: 
          {
            TemperatureBox temperatureBox = Log2.createTemperatureBox(paramInt, n);
            climateBox = temperatureBox;
            box = climateBox;
            DeviceParameters.TimerParams temperatureConfig = (DeviceParameters.TimerParams)slot.ext1;
            // Status is base + 0 and control base + 1; only control is flagged.
            temperatureBox.setObjControl(objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL));
            temperatureBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            context.setObjectFlag(temperatureBox.getObjControl(), true);
            // labelTwo is copied from device info in preparePages before any page is built. If it
            // is still null here, equals throws NullPointerException.
            String version = DeviceFamily.getInstance().labelTwo;
            // Only the two exact version texts turn the flag on; any other value turns it off.
            temperatureBox.setPro31(version.equals("3.1.0") || version.equals("3.1.1"));
            // first and second are ordinals of AdjustMode and ButtonLayout; fields third to sixth
            // are read by whichever setter the mode picks.
            TemperatureBox.AdjustMode configType = TemperatureBox.AdjustMode.values()[temperatureConfig.first];
            TemperatureBox.ButtonLayout displayType = TemperatureBox.ButtonLayout.values()[temperatureConfig.second];
            int typeIndex = configType.ordinal();
            // ConfigType ordinal 0 sets limits, 1 an offset and 2 a range. Any later ordinal
            // leaves the box without limits, offset or range.
            if (typeIndex == 0)
            {
              temperatureBox.setRangeAndSteps(displayType, temperatureConfig.third, temperatureConfig.fourth, temperatureConfig.fifth, temperatureConfig.sixth);
            }
            else if (typeIndex == 1)
            {
              // the offset is stored as a signed byte
              int offset = temperatureConfig.third;
              // Worked: a stored -1 becomes 255 and -20 becomes 236; values from 0 to 127 pass
              // unchanged.
              if (offset < 0) {
                offset += 256;
              }
              temperatureBox.setStepValue(displayType, offset);
            }
            else if (typeIndex == 2)
            {
              temperatureBox.setRawRangeAndSteps(displayType, temperatureConfig.third, temperatureConfig.fourth, temperatureConfig.fifth, temperatureConfig.sixth);
            }
            break;
          }
          case 268: 
          {
            DeviceParameters.RangeParams modeConfig = (DeviceParameters.RangeParams)slot.ext1;
            // id is the ConfigType ordinal, the same field the constructor compares with the
            // hot/cold value when sizing.
            ModeSelectorBox.ConfigType modeSet = ModeSelectorBox.ConfigType.values()[modeConfig.id];
            // The NORMAL set loads fixed cool and heat icons, but the shared step after the switch
            // calls setLabels again with slot.options[0] and [1].
            if (modeSet == ModeSelectorBox.ConfigType.NORMAL)
            {
              ModeSelectorBox modeBox = Log2.createModeSelectorBox(paramInt, n, modeSet);
              climateBox = modeBox;
              box = climateBox;
              modeBox.setObjControl(objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL));
              modeBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
              modeBox.setLabels(IconThemeManager.getInstance().getIconFileName(DeviceParameter.PARAMETERS_ICON_MODE_COOL.value), IconThemeManager.getInstance().getIconFileName(DeviceParameter.PARAMETERS_ICON_MODE_HOT.value));
              break;
            }
            ModeSelectorBox modeBox = Log2.createModeSelectorBox(paramInt, n, modeSet);
            Boolean[] modes = new Boolean[DeviceParameter.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value];
            for (int i3 = 0; i3 < DeviceParameter.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value; i3++) {
              // extendedModes must hold PARAMETERS_CLIMATE_EXTENDED_MODE_MAX entries. A 1 enables
              // a mode; any other value disables it.
              modes[i3] = modeConfig.values[i3] == 1;
            }
            // Each Mode reads its flag at its own PARAMETERS_CLIMATE_EXTENDED_MODE_* index, so the
            // order of modeConfig.values follows those constants, not the order of the Mode enum.
            modeBox.setModeEnabled(ModeSelectorBox.Mode.AUTO, modes[DeviceParameter.PARAMETERS_CLIMATE_EXTENDED_MODE_AUTO.value].booleanValue());
            modeBox.setModeEnabled(ModeSelectorBox.Mode.COOL, modes[DeviceParameter.PARAMETERS_CLIMATE_EXTENDED_MODE_COOL.value].booleanValue());
            modeBox.setModeEnabled(ModeSelectorBox.Mode.DRY, modes[DeviceParameter.PARAMETERS_CLIMATE_EXTENDED_MODE_DRY.value].booleanValue());
            modeBox.setModeEnabled(ModeSelectorBox.Mode.FAN, modes[DeviceParameter.PARAMETERS_CLIMATE_EXTENDED_MODE_FAN.value].booleanValue());
            modeBox.setModeEnabled(ModeSelectorBox.Mode.HEAT, modes[DeviceParameter.PARAMETERS_CLIMATE_EXTENDED_MODE_HEAT.value].booleanValue());
            modeBox.setObjControl(objectIdFor(modeBox, ObjectType.OBJ_TYPE_CONTROL));
            modeBox.setObjStatus(objectIdFor(modeBox, ObjectType.OBJ_TYPE_STATE));
            // The NORMAL branch breaks before this point, so only extended mode sets flag their
            // control object.
            context.setObjectFlag(modeBox.getObjControl(), true);
            climateBox = modeBox;
            box = climateBox;
            break;
          }
          case 269: 
          {
            FanSpeedBox fanBox = Log2.createFanSpeedBox(paramInt, n);
            climateBox = fanBox;
            box = climateBox;
            DeviceParameters.ToggleParams fanConfig = (DeviceParameters.ToggleParams)slot.ext1;
            // first and second are FanConfig and FanMode ordinals; the fan range is STANDARD
            // whatever the config holds.
            fanBox.setFanCfg(FanSpeedBox.FanConfig.values()[fanConfig.first]);
            fanBox.setMode(FanSpeedBox.FanMode.values()[fanConfig.second]);
            fanBox.setObjControl(objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL));
            fanBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            fanBox.setFanRange(FanSpeedBox.FanRange.STANDARD);
            context.setObjectFlag(climateBox.getObjControl(), true);
            break;
          }
          case 270: 
          {
            ClimateControlBox controlBox = Log2.createClimateControlBox(paramInt, n);
            climateBox = controlBox;
            box = climateBox;
            DeviceParameters.ScheduleParams controlConfig = (DeviceParameters.ScheduleParams)slot.ext1;
            // Both settings are true only for a stored 1.
            controlBox.setProtection(controlConfig.first == 1);
            controlBox.setAutoMode(controlConfig.second == 1);
            controlBox.setObjControl(objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL));
            controlBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            context.setObjectFlag(climateBox.getObjControl(), true);
            break;
          }
          default: 
            climateBox = null;
            box = null;
            break;
          }
          if (box != null) {
            // Every climate box built above needs slot.options[0] and [1].
            climateBox.setLabels(IconThemeManager.getInstance().getIconFileName(slot.options[0]), IconThemeManager.getInstance().getIconFileName(slot.options[1]));
          }
        }
        else if (category == DeviceParameter.PARAMETERS_BOX_CATEGORY_INDICATOR.value)
        {
          // Indicator boxes only get a status object; no case in this branch flags an object or
          // sets a control id.
          switch (boxType(slot.type).ordinal())
          {
          case 281: 
          {
            ValueBox valueBox = Log2.createValueBox(paramInt, n);
            box = valueBox;
            // Both setters take object ids assigned in preparePages: maxY is the date object and
            // minY the special time object. Pages built before preparePages sets them would get
            // the field defaults.
            box.setObjectDate(maxY);
            box.setObjectTime(minY);
            // The numeric indicator cases (281, 282 and 240 to 245) differ only in record class,
            // number type and unit key. In each, a value of 1 sets the bLog flag, and range
            // carries the per-level zoom flags handed to applyZoomLevels.
            DeviceParameters.PulseParams indicatorConfig = (DeviceParameters.PulseParams)slot.ext1;
            valueBox.setNumberType(DataType2.INT32);
            valueBox.setbLog(indicatorConfig.value == 1);
            // Worked: page 2, box 0 gives the unit key pg[2].box[0].uConfig.indI32.unit.
            valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indI32.unit", Integer.valueOf(paramInt), Integer.valueOf(n)));
            valueBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            applyZoomLevels(valueBox, indicatorConfig.range);
            break;
          }
          case 282: 
          {
            ValueBox valueBox = Log2.createValueBox(paramInt, n);
            box = valueBox;
            box.setObjectDate(maxY);
            box.setObjectTime(minY);
            DeviceParameters.PulseSlotParams indicatorConfig = (DeviceParameters.PulseSlotParams)slot.ext1;
            valueBox.setNumberType(DataType2.FLOAT32);
            valueBox.setbLog(indicatorConfig.value == 1);
            valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indF32.floatUnit", Integer.valueOf(paramInt), Integer.valueOf(n)));
            valueBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            applyZoomLevels(valueBox, indicatorConfig.range);
            break;
          }
          case 289: 
          {
            StateIconBox iconBox = Log2.createStateIconBox(paramInt, n);
            box = iconBox;
            // objectIdFor places a StateIconBox's status at base + 4, not at base.
            iconBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            break;
          }
          case 236: 
          {
            BinaryImageBox imageBox = Log2.createBinaryImageBox(paramInt, n);
            box = imageBox;
            DeviceParameters.SceneListParams imageConfig = (DeviceParameters.SceneListParams)slot.ext1;
            // values[0] and values[1] are the two image icon ids; this case resolves them through
            // settingsStore instead of the theme singleton.
            imageBox.setImages(settingsStore.getIconFileName(imageConfig.values[0]), settingsStore.getIconFileName(imageConfig.values[1]));
            imageBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            break;
          }
          case 237: 
          {
            TextIndicatorBox textBox = Log2.createTextIndicatorBox(paramInt, n);
            box = textBox;
            DeviceParameters.SceneTriggerParams textConfig = (DeviceParameters.SceneTriggerParams)slot.ext1;
            // Worked: page 0, box 3 gives pg[0].box[3].uConfig.indBinTxt.text[0] and text[1].
            textBox.setTexts(String.format("pg[%s].box[%s].uConfig.indBinTxt.text[0]", Integer.valueOf(paramInt), Integer.valueOf(n)), String.format("pg[%s].box[%s].uConfig.indBinTxt.text[1]", Integer.valueOf(paramInt), Integer.valueOf(n)));
            textBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            break;
          }
          case 238: 
          {
            IndicatorImageView enumBox = Log2.createEnumImageIndicatorBox(paramInt, n);
            box = enumBox;
            DeviceParameters.CycleParams enumConfig = (DeviceParameters.CycleParams)slot.ext1;
            // The arrays are sized to the maximum option count, and only the first count entries
            // are filled; the rest stay 0 and null. A count above that maximum throws
            // ArrayIndexOutOfBoundsException.
            int[] values = new int[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
            String[] options = new String[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
            for (int i3 = 0; i3 < enumConfig.count; i3++)
            {
              // extraValues holds the state numbers and values the icon ids, index-aligned, so
              // each must hold count entries.
              values[i3] = enumConfig.extraValues[i3];
              options[i3] = IconThemeManager.getInstance().getIconFileName(enumConfig.values[i3]);
            }
            enumBox.setOptions(options, values);
            enumBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            break;
          }
          case 239: 
          {
            EnumTextButtonBox enumBox = Log2.createEnumTextButtonBox(paramInt, n);
            box = enumBox;
            DeviceParameters.ScheduleListParams enumConfig = (DeviceParameters.ScheduleListParams)slot.ext1;
            int[] values = new int[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
            String[] options = new String[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
            for (int i3 = 0; i3 < enumConfig.count; i3++)
            {
              // Option i carries values[i] and the text key with index i.
              values[i3] = enumConfig.values[i3];
              options[i3] = String.format("pg[%s].box[%s].uConfig.indEnumTxt.text[%s]", Integer.valueOf(paramInt), Integer.valueOf(n), Integer.valueOf(i3));
            }
            enumBox.setOptions(options, values);
            enumBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            break;
          }
          case 240: 
          {
            ValueBox valueBox = Log2.createValueBox(paramInt, n);
            box = valueBox;
            box.setObjectDate(maxY);
            box.setObjectTime(minY);
            DeviceParameters.OutputParams indicatorConfig = (DeviceParameters.OutputParams)slot.ext1;
            valueBox.setNumberType(DataType2.UINT8);
            valueBox.setbLog(indicatorConfig.value == 1);
            valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indU8.unit", Integer.valueOf(paramInt), Integer.valueOf(n)));
            valueBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            applyZoomLevels(valueBox, indicatorConfig.range);
            break;
          }
          case 241: 
          {
            ValueBox valueBox = Log2.createValueBox(paramInt, n);
            box = valueBox;
            box.setObjectDate(maxY);
            box.setObjectTime(minY);
            DeviceParameters.StepParams indicatorConfig = (DeviceParameters.StepParams)slot.ext1;
            valueBox.setNumberType(DataType2.INT8);
            valueBox.setbLog(indicatorConfig.value == 1);
            valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indI8.unit", Integer.valueOf(paramInt), Integer.valueOf(n)));
            valueBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            applyZoomLevels(valueBox, indicatorConfig.range);
            break;
          }
          case 242: 
          {
            ValueBox valueBox = Log2.createValueBox(paramInt, n);
            box = valueBox;
            box.setObjectDate(maxY);
            box.setObjectTime(minY);
            DeviceParameters.TimeSlotListParams indicatorConfig = (DeviceParameters.TimeSlotListParams)slot.ext1;
            valueBox.setNumberType(DataType2.SCALING);
            valueBox.setbLog(indicatorConfig.value == 1);
            // The scaling type always shows "%"; the other numeric types use a per-box unit key.
            valueBox.setUnits("%");
            valueBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            applyZoomLevels(valueBox, indicatorConfig.range);
            break;
          }
          case 243: 
          {
            ValueBox valueBox = Log2.createValueBox(paramInt, n);
            box = valueBox;
            box.setObjectDate(maxY);
            box.setObjectTime(minY);
            DeviceParameters.RelaySlotParams indicatorConfig = (DeviceParameters.RelaySlotParams)slot.ext1;
            valueBox.setNumberType(DataType2.UINT16);
            valueBox.setbLog(indicatorConfig.value == 1);
            valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indU16.unit", Integer.valueOf(paramInt), Integer.valueOf(n)));
            valueBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            applyZoomLevels(valueBox, indicatorConfig.range);
            break;
          }
          case 244: 
          {
            ValueBox valueBox = Log2.createValueBox(paramInt, n);
            box = valueBox;
            box.setObjectDate(maxY);
            box.setObjectTime(minY);
            DeviceParameters.DelaySlotParams indicatorConfig = (DeviceParameters.DelaySlotParams)slot.ext1;
            valueBox.setNumberType(DataType2.INT16);
            valueBox.setbLog(indicatorConfig.value == 1);
            valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indI16.unit", Integer.valueOf(paramInt), Integer.valueOf(n)));
            valueBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            applyZoomLevels(valueBox, indicatorConfig.range);
            break;
          }
          case 245: 
          {
            ValueBox valueBox = Log2.createValueBox(paramInt, n);
            box = valueBox;
            box.setObjectDate(maxY);
            box.setObjectTime(minY);
            DeviceParameters.SendParams indicatorConfig = (DeviceParameters.SendParams)slot.ext1;
            valueBox.setNumberType(DataType2.FLOAT16);
            valueBox.setbLog(indicatorConfig.value == 1);
            valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indF16.floatUnit", Integer.valueOf(paramInt), Integer.valueOf(n)));
            valueBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
            applyZoomLevels(valueBox, indicatorConfig.range);
            break;
          }
          default: 
            box = null;
            break;
          }
        }
        else if (category == DeviceParameter.PARAMETERS_BOX_CATEGORY_SPECIAL.value)
        {
          // createSpecialBox sets its own title and returns null for an unknown type.
          box = createSpecialBox(paramInt, n);
        }
        else
        {
          Log2.builder("getBoxWithConfig: pageNumber: ", paramInt, ", boxNumber: ", n, ", cat: OTHER!!!! value: ").append(category).toString();
          box = null;
        }
        // Title, security and protection apply to every box kind. protectionLevel and
        // partProtection must be valid ordinals of their enums. The six labels are passed in the
        // fixed order footer, hint, caption, message, tooltip, description, which must match the
        // texts loaded in loadSecurityLabels.
        if (box != null)
        {
          // The raw title from the slot is set now; reloadTexts replaces it with the keyed title.
          box.setTitle(BasePageController.intsToUtf8(slot.titleLabel));
          // security.first of 1 turns on two-password security for every box, the same test
          // loadSecurityLabels stores in flag.
          box.setTwoPasswordSecurity(config.generalPage.security.first == 1);
          box.setBSLabelsMultilang(footer, hint, caption, message, tooltip, description);
          // first and second of the slot index ProtectionLevel and PartProtection.
          box.setBoxProtectionLevel(Z41Box.ProtectionLevel.values()[config.pages[paramInt].boxes[n].first]);
          box.setPartProtected(Z41Box.PartProtection.values()[config.pages[paramInt].boxes[n].second]);
        }
        if (box != null)
        {
          // Each box receives the object and property tables before it is placed on the page.
          box.setObjTable(context);
          // buttonBar is the property manager, given to each box as its property table.
          box.setPropTable(buttonBar);
          page.setBox(n, box);
        }
      }
    }
    else
    {
      page = null;
    }
    return page;
  }
  
  @Override
  public PageFragment getPage(int paramInt)
  {
    // Returns the cached page or builds it: control pages below controlPages, the config page and
    // the menu page. Any other index yields null. A null result is not stored, so those indexes
    // are rebuilt on each call. paramInt must be within BasePageController.pages.
    PageFragment page = BasePageController.pages[paramInt];
    DeviceFamily family = DeviceFamily.getInstance();
    if (page == null)
    {
      // Any index below controlPages is built as a control page, including indexes below
      // page1Position, which get no menu box.
      if (paramInt < family.controlPages)
      {
        page = createControlPage(paramInt);
      }
      else
      {
        int configPosition = family.configPosition;
        int i2 = 0;
        if (paramInt == configPosition)
        {
          DeviceParameters.ConfigPageParams configPage = config.configPage;
          // A config page whose id is not 1 yields null, which is not cached.
          if (configPage.id == 1)
          {
            page = Log2.createPage(paramInt);
            // first selects the layout: the floating value gives the compact layout.
            page.setCompactLayout(configPage.first == DeviceParameter.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
            page.setTitleKey(pageTitleKey(paramInt));
            if (page.isCompactLayout())
            {
              int count = 0;
              for (int i4 = 0; i4 < DeviceParameter.PARAMETERS_CONFIG_BOX_MAX.value; i4++) {
                if (configPage.id == 1) {
                  count++;
                }
              }
              page.setPageBoxes(count);
            }
            else
            {
              page.setPageBoxes(DeviceParameter.PARAMETERS_CONFIG_BOX_MAX.value);
            }
            // Config boxes are numbered by their index in configPage.boxes. reloadTexts later
            // rebuilds the config.box[n] title key from that number.
            for (; i2 < configPage.boxes.length; i2++)
            {
              // createConfigBox returns null for inactive or unknown entries, and that position
              // stays empty.
              Z41Box box = createConfigBox(i2);
              if (box != null)
              {
                // The config index becomes the box number, which objectIdFor compares with the
                // device and profile constants and reloadTexts uses for the title key.
                box.setBoxNumber(i2);
                box.setObjTable(context);
                box.setPropTable(buttonBar);
                page.setBox(i2, box);
              }
            }
          }
          else
          {
            page = null;
          }
        }
        else if (paramInt == family.menuPosition)
        {
          page = Log2.createPage(paramInt);
          // The menu layout comes from menuPage.layout, compared with the same floating value.
          page.setCompactLayout(config.menuPage.layout == DeviceParameter.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
          page.setTitleKey(pageTitleKey(paramInt));
          if (page.isCompactLayout())
          {
            int count = 0;
            // This counts control pages that are already built and enabled, so those pages must
            // exist first. preparePages builds pages in ascending order, and this branch is only
            // reached for indexes at or above controlPages.
            for (int p = DeviceFamily.getInstance().page1Position; p < DeviceFamily.getInstance().controlPages; p++)
            {
              PageFragment other = BasePageController.pages[p];
              if (other != null && other.isEnabled()) {
                count++;
              }
            }
            page.setPageBoxes(count);
          }
          else
          {
            // The fixed grid has one position per index below controlPages, so disabled pages
            // leave gaps.
            page.setPageBoxes(DeviceFamily.getInstance().controlPages);
          }
          // position counts every block from page1Position; enabledPosition counts only the active
          // ones. Worked: with page1Position 1, block 2 inactive and block 3 active, block 3 gets
          // position 2 and enabledPosition 1. The compact layout places it in box 1; otherwise it
          // sits in box 2 and box 1 stays empty. Either way the box links to position 2.
          int p = DeviceFamily.getInstance().page1Position;
          int position = -1;
          int enabledPosition = -1;
          for (; p < DeviceFamily.getInstance().controlPages; p++)
          {
            // Blocks are read from page1Position up; pages below it get no menu box.
            DeviceParameters.PageParams block = config.pages[p];
            position++;
            if (block.enabled == 1)
            {
              enabledPosition++;
              // Each enabled page gets a fresh PasswordBox that links to it by position;
              // setPageToChange receives position, not p.
              PasswordBox menuBox = new PasswordBox();
              menuBox.setTitleByKey(pageTitleKey(p));
              // The box number is the page index p, while placement uses position or
              // enabledPosition.
              menuBox.setBoxNumber(p);
              // block.option2 indexes both the SecurityLevel and the ProtectionLevel enums, so it
              // must be valid for both.
              menuBox.setBtnIcon(settingsStore.getIconFileName(block.option3));
              menuBox.setSecurity(PasswordBox.SecurityLevel.values()[block.option2]);
              menuBox.setPageToChange(position);
              menuBox.setPropTable(buttonBar);
              menuBox.setLabelsMultilang(footer, hint, caption, message, tooltip, description);
              // flag is the two-password setting stored by loadSecurityLabels.
              menuBox.setTwoPasswordSecurity(flag);
              page.setBox(page.isCompactLayout() ? enabledPosition : position, menuBox);
              menuBox.setBoxProtectionLevel(Z41Box.ProtectionLevel.values()[block.option2]);
            }
          }
          if (config.configPage.id == 1) {
            // When the config page is active, the security buttons share buttonBar as their
            // property table.
            Z41ButtonSecurity.setPropTable(buttonBar);
          }
        }
      }
      if (page != null)
      {
        // Only non-null pages are cached.
        BasePageController.pages[paramInt] = page;
        // Properties queued by the box builders are sent here only once ready is set. During
        // construction they accumulate, and initialize() sends them together.
        if (ready && buttonBar != null && pageViews.size() > 0)
        {
          buttonBar.sendProperties((PropertyBase[])pageViews.toArray(new PropertyBase[pageViews.size()]));
          pageViews.clear();
        }
      }
    }
    return page;
  }
  
  @Override
  public void reloadTexts()
  {
    // Security and weekday labels are reloaded first because every box below receives them. Titles
    // are then rebuilt from keys: menu boxes refresh their own, config boxes use config.box[n] and
    // control boxes pg[p].box[n]. This replaces the raw slot title set at build time. Worked: box
    // 4 on page 3 gets pg[3].box[4].titleLabel.
    loadSecurityLabels();
    // Pages never built are null in the cache and skipped.
    for (PageFragment page : BasePageController.pages)
    {
      if (page != null)
      {
        page.loadTitle();
        // Each page's buttons receive the six security texts just reloaded.
        DeviceFamily.getInstance().setButtonLabels(page, footer, hint, caption, message, tooltip, description);
        for (Z41Box box : page.getBoxes())
        {
          if (box != null)
          {
            // Menu boxes keep the page title key set in getPage and only refresh it.
            if (page.getPageNumber() == DeviceFamily.getInstance().menuPosition) {
              box.refreshTitleText();
            } else {
              box.setTitleByKey(page.getPageNumber() == DeviceFamily.getInstance().configPosition
                  ? String.format("config.box[%s].titleLabel", Integer.valueOf(box.getBoxNumber()))
                  : String.format("pg[%s].box[%s].titleLabel", Integer.valueOf(page.getPageNumber()), Integer.valueOf(box.getBoxNumber())));
            }
          }
          if (box != null)
          {
            // Only the first matching class in this chain is handled, so a class extending two of
            // the listed ones takes the earlier branch.
            if (box instanceof PasswordBox) {
              ((PasswordBox)box).setLabelsMultilang(footer, hint, caption, message, tooltip, description);
            } else if (box instanceof WeeklyTimerBox) {
              ((WeeklyTimerBox)box).setWeekdayLetter(labels);
            } else if (box instanceof CalendarBox) {
              ((CalendarBox)box).setWeekdayLetter(labels);
            } else if (box instanceof ChronoThermostatBox) {
              ((ChronoThermostatBox)box).setWeekdayLetter(labels);
            } else if (box instanceof TextIndicatorBox) {
              ((TextIndicatorBox)box).refreshTexts();
            } else if (box instanceof EnumTextButtonBox) {
              ((EnumTextButtonBox)box).refreshTexts();
            } else if (box instanceof GroupBox) {
              // Group children only refresh their titles here.
              for (Z41Box child : ((GroupBox)box).boxes) {
                if (child != null) {
                  child.refreshTitleText();
                }
              }
            }
            // Every box, whatever its class, gets the security texts last.
            box.setBSLabelsMultilang(footer, hint, caption, message, tooltip, description);
          }
        }
      }
    }
  }
  
  /**
   * Maps a box and a role to a communication object id. On control pages from page1Position up to
   * controlPages, the id comes from the page and box index, in the same layout the constructor
   * uses for sizes. On the config page, only the brightness, contrast and melody numbers map to
   * fixed app objects, plus the device box when it is an ImageStatusBox. Every other page returns 0.
   */
  private int objectIdFor(Z41Box box, ObjectType type)
  {
    int pageNumber = box.getPageNumber();
    int boxNumber = box.getBoxNumber();
    DeviceFamily family = DeviceFamily.getInstance();
    int firstPage = family.page1Position;
    // id starts at 0, the result for every page outside the control range other than the config
    // page.
    int id = 0;
    AppObjectId appObject;
    if (pageNumber >= firstPage && pageNumber < family.controlPages)
    {
      int index = AppObjectId.APP_OBJECT_CP_OFFSET.index();
      // Each page spans 8 boxes of 8 objects, 64 ids; with CP_OFFSET at 26, page 0 starts at 26
      // and page 1 at 90.
      int pageBase = pageNumber * 8 * BoxObjectType.values().length + index;
      // Worked, with 8 objects per box: page 1, box 2 gives 26 + 64 + 16 = 106. CONTROL adds
      // BOX_OBJ_2's ordinal, giving 107. STATE adds BOX_OBJ_1's ordinal 0 and stays at 106.
      id = boxNumber * BoxObjectType.values().length + pageBase;
      if (type == ObjectType.OBJ_TYPE_CONTROL)
      {
        id = BoxObjectType.BOX_OBJ_2.ordinal() + id;
      }
      else if (type != ObjectType.OBJ_TYPE_STATE)
      {
        // Roles other than CONTROL and STATE keep the plain box base here. ALARM_ICON returns that
        // base, and MACRO_STATUS returns base + 6, before any per-class offset below is looked at.
        if (type == ObjectType.OBJ_TYPE_ALARM_ICON) {
          return id;
        }
        if (type == ObjectType.OBJ_TYPE_MACRO_STATUS) {
          return BoxObjectType.BOX_OBJ_7.ordinal() + id;
        }
      }
      else
      {
        // STATE adds BOX_OBJ_1's ordinal, 0, so it stays at the base.
        id = BoxObjectType.BOX_OBJ_1.ordinal() + id;
      }
      // Scene boxes skip the per-box layout. For them, every role except ALARM_ICON and
      // MACRO_STATUS resolves to APP_OBJECT_GN_ESCENAS_SEND (index 2), so all such boxes on every
      // page share that one object.
      if (!(box instanceof LongPressButtonBox) && !(box instanceof ExecuteBox))
      {
        BoxObjectType offset;
        // Offsets below are added to the id computed above, which for these roles is still the box
        // base. Worked for a shutter at base 106: state 106, control 107, stop 108. These match
        // the 1-byte, 1-bit, 1-bit sizes the constructor gives a shutter slot.
        if (box instanceof ShutterBox)
        {
          if (type != ObjectType.OBJ_TYPE_CONTROL_STOP_SHUTTER) {
            return id;
          }
          offset = BoxObjectType.BOX_OBJ_3;
        }
        else if (!(box instanceof DimmerBox2))
        {
          if (!(box instanceof DimmerBox))
          {
            if (box instanceof EnergyBox)
            {
              // This range test relies on ENERGY_POWER through ENERGY_MONEY being adjacent in
              // ObjectType. A constant inserted between them would reach the switch default and
              // return the plain base.
              if (type.ordinal() < ObjectType.OBJ_TYPE_ENERGY_POWER.ordinal() || type.ordinal() > ObjectType.OBJ_TYPE_ENERGY_MONEY.ordinal())
              {
                if (type == ObjectType.OBJ_TYPE_ENERGY_REQUEST)
                {
                  offset = BoxObjectType.BOX_OBJ_7;
                }
                else
                {
                  if (type != ObjectType.OBJ_TYPE_ENERGY_RESET) {
                    return id;
                  }
                  offset = BoxObjectType.BOX_OBJ_8;
                }
              }
              else
              {
                // Offsets from the box base: power 0, energy 4, CO2 5 and cost 2. Request (6) and
                // reset (7) are handled above.
                switch (type)
                {
                case OBJ_TYPE_ENERGY_POWER: 
                  offset = BoxObjectType.BOX_OBJ_1;
                  break;
                case OBJ_TYPE_ENERGY_ENERGY: 
                  offset = BoxObjectType.BOX_OBJ_5;
                  break;
                case OBJ_TYPE_ENERGY_CO2: 
                  offset = BoxObjectType.BOX_OBJ_6;
                  break;
                case OBJ_TYPE_ENERGY_MONEY: 
                  offset = BoxObjectType.BOX_OBJ_3;
                  break;
                default: 
                  return id;
                }
              }
            }
            else if (box instanceof ChronoThermostatBox)
            {
              // A ChronoThermostatBox maps only its on/off role to base + 2; all its other roles
              // keep the id above.
              if (type != ObjectType.OBJ_TYPE_CHRONOTHERMOSTAT_ONOFF) {
                return id;
              }
              offset = BoxObjectType.BOX_OBJ_3;
            }
            else if (box instanceof ClimaFanBox)
            {
              // A ClimaFanBox maps FAN_AUTO to base + 2, the id createControlPage stores as
              // autoObjectId.
              if (type != ObjectType.OBJ_TYPE_FAN_AUTO) {
                return id;
              }
              offset = BoxObjectType.BOX_OBJ_3;
            }
            else
            {
              // A StateIconBox reads its state from base + 4 rather than base. Every other box
              // class not listed, and every other role, returns the id as computed above.
              if (!(box instanceof StateIconBox) || type != ObjectType.OBJ_TYPE_STATE) {
                return id;
              }
              offset = BoxObjectType.BOX_OBJ_5;
            }
          }
          else if (type != ObjectType.OBJ_TYPE_CONTROL_RGB_R)
          {
            // RGB channels sit at red base + 0, green + 1, blue and white both + 2, and intensity
            // + 3. Blue and white share an id. createSpecialBox wires blue only for individual
            // objects and white only otherwise, so one box never uses both.
            if (type == ObjectType.OBJ_TYPE_CONTROL_RGB_G)
            {
              offset = BoxObjectType.BOX_OBJ_2;
            }
            else if (type == ObjectType.OBJ_TYPE_CONTROL_RGB_B || type == ObjectType.OBJ_TYPE_CONTROL_RGB_W)
            {
              offset = BoxObjectType.BOX_OBJ_3;
            }
            else
            {
              if (type != ObjectType.OBJ_TYPE_CONTROL_RGB_INTENSITY) {
                return id;
              }
              offset = BoxObjectType.BOX_OBJ_4;
            }
          }
          else
          {
            // Red takes BOX_OBJ_1, base + 0.
            offset = BoxObjectType.BOX_OBJ_1;
          }
        }
        else
        {
          // DimmerBox2's 4-bit object is base + 2, after state at base and control at base + 1.
          // The constructor sizes these as 1 byte, 1 bit and 4 bit.
          if (type != ObjectType.OBJ_TYPE_CONTROL_4_BITS) {
            return id;
          }
          offset = BoxObjectType.BOX_OBJ_3;
        }
        // Worked for a colour box at base 106: red 106, green 107, blue and white 108, intensity
        // 109.
        return id + offset.ordinal();
      }
      appObject = AppObjectId.APP_OBJECT_GN_ESCENAS_SEND;
    }
    else
    {
      // Outside the control range only the config page maps ids; every other page returns 0.
      if (pageNumber != family.configPosition) {
        return id;
      }
      // The PROG_LED id set here is kept only when the box number matches none of the three
      // profile constants checked next. A match replaces it with that profile object.
      if (boxNumber == DeviceParameter.PARAMETERS_CONFIG_BOX_DEVICE.value && box instanceof ImageStatusBox) {
        id = AppObjectId.APP_SPECIAL_OBJECT_PROG_LED.index();
      }
      // Profile numbers map to fixed app objects whatever the box class, replacing a PROG_LED id
      // set above.
      if (boxNumber == DeviceParameter.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value)
      {
        appObject = AppObjectId.APP_OBJECT_GN_BRIGHTNESS;
      }
      else if (boxNumber == DeviceParameter.PARAMETERS_PROFILE_BOX_CONTRAST.value)
      {
        appObject = AppObjectId.APP_OBJECT_GN_CONTRAST;
      }
      else
      {
        if (boxNumber != DeviceParameter.PARAMETERS_PROFILE_BOX_MELODY.value) {
          return id;
        }
        appObject = AppObjectId.APP_OBJECT_GN_MELODY;
      }
    }
    // Worked: APP_OBJECT_GN_BRIGHTNESS has ordinal 22 and every earlier constant size 1, so
    // index() gives 22.
    id = appObject.index();
    return id;
  }
  
  /**
   * Builds a box of the special category. Boxes created with new need their page and box numbers
   * set before objectIdFor is called, because it derives ids from them. Types that queue a
   * property in pageViews rely on getPage or initialize() to send it: colour, timer, periodic
   * send, and chrono when the custom timer is enabled.
   */
  private Z41Box createSpecialBox(int paramInt1, int paramInt2)
  {
    // slot is read by the same page and box indexes createControlPage passes, so it is the slot
    // that chose this branch.
    DeviceParameters.BoxParams slot = config.pages[paramInt1].boxes[paramInt2];
    Z41Box box;
    switch (boxType(slot.type).ordinal())
    {
    case 271: 
    {
      DimmerBox colorBox = Log2.createDimmerBox(paramInt1, paramInt2);
      box = colorBox;
      DeviceParameters.ValueParams colorConfig = (DeviceParameters.ValueParams)slot.ext1;
      // value is both the ObjectMode ordinal and the number compared with the individual-objects
      // value.
      colorBox.setColorType(DimmerBox.ObjectMode.values()[colorConfig.value]);
      colorBox.setBoxType(DimmerBox.ColorType.RGB);
      colorBox.setbColorArrow(true);
      // options[0] and [1] are the label icons, resolved through settingsStore.
      colorBox.setLabels(settingsStore.getIconFileName(slot.options[0]), settingsStore.getIconFileName(slot.options[1]));
      // All channel ids are computed, but only the channels in use are wired and flagged: red
      // always, green and blue only for individual objects.
      int red = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
      int green = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
      int blue = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_B);
      colorBox.setObjRed(red);
      context.setObjectFlag(red, true);
      if (colorConfig.value == DeviceParameter.RGB_OBJECT_TYPE_INDIVIDUAL.value)
      {
        colorBox.setObjGreen(green);
        colorBox.setObjBlue(blue);
        context.setObjectFlag(green, true);
        context.setObjectFlag(blue, true);
      }
      // A ColorBoxData for this page and box joins the queue; getPage or initialize sends it.
      pageViews.add(new ColorBoxData(paramInt1, paramInt2));
      break;
    }
    case 272: 
    {
      DimmerBox colorBox = Log2.createDimmerBox(paramInt1, paramInt2);
      box = colorBox;
      DeviceParameters.ValueBParams colorConfig = (DeviceParameters.ValueBParams)slot.ext1;
      colorBox.setColorType(DimmerBox.ObjectMode.values()[colorConfig.value]);
      colorBox.setBoxType(DimmerBox.ColorType.RGBW);
      colorBox.setbColorArrow(true);
      colorBox.setLabels(settingsStore.getIconFileName(slot.options[0]), settingsStore.getIconFileName(slot.options[1]));
      int red = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
      int green = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
      int blue = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_B);
      int white = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_W);
      colorBox.setObjRed(red);
      context.setObjectFlag(red, true);
      if (colorConfig.value == DeviceParameter.RGB_OBJECT_TYPE_INDIVIDUAL.value)
      {
        colorBox.setObjGreen(green);
        colorBox.setObjBlue(blue);
        context.setObjectFlag(green, true);
        context.setObjectFlag(blue, true);
      }
      else
      {
        // Otherwise white is wired instead. Its id equals blue's (base + 2), so the two are never
        // wired together.
        context.setObjectFlag(white, true);
        colorBox.setObjWhite(white);
      }
      pageViews.add(new ColorBoxData(paramInt1, paramInt2));
      break;
    }
    case 273: 
    case 285: 
    {
      EnergyBox energyBox = Log2.createEnergyBox(paramInt1, paramInt2);
      box = energyBox;
      box.setObjectDate(maxY);
      box.setObjectTime(minY);
      // Status is the power object at base + 0; the other energy roles use the offsets in
      // objectIdFor.
      energyBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_ENERGY_POWER));
      energyBox.setObjRequest(objectIdFor(box, ObjectType.OBJ_TYPE_ENERGY_REQUEST));
      energyBox.setObjReboot(objectIdFor(box, ObjectType.OBJ_TYPE_ENERGY_RESET));
      energyBox.setObjCO2(objectIdFor(box, ObjectType.OBJ_TYPE_ENERGY_CO2));
      energyBox.setObjCost(objectIdFor(box, ObjectType.OBJ_TYPE_ENERGY_MONEY));
      energyBox.setObjEnergy(objectIdFor(box, ObjectType.OBJ_TYPE_ENERGY_ENERGY));
      // an energy box's record has no consumption settings: the box keeps its objects alone
      if (!(slot.ext1 instanceof DeviceParameters.ConsumptionParams))
      {
        break;
      }
      DeviceParameters.ConsumptionParams consumptionConfig = (DeviceParameters.ConsumptionParams)slot.ext1;
      // configType picks the unit branch below; first and second are flags for the cost and CO2
      // labels, true only for a stored 1.
      energyBox.setEnergyType(consumptionConfig.configType);
      energyBox.setHasLabelCost(consumptionConfig.first == 1);
      energyBox.setHasLabelCO2(consumptionConfig.second == 1);
      int energyType = consumptionConfig.configType;
      // Gas and water have no energy unit, so 0 is passed. An energy type that matches neither
      // branch leaves the units and the energy/volume label unset.
      if (energyType == DeviceParameter.PARAMETERS_CONSUMPTION_POWER.value)
      {
        DeviceParameters.ConsumptionBaseParams powerConfig = (DeviceParameters.ConsumptionBaseParams)consumptionConfig.config;
        energyBox.setHasLabelEnergyOrVolume(powerConfig.first == 1);
        energyBox.setEnergyOrVolumeUnit(powerConfig.second);
        energyBox.setInstantPowerOrFlowUnit(powerConfig.third);
      }
      else if (energyType == DeviceParameter.PARAMETERS_CONSUMPTION_GAS_WATER.value)
      {
        DeviceParameters.ConsumptionAltParams flowConfig = (DeviceParameters.ConsumptionAltParams)consumptionConfig.config;
        energyBox.setHasLabelEnergyOrVolume(flowConfig.first == 1);
        energyBox.setEnergyOrVolumeUnit(0);
        energyBox.setInstantPowerOrFlowUnit(flowConfig.second);
      }
      // The currency key is set for every consumption record, whatever its type.
      energyBox.setCurrencySymbol(String.format("pg[%s].box[%s].uConfig.consum.currencySymbol", Integer.valueOf(paramInt1), Integer.valueOf(paramInt2)));
      break;
    }
    case 274: 
    {
      TimerBox timerBox = Log2.createTimerBox(paramInt1, paramInt2);
      box = timerBox;
      DeviceParameters.AlarmParams timerConfig = (DeviceParameters.AlarmParams)slot.ext1;
      // first of 1 makes this a scene timer; second is kept as modeIndex.
      timerBox.setSceneTimer(timerConfig.first == 1);
      timerBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
      timerBox.modeIndex = timerConfig.second;
      pageViews.add(new TimerProperty(paramInt1, paramInt2));
      break;
    }
    case 275: 
    {
      WeeklyTimerBox weeklyBox = Log2.createWeeklyTimerBox(paramInt1, paramInt2);
      box = weeklyBox;
      DeviceParameters.WeeklyTimerParams timerConfig = (DeviceParameters.WeeklyTimerParams)slot.ext1;
      weeklyBox.setSceneTimer(timerConfig.format == 1);
      weeklyBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
      // Defaults are set first; bit and scene timers then replace the matching texts with per-box
      // keys.
      weeklyBox.setTimeOffStr(title);
      weeklyBox.setTimeOnStr(subtitle);
      weeklyBox.setTimeSceneStr(header);
      // calendar.id sets the first weekday, as it does for the chrono and calendar boxes.
      weeklyBox.setFirstDayOfWeek(config.generalPage.calendar.id);
      weeklyBox.setWeekdayLetter(labels);
      int timerType = timerConfig.format;
      if (timerType == DeviceParameter.PARAMETERS_WEEKLY_TIMER_BIT.value)
      {
        // Worked: a bit timer on page 1, box 0 gets
        // pg[1].box[0].uConfig.weeklyTimer.uCfg.bin.txt[k], with k the OFF or ON text index.
        String offText = String.format("pg[%s].box[%s].uConfig.weeklyTimer.uCfg.bin.txt[%s]", Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), Integer.valueOf(DeviceParameter.PARAMETERS_TIMER_STR_BIN_OFF.value));
        String onText = String.format("pg[%s].box[%s].uConfig.weeklyTimer.uCfg.bin.txt[%s]", Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), Integer.valueOf(DeviceParameter.PARAMETERS_TIMER_STR_BIN_ON.value));
        weeklyBox.setTimeOffStr(offText);
        weeklyBox.setTimeOnStr(onText);
      }
      else if (timerType == DeviceParameter.PARAMETERS_WEEKLY_TIMER_SCENE.value)
      {
        weeklyBox.setTimeSceneStr(String.format("pg[%s].box[%s].uConfig.weeklyTimer.uCfg.scene.txt", Integer.valueOf(paramInt1), Integer.valueOf(paramInt2)));
      }
      // value is kept as timerStatus.
      weeklyBox.timerStatus = timerConfig.value;
      pageViews.add(new TimerProperty(paramInt1, paramInt2));
      break;
    }
    case 276: 
    {
      AlarmIndicator periodicBox = Log2.createAlarmIndicator(paramInt1, paramInt2);
      box = periodicBox;
      // CONTROL gives base + 1, which is flagged and used as the control object; no status is set.
      int control = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL);
      context.setObjectFlag(control, true);
      periodicBox.setObjControl(control);
      // AlarmData for this page and box is queued with both flags false.
      pageViews.add(new AlarmData(paramInt1, paramInt2, false, false));
      // The periodic flag is true only for a stored 1.
      periodicBox.setPeriodic(((DeviceParameters.SpacerParams)slot.ext1).value == 1);
      break;
    }
    case 277: 
    {
      ChronoThermostatBox chronoBox = Log2.createChronoThermostatBox(paramInt1, paramInt2);
      box = chronoBox;
      DeviceParameters.BoxTypeBParams chronoConfig = (DeviceParameters.BoxTypeBParams)slot.ext1;
      // Status is base + 0; mode keeps the record's raw value.
      chronoBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
      chronoBox.setFirstDayOfWeek(config.generalPage.calendar.id);
      chronoBox.setWeekdayLetter(labels);
      chronoBox.mode = chronoConfig.value;
      if (Platform.supportsCustomTimer()) {
        pageViews.add(new PropertyLCustomTimer(paramInt1, paramInt2));
      }
      break;
    }
    case 280: 
    {
      // CalendarBox has no Log2 factory, so its numbers are set by hand; it gets the date object
      // and no status.
      CalendarBox calendarBox = new CalendarBox();
      box = calendarBox;
      box.setPageNumber(paramInt1);
      box.setBoxNumber(paramInt2);
      box.setObjectDate(maxY);
      calendarBox.setFirstDayOfWeek(config.generalPage.calendar.id);
      calendarBox.setWeekdayLetter(labels);
      // There are twelve month keys, with indexes 0 to 11.
      for (int i = 0; i < 12; i++) {
        calendarBox.setMonthName(i, String.format("general.calendar.monthString[%s].string", Integer.valueOf(i)));
      }
      calendarBox.setBtnIcon(settingsStore.getIconFileName(slot.options[0]));
      break;
    }
    case 283: 
    {
      DimmerBox colorBox = Log2.createDimmerBox(paramInt1, paramInt2);
      box = colorBox;
      DeviceParameters.PairParams colorConfig = (DeviceParameters.PairParams)slot.ext1;
      colorBox.setColorType(DimmerBox.ObjectMode.values()[colorConfig.first]);
      colorBox.setBoxType(DimmerBox.ColorType.RGB);
      colorBox.setbColorArrow(true);
      colorBox.setLabels(settingsStore.getIconFileName(slot.options[0]), settingsStore.getIconFileName(slot.options[1]));
      int red = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
      int green = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
      int blue = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_B);
      colorBox.setObjRed(red);
      context.setObjectFlag(red, true);
      if (colorConfig.first == DeviceParameter.RGB_OBJECT_TYPE_INDIVIDUAL.value)
      {
        colorBox.setObjGreen(green);
        colorBox.setObjBlue(blue);
        context.setObjectFlag(green, true);
        context.setObjectFlag(blue, true);
      }
      // The intensity id is base + 3.
      int intensity = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_INTENSITY);
      colorBox.setObjIntensity(intensity);
      context.setObjectFlag(intensity, true);
      // Long presses on this colour box use DimStep.KNX_DPT_DIM_STEP_100.
      colorBox.setLongPressCommand(DimmerBox.DimStep.KNX_DPT_DIM_STEP_100);
      pageViews.add(new ColorBoxData(paramInt1, paramInt2));
      break;
    }
    case 284: 
    {
      DimmerBox colorBox = Log2.createDimmerBox(paramInt1, paramInt2);
      box = colorBox;
      DeviceParameters.PairBParams colorConfig = (DeviceParameters.PairBParams)slot.ext1;
      colorBox.setColorType(DimmerBox.ObjectMode.values()[colorConfig.first]);
      colorBox.setBoxType(DimmerBox.ColorType.RGBW);
      colorBox.setbColorArrow(true);
      colorBox.setLabels(settingsStore.getIconFileName(slot.options[0]), settingsStore.getIconFileName(slot.options[1]));
      int red = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
      int green = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
      int blue = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_B);
      int white = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_W);
      colorBox.setObjRed(red);
      context.setObjectFlag(red, true);
      if (colorConfig.first == DeviceParameter.RGB_OBJECT_TYPE_INDIVIDUAL.value)
      {
        colorBox.setObjGreen(green);
        colorBox.setObjBlue(blue);
        context.setObjectFlag(green, true);
        context.setObjectFlag(blue, true);
      }
      else
      {
        context.setObjectFlag(white, true);
        colorBox.setObjWhite(white);
      }
      int intensity = objectIdFor(box, ObjectType.OBJ_TYPE_CONTROL_RGB_INTENSITY);
      colorBox.setObjIntensity(intensity);
      context.setObjectFlag(intensity, true);
      colorBox.setLongPressCommand(DimmerBox.DimStep.KNX_DPT_DIM_STEP_100);
      pageViews.add(new ColorBoxData(paramInt1, paramInt2));
      break;
    }
    case 286: 
    {
      // Built with new like the calendar box, so the numbers are set before objectIdFor reads
      // them.
      MacroControlBox macroBox = new MacroControlBox();
      box = macroBox;
      box.setPageNumber(paramInt1);
      box.setBoxNumber(paramInt2);
      macroBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_MACRO_STATUS));
      // The control object here is the STATE role id, base + 0. The status object is base + 6,
      // from MACRO_STATUS.
      macroBox.setObjControl(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
      macroBox.setObjControlScene(AppObjectId.APP_OBJECT_GN_ESCENAS_RECEIVE.index());
      DeviceParameters.MacroParams macroConfig = (DeviceParameters.MacroParams)slot.ext1;
      // triggerType and sendType are stored as given; trigger and send hold records whose class
      // goes with them.
      macroBox.seteTriggerType(macroConfig.triggerType);
      // the trigger holds either a binary or a scene configuration
      try {
        // A trigger of the other kind fails the cast and leaves that setter uncalled. A null
        // trigger passes the cast and throws NullPointerException on the field access, which is
        // not caught.
        macroBox.seteBinTrigger(((DeviceParameters.SlotParams)macroConfig.trigger).value);
      } catch (ClassCastException localClassCastException1) {}
      try {
        macroBox.setPlayTriggerScene(((DeviceParameters.MiniPairParams)macroConfig.trigger).first);
        macroBox.setStopTriggerScene(((DeviceParameters.MiniPairParams)macroConfig.trigger).second);
      } catch (ClassCastException localClassCastException2) {}
      macroBox.seteStartedType(macroConfig.sendType);
      int startedType = macroConfig.sendType;
      int started;
      // Any started type other than binary or scene stores 0.
      if (startedType == DeviceParameter.PARAMETERS_MACRO_OBJECT_BIN.value)
      {
        // A binary send reads ShortParams and a scene send MiniParams; a record of another class
        // throws ClassCastException, which is not caught here.
        started = ((DeviceParameters.ShortParams)macroConfig.send).value;
      }
      else
      {
        if (startedType != DeviceParameter.PARAMETERS_MACRO_OBJECT_SCENE.value)
        {
          macroBox.seteStarted(0);
          // break leaves the switch here, so seteStarted runs once.
          break;
        }
        started = ((DeviceParameters.MiniParams)macroConfig.send).value;
      }
      macroBox.seteStarted(started);
      break;
    }
    case 287: 
    {
      PlannerObjectBox enableBox = new PlannerObjectBox();
      box = enableBox;
      box.setPageNumber(paramInt1);
      box.setBoxNumber(paramInt2);
      DeviceParameters.SingleValueParams enableConfig = (DeviceParameters.SingleValueParams)slot.ext1;
      // Status is base + 0; value is stored as the enable value.
      enableBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
      enableBox.seteEnableVal(enableConfig.value);
      break;
    }
    case 288: 
    {
      TriggerPage triggerBox = new TriggerPage();
      box = triggerBox;
      box.setPageNumber(paramInt1);
      box.setBoxNumber(paramInt2);
      DeviceParameters.FlagParams triggerConfig = (DeviceParameters.FlagParams)slot.ext1;
      triggerBox.setObjStatus(objectIdFor(box, ObjectType.OBJ_TYPE_STATE));
      triggerBox.seteTrigger(triggerConfig.value);
      break;
    }
    case 290: 
    {
      PageTargetBox linkBox = new PageTargetBox();
      box = linkBox;
      box.setPageNumber(paramInt1);
      box.setBoxNumber(paramInt2);
      DeviceParameters.IndexParams linkConfig = (DeviceParameters.IndexParams)slot.ext1;
      linkBox.setBtnIcon(settingsStore.getIconFileName(slot.options[0]));
      // value becomes the target page; options[0] is the button icon.
      linkBox.setTargetPage(linkConfig.value);
      break;
    }
    default: 
      box = null;
      break;
    }
    // createControlPage sets the same title again after this returns.
    if (box != null) {
      box.setTitle(BasePageController.intsToUtf8(slot.titleLabel));
    }
    return box;
  }
  
  /**
   * Zoom levels 0 to 2 never get min/max limits. Level i from 3 upward reads levelMin[i - 3] and
   * levelMax[i - 3]. levelEnabled needs PARAMETERS_ZOOM_LEVEL_MAX entries, and levelMin and
   * levelMax need three fewer. Worked: with a maximum of 5, level 3 reads index 0 and level 4
   * reads index 1.
   */
  private void applyZoomLevels(ValueBox valueBox, DeviceParameters.TimeRangeParams zoom)
  {
    int levels = DeviceParameter.PARAMETERS_ZOOM_LEVEL_MAX.value;
    for (int i = 0; i < levels; i++)
    {
      // part1 is read at every level, so it needs PARAMETERS_ZOOM_LEVEL_MAX entries; in all three
      // arrays only a stored 1 counts as true.
      valueBox.setEnabledFlag(i, zoom.part1[i] == 1);
      // the first three levels have no min/max settings
      if (i < 3)
      {
        valueBox.setBottomFlag(i, false);
        valueBox.setFlag(i, false);
      }
      else
      {
        valueBox.setBottomFlag(i, zoom.part2[i - 3] == 1);
        valueBox.setFlag(i, zoom.part3[i - 3] == 1);
      }
    }
  }
  
  /**
   * Builds config-page box paramInt, or returns null when that box is inactive or the index
   * matches no known box. Version and IP come from device info and fall back to empty strings when
   * there is no property manager or no record. Worked: labels A and B give "B/" followed by
   * formatLabel(A).
   */
  private Z41Box createConfigBox(int paramInt)
  {
    DeviceParameters.ConfigPageParams configPage = config.configPage;
    PropertyManager manager = buttonBar;
    TextRecord info;
    String ipAddress;
    String version;
    // With no manager the lookup is skipped; with no matching record both texts stay empty.
    if (manager != null && (info = (TextRecord)manager.findMatching(new TextRecord())) != null)
    {
      ipAddress = info.getFirst();
      version = info.getSecond() + "/" + DeviceFamily.getInstance().formatLabel(info.getThird());
    }
    else
    {
      version = "";
      ipAddress = "";
    }
    Z41Box box = null;
    // paramInt must be below configPage.boxes.length, which the getPage loop keeps; an entry whose
    // id is not 1 yields null.
    if (configPage.boxes[paramInt].id == 1)
    {
      // Each branch compares paramInt with one config box constant; an index matching none leaves
      // box null.
      if (paramInt == DeviceParameter.PARAMETERS_CONFIG_BOX_TIME.value)
      {
        TimeSettingBox timeBox = new TimeSettingBox();
        box = timeBox;
        timeBox.setObjectDate(maxY);
        // The time box takes date maxY, time minX and special time minY, all set in preparePages.
        timeBox.setObjectTime(minX);
        timeBox.setObjectTimeSpecial(minY);
      }
      else if (paramInt == DeviceParameter.PARAMETERS_CONFIG_BOX_DEVICE.value)
      {
        // The device group holds a disabled LED indicator and a disabled restart button, each
        // shown on a dialog with its own device.box key; the group itself goes on a dialog too.
        Z41Box[] boxes = { new SwitchBox(), new ToggleButtonBox() };
        SwitchBox ledBox = (SwitchBox)boxes[0];
        ledBox.setLabels(settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_OFF_1.value), settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_ON_1.value));
        ledBox.setLabel(IndicatorState.OFF, settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_OFF_1.value));
        ledBox.setLabel(IndicatorState.ON, settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_ON_1.value));
        // The LED box reads the PROG_LED special object, the id objectIdFor also returns for the
        // device box when it is an ImageStatusBox.
        ledBox.setObjStatus(AppObjectId.APP_SPECIAL_OBJECT_PROG_LED.index());
        ledBox.setEnabled(false);
        ledBox.setTitleByKey("device.box[0].titleLabel");
        ledBox.setOnDialog(true);
        ToggleButtonBox restartBox = (ToggleButtonBox)boxes[1];
        restartBox.setBtnIcon(settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_RESTART.value));
        restartBox.setEnabled(false);
        restartBox.setTitleByKey("device.box[1].titleLabel");
        restartBox.setOnDialog(true);
        GroupBox group = new GroupBox(boxes);
        // The group icon comes from Icon.TOOL, not from settingsStore.
        group.setBtnIcon(Icon.TOOL.toString());
        box = group;
        box.setOnDialog(true);
      }
      else if (paramInt == DeviceParameter.PARAMETERS_CONFIG_BOX_PROGRAM.value)
      {
        Z41Box[] boxes = { new TextIndicatorBox(), new TextIndicatorBox() };
        TextIndicatorBox ipBox = (TextIndicatorBox)boxes[0];
        // IP and version are shown only when the program dialog enables those boxes; otherwise the
        // text is empty.
        ipBox.setTextIndicator(config.configBoxes.boxes[DeviceParameter.PARAMETERS_DIALOG_PROGRAM_BOX_IP_ADDRESS.value].id != 1 ? "" : ipAddress);
        // The IP box takes program.box[2] and the version box program.box[1].
        ipBox.setTitleByKey("program.box[2].titleLabel");
        TextIndicatorBox versionBox = (TextIndicatorBox)boxes[1];
        versionBox.setTextIndicator(config.configBoxes.boxes[DeviceParameter.PARAMETERS_DIALOG_PROGRAM_BOX_VERSION.value].id != 1 ? "" : version);
        versionBox.setTitleByKey("program.box[1].titleLabel");
        GroupBox group = new GroupBox(boxes);
        group.setBtnIcon(settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_INFO.value));
        box = group;
        box.setOnDialog(true);
      }
      else if (paramInt == DeviceParameter.PARAMETERS_CONFIG_BOX_ALARMLOG.value)
      {
        // The alarm and error log boxes get no object ids here.
        box = new AlarmLogBox();
        box.setOnDialog(true);
      }
      else if (paramInt == DeviceParameter.PARAMETERS_CONFIG_BOX_PROFILE.value)
      {
        // The casts below assume each profile constant yields the listed class. A null from
        // createProfileBox would throw on setOnDialog.
        Z41Box[] boxes = { createProfileBox(DeviceParameter.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value),
            createProfileBox(DeviceParameter.PARAMETERS_PROFILE_BOX_CONTRAST.value),
            createProfileBox(DeviceParameter.PARAMETERS_PROFILE_BOX_MELODY.value),
            createProfileBox(DeviceParameter.PARAMETERS_PROFILE_BOX_THEME.value) };
        ((ZDimmerHelper)boxes[0]).setOnDialog(true);
        ((ZDimmerHelper)boxes[1]).setOnDialog(true);
        ((ValueSelectorBox)boxes[2]).setOnDialog(true);
        ((ThemeSelectorBox)boxes[3]).setOnDialog(true);
        GroupBox group = new GroupBox(boxes);
        group.setBtnIcon(settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_THEMES.value));
        box = group;
        box.setOnDialog(true);
      }
      else if (paramInt == DeviceParameter.PARAMETERS_CONFIG_BOX_ERRORLOG.value)
      {
        box = new ErrorLogBox();
        box.setOnDialog(true);
      }
      else if (paramInt == DeviceParameter.PARAMETERS_CONFIG_BOX_NTC_CALIBRATION.value)
      {
        ZDimmerHelper calibrationBox = new ZDimmerHelper();
        box = calibrationBox;
        calibrationBox.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
        calibrationBox.setLabels(settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_TEMP_DECREASE.value), settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_TEMP_INCREASE.value));
        // The range ends are encoded with encodeFloat16, while the steps are passed as plain
        // integers. Status and control share one object.
        calibrationBox.setRange(DataType2.FLOAT16, DataPoint.encodeFloat16(-500), DataPoint.encodeFloat16(500));
        // The steps 10 and 100 are passed unencoded.
        calibrationBox.setSteps(10, 100);
        calibrationBox.setObjStatus(AppObjectId.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index());
        calibrationBox.setObjControl(AppObjectId.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index());
        box.setOnDialog(true);
      }
      else if (paramInt == DeviceParameter.PARAMETERS_CONFIG_BOX_PAIRING.value)
      {
        ToggleButtonBox pairingBox = new ToggleButtonBox();
        box = pairingBox;
        // The pairing box gets an icon and starts disabled; no object is bound.
        pairingBox.setBtnIcon(settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_INFO_PHONE.value));
        box.setEnabled(false);
      }
    }
    if (box != null) {
      // Every config box gets config.box[n].titleLabel, e.g. config.box[3].titleLabel. The inner
      // boxes of a group keep the keys set above.
      box.setTitleByKey(String.format("config.box[%s].titleLabel", Integer.valueOf(paramInt)));
    }
    return box;
  }
  
  /**
   * Profile boxes sit on profilePosition with their own index as box number. They bind fixed app
   * objects directly, so objectIdFor is not involved. An unknown index returns null.
   */
  private Z41Box createProfileBox(int paramInt)
  {
    DualLabelBox box;
    if (paramInt == DeviceParameter.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value)
    {
      ZDimmerHelper brightnessBox = new ZDimmerHelper();
      box = brightnessBox;
      brightnessBox.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
      // The decrease icon is on the left and the increase icon on the right, as LEFT_DEC_RIGHT_INC
      // sets the buttons.
      box.setLabels(settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_BRIGHTNESS_DOWN.value), settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_BRIGHTNESS_UP.value));
      // Brightness and contrast both step by 1 and 10 within 0 to 100, reading and writing the
      // same object.
      brightnessBox.setRange(DataType2.SCALING, 0, 100);
      brightnessBox.setSteps(1, 10);
      brightnessBox.setObjStatus(AppObjectId.APP_OBJECT_GN_BRIGHTNESS.index());
      box.setObjControl(AppObjectId.APP_OBJECT_GN_BRIGHTNESS.index());
      box.setEnabled(false);
    }
    else if (paramInt == DeviceParameter.PARAMETERS_PROFILE_BOX_CONTRAST.value)
    {
      ZDimmerHelper contrastBox = new ZDimmerHelper();
      box = contrastBox;
      contrastBox.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
      box.setLabels(settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_CONTRAST_DOWN.value), settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_CONTRAST_UP.value));
      contrastBox.setRange(DataType2.SCALING, 0, 100);
      contrastBox.setSteps(1, 10);
      contrastBox.setObjStatus(AppObjectId.APP_OBJECT_GN_CONTRAST.index());
      box.setObjControl(AppObjectId.APP_OBJECT_GN_CONTRAST.index());
      box.setEnabled(false);
    }
    else if (paramInt == DeviceParameter.PARAMETERS_PROFILE_BOX_MELODY.value)
    {
      ValueSelectorBox melodyBox = new ValueSelectorBox();
      box = melodyBox;
      box.setLabels(settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_ARROW_LEFT.value), settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_ARROW_RIGHT.value));
      // The four options map to values 0 to 3, with the stop icon first.
      melodyBox.setOptions(new String[] { settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_SOUND_STOP.value), settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_MELODY_1.value),
          settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_MELODY_2.value), settingsStore.getIconFileName(DeviceParameter.PARAMETERS_ICON_MELODY_3.value) },
          new int[] { 0, 1, 2, 3 });
      // Status and control both use the melody object.
      box.setObjControl(AppObjectId.APP_OBJECT_GN_MELODY.index());
      melodyBox.setObjStatus(AppObjectId.APP_OBJECT_GN_MELODY.index());
      box.setEnabled(false);
    }
    else if (paramInt == DeviceParameter.PARAMETERS_PROFILE_BOX_THEME.value)
    {
      box = new ThemeSelectorBox();
      // The theme box's enabled state follows the profile dialog config; the other profile boxes
      // start disabled.
      box.setEnabled(config.securityBoxes.boxes[DeviceParameter.PARAMETERS_DIALOG_PROFILE_BOX_THEME.value].id == 1);
      // Only the theme box gets the property table here.
      box.setPropTable(buttonBar);
    }
    else
    {
      box = null;
    }
    if (box != null)
    {
      // Page and box numbers are set after the type-specific setup, and every profile box gets the
      // object table.
      box.setPageNumber(DeviceFamily.getInstance().profilePosition);
      box.setBoxNumber(paramInt);
      box.setTitleByKey(String.format("profile.box[%s].titleLabel", Integer.valueOf(paramInt)));
      box.setObjTable(context);
    }
    return box;
  }
  
  private String pageTitleKey(int paramInt)
  {
    String str;
    // Checked in order: control pages first, then the menu and config positions.
    if (paramInt < DeviceFamily.getInstance().controlPages) {
      // Worked: control page 2 gets pg[2].uTitleLabel[0].string.
      str = String.format("pg[%s].uTitleLabel[0].string", Integer.valueOf(paramInt));
    } else if (paramInt == DeviceFamily.getInstance().menuPosition) {
      str = String.format("menu.uTitleLabel[%s].string", Integer.valueOf(0));
    } else if (paramInt == DeviceFamily.getInstance().configPosition) {
      str = String.format("config.uTitleLabel[%s].string", Integer.valueOf(0));
    } else {
      // The format has no specifier, so the argument is ignored and every other page gets "-".
      str = String.format("-", Integer.valueOf(paramInt));
    }
    return str;
  }
  
  /**
   * Numbers at or above the table length map to the sentinel. A negative number is not guarded and
   * throws ArrayIndexOutOfBoundsException.
   */
  protected DeviceParameter boxType(int paramInt)
  {
    DeviceParameter localDeviceParameter = DeviceParameter.PARAMETERS_BOX_TYPE_MAX;
    return paramInt < boxTypes.length ? boxTypes[paramInt] : localDeviceParameter;
  }
  
  /**
   * Builds every page, then sends all properties queued during the build in one call. The list is
   * not cleared here, because the theme loop below reads it. Each ThemeSetting's getTheme() must
   * be a valid ThemeFile ordinal.
   */
  public void initialize()
  {
    preparePages();
    // With no property manager nothing is sent, but the theme loop still runs.
    if ((buttonBar != null) && (pageViews.size() > 0)) {
      buttonBar.sendProperties((PropertyBase[])pageViews.toArray(new PropertyBase[pageViews.size()]));
    }
    // preparePages queues a ThemeSetting first, so the loop finds at least that one, and each one
    // found applies its theme.
    for (PropertyBase localPropertyBase : pageViews)
    {
      if ((localPropertyBase instanceof ThemeSetting))
      {
        ThemeSetting localThemeSetting = (ThemeSetting)localPropertyBase;
        IconThemeManager.getInstance().setTheme(IconThemeManager.ThemeFile.values()[localThemeSetting.getTheme()]);
      }
    }
  }
  
  protected void initLanguageObserver()
  {
    // Both ids are set before notifyLanguage is called.
    langTable = new LanguageChangeObserver(context, buttonBar);
    langTable.setLangObjectId(AppObjectId.APP_OBJECT_GN_LANGUAGE.index());
    langTable.setSecondObjectId(AppObjectId.APP_OBJECT_GN_LANGUAGE_ISO_CODE.index());
    langTable.notifyLanguage();
  }
  
  protected void preparePages()
  {
    // Labels must load before any box is built, since the boxes receive them.
    loadSecurityLabels();
    // These two go first in the queue, ahead of any box property.
    pageViews.add(new ThemeSetting());
    pageViews.add(new TextRecord());
    // security.second is a ProtectAgainMode ordinal and security.third the minutes, both written
    // straight onto the GUI object.
    Z41GuiMain localZ41GuiMain = DeviceFamily.getInstance().communicator.getGui().getGui();
    Z41GuiMain.ProtectAgainMode[] arrayOfProtectAgainMode = Z41GuiMain.ProtectAgainMode.values();
    localZ41GuiMain.protectAgainMode = arrayOfProtectAgainMode[config.generalPage.security.second];
    localZ41GuiMain.protectAgainMinutes = config.generalPage.security.third;
    // showTime of 1 sets enabled.
    enabled = (config.generalPage.showTime == 1);
    // These fields hold object ids that the page builders pass to time, date and indicator boxes,
    // so they must be set before the page loop below.
    minX = AppObjectId.APP_OBJECT_GN_HORA.index();
    minY = AppObjectId.APP_SPECIAL_TIME.index();
    maxY = AppObjectId.APP_OBJECT_GN_FECHA.index();
    // Integer.MAX_VALUE remains when the temperature source is neither internal nor external.
    maxX = Integer.MAX_VALUE;
    int temperatureSource = config.generalPage.showTemp;
    // showTemp picks which object id goes into maxX.
    if (temperatureSource == DeviceParameter.PARAMETERS_SHOW_TEMP_INTERNAL.value) {
      maxX = AppObjectId.APP_OBJECT_GN_TEMPERATURA_REAL.index();
    } else if (temperatureSource == DeviceParameter.PARAMETERS_SHOW_TEMP_EXTERNAL.value) {
      maxX = AppObjectId.APP_OBJECT_GN_EXTERNAL_TEMP.index();
    }
    if (buttonBar != null)
    {
      TextRecord localTextRecord = (TextRecord)buttonBar.findMatching(new TextRecord());
      if (localTextRecord != null)
      {
        // The device labels are copied before the pages are built because the temperature box
        // reads labelTwo.
        DeviceFamily.getInstance().labelOne = localTextRecord.getThird();
        DeviceFamily.getInstance().labelTwo = localTextRecord.getSecond();
      }
    }
    DeviceFamily localDeviceFamily = DeviceFamily.getInstance();
    // Ascending order builds the control pages before the menu page, which counts them.
    for (int j = 0; j < localDeviceFamily.totalPages; j++) {
      getPage(j);
    }
  }
  
  protected void loadSecurityLabels()
  {
    // The zero-width lookahead splits between every character, so "MTWTFSS" becomes seven
    // one-letter entries.
    labels = TextLocalizer.translate("general.calendar.weekdays").split("(?!^)");
    // The six fields map in order to enter password 1 and 2, error, new 1 and 2, and updated. They
    // are passed positionally, so swapping two fields swaps those dialog texts.
    footer = TextLocalizer.translateFormat("general.security.label[%s]", Integer.valueOf(DeviceParameter.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_1.value));
    hint = TextLocalizer.translateFormat("general.security.label[%s]", Integer.valueOf(DeviceParameter.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_2.value));
    caption = TextLocalizer.translateFormat("general.security.label[%s]", Integer.valueOf(DeviceParameter.APP_SECURITY_DIALOG_TEXT_ERROR.value));
    message = TextLocalizer.translateFormat("general.security.label[%s]", Integer.valueOf(DeviceParameter.APP_SECURITY_DIALOG_TEXT_NEW_1.value));
    tooltip = TextLocalizer.translateFormat("general.security.label[%s]", Integer.valueOf(DeviceParameter.APP_SECURITY_DIALOG_TEXT_NEW_2.value));
    description = TextLocalizer.translateFormat("general.security.label[%s]", Integer.valueOf(DeviceParameter.APP_SECURITY_DIALOG_TEXT_UPDATED.value));
    // flag is the same security.first test createControlPage applies to each box.
    flag = (config.generalPage.security.first == 1);
  }
  
  /**
   * The constant count is the number of objects per box (8). Pages hold 8 boxes each, and
   * INPUT_1_BINARY_OFFSET is sized count * 96. Adding a constant therefore shifts every
   * control-page id and every AppObjectId from INPUT_1_BINARY_OFFSET on.
   */
  enum BoxObjectType
  {
    BOX_OBJ_1,  BOX_OBJ_2,  BOX_OBJ_3,  BOX_OBJ_4,  BOX_OBJ_5,  BOX_OBJ_6,  BOX_OBJ_7,  BOX_OBJ_8;
  }
  
  /**
   * ENERGY_POWER through ENERGY_MONEY must stay adjacent, because objectIdFor selects them by
   * ordinal range.
   */
  enum ObjectType
  {
    /**
     * The two CALENDAR roles have no offset in objectIdFor: on a control page they return the
     * plain base for every box class except the two scene classes.
     */
    OBJ_TYPE_CONTROL,  OBJ_TYPE_CONTROL_4_BITS,  OBJ_TYPE_CONTROL_STOP_SHUTTER,  OBJ_TYPE_CONTROL_RGB_R,  OBJ_TYPE_CONTROL_RGB_G,  OBJ_TYPE_CONTROL_RGB_B,  OBJ_TYPE_CONTROL_RGB_W,  OBJ_TYPE_STATE,  OBJ_TYPE_ALARM_ICON,  OBJ_TYPE_ENERGY_POWER,  OBJ_TYPE_ENERGY_ENERGY,  OBJ_TYPE_ENERGY_CO2,  OBJ_TYPE_ENERGY_MONEY,  OBJ_TYPE_ENERGY_REQUEST,  OBJ_TYPE_ENERGY_RESET,  OBJ_TYPE_CHRONOTHERMOSTAT_ONOFF,  OBJ_TYPE_FAN_AUTO,  OBJ_TYPE_CALENDAR_1_BIT,  OBJ_TYPE_CALENDAR_1_BYTE,  OBJ_TYPE_CONTROL_RGB_INTENSITY,  OBJ_TYPE_MACRO_STATUS,  OBJ_TYPE_MAX;
  }
  
  public static enum AppObjectId
  {
    /**
     * Declaration order fixes every object id through index(). Inserting, removing or resizing a
     * constant shifts the id of every later constant, including the special objects that the
     * config and profile boxes bind to directly. The constructor argument is the gap placed before
     * that constant; constants without an argument take 1.
     */
    APP_OBJECT_GN_HORA,  APP_OBJECT_GN_FECHA,  APP_OBJECT_GN_ESCENAS_SEND,  APP_OBJECT_GN_ESCENAS_RECEIVE,  APP_OBJECT_GN_TEMPERATURA_REAL,  APP_OBJECT_GN_EXTERNAL_TEMP,  APP_OBJECT_GN_LANGUAGE,  APP_OBJECT_GN_LANGUAGE_ISO_CODE,  APP_OBJECT_GN_ILUMINACION,  APP_OBJECT_GN_BACKLIGHT_MODE,  APP_OBJECT_GN_BLOQUEO,  APP_OBJECT_GN_WELCOME,  APP_OBJECT_GN_WELCOME_COND_1,  APP_OBJECT_GN_WELCOME_COND_2,  APP_OBJECT_GN_WELCOME_COND_3,  APP_OBJECT_GN_WELCOME_COND_4,  APP_OBJECT_GN_WELCOME_COND_5,  APP_OBJECT_GN_WELCOME_GRETTING,  APP_OBJECT_GN_WELCOME_GRETTING_LINE_1,  APP_OBJECT_GN_WELCOME_GRETTING_LINE_2,  APP_OBJECT_GN_WELCOME_GRETTING_LINE_3,  APP_OBJECT_GN_WELCOME_GRETTING_LINE_4,  APP_OBJECT_GN_BRIGHTNESS,  APP_OBJECT_GN_CONTRAST,  APP_OBJECT_GN_MELODY,  APP_OBJECT_GN_THEME,  APP_OBJECT_CP_OFFSET,  APP_OBJECT_INPUT_1_BINARY_OFFSET(ParameterPageFactory.boxObjectCount * 96),  APP_OBJECT_INPUT_2_BINARY_OFFSET(6),  APP_OBJECT_MOTION_SENSOR_SCENE_INPUT(6),  APP_OBJECT_MOTION_SENSOR_SCENE_OUTPUT,  APP_OBJECT_INPUT_1_MOTION_SENSOR_OFFSET,  APP_OBJECT_INPUT_2_MOTION_SENSOR_OFFSET(29),  APP_OBJECT_INPUT_1_TEMP_SENSOR_OFFSET(29),  APP_OBJECT_INPUT_2_TEMP_SENSOR_OFFSET(4),  APP_OBJECT_THERMOSTAT_SCENE_INPUT(4),  APP_OBJECT_THERMOSTAT_1_OFFSET,  APP_OBJECT_THERMOSTAT_2_OFFSET(30),  APP_OBJECT_LAST_THERMOSTAT_2_OBJECT(29),  APP_SPECIAL_OBJECT_GET_PARAMS,  APP_SPECIAL_OBJECT_TEMPERATURE,  APP_SPECIAL_OBJECT_QUIT_IMX_APP,  APP_SPECIAL_OBJECT_RESET_HC08,  APP_SPECIAL_OBJECT_PROG_LED,  APP_SPECIAL_OBJECT_BACKLIGHT_MODE,  APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_1,  APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_2,  APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_3,  APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_4,  APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_5,  APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_6,  APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_7,  APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_8,  APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_9,  APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_10,  APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_11,  APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_12,  APP_SPECIAL_OBJECT_TH_SAVE_01,  APP_SPECIAL_OBJECT_TH_SAVE_02,  APP_SPECIAL_OBJECT_TH_SAVE_03,  APP_SPECIAL_OBJECT_TH_SAVE_04,  APP_SPECIAL_OBJECT_TH_SAVE_10,  APP_SPECIAL_OBJECT_TH_SAVE_11,  APP_SPECIAL_OBJECT_TH_SAVE_12,  APP_SPECIAL_OBJECT_TH_SAVE_13,  APP_SPECIAL_OBJECT_NTC_CALIBRATION,  APP_SPECIAL_OBJECT_SELF_TEST,  APP_SPECIAL_OBJECT_SECURITY,  APP_SPECIAL_TIME,  APP_SPECIAL_NETWORK_STATE,  APP_SPECIAL_BOX_1,  APP_SPECIAL_BOX_2,  APP_SPECIAL_BOX_3,  APP_SPECIAL_BOX_4,  APP_SPECIAL_BOX_5,  APP_OBJECT_MAX;
    
    /**
     * Gap placed before this constant, 1 unless the constructor argument sets it.
     */
    public int size;
    
    private AppObjectId()
    {
      size = 1;
    }
    
    private AppObjectId(int paramInt)
    {
      size = paramInt;
    }
    
    // Index of the first communication object; each entry starts after the objects of the previous one
    public int index()
    {
      int i;
      // Ordinal 0 starts at id 0 whatever its size.
      if (ordinal() == 0) {
        i = 0;
      } else {
        // The gap placed before an entry is that entry's own size, not the previous entry's.
        // Worked: HORA is 0, FECHA is 0 + 1 = 1, and CP_OFFSET lands at 26. INPUT_1_BINARY_OFFSET
        // has size 8 * 96 = 768, so it lands at 26 + 768 = 794, which leaves ids 26 to 793 for
        // control-page boxes. Each call recurses down to ordinal 0 and copies values() at every
        // level, so the cost grows with the ordinal.
        i = values()[(ordinal() - 1)].index() + size;
      }
      // Worked further: INPUT_2_BINARY_OFFSET is 794 + 6 = 800, MOTION_SENSOR_SCENE_INPUT 806 and
      // MOTION_SENSOR_SCENE_OUTPUT 807.
      return i;
    }
  }
}
