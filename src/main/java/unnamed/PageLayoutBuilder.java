/*
 * Builds the control panel's GUI pages from a parsed project layout and ties each on-screen box to
 * numbered entries of a shared object context. The constructor first sizes every context entry
 * from a fixed per-number table and adjusts the sizes of enabled boxes. It then builds the
 * language observer and all pages, through buildObjects, buildPages and getPage, in that order.
 * Global object numbers come from AppObject, and each control-page box owns a block of eight
 * numbers handed out by objectIndex. Boxes queue property records in pageViews. These are sent
 * through buttonBar once after the first full build, and afterwards whenever getPage builds a new
 * page while ready is set.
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
 * Works on fields inherited from BasePageController, among them context, pages, pageViews,
 * buttonBar, settingsStore and the text fields that loadTexts fills, so it only runs inside that
 * base class's setup.
 */
public class PageLayoutBuilder extends BasePageController {
	/**
	 * Lays out the global object numbers. Each constant reserves size consecutive numbers (one
	 * unless a size is given), and index() adds the sizes up in declaration order. Inserting,
	 * removing or reordering a constant therefore shifts the number of every later constant, and
	 * OBJECT_SIZES and the context size have to follow.
	 */
	public enum AppObject {

		APP_OBJECT_GN_HORA,
		APP_OBJECT_GN_FECHA,
		APP_OBJECT_GN_ESCENAS_SEND,
		APP_OBJECT_GN_ESCENAS_RECEIVE,
		APP_OBJECT_GN_TEMPERATURA_REAL,
		APP_OBJECT_GN_EXTERNAL_TEMP,
		APP_OBJECT_GN_LANGUAGE,
		/**
		 * Index 26, the start of the control-page box objects; objectIndex and the constructor add
		 * the page and box offsets to it.
		 */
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

		APP_OBJECT_CP_OFFSET,
		/**
		 * Reserves 768 numbers (8 objects × 12 × 8), room for twelve page blocks of 64 objects
		 * each; since index() adds this entry's own size, its index is 26 + 768 = 794.
		 */
		APP_OBJECT_INTERCOM_OBJECT_OFFSET(BOX_OBJECT_COUNT * 12 * 8),

		/**
		 * Reserves 22 numbers, so its index is 794 + 22 = 816.
		 */
		APP_OBJECT_THERMOSTAT_SCENE_INPUT(2 * 11),
		APP_OBJECT_THERMOSTAT_1_OFFSET,
		/**
		 * Index 817 + 30 = 847; the following entry with size 29 lands on 876.
		 */
		APP_OBJECT_THERMOSTAT_2_OFFSET(30),

		APP_OBJECT_LAST_THERMOSTAT_2_OBJECT(29),

		APP_SPECIAL_OBJECT_GET_PARAMS,
		APP_SPECIAL_OBJECT_TEMPERATURE,
		APP_SPECIAL_OBJECT_QUIT_IMX_APP,
		APP_SPECIAL_OBJECT_RESET_HC08,
		APP_SPECIAL_OBJECT_PROG_LED,
		APP_SPECIAL_OBJECT_BACKLIGHT_MODE,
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

		APP_SPECIAL_OBJECT_NTC_CALIBRATION,
		APP_SPECIAL_OBJECT_SELF_TEST,
		APP_SPECIAL_OBJECT_SECURITY,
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
		APP_SPECIAL_OBJECT_INTERCOM_MIC_MUTE,
		APP_SPECIAL_OBJECT_INTERCOM_COUNTDOWN,
		APP_SPECIAL_OBJECT_INTERCOM_COUNTDOWN_BKUP,
		APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_1,
		APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_2,
		APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_3,
		APP_SPECIAL_OBJECT_INTERCOM_LOG_STATE_4,

		/**
		 * Index 924, which equals the length of OBJECT_SIZES, so every number below it has a size
		 * entry.
		 */
		APP_OBJECT_MAX;

		/**
		 * Number of consecutive object numbers this constant reserves. It is public and not final,
		 * so assigning it at run time would move the index() of this constant and of every later
		 * one.
		 */
		public int size;

		AppObject() {
			this.size = 1;
		}

		AppObject(int size) {
			this.size = size;
		}

		/**
		 * Composes one line through Log2.builder for the MAX index and one for each constant; with
		 * normal set, each printed index is one higher than index() returns.
		 */
		public static void toDebug(boolean normal) {
			Log2.builder("APP_OBJECT_E: APP_OBJECT_MAX: ").append(APP_OBJECT_MAX.index()).toString();
			for (AppObject obj : AppObject.values()) {
				Log2.builder("APP_OBJECT_E: ").append(obj.name()).append(" - ").append(obj.index() + (normal ? 1 : 0)).toString();
			}
		}

		// index of the first object of this entry: the previous index plus this entry's size
		public int index() {
			// Recurses back to ordinal 0 on every call, with no caching, so a late constant walks
			// the whole chain; for example GN_FECHA gives 0 + 1 = 1, and APP_SPECIAL_TIME comes
			// out as 906.
			int ret = ordinal();
			if (ret == 0) return 0;
			return AppObject.values()[ret - 1].index() + size;
		}
	}

	/**
	 * Equals 8, the number of BoxObject constants: the count of objects each control-page box
	 * owns.
	 */
	private static final int BOX_OBJECT_COUNT = BoxObject.values().length;
	/**
	 * Default size of each object number, indexed the same way as AppObject.index() and filled
	 * once in the static block below.
	 */
	private static final DataPoint.ObjectSize[] OBJECT_SIZES;

	static {
		DataPoint.ObjectSize size1Bit = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
		DataPoint.ObjectSize size1Byte = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
		DataPoint.ObjectSize size2Byte = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
		DataPoint.ObjectSize size3Byte = DataPoint.ObjectSize.OBJ_SIZE_3BYTE;
		DataPoint.ObjectSize size4Byte = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;
		DataPoint.ObjectSize size14Byte = DataPoint.ObjectSize.OBJ_SIZE_14BYTE;

		// The 924 slots match APP_OBJECT_MAX.index(), and each one from 0 to 923 is assigned by
		// the statements below, so no entry stays null.
		DataPoint.ObjectSize[] sizes = new DataPoint.ObjectSize[924];
		sizes[0] = sizes[1] = size3Byte;
		sizes[2] = sizes[3] = size1Byte;
		sizes[4] = sizes[5] = size2Byte;
		sizes[6] = size1Byte;
		sizes[7] = size2Byte;
		Arrays.fill(sizes, 8, 18, size1Bit);
		Arrays.fill(sizes, 18, 22, size14Byte);
		Arrays.fill(sizes, 22, 30, size1Byte);

		// repeated groups of eight objects
		for (int base = 30; base < 798; base += 8) {
			sizes[base] = size14Byte;
			sizes[base + 1] = size2Byte;
			sizes[base + 2] = size1Bit;
			sizes[base + 3] = size1Bit;
			Arrays.fill(sizes, base + 4, base + 8, size1Byte);
		}
		// Numbers 794 and 795 sit in the last group (base 790), so these two assignments overwrite
		// that group's +4 and +5 entries after the loop.
		sizes[794] = size14Byte;
		sizes[795] = size1Bit;

		Arrays.fill(sizes, 798, 816, size1Bit);
		sizes[816] = size1Byte;
		Arrays.fill(sizes, 817, 820, size2Byte);
		sizes[820] = size1Byte;
		Arrays.fill(sizes, 821, 827, size1Bit);
		sizes[827] = size1Byte;
		sizes[828] = size2Byte;
		sizes[829] = size1Bit;
		Arrays.fill(sizes, 830, 834, size2Byte);
		Arrays.fill(sizes, 834, 839, size1Bit);
		sizes[839] = sizes[840] = size1Byte;
		Arrays.fill(sizes, 841, 847, size1Bit);
		Arrays.fill(sizes, 847, 850, size2Byte);
		sizes[850] = size1Byte;
		Arrays.fill(sizes, 851, 857, size1Bit);
		sizes[857] = size1Byte;
		sizes[858] = size2Byte;
		sizes[859] = size1Bit;
		Arrays.fill(sizes, 860, 864, size2Byte);
		Arrays.fill(sizes, 864, 869, size1Bit);
		sizes[869] = sizes[870] = size1Byte;
		Arrays.fill(sizes, 871, 878, size1Bit);
		sizes[878] = size2Byte;
		Arrays.fill(sizes, 879, 883, size1Bit);
		Arrays.fill(sizes, 883, 895, size1Byte);
		Arrays.fill(sizes, 895, 903, size14Byte);
		sizes[903] = size2Byte;
		sizes[904] = sizes[905] = size1Byte;
		sizes[906] = size3Byte;
		Arrays.fill(sizes, 907, 910, size1Byte);
		sizes[910] = sizes[911] = size2Byte;
		sizes[912] = size4Byte;
		Arrays.fill(sizes, 913, 917, size1Byte);
		sizes[917] = size1Bit;
		sizes[918] = sizes[919] = size3Byte;
		Arrays.fill(sizes, 920, 924, size1Bit);
		// Published only after the whole table is filled, so readers of OBJECT_SIZES never see a
		// partial table.
		OBJECT_SIZES = sizes;
	}

	/**
	 * Maps a raw box-type value from the layout to its ConfigOption; the array length comes from
	 * PARAMETERS_BOX_TYPE_MAX.value and boxType() reads it.
	 */
	private final ConfigOption[] boxTypes = new ConfigOption[ConfigOption.PARAMETERS_BOX_TYPE_MAX.value];
	/**
	 * Parsed project layout; every page, box and global setting below is read from it.
	 */
	protected ProjectConfig2 layout;
	protected LanguageChangeObserver languageObserver;
	/**
	 * Stays false while the constructor builds all pages, so getPage does not flush pageViews on
	 * its own until construction has finished.
	 */
	protected boolean ready = false;

