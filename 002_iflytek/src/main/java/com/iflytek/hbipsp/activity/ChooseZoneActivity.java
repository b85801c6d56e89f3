/*
 * Walks the user down a region tree in three steps, area, street and community, each fetched from
 * the server by its parent code and shown in a grid. The field flag tells which level gridView
 * shows: true for areas, false for streets. A community tap then stores it as the home community,
 * follows it on the server, or returns area, street and community to the caller, depending on
 * intent extras. The breadcrumb rows choose_area and choose_street let the user step back up using
 * the cached mCounty and mTown lists. Every reply arrives in handleMessage, keyed by request codes
 * 4097, 12294 and 12295.
 */
package com.iflytek.hbipsp.activity;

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
import com.iflytek.hbipsp.adapter.ChooseRegionGridViewAdapter;
import com.iflytek.hbipsp.adapter.ChooseZoneGridViewAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.Region;
import com.iflytek.hbipsp.domain.ZoneNameBean;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseZoneActivity extends BaseActivity implements Handler.Callback {

	private Handler handler;
	/**
	 * Only this instance is checked for the cancel marker and dismissed in onDestroy; each request
	 * is sent through a VolleyUtil created for that call.
	 */
	private VolleyUtil mVolleyUtil;
	private SmartCityApplication application;
	@ViewInject(id = R.id.choose_zone_search, listenerName = "onClick", methodName = "onClick")
	private LinearLayout mSearchZone;
	@ViewInject(id = R.id.choose_gridview)
	private GridView gridView;
	@ViewInject(id = R.id.choose_zone_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout back;
	@ViewInject(id = R.id.choose_zone_gridview)
	private GridView choose_zone_gridview;
	/**
	 * mCounty holds the areas and mTown the streets of the chosen area; both are kept so the
	 * breadcrumb rows can show them again without a new request.
	 */
	private List<Region> mCounty, mTown;
	@ViewInject(id = R.id.tv_zoom)
	private TextView tv_zoom;
	@ViewInject(id = R.id.tv_area)
	private TextView tv_area;
	@ViewInject(id = R.id.tv_street)
	private TextView tv_street;
	@ViewInject(id = R.id.tv_title)
	private TextView tvTitle;

	@ViewInject(id = R.id.choose_street,listenerName = "onClick", methodName = "onClick")
	private RelativeLayout choose_street;
	@ViewInject(id = R.id.choose_area,listenerName = "onClick", methodName = "onClick")
	private RelativeLayout choose_area;
	@ViewInject(id = R.id.choose_zone,listenerName = "onClick", methodName = "onClick")
	private RelativeLayout choose_zone;

	ChooseRegionGridViewAdapter regionAdapter;
	ChooseZoneGridViewAdapter zoneAdapter;
	/**
	 * Communities of the chosen street, indexed by the position tapped in choose_zone_gridview.
	 */
	List<ZoneNameBean> zoneList;
	// true:选择区县 || false:选择街道
	private boolean flag = true;
	/**
	 * The picked area and street, returned to the caller when the activity only selects; mArea
	 * also supplies the areacode when following.
	 */
	private Region mArea, mStreet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_zone);
		application = (SmartCityApplication) getApplication();
		handler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, handler);
		initView();
		// Loads the first level under a fixed parent code; flag is true here, so the reply fills
		// mCounty.
		initCounty(flag, "340600000000");
		initAction();
	}

	private void initView() {
		// Breadcrumb rows start hidden; choose_area and choose_street are shown as levels are
		// picked.
		choose_area.setVisibility(View.GONE);
		choose_street.setVisibility(View.GONE);
		choose_zone.setVisibility(View.GONE);
	}

	private void initAction() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// An area tap records the area, shows its breadcrumb and sets flag to false before
				// requesting streets, so the 4097 reply is stored as mTown.
				if (flag) {
					flag = false;
					choose_area.setVisibility(View.VISIBLE);
					tv_area.setText(mCounty.get(position).getDmmc3());
					mArea = mCounty.get(position);
					initCounty(flag, mCounty.get(position).getDm());
				} else {
					// A street tap records the street and requests its communities; the 12294
					// reply swaps the street grid for the community grid.
					choose_street.setVisibility(View.VISIBLE);
					mStreet = mTown.get(position);
					tv_street.setText(mStreet.getDmmc4());
					initCommunity(mStreet.getDm());
				}
			}
		});
		choose_zone_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Checked in order: homefragment true stores the community name and code
						// in application storage and closes; otherwise salect_or_save, which
						// defaults to true, follows the community on the server; only an explicit
						// false returns area, street and community as the result.
						if (getIntent().getBooleanExtra("homefragment", false)) {//首页，选择社区关注
							application.setString("community_name", zoneList.get(position).getMc());
							application.setString("community_code", zoneList.get(position).getDm());
							finish();
						} else if (getIntent().getBooleanExtra("salect_or_save",
								true)) {
							// 关注社区
							ZoneNameBean zone = zoneList.get(position);
							// areacode is read from mArea, so this path relies on an area having
							// been tapped first.
							addCommunity(zone.getId(), mArea.getDm3());
						} else {
							// 仅仅执行选择动作
							Intent intent = new Intent();
							intent.putExtra("area", mArea);
							intent.putExtra("street", mStreet);
							intent.putExtra("zone", zoneList.get(position));
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				});
	}

	/**
	 * 加载县镇
	 * 
	 * @param flag
	 * @param sjdm
	 */
	private void initCounty(boolean flag,String sjdm) {
		// The parameter only picks the title; which list the reply fills is decided by the field
		// flag when the reply arrives, so callers pass the field's current value.
		if(flag){
			tvTitle.setText(getResources().getString(R.string.txt_area));
		}else{
			tvTitle.setText(getResources().getString(R.string.txt_street));
		}
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("sjdm", sjdm);
		Map<String, String> map = CommUtil.requestData(false,
				"417ef893eac74ef2b03913d916dd255c", dataMap,
				getApplicationContext());
		// Areas and streets share request code 4097; handleMessage tells them apart only by the
		// field flag.
		new VolleyUtil(
				this, 
				"", 
				map,
				handler, 
				4097,
				1, 
				true, 
				"加载地区")
				.sendRequest();
	}

	/**
	 * 加载社区
	 * 
	 * @param jddm
	 */
	private void initCommunity(String jddm) {
		tvTitle.setText(getResources().getString(R.string.txt_zone));
		Map<String, String> dataMap = new HashMap<String, String>();
		// The street code goes under the same sjdm key and service code as the region lookups;
		// only request code 12294 differs, routing the reply to the community grid.
		dataMap.put("sjdm", jddm);
		Map<String, String> map = CommUtil.requestData(false,
				"417ef893eac74ef2b03913d916dd255c", dataMap,
				getApplicationContext());
		new VolleyUtil(
				this, 
				"", 
				map, 
				handler, 
				12294,
				1, 
				true, 
				"加载社区")
				.sendRequest();
	
	}

	/**
	 * 关注社区
	 * 
	 * @param communityId
	 * @param areacode
	 */
	private void addCommunity(String communityId,String areacode) {
		tvTitle.setText(getResources().getString(R.string.txt_zone));
		// Follows the community for the stored user id, empty if none is stored; the 12295 reply
		// closes on success and stays open with a toast on failure.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("communityId", communityId);
		dataMap.put("areacode", areacode);
		dataMap.put("userId", application.getString(
				"userId", ""));
		Map<String, String> map = CommUtil
				.requestData(
						false,
						"22b2b4656968447f84deaf606d6b2be7",
						dataMap, getApplicationContext());
		new VolleyUtil(
				this, 
				"", 
				map,
				handler, 
				12295,
				1, 
				true, 
				"关注社区")
				.sendRequest();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_zone_back:
			finish();
			break;
		case R.id.choose_zone_search:// 社区搜索
			// Opens community search in select-only mode under request code 12305;
			// onActivityResult passes an OK result straight on to this activity's caller.
			Intent intent = new Intent(this, SearchZoneActivity.class);
			intent.putExtra("salect_or_save", false);
			intent.putExtra("include_attention", false);
			startActivityForResult(intent, 12305);
			break;
		case R.id.choose_area:
			// Returns to area choice: shows the region grid, hides the community grid and all
			// breadcrumbs, sets flag true and rebuilds the adapter from the cached mCounty, so the
			// next tap starts over at areas.
			if(gridView.getVisibility()==View.GONE){
				gridView.setVisibility(View.VISIBLE);
			}
			if(choose_zone_gridview.getVisibility()==View.VISIBLE){
				choose_zone_gridview.setVisibility(View.GONE);
			}
			tvTitle.setText(getResources().getString(R.string.txt_area));
			choose_area.setVisibility(View.GONE);
			choose_street.setVisibility(View.GONE);
			choose_zone.setVisibility(View.GONE);
			flag = true;
			regionAdapter = new ChooseRegionGridViewAdapter(this, mCounty,R.layout.item_choose_zone_gridview,flag);
			gridView.setAdapter(regionAdapter);
			break;
		case R.id.choose_street:
			// Returns to street choice: choose_area stays visible, flag goes false and the adapter
			// is rebuilt from the cached mTown.
			if(gridView.getVisibility()==View.GONE){
				gridView.setVisibility(View.VISIBLE);
			}
			if(choose_zone_gridview.getVisibility()==View.VISIBLE){
				choose_zone_gridview.setVisibility(View.GONE);
			}
			choose_street.setVisibility(View.GONE);
			choose_zone.setVisibility(View.GONE);
			tvTitle.setText(getResources().getString(R.string.txt_street));
			flag = false;
			regionAdapter = new ChooseRegionGridViewAdapter(this, mTown,R.layout.item_choose_zone_gridview,flag);
			gridView.setAdapter(regionAdapter);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A reply whose what equals the cancel marker is dropped and the marker reset to -1.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult soapResult = (SoapResult) msg.obj;
			switch (msg.what) {
			case 4097:
				if (soapResult.isFlag()) {
					// The field flag, already switched by the area tap before the street request,
					// decides whether the array becomes mCounty or mTown; a new adapter replaces
					// the old one.
					if (flag) {
						mCounty = new Gson().fromJson(soapResult.getData(),
								new TypeToken<List<Region>>() {
								}.getType());
						regionAdapter = new ChooseRegionGridViewAdapter(
								this, mCounty,R.layout.item_choose_zone_gridview, flag);
					} else {
						mTown = new Gson().fromJson(soapResult.getData(),
								new TypeToken<List<Region>>() {
								}.getType());
						regionAdapter = new ChooseRegionGridViewAdapter(
								this, mTown,R.layout.item_choose_zone_gridview, flag);
					}
					gridView.setAdapter(regionAdapter);
				} else {
					BaseToast.showToastNotRepeat(this, "加载地区失败", 2000);
				}
				break;
			case 12294:
				if (soapResult.isFlag()) {
					zoneList = new Gson().fromJson(soapResult.getData(),
							new TypeToken<List<ZoneNameBean>>() {
							}.getType());
					// The region grid is hidden and the community grid shown; the breadcrumb rows
					// keep their state so the user can step back.
					gridView.setVisibility(View.GONE);
					choose_zone_gridview.setVisibility(View.VISIBLE);
					zoneAdapter = new ChooseZoneGridViewAdapter(this, zoneList,R.layout.item_choose_zone_gridview);
					choose_zone_gridview.setAdapter(zoneAdapter);
					
				} else {
					BaseToast.showToastNotRepeat(this, "加载社区失败", 2000);
				}
				break;
			case 12295:
				if (soapResult.isFlag()) {
					BaseToast.showToastNotRepeat(this, "关注社区成功", 2000);
					// Closes after a successful follow; on failure the user stays and can pick
					// another community.
					finish();
				} else {
					BaseToast.showToastNotRepeat(this, "关注社区失败", 2000);
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 12305:
			if (resultCode == RESULT_OK) {
				// The search result intent is forwarded unchanged, so the caller receives exactly
				// what the search screen returned.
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
		if (mVolleyUtil != null)
			mVolleyUtil.dismiss();
		super.onDestroy();
	}

}
