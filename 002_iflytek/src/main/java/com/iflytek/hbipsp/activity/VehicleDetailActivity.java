/*
 * Shows one vehicle query result in a bundled HTML page. onCreate builds a BaseWebView, loads the
 * vehicle-detail page, registers DetailComponents and keeps the result text from the
 * "vehicleDetail" extra. Whenever the page calls the component, onExec sends that stored text to
 * the page's named callback. The back control behaves like the system back key.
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

public class VehicleDetailActivity extends BaseActivity{

    @ViewInject(id = R.id.about_back, listenerName ="onClick" ,methodName ="onClick")
    private LinearLayout back;
    @ViewInject(id = R.id.title_txt)
    private TextView title_txt;

    private LinearLayout webLayout;
    private BaseWebView webView;
    String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_query);

        webView = new BaseWebView(this);
        // Removing the "searchBoxJavaBridge_" interface keeps page scripts from reaching an object
        // under that name.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.loadUrl("file:///android_asset/mobile-page/html/vehicle-detail.html");

        webView.registerComponents("DetailComponents", new DetailComponents());

        webLayout = (LinearLayout) this.findViewById(R.id.type_web_view);
        webLayout.addView(webView);
        title_txt.setText("机动车信息查询");

        // data is set here in onCreate, and DetailComponents reads it only when the page calls in.
        data = getIntent().getStringExtra("vehicleDetail");



    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.about_back:
                onBackPressed();
                break;
            default:break;
        }
    }


    public class DetailComponents  extends AbsComponents {

        @Override
        protected void onInit(Context ctx, BrowserCore browserCore) {

        }

        @Override
        protected ComponentsResult onExec(String action, String callBackMethod, JSONArray params) throws Exception {
            // data is encoded again with Gson, so the page receives a quoted string: {"a":1}
            // arrives as "{\"a\":1}", and a null data arrives as null. The action and params
            // arguments are ignored.
            webView.loadFrameJavaScript("", new Gson().toJson(data), callBackMethod);
            return null;
        }
    }
}
