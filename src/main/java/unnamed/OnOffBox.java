/*
 * A two-button switch box: a short press on either side writes a boolean to the control data point
 * and a copy of it to the status index, and onOffType decides which side means on. Incoming data
 * points show one of two indicator texts. The constructor runs updateMainBorder, which binds both
 * listeners and clears the texts.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.TextStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

@SuppressLint("ViewConstructor")
public class OnOffBox
    extends TextStatusBox
{
    private OnOffType onOffType = OnOffType.LEFT_OFF_RIGHT_ON;
    private final String[] indicatorTexts = new String[IndicatorState.values.length];

    /**
     * Field initializers run before the constructor body, so both listeners exist by the time
     * updateMainBorder binds them.
     */
    private Z41Button.ShortLongListener leftListener = new Z41Button.ShortLongListener()
    {
        @Override
        public void onLongPressStart() {}

        @Override
        public void onLongPressEnd() {}

        @Override
        public void onShortPress()
        {
            onSideSelected(Z41Box.ButtonSlot.LEFT);
        }

        @Override
        public void onRepeat() {}
    };

    private Z41Button.ShortLongListener rightListener = new Z41Button.ShortLongListener()
    {
        @Override
        public void onLongPressStart() {}

        @Override
        public void onLongPressEnd() {}

        @Override
        public void onShortPress()
        {
            onSideSelected(Z41Box.ButtonSlot.RIGHT);
        }

        @Override
        public void onRepeat() {}
    };

    protected void onSideSelected(Z41Box.ButtonSlot side)
    {
        // True only for right under LEFT_OFF_RIGHT_ON or left under LEFT_ON_RIGHT_OFF; every other
        // pairing writes false.
        boolean value = (onOffType == OnOffType.LEFT_OFF_RIGHT_ON && side == Z41Box.ButtonSlot.RIGHT) ||
                        (onOffType == OnOffType.LEFT_ON_RIGHT_OFF && side == Z41Box.ButtonSlot.LEFT);

        // Without a table nothing is written.
        if (objTable!=null) {
            DataPoint item = objTable.getObject(objControl);
            if (item != null) {
                item.setBoolean(value);
                objTable.scheduleWrite(item, true, 1);
                // The copy carries the same value to the status index, so the status matches the
                // written value.
                DataPoint st = new DataPoint(item);
                st.setIndex(objStatus);
                objTable.scheduleWrite(st, true, 1);
            }
        }
    }

    public OnOffBox()
    {
        super();
        updateMainBorder();
    }

    @Override
    protected void onEvent(DataPoint item)
    {
        if (item == null)
        {
            return;
        }

        // The text slot is picked by ordinal, so indicatorTexts must stay sized to
        // IndicatorState.values.
        setTextIndicator(indicatorTexts[(item.getBoolean()? IndicatorState.ON : IndicatorState.OFF).ordinal()]);
    }

    public void setIndicatorTexts(String i1, String i2) {
        // The first argument is the off text and the second the on text.
        indicatorTexts[IndicatorState.OFF.ordinal()] = i1;
        indicatorTexts[IndicatorState.ON.ordinal()] = i2;
    }

    protected void updateMainBorder()
    {
        initViews();
        // Texts start empty rather than null, so events that arrive before setIndicatorTexts show
        // an empty string.
        int l = indicatorTexts.length;
        for(int i=0;i<l; i++) {
            indicatorTexts[i] = "";
        }
        setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, leftListener);
        setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, rightListener);

        for (Z41Button b : buttons) {
            if (b !=null) {
                b.setTimeLongPress(0);
                b.setHasSound(false);
            }
        }
    }

    public void setOnOffType(OnOffType type)
    {
        onOffType = type;
    }
}
