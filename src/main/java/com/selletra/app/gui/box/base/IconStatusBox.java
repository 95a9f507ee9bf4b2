/*
 * Status box that shows a theme icon in its left container and watches data points for one object
 * id. initViews registers for CHANGE_THEME and TABLE_WRITE_OBJ and paints once. In update, an
 * event type with ordinal 0 repaints title and icon. Ordinal 2 casts the event data value to a
 * DataPoint and hands it to onEvent only when its index equals objStatus.
 */
package com.selletra.app.gui.box.base;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.selletra.z41.AppContext;
import com.selletra.z41.R;

import java.util.Observable;

import unnamed.DataPoint;
import unnamed.EventBus;
import unnamed.IconThemeManager;
import unnamed.UiThread;
import unnamed.ViewUtils;

@SuppressLint("ViewConstructor")
public class IconStatusBox extends Z41Box implements EventBus.EventListener {
    /**
     * Read once per instance from the z41boxmargin dimension and used as padding on all four sides
     * of the icon.
     */
    private final int margin = (int) UiThread.getDimension(R.dimen.z41boxmargin);
    protected int objStatus = Integer.MAX_VALUE;
    protected ImageView imageView;
    protected String imageName;

    public IconStatusBox() {
        hideCenterLayout();
        // Empty until setImageIndicator stores a name, and refreshTitleStyle passes it on as is.
        imageName = "";
        imageView = new ImageView(AppContext.getContext());
        ViewUtils.fitImageLinear(imageView);
        imageView.setPadding(margin, margin, margin, margin);
        leftButtonContainer.addView(imageView);
    }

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
        // Reloads the stored icon name, so the drawable follows the new theme as well as the
        // title.
        setImageIndicator(imageName);
    }

    protected void initViews() {
        initLockedLayer();
        refreshTitleStyle();
    }

    public void initLockedLayer() {
        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
        EventBus.register(this, EventBus.EventType.TABLE_WRITE_OBJ);
    }

    public void setImageIndicator(final String image) {
        UiThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The name is stored only when the runnable runs on the UI thread, so a refresh
                // before then reuses the previous name.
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
        if ((param instanceof EventBus.Event)) {
            EventBus.Event event = (EventBus.Event) param;
            EventBus.EventType type = event.type;

            if (type.ordinal() == 0) {
                refreshTitleStyle();

            } else if (type.ordinal() == 2) {
                DataPoint dataPoint = (DataPoint) event.data.value;
                // With objStatus left at Integer.MAX_VALUE, only a data point of that index would
                // match.
                if (objStatus == dataPoint.getIndex()) {
                    onEvent(dataPoint);
                }
            }
        } else {
            Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = param.getClass();
        }
    }
}
