/*
 * Collects a family member's relationship, name and ID card number and submits them either as a
 * new personal account or as an edit of an existing one. If the launching intent carries an
 * "account" extra, the form is prefilled and the submit sends a change request; otherwise it sends
 * an add request. The relationship is picked in ChooseRelationshipActivity through
 * startActivityForResult and kept in the relationship field. Network replies come back through the
 * Handler to handleMessage, where they are matched by the what codes given to VolleyUtil.init. On
 * success, an Account built from the form goes back to the caller with result code 200 and the
 * screen closes. A shared TextWatcher keeps the submit button enabled only while all three fields
 * are non-blank.
 */
package com.iflytek.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.account.bean.Account;
import com.iflytek.account.bean.CheckAccountResult;
import com.iflytek.account.bean.FamilyPersonBean;
import com.iflytek.account.bean.FamilyPersonBean2;
import com.iflytek.account.bean.Relationship;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.KeyBordUtils;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.SysCode;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.widget.UIButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加个人账户
 * 
 */
@ContentView(R.layout.activity_account_add)
public class AddAccountActivity extends Activity implements Handler.Callback {
	@ViewInject(R.id.title_center)
	private TextView titleCenter;
	@ViewInject(R.id.title_right)
	private AutoLinearLayout titleRight;
	@ViewInject(R.id.btn_submit_account)
	private UIButton btnSubmitAccount;
	@ViewInject(R.id.txt_relationship)
	private TextView txtRelationship;
	@ViewInject(R.id.edit_add_name)
	private EditText editAddName;
	@ViewInject(R.id.edit_add_id_card)
	private EditText editAddIdCard;

	/**
	 * Uses this activity as its callback, so replies that VolleyUtil posts to it reach
	 * handleMessage on the main thread.
	 */
	private Handler mHandler;
	private VolleyUtil mVolleyUtil;
	/**
	 * A non-null value means edit mode: onClick then calls changePersonalAccount instead of
	 * addPersonalAccount, and its id is sent and returned.
	 */
	private Account account = null; // 修改的账户信息

	/**
	 * Returned unchanged after a successful edit, together with the new account.
	 */
	private int position = 0; // 修改的账户位置

