/*
 * Button box that writes one preset number to its control object on a short press. setValue stores
 * the type and number, the constructor wires the press listener, and sendValue looks up the data
 * point and schedules the write. Long presses and repeats do nothing.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

/**
 * Box with one button that writes a fixed number of the configured type to its control object.
 */
@SuppressLint("ViewConstructor")
public class NumericControlBox extends ButtonControlBox {

    /**
     * UINT8 and 0 stay in place until setValue is called, so an unconfigured box sends 0 as an
     * unsigned byte.
     */
    private DataType2 valueType = DataType2.UINT8;
    /**
     * For FLOAT16 the value is already multiplied by 100, as DataPoint.decodeFloat16 gives it.
     */
    private int value = 0;

    public NumericControlBox() {
        initViews();
        setSlotShortLongAction(Z41Box.DEFAULT_BUTTON_SLOT, pressListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener is set when the
     * constructor passes it on.
     */
    private Z41Button.ShortLongListener pressListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            sendValue();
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

    public void setValue(DataType2 type, int value) {
        this.valueType = type;
        this.value = value;
    }

    private void sendValue() {
        // Without an object table or a data point for objControl the press is dropped.
        if (objTable == null) {
            return;
        }
        DataPoint dp = objTable.getObject(objControl);
        if (dp == null) {
            return;
        }
        switch (valueType) {
            case UINT8:
                dp.setUInt8(value);
                break;
            case INT8:
                dp.setInt8(value);
                break;
            case SCALING:
                dp.setPercentage(value);
                break;
            case UINT16:
                dp.setUInt16(value);
                break;
            case INT16:
                dp.setInt16(value);
                break;
            case FLOAT16:
                dp.setFloatValueScaled(value);
                break;
            // A type not listed returns before scheduling, so nothing is sent.
            default:
                return;
        }
        objTable.scheduleWrite(dp, true, 1);
    }
}
