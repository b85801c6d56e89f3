/*
 * Shows the driver-query asset page, whose bridge call passes a licence number as its first
 * parameter. requestDriver sends it through the shared VolleyUtil with code 16386. handleMessage
 * then opens DriverDetailActivity with the raw reply data on success, or shows a toast on failure.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.SysCode;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class DriverQueryActivity extends BaseActivity implements Handler.Callback {
    @ViewInject(id=R.id.about_back,listenerName="onClick",methodName="onClick")
    private LinearLayout back;
    private VolleyUtil mVolleyUtil;
    @ViewInject(id=R.id.title_txt)
    private TextView title_txt;
    private Handler mHandler;
    private BaseWebView webView;
    private LinearLayout webLayout;
    private Gson gson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_query);
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this,mHandler);
        gson=new Gson();
        webView = new BaseWebView(this);
        title_txt.setText("驾驶人信息查询");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.loadUrl("file:///android_asset/mobile-page/html/driver-query.html");
        // The page addresses the bridge as "DriverQueryComponents"; every action name it calls is
        // treated as a query.
        webView.registerComponents("DriverQueryComponents", new DriverQueryComponents());
        webLayout = (LinearLayout) findViewById(R.id.type_web_view);
        webLayout.addView(webView);
    }

    public void onClick(View view){
        switch(view.getId()){
            case R.id.about_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public class DriverQueryComponents extends AbsComponents {

        @Override
        protected void onInit(Context ctx, BrowserCore browserCore) {
        }

        @Override
        protected ComponentsResult onExec(String action, String callBackMethod,JSONArray params) throws Exception {
            String numid = params.getString(0);
            requestDriver(numid);
            return null;
        }
    }

    private void requestDriver(String driverId){
        // The number is keyed as JSZHM and serialized into the "params" value. Number 123 becomes
        // {"params":"{\"JSZHM\":\"123\"}"} before CommUtil wraps it.
        Map<String, String> activityDadataMap = new HashMap<String, String>();
        activityDadataMap.put("JSZHM", driverId);

        Map<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("params", new Gson().toJson(activityDadataMap));

        Log.i("test",new Gson().toJson(activityDadataMap));
        Map<String, String> map = CommUtil.requestData(false,
                SysCode.REQUEST_CODE.DRIVER_QUERY, requestdata,
                getApplicationContext());
        // Reuses the shared instance, so the cancel check in handleMessage applies to this
        // request's code.
        mVolleyUtil.init("", map, 16386,
                1, true, false, "加载中...");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 如果请求已取消立即返回
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
            return false;
        }

        SoapResult soapResult = (SoapResult) msg.obj;
        switch (msg.what) {
            case 16386:
                if (soapResult.isFlag()) {
                    new JsonParser().parse(soapResult.getData()).getAsJsonObject();
                    Intent intent = new Intent(DriverQueryActivity.this, DriverDetailActivity.class);
                    intent.putExtra("driverDetail", soapResult.getData());
                    startActivity(intent);
                } else {
                    // Error code 100004 gets a fixed network message; other failures show the
                    // error name from the reply.
                    if("100004".equals(soapResult.getErrorCode())){
                        Toast.makeText(this, "网络未连接，请先连接网络！", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(this, soapResult.getErrorName(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
