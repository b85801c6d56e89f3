/*
 * Holds a chat record list fetched from a fixed request path: the response is parsed as one
 * MessageChatListBO whose result field receives the SendLetterBean items.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

// 聊天记录列表
public class MessageChatListBO extends BaseBean {

	@Override
	public String getPath() {
		return "6bb7338ea3e44c72853b1415853ac1f0";
	}

	@Override
	public Type getClassType() {
		return new TypeToken<MessageChatListBO>() {
		}.getType();
	}

	public List<SendLetterBean> result;

}
