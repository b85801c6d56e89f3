/*
 * Shows a paged list of 爆料 items inside a web view loaded from a local HTML page, with a category
 * popup above it and a button for posting one's own item. The page calls into native code through
 * the registered component: a "data" call reaches getBrokeFromWeb, which builds a query from the
 * page index, the page size and the chosen category and sends it through VolleyUtil under what
 * code 37016. handleMessage then either passes the response data to the page's JS callback or
 * shows the status view with an error. Picking a category stores its index in mBrokePosition and
 * calls the page's brokeRefresh(); the category is read only when the next data request arrives. A
 * RESULT_OK return from MyReportActivity also calls brokeRefresh().
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.dao.BreakNewsTypeDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.domain.BreakNewsType;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.mobileXCorebusiness.browserFramework.base.BaseWebView;
import com.iflytek.mobileXCorebusiness.browserFramework.components.AbsComponents;
import com.iflytek.mobileXCorebusiness.browserFramework.components.ComponentsResult;
import com.iflytek.mobileXCorebusiness.webcoreFramework.BrowserCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/** 
 * @ClassName: BrokeActivity 
 * @Description: 爆料
 *
 */
public class BrokeActivity extends BaseActivity implements Handler.Callback{
	/**
	 * Request code for MyReportActivity; onActivityResult refreshes the list only when this code
	 * comes back with RESULT_OK.
	 */
	private static final int BROKEREFRESH = 99999;//刷新
	private AccountDao accountDao;
	private BreakNewsTypeDao breakDao;
	/**
	 * Category types from the DAO, plus an empty placeholder that initPop puts at index 0 for
	 * "all", so grid position i matches mLists.get(i).
	 */
	private List<BreakNewsType> mLists;
	private Handler mHandler;
	private SmartCityApplication application;
	private BaseWebView webView;
	private CustomDataStatusView statusView;
	private VolleyUtil mVolleyUtil;
	private PopupWindow mPopupWindow;
	private Gson gson;
	private Context context = BrokeActivity.this;
	private Button currentView;
	private GridView gridView;
	private View popView;//挖空区域，点击弹出popopWindow消失
	/**
	 * Index into mLists; 0 sends an empty type to the server, and any other value sends that
	 * entry's getValue().
	 */
	private int mBrokePosition = 0;//0代表用户选择全部栏目，1代表选择栏目中第一个爆料类型……

