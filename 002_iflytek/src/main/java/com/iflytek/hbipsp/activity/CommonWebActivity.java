/*
 * Shows a web page whose URL and title come from the "linkUrl" and "title" intent extras, and
 * hides the web view when no URL is given. The page talks back through a component registered as
 * "formComponent". Its "goback" action closes the activity, and "data" answers the page's callback
 * with the current latitude and longitude as a JSON object of strings. onDestroy detaches the web
 * view from its container and destroys it.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebViewActivity;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class CommonWebActivity extends BaseWebViewActivity implements View.OnClickListener{
    private String commonTitle = "";
    private String commonLink = "";
    @ViewInject(id = R.id.commonweb_btnBack, methodName = "onClick", listenerName = "onClick")
    private LinearLayout share_back;
    @ViewInject(id = R.id.common_title)
    private TextView title;
    private SmartCityApplication mApplication;
    @ViewInject(id = R.id.commonwebLinearlayout)
    private LinearLayout commonwebLinearlayout;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_commonweb, R.id.commonwebLinearlayout);
        mApplication = (SmartCityApplication) getApplication();
        // A blank title leaves the layout's default text in place.
        if(StringUtils.isNotBlank(getIntent().getStringExtra("title"))){
            commonTitle = getIntent().getStringExtra("title");
            title.setText(commonTitle);
        }
        if(StringUtils.isNotBlank(getIntent().getStringExtra("linkUrl"))){
            commonLink = getIntent().getStringExtra("linkUrl");
            Log.e("淮北详情连接", commonLink);
            // Removes any JavaScript interface named searchBoxJavaBridge_, and registers the
            // bridge before loadUrl so the page can reach formComponent from its first script.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.registerComponents("formComponent", new BackComponents());
            loadUrl(commonLink);
        }else{
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonweb_btnBack:
                finish();
                break;
            default:
                break;
        }
    }

    public class BackComponents extends AbsComponents {
        @Override
        protected void onInit(Context context, BrowserCore browserCore) {
        }

        @Override
        protected ComponentsResult onExec(String action, String callBackMethod, JSONArray params) throws Exception {
            // The two checks are independent, and onExec always returns null, so the page gets its
            // answer only through the callback.
            if (action.equals("goback")) {
                finish();
            }
            // 页面调用data时回传定位信息
            if (StringUtils.isEquals("data", action)) {
                // Coordinates are sent as strings, for example
                // {"latitude":"1.5","longitude":"2.5"}, to the page method named by
                // callBackMethod.
                BDLocation bdLocation = mApplication.getBdLocation(true);
                String latitude = String.valueOf(bdLocation.getLatitude());
                String longitude = String.valueOf(bdLocation.getLongitude());
                Map<String, String> map = new HashMap<String, String>();
                map.put("latitude", latitude);
                map.put("longitude", longitude);
                webView.loadFrameJavaScript("", new Gson().toJson(map), callBackMethod);
            }

            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // The view is removed from its parent before destroy so the layout does not keep a
        // destroyed WebView; super runs last.
        if (webView != null) {
            if(commonwebLinearlayout != null){
                commonwebLinearlayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
