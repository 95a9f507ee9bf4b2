/*
 * Builds the device's GUI pages from a ParameterSet and wires each box to numbered data objects in
 * a shared object cache. AppObject lays the object numbers out in consecutive blocks, objSizes
 * gives each number a default size, and the constructor changes sizes for each configured box
 * before it calls applyPropertyTables. That call runs loadData, which fills shared strings and
 * object numbers and then calls getPage for every page index. getPage builds and caches the
 * control, config, profile and menu pages, and getBoxWithConfig and getObjectIndex choose each
 * box's class and object numbers. Property objects queued in pageViews while pages are built are
 * sent to the PropertyManager.
 */
package unnamed;

import static unnamed.DataPoint.ObjectSize.*;

import com.selletra.z41.comm.properties.kvp.PropertyLCustomTimer;
import com.selletra.z41.gui.PageFragment;
import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.DualLabelBox;
import com.selletra.app.gui.box.base.ImageStatusBox;
import com.selletra.app.gui.box.base.LabelStatusBox;
import com.selletra.app.gui.box.base.Z41Box;

/**
 * Configurable page builder. Reads the device parameter configuration and builds the
 * pages
 */
public class PageBuilder extends BasePageController {

	/**
	 * Each constant reserves size consecutive object numbers, and index() places it right after
	 * the constant before it, so the order of the constants fixes the numbering. With these sizes
	 * the general objects take 0 to 7, APP_OBJECT_CP_OFFSET starts at 8 with 144 numbers, and the
	 * thermostat blocks start at 152 and 179. The energy block starts at 206 with 24 numbers, the
	 * RGBW block at 230, and the special objects fill 234 to 253. APP_OBJECT_MAX sits at 254,
	 * which is the length of objSizes.
	 */
	public enum AppObject {
		// General page objects size 1
		APP_OBJECT_GN_HORA(1), APP_OBJECT_GN_FECHA(1), APP_OBJECT_GN_ESCENAS(1), APP_OBJECT_GN_TEMPERATURA_REAL(1),
		APP_OBJECT_GN_EXTERNAL_TEMP(1), APP_OBJECT_GN_ILUMINACION(1), APP_OBJECT_GN_BLOQUEO(1),
		APP_OBJECT_GN_WELCOME(1),

		/**
		 * Control-page block with three objects per box (BoxObject has three constants), eight
		 * boxes per page and six pages: 3*6*8 = 144 numbers. The constructor and getObjectIndex
		 * both address it as index + 3*page*8 + 3*box.
		 */
		APP_OBJECT_CP_OFFSET(BoxObject.values().length * 6 * 8),

		/**
		 * Two 27-number thermostat blocks, 152 to 178 and 179 to 205, whose sizes come from
		 * objSizes.
		 */
		APP_OBJECT_THERMOSTAT_1_OFFSET(27),

		APP_OBJECT_THERMOSTAT_2_OFFSET(27),

		/**
		 * Four energy object types, OBJ_TYPE_ENERGY_POWER (ordinal 9) through
		 * OBJ_TYPE_ENERGY_MONEY (ordinal 12), for six monitors: (12 - 9 + 1) * 6 = 24 numbers.
		 * Reordering ObjectType changes this block's size and every index after it.
		 */
		APP_OBJECT_ENERGY_OFFSET((ObjectType.OBJ_TYPE_ENERGY_MONEY.ordinal()
				- ObjectType.OBJ_TYPE_ENERGY_POWER.ordinal() + 1) * 6),

		/**
		 * Four white-channel objects. getObjectIndex adds an RGBW record's second field to this
		 * block's start, 230.
		 */
		APP_OBJECT_RGBW_OFFSET(4),

		// Special objects size 1
		APP_SPECIAL_OBJECT_GET_PARAMS(1), APP_SPECIAL_OBJECT_CONTRAST(1), APP_SPECIAL_OBJECT_BRIGHTNESS(1),
		APP_SPECIAL_OBJECT_MELODY(1), APP_SPECIAL_OBJECT_TEMPERATURE(1), APP_SPECIAL_OBJECT_QUIT_IMX_APP(1),
		APP_SPECIAL_OBJECT_RESET_HC08(1), APP_SPECIAL_OBJECT_PROG_LED(1),
		APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_1(1), APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_2(1),
		APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_3(1), APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_4(1),
		APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_5(1), APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_6(1),
		APP_SPECIAL_OBJECT_SETPOINT_SAVE_1(1), APP_SPECIAL_OBJECT_SETPOINT_SAVE_2(1),
		APP_SPECIAL_OBJECT_NTC_CALIBRATION(1),
		APP_SPECIAL_OBJECT_SELF_TEST(1), APP_SPECIAL_OBJECT_TIME(1), APP_SPECIAL_OBJECT_NETWORK_STATE(1),

		/**
		 * Sentinel whose index, 254, is the total count of object numbers and matches the length
		 * of objSizes.
		 */
		APP_OBJECT_MAX(1);

		/**
		 * Count of numbers the constant reserves. The index() of every later constant includes it,
		 * so changing one size shifts all later indices.
		 */
		public int size;

		AppObject(int size) {
			this.size = size;
		}

		/**
		 * Computed on each call by recursing back to ordinal 0 and summing sizes. For example,
		 * APP_OBJECT_GN_FECHA is 0 + 1 = 1, and APP_OBJECT_CP_OFFSET is 8 after the eight size-1
		 * general objects. The cost grows with the ordinal, because values() returns a new array
		 * at each level.
		 */
		public int index() {
			if (ordinal() == 0)
				return 0;
			else
				return AppObject.values()[ordinal() - 1].index() + AppObject.values()[ordinal() - 1].size;
		}
	};

