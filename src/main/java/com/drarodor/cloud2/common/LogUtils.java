/*
 * Writes app messages to the Android log under one tag. Debug messages appear only when
 * BuildInfo.DEBUG is set; warnings and errors are always written.
 */
package com.drarodor.cloud2.common;

import android.util.Log;

import com.drarodor.cloud2.BuildInfo;

public class LogUtils {
	private static final String TAG = "cloud2";

	public static void log(String msg) {
		if (BuildInfo.DEBUG) {
			// A null message is logged as the text "null".
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
