/*
 * Shows the signed-in user's cars in a vertical RecyclerView, loaded by one VolleyUtil request
 * whose reply comes back to handleMessage through this activity's Handler. The reply is a list of
 * groups, each holding car entries. Those entries are flattened into mDataList, and the first
 * group's id is kept for the add screen. Bus events reload the list after an add, or drop one
 * entry locally after a delete, so the activity stays registered on MessageBus from onCreate until
 * onDestroy.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.MyCarAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.base.MessageBus;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.domain.MyCarBO;
import com.iflytek.hbipsp.domain.MyCarListBO;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCarActivity extends BaseActivity implements View.OnClickListener, Handler.Callback{

    @ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout back;
    private Gson gson;
    private Handler mHandler;
    private VolleyUtil mVolleyUtil;
    private MessageBus bus;
    private SmartCityApplication application;
    private String userid;
    @ViewInject(id = R.id.cdsv_data, listenerName = "onClick", methodName = "onClick")
    private CustomDataStatusView statusView;
    @ViewInject(id = R.id.mycar_rv)
    private RecyclerView mycarRv;
    @ViewInject(id = R.id.add_ok,listenerName = "onClick",methodName = "onClick")
    private TextView addOk;
    private MyCarAdapter myCarAdapter;
    private String id;
    private boolean isCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycar);
        gson = new Gson();
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        bus = MessageBus.getBusInstance();
        // While registered, the two @Subscribe methods below receive posts; onDestroy undoes this.
        bus.register(this);
        application = (SmartCityApplication) getApplication();
        userid = application.getString("userId");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mycarRv.setLayoutManager(linearLayoutManager);
        // mDataList is declared further down, but field initialisers run before onCreate, so a
        // non-null list is passed here; later code changes this list in place and then calls
        // notifyDataSetChanged.
        myCarAdapter = new MyCarAdapter(this,mDataList);
        mycarRv.setAdapter(myCarAdapter);
        requestMyCarList();
    }

    private static final String WAIVER_TYPE = "1D808A5C6315275FE050A8C0843A1FED";

    private int currentPageNo = 1;
    /**
     * Sends the user id and WAIVER_TYPE under the fixed service key with request code 16390, which
     * is the code that handleMessage switches on.
     */
    private void requestMyCarList() {
        Map<String, String> activityDadataMap = new HashMap<>();
        activityDadataMap.put("userid", userid);
        activityDadataMap.put("payItemId", WAIVER_TYPE);
        Map<String, String> map = CommUtil.requestData(false, "6af175c76894400f9f3d4b309cd5ecc2",
                activityDadataMap, getApplicationContext());
        mVolleyUtil.init("", map, 16390, currentPageNo, true, true, "加载中");

    }
    private List<MyCarListBO> mDataList = new ArrayList<>();

    /**
     * The string "add_car" reloads the whole list. Any action containing "delete_car" is read as
     * "delete_car_<id>" and removes that entry without a request; for example, "delete_car_42"
     * yields the id "42".
     */
    @Subscribe
    public void excuteAction(String action) {
        if ("add_car".equals(action)) {
            requestMyCarList();
        } else if (action.contains("delete_car")) {
            String id = action.replace("delete_car" + "_", "");
            // Only the first entry whose id matches is removed; if none matches, the list stays as
            // it is but the adapter is still notified.
            for (int i = 0; i < mDataList.size(); i++) {
                if (id.equals(mDataList.get(i).id)) {
                    mDataList.remove(i);
                    break;
                }
            }
            myCarAdapter.notifyDataSetChanged();
            return;

        }
    }

    /**
     * Any MyCarListBO posted on the bus triggers a full reload; the posted object's fields are not
     * read.
     */
    @Subscribe
    public void excuteAction1(MyCarListBO myCarListBO) {
        requestMyCarList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A reply whose what equals VolleyUtil's cancelled code is dropped and the marker is reset
        // to -1, so a cancelled request does not update the screen.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            SoapResult result = (SoapResult) msg.obj;
            switch (msg.what) {
                case 16390:
                    if (result.isFlag()) {
                        if (StringUtils.isNotBlank(result.getData())) {
                            mycarRv.setVisibility(View.VISIBLE);
                            statusView.setVisibility(View.GONE);
                            // Clearing before parsing makes a reload replace the list; e.g. groups
                            // holding 2 and 0 cars leave mDataList with 2 entries.
                            mDataList.clear();
                            List<MyCarBO> list = gson.fromJson(result.getData(), new TypeToken<List<MyCarBO>>() {
                            }.getType());
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).list.size()>0) {
                                    mDataList.addAll(list.get(i).list);
                                }
                            }
                            // Data can be non-blank yet hold only empty groups, so emptiness is
                            // checked after flattening.
                            if (mDataList.size() == 0) {
                                mycarRv.setVisibility(View.GONE);
                                statusView.setVisibility(View.VISIBLE);
                                statusView.setTextViewText("暂无数据");
                                statusView.setImageViewResource(R.drawable.no_data);
                            } else {
                                myCarAdapter.notifyDataSetChanged();
                            }
                            // Kept for onClick, which passes it to AddCarActivity as the extra
                            // "id"; with an empty list it keeps its earlier value, null at start.
                            if (!list.isEmpty()) {
                                id = list.get(0).id;
                            }
                        } else {
                            mycarRv.setVisibility(View.GONE);
                            statusView.setVisibility(View.VISIBLE);
                            statusView.setTextViewText("暂无数据");
                            statusView.setImageViewResource(R.drawable.no_data);
                        }
                    } else {
                        statusView.setVisibility(View.VISIBLE);
                        mycarRv.setVisibility(View.GONE);
                        // Error code 100004 picks the no-network text and image; every other
                        // failure shows the generic error state.
                        if ("100004".equals(result.getErrorCode())){
                            statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
                            statusView.setImageViewResource(R.drawable.no_network);
                        }else{
                            statusView.setTextViewText("出错了");
                            statusView.setImageViewResource(R.drawable.search_data_error);
                        }
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Tapping the status view retries the load, so the empty and error states also act as
            // a retry button.
            case R.id.cdsv_data:
                requestMyCarList();
                break;
            case R.id.add_ok:
                Intent intent = new Intent(MyCarActivity.this,AddCarActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }
}
