/*
 * Checks a visit card number and a mobile number against whole-string patterns.
 */
package com.drarodor.cloud2.common;

public class CardNoValidator {

	/** A visit card number: 4 to 30 letters and digits. */
	public static boolean isValid(String cardNo) {
		// A null number is invalid; "AB12" passes, while "AB-12" fails on the dash.
		return cardNo != null && cardNo.matches("[0-9A-Za-z]{4,30}");
	}

	/** A mainland mobile number: 11 digits from 13 to 19. */
	public static boolean isMobileNumber(String phone) {
		// "13812345678" passes; a 10-digit number or one starting "12" fails.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
