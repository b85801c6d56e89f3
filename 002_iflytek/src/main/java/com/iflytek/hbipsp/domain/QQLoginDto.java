/*
 * Holds the access token, its lifetime and the openid from a QQ login response; expires_in is kept
 * as text, not a number.
 */
package com.iflytek.hbipsp.domain;

/**
 * QQ 登录返回
 */
public class QQLoginDto {

	private String access_token;

	private String expires_in;

	private String openid;

	public String getAccess_token() {
		return access_token;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public String getOpenid() {
		return openid;
	}
}
