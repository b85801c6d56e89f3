// Stand-in for mobileXCorebusiness' BaseWebViewActivity: a BaseActivity whose init(layout, container) puts a BaseWebView in the container.
package com.iflytek.mobileXCorebusiness.browserFramework.base;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.iflytek.android.framework.base.BaseActivity;

public class BaseWebViewActivity extends BaseActivity {

    protected Context context;

    protected BaseWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    protected void init(int layoutResID, int containerId) {
        setContentView(layoutResID);
        webView = new BaseWebView(this);
        ViewGroup container = (ViewGroup) findViewById(containerId);
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
