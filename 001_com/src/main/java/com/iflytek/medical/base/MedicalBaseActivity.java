/*
 * Base for the medical pages. On creation it builds the image loader options, binds the login
 * helper to the application, stores any account passed as the user_info extra and registers on the
 * event bus. request stores each bean under its message code and sends it through VolleyUtil with
 * mHandler as the callback. The handler finds the bean by msg.what, converts the host SoapResult
 * into the library one, parses successful data into the bean's class type and passes it to
 * handlerResponse. Two beans with the same message code share one slot, so the later bean is used
 * for both replies.
 */
package com.iflytek.medical.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.base.Account;
import com.iflytek.hbipsp.base.BaseActivity;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.medical.R;
import com.iflytek.medical.bean.BaseBean;
import com.iflytek.medical.utils.LoginUtils;
import com.iflytek.socialservices.lib.base.SoapResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件描述：医疗页面的基类。标题栏同主应用 BaseActivity（initActionBar、setAbContentView、addLeftView），
 * 页面在事件总线上注册（@Subscribe），请求经主应用的 CommUtil.requestData + VolleyUtil 发出，
 * 结果按 BaseBean 的类型解析后交给 handlerResponse(解析结果, msg)，msg.obj 为 SoapResult。
 */
public class MedicalBaseActivity extends BaseActivity {

	protected ImageLoader mImageLoader;

	protected DisplayImageOptions mOption;

	protected LoginUtils mLoginUtils;

	/** 请求中的实体，按消息码 **/
	private Map<Integer, BaseBean> mRequestBeans = new HashMap<Integer, BaseBean>();

	/**
	 * Bound to the main looper, so toasts and handlerResponse run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			com.iflytek.hbipsp.util.SoapResult sr = (com.iflytek.hbipsp.util.SoapResult) msg.obj;
			SoapResult result = new SoapResult();
			result.setFlag(sr.isFlag());
			result.setData(sr.getData());
			result.setErrorCode(sr.getErrorCode());
			result.setErrorName(sr.getErrorName());
			result.setJsMethod(sr.getJsMethod());
			msg.obj = result;
			// Relies on request having stored a bean for this code; the bean supplies the target
			// type, the fields to filter and whether failures are toasted.
			BaseBean bean = mRequestBeans.get(msg.what);
			Object data = null;
			if (result.isFlag()) {
				try {
					// A parse failure is only logged and data stays null, so handlerResponse gets
					// null just as for a failed request.
					data = BaseBean.getBean(bean.getClassType(), result.getData(), bean.getFilterFields());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (bean.showToast && !"暂无数据".equals(result.getErrorName())) {
				showToast(result.getErrorName());
			}
			// Called on success and failure alike; msg.obj now holds the converted SoapResult.
			handlerResponse(data, msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImageLoader = ImageLoader.getInstance();
		mOption = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.me_unhead).showImageOnFail(R.drawable.me_unhead)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		mLoginUtils = LoginUtils.getsInstance();
		mLoginUtils.init(this);
		// 主应用打开插件页面时以 "user_info" 传入当前账户
		saveAccount(getIntent().getStringExtra("user_info"));
		// Registered after setup and unregistered in onDestroy before super, which ties the bus
		// registration to the activity's lifetime.
		mBasicBus.register(this);
	}

	@Override
	protected void onDestroy() {
		mBasicBus.unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful login that was started with REQUEST_LOGIN and returned data updates
		// the account.
		if (resultCode == Activity.RESULT_OK && requestCode == MedicalHealthApp.REQUEST_LOGIN && data != null) {
			saveAccount(data.getStringExtra("user_info"));
		}
	}

	private void saveAccount(String info) {
		// A blank or missing value leaves the current account untouched.
		if (StringUtils.isNotBlank(info)) {
			// Replaces the static account that the whole medical module reads.
			MedicalHealthApp.sAccount = new Gson().fromJson(info, Account.class);
		}
	}

	/**
	 * AndroidAnnotations 生成的页面（XxxActivity_）以本页面作为 HasViews，按 id 取视图
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	public void setTitleText(int resId) {
		TextView title = new TextView(this);
		title.setText(resId);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// Clears the title area first, so repeated calls still show a single title.
		titleTextLayout.removeAllViews();
		titleTextLayout.addView(title);
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void request(BaseBean bean) {
		// Stored before sending, so the handler can find the bean when the reply arrives.
		mRequestBeans.put(bean.getMsgWhat(), bean);
		Map<String, String> params = CommUtil.requestData(false, bean.getPath(), bean.getParams(), this);
		new VolleyUtil(this, "", params, mHandler, bean.getMsgWhat(), bean.getRequestMethod(),
				bean.isShowDialog(), bean.getmContentTip()).sendRequest();
	}
}
