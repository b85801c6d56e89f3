/*
 * Lists bus search history names, with a delete row in the last position. getView inflates one of
 * two layouts by type and binds only the bus-name rows, whose TextView is kept in a
 * SearchBusViewHolder tag.
 */
package com.iflytek.traffic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.traffic.domain.SearchBusBean;

import java.util.ArrayList;
import java.util.List;

public class SearchBusHistoryListAdapter extends BaseAdapter{

	private List<SearchBusBean> list = new ArrayList<SearchBusBean>();
	private Context context;
	private static final int DELETETYPE = 0;
	private static final int SEARCHBUSTYPE = 1;
	private LayoutInflater inflater;
	
	public SearchBusHistoryListAdapter(Context mcontext,List<SearchBusBean> mlist){
		context = mcontext;
		list=mlist;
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
		SearchBusViewHolder searchBusViewHolder = null;
		int type = getItemViewType(position);
		if(convertView == null){
			inflater = LayoutInflater.from(context);
			switch (type) {
			case DELETETYPE:
				convertView = inflater.inflate(R.layout.map_delete_history_item, null);
				break;
			case SEARCHBUSTYPE:
				convertView = inflater.inflate(R.layout.map_searchbus_history_item, null);
				searchBusViewHolder = new SearchBusViewHolder();
				searchBusViewHolder.textView = (TextView) convertView.findViewById(R.id.tv_history_searchbusname);
				convertView.setTag(searchBusViewHolder);
				break;
			}
		}else{
			switch (type) {
			case DELETETYPE:
				// A recycled delete row is replaced by a freshly inflated one. This uses the
				// inflater field, which is assigned only in the convertView == null branch above.
				convertView = inflater.inflate(R.layout.map_delete_history_item, null);
				break;
			case SEARCHBUSTYPE:
				searchBusViewHolder = (SearchBusViewHolder)convertView.getTag();
				break;
			}			
		}
		// The element at the delete position is read as well, but its bus name is never shown.
		SearchBusBean searchBusBean = (SearchBusBean) list.get(position);
		switch (type) {
		case SEARCHBUSTYPE:
			searchBusViewHolder.textView.setText(searchBusBean.getBusName());
			break;
		}
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		// For a four-element list, positions 0–2 show bus names and position 3 is the delete row.
		if(position == list.size()-1){
			return DELETETYPE;
		}else{
			return SEARCHBUSTYPE;
		}
	}

	@Override
	public int getViewTypeCount() {
		// This must match the two kinds returned by getItemViewType, so that recycled views come
		// back with the right layout.
		return 2;
	}
	
	private class SearchBusViewHolder{
		private TextView textView;
	}

}
