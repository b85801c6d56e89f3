package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.util.List;

/**
 * Search history rows: the given icon and the searched text (the entry's toString()).
 */
public class SearchAdapter extends AdapterUtil<Object> {

	private int mIconRes;

	public SearchAdapter(Context context, List list, int iconRes) {
		super(context, list, R.layout.item_search_listview);
		mIconRes = iconRes;
	}

	/**
	 * Shows a new list in place of the old one.
	 */
	public void setData(List list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public void convert(Object item, ViewHoldUtil viewHold, int position) {
		ImageView icon = viewHold.getView(R.id.search_icon);
		TextView keyword = viewHold.getView(R.id.search_keyword);
		// History rows here are cleared all at once, so the row's own delete button is hidden.
		viewHold.getView(R.id.ll_delete).setVisibility(View.GONE);
		icon.setImageResource(mIconRes);
		keyword.setText(String.valueOf(item));
	}
}
