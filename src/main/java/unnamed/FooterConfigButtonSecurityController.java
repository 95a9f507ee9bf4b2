/*
 * Repeats the parent's footer-button logic but reads a ParameterSet2 held in moduleSettings
 * instead of the parent's settings. Every instance method shown here overrides the parent's
 * without calling it, so these overrides never read the parent's settings field.
 * updateFooterButton sets up the page's security button once on the menu page and updates
 * visibility on each call, and setButtonLabels depends on that setup. getControllerInstance hides
 * the parent's static method and builds this subclass as the DeviceFamily instance.
 */
package unnamed;

import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.PageFragment;
import com.selletra.z41.gui.buttons.Z41Button;
import com.selletra.z41.gui.buttons.Z41ButtonSecurity;

/**
 * Same footer button logic as the parent, but it reads moduleSettings, a ParameterSet2. Call
 * setModuleSettings first, or moduleSettings is null.
 */
public class FooterConfigButtonSecurityController extends FooterConfigButtonController {

    /**
     * Static, so setModuleSettings affects every instance and the listeners already attached to
     * buttons.
     */
    protected static ParameterSet2 moduleSettings;
    /**
     * Holds the button most recently set up on a menu page; it is separate from the parent's
     * configButton, and the short-press listener below opens the password popup through it.
     */
    public static Z41ButtonSecurity securityButton;

    @Override
    public void updateFooterButton(final PageFragment page) {
        // head.first equal to 1 enables the button; any other value only hides it on the menu page
        // and on pages below controlPages.
        if (moduleSettings.head.first == 1) {
            if (page.getPageNumber() == DeviceFamily.getInstance().menuPosition) {
                // Setup happens once per page; later calls skip to the icon and visibility steps.
                if (page.securityButton == null) {
                    page.securityButton = (Z41ButtonSecurity) page.rootView.findViewById(R.id.footerConfigButton);
                    page.securityButton.setEnableBackground(false);
                    page.securityButton.setTimeLongPress(0);
                    page.securityButton.setPageToChange(DeviceFamily.getInstance().configPosition);
                    // head.third is an ordinal of SecurityLevel and must be within its range, or
                    // the values() lookup throws.
                    page.securityButton.setSecurity(PasswordBox.SecurityLevel.values()[moduleSettings.head.third]);
                    // header.third supplies the labels here and, through first equal to 1, the
                    // two-password mode on the next line.
                    page.securityButton.setLabels(moduleSettings.header.third.fourth);
                    page.securityButton.setTwoPasswordSecurity(moduleSettings.header.third.first == 1);

                    securityButton = page.securityButton;

                    page.securityButton.setShortLongAction(new Z41Button.ShortLongListener() {

                        @Override
                        public void onShortPress() {

                            // Opens the config page directly when protection is disabled or the
                            // indicator has no background. Otherwise it calls openPasswordPopup on
                            // securityButton.
                            if (moduleSettings.head.third == ParameterOption.PARAMETERS_PROTECTED_DISABLED.value ||
                                    page.securityButton.bottomLeft.getBackground() == null) {
                                EventBus.post(EventBus.EventType.CHANGE_PAGE, null, DeviceFamily.getInstance().configPosition);
                            } else {
                                securityButton.openPasswordPopup();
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
                page.securityButton.noIcon = true;
                ViewUtils.loadImage(page.securityButton.getButton(), Icon.CONFIGURATION.toString(), true);
                page.setSecurityVisible(true);

                // The indicator is switched on only when head.third is above the disabled value.
                page.securityButton.setBottomLeftIcon(moduleSettings.head.third
                        > ParameterOption.PARAMETERS_PROTECTED_DISABLED.value);
            } else {
                // Other pages still get the view stored before it is hidden.
                page.securityButton = (Z41ButtonSecurity) page.rootView.findViewById(R.id.footerConfigButton);
                page.setSecurityVisible(false);
            }
        } else {
            if (page.getPageNumber() == DeviceFamily.getInstance().menuPosition || page.getPageNumber() < DeviceFamily.getInstance().controlPages) {
                try {
                    page.securityButton = (Z41ButtonSecurity) page.rootView.findViewById(R.id.footerConfigButton);
                    page.setSecurityVisible(false);
                } catch (Exception e) {
                    Log2.error("Exception hiding footer btn config. Exc: ", e);
                }
            }
        }
    }

    public static void setModuleSettings(ParameterSet2 moduleSettings) {
        FooterConfigButtonSecurityController.moduleSettings = moduleSettings;
    }

    /**
     * A static method, so it hides the parent's. Creation is double-checked, and initDefaults and
     * initTitle run once under the class lock.
     */
    public static DeviceFamily getControllerInstance() {
        // Uses the same inherited instance field as the parent's method, so whichever of the two
        // methods creates the instance first decides which controller type both return.
        if (instance == null) {
            synchronized (FooterConfigButtonSecurityController.class) {
                if (instance == null) {
                    FooterConfigButtonSecurityController created = new FooterConfigButtonSecurityController();
                    created.initDefaults();
                    created.initTitle();
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * Same interval search as the parent: for boundaries {0, 10, 20}, page 10 returns 1 (0 < 10 <=
     * 10) and page 11 returns 2; a page past the last boundary or a null array returns 0 through
     * the catch, and page 0 returns 0 at once.
     */
    @Override
    public int indexOf(int page, int[] pages) {
        if (page == 0) {
            return 0;
        }
        try {
            int finalCont = pages.length;
            for (int j = 1; j <= finalCont; j++) {
                if (pages[j - 1] < page && page <= pages[j]) {
                    return j;
                } // if
            } // for
        } catch (Throwable t) {
            Object args[] = {page};
        } // try
        return 0;
    }

    /**
     * Removes every "COM-" occurrence, so "COM-Pump" becomes "Pump".
     */
    @Override
    public String formatLabel(String page) {
        return page.replace("COM-", "");
    }

    /**
     * Applies the labels only on the menu page when head.first is 1, and needs page.securityButton
     * set by updateFooterButton.
     */
    @Override
    public void setButtonLabels(final PageFragment page, String... labels) {
        if (moduleSettings.head.first == 1 && page.getPageNumber() == DeviceFamily.getInstance().menuPosition) {
            page.securityButton.setLabelsMultilang(labels);
        }
    }

    @Override
    public void initTitle() {
        familyName = "Z41 COM";
    }
}
