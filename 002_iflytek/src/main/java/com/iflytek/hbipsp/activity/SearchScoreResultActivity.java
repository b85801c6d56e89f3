/*
 * Shows the score results sent by SearchScoreActivity. getData copies the name, number and score
 * list from the launching Intent, and initView then builds the screen from them, so getData must
 * run first. initView either adds one SearchScoreResultItem per bean under the name and number, or
 * switches to the no-score layout.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.SearchScoreBean;
import com.iflytek.hbipsp.view.SearchScoreResultItem;

import java.util.List;

/**
 * 成绩查询结果信息
 * 
 */
public class SearchScoreResultActivity extends BaseActivity {
	@ViewInject(id = R.id.score_search_result_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;// 返回按钮

	@ViewInject(id = R.id.layout_score_result)
	private LinearLayout scoreResultLayout;// 有成绩显示的界面

	@ViewInject(id = R.id.layout_no_score_result)
	private LinearLayout noScoreResultLayout;// 无成绩显示的界面

	@ViewInject(id = R.id.container_search_score_result)
	private LinearLayout containerSearchScoreResult;

	@ViewInject(id = R.id.score_result_name)
	private TextView name;

	@ViewInject(id = R.id.result_examination_card_number)
	private TextView number;

	private String searchName = "";
	private String searchNumber = "";
	private List<SearchScoreBean> scoreList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_score_result);
		getData();
		initView();
	}

	private void getData() {
		Intent intent = getIntent();
		searchName = intent.getStringExtra("name");
		searchNumber = intent.getStringExtra("number");
		scoreList = intent.getParcelableArrayListExtra("scoreList");
	}

	private void initView() {
		// Only a missing list (null extra) shows the no-score layout; an empty but non-null list
		// shows the result layout with the name, the number and no rows.
		if (scoreList != null) {
			scoreResultLayout.setVisibility(View.VISIBLE);
			noScoreResultLayout.setVisibility(View.GONE);

			name.setText(searchName);
			number.setText(searchNumber);
			// Clears the container first, so rebuilding never duplicates rows.
			containerSearchScoreResult.removeAllViews();
			for (SearchScoreBean searchScoreBean : scoreList) {
				SearchScoreResultItem resultItem = new SearchScoreResultItem(
						this, searchScoreBean);
				containerSearchScoreResult.addView(resultItem);
			}
		} else {
			noScoreResultLayout.setVisibility(View.VISIBLE);
			scoreResultLayout.setVisibility(View.GONE);
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.score_search_result_back:
			onBackPressed();
			break;
		}
	}

}
