/*
 * Fills each grid cell's name text from one of two Region fields. The flag given at construction
 * picks the field: getDmmc3 when true, getDmmc4 when false.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.Region;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

/**
 * @function:定义选择地区的GridViewAdapter
 */
public class ChooseRegionGridViewAdapter extends AdapterUtil<Region> {
	private boolean flag;

	public ChooseRegionGridViewAdapter(Context mContext,
                                       List<Region> list, int v, boolean flag) {
		super(mContext, list, v);
		this.flag = flag;
	}

	@Override
	public void convert(Region data, ViewHoldUtil viewHold, int position) {
		TextView name = viewHold.getView(R.id.name);

		// The flag never changes after construction, so all cells in one adapter show the same
		// field.
		if (flag) {
			name.setText(data.getDmmc3());
		} else {
			name.setText(data.getDmmc4());
		}
	}
}
