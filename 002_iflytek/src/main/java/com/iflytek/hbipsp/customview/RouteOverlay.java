package com.iflytek.hbipsp.customview;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.iflytek.hbipsp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route: start and end markers, a marker where each step begins (the subclass picks its
 * drawable) and a line along each step in the subclass's colour.
 */
public abstract class RouteOverlay<S extends RouteStep> extends OverlayManager {

	private final int mLineColor;
	private RouteLine<S> mRouteLine;

	protected RouteOverlay(BaiduMap baiduMap, int lineColor) {
		super(baiduMap);
		this.mLineColor = lineColor;
	}

	public void setData(RouteLine<S> line) {
		this.mRouteLine = line;
	}

	/** The drawable of the marker where the step begins. */
	protected abstract int getStepIcon(S step);

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (mRouteLine == null) {
			return options;
		}
		if (mRouteLine.getAllStep() != null) {
			for (S step : mRouteLine.getAllStep()) {
				if (step.getEntrance() != null) {
					addNode(options, step.getEntrance().getLocation(), getStepIcon(step), 10);
				}
				addLine(options, step.getWayPoints(), mLineColor);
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
