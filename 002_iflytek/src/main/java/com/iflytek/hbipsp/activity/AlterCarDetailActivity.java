/*
 * Lets the user edit a vehicle's plate and frame number, validates the pair with the server, then
 * saves it. A click runs requestCarData, whose reply handleMessage takes as what 16400. A positive
 * reply there starts requestAlterCar, whose reply comes back as 16393. After a successful save the
 * screen closes and posts a MyCarListBO with the new values on the MessageBus, which the activity
 * joins in onCreate and leaves in onDestroy.
 */
package com.iflytek.hbipsp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.base.MessageBus;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.MyCarListBO;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.SysCode;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class AlterCarDetailActivity extends BaseActivity implements
		View.OnClickListener, Handler.Callback, TextWatcher {

	@ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;
	@ViewInject(id = R.id.alter_hphm_ll)
	private LinearLayout alterHphmLl;
	@ViewInject(id = R.id.hphm_et)
	private EditText hphmEt;
	@ViewInject(id = R.id.alter_clsbdh_ll)
	private LinearLayout alterClsbdhLl;
	@ViewInject(id = R.id.clsbdh_et)
	private EditText clsbdhEt;
	@ViewInject(id = R.id.alter_car_btn, listenerName = "onClick", methodName = "onClick")
	private Button alterCarBtn;

	private Handler mHandler;
	private VolleyUtil mVolleyUtil;
	private Gson gson;
	private LoadingDialog pDialog;
	private MessageBus bus;

	private String id;
	private String hphm;
	private boolean isHphm = false;
	private String clsbdh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_car_detail);

		getIntent().getStringExtra("type");
		hphm = getIntent().getStringExtra("hphm");
		id = getIntent().getStringExtra("id");
		clsbdh =  getIntent().getStringExtra("clsbdh");
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		gson = new Gson();

		pDialog = new LoadingDialog(this, "");
		bus = MessageBus.getBusInstance();
		bus.register(this);

		// Shows the extra without its first character, e.g. "A12345" becomes "12345". The extra
		// must be non-null and non-empty for substring to succeed.
		hphmEt.setText(hphm.substring(1,hphm.length()));
		hphmEt.setSelection(hphmEt.getText().toString().length());
		clsbdhEt.setText(clsbdh);
		clsbdhEt.setSelection(clsbdhEt.getText().toString().length());
		// These listeners are attached after the prefill, so the setText calls above do not run
		// afterTextChanged.
		clsbdhEt.addTextChangedListener(this);
		hphmEt.addTextChangedListener(this);
	}

	private void requestCarData() {
		// On the success path the dialog stays up through both requests, and handleMessage
		// dismisses it.
		if (pDialog != null && !pDialog.isShow()) {
			pDialog.show();
		}
		hphm = hphmEt.getText().toString().trim();
		clsbdh = clsbdhEt.getText().toString().trim();
		
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		activityDadataMap.put("cphm", hphm);
		activityDadataMap.put("clsbdm", clsbdh);

		Map<String, String> map = CommUtil.requestData(false,
				SysCode.REQUEST_CODE.VALIDATE_CAR, activityDadataMap,
				getApplicationContext());

		// 16400 is the what value that routes this reply to the validation branch of
		// handleMessage.
		mVolleyUtil.init("", map, 16400, 1, false, false,
				"加载中...");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A reply carrying the pending cancel code is dropped once, and the marker is reset to -1
		// so later replies are handled.
		if (null != mVolleyUtil && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}

		final SoapResult result = (SoapResult) msg.obj;
		switch (msg.what) {

		case 16393:
			if (result.isFlag()) {
				finish();
				// hphm and clsbdh were last set from the trimmed fields in requestAlterCar, so the
				// posted object matches what was saved.
				MyCarListBO cb = new MyCarListBO();
				cb.id = id;
				cb.accountNum = hphm;
				cb.vin = clsbdh;
				MessageBus.getBusInstance().post(cb);
			}
			// Runs on success or failure, and a failed save shows no message.
			if (pDialog != null && pDialog.isShow()) {
				pDialog.dismiss();
			}
			break;
		case 16400:
			// Passes only when the flag is set and the data is neither blank nor the text "null".
			if (result.isFlag()&&StringUtils.isNotBlank(result.getData())&&!"null".equals(result.getData())) {
				requestAlterCar();
			} else {
				BaseToast.showToastNotRepeat(this, "车牌号或车架号或车辆类型有误", 2000);
				if (pDialog != null && pDialog.isShow()) {
					pDialog.dismiss();
				}
			}
			break;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.alter_car_btn:
			hphm = hphmEt.getText().toString().trim();
			clsbdh = clsbdhEt.getText().toString().trim();
			requestCarData();
			break;
		}
	}

	private void requestAlterCar() {
		hphm = hphmEt.getText().toString().trim();
		clsbdh = clsbdhEt.getText().toString().trim();

		// The payload is turned into JSON and sent as the single userPayaccount value, with the
		// car id taken from the launching intent.
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		activityDadataMap.put("accountNum", hphm);
		activityDadataMap.put("relationId", "");// 家庭成员ID
		activityDadataMap.put("id", id);// 车辆ID
		activityDadataMap.put("vin", clsbdh);// 车架号

		Map<String, String> userPayaccount = new HashMap<String, String>();
		userPayaccount.put("userPayaccount",
				new Gson().toJson(activityDadataMap));

		Map<String, String> map = CommUtil.requestData(false,
				"6af175c76894400f9f3d4b309cd5ecc2", userPayaccount,
				getApplicationContext());

		// Tagged 16393 so the reply reaches the save branch of handleMessage.
		mVolleyUtil.init("", map, 16393, 1, false, false,
				"加载中...");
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
		// Both fields share this watcher, so editing either one re-checks both, and while one is
		// blank the button is not clickable.
		if (!TextUtils.isEmpty(hphmEt.getText().toString().trim())
				&& !TextUtils.isEmpty(clsbdhEt.getText().toString().trim())) {
			alterCarBtn
					.setBackgroundResource(R.mipmap.bg_button_fillet);
			alterCarBtn.setClickable(true);
		} else {
			alterCarBtn
					.setBackgroundResource(R.drawable.button_bg_hover_uncheckable1);

			alterCarBtn.setClickable(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register call in onCreate.
		bus.unregister(this);
	}

}
