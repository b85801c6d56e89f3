/*
 * Shows one query result page. It loads the page URL from the "url" extra into a BaseWebView and
 * keeps the "content" extra in data. The page then calls the RuralCooperationResultComponents
 * bridge with action "data", and the stored string is pushed back to the page's callback. If
 * either extra is blank, a toast is shown and the matching field stays null.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class RuralCooperationResultActivity extends BaseActivity {
    @ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout backLl;
    @ViewInject(id = R.id.tv_title)
    private TextView titleTv;
    @ViewInject(id = R.id.ll_web_layout)
    private LinearLayout llLayout;
    private BaseWebView webView;
    /**
     * Set only from a non-blank "url" extra, and null otherwise.
     */
    private String url;
    /**
     * Raw result text from the "content" extra, kept until the page asks for it.
     */
    private String data;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.web_layout);
        this.titleTv.setText("新农合查询");
        Intent intent = this.getIntent();
        // Blank and missing extras are both caught by isNotBlank, so no empty string reaches url.
        if (StringUtils.isNotBlank(intent.getStringExtra("url"))) {
            this.url = intent.getStringExtra("url");
        } else {
            BaseToast.showToastNotRepeat(this, "地址为空", 2000);
        }

        if (StringUtils.isNotBlank(intent.getStringExtra("content"))) {
            this.data = intent.getStringExtra("content");
        } else {
            BaseToast.showToastNotRepeat(this, "数据为空", 2000);
        }

        this.webView = new BaseWebView(this);
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // Loads whatever url holds at this point, which is null if the extra was blank.
        this.webView.loadUrl(this.url);
        // The result page must use this component name to request its data.
        this.webView.registerComponents("RuralCooperationResultComponents", new RuralCooperationResultActivity.RuralCooperationResultComponents());
        this.llLayout.addView(this.webView);
    }

    /**
     * There is no break after onBackPressed, but the empty default makes the fall-through
     * harmless.
     */
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ll_back:
                this.onBackPressed();
            default:
        }
    }

    /**
     * Detaches the WebView before destroying it, in the same way as the query screen.
     */
    protected void onDestroy() {
        if(this.webView != null) {
            if(this.llLayout != null) {
                this.llLayout.removeView(this.webView);
            }

            this.webView.removeAllViews();
            this.webView.destroy();
        }

        super.onDestroy();
    }

    public class RuralCooperationResultComponents extends AbsComponents {
        public RuralCooperationResultComponents() {
        }

        /**
         * For action "data", wraps the stored text in a one-element array and calls jsMethod. For
         * example, if data is "abc", the page receives [{"data":"abc"}], and a null data gives
         * [{}] because Gson skips null values.
         */
        protected ComponentsResult onExec(String action, String jsMethod, JSONArray arg) throws Exception {
            if("data".equals(action)) {
                List list = new ArrayList();
                HashMap<String, String> map2 = new HashMap();
                map2.put("data", RuralCooperationResultActivity.this.data);
                list.add(map2);
                Log.d("devlog", new Gson().toJson(list));
                RuralCooperationResultActivity.this.webView.loadFrameJavaScript("", new Gson().toJson(list), jsMethod);
            }

            return null;
        }

        protected void onInit(Context context, BrowserCore core) {
        }
    }
}
