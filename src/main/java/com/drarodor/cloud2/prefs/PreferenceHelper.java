/*
 * Wraps one private SharedPreferences file chosen in init, and every getter and setter goes to
 * that store. init must therefore run before any other call. Writes use commit, which writes
 * before returning and reports whether it succeeded.
 */
package com.drarodor.cloud2.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Typed access to one SharedPreferences store; each put is committed at once. */
public class PreferenceHelper {
	/**
	 * Null until init runs.
	 */
	private SharedPreferences store;

	public void init(Context context, String storeName) {
		// Calling init again switches stores; values in the earlier file stay there.
		store = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return store.getBoolean(key, defaultValue);
	}

	public boolean putBoolean(String key, boolean value) {
		return store.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defaultValue) {
		return store.getInt(key, defaultValue);
	}

	public boolean putInt(String key, int value) {
		return store.edit().putInt(key, value).commit();
	}

	public long getLong(String key, long defaultValue) {
		try {
			// getLong throws ClassCastException when the key holds another type, so that case
			// returns the default. The other getters let such a mismatch throw.
			return store.getLong(key, defaultValue);
		} catch (ClassCastException e) {
			// the emptied key "" holds the home's texts as well as the time it reads as a long
			return defaultValue;
		}
	}

	public boolean putLong(String key, long value) {
		return store.edit().putLong(key, value).commit();
	}

	public String getString(String key, String defaultValue) {
		return store.getString(key, defaultValue);
	}

	/** A null value removes the key, so the next read gives the caller's default. */
	public boolean putString(String key, String value) {
		return value == null ? store.edit().remove(key).commit()
				: store.edit().putString(key, value).commit();
	}
}
