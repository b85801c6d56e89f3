/*
 * Shows a notice list inside a web page loaded from the app's assets, with native code supplying
 * the data. The page calls into NoticeComponents, registered under the name "NotifyComponents": a
 * "data" action makes getNoticeFromWeb send one paged query through VolleyUtil under message code
 * 37016, and an "appClick" action opens ShareWebActivity for one notice. The reply comes back
 * through mHandler to handleMessage. On success it passes the data to the page's callback; on
 * failure it swaps the web area for a status view that shows a no-network or generic error.
 * onDestroy detaches and destroys the web view before the activity goes away.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.dao.AccountDao;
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

/**
 * 计划公告列表
 */
public class NoticeActivity extends BaseActivity implements  Handler.Callback{
    private Context context=this;


    /**
     * The annotation binds this view by id and routes its clicks to onClick below.
     */
    @ViewInject(id=R.id.notice_back,listenerName="onClick",methodName="onClick")
    private LinearLayout back;// 返回按钮
    /**
     * Holds the web content; handleMessage shows it on success and hides it whenever the status
     * view is shown.
     */
    @ViewInject(id=R.id.web_rl)
    private RelativeLayout webRl;
    private LinearLayout webLayout;//网页载体layout
    private BaseWebView webView;
    private Handler mHandler;
    private VolleyUtil mVolleyUtil;
    private CustomDataStatusView statusView;

    private SmartCityApplication application;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        application=(SmartCityApplication)getApplication();
        // Built with this activity as its Callback, so each message posted to it, including
        // request replies, ends up in handleMessage.
        mHandler=new Handler(this);
        mVolleyUtil=new VolleyUtil(this,mHandler);

        accountDao=new  AccountDao(this);
        webView = new BaseWebView(this);
        // Removes the JavaScript interface registered under this name so page script cannot call
        // through it.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.loadUrl("file:///android_asset/mobile-page/html/notify.html");
        // Page script reaches native code by this name; its actions arrive in
        // NoticeComponents.onExec.
        webView.registerComponents("NotifyComponents", new NoticeComponents());
        webLayout=(LinearLayout)findViewById(R.id.notice_web_view);
        webLayout.addView(webView);
        statusView=(CustomDataStatusView)findViewById(R.id.cdsv_data);
        // Tapping the error view reloads the local page so that it can ask for data again.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("file:///android_asset/mobile-page/html/notify.html");
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_back:
                finish();
                break;
        }
    }
    @Override
    public boolean handleMessage(Message msg) {
        // One reply whose code matches the cancel code stored in mVolleyUtil is dropped, and the
        // code is reset to -1 so later replies with the same code are handled again.
        if(mVolleyUtil!=null && mVolleyUtil.getmCancelWhat()==msg.what){
            mVolleyUtil.setmCancelWhat(-1);
            return false;
        }
        SoapResult bean=(SoapResult)msg.obj;
        switch (msg.what) {
            case 37016://计划公告是否成功
                if(bean.isFlag()){
                    webRl.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    // The jsMethod the page gave in its "data" action is passed to VolleyUtil.init
                    // and read back here from the result, so the data reaches that page callback.
                    webView.loadFrameJavaScript("", bean.getData(),bean.getJsMethod());
                }else {
                    statusView.setVisibility(View.VISIBLE);
                    webRl.setVisibility(View.GONE);
                    // Error code "100004" gets the no-network text and image; any other failure
                    // gets the generic error pair.
                    if("100004".equals(bean.getErrorCode())){
                        statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
                        statusView.setImageViewResource(R.drawable.no_network);
                    }else {
                        statusView.setTextViewText("出错了");
                        statusView.setImageViewResource(R.drawable.search_data_error);
                    }
                }
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if(mVolleyUtil!=null){
            mVolleyUtil.dismiss();
        }
        // The view is removed from its parent and its children before destroy() is called on it.
        if (webView != null) {
            if(webLayout != null){
                webLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    private AccountDao accountDao;
    /**
     * Builds the paged query for one page of notices. A blank user id is sent as an empty string,
     * so the key is always present. Example: page args "2" and "10" give currentPageNo "2" and
     * pageSize "10".
     */
    private void getNoticeFromWeb(String mJsMethod,String mCurrentPage,String mPageSize){
        String userId  = application.getString("userId");
        Map<String,String> dadata = new HashMap<String,String>();
        if(StringUtils.isBlank(userId)){
            dadata.put("currentUserId", "");
        }else {
            dadata.put("currentUserId", userId);
        }
        dadata.put("currentPageNo", mCurrentPage);
        dadata.put("pageSize", mPageSize);
        dadata.put("alias", "YWT_COMMU_NOTICE");
        dadata.put("appCode", "IPSPXY");
        dadata.put("title", "");
        dadata.put("dateFormatter", "yyyy-MM-dd HH24:MI:SS");
        Map<String,String> params=new HashMap<String, String>();
        Gson gson = new Gson();
        // The whole query map is serialized into one JSON string and sent under the single key
        // "query".
        params.put("query", gson.toJson(dadata));
        Map<String,String> map= CommUtil.requestData(false, "15df22c34a8e435b843977afd580a91e", params, getApplicationContext());
        // Code 37016 is the message code that handleMessage switches on for this reply.
        mVolleyUtil.init("", map, 37016, 1, true,true, "加载中...",mJsMethod);
    }
    /**
     * Native side of the page bridge. onInit does nothing, and onExec dispatches on the action
     * name.
     */
    public class NoticeComponents extends AbsComponents {
        @Override
        protected void onInit(Context ctx, BrowserCore acc) {

        }

        @Override
        protected ComponentsResult onExec(String action, String jsMethod, JSONArray args) throws Exception {
            //判断，并进行相应的处理
            if(StringUtils.isEquals("data",action)){
                String currentPage = args.getString(0);
                String pageSie = args.getString(1);
                getNoticeFromWeb(jsMethod,currentPage,pageSie);
            }
            else if(StringUtils.isEquals("appClick",action)){
                String title = args.getString(0);//公告 的标题
                String imgurl = args.getString(1);//公告 的图片
                String linkUrl = args.getString(2);//公告 的链接
                Intent twoIntent = new Intent(NoticeActivity.this, ShareWebActivity.class);
                twoIntent.putExtra("title", title);
                twoIntent.putExtra("imgurl", imgurl);
                twoIntent.putExtra("linkUrl", linkUrl);
                twoIntent.putExtra("type", "type_notify");
                startActivity(twoIntent);
            }
            // Returns no immediate result; for "data" the page gets its answer later through
            // loadFrameJavaScript.
            return null;
        }
    }
}
