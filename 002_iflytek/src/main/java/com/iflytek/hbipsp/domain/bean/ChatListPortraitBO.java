/*
 * Carries a single PRI value. It always maps to code S4025 with its own class as the Gson type,
 * whatever the inherited selector holds.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

public class ChatListPortraitBO extends BaseBean {

	/**
	 * 对方userId
	 */
	public String PRI;

	@Override
	public String getPath() {
		return "S4025";
	}

	@Override
	public Type getClassType() {
		return new TypeToken<ChatListPortraitBO>() {
		}.getType();
	}
	
}
