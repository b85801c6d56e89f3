package com.iflytek.traffic.utils;

/**
 * 网络请求结果：VolleyUtils 填好后放在 Message.obj 中交给调用方。data 为服务端 data 的 JSON 文本。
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

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorName() {
		return errorName;
	}

	public void setErrorName(String errorName) {
		this.errorName = errorName;
	}

	public void setJsMethod(String jsMethod) {
		this.jsMethod = jsMethod;
	}
}
