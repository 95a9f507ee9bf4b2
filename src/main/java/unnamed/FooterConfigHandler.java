/*
 * Shows or hides a configuration button in a page's footer, according to the static Container2
 * passed to setConfig, which must be set before updateFooterButton runs. When header.id is 1, the
 * menu page's button is set up once per fragment and stored in footerButton. Its short-press
 * action either opens a password popup or posts a page change to the configuration page, and other
 * pages hide the button. For any other header id, the button is only hidden on the menu and
 * control pages.
 */
package unnamed;

import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.PageFragment;
import com.selletra.z41.gui.buttons.Z41Button;
import com.selletra.z41.gui.buttons.Z41ButtonSecurity;

public class FooterConfigHandler extends PageLayoutConfig {


    protected static Container2 config;
    public static Z41ButtonSecurity footerButton;


    @Override
    public void updateFooterButton(PageFragment pf) {

        if (config.header.id == 1) {
            if (pf.getPageNumber() == DeviceFamily.getInstance().menuPosition) {

                // Setup runs only while the fragment has no button yet; later calls just refresh
                // the icon and the visibility.
                if (pf.securityButton == null) {
                    pf.securityButton = (Z41ButtonSecurity) pf.rootView.findViewById(R.id.footerConfigButton);
                    pf.securityButton.setEnableBackground(false);
                    pf.securityButton.setTimeLongPress(0);
                    pf.securityButton.setPageToChange(DeviceFamily.getInstance().configPosition);
                    // header.height is used as an ordinal of SecurityLevel, so it must lie within
                    // that range; a height of 0 picks the first level.
                    pf.securityButton.setSecurity(PasswordBox.SecurityLevel.values()[config.header.height]);
                    pf.securityButton.setLabels(config.footer.canvas.pixels);
                    // Two-password mode applies only when the footer canvas mode is exactly 1.
                    pf.securityButton.setTwoPasswordSecurity(config.footer.canvas.mode == 1);

                    footerButton = pf.securityButton;
                    pf.securityButton.setShortLongAction(new Z41Button.ShortLongListener() {

                        @Override
                        public void onShortPress() {

                            // The short press reads the static config when it is pressed, not when
                            // the listener is built, and it opens the popup on footerButton, the
                            // button set up most recently.
                            if (config.header.height > DeviceConstant.PARAMETERS_PROTECTED_DISABLED.value) {

                                // then show password box
                                footerButton.openPasswordPopup();

                            } else {
                                // else show direct configuration page

                                EventBus.post(EventBus.EventType.CHANGE_PAGE, null,
                                        DeviceFamily.getInstance().configPosition);
                            }
                        }


                        // Only short presses act; the repeat and long-press callbacks do nothing.
                        @Override
                        public void onRepeat() {
                        }


                        @Override
                        public void onLongPressStart() {
                        }


                        @Override
                        public void onLongPressEnd() {
                        }
                    });
                }

                pf.securityButton.noIcon = true;
                ViewUtils.loadImage(pf.securityButton.getButton(), Icon.CONFIGURATION.toString(), true);

                pf.setSecurityVisible(true);

                // The flag repeats the protection test used by the short press, so the icon shows
                // exactly when a password is asked for.
                pf.securityButton.setBottomLeftIcon(config.header.height
                        > DeviceConstant.PARAMETERS_PROTECTED_DISABLED.value);

            } else {
                pf.securityButton = (Z41ButtonSecurity) pf.rootView.findViewById(R.id.footerConfigButton);
                pf.setSecurityVisible(false);
            }

        } else if ((pf.getPageNumber() == DeviceFamily.getInstance().menuPosition)
                || (pf.getPageNumber() < DeviceFamily.getInstance().controlPages)) {

            try {
                // Exceptions from the lookup or from hiding the button are caught here and passed
                // to Log2.concat.
                pf.securityButton = (Z41ButtonSecurity) pf.rootView.findViewById(R.id.footerConfigButton);
                pf.setSecurityVisible(false);
            } catch (Exception e) {
                Log2.concat("Exception hidding footer btn config. Exc: ", e);
            }
        }
    }


    /**
     * Sets the configuration used to build the footer.
     */
    public static void setConfig(Container2 config) {
        FooterConfigHandler.config = config;
    }

    /**
     * @return the shared instance, created and initialized on first use
     */
    public static DeviceFamily getHandlerInstance() {
        // The unlocked check skips locking once the instance exists; the inner check stops two
        // threads from both creating it. initDefaults runs before initTitle.
        if (instance == null) {
            synchronized (FooterConfigHandler.class) {
                if (instance == null) {
                    FooterConfigHandler created = new FooterConfigHandler();

                    created.initDefaults();
                    created.initTitle();
                    instance = created;
                }
            }
        }

        return instance;
    }


}
