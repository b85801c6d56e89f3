/*
 * Shows one bus stop on a Baidu map with every stop of its line marked and joined by a polyline,
 * and shows the distance from the device's location to the stop. Stops come from the "stationlist"
 * JSON extra and the focused stop from the "station" Serializable extra. initMap gets the map,
 * draws the line and then centres on the stop. Tapping ll_go returns the stop's name and Baidu
 * coordinates with RESULT_OK. The pause, resume and destroy callbacks are forwarded to the
 * MapView.
 */
package com.iflytek.traffic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.traffic.domain.Station;

import java.util.ArrayList;
import java.util.List;

public class BusStationActivity extends BaseActivity {
	@ViewInject(id = R.id.tv_title)
	private TextView title;
	@ViewInject(id = R.id.mv_busstation)
	private MapView mMapView;
	@ViewInject(id = R.id.tv_busstation)
	private TextView busStationName;
	@ViewInject(id = R.id.tv_distance)
	private TextView distance;
	@ViewInject(id = R.id.ll_go, listenerName = "onClick", methodName = "onClick")
	private LinearLayout goLinearLayout;
	private BaiduMap mBaiduMap;
	private SmartCityApplication mApp;
	private List<Station> stationList;
	private BDLocation myLocation;
	private BusLineResult result;

	/**
	 * 设置地图缩放级别
	 */
	private static final float ZOOMLEVEL = 15.0f;
	/**
	 * 绘制公交路径
	 */
	private Polyline mPolyline;

	/**
	 * 公交站点
	 */
	private Station station;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_busstation);
		initMap();
	}

	/**
	 * 初始化地图数据
	 */
	private void initMap() {
		mApp = (SmartCityApplication) getApplication();
		// Read once here; setMapCenter uses it for the distance text, so a location must already
		// be available from the application.
		myLocation = mApp.getBdLocation(false);
		mBaiduMap = mMapView.getMap();
		// 地图模式设置，普通地图模式
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// Draws before centring, so the focused-stop marker from setMapCenter is added after the
		// stop markers.
		setBusLineResultOnMap();
		setMapCenter();
	}

	/**
	 * 绘制公交路线和标记此站点
	 */
	private void setBusLineResultOnMap() {
		stationList = new Gson().fromJson(
				getIntent().getStringExtra("stationlist"),
				new TypeToken<List<Station>>() {
				}.getType());
		List<LatLng> busLinePoints = new ArrayList<LatLng>();
		OverlayOptions option;
		for (Station station : stationList) {
			// getBaiduWD is passed as the first (latitude) argument of LatLng and getBaiduJD as
			// the second (longitude) argument, matching the marker and the coordinates returned in
			// onClick.
			LatLng point = new LatLng(station.getBaiduWD(), station
					.getBaiduJD());
			busLinePoints.add(point);
			// 标注公交站点
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.map_station_point);
			option = new MarkerOptions().position(point).icon(bitmap)
					.anchor(0.5f, 0.5f);
			mBaiduMap.addOverlay(option);
		}
		// 绘制公交路线
		OverlayOptions ooPolyline = new PolylineOptions().width(10)
				.color(0xAA4A80FB).points(busLinePoints);
		mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
	}

	/**
	 * 地图中心点
	 */
	private void setMapCenter() {

		station=(Station) getIntent().getSerializableExtra("station");
		LatLng latLng = new LatLng(station.getBaiduWD(), station
				.getBaiduJD());
		// Moves the camera with animation to the focused stop at zoom level 15.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(
				latLng, ZOOMLEVEL);
		mBaiduMap.animateMapStatus(mapStatusUpdate);
		LatLng point = latLng;
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marka);
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		
		mBaiduMap.addOverlay(option);
		title.setText(station.getXlmc()+"路详情");
		busStationName.setText(station.getZdmc());
		LatLng startLatLng = new LatLng(myLocation.getLatitude(), myLocation
				.getLongitude());
		LatLng endLatLng = new LatLng(station.getJzgpsjd(), station.getJzwd());
		LatLng myLatLng = new LatLng(myLocation.getLatitude(), myLocation
				.getLongitude());
		// The distance point is built from getJzwd and getJzgpsjd, not from the Baidu fields used
		// for the markers.
		LatLng busStationLatLng=new LatLng(station.getJzwd(),station.getJzgpsjd());
		double busStaions = DistanceUtil.getDistance(myLatLng,busStationLatLng);
		// DistanceUtil returns metres, so dividing by 1000 gives kilometres to two places; for
		// example, 1234.5 m shows as "1.23公里".
		distance.setText(String.format("%1$.2f公里",busStaions/1000));
		mMapView.showZoomControls(false);
	}

	/**
	 * 点击响应，返回所选站点
	 * 
	 * @param v
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_go:
			Intent intent = new Intent();
			// The caller gets the stop name plus the same coordinates used for its map marker.
			intent.putExtra("address", station.getZdmc());
			intent.putExtra("latitude", station.getBaiduWD());
			intent.putExtra("longitude", station.getBaiduJD());
			setResult(RESULT_OK, intent);
			this.finish();
			break;
		default:
			break;
		}

	}

	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		// Drops references after the MapView is destroyed.
		mBaiduMap = null;
		result = null;
	}

}
