package com.iflytek.hbipsp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.util.NetUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 浏览器界面
 * 
 * @ClassName: MobilePhoneActitivy
 * 
 */
public class MobilePhoneActitivy extends BaseActivity {
	private BaseWebView webViewi;
	private SmartCityApplication application;
	@ViewInject(id = R.id.phone_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout phone_back;
	@ViewInject(id = R.id.recharge_recorder, listenerName = "onClick", methodName = "onClick")
	private TextView recharge_recorder;
	private LinearLayout webLayout;
	private boolean isClick = false;// true表示处理点击事件中，则不重复处理点击事件;false表示可以处理点击事件;
	private String phone = "";
	private LayoutInflater mInflater;
	private int MOBILEPHONE = 22222;// 手机
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobilephone);
		application = (SmartCityApplication) getApplication();
		mInflater = LayoutInflater.from(this);
		phone = application.getString("userPhone");
		webViewi = new BaseWebView(this);
		webViewi.removeJavascriptInterface("searchBoxJavaBridge_");

		// The setting that points the app at its server (portal.ip) gives the top-up page's host too.
		String portal = System.getProperty("portal.ip");
		webViewi.loadUrl(portal == null ? "http://203.0.113.10:8800/ipsp-web/phone/html/phone-recharge.html"
				: portal.replace("mserver/rest/ms/", "ipsp-web/phone/html/phone-recharge.html"));
		webViewi.registerComponents("PhoneComponents", new phoneComponents());
		webLayout = (LinearLayout) findViewById(R.id.phone_web_view);
		webLayout.addView(webViewi);

	}

	class PhoneInfo {
		String name;
		String phone;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.phone_back:
			if (webViewi.canGoBack()) {
				webViewi.goBack();
			} else {
				onReturn();
			}
			break;
		case R.id.recharge_recorder:
			Intent intent = new Intent(this, MobileChargeRecorderActitivy.class);
			startActivity(intent);

			break;
		default:
			break;
		}
	}

	private synchronized void setIsClick(boolean flag) {
		this.isClick = flag;
	}

	private synchronized boolean getIsClick() {
		return this.isClick;
	}

	@Override
	public void onResume() {
		super.onResume();
		setIsClick(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onReturn();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onReturn() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK
				&& MOBILEPHONE == requestCode) {
			Uri contactData = data.getData();
			@SuppressWarnings("deprecation")
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			cursor.moveToFirst();
			//调用获取手机号码方法
			List<PhoneInfo> phones = getContactPhone(cursor);
			if (phones.size() > 0) {
				if (phones.size() == 1) {
					PhoneInfo phoneInfo=new PhoneInfo();
                    String name = phones.get(0).name;
                    String phone = phones.get(0).phone;
					phoneInfo.name=name;
					phoneInfo.phone=phone;
					if (phone != null) {
						phone = phone.replace("+86", "").replaceAll(" ", "").replaceAll("-", "");
						phoneInfo.phone = phone;
						webViewi.loadFrameJavaScript("", new Gson().toJson(phoneInfo), "phonefresh");
					}
				} else if (phones.size() >= 2) {
					final AlertDialog adlg = new AlertDialog.Builder(this)
							.create();
					adlg.show();
					adlg.getWindow().setBackgroundDrawableResource(
							R.color.transparent);
					LinearLayout ll = (LinearLayout) mInflater.inflate(
							R.layout.phone_select, null);
					for (int i = 0; i < phones.size(); i++) {
						View v = mInflater.inflate(R.layout.phone_item, null);
						TextView name = (TextView) v.findViewById(R.id.name);
					    PhoneInfo info = phones.get(i);
						v.setTag(info);
						v.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								adlg.dismiss();
								PhoneInfo tagInfo = (PhoneInfo) v.getTag();
                                String phone = tagInfo.phone;
                                String contact = tagInfo.name;
								if (phone != null) {
									phone = phone.replace("+86", "").replaceAll(
											" ", "").replaceAll("-", "");
									tagInfo.phone = phone;
									webViewi.loadFrameJavaScript("", new Gson().toJson(tagInfo), "phonefresh");
								}
							}
						});
						name.setText(info.phone.replace("+86", "") + " ("
								+ info.name + ")");
						ll.addView(v);
					}
					adlg.setContentView(ll);
				}
			}
		}

	}

	private List<PhoneInfo> getContactPhone(Cursor cursor) {
		int phoneCount = cursor
				.getInt(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
		List<PhoneInfo> contactPhone = new ArrayList<PhoneInfo>();
		if (phoneCount > 0) {
			// 获取联系人ID
			String contactId = cursor
					.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

			Cursor phone = getContentResolver()
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ "=" + contactId, null, null);
			try {
			if (phone.moveToFirst()) {
				for (; !phone.isAfterLast(); phone.moveToNext()) {
					int index = 0;
					//获取联系人姓名
					String contact = "";
						 index = cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
						 contact = cursor.getString(index);

					index = phone
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					String phoneNumber = phone.getString(index);
					index = phone
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
					int phoneType = phone.getInt(index);
					//存本地对象
					PhoneInfo info = new PhoneInfo();
					info.name = contact;
					info.phone = phoneNumber;
					contactPhone.add(info);
				}
			}
			} finally {
				if (!phone.isClosed()) {
					phone.close();
				}
			}
		}
		return contactPhone;
	}

	public class phoneComponents extends AbsComponents {

		@Override
		protected ComponentsResult onExec(String method, String callback,
				JSONArray params) throws Exception {
			if ("data".equals(method)) {
				return new ComponentsResult("OK", phone + ";"+application.getString("userId"));
			} else if ("phoneClick".equals(method)) {
				Intent mobileIntent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(mobileIntent, MOBILEPHONE);
			} else if ("internet".equals(method)) {
				if (NetUtil.isNetworkAvailable(MobilePhoneActitivy.this)) {
					return new ComponentsResult("OK", "true");
				} else {
					BaseToast.showToastNotRepeat(MobilePhoneActitivy.this,
							"请先连接网络", 2000);
				}
			} else if ("noserver".equals(method)) {
				BaseToast.showToastNotRepeat(MobilePhoneActitivy.this, "服务连接错误",
						2000);
			} else if ("show".equals(method)) {
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(MobilePhoneActitivy.this,
							"加载中...");
				}
				loadingDialog.show();
			} else if ("hide".equals(method)) {
				if (loadingDialog != null && loadingDialog.isShow()) {
					loadingDialog.dismiss();
				}
			}



			return null;
		}

		@Override
		protected void onInit(Context context, BrowserCore browserCore) {
		}

	}

}
