/*
 * Lets the user pick a destination address and returns it to the caller as an activity result with
 * an "address" extra, plus "latitude" and "longitude" when the choice has coordinates. Typing in
 * the search box sends Baidu suggestion requests scoped to the current location's city. Results
 * arrive in onGetSuggestionResult and fill the suggestion list, and tapping one finishes through
 * searchLocation. Below the box is a history list read from MapLocationHistoryDao, which ends in a
 * blank bean that acts as a clear-history row. Every choice goes through updateListView, which
 * moves it to the front and rewrites up to five entries to the database before the activity
 * finishes.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.AddressHistoryListViewAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.traffic.adapter.SuggestAdapter;
import com.iflytek.traffic.dao.MapLocationHistoryDao;
import com.iflytek.traffic.domain.MapLocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: ChoseAddressActivity
 * Description:
 * 输入完成后，返回用户所输入的位置信息
 */
public class ChoseAddressActivity extends BaseActivity implements OnGetSuggestionResultListener {

    private static final int REQUEST_CODE = 1000;
    /**
     * Upper bound on the number of rows that saveHistoryLocation writes back to the database.
     */
    private static final int LOCATIONHISTORYCOUNT = 5;//搜索历史的个数
    /**
     * Values stored in MapLocationBean.preImageId. LOCATIONICON marks an entry saved with
     * coordinates and SEARCHICON one saved with text only; a history tap forwards coordinates only
     * for LOCATIONICON.
     */
    private static final int LOCATIONICON = 0;
    private static final int SEARCHICON = 1;

    @ViewInject(id = R.id.lv_chose_location_history)
    private ListView locationHistoryListView;
    @ViewInject(id = R.id.delete_btn, methodName = "onClick" , listenerName = "onClick")
    private ImageButton mLocationDeleteBtn;
    @ViewInject(id = R.id.lv_address)
    private ListView mLvSuggestion;
    @ViewInject(id = R.id.edt_location)
    private EditText mSearchBox;
    @ViewInject(id = R.id.btn_cancel, methodName = "onClick" , listenerName = "onClick")
    private Button btn_cancel;
    @ViewInject(id = R.id.ll_content)
    private LinearLayout mContent;

    private SmartCityApplication mApp;
    private SuggestAdapter mSuggestionAdapter;
    private String keyWords;
    /**
     * Read once in initData. Its city scopes every suggestion request, and while it is null no
     * request is sent.
     */
    private BDLocation mLocation;
    /**
     * Coordinates of the tapped suggestion; searchLocation checks it to decide whether the result
     * carries latitude and longitude.
     */
    private LatLng mLatLng;
    private SuggestionSearch mSuggestionSearch = null;
    /**
     * The suggestions currently shown. onGetSuggestionResult replaces the whole list, and the
     * suggestion click handler indexes into it by list position, so it must be the same list the
     * adapter holds.
     */
    private List<SuggestionResult.SuggestionInfo> infos = new ArrayList<SuggestionResult.SuggestionInfo>();

