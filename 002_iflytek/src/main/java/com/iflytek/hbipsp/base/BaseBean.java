/*
 * Abstract request descriptor: a subclass supplies the endpoint path and the response type, and
 * the bean carries the ordered string parameters, the base URL, a handler message code, the
 * request method, the loading-dialog settings and a timeout. BaseRequstUtils reads all of these to
 * build and route a request. The static getBean methods turn the returned JSON into the requested
 * type with Gson, optionally through a SetterExclusionStrategy built from getFilterFields.
 */
package com.iflytek.hbipsp.base;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseBean implements Serializable {

	/**
	 * Appended to the base URL by getUrlPath, and sent as the method code inside request payloads.
	 */
	public abstract String getPath();

	/**
	 * BaseRequstUtils also casts this to Class to build an empty instance when parsing yields
	 * null, so a generic Type only works when parsing succeeds.
	 */
	public abstract Type getClassType();

	/**
	 * Insertion-ordered, so serialized parameters keep their put order.
	 */
	private Map<String, String> params;

	/** 网络请求url **/
	private String mBaseURL = "";
	/** handler消息码 **/
	private int msgWhat = 1;
	/** 网络请求方式 **/
	private int requestMethod = SysCode.REQUEST_POST;
	/** 是否显示加载时对话框 **/
	private boolean isShowDialog = true;
	/** 弹出加载框文本内容 **/
	private String mContentTip = "请稍候...";

	// 判断不同请求一遍判断接口
	private int whitchPath = 0;

	/**
	 * Selects how BaseRequstUtils wraps the parameters; it is compared against that class's
	 * *_DATA_FORMAT constants.
	 */
	public int RESPONSE_DATA_FORMAT = 0;

	/**
	 * When true, the response is read from a local file after a delay instead of going to the
	 * network.
	 */
	public boolean isTest = false;

	public boolean showToast = true;

	private int timeOut = 5000;

	public void put(String key, String value) {
		this.params.put(key, value);
	}

	public String get(String key) {
		return this.params.get(key);
	}

	public void clear() {
		this.params.clear();
	}

	public int getTimeOut() {
		return timeOut;
	}

	public BaseBean() {
		params = new LinkedHashMap<String, String>();
	}
	public Map<String, String> getParams() {
		return params;
	}

	public String getBaseURL() {
		return mBaseURL;
	}

	public void setBaseURL(String baseURL) {
		mBaseURL = baseURL;
	}

	/**
	 * No separator is added: base "a/" with path "b" gives "a/b".
	 */
	public String getUrlPath() {
		return mBaseURL + getPath();
	}

	public int getMsgWhat() {
		return msgWhat;
	}

	public int getRequestMethod() {
		return requestMethod;
	}

	public boolean isShowDialog() {
		return isShowDialog;
	}

	public void setMsgWhat(int msgWhat) {
		this.msgWhat = msgWhat;
	}

	public void setRequestMethod(int requestMethod) {
		this.requestMethod = requestMethod;
	}

	public void setIsShowDialog(boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
	}

	public String getmContentTip() {
		return mContentTip;
	}

	public void setmContentTip(String mContentTip) {
		this.mContentTip = mContentTip;
	}

	public void setWhitchPath(int whitchPath) {
		this.whitchPath = whitchPath;
	}

	/**
	 * Null makes getBean use a plain Gson.
	 */
	public String[] getFilterFields() {
		return null;
	}

	public int getWhitchPath() {
		return whitchPath;
	}

	public static <T> T getBean(Type type, String json) {
		Gson gson = new Gson();
		T t = gson.fromJson(json, type);
		return t;
	}

	public static <T> T getBean(Type type, String json, String[] filterFields) {
		Gson gson;
		if (filterFields != null) {
			ExclusionStrategy setterExclusionStrategy = new SetterExclusionStrategy(
					filterFields);
			gson = new GsonBuilder().setExclusionStrategies(
					setterExclusionStrategy).create();
		} else {
			gson = new Gson();
		}
		T t = gson.fromJson(json, type);
		return t;
	}

}
