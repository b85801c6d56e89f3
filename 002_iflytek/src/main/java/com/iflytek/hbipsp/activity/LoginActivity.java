/*
 * Runs the login screen for password login and for QQ or Weibo sign-in, then stores the resulting
 * account locally. onCreate sets up the DAOs, a Handler whose callback is this activity, the
 * Volley helper, both third-party SDK clients and the prefilled fields. A password login goes
 * onClick → verifyLogin → onClickLogin and is sent with code 8198. A third-party account arrives
 * as message 16386 or 16387 and goes through onClickOtherLogin with code 40983. Both replies reach
 * handleLoginBack, which parses the user JSON, saves an Account and either finishes at once or
 * chains a head-image request (4098) and then a certification request (4099) before finishing.
 * mRequestKey holds the reply codes to drop, and certifyState holds the registration outcome that
 * changes how the chain ends.
 */
package com.iflytek.hbipsp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.PreferencesUtils;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.dao.ServiceConfigDao;
import com.iflytek.hbipsp.dao.ServicesDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.domain.OtherAccount;
import com.iflytek.hbipsp.domain.ServiceConfig;
import com.iflytek.hbipsp.domain.ZoneNameBean;
import com.iflytek.hbipsp.logic.AuthListener;
import com.iflytek.hbipsp.logic.BaseUiListener;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ErrorMessage;
import com.iflytek.hbipsp.util.FrameUtil;
import com.iflytek.hbipsp.util.ImageUtil;
import com.iflytek.hbipsp.util.NetStateUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述： 登录页面
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, LoadingDialog.cancelDialogByBack {

    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Set to this activity in onCreate, so toasts and the network check can use it after the
     * anonymous listeners are created.
     */
    private Context context;
    /**
     * Key/value store for the login name, password, user id, community and certification flags
     * that this screen reads in onCreate and writes after login.
     */
    private SmartCityApplication application;
    /**
     * Created on the main thread with this activity as its Callback, so every network reply and
     * SDK result posted to it is handled by handleMessage on the UI thread.
     */
    private Handler mHandler;
    /**
     * Built with mHandler; the integer passed to each init call is the message code that
     * handleMessage later switches on.
     */
    private VolleyUtil mVolleyUtil;
    private ImageUtil imageUtil;

    /**
     * Local account table: handleLoginBack creates the record, the 4098 and 4099 replies update
     * it, and saveInfo reads it back for the result intent.
     */
    private AccountDao accountDao;
    private ServicesDao servicesInfoDao;
    /**
     * Its existing rows are reassigned to the newly logged-in user in handleLoginBack.
     */
    private ServiceConfigDao serviceConfigDao;

    /**
     * Shown by onClickLogin and onClickOtherLogin, and hidden by dismiss when a login ends, on
     * both success and failure paths.
     */
    private LoadingDialog pDialog; //加载进度条

    @ViewInject(id = R.id.login_editUser)
    private EditText login_editUser;//用户名

    @ViewInject(id = R.id.login_editPassword)
    private EditText login_editPassword;//密码

    @ViewInject(id = R.id.login_imageEye, listenerName = "onClick", methodName = "onClick")
    private ImageView login_imageEye;//密码是否可以明文

    @ViewInject(id = R.id.login_txtForget, listenerName = "onClick", methodName = "onClick")
    private TextView login_txtForget;//跳转忘记密码页面

    @ViewInject(id = R.id.login_txtRegister, listenerName = "onClick", methodName = "onClick")
    private TextView login_txtRegister;//跳转注册页面

    @ViewInject(id = R.id.login_btnLogin, listenerName = "onClick", methodName = "onClick")
    private Button btnLogin;//登录

    @ViewInject(id = R.id.login_btnBack, listenerName = "onClick", methodName = "onClick")
    private LinearLayout btnBack;
    
    @ViewInject(id = R.id.tv_fast_login, listenerName = "onClick", methodName = "onClick")
    private TextView tvFastLogin;

    @ViewInject(id = R.id.ll_qq_login, listenerName = "onClick", methodName = "onClick")
    private LinearLayout mQQLoginLL;//QQ登录

    @ViewInject(id = R.id.ll_weibo_login, listenerName = "onClick", methodName = "onClick")
    private LinearLayout mWeiboLoginLL;//微博登录

    /**
     * Non-blank only when the launching intent carried "app_intent"; saveInfo then returns the
     * logged-in Account as JSON with RESULT_OK.
     */
    private String appIntent;
    /**
     * Stays -1 unless the registration screen returns "isNeedCertify". A value of 1 or 2 skips the
     * head-image and certification requests. In saveInfo, 1 opens CertifyConfirmActivity, 2 sets
     * RESULT_OK and finishes, and 3 only sets RESULT_OK.
     */
    private int certifyState = -1;

    /**
     * String forms of message codes whose next reply must be ignored. onClickBack adds "8198", and
     * checkCancel removes one matching entry when that reply arrives.
     */
    private List<String> mRequestKey = new ArrayList<>();

    /**
     * Recreated on each QQ click and kept here so onActivityResult can hand the QQ result back to
     * it; it is null until the first QQ click.
     */
    private BaseUiListener qqListener;//qq授权登录回调

    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private Tencent mTencent;// qq授权登陆
    private AuthInfo mAuthInfo;//微博授权信息
    private SsoHandler mSsoHandler;//微博单点登录
    
    private FrameUtil mFrameUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        accountDao = new AccountDao(this);
        serviceConfigDao = new ServiceConfigDao(this);
        servicesInfoDao = new ServicesDao(this);
        // The helpers are built before the auto-login branch below because onClickLogin needs
        // pDialog, application and mVolleyUtil to exist.
        mHandler = new Handler(this);
        application = (SmartCityApplication) getApplication();
        imageUtil = new ImageUtil();
        mVolleyUtil = new VolleyUtil(this, mHandler);
        mFrameUtil = new FrameUtil(this);
        /*
         * appId-在申请QQ登录的时候腾讯分配的AppId
         * context-应用程序上下文，Android Content概念，用来描述应用程序的环境信息
         */
        mTencent = Tencent.createInstance(APP_ID, getApplicationContext());

        //新浪成微博信息
        /**
        * appKey：可通过新浪微博开放平台-》我的应用-》我的移动应用-》点进需要查看appkey的应用-》应用基本信息-》基本信息
        * RedirectUrl：可通过新浪微博开放平台-》我的应用-》我的移动应用-》点进需要查看appkey的应用-》应用基本信息-》高级信息-》OAuth2.0 授权设置-》授权回调页
        * Scope：可通过新浪微博开放平台-》我的应用-》我的移动应用-》点进需要查看appkey的应用-》应用基本信息-》高级信息-》OAuth2.0 授权设置-》应用申请的高级权限
        */
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write," +
        		"friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
        		"follow_app_official_microblog," + "invitation_write");
        // SsoHandler is kept in a field because onActivityResult must pass the Weibo authorization
        // result back to this same instance.
        mSsoHandler = new SsoHandler(this, mAuthInfo);
        
        pDialog = new LoadingDialog(context, "登录中...");
        // Registers this activity so that onClickBack runs from the dialog, marking the pending
        // 8198 reply to be ignored.
        pDialog.setClickBack(this);
        // The button starts disabled. The watchers are attached before the fields are prefilled,
        // so setText below fires them and enables the button when both fields end up non-blank.
        btnLogin.setEnabled(false);
        txtChangeLisnter();
        login_imageEye.setImageResource(R.drawable.login_eye);//设置密码为暗文

        if (StringUtils.isNotBlank(application.getString("login_name_value"))) {
            login_editUser.setText(application.getString("login_name_value"));
        }
        // The password is restored only when "remember_psd" is set. saveInfo sets it to "1" after
        // every successful login.
        if (StringUtils.isNotBlank(application.getString("remember_psd"))) {
            login_editPassword.setText(application.getString("password_value"));
        } else {
            login_editPassword.setText("");
        }
        if (StringUtils.isNotBlank(application.getString("auto_login"))) {
        }
        Intent intent = getIntent();
        if (intent != null) {
            // This auto-login needs both the stored name and password to be non-blank. It calls
            // onClickLogin directly, so verifyLogin's length and network checks do not run on this
            // path.
            if (StringUtils.isNotBlank(intent.getStringExtra("auto_login"))) {//其他页面跳转到登录页面的自动登录
                String userName = application.getString("login_name_value");
                String psd = application.getString("password_value");
                if (!StringUtils.isBlank(userName) && !StringUtils.isBlank(psd)) {
                    login_editUser.setText(userName);
                    login_editPassword.setText(psd);
                    onClickLogin();
                }
            }
            if (StringUtils.isNotBlank(intent.getStringExtra("app_intent"))) {
                appIntent = intent.getStringExtra("app_intent");
            }
        }
        // Focuses the username and puts the cursor after any prefilled text.
        login_editUser.requestFocus();
        login_editUser.setSelection(login_editUser.length());
    }

    /**
     * 功能描述：设置监听器
     */
    private void txtChangeLisnter() {
        // 用户名
        login_editUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNotBlank(login_editUser.getText().toString()) && StringUtils.isNotBlank(login_editPassword.getText().toString())) {
                    btnLogin.setBackgroundResource(R.drawable.btn_selector);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundResource(R.drawable.bg_login_btn_unable);

                }
            }
        });

        // 密码
        login_editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNotBlank(login_editUser.getText().toString()) && StringUtils.isNotBlank(login_editPassword.getText().toString())) {
                    btnLogin.setBackgroundResource(R.drawable.btn_selector);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.bg_login_btn_unable);
                    btnLogin.setEnabled(false);
                }
            }
        });
    }

    /**
     * 功能描述：登录页面按钮监听事件
     *
     * @param view View
     */
    public void onClick(View view) {
        // Reached through the ViewInject bindings on the fields. The request codes 4100, 4101 and
        // 12309 used here are the ones onActivityResult matches.
        switch (view.getId()) {
	        case R.id.login_btnBack: // 返回
	            finish();
	            break;
	        case R.id.login_txtRegister: // 跳转注册页面
	            Intent intentToRegister = new Intent(LoginActivity.this, RegisterActivity.class);
	            startActivityForResult(intentToRegister, 4100);
	            break;
	        case R.id.login_imageEye:
	            // Compares against the PasswordTransformationMethod singleton to see whether the
	            // password is masked. It switches to plain text with the closed-eye icon, or back
	            // to masked with the open-eye icon.
	            if (PasswordTransformationMethod.getInstance() == login_editPassword.getTransformationMethod()) {
	                login_editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	                login_imageEye.setImageResource(R.drawable.login_eyeclose);
	            } else {
	                login_editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
	                login_imageEye.setImageResource(R.drawable.login_eye);
	            }
	            // Moves the cursor back to the end of the text after the display mode changes.
	            login_editPassword.setSelection(login_editPassword.getText().toString().length());
	            break;
            case R.id.login_btnLogin: // 登录
                verifyLogin();
                break;
	        case R.id.login_txtForget:// 跳转忘记密码页面
	            Intent intentToForget = new Intent(LoginActivity.this, ForgetPassWordActivity.class);
	            startActivityForResult(intentToForget, 4101);
	            break;
            case R.id.tv_fast_login:// 快捷登录
            	Intent intentToFastLogin = new Intent(LoginActivity.this, FastLoginActivity.class);
	            startActivityForResult(intentToFastLogin, 12309);
            	break;
            case R.id.ll_qq_login: 
            	// The listener gets mHandler, and a completed QQ login comes back as message 16386
            	// in handleMessage.
            	qqListener = new BaseUiListener(LoginActivity.this, "login", mTencent, mHandler);
	            mTencent.login(LoginActivity.this, "all", qqListener);
            	break;
            case R.id.ll_weibo_login:
            	// The Weibo listener also posts to mHandler, and its account is handled as message
            	// 16387.
            	mSsoHandler.authorize(new AuthListener(LoginActivity.this, mHandler));
            	break;
            default:
            	break;

        }
    }

    /**
     * 功能描述：验证登陆信息
     */
    private void verifyLogin() {
    	// Checks run in order and stop at the first failure: empty name, empty password, password
    	// length outside 6–20 inclusive, then network. For example, a 5-character or 21-character
    	// password gets the length toast, and a 6-character one passes.
    	if (StringUtils.isBlank(login_editUser.getText().toString())) {
    		BaseToast.showToastNotRepeat(LoginActivity.this, "请输入用户名", 2000);
    	} 
    	else if (StringUtils.isBlank(login_editPassword.getText().toString())) {
    		BaseToast.showToastNotRepeat(LoginActivity.this, "请输入密码", 2000);
    	} 
    	else if (6 > login_editPassword.getText().toString().length() || 20 < login_editPassword.getText().toString().length()) {
    		BaseToast.showToastNotRepeat(LoginActivity.this, "密码长度需在6-20位之间", 2000);
    	} 
    	else {
    		// 网络状态
    		if(NetStateUtil.isNetworkConnected(LoginActivity.this)) {
    			onClickLogin();
    		}
    		else {
    			BaseToast.showToastNotRepeat(context, "网络未连接，请先连接网络！", 2000);
    		}
    	}
    }

    /**
     * 功能描述：获取其他页面返回的登录信息
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the QQ and Weibo SDKs first, whatever its request code, so their
        // authorization callbacks fire before this screen's own handling.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        //authorizeCallBack需要在authorize(WeiboAuthListener)中所传入的WeiboAuthListener回调的activity或fragment中调用
        if (mSsoHandler != null) {
        	mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
        
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and each one reads its values from the returned
        // intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4100: // 注册页面返回
                    String userName = data.getStringExtra("login_name_value");//用户名
                    String psd = data.getStringExtra("password_value");//密码
                    // certifyState is stored before onClickLogin runs, so handleLoginBack and
                    // saveInfo see the registration outcome for this login.
                    certifyState = data.getIntExtra("isNeedCertify", -1);
                    if (!StringUtils.isBlank(userName) && !StringUtils.isBlank(psd)) {
                        login_editUser.setText(userName);
                        login_editPassword.setText(psd);
                        onClickLogin();
                    }
                    break;
                case 4101: // 忘记密码页面返回
                    // After a password reset, the returned phone number becomes the username and
                    // the password is cleared for re-entry.
                    String phoneNum = data.getStringExtra("phoneNumber");//手机号
                    if (StringUtils.isNotBlank(phoneNum)) {
                        login_editUser.setText(phoneNum);
                        login_editPassword.setText("");
                        login_editPassword.requestFocus();
                    }
                    break;
                    // A successful fast login also closes this screen.
                    case 12309:
                    	finish();
            }
        }
    }

    /**
     * 功能描述：登录接口
     */
    private void onClickLogin() {
        // Builds the password-login request. "type" is "1", "dvcType" is "0", and "did" falls back
        // to an empty string when none is stored.
        if (pDialog != null) {
            pDialog.show();
        }
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("userName", login_editUser.getText().toString());
        dataMap.put("password", login_editPassword.getText().toString());
        dataMap.put("type", "1");
        dataMap.put("did", application.getString("did", ""));
        dataMap.put("dvcType", "0");

        Map<String, String> map = CommUtil.requestData(false, "7f4a8b2a6fec412a9241a37bc3adf9ce", dataMap, getApplicationContext());
        // 8198 is the code handleMessage dispatches to handleLoginBack; it is also the code that
        // onClickBack marks for cancellation.
        mVolleyUtil.init("", map, 8198, 1, false, true, "");
    }


    /**
     * 功能描述：第三方登录接口
     */
    private void onClickOtherLogin(OtherAccount otherAccount, String thirdType) {
        // thirdType is "1" for QQ and "2" for Weibo, as passed from handleMessage. The SDK
        // account's open id, nickname and head image URL are sent with the device fields.
        if (pDialog != null) {
            pDialog.show();
        }
        
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("openId", otherAccount.getOpenId());
        dataMap.put("thirdType", thirdType);
        dataMap.put("nickName", otherAccount.getNickName());
        dataMap.put("photoUrl", otherAccount.getHeadImg());
        dataMap.put("did", application.getString("did", ""));
        dataMap.put("dvcType", "0");

        Map<String, String> map = CommUtil.requestData(false, "6af175c76894400f9f3d4b309cd5ecc2", dataMap, getApplicationContext());
        // The reply arrives as 40983 and goes through the same handleLoginBack as a password
        // login.
        mVolleyUtil.init("", map, 40983, 1, false, true, "");
    }
    

    /**
     * 功能描述：获取访问接口返回的数据
     *
     * @param msg Message
     * @return boolean
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        // A code marked in mRequestKey has its mark consumed here and its message ignored, so a
        // login cancelled from the dialog cannot finish the activity later.
        if (!checkCancel(msg.what)) {
            switch (msg.what) {
                // Each list entry whose isDefault is "0" is written as the current community. If
                // several match, the last one in the list wins.
                case 4097://登录社区信息
                    SoapResult resultSoapCommunity = (SoapResult) msg.obj;
                    if (resultSoapCommunity.isFlag()) {
                        Gson gsonZone = new Gson();
                        List<ZoneNameBean> userInfoBeans = gsonZone.fromJson(resultSoapCommunity.getData(), new TypeToken<List<ZoneNameBean>>() {
                        }.getType());
                        if (userInfoBeans != null && userInfoBeans.size() > 0) {
                            for (int i = 0; i < userInfoBeans.size(); i++) {
                                ZoneNameBean zoneNameBean = userInfoBeans.get(i);
                                if ("0".equals(zoneNameBean.getIsDefault())) {
                                    application.setString("community_code", zoneNameBean.getDm());
                                    application.setString("community_name", zoneNameBean.getMc());
                                }
                            }
                        }
                    }
                    break;
                // Decodes the Base64 image, saves it as img/<userId>.jpg and records the path on
                // the stored account. Whether or not this succeeds, it then writes the account
                // JSON to preferences, saves credentials and requests certification. Gson writes
                // "null" if no account was found.
                case 4098: // 请求用户默认头像处理结果
                    Account accountinfo = accountDao.getAccountByUserId(application.getString("userId"));
                    SoapResult resultSoap = (SoapResult) msg.obj;
                    if (resultSoap.isFlag()) {
                        String headImg = resultSoap.getData();
                        if (StringUtils.isNotBlank(headImg)) {
                            Bitmap bitmap = imageUtil.getBMFromBase64(headImg);
                            StringBuilder fileName = new StringBuilder();
                            fileName.append("img").append(File.separator).append(application.getString("userId"));
                            fileName.append(".").append("jpg");
                            String headAddress = imageUtil.saveNewPictureFromWeb(bitmap, fileName.toString());
                            if (accountinfo != null) {
                                accountinfo.setHeadAddress(headAddress);
                                accountDao.saveOrUpdateAccount(accountinfo);
                            }
                        }
                    } else {
                    	Log.e(TAG, "头像获取失败");
                    }

                    PreferencesUtils.putString(this, "json_user_account", new Gson().toJson(accountinfo));
                    saveInfo();
                    getCertifyInfo(application.getString("userId"));
                    break;
                // The last step of the chain: it copies certification fields onto the stored
                // account, maps the status code to isAuthority 0–4 and mirrors it into
                // "user_certify". A failed reply only shows an extra toast, and the login still
                // reports success and finishes.
                case 4099://请求认证信息
                    Account accountinfoCertify = accountDao.getAccountByUserId(application.getString("userId"));
                    SoapResult resultSoapCertify = (SoapResult) msg.obj;
                    if (resultSoapCertify.isFlag()) {
                        String data = resultSoapCertify.getData();
                        if (StringUtils.isNotBlank(data)) {
                            JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                            String code = "";
                            String value = "";
                            if (jsonObject.get("code") != null) {
                                code = jsonObject.get("code").getAsString();
                            }
                            if (jsonObject.get("value") != null) {
                                value = jsonObject.get("value").getAsString();
                            }
                            if (jsonObject.get("name") != null) {
                                accountinfoCertify.setName(jsonObject.get("name").getAsString());
                            }
                            if (jsonObject.get("sfzh") != null) {
                                accountinfoCertify.setSfzh(jsonObject.get("sfzh").getAsString());
                            }
                            if (jsonObject.get("sfzhfront") != null) {
                            	accountinfoCertify.setSfzhFront(jsonObject.get("sfzhfront").getAsString());
                            }
                            if (jsonObject.get("sfzhopposite") != null) {
                            	accountinfoCertify.setSfzhOpposite(jsonObject.get("sfzhopposite").getAsString());
                            }
                            if (jsonObject.get("type") != null) {
                            	accountinfoCertify.setCertifyType(jsonObject.get("type").getAsString());
                            }
                            // An account left without a certification type gets "1", both when the
                            // reply has no "type" and when an earlier value was blank.
                            if (StringUtils.isBlank(accountinfoCertify.getCertifyType())) {
                            	accountinfoCertify.setCertifyType("1");
                            }
                            if (jsonObject.get("validType") != null) {
                                accountinfoCertify.setAuthenticateLevel(jsonObject.get("validType").getAsString());
                            }
                            if ("USER_NOTAUTH".equals(code)) {//未认证
                            	accountinfoCertify.setIsAuthority("0");
                            } else if ("USER_AUTH_CHECKING".equals(code)) {//审核中
                            	accountinfoCertify.setIsAuthority("1");
                            } else if ("USER_AUTHED".equals(code)) {//已认证过
                            	accountinfoCertify.setIsAuthority("2");
                            } else if ("USER_AUTH_TIMEOUT".equals(code)) {//已过期
                            	accountinfoCertify.setIsAuthority("3");
                            } else if ("USER_AUTH_DENYCHECKING".equals(code)) {//没有通过审核
                            	accountinfoCertify.setIsAuthority("4");
                            } else {
                            	accountinfoCertify.setIsAuthority("0");
                            }

                            application.setString("user_certify", accountinfoCertify.getIsAuthority());
                            accountinfoCertify.setCertifyImgUrl(value);
                            accountDao.saveOrUpdateAccount(accountinfoCertify);
                        }
                    } else {
                    	Log.e(TAG, "认证信息获取失败");
                        BaseToast.showToastNotRepeat(LoginActivity.this, "认证信息获取失败", 2000);
                    }
                    BaseToast.showToastNotRepeat(LoginActivity.this, "登录成功", 2000);
                    saveInfo();
                    dismiss();
                    finish();

                    break;
                case 8198:// 登录返回数据
                    mRequestKey.remove(String.valueOf(8198));
                    // Handles the password-login reply that was not cancelled through the dialog.
                    SoapResult soapResult = (SoapResult) msg.obj;
                    handleLoginBack(soapResult);
                    break;
                // Posted by the QQ listener with the authorized account; it starts the server-side
                // third-party login.
                case 16386://QQ登录
                	OtherAccount qqAccount = (OtherAccount) msg.obj;
                	onClickOtherLogin(qqAccount, "1");
                	break;
                case 16387://微博第三方登录
                	OtherAccount weiboAccount = (OtherAccount) msg.obj;
                	onClickOtherLogin(weiboAccount, "2");
                	break;
                case 40983://第三方登录返回
                    SoapResult otherSoapResult = (SoapResult) msg.obj;
                    handleLoginBack(otherSoapResult);
                	break;
                default:
                    break;
            }
        }
        // Returning false tells Handler the message was not consumed, so Handler's own
        // handleMessage also runs after this one.
        return false;
    }

    /**
     * 功能描述：处理登录返回数据
     * @param soapResult SoapResult
     */ 
    private void handleLoginBack(SoapResult soapResult) {
        // On success the data must hold object.user, object.userDetail and object.userDetailMap.
        // userId, loginName and userPhone are stored in the application before the Account is
        // built, because later requests read userId from there.
        if (soapResult.isFlag()) {
            JsonObject jsonObject = new JsonParser().parse(soapResult.getData()).getAsJsonObject();
            JsonObject object = jsonObject.getAsJsonObject("object");
            JsonObject userInfo = object.getAsJsonObject("user");
            JsonObject userDetail = object.getAsJsonObject("userDetail");
            JsonObject userDetailMap = object.getAsJsonObject("userDetailMap");
            
            application.setString("userId", userInfo.getAsJsonObject().get("id").getAsString());
            application.setString("loginName", userInfo.getAsJsonObject().get("loginName").getAsString());
            application.setString("userPhone", userDetail.get("mobilePhone").getAsString());
            
            Account accountinfo = new Account();
            // Each top-level area field is copied only when it is present, not JSON null and not
            // blank, so a missing field leaves the Account value unset.
            if (jsonObject.get("communityCode") != null && !jsonObject.get("communityCode").isJsonNull() && StringUtils.isNotBlank(jsonObject.get("communityCode").getAsString())) {
                accountinfo.setCommunityCode(jsonObject.get("communityCode").getAsString());
            }
            if (jsonObject.get("countryMc") != null && !jsonObject.get("countryMc").isJsonNull() && StringUtils.isNotBlank(jsonObject.get("countryMc").getAsString())) {
            	accountinfo.setCountryMc(jsonObject.get("countryMc").getAsString());
            }
            if (jsonObject.get("townMc") != null && !jsonObject.get("townMc").isJsonNull() && StringUtils.isNotBlank(jsonObject.get("townMc").getAsString())) {
            	accountinfo.setTownMc(jsonObject.get("townMc").getAsString());
            }
            if (jsonObject.get("communityMc") != null && !jsonObject.get("communityMc").isJsonNull() && StringUtils.isNotBlank(jsonObject.get("communityMc").getAsString())) {
            	accountinfo.setCommunityMc(jsonObject.get("communityMc").getAsString());
            }
            // A coordinate is stored only when it is non-blank and non-zero. For example, "0"
            // parses to 0.0 and is skipped. A non-numeric value throws and is logged, and an X
            // value set before a bad Y stays set.
            try {
                if (jsonObject.get("positionX") != null && StringUtils.isNotBlank(jsonObject.get("positionX").getAsString()) && jsonObject.get("positionX").getAsDouble() != 0.0) {
                	accountinfo.setPositionX(jsonObject.get("positionX").getAsDouble());
                    application.setString("positionX", String.valueOf(jsonObject.get("positionX").getAsDouble()));
                }
                if (jsonObject.get("positionY") != null && StringUtils.isNotBlank(jsonObject.get("positionY").getAsString()) && jsonObject.get("positionY").getAsDouble() != 0.0) {
                	accountinfo.setPositionY(jsonObject.get("positionY").getAsDouble());
                    application.setString("positionY", String.valueOf(jsonObject.get("positionY").getAsDouble()));
                }
            } catch (Exception e) {
            	Log.e(TAG, "用户住址经纬度错误");
            }
            // id and loginName are read directly and must be present. The optional user and detail
            // fields go through getStringOrNull, so absent or JSON-null values become null.
            accountinfo.setUserId(userInfo.get("id").getAsString());
            accountinfo.setLoginName(userInfo.get("loginName").getAsString());
            accountinfo.setName(getStringOrNull(userInfo, "name"));
            accountinfo.setSfzh(getStringOrNull(userInfo, "sfzh"));

            accountinfo.setCreateTime(getStringOrNull(userInfo, "createTime"));
            accountinfo.setDeleteState(getStringOrNull(userInfo, "deleteState"));
            accountinfo.setPassword(getStringOrNull(userInfo, "password"));

            accountinfo.setUkey(getStringOrNull(userInfo, "ukey"));
            accountinfo.setUpdateTime(getStringOrNull(userInfo, "updateTime"));
            accountinfo.setValidState(getStringOrNull(userInfo, "validState"));
            accountinfo.setValidityPeriodEnd(getStringOrNull(userInfo, "validityPeriodEnd"));
            accountinfo.setValidityPeriodStart(getStringOrNull(userInfo, "validityPeriodStart"));

            accountinfo.setAddress(getStringOrNull(userDetail, "address"));
            accountinfo.setBirthday(getStringOrNull(userDetail, "birthday"));
            accountinfo.setCountry(getStringOrNull(userDetail, "country"));
            accountinfo.setDescription(getStringOrNull(userDetail, "description"));
            accountinfo.setEducation(getStringOrNull(userDetail, "education"));
            accountinfo.setEmail(getStringOrNull(userDetail, "email"));
            accountinfo.setHomePhone(getStringOrNull(userDetail, "homePhone"));
            accountinfo.setUserDetailId(getStringOrNull(userDetail, "id"));
            accountinfo.setJh(getStringOrNull(userDetail, "jh"));
            accountinfo.setMobilePhone(getStringOrNull(userDetail, "mobilePhone"));
            accountinfo.setNation(getStringOrNull(userDetail, "nation"));
            accountinfo.setOfficePhone(getStringOrNull(userDetail, "officePhone"));
            accountinfo.setOrderNum(getStringOrNull(userDetail, "orderNum"));
            accountinfo.setOrgId(getStringOrNull(userDetail, "orgId"));
            accountinfo.setRemark(getStringOrNull(userDetail, "remark"));
            accountinfo.setSex(getStringOrNull(userDetail, "sex"));
            accountinfo.setUserLevel(getStringOrNull(userDetail, "userLevel"));
            accountinfo.setUserType(getStringOrNull(userDetail, "userType"));
            accountinfo.setZipcode(getStringOrNull(userDetail, "zipcode"));
            accountinfo.setZj(getStringOrNull(userDetail, "zj"));
            accountinfo.setZw(getStringOrNull(userDetail, "zw"));
            accountinfo.setZzmm(getStringOrNull(userDetail, "zzmm"));

            // Values from userDetailMap are copied only when the key exists.
            if (userDetailMap.get("BIRTHPLACE_PROVINCE") != null) {
                accountinfo.setBirthplaceProvince(userDetailMap.get("BIRTHPLACE_PROVINCE").getAsString());
            }
            if (userDetailMap.get("BIRTHPLACE_CITY") != null) {
                accountinfo.setBirthplaceCity(userDetailMap.get("BIRTHPLACE_CITY").getAsString());
            }
            if (userDetailMap.get("BIRTHPLACE_COUNTY") != null) {
                accountinfo.setBirthplaceCounty(userDetailMap.get("BIRTHPLACE_COUNTY").getAsString());
            }
            if (userDetailMap.get("BIRTHPLACE_DETAIL") != null) {
                accountinfo.setBirthplaceDetail(userDetailMap.get("BIRTHPLACE_DETAIL").getAsString());
            }
            if (userDetailMap.get("BIRTHPLACE_FULL") != null) {
                accountinfo.setBirthplaceFull(userDetailMap.get("BIRTHPLACE_FULL").getAsString());
            }
            if (userDetailMap.get("RESIDENCE_PROVINCE") != null) {
                accountinfo.setResidenceProvince(userDetailMap.get("RESIDENCE_PROVINCE").getAsString());
            }
            if (userDetailMap.get("RESIDENCE_CITY") != null) {
                accountinfo.setResidenceCity(userDetailMap.get("RESIDENCE_CITY").getAsString());
            }
            if (userDetailMap.get("RESIDENCE_COUNTY") != null) {
                accountinfo.setResidenceCounty(userDetailMap.get("RESIDENCE_COUNTY").getAsString());
            }
            if (userDetailMap.get("RESIDENCE_TOWN") != null) {
                accountinfo.setResidenceTown(userDetailMap.get("RESIDENCE_TOWN").getAsString());
            }
            if (userDetailMap.get("RESIDENCE_COMMUNITY") != null) {
                accountinfo.setResidenceCommunity(userDetailMap.get("RESIDENCE_COMMUNITY").getAsString());
            }
            if (userDetailMap.get("RESIDENCE_DETAIL") != null) {
                accountinfo.setResidenceDetail(userDetailMap.get("RESIDENCE_DETAIL").getAsString());
            }
            if (userDetailMap.get("RESIDENCE_FULL") != null) {
                accountinfo.setResidenceFull(userDetailMap.get("RESIDENCE_FULL").getAsString());
            }
            if (userDetailMap.get("SECURITY_PASSWORD") != null) {
                accountinfo.setSecurityPassword(userDetailMap.get("SECURITY_PASSWORD").getAsString());
            }
            if (userDetailMap.get("AUTHENTICATE_LEVEL") != null) {
            	accountinfo.setAuthenticateLevel(userDetailMap.get("AUTHENTICATE_LEVEL").getAsString());
            }
            if (userDetailMap.get("AUTHENTICATE_OVERTIME") != null) {
            	accountinfo.setAuthenticateOvertime(userDetailMap.get("AUTHENTICATE_OVERTIME").getAsString());
            }
            if (userDetailMap.get("NICKNAME") != null) {
            	accountinfo.setNickName(userDetailMap.get("NICKNAME").getAsString());
            }
            //登录成功后，保存解析的用户数据
            CommUtil.getInstance(this).saveObject(new Gson().toJson(accountinfo), "UserInfoBean");
            accountDao.saveOrUpdateAccount(accountinfo);
            // Each locally stored ServiceConfig has its serviceId cleared and this user's id set
            // before it is saved back.
            if (serviceConfigDao.countNum() > 0) {
                List<ServiceConfig> serviceConfigs = serviceConfigDao.getALLServiceConfig(false, "");
                for (ServiceConfig serviceConfig : serviceConfigs) {
                    serviceConfig.setServiceId(null);
                    serviceConfig.setUserId(userInfo.get("id").getAsString());
                    serviceConfigDao.saveOrUpdateServiceConfig(serviceConfig);
                }
            }
            // After a registration that needs certification (certifyState 1 or 2), the account is
            // marked uncertified and the screen ends here. Otherwise the 4098 → 4099 chain runs
            // and finishes the activity at its end.
            if (certifyState == 1 || certifyState == 2) {
            	accountinfo.setIsAuthority("0");
                application.setString("user_certify", "0");
                accountDao.saveOrUpdateAccount(accountinfo);
                saveInfo();
                dismiss();
                finish();
            } else {
                getHeadPicFromWeb();// 请求用户默认头像
            }
        } else {
            // On failure the error code string is parsed as a JSON number, for example "12"
            // becomes 12, and looked up in ErrorMessage. A blank message falls back to the generic
            // failure toast.
            dismiss();
            JsonElement errorCode = new JsonParser().parse(soapResult.getErrorCode());
            int errorCodeInt = errorCode.getAsInt();
            String strResult = ErrorMessage.getMessage(errorCodeInt);
            if (StringUtils.isNotBlank(strResult)) {
                BaseToast.showToastNotRepeat(LoginActivity.this, strResult, 2000);
            } else {
                BaseToast.showToastNotRepeat(LoginActivity.this, "登录失败", 2000);
            }
        }
    }


    /**
     * 检测是否取消请求
     *
     * @param what int
     * @return boolean
     */
    private boolean checkCancel(int what) {
        // Removes only the first matching key and returns at once, so the list is never iterated
        // after being changed. For example, ["8198"] with what 8198 becomes [] and returns true,
        // and a later 8198 is then processed.
        for (String key : mRequestKey) {
            if (Integer.parseInt(key) == what) {
                mRequestKey.remove(key);
                return true;
            }
        }
        return false;
    }

    /**
     * 用户信息存入SharedPreferences
     */
    private void saveInfo() {
        //用户名
        application.setString("login_name_value", login_editUser.getText().toString());
        //密码
        application.setString("password_value", login_editPassword.getText().toString());
        //自动登录
        application.setString("auto_login", "1");
        //记住密码
        application.setString("remember_psd", "1");

        // With an app_intent caller, the stored account for the current userId is returned as JSON
        // in the "user_info" extra.
        if (StringUtils.isNotBlank(appIntent)) {
            Intent intent = new Intent();
            Account accountinfoInfo = accountDao.getAccountByUserId(application.getString("userId", ""));
            intent.putExtra("user_info", new Gson().toJson(accountinfoInfo));
            setResult(Activity.RESULT_OK, intent);
        }
        // certifyState 1 opens the confirmation screen without finishing here; 2 returns OK and
        // closes; 3 only sets OK and leaves closing to the caller of saveInfo.
        if (certifyState == 1) {
            Intent intent = new Intent(LoginActivity.this, CertifyConfirmActivity.class);
            startActivity(intent);
        } else if (certifyState == 2) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (certifyState == 3) {
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * 功能描述：获取用户二进制头像
     */
    private void getHeadPicFromWeb() {
        // Depends on handleLoginBack having stored userId first. The reply comes back as 4098,
        // which continues the post-login chain.
        Map<String, String> dataMap = new HashMap<>();
        String userId = application.getString("userId");
        Log.d("xxcai", "userId = " + userId);
        dataMap.put("userId", userId);

        Map<String, String> map = CommUtil.requestData(false, "0b2d5476859e450d826dbc6350a5caf9", dataMap, getApplicationContext());
        mVolleyUtil.init("", map, 4098, 1, false, false, "");
    }

    /**
     * 功能描述：获取用户实名认证信息
     *
     * @param userId 用户ID
     */
    private void getCertifyInfo(String userId) {
        // The reply comes back as 4099, the last step, which shows the success toast and finishes.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("userId", userId);
        Map<String, String> map = CommUtil.requestData(false, "a53483a8a1f74bc09fb52796db6d26d7", dataMap, getApplicationContext());
        mVolleyUtil.init("", map, 4099, 1, false, false, "");
    }


    @Override
    public void onClickBack() {
        mRequestKey.add(String.valueOf(8198));
    }


    @Override
    public void onBackPressed() {
        Log.d("xxcai", "onBackPressed()");
        super.onBackPressed();
    }

    /**
     * 功能描述：取消所有访问网络请求
     *
     * @return boolean
     */
    private boolean cancelRequest() {
        // Removes queued messages for every marked code and clears the marks. It returns true only
        // if there were any.
        if (mRequestKey.size() != 0) {
            for (String what : mRequestKey) {
                Log.d("xxcai", "what = " + what);
                mHandler.removeMessages(Integer.parseInt(what));
            }
            mRequestKey.clear();
            return true;
        }
        return false;
    }

    /**
     * Treats a missing key and a JSON null the same, returning null, so optional Account fields
     * stay null instead of throwing on getAsString.
     */
    private static String getStringOrNull(JsonObject obj, String key) {
        JsonElement element = obj.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * 功能描述：取消进度条
     */
    private void dismiss() {
        // Checks isShow first so the dialog is dismissed only while it is showing.
        if (pDialog != null && pDialog.isShow()) {
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Calls dismiss on the Volley helper before super.onDestroy.
        if(mVolleyUtil!=null){
			mVolleyUtil.dismiss();
		}
        super.onDestroy();
    }
}
