/*
 * Plain holder for a city's code, short name and selection flag. selected starts as "0", so a new
 * object is unselected.
 */
package com.iflytek.oshall.domain;

/**
 * 城市：id 为代码，jc 为简称，selected 为 "1" 表示当前选中
 */
public class CityInfo {

	private String id;
	private String jc;
	private String selected = "0";

	public String getId() {
		return id;
	}

	public String getJc() {
		return jc;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}
}
