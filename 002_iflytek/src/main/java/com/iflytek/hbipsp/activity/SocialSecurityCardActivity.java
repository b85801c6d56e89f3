/*
 * Collects an ID number and enables its button only while the field holds non-blank text. On a
 * tap, it opens SocialSecurityCardResultActivity with the trimmed number once CommUtil.checkIdcard
 * accepts it. The activity also holds a query path. requestCarData shows the loading dialog and
 * sends sfzh through VolleyUtil with code 16403. handleMessage parses the reply into mDateList,
 * and when the list is non-empty it adds SocialSecurityCardFragment under the tag "card" and swaps
 * the input layout for the fragment container. The Handler, VolleyUtil, Gson and loading dialog
 * are created in onCreate before either path can run.
 */
package com.iflytek.hbipsp.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.SocialSecurityCardBO;
import com.iflytek.hbipsp.fragment.home.socialsecurityquery.SocialSecurityCardFragment;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialSecurityCardActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, TextWatcher {

	@ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;
	
	@ViewInject(id = R.id.social_security_card_et)
	private EditText socialSecurityCardEt;
	@ViewInject(id = R.id.social_security_card_btn, listenerName = "onClick", methodName = "onClick")
	private Button socialSecurityCardBtn;
	
	@ViewInject(id = R.id.social_security_card_ll)
	private LinearLayout socialSecurityCardLl;
	@ViewInject(id = R.id.social_security_card_fl)
	private FrameLayout socialSecurityCardFl;
	
	private SocialSecurityCardFragment card;
	
	/**
	 * Set from the trimmed field on each button tap. requestCarData sends whatever value it last
	 * held.
	 */
	private String sfzh;
	
	private VolleyUtil mVolleyUtil;
	public LoadingDialog pDialog;
	private Handler mHandler;
	/**
	 * Public and replaced as a whole by each parsed reply rather than appended to. It starts as an
	 * empty list.
	 */
	public List<SocialSecurityCardBO> mDateList = new ArrayList<SocialSecurityCardBO>();
	private Gson gson;
	private FragmentManager fragmentManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_security_card);
		
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		gson = new Gson();
		pDialog = new LoadingDialog(this, "");
		
		// Sets the initial button state with the same rule afterTextChanged applies, so an empty
		// field starts with the button disabled.
		if (!"".equals(socialSecurityCardEt.getText().toString().trim())) {
			socialSecurityCardBtn.setBackgroundResource(R.drawable.btn_selector);
			socialSecurityCardBtn.setClickable(true);
		} else {
			socialSecurityCardBtn.setBackgroundResource(R.drawable.button_bg_hover_uncheckable1);
			socialSecurityCardBtn.setClickable(false);
		}
		
		// Registered after the initial state is set, so each later edit keeps the button in step
		// with the text.
		socialSecurityCardEt.addTextChangedListener(this);
		
	}
	
	/**
	 * Reuses a fragment already attached under the tag "card" and adds a new one only when none is
	 * found, so repeated calls do not stack fragments. commitAllowingStateLoss allows the commit
	 * even after the activity's state has been saved.
	 */
	private void initFragment() {
		fragmentManager = this.getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		
		card = (SocialSecurityCardFragment)fragmentManager.findFragmentByTag("card");
		if (card == null) {
			card = new SocialSecurityCardFragment();
			ft.add(R.id.social_security_card_fl, card ,"card");
		} 
		ft.commitAllowingStateLoss();
	}

	/**
	 * 社保卡查询
	 */
	private void requestCarData() {
		// Shown only if it is not already showing, so a second request does not open a second
		// dialog. handleMessage dismisses it after the reply.
		if(pDialog!=null&&!pDialog.isShow()){
			pDialog.show();
		}
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		//身份证号
		activityDadataMap.put("idCard", sfzh);
		Map<String, String> map = CommUtil.requestData(false, "6af175c76894400f9f3d4b309cd5ecc2", activityDadataMap, getApplicationContext());
		// 16403 is the what code that handleMessage switches on for this reply.
		mVolleyUtil.init("", map, 16403, 1, false, false, "加载中...");
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// A message matching VolleyUtil's cancel code only resets that code to -1. The loading
		// dialog is left as it is.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult result = (SoapResult) msg.obj;
			switch (msg.what) {
			case 16403:
				// The literal text "null" is treated like blank data, so such a reply shows the
				// no-information toast instead of being parsed.
				if (result.isFlag() && StringUtils.isNotBlank(result.getData()) && !"null".equals(result.getData())) {
					// Gson maps a JSON array to a list of SocialSecurityCardBO. For example, a
					// two-element array shows the fragment, while "[]" gives an empty list and the
					// toast.
					List<SocialSecurityCardBO> socialSecurityCardBOs = gson.fromJson(
							result.getData(), 
							new TypeToken<List<SocialSecurityCardBO>>() {}.getType());
					mDateList = socialSecurityCardBOs;
					if (mDateList.size() > 0) {
						initFragment();
						socialSecurityCardLl.setVisibility(View.GONE);
						socialSecurityCardFl.setVisibility(View.VISIBLE);
					} else {
						BaseToast.showToastNotRepeat(this, "没有信息", 2000);
					}
					
				} else {
					BaseToast.showToastNotRepeat(this, "没有信息", 2000);
				}
				break;
			
			default:
				break;
			}

			// Runs after every handled reply, success or failure, but not for a cancelled one.
			if (pDialog != null && pDialog.isShow()) {
				pDialog.dismiss();
			}
		}
		
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			
			break;
		case R.id.social_security_card_btn:
			// The keyboard is hidden first, whether or not the number passes the check.
			InputMethodManager inputManager =  
			(InputMethodManager)socialSecurityCardEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);    
			inputManager.hideSoftInputFromWindow(socialSecurityCardEt.getWindowToken(), 0);
			
			sfzh = socialSecurityCardEt.getText().toString().trim();
			// Only a number accepted by CommUtil.checkIdcard is sent on. Any other input,
			// including text of the wrong length, shows a 2000 ms toast.
			if (CommUtil.checkIdcard(sfzh)) {
				Intent intent = new Intent(SocialSecurityCardActivity.this, SocialSecurityCardResultActivity.class);
				intent.putExtra("idCard", sfzh);
				startActivity(intent);
			}
			else {
				BaseToast.showToastNotRepeat(this, "请输入正确的身份证号码", 2000);
			}
			
			break;

		default:
			break;
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	/**
	 * Runs after each edit. Whitespace-only text trims to empty, so a field of spaces keeps the
	 * button disabled.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (!"".equals(socialSecurityCardEt.getText().toString().trim())) {
			socialSecurityCardBtn.setBackgroundResource(R.drawable.btn_selector);
			socialSecurityCardBtn.setClickable(true);
		} else {
			socialSecurityCardBtn.setBackgroundResource(R.drawable.button_bg_hover_uncheckable1);
			socialSecurityCardBtn.setClickable(false);
		}
		
	}
}
