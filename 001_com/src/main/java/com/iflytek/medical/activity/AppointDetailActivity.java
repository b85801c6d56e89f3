/*
 * Shows one appointment's details in a JavaScript-enabled BridgeWebView that loads a bundled HTML
 * page, and lets the page call back into native code through five named bridge handlers. The
 * appointment id comes from mId or, when a push message is present, from that message's "id"
 * entry. initView resolves the id and requests the order detail, and handlerResponse turns the
 * returned bean into JSON and pushes it into the page through "initOrderDetail". Cancelling runs
 * from the page to CancleApointJs, then a confirmation dialog, then cancleAppoint and a request; a
 * successful reply reloads the detail and posts a refresh event on the bus. initView needs
 * mWebViewLayout set and the id fields filled before it runs.
 */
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
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.ComponentName;
import android.content.Intent;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.medical.ui.CallDialog;
import com.iflytek.medical.utils.LoginUtils;

/**
 * 预约详情
 * 
 */
public class AppointDetailActivity extends MedicalBaseActivity implements android.view.View.OnClickListener{

	//推送消息 actionParam['id']
	protected String mPushMessage;

	//预约id
	protected String mId;

	/**
	 * Built in code rather than inflated from the layout, so initView must add it to
	 * mWebViewLayout itself.
	 */
	private BridgeWebView mWebView;

	/**
	 * Container for the web view; it must be assigned before initView runs, because initView adds
	 * the view to it.
	 */
	protected AutoLinearLayout mWebViewLayout;

	public void initView() {
		initTitleBar();
		b.c("pushhhh", "mPushMessage=" + mPushMessage);
		mWebView = new BridgeWebView(this);
		mWebView.setLayoutParams(new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.MATCH_PARENT,
				AutoLinearLayout.LayoutParams.MATCH_PARENT));
		WebSettings webSetting = mWebView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//使用软件渲染
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Handlers are registered before loadUrl so the page can reach them once it loads. Each
		// name must match what the page's script calls, and each handler holds this activity to
		// reach its methods and fields.
		mWebView.registerHandler("sendAppoint", new SendAppointJs(this));
		mWebView.registerHandler("openMapClick", new OpenMapJs(this));
		mWebView.registerHandler("callClick", new CallHospitalJs(this));
		mWebView.registerHandler("cancleApoint", new CancleApointJs(this));
		mWebView.registerHandler("appointAgain", new ApointAgainJs(this));
		mWebView.loadUrl("file:///android_asset/mobile-page/html/appoint_detail.html");
		mWebView.setWebChromeClient(new WebChromeClient() {
		});
		mWebViewLayout.addView(mWebView);
		
