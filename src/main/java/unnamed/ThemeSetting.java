/*
 * Property of type THEME holding a plain int theme value that is zero by default; the setter
 * accepts any int, and toString prints it after a label.
 */
package unnamed;

public class ThemeSetting extends PropertyBase {

    protected int theme = 0;

    public ThemeSetting() {
        super(PropertyType.THEME);
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    @Override
    public String toString() {
        return Log2.builder("Theme: ").append(theme).toString();
    }
}
