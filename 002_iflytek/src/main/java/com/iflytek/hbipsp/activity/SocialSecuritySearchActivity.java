/*
 * Screen that collects a name, an ID-card number and a card number and sends them as a query. The
 * query button is enabled only while all three fields are non-blank. On click,
 * CommUtil.checkIdcard checks the ID number before requestSocial sends anything. requestSocial
 * packs the fields into one JSON "params" entry, wraps it with CommUtil.requestData and hands it
 * to VolleyUtil, whose reply comes back through the Handler built in onCreate as what code 4097.
 * handleMessage then either stores the upper-cased values in the application and opens
 * SocialSecurityQueryActivity, or shows a toast.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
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
import java.util.Map;

/**
 * 社保查询
 *
 */
public class SocialSecuritySearchActivity extends BaseActivity implements
		Handler.Callback {
	/**
	 * Bound by ViewInject to R.id.back, with taps routed to the method named onClick. The query
	 * button uses the same binding, so renaming onClick affects both.
	 */
	@ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;
	/**
	 * Its callback is this activity, and VolleyUtil is given it, so every network reply ends up in
	 * handleMessage.
	 */
	private Handler handler;
	// 公用网络访问类
	private VolleyUtil mVolleyUtil;
	// 姓名
	@ViewInject(id = R.id.social_home_name)
	private EditText socialHomeName;
	// 身份证
	@ViewInject(id = R.id.social_home_id_num)
	private EditText socialHomeId;
	// 卡
	@ViewInject(id = R.id.social_home_et)
	private EditText socialHomeEt;
	// 查询按钮
	@ViewInject(id = R.id.social_home_btn, listenerName = "onClick", methodName = "onClick")
	private Button socialHomeBtn;
	/**
	 * On a successful query it receives sb_name, sb_id and sb_et before the next screen is
	 * started.
	 */
	private SmartCityApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_security_search);
		// The Handler has to exist before VolleyUtil, which receives it in its constructor.
		this.handler = new Handler(this);
		this.mVolleyUtil = new VolleyUtil(this, this.handler);
		this.application = (SmartCityApplication) (this.getApplication());
		// No initial button state is set here; it changes only once one of the three fields is
		// edited.
		txtChangeLisnter();
	}

	/**
	 * 输入控制按钮可用不可用
	 */
	private void txtChangeLisnter() {
		// Each of the three watchers re-reads all three fields, not just the edited one. For
		// example, name and ID filled with card blank gives a disabled button; typing one
		// character into the card field then switches it to btn_selector and enables it.
		socialHomeName.addTextChangedListener(new TextWatcher() {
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
				if (StringUtils.isNotBlank(socialHomeName.getText().toString())
						&& StringUtils.isNotBlank(socialHomeId.getText()
								.toString())
						&& StringUtils.isNotBlank(socialHomeEt.getText()
								.toString())) {
					// Background and enabled state are switched together so the drawable always
					// matches whether taps are accepted.
					socialHomeBtn.setBackgroundResource(R.drawable.btn_selector);
					socialHomeBtn.setEnabled(true);
				} else {
					socialHomeBtn
							.setBackgroundResource(R.drawable.bg_login_btn_unable);
					socialHomeBtn.setEnabled(false);
				}
			}
		});
		// Same check as the name watcher, so editing the ID field also updates the button.
		socialHomeId.addTextChangedListener(new TextWatcher() {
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
				if (StringUtils.isNotBlank(socialHomeName.getText().toString())
						&& StringUtils.isNotBlank(socialHomeId.getText()
								.toString())
						&& StringUtils.isNotBlank(socialHomeEt.getText()
								.toString())) {
					socialHomeBtn.setBackgroundResource(R.drawable.btn_selector);
					socialHomeBtn.setEnabled(true);
				} else {
					socialHomeBtn
							.setBackgroundResource(R.drawable.bg_login_btn_unable);
					socialHomeBtn.setEnabled(false);
				}
			}
		});
		// Same check again, so editing the card field updates the button too.
		socialHomeEt.addTextChangedListener(new TextWatcher() {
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
				if (StringUtils.isNotBlank(socialHomeName.getText().toString())
						&& StringUtils.isNotBlank(socialHomeId.getText()
								.toString())
						&& StringUtils.isNotBlank(socialHomeEt.getText()
								.toString())) {
					socialHomeBtn.setBackgroundResource(R.drawable.btn_selector);
					socialHomeBtn.setEnabled(true);
				} else {
					socialHomeBtn
							.setBackgroundResource(R.drawable.bg_login_btn_unable);
					socialHomeBtn.setEnabled(false);
				}
			}
		});
	}

	/**
	 * Reached through the ViewInject bindings for both back and the query button; any other id
	 * falls to default and does nothing.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.social_home_btn:
			// 验证身份证号码
			boolean flag=CommUtil.checkIdcard(socialHomeId.getText().toString());
			// Only a passing ID check sends the request; otherwise a toast appears and nothing is
			// sent.
			if(flag){
				requestSocial();
			}else{
				BaseToast.showToastNotRepeat(this, "身份证号输入不正确", 2000);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 查询
	 */
	private void requestSocial() {
		// The name is sent as typed, while the ID and card numbers are upper-cased. An ID ending
		// in lowercase x goes out ending in X, and handleMessage stores the same upper-cased
		// forms.
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		JsonObject obj = new JsonObject();
		obj.addProperty("XM", socialHomeName.getText().toString());
		obj.addProperty("GMSFHM", socialHomeId.getText().toString()
				.toUpperCase());
		obj.addProperty("SBKH", socialHomeEt.getText().toString().toUpperCase());
		// All three values travel as one JSON string under the single key params, not as separate
		// fields.
		activityDadataMap.put("params", obj.toString());
		// The map returned here, built from the fixed id string and activityDadataMap, is what
		// VolleyUtil actually sends.
		Map<String, String> map = CommUtil.requestData(false,
				"71f3a70499e74a9facba654504aeaf56",
				activityDadataMap, this.getApplicationContext());
		// 发送请求
		mVolleyUtil.init("", map,
				4097, 1,
				true, false, "正在查询...");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// msg.obj is cast without a check; every message on this handler is expected to carry a
		// SoapResult from VolleyUtil.
		SoapResult result = (SoapResult) msg.obj;
		switch (msg.what) {
		// 请求个人社保信息
		case 4097:
			if (result.isFlag()) {
				// Field values are read again at reply time, not captured at request time, so
				// edits made while the query runs are what get saved.
				Intent intent = new Intent(SocialSecuritySearchActivity.this,
						SocialSecurityQueryActivity.class);
				// 保存姓名、身份证号、卡号
				application.setString("sb_name", socialHomeName.getText().toString());
				application.setString("sb_id", socialHomeId.getText().toString().toUpperCase());
				application.setString("sb_et", socialHomeEt.getText().toString().toUpperCase());
				startActivity(intent);
			} else {
				// Error code 100004 gets a fixed not-connected message; every other failure shows
				// the error name from the result.
				if ("100004".equals(result.getErrorCode())) {
					BaseToast.showToastNotRepeat(SocialSecuritySearchActivity.this,
							"网络未连接，请先连接网络！", 2000);
				} else {
					BaseToast.showToastNotRepeat(SocialSecuritySearchActivity.this,
							result.getErrorName(), 2000);
				}
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback as well.
		return false;
	}

}
