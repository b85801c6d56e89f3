/*
 * Describes one circle entry and maps the selector from getWhitchPath() to the request path for
 * the mine (0) or watch (1) list. getClassType gives Gson a List<HomeCircleBean> type in both
 * cases, and any other selector yields null from both methods.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

public class HomeCircleBean extends BaseBean {

	public String id;
	public String name;
	/**
	 * Starts as an empty string, so it stays non-null when a response leaves the key out;
	 * imgUrlSquare below does the same.
	 */
	public String imgUrl = "";
	public String imgUrlCircular;
	public String imgUrlSquare = "";
	public String remark;
	public String userName;
	public String userCount;
	public String userId;
	public String blogActivityCount;

	public static final int WHITCH_PATH_FOR_MINE = 0;
	public static final int WHITCH_PATH_FOR_WATCH = 1;

	@Override
	public String getPath() {
		String path = null;
		switch (getWhitchPath()) {
		case WHITCH_PATH_FOR_MINE:
			path = "NAFC0702";
			break;
		case WHITCH_PATH_FOR_WATCH:
			path = "NAFC0701";
			break;
		}
		return path;
	}

	@Override
	public Type getClassType() {
		Type result = null;
		switch (getWhitchPath()) {
		case WHITCH_PATH_FOR_MINE:
			result = new TypeToken<List<HomeCircleBean>>() {
			}.getType();
			break;
		case WHITCH_PATH_FOR_WATCH:
			result = new TypeToken<List<HomeCircleBean>>() {
			}.getType();
			break;

		}

		return result;
	}

	// {"id":"17","name":"5","imgUrl":"","remark":"",
	// "userName":"信任客户端","userCount":"1;","blogActivityCount":""}
}
