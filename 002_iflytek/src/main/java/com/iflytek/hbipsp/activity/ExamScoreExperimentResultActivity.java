/*
 * Shows one experiment score handed over by ExamScoreActivity. getData copies the
 * ExperimentScoreBean's values into fields. initView, which must run after it, shows the result
 * scroll view when a student name is present and the no-result layout otherwise. The back view
 * closes the screen.
 */
package com.iflytek.hbipsp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.bean.ExperimentScoreBean;

public class ExamScoreExperimentResultActivity extends BaseActivity {
	@ViewInject(id = R.id.exam_btnBack, listenerName = "onClick", methodName = "onClick")
	private LinearLayout btnBack;
	@ViewInject(id = R.id.experiment_no_score_result)
	private LinearLayout scoreNoResultLayoyt;
	@ViewInject(id = R.id.experiment_score_result)
	private ScrollView scoreResultLayout;
	@ViewInject(id = R.id.experiment_score_result_name)
	private TextView name;
	@ViewInject(id = R.id.experiment_score_result_number)
	private TextView number;
	@ViewInject(id = R.id.experiment_score_result_school)
	private TextView school;
	@ViewInject(id = R.id.experiment_score_result_session)
	private TextView session;
	@ViewInject(id = R.id.experiment_score_result_score)
	private TextView score;
	@ViewInject(id = R.id.experiment_score_result_totalscore)
	private TextView totalscore;
	@ViewInject(id = R.id.experiment_name)
	private TextView experimentName;

	/**
	 * These fields stay null when no bean arrives, and initView treats a null name as no result.
	 */
	private String stuAD;
	private String stuName;
	private String stuScore;
	private String question;
	private String queue;
	private String stuSchool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_score_experiment_result);
		getData();
		initView();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exam_btnBack:
			finish();
			break;

		default:
			break;
		}
	}

	private void getData() {

		ExperimentScoreBean experimentScoreBean = getIntent()
				.getParcelableExtra("ExperimentScore");
		// With no "ExperimentScore" extra the bean is null. The first getter throws, the catch
		// prints the trace, and every field stays null.
		try {
			stuAD = experimentScoreBean.getStuAD();
			stuName = experimentScoreBean.getStuName();
			stuScore = experimentScoreBean.getScore();
			question = experimentScoreBean.getQuestion();
			queue = experimentScoreBean.getQueue();
			stuSchool = experimentScoreBean.getSchool();

		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	public void initView() {

		// Only the name decides which layout shows. A bean with a name but a null score still
		// shows the result layout, with empty score texts, because a null passed to setText shows
		// as empty.
		if (stuName != null) {
			scoreResultLayout.setVisibility(View.VISIBLE);
			scoreNoResultLayoyt.setVisibility(View.GONE);
			name.setText(stuName);
			number.setText(stuAD);
			school.setText(stuSchool);
			// The single score value fills both the total score view and the score view.
			totalscore.setText(stuScore);
			experimentName.setText(question);
			session.setText(queue);
			score.setText(stuScore);
		} else {
			scoreResultLayout.setVisibility(View.GONE);
			scoreNoResultLayoyt.setVisibility(View.VISIBLE);
		}
	}

}
