/*
 * Declares only the (Context, AttributeSet) constructor, which is the one used when the view is
 * inflated from layout XML.
 */
package com.iflytek.traffic.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 地图缩放按钮，与 hbipsp 的 ZoomControlView 相同。
 */
public class ZoomControlView extends com.iflytek.hbipsp.customview.ZoomControlView {

	public ZoomControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
