/*
 * Holds one day's weather values, all kept as text except the list of index entries. It has
 * getters only and no setters or constructor arguments. Temperatures keep their unit suffix, so
 * they need parsing before any numeric use.
 */
package com.iflytek.hbipsp.domain.bean;

import java.util.List;

public class ForecastToDayBean {

	private String aqi;// 37,
	private String aqiLevel;// "1",
	private String curTemp;// "10",//实时温度
	private String date;// 20141102
	private String fengli;// 3级
	private String fengxiang;// "西风"
	private String hightemp;// "12℃", //最高温
	private List<ForecastIndexBean> index;
	private String lowtemp;// "3℃", //最低温
	/**
	 * The type holds a numeric code as a String, so callers compare text such as "1", not ints.
	 */
	private String type;// "1",//今天天气类型 ， 1 晴 2 多云 3浮尘 4 阴 5 扬沙
	// 6 雨夹雪 7强沙尘暴 8 沙尘暴 9 雾 10 雷阵雨 11冻雨
	private String typeTxt;// "晴",
	private String week;// "星期日"

	public String getAqi() {
		return aqi;
	}

	public String getAqiLevel() {
		return aqiLevel;
	}

	public String getCurTemp() {
		return curTemp;
	}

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

	public List<ForecastIndexBean> getIndex() {
		return index;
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
