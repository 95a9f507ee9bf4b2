package unnamed;

/**
 * Prefixes: ind is an indicator, b1 a button, and b2 a button acting as an indicator. The sizes in
 * each comment give the data width: 1 bit, 1 byte, 2 bytes and so on. New constants go at the end.
 * Inserting one in the middle shifts the ordinal of every later constant and changes any stored or
 * compared ordinal.
 */
public enum DataPointType {

	// Generic types
	/** Indicator binary GA w/ ICO (1 bit) */
	indBinIco,

	/** Indicator binary GA w/ TXT (1 bit) */
	indBinTxt,

	/** Indicator enum GA w/ ICO (1 byte) */
	indEnumIco,

	/** Indicator enum GA w/ TXT (1 byte) */
	indEnumTxt,

	/** Indicator 8 bit unsigned (1 byte) */
	indU8,

	/** Indicator 8 bit signed (1 byte) */
	indI8,

	/** Indicator scale (1 byte) */
	indScale,

	/** Indicator 16 bit unsigned (2 bytes) */
	indU16,

	/** Indicator 16 bit signed (2 bytes) */
	indI16,

	/** Indicator 16 bit float (2 bytes) */
	indF16,

	/** Button (1 bit) */
	b1Bin,

	/** Button unsigned (1 byte) */
	b1U8,

	/** Button signed (1 byte) */
	b1I8,

	/** Button scale (1 byte) */
	b1Scale,

	/** Button 16 bit unsigned (2 bytes) */
	b1U16,

	/** Button 16 bit signed (2 bytes) */
	b1I16,

	/** Button 16 bit float (2 bytes) */
	b1F16,

	/** Button scene (1 byte) */
	b1Scene,

	/** Button as Indicator w/ ICO (1 bit) */
	b2BinIco,

	/** Button as Indicator w/ TXT (1 bit) */
	b2BinTxt,

	/** Button as Indicator enum GA w/ ICO (1 byte) */
	b2EnumIco,

	/** Button as Indicator enum GA w/ TXT (1 byte) */
	b2EnumTxt,

	/** Button as Indicator unsigned (1 byte) */
	b2U8,

	/** Button as Indicator signed (1 byte) */
	b2I8,

	/** Button as Indicator scale (1 byte) */
	b2Scale,

	/** Button as Indicator 16 bit unsigned (2 bytes) */
	b2U16,

	/** Button as Indicator 16 bit signed (2 bytes) */
	b2I16,

	/** Button as Indicator 16 bit float (2 bytes) */
	b2F16,

	/** Button as Indicator scene (1 byte) */
	b2Scene,

	/** Button as Indicator Shutter (1 byte) */
	b2Shutter,

	/** Button as Indicator Dimmer (1 byte) */
	b2Dimmer,

	/** Clima setpoint */
	climaSetpoint,

	/** Clima mode */
	climaMode,

	/** Clima fan (velocity) */
	climaFan,

	/** Clima special */
	climaSpecial,

	/** RGB */
	rgb,

	/** RGBW */
	rgbw,

	/** Energy meter */
	energy,

	/** Daily timer */
	dailyTimer,

	/** Weekly timer */
	weeklyTimer,

	/** Alarm */
	alarm,

	/** ChronoThermostat */
	chronoThermostat,

	/** Fan */
	fan,

	/** Video */
	video,

	/** Calendar */
	calendar,

	/** Indicator 32 bit signed */
	indI32,
	
	/** Indicator 32 bit float */
	indF32,
	
	/** RGB Dimmer*/
	rgbDimmer,
	
	/** RGBw Dimmer */
	rgbwDimmer,
	
	/** Consum*/
	consum,
	
	/** Macro*/
	macro,
	
	/** Scheduler*/
	scheduler,
	
	/** Logic Function*/
	logicFunction,
	
	/** text 14 bytes*/
	ind14BytesTxt, 
	
	/** Page access*/
	pageAccess,
}
