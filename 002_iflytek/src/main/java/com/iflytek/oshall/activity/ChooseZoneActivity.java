/*
 * Lets the user drill down through up to three levels of regions and saves the chosen one in the
 * application. Each grid tap stores the tapped region in mArea and requests its children by
 * customize code. The reply comes back to handleMessage as what 4097, where refreshView moves
 * mLevel up once if a tap set isLoadMore, and resetAdapter caches the list for that level. The
 * breadcrumb rows go back to an earlier level from those caches. Confirming writes mArea's id,
 * name and customize code to the application and finishes with RESULT_OK.
 */
package com.iflytek.oshall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;
import com.iflytek.oshall.adapter.ChooseRegionGridViewAdapter;
import com.iflytek.oshall.domain.RegionTL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseZoneActivity extends BaseActivity implements Handler.Callback{

	@ViewInject(id = R.id.tv_title)
	private TextView tvTitle;
	
	/**返回按钮**/
	@ViewInject(id = R.id.choose_zone_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;
	
	/**确定**/
	@ViewInject(id = R.id.choose_zone_sure, listenerName = "onClick", methodName = "onClick")
	private LinearLayout mSearchZone;
	
	@ViewInject(id = R.id.choose_gridview)
	private GridView gridView;
	
	@ViewInject(id = R.id.choose_zone_gridview)
	private GridView choose_zone_gridview;
	
	@ViewInject(id = R.id.choose_area, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout choose_area;
	
	@ViewInject(id = R.id.choose_street, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout choose_street;
	
	@ViewInject(id = R.id.choose_zone, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout choose_zone;
	
	@ViewInject(id = R.id.tv_area)
	private TextView tv_area;	
	
	@ViewInject(id = R.id.tv_street)
	private TextView tv_street;	
	
	@ViewInject(id = R.id.tv_zoom)
	private TextView tv_zoom;
	
	private SmartCityApplication application;
	
	private RegionTL mArea;
	
	private RegionTL mStreet;
	
	private Handler handler;
	
	private VolleyUtil mVolleyUtil;
	
	/**
	 * Replaced on every successful 4097 reply, so it holds the latest loaded list; the zone row
	 * shows it again.
	 */
	private List<RegionTL> mAreaList;//保存当前级别的地区列表
	
	/**
	 * mCounty, mTown and mZoneList are per-level caches filled by resetAdapter; grid taps index
	 * them by position, so each must match what the grid shows at that level.
	 */
	private List<RegionTL> mCounty = new ArrayList<RegionTL>();
	
	private List<RegionTL> mTown = new ArrayList<RegionTL>();
	
	private List<RegionTL> mZoneList = new ArrayList<RegionTL>();
	
	/**
	 * Set by a tap before a request and used up by refreshView, so one reply moves mLevel by
	 * exactly one; also cleared when a request is cancelled.
	 */
	private boolean isLoadMore = false;
	
	private int mLevel = 1;
	ChooseRegionGridViewAdapter RegionTLAdapter;
	List<RegionTL> zoneList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_choose_tl);
		application = (SmartCityApplication) this.getApplication();
		handler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, handler);
		initView();
		// Loads the first level; mLevel is 1 and isLoadMore is false, so this reply keeps the
		// level at 1.
		initCounty("01");
		initAction();
	}

	private void initView() {
		choose_area.setVisibility(View.GONE);
		choose_street.setVisibility(View.GONE);
		choose_zone.setVisibility(View.GONE);
		// Default selection, so confirming before any tap still saves a region.
		mArea = getHeadArea();
	}
	
	private void initAction() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mLevel == 1) {
					mArea = mCounty.get(position);
					tv_area.setText(mArea.getClustershowname());
					isLoadMore = true;
					// A region whose id matches getHeadArea's gets no request: refreshView moves
					// the level up and the grid hides, which leaves it as the final choice.
					if("340700000000000000".equals(mArea.getAreaid())){
						refreshView();
						gridView.setVisibility(View.GONE);
					}else {
					     initCounty(mArea.getCustomize());
					}
				} else if (mLevel == 2) {
					
					mArea = mTown.get(position);
					tv_street.setText(mArea.getClustershowname());
					isLoadMore = true;
					initCounty(mArea.getCustomize());
				} else {
					// The third level is final, so no request is sent; only the breadcrumbs stay
					// visible.
					mArea = mZoneList.get(position);
					tv_zoom.setText(mArea.getClustershowname());
					choose_zone.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
					tvTitle.setVisibility(View.GONE);
				}
			}
		});
	}
	
	private void initCounty(String sjdm) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("customize", sjdm);
		// The dataMap's customize value names the parent whose children are wanted.
		Map<String, String> map = CommUtil.requestData(false, "6af175c76894400f9f3d4b309cd5ecc2", dataMap, getApplicationContext());
		// A new VolleyUtil per request posts to the shared handler with what 4097; mVolleyUtil
		// only supplies the cancel check in handleMessage.
		new VolleyUtil( ChooseZoneActivity.this, "", map, handler, 4097, 1, true, "").sendRequest();
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_zone_back:// 返回
			finish();
			break;
		case R.id.choose_zone_sure:// 点击确定
			// mArea is normally set by initView or a tap; this fallback still covers null.
			if (mArea == null) {
				mArea = getHeadArea();
			}
			application.setString("trans_area_code", mArea.getAreaid());
			application.setString("trans_area_name", mArea.getClustershowname());
			application.setString("trans_area_customize", mArea.getCustomize());
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.choose_area:
			mLevel = 1;
			refreshView();
            // Breadcrumbs set mLevel directly and reuse cached lists without a new request.
            showGV();
            tvTitle.setText(getResources().getString(R.string.txt_area));
			setGVAdapter(mCounty);
			break;
		case R.id.choose_street:
			mLevel = 2;
			refreshView();
			showGV();
			tvTitle.setText(getResources().getString(R.string.txt_street));
			setGVAdapter(mTown);
			break;
		case R.id.choose_zone:
			mLevel = 3;
			refreshView();
			showGV();
			setGVAdapter(mAreaList);
			break;
		default:
			break;
		}
	}
	
	private void showGV() {
		if (gridView.getVisibility() == View.GONE) {
			gridView.setVisibility(View.VISIBLE);
		}
		tvTitle.setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// A message matching mVolleyUtil's cancel code is a cancellation; the code is reset to -1
		// and the pending advance is dropped.
		if(mVolleyUtil != null&&mVolleyUtil.getmCancelWhat()==msg.what){
			mVolleyUtil.setmCancelWhat(-1);
			isLoadMore = false;
		} else {
			SoapResult result = (SoapResult) msg.obj;
			switch (msg.what) {
			case 4097:
				if (result.isFlag()) {
					mAreaList = new Gson()
					.fromJson(result.getData(), new TypeToken<List<RegionTL>>() {} .getType());
					// An empty or null list still moves the level up and hides the grid, so the
					// tapped region becomes the final choice.
					if (null == mAreaList|| mAreaList.isEmpty()) {
						refreshView();
						gridView.setVisibility(GridView.GONE);
					} else {
						refreshView();
						resetAdapter(mAreaList);
					}
				} else {
					BaseToast.showToastNotRepeat(this, "加载地区失败", 2000);
				}
				break;
			default:
				break;
			}
		}
		// Returning false also lets the Handler's own handleMessage run.
		return false;
	}
	
	private void resetAdapter(List<RegionTL> list) {
		// mLevel has already been moved up by refreshView, e.g. a level-1 tap sets isLoadMore, the
		// reply makes mLevel 2, and the list goes into mTown.
		if (mLevel == 1) {
			mCounty.clear();
			mCounty.addAll(list);
		} else if (mLevel == 2) {
			mTown.clear();
			mTown.addAll(list);
		} else {
			mZoneList.clear();
			mZoneList.addAll(list);
		}
		setGVAdapter(list);
	}
	
	private void setGVAdapter(List<RegionTL> list) {
		RegionTLAdapter = new ChooseRegionGridViewAdapter(
				ChooseZoneActivity.this, list, R.layout.item_choose_zone_gridview,
				isLoadMore);
		gridView.setAdapter(RegionTLAdapter);
	}

	private RegionTL getHeadArea() {
		RegionTL mArea = new RegionTL();
		mArea.setAreaid("340700000000000000");
		mArea.setClustershowname("淮北市");
		return mArea;
	}
	
	private void refreshView() {
		// Moves the level up only once per tap, e.g. mLevel 2 with isLoadMore true becomes 3 and
		// the flag clears.
		if (isLoadMore) {
			isLoadMore = false;
			mLevel++;
		}
		refreshAreaTextView();
	}
	
	private void refreshAreaTextView() {
		// Each level shows breadcrumb rows only for the levels above it; any value past 3 shows
		// all three rows.
		if (mLevel == 1) {
			choose_area.setVisibility(View.GONE);
			choose_street.setVisibility(View.GONE);
			choose_zone.setVisibility(View.GONE);
			tvTitle.setText(getResources().getString(R.string.txt_area));
		} else if (mLevel == 2) {
			choose_area.setVisibility(View.VISIBLE);
			choose_street.setVisibility(View.GONE);
			choose_zone.setVisibility(View.GONE);
			tvTitle.setText(getResources().getString(R.string.txt_street));
		} else if(mLevel == 3){
			choose_area.setVisibility(View.VISIBLE);
			choose_street.setVisibility(View.VISIBLE);
			choose_zone.setVisibility(View.GONE);
			tvTitle.setText(getResources().getString(R.string.txt_zone));
		}else {
			choose_area.setVisibility(View.VISIBLE);
			choose_street.setVisibility(View.VISIBLE);
			choose_zone.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 12305:
				// Passes a successful result for request 12305 on to this activity's caller and
				// closes.
				if(resultCode == RESULT_OK){
					setResult(RESULT_OK, data);
					finish();
				}
				break;

			default:
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Dismisses mVolleyUtil before the activity is torn down.
		if (mVolleyUtil != null) {
			mVolleyUtil.dismiss();
		}
		super.onDestroy();
	}
}