	@ViewInject(id=R.id.back, listenerName = "onClick", methodName = "onClick" )
	private LinearLayout back;//返回
	@ViewInject(id=R.id.classify_iv)
	private ImageView classifyIv;//箭头
	@ViewInject(id=R.id.classify_tv)
	private TextView classifyTv;//分类
	@ViewInject(id=R.id.classify_ll, listenerName = "onClick", methodName = "onClick" )
	private LinearLayout classifyLl;//分类上的线性布局
	@ViewInject(id=R.id.disclose_ll, listenerName = "onClick", methodName = "onClick")
	private View discloseLl;//我要爆料
	private LinearLayout webLayout;
	@ViewInject(id=R.id.web_rl)
	private RelativeLayout webRl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broke);
		application = (SmartCityApplication) getApplication();
		// The activity is the Handler's callback, so results that VolleyUtil posts to this handler
		// arrive in handleMessage.
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		mLists = new ArrayList<BreakNewsType>();
		breakDao = new BreakNewsTypeDao(this);
		accountDao = new AccountDao(this);
		// Replaces the empty list made just above; initPop must run after this line because it
		// inserts the "all" placeholder into this list.
		mLists = breakDao.getTypeList();
		webView = new BaseWebView(this);
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.loadUrl("file:///android_asset/mobile-page/html/broke.html");
		// Registers the component whose onExec handles the page's native calls, under the name
		// BrokeComponents.
		webView.registerComponents("BrokeComponents",new recommendComponents());
		webLayout = (LinearLayout) findViewById(R.id.info_web_view_broke);
		webLayout.addView(webView);
		statusView = (CustomDataStatusView) findViewById(R.id.cdsv_data);
		/*
		 * 数据加载失败后，点击加载数据
		 */
		statusView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retry after a failure: the status view is hidden and the local page is loaded
				// again.
				statusView.setVisibility(View.GONE);
				webView.removeJavascriptInterface("searchBoxJavaBridge_");
				webView.loadUrl("file:///android_asset/mobile-page/html/broke.html");
			}
		});
		gson = new Gson();
		// Runs last, once mLists holds the DAO types, so the grid adapter sees the placeholder
		// plus every type.
		initPop();
	}
	/** 
	 * @Title: initPop 
	 * @Description: 弹出
	 */
	private void initPop() {
		mPopupWindow =new PopupWindow(this);
		View root =View.inflate(this, R.layout.fragment_info_pop, null);
		gridView = (GridView) root.findViewById(R.id.pop_gv);
		popView = root.findViewById(R.id.pop_view);
		popView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
			}
		});
		BreakNewsType breakNewsType = new BreakNewsType();
		// The empty entry at index 0 is never read for text or value: getView labels it "全部", and
		// getBrokeFromWeb skips the lookup when the position is 0.
		mLists.add(0, breakNewsType);
		PopAdapter popAdapter = new PopAdapter();
		gridView.setAdapter(popAdapter);
		mPopupWindow.setContentView(root);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside-touchable and focusable, together with the transparent background set below
		// (color 0), let a tap outside the popup dismiss it.
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Runs on every kind of dismissal (outside tap, tap on popView, or an item click),
				// so the arrow returns to pointing down.
				classifyIv.setBackgroundResource(R.mipmap.arrow_down);
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.classify_ll:
			// The arrow points up while the popup is open; the dismiss listener set in initPop
			// turns it back.
			classifyIv.setBackgroundResource(R.mipmap.arrow_up);
			mPopupWindow.showAsDropDown(classifyLl);
			break;
		case R.id.disclose_ll:
			// Not logged in leads to LoginActivity. Logged in, isAuthority "2" opens
			// MyReportActivity for a result, "1" only shows a pending-certification toast, and any
			// other value opens CertifyConfirmActivity with a prompt to certify first.
			if (application.isLogin()) {
			Account account = accountDao.getAccountByUserId(application
					.getString("userId"));
			String isAuthority = account.getIsAuthority();
			if ("2".equals(isAuthority)) {// 已实名认证，进入我发布的爆料界面
				Intent intent = new Intent(this,MyReportActivity.class);
				startActivityForResult(intent, BROKEREFRESH);
			} else if("1".equals(isAuthority)){
				BaseToast
						.showToastNotRepeat(this, "您的账号正在实名认证中,请耐心等待", 2000);
			}else {
				Intent intent = new Intent(this, CertifyConfirmActivity.class);
				startActivity(intent);
				BaseToast
				.showToastNotRepeat(this, "请先实名认证", 2000);
			}
			}else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		// Pending requests are dismissed, and the web view is taken out of its layout before it is
		// destroyed.
		if (null != mVolleyUtil){
			mVolleyUtil.dismiss();
		}
		if (null != webView) {
			if (null != webLayout) {
				webLayout.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}
	public class recommendComponents extends AbsComponents{

		@Override
		protected void onInit(Context ctx, BrowserCore browserCore) {
		}

		@Override
		protected ComponentsResult onExec(String method, String callbackmethod,
				JSONArray json) throws Exception {
			// "data" expects the arguments [pageIndex, pageSize, tag] and requests only when the
			// tag equals "broke". "appClick" expects [title, image url, link url] and opens
			// ShareWebActivity only when the link is not blank. Both paths return null.
			if (StringUtils.isEquals("data", method)) {
				String pageIndex =json.getString(0);
				String activityPageSize = json.getString(1);
				if (json.getString(2).equals("broke")) {
					getBrokeFromWeb(
							callbackmethod,//js的回调
							pageIndex,
							activityPageSize
							);
				}
			}else if (StringUtils.isEquals("appClick", method)) {
				String imageTitle =json.getString(0);
				String pageIndex =json.getString(1);//分享出去的的图片的url
				String activityPageSize = json.getString(2);//链接的url
				Intent intent = new Intent(BrokeActivity.this, ShareWebActivity.class);
				intent.putExtra("title", imageTitle);
				intent.putExtra("imgurl", pageIndex);
				intent.putExtra("linkUrl", activityPageSize);
				intent.putExtra("type", "type_broke");
				if (StringUtils.isNotBlank(activityPageSize)) {
					startActivity(intent);
				}
			}
			// No synchronous result; data reaches the page later through loadFrameJavaScript in
			// handleMessage.
			return null;
		}
		
		
	}
	/** 
	 * @Title: getBrokeFromWeb 爆料
	 */
	private void getBrokeFromWeb(String jsSethod,String pageIndex,String activityPageSize) {
		Map<String, String> activityDadataMap = new HashMap<String, String>();
		String userId = application.getString("userId");
		// A blank or null userId is sent as an empty string, so anonymous users can still list
		// items.
		if (StringUtils.isBlank(userId)) {
			activityDadataMap.put("currentUserId","");
		}else {
			activityDadataMap.put("currentUserId",userId);
		}
		activityDadataMap.put("currentPageNo", pageIndex);
		activityDadataMap.put("pageSize", activityPageSize);
		activityDadataMap.put("appCode", "IPSPXY");
		activityDadataMap.put("menuAlias", "COMMU_BROKE");
		String type = "";
		// For example, mBrokePosition 2 sends mLists.get(2).getValue() as type, while 0 leaves
		// type as "" for all categories.
		if (mBrokePosition!=0) {
			type = mLists.get(mBrokePosition).getValue();
			Log.i("test", "============"+mLists.get(mBrokePosition).getText());
		}
		activityDadataMap.put("type", type);
		activityDadataMap.put("title", "");
		activityDadataMap.put("dateFormatter", "yyyyMMddHH24MISS");
		Map<String, String> paramMap = new HashMap<String, String>();
		// Every condition is serialized into one JSON string under the single key queryCondition.
		paramMap.put("queryCondition", (new Gson()).toJson(activityDadataMap));
		Log.d("lxj->queryCondition:", (new Gson()).toJson(activityDadataMap));
		// Builds the final request map from the fixed service id and the parameters.
		Map<String, String> map = CommUtil.requestData(false,
					"6776a24791b94f858b8931c663891093", paramMap, this);
		// The what code 37016 matches the case in handleMessage; jsSethod is passed with the
		// request, and handleMessage hands result.getJsMethod() to the page.
		mVolleyUtil.init("", map, 37016,
				1, true, true,
				"加载中...", jsSethod);
		
	
	}

	@Override
	public boolean handleMessage(Message message) {
		// A message whose what equals VolleyUtil's recorded cancel code is consumed without
		// processing, and the code is reset to -1.
		if (mVolleyUtil != null
				&& mVolleyUtil.getmCancelWhat() == message.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult result = (SoapResult) message.obj;

			switch (message.what) {
			case 37016:
					if (result.isFlag()) {
					webRl.setVisibility(View.VISIBLE);
					statusView.setVisibility(View.GONE);
					// On success the web area is shown and the response data is passed to the JS
					// callback named in the result.
					webView.loadFrameJavaScript("",result.getData(), result.getJsMethod());
				}else {
					statusView.setVisibility(View.VISIBLE);
					webRl.setVisibility(View.GONE);

					// Error code "100004" shows the no-network text and image; any other failure
					// shows the generic error.
					if ("100004".equals(result.getErrorCode())) {
						statusView.setTextViewText("世界上最遥远的距离就是没有网络~");
						statusView.setImageViewResource(R.drawable.no_network);
					} else {
						statusView.setTextViewText("出错了");
						statusView.setImageViewResource(R.drawable.search_data_error);
					}
				}
				break;

			default:
				break;
			}
		}
		// Returning false lets the Handler also run its own handleMessage, which does nothing
		// because Handler is not subclassed here.
		return false;
	}
	
	/* 
	 * 我发布爆料成功后，会通知爆料列表
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == BROKEREFRESH) {
			webView.loadUrl("javascript: brokeRefresh()");
		}
	}
	
	//PopAdapter
	
	class PopAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The count includes the placeholder, e.g. 4 DAO types give 5 buttons.
			return mLists.size();
		}

		@Override
		public Object getItem(int position) {
			return mLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused, and only its button's text, tag and listener are reset
			// below.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_pop, null);
			}
			Button btn = (Button) convertView.findViewById(R.id.item_pop_btn);
			// 进来时默认值是全部分类
			if (position == 0 && currentView == null) {
				btn.setSelected(true);
				btn.setTextColor(getResources().getColor(R.color.white));
				currentView = btn;
			}else {
				currentView.setSelected(true);
				currentView.setTextColor(getResources().getColor(R.color.white));
			}
			if (position==0) {
				btn.setText("全部");
			}else {
				btn.setText(mLists.get(position).getText());
			}
			// The tag holds the grid position, and the click handler turns it into mBrokePosition.
			btn.setTag(position);
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The previous button is un-highlighted before the tapped one becomes
					// currentView, so only one button stays selected.
					currentView.setSelected(false);
					currentView.setTextColor(getResources().getColor(R.color.info_color));
					currentView = (Button) v;
					currentView.setSelected(true);
					currentView.setTextColor(getResources().getColor(R.color.white));
					// 关闭弹出框
					mPopupWindow.dismiss();
					// 刷新
					mBrokePosition = (Integer) currentView.getTag();
					// For example, a tap on the button tagged 2 shows "  " plus
					// mLists.get(2).getText() here, and the next data request sends that type's
					// value.
					if (mBrokePosition == 0) {
						classifyTv.setText("  全部分类");
					}else {
						classifyTv.setText("  "+mLists.get(mBrokePosition).getText());
					}
					// Asks the page to refresh; the new category is picked up when getBrokeFromWeb
					// next runs.
					webView.loadUrl("javascript: brokeRefresh()");
					
				}
			});
			return convertView;
		}
		
	}
}
