/*
 * Serves as the base popup for subclasses such as CheckPPW: sized to its content, focusable, and
 * closed by outside touches. Its fully transparent background means no dim backdrop appears.
 */
package com.iflytek.oshall.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class CommonPPW extends PopupWindow {

	public CommonPPW(Context context) {
		super(context);
		init();
	}

	private void init() {
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
	}
}
