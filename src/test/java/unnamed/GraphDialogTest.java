/*
 * Drives the history graph on a launched Z41GuiMain against a local Server whose site adds two
 * logged value boxes on page 0 and an energy label on the power box. openGraph switches page
 * through the EventBus, taps a box's middle button and waits until the dialog's history has loaded
 * and one XYPlot is shown. press then identifies the shown chart by matching its plot against the
 * dialog's private chart cache. Panel writes are read through panelObject, where a payload of only
 * zero bytes counts as not written, so clear zeroes an object before a write is awaited again.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.R;
import com.selletra.z41.gui.buttons.Z41Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import standin.ParamImage;
import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.PanelPageTestBase.hold;
import static unnamed.PanelPageTestBase.tap;
import static unnamed.PanelPageTestBase.touch;
import static unnamed.PanelPageTestBase.views;

/**
 * The history graph on the running Z41GuiMain against the stand-in panel: its periods
 * and zoom from a logged value box, and the energy box's request and reset writes.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class GraphDialogTest extends PanelConnectionTestBase {

    /**
     * Page 0 box 3 logs with the day, month and year periods (month with minimums, year with
     * maximums), box 4 with the year only; page 1 box 3 is the stand-in's energy box.
     */
    private static final String SITE = Server.SITE.replace("box 2 scene \"Scene\" scene=5",
            "box 2 scene \"Scene\" scene=5\nbox 3 value \"Humidity\" log=1 zoom=0,1,0,1,1,1,0,0,1\n"
                    + "box 4 value \"Rain\" log=1 zoom=0,0,0,0,1,0,0,0,0")
            .replace("box 3 power \"Power\"", "box 3 power \"Power\" energylabel=1");

    /**
     * The ports differ from those of the other test classes.
     */
    public GraphDialogTest() {
        super(SITE, 36064, 36063, 36062);
    }

    /** Taps a box's middle button; the graph it opens, once its history has loaded. */
    private GraphDialog openGraph(int page, int box) throws InterruptedException {
        // Idling the main looper after posting lets the page change take effect before the box is
        // looked up.
        EventBus.post(EventBus.EventType.CHANGE_PAGE, null, page);
        ShadowLooper.idleMainLooper();
        Z41Box b = screen.getPage(page).getBox(box);
        List<Z41Button> sides = Arrays.asList(b.buttons);
        // The middle button is the first Z41Button in the box's view tree that is not one of its
        // side buttons; get() throws if the box has none.
        tap(views(b, Z41Button.class).stream().filter(x -> !sides.contains(x)).findFirst().get());
        ShadowLooper.idleMainLooper();
        // The dialog is found by its tag, its simple class name; the lookup gives null if no such
        // fragment is attached.
        GraphDialog graph = (GraphDialog) screen.getSupportFragmentManager().findFragmentByTag(GraphDialog.class.getSimpleName());
        assertTrue("the graph open", graph != null && graph.isAdded());
        await("the history loaded", () -> graph.loaded);
        // Waiting for exactly one plot lets press later take the only XYPlot as the shown chart.
        await("a chart shown", () -> views(graph.getView(), XYPlot.class).size() == 1);
        return graph;
    }

    /**
     * Returns the dialog's own map object, so charts built after this call are still visible
     * through the result, as the first test relies on.
     */
    private static Map<GraphDialog.ChartPeriod, AbstractPlotChart> charts(GraphDialog graph) throws ReflectiveOperationException {
        Field cache = GraphDialog.class.getDeclaredField("chartCache");
        cache.setAccessible(true);
        return (Map<GraphDialog.ChartPeriod, AbstractPlotChart>) cache.get(graph);
    }

    /** The period of the chart the graph shows, after a press of one of its buttons. */
    private static GraphDialog.ChartPeriod press(GraphDialog graph, int button) throws ReflectiveOperationException {
        // Button 0 taps nothing and only reports the chart on show.
        if (button != 0) {
            tap((Z41Button) graph.getView().findViewById(button));
        }
        ShadowLooper.idleMainLooper();
        XYPlot shown = views(graph.getView(), XYPlot.class).get(0);
        for (Map.Entry<GraphDialog.ChartPeriod, AbstractPlotChart> e : charts(graph).entrySet()) {
            // Charts are matched by plot identity, and the dialog's currentChart must name the
            // same period.
            if (e.getValue().getPlot() == shown) {
                assertSame(graph.currentChart, e.getKey());
                return e.getKey();
            }
        }
        throw new AssertionError("the shown chart is none of the cached ones");
    }

    /** The visibility of a graph button's press area. */
    private static int shown(GraphDialog graph, int button) {
        // Reads the visibility of the Z41Button's inner press view, which the zoom assertions
        // compare with VISIBLE and GONE.
        return ((Z41Button) graph.getView().findViewById(button)).getButton().getVisibility();
    }

    /**
     * Series titles tell the minimum and maximum lines of a chart apart.
     */
    private static Set<String> series(AbstractPlotChart chart) {
        return ((Set<XYSeries>) chart.getPlot().getSeriesSet()).stream().map(XYSeries::getTitle).collect(Collectors.toSet());
    }

    @Test
    public void theGraphShowsTheFirstEnabledPeriodAndZoomMovesBetweenTheEnabledOnes() throws Exception {
        open();
        // Two values for object 50, which the day chart below shows as the two samples of box 3's
        // history.
        panelSets(50, (byte) 20);
        panelSets(50, (byte) 30);
        // a sample three days old: in the week's part of the history, not in the day's
        long old = System.currentTimeMillis() / 1000 - 3 * 86400;
        ((Map<String, List<long[]>>) panel("history")).get("0/3").add(0, new long[] {old, 40});
        GraphDialog graph = openGraph(0, 3);
        Map<GraphDialog.ChartPeriod, AbstractPlotChart> charts = charts(graph);
        // six hours is disabled: the day shows, with the day's part of the panel's history
        assertEquals(GraphDialog.ChartPeriod.LAST_DAY, press(graph, 0));
        // Each description line is "<seconds> <value>"; the day holds only the two fresh samples,
        // while the week also starts with the three-day-old one inserted first in the list.
        assertTrue(charts.get(GraphDialog.ChartPeriod.LAST_DAY).description.matches("\\d+ 20\n\\d+ 30"));
        assertTrue(charts.get(GraphDialog.ChartPeriod.LAST_WEEK).description.matches(old + " 40\n\\d+ 20\n\\d+ 30"));
        // next zooms in to shorter periods, prev out to longer ones.
        int in = R.id.z41dialoggraph_next, out = R.id.z41dialoggraph_prev;
        assertEquals(View.VISIBLE, shown(graph, in));
        assertEquals("nothing enabled below the day", GraphDialog.ChartPeriod.LAST_DAY, press(graph, in));
        assertEquals("the disabled week skipped", GraphDialog.ChartPeriod.LAST_MONTH, press(graph, out));
        assertEquals(GraphDialog.ChartPeriod.LAST_YEAR, press(graph, out));
        // The year is the longest enabled period, so a further prev keeps it.
        assertEquals(GraphDialog.ChartPeriod.LAST_YEAR, press(graph, out));
        assertEquals(GraphDialog.ChartPeriod.LAST_MONTH, press(graph, in));
        // Zooming back in retraces the same enabled periods.
        assertEquals(GraphDialog.ChartPeriod.LAST_DAY, press(graph, in));
        // the month shows its daily minimums, the year its maximums, as the box's zoom levels say
        assertTrue(series(charts.get(GraphDialog.ChartPeriod.LAST_MONTH)).toString(),
                series(charts.get(GraphDialog.ChartPeriod.LAST_MONTH)).contains("Y Mins")
                        && !series(charts.get(GraphDialog.ChartPeriod.LAST_MONTH)).contains("Y Maxs"));
        assertTrue(series(charts.get(GraphDialog.ChartPeriod.LAST_YEAR)).toString(),
                !series(charts.get(GraphDialog.ChartPeriod.LAST_YEAR)).contains("Y Mins")
                        && series(charts.get(GraphDialog.ChartPeriod.LAST_YEAR)).contains("Y Maxs"));
        // OK dismisses the dialog; once it is no longer added, the next openGraph finds the rain
        // box's dialog by the same tag.
        tap((Z41Button) graph.getView().findViewById(R.id.z41dialoggraph_action_ok));
        ShadowLooper.idleMainLooper();
        assertTrue("closed", !graph.isAdded());

        // a box with the year only: the year shows and the zoom buttons are gone
        GraphDialog rain = openGraph(0, 4);
        // With one enabled period the year is both the first and the only chart.
        assertEquals(GraphDialog.ChartPeriod.LAST_YEAR, press(rain, 0));
        assertEquals("no zoom with one period", View.GONE, shown(rain, in));
        assertEquals(View.GONE, shown(rain, out));
    }

    private boolean written(int id) {
        byte[] payload = panelObject(id);
        // An unsigned BigInteger of the payload is zero only when every byte is zero or the array
        // is empty: {0,0,0,1} counts as written, {0,0,0,0} does not.
        return payload != null && new BigInteger(1, payload).signum() != 0;
    }

    private void clear(int id) {
        CommObject o = (CommObject) ((Map<?, ?>) panel("objects")).get(id);
        // Zeroes the object in place with its length kept, so written() turns false until the app
        // writes it again.
        o.payload = new byte[o.payload.length];
    }

    @Test
    public void theEnergyGraphWritesTheRequestOnOpenAndRefreshAndTheResetOnDelete() throws Exception {
        open();
        // The power box's object numbers come from the same description the server loads, so the
        // indices below pick that box's bound objects.
        ParamImage.Box power = ParamImage.boxes(SITE).stream().filter(b -> b.page == 1 && b.index == 3).findFirst().get();
        int request = power.objects[4], reset = power.objects[5];
        // Gives the box's first object a value before opening; per panelSets this is also logged,
        // so the energy graph has history to load.
        panelSets(power.objects[0], (byte) 0, (byte) 0, (byte) 0, (byte) 7);
        // opening asks the panel for fresh energy values
        GraphDialog graph = openGraph(1, 3);
        // The power box opens the graph in energy mode, the mode whose request and reset writes
        // follow.
        assertEquals(GraphDialog.DisplayMode.ENERGY, graph.displayMode);
        await("the request written", () -> written(request));
        // Opening may write only the request; the reset waits for the hold on delete.
        assertTrue("no reset yet", !written(reset));
        // the panel's energy total shows on the energy label
        panelSets(power.objects[2], (byte) 0, (byte) 0, (byte) 0x05, (byte) 0xdc);
        TextView energy = graph.getView().findViewById(R.id.z41dialoggraph_energy);
        // The four bytes 0x00 0x00 0x05 0xdc make 1500, shown with two decimals.
        await("the energy shown", () -> energy.getText().toString().trim().equals("1500.00"));
        // refresh asks again
        clear(request);
        // Tapping the button with id action_reset is the refresh: it rewrites the request object,
        // cleared just before, and not the reset object.
        tap((Z41Button) graph.getView().findViewById(R.id.z41dialoggraph_action_reset));
        await("the request written again", () -> written(request));
        // a 1 s hold on delete resets the counters and deletes the box's history, then loads it again
        Z41Button delete = graph.getView().findViewById(R.id.z41dialoggraph_action_delete);
        hold(delete);
        // The release ends the held touch that hold began.
        touch(delete, MotionEvent.ACTION_UP);
        // History keys are "page/box", so "1/3" is the power box's log.
        await("the reset written and the history deleted", () -> written(reset)
                && !((Map<?, ?>) panel("history")).containsKey("1/3"));
        await("reloaded", () -> graph.loaded);
    }
}
