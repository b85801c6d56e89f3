/*
 * Shows one transit route in detail, using the TransitRouteLine stored in the application's shared
 * line field together with the start and end addresses from the intent. initData fills the step
 * list adapter and builds a row of vehicle titles separated by arrow views. Tapping a step opens
 * TransitRouteMapStepActivity for that step. The screenshot button saves the screen under a name
 * built from the two addresses.
 */
package com.iflytek.traffic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.traffic.adapter.TransitRouteListAdapter;
import com.iflytek.traffic.customview.NextLineLinearLayout;
import com.iflytek.traffic.domain.HowSiteDto;
import com.iflytek.traffic.utils.ScreenShot;

import java.util.List;

/**
 * 公交路线详情列表页面
 */
public class TransitRouteListDetailActivity extends BaseActivity {

	@ViewInject(id = R.id.lv_step)
	private ListView lvStep;
	@ViewInject(id = R.id.tv_start)
	private TextView startLocation;
	@ViewInject(id = R.id.tv_end)
	private TextView endLocation;
	@ViewInject(id = R.id.tv_count)
	private TextView tvCount;
	/**
	 * This row holds pairs of a vehicle title and an arrow view, with the trailing arrow removed.
	 */
	@ViewInject(id =R.id.ll_station)
	private NextLineLinearLayout ll_station;
	
	@ViewInject(id = R.id.btn_shot, listenerName = "onClick", methodName = "onClick")
	private Button btn_shot;
	private String startAddress, endAddress;

	private SmartCityApplication mApp;

	private List<TransitRouteLine.TransitStep> steps;
	private TransitRouteListAdapter mAdapter;
	private TransitRouteLine line;
	private LayoutInflater inflater;
	
	private HowSiteDto howSiteDto;
	@ViewInject(id = R.id.rl_notice, listenerName = "onClick", methodName = "onClick")
	private RelativeLayout rl_notice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transit_route_list_detail);
		mApp = (SmartCityApplication) this.getApplication();
		inflater=getLayoutInflater();
		// An earlier screen must have set mApp.line. It is dereferenced right away, so a null
		// value stops onCreate.
		line = mApp.line;
		if (line.getStarting() != null && line.getTerminal() != null) {
			RouteNode s = line.getStarting();
			RouteNode e = line.getTerminal();
			Log.i("getEntrance.getTitle", "" + s.getTitle());
			Log.i("getExit().getTitle()", "" + e.getTitle());
		}
		
		steps = line.getAllStep();
		
		initData();
		initAction();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shot:
			// The toast text is built here from the same two addresses and is not returned by
			// ScreenShot.
			ScreenShot.shoot(TransitRouteListDetailActivity.this,
					startAddress,endAddress);
			BaseToast.showToastNotRepeat(TransitRouteListDetailActivity.this,
					"文件保存路径iFlytek_BBIPSP/screen/"+startAddress +"到"+endAddress+".png", 2000);
			break;

		default:
			break;
		}
	}

	private void initAction() {
		lvStep.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(TransitRouteListDetailActivity.this, TransitRouteMapStepActivity.class);

				// The row index lets the step screen select the matching step of the same shared
				// line.
				intent.putExtra("position", i);
				intent.putExtra("start_address", startAddress);
				intent.putExtra("end_address", endAddress);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		Intent intent = getIntent();
		startAddress = intent.getStringExtra("start_address");
		endAddress = intent.getStringExtra("end_address");

		// Both resource strings are used as format patterns filled with the address text.
		startLocation.setText(String.format(
				getResources().getString(R.string.transit_route_start),
				startAddress));
		endLocation.setText(String.format(
				getResources().getString(R.string.transit_route_end),
				endAddress));

		// The adapter gets the same line and the addresses again, read directly from the intent.
		mAdapter = new TransitRouteListAdapter(
				TransitRouteListDetailActivity.this, line,
				intent.getStringExtra("start_address"),
				intent.getStringExtra("end_address"));
		lvStep.setAdapter(mAdapter);
		
		//公交路线经过站点
		List<TransitRouteLine.TransitStep> ss=line.getAllStep();
		ll_station.removeAllViews();
		for (TransitRouteLine.TransitStep s : ss) {
			VehicleInfo info= s.getVehicleInfo();
			// Steps without vehicle info add nothing to the station row.
			if (info != null) {
				TextView tv=new TextView(this);
				tv.setTextColor(this.getResources().getColor(R.color.item_transit_color));
				tv.setTextSize(16);
				tv.setText(info.getTitle());
				// A fresh arrow layout is inflated for each vehicle, since a view can have only
				// one parent.
				LinearLayout iv=(LinearLayout) inflater.inflate(R.layout.arrow_image, null);
				ll_station.addView(tv);
				ll_station.addView(iv);
			}
		}
		// 去掉最后一个多余的箭头
		if (ll_station.getChildCount() > 0) {
			ll_station.removeViewAt(ll_station.getChildCount()-1);
		}
	}
}
