/*
 * Holds one future day's forecast as read-only strings. It carries a type code next to typeTxt,
 * which ForecastHistoryBean lacks. Temperatures are text, so comparing hightemp with lowtemp
 * requires parsing first.
 */
package com.iflytek.hbipsp.domain.bean;

/**
 * 未来几天的天气预报
 */
public class ForecastFutureBean {

	private String date;

	private String week;

	private String type;

	private String typeTxt;

	private String hightemp;

	private String lowtemp;

	private String fengxiang;

	private String fengli;

	public String getDate() {
		return date;
	}

	public String getFengli() {
		return fengli;
	}

	public String getFengxiang() {
		return fengxiang;
	}

	public String getHightemp() {
		return hightemp;
	}

	public String getLowtemp() {
		return lowtemp;
	}

	public String getType() {
		return type;
	}

	public String getTypeTxt() {
		return typeTxt;
	}

	public String getWeek() {
		return week;
	}
}
