/*
 * Collects a name and an ID number, checks the ID locally, sends both as a JSON string through
 * VolleyUtil, and opens IdentityQueryResultActivity with a code that picks the layout shown there.
 * Two text watchers keep the commit button disabled until both fields hold text. Once it is
 * enabled, onClick runs CommUtil.checkIdcard before queryInfo. The reply comes back to
 * handleMessage under message code 4097, on the handler built in onCreate.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IdentityQueryActivity extends BaseActivity implements Handler.Callback{

	@ViewInject(id=R.id.ll_back, methodName="onClick", listenerName="onClick")
	private LinearLayout backLl;
	@ViewInject(id = R.id.et_name)
	private EditText etName;
	@ViewInject(id = R.id.et_id)
	private EditText etId;
	@ViewInject(id=R.id.tv_commit, methodName="onClick", listenerName="onClick")
	private TextView tvCommit;
	private Handler handler;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_query);
		initWidget();
		// queryInfo hands this handler to VolleyUtil, so the reply is delivered to handleMessage
		// on the thread that ran onCreate.
		handler = new Handler(this);
	}
	
	private void initWidget(){
		// The button starts disabled. For example, with a name typed but the ID still empty, the
		// watchers below keep it disabled.
		tvCommit.setBackgroundResource(R.drawable.bg_comm_btn_disable);
		tvCommit.setClickable(false);
		etName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Both watchers run the same test on both fields, so an edit in either one
				// re-evaluates the pair and can switch the button either way.
				if(StringUtils.isNotBlank(etName.getText().toString()) && StringUtils.isNotBlank(etId.getText().toString())){
					tvCommit.setBackgroundResource(R.drawable.bg_comm_btn);
					tvCommit.setClickable(true);
				}else{
					tvCommit.setBackgroundResource(R.drawable.bg_comm_btn_disable);
					tvCommit.setClickable(false);
				}
			}
		});
		etId.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(StringUtils.isNotBlank(etName.getText().toString()) && StringUtils.isNotBlank(etId.getText().toString())){
					tvCommit.setBackgroundResource(R.drawable.bg_comm_btn);
					tvCommit.setClickable(true);
				}else{
					tvCommit.setBackgroundResource(R.drawable.bg_comm_btn_disable);
					tvCommit.setClickable(false);
				}
			}
		});
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			onBackPressed();
			break;
		case R.id.tv_commit:
			// When the local ID check fails, only a toast is shown and no request is sent.
			if(CommUtil.checkIdcard(etId.getText().toString())){
				queryInfo();
			}else{
				BaseToast.showToastNotRepeat(IdentityQueryActivity.this, "请输入正确的证件号码", 2000);
			}
			break;
		default:
			break;
		}
	}
	
	private void queryInfo() {
		StringBuilder params = new StringBuilder();
		params.append("{\"XM\":");
		// JSONObject.quote adds the surrounding quotes and escapes the value, so typed quotes
		// cannot break the JSON; for example, A"B is sent as "A\"B".
		params.append(JSONObject.quote(etName.getText().toString()));
		params.append(",");
		params.append("\"GMSFHM\":");
		// The ID is upper-cased before sending, so an ID ending in a lowercase x is sent ending in
		// X.
		params.append(JSONObject.quote(etId.getText().toString().toUpperCase()));
		params.append("}");

		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("params", params.toString());
		// 获取请求参数
		Map<String, String> map = CommUtil.requestData(false, "601d36de0595473eb869d6958862f7d5", dataMap,getApplicationContext());
		new VolleyUtil(IdentityQueryActivity.this, "", map, handler,
				4097, 1, true,"正在查询，请稍后...").sendRequest();		
	}
	

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 4097:
			SoapResult result = (SoapResult)msg.obj;
			if(result.isFlag()){
				Intent intent_car = new Intent(IdentityQueryActivity.this,IdentityQueryResultActivity.class);
				intent_car.putExtra("code", "1");
				startActivity(intent_car);
			}else {
				String code = result.getErrorCode();
				String errorMsg = result.getErrorName();
				
				// Error code 310 is not shown as a toast; it opens the result screen with code
				// "0", which shows the failure layout there. Any other error code shows the
				// server's error name in a toast.
				if("310".equals(code)){
					Intent intent_car = new Intent(IdentityQueryActivity.this,IdentityQueryResultActivity.class);
					intent_car.putExtra("code", "0");
					startActivity(intent_car);
				}else {
					BaseToast.showToastNotRepeat(IdentityQueryActivity.this, errorMsg, 2000);
				}
			}
			break;

		default:
			break;
		}
		// Returning false marks the message as not handled by this callback.
		return false;
	}
}
