/*
 * Renders a public-transport route as a list with a start row, one row per route step and an end
 * row. The constructor pads the step list with an empty placeholder at each end, so that position
 * 0 and the last position map to the START and END view types. getView fills walking steps with
 * instruction and duration text and ride steps with boarding and alighting stations, and it
 * records each step's stations container in a map. getStationsData posts a request for one step's
 * stations. handleMessage receives the reply (what 560) on the handler and adds one row per
 * station to the container that getStationsData looked up. That container exists only if getView
 * has already bound the step.
 */
package com.iflytek.traffic.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.traffic.activity.TransitRouteResultActivity;
import com.iflytek.traffic.customview.SmartXYProgressDialog;
import com.iflytek.traffic.domain.Station;
import com.iflytek.traffic.utils.SoapResult;
import com.iflytek.traffic.utils.SysCode;
import com.iflytek.traffic.utils.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitRouteListAdapter extends BaseAdapter implements Handler.Callback {

	/**
	 * Route steps with an empty placeholder at index 0 and at the end; every position used by
	 * getView, getItemViewType and isShowStatus indexes this list.
	 */
	private List<TransitRouteLine.TransitStep> steps;
	private String startAddress;
	private String endAddress;

	/**
	 * View type codes from getItemViewType; ListView recycles rows per type, so they must stay in
	 * 0..getViewTypeCount()-1.
	 */
	private static final int START = 0;
	private static final int END = 1;
	private static final int STEP = 2;

	private LayoutInflater inflater;
	/**
	 * Set by getStationsData to the container for the requested step and filled by handleMessage
	 * when the reply arrives.
	 */
	LinearLayout ll_stations;
	/**
	 * Keyed by step object, with the value being the stations container of the row that last bound
	 * that step in getView.
	 */
	private Map<TransitRouteLine.TransitStep, LinearLayout> stationLayouts = new HashMap<TransitRouteLine.TransitStep, LinearLayout>();
	private Handler mHandler;
	private Context context;
	private SmartXYProgressDialog mDialog;
	/**
	 * One flag per list position, placeholders included; getView shows a row's stations container
	 * only when its flag is true.
	 */
	private boolean[] isShowStatus;
	private TransitRouteLine line;

	public TransitRouteListAdapter(Context context, TransitRouteLine line,
			String startAddress, String endAddress) {
		steps = new ArrayList<TransitRouteLine.TransitStep>();
		mHandler = new Handler(this);
		this.context = context;
		mDialog = new SmartXYProgressDialog(context,
				context.getResources().getString(
						R.string.pull_to_refresh_refreshing_label));
		// 获取路线里面的所有步骤对象
		this.line = line;
		// For a route with 3 steps, steps becomes [placeholder, s1, s2, s3, placeholder], size 5:
		// position 0 is START, 4 is END and 1..3 are STEP.
		steps.addAll(line.getAllStep());
		steps.add(steps.size(), new TransitRouteLine.TransitStep());
		steps.add(0, new TransitRouteLine.TransitStep());

		this.startAddress = startAddress;
		this.endAddress = endAddress;

		// 记录每个站点，如果点击显示，再显示站点信息
		isShowStatus = new boolean[steps.size()];
		// Every flag starts false, so every stations container starts hidden.
		for (int i = 0; i < isShowStatus.length; i++) {
			isShowStatus[i] = false;
		}
	}

	@Override
	public int getCount() {
		return steps.size();
	}

	@Override
	public Object getItem(int position) {
		return steps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 很重要，view是在这里初始化的，并且在这里设值的，那就要把数据传进来啊！
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		StartViewHolder startViewHolder = null;
		EndViewHolder endViewHolder = null;
		StepViewHolder stepViewHolder = null;
		// The type depends only on the position, so a recycled convertView always carries a holder
		// of the matching class and the casts below hold.
		final int type = getItemViewType(position);
		View view = convertView;
		if (view == null) {
			inflater = LayoutInflater.from(context);
			switch (type) {
			case START:
				startViewHolder = new StartViewHolder();
				view = inflater.inflate(R.layout.item_start, null);
				startViewHolder.startAddress = (TextView) view
						.findViewById(R.id.tv_start_address);
				view.setTag(startViewHolder);
				break;
			case END:
				endViewHolder = new EndViewHolder();
				view = inflater.inflate(R.layout.item_end, null);
				endViewHolder.endAddress = (TextView) view
						.findViewById(R.id.tv_end_address);
				view.setTag(endViewHolder);
				break;
			case STEP:
				stepViewHolder = new StepViewHolder();
				view = inflater.inflate(R.layout.item_step, null);
				stepViewHolder.tv_walking_info = (TextView) view
						.findViewById(R.id.tv_walking_info);
				stepViewHolder.tv_start_bus_address = (TextView) view
						.findViewById(R.id.tv_start_bus_address);
				stepViewHolder.tv_end_bus_address = (TextView) view
						.findViewById(R.id.tv_end_bus_address);
				stepViewHolder.rl_walking_info = (RelativeLayout) view
						.findViewById(R.id.rl_walking_info);
				stepViewHolder.ll_bus_line_info = (LinearLayout) view
						.findViewById(R.id.ll_bus_line_info);
				stepViewHolder.rl_show_station = (RelativeLayout) view
						.findViewById(R.id.rl_show_station);
				stepViewHolder.ll_stations = (LinearLayout) view
						.findViewById(R.id.ll_stations);
				stepViewHolder.tv_bus_info = (TextView) view
						.findViewById(R.id.tv_bus_info);
				stepViewHolder.tv_station_count = (TextView) view
						.findViewById(R.id.tv_station_count);
				view.setTag(stepViewHolder);
				break;
			}

		} else {
			switch (type) {
			case START:
				startViewHolder = (StartViewHolder) view.getTag();
				break;
			case END:
				endViewHolder = (EndViewHolder) view.getTag();
				break;
			case STEP:
				stepViewHolder = (StepViewHolder) view.getTag();
				break;
			}
		}
		// For START and END rows this is a placeholder step, and it is not read.
		TransitRouteLine.TransitStep step = steps.get(position);
		switch (type) {
		case START:
			startViewHolder.startAddress.setText(startAddress);
			break;
		case END:
			endViewHolder.endAddress.setText(endAddress);
			break;

		case STEP:
			TransitRouteLine.TransitStep.TransitRouteStepType stepType = step.getStepType();
			// Recorded so that getStationsData can find this row's container from the step object
			// alone.
			stationLayouts.put(step, stepViewHolder.ll_stations);

			Log.i("TransitStep getDuration",
					TransitRouteResultActivity
							.formatDuration(step.getDuration()));

			Log.i("getInstructions", step.getInstructions());
			if (step.getEntrance() != null && step.getExit() != null) {
				Log.i("getEntrance.getTitle", "" + step.getEntrance().getTitle());
				Log.i("getExit().getTitle()", "" + step.getExit().getTitle());
			}
			// Station count and line title are set only when the step has vehicle info.
			if (step.getVehicleInfo() != null) {
				Log.i("getVehicleInfo.getTitle", ""
						+ step.getVehicleInfo().getTitle());
				Log.i("get.PasStatiNum", ""
						+ step.getVehicleInfo().getPassStationNum());
				// 经过站点个数
				Log.i("getVehicleInfo.getTP", ""
						+ step.getVehicleInfo().getTotalPrice());
				// 全程票价
				Log.i("getVehicleInfo.getZP", ""
						+ step.getVehicleInfo().getZonePrice());
				// 区域票价
				stepViewHolder.tv_station_count.setText(step.getVehicleInfo()
						.getPassStationNum() + "站");
				stepViewHolder.tv_bus_info.setText(step.getVehicleInfo()
						.getTitle());
			}
			// Compares the enum constant's name with a string; a match shows the walking block
			// with instruction and duration, and any other type shows the entrance and exit
			// titles.
			if (stepType.name().equals("WAKLING")) {
				stepViewHolder.ll_bus_line_info.setVisibility(View.GONE);
				stepViewHolder.rl_walking_info.setVisibility(View.VISIBLE);
				stepViewHolder.tv_walking_info.setText(step.getInstructions()
						+ "，约"
						+ TransitRouteResultActivity.formatDuration(step
								.getDuration()));
			} else {
				stepViewHolder.ll_bus_line_info.setVisibility(View.VISIBLE);
				stepViewHolder.rl_walking_info.setVisibility(View.GONE);
				stepViewHolder.tv_start_bus_address.setText(step.getEntrance()
						.getTitle() + "上车");
				stepViewHolder.tv_end_bus_address.setText(step.getExit()
						.getTitle() + "下车");
			}
			// Set on every bind, because a recycled row may still carry the visibility of the step
			// it showed before.
			if (isShowStatus[position]) {
				stepViewHolder.ll_stations.setVisibility(View.VISIBLE);
			} else {
				stepViewHolder.ll_stations.setVisibility(View.GONE);
			}
			break;
		}
		return view;
	}

	/**
	 * 根据position来判断返回的view的类型
	 */
	@Override
	public int getItemViewType(int position) {
		// With size 5, position 0 gives START, 4 gives END and 1, 2, 3 give STEP.
		return position == 0 ? START : (position == steps.size() - 1 ? END
				: STEP);
	}

	@Override
	public int getViewTypeCount() {
		// Matches the three type codes START, END and STEP.
		return 3;
	}

	private class StartViewHolder {
		private TextView startAddress;
	}

	private class EndViewHolder {
		private TextView endAddress;
	}

	private class StepViewHolder {
		private TextView tv_walking_info;
		private TextView tv_start_bus_address;
		private TextView tv_end_bus_address;
		private RelativeLayout rl_walking_info;
		private LinearLayout ll_bus_line_info;
		private RelativeLayout rl_show_station;
		private LinearLayout ll_stations;
		private TextView tv_bus_info;
		private TextView tv_station_count;
	}

	/**
	 * Parameters are filled only when entrance, exit and vehicle info are all present; otherwise
	 * the request is still sent with an empty parameter map.
	 */
	public void getStationsData(TransitRouteLine.TransitStep step) {
		Map<String, String> dataMap = new HashMap<String, String>();
		ll_stations = stationLayouts.get(step);
		if (step.getEntrance() != null && step.getExit() != null
				&& step.getVehicleInfo() != null) {
			// 获取公交路线的时候，这个title为 公交路线+n（路），现在去掉最后一位
			dataMap.put("lineName", step.getVehicleInfo().getTitle()
					.substring(0, step.getVehicleInfo().getTitle().length() - 1));
			// 获取公交开始站点的位置(经度)
			dataMap.put("lng1",
					String.valueOf(step.getEntrance().getLocation().longitude));
			// 获取公交开始站点的位置(纬度)
			dataMap.put("lat1",
					String.valueOf(step.getEntrance().getLocation().latitude));
			// 获取公交结束站点的位置(经度)
			dataMap.put("lng2",
					String.valueOf(step.getExit().getLocation().longitude));
			// 获取公交结束站点的位置(纬度)
			dataMap.put("lat2",
					String.valueOf(step.getExit().getLocation().latitude));
		}
		// Wraps the parameters together with a fixed identifier string and the context into the
		// request map.
		Map<String, String> mapRequest = CommUtil.requestData(false,
				"6af175c76894400f9f3d4b309cd5ecc2", dataMap, context);
		// 560 is the message code that handleMessage switches on when the reply is posted to
		// mHandler.
		new VolleyUtils(context, "", mapRequest, mHandler, 560,
				SysCode.REQUEST_POST, false, "").sendRequest();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 560:
			mDialog.dismiss();
			SoapResult sr = (SoapResult) msg.obj;
			if (sr.isFlag()) {
				Gson gson = new Gson();
				List<Station> stations = gson.fromJson(sr.getData(),
						new TypeToken<List<Station>>() {
						}.getType());
				// Each station row wraps its width and has a fixed height of 100 pixels.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 100);

				// inflater is assigned in getView, so it is set only once at least one row has
				// been inflated.
				for (Station station : stations) {
					// 自定义站点布局
					View stationView = inflater.inflate(
							R.layout.station_layout, null);
					TextView tv_station_name = (TextView) stationView
							.findViewById(R.id.tv_station_name);
					tv_station_name.setText(station.getZdmc());
					// Rows are appended and never cleared here, so each reply for the same
					// container adds its stations again.
					ll_stations.addView(stationView, lp);
				}
				ll_stations.setVisibility(View.VISIBLE);
			} else {
				BaseToast.showToastNotRepeat(context, "加载失败", 2000);
			}
			break;

		}
		return false;
	}
}
