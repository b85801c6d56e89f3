/*
 * Shows the signed-in user's bound accounts as pages of a ViewPager with a tab indicator, one page
 * per account, and keeps that list in step with server replies and child screens. onCreate wires
 * the adapter to the pager and indicator, then loadData requests the list. handleMessage receives
 * Volley replies by message code (16387 for the list, 16393 for the add-limit check) and pushes
 * parsed data into the adapter before refreshing the indicator. Child activities return edited or
 * new accounts through onActivityResult, and bus events refresh the current page's items; the
 * adapter's data list is the working copy these paths read and replace.
 */
package com.iflytek.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.account.adapter.TabPageIndicatorAdapter;
import com.iflytek.account.bean.Account;
import com.iflytek.account.bean.AccountItem;
import com.iflytek.account.bean.CheckAccountResult;
import com.iflytek.account.fragment.AccountItemFragment;
import com.iflytek.account.indicator.TabPageIndicator;
import com.iflytek.account.view.DeleteDialogView;
import com.iflytek.account.view.PersonalAccountViewPager;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.CertifyConfirmActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.base.MessageBus;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.MsgQueryItemBO;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.SysCode;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.zhy.autolayout.widget.UIButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 个人账户管理，有下拉列表，列表每一项归属ViewPager
 * 
 */

@ContentView(R.layout.activity_account_personal)
public class PersonalAccountActivity extends FragmentActivity implements Handler.Callback{

	/** 下拉的tab*/
	@ViewInject(R.id.indicator) private TabPageIndicator indicator;

	/** 适配器*/
	private TabPageIndicatorAdapter pagerAdapter = null;
	
	/**
	 * Created in onCreate with this activity as callback, so VolleyUtil's replies arrive in
	 * handleMessage on the main thread.
	 */
	private Handler mHandler;
	private VolleyUtil mVolleyUtil; 
	/** 消息总线 */
	private MessageBus bus;
	@ViewInject(R.id.viewpager_account)  private PersonalAccountViewPager viewpagerAccount;
	
	/**
	 * Request codes for child screens; onActivityResult switches on these, and only replies
	 * carrying RESULT_CODE (200) are acted on.
	 */
	private final int SETTING_ACCOUNT_REQUEST_CODE = 1;
	private final int ADD_ACCOUNT_REQUEST_CODE = 2;	//添加账户的request code
	private final int CHANGE_PERSONAL_ACCOUNT=3;	//切换个人账户的request code
	private final int RESULT_CODE = 200;
	
	/** 用户绑定的账户列表*/
	private ArrayList<Account> accountList = new ArrayList<Account>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		bus = MessageBus.getBusInstance();
		// Registered here and unregistered in onDestroy, so excuteAction receives MsgQueryItemBO
		// posts only while the activity exists.
		bus.register(this);
		
