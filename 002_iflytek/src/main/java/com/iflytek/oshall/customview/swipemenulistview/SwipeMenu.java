package com.iflytek.oshall.customview.swipemenulistview;

import android.content.Context;

/**
 * 列表项侧滑出的菜单，由 SwipeMenuCreator 填充
 */
public class SwipeMenu {

	private Context mContext;

	public SwipeMenu(Context context) {
		this.mContext = context;
	}

	public Context getContext() {
		return mContext;
	}
}
