/*
 * A base list adapter with a view-holder cache. getView inflates the subclass's row layout only
 * for rows that are not recycled, attaches a ViewHolder as the tag and hands both to getItemView.
 * The holder finds child views by id on first use and caches them in a SparseArray, so later binds
 * of the same row skip findViewById.
 */
package com.iflytek.account.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单列表适配器：子类给出行布局（getItemResource）并在 getItemView 中经 ViewHolder 填充。
 * 数据保存在适配器自己的列表里（构造时复制传入的列表），getData 返回该列表，
 * 所以 remove/replaceAll 不会改动调用方的列表。
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> data;

	public SimpleBaseAdapter(Context context, List<T> data) {
		this.context = context;
		// A null list becomes an empty one, so getCount never sees null.
		this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position returns null instead of throwing.
		if (position >= 0 && position < data.size()) {
			return data.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// Assumes every recycled view came from this adapter and carries a ViewHolder tag.
			holder = (ViewHolder) convertView.getTag();
		}
		return getItemView(position, convertView, holder);
	}

	/**
	 * 行布局
	 */
	public abstract int getItemResource();

	/**
	 * 填充一行，返回该行视图
	 */
	public abstract View getItemView(int position, View convertView, ViewHolder holder);

	/**
	 * 当前显示的数据
	 */
	public List<T> getData() {
		return data;
	}

	/**
	 * 移除一项并刷新
	 */
	public void remove(Object elem) {
		// Removes the first element equal to elem; when none matches, the list is unchanged but
		// the view still refreshes.
		data.remove(elem);
		notifyDataSetChanged();
	}

	/**
	 * 用新数据替换全部数据并刷新
	 */
	public void replaceAll(List<T> elem) {
		data.clear();
		// A null list simply clears the data.
		if (elem != null) {
			data.addAll(elem);
		}
		notifyDataSetChanged();
	}

	/**
	 * 行内控件缓存
	 */
	public class ViewHolder {
		private final SparseArray<View> views = new SparseArray<View>();
		private final View convertView;

		public ViewHolder(View convertView) {
			this.convertView = convertView;
		}

		@SuppressWarnings("unchecked")
		public <V extends View> V getView(int resId) {
			View v = views.get(resId);
			if (v == null) {
				// A missing id caches null, so later calls search again and still return null.
				v = convertView.findViewById(resId);
				views.put(resId, v);
			}
			return (V) v;
		}
	}
}
