/*
 * Builds a dialog that shows up to four boxes from a ChildBoxProvider, two per row, under a title,
 * with cancel buttons that close it. The view tree is inflated only on the first onCreateView
 * call, so setBoxProvider must be called before that. A title set earlier is kept in a field and
 * applied once the title view exists. The dialog registers for CHANGE_THEME events, and update()
 * repaints the background and title colours when one arrives.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.app.gui.box.base.LabelStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * This dialog can contain a number of boxes with a custom title
 *
 */
public class BoxesDialog extends BaseDialog implements EventBus.EventListener {

	private RelativeLayout contentLayout;
	private final Map<DialogButton, Z41Button> buttons = new HashMap<>();
	private TextView titleView;
	private String title = "";

	private ChildBoxProvider boxProvider;
	private static final String arrowIcon = Icon.ARROW_LEFT.toString();
	/**
	 * Defaults to 280 pixels; the static block below replaces it with a sixth of the display
	 * height, and any failure there keeps 280.
	 */
	private static int rowHeight = 280;
	public static final DialogButton [] ACTIONS = DialogButton.values();

	public boolean fillEmptySlots = true;

	static {
		try {
			// For example, a 1200-pixel-high display gives rows of 200 pixels.
			rowHeight = UiThread.getDisplayMetrics().heightPixels / 6;
		} catch (Throwable throwable) {
			// keep the default row height
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		// Later calls skip this block and return the existing rootView, so the provider is read
		// only once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.z41dialog_with_boxes, null);
			
			// Access to widgets of the dialog
			contentLayout = (RelativeLayout) rootView.findViewById(R.id.z41dialogdevice_main_container);
			titleView = (TextView) rootView.findViewById(R.id.z41dialogdevice_title);
			ViewUtils.setTextSizeScaled(titleView, R.dimen.z41textsize_large);

			// Modify the height of the boxes container
			final int nBoxes = boxProvider.getNumberOfChildBoxes();

			LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.boxesContainer);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
			// Integer division already rounds down before Math.floor sees the value: 3 boxes give
			// 4 / 2 = 2 rows, which is 560 pixels at the default height.
			params.height = (int) (rowHeight * Math.floor((nBoxes + 1) / 2));
			layout.setLayoutParams(params);

			// Set the boxes created
			final int nActiveBoxes = boxProvider.getNumberOfChildBoxes();
			// Insert all boxes to the corresponding slots
			for (int i = 0; i < 4; i++) {
				String boxId = "slot" + i;
				LinearLayout child = (LinearLayout) rootView.findViewById(UiThread.getResourceId(boxId));
				child.removeAllViews();
				Z41Box childBox = boxProvider.getChildBox(i);

				if (i >= nActiveBoxes || childBox == null) {

					// i + 1 != nActiveBoxes + 1 reduces to i != nActiveBoxes. A blank
					// LabelStatusBox is added only when fillEmptySlots is false, the count is odd
					// and i equals that count: with 3 boxes, slot 3 gets a blank box that fills
					// out the second row. Every other empty slot is hidden.
					if (fillEmptySlots || nActiveBoxes % 2 == 0 || i + 1 != nActiveBoxes+1) {
						child.setVisibility(View.GONE);
						continue;
					}
					childBox = new LabelStatusBox();
				}

				child.addView(childBox);
			}

			refreshTitle();

			//Initialize all dialog buttons
			for(DialogButton button : ACTIONS){
				// Each DialogButton maps to the same cancel view, so every key in buttons refers
				// to one widget. A long-press time of 0 is set on it.
				Z41Button dialogButton = (Z41Button) rootView.findViewById(R.id.z41dialogdevice_action_cancel);
				dialogButton.setOnDialog(true);
				dialogButton.setTimeLongPress(0);
				buttons.put(button, dialogButton);
			}

			new BaseDialog.DialogLayoutIds(R.id.z41dialog_line_separator_one,
					R.id.z41dialog_line_separator_two);

			for (DialogButton button : ACTIONS) {
				buttons.get(button).setShortLongAction(new DialogActionListener(this));
			}

			for (DialogButton button : ACTIONS) {
				buttons.get(button).setIcon(arrowIcon);
			}

			//update theme colors and follow theme changes
			EventBus.register(this, EventBus.EventType.CHANGE_THEME);
			updateTheme();
			// Each button is handed to addButton only after its listener and icon have been set.
			for (DialogButton button : DialogButton.values()) {
				addButton(buttons.get(button));
			}
		}

		return rootView;
	}

	@Override
	public void setTitle(String title) {
		// Before onCreateView, titleView is null and the title is only stored; refreshTitle
		// applies it later.
		this.title = title;
		if(titleView != null)
			titleView.setText(this.title);
	}

	// Updates the background and title colors
	private void updateTheme() {
		IconThemeManager themeManager = IconThemeManager.getInstance();
		// Colours come from the GENERAL_PLOT section of the current icon theme.
		IconThemeManager.ColorSet colorSet = themeManager.getColorSet(IconThemeManager.ThemeSection.GENERAL_PLOT);

		contentLayout.setBackgroundColor(colorSet.background);
		titleView.setTextColor(colorSet.title);
	}

	private void refreshTitle() {
		if (titleView != null)
			titleView.setText(title);
	}

	/**
	 * Supplies the box count and the box for each slot index. A null box hides its slot. Indexes
	 * up to 3 are requested whatever the count is.
	 */
	public interface ChildBoxProvider {

		int getNumberOfChildBoxes();

		Z41Box getChildBox(int index);
	}

	public void setBoxProvider(ChildBoxProvider boxProvider) {
		this.boxProvider = boxProvider;
	}

	@Override
	protected View getContentView() {
		return contentLayout;
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only CHANGE_THEME events are handled; any other data is ignored.
		if (data instanceof EventBus.Event) {
			EventBus.EventType type = ((EventBus.Event) data).type;

			switch (type) {
			case CHANGE_THEME:
				updateTheme();
				break;
			}

		}

	}

	/**
	 * CANCEL is the only constant, so ACTIONS has exactly one element.
	 */
	private enum DialogButton {
		CANCEL
	}
}
