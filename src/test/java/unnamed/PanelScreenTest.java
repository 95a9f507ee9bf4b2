/*
 * Tests page navigation, the password keypad, a switch box and the theme colours of the running
 * screen, with a Server panel whose site titles pages 0 and 1 and protects page 1 at level 1.
 * Navigation goes through the menu's PasswordBox links, the home button and back key events. Each
 * step is checked by the shown fragment's tag, its resumed state and the status bar title. Panel
 * state is read from the panel's properties and objects, and pushes are made with panelSets or a
 * reflective onPropertyReceived call, while await polls for the app's reaction.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.MainActivity;
import com.selletra.z41.R;
import com.selletra.z41.gui.Z41GuiMain;
import com.selletra.z41.gui.buttons.Z41Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PanelPageTestBase.side;
import static unnamed.PanelPageTestBase.tap;
import static unnamed.PanelPageTestBase.views;

/**
 * The panel screen through the running Z41GuiMain against the stand-in panel: page
 * changes, the keypad of a protected page, and a box's write and the panel's push.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelScreenTest extends PanelConnectionTestBase {

    private static final String PANEL = "Z41-0001";
    /** The stand-in's site with page titles, and page 1 protected at level 1. */
    private static final String SITE = Server.SITE.replace("page 0", "page 0 title=Living")
            .replace("page 1", "page 1 title=Blinds prot=1");


    public PanelScreenTest() {
        // Its three numbers differ from those of the other panel test classes.
        super(SITE, 28064, 28063, 28062);
    }

    /** The page fragment shown, its tag fragment_N, and the status bar's title. */
    private void assertShows(int page, String title) {
        // Idles first so a pending fragment transaction has run; the page must be resumed, not
        // only added, and the menu page shows an empty title.
        ShadowLooper.idleMainLooper();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.z41_main_container);
        assertNotNull("a page shown", shown);
        assertEquals("fragment_" + page, shown.getTag());
        assertTrue(shown.isResumed());
        assertEquals(title, ((TextView) screen.findViewById(R.id.main_bar_title)).getText().toString());
    }

    /** The menu page's link to a control page. */
    private Z41Button link(int page) {
        // Returns the default side button of the menu box whose number equals the page, which is
        // what a user taps to reach that page.
        for (Z41Box box : screen.getPage(DeviceFamily.getInstance().menuPosition).getBoxes()) {
            if (box instanceof PasswordBox && box.getBoxNumber() == page) {
                return side(box, Z41Box.DEFAULT_BUTTON_SLOT);
            }
        }
        throw new AssertionError("no link to page " + page);
    }

    private void pressBack() {
        // Sends both key down and key up, as a real press would, and the idle lets the resulting
        // page change run.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void menuLinksHomeAndBackChangeThePageAndItsTitle() throws Exception {
        open();
        int menu = DeviceFamily.getInstance().menuPosition;
        assertShows(menu, "");

        tap(link(0));
        assertShows(0, "Living");
        tap((Z41Button) screen.getPage(0).getView().findViewById(R.id.homeButton));
        assertShows(menu, "");

        tap(link(0));
        assertShows(0, "Living");
        pressBack();
        assertShows(menu, "");
        // No activity has started yet, so back from a control page only returned to the menu.
        assertNull("still on the panel", shadowOf(screen).getNextStartedActivity());

        // back on the menu page leaves the panel for the device list
        pressBack();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private SecurityDialog keypad() {
        ShadowLooper.idleMainLooper();
        // The keypad is found by the tag "SecurityDialog" and must also be added to count as open.
        SecurityDialog keypad = (SecurityDialog) screen.getSupportFragmentManager().findFragmentByTag("SecurityDialog");
        assertTrue("keypad open", keypad != null && keypad.isAdded());
        return keypad;
    }

    private static void type(SecurityDialog keypad, SecurityDialog.KeypadButton... keys) {
        for (SecurityDialog.KeypadButton key : keys) {
            // Each key is the keypad view whose id equals the enum constant's value.
            tap((Z41Button) keypad.getView().findViewById(key.value));
        }
    }

    private static void type(SecurityDialog keypad, String digits) {
        for (char c : digits.toCharArray()) {
            // c - '0' indexes KeypadButton.values(), so its first ten constants must be the digits
            // in order: '4' taps values()[4].
            type(keypad, SecurityDialog.KeypadButton.values()[c - '0']);
        }
    }

    /** The password the stand-in panel keeps (level 1), or null before one is set. */
    private int[] panelPassword() {
        // Takes firstValues from the first PropertyPassword in the panel's properties, for example
        // {1, 2, 3, 4} after the change below.
        for (Object p : ((Map<?, ?>) panel("properties")).values()) {
            if (p instanceof PropertyPassword) {
                return ((PropertyPassword) p).firstValues;
            }
        }
        return null;
    }

    @Test
    public void theKeypadChangesThePanelsPasswordAndTheRightCodeOpensTheProtectedPage() throws Exception {
        open();
        // A CopyOnWriteArrayList lets await read the list while the listener may add to it.
        List<PasswordSettings> asked = new CopyOnWriteArrayList<>();
        EventBus.EventListener passwords = (o, event) -> {
            // Only SET_PROPERTY events that carry PasswordSettings are counted, one for each time
            // the panel's passwords are asked.
            if (((EventBus.Event) event).data.value instanceof PasswordSettings) {
                asked.add((PasswordSettings) ((EventBus.Event) event).data.value);
            }
        };
        EventBus.register(passwords, EventBus.EventType.SET_PROPERTY);

        // the protected page's link opens the keypad, which asks the panel's passwords (none set: 0000)
        tap(link(1));
        SecurityDialog keypad = keypad();
        // Opening the keypad asks exactly once.
        await("the panel's passwords", () -> asked.size() == 1);
        assertTrue("the panel's prompt", views(keypad.getView(), TextView.class).stream().anyMatch(t -> "Enter password".contentEquals(t.getText())));
        // the custom key: old, new, repeat; the new password goes to the panel
        type(keypad, SecurityDialog.KeypadButton.CUSTOM);
        type(keypad, "0000");
        type(keypad, "1234");
        type(keypad, "1234");
        await("the panel keeps the new password", () -> Arrays.equals(new int[] {1, 2, 3, 4}, panelPassword()));
        // the keypad closes 2 s after the change
        await("the keypad closes", () -> !keypad.isAdded());
        assertShows(DeviceFamily.getInstance().menuPosition, "");

        // the right code unlocks the pages and opens the protected one
        tap(link(1));
        // Reopening asks again; waiting for the further asks means the keypad compares against the
        // new password rather than the 0000 seen the first time.
        await("the panel's new passwords", () -> asked.size() >= 3);
        type(keypad(), "1234");
        assertShows(1, "Blinds");
        // keypad still refers to the first dialog, which must stay closed after the second one
        // unlocked the page.
        assertFalse("closed", keypad.isAdded());
    }

    /** Whether the box shows the theme's icon n. */
    private static boolean showsIcon(Z41Box box, int n) {
        // Compares drawables by identity, so this holds only if the theme manager returns the same
        // Drawable instance for the same file name.
        Drawable icon = IconThemeManager.getInstance().getIconDrawable(IconThemeManager.getInstance().getIconFileName(n));
        return views(box, ImageView.class).stream().anyMatch(v -> v.getDrawable() == icon);
    }

    @Test
    public void aSwitchWritesTheStandInsObjectAndShowsThePanelsPush() throws Exception {
        open();
        tap(link(0));
        assertShows(0, "Living");
        // "Light": state object 26, control object 27, icons off 1 and on 2, left off and right on
        Z41Box light = screen.getPage(0).getBox(0);
        // The light starts off, showing icon 1.
        assertTrue(showsIcon(light, 1));
        tap(side(light, Z41Box.ButtonSlot.RIGHT));
        await("the panel's control object set", () -> Arrays.equals(new byte[] {1}, panelObject(27)));
        // The icon switches to 2 right after the write, before any push from the panel.
        assertTrue(showsIcon(light, 2));

        // the installation switches the light off: the panel pushes its state object
        panelSets(26, (byte) 0);
        // The box follows state object 26, not control object 27, back to icon 1.
        await("the box shows the pushed state", () -> showsIcon(light, 1));
    }

    @Test
    public void thePanelsThemeRecoloursTheStatusBar() throws Exception {
        open();
        TextView title = screen.findViewById(R.id.main_bar_title);
        // The status bar colour of the first theme, opaque F0F0F0.
        assertEquals(0xFFF0F0F0, ((ColorDrawable) screen.findViewById(R.id.z41statusbar).getBackground()).getColor());
        try {
            // the profile's theme set on the panel (third theme: page F6F0E0, title 63452C) comes as its push
            panelCall("onPropertyReceived", new Class<?>[] {PropertyObject.class, Ice.Current.class}, new PropertyTheme(ModuleKind.Theme, 2), null);
            await("the status bar in the third theme",
                    () -> ((ColorDrawable) screen.findViewById(R.id.z41statusbar).getBackground()).getColor() == 0xFFF6F0E0);
            assertEquals(IconThemeManager.ThemeFile.THREE, IconThemeManager.getInstance().getTheme());
            assertEquals(0xFF63452C, title.getCurrentTextColor());
        } finally {
            // The first theme is restored even on failure, since IconThemeManager is shared across
            // tests.
            IconThemeManager.getInstance().setTheme(IconThemeManager.ThemeFile.ONE);
        }
    }
}
