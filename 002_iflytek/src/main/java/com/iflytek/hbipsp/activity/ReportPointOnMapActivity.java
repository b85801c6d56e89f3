/*
 * Lets the user pick a point on a map and hands it back to the caller as an activity result. The
 * map starts at the application's last known location. Each time a pan or zoom settles, the map
 * center is reverse-geocoded. onGetReverseGeoCodeResult then stores the coordinates, address text
 * and first POI name in mEndNode, address and locationName. Two child screens add data through
 * onActivityResult: a zone picker fills the community and administrative codes, and an address
 * picker moves the map and sets a one-shot flag so the next geocode result shows the picked
 * address. The confirm button packs all of these fields into the result intent and finishes.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.Region;
import com.iflytek.hbipsp.domain.ZoneNameBean;
import com.iflytek.traffic.customview.ZoomControlView;

public class ReportPointOnMapActivity extends BaseActivity implements
        OnGetGeoCoderResultListener, Handler.Callback{

    /**
     * initMap reads this view right after setContentView, so the annotation injection must already
     * be in place by then.
     */
    @ViewInject(id = R.id.mv_map)
    private MapView mMapView;
    private BaiduMap mBaiduMap = null;
    /**
     * The annotation points clicks at the method named onClick below, so that method must keep its
     * name and public View signature.
     */
    @ViewInject(id = R.id.ll_loc,listenerName = "onClick",methodName = "onClick")
    private LinearLayout mLoc;


    /**
     * Last location taken from the application at creation time; it may be null, in which case
     * location() and locSelf() do nothing.
     */
    private BDLocation mLocation;
    private GeoCoder mSearch;
    /**
     * Point returned to the caller. The start location sets it first, and each geocode result that
     * carries a location overwrites it. While it is null, confirm shows a toast instead of
     * returning.
     */
    private LatLng mEndNode;

    private SmartCityApplication mApp;
    private String address = "";
    private String locationName = "";
    @ViewInject(id = R.id.tv_address)
    private TextView mTvAddress;

    //切换小区所需数据
    private Handler mHandler;
    @ViewInject(id = R.id.communoty_rel,listenerName = "onClick",methodName = "onClick")
    private RelativeLayout communoty_rel;
    @ViewInject(id = R.id.community_detail)
    private TextView community_detail;
    /**
     * These codes are filled only by the zone picker, so they stay null in the result if the user
     * never chooses a zone.
     */
    private String countyCode,townCode,residenceCommunity,communityCode;
    private ZoneNameBean mZone,mZone1;
    private Region mArea, mStreet;
    //所在小区
    private String communityMc, townMc, countyMc;

    @ViewInject(id = R.id.delete_btn, listenerName = "onClick", methodName = "onClick")
    private ImageButton mLocationDeleteBtn;
    //地址选择
    @ViewInject(id = R.id.ll_info, listenerName = "onClick", methodName = "onClick")
    private LinearLayout ll_info;
    /**
     * Request codes that onActivityResult switches on; they must differ from each other.
     */
    private static final int CHOSEZONE = 66666;
    private static final int CHOSEADDRESS = 77777;
    private String choseAddress = "";
    private LatLng choseAddressLatlng;
    /**
     * One-shot flag set when the address picker returns; the next reverse-geocode result consumes
     * it and clears it.
     */
    private boolean isFromChoseAddressActivity = false;
    @ViewInject(id = R.id.mCenterIv)
    private ImageView mCenterIv;

    @ViewInject(id = R.id.zoomControlView)
    private ZoomControlView mZoomControlView;
    @ViewInject(id = R.id.feedback_submit, listenerName = "onClick", methodName = "onClick")
    private Button mBtnOk;

    private static final int COLLECT_LOGIN_REQUEST_CODE = 20004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initMap, because initMap uses the injected map and zoom
        // views.
        setContentView(R.layout.activity_pick_point2);
        mApp = (SmartCityApplication) getApplication();
        mLocation = mApp.getBdLocation(false);
        initMap();
        mHandler = new Handler(this);
    }

    @Override
    public boolean handleMessage(Message action) {
        return true;
    }

    private void initMap() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // The built-in zoom buttons are hidden and replaced by the custom ZoomControlView bound on
        // the next line.
        mMapView.showZoomControls(false);
        mZoomControlView.setMapView(mBaiduMap);
        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        location(mLocation);
        mSearch.setOnGetGeoCodeResultListener(this);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {

            }
            // Only the finish event triggers geocoding, so a drag produces a single request once
            // it settles rather than one per frame.
            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
                updateMapState(arg0);
            }
            @Override
            public void onMapStatusChange(MapStatus arg0) {

            }
        });

    }




    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_loc:
                locSelf();
                break;
            case R.id.delete_btn:
                // Clears only the address. mEndNode is kept, so confirming afterwards still
                // returns coordinates, with an empty address.
                mTvAddress.setText("");
                address = "";
                break;

            case R.id.communoty_rel:
                //切换小区
                Intent i = new Intent(this, ChooseZoneActivity.class);
                i.putExtra("salect_or_save", false);
                i.putExtra("include_attention", false);
                startActivityForResult(i, CHOSEZONE);
                break;

            case R.id.ll_info:
                //选择地址
                Intent i2 = new Intent(this, ChoseAddressActivity.class);
                startActivityForResult(i2, CHOSEADDRESS);
                break;

            case R.id.feedback_submit:
                // This is null only when there was no start location and no geocode result has
                // carried a location yet.
                if (mEndNode == null) {
                    Toast.makeText(ReportPointOnMapActivity.this, "未找到结果", Toast.LENGTH_LONG)
                            .show();
                    break;
                }
                 Intent intent = new Intent();
                intent.putExtra("latitude", mEndNode.latitude);
                intent.putExtra("longitude", mEndNode.longitude);
                intent.putExtra("address",address);
                intent.putExtra("name",locationName);
                intent.putExtra("community", communityMc);
                intent.putExtra("communityCode",communityCode);
                // The county code travels under the key "countryCode", so the receiver must read
                // that key.
                intent.putExtra("countryCode",countyCode);
                intent.putExtra("townCode",townCode);
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Draws the my-location marker with a fixed direction of 100 and the location's accuracy
     * radius, then pans to it while keeping the current zoom.
     */
    private void locSelf() {
        if(mLocation == null || mMapView == null){
            return;
        }
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(mLocation.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(mLocation.getLatitude())
                .longitude(mLocation.getLongitude()).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
        LatLng ll = new LatLng(mLocation.getLatitude(),
                mLocation.getLongitude());
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }




    /**
     * Bounces the center pin, then reverse-geocodes the point under it; the answer arrives in
     * onGetReverseGeoCodeResult.
     */
    private void updateMapState(MapStatus state) {
        anima();
        LatLng mCenterLatLng = state.target;
      double la= mCenterLatLng.latitude;
        double lo= mCenterLatLng.longitude;

        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(la,lo)));
    }

    /**
     * 动画
     */
    void anima() {
        // 动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -25);
        translateAnimation.setDuration(200);
        mCenterIv.startAnimation(translateAnimation);
    }

    /**
     * 根据经纬度定位
     */
    private void location(BDLocation locationify) {
        if (locationify == null) {
            return;
        }
        mEndNode = new LatLng(locationify.getLatitude(), locationify.getLongitude());
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLngZoom(mEndNode, 17);
        mBaiduMap.animateMapStatus(u);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(locationify.getLatitude(), locationify
                        .getLongitude())));

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // 不走此处
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        if (result == null) {
            Toast.makeText(ReportPointOnMapActivity.this, "未找到结果", Toast.LENGTH_LONG)
                    .show();
        } else {
            if (result.getLocation() != null) {
                mEndNode = result.getLocation();
            }
            // The geocoded address is stored first. The flag branch below overwrites it with the
            // picked address.
            address = result.getAddress();
            // Example: the user picks address "X", the map animates to it at zoom 18, and the
            // move's finish triggers a geocode. This branch then shows and returns "X" instead of
            // the geocoded text and clears the flag, so later pans show geocoded addresses again.
            // In this branch locationName keeps its previous value.
            if(isFromChoseAddressActivity){
                mTvAddress.setText(choseAddress);
                address = choseAddress;
                isFromChoseAddressActivity = false;
            }else {
                mTvAddress.setText(address);
                // Only the first POI is used. If the list is empty or its first entry is null,
                // locationName keeps its previous value.
                if(result.getPoiList()!=null && !result.getPoiList().isEmpty() && result.getPoiList().get(0)!= null){
                    locationName = ((PoiInfo) result.getPoiList().get(0)).name;
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view needs the activity lifecycle forwarded to it; the same applies in onResume
        // and onDestroy.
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
        mBaiduMap = null;
        // Releases the geocoder created in initMap.
        mSearch.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOSEZONE:
                //切换小区
                if (RESULT_OK == resultCode) {

                    // The zone picker returns either one ZoneNameBean under "ZoneNameBean" or
                    // separate area, street and zone extras. The else branch reads all three
                    // without null checks, so the picker must supply them whenever the bean is
                    // absent.
                    mZone1 = (ZoneNameBean) data.getSerializableExtra("ZoneNameBean");
                    if(mZone1 != null){
                        countyCode = mZone1.getId3();
                        townCode = mZone1.getId4();
                        residenceCommunity = mZone1.getId();
                        communityCode = mZone1.getDm();
                        countyMc = mZone1.getMc3();
                        townMc = mZone1.getMc4();
                        communityMc = mZone1.getMc();
                        community_detail.setText(communityMc);
                    }else{

                        mArea = (Region) data.getSerializableExtra("area");
                        mStreet = (Region) data.getSerializableExtra("street");
                        mZone = (ZoneNameBean) data.getSerializableExtra("zone");
                        townCode = mStreet.getDm();
                        countyCode = mArea.getDm();
                        residenceCommunity = mZone.getId();
                        communityCode = mZone.getDm();

                        countyMc = mArea.getDmmc3();
                        townMc = mStreet.getDmmc4();
                        communityMc = mZone.getMc();
                        community_detail.setText(communityMc);
                    }
                }
                break;

            case CHOSEADDRESS:
                //选择地址
                if (RESULT_OK == resultCode) {
                    // Set before the map moves, so the geocode result triggered by this move is
                    // the one that gets overridden.
                    isFromChoseAddressActivity = true;
                    choseAddress = data.getStringExtra("address");
                    mTvAddress.setText(choseAddress);

                    // Missing coordinates default to 0, 0. The map zooms to 18, closer than the 17
                    // used at startup. mEndNode is then updated from the geocode result, not from
                    // these coordinates.
                    choseAddressLatlng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newLatLngZoom(choseAddressLatlng, 18);
                    mBaiduMap.animateMapStatus(u);

                }
                break;
            default:
                break;
        }
    }
}
