/*
 * Box that calls showSingleButton when constructed, stores two object ids and keeps its title
 * colour in step with the GENERAL theme colour set. initViews subscribes the box to CHANGE_THEME
 * on the EventBus and paints the title once. Later events arrive in update, where an event type
 * with ordinal 0 repaints the title.
 */
package com.selletra.app.gui.box.base;

import android.annotation.SuppressLint;

import java.util.Observable;

import unnamed.EventBus;
import unnamed.IconThemeManager;

@SuppressLint("ViewConstructor")
public class ButtonControlBox extends Z41Box implements EventBus.EventListener {
    /**
     * Both ids hold Integer.MAX_VALUE until their setters are called.
     */
    protected int objControl = Integer.MAX_VALUE;
    protected int objStatus = Integer.MAX_VALUE;

    public ButtonControlBox() {
        showSingleButton();
    }

    public int getObjControl() {
        return objControl;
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
    }

    /**
     * Subscribes before painting, so the title gets the current colours at once instead of waiting
     * for the next event.
     */
    protected void initViews() {
        initLockedLayer();
        refreshTitleStyle();
    }

    public void initLockedLayer() {
        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
    }

    public void setBtnIcon(String icon) {
        setSlotIcon(DEFAULT_BUTTON_SLOT, icon);
    }

    public void setObjControl(int objectId) {
        objControl = objectId;
    }

    public void setObjStatus(int objectId) {
        objStatus = objectId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(Observable object, Object param) {
        if ((param instanceof EventBus.Event)) {
            EventBus.Event event = (EventBus.Event) param;
            EventBus.EventType type = event.type;
            // Matches by ordinal, so reordering the EventType constants changes which event
            // repaints the title.
            if (type.ordinal() == 0) {
                refreshTitleStyle();
            }
            return;
        }
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = param.getClass();
    }
}
