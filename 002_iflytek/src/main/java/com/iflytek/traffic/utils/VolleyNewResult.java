package com.iflytek.traffic.utils;

/**
 * 服务端 ResponseData.result 的 JSON：{flag, data, errCode}。
 */
public class VolleyNewResult {

	private boolean flag;
	private Object data;
	private String errCode;

	public boolean isFlag() {
		return flag;
	}

	public Object getData() {
		return data;
	}

	public String getErrCode() {
		return errCode;
	}
}
