package com.iflytek.hbipsp.customview;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of overlays put on a map together: subclasses describe them in getOverlayOptions,
 * addToMap adds them (replacing the group's earlier ones), removeFromMap takes them off and
 * zoomToSpan fits the map to the group's markers.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

	protected BaiduMap mBaiduMap;
	private final List<Overlay> mOverlayList = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		this.mBaiduMap = baiduMap;
	}

	public abstract List<OverlayOptions> getOverlayOptions();

	public abstract boolean onPolylineClick(Polyline polyline);

	public final void addToMap() {
		if (mBaiduMap == null) {
			return;
		}
		removeFromMap();
		List<OverlayOptions> options = getOverlayOptions();
		if (options != null) {
			for (OverlayOptions option : options) {
				mOverlayList.add(mBaiduMap.addOverlay(option));
			}
		}
	}

	public final void removeFromMap() {
		for (Overlay overlay : mOverlayList) {
			overlay.remove();
		}
		mOverlayList.clear();
	}

	/** The overlays added by the last addToMap, in the order of getOverlayOptions. */
	protected List<Overlay> getOverlays() {
		return mOverlayList;
	}

	public void zoomToSpan() {
		if (mBaiduMap == null) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		boolean any = false;
		for (Overlay overlay : mOverlayList) {
			if (overlay instanceof Marker) {
				builder.include(((Marker) overlay).getPosition());
				any = true;
			}
		}
		if (any) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		}
	}

	/** Adds a marker drawn with the given drawable. */
	protected static void addNode(List<OverlayOptions> options, LatLng point, int drawable, int zIndex) {
		if (point != null) {
			options.add(new MarkerOptions().position(point)
					.icon(BitmapDescriptorFactory.fromResource(drawable)).zIndex(zIndex));
		}
	}

	/** Adds a line through the points, when there are at least two. */
	protected static void addLine(List<OverlayOptions> options, List<LatLng> points, int color) {
		if (points != null && points.size() >= 2) {
			options.add(new PolylineOptions().points(points).color(color).width(10));
		}
	}
}
