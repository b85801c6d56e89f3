/*
 * Runs a password-reset screen: the user enters a phone number, requests an SMS code, then types
 * the code and a new password twice and submits. Four text watchers and the agreement checkbox
 * feed checkForgetPassClickable, which enables the submit button only when all four fields are
 * non-blank and the box is checked. onClick validates again before anything is sent. Both requests
 * go through a VolleyUtil bound to a Handler whose callback is this activity, so results return to
 * handleMessage keyed by 8199 (code) and 8201 (reset). A successful code request starts a
 * 120-second countdown on the code button, and a failed one unlocks the button through
 * finishTimer.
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
import android.util.Log;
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
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CommonDialog;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ErrorMessage;
import com.iflytek.hbipsp.util.NetStateUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码Activity
 *
 * @see BaseActivity
 * @see Handler.Callback
 */
public class ForgetPassWordActivity extends BaseActivity implements Handler.Callback {

    @ViewInject(id = R.id.forget_btnCode, listenerName = "onClick", methodName = "onClick")
    private TextView btnCode;    //获取验证码按钮

    /**
     * New password; its length, characters, match with the repeat field and simplicity are only
     * checked on submit.
     */
    @ViewInject(id = R.id.forget_editInputPass)
    private EditText editPassword;

    /**
     * Compared to editPassword by exact string equality, with no trimming.
     */
    @ViewInject(id = R.id.forget_re_editInputPass)
    private EditText editRePassword;                //二次新密码

    @ViewInject(id = R.id.forget_imageEye, listenerName = "onClick", methodName = "onClick")
    private ImageView imageEye;        //忘记密码中显示密码的EYE

    @ViewInject(id = R.id.forget_re_imageEye, listenerName = "onClick", methodName = "onClick")
    private ImageView imageReEye;    //再次输入新密码中显示密码的EYE

    @ViewInject(id = R.id.forget_btnSubmit, listenerName = "onClick", methodName = "onClick")
    private Button btnSubmit;//提交按钮

    @ViewInject(id = R.id.forget_btnBack, listenerName = "onClick", methodName = "onClick")
    private LinearLayout btnBack;//返回按钮

    @ViewInject(id = R.id.resetpass_checkbox_layout, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout checkboxLayout;//勾选爱淮北协议框的布局

    @ViewInject(id = R.id.resetpass_txtAccept, listenerName = "onClick", methodName = "onClick")
    private TextView txtAccept;//勾选爱淮北协议框的文字

    @ViewInject(id = R.id.resetpass_checkbox)
    private CheckBox checkbox;//爱淮北 协议框的是否选中标识的checkbox

    @ViewInject(id = R.id.resetpass_txtProtocol, listenerName = "onClick", methodName = "onClick")
    private TextView txtProtocol;//爱淮北 协议

    @ViewInject(id = R.id.forget_editInputCode)
    private EditText editInputCode;    //验证码
    @ViewInject(id = R.id.forget_editTelephone)
    private EditText editTelephone;    //手机号


    /**
     * Created on the first successful code request and reused for later resends; cancelled in
     * finishTimer and onDestroy.
     */
    private CountDownTimer mTimer = null;    //点击获取验证码时，需要执行的倒计时任务
    /**
     * In milliseconds: 120 * 1000 = 120000, so the code button counts down from about 120 seconds
     * in one-second ticks.
     */
    private final int TOTAL_TIME = 120 * 1000;    //总共验证时间
    /**
     * Built in onCreate with this activity as its callback, so both VolleyUtil results and the
     * delayed 8194 message land in handleMessage.
     */
    private Handler handler;                    //接收请求结果的handler
    private CommUtil commUtils;                //工具类
    private Context context;
    /**
     * Source of the stored userId used to update the local account after a successful reset.
     */
    private SmartCityApplication application;

    private VolleyUtil mVolleyUtil;//volley请求类

    /**
     * Holds the latest success dialog; a new one is only built when none exists or the previous
     * one is not showing.
     */
    private CommonDialog infoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        application = (SmartCityApplication) getApplication();
        context = this;
        commUtils = new CommUtil();
        handler = new Handler(this);
        // VolleyUtil is given the handler, so the handler must be created first.
        mVolleyUtil = new VolleyUtil(this, handler);
        // Submit starts disabled; checkForgetPassClickable is the only place that makes it
        // clickable again.
        btnSubmit.setClickable(false);
        txtChangeLisnter();
        imageEye.setImageResource(R.drawable.login_eye);
        // The agreement box starts checked, so at first only the four text fields decide whether
        // submit is enabled.
        checkbox.setChecked(true);
    }

