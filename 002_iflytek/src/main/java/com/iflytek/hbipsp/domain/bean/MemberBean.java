/*
 * Describes a circle member and maps the selector from getWhitchPath() to the remove (0) or
 * transfer (1) request path; getClassType returns null, so no response type is declared here.
 */
package com.iflytek.hbipsp.domain.bean;

import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

public class MemberBean extends BaseBean {

	// {"imgUrl":"","id":"30","isFollow":"0","createdLabCount":"0","name":"11",
	// "blogCount":"0","labCount":"0"}

	public static final int WHITCH_PATH_FOR_REMOVE = 0;
	public static final int WHITCH_PATH_FOR_TRANSFER = 1;

	public String imgUrl;
	public String id;
	public String isFollow;
	public String createdLabCount;
	public String name;
	public String blogCount;
	public String labCount;

	@Override
	public String getPath() {
		String path = null;
		// Any other selector value leaves path null.
		switch (getWhitchPath()) {
		case WHITCH_PATH_FOR_REMOVE:
			path = "NAFC0723";
			break;
		case WHITCH_PATH_FOR_TRANSFER:
			path = "NAFC0722";
			break;

		}

		return path;
	}

	@Override
	public Type getClassType() {
		return null;
	}

}
