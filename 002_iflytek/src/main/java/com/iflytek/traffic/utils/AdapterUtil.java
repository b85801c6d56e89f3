/*
 * Base adapter for lists whose rows all use one layout. getView gets a reused or new row holder
 * from ViewHoldUtil and hands the item, holder and position to the subclass's convert. Subclasses
 * may replace list and then call notifyDataSetChanged.
 */
package com.iflytek.traffic.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一行布局的列表适配器：子类在 convert 中填充每一行。
 */
public abstract class AdapterUtil<T> extends BaseAdapter {

	protected List<T> list;
	protected Context mContext;
	private int layoutId;

	public AdapterUtil(List<T> list, Context mContext, int layoutId) {
		this.list = list;
		this.mContext = mContext;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be created before its data arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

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

	public abstract void convert(T data, ViewHoldUtil viewHold, int position);
}
