/*
 * Summarises one weekly timer, addressed by this box's page and box number, as a time line and a
 * days line, and edits it through a reused WeeklyTimerDialog. Timers arrive as SET_PROPERTY events
 * and pass through setTimer. setTimer stores weekly ones in timerData and schedules both label
 * texts about a second later. initLockedLayer copies timerData into the dialog on each open and
 * after each matching push. Accepting builds a new weekly TimerProperty from the dialog, sends it
 * through propTable and redraws from it. A boolean status object, matched by objStatus, decides
 * the forbidden icon together with timerStatus.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.TextView;

import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.AppContext;
import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.Arrays;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Box that summarises a weekly timer as a time line and a days line. A short press opens
 * WeeklyTimerDialog, and a status object drives the forbidden icon.
 */
@SuppressLint("ViewConstructor")
public class WeeklyTimerBox extends Z41Box implements EventBus.EventListener, BaseDialog.DialogListener {

    /**
     * The ordinal of a TimerMode value is stored in timerStatus and sets the polarity of the
     * status object, as applied in applyStatus.
     */
    public enum TimerMode {
        Z41_TIMER_OBJ_0_DISABLE_1_ENABLE,
        Z41_TIMER_OBJ_0_ENABLE_1_DISABLE,
    }

    /**
     * There are seven letters, in display order. When the week starts on Sunday, index 0 holds
     * Sunday's letter.
     */
    private String[] weekdayLetters = {"M", "T", "W", "T", "F", "S", "S"};
    /**
     * Slot captions that initLockedLayer hands to the dialog: on and off in binary mode, scene in
     * scene mode. The setters only store them, so a change shows at the next open.
     */
    private String timeOnStr = "";
    private String timeOffStr = "";
    private String timeSceneStr = "";

    /**
     * Compared only with the Sunday ordinal, which shifts every day loop by one column. Any other
     * value maps column i to weekday i.
     */
    private int firstDayOfWeek = CalendarBox.WeekdayOption.Z41_BOX_CALENDAR_FIRST_WEEKDAY_MONDAY.ordinal();

    /**
     * Recomputed by each setTimer. Both must be true for the built texts to be shown and for the
     * forbidden icon to appear.
     */
    private boolean hasTimes = false;
    private boolean hasDays = false;

    private TextView timeLabel;
    private TextView daysLabel;

    /**
     * Points at the Timer of the latest scheduleTextUpdate; earlier ones are not tracked.
     */
    private Timer refreshTimer;
    private WeeklyTimerDialog scheduler;
    /**
     * The last weekly timer passed to setTimer, read by initLockedLayer and by redraws. The
     * constructor gives it an empty TimerProperty.
     */
    private TimerProperty timerData = null;

    /**
     * The last decoded status, kept so a later SET_PROPERTY can reapply the icon once hasTimes and
     * hasDays have changed.
     */
    private boolean enabled3 = false;

    /**
     * Holds a TimerMode ordinal; applyStatus treats every value other than 1 like the default 0.
     */
    public int timerStatus;

    /**
     * With MAX_VALUE, no status datapoint matches unless one has that index, so status updates are
     * ignored until setObjStatus is called.
     */
    private int objStatus = Integer.MAX_VALUE;

    /**
     * Chooses the single scene slot over the on and off slots, both in the dialog and in the time
     * line.
     */
    private boolean sceneMode = false;

