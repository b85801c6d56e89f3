/*
 * Lists repayment records for one identity number in a paged load-more list and opens a detail
 * screen when a row is tapped. createFragment puts the number in the arguments. onCreateView reads
 * it and builds the Handler, VolleyUtil and Gson; initView then wires the XRecyclerView with an
 * adapter over mDataList and sends the first request. Replies return through handleMessage under
 * code 16405 and are appended to mDataList. onLoadMore advances currentPageNo and requests again
 * until isCompleted is set.
 */
package com.iflytek.hbipsp.fragment.home.socialsecurityquery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.RepaymentDetailActivity;
import com.iflytek.hbipsp.adapter.RepaymentAdapter;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.RepaymentVO;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ErrorMessage;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人贷款记录
 */
public class LoanDetailFragment extends Fragment implements View.OnClickListener,Handler.Callback {

    private VolleyUtil mVolleyUtil;
    private Handler mHandler;
    private Gson gson;
    public LoadingDialog pDialog;
    private RepaymentAdapter repaymentAdapter;
    private XRecyclerView load_List;
    private AutoLinearLayout loanListLL;
    private AutoLinearLayout layoutNoResult;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_detail,container,false);
        // sfzh must be read before initView, because initView sends the first request and that
        // request puts sfzh into the params.
        sfzh = (String) getArguments().getSerializable("sfzh");
        mHandler = new Handler(this);
        // VolleyUtil is built before initView for the same reason: requestLoanData calls
        // mVolleyUtil.init right away.
        mVolleyUtil = new VolleyUtil(getActivity(),mHandler);
        gson = new Gson();
        pDialog = new LoadingDialog(getActivity(),"");
        initView(view);
        //点击item监听
        repaymentAdapter.setmOnItemClickListener(new RepaymentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mDataList directly; the chosen record and sfzh both go to
                // RepaymentDetailActivity as extras.
                RepaymentVO repaymentVO = mDataList.get(position);
                Log.d("dev->当前点击还款信息",repaymentVO.toString());
                Intent intent = new Intent(getActivity(),RepaymentDetailActivity.class);
                intent.putExtra("RepaymentVO",repaymentVO);
                intent.putExtra("sfzh",sfzh);
                startActivity(intent);
            }
        });

        return view;
    }
    private void initView(View view) {
        loanListLL = (AutoLinearLayout) view.findViewById(R.id.loan_list_ll);
        load_List = (XRecyclerView) view.findViewById(R.id.loan_list);
        layoutNoResult = (AutoLinearLayout) view.findViewById(R.id.layout_no_result);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        load_List.setLayoutManager(linearLayoutManager);
        load_List.setPullRefreshEnabled(false);//设置不可 下拉刷新
        load_List.setLoadingMoreEnabled(true);//上拉加载更多
        load_List.setRefreshProgressStyle(22);
        load_List.setLaodingMoreProgressStyle(7);
        load_List.setLoadingListener(mLoadingListener);
        // The adapter shares mDataList, so rows appended in handleMessage appear after
        // notifyDataSetChanged.
        repaymentAdapter = new RepaymentAdapter(getActivity(),mDataList);
        load_List.setAdapter(repaymentAdapter);//设置适配器
        requestLoanData();
    }

    private int currentPageNo = 1;//当前请求页数
    private int pageSize = 10;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }
    /**
     * Requests page currentPageNo of pageSize rows for sfzh; onLoadMore changes the page number
     * before calling it, so the second call asks for currentPageNo 2.
     */
    private void requestLoanData() {

        Map<String, String> activityDadataMap = new HashMap<>();
        activityDadataMap.put("GMSFHM", sfzh);
        activityDadataMap.put("currentPageNo", String.valueOf(currentPageNo));
        activityDadataMap.put("pageSize", String.valueOf(pageSize));
        //将map转为json字符串，作为接口请求参数
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("params", new Gson().toJson(activityDadataMap));
        Map<String, String> map = CommUtil.requestData(false, "c2c0b5e815144ca283486b5962a96b74", paramMap, getActivity());
        // 16405 is the code handleMessage matches to recognise this reply; the params JSON goes
        // under the single key params, alongside a fixed service identifier.
        mVolleyUtil.init("", map, 16405, 1, false, false, "加载中...");
    }

    @Override
    public void onClick(View v) {
    }
    private List<RepaymentVO> mDataList = new ArrayList<>();
    @Override
    public boolean handleMessage(Message msg) {
        // A reply carrying the code that VolleyUtil marked as cancelled is ignored, and the mark
        // is reset to -1.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
            return false;
        }
        SoapResult result = (SoapResult) msg.obj;
        switch (msg.what) {
            case 16405:
                if (result.isFlag()) {
                    if (StringUtils.isNotBlank(result.getData()) && !"null".equals(result.getData())) {
                        List<RepaymentVO> list = gson.fromJson(result.getData(),
                                  new TypeToken<List<RepaymentVO>>() {
                                  }.getType());
                        if (list.size() != 0){
                            // Fewer rows than pageSize mark the last page: 10 rows keep loading
                            // enabled, while 6 rows set isCompleted. An empty array changes
                            // nothing.
                            if(list.size() < pageSize){
                                isCompleted = true;
                            }
                            mDataList.addAll(list);
                            repaymentAdapter.notifyDataSetChanged();
                        }
                    } else {//数据为null
                        // Reached when the data is blank or the literal text null; the page number
                        // decides between showing the empty-state layout and ending paging.
                        if (currentPageNo == 1) {
                            loanListLL.setVisibility(View.GONE);
                            layoutNoResult.setVisibility(View.VISIBLE);
                        } else {
                            isCompleted = true;
                            BaseToast.showToastNotRepeat(getContext(), "已全部加载", 2000);
                        }
                    }
                } else {//请求失败
                    // Rolls back the page that onLoadMore advanced, so the next pull asks for the
                    // same page again.
                    if (currentPageNo > 1) {
                        currentPageNo--;
                    }
                    JsonParser jsonParser = new JsonParser();
                    // The error code text must parse as a JSON number; it is mapped through
                    // ErrorMessage.getMessage, and a toast appears only when that message is
                    // non-blank.
                    int errorCode = jsonParser.parse(result.getErrorCode()).getAsInt();
                    String errorMsg = ErrorMessage.getMessage(errorCode);
                    Log.d("dev：", "errorCode:" + errorCode + "\nerrorMsg:" + errorMsg);
                    if (StringUtils.isNotBlank(errorMsg)){
                        BaseToast.showToastNotRepeat(getContext(), errorMsg, 2000);
                    }
                }
                // Reached on every branch of the 16405 case, so the load-more footer always stops.
                load_List.loadMoreComplete();
                break;
        }
        return false;
    }
    private boolean isCompleted = false;
    private XRecyclerView.LoadingListener mLoadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            if (!isCompleted) {
                currentPageNo++;
                requestLoanData();
            } else {
                load_List.loadMoreComplete();
            }
        }
    };
    /**
     * onCreateView replaces this empty default with the value from the arguments.
     */
    private String sfzh = "";

    /**
     * Stores sfzh under the key sfzh, matching the read in onCreateView.
     */
    public static LoanDetailFragment createFragment(String sfzh) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("sfzh", sfzh);
        LoanDetailFragment detailFragment = new LoanDetailFragment();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }
}
