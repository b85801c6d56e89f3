/*
 * Shows a loan-detail page from bundled assets in a BaseWebView and answers the page's script
 * calls through a registered component. The "detail" action gets back the funddetail intent extra.
 * The "replyDetail" action starts a network request keyed by the GMSFZ extra. The script callback
 * name travels with that request, so handleMessage can pass the returned data to the same
 * callback.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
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

public class FundLoanDetailActvity extends BaseActivity implements Handler.Callback {
    @ViewInject(id = R.id.ll_web_layout)
    private LinearLayout llLayout;
    @ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout llBack;
    @ViewInject(id = R.id.tv_title)
    private TextView tvTitle;
    private BaseWebView webView;
    private String data;
    private String cardId;
    private Handler mHandler;
    private VolleyUtil mVolleyUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        data = getIntent().getStringExtra("funddetail");
        cardId = getIntent().getStringExtra("GMSFZ");

        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);

        tvTitle.setText("贷款服务详情");
        // The web view is created in code with zoom turned off and normal text size, registered
        // with the script component and then added to llLayout.
        webView = new BaseWebView(this);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.loadUrl("file:///android_asset/mobile-page/html/service/repay-detail.html");
        webView.registerComponents("searchComponents", new DetailComponents());
        llLayout.addView(webView);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:    //返回
                this.onBackPressed();
                break;
        }
    }


    /**
     * Script bridge: onExec matches the action name and returns null for every action.
     */
    public class DetailComponents extends AbsComponents {
        @Override
        protected void onInit(Context ctx, BrowserCore browserCore) {

        }

        @Override
        protected ComponentsResult onExec(String action, String callBackMethod, JSONArray params) throws Exception {
            if ("detail".equals(action)) {
                // Gson turns the String into a JSON string literal, so abc is passed as "abc" with
                // quotes, and a missing extra becomes null.
                webView.loadFrameJavaScript("", new Gson().toJson(data), callBackMethod);
            }
            if ("replyDetail".equals(action)) {
                requestDetail(callBackMethod);
            }
            return null;
        }
    }

    /**
     * The id goes into an inner map serialized to JSON, e.g. {"GMSFHM":"X"} for an id X, which
     * becomes the single params value.
     */
    private void requestDetail(String jsmethod) {
        Map<String, String> activityDadataMap = new HashMap<String, String>();
        activityDadataMap.put("GMSFHM", cardId);

        Map<String, String> requestdata = new HashMap<>();
        requestdata.put("params", new Gson().toJson(activityDadataMap));
        Map<String, String> map = CommUtil.requestData(false,
                "aa1f79ac719c4ebbb5d2e649fdbae30a", requestdata,
                getApplicationContext());
        // jsmethod is passed along so the result carries it back through getJsMethod; 1041 is the
        // result code.
        mVolleyUtil.init("", map, 1041, 1, true,
                false, "加载中...", jsmethod);
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (mVolleyUtil != null
                && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            // Every message that gets past the cancel check is cast to SoapResult before the
            // switch, whatever its code.
            SoapResult result = (SoapResult) msg.obj;
            switch (msg.what) {
                case 1041:
                    Log.d("FundLoanDetail",String.valueOf(result.getData()));
                    if (result.isFlag()) {
                        webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
                    }else {
                        BaseToast.showToastNotRepeat(this,result.getErrorName(),2000);
                    }

                    break;
            }
        }
        return false;

    }
}
