/*
 * Shows a record handed over by the previous screen inside a web page loaded from the app's
 * assets. onCreate keeps the intent extra in data and registers DetailComponents with the web
 * view. When the page calls that component, onExec sends data back to the page's named callback.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import org.json.JSONArray;

public class PersonalDetailActivity extends BaseActivity {
	@ViewInject(id = R.id.title_txt)
	private TextView title_txt;
	@ViewInject(id = R.id.about_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;

	private LinearLayout webLayout;
	private BaseWebView webView;

	private String data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_query);

		webView = new BaseWebView(this);
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.loadUrl("file:///android_asset/mobile-page/html/personal-detail.html");
		// The page reaches onExec under this name. The instance is an inner class so that it can
		// read webView and data.
		webView.registerComponents("DetailComponents", new DetailComponents());
		webLayout = (LinearLayout) findViewById(R.id.type_web_view);
		webLayout.addView(webView);

		title_txt.setText("人事档案查询");

		// The field is read only when the page calls onExec, so the page gets whatever it holds
		// then. A missing extra leaves it null.
		data = getIntent().getStringExtra("personalDetail");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_back:
			onBackPressed();
			break;
		}
	}

	public class DetailComponents extends AbsComponents {

		/**
		 * 初始化
		 */

		@Override
		protected void onInit(Context arg0, BrowserCore arg1) {
		}

		/**
		 * 把查询结果返回给页面
		 */

		@Override
		protected ComponentsResult onExec(String action, String callBackMethod,
				JSONArray params) throws Exception {

			// Gson writes the string as a quoted JSON string literal, for example Tom becomes
			// "Tom", and null becomes null. action and params are ignored.
			webView.loadFrameJavaScript("", new Gson().toJson(data),
					callBackMethod);
			return null;
		}

	}
}
