/*
 * Ties LoadingDialog's back-key callback to a handler. The caller must pass the same handler and
 * what value that its request uses to post the result, or the back press removes nothing.
 */
package com.iflytek.traffic.customview;

import android.content.Context;
import android.os.Handler;

import com.iflytek.hbipsp.customview.LoadingDialog;

/**
 * 网络请求时的加载框。按返回键关闭它，表示不再等待这次请求：已送到 handler 却未处理的这条结果
 * （同一 what）被丢弃。
 */
public class NetDialog extends LoadingDialog {

	public NetDialog(Context context, String content, final Handler handler, final int what) {
		super(context, content);
		setClickBack(new cancelDialogByBack() {
			@Override
			public void onClickBack() {
				handler.removeMessages(what);
			}
		});
	}
}
