/*
 * Holds a user's photo URL and nickname, both read-only.
 */
package com.iflytek.hbipsp.domain;

/**
 * 用户头像和昵称
 */
public class UserHeadPic {

	private String photoUrl;

	private String nickName;

	public String getNickName() {
		return nickName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}
}
