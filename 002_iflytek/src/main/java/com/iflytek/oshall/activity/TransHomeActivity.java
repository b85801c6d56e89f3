/*
 * Shows the work hall screen as a local HTML page inside a BaseWebView, with a native header for
 * going back and for choosing an area. The page calls into the registered "workHallComponents"
 * bridge. A "data" action fetches the hall content through VolleyUtil for the current area. The
 * reply comes back to handleMessage, which either pushes it into the page with loadFrameJavaScript
 * or shows the status view with an error. Choosing an area starts ChooseZoneActivity, and a
 * successful return re-reads the area and reloads the data. The area is read from strings kept on
 * the application object, not from the result intent.
 */
package com.iflytek.oshall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.NetWorkHallActivity;
import com.iflytek.hbipsp.activity.SearchActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.customview.NoNetWorkPopupwindow;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.AppsInfo;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.FrameUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;
import com.iflytek.oshall.dao.ApartmentTransDao;
import com.iflytek.oshall.dao.GRFRTransDao;
import com.iflytek.oshall.dao.TLAreaDao;
import com.iflytek.oshall.domain.AreaDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Describe: 政务大厅
 */
public class TransHomeActivity extends BaseActivity implements Handler.Callback {
    private static final String TAG = TransHomeActivity.class.getSimpleName();
    private AccountDao accountDao;
    private SmartCityApplication application;
    private BaseWebView webView;
    private Context activity;
    private FrameUtil frameUtil;

    private LinearLayout webLayout;
    /**
     * Holds the JavaScript callback name from the most recent "data" request made by the page.
     */
    private String mLoadDataCallBack;

