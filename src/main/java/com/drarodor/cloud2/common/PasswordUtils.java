/*
 * Hashes a text with MD5 into 32 lower-case hex characters.
 */
package com.drarodor.cloud2.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class PasswordUtils {

	/** The lower-case hex MD5 of the UTF-8 text; null stays null. */
	public static String encrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The mask makes each byte unsigned, so -1 prints "ff"; %02x pads small values, so
				// 5 prints "05".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Every Java platform must provide MD5, so this only turns the checked exception into
			// an unchecked one.
			throw new IllegalStateException(e);
		}
	}
}
