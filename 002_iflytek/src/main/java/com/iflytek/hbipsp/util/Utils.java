package com.iflytek.hbipsp.util;

import java.math.BigDecimal;

/**
 * 文件描述：金额、月份格式化
 */
public class Utils {

	/**
	 * 金额保留 decimals 位小数（四舍五入）；空值按 0 处理，不是数字时原样返回
	 */
	public static String formatPrice(String price, int decimals) {
		if (price == null || price.trim().length() == 0) {
			price = "0";
		}
		try {
			// For example, 12.345 with 2 decimals gives 12.35 and a blank value gives 0.00;
			// toPlainString keeps exponent notation out of the text.
			return new BigDecimal(price.trim()).setScale(decimals, BigDecimal.ROUND_HALF_UP)
					.toPlainString();
		} catch (NumberFormatException e) {
			return price;
		}
	}

	/**
	 * 月份补足两位，如 3 → "03"
	 */
	public static String formatMonth(int month) {
		// Months of 10 and above stay as they are.
		return month < 10 ? "0" + month : String.valueOf(month);
	}
}
