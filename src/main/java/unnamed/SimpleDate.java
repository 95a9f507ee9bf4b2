package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This is a simple container with date equivalent capability
 */
public class SimpleDate implements Comparable<SimpleDate>
{
    /** Minimum date **/
    public static final SimpleDate MIN = new SimpleDate(0, 0, -1);

    /** Maximum date **/
    public static final SimpleDate MAX = new SimpleDate(Integer.MAX_VALUE, Calendar.DECEMBER, 31);

    /**
     * Day of month
     */
    private int day;

    /**
     * Month
     */
    private int month;

    /**
     * Year
     */
    private int year;

    /**
     * Constructor
     *
     * @param year 	Year
     * @param month 	Month
     * @param day Day of month
     */
    public SimpleDate(int year, int month, int day) {
        // Month is zero-based as in Calendar, since today() stores Calendar.MONTH directly. No
        // field is range-checked.
        this.day = day;
        this.month = month;
        this.year = year;
    }

    /**
     * Compares this SimpleDate with another one
     * @param other SimpleDate to compare with
     * @return Less than 0 if lesser, 0 if equals, greater than 0 if greater
     */
    @Override
    public int compareTo(SimpleDate other) {
        // Compares year, then month, then day, and only the sign matters. For example, (2020,3,10)
        // against (2020,5,1) gives 3-5 = -2.
        if (this.year == other.year) {
            if (this.month == other.month) {
                return this.day - other.day;
            } else {
                return this.month - other.month;
            }
        }  else {
            return this.year - other.year;
        }
    }

    /**
     * Check if the SimpleDate is between a range, if both are null the
     * range are no limitations.
     * @param startDate Start date
     * @param endDate End date
     * @return True if the date is on the range limit included
     */
    public boolean isInRange(SimpleDate startDate, SimpleDate endDate) {
        // Both bounds are inclusive, and a null bound leaves that side open.
        boolean underStartDate = startDate == null || this.compareTo(startDate) >= 0;
        boolean beforeEndDate = endDate == null || this.compareTo(endDate) <= 0;

        return underStartDate && beforeEndDate;
    }

    /** Gets system date **/
    public static SimpleDate today() {
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        return new SimpleDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

    }
    /**
     * Gets day of month
     *
     * @return Day of month
     */
    public int getDay() {
        return day;
    }

    /**
     * Gets month
     *
     * @return Month
     */
    public int getMonth() {
        return month;
    }

    /**
     * Gets year
     *
     * @return Year
     */
    public int getYear() {
        return year;
    }

    @Override public boolean equals(Object o){
        boolean valid = true;
        if(this==o)
            valid = true;
        else if(o==null || SimpleDate.class!=o.getClass())
            valid = false;
        else{
            // Compares the same three fields as compareTo, so equal dates also compare as 0.
            SimpleDate otherDate = (SimpleDate) o;
            if(this.day!=otherDate.day)
                valid = false;
            else if(this.month!=otherDate.month)
                valid = false;
            else if(this.year!=otherDate.year)
                valid = false;
        }
        return valid;
    }

    @Override public int hashCode(){
        // For example, day 5, month 2, year 2020: 31*5+2 = 157, then 31*157+2020 = 6887.
        int code = 31*day+month;
        code = 31*code+year;
        return code;
    }

    @Override public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("BtDate{");
        sb.append("mDay=").append(day);
        sb.append(", mMonth=").append(month);
        sb.append(", mYear=").append(year);
        sb.append('}');
        return sb.toString();
    }
}
