/*
 * Holds eight statistic strings, which the list constructor fills from a six-entry
 * TransStatistical list and which otherwise stay empty.
 */
package com.iflytek.oshall.domain;

import java.util.List;

/**
 * 统计结果实体
 */
public class StatisticsInfo {
	/**
	 * Every field starts as "" so unset values read as empty strings, not null, unless a setter or
	 * a source record supplies null.
	 */
	private String allApply = "";
	private String allFin = "";
	private String countTime = "";
	private String dayApply = "";
	private String dayFin = "";
	private String errorMessage = "";
	private String monthApply = "";
	private String monthFin = "";

	public StatisticsInfo() {

	}

	public StatisticsInfo(List<TransStatistical> statistics) {
		// Only a non-null list of exactly six entries is read; any other size, for example five,
		// keeps all eight fields at "". Entry 0 supplies allApply, allFin and countTime, and entry
		// 2 supplies dayApply, dayFin and errorMessage. No entry feeds monthApply or monthFin, and
		// a null entry at index 0 or 2 throws NullPointerException.
		if (statistics != null && statistics.size() == 6) {
			allApply = statistics.get(0).getCountSj();
			allFin = statistics.get(0).getCountBj();
			countTime = statistics.get(0).getCountTime();
			dayApply = statistics.get(2).getCountSj();
			dayFin = statistics.get(2).getCountBj();
			errorMessage = statistics.get(2).getErrorMessage();
		}
	}

	public String getAllApply() {
		return allApply;
	}

	public void setAllApply(String allApply) {
		this.allApply = allApply;
	}

	public String getAllFin() {
		return allFin;
	}

	public void setAllFin(String allFin) {
		this.allFin = allFin;
	}

	public String getCountTime() {
		return countTime;
	}

	public void setCountTime(String countTime) {
		this.countTime = countTime;
	}

	public String getDayApply() {
		return dayApply;
	}

	public void setDayApply(String dayApply) {
		this.dayApply = dayApply;
	}

	public String getDayFin() {
		return dayFin;
	}

	public void setDayFin(String dayFin) {
		this.dayFin = dayFin;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getMonthApply() {
		return monthApply;
	}

	public void setMonthApply(String monthApply) {
		this.monthApply = monthApply;
	}

	public String getMonthFin() {
		return monthFin;
	}

	public void setMonthFin(String monthFin) {
		this.monthFin = monthFin;
	}

}