		// The adapter starts over the empty accountList; later data reaches it through replaceAll
		// or add, and the indicator must then be told with notifyDataSetChanged.
		pagerAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager(), accountList);
		viewpagerAccount.setAdapter(pagerAdapter);
		indicator.setViewPager(viewpagerAccount);
		loadData();
	}
	
	private void loadData()
	{
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("userid", ((SmartCityApplication) getApplication()).getString("userId","f2ab44c269ff48bf8cdd1ef89b85399d"));
		dataMap.put("payItemId", "");
		Map<String, String> map = CommUtil.requestData(false, SysCode.REQUEST_CODE.PERSONAL_ACCOUNT_LIST, dataMap, getApplicationContext());
		// The reply comes back to handleMessage with what == 16387, while a loading text is shown.
		mVolleyUtil.init("", map, 16387, 1, true, false, "正在加载，请稍后...");
	}

	@OnClick({R.id.title_right, R.id.more_account_columns})
	public void onClick(View v) {
		switch (v.getId()) {
			//添加或者删除(设置)账户
			case R.id.title_right:
				Intent settingIntent = new Intent(this, SettingAccountActivity.class);
				settingIntent.putParcelableArrayListExtra("accountList", pagerAdapter.getDataList());
				startActivityForResult(settingIntent, SETTING_ACCOUNT_REQUEST_CODE);
				break;
			case R.id.more_account_columns:
				AccountDao accountDao = new AccountDao(this);
				// Adding an account depends on the stored real-name status: "2" asks the server
				// whether the account limit is reached (reply 16393), "1" means verification is
				// pending, and any other value sends the user to CertifyConfirmActivity.
				com.iflytek.hbipsp.domain.Account account = accountDao.getAccountByUserId(((SmartCityApplication)getApplication()).getString("userId"));
				String isAuthority = account.getIsAuthority();
				if(StringUtils.isEquals(isAuthority, "2"))
				{
					Map<String, String> dataMap = new HashMap<String, String>();
					dataMap.put("userid", ((SmartCityApplication) getApplication()).getString("userId","f2ab44c269ff48bf8cdd1ef89b85399d"));
					Map<String, String> map = CommUtil.requestData(false, SysCode.REQUEST_CODE.CHECK_ACCOUNT_COUNT, dataMap, getApplicationContext());
					mVolleyUtil.init("", map, 16393, 1, true, false, "正在加载，请稍后...");
				}else if("1".equals(isAuthority)){
					
					BaseToast.showToastNotRepeat(PersonalAccountActivity.this, "您的账号正在实名认证中,请耐心等待", 2000);
				}else{
					Intent intent = new Intent(PersonalAccountActivity.this, CertifyConfirmActivity.class);
					startActivity(intent);
					BaseToast.showToastNotRepeat(PersonalAccountActivity.this, "请先实名认证", 2000);
				}
				break;
			
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		// A reply whose code VolleyUtil marked as cancelled resets the marker to -1 and is dropped
		// before msg.obj is read.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {  //已经取消了请求，就不用处理了
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}
		SoapResult result = (SoapResult) msg.obj;
		switch (msg.what) {
			case 16387:
				if (result.isFlag()) {
					String data = result.getData();
					// Parse the JSON array into Account objects and replace the adapter's whole
					// list, then refresh the tabs.
					accountList = (ArrayList<Account>) new Gson().fromJson(data, new TypeToken<ArrayList<Account>>(){}.getType());
					pagerAdapter.replaceAll(accountList);
					indicator.notifyDataSetChanged();
				} else {
					BaseToast.showToastNotRepeat(PersonalAccountActivity.this, "获取信息失败", 2000);
				}
			break;
			case 16393:
				if (result.isFlag()){
					String data = result.getData();
					CheckAccountResult checkInfo = new Gson().fromJson(data, CheckAccountResult.class);
					if(checkInfo!=null){
						// IS_OVER_MAXVLUE shows a dialog whose confirm button closes it and
						// reloads the list; NOT_OVER_MAXVLUE opens AddAccountActivity; both checks
						// ignore case, and any other result does nothing.
						if(IS_OVER_MAXVLUE.equalsIgnoreCase(checkInfo.result)){
							View view = LayoutInflater.from(PersonalAccountActivity.this).inflate(R.layout.dialog_check_account_count, null);
							 UIButton confirmBtn = (UIButton) view.findViewById(R.id.dialog_check_account_count_confirm);
							final DeleteDialogView deleteDialog = new DeleteDialogView(PersonalAccountActivity.this, view,
									R.style.StyledDialogDeleteAccount);
							deleteDialog.setCanceledOnTouchOutside(true);
							deleteDialog.show();
							confirmBtn.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									deleteDialog.dismiss();
									loadData();
								}
							});
						}
						if(NOT_OVER_MAXVLUE.equalsIgnoreCase(checkInfo.result)){
							Intent intent= new Intent(PersonalAccountActivity.this, AddAccountActivity.class);
							startActivityForResult(intent, ADD_ACCOUNT_REQUEST_CODE);
						}
					}
				}else{
					BaseToast.showToastNotRepeat(PersonalAccountActivity.this, "获取信息失败", 2000);
				}
			break;
			default:
				break;
		}
		return false;
	}
	//用于判断测査附加帐户数已经达上限了
	private final String IS_OVER_MAXVLUE="IS_OVER_MAXVLUE";
	//用于判断测査附加帐户数未达上限
	private final String NOT_OVER_MAXVLUE="NOT_OVER_MAXVLUE";
	/**
	 * 拿到设置返回的账户列表
	 */
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without code 200, such as SettingAccountActivity closing with no deletion,
		// change nothing.
		if(resultCode == RESULT_CODE){
			switch(requestCode){
			case SETTING_ACCOUNT_REQUEST_CODE:
				ArrayList<Account> newAccountList = data.getParcelableArrayListExtra("new_account_list");
				pagerAdapter.replaceAll(newAccountList);
				indicator.notifyDataSetChanged();
				break;
			case ADD_ACCOUNT_REQUEST_CODE:
				Account newAccount = data.getParcelableExtra("new_account");
				pagerAdapter.add(newAccount);
				indicator.notifyDataSetChanged();
				// Select the newly appended tab, e.g. with three accounts after the add, index 2.
				indicator.setCurrentItem(pagerAdapter.getDataList().size() - 1);
				break;
			case CHANGE_PERSONAL_ACCOUNT:
				 newAccount = data.getParcelableExtra("new_account");
				int position=data.getIntExtra("position", 0);
				ArrayList<Account> accountList=pagerAdapter.getDataList();
				// A non-zero position removes that entry and appends the new account at the end,
				// so [A,B,C] with position 1 becomes [A,C,New]; position 0, also the default when
				// the extra is absent, just appends.
				if(position!=0)
				{
					accountList.remove(position);
					accountList.add(newAccount);
					pagerAdapter.replaceAll(accountList);
				}else
				{
					pagerAdapter.add(newAccount);
				}
				indicator.notifyDataSetChanged();
				// As with an add, the tab at the end of the list is selected.
				indicator.setCurrentItem(pagerAdapter.getDataList().size() - 1);
				break;
			default:
				break;
			}
		}
	}
	
	@Subscribe
	public void excuteAction(MsgQueryItemBO msgQueryItemBO)
	{
		int position=viewpagerAccount.getCurrentItem();
		// instantiateItem returns the page fragment for the current position so its query list can
		// be refreshed with the bus message.
		Fragment fragment=(Fragment) pagerAdapter.instantiateItem(viewpagerAccount, position);
		
		if(fragment instanceof AccountItemFragment)
		{
			AccountItemFragment countItemFragment=(AccountItemFragment) fragment;
			countItemFragment.refreshQueryList(msgQueryItemBO);
			List<AccountItem> itemList=countItemFragment.getDataList();
			ArrayList<Account> accountList=pagerAdapter.getDataList();
			// Copy the fragment's refreshed items back onto the matching Account so the adapter's
			// data matches what the page shows, e.g. when the list is passed on to
			// SettingAccountActivity.
			accountList.get(position).list=itemList;
			pagerAdapter.setDataList(accountList);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		bus.unregister(this);
	}
	/**
	 * Takes a View so it can serve as a click handler; closes the screen just as the back key
	 * does.
	 */
	public void finish(View v) {
		finish();
	}
	@Override
	public void onBackPressed() {
		finish();
	}
}
