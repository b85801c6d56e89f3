/*
 * Builds full-screen modal popups over a half-transparent dark backdrop. Each constructor inflates
 * its own layout: title with two buttons, caller-supplied content with two buttons, title with one
 * button, title only, or title with two caller-handled buttons. All of them set full width and
 * height, focus and the backdrop. Most add a root touch listener that closes the popup when a
 * finger lifts above or below the dialog_layout panel. getTitleText reads back the title shown.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.hbipsp.R;

public class CommonDialog extends PopupWindow {
	private TextView dialog_title;
	private TextView btn_confirm;
	private TextView btn_cancel;
	private View mMenuView;
	private LinearLayout dialog_content;

	/**
	 * Two-button form. Cancel always dismisses, while confirm runs only the caller's listener, so
	 * that listener must call dismiss itself if the popup should close.
	 */
	public CommonDialog(String titleText, String cancelText,
			String confirmtext, Context context,
			android.view.View.OnClickListener onClickListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_common, null);
		dialog_title = (TextView) mMenuView.findViewById(R.id.dialog_title);
		btn_confirm = (TextView) mMenuView.findViewById(R.id.dialog_btnOK);
		btn_cancel = (TextView) mMenuView.findViewById(R.id.dialog_btnCancel);
		dialog_title.setText(titleText);
		btn_cancel.setText(cancelText);
		btn_confirm.setText(confirmtext);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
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

				// Only vertical position is tested. If dialog_layout spans y 300 to 700 in its
				// parent, a lift at 200 or 750 dismisses and a lift at 500 does not; a tap beside
				// the panel inside that band keeps it open.
				int height = mMenuView.findViewById(R.id.dialog_layout)
						.getTop();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP
						&& (y < height || y > mMenuView.findViewById(
								R.id.dialog_layout).getBottom())) {
					CommonDialog.this.dismiss();
				}
				// Consuming every event, ACTION_DOWN included, is what lets the later ACTION_UP
				// reach this listener.
				return true;
			}
		});

	}

	/**
	 * Content form with no title and no touch listener, so taps on the backdrop do nothing. Only
	 * cancel or the caller's confirm listener can close it.
	 */
	public CommonDialog(TextView content, String cancelText,
			String confirmtext, Context context,
			android.view.View.OnClickListener onClickListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_content, null);
		dialog_content = (LinearLayout) mMenuView
				.findViewById(R.id.ll_update_content);
		btn_confirm = (TextView) mMenuView.findViewById(R.id.dialog_btnOK);
		btn_cancel = (TextView) mMenuView.findViewById(R.id.dialog_btnCancel);
		// The passed TextView must not already have a parent, because ViewGroup.addView throws
		// IllegalStateException for a view that is already attached.
		dialog_content.addView(content);
		btn_cancel.setText(cancelText);
		btn_confirm.setText(confirmtext);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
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

	}

	/**
	 * Single-button form. Only the caller's confirm listener and lifts outside the panel's
	 * vertical span can close it.
	 */
	public CommonDialog(String titleText, String confirmtext, Context context,
			android.view.View.OnClickListener onClickListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_info, null);
		dialog_title = (TextView) mMenuView.findViewById(R.id.dialog_title);
		btn_confirm = (TextView) mMenuView.findViewById(R.id.dialog_btnOK);
		dialog_title.setText(titleText);
		btn_confirm.setText(confirmtext);
		btn_confirm.setOnClickListener(onClickListener);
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

				int height = mMenuView.findViewById(R.id.dialog_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP
						&& (y < height || y > mMenuView.findViewById(
								R.id.dialog_layout).getBottom())) {
					CommonDialog.this.dismiss();
				}
				return true;
			}
		});
	}

	/**
	 * Title-only form. Any finger lift anywhere closes it, whatever its position; the panel bounds
	 * read below play no part in the decision.
	 */
	public CommonDialog(String titleText, Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_tip, null);
		dialog_title = (TextView) mMenuView.findViewById(R.id.dialog_title);
		dialog_title.setText(titleText);
		setContentView(mMenuView);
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

				int height = mMenuView.findViewById(R.id.dialog_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					CommonDialog.this.dismiss();
				}
				return true;
			}
		});
	}

	/**
	 * Both buttons run caller listeners and neither dismisses on its own. The popup closes through
	 * those listeners or a lift outside the panel's vertical span.
	 */
	public CommonDialog(String titleText, String backUpText,
			String backHomeText, Context context,
			android.view.View.OnClickListener BackUp,
			android.view.View.OnClickListener BackHome) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_common, null);
		dialog_title = (TextView) mMenuView.findViewById(R.id.dialog_title);
		btn_confirm = (TextView) mMenuView.findViewById(R.id.dialog_btnOK);
		btn_cancel = (TextView) mMenuView.findViewById(R.id.dialog_btnCancel);
		dialog_title.setText(titleText);
		btn_cancel.setText(backUpText);
		btn_confirm.setText(backHomeText);
		btn_cancel.setOnClickListener(BackUp);
		btn_confirm.setOnClickListener(BackHome);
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

				int height = mMenuView.findViewById(R.id.dialog_layout)
						.getTop();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP
						&& (y < height || y > mMenuView.findViewById(
								R.id.dialog_layout).getBottom())) {
					CommonDialog.this.dismiss();
				}
				return true;
			}
		});
	}

	/**
	 * 返回dialog title内容
	 */
	public String getTitleText() {
		// Valid only for constructors that set dialog_title. The TextView-content constructor
		// leaves it null, so this call would throw NullPointerException.
		return dialog_title.getText().toString();
	}
}
