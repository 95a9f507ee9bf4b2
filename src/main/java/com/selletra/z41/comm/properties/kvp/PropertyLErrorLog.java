/*
 * Holds a log under the "log" key as a key-value property: a log type and an array of entry
 * strings.
 */
package com.selletra.z41.comm.properties.kvp;

import java.util.Arrays;

public class PropertyLErrorLog extends PropertyLKVP {

	public static final String KVP_KEY = "log";

	public static final int VERSION = 1;

	public String logType = "error_log";
	public String[] entries = {};

	public PropertyLErrorLog() {
		super(VERSION, KVP_KEY);
	}

	/**
	 * Swaps in a new empty array instead of clearing the old one, so an array read earlier keeps
	 * its entries.
	 */
	public void removeEntries() {
		this.entries = new String[]{};
	}

	@Override public String toString() {
		return "PropertyLErrorLog{" + "logType='" + logType + '\'' + ", entries=" + Arrays.toString(entries) + '}';
	}

}
