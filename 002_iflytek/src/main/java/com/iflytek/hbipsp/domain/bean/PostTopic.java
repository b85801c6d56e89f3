/*
 * Selects the post-topic (0) or post-activity (1) request path from getWhitchPath(), and null for
 * any other value.
 */
package com.iflytek.hbipsp.domain.bean;

import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

public class PostTopic extends BaseBean {
	public static final int WHITCH_PATH_FOR_POST_TOPIC = 0;
	public static final int WHITCH_PATH_FOR_POST_ACTIVITY = 1;

	@Override
	public String getPath() {
		String path = null;
		switch (getWhitchPath()) {
		case WHITCH_PATH_FOR_POST_TOPIC:
			path = "NAFC0807";
			break;
		case WHITCH_PATH_FOR_POST_ACTIVITY:
			path = "NAFC0801";
			break;
		}
		return path;
	}

	@Override
	public Type getClassType() {
		// Returns null, so neither request declares a response type.
		return null;
	}

}
