/*
 * Shows a paged private-message conversation between two users and lets the user post new messages
 * into it. onCreate reads both party ids and the title from the launching intent, builds the
 * pull-to-refresh list and requests page 1. Each pull from the top asks for the next page. Replies
 * come back through handleMessage: it reverses each fetched page and puts it at the front of the
 * shared msgChatDetails list, and it appends a sent message once the server accepts it.
 * currentPage, isLoadingAll and isFirst are shared by the pull handler and the reply handler and
 * decide when another page is requested.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.MsgContentAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.MsgChatDetail;
import com.iflytek.hbipsp.domain.Page;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity  extends BaseActivity  implements Handler.Callback,PullToRefreshBase.OnRefreshListener2{
	
	@ViewInject(id = R.id.tv_name, listenerName = "onClick", methodName = "onClick")
	private TextView tvName;
	@ViewInject(id = R.id.msg_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout btnBack;
	@ViewInject(id = R.id.lv_personal_msg)
	private PullToRefreshListView mListView;
	private MsgContentAdapter mAdapter;
	private List<MsgChatDetail> msgChatDetails;
	@ViewInject(id = R.id.edt_content)
	private EditText edtContent;
	private MsgChatDetail msg;
	@ViewInject(id = R.id.btn_send, listenerName = "onClick", methodName = "onClick")
	private Button btnSend;
	/**
	 * Paging request body; its page number and size are overwritten from currentPage and pageSize
	 * before every load.
	 */
	Page page = new Page();
	private String reciverId, senderId, title;
	/**
	 * 1-based page number; raised by each pull-down and lowered again if that page fails, so the
	 * next pull retries the same page.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * isLoadingAll becomes true once a page returns fewer than pageSize items, which stops further
	 * paging; isFirst hides the "all loaded" toast on the first load and turns false at the first
	 * pull.
	 */
	private boolean isLoadingAll = false,isFirst=true;
	private VolleyUtil mVolleyUtil;
	private List<String> mRequestKey = new ArrayList<String>();
	private Handler mHandler;
	private SmartCityApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		Intent intent = getIntent();
		reciverId = intent.getStringExtra("reciverId");
		senderId = intent.getStringExtra("senderId");
		title = intent.getStringExtra("title");
		// The handler uses this activity as its callback, so VolleyUtil replies are dispatched to
		// handleMessage.
		mHandler = new Handler(this);
		tvName.setText(title);
		application = (SmartCityApplication) getApplication();
		mVolleyUtil = new VolleyUtil(this, mHandler);
		// The list and adapter must exist before initData, because the reply handler writes into
		// msgChatDetails and notifies mAdapter.
		initListView();
		initData(true);
	}

	/**
	 * Requests page currentPage of the conversation between reciverId and senderId under request
	 * code 4097, the what value handleMessage treats as a page reply; onCreate passes isShowDialog
	 * true, while pulls pass false.
	 */
	private void initData(boolean isShowDialog) {
		Map<String, String> dataMap = new HashMap<String, String>();
		page.setCurrentPageNo(currentPage);
		page.setPageSize(pageSize);
		Gson gson = new Gson();
		String pageJson = gson.toJson(page);
		dataMap.put("pageJson", pageJson);
		dataMap.put("reciver", reciverId);
		dataMap.put("sender", senderId);
		Map<String, String> map = CommUtil.requestData(false,
				"6af175c76894400f9f3d4b309cd5ecc2",
				dataMap, getApplicationContext());
		mVolleyUtil.init("", map,
				4097, 1,
				isShowDialog, true, "加载私信列表");
	}

	private void initListView() {
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		msgChatDetails = new ArrayList<MsgChatDetail>();
		String userId = application.getString("userId", "");
		mAdapter = new MsgContentAdapter(msgChatDetails, this, userId);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
	}

	/**
	 * Bound through the ViewInject annotations to the back row, the title and the send button;
	 * tapping the title sends the typed text with sender and receiver swapped.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg_back:
			finish();
			break;
		case R.id.tv_name:
			sendMsg(false);
			break;
		case R.id.btn_send:
			sendMsg(true);
			break;

		default:
			break;
		}
	}

	/**
	 * 发送消息
	 */
	private void sendMsg(boolean flag) {
		String content = edtContent.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			BaseToast.showToastNotRepeat(this, "发送内容为空", 2000);
		} else {
			msg = new MsgChatDetail();
			msg.setContent(content);
			String userId = application.getString("userId",
					"");
			// With flag true the current user is the sender, and the receiver is the other party:
			// senderId if the user is reciverId, else reciverId. E.g. user "a", reciverId "a",
			// senderId "b" gives from "a" to "b"; with flag false the same case gives from "b" to
			// "a".
			if(flag){
				msg.setUserFrom(userId);
				if (userId.equals(reciverId)) {
					msg.setUserTo(senderId);
				} else {
					msg.setUserTo(reciverId);
				}
			}else{
				msg.setUserTo(userId);
				if (userId.equals(reciverId)) {
					msg.setUserFrom(senderId);
				} else {
					msg.setUserFrom(reciverId);
				}
			}

			SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date = new Date();
			msg.setCreateTime(dateFormater.format(date));
			msg.setDeviceSource("Iphone6");
			msg.setRemoteIp("192.168.1.1");
			Map<String, String> dataMap = new HashMap<String, String>();
			// The whole message travels as one JSON string under chatDetail; the same object stays
			// in the msg field so the 12326 reply can append it.
			dataMap.put("chatDetail", new Gson().toJson(msg));
			Map<String, String> map = CommUtil.requestData(false,
					"6af175c76894400f9f3d4b309cd5ecc2",
					dataMap, getApplicationContext());
			mVolleyUtil.init("", map,
					12326, 1,
					false, true, "");
			// Send stays disabled until the 12326 reply re-enables it, so a second tap cannot
			// start a parallel send.
			btnSend.setClickable(false);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs for every message, including the empty -1 message posted by onPullDownToRefresh, so
		// the pull spinner always stops.
		mListView.onRefreshComplete();
		// A reply whose what equals VolleyUtil's cancel marker is dropped and the marker reset to
		// -1.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult soapResult = (SoapResult) msg.obj;
			JsonObject json = null;
			Gson gson = null;
			switch (msg.what) {
			case 4097:
				if (soapResult.isFlag()) {
					json = new JsonParser().parse(soapResult.getData())
							.getAsJsonObject();
					List<MsgChatDetail> list = new ArrayList<MsgChatDetail>();
					if (json.has("result")) {
						gson = new Gson();
						list = gson.fromJson(json.get("result")
								.getAsJsonArray(),
								new TypeToken<List<MsgChatDetail>>() {
								}.getType());
						Collections.reverse(list);
					}
					// A short page, including an empty or missing result, means no further pages
					// remain.
					if (list.size() < pageSize) {
						isLoadingAll = true;
						if(!isFirst){
							BaseToast.showToastNotRepeat(this, "已全部加载", 2000);
						}
					} else {
						isLoadingAll = false;
					}

					// Page 1 replaces the list; later pages are inserted at index 0 ahead of the
					// messages already shown.
					if (currentPage == 1) {
						msgChatDetails.clear();
					}
					msgChatDetails.addAll(0, list);
					mAdapter.notifyDataSetChanged();
					// Selecting position list.size() keeps the previous first message at the top
					// after prepending, e.g. 10 new items puts the old first message, now position
					// 10, at the top.
					mListView.getRefreshableView().setSelection(list.size());
				} else if (currentPage > 1) {
					currentPage -= 1;
				}
				break;
			case 12326:
				btnSend.setClickable(true);
				if (soapResult.isFlag()) {
					// this.msg is the field built in sendMsg, since the Message parameter shadows
					// it.
					msgChatDetails.add(this.msg);
					mAdapter.notifyDataSetChanged();
					// Re-enables the auto-scroll that onPullDownToRefresh disabled, so the newly
					// appended message comes into view.
					mListView.getRefreshableView().setTranscriptMode(
							ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					edtContent.setText("");
				} else {
					BaseToast.showToastNotRepeat(this, "失败", 2000);
				}
				break;

			default:
				break;
			}
		}
		return false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isFirst=false;
		// When all pages are loaded no request is sent; the empty message still reaches
		// handleMessage so the refresh view completes.
		if (!isLoadingAll) {
			currentPage += 1;
			// Auto-scroll is off while older messages are prepended so the list does not jump to
			// the bottom.
			mListView.getRefreshableView().setTranscriptMode(
					ListView.TRANSCRIPT_MODE_DISABLED);//禁止滚动
			initData(false);
		} else {
			BaseToast.showToastNotRepeat(this, "已全部加载", 2000);
			mHandler.sendEmptyMessage(-1);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	protected void onDestroy() {
		if (mVolleyUtil != null)
			mVolleyUtil.dismiss();
		super.onDestroy();
	}
}
