/*
 * Asks the server how many people share an entered name and opens SearchSameNameResultActivity
 * with the count. The search button stays disabled until the name field has non-blank text. A
 * click sends the trimmed name through VolleyUtil, and the reply arrives in handleMessage as
 * message 16385.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同名查询
 */
public class SearchSameNameActivity extends BaseActivity implements Handler.Callback {

	@ViewInject(id = R.id.samename_search_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;
	@ViewInject(id = R.id.samename_name, listenerName = "onClick", methodName = "onClick")
	private EditText edtName;
	@ViewInject(id = R.id.samename_search_btn, listenerName = "onClick", methodName = "onClick")
	private Button searchBtn;
	private Handler mHandler;
	private VolleyUtil mVolleyUtil;
	// 用户输入的姓名
	private String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_samename);
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(SearchSameNameActivity.this, mHandler);
		// Starts disabled because the watcher only runs after the first edit.
		searchBtn.setEnabled(false);
		txtChangeLisnter();
	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.samename_search_back:
			this.onBackPressed();
			break;
		case R.id.samename_search_btn:
			name = edtName.getText().toString().trim();
			// 如果姓名已输入，可以开始查询数据
			startSearchData(name);
			break;

		default:
			break;
		}
	}

	/**
	 * 文本输入监听
	 */
	private void txtChangeLisnter() {
		edtName.addTextChangedListener(new TextWatcher() {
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
				// 判断姓名输入框内是否有内容,确定查询按钮的状态
				if (StringUtils.isNotBlank(edtName.getText().toString())) {// 有内容
					searchBtn.setBackgroundResource(R.drawable.btn_selector);
					searchBtn.setEnabled(true);
				} else {// 不可用状态
					searchBtn.setBackgroundResource(R.drawable.bg_login_btn_unable);
					searchBtn.setEnabled(false);
				}
			}
		});
	}

	/**
	 * 开始查询同名数据
	 * 
	 * @param name
	 */
	private void startSearchData(String name) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		Map<String, String> dataMap = CommUtil.requestData(false,
				"236b7b67a051492bb32301ca47a6a23a", map, getApplicationContext());
		// Reuses the one VolleyUtil built in onCreate; the reply is posted to mHandler as 16385,
		// with "加载中..." as the loading text.
		mVolleyUtil.init("", dataMap, 16385, 1, true,
				false, "加载中...");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A message whose what equals the helper's cancel code is swallowed, and the code is reset
		// to -1 so that only one message is skipped.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult sresult = (SoapResult) msg.obj;
			switch (msg.what) {
			case 16385:
				if (sresult.isFlag()) {
					// Stays "0" if the reply is not a JSON object. optString returns "" for a
					// missing key and "null" for a JSON null, and the result screen maps "null" to
					// "0".
					String str = "0";
					try {
						JSONObject obj = new JSONObject(sresult.getData());
						str = obj.optString("XTXMSL");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					final Intent intent = new Intent(SearchSameNameActivity.this,
							SearchSameNameResultActivity.class);
					intent.putExtra("sameNameCount", str);
					intent.putExtra("name", name);
					startActivity(intent);
				} else {
					BaseToast.showToastNotRepeat(SearchSameNameActivity.this,
							"查询失败", 2000);
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Lets the request helper dismiss its own UI before the activity is torn down.
		if (mVolleyUtil != null) {
			mVolleyUtil.dismiss();
		}
		super.onDestroy();
	}
}
