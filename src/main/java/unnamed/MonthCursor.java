/*
 * Steps a 0-based year/month position forward or back one month at a time, replacing the held
 * YearMonth and returning the new one.
 */
package unnamed;

public class MonthCursor {
    private YearMonth current;

    public MonthCursor(YearMonth initial) {
        this.current = initial;
    }

    public YearMonth next() {
        // Month 11 of year Y gives Y + 11/11 = Y+1 and month (11+1)%12 = 0; months 0 to 10 add 0
        // to the year.
        int newYear = this.current.getMonth() / 11 + this.current.getYear();   // month 11 rolls over into the next year
        int newMonth = (this.current.getMonth() + 1) % 12;
        this.current = new YearMonth(newYear, newMonth);
        return this.current;
    }

    public YearMonth previous() {
        // Month 0 wraps back to month 11 of the previous year.
        if (this.current.getMonth() == 0) {
            this.current = new YearMonth(this.current.getYear() - 1, 11);
        } else {
            this.current = new YearMonth(this.current.getYear(), this.current.getMonth() - 1);
        }

        return this.current;
    }

    public YearMonth setYearMonth(int year, int month) {
        this.current = new YearMonth(year, month);
        return this.current;
    }

    public YearMonth setCurrent(YearMonth yearMonth) {
        this.current = yearMonth;
        return this.current;
    }

    public YearMonth getCurrent() {
        return this.current;
    }

    public int getYear() {
        return this.current.getYear();
    }
}
