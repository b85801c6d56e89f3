/*
 * Shows one account's LJSC value and a paged list of detail records fetched from a remote service.
 * createFragment puts the account object in the arguments, and onCreateView reads it back and
 * builds the Gson, Handler and VolleyUtil instances. onActivityCreated then wires the
 * XRecyclerView to an adapter over mDataList and sends the first request. Replies return through
 * handleMessage under code 16406 and are appended to mDataList. Scrolling to the end calls
 * onLoadMore, which advances currentPageNo and requests again until isCompleted is set.
 */
package com.iflytek.hbipsp.fragment.home.socialsecurityquery;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.BalanceDetailAdpater;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.AccumulationFundDetailBO;
import com.iflytek.hbipsp.domain.AccumulationFundInfoBO;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公积金余额
 */
public class AccumulationFundBalanceFragment extends Fragment implements View.OnClickListener,Handler.Callback {
    /**
     * Read from the arguments in onCreateView; its GRGJJZH keys each request and its LJSC fills
     * balanceTv.
     */
    private AccumulationFundInfoBO accumulationFundInfoBO;
    private VolleyUtil mVolleyUtil;
    private Handler mHandler;
    private LoadingDialog pDialog;
    private Gson gson;
    private TextView balanceTv;
    protected XRecyclerView balanceXRecyclerView;
    private BalanceDetailAdpater balanceDetailAdpater;
    /**
     * Shared with balanceDetailAdpater; handleMessage only ever appends to it, so pages accumulate
     * in arrival order and nothing clears it.
     */
    private List<AccumulationFundDetailBO> mDataList = new ArrayList<AccumulationFundDetailBO>();
    private AutoLinearLayout balanceListLL;
    private AutoLinearLayout layoutNoResult;

    /**
     * Stores the object under the key "accumulationFundInfoBO", the same key onCreateView reads
     * back; with any other key the read would yield null.
     */
    public static AccumulationFundBalanceFragment createFragment(AccumulationFundInfoBO accumulationFundInfoBO) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("accumulationFundInfoBO", accumulationFundInfoBO);
        AccumulationFundBalanceFragment accumulationFundBalanceFragment = new AccumulationFundBalanceFragment();
        accumulationFundBalanceFragment.setArguments(bundle);
        return accumulationFundBalanceFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        gson = new Gson();
        pDialog = new LoadingDialog(getActivity(),"加载中");
        // The handler routes replies into handleMessage on this fragment and VolleyUtil posts its
        // results to it, so both must exist before requestBalanceDetail runs in onActivityCreated.
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(getActivity(),mHandler);
        View view = inflater.inflate(R.layout.fragment_balance_detail,container,false);
        balanceXRecyclerView = (XRecyclerView) view.findViewById(R.id.balance_rv);
        balanceTv = (TextView) view.findViewById(R.id.balance_tv);
        balanceListLL = (AutoLinearLayout) view.findViewById(R.id.balance_list_ll);
        layoutNoResult = (AutoLinearLayout) view.findViewById(R.id.layout_no_result);
        accumulationFundInfoBO = (AccumulationFundInfoBO) getArguments().getSerializable("accumulationFundInfoBO");
        balanceTv.setText(accumulationFundInfoBO.LJSC);//设置公积金账户 余额

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        balanceXRecyclerView.setLayoutManager(linearLayoutManager);
        balanceXRecyclerView.setPullRefreshEnabled(false);//设置不可 下拉刷新
        balanceXRecyclerView.setLoadingMoreEnabled(true);//上拉加载更多
        balanceXRecyclerView.setRefreshProgressStyle(22);
        balanceXRecyclerView.setLaodingMoreProgressStyle(7);
        balanceXRecyclerView.setLoadingListener(mLoadingListener);

        // The adapter is bound to mDataList before the first request, so notifyDataSetChanged in
        // handleMessage refreshes the same list the adapter reads.
        balanceDetailAdpater = new BalanceDetailAdpater(getActivity(),mDataList);
        balanceXRecyclerView.setAdapter(balanceDetailAdpater);//设置适配器
        requestBalanceDetail();
    }

    /**
     * Sends the request for whatever currentPageNo holds, so callers change the page first, as
     * onLoadMore does; after one load-more, the params JSON carries currentPageNo 2 and pageSize
     * 10, with flag fixed at 0.
     */
    public void requestBalanceDetail(){
        Map<String,String> activityDadataMap = new HashMap<>();
        activityDadataMap.put("ZGGJJZH",accumulationFundInfoBO.GRGJJZH);
        activityDadataMap.put("flag","0");
        activityDadataMap.put("pageSize",pageSize + "");
        activityDadataMap.put("currentPageNo", currentPageNo + "");
        //将map转为json字符串，作为接口请求参数
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("params", new Gson().toJson(activityDadataMap));
        // The JSON string travels under the single key params, handed to CommUtil.requestData
        // together with a fixed service identifier.
        Map<String,String> map = CommUtil.requestData(false, "cc80f1799a4e46e1aff801af0c8c5020",paramMap,getActivity());
        // 16406 is the message code that handleMessage switches on, tying this reply to that case.
        mVolleyUtil.init("",map, 16406,1,false,false,"加载中...");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A message whose code matches the one VolleyUtil marked as cancelled is dropped, and the
        // mark is reset to -1 so later replies with that code are handled again.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
            return false;
        }
        SoapResult result = (SoapResult) msg.obj;
        switch (msg.what){
            case 16406:
                if(result.isFlag()) {
                    if (StringUtils.isNotBlank(result.getData()) && !"null".equals(result.getData())){
                        List<AccumulationFundDetailBO> list = gson.fromJson(result.getData(),
                                new TypeToken<List<AccumulationFundDetailBO>>() {
                                }.getType());
                        if (list.size() != 0){
                            // A short page ends paging: with pageSize 10, page 1 returning 10 rows
                            // keeps load-more on, while page 2 returning 4 sets isCompleted. An
                            // empty array leaves both the list and isCompleted unchanged.
                            if(list.size() < pageSize){
                                isCompleted = true;
                            }
                            mDataList.addAll(list);
                            balanceDetailAdpater.notifyDataSetChanged();
                        }

                    }else{
                        // Only an empty first page swaps the list for the no-result layout. Later
                        // empty pages show a toast and end paging.
                        if (currentPageNo == 1){
                            balanceListLL.setVisibility(View.GONE);
                            layoutNoResult.setVisibility(View.VISIBLE);
                        }else{
                            isCompleted = true;
                            BaseToast.showToastNotRepeat(getContext(),"已全部加载", 2000);
                        }
                    }
                }else{
                    // Undoes the increment from onLoadMore so the next scroll retries the same
                    // page; the page number never drops below 1.
                    if (currentPageNo > 1) {
                        currentPageNo--;
                    }
                    BaseToast.showToastNotRepeat(getContext(),result.getErrorName(), 2000);
                }
                // Reached on every branch of the 16406 case, including failure, so the load-more
                // footer always stops.
                balanceXRecyclerView.loadMoreComplete();
                break;
        }
        return false;
    }
    private boolean isCompleted = false;
    private int pageSize = 10;
    private int currentPageNo = 1;

    @Override
    public void onClick(View v) {

    }
    private XRecyclerView.LoadingListener mLoadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
        }

        // Once isCompleted is set, no further request is sent and the footer is simply closed.
        @Override
        public void onLoadMore() {
            if (!isCompleted) {
                currentPageNo++;
                requestBalanceDetail();
            } else {
                balanceXRecyclerView.loadMoreComplete();
            }
        }
    };
}