    /**
     * History in display order. When it is non-empty, its last element is a blank bean for the
     * clear-history row, which saveHistoryLocation strips before saving.
     */
    private List<MapLocationBean> mapLocationBeanList = new ArrayList<MapLocationBean>();
    private MapLocationHistoryDao mapLocationHistoryDao = null;
    private AddressHistoryListViewAdapter mapLocationHistoryListViewAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_address);
        mApp = (SmartCityApplication)getApplication();
        // The DAO must exist before initListView reads the saved history from it.
        mapLocationHistoryDao = new MapLocationHistoryDao(this);
        initData();
        initAction();
        initListView();
    }

    private void initListView()
    {
        mapLocationBeanList = mapLocationHistoryDao.getMapLocationBeanRecorderList();
        // Appending a blank bean gives the adapter a final row that acts as the clear-history
        // entry. With no history nothing is appended, so the list stays empty.
        if (mapLocationBeanList.size() > 0) {
            MapLocationBean mapLocationBean = new MapLocationBean();
            mapLocationBeanList.add(mapLocationBean);
            mapLocationHistoryListViewAdapter = new AddressHistoryListViewAdapter(this, mapLocationBeanList, true);
            locationHistoryListView.setAdapter(mapLocationHistoryListViewAdapter);
        }else{
            mapLocationHistoryListViewAdapter = new AddressHistoryListViewAdapter(this, mapLocationBeanList, true);
            locationHistoryListView.setAdapter(mapLocationHistoryListViewAdapter);
        }
        locationHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The last position is the clear-history row, so both the database and the
                // in-memory list are emptied. Any other position is a saved place; for example,
                // with [A, B, clear] a tap on position 1 selects B.
                if (position == mapLocationBeanList.size()-1){
                    //清空地址列表
                    mapLocationHistoryDao.deleteAllMapLocationHistory();
                    mapLocationBeanList.clear();
                    mapLocationHistoryListViewAdapter.notifyDataSetChanged();
                }else{
                    //选择相应的位置，并加入到搜索历史中
                    MapLocationBean mapLocationBean = mapLocationBeanList.get(position);
                    // Moves the chosen bean to the front and rewrites the database before the
                    // result is returned.
                    updateListView(mapLocationBean);
                    Intent intent = new Intent();
                    intent.putExtra("address", mapLocationBean.getLocationAddress());
                    if (mapLocationBean.getPreImageId() == LOCATIONICON){
                        intent.putExtra("latitude", mapLocationBean.getLocationLatitude());
                        intent.putExtra("longitude", mapLocationBean.getLocationLongitude());
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
    /**
     * 初始化数据
     */
    private void initData() {
        getIntent();
        mLocation = mApp.getBdLocation(false);

        // This instance lives until onDestroy, and its results come back to this activity through
        // onGetSuggestionResult.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        mSuggestionAdapter = new SuggestAdapter(this, infos);
        mLvSuggestion.setAdapter(mSuggestionAdapter);
    }

    /**
     * 初始化事件
     */
    private void initAction() {
        mSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box hides the suggestions and the delete button and brings back the
                // history content.
                if(s.length()<=0) {
                    mLvSuggestion.setVisibility(View.GONE);
                    mContent.setVisibility(View.VISIBLE);
                    mLocationDeleteBtn.setVisibility(View.GONE);
                }else {
                    mLocationDeleteBtn.setVisibility(View.VISIBLE);
                    //使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
                    if (mLocation != null) {
                        // Runs only when a location is known, because the city narrows the search;
                        // otherwise typing shows the delete button but the list is not refreshed.
                        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                                .keyword(s.toString()).city(mLocation.getCity()));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        mLvSuggestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The position matches infos because onGetSuggestionResult hands that same list to
                // the adapter.
                SuggestionResult.SuggestionInfo suggestionInfo = infos.get(position);
                //更新ui
                keyWords = suggestionInfo.key;
                // setText also fires onTextChanged with the new text; the cursor is then moved to
                // the end of it.
                mSearchBox.setText(keyWords);
                mSearchBox.setSelection(keyWords.length());
                mLatLng = suggestionInfo.pt;
                mLvSuggestion.setVisibility(View.GONE);
                mContent.setVisibility(View.VISIBLE);
                searchLocation();
            }
        });
    }

    /**
     * Bound through ViewInject to the delete and cancel buttons. Emptying the text triggers
     * onTextChanged with length zero, which restores the history view. Cancel finishes without
     * setResult, so the caller receives RESULT_CANCELED.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.delete_btn:
                mSearchBox.setText("");
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    //返回所选位置并加入搜索历史
    private void searchLocation(){
        Intent intent = new Intent();
        // The address comes from the trimmed box text, which the suggestion click has just set to
        // the suggestion key.
        keyWords = mSearchBox.getText().toString().trim();
        intent.putExtra("address", keyWords);
        MapLocationBean mapLocationBean = new MapLocationBean();
        mapLocationBean.setLocationAddress(keyWords);
        // Without coordinates, the entry is stored as SEARCHICON and the result carries only the
        // address. With them, both the result and the saved entry get latitude and longitude, and
        // the entry is typed LOCATIONICON.
        if(mLatLng == null) {
            mapLocationBean.setPreImageId(SEARCHICON);
            updateListView(mapLocationBean);
        }else {
            intent.putExtra("latitude",mLatLng.latitude);
            intent.putExtra("longitude", mLatLng.longitude);
            intent.putExtra("address", keyWords);
            mapLocationBean.setPreImageId(LOCATIONICON);
            mapLocationBean.setLocationLatitude(mLatLng.latitude);
            mapLocationBean.setLocationLongitude(mLatLng.longitude);
            updateListView(mapLocationBean);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    //将一条地点数据作为最近浏览目的地放在首位
    private void updateListView(MapLocationBean mapLocationBean){
        // On an empty list a blank bean is added first, so that the trailing entry removed by
        // saveHistoryLocation is this placeholder and not a real place.
        if (mapLocationBeanList == null){
            mapLocationBeanList = new ArrayList<MapLocationBean>();
        }
        if(mapLocationBeanList.size() == 0){//如果列表中没有数据|添加删除最近记录的图标
            MapLocationBean mapLocationBeanTmp = new MapLocationBean();
            mapLocationBeanList.add(mapLocationBeanTmp);
        }
        // Drops the first entry with the same address so that each place appears once. For
        // example, [A, B, C, blank] with B selected becomes [B, A, C, blank] after the insert at
        // index 0.
        for (int i=0; i<mapLocationBeanList.size(); i++){
            if(StringUtils.isEquals(mapLocationBeanList.get(i).getLocationAddress(), mapLocationBean.getLocationAddress())){
                mapLocationBeanList.remove(i);
                break;
            }
        }
        mapLocationBeanList.add(0,mapLocationBean);
        saveHistoryLocation();
    }
    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        List<SuggestionResult.SuggestionInfo> allSuggestions = res.getAllSuggestions();
        // A null list hides the suggestion list and shows the history again.
        if (allSuggestions == null) {
            mLvSuggestion.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            return;
        }
        infos = res.getAllSuggestions();
        // Removes suggestions without coordinates. Stepping i back after a removal rechecks the
        // element that shifted into slot i; for example, [a, b(null), c(null), d] becomes [a, d].
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).pt == null) {
                infos.remove(i);
                i--;
            }
        }
        mContent.setVisibility(View.GONE);
        mLvSuggestion.setVisibility(View.VISIBLE);
        // The adapter gets the filtered list that the click handler indexes into.
        mSuggestionAdapter.setData(infos);
    }

    //将0-4位地点数据保存到数据库中
    private void saveHistoryLocation(){
        // Returns with nothing saved on a null or empty list. For example, [B, A, C, blank] saves
        // B with id 0, A with id 1 and C with id 2; a sixth entry or any later one is not written.
        if (mapLocationBeanList == null || mapLocationBeanList.size() == 0){
            return;
        }
        //去掉末尾的清空记录项
        mapLocationBeanList.remove(mapLocationBeanList.size()-1);
        //删除本地数据库
        mapLocationHistoryDao.deleteAllMapLocationHistory();
        //将内存的地址列表进行存储
        for (int i=0; i<LOCATIONHISTORYCOUNT && i<mapLocationBeanList.size(); i++){
            mapLocationBeanList.get(i).setId(i);
            mapLocationHistoryDao.saveMapLocationBeanRecord(mapLocationBeanList.get(i));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the suggestion search before the activity's own teardown.
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
