/*
 * DualLabelBox variant that shows a localized text in its center container and reacts to data
 * points. update first lets DualLabelBox repaint the title. Then, for an event type with ordinal
 * 2, it passes the DataPoint to onEvent when its index equals objStatus. refreshTitleStyle also
 * recolours the text and rescales it to the small text size.
 */
package com.selletra.app.gui.box.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.selletra.z41.AppContext;
import com.selletra.z41.R;

import java.util.Observable;

import unnamed.DataPoint;
import unnamed.EventBus;
import unnamed.IconThemeManager;
import unnamed.TextLocalizer;
import unnamed.UiThread;
import unnamed.ViewUtils;

@SuppressLint("ViewConstructor")
public class TextStatusBox extends DualLabelBox {
    protected int objStatus = Integer.MAX_VALUE;
    /**
     * Built by its field initializer after the DualLabelBox constructor has run, and before this
     * constructor adds it to the center container.
     */
    protected TextView textView = new TextView(AppContext.getContext());

    public TextStatusBox() {
        textView.setGravity(17);
        centerButtonContainer.addView(textView);
    }

    @Override
    public void initLockedLayer() {
        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
        EventBus.register(this, EventBus.EventType.TABLE_WRITE_OBJ);
    }

    public void setTextHidden(boolean hidden) {
        // GONE also frees the space the text takes in layout, unlike INVISIBLE.
        textView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public int getObjStatus() {
        return objStatus;
    }

    /**
     * Returns what the view shows, which is the translated text and not the key given to
     * setTextIndicator; a pending update is not yet visible.
     */
    public String getTextIndicator() {
        String text = textView.getText().toString();
        return text;
    }

    @Override
    protected void refreshTitleStyle() {
        super.refreshTitleStyle();
        IconThemeManager iconThemeManager = IconThemeManager.getInstance();
        IconThemeManager.ColorSet colorSet = iconThemeManager.getColorSet(IconThemeManager.ThemeSection.GENERAL);
        textView.setTextColor(colorSet.title);
        ViewUtils.setTextSizeScaled(textView, R.dimen.z41textsize_small);
    }

    public void setObjStatus(int objectId) {
        objStatus = objectId;
    }

    public void setTextIndicator(final String text) {
        UiThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(TextLocalizer.translate(text));
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(Observable object, Object param) {
        // Runs first, so events with ordinal 0 still restyle the title before the ordinal 2 check.
        super.update(object, param);
        if ((param instanceof EventBus.Event)) {
            EventBus.Event event = (EventBus.Event) param;
            EventBus.EventType type = event.type;

            if (type.ordinal() == 2) {
                DataPoint dataPoint = (DataPoint) event.data.value;
                if (objStatus == dataPoint.getIndex()) {
                    onEvent(dataPoint);
                }
                return;
            }
            return;
        }
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = param.getClass();
    }
}
