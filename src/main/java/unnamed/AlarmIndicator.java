package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.selletra.z41.AppContext;
import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.Observable;

/**
 * This class represent a alarm indicator
 */
@SuppressLint("ViewConstructor")
public class AlarmIndicator extends Z41Box implements EventBus.EventListener {

	/** This is the margin for box components */
	private final static int BOX_MARGIN = (int) UiThread.getDimension(R.dimen.z41boxmargin);

	/** Store danger image state. */
	private final static String DANGER_STATE = Icon.DANGER.toString();

	/** Store ok image state. */
	private final static String OK_STATE = Icon.OK.toString();

	/** Static blinking thread. Assures that only one blinking task is running */
	private static BlinkThread blinkThread = null;

	/** image view to hold alarm icons. */
	private ImageView imageView;

	/** Number of the object written when the button is pressed */
	private int objControl = Integer.MAX_VALUE;

	/** String containing the current image set in imageView */
	private String imageKey;

	/** boolean that holds the alarm state */
	private boolean alarmActive;

	/** boolean that holds the enable state */
	private boolean alarmEnabled;

	/** Periodic state */
	private boolean periodic = false;

	/** Listener for the right button */
	private Z41Button.ShortLongListener pressListener =
			new Z41Button.ShortLongListener() {

				@Override
				public void onShortPress() {
					initViews();
				}

				@Override
				public void onLongPressStart() {
					// None action
				}

				@Override
				public void onRepeat() {
					// None action
				}

				@Override
				public void onLongPressEnd() {
					// None action
				}
			};

	/**
	 * Create a new AlarmIndicator
	 */
	public AlarmIndicator() {

		// Init the thread
		if(blinkThread == null) {
			// One blink thread is shared by all indicators, and the null check starts it only for
			// the first one created.
			blinkThread = new BlinkThread();
			blinkThread.start();
		}

		//Hide the center button for this box
		hideDecorations();
		centerButtonContainer.setVisibility(View.INVISIBLE);

		// Create a new button for the right side
		Z41Button buttonRight = new Z41Button();
		// Make no sound
		buttonRight.setHasSound(false);
		// No long press
		buttonRight.setTimeLongPress(0);

		// Add the button to the right side
		setSlotButton(ButtonSlot.RIGHT, buttonRight);
		setSlotIcon(ButtonSlot.RIGHT, OK_STATE);
		setSlotShortLongAction(ButtonSlot.RIGHT, pressListener);
		buttons[ButtonSlot.RIGHT.ordinal()].setTimeLongPress(0);

		// Create the image view for alarm icons
		imageView = new ImageView(AppContext.getContext());
		ViewUtils.fitImageLinear(imageView);
		imageView.setPadding(BOX_MARGIN, BOX_MARGIN,
				BOX_MARGIN, BOX_MARGIN);

		// Add the image view to the box
		leftButtonContainer.addView(imageView);

		updateMainBorder();
		// This also reapplies imageKey, which is still null at this point.
		refreshTitleStyle();
	}

	/**
	 * Write true to the control object
	 */
	void initViews() {

		// Nothing is written until an object table is set and objControl names an existing object.
		// objControl defaults to Integer.MAX_VALUE.
		if (objTable == null) return;
		DataPoint valueA = objTable.getObject(objControl);
		if (valueA == null) return;
		valueA.setBoolean(true);
		// Every short press writes true, and nothing here resets the value to false.
		objTable.scheduleWrite(valueA, true ,2000);
	}

	/**
	 * Set the alarm state from the given alarm data
	 * @param data the alarm data
	 */
	private void setAlarm(AlarmData data) {
		// Null data leaves the previous alarm state unchanged.
		if(data == null) return;
		alarmActive = data.isActive();
		alarmEnabled = data.isEnabled();
	}

	/**
	 * Set the indicator icon on the UI thread.
	 * @param	key
	 *			The key of the icon, empty for none.
	 */
	private void setImageIndicator(final String key) {
		// The view is touched only on the UI thread, and imageKey is updated there together with
		// the drawable.
		UiThread.runOnUiThread(new Runnable() {
			@Override public void run() {
				// Set the image key
				imageKey = key;

				// Refresh the image
				imageView.setImageDrawable(
						IconThemeManager.
						getInstance().
						getIconDrawable(key)
				);
			}
		});
	}

