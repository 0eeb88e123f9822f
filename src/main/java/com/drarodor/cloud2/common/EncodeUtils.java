/*
 * Turns text into Base64 text.
 */
package com.drarodor.cloud2.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncodeUtils {

	/** Base64 of the UTF-8 text, on one line; null stays null. */
	public static String encode(String text) {
		if (text == null) {
			return null;
		}
		// NO_WRAP leaves out line breaks, even for long input.
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
