/*
 * Reuses the base progress dialog unchanged, so code in this package constructs it with a context
 * and a tip text.
 */
package com.iflytek.traffic.customview;

import android.content.Context;

/**
 * 加载提示框，与 hbipsp 的 SmartXYProgressDialog 相同。
 */
public class SmartXYProgressDialog extends com.iflytek.hbipsp.base.SmartXYProgressDialog {

	public SmartXYProgressDialog(Context context, String contentTip) {
		super(context, contentTip);
	}
}
