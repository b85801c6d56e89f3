/*
 * Shows a paged, pull-to-refresh list of evaluations for the matter whose id the host
 * TransactionNoticeActivity supplies. DataLogic is given this fragment's handler, and replies
 * tagged 275 are parsed in handleMessage and passed to setData. currentPageNo and isComplete are
 * shared between the pull listeners and the reply path. Pulling down restarts at page 1; pulling
 * up asks for the next page until a short page marks the list complete.
 */
package com.iflytek.hbipsp.fragment.guide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.TransactionNoticeActivity;
import com.iflytek.hbipsp.adapter.EvaluationSXAdapter;
import com.iflytek.hbipsp.domain.EvaluationItem;
import com.iflytek.hbipsp.logic.DataLogic;
import com.iflytek.hbipsp.util.SoapResult;

import java.util.ArrayList;
import java.util.List;

public class TransactionAssessFragment extends Fragment implements Handler.Callback {
	private static final String TAG = TransactionAssessFragment.class
			.getSimpleName();
	private Handler handler;
	private DataLogic mDataLogic;
	private PullToRefreshListView mListView;
	private EvaluationSXAdapter mAdapter;
	private List<EvaluationItem> mList;
	private TextView noData;
	private TransactionNoticeActivity activity;
	private int currentPageNo = 1;
	private boolean isComplete = false;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is any other activity; every request
		// takes its id from it.
		this.activity = (TransactionNoticeActivity)activity;
		// The handler must exist before DataLogic is built, since it is passed into that
		// constructor.
		handler = new Handler(this);
		mDataLogic = new DataLogic(getActivity(), handler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_transaction_assess,
				container,false);
		noData = (TextView)view.findViewById(R.id.nodata);
		initView(view);
		return view;
	}
	
	private void initView(View view) {
		mListView = (PullToRefreshListView)view.findViewById(R.id.sx_evaluation_list);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getLoadingLayoutProxy(true, false).setPullLabel(
				"下拉刷新...");
		mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在刷新...");
		mListView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开刷新...");
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(
				"上拉加载...");
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开加载...");
		mList = new ArrayList<EvaluationItem>();
		mAdapter = new EvaluationSXAdapter(getActivity(),mList,R.layout.item_list_sx_evaluation);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPageNo = 1;
				isComplete = false;
				mDataLogic.getSXEvaluation(activity.getId(),currentPageNo);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Once the list is complete, an empty -1 message is sent instead of a request.
				// handleMessage matches no case for it but still calls onRefreshComplete, which
				// ends the pull-up spinner.
				if (!isComplete) {
					currentPageNo++;
					mDataLogic.getSXEvaluation(activity.getId(),currentPageNo);
				} else {
					//没有更多数据
					handler.sendEmptyMessage(-1);
				}
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mDataLogic.getSXEvaluation(activity.getId(),1);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Called before the switch so every message, including the -1 sent when nothing is left,
		// stops the refresh indicator.
		mListView.onRefreshComplete();
		SoapResult result = (SoapResult) msg.obj;
		switch (msg.what) {
		case 275:
			if (result.isFlag()) {
				String json = result.getData();
				JsonParser parser = new JsonParser();
				JsonElement jsonElement = parser.parse(json);
				JsonObject jsonObject = jsonElement.getAsJsonObject();
				String data = jsonObject.getAsJsonArray("result").toString();
				// An empty array serializes to "[]", which is not blank, so it still reaches
				// setData as an empty list.
				if (!StringUtils.isBlank(data)) {
					Gson gson = new Gson();
					List<EvaluationItem> list = gson.fromJson(data, new TypeToken<List<EvaluationItem>> () {}.getType());
					setData(list);
				}
			} else {
				// Undoes the pull-up increment: a failure on page 3 leaves currentPageNo at 2, so
				// the next pull-up asks for page 3 again.
				if (currentPageNo > 1) {
					currentPageNo--;
				}
				BaseToast.showToastNotRepeat(getActivity(), "相关评价无数据", Toast.LENGTH_SHORT);
			}
			break;
		}
		return false;
	}
	
	private void setData(List<EvaluationItem> list) {
		if (list != null && list.size() != 0){
			// A page shorter than 20 items is taken as the last one; for example, 12 items on page
			// 2 are appended and set isComplete.
			if (list.size() < 20) {
				isComplete = true;
			}
			// Page 1 replaces the list, so pull-down refreshes do not duplicate rows.
			if (currentPageNo == 1) {
				mList.clear();
			}
			mList.addAll(list);
			if (mList.size() != 0) {
				noData.setVisibility(View.GONE);
			}
			mAdapter.notifyDataSetChanged();
		}else{
			// An empty page also ends paging, and the no-data text appears only when nothing was
			// loaded before.
			isComplete = true;
			if (mList.size() == 0) {
				display();
			}
		}
	}
	
	private void display() {
		noData.setVisibility(View.VISIBLE);
	}

}
