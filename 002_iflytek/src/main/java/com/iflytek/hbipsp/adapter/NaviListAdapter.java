package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

/**
 * Steps of a planned route, one instruction per row, numbered from 1. A missing step list shows
 * no rows.
 */
public class NaviListAdapter extends AdapterUtil<String> {

	public NaviListAdapter(Context context, List<String> dataList) {
		super(context, dataList, R.layout.item_navi_list);
	}

	@Override
	public void convert(String step, ViewHoldUtil viewHold, int position) {
		TextView index = viewHold.getView(R.id.tv_navi_index);
		TextView text = viewHold.getView(R.id.tv_navi_step);
		index.setText(String.valueOf(position + 1));
		text.setText(step);
	}
}
