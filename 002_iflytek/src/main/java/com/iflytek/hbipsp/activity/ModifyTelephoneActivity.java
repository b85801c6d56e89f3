/*
 * Lets the signed-in user replace their mobile number in two steps: request an SMS code for the
 * new number, then submit that number with the code. Clicks validate the input and send requests
 * through VolleyUtil, which reports back to handleMessage through the handler, keyed by request
 * code (8199 for the code, 12296 for the change). A successful code request starts a 120-second
 * countdown on the send button, and a failed one frees the button at once. A successful change
 * updates the stored account and the application's "userPhone" value, sets RESULT_OK and shows a
 * dialog for where to go next.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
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

public class ModifyTelephoneActivity extends BaseActivity implements Handler.Callback{

    /**
     * Created in onCreate with this activity as its callback, so VolleyUtil results are delivered
     * to handleMessage on the thread that ran onCreate.
     */
    private Handler handler;
    /**
     * Built lazily by the first startTimer call and reused afterwards, so it may still be null
     * when finishTimer or onDestroy runs.
     */
    private CountDownTimer mTimer = null;

    private CommonDialog infoDialog;
    private CommUtil commUtils;

    private VolleyUtil mVolleyUtil;

    @ViewInject(id = R.id.telephone_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout back;

    private SmartCityApplication application;
    /**
     * Holds the number captured at submit time, so the success handler saves what was sent even if
     * the field has been edited since.
     */
    private String mobilePhone;

    @ViewInject(id = R.id.telephone_number)
    private EditText telephoneNumber;

    @ViewInject(id = R.id.verification_code)
    private EditText verificationCode;

    @ViewInject(id = R.id.btn_send_code, listenerName = "onClick", methodName = "onClick")
    private TextView btnSend;

    @ViewInject(id = R.id.telephone_info_determine, listenerName = "onClick", methodName = "onClick")
    private Button btnSubmit;

    /**
     * 1000 * 120 = 120000 ms, so the countdown runs for two minutes.
     */
    private final int TOTAL_TIME = 1000 * 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_telephone);
        application = (SmartCityApplication) getApplication();
        handler=new Handler(this);
        mVolleyUtil = new VolleyUtil(this,handler);
        commUtils = new CommUtil();
        // Moves the cursor to the end of any text already in the field.
        telephoneNumber.setSelection(telephoneNumber.getText().length());
        // Stays disabled until both text watchers see non-blank text in the number and code
        // fields.
        btnSubmit.setEnabled(false);
        txtChangeLisnter();
    }

    /* 文本框监听事件 */
    private void txtChangeLisnter(){
        telephoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The submit button is enabled only while both fields are non-blank, and its
                // background is switched to match its state.
                if (StringUtils.isNotBlank(telephoneNumber.getText().toString()) &&
                        StringUtils.isNotBlank(verificationCode.getText().toString())){
                    btnSubmit.setBackgroundResource(R.drawable.btn_selector);
                    btnSubmit.setEnabled(true);
                }else {
                    btnSubmit.setBackgroundResource(R.drawable.bg_login_btn_unable);
                    btnSubmit.setEnabled(false);
                }
            }
        });
        // The same rule runs on the code field as well, so the button's state is right whichever
        // field the user fills in last.
        verificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNotBlank(telephoneNumber.getText().toString()) &&
                        StringUtils.isNotBlank(verificationCode.getText().toString())){
                    btnSubmit.setBackgroundResource(R.drawable.btn_selector);
                    btnSubmit.setEnabled(true);
                }else {
                    btnSubmit.setBackgroundResource(R.drawable.bg_login_btn_unable);
                    btnSubmit.setEnabled(false);
                }
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.telephone_back:
                finish();
                break;
            case R.id.btn_send_code:
                // Checks run in order: a blank number, then the number format via
                // CommUtil.isMobilePhone, then the network, then whether the number matches the
                // one stored for the current account.
                if (StringUtils.isBlank(telephoneNumber.getText().toString())) {
                    BaseToast.showToastNotRepeat(this, "请输入手机号", 2000);
                } else if (!commUtils.isMobilePhone(telephoneNumber.getText().toString())) {
                    BaseToast.showToastNotRepeat(this, "请输入正确的手机号", 2000);
                } else {
                    if (NetStateUtil.isNetworkConnected(this)) {
                        AccountDao accountDao = new AccountDao(this);
                        Account account = accountDao.getAccountByUserId(application.getString("userId", ""));
                        // With no stored account, any valid number is accepted.
                        if (account == null || !account.getMobilePhone().equals(telephoneNumber.getText().toString())) {
                            // The button is locked before the request goes out. A successful reply
                            // keeps it locked through the countdown, and a failed reply unlocks it
                            // through finishTimer.
                            btnSend.setClickable(false);
                            btnSend.setBackgroundResource(R.drawable.login_default_bg);
                            onClickPhoneCode();
                        } else {
                            BaseToast.showToastNotRepeat(this, "与原手机号相同,请输入新号码", 2000);
                        }
                    } else {
                        BaseToast.showToastNotRepeat(this, "网络未连接，请先连接网络！", 2000);
                    }
                }
                break;
            case R.id.telephone_info_determine:
                // The format check is repeated here because the text watchers only test for blank
                // fields, not for a valid number.
                if (StringUtils.isBlank(telephoneNumber.getText().toString())){
                    BaseToast.showToastNotRepeat(this, "请输入手机号", 2000);
                } else if (!commUtils.isMobilePhone(telephoneNumber.getText().toString())){
                    BaseToast.showToastNotRepeat(this, "请输入正确的手机号", 2000);
                } else if (StringUtils.isBlank(verificationCode.getText().toString())){
                    BaseToast.showToastNotRepeat(this, "验证码为空", 2000);
                } else {
                    if (NetStateUtil.isNetworkConnected(this)) {
                        changeMobilePhone();
                    } else {
                        BaseToast.showToastNotRepeat(this, "网络未连接，请先连接网络！", 2000);
                    }
                }
                break;
        }
    }

    /**
     * Sends the new number, the userId from the application and the typed code. The reply comes
     * back to handleMessage under code 12296, where the dialog and the local update happen.
     */
    private void changeMobilePhone(){
        mobilePhone = telephoneNumber.getText().toString();
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("phone",mobilePhone);
        dataMap.put("userId",application.getString("userId",""));
        dataMap.put("code",verificationCode.getText().toString());
        Map<String,String> map = CommUtil.requestData(false,
                "dbe019a87d62442f99589664a2c4f0cd", dataMap, getApplicationContext());
        /* 发送请求修改手机号码 */
        mVolleyUtil.init("", map, 12296,
                1, true, false, "正在提交信息，请稍后...");
    }

    private void onClickPhoneCode() {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("mobilePhone",telephoneNumber.getText().toString());
        dataMap.put("type","3");
        // This request reads userId through PreferencesUtils, while the submit request reads it
        // from the application object.
        dataMap.put("userId", PreferencesUtils.getString(this, "userId",""));
        Map<String,String> map = CommUtil.requestData(false,
                "872a5b7aad4149ca8f73cb95da73f825", dataMap, getApplicationContext());
        // Passes 8199, the same code that handleMessage switches on to handle the SMS-code reply.
        mVolleyUtil.init("", map, 8199,
                1, false, false, "");
    }

    private void startTimer() {
        btnSend.setClickable(false);
        // Only the first call builds the timer. Later calls restart the same instance from the
        // full 120 seconds.
        if (mTimer == null) {
            mTimer = new CountDownTimer(TOTAL_TIME, 1000) { // 总时长两分钟，间隔一次 1s

                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left by integer division. For example, 119400 ms
                    // remaining displays as 119.
                    btnSend.setText(String.format(getString(R.string.sms_send), String.valueOf(millisUntilFinished / 1000)));
                    btnSend.setTextColor(getResources().getColor(R.color.comm_gray3));
                    btnSend.setBackgroundResource(R.drawable.bg_varification_hover);
                }

                public void onFinish() {
                    resetCodeBtnOnFinish();
                }
            };
        }
        mTimer.start();
    }

    private void finishTimer() {
        if (mTimer != null) {
            // CountDownTimer.cancel does not call onFinish, so the button is reset directly on the
            // next line.
            mTimer.cancel();
        }
        resetCodeBtnOnFinish();
    }

    private void resetCodeBtnOnFinish() {
        btnSend.setClickable(true);
        btnSend.setBackgroundResource(R.drawable.login_btn_bg);
        btnSend.setTextColor(getResources().getColor(R.color.white));
        btnSend.setText("点击重发");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // When msg.what equals the code VolleyUtil returns from getmCancelWhat, the reply is
        // dropped and that stored code is reset to -1, so later replies are handled normally.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            // For every other code, msg.obj is assumed to hold a SoapResult.
            SoapResult resultCode = (SoapResult) msg.obj;
            switch (msg.what) {
                case 12296: /*修改手机号码*/
                    if (resultCode.isFlag()){
                        // A new dialog is built only if there is none or the current one is
                        // hidden, which keeps repeated success replies from stacking dialogs.
                        if (infoDialog == null || !infoDialog.isShowing()){
                            // "Back to previous" dismisses the dialog and finishes this screen.
                            // "Back to mine" opens HomeActivity and leaves this activity on the
                            // stack.
                            infoDialog=new CommonDialog("手机号码修改成功！", "返回上一级",
                                    "返回我的", this,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            infoDialog.dismiss();
                                            finish();
                                        }
                                    }, new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    infoDialog.dismiss();
                                    Intent intent = new Intent(ModifyTelephoneActivity.this,
                                            HomeActivity.class);
                                    startActivity(intent);
                                }
                            });
                            // The inflated layout serves only as the view passed to showAtLocation
                            // for placing the dialog at the bottom.
                            View view = LayoutInflater.from(this).inflate(R.layout.activity_change_password, null);
                            infoDialog.showAtLocation(view,
                                    Gravity.BOTTOM, 0, 0);
                        }
                        // Updates the cached account and the application's "userPhone" value so
                        // local data matches the server. Nothing is written if no account is
                        // stored for this userId.
                        AccountDao accountDao = new AccountDao(this);
                        Account account = accountDao.getAccountByUserId(application.getString("userId", ""));
                        if (account != null){
                            account.setMobilePhone(mobilePhone);
                            accountDao.saveOrUpdateAccount(account);
                            application.setString("userPhone",mobilePhone);
                        }
                        // Tells the caller the number changed. It takes effect whenever this
                        // activity finishes.
                        setResult(RESULT_OK);
                    }else {
                        JsonParser jsonParser = new JsonParser();
                        // The error code arrives as a JSON text value that is read as an int, for
                        // example "2011" becomes 2011, and then looked up in ErrorMessage. A blank
                        // lookup falls back to a generic toast.
                        JsonElement jsonElement = jsonParser.parse(resultCode.getErrorCode());
                        int errorCode = jsonElement.getAsInt();
                        String errorMessage = ErrorMessage.getMessage(errorCode);

                        if(StringUtils.isNotBlank(errorMessage)){
                            BaseToast.showToastNotRepeat(this, errorMessage, 2000);
                        }else{
                            BaseToast.showToastNotRepeat(this, "修改失败", 2000);
                        }
                    }
                    break;
                case 8199:
                    if (resultCode.isFlag()){
                        BaseToast.showToastNotRepeat(this, "短信验证码已发送", 2000);
                        startTimer();
                        Log.d("resultCode:", resultCode.getData());
                    } else {
                        JsonParser jsonParser = new JsonParser();
                        JsonElement jsonElement = jsonParser.parse(resultCode.getErrorCode());
                        int errorCode = jsonElement.getAsInt();
                        String errorMessage = ErrorMessage.getMessage(errorCode);
                        // The send button was made unclickable before the request, so any failure
                        // (2011, a number bound to another account, among them) frees it.
                        finishTimer();
                        if (errorCode == 2011){
                            finishTimer();
                        }
                        if(StringUtils.isNotBlank(errorMessage)){
                            BaseToast.showToastNotRepeat(this, errorMessage, 2000);
                        }else{
                            BaseToast.showToastNotRepeat(this, "获取验证码失败", 2000);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismisses whatever VolleyUtil is showing and stops the countdown, so no tick reaches the
        // button after the activity is gone.
        if (mVolleyUtil!=null){
            mVolleyUtil.dismiss();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
