/*
 * Runs a phone-number sign-up screen: it validates the phone, SMS code and password fields,
 * requests a verification code, and submits the registration. Text watchers and the agreement
 * checkbox keep the register button enabled only while all three fields are filled and the box is
 * ticked. A code request starts a 120-second resend countdown on the code button; one server error
 * code cancels the countdown early. Server replies come back through this activity's
 * Handler.Callback, keyed by the message codes 8199 and 8200. A successful registration shows a
 * guide dialog, and either of its buttons returns the phone and password to the caller with
 * RESULT_OK.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.PreferencesUtils;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.customview.GuideDialog;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ErrorMessage;
import com.iflytek.hbipsp.util.NetStateUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Both network calls hand their replies to `handler`, which dispatches them to handleMessage on
 * the thread that built it in onCreate.
 */
public class RegisterActivity extends BaseActivity implements Handler.Callback {

	private Context context;
	private GuideDialog guideDialog;
	@ViewInject(id=R.id.register_btnBack,listenerName="onClick",methodName="onClick")
	private LinearLayout btnBack;
	@ViewInject(id=R.id.register_txtLogin,listenerName="onClick",methodName="onClick")
	private TextView txtLogin;
	@ViewInject(id=R.id.register_txtAccept,listenerName="onClick",methodName="onClick")
	private TextView txtAccept;
	@ViewInject(id=R.id.register_checkbox_layout,listenerName="onClick",methodName="onClick")
	private RelativeLayout checkboxLayout;
	@ViewInject(id=R.id.register_imageEye,listenerName="onClick",methodName="onClick")
	private ImageView imageEye;
	@ViewInject(id=R.id.register_btnCode,listenerName="onClick",methodName="onClick")
	private TextView btnCode;
	@ViewInject(id=R.id.register_btnRegister,listenerName="onClick",methodName="onClick")
	private Button btnRegister;
	@ViewInject(id=R.id.register_txtProtocol,listenerName="onClick",methodName="onClick")
	private TextView txtProtocol;
	@ViewInject(id=R.id.register_editUser)
	private EditText editUser;
	@ViewInject(id=R.id.register_editCode)
	private EditText editCode;
	@ViewInject(id=R.id.register_editPassword)
	private EditText editPassword;
	@ViewInject(id=R.id.register_checkbox)
	private CheckBox checkbox;
	
