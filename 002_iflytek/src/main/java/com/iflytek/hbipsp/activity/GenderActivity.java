/*
 * Lets the user pick male or female and saves the choice to the server and to the local account
 * record. onCreate reads the current value from the "gender" intent extra. onClick keeps the sex
 * field and the two selection images in step. The confirm button sends sex through VolleyUtil with
 * message code 4097. The reply comes back to handleMessage on the same Handler. There it updates
 * the stored Account, returns RESULT_OK and closes the screen, or shows a failure toast.
 */
package com.iflytek.hbipsp.activity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改个人性别
 * 
 */
public class GenderActivity extends BaseActivity implements Handler.Callback {

	// 后退键
	@ViewInject(id = R.id.gender_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;
	// 确认键
	@ViewInject(id = R.id.gender_ok, listenerName = "onClick", methodName = "onClick")
	private TextView submit;
	// 男
	@ViewInject(id = R.id.gender_male, listenerName = "onClick", methodName = "onClick")
	private LinearLayout male;
	// 女
	@ViewInject(id = R.id.gender_female, listenerName = "onClick", methodName = "onClick")
	private LinearLayout female;
	// "1"-男/"2"-女
	private String sex;
	// 图片男，显示选中/未选中背景
	@ViewInject(id = R.id.gender_male_select)
	private ImageView maleSelect;
	// 图片女 显示选中/未选中背景
	@ViewInject(id = R.id.gender_female_select)
	private ImageView femaleSelect;
	// 网络请求
	private VolleyUtil mVolleyUtil;
	/**
	 * Built with this activity as its Callback, so VolleyUtil's replies are delivered to
	 * handleMessage.
	 */
	private Handler mHandler;
	private SmartCityApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Defaults to "1" (male); only the else branch below switches it to "2".
		sex = "1";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gender);
		application = (SmartCityApplication) getApplication();
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		String gender = getIntent().getStringExtra("gender");

		// A blank extra, "1" or "0" all show male as selected, and any other value selects female.
		// For example, "2" sets sex to "2", while "0" leaves sex at "1".
		if (StringUtils.isBlank(gender)
				|| StringUtils.isEquals("1", gender)
				|| StringUtils.isEquals("0", gender)) {
			maleSelect.setBackgroundResource(R.drawable.gender_select);
			femaleSelect.setBackgroundResource(R.drawable.gender_unselect);
		} else {
			sex = "2";
			maleSelect.setBackgroundResource(R.drawable.gender_unselect);
			femaleSelect.setBackgroundResource(R.drawable.gender_select);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gender_back:
			finish();
			break;
		case R.id.gender_male:// 男
			// Each choice updates sex and both images together, so the highlighted image matches
			// the value that submitToWeb sends.
			sex = "1";
			maleSelect.setBackgroundResource(R.drawable.gender_select);
			femaleSelect.setBackgroundResource(R.drawable.gender_unselect);
			break;
		case R.id.gender_female:// 女
			sex = "2";
			maleSelect.setBackgroundResource(R.drawable.gender_unselect);
			femaleSelect.setBackgroundResource(R.drawable.gender_select);
			break;
		case R.id.gender_ok:// 确定
			submitToWeb();
			break;
		default:
			break;
		}

	}

	private void submitToWeb() {
		// Builds userJson from the stored userId and loginName, which are empty strings if they
		// are absent. userDetailJson carries only SEX. The whole map is then wrapped by
		// CommUtil.requestData.
		Map<String, String> dataMap1 = new HashMap<String, String>();
		String id = application.getString("userId", "");
		String loginName = application.getString("loginName", "");
		dataMap1.put("userJson", "{\"id\":\"" + id + "\",\"loginName\":\""
				+ loginName + "\"}");
		dataMap1.put("userDetailJson", "{\"SEX\":\"" + sex + "\"}");
		dataMap1.put("type", "1");
		Map<String, String> map = CommUtil.requestData(false,
				"97b905a0a2fb4392b2f55790fa686e47", dataMap1, getApplicationContext());

		// 4097 is the msg.what that handleMessage later switches on; the text is the wait message
		// for this request.
		mVolleyUtil.init("", map, 4097, 1, true, false,
				"修改性别中，请稍后...");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A message whose what equals VolleyUtil's cancel marker is dropped and the marker is
		// reset to -1, so a cancelled request's reply is not processed.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}

		// 获取结果
		SoapResult result = (SoapResult) msg.obj;
		switch (msg.what) {
		case 4097: // 选择性别提交个人中心
			if (result.isFlag()) {
				BaseToast.showToastNotRepeat(GenderActivity.this, "修改性别成功",
						2000);
				// 修改成功时，将性别更新到数据库
				AccountDao accountDao = new AccountDao(GenderActivity.this);

				// The local account is looked up by the stored userId. If none exists, the server
				// change still counts and the screen still closes with RESULT_OK.
				Account account = accountDao.getAccountByUserId(application
						.getString("userId", ""));

				if (null != account) {

					account.setSex(sex);

					accountDao.saveOrUpdateAccount(account);
				}

				this.setResult(RESULT_OK);
				finish();
			} else {
				// On failure the toast depends on connectivity: with no active network the user is
				// asked to connect, otherwise a generic failure is shown.
				if (isNetworConnected()) {
					BaseToast.showToastNotRepeat(GenderActivity.this, "修改性别失败",
							2000);
				} else {
					BaseToast.showToastNotRepeat(GenderActivity.this,
							"网络未连接，请先连接网络！", 2000);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @return
	 */
	public boolean isNetworConnected() {
		// Returns false when there is no active network, otherwise whether that network reports
		// itself available.
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.isAvailable();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// VolleyUtil is dismissed before super.onDestroy; the null check covers a destroy that
		// happens before onCreate assigned it.
		if (null != mVolleyUtil) {
			mVolleyUtil.dismiss();
		}
		super.onDestroy();
	}

}
