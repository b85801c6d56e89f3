/*
 * Shows a full-screen confirm popup over a half-transparent dark backdrop, with a title, a cancel
 * button and a confirm button. Cancel only dismisses, and confirm runs the caller's listener. A
 * finger lift above or below the dialog_layout panel also closes it. getTitleText returns the
 * shown title.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.hbipsp.R;

public class ExitPopupwindow extends PopupWindow {
	private View mMenuView;
	private TextView dialog_title;
	private TextView btn_confirm;
	private TextView btn_cancel;

	public ExitPopupwindow(String titleText, String cancelText,
			String confirmtext, Context context,
			android.view.View.OnClickListener onClickListener) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_exit, null);
		dialog_title = (TextView) mMenuView.findViewById(R.id.dialog_title);
		btn_confirm = (TextView) mMenuView.findViewById(R.id.dialog_btnOK);
		btn_cancel = (TextView) mMenuView.findViewById(R.id.dialog_btnCancel);
		dialog_title.setText(titleText);
		btn_confirm.setText(confirmtext);
		btn_cancel.setText(cancelText);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The confirm listener is the caller's and does not dismiss by itself; the caller closes
		// the popup if needed.
		btn_confirm.setOnClickListener(onClickListener);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 触摸抬起时关闭弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// If the panel spans y 300 to 700, a lift at 250 or 720 dismisses and one at 400
				// does not; horizontal position is ignored.
				int height = mMenuView.findViewById(R.id.dialog_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP
						&& (y < height || y > mMenuView.findViewById(
								R.id.dialog_layout).getBottom())) {
					ExitPopupwindow.this.dismiss();
				}
				// Returning true for ACTION_DOWN is needed for this listener to get the following
				// ACTION_UP.
				return true;
			}
		});

	}

	/**
	 * 返回dialog title内容
	 */
	public String getTitleText() {
		return dialog_title.getText().toString();
	}

}
