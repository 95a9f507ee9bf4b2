/*
 * Turns the status object's bytes into text, one byte per char, and shows it. Null events are
 * skipped.
 */
package unnamed;

import android.annotation.SuppressLint;

/**
 * Read-only box showing the 14-byte text (KNX DPT 16) of its status object.
 */
@SuppressLint("ViewConstructor")
public class StateIconBox extends TextIndicatorBox {

    @Override
    protected void onEvent(DataPoint dp) {
        if (dp == null) {
            return;
        }
        int[] bytes = dp.getUnsignedBytes();
        StringBuilder text = new StringBuilder();
        // Bytes 0x41 0x42 0x00 0x43 give "AB", because the zero ends the text, and at most 14
        // bytes are read.
        for (int i = 0; i < bytes.length && i < 14 && bytes[i] != 0; i++) {
            text.append((char) bytes[i]);
        }
        setTextIndicator(text.toString());
    }
}
