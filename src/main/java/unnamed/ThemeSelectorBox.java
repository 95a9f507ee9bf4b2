/*
 * Shows the current icon theme as a number and lets the left and right buttons step through the
 * theme list with wraparound. A short press calls changeTheme(), which picks the neighbouring
 * theme and applies it on a background thread. It then refreshes the shown number and, when a
 * property table is present, sends the theme ordinal out. The number is refreshed whenever the
 * title style is.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.selletra.z41.gui.Icon;
import com.selletra.app.gui.box.base.TextStatusBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

@SuppressLint("ViewConstructor")
public class ThemeSelectorBox extends TextStatusBox {
    /**
     * Only onShortPress() acts here: it steps to the previous theme.
     */
    private Z41Button.ShortLongListener leftListener = new Z41Button.ShortLongListener() {
        @Override
        public void onRepeat() {
        }

        @Override
        public void onLongPressEnd() {
        }

        @Override
        public void onShortPress() {
            changeTheme(false);
        }

        @Override
        public void onLongPressStart() {
        }
    };
    /**
     * Only onShortPress() acts here: it steps to the next theme.
     */
    private Z41Button.ShortLongListener rightListener = new Z41Button.ShortLongListener() {
        @Override
        public void onRepeat() {
        }

        @Override
        public void onLongPressEnd() {
        }

        @Override
        public void onShortPress() {
            changeTheme(true);
        }

        @Override
        public void onLongPressStart() {
        }
    };

    public ThemeSelectorBox() {
        super();
        initViews();
        setSlotShortLongAction(Z41Box.ButtonSlot.LEFT, leftListener);
        setSlotShortLongAction(Z41Box.ButtonSlot.RIGHT, rightListener);
        for (Z41Button b : buttons) {
            if (b != null) {
                b.setTimeLongPress(0);
            }
        }
        setLabels(Icon.ARROW_LEFT.toString(), Icon.ARROW_RIGHT.toString());
    }

    private ThemeSetting themeState = new ThemeSetting();

    private void changeTheme(final boolean right) {
        int index = IconThemeManager.getInstance().getTheme().ordinal();
        if (right) {
            index++;
        } else {
            index--;
        }
        // Wraps at both ends: with 3 themes, stepping right from index 2 gives 0, and stepping
        // left from index 0 gives 2.
        if (index >= IconThemeManager.ThemeFile.values().length) {
            index = 0;
        } else if (index < 0) {
            index = IconThemeManager.ThemeFile.values().length - 1;
        }
        final IconThemeManager.ThemeFile theme = IconThemeManager.ThemeFile.values()[index];
        // The theme is applied on a new thread, so this method continues at once.
        new Thread() {
            @Override
            public void run() {
                IconThemeManager.getInstance().setTheme(theme);
            }
        }.start();
        updateMainBorder();
        if (propTable != null) {
            Log2.builder("changeTheme: propTable != null => setting theme number: ").append(theme.ordinal()).toString();
            themeState.setTheme(theme.ordinal());
            // The same ThemeSetting object is reused for every send, with only its theme ordinal
            // updated.
            propTable.sendWithMode(themeState, 3000);
        }
    }

    private void updateMainBorder() {
        int index = IconThemeManager.getInstance().getTheme().ordinal();
        // The number is shown one-based, so ordinal 0 displays "1".
        setTextIndicator(index+1 + "");
    }

    @Override
    protected void refreshTitleStyle() {
        super.refreshTitleStyle();
        updateMainBorder();
    }
}
