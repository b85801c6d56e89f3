/*
 * Shows one bus line's endpoints and first and last departure times, parsed from JSON intent
 * extras, and loads its stop list from the server. getBusStationsFromWeb posts a request whose
 * reply comes back to handleMessage as message 2050. On success, handleMessage fills the header
 * from bus or returnBus, depending on isReturn, and swaps in a new adapter over the parsed stops.
 * Tapping a stop opens BusStationActivity with that stop and the whole list; if that screen ends
 * with RESULT_OK, its result is passed up to this screen's caller.
 */
package com.iflytek.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.traffic.adapter.BusStationAdapter;
import com.iflytek.traffic.domain.Bus;
import com.iflytek.traffic.domain.Station;
import com.iflytek.traffic.utils.SoapResult;
import com.iflytek.traffic.utils.SysCode;
import com.iflytek.traffic.utils.VolleyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusLineDetailActivity extends BaseActivity implements
		Handler.Callback {
	private Context context = BusLineDetailActivity.this;
	@ViewInject(id = R.id.busStationRefresh, listenerName = "onClick", methodName = "onClick")
	private TextView busStationRefresh;

	@ViewInject(id = R.id.bus_return, listenerName = "onClick", methodName = "onClick")
	private LinearLayout bus_return;
	@ViewInject(id = R.id.busTitle)
	private TextView busTitle;
	@ViewInject(id = R.id.busStartName)
	private TextView busStartName;
	@ViewInject(id = R.id.busEndName)
	private TextView busEndName;
	@ViewInject(id = R.id.bus_startTime)
	private TextView bus_startTime;
	@ViewInject(id = R.id.bus_endTime)
	private TextView bus_endTime;
	/**
	 * busName and fx are the two request parameters reused by every reload; fx is flipped in place
	 * by the return-trip button.
	 */
	private String busName;// 路名
	private String fx;// 方向
	@ViewInject(id = R.id.stationListView)
	private ListView stationListView;
	private BusStationAdapter busStationAdapter;
	private List<Station> stationList = new ArrayList<Station>();

	private static final int REQUEST_CODE_BUS = 1000;
	private Handler mHandler;
	private SmartCityApplication ap;

	private Bus bus;
	private Bus returnBus;
	/**
	 * Chooses which of bus and returnBus fills the header once a stop list has loaded; it is
	 * toggled together with fx.
	 */
	private boolean isReturn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_busdetail);
		ap = (SmartCityApplication) this.getApplication();
		mHandler = new Handler(this);
		// Both extras are JSON strings; bus must parse to a non-null object because its getters
		// are called right below, while returnBus is only read after a return-trip toggle.
		String busLineResult = getIntent().getStringExtra("buslineresult");
		bus = new Gson().fromJson(busLineResult, Bus.class);
		String returnBusLineResult = getIntent().getStringExtra("returnBusLine");
		returnBus = new Gson().fromJson(returnBusLineResult, Bus.class);
		busTitle.setText(bus.getXLMC() + "路详情");
		busStartName.setText(bus.getQdz());
		busEndName.setText(bus.getZdz());
		bus_startTime.setText(bus.getSBCCFSJ());
		bus_endTime.setText(bus.getMBCCFSJ());
		busName = bus.getXLMC();
		fx = bus.getSXHZXX();
		// Only sends the request; the list view is filled later in handleMessage, which replaces
		// this initial empty adapter.
		getBusStationsFromWeb(busName, fx);
		busStationAdapter = new BusStationAdapter(stationList, this);
		stationListView.setAdapter(busStationAdapter);
		stationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				Intent intent = new Intent(BusLineDetailActivity.this,
						BusStationActivity.class);
				// Sends the tapped stop as a Serializable extra and the whole current list as
				// JSON, which BusStationActivity parses to draw every stop and the route line.
				intent.putExtra("station",
						(Serializable) stationList.get(position));
				intent.putExtra("stationlist",
						new Gson().toJson(stationList));
				BusLineDetailActivity.this.startActivityForResult(intent,
						REQUEST_CODE_BUS);
			}
		});
	}

	private void getBusStationsFromWeb(String lineName, String fx) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("lineName", lineName);
		dataMap.put("fx", fx);
		// 2050 is the message code that handleMessage switches on, so the two must stay equal.
		Map<String, String> requestData = CommUtil.requestData(false,
				SysCode.REQUEST_CODE.GETSTATIONSBYBUS, dataMap,
				getApplicationContext());
		new VolleyUtils(context, "", requestData, mHandler,
				2050, SysCode.REQUEST_POST, true,
				"加载中...").sendRequest();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.busDetail_back_button:
			this.finish();
			break;
		case R.id.busStationRefresh:
			getBusStationsFromWeb(busName, fx);
			break;
		case R.id.bus_return:// 回程
			// Any fx other than "0", including null, becomes "0"; "0" becomes "1". For example,
			// "1" goes to "0" and back to "1" on the next tap.
			if ("0".equals(fx)) {
				fx = "1";
			} else {
				fx = "0";
			}
			if (isReturn) {
				isReturn = false;
			} else {
				isReturn = true;
			}

			getBusStationsFromWeb(busName, fx);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		// The cast runs before the switch, so every message reaching this handler is expected to
		// carry a SoapResult.
		SoapResult soapResult = (SoapResult) msg.obj;
		switch (msg.what) {
		case 2050:
			// On failure only a toast is shown, and the previous header and stop list stay on
			// screen.
			if (soapResult.isFlag()) {
				if (isReturn) {
					busStartName.setText(returnBus.getQdz());
					busEndName.setText(returnBus.getZdz());
					bus_startTime.setText(returnBus.getSBCCFSJ());
					bus_endTime.setText(returnBus.getMBCCFSJ());

				} else {
					busStartName.setText(bus.getQdz());
					busEndName.setText(bus.getZdz());
					bus_startTime.setText(bus.getSBCCFSJ());
					bus_endTime.setText(bus.getMBCCFSJ());
				}

				// The list field is replaced rather than refilled, so the item-click listener,
				// which reads stationList, sees the new stops.
				stationList = new Gson().fromJson(soapResult.getData(),
						new TypeToken<List<Station>>() {
						}.getType());
				busStationAdapter = new BusStationAdapter(stationList, this);
				stationListView.setAdapter(busStationAdapter);

			} else {
				BaseToast.showToastNotRepeat(context, "暂无数据", 2000);
			}
			break;

		default:
			break;
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as the user backing out of the map, leaves this
		// screen open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_BUS:
				// Forwards the stop's address, latitude and longitude intent unchanged and closes,
				// so the chosen stop reaches whoever opened this screen.
				setResult(RESULT_OK, data);
				finish();
				break;
			default:
				break;
			}
		}
	}
}
