/*
 * Lets screens read a server reply without checks. parseObject turns text into an object or null,
 * and every getter accepts that null and passes it on. A chain of reads on a bad reply therefore
 * ends in null or 0 instead of an exception.
 */
package com.drarodor.cloud2.common;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads of the server's replies: a null object, a missing key or a value of another
 * type gives null (0 for numbers), never an exception.
 */
public class JsonUtils {

	public static JSONObject parseObject(String json) {
		// Malformed text gives null, the same as empty text.
		if (StringUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getString(JSONObject json, String key) {
		// isNull is checked first because it is true for a missing key and for a JSON null, which
		// optString would otherwise turn into the text "null".
		if (json == null || key == null || json.isNull(key)) {
			return null;
		}
		return json.optString(key, null);
	}

	public static int getInt(JSONObject json, String key) {
		// optInt also converts numeric strings, so "12" gives 12; any other text gives 0.
		return json == null || key == null ? 0 : json.optInt(key, 0);
	}

	public static double getDouble(JSONObject json, String key) {
		return json == null || key == null ? 0 : json.optDouble(key, 0);
	}

	public static JSONObject getJSONObject(JSONObject json, String key) {
		return json == null || key == null ? null : json.optJSONObject(key);
	}

	public static JSONObject getJSONObject(JSONArray array, int index) {
		return array == null ? null : array.optJSONObject(index);
	}

	public static JSONArray getJSONArray(JSONObject json, String key) {
		return json == null || key == null ? null : json.optJSONArray(key);
	}
}
