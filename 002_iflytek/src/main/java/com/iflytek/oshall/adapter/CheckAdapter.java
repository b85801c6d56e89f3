package com.iflytek.oshall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.oshall.domain.DictInfo;

import java.util.List;

/**
 * 勾选列表：每行显示一项的名称（DictInfo 显示 text，其它对象显示其字符串），
 * 在已选列表中的项显示为勾选
 */
public class CheckAdapter extends BaseAdapter {

	private Context mContext;
	/** 全部项 */
	private List mList;
	/** 已选项 */
	private List mCheckedList;

	public CheckAdapter(Context context, List list, List checkedList) {
		this.mContext = context;
		this.mList = list;
		this.mCheckedList = checkedList;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_license, parent, false);
		}
		Object item = mList.get(position);
		CompoundButton check = (CompoundButton) convertView.findViewById(R.id.item_license_rb);
		TextView name = (TextView) convertView.findViewById(R.id.item_license_tv);
		name.setText(getItemText(item));
		// 行本身接收点击
		check.setFocusable(false);
		check.setClickable(false);
		check.setChecked(mCheckedList != null && mCheckedList.contains(item));
		return convertView;
	}

	private static String getItemText(Object item) {
		if (item instanceof DictInfo) {
			return ((DictInfo) item).getText();
		}
		return item == null ? "" : String.valueOf(item);
	}
}
