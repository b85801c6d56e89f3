/*
 * Shows one admission result handed over by the query screen. onCreate inflates the layout, then
 * getData reads an ExamAdmissionResultBean from the launching Intent under the key
 * "ExamAdmissionResult" and copies each getter into its matching text view. A click on the back
 * view reaches onClick, which closes the screen.
 */
package com.iflytek.hbipsp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.bean.ExamAdmissionResultBean;

public class ExamAdmissionResultActiviy extends BaseActivity {

	/**
	 * The listenerName and methodName entries name onClick as this view's click handler, so that
	 * public method must keep its name and its View parameter.
	 */
	@ViewInject(id = R.id.exam_btnBack, listenerName = "onClick", methodName = "onClick")
	private LinearLayout btnBack;
	@ViewInject(id = R.id.admission_name)
	private TextView nameText;
	@ViewInject(id = R.id.admission_gender)
	private TextView genderText;
	@ViewInject(id = R.id.admission_id)
	private TextView idText;
	@ViewInject(id = R.id.admission_learned)
	private TextView learnedText;
	@ViewInject(id = R.id.admission_rank)
	private TextView rankText;
	@ViewInject(id = R.id.admission_school)
	private TextView schoolText;
	@ViewInject(id = R.id.admission_enroll)
	private TextView enrollText;
	@ViewInject(id = R.id.admission_logger)
	private TextView loggerText;
	@ViewInject(id = R.id.admission_wish1)
	private TextView wish1Text;
	@ViewInject(id = R.id.admission_wish2)
	private TextView wish2Text;
	@ViewInject(id = R.id.admission_wish3)
	private TextView wish3Text;
	@ViewInject(id = R.id.admission_wish4)
	private TextView wish4Text;
	@ViewInject(id = R.id.admission_wish5)
	private TextView wish5Text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_admission_result_activiy);
		// Runs after setContentView because getData writes into text views that belong to this
		// layout.
		getData();
	}

	private void getData() {
		// The key must match the one ExamAdmissoinQueryResultActivity puts. If the extra is
		// absent, the bean is null and the first getter call throws NullPointerException, since
		// nothing here checks for it.
		ExamAdmissionResultBean admissionResultBean = getIntent().getParcelableExtra("ExamAdmissionResult");
		nameText.setText(admissionResultBean.getName());
		idText.setText(admissionResultBean.getId());
		genderText.setText(admissionResultBean.getGender());
		learnedText.setText(admissionResultBean.getLearned());
		rankText.setText(admissionResultBean.getRank());
		schoolText.setText(admissionResultBean.getSchool());
		enrollText.setText(admissionResultBean.getEnroll());
		loggerText.setText(admissionResultBean.getLogger());
		wish1Text.setText(admissionResultBean.getWish1());
		wish2Text.setText(admissionResultBean.getWish2());
		wish3Text.setText(admissionResultBean.getWish3());
		wish4Text.setText(admissionResultBean.getWish4());
		wish5Text.setText(admissionResultBean.getWish5());
	}
	
	/**
	 * Only the back view is handled; any other id falls through to the empty default.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exam_btnBack:
			finish();
			break;

		default:
			break;
		}
	}

}
