/*
 * Builds a styled androidplot XYPlot for a time chart over one GraphDialog.ChartPeriod, leaving
 * data, axes and series to subclasses. initPlot runs a fixed sequence: truncate the shared
 * calendar, create and style the plot, and set domain subdivisions and a TimeLabelFormat built
 * from that calendar. It then lets an optional DomainPadder swap in padded subdivisions and
 * labels, and calls populateData, configureAxes, setRangeBounds on minValue and maxValue,
 * configureSeries and applyMargins. The label format returns precomputed strings in call order
 * instead of formatting the value it receives. DomainPadder re-reads the chart's plot, formatter,
 * scale and calendar whenever it acts.
 */
package unnamed;

import android.graphics.Color;

import com.androidplot.ui.widget.TextLabelWidget;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYStepMode;
import com.selletra.z41.AppContext;
import com.selletra.z41.R;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class AbstractPlotChart {

    protected XYPlot plot;
    protected AxisBounds rangeBounds = new AxisBounds();
    protected AxisBounds domainBounds = new AxisBounds();
    protected int stepCount = 0;

    protected GraphDialog.ChartPeriod scale;
    protected String title;
    protected String description;

    private TimeLabelFormat domainFormat;
    /**
     * Optional padder. A subclass must assign it before initPlot for padded subdivisions and
     * labels to apply, and month and year labels read its rightPad to set their phase.
     */
    protected DomainPadder<?> forceValues;
    /**
     * Held by reference, so initPlot truncates the caller's Calendar object in place. Label
     * building and the padder work on clones.
     */
    protected Calendar calendar;
    /**
     * The subclass must set these before initPlot reaches setRangeBounds, because a null is
     * unboxed into a float array there and throws NullPointerException.
     */
    public Float minValue;
    public Float maxValue;

    protected static enum ExtremeKind {
        MIN,
        MAX
    }

    /**
     * Subdivision count, and matching label count, for each period. The padder adds one to each.
     */
    enum DomainSpan {
        LAST_SIX_HOURS(7),
        LAST_DAY(7),
        LAST_WEEK(8),
        LAST_MONTH(32),
        LAST_YEAR(13);

        public int value;
        DomainSpan(int value) { this.value = value; }
    }

    /**
     * A time and value pair taken from a stats point or a sample. A null value marks a missing
     * point, which computeFirstValue refuses to extrapolate from.
     */
    protected static class PlotValue {
        private PlotValue() { }

        public static PlotValue fromStats(DailyPlotChart.PlotPoint pair, ExtremeKind kind) {
            PlotValue value = new PlotValue();
            value.time = pair.getTimestamp();
            switch (kind) {
                case MIN: value.value = pair.min; break;
                case MAX: value.value = pair.max; break;
            }
            return value;
        }

        public static PlotValue fromSample(TimeSeriesChart.Sample pair) {
            PlotValue value = new PlotValue();
            value.time = pair.timestamp;
            value.value = pair.value;
            return value;
        }

        public Long time;
        public Float value;
    }

    /**
     * In rangeBounds, count is the number of tick values from min to max inclusive, as computed by
     * setRangeBounds.
     */
    class AxisBounds {
        public double min = 0;
        public double max = 0;
        public int count = 0;

        public void reset() {
            min = max = 0;
            count = 0;
        }
    }

    /**
     * Extrapolates a value at first.time along the straight line from out to in. Returns null when
     * either end has no value or the two ends are less than one step apart.
     */
    protected PlotValue computeFirstValue(PlotValue in,
                                          PlotValue out,
                                          PlotValue first)
    {
        log(String.format("OUT         : '%s'", out));
        log(String.format("FIRST       : '%s'", first));
        log(String.format("IN          : '%s'", in));

        if (in.value == null || out.value == null) {
            return null;
        }

        // Time differences are cast to int and divided by a step in seconds: 60 for six hours and
        // a day, 3600 for a week, 86400 for a month, and 31 days for a year.
        int delta = (int)(in.time - out.time);
        int firstTimeDelta = (int)(in.time - first.time);

        int stepSeconds = 0;
        switch (scale) {
            case LAST_SIX_HOURS:
            case LAST_DAY: stepSeconds = 3600 / 60; break;
            case LAST_WEEK: stepSeconds = 3600; break;
            case LAST_MONTH: stepSeconds = 86400; break;
            case LAST_YEAR: stepSeconds = 86400*31; break;
        }

        // Integer division. For example, on LAST_WEEK, in.time - out.time = 7200 gives count 2,
        // values 10 and 4 give deltaValue 3, and a first time 3600 before in gives multi 1 and a
        // result of 10 - 3 = 7.
        int count = delta / stepSeconds;
        if (count == 0) {
            return null;
        }

        float deltaValue = (in.value - out.value) / (float)count;
        // Divided as ints before widening, so a partial step is dropped: 5400 seconds at a 3600
        // step gives multi 1, not 1.5.
        float multi = firstTimeDelta / stepSeconds;

        float x = 0f;
        x += deltaValue * multi;

        PlotValue value = new PlotValue();
        value.time = first.time;
        value.value = in.value - x;

        log("Value to first   : " + value.value);

        return value;
    }

    /**
     * Only stores the arguments; nothing is built until initPlot.
     */
    protected AbstractPlotChart(GraphDialog.ChartPeriod period, String title, String description, Calendar calendar) {
        this.scale = period;
        this.title = title;
        this.description = description;
        this.calendar = calendar;
    }

    public void initPlot() {
        // Truncate the calendar to the resolution of the period
        calendar.set(Calendar.SECOND, 0);
        // Zeroes the fields below the period's resolution: minutes for a week, hour and minute for
        // a month, and also the day of month for a year.
        switch (scale) {
            case LAST_SIX_HOURS:
            case LAST_DAY: break;
            case LAST_WEEK: calendar.set(Calendar.MINUTE, 0); break;
            case LAST_MONTH: {
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                break;
            }
            case LAST_YEAR: {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                break;
            }
        }
        calendar.set(Calendar.SECOND, 0);

        plot = new XYPlot(AppContext.getContext(), "");

        plot.setUserRangeOrigin(0);

        plot.setRangeBoundaries(0, BoundaryMode.AUTO, 0, BoundaryMode.AUTO);

        plot.getLegendWidget().setVisible(false);

        plot.getGraphWidget().getDomainLabelPaint().setColor(Color.WHITE);
        plot.getGraphWidget().getRangeLabelPaint().setColor(Color.WHITE);

        plot.getGraphWidget().getDomainLabelPaint().setTextSize(UiThread.getDimension(R.dimen.graph_axis_text_size));
        plot.getGraphWidget().getRangeLabelPaint().setTextSize(UiThread.getDimension(R.dimen.graph_axis_text_size));

        plot.getBackgroundPaint().setColor(Color.BLACK);
        plot.getGraphWidget().getBackgroundPaint().setColor(Color.BLACK);
        plot.getGraphWidget().getGridBackgroundPaint().setColor(Color.BLACK);

        plot.getGraphWidget().getRangeGridLinePaint().setColor(Color.DKGRAY);
        plot.getGraphWidget().getDomainGridLinePaint().setColor(Color.DKGRAY);

        plot.getGraphWidget().getRangeOriginLinePaint().setColor(Color.DKGRAY);
        plot.getGraphWidget().getDomainOriginLinePaint().setColor(Color.DKGRAY);

        plot.getTitleWidget().setText(title);

        TextLabelWidget title = plot.getTitleWidget();
        title.getLabelPaint().setTextSize(UiThread.getDimension(R.dimen.graph_axis_text_size));
        title.setMarginTop(UiThread.getDimension(R.dimen.graph_title_margin));
        // Width is estimated at 20 units per title character, not measured from the paint.
        title.setWidth(title.getText().length()*20);
        title.setHeight(UiThread.getDimension(R.dimen.graph_title_height));

        domainBounds.reset();

        // Domain slot count per period: 360 for six hours, 1440 for a day, 168 for a week, 31 for
        // a month and 12 for a year. Min and max stay 0 from reset.
        switch (scale) {
            case LAST_SIX_HOURS: domainBounds.count = 360; break;
            case LAST_DAY: domainBounds.count = 24*60; break;
            case LAST_WEEK: domainBounds.count = 24*7; break;
            case LAST_MONTH: domainBounds.count = 31; break;
            case LAST_YEAR: domainBounds.count = 12; break;
        }

        // Maps the period to its DomainSpan, with LAST_SIX_HOURS as the fallback, giving 7, 7, 8,
        // 32 or 13 subdivisions. These equal the label count TimeLabelFormat builds, so each pass
        // over the ticks wraps its index back to the first label.
        plot.setDomainStep(XYStepMode.SUBDIVIDE, (scale == GraphDialog.ChartPeriod.LAST_DAY ? DomainSpan.LAST_DAY : scale == GraphDialog.ChartPeriod.LAST_WEEK ? DomainSpan.LAST_WEEK : scale == GraphDialog.ChartPeriod.LAST_MONTH ? DomainSpan.LAST_MONTH : scale == GraphDialog.ChartPeriod.LAST_YEAR ? DomainSpan.LAST_YEAR : DomainSpan.LAST_SIX_HOURS).value);

        // Built after truncation so the labels follow the rounded calendar. It must exist before
        // the padder runs, because applyDomainStep writes its labels into this same formatter.
        domainFormat = new TimeLabelFormat(scale, calendar);
        plot.getGraphWidget().setDomainValueFormat(domainFormat);

        // Replaces the subdivisions with span + 1 and the labels with a set built with one padding
        // slot.
        if (forceValues != null) {
            forceValues.applyDomainStep();
        }

        populateData();

        configureAxes();

        // minValue and maxValue must have been set by populateData or configureAxes before this
        // point.
        setRangeBounds(new float[]{ minValue, maxValue });

        configureSeries();

        applyMargins();
    }

    public void setRangeBounds(float[] raw) {
        // raw[0] is read as the minimum and raw[1] as the maximum; the cleared bounds are replaced
        // below by a new AxisBounds.
        rangeBounds.min = rangeBounds.max = rangeBounds.count = 0;
        // For months and years the range is anchored at zero: padding is added only on a side
        // where the data goes past zero, so 0 always stays inside.
        boolean keepSign = scale == GraphDialog.ChartPeriod.LAST_YEAR || scale == GraphDialog.ChartPeriod.LAST_MONTH;
        float min = 0;
        float max = 0;
        float minx = min;
        float maxx = max;

        undefined: {
            // Both zero counts as no data and yields a default range of 0 to 10.
            if (raw[0] == 0 && raw[1] == 0) {
                int defaultRange = 10;
                minx = min = 0;
                maxx = max = defaultRange;
                break undefined;
            }

            if (keepSign) {
                min = max = 0;
                if (!(raw[1] <= 0)) max = raw[1] + (raw[1] - raw[0])*.05f;
                if (!(raw[0] >= 0)) min = raw[0] - (raw[1]-raw[0])*.05f;
            }
            else {
                // Evaluating boundaries while keeping sign
                {
                    // Pads by 5 percent of the span on each side, clamping a side to 0 if padding
                    // would carry it across zero. For example, raw 3 to 47 gives 0.8 to 49.2,
                    // while raw 1 to 47 gives 0 to 49.3.
                    max = raw[1] + (raw[1] - raw[0]) * .05f;
                    if (max > 0 && raw[1] <= 0) {
                        max = 0;
                    }
                    min = raw[0] - (raw[1] - raw[0]) * .05f;
                    if (min < 0 && raw[0] >= 0) {
                        min = 0;
                    }
                }
            }

            minx = min;
            maxx = max;

            // Widen the range by 2.5 on each side if it spans less than 5
            if (5 > (Math.abs(raw[1] - raw[0]))) {
                minx = min - 2.5f;
                maxx = max + 2.5f;
            }
        }

        // separation = 9 for a total of 10 values and 9 intervals
        float range = maxx - minx;
        float separation = 9.0f;

        // For min ≤ max input the range is at least 5 here, so the logarithm below is defined.
        float deltaStep = range / separation;

        double step = deltaStep;
        // Rounds the step up to the smallest of 1, 2, 5 or 10 times the power of ten at or below
        // it. Raw 3 to 47 gives range 48.4, step about 5.38, exponent 0 and k = 10.
        double exp = Math.floor(Math.log10(step));

        double k = 1;
        if (step < Math.pow(10, exp)*1) {
            k = Math.pow(10, exp)*1;
        }
        else if (step < Math.pow(10, exp)*2) {
            k = Math.pow(10, exp)*2;
        }
        else if (step < Math.pow(10, exp)*5) {
            k = Math.pow(10, exp)*5;
        }
        else {
            k = Math.pow(10, exp)*10;
        }

        AxisBounds bounds = new AxisBounds();
        // Snaps the bounds outward to multiples of k and counts ticks inclusively: the same
        // example gives 0 to 50 and count 50 / 10 + 1 = 6.
        bounds.min = Math.floor(minx / k) * k;
        bounds.max = Math.ceil(maxx / k) * k;
        bounds.count = (int)((bounds.max - bounds.min) / k + 1d);
        rangeBounds = bounds;

        Double viewMin = rangeBounds.min;
        Double viewMax = rangeBounds.max;
        double viewIcr = rangeBounds.count;
        plot.setRangeBottomMax(viewMin);
        plot.setRangeBottomMin(viewMin);
        plot.setRangeTopMax(viewMax);
        plot.setRangeTopMin(viewMax);
        // The tick count, not the spacing k, is passed as the step value.
        plot.setRangeStepValue(viewIcr);
        // Range labels show whole numbers only.
        plot.setRangeValueFormat(new DecimalFormat("#"));
    }

    /**
     * Returns the character count of the wider integer-truncated range bound, minus sign included,
     * so bounds -20 to 50 give 3. It reads rangeBounds, so it must run after setRangeBounds.
     */
    private int maxDigitCount() {
        int minimum = 0;
        int maximum = 0;
        switch (scale) {
            case LAST_SIX_HOURS:
            case LAST_DAY:
            case LAST_WEEK: {
                minimum = String.format("%d", (int)this.minValue.intValue()).length();
                maximum = String.format("%d", (int)this.maxValue.intValue()).length();
            } break;
        }
        int leftLen = String.format("%d", (int)rangeBounds.min).length();
        int rightLen = String.format("%d", (int)rangeBounds.max).length();
        return leftLen > rightLen ? leftLen : rightLen;
    }

    protected abstract void populateData();
    protected abstract void configureAxes();
    protected abstract void configureSeries();

    public XYPlot getPlot() { return plot; }

    protected void log(String message) {
        // Debug output is disabled
    }

    protected void logFormatted(String message, Object... args) {
        String.format("[" + scale.name() + "] " + message, args);
    }

    /**
     * Y_VALS_ONLY makes each value's list index its x position, so leading fill values shift every
     * point right by that many slots. Point style comes from the XML resource xmlID, and plot must
     * already exist.
     */
    protected void addSeries(List<? extends Number> data, String name, int xmlID) {
        SimpleXYSeries series = new SimpleXYSeries(
                data,
                SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,
                name);

        LineAndPointFormatter formatter = new LineAndPointFormatter();
        formatter.setPointLabelFormatter(new PointLabelFormatter());
        formatter.configure(AppContext.getContext(), xmlID);

        plot.addSeries(series, formatter);
    }

    /**
     * Returns the whole period's length in seconds, from 21600 for six hours to 365 days for a
     * year, not the per-point step used in computeFirstValue.
     */
    protected int getStepSeconds() {
        int stepSeconds = 0;

        switch (scale) {
            case LAST_SIX_HOURS: stepSeconds = 86400 / 4; break;
            case LAST_DAY: stepSeconds = 86400; break;
            case LAST_WEEK: stepSeconds = 86400 * 7; break;
            case LAST_MONTH: stepSeconds = 86400 * 31; break;
            case LAST_YEAR: stepSeconds = 86400 * 365; break;
        }

        return stepSeconds;
    }

    /**
     * Left margin grows with the range label width: a margin of 10 with bounds 0 to 50 gives l =
     * 20. Right margin shrinks from 5 margins for six hours and a day to 3 for a month or a year.
     */
    public void applyMargins() {
        int margin = (int)UiThread.getDimension(R.dimen.graph_margin);
        int l = margin * 2, t = margin * 3, r = margin, b = margin * 3;

        switch (scale) {
            case LAST_SIX_HOURS: {
                l = margin * maxDigitCount();
                r = margin * 5;
                break;
            }
            case LAST_DAY: {
                l = margin * maxDigitCount();
                r = margin * 5;
                break;
            }
            case LAST_WEEK: {
                l = margin * maxDigitCount();
                r = margin * 4;
                break;
            }
            case LAST_MONTH: {
                l = margin * maxDigitCount();
                r = margin * 3;
                break;
            }
            case LAST_YEAR: {
                l = maxDigitCount() * margin;
                r = margin * 3;
                break;
            }
        }

        plot.getGraphWidget().setMargins(l, t, r, b);
    }

    /**
     * Ignores the value it is asked to format and returns the next stored label, wrapping after
     * the last. Correct labels depend on the plot asking once per tick, left to right, with the
     * label count equal to the subdivision count.
     */
    private class TimeLabelFormat extends Format {
        private static final long serialVersionUID = -3140510732607985502L;

        private String[] labels;
        private Calendar calendar;

        private int index = 0;
        private int padding = 0;

        @Override
        public StringBuffer format(Object object, StringBuffer buffer, FieldPosition field) {
            // Also restarts at 0 after setLabels installs a shorter array.
            if (index >= labels.length || index < 0) index = 0;
            buffer.append(labels[index++]);
            return buffer;
        }

        private void buildLabels(GraphDialog.ChartPeriod period, Calendar calendar) {
            // The clone keeps the label walk from moving the chart's calendar.
            this.calendar = (Calendar)calendar.clone();

            switch (period) {
                case LAST_SIX_HOURS:
                case LAST_DAY: {
                    labels = new String[DomainSpan.LAST_DAY.value + padding];

                    final int stepCount = labels.length;
                    // Six hours starts 6 hours back and steps 1 hour; a day starts 24 back and
                    // steps 4. At 14:37 a day chart reads 14:00, 18:00, 22:00, 02:00, 06:00,
                    // 10:00, 14:00.
                    int hourDelta = 6, calendarStep = 1;
                    if (AbstractPlotChart.this.scale == GraphDialog.ChartPeriod.LAST_DAY) {
                        hourDelta = 24; calendarStep = 4;
                    }

                    this.calendar.add(Calendar.HOUR, -hourDelta);
                    for (int index = 0 ; index < stepCount ; ++index) {
                        labels[index] = String.format("%02d:00", this.calendar.get(Calendar.HOUR_OF_DAY));
                        this.calendar.add(Calendar.HOUR_OF_DAY, calendarStep);
                    }
                    break;
                }
                case LAST_WEEK: {
                    labels = new String[DomainSpan.LAST_WEEK.value + padding];
                    String[] days = UiThread.getString(R.string.WEEKDAYS_ABR).split(",");

                    // Move the calendar back one day per weekday name
                    this.calendar.add(Calendar.DAY_OF_MONTH, -days.length);

                    // Position of the first label's weekday in the name list
                    int baseDay = (this.calendar.get(Calendar.DAY_OF_WEEK) + 5) % days.length;

                    // With seven names, DAY_OF_WEEK maps Monday (2) to 0 and Sunday (1) to 6. The
                    // 8 labels then run one past a full week, so the first and last show the same
                    // weekday.
                    final int len = labels.length;
                    for (int index = 0 ; index < len; ++index) {
                        labels[index] = days[(baseDay + index) % days.length];
                    }
                    break;
                }
                case LAST_MONTH: {
                    // The size uses the constructor's padding, while the alignment below uses the
                    // padder's rightPad, assigned after sizing.
                    labels = new String[DomainSpan.LAST_MONTH.value + padding];

                    // Move the calendar back 31 days
                    this.calendar.add(Calendar.DAY_OF_MONTH, -31);

                    // Padding comes from the domain padder, if any
                    padding = 0;
                    if (forceValues != null) {
                        padding = forceValues.rightPad;
                    }

                    for (int index = 0 ; index < labels.length; ++index) {
                        // Labels every fourth day, phased so slot length - 1 - padding is
                        // labelled. With no padder, 32 slots give labels at 3, 7, … 31, and slot
                        // 31 is the calendar's own day. In the padded set with forceValues set, 33
                        // slots give the same indices and slot 32 stays blank.
                        if (index % 4 == (labels.length - 1 - padding) % 4) {
                            final int value = this.calendar.get(Calendar.DAY_OF_MONTH);
                            labels[index] = String.format("%s", value);
                        }
                        else {
                            labels[index] = "";
                        }
                        this.calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }

                    break;
                }
                case LAST_YEAR: {
                    labels = new String[DomainSpan.LAST_YEAR.value + padding];
                    String[] months = UiThread.getString(R.string.MONTH_ABR).split(",");

                    // Move the calendar back one month per month name
                    this.calendar.add(Calendar.MONTH, -months.length);

                    // Padding comes from the domain padder, if any
                    padding = 0;
                    if (forceValues != null) {
                        padding = forceValues.rightPad;
                    }

                    for (int index = 0 ; index < labels.length; ++index) {
                        if (index % 2 == (labels.length - 1 - padding) % 2) {
                            // Names are looked up by Calendar.MONTH, 0 to 11, so the list needs at
                            // least twelve entries. With twelve names and no padder, 13 slots
                            // label the even indices 0 to 12, and slot 12 is the calendar's own
                            // month.
                            labels[index] = String.format("%s", months[this.calendar.get(Calendar.MONTH)]);
                        }
                        else {
                            labels[index] = "";
                        }
                        this.calendar.add(Calendar.MONTH, 1);
                    }
                    break;
                }
            }
        }

        public TimeLabelFormat(GraphDialog.ChartPeriod scale, Calendar calendar) {
            buildLabels(scale, calendar);
        }

        /**
         * padding is assigned before buildLabels because it sizes the label arrays.
         */
        public TimeLabelFormat(GraphDialog.ChartPeriod scale, Calendar calendar, int padding) {
            this.padding = padding;
            buildLabels(scale, calendar);
        }

        /**
         * Lets the padder put a padded set into the formatter already registered with the plot.
         */
        public void setLabels(String[] labels) {
            this.labels = labels;
        }

        public String[] getLabels() {
            return this.labels;
        }

        @Override
        public Object parseObject(String object, ParsePosition pos) {
            return null;
        }
    };

    /**
     * Pads data lists and labels so the domain gains spare slots at its ends. It acts on the
     * enclosing chart's state, copied again by each public method except forceEmptyValues.
     */
    public class DomainPadder<T extends Comparable<T>> {

        private XYPlot plot;
        private TimeLabelFormat formatter;
        private GraphDialog.ChartPeriod scale;
        private Calendar calendar;

        /**
         * Fill slots per side for padToFullRange. Month and year labels also read rightPad to keep
         * their phase.
         */
        private int leftPad = 1, rightPad = 1;

        public DomainPadder() {
            copyState();
        }

        /**
         * Returns a new list of fills, then the original, then fills. For example, [5, 7] with 1,
         * 1 and 0 gives [0, 5, 7, 0]; the input list is left as it was.
         */
        private List<Number> padList(List<Number> original, int left, int right, Number value) {
            List<Number> result = new ArrayList<Number>();
            for (int index = 0 ; index < left ; ++index) {
                result.add(value);
            }
            for (Number item : original) {
                result.add(item);
            }
            for (int index = 0 ; index < right ; ++index) {
                result.add(value);
            }
            return result;
        }

        /**
         * Called by initPlot after the formatter is registered. Span + 1 subdivisions and labels
         * built with one padding slot keep both counts equal, for example 33 for a month.
         */
        public void applyDomainStep() {
            copyState();

            int domainStep = 0;
            switch (scale) {
                case LAST_SIX_HOURS: domainStep = DomainSpan.LAST_SIX_HOURS.value + 1; break;
                case LAST_DAY: domainStep = DomainSpan.LAST_DAY.value + 1; break;
                case LAST_WEEK: domainStep = DomainSpan.LAST_WEEK.value + 1; break;
                case LAST_MONTH: domainStep = DomainSpan.LAST_MONTH.value + 1; break;
                case LAST_YEAR: domainStep = DomainSpan.LAST_YEAR.value + 1; break;
            }

            plot.setDomainStep(XYStepMode.SUBDIVIDE, domainStep);

            TimeLabelFormat paddedFormat = new TimeLabelFormat(scale, calendar, 1);

            formatter.setLabels(paddedFormat.getLabels());
        }

        /**
         * Only month and year are padded; every other period returns null, so callers must check.
         */
        public List<Number> padToFullRange(List<Number> original, Number nullvalue) {
            if (scale != GraphDialog.ChartPeriod.LAST_YEAR && scale != GraphDialog.ChartPeriod.LAST_MONTH) {
                return null;
            }

            copyState();

            return padList(original, leftPad, rightPad, nullvalue);
        }

        /**
         * Covers week, day and six hours only; other periods return null.
         */
        public List<Number> padByTimeOffset(List<Number> original, Number nullvalue, long baseTime) {
            if (scale != GraphDialog.ChartPeriod.LAST_WEEK && scale != GraphDialog.ChartPeriod.LAST_DAY && scale != GraphDialog.ChartPeriod.LAST_SIX_HOURS) {
                return null;
            }

            copyState();

            // Fill slot length and window length: 60 and 3600 for six hours, 60 and 14400 for a
            // day, 3600 and 86400 for a week.
            int offseting = 60;
            int rangeLen = 3600;
            switch (scale) {
                case LAST_WEEK: offseting = 3600; rangeLen = 86400; break;//86400 = seconds in a day
                case LAST_DAY: rangeLen = 14400; break;//14400 = seconds in 4 hours
            }

            // Offset of the base time within the current interval
            long modOffset = baseTime % (scale == GraphDialog.ChartPeriod.LAST_DAY ? rangeLen / 4 : rangeLen);

            // A day reduces baseTime modulo 3600, not its 14400 window. A remainder of 1800 gives
            // 30 left and (14400 - 1800) / 60 = 210 right fills on a day, and 30 and 30 on six
            // hours; a week remainder of 43200 gives 12 and 12.
            int off = (int)modOffset;
            int left = off / offseting;
            int right = (rangeLen - off) / offseting;

            return padList(original, left, right, nullvalue);
        }

        // Adds a transparent series of zeros so the domain shows the given number of values
        public void forceEmptyValues(int count) {
            // Y_VALS_ONLY places the zeros at x from 0 to count - 1. addSeries uses the chart's
            // plot directly, so initPlot must have created it.
            List<Number> values = new ArrayList<Number>();
            for (int index = 0 ; index < count ; ++index) {
                values.add(0);
            }
            addSeries(values, "EMPTY FORCE VALUES", R.xml.z41barformatransparent);
        }

        /**
         * plot and domainFormat stay null until initPlot sets them, so a padder built earlier
         * depends on these repeated copies.
         */
        private void copyState() {
            // Copy the chart's current state
            plot = AbstractPlotChart.this.plot;
            formatter = AbstractPlotChart.this.domainFormat;
            scale = AbstractPlotChart.this.scale;
            calendar = (Calendar)AbstractPlotChart.this.calendar.clone();
        }
    }
}
