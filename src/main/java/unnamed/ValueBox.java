/*
 * Status box that shows one datapoint as text, formatted according to numberType and followed by
 * the translated units. When logging is enabled through setbLog, it shows a graph icon and
 * attaches a short-press action. That action builds a GraphDialog on first use and posts it as an
 * OPEN_POPUP event through EventBus. Three five-entry flag arrays configure the dialog's chart
 * periods. onDialogClosed makes the button clickable again.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.z41.gui.Icon;
import com.selletra.app.gui.box.base.LabelStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

@SuppressLint("ViewConstructor")
public class ValueBox extends LabelStatusBox implements BaseDialog.DialogListener {
    /**
     * Units appended to the shown value
     */
    private String units = "";
    private boolean logEnabled = false;
    private BaseDialog aux;
    /**
     * Integer.MAX_VALUE marks the consumption index as unset; the consumption view is configured
     * only when logging is on and this has been set.
     */
    private int objUpdate = Integer.MAX_VALUE;
    /**
     * Each flag array is indexed by GraphDialog.ChartPeriod ordinal; the setters do no bounds
     * check, so an index above 4 throws ArrayIndexOutOfBoundsException.
     */
    private boolean[] enabledFlags = new boolean[5];
    private boolean[] yearlyFlags = new boolean[5];
    private boolean[] flags = new boolean[5];
    private DataType2 numberType;
    private String graphic;

    public ValueBox() {
        super();
        setSideIconVisible(Z41Box.IconSide.LEFT, true);
        graphic = "";
        initViews();
        // UINT8 is not SCALING, so the default type leaves units empty.
        setNumberType(DataType2.UINT8);
        for (int i = 0; i < 5; i++) {
            enabledFlags[i] = true;
            // Only LAST_MONTH and LAST_YEAR start as true, and flags starts as a copy of
            // yearlyFlags.
            yearlyFlags[i] = (i == GraphDialog.ChartPeriod.LAST_MONTH.ordinal() || i == GraphDialog.ChartPeriod.LAST_YEAR.ordinal());
            flags[i] = yearlyFlags[i];
        }
    }

    @Override
    protected void onEvent(DataPoint rawData) {
        StringBuilder text = new StringBuilder();
        // Cases follow the declaration order of DataType2
        switch (numberType.ordinal()) {
            case 0:
                int value8 = Integer.valueOf(rawData.getUInt8());
                text.append(value8);
                break;
            case 1:
                text.append(rawData.getFirstSignedByte());
                break;
            case 2:
                int percentValue = Integer.valueOf(rawData.getPercent());
                text.append(percentValue);
                break;
            case 3:
                int value16 = rawData.getUInt16();
                text.append(value16);
                break;
            case 4:
                int i16 = rawData.getInt16();
                text.append(i16);
                break;
            case 5:
                float f = rawData.getFloat16();
                String message2 = ViewUtils.formatDecimal(f, 2);
                // A value that formats to zero with either decimal separator, "0.00" or "0,00", is
                // shown as plain "0".
                text.append(
                        message2.equals("0.00") || message2.equals("0,00")
                        ? "0"
                        : message2);
                break;
            case 6:
                int i32 = rawData.getInt32();
                text.append(i32);
                break;
            case 7:
                String value32 = ViewUtils.formatWithUnit(rawData.copy().getFloat32(), true, "");
                text.append(value32);
                break;
            default:
                break;
        }
        // Blank units add nothing; otherwise a space and the translated units follow the number.
        if (!UiThread.isBlank(units)) {
            text.append(" ");
            text.append(TextLocalizer.translate(units));
        }
        setTextIndicator(text.toString());
    }

    private void attachCompleteAction() {
        // Only the short press acts; the long-press and repeat callbacks do nothing.
        setActionCompleteBox(new Z41Button.ShortLongListener() {
            @Override
            public void onLongPressStart() {
                //NOOP
            }

            @Override
            public void onLongPressEnd() {
                //NOOP
            }

            @Override
            public void onShortPress() {
                // The button stays unclickable until onDialogClosed enables it again.
                setCompleteButtonClickable(false);
                // The dialog is built on the first press only; later changes to units, flags,
                // number type or objUpdate do not reach a dialog that already exists.
                if (null == aux) {
                	GraphDialog dialogAux = new GraphDialog();
                    aux = dialogAux;
                    GraphDialog graphDialog = (GraphDialog)aux;
                    graphDialog.setTitle(title);
                    graphDialog.setStartIndex(pageNumber);
                    graphDialog.setEndIndex(boxNumber);
                    graphDialog.setListener(ValueBox.this);
                    graphDialog.setDateIndex(objectDate);
                    graphDialog.setTimeIndex(objectTime);
                    graphDialog.setChartListener(propTable);
                    graphDialog.setDataSource(objTable);
                    graphDialog.setChartName(TextLocalizer.translate(units));
                    if (logEnabled && objUpdate != Integer.MAX_VALUE) {
                        graphDialog.setConsumptionIndex(objUpdate);
                        graphDialog.setValueType(numberType);
                        graphDialog.setEnergyUnit(units);
                        graphDialog.setShowConsumption(true);
                    }
                    // Each chart period gets its yearly default, its flag and its enabled state
                    // from the matching index of the three arrays.
                    for (int idx = 0; idx < 5; idx++) {
                        graphDialog.setChartDefault(idx, yearlyFlags[idx]);
                        graphDialog.setChartFlag(idx, flags[idx]);
                        graphDialog.setChartEnabled(idx, enabledFlags[idx]);
                    }
                }
                // Posted on every press, reusing the same dialog object.
                EventBus.post(EventBus.EventType.OPEN_POPUP, null, aux);
            }

            @Override
            public void onRepeat() {
                //NOOP
            }
        });
    }

    @Override
    protected void refreshTitleStyle() {
        super.refreshTitleStyle();
        leftCornerIcon.setImageDrawable(IconThemeManager.getInstance().getIconDrawable(graphic));
    }

    public void setNumberType(DataType2 type) {
        numberType = type;
        // SCALING forces units to " %", so a later setUnits call replaces it; call setUnits after
        // setNumberType to keep custom units.
        if (type == DataType2.SCALING) {
            setUnits(" %");
        }
    }

    /**
     * logEnabled changes at once, while the icon and the action are updated on the UI thread.
     */
    public void setbLog(final boolean enabled) {
        logEnabled = enabled;
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                if (!enabled) {
                    graphic = "";
                } else {
                    graphic = Icon.GRAPHIC.toString();
                    attachCompleteAction();
                }
                leftCornerIcon.setImageDrawable(IconThemeManager.getInstance().getIconDrawable(graphic));
            }
        });
    }

    public void setEnabledFlag(int index, boolean val) {
        enabledFlags[index] = val;
    }

    public void setBottomFlag(int index, boolean val) {
        yearlyFlags[index] = val;
    }

    public void setFlag(int index, boolean val) {
        flags[index] = val;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void setObjUpdate(int objUpdate) {
        this.objUpdate = objUpdate;
    }

    @Override
    public void onDialogAccepted() {

    }

    @Override
    public void onDialogClosed() {
        // Undoes the setCompleteButtonClickable(false) done in onShortPress.
        setCompleteButtonClickable(true);
    }
}
