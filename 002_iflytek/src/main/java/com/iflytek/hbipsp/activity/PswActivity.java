/*
 * Lets the signed-in user change their password using three fields (old, new, confirm), each with
 * an eye icon that toggles masking. The confirm button is enabled only while all three fields are
 * non-blank. On confirm, verifyInfo checks the input locally, including comparing the old password
 * with the stored "password_value". submitToWeb then sends the user id with the old and new
 * passwords through VolleyUtil, which is given mHandler and code 4097. handleMessage treats a
 * message with what 4097 as the reply. It shows a success or error dialog, and on success updates
 * the saved Account and "password_value". It always clears the three fields afterwards.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CommonDialog;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ErrorMessage;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName PswActivity.java
 * @Description 修改密码
 **/
public class PswActivity extends BaseActivity implements Handler.Callback {
    // 应用全局
    private SmartCityApplication application;
    // 返回
    @ViewInject(id = R.id.psw_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout back;
    // 原密码
    @ViewInject(id = R.id.old_psw, listenerName = "onClick", methodName = "onClick")
    private EditText oldPsw;
    // 原密码眼睛
    @ViewInject(id = R.id.old_psw_imageEye, listenerName = "onClick", methodName = "onClick")
    private ImageView old_psw_imageEye;
    // 新密码
    @ViewInject(id = R.id.new_psw, listenerName = "onClick", methodName = "onClick")
    private EditText newPsw;
    // 新密码眼睛
    @ViewInject(id = R.id.new_psw_imageEye, listenerName = "onClick", methodName = "onClick")
    private ImageView new_psw_imageEye;
    // 确认新密码
    @ViewInject(id = R.id.sure_psw, listenerName = "onClick", methodName = "onClick")
    private EditText surePsw;
    // 确认新密码眼睛
    @ViewInject(id = R.id.sure_psw_imageEye, listenerName = "onClick", methodName = "onClick")
    private ImageView sure_psw_imageEye;
    // 确定按钮
    @ViewInject(id = R.id.psw_ok, listenerName = "onClick", methodName = "onClick")
    private TextView btnOk;
    // 信息提示框
    private CommonDialog infoDialog;

    /**
     * Created with this activity as its callback, so messages sent to it are handled by
     * handleMessage.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        application = (SmartCityApplication) getApplication();
        mHandler = new Handler(this);
        // Attaches the watchers that keep the confirm button's enabled state and background in
        // step with the three fields.
        txtChangeLisnter();
    }

    /**
     * 输入情况监听
     */
    private void txtChangeLisnter() {

        oldPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each of the three watchers runs this same all-fields test, so the button
                // reflects all three fields whichever one changed; blank means empty or whitespace
                // only.
                if (StringUtils.isNotBlank(oldPsw.getText().toString()) && StringUtils.isNotBlank(newPsw.getText().toString()) && StringUtils.isNotBlank(surePsw.getText().toString())) {
                    btnOk.setBackgroundResource(R.drawable.btn_selector);
                    btnOk.setEnabled(true);
                } else {
                    btnOk.setBackgroundResource(R.drawable.bg_login_btn_unable);
                    btnOk.setEnabled(false);
                }
            }
        });

        newPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isNotBlank(oldPsw.getText().toString()) && StringUtils.isNotBlank(newPsw.getText().toString()) && StringUtils.isNotBlank(surePsw.getText().toString())) {
                    btnOk.setBackgroundResource(R.drawable.btn_selector);
                    btnOk.setEnabled(true);
                } else {
                    btnOk.setBackgroundResource(R.drawable.bg_login_btn_unable);
                    btnOk.setEnabled(false);
                }
            }
        });

        surePsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isNotBlank(oldPsw.getText().toString()) && StringUtils.isNotBlank(newPsw.getText().toString()) && StringUtils.isNotBlank(surePsw.getText().toString())) {
                    btnOk.setBackgroundResource(R.drawable.btn_selector);
                    btnOk.setEnabled(true);
                } else {
                    btnOk.setBackgroundResource(R.drawable.bg_login_btn_unable);
                    btnOk.setEnabled(false);
                }
            }
        });
    }

    /**
     * Listed as methodName in each field's ViewInject annotation, and dispatches on the clicked
     * view's id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.psw_back:
                finish();
                break;
            // 原密码小眼睛
            case R.id.old_psw_imageEye:
                // The mask state is detected by identity with the shared
                // PasswordTransformationMethod instance. A masked field becomes plain text and
                // shows the closed-eye icon; otherwise the field is masked again.
                if (PasswordTransformationMethod.getInstance() == oldPsw.getTransformationMethod()) {
                    // 密码显示
                    oldPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    old_psw_imageEye.setImageResource(R.drawable.login_eyeclose);
                } else {
                    // 密码隐藏
                    oldPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    old_psw_imageEye.setImageResource(R.drawable.login_eye);
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                oldPsw.setSelection(oldPsw.getText().toString().length());
                break;
            // 修改密码小眼睛
            case R.id.new_psw_imageEye:
                if (PasswordTransformationMethod.getInstance() == newPsw.getTransformationMethod()) {
                    // 密码显示
                    newPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    new_psw_imageEye.setImageResource(R.drawable.login_eyeclose);
                } else {
                    // 密码隐藏
                    newPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    new_psw_imageEye.setImageResource(R.drawable.login_eye);
                }
                newPsw.setSelection(newPsw.getText().toString().length());
                break;
            // 确定修改密码小眼睛
            case R.id.sure_psw_imageEye:
                if (PasswordTransformationMethod.getInstance() == surePsw.getTransformationMethod()) {
                    // 密码显示
                    surePsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    sure_psw_imageEye.setImageResource(R.drawable.login_eyeclose);
                } else {
                    // 密码隐藏
                    surePsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    sure_psw_imageEye.setImageResource(R.drawable.login_eye);
                }
                surePsw.setSelection(surePsw.getText().toString().length());
                break;
            // 确定
            case R.id.psw_ok:
                // verifyInfo shows its own toast for the first failed check, so the request is
                // sent only when every check passes.
                if (verifyInfo()) {
                    submitToWeb();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @return 验证数据是否可用
     */
    private boolean verifyInfo() {
        // The checks run in order and only the first failure is reported. For example, "123456"
        // entered twice with the correct old password passes the length check and, if CommUtil
        // accepts it, is rejected at the last check as all digits.
        String oldPswStr = oldPsw.getText().toString();
        String newPswStr = newPsw.getText().toString();
        String surePswStr = surePsw.getText().toString();
        if (StringUtils.isBlank(oldPswStr)) {
            BaseToast.showToastNotRepeat(this, "请输入原密码", 2000);
        } else if (StringUtils.isBlank(newPswStr)) {
            BaseToast.showToastNotRepeat(this, "请输入新密码", 2000);
        } else if (StringUtils.isBlank(surePswStr)) {
            BaseToast.showToastNotRepeat(this, "请再次输入新密码", 2000);
        } else if (!(newPswStr.length() >= 6 && newPswStr.length() <= 20)) {
            BaseToast.showToastNotRepeat(this, "密码长度需在6-20位之间", 2000);
        } else if (!CommUtil.isMatcherPassword(newPswStr)) {
            BaseToast.showToastNotRepeat(this, "密码只能输入字母、数字", 2000);
        } else if (!newPswStr.equals(surePswStr)) {
            BaseToast.showToastNotRepeat(this, "两次密码不一致，请重新输入", 2000);
        } else if (!oldPswStr.equals(application.getString("password_value"))) {
            BaseToast.showToastNotRepeat(this, "原密码错误，请重新输入", 2000);
        } else if (newPswStr.equals(oldPswStr)) {
            BaseToast.showToastNotRepeat(this, "新密码不能与原密码相同", 2000);
        } else if (newPswStr.matches("^[0-9]+$") || newPswStr.matches("^[a-z]+$") || newPswStr.matches("^[A-Z]+$")) {
            Toast.makeText(PswActivity.this, "您输入的密码过于简单，为了您的账户安全请重新设置！", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * 提交修改密码请求
     */
    private void submitToWeb() {
        // Falls back to an empty user id when none is stored.
        String userId = application.getString("userId", "");
        String oldPswStr = oldPsw.getText().toString();
        String newPswStr = newPsw.getText().toString();
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("userId", userId);
        dataMap.put("oldPwd", oldPswStr);
        dataMap.put("newPwd", newPswStr);
        // The parameter map is built by CommUtil.requestData from dataMap, with the boolean and
        // the fixed string passed to it unchanged.
        Map<String, String> map = CommUtil.requestData(false, "043b5c1be64f48aaae5038423da94be7", dataMap, getApplicationContext());
        // 4097 is the message code that handleMessage matches to recognise the reply.
        new VolleyUtil(this, "", map, mHandler, 4097, 1, true, "修改密码中，请稍后...").sendRequest();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Stays true for the 4097 reply, and is set to false for any other code so the message is
        // reported as not handled.
        boolean isDispose = true;
        SoapResult result = (SoapResult) msg.obj;
        switch (msg.what) {
            case 4097:
                if (result.isFlag()) {
                    // A new dialog is built only when none is showing, which prevents stacked
                    // dialogs. "返回上一级" closes this screen, while "返回我的" opens HomeActivity without
                    // finishing this one.
                    if ((infoDialog == null) || !infoDialog.isShowing()) {
                        infoDialog = new CommonDialog("密码修改成功", "返回上一级", "返回我的", this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                infoDialog.dismiss();
                                finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                infoDialog.dismiss();
                                // 跳回我的主页
                                Intent intent = new Intent(PswActivity.this, HomeActivity.class);
                                startActivity(intent);
                            }
                        });
                        // A freshly inflated copy of the layout is used only as the anchor view
                        // for showAtLocation.
                        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_change_password, null);
                        infoDialog.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                    }
                    // Updates the saved account's password and then "password_value", so the next
                    // local old-password check compares against the new password.
                    AccountDao accountDao = new AccountDao(this);
                    Account account = accountDao.getAccountByUserId(application.getString("userId", ""));
                    if (account != null) {
                        account.setPassword(newPsw.getText().toString()); //把编辑框输入的密码更新到数据库里
                        accountDao.saveOrUpdateAccount(account);
                    }
                    application.setString("password_value", newPsw.getText().toString());
                } else {
                    // The error code string is parsed as a JSON integer and mapped to a message.
                    // When the mapped message is blank, a generic failure toast is shown instead.
                    int errorCode = new JsonParser().parse(result.getErrorCode()).getAsInt();
                    String errorMsg = ErrorMessage.getMessage(errorCode);
                    if (StringUtils.isNotBlank(errorMsg)) {
                        if ((infoDialog == null) || !infoDialog.isShowing()) {
                            infoDialog = new CommonDialog(errorMsg, "确定", this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    infoDialog.dismiss();
                                }
                            });
                            View contentView = LayoutInflater.from(this).inflate(R.layout.activity_change_password, null);
                            infoDialog.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                        }
                    } else {
                        BaseToast.showToastNotRepeat(this, "修改密码失败", 2000);
                    }
                }
                // Runs after both success and failure. Clearing the fields fires the watchers,
                // which disable the confirm button again.
                oldPsw.setText("");
                newPsw.setText("");
                surePsw.setText("");
                break;
            default:
                isDispose = false;
                break;
        }
        return isDispose;
    }
}
