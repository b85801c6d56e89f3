/*
 * Lists address-history entries, drawing every row as a location row, except that the last row
 * becomes a clear-history row whenever the list has more than one entry. getItemViewType picks the
 * type, and getView inflates the matching layout and keeps a holder in the view's tag. Only
 * location rows are bound to data.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.traffic.domain.MapLocationBean;

import java.util.ArrayList;
import java.util.List;

public class AddressHistoryListViewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<MapLocationBean> list = new ArrayList<MapLocationBean>();
	private boolean isShowMyLocation = false;// 是否显示第一条我的位置
	private static final int DELETETYPE = 0; // 清空历史记录
	private static final int LOCATIONTYPE = 2; // 位置
	private static final int MYLOCATIONTYPE = 1; // 我的位置

	public AddressHistoryListViewAdapter(Context context,
			List<MapLocationBean> list, boolean isShowMyLocation) {
		super();
		this.context = context;
		this.list = list;
		this.isShowMyLocation = isShowMyLocation;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		LocationViewHolder locationViewHolder = null;
		DeleteViewHolder deleteViewHolder = null;
		// The type decides both the layout inflated for a new row and how a recycled row's tag is
		// cast. This relies on the list recycling views only within one type, which
		// getViewTypeCount lets it track.
		int type = getItemViewType(position);
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			switch (type) {
			// The clear-history row has no widgets to bind; its holder only tags the view.
			case DELETETYPE:
				convertView = inflater.inflate(
						R.layout.map_delete_history_item, null);
				deleteViewHolder = new DeleteViewHolder();
				convertView.setTag(deleteViewHolder);
				break;
			case MYLOCATIONTYPE: // 我的位置歷史記錄
				convertView = inflater.inflate(
						R.layout.map_location_mylocation_item, null);
				break;

			case LOCATIONTYPE:
				convertView = inflater.inflate(
						R.layout.map_location_history_item, null);
				locationViewHolder = new LocationViewHolder();
				locationViewHolder.preIv = (ImageView) convertView
						.findViewById(R.id.iv_history_location_pre);
				locationViewHolder.preIvSearch = (ImageView) convertView
						.findViewById(R.id.iv_history_location_search_pre);
				locationViewHolder.nextIv = (ImageView) convertView
						.findViewById(R.id.iv_history_location_next);
				locationViewHolder.historyLocationAddress = (TextView) convertView
						.findViewById(R.id.tv_history_location_name);
				convertView.setTag(locationViewHolder);
				break;
			}
		} else {
			// 在getView中通过getItemViewType判断出item负责显示什么 从已有View中获取viewHolder
			// 然后重新设置各个控件上的值
			switch (type) {
			// Only location rows carry a holder worth reading back; views of other types are
			// reused as they are.
			case LOCATIONTYPE:
				locationViewHolder = (LocationViewHolder) convertView.getTag();
				break;
			}

		}
		MapLocationBean mapLocationBean = list.get(position);

		mapLocationBean.getLocationName();
		String historyLocationAddress = mapLocationBean.getLocationAddress();
		// 0 清空历史记录
		// 1 我的位置
		switch (type) {
		case LOCATIONTYPE:
			locationViewHolder.historyLocationAddress
					.setText(historyLocationAddress);
			// A preImageId of 1 swaps the plain leading icon for the search icon; any other value
			// shows the plain one.
			if (list.get(position).getPreImageId() == 1) {
				locationViewHolder.preIv.setVisibility(View.GONE);
				locationViewHolder.preIvSearch.setVisibility(View.VISIBLE);
			} else {
				locationViewHolder.preIv.setVisibility(View.VISIBLE);
				locationViewHolder.preIvSearch.setVisibility(View.GONE);
			}
			break;

		}
		return convertView;
	}

	private class LocationViewHolder {
		private ImageView preIv;
		private ImageView preIvSearch;
		private ImageView nextIv;
		private TextView historyLocationAddress;// 历史位置地址
	}

	private class DeleteViewHolder {

	}

	@Override
	public int getItemViewType(int position) {
		// 第一个始终按位置显示，最后一个为清空历史记录
		if (position != 0 && position == list.size() - 1) {
			return DELETETYPE;
		}
		return LOCATIONTYPE;
	}

	@Override
	public int getViewTypeCount() {
		// 总共需要显示 0 1 2三种structure
		return 3;
	}

}
