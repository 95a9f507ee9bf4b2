/*
 * Holds an off text and an on text indexed by IndicatorState ordinal, and shows one of them
 * whenever the status object arrives. Every text shown goes through the overridden
 * setTextIndicator, which records it so refreshTexts can pass it to the superclass again.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.TextStatusBox;

/**
 * Read-only box showing one of two texts, chosen by the boolean value of its status object, or a
 * text set directly. It has no buttons.
 */
@SuppressLint("ViewConstructor")
public class TextIndicatorBox extends TextStatusBox {

    /**
     * Sized by IndicatorState.values and filled with "" in the constructor, so an event that
     * arrives before setTexts shows an empty text rather than null.
     */
    private final String[] texts = new String[IndicatorState.values.length];
    /**
     * Text key shown now, kept so refreshTexts can translate it again.
     */
    private String currentText = "";

    public TextIndicatorBox() {
        initViews();
        hideAllLayouts();
        for (int i = 0; i < texts.length; i++) {
            texts[i] = "";
        }
    }

    @Override
    protected void onEvent(DataPoint dp) {
        if (dp != null) {
            setTextIndicator(texts[(dp.getBoolean() ? IndicatorState.ON : IndicatorState.OFF).ordinal()]);
        }
    }

    /**
     * off is shown for false and on for true.
     */
    public void setTexts(String off, String on) {
        texts[IndicatorState.OFF.ordinal()] = off;
        texts[IndicatorState.ON.ordinal()] = on;
    }

    @Override
    public void setTextIndicator(String text) {
        currentText = text;
        super.setTextIndicator(text);
    }

    /**
     * Shows the current text again in the current language.
     */
    public void refreshTexts() {
        // Calls super directly rather than the override, since currentText already holds this
        // text.
        super.setTextIndicator(currentText);
    }
}
