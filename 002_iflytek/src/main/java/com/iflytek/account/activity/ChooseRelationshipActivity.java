/*
 * Loads the list of relationship types from the server and returns the one the user taps. onCreate
 * reads the "relative" text from the intent and starts the request. The reply reaches
 * handleMessage, is parsed into Relationship objects, and each becomes a ChooseRelationshipItem
 * added to the container, with the item whose text equals relative highlighted. A tap moves the
 * highlight, stores the Relationship in the launching intent under "relationship", sets result
 * code 200, and closes the screen 200 ms later.
 */
package com.iflytek.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.account.bean.Relationship;
import com.iflytek.account.view.ChooseRelationshipItem;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.SysCode;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择关系Activity
 * 
 */

@ContentView(R.layout.activity_account_choose_relationship)
public class ChooseRelationshipActivity extends Activity implements Handler.Callback {
	@ViewInject(R.id.title_center)
	private TextView titleCenter;
	@ViewInject(R.id.title_right)
	private AutoLinearLayout titleRight;
	@ViewInject(R.id.container_choose_relationship)
	private AutoLinearLayout containerChooseRelationship; // ChooseRelationshipItem布局

	private Handler mHandler;
	private VolleyUtil mVolleyUtil;

	/**
	 * Must equal the code AddAccountActivity checks in onActivityResult.
	 */
	private final int RESULT_CODE = 200;
	/**
	 * Holds the item highlighted on entry so the first tap can reset it; it stays null when
	 * nothing matches relative.
	 */
	private ChooseRelationshipItem choosedItem; // 用于选择tab变灰
	/**
	 * This is the launching intent, reused as the result intent, so any extras it arrived with are
	 * returned as well.
	 */
	private Intent mIntent = null;
	private String relative = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);
		getData();
		initView();
	}

	/**
	 * 获取跳转过来的数据
	 */
	private void getData() {
		mIntent = getIntent();
		// This can be null when the extra is absent; later uses go through StringUtils.isNotBlank
		// first.
		relative = mIntent.getStringExtra("relative");
		startLoadData();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		titleCenter.setText(getString(R.string.title_choose_relationship));
		titleRight.setVisibility(View.INVISIBLE);
	}

	/**
	 * 请求网络加载数据
	 */
	private void startLoadData() {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("datatype", String.valueOf("RELATION_TYPE"));
		Map<String, String> map = CommUtil.requestData(false,
				SysCode.REQUEST_CODE.CHOOSE_RELATIONSHIP,
				dataMap, getApplicationContext());
		// 16389 is the what code that handleMessage matches for this reply.
		mVolleyUtil.init("", map,
				16389, 1, true, false,
				"正在加载，请稍后...");
	}

	/**
	 * 网络访问返回值
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// A reply whose what equals VolleyUtil's cancel marker is dropped, and the marker is reset
		// to -1.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult result = (SoapResult) msg.obj;
			switch (msg.what) {
			case 16389:
				// 加载数据
				if (result.isFlag()) {
					String data = result.getData();
					// A TypeToken is needed so Gson can build a list of Relationship from the JSON
					// array in data.
					List<Relationship> relationshipList = new Gson().fromJson(
							data,
							new TypeToken<ArrayList<Relationship>>() {
							}.getType());
					this.showChooseRelationshipItem(relationshipList);
				} else {
					BaseToast.showToastNotRepeat(this, "获取信息失败", 2000);
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * 显示数据，与relative相同的关系显示为选中
	 */
	private void showChooseRelationshipItem(List<Relationship> relationshipList) {
		// A null or empty list adds no items and shows no message.
		if (relationshipList != null && relationshipList.size() > 0) {
			for (Relationship relationship : relationshipList) {
				ChooseRelationshipItem chooseRelationshipItem = null;
				if (StringUtils.isNotBlank(relative)) {
					//首次进入，选中关系
					if(relationship.text.equals(relative)){
						chooseRelationshipItem = new ChooseRelationshipItem(this,
								R.drawable.account_choose_bg, relationship);
						choosedItem = chooseRelationshipItem;
					}else{
						chooseRelationshipItem = new ChooseRelationshipItem(this,
								R.drawable.account_no_choose_bg, relationship);
					}
				}else{
					chooseRelationshipItem = new ChooseRelationshipItem(this,
							R.drawable.account_no_choose_bg, relationship);
				}
				chooseRelationshipItem.setOnClickListener(onClickListener);
				containerChooseRelationship.addView(chooseRelationshipItem);
			}
		}
	}
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clears the entry highlight before marking the tapped item; choosedItem is not
			// reassigned, since the screen closes shortly after.
			if (choosedItem != null) {
				choosedItem
						.setRelationshipIcon(R.drawable.account_no_choose_bg);
			}
			ChooseRelationshipItem temp = (ChooseRelationshipItem) v;
			temp.setRelationshipIcon(R.drawable.account_choose_bg);
			Relationship relationship = temp.getRelationship();
			mIntent.putExtra("relationship", relationship);
			// The result is set before the delayed finish, so it is still delivered if the screen
			// is closed during the 200 ms wait.
			setResult(RESULT_CODE, mIntent);
			// 200毫秒后关闭当前页面，显示选中背景
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ChooseRelationshipActivity.this.finish();
				}
			}, 200);
		}
	};

	/**
	 * This overload takes a View so it can serve as a click handler; it simply closes the screen.
	 */
	public void finish(View v) {
		this.finish();
	}

	@Override
	public void onBackPressed() {
		// Leaving without a tap sets no result, so the caller keeps its previous relationship.
		this.finish();
	}
}
