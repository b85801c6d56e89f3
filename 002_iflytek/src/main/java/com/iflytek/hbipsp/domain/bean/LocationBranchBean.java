/*
 * Describes a branch entry. getPath returns its request path only when the selector from
 * getWhitchPath() equals WHICH_PATH_FOR_BRANCH (1) and null otherwise, while getClassType always
 * gives a List<LocationBranchBean> type.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

public class LocationBranchBean extends BaseBean {

	public static final int WHICH_PATH_FOR_BRANCH = 1;
	public String id;
	public String name;
	public String branch;

	@Override
	public String getPath() {
		String path = null;
		switch (getWhitchPath()) {
		case WHICH_PATH_FOR_BRANCH:
			path = "PARTY1102";
			break;

		}
		return path;
	}

	@Override
	public Type getClassType() {
		Type result = new TypeToken<List<LocationBranchBean>>() {
		}.getType();

		return result;

	}

}
