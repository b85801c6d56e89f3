/*
 * Searches by name as the user types and lets them pick one result. Each change that leaves
 * non-empty text sends a request. The 4097 response replaces zoneList in place, refreshes the
 * adapter, and toggles between the list and CustomDataStatusView for empty, no-network or other
 * failures. Tapping a row returns that ZoneNameBean to the caller with RESULT_OK and finishes.
 * handleMessage also handles the 12295 response sent by addCommunity.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.SearchCommunityAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.domain.ZoneNameBean;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索页面
 */
public class SearchZoneActivity extends BaseActivity implements Handler.Callback {

	@ViewInject(id = R.id.edt_zone_name)
	private EditText edtZoneName;// 搜索框

	@ViewInject(id = R.id.cdsv_data)
	private CustomDataStatusView mView;// 数据状态提示

	@ViewInject(id = R.id.community_list)
	private ListView listView;// 搜索结果listview

	@ViewInject(id = R.id.search_cancel, listenerName = "onClick", methodName = "onClick")
	private TextView btnCancel;// 取消按钮

	@ViewInject(id = R.id.search_delete, listenerName = "onClick", methodName = "onClick")
	private ImageView searchDelete;// 删除搜索框文字按钮

	private SmartCityApplication application;

	/**
	 * The adapter is built on this same list object, which is why results are cleared and refilled
	 * in place instead of being replaced.
	 */
	private List<ZoneNameBean> zoneList = new ArrayList<ZoneNameBean>();// 搜索到的小区

	private SearchCommunityAdapter adapter;// 数据适配器

	private VolleyUtil mVolleyUtil;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_zone);

		application = (SmartCityApplication) getApplication();
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);

		adapter = new SearchCommunityAdapter(this, zoneList,
				R.layout.item_search_community_listview);
		listView.setAdapter(adapter);

		initAction();

	}

	private void initAction() {

		// 搜索框
		edtZoneName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires on every keystroke that leaves text, so typing "abc" sends three requests.
				// Clearing the box sends nothing and leaves the last results on screen.
				if (s.length() > 0) {
					initData(s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 搜索结果listview
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes zoneList directly, which matches the adapter because both
				// share the list.
				ZoneNameBean zone = zoneList.get(position);
				Intent intent = new Intent();
				intent.putExtra("ZoneNameBean", zone);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

	/**
	 * 搜索小区
	 * 
	 * @param name
	 */
	private void initData(String name) {
		Map<String, String> dataMap = new HashMap<String, String>();
		// The extra defaults to true, so the stored userId is sent unless the caller explicitly
		// passes false, in which case an empty userId is sent.
		if (getIntent().getBooleanExtra("include_attention", true)) {
			dataMap.put("userId", application.getString("userId", ""));
		} else {
			dataMap.put("userId", "");
		}
		dataMap.put("name", name);

		Map<String, String> map = CommUtil
				.requestData(false, "66a448674c844279b4732873be353f96", dataMap,
						getApplicationContext());
		// 4097 is the what value matched by the first case in handleMessage.
		mVolleyUtil.init("", map, 4097,
				1, true, true,
				"加载社区");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_delete:// 删除搜索框文字按钮
			// Setting empty text fires onTextChanged with length 0, so no search is sent.
			edtZoneName.setText("");
			break;
		case R.id.search_cancel:// 取消按钮
			finish();
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult result = (SoapResult) msg.obj;
			String errorMessage = "";
			switch (msg.what) {
			case 4097:
				if (result.isFlag()) {
					// 搜索成功
					String data = result.getData();
					List<ZoneNameBean> list = new Gson().fromJson(data,
							new TypeToken<List<ZoneNameBean>>() {
							}.getType());
					// Clear then addAll keeps the adapter's list reference, and
					// notifyDataSetChanged redraws it.
					zoneList.clear();
					zoneList.addAll(list);
					adapter.notifyDataSetChanged();

					// A successful search with zero matches hides the list and shows the status
					// view with a "no content" hint.
					if (zoneList.isEmpty()) {
						mView.setVisibility(View.VISIBLE);
						mView.setTextViewText("没有相关内容，换个试试~");
						mView.setImageViewResource(R.drawable.search_data_error);
						listView.setVisibility(View.GONE);
					}else{
						mView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
				} else {
					// 失败
					errorMessage = "加载社区失败";
					BaseToast.showToastNotRepeat(SearchZoneActivity.this,
							errorMessage, 2000);
					String code = result.getErrorCode();
					// The code is compared as a string, so a null or any other code falls to the
					// generic branch. For example, "100004" shows the no-network image with a
					// tap-to-retry line, and "500" shows the generic error.
					if ("100004".equals(code)) {
						// 网络未连接
						mView.setVisibility(View.VISIBLE);
						mView.setTextViewText("世界上最遥远的距离就是没有网络~");
						mView.setTextViewTextTwo("轻点屏幕重试");
						mView.setImageViewResource(R.drawable.no_network);
						listView.setVisibility(View.GONE);
					} else {
						// 其它
						mView.setVisibility(View.VISIBLE);
						mView.setTextViewText("出错了");
						mView.setImageViewResource(R.drawable.search_data_error);
						listView.setVisibility(View.GONE);
					}

				}
				break;
			// Response to addCommunity. On success, RESULT_OK is set with no data Intent and the
			// screen closes. On failure, only a toast is shown and the screen stays open.
			case 12295:
				if (result.isFlag()) {
					BaseToast.showToastNotRepeat(SearchZoneActivity.this,
							"关注社区成功", 2000);
					setResult(RESULT_OK);
					finish();
				} else {
					errorMessage = "关注社区失败";
					BaseToast.showToastNotRepeat(SearchZoneActivity.this,
							errorMessage, 2000);
				}
				break;
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	/**
	 * 添加社区关注
	 * 
	 */
	private void addCommunity(String communityId, String areacode) {
		// Sends the community id, area code and stored userId, with "" when no userId is stored;
		// the response arrives as what 12295.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("communityId", communityId);
		dataMap.put("areacode", areacode);
		dataMap.put("userId", application.getString("userId", ""));

		Map<String, String> map = CommUtil
				.requestData(false, "6af175c76894400f9f3d4b309cd5ecc2", dataMap,
						getApplicationContext());
		mVolleyUtil.init("", map, 12295,
				1, true, false, "关注社区");
	}

	@Override
	protected void onDestroy() {
		// Dismisses VolleyUtil's UI before the activity is torn down.
		if (mVolleyUtil != null) {
			mVolleyUtil.dismiss();
		}
		super.onDestroy();
	}
}
