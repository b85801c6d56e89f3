/*
 * Runs the real-name confirmation step: the user enters a name and ID number and accepts a
 * protocol, and the data is posted through VolleyUtil. The reply comes back in handleMessage,
 * which either starts CertifyActivity for request 12296 or shows a toast. When that activity
 * reports RESULT_OK, onActivityResult swaps the entry panel for the success panel. Both back paths
 * go through onBackPressed, which returns the stored account as JSON when the caller supplied
 * "app_intent". The confirm button is enabled and disabled by the checkbox and text listeners set
 * up in init.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ErrorMessage;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class CertifyConfirmActivity extends BaseActivity implements Handler.Callback{
	// 姓名
	@ViewInject(id = R.id.name_edit)
	private EditText nameView;
	@ViewInject(id = R.id.name_del,listenerName="onClick",methodName="onClick")
	private ImageView nameDelView;
	
	// 证件号码
	@ViewInject(id = R.id.no_edit)
	private EditText noView;
	@ViewInject(id = R.id.no_del,listenerName="onClick",methodName="onClick")
	private ImageView noDelView;
	
	// 协议
	@ViewInject(id = R.id.certify_agree_protocol)
	private CheckBox agree;
	@ViewInject(id = R.id.certify_protocol,listenerName="onClick",methodName="onClick")
	private TextView protocol;
	
	//返回键
	@ViewInject(id = R.id.certify_back,listenerName="onClick",methodName="onClick")
	private LinearLayout back;
	//确认按钮
	@ViewInject(id = R.id.certify_sure,listenerName="onClick",methodName="onClick")
	private TextView certify;
	//返回完成按钮
	@ViewInject(id = R.id.certify_success,listenerName="onClick",methodName="onClick")
	private TextView success;
	//开始实名认证界面
	@ViewInject(id = R.id.certify_layout)
	private LinearLayout startCertifyLayout;
	//实名认证成功界面
	@ViewInject(id = R.id.certify_success_layout)
	private LinearLayout endCertifyLayout;
	
	// 手机背景应用
	private SmartCityApplication application;
	// 用户本地数据库
	private AccountDao accountDao;
	// 登录user
	private Account account;
	// 头像url
	private String headUrl;
	private VolleyUtil mVolleyUtil;
	/**
	 * Built on this activity as its callback, so VolleyUtil replies arrive in handleMessage on the
	 * UI thread.
	 */
	private Handler handler;
	// 传入值 app_intent
	private String appIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certify_confirm);
		application = (SmartCityApplication) getApplicationContext();
		accountDao = new AccountDao(this);
		handler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, handler);
		
		// The account is looked up by the "userId" value held in the application object; headUrl
		// is set only when a row exists.
		account = accountDao.getAccountByUserId(application.getString("userId"));
		if (account != null) {
			headUrl = account.getHeadAddress();
		}
		// 初始化控件事件
		init();
		//接收参数
		Intent intent = getIntent();
		if (intent != null && StringUtils.isNotBlank(intent.getStringExtra("app_intent"))) {
			appIntent = intent.getStringExtra("app_intent");
		}
	}

	/**
	 * 初始化界面
	 */
	private void init() {
		startCertifyLayout.setVisibility(View.VISIBLE);
		endCertifyLayout.setVisibility(View.GONE);
		// 认证按钮不可点击
		certify.setClickable(false);
		// The button starts out disabled and stays so until a listener enables it, because the
		// protocol box starts unchecked.
		certify.setBackgroundResource(R.drawable.bg_login_btn_unable);
		// 监听协议checkBox
		agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// This listener looks only at the checked state, while the two text watchers below
				// also require both fields to be non-blank.
				if (isChecked) { // 认证按钮可点
					certify.setBackgroundResource(R.drawable.btn_selector);
					certify.setClickable(true);
				} else {// 认证按钮不可点
					certify.setClickable(false);
					certify.setBackgroundResource(R.drawable.bg_login_btn_unable);
				}
			}
		});

		// 姓名变化监听
		nameView.addTextChangedListener(new TextWatcher() {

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
				// The clear icon is shown only while the field holds non-whitespace text;
				// INVISIBLE keeps its space in the layout.
				if (StringUtils.isNotBlank(nameView.getText().toString())) {
					nameDelView.setVisibility(View.VISIBLE);
				} else {
					nameDelView.setVisibility(View.INVISIBLE);
				}
				// 认证按钮响应变化
				if(agree.isChecked()&&StringUtils.isNotBlank(nameView.getText().toString())&&
						StringUtils.isNotBlank(noView.getText().toString())){
					certify.setBackgroundResource(R.drawable.btn_selector);
					certify.setClickable(true);
				}else{
					certify.setClickable(false);
					certify.setBackgroundResource(R.drawable.bg_login_btn_unable);
				}
			}
		});
		// 身份证变化监听
		noView.addTextChangedListener(new TextWatcher() {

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
				if (StringUtils.isNotBlank(noView.getText().toString())) {
					noDelView.setVisibility(View.VISIBLE);
				} else {
					noDelView.setVisibility(View.INVISIBLE);
				}
				// 认证按钮响应变化
				if(agree.isChecked()&&StringUtils.isNotBlank(nameView.getText().toString())&&
						StringUtils.isNotBlank(noView.getText().toString())){
					certify.setBackgroundResource(R.drawable.btn_selector);
					certify.setClickable(true);
				}else{
					certify.setClickable(false);
					certify.setBackgroundResource(R.drawable.bg_login_btn_unable);
				}
			}
		});

	}
	
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.certify_sure:
				//验证输入信息符合规则
				if(checkInput()){
					//提交信息
					submitToweb();
				}
				break;
			case R.id.certify_back:
				// 返回上一页
				onBackPressed();
				break;
			case R.id.name_del:
				// 清除输入框
				nameView.setText("");
				break;
			case R.id.no_del:
				// 清除输入框
				noView.setText("");
				break;
			case R.id.certify_protocol:
				// 认证协议
				Intent intent = new Intent(this, ProtocolActivity.class);
				intent.putExtra("title", getResources().getString(R.string.txt_certify_protocol_title));
				// The protocol page is a bundled HTML asset opened through ProtocolActivity.
				intent.putExtra("url", "file:///android_asset/real_name_authentication_protocol.html");
				startActivity(intent);
				break;
			case R.id.certify_success:
				// 返回上一页
				onBackPressed();
				break;
			default:
				break;
		}
	}
	/**
	 * 验证输入信息符合规则
	 * @return
	 */
	private boolean checkInput() {
		boolean result = false;
		// Checks run in order and stop at the first failure, so only one toast appears: empty
		// name, then empty number, then a number rejected by CommUtil.checkIdcard.
		if(StringUtils.isBlank(nameView.getText().toString())){
			BaseToast.showToastNotRepeat(this,"请输入真实姓名" , 2000);
		}else if(StringUtils.isBlank(noView.getText().toString())){
			BaseToast.showToastNotRepeat(this,"请输入证件号码" , 2000);
		}else if(!CommUtil.checkIdcard(noView.getText().toString())){
			BaseToast.showToastNotRepeat(this,"请输入正确的证件号码" , 2000);
		}else{
			result = true;
		}
		return result;
	} 
	/**
	 * 提交信息
	 */
	private void submitToweb() {
		Map<String, String> dataMap = new HashMap<String, String>();
		// Upper-casing turns a trailing lowercase x into X, so both forms are sent the same way.
		String sfzh= noView.getText().toString().toUpperCase();
		dataMap.put("sfzh", sfzh);
		dataMap.put("phone", application.getString("userPhone"));
		dataMap.put("name", nameView.getText().toString());
		Map<String,String> map = CommUtil.requestData(false,"e0226ce74f10436a8723393a9d38b1a3", dataMap, getApplicationContext());
		// Request id 4097 is the value matched in handleMessage to recognise this reply.
		mVolleyUtil.init("", map, 4097, 1, true,false,"正在验证信息，请稍后...");
	}
	
	@Override
	public void onBackPressed() {
		// A fresh database read is used here instead of the field set in onCreate, so changes
		// saved during certification are included in the returned JSON.
		if(StringUtils.isNotBlank(appIntent)){
			Intent intent = new Intent();
			//获取用户信息
			Account account = accountDao.getAccountByUserId(application.getString("userId", ""));
			intent.putExtra("user_info", new Gson().toJson(account));
			setResult(RESULT_OK,intent);
		}
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 12296 is the request code used when CertifyActivity is started from handleMessage.
		case 12296:
			if (RESULT_OK == resultCode) {
				// 如果实名认证成功
				startCertifyLayout.setVisibility(View.GONE);
				endCertifyLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 如果已取消网络请求，不处理返回结果
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult result = (SoapResult) msg.obj;
			switch (msg.what) {
			// 验证身份信息
			case 4097:
				if (result.isFlag()) {
					Intent intent = new Intent(CertifyConfirmActivity.this, CertifyActivity.class);
					intent.putExtra("name", nameView.getText().toString());
					intent.putExtra("sfzh", noView.getText().toString());
					// The data field is parsed as a JSON string primitive; it is either the marker
					// "USER_AUTHED" or a type value.
					String data=new JsonParser().parse(result.getData()).getAsString();
					// 认证已经被其他用户认证
					if ("USER_AUTHED".equals(data)) {
						BaseToast.showToastNotRepeat(this, "该身份证已被实名认证,不能重复认证" , 2000);
					} else {
						// Data "1" passes type "1" to the next screen; any other value passes "2".
						if ("1".equals(data)) {
							intent.putExtra("type", "1");
						} 
						else {
							intent.putExtra("type", "2");
						}
						// 调转到上传身份证界面
						startActivityForResult(intent, 12296);
					}
				}else {
					// The error code is parsed as an int and looked up in ErrorMessage; if that
					// returns a blank message, the generic "验证失败" toast is shown.
					int code = new JsonParser().parse(result.getErrorCode()).getAsInt();
					String resultMsg = ErrorMessage.getMessage(code);
					if (StringUtils.isNotBlank(resultMsg)) {
						BaseToast.showToastNotRepeat(this, resultMsg , 2000);
					}else {
						BaseToast.showToastNotRepeat(this, "验证失败" , 2000);
					}
				}
				break;
			default:
				break;
			}
		}
		return false;
	}
}
