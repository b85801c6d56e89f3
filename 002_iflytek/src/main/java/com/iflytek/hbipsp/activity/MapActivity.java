/*
 * Shows the device's position on a Baidu map and plans a route from it to a destination given as
 * "latitude" and "longitude" string extras of the launching intent. onCreate binds the views and
 * reads the extras, then initView sets up the map and the RoutePlanSearch, and starts a transit
 * search when both ends are known. The bus, car and walk buttons run transit, driving or walking
 * searches between the same two PlanNode fields. Each search answers through one of the three
 * onGet…RouteResult callbacks, which draw the first returned route and list its steps in
 * mLineStepLayout. Transit and driving searches that fail as too near fall back to a walking
 * search.
 */
package com.iflytek.hbipsp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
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
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.DrivingRouteOverlay;
import com.iflytek.hbipsp.customview.LineStepItem;
import com.iflytek.traffic.customview.ZoomControlView;
import com.iflytek.traffic.utils.TransitRouteOverlay;
import com.iflytek.traffic.utils.WalkingRouteOverlay;
import com.socks.library.KLog;

import java.util.List;

public class MapActivity extends BaseActivity implements View.OnClickListener, OnGetRoutePlanResultListener{
    /**
     * Holds one LineStepItem per step of the route drawn last; every successful result empties it
     * before refilling it.
     */
    private LinearLayout mLineStepLayout;
    private ImageButton mBusBtn;
    private ImageButton mWalkBtn;
    private ImageButton mCarBtn;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ZoomControlView mZoomControlView;

    /**
     * Set only in initView from the application's location; it stays null when no location was
     * available, and no click path reassigns it.
     */
    private PlanNode mStartPoint;
    /**
     * Built from the intent extras in initView; it stays null when either extra is blank.
     */
    private PlanNode mEndPoint;
    /**
     * Raw extra strings, parsed only after both pass StringUtils.isNotBlank.
     */
    private String mEndLatitude;
    private String mEndLongitude;
    /**
     * Created in initView, whether or not a location exists, and released in onDestroy; every
     * search and every result callback goes through it.
     */
    private RoutePlanSearch mSearch = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views and the extras must be in place before initView runs, since it uses the map
        // view, the zoom control, the bus button and both end strings.
        setContentView(R.layout.activity_map);

