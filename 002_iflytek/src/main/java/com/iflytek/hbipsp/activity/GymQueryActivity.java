/*
 * Hosts a local HTML page for searching gyms by name and relays its requests to the server. The
 * page is loaded into a BaseWebView that is added at runtime, and it calls into the registered
 * BaseComponents bridge. A "data"/"gymName" call sends a fuzzy name query through VolleyUtil,
 * carrying the page's callback name. handleMessage then passes the server data back to that
 * JavaScript callback. A "click"/"gymQuery" call opens QueryResultActivity with the results page.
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
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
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

public class GymQueryActivity extends BaseActivity implements Handler.Callback{
	
	@ViewInject(id = R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(id = R.id.ll_back,listenerName="onClick",methodName="onClick")
	private LinearLayout llBack;
	@ViewInject(id = R.id.ll_web_layout)
	private LinearLayout llLayout;
	
	private BaseWebView webView;
	private VolleyUtil mVolleyUtil;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		mHandler=new Handler(this);
		mVolleyUtil=new VolleyUtil(this, mHandler);
		tvTitle.setText("体育馆查询");

		// The web view is created in code and added to llLayout, which is why onDestroy removes it
		// from that container before destroying it.
		webView = new BaseWebView(this);
		webView.getSettings().setSupportZoom(false); // 不支持缩放
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL); // 标准字体大小

		webView.loadUrl("file:///android_asset/mobile-page/services/gym-search.html");
		// Links a BaseComponents instance to the web view under that name, so calls from the page
		// land in onExec.
		webView.registerComponents("BaseComponents", new BaseComponents());
		llLayout.addView(webView);
	}
	
	private void queryGymName(String key,String jsMethod) {
		Map<String, String> dataMap = new HashMap<>();
		// The search key goes under CDMC, and Gson turns the map into JSON sent as the single
		// "params" entry. For key "A", params is {"CDMC":"A"}.
		dataMap.put("CDMC", key);
		Map<String, String> param = new HashMap<String, String>();
		param.put("params", new Gson().toJson(dataMap));
		Map<String, String> map = CommUtil.requestData(false, "fb68e798823c4128abeb68e662926cf6", param,
				getApplicationContext());
		// The JavaScript callback name is passed along, so the reply carries it back as
		// result.getJsMethod().
		mVolleyUtil.init("", map, 12368, 1, false, false, "正在查询，请稍后...",jsMethod);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}
		SoapResult result = (SoapResult) msg.obj;
		switch (msg.what) {
		case 12368:     //体育馆名称模糊查询
			// webView is checked because onDestroy sets it to null, so a reply arriving after that
			// is dropped. A failed query sends nothing back to the page.
			if (result.isFlag() && webView != null) {
				webView.loadFrameJavaScript("", result.getData(), result.getJsMethod());
			}
			break;
		default:
			break;
		}
		return false;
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
		if (mVolleyUtil != null) {
			mVolleyUtil.dismiss();
		}
		if (webView != null) {
			if (llLayout != null) {
				// The view is detached before it is destroyed, and the field is then nulled so
				// that handleMessage skips it.
				llLayout.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
	
public class BaseComponents extends AbsComponents {
		
		@Override
		protected ComponentsResult onExec(final String action, final String callBackMethod, final JSONArray params) throws Exception {
			// params must hold the type at index 0 and, for both handled cases, a string at index
			// 1. Unknown actions or types do nothing.
			L.d("action:"+action+", callBackMethod:"+callBackMethod+", params:"+params.toString());
			
			if ("data".equals(action)) {
				String type = params.getString(0);
				if("gymName".equals(type)){
					String key=params.getString(1);
					queryGymName(key, callBackMethod);
				}
			} else if ("click".equals(action)) {
				String type = params.getString(0);
				if("gymQuery".equals(type)){
					// The results screen opens only when a network is connected, and it receives
					// the page's second parameter as "content". Otherwise a toast asks the user to
					// connect.
					if(NetStateUtil.isNetworkConnected(GymQueryActivity.this)){
						Intent intent  = new Intent(GymQueryActivity.this,QueryResultActivity.class);
						intent.putExtra("url", "file:///android_asset/mobile-page/services/gym-results.html");
						intent.putExtra("content", params.getString(1));
						intent.putExtra("title", "体育馆查询");
						startActivity(intent);
					}else{
						BaseToast.showToastNotRepeat(GymQueryActivity.this, "网络未连接，请先连接网络！", 2000);
					}
				}
			}
			// Returns null for every action; query results reach the page later through
			// handleMessage.
			return null;
		}
		@Override
		protected void onInit(Context ctx, BrowserCore core) {
		}
	}

}