	private final int REQUEST_CODE = 1; // 跳转至选择关系
	/**
	 * Must equal the result code ChooseRelationshipActivity sets (also 200), because
	 * onActivityResult checks only this value; it is also the result code returned to the caller.
	 */
	private final int RESULT_CODE = 200; // 从选择关系返回
	/**
	 * Its value is what gets submitted; it is set by onActivityResult, or from account.relation in
	 * edit mode.
	 */
	private Relationship relationship=null; // 关系

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);

		// When the "position" extra is absent, position defaults to 0.
		account = getIntent().getParcelableExtra("account");
		position = getIntent().getIntExtra("position", 0);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		this.titleCenter.setText(getString(R.string.title_add_account));
		this.titleRight.setVisibility(View.INVISIBLE);
		// The same watcher is attached to all three fields, so a change in any one of them
		// rechecks the whole form.
		this.txtRelationship.addTextChangedListener(textChangeListener);
		this.editAddName.addTextChangedListener(textChangeListener);
		this.editAddIdCard.addTextChangedListener(textChangeListener);

		// Names are capped at 10 characters with emoji filtered out; ID card numbers are capped at
		// 18 characters.
		this.editAddName.setFilters(new InputFilter[] {
				KeyBordUtils.filterSystemKeybordEmoji(),
				KeyBordUtils.filterEditTextLength(this, 10, null) });
		this.editAddIdCard.setFilters(new InputFilter[] {KeyBordUtils.filterEditTextLength(this, 18, null)});
		
		if (account != null) {
			// These setText calls fire the watcher, so a prefilled form starts with submit enabled
			// when all three fields are filled.
			this.txtRelationship.setText(account.relationTxt);
			editAddName.setText(account.name);
			editAddIdCard.setText(account.idCard);
			// Only value is filled in here; the display text stays in txtRelationship, which
			// getNewAccount reads.
			if(relationship==null){
				relationship=new Relationship();
				relationship.value=account.relation;
			}
		}
	}

	@OnClick({ R.id.layout_relationship, R.id.btn_submit_account })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_relationship:
			// 选择关系
			Intent intent = new Intent(this,
					ChooseRelationshipActivity.class);
			// The current relationship text is passed so the picker can highlight the entry whose
			// text matches it.
			intent.putExtra("relative", this.txtRelationship.getText().toString());
			this.startActivityForResult(intent, REQUEST_CODE);
			break;
		case R.id.btn_submit_account:
			// 提交信息
			if(!CommUtil.checkIdcard(this.editAddIdCard.getText().toString().trim())){
				BaseToast.showToastNotRepeat(this, "请输入正确的证件号码", 2000);
				return;
			}
			if (account != null) {
				changePersonalAccount();
			} else {
				addPersonalAccount();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 添加个人账户
	 */
	private void addPersonalAccount() {
		FamilyPersonBean familyPersonBean=getFamilyPersonBean();
		
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("familyPerson", new Gson().toJson(familyPersonBean));
		Map<String, String> map = CommUtil.requestData(false,
				SysCode.REQUEST_CODE.ADD_PERSONAL_ACCOUNT,
				dataMap, getApplicationContext());
		// 16388 is the what code that handleMessage matches for the add reply; the two must stay
		// in sync.
		mVolleyUtil.init("", map,
				16388, 1, true, false,
				"正在提交信息，请稍后...");
	}
	
	private FamilyPersonBean getFamilyPersonBean(){
		FamilyPersonBean familyPersonBean=new FamilyPersonBean();
		familyPersonBean.userId = ((SmartCityApplication) getApplication()).getString("userId",
				"f2ab44c269ff48bf8cdd1ef89b85399d");
		familyPersonBean.name=this.editAddName.getText().toString().trim();
		familyPersonBean.idCard=this.editAddIdCard.getText().toString().trim();
		// Requires relationship to be non-null, set either by onActivityResult or by initView in
		// edit mode.
		familyPersonBean.relation=relationship.value;
		return familyPersonBean;
	}

	/**
	 * 修改账户信息
	 */
	private void changePersonalAccount() {
		FamilyPersonBean2 familyPersonBean2=getFamilyPersonBean2();
		
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("familyPerson", new Gson().toJson(familyPersonBean2));
		Map<String, String> map = CommUtil.requestData(false,
				SysCode.REQUEST_CODE.CHANGE_PERSONAL_ACCOUNT,
				dataMap, getApplicationContext());
		// 16392 is the what code that handleMessage matches for the change reply.
		mVolleyUtil.init("", map,
				16392, 1, true, false,
				"正在提交信息，请稍后...");
	}
	
	private FamilyPersonBean2 getFamilyPersonBean2(){
		FamilyPersonBean2 familyPersonBean2=new FamilyPersonBean2();
		// Reads account.id, so this is only reached in edit mode.
		familyPersonBean2.id=account.id;
		familyPersonBean2.name=this.editAddName.getText().toString().trim();
		familyPersonBean2.idCard=this.editAddIdCard.getText().toString().trim();
		familyPersonBean2.relation=relationship.value;
		return familyPersonBean2;
	}
	
	/**
	 * Builds the Account handed back to the caller from the current form, with checkResult "0".
	 * The id is copied only when editing.
	 */
	private Account getNewAccount(){
		Account new_account=new Account();
		new_account.name=this.editAddName.getText().toString().trim();
		new_account.checkResult="0";
		new_account.idCard=this.editAddIdCard.getText().toString().trim();
		new_account.relationTxt=this.txtRelationship.getText().toString().trim();
		new_account.relation=relationship.value;
		if (account != null) {
			new_account.id=account.id;
		}
		return new_account;
	}

	/**
	 * 网络访问返回值
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// A reply whose what equals the cancel marker held by VolleyUtil is dropped, and the
		// marker is reset to -1 so later replies with that code are processed.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult result = (SoapResult) msg.obj;
			switch (msg.what) {
			case 16388:
				// 添加个人账户
				if (result.isFlag()) {
					String data = result.getData();
					// The add reply's data is JSON; the string flag "true" means the server
					// accepted the account.
					CheckAccountResult checkAccountResult = new Gson().fromJson(data,
							CheckAccountResult.class);
					if ("true".equals(checkAccountResult.flag)) {
						// 添加成功			
							Intent intent = this.getIntent();
							Account new_account = getNewAccount();
							intent.putExtra("new_account", new_account);
							this.setResult(RESULT_CODE, intent);
							AddAccountActivity.this.finish();
					} else {
						// A result of "USER_HAVE_SET" gets a duplicate warning; any other
						// rejection gets the generic failure toast.
						if("USER_HAVE_SET".equals(checkAccountResult.result)){
							BaseToast.showToastNotRepeat(this, "您已添加该账户信息,请勿重复提交", 2000);
						}else {
							BaseToast.showToastNotRepeat(this, "提交信息失败", 2000);
						}
						
					}
				} else {
					BaseToast.showToastNotRepeat(this, "提交信息失败", 2000);
				}
				break;
			case 16392:
				// 修改账户信息
				if (result.isFlag()) {
							// An edit succeeds on result.isFlag() alone, without parsing data, and
							// also returns position so the caller can find the entry to replace.
							Intent intent = this.getIntent();
							Account new_account = getNewAccount();
							intent.putExtra("new_account", new_account);
							intent.putExtra("position", position);
							this.setResult(RESULT_CODE, intent);
							AddAccountActivity.this.finish();
					}
				 else {
					BaseToast.showToastNotRepeat(this, "提交信息失败", 2000);
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked. If the picker is left with back, no 200 is set, so the
		// previous relationship is kept.
		if (resultCode == RESULT_CODE) {
			relationship = data.getParcelableExtra("relationship");
			this.txtRelationship.setText(relationship.text);
		}
	}

	/**
	 * This overload takes a View so it can serve as a click handler; it simply closes the screen.
	 */
	public void finish(View v) {
		this.finish();
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	TextWatcher textChangeListener = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			// Each field is trimmed first, so whitespace-only input counts as blank. The
			// background drawable is swapped together with the enabled state.
			if (StringUtils.isNotBlank(txtRelationship.getText().toString()
					.trim())
					&& StringUtils.isNotBlank(editAddName.getText().toString()
							.trim())
					&& StringUtils.isNotBlank(editAddIdCard.getText()
							.toString().trim())) {
				btnSubmitAccount
						.setBackgroundResource(R.drawable.btn_selector);
				btnSubmitAccount.setEnabled(true);
			} else {
				btnSubmitAccount
						.setBackgroundResource(R.drawable.bg_login_btn_unable);
				btnSubmitAccount.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};
}
