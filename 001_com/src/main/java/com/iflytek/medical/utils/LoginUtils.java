/*
 * A process-wide singleton that reads the login state and user id from the host application and
 * opens its login page for a result. init must run before isLogin or getUserId, because both use
 * the application that init stores; MedicalBaseActivity calls init in onCreate.
 */
package com.iflytek.medical.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.iflytek.hbipsp.activity.LoginActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;

/**
 * 文件描述：登录状态取自主应用（偏好中的 userId，同 SmartCityApplication.isLogin），登录页为主应用的 LoginActivity
 */
public class LoginUtils {

	private static LoginUtils sInstance;

	private SmartCityApplication mApplication;

	private LoginUtils() {
	}

	public static synchronized LoginUtils getsInstance() {
		if (sInstance == null) {
			sInstance = new LoginUtils();
		}
		return sInstance;
	}

	/**
	 * 由医疗页面创建时传入，用于读取主应用的登录信息
	 */
	public void init(Context context) {
		// Stores the application context rather than the activity, so no page is held by the
		// singleton.
		mApplication = (SmartCityApplication) context.getApplicationContext();
	}

	public boolean isLogin() {
		return mApplication.isLogin();
	}

	public String getUserId() {
		// Empty string when no userId is stored.
		return mApplication.getString("userId", "");
	}

	/**
	 * 打开登录页，登录结果（user_info）回到 activity 的 onActivityResult
	 */
	public void gotoLoginForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
	}
}
