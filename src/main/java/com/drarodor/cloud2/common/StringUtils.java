/*
 * Empty-string checks and two-decimal money text.
 */
package com.drarodor.cloud2.common;

import java.util.Locale;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** Two decimals, as the bills show their amounts. */
	public static String formatMoney(double money) {
		// Locale.US keeps a dot as the decimal separator on every device, so 3.456 gives "3.46".
		return String.format(Locale.US, "%.2f", money);
	}
}
