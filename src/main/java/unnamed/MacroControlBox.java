package unnamed;

import com.selletra.z41.gui.Icon;
import com.selletra.app.gui.box.base.ImageStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.Observable;

/**
 * Play/stop box for a macro. The left button toggles the macro and the right button is disabled.
 */
public class MacroControlBox extends ImageStatusBox {

	protected enum MacroTriggerType {
		MACRO_TRIGGER_TYPE_BIN, // type binary
		MACRO_TRIGGER_TYPE_SCENE, // type scene
		MACRO_TRIGGER_DISABLED // trigger (by obj) disabled
	}

	protected enum MacroTriggerMode {
		MACRO_TRIGGER_0_STOP_1_START, // 0 stops, 1 starts macro execution
		MACRO_TRIGGER_0_START_1_STOP // 0 starts, 1 stops macro execution
	}

	protected enum MacroStatus {
		MACRO_STATUS_STOPPED, // macro is stopped/inactive
		MACRO_STATUS_PLAYING // macro is being executed (not stopped)
	}

	/**
	 * binTrigger and triggerType hold enum ordinals and are compared with ordinal().
	 */
	protected int binTrigger;
	protected int triggerType;
	protected MacroStatus macroStatus;

	protected final Z41Button leftButton = buttons[Z41Box.ButtonSlot.LEFT.ordinal()],
			rightButton = buttons[Z41Box.ButtonSlot.RIGHT.ordinal()];

	/*
	 * Éste método se llama cuando se produce un evento sobre un objeto. Hay que
	 * definirlo en cada tipo de caja.
	 */

	@Override
	protected void onEvent(DataPoint dp) {

		// Without an object table, status events are ignored. A true value means playing.
		if (objTable == null) {
			return;
		}

		boolean b = dp.getBoolean();
		String message = "onChangeObject: value: " + b;
		setMacroStatus(b ? MacroStatus.MACRO_STATUS_PLAYING
				: MacroStatus.MACRO_STATUS_STOPPED);

	}