        mBusBtn = (ImageButton) findViewById(R.id.bus_btn);
        mCarBtn = (ImageButton) findViewById(R.id.car_btn);
        mWalkBtn = (ImageButton) findViewById(R.id.walk_btn);
        mBusBtn.setOnClickListener(this);
        mCarBtn.setOnClickListener(this);
        mWalkBtn.setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.mv_map);
        mZoomControlView = (ZoomControlView) findViewById(R.id.zoomControlView);
        mLineStepLayout = (LinearLayout) findViewById(R.id.line_step_layout);
        mEndLatitude = getIntent().getStringExtra("latitude");
        mEndLongitude = getIntent().getStringExtra("longitude");
        // 初始化地图
        initView();
    }

    /**
     * 初始化地图
     */
    public void initView() {
        mBaiduMap = mMapView.getMap();
        // 不显示地图自带的缩放控件
        mMapView.showZoomControls(false);
        // The custom zoom control drives this BaiduMap, standing in for the built-in controls
        // hidden just above.
        mZoomControlView.setMapView(mBaiduMap);

        mSearch = RoutePlanSearch.newInstance();
        // The listener is registered before the first search so that every result reaches the
        // callbacks below.
        mSearch.setOnGetRoutePlanResultListener(this);
        BDLocation location = ((SmartCityApplication)getApplication()).getBdLocation(false);
        if(location != null){
            // With the start node set here from the same location that is shown, the route starts
            // at the marker the user sees.
            mStartPoint = PlanNode.withLocation(new LatLng(location.getLatitude(),location.getLongitude()));
            KLog.i("mansu","location.getLatitude() = "+location.getLatitude());
            KLog.i("mansu","location.getLongitude() = "+location.getLongitude());

            mBaiduMap.setMyLocationEnabled(true);
            // The accuracy circle takes the location's radius, so a fix with a 30 m radius draws a
            // 30 m circle around the point.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // FOLLOWING mode keeps the map centred on the location point; the null marker leaves
            // the SDK's default icon.
            MyLocationConfiguration circleConfig = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
            mBaiduMap.setMyLocationConfigeration(circleConfig);
            KLog.i("mansu","mEndLatitude = "+mEndLatitude);
            KLog.i("mansu","mEndLongitude = "+mEndLongitude);
            // Both extras must be non-blank, and Double.parseDouble then needs each to be a
            // numeric string such as "31.82".
            if(StringUtils.isNotBlank(mEndLatitude) && StringUtils.isNotBlank(mEndLongitude)){
                mEndPoint = PlanNode.withLocation(new LatLng(Double.parseDouble(mEndLatitude),Double.parseDouble(mEndLongitude)));
            }else{
                BaseToast.showToastNotRepeat(this,"未获取到终点位置",2000);
                // Returning here leaves the map showing the current location, with no route search
                // started.
                return;
            }
            if(mStartPoint!=null&&mEndPoint!=null){
                KLog.i("mansu","location.getCity() = "+location.getCity());
                // Marks transit as the active mode for the first search; the other two buttons
                // keep their layout icons.
                mBusBtn.setImageResource(R.drawable.icon_bus_selected);
                // Transit searches are limited to one city, taken from the current location's city
                // name.
                mSearch.transitSearch((new TransitRoutePlanOption()).from(mStartPoint).city(location.getCity())
                        .to(mEndPoint));
            }
        }else{
            BaseToast.showToastNotRepeat(this,"未获取到当前位置",2000);
        }

    }

    /**
     * 点击事件监听
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bus_btn:
                // The fresh location supplies only the city name and the null check; the start
                // node remains the one fixed in initView.
                BDLocation mLocation = ((SmartCityApplication)getApplication()).getBdLocation(false);
                if(mLocation!=null){
                    // Each case marks its own button as selected and resets the other two, so one
                    // mode icon is highlighted at a time.
                    mBusBtn.setImageResource(R.drawable.icon_bus_selected);
                    mCarBtn.setImageResource(R.drawable.icon_car);
                    mWalkBtn.setImageResource(R.drawable.icon_walk);
                    mSearch.transitSearch(new TransitRoutePlanOption().from(mStartPoint).city(mLocation.getCity())
                            .to(mEndPoint));
                }else{
                    BaseToast.showToastNotRepeat(this,"未获取到当前位置",2000);
                }
                break;
            case R.id.car_btn:
                mBusBtn.setImageResource(R.drawable.icon_bus);
                mCarBtn.setImageResource(R.drawable.icon_car_selected);
                mWalkBtn.setImageResource(R.drawable.icon_walk);
                // Driving and walking searches take no city, so these cases run without looking up
                // the location.
                mSearch.drivingSearch(new DrivingRoutePlanOption().from(mStartPoint).to(mEndPoint));
                break;
            case R.id.walk_btn:
                mBusBtn.setImageResource(R.drawable.icon_bus);
                mCarBtn.setImageResource(R.drawable.icon_car);
                mWalkBtn.setImageResource(R.drawable.icon_walk_selected);
                mSearch.walkingSearch(new WalkingRoutePlanOption().from(mStartPoint).to(mEndPoint));
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view and the route search are released only after the base class has finished
        // destroying.
        mMapView.onDestroy();
        mSearch.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView has to be told of resume and pause so that it can restart and stop its
        // own drawing.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        if (walkingRouteResult != null) {
            if (walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR ) {
                // Errors are matched by enum name, not by value. The checks are independent and
                // only these four codes produce a toast; any other error passes silently. A start
                // and end too close even for walking only get the toast, as walking is the fallback.
                if("ST_EN_TOO_NEAR".equals(walkingRouteResult.error.name())){
                    BaseToast.showToastNotRepeat(MapActivity.this,R.string.too_near,2000);
                }
                if("NOT_SUPPORT_BUS_2CITY".equals(walkingRouteResult.error.name())){
                    BaseToast.showToastNotRepeat(MapActivity.this,R.string.not_support_bus_2city,2000);
                }
                if("NOT_SUPPORT_BUS".equals(walkingRouteResult.error.name())){
                    BaseToast.showToastNotRepeat(MapActivity.this,R.string.not_support_bus,2000);
                }
                if("RESULT_NOT_FOUND".equals(walkingRouteResult.error.name())){
                    BaseToast.showToastNotRepeat(MapActivity.this,R.string.search_no_result,2000);
                }
            }
            // Only a successful result redraws: clear() removes the previous route overlay and
            // markers before the new one is added.
            if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                mBaiduMap.clear();
                List<WalkingRouteLine> lines = walkingRouteResult.getRouteLines();
                KLog.i("mansu","lines = "+lines);
                // Only the first route line is drawn and listed; any further alternatives are
                // ignored.
                if(lines.size()>0){
                    WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
                    // The new overlay replaces any earlier overlay as the map's marker click
                    // listener.
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    WalkingRouteLine line = lines.get(0);
                    overlay.setData(line);
                    overlay.addToMap();
                    overlay.zoomToSpan();
                    // Old step rows are removed so the list matches the route just drawn.
                    mLineStepLayout.removeAllViews();
                    List<WalkingRouteLine.WalkingStep> allStep = line.getAllStep();
                    if(allStep!=null){
                        // Top and bottom connectors are hidden at the ends of the list; for 3
                        // steps, row 0 hides its top, row 2 hides its bottom and row 1 shows both,
                        // while a single step hides both.
                        int i = 0;
                        int size = allStep.size();
                        while (i < size) {
                            LineStepItem item = new LineStepItem(this);
                            boolean isShowTop = true;
                            boolean isShowBottom = true;
                            if (i == 0) {
                                isShowTop = false;
                            }
                            if (i == size - 1) {
                                isShowBottom = false;
                            }
                            WalkingRouteLine.WalkingStep mStep = allStep.get(i);
                            // Walking steps have no step type of their own, so every row is filled
                            // with the WAKLING constant.
                            item.fillData(mStep.getInstructions(), TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING, isShowTop, isShowBottom);
                            mLineStepLayout.addView(item);
                            i++;
                        }
                    }
                }
            }
        } else {
            // A null result gets the same no-result toast as RESULT_NOT_FOUND.
            BaseToast.showToastNotRepeat(MapActivity.this,R.string.search_no_result,2000);
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        if (transitRouteResult != null) {
            if (transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                // Error names are compared as strings, and only these four produce a toast; for
                // too near, a walking search is also started between the same nodes, and its
                // result comes back through onGetWalkingRouteResult.
                if("ST_EN_TOO_NEAR".equals(transitRouteResult.error.name())){
                    BaseToast.showToastNotRepeat(MapActivity.this,R.string.too_near,2000);
                    mSearch.walkingSearch(new WalkingRoutePlanOption().from(mStartPoint).to(mEndPoint));
                }
                if("NOT_SUPPORT_BUS_2CITY".equals(transitRouteResult.error.name())){
                    BaseToast.showToastNotRepeat(MapActivity.this,R.string.not_support_bus_2city,2000);
                }
                if("NOT_SUPPORT_BUS".equals(transitRouteResult.error.name())){
                    BaseToast.showToastNotRepeat(MapActivity.this,R.string.not_support_bus,2000);
                }
                if("RESULT_NOT_FOUND".equals(transitRouteResult.error.name())){
                    BaseToast.showToastNotRepeat(MapActivity.this,R.string.search_no_result,2000);
                }
            }
            if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // A successful transit result replaces whatever route the map showed before.
                mBaiduMap.clear();
                List<TransitRouteLine> lines = transitRouteResult.getRouteLines();
                KLog.i("mansu","lines = "+lines);
                if(lines.size()>0){
                    TransitRouteOverlay overlay = new TransitRouteOverlay(mBaiduMap);
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    TransitRouteLine line = lines.get(0);
                    overlay.setData(line);
                    overlay.addToMap();
                    overlay.zoomToSpan();
                    mLineStepLayout.removeAllViews();
                    List<TransitRouteLine.TransitStep> allStep = line.getAllStep();
                    if(allStep!=null){
                        int i = 0;
                        int size = allStep.size();
                        while (i < size) {
                            LineStepItem item = new LineStepItem(this);
                            boolean isShowTop = true;
                            boolean isShowBottom = true;
                            if (i == 0) {
                                isShowTop = false;
                            }
                            if (i == size - 1) {
                                isShowBottom = false;
                            }
                            TransitRouteLine.TransitStep mStep = allStep.get(i);
                            // Transit rows take each step's own type, unlike the walking and
                            // driving rows, which use a single fixed type.
                            item.fillData(mStep.getInstructions(), mStep.getStepType(), isShowTop, isShowBottom);
                            mLineStepLayout.addView(item);
                            i++;
                        }
                    }
                }
            }
        } else {
            BaseToast.showToastNotRepeat(MapActivity.this,R.string.search_no_result,2000);
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        if (drivingRouteResult != null) {
            if (drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR ) {
                // A driving search between points that are too close falls back to walking, as the
                // transit callback does.
                if("ST_EN_TOO_NEAR".equals(drivingRouteResult.error.name())){
                    BaseToast.showToastNotRepeat(MapActivity.this,R.string.too_near,2000);
                    mSearch.walkingSearch(new WalkingRoutePlanOption().from(mStartPoint).to(mEndPoint));
                }
                if("NOT_SUPPORT_BUS_2CITY".equals(drivingRouteResult.error.name())){
                    BaseToast.showToastNotRepeat(MapActivity.this,R.string.not_support_bus_2city,2000);
                }
                if("NOT_SUPPORT_BUS".equals(drivingRouteResult.error.name())){
                    BaseToast.showToastNotRepeat(MapActivity.this,R.string.not_support_bus,2000);
                }
                if("RESULT_NOT_FOUND".equals(drivingRouteResult.error.name())){
                    BaseToast.showToastNotRepeat(MapActivity.this,R.string.search_no_result,2000);
                }
            }
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Clears the previous route before drawing the first driving line.
                mBaiduMap.clear();
                List<DrivingRouteLine> lines = drivingRouteResult.getRouteLines();
                KLog.i("mansu","lines = "+lines);
                if(lines.size()>0){
                    DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    DrivingRouteLine line = lines.get(0);
                    overlay.setData(line);
                    overlay.addToMap();
                    overlay.zoomToSpan();
                    mLineStepLayout.removeAllViews();
                    List<DrivingRouteLine.DrivingStep> allStep = line.getAllStep();
                    if(allStep!=null){
                        int i = 0;
                        int size = allStep.size();
                        while (i < size) {
                            LineStepItem item = new LineStepItem(this);
                            boolean isShowTop = true;
                            boolean isShowBottom = true;
                            if (i == 0) {
                                isShowTop = false;
                            }
                            if (i == size - 1) {
                                isShowBottom = false;
                            }
                            DrivingRouteLine.DrivingStep mStep = allStep.get(i);
                            // Every driving step row is filled with the SUBWAY type constant, so
                            // all rows show the same type.
                            item.fillData(mStep.getInstructions(), TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY, isShowTop, isShowBottom);
                            mLineStepLayout.addView(item);
                            i++;
                        }
                    }
                }
            }
        } else {
            // A null driving result shows the same no-result toast as the other two callbacks.
            BaseToast.showToastNotRepeat(MapActivity.this,R.string.search_no_result,2000);
        }
    }
}
