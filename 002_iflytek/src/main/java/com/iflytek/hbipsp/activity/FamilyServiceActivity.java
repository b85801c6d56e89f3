/*
 * Opens a web page in a BaseWebView inside the screen's layout, taking the address from the
 * launching Intent. A non-blank "PushMessage" extra is parsed with Gson, and its action parameter
 * "url" is used if it is a string. Otherwise the plain "url" extra is used. Only with a non-blank
 * address is the view given a FamilyComponents bridge, loaded and attached; otherwise the layout
 * stays empty. onDestroy detaches and destroys the view, and the bridge lets the page trigger back
 * navigation.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.PushMessage;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import org.json.JSONArray;

public class FamilyServiceActivity extends BaseActivity {

    public static final String TAG = FamilyServiceActivity.class.getSimpleName();
    @ViewInject(id = R.id.family_service_web_view)
    private LinearLayout webLayout;
    private BaseWebView webView;
    private String url;
    private SmartCityApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_service);
        webView = new BaseWebView(this);
        application = (SmartCityApplication) getApplicationContext();
        Intent intent = getIntent();
        if (intent != null) {
            String data = intent.getStringExtra(
                    "PushMessage");
            if (StringUtils.isNotBlank(data)) {
                PushMessage pm = new Gson()
                        .fromJson(data,
                                PushMessage.class);
                // If "url" is absent or not a String, url stays null and nothing is loaded.
                Object obj = pm.getActionParam().get("url");
                if (obj instanceof String) {
                    url = (String) obj;
                    Log.d(TAG, url);
                }
            } else {
                url = intent.getStringExtra("url");
            }
        }
        if (StringUtils.isNotBlank(url)) {
            // The bridge is registered before loadUrl, so the page can reach it as soon as it
            // loads.
            webView.registerComponents("FamilyComponents",
                    new FamilyComponents());
            webView.removeJavascriptInterface("searchBoxJavaBridge_"); // 使用webkit内核存在安全漏洞
            webView.loadUrl(url);
            webLayout.addView(webView);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            if (webLayout != null) {
                // Detached from its parent before destroy so the layout no longer holds a
                // destroyed view.
                webLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    public class FamilyComponents extends AbsComponents {

        @Override
        protected void onInit(Context context,
                              BrowserCore browserCore) {

        }

        @Override
        protected ComponentsResult onExec(String action,
                                          String callBackMethod, JSONArray params)
                throws Exception {
            Log.d(TAG, action);
            if (StringUtils.isEquals("back", action)) {
                // Any action other than "back" is only logged; null is returned in every case.
                FamilyServiceActivity.this.onBackPressed();
            }
            return null;
        }

    }

}
