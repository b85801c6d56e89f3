package com.iflytek.medical.base;

import com.iflytek.hbipsp.base.Account;

/**
 * 文件描述：医疗模块的全局数据：当前用户（主应用以 "user_info" 传来的账户）
 */
public class MedicalHealthApp {

	/** 登录的请求码 **/
	public static final int REQUEST_LOGIN = 23;

	/** 当前用户，未登录时为 null **/
	public static Account sAccount;
}
