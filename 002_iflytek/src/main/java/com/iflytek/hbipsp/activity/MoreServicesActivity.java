/*
 * Shows a service-layout page from the app's assets in a BaseWebView and lets its script read and
 * change per-user service settings through a component registered as "ServiceComponents". The page
 * fetches the current user's design service list as a JSON array, and click or delete operations
 * save a ServiceConfig parsed from the page with its home flag set. Both the header back button
 * and the hardware back key finish with RESULT_OK.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.ServiceConfigDao;
import com.iflytek.hbipsp.dao.ServicesDao;
import com.iflytek.hbipsp.domain.AppsInfo;
import com.iflytek.hbipsp.domain.ServiceConfig;
import com.iflytek.hbipsp.domain.ServicesInfo;
import com.iflytek.hbipsp.util.FrameUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MoreServicesActivity extends BaseActivity{

	// 应用相关
	
	private SmartCityApplication tlApplication;

	private FrameUtil frameUtil;

	private ServicesDao servicesDao;

	private ServiceConfigDao serviceConfigDao;

	private List<ServicesInfo> servicesInfosInfoList;

	@ViewInject(id = R.id.services_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout services_back;

	@ViewInject(id = R.id.services_edit, listenerName = "onClick", methodName = "onClick")
	private TextView services_edit;

    
	/**
	 * Reset to false on every resume and read or written only through the synchronized accessors
	 * below.
	 */
	private boolean isClick = false;

	private int times = 1;
	
	private BaseWebView webViewi;
	private LinearLayout webLayout;
	
	private List<AppsInfo> userAppInfoList = new ArrayList<AppsInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreservices);
		tlApplication = (SmartCityApplication) this.getApplication();
		servicesDao = new ServicesDao(this);
		serviceConfigDao = new ServiceConfigDao(this);
		frameUtil = new FrameUtil(this);

		webViewi = new BaseWebView(this);
		// Removes the JavaScript interface of that name, which some older Android WebView builds
		// add by themselves, before the page is loaded.
		webViewi.removeJavascriptInterface("searchBoxJavaBridge_");
		webViewi.loadUrl("file:///android_asset/mobile-page/html/service-design.html");
		webViewi.registerComponents("ServiceComponents",new servicesComponents());
		webLayout = (LinearLayout) findViewById(R.id.more_services_web_view);
		webLayout.addView(webViewi);

	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.services_back: // 返回
				onReturn();
				break;
	    	default:
	    		break;
    	}
	}

	private synchronized void setIsClick(boolean flag) {
		isClick = flag;
	}

	private synchronized boolean getIsClick() {
		return isClick;
	}

	@Override
	public void onResume() {
		super.onResume();
		setIsClick(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
		boolean status = false;
		// The back key is consumed here, so the default handling does not run as well and the same
		// RESULT_OK path as the header button is used.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onReturn();
			status = true;
		} else {
			status = super.onKeyDown(keyCode,event);
		}
		return status;
	}

	private void onReturn() {
		setResult(RESULT_OK);
		this.finish();
	}

	/**
	 * Receives calls made from the page's script, identified by an action string and a JSONArray
	 * of arguments.
	 */
	public class servicesComponents extends AbsComponents {

		@Override
		protected void onInit(Context ctx, BrowserCore browserCore) {

		}

		@Override
		protected ComponentsResult onExec(String action, String callBackMethod, JSONArray params)
				throws Exception {
			// Only the "data" action with "service" as its first argument returns anything. It
			// returns the current user's design service configs, serialized by Gson into a
			// JSONArray.
			if("data".equals(action)){
				String type = params.getString(0);
				if("service".equals(type)){
					String userId = tlApplication.getString("userId");
					List<ServiceConfig> list = serviceConfigDao.getDesignServiceConfig(userId);
					return new ComponentsResult(new JSONArray(new Gson().toJson(list)));
				}
			}else if("operationClick".equals(action)){
				String userId = tlApplication.getString("userId");
				String sonjson = params.getString(0);
				ServiceConfig son = null;
				// The first argument is a ServiceConfig as JSON, and the second becomes its isHome
				// value before the config is saved or updated.
				son = new Gson().fromJson(sonjson,ServiceConfig.class);
				son.setIsHome(params.getString(1));
				serviceConfigDao.saveOrUpdateServiceConfig(son);
			}else if("operationDelete".equals(action)){
				String userId = tlApplication.getString("userId");
				String sonjson = params.getString(0);
				ServiceConfig son = null;
				son = new Gson().fromJson(sonjson,ServiceConfig.class);
				son.setIsHome(params.getString(1));
				serviceConfigDao.saveOrUpdateServiceConfig(son);
			}
			// Reached by both operations and by any unknown action or type, so those calls get a
			// null result.
			return null;
		}

	}
}
