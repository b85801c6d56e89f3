package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scroll wheel of the hbipsp callbacks (CallBackUtils.OnWheelScrollListener,
 * adapter.OnWheelChangedListener); it is the service hall's wheel view under this package's name.
 */
public class WheelView extends com.iflytek.oshall.customview.WheelView {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
