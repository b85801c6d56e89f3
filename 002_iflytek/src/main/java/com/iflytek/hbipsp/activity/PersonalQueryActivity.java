/*
 * Takes a name, an ID number and a social security card number from a local web page, queries the
 * server with them and opens PersonalDetailActivity with the answer. The page calls
 * PersonalQueryComponents.onExec, which passes the three values to requestPersonal, and that
 * method sends the request through mVolleyUtil. The reply comes back as a Message on mHandler to
 * handleMessage, which either starts the detail screen or shows a toast. onCreate must create the
 * handler, the Volley helper and gson before the page can call in.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class PersonalQueryActivity extends BaseActivity implements Handler.Callback {
	@ViewInject(id = R.id.title_txt)
	private TextView title_txt;
	@ViewInject(id = R.id.about_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;

	private LinearLayout webLayout;
	private BaseWebView webView;

	private VolleyUtil mVolleyUtil;
	private Handler mHandler;
	private Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_query);

		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		gson = new Gson();

		webView = new BaseWebView(this);
		title_txt.setText("人事档案查询");
		webView.loadUrl("file:///android_asset/mobile-page/html/personal-query.html");
		webView.registerComponents("PersonalQueryComponents", new PersonalQueryComponents());
		webLayout = (LinearLayout) findViewById(R.id.type_web_view);
		webLayout.addView(webView);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_back:
			onBackPressed();
			break;
		}
	}

	/**
	 * The three fields go into one JSON string stored under the key params, and
	 * CommUtil.requestData then builds the final request map. The ID number is upper-cased first,
	 * so 1234x is sent as 1234X, and a null idcard throws.
	 */
	private void requestPersonal(String name, String idcard, String idsb) {
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		activityDadataMap.put("XM", name);
		activityDadataMap.put("GMSFHM", idcard.toUpperCase());
		activityDadataMap.put("SHBZKKH", idsb);
		Map<String, String> requestdata = new HashMap<String, String>();
		requestdata.put("params", gson.toJson(activityDadataMap));
		Map<String, String> data = CommUtil.requestData(false, "a94afaf17f24480fbb3d9b0b35d4f500", requestdata,
				getApplicationContext());
		// 16387 is the same number that handleMessage switches on for this reply.
		mVolleyUtil.init("", data, 16387, 1, true, false, "加载中...");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A message whose what equals the helper's cancel marker is dropped and the marker is
		// reset to -1. Every other message is treated as carrying a SoapResult in obj.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult mSoapResult = (SoapResult) msg.obj;
			switch (msg.what) {
			case 16387:
				if (mSoapResult.isFlag()) {
					Intent mIntent = new Intent(this, PersonalDetailActivity.class);
					mIntent.putExtra("personalDetail", mSoapResult.getData());
					startActivity(mIntent);
				} else {
					// Error code 100004 gets a fixed network-not-connected message. Any other
					// failure shows the server's error name.
					if ("100004".equals(mSoapResult.getErrorCode())) {
						Toast.makeText(this, "网络未连接，请先连接网络！", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(this, mSoapResult.getErrorName(), Toast.LENGTH_LONG).show();
					}
				}
				break;
			}
		}

		// Returning false lets the Handler's own handleMessage run after this one.
		return false;
	}

	public class PersonalQueryComponents extends AbsComponents {

		/**
		 * 初始化
		 */

		@Override
		protected void onInit(Context arg0, BrowserCore arg1) {
		}

		/**
		 * 在personal-query.html里调用 data[0] 姓名 data[1] 证件号码 data[2] 社会保障卡
		 */

		@Override
		protected ComponentsResult onExec(String action, String callBackMethod,
				JSONArray data) throws Exception {
			// Index 0 is the name, 1 the ID number and 2 the card number. A missing index throws
			// JSONException out of onExec.
			String name = data.getString(0);
			String idcard = data.getString(1);
			String idsb = data.getString(2);

			requestPersonal(name, idcard, idsb);
			return null;
		}

	}
}
