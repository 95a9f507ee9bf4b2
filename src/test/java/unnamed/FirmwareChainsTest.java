package unnamed;

import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.PageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import standin.ParamImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Each firmware chain: a panel of that protocol version serves the image of one short
 * description in its reader's layout; the app connects, pairs, loads it (ErrorHandler picks the
 * controller by the version) and launches Z41GuiMain, whose pages hold the described boxes with
 * their titles, bound to the objects the version's builder numbers.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FirmwareChainsTest extends PanelConnectionTestBase {

    /** One panel; its version= is the chain's. */
    private static final String PANEL = String.join("\n",
            "panel Z41-0001 code=123456 valid=86400 version=%s firmware=1.0 hardware=Z41",
            "page 0 title=Living icon=1",
            "box 0 indicator \"Lamp\" icons=3,4",
            "box 1 toggle \"Fan\"",
            "box 3 switch \"Light\" icons=1,2",
            "box 4 energy \"Meter\"",
            "page 1 title=Blinds layout=1",
            "box 0 shutter \"Blind\"",
            "box 2 setpoint \"Heating\" low=16 high=28");
    /** The box class each builder makes for each type of the description. */
    private static final Map<String, Class<?>> KINDS = Map.of("indicator", BinaryImageBox.class, "toggle", ToggleButtonBox.class,
            "switch", SwitchBox.class, "shutter", ShutterBox.class, "setpoint", TemperatureBox.class, "energy", EnergyBox.class);

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> versions() {
        // PRO-3.0 and 3.1: the stand-in's own panel, which CommManagerTest loads
        return Arrays.asList(new Object[][] {
            {"3.1"}, {"PRO-1.0"}, {"PRO-2.0"}, {"PRO-3.4"}, {"PRO-3.5"}, {"COM-1.0"},
        });
    }

    private final String description;

    public FirmwareChainsTest(String version) {
        super(String.format(PANEL, version), 31064, 31063, 31062);
        description = String.format(PANEL, version);
    }

    /** The object numbers a box is bound to: the set ones of its int fields obj<Role>. */
    private static Set<Integer> boundObjects(Z41Box box) throws IllegalAccessException {
        Set<Integer> ids = new TreeSet<>();
        for (Class<?> c = box.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                if (f.getType() == int.class && f.getName().matches("obj[A-Z]\\w*") && f.getInt(box) != Integer.MAX_VALUE) {
                    ids.add(f.getInt(box));
                }
            }
        }
        return ids;
    }

    @Test
    public void thePanelsImageBuildsTheDescribedBoxesOnTheirPages() throws Exception {
        ConnectionKey key = connectAndPair("123456");
        load(key);
        launch(key);
        ShadowLooper.idleMainLooper();
        for (ParamImage.Box box : ParamImage.boxes(description)) {
            PageFragment page = BasePageController.pages[box.page];
            assertNotNull("page " + box.page, page);
            assertEquals("page " + box.page, box.page == 0 ? "Living" : "Blinds", page.getTitle().replace("\u0000", ""));
            Z41Box built = page.getBoxes()[box.index];
            String where = "page " + box.page + " box " + box.index + " " + box.type;
            assertNotNull(where, built);
            Set<Integer> objects = new TreeSet<>();
            for (int id : box.objects) {
                objects.add(id);
            }
            assertEquals(where, KINDS.get(box.type).getSimpleName() + " " + box.title + " " + objects,
                    built.getClass().getSimpleName() + " " + built.getTitle().replace("\u0000", "") + " " + boundObjects(built));
        }
    }
}
