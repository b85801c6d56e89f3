/*
 * Builds a full-screen confirmation popup with a title, message and two buttons, all texts
 * supplied by the caller. Cancel dismisses the popup itself, while confirm only calls the caller's
 * listener, so that listener decides whether to dismiss. A touch listener on the content view
 * closes the popup when a touch is released above the dialog body.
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

public class CertifyDialog extends PopupWindow {
	private View mMenuView;
	private TextView dialog_title, btn_confirm, btn_cancel;
	private TextView mContentTV;

	public CertifyDialog(String titleText, String cancelText, String confirmtext, String content,
			Context context, OnClickListener onClickListener) {
		super(context);
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflate.inflate(R.layout.dialog_certify, null);
		dialog_title = (TextView) mMenuView.findViewById(R.id.dialog_title);
		btn_confirm = (TextView) mMenuView.findViewById(R.id.dialog_btnOK);
		btn_cancel = (TextView) mMenuView.findViewById(R.id.dialog_btnCancel);
        mContentTV = (TextView)mMenuView.findViewById(R.id.content_tv);
		
		dialog_title.setText(titleText);
		btn_cancel.setText(cancelText);
		btn_confirm.setText(confirmtext);
		mContentTV.setText(content);

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_confirm.setOnClickListener(onClickListener);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		// Focusable so the popup takes key and input focus while it is shown.
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);

		// Dismiss when the touch is released above the dialog layout
		mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// getTop is relative to the content view, the same frame as event.getY. With a
				// body top of 600, a release at y 300 dismisses and one at y 700 does not.
				int height = mMenuView.findViewById(R.id.dialog_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the content view, including the ones that
				// do not dismiss.
				return true;
			}
		});
	}

	public String getTitleText() {
		return dialog_title.getText().toString();
	}
}
