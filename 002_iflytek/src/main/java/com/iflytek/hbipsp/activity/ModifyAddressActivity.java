/*
 * Lets the user change their home address by picking a district, street and community on a chooser
 * screen and setting a detail address and coordinates by dragging a map. onCreate loads the saved
 * account into the code and name fields, then centres the map. Each finished map movement
 * reverse-geocodes the map centre, which stores the point in mLatLngNode and fills the address
 * box. The OK button posts the codes, the trimmed detail text and mLatLngNode through VolleyUtil,
 * whose reply arrives in handleMessage as what 4097. On success the same values are written back
 * to the local account and the updated account is returned as JSON to the caller.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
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
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.domain.Region;
import com.iflytek.hbipsp.domain.ZoneNameBean;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own geocoder listener and Handler callback, so map lookups and network replies both
 * come back to methods on this instance.
 */
public class ModifyAddressActivity extends BaseActivity implements OnGetGeoCoderResultListener, Handler.Callback {
    /**
     * The annotation wires back, btnOk, rl_community and ivDelete to onClick, which tells them
     * apart by view id.
     */
    @ViewInject(id = R.id.telephone_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout back;
    @ViewInject(id = R.id.mCenterIv)
    private ImageView mCenterIv;
    @ViewInject(id = R.id.edt_address)
    private EditText edtAddress;
    @ViewInject(id = R.id.btn_ok, listenerName = "onClick", methodName = "onClick")
    private Button btnOk;
    @ViewInject(id = R.id.rl_community, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout rl_community;
    @ViewInject(id = R.id.mv_mapview)
    private MapView mMapView;
    @ViewInject(id = R.id.iv_del, listenerName = "onClick", methodName = "onClick")
    private ImageView ivDelete;
    @ViewInject(id = R.id.tv_community)
    private TextView tv_community;

    private SmartCityApplication application;
    private AccountDao accountDao;
    private Account account;

    private BaiduMap mBaiduMap;
    /**
     * Default centre used when no location fix is cached: positionX holds the longitude and
     * positionY the latitude, matching how location() is called and how POSITION_X and POSITION_Y
     * are sent.
     */
    private double positionX = 117.294668;
    private double positionY = 31.747624;
    private BDLocation mLocation;
    private GeoCoder mSearch;
    /**
     * Point that is submitted and saved as the new coordinates; location() sets it first, then
     * each successful reverse geocode replaces it.
     */
    private LatLng mLatLngNode;
    private VolleyUtil mVolleyUtil;
    private Handler mHandler;

    // 行政区
    private String countyCode;
    // 街道
    private String townCode;
    // 社区
    private String residenceCommunity;
    // 网格
    private String communityCode;
    // 详细地址
    private String detailAddress;


    /**
     * Display names for the three codes, joined in county, town, community order into tv_community
     * and saved back to the account on success.
     */
    private String countyMc;
    private String townMc;
    private String communityMc;

    private String address;

    /**
     * Request code that onActivityResult matches to recognise the community chooser's answer.
     */
    private static final int REQUEST_CODE_SELECT_COMMUNITY = 0x1111;

    /**
     * Hold the chooser's second result shape, where area, street and zone arrive as separate
     * objects.
     */
    private Region mArea;
    private Region mStreet;
    private ZoneNameBean mZone1;
    private ZoneNameBean mZone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_address);
        application = (SmartCityApplication) getApplication();
        // A null result is handled in initMap by falling back to the default coordinates.
        mLocation = application.getBdLocation(false);
        accountDao = new AccountDao(this);
        // The Handler is built on this activity so VolleyUtil replies reach handleMessage, and it
        // must exist before VolleyUtil is created with it.
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);

        // Only a warning: loading continues whether or not a network is present.
        if(!isNetworConnected()){
            BaseToast.showToastNotRepeat(this, "网络未连接，请先连接网络！", 2000);
        }

