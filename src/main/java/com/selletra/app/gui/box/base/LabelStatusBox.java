/*
 * Status box that shows one localized text in its left container, with every other layout hidden,
 * and watches data points for one object id. initViews registers for CHANGE_THEME and
 * TABLE_WRITE_OBJ and applies the style once. In update, an event type with ordinal 0 restyles
 * title and text. Ordinal 2 hands the DataPoint to onEvent when its index equals objStatus.
 */
package com.selletra.app.gui.box.base;

import android.annotation.SuppressLint;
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
public class LabelStatusBox extends Z41Box implements EventBus.EventListener {
    protected int objStatus = Integer.MAX_VALUE;
    protected TextView textView;

    public LabelStatusBox() {
        hideAllLayouts();
        textView = new TextView(AppContext.getContext());
        textView.setGravity(17);
        leftButtonContainer.addView(textView);
    }

    /**
     * No-op hook for subclasses; reached only for data points whose index equals objStatus.
     */
    protected void onEvent(DataPoint dataPoint) {
    }

    public int getObjStatus() {
        return objStatus;
    }

    @Override
    protected void refreshTitleStyle() {
        super.refreshTitleStyle();
        IconThemeManager iconThemeManager = IconThemeManager.getInstance();
        IconThemeManager.ColorSet colorSet = iconThemeManager.getColorSet(IconThemeManager.ThemeSection.GENERAL);
        titleView.setTextColor(colorSet.title);
        // The indicator text takes the same GENERAL title colour as the title, and its size is
        // rescaled on every theme refresh.
        textView.setTextColor(colorSet.title);
        ViewUtils.setTextSizeScaled(textView, R.dimen.z41textsize_medium);
    }

    protected void initViews() {
        initLockedLayer();
        refreshTitleStyle();
    }

    public void initLockedLayer() {
        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
        EventBus.register(this, EventBus.EventType.TABLE_WRITE_OBJ);
    }

    public void setObjStatus(int objectId) {
        objStatus = objectId;
    }

    /**
     * The key is translated when the runnable runs on the UI thread, not at the call.
     */
    public void setTextIndicator(final String text) {
        UiThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(TextLocalizer.translate(text));
            }
        });
    }

    @Override
    public void update(Observable object, Object param) {
        if ((param instanceof EventBus.Event)) {
            EventBus.Event event = (EventBus.Event) param;
            EventBus.EventType type = event.type;

            // Branches by ordinal, so reordering EventType constants changes which branch an event
            // takes.
            if (type.ordinal() == 0) {
                refreshTitleStyle();

            } else if (type.ordinal() == 2) {
                DataPoint dataPoint = (DataPoint) event.data.value;
                int index = dataPoint.getIndex();
                if (objStatus == index) {
                    onEvent(dataPoint);
                }
            }
        } else {
            Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = param.getClass();
        }
    }
}
