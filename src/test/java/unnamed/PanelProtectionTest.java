/*
 * Tests run the whole screen against a Server whose site description protects page 1, adds an
 * alarm box to page 0 and sets a security mode and minutes. The menu-page link to page 1 is tapped
 * through enterPage1, which reports whether the page opened or the keypad appeared; unlock types
 * the default code once the panel's passwords have been seen on the bus. The timeout tests move
 * the main looper's clock to check when the code is asked again in each security mode, and the
 * alarm test makes the server's panel receive an alarm property by reflection and waits for the
 * box's danger icon to follow.
 */
package unnamed;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.buttons.Z41Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.PanelPageTestBase.side;
import static unnamed.PanelPageTestBase.tap;
import static unnamed.PanelPageTestBase.views;

/**
 * The panel screen's protection timeouts (the image's protect-again mode and minutes) and an
 * alarm from the panel reaching its alarm box, through the running Z41GuiMain against the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelProtectionTest extends PanelConnectionTestBase {

    /** Page 1 protected at level 1, an alarm box on page 0, and re-protection 1 minute (10 s) after an unlock. */
    private static final String SITE = Server.SITE.replace("page 1", "page 1 prot=1")
            .replace("box 2 scene \"Scene\" scene=5", "box 2 scene \"Scene\" scene=5\nbox 3 alarm \"Smoke\"")
            .replace("hardware=Z41-PRO\n", "hardware=Z41-PRO\nsecurity mode=0 minutes=1\n");

    public PanelProtectionTest() {
        // These ports differ from the ones PanelLogsTest passes.
        super(SITE, 35064, 35063, 35062);
    }

    /**
     * Counts every PasswordSettings seen on the bus; unlock waits until it is above zero.
     */
    private final AtomicInteger passwordsAsked = new AtomicInteger();

    private void openWithPasswordsCounted() throws InterruptedException {
        // Registered before open, so the first passwords the screen receives are counted; the
        // listener stays registered.
        EventBus.register((o, event) -> {
            if (((EventBus.Event) event).data.value instanceof PasswordSettings) {
                passwordsAsked.incrementAndGet();
            }
        }, EventBus.EventType.SET_PROPERTY);
        open();
    }

    private int shownPage() {
        ShadowLooper.idleMainLooper();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.z41_main_container);
        // The page fragment's tag is "fragment_" followed by its page number, for example
        // "fragment_1" gives 1.
        return Integer.parseInt(shown.getTag().substring("fragment_".length()));
    }

    private SecurityDialog keypad() {
        ShadowLooper.idleMainLooper();
        // Null when no keypad has been shown.
        return (SecurityDialog) screen.getSupportFragmentManager().findFragmentByTag("SecurityDialog");
    }

    /** Taps the menu's link to page 1: true when the page opens, false when the keypad asks the code. */
    private boolean enterPage1() throws InterruptedException {
        int menu = DeviceFamily.getInstance().menuPosition;
        assertEquals(menu, shownPage());
        for (Z41Box box : screen.getPage(menu).getBoxes()) {
            // Every PasswordBox numbered 1 on the menu page is tapped.
            if (box instanceof PasswordBox && box.getBoxNumber() == 1) {
                tap(side(box, Z41Box.DEFAULT_BUTTON_SLOT));
            }
        }
        SecurityDialog keypad = keypad();
        // With no keypad, or one already dismissed, the tap must have opened page 1; otherwise the
        // menu must still be shown.
        if (keypad == null || !keypad.isAdded()) {
            assertEquals(1, shownPage());
            return true;
        }
        assertEquals(menu, shownPage());
        return false;
    }

    /** The keypad's code (none set on the panel: 0000) opens page 1. */
    private void unlock() throws InterruptedException {
        SecurityDialog keypad = keypad();
        // Waiting for the passwords makes the keypad check the code against the panel's settings,
        // not before they arrive.
        await("the panel's passwords", () -> passwordsAsked.get() > 0);
        for (int i = 0; i < 4; i++) {
            // KeypadButton ordinal 0 is the digit 0, tapped four times.
            tap((Z41Button) keypad.getView().findViewById(SecurityDialog.KeypadButton.values()[0].value));
        }
        assertEquals(1, shownPage());
    }

    private void home() {
        tap((Z41Button) screen.getPage(shownPage()).getView().findViewById(R.id.homeButton));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theTimeModeKeepsThePageOpenUntilItsMinutesRunOut() throws Exception {
        openWithPasswordsCounted();
        assertFalse("protected", enterPage1());
        unlock();
        home();
        // 1 minute is 10 s on the panel's clock: after 9 s the page still opens without the code
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertTrue("open while the time runs", enterPage1());
        home();
        // 2 more seconds take the total to 11 s, past the 10 s, so the keypad appears again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse("the code asked again after the timeout", enterPage1());
    }

    @Test
    public void thePageModeProtectsAgainOnLeavingThePage() throws Exception {
        // The server is restarted on the same ports with security mode 1 before the screen
        // connects, so the screen only ever sees that mode.
        server.stop();
        server = new Server(SITE.replace("security mode=0", "security mode=1"), cloud, lan, udp, KEYSTORE);
        server.start();
        openWithPasswordsCounted();
        assertFalse("protected", enterPage1());
        unlock();
        // no time runs in this mode: only leaving the page locks it again
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, shownPage());
        home();
        assertFalse("the code asked again after leaving", enterPage1());
    }

    /** Whether the box shows the theme's danger icon. */
    private static boolean showsDanger(Z41Box box) {
        // The icon is compared by identity, so the box must show the very drawable the theme
        // manager returns.
        Object danger = IconThemeManager.getInstance().getIconDrawable(Icon.DANGER.toString());
        return views(box, ImageView.class).stream().anyMatch(v -> v.getDrawable() == danger);
    }

    @Test
    public void thePanelsAlarmShowsOnItsAlarmBox() throws Exception {
        open();
        Z41Box smoke = screen.getPage(0).getBox(3);
        assertTrue(smoke instanceof AlarmIndicator);
        assertFalse(showsDanger(smoke));
        // the panel's alarm of page 0 box 3 starts, as a mobile or the installation sets it
        Map<?, ?> panels = (Map<?, ?>) field(server, "panels");
        Object panel = panels.get("Z41-0001");
        Method setProperty = panel.getClass().getMethod("onPropertyReceived", PropertyObject.class, Ice.Current.class);
        setProperty.setAccessible(true);
        setProperty.invoke(panel, new PropertyAlarm(ModuleKind.Alarm, new BoxId(0, 3), true, true), null);
        await("the box shows the alarm", () -> showsDanger(smoke));
        // disabled on the panel: the box shows none
        setProperty.invoke(panel, new PropertyAlarm(ModuleKind.Alarm, new BoxId(0, 3), true, false), null);
        await("the box shows no alarm", () -> !showsDanger(smoke));
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared by the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
