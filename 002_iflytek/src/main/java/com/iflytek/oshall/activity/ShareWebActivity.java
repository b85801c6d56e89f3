/*
 * Shows the web page named by the "url" intent extra inside shareLinearlayout, and puts the
 * "title" extra in the header. The BaseWebView is added to the layout even when no URL is given;
 * in that case nothing is loaded and shareLink stays "". The back button finishes the activity.
 * shareComponents is registered under "shareComponents" and answers every call with null.
 */
package com.iflytek.oshall.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import org.json.JSONArray;

public class ShareWebActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.shareLinearlayout)
	private LinearLayout shareLinearlayout;
	private Context context = this;
	private String mAddrTxt = "";
	private double mPositionX = 114.917347;
	private double mPositionY = 27.817808;

	@ViewInject(id = R.id.share_title)
	private TextView title;

	@ViewInject(id = R.id.share_btnBack, methodName = "onClick", listenerName = "onClick")
	private LinearLayout share_back;

	private BaseWebView webView;

	private String shareTitle = "";

	private String shareLink = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		webView = new BaseWebView(this);
		// A blank or missing title leaves the header with whatever text the layout defines.
		if (StringUtils.isNotBlank(getIntent().getStringExtra("title"))) {

			title.setText(getIntent().getStringExtra("title"));
		}

		if (StringUtils.isNotBlank(getIntent().getStringExtra("url"))) {

			// shareLink keeps the loaded address; it stays "" when the extra is blank or missing.
			shareLink = getIntent().getStringExtra("url");
			// 禁用searchBox，防止恶意注入
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.loadUrl(shareLink);
		}
		shareLinearlayout.addView(webView);
		// Registration happens after loadUrl and addView; the component does nothing and returns
		// null for any action.
		webView.registerComponents("shareComponents", new shareComponents());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_btnBack:
			finish();
			break;

		default:
			break;
		}
	}

	public class shareComponents extends AbsComponents {

		@Override
		protected ComponentsResult onExec(String action, String callBack,
				JSONArray params) throws Exception {
			return null;
		}

		@Override
		protected void onInit(Context ctx, BrowserCore browserCore) {

		}
	}
}
