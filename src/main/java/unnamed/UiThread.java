/*
 * Static helpers shared by the boxes. A single main-looper Handler carries work to the UI thread,
 * either always queued through post or run inline through runOnUiThread when the caller is already
 * there, and showToast builds on the latter. Resource lookups go through AppContext, and sounds
 * are cached MediaPlayers keyed by SoundType. The remaining methods are pure conversions: step and
 * wrap arithmetic for value buttons, Celsius and Fahrenheit display rounding, and formatting.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.selletra.z41.AppContext;
import com.selletra.z41.gui.buttons.Z41Button;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * UI helpers: work on the UI thread, resources of the application context (AppContext), sounds,
 * toasts, and the value conversions and steps of the boxes.
 */
public class UiThread {

    /**
     * Each sound is the raw resource named after the constant in lower case, e.g. TAP_BUTTON
     * plays res/raw/tap_button.
     */
    public enum SoundType {
        TAP_BUTTON,
        ALARM_SOUND,
        SEND_OBJECT
    }

    /**
     * Bound to the main looper when the class loads, so tasks posted from any thread run on the UI
     * thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** One player per sound, created on first play and reused. */
    private static final Map<SoundType, MediaPlayer> players = new EnumMap<SoundType, MediaPlayer>(SoundType.class);

    /**
     * Queues the task on the UI thread. It runs later, also when the caller is on the UI thread.
     */
    public static void post(Runnable task) {
        handler.post(task);
    }

    /**
     * Runs the task at once when called on the UI thread, otherwise queues it there.
     */
    public static void runOnUiThread(Runnable task) {
        // Only the main thread has the main looper, so any worker thread always takes the queued
        // branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public static String getString(int resId) {
        return AppContext.getResources().getString(resId);
    }

