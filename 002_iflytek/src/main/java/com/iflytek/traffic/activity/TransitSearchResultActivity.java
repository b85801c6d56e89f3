/*
 * Queries the server for bus lines matching the digits of the keyword passed in the intent and
 * lists them, each with start and end stops, the two departure times and the line name. The reply
 * arrives in handleMessage, which stores it in busList. The inner adapter reads busList directly,
 * so a notify is enough to refresh. Tapping a row opens BusLineDetailActivity with that row and
 * its paired row as JSON, and a RESULT_OK from there is passed back up and closes this screen.
 */
package com.iflytek.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.traffic.domain.Bus;
import com.iflytek.traffic.utils.SoapResult;
import com.iflytek.traffic.utils.SysCode;
import com.iflytek.traffic.utils.VolleyUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 类功能描述：提供公交线路查询功能
 */
public class TransitSearchResultActivity extends BaseActivity implements
		Handler.Callback {
	private Context context = this;

	/** 应用程序实例 **/
	private SmartCityApplication mApp;
	/** 地理位置 **/
	private BDLocation mLocation;
	/** 消息分发器 **/
	private Handler mHandler;
	@ViewInject(id = R.id.lv_search_result)
	private ListView mLvSearchResult;
	private BusLineResultAdapter mAdapter;
	private List<Bus> busList;
	private String keyword;
	@ViewInject(id = R.id.tv_result_count)
	private TextView tv_result_count;
	private SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
	
	private static final int REQUEST_CODE_BUS = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transit_search_result);
		mApp = (SmartCityApplication) getApplication();// 获得应用程序类，便于实例化后保存数据
		/** 创建Handler,处理消息 **/
		mHandler = new Handler(this);
		/** 初始化数据源 **/
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mLocation = mApp.getBdLocation(false);
		keyword = getIntent().getStringExtra("keyword");
		// Only digits are sent as the line name, so 101路 becomes 101.
		keyword = getNumbers(keyword);
		searchBusFromWeb(keyword);
		mAdapter = new BusLineResultAdapter(this);
		mLvSearchResult.setAdapter(mAdapter);
		mLvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TransitSearchResultActivity.this, BusLineDetailActivity.class);
				// busList is the list the adapter shows, so position indexes the tapped row.
				intent.putExtra("buslineresult", new Gson().toJson(busList.get(position)));
				
				// The server lists each line as two rows, one per direction, so the return line is
				// the other row of the pair; a line given one way only is its own return line.
				if(position == 1){
					intent.putExtra("returnBusLine", new Gson().toJson(busList.get(0)));
				}else{
					// XOR with 1 pairs rows 0 and 1, 2 and 3, and so on; with five rows, row 4
					// gives 5, which the cap at size minus one turns back into 4.
					intent.putExtra("returnBusLine", new Gson().toJson(busList.get(Math.min(position ^ 1, busList.size() - 1))));
				}
				
				startActivityForResult(intent,REQUEST_CODE_BUS);
		
			}
		});
	}

	private String getNumbers(String content) {
		// Removes every non-digit character; text with no digits yields an empty string.
		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(content);
		return m.replaceAll("").trim();
	}

	/**
	 * 搜索公交路线
	 */
	private void searchBusFromWeb(String keyWord) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("lineName", keyWord);
		Map<String, String> map = CommUtil.requestData(false, SysCode.REQUEST_CODE.GETBUSBYLINENAME,
				dataMap, getApplicationContext());
		// Replies come to handleMessage with what 2048; unlike the suggestion request, this one
		// passes true and a loading text.
		new VolleyUtils(context, "", map, mHandler,
				2048, SysCode.REQUEST_POST,
				true, "加载中...").sendRequest();
	}

	@Override
	public boolean handleMessage(Message msg) {
		SoapResult result = (SoapResult) msg.obj;

		switch (msg.what) {
		case 2048:
			if (result.isFlag()) {
				// busList is replaced, and the adapter reads it through getCount and getView, so
				// no list is handed to the adapter.
				busList = new Gson().fromJson(result.getData(),
					new TypeToken<List<Bus>>(){}.getType());
				// A null or empty result shows the no-result text instead of rows.
				if (busList != null && busList.size() != 0) {
					tv_result_count.setVisibility(View.GONE);
				} else {
					tv_result_count.setVisibility(View.VISIBLE);
					tv_result_count.setText(R.string.search_no_result);
				}
				mAdapter.notifyDataSetChanged();
				
			} else {
				// A failed request shows the same text and also a toast.
				tv_result_count.setVisibility(View.VISIBLE);
				tv_result_count.setText(R.string.search_no_result);
				BaseToast.showToastNotRepeat(context, R.string.search_no_result, 2000);
			}
			break;
		default:

			break;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * ListView匹配Adapter
	 * 
	 */
	private class BusLineResultAdapter extends BaseAdapter {
		private Context context;

		public BusLineResultAdapter(Context context) {
			this.context = context;

		}

		@Override
		public int getCount() {
			// Zero rows until the first reply sets busList.
			return busList != null ? busList.size() : 0;
		}

		/** 获取当前position对应的对象 **/
		@Override
		public Object getItem(int position) {
			return busList.get(position);
		}

		/** 获取当前position对应的ID **/
		@Override
		public long getItemId(int position) {
			return position;
		}

		/** 获取View **/
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Views are inflated once and their TextViews cached in a ViewHolder tag; recycled
			// rows reuse the holder and only their texts change.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_busline, null);
				vh.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
				vh.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
				vh.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time); 
				vh.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time); 
				vh.tv_busline_name = (TextView) convertView.findViewById(R.id.tv_busline_name); 
				convertView .setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			Bus b = busList.get(position);
			vh.tv_start.setText(b.getQdz());
			vh.tv_end.setText(b.getZdz());
			vh.tv_start_time.setText(b.getSBCCFSJ());
			vh.tv_end_time.setText(b.getMBCCFSJ());
			// The suffix is added for display only; busList keeps the raw name sent to the detail
			// screen.
			vh.tv_busline_name.setText(b.getXLMC() + "路");
			return convertView;
		}

	}

	/**
	 * Cache of a row's five text views, stored as the row view's tag.
	 */
	class ViewHolder {
		TextView tv_start;
		TextView tv_end;
		TextView tv_start_time;
		TextView tv_end_time;
		TextView tv_busline_name;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Relays the detail screen's RESULT_OK and data to TransitSearchActivity, which relays it
		// in turn, so a result from the detail screen closes both search screens.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_BUS:
				setResult(RESULT_OK,data);
				finish();
				break;
			}

		}
	}
}
