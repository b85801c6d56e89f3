/*
 * Shows bus line suggestions in the platform's one-line list row, one line name per row.
 */
package com.iflytek.traffic.adapter;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.traffic.domain.BusLineSuggestion;
import com.iflytek.traffic.utils.AdapterUtil;
import com.iflytek.traffic.utils.ViewHoldUtil;

import java.util.List;

/**
 * 公交线路输入联想列表：每行显示线路名称。
 */
public class BusSuggestAdapter extends AdapterUtil<BusLineSuggestion> {

	public BusSuggestAdapter(Context context, List<BusLineSuggestion> list) {
		// This base constructor takes the list first and the context second.
		super(list, context, android.R.layout.simple_list_item_1);
	}

	@Override
	public void convert(BusLineSuggestion data, ViewHoldUtil viewHold, int position) {
		TextView name = viewHold.getView(android.R.id.text1);
		name.setText(data.getXLMC());
	}

	/**
	 * 换成新的联想结果并刷新列表
	 */
	public void setData(List<BusLineSuggestion> list) {
		// Replaces the held list and redraws immediately, unlike the oshall adapters' setMainInfo,
		// which leave the refresh to the caller.
		this.list = list;
		notifyDataSetChanged();
	}
}
