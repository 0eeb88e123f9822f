/*
 * Turns an 18-digit id card number into the gender code "1" or "2"; the number must have at least
 * 17 characters.
 */
package com.drarodor.cloud2.common;

public class IdCardUtils {
	/** The gender of an 18-digit id card: its 17th digit is odd for "1" (male), even for "2". */
	public static String getGender(String idCard) {
		return (idCard.charAt(16) - '0') % 2 == 1 ? "1" : "2";
	}
}
