/*
 * Fetches a dictionary list from the server for the datatype given in the "search_type" extra and
 * shows it in a ListView. The request is sent in onCreate, and the reply arrives through the
 * Handler in handleMessage, which parses the JSON into the list and binds the adapter. Tapping a
 * row returns that DictionaryInfo as the "carType" extra with RESULT_OK and closes the screen.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.CarSearchTypeAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.DictionaryInfo;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字典表：获取车辆类型或是业务办理的界面
 * 
 */
public class CarSearchTypeActivity extends BaseActivity implements
		android.os.Handler.Callback {

	private CarSearchTypeAdapter adapter;
	@ViewInject(id = R.id.lv_content)
	private ListView mListView;
	/**
	 * Set only by a successful reply; item taps index into it, and they cannot happen before the
	 * adapter is set.
	 */
	private List<DictionaryInfo> list;

	@ViewInject(id = R.id.cartype_title, listenerName = "onClick", methodName = "onClick")
	private TextView title;
	// 数据处理
	private Handler mHandler;
	private VolleyUtil mVolleyUtil;

	@ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
	private LinearLayout mLlBack;
	private SmartCityApplication application;
	/**
	 * The caller's current selection, read from the "carType" extra, is handed to the adapter and
	 * written to the debug log.
	 */
	private DictionaryInfo carType;
	private String datatype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_search_type);

		application = (SmartCityApplication) getApplication();
		mHandler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, mHandler);

		Intent intent = getIntent();
		datatype = intent.getStringExtra("search_type");
		carType = (DictionaryInfo) intent.getSerializableExtra("carType");
		// The reply comes back later through mHandler, so the click listener set next is in place
		// before any rows exist.
		getCarSeachType();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DictionaryInfo carType = list.get(position);
				Intent intent = new Intent();
				intent.putExtra("carType", carType);
				// Returns the chosen item to the caller's onActivityResult under the key
				// "carType".
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Bound through ViewInject to both the title and ll_back, but only ll_back does anything,
	 * acting as the system back action.
	 */
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.ll_back:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取车辆类型，或是业务办理
	 */
	private void getCarSeachType() {
		Map<String, String> dataMap = new HashMap<String, String>();
		// datatype is the only parameter, so the caller's extra alone decides which dictionary is
		// loaded.
		dataMap.put("datatype", datatype);
		Map<String, String> map = CommUtil.requestData(false,
				"0279ac2e2abc4a94b33bf44f55517c1c", dataMap,
				getApplicationContext());
		// 16402 is the what value that handleMessage switches on.
		mVolleyUtil.init("", map, 16402, 1,
				true, false, "获取车辆类型中,请稍候");
	}

	@Override
	public boolean handleMessage(Message message) {
		// A reply cancelled through VolleyUtil is dropped, and the marker is reset to -1.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == message.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			SoapResult result = (SoapResult) message.obj;
			switch (message.what) {
			case 16402:
				Log.d("lxj", "result.getData():" + result.getData()
						+ "\ncurrCarType:" + carType);
				if (result.isFlag()) {
					// Data that is blank or the literal "null" counts as an empty list: a toast is
					// shown and no adapter is set.
					if (StringUtils.isNotBlank(result.getData())
							&& !"null".equals(result.getData())) {
						// 成功
						list = new Gson().fromJson(result.getData(),
								new TypeToken<List<DictionaryInfo>>() {
								}.getType());

						adapter = new CarSearchTypeAdapter(this, list,
								R.layout.item_car_search_type, carType);
						mListView.setAdapter(adapter);
					} else {
						BaseToast.showToastNotRepeat(this, "暂无其他车辆类型", 2000);
					}
				} else {
					// When the flag is false, the error name from the server is shown as it was
					// sent.
					BaseToast.showToastNotRepeat(this, result.getErrorName(),
							2000);
				}
				break;

			default:
				break;
			}
		}
		// Returning false lets the Handler go on to its own handleMessage as well.
		return false;
	}
}
