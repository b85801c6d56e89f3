/*
 * Form for checking a vehicle by plate number, vehicle type and identification code, then opening
 * the results screen. onCreate shows a cached province prefix or requests it under what code
 * 16388. afterTextChanged and onResume enable the query button only when both text fields are
 * non-empty. validateCarData builds HPHM from the prefix plus the upper-cased plate and sends it
 * with HPZL and CLSBDH under 16407. On success handleMessage opens
 * TrafficViolationsQueryResultActivity with those values. The vehicle type is picked in
 * CarSearchTypeActivity and comes back through onActivityResult with request code 1005.
 */
package com.iflytek.hbipsp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.DictionaryInfo;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ErrorMessage;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆违章查询
 *
 */
public class TrafficViolationsQueryActivity extends BaseActivity implements
		Handler.Callback, View.OnClickListener, TextWatcher {
	// 网络请求类
	private VolleyUtil mVolleyUtil;
	/**
	 * Its callback is this activity; VolleyUtil posts both the province reply and the vehicle
	 * reply to it.
	 */
	private Handler mHandler;
	// 返回
	@ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;
	// JSON解析类
	private Gson gson;
	// 提示框
	public LoadingDialog pDialog;
	/**
	 * Holds the province_app cache, read in onCreate and written after a successful province
	 * lookup.
	 */
	private SmartCityApplication application;
	/**
	 * Tapping it opens the vehicle-type picker through onClick.
	 */
	@ViewInject(id = R.id.rl_car_type, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout carTypeLayout;
	@ViewInject(id = R.id.tv_car_type)
	private TextView carTypeTv;
	@ViewInject(id = R.id.hphm_et)
	private EditText hphmEt;
	@ViewInject(id = R.id.clsbdh_et)
	private EditText clsbdhEt;
	/**
	 * Whatever this shows when the query button is tapped becomes the start of HPHM.
	 */
	@ViewInject(id = R.id.province_tv)
	private TextView provinceTv;
	// 汽车类型选择
	private DictionaryInfo carType;
	/**
	 * Vehicle type code sent as HPZL and passed to the result screen. It stays null until the
	 * first query, which sets it to "02" or to the picked type's datakey.
	 */
	private String carTypeVal;
	/**
	 * Tapping it runs validateCarData.
	 */
	@ViewInject(id = R.id.violation_home_btn, listenerName = "onClick", methodName = "onClick")
	private Button violationHomeBtn;
	// 车牌号码
	private String hphm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_violations_query);
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		gson = new Gson();
		pDialog = new LoadingDialog(this, "加载中...");
		// The button starts disabled; only afterTextChanged and onResume enable it.
		violationHomeBtn.setEnabled(false);
		// The activity is the TextWatcher for both fields, so one afterTextChanged serves both.
		hphmEt.addTextChangedListener(this);
		clsbdhEt.addTextChangedListener(this);
		application = (SmartCityApplication) getApplication();
		// 首先在缓存中查找所在地市
		if (StringUtils.isNotBlank(application
				.getString("province_app"))) {
			// A cached value skips the network lookup. The cache is written in handleMessage on
			// the first successful 16388 reply, so later visits show it at once.
			provinceTv.setText((application
					.getString("province_app")));
		} else {
			// 获取所在地市简称
			getProvinceInfo();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Text is trimmed first, so a field of only spaces counts as empty and keeps the button
		// disabled.
		if ((!TextUtils.isEmpty(hphmEt.getText().toString().trim()))
				&& (!TextUtils.isEmpty(clsbdhEt.getText().toString().trim()))) {
			violationHomeBtn.setBackgroundResource(R.drawable.btn_selector);
			violationHomeBtn.setEnabled(true);
		} else {
			violationHomeBtn
					.setBackgroundResource(R.drawable.button_bg_hover_uncheckable1);
			violationHomeBtn.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_car_type:
			// The current carType goes with the intent and is null before any pick; the chosen
			// value comes back in onActivityResult under request code 1005.
			Intent intent = new Intent(TrafficViolationsQueryActivity.this,
					CarSearchTypeActivity.class);
			// 查询车辆类型
			intent.putExtra("search_type", "CLLX");
			// 传递车辆类型参数
			intent.putExtra("carType", carType);
			startActivityForResult(intent, 1005);
			break;

		case R.id.violation_home_btn:
			validateCarData();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取所在地市简称
	 */
	public void getProvinceInfo() {
		// Asks for the PROVINCE_APP data type. The reply is handled under 16388, which keeps only
		// the first entry's datavalue.
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		activityDadataMap.put("datatype", "PROVINCE_APP");
		Map<String, String> map = CommUtil.requestData(false,
				"0279ac2e2abc4a94b33bf44f55517c1c",
				activityDadataMap, this.getApplicationContext());
		// 发送请求
		mVolleyUtil.init("", map,
				16388, 1, false,
				false, "加载中...");
	}

	/**
	 * 验证车辆数据
	 */
	public void validateCarData() {
		// The dialog is shown here and dismissed only in the 16407 branch of handleMessage, on
		// both success and failure.
		if (pDialog != null && !pDialog.isShow()) {
			pDialog.show();
		}
		// The prefix is glued directly to the trimmed, upper-cased plate: prefix "X" and typed
		// "ab123 " give "XAB123". This value is kept for the result intent.
		hphm = provinceTv.getText()
				+ hphmEt.getText().toString().trim().toUpperCase();
		// With nothing picked, "02" is used. A picked carType always overrides it, and the value
		// stays in carTypeVal for later queries.
		if (TextUtils.isEmpty(carTypeVal)) {
			carTypeVal = "02"; // 默认车辆类型
		}
		if (carType != null) {
			carTypeVal = carType.getDatakey(); // 车辆类型
		}
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		activityDadataMap.put("HPHM", hphm);
		activityDadataMap.put("HPZL", carTypeVal);
		activityDadataMap.put("CLSBDH", clsbdhEt.getText().toString()
				.trim().toUpperCase());
		Map<String, String> paramMap = new HashMap<String, String>();
		// HPHM, HPZL and CLSBDH go out as one JSON string under params.
		paramMap.put("params", new Gson().toJson(activityDadataMap));
		Map<String, String> map = CommUtil.requestData(false,
				"a7a79a9e62184f8ab21394ea57c42cc3",
				paramMap, this.getApplicationContext());
		// Uses what code 16407 so handleMessage routes the reply to the vehicle branch.
		mVolleyUtil.init("", map,
				16407, 1,
				false, false, "加载中...");
	}

	@Override
	public boolean handleMessage(Message message) {
		// 已取消的请求不再处理
		if (mVolleyUtil != null
				&& mVolleyUtil.getmCancelWhat() == message.what) {
			// Resetting to -1 means only one message matching the cancelled code is dropped; later
			// replies with that code are handled normally.
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}
		// The cast assumes each message that gets this far carries a SoapResult from VolleyUtil.
		SoapResult result = (SoapResult) message.obj;
		switch (message.what) {
		// 查询所在地市
		case 16388:
			if (result.isFlag()) {
				// Empty, literal "null" and "[]" bodies are treated as failure; otherwise the
				// first element's datavalue is cached and shown.
				if (StringUtils.isNotBlank(result.getData())
						&& !"null".equals(result.getData()) && !"[]".equals(result.getData())) {
					List<DictionaryInfo> list = gson.fromJson(result.getData(),
							new TypeToken<List<DictionaryInfo>>() {
							}.getType());
					Log.d("TrafficViolationsQuery", "data：" + result.getData() + "\n所在地市简称:"
							+ list.get(0).getDatavalue());
					// 缓存中保存一下
					application.setString("province_app", list
							.get(0).getDatavalue());
					provinceTv.setText(list.get(0).getDatavalue());
				} else {
					BaseToast.showToastNotRepeat(TrafficViolationsQueryActivity.this,
							"获取所在地市简称失败", 2000);
				}
			} else {
				// The error code string is parsed as a JSON number, so getAsInt succeeds only for
				// numeric codes. ErrorMessage maps the number to text, and a blank mapping falls
				// back to a fixed message.
				int errorCode = new JsonParser()
						.parse(result.getErrorCode()).getAsInt();
				String errorMsg = ErrorMessage.getMessage(errorCode);
				if (StringUtils.isNotBlank(errorMsg)) {
					BaseToast.showToastNotRepeat(TrafficViolationsQueryActivity.this,
							errorMsg, 2000);
				} else {
					BaseToast.showToastNotRepeat(TrafficViolationsQueryActivity.this,
							"获取所在地市简称失败", 2000);
				}
			}
			break;
		// 车辆验证
		case 16407:
			if (result.isFlag()) {
				Intent intent = new Intent(TrafficViolationsQueryActivity.this,
						TrafficViolationsQueryResultActivity.class);
				// hphm and carTypeVal are the values saved when the request was sent, but CLSBDH
				// is read from the field again here.
				intent.putExtra("HPHM", hphm);
				intent.putExtra("HPZL", carTypeVal);
				intent.putExtra("CLSBDH", clsbdhEt.getText().toString().trim().toUpperCase());
				startActivity(intent);
			} else {
				int errorCode = new JsonParser()
						.parse(result.getErrorCode()).getAsInt();
				String errorMsg = ErrorMessage.getMessage(errorCode);
				if (StringUtils.isNotBlank(errorMsg)) {
					BaseToast.showToastNotRepeat(TrafficViolationsQueryActivity.this,
							errorMsg, 2000);
				} else {
					BaseToast.showToastNotRepeat(TrafficViolationsQueryActivity.this,
							"查无此车辆，请核对您输入的车辆信息！", 2000);
				}
			}
			// Closes the dialog opened in validateCarData after either outcome.
			if (pDialog != null && pDialog.isShow()) {
				pDialog.dismiss();
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// As in afterTextChanged, the button is enabled only when both fields have text; its
		// background is left unchanged.
		if (TextUtils.isEmpty(hphmEt.getText().toString().trim())
				|| TextUtils.isEmpty(clsbdhEt.getText().toString().trim())) {
			violationHomeBtn.setEnabled(false);
		} else {
			violationHomeBtn.setEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// carType is replaced only on RESULT_OK for request 1005, so a cancelled pick keeps the
		// previous choice.
		if (requestCode == 1005
				&& resultCode == Activity.RESULT_OK) { // 判断请求码和返回码是否正确
			carType = (DictionaryInfo) data
					.getSerializableExtra("carType");
			// The picked label is shown at once; its datakey is read only at the next query.
			carTypeTv.setText(carType.getDatavalue());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
