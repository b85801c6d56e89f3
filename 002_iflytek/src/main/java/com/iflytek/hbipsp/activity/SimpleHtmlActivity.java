/*
 * Shows a page from the "url" intent extra in a web view added to the layout, with the "title"
 * extra as the header when it is not blank. initViews builds and loads the web view, registers a
 * bridge component and wires the status view as a retry. The retry hides the status view, shows
 * the web layout and loads the same url again. The back button finishes the activity, and
 * onDestroy detaches and destroys the web view.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import org.json.JSONArray;

/**
 * 加载简单HTML页面Activity
 */
public class SimpleHtmlActivity extends BaseActivity {

    // 日志标签
    private static final String TAG = SimpleHtmlActivity.class.getSimpleName();

    @ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout mBackLL;

    @ViewInject(id = R.id.tv_title)
    private TextView mTitleTV;

    @ViewInject(id = R.id.cdsv_data)
    private CustomDataStatusView statusView;

    @ViewInject(id = R.id.detail_webview_layout)
    private LinearLayout webLayout;

    private BaseWebView webView;

    private Context activity;

    private SmartCityApplication application;

    /**
     * Starts empty but is replaced by the url extra whenever an intent exists, so it is null if
     * that extra is missing. The retry click reuses this value.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sample_html);

        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        activity = this;
        application = (SmartCityApplication) activity.getApplicationContext();
        Intent intent = getIntent();
        // Stays empty when there is no intent, so the header keeps its layout text.
        String title = "";
        if (intent != null) {
            url = intent.getStringExtra("url");
            title= intent.getStringExtra("title");
        }

        if(StringUtils.isNotBlank(title)) {
            mTitleTV.setText(title);
        }

        webView = new BaseWebView(activity);
        // Removed before loadUrl, so the first page already loads without that interface.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.loadUrl(url);
        // Registered after loading starts, under "HomeComponents". The component answers every
        // action with null.
        webView.registerComponents("HomeComponents", new homeComponents());

        webLayout.addView(webView);

        // Retry path: hiding the status view and showing the layout before reloading puts the web
        // view back on screen for the new load.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.setVisibility(View.GONE);
                webLayout.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
            }
        });
    }

    /**
     * The back view's ViewInject annotation names this method as its click handler, even though
     * the class does not implement View.OnClickListener.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Both null checks let teardown run even if initViews did not finish building the views.
        if (webView != null) {
            if (webLayout != null) {
                webLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 提供js调用action的封装接口
     */
    public class homeComponents extends AbsComponents {
        @Override
        protected ComponentsResult onExec(String action, String callBackMethod, JSONArray params) throws Exception {
            return null;
        }

        @Override
        protected void onInit(Context ctx, BrowserCore browserCore) {
        }
    }
}
