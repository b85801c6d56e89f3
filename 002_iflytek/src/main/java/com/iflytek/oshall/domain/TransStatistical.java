/*
 * Read-only record of one statistics entry. Every field starts as an empty string, so an entry
 * that is never filled returns "" from each getter.
 */
package com.iflytek.oshall.domain;

/**
 * 一条办件统计：countSj 收件数，countBj 办结数，countTime 统计时间
 */
public class TransStatistical {

	private String countSj = "";
	private String countBj = "";
	private String countTime = "";
	private String errorMessage = "";

	public String getCountSj() {
		return countSj;
	}

	public String getCountBj() {
		return countBj;
	}

	public String getCountTime() {
		return countTime;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
