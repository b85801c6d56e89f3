/*
 * Holds a publish type name and its checked state; it has no request path or response type.
 */
package com.iflytek.hbipsp.domain.bean;

import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

public class PublishTypeBO extends BaseBean {

	public String typeName;
	public boolean isChecked;
	@Override
	public String getPath() {
		return null;
	}
	@Override
	public Type getClassType() {
		return null;
	}

}
