/*
 * Places downloaded update packages in the app folder on external storage and opens the system
 * installer for them.
 */
package com.iflytek.hbipsp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 文件描述：新版本安装包的下载位置和安装
 */
public class Util {

	/** 下载目录 **/
	private static final String DOWNLOAD_DIR = "iFlytek_HBIPSP" + File.separator + "download";

	/**
	 * 在存储卡上建下载目录，返回安装包的完整路径
	 */
	public static String createSDCardDir(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// For the name app.apk, the result is the absolute path of iFlytek_HBIPSP/download/app.apk
		// under the storage root.
		return new File(dir, name).getAbsolutePath();
	}

	/**
	 * 打开系统安装界面安装下载好的 apk
	 */
	public static void installApk(String path, Context context) {
		File apk = new File(path);
		if (!apk.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the installer start from a context that is not an activity; a missing file
		// returns silently before this point.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
