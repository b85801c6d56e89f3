/*
 * Shows a full-screen notice popup over a half-transparent dark backdrop, built entirely in the
 * constructor from the dialog_certify_notice layout. It has no action beyond closing: the know
 * text, the close image and any finger lift on the root all call dismiss.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.hbipsp.R;

public class CertifyPopupwindow extends PopupWindow {
  private  View mMenuView;
	private  TextView knowView;
	private  Context context;
	private  ImageView cancelView;
	
	public CertifyPopupwindow(Context context) {
		super(context);
		this.context=context;
		mMenuView = LayoutInflater.from(context).inflate(
				R.layout.dialog_certify_notice, null);
		knowView=(TextView)mMenuView.findViewById(R.id.certify_know);
		cancelView=(ImageView)mMenuView.findViewById(R.id.certify_cancel);
		// Neither button runs any other code, so a caller that needs to react to the notice
		// closing must use PopupWindow's own dismiss listener.
		knowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CertifyPopupwindow.this.dismiss();
			}
		});
		cancelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CertifyPopupwindow.this.dismiss();
			}
		});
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
				// Finger lifts on the root close the popup, except touches taken by a clickable
				// child. Returning true for every event, including ACTION_DOWN, keeps the root
				// receiving the rest of the gesture; without that, ACTION_UP would never arrive
				// here.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					CertifyPopupwindow.this.dismiss();
				}
				return true;
			}
		});

	}
}
