package com.iflytek.hbipsp.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The interface Wheel view adapter.
 */
public interface WheelViewAdapter {
	/**
	 * 获取滚轮项的数量
	 * @return the items count
	 */
	int getItemsCount();

	/**
	 * Gets empty item.
	 * @param  convertView the convert view
	 * @param  parent      the  parent  view or null if not needed 传递一些形参参数
	 * @return the empty item
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 传递一些参数
	 *
	 * @param index       the index
	 * @param convertView the convert view
	 * @param parent      the  parent  view or null if not needed. 传递一些形参参数
	 * @return the item
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 *  注册一个观察员,当更改一些数据，本适配器将被调用
	 * @param observer the observer to register
	 */
	void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregister an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the observer to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
