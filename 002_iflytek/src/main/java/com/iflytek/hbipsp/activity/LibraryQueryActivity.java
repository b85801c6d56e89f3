/*
 * Shows a bundled HTML library-search page in a BaseWebView and connects it to native code through
 * a registered component. The page's script calls BaseComponents.onExec. A "data"/"libraryName"
 * call sends a server query, and handleMessage pushes the result back into the page with
 * loadFrameJavaScript. A "click"/"libraryQuery" call opens QueryResultActivity with the search
 * text, but only while the network is connected. onDestroy takes down the web view and clears
 * pending handler work so that no late reply reaches a destroyed page.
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

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.L;
import com.iflytek.hbipsp.util.NetStateUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 图书馆查询
 */
public class LibraryQueryActivity extends BaseActivity implements Handler.Callback {
    @ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout llBack;
    @ViewInject(id = R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(id = R.id.ll_web_layout)
    private LinearLayout llLayout;

    private VolleyUtil mVolleyUtil;
    private Handler mHandler;
    private BaseWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        tvTitle.setText("图书馆查询");

        // The web view is built in code and added to llLayout rather than inflated from the
        // layout. The component is registered under the name "BaseComponents".
        webView = new BaseWebView(this);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.loadUrl("file:///android_asset/mobile-page/services/library-search.html");
        webView.registerComponents("BaseComponents", new BaseComponents());
        llLayout.addView(webView);
    }

    //查询图书馆列表
    private void queryLibraryName(String name, String callBack) {
        // The name is wrapped as a JSON object and sent as the "params" value. For example, name
        // "X" becomes params = {"TSGMC":"X"}.
        Map<String, String> dataMap1 = new HashMap<>();
        dataMap1.put("TSGMC", name);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("params", new Gson().toJson(dataMap1));
        Map<String, String> map = CommUtil.requestData(false, "0dca8cfd1b2b410aabbd44fc1abf899d", dataMap, getApplicationContext());

        // callBack is the script function name received in onExec. handleMessage later runs
        // whatever function soapResult.getJsMethod() names.
        mVolleyUtil.init("", map, 12360, 1, false, false, "正在查询，请稍后...", callBack);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Replies matching VolleyUtil's cancel code are ignored once, and the code is then reset
        // to -1.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            SoapResult soapResult = (SoapResult) msg.obj;
            switch (msg.what) {
                case 12360://图书馆列表
                    // Only successful replies reach the page, and a failure sends nothing back to
                    // the script. webView is null after onDestroy.
                    if (soapResult.isFlag() && webView != null) {
                        webView.loadFrameJavaScript("", soapResult.getData(), soapResult.getJsMethod());
                    }
                    break;
            }
        }
        return false;
    }

    public class BaseComponents extends AbsComponents {
        @Override
        protected void onInit(Context context, BrowserCore browserCore) {

        }

        /**
         * js 调用android方法
         */
        @Override
        protected ComponentsResult onExec(String action, String callBackMethod, JSONArray params) throws Exception {
            // params is dereferenced here, so onExec assumes the script always passes an array.
            L.d("action:" + action + ", callBackMethod:" + callBackMethod + ", params:" + params.toString());
            // Dispatch is on action and then on params[0]. An unmatched pair does nothing, and
            // every path returns null.
            if ("data".equals(action)) {
                // A missing index makes getString throw JSONException, which leaves onExec through
                // its throws clause.
                String type = params.getString(0);
                if ("libraryName".equals(type)) {
                    String name = params.getString(1);
                    queryLibraryName(name, callBackMethod);
                }
            } else if ("click".equals(action)) {
                String type = params.getString(0);
                if ("libraryQuery".equals(type)) {
                    // The connectivity check guards only the click path; the data query is sent
                    // without it.
                    if (!NetStateUtil.isNetworkConnected(LibraryQueryActivity.this)) {
                        BaseToast.showToastNotRepeat(LibraryQueryActivity.this, "网络未连接，请先连接网络！", 2000);
                    } else {
                        Intent intent = new Intent(LibraryQueryActivity.this, QueryResultActivity.class);
                        intent.putExtra("url", "file:///android_asset/mobile-page/services/search-results.html");
                        // params[1] is the search text, passed on together with the results page
                        // URL and the title.
                        intent.putExtra("content", params.getString(1));
                        intent.putExtra("title", "图书馆查询");
                        startActivity(intent);
                    }

                }

            }
            return null;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Going back uses onBackPressed, so any back handling in the base class still
                // applies.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        if (webView != null) {
            if (llLayout != null) {
                llLayout.removeView(webView);
            }
            // The view is detached from its parent before destroy, and the field is nulled so that
            // handleMessage skips it.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (mHandler != null) {
            // A null token removes every pending callback and message on this Handler, so no
            // queued reply reaches handleMessage after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
