/*
 * Shows a planned route on a Baidu map: the start and end addresses come from the launching
 * Intent, and the route itself is read from the application object. The "walk_or_busline" extra
 * chooses the mode. In bus mode it draws mApp.line and fills a strip of vehicle titles joined by
 * arrows; in any other case it draws mApp.walkLine and hides the info panel. The locate button
 * recentres on the location fix taken in onCreate, and the info panel opens the list page with the
 * same two addresses. MapView lifecycle calls are passed on from the activity's onPause, onResume
 * and onDestroy.
 */
package com.iflytek.traffic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.traffic.customview.NextLineLinearLayout;
import com.iflytek.traffic.customview.ZoomControlView;
import com.iflytek.traffic.domain.HowSiteDto;
import com.iflytek.traffic.utils.TransitRouteOverlay;
import com.iflytek.traffic.utils.WalkingRouteOverlay;

import java.util.List;

/**
 * 查询结果详情页面
 */
public class TransitRouteMapDetailActivity extends BaseActivity {
    private HowSiteDto howSiteDto;
    /**
     * Location fix read once in onCreate; in the shown code nothing else assigns it, so the locate
     * button always uses this fix.
     */
    private BDLocation mLocation;
    private BaiduMap mBaiduMap = null;

    @ViewInject(id = R.id.ll_station)
    private NextLineLinearLayout ll_station;

    @ViewInject(id = R.id.mv_map)
    private MapView mMapView;

    @ViewInject(id = R.id.zoomControlView)
    private ZoomControlView mZoomControlView;

    @ViewInject(id = R.id.ll_loc, listenerName = "onClick", methodName = "onClick")
    private LinearLayout mLoc;

    @ViewInject(id = R.id.tv_count)
    private TextView tvCount;

    /**
     * Used only to inflate the arrow views placed between vehicle titles.
     */
    private LayoutInflater inflater;

    @ViewInject(id = R.id.rl_info, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout rl_info;
    @ViewInject(id = R.id.rl_notice, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout rl_notice;

    @ViewInject(id = R.id.ll_info)
    private LinearLayout ll_info;

    @ViewInject(id = R.id.tv_start)
    private TextView startLocation;

    @ViewInject(id = R.id.tv_end)
    private TextView endLocation;

    private String startAddress;
    private String endAddress;

    private SmartCityApplication mApp;
    /**
     * Copied from mApp.line in bus mode only; it must already be set there, because its methods
     * are called without a null check.
     */
    private TransitRouteLine line;
    private List<TransitRouteLine.TransitStep> steps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transit_route_map_detail);
        mApp = (SmartCityApplication) getApplication();

        inflater = getLayoutInflater();
        mLocation = mApp.getBdLocation(false);
        // initMap must run before initData, because initData builds overlays on mBaiduMap, which
        // initMap assigns.
        initMap();
        initData();

    }

    private void initMap() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // Hides the MapView's built-in zoom buttons so that the custom ZoomControlView drives the
        // zoom instead.
        mMapView.showZoomControls(false);
        mZoomControlView.setMapView(mBaiduMap);
    }


    private void initData() {
        Intent intent = getIntent();
        startAddress = intent.getStringExtra("start_address");
        endAddress = intent.getStringExtra("end_address");

        // If an address extra is absent, getStringExtra returns null and String.format writes
        // "null" into the label.
        startLocation.setText(String.format(getResources().getString(R.string.transit_route_start), startAddress));
        endLocation.setText(String.format(getResources().getString(R.string.transit_route_end), endAddress));


        // A missing extra, or any value other than "busline", takes the walking branch.
        if ("busline".equals(intent.getStringExtra("walk_or_busline"))) {
            ll_info.setVisibility(View.VISIBLE);
            line = mApp.line;
            // These checks only feed log output; a missing start or terminal does not stop the
            // drawing.
            if (line.getStarting() != null && line.getTerminal() != null) {
                RouteNode s = line.getStarting();
                RouteNode e = line.getTerminal();
                Log.i("getEntrance.getTitle", "" + s.getTitle());
                Log.i("getExit().getTitle()", "" + e.getTitle());
            }

            steps = line.getAllStep();
            ll_station.removeAllViews();
            if (steps != null && line.getAllStep().size()>0) {
                // Only steps with a VehicleInfo add views; a step whose getVehicleInfo() is null
                // adds nothing to the strip.
                for (TransitRouteLine.TransitStep r : steps) {
                    VehicleInfo info = r.getVehicleInfo();
                    if (info != null) {
                        TextView tv = new TextView(this);
                        tv.setTextColor(getResources().getColor(R.color.item_transit_color));
                        tv.setTextSize(16);
                        tv.setText(info.getTitle());

                        // 添加标准箭头
                        LinearLayout iv = (LinearLayout) inflater.inflate(R.layout.arrow_image, null);
                        // Each vehicle adds a title and then an arrow. For two vehicles A and B
                        // this gives A, arrow, B, arrow, and the trim below leaves A, arrow, B.
                        ll_station.addView(tv);
                        ll_station.addView(iv);
                    }
                }
            }
            // 去掉末尾多余的箭头
            if (ll_station.getChildCount() > 0) {
                ll_station.removeViewAt(ll_station.getChildCount()-1);
            }

            //公交路线规划
            TransitRouteOverlay overlay = new TransitRouteOverlay(mBaiduMap);
            // The overlay is registered as the marker click listener so that taps on its markers
            // reach it.
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(line);
            overlay.addToMap();
            // zoomToSpan comes after addToMap so that the camera fits the overlay that is now on
            // the map.
            overlay.zoomToSpan();
        } else {
            ll_info.setVisibility(View.GONE);
            WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(overlay);
            // mApp.walkLine must be set before this activity is started in walking mode.
            overlay.setData(mApp.walkLine);
            overlay.addToMap();
            overlay.zoomToSpan();

        }
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_loc:
                if (mLocation != null && mMapView != null) {
                    // The heading is the fixed value 100, not the device's real direction.
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(mLocation.getRadius())
                                    // 方向信息，顺时针0-360
                            .direction(100)
                            .latitude(mLocation.getLatitude())
                            .longitude(mLocation.getLongitude()).build();
                    // 设置定位数据
                    mBaiduMap.setMyLocationData(locData);
                    LatLng ll = new LatLng(mLocation.getLatitude(),
                            mLocation.getLongitude());
                    // newLatLng pans to the fix and keeps the current zoom level.
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.animateMapStatus(u);
                }
                break;
            case R.id.rl_info:
                // Only the two addresses are passed on; no route object goes through the Intent.
                Intent intent1 = new Intent(this, TransitRouteListDetailActivity.class);
                intent1.putExtra("start_address", startAddress);
                intent1.putExtra("end_address", endAddress);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView must get the activity's lifecycle calls to pause and resume its rendering.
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
        mMapView.onDestroy();
        // The map reference is dropped once the MapView has been destroyed.
        mBaiduMap = null;
    }
}