    /**
     * 手机号、验证码、密码、确认密码的文字改变监听
     */
    private void txtChangeLisnter() {
        // Each of the four fields re-runs the same enable check after every edit; the other two
        // watcher callbacks are left empty.
        editTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkForgetPassClickable();
            }
        });
        editInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkForgetPassClickable();
            }
        });
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkForgetPassClickable();
            }
        });

        editRePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkForgetPassClickable();
            }
        });

    }

    /**
     * 检查提交按钮是否可点击
     */
    private void checkForgetPassClickable() {
        // All five conditions must hold; as soon as one field turns blank or the box is unchecked,
        // the button goes back to the disabled look.
        if (StringUtils.isNotBlank(editTelephone.getText().toString()) &&
                StringUtils.isNotBlank(editInputCode.getText().toString()) &&
                StringUtils.isNotBlank(editPassword.getText().toString()) &&
                StringUtils.isNotBlank(editRePassword.getText().toString()) && checkbox.isChecked()) {
            // Background and clickability are switched together so the look always matches the
            // state.
            btnSubmit.setBackgroundResource(R.drawable.btn_selector);
            btnSubmit.setClickable(true);
        } else {
            btnSubmit.setBackgroundResource(R.drawable.bg_login_btn_unable);
            btnSubmit.setClickable(false);
        }
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_btnBack:// 返回
                finish();
                break;
            case R.id.forget_btnCode:// 获取验证
                // Order for the code request is non-blank phone, then phone format, then network;
                // each failure shows a toast and leaves the code button usable.
                if (!StringUtils.isNotBlank(editTelephone.getText().toString())) {
                    BaseToast.showToastNotRepeat(ForgetPassWordActivity.this, "请输入手机号", 2000);
                    return;
                } else if (!commUtils.isMobilePhone(editTelephone.getText().toString())) {
                    BaseToast.showToastNotRepeat(ForgetPassWordActivity.this, "请输入正确的手机号", 2000);
                    return;
                } else {
                    if (NetStateUtil.isNetworkConnected(this)) {
                        // The button is locked before the request so it cannot be pressed twice;
                        // handleMessage then either starts the countdown or calls finishTimer to
                        // unlock it.
                        btnCode.setClickable(false);
                        btnCode.setBackgroundResource(R.drawable.login_default_bg);
                        onClickPhoneCode();
                    } else {
                        BaseToast.showToastNotRepeat(context, "网络未连接，请先连接网络！", 2000);
                    }
                }
                break;
            case R.id.forget_imageEye:// 忘记密码中，输入密码的显示密码和隐藏密码切换
                // getInstance returns a shared instance, so an identity check tells whether the
                // text is masked; masked text is revealed with the closed-eye icon, otherwise
                // masking and the open eye come back.
                if (PasswordTransformationMethod.getInstance() == editPassword.getTransformationMethod()) {
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imageEye.setImageResource(R.drawable.login_eyeclose);
                } else {
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imageEye.setImageResource(R.drawable.login_eye);
                }
                // Puts the caret back at the end of the text after the switch.
                editPassword.setSelection(editPassword.getText().toString().length());
                break;
            // Same toggle as above for the repeat field and its own eye icon.
            case R.id.forget_re_imageEye:// 二次输入密码中，输入密码的显示密码和隐藏密码切换
                if (PasswordTransformationMethod.getInstance() == editRePassword.getTransformationMethod()) {
                    editRePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imageReEye.setImageResource(R.drawable.login_eyeclose);
                } else {
                    editRePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imageReEye.setImageResource(R.drawable.login_eye);
                }
                editRePassword.setSelection(editRePassword.getText().toString().length());
                break;
            case R.id.forget_btnSubmit:// 提交重置密码
                // Checks stop at the first failure in this order: phone, code and password blank,
                // phone format, length, allowed characters, match with the repeat field,
                // agreement, then simplicity; the repeat field itself is only checked through the
                // equality test.
                if (!StringUtils.isNotBlank(editTelephone.getText().toString())) {
                    BaseToast.showToastNotRepeat(ForgetPassWordActivity.this, "请输入用户名", 2000);
                    return;
                }
                if (!StringUtils.isNotBlank(editInputCode.getText().toString())) {
                    BaseToast.showToastNotRepeat(ForgetPassWordActivity.this, "请输入验证码", 2000);
                    return;
                }
                if (!StringUtils.isNotBlank(editPassword.getText().toString())) {
                    BaseToast.showToastNotRepeat(ForgetPassWordActivity.this, "请输入密码", 2000);
                    return;
                }
                if (!CommUtil.isMobilePhone(editTelephone.getText().toString())) {
                    BaseToast.showToastNotRepeat(ForgetPassWordActivity.this, "请输入正确的手机号", 2000);
                    return;
                }
                // Length counts the raw text, spaces included: "abc12" has 5 and is rejected,
                // "abc123" has 6 and passes this step.
                int passwordLength = editPassword.getText().length();//密码的长度
                if (6 > passwordLength || 20 < passwordLength) {
                    BaseToast.showToastNotRepeat(ForgetPassWordActivity.this, "密码长度需在6-20位之间", 2000);
                    return;
                }
                if (!CommUtil.isMatcherPassword(editPassword.getText().toString().trim())) {
                    BaseToast.showToastNotRepeat(ForgetPassWordActivity.this, "密码只能输入字母、数字", 2000);
                    return;
                }
                //判断两次密码是否一致
                if (!editPassword.getText().toString().equals(editRePassword.getText().toString())) {
                    BaseToast.showToastNotRepeat(ForgetPassWordActivity.this,
                            "两次密码不一致，请重新输入", 2000);
                    return;
                }
                if (!checkbox.isChecked()) {
                    BaseToast.showToastNotRepeat(ForgetPassWordActivity.this,
                            "您需阅读并同意《爱淮北用户协议》", 2000);
                    return;
                }
                String confirmPass = editPassword.getText().toString();
                // Rejects a password made only of digits, only lowercase or only uppercase
                // letters: "123456", "abcdef" and "ABCDEF" stop here, while "abc123" matches none
                // of the patterns and goes on.
                if (confirmPass.matches("^[0-9]+$") || confirmPass.matches("^[a-z]+$") || confirmPass.matches("^[A-Z]+$")) {
                    Toast.makeText(ForgetPassWordActivity.this, "您输入的密码过于简单，为了您的账户安全请重新设置！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The reset is only sent with a network connection; its result arrives in
                // handleMessage as 8201.
                if (NetStateUtil.isNetworkConnected(this)) {
                    onClickSubmit();
                } else {
                    BaseToast.showToastNotRepeat(context, "网络未连接，请先连接网络！", 2000);
                }

                break;
            // Tapping the row or its label flips the checkbox; the enable check is re-run by hand
            // because no change listener is attached to the checkbox.
            case R.id.resetpass_checkbox_layout:
            case R.id.resetpass_txtAccept:
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                } else {
                    checkbox.setChecked(true);
                }
                checkForgetPassClickable();
                break;
            case R.id.resetpass_txtProtocol:
                // Opens ProtocolActivity with a title and a bundled asset page passed as extras.
                Intent intent = new Intent(ForgetPassWordActivity.this, ProtocolActivity.class);
                intent.putExtra("title", "爱淮北用户协议");
                intent.putExtra("url", "file:///android_asset/register_deal.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * 倒计时文案开始
     */
    private void startTimer() {
        // Keeps the code button locked for the whole countdown; onFinish or finishTimer unlocks
        // it.
        btnCode.setClickable(false);
        // Built once and restarted on later calls, so every countdown has the same 120-second
        // length.
        if (mTimer == null) {
            mTimer = new CountDownTimer(TOTAL_TIME, 1000) {

                // Runs about once a second; millisUntilFinished / 1000 truncates, so 119600 ms
                // shows as 119 in the sms_resend text.
                @Override
                public void onTick(long millisUntilFinished) {
                    // 显示剩余倒计时时间的文案
                    btnCode.setText(String.format(getString(R.string.sms_resend),
                            String.valueOf(millisUntilFinished / 1000)));
                    btnCode.setTextColor(getResources().getColor(R.color.comm_gray3));
                    btnCode.setBackgroundResource(R.drawable.bg_varification_hover);
                }

                @Override
                public void onFinish() {
                    // 执行结束后文案
                    resetCodeBtnOnFinish();
                }

            };
        }
        mTimer.start();
    }

    //点击获取验证码的按钮复位
    private void resetCodeBtnOnFinish() {
        // Used both when the countdown ends and after a failure, so the button reads as a resend
        // label even if no countdown ever ran.
        btnCode.setClickable(true);
        btnCode.setBackgroundResource(R.drawable.login_btn_bg);
        btnCode.setTextColor(getResources().getColor(R.color.white));
        btnCode.setText("点击重发");
    }

    // 失败时，手动置为最开始的状态，停止倒计时的功能
    private void finishTimer() {
        // Covers failures before any countdown started, when mTimer is still null.
        if (mTimer != null) {
            mTimer.cancel();
        }
        resetCodeBtnOnFinish();
    }

    /**
     * 发送验证码请求
     */
    private void onClickPhoneCode() {
        // The payload carries the phone number, a fixed type of 1 and the userId saved in
        // preferences, which is an empty string when none is stored.
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("mobilePhone", editTelephone.getText().toString());
        dataMap.put("type", "1");
        dataMap.put("userId", PreferencesUtils.getString(this, "userId", ""));
        // CommUtil.requestData builds the map VolleyUtil sends from the payload and a fixed
        // string.
        Map<String, String> map = CommUtil.requestData(false,
                "872a5b7aad4149ca8f73cb95da73f825", dataMap,
                getApplicationContext());
        // 8199 is the message code the result comes back with in handleMessage.
        mVolleyUtil.init("", map, 8199, 1, false, false,
                "");
    }


    /**
     * 提交重置密码
     */
    private void onClickSubmit() {
        // Phone, code and password are sent exactly as typed, without trimming.
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("phone", editTelephone.getText().toString());
        dataMap.put("code", editInputCode.getText().toString());
        dataMap.put("password", editPassword.getText().toString());
        Map<String, String> map = CommUtil.requestData(false,
                "2e5e01dea19f45369a82ff4630cd3a66", dataMap,
                getApplicationContext());
        // The result returns as 8201; unlike the code request, this call passes true and a
        // progress text.
        mVolleyUtil.init("", map, 8201, 1, true, false, "重置密码中...");
    }


    /**
     * A message whose code equals VolleyUtil's cancel marker is dropped once and the marker is
     * reset to -1; every other message is dispatched by code. Returning false lets the Handler's
     * own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (mVolleyUtil != null
                && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            SoapResult resultCode;
            switch (msg.what) {
                case 8199:
                    // msg.obj is cast to SoapResult for both request codes.
                    resultCode = (SoapResult) msg.obj;
                    if (resultCode.isFlag()) {
                        BaseToast.showToastNotRepeat(ForgetPassWordActivity.this,
                                "验证码已发送，请耐心等待", 2000);
                        startTimer();
                    } else {
                        // The error code string is parsed as JSON and read as an int, so it must
                        // be a plain number; ErrorMessage maps it to text, and blank text falls
                        // back to a generic toast.
                        int errorCode = new JsonParser().parse(resultCode.getErrorCode()).getAsInt();
                        String errorMsg = ErrorMessage.getMessage(errorCode);
                        // The button was made unclickable before the request, so any failure frees it.
                        finishTimer();
                        if (errorCode == 2007) {
                            finishTimer();
                        }
                        if (StringUtils.isNotBlank(errorMsg)) {
                            BaseToast.showToastNotRepeat(ForgetPassWordActivity.this, errorMsg, 2000);
                        } else {
                            BaseToast.showToastNotRepeat(ForgetPassWordActivity.this, "获取验证码失败", 2000);
                        }
                    }
                    break;
                case 8201://重置密码数据处理部分
                    resultCode = (SoapResult) msg.obj;
                    // On success, the next step depends on the intentCode extra the caller passed
                    // in.
                    if (resultCode.isFlag()) {
                        Log.d("resultCode:", resultCode.getData());
                        String intentCode = getIntent().getStringExtra("intentCode");
                        // When the caller is ValidatePassActivity, a message-only dialog is shown
                        // and an 8194 message is queued 2000 ms later to dismiss it and open
                        // ModifyTelephoneActivity.
                        if ("ValidatePassActivity".equals(intentCode)) {
                            if (infoDialog == null || !infoDialog.isShowing()) {
                                infoDialog = new CommonDialog("密码修改成功！页面跳转中", ForgetPassWordActivity.this);
                                Message message = new Message();
                                message.what = 8194;//利用handler延迟两秒跳转界面
                                handler.sendMessageDelayed(message, 2000);//吧message对象延迟两秒发送给handler去处理
                            }
                        } else {
                            // For any other caller, Yes returns the phone number with RESULT_OK
                            // and finishes, while No clears all four fields and unlocks the code
                            // button.
                            if (infoDialog == null || !infoDialog.isShowing()) {
                                infoDialog = new CommonDialog("密码修改成功,是否跳转到登录界面？", "是", "否",
                                        ForgetPassWordActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        infoDialog.dismiss();
                                        Intent intent = new Intent();
                                        intent.putExtra("phoneNumber", editTelephone.getText().toString());
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        infoDialog.dismiss();
                                        editTelephone.setText("");
                                        editPassword.setText("");
                                        editInputCode.setText("");
                                        editRePassword.setText("");
                                        finishTimer();
                                    }
                                });
                            }
                        }
                        // The inflated layout serves only as the anchor view for showing the
                        // dialog at the bottom.
                        View vl = LayoutInflater.from(ForgetPassWordActivity.this).inflate(R.layout.activity_change_password, null);
                        infoDialog.showAtLocation(vl, Gravity.BOTTOM, 0, 0);

                        // Writes the new password into the locally saved account for the
                        // application's stored userId, when such an account exists.
                        AccountDao accountDao = new AccountDao(ForgetPassWordActivity.this);
                        Account account = accountDao.getAccountByUserId(application.getString("userId", ""));
                        if (account != null) {
                            account.setPassword(editPassword.getText().toString());
                            accountDao.saveOrUpdateAccount(account);
                        }
                    } else {
                        String errorMsg = ErrorMessage.getMessage(new JsonParser().parse(resultCode.getErrorCode()).getAsInt());
                        if (StringUtils.isNotBlank(errorMsg)) {
                            BaseToast.showToastNotRepeat(ForgetPassWordActivity.this, errorMsg, 2000);
                        } else {
                            BaseToast.showToastNotRepeat(ForgetPassWordActivity.this, "重置密码失败", 2000);
                        }
                    }
                    break;


                // Delayed message from the ValidatePassActivity branch; it relies on infoDialog
                // having been set there.
                case 8194:
                    infoDialog.dismiss();
                    Intent localIntent = new Intent(ForgetPassWordActivity.this, ModifyTelephoneActivity.class);
                    startActivity(localIntent);
                    break;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {

        // Releases VolleyUtil and cancels the countdown so no tick callback touches the views
        // after the activity is destroyed.
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }


}
