/*
 * Shows the driver-detail asset page in a WebView. The page receives the JSON string from the
 * "driverDetail" extra through the DetailComponents bridge: whatever action the page calls, the
 * data goes back to its callback.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import org.json.JSONArray;

public class DriverDetailActivity extends BaseActivity{
    @ViewInject(id=R.id.about_back,listenerName="onClick",methodName="onClick")
    private LinearLayout back;
    @ViewInject(id=R.id.title_txt)
    private TextView title_txt;
    private BaseWebView webView;
    private LinearLayout webLayout;
    String data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_query);
        webView = new BaseWebView(this);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.loadUrl("file:///android_asset/mobile-page/html/driver-detail.html");
        webView.registerComponents("DetailComponents", new DetailComponents());
        webLayout = (LinearLayout) findViewById(R.id.type_web_view);
        webLayout.addView(webView);
        title_txt.setText("驾驶人信息查询");
        // Read after the page starts loading; it is used only when the page later calls the
        // bridge.
        data = getIntent().getStringExtra("driverDetail");
    }

    public void onClick(View view){
        switch(view.getId()){
            case R.id.about_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public class DetailComponents extends AbsComponents {

        @Override
        protected void onInit(Context ctx, BrowserCore browserCore) {
        }

        @Override
        protected ComponentsResult onExec(String action, String callBackMethod,JSONArray params) throws Exception {
            // data is a String, so Gson turns it into a JSON string literal: {"a":1} is delivered
            // as "{\"a\":1}", which the page must parse again. A missing extra arrives as null.
            webView.loadFrameJavaScript("", new Gson().toJson(data),
                    callBackMethod);
            return null;
        }
    }
}