    /**
     * The id of the view id resource with this name, or 0 when there is none.
     */
    public static int getResourceId(String name) {
        Context context = AppContext.getContext();
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * The dimension in pixels, scaled for the screen.
     */
    public static float getDimension(int resId) {
        return AppContext.getResources().getDimension(resId);
    }

    public static int getInteger(int resId) {
        return AppContext.getResources().getInteger(resId);
    }

    public static int getColor(int resId) {
        return AppContext.getContext().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return AppContext.getContext().getDrawable(resId);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return AppContext.getResources().getDisplayMetrics();
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null, "" or only white space.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * The text as a TextView shows it: null becomes "".
     */
    public static String toDisplayText(String text) {
        return text == null ? "" : text;
    }

    /**
     * Shows a long toast on the UI thread; callable from any thread.
     */
    public static void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A toast must be made on the UI thread, hence the hop through runOnUiThread;
                // message is final so the inner class can capture it.
                Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The preference key under which the product name of a panel is kept.
     */
    public static String productNameKey(String z41Id) {
        return "PRODUCT_NAME_" + z41Id;
    }

    /**
     * Plays the sound from its start; a sound already playing restarts.
     */
    public static synchronized void playSound(SoundType type) {
        // players is shared across threads, which is why playSound and stopSound are both
        // synchronized on the class.
        MediaPlayer player = players.get(type);
        if (player == null) {
            Context context = AppContext.getContext();
            int resId = context.getResources().getIdentifier(type.name().toLowerCase(Locale.ENGLISH), "raw", context.getPackageName());
            player = MediaPlayer.create(context, resId);
            // Cached players are not released in this class, so each sound is loaded once and
            // reused.
            players.put(type, player);
        }
        player.seekTo(0);
        player.start();
    }

    /**
     * Stops every sound that is playing.
     */
    public static synchronized void stopSound() {
        for (MediaPlayer player : players.values()) {
            if (player.isPlaying()) {
                // Uses pause plus seekTo(0) rather than stop, because a stopped MediaPlayer must
                // be prepared again before start, and playSound does not do that.
                player.pause();
                player.seekTo(0);
            }
        }
    }

    /**
     * The change that moves value to the next multiple of |delta| in the direction of delta: from
     * 34 with 10 it is 6 (to 40), with -10 it is -4 (to 30); from 30 it is delta itself.
     */
    public static int applyDelta(int value, int delta) {
        int step = Math.abs(delta);
        // floorMod keeps the remainder in 0..step-1 for negative values too: from -34 with 10 the
        // remainder is 6 and the change is 4, reaching -30. A delta of 0 makes step 0, and
        // floorMod then throws ArithmeticException.
        int remainder = Math.floorMod(value, step);
        if (remainder == 0) {
            return delta;
        }
        return delta > 0 ? step - remainder : -remainder;
    }

    /**
     * Adds delta to value, or with align moves to the next multiple of |delta| (applyDelta). A
     * result beyond max or min wraps around to the other end with wrap, e.g. max 1439 plus 6
     * gives min + 5, and is held at the bound without it.
     */
    public static int stepValue(int value, int delta, int max, int min, boolean align, boolean wrap) {
        int result = value + (align ? applyDelta(value, delta) : delta);
        if (result > max) {
            // Wrapping counts the overshoot from the other bound. With min 0 and max 1439, 1437
            // plus 6 is 1443, which becomes 0 + (1443 - 1439 - 1) = 3. Below min, 2 minus 5 is -3,
            // which becomes 1439 - (0 + 3 - 1) = 1437.
            result = wrap ? min + (result - max - 1) : max;
        } else if (result < min) {
            result = wrap ? max - (min - result - 1) : min;
        }
        return result;
    }

    /**
     * The nearest multiple of unit, e.g. 71.6 with unit 0.5 gives 71.5.
     */
    public static double roundToUnit(float value, float unit) {
        // Math.round on the float quotient gives an int count of units, which is widened to double
        // for the product: 70.2 / 0.5 = 140.4 rounds to 140, and 140 times 0.5 is 70.0.
        return Math.round(value / unit) * (double) unit;
    }

    /**
     * The shown value of a Celsius value: in Fahrenheit it is converted and rounded to unit, in
     * Celsius it is kept as it is.
     */
    public static float toDisplay(float celsius, boolean fahrenheit, float unit) {
        // 21 °C gives 69.8 °F, which rounds to 70.0 with unit 0.5. Celsius values are not rounded
        // at all.
        return fahrenheit ? (float) roundToUnit(celsius * 9 / 5 + 32, unit) : celsius;
    }

    /**
     * A Fahrenheit value in Celsius, the unit the panel keeps.
     */
    public static float toRaw(float fahrenheit) {
        // The result is not rounded: 70 °F gives about 21.11 °C, and toDisplay of that value
        // returns 70 again only through its own rounding.
        return (fahrenheit - 32) * 5 / 9;
    }

    /**
     * A Celsius value as shown in the status bar, in the chosen scale with one decimal and its
     * symbol, e.g. "21.5°C" or "70.7°F".
     */
    public static String formatTemperature(float celsius, boolean fahrenheit) {
        // Locale.ENGLISH fixes '.' as the decimal point whatever the device language. The
        // Fahrenheit figure is not rounded to a unit, only to one decimal by the format.
        return String.format(Locale.ENGLISH, "%.1f%s", fahrenheit ? celsius * 9 / 5 + 32 : celsius, fahrenheit ? "°F" : "°C");
    }

    /**
     * Date and time for the logs, e.g. "2024-03-01 13:05:00".
     */
    public static String formatDate(Calendar calendar) {
        // A new formatter is made on each call, since SimpleDateFormat keeps mutable state and a
        // shared instance would need locking.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * A new list of the values in their natural order.
     */
    public static <T> List<T> sortedList(Collection<T> values) {
        List<T> list = new ArrayList<T>(values);
        // A null comparator means natural ordering, so every element must be Comparable. The input
        // collection is left unchanged.
        Collections.sort(list, null);
        return list;
    }

    /**
     * Gives the button the four actions of a press: short press, long-press start, each repeat
     * while held, and long-press end. A null action does nothing.
     */
    public static void bindClick(Z41Button button, final Runnable shortPress, final Runnable longPressStart,
            final Runnable repeat, final Runnable longPressEnd) {
        button.setShortLongAction(new Z41Button.ShortLongListener() {
            @Override
            public void onShortPress() {
                if (shortPress != null) {
                    shortPress.run();
                }
            }

            @Override
            public void onLongPressStart() {
                if (longPressStart != null) {
                    longPressStart.run();
                }
            }

            @Override
            public void onRepeat() {
                if (repeat != null) {
                    repeat.run();
                }
            }

            @Override
            public void onLongPressEnd() {
                if (longPressEnd != null) {
                    longPressEnd.run();
                }
            }
        });
    }
}
