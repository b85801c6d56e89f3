package com.iflytek.oshall.customview;

import android.content.Context;

/**
 * 加载提示框，与 com.iflytek.hbipsp.customview.LoadingDialog 相同
 */
public class LoadingDialog extends com.iflytek.hbipsp.customview.LoadingDialog {

	public LoadingDialog(Context context, String content) {
		super(context, content);
	}
}
