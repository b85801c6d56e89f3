/*
 * Carries the id and type from a reply push, both read-only.
 */
package com.iflytek.hbipsp.domain;

/**
 * 问题回复推送的参数（actionParam）
 */
public class IssueDetailPushMessageBean {

	private String id;

	private String type;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}
}
