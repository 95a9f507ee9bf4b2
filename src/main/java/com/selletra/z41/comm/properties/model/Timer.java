/*
 * One timer entry: an enable flag, a start time and a setpoint, plus a comparator that orders
 * timers.
 */
package com.selletra.z41.comm.properties.model;

import java.util.Comparator;

public class Timer {
	public boolean enable = false;
	public int hours = 0;
	public int minutes = 0;
	public int setpoint = 250;

	/**
	 * Enabled timers sort before disabled ones. Within the same state, hours and then minutes
	 * decide, earliest first. For example, enabled 7:30 against enabled 7:05 returns 1, so 7:05
	 * comes first.
	 */
	public static final Comparator<Timer> COMPARATOR_TIME_ASC = new Comparator<Timer>() {
		@Override public int compare(Timer lhs, Timer rhs) {
			boolean disabledL = !lhs.enable;
			if (lhs.enable && !rhs.enable) {
				return -1;
			} else if (disabledL && rhs.enable) {
				return 1;
			} else if (lhs.hours > rhs.hours) {
				return 1;
			} else if (lhs.hours < rhs.hours) {
				return -1;
			} else if (lhs.minutes > rhs.minutes) {
				return 1;
			} else if (lhs.minutes < rhs.minutes) {
				return -1;
			} else {
				return 0;
			}
		}
	};

	@Override public String toString() {
		return String.format("Timer [enable=%s, hours=%s, minutes=%s, setpoint=%s]", enable, hours, minutes, setpoint);
	}
}
