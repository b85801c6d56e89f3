/*
 * Takes the two values typed into hphmEt and clsbdhEt, plus a vehicle type, and checks them with a
 * validation request whose reply is 16400. Only if that check succeeds does it send a second
 * request, reply 16391, that links them to the current user. The loading dialog shown in
 * requestCarData stays up across both requests and closes on a failure or after the second reply.
 * The type is picked in CarSearchTypeActivity and comes back through onActivityResult; "02" is
 * sent when none was picked. On success the activity closes and posts the string "add_car" on the
 * MessageBus.
 */
package com.iflytek.hbipsp.activity;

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
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.base.MessageBus;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.bean.SearchType;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.SysCode;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class AddCarActivity extends BaseActivity implements View.OnClickListener,
		Handler.Callback, TextWatcher {
	@ViewInject(id = R.id.hphm_et)
	private EditText hphmEt;
	@ViewInject(id = R.id.clsbdh_et)
	private EditText clsbdhEt;
	@ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;
	private SmartCityApplication application;
	private String userId;
	private String id;
	@ViewInject(id = R.id.add_car_btn, listenerName = "onClick", methodName = "onClick")
	private Button addCarBtn;
	private String hphm;
	private String clsbdh;
	private Handler mHandler;
	private VolleyUtil mVolleyUtil;
	private LoadingDialog pDialog;
	@ViewInject(id = R.id.rl_car_type, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout carTypeLayout;
	@ViewInject(id = R.id.tv_car_type)
	private TextView carTypeTv;
	/**
	 * Stays null until a pick is returned with RESULT_OK; requestCarData and requestAddCar fall
	 * back to "02" while it is null.
	 */
	private SearchType carType;
	private String carTypeVal;
	private Gson gson;
	private MessageBus bus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_car);
		
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		gson = new Gson();
		pDialog = new LoadingDialog(this, "");

		// The @ViewInject fields are used here without findViewById, so they must already be
		// filled when setContentView returns.
		hphmEt.addTextChangedListener(this);
		clsbdhEt.addTextChangedListener(this);
		
		bus = MessageBus.getBusInstance();
		bus.register(this);

		application = (SmartCityApplication) AddCarActivity.this
				.getApplication();
		userId = application.getString("userId");
		id = this.getIntent().getStringExtra("id");

		// Sets the starting state with the same rule as afterTextChanged: both trimmed fields must
		// be non-empty for the button to be clickable.
		if (!TextUtils.isEmpty(hphmEt.getText().toString().trim())
				&& !TextUtils.isEmpty(clsbdhEt.getText().toString().trim())) {
			addCarBtn.setBackgroundResource(R.drawable.btn_selector);
			addCarBtn.setClickable(true);
		} else {
			addCarBtn
					.setBackgroundResource(R.drawable.button_bg_hover_uncheckable1);
			addCarBtn.setClickable(false);
		}
	}

	/**
	 * Runs only after the 16400 validation reply succeeds. It re-reads both fields and the type,
	 * then sends them as one JSON string under the key userPayaccount. Unlike the fund link, this
	 * request also carries carType.
	 */
	private void requestAddCar() {
		hphm = hphmEt.getText().toString().trim();
		clsbdh = clsbdhEt.getText().toString().trim();
		if (carType == null) {
			carTypeVal = "02";
		} else {
			carTypeVal = carType.getValue();
		}
		Map<String, String> activityDadataMap = new HashMap<String, String>();

		activityDadataMap.put("userId", userId);
		activityDadataMap.put("relationId", id);
		activityDadataMap.put("payItemId", "1D808A5C6315275FE050A8C0843A1FED");
		activityDadataMap.put("accountNum", hphm);
		activityDadataMap.put("vin", clsbdh);
		activityDadataMap.put("carType", carTypeVal);

		Map<String, String> userPayaccount = new HashMap<String, String>();

		userPayaccount
				.put("userPayaccount", new Gson().toJson(activityDadataMap));
		Log.i("test", new Gson().toJson(activityDadataMap));

		Map<String, String> map = CommUtil.requestData(false,
				"6af175c76894400f9f3d4b309cd5ecc2", userPayaccount,
				getApplicationContext());

		// This request does not show the dialog again; the one shown by requestCarData is still up
		// and is dismissed in the 16391 branch.
		mVolleyUtil.init("", map, 16391, 1, false,
				false, "加载中...");
	}

	/**
	 * First step of adding a vehicle, triggered by add_car_btn. The same two fields and type are
	 * sent under the keys cphm, clsbdm and carType.
	 */
	private void requestCarData() {
		if (pDialog != null && !pDialog.isShow()) {
			pDialog.show();
		}
		hphm = hphmEt.getText().toString().trim();
		clsbdh = clsbdhEt.getText().toString().trim();
		if (carType == null) {
			carTypeVal = "02";
		} else {
			carTypeVal = carType.getValue();
		}
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		activityDadataMap.put("cphm", hphm);
		activityDadataMap.put("clsbdm", clsbdh);
		activityDadataMap.put("carType", carTypeVal);
		Map<String, String> map = CommUtil.requestData(false,
				SysCode.REQUEST_CODE.VALIDATE_CAR, activityDadataMap,
				getApplicationContext());
		mVolleyUtil.init("", map, 16400, 1, false, false,
				"加载中...");
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			// 请求计时器停止结束
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult result = (SoapResult) msg.obj;
			switch (msg.what) {
			case 16391:
				// Only the flag is checked here; unlike the 16400 branch, the data body is not
				// looked at.
				if (result.isFlag()) {
					AddCarActivity.this.finish();
					BaseToast.showToastNotRepeat(AddCarActivity.this, "添加成功",
							2 * 1000);
					bus.post("add_car");
				} else {
					BaseToast.showToastNotRepeat(AddCarActivity.this,
							"车牌号或车架号或车辆类型有误", 2 * 1000);
				}

				if (pDialog != null && pDialog.isShow()) {
					pDialog.dismiss();
				}
				break;
			case 16400:
				if (result.isFlag() && StringUtils.isNotBlank(result.getData())
						&& !"null".equals(result.getData())) {
					// The dialog is left showing on success so it covers the linking request that
					// follows.
					requestAddCar();
				} else {
					BaseToast.showToastNotRepeat(AddCarActivity.this,
							"车牌号或车架号或车辆类型有误", 2 * 1000);
					if (pDialog != null && pDialog.isShow()) {
						pDialog.dismiss();
					}
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.back:
			this.finish();
			break;
		case R.id.rl_car_type:
			Intent intent = new Intent(this, CarSearchTypeActivity.class);
			intent.putExtra("search_type", "CLLX");
			// 1003 is the request code that onActivityResult matches to read the picked type.
			startActivityForResult(intent, 1003);
			break;
		case R.id.add_car_btn:
			requestCarData();
			break;
		default:
			break;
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
		if (!TextUtils.isEmpty(hphmEt.getText().toString().trim())
				&& !TextUtils.isEmpty(clsbdhEt.getText().toString().trim())) {
			addCarBtn.setBackgroundResource(R.drawable.btn_selector);
			addCarBtn.setClickable(true);
		} else {
			addCarBtn
					.setBackgroundResource(R.drawable.button_bg_hover_uncheckable1);
			addCarBtn.setClickable(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate.
		bus.unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1003){
			if (resultCode == RESULT_OK){
				// Read only on RESULT_OK, so backing out of the picker keeps the earlier choice or
				// the "02" default.
				carType = (SearchType) data.getSerializableExtra("carType");
				carTypeTv.setText(carType.getText());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	

}
