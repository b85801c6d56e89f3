/*
 * Shows the union service-process page in a BaseWebView and answers its bridge calls through
 * UnionProcessComponents. A data call for serviceList becomes a paged query sent through
 * VolleyUtil with message code 12369. The reply returns through handleMessage, which calls the
 * page function named in the result when the result succeeded. A click on a serviceList item opens
 * QueryResultDetailActivity with a local flow page and the item's JSON. Any other action or type
 * is ignored, and onExec returns null.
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

/**
 * 工会办事流程
 */
public class UnionProcessActivity extends BaseActivity implements Handler.Callback {

	@ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout llBack;
	@ViewInject(id = R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(id = R.id.ll_web_layout)
	private LinearLayout llLayout;

	private BaseWebView webView;
	private Handler mHandler;
	private VolleyUtil mVolleyUtil;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		// The handler takes this activity as callback, so VolleyUtil's replies land in
		// handleMessage.
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		tvTitle.setText("办事流程");

		webView = new BaseWebView(this);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		webView.loadUrl("file:///android_asset/mobile-page/html/" + "union-process.html");
		webView.registerComponents("UnionProcessComponents",
				new UnionProcessComponents());
		llLayout.addView(webView);
	}

	/**
	 * 查询办事流程
	 */
	private void queryUnionInfo(String alias, String pageNo, String pageSize,
			boolean isShow, String jsMethod) {
		Map<String, String> dadaMap = new HashMap<String, String>();
		dadaMap.put("currentUserId", "");
		dadaMap.put("currentPageNo", pageNo);
		dadaMap.put("pageSize", pageSize);
		dadaMap.put("alias", alias);
		dadaMap.put("appCode", "IPSPXY");
		dadaMap.put("title", "");
		dadaMap.put("dateFormatter", "yyyy-MM-dd HH24:MI:SS");
		Map<String, String> paramMap = new HashMap<String, String>();
		// Gson serialises the fixed fields plus page, size and alias into one JSON string under
		// the query key.
		paramMap.put("query", new Gson().toJson(dadaMap));
		Map<String, String> map = CommUtil.requestData(false,
				"15df22c34a8e435b843977afd580a91e", paramMap, getApplicationContext());
		// 12369 is the only code handleMessage acts on; isShow comes from the page's mask field.
		mVolleyUtil.init("",
				map,
				12369,
				1,
				isShow, true, "正在查询，请稍后...", jsMethod);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A reply matching the code VolleyUtil marked as cancelled is dropped once, and the mark
		// is reset to -1.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}
		SoapResult sr = (SoapResult) msg.obj;
		switch (msg.what) {
		case 12369:
			if (sr.isFlag()) {
				webView.loadFrameJavaScript("", sr.getData(),
						sr.getJsMethod());
			}
			break;
		default:
			break;
		}
		return false;
	}

	public class UnionProcessComponents extends AbsComponents {

		@Override
		protected void onInit(Context context, BrowserCore core) {
		}

		@Override
		protected ComponentsResult onExec(String action, String jsMethod,
				JSONArray args) throws Exception {
			L.d("action:" + action + ", callBackMethod:" + jsMethod
					+ ", params:" + args.toString());
			if ("data".equals(action)) {
				String type = args.getString(0);
				// args[1] is a JSON string. For example,
				// {"currentPage":"2","pageSize":"10","mask":false,"alias":"A"} becomes
				// queryUnionInfo("A", "2", "10", false, jsMethod). A missing key makes jo.get
				// return null and the next call throw out of onExec.
				if ("serviceList".equals(type)) {
					// 查询数据
					String data = args.getString(1);
					JsonParser parse = new JsonParser();
					JsonObject jo = parse.parse(data).getAsJsonObject();
					String currentPage = jo.get("currentPage").getAsString();
					String pageSize = jo.get("pageSize").getAsString();
					boolean isShowDialog = jo.get("mask").getAsBoolean();
					String alias = jo.get("alias").getAsString();
					queryUnionInfo(alias, currentPage, pageSize, isShowDialog,
							jsMethod);
				}
			} else if ("click".equals(action)) {
				String type = args.getString(0);
				if ("serviceList".equals(type)) {
					String data = args.getString(1);
					JsonParser parse = new JsonParser();
					JsonObject jo = parse.parse(data).getAsJsonObject();
					Intent intent = new Intent(UnionProcessActivity.this,QueryResultDetailActivity.class);
					// The item JSON must have a title key, or getAsString is called on null and
					// throws. The raw JSON string, not the parsed object, goes into the content
					// extra alongside the flow page URL.
					intent.putExtra("title",jo.get("title").getAsString());
					intent.putExtra("content", data);
					intent.putExtra("url", "file:///android_asset/mobile-page/html/"+"union-flowsheet.html");
					startActivity(intent);
				}
			}
			return null;
		}
	}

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
		// The web view is removed from llLayout before destroy, as WebView.destroy expects, and
		// super.onDestroy runs last.
		if (webView != null) {
			if (llLayout != null) {
				llLayout.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}
}
