package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that does not scroll by itself: it measures all its rows, so it can sit inside a
 * ScrollView (the picked-image row of the feedback and report screens).
 */
public class GrapeGridview extends GridView {

	public GrapeGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest AT_MOST height makes the grid as tall as all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
