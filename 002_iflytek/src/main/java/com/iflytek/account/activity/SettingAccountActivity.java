/*
 * Lists the accounts handed over by PersonalAccountActivity and lets the user delete them one at a
 * time through the server. Each delete from the list adapter stores the chosen account and sends a
 * request; handleMessage removes that account from the adapter only when the reply for code 16390
 * reports success. On leaving by back key or the title button, the adapter's list is returned with
 * result code 200 only if its size differs from the list received.
 */
package com.iflytek.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.account.adapter.SettingAccountListAdapter;
import com.iflytek.account.bean.Account;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.SysCode;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置账户管理页面
 * 
 */
@ContentView(R.layout.activity_account_setting)
public class SettingAccountActivity extends Activity implements Handler.Callback{

	@ViewInject(R.id.title_center) private TextView titleCenter;
	@ViewInject(R.id.title_right) private AutoLinearLayout titleRight;
	private SettingAccountListAdapter mAdapter;
	/**
	 * Kept from getData and reused as the result Intent, so what is returned also still carries
	 * the original accountList extra.
	 */
	private Intent intent;
	@ViewInject(R.id.view_account_setting_list) private ListView viewAccountSettingList;
	
	private Handler mHandler;
	private VolleyUtil mVolleyUtil;
	private final int RESULT_CODE = 200;
	private List<Account> accountList;
	/**
	 * Only the most recent delete is remembered; handleMessage removes this account when its reply
	 * succeeds.
	 */
	private Account deleteAccount = null;  //删除的那个账户
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		// getData must run before initView, since the adapter is built from accountList.
		getData();
		initView();
	}
	
	private void getData(){
		intent = this.getIntent();
		accountList = intent.getParcelableArrayListExtra("accountList");
	}
	
	private void initView(){
		titleCenter.setText(getString(R.string.title_setting_account));
		titleRight.setVisibility(View.INVISIBLE);
		mAdapter = new SettingAccountListAdapter(this, accountList);
		mAdapter.setOnDeleteAccountListener(deleteAccountListener);
		viewAccountSettingList.setAdapter(mAdapter);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A reply whose code VolleyUtil marked as cancelled resets the marker to -1 and is
		// ignored.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}
		SoapResult result = (SoapResult) msg.obj;
		switch (msg.what) {
		case 16390:
			if (result.isFlag()) {
				// The local list changes only after the server confirms; on failure the row stays
				// and a retry message is shown.
				mAdapter.remove(deleteAccount);
			}else{
				BaseToast.showToastNotRepeat(this, "删除失败,请重试", 2000);
			}
			break;
					default:
					break;
				}
		return false;
	}
	
	private void sendAccountListToPrevious(){
		// The adapter's data is cast to ArrayList so it can be put as a Parcelable list extra.
		@SuppressWarnings("unchecked")
		ArrayList<Account> newAccountList = (ArrayList<Account>) mAdapter.getData();
		//把该对象传回PersonalAccountActivity
		if(accountList.size() != newAccountList.size()){ 
			// Sizes are compared because removal is the only edit made here; with nothing deleted
			// no result is set and the caller ignores the close.
			intent.putParcelableArrayListExtra("new_account_list", newAccountList);
			setResult(RESULT_CODE, intent);
		}
	}
	
	public void finish(View v) {
		sendAccountListToPrevious();
		finish();
	}
	
	@Override
	public void onBackPressed() {
		sendAccountListToPrevious();
		finish();
	}
	
	/** 删除账户 */
	SettingAccountListAdapter.OnDeleteAccountListener deleteAccountListener = new SettingAccountListAdapter.OnDeleteAccountListener() {
		@Override
		public void delete(Object object) {
			// The request sends only the account id; the stored object is what handleMessage later
			// removes from the adapter.
			deleteAccount = (Account) object;
			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("id",deleteAccount.id);
			Map<String, String> map = CommUtil.requestData(false, SysCode.REQUEST_CODE.DELETE_PERSONAL_ACCOUNT, dataMap, getApplicationContext());
			mVolleyUtil.init("", map, 16390, 1, true, false, "正在删除中，请稍后...");
		}
	};
	
}
