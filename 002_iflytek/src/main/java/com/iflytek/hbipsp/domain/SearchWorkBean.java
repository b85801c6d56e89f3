/*
 * Holds one suggestion's title and busiks value, both read-only.
 */
package com.iflytek.hbipsp.domain;

/**
 * 办件搜索建议
 */
public class SearchWorkBean {

	private String title;

	private String busiks;

	public String getBusiks() {
		return busiks;
	}

	public String getTitle() {
		return title;
	}
}
