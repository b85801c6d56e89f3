/*
 * Searches service items remotely as the user types, lists them with ApartmentTransAdapter and
 * keeps a search history under "history_service" the same way as the app search screen.
 * afterTextChanged calls getTransList, which stores mCurrentSText and asks DataLogic for results
 * with message code 12325. The reply comes back through the Handler to handleMessage, which parses
 * it, removes items with duplicate names, refills mTransList and picks the visible panel. Tapping
 * a row adds mCurrentSText to the history and opens TransactionNoticeActivity with that item's
 * fields. handleMessage also handles code 40980, which feeds the RegionTLPPW area picker, and code
 * 40981; the message codes are what pair each request with its case.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.ApartmentTransAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.AreaDao;
import com.iflytek.hbipsp.domain.TransItemAll;
import com.iflytek.hbipsp.domain.TransationItem;
import com.iflytek.hbipsp.logic.DataLogic;
import com.iflytek.hbipsp.logic.SearchLogic;
import com.iflytek.hbipsp.util.CommUtil;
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

@ContentView(R.layout.activity_home_search_service)
public class HomeSearchServiceActivity extends Activity implements Handler.Callback{
    @ViewInject(R.id.image_search_delete)
    private ImageView imageSearchDelete;

    @ViewInject(R.id.layout_home_search_service)
    private AutoLinearLayout layoutHomeSearchService;

    @ViewInject(R.id.edit_search_content)
    private EditText editSearchContent;

    @ViewInject(R.id.layout_search_service_history)
    private AutoLinearLayout layoutSearchServiceHistory;

    @ViewInject(R.id.container_home_search_service_history)
    private AutoLinearLayout containerHomeSearchServiceHistory;

    @ViewInject(R.id.layout_search_service_no_result)
    private AutoLinearLayout layoutSearchServiceNoResult;

    @ViewInject(R.id.layout_home_search_service_result)
    private ListView layoutSearchServiceResult;

    @ViewInject(R.id.txt_search_history_service_clear)
    private TextView txt_search_history_service_clear;

    /**
     * Null until initView runs, and non-null after it, ordered newest first.
     */
    private LinkedList<String> historyContentList= null;
    private List<TransItemAll> transList = null;
    private ApartmentTransAdapter workListAdapter = null;


    private SearchLogic mLogic;
    private Context activity;
    /**
     * Passed to the adapter in initView and then cleared and refilled in place by handleMessage,
     * so the adapter and item clicks always read the same list object.
     */
    private List<TransationItem> mTransList;
    private RegionTLPPW mRegionTLPPW;
    private String mSelectAreaName;
    private Handler mHandler;
    private DataLogic mDataLogic;
    private AreaDao mDictDao;
    private VolleyUtil mVolleyUtil;
    /**
     * The last non-blank query sent; it is set before the request so the history records the query
     * whose results are on screen.
     */
    private String mCurrentSText;
    private TransItemAll mTransItemAll;//保存搜索结果集

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // A Handler built with this activity as its Callback sends its messages to handleMessage.
        // mVolleyUtil keeps this instance, and mDataLogic gets the one created further down; both
        // go to the same handleMessage.
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this,mHandler);
        activity = this;
        activity = this;
        mHandler = new Handler(this);
        mDataLogic = new DataLogic(activity, mHandler);
        mLogic = new SearchLogic(activity);
        mDictDao = new AreaDao(activity);
        // Must exist before initView hands it to the adapter.
        mTransList = new ArrayList<TransationItem>();
        getData();
        initView();
    }

    /**
     * 获取数据
     */
    private void getData() {
        String history = PFUtils.getStringValue(this, "history_service", "");
        if(StringUtils.isNotBlank(history)){
            historyContentList =  new LinkedList<String>(Arrays.asList(history.split(";")));
        }
    }

    private void initView() {
        if(historyContentList!=null){
            layoutSearchServiceHistory.setVisibility(View.VISIBLE);
            showSearchHistoryItem();
        }else{
            layoutSearchServiceHistory.setVisibility(View.VISIBLE);
            txt_search_history_service_clear.setVisibility(View.GONE);
            historyContentList = new LinkedList<String>();
        }
        editSearchContent.setHint(getString(R.string.tip_search_service));
        editSearchContent.addTextChangedListener(textChangeListener);//添加监听事件
        workListAdapter = new ApartmentTransAdapter(activity, mTransList, 1);
        layoutSearchServiceResult.setAdapter(workListAdapter);
        layoutSearchServiceResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is cast to int and used as an index into mTransList, and only
                // non-negative ids are handled.
                if (id >= 0) {
                    updateHistoryListView(mCurrentSText);

                    int pos = (int) id;
                    Intent intent = new Intent(activity, TransactionNoticeActivity.class);
                    // Passes the item's Sxmc, itemId, Nfsjsb, status and version to the notice
                    // screen as the extras "title", "id", "type", "state" and "version".
                    intent.putExtra("title", mTransList.get(pos).getSxmc());
                    intent.putExtra("id", mTransList.get(pos).getItemId());//事项id
                    intent.putExtra("type", mTransList.get(pos).getNfsjsb());
                    intent.putExtra("state", mTransList.get(pos).getStatus());
                    intent.putExtra("version", mTransList.get(pos).getVersion());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 区域名称为空时读取已保存的办事区域名称
     * @param id
     * @param busino
     */
    private void jumpToTransNotice(String id, String busino) {
        // When no area name has been chosen, falls back to the name stored in the application
        // under "trans_area_name".
        if (StringUtils.isBlank(mSelectAreaName)) {
            mSelectAreaName = ((SmartCityApplication) getApplicationContext()).getString("trans_area_name");
        }
    }

    /**
     * 显示区选择界面
     *
     * @param data
     */
    private void showAreaPPW(String data) {
        // The popup is created once and reused. Its confirm callback records the chosen area name,
        // calls getRealTransId with the area id and dismisses the popup. It is shown only when it
        // is not already visible.
        if (mRegionTLPPW == null) {
            mRegionTLPPW = new RegionTLPPW(this, data, new RegionTLPPW.onClickConfirmLisener() {
                /**
                 * 选择了区
                 * @param areaId
                 * @param areaName
                 */
                @Override
                public void onClickConfirm(String areaId, String areaName) {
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

    /**
     * 显示历史条目
     */
    private void showSearchHistoryItem() {
        for (String item : historyContentList) {
            if(StringUtils.isNotBlank(item)){
                HomeSearchHistoryItem historyItem = new HomeSearchHistoryItem(this, item);
                historyItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editSearchContent.setText(((TextView) v.findViewById(R.id.txt_item_home_search)).getText().toString());
                        editSearchContent.setSelection(editSearchContent.getText().length());
                    }
                });
                containerHomeSearchServiceHistory.addView(historyItem);
            }
        }
    }

    @OnClick({R.id.txt_search_history_service_clear, R.id.txt_search_title_right, R.id.image_search_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_search_history_service_clear:
                layoutSearchServiceHistory.setVisibility(View.VISIBLE);
                txt_search_history_service_clear.setVisibility(View.GONE);
                containerHomeSearchServiceHistory.removeAllViews();
                PFUtils.remove(this, "history_service");
                historyContentList.clear();
                break;
            case R.id.txt_search_title_right:
                finish();
                break;
            case R.id.image_search_delete:
                if(StringUtils.isNotBlank(editSearchContent.getText().toString().trim())){
                    editSearchContent.setText("");
                    if(historyContentList.size()>0){
                        containerHomeSearchServiceHistory.removeAllViews();
                        showSearchHistoryItem();
                        layoutHomeSearchService.setVisibility(View.GONE);
                        layoutSearchServiceHistory.setVisibility(View.VISIBLE);
                        layoutSearchServiceNoResult.setVisibility(View.GONE);
                        imageSearchDelete.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新历史记录
     * @param text
     */
    private void updateHistoryListView(String text){
        if(historyContentList.contains(text)){
            historyContentList.remove(text);
        }
        historyContentList.addFirst(text);
        if(historyContentList.size()>5){
            historyContentList.remove(historyContentList.size()-1);
        }
    }

    private void getRealTransId(String selectId) {
        if (StringUtils.isBlank(selectId)) {

        }
    }

    /**
     * 加载该区下的子区域
     */
    private void getAreaInfo() {
        // Builds the request through CommUtil.requestData with an empty parameter map and sends it
        // with message code 40980, so the reply reaches the 40980 case in handleMessage.
        Map<String, String> map = new HashMap<>();
        Map<String, String> map1 = CommUtil.requestData(false, "6af175c76894400f9f3d4b309cd5ecc2", map, getApplicationContext());
        mVolleyUtil.init("", map1, 40980, 1, true, true, "");

    }

    private void getTransList(String searchText) {
        // A blank query only shows a toast and sends no request.
        if (StringUtils.isBlank(searchText)) {
            Toast.makeText(activity, getString(R.string.toast_search_forbid_null), Toast.LENGTH_SHORT).show();
        } else {
            mCurrentSText = searchText;
            Log.d("xxcai", "getValue = " + mDictDao.getCurrentCounty().getDm());
            // Sends the current county code from AreaDao, the search text and the fixed arguments
            // "1" and "100" with code 12325, which handleMessage matches.
            mDataLogic.getDataWithProgress(12325, "53212098d1224c62a639aa621e9f3151", false, mDictDao.getCurrentCounty().getDm(), searchText, "1", "100");
        }
    }

    /**
     * 获取办事区域，未设置时使用默认区域编码
     */
    private String getTransArea() {
        // Returns the area code stored in the application, or the fixed default code when none is
        // stored.
        String mAreaCode = ((SmartCityApplication) getApplication()).getString("trans_area_code");
        if (StringUtils.isBlank(mAreaCode)) {
            mAreaCode = "340700000000000000";
        }
        return mAreaCode;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A message whose code equals mVolleyUtil's cancel code is dropped and the cancel code is
        // reset to -1; every other message is handled below.
        if(mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what){
            mVolleyUtil.setmCancelWhat(-1);
        }else {
            // Every handled message must carry a SoapResult in obj.
            SoapResult result = (SoapResult) msg.obj;
            switch (msg.what) {
                case 12325:
                    if (result.isFlag()) {
                        // The old results are cleared only once a reply succeeds, so earlier
                        // results stay listed while a request is pending.
                        mTransList.clear();
                        JsonParser parser = new JsonParser();
                        // The data is a JSON string whose content is itself JSON: the first parse
                        // unwraps the string, and Gson then reads its content as TransItemAll.
                        String str = parser.parse(result.getData()).getAsString();
                        mTransItemAll = new Gson().fromJson(str, TransItemAll.class);
                        List<TransationItem> tempList = new ArrayList<TransationItem>();
                        List<String> names = new ArrayList<String>();
                        // Keeps the first row for each non-blank name and drops blank names and
                        // later rows with a repeated name; rows named A, B, A and "" leave A and
                        // B.
                        for (TransationItem item : mTransItemAll.getRows()) {
                            if (StringUtils.isNotBlank(item.getSxmc()) && !names.contains(item.getSxmc())) {
                                names.add(item.getSxmc());
                                tempList.add(item);
                            }
                        }
                        if (tempList.size() > 0) {
                            layoutHomeSearchService.setVisibility(View.VISIBLE);
                            layoutSearchServiceHistory.setVisibility(View.GONE);
                            layoutSearchServiceNoResult.setVisibility(View.GONE);
                            mTransList.addAll(tempList);
                            // Gives the adapter the same list it already holds, after it has been
                            // refilled.
                            workListAdapter.setData(mTransList);
                        } else {
                            // A successful reply with no usable rows shows only the no-result
                            // panel.
                            layoutHomeSearchService.setVisibility(View.GONE);
                            layoutSearchServiceHistory.setVisibility(View.GONE);
                            layoutSearchServiceNoResult.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On failure the server's error name is shown and the panels are left as
                        // they are.
                        BaseToast.showToastNotRepeat(activity, result.getErrorName(), Toast.LENGTH_SHORT);
                    }
                    break;
                /*获取行政区划*/
                case 40980:
                    if (result.isFlag()) {
                        showAreaPPW(result.getData());
                    } else {
                        BaseToast.showToastNotRepeat(this, "该办事数据区域异常", 2000);
                    }
                    break;
                /*根据区域查询事项id、busino*/
                case 40981:
                    if (result.isFlag()) {
                        JsonParser parser = new JsonParser();
                        // The 40981 reply must be a JSON object with "id" and "busino"; a blank id
                        // shows the no-item toast instead of continuing.
                        JsonObject object = parser.parse(result.getData()).getAsJsonObject();
                        final String SXid = object.get("id").getAsString();
                        final String SXbusino = object.get("busino").getAsString();
                        if (StringUtils.isNotBlank(SXid)) {
                            jumpToTransNotice(SXid, SXbusino);
                        } else {
                            BaseToast.showToastNotRepeat(this, "该区域暂无此办事项", 2000);
                        }
                    } else {
                        BaseToast.showToastNotRepeat(this, "该区域暂无此办事项", 2000);
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning false means the Handler also runs its own handleMessage after this callback.
        return false;
    }

    TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            String searchText = s.toString().trim();
            if(StringUtils.isNotBlank(searchText)){//输入信息 隐藏历史记录布局 显示搜索结果布局
                imageSearchDelete.setVisibility(View.VISIBLE);
                // Hides a previous no-result panel while the new query is pending; the 12325 reply
                // chooses the next panel.
                if (layoutSearchServiceNoResult.getVisibility() == View.VISIBLE) {
                    layoutSearchServiceNoResult.setVisibility(View.GONE);
                }
                getTransList(searchText);
            }else{
                layoutSearchServiceHistory.setVisibility(View.VISIBLE);
                // The clear button is hidden first and shown again below only when history exists.
                txt_search_history_service_clear.setVisibility(View.GONE);
                containerHomeSearchServiceHistory.removeAllViews();
                showSearchHistoryItem();
                layoutHomeSearchService.setVisibility(View.GONE);
                if(historyContentList.size()>0){
                    txt_search_history_service_clear.setVisibility(View.VISIBLE);
                }
                layoutSearchServiceNoResult.setVisibility(View.GONE);
                // INVISIBLE hides the delete icon but keeps its space in the layout.
                imageSearchDelete.setVisibility(View.INVISIBLE);
            }

        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        // Writes only non-empty history. After a clear, the stored key was already removed.
        if(!historyContentList.isEmpty()){
            PFUtils.putStringValue(this, "history_service", getSearchHistoryStr());
        }
    }

    /**
     * 获取历史记录
     */
    private String getSearchHistoryStr(){
        // Joins the non-blank entries with ";" without a trailing separator, so getData's split
        // gets back the same list: [x,y] gives "x;y".
        StringBuffer sb = new StringBuffer();
        for (String str : historyContentList) {
            if(StringUtils.isNotBlank(str)){
                sb.append(str).append(";");
            }
        }
        String str = sb.toString();
        return str.substring(0,str.length()-1);
    }
}
