package com.selletra.z41.gui.buttons;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A subclass of {@link Z41Button} that can be checked and unchecked.
 *
 */
public class Z41CheckButton  extends Z41Button {
	
	/** The possible states of a Z41CheckButton. */
	public enum CheckState {
		/** An unchecked button. */
		UNCHECKED,
		/** A checked, or selected button. */
		CHECKED;
	}

	private CheckState state = CheckState.UNCHECKED;
	/**
	 * One label per CheckState, indexed by ordinal. Both entries stay null until setIcons is
	 * called.
	 */
	private String[] iconLabels = new String[CheckState.values().length];
	private StateListener stateListener = null;
	private int btnId = 0;

	public Z41CheckButton() {
		super();
		refreshIcon();
	}

	public Z41CheckButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		refreshIcon();
	}

	public Z41CheckButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshIcon();
	}
	
	/**
	 * Every constructor calls this. The button starts unchecked and shows the unchecked label,
	 * which is still null because setIcons has not run yet.
	 */
	private void refreshIcon() {
		setOnDialog(true);
		setButtonState(false);
		setHasSound(true);
	}

	/** Sets the two possible button icons. */
	public void setIcons(String uncheckedLabel, String checkedLabel) {
		// Labels are only stored here. The shown icon changes on the next setButtonState call.
		iconLabels[CheckState.UNCHECKED.ordinal()] = uncheckedLabel;
		iconLabels[CheckState.CHECKED.ordinal()] = checkedLabel;
	}

	@Override
	protected void initTouchListener() {
		button.setOnTouchListener(new ToggleTouchListener());
	}

	protected class ToggleTouchListener extends TouchHandler {

		@Override
		public void onPress() {
			playTapSound();
			// Each press flips the current state. The icon is updated before the listener gets the
			// new value together with btnId.
			boolean checked = (state != CheckState.CHECKED);
			setButtonState(checked);
			if (stateListener != null)
				stateListener.onStateChanged(btnId, checked);
		}
	};

	/**
	 * A listener that can be attached to a {@link Z41CheckButton} for notifications on state changes.
	 *
	 */
	public interface StateListener {
		/** Called when the state of the {@link Z41CheckButton} changes. */
		void onStateChanged(int buttonId, boolean checked);
	}

	/**
	 * Sets the state of this button to <code>checked</code>.
	 * 
	 * @param checked Whether this button will be checked (<code>true</code>)
	 *                or unchecked (<code>false</code>).
	 */
	public void setButtonState(boolean checked) {
		state = checked ? CheckState.CHECKED : CheckState.UNCHECKED;
		setIcon(iconLabels[state.ordinal()]);
	}
	
	/** Attaches a {@link StateListener} to this button. */
	public void setStateListener(StateListener listener) {
		stateListener = listener;
	}
	
	/** Sets the identifier that will be given to the {@link StateListener} when notifying about
	 * events on this button. */
	public void setBtnId(int btnId){
		this.btnId = btnId;
	}
	
	/** Returns the identifier that this button has been assigned. 
	 * @see #setBtnId(int)
	 */
	public int getBtnId(){
		return btnId;
	}
	
	/**
	 * Only reports whether the button is checked; it changes nothing.
	 */
	public boolean initView() {
		return state == CheckState.CHECKED;
	}

}
