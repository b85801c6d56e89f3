/*
 * Shows a bundled HTML page in a BaseWebView and feeds it location and refresh signals from the
 * native side. On view creation it reads a cached location and starts two location sources: a
 * Baidu LocationClient that polls every second and a one-shot LocationProps GPS request. Both
 * overwrite positionX and positionY, which start from fixed defaults. The static
 * HomeActivity.index carries a pending index. When the fragment is hidden or resumed with an index
 * other than -1, the index is sent to the page through loadFrameJavaScript under the name
 * recommRefreash and then reset to -1. onDestroy tears down the web view and both location
 * sources.
 */
package com.iflytek.hbipsp.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.google.gson.Gson;
import com.iflytek.android.framework.base.BaseFragment;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.HomeActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.component.location.IGPSListener;
import com.iflytek.mobileXCorebusiness.component.location.LocationProps;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class CommunityFragment extends BaseFragment implements Handler.Callback{

    private static final String ALIAS = "ZHSQ_ACTIVITY";
    private static final String TAG = CommunityFragment.class.getSimpleName();

    private Handler mHandler;
    private BaseWebView webView;
    private Activity activity;
    private SmartCityApplication application;
    private LinearLayout webLayout;
    private BDLocation mLocation;
    private CustomDataStatusView statusView;
    private VolleyUtil mVolleyUtil;

    private Gson gson;
    private String areaCode;
    private int jumpNumber;
    /**
     * Set back to true on every onResume, along with jumpNumber being set to 0.
     */
    private boolean jumpControl = true;
    LocationClient mLocClient;
    /**
     * Registered with mLocClient in getMyLocation, and it only writes the position fields.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Default longitude and latitude strings. The cached location, the Baidu listener or the GPS
     * callback overwrites them, and whichever writes last wins.
     */
    private String positionX = "117.3067817293";
    private String positionY = "31.7513180425";
    private String flag = "1";
    private MyLocationConfiguration.LocationMode mCurrentMode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the Context for onCreateView and getMyLocation, so onAttach must run before
        // either of them.
        this.activity = activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        application = (SmartCityApplication) activity.getApplication();
        areaCode = application.getString("community_code");
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(activity, mHandler);
        // The result may be null, and in that case the default coordinates stay in place.
        mLocation = application.getBdLocation(false);
        getMyLocation(); // 定位用户当前位置

        if (mLocation != null) {
            // Longitude goes to X and latitude to Y, the same mapping that every writer of these
            // fields uses.
            positionX = String.valueOf(mLocation.getLongitude());
            positionY = String.valueOf(mLocation.getLatitude());
        }

        View view = inflater.inflate(R.layout.fragment_community, null);
        statusView = (CustomDataStatusView) view.findViewById(R.id.cdsv_data);
        // A tap on the status view asks the page to run loadMoudle() again. webView is assigned a
        // few lines below, before the view can be shown or clicked.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadJavaScript("loadMoudle();");

            }
        });

        webView = new BaseWebView(activity);
        // Removed before the page loads, so the page sees no object under that bridge name.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.loadUrl("file:///android_asset/mobile-page/html/home.html");
        // Exposes native actions to the page under this name. Its onExec returns null for every
        // action.
        webView.registerComponents("RecommendComponents",
                new recommendComponents());
        webLayout = (LinearLayout) view.findViewById(R.id.community_web_view);
        webLayout.addView(webView);

        ///获取经纬度
        mLocProps = new LocationProps(activity, mGpsListener);
        // When start returns false, the request is stopped at once and no GPS callback updates the
        // position.
        Boolean mStarted =mLocProps.start();
        if (!mStarted) { //返回true 启用gps成功，但是值是否有效，还需要在App中实现gps的接口处理数据
            Log.d(TAG, "启动获取地理位置失败");
            mLocProps.stop();
        }
        return view;
    }

    /**
     * Declared here but assigned in onCreateView, and released in onDestroy.
     */
    private LocationProps mLocProps = null;

    /**
     * 监听GPS数据
     */
    private IGPSListener mGpsListener = new IGPSListener() {
        @Override
        public void onGPSSuccess(Location location) {
            Log.d(TAG, geoString(location));
            mLocProps.stop();
        }
        @Override
        public void onGPSFailed() {
            Log.d(TAG, "获取地理位置失败");
            mLocProps.stop();
        }
    };

    /**
     * Besides building the log text, this overwrites positionX and positionY with the fix. A null
     * location leaves them unchanged and returns the placeholder. Example: latitude 30.5,
     * longitude 114.25, altitude 0 gives "纬度：30.5&经度：114.25&海拔：0.0".
     */
    private String geoString(Location l) {
        if (l == null) return "未知";
        positionX = Double.toString(l.getLongitude());
        positionY = Double.toString(l.getLatitude());

        String geo= "纬度：" + l.getLatitude() + "&经度：" + l.getLongitude()
                + "&海拔：" + l.getAltitude();
        return geo;
    }

    /**
     * 获取用户当前位置
     */
    public void getMyLocation() {

        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        mLocClient = new LocationClient(activity);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // With this option, values written by this client are bd09ll coordinates, while the GPS
        // path writes the platform Location values unconverted.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Scan span is 1000 ms, so the listener fires repeatedly, about once a second, until
        // mLocClient.stop() runs in onDestroy.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

    }

    /**
     * One-shot flag, so loadMoudle() runs only the first time the fragment becomes visible through
     * onHiddenChanged.
     */
    private boolean isNeed = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs only on show or hide changes, not on first creation. Example: with index 3 the map
        // {index: "3"} goes through CommUtil.changeJson and is sent to the page.
        if (hidden && HomeActivity.index != -1) {
            Log.d(TAG, String.valueOf(HomeActivity.index));
            Map<String, String> datamap = new HashMap<String, String>();
            datamap.put("index", String.valueOf(HomeActivity.index));
            webView.loadFrameJavaScript("", CommUtil.changeJson(datamap)
                    .toString(), "recommRefreash");
            // Resetting to -1 stops the same index from being sent again by onResume or by the
            // next hide.
            HomeActivity.index = -1;
        }
        if (!hidden && isNeed){
            isNeed = false;
            webView.loadJavaScript("loadMoudle();");
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // When msg.what equals the VolleyUtil cancel marker, the marker is cleared to -1 and the
        // message is dropped. Returning false lets Handler fall back to its own handleMessage.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
            return false;
        }
        SoapResult result = (SoapResult) msg.obj;
        switch (msg.what) {

        default:
            break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        jumpNumber = 0;
        jumpControl = true;
        // Same delivery as the hide path, for an index that is set while the fragment is paused.
        if (HomeActivity.index != -1) {
            Log.d(TAG, "onresume" + String.valueOf(HomeActivity.index));
            Map<String, String> datamap = new HashMap<String, String>();
            datamap.put("index", String.valueOf(HomeActivity.index));
            webView.loadFrameJavaScript("", CommUtil.changeJson(datamap)
                    .toString(), "recommRefreash");
            HomeActivity.index = -1;
        }
    }

    @Override
    public void onDestroy() {
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        if (mLocProps!=null){
            mLocProps.release();
        }
        if (webView != null) {
            if (webLayout != null) {
                webLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        // Stops the one-second polling started by getMyLocation from onCreateView.
        mLocClient.stop();
        super.onDestroy();
    }

    /**
     * Recognises the "data" and "appClick" actions, but neither branch does anything, and every
     * call returns null.
     */
    public class recommendComponents extends AbsComponents {

        @Override
        protected void onInit(Context ctx, BrowserCore browserCore) {

        }

        @Override
        protected ComponentsResult onExec(String action, String callBackMethod,
                JSONArray params) throws Exception {
            if (StringUtils.isEquals("data", action)) {


            } else if (StringUtils.isEquals(
                    "appClick", action)) {

            }
            return null;
        }

    }

    /**
     * A null location is ignored. Otherwise only positionX and positionY are updated.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;
            else if (location != null) {
                positionX = String.valueOf(location.getLongitude());
                positionY = String.valueOf(location.getLatitude());
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
            if (poiLocation == null) {
                return;
            }

        }
    }
}
