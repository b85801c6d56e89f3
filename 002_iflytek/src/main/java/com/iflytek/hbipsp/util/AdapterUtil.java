/*
 * Generic BaseAdapter in which subclasses supply only convert. getView gets a recycled or new row
 * holder from ViewHoldUtil for the single layout, passes it with the item to convert, and returns
 * the holder's view.
 */
package com.iflytek.hbipsp.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 文件描述：通用列表适配器，每行用同一个布局，由子类在 convert 中填充
 */
public abstract class AdapterUtil<T> extends BaseAdapter {

	protected Context mContext;

	protected List<T> list;

	protected int layoutId;

	public AdapterUtil(Context context, List<T> list, int layoutId) {
		this.mContext = context;
		this.list = list;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list rather than failing; getItem still expects a non-null
		// list.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	/**
	 * 行号即 id，调用方用 (int) id 取列表项
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoldUtil viewHold = ViewHoldUtil.getInstance(mContext, convertView, parent, layoutId);
		convert(getItem(position), viewHold, position);
		return viewHold.getConvertView();
	}

	/**
	 * 填充一行
	 */
	public abstract void convert(T item, ViewHoldUtil viewHold, int position);
}
