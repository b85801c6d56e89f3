/*
 * Shows one saved vehicle from intent extras, lets the user edit hphm, clsbdh and the car type,
 * and saves or deletes the record on the server. Saving takes two requests in order: a tap on
 * car_detail_btn sends a validation request (what 16400), and only a valid reply triggers the
 * update request (what 16393). Deleting asks for confirmation in a popup, then sends what 16392.
 * All replies come back through the Handler into handleMessage. After a successful save or delete
 * the activity finishes and posts the result on MessageBus for other screens to pick up.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.iflytek.hbipsp.base.MessageBus;
import com.iflytek.hbipsp.customview.ExitPopupwindow;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.MyCarListBO;
import com.iflytek.hbipsp.domain.bean.SearchType;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.SysCode;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆管理详情
 */
public class CarDetailActvity extends BaseActivity implements View.OnClickListener,
		Handler.Callback {

	@ViewInject(id = R.id.car_detail_host)
	private TextView carDetailHost;
	@ViewInject(id = R.id.car_detail_btn, listenerName = "onClick", methodName = "onClick")
	private Button carDetailBtn;
	@ViewInject(id = R.id.delete_ok, listenerName = "onClick", methodName = "onClick")
	private LinearLayout deleteOk;
	@ViewInject(id = R.id.rl_car_type, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout carTypeLayout;// 车辆类型布局
	@ViewInject(id = R.id.tv_car_type)
	private TextView carTypeTv;// 车辆类型
	@ViewInject(id = R.id.hphm_et)
	private EditText hphmEt;
	@ViewInject(id = R.id.clsbdh_et)
	private EditText clsbdhEt;
	/**
	 * hphm and clsbdh start from the intent extras and are overwritten with the trimmed EditText
	 * text before each request; id names the record for both update and delete.
	 */
	private String hphm, clsbdh, name, id;
	/**
	 * carTypeTxt is the type text shown to the user and carTypeVal is the code sent to the server.
	 */
	private String carTypeTxt, carTypeVal;
	private VolleyUtil mVolleyUtil;
	private Handler mHandler;
	private LoadingDialog pDialog;
	private Gson gson;
	/**
	 * Null until a type comes back from CarSearchTypeActivity; once set, its value replaces
	 * carTypeVal in every later request.
	 */
	private SearchType carType;
	private ExitPopupwindow exitLoginDialog;
	private MessageBus bus;
	@ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_detail);
		// The Handler uses this activity as its callback, so VolleyUtil replies reach
		// handleMessage on the main thread.
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		gson = new Gson();
		pDialog = new LoadingDialog(this, "");
		bus = MessageBus.getBusInstance();
		// Paired with unregister in onDestroy so the bus does not keep a finished activity.
		bus.register(this);
		name = getIntent().getStringExtra("name");
		hphm = getIntent().getStringExtra("hphm");
		clsbdh = getIntent().getStringExtra("clsbdh");
		carTypeTxt = getIntent().getStringExtra("hpzl");
		carTypeVal = getIntent().getStringExtra("hpzldm");
		id = getIntent().getStringExtra("id");
		// substring(1) drops the first character, so "皖A12345" shows as "A12345"; a plate without
		// that character leaves the field as the layout defines it.
		if (!TextUtils.isEmpty(hphm) && hphm.contains("皖")) {
			hphmEt.setText(hphm.substring(1, hphm.length()));
		}
		// Puts the cursor after any prefilled text.
		hphmEt.setSelection(hphmEt.getText().toString().length());
		clsbdhEt.setText(clsbdh);
		carTypeTv.setText(carTypeTxt);
		carDetailHost.setText(name);
	}

	/**
	 * First step of saving: it checks plate, clsbdh and type with the server, and the reply
	 * arrives as what 16400.
	 */
	private void requestCarData() {
		if (pDialog != null && !pDialog.isShow()) {
			pDialog.show();
		}
		hphm = hphmEt.getText().toString().trim();
		clsbdh = clsbdhEt.getText().toString().trim();
		// Falls back to "02" when the extras gave no code; a type the user picked still overrides
		// it on the next line.
		if (TextUtils.isEmpty(carTypeVal)) {
			carTypeVal = "02";
		}
		if (carType != null) {
			carTypeVal = carType.getValue();
		}
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		activityDadataMap.put("cphm", hphm);
		activityDadataMap.put("clsbdm", clsbdh);
		activityDadataMap.put("carType", carTypeVal);
		Map<String, String> map = CommUtil.requestData(false,
				SysCode.REQUEST_CODE.VALIDATE_CAR, activityDadataMap,
				this.getApplicationContext());
		mVolleyUtil.init("", map, 16400, 1,
				false, false, "加载中...");
	}

	/**
	 * Sends only the record id; the dialog shown here is dismissed in the 16392 branch of
	 * handleMessage.
	 */
	private void requestDeteleCar() {
		if (pDialog != null && !pDialog.isShow()) {
			pDialog.show();
		}
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		activityDadataMap.put("id", id);
		Map<String, String> map = CommUtil.requestData(false,
				"6af175c76894400f9f3d4b309cd5ecc2", activityDadataMap,
				this.getApplicationContext());
		mVolleyUtil.init("", map, 16392, 1,
				false, false, "加载中...");
	}

	/**
	 * Second step of saving, called only from the 16400 branch while the dialog is still open, so
	 * it does not show the dialog again. The fields are sent as one JSON string under the key
	 * userPayaccount, using the same service code as the delete request; the two are told apart by
	 * payload and by what value 16393.
	 */
	private void requestAlterCar() {
		hphm = hphmEt.getText().toString().trim();
		clsbdh = clsbdhEt.getText().toString().trim();
		if (TextUtils.isEmpty(carTypeVal)) {
			carTypeVal = "02";
		}
		if (carType != null) {
			carTypeVal = carType.getValue();
		}
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		activityDadataMap.put("accountNum", hphm);
		activityDadataMap.put("relationId", "");
		activityDadataMap.put("id", id);
		activityDadataMap.put("vin", clsbdh);
		activityDadataMap.put("carType", carTypeVal);
		Map<String, String> userPayaccount = new HashMap<String, String>();
		userPayaccount.put("userPayaccount",
				new Gson().toJson(activityDadataMap));
		Map<String, String> map = CommUtil.requestData(false,
				"6af175c76894400f9f3d4b309cd5ecc2", userPayaccount,
				this.getApplicationContext());
		mVolleyUtil.init("", map, 16393, 1,
				false, false, "加载中...");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A reply whose what matches VolleyUtil's cancel marker is dropped, and the marker is
		// reset to -1 so later replies are handled.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult result = (SoapResult) msg.obj;
			switch (msg.what) {
			case 16400:
				// Validation passes only when the flag is set and the data is neither blank nor
				// the literal "null". On success the save request follows at once and the dialog
				// stays open.
				if (result.isFlag() && StringUtils.isNotBlank(result.getData())
						&& !"null".equals(result.getData())) {
					requestAlterCar();
				} else {
					BaseToast.showToastNotRepeat(this, "车牌号或车架号或车辆类型有误",
							2000);
					if (pDialog != null && pDialog.isShow()) {
						pDialog.dismiss();
					}
				}
				break;
			case 16393:
				if (result.isFlag()) {
					finish();
					// The posted object carries the edited values so list screens can update that
					// entry; carTypeTxt is read from the TextView, so it shows a newly picked
					// type.
					MyCarListBO myCarListBO = new MyCarListBO();
					myCarListBO.id = id;
					myCarListBO.accountNum = hphm;
					myCarListBO.vin = clsbdh;
					myCarListBO.carTypeTxt = carTypeTv.getText().toString();
					myCarListBO.carType = carTypeVal;
					MessageBus.getBusInstance().post(myCarListBO);
					BaseToast.showToastNotRepeat(this, "保存车辆信息成功", 2000);
				} else {
					BaseToast.showToastNotRepeat(this, "保存车辆信息失败", 2000);
				}
				if (pDialog != null && pDialog.isShow()) {
					pDialog.dismiss();
				}
				break;
			case 16392:
				if (result.isFlag()) {
					finish();
					// Subscribers get a plain string with the id in it, e.g. id "17" gives
					// "delete_car_17".
					MessageBus.getBusInstance().post("delete_car_" + id);
				} else {
					BaseToast.showToastNotRepeat(this, "删除失败", 2000);
				}
				if (pDialog != null && pDialog.isShow()) {
					pDialog.dismiss();
				}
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
			// Request code 1003 is checked in onActivityResult; "CLLX" becomes the datatype that
			// the picker sends to the server.
			startActivityForResult(intent, 1003);
			break;
		case R.id.delete_ok:
			// A second tap while the popup is open does nothing, so popups are not stacked.
			if (exitLoginDialog != null && exitLoginDialog.isShowing()) {
				return;
			}
			// 实例化删除确认弹窗
			exitLoginDialog = new ExitPopupwindow("确定删除？", "取消", "确定", this,
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Confirming sends the delete and then closes the popup; cancelling
							// never reaches this listener.
							requestDeteleCar();
							exitLoginDialog.dismiss();
						}
					});
			// 显示窗口
			View contentView = LayoutInflater.from(CarDetailActvity.this)
					.inflate(R.layout.activity_car_detail, null);
			// 设置layout在PopupWindow中显示的位置
			exitLoginDialog.showAtLocation(contentView, Gravity.CENTER, 0, 0);
			break;
		case R.id.car_detail_btn:
			hphm = hphmEt.getText().toString().trim();
			clsbdh = clsbdhEt.getText().toString().trim();
			requestCarData();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bus.unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a picker result with RESULT_OK changes the type; backing out keeps the earlier
		// choice.
		if (requestCode == 1003 && resultCode == RESULT_OK) {
			carType = (SearchType) data.getSerializableExtra("carType");
			carTypeTv.setText(carType.getText());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
