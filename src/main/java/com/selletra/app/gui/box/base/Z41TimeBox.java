/*
 * Time-of-day editor in which a framed text shows H:MM between a left down-arrow button and a
 * right up-arrow button. Each press goes through changeTime, which reads the current time back by
 * parsing the displayed text, steps it within 0..1439 minutes and writes it again through setTime
 * and setIndicatorValue, so the text is the only stored time. Colours come from the WEEKLY_TIMER
 * theme section and are reapplied on attach and on theme events. The enabled flag gates editing,
 * hides the text and makes the buttons unclickable.
 */
package com.selletra.app.gui.box.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selletra.z41.AppContext;
import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.buttons.Z41Button;
import com.selletra.z41.gui.comp.BoundedLinearLayout;

import java.util.Observable;

import unnamed.EventBus;
import unnamed.IconThemeManager;
import unnamed.Log2;
import unnamed.UiThread;
import unnamed.ViewUtils;

public class Z41TimeBox extends RelativeLayout implements EventBus.EventListener {
    private int frameColor;
    private int fontColor;

    private BoundedLinearLayout mainContainer;
    private LinearLayout btnRight;
    private LinearLayout btnLeft;
    /**
     * One button per Side, indexed by Side ordinal, so LEFT is slot 0 and RIGHT is slot 1.
     */
    private Z41Button[] buttons = new Z41Button[Side.values().length];
    /**
     * Set at once by setEnabled, while its visual effect is posted; while false, changeTime does
     * nothing and getTotalMinutes returns 0.
     */
    private boolean enabled = true;

    private TextView valueText;
    /**
     * Holds the only copy of the time, as displayed; getTotalMinutes parses it back.
     */
    private String indicatorText = "";
    private boolean negativeTime = false;

    private void initViews() {
        IconThemeManager iconThemeManager = IconThemeManager.getInstance();
        IconThemeManager.ColorSet colorSet = iconThemeManager.getColorSet(IconThemeManager.ThemeSection.WEEKLY_TIMER);
        fontColor = colorSet.value;
        frameColor = colorSet.frame;

        // Views can be looked up only after inflating, and the theme colours read above feed the
        // updateFrame call below.
        inflate(getContext(), R.layout.z41_timebox, this);
        mainContainer = (BoundedLinearLayout) findViewById(R.id.z41timeboxMainContainer);
        btnLeft = (LinearLayout) findViewById(R.id.z41timebox_btnLeft);
        btnRight = (LinearLayout) findViewById(R.id.z41timebox_btnRight);
        valueText = (TextView) findViewById(R.id.z41timebox_value);
        ViewUtils.setTextSizeScaled(valueText, R.dimen.z41textsize_medium);

        // Queued to run later on the UI thread, after the loop below has filled the buttons array
        // that updateEnabledState dereferences.
        post(new RefreshTask(this));

        updateFrame();

        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = null;
            Z41Button button = new Z41Button(100, 500);
            button.setOnDialog(true);

            Side side = Side.values()[i];
            // Ordinal 0 goes into the left container and every other side into the right one; the
            // container is emptied first so it holds only this button.
            LinearLayout viewGroup = side == Side.LEFT ? btnLeft : btnRight;
            buttons[side.ordinal()] = button;
            viewGroup.removeAllViews();
            viewGroup.addView(buttons[side.ordinal()]);
        }
        for (int i = 0; i < buttons.length; i++) {
            Z41Button button = buttons[i];
            if (button != null) {
                button.setClickable(true);
            }
        }
        Side side = Side.LEFT;
        // The listener fields are already set here, because instance initializers run before the
        // constructor body that calls initViews.
        Z41Button.ShortLongListener shortLongAction = leftListener;
        if (shortLongAction != null) {
            Z41Button button = buttons[side.ordinal()];
            if (button != null) {
                button.setShortLongAction(shortLongAction);
            }
        }

        // The left button steps the time down and shows the down arrow; the right one steps it up
        // with the up arrow.
        side = Side.LEFT;
        String text = Icon.ARROW_DOWN.toString();
        Z41Button iconButton = buttons[side.ordinal()];
        if (iconButton != null) {
            iconButton.setIcon(text);
        }

