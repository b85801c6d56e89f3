/*
 * Shows a vehicle's violation summary and pages through its detail records ten at a time.
 * createFragment stores a ViolationTotalBO in the arguments, and initView reads it for the header
 * and for the three vehicle identifiers that every page request sends. onActivityCreated loads
 * page 1. Later pages come from the XRecyclerView's load-more callback, which increments
 * currentPageNo. handleMessage appends each page, sets isCompleted once a page comes back short or
 * empty, and swaps in the no-data layout when page 1 is empty. The button in the no-data layout
 * opens HistoryVoilationActivity for the same vehicle.
 */
package com.iflytek.hbipsp.fragment.home.socialsecurityquery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.base.BaseFragment;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.HistoryVoilationActivity;
import com.iflytek.hbipsp.activity.TrafficViolationsQueryResultActivity;
import com.iflytek.hbipsp.activity.ViolationQueryActivity;
import com.iflytek.hbipsp.adapter.VoilationAdapter;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.ViolationTotalBO;
import com.iflytek.hbipsp.domain.VolationListBO;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 违章查询
 * --交通违章查询
 */
public class ViolationQueryFragment extends BaseFragment implements View.OnClickListener, Handler.Callback {

    private TextView cphmTv;//车牌号码
    private TextView wztsTv;//违章条数
    private TextView fkjeTv;//罚款金额
    private TextView kfTv;//扣分

    /**
     * Filled once in initView from the arguments; sent with every page request and passed on to
     * the history screen.
     */
    private String hphm;
    private String hpzl;
    private String clsbdh;

    private XRecyclerView voilationRv;
    private List<VolationListBO> mDataList = new ArrayList<>();
    private VoilationAdapter voilationAdapter;
    /**
     * 1-based; only onLoadMore increments it, once per extra page.
     */
    private int currentPageNo = 1;
    private int pageSize = 10;
    /**
     * Once set it is never cleared, so from then on load-more sends no more requests.
     */
    private boolean isCompleted;

