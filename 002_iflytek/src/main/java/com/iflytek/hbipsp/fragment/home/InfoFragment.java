/*
 * Shows a remote web page in a BaseWebView placed inside the same layout that CommunityFragment
 * inflates. onAttach stores the activity, and onCreateView needs it to reach the application and
 * to build the web view. onDestroy detaches and destroys the view. No bridge component is
 * registered, no location source is started and mVolleyUtil is never assigned.
 */
package com.iflytek.hbipsp.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.iflytek.android.framework.base.BaseFragment;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.component.location.LocationProps;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import org.json.JSONArray;

public class InfoFragment extends BaseFragment implements Handler.Callback{

	/**
	 * Uses CommunityFragment's simple name, so log lines under this tag carry that class name.
	 */
	private static final String TAG = CommunityFragment.class.getSimpleName();
	private Handler mHandler;
	private BaseWebView webView;
	private Activity activity;
	private SmartCityApplication application;
	private LinearLayout webLayout;
	private BDLocation mLocation; 
	private CustomDataStatusView statusView;
	private VolleyUtil mVolleyUtil;

	private Gson gson;
	private String areaCode;
	private boolean jumpControl = true;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		application = (SmartCityApplication) activity.getApplication();
		areaCode = application.getString("community_code");
		// Routes messages to this fragment's handleMessage on the looper of the thread that
		// creates the view.
		mHandler = new Handler(this);	
		View view = inflater.inflate(R.layout.fragment_community, null);
		webView = new BaseWebView(activity);
		// Loads a page over the network rather than a bundled asset, with no bridge removed or
		// registered.
		webView.loadUrl("http://m.dianping.com/huaibei");
		webLayout = (LinearLayout) view.findViewById(R.id.community_web_view);
		webLayout.addView(webView);
		return view;
	}

    private LocationProps mLocProps = null;

	private boolean isNeed = true;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// mVolleyUtil stays null in this class, so this guard is skipped and every message reaches
		// the switch, which matches no what value.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}
		SoapResult result = (SoapResult) msg.obj;
		switch (msg.what) {

		default:
			break;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Detached from the layout and cleared before destroy(), in the same order
		// CommunityFragment uses.
		if (webView != null) {
			if (webLayout != null) {
				webLayout.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}
        super.onDestroy();
	}

	/**
	 * Same empty action handler as in CommunityFragment, and it is not registered with this
	 * fragment's webView.
	 */
	public class recommendComponents extends AbsComponents {

		@Override
		protected void onInit(Context ctx, BrowserCore browserCore) {

		}

		@Override
		protected ComponentsResult onExec(String action, String callBackMethod,
				JSONArray params) throws Exception {
			if (StringUtils.isEquals("data", action)) {


			} else if (StringUtils.isEquals(
					"appClick", action)) {

			}
			return null;
		}

	}
}
