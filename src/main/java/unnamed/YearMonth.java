/*
 * A year-and-month pair with no setters, offering comparison, ordering and formatting helpers. The
 * month is stored as given. toString passes it to GregorianCalendar, which counts months from 0.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

public class YearMonth 
{
  private int month;
  private int year;
  
  public boolean isSameAs(YearMonth other) 
  {
    if (other == null) {
      return false;
    }
    return (other.year == this.year) && (other.month == this.month);
  }
  
  public YearMonth(int year, int month)
  {
    this.month = month;
    this.year = year;
  }
  
  public static YearMonth from(SimpleDate date)
  {
    return new YearMonth(date.getYear(), date.getMonth());
  }
  
  public int getMonth()
  {
    return this.month;
  }
  
  public int getYear()
  {
    return this.year;
  }
  
  public boolean isBefore(YearMonth other)
  {
    // Compares the year first and then the month; equal pairs are neither before nor after each
    // other, and a null argument throws.
    return (this.year < other.year) || (this.year == other.year && this.month < other.month);
  }
  
  public boolean isAfter(YearMonth other)
  {
    return (this.year > other.year) || (this.year == other.year && this.month > other.month);
  }
  
  public SimpleDate atDay(int day)
  {
    return new SimpleDate(this.year, this.month, day);
  }
  
  @Override
  public String toString()
  {
    GregorianCalendar calendar = new GregorianCalendar(this.year, this.month, 1);
    // Formats the full month name followed by the year in parentheses, in the default locale; for
    // example, month 0 gives January.
    SimpleDateFormat format = new SimpleDateFormat("MMMM (yyyy)", Locale.getDefault());
    return format.format(calendar.getTime());
  }
}
