/*
 * Holds one approval item's name, which can be read through getSxmc.
 */
package com.iflytek.oshall.domain;

/**
 * 行政审批事项列表中的一项
 */
public class TransationItem {

	/**
	 * 事项名称
	 */
	private String sxmc;

	public String getSxmc() {
		return sxmc;
	}
}
