/*
 * Callback with one method that takes year, month and day as ints.
 */
package unnamed;

/**
 * Told by a calendar widget when the user picks a day; month counts from 0, as in SimpleDate.
 */
public interface DateListener {
    void onDateChanged(int year, int month, int day);
}
