/*
 * Binds a list of Station objects to the rows of a bus line's station list, and every row is
 * inflated from the same item layout. getItemViewType sorts rows into three kinds by position: the
 * first row, the last row and the rows between them. getView keeps a separate holder class for
 * each kind in the row's tag, so a recycled row skips findViewById. The first row hides its upward
 * line image and the last row hides its downward one. Every row shows the station name from
 * getZdmc and either a bus dot or a gray dot.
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
import com.iflytek.traffic.domain.Station;

import java.util.List;

public class BusStationAdapter extends BaseAdapter {

	private List<Station> list;
	private Context context;
	/**
	 * These are the row kinds returned by getItemViewType. They must stay within
	 * 0..getViewTypeCount()-1, because ListView uses them as indexes into its recycle pools.
	 */
	private static final int TOPVIEW = 0;
	private static final int BOTTOMVIEW = 1;
	private static final int NORMALVIEW = 2;
	private LayoutInflater inflater;

	public BusStationAdapter(List<Station> list, Context context) {
		this.context = context;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TopViewHolder topViewHolder = null;
		BottomViewHolder bottomViewHolder = null;
		NormalViewHolder normalViewHolder = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_buslinedetail, null);
			switch (type) {
			case TOPVIEW:
				topViewHolder = new TopViewHolder();
				topViewHolder.busLineUp = (ImageView) convertView
						.findViewById(R.id.busLineup);
				topViewHolder.busPoint = (ImageView) convertView
						.findViewById(R.id.busPoint);
				topViewHolder.stationName = (TextView) convertView
						.findViewById(R.id.station_name);
				convertView.setTag(topViewHolder);
				break;
			case BOTTOMVIEW:
				bottomViewHolder = new BottomViewHolder();
				bottomViewHolder.busLineDown = (ImageView) convertView
						.findViewById(R.id.busLinedown);
				bottomViewHolder.busPoint = (ImageView) convertView
						.findViewById(R.id.busPoint);
				bottomViewHolder.stationName = (TextView) convertView
						.findViewById(R.id.station_name);
				convertView.setTag(bottomViewHolder);
				break;
			case NORMALVIEW:
				normalViewHolder = new NormalViewHolder();
				normalViewHolder.busPoint = (ImageView) convertView
						.findViewById(R.id.busPoint);
				normalViewHolder.stationName = (TextView) convertView
						.findViewById(R.id.station_name);
				convertView.setTag(normalViewHolder);
				break;
			default:
				break;
			}
		} else {
			// ListView only hands back a convertView that was built for the same view type, so the
			// tag can be cast straight to the holder for that type.
			switch (type) {
			case TOPVIEW:
				topViewHolder = (TopViewHolder) convertView.getTag();
				break;
			case BOTTOMVIEW:
				bottomViewHolder = (BottomViewHolder) convertView.getTag();
				break;
			case NORMALVIEW:
				normalViewHolder = (NormalViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		// Each kind fills only the fields its own holder found; normal rows never touch line
		// visibility.
		Station station = list.get(position);
		switch (type) {
		case TOPVIEW:
			topViewHolder.busLineUp.setVisibility(View.INVISIBLE);
			topViewHolder.stationName.setText(station.getZdmc());
			// The bus dot is drawn only when getIsBusOnStation is exactly "1". A null value or any
			// other value gives the gray dot.
			if("1".equals(station.getIsBusOnStation())){
				topViewHolder.busPoint.setImageResource(R.drawable.bus_point);
			}else{
				topViewHolder.busPoint.setImageResource(R.drawable.gray_point);
			}
			break;
		case BOTTOMVIEW:
			bottomViewHolder.busLineDown.setVisibility(View.INVISIBLE);
			bottomViewHolder.stationName.setText(station.getZdmc());
			if("1".equals(station.getIsBusOnStation())){
				bottomViewHolder.busPoint.setImageResource(R.drawable.bus_point);
			}else{
				bottomViewHolder.busPoint.setImageResource(R.drawable.gray_point);
			}
			break;
		case NORMALVIEW:
			normalViewHolder.stationName.setText(station.getZdmc());
			if("1".equals(station.getIsBusOnStation())){
				normalViewHolder.busPoint.setImageResource(R.drawable.bus_point);
			}else{
				normalViewHolder.busPoint.setImageResource(R.drawable.gray_point);
			}
			break;
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is tested first, so a one-station list shows a single top row. For five
		// stations, positions 0, 1–3 and 4 give top, normal and bottom.
		if(position == 0){
			return TOPVIEW;
		}else if(position == list.size()-1){
			return BOTTOMVIEW;
		}else{
			return NORMALVIEW;
		}
	}

	@Override
	public int getViewTypeCount() {
		// This must equal the number of kinds that getItemViewType can return.
		return 3;
	}

	/**
	 * A holder keeps the views found once for each inflated row. Only the fields that getView
	 * assigns for the matching kind are non-null.
	 */
	private class TopViewHolder {
		ImageView busLineUp;
		ImageView busLineDown;
		ImageView busPoint;
		TextView stationName;
	}

	private class BottomViewHolder {
		ImageView busLineUp;
		ImageView busLineDown;
		ImageView busPoint;
		TextView stationName;
	}

	private class NormalViewHolder {
		ImageView busLineUp;
		ImageView busLineDown;
		ImageView busPoint;
		TextView stationName;
	}
}
