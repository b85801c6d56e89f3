/*
 * Full-screen popup menu with take-photo and select-photo rows and a cancel row, shown with the
 * PopupwindowAnimationStyle animation. The two-argument constructor attaches one caller listener
 * to both action rows, which tells them apart by view id. Cancel only dismisses the popup. Because
 * the height is MATCH_PARENT, the translucent black background covers the whole screen.
 */
package com.iflytek.oshall.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.iflytek.hbipsp.R;

public class SelectPhotoPopupWindow extends PopupWindow {

	private View mMenuView;
	private RelativeLayout takePhone;
	private RelativeLayout selectPhone;
	private RelativeLayout cancel;
	private Context mContext;

	@SuppressWarnings("deprecation")
	public SelectPhotoPopupWindow(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_head, null);
		this.setContentView(mMenuView);
		initWidget(mMenuView);
	}

	@SuppressWarnings("deprecation")
	public SelectPhotoPopupWindow(Context context, OnClickListener onClickListener) {
		// Runs the one-argument constructor first, so the rows exist before the listener is
		// attached.
		this(context);
		this.takePhone.setOnClickListener(onClickListener);
		this.selectPhone.setOnClickListener(onClickListener);
	}

	private void initWidget(View mMenuView) {
		this.takePhone = (RelativeLayout) mMenuView
				.findViewById(R.id.take_photo);
		this.selectPhone = (RelativeLayout) mMenuView
				.findViewById(R.id.select_photo);
		this.cancel = (RelativeLayout) mMenuView.findViewById(R.id.cancel);
		// Cancel is handled here and never reaches the caller's listener.
		this.cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectPhotoPopupWindow.this.dismiss();
			}
		});
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		this.setAnimationStyle(R.style.PopupwindowAnimationStyle);
	}

}
