/*
 * Shows the user's saved locations, each with a name, a save date and a delete button, and deletes
 * an entry through a POST request. A tap sends the request with the entry's id and the stored user
 * id, and records the row position in deletePosition. The reply comes back to handleMessage
 * through mHandler as message 550. On success the row is removed from the list and the view is
 * refreshed. On failure a toast is shown, unless the reported error is that the network is not
 * connected.
 */
package com.iflytek.traffic.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.traffic.domain.MapCollectLocationBean;
import com.iflytek.traffic.utils.AdapterUtil;
import com.iflytek.traffic.utils.SoapResult;
import com.iflytek.traffic.utils.SysCode;
import com.iflytek.traffic.utils.ViewHoldUtil;
import com.iflytek.traffic.utils.VolleyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectLocationListViewAdapter extends
		AdapterUtil<MapCollectLocationBean> implements Handler.Callback {
	private SmartCityApplication mApp;
	/**
	 * Only one pending delete is tracked, so a second tap before the first reply arrives
	 * overwrites this position.
	 */
	private int deletePosition = 0;
	private Handler mHandler;

	public CollectLocationListViewAdapter(List<MapCollectLocationBean> list,
			Context mContext, SmartCityApplication app) {
		super(list, mContext, R.layout.map_location_collect_item);
		mApp = app;
		// The Handler is bound to the looper of the thread that builds the adapter, so
		// handleMessage runs on that thread.
		mHandler = new Handler(this);
	}

	@Override
	public void convert(final MapCollectLocationBean data,
			ViewHoldUtil viewHold, final int position) {
		TextView tvName = (TextView) viewHold.getView(R.id.tv_collect_location_name);
		TextView tvDate = (TextView) viewHold.getView(R.id.tv_collect_location_time);
		LinearLayout delete = (LinearLayout) viewHold.getView(R.id.ll_delete_collect_location);
		tvName.setText(data.getName());
		tvDate.setText(data.getSaveDate());
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id is read from the list element at the bound position when the tap happens,
				// not from the data captured at bind time.
				deleteCollectLocation(list.get(position).getId());
				deletePosition = position;
			}
		});
	}

	/**
	 * 删除常用位置
	 */
	public void deleteCollectLocation(String id) {
		// If no userId preference is stored, the request carries an empty string rather than null.
		String userId = mApp.getString("userId", "");

		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("id", id);
		dataMap.put("userId", userId);
		Map<String, String> map = CommUtil.requestData(false,
				SysCode.REQUEST_CODE.DELETECOLLECTION, dataMap, mContext);
		// The what code 550 given here must match the case in handleMessage, or the reply is
		// ignored.
		new VolleyUtils(mContext, "", map, mHandler,
				550, SysCode.REQUEST_POST,
				true, "删除中...").sendRequest();
	}

	private void updateListView(int position) {
		list.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 550:
			SoapResult soapResult = (SoapResult) msg.obj;
			if (soapResult.isFlag()) {
				BaseToast.showToastNotRepeat(mContext, "删除成功", 2000);
				updateListView(deletePosition);
			} else {
				// A failure caused by no network gets no second toast here.
				if (!"网络未连接，请先连接网络".equals(soapResult.getErrorName())) {
					BaseToast.showToastNotRepeat(mContext, "删除失败", 2000);
				}
			}
			break;

		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback, as
		// Handler.Callback defines.
		return false;
	}

}