        side = Side.RIGHT;
        shortLongAction = rightListener;
        if (shortLongAction != null) {
            Z41Button button = buttons[side.ordinal()];
            if (button != null) {
                button.setShortLongAction(shortLongAction);
            }
        }

        side = Side.RIGHT;
        text = Icon.ARROW_UP.toString();
        iconButton = buttons[side.ordinal()];
        if (iconButton != null) {
            iconButton.setIcon(text);
        }

        // Registers for theme changes, then applies the colours, frame and enabled state once.
        notifyThemeChange();
        applyTheme();
    }

    /**
     * Suma o resta un paso (1 o 10 minutos) a la hora mostrada
     */
    private void changeTime(boolean increase, boolean largeStep) {
        if (enabled) {
            // Example: 9:05 gives 545 minutes, and a long press passes a step of 10; the bounds
            // 1439 and 0 are the last and first minute of a day.
            int totalMinutes = getHour() * 60 + getMinutes();
            int step = largeStep ? 10 : 1;
            int minutesWithSteps = UiThread.stepValue(totalMinutes, increase ? step : -step, 1439, 0, largeStep, true);
            // Splits the result back, e.g. 555 gives 555 / 60 = 9 hours and 555 % 60 = 15 minutes.
            setTime(minutesWithSteps / 60, minutesWithSteps % 60);
        }
    }

    /**
     * Down button: a short press takes one minute off, while a long-press start and every repeat
     * take ten.
     */
    private Z41Button.ShortLongListener leftListener = new Z41Button.ShortLongListener() {
        @Override
        public void onLongPressEnd() {
        }

        @Override
        public void onLongPressStart() {
            changeTime(false, true);
        }

        @Override
        public void onShortPress() {
            changeTime(false, false);
        }

        @Override
        public void onRepeat() {
            changeTime(false, true);
        }
    };

    /**
     * Up button: mirrors leftListener, adding one minute on a short press and ten on long-press
     * start and repeat.
     */
    private Z41Button.ShortLongListener rightListener = new Z41Button.ShortLongListener() {
        @Override
        public void onLongPressEnd() {
        }

        @Override
        public void onLongPressStart() {
            changeTime(true, true);
        }

        @Override
        public void onShortPress() {
            changeTime(true, false);
        }

        @Override
        public void onRepeat() {
            changeTime(true, true);
        }
    };

    public enum Side {
        LEFT, RIGHT
    }

    /**
     * Rereads the WEEKLY_TIMER colours and pushes them to the frame, enabled state and text; runs
     * from initViews, on attach and on theme events.
     */
    private void applyTheme() {
        IconThemeManager iconThemeManager = IconThemeManager.getInstance();
        IconThemeManager.ColorSet colorSet = iconThemeManager.getColorSet(IconThemeManager.ThemeSection.WEEKLY_TIMER);
        fontColor = colorSet.value;
        frameColor = colorSet.frame;

        updateFrame();
        updateEnabledState();
        valueText.setTextColor(fontColor);
    }

    public Z41TimeBox() {
        super(AppContext.getContext());
        initViews();
    }

    public Z41TimeBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    final void updateEnabledState() {
        // Disabled boxes keep their layout space, since INVISIBLE, unlike GONE, still takes room.
        valueText.setVisibility(enabled ? VISIBLE : INVISIBLE);
        for (Side side : Side.values()) {
            buttons[side.ordinal()].setClickable(enabled);
        }
    }

    /**
     * Redibuja el marco del contenedor con el color actual
     */
    private void updateFrame() {
        FrameDrawable frameDrawable = new FrameDrawable(frameColor);
        if (mainContainer != null) {
            ViewUtils.setBackgroundCompat(mainContainer, frameDrawable);
        }
    }

    private int getTotalMinutes() {
        // Every minus sign is dropped, so a negative display reads as its absolute time.
        String indicatorString = indicatorText.replaceAll("-", "");
        int minutes = 0;
        if (enabled) {
            int colonIndex = indicatorString.indexOf(":");
            if (colonIndex != -1) {
                // Example: "-1:30" becomes "1:30", and 30 minutes plus 1 * 60 gives 90. A part
                // that is empty or not a number adds nothing, so "12:" gives 720 and text without
                // a colon gives 0.
                if (colonIndex < indicatorString.length() - 1) {
                    String minutesString = indicatorString.substring(colonIndex + 1);
                    try {
                        minutes = minutes + Integer.parseInt(minutesString);
                    } catch (NumberFormatException e) {
                    }
                }
                if (colonIndex > 0) {
                    String hoursString = indicatorString.substring(0, colonIndex);
                    try {
                        minutes = minutes + Integer.parseInt(hoursString) * 60;
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
        return minutes;
    }

    /**
     * Only subscribes to CHANGE_THEME; applying the theme is left to applyTheme.
     */
    public void notifyThemeChange() {
        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
    }

    /**
     * The box follows the theme while it is shown: a theme changed while it was away is applied
     * when it comes back, and it leaves the bus when its screen closes.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyThemeChange();
        applyTheme();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.unregister(this, EventBus.EventType.CHANGE_THEME);
        super.onDetachedFromWindow();
    }

    /**
     * Establece la hora en la caja
     *
     * @param hour Hora
     * @param minutes Minutos
     */
    public void setTime(int hour, int minutes) {
        // Out-of-range parts are clamped, not wrapped: hour 25 becomes 23 and minutes -3 become 0.
        if (hour < 0) {
            hour = 0;
        } else if (hour > 23) {
            hour = 23;
        }

        if (minutes < 0) {
            minutes = 0;
        } else if (minutes > 59) {
            minutes = 59;
        }

        // Example: hour 9 and minute 5 format as 9:05; with negativeTime set, "-" and that text
        // are passed to Log2.concat.
        String time = String.format("%d:%02d", hour, minutes);
        setIndicatorValue(negativeTime ? Log2.concat("-", time) : time);
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public int getHour() {
        return getTotalMinutes() / 60;
    }

    public int getMinutes() {
        return getTotalMinutes() % 60;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        // The flag changes at once, but the views are updated later on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                updateEnabledState();
            }
        });
    }

    public void setFontColor(final int fontColor) {
        // Applies to the text only until the next applyTheme, which resets it from WEEKLY_TIMER.
        this.fontColor = fontColor;
        valueText.setTextColor(fontColor);
    }

    /**
     * Establece el color del marco de la caja
     *
     * @param frameColor El color del marco
     */
    public void setFrameColor(int frameColor) {
        // Like setFontColor, this is overwritten the next time applyTheme runs.
        this.frameColor = frameColor;
        updateFrame();
    }

    /**
     * Establece el valor del campo de hora
     *
     * @param indicator Hora que se mostrara<br><strong>Debe estar formateada correctamente</strong>
     */
    public void setIndicatorValue(String indicator) {
        // Stored as given; getTotalMinutes later parses it, so text that is not H:MM reads back as
        // 0 or as a partial value.
        indicatorText = indicator;
        valueText.setText(indicatorText);
    }

    /**
     * Takes effect on the next setTime; the text already shown is unchanged.
     */
    public void setNegativeTime(boolean negativeTime) {
        this.negativeTime = negativeTime;
    }

    @Override
    public void update(Observable objeto, Object parametro) {
        if ((parametro instanceof EventBus.Event)) {
            EventBus.EventType type = ((EventBus.Event) parametro).type;
            // Only the event type with ordinal 0 reapplies the theme; every other event is
            // ignored.
            if (type.ordinal() == 0) {
                applyTheme();
            }
            return;
        }
    }

    /**
     * Transparent rounded rectangle with a 2-pixel stroke in the given colour, used as the
     * container background.
     */
    private static class FrameDrawable extends GradientDrawable {
        private int strokeColor;

        @SuppressWarnings("deprecation")
        public FrameDrawable(int strokeColor) {
            // Both gradient colours are 0, so the fill is fully transparent and only the stroke
            // shows.
            super(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0});
            this.strokeColor = strokeColor;
            try {
                // Converts 8 dp to pixels, e.g. 16 pixels at density 2.
                final float radius = AppContext.getResources().getDisplayMetrics().density * 8;
                setShape(RECTANGLE);
                setGradientType(LINEAR_GRADIENT);
                setCornerRadius(radius);
                setStroke(2, this.strokeColor);
                setGradientRadius(radius);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean getPadding(Rect padding) {
            padding.bottom = 2;
            padding.top = 2;
            padding.right = 2;
            padding.left = 2;
            return super.getPadding(padding);
        }
    }
}
