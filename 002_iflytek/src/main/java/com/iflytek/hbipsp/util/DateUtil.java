package com.iflytek.hbipsp.util;

import android.annotation.SuppressLint;

import com.iflytek.android.framework.util.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	public static String getDate(){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateString = format.format(new Date());
		return dateString;
	}
	public static String getBirthDate(){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String dateString = format.format(new Date());
		return dateString;
	}

	/**
	 * 当前时间加上月数
	 * @param mouth
	 * @return
	 */
	public static String getMouthAgo(int mouth){
		Calendar now = Calendar.getInstance();
		now.add(Calendar.MONTH, mouth);
		return getDate(now.getTime(), "yyyyMMddHHmmss");
	}


	/**
	 * 以指定格式返回当前时间，默认“yyyyMMddHHmmss”
	 * @param format
	 * @return
	 */
	public static String getDate(String format) {
		String dateString = "";
		if(format == null || "".equals(format.trim())){
			dateString = getDate();
		}else{
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			dateString = sdf.format(new Date());
		}
		return dateString;
	}
	/**
	 * 以指定格式返回指定时间，默认“yyyyMMddHHmmss”
	 * @return
	 */
	public static String getDate(Date date, String formate) {
		String dateString = "";
		if(StringUtils.isBlank(formate)){
			SimpleDateFormat  df = new SimpleDateFormat("yyyyMMddHHmmss");
			dateString = df.format(date);
		}else{
			SimpleDateFormat  df = new SimpleDateFormat(formate);
			dateString = df.format(date);
		}
		return dateString;
	}
	/**
	 * 以指定格式和日期的间隔天数返回日期
	 * @param format
	 * @param days
	 * @return
	 */
	public static String getDate(String format,Integer days) {
		String dateString = "";
		if(format == null || "".equals(format.trim())){
			dateString = getDate();
		}else{
			Date date=new Date();
			Calendar car=new GregorianCalendar();
			car.setTime(date);
			car.add(Calendar.DATE,days);
			date=car.getTime();
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			dateString = formatter.format(date);
		}
		return dateString;
	}
	public static String getFirstDateByWeek(String toFmt) {
		Date d = new Date();
		//上一周
		Calendar car02=new GregorianCalendar();
		car02.setTime(d);
		car02.add(Calendar.DATE,-7);
		d = car02.getTime();

		Calendar carendar = Calendar.getInstance();
		carendar.setTime(d);
		int dayofweek = carendar.get(Calendar.DAY_OF_WEEK);
		String dateStr = "";
		if(Calendar.SUNDAY == dayofweek)
			//因为是数字是1-7，进行星期天处理
			dateStr = getDate(addDays(d, 2 - dayofweek -7), toFmt); 
		else
			dateStr = getDate(addDays(d, 2 - dayofweek), toFmt);

		return dateStr;
	}
	public static String getLastDateByWeek(String toFmt){
		Date d = new Date();
		//上一周
		Calendar car02=new GregorianCalendar();
		car02.setTime(d);
		car02.add(Calendar.DATE,-7);
		d = car02.getTime();

		Calendar date = Calendar.getInstance();
		date.setTime(d);
		date.add(Calendar.DATE, -7);
		int dayofweek = date.get(Calendar.DAY_OF_WEEK);
		String dateStr = "";
		if(Calendar.SUNDAY == dayofweek)
			dateStr = getDate(d, toFmt);
		else
			dateStr = getDate(addSeconds(d, (7 - dayofweek +1)*24*60*60 -1),toFmt);

		return dateStr;
	}
	/**
	 * 格式化日期
	 * @param date
	 * @param formateFrom
	 * @param formateTo
	 * @return
	 */
	public static String getDate(String date, String formateFrom, String formateTo){

		String outDate = date;
		try {
			DateFormat fomafrom = new SimpleDateFormat(formateFrom);
			Date format2date = fomafrom.parse(date);
			DateFormat formatTo = new SimpleDateFormat(formateTo);
			outDate = formatTo.format(format2date);
		} catch (ParseException e) {
		}
		return outDate;
	}
	/**
	 * Adds a number of days to a date returning a new object.
	 * 
	 * The original {@code Date} is unchanged.
	 * 
	 * @param date  the date, not null
	 * @param amount  the amount to add, may be negative
	 * @return the new {@code Date} with the amount added
	 * @throws IllegalArgumentException if the date is null
	 */
	public static Date addDays(Date date, int amount) {
		return add(date, Calendar.DATE, amount);
	}
	public static Date addSeconds(Date date, int amount) {
		return add(date, Calendar.SECOND, amount);
	}
	/**
	 * <p>Adds to a date returning a new object.
	 * The original {@code Date} is unchanged.</p>
	 * 
	 * @param date  the date, not null
	 * @param calendarField  the calendar field to add to
	 * @param amount  the amount to add, may be negative
	 * @return the new {@code Date} with the amount added
	 * @throws IllegalArgumentException if the date is null
	 */
	public static Date add(Date date, int calendarField, int amount) {
		if (date == null) {
			throw new IllegalArgumentException("The date must not be null");
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(calendarField, amount);
		return c.getTime();
	}
	/**
	 * 时间不足，补齐14个0000
	 * @param str
	 * @return
	 */
	public static String returnDate(String str){
		if(str==null||"".equals(str)){
			str = "00000000000000";
		}else{
			if(str.length()<14){
				int nums=14-str.length();
				str=str+String.format("%1$0"+nums+"d",0);
			}
		}
		return str;
	}
	/**
	 * 返回相距的秒数
	 * @param time1
	 * @param time2
	 * @return
	 * @throws ParseException
	 */
	public static long returnTimeSpan(String time1,String time2) throws ParseException{
		SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date1 = sd.parse(time1);
		Date date2 = sd.parse(time2);
		long	s1 = date1.getTime();
		long	s2 = date2.getTime();
		long  minute = (s2-s1)/1000;
		return minute;
	}

	/**
	 * 返回相距的天、小时和分钟
	 * @param time1
	 * @param time2
	 * @return
	 */
	public static String returnDateSpan(String time1,String time2){
		SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = null;
		try {
			Date date1 = sd.parse(time1);
			Date date2 = sd.parse(time2);
			long diff = date2.getTime() - date1.getTime();
			long days = diff / (1000 * 60 * 60 * 24); 
			long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60); 
			long minutes = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60); 
			time = (days + "天" + hours + "小时"+minutes+"分");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	/**
	 * 返回前后若干月的年月
	 * @param currentTime
	 * @param foreOrNext
	 * @return
	 */
	public String foreOrNextMoth(String currentTime,int foreOrNext){
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sd = new SimpleDateFormat("yyyyMM");
		String time = "";
		try {
			Date date1 = sd.parse(getDate(currentTime,"yyyy年MM月","yyyyMM"));
			calendar.setTime(date1);
			calendar.add(Calendar.MONTH, foreOrNext);
			SimpleDateFormat sd02 = new SimpleDateFormat("yyyy年MM月");
			time = sd02.format(calendar.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 将秒数显示为分秒
	 * @param time
	 * @return
	 */
	public String showMinuteSecond(long time){
		String showTime = "";
		if(0 < time){
			if(60 < time){
				long menute = time / 60;
				long seconde = time -(menute * 60);
				showTime = ""+menute +"分"+seconde+"秒";
			}else{
				showTime = time +"秒";
			}
		}
		return showTime;
	}
}
