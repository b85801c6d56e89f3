/*
 * Holds a county value and label with column annotations but no @Entity table; text has no getter,
 * and only id has a setter.
 */
package com.iflytek.hbipsp.domain;

import com.iflytek.android.framework.db.Column;

/**
 * 区县
 */
public class CountyInfo {

	@Column(pk = true, auto = true)
	private Long id;

	@Column
	private String value = "";

	@Column
	private String text = "";

	public Long getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
