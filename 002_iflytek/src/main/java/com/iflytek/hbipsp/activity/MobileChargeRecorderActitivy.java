package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import org.json.JSONArray;

/**
 * 浏览器界面
 * 
 * @ClassName: MobileChargeRecorderActitivy
 * 
 */
public class MobileChargeRecorderActitivy extends BaseActivity {
	private BaseWebView webViewi;
	private SmartCityApplication application;
	@ViewInject(id = R.id.recorder_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout recorder_back;
	private LinearLayout webLayout;
	private boolean isClick = false;// true表示处理点击事件中，则不重复处理点击事件;false表示可以处理点击事件;
	private String uid = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobilechargerecorder);
		application = (SmartCityApplication) getApplication();
		uid = application.getString("userId");
		webViewi = new BaseWebView(this);
		webViewi.removeJavascriptInterface("searchBoxJavaBridge_");

		// The page asks the top-up service for the records: the host the portal.ip setting gives, if set.
		String portal = System.getProperty("portal.ip");
		webViewi.loadUrl("file:///android_asset/mobile-page/html/recharge-record.html"
				+ (portal == null ? "" : "?server=" + portal.replace("mserver/rest/ms/", "")));
		webViewi.registerComponents("RecordComponents", new phoneComponents());
		webLayout = (LinearLayout) findViewById(R.id.recorder_web_view);
		webLayout.addView(webViewi);

	}


	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.recorder_back:
			onReturn();
			break;

		default:
			break;
		}
	}

	private synchronized void setIsClick(boolean flag) {
		this.isClick = flag;
	}

	private synchronized boolean getIsClick() {
		return this.isClick;
	}

	@Override
	public void onResume() {
		super.onResume();
		setIsClick(false);
	}

	// 按返回键时直接结束当前界面
	@Override
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onReturn();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onReturn() {
		setResult(RESULT_OK);
		finish();
	}


	public class phoneComponents extends AbsComponents {

		@Override
		protected ComponentsResult onExec(String method, String callback,
				JSONArray params) throws Exception {
			if ("data".equals(method)) {
				return new ComponentsResult("OK", uid);
			} else if ("noserver".equals(method)) {
				BaseToast.showToastNotRepeat(MobileChargeRecorderActitivy.this, "服务连接错误",
						2000);
			}



			return null;
		}

		@Override
		protected void onInit(Context context, BrowserCore browserCore) {
		}

	}

}
