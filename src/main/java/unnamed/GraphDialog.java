/*
 * Shows device energy history as charts for five time periods, with zoom buttons, value labels and
 * a spinning loading image. Callers configure it through the setters, then onCreateView binds the
 * views once, loads the energy baseline and calls refresh. refresh either builds the charts at
 * once or asks chartListener for the data range. In the second case it waits for a matching
 * SET_DATA_LOG_HISTORY event, which builds every chart, sets loaded and shows the current period.
 * TABLE_WRITE_OBJ events and the zoom buttons change what is shown after that.
 */
package unnamed;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;
import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The constructor registers with the EventBus, so theme, data-log and object-write events reach
 * update as soon as an instance exists, even before its views are created.
 */
public class GraphDialog extends BaseDialog implements EventBus.EventListener {


    private TextView titleView;
    private LinearLayout loadingContainer;
    private ImageView loadingImage;
    private LinearLayout graphContainer;
    private RelativeLayout mainLayout;

    // config
    private String chartName;

    private boolean showEnergy;
    private String energyUnitHtml;
    /**
     * Supplies the data points for the labels, the calendar and the baseline writes; buildCalendar
     * skips it when null, but onCreateView, loadEnergyBaseline and resetCharts call it directly.
     */
    ObjectCache dataSource;
    private String costUnit;
    private boolean showConsumption;
    private boolean showCost;
    private String energyUnit;
    /**
     * These indexes are compared with DataPoint.getIndex() in updateLabels to decide which label
     * an incoming point updates.
     */
    private int energyIndex;
    private int co2Index;
    private int consumptionIndex;
    private boolean showCo2;
    private int costIndex;

    /**
     * Indexes of the device date and time data points that buildCalendar turns into the charts'
     * reference time.
     */
    private int dateIndex;
    private int timeIndex;



    public enum DisplayMode {
        BASIC,
        ENERGY
    }

    /**
     * Chooses how updateLabels formats a consumption value; it must be set before such a point
     * arrives with showConsumption true, because the switch dereferences it.
     */
    private DataType2 valueType;

    private static final String iconArrowLeft = Icon.ARROW_LEFT.toString();
    private static final String iconRefresh = Icon.REFRESH.toString();
    private static final String iconTrash = Icon.TRASH.toString();
    private static final String iconZoomOut = Icon.ZOOM_OUT.toString();
    private static final String iconZoomIn = Icon.ZOOM_IN.toString();
    private static final String iconClockSand = Icon.CLOCK_SAND.toString();

    private View rootView;

    public GraphDialog() {
        EventBus.register(this, EventBus.EventType.CHANGE_THEME);
        EventBus.register(this, EventBus.EventType.SET_DATA_LOG_HISTORY);
        EventBus.register(this, EventBus.EventType.TABLE_WRITE_OBJ);
        // Every period starts enabled, and only month and year start with their default and flag
        // set, which createChart reads as showing minimums and maximums.
        for (int i = 0; i < ChartPeriod.values().length; i++) {
            chartEnabled[i] = true;
            // month and year charts are flagged by default
            chartDefault[i] = ((i == ChartPeriod.LAST_MONTH.ordinal()) || (i == ChartPeriod.LAST_YEAR.ordinal()));
            // chartFlag starts as a copy of chartDefault, so the two differ only after
            // setChartDefault or setChartFlag is called.
            chartFlag[i] = chartDefault[i];
        }
    }


    /**
     * Order matters: the ordinals index the chart flag arrays, and lower ordinals are shorter
     * periods, which swapChart treats as zooming in.
     */
    public enum ChartPeriod {

        LAST_SIX_HOURS,
        LAST_DAY,
        LAST_WEEK,
        LAST_MONTH,
        LAST_YEAR,
        ;


    }

    public void setShowCost(boolean showCost) {
        this.showCost = showCost;
    }

