/*
 * Carries the chronothermostat timer settings of one box as a key-value property: setpoint bounds,
 * the box location and a list of pages, all written out through the base class's Gson JSON.
 */
package com.selletra.z41.comm.properties.kvp;

import com.selletra.z41.comm.properties.model.BoxLocation;
import com.selletra.z41.comm.properties.model.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * KVP chronothermostat timers of a box.
 */
public class PropertyLCustomTimer extends PropertyLKVP {

	public static final String KVP_KEY = "chronothermostat";

	public static final int SIZE_PAGES = 4;
	public static final int VERSION = 1;

	public int minSetpoint = 15;
	public int maxSetpoint = 30;
	public BoxLocation boxId = new BoxLocation(0, 0);

	/**
	 * SIZE_PAGES only sets the initial capacity. The list starts empty, and nothing here limits
	 * its length.
	 */
	public List<Page> pages = new ArrayList<>(SIZE_PAGES);

	/**
	 * Because the field is transient, the base class's Gson serialization leaves it out of the
	 * JSON.
	 */
	public transient volatile boolean c2f = false;

	public PropertyLCustomTimer() {
		super(VERSION, KVP_KEY);
	}

	public PropertyLCustomTimer(int boxPage, int box) {
		this();
		this.boxId.box = box;
		this.boxId.page = boxPage;
	}

	@Override public String toString() {
		return String.format("PropertyLCustomTimer [minSetpoint=%s, maxSetpoint=%s, boxId=%s, pages=%s, version=%s, messageType=%s, type=%s]", minSetpoint, maxSetpoint, boxId, pages, version, messageType, type);
	}

}
