/*
 * DualLabelBox variant that shows a theme icon in its center container and also reacts to data
 * points. update first lets DualLabelBox repaint the title. Then, for an event type with ordinal
 * 2, it passes the DataPoint to onEvent when its index equals objStatus. refreshTitleStyle reloads
 * the icon so it follows the theme.
 */
package com.selletra.app.gui.box.base;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.selletra.z41.AppContext;

import java.util.Observable;

import unnamed.DataPoint;
import unnamed.EventBus;
import unnamed.IconThemeManager;
import unnamed.UiThread;
import unnamed.ViewUtils;

@SuppressLint("ViewConstructor")
public class ImageStatusBox extends DualLabelBox {
    protected int objStatus = Integer.MAX_VALUE;
    /**
     * Null until a setImageIndicator runnable has run, and refreshTitleStyle passes it on as is.
     */
    protected String imageName;
    /**
     * Field initializers run after the DualLabelBox constructor, so the view exists before this
     * constructor adds it to the center container.
     */
    protected ImageView imageView = new ImageView(AppContext.getContext());

    public ImageStatusBox() {
        ViewUtils.fitImageLinear(imageView);
        centerButtonContainer.addView(imageView);
    }

    @Override
    public void initLockedLayer() {
        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
        EventBus.register(this, EventBus.EventType.TABLE_WRITE_OBJ);
    }

    public int getObjStatus() {
        return objStatus;
    }

    @Override
    protected void refreshTitleStyle() {
        super.refreshTitleStyle();
        setImageIndicator(imageName);
    }

    public void setImageIndicator(final String image) {
        UiThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored inside the runnable, so refreshTitleStyle sees the new name only after
                // this has run on the UI thread.
                imageName = image;
                imageView.setImageDrawable(IconThemeManager.getInstance().getIconDrawable(imageName));
            }
        });
    }

    public void setObjStatus(int objectId) {
        objStatus = objectId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(Observable object, Object param) {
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
