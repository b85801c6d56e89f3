/*
 * Lists the issues of one type, passed in as the "qstType" extra, in a pull-to-refresh list that
 * loads more pages when pulled from the end. onCreate fetches page 1 with a progress display, and
 * each pull then requests the next page through VolleyUtil. handleMessage appends the rows,
 * advances currentPage, and sets isLoadingAll when a page comes back short. Tapping a row opens
 * IssueDetailActivity as a question with that row's id.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.IssueItemAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.IssueBean;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同一问题集（同一分类）
 */
public class IssuesSetByTypeActivity extends BaseActivity implements Handler.Callback {
    @ViewInject(id = R.id.title_text)
    private TextView title;
    @ViewInject(id = R.id.issue_setbytype_back, methodName = "onClick", listenerName = "onClick")
    private LinearLayout back;
    @ViewInject(id = R.id.issue_setbytype_listview)
    private PullToRefreshListView issueSetByTypeListView;

    private List<IssueBean> issuesSetList;

    private Handler mHandler;
    private VolleyUtil mVolleyUtil;
    private SmartCityApplication application;

    private IssueItemAdapter adapter;

    /**
     * currentPage is the next page to request. It advances only after a successful reply, so a
     * failed request is retried for the same page on the next pull.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private boolean isFirst = true;
    /**
     * isLoadingAll becomes true once a page returns fewer than pageSize rows. After that, pulls
     * send no request.
     */
    private boolean isLoadingAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issues_setbytype);
        application = (SmartCityApplication) getApplication();
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        final String type = getIntent().getStringExtra("qstType");
        title.setText(type);

        initListView(type);
        getIssuesSetByTypeFromWeb(type, true);
    }

    private void initListView(final String type) {
        issueSetByTypeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        issuesSetList = new ArrayList<IssueBean>();
        adapter = new IssueItemAdapter(this, issuesSetList, R.layout.item_issues_listview);
        issueSetByTypeListView.setAdapter(adapter);

        issueSetByTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(IssuesSetByTypeActivity.this, IssueDetailActivity.class);
                // The row is looked up by the listener's id argument, not by position.
                IssueBean bean = issuesSetList.get((int) id);
                intent.putExtra("id", bean.getId());
                intent.putExtra("type", "question");
                startActivity(intent);
            }
        });

        issueSetByTypeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Once any pull happens, isFirst is false, so the "all loaded" toast in
                // handleMessage is shown only for pulls and never for the first load.
                isFirst = false;
                if (!isLoadingAll) {
                    getIssuesSetByTypeFromWeb(type, false);
                } else {
                    BaseToast.showToastNotRepeat(IssuesSetByTypeActivity.this, "已全部加载", 2000);
                    // A message with code -1 only serves to end the refresh animation:
                    // handleMessage calls onRefreshComplete first, and no case matches -1.
                    mHandler.sendEmptyMessage(-1);
                }
            }
        });
    }

    private void getIssuesSetByTypeFromWeb(String type, boolean isShowProgressBar) {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("type", type);
        dataMap.put("pageSize", String.valueOf(pageSize));
        dataMap.put("currentPage", String.valueOf(currentPage));
        Map<String, String> map = CommUtil.requestData(
                false, "c77c61cb65b44907925fd76a6cbf0049", dataMap, getApplicationContext());
        // The first load passes true as the fifth argument, and pulls pass false.
        mVolleyUtil.init("", map,
                12323, 1, isShowProgressBar, false, "");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.issue_setbytype_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // onRefreshComplete runs for every message, including cancelled ones, so the pull
        // indicator always stops.
        issueSetByTypeListView.onRefreshComplete();
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            SoapResult result = (SoapResult) msg.obj;
            switch (msg.what) {
                case 12323:
                    if (result.isFlag()) {
                        Log.d("BBIPSP:", "帮助与反馈 热点问题" + result.getData());
                        List<IssueBean> temp = new Gson().fromJson(result.getData(), new TypeToken<List<IssueBean>>() {
                        }.getType());
                        // Example with pageSize 10: page 1 returns 10 rows, so isLoadingAll stays
                        // false and currentPage becomes 2. Page 2 then returns 4 rows, so
                        // isLoadingAll becomes true, the list holds 14 rows, and currentPage
                        // becomes 3.
                        if (temp.size() < pageSize) {
                            isLoadingAll = true;
                            if (!isFirst)
                                BaseToast.showToastNotRepeat(IssuesSetByTypeActivity.this, "已全部加载", 2000);
                        } else {
                            isLoadingAll = false;
                        }
                        // The list is cleared only for the page-1 reply. currentPage is never
                        // reset, so later pages always append.
                        if (currentPage == 1) {
                            issuesSetList.clear();
                        }
                        issuesSetList.addAll(temp);
                        currentPage += 1;
                    } else {
                        // A "not connected" error gets no extra toast. Any other failure shows a
                        // generic query-failed toast.
                        if (!"网络未连接，请先连接网络！".equals(result.getErrorName())) {
                            BaseToast.showToastNotRepeat(IssuesSetByTypeActivity.this, "查询失败", 2000);
                        }
                    }
                    // The adapter is notified even when a request fails, so the list always
                    // redraws from issuesSetList.
                    adapter.notifyDataSetChanged();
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
        super.onDestroy();
    }
}
