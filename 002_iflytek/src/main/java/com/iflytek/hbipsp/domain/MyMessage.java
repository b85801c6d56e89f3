/*
 * Holds one message as six public fields, read and written directly with no accessors.
 */
package com.iflytek.hbipsp.domain;

/**
 * 我的消息
 */
public class MyMessage {

	public String id;

	public String title;

	public String content;

	public String createTime;

	public String status;

	public String callbackType;
}
