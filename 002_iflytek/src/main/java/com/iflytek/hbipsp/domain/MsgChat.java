/*
 * Holds one private-message thread summary: the two parties, the last sender, the last time and
 * content, and an unread count. Every field is read-only.
 */
package com.iflytek.hbipsp.domain;

/**
 * 私信会话
 */
public class MsgChat {

	private String id;

	private String userFrom;

	private String userTo;

	private String lastUser;

	private String lastTime;

	private String lastContent;

	/**
	 * A primitive int, so when no count is supplied it reads as 0.
	 */
	private int unreadCount;

	public String getId() {
		return id;
	}

	public String getLastContent() {
		return lastContent;
	}

	public String getLastTime() {
		return lastTime;
	}

	public String getLastUser() {
		return lastUser;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public String getUserFrom() {
		return userFrom;
	}

	public String getUserTo() {
		return userTo;
	}
}
