/*
 * Holds one dictionary entry with value, text and a selected flag. No @Entity names a table.
 * selected has neither a getter nor a setter, so its "1" marker cannot be read or changed through
 * this class.
 */
package com.iflytek.hbipsp.domain;

import com.iflytek.android.framework.db.Column;

/**
 * 字典项（当前区县等），selected 为 "1" 表示当前选中
 */
public class DictInfo {

	@Column(pk = true, auto = true)
	private Long id;

	@Column
	private String value = "";

	@Column
	private String text = "";

	@Column
	private String selected = "";

	public Long getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
