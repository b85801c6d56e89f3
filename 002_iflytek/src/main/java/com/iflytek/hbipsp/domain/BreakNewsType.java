/*
 * Holds one break-news category as a value/text pair. Only the id can be set here; value and text
 * have no setters, so through this class's methods they stay "".
 */
package com.iflytek.hbipsp.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

/**
 * 爆料类型，存于表 HBIPSP_BREAK_NEWS_TYPE
 */
@Entity(table = "HBIPSP_BREAK_NEWS_TYPE")
public class BreakNewsType {

	@Column(pk = true, auto = true)
	private Long id;

	@Column
	private String value = "";

	@Column
	private String text = "";

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}
}
