package com.iflytek.hbipsp.adapter;

import com.iflytek.hbipsp.customview.WheelView;

/**
 * 滚轮改变监听器
 * 
 */
public interface OnWheelChangedListener {
	/**
	 * 回调方法
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
