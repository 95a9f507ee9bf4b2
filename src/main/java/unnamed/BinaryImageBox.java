package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.IconStatusBox;

/**
 * Icon box that shows one of two images, chosen by the boolean value of its data point.
 */
@SuppressLint("ViewConstructor")
public class BinaryImageBox extends IconStatusBox {
	
	/**
	 * {@link String} array that contains the contents to be displayed as the main icon.
	 */
	private final String[] imageNames = new String[IndicatorState.values.length];

	/**
	 * Views are built and both image names set to "" before any event can arrive.
	 */
	public BinaryImageBox() {
		updateMainBorder(); //Inits boxes
	}
	
	@Override
	protected void onEvent(DataPoint dp) {
		IndicatorState state = dp.getBoolean() ? IndicatorState.ON : IndicatorState.OFF;
		setImageIndicator(imageNames[state.ordinal()]);
	}

	/**
	 * A null argument keeps the current name for that state, so one image can be changed alone.
	 */
	public void setImages(String lineOff, String lineOn) {
		if (lineOff != null) {
			imageNames[IndicatorState.OFF.ordinal()] = lineOff;
		}

		if (lineOn != null) {
			imageNames[IndicatorState.ON.ordinal()] = lineOn;
		}

	}


	protected void updateMainBorder() {
	
		initViews();

		// Every state starts with an empty image name
		int length = imageNames.length;
		for (int i = 0; i < length; i++) {
			imageNames[i] = "";
		}
	}
}
