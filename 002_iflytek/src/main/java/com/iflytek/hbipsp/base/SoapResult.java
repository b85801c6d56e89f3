/*
 * A request result that also carries the server's message text.
 */
package com.iflytek.hbipsp.base;

/**
 * 文件描述：请求结果，另带服务端的提示信息 msg
 */
public class SoapResult extends com.iflytek.hbipsp.util.SoapResult {

	private String msg;

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
