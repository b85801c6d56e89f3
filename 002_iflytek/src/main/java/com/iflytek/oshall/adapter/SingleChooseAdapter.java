package com.iflytek.oshall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.oshall.domain.DictInfo;

import java.util.List;

/**
 * 单选弹出框的列表：每行显示一项的名称（DictInfo 显示 text，其它对象显示其字符串）
 */
public class SingleChooseAdapter extends BaseAdapter {

	private Activity mContext;
	private List mList;

	public SingleChooseAdapter(Activity context, List list) {
		this.mContext = context;
		this.mList = list;
	}

	/**
	 * 替换显示的数据，调用方随后 notifyDataSetChanged
	 */
	public void setMainInfo(List list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_city_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(getItemText(mList.get(position)));
		return convertView;
	}

	private static String getItemText(Object item) {
		if (item instanceof DictInfo) {
			return ((DictInfo) item).getText();
		}
		return item == null ? "" : String.valueOf(item);
	}
}