    public WeeklyTimerBox() {
        super();
        hideAllLayouts();
        setTopTimerVisible(true);

        // actionListener is a field initializer, and those run before this constructor body, so it
        // is already set here.
        setActionCompleteBox(actionListener);

        timeLabel = new TextView(AppContext.getContext());
        timeLabel.setGravity(Gravity.CENTER);
        leftButtonContainer.addView(timeLabel);

        daysLabel = new TextView(AppContext.getContext());
        daysLabel.setGravity(Gravity.CENTER);
        ViewUtils.setTextSizeScaled(daysLabel, R.dimen.z41textsize_medium);

        topTimerContainer.addView(daysLabel);

        ViewUtils.fitImageLinear(forbiddenIcon);
        forbiddenIcon.setImageDrawable(IconThemeManager.getInstance().getIconDrawable(Icon.FORBIDDEN.toString()));

        initViews();

        // Must come after the labels are created, since refreshTitleStyle sets the colour of
        // timeLabel and daysLabel and would throw NullPointerException on null labels.
        refreshTitleStyle();

        // An empty timer, so initLockedLayer has data before any timer is pushed.
        timerData = new TimerProperty();
        timerStatus = TimerMode.Z41_TIMER_OBJ_0_DISABLE_1_ENABLE.ordinal();
    }

    private Z41Button.ShortLongListener actionListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {

            // The button stays disabled while the dialog is open. onDialogClosed re-enables it,
            // and the dialog holds this box as its listener.
            setCompleteButtonClickable(false);

            // The dialog is created once and reused on later presses.
            if (scheduler == null) {
                scheduler = new WeeklyTimerDialog();
                scheduler.setListener(WeeklyTimerBox.this);
            }

            // Title and mode are set on every open, so a later setSceneTimer or a new title still
            // takes effect.
            scheduler.setTitle(title);
            scheduler.setMode(sceneMode ? WeeklyTimerDialog.TimerMode.SCENE : WeeklyTimerDialog.TimerMode.BINARY);

            // Times and days are pushed on every open so that the dialog reflects the current
            // timerData.
            initLockedLayer();

            // The dialog is handed over as the OPEN_POPUP payload rather than shown here.
            EventBus.post(EventBus.EventType.OPEN_POPUP, null, scheduler);
        }

        @Override
        public void onRepeat() { }

        @Override
        public void onLongPressStart() { }