		// A push message, when present, overrides any id already in mId: its actionParam "id"
		// entry replaces mId, while a message that parses to null leaves mId unchanged.
		if(StringUtils.isNotBlank(mPushMessage)){
			PushMessage pushMessage = new GsonBuilder().disableHtmlEscaping().create().fromJson(mPushMessage, PushMessage.class);
			if(pushMessage != null){
				mId = (String) pushMessage.getActionParam().get("id");
			}
		}
		b.b("Appointtt", "mId="+mId);
		// Sent last, after mId is settled; the reply arrives in handlerResponse as case 1.
		requestOrderDetail();
	}

	/**
	 * Created by CancleApointJs on its first call and reused afterwards, so its confirm listener
	 * is set only once.
	 */
	SimpleDialog mSimpleDialog;

	/**
	 * Sends the appointment id from mId together with the order id, platform code and logged-in
	 * user id. Path 1 and message code 2 route the reply to case 2 of handlerResponse.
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
	 * A blank or null mId is sent as an empty string rather than left out. Path 0 and message code
	 * 1 route the reply to case 1 of handlerResponse.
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
			// Results that are not an OrderDetailBean are ignored. The view scrolls to the top
			// before the page gets fresh data, so a reload after cancelling starts at the top.
			if(t instanceof OrderDetailBean){
				mWebView.scrollTo(0, 0);
				OrderDetailBean bean = (OrderDetailBean)t;
				//转为json字符串传给页面
				String data = new Gson().toJson(bean);
				mWebView.callHandler("initOrderDetail", data, null);
			}
		} break;
		//取消预约
		case 2: {
			// On success the detail is fetched again so the page shows the new state, and screens
			// listening on the bus are told to refresh; a failed result changes nothing here.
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
	
	/**
	 * Receives String events from the bus; only the finish-appointment-page event closes this
	 * screen, and all others are ignored.
	 */
	@Subscribe
	public void finishPage(String test){
		if(Constant.BUS_EVENT_FINISH_APPOINT_PAGE.equals(test)){
			finish();
		}
	}
	
	/**
	 * Routes the layout through the base class's initActionBar and setAbContentView instead of the
	 * platform method, so the action bar is set up before the content.
	 */
	@Override
	public void setContentView(int layoutResID) {
		initActionBar();
		setAbContentView(layoutResID);
	}

	/**
	 * Reads the "data" string from the page's JSON and shows it in a toast; malformed JSON or a
	 * missing key is only logged. The callback is not used.
	 */
	static class SendAppointJs
	  implements BridgeHandler
	{
	  final AppointDetailActivity activity;

	  SendAppointJs(AppointDetailActivity activity)
	  {
	    this.activity = activity;
	  }

	  public void handler(String data, CallBackFunction callback)
	  {
	    try
	    {
	      String dataHtml = new JSONObject(data).getString("data");
	      this.activity.showToast("data=" + dataHtml);
	      return;
	    }
	    catch (JSONException e)
	    {
	      e.printStackTrace();
	    }
	  }
	}

	/**
	 * Passes the page's latitude and longitude strings as extras to an explicitly named map
	 * activity in another app package; if either key is missing, nothing starts.
	 */
	static class OpenMapJs
	  implements BridgeHandler
	{
	  final AppointDetailActivity activity;

	  OpenMapJs(AppointDetailActivity activity)
	  {
	    this.activity = activity;
	  }

	  public void handler(String data, CallBackFunction callback)
	  {
	    try
	    {
	      JSONObject object = new JSONObject(data);
	      String latitude = object.getString("latitude");
	      String longitude = object.getString("longitude");
	      ComponentName componentName = new ComponentName("com.iflytek.hbipsp", "com.iflytek.hbipsp.activity.MapActivity");
	      Intent intent = new Intent();
	      intent.setComponent(componentName);
	      intent.putExtra("latitude", latitude);
	      intent.putExtra("longitude", longitude);
	      this.activity.startActivity(intent);
	      return;
	    }
	    catch (JSONException e)
	    {
	      e.printStackTrace();
	    }
	  }
	}

	/**
	 * Shows a "no phone number" toast with duration 2000 when tel is blank; otherwise opens a call
	 * dialog with the name and the number.
	 */
	static class CallHospitalJs
	  implements BridgeHandler
	{
	  final AppointDetailActivity activity;

	  CallHospitalJs(AppointDetailActivity activity)
	  {
	    this.activity = activity;
	  }

	  public void handler(String data, CallBackFunction callback)
	  {
	    try
	    {
	      JSONObject object = new JSONObject(data);
	      String name = object.getString("name");
	      String tel = object.getString("tel");
	      if (StringUtils.isBlank(tel))
	      {
	        BaseToast.showToastNotRepeat(this.activity, "暂无电话号码", 2000);
	        return;
	      }
	      new CallDialog(this.activity, name, tel).show();
	      return;
	    }
	    catch (JSONException e)
	    {
	      e.printStackTrace();
	    }
	  }
	}

	/**
	 * A logged-out user is sent to login with request code 23 and no dialog is shown. Parsed
	 * values are kept in fields because the dialog's confirm listener, set only once, reads them
	 * when tapped, so each tap cancels with the values from the latest call.
	 */
	static class CancleApointJs
	  implements BridgeHandler
	{
	  final AppointDetailActivity activity;
	  // 取消挂号所用到的字段
	  String orderId = "";
	  String platformCode = "";
	  String time = "";

	  CancleApointJs(AppointDetailActivity activity)
	  {
	    this.activity = activity;
	  }

	  public void handler(String data, CallBackFunction callback)
	  {
	    if (!LoginUtils.getsInstance().isLogin())
	    {
	      LoginUtils.getsInstance().gotoLoginForResult(this.activity, 23);
	      return;
	    }
	    try
	    {
	      JSONObject object = new JSONObject(data);
	      this.orderId = object.getString("orderId");
	      String regDate = object.getString("regDate");
	      this.platformCode = object.getString("platformCode");
	      // Keeps the text before the first space of regDate; with no space, split yields one
	      // element and the whole string is used.
	      String[] parts = regDate.split(" ");
	      this.time = parts != null ? parts[0] : regDate;
	    }
	    catch (JSONException e)
	    {
	      // If parsing fails, the fields keep their values from an earlier call (or empty
	      // strings), and the dialog is still shown.
	      b.b("platformCode is null");
	    }
	    finally
	    {
	      // The text "null" for platformCode becomes an empty string before it can reach the
	      // cancel request.
	      if (StringUtils.isEquals(this.platformCode, "null"))
	        this.platformCode = "";
	    }
	    if (this.activity.mSimpleDialog == null)
	    {
	      this.activity.mSimpleDialog = new SimpleDialog(this.activity, this.activity.getString(2131099688));
	      this.activity.mSimpleDialog.setDoListener(new View.OnClickListener()
	      {
	        public void onClick(View view)
	        {
	          activity.cancleAppoint(orderId, time, platformCode);
	        }
	      });
	    }
	    this.activity.mSimpleDialog.show();
	  }
	}

	/**
	 * When docState is "1", opens the doctor page with docId in the "id" extra, which
	 * DoctorDetailActivity_ reads into mId; any other state shows a "not bookable" toast.
	 */
	static class ApointAgainJs
	  implements BridgeHandler
	{
	  final AppointDetailActivity activity;

	  ApointAgainJs(AppointDetailActivity activity)
	  {
	    this.activity = activity;
	  }

	  public void handler(String data, CallBackFunction callback)
	  {
	    try
	    {
	      JSONObject object = new JSONObject(data);
	      String docState = object.getString("docState");
	      if (StringUtils.isEquals(docState, "1"))
	      {
	        String docId = object.getString("docId");
	        Intent intent = new Intent(this.activity, DoctorDetailActivity_.class);
	        intent.putExtra("id", docId);
	        this.activity.startActivity(intent);
	        return;
	      }
	      BaseToast.showToastNotRepeat(this.activity, "该医生暂不支持预约", 2000);
	    }
	    catch (JSONException e)
	    {
	      e.printStackTrace();
	    }
	  }
	}
}
