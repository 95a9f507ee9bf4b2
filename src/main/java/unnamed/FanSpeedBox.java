/*
 * Sets up a ClimaFanBox as a fan-speed box by writing its inherited level and write-mode fields.
 * The constructor starts with scaling writes, three levels and the L0_R1 action. The setters then
 * change the level set or the write mode.
 */
package unnamed;

import android.annotation.SuppressLint;

/**
 * Fan speed box (CLIMA_FAN): the fan-coil box with one level object, configured from the level
 * set and the way a level is written.
 */
@SuppressLint("ViewConstructor")
public class FanSpeedBox extends ClimaFanBox {

    /**
     * The level set, in PARAMETERS_CLIMATE_FAN_* order. AUTO and OFF take level 0.
     */
    public enum FanConfig {
        MIN_MAX,
        MIN_MED_MAX,
        AUTO_MIN_MED_MAX,
        OFF_MIN_MED_MAX
    }

    /**
     * How a level is written, in ClimaFanBox.FanType order.
     */
    public enum FanMode {
        BINARY,
        SCALING,
        ENUM
    }

    /**
     * STANDARD is ClimaFanBox's table of level bounds.
     */
    public enum FanRange {
        STANDARD
    }

    private FanRange fanRange = FanRange.STANDARD;

    public FanSpeedBox() {
        super();
        fanType = FanType.Z41BOXCLIMAFANPRO20_FAN_TYPE_SCALING;
        setFanCfg(FanConfig.MIN_MED_MAX);
        setAction(FanAction.Z41BOXCLIMAFANPRO20_ACTION_L0_R1);
    }

    public void setFanCfg(FanConfig config) {
        // Example: MIN_MAX gives maxLevel 2 and every other set gives 3. AUTO_MIN_MED_MAX also
        // turns on auto, and OFF_MIN_MED_MAX locks the minimum level.
        maxLevel = config == FanConfig.MIN_MAX ? 2 : 3;
        autoEnabled = config == FanConfig.AUTO_MIN_MED_MAX;
        autoDedicObject = false;
        minLevelLocked = config == FanConfig.OFF_MIN_MED_MAX;
    }

    public void setMode(FanMode mode) {
        // The mapping goes by ordinal (BINARY 0, SCALING 1, ENUM 2), so reordering either enum
        // changes the FanType that gets set.
        fanType = FanType.values()[mode.ordinal()];
    }

    public void setFanRange(FanRange fanRange) {
        this.fanRange = fanRange;
    }
}
