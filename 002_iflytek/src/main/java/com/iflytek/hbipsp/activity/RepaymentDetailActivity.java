/*
 * Shows one repayment record's details, combining data passed in through the Intent with loan
 * details fetched from the server. In onCreate the loading dialog is shown and the loan request is
 * sent first, then the repayment fields from the "RepaymentVO" extra are written to their views.
 * The reply arrives later as message 16405 in handleMessage, which fills the remaining loan views
 * and dismisses the loading dialog. The shared VolleyUtil carries a "cancel" message code, and a
 * message with that code is swallowed instead of being handled as data.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.LoanBO;
import com.iflytek.hbipsp.domain.RepaymentVO;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.DateUtil;
import com.iflytek.hbipsp.util.ErrorMessage;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class RepaymentDetailActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
	@ViewInject(id = R.id.repayment_detail_back,listenerName="onClick",methodName="onClick")
	private AutoLinearLayout back;	// 返回
	
	@ViewInject(id = R.id.hkrq_date)
	private TextView hkrqDate;
	
	@ViewInject(id = R.id.byyh_money)
	private TextView byyhMoney;
	
	@ViewInject(id = R.id.yhbj_txt)
	private TextView yhbjTxt;
	
	@ViewInject(id = R.id.yhlx_txt)
	private TextView yhlxTxt;
	
	// 贷款金额
	@ViewInject(id = R.id.dkje_tv)
	private TextView dkjeTv;
	
	// 贷款期限
	@ViewInject(id = R.id.dkqx_tv)
	private TextView dkqxTv;
	
	// 贷款利率
	@ViewInject(id = R.id.dkll_tv)
	private TextView dkllTv;
	
	// 贷款日期
	@ViewInject(id = R.id.dkrq_tv)
	private TextView dkrqTv;
	
	// 贷款银行
	@ViewInject(id = R.id.dkyh_tv)
	private TextView dkyhTv;
	
	// 贷款还款金额
	@ViewInject(id = R.id.hkje_tv)
	private TextView dkhkjeTv;
	
	// 贷款还款利息
	@ViewInject(id = R.id.hklx_tv)
	private TextView hklxTv;
	
	// 贷款应还本金
	@ViewInject(id = R.id.yhbj_tv)
	private TextView yhbjTv;
	
	// 贷款应还利息
	@ViewInject(id = R.id.yhlx_tv)
	private TextView yhlxTv;
	
	// 贷款未还本金
	@ViewInject(id = R.id.dhbj_tv)
	private TextView dhbjTv;
	
	// 贷款未还利息
	@ViewInject(id = R.id.dhlx_tv)
	private TextView dhlxTv;
	private VolleyUtil mVolleyUtil;	// voll请求
	private Handler mHandler;	// 接收voll回调数据
	public LoadingDialog pDialog;//加载对话框
	
	private RepaymentVO repaymentVO;
	/**
	 * The id value sent as the GMSFHM parameter of the loan request.
	 */
	private String sfzh;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repayment_detail);
		
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		pDialog = new LoadingDialog(this, "加载中...");
		Intent intent = getIntent();
		// Both extras are expected. repaymentVO is used below without a null check.
		repaymentVO = (RepaymentVO) intent.getSerializableExtra("RepaymentVO");
		sfzh = intent.getStringExtra("sfzh");
		// The request starts before the views are filled. Its reply is delivered later through
		// mHandler, after onCreate has returned.
		requestLoanInfo();
		// The monthly total is the sum of the principal and interest strings, e.g. "1000.50" + "50"
		// shows "1050.50".
		if (!"".equals(repaymentVO.YHBJ) && !"".equals(repaymentVO.YHLX)) {
			byyhMoney.setText(new BigDecimal(repaymentVO.YHBJ).add(new BigDecimal(repaymentVO.YHLX)).toPlainString());
		}
		// Reformats the timestamp from yyyyMMddHHmmss to yyyy-MM-dd, dropping the time of day.
		hkrqDate.setText(DateUtil.getDate(repaymentVO.JZRQ, "yyyyMMddHHmmss", "yyyy-MM-dd"));
		yhbjTxt.setText(repaymentVO.YHBJ);
		yhlxTxt.setText(repaymentVO.YHLX);
		
		dkllTv.setText(repaymentVO.DKLL);
		dkhkjeTv.setText(repaymentVO.HKJE);
		hklxTv.setText(repaymentVO.HKLX);
		yhbjTv.setText(repaymentVO.YHBJ);
		yhlxTv.setText(repaymentVO.YHLX);
		
		
		
	}
	/*
	 * 请求贷款信息详情
	 */
	public void requestLoanInfo(){
		// Shows the loading dialog only if it is not already visible, so repeated calls don't
		// stack dialogs.
		if(pDialog!=null&&!pDialog.isShow()){
			pDialog.show();
		}
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		activityDadataMap.put("GMSFHM", sfzh);
		Map<String, String> dadataMap = new HashMap<String, String>();
		// The id is wrapped twice: first as JSON, then as a string under "params". The result
		// looks like {"params": "{\"GMSFHM\":\"…\"}"}.
		dadataMap.put("params", new Gson().toJson(activityDadataMap));
		Map<String, String> map = CommUtil.requestData(false,"1dbda63cf0164ac29b7b50e7823202af", dadataMap, this);
		// 16405 is the message code that handleMessage matches to find this request's reply.
		mVolleyUtil.init("", map, 16405, 1, false, false, "加载中..."); 
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.repayment_detail_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A message carrying VolleyUtil's cancel code is consumed, and the marker is reset to -1,
		// so only one such message is swallowed. In that branch the loading dialog is not
		// dismissed here.
		if(mVolleyUtil!=null&&mVolleyUtil.getmCancelWhat()==msg.what){
			mVolleyUtil.setmCancelWhat(-1);
		}else{
			SoapResult result = (SoapResult) msg.obj;
			switch (msg.what) {
			//贷款信息详情
			case 16405:
				if (result.isFlag()) {
					//转换成实体对象
					if (StringUtils.isNotBlank(result.getData())&&!"null".equals(result.getData())) {
						Gson gson = new Gson();
						LoanBO loanBO = gson.fromJson(result.getData(), LoanBO.class);
						Log.d("lxj", result.getData()+"\n"+"贷款期限"+loanBO.DKQX);
						dkjeTv.setText(loanBO.DKJE);
						dkqxTv.setText(loanBO.DKQX);
						dkrqTv.setText(DateUtil.getDate(loanBO.DKRQ, "yyyyMMddHHmmss", "yyyy-MM-dd"));
						dkyhTv.setText(loanBO.SZDKYH);
						dhbjTv.setText(loanBO.WHBJ);
						dhlxTv.setText(loanBO.WHLX);
						
					}
				}else{
					// Unlike the success path, a failure shows a toast only when ErrorMessage
					// knows the code. Otherwise it stays silent.
					int errorCode = new JsonParser().parse(result.getErrorCode()).getAsInt();
					String errorMsg = ErrorMessage.getMessage(errorCode);
					if (StringUtils.isNotBlank(errorMsg)) {
						BaseToast.showToastNotRepeat(this, errorMsg, 2000);
					}
				}
				// Runs after both the success and failure branches, so the dialog shown in
				// requestLoanInfo is closed once the reply is handled.
				if(pDialog!=null&&pDialog.isShow()){
					pDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

	
	
	
	
}
