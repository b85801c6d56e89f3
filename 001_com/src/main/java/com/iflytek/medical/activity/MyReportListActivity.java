/*
 * Shows the checkup reports found for an ID card number and a start and end date. initView builds
 * the title bar and a list with an empty-state text, then sends one request through the base
 * activity's request method. The three query fields must be set before initView runs. The reply
 * comes back on the main thread to handlerResponse, which refills the list and refreshes the
 * adapter.
 */
package com.iflytek.medical.activity;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.medical.R;
import com.iflytek.medical.base.MedicalBaseActivity;
import com.iflytek.medical.bean.BaseBean;
import com.iflytek.medical.bean.ReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的检查报告：按证件号码和起止日期（yyyyMMdd）查询的报告列表
 */
public class MyReportListActivity extends MedicalBaseActivity implements View.OnClickListener {

	protected static final int MSG_REPORT_LIST = 0;

	protected String mIdcardNo;

	protected String mStartTime;

	protected String mEndTime;

	private ArrayList<ReportBean> mDatas = new ArrayList<ReportBean>();

	private ArrayAdapter<ReportBean> mAdapter;

	protected void initView() {
		initActionBar();
		setTitleText(R.string.medical_title_query_report);
		View leftView = mInflater.inflate(R.layout.medical_title_back, null);
		leftView.setOnClickListener(this);
		addLeftView(leftView);

		ListView listView = new ListView(this);
		TextView emptyView = new TextView(this);
		emptyView.setText("暂无报告");
		emptyView.setGravity(Gravity.CENTER);
		contentLayout.addView(listView);
		contentLayout.addView(emptyView);
		listView.setEmptyView(emptyView);
		// The adapter wraps mDatas itself, so handlerResponse refills that same list rather than
		// replacing it; each row shows ReportBean.toString().
		mAdapter = new ArrayAdapter<ReportBean>(this, android.R.layout.simple_list_item_1, mDatas);
		listView.setAdapter(mAdapter);
		setContentView(mRootLayout);
		// Sent last, after mAdapter exists, because the response handler notifies it.
		requestReportList();
	}

	private void requestReportList() {
		BaseBean bean = new ReportBean();
		bean.setMsgWhat(MSG_REPORT_LIST);
		bean.put("idcardNo", mIdcardNo);
		bean.put("start_time", mStartTime);
		bean.put("end_time", mEndTime);
		request(bean);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void handlerResponse(Object t, Message msg) {
		super.handlerResponse(t, msg);
		// Only a parsed List for this message code is shown; a failed request arrives with t null,
		// so the old rows stay.
		if (msg.what == MSG_REPORT_LIST && t instanceof List) {
			mDatas.clear();
			mDatas.addAll((List<ReportBean>) t);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_layout) {
			finish();
		}
	}
}
