/*
 * Shows parking lots on a map and looks them up by name. On create it reads the last location from
 * the application, centers the map there, shows the street address and asks for the ten nearest
 * lots, which are drawn as markers. Each request passes a message code to VolleyUtil.init, and
 * handleMessage switches on that code to draw markers, fill the name dropdown or open the detail
 * panel. Typing runs a fuzzy name lookup that fills the dropdown. The search icon fetches one lot,
 * which then replaces all markers. Tapping a marker fetches that lot but keeps the other markers.
 * The isShowListView flag and the three panel layouts are state shared between the text watcher,
 * the click handlers and handleMessage.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.ParkBean;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.DensityUtil;
import com.iflytek.hbipsp.util.ScreenUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.ViewHoldUtil;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.hbipsp.view.MaxHeightListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 停车场
 */
public class ParkingLotActivity extends BaseActivity implements Handler.Callback {
    /**
     * Message codes for the four requests; handleMessage also uses code 1 for the delayed refresh
     * posted in onClick, so none of these may be 1.
     */
    private static final int GET_NEARBY_PARKING_LOT = 4097;
    private static final int GET_PARKING_BY_NAME = 4098;
    /**
     * Reply code for a marker tap: shows the lot's details and keeps every marker on the map.
     */
    private static final int GET_PARKING_SELECT = 4099;
    /**
     * Reply code for the search icon: clears the map down to the found lot's single marker.
     */
    private static final int GET_PARKING_EDIT = 4100;

    @ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout backLl;
    @ViewInject(id = R.id.iv_search, listenerName = "onClick", methodName = "onClick")
    private ImageView ivSerach;
    @ViewInject(id = R.id.et_name)
    private EditText etName;
    @ViewInject(id = R.id.lv_park)
    private MaxHeightListView lvPark;

    /**
     * llOpen and llOpen2 form the expanded detail panel, and llClose is its collapsed handle.
     * showResult, onClick and the text watcher switch between these states, and any edit to the
     * name box hides all three.
     */
    @ViewInject(id = R.id.ll_open)
    private LinearLayout llOpen;
    @ViewInject(id = R.id.ll_open2)
    private LinearLayout llOpen2;
    @ViewInject(id = R.id.ll_close)
    private LinearLayout llClose;
    @ViewInject(id = R.id.iv_close, listenerName = "onClick", methodName = "onClick")
    private ImageView ivClose;
    @ViewInject(id = R.id.iv_open, listenerName = "onClick", methodName = "onClick")
    private ImageView ivOpen;
    @ViewInject(id = R.id.iv_refresh, listenerName = "onClick", methodName = "onClick")
    private ImageView ivRefresh;
    @ViewInject(id = R.id.iv_del, listenerName = "onClick", methodName = "onClick")
    private ImageView ivDel;
    @ViewInject(id = R.id.tv_name)
    private TextView tvName;
    @ViewInject(id = R.id.tv_no)
    private TextView tvNo;
    @ViewInject(id = R.id.tv_total_num)
    private TextView tvTotalNum;
    @ViewInject(id = R.id.tv_remain_num)
    private TextView tvRemainNum;
    @ViewInject(id = R.id.tv_time)
    private TextView tvTime;
    @ViewInject(id = R.id.mv_park)
    private MapView mvPark;

    private ParkAdapter parkAdapter;
    /**
     * Shared by reference with parkAdapter; showParkList changes it in place so the adapter sees
     * the new rows.
     */
    private List<ParkingName> parkList;

    @ViewInject(id = R.id.tv_park_address)
    private TextView tvAddress;

    private BaiduMap baiduMap;
    /**
     * One icon object shared by every marker initOverlay adds; it is recycled in onDestroy after
     * the map is destroyed.
     */
    BitmapDescriptor bitmapPark = BitmapDescriptorFactory
            .fromResource(R.drawable.park_icon);

    private BDLocation bdLocation;
    private Handler mHandler;
    private VolleyUtil mVolleyUtil;

    private SmartCityApplication application;

