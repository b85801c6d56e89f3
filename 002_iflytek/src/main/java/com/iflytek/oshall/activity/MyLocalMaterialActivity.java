/*
 * Lists the material files the current user has saved on the device, shown in a local HTML page
 * that reads them through the component registered as MyWorkListComponents. A "data" action
 * queries LocalMaterialDao for the user's groups and hands them straight back to the page as JSON,
 * with no network request. A "listclick" action looks up the file paths of one group and opens
 * MaterialDetailActivity for a result. When that screen returns paths to delete, they are removed
 * from the database, the page is refreshed, and the back press reports RESULT_OK so the caller
 * knows the data changed.
 */
package com.iflytek.oshall.activity;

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
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;
import com.iflytek.oshall.dao.LocalMaterialDao;
import com.iflytek.oshall.domain.LocalMaterialGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 本地保存的材料列表
 */
public class MyLocalMaterialActivity extends BaseActivity implements Handler.Callback {

    private static final String TAG = MyLocalMaterialActivity.class.getSimpleName();

    @ViewInject(id = R.id.detail_webview_layout)
    private LinearLayout webLayout;

    @ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout mBackLL;

    @ViewInject(id = R.id.tv_title)
    private TextView mTitleTV;

    @ViewInject(id = R.id.cdsv_data)
    private CustomDataStatusView statusView;

    private BaseWebView webView;//网页
    private Handler mHandler;//异步消息处理
    private VolleyUtil mVolleyUtil;//请求
    private Context activity;
    private SmartCityApplication application;

    /**
     * Set to true only after a deletion pass in onActivityResult; onBackPressed turns it into the
     * result code returned to the caller.
     */
    private boolean isClick = false;
    /**
     * Set to true only after a deletion pass in onActivityResult; onBackPressed turns it into the
     * result code returned to the caller.
     */
    private boolean isDataChange = false;

    /**
     * 当前登录用户的身份证号码
     */
    private String sfzh;

    /**
     * 当前item的code
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置渲染的页面
        this.setContentView(R.layout.activity_sample_html);
        // 初始化控件
        initViews();
    }

    /**
     * 获得其他界面传入的值
     */
    private void getIntentData() {
        // Runs before the web view is set up, because the "data" action depends on sfzh. The
        // "title" extra replaces the layout's title only when it is not blank; otherwise the title
        // is left unchanged.
        Intent intent = getIntent();
        String title = "";
        if (null != intent) {
            sfzh = intent.getStringExtra("user_info");
            title = intent.getStringExtra("title");
        }
        if (StringUtils.isNotBlank(title))
            mTitleTV.setText(title);
    }

