/*
 * Holds one feedback entry as four read-only strings with no defaults.
 */
package com.iflytek.hbipsp.domain;

/**
 * 我的反馈
 */
public class MyFeedbackBean {

	private String id;

	private String questionContent;

	private String createTime;

	private String replyStatus;

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public String getReplyStatus() {
		return replyStatus;
	}
}
