/*
 * Control box whose clock button opens a time picker for table data points and writes the picked
 * values back. A short press disables the button and creates the popup if it does not exist yet,
 * with this box as its listener. It then posts UI-thread updates built from the date and
 * special-time objects and announces the popup through EventBus. Accepting the dialog writes the
 * hour and minute to the time object, and the date as well if the popup reports a change. Closing
 * the dialog re-enables the button.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.buttons.Z41Button;

@SuppressLint("ViewConstructor")
public class TimeSettingBox extends ButtonControlBox implements BaseDialog.DialogListener {
    TimePickerDialog popup;
    private int objectTime2;
    /**
     * Integer.MAX_VALUE marks an object id that has not been set through its setter.
     */
    private int objectTimeSpecial = Integer.MAX_VALUE;
    private int objectDate2;
    private Z41Button.ShortLongListener shortLongListener;

    public TimeSettingBox() {
        objectTime2 = Integer.MAX_VALUE;
        objectDate2 = Integer.MAX_VALUE;
        this.shortLongListener = new Z41Button.ShortLongListener() {
            @Override
            public void onLongPressEnd() {
            }

            @Override
            public void onLongPressStart() {
            }

            @Override
            public void onShortPress() {
                // Blocks repeated presses while the popup is open; onDialogClosed() makes the button
                // clickable again.
                TimeSettingBox.this.setCompleteButtonClickable(false);
                if (TimeSettingBox.this.popup == null) {
                    TimeSettingBox.this.popup = new TimePickerDialog();
                    TimeSettingBox.this.popup.setListener(TimeSettingBox.this);
                    TimeSettingBox.this.popup.setTitle(TimeSettingBox.this.title);
                }
                // Looked up on every press rather than cached, using the date id; the update
                // itself runs later on the UI thread.
                DataPoint objObj = TimeSettingBox.this.objTable.getObject(TimeSettingBox.this.objectDate2);
                if (TimeSettingBox.this.popup != null) {
                    UiThread.post(new ScheduledUpdate(TimeSettingBox.this, objObj));
                }
                // The popup's second update comes from the special-time id, not from objectTime2.
                // If setObjectTimeSpecial was never called, the lookup uses Integer.MAX_VALUE.
                DataPoint objObj2 = TimeSettingBox.this.objTable.getObject(TimeSettingBox.this.objectTimeSpecial);
                if (TimeSettingBox.this.popup != null) {
                    UiThread.post(new UpdateTask(TimeSettingBox.this, objObj2));
                }
                EventBus.post(EventBus.EventType.OPEN_POPUP, null, TimeSettingBox.this.popup);
            }

            @Override
            public void onRepeat() {
            }
        };
        this.initViews();
        this.setSlotShortLongAction(Z41Box.DEFAULT_BUTTON_SLOT, this.shortLongListener);
        // Keeps a reference to the default-slot button so that its clickability and long-press
        // time can be set directly.
        this.completeButtonAlias = this.buttons[Z41Box.DEFAULT_BUTTON_SLOT.ordinal()];
        this.completeButtonAlias.setTimeLongPress(0);
        this.setBtnIcon(Icon.CLOCK.toString());
    }

    @Override
    public void initLockedLayer() {
        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
        EventBus.register(this, EventBus.EventType.TABLE_WRITE_OBJ);
    }

    @Override
    public void onDialogAccepted() {
        // Returns early when there is no table or when either object is missing, so neither value
        // is written on its own.
        if (this.objTable == null) {
            return;
        }
        DataPoint dataObj = this.objTable.getObject(this.objectTime2);
        DataPoint dataObj2 = this.objTable.getObject(this.objectDate2);
        if (dataObj == null || dataObj2 == null) {
            return;
        }
        // The time is always written, but the date only when the popup flags a change.
        // clearChanged() resets that flag so the next accept does not rewrite the same date.
        dataObj.setThreeBytesAlt(this.popup.getHour(), this.popup.getMinute(), 0);
        if (this.popup.isChanged()) {
            this.popup.clearChanged();
            dataObj2.setThreeBytes(this.popup.getDay(), this.popup.getMonth(), this.popup.getShortYear());
        }
        // Both objects are scheduled with the same arguments, the date first, even when only the
        // time was set.
        this.objTable.scheduleWrite(dataObj2, true, 2000);
        this.objTable.scheduleWrite(dataObj, true, 2000);
    }

    @Override
    public void onDialogClosed() {
        // Undoes the disable done in onShortPress so the button can open the popup again.
        this.setCompleteButtonClickable(true);
    }

    @Override
    public void setObjectDate(int n) {
        this.objectDate2 = n;
    }

    @Override
    public void setObjectTime(int n) {
        this.objectTime2 = n;
    }

    public void setObjectTimeSpecial(int n) {
        this.objectTimeSpecial = n;
    }
}
