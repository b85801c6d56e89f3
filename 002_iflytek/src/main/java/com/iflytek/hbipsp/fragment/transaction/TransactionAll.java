/*
 * Shows the signed-in user's transactions in a pull-to-refresh list, loaded from a remote service
 * 20 rows per page. Pulling down reloads page 1. Pulling up asks for the next page until a short
 * page sets isComplete. Each reply reaches handleMessage through a Handler, which parses the
 * "result" array, merges the rows through resetData and switches between the list and the
 * empty-data view. When the host is the MyTransaction activity, its show type decides whether
 * every row is kept or only rows in one of three final handle states, and the host is told after a
 * detail screen returns.
 */
package com.iflytek.hbipsp.fragment.transaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.MyTransactionDetail;
import com.iflytek.hbipsp.adapter.MyTransactionAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.MyTransaction;
import com.iflytek.hbipsp.util.CallBackUtils;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName：TransactionAll
 */
public class TransactionAll extends Fragment implements Handler.Callback {

    /**
     * Request code for the detail screen; onActivityResult reloads on this code whatever
     * resultCode the detail screen returns.
     */
    private static final int REQUESTCODE_IS_UPDATA = 0x00013;

    private PullToRefreshListView listView;

    private Activity activity;
    private MyTransactionAdapter myTransactionAdapter;
    private List<MyTransaction> myTransactionList;

    private Handler handler;

    /**
     * Rows asked for per page; a reply shorter than this marks the end of the data.
     */
    private int pageSize = 20;
    /**
     * One-based page sent with the next request; reset to 1 on pull-down, on view creation and
     * after the detail screen returns.
     */
    private int currentPageNo = 1;

    /**
     * Set by resetData when the last reply was null or short; while true, a pull-up sends no
     * request.
     */
    private boolean isComplete = false;
    private SmartCityApplication application;
    private TextView noData;