	protected void updateMainBorder() {
		// Disable right button
		rightButton.setEnableButton(false);
		rightButton.setClickable(false);

		leftButton.setTimeLongPress(0);

		setLabels(Icon.PLAY.toString(), Icon.CONFIGURATION.toString());

		setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, buttonListener);
	}

	private final Z41Button.ShortLongListener buttonListener = new Z41Button.ShortLongListener() {

		@Override
		public void onShortPress() {
			playOrStopMacro();
		}

		@Override
		public void onLongPressStart() {
		}

		@Override
		public void onLongPressEnd() {
		}

		@Override
		public void onRepeat() {
		}
	};

	/**
	 * This function controls the Play / Stop Control. If the control is the
	 * trigger via Scene, we send a 1 when the macro is stopped and a 0 when it
	 * is playing, and if the trigger is in binary mode, we make sure to select
	 * the correct state, taking into account whether the trigger mode 1 runs or
	 * stops.
	 */
	protected void playOrStopMacro() {

		String message = "playOrStopMacro: objTable ok: " + (objTable != null);
		if (objTable == null) {
			return;
		}

		boolean value;

		// Binary mode sends the value that flips the state. For example, 0_STOP_1_START while
		// stopped sends true, and 0_START_1_STOP while playing also sends true.
		if (triggerType == MacroTriggerType.MACRO_TRIGGER_TYPE_BIN.ordinal()) { // type
																				// binary
			if (macroStatus == MacroStatus.MACRO_STATUS_STOPPED) { // is
																	// stopped
				if (binTrigger == MacroTriggerMode.MACRO_TRIGGER_0_STOP_1_START
						.ordinal()) {
					value = true;
				} else {
					value = false;
				}
			} else if (macroStatus == MacroStatus.MACRO_STATUS_PLAYING) { // is
																			// playing
				if (binTrigger == MacroTriggerMode.MACRO_TRIGGER_0_STOP_1_START
						.ordinal()) {
					value = false;
				} else {
					value = true;
				}
			} else {
				// Only a null macroStatus gets here, and nothing is sent.
				return; // invalid state
			}
		} else if (triggerType == MacroTriggerType.MACRO_TRIGGER_TYPE_SCENE
				.ordinal()) { // type scene
			// Scene mode always sends true when stopped and false when playing.
			if (macroStatus == MacroStatus.MACRO_STATUS_STOPPED) { // is
																	// stopped
				value = true;
			} else if (macroStatus == MacroStatus.MACRO_STATUS_PLAYING) { // is
																			// playing
				value = false;
			} else {
				return; // invalid state
			}
		} else { // trigger type not supported
			// A disabled or unknown trigger type sends nothing.
			return;
		}

		sendBinValue(value);
	}

	/*
	 * If this function wants to send a type object binary trigger.
	 */
	protected void sendBinValue(boolean value) {

		String message = "sendBinValue: value: " + value;

		// The control object is looked up by objControl. If it is missing, nothing is written.
		DataPoint dp = objTable.getObject(objControl);
		if (dp == null) {
			return; // no object to control
		}

		dp.setBoolean(value);
		String sendMessage = "sendBinValue: Sending value " + value
				+ " through the control obj (index: " + objControl + ").";

		objTable.scheduleWrite(dp, true, 2000);
	}

	/*
	 * This method changes the state of the control by changing its icon
	 */
	protected void setMacroStatus(MacroStatus newStatus) {
		// The state shows only as the left button icon. A null status leaves the icon unchanged.
		MacroStatus prevStatus = macroStatus;
		macroStatus = newStatus;

		String message = "setMacroStatus: previousStatus: " + prevStatus
				+ " -> newStatus: " + macroStatus;

		if (macroStatus == MacroStatus.MACRO_STATUS_STOPPED) {
			leftButton.setIcon(Icon.PLAY.toString());
		} else if (macroStatus == MacroStatus.MACRO_STATUS_PLAYING) {
			leftButton.setIcon(Icon.STOP.toString());
		}

	}

	public void setPlayTriggerScene(int playTriggerScene) {
	}

	public void setStopTriggerScene(int stopTriggerScene) {
	}

	public void setObjControlScene(int objControl) {
	}

	public void seteTriggerType(int triggerType) {
		this.triggerType = triggerType;
	}

	public void seteBinTrigger(int eBinTrigger) {
		this.binTrigger = eBinTrigger;
	}

	public void seteStartedType(int eStartedType) {
	}

	public void seteStarted(int eStarted) {
	}

	public MacroControlBox() {
		super();

		// Views must exist before updateMainBorder configures the buttons.
		initViews();

		updateMainBorder();

		// The defaults are binary trigger with 0 stopping and 1 starting. seteTriggerType and
		// seteBinTrigger can override them.
		this.triggerType = MacroTriggerType.MACRO_TRIGGER_TYPE_BIN.ordinal();
		this.binTrigger = MacroTriggerMode.MACRO_TRIGGER_0_STOP_1_START
				.ordinal();
		// Set last so the box starts by showing the PLAY icon.
		setMacroStatus(MacroStatus.MACRO_STATUS_STOPPED);

	}

	// Observer

	@Override
	public void update(Observable o, Object arg) {
		super.update(o, arg);

		if (arg instanceof EventBus.Event) {

			EventBus.Event ev = (EventBus.Event) arg;

			// Events with ordinal 2 carry a DataPoint. Only the one at objStatus drives the macro
			// state.
			if (ev.type.ordinal() == 2) {
				DataPoint currentDataPoint = (DataPoint) ev.data.value;
				if (objStatus == currentDataPoint.getIndex()) {
					String message = "update: this.objStatus: " + this.objStatus;
					onEvent(currentDataPoint);
				}
			}
		} else {
			Object[] logArgs = { arg.getClass() };
		}
	}

}
