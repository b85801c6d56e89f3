/*
 * Extracts a file name from a path or URL.
 */
package com.iflytek.oshall.utils;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * 由文件路径或网址取文件名（最后一个 "/" 之后的部分），路径为空时返回 ""
	 */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		// With no slash, lastIndexOf gives -1, so the whole path is returned.
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
