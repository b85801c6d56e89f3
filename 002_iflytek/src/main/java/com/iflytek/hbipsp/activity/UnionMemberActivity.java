/*
 * Hosts a local HTML page in a BaseWebView and answers its JavaScript bridge calls, either by
 * loading list data or by opening another screen. The page calls BaseComponents.onExec. For data
 * it builds a paged query and hands it to VolleyUtil; for clicks it starts an activity. VolleyUtil
 * replies through mHandler, whose callback is this activity's handleMessage. On a successful
 * result, handleMessage pushes the data into the page function named by the result. onDestroy
 * detaches and destroys the web view.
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
import com.iflytek.hbipsp.util.NetStateUtil;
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
 * 会员服务
 */
public class UnionMemberActivity extends BaseActivity implements Handler.Callback {

	/**
	 * The annotation routes this view's clicks to onClick, which only acts on the back button.
	 */
	@ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout llBack;
	@ViewInject(id = R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(id = R.id.ll_web_layout)
	private LinearLayout llLayout;

	/**
	 * Created in code rather than in the layout and placed inside llLayout, so onDestroy must
	 * remove and destroy it itself.
	 */
	private BaseWebView webView;
	private Handler mHandler;
	private VolleyUtil mVolleyUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		// The handler takes this activity as its callback, so VolleyUtil's replies arrive in
		// handleMessage on the thread that ran onCreate.
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		tvTitle.setText("会员服务");

		webView = new BaseWebView(this);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		webView.loadUrl("file:///android_asset/mobile-page/html/" + "union-member.html");
		// The page reaches onExec through the name BaseComponents given here.
		webView.registerComponents("BaseComponents", new BaseComponents());
		llLayout.addView(webView);
	}

	/**
	 * 查询文艺列表
	 */
	private void queryStaffArt(String alias, String pageNo, String pageSize,
			boolean isShow, String jsMethod) {
		// Page number, page size and alias come from the page; the other fields are fixed. Gson
		// turns the whole map into one JSON string sent as the query parameter.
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
				"a7aea9d2d5e347b9bc06565ac98b9ba6", paramMap,
				getApplicationContext());
		// Message code 4097 marks this reply for handleMessage, and queryUnionInfo uses 12369.
		// isShow and the loading text are passed on. jsMethod travels with the request so the
		// reply can name the page callback.
		mVolleyUtil.init("",
				map,
				4097,
				1,
				isShow, true, "正在查询，请稍后...", jsMethod);
	}

	/**
	 * 查询公会资讯列表信息
	 */
	private void queryUnionInfo(String alias, String pageNo, String pageSize,
			boolean isShow, String jsMethod) {
		// Same request as queryStaffArt except for the service key string and message code 12369.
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
		mVolleyUtil.init("",
				map,
				12369,
				1,
				isShow, true, "正在查询，请稍后...", jsMethod);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A reply whose code matches the one VolleyUtil marked as cancelled is dropped once. The
		// mark is reset to -1 so later replies with that code pass through.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}
		// msg.obj is cast unchecked, so every message that gets past the cancel check must carry a
		// SoapResult.
		SoapResult sr = (SoapResult) msg.obj;
		switch (msg.what) {
		// Both codes are handled the same way: only a result with its flag set is pushed to the
		// page, and a failed one leaves the page callback uncalled.
		case 4097:
			if (sr.isFlag()) {
				webView.loadFrameJavaScript("", sr.getData(),
						sr.getJsMethod());
			}
			break;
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

	public class BaseComponents extends AbsComponents {

		@Override
		protected void onInit(Context context, BrowserCore core) {
		}

		@Override
		protected ComponentsResult onExec(String action, String jsMethod,
				JSONArray args) throws Exception {
			L.d("action:" + action + ", callBackMethod:" + jsMethod
					+ ", params:" + args.toString());
			// args[0] selects the list and args[1] is a JSON string. For example, "staffArt" with
			// {"currentPage":"1","pageSize":"10","mask":true,"alias":"A"} becomes
			// queryStaffArt("A", "1", "10", true, jsMethod). A missing key makes jo.get return
			// null and the following call throw out of onExec.
			if ("data".equals(action)) {
				String type = args.getString(0);
				if ("staffArt".equals(type)) {
					// 查询数据
					String data = args.getString(1);
					JsonParser parse = new JsonParser();
					JsonObject jo = parse.parse(data).getAsJsonObject();
					String currentPage = jo.get("currentPage").getAsString();
					String pageSize = jo.get("pageSize").getAsString();
					boolean isShowDialog = jo.get("mask").getAsBoolean();
					String alias = jo.get("alias").getAsString();
					queryStaffArt(alias, currentPage, pageSize, isShowDialog,
							jsMethod);
				} else if ("workerArt".equals(type)) {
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
				if ("artList".equals(type)) {
					// The detail screen opens only when the network is up and the item carries a
					// non-blank linkUrl. Without a network, a toast is shown instead; with a blank
					// or missing link, nothing happens.
					if(NetStateUtil.isNetworkConnected(UnionMemberActivity.this)){
						String data = args.getString(1);
						JsonParser parse = new JsonParser();
						JsonObject jo = parse.parse(data).getAsJsonObject();
						Intent intent = new Intent(
								UnionMemberActivity.this,
								QueryResultDetailActivity.class);
						intent.putExtra("title", "资讯详情");
						intent.putExtra("content", "UnionMemberActivity");
						if (jo.has("linkUrl")) {
							String linkUrl = jo.get("linkUrl").getAsString();
							if (StringUtils.isNotBlank(linkUrl)) {
								intent.putExtra("url", linkUrl);
								startActivity(intent);
							}
						}
					}else{
						BaseToast.showToastNotRepeat(UnionMemberActivity.this,
								"网络未连接，请先连接网络！", 2000);
					}
				}else if("staffArt".equals(type)){
					//职工文苑
					Intent intent = new Intent(UnionMemberActivity.this,QueryResultActivity.class);
					// staffArt and workerArt open the same list page in QueryResultActivity and
					// differ only in the title and content extras.
					intent.putExtra("title", "职工文苑");
					intent.putExtra("url", "file:///android_asset/mobile-page/html/"+"union-list.html");
					intent.putExtra("content", "staffArt");
					startActivity(intent);
				}else if("workerArt".equals(type)){
					Intent intent = new Intent(UnionMemberActivity.this,QueryResultActivity.class);
					intent.putExtra("title", "工人文化宫");
					intent.putExtra("url", "file:///android_asset/mobile-page/html/"+"union-list.html");
					intent.putExtra("content", "workerArt");
					startActivity(intent);
				}
			}
			// Every action returns null, so data reaches the page only later, through
			// loadFrameJavaScript in handleMessage.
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
		// WebView.destroy expects the view to be out of the view tree, so it is removed from
		// llLayout first, and super.onDestroy runs last.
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
