/*
 * Adds the footer configuration button to the PageLayoutConfig pages. register must store a
 * ConfigParser before any fragment calls updateFooterButton, which reads config.header and
 * config.section on every call. The security button is wired once per fragment, and its short
 * press either opens the password popup or posts a page change. getRegistryInstance creates and
 * initialises the shared DeviceFamily instance as a ConfigRegistry when none exists yet.
 */
package unnamed;

import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.PageFragment;
import com.selletra.z41.gui.buttons.Z41Button;
import com.selletra.z41.gui.buttons.Z41ButtonSecurity;

/**
 * Device family of the PRO-3.x image (ConfigParser): the PageLayoutConfig pages, with the menu's
 * config button read from the parameter image that the current page set was built from.
 */
public class ConfigRegistry extends PageLayoutConfig {

    private static ConfigParser config;

    public static void register(ConfigParser parser) {
        // Replaces any earlier parser. The listeners already installed read this static field when
        // pressed, so they also use the new parser.
        config = parser;
    }

    /**
     * The config page's record: value is its enabled flag and third its protection level; the
     * security dialog's labels and the two-password flag are those of the general section.
     */
    @Override
    public void updateFooterButton(PageFragment pageFragment) {
        if (config.header.value == 1) {
            if (pageFragment.getPageNumber() == DeviceFamily.getInstance().menuPosition) {
                // The settings and the listener are attached only on the first update for this
                // fragment. Later calls just refresh the icon, the visibility and the lock icon
                // below.
                if (pageFragment.securityButton == null) {
                    pageFragment.securityButton = (Z41ButtonSecurity) pageFragment.rootView.findViewById(R.id.footerConfigButton);
                    pageFragment.securityButton.setEnableBackground(false);
                    pageFragment.securityButton.setTimeLongPress(0);
                    pageFragment.securityButton.setPageToChange(DeviceFamily.getInstance().configPosition);
                    // third indexes SecurityLevel.values() directly, so it must be a valid
                    // ordinal.
                    pageFragment.securityButton.setSecurity(PasswordBox.SecurityLevel.values()[config.header.third]);
                    pageFragment.securityButton.setLabels(config.section.matrix.cells);
                    pageFragment.securityButton.setTwoPasswordSecurity(config.section.matrix.first == 1);
                    // configButton is a field of this registry, not of the fragment, so the
                    // short-press listener acts on whichever button was wired last.
                    configButton = pageFragment.securityButton;
                    pageFragment.securityButton.setShortLongAction(new Z41Button.ShortLongListener() {
                        @Override
                        public void onShortPress() {
                            // The protection level is read at press time, so a parser registered
                            // later changes the outcome without rewiring the button.
                            if (config.header.third > DeviceParameterValue.PARAMETERS_PROTECTED_DISABLED.value) {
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
                pageFragment.securityButton.noIcon = true;
                ViewUtils.loadImage(pageFragment.securityButton.getButton(), Icon.CONFIGURATION.toString(), true);
                pageFragment.setSecurityVisible(true);
                pageFragment.securityButton.setBottomLeftIcon(config.header.third > DeviceParameterValue.PARAMETERS_PROTECTED_DISABLED.value);
            } else {
                // When the button feature is on, every page other than the menu still looks the
                // button up and hides it.
                pageFragment.securityButton = (Z41ButtonSecurity) pageFragment.rootView.findViewById(R.id.footerConfigButton);
                pageFragment.setSecurityVisible(false);
            }
        } else if (pageFragment.getPageNumber() == DeviceFamily.getInstance().menuPosition
                || pageFragment.getPageNumber() < DeviceFamily.getInstance().controlPages) {
            // When the feature is off, only the menu and the control pages hide the button, and
            // any other page is left as it is.
            pageFragment.securityButton = (Z41ButtonSecurity) pageFragment.rootView.findViewById(R.id.footerConfigButton);
            pageFragment.setSecurityVisible(false);
        }
    }

    public static DeviceFamily getRegistryInstance() {
        // If instance is already set, by this class or by another DeviceFamily subclass, it is
        // returned as it is and no ConfigRegistry is built. A new object is assigned only after
        // initDefaults and initTitle have run inside the lock.
        if (instance == null) {
            synchronized (ConfigRegistry.class) {
                if (instance == null) {
                    ConfigRegistry created = new ConfigRegistry();
                    created.initDefaults();
                    created.initTitle();
                    instance = created;
                }
            }
        }
        return instance;
    }
}
