/*
 * Paged list of system messages with pull-to-refresh in both directions. getSystemMsg sends the
 * current pageSize and currentPageNo with fixed filter values, and VolleyUtil delivers the reply
 * to handleMessage through the Handler. There, page 1 replaces mSystemMessages and later pages
 * append to it before the adapter is notified. Pull-down resets to page 1; pull-up advances the
 * page unless isLoadingAll shows that the last page came back short. CustomDataStatusView takes
 * the list's place for empty data, no network or errors, and tapping it repeats the request for
 * the current page number.
 */
package com.iflytek.hbipsp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.SystemMessageAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.domain.bean.SystemMessageBean;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMessageActivity extends BaseActivity implements
        Handler.Callback, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    
    /**
     * Its callback is this activity; VolleyUtil posts replies to it, and onPullUpToRefresh also
     * sends it an empty message.
     */
    private Handler handler;

    // 网络请求类
    private VolleyUtil mVolleyUtil;
    
    // 公用类
    private SmartCityApplication application;
    
    // 数据为空显示类
    private CustomDataStatusView mView;
    
    // 系统消息下拉刷新控件
    private PullToRefreshListView mListView;
    
    // 系统消息适配器
    private SystemMessageAdapter mAdapter;
    
    // 系统消息Bean
    private List<SystemMessageBean> mSystemMessages;
    
    /**
     * Set when a page returns fewer than pageSize items, and it then blocks further pull-up
     * requests. Only onPullDownToRefresh clears it without a fetch; a later full page also clears
     * it.
     */
    private boolean isLoadingAll = false;
    
    // 是否是第一次刷新
    private boolean isFirst = true; 
    
    // 每页显示数据个数
    private int pageSize = 10;
    
    // 当前加载页数
    private int currentPageNo = 1;

    // 返回
    @ViewInject(id = R.id.exam_btnBack, listenerName = "onClick", methodName = "onClick")
    private LinearLayout btnBack;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_system_message);
        // The list is created before the adapter is given it; handleMessage only clears and
        // appends to this instance and never reassigns it.
        mSystemMessages = new ArrayList<SystemMessageBean>();
        mAdapter = new SystemMessageAdapter(this, mSystemMessages);
        mListView = (PullToRefreshListView) findViewById(R.id.system_message_listview);
        mView = (CustomDataStatusView) this.findViewById(R.id.cdsv_data);
        application = (SmartCityApplication) getApplication();
        // 网络请求
        handler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, handler);
        // 初始化list_view
        initListView();
        // The first load of page 1 starts right after setup. isFirst is still true, so a short
        // first page ends paging without the no-more toast.
        getSystemMsg();
    }
    
    /**
     * 获取系统消息
     */
    private void getSystemMsg(){
        Map<String, String> dataMap = new HashMap<String, String>();
        JsonObject obj = new JsonObject();
        // messageType and content are fixed filter values; only the two paging numbers change
        // between calls.
        obj.addProperty("messageType", "2");
        obj.addProperty("content", "");
        obj.addProperty("pageSize", pageSize);
        obj.addProperty("currentPageNo", currentPageNo);
        // The paging values go out as one JSON string under pageJson, beside userId read from the
        // application store, with an empty string if none is saved.
        dataMap.put("pageJson", obj.toString());
        dataMap.put("userId", application.getString("userId", ""));
        Map<String, String> crimMap = CommUtil.requestData(
                false,
                "afbc58c792cc46a4ae500b6910cabaef", dataMap,
                this.getApplicationContext());
        // Uses the same what code 4097 that handleMessage switches on.
        mVolleyUtil.init("", crimMap,
                4097, 1,
                true, true, "获取消息列表...");
    }
    
    /**
     * 初始化list_view
     */
    private void initListView(){
        // Mode BOTH enables both gestures, which reach onPullDownToRefresh and onPullUpToRefresh
        // through the listener set below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        // Tapping the status view retries with the current page number unchanged.
        mView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                getSystemMsg();
            }
        });
    }

    @Override
    public boolean handleMessage(Message message) {
        // Called first for every message, including the what -1 message from onPullUpToRefresh, so
        // the refresh indicator closes even when no request was made.
        mListView.onRefreshComplete();
        // For the what -1 message obj is null; the cast still succeeds and the switch falls to
        // default.
        SoapResult result = (SoapResult) message.obj;
        switch (message.what) {
        case 4097:
            if (result.isFlag()) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(result.getData())
                        .getAsJsonObject();
                // temp starts empty, so a reply without a result key counts as a zero-item page:
                // loading is marked done and, on page 1, the empty view appears.
                List<SystemMessageBean> temp = new ArrayList<SystemMessageBean>();
                // 解析json
                if (object.has("result")) {
                    Gson gson = new Gson();
                    temp = gson.fromJson(object.get("result").getAsJsonArray(),
                            new TypeToken<List<SystemMessageBean>>() {
                            }.getType());
                }

                // 数据不足pageSize个，说明已经加载完，停止加载
                if (temp.size() < pageSize) {
                    // With pageSize 10, a page of 7 sets isLoadingAll. A page of exactly 10 leaves
                    // it false, so one more pull-up fetches the next page, which may be empty.
                    isLoadingAll = true;
                    // The no-more toast is shown only after a pull-up, never on the first load or
                    // after pull-down.
                    if (!isFirst) {
                        BaseToast.showToastNotRepeat(SystemMessageActivity.this,
                                "没有更多数据了~", 2000);
                    }
                    
                } else {
                    isLoadingAll = false;
                }
                // Page 1 replaces the list, which covers both the first load and pull-down; later
                // pages append.
                if (currentPageNo == 1) {
                    mSystemMessages.clear();
                }
                mSystemMessages.addAll(temp);
                
                // The check is on the whole list, so an empty later page after earlier data still
                // shows the list.
                if (mSystemMessages.isEmpty()) {
                    mView.setVisibility(View.VISIBLE);
                    mView.setTextViewText("暂无数据");
                    mView.setImageViewResource(R.drawable.no_data);
                    mListView.setVisibility(View.GONE);
                } else {
                    mView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // Code 100004 gets the no-network view with a tap-to-retry hint; the retry
                // listener is set in initListView.
                if ("100004".equals(result.getErrorCode())) {
                    mView.setVisibility(View.VISIBLE);
                    mView.setTextViewText("世界上最遥远的距离就是没有网络~");
                    mView.setTextViewTextTwo("轻点屏幕重试");
                    mView.setImageViewResource(R.drawable.no_network);
                    // The list is hidden in both failure branches, including any items loaded
                    // before.
                    mListView.setVisibility(View.GONE);
                } else {
                    mView.setVisibility(View.VISIBLE);
                    mView.setTextViewText("出错了");
                    mView.setImageViewResource(R.drawable.search_data_error);
                    mListView.setVisibility(View.GONE);
                }
            }
            break;

        default:
            break;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts from page 1 and clears both flags, so the reply replaces the list and
        // paging is allowed again.
        isFirst = true;
        currentPageNo = 1;
        isLoadingAll = false;
        getSystemMsg();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Marks this as a pull-up, so a short page brings the no-more toast.
        isFirst = false;
        if (!isLoadingAll) {
            // The page number is advanced before the request, and the tap-to-retry listener also
            // reuses this advanced number.
            currentPageNo++;
            getSystemMsg();
        } else {
            BaseToast.showToastNotRepeat(SystemMessageActivity.this, "没有更多数据了~",
                    2000);
            // No request is sent in this branch, so this empty message is what reaches
            // handleMessage to call onRefreshComplete.
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Wired to the back button by ViewInject, using this method's name.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.exam_btnBack:
            finish();
            break;
        default:
            break;
        }
    }

}