    /**
     * Parallel arrays indexed by ChartPeriod ordinal; chartEnabled decides which periods zoom can
     * reach, and the other two set what DailyPlotChart shows for month and year.
     */
    protected boolean chartEnabled[] = new boolean[ChartPeriod.values().length];
    protected boolean chartDefault[] = new boolean[ChartPeriod.values().length];
    protected boolean chartFlag[] = new boolean[ChartPeriod.values().length];

    /**
     * Returns the ordinal of the shortest enabled period, or 0 (LAST_SIX_HOURS) when none is
     * enabled; with only LAST_WEEK and LAST_YEAR enabled it returns 2.
     */
    public int getActiveChartIndex() {
        for (ChartPeriod chartPeriod : ChartPeriod.values()) {
            if (chartEnabled[chartPeriod.ordinal()]) {
                return chartPeriod.ordinal();
            }
        }
        return ChartPeriod.LAST_SIX_HOURS.ordinal();
    }

    public void setEnergyType(int energyType) {
        this.energyType = energyType;
    }

    public void setCostUnit(String costUnit) {
        this.costUnit = costUnit;
    }

    /**
     * One chart per period; refresh and clearDialog empty it, buildAllCharts fills it, and
     * showChart adds missing entries on demand.
     */
    private final Map<ChartPeriod, AbstractPlotChart> chartCache = new HashMap<>();

    private static final ChartPeriod[] chartPeriods = ChartPeriod.values();

    /**
     * Turns true once charts are built from received data; swapChart, reloadEnergyBaseline and
     * resetCharts do nothing while it is false, and the spinner stops when it turns true.
     */
    boolean loaded = false;

    private float spinAngle = 0.0f;
    private Timer spinTimer = new Timer();

