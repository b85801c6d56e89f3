/*
 * On opening, this screen asks a remote service for credit-related counts and writes them into
 * five count views: three for opinions and two for reservations. The path is onCreate, then
 * initData, then getInfo, which sends the request; the reply comes back on the activity's Handler
 * as message 4097 and is parsed in handleMessage. Clicks on the back, credit-record, advice and
 * appoint views go to onClick. Only the credit-record view opens another screen; advice and
 * appoint show a "正在建设中" toast.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信用档案首页
 */
public class CreditRecordIndexActivity extends BaseActivity implements
		Handler.Callback {

	@ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout backLl;
	@ViewInject(id = R.id.tv_credit_record, listenerName = "onClick", methodName = "onClick")
	private TextView creditRecordTv;
	@ViewInject(id = R.id.tv_advice, listenerName = "onClick", methodName = "onClick")
	private TextView adviceTv;
	/**
	 * These count views have no listener attributes, so they only display text; handleMessage sets
	 * each to a number followed by "条".
	 */
	@ViewInject(id = R.id.tv_advice_commit)
	private TextView adviceCommitTv;
	@ViewInject(id = R.id.tv_advice_reply)
	private TextView adviceReplyTv;
	@ViewInject(id = R.id.tv_advice_save)
	private TextView adviceSaveTv;
	@ViewInject(id = R.id.tv_appoint, listenerName = "onClick", methodName = "onClick")
	private TextView appointTv;
	@ViewInject(id = R.id.tv_appoint_commit)
	private TextView appointCommitTv;
	@ViewInject(id = R.id.tv_appoint_end)
	private TextView applintEndTv;
	private SmartCityApplication application;
	/**
	 * Built with this activity as its Callback, so every result VolleyUtil posts to it is
	 * delivered to handleMessage on the thread that created it in onCreate.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_index);
		application = (SmartCityApplication) getApplication();
		// The handler must exist before initData, because getInfo hands it to VolleyUtil straight
		// away.
		handler = new Handler(this);
		initData();
	}

	private void initData() {
		getInfo();
	}

	/**
	 * Public and named onClick, as the annotations' methodName refers to it; an id with no case
	 * falls through to default and does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			onBackPressed();
			break;

		case R.id.tv_credit_record:// 征信记录
			Intent intent = new Intent(CreditRecordIndexActivity.this,
					CreditRecordActivity.class);
			startActivity(intent);
			break;

		case R.id.tv_advice:
			// 意见
			BaseToast.showToastNotRepeat(this, "正在建设中", 2000);
			break;

		case R.id.tv_appoint:
			BaseToast.showToastNotRepeat(this, "正在建设中", 2000);
			// 预约
			break;

		default:
			break;
		}
	}

	/**
	 * 获取征信信息数量
	 */
	private void getInfo() {
		// userId is read from the application's stored values; the other entries are fixed
		// parameters sent with every request from this screen.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("userId", application.getString("userId"));
		dataMap.put("serviceCode", "ZXGRXYBG1002");
		dataMap.put("consumerCode", "IHUAIBEI");
		dataMap.put("consumerToken", "YOUR_CONSUMER_TOKEN");

		// CommUtil.requestData wraps dataMap with the fixed service identifier; only the map it
		// returns is sent.
		Map<String, String> map = CommUtil.requestData(false,
				"b1c060f4ebc54e2d88114f8e9398f65f", dataMap,
				getApplicationContext());

		// 4097 is the message code for this reply; it must match the case in handleMessage or the
		// reply is ignored.
		new VolleyUtil(this, "", map, handler, 4097, 1,
				false, "").sendCommRequest();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 4097:
			SoapResult resultCode = (SoapResult) msg.obj;
			// Two checks guard the payload: the transport flag and non-blank data text. If either
			// fails, the else branch shows the result's errorName, or a fixed text when that is
			// blank.
			if (resultCode.isFlag() && StringUtils.isNotBlank(resultCode.getData())) {
				JsonParser jsonParser = new JsonParser();
				JsonObject jo = jsonParser.parse(resultCode.getData())
						.getAsJsonObject();
				// The parsed body has its own "flag"; a missing or false flag gives the failure
				// toast. When "data" is absent, no view is changed.
				if (jo.has("flag")
						&& jo.get("flag").getAsBoolean()) {
					if (jo.get("data") != null) {
						JsonObject joData = jo.get("data").getAsJsonObject();
						// "objection" is a list of objects with name, code and num. Code "10"
						// fills the submitted count, "0" the saved count and "30" the replied
						// count; other codes are ignored. For example [{"code":"10","num":"3"}]
						// sets adviceCommitTv to "3条" and leaves the other two views as they were.
						if (joData.has("objection")) {
							// 获取意见
							Gson gson = new Gson();
							List<CreditBean> creditBeanList = gson
									.fromJson(
											joData.get("objection"),
											new TypeToken<List<CreditBean>>() {
											}.getType());
							for (CreditBean creditBean : creditBeanList) {
								if ("10".equals(creditBean.getCode())) {
									// 已提交
									adviceCommitTv.setText(creditBean.getNum()
											+ "条");
								} else if ("0".equals(creditBean.getCode())) {
									// 保存
									adviceSaveTv
											.setText(creditBean.getNum() + "条");
								} else if ("30".equals(creditBean.getCode())) {
									// 已回复
									adviceReplyTv.setText(creditBean.getNum()
											+ "条");
								}
							}
						} else {
							// With no "objection" key at all, all three opinion counts are shown
							// as zero.
							adviceCommitTv.setText("0条");
							adviceReplyTv.setText("0条");
							adviceSaveTv.setText("0条");
						}
						if (joData.has("reservation")) {
							// 获取预约
							Gson gson = new Gson();
							List<CreditBean> creditBeanList = gson
									.fromJson(
											joData.get("reservation"),
											new TypeToken<List<CreditBean>>() {
											}.getType());
							// For reservations, code "0" fills the reserved count and "10" the
							// completed count; other codes are skipped.
							for (CreditBean creditBean : creditBeanList) {
								if ("0".equals(creditBean.getCode())) {
									// 已预约
									appointCommitTv.setText(creditBean.getNum()
											+ "条");
								} else if ("10".equals(creditBean.getCode())) {
									// 已完成
									applintEndTv.setText(creditBean.getNum()
											+ "条");
								}
							}
						} else {
							appointCommitTv.setText("0条");
							applintEndTv.setText("0条");
						}
					}
				} else {
					BaseToast.showToastNotRepeat(this, "获取信息失败", 2000);
				}
			} else {
				String errorStr = resultCode.getErrorName();
				if (StringUtils.isNotBlank(errorStr)) {
					BaseToast.showToastNotRepeat(this, errorStr, 2000);
				} else {
					BaseToast.showToastNotRepeat(this, "获取信息失败", 2000);
				}
			}
			break;

		default:
			break;
		}
		// Returning false means the Handler's own handleMessage also runs, which does nothing for
		// a plain Handler.
		return false;
	}

	/**
	 * Gson fills this class by field name from each list entry. num stays a string, so it is shown
	 * exactly as sent.
	 */
	class CreditBean {
		private String name;
		private String code;
		private String num;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

	}
}
