/*
 * This screen checks four characters the user types against the ID on record, then opens the
 * credit web page. Four input boxes share one TextWatcher that moves focus forward once a box has
 * text. onKeyDown moves focus back on delete. The two share the isMoveFocused flag. On submit,
 * verifyInput makes sure no box is blank, and verifyId joins the boxes and sends them with the
 * stored phone. The reply, message 4097, is handled in handleMessage: on success it reads the
 * local account and opens CreditRecordWebActivity with an asset page URL.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
 * 身份证验证页面
 */
public class CreditRecordVerifyIdActivity extends BaseActivity implements
		Handler.Callback {

	@ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout backLl;
	@ViewInject(id = R.id.tv_commit, listenerName = "onClick", methodName = "onClick")
	private TextView commitTv;
	@ViewInject(id = R.id.et_num1)
	private EditText idNum1Et;
	@ViewInject(id = R.id.et_num2)
	private EditText idNum2Et;
	@ViewInject(id = R.id.et_num3)
	private EditText idNum3Et;
	@ViewInject(id = R.id.et_num4)
	private EditText idNum4Et;
	private SmartCityApplication application;
	private Handler handler;
	/**
	 * Used only in handleMessage, to load the local Account for the stored userId.
	 */
	private AccountDao accountDao;

	/**
	 * Starts true. The watcher sets it to false whenever a box becomes empty, and the next delete
	 * key press in onKeyDown only sets it back to true without moving focus.
	 */
	private boolean isMoveFocused = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_verify_id);
		application = (SmartCityApplication) getApplication();
		handler = new Handler(this);
		accountDao = new AccountDao(this);
		initData();
	}

	private void initData() {
		// One watcher serves all four boxes, so it decides where to move by which box has focus,
		// not by which Editable changed.
		idNum1Et.addTextChangedListener(textWatcher);
		idNum2Et.addTextChangedListener(textWatcher);
		idNum3Et.addTextChangedListener(textWatcher);
		idNum4Et.addTextChangedListener(textWatcher);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			onBackPressed();
			break;

		case R.id.tv_commit:
			if (verifyInput()) {
				verifyId();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 校验输入框的内容
	 */
	private boolean verifyInput() {
		// Only blankness is checked here, so characters and lengths are passed to the service as
		// typed.
		if (StringUtils.isBlank(idNum1Et.getText().toString())
				|| StringUtils.isBlank(idNum2Et.getText().toString())
				|| StringUtils.isBlank(idNum3Et.getText().toString())
				|| StringUtils.isBlank(idNum4Et.getText().toString())) {
			BaseToast.showToastNotRepeat(this, "请输入身份证后四位", 2000);
			return false;
		}
		return true;
	}

	/**
	 * 验证身份证号
	 */
	private void verifyId() {
		String num1 = idNum1Et.getText().toString();
		String num2 = idNum2Et.getText().toString();
		String num3 = idNum3Et.getText().toString();
		// Only the last box is uppercased; for example "1", "2", "3", "x" become "123X" in
		// sfzhSubstr.
		String num4 = idNum4Et.getText().toString().toUpperCase();
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("phone", application.getString("userPhone"));
		dataMap.put("sfzhSubstr", num1 + num2 + num3 + num4);
		// The same service identifier is used by the phone screen, which sends the code and leaves
		// sfzhSubstr empty; this screen does the opposite.
		dataMap.put("code", "");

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
			// On success the next screen opens only if a local Account exists for the stored
			// userId; if the lookup returns null, nothing happens and no toast is shown.
			if (resultCode.isFlag()) {
				Intent intent = new Intent(CreditRecordVerifyIdActivity.this,
						CreditRecordWebActivity.class);
				Account account = accountDao.getAccountByUserId(application
						.getString("userId"));

				if (account != null) {
					// The web page gets the account's userId, name, ID number and mobile phone as
					// query parameters of a local asset file URL.
					intent.putExtra("linkUrl",
							"file:///android_asset/mobile-page/html/credit-main.html?userId="
									+ account.getUserId() + "&name="
									+ account.getName() + "&idCard="
									+ account.getSfzh() + "&phone="
									+ account.getMobilePhone());
					startActivity(intent);
				}
			} else {
				String errorStr = resultCode.getErrorName();
				if (StringUtils.isNotBlank(errorStr)) {
					BaseToast.showToastNotRepeat(this, errorStr, 2000);
				} else {
					BaseToast.showToastNotRepeat(this, "验证失败", 2000);
				}
			}
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * 设置输入框输入监听
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// If the changed box has text, focus moves forward: box 1 to 2, 2 to 3, 3 to 4. The
			// cursor goes to the end of the next box's text; box 4 keeps focus.
			if (editable.length() != 0) {
				if (idNum1Et.isFocused()) {
					idNum2Et.setSelection(idNum2Et.getText().length());
					idNum2Et.requestFocus();
				} else if (idNum2Et.isFocused()) {
					idNum3Et.setSelection(idNum3Et.getText().length());
					idNum3Et.requestFocus();
				} else if (idNum3Et.isFocused()) {
					idNum4Et.setSelection(idNum4Et.getText().length());
					idNum4Et.requestFocus();
				}
			} else {
				isMoveFocused = false;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a delete key-down is handled here, and it is always consumed by returning true;
		// every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first delete after a box has been emptied only clears the flag, so that press
			// does not also jump back a box.
			if (!isMoveFocused) {
				isMoveFocused = true;
			} else {
				// Otherwise focus moves back one box if the focused box is empty; box 1 has no box
				// before it, so nothing happens there.
				if (idNum4Et.isFocused() && idNum4Et.getText().length() == 0) {
					idNum3Et.requestFocus();
				} else if (idNum3Et.isFocused() && idNum3Et.getText().length() == 0) {
					idNum2Et.requestFocus();
				} else if (idNum2Et.isFocused() && idNum2Et.getText().length() == 0) {
					idNum1Et.requestFocus();
				}
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
