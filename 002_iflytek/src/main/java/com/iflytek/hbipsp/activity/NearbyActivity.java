/*
 * Shows a Baidu map around the device location and searches points of interest by keyword, showing
 * the selected one in a detail panel with buttons for route planning or a further nearby search.
 * The first location fix, a POI detail result and a reverse-geocoded base-map POI tap each set
 * mDest, the centre used by keyword searches from the search button or the quick-choose screen.
 * All searches report back through the listener methods below, and onGetPoiResult draws a numbered
 * layer plus a layer of small point markers. Small markers use z-index -1-i, so the marker click
 * router can tell the two layers apart by sign.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.customview.OverlayManager;
import com.iflytek.hbipsp.customview.PoiOverlay;
import com.iflytek.hbipsp.customview.ZoomControlView;
import com.iflytek.hbipsp.domain.FastChooseVo;

import java.util.ArrayList;
import java.util.List;

public class NearbyActivity extends BaseActivity implements OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener, OnGetGeoCoderResultListener {
    private final String TAG = NearbyActivity.class.getSimpleName();
    @ViewInject(id = R.id.iv_search)
    private ImageView mSearchBtn;
    @ViewInject(id = R.id.mv_map)
    private MapView mMapView;
    @ViewInject(id = R.id.zoomControlView)
    private ZoomControlView mZoomControlView;
    @ViewInject(id = R.id.actv_search)
    private AutoCompleteTextView mSearchBox;
    @ViewInject(id = R.id.rl_detail)
    private RelativeLayout mDetail;
    @ViewInject(id = R.id.tv_name)
    private TextView mName;
    @ViewInject(id = R.id.tv_address)
    private TextView mAddress;
    @ViewInject(id = R.id.rl_to_go)
    private RelativeLayout mGo;
    @ViewInject(id = R.id.rl_nearby)
    private RelativeLayout mNearBy;
    @ViewInject(id = R.id.btn_loc)
    private ImageView mLoc;
    @ViewInject(id = R.id.about_back)
    private LinearLayout about_back;

    /**
     * 1-based number shown before the selected POI's name; getPoiDetail stores index+1, while a
     * small-marker click stores that marker's negative z-index, which makes the detail callback
     * show the name without a number.
     */
    private int mIndex;
    /**
     * The single highlighted marker; each new selection removes the previous one before adding its
     * own.
     */
    private Marker mMarker;
    /**
     * Centre for keyword nearby searches and end point for route planning; set by the first
     * location fix, a POI detail result or a successful reverse geocode.
     */
    private LatLng mDest;
    /**
     * Name of the last tapped base-map POI, kept until the reverse geocode result arrives, because
     * that result is shown under this name.
     */
    private String geoName;
    /**
     * Position of the first location fix; null until then, which makes the locate button start the
     * client instead of recentring.
     */
    private LatLng mLocLatLng;
    private LoadingDialog pDialog;
    private LocationClient mLocClient;
    /**
     * Result that built the current numbered layer, reused to reselect its first POI when reverse
     * geocoding returns null.
     */
    private PoiResult mPoiResult;
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * 是否首次定位
     */
    public volatile boolean isFristLocation = true;
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    public BitmapDescriptor bd;
    public GeoCoder mGeoCoder;
    private BaiduMap mBaiduMap = null;
    /**
     * 搜索建议列表适配器
     */
    private ArrayAdapter<String> mSugAdapter = null;

    /**
     * Reset to null by each keyword nearby search; only the first successful result afterwards
     * builds it, so later bound searches from map panning leave it as it is.
     */
    private PoiOverlay nearOverlay;// 当前页marker层
    private SmallOverlay currentOverlay;// 下方图标标地点层

    /**
     * Numbered highlight icons for result positions 0 to 9, picked by index in getPoiDetail; the
     * ten entries match the page capacity of the keyword nearby search.
     */
    private int[] mMarksed = {R.drawable.mark_01_ed, R.drawable.mark_02_ed, R.drawable.mark_03_ed,
            R.drawable.mark_04_ed, R.drawable.mark_05_ed, R.drawable.mark_06_ed, R.drawable.mark_07_ed,
            R.drawable.mark_08_ed, R.drawable.mark_09_ed, R.drawable.mark_10_ed};

    /**
     * Request code for the quick-choose screen, checked in onActivityResult.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * Icon of the small result markers drawn by SmallOverlay; recycled in onDestroy.
     */
    private BitmapDescriptor bitmapPt = BitmapDescriptorFactory.fromResource(
            R.drawable.icon_mark_pt);

    /**
     * Highlight icon for a reverse-geocoded map POI or a clicked small marker; recycled in
     * onDestroy.
     */
    private BitmapDescriptor openMapFocuse = BitmapDescriptorFactory.fromResource(
            R.drawable.icon_openmap_focuse_mark);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);

        pDialog = new LoadingDialog(this, "");

        // The map, search clients and adapter must exist before initAction attaches listeners that
        // use them.
        initBaiduMap();
        initAction();

    }


    private void initAction() {
        mSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Each non-empty edit sends a suggestion request limited to one fixed city; the
                // answer fills the dropdown in onGetSuggestionResult. Text set in code, as in
                // onActivityResult, also passes through here.
                if (cs.length() > 0) {
                    String city = "淮北";
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(cs.toString()).city(city));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        mSearchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String keyword = mSearchBox.getText().toString().trim();
                // Empty input only shows a toast; otherwise a nearby search runs around mDest,
                // which does nothing while mDest is still null.
                if (TextUtils.isEmpty(keyword)) {
                    BaseToast.showToastNotRepeat(NearbyActivity.this, R.string.please_input_content, 2000);
                } else {
                    searchNearBy(keyword);
                }
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
                // Every pan or zoom that ends reruns the current text as a search over the visible
                // bounds, even with an empty box, since the trimmed text is never null.
                LatLng mCenterLatLng = arg0.target;
                String keyword = mSearchBox.getText().toString().trim();
                searchNearBy(keyword, mCenterLatLng);
            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {

            }
        });


        mLoc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before the first fix the button only starts the location client; the fix then
                // centres the map through MyLocationListenner.
                if (mLocLatLng != null) {
                    // 地点定位到地图中央
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mLocLatLng);
                    mBaiduMap.animateMapStatus(u);
                } else {
                    if (!mLocClient.isStarted()) {
                        mLocClient.start();
                    }
                }

            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng arg0) {

            }

            @Override
            public boolean onMapPoiClick(MapPoi arg0) {
                // The name is stored here because onGetReverseGeoCodeResult shows it beside the
                // geocoded address.
                geoName = arg0.getName();
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(arg0.getPosition()));
                return false;
            }
        });


        mGo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Route planning needs both a destination and location-layer data, otherwise the
                // tap does nothing; the start comes from the current location data, the end from
                // mDest, passed as four doubles.
                if (mDest != null && mBaiduMap.getLocationData() != null) {
                    Intent intent = new Intent(NearbyActivity.this, RoutePlanActivity.class);
                    intent.putExtra("startLat", mBaiduMap.getLocationData().latitude);
                    intent.putExtra("startLng", mBaiduMap.getLocationData().longitude);
                    intent.putExtra("endLat", mDest.latitude);
                    intent.putExtra("endLng", mDest.longitude);
                    startActivity(intent);
                }
            }

        });


        mNearBy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearbyActivity.this, NearbyFastChooseActivity.class);
                // The chosen category comes back in onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        about_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            /**
             * 地图 Marker 覆盖物点击事件监听函数
             *
             * @param marker
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Small markers have negative z-index (-1-i) and go to currentOverlay; markers
                // with zero or positive z-index go to nearOverlay. For example z = -3 is the third
                // small marker.
                int z = marker.getZIndex();
                if (z >= 0  && nearOverlay != null) {
                    nearOverlay.onMarkerClick(marker);
                } else if (z < 0 && currentOverlay != null) {
                    currentOverlay.onMarkerClick(marker);
                }
                return false;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_CODE:
            if (RESULT_OK == resultCode) {
                // The extra key matches the one NearbyFastChooseActivity writes; the item's name
                // becomes the search text and starts a nearby search around mDest.
                FastChooseVo bean = (FastChooseVo) data.getSerializableExtra("fast_choose_vo");
                String keyword = bean.getName();
                mSearchBox.setText(keyword);
                searchNearBy(keyword);
            }
            break;

        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void initBaiduMap() {
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // Starting zoom level 14; the first location fix later moves the centre.
        MapStatus mapStatus = new MapStatus.Builder().zoom(14).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a new fix every 1000 ms; each one updates the location layer through
        // myListener.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);

        // The three search clients all report to this activity's listener methods.
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        mSugAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
        mSearchBox.setAdapter(mSugAdapter);

        mZoomControlView.setMapView(mBaiduMap);
    }


    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // On an error or empty answer the old suggestions stay in the dropdown and a toast is
        // shown; otherwise the list is replaced by the non-null keys.
        if (res == null || res.getAllSuggestions() == null
                || res.error != SearchResult.ERRORNO.NO_ERROR) {
            BaseToast.showToastNotRepeat(NearbyActivity.this, R.string.search_no_result, 2000);
            return;
        }
        mSugAdapter.clear();
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            if (info.key != null)
                mSugAdapter.add(info.key);
        }
        mSugAdapter.notifyDataSetChanged();
    }


    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            BaseToast.showToastNotRepeat(NearbyActivity.this, R.string.search_no_result, 2000);
        } else {
            // The detail's location becomes mDest, so the next keyword search centres on this POI
            // and the Go button routes to it.
            mDest = result.getLocation();
            String address = result.getAddress();
            String name = result.getName();
            if (!TextUtils.isEmpty(address)) {
                mAddress.setText(address);
            }
            if (!TextUtils.isEmpty(name)) {
                // mIndex is 1-based for numbered results, e.g. index 0 gives "1、name"; a negative
                // mIndex from a small-marker click shows the bare name.
                if (mIndex < 0) {
                    mName.setText(name);
                } else {
                    mName.setText(mIndex + "、" + name);
                }
            }

            // A POI detail shows the route button and hides the nearby button; a reverse-geocoded
            // map POI does the opposite.
            mDetail.setVisibility(View.VISIBLE);
            mNearBy.setVisibility(View.GONE);
            mGo.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onGetPoiResult(PoiResult result) {
        // Closes the loading dialog opened by searchNearBy(keyword), whatever the outcome.
        pDialog.dismiss();
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            BaseToast.showToastNotRepeat(NearbyActivity.this, R.string.search_no_result, 2000);
            return;
        }
        // Error codes other than not-found, success and ambiguous keyword leave the map unchanged.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // While nearOverlay is null (at start and after each keyword search) the result builds
            // the numbered layer and selects its first POI; other results skip this block.
            if (nearOverlay == null) {
                nearOverlay = new MyPoiOverlay(mBaiduMap);
                nearOverlay.setData(result);
                nearOverlay.addToMap();
                mPoiResult = result;
                getPoiDetail(0, result);
            }

            // The small-marker layer is rebuilt for every successful result: markers added in
            // getOverlayOptions are removed through clean() before the new layer is made.
            if (currentOverlay != null) {
                currentOverlay.removeFromMap();
                currentOverlay.clean();
                mMapView.invalidate();
            }

            currentOverlay = new SmallOverlay(mBaiduMap);
            currentOverlay.setResult(result);
            currentOverlay.addToMap();

        } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            // Builds a toast listing the cities where the keyword was found, each followed by a
            // comma.
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            BaseToast.showToastNotRepeat(NearbyActivity.this, strInfo, 2000);
        }

    }


    /**
     * 在当前地图可视范围内搜索关键词
     *
     * @param keyword
     * @param tager 地图中心点
     */
    private void searchNearBy(String keyword, LatLng tager) {
        // tager is only null-checked; the search covers the whole visible map bounds, first page
        // of up to 50 results.
        if (keyword != null && tager != null) {
            PoiBoundSearchOption boundSearchOption = new PoiBoundSearchOption();
            LatLngBounds bound = mBaiduMap.getMapStatus().bound;
            boundSearchOption.bound(bound);
            boundSearchOption.keyword(keyword);
            boundSearchOption.pageNum(0);
            boundSearchOption.pageCapacity(50);
            mPoiSearch.searchInBound(boundSearchOption);
        }
    }


    /**
     * 以当前目标点为中心搜索附近的关键词
     * @param keyword
     */
    private void searchNearBy(String keyword) {
        // Does nothing until mDest is set. Clearing the map removes all overlays and nulling
        // nearOverlay lets the coming result rebuild the numbered layer; the search covers 3000 m
        // around mDest, first page of 10, nearest first.
        if (keyword != null && mDest != null) {
            nearOverlay = null;
            mBaiduMap.clear();
            PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
            nearbySearchOption.location(mDest);
            nearbySearchOption.keyword(keyword);
            nearbySearchOption.radius(3000);
            nearbySearchOption.pageNum(0);
            nearbySearchOption.pageCapacity(10);
            nearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);
            pDialog.show();
            mPoiSearch.searchNearby(nearbySearchOption);
        }
    }


    /**
     * Replaces the highlighted marker with a numbered one for the given result position and
     * requests its details, which onGetPoiDetailResult shows; index must be a valid position in
     * the result.
     */
    private void getPoiDetail(int index, PoiResult result) {
        if (mMarker != null) {
            mMarker.remove();
        }
        // Stores the 1-based number, e.g. index 2 is shown as 3.
        mIndex = index+1;
        PoiInfo poi = result.getAllPoi().get(index);
        mPoiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(poi.uid));

        bd = BitmapDescriptorFactory.fromResource(mMarksed[index]);
        LatLng latLng = result.getAllPoi().get(index).location;
        // A non-negative z-index routes clicks on this marker to nearOverlay.
        OverlayOptions overlayOptions = new MarkerOptions().icon(bd).position(latLng).zIndex(index);
        mMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
    }

    @Override
    protected void onPause() {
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
        // Releases the search clients, location updates and map view, then the bitmaps; mMapView
        // set to null makes late location callbacks return early.
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        mGeoCoder.destroy();
        mBaiduMap.setMyLocationEnabled(false);

        mLocClient.stop();
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient = null;
        mMapView.onDestroy();

        if (bd != null) {
            bd.recycle();
        }
        if (bitmapPt != null) {
            bitmapPt.recycle();
        }
        if (openMapFocuse != null) {
            openMapFocuse.recycle();
        }
        mMapView = null;
        super.onDestroy();
    }


    @Override
    protected void onStart() {
        // Location updates run only while the screen is visible: started here, stopped in onStop.
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
        super.onStart();
    }


    @Override
    protected void onStop() {
        mBaiduMap.setMyLocationEnabled(false);
        mLocClient.stop();
        super.onStop();
    }




    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Ignores fixes that arrive after onDestroy has nulled mMapView.
            if (location == null || mMapView == null)
                return;
            // Every fix refreshes the location layer, with the fix radius as accuracy.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix after creation stores mLocLatLng, makes it mDest and centres the
            // map; the flag is never set back to true here, so later fixes only move the location
            // icon.
            if (isFristLocation) {
                isFristLocation = false;
                mLocLatLng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                mDest = mLocLatLng;
                // 地点定位到地图中央
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLng(mLocLatLng);
                mBaiduMap.animateMapStatus(u);
            }
        }

        /**
         * Empty; POI locations from the location client are not used.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    // 地点转换成 经纬度监听
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }


    // 经纬度转换成 地点监听
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result falls back to reselecting the first POI of the last numbered result, if
        // there is one.
        if (result == null) {
            if (mPoiResult != null) {
                getPoiDetail(0, mPoiResult);
            }
            return;
        }

        // Other errors leave the panel as it was. On success the tapped point replaces the
        // highlight marker, becomes mDest and is centred, and the panel shows the stored name and
        // the geocoded address.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (mMarker != null) {
                mMarker.remove();
            }
            mDest = result.getLocation();
            mMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().icon(openMapFocuse)
                    .position(result.getLocation()));

            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
            mName.setText(geoName);
            mAddress.setText(result.getAddress());

            mDetail.setVisibility(View.VISIBLE);
            mNearBy.setVisibility(View.VISIBLE);
            mGo.setVisibility(View.GONE);

        }
    }



    /**
     * Draws one small marker per POI of a result and turns clicks on them into a detail lookup;
     * its z-indices of -1-i let the activity's click router tell them from numbered markers.
     */
    class SmallOverlay extends OverlayManager {

        private PoiResult result;
        /**
         * Markers this layer added itself, so clean() can remove them.
         */
        private List<Overlay> overlays = new ArrayList<Overlay>();
        private BaiduMap bdmap;


        public SmallOverlay(BaiduMap baiduMap) {
            super(baiduMap);
            this.bdmap = baiduMap;
        }


        public void setResult(PoiResult result) {
            this.result = result;
        }


        @Override
        public final boolean onMarkerClick(final Marker marker) {
            if (mMarker != null) {
                mMarker.remove();
            }
            mIndex = marker.getZIndex();
            onClick(-1*(marker.getZIndex()+1));
            return true;
        }

        public boolean onClick(int index) {
            // Adds a highlight marker at the POI with a z-index equal to its position, then
            // requests its details.
            LatLng latLng = result.getAllPoi().get(index).location;
            OverlayOptions overlayOptions = new MarkerOptions().icon(openMapFocuse).position(latLng).zIndex(index);
            mMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);

            PoiInfo poi = result.getAllPoi().get(index);
            mPoiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(poi.uid));
            return true;
        }


        @Override
        public List<OverlayOptions> getOverlayOptions() {
            // Adds the markers directly to the map and records them in overlays; the returned list
            // stays empty.
            List<OverlayOptions> options = new ArrayList<OverlayOptions>();
            List<PoiInfo> pois = result.getAllPoi();
            for (int i = 0; i < pois.size(); i++) {
                OverlayOptions overlayOptions = new MarkerOptions()
                        .position(pois.get(i).location).icon(bitmapPt).zIndex(-1-i);
                Overlay overlay = bdmap.addOverlay(overlayOptions);
                overlays.add(overlay);
            }
            return options;
        }


        @Override
        public boolean onPolylineClick(Polyline arg0) {
            return false;
        }


        /**
         * Removes every marker recorded by getOverlayOptions and empties the record.
         */
        public void clean() {
            for (Overlay overlay : overlays) {
                overlay.remove();
            }
            overlays.clear();
        }
    }


    /**
     * Numbered POI layer whose clicks select that POI through getPoiDetail, using this layer's own
     * result.
     */
    private class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }


        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            getPoiDetail(index, getPoiResult());
            return true;
        }
    }
}
