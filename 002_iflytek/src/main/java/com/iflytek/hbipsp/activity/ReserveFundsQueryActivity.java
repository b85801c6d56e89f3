/*
 * Hosts a local HTML form in a web view where the user enters an ID number and a fund account; the
 * page calls back into the activity through a component registered as searchComponents. On the
 * "data" action, WebComponents saves both identifiers and requestFund sends the page's JSON
 * through VolleyUtil with message code 16404. VolleyUtil delivers the reply to handleMessage
 * through mHandler. On success that opens ReserveFundsQueryResultActivity with the raw data and
 * both identifiers; otherwise it shows the server's error text.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.L;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReserveFundsQueryActivity extends BaseActivity implements Handler.Callback {

    @ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout llBack;
    @ViewInject(id = R.id.tv_title)
    private TextView tvTitle;
    private BaseWebView webView;
    @ViewInject(id = R.id.ll_web_layout)
    private LinearLayout llLayout;
    private Handler mHandler;
    private VolleyUtil mVolleyUtil;
    private String Method;
    private String cardId;
    private String gjjzh;
    @ViewInject(id = R.id.cdsv_data, listenerName = "onClick", methodName = "onClick")
    private CustomDataStatusView statusView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        // The handler is created before VolleyUtil, which is given it to deliver replies.
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        tvTitle.setText("公积金查询");
        webView = new BaseWebView(this);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.loadUrl("file:///android_asset/mobile-page/html/service/fund-search.html");
        // The page reaches WebComponents under this name.
        webView.registerComponents("searchComponents",new WebComponents());
        llLayout.addView(webView);
    }

    @Override
    public boolean handleMessage(Message message) {
        // When the message code equals VolleyUtil's cancel marker, the message is dropped and the
        // marker is reset to -1, so later replies with that code are handled.
        if (null != mVolleyUtil && mVolleyUtil.getmCancelWhat() == message.what) {
            mVolleyUtil.setmCancelWhat(-1);
        }else{
            SoapResult result = (SoapResult) message.obj;
            switch (message.what) {
                case 16404://公积金查询
                    // A null result ends the case silently, with no toast.
                    if (result != null) {
                        if (result.isFlag()) {
                            Intent intent = new Intent(ReserveFundsQueryActivity.this,ReserveFundsQueryResultActivity.class);
                            intent.putExtra("fundDetail",result.getData().toString());
                            intent.putExtra("sfzhm",cardId);
                            intent.putExtra("gjjzh",gjjzh);
                           startActivity(intent);
                        } else {
                            BaseToast.showToastNotRepeat(this, result.getErrorName(), 2000);
                        }
                    }
                default:
                    break;
            }

        }

        return false;
    }

    private void requestFund(JSONObject json) {
        Map<String, String> requestdata = new HashMap<>();
        // The whole JSON object from the page, ID number and account included, is sent as the
        // single "params" string.
        requestdata.put("params", json.toString());
        Map<String, String> map = CommUtil.requestData(false, "deaf354d5b81420288569928d438eeba", requestdata, getApplicationContext());
        mVolleyUtil.init("", map, 16404, 1, true, false, "加载中...");
    }

    /**
     * Only back is handled; clicks routed here from statusView do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.onBackPressed();
                break;
        }
    }
    public class WebComponents extends AbsComponents {


        @Override
        protected void onInit(Context ctx, BrowserCore browserCore) {

        }

        @Override
        protected ComponentsResult onExec(String action, String callBackMethod, JSONArray params) throws Exception {
            L.d("action:" + action + ", callBackMethod:" + callBackMethod + ", params:" + params.toString());
            // Only the "data" action is handled, and null is returned for every action. getString
            // throws if GMSFHM or GJJGRZH is missing, and the exception leaves onExec through its
            // throws clause before any request is sent.
            if ("data".equals(action)) {
                Method = callBackMethod;
                JSONObject json = params.getJSONObject(0);
                String SFZH = json.getString("GMSFHM");
                gjjzh=json.getString("GJJGRZH");
                cardId=SFZH;
                requestFund(json);

            }
            return null;

        }
    }
    @Override
    protected void onDestroy() {
        // The web view is detached from its parent and cleared before destroy, and all of this
        // runs before super.onDestroy.
        if(webView!=null){
            if(llLayout!=null){
                llLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
