/*
 * Drives an SMS-code phone login screen: the user requests a code, a 120-second countdown locks
 * the resend link, then the phone and code are posted to the server. Each network call is tagged
 * with a number that handleMessage switches on, and the replies chain in a fixed order: the login
 * reply (40979) builds and stores an Account and asks for the head picture, the picture reply
 * (4098) saves the image and asks for certification info, and the certification reply (4099)
 * updates the account, sets the activity result and closes the screen. The steps share state
 * through the application's string store, chiefly "userId", which each later step uses to reload
 * the Account from AccountDao.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.PreferencesUtils;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ErrorMessage;
import com.iflytek.hbipsp.util.FrameUtil;
import com.iflytek.hbipsp.util.ImageUtil;
import com.iflytek.hbipsp.util.NetStateUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Handler.Callback so that the Handler given to VolleyUtil delivers the request results
 * to handleMessage on this activity.
 */
public class FastLoginActivity extends BaseActivity implements Handler.Callback{
	private static final String TAG = FastLoginActivity.class.getSimpleName();
	@ViewInject(id = R.id.edt_number)
	private EditText mEdtPhone;
	@ViewInject(id = R.id.edt_code)
	private EditText mEdtCode;
	@ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout mLlBack;
	@ViewInject(id = R.id.btn_login, listenerName = "onClick", methodName = "onClick")
	private Button mBtnLogin;
	private String appIntent;
	@ViewInject(id = R.id.tv_send_code, listenerName = "onClick", methodName = "onClick")
	private TextView mTvSend;
	private CountDownTimer mTimer = null;
	private final int TOTAL_TIME = 120000; // 验证码倒计时
	private Handler handler;
	private LoadingDialog pDialog;
	private LoadingDialog codeDialog;
	private VolleyUtil mVolleyUtil;
	private SmartCityApplication application;
	private AccountDao accountDao;
	private ImageUtil imageUtil;
	private FrameUtil mFrameUtil;
	private int certifyState = -1;
	
