/*
 * Shows place suggestions in two-line rows, with the suggestion's key on top and its city and
 * district joined below. AdapterUtil supplies each row view and calls convert for every position,
 * and setData swaps the list behind the adapter.
 */
package com.iflytek.traffic.adapter;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.iflytek.traffic.utils.AdapterUtil;
import com.iflytek.traffic.utils.ViewHoldUtil;

import java.util.List;

/**
 * 地点输入联想列表：每行显示联想地点名称及其所在城市、区县。
 */
public class SuggestAdapter extends AdapterUtil<SuggestionResult.SuggestionInfo> {

	public SuggestAdapter(Context context, List<SuggestionResult.SuggestionInfo> list) {
		super(list, context, android.R.layout.simple_list_item_2);
	}

	@Override
	public void convert(SuggestionResult.SuggestionInfo data, ViewHoldUtil viewHold, int position) {
		TextView name = viewHold.getView(android.R.id.text1);
		TextView area = viewHold.getView(android.R.id.text2);
		name.setText(data.key);
		// A null city or district becomes an empty string, so a suggestion that has only a
		// district shows just the district and never the text "null" that string concatenation
		// would produce.
		area.setText((data.city == null ? "" : data.city) + (data.district == null ? "" : data.district));
	}

	/**
	 * 换成新的联想结果并刷新列表
	 */
	public void setData(List<SuggestionResult.SuggestionInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
