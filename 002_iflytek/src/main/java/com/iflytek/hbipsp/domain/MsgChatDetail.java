/*
 * Holds one private message. Every field has a setter, so a message can be filled in locally; only
 * deviceSource and remoteIp lack getters.
 */
package com.iflytek.hbipsp.domain;

/**
 * 私信内容。type 不来自服务端：列表里记下是否显示时间（0 未定，1 显示，2 不显示）
 */
public class MsgChatDetail {

	private String userFrom;

	private String userTo;

	private String content;

	private String createTime;

	private String deviceSource;

	private String remoteIp;

	/**
	 * A primitive int, so it starts at 0, the undecided state. setType stores any int without
	 * checking that it is 0, 1 or 2.
	 */
	private int type;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getType() {
		return type;
	}

	public String getUserFrom() {
		return userFrom;
	}

	public String getUserTo() {
		return userTo;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDeviceSource(String deviceSource) {
		this.deviceSource = deviceSource;
	}

	public void setRemoteIp(String remoteIp) {
		this.remoteIp = remoteIp;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserFrom(String userFrom) {
		this.userFrom = userFrom;
	}

	public void setUserTo(String userTo) {
		this.userTo = userTo;
	}
}