    @ViewInject(id = R.id.choose_zone_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout mBackLL;
    @ViewInject(id = R.id.choose_area_ll, listenerName = "onClick", methodName = "onClick")
    private LinearLayout mChooseArea;
    @ViewInject(id = R.id.trans_area_tv)
    private TextView mAreaTV;
    @ViewInject(id = R.id.cdsv_data)
    private CustomDataStatusView statusView;
    /**
     * Handler with this activity as its callback, so VolleyUtil replies reach handleMessage on the
     * main thread.
     */
    private Handler mHandler;
    private VolleyUtil mVolleyUtil;
    /**
     * Current area code, refreshed by every call to getTransArea.
     */
    private String mAreaCode;

    private NoNetWorkPopupwindow noNetWorkPopupwindow;
    private ApartmentTransDao apartDao;
    private List<AppsInfo> appsInfoList;
    private List<AreaDto> dictInfoList;
    private GRFRTransDao grfrDao;
    private TLAreaDao dictDao;
    private boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_home);
        initViews();
    }

    /**
     * Builds the helpers and the WebView in code, then adds the WebView to the home_web_view
     * container. The status view is wired to hide itself and reload the page, so tapping an error
     * screen retries from scratch.
     */
    private void initViews() {
        activity = this;
        accountDao = new AccountDao(activity);
        frameUtil = new FrameUtil(activity);
        application = (SmartCityApplication) activity.getApplicationContext();
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(activity, mHandler);
        webView = new BaseWebView(activity);
        // Removes the JavaScript interface of this name from the WebView before any page loads.
        // The retry path repeats this step.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.loadUrl("file:///android_asset/mobile-page/html/work_hall.html");
        // The page reaches onExec through this bridge name; the string must match the one the HTML
        // uses.
        webView.registerComponents("workHallComponents", new homeComponents());

        webLayout = (LinearLayout) findViewById(R.id.home_web_view);
        webLayout.addView(webView);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.setVisibility(View.GONE);
                webLayout.setVisibility(View.VISIBLE);
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.loadUrl("file:///android_asset/mobile-page/html/work_hall.html");
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_zone_back:
                finish();
                break;
            case R.id.choose_area_ll:
                Intent intent = new Intent(this, ChooseZoneActivity.class);
                // Request code 16384 must match the case in onActivityResult, or the chosen area
                // is never applied.
                startActivityForResult(intent, 16384);
                break;
            default:
                break;
        }
    }

    private void getArea() {
        Map<String, String> dataMap = new HashMap<>();
        Map<String, String> map = CommUtil.requestData(false, "6af175c76894400f9f3d4b309cd5ecc2", dataMap, getApplicationContext());
        mVolleyUtil.init("", map, 40960, 1, false, false, "");
    }

    /**
     * Sends the hall data request for the current area. Because getTransArea is called here, the
     * header label is also refreshed on every request. The method argument is the JavaScript
     * function name that the result is later sent to.
     */
    private void getTransAll(String method) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("areaid", getTransArea());
        Map<String, String> map = CommUtil.requestData(false, "6af175c76894400f9f3d4b309cd5ecc2", dataMap, getApplicationContext());
        // Reply arrives in handleMessage with what = 40961.
        mVolleyUtil.init("", map, 40961, 1, true, true, "", method);
    }

    /**
     * Reads the area from the application, falls back to a fixed default name and code when either
     * one is blank, and shows the name in the header. For example, a stored code with a blank name
     * still uses the stored code but shows the default name.
     */
    private String getTransArea() {
        mAreaCode = application.getString("trans_area_code");
        String name = application.getString("trans_area_name");
        if (StringUtils.isBlank(name)) {
            name = "淮北市";
        }
        mAreaTV.setText(name);
        if (StringUtils.isBlank(mAreaCode)) {
            mAreaCode = "340700000000000000";
        }
        return mAreaCode;
    }

    @Override
    public boolean handleMessage(Message message) {
        // A reply whose what matches the pending cancel code is dropped, and the marker is reset
        // to -1 so later replies are processed.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == message.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            SoapResult result = (SoapResult) message.obj;
            switch (message.what) {
                // Only a successful 12293 reply is forwarded to the page; a failure changes
                // nothing on screen.
                case 12293:
                    if (result.isFlag()) {
                        webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
                    }
                    break;
                // Hall data reply. Success shows the WebView; failure hides it behind the status
                // view.
                case 40961:
                    if (result.isFlag()) {
                        webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
                        webLayout.setVisibility(View.VISIBLE);
                        statusView.setVisibility(View.GONE);
                    } else {
                        statusView.setVisibility(View.VISIBLE);
                        webLayout.setVisibility(View.GONE);
                        // Error code "100004" gets the no-network text and image; every other
                        // failure gets the generic error pair.
                        if ("100004".equals(result.getErrorCode())) {
                            statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
                            statusView.setImageViewResource(R.drawable.no_network);
                        } else {
                            statusView.setTextViewText("出错了");
                            statusView.setImageViewResource(R.drawable.search_data_error);
                        }
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        setIsClick(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16384:
                    getTransArea();
                    // "workHallReshre" is passed as the JavaScript function that receives the
                    // refreshed data.
                    getTransAll("workHallReshre");
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bridge called from the HTML page. "data" loads hall content with the caller's callback name.
     * "appclick" opens a native screen chosen by the first parameter: search, theme or department.
     */
    public class homeComponents extends AbsComponents {

        @Override
        protected void onInit(Context ctx, BrowserCore browserCore) {
        }

        @Override
        protected ComponentsResult onExec(String action, String callBackMethod, JSONArray params) throws Exception {
            if ("data".equals(action)) {
                mLoadDataCallBack = callBackMethod;
                getTransAll(callBackMethod);
            } else if ("appclick".equals(action)) {
                String type = params.getString(0);
                Intent intent = new Intent();
                if ("search".equals(type)) {
                    intent.setClass(TransHomeActivity.this, SearchActivity.class);
                } else if ("theme".equals(type)) {
                    intent.setClass(TransHomeActivity.this, NetWorkHallActivity.class);
                } else if ("department".equals(type)) {
                    intent.setClass(TransHomeActivity.this, NetWorkHallActivity.class);
                }
                startActivity(intent);
            }
            // No synchronous result is returned; data reaches the page later through
            // loadFrameJavaScript.
            return null;
        }
    }


    private synchronized void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    private synchronized boolean getIsClick() {
        return this.isClick;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Dismisses the request helper before the WebView is torn down.
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        if (webView != null) {
            // Detaches the WebView from its parent before destroy, so the layout no longer
            // references it.
            if (webLayout != null) {
                webLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
