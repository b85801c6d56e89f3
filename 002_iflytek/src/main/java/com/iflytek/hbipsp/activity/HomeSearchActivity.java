/*
 * Runs a combined keyword search over locally stored app configurations and a remote list of
 * transaction items, and keeps a short history of recent terms. Each non-blank edit of the search
 * box queries the DAO at once and starts a DataLogic request. The reply comes back through
 * mHandler to handleMessage, which sets mTransList and picks which result sections to show. Each
 * section shows three rows and a footer that expands to the full list. The history is read from
 * preferences in onCreate, reordered by updateHistoryListView when a result is opened, and written
 * back in onPause.
 */
package com.iflytek.hbipsp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.ApartmentTransAdapter;
import com.iflytek.hbipsp.adapter.HomeSearchAppListAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.AreaDao;
import com.iflytek.hbipsp.dao.ServiceConfigDao;
import com.iflytek.hbipsp.domain.SearchWorkBean;
import com.iflytek.hbipsp.domain.ServiceConfig;
import com.iflytek.hbipsp.domain.TransItemAll;
import com.iflytek.hbipsp.domain.TransationItem;
import com.iflytek.hbipsp.logic.DataLogic;
import com.iflytek.hbipsp.logic.SearchLogic;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.FrameUtil;
import com.iflytek.hbipsp.util.PFUtils;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.hbipsp.view.HomeSearchHistoryItem;
import com.iflytek.oshall.customview.RegionTLPPW;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_home_search)
public class HomeSearchActivity extends Activity implements Handler.Callback {
    @ViewInject(R.id.edit_search_content)
    private EditText editSearchContent;
    @ViewInject(R.id.layout_search)
    private AutoLinearLayout layoutSearch;
    @ViewInject(R.id.layout_search_app)
    private AutoLinearLayout layoutSearchApp;
    @ViewInject(R.id.layout_search_service)
    private AutoLinearLayout layoutSearchService;
    @ViewInject(R.id.scrollview_history)
    private ScrollView scrollviewHistory;
    @ViewInject(R.id.layout_no_search)
    private AutoLinearLayout layoutNoSearch;
    @ViewInject(R.id.layout_search_no_result)
    private AutoLinearLayout layoutSearchNoResult;
    @ViewInject(R.id.image_search_delete)
    private ImageView imageSearchDelete;
    @ViewInject(R.id.container_home_search_history)
    private AutoLinearLayout containerHomeSearchHistory;
    @ViewInject(R.id.layout_search_app_result)
    private ListView layoutSearchAppResult;
    @ViewInject(R.id.layout_search_service_result)
    private ListView layoutSearchServiceResult;

