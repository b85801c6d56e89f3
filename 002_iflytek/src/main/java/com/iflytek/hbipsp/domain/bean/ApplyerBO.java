/*
 * Holds plain applicant fields on BaseBean. It supplies no request code or response type of its
 * own; instances arrive as elements of ApplyerRowBO.rows.
 */
package com.iflytek.hbipsp.domain.bean;

import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

public class ApplyerBO extends BaseBean {

	public String userName;
	
	public String userId;
	
	public String applyTime;
	
	public String remark;
	
	/**
	 * 用户手机号
	 */
	public String userPhone;
	
	public static final int WHITCH_PATH_FOR_APPLYER = 0;
	
	@Override
	public String getPath() {
		return null;
	}

	@Override
	public Type getClassType() {
		Type type = null;
		return type;
	}
	
}
