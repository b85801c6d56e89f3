package com.iflytek.hbipsp.util;

/**
 * 文件描述：服务端返回的结果 {flag, data, errCode, errMsg}（ResponseData.result 的内容）
 * data 可以是任意 JSON，VolleyUtil 会把它重新序列化成文本交给调用方。
 */
public class VolleyNewResult {

	private boolean flag;

	private Object data;

	private String errCode;

	private String errMsg;

	public boolean isFlag() {
		return flag;
	}

	public Object getData() {
		return data;
	}

	public String getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}
}
