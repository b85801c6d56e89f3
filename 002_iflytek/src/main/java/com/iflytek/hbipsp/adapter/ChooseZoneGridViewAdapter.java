/*
 * Shows each zone bean's getMc value as the only text of one grid cell, with no selection state.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.ZoneNameBean;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

/**
 *
 *function:定义选择片区的GridViewAdapter
 */
public class ChooseZoneGridViewAdapter extends AdapterUtil<ZoneNameBean> {
	private boolean flag;

	public ChooseZoneGridViewAdapter(Context mContext,
                                     List<ZoneNameBean> list, int v) {
		super(mContext, list, v);
	}

	@Override
	public void convert(ZoneNameBean data, ViewHoldUtil viewHold, int position) {
		TextView name = viewHold.getView(R.id.name);

			// The name view comes from the view holder, so a recycled cell gets its text
			// overwritten on every bind.
			name.setText(data.getMc());
	}
}
