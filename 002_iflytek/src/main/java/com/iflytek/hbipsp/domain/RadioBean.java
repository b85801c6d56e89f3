/*
 * Holds one radio option. Unlike PhotoTypeBean, selected is a string, so the "1" rule is a text
 * comparison, and any other value, null included, is not "1".
 */
package com.iflytek.hbipsp.domain;

/**
 * 单选项，selected 为 "1" 表示选中
 */
public class RadioBean {

	private String name;

	private String value;

	private String selected;

	public String getName() {
		return name;
	}

	public String getSelected() {
		return selected;
	}

	public String getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
