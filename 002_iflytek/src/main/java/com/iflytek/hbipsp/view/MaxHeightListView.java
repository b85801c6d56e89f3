package com.iflytek.hbipsp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView whose height never exceeds the value given to setListViewHeight; a shorter list keeps
 * its own height. Until a height is set it measures like a plain ListView.
 */
public class MaxHeightListView extends ListView {

	/**
	 * Largest height in pixels; 0 means no limit.
	 */
	private int listViewHeight;

	public MaxHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListViewHeight(int listViewHeight) {
		this.listViewHeight = listViewHeight;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (listViewHeight > 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
