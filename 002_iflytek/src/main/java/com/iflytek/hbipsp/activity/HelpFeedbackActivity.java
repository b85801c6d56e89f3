/*
 * Shows a paged list of hot help questions plus entry points to search, all questions, giving
 * feedback and the user's own feedback. One VolleyUtil and Handler serve two requests, told apart
 * by msg.what. 12321 loads a page of questions, and 12340 checks whether the user's feedback has
 * news; onResume runs that check when the user is logged in. Pull-down resets to page 1 and
 * reloads, while pull-up asks for the next page until a short page marks the list as complete.
 * handleMessage merges each page into hotIssueList, switches between the list and the status view,
 * and shows or hides the red dot.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.IssueItemAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.domain.IssueBean;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮助与反馈
 */
public class HelpFeedbackActivity extends BaseActivity implements Handler.Callback {

	// 返回
	@ViewInject(id = R.id.help_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;

	// 搜索框
	@ViewInject(id = R.id.search_layout, listenerName = "onClick", methodName = "onClick")
	private LinearLayout searchLinearLayout;

	// 查看全部问题
	@ViewInject(id = R.id.all_issues, listenerName = "onClick", methodName = "onClick")
	private LinearLayout allIssues;
	// 意见反馈
	@ViewInject(id = R.id.opinion_feedback, listenerName = "onClick", methodName = "onClick")
	private LinearLayout opinionFeedback;
	// 我的反馈，有新回复时显示红点
	@ViewInject(id = R.id.my_feedback, listenerName = "onClick", methodName = "onClick")
	private LinearLayout myFeedback;
	/**
	 * The red dot is visible only when the feedback check returns the string "true".
	 */
	@ViewInject(id = R.id.iv_my_feedback_dot)
	private ImageView myFeedbackDot;

	@ViewInject(id = R.id.hot_issues_listview)
	private PullToRefreshListView hotIssuesListView;

	@ViewInject(id = R.id.cdsv_data)
	private CustomDataStatusView statusView;

	private List<IssueBean> hotIssueList;
	private IssueItemAdapter adapter;
	/**
	 * The next page to request; it starts at 1 and goes up by one after each successful page load.
	 */
	private int currentPage = 1;
	/**
	 * Sent to the server as the page size and also used to detect the last page.
	 */
	private int pageSize = 10;
	// 是否为首次加载，首次加载无数据时显示自定义view，否则隐藏
	private boolean isFirst = true;
	// 是否已经加载全部数据
	private boolean isLoadingAll = false;
	// 网络请求
	private VolleyUtil mVolleyUtil;
	private Handler mHandler;
	private SmartCityApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		application = (SmartCityApplication) getApplication();
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);

		initListView();
		getHotIssuesListFromWeb(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the red dot is refreshed after returning from the feedback
		// screens; it is skipped when the user is not logged in.
		if (application.isLogin()) {
			getMyFeedbackStatusFromWeb(application.getString("userId"));
		}
	}

