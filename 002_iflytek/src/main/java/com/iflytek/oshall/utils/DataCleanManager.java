/*
 * Deletes the regular files directly inside the app's WebView cache folder, external cache and
 * internal cache, and returns their combined size in whole kilobytes; cleanDatabases applies the
 * same deletion to the app's databases folder. Subfolders and their contents stay, because only
 * entries that are files are removed. The byte count is a static field that cleanCache resets to
 * zero first.
 */
package com.iflytek.oshall.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * @ClassName: DataCleanManager
 * @Description: 清理缓存数据
 */
public class DataCleanManager {

	private static long size = 0;

	public static String cleanCache(Context context) {
		size = 0;
		File iFile = context.getCacheDir();
		File eFile = context.getExternalCacheDir();
		String path = context.getFilesDir().getParent()
				+ "/app_webview/Cache";
		File webViewChche = new File(path);
		deleteFilesByDirectory(webViewChche);
		cleanExternalCache(eFile);
		cleanInternalCache(iFile);
		// Integer division truncates, so 1500 bytes reports "1KB" and anything under 1024 bytes
		// reports "0KB".
		String value = String.valueOf(size / 1024) + "KB";
		return value;
	}

	/**
	 * * 清除内部缓存目录 *
	 */
	private static void cleanInternalCache(File file) {
		deleteFilesByDirectory(file);
	}

	/**
	 * * 清除外部Cache文件夹 *
	 */
	private static void cleanExternalCache(File file) {
		// The external cache is cleared only while external storage reports MEDIA_MOUNTED.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteFilesByDirectory(file);
		}
	}

	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				if (item != null && item.isFile()) {
					size += item.length();
					if (item.delete()) {
					}
				}
			}
		}
	}
	/** * 清除数据库 */
	public static void cleanDatabases(Context context) {
			deleteFilesByDirectory(new File("/data/data/" 
			+ context.getPackageName() + "/databases"));
	}

}
