/*
 * Shows the user's "broke" list inside a web page loaded from the app's assets and links that page
 * to native code. The page calls the registered component: a "data" action starts a paged network
 * request, and an "appClick" action opens a share screen. VolleyUtil and the activity share one
 * Handler, so replies come back to handleMessage, which hands the data to the page's callback or
 * shows an error view. The my_broken button checks the stored account's authority before it opens
 * the report screen. A RESULT_OK return from that screen makes the page refresh its list.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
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

public class MyNewsActivity extends BaseActivity implements Handler.Callback{

	private Context context = this;
	@ViewInject(id = R.id.my_news_back, methodName = "onClick", listenerName = "onClick")
	private LinearLayout back;
	@ViewInject(id = R.id.my_broken, methodName = "onClick", listenerName = "onClick")
	private TextView my_broken;
	private LinearLayout webLayout;
	private BaseWebView webView;
	/**
	 * Request code for MyReportActivity, matched again in onActivityResult.
	 */
	private static final int MY_BROKEREFRESH = 99998;
	@ViewInject(id = R.id.web_rl)
	private RelativeLayout webRl;
	private Handler mHandler;//volley
	private VolleyUtil mVolleyUtil;//volley
	private SmartCityApplication application;
	private CustomDataStatusView statusView;
	private AccountDao accountDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynews);
		application = (SmartCityApplication) getApplication();
		// The activity is its own callback, so every message VolleyUtil posts to this handler
		// arrives in handleMessage.
		mHandler = new Handler(this);
		// The handler must exist before this line, because VolleyUtil is built around it.
		mVolleyUtil = new VolleyUtil(this,mHandler);
		accountDao = new AccountDao(context);

		webView = new BaseWebView(this);
		// Drops the JavaScript interface registered under this name so page scripts cannot call
		// it.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.loadUrl("file:///android_asset/mobile-page/html/broke.html");
		// Page calls addressed to "BrokeComponents" reach myNewsComponents.onExec.
		webView.registerComponents("BrokeComponents", new myNewsComponents());
		webLayout = (LinearLayout) findViewById(R.id.my_news_web_view);
		webLayout.addView(webView);

		statusView = (CustomDataStatusView) findViewById(R.id.cdsv_data);
		// The status view is only shown after a failed load, so tapping it reloads the page, which
		// asks for data again.
		statusView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.loadUrl("file:///android_asset/mobile-page/html/broke.html");
			}
		});
	}

	public void onClick(View view){
		switch (view.getId()) {
		case R.id.my_news_back:
			MyNewsActivity.this.finish();
			break;
		case R.id.my_broken:
			Account account = accountDao.getAccountByUserId(application.getString("userId"));
			// Three branches: "2" opens the report screen for a result, "1" only shows a waiting
			// toast, and any other value (null included) opens the certification screen.
			String isAuthority = account.getIsAuthority();
			if("2".equals(isAuthority)){
				Intent intent = new Intent(this,MyReportActivity.class);
				startActivityForResult(intent, MY_BROKEREFRESH);
			}else if("1".equals(isAuthority)){
				BaseToast.showToastNotRepeat(this, "您的账号正在实名认证中,请耐心等待", 2000);
			}else{
				Intent intent = new Intent(this,CertifyConfirmActivity.class);
				startActivity(intent);
				BaseToast.showToastNotRepeat(this, "请先实名认证", 2000);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Bridge object that receives the page's action calls along with the name of the JavaScript
	 * callback.
	 */
	public class myNewsComponents extends AbsComponents{

		@Override
		protected ComponentsResult onExec(String action, String callBackMethod, JSONArray params) throws Exception {
			if (StringUtils.isEquals("data", action)) {
				// Page number and page size come in as strings at indexes 0 and 1 and are passed
				// on unchanged; a missing index makes getString throw.
				String currentPage = params.getString(0);
				String pageSize = params.getString(1);
				params.getString(2);
				getMyBrokeFromWeb(callBackMethod, currentPage, pageSize);
			} else if (StringUtils.isEquals("appClick", action)) {
				// For "appClick", indexes 0 to 2 hold title, image URL and link URL, which are
				// forwarded with type "type_broke".
				String title = params.getString(0);
				String imgurl = params.getString(1);
				String linkUrl = params.getString(2);
				Intent intent = new Intent(MyNewsActivity.this,ShareWebActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("imgurl", imgurl);
				intent.putExtra("linkUrl", linkUrl);
				intent.putExtra("type", "type_broke");
				startActivity(intent);
			}
			return null;
		}

		@Override
		protected void onInit(Context ctx, BrowserCore brCore) {
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		// A message whose what matches the cancel marker is dropped and the marker is reset to -1,
		// so a cancelled reply never touches the views.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == message.what) {
			// 取消请求
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}
		SoapResult result = (SoapResult) message.obj;
		switch (message.what) {
		// 37016 is the what value passed to mVolleyUtil.init in getMyBrokeFromWeb.
		case 37016:
			if (result.isFlag()) {
				webRl.setVisibility(View.VISIBLE);
				statusView.setVisibility(View.GONE);
				// On success the data goes to the page function named by the result's js method,
				// which is the callback name the page supplied.
				webView.loadFrameJavaScript("",result.getData(),result.getJsMethod());
			} else {
				statusView.setVisibility(View.VISIBLE);
				webRl.setVisibility(View.GONE);
				// Error code "100004" shows the no-network text and image; any other failure shows
				// the generic error.
				if ("100004".equals(result.getErrorCode())) {
					statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
					statusView.setImageViewResource(R.drawable.no_network);
				} else {
					statusView.setTextViewText("出错了");
					statusView.setImageViewResource(R.drawable.search_data_error);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// 在activity摧毁的时候，取消volley请求
		if (mVolleyUtil != null) {
			// Pending requests are dismissed first, so no reply arrives after the web view is
			// destroyed.
			mVolleyUtil.dismiss();
		}
		if (webView != null) {
			if (webLayout != null) {
				// The web view is detached from its parent before it is destroyed.
				webLayout.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * 发出获取爆料信息的网络请求
	 *
	 * @param jsMethod
	 *            方法名
	 * @param activityPageIndex
	 *            第几页
	 * @param activityPageSize
	 *            每页条数
	 */
	private void getMyBrokeFromWeb(String jsMethod, String activityPageIndex,
								   String activityPageSize) {
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		// An unset userId is sent as an empty string.
		activityDadataMap.put("currentUserId", application.getString("userId",""));
		activityDadataMap.put("currentPageNo", activityPageIndex);
		activityDadataMap.put("pageSize", activityPageSize);
		activityDadataMap.put("appCode", "IPSPXY");
		activityDadataMap.put("menuAlias", "COMMU_BROKE");
		activityDadataMap.put("type", "");
		activityDadataMap.put("title", "");
		activityDadataMap.put("dateFormatter", "yyyyMMddHH24MISS");
		Map<String, String> postDataMap = new HashMap<String, String>();
		// The query is nested as a JSON string; for example page "1" and size "10" give an object
		// with "currentPageNo":"1" and "pageSize":"10" under "queryCondition".
		postDataMap.put("queryCondition",
				new Gson().toJson(activityDadataMap));
		// 得到一个具体的请求参数map
		Map<String, String> myMap = CommUtil.requestData(false,
				"819a20794fbd4439b12deb2363b3cbf6", postDataMap,
				getApplicationContext());
		// The what value 37016 routes the reply to handleMessage. jsMethod travels with the
		// request so the reply can name the page callback.
		mVolleyUtil.init("", myMap, 37016, 1, true, true,"加载中...",jsMethod);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultIntent){


		// Only an OK result from the report screen triggers the refresh, which calls the page's
		// brokeRefresh function.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case MY_BROKEREFRESH:
				webView.loadUrl("javascript: brokeRefresh()");
				break;
			default:
				break;
			}
		}
	}
}