        initData();// 初始化数据
        initMap();// 初始化地图

    }

    // 判断手机是否有网络链接
    public boolean isNetworConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // No active network counts as disconnected; otherwise the network's isAvailable flag
        // decides.
        return mNetworkInfo != null ? mNetworkInfo.isAvailable() : false;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Looked up by the userId stored in application settings, or an empty string when absent;
        // if no account matches, the codes and names stay null until a community is chosen.
        account = accountDao.getAccountByUserId(application.getString("userId", ""));
        if (account != null) {
            countyCode = account.getResidenceCounty();
            townCode = account.getResidenceTown();
            residenceCommunity = account.getResidenceCommunity();
            communityCode = account.getCommunityCode();
            detailAddress = account.getResidenceDetail();

            countyMc = account.getCountryMc();
            townMc = account.getTownMc();
            communityMc = account.getCommunityMc();
            tv_community.setText(countyMc + townMc + communityMc);
            edtAddress.setText(detailAddress);
            // Puts the cursor after the restored address text.
            edtAddress.setSelection(edtAddress.getText().length());
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);

        if (mLocation == null) {
            location(positionY,positionX);
        }else{
            location(mLocation.getLatitude(),mLocation.getLongitude());
        }
        // Created before the status listener is registered, because that listener's callback calls
        // mSearch.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }
            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // Only the end of a drag or zoom triggers a lookup, so intermediate movements
                // issue no geocode requests.
                updateMapState(status);
            }
            @Override
            public void onMapStatusChange(MapStatus status) {

            }
        });
    }

    /**
     * 根据拖动地图更新ui展示
     *
     * @param status
     */
    private void updateMapState(MapStatus status) {
        anima();
        LatLng mCenterLatLng = status.target;
        double lat = mCenterLatLng.latitude;
        double lng = mCenterLatLng.longitude;
        // The centre of the new map status is reverse geocoded, and the answer arrives
        // asynchronously in onGetReverseGeoCodeResult.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lng)));

    }

    /**
     * center图片弹跳效果
     */
    void anima() {

        // Moves the image from its place to 25 pixels up over 200 ms; with no fill-after set, it
        // returns to its place when the animation ends, giving a single hop.
        Animation mImageAnima = new TranslateAnimation(0,0,0,-25);
        mImageAnima.setDuration(200);
        mCenterIv.startAnimation(mImageAnima);
    }

    /**
     * 定位到某个地理位置
     * @param Latitude
     * @param Longitude
     */
    private void location(double Latitude,double Longitude){
        mLatLngNode = new LatLng(Latitude, Longitude);
        // Centres on the point at zoom level 17 with an animated move rather than a jump.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(mLatLngNode, 17);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * 地理编码查询结果回调
     *
     * @param result
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    /**
     * 反地理编码查询结果回调
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure or an empty result only the toast appears, and mLatLngNode and the address
        // box keep their previous values.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        } else {
            // The geocoder's point replaces the node, so the submitted coordinates are those of
            // the last lookup that succeeded.
            mLatLngNode = result.getLocation();
            // 得到当前位置的详细地址(详细道路名称)
            ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
            // Overwrites whatever the user typed; for example, street "X Road" with number "12"
            // becomes "X Road12", with no separator.
            address = addressDetail.street + addressDetail.streetNumber;
            edtAddress.setText(address);
            edtAddress.setSelection(address.length());


        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                submitToWeb();
                break;
            case R.id.telephone_back:
                finish();
                break;
            case R.id.rl_community:
                // 小区选择
                Intent mIntent = new Intent(this, ChooseZoneActivity.class);
                mIntent.putExtra("salect_or_save", false);
                mIntent.putExtra("include_attention", false);
                startActivityForResult(mIntent,REQUEST_CODE_SELECT_COMMUNITY);
                break;
            case R.id.iv_del:
                // Clears only the detail box; the community selection and the coordinates stay as
                // they were.
                edtAddress.setText("");
                break;
        }
    }

    /**
     * 提交到网页
     */
    private void submitToWeb() {

        // Only the community label is checked; the detail text may be empty and is then sent as an
        // empty JSON string.
        String addrs = tv_community.getText().toString();
        if (StringUtils.isBlank(addrs)) {
            BaseToast.showToastNotRepeat(this, getString(R.string.toast_no_community), 2000);
        } else {
            Map<String, String> dataMap = new HashMap<String, String>();
            String id = application.getString("userId", "");
            String loginName = application.getString("loginName", "");
            // id and loginName are inserted between literal quotes exactly as stored.
            dataMap.put("userJson", "{\"id\":\"" + id + "\",\"loginName\":\"" + loginName + "\"}");
            // 详细地址由用户输入，需转义为合法的JSON字符串
            dataMap.put("userDetailJson", "{\"RESIDENCE_COUNTY\":\"" + countyCode + "\","
                                              + "\"RESIDENCE_TOWN\":\"" + townCode + "\","
                                              + "\"RESIDENCE_COMMUNITY\":\"" + residenceCommunity + "\","
                                              + "\"RESIDENCE_DETAIL\":" + new Gson().toJson(edtAddress.getText().toString().trim()) + ","
                                              + "\"POSITION_X\":\"" + mLatLngNode.longitude + "\","
                                              + "\"POSITION_Y\":\"" + mLatLngNode.latitude + "\"}");
            dataMap.put("type", "1");

            // CommUtil.requestData combines the data map with a fixed identifier string and the
            // application context into the full parameter map.
            Map<String, String> allParams = CommUtil.requestData(false,
                                                                 "97b905a0a2fb4392b2f55790fa686e47", dataMap, getApplicationContext());
            // 4097 is the message what that handleMessage matches for this request's reply; the
            // last argument is the waiting message.
            mVolleyUtil.init("", allParams, 4097, 1, true, false,
                    "修改住址中，请稍后...");
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // A message whose what equals VolleyUtil's cancel marker counts as a cancelled request:
        // the marker is reset to -1 and the message is otherwise ignored.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            // Any other message is cast to SoapResult, but only what 4097 is acted on.
            SoapResult soapResult = (SoapResult) msg.obj;
            switch (msg.what) {
                case 4097:
                    if (soapResult.isFlag()) {
                        // 设置成功

                        BaseToast.showToastNotRepeat(this, "修改住址成功", 2000);


                        // The account is read again by userId instead of reusing the field from
                        // initData, and it is updated only if it exists.
                        AccountDao accountDao = new AccountDao(this);
                        Account account = accountDao.getAccountByUserId(application.getString(
                                "userId", ""));
                        if (account != null) {
                            account.setCountryMc(countyMc);
                            account.setTownMc(townMc);
                            account.setCommunityMc(communityMc);
                            account.setResidenceCounty(countyCode);
                            account.setResidenceTown(townCode);
                            account.setResidenceCommunity(residenceCommunity);
                            account.setCommunityCode(communityCode);
                            // The saved values mirror what submitToWeb sent: the trimmed detail
                            // text and mLatLngNode, with X as longitude and Y as latitude.
                            account.setResidenceDetail(edtAddress.getText().toString().trim());
                            account.setPositionX(mLatLngNode.longitude);
                            account.setPositionY(mLatLngNode.latitude);
                            accountDao.saveOrUpdateAccount(account);
                            // The coordinates are also kept as strings in application settings.
                            application.setString("positionX", String.valueOf(mLatLngNode.longitude));
                            application.setString("positionY", String.valueOf(mLatLngNode.latitude));
                        }
                        Intent intent = new Intent();
                        // The caller receives the updated account, serialised with Gson under
                        // "user_info", together with RESULT_OK.
                        intent.putExtra("user_info",new Gson().toJson(account));
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {

                        // When the reply's flag is false, the message tells lost connectivity
                        // apart from a failed update.
                        if (isNetworConnected()) {
                            BaseToast.showToastNotRepeat(this, "修改住址失败", 2000);
                        } else {
                            BaseToast.showToastNotRepeat(this, "网络未连接，请先连接网络！", 2000);
                        }
                    }
                    break;
            }
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a Handler built only from a callback.
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The map view follows the activity lifecycle through these forwarded pause, resume and
        // destroy calls.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The VolleyUtil dialog is dismissed first; afterwards the map view is destroyed and the
        // geocoder released, and mSearch is set because onCreate always runs initMap.
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        super.onDestroy();
        mMapView.onDestroy();
        mBaiduMap = null;
        mSearch.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SELECT_COMMUNITY:
                if (RESULT_OK == resultCode) {
                    // The chooser returns one of two shapes: a single ZoneNameBean under
                    // "ZoneNameBean" that carries all codes and names, or separate area, street
                    // and zone objects.
                    mZone1 = (ZoneNameBean) data.getSerializableExtra("ZoneNameBean");
                    if(mZone1 != null){
                        // Id3 and Id4 supply the county and town codes, Id the community, and Dm
                        // the grid code.
                        countyCode = mZone1.getId3();
                        townCode = mZone1.getId4();
                        residenceCommunity = mZone1.getId();
                        communityCode = mZone1.getDm();

                        countyMc = mZone1.getMc3();
                        townMc = mZone1.getMc4();
                        communityMc = mZone1.getMc();

                        // Only the label changes here; the new codes reach the local account only
                        // after a successful submit.
                        tv_community.setText(countyMc + townMc + communityMc);

                    }else {

                        // In this shape the county comes from area, the town from street, and the
                        // community and grid codes from zone.
                        mArea = (Region) data.getSerializableExtra("area");
                        mStreet = (Region) data.getSerializableExtra("street");
                        mZone = (ZoneNameBean) data.getSerializableExtra("zone");
                        townCode = mStreet.getId();
                        countyCode = mArea.getId();
                        residenceCommunity = mZone.getId();
                        communityCode = mZone.getDm();

                        countyMc = mArea.getDmmc3();
                        townMc = mStreet.getDmmc4();
                        communityMc = mZone.getMc();

                        tv_community.setText(countyMc + townMc + communityMc);

                    }
                }
                break;
            default:
                break;
        }
        // super runs for every request code, and a cancelled chooser leaves all fields unchanged.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
