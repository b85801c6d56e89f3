/*
 * Runs a paged question search whose results and recent-history list share one screen, switching
 * between them through the handler. Each text change sends a request for page 1 via
 * getSearchResultFromWeb, and the reply comes back to handleMessage as message 12324, which
 * appends the page and advances currentPage. Pulling up asks for the next page and pulling down
 * restarts at page 1. Opening any result or history entry moves it to the front of
 * issueHistoryList, which IssueDao loads in onCreate and rewrites in onPause.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.base.SingleRequestQueen;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.IssueHistoryAdapter;
import com.iflytek.hbipsp.adapter.IssueItemAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.dao.IssueDao;
import com.iflytek.hbipsp.domain.IssueBean;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索界面
 */
public class SearchIssueActivity extends BaseActivity implements Handler.Callback {
	@ViewInject(id = R.id.search_edittext)
	private EditText searchEditText;
	@ViewInject(id = R.id.btn_cancel, listenerName = "onClick", methodName = "onClick")
	private TextView cancel;
	@ViewInject(id = R.id.history_or_search_text)
	private TextView historyOrSearchText;
	@ViewInject(id = R.id.delete, listenerName = "onClick", methodName = "onClick")
	private ImageView delete;

	@ViewInject(id = R.id.cdsv_data, listenerName = "onClick", methodName = "onClick")
	private CustomDataStatusView noDataView;
	@ViewInject(id = R.id.history_issue_listview)
	private ListView historyIssueListView;

	@ViewInject(id = R.id.search_issue_listview)
	private PullToRefreshListView searchIssueListView;
	private IssueItemAdapter searchIssueListAdapter;
	private IssueHistoryAdapter historyIssueListAdapter;
	private Handler mHandler;
	/**
	 * Holds up to MAXHISTORYNUMBER real entries followed by one empty IssueBean, which the history
	 * adapter shows as the clear-all row; the save loop in onPause skips that last element.
	 */
	private List<IssueBean> issueHistoryList;
	/**
	 * Grows page by page and is the same list the search adapter was built with, so clearing it
	 * also empties the adapter's data.
	 */
	private List<IssueBean> issueSearchList;
	private IssueDao issueDao;

	private SmartCityApplication application;

