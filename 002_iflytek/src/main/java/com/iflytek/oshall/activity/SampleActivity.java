/*
 * Hosts a bundled HTML home page in a BaseWebView placed inside webLayout, and serves the page
 * through the bridge registered as "HomeComponents". When the page sends the action "data",
 * getArea builds a dictionary request with CommUtil and hands it to mVolleyUtil, which was built
 * with mHandler. handleMessage then reacts by message code: 40960 shows either the web layout or
 * the status view, while 40961 and 12293 push returned data into the page through
 * loadFrameJavaScript. Tapping the status view reloads the page. onDestroy dismisses mVolleyUtil
 * before detaching and destroying the web view.
 */
package com.iflytek.oshall.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.SysCode;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 首页
 * 
 */
public class SampleActivity extends BaseActivity implements  Handler.Callback {

	private static final String TAG = SampleActivity.class.getSimpleName();
	/**
	 * Holds this same activity as a Context; initViews sets it before any use.
	 */
	private Context activity;
	private SmartCityApplication application;
	/**
	 * The annotation names onClick as the click handler, and its R.id.back case finishes the
	 * activity.
	 */
	@ViewInject(id = R.id.back, methodName = "onClick", listenerName = "onClick")
	private LinearLayout mBackLL;
	@ViewInject(id = R.id.tv_title)
	private TextView mTitleTV;
	@ViewInject(id = R.id.detail_webview_layout)
	private LinearLayout webLayout;
	/**
	 * Created in code rather than injected, so it stays null until initViews runs; onDestroy
	 * checks for that.
	 */
	private BaseWebView webView;

	private VolleyUtil mVolleyUtil;
	private boolean isClick = false;
	@ViewInject(id = R.id.cdsv_data)
	private CustomDataStatusView statusView;
	/**
	 * Built as Handler(this) during onCreate, so it is bound to the main thread's looper and
	 * delivers to handleMessage.
	 */
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sample_html);
		initViews();
	}

	private void initViews() {
		this.activity = this;
		application = (SmartCityApplication) activity.getApplicationContext();
		// The handler must exist before VolleyUtil, because VolleyUtil receives it in its
		// constructor.
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(activity, mHandler);
		webView = new BaseWebView(activity);

		// 禁用searchBox，防止恶意注入
		webView.removeJavascriptInterface("searchBoxJavaBridge_");

		webView.loadUrl("file:///android_asset/mobile-page/html/home.html");
		// The page reaches homeComponents under the name "HomeComponents"; its "data" action is
		// what triggers getArea.
		webView.registerComponents("HomeComponents", new homeComponents());
		webLayout.addView(webView);

		// Retry path: hides the error view, shows the web container again and reloads the home
		// page from scratch.
		statusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				statusView.setVisibility(View.GONE);
				webLayout.setVisibility(View.VISIBLE);
				webView.removeJavascriptInterface("searchBoxJavaBridge_");
				webView.loadUrl("file:///android_asset/mobile-page/html/home.html");
			}
		});
	}

	/**
	 * 城市列表
	 */
	private void getArea() {
		// Empty parameter map, so the request carries only what CommUtil.requestData adds for
		// GET_DICTIONARY.
		Map<String, String> dataMap = new HashMap<String, String>();
		Map<String, String> map = CommUtil.requestData(false,
				SysCode.REQUEST_CODE.GET_DICTIONARY, dataMap, getApplicationContext());
		// 40960 is the code matched by the first case in handleMessage, which switches between the
		// web layout and the status view.
		mVolleyUtil.init("", map, 40960, 1,
				false, false, "");
	}

	/**
	 * 事项列表
	 */
	private void getTransAll() {

		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("busiCode", "0101");
		dataMap.put("dirtype", "1");
		dataMap.put("busitype", "20");
		Map<String, String> map = CommUtil.requestData(false,
				"YOUR_APP_KEY", dataMap, getApplicationContext());
		mVolleyUtil.init("", map, 40961, 1,
				false, false, "");

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 对已取消的请求做业务过滤
		if (mVolleyUtil != null
				&& mVolleyUtil.getmCancelWhat() == msg.what) {
			// Resetting to -1 means only one message with the cancelled code is dropped; later
			// messages with the same code are processed.
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}
		// Every message that gets past the cancel filter is treated as carrying a SoapResult in
		// obj.
		SoapResult result = ((SoapResult) msg.obj);
		switch (msg.what) {

	    case 40960:
			if (result.isFlag()) {
				webLayout.setVisibility(View.VISIBLE);
				statusView.setVisibility(View.GONE);
			} else {
				statusView.setVisibility(View.VISIBLE);
				webLayout.setVisibility(View.GONE);
				// Error code "100004" selects the no-network text and image; any other failure
				// shows the generic error text and image.
				if("100004".equals(result.getErrorCode())){
					statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
					statusView.setImageViewResource(R.drawable.no_network);
				}else{
					statusView.setTextViewText("出错了");
					statusView.setImageViewResource(R.drawable.search_data_error);
				}

			}
			break;

		case 40961:
			if (result.isFlag()) {
				// Passes the result data to the page, using the JavaScript method name that the
				// result carries.
				webView.loadFrameJavaScript("", result.getData(),
						result.getJsMethod());
			}
			break;

		case 12293:
			if (result.isFlag()) {
				Log.d("smartzone:", "首页 轮播图" + result.getData());
				webView.loadFrameJavaScript("", result.getData(),
						result.getJsMethod());
			}
			break;

		}

		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		setIsClick(false);
	}

	private synchronized void setIsClick(boolean isClick) {
		this.isClick = isClick;
	}

	private synchronized boolean getIsClick() {
		return isClick;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (mVolleyUtil != null) {
			// Dismissed before the web view is torn down, so pending request UI is cleared first.
			mVolleyUtil.dismiss();
		}
		if (webView != null) {

			// The view is detached from its parent before destroy() so the destroyed WebView no
			// longer sits in the layout.
			if (webLayout != null)
				webLayout.removeView(webView);

			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * 首页组件类
	 * 
	 * 
	 */
	public class homeComponents extends AbsComponents {

		@Override
		protected ComponentsResult onExec(String action, String callBack,
				JSONArray params) throws Exception {
			// "data" loads the city list; "appClick" and any other action do nothing. Every call
			// returns null.
			if ("data".equals(action)) {
				getArea();
			} else if ("appClick".equals(action)) {

			}
			return null;
		}

		@Override
		protected void onInit(Context ctx, BrowserCore browserCore) {
		}
	}
}
