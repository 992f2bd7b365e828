/*
 * Failing reads go through JSONArray.call and so throw unchecked exceptions. get wraps nested
 * values and put unwraps wrappers, so the underlying org.json tree holds only org.json types.
 */
package com.ralvavex.screen.json;

/**
 * A JSON object over the platform's org.json whose errors are unchecked IllegalArgumentExceptions.
 */
public class JSONObject {
	final org.json.JSONObject json;

	JSONObject(org.json.JSONObject json) {
		this.json = json;
	}

	public JSONObject() {
		this(new org.json.JSONObject());
	}

	public JSONObject(String source) {
		// Malformed source text throws IllegalArgumentException.
		this(JSONArray.call(() -> new org.json.JSONObject(source)));
	}

	public boolean has(String key) {
		return json.has(key);
	}

	public Object get(String key) {
		return JSONArray.wrap(JSONArray.call(() -> json.get(key)));
	}

	public String getString(String key) {
		return JSONArray.call(() -> json.getString(key));
	}

	public int getInt(String key) {
		return JSONArray.call(() -> json.getInt(key));
	}

	public double getDouble(String key) {
		return JSONArray.call(() -> json.getDouble(key));
	}

	public boolean optBoolean(String key) {
		// A missing or non-boolean key gives false instead of throwing.
		return json.optBoolean(key);
	}

	public JSONObject getJSONObject(String key) {
		return new JSONObject(JSONArray.call(() -> json.getJSONObject(key)));
	}

	public JSONArray getJSONArray(String key) {
		return new JSONArray(JSONArray.call(() -> json.getJSONArray(key)));
	}

	public JSONObject put(String key, Object value) {
		JSONArray.call(() -> json.put(key, JSONArray.unwrap(value)));
		// Returning this lets puts chain, as ParticalEffectRB's constructor does.
		return this;
	}

	public Object remove(String key) {
		// Unlike get, this returns the raw org.json value without wrapping it.
		return json.remove(key);
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
