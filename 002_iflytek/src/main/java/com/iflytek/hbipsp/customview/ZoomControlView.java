/*
 * Two stacked buttons that zoom a Baidu map one step in or out. setMapView links the map and sets
 * each button's enabled state from the current zoom, and each click changes the map and refreshes
 * that state. Until a map is set, clicks do nothing.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

/**
 * Zoom-in and zoom-out buttons for a map whose own zoom controls are hidden. Each button is
 * disabled once the map reaches its highest or lowest zoom level.
 */
public class ZoomControlView extends LinearLayout implements View.OnClickListener {

	private Button mZoomIn;
	private Button mZoomOut;
	private BaiduMap mBaiduMap;

	public ZoomControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		// 40dp in pixels is the side of each square button, and the corners are rounded by an
		// eighth of it, e.g. 120px and 15px at density 3.
		int size = (int) (40 * context.getResources().getDisplayMetrics().density);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setStroke(1, Color.LTGRAY);
		background.setCornerRadius(size / 8f);
		setBackground(background);
		mZoomIn = makeButton(context, "+", size);
		// The Unicode minus sign, not a hyphen.
		mZoomOut = makeButton(context, "\u2212", size);
		addView(mZoomIn);
		addView(mZoomOut);
	}

	private Button makeButton(Context context, String text, int size) {
		Button button = new Button(context);
		button.setText(text);
		button.setTextSize(20);
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, 0, 0, 0);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setLayoutParams(new LayoutParams(size, size));
		button.setOnClickListener(this);
		return button;
	}

	public void setMapView(BaiduMap baiduMap) {
		this.mBaiduMap = baiduMap;
		// Zoom levels are floats, so rounding turns e.g. 18.6 into 19 before it is compared with
		// the limits; a null map throws here.
		refreshZoomButtonStatus(Math.round(baiduMap.getMapStatus().zoom));
	}

	@Override
	public void onClick(View v) {
		if (mBaiduMap == null) {
			return;
		}
		if (v == mZoomIn) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
		} else if (v == mZoomOut) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
		}
		refreshZoomButtonStatus(Math.round(mBaiduMap.getMapStatus().zoom));
	}

	/**
	 * Enables the buttons for a map now at the given zoom level.
	 */
	public void refreshZoomButtonStatus(int level) {
		if (mBaiduMap == null) {
			return;
		}
		// Zoom-in stays enabled only below the map's maximum and zoom-out only above its minimum;
		// e.g. with a maximum of 21, level 21 turns zoom-in off.
		mZoomIn.setEnabled(level < mBaiduMap.getMaxZoomLevel());
		mZoomOut.setEnabled(level > mBaiduMap.getMinZoomLevel());
	}
}
