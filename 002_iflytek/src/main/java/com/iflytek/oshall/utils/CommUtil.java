/*
 * Checks identity card numbers by delegating to com.iflytek.hbipsp.util.CommUtil and returning its
 * result unchanged.
 */
package com.iflytek.oshall.utils;

/**
 * 办事大厅公共方法，与 com.iflytek.hbipsp.util.CommUtil 同一实现
 */
public class CommUtil {

	/**
	 * 校验身份证号码
	 */
	public static boolean checkIdcard(String idcard) {
		return com.iflytek.hbipsp.util.CommUtil.checkIdcard(idcard);
	}
}