	private void initListView() {

		// BOTH enables pull-down refresh and pull-up loading on the same list.
		hotIssuesListView.setMode(PullToRefreshBase.Mode.BOTH);
		hotIssueList = new ArrayList<IssueBean>();
		adapter = new IssueItemAdapter(this, hotIssueList,
				R.layout.item_issues_listview);
		hotIssuesListView.setAdapter(adapter);
		hotIssuesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HelpFeedbackActivity.this,
						IssueDetailActivity.class);
				// The row id is used as the index into hotIssueList, so the adapter's ids must
				// match list positions.
				intent.putExtra("id", hotIssueList.get((int) id).getId());
				intent.putExtra("type", "question");
				startActivity(intent);
			}
		});

		hotIssuesListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Any pull clears isFirst, so an empty reply after that no longer shows the "no
				// data" view.
				isFirst = false;
				// 重新加载时将当前页置为1
				currentPage = 1;
				getHotIssuesListFromWeb(false);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isFirst = false;
				if (!isLoadingAll) {
					getHotIssuesListFromWeb(false);
				} else {
					// When everything is loaded, no request is made. Instead an empty message with
					// what -1 is posted, because handleMessage calls onRefreshComplete for every
					// message and so ends the pull-up indicator.
					BaseToast.showToastNotRepeat(HelpFeedbackActivity.this,
							"已全部加载", 2000);
					// 发送消息通知停止加载
					mHandler.sendEmptyMessage(-1);
				}
			}
		});
	}

	/**
	 * 从网络去热点问题列表
	 */
	private void getHotIssuesListFromWeb(boolean isShow) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("pageSize", String.valueOf(pageSize));
		dataMap.put("currentPage", String.valueOf(currentPage));
		Map<String, String> map = CommUtil.requestData(false,
				"118ec65122094cf39527d0fae4d6b3e1", dataMap, getApplicationContext());

		// isShow is true only for the first load from onCreate; both pull handlers pass false.
		mVolleyUtil.init("", map, 12321, 1, isShow, false,
				"正在加载，请稍后...");
	}

	/**
	 * 检查我的反馈状态
	 */
	private void getMyFeedbackStatusFromWeb(String userId) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("uid", userId);
		Map<String, String> map = CommUtil.requestData(false,
				"2fe72d88726441749c51d48b5b494954", dataMap, getApplicationContext());
				
		// Shares the VolleyUtil used for the list; code 12340 lets handleMessage tell this reply
		// apart from list pages.
		mVolleyUtil.init("", map, 12340, 1, false, false,
				"正在加载，请稍后...");
	}

	public void onClick(View v) {
		switch (v.getId()) {

		// 后退按钮
		case R.id.help_back:
			finish();
			break;
		// 搜索框,进入搜索页面
		case R.id.search_layout: 
			Intent searchIntent = new Intent(this, SearchIssueActivity.class);
			startActivity(searchIntent);
			break;
		case R.id.all_issues:// 所有问题列表
			Intent issuesTypeIntent = new Intent(this, IssuesTypeActivity.class);
			startActivity(issuesTypeIntent);
			break;
		case R.id.opinion_feedback:// 意见反馈
			// Both feedback screens require login; when the user is logged out, LoginActivity is
			// opened instead.
			if (application.isLogin()) {
				Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
				startActivity(feedbackIntent);
			} else {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivity(loginIntent);
			}
			break;
		case R.id.my_feedback:// 我的反馈
			if (application.isLogin()) {
				Intent myFeedbackIntent = new Intent(this, MyFeedbackActivity.class);
				myFeedbackIntent.putExtra("id", application.getString("userId"));
				startActivity(myFeedbackIntent);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		// Called before anything else for every message, including cancelled replies and the -1
		// message from pull-up, so any of them ends the refresh animation.
		hotIssuesListView.onRefreshComplete();
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}
		SoapResult result = (SoapResult) msg.obj;
		List<IssueBean> temp;
		switch (msg.what) {
		case 12321:
			// 查询热点问题列表
			if (result.isFlag()) {
				Log.d("BBIPSP:", "帮助与反馈 热点问题" + result.getData());
				temp = new Gson().fromJson(result.getData(),
						new TypeToken<List<IssueBean>>() {
						}.getType());
				// The "no data" view appears only for an empty first load; later empty pages keep
				// the list visible.
				if (isFirst && temp.size() == 0) {
					statusView.setVisibility(View.VISIBLE);
					hotIssuesListView.setVisibility(View.GONE);
					statusView.setTextViewText("暂无数据");
					statusView.setImageViewResource(R.drawable.no_data);
					statusView.setTextViewTextTwo("");
				} else {
					statusView.setVisibility(View.GONE);
					hotIssuesListView.setVisibility(View.VISIBLE);
				}
				// 若返回数据数量小于pageSize，则认为已加载全部
				if (temp.size() < pageSize) {
					isLoadingAll = true;
					if (!isFirst)
					BaseToast.showToastNotRepeat(this, "已全部加载", 2000);
				} else {
					isLoadingAll = false;
				}
				// Page 1 replaces the list and later pages append to it. After page 1 loads,
				// currentPage becomes 2, so the next pull-up requests page 2.
				if (currentPage == 1) {
					hotIssueList.clear();
				}
				hotIssueList.addAll(temp);
				currentPage++;
			} else {
				// Any failed list request hides the list and shows the error state, even when
				// earlier pages had loaded.
				statusView.setVisibility(View.VISIBLE);
				hotIssuesListView.setVisibility(View.GONE);
				statusView.setTextViewText("查询失败");
				statusView.setImageViewResource(R.drawable.search_data_error);
				statusView.setTextViewTextTwo("");
			}
			adapter.notifyDataSetChanged();
			break;
		case 12340:// 我的反馈红点
			if (result.isFlag()) {
				// Only a successful check changes the dot; a failed check leaves it as it was.
				myFeedbackDot.setVisibility("true".equals(result.getData()) ? View.VISIBLE : View.GONE);
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// VolleyUtil is dismissed before super.onDestroy, matching the other screens that share
		// this request helper.
		if (null != mVolleyUtil) {
			mVolleyUtil.dismiss();
		}
		super.onDestroy();
	}
}