	/**
	 * Builds the lookup from box-type codes to DeviceProtocolCode constants and loads default
	 * object sizes into the cache. It then resizes the objects of each enabled box in each enabled
	 * control slot, and finally builds pages and sends properties through applyPropertyTables.
	 * configured turns true only at the end, so getPage calls made during construction leave
	 * pageViews for applyPropertyTables to send.
	 */
	public PageBuilder(ParameterSet notebook, ObjectCache cache, PropertyManager buttonBar) {
		super(cache, buttonBar);
		// A code with no matching constant resolves to PARAMETERS_BOX_TYPE_MAX, which is also what
		// getBoxType returns for a code past the table.
		for (int i = 0; i < boxTypes.length; i++) {
			boxTypes[i] = DeviceProtocolCode.PARAMETERS_BOX_TYPE_MAX;
		}

		// Fills the table by constant name. Each DeviceProtocolCode whose name begins with
		// PARAMETERS_BOX_TYPE_ is stored at its own value, and values at or past the table length
		// are skipped. If two such constants share a value, the later one in declaration order
		// wins.
		for (DeviceProtocolCode aux : DeviceProtocolCode.values()) {
			if (aux.toString().startsWith("PARAMETERS_BOX_TYPE_")) {
				if (aux.value < boxTypes.length)
					boxTypes[aux.value] = aux;
			}
		}
		// Reads notebook config
		config = notebook;
		// Initialize object cache
		context.resize(objSizes.length);
		// The cache gets one slot per object number (254), each set to its default size. config is
		// assigned first because the sizing loop below and every page builder read it.
		for (int i = 0; i < objSizes.length; i++)
			context.setAttribute(i, objSizes[i]);

		// Slots or entries not tagged 1 keep their default sizes. Slot positions 0 to 5 and box
		// positions 0 to 7 keep primObj inside the 144-number control block.
		for (int slotPos = 0; slotPos < config.arrayC.length; slotPos++) {
			ParameterSet.SectionC slotRec = config.arrayC[slotPos];
			if (slotRec.tag == 1) {
				for (int boxPos = 0; boxPos < slotRec.entries.length; boxPos++) {
					if (slotRec.entries[boxPos].tag == 1) {
						// getBoxType turns the entry's numeric type code into the constant whose
						// ordinal the switch below tests.
						DeviceProtocolCode lboxType = getBoxType(slotRec.entries[boxPos].type);
						// Same formula as getObjectIndex: slot 1, box 2 gives 8 + 3*1*8 + 3*2 =
						// 38, so secondObj is 39 and thirdObj is 40. In getObjectIndex terms,
						// primObj is the state object (offset 0), secondObj the control object
						// (offset 1), and thirdObj the extra object at offset 2.
						int primObj = AppObject.APP_OBJECT_CP_OFFSET.index()
								+ (BoxObject.values().length * slotPos * 8) + (BoxObject.values().length * boxPos);
						int secondObj = primObj + 1;
						int thirdObj = primObj + 2;
						// Cases are box type ordinals
						switch (lboxType.ordinal()) {
							// One-bit state and control for the binary image (375), text indicator
							// (376), toggle (385), on/off (393), switch (394), timer (411), weekly
							// timer (412) and alarm (416) boxes built in getBoxWithConfig.
							case 375:
							case 376:
							case 385:
							case 393:
							case 394:
							case 411:
							case 412:
							case 416:
								context.setAttribute(primObj, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
								context.setAttribute(secondObj, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
								break;
							// One-byte pairs for the enum image and text indicators (377, 378),
							// the value boxes 379 to 381, the numeric controls 386 to 388, the
							// enum text button (395), the value selector (396), the dimmers 397,
							// 398 and 400, and the climate control box (407).
							case 377:
							case 378:
							case 379:
							case 380:
							case 381:
							case 386:
							case 387:
							case 388:
							case 395:
							case 396:
							case 397:
							case 398:
							case 400:
							case 407:
								context.setAttribute(primObj, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
								context.setAttribute(secondObj, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
								break;
							// Two-byte pairs for the value boxes 382 to 384, the numeric controls
							// 389, 390 and 392, and the dimmers 399, 401 and 402. The order of the
							// two calls does not matter.
							case 382:
							case 383:
							case 384:
							case 389:
							case 390:
							case 392:
							case 399:
							case 401:
							case 402:
								context.setAttribute(secondObj, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
								context.setAttribute(primObj, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
								break;
							// Shutter: getObjectIndex puts its state at primObj, its control at
							// secondObj, and its stop object at thirdObj, because
							// OBJ_TYPE_CONTROL_STOP_SHUTTER adds BOX_OBJ_3's ordinal 2.
							case 403:
								context.setAttribute(primObj, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
								context.setAttribute(secondObj, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
								context.setAttribute(thirdObj, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
								break;
							case 405:
								// The second object is 1 bit for relative binary adjustment, 2 bytes otherwise
								ParameterSet.QuadRecord quad = ((ParameterSet.QuadRecord) slotRec.entries[boxPos].record);
								// primObj is the temperature box's state object and secondObj is
								// its control object. quad.second is the adjust-mode field that
								// getBoxWithConfig also reads as an AdjustMode ordinal.
								context.setAttribute(primObj, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
								if (quad.second == DeviceProtocolCode.PARAMETERS_CLIMATE_TEMP_RELATIVE_BINARY.value)
									context.setAttribute(secondObj, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
								else
									context.setAttribute(secondObj, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
								break;
							// DimmerBox2: one-byte state, one-bit control, and a 4-bit object at
							// offset 2, which getObjectIndex returns for OBJ_TYPE_CONTROL_4_BITS.
							case 406:
								context.setAttribute(primObj, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
								context.setAttribute(secondObj, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
								context.setAttribute(thirdObj, DataPoint.ObjectSize.OBJ_SIZE_4BIT);
								break;
							case 408:
								// RGB box: individual channels give R, G and B one-byte objects at
								// offsets 0, 1 and 2. Any other object mode keeps a single 3-byte
								// object at primObj and leaves the other two at their defaults.
								// getBoxWithConfig turns the same field into the DimmerBox object
								// mode.
								if (((ParameterSet.ValueRecord) slotRec.entries[boxPos].record).value == DeviceProtocolCode.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
									context.setAttribute(primObj, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
									context.setAttribute(secondObj, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
									context.setAttribute(thirdObj, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
								} else {
									context.setAttribute(primObj, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
								}
								break;
							case 409:
								// Mode selector: the hot/cold configuration uses one-bit state and
								// control objects, and every other configuration uses one-byte
								// objects. getBoxWithConfig reads the same prefix as a ConfigType
								// ordinal.
								if (((ParameterSet.ArrayValueRecord) slotRec.entries[boxPos].record).prefix == DeviceProtocolCode.PARAMETERS_CLIMATE_MODE_HOT_COLD.value) {
									context.setAttribute(primObj, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
									context.setAttribute(secondObj, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
								} else {
									context.setAttribute(primObj, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
									context.setAttribute(secondObj, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
								}
								break;
							// Fan speed box: one-byte state and one-bit control.
							case 410:
								context.setAttribute(primObj, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
								context.setAttribute(secondObj, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
								break;
							case 413:
								// RGBW box sizes R, G and B as the RGB case does. Its white
								// channel lives in the separate RGBW block, which objSizes already
								// sizes at one byte per slot.
								if (((ParameterSet.TwoValueRecord) slotRec.entries[boxPos].record).first == DeviceProtocolCode.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
									context.setAttribute(primObj, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
									context.setAttribute(secondObj, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
									context.setAttribute(thirdObj, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
								} else {
									context.setAttribute(primObj, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
								}
								break;
							// Energy box: primObj keeps its default. secondObj and thirdObj are
							// the request and reset objects, which getObjectIndex places at
							// offsets 1 and 2. Measured values live in the energy block, sized by
							// objSizes.
							case 414:
								context.setAttribute(secondObj, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
								context.setAttribute(thirdObj, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
								break;
							// Types not listed here, such as 391, 404 and 417, keep the two-byte
							// control-block defaults.
							default:
								break;
						}
					}
				}
			}
		}

		// Must come after config is assigned and objects are sized, because it builds every page
		// and each box reads config and object numbers.
		applyPropertyTables();

		// From now on, getPage sends and empties pageViews itself each time it builds a page.
		configured = true;
	}

	/**
	 * The field initializer runs before the constructor body, so it does not overwrite the true
	 * set at the end of the constructor.
	 */
	protected boolean configured = false;

	/**
	 * Default size of each object number, indexed like AppObject.index(). Its length, 254, equals
	 * APP_OBJECT_MAX.index(). Entries 8 to 151 form the control block, which the constructor
	 * partly overrides box by box.
	 */
	private static final DataPoint.ObjectSize[] objSizes = new DataPoint.ObjectSize[254];
	
	static {
		// 0 and 1 are APP_OBJECT_GN_HORA and APP_OBJECT_GN_FECHA, 2 is the scenes object, 3 and 4
		// are the real and external temperature objects, and 5 to 7 are the other general objects.
		objSizes[0] = OBJ_SIZE_3BYTE;
		objSizes[1] = OBJ_SIZE_3BYTE;
		objSizes[2] = OBJ_SIZE_1BYTE;
		objSizes[3] = OBJ_SIZE_2BYTE;
		objSizes[4] = OBJ_SIZE_2BYTE;
		objSizes[5] = OBJ_SIZE_1BIT;
		objSizes[6] = OBJ_SIZE_1BIT;
		objSizes[7] = OBJ_SIZE_1BIT;
		// 8 to 151 default the whole control block to two bytes.
		objSizes[8] = OBJ_SIZE_2BYTE;
		objSizes[9] = OBJ_SIZE_2BYTE;
		objSizes[10] = OBJ_SIZE_2BYTE;
		objSizes[11] = OBJ_SIZE_2BYTE;
		objSizes[12] = OBJ_SIZE_2BYTE;
		objSizes[13] = OBJ_SIZE_2BYTE;
		objSizes[14] = OBJ_SIZE_2BYTE;
		objSizes[15] = OBJ_SIZE_2BYTE;
		objSizes[16] = OBJ_SIZE_2BYTE;
		objSizes[17] = OBJ_SIZE_2BYTE;
		objSizes[18] = OBJ_SIZE_2BYTE;
		objSizes[19] = OBJ_SIZE_2BYTE;
		objSizes[20] = OBJ_SIZE_2BYTE;
		objSizes[21] = OBJ_SIZE_2BYTE;
		objSizes[22] = OBJ_SIZE_2BYTE;
		objSizes[23] = OBJ_SIZE_2BYTE;
		objSizes[24] = OBJ_SIZE_2BYTE;
		objSizes[25] = OBJ_SIZE_2BYTE;
		objSizes[26] = OBJ_SIZE_2BYTE;
		objSizes[27] = OBJ_SIZE_2BYTE;
		objSizes[28] = OBJ_SIZE_2BYTE;
		objSizes[29] = OBJ_SIZE_2BYTE;
		objSizes[30] = OBJ_SIZE_2BYTE;
		objSizes[31] = OBJ_SIZE_2BYTE;
		objSizes[32] = OBJ_SIZE_2BYTE;
		objSizes[33] = OBJ_SIZE_2BYTE;
		objSizes[34] = OBJ_SIZE_2BYTE;
		objSizes[35] = OBJ_SIZE_2BYTE;
		objSizes[36] = OBJ_SIZE_2BYTE;
		objSizes[37] = OBJ_SIZE_2BYTE;
		objSizes[38] = OBJ_SIZE_2BYTE;
		objSizes[39] = OBJ_SIZE_2BYTE;
		objSizes[40] = OBJ_SIZE_2BYTE;
		objSizes[41] = OBJ_SIZE_2BYTE;
		objSizes[42] = OBJ_SIZE_2BYTE;
		objSizes[43] = OBJ_SIZE_2BYTE;
		objSizes[44] = OBJ_SIZE_2BYTE;
		objSizes[45] = OBJ_SIZE_2BYTE;
		objSizes[46] = OBJ_SIZE_2BYTE;
		objSizes[47] = OBJ_SIZE_2BYTE;
		objSizes[48] = OBJ_SIZE_2BYTE;
		objSizes[49] = OBJ_SIZE_2BYTE;
		objSizes[50] = OBJ_SIZE_2BYTE;
		objSizes[51] = OBJ_SIZE_2BYTE;
		objSizes[52] = OBJ_SIZE_2BYTE;
		objSizes[53] = OBJ_SIZE_2BYTE;
		objSizes[54] = OBJ_SIZE_2BYTE;
		objSizes[55] = OBJ_SIZE_2BYTE;
		objSizes[56] = OBJ_SIZE_2BYTE;
		objSizes[57] = OBJ_SIZE_2BYTE;
		objSizes[58] = OBJ_SIZE_2BYTE;
		objSizes[59] = OBJ_SIZE_2BYTE;
		objSizes[60] = OBJ_SIZE_2BYTE;
		objSizes[61] = OBJ_SIZE_2BYTE;
		objSizes[62] = OBJ_SIZE_2BYTE;
		objSizes[63] = OBJ_SIZE_2BYTE;
		objSizes[64] = OBJ_SIZE_2BYTE;
		objSizes[65] = OBJ_SIZE_2BYTE;
		objSizes[66] = OBJ_SIZE_2BYTE;
		objSizes[67] = OBJ_SIZE_2BYTE;
		objSizes[68] = OBJ_SIZE_2BYTE;
		objSizes[69] = OBJ_SIZE_2BYTE;
		objSizes[70] = OBJ_SIZE_2BYTE;
		objSizes[71] = OBJ_SIZE_2BYTE;
		objSizes[72] = OBJ_SIZE_2BYTE;
		objSizes[73] = OBJ_SIZE_2BYTE;
		objSizes[74] = OBJ_SIZE_2BYTE;
		objSizes[75] = OBJ_SIZE_2BYTE;
		objSizes[76] = OBJ_SIZE_2BYTE;
		objSizes[77] = OBJ_SIZE_2BYTE;
		objSizes[78] = OBJ_SIZE_2BYTE;
		objSizes[79] = OBJ_SIZE_2BYTE;
		objSizes[80] = OBJ_SIZE_2BYTE;
		objSizes[81] = OBJ_SIZE_2BYTE;
		objSizes[82] = OBJ_SIZE_2BYTE;
		objSizes[83] = OBJ_SIZE_2BYTE;
		objSizes[84] = OBJ_SIZE_2BYTE;
		objSizes[85] = OBJ_SIZE_2BYTE;
		objSizes[86] = OBJ_SIZE_2BYTE;
		objSizes[87] = OBJ_SIZE_2BYTE;
		objSizes[88] = OBJ_SIZE_2BYTE;
		objSizes[89] = OBJ_SIZE_2BYTE;
		objSizes[90] = OBJ_SIZE_2BYTE;
		objSizes[91] = OBJ_SIZE_2BYTE;
		objSizes[92] = OBJ_SIZE_2BYTE;
		objSizes[93] = OBJ_SIZE_2BYTE;
		objSizes[94] = OBJ_SIZE_2BYTE;
		objSizes[95] = OBJ_SIZE_2BYTE;
		objSizes[96] = OBJ_SIZE_2BYTE;
		objSizes[97] = OBJ_SIZE_2BYTE;
		objSizes[98] = OBJ_SIZE_2BYTE;
		objSizes[99] = OBJ_SIZE_2BYTE;
		objSizes[100] = OBJ_SIZE_2BYTE;
		objSizes[101] = OBJ_SIZE_2BYTE;
		objSizes[102] = OBJ_SIZE_2BYTE;
		objSizes[103] = OBJ_SIZE_2BYTE;
		objSizes[104] = OBJ_SIZE_2BYTE;
		objSizes[105] = OBJ_SIZE_2BYTE;
		objSizes[106] = OBJ_SIZE_2BYTE;
		objSizes[107] = OBJ_SIZE_2BYTE;
		objSizes[108] = OBJ_SIZE_2BYTE;
		objSizes[109] = OBJ_SIZE_2BYTE;
		objSizes[110] = OBJ_SIZE_2BYTE;
		objSizes[111] = OBJ_SIZE_2BYTE;
		objSizes[112] = OBJ_SIZE_2BYTE;
		objSizes[113] = OBJ_SIZE_2BYTE;
		objSizes[114] = OBJ_SIZE_2BYTE;
		objSizes[115] = OBJ_SIZE_2BYTE;
		objSizes[116] = OBJ_SIZE_2BYTE;
		objSizes[117] = OBJ_SIZE_2BYTE;
		objSizes[118] = OBJ_SIZE_2BYTE;
		objSizes[119] = OBJ_SIZE_2BYTE;
		objSizes[120] = OBJ_SIZE_2BYTE;
		objSizes[121] = OBJ_SIZE_2BYTE;
		objSizes[122] = OBJ_SIZE_2BYTE;
		objSizes[123] = OBJ_SIZE_2BYTE;
		objSizes[124] = OBJ_SIZE_2BYTE;
		objSizes[125] = OBJ_SIZE_2BYTE;
		objSizes[126] = OBJ_SIZE_2BYTE;
		objSizes[127] = OBJ_SIZE_2BYTE;
		objSizes[128] = OBJ_SIZE_2BYTE;
		objSizes[129] = OBJ_SIZE_2BYTE;
		objSizes[130] = OBJ_SIZE_2BYTE;
		objSizes[131] = OBJ_SIZE_2BYTE;
		objSizes[132] = OBJ_SIZE_2BYTE;
		objSizes[133] = OBJ_SIZE_2BYTE;
		objSizes[134] = OBJ_SIZE_2BYTE;
		objSizes[135] = OBJ_SIZE_2BYTE;
		objSizes[136] = OBJ_SIZE_2BYTE;
		objSizes[137] = OBJ_SIZE_2BYTE;
		objSizes[138] = OBJ_SIZE_2BYTE;
		objSizes[139] = OBJ_SIZE_2BYTE;
		objSizes[140] = OBJ_SIZE_2BYTE;
		objSizes[141] = OBJ_SIZE_2BYTE;
		objSizes[142] = OBJ_SIZE_2BYTE;
		objSizes[143] = OBJ_SIZE_2BYTE;
		objSizes[144] = OBJ_SIZE_2BYTE;
		objSizes[145] = OBJ_SIZE_2BYTE;
		objSizes[146] = OBJ_SIZE_2BYTE;
		objSizes[147] = OBJ_SIZE_2BYTE;
		objSizes[148] = OBJ_SIZE_2BYTE;
		objSizes[149] = OBJ_SIZE_2BYTE;
		objSizes[150] = OBJ_SIZE_2BYTE;
		objSizes[151] = OBJ_SIZE_2BYTE;
		// 152 to 178 are the first thermostat block and 179 to 205 the second. Both repeat the
		// same 27-entry size pattern.
		objSizes[152] = OBJ_SIZE_2BYTE;
		objSizes[153] = OBJ_SIZE_2BYTE;
		objSizes[154] = OBJ_SIZE_1BYTE;
		objSizes[155] = OBJ_SIZE_1BIT;
		objSizes[156] = OBJ_SIZE_1BIT;
		objSizes[157] = OBJ_SIZE_1BIT;
		objSizes[158] = OBJ_SIZE_1BIT;
		objSizes[159] = OBJ_SIZE_1BIT;
		objSizes[160] = OBJ_SIZE_1BIT;
		objSizes[161] = OBJ_SIZE_1BYTE;
		objSizes[162] = OBJ_SIZE_2BYTE;
		objSizes[163] = OBJ_SIZE_1BIT;
		objSizes[164] = OBJ_SIZE_2BYTE;
		objSizes[165] = OBJ_SIZE_2BYTE;
		objSizes[166] = OBJ_SIZE_2BYTE;
		objSizes[167] = OBJ_SIZE_2BYTE;
		objSizes[168] = OBJ_SIZE_1BIT;
		objSizes[169] = OBJ_SIZE_1BIT;
		objSizes[170] = OBJ_SIZE_1BIT;
		objSizes[171] = OBJ_SIZE_1BIT;
		objSizes[172] = OBJ_SIZE_1BIT;
		objSizes[173] = OBJ_SIZE_1BIT;
		objSizes[174] = OBJ_SIZE_1BIT;
		objSizes[175] = OBJ_SIZE_1BYTE;
		objSizes[176] = OBJ_SIZE_1BYTE;
		objSizes[177] = OBJ_SIZE_1BIT;
		objSizes[178] = OBJ_SIZE_1BIT;
		objSizes[179] = OBJ_SIZE_2BYTE;
		objSizes[180] = OBJ_SIZE_2BYTE;
		objSizes[181] = OBJ_SIZE_1BYTE;
		objSizes[182] = OBJ_SIZE_1BIT;
		objSizes[183] = OBJ_SIZE_1BIT;
		objSizes[184] = OBJ_SIZE_1BIT;
		objSizes[185] = OBJ_SIZE_1BIT;
		objSizes[186] = OBJ_SIZE_1BIT;
		objSizes[187] = OBJ_SIZE_1BIT;
		objSizes[188] = OBJ_SIZE_1BYTE;
		objSizes[189] = OBJ_SIZE_2BYTE;
		objSizes[190] = OBJ_SIZE_1BIT;
		objSizes[191] = OBJ_SIZE_2BYTE;
		objSizes[192] = OBJ_SIZE_2BYTE;
		objSizes[193] = OBJ_SIZE_2BYTE;
		objSizes[194] = OBJ_SIZE_2BYTE;
		objSizes[195] = OBJ_SIZE_1BIT;
		objSizes[196] = OBJ_SIZE_1BIT;
		objSizes[197] = OBJ_SIZE_1BIT;
		objSizes[198] = OBJ_SIZE_1BIT;
		objSizes[199] = OBJ_SIZE_1BIT;
		objSizes[200] = OBJ_SIZE_1BIT;
		objSizes[201] = OBJ_SIZE_1BIT;
		objSizes[202] = OBJ_SIZE_1BYTE;
		objSizes[203] = OBJ_SIZE_1BYTE;
		objSizes[204] = OBJ_SIZE_1BIT;
		objSizes[205] = OBJ_SIZE_1BIT;
		// 206 to 229 are the energy block: six groups of four, each sized 2-byte, 4-byte, 2-byte,
		// 2-byte.
		objSizes[206] = OBJ_SIZE_2BYTE;
		objSizes[207] = OBJ_SIZE_4BYTE;
		objSizes[208] = OBJ_SIZE_2BYTE;
		objSizes[209] = OBJ_SIZE_2BYTE;
		objSizes[210] = OBJ_SIZE_2BYTE;
		objSizes[211] = OBJ_SIZE_4BYTE;
		objSizes[212] = OBJ_SIZE_2BYTE;
		objSizes[213] = OBJ_SIZE_2BYTE;
		objSizes[214] = OBJ_SIZE_2BYTE;
		objSizes[215] = OBJ_SIZE_4BYTE;
		objSizes[216] = OBJ_SIZE_2BYTE;
		objSizes[217] = OBJ_SIZE_2BYTE;
		objSizes[218] = OBJ_SIZE_2BYTE;
		objSizes[219] = OBJ_SIZE_4BYTE;
		objSizes[220] = OBJ_SIZE_2BYTE;
		objSizes[221] = OBJ_SIZE_2BYTE;
		objSizes[222] = OBJ_SIZE_2BYTE;
		objSizes[223] = OBJ_SIZE_4BYTE;
		objSizes[224] = OBJ_SIZE_2BYTE;
		objSizes[225] = OBJ_SIZE_2BYTE;
		objSizes[226] = OBJ_SIZE_2BYTE;
		objSizes[227] = OBJ_SIZE_4BYTE;
		objSizes[228] = OBJ_SIZE_2BYTE;
		objSizes[229] = OBJ_SIZE_2BYTE;
		// 230 to 233 are the RGBW white-channel objects.
		objSizes[230] = OBJ_SIZE_1BYTE;
		objSizes[231] = OBJ_SIZE_1BYTE;
		objSizes[232] = OBJ_SIZE_1BYTE;
		objSizes[233] = OBJ_SIZE_1BYTE;
		// From 234 the special objects follow AppObject order: 234 get params, 235 contrast, 236
		// brightness, 237 melody, 238 temperature, 239 to 241 quit, reset and program LED, 242 to
		// 247 warning icons, 250 NTC calibration, 252 time and 253 network state.
		objSizes[234] = OBJ_SIZE_1BIT;
		objSizes[235] = OBJ_SIZE_1BYTE;
		objSizes[236] = OBJ_SIZE_1BYTE;
		objSizes[237] = OBJ_SIZE_1BYTE;
		objSizes[238] = OBJ_SIZE_2BYTE;
		objSizes[239] = OBJ_SIZE_1BIT;
		objSizes[240] = OBJ_SIZE_1BIT;
		objSizes[241] = OBJ_SIZE_1BIT;
		objSizes[242] = OBJ_SIZE_1BYTE;
		objSizes[243] = OBJ_SIZE_1BYTE;
		objSizes[244] = OBJ_SIZE_1BYTE;
		objSizes[245] = OBJ_SIZE_1BYTE;
		objSizes[246] = OBJ_SIZE_1BYTE;
		objSizes[247] = OBJ_SIZE_1BYTE;
		// 248 and 249 are the two setpoint-save objects, and they are the only 14-byte objects.
		objSizes[248] = OBJ_SIZE_14BYTE;
		objSizes[249] = OBJ_SIZE_14BYTE;
		objSizes[250] = OBJ_SIZE_2BYTE;
		objSizes[251] = OBJ_SIZE_1BYTE;
		objSizes[252] = OBJ_SIZE_3BYTE;
		objSizes[253] = OBJ_SIZE_1BYTE;
	}

	/**
	 * Builds one control-page box from entry boxNumber of config slot pageNumber. The entry's
	 * value picks a category, its type (through getBoxType) picks a case by DeviceProtocolCode
	 * ordinal, and its record is cast to the class that case expects. Each case binds object
	 * numbers from getObjectIndex, flags the control objects through setObjectFlag, and may queue
	 * properties in pageViews. The method returns null for an unknown category or type. A record
	 * of another class throws ClassCastException, and an enum field outside values() throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Z41Box getBoxWithConfig(int pageNumber, int boxNumber) {
		Z41Box stdBox = null;
		// Apply config boxes type; switch cases are box type ordinals
		if (config.arrayC[pageNumber].entries[boxNumber].value == DeviceProtocolCode.PARAMETERS_BOX_CATEGORY_1_BUTTON_CONTROL.value) {
			ParameterSet.SubEntry subA = config.arrayC[pageNumber].entries[boxNumber];
			ButtonControlBox controlBox;
			// Button-control category: each case creates its box through Log2 and binds its
			// control object. The icon from pair[0] and the control flag are applied once after
			// the switch.
			switch (getBoxType(subA.type).ordinal()) {
				case 385:
					ToggleButtonBox btn = Log2.createToggleBox(pageNumber, boxNumber);
					controlBox = btn;
					stdBox = btn;
					// base must be a ToggleAction ordinal. Status and control share one object,
					// the control object at offset 1.
					btn.setAction(ToggleButtonBox.ToggleAction.values()[((ParameterSet.BaseRecord) subA.record).base]);
					btn.setObjControl(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL));
					btn.setObjStatus(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL));
					break;
				case 386:
					NumericControlBox numBox = Log2.createNumericControlBox(pageNumber, boxNumber);
					controlBox = numBox;
					stdBox = numBox;
					// The record class sets the data type of the initial value: UINT8 here, then
					// INT8, SCALING, UINT16 and INT16 in the cases that follow, with FLOAT16 after
					// the execute case.
					numBox.setValue(DataType2.UINT8, ((ParameterSet.UnitRecord) subA.record).unit);
					numBox.setObjControl(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL));
					break;
				case 387:
					NumericControlBox numBox2 = Log2.createNumericControlBox(pageNumber, boxNumber);
					controlBox = numBox2;
					stdBox = numBox2;
					numBox2.setValue(DataType2.INT8, ((ParameterSet.OffsetRecord) subA.record).offset);
					numBox2.setObjControl(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL));
					break;
				case 388:
					NumericControlBox numBox3 = Log2.createNumericControlBox(pageNumber, boxNumber);
					controlBox = numBox3;
					stdBox = numBox3;
					numBox3.setValue(DataType2.SCALING, ((ParameterSet.LengthRecord) subA.record).length);
					numBox3.setObjControl(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL));
					break;
				case 389:
					NumericControlBox numBox4 = Log2.createNumericControlBox(pageNumber, boxNumber);
					controlBox = numBox4;
					stdBox = numBox4;
					numBox4.setValue(DataType2.UINT16, ((ParameterSet.PrefixRecord) subA.record).prefix);
					numBox4.setObjControl(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL));
					break;
				case 390:
					NumericControlBox numBox5 = Log2.createNumericControlBox(pageNumber, boxNumber);
					controlBox = numBox5;
					stdBox = numBox5;
					numBox5.setValue(DataType2.INT16, ((ParameterSet.ScalarRecord) subA.record).scalar);
					numBox5.setObjControl(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL));
					break;
				case 391:
					ExecuteBox execBtn = Log2.createExecuteBox(pageNumber, boxNumber);
					controlBox = execBtn;
					stdBox = execBtn;
					// The record supplies both the value and an ExecuteMode ordinal.
					// getObjectIndex sends every ExecuteBox to the scenes object, so the control
					// object here is 2.
					execBtn.configure(((ParameterSet.PairRecordA) subA.record).value,
							ExecuteMode.values()[((ParameterSet.PairRecordA) subA.record).prefix]);
					execBtn.setObjControl(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL));
					break;
				case 392:
					NumericControlBox numBox6 = Log2.createNumericControlBox(pageNumber, boxNumber);
					controlBox = numBox6;
					stdBox = numBox6;
					numBox6.setValue(DataType2.FLOAT16,
							DataPoint.decodeFloat16(((ParameterSet.CodeRecord) subA.record).code));
					numBox6.setObjControl(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL));
					break;
				default:
					controlBox = null;
					break;
			}
			// stdBox is non-null exactly when one of the cases ran, so controlBox is then non-null
			// as well.
			if (stdBox != null) {
				controlBox.setBtnIcon(IconThemeManager.getInstance().getIconFileName(subA.pair[0]));
				context.setObjectFlag(controlBox.getObjControl(), true);
			}
		} else if (config.arrayC[pageNumber].entries[boxNumber].value == DeviceProtocolCode.PARAMETERS_BOX_CATEGORY_2_BUTTON_CONTROL.value) {
			ParameterSet.SubEntry subA = config.arrayC[pageNumber].entries[boxNumber];
			DualLabelBox dualBox;
			switch (getBoxType(subA.type).ordinal()) {
				case 393:
					OnOffBox oobox = Log2.createOnOffBox(pageNumber, boxNumber);
					dualBox = oobox;
					{
						ParameterSet.MatrixPairRecord onText = (ParameterSet.MatrixPairRecord) subA.record;
						// Rows 0 and 1 of the matrix become the on and off indicator texts, and
						// tag must be an OnOffType ordinal.
						final String onOff = intsToUtf8(onText.matrix[0]);
						final String offOn = intsToUtf8(onText.matrix[1]);
						oobox.setOnOffType(OnOffType.values()[onText.tag]);
						oobox.setIndicatorTexts(onOff, offOn);
						oobox.setObjControl(getObjectIndex(oobox, ObjectType.OBJ_TYPE_CONTROL));
						oobox.setObjStatus(getObjectIndex(oobox, ObjectType.OBJ_TYPE_STATE));
						context.setObjectFlag(oobox.getObjControl(), true);
					}
					break;
				case 394:
					SwitchBox switchb = Log2.createSwitchBox(pageNumber, boxNumber);
					dualBox = switchb;
					{
						ParameterSet.ArrayPairRecord dRecord = (ParameterSet.ArrayPairRecord) subA.record;
						// length is read as an OnOffType ordinal, and elements[0] and elements[1]
						// are the icon codes for the off and on states.
						switchb.setBtnConf(OnOffType.values()[dRecord.length]);
						switchb.setLabel(IndicatorState.OFF, IconThemeManager.getInstance().getIconFileName(dRecord.elements[0]));
						switchb.setLabel(IndicatorState.ON, IconThemeManager.getInstance().getIconFileName(dRecord.elements[1]));
						switchb.setObjControl(getObjectIndex(switchb, ObjectType.OBJ_TYPE_CONTROL));
						switchb.setObjStatus(getObjectIndex(switchb, ObjectType.OBJ_TYPE_STATE));
						context.setObjectFlag(switchb.getObjControl(), true);
					}
					break;
				case 395:
					EnumTextButtonBox optbox = Log2.createEnumTextButtonBox(pageNumber, boxNumber);
					dualBox = optbox;
					{
						ParameterSet.MatrixRecord dRecord = (ParameterSet.MatrixRecord) subA.record;
						int[][] labels = dRecord.matrix;
						int[] values = dRecord.vector;
						// scalar is the option count, and matrix and vector must each hold at
						// least that many entries. Option i shows the text of matrix[i] and
						// carries vector[i]. A scalar of zero gives a box with no options.
						String[] texts = new String[dRecord.scalar];
						int[] optValues = new int[dRecord.scalar];
						for (int i = 0; i < dRecord.scalar; i++) {
							texts[i] = intsToUtf8(labels[i]);
							optValues[i] = values[i];
						}
						optbox.setOptions(texts, optValues);
						optbox.setObjControl(getObjectIndex(optbox, ObjectType.OBJ_TYPE_CONTROL));
						optbox.setObjStatus(getObjectIndex(optbox, ObjectType.OBJ_TYPE_STATE));
						context.setObjectFlag(optbox.getObjControl(), true);
					}
					break;
				case 396:
					ValueSelectorBox vsbox = Log2.createValueSelectorBox(pageNumber, boxNumber);
					dualBox = vsbox;
					{
						ParameterSet.TripleArrayRecord dRecord = (ParameterSet.TripleArrayRecord) subA.record;
						int[] dValues = dRecord.third;
						int[] iValues = dRecord.prefix;
						// first is the option count. Option i shows the icon for prefix[i] and
						// carries third[i].
						String[] texts = new String[dRecord.first];
						int[] optValues = new int[dRecord.first];
						for (int i = 0; i < dRecord.first; i++) {
							texts[i] = IconThemeManager.getInstance().getIconFileName(iValues[i]);
							optValues[i] = dValues[i];
						}
						vsbox.setOptions(texts, optValues);
						vsbox.setObjControl(getObjectIndex(vsbox, ObjectType.OBJ_TYPE_CONTROL));
						vsbox.setObjStatus(getObjectIndex(vsbox, ObjectType.OBJ_TYPE_STATE));
						context.setObjectFlag(vsbox.getObjControl(), true);
					}
					break;
				case 397:
					// adb is declared here, but a switch body is one scope, so cases 398 to 402
					// reuse the variable after assigning it. The six dimmer cases differ only in
					// record class and data type: INT8, UINT8, UINT16, SCALING, FLOAT16 and INT16.
					ZDimmerHelper adb = Log2.createZDimmerHelper(pageNumber, boxNumber);
					dualBox = adb;
					ParameterSet.QuadValueRecord int8Record = (ParameterSet.QuadValueRecord) subA.record;
					// first must be a SliderDirection ordinal, fourth and fifth are the two step
					// sizes, and second and third are the range ends.
					adb.setBtnConf(SliderDirection.values()[int8Record.first]);
					adb.setSteps(int8Record.fourth, int8Record.fifth);
					adb.setRange(DataType2.INT8, int8Record.second, int8Record.third);
					adb.setObjControl(getObjectIndex(adb, ObjectType.OBJ_TYPE_CONTROL));
					adb.setObjStatus(getObjectIndex(adb, ObjectType.OBJ_TYPE_STATE));
					context.setObjectFlag(adb.getObjControl(), true);
					break;
				case 398:
					adb = Log2.createZDimmerHelper(pageNumber, boxNumber);
					dualBox = adb;
					ParameterSet.SixValueRecord sixValueRecord = (ParameterSet.SixValueRecord) subA.record;
					adb.setBtnConf(SliderDirection.values()[sixValueRecord.v1]);
					adb.setSteps(sixValueRecord.v4, sixValueRecord.v5);
					adb.setRange(DataType2.UINT8, sixValueRecord.v2, sixValueRecord.v3);
					adb.setObjControl(getObjectIndex(adb, ObjectType.OBJ_TYPE_CONTROL));
					adb.setObjStatus(getObjectIndex(adb, ObjectType.OBJ_TYPE_STATE));
					context.setObjectFlag(adb.getObjControl(), true);
					break;
				case 399:
					adb = Log2.createZDimmerHelper(pageNumber, boxNumber);
					dualBox = adb;
					ParameterSet.FiveValueBRecord fiveValueBRecord = (ParameterSet.FiveValueBRecord) subA.record;
					adb.setBtnConf(SliderDirection.values()[fiveValueBRecord.first]);
					adb.setSteps(fiveValueBRecord.fourth, fiveValueBRecord.fifth);
					adb.setRange(DataType2.UINT16, fiveValueBRecord.second,
							fiveValueBRecord.third);
					adb.setObjControl(getObjectIndex(adb, ObjectType.OBJ_TYPE_CONTROL));
					adb.setObjStatus(getObjectIndex(adb, ObjectType.OBJ_TYPE_STATE));
					context.setObjectFlag(adb.getObjControl(), true);
					break;
				case 400:
					adb = Log2.createZDimmerHelper(pageNumber, boxNumber);
					dualBox = adb;
					ParameterSet.FiveValueRecord fiveValueRecord = (ParameterSet.FiveValueRecord) subA.record;
					adb.setBtnConf(SliderDirection.values()[fiveValueRecord.first]);
					adb.setSteps(fiveValueRecord.fourth, fiveValueRecord.fifth);
					adb.setRange(DataType2.SCALING, fiveValueRecord.second,
							fiveValueRecord.third);
					adb.setObjControl(getObjectIndex(adb, ObjectType.OBJ_TYPE_CONTROL));
					adb.setObjStatus(getObjectIndex(adb, ObjectType.OBJ_TYPE_STATE));
					context.setObjectFlag(adb.getObjControl(), true);
					break;
				case 401:
					adb = Log2.createZDimmerHelper(pageNumber, boxNumber);
					dualBox = adb;
					ParameterSet.SixFieldRecord sixFieldRecord = (ParameterSet.SixFieldRecord) subA.record;
					adb.setBtnConf(SliderDirection.values()[sixFieldRecord.first]);
					adb.setRange(DataType2.FLOAT16, sixFieldRecord.second,
							sixFieldRecord.third);
					adb.setSteps(sixFieldRecord.fourth, sixFieldRecord.fifth);
					adb.setObjControl(getObjectIndex(adb, ObjectType.OBJ_TYPE_CONTROL));
					adb.setObjStatus(getObjectIndex(adb, ObjectType.OBJ_TYPE_STATE));
					context.setObjectFlag(adb.getObjControl(), true);
					break;
				case 402:
					adb = Log2.createZDimmerHelper(pageNumber, boxNumber);
					dualBox = adb;
					ParameterSet.FiveFieldRecord fiveFieldRecord = (ParameterSet.FiveFieldRecord) subA.record;
					// This record uses other field names for the same roles: start is the
					// direction, flags and mask are the steps, and end and step are the range
					// ends.
					adb.setBtnConf(SliderDirection.values()[fiveFieldRecord.start]);
					adb.setSteps(fiveFieldRecord.flags, fiveFieldRecord.mask);
					adb.setRange(DataType2.INT16, fiveFieldRecord.end,
							fiveFieldRecord.step);
					adb.setObjControl(getObjectIndex(adb, ObjectType.OBJ_TYPE_CONTROL));
					adb.setObjStatus(getObjectIndex(adb, ObjectType.OBJ_TYPE_STATE));
					context.setObjectFlag(adb.getObjControl(), true);
					break;
				case 403:
					ShutterBox shutb = Log2.createShutterBox(pageNumber, boxNumber);
					dualBox = shutb;
					{
						ParameterSet.IntRecord dRecord = (ParameterSet.IntRecord) subA.record;
						// Flags both the control and stop objects. Within the box's three numbers,
						// state sits at offset 0, control at 1 and stop at 2.
						shutb.setIncDecType(SliderDirection.values()[dRecord.value]);
						shutb.setObjControl(getObjectIndex(shutb, ObjectType.OBJ_TYPE_CONTROL));
						shutb.setObjStop(getObjectIndex(shutb,
								ObjectType.OBJ_TYPE_CONTROL_STOP_SHUTTER));
						shutb.setObjStatus(getObjectIndex(shutb, ObjectType.OBJ_TYPE_STATE));
						context.setObjectFlag(shutb.getObjStop(), true);
						context.setObjectFlag(shutb.getObjControl(), true);
					}
					break;
				case 404:
					// No status object is bound. getObjectIndex maps every long-press control to
					// the scenes object, so all such boxes share object 2.
					LongPressButtonBox longbox = Log2.createLongPressButtonBox(pageNumber, boxNumber);
					{
						ParameterSet.TwoArrayRecord dRecord = (ParameterSet.TwoArrayRecord) subA.record;
						int[] icons = dRecord.first;
						int[] modes = dRecord.second;
						// Element 0 configures the left button and element 1 the right, and each
						// mode must be an ExecuteMode ordinal.
						longbox.setButtonConfig(Z41Box.ButtonSlot.LEFT, icons[0], ExecuteMode.values()[modes[0]]);
						longbox.setButtonConfig(Z41Box.ButtonSlot.RIGHT, icons[1], ExecuteMode.values()[modes[1]]);
						longbox.setObjControl(getObjectIndex(longbox, ObjectType.OBJ_TYPE_CONTROL));
						dualBox = longbox;
						context.setObjectFlag(dualBox.getObjControl(), true);
					}
					break;
				case 406:
					// Both the control object and the 4-bit object at offset 2 are flagged.
					DimmerBox2 dimmbox = Log2.createDimmerBox2(pageNumber, boxNumber);
					dualBox = dimmbox;
					{
						ParameterSet.DualRecord dRecord = (ParameterSet.DualRecord) subA.record;
						dimmbox.setBtnConf(SliderDirection.values()[dRecord.first]);
						dimmbox.setDimmStep(dRecord.second);
						dimmbox.setObjControl(getObjectIndex(dimmbox, ObjectType.OBJ_TYPE_CONTROL));
						dimmbox.setObjStatus(getObjectIndex(dimmbox, ObjectType.OBJ_TYPE_STATE));
						dimmbox.setObjDimmer(getObjectIndex(dimmbox, ObjectType.OBJ_TYPE_CONTROL_4_BITS));
						context.setObjectFlag(dimmbox.getObjControl(), true);
						context.setObjectFlag(dimmbox.getObjDimmer(), true);
					}
					break;
				default:
					dualBox = null;
					break;
			}

			// Every case above assigns dualBox, and the default case leaves it null, so stdBox is
			// null only for an unknown type.
			stdBox = dualBox;
			if (stdBox != null) {
				// pair[0] and pair[1] are icon codes for the two labels. They are applied to every
				// box this category builds.
				dualBox.setLabels(IconThemeManager.getInstance().getIconFileName(subA.pair[0]),
						IconThemeManager.getInstance().getIconFileName(subA.pair[1]));
			}
		} else if (config.arrayC[pageNumber].entries[boxNumber].value == DeviceProtocolCode.PARAMETERS_BOX_CATEGORY_CLIMATE.value) {
			ParameterSet.SubEntry subA = config.arrayC[pageNumber].entries[boxNumber];
			DualLabelBox dualBox;
			switch (getBoxType(subA.type).ordinal()) {
				case 405:
					TemperatureBox tabb = Log2.createTemperatureBox(pageNumber, boxNumber);
					dualBox = tabb;
					stdBox = tabb;
					{
						ParameterSet.QuadRecord dRecord = (ParameterSet.QuadRecord) subA.record;
						// Control is offset 1 and state is offset 0. The constructor sized the
						// control object from the same record.
						tabb.setObjControl(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL));
						tabb.setObjStatus(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_STATE));
						// The adjust mode (second) must be an AdjustMode ordinal or this throws. The
						// constructor compares the same field when sizing the second object.
						TemperatureBox.AdjustMode mode = TemperatureBox.AdjustMode.values()[dRecord.second];
						final TemperatureBox.ButtonLayout layout = TemperatureBox.ButtonLayout
								.values()[dRecord.first];
						// Adjust mode ordinals
						switch (mode.ordinal()) {
							case 0:
								// Mode 0 passes third and fourth as a range, and mode 2 passes the
								// same fields as a raw range. Any other ordinal gets neither a
								// range nor a step.
								tabb.setRange(layout, dRecord.third, dRecord.fourth);
								break;
							case 1:
								// Value is an unsigned byte
								int a = dRecord.third;
								// A stored -56 becomes 200, and values from 0 to 255 pass
								// unchanged.
								if (a < 0) a += 256;
								tabb.setStepValue(layout, a);
								break;
							case 2:
								tabb.setRawRange(layout, dRecord.third, dRecord.fourth);
								break;
							default:
								break;
						}
					}
					break;
				case 407:
					ClimateControlBox alBox = Log2.createClimateControlBox(pageNumber, boxNumber);
					{
						// Protection is on only when the record value is exactly 1.
						alBox.setProtection(((ParameterSet.ShortRecord) subA.record).value == 1);
						// The box is bound through its ImageStatusBox type, and the same reference
						// is assigned to dualBox, so it is also a DualLabelBox.
						ImageStatusBox statusBox = alBox;
						statusBox.setObjControl(getObjectIndex(statusBox, ObjectType.OBJ_TYPE_CONTROL));
						statusBox.setObjStatus(getObjectIndex(statusBox, ObjectType.OBJ_TYPE_STATE));
						context.setObjectFlag(statusBox.getObjControl(), true);
						dualBox = statusBox;
						stdBox = dualBox;
					}
					break;
				case 409:
					ModeSelectorBox modebox;
					{
						ParameterSet.ArrayValueRecord dRecord = (ParameterSet.ArrayValueRecord) subA.record;
						// prefix must be a ConfigType ordinal. NORMAL builds the two-mode
						// selector, and any other type builds the extended selector with per-mode
						// enable flags.
						ModeSelectorBox.ConfigType type = ModeSelectorBox.ConfigType.values()[dRecord.prefix];
						if (type == ModeSelectorBox.ConfigType.NORMAL) {
							modebox = Log2.createModeSelectorBox(pageNumber, boxNumber, type);
							dualBox = modebox;
							stdBox = modebox;
							modebox.setObjControl(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL));
							modebox.setObjStatus(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_STATE));
							// The cool label comes from Log2.modeIconLoader with the object cache,
							// and the hot label comes from the icon theme. The setLabels call
							// after the switch still runs afterward for this box with the pair
							// icons.
							modebox.setLabels(Log2.modeIconLoader(modebox, context, true)
											.load(DeviceProtocolCode.PARAMETERS_ICON_MODE_COOL.value),
									IconThemeManager.getInstance().getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_MODE_HOT.value));
						} else {
							modebox = Log2.createModeSelectorBox(pageNumber, boxNumber, type);
							// One flag per extended mode code: mode i is enabled when third[i] is
							// 1, so third needs at least PARAMETERS_CLIMATE_EXTENDED_MODE_MAX
							// entries. Each setModeEnabled call reads the flag at its mode's
							// protocol code.
							Boolean[] modes = new Boolean[DeviceProtocolCode.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value];
							for (int i = 0; i < DeviceProtocolCode.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value; i++) {
								modes[i] = dRecord.third[i] == 1;
							}
							modebox.setModeEnabled(ModeSelectorBox.Mode.AUTO, modes[DeviceProtocolCode.PARAMETERS_CLIMATE_EXTENDED_MODE_AUTO.value]);
							modebox.setModeEnabled(ModeSelectorBox.Mode.COOL, modes[DeviceProtocolCode.PARAMETERS_CLIMATE_EXTENDED_MODE_COOL.value]);
							modebox.setModeEnabled(ModeSelectorBox.Mode.DRY, modes[DeviceProtocolCode.PARAMETERS_CLIMATE_EXTENDED_MODE_DRY.value]);
							modebox.setModeEnabled(ModeSelectorBox.Mode.FAN, modes[DeviceProtocolCode.PARAMETERS_CLIMATE_EXTENDED_MODE_FAN.value]);
							modebox.setModeEnabled(ModeSelectorBox.Mode.HEAT, modes[DeviceProtocolCode.PARAMETERS_CLIMATE_EXTENDED_MODE_HEAT.value]);
							ImageStatusBox statusBox = modebox;
							statusBox.setObjControl(getObjectIndex(statusBox, ObjectType.OBJ_TYPE_CONTROL));
							statusBox.setObjStatus(getObjectIndex(statusBox, ObjectType.OBJ_TYPE_STATE));
							context.setObjectFlag(statusBox.getObjControl(), true);
							dualBox = statusBox;
							stdBox = dualBox;
						}
					}
					break;
				case 410:
					FanSpeedBox fanbox = Log2.createFanSpeedBox(pageNumber, boxNumber);
					dualBox = fanbox;
					stdBox = fanbox;
					{
						ParameterSet.PairValueRecord dRecord = (ParameterSet.PairValueRecord) subA.record;
						fanbox.setFanCfg(FanSpeedBox.FanConfig.values()[dRecord.first]);
						fanbox.setMode(FanSpeedBox.FanMode.values()[dRecord.second]);
						fanbox.setObjControl(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL));
						fanbox.setObjStatus(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_STATE));
						context.setObjectFlag(fanbox.getObjControl(), true);
						// The standard fan range is set only when DeviceFamily reports
						// isTimeZoneValid. Otherwise the box keeps the range it starts with.
						if (DeviceFamily.getInstance().isTimeZoneValid()) {
							fanbox.setFanRange(FanSpeedBox.FanRange.STANDARD);
						}
					}
					break;
				default:
					dualBox = null;
					stdBox = null;
					break;
			}

			if (stdBox != null) {
				dualBox.setLabels(IconThemeManager.getInstance().getIconFileName(subA.pair[0]),
						IconThemeManager.getInstance().getIconFileName(subA.pair[1]));
			}
		} else if (config.arrayC[pageNumber].entries[boxNumber].value == DeviceProtocolCode.PARAMETERS_BOX_CATEGORY_INDICATOR.value) {
			ParameterSet.SubEntry subA = config.arrayC[pageNumber].entries[boxNumber];
			ValueBox marbox;
			// Starts as null because only the value-box cases 379 to 384 assign it.
			LabelStatusBox textbox = null;
			switch (getBoxType(subA.type).ordinal()) {
				case 375:
					BinaryImageBox imbox = Log2.createBinaryImageBox(pageNumber, boxNumber);
					stdBox = imbox;
					{
						ParameterSet.BitArrayRecord dRecord = (ParameterSet.BitArrayRecord) subA.record;
						// prefix[0] and prefix[1] are the codes of the two images. Icons here come
						// from settingsStore rather than IconThemeManager.
						imbox.setImages(settingsStore.getIconFileName(dRecord.prefix[0]),
								settingsStore.getIconFileName(dRecord.prefix[1]));
					}
					imbox.setObjStatus(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_STATE));
					break;
				case 376:
					TextIndicatorBox mtb = Log2.createTextIndicatorBox(pageNumber, boxNumber);
					mtb.setObjStatus(getObjectIndex(mtb, ObjectType.OBJ_TYPE_STATE));
					stdBox = mtb;
					{
						ParameterSet.PairTable twotext = (ParameterSet.PairTable) subA.record;
						mtb.setTexts(intsToUtf8(twotext.pairs[0]), intsToUtf8(twotext.pairs[1]));
					}
					break;
				case 377:
					IndicatorImageView iconbox = Log2.createEnumImageIndicatorBox(pageNumber, boxNumber);
					stdBox = iconbox;
					{
						ParameterSet.TripleFieldRecord dRecord = (ParameterSet.TripleFieldRecord) subA.record;
						// Both arrays have VALUE_MAX.ordinal() slots whatever the count. first
						// must not exceed that, and slots past first stay 0 and null.
						int[] mulOptions = new int[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
						String[] labels = new String[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
						for (int i = 0; i < dRecord.first; i++) {
							mulOptions[i] = dRecord.third[i];
							labels[i] = IconThemeManager.getInstance().getIconFileName(dRecord.prefix[i]);
						}
						iconbox.setOptions(labels, mulOptions);
					}
					iconbox.setObjStatus(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_STATE));
					break;
				case 378:
					EnumTextButtonBox mulbox = Log2.createEnumTextButtonBox(pageNumber, boxNumber);
					mulbox.setObjStatus(getObjectIndex(mulbox, ObjectType.OBJ_TYPE_STATE));
					stdBox = mulbox;
					{
						ParameterSet.MatrixTriRecord dRecord = (ParameterSet.MatrixTriRecord) subA.record;
						int[] mulOptions = new int[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
						String[] labels = new String[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
						// Same fixed-size arrays as the image case, filled for the first scalar
						// options from vector and matrix.
						for (int i = 0; i < dRecord.scalar; i++) {
							mulOptions[i] = dRecord.vector[i];
							labels[i] = intsToUtf8(dRecord.matrix[i]);
						}
						mulbox.setOptions(labels, mulOptions);
					}
					break;
				case 379:
					marbox = Log2.createValueBox(pageNumber, boxNumber);
					textbox = marbox;
					stdBox = marbox;
					{
						// Value boxes read the date from object 1 (APP_OBJECT_GN_FECHA) and the
						// time from minY. loadData sets minY to APP_SPECIAL_OBJECT_TIME (252)
						// before any page is built.
						marbox.setObjectDate(AppObject.APP_OBJECT_GN_FECHA.index());
						marbox.setObjectTime(minY);
						final ParameterSet.CountRecord dRecord = (ParameterSet.CountRecord) subA.record;
						marbox.setNumberType(DataType2.UINT8);
						// The log option is on only when the record field is 1. The same rule
						// holds in each of the other value-box cases.
						marbox.setbLog(dRecord.count == 1);
						marbox.setUnits("");
					}
					break;
				case 380:
					marbox = Log2.createValueBox(pageNumber, boxNumber);
					textbox = marbox;
					stdBox = marbox;
					{
						marbox.setObjectDate(AppObject.APP_OBJECT_GN_FECHA.index());
						marbox.setObjectTime(minY);
						final ParameterSet.IndexRecord dRecord = (ParameterSet.IndexRecord) subA.record;
						marbox.setNumberType(DataType2.INT8);
						marbox.setbLog(dRecord.index == 1);
						marbox.setUnits("");
					}
					break;
				case 381:
					marbox = Log2.createValueBox(pageNumber, boxNumber);
					textbox = marbox;
					stdBox = marbox;
					{
						marbox.setObjectDate(AppObject.APP_OBJECT_GN_FECHA.index());
						marbox.setObjectTime(minY);
						final ParameterSet.KindRecord dRecord = (ParameterSet.KindRecord) subA.record;
						marbox.setNumberType(DataType2.SCALING);
						marbox.setbLog(dRecord.kind == 1);
						// Only SCALING values get a fixed percent unit. FLOAT16 boxes take their
						// unit text from the record.
						marbox.setUnits("%");
					}
					break;
				case 382:
					marbox = Log2.createValueBox(pageNumber, boxNumber);
					textbox = marbox;
					stdBox = marbox;
					{
						marbox.setObjectDate(AppObject.APP_OBJECT_GN_FECHA.index());
						marbox.setObjectTime(minY);
						final ParameterSet.SingleRecord dRecord = (ParameterSet.SingleRecord) subA.record;
						marbox.setNumberType(DataType2.UINT16);
						marbox.setbLog(dRecord.prefix == 1);
						marbox.setUnits("");
					}
					break;
				case 383:
					marbox = Log2.createValueBox(pageNumber, boxNumber);
					textbox = marbox;
					stdBox = marbox;
					{
						marbox.setObjectDate(AppObject.APP_OBJECT_GN_FECHA.index());
						marbox.setObjectTime(minY);
						final ParameterSet.LevelRecord dRecord = (ParameterSet.LevelRecord) subA.record;
						marbox.setNumberType(DataType2.INT16);
						marbox.setbLog(dRecord.level == 1);
						marbox.setUnits("");
					}
					break;
				case 384:
					marbox = Log2.createValueBox(pageNumber, boxNumber);
					textbox = marbox;
					stdBox = marbox;
					{
						marbox.setObjectDate(AppObject.APP_OBJECT_GN_FECHA.index());
						marbox.setObjectTime(minY);
						final ParameterSet.TableRecord dRecord = (ParameterSet.TableRecord) subA.record;
						marbox.setNumberType(DataType2.FLOAT16);
						marbox.setbLog(dRecord.size == 1);
						marbox.setUnits(intsToUtf8(dRecord.elements));
					}
					break;
				default:
					break;
			}
			// Covers the value indicators. The image, text and multi-option boxes bind their status
			// inside their own cases.
			if (textbox != null)
				textbox.setObjStatus(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_STATE));
		} else if (config.arrayC[pageNumber].entries[boxNumber].value == DeviceProtocolCode.PARAMETERS_BOX_CATEGORY_SPECIAL.value) {
			ParameterSet.SubEntry subA = config.arrayC[pageNumber].entries[boxNumber];
			ColorBoxData colorData;
			TimerProperty prTb;
			switch (getBoxType(subA.type).ordinal()) {
				case 408:
					DimmerBox colorBox = Log2.createDimmerBox(pageNumber, boxNumber);
					stdBox = colorBox;
					{
						ParameterSet.ValueRecord dRecord = (ParameterSet.ValueRecord) subA.record;
						// value must be an ObjectMode ordinal, and isTimeZoneValid decides whether
						// the colour arrow is shown.
						colorBox.setColorType(DimmerBox.ObjectMode.values()[dRecord.value]);
						colorBox.setBoxType(DimmerBox.ColorType.RGB);
						colorBox.setbColorArrow(DeviceFamily.getInstance().isTimeZoneValid());
						final int objR = getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL_CH_R);
						final int objG = getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL_CH_G);
						final int objB = getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL_CH_B);
						colorBox.setObjRed(objR);
						// In individual mode all three channel objects are bound and flagged.
						// Otherwise only red is, matching the single 3-byte object the constructor
						// sized at offset 0.
						if (dRecord.value == DeviceProtocolCode.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
							colorBox.setObjGreen(objG);
							colorBox.setObjBlue(objB);
							context.setObjectFlag(objR, true);
							context.setObjectFlag(objG, true);
							context.setObjectFlag(objB, true);
						} else {
							context.setObjectFlag(objR, true);
						}
						colorBox.setLabels(settingsStore.getIconFileName(subA.pair[0]),
								settingsStore.getIconFileName(subA.pair[1]));
						// ColorBoxData is queued in pageViews and sent with the other queued
						// properties by getPage or applyPropertyTables.
						colorData = new ColorBoxData(pageNumber, boxNumber);
						pageViews.add(colorData);
					}
					break;
				case 411:
					TimerBox timerBox = Log2.createTimerBox(pageNumber, boxNumber);
					stdBox = timerBox;
					{
						ParameterSet.SkipRecord skp = (ParameterSet.SkipRecord) subA.record;
						// A record value of 1 makes this a scene timer. A TimerProperty for this
						// position is queued for sending.
						timerBox.setSceneTimer(skp.value == 1);
						timerBox.setObjStatus(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_STATE));

						prTb = new TimerProperty(pageNumber, boxNumber);
						pageViews.add(prTb);
					}
					break;
				case 412:
					WeeklyTimerBox sceneTimerBox = Log2.createWeeklyTimerBox(pageNumber, boxNumber);
					stdBox = sceneTimerBox;
					{
						ParameterSet.BaseRecord2 byteRecord = (ParameterSet.BaseRecord2) subA.record;
						sceneTimerBox.setSceneTimer(byteRecord.base == 1);
						sceneTimerBox.setObjStatus(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_STATE));
						// labels, title, subtitle and header come from loadData: the weekday
						// letters and the timer off, on and scene texts.
						sceneTimerBox.setWeekdayLetter(labels);
						sceneTimerBox.setTimeOffStr(title);
						sceneTimerBox.setTimeOnStr(subtitle);
						sceneTimerBox.setTimeSceneStr(header);

						prTb = new TimerProperty(pageNumber, boxNumber);
						pageViews.add(prTb);
					}
					break;
				case 413:
					DimmerBox rgbwBox = Log2.createDimmerBox(pageNumber, boxNumber);
					stdBox = rgbwBox;
					{
						ParameterSet.TwoValueRecord dRecord = (ParameterSet.TwoValueRecord) subA.record;
						rgbwBox.setColorType(DimmerBox.ObjectMode.values()[dRecord.first]);
						rgbwBox.setBoxType(DimmerBox.ColorType.RGBW);
						rgbwBox.setbColorArrow(DeviceFamily.getInstance().isTimeZoneValid());

						final int objR = getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL_CH_R);
						final int objG = getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL_CH_G);
						final int objB = getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL_CH_B);
						// This record is a TwoValueRecord, so white resolves to 230 plus its
						// second field; for example, a second field of 2 gives 232.
						final int objW = getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL_CH_W);

						rgbwBox.setObjRed(objR);
						if (dRecord.first == DeviceProtocolCode.RGB_OBJECT_TYPE_INDIVIDUAL.value) {
							rgbwBox.setObjGreen(objG);
							rgbwBox.setObjBlue(objB);
							context.setObjectFlag(objR, true);
							context.setObjectFlag(objG, true);
							context.setObjectFlag(objB, true);
						} else {
							context.setObjectFlag(objR, true);
						}
						// White is flagged in both modes, unlike green and blue.
						context.setObjectFlag(objW, true);
						rgbwBox.setObjWhite(objW);

						rgbwBox.setLabels(settingsStore.getIconFileName(subA.pair[0]),
								settingsStore.getIconFileName(subA.pair[1]));

						colorData = new ColorBoxData(pageNumber, boxNumber);
						pageViews.add(colorData);
					}
					break;
				case 414:
					EnergyBox energyBox = Log2.createEnergyBox(pageNumber, boxNumber);
					stdBox = energyBox;
					{
						// Energy boxes read date and time from the same objects that value boxes
						// use.
						stdBox.setObjectDate(AppObject.APP_OBJECT_GN_FECHA.index());
						stdBox.setObjectTime(minY);
						// Power, CO2, cost and energy resolve into the energy block by monitor
						// number. Request and reset stay at offsets 1 and 2 of the box's own
						// numbers.
						energyBox.setObjStatus(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_ENERGY_POWER));
						energyBox.setObjRequest(getObjectIndex(stdBox,
								ObjectType.OBJ_TYPE_ENERGY_REQUEST));
						energyBox.setObjReboot(getObjectIndex(stdBox,
								ObjectType.OBJ_TYPE_ENERGY_RESET));
						energyBox.setObjCO2(getObjectIndex(stdBox,
								ObjectType.OBJ_TYPE_ENERGY_CO2));
						energyBox.setObjCost(getObjectIndex(stdBox,
								ObjectType.OBJ_TYPE_ENERGY_MONEY));
						energyBox.setObjEnergy(getObjectIndex(stdBox,
								ObjectType.OBJ_TYPE_ENERGY_ENERGY));
						final ParameterSet.MultiRecord dRecord = (ParameterSet.MultiRecord) subA.record;
						energyBox.setCurrencySymbol(intsToUtf8(dRecord.values));
						// Each label flag is on only when its field is 1: third for CO2, second
						// for cost, and first for energy or volume.
						energyBox.setHasLabelCO2(dRecord.third == 1);
						energyBox.setHasLabelCost(dRecord.second == 1);
						energyBox.setHasLabelEnergyOrVolume(dRecord.first == 1);
						final String msg = "energyMonitorNumber: " + dRecord.header;
						// The monitor number (header) also picks the slot in the energy block in
						// getObjectIndex. It must be a valid index into intArrayA and keep that
						// block index below 24.
						energyBox.setEnergyType(config.intArrayA[dRecord.header]);
					}
					break;
				case 416:
					AlarmIndicator alarmIndicator = Log2.createAlarmIndicator(pageNumber, boxNumber);
					stdBox = alarmIndicator;
					{
						// The alarm's control object is flagged and bound, and AlarmData for this
						// position is queued.
						final int objAlarm = getObjectIndex(stdBox, ObjectType.OBJ_TYPE_CONTROL);
						context.setObjectFlag(objAlarm, true);
						alarmIndicator.setObjControl(objAlarm);
						AlarmData cbData = new AlarmData(pageNumber, boxNumber, false, false);
						pageViews.add(cbData);
						alarmIndicator
								.setPeriodic(((ParameterSet.FlagRecord) subA.record).flag == 1);
					}
					break;
				case 417:
					ChronoThermostatBox weekdayTimerBox = Log2.createChronoThermostatBox(pageNumber, boxNumber);
					stdBox = weekdayTimerBox;
					{
						weekdayTimerBox.setObjStatus(getObjectIndex(stdBox, ObjectType.OBJ_TYPE_STATE));
						weekdayTimerBox.setWeekdayLetter(labels);
						// PropertyLCustomTimer is queued only when the platform supports custom
						// timers. The box keeps its status object either way.
						if (Platform.supportsCustomTimer()) {
							final PropertyLCustomTimer propers = new PropertyLCustomTimer(pageNumber, boxNumber);
							pageViews.add(propers);
						}
					}
					break;
				default:
					stdBox = null;
					break;
			}
			// The title comes from the entry's values. getPage sets the same title again after
			// this method returns.
			if (stdBox != null)
				stdBox.setTitle(intsToUtf8(subA.values));
		} else {
			// Any other category leaves stdBox null, so the caller places no box at this position.
			String logMsg = "getBoxWithConfig: pageNumber: " + pageNumber + ", boxNumber: " + boxNumber
					+ ", cat: OTHER!!!!";
			logMsg += " value: " + config.arrayC[pageNumber].entries[boxNumber].value;
		}
		return stdBox;
	}

	/**
	 * Maps a box and an object role to an object number. It starts at the box's three numbers in
	 * the control block and adds 1 for control or 0 for state. The box class can then redirect the
	 * result: long-press and execute boxes go to the scenes object, shutters and DimmerBox2 go to
	 * offset 2 for stop or 4-bit, DimmerBox channels use offsets 0 to 2 or the RGBW block, and
	 * energy values go to the energy block. Roles not handled keep offset 0.
	 */
	private int getObjectIndex(Z41Box box, ObjectType objType) {
		int objIndex = 0;
		int pageNumber = box.getPageNumber();
		int boxNumber = box.getBoxNumber();
		// Pages below page1Position or above controlPages get 0, the number of APP_OBJECT_GN_HORA.
		if (pageNumber < DeviceFamily.getInstance().page1Position || pageNumber > DeviceFamily.getInstance().controlPages)
			return objIndex;
		// For page 2, box 3 this gives 8 + 3*2*8 + 3*3 = 65, so the state object is 65 and the
		// control object 66.
		objIndex = AppObject.APP_OBJECT_CP_OFFSET.index() + (BoxObject.values().length * pageNumber * 8)
				+ (BoxObject.values().length * boxNumber);
		// BOX_OBJ_2's ordinal is 1 and BOX_OBJ_1's is 0. The alarm-icon role returns the base
		// number at once and skips the class checks below.
		if (objType == ObjectType.OBJ_TYPE_CONTROL)
			objIndex += BoxObject.BOX_OBJ_2.ordinal();
		else if (objType == ObjectType.OBJ_TYPE_STATE)
			objIndex += BoxObject.BOX_OBJ_1.ordinal();
		else if (objType == ObjectType.OBJ_TYPE_ALARM_ICON)
			return objIndex;
		// Long press and execute boxes use the general scenes object
		if (box instanceof LongPressButtonBox || box instanceof ExecuteBox) {
			// Replaces whatever offset was added, for every role.
			objIndex = AppObject.APP_OBJECT_GN_ESCENAS.index();
		} else if (box instanceof ShutterBox) {
			if (objType == ObjectType.OBJ_TYPE_CONTROL_STOP_SHUTTER)
				objIndex += BoxObject.BOX_OBJ_3.ordinal();
		} else if (box instanceof DimmerBox2) {
			if (objType == ObjectType.OBJ_TYPE_CONTROL_4_BITS)
				objIndex += BoxObject.BOX_OBJ_3.ordinal();
		} else if (box instanceof DimmerBox) {
			if (objType == ObjectType.OBJ_TYPE_CONTROL_CH_R)
				objIndex += BoxObject.BOX_OBJ_1.ordinal();
			else if (objType == ObjectType.OBJ_TYPE_CONTROL_CH_G)
				objIndex += BoxObject.BOX_OBJ_2.ordinal();
			else if (objType == ObjectType.OBJ_TYPE_CONTROL_CH_B)
				objIndex += BoxObject.BOX_OBJ_3.ordinal();
			else if (objType == ObjectType.OBJ_TYPE_CONTROL_CH_W) {
				// White needs the entry's record. A TwoValueRecord moves it to 230 plus second,
				// and any other record leaves the base number, which is the same as red.
				ParameterSet.AddressUtil boxData = config.arrayC[pageNumber].entries[boxNumber].record;
				if (boxData instanceof ParameterSet.TwoValueRecord) {
					ParameterSet.TwoValueRecord rgbwRecord = (ParameterSet.TwoValueRecord) boxData;
					objIndex = AppObject.APP_OBJECT_RGBW_OFFSET.index() + rgbwRecord.second;
				}
			}
		} else if (box instanceof EnergyBox) {
			// ENERGY_POWER through ENERGY_MONEY are ordinals 9 to 12, so this range test depends
			// on ObjectType's declared order.
			if (objType.ordinal() >= ObjectType.OBJ_TYPE_ENERGY_POWER.ordinal() && objType.ordinal() <= ObjectType.OBJ_TYPE_ENERGY_MONEY.ordinal()) {
				ParameterSet.MultiRecord energyRecord;
				ParameterSet.AddressUtil energyData = config.arrayC[pageNumber].entries[boxNumber].record;
				if (energyData instanceof ParameterSet.MultiRecord) {
					energyRecord = (ParameterSet.MultiRecord) energyData;
					// Each monitor number steps by PARAMETERS_ENERGY_OBJ_MAX from 206, and the
					// role adds its PARAMETERS_ENERGY_OBJ_ code. A record of another class leaves
					// the base number.
					objIndex = AppObject.APP_OBJECT_ENERGY_OFFSET.index()
							+ (DeviceProtocolCode.PARAMETERS_ENERGY_OBJ_MAX.value * energyRecord.header);
					switch (objType) {
						case OBJ_TYPE_ENERGY_POWER:
							objIndex += DeviceProtocolCode.PARAMETERS_ENERGY_OBJ_POWER.value;
							break;
						case OBJ_TYPE_ENERGY_ENERGY:
							objIndex += DeviceProtocolCode.PARAMETERS_ENERGY_OBJ_ENERGY.value;
							break;
						case OBJ_TYPE_ENERGY_CO2:
							objIndex += DeviceProtocolCode.PARAMETERS_ENERGY_OBJ_CO2.value;
							break;
						case OBJ_TYPE_ENERGY_MONEY:
							objIndex += DeviceProtocolCode.PARAMETERS_ENERGY_OBJ_COST.value;
							break;
						default:
							break;
					}
				}
			} else if (objType == ObjectType.OBJ_TYPE_ENERGY_REQUEST) {
				objIndex += BoxObject.BOX_OBJ_2.ordinal();
			} else if (objType == ObjectType.OBJ_TYPE_ENERGY_RESET) {
				objIndex += BoxObject.BOX_OBJ_3.ordinal();
			}
		}
		return objIndex;
	}

	/**
	 * Reads the table the constructor built. Codes at or past its length give
	 * PARAMETERS_BOX_TYPE_MAX.
	 */
	protected DeviceProtocolCode getBoxType(int protocolCode) {
		DeviceProtocolCode result = DeviceProtocolCode.PARAMETERS_BOX_TYPE_MAX;
		if (protocolCode < boxTypes.length)
			result = boxTypes[protocolCode];
		return result;
	}

	/**
	 * Offsets 0, 1 and 2 within a box's control-block numbers. values().length (3) is the stride
	 * per box, so adding a constant changes the whole layout.
	 */
	enum BoxObject {
		BOX_OBJ_1, BOX_OBJ_2, BOX_OBJ_3,
	}

	/**
	 * Roles passed to getObjectIndex. The energy block size and the energy range test both need
	 * POWER through MONEY to stay consecutive.
	 */
	enum ObjectType {
		OBJ_TYPE_CONTROL, OBJ_TYPE_CONTROL_4_BITS, OBJ_TYPE_CONTROL_STOP_SHUTTER, OBJ_TYPE_CONTROL_CH_R, OBJ_TYPE_CONTROL_CH_G, OBJ_TYPE_CONTROL_CH_B, OBJ_TYPE_CONTROL_CH_W, OBJ_TYPE_STATE, OBJ_TYPE_ALARM_ICON, OBJ_TYPE_ENERGY_POWER, OBJ_TYPE_ENERGY_ENERGY, OBJ_TYPE_ENERGY_CO2, OBJ_TYPE_ENERGY_MONEY, OBJ_TYPE_ENERGY_REQUEST, OBJ_TYPE_ENERGY_RESET
	};

	// Creates a box of the config page
	private Z41Box createConfigBox(int boxNumber) {
		// Returns the config-page box for position boxNumber, or null in three cases: the position
		// is at or past PARAMETERS_CONFIG_BOX_MAX, its block's size is not 1, or no box kind
		// matches. These boxes are built with plain constructors and bound to fixed special
		// objects rather than through getObjectIndex.
		Z41Box step = null;
		// Both stay empty without a property manager or device info, so the version and IP boxes
		// then show empty text.
		String version = "", ip = "";
		// Reads config section
		ParameterSet.SectionB aux = config.sectionB;
		// Reads info
		if (buttonBar != null) {
			// Device info is looked up again on every call, once per config position.
			TextRecord info = (TextRecord) Log2.findDeviceInfo(buttonBar);
			if (info != null) {
				ip = info.getThird();
				// The version text joins the info's first and second fields with a slash, and the
				// third field is the IP text.
				version = info.getFirst() + "/" + info.getSecond();
			}
		}
		if (boxNumber < DeviceProtocolCode.PARAMETERS_CONFIG_BOX_MAX.value) {
			// Only blocks whose size field is 1 get a box.
			final ParameterSet.BlockRecord rec = aux.blocks[boxNumber];
			if (rec.size == 1) {
				if (boxNumber == DeviceProtocolCode.PARAMETERS_CONFIG_BOX_ALARMLOG.value) {
					step = new AlarmLogBox();
				} else if (boxNumber == DeviceProtocolCode.PARAMETERS_CONFIG_BOX_APPVERSION.value) {
					step = new TextIndicatorBox();
					((TextIndicatorBox) step).setTextIndicator(version);
				} else if (boxNumber == DeviceProtocolCode.PARAMETERS_CONFIG_BOX_IPADDR.value) {
					step = new TextIndicatorBox();
					((TextIndicatorBox) step).setTextIndicator(ip);
				} else if (boxNumber == DeviceProtocolCode.PARAMETERS_CONFIG_BOX_NTC_CALIBRATION.value) {
					// The calibration slider uses FLOAT16 bounds encoded from -1000 and 1000 and
					// steps of 10 and 100. It uses object 250 for both status and control.
					step = new ZDimmerHelper();
					((ZDimmerHelper) step).setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
					final String left = settingsStore.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_TEMP_DECREASE.value);
					final String right = settingsStore.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_TEMP_INCREASE.value);
					((ZDimmerHelper) step).setLabels(left, right);
					((ZDimmerHelper) step).setRange(DataType2.FLOAT16, DataPoint.encodeFloat16(-1000), DataPoint.encodeFloat16(1000));
					((ZDimmerHelper) step).setSteps(10, 100);
					((ZDimmerHelper) step).setObjStatus(AppObject.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index());
					((ZDimmerHelper) step).setObjControl(AppObject.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index());
				} else if (boxNumber == DeviceProtocolCode.PARAMETERS_CONFIG_BOX_PAIRING.value) {
					// The pairing, program-button and reset boxes are all created disabled.
					step = new ToggleButtonBox();
					final String phone = settingsStore.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_INFO_PHONE.value);
					((ToggleButtonBox) step).setBtnIcon(phone);
					step.setEnabled(false);
				} else if (boxNumber == DeviceProtocolCode.PARAMETERS_CONFIG_BOX_PROGBTN.value) {
					// Status is object 241, APP_SPECIAL_OBJECT_PROG_LED, and no control object is
					// set.
					step = new SwitchBox();
					((SwitchBox) step).setLabels(settingsStore.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_OFF_1.value),
							settingsStore.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_ON_1.value));
					((SwitchBox) step).setLabel(IndicatorState.OFF, settingsStore.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_OFF_1.value));
					((SwitchBox) step).setLabel(IndicatorState.ON, settingsStore.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_ON_1.value));
					((SwitchBox) step).setObjStatus((AppObject.APP_SPECIAL_OBJECT_PROG_LED).index());
					step.setEnabled(false);
				} else if (boxNumber == DeviceProtocolCode.PARAMETERS_CONFIG_BOX_RESET.value) {
					step = new ToggleButtonBox();
					((ToggleButtonBox) step).setBtnIcon(settingsStore.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_RESTART.value));
					step.setEnabled(false);
				} else if (boxNumber == DeviceProtocolCode.PARAMETERS_CONFIG_BOX_TIME.value) {
					// Date comes from object 1, time from minX (object 0), and the special time
					// from minY (object 252).
					step = new TimeSettingBox();
					((TimeSettingBox) step).setObjectDate(AppObject.APP_OBJECT_GN_FECHA.index());
					((TimeSettingBox) step).setObjectTime(minX);
					((TimeSettingBox) step).setObjectTimeSpecial(minY);
				}
			}
			if (step != null) {
				// Any box built here takes its title from the block's elements.
				step.setTitle(intsToUtf8(rec.elements));
			}
		}
		return step;
	}

	/**
	 * Follows the same pattern for the profile page: only positions 0 to 3, built when the
	 * subsection's prefix is 1, and titled from its elements.
	 */
	private Z41Box createProfileBox(int boxNumber) {
		Z41Box step = null;

		// Reads profile section
		ParameterSet.SectionA aux = config.sectionA;
		int maxProfileBoxes = 4;
		if (boxNumber < maxProfileBoxes) {
			final ParameterSet.ChannelRecord cRecord = aux.subsections[boxNumber];
			if (cRecord.prefix == 1) {
				if (boxNumber == DeviceProtocolCode.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value) {
					// The brightness and contrast sliders run from 0 to 100 as SCALING with steps
					// of 1 and 10. Each uses one special object for both status and control (236
					// or 235), and each starts disabled.
					step = new ZDimmerHelper();
					((ZDimmerHelper) step).setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
					final String left = settingsStore.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_BRIGHTNESS_DOWN.value);
					final String right = settingsStore.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_BRIGHTNESS_UP.value);
					((ZDimmerHelper) step).setLabels(left, right);
					((ZDimmerHelper) step).setRange(DataType2.SCALING, 0, 100);
					((ZDimmerHelper) step).setSteps(1, 10);
					((ZDimmerHelper) step).setObjStatus(AppObject.APP_SPECIAL_OBJECT_BRIGHTNESS.index());
					((ZDimmerHelper) step).setObjControl(AppObject.APP_SPECIAL_OBJECT_BRIGHTNESS.index());
					step.setEnabled(false);
				} else if (boxNumber == DeviceProtocolCode.PARAMETERS_PROFILE_BOX_CONTRAST.value) {
					step = new ZDimmerHelper();
					((ZDimmerHelper) step).setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
					final String left = settingsStore.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_CONTRAST_DOWN.value);
					final String right = settingsStore.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_CONTRAST_UP.value);
					((ZDimmerHelper) step).setLabels(left, right);
					((ZDimmerHelper) step).setRange(DataType2.SCALING, 0, 100);
					((ZDimmerHelper) step).setSteps(1, 10);
					((ZDimmerHelper) step).setObjStatus(AppObject.APP_SPECIAL_OBJECT_CONTRAST.index());
					((ZDimmerHelper) step).setObjControl(AppObject.APP_SPECIAL_OBJECT_CONTRAST.index());
					step.setEnabled(false);
				} else if (boxNumber == DeviceProtocolCode.PARAMETERS_PROFILE_BOX_MELODY.value) {
					step = new ValueSelectorBox();
					((ValueSelectorBox) step).setLabels(settingsStore
									.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_ARROW_LEFT.value),
							settingsStore.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_ARROW_RIGHT.value));
					int NUMBER_OF_OPTIONS = 4;
					final String[] choices = new String[]{
							settingsStore
									.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_MELODY_1.value),
							settingsStore
									.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_MELODY_2.value),
							settingsStore
									.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_MELODY_3.value),
							settingsStore
									.getIconFileName(DeviceProtocolCode.PARAMETERS_ICON_SOUND_STOP.value),};
					final int[] values = new int[choices.length];
					// Option i carries i, so the three melodies carry 0 to 2 and the stop icon
					// carries 3. The loop bound equals choices.length.
					for (int i = 0; i < NUMBER_OF_OPTIONS; i++) {
						values[i] = i;
					}
					((ValueSelectorBox) step).setOptions(choices, values);
					((ValueSelectorBox) step).setObjControl(AppObject.APP_SPECIAL_OBJECT_MELODY.index());
					((ValueSelectorBox) step).setObjStatus(AppObject.APP_SPECIAL_OBJECT_MELODY.index());
					step.setEnabled(false);
				} else if (boxNumber == DeviceProtocolCode.PARAMETERS_PROFILE_BOX_THEME.value) {
					step = new ThemeSelectorBox();
					// boxNumber is the theme position here, so this reads cRecord itself, whose
					// prefix is already 1. The theme box is therefore enabled, while the other
					// profile boxes start disabled.
					step.setEnabled(config.sectionA.subsections[DeviceProtocolCode.PARAMETERS_PROFILE_BOX_THEME.value].prefix != 1 ? false : true);
				}
				if (step != null) {
					step.setTitle(intsToUtf8(cRecord.elements));
				}
			}
		}
		return step;
	}

	/**
	 * Returns null when section B's tag is not 1. Otherwise each position that createConfigBox
	 * fills is placed at its own index.
	 */
	private PageFragment createConfigPage() {
		PageFragment result = null;
		// Reads config section
		ParameterSet.SectionB aux = config.sectionB;
		if (aux.tag == 1) {
			result = new PageFragment();
			// The layout is floating when first equals PARAMETERS_PAGE_LAYOUT_FLOATING.
			// Log2.isCompactPage then decides how many positions the page reports.
			result.setCompactLayout(aux.first == DeviceProtocolCode.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
			if (Log2.isCompactPage(aux.values, result)) {
				// Compute valid boxes
				int validBoxes = 0;
				for (int i = 0; i < DeviceProtocolCode.PARAMETERS_CONFIG_BOX_MAX.value; i++) {
					if (aux.tag == 1) validBoxes++;
				}
				result.setPageBoxes(validBoxes);
			} else {
				result.setPageBoxes(DeviceProtocolCode.PARAMETERS_CONFIG_BOX_MAX.value);
			}
			// Loops over every block, but createConfigBox returns null from
			// PARAMETERS_CONFIG_BOX_MAX on.
			for (int i = 0; i < aux.blocks.length; i++) {
				Z41Box box = createConfigBox(i);
				if (box != null) {
					// Each box gets the shared object cache and the property manager before it is
					// placed.
					box.setObjTable(context);
					box.setPropTable(buttonBar);
					result.setBox(i, box);
				}
			}
		}
		return result;
	}

	/**
	 * Builds a menu of PasswordBox entries: one per enabled control page, then the profile and
	 * config entries when their sections are enabled. In compact layout the entries are packed in
	 * order; otherwise each sits at its page's fixed position.
	 */
	private PageFragment createMenuPage() {
		PageFragment result = null;
		result = new PageFragment();
		result.setCompactLayout(config.vectorRecord.count == DeviceProtocolCode.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
		int index = 0;
		if (Log2.isCompactPage(config.vectorRecord.values, result)) {
			// Counts only pages already built and cached. When loadData's ascending loop reaches
			// menuPosition, every lower index has already been requested.
			for (int j = DeviceFamily.getInstance().page1Position; j < DeviceFamily.getInstance().menuPosition; j++) {
				PageFragment page = pages[j];
				if (page == null) continue;
				if (page.isEnabled()) index++;
			}
			result.setPageBoxes(index);
		} else {
			// Fixed layout reserves one position for every page.
			result.setPageBoxes(DeviceFamily.getInstance().totalPages);
		}
		// controlIndex advances for every slot, so it equals j - page1Position, while index
		// advances only for enabled slots. Slots tagged 1, 0, 1 land at positions 0 and 1 in
		// compact layout and at 0 and 2 otherwise.
		int controlIndex = -1;
		index = -1;
		for (int j = DeviceFamily.getInstance().page1Position; j < DeviceFamily.getInstance().controlPages; j++) {
			ParameterSet.SectionC slot = config.arrayC[j];
			controlIndex++;
			if (slot.tag == 1) {
				index++;
				PasswordBox box = new PasswordBox();
				box.setTitle(intsToUtf8(slot.values));
				// the protection level picks from the array securityIcons returns; a value outside it
				// throws.
				box.setSecurity(Log2.securityIcons(settingsStore, slot.third, box)[slot.second]);
				// The entry opens controlIndex in both layouts.
				box.setPageToChange(controlIndex);
				box.setPropTable(buttonBar);
				box.setLabels(config.tailSection.spanRecord.table);
				// flag is set by loadData from the tail section's span record.
				box.setTwoPasswordSecurity(flag);
				final int finalIndex = result.isCompactLayout() ? index : controlIndex;
				final String logMsg = "createMenuPage: controlPage: index: " + finalIndex;
				result.setBox(finalIndex, box);
			}
		}
		if (config.sectionA.tag == 1) {
			// Compact layout places the profile entry right after the last one, so three enabled
			// control pages give 3. Otherwise it sits at profilePosition.
			index = (result.isCompactLayout()) ? (index + 1) : DeviceFamily.getInstance().profilePosition;
			String logMsg = "createMenuPage: profilePage: index: " + index;

			PasswordBox box = new PasswordBox();
			box.setTitle(intsToUtf8(config.sectionA.values));
			int iconId = DeviceProtocolCode.PARAMETERS_ICON_THEMES.value;
			// sectionA.second picks from the icons securityIcons builds for the themes icon.
			box.setSecurity(Log2.securityIcons(settingsStore, iconId, box)[config.sectionA.second]);
			box.setPageToChange(DeviceFamily.getInstance().profilePosition);
			box.setPropTable(buttonBar);
			box.setLabels(config.tailSection.spanRecord.table);
			box.setTwoPasswordSecurity(flag);
			result.setBox(index, box);
		}
		if (config.sectionB.tag == 1) {
			// Same rule for the config entry: one past the previous entry, or configPosition.
			index = (result.isCompactLayout()) ? (index + 1) : DeviceFamily.getInstance().configPosition;
			String logMsg = "createMenuPage: configPage: index: " + index;

			PasswordBox box = new PasswordBox();
			box.setTitle(intsToUtf8(config.sectionB.values));
			int iconId = DeviceProtocolCode.PARAMETERS_ICON_SETUP.value;
			box.setSecurity(Log2.securityIcons(settingsStore, iconId, box)[config.sectionB.second]);
			box.setPageToChange(DeviceFamily.getInstance().configPosition);
			box.setPropTable(buttonBar);
			box.setLabels(config.tailSection.spanRecord.table);
			box.setTwoPasswordSecurity(flag);
			result.setBox(index, box);
		}
		return result;
	}

	/**
	 * Returns null unless section A's tag is 1. The enabled page gets a box for each subsection
	 * for which createProfileBox returns one.
	 */
	private PageFragment createProfilePage() {
		PageFragment result = null;

		// Reads profile section
		ParameterSet.SectionA aux = config.sectionA;
		if (aux.tag == 1) {
			result = new PageFragment();
			result.setEnabled(true);
			result.setCompactLayout(aux.first == DeviceProtocolCode.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
			if (Log2.isCompactPage(aux.values, result)) {
				int profileBoxes = 0;
				for (int i = 0; i <= DeviceProtocolCode.PARAMETERS_PROFILE_BOX_THEME.value; i++) {
					if (aux.tag == 1) profileBoxes++;
				}
				result.setPageBoxes(DeviceProtocolCode.PARAMETERS_BOX_MAX.value);
			} else {
				result.setPageBoxes(DeviceProtocolCode.PARAMETERS_PROFILE_BOX_THEME.value + 1);
			}
			// An exception from any box is logged and ends the loop. Boxes placed so far stay, and
			// the page is still returned.
			try {
				for (int i = 0; i < aux.subsections.length; i++) {
					Z41Box box = createProfileBox(i);
					if (box != null) {
						box.setObjTable(context);
						box.setPropTable(buttonBar);
						result.setBox(i, box);
					}
				}
			} catch (Exception e) {
				Log2.error("==> Exception creating profile page. See code associated to #11106 to get possible causes.", e);
			}
		}
		return result;
	}

	/**
	 * Returns the cached page or builds it. Indices below controlPages are control pages built
	 * from the config slot at the same index, and configPosition, profilePosition and menuPosition
	 * get their special pages; any other index gives null. A built page is cached, but a null
	 * result is not, so it is rebuilt on the next call.
	 */
	@Override
	public PageFragment getPage(final int pageIndex) {
		PageFragment result = pages[pageIndex];
		if (result == null) {
			String logMsg;
			if (pageIndex < DeviceFamily.getInstance().controlPages) {
				logMsg = "getPageAtIndex: index: " + pageIndex + " - numberOfControlPages";
				final ParameterSet.SectionC aux = config.arrayC[pageIndex];
				logMsg = "createControlPage: index: " + pageIndex + ", title: " + intsToUtf8(aux.values);
				logMsg += ", enabled: " + aux.tag;
				// A disabled slot gives null, and nothing is cached for it.
				if (aux.tag == 1) {
					result = new PageFragment();
					result.setEnabled(true);
					result.setCompactLayout(aux.first == DeviceProtocolCode.PARAMETERS_PAGE_LAYOUT_FLOATING.value);
					if (Log2.isCompactPage(aux.values, result)) {
						// Compute valid boxes
						int validBoxes = 0;
						for (int j = 0; j < DeviceProtocolCode.PARAMETERS_BOX_MAX.value; j++) {
							if (aux.tag == 1) validBoxes++;
						}
						result.setPageBoxes(validBoxes);
					} else {
						result.setPageBoxes(DeviceProtocolCode.PARAMETERS_BOX_MAX.value);
					}
					// A box is built only for entries tagged 1. getBoxWithConfig may still return
					// null, which leaves position j empty.
					for (int j = 0; j < DeviceProtocolCode.PARAMETERS_BOX_MAX.value; j++) {
						if (aux.entries[j].tag == 1) {
							Z41Box box = getBoxWithConfig(pageIndex, j);
							if (box != null) {
								box.setTitle(intsToUtf8(config.arrayC[pageIndex].entries[j].values));
							}
							if (box != null) {
								box.setObjTable(context);
								box.setPropTable(buttonBar);
								result.setBox(j, box);
							}
						}
					}
				}
			} else if (pageIndex == DeviceFamily.getInstance().configPosition) {
				logMsg = "getPageAtIndex: index: " + pageIndex + " - pageConfigPosition";
				result = createConfigPage();
			} else if (pageIndex == DeviceFamily.getInstance().profilePosition){
				logMsg = "getPageAtIndex: index: " + pageIndex + " - pageProfilePosition";
				result = createProfilePage();
			} else if (pageIndex == DeviceFamily.getInstance().menuPosition){
				logMsg = "getPageAtIndex: index: " + pageIndex + " - pageMenuPosition";
				result = createMenuPage();
			}
			if (result != null) {
				// The page receives its own index before it is cached.
				result.setPageNumber(pageIndex);
				pages[pageIndex] = result;
				// Before construction ends, properties stay queued for applyPropertyTables. After
				// that, each newly built page sends the queue and empties it.
				if (configured) {
					if (buttonBar != null && pageViews.size() > 0) {
						PropertyBase[] arr = (PropertyBase[]) pageViews.toArray(new PropertyBase[pageViews.size()]);
						buttonBar.sendProperties(arr);
						pageViews.clear();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Indexed by box-type protocol code, filled by the constructor and read by getBoxType. It is
	 * declared after the constructor but initialized before the constructor body runs.
	 */
	private final DeviceProtocolCode[] boxTypes = new DeviceProtocolCode[DeviceProtocolCode.PARAMETERS_BOX_TYPE_MAX.value];

	/**
	 * Parsed parameters, set once in the constructor and read by every page and box builder.
	 */
	protected ParameterSet config;

	/**
	 * Builds all pages through loadData and sends the queued properties once if there is a
	 * property manager. It then applies the icon theme from each queued ThemeSetting.
	 */
	public void applyPropertyTables() {
		loadData();
		if (buttonBar != null && pageViews.size() > 0) {
			PropertyBase[] arr = (PropertyBase[]) pageViews.toArray(new PropertyBase[pageViews.size()]);
			buttonBar.sendProperties(arr);
		}
		// Applies the configured icon theme
		for (PropertyBase prop: pageViews) {
			// loadData queues a ThemeSetting on every call, so one is found here. Its getTheme
			// value must be a ThemeFile ordinal.
			if (prop instanceof ThemeSetting) {
				ThemeSetting themeSetting = (ThemeSetting) prop;
				IconThemeManager.getInstance().setTheme(IconThemeManager.ThemeFile.values()[themeSetting.getTheme()]);
			}
		}
	}

	// Updates page labels and creates the pages
	protected void loadData() {
		// The timer off, on and scene texts go to title, subtitle and header for the weekly timer
		// boxes. These fields, labels and minY must be set before the page loop at the end,
		// because box creation reads them.
		final String turnOff = intsToUtf8(config.tailSection.table[DeviceProtocolCode.PARAMETERS_TIMER_STR_OFF.value]);
		title = turnOff;
		final String turnOn = intsToUtf8(config.tailSection.table[DeviceProtocolCode.PARAMETERS_TIMER_STR_ON.value]);
		subtitle = turnOn;
		final String scene = intsToUtf8(config.tailSection.table[DeviceProtocolCode.PARAMETERS_TIMER_STR_SCENE.value]);
		header = scene;
		// Splits between every character, so "abc" gives ["a", "b", "c"] as weekday letters. An
		// empty text gives one empty element.
		labels = intsToUtf8(config.tailSection.values).split("(?!^)");
		// Six security dialog texts from the span record's table go to hint, caption, tooltip,
		// message, description and footer.
		final String hintStr = intsToUtf8(config.tailSection.spanRecord.table[DeviceProtocolCode.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_1.value]);
		hint = hintStr;
		final String captionStr = intsToUtf8(config.tailSection.spanRecord.table[DeviceProtocolCode.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_2.value]);
		caption = captionStr;
		final String tooltipStr = intsToUtf8(config.tailSection.spanRecord.table[DeviceProtocolCode.APP_SECURITY_DIALOG_TEXT_ERROR.value]);
		tooltip = tooltipStr;
		final String messageStr = intsToUtf8(config.tailSection.spanRecord.table[DeviceProtocolCode.APP_SECURITY_DIALOG_TEXT_NEW_1.value]);
		message = messageStr;
		final String descriptionStr = intsToUtf8(config.tailSection.spanRecord.table[DeviceProtocolCode.APP_SECURITY_DIALOG_TEXT_NEW_2.value]);
		description = descriptionStr;
		final String footerStr = intsToUtf8(config.tailSection.spanRecord.table[DeviceProtocolCode.APP_SECURITY_DIALOG_TEXT_UPDATED.value]);
		footer = footerStr;
		// Two-password security is on only when the span record's size is 1. The menu's password
		// boxes read this value.
		flag = config.tailSection.spanRecord.size == 1;
		// Queued on every call. applyPropertyTables sends both and reads the theme from the
		// ThemeSetting.
		pageViews.add(new ThemeSetting());
		pageViews.add(new PasswordSettings());

		// enabled is true only when the tail section's first field is 1.
		enabled = (config.tailSection.first == 1) ? true : false;

		// minX is object 0 and minY is object 252. maxX stays Integer.MAX_VALUE unless the tail
		// section selects the internal temperature (object 3) or the external one (object 4).
		minX = AppObject.APP_OBJECT_GN_HORA.index();
		minY = AppObject.APP_SPECIAL_OBJECT_TIME.index();
		maxX = Integer.MAX_VALUE;

		if (config.tailSection.second == DeviceProtocolCode.PARAMETERS_SHOW_TEMP_INTERNAL.value) {
			maxX = AppObject.APP_OBJECT_GN_TEMPERATURA_REAL.index();
		} else if (config.tailSection.second == DeviceProtocolCode.PARAMETERS_SHOW_TEMP_EXTERNAL.value) {
			maxX = AppObject.APP_OBJECT_GN_EXTERNAL_TEMP.index();
		}
		// Device info is optional; without it the DeviceFamily labels keep their current values.
		if (buttonBar != null) {
			// Reads device info
			TextRecord info = (TextRecord) Log2.findDeviceInfo(buttonBar);
			if (info != null) {
				String logMsg = "";
				// labelOne takes the info's second field and labelTwo its first.
				DeviceFamily.getInstance().labelOne = info.getSecond();
				DeviceFamily.getInstance().labelTwo = info.getFirst();
				logMsg = "loadData: Setting Family APVersion to: " + DeviceFamily.getInstance().labelOne;
				logMsg = "loadData: Setting Family IMXVersion to: " + DeviceFamily.getInstance().labelTwo;
			}
		}
		// Creates every page
		for (int i = 0; i < DeviceFamily.getInstance().totalPages; i++) {
			// Builds every page in ascending order, which createMenuPage relies on when it counts
			// enabled pages. Each built page is cached in pages.
			getPage(i);
		}
	}
}
