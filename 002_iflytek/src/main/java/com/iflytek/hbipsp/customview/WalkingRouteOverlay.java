package com.iflytek.hbipsp.customview;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.iflytek.hbipsp.R;

/**
 * Draws a 步行 route: start and end markers, a marker where each step begins and a line along
 * each step.
 */
public class WalkingRouteOverlay extends RouteOverlay<WalkingRouteLine.WalkingStep> {

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap, 0xAA3A8CFF);
	}

	@Override
	protected int getStepIcon(WalkingRouteLine.WalkingStep step) {
		return R.drawable.line_step_walk;
	}
}
