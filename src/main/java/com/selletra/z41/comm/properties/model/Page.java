/*
 * Groups one page of timers: one weekday flag for each TimerProperty.Weekday constant, plus a list
 * of timers.
 */
package com.selletra.z41.comm.properties.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.TimerProperty;

public class Page {
	public static final int SIZE_TIMERS = 6;
	public static final int SIZE_WEEKDAYS = TimerProperty.Weekday.values().length;

	public boolean[] weekdays = new boolean[SIZE_WEEKDAYS];
	/**
	 * SIZE_TIMERS only sets the initial capacity. The list starts empty.
	 */
	public List<Timer> timers = new ArrayList<>(SIZE_TIMERS);

	@Override public String toString() {
		return String.format("Page [weekdays=%s, timers=%s]", Arrays.toString(weekdays), timers);
	}
}