	public PageLayoutBuilder(ProjectConfig2 response, ObjectCache context, PropertyManager propTable) {
		super(context, propTable);

		// Registers this builder with the event bus for SET_PROPERTY events.
		EventBus.register(this, EventBus.EventType.SET_PROPERTY);

		// Fills every slot with the MAX sentinel first, so a value with no matching box-type
		// constant resolves to PARAMETERS_BOX_TYPE_MAX and falls into the default branch of each
		// switch.
		for (int i = 0; i < boxTypes.length; ++i) {
			boxTypes[i] = ConfigOption.PARAMETERS_BOX_TYPE_MAX;
		}

		for (ConfigOption param : ConfigOption.values()) {

			// Matches constants by name prefix and by value range. PARAMETERS_BOX_TYPE_MAX is left
			// out because its value equals the array length. If two matching constants share a
			// value, the later one in declaration order wins.
			if (param.toString().startsWith("PARAMETERS_BOX_TYPE_") && (param.value < boxTypes.length))
				boxTypes[param.value] = param;
		}

		this.layout = response;

		FooterConfigButtonController.setSettings(response);

		//set contexts
		this.context.resize(OBJECT_SIZES.length);
		// Gives every object number its default size before the per-box adjustments below
		// overwrite single entries.
		for (int i = 0; i < OBJECT_SIZES.length; ++i) {
			this.context.setAttribute(i, OBJECT_SIZES[i]);
		}
		//modify proper certain sizes
		for (int pg = 0; pg < this.layout.sections.length; ++pg) {
			// Walks every section of the layout. Here the page number is the section index itself,
			// which matches the numbering that objectIndex applies to boxes on control pages.
			ProjectConfig2.SectionEntry page = this.layout.sections[pg];
			// Disabled pages keep their default sizes, because their boxes are never built.
			if (page.idA != 1) continue;
			for (int box = 0; box < page.slots.length; ++box) {
				// Only slots whose typeId is 1 are built by getPage, so only they get their sizes
				// adjusted.
				if (page.slots[box].typeId != 1) continue;
				ConfigOption boxType = boxType(page.slots[box].kind);
				// These are the first three numbers of the box's eight-object block. For page 1,
				// box 2 this gives 26 + 64 + 16 = 106, with 107 and 108 following. Note that
				// objectIndex hands out the block start (objOut here) as the state object and
				// block start + 1 (objStatus here) as the control object.
				int
						objOut = AppObject.APP_OBJECT_CP_OFFSET.index()
								+ BOX_OBJECT_COUNT * 8 * pg
								+ BOX_OBJECT_COUNT * box,
						objStatus = objOut + 1,
						objInternal = objOut + 2;

				// box types are matched by their ConfigOption ordinal
				switch (boxType.ordinal()) {
					// The box types in this group use two 1-bit objects at the start of the block.
					case 243:
					case 244:
					case 253:
					case 261:
					case 262:
					case 281:
					case 282:
					case 283:
						this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						this.context.setAttribute(objStatus, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						break;
					// The box types in this group use two 1-byte objects at the start of the
					// block.
					case 245:
					case 246:
					case 247:
					case 248:
					case 249:
					case 254:
					case 255:
					case 256:
					case 263:
					case 264:
					case 265:
					case 266:
					case 267:
					case 277:
						this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						this.context.setAttribute(objStatus, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						break;
					// The box types in this group use two 2-byte objects at the start of the
					// block.
					case 250:
					case 251:
					case 252:
					case 257:
					case 258:
					case 259:
					case 268:
					case 269:
					case 270:
						this.context.setAttribute(objStatus, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
						this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
						break;
					// Shutter: a 1-byte first object, then 1-bit objects at +1 and +2, where +2 is
					// the stop object that objectIndex hands to ShutterBox.
					case 272:
						this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						this.context.setAttribute(objStatus, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						this.context.setAttribute(objInternal, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						break;
					// Dimmer: +2 is a 4-bit object, which is the slot objectIndex returns for
					// OBJ_TYPE_CONTROL_4_BITS.
					case 273:
						this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						this.context.setAttribute(objStatus, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						this.context.setAttribute(objInternal, DataPoint.ObjectSize.OBJ_SIZE_4BIT);
						break;
					// Temperature box: the block start is 2-byte, and +1 is 1-bit only when the
					// record's first field selects the relative-binary mode, otherwise 2-byte.
					case 274: {
						ProjectConfig2.QuadRecord tempConfig = (ProjectConfig2.QuadRecord) page.slots[box].body;
						this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
						if (tempConfig.first == ConfigOption.PARAMETERS_CLIMATE_TEMP_RELATIVE_BINARY.value) {
							this.context.setAttribute(objStatus, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						} else {
							this.context.setAttribute(objStatus, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
						}
					}
					break;
					// Mode selector: the two objects are 1-bit for the hot/cold configuration and
					// 1-byte for any other.
					case 275:
						if (((ProjectConfig2.ArrayParam) page.slots[box].body).countA
								== ConfigOption.PARAMETERS_CLIMATE_MODE_HOT_COLD.value) {
							this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
							this.context.setAttribute(objStatus, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						} else {
							this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							this.context.setAttribute(objStatus, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						}
						break;
					case 276:
						this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						this.context.setAttribute(objStatus, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						break;
					// Colour boxes use three 1-byte objects, one per channel, when the individual
					// object type is configured; otherwise only the block start is widened to 3
					// bytes and +1 and +2 keep their defaults.
					case 278:
						if (((ProjectConfig2.DelayParam) page.slots[box].body).delay
								== ConfigOption.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
							this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							this.context.setAttribute(objStatus, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							this.context.setAttribute(objInternal, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						} else {
							this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
						}
						break;
					case 279:
						if (((ProjectConfig2.OffsetB) page.slots[box].body).offset
								== ConfigOption.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
							this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							this.context.setAttribute(objStatus, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							this.context.setAttribute(objInternal, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						} else {
							this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
						}
						break;
					case 290:
						if (((ProjectConfig2.RatioParam) page.slots[box].body).ratio
								== ConfigOption.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
							this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							this.context.setAttribute(objStatus, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							this.context.setAttribute(objInternal, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						} else {
							this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
						}
						break;
					case 291:
						if (((ProjectConfig2.OffsetParam) page.slots[box].body).offset
								== ConfigOption.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
							this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							this.context.setAttribute(objStatus, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							this.context.setAttribute(objInternal, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						} else {
							this.context.setAttribute(objOut, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
						}
						break;
					// Energy boxes: +6 and +7 are the request and reset objects that objectIndex
					// returns through BOX_OBJ_7 and BOX_OBJ_8.
					case 280:
					case 292:
						this.context.setAttribute(objOut + 6, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						this.context.setAttribute(objOut + 7, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						break;
					// State-icon box: +4 is the state object that objectIndex returns for
					// StateIconBox through BOX_OBJ_5.
					case 296:
						this.context.setAttribute(objOut + 4, DataPoint.ObjectSize.OBJ_SIZE_14BYTE);
						break;
					// Any other box type keeps the defaults from OBJECT_SIZES; the fan box (285)
					// sets its sizes later, while getPage builds it.
					default:
						break;
				}
			}
		}

		// Runs only after every size is final, because buildObjects creates the boxes that read
		// and flag these context entries.
		buildLanguageObserver();
		buildObjects();
		// From here on getPage sends newly queued properties right away.
		ready = true;
	}

	/**
	 * Returns the cached page if there is one. Otherwise it builds a control, config or menu page
	 * and caches it only when a page was produced, so a disabled page is rebuilt (and comes back
	 * null again) on each call.
	 */
	@Override
	public PageFragment getPage(int pageNumber) {
		PageFragment page = pages[pageNumber];

		final DeviceFamily selletra = DeviceFamily.getInstance();

		if (page == null) {

			//content pages
			if (pageNumber < selletra.controlPages) {
				// Composes a diagnostic line with the page index and the total page count.
				Log2.builder("createControlPage: index: ", pageNumber, ", total:  ").append(DeviceFamily.getInstance().totalPages).toString();
				ProjectConfig2.SectionEntry sectionResponse = layout.sections[pageNumber];

				//if page enabled
				if (sectionResponse.idA == 1) {

					//Create PageFragment object with number of boxes

					page = new PageFragment();
					// The first setCompactLayout call is overwritten right away by the next one,
					// which takes the flag from the section's floating-layout setting.
					page.setPageNumber(pageNumber);
					page.setCompactLayout(true);
					page.setCompactLayout(sectionResponse.fieldB == ConfigOption.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
					// Whether the compact layout applies is decided by Log2.usesCompactLayout from
					// the page and its title key.
					if (Log2.usesCompactLayout(page, getTitle(pageNumber))) {
						int activeBoxes = 0;
						for (int i = 0; i < ConfigOption.PARAMETERS_BOX_MAX.value; ++i)
							if (sectionResponse.idA == 1) activeBoxes++;
						page.setPageBoxes(activeBoxes);
					} else {
						page.setPageBoxes(ConfigOption.PARAMETERS_BOX_MAX.value);
					}

					// Assumes slots holds at least PARAMETERS_BOX_MAX entries; a shorter array
					// throws ArrayIndexOutOfBoundsException.
					for (int box = 0; box < ConfigOption.PARAMETERS_BOX_MAX.value; ++box) {
						if (sectionResponse.slots[box].typeId != 1) {
							continue;
						}
						ProjectConfig2.ChannelEntry args = layout.sections[pageNumber].slots[box];
						// fieldC picks the category branch below, and within each branch the
						// slot's kind, resolved by boxType, picks the concrete box.
						int boxCategory = args.fieldC;
						// Stays null when no branch builds a box, so the common setup after the
						// category branches is skipped for that slot.
						Z41Box newBox = null;

						//box factory dependent of box category; box types are matched by their ConfigOption ordinal
						if (boxCategory == ConfigOption.PARAMETERS_BOX_CATEGORY_1_BUTTON_CONTROL.value) {
							ProjectConfig2.ChannelEntry config = layout.sections[pageNumber].slots[box];
							ButtonControlBox btnbox = null;
							// The case labels are ConfigOption ordinals, so reordering
							// ConfigOption constants changes which box a given slot produces.
							switch (boxType(config.kind).ordinal()) {
								case 253: {
									ToggleButtonBox toggleBox = Log2.createToggleBox(pageNumber, box);
									btnbox = toggleBox;
									newBox = toggleBox;

									ProjectConfig2.ValueE btnparams = ((ProjectConfig2.ValueE) config.body);
									// Enum lookups by configured number, as here, throw
									// ArrayIndexOutOfBoundsException when the layout holds a value
									// outside the enum's range.
									toggleBox.setAction(ToggleButtonBox.ToggleAction.values()[btnparams.value]);

									// For a toggle, objectIndex gives the control object at block
									// start + 1 and the state object at block start + 0.
									toggleBox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									toggleBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									// With a second icon id, the box gets an on-state image and
									// shows the icon for the state object's current boolean value
									// if the context already holds that object; with one id only a
									// plain button icon is set.
									if (config.paramsD.length > 1) {
										toggleBox.setOnStateImage(
												Log2.stateImageLoader(
														IconThemeManager.getInstance(),
														config.paramsD[0],
														toggleBox)
														.load(config.paramsD[1])
										);
										DataPoint obj = context.getObject(toggleBox.getObjStatus());
										if (obj != null) {
											toggleBox.updateIcon(obj.getBoolean());
										}
									} else {
										toggleBox.setBtnIcon(IconThemeManager.getInstance().getIconFileName(config.paramsD[0]));
									}
								}
								break;
								case 254: {
									NumericControlBox numBox = Log2.createNumericControlBox(pageNumber, box);
									btnbox = numBox;
									newBox = btnbox;
									// The numeric boxes differ only in the data type and the body
									// record the preset value is read from; case 259 decodes its
									// raw value as a 16-bit float first.
									numBox.setValue(
											DataType2.UINT8,
											((ProjectConfig2.SignedParam) config.body).value
									);
									btnbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
								}
								break;
								case 255: {
									NumericControlBox numBox = Log2.createNumericControlBox(pageNumber, box);
									btnbox = numBox;
									newBox = numBox;
									numBox.setValue(
											DataType2.INT8,
											((ProjectConfig2.ValueH) config.body).value
									);
									btnbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
								}
								break;
								case 256: {
									NumericControlBox numBox = Log2.createNumericControlBox(pageNumber, box);
									btnbox = numBox;
									newBox = numBox;
									numBox.setValue(
											DataType2.SCALING,
											((ProjectConfig2.ThresholdParam) config.body).threshold
									);
									btnbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
								}
								break;
								case 257: {
									NumericControlBox numBox = Log2.createNumericControlBox(pageNumber, box);
									btnbox = numBox;
									newBox = numBox;
									numBox.setValue(
											DataType2.UINT16,
											((ProjectConfig2.ToggleParam) config.body).flag
									);
									btnbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
								}
								break;
								case 258: {
									NumericControlBox numBox = Log2.createNumericControlBox(pageNumber, box);
									btnbox = numBox;
									newBox = numBox;
									numBox.setValue(
											DataType2.INT16,
											((ProjectConfig2.ValueParamG) config.body).value
									);
									btnbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
								}
								break;
								case 259: {
									NumericControlBox numBox = Log2.createNumericControlBox(pageNumber, box);
									btnbox = numBox;
									newBox = numBox;
									numBox.setValue(
											DataType2.FLOAT16,
											DataPoint.decodeFloat16(((ProjectConfig2.UnsignedParamF) config.body).value)
									);
									btnbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
								}
								break;
								case 260: {
									// Execute boxes, like long-press boxes, skip the per-box block
									// in objectIndex, so their control object is the global
									// APP_OBJECT_GN_ESCENAS_SEND number 2 and not one inside the
									// box's own block.
									ExecuteBox exBox = Log2.createExecuteBox(pageNumber, box);
									btnbox = exBox;
									newBox = btnbox;
									// The limit and the execute mode both come from the same
									// LimitPairParam body.
									exBox.configure(
											((ProjectConfig2.LimitPairParam) config.body).limit,
											ExecuteMode.values()[((ProjectConfig2.LimitPairParam) config.body).value]
									);
									btnbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
								}
								break;
								default:
									break;
							}
							// Every created button box gets its icon from paramsD[0], which
							// overrides any icon set in its case, and has its control object
							// flagged in the context.
							if (newBox != null) {
								btnbox.setBtnIcon(IconThemeManager.getInstance().getIconFileName(config.paramsD[0]));
								context.setObjectFlag(btnbox.getObjControl(), true);
							}
						} else if (boxCategory == ConfigOption.PARAMETERS_BOX_CATEGORY_2_BUTTON_CONTROL.value) {
							ProjectConfig2.ChannelEntry config = layout.sections[pageNumber].slots[box];
							DualLabelBox iconbox = null;
							// Each case below creates its box through Log2, configures it from the
							// slot's body record, binds the control and state numbers, and sets
							// the context flag on the control object.
							switch (boxType(config.kind).ordinal()) {
								case 261: {
									SwitchBox switchBox = Log2.createSwitchBox(pageNumber, box);
									iconbox = switchBox;
									newBox = iconbox;
									// countB selects the on/off type, and listA[0] and listA[1]
									// give the OFF and ON icons, so listA needs at least two
									// entries.
									ProjectConfig2.ArrayPairRecord switchConfig = (ProjectConfig2.ArrayPairRecord) config.body;
									switchBox.setBtnConf(OnOffType.values()[switchConfig.countB]);

									switchBox.setLabel(IndicatorState.OFF, IconThemeManager.getInstance().getIconFileName(switchConfig.listA[0]));
									switchBox.setLabel(IndicatorState.ON, IconThemeManager.getInstance().getIconFileName(switchConfig.listA[1]));
									iconbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									switchBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									this.context.setObjectFlag(iconbox.getObjControl(), true);
								}
								break;
								case 262: {
									OnOffBox onOffBox = Log2.createOnOffBox(pageNumber, box);
									iconbox = onOffBox;
									newBox = iconbox;
									ProjectConfig2.PrefixParam onoffConfig = (ProjectConfig2.PrefixParam) config.body;
									// These are text keys built from the page and box numbers, not
									// literal labels; the box resolves them later.
									String ID1 = String.format("pg[%s].box[%s].uConfig.b2BinTxt.text[0]", pageNumber, box);
									String ID2 = String.format("pg[%s].box[%s].uConfig.b2BinTxt.text[1]", pageNumber, box);

									onOffBox.setOnOffType(OnOffType.values()[onoffConfig.prefix]);
									onOffBox.setIndicatorTexts(ID1, ID2);

									iconbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									onOffBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									this.context.setObjectFlag(iconbox.getObjControl(), true);
								}
								break;
								case 263: {
									ValueSelectorBox evBox = Log2.createValueSelectorBox(pageNumber, box);
									iconbox = evBox;
									newBox = iconbox;
									ProjectConfig2.ListP multiSelect = (ProjectConfig2.ListP) config.body;
									int[] aListIn = multiSelect.listC;
									int[] aListOut = multiSelect.listB;
									// modeA gives the option count; icon names come from listB and
									// option values from listC, so both lists need at least modeA
									// entries.
									String[] values = new String[multiSelect.modeA];
									int[] icons = new int[multiSelect.modeA];
									for (int i = 0; i < multiSelect.modeA; ++i) {
										values[i] = IconThemeManager.getInstance().getIconFileName(aListOut[i]);
										icons[i] = aListIn[i];
									}
									evBox.setOptions(values, icons);

									iconbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									evBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									this.context.setObjectFlag(iconbox.getObjControl(), true);
								}
								break;
								case 264: {
									EnumTextButtonBox blankBox = Log2.createEnumTextButtonBox(pageNumber, box);
									iconbox = blankBox;
									newBox = iconbox;
									ProjectConfig2.MatrixParam blankConfig = (ProjectConfig2.MatrixParam) config.body;
									int[] list1 = blankConfig.listB;
									// The option texts are keys with page, box and option index
									// filled in, for example
									// pg[0].box[3].uConfig.b2EnumTxt.text[1] for option 1.
									String[] values = new String[blankConfig.countC];
									int[] icons = new int[blankConfig.countC];
									for (int i = 0; i < blankConfig.countC; ++i) {
										values[i] = String.format("pg[%s].box[%s].uConfig.b2EnumTxt.text[%s]", pageNumber, box, i);
										icons[i] = list1[i];
									}

									blankBox.setOptions(values, icons);
									iconbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									blankBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									this.context.setObjectFlag(iconbox.getObjControl(), true);
								}
								break;
								case 265: {
									ZDimmerHelper adjBox = Log2.createZDimmerHelper(pageNumber, box);
									iconbox = adjBox;
									newBox = iconbox;
									ProjectConfig2.FiveFieldY adjConfig = (ProjectConfig2.FiveFieldY) config.body;
									// The slider boxes share one pattern: fieldA is the direction,
									// fieldB and fieldC the range and fieldD and fieldE the steps,
									// read from a body type that changes with the data type.
									adjBox.setBtnConf(SliderDirection.values()[adjConfig.fieldA]);
									adjBox.setSteps(adjConfig.fieldD, adjConfig.fieldE);
									adjBox.setRange(DataType2.UINT8, adjConfig.fieldB, adjConfig.fieldC);

									iconbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									adjBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									this.context.setObjectFlag(iconbox.getObjControl(), true);
								}
								break;
								case 266: {
									ZDimmerHelper adjBox = Log2.createZDimmerHelper(pageNumber, box);
									iconbox = adjBox;
									newBox = iconbox;
									ProjectConfig2.FiveFieldBRecord adjConfig = (ProjectConfig2.FiveFieldBRecord) config.body;
									adjBox.setBtnConf(SliderDirection.values()[adjConfig.fieldA]);
									adjBox.setSteps(adjConfig.fieldD, adjConfig.fieldE);
									adjBox.setRange(DataType2.INT8, adjConfig.fieldB, adjConfig.fieldC);

									iconbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									adjBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									this.context.setObjectFlag(iconbox.getObjControl(), true);
								}
								break;
								case 267: {
									ZDimmerHelper adjBox = Log2.createZDimmerHelper(pageNumber, box);
									iconbox = adjBox;
									newBox = iconbox;
									ProjectConfig2.FiveFieldC adjConfig = (ProjectConfig2.FiveFieldC) config.body;
									adjBox.setBtnConf(SliderDirection.values()[adjConfig.fieldA]);
									adjBox.setSteps(adjConfig.fieldD, adjConfig.fieldE);
									adjBox.setRange(DataType2.SCALING, adjConfig.fieldB, adjConfig.fieldC);

									iconbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									adjBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									this.context.setObjectFlag(iconbox.getObjControl(), true);
								}
								break;
								case 268: {
									ZDimmerHelper adjBox = Log2.createZDimmerHelper(pageNumber, box);
									iconbox = adjBox;
									newBox = iconbox;
									ProjectConfig2.FiveFieldRecord adjConfig = (ProjectConfig2.FiveFieldRecord) config.body;
									adjBox.setBtnConf(SliderDirection.values()[adjConfig.fieldA]);
									adjBox.setSteps(adjConfig.fieldD, adjConfig.fieldE);
									adjBox.setRange(DataType2.UINT16, adjConfig.fieldB, adjConfig.fieldC);

									iconbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									adjBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									this.context.setObjectFlag(iconbox.getObjControl(), true);
								}
								break;
								case 269: {
									ZDimmerHelper adjBox = Log2.createZDimmerHelper(pageNumber, box);
									iconbox = adjBox;
									newBox = iconbox;
									ProjectConfig2.FiveFieldS adjConfig = (ProjectConfig2.FiveFieldS) config.body;
									adjBox.setBtnConf(SliderDirection.values()[adjConfig.fieldA]);
									adjBox.setSteps(adjConfig.fieldD, adjConfig.fieldE);
									adjBox.setRange(DataType2.INT16, adjConfig.fieldB, adjConfig.fieldC);

									iconbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									adjBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									this.context.setObjectFlag(iconbox.getObjControl(), true);
								}
								break;
								case 270: {
									ZDimmerHelper adjBox = Log2.createZDimmerHelper(pageNumber, box);
									iconbox = adjBox;
									newBox = iconbox;
									ProjectConfig2.FiveFieldD adjConfig = (ProjectConfig2.FiveFieldD) config.body;
									adjBox.setBtnConf(SliderDirection.values()[adjConfig.fieldA]);
									// This case sets the range before the steps, while the other
									// slider cases set the steps first.
									adjBox.setRange(DataType2.FLOAT16, adjConfig.fieldB, adjConfig.fieldC);
									adjBox.setSteps(adjConfig.fieldD, adjConfig.fieldE);

									iconbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									adjBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									this.context.setObjectFlag(iconbox.getObjControl(), true);
								}
								break;
								case 271: {
									// Its left and right buttons each take a value from listA and
									// an execute mode from listB, so both lists need two entries.
									LongPressButtonBox exBox = Log2.createLongPressButtonBox(pageNumber, box);
									ProjectConfig2.ArrayPairV pair1 = (ProjectConfig2.ArrayPairV) config.body;
									exBox.setButtonConfig(
											Z41Box.ButtonSlot.LEFT,
											pair1.listA[0],
											ExecuteMode.values()[pair1.listB[0]]
									);
									exBox.setButtonConfig(
											Z41Box.ButtonSlot.RIGHT,
											pair1.listA[1],
											ExecuteMode.values()[pair1.listB[1]]
									);
									// objectIndex returns the global scene-send number 2 for a
									// long-press box, so the flag set below also lands on that
									// global object.
									exBox.setObjControl(objectIndex(exBox, ObjectType.OBJ_TYPE_CONTROL));
									iconbox = exBox;
									newBox = iconbox;

									this.context.setObjectFlag(iconbox.getObjControl(), true);
								}
								break;
								case 272: {
									// A shutter box binds three numbers: control at +1, stop at +2
									// and state at +0; both the control and the stop object get
									// their context flag set.
									ShutterBox shutterBox = Log2.createShutterBox(pageNumber, box);
									iconbox = shutterBox;
									newBox = iconbox;
									ProjectConfig2.PairW saConfig = (ProjectConfig2.PairW) config.body;
									shutterBox.setIncDecType(SliderDirection.values()[saConfig.first]);

									iconbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									shutterBox.setObjStop(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_STOP_SHUTTER));
									shutterBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									this.context.setObjectFlag(shutterBox.getObjStop(), true);
									this.context.setObjectFlag(iconbox.getObjControl(), true);

									// The stop button is shown only when the record's second field
									// is 0.
									shutterBox.setStopButton(saConfig.second == 0);
								}
								break;
								case 273: {
									// dbpConfig.first gives the direction and .second the dimming
									// step; the 4-bit object at +2 is bound and flagged next to
									// the control object.
									DimmerBox2 dimmer = Log2.createDimmerBox2(pageNumber, box);
									iconbox = dimmer;
									newBox = iconbox;
									ProjectConfig2.PairParamB dbpConfig = (ProjectConfig2.PairParamB) config.body;
									dimmer.setBtnConf(SliderDirection.values()[dbpConfig.first]);
									dimmer.setDimmStep(dbpConfig.second);

									iconbox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									dimmer.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
									dimmer.setObjDimmer(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_4_BITS));

									this.context.setObjectFlag(iconbox.getObjControl(), true);
									this.context.setObjectFlag(dimmer.getObjDimmer(), true);
								}
								break;
								default:
									break;
							}

							// Every created box in this category takes its two labels from
							// paramsD[0] and paramsD[1], so the slot needs at least two icon ids.
							if (newBox != null) {
								iconbox.setLabels(
										IconThemeManager.getInstance().getIconFileName(config.paramsD[0]),
										IconThemeManager.getInstance().getIconFileName(config.paramsD[1])
								);
							}
						} else if (boxCategory == ConfigOption.PARAMETERS_BOX_CATEGORY_CLIMATE.value) {
							ProjectConfig2.ChannelEntry config = layout.sections[pageNumber].slots[box];
							DualLabelBox climabox = null;
							// Climate boxes follow the same pattern, and the labels step after the
							// switch overwrites any labels set inside a case.
							switch (boxType(config.kind).ordinal()) {
								case 274: {
									TemperatureBox tempBox = Log2.createTemperatureBox(pageNumber, box);
									climabox = tempBox;
									newBox = climabox;
									ProjectConfig2.QuadRecord modeConfig = (ProjectConfig2.QuadRecord) config.body;
									tempBox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									tempBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									// first picks the adjust mode and second the button layout;
									// third and fourth are then read as a range, a step or a raw
									// range depending on the mode's ordinal.
									TemperatureBox.AdjustMode adjustMode = TemperatureBox.AdjustMode.values()[modeConfig.first];
									TemperatureBox.ButtonLayout buttonLayout = TemperatureBox.ButtonLayout.values()[modeConfig.second];
									int adjustOrdinal = adjustMode.ordinal();
									if (adjustOrdinal == 0) {
										tempBox.setRange(buttonLayout, modeConfig.third, modeConfig.fourth);
									} else if (adjustOrdinal == 1) {
										Object[] buAr = new Object[]{modeConfig.third, modeConfig.fourth};
										// value is an unsigned byte
										int data = modeConfig.third;
										// Turns a signed byte back into 0..255, so -56 becomes 200
										// before it is used as the step.
										if (data < 0) data += 256;
										buAr = new Object[]{modeConfig.third, data};
										tempBox.setStepValue(buttonLayout, data);
									} else if (adjustOrdinal == 2) {
										// Any ordinal other than 0, 1 or 2 leaves the box without
										// a range or step.
										tempBox.setRawRange(buttonLayout, modeConfig.third, modeConfig.fourth);
									}
								}
								break;
								case 275: {
									ProjectConfig2.ArrayParam modeConfig = (ProjectConfig2.ArrayParam) config.body;
									// countA selects the configuration type and must lie inside
									// ModeSelectorBox.ConfigType.
									ModeSelectorBox.ConfigType mode = ModeSelectorBox.ConfigType.values()[modeConfig.countA];

									// The normal mode loads its cool icon through the mode icon
									// loader, which watches the context; this branch does not set
									// the control object's context flag.
									if (mode == ModeSelectorBox.ConfigType.NORMAL) {
										ModeSelectorBox msBox = Log2.createModeSelectorBox(pageNumber, box, mode);
										climabox = msBox;
										newBox = msBox;

										msBox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
										msBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

										msBox.setLabels(
												Log2.modeIconLoader(msBox, this.context, true)
														.load(ConfigOption.PARAMETERS_ICON_MODE_COOL.value),
												IconThemeManager.getInstance().getIconFileName(ConfigOption.PARAMETERS_ICON_MODE_HOT.value)
										);
									} else {
										ModeSelectorBox msBox = Log2.createModeSelectorBox(pageNumber, box, mode);
										// The extended mode reads one enable flag per mode from
										// arrayB, where 1 means enabled, so arrayB needs at least
										// PARAMETERS_CLIMATE_EXTENDED_MODE_MAX entries.
										Boolean[] enabledModes = new Boolean[ConfigOption.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value];
										for (int i = 0; i < ConfigOption.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value; ++i) {
											enabledModes[i] = (modeConfig.arrayB[i] == 1);
										}

										msBox.setModeEnabled(ModeSelectorBox.Mode.AUTO, enabledModes[ConfigOption.PARAMETERS_CLIMATE_EXTENDED_MODE_AUTO.value]);
										msBox.setModeEnabled(ModeSelectorBox.Mode.COOL, enabledModes[ConfigOption.PARAMETERS_CLIMATE_EXTENDED_MODE_COOL.value]);
										msBox.setModeEnabled(ModeSelectorBox.Mode.DRY, enabledModes[ConfigOption.PARAMETERS_CLIMATE_EXTENDED_MODE_DRY.value]);
										msBox.setModeEnabled(ModeSelectorBox.Mode.FAN, enabledModes[ConfigOption.PARAMETERS_CLIMATE_EXTENDED_MODE_FAN.value]);
										msBox.setModeEnabled(ModeSelectorBox.Mode.HEAT, enabledModes[ConfigOption.PARAMETERS_CLIMATE_EXTENDED_MODE_HEAT.value]);

										msBox.setObjControl(objectIndex(msBox, ObjectType.OBJ_TYPE_CONTROL));
										msBox.setObjStatus(objectIndex(msBox, ObjectType.OBJ_TYPE_STATE));
										this.context.setObjectFlag(msBox.getObjControl(), true);
										climabox = msBox;
										newBox = msBox;
									}
								}
								break;
								case 276: {
									FanSpeedBox fanSwitch = Log2.createFanSpeedBox(pageNumber, box);
									climabox = fanSwitch;
									newBox = fanSwitch;
									ProjectConfig2.PairRecordB modeConfig = (ProjectConfig2.PairRecordB) config.body;
									fanSwitch.setFanCfg(FanSpeedBox.FanConfig.values()[modeConfig.first]);
									fanSwitch.setMode(FanSpeedBox.FanMode.values()[modeConfig.second]);

									fanSwitch.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									fanSwitch.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									// The fan range is always STANDARD here, whatever the record
									// holds.
									fanSwitch.setFanRange(FanSpeedBox.FanRange.STANDARD);

									this.context.setObjectFlag(climabox.getObjControl(), true);
								}
								break;
								case 277: {
									ClimateControlBox thermoSec = Log2.createClimateControlBox(pageNumber, box);
									climabox = thermoSec;
									newBox = thermoSec;
									ProjectConfig2.PairParam modeConfig = (ProjectConfig2.PairParam) config.body;
									// Protection and auto mode are each on when their field equals
									// 1.
									thermoSec.setProtection(modeConfig.first == 1);
									thermoSec.setAutoMode(modeConfig.second == 1);

									thermoSec.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									thermoSec.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									this.context.setObjectFlag(climabox.getObjControl(), true);
								}
								break;
								case 285: {
									ClimaFanBox fanBox = Log2.createClimaFanBox(pageNumber, box);
									climabox = fanBox;
									newBox = fanBox;
									// The object table is attached before any configuration, ahead
									// of the general attach at the end of the slot loop.
									newBox.setObjTable(this.context);
									ProjectConfig2.NineFieldRecord fcDataRecord = (ProjectConfig2.NineFieldRecord) config.body;
									fanBox.action = ClimaFanBox.FanAction.values()[fcDataRecord.fieldA];
									fanBox.maxLevel = fcDataRecord.fieldB;
									fanBox.fanType = ClimaFanBox.FanType.values()[fcDataRecord.fieldC];
									fanBox.cycleEnabled = fcDataRecord.fieldD == 1;
									fanBox.autoEnabled = fcDataRecord.fieldE == 1;
									fanBox.autoDedicObject = fcDataRecord.fieldF == 1;
									fanBox.autoValue = ClimaFanBox.AutoValue.values()[fcDataRecord.fieldG];
									fanBox.autoLPActivation = fcDataRecord.fieldH == 1;
									fanBox.minLevelLocked = fcDataRecord.fieldI == 1;

									fanBox.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL));
									fanBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

									// The control object is 1-bit when the fan type is the first
									// FanType constant and 1-byte for any other type; this
									// overrides the size set in the constructor.
									DataPoint.ObjectSize autoControlSize = fanBox.fanType == ClimaFanBox.FanType.values()[0] ? DataPoint.ObjectSize.OBJ_SIZE_1BIT : DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
									this.context.setAttribute(fanBox.getObjControl(), autoControlSize);

									this.context.setObjectFlag(fanBox.getObjControl(), true);

									// The page offset here is 26 + page × 64, the same block base
									// formula that objectIndex uses.
									int pageOffset = AppObject.APP_OBJECT_CP_OFFSET.index();
									pageOffset = pageNumber * 8 * BOX_OBJECT_COUNT + pageOffset;
									// The automatic object number comes from Log2.objectIndex with
									// the box count, the box, this offset and 2, and is then
									// forced to 1-bit.
									fanBox.autoObjectId = Log2.objectIndex(BOX_OBJECT_COUNT, box, pageOffset, 2);
									this.context.setAttribute(fanBox.autoObjectId, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
									// Runs after every field above is set, so the action is
									// applied with the final configuration.
									fanBox.setAction(fanBox.action);
								}
								break;
								default:
									break;
							}

							if (newBox != null) {
								climabox.setLabels(
										IconThemeManager.getInstance().getIconFileName(config.paramsD[0]),
										IconThemeManager.getInstance().getIconFileName(config.paramsD[1])
								);
							}
						} else if (boxCategory == ConfigOption.PARAMETERS_BOX_CATEGORY_INDICATOR.value) {
							ProjectConfig2.ChannelEntry config = layout.sections[pageNumber].slots[box];
							// Indicator boxes bind only a state object and never set a context
							// flag, because they do not send values.
							switch (boxType(config.kind).ordinal()) {
								case 243: {
									BinaryImageBox binBox = Log2.createBinaryImageBox(pageNumber, box);
									newBox = binBox;
									ProjectConfig2.ArrayK binConfig = (ProjectConfig2.ArrayK) config.body;
									binBox.setImages(
											settingsStore.getIconFileName(binConfig.values[0]),
											settingsStore.getIconFileName(binConfig.values[1])
									);

									binBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
								}
								break;
								case 244: {
									TextIndicatorBox blankBox = Log2.createTextIndicatorBox(pageNumber, box);
									newBox = blankBox;
									ProjectConfig2.BitParam binConfig = (ProjectConfig2.BitParam) config.body;
									String ID1 = String.format("pg[%s].box[%s].uConfig.indBinTxt.text[0]", pageNumber, box);
									String ID2 = String.format("pg[%s].box[%s].uConfig.indBinTxt.text[1]", pageNumber, box);

									blankBox.setTexts(ID1, ID2);

									blankBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
								}
								break;
								case 245: {
									IndicatorImageView evBox = Log2.createEnumImageIndicatorBox(pageNumber, box);
									newBox = evBox;
									ProjectConfig2.ListRecord multiSelect = (ProjectConfig2.ListRecord) config.body;
									// Both arrays are sized by VALUE_MAX; entries past the
									// configured count stay 0 or null, and a count above VALUE_MAX
									// throws ArrayIndexOutOfBoundsException.
									int[] values = new int[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
									String[] icons = new String[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
									for (int i = 0; i < multiSelect.value; ++i) {
										values[i] = multiSelect.listB[i];
										icons[i] = IconThemeManager.getInstance().getIconFileName(multiSelect.listA[i]);
									}
									evBox.setOptions(icons, values);

									evBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
								}
								break;
								case 246: {
									EnumTextButtonBox blankBox = Log2.createEnumTextButtonBox(pageNumber, box);
									newBox = blankBox;
									ProjectConfig2.MatrixRecord blankConfig = (ProjectConfig2.MatrixRecord) config.body;
									// Same sizing as case 245: countB options are filled and the
									// remaining entries stay empty.
									int[] values = new int[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
									String[] icons = new String[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
									for (int i = 0; i < blankConfig.countB; ++i) {
										values[i] = blankConfig.listA[i];
										icons[i] = String.format("pg[%s].box[%s].uConfig.indEnumTxt.text[%s]", pageNumber, box, i);
									}
									blankBox.setOptions(icons, values);

									blankBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
								}
								break;
								case 247: {
									// Value boxes also bind the date and time object numbers set
									// by buildPages, and apply the per-zoom-level range flags from
									// the record's payload.
									ValueBox valueBox = Log2.createValueBox(pageNumber, box);
									newBox = valueBox;
									// maxY and minY are set in buildPages
									// before any page is built; they are 1 and 906.
									newBox.setObjectDate(maxY);
									newBox.setObjectTime(minY);
									ProjectConfig2.ChainV chainDataRecord = (ProjectConfig2.ChainV) config.body;
									valueBox.setNumberType(DataType2.UINT8);
									// Logging is on only when the record's kind is 1.
									valueBox.setbLog(chainDataRecord.kind == 1);
									valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indU8.unit", pageNumber, box));

									valueBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
									applyRange(valueBox, chainDataRecord.payload);
								}
								break;
								case 248: {
									ValueBox valueBox = Log2.createValueBox(pageNumber, box);
									newBox = valueBox;
									newBox.setObjectDate(maxY);
									newBox.setObjectTime(minY);
									ProjectConfig2.ChainEntry chainDataRecord = (ProjectConfig2.ChainEntry) config.body;
									valueBox.setNumberType(DataType2.INT8);
									valueBox.setbLog(chainDataRecord.kind == 1);
									valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indI8.unit", pageNumber, box));

									valueBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
									applyRange(valueBox, chainDataRecord.payload);
								}
								break;
								case 249: {
									ValueBox valueBox = Log2.createValueBox(pageNumber, box);
									newBox = valueBox;
									newBox.setObjectDate(maxY);
									newBox.setObjectTime(minY);
									ProjectConfig2.ChainEntryT chainDataRecord = (ProjectConfig2.ChainEntryT) config.body;
									valueBox.setNumberType(DataType2.SCALING);
									valueBox.setbLog(chainDataRecord.kind == 1);
									// The scaling type shows a fixed percent sign, while the other
									// value types resolve a unit key per page and box.
									valueBox.setUnits("%");

									valueBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
									applyRange(valueBox, chainDataRecord.payload);
								}
								break;
								case 250: {
									ValueBox valueBox = Log2.createValueBox(pageNumber, box);
									newBox = valueBox;
									newBox.setObjectDate(maxY);
									newBox.setObjectTime(minY);
									ProjectConfig2.ChainU chainDataRecord = (ProjectConfig2.ChainU) config.body;
									valueBox.setNumberType(DataType2.UINT16);
									valueBox.setbLog(chainDataRecord.kind == 1);
									valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indU16.unit", pageNumber, box));

									valueBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
									applyRange(valueBox, chainDataRecord.payload);
								}
								break;
								case 251: {
									ValueBox valueBox = Log2.createValueBox(pageNumber, box);
									newBox = valueBox;
									newBox.setObjectDate(maxY);
									newBox.setObjectTime(minY);
									ProjectConfig2.ChainEntryB chainDataRecord = (ProjectConfig2.ChainEntryB) config.body;
									valueBox.setNumberType(DataType2.INT16);
									valueBox.setbLog(chainDataRecord.kind == 1);
									valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indI16.unit", pageNumber, box));

									valueBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
									applyRange(valueBox, chainDataRecord.payload);
								}
								break;
								case 252: {
									ValueBox valueBox = Log2.createValueBox(pageNumber, box);
									newBox = valueBox;
									newBox.setObjectDate(maxY);
									newBox.setObjectTime(minY);
									ProjectConfig2.TriggerEntry chainDataRecord = (ProjectConfig2.TriggerEntry) config.body;
									valueBox.setNumberType(DataType2.FLOAT16);
									valueBox.setbLog(chainDataRecord.kind == 1);
									valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indF16.floatUnit", pageNumber, box));

									valueBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
									applyRange(valueBox, chainDataRecord.payload);
								}
								break;
								case 288: {
									ValueBox valueBox = Log2.createValueBox(pageNumber, box);
									newBox = valueBox;
									newBox.setObjectDate(maxY);
									newBox.setObjectTime(minY);
									ProjectConfig2.ChainEntryR chainDataRecord = (ProjectConfig2.ChainEntryR) config.body;
									valueBox.setNumberType(DataType2.INT32);
									valueBox.setbLog(chainDataRecord.kind == 1);
									valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indI32.unit", pageNumber, box));

									valueBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
									applyRange(valueBox, chainDataRecord.payload);
								}
								break;
								case 289: {
									ValueBox valueBox = Log2.createValueBox(pageNumber, box);
									newBox = valueBox;
									newBox.setObjectDate(maxY);
									newBox.setObjectTime(minY);
									ProjectConfig2.ChainP chainDataRecord = (ProjectConfig2.ChainP) config.body;
									valueBox.setNumberType(DataType2.FLOAT32);
									valueBox.setbLog(chainDataRecord.kind == 1);
									valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indF32.floatUnit", pageNumber, box));

									valueBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
									applyRange(valueBox, chainDataRecord.payload);
								}
								break;
								// A state-icon box binds its state to block start + 4 through the
								// StateIconBox rule in objectIndex.
								case 296: {
									StateIconBox statusBox = Log2.createStateIconBox(pageNumber, box);
									newBox = statusBox;

									statusBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
								}
								break;
								default:
									break;
							}
						} else if (boxCategory == ConfigOption.PARAMETERS_BOX_CATEGORY_SPECIAL.value) {
							// Special boxes are built by createSpecialBox, which also sets their
							// title.
							newBox = createSpecialBox(pageNumber, box);
						} else {
							// Composes a diagnostic line for an unknown category; the slot gets no
							// box.
							Log2.builder("getBoxWithConfig: pageNumber: ", pageNumber, ", boxNumber: ", box, ", cat: OTHER!!!! value: ").append(boxCategory).toString();
						}

						// Common setup for every created box: title from the slot's character
						// codes, two-password flag, security dialog texts, and the protection
						// levels from fieldG and fieldH read as enum ordinals.
						if (newBox != null) {
							newBox.setTitle(BasePageController.intsToUtf8(args.paramsB));
							// Reads the same layout field that loadTexts stores in flag.
							newBox.setTwoPasswordSecurity(layout.scene.fieldC.fieldA == 1);
							newBox.setBSLabelsMultilang(footer, hint, caption, message, tooltip, description);
							newBox.setBoxProtectionLevel(Z41Box.ProtectionLevel.values()[layout.sections[pageNumber].slots[box].fieldG]);
							newBox.setPartProtected(Z41Box.PartProtection.values()[layout.sections[pageNumber].slots[box].fieldH]);
						}

						if (newBox != null) {
							// Attaches the shared context and the button bar before the box is
							// placed on the page.
							newBox.setObjTable(this.context);
							newBox.setPropTable(this.buttonBar);
							page.setBox(box, newBox);
						}
					}
				}
			} else if (pageNumber == selletra.configPosition) {
				// Config and menu pages have their own builders; any other page number outside the
				// control range leaves page null.
				page = buildConfigPage(pageNumber);
			} else if (pageNumber == selletra.menuPosition) {
				page = buildMenuPage(pageNumber);
			}
			// Only pages that were produced are cached, so a null result is computed again on the
			// next call.
			if (page != null) {
				pages[pageNumber] = page;
				// While ready is false, queued properties wait for the single send in
				// buildObjects; afterwards each new page sends and clears whatever has been queued
				// since the last send.
				if (ready && this.buttonBar != null && pageViews.size() > 0) {
					buttonBar.sendProperties((PropertyBase[]) pageViews.toArray(new PropertyBase[pageViews.size()]));
					pageViews.clear();
				}
			}
		}

		return page;
	}


	/**
	 * Reloads the translated texts and pushes them into every cached page and box, choosing a
	 * box's title key by the kind of page it sits on.
	 */
	@Override
	public void reloadTexts() {
		loadTexts();

		for (PageFragment page : pages) {
			if (page == null) continue;

			// Runs for each cached page; pages never built are skipped because their slot is null.
			page.loadTitle();

			// Hands the page and the freshly loaded security texts to
			// DeviceFamily.setButtonLabels.
			DeviceFamily.getInstance().setButtonLabels(page, footer, hint, caption, message, tooltip, description);
			for (Z41Box box : page.getBoxes()) {
				if (box == null) continue;
				// Menu boxes refresh their own title, config boxes use config.box[n], and control
				// boxes use pg[p].box[n] with their stored numbers.
				if (page.getPageNumber() == DeviceFamily.getInstance().menuPosition) { //menu
					box.refreshTitleText();
				} else if (page.getPageNumber() == DeviceFamily.getInstance().configPosition) { //config
					box.setTitleByKey(String.format("config.box[%s].titleLabel", box.getBoxNumber()));
				} else { //control pages
					box.setTitleByKey(String.format("pg[%s].box[%s].titleLabel", page.getPageNumber(), box.getBoxNumber()));
				}
				// Only the first matching type is refreshed, so a box that is an instance of two
				// listed types gets the earlier branch only.
				if (box instanceof PasswordBox) {
					((PasswordBox) box).setLabelsMultilang(footer, hint, caption, message, tooltip, description);
				} else if (box instanceof WeeklyTimerBox) {
					((WeeklyTimerBox) box).setWeekdayLetter(labels);
				} else if (box instanceof CalendarBox) {
					((CalendarBox) box).setWeekdayLetter(labels);
				} else if (box instanceof ChronoThermostatBox) {
					((ChronoThermostatBox) box).setWeekdayLetter(labels);
				} else if (box instanceof TextIndicatorBox) {
					((TextIndicatorBox) box).refreshTexts();
				} else if (box instanceof EnumTextButtonBox) {
					((EnumTextButtonBox) box).refreshTexts();
				} else if (box instanceof GroupBox) {
					// Group members keep their own titles, so each non-null member refreshes its
					// title text.
					for (Z41Box b : (((GroupBox) box).boxes)) {
						if (b == null) continue;
						b.refreshTitleText();
					}
				}
				// Every box gets the current security dialog texts, whatever its type.
				box.setBSLabelsMultilang(footer, hint, caption, message, tooltip, description);
			}
		}
	}

	/**
	 * Returns the context object number that a box uses for one role. On control pages the result
	 * is base 26 + page × 64 + box × 8, plus an offset chosen by the role and the box's class. On
	 * the config page it maps a few profile boxes to global numbers. On any other page it returns
	 * 0.
	 */
	private int objectIndex(Z41Box selBox, ObjectType objectType) {
		int pageNumber = selBox.getPageNumber();
		int boxNumber = selBox.getBoxNumber();

		final DeviceFamily selletra = DeviceFamily.getInstance();

		int ret = 0;
		AppObject appObject;

		//logic depending on type of page
		if (pageNumber >= selletra.page1Position && pageNumber < selletra.controlPages) {
			// Pages below page1Position fall to the else branch below and get 0 unless they are
			// the config page.
			int controlObjectOffset = AppObject.APP_OBJECT_CP_OFFSET.index();
			controlObjectOffset += (pageNumber * 8 * BOX_OBJECT_COUNT);
			// Example: page 2, box 3 gives 26 + 128 + 24 = 178 as the block start.
			ret = (boxNumber * BOX_OBJECT_COUNT) + controlObjectOffset;

			//offsets
			if (objectType == ObjectType.OBJ_TYPE_CONTROL) {
				// Control adds 1 and state adds 0, so for the example above control is 179 and
				// state 178.
				ret += BoxObject.BOX_OBJ_2.ordinal();
			} else if (objectType == ObjectType.OBJ_TYPE_STATE) {
				ret += BoxObject.BOX_OBJ_1.ordinal();
			} else if (objectType == ObjectType.OBJ_TYPE_ALARM_ICON) {
				// The alarm-icon role returns the block start, whatever the box's class.
				return ret;
			} else if (objectType == ObjectType.OBJ_TYPE_MACRO_STATUS) {
				// Macro status is block start + 6, whatever the box's class.
				return BoxObject.BOX_OBJ_7.ordinal() + ret;
			}

			// For long-press and execute boxes this block is skipped, and they end on the global
			// scene-send number below.
			if (!(selBox instanceof LongPressButtonBox) && !(selBox instanceof ExecuteBox)) {
				BoxObject boxObject;
				// Each class below accepts only its listed roles and returns an offset from block
				// start for them; any other role falls back to ret as computed above. Because the
				// instanceof tests are checked in order, a subclass of an earlier class takes that
				// earlier branch.
				if (selBox instanceof ShutterBox) {
					if (objectType != ObjectType.OBJ_TYPE_CONTROL_STOP_SHUTTER) return ret;
					boxObject = BoxObject.BOX_OBJ_3;
				} else if (selBox instanceof DimmerBox2) {
					if (objectType != ObjectType.OBJ_TYPE_CONTROL_4_BITS) return ret;
					boxObject = BoxObject.BOX_OBJ_3;
				} else if (selBox instanceof DimmerBox) {
					// For an RGB dimmer the red, green, blue/white and intensity roles get +0, +1,
					// +2 and +3; blue and white share +2.
					if (objectType == ObjectType.OBJ_TYPE_CONTROL_RGB_R) boxObject = BoxObject.BOX_OBJ_1;
					else if (objectType == ObjectType.OBJ_TYPE_CONTROL_RGB_G) boxObject = BoxObject.BOX_OBJ_2;
					else if (objectType == ObjectType.OBJ_TYPE_CONTROL_RGB_B || objectType == ObjectType.OBJ_TYPE_CONTROL_RGB_W) boxObject = BoxObject.BOX_OBJ_3;
					else if (objectType == ObjectType.OBJ_TYPE_CONTROL_RGB_INTENSITY) boxObject = BoxObject.BOX_OBJ_4;
					else return ret;
				} else if (selBox instanceof EnergyBox) {
					// Energy roles map power to +0, money to +2, energy to +4, CO2 to +5, request
					// to +6 and reset to +7.
					if (objectType.ordinal() >= ObjectType.OBJ_TYPE_ENERGY_POWER.ordinal()
							&& objectType.ordinal() <= ObjectType.OBJ_TYPE_ENERGY_MONEY.ordinal()) {
						switch (objectType) {
							case OBJ_TYPE_ENERGY_POWER:
								boxObject = BoxObject.BOX_OBJ_1;
								break;
							case OBJ_TYPE_ENERGY_ENERGY:
								boxObject = BoxObject.BOX_OBJ_5;
								break;
							case OBJ_TYPE_ENERGY_CO2:
								boxObject = BoxObject.BOX_OBJ_6;
								break;
							case OBJ_TYPE_ENERGY_MONEY:
								boxObject = BoxObject.BOX_OBJ_3;
								break;
							default:
								return ret;
						}
					} else if (objectType == ObjectType.OBJ_TYPE_ENERGY_REQUEST) {
						boxObject = BoxObject.BOX_OBJ_7;
					} else if (objectType == ObjectType.OBJ_TYPE_ENERGY_RESET) {
						boxObject = BoxObject.BOX_OBJ_8;
					} else {
						return ret;
					}
				} else if (selBox instanceof ChronoThermostatBox) {
					if (objectType != ObjectType.OBJ_TYPE_CHRONOTHERMOSTAT_ONOFF) return ret;
					boxObject = BoxObject.BOX_OBJ_3;
				} else if (selBox instanceof ClimaFanBox) {
					if (objectType != ObjectType.OBJ_TYPE_FAN_AUTO) return ret;
					boxObject = BoxObject.BOX_OBJ_3;
				} else if (selBox instanceof StateIconBox && objectType == ObjectType.OBJ_TYPE_STATE) {
					boxObject = BoxObject.BOX_OBJ_5;
				} else {
					return ret;
				}
				// ret already holds the role offset here, which is 0 for every role that reaches
				// this line.
				return ret + boxObject.ordinal();
			}
			// Long-press and execute boxes return index 2 for every role.
			appObject = AppObject.APP_OBJECT_GN_ESCENAS_SEND;
		} else {
			// Only the config page has extra mappings; any other page outside the control range
			// gets 0.
			if (pageNumber != selletra.configPosition) {
				return ret;
			}
			// The device box's ImageStatusBox maps to the programming-LED number 881.
			if (boxNumber == ConfigOption.PARAMETERS_CONFIG_BOX_DEVICE.value && selBox instanceof ImageStatusBox) {
				ret = AppObject.APP_SPECIAL_OBJECT_PROG_LED.index();
			}
			// Profile box numbers map to the global brightness, contrast and melody numbers 22, 23
			// and 24; these take precedence over the device mapping above.
			if (boxNumber == ConfigOption.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value) {
				appObject = AppObject.APP_OBJECT_GN_BRIGHTNESS;
			} else if (boxNumber == ConfigOption.PARAMETERS_PROFILE_BOX_CONTRAST.value) {
				appObject = AppObject.APP_OBJECT_GN_CONTRAST;
			} else if (boxNumber == ConfigOption.PARAMETERS_PROFILE_BOX_MELODY.value) {
				appObject = AppObject.APP_OBJECT_GN_MELODY;
			} else {
				// Returns 881 for the device status box and 0 for any other config box.
				return ret;
			}
		}

		return appObject.index();
	}

	/**
	 * Builds the box for a special-category slot from its kind and body, or returns null for an
	 * unknown kind or an unmatched intercom type; a created box gets its title from the slot.
	 */
	private Z41Box createSpecialBox(int pageNumber, int boxNumber) {
		ProjectConfig2.ChannelEntry bCfg = layout.sections[pageNumber].slots[boxNumber];
		Z41Box newBox = null;
		// box types are matched by their ConfigOption ordinal
		switch (boxType(bCfg.kind).ordinal()) {
			// RGB box: the colour mode comes from the delay field, red goes to block start + 0,
			// and green and blue (+1, +2) are bound and flagged only when individual objects are
			// configured.
			case 278: {
				DimmerBox rgbBox = Log2.createDimmerBox(pageNumber, boxNumber);
				newBox = rgbBox;
				ProjectConfig2.DelayParam rgbParams = (ProjectConfig2.DelayParam) bCfg.body;
				rgbBox.setColorType(DimmerBox.ObjectMode.values()[rgbParams.delay]);
				rgbBox.setBoxType(DimmerBox.ColorType.RGB);
				rgbBox.setbColorArrow(true);
				rgbBox.setLabels(settingsStore.getIconFileName(bCfg.paramsD[0]), settingsStore.getIconFileName(bCfg.paramsD[1]));
				int objRed = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
				int objGreen = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
				int objBlue = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_B);
				rgbBox.setObjRed(objRed);
				this.context.setObjectFlag(objRed, true);
				if (rgbParams.delay == ConfigOption.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
					rgbBox.setObjGreen(objGreen);
					rgbBox.setObjBlue(objBlue);
					this.context.setObjectFlag(objGreen, true);
					this.context.setObjectFlag(objBlue, true);
				}
				// Queues the colour-box property, sent with the next pageViews send.
				pageViews.add(new ColorBoxData(pageNumber, boxNumber));
			}
			break;
			case 279: {
				DimmerBox rgbBox = Log2.createDimmerBox(pageNumber, boxNumber);
				newBox = rgbBox;
				ProjectConfig2.OffsetB rgbParams = (ProjectConfig2.OffsetB) bCfg.body;
				rgbBox.setColorType(DimmerBox.ObjectMode.values()[rgbParams.offset]);
				// RGBW box: same as RGB, except that without individual objects the white channel
				// at +2 is bound and flagged; with individual objects blue uses that same +2.
				rgbBox.setBoxType(DimmerBox.ColorType.RGBW);
				rgbBox.setbColorArrow(true);
				rgbBox.setLabels(settingsStore.getIconFileName(bCfg.paramsD[0]), settingsStore.getIconFileName(bCfg.paramsD[1]));
				int objRed = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
				int objGreen = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
				int objBlue = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_B);
				int objWhite = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_W);
				rgbBox.setObjRed(objRed);
				this.context.setObjectFlag(objRed, true);
				if (rgbParams.offset == ConfigOption.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
					rgbBox.setObjGreen(objGreen);
					rgbBox.setObjBlue(objBlue);
					this.context.setObjectFlag(objGreen, true);
					this.context.setObjectFlag(objBlue, true);
				} else {
					this.context.setObjectFlag(objWhite, true);
					rgbBox.setObjWhite(objWhite);
				}
				pageViews.add(new ColorBoxData(pageNumber, boxNumber));
			}
			break;
			case 280:
			case 292: {
				// Energy box: date and time come from the numbers set by buildPages, and the six
				// roles are bound to block start + 0, +6, +7, +5, +2 and +4.
				EnergyBox energyW = Log2.createEnergyBox(pageNumber, boxNumber);
				newBox = energyW;
				newBox.setObjectDate(maxY);
				newBox.setObjectTime(minY);
				energyW.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_ENERGY_POWER));
				energyW.setObjRequest(objectIndex(newBox, ObjectType.OBJ_TYPE_ENERGY_REQUEST));
				energyW.setObjReboot(objectIndex(newBox, ObjectType.OBJ_TYPE_ENERGY_RESET));
				energyW.setObjCO2(objectIndex(newBox, ObjectType.OBJ_TYPE_ENERGY_CO2));
				energyW.setObjCost(objectIndex(newBox, ObjectType.OBJ_TYPE_ENERGY_MONEY));
				energyW.setObjEnergy(objectIndex(newBox, ObjectType.OBJ_TYPE_ENERGY_ENERGY));

				// an energy box's record has no consumption settings: the box keeps its objects alone
				if (!(bCfg.body instanceof ProjectConfig2.ConsumptionEntry)) {
					break;
				}
				// Energy type, cost label and CO2 label come from the consumption record, whose
				// body layout depends on kind.
				ProjectConfig2.ConsumptionEntry energyParams = (ProjectConfig2.ConsumptionEntry) bCfg.body;
				energyW.setEnergyType(energyParams.kind);
				energyW.setHasLabelCost(energyParams.fieldC == 1);
				energyW.setHasLabelCO2(energyParams.fieldD == 1);
				if (energyParams.kind == ConfigOption.PARAMETERS_CONSUMPTION_POWER.value) {
					ProjectConfig2.TripleRecord arr = (ProjectConfig2.TripleRecord) energyParams.body;
					energyW.setHasLabelEnergyOrVolume(arr.first == 1);
					energyW.setEnergyOrVolumeUnit(arr.second);
					energyW.setInstantPowerOrFlowUnit(arr.third);
				} else if (energyParams.kind == ConfigOption.PARAMETERS_CONSUMPTION_GAS_WATER.value) {
					ProjectConfig2.PairParamC arr = (ProjectConfig2.PairParamC) energyParams.body;
					energyW.setHasLabelEnergyOrVolume(arr.fieldA == 1);
					// For gas and water the unit of energy or volume is fixed at 0, and only the
					// flow unit comes from the record.
					energyW.setEnergyOrVolumeUnit(0);
					energyW.setInstantPowerOrFlowUnit(arr.fieldB);
				}
				// The currency symbol is a text key built from the page and box numbers.
				energyW.setCurrencySymbol(String.format("pg[%s].box[%s].uConfig.consum.currencySymbol", pageNumber, boxNumber));
			}
			break;
			case 281: {
				TimerBox scBox = Log2.createTimerBox(pageNumber, boxNumber);
				newBox = scBox;

				ProjectConfig2.GainRecord scBoxParams = (ProjectConfig2.GainRecord) bCfg.body;
				// Timer box: it is a scene timer when gain is 1, its state is at block start + 0,
				// and a timer property is queued for this box.
				scBox.setSceneTimer(scBoxParams.gain == 1);
				scBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));

				scBox.modeIndex = (scBoxParams.level);
				PropertyBase pageConsumption;
				pageConsumption = new TimerProperty(pageNumber, boxNumber);
				pageViews.add(pageConsumption);
			}
			break;
			case 282: {
				WeeklyTimerBox scBox = Log2.createWeeklyTimerBox(pageNumber, boxNumber);
				newBox = scBox;

				ProjectConfig2.WeeklyTimer winCCParams = (ProjectConfig2.WeeklyTimer) bCfg.body;
				scBox.setSceneTimer(winCCParams.modeA == 1);
				scBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
				// Defaults to the shared title, subtitle and header texts; the mode checks below
				// replace them with per-box keys.
				scBox.setTimeOffStr(title);
				scBox.setTimeOnStr(subtitle);
				scBox.setTimeSceneStr(header);
				scBox.setFirstDayOfWeek(layout.scene.fieldD.idA);
				scBox.setWeekdayLetter(labels);

				// The binary mode replaces the off and on texts, and the scene mode replaces only
				// the scene text.
				if (winCCParams.modeA == ConfigOption.PARAMETERS_WEEKLY_TIMER_BIT.value) {
					//build text
					String text = String.format(
							"pg[%s].box[%s].uConfig.weeklyTimer.uCfg.bin.txt[%s]",
							pageNumber,
							boxNumber,
							ConfigOption.PARAMETERS_TIMER_STR_BIN_OFF.value
					);
					String text2 = String.format(
							"pg[%s].box[%s].uConfig.weeklyTimer.uCfg.bin.txt[%s]",
							pageNumber,
							boxNumber,
							ConfigOption.PARAMETERS_TIMER_STR_BIN_ON.value
					);
					scBox.setTimeOffStr(text);
					scBox.setTimeOnStr(text2);
				} else if (winCCParams.modeA == ConfigOption.PARAMETERS_WEEKLY_TIMER_SCENE.value) {
					//build text
					String textServer = String.format(
							"pg[%s].box[%s].uConfig.weeklyTimer.uCfg.scene.txt",
							pageNumber,
							boxNumber
					);
					scBox.setTimeSceneStr(textServer);
				}
				// Stores the record's fieldB as the timer status; a timer property is then queued
				// for this box.
				scBox.timerStatus = winCCParams.fieldB;

				PropertyBase pageConsumption;
				pageConsumption = new TimerProperty(pageNumber, boxNumber);
				pageViews.add(pageConsumption);
			}
			break;
			case 283: {
				AlarmIndicator alarmBox = Log2.createAlarmIndicator(pageNumber, boxNumber);
				newBox = alarmBox;

				// The alarm indicator's control is block start + 1; it gets the context flag and
				// an alarm property is queued.
				int obj = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL);
				this.context.setObjectFlag(obj, true);
				alarmBox.setObjControl(obj);
				PropertyBase pageAlarm = new AlarmData(pageNumber, boxNumber, false, false);
				pageViews.add(pageAlarm);

				ProjectConfig2.FlagRecord alarmWidget = (ProjectConfig2.FlagRecord) bCfg.body;
				// The alarm repeats only when the record's value is 1.
				alarmBox.setPeriodic(alarmWidget.value == 1);
			}
			break;
			case 284: {
				// Chrono-thermostat: state at block start + 0, first weekday from the scene
				// settings, and mode from the record.
				ChronoThermostatBox chronoBox = Log2.createChronoThermostatBox(pageNumber, boxNumber);
				newBox = chronoBox;
				ProjectConfig2.TripleA chronoParams = (ProjectConfig2.TripleA) bCfg.body;

				chronoBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
				chronoBox.setFirstDayOfWeek(layout.scene.fieldD.idA);
				chronoBox.setWeekdayLetter(labels);
				chronoBox.mode = chronoParams.value;

				// The custom timer property is queued only on platforms that support it.
				if (Platform.supportsCustomTimer()) {
					PropertyLCustomTimer timer = new PropertyLCustomTimer(pageNumber, boxNumber);
					pageViews.add(timer);
				}
			}
			break;
			case 287: {
				// Built directly rather than through Log2, so the page and box numbers have to be
				// set by hand before anything reads them.
				CalendarBox calBox = new CalendarBox();
				newBox = calBox;
				//override pageNumber, boxNumber
				newBox.setPageNumber(pageNumber);
				newBox.setBoxNumber(boxNumber);
				newBox.setObjectDate(maxY);
				calBox.setFirstDayOfWeek(layout.scene.fieldD.idA);
				calBox.setWeekdayLetter(labels);
				// Sets twelve month-name keys, indexes 0 to 11.
				for (int i = 0; i < 12; ++i)
					calBox.setMonthName(i, String.format("general.calendar.monthString[%s].string", i));
				calBox.setBtnIcon(settingsStore.getIconFileName(bCfg.paramsD[0]));
			}
			break;
			case 290: {
				DimmerBox rgbBox = Log2.createDimmerBox(pageNumber, boxNumber);
				newBox = rgbBox;
				ProjectConfig2.RatioParam rgbParams = (ProjectConfig2.RatioParam) bCfg.body;
				rgbBox.setColorType(DimmerBox.ObjectMode.values()[rgbParams.ratio]);
				rgbBox.setBoxType(DimmerBox.ColorType.RGB);
				rgbBox.setbColorArrow(true);
				rgbBox.setLabels(settingsStore.getIconFileName(bCfg.paramsD[0]), settingsStore.getIconFileName(bCfg.paramsD[1]));
				int objRed = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
				int objGreen = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
				int objBlue = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_B);
				rgbBox.setObjRed(objRed);
				this.context.setObjectFlag(objRed, true);
				if (rgbParams.ratio == ConfigOption.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
					rgbBox.setObjGreen(objGreen);
					rgbBox.setObjBlue(objBlue);
					this.context.setObjectFlag(objGreen, true);
					this.context.setObjectFlag(objBlue, true);
				}
				// The dimmable colour boxes add an intensity object at block start + 3 and use the
				// 100 % dim step for long presses; the rest matches cases 278 and 279.
				int objIntensity = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_INTENSITY);
				rgbBox.setObjIntensity(objIntensity);
				this.context.setObjectFlag(objIntensity, true);
				rgbBox.setLongPressCommand(DimmerBox.DimStep.KNX_DPT_DIM_STEP_100);
				pageViews.add(new ColorBoxData(pageNumber, boxNumber));
			}
			break;
			case 291: {
				DimmerBox rgbBox = Log2.createDimmerBox(pageNumber, boxNumber);
				newBox = rgbBox;
				ProjectConfig2.OffsetParam rgbParams = (ProjectConfig2.OffsetParam) bCfg.body;
				rgbBox.setColorType(DimmerBox.ObjectMode.values()[rgbParams.offset]);
				rgbBox.setBoxType(DimmerBox.ColorType.RGBW);
				rgbBox.setbColorArrow(true);
				rgbBox.setLabels(settingsStore.getIconFileName(bCfg.paramsD[0]), settingsStore.getIconFileName(bCfg.paramsD[1]));
				int objRed = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
				int objGreen = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
				int objBlue = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_B);
				int objWhite = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_W);
				rgbBox.setObjRed(objRed);
				this.context.setObjectFlag(objRed, true);
				if (rgbParams.offset == ConfigOption.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
					rgbBox.setObjGreen(objGreen);
					rgbBox.setObjBlue(objBlue);
					this.context.setObjectFlag(objGreen, true);
					this.context.setObjectFlag(objBlue, true);
				} else {
					this.context.setObjectFlag(objWhite, true);
					rgbBox.setObjWhite(objWhite);
				}
				int objIntensity = objectIndex(newBox, ObjectType.OBJ_TYPE_CONTROL_RGB_INTENSITY);
				rgbBox.setObjIntensity(objIntensity);
				this.context.setObjectFlag(objIntensity, true);
				rgbBox.setLongPressCommand(DimmerBox.DimStep.KNX_DPT_DIM_STEP_100);
				pageViews.add(new ColorBoxData(pageNumber, boxNumber));
			}
			break;
			case 293: {
				// objectIndex reads the page and box numbers from the box, so they are set before
				// the index calls below.
				MacroControlBox macro = new MacroControlBox();
				newBox = macro;
				newBox.setPageNumber(pageNumber);
				newBox.setBoxNumber(boxNumber);

				// Status is block start + 6 through the macro role, control is block start + 0
				// through the state role, and scene control is the global scene-receive number 3.
				macro.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_MACRO_STATUS));
				macro.setObjControl(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
				macro.setObjControlScene(AppObject.APP_OBJECT_GN_ESCENAS_RECEIVE.index());

				ProjectConfig2.TriggerChain triggerChain = (ProjectConfig2.TriggerChain) bCfg.body;
				macro.seteTriggerType(triggerChain.kindA);

				// the trigger is either binary or scene based
				try {
					// The body's first element is either a ValueParam or a PairX; each failed cast
					// is caught and ignored, so only the setter that matches the actual body type
					// runs.
					macro.seteBinTrigger(((ProjectConfig2.ValueParam) triggerChain.first).value);
				} catch (ClassCastException fatalException) {
				}
				try {
					macro.setPlayTriggerScene(((ProjectConfig2.PairX) triggerChain.first).first);
					macro.setStopTriggerScene(((ProjectConfig2.PairX) triggerChain.first).second);
				} catch (ClassCastException fatalException) {
				}

				//started info
				int startedMode = triggerChain.kindC;
				int startedValue;
				macro.seteStartedType(triggerChain.kindC);
				// The started value is read from a record type chosen by the started mode; any
				// other mode gives 0.
				if (startedMode == ConfigOption.PARAMETERS_MACRO_OBJECT_BIN.value) {
					startedValue = ((ProjectConfig2.UnsignedParam) triggerChain.second).value;
				} else if (startedMode == ConfigOption.PARAMETERS_MACRO_OBJECT_SCENE.value) {
					startedValue = ((ProjectConfig2.UnsignedV) triggerChain.second).value;
				} else {
					startedValue = 0;
				}
				macro.seteStarted(startedValue);

			}
			break;
			case 294: {
				// Planner box: state at block start + 0, and the enable value comes from the
				// record's level.
				PlannerObjectBox plannerBox = new PlannerObjectBox();
				newBox = plannerBox;
				newBox.setPageNumber(pageNumber);
				newBox.setBoxNumber(boxNumber);

				ProjectConfig2.LevelParam planParams = (ProjectConfig2.LevelParam) bCfg.body;
				plannerBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
				plannerBox.seteEnableVal(planParams.level);
			}
			break;
			case 295: {
				// Trigger box: state at block start + 0, and the trigger comes from the record's
				// value.
				TriggerPage gBox = new TriggerPage();
				newBox = gBox;
				newBox.setPageNumber(pageNumber);
				newBox.setBoxNumber(boxNumber);
				ProjectConfig2.ValueX prefParams = (ProjectConfig2.ValueX) bCfg.body;

				gBox.setObjStatus(objectIndex(newBox, ObjectType.OBJ_TYPE_STATE));
				gBox.seteTrigger(prefParams.value);
			}
			break;
			case 297: {
				// Link box: it has no context objects, only an icon and the target page number
				// from the record's counter.
				PageTargetBox linkBox = new PageTargetBox();
				newBox = linkBox;
				newBox.setPageNumber(pageNumber);
				newBox.setBoxNumber(boxNumber);
				ProjectConfig2.CounterParam linkParams = (ProjectConfig2.CounterParam) bCfg.body;
				linkBox.setBtnIcon(settingsStore.getIconFileName(bCfg.paramsD[0]));
				linkBox.setTargetPage(linkParams.counter);
			}
			break;
			case 298: {
				ProjectConfig2.ValueW pieParams = (ProjectConfig2.ValueW) bCfg.body;
				// The configured intercom number is used directly as an index into footer.slots,
				// so it must be below that array's length.
				int intercomNumber = pieParams.value;
				// intercomIndex indexes layout.footer.slots directly.
				int intercomAddresing = layout.footer.slots[intercomNumber].channelId;
				// A private intercom gets a locked box with two labels, and a community intercom
				// gets a disabled-buttons box with one icon; any other addressing type yields no
				// box.
				if (intercomAddresing == ConfigOption.PARAMETERS_INTERCOM_TYPE_PRIVATE.value) {
					LockedButtonBox sipBox = new LockedButtonBox();
					newBox = sipBox;
					newBox.setPageNumber(pageNumber);
					newBox.setBoxNumber(boxNumber);
					sipBox.setLabels(
							settingsStore.getIconFileName(bCfg.paramsD[0]),
							settingsStore.getIconFileName(bCfg.paramsD[1])
					);
				} else if (intercomAddresing == ConfigOption.PARAMETERS_INTERCOM_TYPE_COMMUNITY.value) {
					DisabledButtonsBox communityBox = new DisabledButtonsBox();
					newBox = communityBox;
					newBox.setPageNumber(pageNumber);
					newBox.setBoxNumber(boxNumber);
					communityBox.setBtnIcon(settingsStore.getIconFileName(bCfg.paramsD[0]));
				}
				// Every intercom box produced here starts disabled.
				if (newBox != null) {
					newBox.setEnabled(false);
				}
			}
			break;
			default:
				break;
		}

		// Special boxes get their title here, and getPage sets the same title again in its common
		// step.
		if (newBox != null) {
			newBox.setTitle(BasePageController.intsToUtf8(bCfg.paramsB));
		}

		return newBox;
	}

	/**
	 * Copies the per-zoom-level flags into a value box. Levels 0 to 2 take only the bottom flag
	 * and have their other two flags cleared; from level 3 on the other flags come from second and
	 * third shifted by three, so level 3 reads index 0. Those two arrays need
	 * PARAMETERS_ZOOM_LEVEL_MAX minus 3 entries.
	 */
	private void applyRange(ValueBox selBox, ProjectConfig2.RangeTable rangeBox) {
		for (int i = 0; i < ConfigOption.PARAMETERS_ZOOM_LEVEL_MAX.value; ++i) {
			selBox.setBottomFlag(i, rangeBox.first[i] == 1);
			// the first three levels have no extra flags
			if (i < 3) {
				selBox.setFlag(i, false);
				selBox.setEnabledFlag(i, false);
			} else {
				selBox.setFlag(i, rangeBox.second[i - 3] == 1);
				selBox.setEnabledFlag(i, rangeBox.third[i - 3] == 1);
			}

		}
	}

	/**
	 * Returns null when the header section is disabled, so getPage does not cache a config page
	 * and will try again on the next request.
	 */
	private PageFragment buildConfigPage(int pageNumber) {
		PageFragment page = null;
		ProjectConfig2.HeaderSection configResponse = layout.header;
		if (configResponse.idA == 1) {


			page = Log2.createPage(pageNumber);
			// Compact layout is chosen by the header's own floating-layout setting.
			page.setCompactLayout(configResponse.fieldB == ConfigOption.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
			if (Log2.usesCompactLayout(page, getTitle(pageNumber))) {
				int activeDevices = 0;
				for (int i = 0; i < ConfigOption.PARAMETERS_CONFIG_BOX_MAX.value; ++i)
					if (configResponse.idA == 1) activeDevices++;
				page.setPageBoxes(activeDevices);
			} else {
				page.setPageBoxes(ConfigOption.PARAMETERS_CONFIG_BOX_MAX.value);
			}
			//add boxes to page
			for (int box = 0; box < configResponse.slots.length; ++box) {
				// buildConfigBox returns null for disabled or unknown slots; only the boxes it
				// creates get a box number, the tables and a place on the page.
				Z41Box newBox = buildConfigBox(box);
				if (newBox != null) {
					newBox.setBoxNumber(box);
					newBox.setObjTable(this.context);
					newBox.setPropTable(this.buttonBar);
					page.setBox(box, newBox);
				}
			}
		}

		return page;

	}

	/**
	 * Builds the menu page with one password-guarded box per enabled control page; each box
	 * records which page it switches to and its security level.
	 */
	private PageFragment buildMenuPage(int pageNumber) {
		//Create PageFragment object with number of boxes
		PageFragment page = Log2.createPage(pageNumber);
		// Compact layout follows the layout's global settings value, not a section flag.
		page.setCompactLayout(layout.settings.value == ConfigOption.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
		// Counts only control pages already cached and enabled, so the result depends on those
		// pages being built before the menu page is requested, as buildPages does when the menu
		// comes later in page order.
		if (Log2.usesCompactLayout(page, getTitle(pageNumber))) {
			int activeDevices = 0;
			for (int i = DeviceFamily.getInstance().page1Position; i < DeviceFamily.getInstance().controlPages; ++i) {
				if (pages[i] != null && pages[i].isEnabled()) activeDevices++;
			}
			page.setPageBoxes(activeDevices);
		} else {
			page.setPageBoxes(DeviceFamily.getInstance().controlPages);
		}

		// controlBox counts every control page from 0, and controlVisibleBox counts only enabled
		// ones. For example, with pages 0, 1 and 2 where 1 is disabled, page 2 gets controlBox 2
		// and controlVisibleBox 1.
		for (int controlPage = DeviceFamily.getInstance().page1Position, controlBox = -1, controlVisibleBox = -1; controlPage < DeviceFamily.getInstance().controlPages; ++controlPage) {
			ProjectConfig2.SectionEntry pageReference = layout.sections[controlPage];

			controlBox += 1;

			if (pageReference.idA == 1) {
				controlVisibleBox++;
			} else {
				continue;
			}

			// Menu boxes are constructed directly, and their box number is the control page
			// number.
			PasswordBox passBox = new PasswordBox();
			passBox.setTitleByKey(getTitle(controlPage));
			passBox.setBoxNumber(controlPage);
			// The security icon is picked by fieldC from the icon set chosen by fieldD; the next
			// call sets the security level from the same fieldC.
			passBox.setSecurity(
					Log2.securityIcons(
							settingsStore,
							pageReference.fieldD,
							passBox
					)[pageReference.fieldC]
			);
			passBox.setSecurity(PasswordBox.SecurityLevel.values()[pageReference.fieldC]);
			// The page to change to is controlBox, which counts from page1Position and so equals
			// controlPage minus page1Position.
			passBox.setPageToChange(controlBox);
			passBox.setPropTable(this.buttonBar);
			passBox.setLabelsMultilang(footer, hint, caption, message, tooltip, description);
			// flag is the two-password setting read in loadTexts.
			passBox.setTwoPasswordSecurity(flag);
			// In compact layout the enabled pages are packed without gaps; otherwise each page
			// keeps its own slot and disabled pages leave holes.
			page.setBox(page.isCompactLayout() ? controlVisibleBox : controlBox, passBox);

			passBox.setBoxProtectionLevel(Z41Box.ProtectionLevel.values()[pageReference.fieldC]);
		}

		// The security button gets the button bar only when the config page is enabled.
		if (layout.header.idA == 1) {
			Z41ButtonSecurity.setPropTable(this.buttonBar);
		}

		return page;
	}

	/**
	 * Builds one config-page box when the slot's value is 1, choosing the box type by comparing
	 * the slot index with the config box constants; an unmatched or disabled slot returns null.
	 */
	private Z41Box buildConfigBox(int boxId) {
		ProjectConfig2.HeaderSection configResponse = layout.header;
		TextRecord versionData;
		String ipAddress;
		String version;
		// Device info is looked up on every call; without a button bar or device info, the IP and
		// version texts stay empty.
		if (this.buttonBar != null && (versionData = (TextRecord) Log2.findDeviceInfo(this.buttonBar)) != null) {
			ipAddress = versionData.getFirst();
			version = versionData.getSecond() + "/" + DeviceFamily.getInstance().formatLabel(versionData.getThird());
		} else {
			version = "";
			ipAddress = "";
		}
		Z41Box newBox = null;
		if (configResponse.slots[boxId].value == 1) {
			if (boxId == ConfigOption.PARAMETERS_CONFIG_BOX_TIME.value) {
				TimeSettingBox clockBox = new TimeSettingBox();
				newBox = clockBox;
				// The clock box binds the global date number 1, the time number 0 and the special
				// time number 906.
				clockBox.setObjectDate(maxY);
				clockBox.setObjectTime(minX);
				clockBox.setObjectTimeSpecial(minY);
			} else if (boxId == ConfigOption.PARAMETERS_CONFIG_BOX_DEVICE.value) {
				// The device group holds four boxes: a disabled programming-LED switch bound to
				// number 881, a disabled restart button, and two text lines for IP address and
				// version.
				Z41Box[] groupBoxes = {new SwitchBox(), new ToggleButtonBox(), new TextIndicatorBox(), new TextIndicatorBox()};
				SwitchBox switchBox = (SwitchBox) groupBoxes[0];
				switchBox.setLabels(
						settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_OFF_1.value),
						settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_ON_1.value)
				);
				switchBox.setLabel(IndicatorState.OFF, settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_OFF_1.value));
				switchBox.setLabel(IndicatorState.ON, settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_ON_1.value));
				switchBox.setObjStatus(AppObject.APP_SPECIAL_OBJECT_PROG_LED.index());
				switchBox.setEnabled(false);
				switchBox.setTitleByKey("device.box[0].titleLabel");

				ToggleButtonBox resetBox = (ToggleButtonBox) groupBoxes[1];
				resetBox.setBtnIcon(settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_RESTART.value));
				resetBox.setEnabled(false);
				resetBox.setTitleByKey("device.box[1].titleLabel");


				TextIndicatorBox ipAddressBox = (TextIndicatorBox) groupBoxes[2];
				// Each text line is shown only when its slot in layout.timers is 1; otherwise it
				// is set to an empty string.
				ipAddressBox.setTextIndicator((layout.timers.slots[ConfigOption.PARAMETERS_DIALOG_DEVICE_BOX_IP_ADDRESS.value].value != 1) ? "" : ipAddress);
				ipAddressBox.setTitleByKey("device.box[" + ConfigOption.PARAMETERS_DIALOG_DEVICE_BOX_IP_ADDRESS.value + "].titleLabel");

				TextIndicatorBox versionBox = (TextIndicatorBox) groupBoxes[3];
				versionBox.setTextIndicator((layout.timers.slots[ConfigOption.PARAMETERS_DIALOG_DEVICE_BOX_VERSION.value].value != 1) ? "" : version);
				versionBox.setTitleByKey("device.box[" + ConfigOption.PARAMETERS_DIALOG_DEVICE_BOX_VERSION.value + "].titleLabel");
				// The group opens as a dialog behind the tool icon.
				GroupBox groupBox = new GroupBox(groupBoxes);
				groupBox.setBtnIcon(Icon.TOOL.toString());
				newBox = groupBox;
				newBox.setOnDialog(true);
			} else if (boxId == ConfigOption.PARAMETERS_CONFIG_BOX_ALARMLOG.value) {
				newBox = new AlarmLogBox();
				newBox.setOnDialog(true);
			} else if (boxId == ConfigOption.PARAMETERS_CONFIG_BOX_PROFILE.value) {
				// The casts on the next lines rely on createProfileBox returning a ZDimmerHelper,
				// ZDimmerHelper, ValueSelectorBox and ThemeSelectorBox for these four ids.
				Z41Box[] groupBoxes = {
						createProfileBox(ConfigOption.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value),
						createProfileBox(ConfigOption.PARAMETERS_PROFILE_BOX_CONTRAST.value),
						createProfileBox(ConfigOption.PARAMETERS_PROFILE_BOX_MELODY.value),
						createProfileBox(ConfigOption.PARAMETERS_PROFILE_BOX_THEME.value)
				};
				((ZDimmerHelper) groupBoxes[0]).setOnDialog(true);
				((ZDimmerHelper) groupBoxes[1]).setOnDialog(true);
				((ValueSelectorBox) groupBoxes[2]).setOnDialog(true);
				((ThemeSelectorBox) groupBoxes[3]).setOnDialog(true);
				GroupBox groupBox = new GroupBox(groupBoxes);
				groupBox.setBtnIcon(settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_THEMES.value));
				newBox = groupBox;
				newBox.setOnDialog(true);
			} else if (boxId == ConfigOption.PARAMETERS_CONFIG_BOX_ERRORLOG.value) {
				newBox = new ErrorLogBox();
				newBox.setOnDialog(true);
			} else if (boxId == ConfigOption.PARAMETERS_CONFIG_BOX_INTERCOM.value) {
				ToggleButtonBox intercomBox = new ToggleButtonBox();
				newBox = intercomBox;
				intercomBox.setBtnIcon(settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_INTERCOM.value));
				newBox.setEnabled(false);
			} else if (boxId == ConfigOption.PARAMETERS_CONFIG_BOX_NTC_CALIBRATION.value) {
				ZDimmerHelper adjBox = new ZDimmerHelper();
				newBox = adjBox;
				adjBox.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
				adjBox.setLabels(
						settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_TEMP_DECREASE.value),
						settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_TEMP_INCREASE.value)
				);
				// The calibration range is encoded as 16-bit floats from -500 to 500 with steps of
				// 10 and 100; status and control both use global number 903.
				adjBox.setRange(DataType2.FLOAT16, DataPoint.encodeFloat16(-500), DataPoint.encodeFloat16(500));
				adjBox.setSteps(10, 100);

				adjBox.setObjStatus(AppObject.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index());
				adjBox.setObjControl(AppObject.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index());

				adjBox.setOnDialog(true);
			} else if (boxId == ConfigOption.PARAMETERS_CONFIG_BOX_PAIRING.value) {
				// The intercom and pairing boxes are plain disabled buttons with an icon.
				ToggleButtonBox pairingBox = new ToggleButtonBox();
				newBox = pairingBox;
				pairingBox.setBtnIcon(settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_INFO_PHONE.value));
				newBox.setEnabled(false);
			}
		}
		if (newBox != null) {
			newBox.setTitleByKey(String.format("config.box[%s].titleLabel", boxId));
		}
		return newBox;
	}

	/**
	 * Builds one profile box by id. Brightness and contrast are 0 to 100 sliders, melody is a
	 * four-option selector, and theme is a selector enabled by the layout. The first three bind
	 * their global numbers 22, 23 and 24 directly, and any other id returns null.
	 */
	private Z41Box createProfileBox(int id) {
		DualLabelBox profileBox = null;
		if (id == ConfigOption.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value) {
			profileBox = new ZDimmerHelper();
			((ZDimmerHelper) profileBox).setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
			profileBox.setLabels(
					settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_BRIGHTNESS_DOWN.value),
					settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_BRIGHTNESS_UP.value)
			);
			((ZDimmerHelper) profileBox).setRange(DataType2.SCALING, 0, 100);
			((ZDimmerHelper) profileBox).setSteps(1, 10);
			((ZDimmerHelper) profileBox).setObjStatus(AppObject.APP_OBJECT_GN_BRIGHTNESS.index());
			// Status and control are the same global number, so reading and writing go through one
			// object.
			profileBox.setObjControl(AppObject.APP_OBJECT_GN_BRIGHTNESS.index());
			profileBox.setEnabled(false);
		} else if (id == ConfigOption.PARAMETERS_PROFILE_BOX_CONTRAST.value) {
			profileBox = new ZDimmerHelper();
			((ZDimmerHelper) profileBox).setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
			profileBox.setLabels(
					settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_CONTRAST_DOWN.value),
					settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_CONTRAST_UP.value)
			);
			((ZDimmerHelper) profileBox).setRange(DataType2.SCALING, 0, 100);
			((ZDimmerHelper) profileBox).setSteps(1, 10);
			((ZDimmerHelper) profileBox).setObjStatus(AppObject.APP_OBJECT_GN_CONTRAST.index());
			profileBox.setObjControl(AppObject.APP_OBJECT_GN_CONTRAST.index());
			profileBox.setEnabled(false);
		} else if (id == ConfigOption.PARAMETERS_PROFILE_BOX_MELODY.value) {
			// The four melody options map to the byte values 0, 85, 170 and 255, evenly spaced by
			// 85.
			profileBox = new ValueSelectorBox();
			profileBox.setLabels(
					settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_ARROW_LEFT.value),
					settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_ARROW_RIGHT.value)
			);
			((ValueSelectorBox) profileBox).setOptions(
					new String[]{
							settingsStore.getIconFileName(ConfigOption.PARAMETERS_ICON_SOUND_STOP.value),
							"ventilacion_1_3.png",
							"ventilacion_2_3.png",
							"ventilacion_3_3.png"
					},
					new int[]{0, 85, 170, 255}
			);
			profileBox.setObjControl(AppObject.APP_OBJECT_GN_MELODY.index());
			((ValueSelectorBox) profileBox).setObjStatus(AppObject.APP_OBJECT_GN_MELODY.index());
			profileBox.setEnabled(false);
		} else if (id == ConfigOption.PARAMETERS_PROFILE_BOX_THEME.value) {
			profileBox = new ThemeSelectorBox();
			// The theme selector is enabled only when its layout.lists slot holds 1, and it gets
			// the button bar.
			profileBox.setEnabled(layout.lists.slots[ConfigOption.PARAMETERS_DIALOG_PROFILE_BOX_THEME.value].value == 1);
			profileBox.setPropTable(this.buttonBar);
		}
		if (profileBox != null) {
			// The profile boxes sit on profilePosition, and their id doubles as their box number
			// and title index.
			profileBox.setPageNumber(DeviceFamily.getInstance().profilePosition);
			profileBox.setBoxNumber(id);
			profileBox.setTitleByKey(String.format("profile.box[%s].titleLabel", id));
			profileBox.setObjTable(this.context);
		}
		return profileBox;
	}

	/**
	 * Maps a page number to the text key of its title; control pages come first, then the menu and
	 * config positions, and any other page gets "-".
	 */
	private String getTitle(int pageNumber) {
		String key;
		if (pageNumber < DeviceFamily.getInstance().controlPages) {
			key = String.format("pg[%s].uTitleLabel[0].string", pageNumber);
		} else if (pageNumber == DeviceFamily.getInstance().menuPosition) {
			key = String.format("menu.uTitleLabel[%s].string", 0);
		} else if (pageNumber == DeviceFamily.getInstance().configPosition) {
			key = String.format("config.uTitleLabel[%s].string", 0);
		} else {
			key = "-";
		}
		return key;
	}

	protected ConfigOption boxType(int boxType) {
		// A value at or above the table length resolves to the MAX sentinel; a negative value
		// throws ArrayIndexOutOfBoundsException.
		return boxType < boxTypes.length ? boxTypes[boxType] : ConfigOption.PARAMETERS_BOX_TYPE_MAX;
	}

	/**
	 * Builds every page, then sends all queued properties once in a single call if there is a
	 * button bar.
	 */
	public void buildObjects() {
		buildPages();
		// pageViews is not cleared here, so the next send in getPage also carries these entries.
		if ((this.buttonBar != null) && (pageViews.size() > 0)) {
			buttonBar.sendProperties((PropertyBase[]) pageViews.toArray(new PropertyBase[pageViews.size()]));
		}

		// apply the theme properties
		for (PropertyBase obj : pageViews) {
			// Applies the queued ThemeSetting's theme, read as an ordinal into
			// IconThemeManager.ThemeFile.
			if (obj instanceof ThemeSetting) {
				ThemeSetting theme = (ThemeSetting) obj;
				IconThemeManager.getInstance().setTheme(IconThemeManager.ThemeFile.values()[theme.getTheme()]);
			}
		}
	}

	/**
	 * Binds the language observer to the language number 6 and the ISO-code number 7, then
	 * notifies it right away.
	 */
	protected void buildLanguageObserver() {
		languageObserver = new LanguageChangeObserver(context, buttonBar);
		languageObserver.setLangObjectId(AppObject.APP_OBJECT_GN_LANGUAGE.index());
		languageObserver.setSecondObjectId(AppObject.APP_OBJECT_GN_LANGUAGE_ISO_CODE.index());
		languageObserver.notifyLanguage();
	}

	/**
	 * Sets shared state (texts, queued settings, lock timeout and the date, time and temperature
	 * object numbers) before requesting every page, because the box builders read all of it.
	 */
	protected void buildPages() {
		loadTexts();

		// These two properties are queued first, ahead of any box property.
		this.pageViews.add(new ThemeSetting());
		this.pageViews.add(new PasswordSettings());

		Z41GuiMain session = DeviceFamily.getInstance().communicator.getGui().getGui();
		// The protection mode is an ordinal from the scene settings, and the lock timeout is taken
		// from the same sub-record.
		session.protectAgainMode = Z41GuiMain.ProtectAgainMode.values()[this.layout.scene.fieldC.fieldB];
		session.protectAgainMinutes = this.layout.scene.fieldC.fieldC;

		enabled = (1 == this.layout.scene.fieldA);
		// minX is the time number 0, minY the special time number 906, and maxY the date number 1.
		minX = AppObject.APP_OBJECT_GN_HORA.index();
		minY = AppObject.APP_SPECIAL_TIME.index();
		maxY = AppObject.APP_OBJECT_GN_FECHA.index();
		// maxX stays Integer.MAX_VALUE unless an internal (number 4) or external (number 5)
		// temperature source is configured.
		maxX = Integer.MAX_VALUE;
		if (this.layout.scene.fieldB == ConfigOption.PARAMETERS_SHOW_TEMP_INTERNAL.value) {
			maxX = AppObject.APP_OBJECT_GN_TEMPERATURA_REAL.index();
		} else if (this.layout.scene.fieldB == ConfigOption.PARAMETERS_SHOW_TEMP_EXTERNAL.value) {
			maxX = AppObject.APP_OBJECT_GN_EXTERNAL_TEMP.index();
		}

		if (buttonBar != null) {
			TextRecord versionData = (TextRecord) Log2.findDeviceInfo(this.buttonBar);
			if (versionData != null) {
				DeviceFamily.getInstance().labelOne = versionData.getThird();
				DeviceFamily.getInstance().labelTwo = versionData.getSecond();
			}
		}

		DeviceFamily selletra = DeviceFamily.getInstance();
		// Pages are requested in ascending order, so control pages are cached before any later
		// menu page counts them.
		for (int pageNumber = 0; pageNumber < selletra.totalPages; ++pageNumber) {
			getPage(pageNumber);
		}
	}

	/**
	 * Loads the weekday letters, the six security dialog texts and the two-password flag, which
	 * page and box building then pass to each box.
	 */
	protected void loadTexts() {
		// The zero-width pattern (?!^) splits between every character, so "MTWTFSS" gives seven
		// one-letter strings.
		labels = TextLocalizer.translate("general.calendar.weekdays").split("(?!^)");
		footer = TextLocalizer.translateFormat("general.security.label[%s]", ConfigOption.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_1.value);
		hint = TextLocalizer.translateFormat("general.security.label[%s]", ConfigOption.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_2.value);
		caption = TextLocalizer.translateFormat("general.security.label[%s]", ConfigOption.APP_SECURITY_DIALOG_TEXT_ERROR.value);
		message = TextLocalizer.translateFormat("general.security.label[%s]", ConfigOption.APP_SECURITY_DIALOG_TEXT_NEW_1.value);
		tooltip = TextLocalizer.translateFormat("general.security.label[%s]", ConfigOption.APP_SECURITY_DIALOG_TEXT_NEW_2.value);
		description = TextLocalizer.translateFormat("general.security.label[%s]", ConfigOption.APP_SECURITY_DIALOG_TEXT_UPDATED.value);

		// Same layout field as the two-password flag that getPage sets on each box.
		flag = (layout.scene.fieldC.fieldA == 1);
	}

	/**
	 * Roles a box can ask objectIndex for. Only the roles handled there give an offset inside the
	 * box's block; any other role returns the block start, or the control or state number.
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
		OBJ_TYPE_ALARM_ICON,
		OBJ_TYPE_ENERGY_POWER,
		OBJ_TYPE_ENERGY_ENERGY,
		OBJ_TYPE_ENERGY_CO2,
		OBJ_TYPE_ENERGY_MONEY,
		OBJ_TYPE_ENERGY_REQUEST,
		OBJ_TYPE_ENERGY_RESET,
		OBJ_TYPE_CHRONOTHERMOSTAT_ONOFF,
		OBJ_TYPE_FAN_AUTO,
		OBJ_TYPE_CALENDAR_1_BIT,
		OBJ_TYPE_CALENDAR_1_BYTE,
		OBJ_TYPE_CONTROL_RGB_INTENSITY,
		OBJ_TYPE_MACRO_STATUS,
		OBJ_TYPE_MAX;
	}

	/**
	 * Offsets within a box's eight-object block; the ordinal is the offset added to the block
	 * start, and the constant count sets BOX_OBJECT_COUNT.
	 */
	enum BoxObject {
		BOX_OBJ_1, //State
		BOX_OBJ_2, //Control
		/**
		 * Used as offset +2 by shutter stop, 4-bit dimming, blue/white, money, chrono on/off and
		 * fan automatic roles.
		 */
		BOX_OBJ_3,
		BOX_OBJ_4,
		BOX_OBJ_5,
		BOX_OBJ_6,
		BOX_OBJ_7,
		BOX_OBJ_8
	}
}
