/*
 * Parses a device parameter image from one shared byte iterator into a tree of nested parameter
 * objects. The outer constructor reads a two-value header, twelve pages, a config page, several
 * box groups, a menu page and a general page, then three trailing blocks. Each nested constructor
 * pulls its own values from the same iterator in the order its statements run, so that order is
 * the byte layout. Boxes, macros, consumption blocks and weekly timers pick a variant from a type
 * number read just before it, through ordinalAt, and an unmatched number throws. Every block is an
 * inner class, so each instance belongs to the DeviceParameters being built.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public class DeviceParameters {
    /**
     * Twelve page slots. The field initializer creates the array before the constructor body runs,
     * and the constructor then fills every slot in index order, so after a successful parse no
     * slot is null.
     */
    public PageParams[] pages = new PageParams[12];

    /**
     * One page record: an enable value, a 20-element aligned title, three option values, then
     * eight boxes. The boxes array is sized by its field initializer, which runs before this
     * constructor body, so the loop below can rely on boxes.length being 8.
     */
    public class PageParams extends ParamBlock {
        public int enabled;
        public int[] titleLabel;
        public int option1;
        public int option2;
        public int option3;
        public BoxParams[] boxes = new BoxParams[8];

        public PageParams(Iterator<Byte> therm1) {
            this.enabled = IntReader.readInt(therm1);
            this.titleLabel = IntReader.readIntArrayAligned(therm1, 20);
            this.option1 = IntReader.readInt(therm1);
            this.option2 = IntReader.readInt(therm1);
            this.option3 = IntReader.readInt(therm1);
            // Each BoxParams consumes a different amount depending on its type, so box i+1 starts
            // exactly where box i stopped. The boxes must be read one after another in this order,
            // and a failure in any box aborts the whole page.
            for (int i = 0; i < boxes.length; i++) {
                boxes[i] = new BoxParams(therm1);
            }
            // The message is built only after all eight boxes have been read, so it is reached
            // only when the whole page parsed without a type error.
            Log2.builder("[JDJA][PARAMETERS_PAGE_T] bEnabled: ").append(enabled).toString();
        }
    }

    /**
     * Timed backlight block: level, backlight, then three time values. Which reader call is used
     * for each field is part of the layout, so changing one call can move the start of every later
     * block in GeneralParams.
     */
    public class BacklightModeTimedParams extends ParamBlock {
        public int backlightLevel;
        public int backlight;
        public int time1;
        public int time2;
        public int time3;

        public BacklightModeTimedParams(Iterator<Byte> therm1) {
            this.backlightLevel = IntReader.readInt32(therm1);
            this.backlight = IntReader.readInt(therm1);
            this.time1 = IntReader.readInt32(therm1);
            this.time2 = IntReader.readInt32(therm1);
            this.time3 = IntReader.readInt32(therm1);
            Log2.builder("[JDJA][PARAMETERS_BACKLIGHT_MODE_NORMAL_T] backlightLevel: ").append(backlightLevel).toString();
        }
    }

    /**
     * Normal backlight block, read right after the timed block by BacklightModeGroupParams. It
     * holds eleven fields, including a 2-element aligned scene number array in the middle, and
     * mixes readInt and readInt32 in a fixed pattern.
     */
    public class BacklightModeNormalParams extends ParamBlock {
        public int enabled;
        public int backlightLevel;
        public int theme;
        public int binaryObject;
        public int modeBinary;
        public int scene;
        public int[] sceneNumber;
        public int defaultMode;
        public int illuminateTouch;
        public int backlightLevelAfterTouch;
        public int timeAfterTouch;

        public BacklightModeNormalParams(Iterator<Byte> therm1) {
            this.enabled = IntReader.readInt(therm1);
            this.backlightLevel = IntReader.readInt32(therm1);
            this.theme = IntReader.readInt32(therm1);
            this.binaryObject = IntReader.readInt(therm1);
            this.modeBinary = IntReader.readInt(therm1);
            this.scene = IntReader.readInt(therm1);
            this.sceneNumber = IntReader.readIntArrayAligned(therm1, 2);
            this.defaultMode = IntReader.readInt(therm1);
            this.illuminateTouch = IntReader.readInt(therm1);
            this.backlightLevelAfterTouch = IntReader.readInt32(therm1);
            this.timeAfterTouch = IntReader.readInt32(therm1);
            Log2.builder("[JDJA][PARAMETERS_BACKLIGHT_MODE_NORMAL_T] bEnable: ").append(enabled).toString();
        }
    }

    public class BacklightModeGroupParams extends ParamBlock {
        /**
         * Reads the timed block first and the normal block immediately after it. Both results stay
         * in constructor locals, so this group affects the parse only through the bytes it
         * consumes, and it must stay in its slot in GeneralParams.
         */
        public BacklightModeGroupParams(Iterator<Byte> therm1) {
            BacklightModeTimedParams backlightMode = new BacklightModeTimedParams(therm1);
            BacklightModeNormalParams backlightModeNormal = new BacklightModeNormalParams(therm1);
        }
    }

    public class MonthParams extends ParamBlock {
        /**
         * Always a 20-element aligned array; CalendarParams reads twelve of these in a row.
         */
        public int[] days;

        public MonthParams(Iterator<Byte> therm1) {
            this.days = IntReader.readIntArrayAligned(therm1, 20);
        }
    }

    /**
     * Image id followed by a 20-element aligned text. WeeklyTimerParams reads this block when its
     * format resolves to ordinal 1.
     */
    public class ConfigSceneSetParams extends ParamBlock {
        public ConfigSceneSetParams(Iterator<Byte> therm1) {
            int uButtonImageId = IntReader.readInt32((therm1));
            int[] uButtonText = IntReader.readIntArrayAligned(therm1, 20);
        }
    }

    /**
     * Id plus a 20-element aligned title. This one shape is reused by ConfigPageParams (eight
     * boxes), ConfigBoxPairParams (two), ConfigBoxesParams (four) and SecurityBoxesParams (four),
     * so any change here shifts all of those groups.
     */
    public class ConfigBoxParams extends ParamBlock {
        public int id;
        public int[] titleLabel;

        public ConfigBoxParams(Iterator<Byte> therm1) {
            this.id = IntReader.readInt(therm1);
            this.titleLabel = IntReader.readIntArrayAligned(therm1, 20);
            Log2.builder("[JDJA][PARAMETERS_CONFIG_BOX_T] titleLabel: ").append(Arrays.toString(titleLabel)).toString();
        }
    }

    /**
     * Config page: id, 20-element title, two values, then eight ConfigBoxParams read in index
     * order into the array that the field initializer sized before the body runs.
     */
    public class ConfigPageParams extends ParamBlock {
        public int id;
        public int[] titleLabel;
        public int first;
        public int second;
        public ConfigBoxParams[] boxes = new ConfigBoxParams[8];

        public ConfigPageParams(Iterator<Byte> therm1) {
            this.id = IntReader.readInt(therm1);
            this.titleLabel = IntReader.readIntArrayAligned(therm1, 20);
            this.first = IntReader.readInt(therm1);
            this.second = IntReader.readInt(therm1);
            for (int i = 0; i < boxes.length; i++) {
                boxes[i] = new ConfigBoxParams(therm1);
            }
            // The message uses titleLabel, which was read before the boxes, so it is available
            // whether or not the boxes contain useful data.
            Log2.builder("[JDJA][PARAMETERS_CONFIG_PAGE_T] uTitleLabel: ").append(Arrays.toString(titleLabel)).toString();
        }
    }

    /**
     * Reads one leading value and then two ConfigBoxParams. The outer constructor places this
     * block between the config page and ConfigBoxesParams.
     */
    public class ConfigBoxPairParams extends ParamBlock {
        public ConfigBoxParams[] boxes = new ConfigBoxParams[2];

        public ConfigBoxPairParams(Iterator<Byte> therm1) {
            // The leading value must be consumed so that the first box starts after it; it is kept
            // only in a local.
            int value = IntReader.readInt(therm1);
            for (int i = 0; i < boxes.length; i++) {
                boxes[i] = new ConfigBoxParams(therm1);
            }
        }
    }

    /**
     * Set from the block that follows the twelve pages.
     */
    public ConfigPageParams configPage;
    /**
     * Set from the four-box group that follows the box pair.
     */
    public ConfigBoxesParams configBoxes;
    /**
     * Set from the four-box group that follows configBoxes and comes before the menu page.
     */
    public SecurityBoxesParams securityBoxes;

    /**
     * One box: a fixed prefix (id, 20-element title, flags, 2-element options, type), then an
     * extension chosen by type, then two trailing values. Boxes are variable-length, because the
     * extension's size depends on type.
     */
    public class BoxParams extends ParamBlock {
        public int id;
        public int[] titleLabel;
        public int flags;
        public int[] options;
        public int type; //enum (see BoxType)
        /**
         * Holds the variant built by the switch; its runtime class tells which type was read, and
         * it is never null once the constructor returns.
         */
        public ParamBlock ext1;
        public int first;
        public int second;

        public BoxParams(Iterator<Byte> therm1) {
            this.id = IntReader.readInt(therm1);
            this.titleLabel = IntReader.readIntArrayAligned(therm1, 20);
            this.flags = IntReader.readInt(therm1);
            // Read with readIntArray, not the aligned variant, unlike the title just above.
            this.options = IntReader.readIntArray(therm1, 2);
            this.type = IntReader.readInt(therm1);
            // ordinalAt turns type into the matching BoxType ordinal or -1, and the case numbers
            // are matched against that. For example, type 3 gives ordinal 3 and builds
            // ScheduleListParams, which then reads a 6x6 matrix, a 6-element array and a count.
            // The case numbers only line up with the enum if the constant order of BoxType agrees
            // with them.
            switch (ordinalAt(BoxType.values(), this.type)) {
                case 0:
                    ext1 = new SceneListParams(therm1);
                    break;
                case 1:
                    ext1 = new SceneTriggerParams(therm1);
                    break;
                case 2:
                    ext1 = new CycleParams(therm1);
                    break;
                case 3:
                    ext1 = new ScheduleListParams(therm1);
                    break;
                case 4:
                    ext1 = new OutputParams(therm1);
                    break;
                case 5:
                    ext1 = new StepParams(therm1);
                    break;
                case 6:
                    ext1 = new TimeSlotListParams(therm1);
                    break;
                case 7:
                    ext1 = new RelaySlotParams(therm1);
                    break;
                case 8:
                    ext1 = new DelaySlotParams(therm1);
                    break;
                case 9:
                    ext1 = new SendParams(therm1);
                    break;
                case 10:
                    ext1 = new IdParams(therm1);
                    break;
                case 11:
                    ext1 = new StepCountParams(therm1);
                    break;
                case 12:
                    ext1 = new CountParams(therm1);
                    break;
                case 13:
                    ext1 = new OffsetParams(therm1);
                    break;
                case 14:
                    ext1 = new LimitParams(therm1);
                    break;
                case 15:
                    ext1 = new HoldParams(therm1);
                    break;
                case 16:
                    ext1 = new CodeParams(therm1);
                    break;
                case 17:
                    ext1 = new MaskParams(therm1);
                    break;
                case 18:
                    ext1 = new IndexedPairParams(therm1);
                    break;
                case 19:
                    ext1 = new ModeParams(therm1);
                    break;
                case 20:
                    ext1 = new RouteParams(therm1);
                    break;
                case 21:
                    ext1 = new MatrixParams(therm1);
                    break;
                case 22:
                    ext1 = new ItemParams(therm1);
                    break;
                case 23:
                    ext1 = new OptionParams(therm1);
                    break;
                case 24:
                    ext1 = new ListParams(therm1);
                    break;
                case 25:
                    ext1 = new LabelParams(therm1);
                    break;
                case 26:
                    ext1 = new SourceParams(therm1);
                    break;
                case 27:
                    ext1 = new TargetParams(therm1);
                    break;
                case 28:
                    ext1 = new WordParams(therm1);
                    break;
                case 29:
                    ext1 = new ButtonParams(therm1);
                    break;
                case 30:
                    ext1 = new RepeatParams(therm1);
                    break;
                case 31:
                    ext1 = new TimerParams(therm1);
                    break;
                case 32:
                    ext1 = new RangeParams(therm1);
                    break;
                case 33:
                    ext1 = new ToggleParams(therm1);
                    break;
                case 34:
                    ext1 = new ScheduleParams(therm1);
                    break;
                case 35:
                    ext1 = new ValueParams(therm1);
                    break;
                case 36:
                    ext1 = new ValueBParams(therm1);
                    break;
                case 37:
                    ext1 = new SceneParams(therm1);
                    break;
                case 38:
                    ext1 = new AlarmParams(therm1);
                    break;
                case 39:
                    ext1 = new WeeklyTimerParams(therm1);
                    break;
                case 40:
                    ext1 = new SpacerParams(therm1);
                    break;
                case 41:
                    ext1 = new BoxTypeBParams(therm1);
                    break;
                case 42:
                    ext1 = new SensorParams(therm1);
                    break;
                case 43:
                    ext1 = new TagParams(therm1);
                    break;
                case 44:
                    ext1 = new BoxTypeAParams(therm1);
                    break;
                case 45:
                    ext1 = new PulseParams(therm1);
                    break;
                case 46:
                    ext1 = new PulseSlotParams(therm1);
                    break;
                case 47:
                    ext1 = new PairParams(therm1);
                    break;
                case 48:
                    ext1 = new PairBParams(therm1);
                    break;
                case 49:
                    ext1 = new ConsumptionParams(therm1);
                    break;
                case 50:
                    ext1 = new MacroParams(therm1);
                    break;
                case 51:
                    ext1 = new SingleValueParams(therm1);
                    break;
                case 52:
                    ext1 = new FlagParams(therm1);
                    break;
                case 53:
                    ext1 = new HolidayParams(therm1);
                    break;
                case 54:
                    ext1 = new IndexParams(therm1);
                    break;
                // Reached when type is negative, not below BoxType.values().length, or an ordinal
                // with no case. The exception escapes through PageParams and the outer
                // constructor, so no DeviceParameters object is produced.
                default:
                    throw new RuntimeException("No PARAMETERS_BOX_CFG_U found.");
            }
            // Read only after the extension, so where these two values sit in the stream depends
            // on which variant ext1 consumed.
            this.first = IntReader.readInt(therm1);
            this.second = IntReader.readInt(therm1);
            // Built last, after the trailing values, so it is reached only for a box that parsed
            // completely.
            Log2.builder("[JDJA][PARAMETERS_BOX_T] titleLabel: ").append(Arrays.toString(titleLabel)).toString();
        }
    }

    public class NetworkTimeSlotParams extends ParamBlock {
        /**
         * Slot of the network time block: one value and a 20-element aligned array, both held in
         * locals.
         */
        public NetworkTimeSlotParams(Iterator<Byte> therm1) {
            int value = IntReader.readInt(therm1);
            int[] uValue = IntReader.readIntArrayAligned(therm1, 20);
        }
    }

    /**
     * A leading value, four slots, then a trailing value. The local i holds the leading value and
     * is then reused for the trailing one; the loop uses j so that i is not overwritten mid-read.
     */
    public class NetworkTimeParams extends ParamBlock {
        public NetworkTimeSlotParams[] slots = new NetworkTimeSlotParams[4];

        public NetworkTimeParams(Iterator<Byte> therm1) {
            int i = IntReader.readInt(therm1);
            for (int j = 0; j < slots.length; j++) {
                slots[j] = new NetworkTimeSlotParams(therm1);
            }
            i = IntReader.readInt(therm1);
        }
    }

    public class SpacerParams extends ParamBlock {
        public int value;

        /**
         * Three reads, of which only the middle one is kept in value; the other two are consumed
         * to keep the layout, and the type this builds is BoxType case 40.
         */
        public SpacerParams(Iterator<Byte> therm1) {
            int value1 = IntReader.readInt32(therm1);
            this.value = IntReader.readInt(therm1);
            int value3 = IntReader.readInt32(therm1);
        }
    }

    /**
     * Two values per slot. This class does not extend ParamBlock, so it cannot be put in a
     * ParamBlock field; CalendarSlotsParams keeps it in its own typed array.
     */
    public class CalendarSlotParams {
        public CalendarSlotParams(Iterator<Byte> therm1) {
            int uOffset = IntReader.readInt(therm1);
            int value = IntReader.readInt(therm1);
        }
    }

    public class CalendarSlotsParams extends ParamBlock {
        public CalendarSlotParams[] slots = new CalendarSlotParams[5];

        /**
         * Five slots, followed by nine 20-element aligned arrays read one after another. All nine
         * arrays must be read even though they live in locals, or the NTP block that follows would
         * start too early.
         */
        public CalendarSlotsParams(Iterator<Byte> therm1) {
            for (int i = 0; i < slots.length; i++) {
                this.slots[i] = new CalendarSlotParams(therm1);
            }
            int[] fValue1 = IntReader.readIntArrayAligned(therm1, 20);
            int[] fValue2 = IntReader.readIntArrayAligned(therm1, 20);
            int[] fValue3 = IntReader.readIntArrayAligned(therm1, 20);
            int[] fValue4 = IntReader.readIntArrayAligned(therm1, 20);
            int[] fValue5 = IntReader.readIntArrayAligned(therm1, 20);
            int[] fValue6 = IntReader.readIntArrayAligned(therm1, 20);
            int[] fValue7 = IntReader.readIntArrayAligned(therm1, 20);
            int[] fValue8 = IntReader.readIntArrayAligned(therm1, 20);
            int[] fValue9 = IntReader.readIntArrayAligned(therm1, 20);
        }
    }

    public class CalendarParams extends ParamBlock {
        public int id;
        public MonthParams[] months = new MonthParams[12];

        /**
         * Id, a 21-element aligned array (one more element than the month arrays), then twelve
         * MonthParams read in month-index order.
         */
        public CalendarParams(Iterator<Byte> therm1) {
            this.id = IntReader.readInt(therm1);
            int[] eLightEffect = IntReader.readIntArrayAligned(therm1, 21);
            for (int i = 0; i < months.length; i++) {
                this.months[i] = new MonthParams(therm1);
                // The message is built right after months[i] is read, so index i always refers to
                // an already filled slot.
                Log2.builder("[JDJA][PARAMETERS_CALENDAR_T] monthString[", i, "]: "
                ).append(Arrays.toString(months[i].days)).toString();
            }
        }
    }

    public class LockParams extends ParamBlock {
        /**
         * Two values and a 4-element aligned array, all in locals. The outer constructor reads
         * this block after the screen saver and before the reserved block.
         */
        public LockParams(Iterator<Byte> therm1) {
            int value = IntReader.readInt(therm1);
            int value2 = IntReader.readInt(therm1);
            int[] sLockLabel = IntReader.readIntArrayAligned(therm1, 4);
        }
    }

    public class BrightnessParams extends ParamBlock {
        /**
         * One readInt value followed by one readInt32 value; read between the network time block
         * and the calendar slots.
         */
        public BrightnessParams(Iterator<Byte> therm1) {
            int value = IntReader.readInt(therm1);
            int value2 = IntReader.readInt32(therm1);
        }
    }

    public class SensorSettingsParams extends ParamBlock {
        /**
         * Seven values in a fixed pattern: only the second uses readInt32, and the rest use
         * readInt.
         */
        public SensorSettingsParams(Iterator<Byte> therm1) {
            int value1 = IntReader.readInt(therm1);
            int outsideTemp = IntReader.readInt32(therm1);
            int value2 = IntReader.readInt(therm1);
            int value3 = IntReader.readInt(therm1);
            int value4 = IntReader.readInt(therm1);
            int value5 = IntReader.readInt(therm1);
            int value6 = IntReader.readInt(therm1);
        }
    }

    public class ReservedParams extends ParamBlock {
        /**
         * Single readInt32 value; this is the last block the outer constructor reads.
         */
        public ReservedParams(Iterator<Byte> therm1) {
            int value1 = IntReader.readInt32(therm1);
        }
    }

    /**
     * Enable flag, timezone, and a 25-element aligned server array, read last inside
     * GeneralParams.
     */
    public class NtpParams extends ParamBlock {
        public int enabled;
        public int timezone;
        public int[] server;

        public NtpParams(Iterator<Byte> therm1) {
            this.enabled = IntReader.readInt(therm1);
            this.timezone = IntReader.readInt32(therm1);
            this.server = IntReader.readIntArrayAligned(therm1, 25);
            Log2.builder("[JDJA][PARAMETERS_NTP_T] bEnable: ").append(enabled).toString();
        }
    }

    public class ScreenSaverParams extends ParamBlock {
        /**
         * Enable flag and two readInt32 values, read right after the general page.
         */
        public ScreenSaverParams(Iterator<Byte> therm1) {
            int enabled = IntReader.readInt(therm1);
            int enterTimeout = IntReader.readInt32(therm1);
            int mode = IntReader.readInt32(therm1);
        }
    }

    /**
     * General settings: nine scalar values, each followed by its message, then ten nested blocks
     * in a fixed order. Only security and calendar are kept as fields; the others are held in
     * locals and matter for the bytes they consume.
     */
    public class GeneralParams extends ParamBlock {
        public int powerSupply;
        public int defaultTheme;
        public int defaultPage;
        public int showTime;
        public int showTemp;
        public int touchLock;
        public int dateTimePeriod;
        public int orientation;
        public int temperatureScale;

        public SecurityParams security;
        public CalendarParams calendar;

        public GeneralParams(Iterator<Byte> therm1) {
            this.powerSupply = IntReader.readInt(therm1);
            Log2.builder("[JDJA][PARAMETERS_GENERAL_T] ePowerSupply: ").append(powerSupply).toString();
            this.defaultTheme = IntReader.readInt32(therm1);
            Log2.builder("[JDJA][PARAMETERS_GENERAL_T] defaultTheme: ").append(defaultTheme).toString();
            this.defaultPage = IntReader.readInt(therm1);
            Log2.builder("[JDJA][PARAMETERS_GENERAL_T] eDefaultPage: ").append(defaultPage).toString();
            this.showTime = IntReader.readInt(therm1);
            Log2.builder("[JDJA][PARAMETERS_GENERAL_T] bShowTime: ").append(showTime).toString();
            this.showTemp = IntReader.readInt(therm1);
            Log2.builder("[JDJA][PARAMETERS_GENERAL_T] eShowTemp: ").append(showTemp).toString();
            this.touchLock = IntReader.readInt(therm1);
            Log2.builder("[JDJA][PARAMETERS_GENERAL_T] eTouchLock: ").append(touchLock).toString();
            this.dateTimePeriod = IntReader.readInt32(therm1);
            Log2.builder("[JDJA][PARAMETERS_GENERAL_T] dateTimePeriodicalSending: ").append(dateTimePeriod).toString();
            this.orientation = IntReader.readInt(therm1);
            Log2.builder("[JDJA][PARAMETERS_GENERAL_T] eOrientation: ").append(orientation).toString();
            this.temperatureScale = IntReader.readInt(therm1);
            Log2.builder("[JDJA][PARAMETERS_GENERAL_T] temperatureScale: ").append(temperatureScale).toString();
            // The nested blocks must follow this exact order: security, ethernet, welcome,
            // calendar, backlight group, sensor settings, network time, brightness, calendar
            // slots, NTP. Moving any one of them shifts every block after it.
            this.security = new SecurityParams(therm1);
            EthernetParams ethernet = new EthernetParams(therm1);
            WelcomeParams welcome = new WelcomeParams(therm1);
            this.calendar = new CalendarParams(therm1);
            BacklightModeGroupParams backlightModeGroup = new BacklightModeGroupParams(therm1);
            SensorSettingsParams sensorSettings = new SensorSettingsParams(therm1);
            NetworkTimeParams networkTime = new NetworkTimeParams(therm1);
            BrightnessParams brightness = new BrightnessParams(therm1);
            CalendarSlotsParams calendarSlots = new CalendarSlotsParams(therm1);
            NtpParams ntp = new NtpParams(therm1);
        }
    }

    /**
     * Set from the block that follows the menu page.
     */
    public GeneralParams generalPage;

    public class EthernetParams extends ParamBlock {
        public int[] ipAddress;
        public int[] subnetMask;
        public int[] ethDescription;

        public EthernetParams(Iterator<Byte> therm1) {
            // Layout: a mode value, two 4-element aligned arrays, a 48-element aligned
            // description, then a connection type. The mode and connection type are held only in
            // locals.
            int ipMode = IntReader.readInt(therm1);
            this.ipAddress = IntReader.readIntArrayAligned(therm1, 4);
            this.subnetMask = IntReader.readIntArrayAligned(therm1, 4);
            this.ethDescription = IntReader.readIntArrayAligned(therm1, 48);
            int ipConnectionType = IntReader.readInt(therm1);
        }
    }

    public class WelcomeParams extends ParamBlock {
        public int enabled;

        /**
         * Five values, then a nested PairCodeParams, then two more values. Because the pair code
         * sits in the middle, its size decides where the last two values begin.
         */
        public WelcomeParams(Iterator<Byte> therm1) {
            this.enabled = IntReader.readInt(therm1);
            int backlightLevel = IntReader.readInt(therm1);
            int theme = IntReader.readInt(therm1);
            int showTime = IntReader.readInt(therm1);
            int uShowTimeOffset = IntReader.readInt32(therm1);
            PairCodeParams pairCode = new PairCodeParams(therm1);
            int disableTimeout = IntReader.readInt(therm1);
            int uDisableTimeout = IntReader.readInt32(therm1);
        }
    }

    public class PairCodeParams extends ParamBlock {
        /**
         * A readInt32 code followed by a readInt value, both held in locals.
         */
        public PairCodeParams(Iterator<Byte> therm1) {
            int code = IntReader.readInt32(therm1);
            int accessGranted = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 31: four readInt values followed by two readInt32 values.
     */
    public class TimerParams extends ParamBlock {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;
        public int sixth;

        public TimerParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt(therm1);
            this.second = IntReader.readInt(therm1);
            this.third = IntReader.readInt(therm1);
            this.fourth = IntReader.readInt(therm1);
            this.fifth = IntReader.readInt32(therm1);
            this.sixth = IntReader.readInt32(therm1);
        }
    }

    /**
     * Single readInt32 value. MacroParams builds this for both send ordinals 1 and 2.
     */
    public class MiniParams extends ParamBlock {
        public int value;

        public MiniParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt32(therm1);
        }
    }

    /**
     * BoxType case 51: one readInt value.
     */
    public class SingleValueParams extends ParamBlock {
        public int value;

        public SingleValueParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 36: one readInt value.
     */
    public class ValueBParams extends ParamBlock {
        public int value;

        public ValueBParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 13: one readInt32 value.
     */
    public class OffsetParams extends ParamBlock {
        public int value;

        public OffsetParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt32(therm1);
        }
    }

    public class AlarmParams extends ParamBlock {
        public int first;
        public int second;

        /**
         * BoxType case 38. The middle readInt32 value is consumed into a local, so second is the
         * third value read, not the second.
         */
        public AlarmParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt(therm1);
            int min = IntReader.readInt32(therm1);
            this.second = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 14: one readInt32 value.
     */
    public class LimitParams extends ParamBlock {
        public int value;

        public LimitParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt32(therm1);
        }
    }

    /**
     * BoxType case 16: one readInt32 value.
     */
    public class CodeParams extends ParamBlock {
        public int value;

        public CodeParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt32(therm1);
        }
    }

    /**
     * BoxType case 35: one readInt value.
     */
    public class ValueParams extends ParamBlock {
        public int value;

        public ValueParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 50: a trigger type, a trigger block chosen by it, a send type, then a send
     * block chosen by that. The two choices are independent of each other, but the send type is
     * read only after the trigger block has consumed its bytes.
     */
    public class MacroParams extends ParamBlock {
        public int triggerType;
        public ParamBlock trigger;
        public int sendType;

        public ParamBlock send;

        public MacroParams(Iterator<Byte> therm1) {
            this.triggerType = IntReader.readInt(therm1);
            // Trigger type is mapped through StorageMode. For example, 0 reads a single-value
            // SlotParams, 1 reads a two-value MiniPairParams, and any other value makes ordinalAt
            // return -1 and the default case throw.
            switch (ordinalAt(StorageMode.values(), triggerType)) {
                case 0:
                    trigger = new SlotParams(therm1);
                    break;
                case 1:
                    trigger = new MiniPairParams(therm1);
                    break;
                default:
                    throw new RuntimeException("No PARAMETERS_MACRO_TRIGGER_CFG_U found.");
            }

            this.sendType = IntReader.readInt(therm1);
            // Send type is mapped through ModeType. Ordinal 0 reads ShortParams, and ordinals 1
            // and 2 both read the same single-value MiniParams shape.
            switch (ordinalAt(ModeType.values(), sendType)) {
                case 0:
                    send = new ShortParams(therm1);
                    break;
                case 1:
                    send = new MiniParams(therm1);
                    break;
                case 2:
                    send = new MiniParams(therm1);
                    break;
                default:
                    throw new RuntimeException("No PARAMETERS_MACRO_SEND_CFG_U found.");
            }
        }
    }

    /**
     * Macro trigger for StorageMode ordinal 0: one readInt value.
     */
    public class SlotParams extends ParamBlock {
        public int value;

        public SlotParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt(therm1);
        }
    }

    /**
     * Macro trigger for StorageMode ordinal 1: two readInt32 values.
     */
    public class MiniPairParams extends ParamBlock {
        public int first;
        public int second;

        public MiniPairParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt32(therm1);
            this.second = IntReader.readInt32(therm1);
        }
    }

    /**
     * Macro send for ModeType ordinal 0: one readInt32 value.
     */
    public class ShortParams extends ParamBlock {
        public int value;

        public ShortParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt32(therm1);
        }
    }

    /**
     * BoxType case 47: two readInt values, the same shape as PairBParams.
     */
    public class PairParams extends ParamBlock {
        public int first;
        public int second;

        public PairParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt(therm1);
            this.second = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 54, the highest case the box switch handles.
     */
    public class IndexParams extends ParamBlock {
        public int value;

        public IndexParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 52: one readInt value.
     */
    public class FlagParams extends ParamBlock {
        public int value;

        public FlagParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 53: one readInt32 value, held in a local.
     */
    public class HolidayParams extends ParamBlock {
        public HolidayParams(Iterator<Byte> therm1) {
            int value = IntReader.readInt32(therm1);
        }
    }

    /**
     * BoxType case 28. The aligned 2-element array is read first and the unaligned one second;
     * swapping them changes the layout.
     */
    public class WordParams extends ParamBlock {
        public int[] firstValues;
        public int[] secondValues;

        public WordParams(Iterator<Byte> therm1) {
            this.firstValues = IntReader.readIntArrayAligned(therm1, 2);
            this.secondValues = IntReader.readIntArray(therm1, 2);
        }
    }

    /**
     * BoxType case 18: an unaligned 2-element array followed by an index.
     */
    public class IndexedPairParams extends ParamBlock {
        public int[] values;
        public int index;

        public IndexedPairParams(Iterator<Byte> therm1) {
            this.values = IntReader.readIntArray(therm1, 2);
            this.index = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 29: two readInt values.
     */
    public class ButtonParams extends ParamBlock {
        public int first;
        public int second;

        public ButtonParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt(therm1);
            this.second = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 19: a 2x6 aligned matrix held in a local, then one value.
     */
    public class ModeParams extends ParamBlock {
        public int value;

        public ModeParams(Iterator<Byte> therm1) {
            int[][] values = IntReader.readIntMatrixAligned(therm1, 2, 6);
            this.value = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 33: two readInt values.
     */
    public class ToggleParams extends ParamBlock {
        public int first;
        public int second;

        public ToggleParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt(therm1);
            this.second = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 20: a readInt32 id, an unaligned 6-element array, then an aligned 6-element
     * array.
     */
    public class RouteParams extends ParamBlock {
        public int id;
        public int[] values;
        public int[] alignedValues;

        public RouteParams(Iterator<Byte> therm1) {
            this.id = IntReader.readInt32(therm1);
            this.values = IntReader.readIntArray(therm1, 6);
            this.alignedValues = IntReader.readIntArrayAligned(therm1, 6);
        }
    }

    /**
     * BoxType case 21: a 6x6 aligned matrix, a 6-element aligned array, and a readInt32 count.
     * ScheduleListParams reads the same sequence.
     */
    public class MatrixParams extends ParamBlock {
        public int[][] matrix;
        public int[] values;
        public int count;

        public MatrixParams(Iterator<Byte> therm1) {
            this.matrix = IntReader.readIntMatrixAligned(therm1, 6, 6);
            this.values = IntReader.readIntArrayAligned(therm1, 6);
            this.count = IntReader.readInt32(therm1);
        }
    }

    /**
     * BoxType case 48: two readInt values.
     */
    public class PairBParams extends ParamBlock {
        public int first;
        public int second;

        public PairBParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt(therm1);
            this.second = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 32: an id followed by an unaligned 5-element array.
     */
    public class RangeParams extends ParamBlock {
        public int id;
        public int[] values;

        public RangeParams(Iterator<Byte> therm1) {
            this.id = IntReader.readInt(therm1);
            this.values = IntReader.readIntArray(therm1, 5);
        }
    }

    /**
     * BoxType case 30: three readInt values.
     */
    public class RepeatParams extends ParamBlock {
        public int first;
        public int second;
        public int third;

        public RepeatParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt(therm1);
            this.second = IntReader.readInt(therm1);
            this.third = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 22. The fourth value read goes to a local, so fourth and fifth hold the fifth
     * and sixth values read.
     */
    public class ItemParams extends ParamBlock {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public ItemParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt(therm1);
            this.second = IntReader.readInt32(therm1);
            this.third = IntReader.readInt32(therm1);
            int value = IntReader.readInt32(therm1);
            this.fourth = IntReader.readInt32(therm1);
            this.fifth = IntReader.readInt32(therm1);
        }
    }

    /**
     * BoxType case 23: three readInt values, a readInt value kept in a local, then two readInt32
     * values stored as fourth and fifth.
     */
    public class OptionParams extends ParamBlock {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public OptionParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt(therm1);
            this.second = IntReader.readInt(therm1);
            this.third = IntReader.readInt(therm1);
            int value = IntReader.readInt(therm1);
            this.fourth = IntReader.readInt32(therm1);
            this.fifth = IntReader.readInt32(therm1);
        }
    }

    /**
     * BoxType case 26: the same read pattern as OptionParams.
     */
    public class SourceParams extends ParamBlock {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public SourceParams(Iterator<Byte> item) {
            this.first = IntReader.readInt(item);
            this.second = IntReader.readInt(item);
            this.third = IntReader.readInt(item);
            int value = IntReader.readInt(item);
            this.fourth = IntReader.readInt32(item);
            this.fifth = IntReader.readInt32(item);
        }
    }

    /**
     * BoxType case 24: the same read pattern as ItemParams and LabelParams.
     */
    public class ListParams extends ParamBlock {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public ListParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt(therm1);
            this.second = IntReader.readInt32(therm1);
            this.third = IntReader.readInt32(therm1);
            int value = IntReader.readInt32(therm1);
            this.fourth = IntReader.readInt32(therm1);
            this.fifth = IntReader.readInt32(therm1);
        }
    }

    /**
     * BoxType case 34: two readInt values.
     */
    public class ScheduleParams extends ParamBlock {
        public int first;
        public int second;

        public ScheduleParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt(therm1);
            this.second = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 27: the same read pattern as ItemParams.
     */
    public class TargetParams extends ParamBlock {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public TargetParams(Iterator<Byte> item) {
            this.first = IntReader.readInt(item);
            this.second = IntReader.readInt32(item);
            this.third = IntReader.readInt32(item);
            int value = IntReader.readInt32(item);
            this.fourth = IntReader.readInt32(item);
            this.fifth = IntReader.readInt32(item);
        }
    }

    public class SceneParams extends ParamBlock {
        /**
         * BoxType case 37: a readInt32 value, three readInt values, and a 6-element aligned array,
         * all held in locals.
         */
        public SceneParams(Iterator<Byte> therm1) {
            int value = IntReader.readInt32(therm1);
            int first = IntReader.readInt(therm1);
            int second = IntReader.readInt(therm1);
            int third = IntReader.readInt(therm1);
            int[] values = IntReader.readIntArrayAligned(therm1, 6);
        }
    }

    /**
     * BoxType case 0: an unaligned 2-element array.
     */
    public class SceneListParams extends ParamBlock {
        public int[] values;

        public SceneListParams(Iterator<Byte> therm1) {
            this.values = IntReader.readIntArray(therm1, 2);
        }
    }

    /**
     * BoxType case 1: a 2x6 aligned matrix held in a local.
     */
    public class SceneTriggerParams extends ParamBlock {
        public SceneTriggerParams(Iterator<Byte> item) {
            int[][] values = IntReader.readIntMatrixAligned(item, 2, 6);
        }
    }

    /**
     * BoxType case 2: a readInt32 count, an unaligned 6-element array, then an aligned 6-element
     * array.
     */
    public class CycleParams extends ParamBlock {
        public int count;
        public int[] values;
        public int[] extraValues;

        public CycleParams(Iterator<Byte> therm1) {
            this.count = IntReader.readInt32(therm1);
            this.values = IntReader.readIntArray(therm1, 6);
            this.extraValues = IntReader.readIntArrayAligned(therm1, 6);
        }
    }

    /**
     * BoxType case 3: the same sequence as MatrixParams, but the matrix is held only in a local.
     */
    public class ScheduleListParams extends ParamBlock {
        public int[] values;
        public int count;

        public ScheduleListParams(Iterator<Byte> item) {
            int[][] values1 = IntReader.readIntMatrixAligned(item, 6, 6);
            this.values = IntReader.readIntArrayAligned(item, 6);
            this.count = IntReader.readInt32(item);
        }
    }

    /**
     * BoxType case 4: a value, an embedded TimeRangeParams, and a trailing 6-element aligned
     * array. Cases 5, 7, 8, 9, 45 and 46 share this exact shape, while case 6 lacks the trailing
     * array.
     */
    public class OutputParams extends ParamBlock {
        public int value;
        public TimeRangeParams range;

        public OutputParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt(therm1);
            this.range = new TimeRangeParams(therm1);
            int[] values = IntReader.readIntArrayAligned(therm1, 6);
        }
    }

    public class StepParams extends ParamBlock {
        public int value;
        public TimeRangeParams range;

        /**
         * BoxType case 5: value, time range, 6-element aligned array.
         */
        public StepParams(Iterator<Byte> item) {
            this.value = IntReader.readInt(item);
            this.range = new TimeRangeParams(item);
            int[] values = IntReader.readIntArrayAligned(item, 6);
        }
    }

    public class TimeSlotListParams extends ParamBlock {
        public int value;
        public TimeRangeParams range;

        /**
         * BoxType case 6: only a value and a time range, so it consumes 6 aligned elements less
         * than its siblings.
         */
        public TimeSlotListParams(Iterator<Byte> item) {
            this.value = IntReader.readInt(item);
            this.range = new TimeRangeParams(item);
        }
    }

    /**
     * BoxType case 7: value, time range, 6-element aligned array.
     */
    public class RelaySlotParams extends ParamBlock {
        public int value;

        public TimeRangeParams range;

        public RelaySlotParams(Iterator<Byte> item) {
            this.value = IntReader.readInt(item);
            this.range = new TimeRangeParams(item);
            int[] values = IntReader.readIntArrayAligned(item, 6);
        }
    }

    /**
     * BoxType case 45: value, time range, 6-element aligned array.
     */
    public class PulseParams extends ParamBlock {
        public int value;
        public TimeRangeParams range;

        public PulseParams(Iterator<Byte> item) {
            this.value = IntReader.readInt(item);
            this.range = new TimeRangeParams(item);
            int[] values = IntReader.readIntArrayAligned(item, 6);
        }
    }

    /**
     * BoxType case 46: value, time range, 6-element aligned array.
     */
    public class PulseSlotParams extends ParamBlock {
        public int value;
        public TimeRangeParams range;

        public PulseSlotParams(Iterator<Byte> item) {
            this.value = IntReader.readInt(item);
            this.range = new TimeRangeParams(item);
            int[] values = IntReader.readIntArrayAligned(item, 6);
        }
    }

    /**
     * BoxType case 8: value, time range, 6-element aligned array.
     */
    public class DelaySlotParams extends ParamBlock {
        public int value;
        public TimeRangeParams range;

        public DelaySlotParams(Iterator<Byte> item) {
            this.value = IntReader.readInt(item);
            this.range = new TimeRangeParams(item);
            int[] values = IntReader.readIntArrayAligned(item, 6);
        }
    }

    /**
     * BoxType case 9: value, time range, 6-element aligned array.
     */
    public class SendParams extends ParamBlock {
        public int value;
        public TimeRangeParams range;

        public SendParams(Iterator<Byte> item) {
            this.value = IntReader.readInt(item);
            this.range = new TimeRangeParams(item);
            int[] values = IntReader.readIntArrayAligned(item, 6);
        }
    }

    /**
     * BoxType case 10: one readInt value.
     */
    public class IdParams extends ParamBlock {
        public int value;

        public IdParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 11: one readInt32 value.
     */
    public class StepCountParams extends ParamBlock {
        public int value;

        public StepCountParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt32(therm1);
        }
    }

    /**
     * BoxType case 12: one readInt value.
     */
    public class CountParams extends ParamBlock {
        public int value;

        public CountParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 15: one readInt value.
     */
    public class HoldParams extends ParamBlock {
        public int value;

        public HoldParams(Iterator<Byte> therm1) {
            this.value = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 17: a readInt32 value followed by a readInt value.
     */
    public class MaskParams extends ParamBlock {
        public int first;
        public int second;

        public MaskParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt32(therm1);
            this.second = IntReader.readInt(therm1);
        }
    }

    /**
     * BoxType case 49: a config type, a time range, the variant config, two values, then a
     * 6-element aligned array.
     */
    public class ConsumptionParams extends ParamBlock {
        public int configType;
        public ParamBlock config;
        public int first;
        public int second;

        public ConsumptionParams(Iterator<Byte> item) {
            this.configType = IntReader.readInt(item);
            // The time range is read before the switch, so it sits between the type number and the
            // variant data even though the choice depends only on configType.
            TimeRangeParams rangeConfig = new TimeRangeParams(item);
            // configType is mapped through ConfigType4. Ordinal 0 reads three values, ordinal 1
            // reads two, and anything else throws. For example, configType 1 consumes two values
            // before first and second are read.
            switch (ordinalAt(ConfigType4.values(), configType)) {
                case 0:
                    this.config = new ConsumptionBaseParams(item);
                    break;
                case 1:
                    this.config = new ConsumptionAltParams(item);
                    break;
                default:
                    throw new RuntimeException("No PARAMETERS_CONSUMPTION_CFG_U found.");
            }
            this.first = IntReader.readInt(item);
            this.second = IntReader.readInt(item);
            int[] values = IntReader.readIntArrayAligned(item, 6);
        }
    }

    /**
     * Consumption variant for ConfigType4 ordinal 0: three readInt values.
     */
    public class ConsumptionBaseParams extends ParamBlock {
        public int first;
        public int second;
        public int third;

        public ConsumptionBaseParams(Iterator<Byte> item) {
            this.first = IntReader.readInt(item);
            this.second = IntReader.readInt(item);
            this.third = IntReader.readInt(item);
        }
    }

    /**
     * Consumption variant for ConfigType4 ordinal 1: two readInt values.
     */
    public class ConsumptionAltParams extends ParamBlock {
        public int first;
        public int second;

        public ConsumptionAltParams(Iterator<Byte> item) {
            this.first = IntReader.readInt(item);
            this.second = IntReader.readInt(item);
        }
    }

    public class BoxTypeAParams extends ParamBlock {
        /**
         * BoxType case 44: eight values in a fixed readInt/readInt32 pattern, all held in locals.
         */
        public BoxTypeAParams(Iterator<Byte> item) {
            int first = IntReader.readInt(item);
            int second = IntReader.readInt(item);
            int value = IntReader.readInt32(item);
            int value2 = IntReader.readInt32(item);
            int value3 = IntReader.readInt(item);
            int value4 = IntReader.readInt32(item);
            int value5 = IntReader.readInt32(item);
            int value6 = IntReader.readInt(item);
        }
    }

    /**
     * BoxType case 41: three readInt values, of which only the third is kept.
     */
    public class BoxTypeBParams extends ParamBlock {
        public int value;

        public BoxTypeBParams(Iterator<Byte> item) {
            int id = IntReader.readInt(item);
            int flags = IntReader.readInt(item);
            this.value = IntReader.readInt(item);
        }
    }

    /**
     * BoxType case 42: nine values, where only the second uses readInt32.
     */
    public class SensorParams extends ParamBlock {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;
        public int sixth;
        public int seventh;
        public int eighth;
        public int ninth;

        public SensorParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt(therm1);
            this.second = IntReader.readInt32(therm1);
            this.third = IntReader.readInt(therm1);
            this.fourth = IntReader.readInt(therm1);
            this.fifth = IntReader.readInt(therm1);
            this.sixth = IntReader.readInt(therm1);
            this.seventh = IntReader.readInt(therm1);
            this.eighth = IntReader.readInt(therm1);
            this.ninth = IntReader.readInt(therm1);
        }
    }

    public class TagParams extends ParamBlock {
        /**
         * BoxType case 43: one readInt32 value held in a local.
         */
        public TagParams(Iterator<Byte> item) {
            int controlId = IntReader.readInt32(item);
        }
    }

    public class SceneRangeParams extends ParamBlock {
        /**
         * Weekly timer scene data for format ordinal 0: a 2x20 aligned matrix.
         */
        public SceneRangeParams(Iterator<Byte> item) {
            int[][] values = IntReader.readIntMatrixAligned(item, 2, 20);
        }
    }

    /**
     * BoxType case 39: a format, a scene block chosen by it, then a trailing value.
     */
    public class WeeklyTimerParams extends ParamBlock {
        public int format; // 0 - scene range | 1 - config scene set
        public int value;

        public WeeklyTimerParams(Iterator<Byte> therm1) {
            this.format = IntReader.readInt(therm1);
            // The chosen block advances the iterator past its own bytes before value is read, so
            // value's position depends on the format. Format 1, for example, consumes an image id
            // and a 20-element text first.
            switch (ordinalAt(SceneFormat.values(), format)) {
                case 0:
                    new SceneRangeParams(therm1);
                    break;
                case 1:
                    new ConfigSceneSetParams(therm1);
                    break;
                default:
                    throw new RuntimeException("No PARAMETERS_WEEKLY_TIMER_CFG_SCENE_T found.");
            }

            this.value = IntReader.readInt(therm1);
        }
    }

    /**
     * Menu page: a 20-element aligned title and a layout value, read between the security boxes
     * and the general page.
     */
    public class MenuPageParams extends ParamBlock {
        public int[] titleLabel;
        public int layout;

        public MenuPageParams(Iterator<Byte> therm1) {
            this.titleLabel = IntReader.readIntArrayAligned(therm1, 20);
            this.layout = IntReader.readInt(therm1);
            Log2.builder("[JDJA][PARAMETERS_MENU_PAGE_T] uTitleLabel: ").append(Arrays.toString(titleLabel)).toString();
        }
    }

    /**
     * BoxType case 25: the same read pattern as ItemParams.
     */
    public class LabelParams extends ParamBlock {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        public LabelParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt(therm1);
            this.second = IntReader.readInt32(therm1);
            this.third = IntReader.readInt32(therm1);
            int value = IntReader.readInt32(therm1);
            this.fourth = IntReader.readInt32(therm1);
            this.fifth = IntReader.readInt32(therm1);
        }
    }

    /**
     * Three unaligned arrays of 5, 2 and 2 elements. Many box variants and ConsumptionParams embed
     * this block, so any change to it shifts all of them.
     */
    public class TimeRangeParams extends ParamBlock {
        public int[] part1;
        public int[] part2;
        public int[] part3;

        public TimeRangeParams(Iterator<Byte> therm1) {
            this.part1 = IntReader.readIntArray(therm1, 5);
            this.part2 = IntReader.readIntArray(therm1, 2);
            this.part3 = IntReader.readIntArray(therm1, 2);
        }
    }

    /**
     * Empty common supertype. Its only role is to let ext1, trigger, send and config hold any
     * variant.
     */
    public class ParamBlock {
    }

    /**
     * Java enum constants have ordinal equal to their position in values(), so this returns index
     * itself when it is in range and -1 otherwise. For a three-constant enum, index 2 gives 2,
     * while index 3 or -5 gives -1, which never matches a case label and so falls to default.
     */
    private static <E extends Enum<E>> int ordinalAt(E[] values, int index) {
        return index >= 0 && index < values.length ? values[index].ordinal() : -1;
    }

    /**
     * Four ConfigBoxParams read in order, directly after ConfigBoxesParams.
     */
    public class SecurityBoxesParams extends ParamBlock {
        public ConfigBoxParams[] boxes = new ConfigBoxParams[4];

        public SecurityBoxesParams(Iterator<Byte> therm1) {
            for (int i = 0; i < boxes.length; i++) {
                boxes[i] = new ConfigBoxParams(therm1);
            }
        }
    }

    /**
     * Set from the block read just before the general page.
     */
    public MenuPageParams menuPage;

    /**
     * Consumes the whole image in a fixed order. Each step starts where the previous one stopped,
     * so the order of these statements must match the byte layout exactly.
     */
    public DeviceParameters(Iterator<Byte> therm1) {
        // The two header values are consumed so that the first page starts after them; they are
        // kept only in a local.
        int[] header = IntReader.readIntArray(therm1, 2);
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new PageParams(therm1);
        }
        this.configPage = new ConfigPageParams(therm1);
        // Built only for the bytes it consumes; the result is not kept.
        new ConfigBoxPairParams(therm1);
        this.configBoxes = new ConfigBoxesParams(therm1);
        securityBoxes = new SecurityBoxesParams(therm1);
        this.menuPage = new MenuPageParams(therm1);
        this.generalPage = new GeneralParams(therm1);
        // The last three blocks are held only in locals; they are read so the whole image is
        // consumed.
        ScreenSaverParams screenSaver = new ScreenSaverParams(therm1);
        LockParams lock = new LockParams(therm1);
        ReservedParams reserved = new ReservedParams(therm1);
    }

    /**
     * Four ConfigBoxParams, read between the box pair and the security boxes.
     */
    public class ConfigBoxesParams extends ParamBlock {
        public ConfigBoxParams[] boxes = new ConfigBoxParams[4];

        public ConfigBoxesParams(Iterator<Byte> therm1) {
            for (int i = 0; i < boxes.length; i++) {
                boxes[i] = new ConfigBoxParams(therm1);
            }
        }
    }

    /**
     * Three values, a 2x4 aligned password matrix and a 6x20 aligned label matrix. This is the
     * first nested block read by GeneralParams.
     */
    public class SecurityParams extends ParamBlock {
        public int first;
        public int second;
        public int third;
        public int[][] passwords;
        public int[][] labels;

        public SecurityParams(Iterator<Byte> therm1) {
            this.first = IntReader.readInt(therm1);
            this.second = IntReader.readInt(therm1);
            this.third = IntReader.readInt32(therm1);
            this.passwords = IntReader.readIntMatrixAligned(therm1, 2, 4);
            this.labels = IntReader.readIntMatrixAligned(therm1, 6, 20);

            // The loop bounds 2 and 6 equal the row counts requested from readIntMatrixAligned
            // above, so if one of those counts changes, the matching loop bound must change with
            // it.
            for (int i = 0; i < 2; i++) {
                Log2.builder("[JDJA][PARAMETERS_SECURITY_T] password[", i, "]: ").append(Arrays.toString(passwords[i])).toString();
            }
            for (int i = 0; i < 6; i++) {
                Log2.builder("[JDJA][PARAMETERS_SECURITY_T] label[", i, "]: ").append(Arrays.toString(labels[i])).toString();
            }
        }
    }
}
