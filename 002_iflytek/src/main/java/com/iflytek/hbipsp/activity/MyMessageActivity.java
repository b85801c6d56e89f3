/*
 * Shows the signed-in user's messages in a pull-to-refresh list that works in both directions, ten
 * per page, and stores a count reply on the locally saved account. Three request codes share one
 * Handler: 515 for the count (B20026), 1001 for a message page (B20025) and 1002 for marking one
 * message read (B20027). Tapping a row expands or collapses its text, and an unread row also sends
 * the read mark; when that succeeds, page 1 is reloaded. Pull-up moves currentPage forward before
 * the request and steps it back if the request fails.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.iflytek.hbipsp.adapter.MyMessageAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.MyMessage;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.oshall.dao.AccountDao;
import com.iflytek.oshall.domain.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class MyMessageActivity extends BaseActivity implements Handler.Callback, AdapterView.OnItemClickListener {
    private SmartCityApplication application;
    private MyMessageAdapter adapter;
    private Handler handler;
    @ViewInject(id = R.id.back,listenerName = "onClick",methodName = "onClick")
    private LinearLayout back;
    @ViewInject(id = R.id.message_listView)
    private PullToRefreshListView listView;
    @ViewInject(id=R.id.nodata)
    private TextView nodata;
    private boolean isFirst = true;
    private List<MyMessage> myMessages;
    private Context context;
    private int currentPage = 1;
    private int pageSize = 10;
    private boolean isLoadingAll = false;
    private AccountDao accountDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before any reply arrives, because the 515 branch of handleMessage reads and
        // writes accounts through it.
        accountDao = new AccountDao(this);
        context = this;
        this.setContentView(R.layout.activity_my_message);
        handler = new Handler(this);
        // The application supplies the userId that every request here sends.
        application = (SmartCityApplication) getApplicationContext();
        initListView();
        // The page and the count are requested together. Each reply carries its own what code, so
        // they can arrive in either order.
        getMyMessage(false);
        getMyMessageCount();
    }

    private void getMyMessageCount() {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("userId", application.getString("userId"));
        Map<String, String> map = CommUtil.requestData(false, "B20026", dataMap,this);
        // Each request here builds its own VolleyUtil and calls sendRequest at once, instead of
        // reusing a shared instance.
        VolleyUtil volleyUtil = new VolleyUtil(context, "", map, handler, 515, 1, false, "");
        volleyUtil.sendRequest();
    }

    private void initListView() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载...");
        myMessages = new ArrayList<MyMessage>();
        adapter = new MyMessageAdapter(myMessages, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the 1001 reply clear myMessages before adding.
                isFirst = true;
                currentPage = 1;
                getMyMessage(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFirst = false;
                if (!isLoadingAll) {
                    // The page moves forward before sending and the failure branch steps it back;
                    // e.g. 2 becomes 3 here, returns to 2 on failure, and the next pull-up asks
                    // for 3 again.
                    currentPage++;
                    getMyMessage(false);
                } else {
                    // With every page loaded no request is sent; the -1 message only ends the pull
                    // animation, since no case handles -1.
                    handler.sendEmptyMessage(-1);
                }
            }

        });
    }


    /**
     * iscancel selects one of two VolleyUtil setups that share code 1001: false passes the
     * "加载中..." text, true passes an empty one. Both replies go through the same 1001 branch.
     */
    private void getMyMessage(boolean iscancel) {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("currentPage", String.valueOf(currentPage));
        dataMap.put("pageSize", String.valueOf(pageSize));
        dataMap.put("userId", application.getString("userId"));
        Map<String, String> map = CommUtil.requestData(false, "B20025", dataMap,this);
        VolleyUtil volleyUtil = null;
        if (!iscancel) {
            volleyUtil = new VolleyUtil(this, "", map, handler, 1001, 1, true, "加载中...");
        } else {
            volleyUtil = new VolleyUtil(this, "", map, handler, 1001, 1, false, "");
        }
        volleyUtil.sendRequest();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The views are looked up in the tapped row and toggled there; arrow_top marks expanded
        // content and arrow_down marks collapsed content.
        TextView tv_content = (TextView) view.findViewById(R.id.tv_message_content);
        ImageView iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        if (tv_content.getVisibility() == View.VISIBLE) {
            tv_content.setVisibility(View.GONE);
            iv_arrow.setBackgroundResource(R.mipmap.arrow_down);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            iv_arrow.setBackgroundResource(R.mipmap.arrow_top);
        }
        MyMessage mm = (MyMessage) parent.getItemAtPosition(position);
        // Only rows with status "0" send the read mark; other rows just toggle. status must be
        // non-null here.
        if (mm.status.equals("0")) {
            Map<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("id", mm.id);
            Map<String, String> map = CommUtil.requestData(false, "B20027", dataMap,this);
            VolleyUtil volleyUtil = new VolleyUtil(context, "", map, handler, 1002, 1, true, "");
            volleyUtil.sendRequest();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Called first so every message ends the pull animation, including the -1 marker, whose
        // obj is null.
        listView.onRefreshComplete();
        SoapResult result = (SoapResult) msg.obj;
        switch (msg.what) {
            case 515:
                SoapResult result1 = (SoapResult)msg.obj;
                if(result1.isFlag()){
                    // The count data is stored on the locally saved account looked up by
                    // "userId".
                    Account accountinfo = accountDao.getAccountByID(application.getString("userId", ""));
                    if (accountinfo == null) {
                        // The hall's account table is filled by no login here: the row starts with this user.
                        accountinfo = new Account();
                        accountinfo.setUserId(application.getString("userId", ""));
                    }
                    // The count reply's data string is stored on the account unchanged.
                    accountinfo.setMyMessage(result1.getData());
                    accountDao.saveOrUpdateAccount(accountinfo);
                }else {
                    BaseToast.showToastNotRepeat(this,"我的消息获取失败",2000);
                }
                break;
            case 1001:
                if (result.isFlag()) {
                    List<MyMessage> myMs = new Gson().fromJson(result.getData(), new TypeToken<List<MyMessage>>() {
                    }.getType());
                    // A short page ends paging; e.g. 25 messages come as pages of 10, 10 and 5,
                    // and the third page sets isLoadingAll.
                    if (myMs.size() < pageSize) {// 全部加载
                        isLoadingAll = true;
                    } else {
                        isLoadingAll = false;
                    }
                    if (currentPage == 1) {
                        myMessages.clear();
                    }
                    myMessages.addAll(myMs);
                } else {
                    // The toast is skipped when the error name equals the not-connected text; any
                    // other failure shows it.
                    if(!"网络未连接，请先连接网络！".equals(result.getErrorName())) {
                        BaseToast.showToastNotRepeat(this, "获取信息失败", 2000);
                    }
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }
                adapter.notifyDataSetChanged();
                // Decided from the whole list after either outcome, so a failed later page keeps
                // earlier messages visible.
                if (myMessages.isEmpty()) {
                    nodata.setVisibility(View.VISIBLE);
                } else {
                    nodata.setVisibility(View.GONE);
                }
                break;
            case 1002:
                if (result.isFlag()) {
                    // A successful read mark reloads from page 1 without the loading text so
                    // the new status shows.
                    currentPage = 1;
                    getMyMessage(true);
                }
                break;
        }

        return false;
    }
}
