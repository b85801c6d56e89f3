/*
 * Shows a Baidu map with a fixed centre pin and lets the user pick the place under the pin. Each
 * time map movement finishes, the centre point is reverse-geocoded, and the result fills mEndNode,
 * address and locationName and updates the labels. OK returns these as Intent extras. The collect
 * button posts them to the server through VolleyUtils, whose reply comes back to handleMessage on
 * mHandler. The map starts centred on the cached device location, and the MapView follows the
 * activity's pause, resume and destroy.
 */
package com.iflytek.traffic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.LoginActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.traffic.customview.ZoomControlView;
import com.iflytek.traffic.utils.SoapResult;
import com.iflytek.traffic.utils.SysCode;
import com.iflytek.traffic.utils.VolleyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 点选地图查找目的地
 *
 */

public class TapPointOnMapActivity extends BaseActivity implements OnGetGeoCoderResultListener,Handler.Callback{


	@ViewInject(id = R.id.mv_map)
	private MapView mMapView;
	@ViewInject(id = R.id.mCenterIv)
	private ImageView mCenterIv;
	@ViewInject(id = R.id.tv_address)
	private TextView  mTvAddress;
	@ViewInject(id = R.id.tv_msg)
	private TextView  mTvMsg;
	@ViewInject(id = R.id.zoomControlView)
	private  ZoomControlView mZoomControlView;
	@ViewInject(id = R.id.btn_ok, listenerName = "onClick", methodName = "onClick")
	private  Button mBtnOk;

	@ViewInject(id = R.id.ll_loc, listenerName = "onClick", methodName = "onClick")
	private LinearLayout mLoc;

	@ViewInject(id = R.id.collectLin, listenerName = "onClick", methodName = "onClick")
	private LinearLayout btnCollectAddress;

	private GeoCoder mSearch;
	
	private BaiduMap mBaiduMap = null;
	/**
	 * Picked coordinate. It stays null until a cached location or a successful reverse geocode
	 * sets it, and OK and collect both refuse to act while it is null.
	 */
	private LatLng mEndNode;
	private SmartCityApplication mApp;
	private Account mAccount;
	private BDLocation mLocation;

