/*
 * Shows one transaction item as three swipeable tabs, guide, flow and assess, backed by a
 * FragmentPagerAdapter over a fixed list of three fragments. initView reads title, id, version,
 * type and state from the Intent, shows the apply button and its divider only for type "1", and
 * wires the tab headers and the button to onClick. Tapping a header or swiping changes the page,
 * and onPageSelected resets all headers to gray before it highlights the chosen one. The apply
 * button sends the user to login first, then to certification, and opens CommonWorkActivity with a
 * built link only when both checks pass.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.fragment.guide.TransactionAssessFragment;
import com.iflytek.hbipsp.fragment.guide.TransactionFlowFragment;
import com.iflytek.hbipsp.fragment.guide.TransactionGuideFragment;

import java.util.ArrayList;
import java.util.List;

public class TransactionNoticeActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{
	
	private LinearLayout back;
	private TextView titleView;
	//事务办理
	private LinearLayout transactLayout;
	private Button transact;
	private ImageView line;
	
	//导航标签部分控件
	private RelativeLayout guide, flow, assess;
	private ImageView guideImg, flowImg, assessImg;
	private TextView guideTxt, flowTxt, assessTxt;
	
	//指引、流程、评价
	private TransactionGuideFragment guideFragment;
	private TransactionFlowFragment flowFragment;
	private TransactionAssessFragment assessFragment;
	
	//事项名称、事项id、版本、模式、状态
	private String title,id,version,type,state;
	
	private ViewPager mViewPager;
	protected FragmentPagerAdapter mAdapter;
	
	private List<Fragment> fragments;
	
	private SmartCityApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_notice);
		
		// initView must run before initViewPager because it assigns mViewPager, and initFragment
		// must run before initViewPager because the adapter reads fragments.
		initView();
		initFragment();
		initViewPager();
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.transaction_back);
		titleView = (TextView) findViewById(R.id.notice_title);
		transact = (Button) findViewById(R.id.complete_btn);
		mViewPager = (ViewPager) findViewById(R.id.notice_viewPager);
		
		transactLayout = (LinearLayout) findViewById(R.id.temp06);
		line = (ImageView) findViewById(R.id.temp05);
		
		guide = (RelativeLayout) findViewById(R.id.notice_guide);
		flow = (RelativeLayout) findViewById(R.id.notice_flow);
		assess = (RelativeLayout) findViewById(R.id.notice_assess);
		guideTxt = (TextView) findViewById(R.id.notice_guide_txt);
		flowTxt = (TextView) findViewById(R.id.notice_flow_txt);
		assessTxt = (TextView) findViewById(R.id.notice_assess_txt);
		
		guideImg = (ImageView) findViewById(R.id.notice_guide_img);
		flowImg = (ImageView) findViewById(R.id.notice_flow_img);
		assessImg = (ImageView) findViewById(R.id.notice_assess_img);
		
		
		back.setOnClickListener(this);
		flow.setOnClickListener(this);
		guide.setOnClickListener(this);
		assess.setOnClickListener(this);
		transact.setOnClickListener(this);
		Intent intent = getIntent();
		if(null != intent){
			title = intent.getStringExtra("title");
			id = intent.getStringExtra("id");
			version = intent.getStringExtra("version");
			type = intent.getStringExtra("type");
			state = intent.getStringExtra("state");
		}
		
		// Only the value "1" shows the apply area; any other value, including a null type, hides
		// both the area and the divider line.
		if("1".equals(type)){
			transactLayout.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}else{
			transactLayout.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
		if(StringUtils.isNotBlank(title)){
			titleView.setText(title);
		}
		// The application object answers the login and certification checks and supplies loginName
		// for the apply link.
		application  = (SmartCityApplication) getApplicationContext();
	}
	
	private void initFragment() {
		guideFragment = new TransactionGuideFragment();
		flowFragment = new TransactionFlowFragment();
		assessFragment = new TransactionAssessFragment();
		
		
		fragments = new ArrayList<Fragment>();
		fragments.add(guideFragment);
		fragments.add(flowFragment);
		fragments.add(assessFragment);
		
	}
	
	private void initViewPager() {
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				
				// The same prebuilt instances are returned each time. Positions 0 to 2 match the
				// header order guide, flow, assess used in onClick and onPageSelected.
				return fragments.get(position);
			}
		};
		mViewPager.setOnPageChangeListener(this);
		// A limit of 3 covers every other page from any of the three positions, so all three
		// fragments stay alive while swiping.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.transaction_back:
			finish();
			break;
			
		case R.id.complete_btn:
			// Login is checked before certification. Whichever check fails opens its own screen
			// and the click ends there, so the user must tap apply again afterwards.
			if(!application.isLogin()){
				Intent intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
			}else if(!application.isCertify()){
				Intent intent = new Intent(this,CertifyConfirmActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(this, CommonWorkActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("id", id);
				// The link carries the item id, version and stored login name as query values,
				// with mode fixed to app; the setting services.ip points it at another host.
				intent.putExtra("linkUrl", System.getProperty("services.ip", "http://services.example:5000/")+"apply?itemId="+id+"&version="+version+"&mode="+"app&username="+application.getString("loginName")+"&color=119BC2");
				startActivity(intent);
			}
			
			break;
			
		case R.id.notice_guide:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.notice_flow:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.notice_assess:
			mViewPager.setCurrentItem(2);
			break;
		
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Positions match the header order: 0 guide, 1 flow, 2 assess. Each case clears all three
		// headers first so that only the selected one is highlighted.
		switch (position) {
		case 0:
			initState();
			guideTxt.setTextColor(getResources().getColor(R.color.common_huaibei));
			guideImg.setVisibility(View.VISIBLE);
			break;
		case 1:
			initState();
			flowTxt.setTextColor(getResources().getColor(R.color.common_huaibei));
			flowImg.setVisibility(View.VISIBLE);
			break;
		case 2:
			initState();
			assessTxt.setTextColor(getResources().getColor(R.color.common_huaibei));
			assessImg.setVisibility(View.VISIBLE);
		default:
			break;
		}
	}
	
	private void initState(){
		guideTxt.setTextColor(getResources().getColor(R.color.comm_gray2));
		flowTxt.setTextColor(getResources().getColor(R.color.comm_gray2));
		assessTxt.setTextColor(getResources().getColor(R.color.comm_gray2));
		guideImg.setVisibility(View.GONE);
		flowImg.setVisibility(View.GONE);
		assessImg.setVisibility(View.GONE);
	}
	
	/**
	 * Returns the item id read from the Intent in initView. It is null before initView runs or
	 * when the Intent had no id extra.
	 */
	public String getId(){
		return id;
	}

	
}
