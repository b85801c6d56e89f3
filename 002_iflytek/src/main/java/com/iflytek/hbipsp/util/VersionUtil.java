/*
 * Reads the app's version code, version name and label from the package manager. A failed package
 * lookup is logged and yields 0 or an empty name instead of an exception.
 */
package com.iflytek.hbipsp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 文件描述：应用名称和版本
 */
public class VersionUtil {

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 requests only basic package data, which is enough for versionCode and
			// versionName.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static String getApplicationName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		CharSequence label = packageManager.getApplicationLabel(applicationInfo);
		return label == null ? "" : label.toString();
	}
}
