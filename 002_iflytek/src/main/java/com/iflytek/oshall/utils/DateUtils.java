/*
 * Formats the current time or a given Date with SimpleDateFormat, shifts dates through Calendar,
 * and works out spans between two yyyyMMddHHmmss strings. The single-pattern getDate overloads
 * fall back to yyyyMMddHHmmss when the pattern is null or blank. The week helpers build on add and
 * getDate(Date, String), getTimeArray builds on getDate(Date, String), and foreOrNextMoth builds
 * on getDate(String, String, String), so changing those helpers changes these methods too. Each
 * call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.iflytek.oshall.utils;

import android.annotation.SuppressLint;

import com.iflytek.android.framework.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * @ClassName: DateUtils 
 * @Description: 获取系统时间及时间处理
 */ 

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /*
     * 获取系统时间,格式：yyyyMMddHHmmss
     */
    public static String getDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(new Date());
    }
    /*
     * 获取当前系统时间,格式：yyyyMMdd
     */
    public static String getBirthDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(new Date());
    }

	/**
	 * 获取几月后的时间
	 * 
	 * @param mouth
	 *            月份
	 * @return 日期时间 格式 (yyyyMMddHHmmss)
	 */
	public static String getMouthAgo(int mouth) {
		Calendar calendar = Calendar.getInstance();
		// A negative count moves back; Calendar clamps the day, so a 31st moved one month into a
		// 30-day month lands on the 30th.
		calendar.add(Calendar.MONTH, mouth);
		
		return getDate(calendar.getTime(), "yyyyMMddHHmmss");
	}

	/**
	 * 获取系统时间,格式
	 * 
	 * @param fmt
	 *            传入日期格式
	 * @return
	 */
	public static String getDate(String fmt) {
		if (fmt == null || "".equals(fmt.trim())) {
			return getDate();
		}
		SimpleDateFormat sf = new SimpleDateFormat(fmt);
		return sf.format(new Date());
	}

	/**
	 * @Function: getDate()
	 * @Description: 按指定格式获取系统时间
	 *
	 * @param date
	 * @param formate
	 * @return
	 */
	public static String getDate(Date date, String formate) {
		if (StringUtils.isBlank(formate)) {
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			return df.format(date);
		} else {
			SimpleDateFormat df = new SimpleDateFormat(formate);
			return df.format(date);
		}

	}

	/**
	 * @Function: getDate()
	 * @Description: 获取系统几天后的日期
	 *
	 * @param fmt
	 * @param days
	 * @return
	 */
	public static String getDate(String fmt, Integer days) {
		if (fmt == null || "".equals(fmt.trim())) {
			return getDate();
		}
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// days is unboxed here, so a null Integer throws NullPointerException, and negative values
		// give past dates.
		calendar.add(calendar.DATE, days);
		date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat(fmt);
		return formatter.format(date);
	}

	// 获取上一周的第一天日期
	public static String getFirstDateByWeek(String toFmt) {
		Date d = new Date();
		Calendar calendar1 = new GregorianCalendar();
		calendar1.setTime(d);
		calendar1.add(calendar1.DATE, -7);
		Date date = calendar1.getTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so 2 - dow reaches that week's Monday;
		// for example, Wednesday (4) moves back 2 days. A Sunday counts as the week's last day and
		// moves back 6 days, and the time of day is kept.
		if (1 == calendar.get(Calendar.DAY_OF_WEEK)) {
			return getDate(addDays(date, 2 - calendar.get(Calendar.DAY_OF_WEEK)
					- 7), toFmt);
		} else {
			return getDate(addDays(date, 2 - calendar.get(Calendar.DAY_OF_WEEK)),
					toFmt);
		}
	}

	// 获取上一周的最后一天日期
	public static String getLastDateByWeek(String toFmt) {
		Date d = new Date();
		Calendar calendar1 = new GregorianCalendar();
		calendar1.setTime(d);
		calendar1.add(calendar1.DATE, -7);
		Date date = calendar1.getTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Moving back another 7 days keeps the same weekday, so the branch below depends only on
		// the weekday of the date seven days ago.
		calendar.add(calendar.DATE, -7);
		if (1 == calendar.get(Calendar.DAY_OF_WEEK)) {
			return getDate(addSeconds(date, -1), toFmt);
		} else {
			// For a Wednesday (4), this adds (7 - 4 + 1) days minus one second, reaching the
			// following Sunday one second before the current clock time; a Sunday just loses one
			// second.
			return getDate(
					addSeconds(date, (7 - calendar.get(Calendar.DAY_OF_WEEK) + 1)
							* 24 * 60 * 60 - 1), toFmt);
		}
	}

	/**
	 * If parsing fails, the input string is returned unchanged.
	 */
	public static String getDate(String date, String formateFrom, String toFmt) {
		try {
			SimpleDateFormat formatSource = new SimpleDateFormat(formateFrom);
			Date sourceDate = formatSource.parse(date);
			SimpleDateFormat formatObject = new SimpleDateFormat(toFmt);
			date = formatObject.format(sourceDate);
		} catch (ParseException e) {
		}
		return date;
	}

	public static Date add(Date date, int calendarField, int amount) {
		if (date == null) {
			throw new IllegalArgumentException("The date must not be null");
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(calendarField, amount);
		return c.getTime();
	}

	public static Date addDays(Date date, int amount) {
		return add(date, Calendar.DAY_OF_MONTH, amount);
	}

	public static Date addSeconds(Date date, int amount) {
		return add(date, Calendar.SECOND, amount);
	}

	/* yyyy/mm/dd hh:mm */
	public static String[] getTimeArray(int size) {
		if (size % 2 != 0) {
			size++;
		}
		String[] timeArray = new String[size + 1];
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		String time = getDate(c.getTime(), "yyyy/MM/dd HH:mm");
		System.out.println("currenTime=" + time);
		timeArray[size / 2] = time;
		// Example: an odd size is first rounded up, and size 4 gives five slots with now at index
		// 2; this loop fills index 1 with one hour earlier and index 0 with two hours earlier.
		for (int i = 0; i > -size / 2; i--) {
			c.add(Calendar.HOUR_OF_DAY, -1);
			time = getDate(c.getTime(), "yyyy/MM/dd HH:mm");
			timeArray[size / 2 + i - 1] = time;
			System.out.println("Time=" + time);
		}
		// The Calendar is reset to now so the later hours start from the present, not from the
		// earliest time reached above.
		c.setTimeInMillis(System.currentTimeMillis());
		for (int i = size / 2 + 1; i < size + 1; i++) {
			c.add(Calendar.HOUR_OF_DAY, 1);
			time = getDate(c.getTime(), "yyyy/MM/dd HH:mm");
			timeArray[i] = time;
			System.out.println("Time=" + time);
		}
		return timeArray;
	}

	// 时间格式化
	public static String returnDate(String dateVal) {
		String date = "";
		if (dateVal == null || "".equals(dateVal)) {
			date = "00000000000000";
		} else {
			date = dateVal;
			int length = dateVal.length();
			// Shorter values are padded on the right with zeros to 14 characters, so an
			// 8-character value gets "%1$06d", six zeros; longer values pass through untouched.
			if (length < 14) {
				int nums = 14 - length;
				date += String.format("%1$0" + nums + "d", 0);
			}
		}
		return date;
	}

	// 时间秒差
	public static long returnTimeSpan(String time1, String time2)
			throws ParseException {
		SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date1 = sd.parse(time1);
		Date date2 = sd.parse(time2);
		long s1 = date1.getTime();
		long s2 = date2.getTime();
		// The result is in seconds and is negative when time2 is before time1; parse errors reach
		// the caller.
		long minute = (s2 - s1) / 1000;
		return minute;
	}

	// 获取时间差
	public static String returnDateSpan(String time1, String time2) {
		SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = null;
		Date date1;
		try {
			date1 = sd.parse(time1);

			Date date2 = sd.parse(time2);
			long diff = date2.getTime() - date1.getTime();
			// Example: a difference of 90061000 ms gives 1 day, 1 hour and 1 minute, and the
			// leftover second is dropped; a parse failure leaves the result null.
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);

			time = days + "天" + hours + "小时" + minutes + "分";
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	/**
	 * @Function: foreOrNextMoth(String currentTime,int foreOrNext)
	 * @Description: 获取某个月的下一个月或者上一个月
	 *
	 * @param:@param
	 *              currentTime
	 * @param:@param
	 *              foreOrNext
	 * @param:@return
	 * @return:String
	 * @throws:
	 */
	public String foreOrNextMoth(String currentTime, int foreOrNext) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");
		String time = "";
		try {
			// The yyyy年MM月 input is converted to yyyyMM and parsed, so December with foreOrNext 1
			// becomes January of the next year; if the yyyyMM parse fails, an empty string is
			// returned.
			Date date = simpleDateFormat.parse(getDate(currentTime, "yyyy年MM月",
					"yyyyMM"));
			calendar.setTime(date);
			calendar.add(Calendar.MONTH, foreOrNext);
			SimpleDateFormat simpleDateFormat02 = new SimpleDateFormat(
					"yyyy年MM月");
			time = simpleDateFormat02.format(calendar.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * @Function: showMinuteSecond(long time)
	 * @Description: 将秒换算为分钟和秒
	 *
	 * @param:@param
	 *              time
	 * @param:@return
	 * @return:String
	 * @throws:
	 */
	public String showMinuteSecond(long time) {
		String showTime = "";
		if (0 < time) {
			// The test is strictly greater, so 60 shows "60秒", 125 shows "2分5秒", and zero or
			// negative values give an empty string.
			if (60 < time) {
				long menute = time / 60;
				long seconde = time - menute * 60;
				showTime = menute + "分" + seconde + "秒";
			} else {
				showTime = time + "秒";
			}
		}
		return showTime;
	}

}
