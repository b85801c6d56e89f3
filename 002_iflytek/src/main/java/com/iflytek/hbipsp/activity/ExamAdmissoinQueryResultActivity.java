/*
 * Looks up an admission result by the card number typed in and opens ExamAdmissionResultActiviy
 * with it. A TextWatcher keeps the search button clickable only while the field holds non-blank
 * text. A click first checks the network, then searchResultFromServer wraps the number in JSON and
 * hands it to VolleyUtil with request code 0x1001. VolleyUtil is built with the Handler whose
 * callback is this activity, so the reply arrives in handleMessage. There it is parsed and
 * forwarded as a Parcelable extra, or its error name is shown as a toast.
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

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.bean.ExamAdmissionResultBean;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.NetStateUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class ExamAdmissoinQueryResultActivity extends BaseActivity implements
		Handler.Callback {

	@ViewInject(id = R.id.admission_exam_btnBack, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;
	@ViewInject(id = R.id.admission_exam_card_number)
	private EditText admissionText;
	@ViewInject(id = R.id.admission_exam_search_btn, listenerName = "onClick", methodName = "onClick")
	private Button searchBtn;

	private Handler handler;
	private VolleyUtil mVolleyUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_admissoin_query_result);
		handler = new Handler(this);
		// The Handler gets this activity as its callback and VolleyUtil gets the Handler, which is
		// the path the reply takes back to handleMessage.
		mVolleyUtil = new VolleyUtil(this, handler);
		txtChangeListener();
	}

	private void txtChangeListener() {
		admissionText.addTextChangedListener(new TextWatcher() {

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
				queryClickable();
			}
		});
	}

	/**
	 * Runs after every edit. Text that StringUtils.isNotBlank rejects greys the button and makes
	 * it unclickable; any other text restores the normal selector background and clickability.
	 */
	private void queryClickable() {
		if (StringUtils.isNotBlank(admissionText.getText().toString())) {
			searchBtn.setBackgroundResource(R.drawable.btn_selector);
			searchBtn.setClickable(true);
		} else {
			searchBtn.setBackgroundResource(R.drawable.bg_login_btn_unable);
			searchBtn.setClickable(false);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.admission_exam_btnBack:
			finish();
			break;
		case R.id.admission_exam_search_btn:
			// Without a connection no request is built and the user only sees a toast.
			if (NetStateUtil.isNetworkConnected(this)) {
				searchResultFromServer();
			} else {
				BaseToast
						.showToastNotRepeat(this, "网络未连接，请先连接网络！", 2000);
			}
			break;
		default:
			break;

		}
	}

	/**
	 * For card number 123, paramMap ends up holding admissionResult = {"id":"123"}. It is passed
	 * to CommUtil.requestData along with a fixed code string, and the map it returns is what
	 * VolleyUtil receives.
	 */
	private void searchResultFromServer() {
		Map<String, String> dataMap = new HashMap<String, String>();
		String cardNumber = admissionText.getText().toString();
		dataMap.put("id", cardNumber);
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("admissionResult", new Gson().toJson(dataMap));
		Map<String, String> map = CommUtil.requestData(false,
				"6af175c76894400f9f3d4b309cd5ecc2", paramMap,
				getApplicationContext());
		// 0x1001 is the what value the reply message carries back, and the switch in handleMessage
		// matches on it.
		mVolleyUtil.init("", map, 0x1001, 1, true, true, "正在查询...");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 如需在取消请求时过滤返回数据，做如下处理，参数msg.what为之前调用传入的what
		if (mVolleyUtil.getmCancelWhat() == msg.what && mVolleyUtil != null) {
			// Setting the marker back to -1 means only the one cancelled reply is dropped; later
			// replies with the same what are handled normally.
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}
		SoapResult result = (SoapResult) msg.obj;
		switch (msg.what) {
		case 0x1001:
			// On success Gson turns the data string into an ExamAdmissionResultBean, which travels
			// as a Parcelable extra under the key the result screen reads. On failure the server's
			// error name is shown instead.
			if (result.isFlag()) {
				Intent intent = new Intent(this,
						ExamAdmissionResultActiviy.class);
				ExamAdmissionResultBean admissionResultBean = new Gson()
						.fromJson(result.getData(),
								ExamAdmissionResultBean.class);
				intent.putExtra("ExamAdmissionResult", admissionResultBean);
				startActivity(intent);
			} else {
				BaseToast.showToastNotRepeat(this, result.getErrorName(), 2000);
			}
			break;
		default:
			break;
		}
		return false;
	}

}
