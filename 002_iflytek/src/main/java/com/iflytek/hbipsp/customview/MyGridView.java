package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView shown at full height inside a scrolling page (the report-type choices): it measures
 * every row as GrapeGridview does, so the grid never scrolls on its own.
 */
public class MyGridView extends GrapeGridview {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
