/*
 * Energy box wiring: the setters store object numbers, labels and units, onEvent formats each
 * status update as power or flow, and the first short press builds one GraphDialog from that
 * configuration. The box registers itself as the dialog's listener and blocks its button while the
 * dialog is open, so a second press cannot post the popup twice.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.LabelStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.buttons.Z41Button;

/**
 * Energy or consumption box: shows the instant power (or flow, for gas and water) of its status
 * object. A short press opens the history graph in energy mode, with the energy, cost and CO2
 * labels the box is configured for; the graph writes the request and reset objects.
 */
@SuppressLint("ViewConstructor")
public class EnergyBox extends LabelStatusBox implements BaseDialog.DialogListener {

    /**
     * Every object number stays Integer.MAX_VALUE until its setter assigns one; the dialog
     * receives whatever value is held when it is first built.
     */
    private int objRequest = Integer.MAX_VALUE;
    private int objReboot = Integer.MAX_VALUE;
    private int objCO2 = Integer.MAX_VALUE;
    private int objCost = Integer.MAX_VALUE;
    private int objEnergy = Integer.MAX_VALUE;
    /**
     * Compared with the GAS_WATER value in onEvent to choose flow or power formatting; electricity
     * is the default.
     */
    private int energyType = DeviceProtocolCode.PARAMETERS_ENERGY_TYPE_ELECTRICITY.value;
    private boolean hasLabelCost = false;
    private boolean hasLabelCO2 = false;
    private boolean hasLabelEnergyOrVolume = false;
    private int energyOrVolumeUnit = 0;
    private int instantPowerOrFlowUnit = 0;
    private String currencySymbol = "";
    /**
     * Built on the first short press and reused afterwards, so setters called after that press no
     * longer reach the dialog.
     */
    private GraphDialog graphDialog;

    public EnergyBox() {
        super();
        // Shows the left corner icon, which the last constructor line fills with the graphic icon
        // of the current theme.
        setSideIconVisible(Z41Box.IconSide.LEFT, true);
        initViews();
        // The complete button of the box runs pressListener.
        setActionCompleteBox(pressListener);
        leftCornerIcon.setImageDrawable(IconThemeManager.getInstance().getIconDrawable(Icon.GRAPHIC.toString()));
    }

    private Z41Button.ShortLongListener pressListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            // The button stays unclickable until onDialogClosed enables it again.
            setCompleteButtonClickable(false);
            // Only the first press configures the dialog; later presses post the same instance
            // again.
            if (graphDialog == null) {
                graphDialog = new GraphDialog();
                graphDialog.setTitle(title);
                graphDialog.setChartName(title);
                // The page and box numbers of this box go to setStartIndex and setEndIndex, and
                // the date and time objects to their own setters.
                graphDialog.setStartIndex(pageNumber);
                graphDialog.setEndIndex(boxNumber);
                graphDialog.setListener(EnergyBox.this);
                graphDialog.setDateIndex(objectDate);
                graphDialog.setTimeIndex(objectTime);
                // The chart reads the property table and the object table of this box.
                graphDialog.setChartListener(propTable);
                graphDialog.setDataSource(objTable);
                graphDialog.setDisplayMode(GraphDialog.DisplayMode.ENERGY);
                graphDialog.setEnergyType(energyType);
                graphDialog.setEnergyIndex(objEnergy);
                graphDialog.setCo2Index(objCO2);
                graphDialog.setCostIndex(objCost);
                graphDialog.setEnergyBaseIndex(objRequest);
                graphDialog.setEnergyTargetIndex(objReboot);
                // Each label flag decides whether the graph shows energy or volume, CO2 and cost.
                graphDialog.setShowEnergy(hasLabelEnergyOrVolume);
                graphDialog.setShowCo2(hasLabelCO2);
                graphDialog.setShowCost(hasLabelCost);
                // The currency symbol is translated once, when the dialog is built.
                graphDialog.setCostUnit(TextLocalizer.translate(currencySymbol));
                graphDialog.setEnergyUnitHtml("");
            }
            // The popup opens through the event bus on every short press.
            EventBus.post(EventBus.EventType.OPEN_POPUP, null, graphDialog);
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
    };

    /**
     * The status object holds the instant power in kW, or the flow for gas and water, as a 4-byte
     * float.
     */
    @Override
    protected void onEvent(DataPoint dp) {
        float value = dp.getFloat32();
        // Example: with energyType left at electricity, a reading of 1.5 goes to formatPower with
        // the configured unit and an empty suffix; only the GAS_WATER type uses formatFlow.
        if (energyType == DeviceProtocolCode.PARAMETERS_ENERGY_TYPE_GAS_WATER.value) {
            setTextIndicator(DeviceFamily.getInstance().formatFlow(value, instantPowerOrFlowUnit, ""));
        } else {
            setTextIndicator(DeviceFamily.getInstance().formatPower(value, instantPowerOrFlowUnit, ""));
        }
    }

    @Override
    public void onDialogClosed() {
        // Called by the dialog when it closes, undoing the setCompleteButtonClickable(false) of
        // the short press.
        setCompleteButtonClickable(true);
    }

    public void setObjRequest(int objRequest) {
        this.objRequest = objRequest;
    }

    public void setObjReboot(int objReboot) {
        this.objReboot = objReboot;
    }

    public void setObjCO2(int objCO2) {
        this.objCO2 = objCO2;
    }

    public void setObjCost(int objCost) {
        this.objCost = objCost;
    }

    public void setObjEnergy(int objEnergy) {
        this.objEnergy = objEnergy;
    }

    public void setEnergyType(int energyType) {
        this.energyType = energyType;
    }

    public void setHasLabelCost(boolean hasLabelCost) {
        this.hasLabelCost = hasLabelCost;
    }

    public void setHasLabelCO2(boolean hasLabelCO2) {
        this.hasLabelCO2 = hasLabelCO2;
    }

    public void setHasLabelEnergyOrVolume(boolean hasLabelEnergyOrVolume) {
        this.hasLabelEnergyOrVolume = hasLabelEnergyOrVolume;
    }

    public void setEnergyOrVolumeUnit(int energyOrVolumeUnit) {
        this.energyOrVolumeUnit = energyOrVolumeUnit;
    }

    public void setInstantPowerOrFlowUnit(int instantPowerOrFlowUnit) {
        this.instantPowerOrFlowUnit = instantPowerOrFlowUnit;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