    /**
     * Each run posts to the UI thread, flips the loading image between 0 and 90 degrees and
     * reschedules itself 500 ms later, so it flips twice a second until loaded, then hides the
     * image and stops.
     */
    private class RefreshTask extends TimerTask {
        @Override
        public void run() {
            UiThread.post(new Runnable() {
                @Override
                public void run() {
                    if (!loaded) {
                        loadingImage.setRotation(spinAngle);
                        spinAngle = (spinAngle == 0.0f) ? 90.0f : 0.0f;
                        spinTimer.schedule(new RefreshTask(), 500);
                    } else {
                        loadingImage.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    /**
     * Touches views bound in onCreateView, so it must not run before them.
     */
    final void refresh() {
        // Clearing the cache and loaded makes the dialog wait for fresh charts, while the graph
        // area shows only the loading container.
        chartCache.clear();
        loaded = false;
        loadingImage.setVisibility(View.VISIBLE);
        LinearLayout image = loadingContainer;
        graphContainer.removeAllViews();
        graphContainer.addView(image);


        spinTimer.schedule(new RefreshTask(), 500);
        PropertyManager lchand = chartListener;

        // With no listener there is no data to wait for, so charts are built at once from an empty
        // data-log entry; otherwise the listener gets the range, and update builds the charts when
        // the matching event comes back.
        if (lchand == null) {
            energyLabelSource = new ErrorSink.DataLogEntry();
            buildAllCharts();
            loaded = true;
            // Moves forward when the current period lies before the shortest enabled one; current
            // LAST_SIX_HOURS (0) with LAST_WEEK (2) as the shortest enabled shows LAST_WEEK.
            if (currentChart.ordinal() < getActiveChartIndex()) {
                currentChart = ChartPeriod.values()[getActiveChartIndex()];
            }
            showChart(currentChart);
        } else {
            lchand.notifyRangeEnd(rangeStart, rangeEnd);
        }
    }

    public void setShowEnergy(boolean showEnergy) {
        this.showEnergy = showEnergy;
    }

    public void setShowCo2(boolean showCo2) {
        this.showCo2 = showCo2;
    }

    public void setShowConsumption(boolean showConsumption) {
        this.showConsumption = showConsumption;
    }

    private class ZoomPlusRunnable implements Runnable {
        @Override
        public void run() {

            swapChart(ZoomDirection.ZOOM_PLUS);

        }
    }

    private class ZoomMinusTask implements Runnable {
        @Override
        public void run() {

            swapChart(ZoomDirection.ZOOM_MINUS);

        }
    }

    // moves to the nearest enabled chart before (zoom plus) or after (zoom minus) the current one
    void swapChart(ZoomDirection direction) {
        // Zoom presses during loading are ignored, since the charts are not built yet.
        if (!loaded) {
            return;
        }
        int index = currentChart.ordinal();
        ChartPeriod next = null;
        // With current LAST_MONTH (3) and enabled flags true,false,true,true,true, ZOOM_PLUS lands
        // on LAST_WEEK (2) and ZOOM_MINUS on LAST_YEAR (4); with nothing enabled in that
        // direction, next stays null and the chart is unchanged.
        switch (direction) {
            case ZOOM_PLUS:
                for (int i = index - 1; i >= 0; i--) {
                    if (chartEnabled[i]) {
                        next = ChartPeriod.values()[i];
                        break;
                    }
                }
                break;
            case ZOOM_MINUS:
                for (int i = index + 1; i <= ChartPeriod.values().length - 1; i++) {
                    if (chartEnabled[i]) {
                        next = ChartPeriod.values()[i];
                        break;
                    }
                }
                break;
        }
        if (next != null) {
            showChart(next);
        }
    }

    void reloadEnergyBaseline() {
        if (loaded) {
            loadEnergyBaseline();
        }
    }

    void resetCharts() {
        // Acts only once loaded and with a listener; in ENERGY mode it first writes 1 to the
        // energy target point, then requests the range again and reloads through refresh, which
        // waits for the new data-log event.
        if (loaded && chartListener != null) {
            if (displayMode == DisplayMode.ENERGY) {
                DataPoint dp = dataSource.getObject(energyTargetIndex);
                dp.setUInt8(1);
                dataSource.scheduleWrite(dp, true, 2000);
            }
            chartListener.notifyRange(rangeStart, rangeEnd);
            refresh();
        }
    }


    /**
     * Reads the plot colour set on every call, so a CHANGE_THEME event recolours labels, title and
     * background; the views must already be bound.
     */
    private void applyTheme() {
        IconThemeManager.ColorSet c = IconThemeManager.getInstance().getColorSet(IconThemeManager.ThemeSection.GENERAL_PLOT);

        getButton(ButtonId.OK).setIcon(iconArrowLeft);
        getButton(ButtonId.RESET).setIcon(iconRefresh);
        getButton(ButtonId.DELETE).setIcon(iconTrash);
        getButton(ButtonId.ZOOM_MINUS).setIcon(iconZoomOut);
        getButton(ButtonId.ZOOM_PLUS).setIcon(iconZoomIn);


        getLabel(LabelType.ENERGY).setTextColor(c.value);
        getLabel(LabelType.CO2).setTextColor(c.value);
        getLabel(LabelType.COST).setTextColor(c.value);

        titleView.setTextColor(c.value);
        ViewUtils.loadImage(loadingImage, iconClockSand, false);

        mainLayout.setBackgroundColor(c.background);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is kept across calls, so views, buttons and click handlers are bound only the
        // first time, and display mode and show flags are read only then; the baseline load and
        // refresh below run on every call.
        if (rootView == null) {
            // First-time real creation
            rootView = inflater.inflate(R.layout.z41dialog_graph, container);
            mainLayout = (RelativeLayout) rootView.findViewById(R.id.z41DialogGraphMain);
            graphContainer = (LinearLayout) rootView.findViewById(R.id.z41DialogGraph_contGraph);

            bindButton(ButtonId.OK, R.id.z41dialoggraph_action_ok);
            bindButton(ButtonId.RESET, R.id.z41dialoggraph_action_reset);
            bindButton(ButtonId.DELETE, R.id.z41dialoggraph_action_delete);
            bindButton(ButtonId.ZOOM_MINUS, R.id.z41dialoggraph_prev);
            bindButton(ButtonId.ZOOM_PLUS, R.id.z41dialoggraph_next);


            bindLabel(LabelType.ENERGY, R.id.z41dialoggraph_energy);
            bindLabel(LabelType.COST, R.id.z41dialoggraph_cost);
            bindLabel(LabelType.CO2, R.id.z41dialoggraph_co2);


            ViewUtils.setTextSizeScaled(getLabel(LabelType.CO2), R.dimen.z41textsize_medium);
            ViewUtils.setTextSizeScaled(getLabel(LabelType.COST), R.dimen.z41textsize_medium);
            ViewUtils.setTextSizeScaled(getLabel(LabelType.ENERGY), R.dimen.z41textsize_medium);

            // Zero placeholders stay until updateLabels receives real values.
            getLabel(LabelType.COST).setText(String.format("0 %s", costUnit));
            getLabel(LabelType.CO2).setText(String.format("0 %s", "kg CO2"));
            getLabel(LabelType.ENERGY).setText(Html.fromHtml(String.format("0 %s", energyUnitHtml)));
            String labelsText = "updateTextObjects: onCreateView: cost: " + getLabel(LabelType.COST).getText() + ", CO2: " + getLabel(LabelType.CO2).getText() + ", ENERGY: " + getLabel(LabelType.ENERGY).getText();

            titleView = (TextView) rootView.findViewById(R.id.z41DialogGraph_title);
            ViewUtils.setTextSizeScaled(titleView, R.dimen.z41textsize_large);
            titleView.setText(title);

            loadingContainer = (LinearLayout) rootView.findViewById(R.id.z41DialogGraph_contImageLoading);

            loadingImage = (ImageView) rootView.findViewById(R.id.z41DialogGraph_imageLoading);
            ViewUtils.loadImage(loadingImage, iconClockSand, false);

            // Long press times
            setButtonTiming(ButtonId.OK, 500);

            // Reset and zoom react without a long-press delay, OK after a 500 ms press and delete
            // only after a 1000 ms press.
            setButtonTiming(ButtonId.RESET, 0);
            setButtonTiming(ButtonId.DELETE, 1000);
            setButtonTiming(ButtonId.ZOOM_MINUS, 0);
            setButtonTiming(ButtonId.ZOOM_PLUS, 0);

            // BASIC shows at most the energy label, which holds consumption there, and hides
            // reset; the reset container is emptied and refilled with the delete button, and the
            // delete container stays empty.
            switch (displayMode) {
                case BASIC:
                    if (!showConsumption) {
                        getLabel(LabelType.ENERGY).setVisibility(View.INVISIBLE);
                    }
                    getLabel(LabelType.CO2).setVisibility(View.INVISIBLE);
                    getLabel(LabelType.COST).setVisibility(View.INVISIBLE);

                    getButton(ButtonId.RESET).setVisibility(View.GONE);
                    LinearLayout contReset = (LinearLayout) rootView.findViewById(R.id.z41dialoggraph_cont_action_reload);
                    LinearLayout contCancel = (LinearLayout) rootView.findViewById(R.id.z41dialoggraph_cont_action_delete);

                    contReset.removeAllViews();
                    contCancel.removeAllViews();

                    contReset.addView(getButton(ButtonId.DELETE));
                    break;
                // ENERGY hides each label whose show flag is false with GONE, which also frees its
                // space, unlike INVISIBLE in BASIC.
                case ENERGY:
                    if (!showCo2) {
                        getLabel(LabelType.CO2).setVisibility(View.GONE);
                    }
                    if (!showCost) {
                        getLabel(LabelType.COST).setVisibility(View.GONE);
                    }
                    if (!showEnergy) {
                        getLabel(LabelType.ENERGY).setVisibility(View.GONE);
                    }
            }

            {
                // Fills the labels from the values already cached; updateLabels skips any point
                // whose show flag is off.
                updateLabels(dataSource.getObject(co2Index));
                updateLabels(dataSource.getObject(costIndex));
                updateLabels(dataSource.getObject(energyIndex));
                updateLabels(dataSource.getObject(consumptionIndex));
            }

            UiThread.bindClick(getButton(ButtonId.OK), new CallbackRunner(this), null, null, null);
            UiThread.bindClick(getButton(ButtonId.RESET), new ReloadRunnable(this), null, null, null);
            UiThread.bindClick(getButton(ButtonId.DELETE), null, new RedrawRunnable(this), null, null);
            UiThread.bindClick(getButton(ButtonId.ZOOM_PLUS), new ZoomPlusRunnable(), null, null, null);
            UiThread.bindClick(getButton(ButtonId.ZOOM_MINUS), new ZoomMinusTask(), null, null, null);


            /* the lines under the buttons */
            new DialogLayoutIds(R.id.z41dialog_line_separator_one, R.id.z41dialog_line_separator_two);

            applyTheme();

            // Hands every bound button to the base dialog.
            for (ButtonId id : ButtonId.values()) {
                addButton(buttons.get(id));
            }
        }
        // Runs on every view creation, even when rootView was reused.
        loadEnergyBaseline();
        buildCalendar();
        refresh();
        // The zoom buttons are fully enabled only when more than one period is enabled, because
        // otherwise swapChart has nowhere to go.
        int nSelected = 0;
        for (int i = 0; i < ChartPeriod.values().length; i++) {
            if (chartEnabled[i]) {
                nSelected++;
            }
        }
        getButton(ButtonId.ZOOM_MINUS).setEnableButtonFullVisibility(nSelected > 1);
        getButton(ButtonId.ZOOM_PLUS).setEnableButtonFullVisibility(nSelected > 1);

        setSizeRatio(1, 0.7f);
        return rootView;
    }

    ChartPeriod currentChart = ChartPeriod.LAST_SIX_HOURS;
    DisplayMode displayMode = DisplayMode.BASIC;
    /**
     * A null listener makes refresh build charts immediately instead of waiting for a data-log
     * event.
     */
    PropertyManager chartListener;

    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof EventBus.Event) {
            EventBus.Event event = (EventBus.Event) o;
            EventBus.EventType type = event.type;
            // applyTheme runs on the calling thread, while object writes and showing a chart are
            // posted to UiThread.
            switch (type) {
                case CHANGE_THEME:
                    applyTheme();
                    break;
                case TABLE_WRITE_OBJ:
                    DataPoint p = (DataPoint) event.data.value;
                    UiThread.post(new ObjectWriteTask(this, p));
                    break;
                case SET_DATA_LOG_HISTORY:
                    Object atv = event.data.value;
                    if (atv instanceof ErrorSink.DataLogEntry) {
                        ErrorSink.DataLogEntry as = (ErrorSink.DataLogEntry) atv;

                        // Only the entry that answers this dialog's own request counts: its index
                        // must equal rangeEnd and its group rangeStart, the pair refresh sent.
                        // Charts are built on the calling thread, and only showing one is posted.
                        if ((as.index == rangeEnd) && (as.group == rangeStart)) {
                            energyLabelSource = as;
                            buildAllCharts();
                            loaded = true;
                            UiThread.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (currentChart.ordinal() < getActiveChartIndex()) {
                                        currentChart = ChartPeriod.values()[getActiveChartIndex()];
                                    }

                                    showChart(currentChart);
                                }
                            });
                        }
                    } else {
                        // Any other value, including null, clears the charts and the graph area.
                        clearDialog();
                    }
                    break;
            }

        }
    }

