/*
 * Shows a full-screen popup offering two photo actions plus a cancel row over a translucent black
 * backdrop. The one-argument constructor inflates the layout and wires only cancel to dismiss. The
 * two-argument constructor chains to it and then gives the same listener to both photo rows, so
 * that listener must tell them apart by view id.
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

public class AddMaterialGroupPPW extends PopupWindow {
	private View mMenuView;
	private RelativeLayout cancel, takePhone, selectPhone;
	private Context mContext;

	public AddMaterialGroupPPW(Context context) {
		super(context);
		mMenuView =  LayoutInflater.from(context).inflate(R.layout.ppw_add_material_group,
				null);
		setContentView(mMenuView);
		initWidget(mMenuView);
	}

	public AddMaterialGroupPPW(Context context, OnClickListener onClickListener) {
		// Must run first: the rows are looked up in initWidget, which the chained constructor
		// calls.
		this(context);
		takePhone.setOnClickListener(onClickListener);
		selectPhone.setOnClickListener(onClickListener);
	}

	private void initWidget(View view) {
		takePhone = (RelativeLayout) view.findViewById(R.id.take_photo);
		selectPhone = (RelativeLayout) view.findViewById(R.id.select_photo);
		cancel = (RelativeLayout) view.findViewById(R.id.cancel);
		
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);

		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		this.setAnimationStyle(R.style.PopupwindowAnimationStyle);
	}
}
