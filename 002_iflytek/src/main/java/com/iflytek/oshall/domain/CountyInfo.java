package com.iflytek.oshall.domain;

import com.iflytek.android.framework.db.Column;

/**
 * 区县：本地表 CountyInfo，value 为区县代码，text 为名称，selected 为 "1" 表示当前选中
 */
public class CountyInfo {

	@Column(auto = true, pk = true)
	private Long id;
	@Column
	private String value;
	@Column
	private String text;
	@Column
	private String selected = "0";

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}
}
