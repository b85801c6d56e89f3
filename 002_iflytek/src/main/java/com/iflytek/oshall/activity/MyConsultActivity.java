/*
 * Shows the user's consultation list as a local HTML page inside a web view and answers the page's
 * calls from native code. The page reaches the homeComponents instance registered as
 * ConsultComponents. Its "data" action turns a page number and page size into a server request
 * through VolleyUtil, and its "appClick" action opens MyConsultDetailActivity for one entry.
 * Replies come back as Messages through mHandler, whose callback is this activity. handleMessage
 * then pushes the returned data into the page by JavaScript, or on failure swaps the web view for
 * the status view. initViews runs in onCreate and creates the handler, the request helper and the
 * web view before the page can call in.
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

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.customview.NoNetWorkPopupwindow;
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

/**
 * @pacakegName : com.iflytek.oshall.activity
 * @FileName: MyConsultActivity.java
 * @Description : 我的咨询列表页
 */
public class MyConsultActivity extends BaseActivity implements Handler.Callback {

    private static final String TAG = MyConsultActivity.class.getSimpleName();

    /**
     * Holds the web view built in initViews; it is shown or hidden opposite statusView depending
     * on whether the list request succeeded.
     */
    @ViewInject(id = R.id.detail_webview_layout)
    private LinearLayout webLayout;

    /**
     * The annotation wires this view's clicks to this class's onClick method, which closes the
     * screen.
     */
    @ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout mBackLL;

    @ViewInject(id = R.id.tv_title)
    private TextView mTitleTV;

    /**
     * Shown in place of webLayout when a 40963 request fails; tapping it retries by reloading the
     * page.
     */
    @ViewInject(id = R.id.cdsv_data)
    private CustomDataStatusView statusView;

    private NoNetWorkPopupwindow noNetWorkPopupwindow;//没有网络提示
    private BaseWebView webView;//网页
    private Handler mHandler;//异步消息处理
    private VolleyUtil mVolleyUtil;//请求
    private Context activity;
    private SmartCityApplication application;


