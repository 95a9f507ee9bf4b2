/*
 * Builds a chart with one slot per day (LAST_MONTH) or per month (LAST_YEAR) from space-separated
 * text rows. Daily values are drawn as bars, with optional minimum and maximum lines. populateData
 * must run first: it creates an empty slot for each step back from calendar, fills the slots that
 * match parsed rows, tracks per-kind extremes, estimates the first slot's missing min and max, and
 * interpolates gaps. configureAxes then scans plotData for the value range, and configureSeries
 * turns plotData into plot series, padding them through forceValues.
 */
package unnamed;

import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYSeriesRenderer;
import com.selletra.z41.AppContext;
import com.selletra.z41.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyPlotChart extends AbstractPlotChart {

    private List<PlotPoint> plotData;
    /**
     * Latest row per ExtremeKind dated no later than one step before calendar; only its date
     * fields and its own max or min field are filled.
     */
    Map<ExtremeKind, PlotPoint> extremes = new HashMap<>();

    // flags to decide which chords will be shown
    private boolean showsMinimums;
    private boolean showsMaximums;

    /**
     * Both lines are shown by default, and forceValues is set here, so the padding branches in
     * configureSeries run as long as it stays non-null.
     */
    public DailyPlotChart(GraphDialog.ChartPeriod type, String title, String description, Calendar calendar) {
        super(type, title, description, calendar);

        // default config
        showsMinimums = true;
        showsMaximums = true;

        forceValues = new DomainPadder<>();
    }

    public void setShowsMaximums(boolean status) {
        this.showsMaximums = status;
    }

    public void setShowsMinimums(boolean status) {
        this.showsMinimums = status;
    }

    /**
     * One chart slot; month is zero-based as in Calendar, and a null max or min means that slot
     * has no reading of that kind.
     */
    static class PlotPoint implements Comparable {

        public int year;
        public int day;
        public int month;
        public Float value;
        public Float max;
        public Float min;

        /**
         * Epoch seconds of local midnight; set() keeps the current milliseconds, which the
         * division by 1000 drops.
         */
        public long getTimestamp() {
            Calendar calendar = Calendar.getInstance();

            calendar.set(year, month, day, 0, 0, 0);

            return calendar.getTimeInMillis() / 1000;
        }

        PlotPoint() {}

        PlotPoint(int year, int month, int day, Float value, Float max, Float min) {
            this.year = year;
            this.day = day;
            this.month = month;
            this.value = value;
            this.max = max;
            this.min = min;
        }

        @Override
        public String toString() {
            final StringBuilder sb = Log2.builder("PlotData{");
            sb.append("day=").append(day);
            sb.append(", month=").append(month);
            sb.append(", year=").append(year);
            sb.append(", value=").append(value);
            sb.append(", max=").append(max);
            sb.append(", min=").append(min);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Orders by year, then month, then day; a null argument makes this sort first, and a
         * non-PlotPoint argument throws ClassCastException at the cast.
         */
        @Override
        public int compareTo(Object other) {
            PlotPoint otherEntry = (PlotPoint) other;

            if (otherEntry == null) {
                return -1;
            }

            if (this.year < otherEntry.year) {
                return -1;
            } else if (this.year > otherEntry.year) {
                return 1;
            } else if (this.month < otherEntry.month) {
                return -1;
            } else if (this.month > otherEntry.month) {
                return 1;
            } else if (this.day < otherEntry.day) {
                return -1;
            } else if (this.day > otherEntry.day) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    protected void configureSeries() {
        // The three lists stay index-aligned with plotData, so bar i, max i and min i all describe
        // the same slot.
        List<Number>    plotDias = new ArrayList<>();
        List<Number>    plotMaximos = new ArrayList<>();
        List<Number>    plotMinimos = new ArrayList<>();

        for(PlotPoint point : plotData) {
            plotDias.add(point.value);
            plotMaximos.add(point.max);
            plotMinimos.add(point.min);
        }

        // Bars are padded with 0 while the max and min lists are padded with null.
        if (forceValues != null) {
            plotDias = forceValues.padToFullRange(plotDias, 0);
            plotMaximos = forceValues.padToFullRange(plotMaximos, null);
            plotMinimos = forceValues.padToFullRange(plotMinimos, null);
        }

        SimpleXYSeries dataBars = new SimpleXYSeries(plotDias, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Y Values");

        BarFormatter formatoBarras = new BarFormatter();
        formatoBarras.setPointLabelFormatter(new PointLabelFormatter());

        formatoBarras.configure(AppContext.getContext(), R.xml.z41barformat);

        plot.addSeries(dataBars, formatoBarras);

        String dbg = "Render Size" + plot.getRendererList().size();
        // Switches every bar renderer the plot holds, not only the one just added, to variable
        // width.
        for (XYSeriesRenderer renderer : plot.getRendererList()) {
            if (renderer instanceof BarRenderer) {
                BarRenderer barRenderer = (BarRenderer) renderer;
                barRenderer.setBarWidthStyle(BarRenderer.BarWidthStyle.VARIABLE_WIDTH);
            }
        }

        Log2.builder("guiFillData: type: ").append(scale.name()).append(", showsMinimums: ").append(showsMinimums)
                .append(", showsMaximums: ").append(showsMaximums).toString();

        // stepCount counts slots filled from rows plus estimated first extremes; when it is at
        // most one, the point format is used instead of the line format.
        if (showsMinimums) {
            addSeries(plotMinimos, "Y Mins",
                    (stepCount > 1) ?
                            R.xml.z41lineminformat :
                            R.xml.z41pointminformat);
        }

        if (showsMaximums) {
            addSeries(plotMaximos, "Y Maxs",
                    (stepCount > 1) ?
                            R.xml.z41linemaxformat :
                            R.xml.z41pointmaxformat);
        }

        // Runs after all series are built and receives the padded length.
        if (forceValues != null) {
            forceValues.forceEmptyValues(plotDias.size());
        }
    }

    @Override
    protected void populateData() {
        // An empty description yields one empty row, which the parse loop skips, so only the
        // zero-valued slots remain.
        if(description == null) {
            this.description = "";
        }

        String description = this.description;
        Map<Long, PlotPoint> data = new HashMap<>();

        // Example for LAST_MONTH with count 3 and calendar on the 10th: slots for the 10th, 9th
        // and 8th, each keyed by epoch seconds at calendar's time of day. Other scales never move
        // cal, so every pass overwrites the same key and a single slot remains.
        Calendar cal = (Calendar) calendar.clone();
        for(int n = 0; n < this.domainBounds.count; n++) {

            PlotPoint entry = new PlotPoint();
            entry.year = cal.get(Calendar.YEAR);
            entry.month = cal.get(Calendar.MONTH);   // 0-based, as getTimestamp expects
            entry.day = cal.get(Calendar.DATE);
            entry.value = 0F;
            data.put(cal.getTimeInMillis() / 1000, entry);

            if(this.scale == GraphDialog.ChartPeriod.LAST_MONTH) {
                // month view, step back day by day
                cal.add(Calendar.DATE, -1);
            }
            else if(this.scale == GraphDialog.ChartPeriod.LAST_YEAR) {
                cal.add(Calendar.MONTH, -1);
            }
        }

        Object[] logArgs = {scale.name(), data.size()};

        String[] values = description.split("\n");
        for(String row : values) {
            if("".equals(row)) continue;

            // Columns: 0 is the day, 1 the one-based month, 2 the year, 3 the value, 5 the max and
            // 6 the min; column 4 is not read. A row with fewer than seven columns or a
            // non-numeric field throws.
            String[] colData = row.split(" ");

            // Starting from calendar gives the key the same time of day, and for LAST_YEAR the
            // same day of month, as the slots built above.
            cal = (Calendar) calendar.clone();
            cal.set(Calendar.YEAR, Integer.parseInt(colData[2]));
            cal.set(Calendar.MONTH, Integer.parseInt(colData[1]) - 1); // indice 0
            if(this.scale == GraphDialog.ChartPeriod.LAST_MONTH) {
                cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(colData[0]));
            }

            // Null when the row's date falls outside the slots; such rows still update the
            // extremes but are not plotted.
            PlotPoint point = data.get(cal.getTimeInMillis() / 1000);

            float value = Float.parseFloat(colData[3]);
            float maximum = Float.parseFloat(colData[5]);
            float minimum = Float.parseFloat(colData[6]);

            PlotPoint dato = new PlotPoint(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                value,
                maximum,
                minimum
            );

            // Placeholders start with an early date and a null max and min, so the first
            // qualifying row replaces them.
            if (extremes.get(ExtremeKind.MAX) == null) {
                extremes.put(ExtremeKind.MAX, new PlotPoint());
            }

            if (extremes.get(ExtremeKind.MIN) == null) {
                extremes.put(ExtremeKind.MIN, new PlotPoint());
            }

            for (ExtremeKind eType : ExtremeKind.values()) {
                PlotPoint tdato = extremes.get(eType);

                log("recFirstDataPreviously: tdata: " + tdato);

                // The cutoff is calendar moved back by one step and truncated to midnight; a row
                // qualifies if it is on or before the cutoff and later than the date already
                // stored for this kind.
                final int        HOUR_BETWEEN_MEASURES = this.getStepSeconds();
                final long       fromTimestamp = this.calendar.getTimeInMillis() / 1000;
                final Calendar   oneIntervalBeforeNinety = Calendar.getInstance();
                oneIntervalBeforeNinety.setTimeInMillis((fromTimestamp - HOUR_BETWEEN_MEASURES) * 1000);
                oneIntervalBeforeNinety.set(Calendar.HOUR_OF_DAY, 0);
                oneIntervalBeforeNinety.set(Calendar.MINUTE, 0);
                oneIntervalBeforeNinety.set(Calendar.SECOND, 0);
                oneIntervalBeforeNinety.set(Calendar.MILLISECOND, 0);

                Calendar parsedDate = Calendar.getInstance();
                parsedDate.set(dato.year, dato.month, dato.day, 0, 0, 0);
                parsedDate.set(Calendar.MILLISECOND, 0);

                Calendar tDataDate = Calendar.getInstance();
                tDataDate.set(tdato.year, tdato.month, tdato.day, 0, 0, 0);
                parsedDate.set(Calendar.MILLISECOND, 0);

                if ((parsedDate.before(oneIntervalBeforeNinety) || parsedDate.equals(oneIntervalBeforeNinety)) &&
                    parsedDate.after(tDataDate)) {
                    tdato.year  = dato.year;
                    tdato.month = dato.month;
                    tdato.day   = dato.day;

                    if (eType == ExtremeKind.MAX) {
                        tdato.max = dato.max;
                    } else {
                        tdato.min = dato.min;
                    }
                }
            }

            // stepCount grows only for rows that land in a slot.
            if (point != null) {
                point.value = value;
                point.max = maximum;
                point.min = minimum;

                stepCount++;
            }
        }

        this.plotData = UiThread.sortedList(data.values());

        log("setFirstOutData: INIT");

        // Fills the first slot's missing min, then its missing max, through computeFirstValue. It
        // uses the first slot that has a reading of that kind, the stored extreme and the first
        // slot itself; each value filled adds one to stepCount.
        PlotPoint firstData = plotData.get(0);

        // estimates the missing extremes of the first point from the stored extremes
        firstOutData:
        if (firstData != null) {
            if (firstData.min  == null) {
                PlotPoint t_data_min = extremes.get(ExtremeKind.MIN);
                if (t_data_min != null && t_data_min.min != null) {
                    int index = 0;
                    PlotPoint first_TD = null;
                    for(PlotPoint td : plotData) {
                        index++;
                        if (td.min != null) {
                            first_TD = td;
                            break;
                        }
                    }

                    logFormatted("setFirstOutData: Encontrado un dato con valor en la posici\u00f3n '%s/%s'", index, plotData.size());

                    if (first_TD == null) {
                        // Leaves the whole labelled block, so the max estimate is also skipped
                        // when no slot has a min.
                        break firstOutData;
                    }

                    PlotValue
                        pv_dato = PlotValue.fromStats(first_TD, ExtremeKind.MIN),
                        pv_tdato = PlotValue.fromStats(t_data_min, ExtremeKind.MIN),
                        pv_dbg_dato = PlotValue.fromStats(firstData, ExtremeKind.MIN);

                    PlotValue
                        pv = computeFirstValue(pv_dato, pv_tdato, pv_dbg_dato);

                    if (pv != null) {
                        firstData.min = pv.value;
                        stepCount++;
                    }

                    logFormatted("setFirstOutData: init: %s", firstData);
                }
            }

            if (firstData.max == null) {
                PlotPoint t_data_max = extremes.get(ExtremeKind.MAX);
                if (t_data_max != null && t_data_max.max != null) {
                    int index = 0;
                    PlotPoint first_TD = null;
                    for(PlotPoint td : plotData ) {
                        index++;
                        if (td.max != null) {
                            first_TD = td;
                            break;
                        }
                    }

                    log(String.format("Encontrado un dato con valor en la posici\u00f3n '%s/%s'", index, plotData.size()));
                    if (first_TD != null) {
                        log(Log2.builder("Current Date: [").append(UiThread.formatDate(calendar)).append("]").toString());

                        PlotValue
                            pv_dato    = PlotValue.fromStats(first_TD, ExtremeKind.MAX),
                            pv_tdato   = PlotValue.fromStats(t_data_max, ExtremeKind.MAX),
                            pv_dbg_dato = PlotValue.fromStats(firstData, ExtremeKind.MAX);

                        PlotValue pv = computeFirstValue(pv_dato, pv_tdato, pv_dbg_dato);
                        if (pv != null) {
                            firstData.max = pv.value;
                            stepCount++;
                        }

                        log("setFirstOutData: END");
                    }
                }
                else {
                    log("setFirstOutData: END");
                }
            }
            else {
                log("setFirstOutData: END");
            }
        }
        else {
            log("setFirstOutData: END");
        }

        log("setDataCompleted");

        // Linear gap filling, for example maxes [10, null, null, 16]: the gap opens at index 1
        // with tempLast 10, and at index 3 the step is (16 - 10) / (3 - 1 + 1) = 2, giving 12 and
        // 14. Nulls before the first reading or after the last one stay null.
        int count = plotData.size();

        boolean valid = false;
        float tempLast = 0;
        int indexLast = -1;
        for (int n = 0; n < count; n++) {
            PlotPoint dato = plotData.get(n);

            if (dato.max != null) {
                valid = true;
            }

            if (valid) {
                // plotData[n - 1] always has a max here, because valid means an earlier reading
                // exists and a gap that opened earlier would still have indexLast set.
                if (dato.max == null && indexLast == -1) {
                    tempLast = plotData.get(n - 1).max;
                    indexLast = n;
                }

                if (indexLast != -1 && dato.max != null) {
                    float incTemp = (dato.max - tempLast)/(n - indexLast + 1);

                    for (int i = indexLast, j = 1; i < n; i++, j++) {
                        PlotPoint dato_tempLast = plotData.get(i);
                        dato_tempLast.max = (j * incTemp) + tempLast;
                    }

                    indexLast = -1;
                    tempLast = 0;
                }
            }
        }

        // The same pass repeated for min values.
        valid = false;
        tempLast = 0;
        indexLast = -1;
        for (int n = 0; n < count; n++) {
            PlotPoint dato = plotData.get(n);

            if (dato.min != null) {
                valid = true;
            }

            if (valid) {
                if (dato.min == null && indexLast == -1) {
                    tempLast = plotData.get(n - 1).min;
                    indexLast = n;
                }

                if (indexLast != -1 && dato.min != null) {
                    float incTemp = (dato.min - tempLast)/(n - indexLast + 1);

                    for (int i = indexLast, j = 1; i < n; i++, j++) {
                        PlotPoint dato_tempLast = plotData.get(i);
                        dato_tempLast.min = (j * incTemp) + tempLast;
                    }

                    indexLast = -1;
                    tempLast = 0;
                }
            }
        }
    }

    @Override
    public void configureAxes() {
        // The range covers every non-null value, max and min in every slot; for example, one slot
        // with value 5, max 8 and min 2 and nulls elsewhere gives [2, 8]. With no readings at all,
        // both bounds fall back to 0.
        minValue = null;
        maxValue = null;

        for(PlotPoint point : plotData) {

            if(point.max != null && (maxValue == null || maxValue < point.max)) {
                maxValue = point.max;
            }

            if(point.value != null &&
                (maxValue == null || maxValue < point.value)) {
                maxValue = point.value;
            }

            if(point.min != null &&
                    (maxValue == null || maxValue < point.min)) {
                maxValue = point.min;
            }

            if(point.max != null &&
                    (minValue == null || minValue > point.max)) {
                minValue = point.max;
            }

            if(point.value != null &&
                    (minValue == null || minValue > point.value)) {
                minValue = point.value;
            }

            if(point.min != null &&
                    (minValue == null || minValue > point.min)) {
                minValue = point.min;
            }
        }

        if(minValue == null) {
            minValue = 0F;
        }

        if(maxValue == null) {
            maxValue = 0F;
        }

        log(Log2.builder("setMinMax[").append(minValue).append(", ").append(maxValue).append("]").toString());
    }
}