    /**
     * Both are set only when the host is the MyTransaction activity; otherwise the listener stays
     * null and mShowType stays 1, which keeps every row.
     */
    private CallBackUtils.OnDataChangeCallback mDataChangeListener;
    private int mShowType = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Written fully qualified because the imported domain class has the same simple name.
        if (activity instanceof com.iflytek.hbipsp.activity.MyTransaction) {
            mDataChangeListener = (CallBackUtils.OnDataChangeCallback) activity;
            mShowType = ((com.iflytek.hbipsp.activity.MyTransaction) activity).getmShowType();
        }
    }

    @SuppressWarnings("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_all, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.all_list_view);
        noData = (TextView) view.findViewById(R.id.nodata);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before the first request, so every reply is delivered to handleMessage through
        // this Callback.
        handler = new Handler(this);
        application = (SmartCityApplication) activity.getApplicationContext();
        currentPageNo = 1;
        initListView();
        getInfoFromWeb();
    }

    private void initListView() {
        // BOTH turns on pull-down refresh and pull-up load; the (true, false) proxy sets the
        // header labels and the (false, true) proxy sets the footer labels.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载...");

        // The adapter holds this same list object, so rows must be changed in place and followed
        // by notifyDataSetChanged; assigning a new list would leave the adapter showing the old
        // one.
        myTransactionList = new ArrayList<>();
        myTransactionAdapter = new MyTransactionAdapter(activity, myTransactionList, R.layout.adapter_transaction);
        listView.setAdapter(myTransactionAdapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPageNo = 1;
                getInfoFromWeb();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isComplete) {
                    // The page is advanced before sending; if the request fails, handleMessage
                    // steps it back so the next pull retries the same page.
                    currentPageNo++;
                    getInfoFromWeb();
                } else {
                    // Message -1 matches no case in handleMessage, so only onRefreshComplete runs
                    // there and the footer spinner is dismissed; its null obj is cast but never
                    // read.
                    handler.sendEmptyMessage(-1);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id, not the position, is used as the index into myTransactionList, so it
                // must equal the row's index in that list; rows with a negative id are ignored.
                if (id >= 0) {
                    int realPosition = (int) id;
                    MyTransaction myTransaction = myTransactionList.get(realPosition);
                    Intent intent = new Intent(activity, MyTransactionDetail.class);
                    intent.putExtra("banjian", myTransaction);
                    startActivityForResult(intent, REQUESTCODE_IS_UPDATA);
                }
            }
        });

    }

    public void getInfoFromWeb() {
        // 请求参数
        Map<String, String> requestMap = new HashMap<>();
        // Only the user code, page number and page size carry values; the other filters are sent
        // as empty strings.
        requestMap.put("createUserCode", application.getString("loginName"));
        requestMap.put("projNo", "");
        requestMap.put("startTime", "");
        requestMap.put("endTime", "");
        requestMap.put("projName", "");
        requestMap.put("handleStateCode", "");
        requestMap.put("currentPageNo", String.valueOf(currentPageNo));
        requestMap.put("pageSize", String.valueOf(pageSize));
        // CommUtil wraps the map with a fixed identifier; the reply comes back to handler with
        // what 513, the only case handleMessage processes.
        Map<String, String> request = CommUtil.requestData(false, "21623cea1528423eb1df939d294218b0", requestMap,
                getActivity());
        new VolleyUtil(getActivity(), "", request, handler, 513, 1, false, "")
                .sendRequest();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs before the switch so the pull indicator stops on success, on failure and on the -1
        // end-of-data message.
        listView.onRefreshComplete();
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
                        // The anonymous TypeToken keeps the generic List<MyTransaction> type at
                        // runtime so Gson can build typed elements from the re-serialized array
                        // text.
                        Type listType = new TypeToken<List<MyTransaction>>() {
                        }.getType();
                        List<MyTransaction> temp = gson.fromJson(data, listType);
                        resetData(temp);
                    }
                } else {
                    // Undoes the increment made by onPullUpToRefresh so currentPageNo stays on the
                    // last page actually loaded; page 1 is never stepped below 1.
                    if (currentPageNo > 1) {
                        currentPageNo--;
                    }
                    // No toast is shown when the error name equals the network-not-connected
                    // message; any other failure shows "获取信息失败" for two seconds.
                    if (!"网络未连接，请先连接网络！".equals(result
                            .getErrorName()))
                        BaseToast.showToastNotRepeat(activity, "获取信息失败", 2000);
                }
                // Decided from the accumulated list, not the reply, so a failed later page still
                // shows earlier rows; a failed first load shows the no-data view.
                if (myTransactionList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                myTransactionAdapter.notifyDataSetChanged();
                break;
        }
        return false;
    }

    private void resetData(List<MyTransaction> temp) {
        // Judged on the raw reply before filtering. With pageSize 20, a 20-row reply leaves more
        // to load even if show type 2 keeps only 3 of them; a 7-row reply ends paging.
        if (temp == null || temp.size() < pageSize) {
            isComplete = true;
        } else {
            isComplete = false;
        }

        // Page 1 replaces the list; any later page is appended to it.
        if (currentPageNo == 1) {
            myTransactionList.clear();
        }

        // 数据处理
        List<MyTransaction> realList = getRealTransactions(temp);
        myTransactionList.addAll(realList);
        // 处理结束
    }

    /**
     * Type 1 copies every row; type 2 keeps only rows whose handle state name is "办结", "不予受理" or
     * "退件"; any other type yields an empty list.
     */
    private List<MyTransaction> getRealTransactions(List<MyTransaction> temp) {
        List<MyTransaction> realList = new ArrayList<>();
        switch (mShowType) {
            case 1:
                realList.addAll(temp);
                break;

            case 2:
                for (MyTransaction transaction : temp) {
                    String handleState = transaction.getHandleStateName();
                    if ("办结".equals(handleState) || "不予受理".equals(handleState) || "退件".equals(handleState))
                        realList.add(transaction);
                }
                break;
        }

        return realList;
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            // The host is notified first, and then the list is reloaded from page 1.
            case REQUESTCODE_IS_UPDATA:
                if (mDataChangeListener != null) {
                    mDataChangeListener.onChange(true);
                }
                currentPageNo = 1;
                getInfoFromWeb();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
