/*
 * A two-button confirm dialog built in code: the text on top, with Cancel and OK below sharing the
 * width equally. Both buttons route to onClick, which always dismisses first and runs the
 * setDoListener action only for OK. Subclasses set that action in their constructors.
 */
package com.iflytek.medical.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 文件描述：确认对话框：提示文字 + 取消/确定。确定时关闭对话框并调用 setDoListener 设置的监听
 */
public class SimpleDialog extends Dialog implements View.OnClickListener {

	private Button mSureBtn;

	private View.OnClickListener mDoListener;

	public SimpleDialog(Context context, String text) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16 dp in pixels, used for the outer padding and the gap under the text.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(0, 0, 0, padding);
		root.addView(textView);
		LinearLayout buttons = new LinearLayout(context);
		Button cancelBtn = new Button(context);
		cancelBtn.setText("取消");
		mSureBtn = new Button(context);
		mSureBtn.setText("确定");
		// Width 0 with weight 1 on each button splits the row in half.
		buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(mSureBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
		cancelBtn.setOnClickListener(this);
		mSureBtn.setOnClickListener(this);
	}

	public void setDoListener(View.OnClickListener listener) {
		mDoListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Either button closes the dialog before any action runs.
		dismiss();
		if (v == mSureBtn && mDoListener != null) {
			mDoListener.onClick(v);
		}
	}
}
