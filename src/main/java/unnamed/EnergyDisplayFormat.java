/*
 * Supplies one device family's display formatting and page settings as a DeviceFamily subclass.
 * initInstance creates the shared instance under a class lock, running initDefaults and then
 * initTitle before storing it in DeviceFamily.instance. The flow, power, energy and two-argument
 * value formatters all end in the four-argument formatValue. That method can scale by an SI
 * prefix, then rounds to a count of significant digits. The remaining overrides return fixed flags
 * and a single page layout, and hide the footer button.
 */
package unnamed;

import android.widget.LinearLayout;

import com.selletra.z41.R;
import com.selletra.z41.gui.PageFragment;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41ButtonSecurity;

/**
 * Z41 device family: value formatting and page settings.
 */
public class EnergyDisplayFormat extends DeviceFamily {

    // Creates and initialises the shared family instance on first use
    public static DeviceFamily initInstance() {
        // The unlocked check avoids taking the lock once an instance exists; the second check
        // inside the lock stops two racing threads from each creating one.
        if (DeviceFamily.instance == null) {
            synchronized (EnergyDisplayFormat.class) {
                if (DeviceFamily.instance == null) {
                    EnergyDisplayFormat created = new EnergyDisplayFormat();
                    created.initDefaults();
                    created.initTitle();
                    DeviceFamily.instance = created;
                }
            }
        }
        return DeviceFamily.instance;
    }

    @Override
    public String formatLabel(String text){
        return text;
    }

    @Override
    public void setCenterWeight(Z41Box pageBox, int center, int toGone, boolean reversedRight) {
        // Only the centre container's weight changes, and it is set to 1 whatever the arguments
        // are.
        LinearLayout center1 = pageBox.findViewById(R.id.llButtonCenter);
        LinearLayout.LayoutParams center1Params = (LinearLayout.LayoutParams) center1.getLayoutParams();
        center1Params.weight = 1;
        center1.setLayoutParams(center1Params);
    }

    @Override
    public String formatFlow(float value, int decimals, String unit){
        // Output is always litres per hour with no prefix and three significant digits: 12.345 is
        // scaled by 10 and rounded to 123, giving "12.3 l/h".
        return formatValue(value, "l/h", false, 3);
    }

    /**
     * Kilowatts are converted to watts so the prefix step can choose the unit: 2.5 becomes 2500 W,
     * then 2.5 with prefix k, printed as "2.50 kW".
     */
    @Override
    public String formatPower(float value, int decimals, String unit){
        // Where value is in kW (standard)
        return formatValue(value * 1000F, "W", true, 3);
    }

    @Override
    public String formatEnergy(float value, int format, String unit){
        // Where value is in kWh (standard)
        if (format == EnergyUnits.EnergyType.ENERGY_TYPE_ELECTRICITY.ordinal()) {
            // Electricity is scaled from kWh to Wh and prefixed, so 0.75 becomes 750 and prints as
            // "750 Wh".
            return formatValue(value * 1000F, "Wh", true, 3);
        } else if (format == EnergyUnits.EnergyType.ENERGY_TYPE_GAS_WATER.ordinal()) {
            // Whole gas or water values print with no decimals and others with two, using the
            // caller's unit and the default locale's number format.
            return String.format((value % 1 == 0) ? "%.0f %s" : "%.02f %s", value, unit);
        } else {
            return formatValue(value, unit, false, 3);
        }
    }

    @Override
    public String formatValue(float value, String unit){
        return formatValue(value, unit, false, 3);
    }

