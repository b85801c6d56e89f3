/*
 * Lets the user pick a place and returns it to the calling activity in an Intent with "address",
 * "latitude" and "longitude" extras. The place comes from typed text confirmed with OK, the cached
 * device location, a point picked in TapPointOnMapActivity, or a stored history row. Typing sends
 * SuggestionSearch requests, and their results swap the content panel for the suggestion list;
 * tapping a suggestion stores its coordinate in mLatLng. A confirmed typed place goes to the head
 * of the history list. That list keeps a trailing blank entry that acts as the clear-all row and
 * is stripped before the list is persisted.
 */
package com.iflytek.traffic.activity;

import android.content.Intent;
import android.os.Bundle;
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

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.traffic.adapter.MapLocationHistoryListViewAdapter;
import com.iflytek.traffic.adapter.SuggestAdapter;
import com.iflytek.traffic.customview.ListViewDialog;
import com.iflytek.traffic.customview.VoiceDialog;
import com.iflytek.traffic.dao.MapLocationHistoryDao;
import com.iflytek.traffic.domain.MapLocationBean;
import com.iflytek.traffic.utils.CommUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingHomeOrCompanyActivity extends BaseActivity implements
		OnGetSuggestionResultListener {


	@ViewInject(id = R.id.ll_content)
	private LinearLayout mContent;
	@ViewInject(id = R.id.rl_voice, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout rl_voice;
	@ViewInject(id = R.id.ll_my_location, listenerName = "onClick", methodName = "onClick")
	private LinearLayout choseMyLocation;
	@ViewInject(id = R.id.ll_map, listenerName = "onClick", methodName = "onClick")
	private LinearLayout mChoseByMap;
	@ViewInject(id = R.id.edt_location)
	private EditText mSearchBox;
	@ViewInject(id = R.id.btn_voice, listenerName = "onClick", methodName = "onClick")
	private Button mBtnVoice;
	@ViewInject(id = R.id.btn_ok, listenerName = "onClick", methodName = "onClick")
	private Button mBtnOk;
	@ViewInject(id = R.id.lv_address)
	private ListView mLvSuggestion;
	
	@ViewInject(id = R.id.lv_chose_location_history)
	private ListView locationHistoryListView;
	

	private List<SuggestionResult.SuggestionInfo> infos = new ArrayList<SuggestionResult.SuggestionInfo>();
	private SuggestAdapter mSuggestionAdapter;
	private VoiceDialog voiceDialog;
	private ListViewDialog dialog;

	private SuggestionSearch suggestionSearch;

	/**
	 * Request code for TapPointOnMapActivity; onActivityResult forwards that activity's result
	 * only when this code comes back.
	 */
	private static final int REQUEST_CODE = 1000;

	private List<PoiInfo> poiInfos;

	/**
	 * Coordinate that goes with the text in the search box. Each new keystroke resets it to (0,0),
	 * and only a suggestion tap sets a real point, so (0,0) means typed text that has no
	 * coordinate.
	 */
	private LatLng mLatLng;
	private SmartCityApplication mApp;

	private String keyWords;

	/**
	 * Last text that a suggestion request was sent for (or that was set from a suggestion). It
	 * stops the watcher from re-querying the same string and from resetting mLatLng.
	 */
	private String tempKeyWords;
	/**
	 * Upper bound on the history rows written back to the DAO by saveHistoryLocation.
	 */
	private final static int LOCATIONHISTORYCOUNT = 20;
	private BDLocation myLocation;
	/**
	 * History rows shown below the search box. When the list is non-empty, its last element is a
	 * blank MapLocationBean placeholder, not a real place.
	 */
	private List<MapLocationBean> mapLocationBeanList = new ArrayList<MapLocationBean>();
	private MapLocationHistoryDao mapLocationHistoryDao = null;
	private MapLocationHistoryListViewAdapter mapLocationHistoryListViewAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_map_setting_homeorcompany);

		
		mApp = (SmartCityApplication) this.getApplication();
		
		mapLocationHistoryDao = new MapLocationHistoryDao(this);
		
		// Order matters: initData creates the suggestion adapter and reads the cached location
		// that the text watcher set up in initAction depends on.
		initData();
		initAction();
		initListView();
	}

	private void initData() {
		
		// The location is read once here. Later suggestion requests and the "my location" button
		// both use this snapshot.
		myLocation = mApp.getBdLocation(false);
		
		mLatLng = new LatLng(0, 0);
		// 初始化建议搜索模块，注册建议搜索事件监听
		suggestionSearch = SuggestionSearch.newInstance();

		suggestionSearch.setOnGetSuggestionResultListener(this);
		mSuggestionAdapter = new SuggestAdapter(this, infos);

		mLvSuggestion.setAdapter(mSuggestionAdapter);
		
		
	}
	
	private void initAction() {

		mSearchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the box restores the voice button and the content panel, and forgets
				// tempKeyWords so that retyping the same text queries again.
				if (s.length() <= 0) {
					mBtnOk.setVisibility(View.GONE);
					mBtnVoice.setVisibility(View.VISIBLE);
					mLvSuggestion.setVisibility(View.GONE);
					mContent.setVisibility(View.VISIBLE);
					tempKeyWords = null;

				} else {
					mBtnOk.setVisibility(View.VISIBLE);
					mBtnVoice.setVisibility(View.GONE);
					// The equality check makes text set by a suggestion tap (which first set
					// tempKeyWords to that text) skip both the new request and the mLatLng reset.
					if(!s.toString().equals(tempKeyWords)){
						tempKeyWords = s.toString();
						mLatLng = new LatLng(0, 0);
						if (myLocation != null) {
							// The search is limited to the city of the cached location. With no
							// location, nothing is requested and the list stays as it was.
							suggestionSearch
							.requestSuggestion(new SuggestionSearchOption()
									.keyword(s.toString()).city(myLocation.getCity()));
						}
					
					}
			
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mLvSuggestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// infos is replaced by each suggestion result, so the position indexes the list
				// that is currently shown.
				SuggestionResult.SuggestionInfo info = infos.get(position);
				keyWords = info.key;
				// Setting tempKeyWords before setText keeps the watcher from firing another
				// request for the chosen text.
				tempKeyWords = keyWords;
				mSearchBox.setText(info.key);
				mSearchBox.setSelection(info.key.length());
				// Set after setText, so the coordinate survives the watcher callback that setText
				// causes.
				mLatLng = info.pt;
				mLvSuggestion.setVisibility(View.GONE);
				mContent.setVisibility(View.VISIBLE);

			}
		});
	}

	private void initListView() {
		mapLocationBeanList = mapLocationHistoryDao.getMapLocationBeanRecorderList();
		// A blank bean is appended only when history exists; it backs the clear-all row. With
		// empty history no adapter is set at all.
		if (mapLocationBeanList.size() > 0) {
			mapLocationBeanList.add(new MapLocationBean());
			mapLocationHistoryListViewAdapter = new MapLocationHistoryListViewAdapter(
					this, mapLocationBeanList, false);
			locationHistoryListView.setAdapter(mapLocationHistoryListViewAdapter);
			
			
		}
		locationHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long arg3) {


				// The last position is the blank placeholder row, so tapping it wipes the stored
				// history and empties the visible list.
				if (position == mapLocationBeanList.size() - 1) {
					mapLocationHistoryDao.deleteAllMapLocationHistory();
					mapLocationBeanList.clear();
					mapLocationHistoryListViewAdapter.notifyDataSetChanged();
					
				}else{
				// A real history row returns its stored address and coordinates straight to the
				// caller without touching the history.
				MapLocationBean mapLocationBean = mapLocationBeanList.get(position);
				Intent data = new Intent();
				data.putExtra("address", mapLocationBean.getLocationAddress());
				data.putExtra("latitude", mapLocationBean.getLocationLatitude());
				data.putExtra("longitude", mapLocationBean.getLocationLongitude());
				SettingHomeOrCompanyActivity.this.setResult(RESULT_OK, data);
				SettingHomeOrCompanyActivity.this.finish();
				}

			}
		});
	}
	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		// A null result or a null suggestion list falls back to the normal content panel.
		if (res == null || res.getAllSuggestions() == null) {
		
			mLvSuggestion.setVisibility(View.GONE);
			mContent.setVisibility(View.VISIBLE);

		} else {
			mContent.setVisibility(View.GONE);
			mLvSuggestion.setVisibility(View.VISIBLE);
			// The field is replaced, not merged, so later item clicks read from this same list
			// that the adapter shows.
			infos = res.getAllSuggestions();
			mSuggestionAdapter.setData(infos);
		}
	}
	
	//更新locationHistoryListView
	private void updateListView(MapLocationBean mapLocationBean) {
		// Ensures the list ends with the placeholder even when history was empty, because
		// saveHistoryLocation always drops the last element. Example: [A, B, blank] plus new C
		// gives [C, A, B, blank] and saves [C, A, B].
		if (mapLocationBeanList == null) {
			mapLocationBeanList = new ArrayList<MapLocationBean>();
		}
		if (mapLocationBeanList.size() == 0) {

			mapLocationBeanList.add(new MapLocationBean());
		}
		//去除相同地址
		for (int i = 0; i < mapLocationBeanList.size(); i++) {
			// Only the first row with the same address is removed. Re-adding A to [A, B, blank]
			// gives [A, B, blank], so A moves to the front instead of appearing twice.
			if(StringUtils.isEquals(mapLocationBeanList.get(i).getLocationAddress(),
					mapLocationBean.getLocationAddress())){
				mapLocationBeanList.remove(i);
				break;
			}
		}
		//将最新定位地址插入列表首置
		mapLocationBeanList.add(0, mapLocationBean);
		saveHistoryLocation();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}


	@Override
	protected void onDestroy() {
		// Releases the suggestion search before the activity is torn down.
		suggestionSearch.destroy();

		super.onDestroy();

		
	}
	
	private void saveHistoryLocation() {
		if (mapLocationBeanList != null && mapLocationBeanList.size() != 0) {
			// Drops the trailing placeholder. The DAO is then cleared and rewritten, so stored
			// rows mirror the list order, with ids 0, 1, 2… assigned by position and at most 20
			// rows.
			mapLocationBeanList.remove(mapLocationBeanList.size() - 1);
			mapLocationHistoryDao.deleteAllMapLocationHistory();
			for (int i = 0; i < LOCATIONHISTORYCOUNT
					&& i < mapLocationBeanList.size(); i++) {
				mapLocationBeanList.get(i).setId((long) i);
				mapLocationHistoryDao.saveMapLocationBeanRecord(mapLocationBeanList
						.get(i));

			}

		}

	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CODE:
				if (resultCode == RESULT_OK) {// 监听点选地址
					// The map picker's result Intent (address, latitude, longitude and name) is
					// passed on to this activity's caller unchanged.
					setResult(RESULT_OK, data);
					finish();
				}

				break;

			default:
				break;
		}
	}

	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.btn_ok:
				// Missing or half-zero coordinates are normalised to (0,0). For example, (30.5, 0)
				// becomes (0,0), and the saved bean then gets preImageId 1 instead of 0.
				if (mLatLng == null || mLatLng.longitude==0 || mLatLng.latitude==0) {
					mLatLng = new LatLng(0,0);
				}
				Intent data = new Intent();
				data.putExtra("address", mSearchBox.getText().toString().trim());
				data.putExtra("latitude", mLatLng.latitude);
				data.putExtra("longitude", mLatLng.longitude);
				MapLocationBean mapLocationBean = new MapLocationBean();
				mapLocationBean.setLocationName("name");
				mapLocationBean.setLocationAddress(mSearchBox.getText().toString().trim());
				if(null == mLatLng || mLatLng.longitude==0 || mLatLng.latitude==0){
					mapLocationBean.setPreImageId(1);
				}else{
					mapLocationBean.setPreImageId(0);
				}
				mapLocationBean.setLocationLatitude(mLatLng.latitude);
				mapLocationBean.setLocationLongitude(mLatLng.longitude);
				// The place is added to history before finishing, and only OK-button confirmations
				// are recorded this way.
				updateListView(mapLocationBean);
				SettingHomeOrCompanyActivity.this.setResult(RESULT_OK, data);
				SettingHomeOrCompanyActivity.this.finish();
				break;
			case R.id.rl_voice:
			case R.id.btn_voice:
				CommUtils.hideInput(SettingHomeOrCompanyActivity.this);

				// Reusing an open dialog avoids stacking a second voice popup.
				if (voiceDialog != null && voiceDialog.isShowing()) {
					break;
				}
				voiceDialog = new VoiceDialog(SettingHomeOrCompanyActivity.this, mSearchBox, mApp,
						"天鹅湖万达");

				View rootView = LayoutInflater.from(this).inflate(R.layout.activity_setting, null);
				voiceDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);

				break;
			case R.id.ll_map:

				Intent intent = new Intent(this, TapPointOnMapActivity.class);
				this.startActivityForResult(intent, REQUEST_CODE);
				break;

			case R.id.ll_my_location:

				Intent data0 = new Intent();
				// Uses the location snapshot taken in initData.
				data0.putExtra("address", myLocation.getAddrStr());
				data0.putExtra("latitude", myLocation.getLatitude());
				data0.putExtra("longitude", myLocation.getLongitude());
				SettingHomeOrCompanyActivity.this.setResult(RESULT_OK, data0);
				SettingHomeOrCompanyActivity.this.finish();
				break;
			default:
				break;
		}
	}

}
