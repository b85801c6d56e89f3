/*
 * Shows the signed-in user's profile card or a login prompt, sends taps on its rows to other
 * screens, and asks a remote service about unread system notices and volunteer status. onResume
 * picks the logged-in or logged-out layout from the application's login flag and loads the Account
 * from AccountDao by the stored userId. Network calls go through VolleyUtil with this fragment's
 * Handler. Each request carries a code (4097, 12337, 4098) that handleMessage switches on, either
 * to update the notice dot, mirrored to HomeActivity through setNewStatus, or to open the
 * volunteer screen. onCreateView must run before any of this, since it creates the handler,
 * VolleyUtil and AccountDao.
 */
package com.iflytek.hbipsp.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseFragment;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.AboutActivity;
import com.iflytek.hbipsp.activity.HomeActivity;
import com.iflytek.hbipsp.activity.LoginActivity;
import com.iflytek.hbipsp.activity.MyInfoActivity;
import com.iflytek.hbipsp.activity.MyNewsActivity;
import com.iflytek.hbipsp.activity.MyTransaction;
import com.iflytek.hbipsp.activity.SettingActivity;
import com.iflytek.hbipsp.activity.SystemMessageActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CircleImageView;
import com.iflytek.hbipsp.customview.ExitPopupwindow;
import com.iflytek.hbipsp.customview.SharePopupWindow;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.FrameUtil;
import com.iflytek.hbipsp.util.ImageUtil;
import com.iflytek.hbipsp.util.NetUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MineFragment extends BaseFragment implements Handler.Callback {

	private static final String TAG = MineFragment.class.getSimpleName();
	private VolleyUtil mVolleyUtil;
	private HomeActivity activity;
	private SmartCityApplication application;
	private AccountDao accountDao;
	private Account account;

	/**
	 * listenerName and methodName send this view's clicks to onClick below. Fields injected
	 * without them are display-only.
	 */
	@ViewInject(id = R.id.login_head_layout, listenerName = "onClick", methodName = "onClick")
	private LinearLayout loginHeadLayout;
	@ViewInject(id = R.id.login_body_layout)
	private LinearLayout loginBodyLayout;
	@ViewInject(id = R.id.mine_head_pic)
	private CircleImageView headView;
	@ViewInject(id = R.id.mine_nickname)
	private TextView nameView;
	@ViewInject(id = R.id.mine_area)
	private TextView areaView;
	@ViewInject(id = R.id.mine_certify)
	private TextView certify;
	@ViewInject(id = R.id.mine_head_go, listenerName = "onClick", methodName = "onClick")
	private ImageView arrowBtn;
	@ViewInject(id = R.id.work_layout, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout workLayout;
	@ViewInject(id = R.id.housekeep_layout, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout housekeep_layout;
	
	@ViewInject(id = R.id.housekeeping_layout, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout housekeepingLayout;
	@ViewInject(id = R.id.my_car_layout, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout mycarLayout;
	@ViewInject(id = R.id.publicbenefit_layout, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout publicbenefitLayout;
	@ViewInject(id = R.id.volunteer_layout, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout volunteer_layout;
	@ViewInject(id = R.id.broke_layout, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout baoliaoLayout;
	@ViewInject(id = R.id.judge_layout, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout judgeLayout;
	@ViewInject(id = R.id.share_layout, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout shareLayout;
	@ViewInject(id = R.id.about_layout, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout aboutLayout;

	@ViewInject(id = R.id.un_login_head_layout, listenerName = "onClick", methodName = "onClick")
	private LinearLayout unLoginHeadLayout;
	
	@ViewInject(id = R.id.mine_setting, listenerName = "onClick", methodName = "onClick")
	private ImageView mine_setting;
	@ViewInject(id = R.id.mine_news_layout,listenerName = "onClick", methodName = "onClick")
	private LinearLayout newsLayout;
	@ViewInject(id = R.id.iv_new_status)
	private ImageView iv_new_status;

	private SharePopupWindow sharePopupWindow;
	private String auditStatus = "";
	private ExitPopupwindow mDialog;
	private ExitPopupwindow mPartyDialog;
	private FrameUtil frameUtil;
	private Handler handler;
	private String volunteerId = "";
	
	@Override
	public void onAttach(Activity activity_) {
		super.onAttach(activity_);
		// The host must be a HomeActivity; any other activity throws ClassCastException here.
		activity = (HomeActivity) activity_;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Relies on the activity field set in onAttach, which runs before onCreateView.
		application = (SmartCityApplication) activity.getApplicationContext();
		// Built with this fragment as its callback, so replies posted to it arrive in
		// handleMessage. It is bound to the thread running onCreateView, which is the main thread,
		// so the views can be touched there.
		handler = new Handler(this);
		mVolleyUtil = new VolleyUtil(activity, handler);
		accountDao = new AccountDao(activity);
		
		frameUtil = new FrameUtil(activity);
		return inflater.inflate(R.layout.fragment_mine, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes the unread-notice dot on every visibility change, whether the fragment is
		// being hidden or shown.
		isHaveNewNotice();
	}
	@Override
	public void onResume() {
		super.onResume();
		
		if (application.isLogin()) {
			unLoginHeadLayout.setVisibility(View.GONE);
			newsLayout.setVisibility(View.VISIBLE);
			loginHeadLayout.setVisibility(View.VISIBLE);
			loginBodyLayout.setVisibility(View.VISIBLE);

			// May return null if no stored account matches; setData then leaves the header views
			// unchanged.
			account = accountDao.getAccountByUserId(application.getString(
					"userId", ""));
			setData(account);
			isHaveNewNotice();
		} else {
			unLoginHeadLayout.setVisibility(View.VISIBLE);
			newsLayout.setVisibility(View.GONE);
			loginHeadLayout.setVisibility(View.GONE);
			loginBodyLayout.setVisibility(View.GONE);
			// Clears HomeActivity's unread flag so a logged-out user sees no stale badge.
			activity.setNewStatus(false);
		}
	}
	
	
	/**
	 * Fills the profile header from the account, using fixed placeholder text when the nickname or
	 * community name is blank.
	 */
	private void setData(Account account) {
		if (account != null) {
			if (StringUtils.isNotBlank(account.getNickName())) {
				nameView.setText(account.getNickName());
			} else {
				nameView.setText("尚未设置昵称");
			}

			if (StringUtils.isNotBlank(account.getCommunityMc())) {
				areaView.setText(account.getCommunityMc());
			} else {
				areaView.setText("尚未设置住址");
			}
			
			// Maps isAuthority to a badge: blank or "0" is uncertified, "1" is in progress, "2" is
			// certified, and any other value such as "3" falls back to uncertified.
			if (StringUtils.isBlank(account.getIsAuthority()) || "0".equals(account.getIsAuthority())) {
				certify.setText(R.string.me_uncertify);
				certify.setBackgroundResource(R.drawable.mine_uncertify_img);
			} else {
				if ("2".equals(account.getIsAuthority())) {
					certify.setText(R.string.me_certify);
					certify.setBackgroundResource(R.drawable.new_mine_certify_img);
				} else if("1".equals(account.getIsAuthority())){
					certify.setText(R.string.me_certifying);
					certify.setBackgroundResource(R.drawable.mine_certifying_img);
				}else{
					certify.setText(R.string.me_uncertify);
					certify.setBackgroundResource(R.drawable.mine_uncertify_img);
				}
			}
			certify.setTextColor(getResources().getColor(R.color.white));
			// 头像设置
			ImageUtil.loadImg(application, R.drawable.mine_head_default,
					account.getHeadAddress(), "", headView);
		}
	}

	/**
	 * Dispatches by view id for every view bound to onClick through ViewInject. Several rows only
	 * show an under-construction toast.
	 */
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {

		case R.id.mine_head_go:
			/**
			 * 功能：我的 跳转
			 */
			intent = new Intent(activity, MyInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_setting:
			/**
			 * 功能：设置 跳转
			 */
			intent = new Intent(activity, SettingActivity.class);
			startActivity(intent);

			break;
		case R.id.mine_news_layout:
			/**
			 * 功能：我的消息 跳转
			 */
			cancleSystemNotice();
			intent = new Intent(activity, SystemMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.un_login_head_layout:
			/**
			 * 功能：登录
			 */
			intent = new Intent(activity, LoginActivity.class);
			// Started from the activity, so the result goes to HomeActivity's onActivityResult
			// rather than to this fragment.
			activity.startActivityForResult(intent, 12309);
			break;
		case R.id.login_head_layout:
			/**
			 * 功能：我的 跳转
			 */
			intent = new Intent(activity, MyInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.work_layout:
			intent = new Intent(activity, MyTransaction.class);
			startActivity(intent); 
			break;
		case R.id.housekeeping_layout:
			BaseToast.showToastNotRepeat(getActivity(), "正在建设中", 2000);
			break;
		case R.id.my_car_layout:
			// 我的车辆
			BaseToast.showToastNotRepeat(getActivity(), "正在建设中", 2000);
			break;
		case R.id.publicbenefit_layout:
			BaseToast.showToastNotRepeat(getActivity(), "正在建设中", 2000);
			break;
		case R.id.housekeep_layout:
			// Targets the screen by class-name string. The account is passed as JSON under
			// "user_info" only when onResume has loaded one.
			Intent sappintent = new Intent();
			sappintent.setClassName(getActivity(),
					"com.iflytek.housekeep.activity.OrderListActivity_");
			if (account != null)
				sappintent.putExtra("user_info", new Gson().toJson(account));
			getActivity().startActivity(sappintent);
			break;
		case R.id.volunteer_layout:
				// Only sends the check; navigation or an error toast happens later, in the 4098
				// branch of handleMessage.
				IsVolunTeer(application.getString("userId"));
	
			break;
		case R.id.broke_layout:
			intent = new Intent(activity, MyNewsActivity.class);
			startActivity(intent);
			break;
		case R.id.judge_layout:
			Intent intent_ = new Intent(activity, MyNewsActivity.class);
			BaseToast.showToastNotRepeat(getActivity(), "正在建设中", 2000);
			break;
		case R.id.about_layout:
			intent = new Intent(activity, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.share_layout:
			// The connectivity check only chooses which toast is shown; both branches stop at a
			// toast.
			if (NetUtil.isNetworkAvailable(activity)) {
				BaseToast.showToastNotRepeat(getActivity(), "正在建设中", 2000);
			} else {
				BaseToast.showToastNotRepeat(activity,
						"网络未连接，请先连接网络！", 2000);
			}
			break;
			
		default:
			break;
		}
	}

	/**
	 * Wraps the userId in a head/body envelope serialized into one "jsonStr" field. LinkedHashMap
	 * keeps key order, so userId "u1" yields
	 * {"head":{"token":"0","encrypt":"0","version":"1"},"body":{"userId":"u1"}}.
	 */
	private void IsVolunTeer(String userId2) {
		Map<String, Object> reqData = new LinkedHashMap<String, Object>();
		Map<String, Object> head = new LinkedHashMap<String, Object>();
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("userId", userId2);

		head.put("token", "0");
		head.put("encrypt", "0");
		head.put("version", "1");
		reqData.put("head", head);
		reqData.put("body", body);
		Map<String, String> reqDataJson = new LinkedHashMap<String, String>();
		reqDataJson.put("jsonStr", new Gson().toJson(reqData));

		Map<String, String> data = CommUtil.requestData(false,
				"f2abf95511a3453da7626a185607de17", reqDataJson, getActivity());

		// 4098 is the message code that handleMessage matches to read the volunteer answer.
		mVolleyUtil.init3("", data, 4098,
				1, true, false, "", "",
				0);
	}

	/**
	 * Receives VolleyUtil replies by msg.what. Returning false lets Handler run its own
	 * handleMessage afterwards, which does nothing on a plain Handler.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// A message whose code equals VolleyUtil's recorded cancel code is dropped, and the code
		// is reset to -1 so later replies are handled.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			// Assumes every other message carries a SoapResult; a failed result leaves the dot
			// unchanged for 4097 and 12337.
			SoapResult result = (SoapResult) msg.obj;

			switch (msg.what) {
			case 4097://查询新消息状态
				if (result.isFlag()) {
					JsonParser parser = new JsonParser();
					// The data must be a JSON primitive. "1" means unread messages exist, and any
					// other value hides the dot.
					String status = parser.parse(result.getData())
							.getAsString();
					if ("1".equals(status)) {
						iv_new_status.setVisibility(View.VISIBLE);
						activity.setNewStatus(true);
					}else {
						iv_new_status.setVisibility(View.GONE);
						activity.setNewStatus(false);
					}
				}
				break;	
			case 12337://关闭通知
				if (result.isFlag()) {
					JsonParser parser = new JsonParser();
					String status = parser.parse(result.getData())
							.getAsString();
					// Here the test is inverted: only "0" confirms the notices were cleared, and
					// any other value keeps the dot shown.
					if ("0".equals(status)) {
						iv_new_status.setVisibility(View.GONE);
						activity.setNewStatus(false);
					}else {
						iv_new_status.setVisibility(View.VISIBLE);
						activity.setNewStatus(true);
					}
				}
				break;	
			case 4098://是否是志愿者
				if (result.isFlag()) {
					// Expects an object with isVolunteer and forbiddenStatus. getAsString turns
					// both a JSON true and the string "true" into "true".
					JsonObject jsonObject = new JsonParser().parse(
							result.getData().toString()).getAsJsonObject();
					String isVolunTeer = jsonObject.get("isVolunteer").getAsString(); // 判断是否是志愿者
					if ("true".equals(isVolunTeer)) {
						String forbiddenStatus = jsonObject.get("forbiddenStatus").getAsString(); // 禁用状态:0正常
						if ("0".equals(forbiddenStatus)) {
							Intent sintent = new Intent();
							sintent.setClassName(getActivity(),
									"com.iflytek.publicservice.activity.PersonerActivity_");
							if (account != null)
								sintent.putExtra("user_info", new Gson().toJson(account));
							getActivity().startActivity(sintent);
						} else {
							BaseToast.showToastNotRepeat(getActivity(), "您的志愿者资格被禁用,请重新申请成为志愿者", 2000);
						}
					}else {
						BaseToast.showToastNotRepeat(getActivity(), "您还不是志愿者,请前去申请成为志愿者", 2000);
					}
				} else {
					// On failure the toast shows the server's error name.
					BaseToast.showToastNotRepeat(getActivity(), result.getErrorName(), 2000);
				}
				break;
			default:
				break;
			}
		}
		return false;
	}
	/** 
     * 关闭通知
     */
	private void cancleSystemNotice(){
		
		// Uses the same userId and msgType "2" as isHaveNewNotice, so both requests refer to the
		// same set of system notices.
		Map<String,String> dataMap=new HashMap<String,String>();
		dataMap.put("userId", application.getString("userId", ""));
		dataMap.put("msgType", "2");
		Map<String, String> map = CommUtil.requestData(false,"3956f9ffa69848debe0c7ca604f0facd",dataMap,getActivity());
		// The reply arrives in handleMessage under code 12337.
		mVolleyUtil.init("", map, 12337,1, false, false, "");
	}
	/** 
     * 查询是否有新的系统消息
     */
	private void isHaveNewNotice(){
		
		// A missing userId is sent as an empty string, since this also runs from onHiddenChanged
		// when nobody is logged in.
		Map<String,String> dataMap=new HashMap<String,String>();
		dataMap.put("userId", application.getString("userId", ""));
		dataMap.put("msgType", "2");
		Map<String, String> map = CommUtil.requestData(false,"a15bea08abe2401cbd40e2ab4d5724c0",dataMap,getActivity());
		// The reply arrives in handleMessage under code 4097 and sets the dot.
		mVolleyUtil.init("", map, 4097,1, false, false, "");
	}
	
	/**
	 * Reports whether the active network is available. It returns false when getActiveNetworkInfo
	 * gives null, that is, when there is no default network.
	 */
	public boolean isNetworConnected()
	{
		HomeActivity activity = this.activity;
		{
			ConnectivityManager mConnectivityManager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null)
			{
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	

	@Override
	public void onDestroy() {
		// The null check covers a fragment destroyed before onCreateView created VolleyUtil.
		if (mVolleyUtil != null) {
			mVolleyUtil.dismiss();
		}
		super.onDestroy();
	}

}
