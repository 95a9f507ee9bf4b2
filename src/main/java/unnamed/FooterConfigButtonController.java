/*
 * Decides, for each page, whether the footer configuration button is shown and how it behaves,
 * using the static settings and the page positions held by DeviceFamily's instance.
 * updateFooterButton sets up the button once per page on the menu page and refreshes its icon and
 * visibility on every call. setButtonLabels later relabels that same button, so updateFooterButton
 * must have run for the page first. The class is also a DeviceFamily whose single instance
 * getControllerInstance builds on demand.
 */
package unnamed;

import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.PageFragment;
import com.selletra.z41.gui.buttons.Z41Button;
import com.selletra.z41.gui.buttons.Z41ButtonSecurity;

/**
 * Shows or hides the footer configuration button of a page, based on settings.header.idA and the
 * page number. setSettings must run before updateFooterButton or setButtonLabels, or settings is
 * null.
 */
public class FooterConfigButtonController extends DeviceFamilyBase {

    protected static ProjectConfig2 settings;
    public static Z41ButtonSecurity configButton;

    @Override
    public void updateFooterButton(final PageFragment page) {
        // idA equal to 1 turns the button on; any other value only hides it, on the menu page and
        // on pages numbered below controlPages.
        if (settings.header.idA == 1) {
            if (page.getPageNumber() == DeviceFamily.getInstance().menuPosition) {
                // The setup below runs only the first time a page reaches here; later calls reuse
                // page.securityButton and go straight to the icon and visibility steps.
                if (page.securityButton == null) {
                    page.securityButton = (Z41ButtonSecurity) page.rootView.findViewById(R.id.footerConfigButton);
                    page.securityButton.setEnableBackground(false);
                    page.securityButton.setTimeLongPress(0);
                    page.securityButton.setPageToChange(DeviceFamily.getInstance().configPosition);
                    // fieldC is used as an ordinal of SecurityLevel, so it must lie between 0 and
                    // the number of levels minus one, or the values() lookup throws.
                    page.securityButton.setSecurity(PasswordBox.SecurityLevel.values()[settings.header.fieldC]);
                    page.securityButton.setLabels(settings.scene.fieldC.table);
                    page.securityButton.setTwoPasswordSecurity(settings.scene.fieldC.fieldA == 1);

                    // A static field, so it refers to the button of the page wired most recently.
                    // The short press below calls openPasswordPopup on that button.
                    configButton = page.securityButton;


                    page.securityButton.setShortLongAction(new Z41Button.ShortLongListener() {

                        @Override
                        public void onShortPress() {

                            // Goes straight to the config page when protection is disabled or the
                            // bottom-left indicator has no background. Otherwise the button's
                            // openPasswordPopup runs.
                            if (settings.header.fieldC == ConfigOption.PARAMETERS_PROTECTED_DISABLED.value ||
                                    page.securityButton.bottomLeft.getBackground() == null) {
                                EventBus.post(EventBus.EventType.CHANGE_PAGE, null, DeviceFamily.getInstance().configPosition);
                            } else {
                                configButton.openPasswordPopup();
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

                // The indicator is switched on only for fieldC values above the disabled value.
                page.securityButton.setBottomLeftIcon(settings.header.fieldC
                        > ConfigOption.PARAMETERS_PROTECTED_DISABLED.value);
            } else {
                // On other pages the view is still looked up and stored, so page.securityButton is
                // non-null there, and then hidden.
                page.securityButton = (Z41ButtonSecurity) page.rootView.findViewById(R.id.footerConfigButton);
                page.setSecurityVisible(false);
            }
        } else {
            if (page.getPageNumber() == DeviceFamily.getInstance().menuPosition || page.getPageNumber() < DeviceFamily.getInstance().controlPages) {
                // A failed lookup or cast is logged and the page is left as it was.
                try {
                    page.securityButton = (Z41ButtonSecurity) page.rootView.findViewById(R.id.footerConfigButton);
                    page.setSecurityVisible(false);
                } catch (Exception e) {
                    Log2.error("Exception hiding footer btn config. Exc: ", e);
                }
            }
        }
    }

    /**
     * The value is static, so one call applies to every instance and to the button listeners
     * already attached.
     */
    public static void setSettings(ProjectConfig2 settings) {
        FooterConfigButtonController.settings = settings;
    }


    /**
     * Double-checked creation: initDefaults and initTitle run once, inside the lock.
     */
    public static DeviceFamily getControllerInstance() {
        // instance is not declared in this class, so this method and the subclass's
        // getControllerInstance read and set the same inherited field; whichever creates it first
        // fixes the controller type that both return.
        if (instance == null) {
            synchronized (FooterConfigButtonController.class) {
                if (instance == null) {
                    FooterConfigButtonController created = new FooterConfigButtonController();
                    created.initDefaults();
                    created.initTitle();
                    instance = created;
                }
            }
        }
        return instance;
    }
    /**
     * Finds the 1-based interval of the boundaries in pages that holds page, where interval j runs
     * from pages[j-1] exclusive to pages[j] inclusive. With pages {0, 10, 20}: page 15 returns 2,
     * page 5 returns 1, and page 0 returns 0 at once. A page above the last boundary makes
     * pages[j] index past the end, which the catch absorbs, so it also returns 0, as does a null
     * array.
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
     * replace removes every occurrence, not just a prefix: "COM-A COM-B" becomes "A B".
     */
    @Override
    public String formatLabel(String page) {
        return page.replace("COM-", "");
    }

    /**
     * Does nothing unless idA is 1 and the page is the menu page; there it relies on
     * page.securityButton set earlier by updateFooterButton.
     */
    @Override
    public void setButtonLabels(final PageFragment page, String... labels) {
        if (settings.header.idA == 1 && page.getPageNumber() == DeviceFamily.getInstance().menuPosition) {
            page.securityButton.setLabelsMultilang(labels);
        }
    }

    @Override
    public void initTitle() {
        familyName = "Z41 COM";
    }
}
