package com.iflytek.hbipsp.util;

/**
 * 文件描述：网络请求结果，VolleyUtil 交给 Handler 的 Message.obj
 * flag 为 true 时 data 是结果的 JSON 文本；为 false 时 errorCode/errorName 是错误码和错误信息。
 * jsMethod 是结果要回调的网页方法名。
 */
public class SoapResult {

	private boolean flag;

	private String data;

	private String errorCode;

	private String errorName;

	private String jsMethod;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorName() {
		return errorName;
	}

	public void setErrorName(String errorName) {
		this.errorName = errorName;
	}

	public String getJsMethod() {
		return jsMethod;
	}

	public void setJsMethod(String jsMethod) {
		this.jsMethod = jsMethod;
	}
}
