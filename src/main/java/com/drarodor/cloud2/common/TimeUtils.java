/*
 * Maps a schedule's time sign code to its display text.
 */
package com.drarodor.cloud2.common;

public class TimeUtils {

	/** The text of a schedule's time sign (ampm): "1" morning, "2" afternoon, "3" night. */
	public static String getTimeSignText(String timeSign) {
		if ("1".equals(timeSign)) {
			return "上午";
		} else if ("2".equals(timeSign)) {
			return "下午";
		} else if ("3".equals(timeSign)) {
			return "晚上";
		} else if ("4".equals(timeSign)) {
			return "全天";
		}
		// Code "4" also has a text. Null or any other code gives an empty string, never null.
		return "";
	}
}
