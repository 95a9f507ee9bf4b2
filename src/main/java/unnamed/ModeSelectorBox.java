/*
 * A status box whose left and right buttons step a mode back or forward and whose image shows the
 * mode carried by incoming data points. In NORMAL config the mode is a heat/cool boolean; in
 * EXTENDED config it is a Mode whose numeric value is read and written, and modes switched off
 * with setModeEnabled are skipped. onEvent sets indicatorVisible, and applyMode reads it to choose
 * between stepping from the current mode and restarting at the first enabled one.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.z41.gui.Icon;
import com.selletra.app.gui.box.base.ImageStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

@SuppressLint("ViewConstructor")
public class ModeSelectorBox extends ImageStatusBox {
		
	/**
	 * Declaration order is the cycle the buttons step through, and enabledModes is indexed by
	 * these ordinals; the numeric values sent to the data points follow a different order.
	 */
	public enum Mode {
		AUTO(0, Icon.MODE_AUTO.toString()),
		COOL(3, Icon.MODE_COOL.toString()),
		HEAT(1, Icon.MODE_HEAT.toString()),
		FAN(9, Icon.MODE_FAN.toString()),
		DRY(14, Icon.MODE_DRY.toString());
		
		private final int value;
		private final String icon;
		
		private Mode(int value, String icon) {
			this.value = value;
			this.icon = icon;
		}
	}
	
	private enum ActiveMode {
		COOLING(Icon.MODE_COOL.toString()),
		HEATING(Icon.MODE_HEAT.toString());
		
		private final String icon;
		
		private ActiveMode(String icon) {
			this.icon = icon;
		}
	}

	public enum ConfigType {
		NORMAL,
		EXTENDED
	}
	
	private ConfigType config = ConfigType.EXTENDED;

	private final boolean[] enabledModes = new boolean[Mode.values().length];

	public ModeSelectorBox() {
		updateMainBorder();
	}
	
	/**
	 * Returns the ordinal of the Mode with that value, or -1: value 9 stops the loop at FAN,
	 * giving 3, while value 2 matches nothing, so result reaches 5 and -1 is returned.
	 */
	private int indexOfMode(int value) {
        int result = 0;
        for (Mode m : Mode.values()) {
            if (value == m.value)
                break;
            result++;
        }
        return result >= Mode.values().length ? -1 : result;
    }

	/**
	 * Returns an ordinal, not a Mode value, and 0 (AUTO) when every mode is disabled.
	 */
	private int getFirstEnabledValue() {
        for (int i = 0; i < Mode.values().length; ++i)
            if (enabledModes[i])
                return i;
        return 0;
    }

	/**
	 * Runs from the constructor, where config still holds its EXTENDED default, so the buttons
	 * start with long-press, repeat and sound on, and every mode starts enabled.
	 */
	private void updateMainBorder() {
        initViews();

        setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, leftListener);
        setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, rightListener);

        updateButtonTimings();
        updateButtonSound();

        for (int i = 0; i < enabledModes.length; ++i)
            this.enabledModes[i] = true;
        indicatorVisible = true;
    }
	
	private void updateButtonSound() {
        for (Z41Button button : buttons)
            if (button != null)
                button.setHasSound(config == ConfigType.EXTENDED);
    }

    private void updateButtonTimings() {
        for (Z41Button button : buttons) {
            if (button != null) {
                // NORMAL config sets both times to 0; the listeners ignore long-press and repeat
                // events in that config anyway.
                button.setTimeLongPress(config == ConfigType.EXTENDED ? 500 : 0);
                button.setTimeRepeat(config == ConfigType.EXTENDED ? 300 : 0);
            }
        }
    }

	private boolean indicatorVisible = true;

	@Override
	protected void onEvent(DataPoint event) {
		String imageName = "";

		if (event == null)
			return;

		indicatorVisible = true;

		if (config == ConfigType.NORMAL)
		{
			ActiveMode currentMode = event.getBoolean() ? ActiveMode.HEATING : ActiveMode.COOLING;
            imageName = currentMode.icon;
		} 
		else {
			int index = indexOfMode((int) event.getUInt8());
            if (index != -1) {
                Mode currentMode = Mode.values()[index];
                imageName = currentMode.icon;
                // Hides the indicator only when the mode is disabled and DeviceFamily says
                // disabled modes are not shown; a disabled DRY with showDisabledModes true still
                // shows its icon.
                indicatorVisible = !enabledModes[index] && (enabledModes[index] || !DeviceFamily.getInstance().showDisabledModes()) ? false
                        : true;
            } else {
                // A value matching no Mode hides the indicator, so the next button press restarts
                // from the first enabled mode.
                indicatorVisible = false;
            }
		}

		if (indicatorVisible)
			setImageIndicator(imageName);
		else
			setImageIndicator("");
	}

	/**
	 * Writes the next (true) or previous (false) mode; in NORMAL config the flag itself is written
	 * to both data points, and nothing happens without an object table.
	 */
	private void applyMode(boolean next) {
        if (objTable == null)
            return;

        if (config == ConfigType.NORMAL) {
            DataPoint onOffDP = objTable.getObject(objControl);
            DataPoint heatCoolDP = objTable.getObject(objStatus);

            if (onOffDP != null) {
                onOffDP.setBoolean(next);
                objTable.scheduleWrite(onOffDP, true, 2000);
                if (heatCoolDP != null) {
                    heatCoolDP.setBoolean(next);
                    objTable.scheduleWrite(heatCoolDP, true, 2000);
                }
            }
        } else {
            DataPoint dpActualMode = objTable.getObject(objStatus);
            DataPoint dpOnOff = objTable.getObject(objControl);

            int index;
            int mode;

            if (dpActualMode == null || dpOnOff == null)
                return;

            // A hidden indicator means the shown mode is unknown or hidden, so the cycle restarts
            // at the first enabled mode instead of stepping.
            if (!indicatorVisible)
                index = getFirstEnabledValue();
            else {
                index = indexOfMode((int) dpActualMode.getUInt8());

                int iterationCount = 0;

                // Step to the next enabled mode, giving up after two full rounds
                boolean completed = false;
                while (!completed) {
                    if (!next)
                        index--;
                    else
                        index++;

                    if (index < 0)
                        index = Mode.values().length - 1;
                    else if (index >= Mode.values().length)
                        index = 0;

                    completed = enabledModes[index];

                    iterationCount++;
                    // Ten steps, two rounds of five, with nothing enabled return without writing;
                    // from COOL (1) going forward with HEAT disabled, index 2 is skipped and FAN
                    // (3) is chosen, so value 9 is written.
                    if (iterationCount == Mode.values().length * 2)
                        return;
                }
            }

            mode = Mode.values()[index].value;

            dpOnOff.setUInt8(mode);
            // The same value goes to the control point as a commit and to the status point as a
            // write.
            objTable.scheduleCommit(dpOnOff, 1000);

            dpActualMode.setUInt8(mode);
            objTable.scheduleWrite(dpActualMode, true, 2000);
        }
    }
	
	/**
	 * A short press always steps back; long-press start and each repeat step back only in EXTENDED
	 * config.
	 */
	Z41Button.ShortLongListener leftListener = new Z41Button.ShortLongListener() {

        @Override
        public void onLongPressStart() {
            if (config == ConfigType.EXTENDED)
                applyMode(false);
        }

        @Override
        public void onRepeat() {
            if (config == ConfigType.EXTENDED)
                applyMode(false);
        }

        @Override
        public void onLongPressEnd() {
        }

        @Override
        public void onShortPress() {
            applyMode(false);
        }
    };

	Z41Button.ShortLongListener rightListener = new Z41Button.ShortLongListener() {

        @Override
        public void onLongPressStart() {
            if (config == ConfigType.EXTENDED)
                applyMode(true);
        }

        @Override
        public void onRepeat() {
            if (config == ConfigType.EXTENDED)
                applyMode(true);
        }

        @Override
        public void onLongPressEnd() {
        }

        @Override
        public void onShortPress() {
            applyMode(true);
        }
    };
	
	/**
	 * Takes effect on the next event or button press; the current indicator is not redrawn.
	 */
	public void setModeEnabled(Mode mode, boolean enable) {
        enabledModes[mode.ordinal()] = enable;
    }
	
	/**
	 * Changes how events and presses are read and reapplies button sound and timings; enabled
	 * modes and the shown image are left as they are.
	 */
	public void seteConfig(ConfigType config){
		this.config = config;		
		updateButtonSound();
		updateButtonTimings();
	}

}
