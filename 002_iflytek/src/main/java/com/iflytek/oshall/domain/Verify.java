/*
 * Validation rule for one form field, with every limit held as a string. Callers parse length,
 * maxNum and minNum themselves, and only getters exist here.
 */
package com.iflytek.oshall.domain;

/**
 * 表单输入项的校验规则（由 JSON 解析）：length 最大长度，isBlank 为 "1" 时必填，maxNum/minNum 数值范围，pattern 正则
 */
public class Verify {

	private String length;
	private String isBlank;
	private String maxNum;
	private String minNum;
	private String pattern;

	public String getLength() {
		return length;
	}

	public String getIsBlank() {
		return isBlank;
	}

	public String getMaxNum() {
		return maxNum;
	}

	public String getMinNum() {
		return minNum;
	}

	public String getPattern() {
		return pattern;
	}
}
