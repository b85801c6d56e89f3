/*
 * Lists map location history rows, with an optional "my location" row at the top and a delete row
 * at the bottom. getItemViewType picks the kind of each row by position, and getView inflates a
 * different layout for each kind. Only ordinary location rows carry a holder and are bound to
 * data: the address text and one of two leading icons, chosen by getPreImageId. The
 * isShowMyLocation flag, fixed at construction, decides whether position 0 is the my-location row
 * or an ordinary entry.
 */
package com.iflytek.traffic.adapter;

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

public class MapLocationHistoryListViewAdapter extends BaseAdapter{
	private List<MapLocationBean> list = new ArrayList<MapLocationBean>();
	private Context context;
	/**
	 * When true, the list element at position 0 is drawn as the static my-location row, and that
	 * element's own address is not shown.
	 */
	private boolean isShowMyLocation  = true;
	private static final int DELETETYPE = 0;
	private static final int MYLOCATIONTYPE = 1;
	private static final int LOCATIONTYPE = 2;
	private LayoutInflater inflater;
	
	public MapLocationHistoryListViewAdapter(Context context,List<MapLocationBean> list,boolean ishowmyLocation){
		this.context = context;
		this.list = list;
		isShowMyLocation = ishowmyLocation;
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
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		LocationViewHolder locationViewHolder = null;
		int type = getItemViewType(position);
		if(convertView == null){
			inflater = LayoutInflater.from(context);
			switch (type) {
			case DELETETYPE:
				convertView = inflater.inflate(R.layout.map_delete_history_item, null);
				DeleteViewHolder deleteViewHolder = new DeleteViewHolder();
				convertView.setTag(deleteViewHolder);
				break;

			case LOCATIONTYPE:
				convertView = inflater.inflate(R.layout.map_location_history_item, null);
				locationViewHolder = new LocationViewHolder();
				locationViewHolder.preIv = (ImageView) convertView.findViewById(R.id.iv_history_location_pre);
				locationViewHolder.preIvSearch = (ImageView) convertView.findViewById(R.id.iv_history_location_search_pre);
				locationViewHolder.nextIv = (ImageView) convertView.findViewById(R.id.iv_history_location_next);
				locationViewHolder.historyLocationAddress = (TextView) convertView.findViewById(R.id.tv_history_location_name);
				convertView.setTag(locationViewHolder);
				break;
			// The my-location layout gets no tag and no binding, so a recycled one is returned
			// unchanged.
			case MYLOCATIONTYPE:
				convertView = inflater.inflate(R.layout.map_location_mylocation_item, null);
				break;
			}
		}else{
			// Only location rows need their holder back, since the other two kinds are never bound
			// to data.
			switch(type){			
			case LOCATIONTYPE:	
				locationViewHolder = (LocationViewHolder) convertView.getTag();
				break;
			}
		}
		MapLocationBean mapLocationBean = (MapLocationBean) list.get(position);
		mapLocationBean.getLocationName();
		String address = mapLocationBean.getLocationAddress();
		switch (type) {
		case LOCATIONTYPE:			
			locationViewHolder.historyLocationAddress.setText(address);
			// Both icons are set every time because a recycled row keeps the visibility left by
			// its previous entry. A value of 1 shows the search icon, and any other value shows
			// the plain one.
			if(list.get(position).getPreImageId()==1){
				locationViewHolder.preIv.setVisibility(View.GONE);
				locationViewHolder.preIvSearch.setVisibility(View.VISIBLE);
			}else{
				locationViewHolder.preIv.setVisibility(View.VISIBLE);
				locationViewHolder.preIvSearch.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		return convertView;
	}
	@Override
	public int getItemViewType(int position) {		
		// With isShowMyLocation true and four elements, positions 0–3 give my-location, location,
		// location and delete. Position 0 is checked first, so a one-element list has no delete
		// row.
		if(position == 0){
			if(isShowMyLocation){
				return	MYLOCATIONTYPE;
			}else{
				return LOCATIONTYPE;
			}
		}else if(position == list.size()-1){
			// Unless it is also position 0, the last element is drawn as the delete row and its
			// address is not shown.
			return DELETETYPE;
		}else{
			return LOCATIONTYPE;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}
	private class LocationViewHolder{
		private ImageView preIv;
		private ImageView preIvSearch;
		private ImageView nextIv;
		private TextView historyLocationAddress;
	}
	private class DeleteViewHolder{
		
	}
}