	/**
	 * Reads the optional "app_intent" extra first, because saveInfo later returns the user as JSON
	 * only when appIntent is non-blank.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fast_login);
		application = (SmartCityApplication) getApplication();
		Intent intent = getIntent();
		if (intent != null
				&& StringUtils.isNotBlank(intent.getStringExtra("app_intent"))) {
			appIntent = intent.getStringExtra("app_intent");
		}
		imageUtil = new ImageUtil();
		accountDao = new AccountDao(this);
		handler = new Handler(this);
		mFrameUtil = new FrameUtil(this);
		pDialog = new LoadingDialog(this, "登录中...");
		codeDialog = new LoadingDialog(this, "正在获取验证码，请稍后...");
		// VolleyUtil receives the handler built on this activity, so the request methods below
		// must run after this line or they have no handler to report to.
		mVolleyUtil = new VolleyUtil(this, handler);
		txtChangeLisnter();
	}
	
	/**
	 * Both fields share one watcher body, so the login button state is recomputed after every edit
	 * to either field.
	 */
	private void txtChangeLisnter() {
		mEdtPhone.addTextChangedListener(new TextWatcher() {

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

		mEdtCode.addTextChangedListener(new TextWatcher() {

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
	 * Only checks that both fields are non-blank; the phone format and the 6-character code length
	 * are checked later in onClick. For example, phone "1" and code "x" enable the button, but
	 * tapping it shows the phone-format toast.
	 */
	private void checkRegistClickable() {
		if (StringUtils.isNotBlank(mEdtPhone.getText().toString())
				&& StringUtils.isNotBlank(mEdtCode.getText().toString())) {
			mBtnLogin.setBackgroundResource(R.drawable.btn_selector);
			mBtnLogin.setEnabled(true);
			mBtnLogin.setClickable(true);
		} else {
			mBtnLogin.setBackgroundResource(R.drawable.bg_login_btn_unable);
			mBtnLogin.setClickable(false);
			mBtnLogin.setEnabled(false);
		}
	}
	
	/**
	 * Bound by the ViewInject annotations on the back, send-code and login views, which all name
	 * this method.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_send_code:
			// Validates the raw text, while the login branch trims first, so a phone with
			// surrounding spaces can pass one check and fail the other.
			if (!CommUtil.isMobilePhone(mEdtPhone.getText().toString())) {
				BaseToast.showToastNotRepeat(this, "请输入正确的手机号", 2000);
				mEdtPhone.requestFocus();
				return;
			}
			if (NetStateUtil.isNetworkConnected(this)) {
				// 发送验证码
				requestSecurityCode();
			} else {
				BaseToast.showToastNotRepeat(this, "网络未连接，请先连接网络！",
						2000);
			}
			break;
		case R.id.btn_login:
			String phone = mEdtPhone.getText().toString().trim();
			String code = mEdtCode.getText().toString().trim();
			if (!CommUtil.isMobilePhone(phone)) {
				BaseToast.showToastNotRepeat(this, "请输入正确的手机号", 2000);
				mEdtPhone.requestFocus();
				return;
			}
			// Requires exactly 6 characters after trimming; "12345" or a blank code shows the hint
			// toast and moves focus to the code field.
			if (StringUtils.isBlank(code) || code.length() != 6) {
				BaseToast.showToastNotRepeat(this,
						R.string.hint_verification_code, 2000);
				mEdtCode.requestFocus();
				return;
			}
			if (NetStateUtil.isNetworkConnected(this)) {
				// 发送登录请求
				login(phone, code);
			} else {
				BaseToast.showToastNotRepeat(this, "网络未连接，请先连接网络！", 2000);
			}
			break;
			default:
			break;
		}
	}
	
	/**
	 * Shows the login dialog, which stays open across the whole success chain (40979, 4098, 4099)
	 * and is closed only by dismiss in the 4099 branch or in the login failure branch.
	 */
	private void login(String phone, String code) {
		if (pDialog != null) {
			pDialog.show();
		}
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("phone", phone);
		dataMap.put("code", code);
		dataMap.put("type", "1");
		// Sends an empty string when the application has no stored "did".
		dataMap.put("did", application.getString("did", ""));
		dataMap.put("dvcType", "0");
		// 用户登录
		String cmd = "05d8a464ce1f438aa8c2653d20b9dbfb";
		Map<String, String> map = CommUtil.requestData(false, cmd, dataMap,
				getApplicationContext());
		// 40979 is the value handleMessage matches for this reply.
		mVolleyUtil.init("", map, 40979, 1, false, true,
				"");
	}
	
	/**
	 * Disables the resend link at once so that a second tap cannot start another request while the
	 * countdown runs.
	 */
	private void startTimer() {
		mTvSend.setClickable(false);
		// The timer is built once and reused; calling start again on the same instance restarts
		// the countdown from TOTAL_TIME.
		if (mTimer == null) {
			mTimer = new CountDownTimer(TOTAL_TIME, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// The seconds are truncated: with millisUntilFinished at 119500 the label
					// shows 119, and the first tick of a 120000 ms timer shows 119 or 120
					// depending on timing.
					mTvSend.setText(String.format(
							getString(R.string.sms_resend),
							String.valueOf(millisUntilFinished / 1000)));
					mTvSend.setTextColor(getResources().getColor(
							R.color.comm_gray3));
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
	 * Reads the phone without trimming and sends the stored "userId" from preferences, or an empty
	 * string before any login; the reply comes back as 8199.
	 */
	private void requestSecurityCode() {
		if (codeDialog != null) {
			codeDialog.show();
		}
		// 获取验证码
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("mobilePhone", mEdtPhone.getText().toString());
		dataMap.put("type", "4");
		dataMap.put("userId", PreferencesUtils.getString(this, "userId", ""));
		String cmd = "872a5b7aad4149ca8f73cb95da73f825";
		Map<String, String> map = CommUtil.requestData(false, cmd,
				dataMap, getApplicationContext());
		mVolleyUtil.init("", map,
				8199, 1, false, true, "");
	}
	
	
	/**
	 * Every branch returns false; msg.obj is cast to SoapResult in each case, so any other object
	 * type under these codes would throw.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		SoapResult result;
		switch (msg.what) {
		case 8199:
			SoapResult resultCode = (SoapResult) msg.obj;
			if (resultCode.isFlag()) {
				mTvSend.setClickable(false);
				mTvSend.setTextColor(getResources().getColor(
						R.color.comm_gray3));
				BaseToast.showToastNotRepeat(this, "验证码已发送，请耐心等待",
						2000);
				startTimer();
			} else {
				// The error code string is parsed as a JSON number, so a non-numeric code throws
				// here before any toast is shown.
				int errorCode = new JsonParser().parse(
						resultCode.getErrorCode()).getAsInt();
				String errorMsg = ErrorMessage.getMessage(errorCode);
				// Error 2011 cancels any running countdown and makes the resend link clickable
				// again immediately.
				if (errorCode == 2011) {
					finishTimer();
				}
				if (StringUtils.isNotBlank(errorMsg)) {
					BaseToast.showToastNotRepeat(this, errorMsg, 2000);
				} else {
					BaseToast.showToastNotRepeat(this, "获取验证码失败", 2000);
				}
			}
			// Runs for success and failure, closing whichever dialog is showing.
			dismiss();
			break;
		case 40979: // 手机登录
			result = (SoapResult) msg.obj;
			if (result.isFlag()) {
				JsonObject jsonObject = new JsonParser().parse(
						result.getData()).getAsJsonObject();
				// The user data sits in the nested "object" member, while the community and
				// position fields below are read from the root of the reply.
				JsonObject jo = jsonObject.getAsJsonObject("object");
				JsonObject user = jo.getAsJsonObject("user");
				JsonObject userDetail = jo.getAsJsonObject("userDetail");
				JsonObject userDetailMap = jo.getAsJsonObject("userDetailMap");
				// These values are written before the Account is built because the later 4098 and
				// 4099 steps look the account up again by the stored "userId".
				application.setString("userId", user.getAsJsonObject().get("id").getAsString());
				application.setString("loginName", user.getAsJsonObject().get("loginName").getAsString());
				application.setString("userPhone", userDetail.get("mobilePhone").getAsString());
				Account account = new Account();
				// Each community field is set only when present, not JSON null and not blank, so
				// the Account keeps its default value otherwise.
				if (jsonObject.get("communityCode") != null && !jsonObject.get("communityCode").isJsonNull() && StringUtils.isNotBlank(jsonObject.get("communityCode").getAsString())) { // 小区编号
					account.setCommunityCode(jsonObject.get("communityCode").getAsString());
				}
				if (jsonObject.get("countryMc") != null && !jsonObject.get("countryMc").isJsonNull() && StringUtils.isNotBlank(jsonObject.get("countryMc").getAsString())) { // 区县名称
				    account.setCountryMc(jsonObject.get("countryMc").getAsString());
				}
				if (jsonObject.get("townMc") != null && !jsonObject.get("townMc").isJsonNull() && StringUtils.isNotBlank(jsonObject.get("townMc").getAsString())) { // 乡镇名称
				    account.setTownMc(jsonObject.get("townMc").getAsString());
				}
				if (jsonObject.get("communityMc") != null && !jsonObject.get("communityMc").isJsonNull() && StringUtils.isNotBlank(jsonObject.get("communityMc").getAsString())) { // 小区名称
				    account.setCommunityMc(jsonObject.get("communityMc").getAsString());
				}
				// A position that is not numeric throws inside this block; the error is logged and
				// any remaining position field is skipped. For example, a bad positionX also
				// leaves positionY unset.
				try {
					// A value of 0.0 is treated as absent and is neither stored on the account nor
					// written to the application.
					if (jsonObject.get("positionX") != null && StringUtils.isNotBlank(jsonObject.get("positionX").getAsString()) && jsonObject.get("positionX").getAsDouble() != 0.0) {
						account.setPositionX(jsonObject.get("positionX").getAsDouble());
						application.setString("positionX", String.valueOf(jsonObject.get("positionX").getAsDouble()));
					}
					if (jsonObject.get("positionY") != null && StringUtils.isNotBlank(jsonObject.get("positionY").getAsString()) && jsonObject.get("positionY").getAsDouble() != 0.0) {
						account.setPositionY(jsonObject.get("positionY").getAsDouble());
						application.setString("positionY", String.valueOf(jsonObject.get("positionY").getAsDouble()));
					}
				} catch (Exception e) {
					Log.e(TAG, "用户住址经纬度错误");
				}
				
				// optString maps a missing or JSON-null member to null, so these setters may
				// receive null.
				account.setUserId(optString(user, "id"));
				account.setLoginName(optString(user, "loginName"));
				account.setName(optString(user, "name"));
				account.setSfzh(optString(user, "sfzh"));
				account.setCreateTime(optString(user, "createTime"));
				account.setDeleteState(optString(user, "deleteState"));
				account.setPassword(optString(user, "password"));
				account.setUkey(optString(user, "ukey"));
				account.setUpdateTime(optString(user, "updateTime"));
				account.setValidState(optString(user, "validState"));
				account.setValidityPeriodEnd(optString(user, "validityPeriodEnd"));				
				account.setValidityPeriodStart(optString(user, "validityPeriodStart"));
				account.setAddress(optString(userDetail, "address"));
				account.setBirthday(optString(userDetail, "birthday"));
				account.setCountry(optString(userDetail, "country"));
				account.setDescription(optString(userDetail, "description"));
				account.setEducation(optString(userDetail, "education"));
				account.setEmail(optString(userDetail, "email"));
				account.setHomePhone(optString(userDetail, "homePhone"));
				account.setUserDetailId(optString(userDetail, "id"));
				account.setJh(optString(userDetail, "jh"));
				account.setMobilePhone(optString(userDetail, "mobilePhone"));
				account.setNation(optString(userDetail, "nation"));
				account.setOfficePhone(optString(userDetail, "officePhone"));
				account.setOrderNum(optString(userDetail, "orderNum"));
				account.setOrgId(optString(userDetail, "orgId"));
				account.setRemark(optString(userDetail, "remark"));
				account.setSex(optString(userDetail, "sex"));
				account.setUserLevel(optString(userDetail, "userLevel"));
				account.setUserType(optString(userDetail, "userType"));
				account.setZipcode(optString(userDetail, "zipcode"));
				account.setZj(optString(userDetail, "zj"));
				account.setZw(optString(userDetail, "zw"));
				account.setZzmm(optString(userDetail, "zzmm"));
				// The map fields are set only when the key exists; a key holding JSON null still
				// passes this check, and optString then sets null.
				if (userDetailMap.get("BIRTHPLACE_PROVINCE") != null) {
					account.setBirthplaceProvince(optString(userDetailMap, "BIRTHPLACE_PROVINCE"));				
				}
				if (userDetailMap.get("BIRTHPLACE_CITY") != null) {
					account.setBirthplaceCity(optString(userDetailMap, "BIRTHPLACE_CITY"));			
				}
				if (userDetailMap.get("BIRTHPLACE_COUNTY") != null) {
					account.setBirthplaceCounty(optString(userDetailMap, "BIRTHPLACE_COUNTY"));
				}
				if (userDetailMap.get("BIRTHPLACE_DETAIL") != null) {
					account.setBirthplaceDetail(optString(userDetailMap, "BIRTHPLACE_DETAIL"));
				}
				if (userDetailMap.get("BIRTHPLACE_FULL") != null) {
					account.setBirthplaceFull(optString(userDetailMap, "BIRTHPLACE_FULL"));
				}
				if (userDetailMap.get("RESIDENCE_PROVINCE") != null) {
					account.setResidenceProvince(optString(userDetailMap, "RESIDENCE_PROVINCE"));
				}
				if (userDetailMap.get("RESIDENCE_CITY") != null) {
					account.setResidenceCity(optString(userDetailMap, "RESIDENCE_CITY"));
				}
				if (userDetailMap.get("RESIDENCE_COUNTY") != null) {
					account.setResidenceCounty(optString(userDetailMap, "RESIDENCE_COUNTY"));
				}
				if (userDetailMap.get("RESIDENCE_TOWN") != null) {
					account.setResidenceTown(optString(userDetailMap, "RESIDENCE_TOWN"));
				}
				if (userDetailMap.get("RESIDENCE_COMMUNITY") != null) {
					account.setResidenceCommunity(optString(userDetailMap, "RESIDENCE_COMMUNITY"));
				}
				if (userDetailMap.get("RESIDENCE_DETAIL") != null) {
					account.setResidenceDetail(optString(userDetailMap, "RESIDENCE_DETAIL"));
				}
				if (userDetailMap.get("RESIDENCE_FULL") != null) {
					account.setResidenceFull(optString(userDetailMap, "RESIDENCE_FULL"));				
				}
				if (userDetailMap.get("SECURITY_PASSWORD") != null) {
					account.setSecurityPassword(optString(userDetailMap, "SECURITY_PASSWORD"));
				}
				
				if (userDetailMap.get("AUTHENTICATE_LEVEL") != null) { // 认证类型
					account.setAuthenticateLevel(optString(userDetailMap, "AUTHENTICATE_LEVEL"));
				}
				if (userDetailMap.get("AUTHENTICATE_OVERTIME") != null) { // 认证过期时间
					account.setAuthenticateOvertime(optString(userDetailMap, "AUTHENTICATE_OVERTIME"));
				}
				if (userDetailMap.get("NICKNAME") != null) { // 昵称
					account.setNickName(optString(userDetailMap, "NICKNAME"));
				}
				// The account is kept twice: as JSON under "UserInfoBean" and as a database row
				// through AccountDao.
				String accountJson = new Gson().toJson(account);
				CommUtil.getInstance(this).saveObject(accountJson, "UserInfoBean");
				
				accountDao.saveOrUpdateAccount(account);
				// Starts the next step of the chain; the login dialog stays open because dismiss
				// is not called on this path.
				getHeadPicFromWeb();
			} else {
				// Closes the dialog here because a failed login ends the chain.
				dismiss();
				int errorCode = new JsonParser().parse(
						result.getErrorCode()).getAsInt();
				String errorMsg = ErrorMessage.getMessage(errorCode);
				if (StringUtils.isNotBlank(errorMsg)) {
					BaseToast.showToastNotRepeat(this, errorMsg, 2000);
				} else {
					BaseToast.showToastNotRepeat(this, "登录失败", 2000);
				}
			}
			break;
		// The account row was saved in the 40979 branch; if it cannot be found by "userId",
		// accountinfo is null and the setters below throw.
		case 4099:
			Account accountinfo = accountDao.getAccountByUserId(application.getString("userId"));
			result = (SoapResult) msg.obj;
			if (result.isFlag()) {
				String data = result.getData();
				if (StringUtils.isNotBlank(data)) {								
					JsonObject jo = new JsonParser().parse(data)
							.getAsJsonObject();
					String certifyFlag = "";
					String certifyImg = "";
					if (jo.get("code") != null) {
						certifyFlag = jo.get("code").getAsString();
					}
					if (jo.get("value") != null) {
						certifyImg = jo.get("value").getAsString();
					}
					if (jo.get("name") != null) {
						accountinfo.setName(jo.get("name").getAsString());
					}
					if (jo.get("sfzh") != null) {
						accountinfo.setSfzh(jo.get("sfzh").getAsString());
					}
					if (jo.get("sfzhfront") != null) {
						accountinfo.setSfzhFront(jo.get("sfzhfront").getAsString());
					}
					if (jo.get("sfzhopposite") != null) {
						accountinfo.setSfzhOpposite(jo.get("sfzhopposite").getAsString());
					}
					if (jo.get("type") != null) {
						accountinfo.setCertifyType(jo.get("type").getAsString());
					}
					// Falls back to certify type "1" when neither the reply nor the stored account
					// supplies one.
					if (StringUtils.isBlank(accountinfo.getCertifyType())) {
						accountinfo.setCertifyType("1");
					}
					if (jo.get("validType") != null) {
						accountinfo.setAuthenticateLevel(jo.get("validType").getAsString());
					}
					// Maps the server status to a digit string: for example "USER_AUTHED" becomes
					// "2". An unknown status leaves the stored isAuthority unchanged.
					if ("USER_NOTAUTH".equals(certifyFlag)) {			
						accountinfo.setIsAuthority("0");
					} else if ("USER_AUTH_CHECKING".equals(certifyFlag)) {
						accountinfo.setIsAuthority("1");
					} else if ("USER_AUTHED".equals(certifyFlag)) {
						accountinfo.setIsAuthority("2");
					} else if ("USER_AUTH_TIMEOUT".equals(certifyFlag)) {
						accountinfo.setIsAuthority("3");
					} else if ("USER_AUTH_DENYCHECKING".equals(certifyFlag)) {
						accountinfo.setIsAuthority("4");
					} else {
						application.setString("user_certify", accountinfo.getIsAuthority());
					}
					// Written after the mapping so the application always holds the status value
					// just computed.
					application.setString("user_certify", accountinfo.getIsAuthority());
					accountinfo.setCertifyImgUrl(certifyImg);
					accountDao.saveOrUpdateAccount(accountinfo);
				}
			} else {
				Log.e(TAG, "认证信息获取失败");
				BaseToast.showToastNotRepeat(this, "认证信息获取失败", 2000);
			}
			// Reached whether or not the certification request succeeded, so login itself is
			// treated as done once this reply arrives.
			BaseToast.showToastNotRepeat(this, "登录成功", 2000);
			// setResult comes before saveInfo so that, when appIntent is set, saveInfo's result
			// carrying the user JSON replaces this plain RESULT_OK.
			setResult(RESULT_OK);
			saveInfo();
			dismiss();
			finish();
			break;
		// Reached after getHeadPicFromWeb; a failed picture fetch is only logged, and the chain
		// still continues to the certification request.
		case 4098:
			result = (SoapResult) msg.obj;
			accountinfo = accountDao.getAccountByUserId(application.getString("userId"));
			if (result.isFlag()) {
				String data = result.getData();
				if (StringUtils.isNotBlank(data)) {
					// The reply data is treated as Base64 image content and decoded into a bitmap.
					Bitmap reportBitmap = imageUtil.getBMFromBase64(data);
					StringBuilder imgPath = new StringBuilder();
					// Builds a relative path from the user id, for example "img/42.jpg" for user
					// id 42 on Android's "/" separator.
					imgPath.append("img").append(File.separator).append(application.getString("userId"));
					imgPath.append(".").append("jpg");
					String newPath = imageUtil.saveNewPictureFromWeb(
							reportBitmap, imgPath.toString());
					// 保存头像地址
					if (accountinfo != null) {
						accountinfo.setHeadAddress(newPath);
						accountDao.saveOrUpdateAccount(accountinfo);
					}
				}
			} else {
				Log.e(TAG, "头像获取失败");
			}
			// Also runs when the picture request failed, so "json_user_account" is refreshed from
			// whatever row is stored.
			PreferencesUtils.putString(this, "json_user_account", new Gson().toJson(accountinfo));
			saveInfo();
			// Last step of the chain; its reply is handled as 4099.
			getCertifyInfo(application.getString("userId"));
			break;
		}
		return false;
	}
	
	/**
	 * Remembers the phone text as "login_name_value" and, when the screen was opened with
	 * app_intent, sets RESULT_OK with the stored account as JSON under "user_info".
	 */
	private void saveInfo() {
		application.setString("login_name_value", mEdtPhone.getText().toString());
		if (StringUtils.isNotBlank(appIntent)) {
			Intent intent = new Intent();
			// Uses an empty default id, unlike the other lookups, which read "userId" with no
			// default.
			Account account = accountDao.getAccountByUserId(application.getString("userId", ""));
			intent.putExtra("user_info", new Gson().toJson(account));
			setResult(RESULT_OK, intent);
		}
	}
	
	/**
	 * Asks for the user's certification state; handleMessage receives the reply under 4099.
	 */
	private void getCertifyInfo(String userId) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("userId", userId);
		String cmd = "a53483a8a1f74bc09fb52796db6d26d7";
		Map<String, String> map = CommUtil.requestData(false, cmd, dataMap,
				getApplicationContext());
		mVolleyUtil.init("", map, 4099, 1, false, false, "");
	}

	/**
	 * Cancels the countdown so onFinish does not run later, then restores the resend link
	 * directly.
	 */
	private void finishTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		resetCodeBtnOnFinish();
	}

	/**
	 * Shared by the timer's onFinish and finishTimer, so both paths leave the link in the same
	 * clickable state.
	 */
	private void resetCodeBtnOnFinish() {
		mTvSend.setClickable(true);
		mTvSend.setTextColor(getResources().getColor(R.color.comm_blue));
		mTvSend.setText("点击重发");
	}
	
	/**
	 * 从服务器获取头像
	 */
	private void getHeadPicFromWeb() {
		// Uses the "userId" stored by the 40979 branch, so this must run after that branch has
		// written it.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("userId", application.getString("userId"));
		// 查询头像
		String cmd = "0b2d5476859e450d826dbc6350a5caf9";
		Map<String, String> map = CommUtil.requestData(false, cmd, dataMap,
				getApplicationContext());
		// The reply is handled under 4098.
		mVolleyUtil.init("", map, 4098, 1, false, false,
				"");
	}
	
	
	/**
	 * Checks both dialogs, since the code request and the login flow each show their own.
	 */
	private void dismiss() {
		if (pDialog != null && pDialog.isShow()) {
			pDialog.dismiss();
		}
		if (codeDialog != null && codeDialog.isShow()) {
			codeDialog.dismiss();
		}
	}

	/**
	 * Returns null for both a missing key and an explicit JSON null; for example {"sex":null}
	 * gives null, and {"sex":"1"} gives "1".
	 */
	private String optString(JsonObject obj, String key) {
		JsonElement element = obj.get(key);
		return (element == null || element.isJsonNull()) ? null : element.getAsString();
	}

	/**
	 * Cancels the countdown so it does not keep updating the view after the activity is gone, and
	 * closes any open dialog.
	 */
	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		dismiss();
		super.onDestroy();
	}
}
