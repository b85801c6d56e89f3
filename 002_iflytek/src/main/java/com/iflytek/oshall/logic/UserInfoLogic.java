/*
 * Reads the stored account through AccountDao and returns its user id, sfzh or name. Each getter
 * asks the DAO again on every call and returns an empty string instead of reading a field when no
 * account is stored.
 */
package com.iflytek.oshall.logic;

import android.content.Context;

import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;

/**
 * @ClassName: UserInfoLogic
 * @Description: 获取用户信息
 */
public class UserInfoLogic {
	private AccountDao mAccountDao;

	public UserInfoLogic(Context context) {
		mAccountDao = new AccountDao(context);
	}

	public String getUserId() {
		Account account = mAccountDao.getUserInfo();
		return account != null ? account.getUserId() : "";
	}

	public String getCDcard() {
		Account account = mAccountDao.getUserInfo();
		return account != null ? account.getSfzh() : "";
	}

	public String getUserName() {
		Account account = mAccountDao.getUserInfo();
		return account != null ? account.getName() : "";
	}
}
