/*
 * Builds the app's pages and boxes from a parsed configuration Container and gives each box its
 * KNX group object numbers. The constructor first fills the object-size table: static defaults,
 * then per-box overrides chosen by box type and record fields. It then sets up the language
 * handler and, through registerObjects and initPages, requests every page. getPage creates
 * control, config and menu pages on demand and caches them. Object numbers come from
 * getObjectNumber, which uses the layout the sizing follows: 26 general objects, then 8 per box
 * and 64 per page. Properties gathered in pageViews are sent to buttonBar in one batch after the
 * first build, and afterwards whenever getPage creates a page.
 */
package unnamed;

import com.selletra.z41.comm.properties.kvp.PropertyLCustomTimer;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.PageFragment;
import com.selletra.z41.gui.Z41GuiMain;
import com.selletra.app.gui.box.base.DualLabelBox;
import com.selletra.app.gui.box.base.ImageStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.z41.gui.buttons.Z41ButtonSecurity;

import java.util.Arrays;

/**Controlador de la configuración y creación de las páginas de la app.
 */
public class ParameterPageBuilder extends BasePageController
{
	/**Indica si la construcción inicial ha terminado. */
	protected boolean initialized = false;

	/**Objeto con la configuración. */
	protected Container config;

	/**Controlador de idiomas. */
	protected LanguageChangeObserver languageHandler;

	/**Tipo de caja (KnxDeviceConstants) por número de tipo. */
	private final KnxDeviceConstants[] boxTypes = new KnxDeviceConstants[KnxDeviceConstants.PARAMETERS_BOX_TYPE_MAX.value];

	/**Enumerado con los objetos que corresponden a cada caja. */
	enum BoxObject
	{
		/**Número de objeto 1 de la caja. */
		BOX_OBJ_1,

		/**Número de objeto 2 de la caja. */
		BOX_OBJ_2,

		/**Número de objeto 3 de la caja. */
		BOX_OBJ_3,

		/**Número de objeto 4 de la caja. */
		BOX_OBJ_4,

		/**Número de objeto 5 de la caja. */
		BOX_OBJ_5,

		/**Número de objeto 6 de la caja. */
		BOX_OBJ_6,

		/**Número de objeto 7 de la caja. */
		BOX_OBJ_7,

		/**Número de objeto 8 de la caja. */
		BOX_OBJ_8
	}

	/**Número de objetos KNX por caja. */
	private static final int boxObjCount = BoxObject.values().length;

	/**Enumerado con el número de objeto de cada unidad KNX. */
	public enum ObjectIndex
	{
		APP_OBJECT_GN_HORA,							// hora
		APP_OBJECT_GN_FECHA,						// fecha
		APP_OBJECT_GN_ESCENAS_SEND,					// enviar escenas
		APP_OBJECT_GN_ESCENAS_RECEIVE,				// recibir escenas
		APP_OBJECT_GN_TEMPERATURA_REAL,				// temperatura interior
		APP_OBJECT_GN_EXTERNAL_TEMP,				// temperatura exterior
		APP_OBJECT_GN_LANGUAGE,						// idioma
		APP_OBJECT_GN_LANGUAGE_ISO_CODE,			// idioma ISO
		APP_OBJECT_GN_ILUMINACION,					// iluminacion de la pantalla
		APP_OBJECT_GN_BACKLIGHT_MODE,				// modo de iluminacion de la pantalla
		APP_OBJECT_GN_BLOQUEO,						// bloqueo
		APP_OBJECT_GN_WELCOME,						// bienvenida
		APP_OBJECT_GN_WELCOME_COND_1,				// condiciones de bienvenida
		APP_OBJECT_GN_WELCOME_COND_2,
		APP_OBJECT_GN_WELCOME_COND_3,
		APP_OBJECT_GN_WELCOME_COND_4,
		APP_OBJECT_GN_WELCOME_COND_5,
		APP_OBJECT_GN_WELCOME_GRETTING,				// saludo de bienvenida
		APP_OBJECT_GN_WELCOME_GRETTING_LINE_1,
		APP_OBJECT_GN_WELCOME_GRETTING_LINE_2,
		APP_OBJECT_GN_WELCOME_GRETTING_LINE_3,
		APP_OBJECT_GN_WELCOME_GRETTING_LINE_4,
		APP_OBJECT_GN_BRIGHTNESS,					// brillo
		APP_OBJECT_GN_CONTRAST,						// contraste
		APP_OBJECT_GN_MELODY,						// melodía
		APP_OBJECT_GN_THEME,						// tema gráfico

		/**
		 * Index 26, the first box object, because the 26 general constants above take indexes 0 to
		 * 25 one after another.
		 */
		APP_OBJECT_CP_OFFSET,						// offset de los objetos de las cajas
		/**
		 * The size is added to this constant's own index, so it lands at 26 + 8 × 96 = 794,
		 * leaving 26 to 793 free for 96 blocks of eight box objects.
		 */
		APP_OBJECT_VOIP_T_OFFSET(boxObjCount * 96),
		/**
		 * Each size here is again the gap from the previous index. That gives 796 for the intercom
		 * offset, 941 for internal calls, 943 for the thermostat scene input, 944 and 974 for the
		 * two thermostat offsets, 1003 for the last thermostat object and 1004 for the heartbeat.
		 */
		APP_OBJECT_INTERCOM_OBJECT_OFFSET(2),
		APP_OBJECT_INTERNAL_CALLS_OBJECT_OFFSET(145),
		APP_OBJECT_THERMOSTAT_SCENE_INPUT(2),
		APP_OBJECT_THERMOSTAT_1_OFFSET,
		APP_OBJECT_THERMOSTAT_2_OFFSET(30),
		APP_OBJECT_LAST_THERMOSTAT_2_OBJECT(29),
		APP_OBJECT_HEARTBEAT,						// heartbeat

		/**
		 * Special objects continue one by one from 1005. APP_SPECIAL_OBJECT_PROG_LED lands at
		 * 1009, the OSPEC brightness, contrast and melody objects at 1011 to 1013, NTC calibration
		 * at 1026 and APP_SPECIAL_TIME at 1029.
		 */
		APP_SPECIAL_OBJECT_GET_PARAMS,
		APP_SPECIAL_OBJECT_TEMPERATURE,
		APP_SPECIAL_OBJECT_QUIT_IMX_APP,
		APP_SPECIAL_OBJECT_RESET_HC08,
		APP_SPECIAL_OBJECT_PROG_LED,				// LED de programacion
		APP_SPECIAL_OBJECT_BACKLIGHT_MODE,
		APP_SPECIAL_OBJECT_OSPEC_BRIGHTNESS,		// brillo
		APP_SPECIAL_OBJECT_OSPEC_CONTRAST,			// contraste
		APP_SPECIAL_OBJECT_OSPEC_MELODY,			// melodía
		APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_1, // icono alarmas Página 1
		APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_2, // icono alarmas Página 2
		APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_3, // icono alarmas Página 3
		APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_4, // icono alarmas Página 4
		APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_5, // icono alarmas Página 5
		APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_6, // icono alarmas Página 6
		APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_7, // icono alarmas Página 7
		APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_8, // icono alarmas Página 8
		APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_9, // icono alarmas Página 9
		APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_10, // icono alarmas Página 10
		APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_11, // icono alarmas Página 11
		APP_SPECIAL_OBJECT_ALARMS_PAGE_WARN_ICON_STATE_12, // icono alarmas Página 12
		APP_SPECIAL_OBJECT_NTC_CALIBRATION,			// Calibración NTC
		APP_SPECIAL_OBJECT_SELF_TEST,				// Auto-Test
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

		// Objetos especiales para llamadas internas
		APP_SPECIAL_OBJECT_INTCALL_CALL_VOL,
		APP_SPECIAL_OBJECT_INTCALL_MIC_MUTE,
		APP_SPECIAL_OBJECT_INTCALL_COUNTDOWN,
		APP_SPECIAL_OBJECT_INTCALL_COUNTDOWN_BKUP,

		/**
		 * The chain of sizes places APP_OBJECT_MAX at index 1083, the first value toDebug prints.
		 */
		APP_OBJECT_MAX;

		/**
		 * Gap between this constant's index and the previous one. It is 1 by default, so plain
		 * constants follow each other. A larger size reserves the numbers just before the
		 * constant, not after it. index() walks back recursively to ordinal 0 on every call, so
		 * each lookup costs one step per earlier constant.
		 */
		public int size = 1;
		ObjectIndex(){}
		/**
		 * Used only by constants that reserve a range; the default constructor keeps size at 1.
		 */
		ObjectIndex(int size){ this.size = size; }
		/**El índice es el del objeto anterior más el tamaño de este. */
		public int index(){ return ordinal() == 0 ? 0 : values()[ordinal() - 1].index() + size; }
		/**
		 * Builds one log line with APP_OBJECT_MAX's index, then one line per constant with its
		 * name and index. When TP is true, each listed index, but not the first line's, is shown
		 * one higher.
		 */
		public static void toDebug(boolean TP)
		{
			Log2.builder("APP_OBJECT_E: APP_OBJECT_MAX: ").append(APP_OBJECT_MAX.index()).toString();
			for(ObjectIndex o : values()) Log2.builder("APP_OBJECT_E: ").append(o.name()).append(" - ").append(o.index() + (TP ? 1 : 0)).toString();
		}
	}

	/**Enumerado con los tipos posibles de objetos en función del número de objeto. */
	enum ObjectType
	{
		/**
		 * Passed to getObjectNumber, which turns each type into a slot within the box's eight
		 * objects depending on the box's class. A type the class does not handle keeps the slot
		 * given by the control or state step, or slot 0.
		 */
		OBJ_TYPE_CONTROL,           // Objeto de control típico
		OBJ_TYPE_CONTROL_4_BITS,    // Objeto control de 4 bits para atenuación
		OBJ_TYPE_CONTROL_STOP_SHUTTER, // Objeto para parar persianas
		OBJ_TYPE_CONTROL_RGB_R,     // Objeto control del Rojo
		OBJ_TYPE_CONTROL_RGB_G,     // Objeto control del Verde
		OBJ_TYPE_CONTROL_RGB_B,     // Objeto control del Azul
		OBJ_TYPE_CONTROL_RGB_W,     // Objeto control del Blanco
		OBJ_TYPE_STATE,             // Objeto de estado
		OBJ_TYPE_ALARM_ICON,        // Objeto para un icono de alarma
		OBJ_TYPE_ENERGY_POWER,      // Objetos para datos de consumo
		OBJ_TYPE_ENERGY_ENERGY,     // Objetos para datos de consumo
		OBJ_TYPE_ENERGY_CO2,        // Objetos para datos de consumo
		OBJ_TYPE_ENERGY_MONEY,      // Objetos para datos de consumo
		OBJ_TYPE_ENERGY_REQUEST,	// Objeto para pedir los datos de consumo
		OBJ_TYPE_ENERGY_RESET,	    // Objeto para resetear los datos de consumo
		OBJ_TYPE_CHRONOTHERMOSTAT_ONOFF, // Objeto para encender/apagar el cronotermostato
		OBJ_TYPE_FAN_AUTO,			// Objeto para la ventilación automática
		OBJ_TYPE_CALENDAR_1_BIT,	// Objetos calendario
		OBJ_TYPE_CALENDAR_1_BYTE,	// Objetos calendario
		OBJ_TYPE_CONTROL_RGB_INTENSITY,//Objeto control de la intensidad del RGB(W)
		OBJ_TYPE_MACRO_STATUS,		//Objeto para el estado de las macros
		OBJ_TYPE_MAX
	}

