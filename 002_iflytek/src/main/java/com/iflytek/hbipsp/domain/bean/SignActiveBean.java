/*
 * Selects the sign-up (0) or cancel-sign (1) request path from getWhitchPath(), null for any other
 * value, and declares no response type.
 */
package com.iflytek.hbipsp.domain.bean;

import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

public class SignActiveBean extends BaseBean {

	public static final int WHITCH_PATH_FOR_SIGNUP = 0;
	public static final int WHITCH_PATH_FOR_CANCLE_SIGN = 1;

	@Override
	public String getPath() {
		String path = null;
		switch (getWhitchPath()) {
		case WHITCH_PATH_FOR_SIGNUP:
			path = "NAFC0805";
			break;
		case WHITCH_PATH_FOR_CANCLE_SIGN:
			path = "NAFC0806";
			break;
		}
		return path;
	}

	@Override
	public Type getClassType() {
		return null;
	}

}
