// Stand-in for mobileXCorebusiness' BaseWebView: a WebView with JavaScript on, where registered components are the page's bridge objects.
package com.iflytek.mobileXCorebusiness.browserFramework.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

public class BaseWebView extends WebView {

    private final BrowserCore browserCore = new BrowserCore();

    @SuppressLint("SetJavaScriptEnabled")
    public BaseWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    /** Exposes the component to the page's JavaScript as the object window[name] (its exec method). */
    @SuppressLint("JavascriptInterface")
    public void registerComponents(String name, AbsComponents components) {
        components.init(getContext(), browserCore);
        addJavascriptInterface(components, name);
    }

    /** Calls the page function jsMethod with data as its argument text (data is JSON or a JS literal). */
    public void loadFrameJavaScript(String frame, String data, String jsMethod) {
        loadJavaScript(jsMethod + "(" + (data == null ? "" : data) + ")");
    }

    /** Runs the script on the page (on the main thread). */
    public void loadJavaScript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }
}
