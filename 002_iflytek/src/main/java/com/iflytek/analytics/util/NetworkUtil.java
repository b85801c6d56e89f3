/*
 * Reads the active network from the connectivity service and reports its type name.
 */
package com.iflytek.analytics.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型
 */
public class NetworkUtil {

	/**
	 * 当前连接的网络类型（如 "WIFI"、"MOBILE"），未连接为 "NONE"
	 */
	public static String getNetworkModel(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is handled the same way as having no active network.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		return info.getTypeName();
	}
}
