/*
 * Base BaseAdapter. For each row, ViewHoldUtil.getInstance receives convertView, parent and
 * layoutId, the subclass fills that holder in convert, and the holder's convert view is returned
 * as the row. The list is held by reference and not copied, so changes the caller makes show after
 * notifyDataSetChanged.
 */
package com.iflytek.oshall.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行由 layoutId 布局生成，经 ViewHoldUtil 复用，由子类在 convert 中填充。
 * 持有调用方传入的列表本身（不复制），调用方改动列表后 notifyDataSetChanged 即可刷新。
 * (Same as com.iflytek.hbipsp.util.AdapterUtil, but convert takes this package's ViewHoldUtil.)
 */
public abstract class AdapterUtil<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mList;
	protected int mLayoutId;

	public AdapterUtil(Context mContext, List<T> list, int layoutId) {
		this.mContext = mContext;
		this.mList = list;
		this.mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is just its position, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoldUtil viewHold = ViewHoldUtil.getInstance(mContext, convertView, parent, mLayoutId);
		convert(getItem(position), viewHold, position);
		return viewHold.getConvertView();
	}

	/**
	 * 把一行数据填到视图上
	 */
	public abstract void convert(T data, ViewHoldUtil viewHold, int position);
}
