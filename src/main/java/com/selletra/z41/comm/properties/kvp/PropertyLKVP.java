/*
 * Base of key-value properties. It fixes the KVP property type, keeps the version and message type
 * given by a subclass, and turns the whole object, subclass fields included, into JSON with Gson.
 */
package com.selletra.z41.comm.properties.kvp;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import unnamed.PropertyBase;

/**
 * Base of key-value properties, identified by a message type and a version.
 */
public class PropertyLKVP extends PropertyBase {

	protected final int version;
	protected final String messageType;

	PropertyLKVP(int version, String messageType) {
		super(PropertyType.KVP);
		this.version = version;
		this.messageType = messageType;
	}

	public String getMessageType() {
		return messageType;
	}

	public String toJSON() {
		return new Gson().toJson(this);
	}

	/**
	 * The output is not indented. Unlike toJSON, it writes HTML characters such as < and & as they
	 * are instead of escaping them.
	 */
	public String toJSONPretty() {
		GsonBuilder builder = new GsonBuilder();
		builder.disableHtmlEscaping();
		return builder.create().toJson(this);
	}
}