    private boolean isClick = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置渲染的页面
        this.setContentView(R.layout.activity_sample_html);
        // 初始化控件
        initViews();
    }


    /**
     * 初始化视图内容
     */
    private void initViews() {
        activity = this;
        application = (SmartCityApplication) activity.getApplicationContext();
        // Handler(Callback) binds to the looper of the creating thread, which is the main thread
        // here because this runs from onCreate. Messages posted by VolleyUtil are therefore
        // handled in handleMessage on the UI thread, where touching the views is allowed.
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(activity, mHandler);
        webView = new BaseWebView(activity);
        // Removes the named JavaScript interface before the page is loaded; the retry listener
        // below repeats this before each reload.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.loadUrl("file:///android_asset/mobile-page/html/consult.html");// 加载url
        // The component is registered under the name ConsultComponents, which is the key the
        // page's calls go through to reach onExec.
        webView.registerComponents("ConsultComponents", new homeComponents());// 将Webview js 交互接口类，注入到交互管理中
        webLayout.addView(webView);
        // Retry path: reverses the failure layout and reloads the same asset page, so the page's
        // own start-up runs again from scratch.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.setVisibility(View.GONE);
                webLayout.setVisibility(View.VISIBLE);

                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.loadUrl("file:///android_asset/mobile-page/html/consult.html");// 加载url
            }
        });
        mTitleTV.setText("我的咨询");// 设置锚点标题
    }


    // 注入类，定义组件调用方法
    public class homeComponents extends AbsComponents {

        @Override
        protected void onInit(Context ctx, BrowserCore browserCore) {

        }

        /**
         * Dispatches on the action string from the page; any other action is ignored. null is
         * returned in every case, so no result goes back to the page here. List data reaches the
         * page later, through handleMessage. JSONArray.getString throws if an index is missing,
         * and the exception leaves onExec because it declares throws Exception.
         */
        @Override
        protected ComponentsResult onExec(
                String action, String callBackMethod, JSONArray params)
                throws Exception {

            if ("data".equals(action)) {// 获取咨询列表数据
                // Both values arrive as strings from the page and are forwarded unparsed, for
                // example "1" and "10".
                String pageNum = params.getString(0);
                String pageSize = params.getString(1);
                getConsultData(pageNum, pageSize, callBackMethod);
            } else if ("appClick".equals(action)) {
                // The second page parameter travels as the "user_info" extra; the detail screen
                // reads only "id".
                String id = params.getString(0);//id
                String userId = params.getString(1);//userId
                Intent intent = new Intent(MyConsultActivity.this, MyConsultDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("user_info", userId);
                startActivity(intent);
            }
            return null;
        }
    }


    /**
     * 获取咨询列表
     *
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    private void getConsultData(String pageNum, String pageSize, String callback) {
        // Builds the query body: for page "1" of size "10" the map holds userId from the
        // application store, currentPageNum "1", pageSize "10" and consultType "2". Because it is
        // a HashMap, the key order in the resulting JSON is not fixed.
        Map<String, String> dateMap = new HashMap<String, String>();
        dateMap.put("userId", application.getString("userId"));
        dateMap.put("currentPageNum", pageNum);
        dateMap.put("pageSize", pageSize);
        dateMap.put("consultType", "2");
        Map<String, String> parmMap = new HashMap<String, String>();
        // The whole query is nested as one JSON string under the single key "consultDto" before
        // CommUtil.requestData wraps it with the method identifier.
        parmMap.put("consultDto", new Gson().toJson(dateMap));
        Map<String, String> map = CommUtil.requestData(false,
                "6af175c76894400f9f3d4b309cd5ecc2", parmMap, getApplicationContext());// 方法名称
        // 40963 is the message code handleMessage checks for this request, and the page's callback
        // name is handed over with it.
        mVolleyUtil.init("", map, 40963, 1, true, true, "", callback);
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: // 返回按钮
                this.finish();
                break;
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // A reply whose code equals the helper's cancel marker is dropped and the marker is reset
        // to -1, so a cancelled request never reaches the page.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
            return false;
        }
        // The cast assumes every message that gets past the cancel check carries a SoapResult in
        // obj.
        final SoapResult sr = (SoapResult) msg.obj;
        switch (msg.what) {
            // The 12293 and 40961 branches only push data on success and leave visibility alone.
            // Only 40963, the code this screen requests with, switches between the page and the
            // status view.
            case 12293:
                if (sr.isFlag()) {
                    // 将获取的后台数据显示在页面上
                    webView.loadFrameJavaScript("",
                            sr.getData(), sr.getJsMethod());
                }
                break;
            case 40963:
                if (sr.isFlag()) {
                    // 将获取的后台数据显示在页面上
                    webView.loadFrameJavaScript("",
                            sr.getData(), sr.getJsMethod());

                    webLayout.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                } else {
                    // On failure the web layout is hidden and the status view is shown; its text
                    // and image then depend on the error code.
                    statusView.setVisibility(View.VISIBLE);
                    webLayout.setVisibility(View.GONE);
                    if (sr.getErrorCode() == "100004") {
                        statusView.setTextViewText("世界上最遥远的距离就是没有网络~");// 设置提示语：无网络
                        statusView.setImageViewResource(R.drawable.no_network);// 设置imageview的resource
                    } else {
                        statusView.setTextViewText("出错了");// 设置提示语：出错
                        statusView.setImageViewResource(R.drawable.search_data_error);// 设置imageview的resource
                    }
                }
                break;
            case 40961:
                if (sr.isFlag()) {
                    // 将获取的后台数据显示在页面上
                    webView.loadFrameJavaScript("",
                            sr.getData(), sr.getJsMethod());
                }
                break;
        }
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        setIsClick(false);
    }

    private synchronized void setIsClick(boolean flag) {
        isClick = flag;
    }

    private synchronized boolean getIsClick() {
        return isClick;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The request helper is dismissed first, so it is shut down before the web view is torn
        // down.
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        if (webView != null) {
            // The web view is detached from its parent before destroy(), since WebView.destroy
            // expects a view that is no longer attached.
            if (webLayout != null)
                webLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

}
