/*
 * Formats server timestamps for messages, conversations and chat. Each public method supplies
 * three patterns to show, which parses the text and asks daysBefore how far back the day is. It
 * then picks today, yesterday, this-year or other-year formatting.
 */
package com.iflytek.hbipsp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 文件描述：消息时间显示。服务端时间格式为 yyyyMMddHHmmss，无法解析时原样显示。
 */
public class TimeUtil {

	private static final String SERVER_FORMAT = "yyyyMMddHHmmss";

	private static Date parse(String time) {
		if (time == null || time.length() == 0) {
			return null;
		}
		try {
			// A new SimpleDateFormat per call keeps that class's mutable state from being shared
			// between threads.
			return new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(time);
		} catch (ParseException e) {
			return null;
		}
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * 与今天相差的天数（今天 0，昨天 1）
	 */
	private static int daysBefore(Date date) {
		Calendar today = Calendar.getInstance();
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		if (today.get(Calendar.YEAR) == day.get(Calendar.YEAR)) {
			// Within one year the difference of day numbers is exact; a future date gives a
			// negative value, which show treats like any older day.
			return today.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR);
		}
		// Across a year boundary only yesterday is detected: on the first day of a year, a time on
		// the last day of the previous year gives 1.
		today.add(Calendar.DAY_OF_YEAR, -1);
		if (today.get(Calendar.YEAR) == day.get(Calendar.YEAR)
				&& today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
			return 1;
		}
		return Integer.MAX_VALUE;
	}

	/**
	 * 今天 HH:mm，昨天、今年、其他年份各按给定的格式（格式中的汉字原样显示）；无法解析时原样显示
	 */
	private static String show(String time, String yesterday, String thisYear, String otherYears) {
		Date date = parse(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		int days = daysBefore(date);
		if (days == 0) {
			return format(date, "HH:mm");
		} else if (days == 1) {
			return format(date, yesterday);
		}
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		if (day.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
			return format(date, thisYear);
		}
		return format(date, otherYears);
	}

	/**
	 * 消息列表时间：今天 HH:mm，昨天 "昨天 HH:mm"，其他 yyyy-MM-dd HH:mm
	 */
	public static String formatDateTime(String time) {
		return show(time, "昨天 HH:mm", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm");
	}

	/**
	 * 会话列表时间：今天 HH:mm，昨天 "昨天"，今年 MM-dd，其他 yyyy-MM-dd
	 */
	public static String parseTime(String time) {
		return show(time, "昨天", "MM-dd", "yyyy-MM-dd");
	}

	/**
	 * 聊天记录时间：今天 HH:mm，昨天 "昨天 HH:mm"，今年 "M月d日 HH:mm"，其他 yyyy年M月d日 HH:mm
	 */
	public static String formatDateTimeForChat(String time) {
		return show(time, "昨天 HH:mm", "M月d日 HH:mm", "yyyy年M月d日 HH:mm");
	}
}