    /**
     * 初始化视图内容
     */
    private void initViews() {
        // getIntentData must come first so that sfzh and the title are set before the page can
        // issue its first "data" call.
        getIntentData();
        activity = this;
        application = (SmartCityApplication) activity.getApplicationContext();
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(activity, mHandler);
        webView = new BaseWebView(activity);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.loadUrl("file:///android_asset/mobile-page/html/my-work-material.html");// 加载url
        // The component name MyWorkListComponents is the key the asset page's calls go through to
        // reach onExec.
        webView.registerComponents("MyWorkListComponents", new homeComponents());// 将Webview js 交互接口类，注入到交互管理中
        webLayout.addView(webView);
        // Retry path: hides the status view, shows the web layout and reloads the material page.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.setVisibility(View.GONE);
                webLayout.setVisibility(View.VISIBLE);

                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.loadUrl("file:///android_asset/mobile-page/html/my-work-material.html");
            }
        });
    }

    // 注入类，定义组件调用方法
    public class homeComponents extends AbsComponents {
        @Override
        protected void onInit(Context ctx, BrowserCore browserCore) {

        }

        @Override
        protected ComponentsResult onExec(
                String action, String callBackMethod, JSONArray params)
                throws Exception {

            // A new DAO is created on each call from the page; both actions use it.
            LocalMaterialDao dao = new LocalMaterialDao(MyLocalMaterialActivity.this);
            if ("data".equals(action)) {
                // 查询本地数据库条目
                List<LocalMaterialGroup> list = dao.getLocalMaterialByUser(sfzh);
                // Answered synchronously from the database: the list is serialized by Gson and
                // passed to the page's callback at once. An empty list becomes "[]".
                webView.loadFrameJavaScript("", new Gson().toJson(list), callBackMethod);
            } else if ("listclick".equals(action)) {
                // This local sfzh shadows the field and is used only for the path lookup. code,
                // however, is stored in the field because onActivityResult deletes by it together
                // with the field sfzh.
                String sfzh = params.getString(0);
                code = params.getString(1);
                List<String> paths = dao.getUserMaterialPath(sfzh, code);
                Intent intent = new Intent(MyLocalMaterialActivity.this, MaterialDetailActivity.class);
                intent.putStringArrayListExtra("ls_img_path_key", (ArrayList<String>) paths);
                // Request code 1002 is what onActivityResult matches to run the deletion pass.
                startActivityForResult(intent, 1002);
            }
            return null;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: // 返回按钮
                // The back button goes through onBackPressed rather than finish(), so the result
                // code reflects isDataChange on both exits.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return triggers the deletion pass; a cancelled detail screen leaves the
        // database and the page untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    // 获得需要删除的材料路径集合
                    List<String> paths = data.getStringArrayListExtra("delete_material");
                    int result = -1;
                    LocalMaterialDao dao = new LocalMaterialDao(this);
                    for (String path : paths) {
                        if (path.startsWith("file://")) {
                            path = path.replace("file://", "");
                        }
                        result = dao.deleteMaterial(sfzh, code, path);
                        Log.d("xxcai", "result = " + result);
                    }
                    // The list is reloaded after all deletions and pushed inline as the argument
                    // to materialRefresh, so the page redraws without reloading.
                    List<LocalMaterialGroup> list = dao.getLocalMaterialByUser(sfzh);
                    webView.loadJavaScript("materialRefresh(" + new Gson().toJson(list) + ");");
                    isDataChange = true;
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
            return false;
        }
        final SoapResult sr = (SoapResult) msg.obj;
        switch (msg.what) {
            case 12293:
                if (sr.isFlag()) {
                    Log.d("smartzone:", "首页 轮播图" + sr.getData());
                    // 将获取的后台数据显示在页面上
                    webView.loadFrameJavaScript("",
                            sr.getData(), sr.getJsMethod());
                }
                break;
            // 40960 only switches between the page and the status view and pushes no data. The
            // 12293 and 40961 branches push data on success without changing visibility.
            case 40960:
                if (sr.isFlag()) {
                    webLayout.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                } else {// 数据获取失败
                    statusView.setVisibility(View.VISIBLE);
                    webLayout.setVisibility(View.GONE);
                    // The error code picks between the no-network text and image and the generic
                    // error text and image.
                    if (sr.getErrorCode() == "100004") {
                        // 如果没有网络
                        statusView.setTextViewText("世界上最遥远的距离就是没有网络~");// 设置提示语：无网络
                        statusView
                                .setImageViewResource(R.drawable.no_network);// 设置imageview的resource
                    } else {
                        // 如果是其他失败信息
                        statusView.setTextViewText("出错了");// 设置提示语：出错
                        statusView
                                .setImageViewResource(R.drawable.search_data_error);// 设置imageview的resource
                    }
                }
                break;
            case 40961:
                if (sr.isFlag()) {
                    // 将获取的后台数据显示在页面上
                    webView.loadFrameJavaScript("",
                            sr.getData(), sr.getJsMethod());
                }
                break;

        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        setIsClick(false);
    }

    private synchronized void setIsClick(boolean flag) {
        isClick = flag;
    }

    private synchronized boolean getIsClick() {
        return isClick;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The helper is dismissed, then the web view is detached from its parent before destroy(),
        // as WebView.destroy expects.
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        if (webView != null) {
            if (webLayout != null)
                webLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK if any deletion pass ran during this visit and RESULT_CANCELED
        // otherwise.
        if (isDataChange) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }
}
