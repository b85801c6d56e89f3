/*
 * Shows the user's credit record in a bundled HTML page, loaded into a web view that is built in
 * code. The page calls a component registered as "CreditComponents". Its "headData" action is
 * answered at once with the account's head address. Its "data" action starts a POST whose reply
 * reaches handleMessage with message code 4097 and is forwarded to the page function named in the
 * original call. The account is looked up by the application's userId in onCreate, before the page
 * loads, and both paths read it.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/*信用记录页面*/
public class CreditRecordActivity extends BaseActivity implements Handler.Callback {
    @ViewInject(id = R.id.back, methodName = "onClick", listenerName = "onClick")
    private LinearLayout back;

    private BaseWebView webView;

    private LinearLayout webLayout;

    /**
     * Created in onCreate with this activity as its callback, so request replies are handled in
     * handleMessage.
     */
    private Handler handler;
    private SmartCityApplication application;
    private AccountDao accountDao;

    /**
     * Looked up once in onCreate; it supplies the id number and name sent in the request and the
     * head address returned to the page.
     */
    private Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_record);
        handler = new Handler(this);
        accountDao = new AccountDao(this);
        application = (SmartCityApplication) getApplication();
        account = accountDao.getAccountByUserId(application.getString("userId"));
        webView = new BaseWebView(this);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // The component is registered before the page loads so its first script calls are served.
        webView.registerComponents("CreditComponents", new CreditComponents());
        webLayout = (LinearLayout) findViewById(R.id.detail_webview_layout);
        webLayout.addView(webView);
        webView.loadUrl("file:///android_asset/mobile-page/html/credit-record.html");
    }

    private void getCreditRecord(String jsMethod) {
        Map<String, String> dataMap = new HashMap<String, String>();
        // The same id number and the same name fill both the credit-prefixed keys and the
        // s-prefixed keys.
        dataMap.put("creditCode", account.getSfzh());
        dataMap.put("creditName", account.getName());
        dataMap.put("sIdcard", account.getSfzh());
        dataMap.put("sName", account.getName());
        dataMap.put("fromSys", "3");
        dataMap.put("serviceCode", "ZXGRXYBG1001");
        dataMap.put("consumerCode", "YOUR_CONSUMER_CODE");
        dataMap.put("consumerToken", "YOUR_CONSUMER_TOKEN");
        Map<String, String> map = CommUtil.requestData(false, "YOUR_REQUEST_KEY", dataMap, getApplicationContext());
        // Message code 4097 ties this request to handleMessage, and jsMethod is carried along so
        // the reply can go to the page function that asked for it.
        new VolleyUtil(this, "", map, handler, 4097, Request.Method.POST, true, "正在加载，请稍后...", jsMethod).sendCommRequest();
    }

    @Override
    public boolean handleMessage(Message msg) {
        SoapResult result = (SoapResult) msg.obj;
        switch (msg.what) {
            case 4097:
                if (result.isFlag()) {
                    JsonElement je = new JsonParser().parse(result.getData());
                    // A body that is not a JSON object is treated as an empty one, so it neither
                    // reaches the page nor shows a toast. Only a flag of true sends the raw body
                    // to the page.
                    JsonObject jo = je.isJsonObject() ? je.getAsJsonObject() : new JsonObject();
                    if (jo.has("flag") && jo.get("flag").getAsBoolean()) {
                        webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
                    } else {
                        if (jo.has("msg")) {
                            BaseToast.showToastNotRepeat(this, jo.get("msg").getAsString(), 2000);
                        }
                    }
                } else {
                    // A failed request shows its error name as a toast for 2000 ms.
                    BaseToast.showToastNotRepeat(this, result.getErrorName(), 2000);
                }
                break;
        }
        // Returning false lets Handler.handleMessage run as well, and a plain Handler does nothing
        // there.
        return false;
    }

    public class CreditComponents extends AbsComponents {
        @Override
        protected void onInit(Context context, BrowserCore browserCore) {
        }

        @Override
        protected ComponentsResult onExec(String action, String callBackMethod, JSONArray params) throws Exception {
            ComponentsResult result = null;
            // 页面调用data时请求信用记录
            if (StringUtils.isEquals("data", action)) {
                // Returns null at once; the record reaches the page later, through callBackMethod
                // from handleMessage.
                getCreditRecord(callBackMethod);
            }
            // 页面调用headData时返回头像地址
            if (StringUtils.isEquals("headData", action)) {
                List<String> pictures = new ArrayList<String>();
                pictures.add(account.getHeadAddress());
                // The head address is wrapped in a list and serialized by Gson, which gives a JSON
                // array holding one string.
                result = new ComponentsResult(new JSONArray(new Gson().toJson(pictures)));
            }
            return result;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the web view from its layout and destroys it before super.onDestroy.
        if (webView != null) {
            if (webLayout != null) {
                webLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The back row behaves like the system back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
