/*
 * Gson target for a server reply: a success flag, optional error descriptions and an untyped
 * `data` payload, written back to JSON by `toString`.
 */
package com.selletra.z41.comm.api.base;

import com.google.gson.Gson;

public class APIBaseResponse {
	public String versionApi = "1.0";
	public boolean success = false;
	public ResponseError error;
	public Object data;

	public static class ResponseError {
		public String desc;
		public String locDesc;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