    /**
     * Search terms, most recent first. This is null until getData finds stored history, but
     * initView replaces null with an empty list, so onClick, onPause and the text watcher can use
     * it without a null check.
     */
    private LinkedList<String> historyContentList = null;
    /**
     * Apps matching the latest non-blank input. It stays null until the first search, and the
     * visibility branches in handleMessage test for that.
     */
    private List<ServiceConfig> ServiceConfigList = null;
    private HomeSearchAppListAdapter appListAdapter = null;
    private FrameUtil frameUtil;
    private ApartmentTransAdapter workListAdapter = null;
    private View appListFooterView;
    private View serviceListFooterView;
    private String mSelectAreaName;
    private TransItemAll mTransItemAll;
    /**
     * The list instance handed to workListAdapter. Successful replies clear and refill it in
     * place, so the same object stays shared.
     */
    private List<TransationItem> mTransList;
    private Context activity;
    /**
     * The keyword of the last transaction request. Clicking a transaction row records this term in
     * the history, not the current box text.
     */
    private String mCurrentSText;
    private AreaDao mDictDao;
    private DataLogic mDataLogic;
    private VolleyUtil mVolleyUtil;
    private SearchLogic mLogic;
    private RegionTLPPW mRegionTLPPW;
    private Handler mHandler;
    private SearchWorkBean work;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields, the @ContentView layout and the @OnClick handler. It must
        // run before any view field is touched.
        ViewUtils.inject(this);
        frameUtil = new FrameUtil(this);
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        activity = this;
        activity = this;
        mHandler = new Handler(this);
        mDataLogic = new DataLogic(activity, mHandler);
        mLogic = new SearchLogic(activity);
        mDictDao = new AreaDao(activity);
        // Must exist before initView, because the transaction adapter is built around this exact
        // list.
        mTransList = new ArrayList<TransationItem>();
        // Runs before initView, which chooses the history visibility from whether getData left the
        // list null.
        getData();
        initView();

    }

    /**
     * 获取本地历史搜索记录
     */
    private void getData() {
        // Terms are stored as one string joined by ';' (see getSearchHistoryStr). For example,
        // "tax;bus" splits back into [tax, bus].
        String history = PFUtils.getStringValue(this, "history", "");

        if (StringUtils.isNotBlank(history)) {
            // Copied into a LinkedList because Arrays.asList is fixed-size, and the history needs
            // addFirst and remove.
            historyContentList = new LinkedList<String>(Arrays.asList(history.split(";")));
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        if (historyContentList != null) {
            scrollviewHistory.setVisibility(View.VISIBLE);
            showSearchHistoryItem();

        } else {
            scrollviewHistory.setVisibility(View.INVISIBLE);
            historyContentList = new LinkedList<String>();
        }
        editSearchContent.addTextChangedListener(textChangeListener);

        //======================初始化列表弹出项==========================
        //在搜索结果列表尾部设置“更多”项
        appListFooterView = LayoutInflater.from(this).inflate(R.layout.item_more_home_search, null);
        // A tap on this footer shows every matching app and hides the transaction section (see
        // appListFooterListener).
        appListFooterView.setOnClickListener(appListFooterListener);

        appListAdapter = new HomeSearchAppListAdapter(this, ServiceConfigList);
        // The footer is added before setAdapter, which ListView requires on older platform
        // versions.
        layoutSearchAppResult.addFooterView(appListFooterView);  //添加尾部

        layoutSearchAppResult.setAdapter(appListAdapter);
        layoutSearchAppResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String key = editSearchContent.getText().toString();
                if (StringUtils.isNotBlank(key)) {
                    updateHistoryListView(key);
                }
                // The adapter holds the first three entries of ServiceConfigList in order, or the
                // whole list, so row positions match indexes into ServiceConfigList.
                ServiceConfig ServiceConfig = ServiceConfigList.get(position);
                frameUtil.startActivityByServiceConfig(ServiceConfig);
            }
        });
        //在搜索结果列表尾部设置“更多”项
        serviceListFooterView = LayoutInflater.from(this).inflate(R.layout.item_more_home_search, null);
        serviceListFooterView.setOnClickListener(workListFooterListener);

        workListAdapter = new ApartmentTransAdapter(activity, mTransList, 1);
        layoutSearchServiceResult.addFooterView(serviceListFooterView);  //添加尾部

        layoutSearchServiceResult.setAdapter(workListAdapter);
        layoutSearchServiceResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // ListView gives footer rows an id of -1, so this check skips the "more" row. The
                // id is then used as an index into mTransList, so it picks the right item only
                // when it equals that row's position in the list.
                if (l >= 0) {
                    updateHistoryListView(mCurrentSText);
                    Intent intent = new Intent(activity, TransactionNoticeActivity.class);
                    int i1 = (int) l;
                    intent.putExtra("title", mTransList.get(i1).getSxmc());
                    intent.putExtra("id", mTransList.get(i1).getItemId());
                    intent.putExtra("type", mTransList.get(i1).getNfsjsb());
                    intent.putExtra("state", mTransList.get(i1).getStatus());
                    intent.putExtra("version", mTransList.get(i1).getVersion());
                    startActivity(intent);
                }
            }
        });
    }

    private void jumpToTransNotice(String id, String busino) {
        // Falls back to the area name kept at application level when the user has not chosen one
        // in the area popup.
        if (StringUtils.isBlank(mSelectAreaName)) {
            mSelectAreaName = (((SmartCityApplication) getApplicationContext())).getString("trans_area_name");
        }

    }

    private void showAreaPPW(String data) {
        // The popup is created once. The data argument is used only on that first call, and later
        // calls reuse the same popup.
        if (mRegionTLPPW == null) {
            mRegionTLPPW = new RegionTLPPW(HomeSearchActivity.this, data, new RegionTLPPW.onClickConfirmLisener() {

                @Override
                public void onClickConfirm(String areaId, String areaName) {

                    // On confirm, it remembers the chosen name, passes the area id on to
                    // getRealTransId and closes the popup.
                    mSelectAreaName = areaName;

                    getRealTransId(areaId);

                    mRegionTLPPW.dismiss();
                }
            });
        }

        if (!mRegionTLPPW.isShowing()) {
            mRegionTLPPW.showOnBottom();
        }
    }

    private void getAreaInfo() {

        // Builds the request body through CommUtil and sends it with message code 40980. The reply
        // is handled in the 40980 case of handleMessage, which opens the area popup.
        Map<String, String> areaBody = CommUtil.requestData(false, "6af175c76894400f9f3d4b309cd5ecc2",
                new HashMap<String, String>(), getApplicationContext());

        mVolleyUtil.init("", areaBody, 40980, 1, true, true, "");
    }

    private void getRealTransId(String selectId) {
        // A blank area id ends the method with no further work.
        if (StringUtils.isBlank(selectId)) {
            return;
        }
    }

    /**
     * 动态创建历史记录view
     */
    private void showSearchHistoryItem() {
        for (String history : historyContentList) {

            // Blank entries get no row. Tapping a row puts its text into the box, which fires
            // afterTextChanged and starts a new search for that term.
            if (StringUtils.isNotBlank(history)) {
                HomeSearchHistoryItem item = new HomeSearchHistoryItem(this, history);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击历史项自动填充
                        editSearchContent.setText(((TextView) v.findViewById(R.id.txt_item_home_search)).getText().toString());
                        // Moves the cursor to the end of the filled-in term.
                        editSearchContent.setSelection(editSearchContent.getText().length());
                    }
                });
                containerHomeSearchHistory.addView(item);
            }
        }
    }

    @OnClick({R.id.image_search_yingyong, R.id.image_search_banshi,
            R.id.txt_search_history_clear, R.id.txt_search_title_right, R.id.image_search_delete})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.image_search_yingyong:
                intent = new Intent(this, HomeSearchAppActivity.class);
                startActivity(intent);
                break;
            case R.id.image_search_banshi:
                intent = new Intent(this, HomeSearchServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_search_history_clear:
                // Clears the stored preference as well as the list. Because the list is now empty,
                // onPause will not write the history back.
                scrollviewHistory.setVisibility(View.INVISIBLE);
                containerHomeSearchHistory.removeAllViews();
                PFUtils.remove(this, "history");
                historyContentList.clear();
                break;
            case R.id.txt_search_title_right:
                finish();
                break;
            case R.id.image_search_delete:
                // setText("") fires afterTextChanged with blank text, which already rebuilds the
                // history rows. The block below applies the same layout again, but only when
                // history exists.
                if (StringUtils.isNotBlank(editSearchContent.getText().toString().trim())) {
                    editSearchContent.setText("");
                    if (historyContentList.size() > 0) {
                        containerHomeSearchHistory.removeAllViews();
                        showSearchHistoryItem();
                        layoutSearch.setVisibility(View.GONE);
                        scrollviewHistory.setVisibility(View.VISIBLE);
                        layoutNoSearch.setVisibility(View.VISIBLE);
                        imageSearchDelete.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * 更新历史记录顺序
     */
    private void updateHistoryListView(String search) {

        // Moves a term to the front with no duplicates and keeps at most five. Adding "c" to
        // [a,b,c] gives [c,a,b]. Adding "f" to [a,b,c,d,e] gives [f,a,b,c,d,e], and the last entry
        // is then dropped. The views are not touched here; they are rebuilt when the box is next
        // emptied.
        if (historyContentList.contains(search)) {
            historyContentList.remove(search);
        }
        historyContentList.addFirst(search);
        if (historyContentList.size() > 5) {//超过五个，最后一个删除
            // An int argument, so this removes by index, not by value.
            historyContentList.remove(historyContentList.size() - 1);
        }
    }

    /**
     * 搜索应用列表项
     */
    private List<ServiceConfig> getAppList(String keyWord) {
        //获取列表内容
        ServiceConfigDao appsDao = new ServiceConfigDao(this);

        // A synchronous DAO query, so the result is ready before handleMessage receives the
        // transaction reply.
        return appsDao.getServiceConfigListBySearchContent(keyWord);
    }

    //获取办事区域编码
    private String getTransArea() {
        String mAreaCode = ((SmartCityApplication) getApplication()).getString("trans_area_code");

        // Falls back to a fixed default code when the application has none stored.
        if (StringUtils.isBlank(mAreaCode)) {
            mAreaCode = "340700000000000000";
        }

        return mAreaCode;
    }

    /**
     * 获取办事列表
     */
    private void getTransList(String keyword) {
        if (StringUtils.isBlank(keyword)) {
            // afterTextChanged only passes non-blank terms, so this toast is reached only through
            // other callers.
            Toast.makeText(activity, getString(R.string.toast_search_forbid_null), Toast.LENGTH_SHORT).show();

        } else {
            // Stored before the request so that a later row click records the term that produced
            // the shown results.
            mCurrentSText = keyword;
            Log.d("xxcai", "getValue = " + mDictDao.getCurrentCounty().getDm());
            // Code 12325 sends the reply to the matching case in handleMessage. The county code
            // comes from AreaDao at the time of the call.
            mDataLogic.getDataWithProgress(12325, "53212098d1224c62a639aa621e9f3151",
                    false,
                    mDictDao.getCurrentCounty().getDm(),
                    keyword, "1", "100");
        }
    }

    TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Input of spaces only trims to blank and is handled as an empty box.
            String search = s.toString().trim();//筛选空格
            Log.d("淮北sssssss", "内容变化：" + search);
            if (StringUtils.isNotBlank(search)) {
                Log.d("淮北sssssss", "有结果");
                imageSearchDelete.setVisibility(View.VISIBLE);
                if (layoutSearchNoResult.getVisibility() == View.VISIBLE) {
                    layoutSearchNoResult.setVisibility(View.GONE);
                }
                //获取办件列表
                getTransList(search);

                ServiceConfigList = getAppList(search);
            } else {
                Log.d("淮北sssssss", "没有结果");
                // Rebuilds the history rows from the list so that any reordering since the last
                // showing appears.
                containerHomeSearchHistory.removeAllViews();
                showSearchHistoryItem();
                layoutSearch.setVisibility(View.GONE);

                // The history panel is shown only when at least one term exists.
                if (historyContentList.size() > 0) {
                    scrollviewHistory.setVisibility(View.VISIBLE);
                }
                layoutNoSearch.setVisibility(View.VISIBLE);
                imageSearchDelete.setVisibility(View.INVISIBLE);

            }
        }
    };


    View.OnClickListener appListFooterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the footer and collapses its space with a negative top padding equal to its
            // height. The other section is then hidden and the full app list shown.
            appListFooterView.setVisibility(View.GONE);
            appListFooterView.setPadding(0, -appListFooterView.getHeight(), 0, 0);
            layoutSearchService.setVisibility(View.GONE);
            appListAdapter.replaceAll(ServiceConfigList);
        }
    };
    View.OnClickListener workListFooterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The same as the app footer, but for transactions, so the full mTransList fills the
            // screen and the app section is hidden.
            serviceListFooterView.setVisibility(View.GONE);
            serviceListFooterView.setPadding(0, -serviceListFooterView.getHeight(), 0, 0);
            layoutSearchApp.setVisibility(View.GONE);
            workListAdapter.setData(mTransList);
        }
    };


    @Override
    public boolean handleMessage(Message msg) {
        // A reply whose code matches the cancel marker is dropped, and the marker is reset to -1
        // so later replies go through.
        if (null != mVolleyUtil && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            SoapResult result = (SoapResult) msg.obj;
            switch (msg.what) {
                case 12325:
                    if (result.isFlag()) {//成功
                        // Cleared only on success. A failed reply keeps the previous results in
                        // mTransList for the visibility checks below.
                        mTransList.clear();
                        JsonParser parser = new JsonParser();
                        // The data field holds a JSON string whose content is itself JSON. It is
                        // unwrapped to a plain string first, then mapped onto TransItemAll.
                        String str = parser.parse(result.getData()).getAsString();
                        mTransItemAll = new Gson().fromJson(str, TransItemAll.class);
                        List<TransationItem> noSamelist = new ArrayList<TransationItem>();
                        List<String> sxmclist = new ArrayList<String>();
                        // Keeps the first row for each name and drops blank names. For example,
                        // rows named A, B, A and "" become A and B.
                        for (TransationItem item : mTransItemAll.getRows()) {
                            if (StringUtils.isNotBlank(item.getSxmc()) && !sxmclist.contains(item.getSxmc())) {
                                sxmclist.add(item.getSxmc());
                                noSamelist.add(item);
                            }
                        }
                        if (noSamelist.size() > 0) {
                            mTransList.addAll(noSamelist);
                            workListAdapter.setData(mTransList);
                        }
                        //将办事数据加载到List并显示
                    }
                    // Four checks follow, and exactly one of them matches: both lists non-empty,
                    // apps only, transactions only, or neither, which shows the no-result layout.
                    layoutNoSearch.setVisibility(View.GONE);
                    layoutSearch.setVisibility(View.VISIBLE);
                    if ((ServiceConfigList != null && ServiceConfigList.size() > 0)) {
                        if ((mTransList != null && mTransList.size() > 0)) {
                            layoutSearchApp.setVisibility(View.VISIBLE);
                            layoutSearchService.setVisibility(View.VISIBLE);
                            layoutSearchNoResult.setVisibility(View.GONE);
                            showSearchAppItem();
                            showSearchWorkItem();

                        }
                    }
                    if ((ServiceConfigList != null && ServiceConfigList.size() > 0)) {
                        if ((mTransList == null || mTransList.size() == 0)) {
                            layoutSearchApp.setVisibility(View.VISIBLE);
                            layoutSearchService.setVisibility(View.GONE);
                            layoutSearchNoResult.setVisibility(View.GONE);
                            showSearchAppItem();
                        }
                    }
                    if ((ServiceConfigList == null || ServiceConfigList.size() == 0)) {
                        if ((mTransList != null && mTransList.size() > 0)) {
                            layoutSearchApp.setVisibility(View.GONE);
                            layoutSearchService.setVisibility(View.VISIBLE);
                            layoutSearchNoResult.setVisibility(View.GONE);
                            showSearchWorkItem();
                        }
                    }
                    if ((ServiceConfigList == null || ServiceConfigList.size() == 0) && (mTransList == null || mTransList.size() == 0)) {
                        layoutSearchApp.setVisibility(View.GONE);
                        layoutSearchService.setVisibility(View.GONE);
                        layoutSearchNoResult.setVisibility(View.VISIBLE);
                    }
                    break;
                case 40980:

                    // A successful area reply opens the area popup with the raw data. A failure
                    // shows a toast that does not repeat.
                    if (result.isFlag()) {
                        showAreaPPW(result.getData());
                    } else {
                        BaseToast.showToastNotRepeat(HomeSearchActivity.this, "该办事数据区域异常", 2000);
                    }
                    break;
                case 40981:

                    if (result.isFlag()) {
                        // Expects an object with "id" and "busino" members. A non-blank id leads
                        // on to jumpToTransNotice.
                        JsonObject rtObj = new JsonParser().parse(result.getData()).getAsJsonObject();

                        String SXid = rtObj.get("id").getAsString();
                        String SXbusino = rtObj.get("busino").getAsString();

                        if (StringUtils.isNotBlank(SXid)) {
                            jumpToTransNotice(SXid, SXbusino);

                        } else {
                            BaseToast.showToastNotRepeat(HomeSearchActivity.this, "该区域暂无此办事项", 2000);
                        }
                    } else {
                        BaseToast.showToastNotRepeat(HomeSearchActivity.this, "该区域暂无此办事项", 2000);
                    }

                    break;
            }
        }
        // Returning false tells the Handler the message was not fully consumed.
        return false;
    }

    private void showSearchAppItem() {
        //app列表 显示三项
        if (ServiceConfigList.size() > 3) {
            TextView foot = (TextView) appListFooterView.findViewById(R.id.txt_more_home_search);
            foot.setText(getString(R.string.title_search_more_app));
            appListFooterView.setVisibility(View.VISIBLE);
            appListFooterView.setPadding(0, 0, 0, 0);
            List<ServiceConfig> list = new ArrayList<ServiceConfig>();
            list.add(ServiceConfigList.get(0));
            list.add(ServiceConfigList.get(1));
            list.add(ServiceConfigList.get(2));
            appListAdapter.replaceAll(list);
        } else {
            appListFooterView.setVisibility(View.GONE);
            appListFooterView.setPadding(0, -97, 0, 0);
            appListAdapter.replaceAll(ServiceConfigList);
        }
    }

    private void showSearchWorkItem() {
        //办事列表 显示三项
        if (mTransList.size() > 3) {
            TextView foot = (TextView) serviceListFooterView.findViewById(R.id.txt_more_home_search);
            foot.setText(getString(R.string.title_search_more_service));
            serviceListFooterView.setVisibility(View.VISIBLE);
            serviceListFooterView.setPadding(0, 0, 0, 0);
            List<TransationItem> list = new ArrayList<TransationItem>();
            list.add(mTransList.get(0));
            list.add(mTransList.get(1));
            list.add(mTransList.get(2));
            workListAdapter.setData(list);
        } else {
            serviceListFooterView.setVisibility(View.GONE);
            serviceListFooterView.setPadding(0, -97, 0, 0);
            workListAdapter.setData(mTransList);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An empty list is not saved. When the list was cleared, onClick has already removed the
        // stored value.
        if (!historyContentList.isEmpty()) {
            PFUtils.putStringValue(this, "history", getSearchHistoryStr());
        }
    }

    /**
     * 获取历史纪录
     */
    private String getSearchHistoryStr() {
        StringBuffer historyStr = new StringBuffer();
        for (String history : historyContentList) {
            if (StringUtils.isNotBlank(history)) {
                historyStr.append(history).append(";");
            }
        }
        String s = historyStr.toString();
        // Drops the trailing ';' that the loop appends. For example, [tax, bus] builds "tax;bus;"
        // and returns "tax;bus".
        return s.substring(0, s.length() - 1);
    }

}
