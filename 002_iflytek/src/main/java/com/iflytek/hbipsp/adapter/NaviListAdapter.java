package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hbipsp.R;

import java.util.List;

/**
 * Steps of a planned route, one instruction per row, numbered from 1.
 */
public class NaviListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<String> mDataList;

	public NaviListAdapter(Context context, List<String> dataList) {
		mInflater = LayoutInflater.from(context);
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		// A missing step list shows no rows.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_navi_list, parent, false);
			holder = new ViewHolder();
			holder.index = (TextView) convertView.findViewById(R.id.tv_navi_index);
			holder.step = (TextView) convertView.findViewById(R.id.tv_navi_step);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.index.setText(String.valueOf(position + 1));
		holder.step.setText(mDataList.get(position));
		return convertView;
	}

	private static class ViewHolder {
		TextView index;
		TextView step;
	}
}
