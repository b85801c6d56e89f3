/*
 * Offers a static helper that closes the soft keyboard for the activity's focused view. It also
 * offers an instance check for connectivity that goes through NetStateUtil using the context given
 * at construction.
 */
package com.iflytek.traffic.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 交通模块公共方法
 */
public class CommUtils {

	private Context context;

	public CommUtils(Context context) {
		this.context = context;
	}

	/**
	 * 收起软键盘
	 */
	public static void hideInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// Without a focused view there is no window token to pass, so the call is skipped.
		if (imm != null && focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 是否有已连接的网络
	 */
	public boolean isNetworkConnected() {
		return NetStateUtil.isNetworkConnected(context);
	}
}
