/*
 * Builds a confirmation popup with a caller-supplied title and two button labels, full width and
 * only as tall as its content, over a translucent black background. Cancel dismisses it. Confirm
 * only calls the caller's listener, which must dismiss the popup itself if it should close.
 */
package com.iflytek.oshall.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.hbipsp.R;

public class CommonDialog extends PopupWindow {
	private View mMenuView;
	private TextView dialog_title, btn_confirm, btn_cancel;

	public CommonDialog(String titleText, String cancelText, String confirmtext,
			Context context, OnClickListener onClickListener) {
		super(context);
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflate.inflate(R.layout.dialog_common, null);
		dialog_title = (TextView) mMenuView.findViewById(R.id.dialog_title);
		btn_confirm = (TextView) mMenuView.findViewById(R.id.dialog_btnOK);
		btn_cancel = (TextView) mMenuView.findViewById(R.id.dialog_btnCancel);
		dialog_title.setText(titleText);
		btn_cancel.setText(cancelText);
		btn_confirm.setText(confirmtext);

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_confirm.setOnClickListener(onClickListener);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		// WRAP_CONTENT height, unlike the full-screen CertifyDialog, so the popup takes only the
		// body's height.
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable so the popup receives key events and input focus while it is shown.
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.dialog_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
					}
				}
				// Returning true consumes every touch on the content view, and nothing in this
				// listener dismisses the popup.
				return true;
			}
		});
	}

	public String getTitleText() {
		return dialog_title.getText().toString();
	}
}
