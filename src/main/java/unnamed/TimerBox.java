/*
 * Tile that shows one daily timer as a time text plus two corner icons, and opens a
 * DailyTimerDialog on short press. New timer values come either from the dialog, where
 * onDialogAccepted sends a TimerProperty through propTable, or from SET_PROPERTY events addressed
 * to this tile's page and box. Both paths end in setTimer, which skips null and WEEKLY timers and
 * posts the view change to the UI thread. TABLE_WRITE_OBJ events whose DataPoint index equals
 * objStatus drive the forbidden icon through onStatusUpdate, and CHANGE_THEME recolors the text.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.AppContext;
import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.Observable;

@SuppressLint("ViewConstructor")
public class TimerBox extends Z41Box implements EventBus.EventListener, BaseDialog.DialogListener {
    private TextView timerText;
    private String primaryIcon;
    private String secondaryIcon;
    private ImageView primaryIconView;
    private ImageView secondaryIconView;
    private DailyTimerDialog dialog;
    private TimerProperty timerState;
    public int modeIndex;
    /**
     * Starts at Integer.MAX_VALUE so no status point matches until setObjStatus is called, unless
     * a point really has that index.
     */
    private int objStatus = Integer.MAX_VALUE;
    private boolean sceneTimer = false;
    /**
     * Last forbidden-icon state from onStatusUpdate. It is reapplied after each SET_PROPERTY
     * because the icon also depends on whether the timer is idle.
     */
    private boolean enabled2 = false;

    Z41Button.ShortLongListener actionListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            // The button stays disabled until onDialogClosed enables it again.
            setCompleteButtonClickable(false);
            // The dialog is built once and reused, so its title and layout style are fixed here. A
            // setSceneTimer call made after the first press does not restyle it.
            if (dialog == null) {
                dialog = new DailyTimerDialog();
                dialog.setListener(TimerBox.this);
                dialog.setTitle(title);
                dialog.setLayoutStyle(sceneTimer ? DailyTimerDialog.LayoutStyle.SCENE : DailyTimerDialog.LayoutStyle.BINARY);
            }
            if (null != timerState) {
                TimerProperty.TimeConfig tc = timerState.getTimeOn();

                // Modes map by ordinal, so TimerMode must list its constants in the same order as
                // DailyType and have at least as many.
                DailyTimerDialog.TimerMode mode = DailyTimerDialog.TimerMode.values()[timerState.getDailyType().ordinal()];
                dialog.setTimerState(mode, tc.hour, tc.minutes);
                // Scene timers take no on/off value from the dialog; onDialogAccepted always
                // stores true for them.
                if (!sceneTimer) {
                    dialog.setValueOn(tc.enabled);
                }
            }

            EventBus.post(EventBus.EventType.OPEN_POPUP, null, dialog);
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onLongPressStart() {
        }

        @Override
        public void onLongPressEnd() {
        }
    };

    /**
     * Ordered to match TimerProperty.DailyType, because setTimer picks the icon by that enum's
     * ordinal.
     */
    private enum TimerIcon {
        DISABLED(Icon.CANCEL.toString()),
        REPEAT(Icon.TIMER_DAILY.toString()),
        REPEAT_ONCE(Icon.TIMER_SINGLE.toString()),
        COUNTDOWN(Icon.CLOCK_SAND.toString());

        private final String icon;

        TimerIcon(String icon) {
            this.icon = icon;
        }
    }

    @Override
    public void onDialogAccepted() {
        if (propTable != null) {
            // Always a new DAILY TimerProperty for this tile's page and box, with the mode mapped
            // back by ordinal from the dialog.
            TimerProperty timer = new TimerProperty(pageNumber, boxNumber);
            timer.setTimerType(TimerProperty.TimerType.DAILY);
            timer.setDailyType(TimerProperty.DailyType.values()[dialog.getTimerMode().ordinal()]);
            int hour = dialog.getHour();
            int minutes = dialog.getMinutes();
            timer.setTimeOn(!sceneTimer ? dialog.isValueOn() : true, hour, minutes);
            // The timer is sent first, then the box shows it itself. With no property
            // table set, accepting the dialog changes nothing.
            propTable.sendWithMode(timer, 0);
            setTimer(timer);
        }
    }

    public TimerBox() {
        initLockedLayer();
    }

    private void initLockedLayer() {
        hideAllLayouts();
        setActionCompleteBox(actionListener);
        setSideIconVisible(Z41Box.IconSide.LEFT, true);
        setSideIconVisible(Z41Box.IconSide.RIGHT, true);

        // timerText must exist before refreshTitleStyle runs below, since that method colors and
        // sizes it.
        timerText = new TextView(AppContext.getContext());
        timerText.setGravity(Gravity.CENTER);
        leftButtonContainer.addView(timerText);

        ViewUtils.fitImageLinear(forbiddenIcon);
        forbiddenIcon.setImageDrawable(IconThemeManager.getInstance().getIconDrawable(Icon.FORBIDDEN.toString()));

        primaryIconView = rightCornerIcon;
        secondaryIconView = leftCornerIcon;
        primaryIcon = "";
        secondaryIcon = "";
        refreshIcons();

        initViews();
        refreshTitleStyle();

        // Gives updateMainBorder and setForbiddenIconVisible a timer to read before any real
        // TimerProperty arrives.
        timerState = new TimerProperty();
        timerState.setTimerType(TimerProperty.TimerType.DAILY);
        modeIndex = ToggleMode.Z41_TIMER_OBJ_0_DISABLE_1_ENABLE.ordinal();
    }

    /**
     * True when the timer has nothing to show: daily type DISABLED, or a COUNTDOWN of 0:00. A
     * countdown of 0 h 5 min returns false.
     */
    private boolean updateMainBorder() {
        TimerProperty.TimeConfig tc = timerState.getTimeOn();
        return timerState.getDailyType() == TimerProperty.DailyType.DISABLED ||
                (timerState.getDailyType() == TimerProperty.DailyType.COUNTDOWN &&
                        tc.hour == 0 && tc.minutes == 0);
    }

    private void refreshIcons() {
        ViewUtils.loadImage(primaryIconView, primaryIcon, false);
        ViewUtils.loadImage(secondaryIconView, secondaryIcon, false);
    }

    private void setTimer(TimerProperty timerState) {
        if (null == timerState) {
            return;
        }

        if (timerState.getTimerType() == TimerProperty.TimerType.WEEKLY) {
            return;
        }

        this.timerState = timerState;
        TimerProperty.TimeConfig tc = timerState.getTimeOn();

        String value;
        // An idle timer shows DeviceFamily's formatted time and clears both icons.
        if (updateMainBorder()) {
            value = DeviceFamily.getInstance().formatTime();
            primaryIcon = "";
            secondaryIcon = "";

        } else {

            if (!sceneTimer) {
                primaryIcon = (tc.enabled ? Icon.ON : Icon.OFF).toString();
            } else {
                primaryIcon = Icon.SCENE.toString();
            }

            // Countdowns get a leading minus: 1 h 5 min shows as "-1:05", while other daily types
            // show "1:05".
            value = (timerState.getDailyType() != TimerProperty.DailyType.COUNTDOWN) ?
                    formatTime(tc.hour, tc.minutes) :
                    ("-" + formatTime(tc.hour, tc.minutes));

            secondaryIcon = TimerIcon.values()[timerState.getDailyType().ordinal()].icon;
        }

        // Fields are set on the calling thread, but the views are touched only inside the UiThread
        // post. The Runnable needs this effectively final copy of value.
        final String finalValue = value;
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                refreshIcons();
                timerText.setText(finalValue);
            }
        });
    }

    String formatTime(int hour, int minutes) {
        // Minutes are zero-padded to two digits and the hour is not, so 9 h 5 min gives "9:05".
        return hour + ":" + String.format("%02d", minutes);
    }

    @Override
    public void onDialogClosed() {
        setCompleteButtonClickable(true);
    }

    @Override
    protected void setForbiddenIconVisible(boolean visible) {
        // An idle timer hides the forbidden icon whatever the status says.
        super.setForbiddenIconVisible(visible && !updateMainBorder());
    }

    @Override
    protected void refreshTitleStyle() {
        super.refreshTitleStyle();
        IconThemeManager.ColorSet cs = IconThemeManager.getInstance().getColorSet(IconThemeManager.ThemeSection.GENERAL);

        titleView.setTextColor(cs.value);
        timerText.setTextColor(cs.value);

        ViewUtils.setTextSizeScaled(timerText, R.dimen.z41textsize_medium);

        refreshIcons();
    }

    public void initViews() {

        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
        EventBus.register(this, EventBus.EventType.TABLE_WRITE_OBJ);
        EventBus.register(this, EventBus.EventType.SET_PROPERTY);
    }

    public void setObjStatus(int objStatus) {
        this.objStatus = objStatus;
    }

    public void setSceneTimer(boolean sceneTimer) {
        this.sceneTimer = sceneTimer;
    }

    public void setbDrawDashes(boolean b) {

    }

    public enum ToggleMode
    {
        Z41_TIMER_OBJ_0_DISABLE_1_ENABLE,
        Z41_TIMER_OBJ_0_ENABLE_1_DISABLE
    }

    protected void onStatusUpdate(DataPoint b) {
        if (b == null) {
            return;
        }
        boolean value = b.getBoolean();
        // Default modeIndex 0 makes the left side true, so enabled2 is the negated bit: a false
        // value shows the forbidden icon. With ENABLE_1_DISABLE, enabled2 equals the value.
        enabled2 = (modeIndex != ToggleMode.Z41_TIMER_OBJ_0_ENABLE_1_DISABLE.ordinal()) !=  value;

        UiThread.post(new Runnable() {
            @Override
            public void run() {
                setForbiddenIconVisible(enabled2);
            }
        });
    }

    @Override
    public void update(Observable observable, Object obj) {
        if (obj instanceof EventBus.Event) {

            EventBus.Event e = (EventBus.Event) obj;
            switch (e.type) {
                case CHANGE_THEME:
                    refreshTitleStyle();
                    break;

                case SET_PROPERTY: {
                    Object o = e.data.value;
                    if (o instanceof TimerProperty) {
                        TimerProperty p = (TimerProperty) o;

                        // Only properties for this tile's page and box apply. The icon is reposted
                        // because setTimer may have changed whether the timer is idle.
                        if (p.getPage() == pageNumber && p.getBoxId() == boxNumber) {
                            setTimer(p);

                            UiThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    setForbiddenIconVisible(enabled2);
                                }
                            });
                        }

                    }
                    break;
                }

                case TABLE_WRITE_OBJ: {
                    // TABLE_WRITE_OBJ events are expected to carry a DataPoint. Any other value
                    // makes this cast throw.
                    DataPoint b = (DataPoint) e.data.value;

                    // Only the data point whose index was given to setObjStatus affects the
                    // forbidden icon.
                    if (objStatus == b.getIndex()) {
                        onStatusUpdate(b);
                    }
                    break;
                }

                default:
                    break;
            }
        } else {
            Object[] argumentArray = new Object[1];
            argumentArray[0] = obj.getClass();
        }
    }
}
