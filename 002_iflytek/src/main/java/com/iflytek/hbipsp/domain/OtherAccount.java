/*
 * Holds the openId, nickname and avatar URL from a third-party login. Every field has a getter and
 * a setter and no default, so unset fields read as null.
 */
package com.iflytek.hbipsp.domain;

/**
 * 第三方（QQ、微博）登录得到的用户
 */
public class OtherAccount {

	private String openId;

	private String nickName;

	private String headImg;

	public String getHeadImg() {
		return headImg;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOpenId() {
		return openId;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