	private Handler handler;
	private CommUtil commUtils;
	private CountDownTimer mTimer = null;
	/**
	 * 120,000 ms. With the 1,000 ms tick in startTimer, the resend label counts down from about
	 * 120 seconds.
	 */
	private final int TOTAL_TIME = 1000*120;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		context = this;
		commUtils = new CommUtil();
		handler = new Handler(this);
		// The register button starts disabled. Only checkRegistClickable turns it back on.
		btnRegister.setClickable(false);
		txtChangeLisnter();
		imageEye.setImageResource(R.drawable.login_eye);
		// The checkbox starts ticked, but the button stays disabled until an edit triggers
		// checkRegistClickable.
		checkbox.setChecked(true);
	}
	
	
	/**
	 * Attaches the same re-check to the phone, password and code fields, so any edit to any of
	 * them re-evaluates the register button.
	 */
	private void txtChangeLisnter() {
		editUser.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				checkRegistClickable();
			}
		});
		editPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				checkRegistClickable();
			}
		});
		editCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				checkRegistClickable();
			}
		});
	}
	
	/**
	 * 检测注册按钮的可点击性
	 */
	private void checkRegistClickable(){
		// The button is enabled only when none of the three fields is blank and the agreement box
		// is checked. Any other combination disables it and swaps in the disabled background.
		if(StringUtils.isNotBlank(editUser.getText().toString())
				&&StringUtils.isNotBlank(editPassword.getText().toString())&&
				StringUtils.isNotBlank(editCode.getText().toString())&&checkbox.isChecked()){
			btnRegister.setBackgroundResource(R.drawable.btn_selector);
			btnRegister.setClickable(true);
		}else{
			btnRegister.setBackgroundResource(R.drawable.bg_login_btn_unable);
			btnRegister.setClickable(false);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btnBack:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.register_txtLogin:
			setResult(RESULT_CANCELED);
			finish();
			break;
		// The code button is disabled and the countdown starts as soon as the request is sent,
		// whatever the reply turns out to be. A blank or malformed phone number, or no network,
		// only shows a toast.
		case R.id.register_btnCode:
			if(StringUtils.isBlank(editUser.getText().toString())){
				BaseToast.showToastNotRepeat(this, "请输入正确的手机号", 2000);
			}else if(!commUtils.isMobilePhone(editUser.getText().toString())){
				BaseToast.showToastNotRepeat(this, "请输入正确的手机号", 2000);
			}else if(NetStateUtil.isNetworkConnected(this)){
				btnCode.setClickable(false);
				btnCode.setBackgroundResource(R.drawable.login_default_bg);
				onClickPhoneCode();
				startTimer();
			}else{
				BaseToast.showToastNotRepeat(this, "网络未连接，请先连接网络！", 2000);
			}
			break;
		case R.id.register_imageEye:
			// The current mode is detected by comparing against the shared
			// PasswordTransformationMethod instance. Any other transformation counts as visible.
			if(PasswordTransformationMethod.getInstance()== editPassword.getTransformationMethod()){
				editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				imageEye.setImageResource(R.drawable.login_eyeclose);
			}else{
				editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				imageEye.setImageResource(R.drawable.login_eye);
			}
			// Puts the cursor back at the end of the password text after the transformation is
			// swapped.
			editPassword.setSelection(editPassword.getText().toString().length());
			break;
		// The checks run in a fixed order, and the first failure shows its toast and stops. The
		// order is: a blank field, a malformed phone, an untrimmed length outside 6–20, a failed
		// isMatcherPassword check on the trimmed text, then the simplicity check, the agreement
		// box and network state.
		case R.id.register_btnRegister:
			if(StringUtils.isBlank(editUser.getText().toString())){
				BaseToast.showToastNotRepeat(this, "请输入用户名", 2000);
			}else if(StringUtils.isBlank(editCode.getText().toString())){
				BaseToast.showToastNotRepeat(this, "请输入验证码", 2000);
			}else if(StringUtils.isBlank(editPassword.getText().toString())){
				BaseToast.showToastNotRepeat(this, "请输入密码", 2000);
			}else if(!commUtils.isMobilePhone(editUser.getText().toString())){
				BaseToast.showToastNotRepeat(this, "请输入正确的手机号", 2000);
			}else if(6>editPassword.getText().toString().length()||20<editPassword.getText().toString().length()){
				BaseToast.showToastNotRepeat(this, "密码长度需在6-20位之间", 2000);
			}else if(commUtils.isMatcherPassword(editPassword.getText().toString().trim())){
				String pwd = editPassword.getText().toString().trim();
				// Rejects passwords made of only digits, only lowercase letters or only uppercase
				// letters. For example "123456" and "abcdef" are refused, while "abc123" passes.
				if(pwd.matches("^[0-9]+$")||pwd.matches("^[a-z]+$")||
						pwd.matches("^[A-Z]+$")){
					Toast.makeText(context, "您输入的密码过于简单，为了您的账户安全请重新设置！", Toast.LENGTH_SHORT).show();
				}else if(checkbox.isChecked()){
					//网络连接状态
					if(NetStateUtil.isNetworkConnected(this)){
						onClickRegister();
					}else{
						BaseToast.showToastNotRepeat(this, "网络未连接，请先连接网络！", 2000);
					}
				}else if(!checkbox.isChecked()){
					BaseToast.showToastNotRepeat(this, "您需阅读并同意《爱淮北用户协议》",2000);
				}
			}else{
				BaseToast.showToastNotRepeat(this, "密码只能输入字母、数字", 2000);
			}
			break;
		// The checkbox row and its label both flip the box, then re-check whether registration can
		// be clicked.
		case R.id.register_checkbox_layout:
		case R.id.register_txtAccept:
			//checkbox是否选中
			if(checkbox.isChecked()){
				checkbox.setChecked(false);
			}else{
				checkbox.setChecked(true);
			}
			checkRegistClickable();
			break;
		case R.id.register_txtProtocol:
			//协议界面
			Intent protocol = new Intent(this, ProtocolActivity.class);
			protocol.putExtra("title", "爱淮北用户协议");
			protocol.putExtra("url", "file:///android_asset/register_deal.html");
			startActivity(protocol);
			break;
		default:
			break;
		}
	}

	
	/**
	 * 开始倒计时
	 */
	private void startTimer() {
		btnCode.setClickable(false);
		if (mTimer == null) {
			mTimer = new CountDownTimer(TOTAL_TIME, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Shows whole seconds left, truncated. For example millisUntilFinished =
					// 119,400 gives "119", which is formatted into the sms_resend string.
					btnCode.setText(String.format(
							getString(R.string.sms_resend),
									String.valueOf(millisUntilFinished / 1000)));
					btnCode.setTextColor(getResources().getColor(R.color.comm_gray3));
					btnCode.setBackgroundResource(R.drawable.bg_varification_hover);
				}

				@Override
				public void onFinish() {
					resetCodeBtnOnFinish();
				}

			};
		}
		mTimer.start();
	}
	/**
	 * 结束倒计时
	 */
	private void finishTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		resetCodeBtnOnFinish();
	}
	/**
	 * 倒计时结束
	 */
	private void resetCodeBtnOnFinish() {
		// Shared by the natural end of the countdown and by finishTimer, so both leave the button
		// clickable with the same restored look and text.
		btnCode.setClickable(true);
		btnCode.setBackgroundResource(R.drawable.login_btn_bg);
		btnCode.setTextColor(getResources().getColor(R.color.white));
		btnCode.setText("点击重发");
	}
	/**
	 * 获取验证码
	 */
	private void onClickPhoneCode(){
		// Sends the phone number, the fixed type "2" and the stored userId (an empty string when
		// none is saved). The reply comes back as message 8199, with no loading dialog.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("mobilePhone", editUser.getText().toString());
		dataMap.put("type", "2");
		dataMap.put("userId", PreferencesUtils.getString(this, "userId", ""));
		Map<String, String> map = CommUtil.requestData(false,"872a5b7aad4149ca8f73cb95da73f825", dataMap, getApplicationContext());
		new VolleyUtil(this, "", map, handler, 8199, 1,false, "").sendRequest();
	}
	/**
	 * 注册按钮
	 */
	private void onClickRegister(){
		// Sends the phone, code and untrimmed password. The reply comes back as message 8200, with
		// a loading dialog and the text "注册中...".
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("phone", editUser.getText().toString());
		dataMap.put("code", editCode.getText().toString());
		dataMap.put("password", editPassword.getText().toString());
		Map<String, String> map = CommUtil.requestData(false,"69c9b3d4f5924c3d9602f4b7c6904cb0", dataMap, getApplicationContext());
		new VolleyUtil(this, "", map, handler, 8200, 1,true, "注册中...").sendRequest();
	}
	
	/**
	 * msg.obj is assumed to be a SoapResult. On failure its error code string must parse as a JSON
	 * number, because getAsInt is applied to it directly.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		//手机发送验证码
		case 8199:
			SoapResult resultCode = (SoapResult) msg.obj;
			if(resultCode.isFlag()){
				BaseToast.showToastNotRepeat(this, "验证码已发送，请耐心等待", 2000);
			}else{
				int errorCode = new JsonParser().parse(resultCode.getErrorCode()).getAsInt();
				String errorMsg = ErrorMessage.getMessage(errorCode);
				// Only for this error code is the countdown cancelled and the code button
				// re-enabled. For every other failure the countdown keeps running.
				if(errorCode==2008){
					finishTimer();
				}
				// A message from ErrorMessage is preferred. When none exists, a generic "failed to
				// get code" toast is shown instead.
				if (StringUtils.isNotBlank(errorMsg)) {
					BaseToast.showToastNotRepeat(this, errorMsg, 2000);
				}else{
					BaseToast.showToastNotRepeat(this, "获取验证码失败", 2000);
				}
			}
			break;
		//注册
		case 8200:
			SoapResult resultRegister = (SoapResult) msg.obj;
			//注册成功
			if(resultRegister.isFlag()){
				BaseToast.showToastNotRepeat(this, "终于等到你，开启爱淮北", 2000);
				
				// The dialog is built once and reused. Its two buttons pass 1 or 2 to
				// clickGuideDialog.
				if(guideDialog==null){
					guideDialog = new GuideDialog(this, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickGuideDialog(1);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickGuideDialog(2);
						}
					});
				}
				// A freshly inflated copy of this screen's layout is passed as the anchor view for
				// showAtLocation, which centres the dialog with zero offset.
				View contentView = LayoutInflater.from(this).inflate(R.layout.activity_register, null);
				guideDialog.showAtLocation(contentView, Gravity.CENTER,0,0);
			}else{
				int errorCode = new JsonParser().parse(resultRegister.getErrorCode()).getAsInt();
				String errorMsg = ErrorMessage.getMessage(errorCode);
				if (StringUtils.isNotBlank(errorMsg)) {
					BaseToast.showToastNotRepeat(this, errorMsg, 2000);
				}else{
					BaseToast.showToastNotRepeat(this, "注册失败", 2000);
				}
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler fall through to its own handleMessage after this
		// callback.
		return false;
	}
	/**
	 * Hands the entered phone and password back to the caller along with backState (1 or 2) as
	 * "isNeedCertify", then closes the screen with RESULT_OK.
	 */
	private void clickGuideDialog(int backState) {
		guideDialog.dismiss();
		//本次页面的用户名和密码返回页面
		Intent intent = new Intent();
		intent.putExtra("login_name_value", editUser.getText().toString());
		intent.putExtra("password_value", editPassword.getText().toString());
		intent.putExtra("isNeedCertify", backState);
		setResult(RESULT_OK,intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops further ticks from updating the code button after the activity is
		// destroyed.
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}
	
}
