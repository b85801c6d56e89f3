/*
 * Lists the signed-in user's transactions for handle-state code "0501", ten per page, requesting
 * more when scrolling stops at the bottom of the list. onScroll sets isEnd when the last row's
 * bottom lies within 3 pixels of the list's bottom. onScrollStateChanged sends the request when
 * isEnd is set, nothing is pending and more data is expected. handleMessage appends parsed rows,
 * advances currentPageNo after each parsed reply and sets isComplete on a short page. Only the
 * inner ListView of the pull-to-refresh layout is used.
 */
package com.iflytek.hbipsp.fragment.transaction;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.MyTransactionAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.MyTransaction;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName：TransactionSuccess
 */
public class TransactionSuccess extends Fragment implements Handler.Callback {

    private ListView listView;

    private Activity activity;
    private MyTransactionAdapter myTransactionAdapter;
    private List<MyTransaction> myTransactionList;

    private Handler handler;

    /**
     * A parsed reply with fewer rows than this sets isComplete.
     */
    private int pageSize = 10;
    /**
     * Page of the next request; it advances in handleMessage after any reply whose "result" text
     * is parsed, so a failed request leaves it unchanged for a retry.
     */
    private int currentPageNo = 1;

    private boolean isEnd = false;
    private boolean isComplete = false;
    /**
     * isLoading is true between sending a request and receiving its reply.
     */
    private boolean isLoading = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_all, container, false);
        // The plain ListView inside the pull-to-refresh wrapper; paging comes from the scroll
        // listener below.
        listView = ((PullToRefreshListView) view.findViewById(R.id.all_list_view)).getRefreshableView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new Handler(this);

        // The list and paging state are rebuilt when the activity is created; nothing else resets
        // them.
        myTransactionList = new ArrayList<>();
        currentPageNo = 1;
        isComplete = false;
        myTransactionAdapter = new MyTransactionAdapter(activity, myTransactionList, R.layout.adapter_transaction);
        listView.setAdapter(myTransactionAdapter);
        setOnScrollListener();

        getInfoFromWeb();
    }

    private void setOnScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 滑动停止

                        // The request goes out with the current page, which handleMessage already
                        // advanced after the previous reply.
                        if (isEnd && !isComplete && !isLoading) {
                            getInfoFromWeb();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no rows, isEnd keeps its previous value and the last child is never looked
                // up.
                if (totalItemCount != 0) {
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        // A gap under 3 pixels counts as fully scrolled; e.g. list bottom 1200 and
                        // last row bottom 1195 give 5, so isEnd stays false.
                        if (Math.abs(view.getBottom() - view.getChildAt(view.getChildCount() - 1).getBottom()) < 3) {
                            isEnd = true;
                        } else {
                            isEnd = false;
                        }
                    } else {
                        isEnd = false;
                    }
                }
            }
        });
    }

    public void getInfoFromWeb() {

        // Each parameter sits in its own map before the merge below; the keys differ, so the
        // merged map holds eight entries whatever the order.
        Map<String, String> createUserCode = new HashMap<String, String>();
        createUserCode.put("createUserCode", ((SmartCityApplication) activity.getApplicationContext()).getString("loginName"));
        Map<String, String> projNo = new HashMap<String, String>();
        projNo.put("projNo", "");
        Map<String, String> startTime = new HashMap<String, String>();
        startTime.put("startTime", "");
        Map<String, String> endTime = new HashMap<String, String>();
        endTime.put("endTime", "");
        Map<String, String> projName = new HashMap<String, String>();
        projName.put("projName", "");
        Map<String, String> handleStateCode = new HashMap<String, String>();
        handleStateCode.put("handleStateCode", "0501");
        Map<String, String> currentPageNoMap = new HashMap<String, String>();
        currentPageNoMap.put("currentPageNo", String.valueOf(currentPageNo));
        Map<String, String> pageSizeMap = new HashMap<String, String>();
        pageSizeMap.put("pageSize", String.valueOf(pageSize));

        List<Map<String, String>> requestList = new ArrayList<Map<String, String>>();
        requestList.add(createUserCode);
        requestList.add(projNo);
        requestList.add(startTime);
        requestList.add(endTime);
        requestList.add(projName);
        requestList.add(handleStateCode);
        requestList.add(currentPageNoMap);
        requestList.add(pageSizeMap);

        Map<String, String> requestMap = new HashMap<String, String>();
        for (Map<String, String> param : requestList) {
            requestMap.putAll(param);
        }
        Map<String, String> request = CommUtil.requestData(false, "21623cea1528423eb1df939d294218b0", requestMap,
                getActivity());
        // Set before sending so the scroll listener cannot start another request until
        // handleMessage clears it.
        isLoading = true;
        new VolleyUtil(getActivity(), "", request, handler, 513, 1, false, "")
                .sendRequest();

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Cleared for any message, including failures, so the loader is free again.
        isLoading = false;
        SoapResult result = (SoapResult) msg.obj;
        switch (msg.what) {
            case 513:
                if (result.isFlag()) {
                    JsonParser parser = new JsonParser();
                    JsonObject json = parser.parse(result.getData()).getAsJsonObject();
                    JsonElement jsonElement = json.getAsJsonArray("result");
                    String data = jsonElement.toString();
                    if (StringUtils.isNotBlank(data)) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<MyTransaction>>() {
                        }.getType();
                        List<MyTransaction> temp = gson.fromJson(data, listType);
                        if (temp != null) {
                            myTransactionList.addAll(temp);
                        }
                        // Advanced even when Gson yields null; e.g. a 10-row page 1 moves it to 2,
                        // and a 4-row page 2 moves it to 3 but also sets isComplete, so no further
                        // request is sent.
                        currentPageNo++;
                        if (temp == null || temp.size() < pageSize) {
                            isComplete = true;
                        }
                        myTransactionAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
        return false;
    }

}
