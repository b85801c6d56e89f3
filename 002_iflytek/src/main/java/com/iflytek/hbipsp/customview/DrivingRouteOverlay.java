package com.iflytek.hbipsp.customview;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.iflytek.hbipsp.R;

/**
 * Draws a 驾车 route: start and end markers, a marker where each step begins and a line along
 * each step.
 */
public class DrivingRouteOverlay extends RouteOverlay<DrivingRouteLine.DrivingStep> {

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap, 0xAAE5493A);
	}

	@Override
	protected int getStepIcon(DrivingRouteLine.DrivingStep step) {
		return R.drawable.icon_car;
	}
}
