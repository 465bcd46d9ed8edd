/*
 * Formats and parses dates with SimpleDateFormat patterns, creating a new formatter on each call
 * so no instance is shared between threads. The current-time helpers all go through formatNow. The
 * reformatting helpers go through formatDate, which first reads the input in the fixed yyyy-MM-dd
 * HH:mm:ss form. The parse helpers return null instead of throwing when the text does not match.
 */
package net.miriria.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint({ "SimpleDateFormat" })
public class DateFormatter {

	public static String currentDate() {
		return formatNow("yyyy-MM-dd");
	}

	/**
	 * 按指定格式获取当前时间
	 */
	public static String formatNow(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * 将"yyyy-MM-dd HH:mm:ss"格式的日期按指定格式重新格式化
	 */
	public static String formatDate(String format, String date) {
		// The input must be in yyyy-MM-dd HH:mm:ss form, including the time part, because
		// parseDateTime reads it before it is reprinted.
		return new SimpleDateFormat(format).format(parseDateTime(date));
	}

	public static boolean isSameDay(Date date1, Date date2) {

		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		// Fields come from each Calendar in the default time zone. Two instants count as the same
		// day only when their local year, month and day of month all match.
		boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
		boolean sameMonth = cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
		boolean sameDay = cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE);
		return (sameYear && sameMonth && sameDay);

	}

	/**
	 * 中文日期
	 */
	public static String currentDateChinese() {
		return formatNow("yyyy年MM月dd日");
	}

	public static String formatDateChinese(String date) {
		return formatDate("yyyy年MM月dd日", date);
	}

	public static Date parseDate(String date, String format) {
		SimpleDateFormat dateformat = new SimpleDateFormat(format);

		Date d = null;
		try {
			d = dateformat.parse(date);
		} catch (ParseException e) {

		}
		return d;
	}

	public static String currentDateTimeChinese() {
		return formatNow("yyyy年MM月dd日 HH:mm");
	}

	public static String formatDateTimeChinese(String datetime) {
		return formatDate("yyyy年MM月dd日 HH:mm", datetime);
	}

	/**
	 * 解析"yyyy-MM-dd HH:mm:ss"格式的日期，失败时返回null
	 */
	public static Date parseDateTime(String datetime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date = null;
		try {
			date = sdf.parse(datetime);
		} catch (ParseException e) {

		}
		return date;
	}

}
