/*
 * Lists transaction items page by page in a pull-to-refresh list. initData reads id, mc and type
 * from the Intent and sets up both pull directions. It then asks DataLogic for page 1 of 20 rows,
 * under message code 267, with the current county code from AreaDao and those three values.
 * handleMessage takes each reply, ends the refresh animation and passes the parsed rows to
 * setData, which replaces the list on page 1 and appends on later pages. currentPageNo and
 * isComplete are shared by the pull handlers, setData and the failure path, which steps the page
 * back so the same page number is asked for on the next pull-up.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.ApartmentTransAdapter;
import com.iflytek.hbipsp.dao.AreaDao;
import com.iflytek.hbipsp.domain.TransItemAll;
import com.iflytek.hbipsp.domain.TransationItem;
import com.iflytek.hbipsp.logic.DataLogic;
import com.iflytek.hbipsp.util.SoapResult;

import java.util.ArrayList;
import java.util.List;

public class TransListActivity extends BaseActivity implements Handler.Callback,
		View.OnClickListener {
	@ViewInject(id = R.id.transaction_list)
	private PullToRefreshListView mListView;
	
	@ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;
	
	@ViewInject(id = R.id.title_tv)
	private TextView titleView;
	
	@ViewInject(id = R.id.search, listenerName = "onClick", methodName = "onClick")
	private LinearLayout mSearchLL;
	
	private List<TransationItem> mTransList;
	
	/**
	 * dm holds the id extra. All three stay empty strings when there is no Intent, but become null
	 * when the Intent lacks that extra.
	 */
	private String dm = "", mc = "", type = "";
	
	private ApartmentTransAdapter mAdapter;
	private DataLogic mDataLogic;
	private AreaDao mDictDao;
	private Handler mHandler;
	private TransItemAll mTransItemAll;
	/**
	 * currentPageNo starts at 1. isComplete turns true once a page returns fewer than 20 rows or
	 * none, and until the next pull-down, pull-up sends no request.
	 */
	private int currentPageNo = 1;
	private boolean isComplete = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translist);
		
		initData();
	}
	
	private void initData(){
		Intent intent = getIntent();
		if (intent != null) {
			dm = intent.getStringExtra("id");
			mc = intent.getStringExtra("mc");
			type = intent.getStringExtra("type");
		}
		mHandler = new Handler(this);
		mDataLogic = new DataLogic(this, mHandler);
		mDictDao = new AreaDao(this);
	
		// BOTH turns on pull-down refresh and pull-up loading; the proxy calls with (true, false)
		// set the header labels and those with (false, true) set the footer labels.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在刷新...");
		mListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
		mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载...");
	
		mTransList = new ArrayList<TransationItem>();
		// The adapter gets the same list object that setData later clears and fills.
		mAdapter = new ApartmentTransAdapter(TransListActivity.this, mTransList,
				0); 
		mListView.setAdapter(mAdapter);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Page 1 makes setData clear the list before adding rows, and paging starts over.
						currentPageNo = 1;
						isComplete = false;
						mDataLogic.getTransList(267, 
								"53212098d1224c62a639aa621e9f3151",
								mDictDao.getCurrentCounty().getDm(),
								String.valueOf(currentPageNo), String.valueOf(20), dm, mc,type);
					}
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Once paging is complete no request is sent. The -1 message still reaches
						// handleMessage, whose first step calls onRefreshComplete, so the footer
						// stops loading.
						if(!isComplete){
							currentPageNo ++;
							mDataLogic.getTransList(267, 
									"53212098d1224c62a639aa621e9f3151",
									mDictDao.getCurrentCounty().getDm(),
									String.valueOf(currentPageNo), String.valueOf(20), dm, mc,type);
						}else{
							mHandler.sendEmptyMessage(-1);
						}
					}
				});
		mListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row id, not the position, indexes mTransList; a negative id opens nothing.
				if (id >= 0)
				{
					int pos = (int) id;
					Intent intent = new Intent();
					// The extras title, id, version, type and state are the names
					// TransactionNoticeActivity reads in initView.
					intent.putExtra("title", mTransList.get(pos).getSxmc());
					intent.putExtra("id", mTransList.get(pos).getItemId());
					intent.putExtra("version", mTransList.get(pos).getVersion());
					intent.putExtra("type", mTransList.get(pos).getNfsjsb());
					intent.putExtra("state", mTransList.get(pos).getStatus());
					intent.setClass(TransListActivity.this, TransactionNoticeActivity.class);
					TransListActivity.this.startActivity(intent);
				}
			}
		});
		
		// Initial load: page 1 of 20 rows for the current county, with the same arguments the
		// pull-down handler sends.
		mDataLogic.getTransList(267, 
				"53212098d1224c62a639aa621e9f3151",
				mDictDao.getCurrentCounty().getDm(),
				String.valueOf(currentPageNo), String.valueOf(20), dm, mc,type);
		
		if (StringUtils.isNotBlank(mc)) {
			titleView.setText(mc);
		}
	}

	
	@Override
	public boolean handleMessage(Message msg) {
		// This runs before the switch for every message, including the -1 message sent when paging
		// is complete, so the pull animation always ends.
		mListView.onRefreshComplete();
		SoapResult result = (SoapResult) msg.obj;
		switch (msg.what) {
		case 267:
			if(result.isFlag()){
				JsonParser parser = new JsonParser();
				// The data field holds a JSON string whose text is itself JSON, so it is unwrapped
				// with getAsString before Gson parses it into TransItemAll.
				String dataStr = parser.parse(result.getData()).getAsString();
				Gson gson = new Gson();
				TransItemAll data = gson.fromJson(dataStr, TransItemAll.class);
				if (data != null) 
				{
					setData(data.getRows());
				}
			} else 
			{
				// This undoes the pull-up increment, so the failed page, say page 3, is asked for
				// again as page 3 on the next pull-up; page 1 is never stepped below 1.
				if (currentPageNo > 1) {
					currentPageNo--;
				}
				Toast.makeText(TransListActivity.this, result.getErrorName(), Toast.LENGTH_LONG).show();
			}
			break;
		}
		return false;
	}
	
	private void setData(List<TransationItem> list)
	{
		if(null !=list&&0 != list.size())
		{
			if(20 > list.size())
			{
				this.isComplete =true;
				Log.d("TransList", "list.size() = " + list.size());
			}
			
			if(this.currentPageNo ==1 )
			{
				mTransList.clear();
				
			}
			mTransList.addAll(list);

			// The adapter is handed the same list again after each change to the rows.
			mAdapter.setData(mTransList);
		}
		else
		{
			// A null or empty page also ends paging. On page 1 the list is emptied; otherwise rows
			// already shown stay in the list.
			this.isComplete =true;
			if(this.currentPageNo ==1 )
			{
				mTransList.clear();
				mAdapter.setData(mTransList);
			}
			Log.d("TransList", "1111111111");
		}
	}

	@Override
	public void onClick(View view) 
	{
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.search:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		default:
			break;
		}
	}
}
