/*
 * Process-wide list of selected picture paths. add skips a path already present, and remove drops
 * a path if it is there. getDatas returns the live list, so direct changes by callers bypass the
 * duplicate check.
 */
package com.iflytek.hbipsp.util;

import java.util.ArrayList;

/**
 * 文件描述：已选中图片路径的集合（全局一份）
 */
public class PhotoUtil {

	private static PhotoUtil sInstance;

	private ArrayList<String> mDatas = new ArrayList<String>();

	private PhotoUtil() {
	}

	public static synchronized PhotoUtil getsInstance() {
		if (sInstance == null) {
			sInstance = new PhotoUtil();
		}
		return sInstance;
	}

	public ArrayList<String> getDatas() {
		return mDatas;
	}

	public void add(String path) {
		if (!mDatas.contains(path)) {
			mDatas.add(path);
		}
	}

	public void remove(String path) {
		mDatas.remove(path);
	}
}
