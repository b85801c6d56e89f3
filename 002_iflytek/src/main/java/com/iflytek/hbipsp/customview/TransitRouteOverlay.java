package com.iflytek.hbipsp.customview;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.iflytek.hbipsp.R;

/**
 * Draws a 公交 route: start and end markers, a marker where each step begins and a line along
 * each step.
 */
public class TransitRouteOverlay extends RouteOverlay<TransitRouteLine.TransitStep> {

	public TransitRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap, 0xAA27A347);
	}

	@Override
	protected int getStepIcon(TransitRouteLine.TransitStep step) {
		return step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING
				? R.drawable.line_step_walk : R.drawable.line_step_bus;
	}
}
