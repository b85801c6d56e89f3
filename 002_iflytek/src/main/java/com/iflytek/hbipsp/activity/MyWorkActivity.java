/*
 * Hosts a local HTML page in a BaseWebView and answers its requests through the component
 * registered as "MyWorkComponents". For a "data" request, work lists are fetched page by page
 * through VolleyUtil under message code 37016, and handleMessage pushes them back to the page's
 * callback, with locally stored temporary forms placed ahead of the first page. Material lists are
 * read from LocalMaterialDao and returned at once. For "listclick", a work row is read, while a
 * material row opens MyLocalMaterialActivity for a result; an OK result reloads the page.
 * currentPage is shared state: onExec writes it when a request is made, and handleMessage reads it
 * when the reply arrives.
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
import com.google.gson.reflect.TypeToken;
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
import com.iflytek.oshall.activity.MyConsultActivity;
import com.iflytek.oshall.activity.MyLocalMaterialActivity;
import com.iflytek.oshall.dao.LocalMaterialDao;
import com.iflytek.oshall.domain.UserMaterial;
import com.iflytek.oshall.domain.WorkScheduleDto;
import com.iflytek.oshall.logic.LocalMaterialLogic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MyWorkActivity extends BaseActivity  implements Handler.Callback {

    @ViewInject(id = R.id.ask_layout, listenerName = "onClick", methodName = "onClick")
    private LinearLayout ask_layout;
    private VolleyUtil mVolleyUtil;//volley联网工具类
    private CustomDataStatusView statusView;
    private Handler mHandler;
    @ViewInject(id = R.id.mywork_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout back;
    private BaseWebView webView;
    private LinearLayout webLayout;
    @ViewInject(id = R.id.web_rl)
    private RelativeLayout webRl;
    private SmartCityApplication application;
    private LocalMaterialLogic mMaterialLogic;
    /**
     * Holds the page number of the most recent "data" request, as the string the page sent;
     * handleMessage compares it with "1" when a work reply arrives.
     */
    private String currentPage;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywork);
        application = (SmartCityApplication) this.getApplication();
        mHandler = new Handler(this);
        // The handler passed here is this activity's, and the request below uses code 37016, the
        // code handleMessage handles.
        mVolleyUtil = new VolleyUtil(this, mHandler);
        mMaterialLogic = new LocalMaterialLogic(this);

        webView = new BaseWebView(this);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.loadUrl("file:///android_asset/mobile-page/html/my-work.html");
        // Exposes myWorkComponents to the page under the name "MyWorkComponents", which routes the
        // page's calls to onExec.
        webView.registerComponents("MyWorkComponents", new myWorkComponents());

        webLayout = (LinearLayout) findViewById(R.id.my_work_web_view);
        // The web view is created in code and added to this placeholder layout; onDestroy removes
        // it again.
        webLayout.addView(webView);

        statusView = (CustomDataStatusView) findViewById(R.id.cdsv_data);
        // Tapping the status view, which is shown after an error, reloads the page.
        statusView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webView.loadUrl("file:///android_asset/mobile-page/html/my-work.html");
            }
        });
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mywork_back:
                finish();
                break;
            case R.id.ask_layout:
                Intent intent = new Intent(MyWorkActivity.this, MyConsultActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 工作列表点击
     *
     * @param jsonArray
     * @throws JSONException jsonarray 参数格式：
     *                       0 "",
     *                       1 sequenceno、
     *                       2guid,
     *                       3jbbh,
     *                       4bjzt,
     *                       5pjzt,
     *                       6cxfs,
     *                       7hdjs
     */
    private void onClickMyWorkList(JSONArray jsonArray) throws JSONException {
        // Index 0 is skipped because it holds the type. getString throws JSONException if the
        // array has fewer than eight entries, and onExec passes that on.
        String sequenceno = jsonArray.getString(1);
        String guid = jsonArray.getString(2);
        String jbbh = jsonArray.getString(3);
        String bjzt = jsonArray.getString(4);
        String pjzt = jsonArray.getString(5);
        String cxfs = jsonArray.getString(6);
        String hdjs = jsonArray.getString(7);

        if ("9".equals(bjzt) && !"1".equals(pjzt)) {
        } else if ("9".equals(bjzt)) {
        } else if (!"0".equals(bjzt)) {
        } else {
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A reply whose code equals the stored cancel code is dropped and the code is reset to -1,
        // so only that one reply is ignored.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            SoapResult result = (SoapResult) msg.obj;
            switch (msg.what) {
                case 37016:
                    if (result.isFlag()) {
                        Gson gson = new Gson();
                        // The data string is a JSON array; TypeToken supplies the generic List
                        // type, which cannot be passed as a plain class.
                        List<WorkScheduleDto> workScheduleDtos = gson.fromJson(result.getData(), new TypeToken<List<WorkScheduleDto>>() {
                        }.getType());
                        //第一页时把本地暂存的材料显示在前面
                        if ("1".equals(currentPage)&&workScheduleDtos!=null) {
                            List<WorkScheduleDto> temporarys = mMaterialLogic.getTemporaryForm();
                            if (!temporarys.isEmpty()) {
                                // Inserting at index 0 keeps the server order intact. For example,
                                // two temporary forms land at positions 0 and 1, ahead of the
                                // first server row.
                                workScheduleDtos.addAll(0, temporarys);
                            }
                        }
                        webRl.setVisibility(View.VISIBLE);
                        statusView.setVisibility(View.GONE);
                        // Sends the merged list as JSON to the JS function named by
                        // result.getJsMethod(); the request passed its jsMethod to
                        // VolleyUtil.init.
                        webView.loadFrameJavaScript("", gson.toJson(workScheduleDtos), result.getJsMethod());
                    } else {
                        statusView.setVisibility(View.VISIBLE);
                        webRl.setVisibility(View.GONE);
                        // Error code "100004" gets the no-network text and image; any other
                        // failure gets the generic error pair.
                        if ("100004".equals(result.getErrorCode())) {
                            statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
                            statusView.setImageViewResource(R.drawable.no_network);
                        } else {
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
    protected void onDestroy() {
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        if (webView != null) {
            // Detaches the web view from its parent, clears its children and destroys it, all
            // before super.onDestroy.
            if (webLayout != null)
                webLayout.removeView(webView);

            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    public class myWorkComponents extends AbsComponents {

        @Override
        protected void onInit(Context ctx,
                              BrowserCore browserCore) {
        }

        @Override
        protected ComponentsResult onExec(String action,
                                          String callBackMethod, JSONArray jsonArray) throws Exception {
            // A "data" action carries [type, page, size]. "work" goes to the server, "material" is
            // answered from the local database, and any other type does nothing.
            if (StringUtils.isEquals("data",
                    action)) {
                String type = jsonArray.getString(0);
                currentPage = jsonArray.getString(1);
                String size = jsonArray.getString(2);
                //请求网络从服务器拿数据 参数说明（0 页面分类 1 当前页 2 每页显示条数）
                if ("work".equals(type)) {
                    getMyWorkScheduleFromWeb(callBackMethod, currentPage, size);
                } else if ("material".equals(type)) {
                    LocalMaterialDao localMaterialDao = new LocalMaterialDao(MyWorkActivity.this);
                    List<UserMaterial> list = localMaterialDao.getUserMaterialList();
                    // Material lists are answered within the same call, with no paging; the page
                    // and size sent by the page are ignored here.
                    webView.loadFrameJavaScript("", new Gson().toJson(list), callBackMethod);
                }

            } else if (StringUtils.isEquals("listclick",
                    action)) {
                String type = jsonArray.getString(0);
                if ("work".equals(type)) {
                    // The whole array, including the type at index 0, goes to onClickMyWorkList,
                    // which reads from index 1.
                    onClickMyWorkList(jsonArray);
                } else if ("material".equals(type)) {
                    String sfzh = jsonArray.getString(1);
                    String title = jsonArray.getString(2);
                    Intent intent = new Intent(MyWorkActivity.this, MyLocalMaterialActivity.class);
                    // The value at index 1 is passed on as the "user_info" extra and index 2 as
                    // the "title" extra.
                    intent.putExtra("user_info", sfzh);
                    intent.putExtra("title", title);
                    // onActivityResult matches 16385 again and reloads the page after an OK
                    // result.
                    startActivityForResult(intent, 16385);
                }
            }
            // Returns null for every action, so results reach the page only through
            // loadFrameJavaScript.
            return null;
        }

    }

    /**
     * 分页获取我的工作列表
     */
    private void getMyWorkScheduleFromWeb(String jsMethod, String activityPageIndex, String activityPageSize) {
        Map<String, String> dataMap = new HashMap<String, String>();
        // userId comes from the application's stored "loginName"; page and size pass through as
        // the page's strings, and every filter field is sent empty.
        dataMap.put("userId", application.getString("loginName"));
        dataMap.put("currentPageNum", activityPageIndex);
        dataMap.put("pageSize", activityPageSize);
        dataMap.put("stime", "");
        dataMap.put("etime", "");
        dataMap.put("title", "");
        dataMap.put("schedule", "");
        dataMap.put("busiattbsr", "");
        Gson gson = new Gson();
        String data = gson.toJson(dataMap);

        Map<String, String> maps = new HashMap<String, String>();
        // The request fields travel as one JSON string under "servicehallDto", and
        // CommUtil.requestData turns that map into the final request parameters.
        maps.put("servicehallDto", data);

        Map<String, String> params = CommUtil.requestData(false, "6af175c76894400f9f3d4b309cd5ecc2", maps, getApplicationContext());
        // Code 37016 ties the reply to the case in handleMessage, and jsMethod goes with the
        // request so the reply can name the page callback.
        mVolleyUtil.init("", params, 37016, 1, true, true, "加载中...", jsMethod);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16385:
                    // Reloads the page from scratch, so the list is requested again.
                    webView.loadUrl("file:///android_asset/mobile-page/html/my-work.html");
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
