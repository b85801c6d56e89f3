/*
 * Shows a paged, pull-to-refresh list of system notices for the current user and opens a linked
 * screen when a notice is tapped. getSystemMsg sends the page number, page size and stored userId
 * through VolleyUtil, whose reply reaches handleMessage on mHandler as message 4097. handleMessage
 * parses the result array, replaces or extends the shared row list and switches between the list
 * and the status view. Pull-down restarts at page 1, while pull-up advances the page unless the
 * last reply was short. Tapping an actionable notice passes its JSON parameters and user details
 * to an activity in a package that must share this app's signature.
 */
package com.iflytek.hbipsp.fragment.message;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.SystemMsgAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.domain.MsgSysNotice;
import com.iflytek.hbipsp.domain.Page;
import com.iflytek.hbipsp.fragment.communitynews.BaseFragmentV4;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.SysCode;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SystemMsgFragment extends BaseFragmentV4 implements
        Handler.Callback, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener{
    private static final String TAG = SystemMsgFragment.class.getSimpleName();
    private PullToRefreshListView mListView;
    private CustomDataStatusView mView;
    private SystemMsgAdapter mAdapter;
    /**
     * Reused for every request; getSystemMsg overwrites its page number and size before
     * serialising it.
     */
    Page page = new Page();
    /**
     * 1-based page to request next: reset to 1 by pull-down and incremented by pull-up; replies
     * while it is 1 replace the rows instead of appending.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private Activity activity;
    private List<MsgSysNotice> mSystemMsgs;
    /**
     * Set when a reply held fewer than pageSize rows; pull-up then skips the request.
     */
    private boolean isLoadingAll = false;
    /**
     * False only after a pull-up, so the "all loaded" toast in handleMessage appears for a short
     * page reached by scrolling, not on the first load or a refresh.
     */
    private boolean isFirst = true;
    private AccountDao accountDao;
    private Account account;
    private SmartCityApplication application;
    /**
     * Created with this fragment as callback, so network replies and the empty -1 message both
     * land in handleMessage.
     */
    private Handler mHandler;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both the application and mHandler must exist before getSystemMsg below, which reads the
        // userId from one and routes the reply to the other.
        application = (SmartCityApplication) activity.getApplication();
        mHandler = new Handler(this);


        View view = inflater.inflate(R.layout.fragment_system_msg, null);
        mListView = (PullToRefreshListView) view.findViewById(R.id.lv_system_msg);
        mView = (CustomDataStatusView) view.findViewById(R.id.cdsv_data);
        accountDao = new AccountDao(activity);
        // initListView must run before the first request so that mSystemMsgs and mAdapter exist
        // when the reply arrives.
        initListView();
        getSystemMsg();
        return view;
    }




    private void initListView() {
        // BOTH enables the pull-down and pull-up gestures handled by the two OnRefreshListener2
        // callbacks.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mSystemMsgs = new ArrayList<MsgSysNotice>();
        // The adapter shares the mSystemMsgs instance; handleMessage mutates that list and only
        // calls notifyDataSetChanged.
        mAdapter = new SystemMsgAdapter(mSystemMsgs,activity);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);


        // The status view acts as a retry button after an error or empty reply, re-requesting the
        // current page.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSystemMsg();
            }
        });

    }

    /**
     * Sends one page request. Nothing is returned here; the reply arrives later in handleMessage
     * with what 4097, the code passed to VolleyUtil.
     */
    private void getSystemMsg(){
        Map<String, String> dataMap = new HashMap<String, String>();
        page.setCurrentPageNo(currentPage);
        page.setPageSize(pageSize);
        Gson gson = new Gson();
        String pageJson = gson.toJson(page);
        dataMap.put("pageJson",pageJson);
        dataMap.put("userId",application.getString("userId",""));
        Map<String, String> map = CommUtil.requestData(false,
                SysCode.REQUEST_CODE.SYSTEM_MESSAGE_LIST, dataMap,getActivity());
        VolleyUtil volley = new VolleyUtil(activity, "", map, mHandler, 4097, 1, false,
                "加载系统通知");
        volley.sendRequest();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Stops the refresh indicator for every message, including the empty -1 message from
        // onPullUpToRefresh, which then falls through to default.
        mListView.onRefreshComplete();
        SoapResult result = (SoapResult) msg.obj;
        switch (msg.what) {
            case 4097:
                if (result.isFlag()) {
                    String json = result.getData();
                    JsonParser parser = new JsonParser();
                    JsonObject object = parser.parse(json).getAsJsonObject();
                    List<MsgSysNotice> list = new ArrayList<>();
                    // A reply without a "result" key counts as an empty page.
                    if (object.has("result")) {
                        Gson gson = new Gson();
                        JsonArray array = object.get("result").getAsJsonArray();
                        Type type = new TypeToken<List<MsgSysNotice>>() {
                        }.getType();
                        list = gson.fromJson(array, type);
                    }
                    // With pageSize 10, a reply of 4 notices marks the end, so the next pull-up
                    // shows the toast without a request. A full reply of 10 keeps paging, and an
                    // empty next page then ends it.
                    if (list.size() < pageSize) {
                        isLoadingAll = true;
                        if (!isFirst) {
                            BaseToast.showToastNotRepeat(activity, "已全部加载", 2000);
                        }

                    } else {
                        isLoadingAll = false;
                    }
                    // Page 1 comes from the first load or a pull-down, so it replaces the rows
                    // rather than appending duplicates.
                    if (currentPage == 1){
                        mSystemMsgs.clear();
                    }
                    mSystemMsgs.addAll(list);
                    mAdapter.notifyDataSetChanged();

                    // The empty state is judged on the whole accumulated list, so an empty later
                    // page keeps earlier rows visible.
                    if (mSystemMsgs.isEmpty()){
                        mView.setVisibility(View.VISIBLE);
                        mView.setTextViewText("暂无数据");
                        mView.setImageViewResource(R.drawable.no_data);
                        mListView.setVisibility(View.GONE);
                    }else {
                        mView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // One specific error code selects the no-network text with a tap-to-retry
                    // hint; any other failure shows the generic error image. Both hide the list.
                    if ("100004".equals(result.getErrorCode())){
                        mView.setVisibility(View.VISIBLE);
                        mView.setTextViewText("世界上最遥远的距离就是没有网络~");
                        mView.setTextViewTextTwo("轻点屏幕重试");
                        mView.setImageViewResource(R.drawable.no_network);
                        mListView.setVisibility(View.GONE);
                    }else {
                        mView.setVisibility(View.VISIBLE);
                        mView.setTextViewText("出错了");
                        mView.setImageViewResource(R.drawable.search_data_error);
                        mListView.setVisibility(View.GONE);
                    }
                }

                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resets paging so the page 1 reply replaces the list and the end flag is judged again.
        isFirst = true;
        currentPage =1;
        isLoadingAll = false;
        getSystemMsg();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isFirst = false;
        // Once the end is reached no request is sent; the -1 message is posted only so that
        // handleMessage calls onRefreshComplete and releases the pull-up indicator.
        if (!isLoadingAll) {
            currentPage ++;
            getSystemMsg();


        } else {
            BaseToast.showToastNotRepeat(activity, "已全部加载", 2000);
            mHandler.sendEmptyMessage(-1);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list counts its header row in positions, so position 1 is index 0 of mSystemMsgs.
        // Only notices whose isAction is "1" open anything.
        MsgSysNotice msn = mSystemMsgs.get(position - 1);
        if ("1".equals(msn.getIsAction())) {
            goToOther(msn);
        }
    }

    /**
     * Nothing happens when actionActivity or actionParam is empty, or when the derived package
     * fails isSameSigner.
     */
    private void goToOther(MsgSysNotice msn){
        if (msn != null && !TextUtils.isEmpty(msn.getActionActivity()) && !TextUtils.isEmpty(msn.getActionParam())) {
            // For "com.x.y.ui.MainActivity" this gives "com.x.y"; a name with three or fewer
            // segments gives null, which the signature check rejects.
            String targetPackage = getPackageName(msn.getActionActivity());
            if (!isSameSigner(targetPackage)) {
                return;
            }
            JsonParser parser = new JsonParser();
            // Parsing throws if actionParam is not a JSON object.
            JsonObject object = parser.parse(msn.getActionParam()).getAsJsonObject();
            Map<String, String > map = toMap(object);
            Intent intent = new Intent();
            if (map != null){
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
            // While logged in, the account is reloaded by userId from the local DAO; user_info is
            // added only when an account is present.
            if (application.isLogin()){
                account = accountDao.getAccountByUserId(application.getString("userId", ""));
            }
            if (account!=null){
                intent.putExtra("user_info", new Gson().toJson(account));
            }
            intent.putExtra("community_code", application.getString("community_code"));
            intent.putExtra("community_name", application.getString("community_name"));
            // The explicit component pairs the derived package with the full class name from the
            // notice, so the intent targets that exact activity.
            intent.setComponent(new ComponentName(targetPackage, msn.getActionActivity()));
            activity.startActivity(intent);
        }

    }

    // 目标应用须与本应用使用相同签名
    private boolean isSameSigner(String targetPackage) {
        // checkSignatures returns SIGNATURE_MATCH only when both packages are installed and signed
        // with matching certificates, so an uninstalled target also yields false.
        if (targetPackage == null) {
            return false;
        }
        PackageManager pm = activity.getPackageManager();
        return pm.checkSignatures(activity.getPackageName(), targetPackage)
                == PackageManager.SIGNATURE_MATCH;
    }

    // 取类名的前三段作为包名
    private String getPackageName(String action){
        // split takes a regex, hence the escaped dot.
        String[] actions = action.split("\\.");
        if (actions.length > 3){
            return actions[0] + "." + actions[1] + "." + actions[2];
        }else {
            return null;
        }

    }

    /**
     * Flattens the top level of a JSON object into string extras; {"id":5,"open":true} gives id to
     * "5" and open to "true". Nested objects or JSON null values make getAsString throw. Null
     * input returns null.
     */
    public static Map<String, String> toMap(JsonObject json) {
        Map<String, String> map = null;
        if (json == null) {
            return null;
        } else {
            map = new HashMap<String ,String >();
            // 获取所有字段属性对象
            Set<Map.Entry<String, JsonElement>> entrySet = json.entrySet();
            Iterator<Map.Entry<String, JsonElement>> iter = entrySet.iterator();
            while (iter.hasNext()) {
                Map.Entry<String, JsonElement> entry = iter.next();
                String key = entry.getKey();
                String value = entry.getValue().getAsString();
                map.put(key, value);
            }
        }

        return map;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
