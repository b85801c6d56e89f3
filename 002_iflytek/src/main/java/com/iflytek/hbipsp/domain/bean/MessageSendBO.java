/*
 * Sends or replies to a message at a fixed path; getClassType tells the parser to expect a plain
 * String response.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

/**
 * 发送及回复消息
 */
public class MessageSendBO extends BaseBean {

	@Override
	public String getPath() {
		return "fd657479e3144b7c8b3b6ef844b10acb";
	}

	@Override
	public Type getClassType() {
		return new TypeToken<String>() {
		}.getType();
	}

}
