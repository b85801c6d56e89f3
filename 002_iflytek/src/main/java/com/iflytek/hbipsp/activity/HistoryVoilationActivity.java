/*
 * Shows a vehicle's past traffic violations as a paged list that grows as the user scrolls.
 * onCreate reads the plate number, plate type and vehicle identification code from the Intent,
 * sets up the list, and requests page 1. Each request goes through VolleyUtil under message code
 * 16386, and the reply arrives in handleMessage on mHandler. There the JSON is parsed and appended
 * to mDataList, and isCompleted is set once a short or empty page shows nothing is left. A status
 * view covers the list for empty data or errors, and tapping it sends the same request again.
 */
package com.iflytek.hbipsp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.VoilationAdapter;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.VolationListBO;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类描述：历史违章信息界面
 */
public class HistoryVoilationActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    @ViewInject(id = R.id.back, listenerName = "onClick",
            methodName = "onClick")
    private LinearLayout back;//返回

    @ViewInject(id = R.id.cdsv_data, listenerName = "onClick",
            methodName = "onClick")
    private CustomDataStatusView statusView;//数据状态界面

    @ViewInject(id = R.id.violation_data_rv_history)
    private XRecyclerView violationDataRvHistory;//历史违章信息界面列表
    private LoadingDialog pDialog;//加载数据动画
    private Handler mHandler;
    private Gson gson;
    private VoilationAdapter voilationAdapter;

    /**
     * Backing list handed to the adapter in initData. It is only appended to, never cleared, so
     * the adapter sees new rows after notifyDataSetChanged.
     */
    private List<VolationListBO> mDataList = new ArrayList<>();

    private String clsbdh; //车辆识别代号

    private String hphm;//号牌号码

    private String hpzl;//号牌种类

    /**
     * Page numbers start at 1 and only onLoadMore raises this. The page-1 checks in handleMessage
     * rely on that to tell a first load from a later one.
     */
    private int currentPageNo = 1; //默认页数 第一页

    private int pageSize = 10;//每次请求个数

    /**
     * 数据是否全部返回， true 已经返回， false 还有数据可以请求
     */
    private boolean isCompleted;

    private VolleyUtil mVolleyUtil;

    /**
     * onRefresh is left empty because initData switches pull-to-refresh off.
     */
    private XRecyclerView.LoadingListener mLoadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            // Once isCompleted is set, scrolling to the bottom only closes the footer and sends no
            // request.
            if (!isCompleted) {
                currentPageNo++;
                requestVoilationData();
            } else {
                violationDataRvHistory.loadMoreComplete();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_voilation);
        //获取由上一个页面传递而来的数据
        hphm = getIntent().getStringExtra("HPHM");
        hpzl = getIntent().getStringExtra("HPZL");
        clsbdh = getIntent().getStringExtra("CLSBDH");
        // Must run before requestVoilationData so the dialog, adapter and list exist before any
        // reply arrives.
        initData();
        mHandler = new Handler(this);
        // Created after mHandler because VolleyUtil takes the handler that replies are routed
        // through. requestVoilationData needs it, so the request must stay after this line.
        mVolleyUtil = new VolleyUtil(this, mHandler);
        gson = new Gson();
        //请求历史违章的数据
        requestVoilationData();
    }

    public void initData() {
        pDialog = new LoadingDialog(this, "正在加载");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        violationDataRvHistory.setLayoutManager(linearLayoutManager);
        violationDataRvHistory.setPullRefreshEnabled(false);
        violationDataRvHistory.setLoadingMoreEnabled(true);
        violationDataRvHistory.setRefreshProgressStyle(22);
        violationDataRvHistory.setLaodingMoreProgressStyle(7);
        violationDataRvHistory.setLoadingListener(mLoadingListener);
        voilationAdapter = new VoilationAdapter(this, mDataList);
        violationDataRvHistory.setAdapter(voilationAdapter);
    }

    private void requestVoilationData() {
        // Skips show() when the dialog is already up, for example when a load-more starts while it
        // is still showing.
        if (pDialog != null && !pDialog.isShow()) {
            pDialog.show();
        }
        Map<String, String> activityDadataMap = new HashMap<String, String>();
        activityDadataMap.put("currentPageNo", String.valueOf(currentPageNo));
        activityDadataMap.put("pageSize", String.valueOf(pageSize));
        activityDadataMap.put("HPHM", hphm);
        activityDadataMap.put("HPZL", hpzl);
        activityDadataMap.put("CLSBDH", clsbdh);
        activityDadataMap.put("type", "tl");//默认是tl
        activityDadataMap.put("clbj", "1");
        Map<String, String> dadataMap = new HashMap<String, String>();
        // The paging and vehicle fields travel as one JSON string under the single key params.
        dadataMap.put("params", new Gson().toJson(activityDadataMap));
        Map<String, String> map = CommUtil.requestData(false, "b14f97518f654a6db838511aa1f39d10",
                dadataMap, getApplicationContext());
        // 16386 is the code that handleMessage switches on to pick out this reply.
        mVolleyUtil.init("", map, 16386, 1, false,
                false, "加载中...");
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.cdsv_data:
                // Retries with the current currentPageNo, not page 1.
                requestVoilationData();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // A message whose what matches getmCancelWhat is dropped. The marker is reset to -1 so
        // later replies with that code are handled again.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {

            // Cast before the switch, so every message that reaches this point must carry a
            // SoapResult.
            SoapResult result = (SoapResult) msg.obj;
            switch (msg.what) {
                case 16386://请求车辆的历史违章信息

                    if (result.isFlag()) {
                        // Blank data and the literal text "null" both count as empty.
                        if (StringUtils.isNotBlank(result.getData())
                                && !"null".equals(result.getData())) {
                            List<VolationListBO> list = gson.fromJson(result.getData(),
                                    new TypeToken<List<VolationListBO>>() {
                                    }.getType());
                            if (list.size() != 0) {

                                //设置请求数据量少于xx条时，请求不刷新，并设置到达底部
                                if (list.size() < pageSize) {
                                    isCompleted = true;
                                }

                                mDataList.addAll(list);
                                // A retry from the status view brings the list back.
                                statusView.setVisibility(View.GONE);
                                violationDataRvHistory.setVisibility(View.VISIBLE);
                                //通知列表数据更新
                                voilationAdapter.notifyDataSetChanged();

                            } else if (currentPageNo == 1) {
                                statusView.setVisibility(View.VISIBLE);
                                violationDataRvHistory.setVisibility(View.GONE);
                                statusView.setTextViewText("暂无数据~");
                                statusView.setImageViewResource(R.drawable.no_data);
                            } else {
                                isCompleted = true;
                            }
                        } else {
                            if (currentPageNo == 1) {
                                statusView.setVisibility(View.VISIBLE);
                                violationDataRvHistory.setVisibility(View.GONE);
                                statusView.setTextViewText("暂无数据~");
                                statusView.setImageViewResource(R.drawable.no_data);

                            } else {
                                isCompleted = true;
                                BaseToast.showToastNotRepeat(HistoryVoilationActivity.this, "已全部加载",
                                        2000);
                            }
                        }
                    } else {

                        // On failure the status view replaces the list even when earlier pages are
                        // already shown.
                        statusView.setVisibility(View.VISIBLE);
                        violationDataRvHistory.setVisibility(View.GONE);
                        // Only error code 100004 gets the no-network text and image. Any other
                        // failure shows the generic error.
                        if ("100004".equals(result.getErrorCode())) {
                            statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
                            statusView.setImageViewResource(R.drawable.no_network);
                        } else {
                            statusView.setTextViewText("出错了");
                            statusView.setImageViewResource(R.drawable.search_data_error);
                        }

                    }

                    // Runs after every 16386 reply, whatever the outcome, so the footer spinner
                    // and loading dialog always close.
                    violationDataRvHistory.loadMoreComplete();
                    if (pDialog != null && pDialog.isShow()) {
                        pDialog.dismiss();
                    }
                    break;
                default:
                    break;

            }
        }
        // Returning false lets the Handler also call its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

}
