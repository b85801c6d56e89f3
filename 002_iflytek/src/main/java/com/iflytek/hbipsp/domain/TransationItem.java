/*
 * Holds one service item as five read-only strings; version is text, not a number.
 */
package com.iflytek.hbipsp.domain;

/**
 * 办事事项
 */
public class TransationItem {

	private String itemId;

	private String sxmc;

	private String nfsjsb;

	private String status;

	private String version;

	public String getItemId() {
		return itemId;
	}

	public String getNfsjsb() {
		return nfsjsb;
	}

	public String getStatus() {
		return status;
	}

	public String getSxmc() {
		return sxmc;
	}

	public String getVersion() {
		return version;
	}
}
