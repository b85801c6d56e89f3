/*
 * Lets the user pick a bus line by typing, by voice or from a stored search history, then opens
 * TransitSearchResultActivity with the chosen text. Each edit that changes the box text posts a
 * suggestion request. The reply comes back through handleMessage and replaces the suggestion list,
 * which hides the history list while it is shown. Every search goes through searchBusLine, which
 * moves the term to the front of the history, rewrites the stored history and starts the result
 * screen for a result. The history list ends with a blank entry that serves as the clear-all row;
 * it is stripped before saving and re-added when onResume rebuilds the list from storage.
 */
package com.iflytek.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.traffic.adapter.BusSuggestAdapter;
import com.iflytek.traffic.adapter.SearchBusHistoryListAdapter;
import com.iflytek.traffic.customview.VoiceDialog;
import com.iflytek.traffic.dao.SearchBusHistoryDao;
import com.iflytek.traffic.domain.BusLineSuggestion;
import com.iflytek.traffic.domain.SearchBusBean;
import com.iflytek.traffic.utils.CommUtils;
import com.iflytek.traffic.utils.SoapResult;
import com.iflytek.traffic.utils.SysCode;
import com.iflytek.traffic.utils.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitSearchActivity extends BaseActivity implements Handler.Callback {
	@ViewInject(id = R.id.edt_location)
	private EditText mSearchBox;
	@ViewInject(id = R.id.lv_address)
	private ListView mLvSuggestion;
	/** 地址关键字 **/
	private String keyWords;
	/**
	 * Text last sent for suggestions, or null while the box is empty. The watcher compares against
	 * it so the same text is not requested twice, and setting it before a setText made in code
	 * suppresses the request that edit would cause.
	 */
	private String tempKeyWords;
	/** Text of the most recent suggestion request. */
	private String requestedKeyWords;
	@ViewInject(id = R.id.btn_voice, listenerName = "onClick", methodName = "onClick")
	private Button mBtnVoice;
	@ViewInject(id = R.id.rl_voice, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout rl_voice;
	@ViewInject(id = R.id.btn_ok, listenerName = "onClick", methodName = "onClick")
	private Button mBtnOk;
	/** 地址列表适配器 **/
	private BusSuggestAdapter mSuggestionAdapter;
	private Context context = this;

	/** 语音理解对话框 **/
	private VoiceDialog voiceDialog;
	/** 应用程序实例 **/
	private SmartCityApplication mApp;
	/** 地理位置 **/
	private BDLocation mLocation;
	/**
	 * Created in onCreate with this activity as its callback, so every VolleyUtils reply posted to
	 * it lands in handleMessage.
	 */
	private Handler mHandler;
	/** 数据源 **/
	private List<BusLineSuggestion> infos = new ArrayList<BusLineSuggestion>();

	/** 历史搜索公交线路 **/
	@ViewInject(id = R.id.map_searchbus_history)
	private ListView searchBusHistoryListView;
	/**
	 * Holds the stored records followed by one blank SearchBusBean that the adapter shows as the
	 * clear-all row, so the last index is never a real record.
	 */
	private List<SearchBusBean> searchBusHistoryList = null;// 用于展示的历史搜索公交路线数据
	private SearchBusHistoryDao searchBusHistoryDao = null;// 历史搜索公交路线数据库
	/** 历史搜索公交路线ListView适配器 **/
	private SearchBusHistoryListAdapter searchBusHistoryListAdapter = null;
	/** 历史搜索公交路线保存的最大条数 **/
	private static final int SEARCHBUSHISTORYCOUNT = 20;
	/**
	 * Equals the literal 1000 passed in searchBusLine, so onActivityResult recognises the result
	 * screen's reply.
	 */
	private static final int REQUEST_CODE_BUS = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transit_search);
		mApp = (SmartCityApplication) getApplication();
		/** 创建Handler,处理消息 **/
		mHandler = new Handler(this);
		/** 初始化数据源 **/
		initData();
		/** 设置事件 **/
		initAction();
		/** 初始化历史搜索ListView **/
		initListView();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mLocation = mApp.getBdLocation(false);
		mSuggestionAdapter = new BusSuggestAdapter(this, infos);
		mLvSuggestion.setAdapter(mSuggestionAdapter);
	}

	/**
	 * 事件
	 */
	private void initAction() {
		mSearchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text restores the history view and resets tempKeyWords, so typing the same
				// text again later requests suggestions anew.
				if (s.length() <= 0) {
					// 未输入地址时，搜索框只显示语音按钮
					mBtnOk.setVisibility(View.GONE);
					mBtnVoice.setVisibility(View.VISIBLE);
					mLvSuggestion.setVisibility(View.GONE);
					searchBusHistoryListView.setVisibility(View.VISIBLE);
					tempKeyWords = null;
				} else {
					// 输入地址后，搜索框显示确定按钮
					mBtnOk.setVisibility(View.VISIBLE);
					mBtnVoice.setVisibility(View.GONE);
					
					// Skips the request when the text equals the last sent text, for example after
					// a suggestion click has already set tempKeyWords to the chosen name.
					if(!s.toString().equals(tempKeyWords)){
						tempKeyWords = s.toString();
						busSuggestionFromWeb(s.toString());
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

		mLvSuggestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// infos is the list last handed to the adapter in handleMessage, so position
				// indexes the tapped row; the name already carries the suffix appended there.
				BusLineSuggestion info = infos.get(position);
				keyWords = info.getXLMC();
				// Set before setText so the watcher sees unchanged text and sends no new
				// suggestion request for the chosen name.
				tempKeyWords = keyWords;
				mSearchBox.setText(info.getXLMC());
				mSearchBox.setSelection(keyWords.length());
				mLvSuggestion.setVisibility(View.GONE);
				searchBusHistoryListView.setVisibility(View.VISIBLE);
				searchBusLine(keyWords);
			}
		});
	}

	/**
	 * 
	 * @Description: 初始化ListView
	 * 
	 */
	private void initListView() {
		searchBusHistoryDao = new SearchBusHistoryDao(this);
		searchBusHistoryList = new ArrayList<SearchBusBean>();
		// The DAO result replaces the empty list just created.
		searchBusHistoryList = searchBusHistoryDao.getSearchBusRecordList();// 原始的获取
		// Only a non-empty history gets the trailing clear-all entry and an adapter; with no
		// records, setAdapter is not called here.
		if (searchBusHistoryList.size() != 0) {
			searchBusHistoryList.add(new SearchBusBean());
			searchBusHistoryListAdapter = new SearchBusHistoryListAdapter(this,
					searchBusHistoryList);
			searchBusHistoryListView.setAdapter(searchBusHistoryListAdapter);
			searchBusHistoryListAdapter.notifyDataSetChanged();
		}

		searchBusHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The last row is the clear-all entry. Clearing both storage and list leaves zero
				// rows, so the row disappears until the next search adds it back in
				// updateListView.
				if (position == (searchBusHistoryList.size() - 1)) {// 点击最后一条，为清空全部
					searchBusHistoryDao.deleteAllSearchBusRecords();
					searchBusHistoryList.clear();
					searchBusHistoryListAdapter.notifyDataSetChanged();
				} else {// 搜索相应的历史公交路线
					SearchBusBean searchBusBean = searchBusHistoryList.get(position);
					final String keyword = searchBusBean.getBusName();
					// A blank name means the tapped row holds no line, so a toast asks for input
					// instead of searching.
					if (TextUtils.isEmpty(keyword)) {
						BaseToast.showToastNotRepeat(getApplicationContext(),
								TransitSearchActivity.this.getResources()
										.getString(R.string.please_input_busline),
								2000);
					} else {
						searchBusLine(keyword);
					}
				}
			}
		});
	}

	/**
	 * 
	 * @Description: 更新公交路线搜索历史记录集合，并把需要保存的数据放入数据库中
	 * 
	 * @return void
	 */
	private void updateListView(SearchBusBean searchBusBean) {
		if (searchBusHistoryList == null) {
			searchBusHistoryList = new ArrayList<SearchBusBean>();
		}
		// Re-adds the clear-all entry when the list is empty, for example after a clear-all, so
		// saveHistorySearchBus always has a last entry to strip.
		if (searchBusHistoryList.size() == 0) {// 历史搜索为空时，要自己手动加上最后的清空全部item
			SearchBusBean bean = new SearchBusBean();
			searchBusHistoryList.add(bean);
		}
		//检查是否是重复历史记录
		int index = -1;
		// Linear search by bus name; at most one earlier copy is removed, so searching 306 twice
		// keeps a single 306 entry, moved to the front.
		for(int i = 0; i < searchBusHistoryList.size(); i++){
			if(StringUtils.isEquals(searchBusHistoryList.get(i).getBusName(), searchBusBean.getBusName())){
				index = i;
				break;
			}
		}
		
		//如果有重复的历史记录，删除重复记录
		if(index != -1){
			searchBusHistoryList.remove(index);
		}
		 
		// 把数据增加到历史集合的集合中去（倒序存入：越新的记录越前）
		searchBusHistoryList.add(0, searchBusBean);
		// Runs after the new entry is in place; the save strips the last entry and writes the
		// rest.
		saveHistorySearchBus();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:// 搜索
			String keyword = mSearchBox.getText().toString().trim();
			if (TextUtils.isEmpty(keyword)) {
				BaseToast.showToastNotRepeat(
						this,
						TransitSearchActivity.this.getResources().getString(
								R.string.please_input_busline), 2000);
			} else {
				searchBusLine(keyword);
			}
			break;
		case R.id.rl_voice:
		case R.id.btn_voice:// 语音识别
			// 将屏幕上的软键盘关闭
			CommUtils.hideInput(this);
			// Builds a new dialog only when none is showing, so repeated taps do not stack
			// dialogs; the inflated layout serves only as the anchor view for showAtLocation.
			if (voiceDialog == null || !voiceDialog.isShowing()) {
				// 语音识别
				voiceDialog = new VoiceDialog(this, mSearchBox, mApp,
						"101或者306");
				View parent = LayoutInflater.from(this).inflate(
						R.layout.activity_setting, null);
				voiceDialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
			}
			break;
		}
	}

	/**
	 * 搜索公交路线.
	 * 
	 * @param keyWord
	 */
	private void searchBusLine(String keyWord) {
		mLvSuggestion.setVisibility(View.GONE);
		Intent intent = new Intent(this, TransitSearchResultActivity.class);
		intent.putExtra("keyword", keyWord);
		SearchBusBean searchBusBean = new SearchBusBean();
		searchBusBean.setBusName(keyWord);
		// History is written before the result screen starts, so it holds the term even if the
		// search finds nothing.
		updateListView(searchBusBean);
		startActivityForResult(intent, 1000);
	}

	/**
	 * 从web端获取联想数据.
	 */
	private void busSuggestionFromWeb(String keyWord) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("queryCondition", keyWord);
		// Remembered so handleMessage can drop a reply once the box no longer holds this text.
		requestedKeyWords = keyWord;
		// CommUtil.requestData wraps the query with the suggestion request code; VolleyUtils posts
		// it and hands the SoapResult to mHandler with what 2049.
		Map<String, String> map = CommUtil.requestData(false, SysCode.REQUEST_CODE.GETBUSSUGGESTION,
				dataMap, getApplicationContext());
		new VolleyUtils(context, "", map, mHandler,
				2049,
				SysCode.REQUEST_POST, false, "").sendRequest();
	}

	@Override
	public boolean handleMessage(Message msg) {
		SoapResult result = (SoapResult) msg.obj;
		switch (msg.what) {
		case 2049:
			// A reply is shown only if it succeeded and the box still holds the latest requested
			// text. After the box is cleared, a late reply for 10 compares empty text with 10 and
			// is dropped, leaving the history visible.
			if (result.isFlag() && mSearchBox.getText().toString().equals(requestedKeyWords)) {
				mLvSuggestion.setVisibility(View.VISIBLE);
				searchBusHistoryListView.setVisibility(View.GONE);
				// infos is replaced rather than filled, so the suggestion click handler, which
				// reads this field, sees the same list the adapter gets.
				infos = new Gson().fromJson(result.getData(),
							new TypeToken<List<BusLineSuggestion>>() {
							}.getType());
				for(BusLineSuggestion bus : infos){
					// The suffix is appended for display, so a picked suggestion 101 becomes 101路;
					// the result screen strips non-digits again before querying.
					bus.setXLMC(bus.getXLMC()+"路");
				}
				mSuggestionAdapter.setData(infos);
			
			} else {
				mLvSuggestion.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run too, which does nothing on a
		// plain Handler.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the box fires the watcher's empty branch, which shows the voice button and
		// resets tempKeyWords.
		mSearchBox.setText("");
		mLvSuggestion.setVisibility(View.GONE);
		searchBusHistoryListView.setVisibility(View.VISIBLE);
		// Reloading from storage restores the clear-all entry that saveHistorySearchBus stripped
		// from the in-memory list.
		initListView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 
	 * @Description: 保存历史搜索公交记录
	 * 
	 */
	private void saveHistorySearchBus() {
		// An empty list has no clear-all entry to strip, so nothing is saved.
		if (searchBusHistoryList == null || searchBusHistoryList.size() == 0) {
			return;
		}
		// 去掉最后的清空全部item
		searchBusHistoryList.remove(searchBusHistoryList.size() - 1);
		// Storage is wiped and rewritten, so stored order equals list order; at most
		// SEARCHBUSHISTORYCOUNT entries are kept, with ids 0 upward, so a 21st entry is not
		// written.
		searchBusHistoryDao.deleteAllSearchBusRecords();
		for (int i = 0; i < SEARCHBUSHISTORYCOUNT
				&& i < searchBusHistoryList.size(); i++) {
			searchBusHistoryList.get(i).setId((long) i);
			searchBusHistoryDao.saveSearchBusRecord(searchBusHistoryList.get(i));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK from the result screen is passed on unchanged to this screen's caller, and
		// this screen closes; other results leave it open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_BUS:
				setResult(RESULT_OK,data);
				finish();
				break;
			}

		}
	}
}
