/*
 * Tests run the whole screen against a Server that PanelConnectionTestBase starts on three ports,
 * using a site description edited to add a logged value box and an RGB box to page 0. Each test
 * opens the connection, reads or sets the server's panel state by reflection (panel, panelSets,
 * panelObject), taps a box's button to open its dialog and waits with await for the round trip to
 * the server. The graph test checks the day and month charts and that a held delete clears the
 * box's history; the alarm log test checks newest-first order and that a held delete clears the
 * log. The colour test checks that a preset writes the colour objects and that OK sends the recent
 * colours as a property.
 */
package unnamed;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.R;
import com.selletra.z41.gui.Z41GuiMain;
import com.selletra.z41.gui.buttons.Z41Button;
import com.selletra.z41.gui.comp.AlarmEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.PanelPageTestBase.hold;
import static unnamed.PanelPageTestBase.side;
import static unnamed.PanelPageTestBase.tap;
import static unnamed.PanelPageTestBase.touch;
import static unnamed.PanelPageTestBase.views;

/**
 * The panel screen's dialogs against the stand-in panel (RGB colours, alarm log, history
 * graph), through the running Z41GuiMain.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class PanelLogsTest extends PanelConnectionTestBase {

    /** Page 0 gets a logged value box (box 3, state object 50) and an RGB box (box 4, objects 58..61). */
    private static final String SITE = Server.SITE.replace("box 2 scene \"Scene\" scene=5",
            "box 2 scene \"Scene\" scene=5\nbox 3 value \"Humidity\" log=1\nbox 4 rgb \"Colour\" icons=1,2");


    public PanelLogsTest() {
        // These ports differ from the ones PanelProtectionTest passes.
        super(SITE, 30064, 30063, 30062);
    }

    private void showPage(int page) {
        // Idling after CHANGE_PAGE lets the page and its boxes be built before a test reads
        // screen.getPage.
        EventBus.post(EventBus.EventType.CHANGE_PAGE, null, page);
        ShadowLooper.idleMainLooper();
    }

    private <T extends BaseDialog> T shown(Class<T> type) {
        ShadowLooper.idleMainLooper();
        T dialog = type.cast(screen.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
        // Unlike the version in PanelDialogsTest, the dialog must also be added, not only findable
        // by its tag.
        assertTrue(type.getSimpleName() + " open", dialog != null && dialog.isAdded());
        return dialog;
    }

    @Test
    public void aLoggedValueBoxShowsThePanelsHistoryAndItsDeleteClearsIt() throws Exception {
        open();
        // Two samples, 20 then 30, on object 50, the logged box's state object.
        panelSets(50, (byte) 20);
        panelSets(50, (byte) 30);
        // the panel's clock moves on a minute: the day's window, which ends at its time, holds the samples
        Field clockOffset = panel().getClass().getDeclaredField("clockOffset");
        clockOffset.setAccessible(true);
        clockOffset.setLong(panel(), 60000);
        Method tick = Server.class.getDeclaredMethod("tick");
        tick.setAccessible(true);
        tick.invoke(server);
        showPage(0);
        Z41Box humidity = screen.getPage(0).getBox(3);
        List<Z41Button> sides = Arrays.asList(humidity.buttons);
        // The box's full-size button, picked the same way as completeButton in PanelDialogsTest,
        // opens the graph.
        tap(views(humidity, Z41Button.class).stream().filter(b -> !sides.contains(b)).findFirst().get());
        GraphDialog graph = shown(GraphDialog.class);
        // the history of page 0 box 3 comes from the panel: the charts span its samples
        await("the history loaded", () -> graph.loaded);
        await("a chart shown", () -> !views(graph.getView(), XYPlot.class).isEmpty());
        Field cache = GraphDialog.class.getDeclaredField("chartCache");
        cache.setAccessible(true);
        Map<?, AbstractPlotChart> charts = (Map<?, AbstractPlotChart>) cache.get(graph);
        // The day chart lists one line per sample, some number then the value; the month chart
        // packs both samples into a single line.
        assertTrue(charts.get(GraphDialog.ChartPeriod.LAST_DAY).description.matches("\\d+ 20\n\\d+ 30"));
        assertTrue(charts.get(GraphDialog.ChartPeriod.LAST_MONTH).description.matches("\\d+ \\d+ \\d+ 25 2 30 20"));
        // the day's chart draws the minute's last sample
        XYSeries drawn = ((Set<XYSeries>) charts.get(GraphDialog.ChartPeriod.LAST_DAY).getPlot().getSeriesSet()).stream()
                .filter(series -> series.getTitle().equals("Y Values")).findFirst().get();
        // Only the series titled "Y Values" is checked; points with a null Y are skipped.
        assertTrue("30 drawn", IntStream.range(0, drawn.size()).anyMatch(i -> drawn.getY(i) != null && drawn.getY(i).intValue() == 30));

        // a 1 s hold on delete deletes the box's history on the panel and loads it again
        Z41Button delete = graph.getView().findViewById(R.id.z41dialoggraph_action_delete);
        // The held button is released after its long-press time, so the release counts as a long
        // press.
        hold(delete);
        touch(delete, android.view.MotionEvent.ACTION_UP);
        // The server keys history by page and box, here "0/3"; the dialog then loads the history
        // again.
        await("the panel's history deleted", () -> !((Map<?, ?>) panel("history")).containsKey("0/3"));
        await("reloaded", () -> graph.loaded);
    }

    @Test
    public void theAlarmLogShowsThePanelsLinesNewestFirstAndItsDeleteEmptiesIt() throws Exception {
        open();
        ((StringBuilder) panel("alarmLog")).append("2026-12-14 10:00:00 alarm 0/1 ON\n2026-12-14 10:05:00 alarm 0/1 OFF\n");
        int config = DeviceFamily.getInstance().configPosition;
        showPage(config);
        AlarmLogBox box = null;
        // If the config page held more than one AlarmLogBox, the last one would be used.
        for (Z41Box b : screen.getPage(config).getBoxes()) {
            if (b instanceof AlarmLogBox) {
                box = (AlarmLogBox) b;
            }
        }
        assertNotNull("the config page's alarm log box", box);
        tap(side(box, Z41Box.DEFAULT_BUTTON_SLOT));
        AlarmLogDialog log = shown(AlarmLogDialog.class);
        ListView list = log.getView().findViewById(R.id.z41dialog_alarmlog_list);
        // The list fills only after the server answers, so the test waits for both entries before
        // reading them.
        await("the panel's log shown", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        ListAdapter lines = list.getAdapter();
        assertEquals("2026-12-14 10:05:00 alarm 0/1 OFF", ((AlarmEntry) lines.getItem(0)).getText());
        assertEquals(AlarmEntry.AlarmState.OFF.icon, ((AlarmEntry) lines.getItem(0)).getIcon());
        assertEquals(AlarmEntry.AlarmState.ON.icon, ((AlarmEntry) lines.getItem(1)).getIcon());

        // a long press on delete deletes the panel's log; the list is empty
        Z41Button delete = log.getView().findViewById(R.id.z41dialog_alarmlog_delete);
        hold(delete);
        touch(delete, android.view.MotionEvent.ACTION_UP);
        await("the panel's log deleted", () -> ((StringBuilder) panel("alarmLog")).length() == 0);
        await("the list empty", () -> list.getAdapter() != null && list.getAdapter().getCount() == 0);
    }

    private boolean redReached() {
        // The server's history for page 0 box 4 holds long[] samples; red is reached when one has
        // 255 in its second element.
        return ((Map<String, List<long[]>>) panel("history")).getOrDefault("0/4", List.of()).stream().anyMatch(v -> v[1] == 255);
    }

    @Test
    public void theColourDialogsPresetSetsTheRgbObjectsAndOkSendsTheRecentColours() throws Exception {
        open();
        showPage(0);
        Z41Box colour = screen.getPage(0).getBox(4);
        // The RIGHT side button of the RGB box opens its dialog, a LayoutHolder.
        tap(side(colour, Z41Box.ButtonSlot.RIGHT));
        LayoutHolder dialog = shown(LayoutHolder.class);
        // the preset "tomato" (255, 99, 71) on the red, green and blue objects (the box's first three);
        // red shows in the box's history, which the panel keeps of its first object
        tap((Z41Button) dialog.getView().findViewById(UiThread.getResourceId("z41dialog_rgb_row_1_1")));
        // Green (99) and blue (71) are read back from objects 59 and 60, red from the box's
        // history.
        await("the panel's colour objects", () -> Arrays.equals(new byte[] {99}, panelObject(59))
                && Arrays.equals(new byte[] {71}, panelObject(60)) && redReached());
        tap((Z41Button) dialog.getView().findViewById(R.id.z41dialog_rgb_ok_action));
        ShadowLooper.idleMainLooper();
        assertFalse("closed", dialog.isAdded());
        // the box's recent colours go to the panel as its colour property, the picked one first
        await("the panel's colour property", () -> {
            // Among the server's properties, the PropertyColor of group 0 index 4 is the box's;
            // its rects[0] is the most recent colour.
            for (Object p : ((Map<?, ?>) panel("properties")).values()) {
                if (p instanceof PropertyColor && ((PropertyColor) p).size.group == 0 && ((PropertyColor) p).size.index == 4) {
                    ColorValue first = ((PropertyColor) p).rects[0];
                    return first.red == 255 && first.green == 99 && first.blue == 71;
                }
            }
            return false;
        });
    }
}
