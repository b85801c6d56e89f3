/*
 * Converts dp to pixels using the screen density, with rounding: 3 dp at density 1.5 gives 4.5 +
 * 0.5 = 5.
 */
package com.iflytek.hbipsp.util;

import android.content.Context;

/**
 * 文件描述：dp 转 px
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
