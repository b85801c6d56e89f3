/*
 * Asks before calling a hospital: it shows the name and number and, on confirm, opens the dialer
 * with "tel:" plus the number.
 */
package com.iflytek.medical.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 文件描述：拨打医院电话：显示医院名称和号码，确定后打开拨号界面
 */
public class CallDialog extends SimpleDialog {

	public CallDialog(final Context context, String name, final String tel) {
		super(context, name + "\n" + tel);
		setDoListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
				// NEW_TASK lets the dialer start even when the context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
	}
}
