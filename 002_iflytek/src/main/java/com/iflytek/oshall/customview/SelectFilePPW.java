/*
 * Full-screen popup menu with take-photo, select-photo and select-material rows and a cancel row.
 * The two-argument constructor attaches one caller listener to all three action rows, and that
 * listener tells them apart by view id. In both constructors, cancel only dismisses the popup.
 * Because the height is MATCH_PARENT, the translucent black background covers the whole screen
 * behind the menu.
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

public class SelectFilePPW extends PopupWindow {

	private View mMenuView;
	private RelativeLayout takePhone;
	private RelativeLayout selectPhone;
	private RelativeLayout selectMaterial;
	private RelativeLayout cancel;
	private Context mContext;

	@SuppressWarnings("deprecation")
	public SelectFilePPW(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.activity_head_pop, null);
		this.setContentView(mMenuView);
		initWidget(mMenuView);
	}

	@SuppressWarnings("deprecation")
	public SelectFilePPW(Context context, OnClickListener onClickListener) {
		// Runs the one-argument constructor first, so the rows have been found before listeners
		// are attached.
		this(context);
		this.takePhone.setOnClickListener(onClickListener);
		this.selectPhone.setOnClickListener(onClickListener);
		this.selectMaterial.setOnClickListener(onClickListener);
	}

	private void initWidget(View mMenuView) {
		this.takePhone = (RelativeLayout) mMenuView
				.findViewById(R.id.take_photo);
		this.selectPhone = (RelativeLayout) mMenuView
				.findViewById(R.id.select_photo);
		this.selectMaterial = (RelativeLayout) mMenuView
				.findViewById(R.id.select_material);
		this.cancel = (RelativeLayout) mMenuView.findViewById(R.id.cancel);
		// Cancel is wired inside the popup itself, not through the caller's listener.
		this.cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectFilePPW.this.dismiss();
			}
		});
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// Alpha 0xb0 dims the screen behind the menu without hiding it.
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

}
