/*
 * Caches the child views of one inflated list row. getInstance inflates the layout only when no
 * recycled row is given and stores the holder in the row's tag; otherwise it returns that tag.
 * getView then looks each id up only once.
 */
package com.iflytek.oshall.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * <ViewHolder视图控制>
 * <p>公共类，统一管理</p>
 */
public class ViewHoldUtil {
	private SparseArray<View> views;
	private View mConvertView;
	
	private ViewHoldUtil(Context mContext,int resid,ViewGroup parent){
		views=new SparseArray<View>();
		mConvertView=LayoutInflater.from(mContext).inflate(resid, parent, false);
		mConvertView.setTag(this);
	}
	
	
	public static ViewHoldUtil getInstance(Context context, View convertView,
			ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHoldUtil(context, layoutId, parent);
		}
		// A recycled convertView must have been made here, or the cast of its tag fails.
		return (ViewHoldUtil) convertView.getTag();
	}

	/**
	 * <组装视图>
	 */
	public <T extends View> T getView(int viewId) {

		View view = views.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}
	
	public View getConvertView(){
		return mConvertView;
	}
}
