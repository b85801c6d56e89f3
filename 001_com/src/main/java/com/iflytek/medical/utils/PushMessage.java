package com.iflytek.medical.utils;

import java.util.Map;

/**
 * 文件描述：推送消息（主应用 TLPushReceiver 以 JSON 放在 "PushMessage" 中传来），actionParam 为页面参数，如预约 id
 */
public class PushMessage {

	private Map<String, Object> actionParam;

	public Map<String, Object> getActionParam() {
		return actionParam;
	}
}
