/*
 * Base for selectable query types, and Serializable. Subclasses such as DictionaryInfo override
 * both getters and so bypass these private fields.
 */
package com.iflytek.hbipsp.domain.bean;

import java.io.Serializable;

/**
 * 查询类型（如车辆类型）：text 为名称，value 为代码
 */
public class SearchType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;

	private String value;

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}
}
