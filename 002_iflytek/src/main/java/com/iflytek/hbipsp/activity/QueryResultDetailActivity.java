/*
 * Shows the detail page for one item chosen on the list screen, using the same layout, Intent
 * extras and bridge setup. onCreate keeps the content extra in data, and BaseComponents hands it
 * back to the page whenever the script asks for it. A click on a union service item opens
 * ShowWebImageActivity with the image address taken from the script's JSON. queryLibrary and
 * handleMessage follow the same request-code path as the list screen.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.L;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 
 * 查询结果详情
 * 
 */
public class QueryResultDetailActivity extends BaseActivity implements Handler.Callback {
	@ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout backLl;
	@ViewInject(id = R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(id = R.id.ll_web_layout)
	private LinearLayout llLayout;

	private Handler mHandler;
	private VolleyUtil mVolleyUtil;

	private BaseWebView webView;
	private String url;
	/**
	 * Holds the content extra, e.g. an item's JSON or the marker UnionNewsActivity; it stays null
	 * if that extra was blank.
	 */
	private String data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		Intent intent = getIntent();
		if (StringUtils.isNotBlank(intent.getStringExtra("url"))) {
			url = intent.getStringExtra("url");
		} else {
			BaseToast.showToastNotRepeat(this, "地址为空", 2000);
		}
		if (StringUtils.isNotBlank(intent.getStringExtra("content"))) {
			data = intent.getStringExtra("content");
		} else {
			BaseToast.showToastNotRepeat(this, "数据为空", 2000);
		}
		// The title is shown but not stored, since nothing here passes it on.
		if (StringUtils.isNotBlank(intent.getStringExtra("title"))) {
			tvTitle.setText(intent.getStringExtra("title"));
		} else {
			BaseToast.showToastNotRepeat(this, "标题为空", 2000);
		}
		webView = new BaseWebView(this);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		webView.loadUrl(url);
		webView.registerComponents("BaseComponents", new BaseComponents());
		llLayout.addView(webView);
	}

	/**
	 * 请求查询图书信息
	 * 
	 * @param key
	 * @param pageSize
	 * @param no
	 * @param jsMethod
	 */
	private void queryLibrary(String key, String pageSize, String no, String jsMethod) {
		// Builds the same params JSON as the list screen's queryLibrary, but passes false for both
		// flags that the list version sets to true.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("TSGMC", key);
		dataMap.put("pageSize", pageSize);
		dataMap.put("currentPageNo", no);
		Map<String, String> param = new HashMap<String, String>();
		param.put("params", new Gson().toJson(dataMap));
		Map<String, String> map = CommUtil.requestData(false, "bd67352102eb4197a871d845b9f3669e", param, getApplicationContext());
		mVolleyUtil.init("", map, 12359, 1, false, false, "正在查询，请稍后...", jsMethod);
	}

	@Override
	public boolean handleMessage(Message message) {
		// A response matching the cancel code is dropped and the code is reset to -1. Otherwise
		// only request code 12359 is forwarded, and only when its flag is true.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == message.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult result = (SoapResult) message.obj;
			switch (message.what) {
				case 12359:
					if (result.isFlag()) {
						webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
					}
					break;
				default:
					break;
			}
		}
		return false;
	}

	public class BaseComponents extends AbsComponents {
		@Override
		protected void onInit(Context ctx, BrowserCore browserCore) {

		}

		@Override
		protected ComponentsResult onExec(String action, String callBackMethod, JSONArray params) throws Exception {
			L.d("action:" + action + ", callBackMethod:" + callBackMethod + ", params:" + params.toString());
			if ("data".equals(action)) {
				String type = params.getString(0);
				// libraryInfo and gymInfo wrap data in a one-element array, e.g. [{"data":"..."}],
				// while unionServiceInfo sends the bare object {"data":"..."}. Gson leaves out
				// null values by default, so a null data gives [{}] or {}.
				if ("libraryInfo".equals(type)) {
					List<Map<String, String>> list = new ArrayList<Map<String,String>>();
					Map<String, String> map1 = new HashMap<String, String>();
					map1.put("data", data);
					list.add(map1);
					webView.loadFrameJavaScript("", new Gson().toJson(list), callBackMethod);
				} else if ("gymInfo".equals(type)) {
					List<Map<String, String>> list = new ArrayList<Map<String,String>>();
					Map<String, String> map1 = new HashMap<String, String>();
					map1.put("data", data);
					list.add(map1);
					webView.loadFrameJavaScript("", new Gson().toJson(list), callBackMethod);
				} else if ("unionServiceInfo".equals(type)) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("data", data);
					webView.loadFrameJavaScript("", new Gson().toJson(map), callBackMethod);
				}
			} else if ("click".equals(action)) {
				String type = params.getString(0);
				if ("unionServiceInfo".equals(type)) {
					// This local data shadows the field and holds the JSON from params[1]. Its
					// resUrl value becomes the image extra, so resUrl must be present for the
					// image screen to open.
					String data = params.getString(1);
					JsonObject jo = new JsonParser().parse(data).getAsJsonObject();
					Intent intent = new Intent(QueryResultDetailActivity.this, ShowWebImageActivity.class);
					intent.putExtra("image", jo.get("resUrl").getAsString());
					startActivity(intent);
				}
			}
			return null;
		}
	}

	/**
	 * Wired to backLl by its ViewInject annotation, so the back bar acts like the system back key.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Detaches the web view from its layout before destroying it, then calls super.onDestroy
		// last.
		if (webView != null) {
			if (llLayout != null){
				llLayout.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}
}
