/*
 * Walks through one transit route on a map, one position at a time. Position 0 is the start
 * address, positions 1 to n are the n route steps, and position n+1 is the end address. The route
 * comes from mApp.line and the first position comes from the "position" extra. The whole route is
 * drawn once, and after that initStep only changes the instruction text and moves the camera. The
 * previous and next buttons move the position and stop at both ends with a toast.
 */
package com.iflytek.traffic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.traffic.customview.ZoomControlView;
import com.iflytek.traffic.utils.TransitRouteOverlay;

import java.util.List;

/**
 * 查询结果详情页面
 */
public class TransitRouteMapStepActivity extends BaseActivity {
    /**
     * Location fix read once in onCreate and used by the locate button.
     */
    private BDLocation mLocation;
    private BaiduMap mBaiduMap = null;

    @ViewInject(id = R.id.mv_map)
    private MapView mMapView;

    @ViewInject(id = R.id.zoomControlView)
    private ZoomControlView mZoomControlView;

    @ViewInject(id = R.id.ll_loc, listenerName = "onClick", methodName = "onClick")
    private LinearLayout mLoc;

    @ViewInject(id = R.id.rl_notice, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout rl_notice;

    @ViewInject(id = R.id.btn_previous, listenerName = "onClick", methodName = "onClick")
    private Button btnPrevious;

    @ViewInject(id = R.id.btn_next, listenerName = "onClick", methodName = "onClick")
    private Button btnNext;

    @ViewInject(id = R.id.tv_start)
    private TextView startLocation;

    @ViewInject(id = R.id.tv_end)
    private TextView endLocation;

    @ViewInject(id = R.id.tv_instructions)
    private TextView tv_instructions;

    private String startAddress;
    private String endAddress;
    /**
     * Ranges over 0..steps.size()+1. With 3 steps the positions are 0 to 4, and positions 1 to 3
     * map to step indexes 0 to 2.
     */
    private int mPosition;

    private SmartCityApplication mApp;
    private TransitRouteLine line;
    private List<TransitRouteLine.TransitStep> steps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transit_route_map_step);
        mApp = (SmartCityApplication) getApplication();

        mLocation = mApp.getBdLocation(false);
        initMap();
        // mApp.line must be set before launch; it is used without a null check.
        line = mApp.line;
        if (line.getStarting() != null && line.getTerminal() != null) {
            RouteNode s = line.getStarting();
            RouteNode e = line.getTerminal();
            Log.i("getEntrance.getTitle", "" + s.getTitle());
            Log.i("getExit().getTitle()", "" + e.getTitle());
        }
        // steps must be assigned before initData, because initStep reads steps.size() for every
        // position except 0.
        steps = line.getAllStep();
        initData();
    }

    private void initMap() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        mZoomControlView.setMapView(mBaiduMap);
    }

    private void initData() {
        Intent intent = getIntent();
        startAddress = intent.getStringExtra("start_address");
        endAddress = intent.getStringExtra("end_address");

        startLocation.setText(String.format(getResources().getString(R.string.transit_route_start), startAddress));
        endLocation.setText(String.format(getResources().getString(R.string.transit_route_end), endAddress));

        //公交路线规划
        TransitRouteOverlay overlay = new TransitRouteOverlay(mBaiduMap);
        mBaiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(line);
        overlay.addToMap();
        overlay.zoomToSpan();

        // Defaults to 0, the start. The value must lie within 0..steps.size()+1, since it is not
        // clamped here.
        mPosition = intent.getIntExtra("position", 0);
        initStep();
    }

    /**
     * 展示单个step
     */
    private void initStep() {
        // The endpoints zoom to level 17, while single steps zoom closer to level 19.
        if (mPosition == 0) {
            tv_instructions.setText(startAddress);
            if (line.getStarting() != null) {
                location(line.getStarting().getLocation(), 17);
            }
        } else if (mPosition == steps.size() + 1) {
            tv_instructions.setText(endAddress);
            if (line.getTerminal() != null) {
                location(line.getTerminal().getLocation(), 17);
            }
        } else {
            // Subtracts one because position 0 is the start entry. For example, position 1 is
            // steps.get(0).
            TransitRouteLine.TransitStep step = steps.get(mPosition - 1);
            if (step.getEntrance() != null) {
                location(step.getEntrance().getLocation(), 19);
            }
            tv_instructions.setText(steps.get(mPosition - 1).getInstructions());
        }
    }

    private void location(LatLng latLng, int zoom) {
        // Changes the centre and the zoom in one animated update.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, zoom);
        mBaiduMap.animateMapStatus(u);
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
                    // Pans to the fix and keeps the current zoom level.
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.animateMapStatus(u);
                }
                break;
            case R.id.btn_previous:
                // The lower bound is position 0, the start address; at 0 it only shows the toast.
                if (mPosition == 0) {
                    BaseToast.showToastNotRepeat(this, "当前已经是第一步", 2000);
                    break;
                }
                mPosition -= 1;
                initStep();
                break;
            case R.id.btn_next:
                // The upper bound is steps.size()+1, the end address; there it only shows the
                // toast.
                if (mPosition == steps.size() + 1) {
                    BaseToast.showToastNotRepeat(this, "当前已经是最后步", 2000);
                    break;
                }
                // initStep updates the text and the camera for the new position.
                mPosition += 1;
                initStep();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView needs the activity's pause and resume calls to manage its rendering.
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
        // The map reference is dropped after the MapView is destroyed.
        mBaiduMap = null;
    }
}
