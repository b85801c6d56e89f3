/*
 * Holds one push message. Unlike MsgSysNotice, actionParam is a Map of String to Object, so nested
 * values come back as Object and callers must cast them; isAction and actionType are strings.
 */
package com.iflytek.hbipsp.domain;

import java.util.Map;

/**
 * 推送消息。actionType：0 应用内页面，1 网页；actionParam 为参数对象
 */
public class PushMessage {

	private String title;

	private String content;

	private String isAction;

	private String actionType;

	private String actionActivity;

	private String businessType;

	private Map<String, Object> actionParam;

	public String getActionActivity() {
		return actionActivity;
	}

	public Map<String, Object> getActionParam() {
		return actionParam;
	}

	public String getActionType() {
		return actionType;
	}

	public String getBusinessType() {
		return businessType;
	}

	public String getContent() {
		return content;
	}

	public String getIsAction() {
		return isAction;
	}

	public String getTitle() {
		return title;
	}
}
