/*
 * Has no fields and always maps to one fixed path string. It asks for the response as a plain
 * String type rather than as a bean.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

public class ChatListPortraitsBO extends BaseBean {

	@Override
	public String getPath() {
		return "ae1655e017a4443589c15bd7435cb923";
	}

	@Override
	public Type getClassType() {
		return new TypeToken<String>() {
		}.getType();
	}

}
