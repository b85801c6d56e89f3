package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.BreakNewsType;

import java.util.List;

/**
 * Report (随手拍) type choices, one name per cell. The screen restyles the tapped cell itself.
 */
public class ReportTypeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<BreakNewsType> mList;

	public ReportTypeAdapter(Context context, List<BreakNewsType> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_report_type, parent, false);
		}
		TextView typeTv = (TextView) convertView.findViewById(R.id.item_report_type_tv);
		typeTv.setText(mList.get(position).getText());
		return convertView;
	}
}
