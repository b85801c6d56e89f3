/*
 * Shows a paged, pull-to-refresh list of private chat threads for the current user and opens a
 * chat screen for the tapped thread. Each onResume resets to page one and calls getPersonalMsg,
 * which sends the shared Page as JSON together with the user id. The reply reaches handleMessage
 * through mHandler with code 4097, and rows under "result" either replace or extend msgChats.
 * Tapping a row starts ChatActivity; if the thread's last message came from someone else, it also
 * sends a mark-read request, whose 4098 reply is ignored.
 */
package com.iflytek.hbipsp.fragment.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.ChatActivity;
import com.iflytek.hbipsp.adapter.PersonalMsgAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.domain.MsgChat;
import com.iflytek.hbipsp.domain.Page;
import com.iflytek.hbipsp.fragment.communitynews.BaseFragmentV4;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalMsgFragment extends BaseFragmentV4 implements
		Handler.Callback, PullToRefreshBase.OnRefreshListener2,
		AdapterView.OnItemClickListener {
	private static final String TAG = PersonalMsgFragment.class.getSimpleName();
	private PullToRefreshListView mListView;
	private PersonalMsgAdapter mAdapter;
	private SmartCityApplication application;
	private Handler mHandler;
	private Activity activity;
	private List<MsgChat> msgChats;
	private CustomDataStatusView mView;
	/**
	 * One Page object is reused for every request; only its page number and size are updated
	 * before it is serialized.
	 */
	Page page = new Page();

	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Set when a reply has fewer than pageSize rows, which stops pull-up from fetching further
	 * pages.
	 */
	private boolean isLoadingAll = false;
	/**
	 * False only after a pull-up, so the "all loaded" toast is skipped for the first page and for
	 * pull-down reloads.
	 */
	private boolean isFirst = true;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		application = (SmartCityApplication) activity.getApplication();
		// Delivers network replies to handleMessage on the thread that created it.
		mHandler = new Handler(this);
		View mView = inflater.inflate(R.layout.fragment_personal_msg, null);
		mListView = (PullToRefreshListView) mView
				.findViewById(R.id.lv_personal_msg);
		this.mView = (CustomDataStatusView) mView.findViewById(R.id.cdsv_data);
		initListView();
		// No request is made here; the first load comes from onResume, which also reloads the list
		// when the user returns from ChatActivity.
		return mView;
	}

	private void initListView() {
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		msgChats = new ArrayList<MsgChat>();
		String id = application.getString("userId", "");
		// The adapter also receives the current user id.
		mAdapter = new PersonalMsgAdapter(msgChats, activity,id);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		// Tapping the empty, no-network or error state retries the request.
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getPersonalMsg();
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// Restarts paging so the reload replaces the list instead of appending to it.
		currentPage = 1;
		isLoadingAll = false;
		getPersonalMsg();
		super.onResume();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
		isFirst = true;
		currentPage = 1;
		isLoadingAll = false;
		getPersonalMsg();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
		isFirst = false;
		if (!isLoadingAll) {
			currentPage += 1;
			getPersonalMsg();
		} else {// 已加载全部
			BaseToast.showToastNotRepeat(activity, "已全部加载", 2000);
			// A message that no case handles, used only so that handleMessage calls
			// onRefreshComplete.
			mHandler.sendEmptyMessage(-1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The position is offset by one to skip the list's header row.
		MsgChat pm = msgChats.get(position - 1);
		// The chat title is read from the tapped row's displayed name, not from the MsgChat
		// itself.
		TextView tv = (TextView) view.findViewById(R.id.tv_name);
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("title",tv.getText().toString().trim());
		intent.putExtra("senderId",pm.getUserFrom());
		intent.putExtra("reciverId",pm.getUserTo());
		startActivity(intent);
		// Marks the thread read only when the current user did not send its last message.
		if(!application.getString("userId", "").equals(pm.getLastUser())){
			readChat(pm.getId());
		}
	}
	/**
	 * 标记为已读消息
	 */
	private void readChat(String id){
		// The mark-read request carries only the thread id.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("id", id);
		Map<String, String> map = CommUtil.requestData(
				false, "6af175c76894400f9f3d4b309cd5ecc2",
				dataMap, getActivity());

		VolleyUtil volleyUtil = new VolleyUtil(activity, "", map, mHandler,
				4098, 1, false, "");
		volleyUtil.sendRequest();

	}
	@Override
	public boolean handleMessage(Message message) {
		// Stops the refresh indicator for every message, including the mark-read reply and the -1
		// message.
		mListView.onRefreshComplete();
		SoapResult result = (SoapResult) message.obj;
		switch (message.what) {
		case 4097:
			List<MsgChat> msgChatsArr;
			if (result.isFlag()) {
				JsonParser parser = new JsonParser();
				JsonObject jsonObject = parser.parse(result.getData())
						.getAsJsonObject();
				// Defaults to an empty list, so a reply without "result" counts as zero rows: on
				// page one it clears the list, shows "no data" and sets isLoadingAll.
				msgChatsArr = new ArrayList<MsgChat>();
				if (jsonObject.has("result")) {
					Gson gson = new Gson();
					msgChatsArr = gson.fromJson(
							jsonObject.get("result").getAsJsonArray(), new TypeToken<List<MsgChat>>() {
					}.getType());
				}
				// With pageSize 10, a reply of 4 rows marks everything as loaded; a reply of 10
				// leaves pull-up free to request page currentPage + 1.
				if (msgChatsArr.size() < pageSize) {
					isLoadingAll = true;
					if (!isFirst) {
						BaseToast.showToastNotRepeat(activity, "已全部加载", 2000);
					}
				} else {
					isLoadingAll = false;
				}
				// The page-one reply replaces earlier rows; later pages are appended.
				if (currentPage == 1) {
					msgChats.clear();
				}
				msgChats.addAll(msgChatsArr);
				mAdapter.notifyDataSetChanged();
				if (msgChats.isEmpty()) {
					mView.setVisibility(View.VISIBLE);
					mView.setTextViewText("暂无数据");
					mView.setImageViewResource(R.drawable.no_data);
					mListView.setVisibility(View.GONE);
				} else {
					mView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
			} else {
				// Error code "100004" shows the no-network state; any other failure shows the
				// generic error state.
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
		// The mark-read reply needs no handling beyond the onRefreshComplete call above.
		case 4098:
			break;
		}
		return false;
	}

	/**
	 * 获取个人消息列表
	 */
	private void getPersonalMsg() {
		Map<String, String> dataMap = new HashMap<String, String>();
		// Copies the current page number and size into the shared Page before it is serialized
		// into "pageJson".
		page.setCurrentPageNo(currentPage);
		page.setPageSize(pageSize);
		dataMap.put("pageJson", new Gson().toJson(page));
		dataMap.put("userId", application.getString("userId", ""));
		Map<String, String> map = CommUtil.requestData(
				false, "6af175c76894400f9f3d4b309cd5ecc2",
				dataMap, getActivity());
		VolleyUtil volleyUtil = new VolleyUtil(activity, "", map, mHandler,
				4097,
				1, false, "加载私信列表");
		volleyUtil.sendRequest();
	}

}
