/*
 * Read-only holder of one system message's title, content, sender and creation time, all strings,
 * readable only through getters.
 */
package com.iflytek.hbipsp.domain.bean;

/**
 * 系统消息
 */
public class SystemMessageBean {

	private String title;

	private String content;

	private String sender;

	private String createTime;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getSender() {
		return sender;
	}

	public String getTitle() {
		return title;
	}
}
