package com.iflytek.hbipsp.customview;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.iflytek.hbipsp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Numbered markers for the first ten places of a search result. Marker i has z-index i, and a
 * tap on it calls onPoiClick(i).
 */
public class PoiOverlay extends OverlayManager {

	private static final int[] MARKS = {R.drawable.mark_01_ed, R.drawable.mark_02_ed,
			R.drawable.mark_03_ed, R.drawable.mark_04_ed, R.drawable.mark_05_ed,
			R.drawable.mark_06_ed, R.drawable.mark_07_ed, R.drawable.mark_08_ed,
			R.drawable.mark_09_ed, R.drawable.mark_10_ed};

	private PoiResult mPoiResult;

	public PoiOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(PoiResult poiResult) {
		this.mPoiResult = poiResult;
	}

	public PoiResult getPoiResult() {
		return mPoiResult;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
			return options;
		}
		List<PoiInfo> pois = mPoiResult.getAllPoi();
		for (int i = 0; i < pois.size() && i < MARKS.length; i++) {
			addNode(options, pois.get(i).location, MARKS[i], i);
		}
		return options;
	}

	/**
	 * Called when the marker of the index-th place is tapped; true if handled.
	 */
	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		int index = getOverlays().contains(marker) ? marker.getZIndex() : -1;
		return index >= 0 && onPoiClick(index);
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}
}
