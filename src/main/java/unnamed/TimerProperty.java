/*
 * Holds the editable timer settings of one box on one page: timer type, daily mode, on and off
 * times and a flag per weekday. Defaults are page and box 0, DAILY, DISABLED, zeroed times and no
 * weekdays set. Getters hand out the live TimeConfig objects, so changes made through them alter
 * this property.
 */
package unnamed;

import com.selletra.z41.comm.properties.model.BoxLocation;

import java.util.Arrays;

public class TimerProperty extends PropertyBase {

    protected BoxLocation location = new BoxLocation(0,0);
    protected TimerType timerType = TimerType.DAILY;
    protected DailyType dailyType = DailyType.DISABLED;
    protected TimeConfig timeOn = new TimeConfig();
    protected TimeConfig timeOff = new TimeConfig();
    /**
     * One flag per Weekday, indexed by ordinal, so reordering the enum remaps the stored flags.
     */
    protected boolean[] weekdays = new boolean[Weekday.values().length];

    /**
     * Writes the same fields as updateTimeOn; either may be used.
     */
    public void setTimeOn(boolean enabled, int hour, int minutes){
        timeOn.enabled = enabled;
        timeOn.hour = hour;
        timeOn.minutes = minutes;
    }

    public TimerProperty() {
        super(PropertyType.TIMER);

        for (int i = 0; i < weekdays.length; i++) {
            weekdays[i] = false;
        }
    }

    public TimerProperty(int page, int box) {
        // Takes the defaults and TIMER type from the no-argument constructor, then overrides only
        // page and box.
        this();
        this.location.box = box;
        this.location.page = page;
    }

    public int getBoxId() { return location.box; }

    public void setDailyType(DailyType dailyType) {
        this.dailyType = dailyType;
    }

    public void setTimerType(TimerType timerType) {
        this.timerType = timerType;
    }

    public void setWeekday(Weekday weekday, boolean value) {
        // Any Weekday value is in range, since the array is sized from Weekday.values().
        weekdays[weekday.ordinal()] = value;
    }

    public boolean isWeekday(Weekday weekday) {
        return weekdays[weekday.ordinal()];
    }

    public TimeConfig getTimeOn() {
        return timeOn;
    }

    public void setTimeOff(boolean enabled, int hour, int minutes){
        timeOff.enabled = enabled;
        timeOff.hour = hour;
        timeOff.minutes = minutes;
    }

    public DailyType getDailyType() {
        return dailyType;
    }

    public void updateTimeOn(boolean enabled, int hour, int minutes){
        timeOn.enabled = enabled;
        timeOn.hour = hour;
        timeOn.minutes = minutes;
    }

    public int getPage() {
        return location.page;
    }

    public TimeConfig getTimeOff() {
        return timeOff;
    }

    /**
     * Returns the same object as getTimeOn.
     */
    public TimeConfig getTimeOnConfig() {
        return timeOn;
    }

    public TimerType getTimerType() {
        return timerType;
    }

    @Override
    public String toString() {
        return Log2.builder("PropertyLTimer{boxId=").append(location)
                .append(", timerType=").append(timerType)
                .append(", dailyType=").append(dailyType)
                .append(", timeOn=").append(timeOn)
                .append(", timeOff=").append(timeOff)
                .append(", bWeekday=").append(Arrays.toString(weekdays))
                .append('}').toString();
    }

    /**
     * The order fixes each day's slot in weekdays: MONDAY is 0 and SUNDAY is 6.
     */
    public enum Weekday {
        MONDAY,
        TUESDAY,
        WEDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY,
        SUNDAY
    }

    public enum DailyType {
        DISABLED,
        REPEAT,
        ONCE,
        COUNTDOWN
    }

    public enum TimerType {
        DAILY,
        WEEKLY
    }

    /**
     * A plain holder with no range checks; hour and minutes take whatever the setters pass.
     */
    public static class TimeConfig {
        public boolean enabled;
        public int hour;
        public int minutes;

        @Override
        public String toString() {
            return Log2.builder("TimeConfig{bEnabled=").append(enabled)
                    .append(", hour=").append(hour)
                    .append(", minutes=").append(minutes)
                    .append('}').toString();
        }
    }
}
