package com.iflytek.medical.activity;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.b.a.b;
import com.squareup.otto.Subscribe;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.medical.R;
import com.iflytek.medical.base.MedicalBaseActivity;
import com.iflytek.medical.bean.BaseBean;
import com.iflytek.medical.bean.OrderDetailBean;
import com.iflytek.medical.ui.SimpleDialog;
import com.iflytek.medical.utils.Constant;
import com.iflytek.medical.utils.PushMessage;
import com.iflytek.socialservices.lib.base.SoapResult;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 预约详情
 * 
 */
public class AppointDetailActivity extends MedicalBaseActivity implements android.view.View.OnClickListener{

	//推送消息 actionParam['id']
	protected String mPushMessage;

	//预约id
	protected String mId;

	private BridgeWebView mWebView;

	protected AutoLinearLayout mWebViewLayout;

	/**
	 * Runs from onViewChanged, after mWebViewLayout is bound. The web view is built in code and
	 * added to that layout, so the layout must exist first.
	 */
	public void initView() {
		initTitleBar();
		b.c("pushhhh", "mPushMessage=" + mPushMessage);
		mWebView = new BridgeWebView(this);
		mWebView.setLayoutParams(new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.MATCH_PARENT,
				AutoLinearLayout.LayoutParams.MATCH_PARENT));
		WebSettings webSetting = mWebView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		// The page is always loaded fresh and never served from the web cache.
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//使用软件渲染
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mWebView.registerHandler("sendAppoint", new AppointDetailActivity$SendAppointJs(this));
		mWebView.registerHandler("openMapClick", new AppointDetailActivity$OpenMapJs(this));
		mWebView.registerHandler("callClick", new AppointDetailActivity$CallHospitalJs(this));
		mWebView.registerHandler("cancleApoint", new AppointDetailActivity$CancleApointJs(this));
		mWebView.registerHandler("appointAgain", new AppointDetailActivity$ApointAgainJs(this));
		mWebView.loadUrl("file:///android_asset/mobile-page/html/appoint_detail.html");
		mWebView.setWebChromeClient(new WebChromeClient() {
		});
		mWebViewLayout.addView(mWebView);
		
		// A push message overrides any "id" extra because its actionParam "id" replaces mId. Blank
		// or absent push text keeps the extra's value.
		if(StringUtils.isNotBlank(mPushMessage)){
			PushMessage pushMessage = new GsonBuilder().disableHtmlEscaping().create().fromJson(mPushMessage, PushMessage.class);
			if(pushMessage != null){
				mId = (String) pushMessage.getActionParam().get("id");
			}
		}
		b.b("Appointtt", "mId="+mId);
		// This is sent only after mId is settled, so the request carries the push id when there is
		// one.
		requestOrderDetail();
	}

	SimpleDialog mSimpleDialog;

	/**
	 * msgWhat 2 routes the reply to the cancel branch of handlerResponse. The request carries mId,
	 * orderId, platformCode and the current user id.
	 */
	final void cancleAppoint(String orderId, String time, String platformCode){
		BaseBean bean = new OrderDetailBean();
		bean.setWhitchPath(1);
		bean.setMsgWhat(2);
		bean.put("id", mId);
		bean.put("orderId", orderId);
		bean.put("platformCode", platformCode);
		bean.put("userId", mLoginUtils.getUserId());
		request(bean);
	}

	private void initTitleBar() {
		setTitleText(2131099720);
		View leftView = mInflater.inflate(2130968624,
				null);
		leftView.setOnClickListener(this);
		addLeftView(leftView);
	}

	/**
	 * msgWhat 1 routes the reply to the detail branch of handlerResponse. A blank or null mId is
	 * sent as "".
	 */
	private void requestOrderDetail(){
		BaseBean bean = new OrderDetailBean();
		bean.setWhitchPath(0);
		bean.setMsgWhat(1);
		bean.put("id", StringUtils.isBlank(mId) ? "" : mId);
		request(bean);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//titlebar 返回事件
		case R.id.back_layout:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void handlerResponse(Object t, Message msg) {
		super.handlerResponse(t, msg);
		switch (msg.what) {
		//订单详情
		case 1: {
			if(t instanceof OrderDetailBean){
				// Scrolls back to the top each time detail arrives, including the reload that
				// follows a successful cancel.
				mWebView.scrollTo(0, 0);
				OrderDetailBean bean = (OrderDetailBean)t;
				//转为json字符串传给页面
				String data = new Gson().toJson(bean);
				mWebView.callHandler("initOrderDetail", data, null);
			}
		} break;
		//取消预约
		case 2: {
			// Only a true flag reloads the detail and posts the event. On failure the page is left
			// as it is.
			SoapResult result = (SoapResult)msg.obj;
			if(result.isFlag()){
				requestOrderDetail();
				mBasicBus.post(Constant.BUS_EVENT_REFRESH_APPOINT_CANCLE);
			}
		} break;
		default:
			break;
		}
	}
	
	@Subscribe
	public void finishPage(String test){
		// Finishes only on this event string; any other posted string is ignored.
		if(Constant.BUS_EVENT_FINISH_APPOINT_PAGE.equals(test)){
			finish();
		}
	}
	
	@Override
	public void setContentView(int layoutResID) {
		initActionBar();
		setAbContentView(layoutResID);
	}

}
