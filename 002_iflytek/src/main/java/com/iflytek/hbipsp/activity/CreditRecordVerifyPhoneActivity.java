/*
 * This screen is the phone step before ID verification. It shows the last four digits of the
 * stored phone number, sends an SMS code on request, and checks the code the user types.
 * getCaptcha sends its request as message 8199 and starts a 120-second countdown that locks the
 * resend button. verifyPhone sends the phone and code to the same verification service as the ID
 * screen, as message 4097. Both replies are handled in handleMessage: on a failed reply the error
 * code goes through ErrorMessage, and a successful check opens CreditRecordVerifyIdActivity.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.PreferencesUtils;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ErrorMessage;
import com.iflytek.hbipsp.util.NetStateUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机验证页面
 */
public class CreditRecordVerifyPhoneActivity extends BaseActivity implements
		Handler.Callback {

	@ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout backLl;
	@ViewInject(id = R.id.tv_phone)
	private TextView phoneTipTv;
	@ViewInject(id = R.id.et_captcha)
	private EditText captchaEt;
	@ViewInject(id = R.id.tv_get_captcha, listenerName = "onClick", methodName = "onClick")
	private TextView getCaptchaTv;
	@ViewInject(id = R.id.tv_commit, listenerName = "onClick", methodName = "onClick")
	private TextView commitTv;
	private SmartCityApplication application;
	private Handler handler;
	/**
	 * Read once in initData; the prompt, the button checks and both requests all use this value.
	 */
	private String phone;
	private CountDownTimer mTimer = null;
	/**
	 * 120000 ms is 120 seconds; with the 1000 ms tick in startTimer the label counts down about
	 * once a second.
	 */
	private final int TOTAL_TIME = 120000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_verify_phone);
		application = (SmartCityApplication) getApplication();
		handler = new Handler(this);
		initData();
	}

	private void initData() {
		phone = application.getString("userPhone");
		StringBuilder sb = new StringBuilder();
		sb.append("我们将向尾号为");
		// A blank or too-short number ends with an error text instead of the prompt. For an
		// 11-digit number, substring(7, 11) gives the last four digits.
		if (StringUtils.isBlank(phone)) {
			phoneTipTv.setText("未获取到手机号");
			return;
		} else {
			if (phone.length() < 4) {
				phoneTipTv.setText("手机号错误");
				return;
			}
			sb.append(phone.substring(phone.length() - 4, phone.length()));
			sb.append("的手机上发送验证码");
		}
		phoneTipTv.setText(sb.toString());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			onBackPressed();
			break;
		case R.id.tv_commit:
			if (StringUtils.isBlank(captchaEt.getText().toString())) {
				BaseToast.showToastNotRepeat(this, "请输入验证码", 2000);
			} else {
				verifyPhone();
			}
			break;
		case R.id.tv_get_captcha:
			// These checks are repeated at click time because initData only sets the prompt text
			// and does not block the button.
			if (StringUtils.isBlank(phone)) {
				BaseToast.showToastNotRepeat(this, "未获取到手机号", 2000);
				return;
			}
			if (!CommUtil.isMobilePhone(phone)) {
				BaseToast.showToastNotRepeat(this, "手机号错误", 2000);
				return;
			}

			if (NetStateUtil.isNetworkConnected(this)) {
				// The button is disabled and greyed before the request goes out. Only the timer's
				// onFinish enables it again, even if the request itself fails.
				getCaptchaTv.setClickable(false);
				getCaptchaTv.setTextColor(getResources().getColor(
						R.color.comm_gray3));
				getCaptchaTv.setBackgroundResource(R.drawable.bg_varification_hover);
				// The request is sent first, then the countdown starts, so the label begins
				// counting right after the tap.
				getCaptcha();
				startTimer();
			} else {
				BaseToast.showToastNotRepeat(this, "网络未连接，请先连接网络！", 2000);
				return;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 发送验证码计时器
	 */
	private void startTimer() {
		// The timer is built once and reused; calling start() again on the same instance restarts
		// the full 120-second count.
		if (mTimer == null) {
			mTimer = new CountDownTimer(TOTAL_TIME, 1000) {
				public void onTick(long millisUntilFinished) {
					// Integer division gives whole seconds; for example 119500 ms shows "119" in
					// the sms_resend format.
					getCaptchaTv.setText(String.format(
							getString(R.string.sms_resend),
							String.valueOf(millisUntilFinished / 1000)));
				}

				public void onFinish() {
					getCaptchaTv.setClickable(true);
					getCaptchaTv
							.setBackgroundResource(R.drawable.credit_captcha_bg);
					getCaptchaTv.setTextColor(getResources().getColor(
							R.color.white));
					getCaptchaTv.setText("点击重发");
				}
			};
		}
		mTimer.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops ticks from updating getCaptchaTv after the activity is gone.
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 获取验证码
	 */
	private void getCaptcha() {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("mobilePhone", phone);
		dataMap.put("type", "5");
		// Here userId comes from PreferencesUtils, with "" as the default, not from the
		// application store the other screens use.
		dataMap.put("userId",
				PreferencesUtils.getString(CreditRecordVerifyPhoneActivity.this,
						"userId", ""));

		Map<String, String> map = CommUtil.requestData(false,
				"872a5b7aad4149ca8f73cb95da73f825", dataMap, getApplicationContext());

		// 8199 marks the SMS-send reply in handleMessage, separate from the 4097 verification
		// reply.
		new VolleyUtil(this, "", map, handler, 8199, 1, false,
				"").sendRequest();
	}

	/**
	 * 验证手机验证码
	 */
	private void verifyPhone() {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("phone", phone);
		// sfzhSubstr is sent empty here; the ID screen fills it and sends an empty code instead.
		dataMap.put("sfzhSubstr", "");
		dataMap.put("code", captchaEt.getText().toString());

		Map<String, String> map = CommUtil.requestData(false,
				"876fc3b9f59745129511cc06128c6f95", dataMap,
				getApplicationContext());

		new VolleyUtil(this, "", map, handler, 4097, 1,
				false, "").sendRequest();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 4097:
			SoapResult resultCode = (SoapResult) msg.obj;
			if (resultCode.isFlag()) {
				Intent intent = new Intent(CreditRecordVerifyPhoneActivity.this,
						CreditRecordVerifyIdActivity.class);
				startActivity(intent);
			} else {
				// The error code text is parsed as a JSON number and looked up in ErrorMessage; if
				// no message is found, a fixed text is shown.
				int errCode = new JsonParser().parse(
						resultCode.getErrorCode()).getAsInt();
				String errorStr = ErrorMessage.getMessage(errCode);
				if (StringUtils.isNotBlank(errorStr)) {
					BaseToast.showToastNotRepeat(this, errorStr, 2000);
				} else {
					BaseToast.showToastNotRepeat(this, "验证码错误", 2000);
				}
			}
			break;
		case 8199:
			SoapResult resultCode_get = (SoapResult) msg.obj;
			// Success here only confirms the code was sent; the button stays locked until the
			// countdown ends.
			if (resultCode_get.isFlag()) {
				BaseToast.showToastNotRepeat(this, "验证码已发送，请耐心等待", 2000);
			} else {
				int errCode = new JsonParser().parse(
						resultCode_get.getErrorCode()).getAsInt();
				String errorStr = ErrorMessage.getMessage(errCode);
				if (StringUtils.isNotBlank(errorStr)) {
					BaseToast.showToastNotRepeat(this, errorStr, 2000);
				} else {
					BaseToast.showToastNotRepeat(this, "获取验证码失败", 2000);
				}
			}
			break;

		default:
			break;
		}
		return false;
	}
}
