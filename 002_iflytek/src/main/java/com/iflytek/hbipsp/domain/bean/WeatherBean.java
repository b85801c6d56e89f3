/*
 * Holds a city's weather: its name and id, today's forecast, a list of future forecasts and a list
 * of history entries, all exposed only through getters. getForecastFuture and getForecastHistory
 * return the forecast and history fields.
 */
package com.iflytek.hbipsp.domain.bean;

import java.util.List;

public class WeatherBean {
	private String city;
	private String cityid;
	private ForecastToDayBean today; // 当日预报信息
	private List<ForecastFutureBean> forecast; // 未来的预报信息
	private List<ForecastHistoryBean> history;

	public String getCity() {
		return city;
	}

	public String getCityid() {
		return cityid;
	}

	public List<ForecastFutureBean> getForecastFuture() {
		return forecast;
	}

	public List<ForecastHistoryBean> getForecastHistory() {
		return history;
	}

	public ForecastToDayBean getForecastToday() {
		return today;
	}

}
