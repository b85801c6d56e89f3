/*
 * Shows a paged, pull-to-refresh list of operations tied to the logged-in user, and opens the
 * screen that each row names. onCreateView builds the list and calls getAbout once to request page
 * one. The JSON reply comes back through mHandler to handleMessage, which replaces or extends
 * mOperations and records whether the last page has arrived. It also switches between the list and
 * the status view. Pull-down reloads from page one and pull-up asks for the next page; tapping a
 * row turns the item's JSON into intent extras and starts the component it names.
 */
package com.iflytek.hbipsp.fragment.message;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.OperationAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.domain.Operation;
import com.iflytek.hbipsp.fragment.communitynews.BaseFragmentV4;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AboutMeFragment extends BaseFragmentV4 implements
		Handler.Callback, PullToRefreshBase.OnRefreshListener2,
		AdapterView.OnItemClickListener {
	private static final String TAG = SystemMsgFragment.class.getSimpleName();
	private PullToRefreshListView mListView;
	private OperationAdapter mAdapter;
	private List<Operation> mOperations;
	private SmartCityApplication application;
	private Handler mHandler;
	private Activity activity;

	private CustomDataStatusView mView;

	/**
	 * Page counter sent with each request; a reply received while it is 1 replaces the list
	 * instead of appending to it.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Set when a reply holds fewer than pageSize rows; while it is true, pull-up requests nothing
	 * and only shows a toast.
	 */
	private boolean isLoadingAll = false;
	/**
	 * False only after a pull-up, so the "all loaded" toast is not shown for the first page or for
	 * a pull-down reload.
	 */
	private boolean isFirst = true;
	private AccountDao accountDao;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onCreateView, the adapter and the toasts all use this reference, so the fragment must be
		// attached before its view is created.
		this.activity = activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		application = (SmartCityApplication) activity.getApplication();
		// Replies are delivered to handleMessage on the thread that built this handler.
		mHandler = new Handler(this);
		View mView = inflater.inflate(R.layout.fragment_about_me, null);
		accountDao = new AccountDao(activity);
		mListView = (PullToRefreshListView) mView
				.findViewById(R.id.lv_about_me);
		this.mView = (CustomDataStatusView) mView.findViewById(R.id.cdsv_data);
		initListView();
		// Page one is requested once each time the view is created; onResume does not reload.
		getAbout();
		return mView;
	}

	private void initListView() {
		// BOTH turns on both pull gestures, which call onPullDownToRefresh and onPullUpToRefresh.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter shares this list instance; handleMessage changes it in place and then
		// notifies the adapter, so the field must not be reassigned.
		mOperations = new ArrayList<Operation>();
		mAdapter = new OperationAdapter(mOperations, activity);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		// The status view is shown for empty, no-network and error states; tapping it requests the
		// current page again.
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getAbout();
			}
		});
	}

	/**
	 * 获取我相关的信息
	 */
	private void getAbout() {
		// The body carries the user id, the community code and the page values as strings, while
		// the head fields are sent empty; 4097 is the message code that handleMessage matches for
		// the reply.
		Map<String, String> dataMap = new HashMap<String, String>();
		String userId = application.getString("userId", "");
		JsonObject obj = new JsonObject();
		JsonObject headObj = new JsonObject();
		headObj.addProperty("token", "");
		headObj.addProperty("encrypt", "");
		headObj.addProperty("version", "");
		JsonObject bodyObj = new JsonObject();
		bodyObj.addProperty("ownerUserId", userId);
		bodyObj.addProperty("community", application.getString("community_code"));
		bodyObj.addProperty("currentPage", String.valueOf(currentPage));
		bodyObj.addProperty("pageSize", String.valueOf(pageSize));
		obj.add("head", headObj);
		obj.add("body", bodyObj);
		dataMap.put("jsonStr", obj.toString());
		Map<String, String> map = CommUtil.requestData(
				false, "6af175c76894400f9f3d4b309cd5ecc2",
				dataMap, getActivity());
		VolleyUtil volleyUtil = new VolleyUtil(activity, "", map, mHandler,
				4097, 1,
				false, "");
		volleyUtil.sendRequest("");
	}

	@Override
	public boolean handleMessage(Message message) {
		// Runs for every message, including the -1 sent by pull-up, so the refresh indicator
		// always stops.
		mListView.onRefreshComplete();
		SoapResult result = (SoapResult) message.obj;
		switch (message.what) {
		case 4097:
			List<Operation> operations;
			if (result.isFlag()) {
				JsonParser parser = new JsonParser();
				JsonObject jsonObject = parser.parse(result.getData())
						.getAsJsonObject();
				// If the reply has no "rows" key, the list, the flags and the views all stay as
				// they were.
				if (jsonObject.has("rows")) {
					Gson gson = new Gson();
					operations = gson.fromJson(jsonObject.getAsJsonArray("rows"), new TypeToken<List<Operation>>() {
					}.getType());
					// With pageSize 10, a reply of 7 rows sets isLoadingAll and later pull-ups
					// only toast; a reply of exactly 10 leaves paging open.
					if (operations.size() < pageSize) {
						isLoadingAll = true;
						if (!isFirst) {
							BaseToast.showToastNotRepeat(activity, "已全部加载", 2000);
						}
					} else {
						isLoadingAll = false;
					}
					if (currentPage == 1) {
						mOperations.clear();
					}
					mOperations.addAll(operations);
					mAdapter.notifyDataSetChanged();
					// After merging, an empty list hides the list view and shows the "no data"
					// state.
					if (mOperations.isEmpty()) {
						mView.setVisibility(View.VISIBLE);
						mView.setTextViewText("暂无数据");
						mView.setImageViewResource(R.drawable.no_data);
						mListView.setVisibility(View.GONE);
					} else {
						mView.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// On failure, error code "100004" shows the no-network state with a tap-to-retry
				// hint; any other failure shows the generic error state.
				if (result.getErrorCode() == "100004") {
					mView.setVisibility(View.VISIBLE);
					mView.setTextViewText("世界上最遥远的距离就是没有网络~");
					mView.setTextViewTextTwo("轻点屏幕重试");
					mView.setImageViewResource(R.drawable.no_network);
					mListView.setVisibility(View.GONE);
				} else {
					mView.setVisibility(View.VISIBLE);
					mView.setTextViewText("出错了");
					mView.setImageViewResource(R.drawable.search_data_error);
					mListView.setVisibility(View.GONE);
				}
			}
			break;
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
		// Resets all paging state before requesting page one again.
		isFirst = true;
		currentPage = 1;
		isLoadingAll = false;
		getAbout();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
		isFirst = false;
		if (!isLoadingAll) {
			currentPage += 1;
			getAbout();
		} else {// 已加载全部
			BaseToast.showToastNotRepeat(activity, "已全部加载", 2000);
			// A message with no matching case, sent only so that handleMessage ends the pull
			// animation.
			mHandler.sendEmptyMessage(-1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The position is offset by one because the pull-to-refresh list places its header row at
		// position 0.
		Operation operation = mOperations.get(position - 1);
		goToOther(operation);
	}

	private void goToOther(Operation operation) {
		if (operation != null) {
			Intent intent = new Intent();
			// objectType holds a JSON object, for example {"activity":"a.b.c.D","id":"5"}. Its
			// "activity" value becomes the target class and is removed from the map; the remaining
			// pairs, here id=5, become string extras.
			Map<String, String> map = toMap(
					new JsonParser().parse(operation.getObjectType())
							.getAsJsonObject());
			String activity = "";
			if (map != null) {
				activity = map.get("activity");
				map.remove("activity");
				for (Map.Entry<String, String> entry : map.entrySet()) {
					intent.putExtra(entry.getKey(), entry.getValue());
				}
			}
			Account account = null;
			// The stored account is looked up only while logged in and, if found, is passed as
			// JSON under "user_info".
			if (application.isLogin()) {
				account = accountDao.getAccountByUserId(application.getString(
						"userId", ""));
			}
			// 用户信息
			if (null != account) {
				intent.putExtra("user_info", new Gson().toJson(account));
			}
			// 社区
			intent.putExtra("community_code",
					application.getString("community_code"));
			intent.putExtra("community_name",
					application.getString("community_name"));

			String s = getPackageName(activity);
			intent.setComponent(new ComponentName(s, activity));
			this.activity.startActivity(intent);
		}
	}

	private String getPackageName(String activity) {
		// Takes the first three dot-separated segments, so "a.b.c.D" gives "a.b.c"; a name with
		// three or fewer segments gives null.
		String[] strings = activity.split("\\.");
		String packageName = null;
		if (strings.length > 3) {
			packageName = strings[0] + "." + strings[1] + "." + strings[2];
		}
		return packageName;
	}

	/**
	 * Copies each top-level pair with getAsString, so the values must be JSON primitives; Gson
	 * throws for nested objects or arrays.
	 */
	public static Map<String, String> toMap(JsonObject json) {
		Map<String, String> map = new HashMap<String, String>();
		Set<Map.Entry<String, JsonElement>> entrySet = json.entrySet();
		for (Iterator<Map.Entry<String, JsonElement>> iter = entrySet
				.iterator(); iter.hasNext();) {
			Map.Entry<String, JsonElement> entry = iter.next();
			String key = entry.getKey();
			String value = entry.getValue().getAsString();
			map.put(key, value);
		}
		return map;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