	/**
	 * Apply a blink event while the alarm is enabled and not active.
	 * @param enable true for enable blink
	 */
	void applyBlink(boolean enable) {
		// Blinking shows only while enabled and inactive: DANGER on the on phase, an empty key on
		// the off phase.
		if(alarmEnabled && !alarmActive)
			setImageIndicator(enable?DANGER_STATE:"");
	}

	@Override
	protected void refreshTitleStyle() {
		super.refreshTitleStyle();
		IconThemeManager.ColorSet textColorSet = IconThemeManager.
				getInstance().
				getColorSet(IconThemeManager.ThemeSection.GENERAL);
		titleView.setTextColor(textColorSet.value);

		// The current icon is reapplied so that a theme change picks up the new drawable.
		setImageIndicator(imageKey);
	}

	/**
	 * @return the periodic value
	 */
	public boolean initLockedLayer() {
		return this.periodic;
	}

	/**
	 * Register this indicator for the events it handles
	 */
	public void updateMainBorder() {
		EventBus.register(this, EventBus.EventType.CHANGE_THEME);
		EventBus.register(this, EventBus.EventType.ALARM_TOGGLE);
		EventBus.register(this, EventBus.EventType.SET_PROPERTY);
		EventBus.register(this, EventBus.EventType.BLINK_ALARM);
	}

	/**
	 * Set the object number
	 * @param value object number
	 */
	public void setObjControl(int value) {
		this.objControl = value;
	}

	/**
	 * Set periodic value
	 * @param value	the periodic value
	 */
	public void setPeriodic(boolean value){
		this.periodic = value;
	}

	/**
	 * Receive the update of the events in EventBus
	 *
	 * @param o
	 *            Observable element is not used
	 * @param arg
	 *            The event used
	 */
	@Override
	public void update(Observable o, Object arg) {

		// Validate de object type
		if(arg instanceof EventBus.Event) {

			// Get the event
			final EventBus.Event event = (EventBus.Event) arg;

			// Process by type
			switch(event.type) {

				case BLINK_ALARM:
					// Apply the event and force draw
					Boolean enable = ((Boolean)event.data.value);
					if(enable != null) applyBlink(enable);
					break;

				case ALARM_TOGGLE: {
					Object value = event.data.value;
					// Avoid processing null referenced object
					if(value == null) break;
					if(!(value instanceof AlarmData)) break;

					// Get the the alarm data
					AlarmData data = (AlarmData) value;

					// Assigne event data to object
					if((data.getPageNumber() == pageNumber) &&
						(data.getBoxNumber() == boxNumber)) {
						setAlarm(data);
						// shown at once: danger while active, none while disabled (blinks while enabled and inactive)
						setImageIndicator(alarmEnabled && alarmActive ? DANGER_STATE : "");
					}

					break;
				}

				case CHANGE_THEME:
					refreshTitleStyle();
					break;

				case SET_PROPERTY: {
					Object value = event.data.value;
					// Avoid processing null referenced object
					if (value == null) break;
					if (!(value instanceof Boolean)) break;
					UiThread.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Disabled shows no icon and active shows DANGER. Enabled but inactive
							// shows DANGER only if the property value is true.
							setImageIndicator(alarmEnabled ? (alarmActive ? DANGER_STATE : ((Boolean) event.data.value) ? DANGER_STATE : "") : "");
						}
					});
					break;
				}
			}
		} else {
			// Unexpected argument type
			Object[] unexpected = { arg.getClass() };
		}
	}

	/**
	 * Alarm blinking thread class.
	 * Thread that periodically posts blink events
	 */

	static class BlinkThread extends Thread
	{
		/** Boolean describing state of the infinite loop */
		private boolean running = true;

		/** Integer describing the delay in ms, between blink values */
		private int blinkDelay = 1000; // 1s

		@Override
		public void run()
		{
			// On and off events alternate every blinkDelay ms, a 2 s full cycle. An interrupt
			// skips the rest of the cycle and the loop continues.
			while(running)
			{
				try
				{
					// Post on event, blink <data> = true
					EventBus.post(EventBus.EventType.BLINK_ALARM, new Object(), true);
					Thread.sleep(blinkDelay);

					// Post off event, blink <data> = false
					EventBus.post(EventBus.EventType.BLINK_ALARM, new Object(), false);
					Thread.sleep(blinkDelay);

				}catch(InterruptedException e) {
					// Do nothing
				}
			}
		}

	}

}
