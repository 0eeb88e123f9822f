/*
 * Converts day and time strings between the screens' and the server's patterns through
 * SimpleDateFormat with Locale.CHINA. Every parse is strict and yields null for text it cannot
 * read. Each public method turns that null into its own fallback: the text unchanged, 0, an empty
 * string or today's field.
 */
package com.drarodor.cloud2.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as the screens show them and as the server sends and takes them. */
public class DateUtils {
	/** As the screens show a day. */
	public static final String DATE_FORMAT = "yyyy-MM-dd";
	/** As requests send a day. */
	public static final String REQUEST_DATE_FORMAT = "yyyyMMdd";
	/** As the server sends a time. */
	public static final String SOURCE_FORMAT = "yyyyMMddHHmmss";
	/** As the screens show a time. */
	public static final String TARGET_FORMAT = "yyyy-MM-dd HH:mm";
	/**
	 * Used only by parseDateTime.
	 */
	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六" };

	public static Date getCurrentDate() {
		return new Date();
	}

	public static String format(Date date, String pattern) {
		// A new format on every call, since SimpleDateFormat must not be shared between threads; a
		// null date gives null.
		return date == null ? null : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static Date parse(String date, String pattern) {
		// Null or empty text returns null without trying the pattern.
		if (StringUtils.isEmpty(date)) {
			return null;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			// Strict parsing: "2016-02-30" gives null instead of rolling over to 2016-03-01.
			format.setLenient(false);
			return format.parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/** The day so many days away from the given one; the text back when it can't be read. */
	public static String addDays(String date, int days, String pattern) {
		// "2016-12-31" with 1 day gives "2017-01-01"; a negative count goes back.
		Date day = parse(date, pattern);
		if (day == null) {
			return date;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(day);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return format(calendar.getTime(), pattern);
	}

	/** Below, at or above 0 as the first date is before, on or after the second. */
	public static int compare(String first, String second, String pattern) {
		Date a = parse(first, pattern);
		Date b = parse(second, pattern);
		// An unreadable date compares as equal to anything, so 0 does not prove the days match.
		if (a == null || b == null) {
			return 0;
		}
		return a.compareTo(b);
	}

	/** The text in another pattern; the text as it came when it does not match the first. */
	public static String convert(String date, String from, String to) {
		Date parsed = parse(date, from);
		// "2016-05-20" from DATE_FORMAT to REQUEST_DATE_FORMAT gives "20160520".
		return parsed == null ? date : format(parsed, to);
	}

	public static String formatDate(Date date) {
		return format(date, TARGET_FORMAT);
	}

	/** A schedule's day, "2016-05-20", as its row shows it: "05-20". */
	public static String formatDate(String date) {
		return convert(date, DATE_FORMAT, "MM-dd");
	}

	/** The week day of a "yyyy-MM-dd" day, "星期五"; empty when it can't be read. */
	public static String getWeekDay(String date) {
		Date day = parse(date, DATE_FORMAT);
		if (day == null) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(day);
		// Calendar numbers Sunday as 1, so subtracting one indexes this table, which starts with
		// Sunday.
		return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** "yyyy-MM-dd HH:mm:ss", or null. */
	public static Date parseDateTime(String dateTime) {
		return parse(dateTime, DATE_TIME_FORMAT);
	}

	public static int getYear(String date, String pattern) {
		return field(date, pattern, Calendar.YEAR);
	}

	/** 0 for January, as Calendar and DatePicker count. */
	public static int getMonth(String date, String pattern) {
		return field(date, pattern, Calendar.MONTH);
	}

	public static int getDay(String date, String pattern) {
		return field(date, pattern, Calendar.DAY_OF_MONTH);
	}

	/**
	 * An unreadable date yields today's field; getMonth("2016-05-20", DATE_FORMAT) gives 4.
	 */
	private static int field(String date, String pattern, int field) {
		Calendar calendar = Calendar.getInstance();
		Date day = parse(date, pattern);
		if (day != null) {
			calendar.setTime(day);
		}
		return calendar.get(field);
	}
}