    /**
     * Set true when text is typed and false when the box is cleared or a row is picked.
     * showParkList opens the dropdown only while it is true.
     */
    private boolean isShowListView = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_lot);
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        application = (SmartCityApplication) getApplication();

        // Must be set before initWidget, which registers the marker click listener on this map.
        baiduMap = mvPark.getMap();

        initWidget();
        initMap();
    }

    @Override
    protected void onDestroy() {
        // Late replies would draw on the destroyed map with the recycled marker icon.
        mVolleyUtil.cancelReqest(this);
        // Also drops a pending refresh message (code 1), so initMap cannot run after the map is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mvPark.onDestroy();
        bitmapPark.recycle();
        super.onDestroy();
    }

    private void initWidget() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit sends a new fuzzy lookup, so fast typing sends one request
                // per keystroke.
                if (s.length() > 0) {
                    isShowListView = true;
                    ivDel.setVisibility(View.VISIBLE);
                    // 停车场名称模糊匹配
                    getNameByKey(s.toString());
                } else {
                    isShowListView = false;
                    ivDel.setVisibility(View.GONE);
                    lvPark.setVisibility(View.GONE);
                }
                // Any edit, including clearing the box, collapses the detail panel and its handle.
                llOpen.setVisibility(View.GONE);
                llOpen2.setVisibility(View.GONE);
                llClose.setVisibility(View.GONE);
            }
        });

        // Caps the dropdown at the height of three 41dp rows (123dp) converted to pixels.
        lvPark.setListViewHeight(DensityUtil.dip2px(this, 41
                * 3));
        parkList = new ArrayList<ParkingLotActivity.ParkingName>();
        parkAdapter = new ParkAdapter(this, parkList, R.layout.item_park);
        lvPark.setAdapter(parkAdapter);
        lvPark.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // setText fires afterTextChanged, which sets isShowListView true and sends a
                // lookup for the picked name.
                String str = parkList.get(position).getTCCMC();
                etName.setText(str);
                // Puts the cursor at the end but never past index 50. A 12-character name leaves
                // it at 12, and a 60-character name leaves it at 50.
                if (str.length() > 50) {
                    etName.setSelection(50);
                } else {
                    etName.setSelection(str.length());
                }
                lvPark.setVisibility(View.GONE);
                // Must come after setText. Clearing the flag here keeps the reply to the lookup
                // started by setText from reopening the list.
                isShowListView = false;
            }
        });
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Reads the ParkBean that initOverlay stored on the marker. Returning true marks
                // the click as handled.
                ParkBean markerEntity = (ParkBean) marker.getExtraInfo().getSerializable("parkBean");
                if(markerEntity != null){
                    getParkingByName(markerEntity.getPlaceName(),
                            GET_PARKING_SELECT);
                }
                return true;
            }
        });
    }

    private void initMap() {
        // If no location is available, nothing below runs: the map is not centered, no address is
        // shown and no nearby lots are requested.
        bdLocation = application.getBdLocation(true);
        if (bdLocation != null) {
            LatLng path = new LatLng(bdLocation.getLatitude(),
                    bdLocation.getLongitude());
            location(path, 15);
            StringBuilder stringBuilder = new StringBuilder();
            // City, district, street and number are joined with no separators.
            stringBuilder.append(bdLocation.getCity())
                    .append(bdLocation.getDistrict())
                    .append(bdLocation.getStreet())
                    .append(bdLocation.getStreetNumber());
            tvAddress.setText(stringBuilder.toString());
            //附近停车场
            getNearByParking();
        }
    }

    /**
     * Animates the map to the given point without zooming out. With the map at zoom 17 and a
     * request for 15 it stays at 17; at zoom 12 it moves to 15.
     */
    private void location(LatLng path, float zoom) {
        //当前地图缩放等级大于规定缩放等级时不进行放大操作
        float zoomDest;
        if (null != baiduMap.getMapStatus() && baiduMap.getMapStatus().zoom > zoom) {
            zoomDest = baiduMap.getMapStatus().zoom;
        } else {
            zoomDest = zoom;
        }
        // The target is drawn at horizontal center and 30dp below vertical center, not at the
        // exact middle of the screen.
        MapStatus ms = new MapStatus.Builder().target(path).targetScreen(new Point(ScreenUtil.getScreenWidth(this) / 2, ScreenUtil.getScreenHeight(this) / 2 + DensityUtil.dip2px(this, 30)))
                .zoom(zoomDest).build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
        baiduMap.animateMapStatus(u);
    }

    public void initOverlay(List<ParkBean> beanList) {
        // Removes earlier overlays first, so each call shows exactly the given list. Latitude and
        // longitude strings go through Double.valueOf, which throws on null or non-numeric text.
        baiduMap.clear();
        for (ParkBean parkBean : beanList) {
            LatLng llA = new LatLng(
                    Double.valueOf(parkBean.getLatitude()),
                    Double.valueOf(parkBean.getLongitude()));
            OverlayOptions ooA = new MarkerOptions().position(llA)
                    .icon(bitmapPark).zIndex(9).draggable(false);
            Marker mMarkerA = (Marker) (baiduMap.addOverlay(ooA));
            Bundle bundle = new Bundle();
            bundle.putSerializable("parkBean", parkBean);
            // The bean stored here under "parkBean" is what the marker click listener reads back.
            mMarkerA.setExtraInfo(bundle);
        }
    }

    private void showParkList(List<ParkingName> data) {
        parkList.clear();
        parkList.addAll(data);
        parkAdapter.notifyDataSetChanged();
        if (isShowListView) {
            lvPark.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the detail panel, opens an info window with the lot's name at its coordinates, hides
     * the dropdown and expands the panel.
     */
    private void showResult(ParkBean data) {
        tvName.setText(data.getPlaceName());
        tvNo.setText(data.getPlaceId());
        tvTotalNum.setText(data.getTotal());
        tvRemainNum.setText(data.getSurplus());
        tvTime.setText(data.getSysTime());

        View view = LayoutInflater.from(this).inflate(
                R.layout.view_address_layout, null, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_address);

        tv.setText(data.getPlaceName());

        LatLng ll = new LatLng(Double.valueOf(data.getLatitude()),
                Double.valueOf(data.getLongitude()));
        // The info window is shifted from the point by the pixel value of -40dp.
        InfoWindow mInfoWindow = new InfoWindow(view, ll,
                DensityUtil.dip2px(this, -40));
        baiduMap.showInfoWindow(mInfoWindow);

        lvPark.setVisibility(View.GONE);
        llOpen.setVisibility(View.VISIBLE);
        llOpen2.setVisibility(View.VISIBLE);
        llClose.setVisibility(View.GONE);
    }

    /**
     * 获取附近停车场
     */
    private void getNearByParking() {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("JD", String.valueOf(bdLocation.getLongitude()));// 经度
        mData.put("WD", String.valueOf(bdLocation.getLatitude()));// 纬度
        // Asks the service for at most ten lots.
        mData.put("SIZE", "10");
        Map<String, String> mRequestValues = new HashMap<String, String>();
        Gson mGson = new Gson();
        mRequestValues.put("params", mGson.toJson(mData));// Json格式上传
        Map<String, String> mParams = CommUtil.requestData(false,
                "3b7aa9899eb24c95aef22b4cb763f60d", mRequestValues, getApplicationContext());
        mVolleyUtil.init("", mParams, GET_NEARBY_PARKING_LOT, 1, true, true,
                "正在查询，请稍后...", "");
    }

    private void getNameByKey(String key) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("TCCMC", key);
        Map<String, String> mRequestValues = new HashMap<String, String>();
        Gson mGson = new Gson();
        mRequestValues.put("params", mGson.toJson(mData));// Json格式上传
        Map<String, String> mParams = CommUtil.requestData(false,
                "3861238bb35147619ea08b1e9ccd8f3e", mRequestValues, getApplicationContext());
        mVolleyUtil.init("", mParams, GET_PARKING_BY_NAME, 1, false, true,
                "正在查询，请稍后...", "");
    }

    /**
     * handleMsg chooses which handleMessage branch gets the reply: GET_PARKING_SELECT for a marker
     * tap, GET_PARKING_EDIT for the search icon.
     */
    private void getParkingByName(String name, int handleMsg) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("TCCMC", name);
        Map<String, String> mRequestValues = new HashMap<String, String>();
        Gson mGson = new Gson();
        mRequestValues.put("params", mGson.toJson(mData));// Json格式上传
        Map<String, String> mParams = CommUtil.requestData(false,
                "fe896f331d8e47fd82ed350974ee1aff", mRequestValues, getApplicationContext());
        mVolleyUtil.init("", mParams, handleMsg, 1, true, true,
                "正在查询，请稍后...", "");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The refresh message (code 1) carries no object, so bean is null there and is not used in
        // that case.
        SoapResult bean = (SoapResult) msg.obj;
        switch (msg.what) {
            // Posted by the refresh button after one second: it re-reads the location, re-centers
            // the map, fetches nearby lots again and stops the spinning icon.
            case 1:
                initMap();
                ivRefresh.clearAnimation();
                break;
            case GET_NEARBY_PARKING_LOT:
                if (bean.isFlag()) {
                    List<ParkBean> parkBeanList = new Gson().fromJson(
                            bean.getData(),
                            new TypeToken<List<ParkBean>>() {
                            }.getType());
                    // A null or empty list leaves the old markers and the camera as they were.
                    // Otherwise the map centers on the first lot returned, at zoom 14.
                    if (null != parkBeanList && !parkBeanList.isEmpty()) {
                        initOverlay(parkBeanList);

                        LatLng path = new LatLng(
                                Double.valueOf(parkBeanList.get(0).getLatitude()),
                                Double.valueOf(parkBeanList.get(0).getLongitude()));

                        location(path, 14);
                    }
                } else {
                    BaseToast.showToastNotRepeat(this,
                            bean.getErrorName(), 2000);
                }
                break;
            case GET_PARKING_BY_NAME:
                if (bean.isFlag()) {
                    List<ParkingName> parking = new Gson().fromJson(
                            bean.getData(),
                            new TypeToken<List<ParkingName>>() {
                            }.getType());
                    // A failed or empty lookup shows nothing and leaves the previous dropdown rows
                    // in place.
                    if (null != parking && !parking.isEmpty()) {
                        showParkList(parking);
                    }
                }
                break;
            case GET_PARKING_SELECT:
                if (bean.isFlag()) {
                    // Blank data or the text "null" counts as not found, as on the search path.
                    if (StringUtils.isBlank(bean.getData())
                            || "null".equals(bean.getData())) {
                        BaseToast.showToastNotRepeat(
                                ParkingLotActivity.this,
                                "停车场信息不存在，请核对您的输入信息", 2000);
                    } else {
                        ParkBean parkbean = new Gson().fromJson(bean.getData(),
                                ParkBean.class);
                        // Only opens the details and moves the camera; the markers from the nearby
                        // query stay.
                        showResult(parkbean);

                        LatLng path = new LatLng(
                                Double.valueOf(parkbean.getLatitude()),
                                Double.valueOf(parkbean.getLongitude()));
                        location(path, 15);
                    }
                } else {
                    BaseToast.showToastNotRepeat(this,
                            bean.getErrorName(), 2000);
                }
                break;
            // Unlike GET_PARKING_SELECT, a miss here also hides the dropdown, and a hit replaces
            // all markers with this one lot.
            case GET_PARKING_EDIT:
                if (bean.isFlag()) {
                    if (StringUtils.isBlank(bean.getData())
                            || "null".equals(bean.getData())) {
                        BaseToast.showToastNotRepeat(
                                ParkingLotActivity.this,
                                "停车场信息不存在，请核对您的输入信息", 2000);
                        lvPark.setVisibility(View.GONE);
                    } else {
                        ParkBean parkbean = new Gson().fromJson(bean.getData(),
                                ParkBean.class);

                        List<ParkBean> beanList = new ArrayList<ParkBean>();
                        beanList.add(parkbean);
                        LatLng path = new LatLng(
                                Double.valueOf(parkbean.getLatitude()),
                                Double.valueOf(parkbean.getLongitude()));
                        location(path, 15);

                        initOverlay(beanList);

                        // Runs after initOverlay has cleared the map, so the info window it opens
                        // comes last.
                        showResult(parkbean);
                    }
                } else {
                    BaseToast.showToastNotRepeat(this,
                            bean.getErrorName(), 2000);
                }
                break;
        }
        return false;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;

            case R.id.iv_search:
                // Whitespace-only input counts as empty and only shows a toast.
                if (StringUtils.isBlank(etName.getText().toString())) {
                    BaseToast.showToastNotRepeat(this,
                            "请输入停车场名称", 2000);
                } else {
                    getParkingByName(etName.getText().toString(),
                            GET_PARKING_EDIT);
                }
                break;
            case R.id.iv_del:
                // Clearing the text runs the watcher's empty branch, which hides the delete icon,
                // the dropdown and the panels.
                etName.setText("");
                break;
            case R.id.iv_close:
                llOpen.setVisibility(View.GONE);
                llOpen2.setVisibility(View.GONE);
                llClose.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_open:
                llOpen.setVisibility(View.VISIBLE);
                llOpen2.setVisibility(View.VISIBLE);
                llClose.setVisibility(View.GONE);
                break;
            case R.id.iv_refresh:
                // Spins the refresh icon and posts message 1 one second later. Clearing the text
                // also collapses the dropdown and the delete icon.
                Animation ani = AnimationUtils.loadAnimation(this,
                        R.anim.park_refresh);
                ivRefresh.startAnimation(ani);
                Message m = Message.obtain();
                m.what = 1;
                mHandler.sendMessageDelayed(m, 1000);
                llOpen.setVisibility(View.GONE);
                llOpen2.setVisibility(View.GONE);
                llClose.setVisibility(View.GONE);
                etName.setText("");
                break;
        }
    }

    /**
     * Row type for the fuzzy-name dropdown. Gson fills the fields by name from JSON keys TCCMC and
     * TCCBH, and both default to "" when a key is absent.
     */
    class ParkingName {
        private String TCCMC = "";
        private String TCCBH = "";

        public String getTCCMC() {
            return TCCMC;
        }

        public void setTCCMC(String TCCMC) {
            this.TCCMC = TCCMC;
        }

        public String getTCCBH() {
            return TCCBH;
        }

        public void setTCCBH(String TCCBH) {
            this.TCCBH = TCCBH;
        }
    }

    /**
     * Binds each dropdown row by writing the lot's TCCMC into the row's tv_name view.
     */
    class ParkAdapter extends AdapterUtil<ParkingName> {

        public ParkAdapter(Context mContext, List<ParkingName> list,
                           int layoutId) {
            super(mContext, list, layoutId);
        }

        @Override
        public void convert(ParkingName data, ViewHoldUtil viewHold,
                            int position) {
            TextView name = (TextView) viewHold.getView(R.id.tv_name);
            name.setText(data.getTCCMC());
        }
    }
}
