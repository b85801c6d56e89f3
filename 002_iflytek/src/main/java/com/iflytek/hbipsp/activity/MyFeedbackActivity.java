/*
 * Lists the feedback items created by one user in a pull-to-refresh list that works in both
 * directions, ten items per page. Every page request goes through getMyFeedbackListFromWeb with
 * request code 12329. handleMessage then merges the reply, decides whether the last page was
 * reached, and switches between the list and the status view. currentPage moves forward only after
 * a successful reply, so pull-down resets it to 1 and pull-up asks for whatever page comes next.
 * Tapping a row opens IssueDetailActivity for that item.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.MyFeedbackListViewAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.domain.MyFeedbackBean;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFeedbackActivity extends BaseActivity implements Handler.Callback {
    @ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout back;
    @ViewInject(id = R.id.my_feedback_listview)
    private PullToRefreshListView myFeedbackListView;
    @ViewInject(id = R.id.cdsv_data, listenerName = "onClick", methodName = "onClick")
    private CustomDataStatusView noDataView;
    private MyFeedbackListViewAdapter adapter;
    private SmartCityApplication application;
    private List<MyFeedbackBean> myFeedbackList;
    private int currentPage=1;
    private int pageSize = 10;
    /**
     * True until the first pull; while it is true, reaching the last page shows no "all loaded"
     * toast.
     */
    private boolean isFirst = true;
    private boolean isLoadingAll = false; // 是否全部加载完毕
    private String createUserId;
    private Handler mHandler;
    private VolleyUtil mVolleyUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback);
        application = (SmartCityApplication) getApplication();
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this,mHandler);
        if (getIntent() != null) {
            createUserId = getIntent().getStringExtra("id");
        }
        // 从服务配置（需登录）打开时不带 id，取登录用户
        if (StringUtils.isBlank(createUserId)) {
            createUserId = application.getString("userId");
        }
        // If neither the intent nor the login store gives an id, no initial request is sent.
        if (StringUtils.isNotBlank(createUserId)) {
            getMyFeedbackListFromWeb(createUserId, true);
        }
        noDataView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry keeps currentPage unchanged, so after a failed first load it asks for page
                // 1 again.
                getMyFeedbackListFromWeb(createUserId, true);
            }
        });
        initListView();
    }

    private void initListView() {
        // BOTH allows pull-down to reload and pull-up to fetch the next page.
        myFeedbackListView.setMode(PullToRefreshBase.Mode.BOTH);
        myFeedbackList = new ArrayList<>();
        adapter = new MyFeedbackListViewAdapter(this, myFeedbackList, R.layout.item_my_feedback_listview);
        myFeedbackListView.setAdapter(adapter);
        myFeedbackListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(
                        MyFeedbackActivity.this,
                        IssueDetailActivity.class);
                intent.putExtra("type", "feedback");
                // Indexes myFeedbackList with the row id rather than the position, so it depends
                // on the adapter's item ids matching list indexes.
                intent.putExtra("id", myFeedbackList.get((int) id).getId());
                startActivity(intent);
            }
        });
        myFeedbackListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFirst = false;
                // Going back to page 1 makes the reply clear the list before adding, so a
                // pull-down replaces the content.
                currentPage = 1;
                getMyFeedbackListFromWeb(createUserId, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFirst = false;
                // Once the last page has been seen, no request is made; the -1 message reaches
                // handleMessage only to end the pull animation, and no case handles -1.
                if (!isLoadingAll) {
                    getMyFeedbackListFromWeb(createUserId, false);
                } else {// 已最后一页
                    BaseToast.showToastNotRepeat(MyFeedbackActivity.this, "已全部加载", 2000);
                    mHandler.sendEmptyMessage(-1);
                }
            }
        });

    }

    /**
     * The page number travels in the data map as currentPage. isShow is true from onCreate and the
     * retry, and false from the pulls.
     */
    private void getMyFeedbackListFromWeb(String createUserId, boolean isShow) {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("createUserId", String.valueOf(createUserId));
        dataMap.put("pageSize", String.valueOf(pageSize));
        dataMap.put("currentPage", String.valueOf(currentPage));
        Map<String, String> map = CommUtil.requestData(false, "842f1631f69548598ef40458e506c051",
                dataMap,getApplicationContext());
        mVolleyUtil.init("", map, 12329, 1, isShow, false, "正在加载，请稍后...");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // This runs before any check, so every message, the -1 marker included, stops the pull
        // header.
        myFeedbackListView.onRefreshComplete();
        if(mVolleyUtil!=null&&mVolleyUtil.getmCancelWhat()==msg.what){
            mVolleyUtil.setmCancelWhat(-1);
        }else{
            SoapResult result = (SoapResult) msg.obj;

            switch (msg.what){
                case 12329:
                    if (result.isFlag()) {
                        Log.d("BBIPSP:", "帮助与反馈 我的反馈" + result.getData());
                        List<MyFeedbackBean> myFM = new Gson().fromJson(
                                result.getData(),
                                new TypeToken<List<MyFeedbackBean>>() {
                                }.getType());
                        // A page shorter than pageSize marks the end; e.g. with 20 items, pages 1
                        // and 2 return 10 each, and isLoadingAll becomes true only when page 3
                        // returns 0.
                        if (myFM.size() < pageSize) {// 全部加载
                            isLoadingAll = true;
                            if (!isFirst) {
                                BaseToast.showToastNotRepeat(this, "已全部加载",
                                        2000);
                            }
                        } else {
                            isLoadingAll = false;
                        }

                        // A page-1 reply replaces the list; later pages append to it.
                        if (currentPage == 1) {
                            myFeedbackList.clear();
                        }
                        myFeedbackList.addAll(myFM);
                        // Checked against the whole list, so an empty later page does not hide
                        // items already shown.
                        if(myFeedbackList.size()==0){//暂无数据
                            myFeedbackListView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);

                        }else{
                            myFeedbackListView.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                        }
                        // Advanced even after a short page; after that, isLoadingAll stops further
                        // pull-up requests.
                        currentPage++;
                    }else{
                        // Neither failure branch changes currentPage, so the next request asks for
                        // the same page again.
                        if ("100004".equals(result.getErrorCode())) {
                            myFeedbackListView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            noDataView.setTextViewText("世界上最遥远的距离就是没有网络~");
                            noDataView.setTextViewTextTwo("轻点屏幕重试");
                            noDataView.setImageViewResource(R.drawable.no_network);
                        } else {
                            myFeedbackListView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            noDataView.setTextViewText("出错了");
                            noDataView.setImageViewResource(R.drawable.search_data_error);
                        }
                    }
                    // Runs after both success and failure so the list view follows myFeedbackList.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so nothing VolleyUtil shows outlives the activity.
        if(mVolleyUtil!=null){
            mVolleyUtil.dismiss();
        }
        super.onDestroy();
    }


}
