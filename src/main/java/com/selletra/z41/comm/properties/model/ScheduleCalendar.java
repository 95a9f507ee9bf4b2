/*
 * One year of a schedule calendar and its months. The month list starts empty, and nothing here
 * stops the same month from being added twice.
 */
package com.selletra.z41.comm.properties.model;

import java.util.ArrayList;
import java.util.List;

public class ScheduleCalendar {

	public int year;
	public List<ScheduleCalendarMonth> months;

	public ScheduleCalendar(int year) {
		this.year = year;
		this.months = new ArrayList<>();
	}

	@Override public String toString() {
		final StringBuilder sb = new StringBuilder("ScheduleCalendar{");
		sb.append("year=").append(year).append(", months=").append(months).append('}');
		return sb.toString();
	}
}
