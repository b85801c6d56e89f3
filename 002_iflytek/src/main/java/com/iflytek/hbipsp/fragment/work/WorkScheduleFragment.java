/*
 * Hosts a local HTML page in a BaseWebView and serves the page's requests through a component
 * registered as HomeComponents. When the page calls the data action, the fragment sends a paged
 * query over VolleyUtil. The reply returns to handleMessage through mHandler under what code 12293
 * and is pushed back into the page as a JavaScript call. The appClick action instead opens
 * ShareWebActivity with the title, image and link the page supplies. onCreateView needs the
 * activity saved in onAttach, and onDestroyView releases the request helper and the web view.
 */
package com.iflytek.hbipsp.fragment.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.ShareWebActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.fragment.communitynews.BaseFragmentV4;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class WorkScheduleFragment extends BaseFragmentV4 implements Handler.Callback {
    private SmartCityApplication application;

    private Activity activity;

    private CustomDataStatusView statusView;

    private VolleyUtil mVolleyUtil;

    private Handler mHandler;

    private final static String TAG = WorkScheduleFragment.class.getSimpleName();

    private final static String HOMEALIAS = "HOME_PHONE_SCROLL";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept because onCreateView, which runs after attach, takes the application and the
        // context for the handler helper and web view from it.
        this.activity = activity;
    }

    private BaseWebView webView;

    private LinearLayout webLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        application = (SmartCityApplication) activity.getApplication();
        // The fragment itself is the callback, so every reply sent through mVolleyUtil lands in
        // handleMessage on the thread that created this handler.
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(activity, mHandler);
        View view = inflater
                .inflate(R.layout.fragment_workschedule, null);
        webView = new BaseWebView(activity);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.loadUrl("file:///android_asset/mobile-page/html/consult.html");
        // The page reaches this object through the name HomeComponents, and onExec below decides
        // what each action does.
        webView.registerComponents("HomeComponents", new homeComponents());

        webLayout = (LinearLayout) view.findViewById(R.id.workSchedule_web_view);
        webLayout.addView(webView);
        statusView = (CustomDataStatusView) view.findViewById(R.id.cdsv_data);
        statusView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the status view reloads the same local page from the start.
                webView.loadUrl("file:///android_asset/mobile-page/html/consult.html");
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public class homeComponents extends AbsComponents {

        @Override
        protected void onInit(Context ctx, BrowserCore browserCore) {

        }

        @Override
        protected ComponentsResult onExec(String action, String callBackMethod,
                                          JSONArray params) throws Exception {
            // params is positional: for data, index 0 is the page number and index 1 the page
            // size; for appClick, indexes 0 to 2 are title, image URL and link URL. A missing
            // index makes getString throw, and the exception leaves onExec through its throws
            // clause.
            if (StringUtils.isEquals("data", action)) {
                String currentPageNo = params.getString(0);// 页面页数
                String pageSize = params.getString(1);// 每页多少条

                String searchInfo = params.getString(2);// 查询关键词
                getMyWorkScheduleFromWeb(callBackMethod, currentPageNo, pageSize);

            } else if (StringUtils.isEquals("appClick", action)) {
                String title = params.getString(0);
                String imgurl = params.getString(1);
                String linkUrl = params.getString(2);
                Intent intent = new Intent(getActivity(), ShareWebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("imgurl", imgurl);
                intent.putExtra("linkUrl", linkUrl);
                intent.putExtra("type", "爆料详情");
                startActivity(intent);

            }

            // Null is returned for both actions; data results reach the page later through
            // handleMessage, not through this return value.
            return null;
        }
    }

    /**
     * Builds the query as one JSON string under the key queryCondition, with the user id read from
     * the application (empty string if none is stored) and the page values from the page.
     * CommUtil.requestData wraps it with the service key, and init sends it with what code 12293,
     * which the 12293 case of handleMessage handles; callBackMethod is handed to init along with
     * it.
     */
    private void getMyWorkScheduleFromWeb(String callBackMethod, String currentPageNo, String pageSize) {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("currentUserId", application.getString("userId", ""));
        dataMap.put("currentPageNo", currentPageNo);
        dataMap.put("pageSize", pageSize);
        dataMap.put("appCode", "ETONGLING");
        dataMap.put("type", "");
        dataMap.put("title", "");
        dataMap.put("dateFormatter", "yyyyMMddHH24MISS");
        Map<String, String> numberMap = new HashMap<>();
        numberMap.put("queryCondition", new Gson().toJson(dataMap));
        Map<String, String> dadataMap = CommUtil
                .requestData(false,
                        "6af175c76894400f9f3d4b309cd5ecc2", numberMap,
                        getActivity());
        mVolleyUtil.init("", dadataMap,
                12293,
                1, true, true, "加载中...", callBackMethod);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A message whose what equals the helper's cancel code is dropped once, and the code is
        // reset to -1 so later messages with that value pass through.
        if ((mVolleyUtil != null)
                && (mVolleyUtil.getmCancelWhat() == msg.what)) {
            mVolleyUtil.setmCancelWhat(-1);
            return false;
        }

        // Every other message is assumed to carry a SoapResult in obj.
        SoapResult soapResult = (SoapResult) msg.obj;
        switch (msg.what) {
            case 12293:
                // Only a successful result reaches the page; a failed one gets no page callback
                // here.
                if (soapResult.isFlag()) {
                    webView.loadFrameJavaScript("",
                            soapResult.getData(), soapResult.getJsMethod());
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }

        if (webView != null) {
            if (webLayout != null) {
                // The web view is detached from its parent before destroy is called on it, and all
                // of this runs before super.onDestroyView.
                webLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroyView();
    }
}
