/*
 * Decides how the footer configuration button looks and behaves on each page, and serves as the
 * shared DeviceFamily for this family. updateFooterButton reads the static settings2, which
 * setSettings must fill first. When header.count is 1, it wires the button once on the menu page
 * and stores it in configButton2 for the short-press handler; every other page hides the button.
 * setButtonLabels uses the same page test, and getInstance lazily builds one ConfigButtonPolicy as
 * DeviceFamily.instance.
 */
package unnamed;

import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.PageFragment;
import com.selletra.z41.gui.buttons.Z41Button;
import com.selletra.z41.gui.buttons.Z41ButtonSecurity;

public class ConfigButtonPolicy extends FooterConfigButtonSecurityController {
    /**
     * Botón de la configuración.
     */
    public static Z41ButtonSecurity configButton2;
    /**
     * Parámetros de visualización.
     */
    protected static ParamConfig settings2;

    /**
     * Must run before updateFooterButton or setButtonLabels, since both read settings2 without a
     * null check.
     */
    public static void setSettings(ParamConfig s) {
        settings2 = s;
    }

    /**
     * Inicializa el botón de la página.
     *
     * @param page Página donde ubicar el botón.
     */
    @Override
    public void updateFooterButton(final PageFragment page) {
        // Configuración del botón.
        if (settings2.header.count == 1) {
            // página de configuración: conectada a su página
            if (page.getPageNumber() == DeviceFamily.getInstance().menuPosition) {
                // The button is looked up and wired only the first time; later calls reuse it and
                // only refresh the icon and visibility below.
                if (page.securityButton == null) {
                    page.securityButton = (Z41ButtonSecurity) page.rootView.findViewById(R.id.footerConfigButton);
                    page.securityButton.setEnableBackground(false);
                    page.securityButton.setTimeLongPress(0);

                    page.securityButton.setPageToChange(DeviceFamily.getInstance().configPosition);

                    // header.second is used as an ordinal of PasswordBox.SecurityLevel, so it must
                    // lie within that enum's range or values() throws.
                    page.securityButton.setSecurity(PasswordBox.SecurityLevel.values()[settings2.header.second]);
                    page.securityButton.setLabels(settings2.listing.profile.matrix);
                    page.securityButton.setTwoPasswordSecurity(settings2.listing.profile.first
                            == 1);

                    // Kept in the static configButton2 so the short-press handler below can open
                    // the password popup on it.
                    configButton2 = page.securityButton;

                    page.securityButton.setShortLongAction(new Z41Button.ShortLongListener() {
                        @Override
                        public void onLongPressEnd() {
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onShortPress() {
                            // A password is asked for only when protection is not disabled and the
                            // bottom-left icon has a background; otherwise a CHANGE_PAGE event
                            // goes straight to the configuration page.
                            if (settings2.header.second != ConfigValue.PARAMETERS_PROTECTED_DISABLED.value &&
                                    page.securityButton.bottomLeft.getBackground() != null) {
                                ConfigButtonPolicy.
                                        configButton2.openPasswordPopup();
                            } else {
                                EventBus.post(EventBus.EventType.CHANGE_PAGE,
                                        null, DeviceFamily.getInstance().configPosition);
                            }
                        }

                        @Override
                        public void onLongPressStart() {
                        }
                    });

                }

                page.securityButton.noIcon = true;
                // La mostramos.
                ViewUtils.loadImage(page.securityButton.getButton(),
                        Icon.CONFIGURATION.toString(), true);

                page.setSecurityVisible(true);
                // The bottom-left icon shows only when header.second is above the disabled value.
                page.securityButton.setBottomLeftIcon(
                        settings2.header.second > ConfigValue.PARAMETERS_PROTECTED_DISABLED.value);

                // página auxiliar: ocultamos el botón
            } else {
                // On other pages the button is fetched again on each call and hidden, without any
                // listener wiring.
                page.securityButton = (Z41ButtonSecurity) page.rootView.findViewById(R.id.footerConfigButton);
                // Está de momento oculta
                page.setSecurityVisible(false);
            }
        }

        // No está habilitada la configuración en el dispositivo
        else {
            // página de configuración o de control: ocultamos
            if (page.getPageNumber() == DeviceFamily.getInstance().menuPosition || page.getPageNumber() < DeviceFamily.getInstance().controlPages) {
                // Wrapped in try so that a failure to find or hide the button is only logged and
                // the method still returns normally.
                try {
                    page.securityButton =
                            (Z41ButtonSecurity) page.rootView.findViewById(R.id.footerConfigButton);
                    page.setSecurityVisible(false);
                } catch (Exception e) {
                    Log2.error("Exception hiding footer btn config. Exc: ", e);
                }
            }

        }
    }

    /**
     * Returns the 1-based group whose range (firstPagePerGroup[i-1], firstPagePerGroup[i]] holds
     * pageNumber, or 0 for page 0 or when no range matches. With {0, 4, 8}, page 5 fits 4 < 5 <= 8
     * and gives 2; any exception during the scan is caught and also leaves 0.
     */
    @Override
    public int indexOf(int pageNumber, int[] firstPagePerGroup) {
        int groupNum = 0;
        if (pageNumber != 0) {
            try {
                final int numGroups2 = firstPagePerGroup.length;

                int fristPageInGroup = 0;

                for (int i = 1; i <= numGroups2; i++) {
                    fristPageInGroup = firstPagePerGroup[i - 1];
                    final int firstPageInNextGroup = firstPagePerGroup[i];

                    if ((fristPageInGroup < pageNumber) && (pageNumber <= firstPageInNextGroup)) {
                        groupNum = i;
                        break;
                    }
                }
            } catch (Throwable e) {
                Object[] logArgs = new Object[] {pageNumber};
            }
        }
        return groupNum;
    }

    public ConfigButtonPolicy() {
    }

    /**
     * Passes the labels only on the menu page with configuration enabled; that page's
     * securityButton must already be set by updateFooterButton.
     */
    @Override
    public void setButtonLabels(PageFragment page, String... pLabels) {
        if (settings2.header.count == 1) {
            // página de configuración: conectada a su página
            if (page.getPageNumber() == DeviceFamily.getInstance().menuPosition) {
                // La mostramos.
                page.securityButton.setLabelsMultilang(pLabels);
            }
        }
    }

    /**
     * Removes every occurrence of COM- from the text.
     */
    @Override
    public String formatLabel(String text) {
        return text.replace("COM-", "");
    }

    @Override
    public void initTitle() {
        familyName = "Z41 COM";
    }

    public static DeviceFamily getInstance() {

        // On first use this creates the shared family as a ConfigButtonPolicy. initDefaults, then
        // initTitle run once, inside the class lock.
        if (DeviceFamily.instance == null) {
            synchronized (ConfigButtonPolicy.class) {
                // The second check under the lock stops a thread that waited on it from replacing
                // an instance another thread has just created.
                if (DeviceFamily.instance == null) {
                    ConfigButtonPolicy created = new ConfigButtonPolicy();
                    created.initDefaults();
                    created.initTitle();
                    DeviceFamily.instance = created;
                }
            }
        }
        return DeviceFamily.instance;
    }
}
