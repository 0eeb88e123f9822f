/*
 * Keeps shared objects by key in one map guarded by the instance lock, so calls from several
 * threads don't interleave. getJson returns only entries that are JSON objects. Nothing is written
 * to disk, and clear empties everything.
 */
package com.drarodor.cloud2.prefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** The process's in-memory cache of values and JSON files, keyed by name or path. */
public class DataCache {
	private final Map<String, Object> values = new HashMap<String, Object>();

	public synchronized void clear() {
		values.clear();
	}

	public synchronized Object get(String key) {
		return values.get(key);
	}

	/** With forceReload the entry is dropped and null returned, so the caller reads it anew. */
	public synchronized Object get(String key, boolean forceReload) {
		if (forceReload) {
			values.remove(key);
			return null;
		}
		return values.get(key);
	}

	/**
	 * Returns the value the key held before, or null if the key was new.
	 */
	public synchronized Object put(String key, Object value) {
		return values.put(key, value);
	}

	public JSONObject getJson(String key) {
		Object value = get(key);
		// An entry of another type under the key gives null, as if it were absent.
		return value instanceof JSONObject ? (JSONObject) value : null;
	}

	public JSONObject putJson(String key, JSONObject value) {
		put(key, value);
		return value;
	}
}