	/**
	 * Initial text kept until the first successful reverse geocode replaces it.
	 */
	private String address = "渝水区政府";
	/**
	 * Taken from the first POI of a reverse geocode. A result with no POIs leaves the previous
	 * name in place.
	 */
	private String locationName = "渝水区政府";
	private Handler mHandler;
	private final static int COLLECT_LOGIN_REQUEST_CODE = 20004;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pick_point);

		mApp = (SmartCityApplication) this.getApplication();
		mLocation = mApp.getBdLocation(false);
		// 初始化地图
		initMap();
		// Created after initMap, but it is used only by collectAddress, which runs on a click.
		mHandler = new Handler(this);

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 548 is the message code that collectAddress passes to VolleyUtils, so this branch
		// handles the collect reply.
		case 548:
			SoapResult sr = (SoapResult) msg.obj;
			if (sr.isFlag()) {
				BaseToast.showToastNotRepeat(this, "收藏成功",
						2000);
			} else {
				// This server error name is reported as "already collected"; every other failure
				// gets a generic failure toast.
				if ("HAD_STATION_COLLECTION".equals(sr.getErrorName())){
					BaseToast.showToastNotRepeat(this, "该地点已经收藏",
							2000);
				}else {
					BaseToast.showToastNotRepeat(this, "收藏地址失败",
							2000);
				}
			}
			break;
		}
		// Returns true for every message, so nothing falls through to another handler.
		return true;
	}

	private void initMap() {

		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mMapView.showZoomControls(false);
		mZoomControlView.setMapView(mBaiduMap);

		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();

		// Centres the map on the cached location and starts the first reverse geocode. It does
		// nothing when no location is cached, in which case mEndNode stays null.
		location(mLocation);
		
		mSearch.setOnGetGeoCodeResultListener(this);
		
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {
			
				
			}
			
			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				// Only the end of a gesture or animation triggers a lookup, so dragging does not
				// send a geocode request on every frame.
				updateMapState(mapStatus);
				
			}
			
			@Override
			public void onMapStatusChange(MapStatus mapStatus) {

				
			}
		});
	
	}


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			if (mEndNode == null) {
				Toast.makeText(TapPointOnMapActivity.this, "未找到结果",
						Toast.LENGTH_LONG).show();
				break;
			}
			Intent data = new Intent();
			data.putExtra("latitude", mEndNode.latitude);
			data.putExtra("longitude", mEndNode.longitude);
			data.putExtra("address", address);
			data.putExtra("name", locationName);
			setResult(RESULT_OK, data);
			finish();
			break;

		case R.id.ll_loc:
			locSelf();
			break;
		// When not logged in, it opens LoginActivity and returns; the collect is not retried here.
		case R.id.collectLin:
			if(mApp.isLogin()){
				collectAddress();
			}else{
				Intent intent = new Intent(this,LoginActivity.class);
				intent.putExtra("activity","TapPointOnMapActivity");
				startActivity(intent);
			}

			break;

		default:
			break;
		}
	}

	private void locSelf() {
		if (mLocation!=null&&mMapView != null) {
			// Shows the user's own marker and pans to it without changing zoom. When the pan
			// finishes, the status listener reverse-geocodes that point.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(mLocation.getRadius())
					.direction(100)
					.latitude(mLocation.getLatitude())
					.longitude(mLocation.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			LatLng ll = new LatLng(mLocation.getLatitude(),
					mLocation.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);

			mBaiduMap.animateMapStatus(u);
		}

	}
	private void collectAddress() {
		if (mEndNode == null) {
			Toast.makeText(TapPointOnMapActivity.this, "未找到结果",
					Toast.LENGTH_LONG).show();
			return;
		}

		// Falls back to an empty user id when none is stored.
		String userId = mApp.getString("userId", "");

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("userId", userId);
		paramMap.put("address", address);
		paramMap.put("name", locationName);
		paramMap.put("latitude", String.valueOf(mEndNode.latitude));
		paramMap.put("longitude",String.valueOf(mEndNode.longitude));

		Map<String, String> dataMap = new HashMap<String, String>();
		// The place fields are sent as one JSON string under "placeParams", and
		// CommUtil.requestData wraps that into the COLLECT request map.
		dataMap.put("placeParams", new Gson().toJson(paramMap));

		Map<String, String> map = CommUtil
				.requestData(false,SysCode.REQUEST_CODE.COLLECT,dataMap,
						this.getApplicationContext());
		new VolleyUtils(this, "", map,
				mHandler,
				548, SysCode.REQUEST_POST, false,
				"").sendRequest();
	}
	
	private void updateMapState(MapStatus status) {
		anima();
		LatLng mCenterLatLng = status.target;
		double lat = mCenterLatLng.latitude;
		double lng = mCenterLatLng.longitude;
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(
				lat, lng)));
	}
	
	void anima() {
		// Lifts the centre pin 25 px over 200 ms. With no fill-after set, it snaps back, giving a
		// small bounce after each map move.
		Animation translateAnimation = new TranslateAnimation(0, 0, 0, -25);
		translateAnimation.setDuration(200);
		mCenterIv.startAnimation(translateAnimation);
	}
	private void location(BDLocation mLocation) {
		if (mLocation == null) {
			return;
		}
		mEndNode = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
		// Zoom level 17 is applied only for this initial centring; later moves keep the user's
		// zoom.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(mEndNode, 17);
		mBaiduMap.animateMapStatus(u);
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(
				new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
		
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {


	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

			Toast.makeText(TapPointOnMapActivity.this, "未找到结果",
					Toast.LENGTH_LONG).show();
		} else {
			// The returned location, not the map centre, becomes the picked point.
			mEndNode = result.getLocation();
			address = result.getAddress();
			mTvAddress.setText(address);
			// Each check guards the next: a null list, an empty list and a null first entry all
			// leave the nearby label and locationName unchanged.
			if (result.getPoiList() != null&&!result.getPoiList().isEmpty()&&result.getPoiList().get(0)!=null){
				mTvMsg.setText(String.format(getResources().getString(R.string.txt_nearby), result.getPoiList().get(0).name));
				locationName = result.getPoiList().get(0).name;
			}
		}
	}

	@Override
	protected void onPause() {

		super.onPause();

		mMapView.onPause();

	}

	@Override
	protected void onResume() {

		super.onResume();

		mMapView.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();


		// The map is destroyed and its reference cleared before the geocoder is released.
		mMapView.onDestroy();
		mBaiduMap = null;

		mSearch.destroy();

	}

}
