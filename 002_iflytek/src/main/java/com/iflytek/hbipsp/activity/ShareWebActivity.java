/*
 * Shows a detail page in a web view and lets the user pass its link, title and image to a share
 * dialog. onCreate reads the intent extras: a non-blank "type" picks the header text and, for
 * "type_broke", trims a comma-separated image list to its first entry. A non-blank "linkUrl" is
 * loaded in a web view built in code; otherwise that view is hidden but still added to the layout.
 * The share button builds a ShareContent from the shareLink, imgurl and shareTitle fields captured
 * in onCreate. onDestroy detaches and destroys the web view.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.customview.MoreMenuPopupwindow;
import com.iflytek.hbipsp.customview.ShareDialog;
import com.iflytek.hbipsp.customview.SharePopupWindow;
import com.iflytek.hbipsp.domain.ShareContent;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import org.json.JSONArray;

public class ShareWebActivity extends BaseActivity implements View.OnClickListener, Handler.Callback{

	@ViewInject(id = R.id.share_title)
	private TextView title;

	@ViewInject(id = R.id.shareLinearlayout)
	private LinearLayout shareLinearlayout;
	
	@ViewInject(id = R.id.share_btnBack, listenerName = "onClick", methodName = "onClick")
	private LinearLayout share_back;

	@ViewInject(id = R.id.share_layout, listenerName = "onClick", methodName = "onClick")
	private LinearLayout share;

	private Context context = this;

	private SharePopupWindow sharePopupWindow;
	private Handler mHandler;
	/**
	 * Starts as an empty string and is overwritten only when the type extra is non-blank, so a
	 * link-only intent shares no title.
	 */
	private String shareTitle = "";
	private String shareLink = "";
	private MoreMenuPopupwindow moreMenu;
	private String imgurl = "";

	private BaseWebView webView;
	private ShareDialog shareDialog;
	private String	type = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		mHandler = new Handler(this);
		webView = new BaseWebView(this);

		// Title and image extras are read only when a type is given. With a blank type the header
		// keeps its layout text, and both share fields stay empty.
		if(StringUtils.isNotBlank(getIntent().getStringExtra("type"))){
			shareTitle = getIntent().getStringExtra("title");
			imgurl = getIntent().getStringExtra("imgurl");
			type = getIntent().getStringExtra("type");
			if("type_notify".equals(type)){
				title.setText("资讯详情");
			}else if("type_broke".equals(type)){
				title.setText("详情");
				// 只取第一张图片用于分享
				if(StringUtils.isNotBlank(imgurl)){
					// For example, "a.jpg,b.jpg" becomes "a.jpg", while a string with no comma is
					// kept whole.
					imgurl = imgurl.split(",")[0];
				}
			}else if("type_special".equals(type)){
				title.setText("资讯详情");
				
			}
		}
		// Without a link, the web view is hidden rather than left out, so the addView below and
		// the cleanup in onDestroy still apply to it.
		if (StringUtils.isNotBlank(getIntent().getStringExtra("linkUrl"))) {
			shareLink = getIntent().getStringExtra("linkUrl");
			Log.e("淮北详情连接", shareLink);
			// The named JavaScript interface is removed before the page is loaded.
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.loadUrl(shareLink);
		}else {
			webView.setVisibility(View.GONE);
		}
		shareLinearlayout.addView(webView);

		// The bridge is registered after loadUrl was started. Its onExec returns null for every
		// action.
		webView.registerComponents("shareComponents", new shareComponents());

	}

	/**
	 * Bridge component whose onExec ignores its action, callback and parameters and returns null,
	 * and whose onInit does nothing.
	 */
	public class shareComponents extends AbsComponents {

		@Override
		protected ComponentsResult onExec(String action, String callBackMethod,
				JSONArray params) throws Exception {
			return null;
		}

		@Override
		protected void onInit(Context ctx, BrowserCore browserCore) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.share_btnBack:

			finish();

			break;

		// The dialog opens whenever getActiveNetworkInfo returns any network. A null result shows
		// a 2000 ms toast asking the user to connect instead.
		case R.id.share_layout:
			//获取连接管理对象
			ConnectivityManager mConnectivityManager =(ConnectivityManager)
			getSystemService(Context.CONNECTIVITY_SERVICE);
			//获取当前的网络连接信息
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			//判断网络是否连接
			if (mNetworkInfo!=null) {
				// The first ShareContent argument is null. The link, image and title come from the
				// fields set in onCreate.
				ShareContent sharecontent = new ShareContent(null, shareLink,imgurl,
						shareTitle);
				// A new dialog is built on each tap, and it replaces the reference to any earlier
				// one.
				shareDialog = new ShareDialog(ShareWebActivity.this, sharecontent);
				shareDialog.show();

			}else{
				BaseToast.showToastNotRepeat(ShareWebActivity.this, "网络未连接，请先连接网络！", 2000);
			}

			break;
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// The web view is removed from its parent and its children are cleared before destroy, and
		// super.onDestroy runs last.
		if(webView != null){
			if(shareLinearlayout != null){
				shareLinearlayout.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}
}
