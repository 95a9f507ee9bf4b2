/*
 * Configures a device family with fourteen pages: the lazy singleton sets the page positions
 * through initDefaults before anything else reads them. The static settings must be stored with
 * setSettings before updateFooterButton runs, since that method reads them without a null check.
 * updateFooterButton sets up the footer config button once per fragment and then shows or hides it
 * by page. The energy, flow, power and value formatters all end in formatWithPrefix, which
 * optionally scales by an SI prefix and rounds to a number of significant digits. getFloatValue
 * picks 32-bit or 16-bit decoding from the energy and unit types.
 */
package unnamed;

import android.widget.LinearLayout;

import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.R;
import com.selletra.z41.gui.PageFragment;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.buttons.Z41Button;
import com.selletra.z41.gui.buttons.Z41ButtonSecurity;

public class PageLayoutConfig extends DeviceFamilyBase {
    /**
     * Shared by every instance and null until setSettings is called.
     */
    protected static MapData settings;
    /**
     * Holds the most recently configured menu-page button; the short-press listener reads this
     * static field rather than the fragment.
     */
    public static Z41ButtonSecurity configButton;

    @Override
    public void updateFooterButton(PageFragment pageFragment) {

        // With kind 1 the button is built and shown on the menu page and hidden on other pages;
        // with any other kind it is only hidden, and only on the menu page and on pages below
        // controlPages.
        if (settings.headerSection.kind == 1) {
            if (pageFragment.getPageNumber() == DeviceFamily.getInstance().menuPosition) {

                // Setup runs once per fragment; later calls skip it and only refresh the icon and
                // visibility below.
                if (pageFragment.securityButton == null) {
                    pageFragment.securityButton = (Z41ButtonSecurity) pageFragment.rootView.findViewById(R.id.footerConfigButton);
                    pageFragment.securityButton.setEnableBackground(false);
                    pageFragment.securityButton.setTimeLongPress(0);
                    pageFragment.securityButton.setPageToChange(DeviceFamily.getInstance().configPosition);
                    // flags is used directly as an index into SecurityLevel values, so a value
                    // outside that range throws ArrayIndexOutOfBoundsException.
                    pageFragment.securityButton.setSecurity(PasswordBox.SecurityLevel.values()[settings.headerSection.flags]);
                    pageFragment.securityButton.setLabels(settings.mainSection.table.rows);
                    // Two-password mode is on only when the table kind is 1.
                    pageFragment.securityButton.setTwoPasswordSecurity(settings.mainSection.table.kind ==1);

                    configButton = pageFragment.securityButton;
                    pageFragment.securityButton.setShortLongAction(new Z41Button.ShortLongListener() {
                        @Override
                        public void onShortPress() {
                            // Above the disabled level, a short press goes through the button's
                            // openPasswordPopup. Otherwise it changes straight to the config page.
                            if (settings.headerSection.flags > DeviceConfigCode.PARAMETERS_PROTECTED_DISABLED.value) {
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

                // The corner icon appears exactly when the short press would open the password
                // popup, so the icon and the behavior stay in step.
                pageFragment.securityButton.setBottomLeftIcon(settings.headerSection.flags > DeviceConfigCode.PARAMETERS_PROTECTED_DISABLED.value);
            } else {
                pageFragment.securityButton = (Z41ButtonSecurity) pageFragment.rootView.findViewById(R.id.footerConfigButton);
                pageFragment.setSecurityVisible(false);
            }

        } else if (pageFragment.getPageNumber() == DeviceFamily.getInstance().menuPosition ||
                (pageFragment.getPageNumber() < DeviceFamily.getInstance().controlPages)) {

            // Any failure from the lookup or the cast is logged, and the rest of the page setup
            // goes on.
            try {
                pageFragment.securityButton = (Z41ButtonSecurity) pageFragment.rootView.findViewById(R.id.footerConfigButton);
                pageFragment.setSecurityVisible(false);
            } catch (Exception e) {
                Log2.concat("Exception hidding footer btn config. Exc: ", e);
            }
        }
    }
    public static void setSettings(MapData settings) {
        PageLayoutConfig.settings = settings;
    }

    /**
     * Lazy singleton. initDefaults runs before initTitle, so the page positions are already set
     * when initTitle runs.
     */
    public static DeviceFamily getInstance() {
        if (instance == null) {
            synchronized (PageLayoutConfig.class) {
                if (instance == null) {
                    // The instance is published only after both init calls; the second null check
                    // inside the lock stops two threads from each building one.
                    PageLayoutConfig created = new PageLayoutConfig();
                    created.initDefaults();
                    created.initTitle();
                    instance = created;
                }
            }
        }
        return instance;
    }

    @Override
    public float getFloatValue(DataPoint dataPoint, int energyType, int unitType) {
        // Electricity in W and gas or water in m3/s decode as 32-bit floats; electricity in kW and
        // gas or water in L/h decode as 16-bit floats; any other unit or energy type falls through
        // to the 16-bit decode at the end.
        if (energyType == EnergyUnits.EnergyType.ENERGY_TYPE_ELECTRICITY.ordinal()) {
            if (unitType == EnergyUnits.PowerUnit.Z41_POWER_UNIT_W.ordinal()) {
                return dataPoint.getFloat32();
            } else if (unitType == EnergyUnits.PowerUnit.Z41_POWER_UNIT_KW.ordinal()) {
                return dataPoint.getFloat16();
            } else {
                Object[] logArgs = {unitType};
            }
        } else if (energyType == EnergyUnits.EnergyType.ENERGY_TYPE_GAS_WATER.ordinal()) {
            if (unitType == EnergyUnits.FlowUnit.Z41_FLOW_UNIT_M3_S.ordinal()) {
                return dataPoint.getFloat32();
            } else if (unitType == EnergyUnits.FlowUnit.Z41_FLOW_UNIT_L_H.ordinal()) {
                return dataPoint.getFloat16();
            } else {
                Object[] logArgs = {unitType};
            }
        } else {
            Object[] logArgs = {energyType};

        }
        return dataPoint.getFloat16();
    }

    @Override
    public int clampLevel(int nBoxes, int page) {
        Log2.builder("validateNumberOfBoxes: nBoxes: ", nBoxes, ", page: ", page, ", menu: ").append(menuPosition).toString();
        // Out-of-range counts become the maximum, not the nearest bound: on the menu page 0 or 20
        // both give 12, and on other pages 0 or 20 both give 8.
        if (page == menuPosition) {
            if (nBoxes > 12 || nBoxes < 1) {
                nBoxes = 12;
            }
        } else {
            if (nBoxes > 8 || nBoxes < 1) {
                nBoxes = 8;
            }
        }
        return nBoxes;
    }
    @Override
    public int getPageLayout(int boxCount, int pageNumber, boolean showFooter) {

        // boxCount is compared with menuPosition (13); for example, boxCount 13 with the footer
        // shown gives the menu layout on page 9 but the normal page layout on page 5.
        if(boxCount ==menuPosition && (!showFooter || (showFooter && pageNumber>8))) {
            Object[] logArgs = {boxCount, showFooter};
            return R.layout.z41_menu_pro2;
        }else {
            Object[] logArgs = {boxCount, showFooter};
            return R.layout.z41_page;
        }
    }

    @Override
    public String formatEnergy(float v, int energyType, String userUnit) {
        // Electricity is formatted without a prefix, gas and water with an SI prefix, three
        // significant digits and "0.00" for zero, and unknown types like electricity.
        if (energyType == EnergyUnits.EnergyType.ENERGY_TYPE_ELECTRICITY.ordinal()) {
            return ViewUtils.formatWithUnit(v, false, userUnit);
        } else if (energyType == EnergyUnits.EnergyType.ENERGY_TYPE_GAS_WATER.ordinal()) {
            return formatWithPrefix(v, userUnit, true, 3, true);
        } else {
            Object[] logArgs = {energyType};
            return ViewUtils.formatWithUnit(v, false, userUnit);
        }
    }

    @Override
    public String formatValue(float v, String unidad) {
        // No prefix scaling; three significant digits.
        return formatWithPrefix(v, unidad, false, 3);
    }

    public String formatWithPrefix(float value, String userUnit, boolean withPrefix, int significantDigits) {
        return formatWithPrefix(value, userUnit, withPrefix, significantDigits, false);
    }

    /**
     * Thresholds run from the largest down: Y at an absolute value of 1e24, Z at 1e21, then E, P,
     * T, G and M, and k at 1000, each dividing by its power; gigavalue holds value/1000. Below
     * 1000 there is no prefix, so 1500 becomes 1.5 with k.
     */
    public String formatWithPrefix(float value, String userUnit, boolean withPrefix, int significantDigits, boolean zeroWithDecimals) {
        String prefix = "";
        float valuefloat=value;

        if (withPrefix) {
            float megavalue = value / 1000000;
            if (Math.abs(megavalue) >= 1000000000000000000f) {
                value = valuefloat / 1000000000000000000f / 1000000;
                prefix = "Y";
            } else {
                float gigavalue = value / 1000f;
                if (Math.abs(gigavalue) >= 1000000000000000000f) {
                    value = valuefloat / 1000000000000000000f / 1000;
                    prefix = "Z";
                } else if (Math.abs(value) >= 1000000000000000000f) {
                    value = valuefloat / 1000000000000000000f;
                    prefix = "E";
                } else if (Math.abs(value) >= 1000000000000000f) {
                    value = valuefloat / 1000000000000000f;
                    prefix = "P";
                } else if (Math.abs(value) >= 1000000000000f) {
                    value = valuefloat / 1000000000000f;
                    prefix = "T";
                } else if (Math.abs(value) >= 1000000000f) {
                    value = valuefloat / 1000000000f;
                    prefix = "G";
                } else if (Math.abs(value) >= 1000000f) {
                    value = megavalue;
                    prefix = "M";
                } else if (Math.abs(value) >= 1000f) {
                    value = gigavalue;
                    prefix = "k";
                }
            }
        }

        // Only an exact zero takes this text; any other value goes through the rounding below.
        String strValue = zeroWithDecimals ? "0.00" : "0";
        if (value != 0) {
            // Calcular los decimales necesarios
            double d = Math.ceil(Math.log10(Math.abs(value)));
            double power = significantDigits - d;
            float magnitude = (float) Math.pow(10, power);
            long shifted = Math.round(value * magnitude);
            strValue = String.format("%.2f", (((float) shifted) / magnitude));
        }

        // The output is number, prefix, a space and the unit, for example "1.23k W"; with an empty
        // unit and a non-empty prefix, a trailing space remains.
        if ("".equals(userUnit) && "".equals(prefix)) {
            return String.format("%s", strValue);
        } else {
            return String.format("%s%s %s", strValue, prefix, userUnit);
        }
    }

    @Override
    public void setCenterWeight(Z41Box parent, int index, int totalButtons, boolean showFooter) {
        // buttonNum is 1-based. With the footer shown and more than 8 buttons, a remainder of 1 by
        // 3 leaves the last button at weight 1, a remainder of 2 leaves the last two at 1, and
        // every other button gets 2.3; for example, 10 buttons give 2.3 to buttons 1 to 9 and 1 to
        // button 10. With the footer and 8 or fewer buttons all stay at 1, and without the footer
        // all get 2.3.
        int buttonNum = index + 1;
        float weight = 1;

        if (showFooter) {
            if (totalButtons > 8) {
                int tail = totalButtons % 3;
                if (tail == 1) {
                    if (buttonNum != totalButtons) {
                        weight = 2.3f;
                    }
                } else if (tail == 2) {
                    if ((buttonNum != totalButtons) && (buttonNum != totalButtons - 1)) {
                        weight = 2.3f;
                    }
                } else {
                    weight = 2.3f;
                }
            }
        } else {
            weight = 2.3f;
        }


        // A null parent leaves the layout untouched; otherwise the center view must be a
        // LinearLayout inside a LinearLayout parent for these casts to hold.
        if (parent != null) {
            LinearLayout boton = (LinearLayout) parent.findViewById(R.id.llButtonCenter);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) boton.getLayoutParams();
            params.weight = weight;
            boton.setLayoutParams(params);
        }
    }
    @Override
    public String formatFlow(float value, int flowUnit, String userUnit) {
        // Prefix scaling applies only to the m3/s flow unit.
        return formatWithPrefix(value, userUnit, flowUnit == EnergyUnits.FlowUnit.Z41_FLOW_UNIT_M3_S.ordinal(), 3);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String formatPower(float value, int powerUnit, String userUnit) {
        // Prefix scaling applies only to the W power unit.
        return formatWithPrefix(value, userUnit, powerUnit == EnergyUnits.PowerUnit.Z41_POWER_UNIT_W.ordinal(), 3);
    }


    @Override
    public void initDefaults() {
        // Pages 0 to 11 are control pages, profile and config share page 12, and the menu is the
        // last page, 13.
        totalPages = 14;//12 + 2
        controlPages = 12;
        page1Position = 0;
        profilePosition = 12;//totalPages-2
        configPosition = 12;
        menuPosition = 13; //totalPages-1
    }



}
