/*
 * Queries an exam score by card number and seat number for one of two options: the experiment row
 * (token "1") or the pe row (token "2"). Tapping a row or its round image stores the token, swaps
 * the two selection images and rewrites three info lines. The search button stays unclickable
 * until both fields hold non-blank text. A click checks the network, and onClickSearch sends
 * number, seat and token through VolleyUtil under request code 0x1001. handleMessage then uses the
 * token to pick ExamScoreExperimentResultActivity or ExamScoreResultActivity; onDestroy dismisses
 * VolleyUtil.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.bean.ExperimentScoreBean;
import com.iflytek.hbipsp.domain.bean.MiddleExamScore;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.NetStateUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class ExamScoreActivity extends BaseActivity implements Handler.Callback {

	private Handler mHandler;
	private VolleyUtil mVolleyUtil;
	Context context;
	SmartCityApplication application;
	@ViewInject(id = R.id.exam_btnBack, listenerName = "onClick", methodName = "onClick")
	private LinearLayout btnBack;
	@ViewInject(id = R.id.exam_search_btn, listenerName = "onClick", methodName = "onClick")
	private Button btnSubmit;
	@ViewInject(id = R.id.exam_card_number)
	private EditText editNumber;
	@ViewInject(id = R.id.exam_seat_number)
	private EditText seatNumber;
	@ViewInject(id = R.id.exam_provider_info)
	private TextView provider;
	@ViewInject(id = R.id.exam_organizer_info)
	private TextView organizer;
	@ViewInject(id = R.id.exam_consulting_telephone)
	private TextView telephone;
	@ViewInject(id = R.id.experiment_btn, listenerName = "onClick", methodName = "onClick")
	private LinearLayout experimentBtn;
	@ViewInject(id = R.id.experiment_imageview, listenerName = "onClick", methodName = "onClick")
	private ImageView experimentImageview;
	@ViewInject(id = R.id.pe_btn, listenerName = "onClick", methodName = "onClick")
	private LinearLayout peBtn;
	@ViewInject(id = R.id.pe_imageview, listenerName = "onClick", methodName = "onClick")
	private ImageView peImageview;
	/**
	 * Holds "1" for the experiment row or "2" for the pe row. It is sent as the request's type and
	 * later decides which result screen opens.
	 */
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_score);
		context = this;
		application = (SmartCityApplication) getApplication();
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(context, mHandler);
		// The screen opens with the experiment option chosen, matching the selected image set on
		// the next line. The pe image and the info lines keep their layout values until a row is
		// tapped.
		token = "1";
		experimentImageview.setBackgroundResource(R.mipmap.radio_button_click);
		txtChangeLisnter();
		// Both fields start empty, so the button begins unclickable; only the text watchers change
		// that afterwards.
		btnSubmit.setClickable(false);
	}

	/**
	 * Both fields call the same check, so an edit to either one re-evaluates the pair together.
	 */
	private void txtChangeLisnter() {
		editNumber.addTextChangedListener(new TextWatcher() {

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
				submitBtnClickable();
			}
		});
		seatNumber.addTextChangedListener(new TextWatcher() {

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
				submitBtnClickable();
			}
		});
	}

	/**
	 * Both values are required. With card A1 and an empty seat field the button stays grey and
	 * unclickable, and it turns active only once the seat field is filled as well.
	 */
	private void submitBtnClickable() {
		if (StringUtils.isNotBlank(editNumber.getText().toString())
				&& StringUtils.isNotBlank(seatNumber.getText().toString())) {
			btnSubmit.setBackgroundResource(R.drawable.btn_selector);
			btnSubmit.setClickable(true);
		} else {
			btnSubmit.setBackgroundResource(R.drawable.bg_login_btn_unable);
			btnSubmit.setClickable(false);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exam_btnBack:
			finish();
			break;
		// The row and its image run identical steps, so tapping either one selects the experiment
		// option. The provider view gets the data-source line, the organizer view the phone line
		// and the telephone view the update-time line.
		case R.id.experiment_btn:
			token = "1";
			experimentImageview.setBackgroundResource(R.mipmap.radio_button_click);
			peImageview.setBackgroundResource(R.mipmap.radio_button_unclick);
			provider.setText("数据提供: 示例数据中心甲");
			organizer.setText("联系电话: 0000-0000001");
			telephone.setText("数据更新日期: 2016-7-6 17:45");
			break;
		case R.id.experiment_imageview:
			token = "1";
			experimentImageview.setBackgroundResource(R.mipmap.radio_button_click);
			peImageview.setBackgroundResource(R.mipmap.radio_button_unclick);
			provider.setText("数据提供: 示例数据中心甲");
			organizer.setText("联系电话: 0000-0000001");
			telephone.setText("数据更新日期: 2016-7-6 17:45");
			break;
		// Mirrors the experiment case with token "2", the two selection images swapped and the
		// second set of info lines.
		case R.id.pe_btn:
			token = "2";
			experimentImageview.setBackgroundResource(R.mipmap.radio_button_unclick);
			peImageview.setBackgroundResource(R.mipmap.radio_button_click);
			provider.setText("数据提供: 示例数据中心乙");
			organizer.setText("联系电话: 0000-0000002");
			telephone.setText("数据更新日期: 2016-7-7 10:04");
			break;
		case R.id.pe_imageview:
			token = "2";
			experimentImageview.setBackgroundResource(R.mipmap.radio_button_unclick);
			peImageview.setBackgroundResource(R.mipmap.radio_button_click);
			provider.setText("数据提供: 示例数据中心乙");
			organizer.setText("联系电话: 0000-0000002");
			telephone.setText("数据更新日期: 2016-7-7 10:04");
			break;
		case R.id.exam_search_btn:
			// Without a connection onClickSearch is skipped and only a toast appears.
			if (NetStateUtil.isNetworkConnected(this)) {
				onClickSearch();
			} else {
				BaseToast.showToastNotRepeat(context, "网络未连接，请先连接网络！", 2000);
			}
			break;
		}
	}

	/**
	 * Example: card 123, seat 05 and the pe option give scoreDto =
	 * {"id":"123","zw":"05","type":"2"}. That map goes to CommUtil.requestData with a fixed code
	 * string, and VolleyUtil sends the returned map.
	 */
	private void onClickSearch() {
		Map<String, String> dataMap = new HashMap<String, String>();
		JsonObject obj = new JsonObject();
		obj.addProperty("id", editNumber.getText().toString());
		obj.addProperty("zw", seatNumber.getText().toString());
		obj.addProperty("type", token + "");
		dataMap.put("scoreDto", obj.toString());
		Map<String, String> map = CommUtil.requestData(false,
				"6af175c76894400f9f3d4b309cd5ecc2", dataMap,
				getApplicationContext());
		// The reply comes back to handleMessage with what 0x1001.
		mVolleyUtil.init("", map, 0x1001, 1, true, true, "正在查询...");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A reply whose what matches the cancelled request is dropped once, and the marker is
		// reset to -1 so later replies pass.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}
		SoapResult result = (SoapResult) msg.obj;
		result.getData();
		switch (msg.what) {
		case 0x1001:
			if (result.isFlag()) {
				// The token used here is the one selected when the reply arrives. It is saved in
				// the application under "token" before either result screen opens.
				application.setString("token", token + "");
				// The experiment option's reply is one experiment score, shown on its own screen.
				if ("1".equals(token)) {
					Intent experiment = new Intent(this, ExamScoreExperimentResultActivity.class);
					experiment.putExtra("ExperimentScore", new Gson().fromJson(
							result.getData(), ExperimentScoreBean.class));
					startActivity(experiment);
					// This break leaves the whole switch, so the MiddleExamScore path below runs
					// for any other token, which in this class can only be "2".
					break;
				}
				Intent intent = new Intent(this, ExamScoreResultActivity.class);
				MiddleExamScore middleExamScore = new Gson().fromJson(
						result.getData(), MiddleExamScore.class);
				// Card number and seat number come from the input fields, read now, rather than
				// from the reply. The rest is copied from the parsed object in the order the
				// constructor takes it, and the rebuilt object becomes the Parcelable extra.
				intent.putExtra(
						"MiddleExamScore",
						new MiddleExamScore(editNumber.getText().toString(),
								seatNumber.getText().toString(), middleExamScore
										.getType(), middleExamScore.getTo(),
								middleExamScore.getName(), middleExamScore
										.getRn(), middleExamScore.getCn(),
								middleExamScore.getMt(), middleExamScore
										.getEn(), middleExamScore.getPl(),
								middleExamScore.getHs(), middleExamScore
										.getPs(), middleExamScore.getCm(),
								middleExamScore.getSp(), middleExamScore
										.getEp(), middleExamScore.getCa()));
				startActivity(intent);
			} else {
				BaseToast.showToastNotRepeat(this, result.getErrorName(), 2000);
			}
			break;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so VolleyUtil is dismissed while the activity still exists.
		if (mVolleyUtil != null)
			mVolleyUtil.dismiss();
		super.onDestroy();
	}

}
