/*
 * Shows a map route between two points given in the launching Intent, using Baidu's
 * RoutePlanSearch for walking, transit or driving routes and drawing the first returned line as an
 * overlay. If a start coordinate is missing or zero, a LocationClient supplies the start point,
 * and the search object is created only when the second location fix arrives. Each result callback
 * stores the chosen line and its mode label in shared fields and fills the time and distance
 * labels. The detail row later reads those fields to send step instructions to NaviListActivity.
 * Location updates run between onStart and onStop, and the map view follows the activity's pause,
 * resume and destroy.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.customview.DrivingRouteOverlay;
import com.iflytek.hbipsp.customview.TransitRouteOverlay;
import com.iflytek.hbipsp.customview.WalkingRouteOverlay;
import com.iflytek.hbipsp.customview.ZoomControlView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RoutePlanActivity extends BaseActivity implements OnGetRoutePlanResultListener, View.OnClickListener {

	@ViewInject(id = R.id.mv_map)
	private MapView mMapView;
	@ViewInject(id = R.id.ll_loc)
	private LinearLayout mLoc;
	@ViewInject(id = R.id.ll_detail)
	private LinearLayout mDetail;
	@ViewInject(id = R.id.tv_route_type)
	private TextView mRouteType;
	@ViewInject(id = R.id.tv_time)
	private TextView mTime;
	@ViewInject(id = R.id.tv_distance)
	private TextView mDistance;
	@ViewInject(id = R.id.zoomControlView)
	private ZoomControlView mZoomControlView;
	@ViewInject(id = R.id.rl_nearby)
	private RelativeLayout mNearby;
	@ViewInject(id = R.id.about_back)
	private LinearLayout about_back;
	private BaiduMap mBaiduMap;
	private MyLocationListenner myListener;

	@ViewInject(id = R.id.btn_driving)
	private Button mDriving;
	@ViewInject(id = R.id.btn_transit)
	private Button mTransit;
	@ViewInject(id = R.id.btn_walking)
	private Button mWalking;

	/**
	 * The start is replaced by the located position when the Intent has no usable start; the end
	 * comes straight from the Intent and defaults to 0,0.
	 */
	private LatLng mStartLatlng, mEndLatlng;

	private LocationClient mLocClient;

	/**
	 * Every mode button reuses these two nodes, so all searches on one screen share the same start
	 * and end.
	 */
	private PlanNode mStartPoint, mEndPoint;
	
	/**
	 * The "#" pattern prints whole numbers only; it is used for the minute count.
	 */
	private DecimalFormat mDf = new DecimalFormat("#");

	/**
	 * Rebuilt on each detail tap and cleared first, so steps from an earlier route are not added a
	 * second time.
	 */
	ArrayList<String> mStepInfo = new ArrayList<String>();

	/**
	 * Stays null while the screen waits for a location fix; the mode cases in onClick test it and
	 * do nothing until it is set.
	 */
	private RoutePlanSearch mSearch = null;

	/**
	 * Holds the first line of the latest successful result, whatever its mode; goToNaviDetail
	 * reads its steps.
	 */
	private RouteLine<?> mRouteLine = null;

	private String mRouteTypeName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_route_plan);

		// initBaiduMap must run first, because initAction registers a listener on mBaiduMap, which
		// is assigned there.
		initBaiduMap();
	initAction();
	}

	private void initAction(){
		mDriving.setOnClickListener(this);
		mLoc.setOnClickListener(this);
		mTransit.setOnClickListener(this);
		mWalking.setOnClickListener(this);
		mDetail.setOnClickListener(this);
		about_back.setOnClickListener(this);
		/**
		 * 设置地图缩放按钮动作
		 */
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
				// The zoom is a float, so it is rounded to the nearest whole level for the custom
				// zoom control; for example, 15.6 becomes 16.
				mZoomControlView.refreshZoomButtonStatus(Math.round(arg0.zoom));
			}

			@Override
			public void onMapStatusChange(MapStatus arg0) {
			}
		});
	}
	@SuppressWarnings("deprecation")
	private void initBaiduMap() {
		Intent intent = getIntent();
		// A missing extra defaults to 0, which the check below treats as "no start given".
		mStartLatlng = new LatLng(intent.getDoubleExtra("startLat", 0),
				intent.getDoubleExtra("startLng", 0));
		mEndLatlng = new LatLng(intent.getDoubleExtra("endLat", 0), intent
				.getDoubleExtra("endLng", 0));

		/**
		 * 获取地图控制引擎
		 */
		mBaiduMap = mMapView.getMap();
		/**
		 * 隐藏地图上的缩放按钮
		 */
		mMapView.showZoomControls(false);
		/**
		 * 可以在地图上显示用户位置
		 */
		mBaiduMap.setMyLocationEnabled(true);

		// If either start coordinate is exactly 0, the screen uses live location. Otherwise it
		// starts the walking search at once with the given points, and no LocationClient is
		// created, so onStart and onStop skip it.
		if (mStartLatlng.latitude == 0 || mStartLatlng.longitude == 0) {
			/**
			 * 定位SDK初始化
			 */
			mLocClient = new LocationClient(this);
			myListener = new MyLocationListenner();
			mLocClient.registerLocationListener(myListener);
			// "bd09ll" asks for Baidu coordinates, so fixes line up with the map and the route
			// search. A 1000 ms scan span asks for repeated fixes, which the listener counts.
			LocationClientOption option = new LocationClientOption();
			/**
			 * 设置定位的方式
			 */
			option.setOpenGps(true);
			/**
			 * 设置坐标值为百度坐标系
			 */
			option.setCoorType("bd09ll");
			/**
			 * 设置定位的时间，1000 = 1秒
			 */
			option.setScanSpan(1000);
			mLocClient.setLocOption(option);
		} else {
			/**
			 * 创建实例
			 */
			mSearch = RoutePlanSearch.newInstance();
			// Results come back asynchronously through this activity's onGet…RouteResult
			// callbacks.
			mSearch.setOnGetRoutePlanResultListener(this);
			/**
			 * 创建地图开始点
			 */
			mStartPoint = PlanNode.withLocation(mStartLatlng);
			/**
			 * 创建地图结束点
			 */
			mEndPoint = PlanNode.withLocation(mEndLatlng);
			/**
			 * 设置起点和终点
			 */
			mSearch
					.walkingSearch(new WalkingRoutePlanOption().from(mStartPoint)
							.to(mEndPoint));
		}
		/**
		 * 设置地图与View相绑定
		 */
		mZoomControlView.setMapView(mBaiduMap);
	}

	/**
	 * 获取步行路线的返回结果
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// On a null result or any error code, the summary panel is hidden so it does not keep
		// figures from an earlier route, and nothing is drawn.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			BaseToast.showToastNotRepeat(getApplicationContext(),
					R.string.search_no_result, 2000);
			mNearby.setVisibility(View.GONE);
			return;
		}
		mNearby.setVisibility(View.VISIBLE);
		WalkingRouteOverlay overlay = new WalkingRouteOverlay(
				mBaiduMap);
		/**
		 * 设置mBaiduMap在点被点击的时候调用overlay中的onMarkerClick()
		 */
		mBaiduMap.setOnMarkerClickListener(overlay);
		// Only the first route line is used and any alternatives are ignored. This assignment also
		// decides which step type goToNaviDetail will see.
		mRouteLine = result.getRouteLines().get(0);
		mRouteTypeName = getResources().getString(R.string.walking_type);
		mRouteType.setText(mRouteTypeName);
		/**
		 * mRouteLine.getDuration()获取的时间单位是秒
		 */
		mTime.setText(mDf.format(mRouteLine.getDuration() / 60)
				+ getResources().getString(R.string.minute));
		mDistance.setText(format(mRouteLine.getDistance()));
		overlay.setData(result.getRouteLines().get(0));
		// The overlay adds the line and its markers, then zoomToSpan fits the camera to the whole
		// route.
		overlay.addToMap();
		overlay.zoomToSpan();
		
	}

	/**
	 * 获取公交路线的返回结果
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// Same flow as the walking result, with the transit overlay and the transit label.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			BaseToast.showToastNotRepeat(getApplicationContext(),
					R.string.search_no_result, 2000);
			mNearby.setVisibility(View.GONE);
			return;
		}
		mNearby.setVisibility(View.VISIBLE);
		TransitRouteOverlay overlay = new TransitRouteOverlay(
				mBaiduMap);
		/**
		 * 设置mBaiduMap在点被点击的时候调用overlay中的onMarkerClick()
		 */
		mBaiduMap.setOnMarkerClickListener(overlay);
		mRouteLine = result.getRouteLines().get(0);
		mRouteTypeName = getResources().getString(R.string.transit_type);
		mRouteType.setText(mRouteTypeName);
		mTime.setText(mDf.format(mRouteLine.getDuration() / 60)
				+ getResources().getString(R.string.minute));
		mDistance.setText(format(mRouteLine.getDistance()));
		overlay.setData(result.getRouteLines().get(0));
		overlay.addToMap();
		overlay.zoomToSpan();
	}

	/**
	 * 获取驾车路线的返回结果
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Same flow as the walking result, with the driving overlay and the driving label.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			BaseToast.showToastNotRepeat(getApplicationContext(),
					R.string.search_no_result, 2000);
			mNearby.setVisibility(View.GONE);
			return;
		}
		mNearby.setVisibility(View.VISIBLE);
		DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
        /**
         * 设置mBaiduMap在点被点击的时候调用overlay中的onMarkerClick()
         */
        mBaiduMap.setOnMarkerClickListener(overlay);
        mRouteLine = result.getRouteLines().get(0);
		mRouteTypeName = getResources().getString(R.string.driving_type);
		mRouteType.setText(mRouteTypeName);
		mTime.setText(mDf.format(mRouteLine.getDuration() / 60)
				+ getResources().getString(R.string.minute));
		mDistance.setText(format(mRouteLine.getDistance()));
		overlay.setData(result.getRouteLines().get(0));
		overlay.addToMap();
		overlay.zoomToSpan();
	}

	/**
	 * 格式化距离单位 1000m以上单位为"km" 1000m及以下的单位为"m"
	 */
	public String format(int distance) {
		DecimalFormat df = new DecimalFormat("#.#");
		// Kilometres keep one decimal: 1999 m shows "2" km, 2500 m "2.5" km, and exactly 1000 m
		// stays "1000" m.
		if (distance > 1000) {
			return df.format(distance / 1000.0)
					+ getResources().getString(R.string.kilometre);
		} else {
			// At or below 1000 m the distance is a whole number, so "#.#" prints it unchanged; for
			// example, 850 gives "850" m.
			return df.format(distance) + getResources().getString(R.string.meter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.about_back:
				finish();
				break;
		/**
		 * 当点击回到定位按钮时,将地图回到百度定位的地点
		 */
		case R.id.ll_loc:
			// Until the second location fix this holds the Intent's coordinates, which are 0 when
			// the extras are absent; after that fix it holds the located position.
			if (mStartLatlng != null) {
				MapStatusUpdate u3 = MapStatusUpdateFactory
						.newLatLng(mStartLatlng);
				mBaiduMap.animateMapStatus(u3);
			}
			break;
		/**
		 * 步行
		 */
		case R.id.btn_walking:
			/**
			 * 在进行新的搜索之前,先清空mBaiduMap的覆盖物
			 */
			if (mSearch == null) {
				break;
			}
			// Each result callback only adds overlays, so the map is cleared first to remove the
			// previous route and its markers.
			mBaiduMap.clear();
			// The selected mode's button gets its "_ed" drawable and the other two get the plain
			// one.
			mWalking.setBackgroundResource(R.drawable.walking1_ed);
			mTransit.setBackgroundResource(R.drawable.transit);
			mDriving.setBackgroundResource(R.drawable.driving);
			/**
			 * 设置起点和终点
			 */
			mSearch
					.walkingSearch(new WalkingRoutePlanOption().from(mStartPoint)
							.to(mEndPoint));
			
			break;
		/**
		 * 公交
		 */
		case R.id.btn_transit:
			if (mSearch == null) {
				break;
			}
			mBaiduMap.clear();
			/**
			 * 设置起点和终点
			 */
			mSearch.transitSearch(new TransitRoutePlanOption().from(mStartPoint)
					.city("淮北").to(mEndPoint));
			mWalking.setBackgroundResource(R.drawable.walking1);
			mTransit.setBackgroundResource(R.drawable.transit_ed);
			mDriving.setBackgroundResource(R.drawable.driving);
			break;
		/**
		 * 驾车
		 */
		case R.id.btn_driving:
			if (mSearch == null) {
				break;
			}
			mBaiduMap.clear();
			/**
			 * 设置起点和终点
			 */
			mSearch.drivingSearch(new DrivingRoutePlanOption().from(mStartPoint)
					.to(mEndPoint));
			mWalking.setBackgroundResource(R.drawable.walking1);
			mTransit.setBackgroundResource(R.drawable.transit);
			mDriving.setBackgroundResource(R.drawable.driving_ed);
			break;
			
		/**
		 * 详情
		 */
		case R.id.ll_detail:
			// Reads mRouteLine, which is set only by a successful result callback.
			goToNaviDetail();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到路线导航详情界面
	 */
	public void goToNaviDetail() {
		mStepInfo.clear();
		// The instanceof chain below picks the matching getInstructions for each step's type. A
		// step of any other type adds no entry, so the list can be shorter than the step count.
		int size = mRouteLine.getAllStep().size();
		for (int i = 0; i < size; i++) {
			Object obj = mRouteLine.getAllStep().get(i);
			if (obj instanceof DrivingRouteLine.DrivingStep) {
				mStepInfo.add(((DrivingRouteLine.DrivingStep) obj).getInstructions());
			} else if (obj instanceof WalkingRouteLine.WalkingStep) {
				mStepInfo.add(((WalkingRouteLine.WalkingStep) obj).getInstructions());
			} else if (obj instanceof TransitRouteLine.TransitStep) {
				mStepInfo.add(((TransitRouteLine.TransitStep) obj).getInstructions());
			}
		}
		Intent intent = new Intent();
		// NaviListActivity receives the mode label and the ordered instruction strings under these
		// two keys.
		intent.putExtra("route_type", mRouteTypeName);
		intent.putStringArrayListExtra("navi_data", mStepInfo);
		intent.setClass(this, NaviListActivity.class);
		startActivity(intent);
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		
		/**
		 * Counts non-null fixes. Only the second fix is acted on: the first is skipped, and later
		 * fixes, arriving about once a second, only raise the counter.
		 */
		private int callBackTime;

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A skipped fix here does not count toward callBackTime.
			if (location == null || RoutePlanActivity.this.mMapView == null) {
				return;
			}
			callBackTime++;
			if (callBackTime == 2) {
				// From here on, the located point replaces the Intent's start for every search and
				// for the locate button.
				mStartLatlng = new LatLng(location.getLatitude(),
						location.getLongitude());
				/**
				 * 跳转到定位位置
				 */
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mStartLatlng);
				mBaiduMap.animateMapStatus(u);
			    // Sets the location dot and its accuracy circle from the fix radius. It is set
			    // only on this fix, so the dot does not follow later updates.
			    mBaiduMap.setMyLocationData(new MyLocationData.Builder()
						.accuracy(location.getRadius()).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build());
				/**
				 * 创建实例
				 */
				mSearch = RoutePlanSearch.newInstance();
				// Creating mSearch here is what makes the mode buttons work; until now they break
				// out early.
				mSearch.setOnGetRoutePlanResultListener(RoutePlanActivity.this);
				/**
				 * 创建地图开始点
				 */
				mStartPoint = PlanNode.withLocation(mStartLatlng);
				/**
				 * 创建地图结束点
				 */
				mEndPoint = PlanNode.withLocation(mEndLatlng);
				/**
				 * 设置起点和终点
				 */
				mSearch.walkingSearch(new WalkingRoutePlanOption()
						.from(mStartPoint).to(mEndPoint));
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	@Override
	protected void onPause() {
		// The map view is told about pause and resume so it can suspend and restart its rendering
		// along with the activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// mSearch can still be null if the second fix never arrived, hence the check.
		if (mSearch != null) {
			mSearch.destroy();
		}
		mMapView.onDestroy();
		if (mLocClient != null) {
			// Only unregisters the listener; the client itself was already stopped in onStop,
			// which runs before onDestroy.
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// The client exists only when the start comes from location, and isStarted keeps it from
		// being started twice.
		if (mLocClient != null && !mLocClient.isStarted()) {
			mLocClient.start();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		if (mLocClient != null) {
			// Stops the one-second fixes while the screen is not visible; onStart restarts them.
			mLocClient.stop();
		}
		super.onStop();
	}
}
