/*
 * Shows fund details in a local HTML page and serves the page's data requests. The query screen
 * passes the raw detail JSON, the ID number and the fund account through the intent.
 * DetailComponents answers the page: detail data goes straight back, the loan and balance lists
 * start paged requests through VolleyUtil with codes 36872 and 1040, and repay detail opens
 * FundLoanDetailActvity. handleMessage forwards each successful reply to the page function named
 * on the result.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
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

public class ReserveFundsQueryResultActivity extends BaseActivity implements Handler.Callback {
    @ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout llBack;
    @ViewInject(id = R.id.tv_title)
    private TextView tvTitle;
    private BaseWebView webView;
    @ViewInject(id = R.id.ll_web_layout)
    private LinearLayout llLayout;
    private Handler mHandler;
    private VolleyUtil mVolleyUtil;
    private String data;
    private String cardId;
    private String gjjzh;
    /**
     * These flags are cleared when the first reply with code 1040 or 36872 arrives, not when a
     * request is sent. Until then, every balance or loan request passes true as VolleyUtil's fifth
     * argument.
     */
    private boolean isFirstTwo = true;
    private boolean isFirstThree = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        // Any of these extras is null if the caller omitted it, and that null flows into the page
        // data and the request maps.
        data = getIntent().getStringExtra("fundDetail");
        cardId = getIntent().getStringExtra("sfzhm");
        gjjzh = getIntent().getStringExtra("gjjzh");
        tvTitle.setText("公积金详情");
        webView = new BaseWebView(this);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.loadUrl("file:///android_asset/mobile-page/html/service/fund-result.html");
        webView.registerComponents("searchComponents", new DetailComponents());
        llLayout.addView(webView);
    }

    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        if (null != mVolleyUtil && mVolleyUtil.getmCancelWhat() == message.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            SoapResult result = (SoapResult) message.obj;
            switch (message.what) {
                case 36872://公积金贷款
                    isFirstThree = false;
                    Log.d("zdh", String.valueOf(result.getData()));
                    if (result.isFlag()) {
                        // The reply payload is passed to the page function named by
                        // result.getJsMethod().
                        webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
                    } else {
                        BaseToast.showToastNotRepeat(this, result.getErrorName(), 2000);
                    }
                    break;

                case 1040:
                    isFirstTwo = false;
                    if (result.isFlag()) {
                        webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
                    } else {
                        BaseToast.showToastNotRepeat(this, result.getErrorName(), 2000);
                    }
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * Builds a paged balance request keyed by the fund account. Example: the page sends
     * foundBalance with ["1","10"], which becomes params
     * {"ZGGJJZH":gjjzh,"currentPageNo":"1","pageSize":"10","flag":"0"}; key order is not fixed
     * because the map is a HashMap.
     */
    private void requestdatatList(String jsmethod, String currentPage, String pageSize) {

        Map<String, String> activityDadataMap = new HashMap<>();
        activityDadataMap.put("ZGGJJZH", gjjzh);
        activityDadataMap.put("currentPageNo", currentPage);
        activityDadataMap.put("pageSize", pageSize);
        activityDadataMap.put("flag", "0");
        Map<String, String> requestdata = new HashMap<>();
        requestdata.put("params", new Gson().toJson(activityDadataMap));
        Map<String, String> map = CommUtil.requestData(false, "cc80f1799a4e46e1aff801af0c8c5020", requestdata, getApplicationContext());
        // The two calls differ only in the fifth argument: true before the first balance reply,
        // false after it.
        if (isFirstTwo) {
            mVolleyUtil.init("", map, 1040, 1, true, false, "加载中...", jsmethod);
        } else {
            mVolleyUtil.init("", map, 1040, 1, false, false, "加载中...", jsmethod);
        }

    }

    /**
     * The loan list is keyed by the ID number instead of the account and carries no flag field;
     * the first-call switch mirrors the balance request using isFirstThree.
     */
    private void requestloanList(String jsmethod, String currentPage, String pageSize) {
        Map<String, String> activityDadataMap = new HashMap<>();
        activityDadataMap.put("GMSFHM", cardId);
        activityDadataMap.put("currentPageNo", currentPage);
        activityDadataMap.put("pageSize", pageSize);

        Map<String, String> requestdata = new HashMap<>();
        requestdata.put("params", new Gson().toJson(activityDadataMap));
        Map<String, String> map = CommUtil.requestData(false, "c2c0b5e815144ca283486b5962a96b74", requestdata, getApplicationContext());

        if (isFirstThree) {
            mVolleyUtil.init("", map, 36872, 1, true, false, "加载中...", jsmethod);
        } else {
            mVolleyUtil.init("", map, 36872, 1, false, false, "加载中...", jsmethod);
        }
    }

    public class DetailComponents extends AbsComponents {

        @Override
        protected void onInit(Context ctx, BrowserCore browserCore) {

        }

        @Override
        protected ComponentsResult onExec(String action, final String callBackMethod, JSONArray params) throws Exception {
            // Gson serializes the String field as a JSON string literal, so the page receives the
            // detail as an escaped string rather than an object. For example, {"a":1} arrives as
            // "{\"a\":1}", and a null field arrives as null.
            if ("foundDetail".equals(action)) {
                Map<String, String> dateMap = new HashMap<>();
                dateMap.put("data", data);
                Log.d("ssss", String.valueOf(data));
                Log.d("ccc", new Gson().toJson(data));
                webView.loadFrameJavaScript("", new Gson().toJson(data), callBackMethod);
            }
            if ("foundLoan".equals(action)) {
                // The page must send at least two elements, the page number and the page size;
                // with fewer, getString throws and no request is made.
                String currentpage = params.getString(0);
                String pageSize = params.getString(1);
                requestloanList(callBackMethod, currentpage, pageSize);

            }
            if ("foundBalance".equals(action)) {
                String currentpage = params.getString(0);
                String pageSize = params.getString(1);
                requestdatatList(callBackMethod, currentpage, pageSize);
            }
            if("repayDetail".equals(action)){
                // This local variable shadows the data field; only the page's first parameter is
                // forwarded, with the ID number passed as GMSFZ.
                String data = params.getString(0);
                Intent intent = new Intent(ReserveFundsQueryResultActivity.this,FundLoanDetailActvity.class);
                intent.putExtra("funddetail",data);
                intent.putExtra("GMSFZ",cardId);
               startActivity(intent);
            }
            // Returns null for every action, matched or not; replies reach the page only through
            // loadFrameJavaScript.
            return null;
        }
    }
}
