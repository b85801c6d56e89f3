/*
 * Holds one past day's weather with the same read-only string fields as ForecastFutureBean minus
 * type, so a past day can be shown only through typeTxt.
 */
package com.iflytek.hbipsp.domain.bean;

/**
 * 前几天的天气
 */
public class ForecastHistoryBean {

	private String date;

	private String week;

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

	public String getTypeTxt() {
		return typeTxt;
	}

	public String getWeek() {
		return week;
	}
}
