/*
 * Edits the signed-in user's nickname. The current value arrives as the "nickname" extra, and a
 * TextWatcher keeps the OK button enabled only while the field is non-blank. OK runs a blank check
 * and CommUtil.vertifyInput, then builds the request map and sends it through VolleyUtil with what
 * 4097. The reply comes back to handleMessage through mHandler. Success stores the new nickname in
 * the local Account via AccountDao and closes with RESULT_OK; failure shows a toast that depends
 * on whether a network is active.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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

public class NickNameActivity extends BaseActivity implements Handler.Callback {
    @ViewInject(id = R.id.nickname)
    private EditText nickName;
    @ViewInject(id = R.id.nickname_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout back;
    @ViewInject(id = R.id.nickname_ok, listenerName = "onClick", methodName = "onClick")
    private TextView btnOk;
    @ViewInject(id = R.id.nickname_delete, listenerName = "onClick", methodName = "onClick")
    private ImageView delete;
    private Handler mHandler;
    private SmartCityApplication application;
    private VolleyUtil mVolleyUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        application = (SmartCityApplication) getApplication();
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        String nickNameStr = getIntent().getStringExtra("nickname");
        nickName.setText(nickNameStr);
        // Puts the cursor after the existing text so typing continues at the end.
        nickName.setSelection(nickName.length());
        // An empty starting nickname starts OK disabled with the greyed background, the same state
        // the watcher sets for blank text.
        if (nickNameStr.length()==0) {
            btnOk.setBackgroundResource(
                    R.drawable.bg_login_btn_unable);
            btnOk.setEnabled(false);
        }
        txtChangeLisnter();
    }

    private void txtChangeLisnter() {
        nickName.addTextChangedListener(new TextWatcher() {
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
                // Checks the whole field after every edit: empty or whitespace-only text disables
                // OK, and anything else re-enables it with the normal selector background.
                if (StringUtils.isNotBlank(nickName.getText().toString())) {
                    btnOk
                            .setBackgroundResource(R.drawable.btn_selector);
                    btnOk.setEnabled(true);
                } else {
                    btnOk
                            .setBackgroundResource(R.drawable.bg_login_btn_unable);
                    btnOk.setEnabled(false);
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.nickname_back:
            finish();
            break;
        case R.id.nickname_delete:
            nickName.setText("");
            break;
        case R.id.nickname_ok:
            if (verifyInfo()) {
                submitToWeb();
            }
            break;
        }
    }

    /**
     * A second guard behind the disabled button: blank text shows a toast and returns false, so
     * submitToWeb is not called.
     */
    private boolean verifyInfo() {
        boolean flag = true;
        String nameStr = nickName.getText().toString();
        if (StringUtils.isBlank(nameStr)) {
            BaseToast.showToastNotRepeat(this,
                    "昵称不能为空", 2000);
            flag = false;
        }
        return flag;
    }

    private void submitToWeb() {
        String nameStr = nickName.getText().toString();
        // Input that CommUtil.vertifyInput rejects stops here with a toast, and nothing is sent.
        if(!CommUtil.vertifyInput(nameStr)){
            BaseToast.showToastNotRepeat(this,
                    getString(R.string.toast_nickname_input), 2000);
            return;
        }
        Map<String, String> dataMap = new HashMap<String, String>();
        // id and loginName come from values stored in the application object and default to empty
        // strings when absent.
        String id = application.getString("userId",
                "");
        String loginName = application.getString(
                "loginName", "");
        // The JSON is built by string concatenation; e.g. id "12" and loginName "abc" give
        // {"id":"12","loginName":"abc"}, and nickname "Tom" gives {"NICKNAME":"Tom"}.
        dataMap.put(
                "userJson",
                "{\"id\":\"" + id + "\",\"loginName\":\""
                        + loginName + "\"}");
        dataMap.put("userDetailJson",
                "{\"NICKNAME\":\"" + nameStr + "\"}");
        dataMap.put("type", "1");
        Map<String, String> map = CommUtil.requestData(false,
                "97b905a0a2fb4392b2f55790fa686e47", dataMap, getApplicationContext());
        // 4097 here is the what value handleMessage matches for the reply.
        mVolleyUtil.init("", map, 4097, 1, true,
                false, "修改昵称中，请稍后...");
    }

    @Override
    public boolean handleMessage(Message message) {
        // 已取消的请求不处理返回结果
        if (mVolleyUtil != null
                && mVolleyUtil.getmCancelWhat() == message.what) {
            // Resetting to -1 makes the skip one-time, so later replies with the same what are
            // handled again.
            mVolleyUtil.setmCancelWhat(-1);
            return false;
        }
        SoapResult result = (SoapResult) message.obj;
        switch (message.what) {
        case 4097:
            if (result.isFlag()) {
                BaseToast.showToastNotRepeat(this,
                        "修改昵称成功",2000);
                AccountDao accountDao = new AccountDao(this);
                // The account is found by the same stored userId that was sent, and the nickname
                // is read from the field when the reply arrives.
                Account account = accountDao.getAccountByUserId(application
                        .getString("userId", ""));
                account.setNickName(nickName.getText().toString());
                accountDao.saveOrUpdateAccount(account);
                setResult(RESULT_OK);
                finish();
            } else {
                // A failed result shows a network message when there is no active network, and a
                // general failure message otherwise.
                if (isNetworConnected()) {
                    BaseToast.showToastNotRepeat(this,
                            "修改昵称失败",2000);
                } else {
                    BaseToast.showToastNotRepeat(this,
                            "网络未连接，请先连接网络！",2000);
                }
            }
            break;
        }

        return false;
    }

    public boolean isNetworConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // With no active network this returns false; otherwise it returns the active network's
        // isAvailable.
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the activity is destroyed before onCreate set
        // mVolleyUtil; dismiss runs before the base class teardown.
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }
        super.onDestroy();
    }

}
