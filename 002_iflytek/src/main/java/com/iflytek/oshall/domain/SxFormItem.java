/*
 * Holds two private strings, name and title, and declares no methods.
 */
package com.iflytek.oshall.domain;

/**
 * 事项表单项
 */
public class SxFormItem {
	private String name;
	private String title;
}