    /**
     * Drops the charts and empties the graph area, on the UI thread.
     */
    private void clearDialog() {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                chartCache.clear();
                graphContainer.removeAllViews();
            }
        });
    }

    /**
     * milis is the long-press time in milliseconds; auto-repeat is switched off.
     */
    private void setButtonTiming(ButtonId id, int milis) {
        Z41Button button = buttons.get(id);
        button.setOnDialog(true);
        button.setTimeLongPress(milis); // milis
        button.setTimeRepeat(0); // no repeats
    }

    enum ZoomDirection {
        ZOOM_PLUS,
        ZOOM_MINUS
    }

    /**
     * Records the period as current before the lookup; on a cache miss it builds the chart and
     * resyncs the ranges, so a new short-period chart matches the others.
     */
    private void showChart(ChartPeriod chart) {
        currentChart = chart;
        Log2.builder("setChart: actualChart: ").append(currentChart.name()).toString();

        AbstractPlotChart c = chartCache.get(chart);
        if (c == null) {
            c = createChart(chart);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            c.getPlot().setLayoutParams(flp);
            chartCache.put(chart, c);
            syncChartRange();
        }
        XYPlot plot = c.getPlot();
        LinearLayout contGraph = graphContainer;
        contGraph.removeAllViews();
        contGraph.addView(plot);
    }

    /**
     * The indexes hold Integer.MAX_VALUE until their setters run; energyType defaults to
     * electricity, which updateLabels reads as a 32-bit integer.
     */
    protected int energyBaseIndexValue = Integer.MAX_VALUE;
    protected int energyTargetIndex = Integer.MAX_VALUE;
    protected int energyType = DeviceProtocolCode.PARAMETERS_ENERGY_TYPE_ELECTRICITY.value;

    /**
     * In ENERGY mode it writes 1 to the energy baseline point and schedules that write with
     * dataSource; BASIC does nothing.
     */
    final void loadEnergyBaseline() {
        switch (displayMode) {
            case BASIC:
                break;
            case ENERGY:
                DataPoint dp = dataSource.getObject(energyBaseIndexValue);
                dp.setUInt8(1);
                dataSource.scheduleWrite(dp, true, 2000);
                break;
        }
    }

    /**
     * These identify the data-log request: they are sent through notifyRangeEnd and notifyRange
     * and matched against an entry's group and index.
     */
    int rangeStart = 0;
    int rangeEnd = 0;
    /**
     * Checks the point's index against co2, cost, energy and consumption in that order and updates
     * only the first match whose show flag is set; a point matching none changes nothing.
     */
    void updateLabels(DataPoint dp) {

        if ((co2Index == dp.getIndex()) && showCo2) {
            float co2 = dp.getFloat16();


            String value = DeviceFamily.getInstance().formatValue(co2, "kg CO2");

            getLabel(LabelType.CO2).setText(value);
            String logText = "updateTextObjects: objCO2 - bLabelCO2: " + showCo2 + ", result: " + getLabel(LabelType.CO2).getText();

        } else if ((costIndex == dp.getIndex()) && showCost) {
            float cost = dp.getFloat16();


            String value = ViewUtils.formatWithUnit(cost, false, costUnit);

            getLabel(LabelType.COST).setText(value);
            String logText = "updateTextObjects: objCost - bLabelCost: " + showCost + ", result: " + getLabel(LabelType.COST).getText();

        } else if ((energyIndex == dp.getIndex()) && showEnergy) {

            float energy;

            // Gas/water energy is read as a 32-bit float and any other type as a 32-bit integer,
            // then formatted with energyUnitHtml and rendered as HTML.
            boolean gasType = (energyType == DeviceProtocolCode.PARAMETERS_ENERGY_TYPE_GAS_WATER.value);
            if (gasType) {
                energy = dp.getFloat32();
            } else {
                energy = dp.getInt32();
            }


            String energyUnitHtml = this.energyUnitHtml;
            Spanned fromHtml = Html.fromHtml(DeviceFamily.getInstance().formatEnergy(energy, energyType, energyUnitHtml));

            getLabel(LabelType.ENERGY).setText(fromHtml);
            String logText = "updateTextObjects: objEnergy - bLabelEnergy: " + showEnergy + ", result: " + getLabel(LabelType.ENERGY).getText();

        } else if ((consumptionIndex == dp.getIndex()) && showConsumption) {
            // Consumption shares the ENERGY label; the value is formatted by valueType, with the
            // translated energyUnit appended after a space when it is not empty.
            StringBuilder text = new StringBuilder();

            switch (valueType) {
                case UINT8:
                    text.append(dp.getUInt8());
                    break;
                case INT8:
                    text.append(dp.getFirstSignedByte());
                    break;
                case SCALING:
                    text.append(dp.getPercent());
                    break;
                case UINT16:
                    text.append(dp.getUInt16());
                    break;
                case INT16:
                    text.append(dp.getInt16());
                    break;
                case FLOAT16:
                    text.append(ViewUtils.formatDecimal(dp.getFloat16(), 2));
                    break;
                case INT32:
                    text.append(dp.getInt32());
                    break;
                case FLOAT32:
                    text.append(ViewUtils.formatWithUnit(dp.copy().getFloat32(), true, ""));
                    break;
            }
            if (!UiThread.isEmpty(energyUnit)) {
                text.append(" ").append(TextLocalizer.translate(energyUnit));
            }


            Spanned fromHtml = Html.fromHtml(text.toString());

            getLabel(LabelType.ENERGY).setText(fromHtml);
            String logText = "updateTextObjects: objEnergy - bLabelEnergy: " + showEnergy + ", result: " + getLabel(LabelType.ENERGY).getText();
        }


    }

    enum LabelType {
        ENERGY,
        CO2,
        COST
    }

    /**
     * Filled by bindLabel in onCreateView, so getLabel returns null before that.
     */
    private HashMap<LabelType, TextView> labelViews = new HashMap<>();

    private TextView getLabel(LabelType key) {
        return labelViews.get(key);
    }

    enum ButtonId {
        OK,
        RESET,
        DELETE,
        ZOOM_MINUS,
        ZOOM_PLUS,
        ;
    }

    /**
     * Filled by bindButton in onCreateView, so getButton returns null before that.
     */
    private HashMap<ButtonId, Z41Button> buttons = new HashMap<>();

    private Z41Button getButton(ButtonId key) {
        return buttons.get(key);
    }

    /**
     * Short periods become a TimeSeriesChart; month and year become a DailyPlotChart whose
     * minimums follow chartDefault and maximums follow chartFlag. Each call reads a fresh device
     * calendar.
     */
    private AbstractPlotChart createChart(ChartPeriod chart) {
        Calendar calendar = buildCalendar();

        Log2.builder("createChart: chart: ").append(chart.name()).append(", calendar: ").append(calendar).toString();

        AbstractPlotChart c = null;
        switch (chart) {
            case LAST_SIX_HOURS:
            case LAST_DAY:
            case LAST_WEEK:
                c = new TimeSeriesChart(chart, chartName, getChartKey(chart), calendar);
                break;
            case LAST_MONTH:
            case LAST_YEAR:
                DailyPlotChart c2 = new DailyPlotChart(chart, chartName, getChartKey(chart), calendar);
                c = c2;
                c2.setShowsMinimums(chartDefault[chart.ordinal()]);
                c2.setShowsMaximums(chartFlag[chart.ordinal()]);

                break;
        }
        c.initPlot();
        return c;
    }

    private void bindLabel(LabelType key, int id) {
        labelViews.put(key, (TextView) rootView.findViewById(id));
    }

    /**
     * The six-hour and day charts share the first key; energyLabelSource must be set, which
     * refresh and update do before building charts.
     */
    private String getChartKey(ChartPeriod chart) {
        switch (chart) {
            case LAST_SIX_HOURS:
            case LAST_DAY:
                return energyLabelSource.first;
            case LAST_WEEK:
                return energyLabelSource.second;
            case LAST_MONTH:
                return energyLabelSource.third;
            case LAST_YEAR:
                return energyLabelSource.fourth;
        }
        return null;
    }

    private void bindButton(ButtonId key, int id) {
        buttons.put(key, (Z41Button) rootView.findViewById(id));
    }

    /**
     * Builds every period and replaces its cache entry only when the chart has a plot, then syncs
     * the short-period ranges once.
     */
    private void buildAllCharts() {
        for (ChartPeriod curChart : chartPeriods) {
            AbstractPlotChart chart = createChart(curChart);

            if (chart.getPlot() != null) {

                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                chart.getPlot().setLayoutParams(flp);
                chartCache.put(curChart, chart);
            }
        }

        syncChartRange();
    }

    /**
     * Uses UTC; without a dataSource it returns the current time.
     */
    private Calendar buildCalendar() {
        Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        ObjectCache datasource2 = dataSource;
        if (datasource2 != null) {
            DataPoint date = datasource2.getObject(dateIndex);
            DataPoint time = dataSource.getObject(timeIndex);
            // The year is an offset from 2000 and the month is one-based, so a month byte of 3
            // becomes Calendar index 2, March; the hour comes from the lower five bits, and minute
            // and second from the second and third bytes.
            calendar2.set(2000 + date.getThirdSignedByte(), -1 + date.getSecondSignedByte(), date.getInt8(), time.getLower5Bits(), time.getSecondByte(), time.getThirdByte());
        }
        return calendar2;
    }

    // gives the short period charts a common value range
    private void syncChartRange() {
        // Example: six-hour range 2..10, day range 1..8 and no cached week give both charts the
        // range 1..10, while month and year keep their own.
        Float minP = null;
        Float maxP = null;

        for (ChartPeriod curChart : chartPeriods) {
            switch (curChart) {
                case LAST_SIX_HOURS:
                case LAST_DAY:
                case LAST_WEEK:
                    AbstractPlotChart c = chartCache.get(curChart);
                    if (c != null) {
                        if ((minP == null) || (c.minValue < minP)) {
                            minP = c.minValue;
                        }
                        if ((maxP == null) || (c.maxValue > maxP)) {
                            maxP = c.maxValue;
                        }
                    }
            }
        }


        for (ChartPeriod curChart : chartPeriods) {
            switch (curChart) {
                case LAST_SIX_HOURS:
                case LAST_DAY:
                case LAST_WEEK:
                    AbstractPlotChart c = chartCache.get(curChart);
                    if (c != null) {
                        c.setRangeBounds(new float[]{minP.floatValue(), maxP.floatValue()});
                        c.applyMargins();
                    }
            }
        }
    }

    /**
     * Null until onCreateView has run.
     */
    @Override
    protected View getContentView() {
        return mainLayout;
    }

    public void setDateIndex(int dateIndex) {
        this.dateIndex = dateIndex;
    }

    public void setTimeIndex(int timeIndex) {
        this.timeIndex = timeIndex;
    }

    public void setStartIndex(int startIndex) {
        rangeStart = startIndex;
    }

    public void setEndIndex(int endIndex) {
        rangeEnd = endIndex;
    }


    private ErrorSink.DataLogEntry energyLabelSource;

    public void setDataSource(ObjectCache dataSource) {
        this.dataSource = dataSource;
    }

    public void setCo2Index(int co2Index) {
        this.co2Index = co2Index;
    }

    public void setEnergyUnitHtml(String energyUnitHtml) {
        this.energyUnitHtml = energyUnitHtml;
    }

    public void setCostIndex(int costIndex) {
        this.costIndex = costIndex;
    }

    public void setChartName(String chartName) {
        this.chartName = chartName;
    }

    public void setEnergyUnit(String energyUnit) {
        this.energyUnit = energyUnit;
    }

    public void setEnergyIndex(int energyIndex) {
        this.energyIndex = energyIndex;
    }

    public void setEnergyTargetIndex(int energyTargetIndex) {
        this.energyTargetIndex = energyTargetIndex;
    }

    public void setEnergyBaseIndex(int energyBaseIndex) {
        this.energyBaseIndexValue = energyBaseIndex;
    }

    public void setConsumptionIndex(int consumptionIndex) {
        this.consumptionIndex = consumptionIndex;
    }

    /**
     * onCreateView reads this only on first creation, while loadEnergyBaseline and resetCharts
     * read it on every call.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    public void setChartListener(PropertyManager chartListener) {
        this.chartListener = chartListener;
    }

    public void setValueType(DataType2 type) {
        valueType = type;
    }

    /**
     * index is a ChartPeriod ordinal from 0 to 4; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setChartEnabled(int index, boolean setGraphEnabled) {
        chartEnabled[index] = setGraphEnabled;
    }

    public void setChartDefault(int index, boolean setGraphDefault) {
        chartDefault[index] = setGraphDefault;
    }

    public void setChartFlag(int index, boolean b) {
        chartFlag[index] = b;
    }
}
