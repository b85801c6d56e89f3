/*
 * Shows the union news page in a BaseWebView and fills its three sections from one paged service.
 * The page's bridge calls reach UnionComponents.onExec, which maps a section name to an alias and
 * calls queryUnionInfo, or opens a detail screen for a clicked item. Every reply uses message code
 * 4097 and returns through handleMessage. handleMessage clears isFirst and, on success, calls the
 * page function named in the result. isFirst is the shared state that decides the isShow value
 * passed to VolleyUtil.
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

public class UnionNewsActivity extends BaseActivity implements Handler.Callback {

	@ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout llBack;
	@ViewInject(id = R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(id = R.id.tv_more, listenerName = "onClick", methodName = "onClick")
	private TextView tvMore;
	@ViewInject(id = R.id.ll_web_layout)
	private LinearLayout llLayout;

	private BaseWebView webView;
	private Handler mHandler;
	private VolleyUtil mVolleyUtil;
	/**
	 * Stays true until the first 4097 reply is handled, whether or not it succeeded. A reply
	 * dropped as cancelled returns early and does not clear it.
	 */
	private boolean isFirst = true;// 是否是第一次加载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.union_news_layout);
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		tvTitle.setText("工会资讯");

		webView = new BaseWebView(this);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		webView.loadUrl("file:///android_asset/mobile-page/html/"
				+ "union-information.html");
		webView.registerComponents("UnionComponents",
				new UnionComponents());
		llLayout.addView(webView);
	}

	/**
	 * 查询工会新闻
	 */
	private void queryUnionInfo(String alias, String pageNo, String pageSize,
			String jsMethod) {
		Map<String, String> dadaMap = new HashMap<String, String>();
		dadaMap.put("currentUserId", "");
		dadaMap.put("currentPageNo", pageNo);
		dadaMap.put("pageSize", pageSize);
		dadaMap.put("alias", alias);
		dadaMap.put("appCode", "IPSPXY");
		dadaMap.put("title", "");
		dadaMap.put("dateFormatter", "yyyy-MM-dd HH24:MI:SS");
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("query", new Gson().toJson(dadaMap));
		Map<String, String> map = CommUtil.requestData(false,
				"15df22c34a8e435b843977afd580a91e", paramMap, getApplicationContext());
		// The branches differ only in isShow. If the banner, news and base requests all go out
		// before any reply, all three pass true. Any request made after the first reply passes
		// false.
		if (isFirst) {
			mVolleyUtil.init("", map, 4097, 1,
					true, true, "正在查询，请稍后...", jsMethod);
		} else {
			mVolleyUtil.init("", map, 4097, 1,
					false, true, "正在查询，请稍后...", jsMethod);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A reply matching the cancel mark is dropped and the mark reset to -1, before isFirst is
		// touched.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}
		SoapResult sr = (SoapResult) msg.obj;
		switch (msg.what) {
		case 4097:
			// Cleared ahead of the flag check, so a failed first reply also switches later queries
			// to isShow false.
			isFirst = false;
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

	public class UnionComponents extends AbsComponents {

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
				// Every section requests page 1 with page size 5; only the alias differs.
				if ("banner".equals(type)) {
					//轮播图数据
					queryUnionInfo("YWT_COMMU_GHZX_TPXW", "1", "5", jsMethod);
				} else if ("news".equals(type)) {
					//更多新闻栏目数据
					queryUnionInfo("YWT_COMMU_GHZX_GHYW", "1", "5", jsMethod);
				} else if("base".equals(type)){
					//基层动态栏目数据
					queryUnionInfo("YWT_COMMU_GHZX_JCDT", "1", "5", jsMethod);
				}
			} else if ("click".equals(action)) {
				// Unlike the data action, args[0] here is the item's JSON itself rather than a
				// type name. A missing or blank linkUrl means no screen opens.
				String data = args.getString(0);
				JsonParser parse = new JsonParser();
				JsonObject jo = parse.parse(data).getAsJsonObject();
				Intent intent = new Intent(UnionNewsActivity.this,QueryResultDetailActivity.class);
				intent.putExtra("title", "资讯详情");
				intent.putExtra("content", "UnionNewsActivity");
				if (jo.has("linkUrl")) {
					String linkUrl = jo.get("linkUrl").getAsString();
					if (StringUtils.isNotBlank(linkUrl)) {
						intent.putExtra("url", linkUrl);
						startActivity(intent);
					}
				}
			}
			return null;
		}
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_back:
			onBackPressed();
			break;
		case R.id.tv_more:
			// The more button opens the shared list page, with this activity's name as the content
			// extra, as the detail intent also does.
			intent = new Intent(this, QueryResultActivity.class);
			intent.putExtra("title", "资讯列表");
			intent.putExtra("url", "file:///android_asset/mobile-page/html/"
					+ "union-list.html");
			intent.putExtra("content", "UnionNewsActivity");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The web view is detached from llLayout before destroy, as WebView.destroy expects, and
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
