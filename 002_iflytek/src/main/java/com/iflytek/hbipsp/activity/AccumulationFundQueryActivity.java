/*
 * Looks up an accumulation-fund account by the number typed into accumulationFundEt and, once the
 * lookup succeeds, shows three pages in a ViewPager. The query button sends a card-info request.
 * Replies come back to handleMessage keyed by msg.what: 16404 for the lookup, 16391 for linking
 * the account to the current user. When the activity is started with an "account" extra, it fills
 * the field, fires the query itself and skips the linking step; isAuto records this. A successful
 * link is announced on the shared MessageBus as a MsgQueryItemBO, so the bus registration made in
 * onCreate is undone in onDestroy.
 */
package com.iflytek.hbipsp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.base.MessageBus;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.domain.AccumulationFundInfoBO;
import com.iflytek.hbipsp.domain.AddItemBO;
import com.iflytek.hbipsp.domain.MsgQueryItemBO;
import com.iflytek.hbipsp.fragment.home.socialsecurityquery.AccumulationFundBalanceFragment;
import com.iflytek.hbipsp.fragment.home.socialsecurityquery.AccumulationFundInfoFragment;
import com.iflytek.hbipsp.fragment.home.socialsecurityquery.LoanDetailFragment;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.SysCode;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class AccumulationFundQueryActivity extends FragmentActivity implements
		View.OnClickListener, Handler.Callback, TextWatcher, ViewPager.OnPageChangeListener {
	private LinearLayout back;
	private EditText accumulationFundEt;
	private ViewPager accumulationFundVp;
	private SmartCityApplication application;
	private String userid;
	private Handler mHandler;
	private VolleyUtil mVolleyUtil;
	public LoadingDialog pDialog;
	/**
	 * Sent as relationId when the account is linked in requestAddCar.
	 */
	private String id;
	/**
	 * Overwritten with the trimmed field text before each request, so the 16391 branch posts the
	 * number that was last sent.
	 */
	private String account;
	/**
	 * Compared with a fixed literal in requestCardData to decide whether userName is sent in its
	 * place.
	 */
	private String name;
	private String userName;
	private AccumulationFundInfoBO accumulationFundInfoBO;
	private String addItemId;
	/**
	 * True only when the start intent carried a non-empty account. A successful lookup then goes
	 * straight to the pager instead of first linking the account.
	 */
	private boolean isAuto;
	private Gson gson;
	private FrameLayout accumulationFundFl;
	private LinearLayout accumulationFundOption;
	private RelativeLayout accumulationFundInfoRl;
	private LoanDetailFragment loan;
	private RelativeLayout loanDetailRl;
	private TextView accumulationFundInfoTv;
	private ImageView accumulationFundInfoIv;
	private TextView loanDetailTv;
	private ImageView loanDetailIv;
	private LinearLayout accumulationFundHome;
	private Button accumulationFundBtn;
	private MessageBus bus;
	private AccumulationFundInfoFragment info;
	private AccumulationFundBalanceFragment balance;
	private RelativeLayout balanceDetailRl;
	private TextView balanceDetailTv;
	private ImageView balanceDetailIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accumulation_fund_query);
        
		// This class is the Handler.Callback, so every reply VolleyUtil delivers through mHandler
		// ends up in handleMessage.
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		gson = new Gson();
		pDialog = new LoadingDialog(this, "");
		
		bus = MessageBus.getBusInstance();
		// Paired with bus.unregister in onDestroy; the activity posts MsgQueryItemBO objects on
		// this bus after a successful link.
		bus.register(this);
		
		// Must run before the intent handling below, because that code uses accumulationFundEt and
		// accumulationFundBtn, which are assigned here.
		initView();

		application = (SmartCityApplication) AccumulationFundQueryActivity.this
				.getApplication();
		
		userid = application.getString("userId");
		id = this.getIntent().getStringExtra("id");
		account = this.getIntent().getStringExtra("account");
		name = this.getIntent().getStringExtra("name");
		userName = this.getIntent().getStringExtra("userName");
		
		if (!TextUtils.isEmpty(account)) {
			accumulationFundEt.setText(account);
			// performClick runs requestCardData at once with the text just set. The reply is
			// handled later in handleMessage, where isAuto, set a few lines below, makes it skip
			// the linking request.
			accumulationFundBtn.performClick();
			accumulationFundHome.setVisibility(View.GONE);
			accumulationFundFl.setVisibility(View.VISIBLE);
			accumulationFundOption.setVisibility(View.VISIBLE);
			isAuto = true;
		}
		
		// Sets the starting button state with the same rule as afterTextChanged. It is needed here
		// because the watcher is attached only after this, so the setText above does not trigger
		// it.
		if (!TextUtils.isEmpty(accumulationFundEt.getText().toString().trim())) {
			accumulationFundBtn
					.setBackgroundResource(R.drawable.btn_selector);
			accumulationFundBtn.setClickable(true);
		} else {
			accumulationFundBtn
					.setBackgroundResource(R.drawable.button_bg_hover_uncheckable1);
			accumulationFundBtn.setClickable(false);
		}
		
		accumulationFundEt.addTextChangedListener(this);
	}

	/**
	 * 公积金
	 */
	private void requestCardData() {
		// Shows the dialog only if it is not already up. The end of handleMessage dismisses it.
		if (pDialog != null && !pDialog.isShow()) {
			pDialog.show();
		}
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		account = accumulationFundEt.getText().toString().trim();
		activityDadataMap.put("account", account);
		// When the name extra equals this literal, the stored userName is sent instead; any other
		// value, null included, is sent as it is.
		if ("我".equals(name)) {
			activityDadataMap.put("name", userName);
		}else{
			activityDadataMap.put("name", name);
		}
		Map<String, String> map = CommUtil.requestData(false,
				SysCode.REQUEST_CODE.CARD_INFO, activityDadataMap,
				getApplicationContext());
		// 16404 is the msg.what this reply carries, and handleMessage matches it to parse an
		// AccumulationFundInfoBO.
		mVolleyUtil.init("", map, 16404, 1,
				false, false, "加载中...");
	}
	
	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		accumulationFundEt = (EditText) findViewById(R.id.accumulation_fund_num_et);
		
		accumulationFundBtn = (Button) findViewById(R.id.accumulation_fund_btn);
		accumulationFundBtn.setOnClickListener(this);
		
		accumulationFundOption = (LinearLayout) findViewById(R.id.accumulation_fund_option);
		accumulationFundInfoRl = (RelativeLayout) findViewById(R.id.accumulation_fund_info_rl);
		accumulationFundInfoRl.setOnClickListener(this);
		accumulationFundInfoTv = (TextView) findViewById(R.id.accumulation_fund_info_tv);
		accumulationFundInfoIv = (ImageView) findViewById(R.id.accumulation_fund_info_iv);
		loanDetailRl = (RelativeLayout) findViewById(R.id.loan_detail_rl);
		loanDetailRl.setOnClickListener(this);
		loanDetailTv = (TextView) findViewById(R.id.loan_detail_tv);
		loanDetailIv = (ImageView) findViewById(R.id.loan_detail_iv);
		balanceDetailRl = (RelativeLayout) findViewById(R.id.balance_detail_rl);
		balanceDetailRl.setOnClickListener(this);
		balanceDetailTv = (TextView) findViewById(R.id.balance_detail_tv);
		balanceDetailIv = (ImageView) findViewById(R.id.balance_detail_iv);
		accumulationFundHome = (LinearLayout) findViewById(R.id.accumulation_fund_home);
		accumulationFundFl = (FrameLayout) findViewById(R.id.accumulation_fund_fl);
		accumulationFundVp = (ViewPager) findViewById(R.id.accumulation_fund_vp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.back:
			this.finish();
			break;
		case R.id.accumulation_fund_info_rl:
			// initState clears all three tabs, so only the tapped one ends up highlighted. The
			// same index order is assumed by getItem and onPageSelected.
			initState();
			accumulationFundInfoTv.setTextColor(getResources().getColor(R.color.common_huaibei));
            accumulationFundInfoIv.setVisibility(View.VISIBLE);
            accumulationFundVp.setCurrentItem(0);
			break;
		case R.id.loan_detail_rl:
			initState();
			loanDetailTv.setTextColor(getResources().getColor(R.color.common_huaibei));
            loanDetailIv.setVisibility(View.VISIBLE);
            accumulationFundVp.setCurrentItem(1);
			break;
		case R.id.balance_detail_rl:
			initState();
			balanceDetailTv.setTextColor(getResources().getColor(R.color.common_huaibei));
			balanceDetailIv.setVisibility(View.VISIBLE);
			accumulationFundVp.setCurrentItem(2);
			break;
		case R.id.accumulation_fund_btn:
			requestCardData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Puts all three tab labels back to the normal colour and hides their indicator images; each
	 * caller then highlights exactly one tab.
	 */
	private void initState() {
		accumulationFundInfoTv.setTextColor(getResources().getColor(R.color.info_content));
        accumulationFundInfoIv.setVisibility(View.GONE);
        loanDetailTv.setTextColor(getResources().getColor(R.color.info_content));
        loanDetailIv.setVisibility(View.GONE);
		balanceDetailTv.setTextColor(getResources().getColor(R.color.info_content));
		balanceDetailIv.setVisibility(View.GONE);
	}
	
	private void initViewPager(AccumulationFundInfoBO accumulationFundInfoBO) {
		// Builds new fragments on every successful query. getItem returns these held instances,
		// and the count of 3 matches tab positions 0 (info), 1 (loan) and 2 (balance history).
		info = AccumulationFundInfoFragment.createFragment(accumulationFundInfoBO);
		// The loan page receives only the GMSFHM field, while the other two pages receive the
		// whole object.
		loan = LoanDetailFragment.createFragment(accumulationFundInfoBO.GMSFHM);
		balance = AccumulationFundBalanceFragment.createFragment(accumulationFundInfoBO);
		accumulationFundVp.setAdapter(new FragmentStatePagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return position == 0 ? info : position == 1 ? loan : position == 2 ? balance : null;
			}

			@Override
			public int getCount() {
				return 3;
			}
		});
		
		accumulationFundVp.setOnPageChangeListener(this);
	}
	
	/**
	 * Links the looked-up account to the current user. The fields are turned into one JSON string
	 * and sent under the single key userPayaccount, with vin left empty. The reply arrives as
	 * 16391.
	 */
	private void requestAddCar() {
		Map<String, String> activityDadataMap = new HashMap<String, String>();

		account = accumulationFundEt.getText().toString().trim();
		
		activityDadataMap.put("userId", userid);
		activityDadataMap.put("relationId", id);
		activityDadataMap.put("payItemId", "1D808A5C6316275FE050A8C0843A1FED");
		activityDadataMap.put("accountNum", account);
		activityDadataMap.put("vin", "");
		
		Map<String, String> userPayaccount = new HashMap<String, String>();


		userPayaccount.put("userPayaccount", new Gson().toJson(activityDadataMap));
		Log.i("test", new Gson().toJson(activityDadataMap));
		
		Map<String, String> map = CommUtil.requestData(false,
				"6af175c76894400f9f3d4b309cd5ecc2", userPayaccount,
				getApplicationContext());

		mVolleyUtil.init("", map, 16391, 1, false,
				false, "加载中...");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A message whose what equals the stored cancel code is not a result. It only resets that
		// code to -1, and the dialog is left as it is.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			// 请求计时器停止结束
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult result = (SoapResult) msg.obj;
			switch (msg.what) {
			case 16404:
				if (result.isFlag()
						&& StringUtils.isNotBlank(result.getData())
						&& !"null".equals(result.getData())) {
					accumulationFundInfoBO = gson.fromJson(result.getData(),
							AccumulationFundInfoBO.class);
					
					// On the manual path the pager is built only after the 16391 link succeeds.
					// For that reason the parsed object is kept in the accumulationFundInfoBO
					// field for that branch to use.
					if (!isAuto) {
						requestAddCar();
					} else {
						initViewPager(accumulationFundInfoBO);
						accumulationFundHome.setVisibility(View.GONE);
						accumulationFundFl.setVisibility(View.VISIBLE);
						accumulationFundOption.setVisibility(View.VISIBLE);
					}
				} else {
					BaseToast.showToastNotRepeat(
							AccumulationFundQueryActivity.this, "公积金帐号有误",
							2 * 1000);
				}
				break;
			case 16391:
				if (result.isFlag() && StringUtils.isNotBlank(result.getData())
						&& !"null".equals(result.getData())) {
					AddItemBO addItemBO = gson.fromJson(result.getData(),
							AddItemBO.class);
					// The id returned by the link request is copied into the bus message, together
					// with the account number and a fixed type label.
					addItemId = addItemBO.data;
					
					MsgQueryItemBO msgQueryItemBO = new MsgQueryItemBO();
					msgQueryItemBO.type = "公积金";
					msgQueryItemBO.accountNum = account;
					msgQueryItemBO.id = addItemId;
					bus.post(msgQueryItemBO);
					
					initViewPager(accumulationFundInfoBO);
					accumulationFundHome.setVisibility(View.GONE);
					accumulationFundFl.setVisibility(View.VISIBLE);
					accumulationFundOption.setVisibility(View.VISIBLE);
				} else {
					BaseToast.showToastNotRepeat(
							AccumulationFundQueryActivity.this, "公积金帐号有误",
							2 * 1000);
				}
				break;
			default:
				break;
			}
			// 加载框消失
			if (pDialog != null && pDialog.isShow()) {
				pDialog.dismiss();
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The button is enabled only when the trimmed text is non-empty; for example, input of
		// only spaces leaves it disabled.
		if (!TextUtils.isEmpty(accumulationFundEt.getText().toString().trim())) {
			accumulationFundBtn
					.setBackgroundResource(R.drawable.btn_selector);
			accumulationFundBtn.setClickable(true);
		} else {
			accumulationFundBtn
					.setBackgroundResource(R.drawable.button_bg_hover_uncheckable1);
			accumulationFundBtn.setClickable(false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab highlight in step with swiping.
		initState();
		// Any position other than 0 or 1 highlights the balance tab; with a count of 3, that can
		// only be position 2.
		if (position == 0) {
			accumulationFundInfoTv.setTextColor(getResources().getColor(R.color.common_huaibei));
            accumulationFundInfoIv.setVisibility(View.VISIBLE);
		}else if (position == 1) {
			loanDetailTv.setTextColor(getResources().getColor(R.color.common_huaibei));
            loanDetailIv.setVisibility(View.VISIBLE);
		}else{
			balanceDetailTv.setTextColor(getResources().getColor(R.color.common_huaibei));
			balanceDetailIv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		bus.unregister(this);
	}

}
