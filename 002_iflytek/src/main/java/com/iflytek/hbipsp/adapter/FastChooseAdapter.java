package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.FastChooseVo;

import java.util.List;

/**
 * Grid of the nearby quick choices (bus stop, food, ...): icon above name.
 */
public class FastChooseAdapter extends BaseAdapter {

	private Context context;
	private List<FastChooseVo> mList;

	public FastChooseAdapter(Context context, List<FastChooseVo> list) {
		this.context = context;
		this.mList = list;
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
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_fast_choose, null);
			holder = new Holder();
			holder.icon = (ImageView) convertView.findViewById(R.id.item_fast_choose_icon);
			holder.name = (TextView) convertView.findViewById(R.id.item_fast_choose_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		FastChooseVo vo = mList.get(position);
		holder.icon.setImageResource(vo.getIconId());
		holder.name.setText(vo.getName());
		return convertView;
	}

	private static class Holder {
		ImageView icon;
		TextView name;
	}
}
