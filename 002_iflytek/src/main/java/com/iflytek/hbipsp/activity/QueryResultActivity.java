/*
 * Hosts a web page whose script reaches native code through the BaseComponents bridge. onCreate
 * reads url, content and title from the Intent, loads the page and registers the bridge. The page
 * then calls onExec, whose "data" actions build a query and hand it to VolleyUtil with a request
 * code and the page's callback name. Results come back through the Handler to handleMessage, which
 * passes the result data to a JavaScript function through loadFrameJavaScript. The content extra,
 * kept in data, is shared state: it is the search key for the library and gym queries, and it
 * picks the page name for unionPage.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class QueryResultActivity extends BaseActivity implements Handler.Callback {
	@ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout backLl;
	@ViewInject(id = R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(id = R.id.ll_web_layout)
	private LinearLayout llLayout;
	
	private Handler mHandler;
	private VolleyUtil mVolleyUtil;

	private BaseWebView webView;
	/**
	 * Kept so that detail screens opened by a click reuse this screen's title; it stays null if
	 * the extra was blank.
	 */
	private String title;
	private String url;
	/**
	 * Holds the content extra; it stays null when that extra is blank, and later serves as the
	 * query key and the unionPage selector.
	 */
	private String data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		// The Handler calls back into handleMessage on this activity; VolleyUtil is given this
		// handler, and handleMessage reads each message's obj as a SoapResult.
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		Intent intent = getIntent();
		// Each extra is checked with isNotBlank, and a blank one only shows a toast and leaves its
		// field unset, so onCreate carries on with a null value.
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
		if (StringUtils.isNotBlank(intent.getStringExtra("title"))) {
			title = intent.getStringExtra("title");
			tvTitle.setText(title);
		} else {
			BaseToast.showToastNotRepeat(this, "标题为空", 2000);
		}
		// The web view is built in code and added to ll_web_layout, and the bridge is registered
		// under the name BaseComponents.
		webView = new BaseWebView(this);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		webView.loadUrl(url);
		webView.registerComponents("BaseComponents", new BaseComponents());
		llLayout.addView(webView);
	}

	/**
	 * 请求查询馆藏信息
	 * 
	 * @param key
	 * @param pageSize
	 * @param no
	 * @param jsMethod
	 */
	private void queryLibrary(String key, String pageSize, String no,
			String jsMethod) {
		// Nests the search key and paging values as a JSON string under params, e.g. key X,
		// pageSize 10 and no 1 give params = {"TSGMC":"X","pageSize":"10","currentPageNo":"1"},
		// though HashMap key order may differ; CommUtil.requestData then wraps this with the
		// service id.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("TSGMC", key);
		dataMap.put("pageSize", pageSize);
		dataMap.put("currentPageNo", no);
		Map<String, String> param = new HashMap<String, String>();
		param.put("params", new Gson().toJson(dataMap));
		Map<String, String> map = CommUtil.requestData(false, "bd67352102eb4197a871d845b9f3669e", param, getApplicationContext());
		// handleMessage matches request code 12359 to route this result, and jsMethod names the
		// page callback that should receive it.
		mVolleyUtil.init("", map, 12359, 1, true, true, "正在查询，请稍后...", jsMethod);
	}

	/**
	 * 请求查询体育场馆信息
	 * 
	 * @param key
	 * @param pageSize
	 * @param no
	 * @param jsMethod
	 */
	private void queryGym(String key, String pageSize, String no,
			String jsMethod) {
		// Same shape as queryLibrary, but the key goes under CDMC and the request code is 12361.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("CDMC", key);
		dataMap.put("pageSize", pageSize);
		dataMap.put("currentPageNo", no);
		Map<String, String> param = new HashMap<String, String>();
		param.put("params", new Gson().toJson(dataMap));
		Map<String, String> map = CommUtil.requestData(false, "e42c99b0b9884f3a861d45673860297b", param, getApplicationContext());
		mVolleyUtil.init("", map, 12361, 1, true, true, "正在查询，请稍后...", jsMethod);
	}

	/**
	 * 请求查询工会信息
	 * 
	 * @param labelId
	 * @param alias
	 * @param pageNo
	 * @param pageSize
	 * @param isShow
	 * @param jsMethod
	 */
	private void queryUnionInfo(String labelId, String alias, String pageNo,
			String pageSize, boolean isShow, String jsMethod) {
		// Unlike the other queries, the JSON goes under query rather than params. currentUserId
		// and title are sent empty, and category carries labelId, which is empty when the page
		// sent no artLabel.
		Map<String, String> dadaMap = new HashMap<String, String>();
		dadaMap.put("currentUserId", "");
		dadaMap.put("currentPageNo", pageNo);
		dadaMap.put("pageSize", pageSize);
		dadaMap.put("alias", alias);
		dadaMap.put("appCode", "IPSPXY");
		dadaMap.put("title", "");
		dadaMap.put("category", labelId);
		dadaMap.put("dateFormatter", "yyyy-MM-dd HH24:MI:SS");

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("query", new Gson().toJson(dadaMap));

		Map<String, String> map = CommUtil.requestData(false, "15df22c34a8e435b843977afd580a91e", paramMap, getApplicationContext());
		// isShow comes from the page's mask flag and fills the slot where the paged queries pass a
		// fixed true.
		mVolleyUtil.init("", map, 12369, 1, isShow, true, "正在查询，请稍后...", jsMethod);
	}

	/**
	 * 请求查询文艺标签
	 * 
	 * @param jsMethod
	 */
	private void queryArtLabel(String jsMethod) {
		// No paging here: the fixed alias and appCode go straight to requestData without a JSON
		// wrapper, and false fills the slot that queryUnionInfo takes from mask.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("alias", "YWT_COMMU_HYFW_ZGWY");
		dataMap.put("appCode", "IPSPXY");
		Map<String, String> map = CommUtil.requestData(false, "fe4c3fea4d2e46c4bb79578e18c0e24f", dataMap, getApplicationContext());
		mVolleyUtil.init("", map, 12370, 1, false, true, "正在查询，请稍后...", jsMethod);
	}

	public boolean handleMessage(Message message) {
		// A message whose what equals the cancel code is dropped and the cancel code is reset to
		// -1, so a later response with that code is handled again.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == message.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			// All four request codes are handled alike: when the flag is true the data goes to the
			// JavaScript callback, and when it is false nothing is sent back to the page.
			SoapResult result = (SoapResult) message.obj;
			switch (message.what) {
				case 12359:
					if (result.isFlag()) {
						webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
					}
					break;
				case 12361:
					if (result.isFlag()) {
						webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
					}
					break;
				case 12369:
					if (result.isFlag()) {
						webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
					}
					break;
				case 12370:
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

	/**
	 * Bridge object for the page. onExec dispatches first on action ("data" or "click") and then
	 * on params[0] as a type. It returns null for every call, so results reach the page only
	 * through loadFrameJavaScript.
	 */
	public class BaseComponents extends AbsComponents {
		@Override
		protected void onInit(Context ctx, BrowserCore browserCore) {
		}

		@Override
		protected ComponentsResult onExec(String action, String callBackMethod,JSONArray params) throws Exception {
			L.d("action:" + action + ", callBackMethod:" + callBackMethod + ", params:" + params.toString());
			if ("data".equals(action)) {
				// For the two paged queries, params[1] is pageSize and params[2] is the current
				// page.
				String type = params.getString(0);
				if ("libraryQuery".equals(type)) {
					String pageSize = params.getString(1);
					String currentPage = params.getString(2);
					queryLibrary(data, pageSize, currentPage, callBackMethod);
				} else if ("gymQuery".equals(type)) {
					String pageSize = params.getString(1);
					String currentPage = params.getString(2);
					queryGym(data, pageSize, currentPage, callBackMethod);
				} else if ("unionPage".equals(type)) {
					// These are three separate ifs on the content extra, and a data value that
					// matches none of them sends nothing. The page name is sent as JSON, e.g.
					// {"page":"ghzx"}.
					if ("UnionNewsActivity".equals(data)) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("page", "ghzx");
						webView.loadFrameJavaScript("", new Gson().toJson(map), callBackMethod);
					}
					if("staffArt".equals(data)){
						Map<String, String> map = new HashMap<String, String>();
						map.put("page", "zgwy");
						webView.loadFrameJavaScript("", new Gson().toJson(map), callBackMethod);
					}
					if("workerArt".equals(data)){
						Map<String, String> map = new HashMap<String, String>();
						map.put("page", "grwhg");
						webView.loadFrameJavaScript("", new Gson().toJson(map), callBackMethod);
					}
				} else if ("unionType".equals(type)) {
					// This local data shadows the field and holds the JSON string from params[1],
					// e.g. {"currentPage":"1","pageSize":"10","mask":true,"alias":"A"}; artLabel
					// is optional and labelId stays empty without it.
					String data = params.getString(1);
					JsonObject jo = new JsonParser().parse(data).getAsJsonObject();
					String currentPage = jo.get("currentPage").getAsString();
					String pageSize = jo.get("pageSize").getAsString();
					boolean isShowDialog = jo.get("mask").getAsBoolean();
					String alias = jo.get("alias").getAsString();
					String labelId = "";
					if (jo.has("artLabel")) {
						labelId = jo.get("artLabel").getAsString();
					}
					queryUnionInfo(labelId, alias, currentPage, pageSize, isShowDialog, callBackMethod);
				} else if ("artLabel".equals(type)) {
					queryArtLabel(callBackMethod);
				}
			} else if ("click".equals(action)) {
				String type = params.getString(0);
				if ("libraryItem".equals(type)) {
					// The detail screen gets a local asset page, the clicked item's JSON from
					// params[1] as content, and this screen's title.
					Intent intent = new Intent(QueryResultActivity.this, QueryResultDetailActivity.class);
					intent.putExtra("url", "file:///android_asset/mobile-page/services/search-details.html");
					intent.putExtra("content", params.getString(1));
					intent.putExtra("title", title);
					startActivity(intent);
				} else if ("gymItem".equals(type)) {
					Intent intent = new Intent(QueryResultActivity.this, QueryResultDetailActivity.class);
					intent.putExtra("url", "file:///android_asset/mobile-page/services/gym-details.html");
					intent.putExtra("content", params.getString(1));
					intent.putExtra("title", title);
					startActivity(intent);
				} else if ("unionItem".equals(type)) {
					String url = params.getString(1);
					// params[1] is parsed as a JSON object. The detail screen opens only when
					// linkUrl is present and not blank; it then loads that link, with content set
					// to UnionNewsActivity.
					JsonObject jo = new JsonParser().parse(url).getAsJsonObject();
					Intent intent = new Intent(QueryResultActivity.this, QueryResultDetailActivity.class);
					intent.putExtra("title", "资讯详情");
					intent.putExtra("content", "UnionNewsActivity");
					if (jo.has("linkUrl") && StringUtils.isNotBlank(jo.get("linkUrl").getAsString())) {
						intent.putExtra("url", jo.get("linkUrl").getAsString());
						startActivity(intent);
					}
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
		// The web view is detached from its layout before removeAllViews and destroy, and
		// super.onDestroy runs last.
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
