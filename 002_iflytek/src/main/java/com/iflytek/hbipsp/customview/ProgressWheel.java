package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The spinning wheel of the list footer (SimpleFootView): the service hall's ProgressWheel under
 * this package's name. As a subclass it also satisfies the service hall's footer, which shares
 * the footer layout.
 */
public class ProgressWheel extends com.iflytek.oshall.customview.ProgressWheel {

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
