/*
 * Shows the result of a traffic violation query. onCreate reads the HPHM, HPZL and CLSBDH extras
 * from the launching Intent, and requestTotalData sends them through VolleyUtil with message code
 * 16385. The reply comes back to handleMessage through the Handler built in onCreate. A usable
 * reply is parsed into a ViolationTotalBO, stamped with the same three values and handed to a
 * ViolationQueryFragment placed in violation_fl. A failed reply hides the loading dialog and shows
 * a toast. The history link passes the same three values on to HistoryVoilationActivity.
 */
package com.iflytek.hbipsp.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.ViolationTotalBO;
import com.iflytek.hbipsp.fragment.home.socialsecurityquery.ViolationQueryFragment;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ErrorMessage;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:交通违章查询结果展示页面
 */
public class TrafficViolationsQueryResultActivity extends BaseActivity implements
		Handler.Callback,View.OnClickListener{

	@ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;
	
	@ViewInject(id=R.id.history_violation,listenerName="onClick",methodName="onClick")
	private TextView historyViolation ;
	
	@ViewInject(id=R.id.violation_fl,listenerName="onClick",methodName="onClick")
	private FrameLayout violationFl ;
	
	private VolleyUtil mVolleyUtil;
	
	private Handler mHandler ;
	
	private Gson gson ;
	
	private ViolationQueryFragment violationQueryFragment ;

	private String hphm ;
	
	private String carTypeVal ;
	
	private String clsbdh ;
	
	public LoadingDialog pDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_violations_query_result);
		
		// The Handler is built with this activity as its callback, so every reply VolleyUtil posts
		// to it ends up in handleMessage on the thread that ran onCreate.
		mHandler = new Handler(this) ;
		
		mVolleyUtil = new VolleyUtil(this, mHandler);
		
		gson = new Gson() ;
		
		pDialog = new LoadingDialog(this, "加载中...");
		
		Intent intent = getIntent() ;
		hphm = intent.getStringExtra("HPHM");
		carTypeVal = intent.getStringExtra("HPZL");
		clsbdh = intent.getStringExtra("CLSBDH");
		
		// The three fields must be set before this call; clsbdh is not passed in but read from the
		// field inside requestTotalData.
		requestTotalData(hphm,carTypeVal);
	}
	
	private void requestTotalData(String hphm,String carTypeVal){
		// The dialog is shown only if it is not already showing, so a repeated request does not
		// show it a second time.
		if (null != pDialog && !pDialog.isShow()) {
			pDialog.show();
		}
		
		Map<String, String> activityDadataMap = new HashMap<String, String>() ;
		activityDadataMap.put("HPHM", hphm) ;
		activityDadataMap.put("HPZL",carTypeVal) ;
		activityDadataMap.put("clbj", "0") ;
		activityDadataMap.put("CLSBDH", clsbdh) ;
		
		Map<String, String> paramMap = new HashMap<String, String>() ;
		// The service gets a single params entry whose value is the four fields as one JSON
		// object; clbj is always sent as 0.
		paramMap.put("params", new Gson().toJson(activityDadataMap)) ;
		
		Map<String, String> map = CommUtil.requestData(false, "6141d665b36f4f6da8ba8d12c49bca28", paramMap,
				getApplicationContext());
		
		// 16385 is the message code that handleMessage switches on to reach the violation branch.
		mVolleyUtil.init("", map,
				16385,
				1, false, false, "加载中...");
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.history_violation://历史违章
			Intent intent = new Intent(this, HistoryVoilationActivity.class) ;
			intent.putExtra("HPHM", hphm) ;
			intent.putExtra("HPZL", carTypeVal) ;
			intent.putExtra("CLSBDH", clsbdh) ;
			startActivity(intent) ;
			break;
		default:
			break;
		}
	}
	
	private void initFragment(ViolationTotalBO violationTotalBO) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// A fragment already registered under the tag violation is reused and not replaced, so a
		// later reply does not add a second one and the existing one keeps its earlier data.
		violationQueryFragment = (ViolationQueryFragment) fm.findFragmentByTag("violation");
		if (null == violationQueryFragment) {
			violationQueryFragment = ViolationQueryFragment.createFragment(violationTotalBO);
			ft.add(R.id.violation_fl, violationQueryFragment, "violation");	
		}
		// commitAllowingStateLoss lets the commit go through even if the reply arrives after the
		// activity state was saved; the cost is that this change may be lost if the state is
		// restored.
		ft.commitAllowingStateLoss();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A message whose what equals the code marked as cancelled is dropped once, and the mark
		// is reset to -1 so later messages with that code are handled normally.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
			return false;
		}
		
		SoapResult result = (SoapResult)msg.obj ;
		switch (msg.what) {
		case 16385://请求交通违章列表信息
			// The reply counts as usable only when the flag is set and the data is neither blank
			// nor the literal text null.
			if (result.isFlag()&&StringUtils.isNotBlank(result.getData())
					&&!"null".equals(result.getData())) {
				ViolationTotalBO violationTotalBO = gson.fromJson(result.getData(), ViolationTotalBO.class) ;
				// The query values are copied onto the parsed object because they come from this
				// activity's Intent, not from the reply.
				violationTotalBO.hphm = hphm ;
				violationTotalBO.hpzl = carTypeVal ;
				violationTotalBO.clsbdh = clsbdh ;
				initFragment(violationTotalBO) ;
			}else{
				if (null != pDialog && pDialog.isShow()) {
					pDialog.dismiss();
				}

				// The error code is expected to parse as an integer JSON value. A successful reply
				// without data has no error code and gets the general failure toast.
				int errorCode = result.isFlag() ? 0 : new JsonParser().parse(result.getErrorCode()).getAsInt();
				// A blank message from ErrorMessage for this code selects the generic failure text
				// in the else branch.
				String errorMsg = ErrorMessage.getMessage(errorCode);
				if (StringUtils.isNotBlank(errorMsg)) {
					BaseToast.showToastNotRepeat(this, errorMsg, 2000);
				} else {
					BaseToast.showToastNotRepeat(this, "获取违章信息失败", 2000);
				}
			}
			break;

		default:
			break;
		}
		
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
