/*
 * Edits a timer's mode, time and on/off value in a themed dialog. Setters store state in fields,
 * so they can run before the views exist; onCreateView builds the layout once and pushes that
 * stored state into the title, time box and icons. The left and right buttons cycle through the
 * TimerMode values and reset the time, and the off and on buttons set the value icon. OK and
 * Cancel are wired to OkCancelListener, and acceptAndClose tells the dialog listener before
 * closing. Callers then read the mode and value from fields and the hour and minutes from the live
 * time box, and CHANGE_THEME events recolor the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.app.gui.box.base.Z41TimeBox;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class DailyTimerDialog extends BaseDialog implements EventBus.EventListener {
    /* Button spec. */

    private static final String offIconName = Icon.OFF.toString();
    private static final String onIconName = Icon.ON.toString();
    /**
     * Indexed by ButtonIcon ordinal, so the order must stay LEFT, RIGHT, OFF, ON.
     */
    private static final String[] buttonIcons = {
            Icon.LEFT.toString(), Icon.RIGHT.toString(),
            offIconName, onIconName
    };
    /**
     * Indexed by TimerMode ordinal: DISABLED shows CANCEL, REPEAT shows TIMER_DAILY, ONCE shows
     * TIMER_SINGLE and COUNTDOWN shows CLOCK_SAND. A new mode needs an icon here, or setTimerState
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] timerTypeIcons = {
            Icon.CANCEL.toString(), Icon.TIMER_DAILY.toString(),
            Icon.TIMER_SINGLE.toString(), Icon.CLOCK_SAND.toString()
    };

    /**
     * Cached once, because values() returns a new array on each call.
     */
    private static final ButtonIcon[] buttonIconValues = ButtonIcon.values();

    private RelativeLayout container;

    private TextView titleView;

    // Status
    private String title = "";
    /**
     * Defaults until setTimerState is called: disabled at 0:00.
     */
    private TimerMode timerMode = TimerMode.DISABLED;
    private int hour = 0;
    private int minutes = 0;
    private boolean valueOn = false;

    /**
     * Both icon names stay null until setTimerState or setValueOn first runs.
     */
    private String timerTypeIcon;
    private String timerValueIcon;

    /**
     * Kept in a field so that a setLayoutStyle call made before the view exists still applies when
     * onCreateView calls updateValueRowVisibility.
     */
    private int valueRowVisibility = View.VISIBLE;

    private static final DialogAction[] dialogActionValues = DialogAction.values();

    // UI Elements
    private LinearLayout valueRow;

    ImageView timerTypeImage;
    private ImageView timerValueImage;

    /**
     * Filled only in onCreateView, and only with buttons the layout actually contains.
     */
    private final Map<DialogAction, Z41Button> dialogButtons = new HashMap<>();
    private final Map<ButtonIcon, Z41Button> timerButtons = new HashMap<>();

    private Z41TimeBox timeBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view tree is built only once; later calls return the same rootView with its existing
        // buttons and state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.z41dialog_dailytimer, null);

            // Theme
            this.container = (RelativeLayout) rootView.findViewById(R.id.z41dialog_dailytimer_main_container);

            // Title
            titleView = (TextView) rootView.findViewById(R.id.z41dialog_dailytimer_title);
            ViewUtils.setTextSizeScaled(titleView, R.dimen.z41textsize_large);

            // OK / Cancel
            LinearLayout actionRowLayout = (LinearLayout) rootView.findViewById(R.id.z41dialog_dailytimer_action);
            // Without the action row, no OK or Cancel buttons are wired or added to the maps.
            if (actionRowLayout != null) {
                for (DialogAction action : dialogActionValues) {
                    Z41Button button = null;
                    String icon = "";

                    switch (action) {
                        case OK:
                            button = (Z41Button) actionRowLayout.findViewById(R.id.z41dialog_okcancel_action_ok);
                            icon = Icon.ACCEPT.toString();
                            break;

                        case CANCEL:
                            button = (Z41Button) actionRowLayout.findViewById(R.id.z41dialog_okcancel_action_cancel);
                            icon = Icon.CANCEL.toString();
                            break;
                    }

                    // A button missing from the layout is skipped and gets no map entry.
                    if (button != null) {
                        button.setOnDialog(true);
                        // A zero long-press time makes every press count as a short press.
                        button.setTimeLongPress(0);

                        dialogButtons.put(action, button);

                        button.setIcon(icon);
                        Z41Button tempButton = dialogButtons.get(action);
                        tempButton.setTimeLongPress(0);
                        // The listener gets this dialog and the action, so one listener class
                        // serves both OK and Cancel.
                        tempButton.setShortLongAction(new OkCancelListener(this, action));
                    }
                }
            }

            timeBox = (Z41TimeBox) rootView.findViewById(R.id.z41dialog_dailytimer_timebox);

            // Each ButtonIcon gets its view, icon and listener by ordinal, e.g. LEFT (0) gets the
            // first icon and modePrevListener.
            for (ButtonIcon icon : buttonIconValues) {
                Z41Button button = null;
                switch (icon) {
                    case LEFT:
                        button = (Z41Button) rootView.findViewById(R.id.z41dialog_dailytimer_timerType_left);
                        break;

                    case RIGHT:
                        button = (Z41Button) rootView.findViewById(R.id.z41dialog_dailytimer_timerType_right);
                        break;

                    case OFF:
                        button = (Z41Button) rootView.findViewById(R.id.z41dialog_dailytimer_timerValue_off);
                        break;

                    case ON:
                        button = (Z41Button) rootView.findViewById(R.id.z41dialog_dailytimer_timerValue_on);
                        break;
                }


                if (button != null) {
                    button.setOnDialog(true);
                    button.setIcon(buttonIcons[icon.ordinal()]);

                    // timerListeners is declared after the four listener fields, and field
                    // initializers run in source order, so its entries are already set when this
                    // line runs.
                    button.setShortLongAction(timerListeners[icon.ordinal()]);
                    button.setTimeLongPress(0);

                    timerButtons.put(icon, button);
                }
            }

            valueRow = (LinearLayout) rootView.findViewById(R.id.z41dialog_dailytimer_timerValue);

            // Images
            timerTypeImage = (ImageView) rootView.findViewById(R.id.z41dialog_dailytimer_timerType_img);
            // In the first place the view must get the size, then the icon can be placed
            timerTypeImage.post(new Runnable() {
                @Override
                public void run() {
                    updateIcons();
                }
            });

            // This view is found after the post above is queued, but the posted updateIcons runs
            // only later, so it reaches both images.
            timerValueImage = (ImageView) rootView.findViewById(R.id.z41dialog_dailytimer_timerValue_img);

            // Line separators

            new DialogLayoutIds(R.id.z41dialog_line_separator_one, R.id.z41dialog_line_separator_two);

            // Apply current theme
            EventBus.register(this, EventBus.EventType.CHANGE_THEME);
            // Theme colors are applied before any state is shown; applyTheme also loads the icons.
            applyTheme();

            // Applies state that setters may have stored before the views existed.
            updateValueRowVisibility();

            updateTitle();
            updateTimeBox();
            updateIcons();

            // Hands every dialog and timer button to the base dialog, OK and Cancel first, then
            // LEFT, RIGHT, OFF and ON.
            for (DialogAction action : DialogAction.values()) {
                addButton(dialogButtons.get(action));
            }
            ButtonIcon[] icons = ButtonIcon.values();
            for (ButtonIcon icon : icons) {
                addButton(timerButtons.get(icon));
            }
        }

        return this.rootView;
    }

    private static final TimerMode[] timerModeValues = TimerMode.values();

    private Z41Button.ShortLongListener modePrevListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            // Steps one mode back within the ordinal range 0 to length - 1 through
            // UiThread.stepValue.
            int index = UiThread.stepValue(timerMode.ordinal(), -1, timerModeValues.length - 1, 0, false, true);
            TimerMode newMode = timerModeValues[index];

            // Changing the mode resets the time to 0:00, or to 0:10 for COUNTDOWN, e.g. going back
            // from COUNTDOWN (3) gives ONCE at 0:00.
            setTimerState(newMode, 0, newMode != TimerMode.COUNTDOWN ? 0 : 10);
        }

        @Override
        public void onLongPressStart() {
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onLongPressEnd() {
        }
    };

    private Z41Button.ShortLongListener modeNextListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            // Steps one mode forward over the same range as the previous-mode button.
            int index = UiThread.stepValue(timerMode.ordinal(), 1, timerModeValues.length - 1, 0, false, true);
            TimerMode newMode = timerModeValues[index];

            // For example, going forward from ONCE (2) gives COUNTDOWN with the time set to 0:10.
            setTimerState(newMode, 0, newMode != TimerMode.COUNTDOWN ? 0 : 10);
        }

        @Override
        public void onLongPressStart() {
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onLongPressEnd() {
        }
    };

    private Z41Button.ShortLongListener valueOffListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            setValueOn(false);
        }

        @Override
        public void onLongPressStart() {
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onLongPressEnd() {
        }
    };

    private Z41Button.ShortLongListener valueOnListener = new Z41Button.ShortLongListener() {
        @Override
        public void onShortPress() {
            setValueOn(true);
        }

        @Override
        public void onLongPressStart() {
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onLongPressEnd() {
        }
    };

    // indexed by ButtonIcon ordinal
    private Z41Button.ShortLongListener[] timerListeners = {
            modePrevListener, modeNextListener, valueOffListener, valueOnListener
    };

    /**
     * Layout style
     */
    public enum LayoutStyle {
        /**
         * BINARY shows the on/off value row.
         */
        BINARY,
        /**
         * SCENE hides the value row with INVISIBLE, which keeps its space in the layout.
         */
        SCENE
    }

    enum DialogAction {
        OK,
        CANCEL
    }

    private enum ButtonIcon {
        LEFT,
        RIGHT,
        OFF,
        ON
    }

    /**
     * Timer mode
     */
    public enum TimerMode {
        /**
         * The constant order matters: the mode buttons step by ordinal, and timerTypeIcons is
         * indexed by it.
         */
        DISABLED,
        REPEAT,
        ONCE,
        COUNTDOWN
    }

    public void setLayoutStyle(LayoutStyle layoutStyle) {
        // The value is stored even when the row does not exist yet, so onCreateView can apply it
        // later.
        valueRowVisibility = (layoutStyle == LayoutStyle.BINARY ? View.VISIBLE : View.INVISIBLE);

        // Hide/show value row
        if (valueRow != null) {
            valueRow.setVisibility(valueRowVisibility);
        }
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(this.title);
        }
    }

    private void applyTheme() {
        // Colors come from the DAILY_TIMER theme section and are reread on each theme change.
        IconThemeManager.ColorSet colorSet = IconThemeManager.getInstance().getColorSet(IconThemeManager.ThemeSection.DAILY_TIMER);

        if (container != null) {
            container.setBackgroundColor(colorSet.background);
        }

        if (titleView != null) {
            titleView.setTextColor(colorSet.title);
        }

        if (timeBox != null) {
            timeBox.setFrameColor(colorSet.frame);
        }

        // Icons are reloaded because their drawables depend on the theme.
        updateIcons();
    }

    private void updateIcons() {
        IconThemeManager themeManager = IconThemeManager.getInstance();

        // Both images are checked for null because setters and theme events can run before
        // onCreateView.
        if (timerTypeImage != null) {
            timerTypeImage.setImageDrawable(themeManager.loadIconDrawable(timerTypeIcon));
            timerTypeImage.setAdjustViewBounds(true);
            timerTypeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        if (timerValueImage != null) {
            timerValueImage.setImageDrawable(themeManager.loadIconDrawable(timerValueIcon));
            timerValueImage.setAdjustViewBounds(true);
            timerValueImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    private void updateTimeBox() {
        if (timeBox != null) {
            boolean negativeMode = false;

            boolean editable = true;

            // DISABLED makes the time box read-only, COUNTDOWN switches it to negative time, and
            // REPEAT and ONCE leave it editable with positive time.
            switch (timerMode) {
                case DISABLED:
                    editable = false;
                    break;
                case COUNTDOWN:
                    negativeMode = true;
                    break;
                default:
                    // Do nothing
                    break;
            }

            timeBox.setNegativeTime(negativeMode);
            // Only pushes the stored time into the box; edits made in the box are not copied back
            // into these fields.
            timeBox.setTime(hour, minutes);
            timeBox.setEnabled(editable);
        }
    }

    private void updateTitle() {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private void updateValueRowVisibility() {
        if (valueRow != null) {
            valueRow.setVisibility(valueRowVisibility);
        }
    }

    /**
     * Set timer state
     *
     * @param timerMode {@link TimerMode}
     * @param hour hour of the day
     * @param minutes minutes of the hour
     */
    public void setTimerState(TimerMode timerMode, int hour, int minutes) {
        this.timerMode = timerMode;
        this.hour = hour;
        this.minutes = minutes;

        // The type icon is chosen by ordinal, e.g. ONCE (2) selects TIMER_SINGLE.
        timerTypeIcon = timerTypeIcons[timerMode.ordinal()];

        updateTimeBox();
        updateIcons();
    }

    /**
     * Set value on/off value
     *
     * @param valueOn boolean
     */
    public void setValueOn(boolean valueOn) {
        this.valueOn = valueOn;

        // Picks the ON or OFF icon from the flag; the next updateIcons call draws it.
        timerValueIcon = (valueOn ? onIconName : offIconName);

        updateIcons();
    }

    // Hands the selection to the popup host and closes the dialog
    void acceptAndClose() {
        // The listener is called before close, so it can still read the hour, minutes, mode and
        // value through the getters.
        dialogListener.onDialogAccepted();
        close();
    }

    @Override
    protected View getContentView() {
        // The container is the view the base dialog treats as its content.
        return container;
    }

    public int getHour() {
        // Reads the time box, so the result includes the user's edits; before the view exists it
        // is 0, not the stored hour.
        return (timeBox != null ? timeBox.getHour() : 0);
    }

    public int getMinutes() {
        // Like getHour, this reads the box and returns 0 before the view exists.
        return (timeBox != null ? timeBox.getMinutes() : 0);
    }

    public TimerMode getTimerMode() {
        return timerMode;
    }

    public boolean isValueOn() {
        return valueOn;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only CHANGE_THEME is handled; all other events are ignored.
        if (data instanceof EventBus.Event) {
            EventBus.Event msg = (EventBus.Event) data;

            switch (msg.type) {
                case CHANGE_THEME:
                    applyTheme();
                    break;
            }
        }
    }
}