	/**
	 * 历史记录最大保存个数
	 */
	final private static int MAXHISTORYNUMBER = 5;
	/**
	 * Message codes that handleMessage uses to switch the header text and the visible list; they
	 * are sent through mHandler rather than applied directly.
	 */
	final private static int SHOWHISTORY = 0;
	final private static int SHOWSEARCHRESULT = 1;
	/**
	 * Page to request next: reset to 1 for new text or pull-down, and incremented only after a
	 * successful reply.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Stays true until the user first pulls the list, so the "已全部加载" toast is not shown for the
	 * result of typing.
	 */
	private boolean isFirst = true;
	/**
	 * Set when a reply held fewer than pageSize items; pull-up then skips the request.
	 */
	private boolean isLoadingAll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_issue);
		application = (SmartCityApplication) getApplication();
		mHandler = new Handler(this);
		issueDao = new IssueDao(this);
		issueHistoryList = issueDao.getIssueRecorderList();
		issueSearchList = new ArrayList<IssueBean>();
		// Shows the soft keyboard 500 ms after creation, and the timer cancels itself after that
		// single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) searchEditText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(searchEditText, 0);
				timer.cancel();
			}
		}, 500);
		// The empty trailing bean is appended only when stored history exists, so an empty history
		// shows no clear row.
		if (issueHistoryList.size() != 0) {
			issueHistoryList.add(new IssueBean());
		}
		initHistoryListView(issueHistoryList);
		initSearchListView(issueSearchList);
		initAction();
	}

	private void initHistoryListView(List<IssueBean> list) {

		historyIssueListAdapter = new IssueHistoryAdapter(this, issueHistoryList);
		historyIssueListView.setAdapter(historyIssueListAdapter);
		historyIssueListAdapter.setData(issueHistoryList);
		historyIssueListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The last id is the trailing empty bean, so that row clears the whole
						// list, and onPause then saves nothing.
						if ((issueHistoryList.size() - 1) == id) {
							// 执行删除操作
							issueHistoryList.clear();
							historyIssueListAdapter.setData(issueHistoryList);
						} else {
							IssueBean bean = (IssueBean) issueHistoryList
									.get((int) id);
							// Moves the entry to the front of the history before opening the
							// detail screen.
							updataHistoryRecord(bean);
							Intent intent = new Intent(SearchIssueActivity.this,
									IssueDetailActivity.class);
							intent.putExtra("id", bean.getId());
							intent.putExtra("type", "question");
							startActivity(intent);
						}
					}

				});
	}

	private void initSearchListView(List<IssueBean> list) {
		searchIssueListAdapter = new IssueItemAdapter(this, list,
				R.layout.item_issues_listview);
		searchIssueListView.setAdapter(searchIssueListAdapter);
		searchIssueListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						IssueBean bean = (IssueBean) issueSearchList
								.get((int) id);
						updataHistoryRecord(bean);
						Intent intent = new Intent(SearchIssueActivity.this,
								IssueDetailActivity.class);
						intent.putExtra("id", bean.getId());
						intent.putExtra("type", "question");
						startActivity(intent);
					}

				});
		// BOTH enables pull-down (restart at page 1) and pull-up (next page).
		searchIssueListView.setMode(PullToRefreshBase.Mode.BOTH);
		searchIssueListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resetting to page 1 makes handleMessage clear issueSearchList before
						// adding the reply.
						isFirst = false;
						currentPage = 1;
						getSearchResultFromWeb(searchEditText.getText()
								.toString(), false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isFirst = false;
						if (!isLoadingAll) {
							getSearchResultFromWeb(searchEditText.getText()
									.toString(), false);
						} else {
							BaseToast.showToastNotRepeat(
									SearchIssueActivity.this, "已全部加载", 2000);
							// No request is sent here, so message -1 is what ends the refresh
							// animation.
							mHandler.sendEmptyMessage(-1);
						}
					}
				});

	}

	/**
	 * Finds an entry with the same question text and removes it, then inserts the bean at index 0.
	 * A new title with the list already full (5 entries plus the trailing bean, size 6) first
	 * drops index 4, the oldest real entry, so the trailing bean stays last. For example,
	 * [A,B,C,D,E,empty] plus F gives [F,A,B,C,D,empty]. A repeat of C gives [C,A,B,D,E,empty].
	 */
	private void updataHistoryRecord(final IssueBean bean) {

		String title = bean.getQuestionContent();
		boolean isFirstSearch = true;
		if (issueHistoryList.size() > 0) {

			for (int i = 0; i < issueHistoryList.size(); i++) {
				// issueHistoryList中的历史搜索记录
				if (StringUtils.isEquals(issueHistoryList.get(i)
						.getQuestionContent(), title)) {
					isFirstSearch = false;
					issueHistoryList.remove(i);
					break;
				}
			}

			if (isFirstSearch && issueHistoryList.size() == MAXHISTORYNUMBER
					+ 1) {
				issueHistoryList.remove(4);
			}
			issueHistoryList.add(0, bean);
			historyIssueListAdapter.setData(issueHistoryList);

		} else {
			// With no history yet, the bean and a new trailing empty bean are added together.
			issueHistoryList.add(bean);
			issueHistoryList.add(new IssueBean());

		}

	}

	private void initAction() {
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the text switches back to the history panel and refreshes it with any
				// entries added since.
				if (s.length() <= 0) {
					mHandler.sendEmptyMessage(SHOWHISTORY);
					historyIssueListAdapter.setData(issueHistoryList);
				} else {

					mHandler.sendEmptyMessage(SHOWSEARCHRESULT);
					currentPage = 1;
					// Replies for earlier text are dropped, so they are not added to this text's pages.
					SingleRequestQueen.getInstance(SearchIssueActivity.this).getRequestQueue()
							.cancelAll(SearchIssueActivity.class.getSimpleName());
					// Also drops any reply already queued for older text.
					mHandler.removeMessages(12324);
					getSearchResultFromWeb(s.toString(), false); // 接口查询返回数据处理
				}

			}
		});
	}

	/**
	 * Sends the text with pageSize and currentPage as the request data. CommUtil.requestData wraps
	 * them into the request map, and VolleyUtil posts the SoapResult to mHandler as message 12324.
	 * Every caller here passes false for isShow.
	 */
	private void getSearchResultFromWeb(String str, boolean isShow) {

		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("title", str);
		dataMap.put("pageSize", String.valueOf(pageSize));
		dataMap.put("currentPage", String.valueOf(currentPage));
		Map<String, String> map = CommUtil.requestData(false,
				"5f18fbfb3c8a43838863d116f9ee3ee2", dataMap,
				getApplicationContext());
		VolleyUtil volleyUtil = new VolleyUtil(this, "", map, mHandler,
				12324, 1, isShow, "");
		volleyUtil.sendRequest();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel:
			this.finish();
			break;
		case R.id.delete:
			searchEditText.setText("");
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case SHOWHISTORY:
			historyOrSearchText.setText("历史记录");
			noDataView.setVisibility(View.GONE);
			historyIssueListView.setVisibility(View.VISIBLE);
			searchIssueListView.setVisibility(View.GONE);
			delete.setVisibility(View.INVISIBLE);
			break;
		case SHOWSEARCHRESULT:
			historyOrSearchText.setText("搜索结果");
			noDataView.setVisibility(View.GONE);
			historyIssueListView.setVisibility(View.GONE);
			searchIssueListView.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
			break;
		// Ends the refresh animation first, whether the request succeeded or failed.
		case 12324:
			searchIssueListView.onRefreshComplete();
			SoapResult sresult = (SoapResult) msg.obj;
			if (sresult.isFlag()) {
				Log.d("BBIPSP:", "帮助与反馈 帮助搜索" + sresult.getData());
				Gson gson = new Gson();
				List<IssueBean> newlist = gson.fromJson(sresult.getData(),
						new TypeToken<List<IssueBean>>() {
						}.getType());

				// For example, with pageSize 10, a full page of 10 keeps isLoadingAll false and
				// moves to page 2. A later page of 3 sets it true, and pull-up then only toasts.
				if (newlist.size() < pageSize) {
					isLoadingAll = true;
					if (!isFirst) {
						BaseToast.showToastNotRepeat(this, "已全部加载", 2000);
					}
				} else {
					isLoadingAll = false;
				}
				// Only page 1 replaces the list and decides between the empty-data view and the
				// results list.
				if (currentPage == 1) {
					issueSearchList.clear();
					if (newlist.size() <= 0) {
						noDataView.setVisibility(View.VISIBLE);
						searchIssueListView.setVisibility(View.GONE);
					} else {
						noDataView.setVisibility(View.GONE);
						searchIssueListView.setVisibility(View.VISIBLE);
					}
				}
				issueSearchList.addAll(newlist);
				currentPage++;

			} else {
				// The failure toast is skipped when the error name is the not-connected message.
				if (!"网络未连接，请先连接网络！".equals(sresult.getErrorName())) {
					BaseToast.showToastNotRepeat(this, "查询失败",
							2000);
				}
			}
			// 保存搜索结果，填充界面
			searchIssueListAdapter.setData(issueSearchList);
			break;
		case -1:
			searchIssueListView.onRefreshComplete();
			break;
		default:
			break;
		}
		// Returning false leaves the message unconsumed, so the Handler's own handleMessage also
		// runs.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 保存历史数据
		issueDao.deleteIssueRecord();
		if (issueHistoryList != null && issueHistoryList.size() >= 1) {
			for (int i = 0; i < issueHistoryList.size() - 1; i++) {
				IssueBean bean = issueHistoryList.get(i);
				issueDao.saveIssueRecord(bean);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 初始化界面
		searchEditText.setText("");
	}

}
