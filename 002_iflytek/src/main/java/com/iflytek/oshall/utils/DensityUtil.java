/*
 * Converts dp to pixels by delegating to com.iflytek.hbipsp.util.DensityUtil with the given
 * context.
 */
package com.iflytek.oshall.utils;

import android.content.Context;

/**
 * 尺寸换算，与 com.iflytek.hbipsp.util.DensityUtil 相同
 */
public class DensityUtil {

	/**
	 * dp 转为像素
	 */
	public static int dip2px(Context context, int dpValue) {
		return com.iflytek.hbipsp.util.DensityUtil.dip2px(context, dpValue);
	}
}
