package com.iflytek.hbipsp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.fragment.message.AboutMeFragment;
import com.iflytek.hbipsp.fragment.message.PersonalMsgFragment;
import com.iflytek.hbipsp.fragment.message.SystemMsgFragment;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息界面
 * 
 * @ClassName: MessageActivity
 * 
 */
public class MessageActivity extends FragmentActivity implements
		Handler.Callback, View.OnClickListener, ViewPager.OnPageChangeListener {
	private LinearLayout ll_msg_back;// 返回

	private ViewPager vp_msg;

	private RelativeLayout rl_personal_msg, rl_system_msg, rl_about_me;
	private TextView btn_personal_msg, btn_system_msg, btn_about_me;
	private View view_personal_msg, view_system_msg, view_about_me;
	private ImageView ivNewStatus1, ivNewStatus2, ivNewStatus3;
	private SystemMsgFragment systemMsgFragment;
	private AboutMeFragment aboutMeFragment;
	private PersonalMsgFragment personalMsgFragment;
	private VolleyUtil mVolleyUtil;
	private Handler mHandler;

	private SmartCityApplication application;
	protected FragmentPagerAdapter mAdapter;
	private List<Fragment> fragments;

	private static final int SYSTEM_MSG = 0;// 系统消息
	private static final int ABOUT_ME = 1;// 与我相关
	private static final int PERSONAL_MSG = 2;// 个人消息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		application = (SmartCityApplication) this.getApplication();
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		initView();
		initFragment();
		initViewPager();
		initAction();
		initData();
		setCache("_SYS_NOTICE");
	}

	private void initAction() {
		ll_msg_back.setOnClickListener(this);
		rl_system_msg.setOnClickListener(this);
		rl_about_me.setOnClickListener(this);
		rl_personal_msg.setOnClickListener(this);

	}

	private void initView() {
		ll_msg_back = (LinearLayout) findViewById(R.id.ll_msg_back);
		rl_system_msg = (RelativeLayout) findViewById(R.id.rl_system_msg);
		rl_about_me = (RelativeLayout) findViewById(R.id.rl_about_me);
		rl_personal_msg = (RelativeLayout) findViewById(R.id.rl_personal_msg);

		btn_system_msg = (TextView) findViewById(R.id.btn_system_msg);
		btn_about_me = (TextView) findViewById(R.id.btn_about_me);
		btn_personal_msg = (TextView) findViewById(R.id.btn_personal_msg);

		view_system_msg = (View) findViewById(R.id.view_system_msg);
		view_about_me = (View) findViewById(R.id.view_about_me);
		view_personal_msg = (View) findViewById(R.id.view_personal_msg);

		ivNewStatus1 = (ImageView) findViewById(R.id.iv_new_status_01);
		ivNewStatus2 = (ImageView) findViewById(R.id.iv_new_status_02);
		ivNewStatus3 = (ImageView) findViewById(R.id.iv_new_status_03);

		vp_msg = (ViewPager) findViewById(R.id.vp_msg);

	}

	private void initFragment() {
		systemMsgFragment = new SystemMsgFragment();
		aboutMeFragment = new AboutMeFragment();
		personalMsgFragment = new PersonalMsgFragment();
		fragments = new ArrayList<Fragment>();
		fragments.add(systemMsgFragment);
		fragments.add(aboutMeFragment);
		fragments.add(personalMsgFragment);

	}

	private void initData() {
		// 与我相关
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("cacheType", "_ABOUT_ME");
		dataMap.put("userId", application.getString("userId", ""));
		Map<String, String> map = CommUtil.requestData(false,
				"6af175c76894400f9f3d4b309cd5ecc2", dataMap, getApplicationContext());
		mVolleyUtil.init("", map, 4097, 1, false, false, "");
		// 个人消息
		Map<String, String> dataMap1 = new HashMap<String, String>();
		dataMap1.put("cacheType", "_CHAT_NOTICE");
		dataMap1.put("userId", application.getString("userId", ""));
		Map<String, String> map1 = CommUtil.requestData(false,
				"6af175c76894400f9f3d4b309cd5ecc2", dataMap1, getApplicationContext());
		mVolleyUtil.init("", map1, 4098, 1, false, false, "");

	}

	@Override
	public boolean handleMessage(Message msg) {
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult result = (SoapResult) msg.obj;
			switch (msg.what) {
			case 4097:// 与我相关
				if (result.isFlag()) {
					JsonParser jParser = new JsonParser();
					String flag = jParser.parse(result.getData()).getAsString();
					if ("1".equals(flag)) {
						ivNewStatus2.setVisibility(View.VISIBLE);
					} else {
						ivNewStatus2.setVisibility(View.GONE);
					}
				}
				break;
			case 4098:// 个人消息
				if (result.isFlag()) {
					JsonParser jParser = new JsonParser();
					String flag = jParser.parse(result.getData()).getAsString();
					if ("1".equals(flag)) {
						ivNewStatus3.setVisibility(View.VISIBLE);
					} else {
						ivNewStatus3.setVisibility(View.GONE);
					}

				}
				break;
			case 4099:// 设置已读取与我相关
				if (result.isFlag()) {
					JsonParser jParser = new JsonParser();
					jParser.parse(result.getData()).getAsString();
					ivNewStatus2.setVisibility(View.GONE);
				}
				break;
			case 4100:// 设置已读取个人信息
				if (result.isFlag()) {
					JsonParser jParser = new JsonParser();
					jParser.parse(result.getData()).getAsString();
					ivNewStatus3.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	private void initViewPager() {
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}
		};
		vp_msg.setOnPageChangeListener(this);
		vp_msg.setOffscreenPageLimit(2);
		vp_msg.setAdapter(mAdapter);
		vp_msg.setCurrentItem(0);// 默认
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_msg_back:
			this.finish();
			break;
		case R.id.rl_system_msg:
			vp_msg.setCurrentItem(0);
			break;
		case R.id.rl_about_me:
			vp_msg.setCurrentItem(1);
			break;
		case R.id.rl_personal_msg:
			vp_msg.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	private void setCache(String type) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("msgType", type);
		dataMap.put("state", "0");
		dataMap.put("userId", application.getString("userId", ""));
		Map<String, String> map = CommUtil.requestData(false,
				"6af175c76894400f9f3d4b309cd5ecc2", dataMap, getApplicationContext());
		if ("_ABOUT_ME".equals(type)) {
			mVolleyUtil.init("", map, 4099, 1, false, false, "");
		} else if ("_CHAT_NOTICE".equals(type)) {
			mVolleyUtil.init("", map, 4100, 1, false, false, "");
		} else {
			mVolleyUtil.init("", map, SYSTEM_MSG, 1, false, false, "");

		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		switch (arg0) {
		case 0:
			setStatus(0);
			setCache("_SYS_NOTICE");
			break;
		case 1:
			setStatus(1);
			setCache("_ABOUT_ME");
			break;
		case 2:
			setStatus(2);
			setCache("_CHAT_NOTICE");
			break;

		default:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	private void setStatus(int arg0) {
		switch (arg0) {
		case 0:
			btn_system_msg.setTextColor(getResources().getColor(
					R.color.comm_blue));
			btn_personal_msg.setTextColor(getResources().getColor(
					R.color.comm_gray));
			btn_about_me.setTextColor(getResources()
					.getColor(R.color.comm_gray));
			view_system_msg.setVisibility(View.VISIBLE);
			view_about_me.setVisibility(View.GONE);
			view_personal_msg.setVisibility(View.GONE);
			break;
		case 1:

			btn_about_me.setTextColor(getResources()
					.getColor(R.color.comm_blue));
			btn_personal_msg.setTextColor(getResources().getColor(
					R.color.comm_gray));
			btn_system_msg.setTextColor(getResources().getColor(
					R.color.comm_gray));
			view_about_me.setVisibility(View.VISIBLE);
			view_system_msg.setVisibility(View.GONE);
			view_personal_msg.setVisibility(View.GONE);
			break;
		case 2:
			btn_personal_msg.setTextColor(getResources().getColor(
					R.color.comm_blue));
			btn_system_msg.setTextColor(getResources().getColor(
					R.color.comm_gray));
			btn_about_me
					.setTextColor(getResources().getColor(R.color.comm_gray));
			view_system_msg.setVisibility(View.GONE);
			view_about_me.setVisibility(View.GONE);
			view_personal_msg.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (mVolleyUtil != null) {
			mVolleyUtil.dismiss();
		}
		super.onDestroy();
	}
}
