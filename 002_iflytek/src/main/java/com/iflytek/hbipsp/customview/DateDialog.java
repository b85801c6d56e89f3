package com.iflytek.hbipsp.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog that shows a view built by the caller (the month picker of the payment page). The
 * caller's own buttons close it with dismiss().
 */
public class DateDialog extends Dialog {

	public DateDialog(Context context, View contentView, int theme) {
		super(context, theme);
		setContentView(contentView);
		setCanceledOnTouchOutside(true);
	}
}
