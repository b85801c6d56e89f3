/*
 * Lists the signed-in user's saved places page by page from the server and returns the tapped one
 * to the caller. requestCollectLocation posts userId, pageSize and currentPage, and the reply
 * arrives in handleMessage as message 549. That handler appends the page, advances currentPage,
 * and sets isLoadingAll when a page comes back short. Pulling up from the end loads the next page,
 * while the pull-down callback does nothing. Tapping a row returns its latitude, longitude and
 * name with RESULT_OK and closes the screen.
 */
package com.iflytek.traffic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.traffic.adapter.CollectLocationListViewAdapter;
import com.iflytek.traffic.customview.SmartXYProgressDialog;
import com.iflytek.traffic.domain.MapCollectLocationBean;
import com.iflytek.traffic.utils.SoapResult;
import com.iflytek.traffic.utils.SysCode;
import com.iflytek.traffic.utils.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏地点
 */
public class MapCollectoLocationActivity extends BaseActivity implements
		Handler.Callback, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
	@ViewInject(id = R.id.lv_map_location_collect)
	private PullToRefreshListView collectLocationListView;
	@ViewInject(id = R.id.nodata)
	private TextView nodata;
	/** 存放加载的收藏地点 */
	private List<MapCollectLocationBean> collectLocationList;
	private CollectLocationListViewAdapter adapter;

	private SmartCityApplication mApp;
	private Handler mHandler;
	private SmartXYProgressDialog pDialog;

	/**
	 * Starts at 1 and advances only after a successful reply, so a failed request is retried for
	 * the same page on the next pull.
	 */
	private int currentPage = 1;// 加载当前页
	private int pageSize = 10;
	/** 是否第一次加载 */
	private boolean isFirst = true;
	/** 是否已加载全部 */
	private boolean isLoadingAll = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_location_collect);
		mApp = (SmartCityApplication) getApplication();
		mHandler = new Handler(this);
		pDialog = new SmartXYProgressDialog(this, "正在查询...");
		initListView();
		requestCollectLocation();

	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		// Only pulling from the end is enabled, which is why the pull-down callback is empty.
		collectLocationListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		collectLocationList = new ArrayList<MapCollectLocationBean>();
		adapter = new CollectLocationListViewAdapter(collectLocationList, this,
				mApp);
		collectLocationListView.setAdapter(adapter);
		collectLocationListView.setOnItemClickListener(this);
		collectLocationListView.setOnRefreshListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
		isFirst = false;
		if (!isLoadingAll) {
			requestCollectLocation();
		} else {
			BaseToast.showToastNotRepeat(this, "已全部加载", 2000);
			// A message with what -1 runs only the common part of handleMessage, dismissing the
			// dialog and ending the pull animation, without touching the list.
			mHandler.sendEmptyMessage(-1);
		}
	}

	/**
	 * 获取收藏地址内容
	 */
	public void requestCollectLocation() {
		if (pDialog != null) {
			pDialog.show();
		}
		String userId = ((SmartCityApplication) getApplication()).getString(
				"userId", "");
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("userId", userId);
		dataMap.put("pageSize", String.valueOf(pageSize));
		dataMap.put("currentPage", String.valueOf(currentPage));
		Map<String, String> requestData = CommUtil.requestData(false,
				SysCode.REQUEST_CODE.GETCOLLECTION, dataMap,
				getApplicationContext());
		// 549 must match the case in handleMessage.
		new VolleyUtils(this, "", requestData, mHandler,
				549, SysCode.REQUEST_POST,
				false, "").sendRequest();
	}

	private void dismiss() {
		if (pDialog != null && pDialog.isShow()) {
			pDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// ListView reports id -1 for header and footer rows; other rows use the id as an index
		// into collectLocationList, which relies on the adapter returning each item's list
		// position as its id.
		if (id != -1) {
			int realPosition = (int) id;
			Intent intent = new Intent();
			intent.putExtra("latitude", collectLocationList.get(realPosition)
					.getLatitude());
			intent.putExtra("longitude", collectLocationList.get(realPosition)
					.getLongitude());
			intent.putExtra("address", collectLocationList.get(realPosition)
					.getName());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs for every message, including the -1 sent when all pages are loaded, so the dialog
		// and pull indicator never stay visible.
		dismiss();
		collectLocationListView.onRefreshComplete();
		switch (msg.what) {
		case 549:
			SoapResult result = (SoapResult) msg.obj;
			if (result.isFlag()) {
				List<MapCollectLocationBean> datas = new Gson().fromJson(
						result.getData(),
						new TypeToken<List<MapCollectLocationBean>>() {
						}.getType());
				// With pageSize 10, a reply of 7 items marks the list complete; a reply of exactly
				// 10 leaves it open, and if the next page then returns 0 items, it is marked
				// complete and the toast shows.
				if (datas.size() < pageSize) {
					isLoadingAll = true;
					if (!isFirst) {
						BaseToast.showToastNotRepeat(this, "已全部加载", 2000);
					}
				} else {
					isLoadingAll = false;
				}
				// The first page replaces any existing rows, while later pages append.
				if (currentPage == 1) {
					collectLocationList.clear();
				}
				collectLocationList.addAll(datas);
				currentPage++;
			} 
			else
			{
				// No failure toast is shown when the error name is the network-not-connected
				// message.
				if(!"网络未连接，请先连接网络".equals(result.getErrorName()))
				{
					BaseToast.showToastNotRepeat(this, "查询收藏地址失败", 2000);
				}
			}
			adapter.notifyDataSetChanged();
			// When no rows exist, whether the request failed or returned nothing, the nodata text
			// replaces the list.
			if (collectLocationList.isEmpty()) {
				nodata.setVisibility(View.VISIBLE);
				collectLocationListView.setVisibility(View.GONE);
			} else {
				nodata.setVisibility(View.GONE);
				collectLocationListView.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
		return true;
	}
}
