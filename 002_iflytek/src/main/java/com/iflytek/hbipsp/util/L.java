/*
 * Debug logging under the fixed tag hbipsp.
 */
package com.iflytek.hbipsp.util;

import android.util.Log;

/**
 * 文件描述：日志
 */
public class L {

	private static final String TAG = "hbipsp";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
