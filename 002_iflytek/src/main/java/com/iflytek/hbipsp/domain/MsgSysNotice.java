/*
 * Holds one system notice as seven read-only strings. actionParam stays an unparsed JSON string
 * here, so whoever uses it must parse it first.
 */
package com.iflytek.hbipsp.domain;

/**
 * 系统通知。isAction 为 "1" 时点击打开 actionActivity，actionParam 为参数 JSON
 */
public class MsgSysNotice {

	private String title;

	private String content;

	private String sender;

	private String createTime;

	private String isAction;

	private String actionActivity;

	private String actionParam;

	public String getActionActivity() {
		return actionActivity;
	}

	public String getActionParam() {
		return actionParam;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getIsAction() {
		return isAction;
	}

	public String getSender() {
		return sender;
	}

	public String getTitle() {
		return title;
	}
}
