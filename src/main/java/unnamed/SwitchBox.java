package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.ImageStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

/**
 * Subclass of {@link ImageStatusBox} representing boxes with on/off controls.
 */
@SuppressLint("ViewConstructor")
public class SwitchBox extends ImageStatusBox {

	/**
	 * Decides which side turns the switch on. Defaults to the right side.
	 */
	private OnOffType mode = OnOffType.LEFT_OFF_RIGHT_ON;
	/**
	 * One label per IndicatorState, indexed by ordinal.
	 */
	private final String[] labels = new String[IndicatorState.values.length];

	/* Listener to respond to short press actions over [Z41Button] located at Left Button */
	private Z41Button.ShortLongListener leftButtonListener = new Z41Button.ShortLongListener() {
		@Override
		public void onShortPress() {
			SwitchBox.this.selectSide(Z41Box.ButtonSlot.LEFT);
		}
		
		@Override
		public void onRepeat() {
		}
		
		@Override
		public void onLongPressStart() {
		}
		
		@Override
		public void onLongPressEnd() {
		}

	};

	/* Listener to respond to short press actions over [Z41Button] located at Right Button */
	private Z41Button.ShortLongListener rightButtonListener = new Z41Button.ShortLongListener() {
		@Override
		public void onShortPress() {
			SwitchBox.this.selectSide(Z41Box.ButtonSlot.RIGHT);
		}
		
		@Override
		public void onRepeat() {
		}
		
		@Override
		public void onLongPressStart() {
		}
		
		@Override
		public void onLongPressEnd() {
		}
	};

	protected void selectSide(Z41Box.ButtonSlot side) {
		// The pressed side maps to on or off through the mode. Any mode other than the two listed
		// always sends off.
		final boolean onState = (mode == OnOffType.LEFT_OFF_RIGHT_ON && side == Z41Box.ButtonSlot.RIGHT)
				|| (mode == OnOffType.LEFT_ON_RIGHT_OFF && side == Z41Box.ButtonSlot.LEFT);

		if (objTable != null) {
			final DataPoint dataPoint = objTable.getObject(objControl);
			if (dataPoint != null) {
				dataPoint.setBoolean(onState);
				// The same value goes to the control object and then to a copy aimed at the status
				// object, so both stay in step.
				objTable.scheduleWrite(dataPoint, true, 1);

				final DataPoint o2 = new DataPoint(dataPoint);
				o2.setIndex(objStatus);
				objTable.scheduleWrite(o2, true, 1);
			}
		}
	}

	/**
	 * Default constructor
	 */
	public SwitchBox() {
		updateMainBorder();
	}

	@Override
	protected void onEvent(DataPoint dataPoint) {
		// A null event leaves the indicator unchanged.
		if (dataPoint == null) {
			return;
		}

		/* Update image on status box */
		boolean isOn = dataPoint.getBoolean();
		IndicatorState state = isOn ? IndicatorState.ON : IndicatorState.OFF;
		setImageIndicator(labels[state.ordinal()]);
	}
	
	/**
	 * Sets the label visible for the specified {@link IndicatorState}
	 * 
	 * @param state
	 *            {@link IndicatorState}
	 * @param label
	 *            String containing the label
	 */
	public void setLabel(IndicatorState state, String label) {
		this.labels[state.ordinal()] = label;
	}

	protected void updateMainBorder() {
		initViews();

		for (int i = 0; i < labels.length; ++i) {
			// Labels that are never set show as empty text instead of null.
			labels[i] = "";
		}

		// Assign listeners to LEFT and RIGHT [Z41Button]s
		this.setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, leftButtonListener);
		this.setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, rightButtonListener);

		for (Z41Button button : this.buttons) {
			if (button != null) {
				// A zero long-press time and no sound on both switch buttons.
				button.setTimeLongPress(0);
				button.setHasSound(false);
			}
		}
	}

	public void setBtnConf(OnOffType mode) {
		this.mode = mode;
	}
}
