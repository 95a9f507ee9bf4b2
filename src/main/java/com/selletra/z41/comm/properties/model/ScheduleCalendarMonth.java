/*
 * One month of a schedule calendar and its selected day numbers. The day list accepts duplicates
 * unless the caller checks first, as PropertyLScheduleCalendar.setDate does.
 */
package com.selletra.z41.comm.properties.model;

import java.util.ArrayList;
import java.util.List;

public class ScheduleCalendarMonth {
	public int       month;
	public List<Integer> days;

	public ScheduleCalendarMonth(int month) {
		this.month = month;
		this.days = new ArrayList<>();
	}

	@Override public String toString() {
		final StringBuilder sb = new StringBuilder("ScheduleCalendarMonth{");
		sb.append("month=").append(month).append(", days=").append(days).append('}');
		return sb.toString();
	}
}
