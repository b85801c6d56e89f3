/*
 * Reads, writes and removes string values in one private preferences file named hbipsp_pf. Each
 * write uses commit, so it completes before the call returns.
 */
package com.iflytek.hbipsp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 文件描述：SharedPreferences 读写（搜索历史等）
 */
public class PFUtils {

	private static final String FILE_NAME = "hbipsp_pf";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static String getStringValue(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void putStringValue(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void remove(Context context, String key) {
		getPreferences(context).edit().remove(key).commit();
	}
}
