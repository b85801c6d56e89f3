/*
 * Hosts a local HTML query page in a BaseWebView and answers the page's bridge calls through
 * RuralCooperationComponents. Option actions open a RadioPopupWindow, and the chosen item is sent
 * back to a named JavaScript callback. Query actions post a network request through VolleyUtil.
 * Each reply arrives on mHandler under its own message code: 4097 for family, 4098 for outpatient
 * and 4099 for hospital. handleMessage then opens RuralCooperationResultActivity with a
 * result-page URL and the returned data, or shows a toast. isCanJump is the shared gate: a query
 * action clears it and handleMessage sets it again, so further query actions are ignored until the
 * pending reply has been handled.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.customview.RadioPopupWindow;
import com.iflytek.hbipsp.domain.RadioBean;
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

public class RuralCooperationActivity extends BaseActivity implements Handler.Callback {
    /**
     * Holds the most recently created popup so that onBackPressed can dismiss it; it is null until
     * the first option action arrives.
     */
    private RadioPopupWindow radioPopupWindow;

    @ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout backLl;
    @ViewInject(id = R.id.tv_title)
    private TextView titleTv;
    @ViewInject(id = R.id.ll_web_layout)
    private LinearLayout llLayout;
    /**
     * Created in onCreate and destroyed in onDestroy; SelectImp also uses it to call back into the
     * page.
     */
    private BaseWebView webView;
    /**
     * Delivers VolleyUtil replies to handleMessage; because it is built on the main thread, the
     * isCanJump reset runs there.
     */
    private Handler mHandler;
    // Blocks further queries until the pending response has been handled
    private volatile boolean isCanJump = true;

    public RuralCooperationActivity() {
        this.radioPopupWindow = null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.web_layout);
        this.titleTv.setText("新农合查询");
        // The zoom and text-size settings keep the local page at a fixed scale, whatever zoom
        // defaults BaseWebView has.
        this.webView = new BaseWebView(this);
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        this.webView.loadUrl("file:///android_asset/mobile-page/html/newcms.html");
        // The page reaches onExec through the name given here, so renaming it breaks every bridge
        // call from the HTML.
        this.webView.registerComponents("RuralCooperationComponents", new RuralCooperationComponents());
        this.llLayout.addView(this.webView);
        // The query methods hand mHandler to VolleyUtil, so no query can be sent before onCreate
        // has reached this line.
        this.mHandler = new Handler(this);
    }

    /**
     * Puts the four inputs into a map and serializes it with Gson into one JSON string under the
     * "params" key. CommUtil.requestData then wraps that with this query's constant. The reply
     * comes back to handleMessage as code 4097, and a loading dialog shows while the request runs.
     */
    private void getFamilyInfo(String name, String id, String type, String cardNo) {
        Map _p = new HashMap();
        // The ID is upper-cased, so a trailing "x" is sent as "X"; a null id throws here, before
        // any request is made.
        _p.put("GMSFHM", id.toUpperCase());
        _p.put("YLZH", cardNo);
        _p.put("HZXM", name);
        _p.put("type", type);
        Map params = new HashMap();
        params.put("params", new Gson().toJson(_p));
        Map _prm = CommUtil.requestData(false, "8d8a8d67c31e4bc7b4dc2f5cd5dbb9b2", params, this.getApplicationContext());
        VolleyUtil requestJob = new VolleyUtil(this, "", _prm, this.mHandler, 4097, 1, true, "正在加载，请稍后...");
        requestJob.sendRequest();
    }

    /**
     * Works like getFamilyInfo, but the inner JSON has no "type" key, the date goes under MZRQ,
     * and the reply code is 4098.
     */
    private void getOutPatientInfo(String name, String date, String cardNo) {
        Map _p = new HashMap();
        _p.put("MZRQ", date);
        _p.put("YLZH", cardNo);
        _p.put("HZXM", name);
        Map params = new HashMap();
        params.put("params", new Gson().toJson(_p));
        Map _prm = CommUtil.requestData(false, "47fca7db34374cdd9493928b5b323b4f", params, this.getApplicationContext());
        VolleyUtil requestJob = new VolleyUtil(this, "", _prm, this.mHandler, 4098, 1, true, "正在加载，请稍后...");
        requestJob.sendRequest();
    }

    /**
     * Works like getFamilyInfo, with the date under ZYRQ and reply code 4099.
     */
    private void getHospitalInfo(String name, String date, String type, String cardNo) {
        Map _p = new HashMap();
        _p.put("ZYRQ", date);
        _p.put("YLZH", cardNo);
        _p.put("HZXM", name);
        _p.put("type", type);
        Map params = new HashMap();
        params.put("params", new Gson().toJson(_p));
        Map _prm = CommUtil.requestData(false, "010d2ddc1cc94adb95b7c833ede85521", params, this.getApplicationContext());
        VolleyUtil requestJob = new VolleyUtil(this, "", _prm, this.mHandler, 4099, 1, true, "正在加载，请稍后...");
        requestJob.sendRequest();
    }

    private void showPopupWindow(String jsMethod, List<RadioBean> itemList) {
        // Hides the soft keyboard so that it does not cover the bottom popup; if nothing has
        // focus, getCurrentFocus returns null, and the exception is caught so the popup still
        // opens.
        try {
            ((InputMethodManager) this.getSystemService("input_method")).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each call builds a new popup and replaces the stored reference; the SelectImp it is
        // given remembers which JavaScript callback receives the choice.
        this.radioPopupWindow = new RadioPopupWindow(this, itemList, new RuralCooperationActivity.SelectImp(jsMethod));
        if (!this.radioPopupWindow.isShowing()) {
            // A freshly inflated copy of the layout serves only as the anchor view for bottom
            // placement.
            View rootview = LayoutInflater.from(this).inflate(R.layout.web_layout, null);
            this.radioPopupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Bound to ll_back through the ViewInject annotation; going through onBackPressed means an
     * open popup is closed before the activity is left.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                this.onBackPressed();
                return;
            default:
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The gate reopens before the switch, so a failed query or an unmatched code still lets
        // the next query go out.
        this.isCanJump = true;
        String errorMsg;
        switch (msg.what) {
            case 4097:
                // msg.obj is cast to SoapResult; any other object type would throw a
                // ClassCastException here.
                SoapResult resultCode1 = (SoapResult) msg.obj;
                if (resultCode1.isFlag()) {
                    Intent intent = new Intent(this, RuralCooperationResultActivity.class);
                    intent.putExtra("url", "file:///android_asset/mobile-page/html/newcms-family.html");
                    // The raw data travels as the "content" extra, and
                    // RuralCooperationResultActivity later hands it to the result page.
                    intent.putExtra("content", resultCode1.getData());
                    this.startActivity(intent);
                } else {
                    // A non-blank server error text is shown as it is; otherwise a generic failure
                    // toast appears for 2000 ms.
                    errorMsg = resultCode1.getErrorName();
                    if (StringUtils.isNotBlank(errorMsg)) {
                        BaseToast.showToastNotRepeat(this, errorMsg, 2000);
                    } else {
                        BaseToast.showToastNotRepeat(this, "查询失败", 2000);
                    }
                }
                break;
            case 4098:
                SoapResult resultCode = (SoapResult) msg.obj;
                if (resultCode.isFlag()) {
                    Intent intent1 = new Intent(this, RuralCooperationResultActivity.class);
                    intent1.putExtra("url", "file:///android_asset/mobile-page/html/newcms-outpatient.html");
                    intent1.putExtra("content", resultCode.getData());
                    this.startActivity(intent1);
                } else {
                    errorMsg = resultCode.getErrorName();
                    if (StringUtils.isNotBlank(errorMsg)) {
                        BaseToast.showToastNotRepeat(this, errorMsg, 2000);
                    } else {
                        BaseToast.showToastNotRepeat(this, "查询失败", 2000);
                    }
                }
                break;
            case 4099:
                SoapResult resultCode2 = (SoapResult) msg.obj;
                if (resultCode2.isFlag()) {
                    Intent intent2 = new Intent(this, RuralCooperationResultActivity.class);
                    intent2.putExtra("url", "file:///android_asset/mobile-page/html/newcms-hosipital.html");
                    intent2.putExtra("content", resultCode2.getData());
                    this.startActivity(intent2);
                } else {
                    errorMsg = resultCode2.getErrorName();
                    if (StringUtils.isNotBlank(errorMsg)) {
                        BaseToast.showToastNotRepeat(this, errorMsg, 2000);
                    } else {
                        BaseToast.showToastNotRepeat(this, "查询失败", 2000);
                    }
                }
        }

        // Returning false lets the Handler's own handleMessage run as well after this callback.
        return false;
    }

    public void onBackPressed() {
        // The first back press only dismisses an open popup, and a second one leaves the activity.
        if (this.radioPopupWindow != null && this.radioPopupWindow.isShowing()) {
            this.radioPopupWindow.dismiss();
        } else {
            super.onBackPressed();
        }

    }

    protected void onDestroy() {
        // The WebView is detached from its parent before destroy(), so the layout never holds a
        // destroyed view.
        if (this.webView != null) {
            if (this.llLayout != null) {
                this.llLayout.removeView(this.webView);
            }

            this.webView.removeAllViews();
            this.webView.destroy();
        }

        super.onDestroy();
    }

    public class RuralCooperationComponents extends AbsComponents {
        /**
         * Dispatches on the action string sent by the page. Only timeClick returns a value
         * directly; the other actions answer later through a popup callback or the Handler, and
         * unknown actions fall through to null.
         */
        protected ComponentsResult onExec(String action, String jsMethod, JSONArray arg) throws Exception {
            Log.d("devlog：", action + ", jsMethod:" + jsMethod);
            List list;
            // Offers two ID types with values "0" and "1"; the first one is marked as selected.
            if ("typeClick".equals(action)) {
                list = new ArrayList();
                RadioBean radioBean = new RadioBean();
                radioBean.setName("医疗卡号");
                radioBean.setValue("0");
                radioBean.setSelected("1");
                list.add(radioBean);
                RadioBean radioBean2 = new RadioBean();
                radioBean2.setName("医疗证号");
                radioBean2.setValue("1");
                list.add(radioBean2);
                RuralCooperationActivity.this.showPopupWindow(jsMethod, list);
            } else if ("timeClick".equals(action)) {
                // Answers at once with a JSON array holding one object with a "time" key, instead
                // of using a callback.
                List list1 = new ArrayList();
                HashMap<String, String> map1 = new HashMap();
                map1.put("time", "2016-01-05");
                list1.add(map1);
                return new ComponentsResult(new JSONArray(new Gson().toJson(list1)));
            } else {
                String type;
                String name;
                String id;
                String cardNo;
                if ("familyClick".equals(action)) {
                    // Reads four string arguments in order (name, id, type, card number); a
                    // JSONArray shorter than that throws from getString.
                    if (isCanJump) {
                        isCanJump = false;
                        name = arg.getString(0);
                        id = arg.getString(1);
                        type = arg.getString(2);
                        cardNo = arg.getString(3);
                        RuralCooperationActivity.this.getFamilyInfo(name, id, type, cardNo);
                    }
                } else if ("outPatientClick".equals(action)) {
                    if (isCanJump) {
                        isCanJump = false;
                        name = arg.getString(0);
                        id = arg.getString(1);
                        cardNo = arg.getString(2);
                        RuralCooperationActivity.this.getOutPatientInfo(name, id, cardNo);
                    }
                } else if ("hospitalClick".equals(action)) {
                    if (isCanJump) {
                        isCanJump = false;
                        name = arg.getString(0);
                        id = arg.getString(1);
                        type = arg.getString(2);
                        cardNo = arg.getString(3);
                        RuralCooperationActivity.this.getHospitalInfo(name, id, type, cardNo);
                    }
                } else if ("hospitalTypeClick".equals(action)) {
                    list = new ArrayList();
                    RadioBean radioBean3 = new RadioBean();
                    radioBean3.setName("住院号");
                    radioBean3.setValue("0");
                    radioBean3.setSelected("1");
                    list.add(radioBean3);
                    RadioBean radioBean4 = new RadioBean();
                    radioBean4.setName("医疗证号");
                    radioBean4.setValue("1");
                    list.add(radioBean4);
                    RuralCooperationActivity.this.showPopupWindow(jsMethod, list);
                }
            }

            return null;
        }

        protected void onInit(Context context, BrowserCore core) {
        }
    }

    /**
     * Callback that the popup calls with the chosen item's name and value.
     */
    public interface ISelect {
        void onSelected(String name, String value);
    }

    /**
     * Binds one popup to the JavaScript method that asked for it, so replies reach the right page
     * callback.
     */
    private class SelectImp implements RuralCooperationActivity.ISelect {
        private String jsMethod;

        public SelectImp(String jsMethod) {
            this.jsMethod = jsMethod;
        }

        /**
         * Sends the choice as a two-element array. For example, choosing name N with value "1"
         * calls jsMethod with [{"name":"N"},{"value":"1"}].
         */
        public void onSelected(String name, String value) {
            List list = new ArrayList();
            HashMap<String, String> map2 = new HashMap();
            map2.put("name", name);
            HashMap map3 = new HashMap();
            map3.put("value", value);
            list.add(map2);
            list.add(map3);
            Log.d("devlog:", new Gson().toJson(list) + ", jsMethod:" + this.jsMethod);
            RuralCooperationActivity.this.webView.loadFrameJavaScript("", new Gson().toJson(list), this.jsMethod);
        }
    }
}
