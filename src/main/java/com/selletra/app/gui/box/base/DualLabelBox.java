/*
 * Box with left and right label slots, and the base for ImageStatusBox and TextStatusBox. It
 * registers for CHANGE_THEME, and update repaints the title in the GENERAL theme title colour when
 * an event type with ordinal 0 arrives. Subclasses override initLockedLayer and update to add
 * their own events.
 */
package com.selletra.app.gui.box.base;

import android.annotation.SuppressLint;

import java.util.Observable;

import unnamed.DataPoint;
import unnamed.EventBus;
import unnamed.IconThemeManager;

@SuppressLint("ViewConstructor")
public class DualLabelBox extends Z41Box implements EventBus.EventListener {
    public int objControl = Integer.MAX_VALUE;

    public DualLabelBox() {
        resetButtons();
    }

    /**
     * No-op hook; ImageStatusBox and TextStatusBox call it with data points whose index equals
     * their objStatus.
     */
    protected void onEvent(DataPoint dataPoint) {
    }

    /**
     * Both texts go through setSlotIcon, into ButtonSlot.LEFT and ButtonSlot.RIGHT respectively.
     */
    public void setLabels(String left, String right) {
        setSlotIcon(ButtonSlot.LEFT, left);
        setSlotIcon(ButtonSlot.RIGHT, right);
    }

    public int getObjControl() {
        return objControl;
    }

    @Override
    protected void refreshTitleStyle() {
        super.refreshTitleStyle();
        IconThemeManager iconThemeManager = IconThemeManager.getInstance();
        IconThemeManager.ColorSet colorSet = iconThemeManager.getColorSet(IconThemeManager.ThemeSection.GENERAL);
        titleView.setTextColor(colorSet.title);
    }

    protected void initViews() {
        initLockedLayer();
        refreshTitleStyle();
    }

    /**
     * Called virtually from initViews, so a subclass override replaces this registration rather
     * than adding to it.
     */
    public void initLockedLayer() {
        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
    }

    public void setObjControl(int objectId) {
        objControl = objectId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(Observable object, Object param) {
        if ((param instanceof EventBus.Event)) {
            EventBus.Event event = (EventBus.Event) param;
            EventBus.EventType type = event.type;
            if (type.ordinal() == 0) {
                refreshTitleStyle();
            }
            return;
        }
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = param.getClass();
    }
}
