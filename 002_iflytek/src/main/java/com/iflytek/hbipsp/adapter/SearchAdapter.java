package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;

import java.util.List;

/**
 * Search history rows: the given icon and the searched text (the entry's toString()).
 */
public class SearchAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List mList;
	private int mIconRes;

	public SearchAdapter(Context context, List list, int iconRes) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		mIconRes = iconRes;
	}

	/**
	 * Shows a new list in place of the old one.
	 */
	public void setData(List list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_search_listview, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.search_icon);
			holder.keyword = (TextView) convertView.findViewById(R.id.search_keyword);
			// History rows here are cleared all at once, so the row's own delete button is hidden.
			convertView.findViewById(R.id.ll_delete).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(mIconRes);
		holder.keyword.setText(String.valueOf(mList.get(position)));
		return convertView;
	}

	private static class ViewHolder {
		ImageView icon;
		TextView keyword;
	}
}
