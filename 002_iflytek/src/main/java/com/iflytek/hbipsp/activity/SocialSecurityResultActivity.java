/*
 * Hosts a local HTML page in a BaseWebView and serves it data through a component registered as
 * "resultComponents". onCreate keeps the "data", "xm", "sbh" and "sfzh" extras. When the page
 * calls the "message" action, it gets the "data" string back through its callback. The "detail"
 * action sends a request for one payment month, coded 16388. On success, handleMessage passes the
 * reply data to the page method named in the reply. On failure, it swaps the web area for a status
 * view showing either a no-network message or a general error. Tapping the status view reloads the
 * page. onDestroy dismisses VolleyUtil and detaches and destroys the web view.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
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

public class SocialSecurityResultActivity extends BaseActivity implements Handler.Callback,
    View.OnClickListener
{
    
    @ViewInject(id = R.id.socialresult_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout back;
    
    @ViewInject(id = R.id.web_rl)
    private RelativeLayout webRl;
    
    private SmartCityApplication application;
    
    private Context context = this;
    
    private Handler mHandler;
    
    private VolleyUtil mVolleyUtil;
    
    private BaseWebView webView;
    
    private CustomDataStatusView statusView;
    
    private String sbh = "";
    
    private String xm = "";
    
    private String sfzh = "";
    
    private String data = "";
    
    private LinearLayout webLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialsecurityresult);
        application = (SmartCityApplication)getApplication();
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        data = getIntent().getStringExtra("data");
        xm = getIntent().getStringExtra("xm");
        sbh = getIntent().getStringExtra("sbh");
        sfzh = getIntent().getStringExtra("sfzh");
        webView = new BaseWebView(this);
        // This removes the "searchBoxJavaBridge_" JavaScript interface, which older Android
        // WebViews exposed by default.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.loadUrl("file:///android_asset/mobile-page/html/social-result.html");
        // The page reaches onExec of this component under the name "resultComponents".
        webView.registerComponents("resultComponents", new resultComponents());
        webLayout = (LinearLayout)findViewById(R.id.my_news_web_view);
        // The web view is built in code and added to this layout, and onDestroy removes it from
        // the layout again.
        webLayout.addView(webView);
        statusView = (CustomDataStatusView)findViewById(R.id.cdsv_data);
        statusView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Retry: the status view is hidden, the web area is shown again, and the page
                // reloads so it can repeat its calls.
                statusView.setVisibility(View.GONE);
                webRl.setVisibility(View.VISIBLE);
                webView.loadUrl("file:///android_asset/mobile-page/html/social-result.html");
            }
        });
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        // 返回按钮
            case R.id.socialresult_back:
                finish();
                break;
            
            default:
                break;
        }
        
    }
    
    @Override
    public boolean handleMessage(Message message)
    {
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == message.what)
        {
            // 请求已取消，重置取消标识
            mVolleyUtil.setmCancelWhat(-1);
        }
        else
        {
            SoapResult result = (SoapResult)message.obj;
            switch (message.what)
            {
                case 16388:
                    if (result.isFlag())
                    {
                        // The callback name travels with the request (the jsMethod passed to init)
                        // and comes back through result.getJsMethod(), so each reply reaches the
                        // page method that asked for it.
                        webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
                    }
                    else
                    {
                        statusView.setVisibility(View.VISIBLE);
                        webRl.setVisibility(View.GONE);
                        // Error code "100004" selects the no-network text and image; any other
                        // failure shows the generic error.
                        if ("100004".equals(result.getErrorCode()))
                        {
                            statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
                            statusView.setImageViewResource(R.drawable.no_network);
                        }
                        else
                        {
                            statusView.setTextViewText("出错了");
                            statusView.setImageViewResource(R.drawable.search_data_error);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }
    
    @Override
    protected void onDestroy()
    {
        // VolleyUtil is dismissed first. The web view is then taken out of its parent before
        // destroy is called on it.
        if (mVolleyUtil != null)
        {
            mVolleyUtil.dismiss();
        }
        if (webView != null)
        {
            if (webLayout != null)
            {
                webLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
    
    public class resultComponents extends AbsComponents
    {
        
        @Override
        protected void onInit(Context ctx, BrowserCore browserCore)
        {
            
        }
        
        @Override
        protected ComponentsResult onExec(String action, String callBackMethod, JSONArray params)
            throws Exception
        {
            ComponentsResult result = null;
            // Every branch returns null; results reach the page later through loadFrameJavaScript.
            // An unknown action does nothing.
            if (StringUtils.isEquals("message", action))
            {
                webView.loadFrameJavaScript("", data, callBackMethod);
            }
            else if (StringUtils.isEquals("detail", action))
            {
                // The first parameter is the payment month; getString throws JSONException when
                // the array is empty, and that exception leaves through onExec's throws clause.
                String date = params.getString(0);
                requescurityList(date, sfzh, sbh, callBackMethod);
            }
            return result;
        }
        
    }
    
    /**
     * 请求社保信息
     * 
     * @param datetime
     *            缴费月度
     * @param sfzh
     *            身份证号
     * @param sbh
     *            社保卡号
     * @param jsMethod
     *            页面回调方法
     */
    private void requescurityList(String datetime, String sfzh, String sbh,String jsMethod)
    {
        // The body is one "params" entry holding JSON text, for example
        // {"JFYD":datetime,"GMSFHM":sfzh,"SBKH":sbh}.
        Map<String, String> activityDadataMap = new HashMap<String, String>();
        JsonObject obj = new JsonObject();
        obj.addProperty("JFYD", datetime);
        obj.addProperty("GMSFHM", sfzh);
        obj.addProperty("SBKH", sbh);
        activityDadataMap.put("params", obj.toString());
        Map<String, String> map =
            CommUtil.requestData(false,
                "ba8bc84753f94b9b9ab90b82ae9cf794",
                activityDadataMap,
                this);
        
        // Unlike the other requests, this one also passes jsMethod, which the reply returns in
        // getJsMethod for handleMessage to call.
        mVolleyUtil.init("",
            map,
            16388,
            1,
            true,
            false,
            "加载中...",
            jsMethod);
    }
}
