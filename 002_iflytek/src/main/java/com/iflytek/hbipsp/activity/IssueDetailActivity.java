/*
 * Shows a question or feedback detail page inside a BaseWebView built in code and loaded from a
 * bundled HTML asset. The item id and type come either from a push message's JSON or from plain
 * intent extras. The page then calls back through detailComponents with an action; that triggers a
 * VolleyUtil request for the stored id. handleMessage receives the reply and passes the data to
 * the JavaScript method the page named, or swaps the web view for an error status view.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.domain.IssueDetailPushMessageBean;
import com.iflytek.hbipsp.domain.PushMessage;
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

public class IssueDetailActivity extends BaseActivity implements Handler.Callback {
    @ViewInject(id = R.id.tv_title)
    private TextView title;
    @ViewInject(id = R.id.back, methodName = "onClick", listenerName = "onClick")
    private LinearLayout back;
    @ViewInject(id = R.id.cdsv_data, methodName = "onClick", listenerName = "onClick")
    private CustomDataStatusView statusView;
    private BaseWebView webView;
    private LinearLayout webLayout;

    private Handler mHandler;
    private VolleyUtil mVolleyUtil;
    /**
     * id is read later inside detailComponents.onExec, so it must be set in onCreate before the
     * page can call back.
     */
    private String id;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);

        webView = new BaseWebView(this);
        webView.getSettings().setBuiltInZoomControls(false);     //对ZoomControl进行配置，不提供Zoom工具条
        // Removes the JavaScript interface registered under that name from the web view.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        Intent intent = getIntent();
        // If the intent is null, type stays null; neither branch below matches, and no page is
        // loaded.
        if (intent != null) {
            String json = intent.getStringExtra("PushMessage");
            //接收到消息
            PushMessage pushMessage = new Gson().fromJson(json, PushMessage.class);
            if (pushMessage != null) {
                // The action parameter is turned back into a string and parsed a second time to
                // get the type and id.
                String params = pushMessage.getActionParam().toString();
                IssueDetailPushMessageBean bean = new Gson().fromJson(params, IssueDetailPushMessageBean.class);
                type = bean.getType();
                id = bean.getId();
            } else {
                //非接收到消息，获取参数
                type = intent.getStringExtra("type");
                id = intent.getStringExtra("id");
            }
        }

        // Any type other than "feedback" or "question" loads no page and leaves the title
        // unchanged.
        if (StringUtils.isEquals(type, "feedback")) {
            webView.loadUrl("file:///android_asset/mobile-page/html/feedback-detail.html");
            title.setText("反馈详情");
        } else if (StringUtils.isEquals(type, "question")) {
            webView.loadUrl("file:///android_asset/mobile-page/html/question-detail.html");
            title.setText("问题详情");
        }
        // The page reaches this component by its simple class name, "detailComponents".
        webView.registerComponents(detailComponents.class.getSimpleName(), new detailComponents());
        webLayout = (LinearLayout) findViewById(R.id.detail_webview_layout);
        webLayout.addView(webView);
    }

    /**
     * Both request methods use the same service key and differ only in the message code: 12327 for
     * questions and 12336 for feedback. The jsMethod given by the page travels with the request
     * and comes back in SoapResult.getJsMethod.
     */
    private void getQuestionDetailFromWeb(String jsMethod, String id) {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("id", id);
        Map<String, String> map = CommUtil.requestData(
                false, "e583aff7df1f4f29af403a7254a63831", dataMap, getApplicationContext());
        mVolleyUtil.init("", map,
                                12327, 1, true, true,
                                "", jsMethod);
    }

    private void getFeedbackDetailFromWeb(String jsMethod, String id) {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("id", id);
        Map<String, String> map = CommUtil.requestData(
                false, "e583aff7df1f4f29af403a7254a63831", dataMap, getApplicationContext());
        mVolleyUtil.init("", map,
                12336, 1, true, true,
                "", jsMethod);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Tapping the error status view reloads the page for the current type as a retry.
            case R.id.cdsv_data:
                if (StringUtils.isEquals(type, "feedback")) {
                    webView.loadUrl("file:///android_asset/mobile-page/html/feedback-detail.html");
                } else if (StringUtils.isEquals(type, "question")) {
                    webView.loadUrl("file:///android_asset/mobile-page/html/question-detail.html");
                }
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A message whose code equals VolleyUtil's cancel code is dropped, and the cancel code is
        // reset to -1 so later replies are processed.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            SoapResult result = (SoapResult) msg.obj;
            // On success, the status view is hidden and the web view is shown. Both codes then
            // pass the returned data to the page's named JavaScript method.
            if (result.isFlag()) {
                statusView.setVisibility(View.GONE);
                webLayout.setVisibility(View.VISIBLE);

                switch (msg.what) {
                    case 12336:
                        Log.d("BBIPSP:", "帮助与反馈 反馈详情" + result.getData());
                        webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
                        break;
                    case 12327:
                        Log.d("BBIPSP:", "帮助与反馈 问题详情" + result.getData());
                        webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
                        break;
                    default:
                        break;
                }
            } else {
                statusView.setVisibility(View.VISIBLE);
                webLayout.setVisibility(View.GONE);
                // Error code 100004 shows the no-network image and text. Any other error shows the
                // generic error image and text. Both cases ask the user to tap the screen to
                // retry.
                if (result.getErrorCode().equals("100004")) {
                    statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
                    statusView.setImageViewResource(R.drawable.no_network);
                    statusView.setTextViewTextTwo("轻点屏幕重试");
                } else {
                    statusView.setTextViewText("出错了");
                    statusView.setImageViewResource(R.drawable.search_data_error);
                    statusView.setTextViewTextTwo("轻点屏幕重试");
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (webView != null) {
            if (webLayout != null)
                webLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending VolleyUtil work is dismissed before super.onDestroy, and the web view is torn
        // down after it.
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        super.onDestroy();
        if (webView != null) {
            if (webLayout != null)
                webLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Bridges calls from the page to native code. Only the actions initQuestionDetail and
     * initFeedbackDetail start a request; any other action does nothing. onExec always returns
     * null.
     */
    public class detailComponents extends AbsComponents{

        @Override
        protected void onInit(Context context, BrowserCore webManager) {

        }

        @Override
        protected ComponentsResult onExec(String action, String methodName, JSONArray params) throws Exception {
            Log.d("结果:", "action: " + action + ", params:" + params);
            if (StringUtils.isEquals("initQuestionDetail", action)) {
                getQuestionDetailFromWeb(methodName, id);
            } else if (StringUtils.isEquals("initFeedbackDetail", action)) {
                getFeedbackDetailFromWeb(methodName, id);
            }
            return null;
        }
    }
}
