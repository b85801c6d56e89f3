/*
 * Loads a bundled HTML form in a web view and turns its submission into a server query, then opens
 * the result screen. The page calls the "searchComponents" bridge with action "data" and three
 * parameters, which are stored in xm, sfzh and sbh and sent by requestSocial through VolleyUtil
 * with message code 4097. VolleyUtil is given this activity's Handler, and handleMessage reads
 * each message's obj as a SoapResult. On success it starts SocialSecurityResultActivity with the
 * returned data and the three stored values. Otherwise it toasts the server's error name.
 * onDestroy dismisses VolleyUtil and tears down the web view.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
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

public class SocialSecurityActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
	@ViewInject(id = R.id.social_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;
	@ViewInject(id = R.id.web_rl)
	private RelativeLayout webRl;
	private Context context = this;
	private Handler mHandler;
	private BaseWebView webView;
	private CustomDataStatusView statusView;
	private LinearLayout webLayout;
	
	/**
	 * These three fields are filled by the page's "data" call and forwarded unchanged to the
	 * result activity, so they always hold the latest query's values.
	 */
	private String sbh = "";
	private String xm = "";
	private String sfzh = "";
	private VolleyUtil mVolleyUtil;
	private SmartCityApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_socialsecurity);
		application = (SmartCityApplication) getApplication();

		mHandler = new Handler(this);
		// VolleyUtil gets the Handler created just above, which routes replies into handleMessage.
		mVolleyUtil = new VolleyUtil(this, mHandler);
		
		webView = new BaseWebView(this);
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		// The first load and the status view's retry use the same bundled asset page.
		webView.loadUrl("file:///android_asset/mobile-page/html/social-search.html");

		webView.registerComponents("searchComponents", new searchComponents());

		webLayout = (LinearLayout) findViewById(R.id.my_news_web_view);
		webLayout.addView(webView);
		
		statusView = (CustomDataStatusView) findViewById(R.id.cdsv_data);
		statusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.loadUrl("file:///android_asset/mobile-page/html/social-search.html");
			}
		});
		
	}

	public class searchComponents extends AbsComponents {
		@Override
		protected ComponentsResult onExec(String action, String callBackMethod,
				JSONArray params) throws Exception {
			// params must hold at least three entries. JSONArray.getString throws JSONException
			// for a missing index, and that exception propagates out of onExec before any request
			// is sent.
			if (StringUtils.isEquals("data", action)) {
				xm = params.getString(0);
				sfzh = params.getString(1);
				sbh = params.getString(2);
				requestSocial(xm, sfzh, sbh);

			} else if (StringUtils.isEquals("appClick", action)) {

			}
			return null;
		}

		@Override
		protected void onInit(Context ctx, BrowserCore browserCore) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.social_back:

			finish();

			break;

		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A message whose what equals VolleyUtil's recorded cancel code is dropped, and the code
		// is reset to -1. A later message with the same code is then handled normally.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			// The cast comes before the switch, so every message reaching this point must carry a
			// SoapResult in obj.
			SoapResult result = (SoapResult) msg.obj;
			switch (msg.what) {
			case 4097:
				if (result.isFlag()) {

					Intent intent = new Intent();
					intent.setClass(this, SocialSecurityResultActivity.class);
					// getData() is passed as is, alongside the three query values kept from the
					// page call.
					intent.putExtra("data", result.getData());
					intent.putExtra("xm", xm);
					intent.putExtra("sfzh", sfzh);
					intent.putExtra("sbh", sbh);
					startActivity(intent);
				} else {
					BaseToast.showToastNotRepeat(this, result.getErrorName(), 2000);
				}
				break;
			default:
				break;
			}

		}
		// Returns false on every path.
		return false;

	}
	
	@Override
	protected void onDestroy() {
		// VolleyUtil is dismissed before the web view is detached and destroyed.
		if (mVolleyUtil != null) {
			mVolleyUtil.dismiss();
		}
		
		if (webView != null) {
			if (webLayout != null) {
				webLayout.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * Puts xm, sfzh and sbh under the JSON keys XM, GMSFHM and SBKH, then stores the object's text
	 * under "params". That map goes to CommUtil.requestData with a fixed string. The result is
	 * sent by VolleyUtil.init with code 4097, which handleMessage matches, and with a loading
	 * message shown during the query.
	 */
	private void requestSocial(String xm,String sfzh,String sbh) {
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		com.google.gson.JsonObject obj = new JsonObject();
		obj.addProperty("XM",xm);
		obj.addProperty("GMSFHM",sfzh);
		obj.addProperty("SBKH",sbh);
		activityDadataMap.put("params", obj.toString());
		Map<String, String> map = CommUtil.requestData(false,
				"71f3a70499e74a9facba654504aeaf56", activityDadataMap,
				getApplicationContext());
		mVolleyUtil.init("", map, 4097, 1, true,
				false, "正在查询...");
	}
	
}