    private VolleyUtil mVolleyUtil;
    private Handler mHandler;
    private Gson gson;
    private Button voilationDataNoBtn;
    private RelativeLayout violationNoDataRl;
    private LinearLayout violationDataLl;
    public LoadingDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_violation, container, false);
        initView(v);
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(getActivity(), mHandler);
        gson = new Gson();
        return v;

    }

    private void initView(View v) {
        pDialog = new LoadingDialog(getActivity(), "正在加载");
        voilationRv = (XRecyclerView) v.findViewById(R.id.violation_data_rv);
        voilationDataNoBtn = (Button) v.findViewById(R.id.violation_no_data_btn);
        voilationDataNoBtn.setOnClickListener(this);
        cphmTv = (TextView) v.findViewById(R.id.violation_cphm);
        wztsTv = (TextView) v.findViewById(R.id.violation_wzts);
        fkjeTv = (TextView) v.findViewById(R.id.violation_fkje);
        kfTv = (TextView) v.findViewById(R.id.violation_kf);
        violationDataLl = (LinearLayout) v.findViewById(R.id.violation_data_ll);
        violationNoDataRl = (RelativeLayout) v.findViewById(R.id.violation_no_data_rl);
        // getArguments() must carry this key, which createFragment sets; otherwise this line fails
        // before any view is shown.
        ViolationTotalBO violationTotalBO = (ViolationTotalBO) getArguments().getSerializable("violationTotalBO");
        hphm = violationTotalBO.hphm;
        hpzl = violationTotalBO.hpzl;
        clsbdh = violationTotalBO.clsbdh;
        cphmTv.setText(violationTotalBO.hphm);
        wztsTv.setText(violationTotalBO.wzzsALL);
        fkjeTv.setText("￥" + violationTotalBO.zfkje);
        kfTv.setText(violationTotalBO.zwfjfs);

    }

    public static ViolationQueryFragment createFragment(ViolationTotalBO violationTotalBO) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("violationTotalBO", violationTotalBO);
        ViolationQueryFragment violationQueryFragment = new ViolationQueryFragment();
        violationQueryFragment.setArguments(bundle);
        return violationQueryFragment;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        voilationRv.setLayoutManager(linearLayoutManager);
        // Only load-more is enabled, and onRefresh below does nothing.
        voilationRv.setPullRefreshEnabled(false);
        voilationRv.setLoadingMoreEnabled(true);
        voilationRv.setRefreshProgressStyle(22);
        voilationRv.setLaodingMoreProgressStyle(7);
        voilationRv.setLoadingListener(mLoadingListener);

        voilationAdapter = new VoilationAdapter(getActivity(), mDataList);
        voilationRv.setAdapter(voilationAdapter);
        requestVoilationData();

    }

    private XRecyclerView.LoadingListener mLoadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            // Once completed, the footer is simply closed and no request is sent.
            if (!isCompleted) {
                currentPageNo++;
                requestVoilationData();
            } else {
                voilationRv.loadMoreComplete();
            }

        }
    };

    //违章查询详情列表
    private void requestVoilationData() {
        Map<String, String> activityDadataMap = new HashMap<String, String>();
        activityDadataMap.put("currentPageNo", String.valueOf(currentPageNo));
        activityDadataMap.put("pageSize", String.valueOf(pageSize));
        activityDadataMap.put("HPHM", hphm);
        activityDadataMap.put("HPZL", hpzl);
        activityDadataMap.put("CLSBDH", clsbdh);
        activityDadataMap.put("type", "tl");
        activityDadataMap.put("clbj", "0");
        Map<String, String> paramMap = new HashMap<String, String>();
        // The page number, page size and vehicle fields are serialised by Gson into one JSON
        // string under "params".
        paramMap.put("params", new Gson().toJson(activityDadataMap));
        Log.d("dbg->params", (new Gson()).toJson(activityDadataMap));
        Map<String, String> map = CommUtil.requestData(false,
                "b14f97518f654a6db838511aa1f39d10", paramMap,
                getActivity());
        // 0x4002 is the what code handleMessage switches on; the two must match.
        mVolleyUtil.init("", map, 0x4002, 1, false, false, "加载中...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.violation_no_data_btn:

                Intent intent = new Intent(getActivity(), HistoryVoilationActivity.class);
                intent.putExtra("HPHM", hphm);
                intent.putExtra("HPZL", hpzl);
                intent.putExtra("CLSBDH", clsbdh);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mVolleyUtil != null
                && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            SoapResult result = (SoapResult) msg.obj;
            switch (msg.what) {
                case 0x4002:
                    if (result.isFlag()) {
                        Log.d("dbg->违规未处理列表", result.getData());

                        if (StringUtils.isNotBlank(result.getData()) && !"null".equals(result.getData())) {
                            List<VolationListBO> list = gson.fromJson(result.getData(), new TypeToken<List<VolationListBO>>() {
                            }.getType());
                            // With pageSize 10: if page 1 returns nothing, the no-data layout is
                            // shown; if a later page returns nothing, the fragment only marks
                            // itself complete.
                            if (list.size() == 0) {
                                if (currentPageNo == 1) {
                                    violationNoDataRl.setVisibility(View.VISIBLE);
                                    violationDataLl.setVisibility(View.GONE);
                                } else {
                                    isCompleted = true;
                                }
                            }else {
                                // Example: page 3 returning 4 rows is appended and sets
                                // isCompleted, so no page 4 is requested.
                                if (list.size() < pageSize) {
                                    isCompleted = true;
                                }
                                mDataList.addAll(list);
                                voilationAdapter.notifyDataSetChanged();
                            }

                        }else {
                            // Blank or "null" data means no records on page 1, and the end of the
                            // list on later pages, where a toast reports it.
                            if(currentPageNo == 1 ){
                                violationNoDataRl.setVisibility(View.VISIBLE);
                                violationDataLl.setVisibility(View.GONE);
                            }else {
                                isCompleted = true;
                                BaseToast.showToastNotRepeat(getActivity(), "已全部加载", 2000);
                            }
                        }
                    } else {
                        // A failed reply switches to the no-data layout whatever the page, hiding
                        // any rows already shown.
                        violationNoDataRl.setVisibility(View.VISIBLE);
                        violationDataLl.setVisibility(View.GONE);
                    }
                    // Reached on every branch, so the load-more footer always stops spinning after
                    // a reply.
                    voilationRv.loadMoreComplete();
                    // Dismisses the loading dialog owned by the host activity, not this fragment's
                    // pDialog. The host is TrafficViolationsQueryResultActivity or ViolationQueryActivity.
                    LoadingDialog hostDialog = getActivity() instanceof ViolationQueryActivity
                            ? ((ViolationQueryActivity) getActivity()).pDialog
                            : ((TrafficViolationsQueryResultActivity) getActivity()).pDialog;
                    if (hostDialog != null && hostDialog.isShow()) {
                        hostDialog.dismiss();
                    }
                    break;
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