        @Override
        public void onLongPressEnd() { }
    };

    @Override
    public void onDialogClosed() {
        setCompleteButtonClickable(true);
    }

    public void setTimeOnStr(String str) {
        timeOnStr = str;
    }

    public void setTimeOffStr(String str) {
        timeOffStr = str;
    }

    public void setTimeSceneStr(String str) {
        timeSceneStr = str;
    }

    public void setWeekdayLetter(String[] weekdayLetters) {
        // Only the first seven entries are kept. A shorter array is padded with nulls, and a null
        // letter is shown as a blank. The labels are then redrawn.
        this.weekdayLetters = Arrays.copyOfRange(weekdayLetters, 0, 7);
        setTimer(timerData);
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        // Nothing is redrawn here; the new order applies from the next setTimer or dialog open.
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public void setbDrawDashes(boolean bVisible) {
        // Intentionally empty
    }

    public void setObjStatus(int status) {
        objStatus = status;
    }

    public void setSceneTimer(boolean sceneTimer) {
        sceneMode = sceneTimer;
    }

    @Override
    public void onDialogAccepted() {
        // This also requires scheduler, meaning the dialog has been opened at least once;
        // otherwise the isDayChecked call throws NullPointerException.
        if (propTable == null) {
            return;
        }

        // Built for this box's page and box number, so it passes the same filter that update
        // applies to SET_PROPERTY timers.
        TimerProperty timer = new TimerProperty(pageNumber, boxNumber);
        timer.setTimerType(TimerProperty.TimerType.WEEKLY);

        TimerProperty.Weekday[] arrWeekdays = TimerProperty.Weekday.values();
        WeeklyTimerDialog.Weekday[] days = WeeklyTimerDialog.Weekday.values();

        // Display column i maps to weekday index j. With a Sunday start, column 0 reads index 6
        // and column 3 reads index 2.
        for (int i = 0; i < days.length; i++) {
            int j = i;

            if (firstDayOfWeek == CalendarBox.WeekdayOption.Z41_BOX_CALENDAR_FIRST_WEEKDAY_SUNDAY.ordinal()) {
                j = (i == 0) ? 6 : i - 1;
            }

            timer.setWeekday(arrWeekdays[j], scheduler.isDayChecked(days[i]));
        }

        WeeklyTimerDialog.TimeSetting timeOnSetting = scheduler.getSlotSettings(WeeklyTimerDialog.TimeSlot.TIME_ON);
        timer.updateTimeOn(timeOnSetting.enabled, timeOnSetting.hour, timeOnSetting.minutes);

        WeeklyTimerDialog.TimeSetting timeOffSetting = scheduler.getSlotSettings(WeeklyTimerDialog.TimeSlot.TIME_OFF);
        timer.setTimeOff(timeOffSetting.enabled, timeOffSetting.hour, timeOffSetting.minutes);

        // Sent before redrawing. The setTimer that follows also makes this timer timerData, so the
        // next open starts from the accepted values.
        propTable.sendWithMode(timer, 0);

        // The labels are redrawn from the timer that was just stored.
        setTimer(timer);
    }

    /**
     * Copies timerData into the dialog: slot captions, enabled flags and times, then for each
     * display column its letter and whether the mapped weekday is set. It returns early while the
     * dialog does not exist, so a timer pushed before the first open reaches the dialog only
     * through the call made when it opens.
     */
    private void initLockedLayer() {
        if (scheduler == null || timerData == null) {
            return;
        }

        TimerProperty.TimeConfig timeOn = timerData.getTimeOnConfig();
        TimerProperty.TimeConfig timeOff = timerData.getTimeOff();

        // Scene mode fills only one slot, taken from the time-on config. Binary mode fills
        // the off slot and then the on slot.
        if (sceneMode) {
            scheduler.setSlotState(WeeklyTimerDialog.DEFAULT_SLOT, timeSceneStr, timeOn.enabled, timeOn.hour, timeOn.minutes);
        } else {
            scheduler.setSlotState(WeeklyTimerDialog.TimeSlot.TIME_OFF, timeOffStr, timeOff.enabled, timeOff.hour, timeOff.minutes);
            scheduler.setSlotState(WeeklyTimerDialog.TimeSlot.TIME_ON, timeOnStr, timeOn.enabled, timeOn.hour, timeOn.minutes);
        }

        TimerProperty.Weekday[] arrWeekdays = TimerProperty.Weekday.values();
        WeeklyTimerDialog.Weekday[] days = WeeklyTimerDialog.Weekday.values();

        // Assumes days and weekdayLetters have an entry for every TimerProperty.Weekday; the
        // seven-entry copy in setWeekdayLetter keeps the letters array at seven.
        for (int i = 0; i < arrWeekdays.length; i++) {
            int j = i;

            if (firstDayOfWeek == CalendarBox.WeekdayOption.Z41_BOX_CALENDAR_FIRST_WEEKDAY_SUNDAY.ordinal()) {
                j = (i == 0) ? 6 : i - 1;
            }

            // The letter and the dialog day follow display column i, while the checked state comes
            // from the mapped weekday j.
            scheduler.setDayState(weekdayLetters[i], timerData.isWeekday(arrWeekdays[j]), days[i], i);
        }
    }

    /**
     * Hours are not padded and minutes always have two digits. For example, (7, 5) gives "7:05".
     */
    private String formatTime(int hours, int minutes) {
        return hours + ":" + String.format("%02d", minutes);
    }

    /**
     * Returns after storing timerData and building both texts. The labels change only when the
     * delayed tasks run about a second later.
     */
    private void setTimer(TimerProperty _timer) {
        DeviceFamily dv = DeviceFamily.getInstance();

        if (_timer == null) {
            return;
        }

        // Daily timers are ignored. timerData and the labels keep their previous values.
        if(_timer.getTimerType() == TimerProperty.TimerType.DAILY) {
           return;
        }

        timerData = _timer;

        StringBuilder daysBuilder = new StringBuilder();
        String concat = "    ";
        hasTimes = false;
        hasDays = false;

        // Result is not used
        DeviceFamily.getInstance().getFamilyClassName();
        
        // Times to text.
        StringBuilder timeBuilder = new StringBuilder();

        if (!sceneMode) {
            TimerProperty.TimeConfig timeCfg1 = timerData.getTimeOnConfig();
            TimerProperty.TimeConfig timeCfg2 = timerData.getTimeOff();

            // Binary mode shows the on time and the off time separated by four spaces. A disabled
            // side shows the empty-time placeholder.
            if (timeCfg1.enabled || timeCfg2.enabled) {
                hasTimes = true;

                // With on at 7:05 and off disabled, the line is "7:05", four spaces, then the
                // placeholder from dv.formatTime().
                timeBuilder.append(timeCfg1.enabled ? formatTime(timeCfg1.hour, timeCfg1.minutes) : dv.formatTime());
                timeBuilder.append(concat);
                timeBuilder.append(timeCfg2.enabled ? formatTime(timeCfg2.hour, timeCfg2.minutes) : dv.formatTime());
            }
        } else {
            TimerProperty.TimeConfig timeCfg1 = timerData.getTimeOnConfig();

            // Scene mode reads only the on config; the off config never shows.
            if (timeCfg1.enabled) {
                hasTimes = true;

                timeBuilder.append(formatTime(timeCfg1.hour, timeCfg1.minutes));
            }
        }

        // Days to string
        TimerProperty.Weekday[] arrWeekdays = TimerProperty.Weekday.values();

        for (int i = 0; i < arrWeekdays.length; i++) {
            int j = i;

            if (firstDayOfWeek == CalendarBox.WeekdayOption.Z41_BOX_CALENDAR_FIRST_WEEKDAY_SUNDAY.ordinal()) {
                j = (i == 0) ? 6 : i - 1;
            }

            String day;
            if (timerData.isWeekday(arrWeekdays[j])) {
                hasDays = true;
                day = (weekdayLetters[i] != null) ? weekdayLetters[i] : " ";
            } else {
                day = "-";
            }

            daysBuilder.append(day);

            // Letters are joined by single spaces with no trailing space. With a Monday start and
            // Mon, Wed and Sat set, this gives "M - W - - S -".
            if (i < arrWeekdays.length - 1) {
                daysBuilder.append(" ");
            }
        }

        // Timer without times or days shows the empty placeholders
        if (!hasTimes || !hasDays) {
            // If either is missing, both built texts are replaced: a timer with 7:05 enabled but
            // no day set shows the time placeholder and the empty date, not 7:05.
            timeBuilder = new StringBuilder();
            if (sceneMode) {
                timeBuilder.append(dv.formatTime());
            } else {
                timeBuilder.append(dv.formatTimeRange());
            }

            daysBuilder = new StringBuilder();
            daysBuilder.append(dv.formatEmptyDate());

        }

        // Each label gets its own delayed task and Timer, so the two texts are applied separately.
        scheduleTextUpdate(timeLabel, timeBuilder.toString());
        scheduleTextUpdate(daysLabel, daysBuilder.toString());
    }

    /**
     * Fixes label and text when the task is scheduled, so a later setTimer cannot change what this
     * task writes.
     */
    class TextUpdateTask implements Runnable {
        final TextView label;
        final String text;

        TextUpdateTask(TextView label, String text) {
            this.label = label;
            this.text = text;
        }

        @Override
        public void run() {
            label.setText(text);
        }
    }

    /**
     * A TimerTask runs on the Timer's own background thread, and views may be changed only on the
     * UI thread, hence the forward through runOnUiThread.
     */
    class DelayedTask extends TimerTask {

        /**
         * Set by scheduleTextUpdate before the task is scheduled.
         */
        Runnable task;

        @Override
        public void run() {
            UiThread.runOnUiThread(task);
        }
    }

    private void scheduleTextUpdate(TextView label, String text) {
        TextUpdateTask task = new TextUpdateTask(label, text);

        // Each call creates its own Timer. The text is applied about 1000 ms later on the UI
        // thread.
        refreshTimer = new Timer();

        DelayedTask timerTask = new DelayedTask();
        timerTask.task = task;

        refreshTimer.schedule(timerTask, 1000);
    }

    /**
     * Reached only from TABLE_WRITE_OBJ events whose index equals objStatus. Null is ignored, and
     * the icon change is done on the UI thread.
     */
    protected void applyStatus(DataPoint dp) {
        if (dp == null) {
            return;
        }

        int iStatusCode = TimerMode.Z41_TIMER_OBJ_0_ENABLE_1_DISABLE.ordinal();
        // In the default mode the value is inverted. For example, true leads to enabled3 false and
        // the icon is hidden. In the other mode, true shows the icon.
        enabled3 = timerStatus != iStatusCode ? !dp.getBoolean() : dp.getBoolean();

        UiThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setForbiddenIconVisible(enabled3);
            }
        });
    }

    @Override
    protected void setForbiddenIconVisible(boolean visible) {
        // The icon appears only when the timer has both times and days.
        super.setForbiddenIconVisible(visible && hasTimes && hasDays);
    }

    @Override
    protected void refreshTitleStyle() {
        super.refreshTitleStyle();

        final IconThemeManager.ColorSet cs = IconThemeManager.getInstance().getColorSet(IconThemeManager.ThemeSection.GENERAL);

        titleView.setTextColor(cs.value);
        daysLabel.setTextColor(cs.value);
        timeLabel.setTextColor(cs.value);

        // Only timeLabel's text size is reapplied on theme changes; daysLabel keeps the size set
        // once in the constructor.
        ViewUtils.setTextSizeScaled(timeLabel, R.dimen.z41textsize_medium);
    }

    public void initViews() {
        // The three event types that update handles; the constructor calls this once.
        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
        EventBus.register(this, EventBus.EventType.TABLE_WRITE_OBJ);
        EventBus.register(this, EventBus.EventType.SET_PROPERTY);
    }

    @Override
    public void update(Observable observable, Object o) {
        if (!(o instanceof EventBus.Event)) {
            // Unknown data is ignored; null data throws here
            o.getClass();

            return;
        }

        EventBus.Event event = (EventBus.Event) o;

        switch (event.type) {
            case CHANGE_THEME:
                refreshTitleStyle();

                break;

            case SET_PROPERTY:
                // Only timers for this box's page and box number are applied. The dialog's times
                // and days and the icon are then refreshed.
                if (event.data.value instanceof TimerProperty) {
                    TimerProperty timerSet = (TimerProperty) event.data.value;

                    if (timerSet != null) {
                        // Page and box must both match, so timers for other boxes on the bus are
                        // ignored.
                        if (timerSet.getPage() == this.pageNumber && timerSet.getBoxId() == this.boxNumber) {
                            // setTimer runs on the posting thread; only the label texts and the
                            // dialog and icon steps below go to the UI thread.
                            setTimer(timerSet);

                            // on the UI thread: a timer the panel pushes comes on the connection's thread
                            UiThread.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initLockedLayer();
                                    // Reapplies the last status with the hasTimes and hasDays of
                                    // the new timer, so the icon can appear or vanish without a
                                    // new status value.
                                    setForbiddenIconVisible(enabled3);
                                }
                            });
                        }
                    }
                }

                break;

            case TABLE_WRITE_OBJ:
                // The payload is assumed to be a DataPoint. Any other type throws
                // ClassCastException.
                DataPoint dp = (DataPoint) event.data.value;

                if (objStatus == dp.getIndex()) {
                    applyStatus(dp);
                }

                break;

            // Other event types are ignored.
            default:
        }
    }

}
