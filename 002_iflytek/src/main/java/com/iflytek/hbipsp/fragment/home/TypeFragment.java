/*
 * Hosts the service catalogue as a bundled HTML page in a BaseWebView and links it to native code
 * through a component registered as "ServiceComponents". The page requests data with action "data"
 * and receives all top-level ServiceConfig entries as a JSON array. An "appClick" action parses
 * the tapped entry into a ServiceConfig, which FrameUtil opens, and taps less than a second after
 * the last accepted one are ignored. When visibility changes and HomeActivity holds a pending
 * service key, the key is passed to the page's serviceMove function and then cleared.
 */
package com.iflytek.hbipsp.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseFragment;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.HomeActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.ServiceConfigDao;
import com.iflytek.hbipsp.dao.ServicesDao;
import com.iflytek.hbipsp.domain.AppsInfo;
import com.iflytek.hbipsp.domain.ServiceConfig;
import com.iflytek.hbipsp.domain.ServicesInfo;
import com.iflytek.hbipsp.util.FrameUtil;
import com.iflytek.hbipsp.util.L;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TypeFragment extends BaseFragment   {

	private HomeActivity activity;
	private LinearLayout webLayout;
	private List<AppsInfo> userAppInfoList = new ArrayList<AppsInfo>();
	private List<ServicesInfo> servicesInfosInfoList;
	private boolean isClick = false;
	private int times = 1;

	@ViewInject(id = R.id.type_edit, listenerName = "onClick", methodName = "onClick")
	private TextView type_edit;
	
	private SmartCityApplication tlApplication;
	private FrameUtil frameUtil;
	private BaseWebView webView;
	private ServicesDao servicesDao;
	private ServiceConfigDao serviceConfigDao;

	@Override
	public void onAttach(Activity activity_) {
		super.onAttach(activity_);
		activity = (HomeActivity) activity_;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		tlApplication = (SmartCityApplication) getActivity().getApplication();
		servicesDao = new ServicesDao(getActivity());
		serviceConfigDao = new ServiceConfigDao(getActivity());
		frameUtil = new FrameUtil(getActivity());
		View view = inflater.inflate(R.layout.fragment_type, null);

		webView = new BaseWebView(activity);
		// Removes any interface registered under this name before the page loads.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.loadUrl("file:///android_asset/mobile-page/html/service.html");
		// The page reaches servicesComponents under the name "ServiceComponents"; its onExec
		// handles each call.
		webView.registerComponents("ServiceComponents",
				new servicesComponents());
		webLayout = (LinearLayout) view.findViewById(R.id.type_web_view);
		webLayout.addView(webView);

		servicesInfosInfoList = servicesDao.getServiceList();
		if (servicesInfosInfoList != null && !servicesInfosInfoList.isEmpty()) {
			for (ServicesInfo s : servicesInfosInfoList) {
				// Decodes each service's appInfoList JSON string into an AppsInfo list. A null or
				// empty service list skips the loop.
				s.setApp((List<AppsInfo>) (new Gson()).fromJson(
						s.getAppInfoList(),
						new TypeToken<List<AppsInfo>>() {
						}.getType()));
			}
		}
		return view;
	}

    
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.d("fragmentlog", "typeFragment-->onhiddenchanged");
		// The key is wrapped in quotes so the script gets a string literal, e.g. key abc becomes
		// "abc". Clearing it afterwards makes the jump happen once.
		if (StringUtils.isNotBlank(activity.getmServiceKey())) {
			webView.loadFrameJavaScript("",
					"\"" + activity.getmServiceKey() + "\"", "serviceMove");
			activity.setmServiceKey("");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			// Detaches the web view from its layout before destroying it.
			if (webLayout != null) {
				webLayout.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}
    //判断快速点击事件
	private static long lastClickTime;

	/**
	 * Returns true for a tap 1 to 999 ms after the last accepted one, and only accepted taps move
	 * lastClickTime. Accepted at 10000, a tap at 10600 is rejected with the time kept, then a tap
	 * at 11200 (gap 1200) is accepted.
	 */
	public static boolean isFastDoubleClick() {
		boolean flag;
		long curClickTime = System.currentTimeMillis();
		flag = false;
		long timeD = curClickTime - lastClickTime; 
		Log.w("淮北", String.valueOf(timeD));
		if ((0 < timeD) && (timeD < 1000)) {
			flag = true;
		} else {
			lastClickTime = curClickTime;
		}
		return flag;
	}
	
	public class servicesComponents extends AbsComponents {

		@Override
		protected void onInit(Context context, BrowserCore core) {
		}

		@Override
		protected ComponentsResult onExec(String action,
				String callBackMethodName, JSONArray args) throws Exception {
			L.d("action:" + action + ", callBackMethod:"
					+ callBackMethodName + ", params:" + args.toString());
			if ("data".equals(action)) {
				String type = args.getString(0);
				// Only the "service" type is answered; any other first argument falls through to a
				// null result.
				if ("service".equals(type)) {
					return new ComponentsResult(new JSONArray(
							new Gson().toJson(serviceConfigDao.getALLFatherServiceConfig())));
				}

			}else if ("appClick".equals(action)) {
				Log.e("淮北", "ssssssss");
				if (isFastDoubleClick()) {
					// 走快速点击事件
					Log.e("淮北", "快速点击");
				}else {
					String app = args.getString(0);
					// The first argument is the tapped entry as JSON. When Gson returns null,
					// nothing is opened.
					ServiceConfig appsInfo = new Gson().fromJson(app,
							ServiceConfig.class);
					
					if (appsInfo != null){
						frameUtil.startActivityByServiceConfig(appsInfo);
					}
				}
			}
			return null;
		}
	}

}
