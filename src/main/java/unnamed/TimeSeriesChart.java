/*
 * Turns newline-separated "seconds value" text into a fixed grid of time samples for a chart.
 * populateData lays out one empty Sample per domain step, counting back from calendar, and fills
 * those whose bucketed time matches a parsed reading. It may then seed an empty first sample from
 * the last reading before the range, and it fills gaps between known values linearly.
 * configureSeries and configureAxes read the resulting points, so populateData must run before
 * either.
 */
package unnamed;

import com.selletra.z41.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeSeriesChart extends AbstractPlotChart {

    /**
     * Newest reading older than the shown range; starts at time 0 and is not reset between
     * populateData calls.
     */
    Sample lastPoint = new Sample(0, null);
    private List<Sample> points;

    public TimeSeriesChart(GraphDialog.ChartPeriod period, String label, String description, Calendar calendar) {
        super(period, label, description, calendar);
        forceValues = new DomainPadder<>();
    }

    @Override
    protected void populateData() {
        Sample point;
        if (description == null) {
            description = "";
        }

        Map<Long, Sample> map = new HashMap<Long, Sample>();

        // Works on a copy so that stepping back does not move the chart's own calendar.
        Calendar auxCalendar = (Calendar) calendar.clone();
        boolean primero = true;

        for (int i = 0; i < this.domainBounds.count; i++) {
            Sample dataPoint = new Sample();

            // On LAST_WEEK the first step also keys a sample at calendar's own time, so the map
            // ends with count+1 entries; calendar 36000 and count 3 give 36000, 32400, 28800 and
            // 25200.
            if (primero && this.scale == GraphDialog.ChartPeriod.LAST_WEEK) {
                dataPoint.timestamp = auxCalendar.getTimeInMillis() / 1000;
                map.put(dataPoint.timestamp, dataPoint);
                primero = false;
            }

            // Any other period never moves the copy, so every step shares one key and the map
            // holds a single sample.
            if (this.scale == GraphDialog.ChartPeriod.LAST_SIX_HOURS || this.scale == GraphDialog.ChartPeriod.LAST_DAY) {
                auxCalendar.add(Calendar.MINUTE, -1);
            } else if (this.scale == GraphDialog.ChartPeriod.LAST_WEEK) {
                auxCalendar.add(Calendar.HOUR, -1);
            }

            dataPoint.timestamp = auxCalendar.getTimeInMillis() / 1000;

            map.put(dataPoint.timestamp, dataPoint);
        }

        Object[] logArgs = {scale.name(), map.size()};

        // Each non-empty line must be "seconds value" split by a single space; any other shape
        // throws from parsing or indexing.
        for (String line : description.split("\n")) {
            if (!"".equals(line)) {
                String[] fields = line.split(" ");
                Long time = Long.parseLong(fields[0]);

                //a) Agrupamos los datos de las últimas 6 horas a minutos y los de la semana/día a horas
                if (this.scale == GraphDialog.ChartPeriod.LAST_SIX_HOURS || this.scale == GraphDialog.ChartPeriod.LAST_DAY) {
                    // Floors to the minute, so 7265 becomes 7260. A reading only finds a sample if
                    // calendar itself sits on a bucket boundary.
                    time = (time) - (time % 60);
                } else if (this.scale == GraphDialog.ChartPeriod.LAST_WEEK) {
                    // Floors to the hour, so 7265 becomes 7200.
                    time = (time) - (time % 3600);
                }

                Float value = Float.parseFloat(fields[1]);

                //Guardamos el último dato anterior al rango por si faltan datos al inicio
                if (time != null && value != null) {
                    // rangeStart is the oldest shown second; of the readings before it, the newest
                    // one is kept in lastPoint.
                    long rangeStart = calendar.getTimeInMillis() / 1000 - getRange();
                    if (time < rangeStart && time > lastPoint.timestamp) {
                        lastPoint.timestamp = time;
                        lastPoint.value = value;
                    }
                }

                point = map.get(time);

                // Several readings in one bucket overwrite each other's value, yet each one adds
                // to stepCount.
                if (point != null) {
                    //Si el dato pertenece a la grafica realizamos el mapeo y añadimos el dato a la lista
                    point.value = value;
                    stepCount++;
                }

            }
        }

        points = UiThread.sortedList(map.values());

        log(String.format("setFirstOutData %s INIT", scale.name()));
        // Needs at least one sample, so domainBounds.count must be positive outside LAST_WEEK.
        Sample firstData = points.get(0);
        log(String.format("Primer dato del rango: '%s'", firstData));
        // A start value is sought only when the oldest sample has no reading and an older
        // out-of-range reading exists. It is computed from the first filled sample, lastPoint and
        // the empty sample.
        if (firstData != null && firstData.value == null && lastPoint != null && lastPoint.value != null) {
            Sample firstDataWithData = null;
            int position = 0;

            for (Sample data : points) {
                // position is one-based and used only in the log line below.
                position++;

                if (data.value != null) {
                    firstDataWithData = data;
                    break;
                }
            }

            log(String.format("Encontrado un dato con valor en la posición '%s/%s'", position, points.size()));
            if (firstDataWithData != null) {//Existe algún dato con valor

                log(Log2.builder("Current Date: [").append(UiThread.formatDate(calendar)).append("]").toString());
                PlotValue valorPrimero = computeFirstValue(PlotValue.fromSample(firstDataWithData), PlotValue.fromSample(lastPoint), PlotValue.fromSample(firstData));

                if (valorPrimero != null) {
                    firstData.value = valorPrimero.value;
                }
                log("setFirstOutData END");
            }
        } else {
            log("setFirstOutData END");
        }

        //2) Interpolar los datos que faltan
        boolean hayPrimero = false;
        int pos = -1;
        float value = 0;
        int size = points.size();
        // Leading empty samples stay empty, and so do trailing ones after the last reading; only
        // gaps with readings on both sides are filled.
        for (int i = 0; i < size; i++) {
            Sample tmp = points.get(i);

            if (tmp.value != null) {
                hayPrimero = true;
            }

            if (hayPrimero) {
                //current record is null
                if (tmp.value == null) {
                    if (pos == -1) {
                        //guardamos posición
                        pos = i;
                        // pos was -1 here, so the previous sample held a reading and this unboxing
                        // never meets null.
                        value = points.get(i - 1).value;
                    }
                }

                if (pos != -1 && tmp.value != null) {
                    // Steps are even: readings 10, empty, empty, 19 give pos 1, value 10 and i 3,
                    // so salto is 9/3 = 3 and the gaps become 13 and 16.
                    float salto = (tmp.value - value) / ((i - pos) + 1);
                    int contador = 1;

                    //interpolate values between records with value, from [pos, i)
                    while (pos < i) {
                        points.get(pos).value = value + (contador * salto);
                        pos++;
                        contador++;
                    }

                    pos = -1;
                    value = 0;
                }
            }
        }
    }

    /**
     * Length of the shown range in seconds: one bucket (a minute, or an hour on LAST_WEEK) per
     * domain step.
     */
    private long getRange() {
        return (long) this.domainBounds.count * (this.scale == GraphDialog.ChartPeriod.LAST_WEEK ? 3600 : 60);
    }

    @Override
    protected void configureSeries() {
        List<Number> values = new ArrayList<Number>();
        for (Sample dataPoint : points) {
            values.add(dataPoint.value);
        }
        if(forceValues != null) {
            values = forceValues.padByTimeOffset(values, null, points.get(0).timestamp);
        }

        log(String.format("Data and values size: %s -> %s", points.size(), values.size()));
        // More than one matched reading draws a line; zero or one draws points.
        addSeries(values, "Y Values", stepCount > 1 ? R.xml.z41lineformat : R.xml.z41pointformat);

        if(forceValues != null) {
            forceValues.forceEmptyValues(values.size());
        }
    }

    @Override
    public void configureAxes() {
        minValue = null;
        maxValue = null;

        for (Sample dataPoint : points) {
            if (dataPoint.value != null && (this.maxValue == null || this.maxValue < dataPoint.value)) {
                this.maxValue = dataPoint.value;
            }

            if (dataPoint.value != null && (this.minValue == null || this.minValue > dataPoint.value)) {
                this.minValue = dataPoint.value;
            }
        }

        // With no readings at all, both bounds fall back to 0.
        if (minValue == null) {
            minValue = 0f;
        }

        if (maxValue == null) {
            maxValue = 0f;
        }

        log(String.format("setMinMax[%s, %s]", minValue, maxValue));
    }

    /**
     * Timestamps are epoch seconds; a null value means there was no reading for that bucket.
     */
    static class Sample implements Comparable {
        public long timestamp;
        public Float value;

        @Override
        public int compareTo(Object o) {
            Sample registro = (Sample) o;
            // Orders by ascending timestamp, and any Sample sorts before null: 60 against 120
            // gives -1, 120 against 60 gives 1, and equal times give 0.
            int result = -1;

            if (registro != null) {
                if (this.timestamp >= registro.timestamp) {
                    result = 0;

                    if (this.timestamp > registro.timestamp) {
                        result = 1;
                    }
                }
            }

            return result;
        }

        Sample() {
        }

        Sample(long timestamp, Float value) {
            this.timestamp = timestamp;
            this.value = value;
        }

        @Override
        public String toString() {
            Calendar calendar = Calendar.getInstance();
            // Seconds are scaled to milliseconds for Calendar.
            calendar.setTimeInMillis((timestamp * 1000));

            return String.format("[%s]: %s - %s", UiThread.formatDate(calendar) , this.timestamp , this.value);
        }
    }
}
