/*
 * call, wrap and unwrap are shared by both wrappers in this package. call turns org.json's checked
 * JSONException into an IllegalArgumentException that keeps the message and cause. wrap turns
 * nested org.json values into wrappers on the way out, and unwrap turns wrappers back on the way
 * in.
 */
package com.ralvavex.screen.json;

import org.json.JSONException;

/** A JSON array over the platform's org.json whose errors are unchecked. */
public class JSONArray {
	interface Call<T> {
		T run() throws JSONException;
	}

	/**
	 * Package-visible so that unwrap can reach the underlying array.
	 */
	final org.json.JSONArray json;

	JSONArray(org.json.JSONArray json) {
		this.json = json;
	}

	static <T> T call(Call<T> call) {
		try {
			return call.run();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	static Object wrap(Object value) {
		if (value instanceof org.json.JSONObject) return new JSONObject((org.json.JSONObject) value);
		if (value instanceof org.json.JSONArray) return new JSONArray((org.json.JSONArray) value);
		return value;
	}

	static Object unwrap(Object value) {
		if (value instanceof JSONObject) return ((JSONObject) value).json;
		if (value instanceof JSONArray) return ((JSONArray) value).json;
		return value;
	}

	public int length() {
		return json.length();
	}

	public JSONObject getJSONObject(int index) {
		// Each call makes a new wrapper over the object stored in the array, so changes made
		// through it show in the array.
		return new JSONObject(call(() -> json.getJSONObject(index)));
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
