/*
 * Holds a translation dictionary as a key-value property. Its lookups also work while no
 * dictionary has been set.
 */
package com.selletra.z41.comm.properties.kvp;

import java.util.Map;

/**
 * KVP multilanguage dictionary.
 */
public class PropertyLMultilanguage extends PropertyLKVP {

	public static final String KVP_KEY = "langs";

	public static final int VERSION = 1;

	public Map<String, String> dictionary;
	/**
	 * Stays -1 when the no-argument constructor is used.
	 */
	public int langZ41Id = -1;

	public PropertyLMultilanguage() {
		super(VERSION, KVP_KEY);
	}

	public PropertyLMultilanguage(int langZ41Id) {
		super(VERSION, KVP_KEY);
		this.langZ41Id = langZ41Id;
	}

	/**
	 * Returns null both for a missing key and when dictionary is null.
	 */
	public String get(String key) {
		return dictionary != null
		       ? dictionary.get(key)
		       : null;
	}

	/**
	 * Treats an unset dictionary the same as an empty one.
	 */
	public boolean isEmpty() {
		return dictionary == null || dictionary.isEmpty();
	}

	/**
	 * The string form is the compact Gson JSON of the whole object.
	 */
	@Override public String toString() {
		return toJSON();
	}
}
