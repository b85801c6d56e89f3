/*
 * Message record whose public fields are read and written directly.
 */
package com.iflytek.oshall.domain;

/**
 * 我的消息：status "0" 未读，"1" 已读；callbackType 为消息图片地址
 */
public class MyMessage {

	public String callbackType;
	public String status;
	public String title;
	public String createTime;
	public String content;
}