	/**
	 * Builds the object table and every page before returning. Sizes are loaded before any box is
	 * built, and initLanguage runs before registerObjects. initialized is set last, so getPage
	 * holds back pageViews during the first build and registerObjects sends them together.
	 */
	public ParameterPageBuilder(Container config, ObjectCache objTable, PropertyManager propTable)
	{
		super(objTable, propTable);
		// Registers this controller for SET_PROPERTY events on the shared event bus.
		EventBus.register(this, EventBus.EventType.SET_PROPERTY);

		// Configura los accesos directos por indice al tipo de caja.
		for (int i = 0; i < boxTypes.length; ++i)
		{
			// Every slot starts as PARAMETERS_BOX_TYPE_MAX, so a code with no matching constant
			// resolves to that value instead of null.
			boxTypes[i] = KnxDeviceConstants.PARAMETERS_BOX_TYPE_MAX;
		}

		for (KnxDeviceConstants t : KnxDeviceConstants.values())
		{
			// Only constants whose toString starts with PARAMETERS_BOX_TYPE_ and whose value is
			// below the array length are stored, indexed by value. PARAMETERS_BOX_TYPE_MAX itself
			// fails the check because its value is the length. If two such constants shared a
			// value, the later one in declaration order would overwrite the earlier.
			if (t.toString().startsWith("PARAMETERS_BOX_TYPE_") && t.value < boxTypes.length)
			{
				boxTypes[t.value] = t;
			}
		}

		this.config = config;

		FooterConfigButtonParametersController.setParameters(config);

		// Establece el tamaño de cada objeto.
		context.resize(objectSizes.length);

		// Copies the static default size of each object number into the object table, 1031
		// entries. The switch below then overrides only the slots whose size depends on a box's
		// type or record.
		for (int cont = 0; cont < objectSizes.length; ++cont)
		{
			context.setAttribute(cont, objectSizes[cont]);
		}

		// Itera por todas las páginas de configuración.
		for (int pg = 0; pg < this.config.sections.length; ++pg)
		{
			Container.Section block = this.config.sections[pg];

			// Disabled sections are skipped, but pg still advances over them, so a page's 64
			// object numbers stay tied to its position in config.sections.
			if (block.id != 1) continue;

			Container.Entry[] boxes = block.entries;

			// Itera por todas las cajas de configuración.
			for (int box = 0; box < boxes.length; ++box)
			{
				// A disabled box keeps its eight slots at the static defaults. box still advances,
				// so every box keeps a fixed offset of box × 8 within its page.
				if (boxes[box].id != 1) continue;

				// The entry's tag holds the type code; a code outside the lookup table yields
				// PARAMETERS_BOX_TYPE_MAX.
				KnxDeviceConstants btype = getBoxType(boxes[box].tag);

				// Same base as getObjectNumber: 26 + pg × 64 + box × 8, where pg indexes
				// config.sections.
				int opos = ObjectIndex.APP_OBJECT_CP_OFFSET.index() +
					pg * 8 * boxObjCount +
					boxObjCount * box;

				// Los casos son ordinales del tipo de caja.
				switch (btype.ordinal())
				{
					// These types make slots 0 and 1 one bit each. For boxes with no
					// class-specific mapping, getObjectNumber uses slot 0 for the state object and
					// slot 1 for the control object.
					case 446:
					case 447:
					case 456:
					case 464:
					case 465:
					case 484:
					case 485:
					case 486:
						context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						context.setAttribute(opos + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						break;

					// Types whose state and control objects, slots 0 and 1, both carry one byte.
					case 448:
					case 449:
					case 450:
					case 451:
					case 452:
					case 457:
					case 458:
					case 459:
					case 466:
					case 467:
					case 468:
					case 469:
					case 470:
					case 480:
						context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						context.setAttribute(opos + 1, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						break;

					// State and control objects are both two bytes. The two calls write different
					// slots, so their order has no effect.
					case 453:
					case 454:
					case 455:
					case 460:
					case 461:
					case 462:
					case 471:
					case 472:
					case 473:
						context.setAttribute(opos + 1, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
						context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
						break;

					// This ordinal builds a ShutterBox in createControlPage. getObjectNumber gives
					// it state in slot 0 (one byte), control in slot 1 (one bit) and the stop
					// object in slot 2 (one bit).
					case 475:
						context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						context.setAttribute(opos + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						context.setAttribute(opos + 2, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						break;

					// This ordinal builds a DimmerBox2. Its 4-bit dimming object lives in slot 2,
					// next to the one-byte state and one-bit control.
					case 476:
						context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						context.setAttribute(opos + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						context.setAttribute(opos + 2, DataPoint.ObjectSize.OBJ_SIZE_4BIT);
						break;

					// d3v.first is the field createControlPage reads as the TemperatureBox adjust
					// mode. When it equals PARAMETERS_CLIMATE_TEMP_RELATIVE_BINARY, the control
					// object in slot 1 is one bit; otherwise it is two bytes like the state.
					case 477:
					{
						Container.SixValues d3v = (Container.SixValues) boxes[box].body;
						context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
						if (d3v.first == KnxDeviceConstants.PARAMETERS_CLIMATE_TEMP_RELATIVE_BINARY.value)
							context.setAttribute(opos + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						else
							context.setAttribute(opos + 1, DataPoint.ObjectSize.OBJ_SIZE_2BYTE);
						break;
					}

					// The record code is the ModeSelectorBox ConfigType ordinal used in
					// createControlPage. The hot/cold value gives one-bit state and control; any
					// other value gives one byte each.
					case 478:
						if (((Container.ArrayRecord) boxes[box].body).code == KnxDeviceConstants.PARAMETERS_CLIMATE_MODE_HOT_COLD.value)
						{
							context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
							context.setAttribute(opos + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						}
						else
						{
							context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							context.setAttribute(opos + 1, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						}
						break;

					// A one-byte state in slot 0 and a one-bit control in slot 1 for the fan speed
					// box built from this ordinal.
					case 479:
						context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						context.setAttribute(opos + 1, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						break;

					// Red, green and blue sit in slots 0, 1 and 2, per getObjectNumber's DimmerBox
					// mapping. In individual mode each gets one byte; otherwise slot 0 alone holds
					// a three-byte colour and slots 1 and 2 keep their defaults.
					case 481:
						if (((Container.IndexRecord) boxes[box].body).index == KnxDeviceConstants.RGB_OBJECT_TYPE_INDIVIDUAL.value)
						{
							context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							context.setAttribute(opos + 1, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							context.setAttribute(opos + 2, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						}
						else
						{
							context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
						}
						break;

					// Same sizing rule as the previous case, with the mode flag read from the
					// record's code field instead of index.
					case 482:
						if (((Container.CodeRecord) boxes[box].body).code == KnxDeviceConstants.RGB_OBJECT_TYPE_INDIVIDUAL.value)
						{
							context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							context.setAttribute(opos + 1, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							context.setAttribute(opos + 2, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						}
						else
						{
							context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
						}
						break;
					// Same rule again, with the flag in the record's count field.
					case 493:
						if (((Container.CountRecord) boxes[box].body).count == KnxDeviceConstants.RGB_OBJECT_TYPE_INDIVIDUAL.value)
						{
							context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							context.setAttribute(opos + 1, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							context.setAttribute(opos + 2, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						}
						else
						{
							context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
						}
						break;
					// Same rule again, with the flag in the record's offset field.
					case 494:
						if (((Container.OffsetRecord) boxes[box].body).offset == KnxDeviceConstants.RGB_OBJECT_TYPE_INDIVIDUAL.value)
						{
							context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							context.setAttribute(opos + 1, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
							context.setAttribute(opos + 2, DataPoint.ObjectSize.OBJ_SIZE_1BYTE);
						}
						else
						{
							context.setAttribute(opos, DataPoint.ObjectSize.OBJ_SIZE_3BYTE);
						}
						break;

					// Only offsets 6 and 7 (request, reset) change; the other slots keep their static sizes.
					case 483:
					case 495:
						context.setAttribute(opos + 6, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						context.setAttribute(opos + 7, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
						break;

					// This ordinal builds a DisabledButtonsBox, whose state object getObjectNumber
					// places in slot 4.
					case 499:
						context.setAttribute(opos + 4, DataPoint.ObjectSize.OBJ_SIZE_14BYTE);
						break;

					// Any other type keeps the static sizes for all eight slots.
					default:
						break;
				}
			}
		}

		// Runs before registerObjects, so the language observer has been created and notified
		// before any page or box text is built.
		initLanguage();

		// Registra los objetos recolectados
		registerObjects();

		// From here on, getPage sends pending pageViews each time it creates a page.
		initialized = true;
	}

	/**Devuelve la página de configuración especificada.
	 *
	 * @param pageNumber Número de página a devolver
	 *
	 * @return PageFragment de la página especificada.
	 */
	@Override
	public PageFragment getPage(int pageNumber)
	{
		// Pages are built once and cached in pages. Only a non-null result is stored, so a page
		// that comes back null is attempted again on every call.
		PageFragment page = pages[pageNumber];

		DeviceFamily deviceFamily = DeviceFamily.getInstance();

		if (page == null)
		{
			// The branches are tried in order: any number below controlPages is a control page,
			// even if it also equals configPosition or menuPosition.
			if (pageNumber < deviceFamily.controlPages)
			{
				page = createControlPage(pageNumber);
			}
			else if (pageNumber == deviceFamily.configPosition)
			{
				// Page configuration
				Container.Preamble pageConfig = config.preamble;

				// The config page exists only when the preamble tag is 1; otherwise page stays
				// null and nothing is cached.
				if (pageConfig.tag == 1)
				{
					page = Log2.createPage(pageNumber);
					// The preamble's width field selects the floating layout that makes the config
					// page compact.
					page.setCompactLayout(pageConfig.width == KnxDeviceConstants.PARAMETERS_PAGE_LAYOUT_FLOATING.value);

					if (Log2.usesCompactLayout(page, getPageTitleKey(pageNumber)))
					{
						int boxesEnabled = 0;

						for (int i = 0; i < KnxDeviceConstants.PARAMETERS_CONFIG_BOX_MAX.value; ++i)
						{
							if (pageConfig.tag == 1) ++boxesEnabled;
						}

						page.setPageBoxes(boxesEnabled);
					}
					else
					{
						// Without compact layout, the page reserves PARAMETERS_CONFIG_BOX_MAX
						// slots, one per possible config box.
						page.setPageBoxes(KnxDeviceConstants.PARAMETERS_CONFIG_BOX_MAX.value);
					}

					// Each config box goes into the slot equal to its number. A box that
					// createConfigBox returns as null leaves that slot empty.
					for (int box = 0; box < pageConfig.values.length; ++box)
					{
						Z41Box zbox = createConfigBox(box);

						if (zbox != null)
						{
							zbox.setBoxNumber(box);
							zbox.setObjTable(context);
							zbox.setPropTable(buttonBar);
							page.setBox(box, zbox);
						}
					}
				}
			}
			else if (pageNumber == deviceFamily.menuPosition)
			{
				page = Log2.createPage(pageNumber);
				// The menu's layout flag comes from config.labeledValue rather than from a section
				// or the preamble.
				page.setCompactLayout(config.labeledValue.value == KnxDeviceConstants.PARAMETERS_PAGE_LAYOUT_FLOATING.value);

				// Menu
				if (Log2.usesCompactLayout(page, getPageTitleKey(pageNumber)))
				{
					int boxesEnabled = 0;

					// Only control pages already cached and enabled are counted. The menu branch
					// is reached only for a number at or above controlPages, so initPages, which
					// counts up from 0, has built all control pages by then.
					for (int p = DeviceFamily.getInstance().page1Position; p < DeviceFamily.getInstance().controlPages; ++p)
					{
						if (pages[p] != null && pages[p].isEnabled()) ++boxesEnabled;
					}

					page.setPageBoxes(boxesEnabled);
				}
				else
				{
					// Without compact layout, the menu reserves one slot per control page.
					page.setPageBoxes(DeviceFamily.getInstance().controlPages);
				}

				// boxNumber counts enabled sections only; p counts every section from
				// page1Position. Both start at -1 so the first increment gives 0. With
				// page1Position 0 and sections 0 and 2 enabled, a compact menu uses slots 0 and 1,
				// otherwise slots 0 and 2.
				int boxNumber = -1, p = -1;

				for (int i = DeviceFamily.getInstance().page1Position; i < DeviceFamily.getInstance().controlPages; ++i)
				{
					// Sections are read by absolute page number i, the same index
					// createControlPage uses.
					Container.Section block = config.sections[i];
					++p;

					if (block.id == 1)
					{
						++boxNumber;

						PasswordBox zbox = new PasswordBox();
						zbox.setTitleByKey(getPageTitleKey(i));
						zbox.setBoxNumber(i);
						// block.second selects the security icon, the security level and the
						// protection level alike, so it must be a valid ordinal for all three
						// arrays. block.third is passed to the icon lookup.
						zbox.setSecurity(Log2.securityIcons(settingsStore, block.third, zbox)[block.second]);
						zbox.setSecurity(PasswordBox.SecurityLevel.values()[block.second]);
						// p is the page's offset from page1Position, while setBoxNumber receives
						// the absolute page number i; they match only when page1Position is 0.
						zbox.setPageToChange(p);
						zbox.setPropTable(buttonBar);
						zbox.setLabelsMultilang(footer, hint, caption, message, tooltip, description);
						// flag is set in loadSecurityLabels from the same header.width test that
						// control boxes use for two-password security.
						zbox.setTwoPasswordSecurity(flag);

						page.setBox(page.isCompactLayout() ? boxNumber : p, zbox);
						zbox.setBoxProtectionLevel(Z41Box.ProtectionLevel.values()[block.second]);
					}
				}

				// Applies only when the config page is enabled, the same preamble tag test as the
				// config branch.
				if (config.preamble.tag == 1) Z41ButtonSecurity.setPropTable(buttonBar);
			}

			if (page != null)
			{
				pages[pageNumber] = page;

				// During the constructor initialized is false, so properties queued while building
				// pages stay in pageViews. After that, each newly created page sends the pending
				// list and clears it.
				if (initialized && buttonBar != null && pageViews.size() > 0)
				{
					buttonBar.sendProperties((PropertyBase[]) pageViews.toArray(new PropertyBase[pageViews.size()]));
					pageViews.clear();
				}
			}
		}

		return page;
	}

	/**Vuelve a cargar el texto de distintos campos de la app.
	 */
	@Override
	public void reloadTexts()
	{
		// Translated labels are reloaded first, so every box below receives the new language's
		// security and weekday texts.
		loadSecurityLabels();
		for (PageFragment page : pages)
		{
			if (page != null)
			{
				page.loadTitle();
				DeviceFamily.getInstance().setButtonLabels(page, footer, hint, caption, message, tooltip, description);

				for (Z41Box zbox : page.getBoxes())
				{
					if (zbox != null)
					{
						// Menu boxes rebuild their title from the key they already hold.
						// Config-page boxes and boxes on other pages get a new key from their
						// numbers; for example, page 2, box 5 uses pg[2].box[5].titleLabel.
						if (page.getPageNumber() == DeviceFamily.getInstance().menuPosition) // Menu page
						{
							zbox.refreshTitleText();
						}
						else if (page.getPageNumber() == DeviceFamily.getInstance().configPosition) // Config page
						{
							zbox.setTitleByKey(String.format("config.box[%s].titleLabel", zbox.getBoxNumber()));
						}
						else
						{
							zbox.setTitleByKey(String.format("pg[%s].box[%s].titleLabel", page.getPageNumber(), zbox.getBoxNumber()));
						}
					}

					// This second pass refreshes type-specific texts; a GroupBox reloads the
					// titles of its non-null inner boxes.
					if (zbox != null)
					{
						if (zbox instanceof PasswordBox) ((PasswordBox) zbox).setLabelsMultilang(footer, hint, caption, message, tooltip, description);
						else if (zbox instanceof WeeklyTimerBox) ((WeeklyTimerBox) zbox).setWeekdayLetter(labels);
						else if (zbox instanceof CalendarBox) ((CalendarBox) zbox).setWeekdayLetter(labels);
						else if (zbox instanceof ChronoThermostatBox) ((ChronoThermostatBox) zbox).setWeekdayLetter(labels);
						else if (zbox instanceof TextIndicatorBox) ((TextIndicatorBox) zbox).refreshTexts();
						else if (zbox instanceof EnumTextButtonBox) ((EnumTextButtonBox) zbox).refreshTexts();
						else if (zbox instanceof GroupBox) { for (Z41Box i : ((GroupBox) zbox).boxes) if (i!=null) i.refreshTitleText();}
						// The security dialog labels are applied to every non-null box, whatever
						// its type, after the type-specific refresh.
						zbox.setBSLabelsMultilang(footer, hint, caption, message, tooltip, description);
					}
				}
			}
		}
	}

	/**Crea la página de control que especifica el número de la página.
	 *
	 * @param pageNumber Número de la página a crear.
	 *
	 * @return PageFragment creado.
	 */
	private PageFragment createControlPage(int pageNumber)
	{
		Log2.builder("createControlPage: index: ", pageNumber, ", total:  ").append(DeviceFamily.getInstance().totalPages).toString();
		// pageNumber must index config.sections; a disabled block returns null.
		Container.Section block = config.sections[pageNumber];
		PageFragment page = null;

		if (block.id == 1)
		{
			// Nueva página
			page = new PageFragment();
			page.setPageNumber(pageNumber);
			page.setEnabled(true);
			// block.first selects the floating layout that makes the page compact.
			page.setCompactLayout(block.first == KnxDeviceConstants.PARAMETERS_PAGE_LAYOUT_FLOATING.value);

			if (Log2.usesCompactLayout(page, getPageTitleKey(pageNumber)))
			{
				int boxesEnabled = 0;

				for (int i = 0; i < KnxDeviceConstants.PARAMETERS_BOX_MAX.value; ++i)
				{
					if (block.id == 1) ++boxesEnabled;
				}

				page.setPageBoxes(boxesEnabled);
			}
			else
			{
				// Without compact layout, the page reserves PARAMETERS_BOX_MAX slots, one per
				// configuration entry.
				page.setPageBoxes(KnxDeviceConstants.PARAMETERS_BOX_MAX.value);
			}

			// Assumes block.entries has at least PARAMETERS_BOX_MAX entries.
			for (int i = 0; i < KnxDeviceConstants.PARAMETERS_BOX_MAX.value; ++i)
			{
				// Disabled entries are skipped. Boxes are placed by their entry index i, so a
				// skipped entry leaves slot i empty.
				if (block.entries[i].id != 1) continue;

				Container.Entry box = config.sections[pageNumber].entries[i];
				// The entry's count field selects the category; its tag then selects the box type
				// within that category.
				int category = box.count;
				Z41Box zbox;

				// Botonera
				if (category == KnxDeviceConstants.PARAMETERS_BOX_CATEGORY_1_BUTTON_CONTROL.value)
				{
					// Each case here sets button and zbox to the same new box. The shared step
					// after the switch uses button for the icon and the control-object flag.
					ButtonControlBox button;

					switch (getBoxType(box.tag).ordinal())
					{
						case 456:
						{
							ToggleButtonBox toggleBox = Log2.createToggleBox(pageNumber, i);
							button = toggleBox;
							zbox = toggleBox;
							Container.StateRecord data = (Container.StateRecord) box.body;
							// data.state is a ToggleAction ordinal; a value outside the enum
							// throws ArrayIndexOutOfBoundsException.
							toggleBox.setAction(ToggleButtonBox.ToggleAction.values()[data.state]);
							// For a plain box, getObjectNumber gives slot 1 for control and slot 0
							// for state. Page 0, box 3 gets control 26 + 24 + 1 = 51 and state 50.
							toggleBox.setObjControl(getObjectNumber(zbox, ObjectType.OBJ_TYPE_CONTROL));
							toggleBox.setObjStatus(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));

							// With two or more ids, the first is the off-state icon and the
							// second picks the on-state icon. The current status, if its object
							// exists, is shown at once. With one id only a plain icon is set; an
							// empty array throws.
							if (box.pairs.length > 1)
							{
								toggleBox.setOnStateImage(Log2.stateImageLoader(IconThemeManager.getInstance(), box.pairs[0], toggleBox).load(box.pairs[1]));
								DataPoint dp = context.getObject(toggleBox.getObjStatus());
								if (dp != null) toggleBox.updateIcon(dp.getBoolean());
							}
							else
							{
								toggleBox.setBtnIcon(IconThemeManager.getInstance().getIconFileName(box.pairs[0]));
							}
						}
						break;

						case 457:
						{
							NumericControlBox t1box = Log2.createNumericControlBox(pageNumber, i);
							button = t1box;
							zbox = t1box;
							// The numeric cases differ only in the DataType2 and in which record
							// field holds the value handed to setValue.
							t1box.setValue(DataType2.UINT8, ((Container.BoundRecord) box.body).limit);
							t1box.setObjControl(getObjectNumber(zbox, ObjectType.OBJ_TYPE_CONTROL));
						}
						break;

						case 458:
						{
							NumericControlBox t1box = Log2.createNumericControlBox(pageNumber, i);
							button = t1box;
							zbox = t1box;
							t1box.setValue(DataType2.INT8, ((Container.ModeRecord) box.body).mode);
							t1box.setObjControl(getObjectNumber(zbox, ObjectType.OBJ_TYPE_CONTROL));
						}
						break;

						case 459:
						{
							NumericControlBox t1box = Log2.createNumericControlBox(pageNumber, i);
							button = t1box;
							zbox = t1box;
							t1box.setValue(DataType2.SCALING, ((Container.Value) box.body).value);
							t1box.setObjControl(getObjectNumber(zbox, ObjectType.OBJ_TYPE_CONTROL));
						}
						break;

						case 460:
						{
							NumericControlBox t1box = Log2.createNumericControlBox(pageNumber, i);
							button = t1box;
							zbox = t1box;
							t1box.setValue(DataType2.UINT16, ((Container.ValueRecord) box.body).value);
							t1box.setObjControl(getObjectNumber(zbox, ObjectType.OBJ_TYPE_CONTROL));
						}
						break;

						case 461:
						{
							NumericControlBox t1box = Log2.createNumericControlBox(pageNumber, i);
							button = t1box;
							zbox = t1box;
							t1box.setValue(DataType2.INT16, ((Container.ShortRecord) box.body).value);
							t1box.setObjControl(getObjectNumber(zbox, ObjectType.OBJ_TYPE_CONTROL));
						}
						break;

						case 462:
						{
							NumericControlBox t1box = Log2.createNumericControlBox(pageNumber, i);
							button = t1box;
							zbox = t1box;
							// The record stores the raw 16-bit float; decodeFloat16 turns it into
							// the number given with FLOAT16.
							t1box.setValue(DataType2.FLOAT16, DataPoint.decodeFloat16(((Container.FactorRecord) box.body).factor));
							t1box.setObjControl(getObjectNumber(zbox, ObjectType.OBJ_TYPE_CONTROL));
						}
						break;

						case 463:
						{
							ExecuteBox executeBox = Log2.createExecuteBox(pageNumber, i);
							button = executeBox;
							zbox = executeBox;
							Container.IndexPair data = (Container.IndexPair) box.body;

							// data.index is passed to configure, and data.size is an ExecuteMode
							// ordinal.
							executeBox.configure(data.index, ExecuteMode.values()[data.size]);

							// For an ExecuteBox, getObjectNumber skips the per-box slots and
							// returns APP_OBJECT_GN_ESCENAS_SEND, index 2, for any page and box.
							executeBox.setObjControl(getObjectNumber(zbox, ObjectType.OBJ_TYPE_CONTROL));
						}
						break;

						default:
							// An unhandled type in this category yields no box, and the shared
							// icon and flag step below is skipped.
							button = null;
							zbox = null;
							break;
					}

					if (zbox != null)
					{
						// Every button box takes its icon from the first id in pairs and has its
						// control object flagged in the object table.
						button.setBtnIcon(IconThemeManager.getInstance().getIconFileName(box.pairs[0]));
						context.setObjectFlag(button.getObjControl(), true);
					}
				}

				// Botonera dual
				else if (category == KnxDeviceConstants.PARAMETERS_BOX_CATEGORY_2_BUTTON_CONTROL.value)
				{
					DualLabelBox t2box;

					switch (getBoxType(box.tag).ordinal())
					{
						case 464:
						{
							SwitchBox t2sbox = Log2.createSwitchBox(pageNumber, i);
							t2box = t2sbox;
							Container.ArrayPair d2 = (Container.ArrayPair) box.body;

							// d2.count is an OnOffType ordinal; the two ids in d2.pairs give the
							// OFF and ON labels.
							t2sbox.setBtnConf(OnOffType.values()[d2.count]);
							t2sbox.setLabel(IndicatorState.OFF, IconThemeManager.getInstance().getIconFileName(d2.pairs[0]));
							t2sbox.setLabel(IndicatorState.ON, IconThemeManager.getInstance().getIconFileName(d2.pairs[1]));
							t2sbox.setObjControl(getObjectNumber(t2sbox, ObjectType.OBJ_TYPE_CONTROL));
							t2sbox.setObjStatus(getObjectNumber(t2sbox, ObjectType.OBJ_TYPE_STATE));
							context.setObjectFlag(t2sbox.getObjControl(), true);
						}
						break;

						case 465:
						{
							OnOffBox onOffBox = Log2.createOnOffBox(pageNumber, i);
							t2box = onOffBox;
							Container.SkippedValue d3 = (Container.SkippedValue) box.body;

							// Both text keys point at the box's binary texts: index 0 is passed as
							// the on text and index 1 as the off text.
							String textOn = String.format("pg[%s].box[%s].uConfig.b2BinTxt.text[0]", pageNumber, i);
							String textOff = String.format("pg[%s].box[%s].uConfig.b2BinTxt.text[1]", pageNumber, i);
							onOffBox.setOnOffType(OnOffType.values()[d3.value]);
							onOffBox.setIndicatorTexts(textOn, textOff);
							onOffBox.setObjControl(getObjectNumber(onOffBox, ObjectType.OBJ_TYPE_CONTROL));
							onOffBox.setObjStatus(getObjectNumber(onOffBox, ObjectType.OBJ_TYPE_STATE));
							context.setObjectFlag(onOffBox.getObjControl(), true);
						}
						break;

						case 466:
						{
							ValueSelectorBox selectorBox = Log2.createValueSelectorBox(pageNumber, i);
							t2box = selectorBox;
							Container.TaggedArrays20 listData = (Container.TaggedArrays20) box.body;

							// listData.tag is the option count. Both arrays have exactly that many
							// entries, and first and second must hold at least that many.
							String[] icons = new String[listData.tag];
							int[] values = new int[listData.tag];

							for (int j = 0; j < listData.tag; ++j)
							{
								icons[j] = IconThemeManager.getInstance().getIconFileName(listData.first[j]);
								values[j] = listData.second[j];
							}

							selectorBox.setOptions(icons, values);
							selectorBox.setObjControl(getObjectNumber(selectorBox, ObjectType.OBJ_TYPE_CONTROL));
							selectorBox.setObjStatus(getObjectNumber(selectorBox, ObjectType.OBJ_TYPE_STATE));
							context.setObjectFlag(selectorBox.getObjControl(), true);
						}
						break;

						case 467:
						{
							EnumTextButtonBox enumListBox = Log2.createEnumTextButtonBox(pageNumber, i);
							t2box = enumListBox;
							Container.MatrixTrio listData = (Container.MatrixTrio) box.body;

							// Option texts are translation keys numbered by position, for example
							// pg[1].box[2].uConfig.b2EnumTxt.text[0]; the values come from
							// listData.vector.
							String[] texts = new String[listData.scalar];
							int[] values = new int[listData.scalar];

							for (int j = 0; j < listData.scalar; ++j)
							{
								texts[j] = String.format("pg[%s].box[%s].uConfig.b2EnumTxt.text[%s]", pageNumber, i, j);
								values[j] = listData.vector[j];
							}

							enumListBox.setOptions(texts, values);
							enumListBox.setObjControl(getObjectNumber(enumListBox, ObjectType.OBJ_TYPE_CONTROL));
							enumListBox.setObjStatus(getObjectNumber(enumListBox, ObjectType.OBJ_TYPE_STATE));
							context.setObjectFlag(enumListBox.getObjControl(), true);
						}
						break;

						case 468:
						{
							ZDimmerHelper stepperBox = Log2.createZDimmerHelper(pageNumber, i);
							t2box = stepperBox;
							Container.FiveValues22 data = (Container.FiveValues22) box.body;
							// In the stepper cases, first is a SliderDirection ordinal, second and
							// third are the range bounds, and fourth and fifth are the steps. Only
							// the DataType2 and the record class change from case to case.
							stepperBox.setBtnConf(SliderDirection.values()[data.first]);
							stepperBox.setSteps(data.fourth, data.fifth);
							stepperBox.setRange(DataType2.UINT8, data.second, data.third);
							stepperBox.setObjControl(getObjectNumber(stepperBox, ObjectType.OBJ_TYPE_CONTROL));
							stepperBox.setObjStatus(getObjectNumber(stepperBox, ObjectType.OBJ_TYPE_STATE));
							context.setObjectFlag(stepperBox.getObjControl(), true);
						}
						break;

						case 469:
						{
							ZDimmerHelper stepperBox = Log2.createZDimmerHelper(pageNumber, i);
							t2box = stepperBox;
							Container.SplitValues23 data = (Container.SplitValues23) box.body;
							stepperBox.setBtnConf(SliderDirection.values()[data.first]);
							stepperBox.setSteps(data.fourth, data.fifth);
							stepperBox.setRange(DataType2.INT8, data.second, data.third);
							stepperBox.setObjControl(getObjectNumber(stepperBox, ObjectType.OBJ_TYPE_CONTROL));
							stepperBox.setObjStatus(getObjectNumber(stepperBox, ObjectType.OBJ_TYPE_STATE));
							context.setObjectFlag(stepperBox.getObjControl(), true);
						}
						break;

						case 470:
						{
							ZDimmerHelper stepperBox = Log2.createZDimmerHelper(pageNumber, i);
							t2box = stepperBox;
							Container.FiveValues24 data = (Container.FiveValues24) box.body;
							stepperBox.setBtnConf(SliderDirection.values()[data.first]);
							stepperBox.setSteps(data.fourth, data.fifth);
							stepperBox.setRange(DataType2.SCALING, data.second, data.third);
							stepperBox.setObjControl(getObjectNumber(stepperBox, ObjectType.OBJ_TYPE_CONTROL));
							stepperBox.setObjStatus(getObjectNumber(stepperBox, ObjectType.OBJ_TYPE_STATE));
							context.setObjectFlag(stepperBox.getObjControl(), true);
						}
						break;

						case 471:
						{
							ZDimmerHelper stepperBox = Log2.createZDimmerHelper(pageNumber, i);
							t2box = stepperBox;
							Container.FiveValues data = (Container.FiveValues) box.body;
							stepperBox.setBtnConf(SliderDirection.values()[data.first]);
							stepperBox.setSteps(data.fourth, data.fifth);
							stepperBox.setRange(DataType2.UINT16, data.second, data.third);
							stepperBox.setObjControl(getObjectNumber(stepperBox, ObjectType.OBJ_TYPE_CONTROL));
							stepperBox.setObjStatus(getObjectNumber(stepperBox, ObjectType.OBJ_TYPE_STATE));
							context.setObjectFlag(stepperBox.getObjControl(), true);
						}
						break;

						case 472:
						{
							ZDimmerHelper stepperBox = Log2.createZDimmerHelper(pageNumber, i);
							t2box = stepperBox;
							Container.SplitValues26 data = (Container.SplitValues26) box.body;
							stepperBox.setBtnConf(SliderDirection.values()[data.first]);
							stepperBox.setSteps(data.fourth, data.fifth);
							stepperBox.setRange(DataType2.INT16, data.second, data.third);
							stepperBox.setObjControl(getObjectNumber(stepperBox, ObjectType.OBJ_TYPE_CONTROL));
							stepperBox.setObjStatus(getObjectNumber(stepperBox, ObjectType.OBJ_TYPE_STATE));
							context.setObjectFlag(stepperBox.getObjControl(), true);
						}
						break;

						case 473:
						{
							ZDimmerHelper stepperBox = Log2.createZDimmerHelper(pageNumber, i);
							t2box = stepperBox;
							Container.FiveValues27 data = (Container.FiveValues27) box.body;
							stepperBox.setBtnConf(SliderDirection.values()[data.first]);
							stepperBox.setRange(DataType2.FLOAT16, data.second, data.third);
							stepperBox.setSteps(data.fourth, data.fifth);
							stepperBox.setObjControl(getObjectNumber(stepperBox, ObjectType.OBJ_TYPE_CONTROL));
							stepperBox.setObjStatus(getObjectNumber(stepperBox, ObjectType.OBJ_TYPE_STATE));
							context.setObjectFlag(stepperBox.getObjControl(), true);
						}
						break;

						case 474:
						{
							LongPressButtonBox dualBox = Log2.createLongPressButtonBox(pageNumber, i);
							Container.MixedPair data = (Container.MixedPair) box.body;
							// For each button (0 left, 1 right), left[k] is passed as its setting
							// and right[k] as its ExecuteMode ordinal.
							dualBox.setButtonConfig(Z41Box.ButtonSlot.LEFT, data.left[0], ExecuteMode.values()[data.right[0]]);
							dualBox.setButtonConfig(Z41Box.ButtonSlot.RIGHT, data.left[1], ExecuteMode.values()[data.right[1]]);
							// Like ExecuteBox, LongPressButtonBox receives the shared scene-send
							// object, index 2, from getObjectNumber.
							dualBox.setObjControl(getObjectNumber(dualBox, ObjectType.OBJ_TYPE_CONTROL));
							t2box = dualBox;
							context.setObjectFlag(dualBox.getObjControl(), true);
						}
						break;

						case 475:
						{
							ShutterBox shutt = Log2.createShutterBox(pageNumber, i);
							Container.LinkPair shutterPair = (Container.LinkPair) box.body;

							// first is the SliderDirection ordinal for the up/down buttons.
							shutt.setIncDecType(SliderDirection.values()[shutterPair.first]);
							shutt.setObjControl(getObjectNumber(shutt, ObjectType.OBJ_TYPE_CONTROL));
							// The stop object is slot 2, beside control in slot 1 and state in
							// slot 0. Both objects the box writes are flagged.
							shutt.setObjStop(getObjectNumber(shutt, ObjectType.OBJ_TYPE_CONTROL_STOP_SHUTTER));
							shutt.setObjStatus(getObjectNumber(shutt, ObjectType.OBJ_TYPE_STATE));
							this.context.setObjectFlag(shutt.getObjStop(), true);
							this.context.setObjectFlag(shutt.getObjControl(), true);

							// The stop button is turned on only when the record's second field is
							// 0.
							shutt.setStopButton(shutterPair.second == 0);
							t2box = shutt;
						}
						break;

						case 476:
						{
							DimmerBox2 dimmerBox2 = Log2.createDimmerBox2(pageNumber, i);
							t2box = dimmerBox2;
							Container.PairOffset dimmerOff = (Container.PairOffset) box.body;

							// The offset field holds the direction ordinal and length the dimming
							// step. The 4-bit dimming object is slot 2 and, like control, is
							// flagged.
							dimmerBox2.setBtnConf(SliderDirection.values()[dimmerOff.offset]);
							dimmerBox2.setDimmStep(dimmerOff.length);
							dimmerBox2.setObjControl(getObjectNumber(dimmerBox2, ObjectType.OBJ_TYPE_CONTROL));
							dimmerBox2.setObjStatus(getObjectNumber(dimmerBox2, ObjectType.OBJ_TYPE_STATE));
							dimmerBox2.setObjDimmer(getObjectNumber(dimmerBox2, ObjectType.OBJ_TYPE_CONTROL_4_BITS));

							this.context.setObjectFlag(dimmerBox2.getObjControl(), true);
							this.context.setObjectFlag(dimmerBox2.getObjDimmer(), true);
						}
						break;

						default:
							t2box = null;
							break;
					}

					// An unhandled type leaves t2box null, so no labels are set and no box is
					// placed.
					zbox = t2box;

					if (t2box != null)
					{
						// Dual boxes take two icons, so pairs needs at least two entries here.
						t2box.setLabels(IconThemeManager.getInstance().getIconFileName(box.pairs[0]), IconThemeManager.getInstance().getIconFileName(box.pairs[1]));
					}
				}

				// Termostato/clima
				else if (category == KnxDeviceConstants.PARAMETERS_BOX_CATEGORY_CLIMATE.value)
				{
					DualLabelBox climaBox;

					switch (getBoxType(box.tag).ordinal())
					{
						case 488:
						{
							ClimaFanBox clima = Log2.createClimaFanBox(pageNumber, i);
							climaBox = clima;
							// The object table is handed over at creation, before the fields below
							// are set, unlike other boxes that get it only when placed on the
							// page.
							clima.setObjTable(context);

							Container.NineValues data = (Container.NineValues) box.body;

							// The nine record fields map one to one. first, third and seventh are
							// enum ordinals, second is the maximum level, and each remaining field
							// becomes true only when it equals 1.
							clima.action = ClimaFanBox.FanAction.values()[data.first];
							clima.maxLevel = data.second;
							clima.fanType = ClimaFanBox.FanType.values()[data.third];
							clima.cycleEnabled = data.fourth == 1;
							clima.autoEnabled = data.fifth == 1;
							clima.autoDedicObject = data.sixth == 1;
							clima.autoValue = ClimaFanBox.AutoValue.values()[data.seventh];
							clima.autoLPActivation = data.eighth == 1;
							clima.minLevelLocked = data.ninth == 1;

							clima.setObjControl(getObjectNumber(clima, ObjectType.OBJ_TYPE_CONTROL));
							clima.setObjStatus(getObjectNumber(clima, ObjectType.OBJ_TYPE_STATE));

							// Configura el tamaño del objeto del selector.
							DataPoint.ObjectSize dpSize = clima.fanType == ClimaFanBox.FanType.values()[0] ? DataPoint.ObjectSize.OBJ_SIZE_1BIT : DataPoint.ObjectSize.OBJ_SIZE_1BYTE;

							// Overrides the size the constructor gave the control object: one bit
							// when fanType is the first FanType, one byte otherwise.
							context.setAttribute(clima.getObjControl(), dpSize);
							context.setObjectFlag(clima.getObjControl(), true);

							// opos is the page's first box object, 26 + pageNumber × 64, without
							// the box offset. For page 1 that is 90; the box index i and slot 2 go
							// to Log2.objectIndex separately.
							int opos = ObjectIndex.APP_OBJECT_CP_OFFSET.index() +
								pageNumber * 8 * boxObjCount;

							clima.autoObjectId = Log2.objectIndex(boxObjCount, i, opos, 2);
							context.setAttribute(clima.autoObjectId, DataPoint.ObjectSize.OBJ_SIZE_1BIT);

							// Called after the objects are assigned, with the action read from
							// data.first.
							clima.setAction(clima.action);
						}
						break;

						case 477:
						{
							TemperatureBox temperatureBox = Log2.createTemperatureBox(pageNumber, i);
							climaBox = temperatureBox;
							Container.SixValues d6 = (Container.SixValues) box.body;

							temperatureBox.setObjControl(getObjectNumber(temperatureBox, ObjectType.OBJ_TYPE_CONTROL));
							temperatureBox.setObjStatus(getObjectNumber(temperatureBox, ObjectType.OBJ_TYPE_STATE));

							// first selects the adjust mode and second the button layout, both as
							// ordinals.
							TemperatureBox.AdjustMode mode = TemperatureBox.AdjustMode.values()[d6.first];
							TemperatureBox.ButtonLayout layout = TemperatureBox.ButtonLayout.values()[d6.second];

							switch (mode.ordinal())
							{
								// Adjust mode 0 passes third to sixth as range and steps, mode 2
								// passes them raw, and mode 1 uses third alone.
								case 0:
									temperatureBox.setRangeAndSteps(layout, d6.third, d6.fourth, d6.fifth, d6.sixth);
									break;

								case 1:
								{
									Object[] args = {d6.third, d6.fourth};
									int tmp = d6.third;

									// Valor de un byte sin signo.
									if (tmp < 0) tmp = 256 + tmp;

									args = new Object[] {d6.third, tmp};
									// For example, a stored -2 becomes 256 - 2 = 254 before it is
									// used as the step value.
									temperatureBox.setStepValue(layout, tmp);
								}
								break;

								case 2:
									temperatureBox.setRawRangeAndSteps(layout, d6.third, d6.fourth, d6.fifth, d6.sixth);
									break;

								default:
									break;
							}
						}
						break;

						case 478:
						{
							Container.ArrayRecord d6 = (Container.ArrayRecord) box.body;
							// code is a ConfigType ordinal, the same field the constructor used to
							// size slots 0 and 1.
							ModeSelectorBox.ConfigType type = ModeSelectorBox.ConfigType.values()[d6.code];

							if (type == ModeSelectorBox.ConfigType.NORMAL)
							{
								ModeSelectorBox modeSelectorBox = Log2.createModeSelectorBox(pageNumber, i, type);
								climaBox = modeSelectorBox;

								modeSelectorBox.setObjControl(getObjectNumber(modeSelectorBox, ObjectType.OBJ_TYPE_CONTROL));
								modeSelectorBox.setObjStatus(getObjectNumber(modeSelectorBox, ObjectType.OBJ_TYPE_STATE));

								// The first label comes from a mode icon loader bound to the
								// object table; the second is the fixed hot-mode icon.
								modeSelectorBox.setLabels(
									Log2.modeIconLoader(modeSelectorBox, context, true).load(KnxDeviceConstants.PARAMETERS_ICON_MODE_COOL.value),
									IconThemeManager.getInstance().getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_MODE_HOT.value)
								);
							}
							else
							{
								ModeSelectorBox modeSelectorBox = Log2.createModeSelectorBox(pageNumber, i, type);

								// One flag per extended mode, true when the matching values entry
								// is 1. Each setModeEnabled call reads the flag at its mode's
								// constant index, so values needs
								// PARAMETERS_CLIMATE_EXTENDED_MODE_MAX entries.
								Boolean[] enabled_modes = new Boolean[KnxDeviceConstants.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value];

								for (int tmp = 0; tmp < KnxDeviceConstants.PARAMETERS_CLIMATE_EXTENDED_MODE_MAX.value; ++tmp)
								{
									enabled_modes[tmp] = d6.values[tmp] == 1;
								}

								modeSelectorBox.setModeEnabled(ModeSelectorBox.Mode.AUTO,
									enabled_modes[KnxDeviceConstants.PARAMETERS_CLIMATE_EXTENDED_MODE_AUTO.value]
								);

								modeSelectorBox.setModeEnabled(ModeSelectorBox.Mode.COOL,
									enabled_modes[KnxDeviceConstants.PARAMETERS_CLIMATE_EXTENDED_MODE_COOL.value]
								);

								modeSelectorBox.setModeEnabled(ModeSelectorBox.Mode.DRY,
									enabled_modes[KnxDeviceConstants.PARAMETERS_CLIMATE_EXTENDED_MODE_DRY.value]
								);

								modeSelectorBox.setModeEnabled(ModeSelectorBox.Mode.FAN,
									enabled_modes[KnxDeviceConstants.PARAMETERS_CLIMATE_EXTENDED_MODE_FAN.value]
								);

								modeSelectorBox.setModeEnabled(ModeSelectorBox.Mode.HEAT,
									enabled_modes[KnxDeviceConstants.PARAMETERS_CLIMATE_EXTENDED_MODE_HEAT.value]
								);

								modeSelectorBox.setObjControl(getObjectNumber(modeSelectorBox, ObjectType.OBJ_TYPE_CONTROL));
								modeSelectorBox.setObjStatus(getObjectNumber(modeSelectorBox, ObjectType.OBJ_TYPE_STATE));

								this.context.setObjectFlag(modeSelectorBox.getObjControl(), true);
								climaBox = modeSelectorBox;
							}
						}
						break;

						case 479:
						{
							FanSpeedBox fanBox = Log2.createFanSpeedBox(pageNumber, i);
							climaBox = fanBox;
							Container.BoundsPair data = (Container.BoundsPair) box.body;

							// first is the FanConfig ordinal and second the FanMode ordinal; the
							// range is always STANDARD.
							fanBox.setFanCfg(FanSpeedBox.FanConfig.values()[data.first]);
							fanBox.setMode(FanSpeedBox.FanMode.values()[data.second]);
							fanBox.setObjControl(getObjectNumber(fanBox, ObjectType.OBJ_TYPE_CONTROL));
							fanBox.setObjStatus(getObjectNumber(fanBox, ObjectType.OBJ_TYPE_STATE));
							fanBox.setFanRange(FanSpeedBox.FanRange.STANDARD);
							context.setObjectFlag(fanBox.getObjControl(), true);
						}
						break;

						case 480:
						{
							ClimateControlBox protectionBox = Log2.createClimateControlBox(pageNumber, i);
							climaBox = protectionBox;
							Container.PairValues data = (Container.PairValues) box.body;

							// Each option is turned on only when its record field equals 1.
							protectionBox.setProtection(data.first == 1);
							protectionBox.setAutoMode(data.second == 1);
							protectionBox.setObjControl(getObjectNumber(protectionBox, ObjectType.OBJ_TYPE_CONTROL));
							protectionBox.setObjStatus(getObjectNumber(protectionBox, ObjectType.OBJ_TYPE_STATE));
							context.setObjectFlag(protectionBox.getObjControl(), true);
						}
						break;

						default:
							climaBox = null;
							break;
					}

					zbox = climaBox;

					if (climaBox != null)
					{
						// Climate boxes also take two icons from pairs, which must hold at least
						// two ids.
						climaBox.setLabels(IconThemeManager.getInstance().getIconFileName(box.pairs[0]), IconThemeManager.getInstance().getIconFileName(box.pairs[1]));
					}
				}

				// Indicadores
				else if (category == KnxDeviceConstants.PARAMETERS_BOX_CATEGORY_INDICATOR.value)
				{
					switch (getBoxType(box.tag).ordinal())
					{
						case 491:
						{
							ValueBox valueBox = Log2.createValueBox(pageNumber, i);
							zbox = valueBox;
							// Each ValueBox case uses the date object maxY and the time object
							// minY. initPages sets these to APP_OBJECT_GN_FECHA (1) and
							// APP_SPECIAL_TIME (1029) before any page is built.
							valueBox.setObjectDate(maxY);
							valueBox.setObjectTime(minY);
							Container.PaddedArrays45 data = (Container.PaddedArrays45) box.body;
							valueBox.setNumberType(DataType2.INT32);
							// The log option is on only when the record's id field is 1.
							valueBox.setbLog(data.id == 1);
							// The update object and the status object are both the state slot,
							// slot 0 of the box.
							valueBox.setObjUpdate(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indI32.unit", pageNumber, i));
							valueBox.setObjStatus(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							// first, second and third are the enabled, threshold and hidden-icon
							// arrays that applyRange reads.
							applyRange(valueBox, data.first, data.second, data.third);
						}
						break;

						case 492:
						{
							ValueBox valueBox = Log2.createValueBox(pageNumber, i);
							zbox = valueBox;
							valueBox.setObjectDate(maxY);
							valueBox.setObjectTime(minY);
							Container.PaddedArrays46 data = (Container.PaddedArrays46) box.body;
							valueBox.setNumberType(DataType2.FLOAT32);
							valueBox.setbLog(data.id == 1);
							valueBox.setObjUpdate(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indF32.floatUnit", pageNumber, i));
							valueBox.setObjStatus(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							applyRange(valueBox, data.first, data.second, data.third);
						}
						break;

						case 499:
						{
							DisabledButtonsBox disabledBox = Log2.createDisabledButtonsBox(pageNumber, i);
							zbox = disabledBox;
							// The state object comes from slot 4, the slot the constructor sizes
							// to 14 bytes for this type.
							disabledBox.setObjStatus(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
						}
						break;

						case 446:
						{
							BinaryImageBox iconIndicator = Log2.createBinaryImageBox(pageNumber, i);
							zbox = iconIndicator;
							Container.PairArray data = (Container.PairArray) box.body;
							// values[0] and values[1] are the two state icons, looked up through
							// settingsStore rather than IconThemeManager.
							iconIndicator.setImages(settingsStore.getIconFileName(data.values[0]), settingsStore.getIconFileName(data.values[1]));
							iconIndicator.setObjStatus(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
						}
						break;

						case 447:
						{
							TextIndicatorBox binEmpty = Log2.createTextIndicatorBox(pageNumber, i);
							zbox = binEmpty;
							Container.SkipTwo binIndData = (Container.SkipTwo) box.body;

							String text1 = String.format("pg[%s].box[%s].uConfig.indBinTxt.text[0]", pageNumber, i);
							String text2 = String.format("pg[%s].box[%s].uConfig.indBinTxt.text[1]", pageNumber, i);

							binEmpty.setTexts(text1, text2);
							binEmpty.setObjStatus(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
						}
						break;

						case 448:
						{
							IndicatorImageView listIndicatorBox = Log2.createEnumImageIndicatorBox(pageNumber, i);
							zbox = listIndicatorBox;
							Container.TaggedArrays2 binIndList = (Container.TaggedArrays2) box.body;

							// Both arrays are sized for the maximum option count. Entries past tag
							// stay 0 and null, and a tag above that maximum throws
							// ArrayIndexOutOfBoundsException.
							int[] binListValues = new int[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
							String[] binListTexts = new String[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];

							for (int j = 0; j < binIndList.tag; ++j)
							{
								binListValues[j] = binIndList.second[j];
								binListTexts[j] = IconThemeManager.getInstance().getIconFileName(binIndList.first[j]);
							}

							listIndicatorBox.setOptions(binListTexts, binListValues);
							listIndicatorBox.setObjStatus(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
						}
						break;

						case 449:
						{
							EnumTextButtonBox enumBox = Log2.createEnumTextButtonBox(pageNumber, i);
							zbox = enumBox;
							Container.MatrixRecord binIndList = (Container.MatrixRecord) box.body;

							// Same sizing as the icon list, filled up to binIndList.count with
							// translation keys instead of icons.
							int[] binListValues = new int[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];
							String[] binListTexts = new String[ValueSelectorBox.OptionCount.VALUE_MAX.ordinal()];

							for (int j = 0; j < binIndList.count; ++j)
							{
								binListValues[j] = binIndList.items[j];
								binListTexts[j] = String.format("pg[%s].box[%s].uConfig.indEnumTxt.text[%s]", pageNumber, i, j);
							}

							enumBox.setOptions(binListTexts, binListValues);
							enumBox.setObjStatus(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
						}
						break;

						case 450:
						{
							ValueBox valueBox = Log2.createValueBox(pageNumber, i);
							zbox = valueBox;
							valueBox.setObjectDate(maxY);
							valueBox.setObjectTime(minY);
							Container.PaddedArrays4 data = (Container.PaddedArrays4) box.body;
							valueBox.setNumberType(DataType2.UINT8);
							valueBox.setbLog(data.id == 1);
							valueBox.setObjUpdate(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indU8.unit", pageNumber, i));
							valueBox.setObjStatus(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							applyRange(valueBox, data.first, data.second, data.third);
						}
						break;

						case 451:
						{
							ValueBox valueBox = Log2.createValueBox(pageNumber, i);
							zbox = valueBox;
							valueBox.setObjectDate(maxY);
							valueBox.setObjectTime(minY);
							Container.PaddedArrays5 data = (Container.PaddedArrays5) box.body;
							valueBox.setNumberType(DataType2.INT8);
							valueBox.setbLog(data.id == 1);
							valueBox.setObjUpdate(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indI8.unit", pageNumber, i));
							valueBox.setObjStatus(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							applyRange(valueBox, data.first, data.second, data.third);
						}
						break;

						case 452:
						{
							ValueBox valueBox = Log2.createValueBox(pageNumber, i);
							zbox = valueBox;
							valueBox.setObjectDate(maxY);
							valueBox.setObjectTime(minY);
							Container.ArraysRecord data = (Container.ArraysRecord) box.body;
							valueBox.setNumberType(DataType2.SCALING);
							valueBox.setbLog(data.id == 1);
							valueBox.setObjUpdate(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							// Scaling values use a fixed % unit instead of a translated key.
							valueBox.setUnits("%");
							valueBox.setObjStatus(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							applyRange(valueBox, data.first, data.second, data.third);
						}
						break;

						case 453:
						{
							ValueBox valueBox = Log2.createValueBox(pageNumber, i);
							zbox = valueBox;
							valueBox.setObjectDate(maxY);
							valueBox.setObjectTime(minY);
							Container.PaddedArrays7 data = (Container.PaddedArrays7) box.body;
							valueBox.setNumberType(DataType2.UINT16);
							valueBox.setbLog(data.id == 1);
							valueBox.setObjUpdate(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indU16.unit", pageNumber, i));
							valueBox.setObjStatus(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							applyRange(valueBox, data.first, data.second, data.third);
						}
						break;

						case 454:
						{
							ValueBox valueBox = Log2.createValueBox(pageNumber, i);
							zbox = valueBox;
							valueBox.setObjectDate(maxY);
							valueBox.setObjectTime(minY);
							Container.PaddedArrays8 data = (Container.PaddedArrays8) box.body;
							valueBox.setNumberType(DataType2.INT16);
							valueBox.setbLog(data.id == 1);
							valueBox.setObjUpdate(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indI16.unit", pageNumber, i));
							valueBox.setObjStatus(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							applyRange(valueBox, data.first, data.second, data.third);
						}
						break;

						case 455:
						{
							ValueBox valueBox = Log2.createValueBox(pageNumber, i);
							zbox = valueBox;
							valueBox.setObjectDate(maxY);
							valueBox.setObjectTime(minY);
							Container.PaddedArrays9 data = (Container.PaddedArrays9) box.body;
							valueBox.setNumberType(DataType2.FLOAT16);
							valueBox.setbLog(data.id == 1);
							valueBox.setObjUpdate(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							valueBox.setUnits(String.format("pg[%s].box[%s].uConfig.indF16.floatUnit", pageNumber, i));
							valueBox.setObjStatus(getObjectNumber(zbox, ObjectType.OBJ_TYPE_STATE));
							applyRange(valueBox, data.first, data.second, data.third);
						}
						break;

						default:
							zbox = null;
							break;
					}
				}

				// Especial cajas box
				else if (category == KnxDeviceConstants.PARAMETERS_BOX_CATEGORY_SPECIAL.value)
				{
					// Special boxes are built in createSpecialBox, which reads the same entry
					// again by page and box number.
					zbox = createSpecialBox(pageNumber, i);
				}

				// This category is not supported!
				else
				{
					// An unknown category is logged with its value, and the slot stays empty.
					Log2.builder("getBoxWithConfig: pageNumber: ", pageNumber, ", boxNumber: ", i, ", cat: OTHER!!!! value: ").append(category).toString();
					zbox = null;
				}

				if (zbox != null)
				{
					// The title is decoded from the entry's int array and replaces any title set
					// while the box was built.
					zbox.setTitle(BasePageController.intsToUtf8(box.ranges));

					// Two-password security follows the same header.width test that sets flag in
					// loadSecurityLabels.
					zbox.setTwoPasswordSecurity(config.body.header.width == 1);
					zbox.setBSLabelsMultilang(footer, hint, caption, message, tooltip, description);
					// The entry's size field is the ProtectionLevel ordinal and its trailer field
					// the PartProtection ordinal.
					zbox.setBoxProtectionLevel(Z41Box.ProtectionLevel.values()[config.sections[pageNumber].entries[i].size]);
					zbox.setPartProtected(Z41Box.PartProtection.values()[config.sections[pageNumber].entries[i].trailer]);
				}

				if (zbox != null)
				{
					zbox.setObjTable(context);
					zbox.setPropTable(buttonBar);
					// The box is placed at its entry index i, whatever the layout.
					page.setBox(i, zbox);
				}
			}
		}

		return page;
	}

	/**Crea una caja de la categoría especial.
	 *
	 * @param pn Número de la página.
	 * @param bn Número de la caja.
	 *
	 * @return Z41Box con la configuración interna.
	 */
	private Z41Box createSpecialBox(int pn, int bn)
	{
		// Same entry createControlPage reads. The caller then sets the title, labels and
		// protection again on the returned box.
		Container.Entry box = config.sections[pn].entries[bn];

		Z41Box sbox;

		switch (getBoxType(box.tag).ordinal())
		{
			case 481:
			{
				DimmerBox rgbBox = Log2.createDimmerBox(pn, bn);
				sbox = rgbBox;
				Container.IndexRecord data = (Container.IndexRecord) box.body;
				// data.index is a DimmerBox.ObjectMode ordinal. Red is always flagged; green and
				// blue are assigned and flagged only in individual mode, matching the slot sizes
				// the constructor gave this type.
				rgbBox.setColorType(DimmerBox.ObjectMode.values()[data.index]);
				rgbBox.setBoxType(DimmerBox.ColorType.RGB);
				rgbBox.setbColorArrow(true);
				rgbBox.setLabels(settingsStore.getIconFileName(box.pairs[0]), settingsStore.getIconFileName(box.pairs[1]));
				int objRed = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
				int objGreen = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
				int objBlue = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_B);
				rgbBox.setObjRed(objRed);
				context.setObjectFlag(objRed, true);
				if (data.index == KnxDeviceConstants.RGB_OBJECT_TYPE_INDIVIDUAL.value)
				{
					rgbBox.setObjGreen(objGreen);
					rgbBox.setObjBlue(objBlue);
					context.setObjectFlag(objGreen, true);
					context.setObjectFlag(objBlue, true);
				}
				// Queues a ColorBoxData property for this box; it goes out with the other
				// pageViews.
				pageViews.add(new ColorBoxData(pn, bn));
			}
			break;

			case 482:
			{
				DimmerBox rgbBox = Log2.createDimmerBox(pn, bn);
				sbox = rgbBox;
				Container.CodeRecord data = (Container.CodeRecord) box.body;
				// In RGBW boxes outside individual mode, the white object in slot 2 is used
				// instead of green and blue.
				rgbBox.setColorType(DimmerBox.ObjectMode.values()[data.code]);
				rgbBox.setBoxType(DimmerBox.ColorType.RGBW);
				rgbBox.setbColorArrow(true);
				rgbBox.setLabels(settingsStore.getIconFileName(box.pairs[0]), settingsStore.getIconFileName(box.pairs[1]));
				int objRed = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
				int objGreen = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
				int objBlue = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_B);
				int objWhite = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_W);
				rgbBox.setObjRed(objRed);
				context.setObjectFlag(objRed, true);
				if (data.code == KnxDeviceConstants.RGB_OBJECT_TYPE_INDIVIDUAL.value)
				{
					rgbBox.setObjGreen(objGreen);
					rgbBox.setObjBlue(objBlue);
					context.setObjectFlag(objGreen, true);
					context.setObjectFlag(objBlue, true);
				}
				else
				{
					context.setObjectFlag(objWhite, true);
					rgbBox.setObjWhite(objWhite);
				}
				pageViews.add(new ColorBoxData(pn, bn));
			}
			break;

			case 483:
			case 495:
			{
				EnergyBox energyBox = Log2.createEnergyBox(pn, bn);
				sbox = energyBox;
				energyBox.setObjectDate(maxY);
				energyBox.setObjectTime(minY);
				// Per getObjectNumber, the energy objects are power in slot 0, money in slot 2,
				// energy in slot 4, CO2 in slot 5, request in slot 6 and reset in slot 7.
				energyBox.setObjStatus(getObjectNumber(sbox, ObjectType.OBJ_TYPE_ENERGY_POWER));
				energyBox.setObjRequest(getObjectNumber(sbox, ObjectType.OBJ_TYPE_ENERGY_REQUEST));
				energyBox.setObjReboot(getObjectNumber(sbox, ObjectType.OBJ_TYPE_ENERGY_RESET));
				energyBox.setObjCO2(getObjectNumber(sbox, ObjectType.OBJ_TYPE_ENERGY_CO2));
				energyBox.setObjCost(getObjectNumber(sbox, ObjectType.OBJ_TYPE_ENERGY_MONEY));
				energyBox.setObjEnergy(getObjectNumber(sbox, ObjectType.OBJ_TYPE_ENERGY_ENERGY));
				// an energy box's record has no consumption settings: the box keeps its objects alone
				if (!(box.body instanceof Container.AltRecord))
				{
					// break leaves the switch with the box already built, so it still receives its
					// title after the switch.
					break;
				}
				Container.AltRecord data = (Container.AltRecord) box.body;
				// kind decides which record class data.body holds. size and count switch on the
				// cost and CO2 labels when they equal 1.
				energyBox.setEnergyType(data.kind);
				energyBox.setHasLabelCost(data.size == 1);
				energyBox.setHasLabelCO2(data.count == 1);

				if (data.kind == KnxDeviceConstants.PARAMETERS_CONSUMPTION_POWER.value)
				{
					Container.TripleValues power = (Container.TripleValues) data.body;
					energyBox.setHasLabelEnergyOrVolume(power.first == 1);
					energyBox.setEnergyOrVolumeUnit(power.second);
					energyBox.setInstantPowerOrFlowUnit(power.third);
				}
				else if (data.kind == KnxDeviceConstants.PARAMETERS_CONSUMPTION_GAS_WATER.value)
				{
					Container.DimensionPair flow = (Container.DimensionPair) data.body;
					energyBox.setHasLabelEnergyOrVolume(flow.first == 1);
					// For this kind, the energy or volume unit is fixed at 0, and only the flow
					// unit comes from the record.
					energyBox.setEnergyOrVolumeUnit(0);
					energyBox.setInstantPowerOrFlowUnit(flow.second);
				}

				// The currency key is set for any kind once the body is an AltRecord, even if kind
				// matched neither branch.
				energyBox.setCurrencySymbol(String.format("pg[%s].box[%s].uConfig.consum.currencySymbol", pn, bn));
			}
			break;

			case 484:
			{
				TimerBox timerBox = Log2.createTimerBox(pn, bn);
				sbox = timerBox;
				Container.SpanRecord data = (Container.SpanRecord) box.body;
				// start set to 1 makes this a scene timer; end is stored as the mode index.
				timerBox.setSceneTimer(data.start == 1);
				timerBox.setObjStatus(getObjectNumber(sbox, ObjectType.OBJ_TYPE_STATE));
				timerBox.modeIndex = data.end;
				pageViews.add(new TimerProperty(pn, bn));
			}
			break;

			case 485:
			{
				WeeklyTimerBox weeklyBox = Log2.createWeeklyTimerBox(pn, bn);
				sbox = weeklyBox;
				Container.ConditionalRecord data = (Container.ConditionalRecord) box.body;
				weeklyBox.setSceneTimer(data.kind == 1);
				weeklyBox.setObjStatus(getObjectNumber(sbox, ObjectType.OBJ_TYPE_STATE));
				// title, subtitle and header are the defaults. A binary or scene timer then
				// replaces the matching strings with per-box text keys.
				weeklyBox.setTimeOffStr(title);
				weeklyBox.setTimeOnStr(subtitle);
				weeklyBox.setTimeSceneStr(header);
				// config.body.tables.count gives the first day of the week, the same value the
				// chrono thermostat and calendar boxes use.
				weeklyBox.setFirstDayOfWeek(config.body.tables.count);
				weeklyBox.setWeekdayLetter(labels);

				if (data.kind == KnxDeviceConstants.PARAMETERS_WEEKLY_TIMER_BIT.value)
				{
					String textOff = String.format("pg[%s].box[%s].uConfig.weeklyTimer.uCfg.bin.txt[%s]",
						pn, bn, KnxDeviceConstants.PARAMETERS_TIMER_STR_BIN_OFF.value);
					String textOn = String.format("pg[%s].box[%s].uConfig.weeklyTimer.uCfg.bin.txt[%s]",
						pn, bn, KnxDeviceConstants.PARAMETERS_TIMER_STR_BIN_ON.value);
					weeklyBox.setTimeOffStr(textOff);
					weeklyBox.setTimeOnStr(textOn);
				}
				else if (data.kind == KnxDeviceConstants.PARAMETERS_WEEKLY_TIMER_SCENE.value)
				{
					weeklyBox.setTimeSceneStr(String.format("pg[%s].box[%s].uConfig.weeklyTimer.uCfg.scene.txt", pn, bn));
				}

				// The record's value field is stored as the box's timer status.
				weeklyBox.timerStatus = data.value;
				pageViews.add(new TimerProperty(pn, bn));
			}
			break;

			case 486:
			{
				AlarmIndicator periodicBox = Log2.createAlarmIndicator(pn, bn);
				sbox = periodicBox;
				// The alarm indicator writes its control object, slot 1, so the object is flagged
				// before it is assigned.
				int objControl = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL);
				context.setObjectFlag(objControl, true);
				periodicBox.setObjControl(objControl);
				pageViews.add(new AlarmData(pn, bn, false, false));
				periodicBox.setPeriodic(((Container.TripleRecord) box.body).value == 1);
			}
			break;

			case 487:
			{
				ChronoThermostatBox chronoBox = Log2.createChronoThermostatBox(pn, bn);
				sbox = chronoBox;
				Container.ThirdValue data = (Container.ThirdValue) box.body;
				chronoBox.setObjStatus(getObjectNumber(sbox, ObjectType.OBJ_TYPE_STATE));
				chronoBox.setFirstDayOfWeek(config.body.tables.count);
				chronoBox.setWeekdayLetter(labels);
				chronoBox.mode = data.value;

				// The custom timer property is queued only on platforms that report support for
				// it.
				if (Platform.supportsCustomTimer())
				{
					pageViews.add(new PropertyLCustomTimer(pn, bn));
				}
			}
			break;

			case 490:
			{
				// Built with new instead of a Log2 factory, so page and box numbers are set by
				// hand. No object number is looked up for this box.
				CalendarBox calendarBox = new CalendarBox();
				sbox = calendarBox;
				sbox.setPageNumber(pn);
				sbox.setBoxNumber(bn);
				calendarBox.setObjectDate(maxY);
				calendarBox.setFirstDayOfWeek(config.body.tables.count);
				calendarBox.setWeekdayLetter(labels);

				// Twelve month keys, numbered 0 to 11.
				for (int month = 0; month < 12; month++)
				{
					calendarBox.setMonthName(month, String.format("general.calendar.monthString[%s].string", month));
				}

				calendarBox.setBtnIcon(settingsStore.getIconFileName(box.pairs[0]));
			}
			break;

			case 493:
			{
				DimmerBox rgbBox = Log2.createDimmerBox(pn, bn);
				sbox = rgbBox;
				Container.CountRecord data = (Container.CountRecord) box.body;
				rgbBox.setColorType(DimmerBox.ObjectMode.values()[data.count]);
				rgbBox.setBoxType(DimmerBox.ColorType.RGB);
				rgbBox.setbColorArrow(true);
				rgbBox.setLabels(settingsStore.getIconFileName(box.pairs[0]), settingsStore.getIconFileName(box.pairs[1]));
				int objRed = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
				int objGreen = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
				int objBlue = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_B);
				rgbBox.setObjRed(objRed);
				context.setObjectFlag(objRed, true);
				if (data.count == KnxDeviceConstants.RGB_OBJECT_TYPE_INDIVIDUAL.value)
				{
					rgbBox.setObjGreen(objGreen);
					rgbBox.setObjBlue(objBlue);
					context.setObjectFlag(objGreen, true);
					context.setObjectFlag(objBlue, true);
				}
				// Intensity uses slot 3 and is always flagged, whatever the colour mode.
				int objIntensity = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_INTENSITY);
				rgbBox.setObjIntensity(objIntensity);
				context.setObjectFlag(objIntensity, true);
				// A long press sends the 100% dimming step.
				rgbBox.setLongPressCommand(DimmerBox.DimStep.KNX_DPT_DIM_STEP_100);
				pageViews.add(new ColorBoxData(pn, bn));
			}
			break;

			case 494:
			{
				DimmerBox rgbBox = Log2.createDimmerBox(pn, bn);
				sbox = rgbBox;
				Container.OffsetRecord data = (Container.OffsetRecord) box.body;
				rgbBox.setColorType(DimmerBox.ObjectMode.values()[data.offset]);
				rgbBox.setBoxType(DimmerBox.ColorType.RGBW);
				rgbBox.setbColorArrow(true);
				rgbBox.setLabels(settingsStore.getIconFileName(box.pairs[0]), settingsStore.getIconFileName(box.pairs[1]));
				int objRed = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_R);
				int objGreen = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_G);
				int objBlue = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_B);
				int objWhite = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_W);
				rgbBox.setObjRed(objRed);
				context.setObjectFlag(objRed, true);
				if (data.offset == KnxDeviceConstants.RGB_OBJECT_TYPE_INDIVIDUAL.value)
				{
					rgbBox.setObjGreen(objGreen);
					rgbBox.setObjBlue(objBlue);
					context.setObjectFlag(objGreen, true);
					context.setObjectFlag(objBlue, true);
				}
				else
				{
					context.setObjectFlag(objWhite, true);
					rgbBox.setObjWhite(objWhite);
				}
				int objIntensity = getObjectNumber(sbox, ObjectType.OBJ_TYPE_CONTROL_RGB_INTENSITY);
				rgbBox.setObjIntensity(objIntensity);
				context.setObjectFlag(objIntensity, true);
				rgbBox.setLongPressCommand(DimmerBox.DimStep.KNX_DPT_DIM_STEP_100);
				pageViews.add(new ColorBoxData(pn, bn));
			}
			break;

			case 496:
			{
				MacroControlBox macroBox = new MacroControlBox();
				sbox = macroBox;
				// Page and box numbers must be set before getObjectNumber, which reads them from
				// the box.
				sbox.setPageNumber(pn);
				sbox.setBoxNumber(bn);
				// Macro status comes from slot 6. Control asks for OBJ_TYPE_STATE and so gets slot
				// 0, and the scene object is the shared receive-scene object, index 3.
				macroBox.setObjStatus(getObjectNumber(sbox, ObjectType.OBJ_TYPE_MACRO_STATUS));
				macroBox.setObjControl(getObjectNumber(sbox, ObjectType.OBJ_TYPE_STATE));
				macroBox.setObjControlScene(ObjectIndex.APP_OBJECT_GN_ESCENAS_RECEIVE.index());
				Container.SwitchRecord data = (Container.SwitchRecord) box.body;
				macroBox.seteTriggerType(data.kind);

				// El disparador puede ser binario o de escena.
				try
				{
					// Only the cast that matches data.body's class succeeds. The other throws
					// ClassCastException, which is ignored, so a body of neither class sets no
					// trigger.
					macroBox.seteBinTrigger(((Container.TypeRecord) data.body).type);
				}
				catch (ClassCastException e) {}

				try
				{
					macroBox.setPlayTriggerScene(((Container.WordPair) data.body).first);
					macroBox.setStopTriggerScene(((Container.WordPair) data.body).second);
				}
				catch (ClassCastException e) {}

				macroBox.seteStartedType(data.size);

				// The started value comes from count only for the binary or scene object types;
				// any other type uses 0.
				if (data.size == KnxDeviceConstants.PARAMETERS_MACRO_OBJECT_BIN.value || data.size == KnxDeviceConstants.PARAMETERS_MACRO_OBJECT_SCENE.value)
				{
					macroBox.seteStarted(data.count);
				}
				else
				{
					macroBox.seteStarted(0);
				}
			}
			break;

			case 497:
			{
				PlannerObjectBox enableBox = new PlannerObjectBox();
				sbox = enableBox;
				sbox.setPageNumber(pn);
				sbox.setBoxNumber(bn);
				Container.LevelRecord data = (Container.LevelRecord) box.body;
				enableBox.setObjStatus(getObjectNumber(sbox, ObjectType.OBJ_TYPE_STATE));
				// The record's level field sets the enable value; state is slot 0 of the box.
				enableBox.seteEnableVal(data.level);
			}
			break;

			case 498:
			{
				TriggerPage triggerBox = new TriggerPage();
				sbox = triggerBox;
				sbox.setPageNumber(pn);
				sbox.setBoxNumber(bn);
				Container.LengthRecord data = (Container.LengthRecord) box.body;
				triggerBox.setObjStatus(getObjectNumber(sbox, ObjectType.OBJ_TYPE_STATE));
				// The record's length field selects the trigger; state is slot 0.
				triggerBox.seteTrigger(data.length);
			}
			break;

			case 500:
			{
				PageTargetBox linkBox = new PageTargetBox();
				sbox = linkBox;
				sbox.setPageNumber(pn);
				sbox.setBoxNumber(bn);
				Container.FlagRecord data = (Container.FlagRecord) box.body;
				linkBox.setBtnIcon(settingsStore.getIconFileName(box.pairs[0]));
				// The record's flag field is the page this box links to.
				linkBox.setTargetPage(data.flag);
			}
			break;

			case 501:
			{
				// selector picks a line in config.tableIndex.frames, and that frame's value
				// decides which kind of box is built.
				int line = ((Container.SelectorRecord) box.body).selector;
				int intercomType = config.tableIndex.frames[line].value;

				if (intercomType == KnxDeviceConstants.PARAMETERS_INTERCOM_TYPE_PRIVATE.value)
				{
					LockedButtonBox privateBox = new LockedButtonBox();
					sbox = privateBox;
					sbox.setPageNumber(pn);
					sbox.setBoxNumber(bn);
					privateBox.setLabels(settingsStore.getIconFileName(box.pairs[0]), settingsStore.getIconFileName(box.pairs[1]));
					// Private and community intercom boxes are both created disabled, each with
					// its own icon layout.
					sbox.setEnabled(false);
				}
				else if (intercomType == KnxDeviceConstants.PARAMETERS_INTERCOM_TYPE_COMMUNITY.value)
				{
					DisabledButtonsBox communityBox = new DisabledButtonsBox();
					sbox = communityBox;
					sbox.setPageNumber(pn);
					sbox.setBoxNumber(bn);
					communityBox.setBtnIcon(settingsStore.getIconFileName(box.pairs[0]));
					sbox.setEnabled(false);
				}
				else
				{
					// Any other intercom type yields no box, so the slot stays empty.
					sbox = null;
				}
			}
			break;

			case 502:
			{
				Container.SkipValue data = (Container.SkipValue) box.body;
				ToggleButtonBox callBox = Log2.createToggleBox(pn, bn);
				sbox = callBox;
				callBox.setBtnIcon(settingsStore.getIconFileName(box.pairs[0]));
				// The call toggle takes its icon from the first id and starts disabled.
				sbox.setEnabled(false);
			}
			break;

			default:
				sbox = null;
				break;
		}

		if (sbox != null)
		{
			sbox.setTitle(BasePageController.intsToUtf8(box.ranges));
		}

		return sbox;
	}

	/**Aplica la configuración de cada nivel a la caja de valor.
	 *
	 * @param valueBox  Caja de valor a configurar.
	 * @param enabled  Array con los niveles activados.
	 * @param threshold  Array con los umbrales de cada nivel (a partir del cuarto).
	 * @param hiddenIcon  Array con los iconos ocultos de cada nivel (a partir del cuarto).
	 */
	private void applyRange(ValueBox valueBox, int[] enabled, int[] threshold, int[] hiddenIcon)
	{
		// Levels 0 to 2 have no threshold or hidden-icon entry and are always cleared. Level i
		// from 3 up reads index i - 3, so level 4 uses threshold[1] and hiddenIcon[1]. enabled
		// needs PARAMETERS_ZOOM_LEVEL_MAX entries, the other two that many minus 3.
		for (int i = 0, size = KnxDeviceConstants.PARAMETERS_ZOOM_LEVEL_MAX.value; i < size; ++i)
		{
			valueBox.setEnabledFlag(i, enabled[i] == 1);

			if (i < 3)
			{
				valueBox.setBottomFlag(i, false);
				valueBox.setFlag(i, false);
			}
			else
			{
				valueBox.setBottomFlag(i, threshold[i-3] == 1);
				valueBox.setFlag(i, hiddenIcon[i-3] == 1);
			}
		}
	}

	/**Devuelve la caja de la página de configuración.
	 *
	 * @param boxNumber Número de la caja a crear.
	 *
	 * @return Z41Box de la caja creada.
	 */
	private Z41Box createConfigBox(int boxNumber)
	{
		Container.Preamble dconf = config.preamble;

		PropertyManager buttonBar = this.buttonBar;
		String ipAddress, version;
		TextRecord textRecord;

		// Device information comes from the property table. Without it, the IP and version texts
		// are empty; with it, the version is the second field, a slash and the formatted third
		// field.
		if (buttonBar != null && (textRecord = (TextRecord) Log2.findDeviceInfo(buttonBar)) != null)
		{
			ipAddress = textRecord.getFirst();
			version = textRecord.getSecond() + "/" + DeviceFamily.getInstance().formatLabel(textRecord.getThird());
		}
		else
		{
			version = "";
			ipAddress = "";
		}

		Z41Box zbox = null;

		// A config box is built only when its preamble value is 1; otherwise null is returned and
		// no title is set.
		if(dconf.values[boxNumber].value == 1)
		{
			if(boxNumber == KnxDeviceConstants.PARAMETERS_CONFIG_BOX_TIME.value){
				TimeSettingBox timeSettingBox = new TimeSettingBox();
				zbox = timeSettingBox;
				timeSettingBox.setObjectDate(maxY);
				// Uses the hour object minX (0), the date object maxY (1) and the special time
				// object minY (1029), all set by initPages before pages are built.
				timeSettingBox.setObjectTime(minX);
				timeSettingBox.setObjectTimeSpecial(minY);
			}
			else if(boxNumber == KnxDeviceConstants.PARAMETERS_CONFIG_BOX_DEVICE.value){
				// Four inner boxes in a fixed order: LED switch, restart toggle, IP text and
				// version text. The casts below depend on that order.
				Z41Box[] apps = new Z41Box[]{
					new SwitchBox(),
					new ToggleButtonBox(),
					new TextIndicatorBox(),
					new TextIndicatorBox(),
				};

				SwitchBox ledBox = (SwitchBox) apps[0];
				ledBox.setLabels(
						settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_OFF_1.value),
						settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_ON_1.value)
				);
				ledBox.setLabel(IndicatorState.OFF, settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_OFF_1.value));
				ledBox.setLabel(IndicatorState.ON, settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_ON_1.value));
				// The switch reads the APP_SPECIAL_OBJECT_PROG_LED object, index 1009, and starts
				// disabled.
				ledBox.setObjStatus(ObjectIndex.APP_SPECIAL_OBJECT_PROG_LED.index());
				ledBox.setEnabled(false);
				ledBox.setTitleByKey("device.box[0].titleLabel");

				ToggleButtonBox restartBox = (ToggleButtonBox) apps[1];
				restartBox.setBtnIcon(settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_RESTART.value));
				restartBox.setEnabled(false);
				restartBox.setTitleByKey("device.box[1].titleLabel");

				TextIndicatorBox ipInfo = (TextIndicatorBox) apps[2];
				// Each info text is shown only when its shortTable flag is 1; otherwise the
				// indicator gets an empty string.
				ipInfo.setTextIndicator(config.shortTable.values[KnxDeviceConstants.PARAMETERS_DIALOG_DEVICE_BOX_IP_ADDRESS.value].value != 1 ? "" : ipAddress);
				ipInfo.setTitleByKey("device.box[" + KnxDeviceConstants.PARAMETERS_DIALOG_DEVICE_BOX_IP_ADDRESS.value + "].titleLabel");

				TextIndicatorBox versionInfo = (TextIndicatorBox) apps[3];
				versionInfo.setTextIndicator(config.shortTable.values[KnxDeviceConstants.PARAMETERS_DIALOG_DEVICE_BOX_VERSION.value].value != 1 ? "" : version);
				versionInfo.setTitleByKey("device.box[" + KnxDeviceConstants.PARAMETERS_DIALOG_DEVICE_BOX_VERSION.value + "].titleLabel");

				GroupBox group = new GroupBox(apps);
				// The group shows the TOOL icon, and the group opens its inner boxes in a dialog.
				group.setBtnIcon(Icon.TOOL.toString());
				zbox = group;
				zbox.setOnDialog(true);
			} else if(boxNumber == KnxDeviceConstants.PARAMETERS_CONFIG_BOX_ALARMLOG.value){
				AlarmLogBox alarmLogBox = new AlarmLogBox();
				zbox = alarmLogBox;
				alarmLogBox.setOnDialog(true);
			} else if(boxNumber == KnxDeviceConstants.PARAMETERS_CONFIG_BOX_PROFILE.value){
				// createProfileBox returns a ZDimmerHelper, ZDimmerHelper, ValueSelectorBox and
				// ThemeSelectorBox for these four numbers; the casts below rely on that.
				Z41Box[] apps = new Z41Box[] {
					createProfileBox(KnxDeviceConstants.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value),
					createProfileBox(KnxDeviceConstants.PARAMETERS_PROFILE_BOX_CONTRAST.value),
					createProfileBox(KnxDeviceConstants.PARAMETERS_PROFILE_BOX_MELODY.value),
					createProfileBox(KnxDeviceConstants.PARAMETERS_PROFILE_BOX_THEME.value),
				};

				((ZDimmerHelper) apps[0]).setOnDialog(true);
				((ZDimmerHelper) apps[1]).setOnDialog(true);
				((ValueSelectorBox) apps[2]).setOnDialog(true);
				((ThemeSelectorBox) apps[3]).setOnDialog(true);

				GroupBox group = new GroupBox(apps);
				group.setBtnIcon(settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_THEMES.value));
				zbox = group;
				zbox.setOnDialog(true);
			} else if(boxNumber == KnxDeviceConstants.PARAMETERS_CONFIG_BOX_ERRORLOG.value){
				ErrorLogBox errorLogBox = new ErrorLogBox();
				zbox = errorLogBox;
				errorLogBox.setOnDialog(true);
			} else if(boxNumber == KnxDeviceConstants.PARAMETERS_CONFIG_BOX_VOIP.value){
				ToggleButtonBox voipBox = new ToggleButtonBox();
				zbox = voipBox;
				voipBox.setBtnIcon(settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_DENY_CALL_2.value));
				voipBox.setEnabled(false);
			} else if(boxNumber == KnxDeviceConstants.PARAMETERS_CONFIG_BOX_NTC_CALIBRATION.value){
				ZDimmerHelper calibrationBox = new ZDimmerHelper();
				zbox = calibrationBox;
				calibrationBox.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
				calibrationBox.setLabels(
					settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_TEMP_DECREASE.value),
					settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_TEMP_INCREASE.value)
				);

				// The bounds are given as 16-bit float encodings of -500 and 500, with steps of 10
				// and 100. Status and control share the NTC calibration object, index 1026.
				calibrationBox.setRange(
					DataType2.FLOAT16,
					DataPoint.encodeFloat16(-500),
					DataPoint.encodeFloat16(500)
				);

				calibrationBox.setSteps(10, 100);
				calibrationBox.setObjStatus(ObjectIndex.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index());
				calibrationBox.setObjControl(ObjectIndex.APP_SPECIAL_OBJECT_NTC_CALIBRATION.index());
				calibrationBox.setOnDialog(true);
			} else if(boxNumber == KnxDeviceConstants.PARAMETERS_CONFIG_BOX_PAIRING.value){
				ToggleButtonBox pairingBox = new ToggleButtonBox();
				zbox = pairingBox;
				pairingBox.setBtnIcon(settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_INFO_PHONE.value));
				pairingBox.setEnabled(false);
			}
		}

		if (zbox != null)
		{
			// Every built config box gets its title key from its number, for example
			// config.box[3].titleLabel.
			zbox.setTitleByKey(String.format("config.box[%s].titleLabel", boxNumber));
		}

		return zbox;
	}

	/**Crea una caja interna para el apartado de perfil de la aplicación.
	 *
	 * @param boxNumber Número de la caja interna.
	 *
	 * @return Caja interna creada.
	 */
	private Z41Box createProfileBox(int boxNumber)
	{
		DualLabelBox profile;

		if(boxNumber == KnxDeviceConstants.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value){
			ZDimmerHelper brightnessBox = new ZDimmerHelper();
			profile = brightnessBox;
			brightnessBox.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
			profile.setLabels(
				settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_BRIGHTNESS_DOWN.value),
				settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_BRIGHTNESS_UP.value)
			);

			// Brightness and contrast use a 0 to 100 scaling range with steps 1 and 10. One
			// special object, 1011 or 1012, serves as both status and control, and both boxes
			// start disabled.
			brightnessBox.setRange(DataType2.SCALING,0,100);
			brightnessBox.setSteps(1,10);
			brightnessBox.setObjStatus(ObjectIndex.APP_SPECIAL_OBJECT_OSPEC_BRIGHTNESS.index());
			profile.setObjControl(ObjectIndex.APP_SPECIAL_OBJECT_OSPEC_BRIGHTNESS.index());
			profile.setEnabled(false);
		} else if(boxNumber == KnxDeviceConstants.PARAMETERS_PROFILE_BOX_CONTRAST.value){
			ZDimmerHelper contrastBox = new ZDimmerHelper();
			profile = contrastBox;
			contrastBox.setBtnConf(SliderDirection.LEFT_DEC_RIGHT_INC);
			profile.setLabels(
				settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_CONTRAST_DOWN.value),
				settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_CONTRAST_UP.value)
			);

			contrastBox.setRange(DataType2.SCALING,0,100);
			contrastBox.setSteps(1,10);
			contrastBox.setObjStatus(ObjectIndex.APP_SPECIAL_OBJECT_OSPEC_CONTRAST.index());
			profile.setObjControl(ObjectIndex.APP_SPECIAL_OBJECT_OSPEC_CONTRAST.index());
			profile.setEnabled(false);
		} else if(boxNumber == KnxDeviceConstants.PARAMETERS_PROFILE_BOX_MELODY.value){
			ValueSelectorBox melodyBox = new ValueSelectorBox();
			profile = melodyBox;
			profile.setLabels(
				settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_ARROW_LEFT.value),
				settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_ARROW_RIGHT.value)
			);

			// Four options with values 0, 85, 170 and 255, spaced 85 apart over the byte range.
			// The first icon comes from settingsStore; the other three are fixed file names.
			melodyBox.setOptions(
				new String[] {
					settingsStore.getIconFileName(KnxDeviceConstants.PARAMETERS_ICON_SOUND_STOP.value),
					"ventilacion_1_3.png",
					"ventilacion_2_3.png",
					"ventilacion_3_3.png"
				},

				new int[] {0, 85, 170, 255}
			);

			profile.setObjControl(ObjectIndex.APP_SPECIAL_OBJECT_OSPEC_MELODY.index());
			melodyBox.setObjStatus(ObjectIndex.APP_SPECIAL_OBJECT_OSPEC_MELODY.index());
			profile.setEnabled(false);
		} else if(boxNumber == KnxDeviceConstants.PARAMETERS_PROFILE_BOX_THEME.value) {
			profile = new ThemeSelectorBox();
			// The theme selector is enabled only when its shortTable4 flag is 1, and it alone gets
			// the property table here.
			profile.setEnabled(config.shortTable4.values[KnxDeviceConstants.PARAMETERS_DIALOG_PROFILE_BOX_THEME.value].value == 1);
			profile.setPropTable(buttonBar);
		} else {
			profile = null;
		}

		if(profile != null){
			// Every profile box reports the profile page position as its page, with its profile
			// number as box number and title index.
			profile.setPageNumber(DeviceFamily.getInstance().profilePosition);
			profile.setBoxNumber(boxNumber);
			profile.setTitleByKey(String.format("profile.box[%s].titleLabel", boxNumber));
			profile.setObjTable(context);
		}

		return profile;
	}

	/**Devuelve la clave del mensaje que corresponde con el título de la página especificada.
	 *
	 * @param pageNumber Número de página
	 *
	 * @return String con clave.
	 */
	private String getPageTitleKey(int pageNumber)
	{
		// Pages that are neither control, menu nor config get the key "-".
		String key = "-";

		if (pageNumber < DeviceFamily.getInstance().controlPages)
		{
			// For example, page 3 gives pg[3].uTitleLabel[0].string.
			key = String.format("pg[%s].uTitleLabel[0].string", pageNumber);
		}
		else if (pageNumber == DeviceFamily.getInstance().menuPosition)
		{
			key = String.format("menu.uTitleLabel[%s].string", 0);
		}
		else if (pageNumber == DeviceFamily.getInstance().configPosition)
		{
			key = String.format("config.uTitleLabel[%s].string", 0);
		}

		return key;
	}

	/**Devuelve el tipo de caja para el código especificado.
	 *
	 * @param boxOffset Código del tipo de caja.
	 *
	 * @return Tipo de caja.
	 */
	protected KnxDeviceConstants getBoxType(int boxOffset)
	{
		// Codes at or above the table length give PARAMETERS_BOX_TYPE_MAX. A negative code passes
		// the test and makes the array access throw.
		KnxDeviceConstants btype = KnxDeviceConstants.PARAMETERS_BOX_TYPE_MAX;

		if (boxOffset < boxTypes.length)
		{
			btype = boxTypes[boxOffset];
		}

		return btype;
	}

	/**Tamaño de cada objeto KNX, por número de objeto. */
	private static final DataPoint.ObjectSize[] objectSizes;

	/**
	 * Fills the default size of each of the 1031 object numbers, 0 to 1030, once per class. The
	 * constructor copies them into the object table and then overrides box slots by type.
	 */
	static
	{
		DataPoint.ObjectSize oneBit = DataPoint.ObjectSize.OBJ_SIZE_1BIT;
		DataPoint.ObjectSize oneByte = DataPoint.ObjectSize.OBJ_SIZE_1BYTE;
		DataPoint.ObjectSize twoBytes = DataPoint.ObjectSize.OBJ_SIZE_2BYTE;
		DataPoint.ObjectSize threeBytes = DataPoint.ObjectSize.OBJ_SIZE_3BYTE;
		DataPoint.ObjectSize fourBytes = DataPoint.ObjectSize.OBJ_SIZE_4BYTE;
		DataPoint.ObjectSize fourteenBytes = DataPoint.ObjectSize.OBJ_SIZE_14BYTE;

		DataPoint.ObjectSize[] sizes = new DataPoint.ObjectSize[1031];

		// Objetos generales
		sizes[0] = sizes[1] = threeBytes;
		sizes[2] = sizes[3] = oneByte;
		sizes[4] = sizes[5] = twoBytes;
		sizes[6] = oneByte;
		sizes[7] = twoBytes;
		// fill's end index is exclusive: 8 to 16 are one bit, 17 to 20 are fourteen bytes, and the
		// call below it covers 22 to 25.
		Arrays.fill(sizes, 8, 17, oneBit);
		Arrays.fill(sizes, 17, 21, fourteenBytes);
		sizes[21] = oneBit;
		Arrays.fill(sizes, 22, 26, oneByte);

		// Objetos de las cajas: 8 por caja
		for (int base = 26; base < 794; base += 8)
		{
			// 96 blocks from 26 to 793, the range reserved before APP_OBJECT_VOIP_T_OFFSET. In
			// each block, slots 0 to 3 are one byte, 4 is fourteen bytes, 5 is two bytes, and 6
			// and 7 are one bit; the block at 34 makes 38 fourteen bytes.
			Arrays.fill(sizes, base, base + 4, oneByte);
			sizes[base + 4] = fourteenBytes;
			sizes[base + 5] = twoBytes;
			sizes[base + 6] = sizes[base + 7] = oneBit;
		}

		// From 794 on, sizes follow the objects after the box range, up to 1030, the last entry of
		// the array.
		sizes[794] = oneBit;
		sizes[795] = sizes[796] = oneByte;
		sizes[797] = fourteenBytes;
		sizes[798] = sizes[799] = oneBit;
		sizes[800] = oneByte;
		Arrays.fill(sizes, 801, 882, oneBit);
		sizes[882] = sizes[883] = oneByte;
		Arrays.fill(sizes, 884, 887, twoBytes);
		sizes[887] = oneByte;
		Arrays.fill(sizes, 888, 894, oneBit);
		sizes[894] = oneByte;
		sizes[895] = twoBytes;
		sizes[896] = oneBit;
		Arrays.fill(sizes, 897, 901, twoBytes);
		Arrays.fill(sizes, 901, 906, oneBit);
		sizes[906] = sizes[907] = oneByte;
		Arrays.fill(sizes, 908, 914, oneBit);
		Arrays.fill(sizes, 914, 917, twoBytes);
		sizes[917] = oneByte;
		Arrays.fill(sizes, 918, 924, oneBit);
		sizes[924] = oneByte;
		sizes[925] = twoBytes;
		sizes[926] = oneBit;
		Arrays.fill(sizes, 927, 931, twoBytes);
		Arrays.fill(sizes, 931, 936, oneBit);
		sizes[936] = sizes[937] = oneByte;
		Arrays.fill(sizes, 938, 946, oneBit);
		sizes[946] = twoBytes;
		Arrays.fill(sizes, 947, 951, oneBit);
		Arrays.fill(sizes, 951, 966, oneByte);
		Arrays.fill(sizes, 966, 974, fourteenBytes);
		sizes[974] = twoBytes;
		sizes[975] = sizes[976] = oneByte;
		sizes[977] = threeBytes;
		Arrays.fill(sizes, 978, 981, oneByte);
		sizes[981] = sizes[982] = twoBytes;
		sizes[983] = fourBytes;
		Arrays.fill(sizes, 984, 1004, oneByte);
		sizes[1004] = oneBit;
		sizes[1005] = sizes[1006] = threeBytes;
		Arrays.fill(sizes, 1007, 1027, oneBit);
		Arrays.fill(sizes, 1027, 1031, oneByte);

		objectSizes = sizes;
	}

	/** Inicializa las páginas y registra las propiedades recolectadas. */
	public void registerObjects()
	{
		// initPages builds every page and fills pageViews. They are sent here in one batch,
		// because getPage does not send them while initialized is false.
		initPages();

		if (buttonBar != null && pageViews.size() > 0)
		{
			buttonBar.sendProperties((PropertyBase[]) pageViews.toArray(new PropertyBase[pageViews.size()]));
		}
		// Each ThemeSetting among the queued properties passes its theme ordinal to the icon theme
		// manager.
		for (PropertyBase p : pageViews) {
			if (p instanceof ThemeSetting) {
				ThemeSetting pt = (ThemeSetting)p;
				IconThemeManager.getInstance().setTheme(IconThemeManager.ThemeFile.values()[pt.getTheme()]);
			}
		}
	}

	/**Inicializa el controlador de idioma. */
	protected void initLanguage()
	{
		// The observer uses the language object (index 6) and the ISO code object (index 7).
		// notifyLanguage is called at once, before the constructor builds any page.
		languageHandler = new LanguageChangeObserver(context, buttonBar);
		languageHandler.setLangObjectId(ObjectIndex.APP_OBJECT_GN_LANGUAGE.index());
		languageHandler.setSecondObjectId(ObjectIndex.APP_OBJECT_GN_LANGUAGE_ISO_CODE.index());
		languageHandler.notifyLanguage();
	}

	/**Establece los objetos comunes y crea todas las páginas. */
	protected void initPages()
	{
		// Labels load first because boxes built below copy labels, flag and the six security
		// texts.
		loadSecurityLabels();

		// ThemeSetting and PasswordSettings go into pageViews ahead of any property queued by the
		// boxes.
		pageViews.add(new ThemeSetting());
		pageViews.add(new PasswordSettings());

		Z41GuiMain gui = DeviceFamily.getInstance().communicator.getGui().getGui();

		// header.height is a ProtectAgainMode ordinal, and header.mode gives the minutes.
		gui.protectAgainMode = Z41GuiMain.ProtectAgainMode.values()[config.body.header.height];
		gui.protectAgainMinutes = config.body.header.mode;

		// The inherited enabled field is true only when the config version field is 1.
		enabled = config.body.version == 1;

		// Objetos comunes de fecha y hora
		minX = ObjectIndex.APP_OBJECT_GN_HORA.index();
		// minX becomes 0 (hour), minY 1029 (special time) and maxY 1 (date); boxes built later
		// read these fields.
		minY = ObjectIndex.APP_SPECIAL_TIME.index();
		maxY = ObjectIndex.APP_OBJECT_GN_FECHA.index();

		// Por defecto, sin objeto de temperatura.
		maxX = Integer.MAX_VALUE;

		// flags selects the temperature object, 4 for internal or 5 for external; any other value
		// keeps Integer.MAX_VALUE.
		if (config.body.flags == KnxDeviceConstants.PARAMETERS_SHOW_TEMP_INTERNAL.value)
		{
			maxX = ObjectIndex.APP_OBJECT_GN_TEMPERATURA_REAL.index();
		}
		else if (config.body.flags == KnxDeviceConstants.PARAMETERS_SHOW_TEMP_EXTERNAL.value)
		{
			maxX = ObjectIndex.APP_OBJECT_GN_EXTERNAL_TEMP.index();
		}

		if (buttonBar != null){
			TextRecord textRecord = (TextRecord) Log2.findDeviceInfo(buttonBar);
			if(textRecord != null){
				// labelOne takes the device record's third field and labelTwo its second.
				DeviceFamily.getInstance().labelOne = textRecord.getThird();
				DeviceFamily.getInstance().labelTwo = textRecord.getSecond();
			}
		}

		// Pages are requested from 0 upward, so every control page is built before the menu page.
		for(int i = 0; i < DeviceFamily.getInstance().totalPages; i++){
			getPage(i);
		}
	}

	/**Carga los textos traducidos de los días y de los diálogos de seguridad. */
	protected void loadSecurityLabels()
	{
		// The lookahead splits before every character except the first, giving one string per
		// character: "abc" becomes "a", "b", "c".
		labels = TextLocalizer.translate("general.calendar.weekdays").split("(?!^)");

		// Each of the six security dialog texts is looked up by its KnxDeviceConstants value
		// inside the same key pattern.
		footer = TextLocalizer.translateFormat(
			"general.security.label[%s]",
			KnxDeviceConstants.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_1.value
		);

		hint = TextLocalizer.translateFormat(
			"general.security.label[%s]",
			KnxDeviceConstants.APP_SECURITY_DIALOG_TEXT_ENTER_PASSWORD_2.value
		);

		caption = TextLocalizer.translateFormat(
			"general.security.label[%s]",
			KnxDeviceConstants.APP_SECURITY_DIALOG_TEXT_ERROR.value
		);

		message = TextLocalizer.translateFormat(
			"general.security.label[%s]",
			KnxDeviceConstants.APP_SECURITY_DIALOG_TEXT_NEW_1.value
		);

		tooltip = TextLocalizer.translateFormat(
			"general.security.label[%s]",
			KnxDeviceConstants.APP_SECURITY_DIALOG_TEXT_NEW_2.value
		);

		description = TextLocalizer.translateFormat(
			"general.security.label[%s]",
			KnxDeviceConstants.APP_SECURITY_DIALOG_TEXT_UPDATED.value
		);

		// true when header.width is 1; control and menu boxes then use two-password security.
		flag = config.body.header.width == 1;
	}

	/**Identifica el número de objeto KNX de una caja.
	 *
	 * @param box Caja de la que se obtiene el número de objeto.
	 * @param customEnum Tipo de objeto dentro de la caja.
	 *
	 * @return Número de objeto KNX de la caja.
	 */
	private int getObjectNumber(Z41Box box, ObjectType customEnum)
	{
		// Page and box numbers are read from the box, so they must be set before the call.
		int pageNumber = box.getPageNumber(), boxNumber = box.getBoxNumber();
		int index = 0;
		ObjectIndex objectIndex;

		DeviceFamily dev = DeviceFamily.getInstance();

		// Control pages from page1Position use the 26-plus-64-per-page layout; page 1, box 2 gives
		// 26 + 64 + 16 = 106.
		if (pageNumber >= dev.page1Position && pageNumber < dev.controlPages)
		{
			index = ObjectIndex.APP_OBJECT_CP_OFFSET.index() +
				pageNumber * 8 * boxObjCount +
				boxNumber * boxObjCount;

			// Control adds 1 and state adds 0 before the class checks. Alarm icons return the
			// base, and macro status the base plus 6.
			if (customEnum == ObjectType.OBJ_TYPE_CONTROL)
			{
				index += BoxObject.BOX_OBJ_2.ordinal();
			}
			else if (customEnum == ObjectType.OBJ_TYPE_STATE)
			{
				index += BoxObject.BOX_OBJ_1.ordinal();
			}
			else if (customEnum == ObjectType.OBJ_TYPE_ALARM_ICON)
			{
				return index;
			}
			else if (customEnum == ObjectType.OBJ_TYPE_MACRO_STATUS)
			{
				return index + BoxObject.BOX_OBJ_7.ordinal();
			}

			// LongPressButtonBox and ExecuteBox skip every class slot and end at
			// APP_OBJECT_GN_ESCENAS_SEND, index 2, for any type but alarm icon and macro status.
			if (!(box instanceof LongPressButtonBox) && !(box instanceof ExecuteBox))
			{
				BoxObject boxObj;

				// Each class branch adds the slot for the type it handles; any other type returns
				// the index as it stands. A ShutterBox at page 0, box 0 gets control 27, state 26
				// and stop 28.
				if (box instanceof ShutterBox)
				{
					if (customEnum != ObjectType.OBJ_TYPE_CONTROL_STOP_SHUTTER) return index;
					boxObj = BoxObject.BOX_OBJ_3;
				}
				else if (box instanceof DimmerBox2)
				{
					if (customEnum != ObjectType.OBJ_TYPE_CONTROL_4_BITS) return index;
					boxObj = BoxObject.BOX_OBJ_3;
				}
				else if (box instanceof DimmerBox)
				{
					// DimmerBox slots: red 0, green 1, blue and white both 2, intensity 3.
					if (customEnum == ObjectType.OBJ_TYPE_CONTROL_RGB_R)
					{
						boxObj = BoxObject.BOX_OBJ_1;
					}
					else if (customEnum == ObjectType.OBJ_TYPE_CONTROL_RGB_G)
					{
						boxObj = BoxObject.BOX_OBJ_2;
					}
					else if (customEnum == ObjectType.OBJ_TYPE_CONTROL_RGB_B || customEnum == ObjectType.OBJ_TYPE_CONTROL_RGB_W)
					{
						boxObj = BoxObject.BOX_OBJ_3;
					}
					else if (customEnum == ObjectType.OBJ_TYPE_CONTROL_RGB_INTENSITY)
					{
						boxObj = BoxObject.BOX_OBJ_4;
					}
					else
					{
						return index;
					}
				}
				else if (box instanceof EnergyBox)
				{
					// POWER to MONEY are consecutive ordinals, so the test sends those four to the
					// switch and handles request and reset as slots 6 and 7.
					if (customEnum.ordinal() < ObjectType.OBJ_TYPE_ENERGY_POWER.ordinal() || customEnum.ordinal() > ObjectType.OBJ_TYPE_ENERGY_MONEY.ordinal())
					{
						if (customEnum == ObjectType.OBJ_TYPE_ENERGY_REQUEST)
						{
							boxObj = BoxObject.BOX_OBJ_7;
						}
						else if (customEnum == ObjectType.OBJ_TYPE_ENERGY_RESET)
						{
							boxObj = BoxObject.BOX_OBJ_8;
						}
						else
						{
							return index;
						}
					}
					else
					{
						switch (customEnum)
						{
							case OBJ_TYPE_ENERGY_POWER:
								boxObj = BoxObject.BOX_OBJ_1;
								break;

							case OBJ_TYPE_ENERGY_ENERGY:
								boxObj = BoxObject.BOX_OBJ_5;
								break;

							case OBJ_TYPE_ENERGY_CO2:
								boxObj = BoxObject.BOX_OBJ_6;
								break;

							case OBJ_TYPE_ENERGY_MONEY:
								boxObj = BoxObject.BOX_OBJ_3;
								break;

							default:
								return index;
						}
					}
				}
				else if (box instanceof ChronoThermostatBox)
				{
					if (customEnum != ObjectType.OBJ_TYPE_CHRONOTHERMOSTAT_ONOFF) return index;
					boxObj = BoxObject.BOX_OBJ_3;
				}
				else if (box instanceof ClimaFanBox)
				{
					if (customEnum != ObjectType.OBJ_TYPE_FAN_AUTO) return index;
					boxObj = BoxObject.BOX_OBJ_3;
				}
				else if (box instanceof DisabledButtonsBox && customEnum == ObjectType.OBJ_TYPE_STATE)
				{
					boxObj = BoxObject.BOX_OBJ_5;
				}
				else
				{
					return index;
				}

				return index + boxObj.ordinal();
			}

			objectIndex = ObjectIndex.APP_OBJECT_GN_ESCENAS_SEND;
		}
		else
		{
			// Outside control pages, only the config page is handled; any other page returns 0.
			if (pageNumber != dev.configPosition)
			{
				return index;
			}

			// On the config device box, an ImageStatusBox starts from PROG_LED, 1009. That value
			// is returned unless a profile number below matches.
			if (boxNumber == KnxDeviceConstants.PARAMETERS_CONFIG_BOX_DEVICE.value && box instanceof ImageStatusBox)
			{
				index = ObjectIndex.APP_SPECIAL_OBJECT_PROG_LED.index();
			}

			// Profile numbers map to the general brightness, contrast and melody objects, indexes
			// 22, 23 and 24.
			if (boxNumber == KnxDeviceConstants.PARAMETERS_PROFILE_BOX_BRIGHTNESS.value)
			{
				objectIndex = ObjectIndex.APP_OBJECT_GN_BRIGHTNESS;
			}
			else if (boxNumber == KnxDeviceConstants.PARAMETERS_PROFILE_BOX_CONTRAST.value)
			{
				objectIndex = ObjectIndex.APP_OBJECT_GN_CONTRAST;
			}
			else if (boxNumber == KnxDeviceConstants.PARAMETERS_PROFILE_BOX_MELODY.value)
			{
				objectIndex = ObjectIndex.APP_OBJECT_GN_MELODY;
			}
			else
			{
				return index;
			}
		}

		return objectIndex.index();
	}
}
