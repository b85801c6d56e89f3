/*
 * Activity that lets the user pick a place and hands it back to its caller as an Intent result
 * with "address" and, when known, "latitude" and "longitude" extras, then finishes. A place can
 * come from typed text with city-limited suggestion search, from a suggestion row, from the
 * history list, from the current location row, from map-tap and collected-location screens, or
 * from home and company shortcuts. Home and company are loaded from and saved to the server
 * through VolleyUtils, whose replies arrive in handleMessage with what codes 551, 552 and 553.
 * Every chosen place is moved to the top of the history, which is rewritten to the DAO before the
 * activity finishes.
 */
package com.iflytek.traffic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.LoginActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.traffic.adapter.MapLocationHistoryListViewAdapter;
import com.iflytek.traffic.adapter.SuggestAdapter;
import com.iflytek.traffic.customview.VoiceDialog;
import com.iflytek.traffic.dao.MapLocationHistoryDao;
import com.iflytek.traffic.domain.MapCollectLocationBean;
import com.iflytek.traffic.domain.MapLocationBean;
import com.iflytek.traffic.utils.CommUtils;
import com.iflytek.traffic.utils.SoapResult;
import com.iflytek.traffic.utils.SysCode;
import com.iflytek.traffic.utils.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoseLocationActivity extends BaseActivity implements
		OnGetSuggestionResultListener,Handler.Callback {

	private static final int COLLECTLOCATION_REQUEST_CODE = 1003;
	/**
	 * Most history records written to the DAO by saveHistoryLocation; later entries are dropped.
	 */
	private static final int LOCATIONHISTORYCOUNT = 20;
	private static final int REQUEST_CODE = 1000;
	private static final int HOMESETTING_REQUEST_CODE = 1001;
	private static final int COMPANYSETTING_REQUEST_CODE = 1002;
	private static final int SET_HOME_LOGIN_REQUEST_CODE = 20005;
	private static final int COLLECT_LOGIN_REQUEST_CODE = 20004;
	private static final int SET_COMPANY_LOGIN_REQUEST_CODE = 20006;
	/**
	 * preImageId value marking a history entry that carries coordinates; such entries return
	 * latitude and longitude when picked again.
	 */
	private static final int LOCATIONICON = 0;
	/**
	 * "type" values sent by setHomeToWeb and setCompanyToWeb, and matched as "1" and "2" in the
	 * 553 response.
	 */
	private static final String HOMETOWEB = "1";
	private static final String COMPANYTOWEB = "2";
	@ViewInject(id = R.id.lv_chose_location_history)
	private ListView locationHistoryListView;
	/**
	 * preImageId value for a text-only search; picking such an entry again returns only the
	 * address.
	 */
	private static final int SEARCHICON = 1;
	@ViewInject(id = R.id.ll_content)
	private LinearLayout mContent;
	@ViewInject(id = R.id.edt_location)
	private EditText mSearchBox;
	@ViewInject(id = R.id.btn_ok, listenerName = "onClick", methodName = "onClick")
	private Button mBtnOk;
	@ViewInject(id = R.id.lv_address)
	private ListView mLvSuggestion;
	@ViewInject(id = R.id.btn_voice, listenerName = "onClick", methodName = "onClick")
	private Button mBtnVoice;
	@ViewInject(id = R.id.rl_voice, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout rl_voice;
	@ViewInject(id = R.id.ll_home_setting, listenerName = "onClick", methodName = "onClick")
	private LinearLayout homeSetting;
	@ViewInject(id = R.id.rl_home_setting, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout homeRelativeLayout;
	@ViewInject(id = R.id.tv_homeaddress)
	private TextView homeAddress;
	@ViewInject(id = R.id.ll_company_setting, listenerName = "onClick", methodName = "onClick")
	private LinearLayout companySetting;
	@ViewInject(id = R.id.rl_company_setting, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout companyRelativeLayout;
	@ViewInject(id = R.id.tv_companyaddress)
	private TextView companyAddress;
	@ViewInject(id = R.id.ll_map, listenerName = "onClick", methodName = "onClick")
	private LinearLayout mChoseByMap;
	@ViewInject(id = R.id.ll_collect, listenerName = "onClick", methodName = "onClick")
	private LinearLayout mChoseByCollect;
	/**
	 * Suggestions currently shown; replaced by each onGetSuggestionResult, so a clicked position
	 * always indexes the list the adapter was given.
	 */
	private List<SuggestionResult.SuggestionInfo> infos = new ArrayList<SuggestionResult.SuggestionInfo>();
	/**
	 * Point of the picked suggestion or current location; while null, searchLocation returns the
	 * typed text without coordinates.
	 */
	private LatLng mLatLng;
	/**
	 * Set from the 553 response or from the settings screen result; the shortcut rows refuse to
	 * return while these are null.
	 */
	private LatLng homeLatLng = null;
	private LatLng companyLatLng = null;
	private BDLocation mLocation;
	private SuggestionSearch mSuggestionSearch = null;
	private SuggestAdapter mSuggestionAdapter;
	private VoiceDialog voiceDialog;
	private SmartCityApplication mApp;
	private String keyWords;
	/**
	 * Server ids from the 553 response; when present they are sent with the next save.
	 */
	private String homeOnWebId;
	private String companyOnWebId;

	/**
	 * Display list: index 0 is an empty bean for the current-location row and, when any history
	 * exists, the last entry is an empty bean for the clear-history row, with stored records
	 * between them.
	 */
	private List<MapLocationBean> mapLocationBeanList = new ArrayList<>();
	private MapLocationHistoryDao mapLocationHistoryDao = null;
	private MapLocationHistoryListViewAdapter mapLocationHistoryListViewAdapter = null;
	private Handler mHandler;
	private Account mAccount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chose_location);
		mApp = (SmartCityApplication) getApplication();
		mapLocationHistoryDao = new MapLocationHistoryDao(this);
		mHandler = new Handler(this);
		// initData has to run before initAction, because the text watcher reads mLocation and
		// mSuggestionSearch, which initData sets.
		initData();
		initAction();
		initListView();
        initHomeAndCompany();
	}

	/**
	 * Rebuilds the history list from the DAO and wires its clicks; runs again on every onResume,
	 * so records saved elsewhere show up when this screen returns.
	 */
	private void initListView(){
		mapLocationBeanList = mapLocationHistoryDao.getMapLocationBeanRecorderList();
		mapLocationBeanList.add(0,new MapLocationBean());
		// With at least one stored record, an empty bean is appended as the clear-history footer;
		// with none the list is only the header, so one row becomes three, for example.
		if (mapLocationBeanList.size()>1){
			MapLocationBean mapLocationBean = new MapLocationBean();
			mapLocationBeanList.add(mapLocationBean);
			mapLocationHistoryListViewAdapter = new MapLocationHistoryListViewAdapter(ChoseLocationActivity.this, mapLocationBeanList,true);
			locationHistoryListView.setAdapter(mapLocationHistoryListViewAdapter);
		}else{
			mapLocationHistoryListViewAdapter = new MapLocationHistoryListViewAdapter(ChoseLocationActivity.this, mapLocationBeanList,true);
			locationHistoryListView.setAdapter(mapLocationHistoryListViewAdapter);
		}
		locationHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is tested first, so with no history (list size 1) the only row still
				// acts as current location rather than as clear-history.
				if (position == 0){
					mLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
					Intent intent = new Intent();
					intent.putExtra("latitude", mLatLng.latitude);
					intent.putExtra("longitude", mLatLng.longitude);
					intent.putExtra("address", "我的位置");
					setResult(RESULT_OK, intent);
					finish();
				}else
				if (position == mapLocationBeanList.size() - 1){//清除历史记录
					mapLocationHistoryDao.deleteAllMapLocationHistory();
					mapLocationBeanList.clear();
					mapLocationBeanList.add(new MapLocationBean());
					mapLocationHistoryListViewAdapter.notifyDataSetChanged();
				}else{

					// A stored record is moved to the top of the history before it is returned.
					MapLocationBean mapLocationBean = mapLocationBeanList.get(position);
					updateListView(mapLocationBean);
					Intent intent = new Intent();
					intent.putExtra("address", mapLocationBean.getLocationAddress());
					// Only entries saved with LOCATIONICON carry coordinates; search-only entries
					// return just the address.
					if(mapLocationBean.getPreImageId() == 0){
						intent.putExtra("latitude",mapLocationBean.getLocationLatitude());
						intent.putExtra("longitude",mapLocationBean.getLocationLongitude());
					}

					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});		
	}

    /**
     * 网络请求查询收藏过的地址，设置家和公司信息
     */
    private void initHomeAndCompany(){
        String userId = mApp.getString("userId","");
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId",userId);
		// The user id is read from application storage with an empty default; the reply is handled
		// as what 553 in handleMessage.
		Map<String, String> map = CommUtil.requestData(false,
				SysCode.REQUEST_CODE.GETHOMEANDCOMPANY,params,getApplicationContext());
		new VolleyUtils(this, "", map,
				mHandler, 553, SysCode.REQUEST_POST, false, "")
				.sendRequest();
    }
	
	private void initData() {
		// The caller's REQUEST_CODE extra picks the hint: 1001 means start location, anything
		// else, including a missing extra that defaults to 1000, means end location.
		if(getIntent().getIntExtra("REQUEST_CODE", REQUEST_CODE) == 1001){
			mSearchBox.setHint(R.string.please_input_start_location);
		}else{
			mSearchBox.setHint(R.string.please_input_end_location);
		}
		
		// Can be null; the text watcher then skips suggestion requests.
		mLocation = mApp.getBdLocation(false);
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
		mSuggestionAdapter = new SuggestAdapter(this, infos);
		mLvSuggestion.setAdapter(mSuggestionAdapter);
	}

	private void initAction() {

		// Toggles between the OK and voice buttons and between the suggestion list and the main
		// content as the text empties or fills; non-empty text also triggers a suggestion request.
		mSearchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the text hides suggestions but leaves the last infos in place.
				if (s.length() <= 0) {
					mBtnOk.setVisibility(View.GONE);
					mBtnVoice.setVisibility(View.VISIBLE);
					mLvSuggestion.setVisibility(View.GONE);
					mContent.setVisibility(View.VISIBLE);
				} else {
					mBtnOk.setVisibility(View.VISIBLE);
					mBtnVoice.setVisibility(View.GONE);
					// Suggestions are limited to the city of the location captured in initData.
					// Without a location there is no city and no suggestion request.
					if (mLocation != null) {
						mSuggestionSearch
								.requestSuggestion(new SuggestionSearchOption()
										.keyword(s.toString()).city(
												mLocation.getCity()));
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Picking a suggestion fills the box, stores its point and returns at once through
		// searchLocation.
		mLvSuggestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SuggestionResult.SuggestionInfo info = infos.get(position);
				keyWords = info.key;
				// setText fires the text watcher again, so one more suggestion request is made
				// before the activity finishes.
				mSearchBox.setText(keyWords);
				mSearchBox.setSelection(keyWords.length());
				mLatLng = info.pt;
				mLvSuggestion.setVisibility(View.GONE);
				mContent.setVisibility(View.VISIBLE);
				searchLocation();
			}
		});
	}

	/**
	 * Click handler for the views injected with methodName "onClick"; the shortcut rows return a
	 * result directly, while the setting and collect rows open other screens.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			searchLocation();
			break;
		case R.id.rl_voice:
		case R.id.btn_voice:
			CommUtils.hideInput(this);
			// Keeps a second voice dialog from opening over one already shown.
			if (voiceDialog != null && voiceDialog.isShowing()) {
				return;
			}
			voiceDialog = new VoiceDialog(this, mSearchBox, mApp, "天鹅湖万达");
			// The inflated layout is never shown; it only serves as the parent argument to
			// showAtLocation.
			View v = LayoutInflater.from(this).inflate(
					R.layout.activity_setting, null);
			voiceDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.ll_map:
			Intent intent = new Intent(this, TapPointOnMapActivity.class);
			startActivityForResult(intent, REQUEST_CODE);
			break;
		case R.id.ll_collect:
			// Without login the login screen opens without a result code, so the user has to tap
			// again after returning; onResume reloads home and company meanwhile.
			if(mApp.isLogin()){
				Intent mIntent = new Intent(this, MapCollectoLocationActivity.class);
			    startActivityForResult(mIntent, COLLECTLOCATION_REQUEST_CODE);
			}else{
				Intent mIntent1 = new Intent(this,LoginActivity.class);
				mIntent1.putExtra("activity","MapCollectoLocationActivity");
				startActivity(mIntent1);
			}
			break;
		case R.id.rl_home_setting:
			// A hidden address means the settings screen returned a blank address, so stale
			// coordinates are not returned.
			if(null == homeLatLng || homeAddress.getVisibility() == View.GONE){
				BaseToast.showToastNotRepeat(this, "请设置家庭地址", 2000);
				return;
			}
			Intent mIntent = new Intent();
			mIntent.putExtra("latitude", homeLatLng.latitude);
			mIntent.putExtra("longitude", homeLatLng.longitude);
			mIntent.putExtra("address",homeAddress.getText().toString().trim());
			setResult(RESULT_OK, mIntent);
			finish();
			break;
		case R.id.ll_home_setting:
			// Home and company open the same settings screen; only the request code tells
			// onActivityResult which one to update.
			if(mApp.isLogin()){
				Intent mIntent1 = new Intent(this,SettingHomeOrCompanyActivity.class);
			    startActivityForResult(mIntent1, HOMESETTING_REQUEST_CODE);
			}else{
				Intent mIntent1 = new Intent(this,LoginActivity.class);
				mIntent1.putExtra("activity","MapCollectoLocationActivity");
				startActivity(mIntent1);
			}
			break;
		case R.id.rl_company_setting:
			if(null == companyLatLng || companyAddress.getVisibility() == View.GONE){
				BaseToast.showToastNotRepeat(this, "请设置公司地址", 2000);
				return;
			}
			Intent mIntent1 = new Intent();
			mIntent1.putExtra("latitude", companyLatLng.latitude);
			mIntent1.putExtra("longitude", companyLatLng.longitude);
			mIntent1.putExtra("address",companyAddress.getText().toString().trim());
			setResult(RESULT_OK, mIntent1);
			finish();
			break;
		case R.id.ll_company_setting:
			if(mApp.isLogin()){
				Intent mIntent2 = new Intent(this,SettingHomeOrCompanyActivity.class);
			    startActivityForResult(mIntent2, COMPANYSETTING_REQUEST_CODE);
			}else{
				Intent mIntent3 = new Intent(this,LoginActivity.class);
				mIntent3.putExtra("activity","MapCollectoLocationActivity");
				startActivity(mIntent3);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the trimmed box text as the address, plus coordinates when mLatLng is set, and
	 * records the choice in history with the matching icon before finishing.
	 */
	private void searchLocation() {
		Intent intent = new Intent();
		keyWords = mSearchBox.getText().toString().trim();
		intent.putExtra("address", keyWords);
		MapLocationBean mapLocationBean = new MapLocationBean();
		mapLocationBean.setLocationAddress(keyWords);

		if (mLatLng == null) {
			mapLocationBean.setPreImageId(SEARCHICON);
			updateListView(mapLocationBean);
		}else{
			intent.putExtra("latitude", mLatLng.latitude);
			intent.putExtra("longitude", mLatLng.longitude);
			mapLocationBean.setPreImageId(LOCATIONICON);
			mapLocationBean.setLocationLatitude(mLatLng.latitude);
			mapLocationBean.setLocationLongitude(mLatLng.longitude);
			updateListView(mapLocationBean);
        }
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Moves a choice to the top of history and saves. For example [H, A, B, F] with B chosen
	 * becomes [H, A, F] and then [H, B, A, F], and saveHistoryLocation stores B with id 0 and A
	 * with id 1.
	 */
	private void updateListView(MapLocationBean mapLocationBean) {
		if (mapLocationBeanList == null) {
			mapLocationBeanList = new ArrayList<MapLocationBean>();
		}

		// A list holding only the header gets its footer first, so the insert at index 1 lands
		// between header and footer.
		if(mapLocationBeanList.size() == 1){
			MapLocationBean mapLocationBean1 = new MapLocationBean();
			mapLocationBeanList.add(mapLocationBean1);
		}

		// Only the first entry with an equal address is removed, so the same address does not
		// appear twice.
		for (int i = 0; i < mapLocationBeanList.size(); i++) {
			if (StringUtils.isEquals(
					mapLocationBeanList.get(i).getLocationAddress(),
					mapLocationBean.getLocationAddress())) {
				mapLocationBeanList.remove(i);
				break;
			}
		}
		mapLocationBeanList.add(1, mapLocationBean);
		saveHistoryLocation();
	}

	/**
	 * Map-tap and collected-location results are forwarded unchanged as this activity's result and
	 * recorded in history; home and company results update the shortcut rows and are saved to the
	 * server without finishing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// The caller gets the sub-screen's Intent as is; the history bean is built from
				// the same extras.
				setResult(RESULT_OK, data);
				MapLocationBean mapLocationBean = new MapLocationBean();
				mapLocationBean.setLocationName("name");
				mapLocationBean.setLocationAddress(data.getStringExtra("address"));
				mapLocationBean.setPreImageId(LOCATIONICON);
				// If the returned Intent lacks coordinates, these fixed fallback values are stored
				// in history.
				mapLocationBean.setLocationLatitude(data.getDoubleExtra("latitude", 27.80653));
				mapLocationBean.setLocationLongitude(data.getDoubleExtra("longitude", 114.95104));
				updateListView(mapLocationBean);
				finish();
			}
			break;
		case HOMESETTING_REQUEST_CODE:
			if(resultCode == RESULT_OK){
				// A non-blank address shows the row and uploads it; a blank one hides the row,
				// which makes the rl_home_setting click show the please-set toast.
				if(StringUtils.isNotBlank(data.getStringExtra("address"))){
					MapLocationBean mapLocationBean1 = new MapLocationBean();
					// The name falls back to the address when the screen sent no "name" extra.
					mapLocationBean1.setLocationName(data.hasExtra("name") ? data.getStringExtra("name") : data.getStringExtra("address"));
					mapLocationBean1.setLocationAddress(data.getStringExtra("address"));
					mapLocationBean1.setLocationLatitude(data.getDoubleExtra("latitude",27.80653));
					mapLocationBean1.setLocationLongitude(data.getDoubleExtra("longitude",114.95104));
					homeAddress.setVisibility(View.VISIBLE);
					homeAddress.setText(mapLocationBean1.getLocationAddress());
					this.homeLatLng = new LatLng(mapLocationBean1.getLocationLatitude(), mapLocationBean1.getLocationLongitude());
                    setHomeToWeb(mapLocationBean1);
				}else {
					homeAddress.setVisibility(View.GONE);
				}
			}
			break;
		case COMPANYSETTING_REQUEST_CODE:
			if(resultCode == RESULT_OK){
				if(StringUtils.isNotBlank(data.getStringExtra("address"))){
					MapLocationBean mapLocationBean1 = new MapLocationBean();
					mapLocationBean1.setLocationName(data.hasExtra("name") ? data.getStringExtra("name") : data.getStringExtra("address"));
					mapLocationBean1.setLocationAddress(data.getStringExtra("address"));
					mapLocationBean1.setLocationLatitude(data.getDoubleExtra("latitude",27.80653));
					mapLocationBean1.setLocationLongitude(data.getDoubleExtra("longitude",114.95104));
					companyAddress.setVisibility(View.VISIBLE);
					companyAddress.setText(mapLocationBean1.getLocationAddress());
					this.companyLatLng = new LatLng(mapLocationBean1.getLocationLatitude(), mapLocationBean1.getLocationLongitude());

                    setCompanyToWeb(mapLocationBean1);
				}else {
					companyAddress.setVisibility(View.GONE);
				}
			}
			break;
		case COLLECTLOCATION_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, data);
				MapLocationBean mapLocationBean2 = new MapLocationBean();
				mapLocationBean2.setLocationName("name");
				mapLocationBean2.setLocationAddress(data.getStringExtra("address"));
				mapLocationBean2.setPreImageId(LOCATIONICON);
				mapLocationBean2.setLocationLatitude(data.getDoubleExtra("latitude",27.80653));
				mapLocationBean2.setLocationLongitude(data.getDoubleExtra("longitude",114.95104));
				updateListView(mapLocationBean2);
				finish();
			}
			break;
		default:
			break;
		}
	}

    /**
     * Sends the home place as a JSON string under "placeParams" with type "1"; the reply comes
     * back as what 551.
     */
    private void setHomeToWeb(MapLocationBean mapLocationBean1){
        String userId = mApp.getString("userId", "");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", userId);
        paramsMap.put("address", mapLocationBean1.getLocationAddress());
        paramsMap.put("name", mapLocationBean1.getLocationName());
        paramsMap.put("latitude", String.valueOf(mapLocationBean1
                .getLocationLatitude()));
        paramsMap.put("longitude", String.valueOf(mapLocationBean1
                .getLocationLongitude()));
        paramsMap
                .put("type", HOMETOWEB);
        // The id is sent only if the 553 response gave one for home; otherwise the request carries
        // no id.
        if(StringUtils.isNotBlank(homeOnWebId)){
            paramsMap.put("id",homeOnWebId);}
        Map<String, String> params = new HashMap<String, String>();
        params.put("placeParams",new Gson().toJson(paramsMap));
        Map<String, String> map = CommUtil.requestData(false,
                SysCode.REQUEST_CODE.SETHOMEORCOMPANY,params,getApplicationContext());
        new VolleyUtils(this, "", map,
                mHandler, 551, SysCode.REQUEST_POST, false, "")
                .sendRequest();
    }

    /**
     * Same as setHomeToWeb but with type "2", companyOnWebId and reply code 552.
     */
    private void setCompanyToWeb(MapLocationBean mapLocationBean1){
        String userId = mApp.getString("userId", "");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", userId);
        paramsMap.put("address", mapLocationBean1.getLocationAddress());
        paramsMap.put("name", mapLocationBean1.getLocationName());
        paramsMap.put("latitude", String.valueOf(mapLocationBean1
                .getLocationLatitude()));
        paramsMap.put("longitude", String.valueOf(mapLocationBean1
                .getLocationLongitude()));
        paramsMap
                .put("type", COMPANYTOWEB);
        if(StringUtils.isNotBlank(companyOnWebId)){
            paramsMap.put("id",companyOnWebId);}
        Map<String, String> params = new HashMap<String, String>();
        params.put("placeParams",new Gson().toJson(paramsMap));
        Map<String, String> map = CommUtil.requestData(false,
                SysCode.REQUEST_CODE.SETHOMEORCOMPANY,params,getApplicationContext());
        new VolleyUtils(this, "", map,
                mHandler, 552, SysCode.REQUEST_POST, false, "")
                .sendRequest();
    }

	/**
	 * Baidu suggestion callback: a null list hides the suggestion view, otherwise the new list
	 * replaces infos and is shown.
	 */
	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		List<SuggestionResult.SuggestionInfo> all = res.getAllSuggestions();
		if (all == null) {
			mLvSuggestion.setVisibility(View.GONE);
			mContent.setVisibility(View.VISIBLE);
		} else {
			infos = res.getAllSuggestions();
			mContent.setVisibility(View.GONE);
			mLvSuggestion.setVisibility(View.VISIBLE);
			mSuggestionAdapter.setData(infos);
		}
	}

	/**
	 * Strips the header and footer from the display list, then replaces every stored record with
	 * at most LOCATIONHISTORYCOUNT entries in display order, using ids 0, 1, 2 and so on.
	 */
	private void saveHistoryLocation(){
		if (mapLocationBeanList == null || mapLocationBeanList.size() == 0){
			return;
		}

		// This removes the placeholders from the live list, so it no longer fits the display
		// layout; each caller finishes right after, and initListView rebuilds the list on the next
		// resume.
		mapLocationBeanList.remove(0);
		mapLocationBeanList.remove(mapLocationBeanList.size()-1);


		mapLocationHistoryDao.deleteAllMapLocationHistory();
		for(int i = 0; i < LOCATIONHISTORYCOUNT; i++){
			if (i < mapLocationBeanList.size()){
				mapLocationBeanList.get(i).setId((long) i);
				mapLocationHistoryDao.saveMapLocationBeanRecord(mapLocationBeanList.get(i));
			}else{
				break;
			}
		}
	}
	/**
	 * Releases the suggestion search created in initData.
	 */
	@Override
	protected void onDestroy() {
		mSuggestionSearch.destroy();
		super.onDestroy();
	}

	/**
	 * onActivityResult runs before onResume, so a home or company just set is already shown when
	 * this reload's reply arrives.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 重新显示数据
		initHomeAndCompany();
		initListView();
	}

	/**
	 * Handles replies from VolleyUtils posted to mHandler: 551 and 552 toast the outcome of a
	 * save, and 553 fills the home and company rows.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 551:
				SoapResult result1 = (SoapResult) msg.obj;
				if(result1.isFlag()){
                    BaseToast.showToastNotRepeat(this, "家庭地址设置成功", 2000);
                }else{
                    BaseToast.showToastNotRepeat(this, "家庭地址设置失败", 2000);
                }
				break;
			case 552:
				SoapResult result2 = (SoapResult) msg.obj;
				if(result2.isFlag()){
                    BaseToast.showToastNotRepeat(this, "公司地址设置成功", 2000);
                }else{
                    BaseToast.showToastNotRepeat(this, "公司地址设置失败", 2000);
                }
				break;
			case 553:
				SoapResult soapResult = (SoapResult) msg.obj;
                if(soapResult.isFlag()){
                    Gson gson = new Gson();
                    List<MapCollectLocationBean> locationList = gson.fromJson(soapResult.getData(), new TypeToken<List<MapCollectLocationBean>>() {
                    }
                            .getType());
					// Walks the server list from the end, so the last entry of each type wins:
					// with [home A, home B], B is set at i=1 and A is skipped at i=0 because the
					// text is no longer blank.
					for(int i = locationList.size()-1;i >= 0;i--){
						// A row that already shows text is never overwritten, which keeps a choice
						// just made in onActivityResult.
						if(StringUtils.isBlank(homeAddress.getText().toString())&&StringUtils.isEquals(locationList.get(i).getType(),"1")){
							homeAddress.setText(locationList.get(i).getAddress());
							homeAddress.setVisibility(View.VISIBLE);
							homeOnWebId = locationList.get(i).getId();
							this.homeLatLng = new LatLng(locationList.get(i).getLatitude(), locationList.get(i).getLongitude());
                        }else
						if(StringUtils.isBlank(companyAddress.getText().toString())&&StringUtils.isEquals(locationList.get(i).getType(),"2")){
							companyAddress.setText(locationList.get(i).getAddress());
							companyAddress.setVisibility(View.VISIBLE);
							companyOnWebId = locationList.get(i).getId();
							this.companyLatLng = new LatLng(locationList.get(i).getLatitude(), locationList.get(i).getLongitude());
                        }
					}
                }
				break;
			default:
				break;
		}
		// Every message is reported as handled, including unknown codes.
		return true;
	}
}
