/*
 * Lets the user look up a motor vehicle from a bundled HTML form and opens the detail screen with
 * the result. The page calls VehicleQueryComponents. Its "CarType" action opens
 * CarSearchTypeActivity so the user can pick a type, and onActivityResult stores that pick in
 * carType and reports it through the remembered callback name. Any other action reads two
 * parameters and sends the query through VolleyUtil. handleMessage receives the reply under what
 * 16388 and either passes the data to VehicleDetailActivity or toasts the error name.
 */
package com.iflytek.hbipsp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.DictionaryInfo;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class VehicleQueryActivity extends BaseActivity implements Handler.Callback {

    @ViewInject(id = R.id.about_back, listenerName ="onClick" ,methodName ="onClick")
    private LinearLayout back;
    @ViewInject(id = R.id.title_txt)
    private TextView     title_txt;

    private LinearLayout     webLayout;
    private BaseWebView      webView;
    private Handler mHandler;
    private VolleyUtil mVolleyUtil;
    private DictionaryInfo carType;
    private Gson           gson;
    private String         callName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_query);

        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        gson = new Gson();

        webView = new BaseWebView(this);
        title_txt.setText("机动车信息查询");
        // This default type, keyed "02", is used until the user picks another, and its key goes
        // into every request as HPZL.
        carType = new DictionaryInfo();
        carType.setDatavalue("小型汽车");
        carType.setDatakey("02");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.loadUrl("file:///android_asset/mobile-page/html/vehicle-query.html");

        webView.registerComponents("VehicleQueryComponents", new VehicleQueryComponents());

        webLayout = (LinearLayout) this.findViewById(R.id.type_web_view);
        webLayout.addView(webView);

    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.about_back:
                onBackPressed();
                break;
            default:break;
        }
    }

    /**
     * onExec passes params[0] as number and params[1] as id, so the page's first value becomes the
     * plate field HPHM and the second becomes CLSBDH.
     */
    private void requestVehicle(String number, String id) {
        Map<String, String> activityDadataMap = new HashMap<String, String>();
        // The plate gets a fixed "皖" prefix. The three fields are then serialised to JSON and sent
        // as the single "params" value.
        activityDadataMap.put("HPHM", "皖"+number);
        activityDadataMap.put("HPZL", carType.getDatakey());
        activityDadataMap.put("CLSBDH",id);
        Map<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("params", new Gson().toJson(activityDadataMap));
        Log.i("test",new Gson().toJson(activityDadataMap));
        Map<String,String> map =  CommUtil.requestData(false, "a7a79a9e62184f8ab21394ea57c42cc3", requestdata, this.getApplicationContext());
        // 16388 is the what value that handleMessage matches to process this reply.
        mVolleyUtil.init("", map, 16388, 1, true, false, "加载中...");
    }

    @Override
    public boolean handleMessage(Message message) {
        // A message whose what equals the helper's cancel tag only resets the tag to -1 and never
        // reaches the result handling.
        if(mVolleyUtil!=null&&mVolleyUtil.getmCancelWhat()==message.what){
            mVolleyUtil.setmCancelWhat(-1);
        }else{
            SoapResult result = (SoapResult) message.obj;
            switch (message.what){
                case 16388:
                    if(result.isFlag()){
                        Intent intent = new Intent(VehicleQueryActivity.this,VehicleDetailActivity.class);
                        // The raw data string is forwarded unchanged, and VehicleDetailActivity
                        // later passes it to its page.
                        intent.putExtra("vehicleDetail",result.getData());
                        startActivity(intent);
                        Log.d("zdh",result.getData());

                    }else{
                        BaseToast.showToastNotRepeat(this, result.getErrorName(), 2000);
                    }
                    break;
            }

        }


        // Returning false lets the Handler run its own handleMessage after this callback.
        return false;
    }

    public class VehicleQueryComponents extends AbsComponents{

        @Override
        protected void onInit(Context ctx, BrowserCore browserCore) {

        }

        @Override
        protected ComponentsResult onExec(String action, String callBackMethod, JSONArray params) throws Exception {

            // Only the exact action "CarType" opens the type picker; every other action is treated
            // as a query.
            if(StringUtils.isEquals("CarType",action)){
                Intent selectType = new Intent(VehicleQueryActivity.this, CarSearchTypeActivity.class);
                selectType.putExtra("search_type", "CLLX");
                selectType.putExtra("carType", carType);
                // callName is kept so that onActivityResult, which runs after the picker returns,
                // can answer the same page callback.
                startActivityForResult(selectType, 1006);
                callName = callBackMethod;
            }else {
                // A query needs at least two params, because getString(0) and getString(1) throw
                // JSONException otherwise, and onExec declares that exception.
                String carId = params.getString(0);
                String carNum = params.getString(1);
                requestVehicle(carId,carNum);
            }
            return null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1006 with RESULT_OK replaces carType, so cancelling the picker keeps the
        // previous type for later queries.
        if(requestCode==1006&&resultCode== Activity.RESULT_OK){
            carType = (DictionaryInfo) data.getSerializableExtra("carType");
            Map<String, String> DadataMap = new HashMap<String, String>();
            DadataMap.put("VALVE", carType.getDatavalue());
            // The {"VALVE": name} map is JSON-encoded and then encoded again, so the callback gets
            // a quoted string such as "{\"VALVE\":\"小型汽车\"}".
            webView.loadFrameJavaScript("", new Gson().toJson(new Gson().toJson(DadataMap).toString()), callName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
