/*
 * Stores the selected dates of a box's schedule as a tree: years, then months, then day numbers.
 * setSelectedDates rebuilds the tree from a flat list of dates, and getSelectedDates flattens it
 * back. The stored month is the SimpleDate month plus one, and one is subtracted when reading. For
 * example, getMonth() 0 is stored as month 1 and read back as 0.
 */
package com.selletra.z41.comm.properties.kvp;

import com.selletra.z41.comm.properties.model.BoxLocation;
import com.selletra.z41.comm.properties.model.ScheduleCalendar;
import com.selletra.z41.comm.properties.model.ScheduleCalendarMonth;

import java.util.ArrayList;
import java.util.List;

import unnamed.Log2;
import unnamed.SimpleDate;

/**
 * KVP Schedule Calendar
 */
public class PropertyLScheduleCalendar extends PropertyLKVP {

	public static final String KVP_KEY = "schedule_calendar";

	public static final int VERSION = 1;

	public BoxLocation boxId = new BoxLocation(0, 0);
	public List<ScheduleCalendar> schedule = new ArrayList<>();

	public PropertyLScheduleCalendar() {
		super(VERSION, KVP_KEY);
	}

	public PropertyLScheduleCalendar(int boxPage, int box) {
		this();
		this.boxId.box = box;
		this.boxId.page = boxPage;
	}

	/**
	 * Searches the years one by one and appends a new year when none matches. Years added only
	 * through this method therefore appear once each.
	 */
	protected ScheduleCalendar getOrCreateScheduleCalendar(int year) {
		for (ScheduleCalendar i : schedule) {
			if (i.year == year) {
				return i;
			}
		}
		ScheduleCalendar scheduleCalendar = new ScheduleCalendar(year);
		schedule.add(scheduleCalendar);
		return scheduleCalendar;
	}

	/**
	 * Does the same for months within one year: it returns the existing month or appends a new
	 * empty one.
	 */
	protected ScheduleCalendarMonth getOrCreateScheduleCalendarMonth(ScheduleCalendar scheduleCalendar, int month) {
		for (ScheduleCalendarMonth i : scheduleCalendar.months) {
			if (i.month == month) {
				return i;
			}
		}
		ScheduleCalendarMonth scheduleCalendarMonth = new ScheduleCalendarMonth(month);
		scheduleCalendar.months.add(scheduleCalendarMonth);
		return scheduleCalendarMonth;
	}

	/**
	 * The dates come back in stored order: years, then months, then days in insertion order. They
	 * are not sorted.
	 */
	public List<SimpleDate> getSelectedDates() {
		List<SimpleDate> dates = new ArrayList<>();
		for (ScheduleCalendar i : schedule) {
			for (ScheduleCalendarMonth j : i.months) {
				for (Integer k : j.days) {
					dates.add(new SimpleDate(i.year, j.month - 1, k));
				}
			}
		}
		return dates;
	}

	protected void setDate(SimpleDate simpleDate) {
		ScheduleCalendar scheduleCalendar = getOrCreateScheduleCalendar(simpleDate.getYear());
		// Adds one to the SimpleDate month before storing it; getSelectedDates undoes this.
		ScheduleCalendarMonth scheduleCalendarMonth = getOrCreateScheduleCalendarMonth(scheduleCalendar, simpleDate.getMonth() + 1);
		// The check skips duplicate dates, so each day appears at most once in a month.
		if (!scheduleCalendarMonth.days.contains(simpleDate.getDay())) {
			scheduleCalendarMonth.days.add(simpleDate.getDay());
		}
	}

	/**
	 * Replaces the whole schedule, which drops any earlier dates. dates must not be null, because
	 * its size is read first.
	 */
	public void setSelectedDates(List<SimpleDate> dates) {
		Log2.builder("setSelectedDates: dates.size(): ").append(dates.size()).toString();
		schedule = new ArrayList<>();
		for (SimpleDate i : dates) {
			setDate(i);
		}
		Log2.builder("setSelectedDates: schedule: ").append(schedule).toString();
	}

	@Override public String toString() {
		return Log2.builder("PropertyLScheduleCalendar{").append("boxId=").append(boxId).append(", schedule=").append(schedule).append('}').toString();
	}
}
