/*
 * Supplies the integers from minValue to maxValue inclusive, with index 0 as minValue and optional
 * String.format formatting.
 */
package com.iflytek.oshall.imp;

import android.content.Context;

/**
 * 数字滚轮适配器：依次显示 minValue 到 maxValue 的整数，可按 format（如 "%02d"）格式化
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			// For example, min 1, index 8 and format "%02d" give "09".
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// Inclusive count, so 1..12 gives 12. A reversed range gives 0 instead of a negative
		// count.
		return Math.max(0, maxValue - minValue + 1);
	}
}
