/*
 * Carries one block of guide or procedure content as a read-only string.
 */
package com.iflytek.hbipsp.domain;

/**
 * 办事指南、办理流程
 */
public class GuideInfo {

	private String content;

	public String getContent() {
		return content;
	}
}
