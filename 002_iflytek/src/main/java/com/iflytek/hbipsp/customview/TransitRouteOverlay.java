package com.iflytek.hbipsp.customview;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.iflytek.hbipsp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a 公交 route: start and end markers, a marker where each step begins and a line along
 * each step.
 */
public class TransitRouteOverlay extends OverlayManager {

	private TransitRouteLine mRouteLine;

	public TransitRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(TransitRouteLine line) {
		this.mRouteLine = line;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (mRouteLine == null) {
			return options;
		}
		if (mRouteLine.getAllStep() != null) {
			for (TransitRouteLine.TransitStep step : mRouteLine.getAllStep()) {
				if (step.getEntrance() != null) {
					int icon = step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING
							? R.drawable.line_step_walk : R.drawable.line_step_bus;
					addNode(options, step.getEntrance().getLocation(), icon, 10);
				}
				addLine(options, step.getWayPoints(), 0xAA27A347);
			}
		}
		if (mRouteLine.getStarting() != null) {
			addNode(options, mRouteLine.getStarting().getLocation(), R.drawable.icon_st, 11);
		}
		if (mRouteLine.getTerminal() != null) {
			addNode(options, mRouteLine.getTerminal().getLocation(), R.drawable.icon_en, 11);
		}
		return options;
	}

	/** The route's markers have no tap action of their own. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}
}