    public String formatValue(float value, String unit, boolean usePrefix, int digits) {
        String out, o;

        // std prefix
        if(usePrefix){
            if (Math.abs(value/1000000F) >= 1e18F) {
                // Yotta 1e24
                o = "Y";
                value = value/1e18F/1000000F;
            } else if (Math.abs(value/1000F) >= 1e18F) {
                // Zetta 1e21
                o = "Z";
                value = value/1e18F/1000F;
            } else if (Math.abs(value) >= 1e18F) {
                // Exa 1e18
                o = "E";
                value = value/1e18F;
            } else if (Math.abs(value) >= 1e15F) {
                // Peta 1e15
                o = "P";
                value = value/1e15F;
            } else if (Math.abs(value) >= 1e12F) {
                // Tera 1e12
                o = "T";
                value = value/1e12F;
            } else if (Math.abs(value) >= 1e9F) {
                // Giga 1e9
                o = "G";
                value = value/1e9F;
            } else if (Math.abs(value) >= 999680F) {
                // Mega 1e6
                o = "M";
                // Switching to mega at 999680 rather than 1e6 makes 999680 print as "1 M" instead
                // of rounding to "1000 k" at three digits.
                value = value/1000000F;
            } else if (Math.abs(value) >= 1000F) {
                // Kilo 1e3
                o = "k";
                value = value/1000F;
            } else {
                o = "";
            }
        } else o = "";

        // Adjust number of digits
        if(value != 0) {
            // Zero skips this block because log10(0) is negative infinity. The scale is 10 raised
            // to digits minus the count of integer digits, so rounding keeps that many significant
            // digits: 56.78 with 3 digits gives scale 10, round(567.8)=568, value 56.8.
            float scale = (float) Math.pow(10.0, digits - Math.ceil(Math.log10(Math.abs(value))));
            value = Math.round(value * scale) / scale;
            // Whole results print without decimals; others get two decimals below 10, one below
            // 100 and none above. A result with no prefix and an empty unit is returned as the
            // bare number.
            out = String.format((Math.ceil(value) == value) ? "%.0f" : (value < 10) ? "%.2f" : (value < 100) ? "%.1f" : "%.0f", value);
        } else out = "0";

        // if no unit, print number
        if(unit.equals("") && o.equals("")) return String.format("%s", out);

        // print number, prefix and unit
        return String.format("%s %s%s", out, o, unit);
    }

    @Override
    public boolean isPasswordRequired(){
        return false;
    }

    @Override
    public String formatEmptyDate(){
        return Platform.showEmptyMarks() ? "- - - - - - -" : "\u200e     ";
    }

    @Override
    public String formatTime(){
        return Platform.showEmptyMarks() ? "--:--" : "     ";
    }

    @Override
    public String formatTimeRange(){
        return Platform.showEmptyMarks() ? "--:--    --:--" : "     ";
    }

    @Override
    public float getFloatValue(DataPoint obj, int type, int format){
        // The type and format arguments do not affect the result; every point is read through
        // getFloat16.
        return obj.getFloat16();
    }

    @Override
    public int indexOf(int index, int[] array){
        // Returns the first matching position; an absent value or an empty array yields
        // Integer.MAX_VALUE rather than -1, so callers must test for that.
        int x = Integer.MAX_VALUE;
        for(int i = 0, j = array.length; i < j; i++){
            if(index == array[i]){
                x = i;
                break;
            }
        }
        return x;
    }


    @Override
    public void setButtonLabels(PageFragment pageFragment, String ... texts) {

    }


    // Looks up the security button and hides it
    @Override
    public void updateFooterButton(PageFragment pageFragment) {
        // The cast throws ClassCastException if the footer view is another type; the button is
        // stored on the fragment before it is hidden.
        pageFragment.securityButton = (Z41ButtonSecurity) pageFragment.rootView.findViewById(R.id.footerConfigButton);
        pageFragment.setSecurityVisible(false);
    }


    // Booleans
    @Override
    public boolean isReady(){
        // Whenever DeviceFamily.getInstance() returns an object of this class,
        // LanguageChangeObserver.update stops at its readiness check.
        return false;
    }

    @Override
    public boolean hasSecurity(){
        return false;
    }

    @Override
    public boolean supportsSecurity() {
        return true;
    }

    @Override
    public void initDefaults() {
        // Positions run 0 to 8 across nine pages, with profile, configuration and menu at the last
        // three.
        totalPages = 9;
        controlPages = 6;
        page1Position = 0;
        profilePosition = 6;
        configPosition = 7;
        menuPosition = 8;
        maxTextLength = 20;
    }

    @Override
    public void initTitle() {
        familyName = "Z41";
    }

    // Every page uses the same layout
    @Override
    public int getPageLayout(int position, int totalPages, boolean rotateTimer) {
        return R.layout.z41_page;
    }

    // Values outside 1..8 fall back to 8
    @Override
    public int clampLevel(int value, int trigger) {
        if(value > 8 || value < 1) value = 8;
        return value;
    }

}
