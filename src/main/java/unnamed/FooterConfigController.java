/*
 * Configures the footer configuration button on page fragments from a static DataFile. When
 * chunk.index is 1, the menu page gets a security button, set up once per fragment. Its level,
 * labels and two-password mode come from the config, and a short press opens a password popup or
 * switches to the config page. Other pages hide the button. setConfig must run before
 * updateFooterButton or setButtonLabels, since config is dereferenced without a null check.
 */
package unnamed;

import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.PageFragment;
import com.selletra.z41.gui.buttons.Z41Button;
import com.selletra.z41.gui.buttons.Z41ButtonSecurity;

public class FooterConfigController extends DeviceFamilyBase {

	/**
	 * Shared by all instances; the short-press listener reads it at press time, so a later
	 * setConfig affects buttons already set up.
	 */
	protected static DataFile config;

	/**
	 * Holds the button most recently set up; the short-press listener calls openPasswordPopup on
	 * whatever this refers to when pressed.
	 */
	public static Z41ButtonSecurity configButton;

	public FooterConfigController() {
		super();
	}

	@Override
	public void updateFooterButton( PageFragment fragment ) {
		// index 1 selects the mode that shows the button on the menu page; any other value only
		// hides it on menu and control pages.
		if (config.chunk.index == 1) {
			if (fragment.getPageNumber() == DeviceFamily.getInstance().menuPosition) {
				// A non-null securityButton skips setup, so the listener and labels are attached
				// once per fragment.
				if (fragment.securityButton == null) {
					fragment.securityButton = (Z41ButtonSecurity) fragment.rootView
							.findViewById(R.id.footerConfigButton);
					fragment.securityButton.setEnableBackground(false);
					fragment.securityButton.setTimeLongPress(0);
					fragment.securityButton.setPageToChange(DeviceFamily.getInstance().configPosition);

					// chunk.height is used as an ordinal, so it must lie between 0 and the number
					// of SecurityLevel constants minus one, or an ArrayIndexOutOfBoundsException
					// follows.
					fragment.securityButton.setSecurity(PasswordBox.SecurityLevel
							.values()[config.chunk.height]);

					fragment.securityButton
							.setLabels(config.header.zones.cells);

					fragment.securityButton
							.setTwoPasswordSecurity(config.header.zones.first == 1);

					configButton = fragment.securityButton;
					configButton.setShortLongAction(new Z41Button.ShortLongListener() {
						@Override
						public void onShortPress() {
							// Calls openPasswordPopup when protection is on and the padlock background is
							// present. Otherwise it jumps straight to the config page.
							if (config.chunk.height != KnxDeviceOption.PARAMETERS_PROTECTED_DISABLED.value
									&& fragment.securityButton.bottomLeft.getBackground() != null) {
								configButton.openPasswordPopup();
							} else {
								EventBus.post(EventBus.EventType.CHANGE_PAGE, null, DeviceFamily.getInstance().configPosition);
							}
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
					});
				}

				// These steps run on every call for the menu page, refreshing the icon and
				// visibility even when setup was skipped.
				fragment.securityButton.noIcon = true;
				ViewUtils.loadImage(fragment.securityButton.getButton(),
						Icon.CONFIGURATION.toString(), true);

				fragment.setSecurityVisible(true);

				// The padlock icon appears only when height is strictly above
				// PARAMETERS_PROTECTED_DISABLED.value; equal values leave it off.
				fragment.securityButton
						.setBottomLeftIcon((config.chunk.height > KnxDeviceOption.PARAMETERS_PROTECTED_DISABLED.value)
								? true : false);
			} else {
				fragment.securityButton = (Z41ButtonSecurity) fragment.rootView
						.findViewById(R.id.footerConfigButton);

				fragment.setSecurityVisible(false);
			}
		} else if ((fragment.getPageNumber() == DeviceFamily.getInstance().menuPosition)
				|| (fragment.getPageNumber() < DeviceFamily.getInstance().controlPages)) {
			// Hides the button on the menu page and on any page numbered below controlPages;
			// failures are logged and swallowed.
			try {
				fragment.securityButton = (Z41ButtonSecurity) fragment.rootView
						.findViewById(R.id.footerConfigButton);

				fragment.setSecurityVisible(false);
			} catch (Exception e) {
				Log2.error("Exception hiding footer btn config. Exc: ", e);
			}
		}
	}

	public static void setConfig(DataFile conf) {
		config = conf;
	}

	/**
	 * Created on the first call under the class lock; initDefaults and initTitle run only for that
	 * first instance.
	 */
	public static DeviceFamily getInstance() {
		// The second check inside the class lock keeps two threads that both saw null from each
		// creating an instance.
		if (instance == null)
			synchronized (FooterConfigController.class) {
				if (instance == null) {
					FooterConfigController created = new FooterConfigController();
					created.initDefaults();
					created.initTitle();
					instance = created;
				}
			}
		return instance;
	}

	@Override
	public void setButtonLabels(PageFragment fragment, String... labels) {
		// Requires updateFooterButton to have set securityButton on this fragment first; other
		// pages and modes ignore the labels.
		if ((config.chunk.index == 1)
				&& (fragment.getPageNumber() == DeviceFamily.getInstance().menuPosition))
			fragment.securityButton.setLabelsMultilang(labels);
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public boolean hasSecurity() {
		return true;
	}

	@Override
	public boolean isPasswordRequired() {
		return true;
	}

}
