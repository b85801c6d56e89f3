/*
 * Holds one operation on the user's content as read-only fields; objectType stays an unparsed JSON
 * string until a caller parses it.
 */
package com.iflytek.hbipsp.domain;

/**
 * 与我相关的操作。operationType：1 点赞，2 回复评论，3 评论；objectType 为对象信息 JSON
 */
public class Operation {

	private String operatingUserId;

	private String operatingUserName;

	private String operatedUserName;

	private String date;

	private String commentContent;

	private String objectType;

	/**
	 * A primitive int, so a missing value reads as 0, which is outside the 1 to 3 codes in the
	 * class comment.
	 */
	private int operationType;

	public String getCommentContent() {
		return commentContent;
	}

	public String getDate() {
		return date;
	}

	public String getObjectType() {
		return objectType;
	}

	public String getOperatedUserName() {
		return operatedUserName;
	}

	public String getOperatingUserId() {
		return operatingUserId;
	}

	public String getOperatingUserName() {
		return operatingUserName;
	}

	public int getOperationType() {
		return operationType;
	}
}
