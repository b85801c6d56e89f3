/*
 * Shows the home screen as a local HTML page inside a BaseWebView and answers that page's calls
 * through the homeComponents bridge. Page actions either open other activities or start VolleyUtil
 * requests, each tagged with a numeric message code and the page's callback name. VolleyUtil
 * answers through mHandler, and handleMessage pushes the returned data back into the page under
 * that callback; the weather reply instead fills the native temperature views. The service list
 * comes from ServiceConfigDao and depends on login state. A connectivity receiver, registered in
 * onCreateView and unregistered in onDestroyView, toggles a no-network banner and reloads the page
 * when the network returns.
 */
package com.iflytek.hbipsp.fragment.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseFragment;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.CaptureResultActivity;
import com.iflytek.hbipsp.activity.CommonWebActivity;
import com.iflytek.hbipsp.activity.HomeActivity;
import com.iflytek.hbipsp.activity.HomeSearchActivity;
import com.iflytek.hbipsp.activity.LoginActivity;
import com.iflytek.hbipsp.activity.MoreServicesActivity;
import com.iflytek.hbipsp.activity.NoticeActivity;
import com.iflytek.hbipsp.activity.ShareWebActivity;
import com.iflytek.hbipsp.activity.SimpleHtmlActivity;
import com.iflytek.hbipsp.activity.WeatherActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.GuideLoginPopupwindow;
import com.iflytek.hbipsp.dao.ServiceConfigDao;
import com.iflytek.hbipsp.domain.ServiceConfig;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.FrameUtil;
import com.iflytek.hbipsp.util.NetStateUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class HomeFragment extends BaseFragment implements Handler.Callback {

    private static final String TAG = HomeFragment.class.getSimpleName();

    // 整个主页面的公用类
    private HomeActivity activity;
    /**
     * Built in onCreateView with mHandler, so every request result arrives back in handleMessage,
     * keyed by the code passed to init.
     */
    private VolleyUtil mVolleyUtil;

    /**
     * Holds the key/value store used for login state, user id and the cached weather values.
     */
    private SmartCityApplication application;
    private Gson gson;

    /**
     * Created in onActivityCreated, not onCreateView; the bridge's "balloon" and "operate"
     * handlers and refreshHomeFragment all read from it.
     */
    private ServiceConfigDao serviceConfigDao;

    private FrameUtil frameUtil;

    private GuideLoginPopupwindow guideLoginPopupwindow;

    // 首页服务信息集合,这里的信息会动态变化
    private List<ServiceConfig> serviceConfigList = new ArrayList<ServiceConfig>();
    /**
     * Container the WebView is added to; onDestroyView removes the WebView from it before
     * destroying it.
     */
    private LinearLayout webLayout;
    private static final String HOMEALIAS = "HOME_PHONE_SCROLL";

    // 信息handler
    private Handler mHandler;
    // 广播
    private NetConnectReceiver netConnectReceiver;
    /**
     * Banner shown while offline; tapping it opens the system settings screen.
     */
    private RelativeLayout layout_no_net;

    /**
     * The listenerName and methodName attributes route clicks on these views to homeClick, which
     * dispatches on the view id.
     */
    @ViewInject(id = R.id.search_server_linear, listenerName = "onClick", methodName = "homeClick")
    private LinearLayout searchEdit;

    @ViewInject(id = R.id.location_weather, listenerName = "onClick", methodName = "homeClick")
    private LinearLayout weatherLayout;

    @ViewInject(id = R.id.btn_weather, listenerName = "onClick", methodName = "homeClick")
    private ImageView imageWeather;

    @ViewInject(id = R.id.txt_temp)
    private TextView txt_temp;

    // tab页面用的webview
    private BaseWebView webView;

    // 二维码的时候用到的
    private static final int CAPTURE = 99999;
    /**
     * Request code for the more-services or login screen started from the page's "999" app tile;
     * onActivityResult refreshes the service list when it returns.
     */
    private static final int APPREFRESH = 88888;

    private boolean isClick = false;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to HomeActivity; any other host activity throws
        // ClassCastException here.
        this.activity = (HomeActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        application = (SmartCityApplication) activity.getApplication();
        // The handler is built on the thread running onCreateView, normally the main thread, so
        // handleMessage can touch views directly.
        mHandler = new Handler(this);
        netConnectReceiver = new NetConnectReceiver();
        mVolleyUtil = new VolleyUtil(activity, mHandler);
        View view = inflater.inflate(R.layout.fragment_home, null);
        ViewUtils.inject(this, view);
        webView = new BaseWebView(activity);
        // The interface name is removed before any page is loaded into the WebView.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.loadUrl("file:///android_asset/mobile-page/html/home.html");
        // The name "HomeComponents" is what the page's script uses to reach homeComponents.onExec.
        webView.registerComponents("HomeComponents", new homeComponents());

        //将webview添加到首页布局中
        webLayout = (LinearLayout) view.findViewById(R.id.home_web_view);
        webLayout.addView(webView);
        layout_no_net = (RelativeLayout) view.findViewById(R.id.layout_no_net);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity broadcasts are sticky, so registering delivers the current state at once:
        // the banner is set right away and, when online, the page is loaded again through
        // loadHTML.
        getActivity().registerReceiver(netConnectReceiver, intentfilter);

        layout_no_net.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // API levels above 10 open the general settings screen; older levels go straight
                // to the wireless settings.
                if (Build.VERSION.SDK_INT > 10) {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                } else {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
            }
        });

        return view;
    }


    /**
     * 更改引导页标志位
     */
    private void changeGuideFlag(SharedPreferences sp) {
        // The passed preferences are not used; the flag is always written to the "guide"
        // preferences file.
        SharedPreferences.Editor et = activity.getSharedPreferences("guide",
                Context.MODE_PRIVATE).edit();
        et.putBoolean("isFirstRun", false);
        et.commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These helpers must exist before the page calls back into the bridge or before the
        // fragment is shown again, since both paths use them.
        serviceConfigDao = new ServiceConfigDao(activity);

        frameUtil = new FrameUtil(activity);
        gson = new Gson();
        // Home has been reached, so the first-run guide is not shown again.
        changeGuideFlag(null);
        // 自动登录
        if (canAutoLogin()) {
            // LoginActivity receives "auto_login" = "1", so it can sign in with the stored
            // credentials without user input.
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("auto_login", "1");
            activity.startActivity(intent);
        }
        // 获得本市天气
        getWeather();
    }

    /**
     * Returns true only when no user is logged in and the stored auto-login flag, user name and
     * password are all non-blank; for example, a logged-out user with a saved name and password
     * but a blank flag gets false.
     */
    private boolean canAutoLogin() {
        String userName = application.getString("login_name_value");
        String psd = application.getString("password_value");
        String autoLogin = application.getString("auto_login");
        if (!application.isLogin() && StringUtils.isNotBlank(autoLogin) && StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(psd)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks for the weather of one fixed city; the reply comes back as message 4097 and is shown by
     * handleMessage.
     */
    private void getWeather() {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("cityName", "淮北");
        Map<String, String> map = CommUtil.requestData(false, "d2f82006ffaa4460ad0d664655463c22", dataMap, getActivity());
        // Unlike the page-driven requests, no JavaScript callback is passed, because the reply
        // updates native views only.
        mVolleyUtil.init("", map, 4097, 1, false, false, "");
    }

    /**
     * 获取图片（网络获取）
     *
     * @param jsMethod
     */
    private void getHomePictureFromWeb(String jsMethod) {
        // 参数
        Map<String, String> pictureDadataMap = new HashMap<String, String>();
        // The key spelled "alise" is sent exactly as written; the reply (code 12293) goes to the
        // page callback given by jsMethod.
        pictureDadataMap.put("alise", "XY_INDEX_SCROLL_APP");
        pictureDadataMap.put("flag", "img");
        Map<String, String> map = CommUtil.requestData(false, "7222e1e80a564c87820a51faa12f6a35", pictureDadataMap, getActivity());
        mVolleyUtil.init("", map, 12293, 1, false, false, "", jsMethod);
    }


    /**
     * 获取本地新闻
     *
     * @param jsMethod
     */
    private void getLocalNews(String jsMethod) {
        // 参数
        Map<String, String> dataMap = new HashMap<String, String>();
        // Sent with an empty parameter map; the reply arrives as code 37013.
        Map<String, String> map = CommUtil.requestData(false, "de56b46c02ac4a1f82335e3a3a9bf4b3", dataMap, getActivity());
        mVolleyUtil.init("", map, 37013, 1, false, false, "", jsMethod);
    }





    /**
     * 获取更多的本地新闻
     *
     * @param jsMethod
     * @param pageSize
     * @param currentPageNo
     * @param newsType
     */
    private void getMoreLocalNews(String jsMethod, String pageSize, String currentPageNo, String newsType) {
        // 参数
        Map<String, String> dataMap = new HashMap<String, String>();
        // Paging values are wrapped in one JSON string under "contentDto"; for example pageSize
        // "10", page "2", alias "n" becomes {"pageSize":"10","currentPageNo":"2","alias":"n"},
        // with values kept as strings.
        JsonObject obj = new JsonObject();
        obj.addProperty("pageSize", pageSize);
        obj.addProperty("currentPageNo", currentPageNo);
        obj.addProperty("alias", newsType);
        dataMap.put("contentDto", obj.toString());
        Map<String, String> map = CommUtil.requestData(false, "bc574f51025a4b04b3b4f5a3b269b471", dataMap, getActivity());
        // The reply arrives as code 37012 and is passed to the page under jsMethod.
        mVolleyUtil.init("", map, 37012, 1, false, false, "", jsMethod);
    }

    // 消息异步处理
    public boolean handleMessage(Message message) {
        // A message whose code equals the VolleyUtil cancel marker is dropped, and the marker is
        // reset to -1 so that only that one reply is skipped.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == message.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            // Every other message is expected to carry a SoapResult; failed results (isFlag false)
            // are ignored without notifying the page.
            SoapResult result = (SoapResult) message.obj;
            switch (message.what) {
                // The page-data codes all forward the raw result data to the JavaScript function
                // stored in the result, which is the callBackMethod the page passed to the bridge.
                case 37013:
                    if (result.isFlag()) {
                        // 加载html
                        webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
                    }
                    break;
                case 37012:
                    if (result.isFlag()) {
                        // 加载html
                        webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
                    }
                    break;
                case 12293:
                    if (result.isFlag()) {
                        webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
                    }
                    break;
                case 37014:
                    if (result.isFlag()) {
                        webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
                    }
                    break;
                case 37015:
                    if (result.isFlag()) {
                        webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
                    }
                    break;
                // The weather reply is parsed as a JSON object; each of cityCode, sunrise, sunset,
                // temp and weatherType is read with get(...).getAsString().
                case 4097:
                    if (result.isFlag()) {
                        JsonObject jo = new Gson().fromJson(result.getData(), JsonObject.class);
                        // These values are cached in the application store so that other screens
                        // can read them.
                        application.setString("cityCode", jo.get("cityCode").getAsString());
                        application.setString("sunrise", jo.get("sunrise").getAsString());
                        application.setString("sunset", jo.get("sunset").getAsString());
                        String temp = jo.get("temp").getAsString();
                        application.setString("temp", temp);
                        // The temperature is shown with a unit suffix; for example temp "23"
                        // displays as "23°C".
                        txt_temp.setText(temp + "°C");
                        setWeatherIcon(imageWeather, jo.get("weatherType").getAsString());
                    }
                default:
                    break;
            }
        }
        // Returning false lets the Handler run its own handleMessage as well; the plain Handler
        // built in onCreateView does nothing there.
        return false;
    }

    /**
     * Matches the weather code as text in decimal form: "7.0" selects the small-rain icon, while
     * "19.0", an integer form such as "7", or any other unlisted value falls to the no-data icon.
     */
    private void setWeatherIcon(ImageView view, String weatherType) {
        switch (weatherType) {
            case "0.0":
                view.setBackgroundResource(R.drawable.home_page_sunny);
                break;
            case "1.0":
                view.setBackgroundResource(R.drawable.home_page_cloudy);
                break;
            case "2.0":
                view.setBackgroundResource(R.drawable.home_page_yin);
                break;
            case "3.0":
                view.setBackgroundResource(R.drawable.home_page_thunder_shower);
                break;
            case "4.0":
                view.setBackgroundResource(R.drawable.home_page_thunder_shower);
                break;
            case "5.0":
                view.setBackgroundResource(R.drawable.home_page_thunder_shower);
                break;
            case "6.0":
                view.setBackgroundResource(R.drawable.home_page_sleet);
                break;
            case "7.0":
                view.setBackgroundResource(R.drawable.home_page_small_rain);
                break;
            case "8.0":
                view.setBackgroundResource(R.drawable.home_page_middle_rain);
                break;
            case "9.0":
                view.setBackgroundResource(R.drawable.home_page_big_rain);
                break;
            case "10.0":
                view.setBackgroundResource(R.drawable.home_page_big_rain);
                break;
            case "11.0":
                view.setBackgroundResource(R.drawable.home_page_big_rain);
                break;
            case "12.0":
                view.setBackgroundResource(R.drawable.home_page_big_rain);
                break;
            case "13.0":
                view.setBackgroundResource(R.drawable.home_page_small_snow);
                break;
            case "14.0":
                view.setBackgroundResource(R.drawable.home_page_small_snow);
                break;
            case "15.0":
                view.setBackgroundResource(R.drawable.home_page_middle_snow);
                break;
            case "16.0":
                view.setBackgroundResource(R.drawable.home_page_big_snow);
                break;
            case "17.0":
                view.setBackgroundResource(R.drawable.home_page_big_snow);
                break;
            case "18.0":
                view.setBackgroundResource(R.drawable.home_page_fog);
                break;

            case "20.0":
                view.setBackgroundResource(R.drawable.home_page_storms);
                break;
            default:
                view.setBackgroundResource(R.drawable.home_page_no_data);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment is shown again, for example after a tab switch, so the page
        // reflects login changes made elsewhere.
        if (!hidden) {
            refreshHomeFragment();
        }
    }


    /**
     * 刷新首页服务列表
     */
    private void refreshHomeFragment() {
        // 获取用户ID
        String userId = application.getString("userId");
        // A logged-in user gets the list stored for their user id; otherwise the list is loaded
        // with an empty id and the false flag.
        if (application.isLogin()) {
            // clear() empties the previous list object before the field is replaced, so any code
            // still holding the old reference sees it empty.
            serviceConfigList.clear();
            serviceConfigList = serviceConfigDao.getHomeServiceConfigList(true, userId);
            // The list is sent as a JSON array to the page function "homeRefreash", spelled as the
            // page expects.
            webView.loadFrameJavaScript("", new Gson().toJson(serviceConfigList), "homeRefreash");
        } else {
            serviceConfigList.clear();
            serviceConfigList = serviceConfigDao.getHomeServiceConfigList(false, "");
            webView.loadFrameJavaScript("", new Gson().toJson(serviceConfigList), "homeRefreash");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }



    @SuppressWarnings("deprecation")
    @Override
    public void onDestroyView() {
        // Pending requests are dismissed first so that no reply reaches handleMessage after the
        // WebView is destroyed.
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        if (netConnectReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(netConnectReceiver);
            // Nulling the receiver makes a repeated call skip the unregister, which would
            // otherwise throw for a receiver that is no longer registered.
            netConnectReceiver = null;
        }
        // home层的webview
        if (webView != null) {
            if (webLayout != null) {
                // The WebView is detached from its parent before destroy() so the layout no longer
                // holds a destroyed view.
                webLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroyView();
    }


    /**
     * view绑定通道 切换tab或者页面之间
     *
     * @param v
     */
    public void homeClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // The weather area opens the weather screen on every tap, while the weather icon below
            // is throttled by isFastDoubleClick.
            case R.id.location_weather:
                intent = new Intent(getActivity(), WeatherActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_weather:
                if (isFastDoubleClick()) {
                    Log.e("淮北", "快速点击");
                } else {
                    intent = new Intent(getActivity(), WeatherActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.search_server_linear:
                intent = new Intent(getActivity(), HomeSearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent;
        Activity activity = getActivity();
        // Results other than RESULT_OK, such as a cancelled screen, are ignored for both request
        // codes.
        if (resultCode == activity.RESULT_OK) {
            if (requestCode == APPREFRESH) {
                // After the more-services or login screen, the list refreshes only if a user is
                // logged in at that point.
                if (application.isLogin()) {
                    refreshHomeFragment();
                }
            } else if (requestCode == CAPTURE) {// 二维码扫描
                if (data != null) {
                    String codedContent = data.getStringExtra("codedContent");
                    // Scanned text that URLUtil accepts as a URL is opened by whichever app
                    // handles ACTION_VIEW; any other text is shown in CaptureResultActivity.
                    if (URLUtil.isValidUrl(codedContent)) {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(codedContent);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), CaptureResultActivity.class);
                        intent.putExtra("codedContent", codedContent);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Bridge target named "HomeComponents": onExec dispatches on the action string, and params are
     * read by position, so a missing index makes getString throw a JSONException out of onExec.
     */
    public class homeComponents extends AbsComponents {
        @Override
        protected ComponentsResult onExec(String action, String callBackMethod, JSONArray params)
                throws Exception {
            // For "data", params[0] picks the data set; only "balloon" answers synchronously, the
            // others deliver later by calling callBackMethod in the page.
            if ("data".equals(action)) {
                String type = params.getString(0);
                if ("picture".equals(type)) {
                    getHomePictureFromWeb(callBackMethod);
                } else if ("balloon".equals(type)) {
                    // 获取用户ID
                    String userId = application.getString("userId");
                    if (application.isLogin()) {
                        serviceConfigList.clear();
                        serviceConfigList = serviceConfigDao.getHomeServiceConfigList(true, userId);
                    } else {
                        serviceConfigList.clear();
                        serviceConfigList = serviceConfigDao.getHomeServiceConfigList(false, "");
                    }
                    // The service list is returned directly to the page as a JSONArray, instead of
                    // through a later callback.
                    return new ComponentsResult(new JSONArray(gson.toJson(serviceConfigList)));
                } else if (type.equals("operate")) {
                    // The operative list is read locally and pushed at once to callBackMethod,
                    // with no network request.
                    webView.loadFrameJavaScript("",
                            new Gson().toJson(serviceConfigDao.getOperativeList()), callBackMethod);
                } else if (type.equals("notify")) {
                    // 通知公告
                    String currentPage = params.getString(1);
                    String pageSize = params.getString(2);
                    getNoticeFromWeb(callBackMethod, currentPage, pageSize);
                } else if (type.equals("local_news")) {
                    getLocalNews(callBackMethod);
                }
            } else if ("picClick".equals(action)) {
                // picClick expects [?, linkUrl, title, imgurl]; nothing opens when the link is
                // blank.
                String title = params.getString(2);
                String imgurl = params.getString(3);
                String linkUrl = params.getString(1);
                if (StringUtils.isNotBlank(linkUrl)) {
                    Intent intent = new Intent(getActivity(), ShareWebActivity.class);
                    intent.putExtra("type", "type_special");
                    intent.putExtra("title", title);
                    intent.putExtra("imgurl", imgurl);
                    intent.putExtra("linkUrl", linkUrl);
                    startActivity(intent);
                }
            } else if ("appClick".equals(action)) {

                // The throttle is a single static timestamp shared with operateClick and the
                // weather icon, so a tap on any of them within a second blocks the others.
                if (isFastDoubleClick()) {
                    Log.e("淮北","快速点击");
                }else {
                    String appId = params.getString(0);
                    // "999" marks the more-services tile; any other value is treated as a
                    // ServiceConfig JSON object string.
                    if ("999".equals(appId)) {
                        if (application.isLogin()) {
                            Intent intent = new Intent(getActivity(), MoreServicesActivity.class);
                            // Both branches use APPREFRESH, so the list is refreshed on return
                            // either from more services or from login.
                            startActivityForResult(intent, APPREFRESH);
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivityForResult(intent, APPREFRESH);
                        }
                    } else {
                        ServiceConfig s = new Gson().fromJson(appId, ServiceConfig.class);
                        if (s != null) {
                            frameUtil.startActivityByServiceConfig(s);
                        }
                    }
                }

            } else if ("operateClick".equals(action)) {

                if (isFastDoubleClick()) {
                    Log.e("淮北","快速点击");
                }else{
                    ServiceConfig s = (new Gson()).fromJson(params.getString(0), ServiceConfig.class);
                    if (s != null) {
                        // A service with this exact name switches the host activity to tab "1"
                        // with a preset service key instead of starting its own screen.
                        if ("交通出行".equals(s.getName())) {
                            activity.setmServiceKey("智慧交通");
                            activity.switchToType("1");
                        } else {
                            frameUtil.startActivityByServiceConfig(s);
                        }
                    }
                }


            } else if ("buttonClick".equals(action)) {
                String type = params.getString(0);
                if ("convenience".equals(type)) {
                    // 跳到通知公告一览
                    Intent intent = new Intent(getActivity(), NoticeActivity.class);
                    startActivity(intent);
                } else if ("banner".equals(type)) {

                    Intent intent = new Intent(getActivity(), SimpleHtmlActivity.class);
                    // Banner buttons expect params[1] as the page url and params[2] as its title.
                    intent.putExtra("url", params.getString(1));
                    intent.putExtra("title", params.getString(2));
                    startActivity(intent);
                }

            } else if ("listClick".equals(action)) {
                // listClick expects [type, title, imgurl, linkUrl], an order that differs from
                // picClick.
                String type = params.getString(0);
                String title = params.getString(1);
                String imgurl = params.getString(2);
                String linkUrl = params.getString(3);
                Intent intent = new Intent(getActivity(), ShareWebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("imgurl", imgurl);
                intent.putExtra("linkUrl", linkUrl);
                // Only "convenience" and "communication" set a type extra; other types start
                // ShareWebActivity without one.
                if ("convenience".equals(type)) {
                    intent.putExtra("type", "type_notify");
                } else if ("communication".equals(type)) {
                    intent.putExtra("type", "type_broke");
                }

                startActivity(intent);
            } else if(action.equals("moreClick")){
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                // Opens a fixed government site with a fixed title, ignoring params.
                intent.putExtra("linkUrl", "http://m.huaibei.gov.cn/");
                intent.putExtra("title", "淮北市人民政府手机版");
                startActivity(intent);
            }else if (action.equals("NewsPicClick")){
                // NewsPicClick and NewsClick behave the same: params[0] is the article URL and the
                // title is fixed.
                String newsUrl = params.getString(0);
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("linkUrl", newsUrl);
                intent.putExtra("title", "资讯详情");
                startActivity(intent);
            }else if (action.equals("NewsClick")){
                String newsUrl = params.getString(0);
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("linkUrl", newsUrl);
                intent.putExtra("title", "资讯详情");
                startActivity(intent);
            }else if (action.equals("amuseClick")){
                // amuseClick takes its title from params[1] instead of using the fixed news title.
                String newsUrl = params.getString(0);
                String title = params.getString(1);
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("linkUrl", newsUrl);
                intent.putExtra("title", title);
                startActivity(intent);
            }
            // Every action except "data"/"balloon" returns null, since its result, if any, reaches
            // the page through a callback.
            return null;
        }

        @Override
        protected void onInit(Context ctx, BrowserCore browserCore) {

        }
    }


    /**
     * 查询最新通告（从网络获取数据）
     *
     * @param jsMethod
     * @param activityPageIndex
     * @param activityPageSize
     */
    private void getNoticeFromWeb(String jsMethod, String activityPageIndex, String activityPageSize) {
        // 获取用户ID// 参数
        String userId = application.getString("userId");
        Map<String, String> activityDadataMap = new HashMap<String, String>();
        // A blank or missing user id is sent as an empty string.
        if (StringUtils.isBlank(userId)) {
            activityDadataMap.put("currentUserId", "");
        } else {
            activityDadataMap.put("currentUserId", userId);
        }
        activityDadataMap.put("currentPageNo", activityPageIndex);
        activityDadataMap.put("pageSize", activityPageSize);
        activityDadataMap.put("alias", "YWT_COMMU_NOTICE");
        activityDadataMap.put("appCode", "IPSPXY");
        activityDadataMap.put("title", "");
        activityDadataMap.put("dateFormatter", "yyyy-MM-dd HH24:MI:SS");
        Map<String, String> paramMap = new HashMap<String, String>();
        // The whole query map is sent as one JSON string under "query"; for example page "1" and
        // size "10" appear as "currentPageNo":"1","pageSize":"10" inside it.
        paramMap.put("query", new Gson().toJson(activityDadataMap));
        Map<String, String> map = CommUtil.requestData(false, "15df22c34a8e435b843977afd580a91e", paramMap, getActivity());
        // 加载通知公告
        mVolleyUtil.init("", map, 37015, 1, true, true, "加载中...", jsMethod);
    }

    /**
     * Reloads the home page from assets; the null check covers a call arriving before the WebView
     * exists.
     */
    public void loadHTML() {
        // 加载html
        if (webView != null) {
            webView.loadUrl("file:///android_asset/mobile-page/html/home.html");
        }
    }

    class NetConnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isNetworkAvailable = false;
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Wi-Fi and mobile states are read separately; a device with no mobile network info
            // yields a null mobile state, which counts as not connected.
            NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState();
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : null;

            // Either link being CONNECTED is enough; any other state, such as CONNECTING, counts
            // as offline.
            if (NetworkInfo.State.CONNECTED == wifiState
                    || NetworkInfo.State.CONNECTED == mobileState) {
                isNetworkAvailable = true;
            }

            if (!isNetworkAvailable) {
                layout_no_net.setVisibility(View.VISIBLE);
            } else {
                layout_no_net.setVisibility(View.GONE);
                // Each connected broadcast reloads the page, so it refetches its data after the
                // network returns.
                loadHTML();
            }

        }

    }

    /**
     * Sets the banner from NetStateUtil's check once, without reloading the page.
     */
    private void initNet(){
        boolean connected = NetStateUtil.isNetworkConnected(activity);
        if(!connected){
            layout_no_net.setVisibility(View.VISIBLE);
        }else{
            layout_no_net.setVisibility(View.GONE);
        }

    }

    /**
     * Static, so one timestamp is shared by every instance of the fragment and by every throttled
     * caller.
     */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        Log.w("淮北", String.valueOf(timeD));
        // Only a positive gap under 1000 ms counts as a fast click. The timestamp is not updated
        // then, so the window runs from the last accepted click: accepted at 10,000 ms, a tap at
        // 10,600 is rejected, and one at 11,200 is accepted and becomes the new mark.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        // The first call compares against the initial 0, so the gap is huge and the click is
        // accepted.
        lastClickTime = time;
        return false;
    }




}
